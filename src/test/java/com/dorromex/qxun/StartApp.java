/*
 * Checks that the manifest's launcher intent targets LoginActivity, starts that activity with the
 * intent, and asserts the login screen's visible texts in order. It then measures and draws the
 * window at 720 by 1280 and writes the pixels to a PNG. The NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package com.dorromex.qxun;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorromex.qxun.ui.main.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Starts the app as Android would (the LAUNCHER activity) with the API server stand-in running,
 * prints the screen's texts and writes a picture of it to target/StartApp.png.
 * Run: {@code mvn -q test -Dtest=StartApp}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if a different activity becomes the launcher entry in the manifest.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // Built directly rather than through launch, so this activity is not recorded for
        // destruction in stopServer.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        idle();

        System.out.println("API server stand-in: http://127.0.0.1:" + server.port());
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts(activity));
        // The order follows the depth-first walk in texts; the two prompts are the hints of the
        // empty input fields.
        assertEquals(Arrays.asList("趣讯", "请输入手机号", "请输入密码", "登录", "注册账号", "忘记密码", "登录遇到问题？"),
                texts(activity));

        View root = activity.getWindow().getDecorView();
        // Exact measure specs and a layout at the same size make the view tree fill the 720 by
        // 1280 bitmap drawn next.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/StartApp.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/StartApp.png");
    }
}
