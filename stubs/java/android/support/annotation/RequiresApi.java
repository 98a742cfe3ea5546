// Stand-in for the support library's @RequiresApi: the element needs the given API level.
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface RequiresApi {
    // Only api() exists here; the library also has value(), so @RequiresApi(21) doesn't compile
    // against this stub.
    int api() default 1;
}
