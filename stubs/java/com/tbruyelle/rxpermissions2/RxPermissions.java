// Stand-in for RxPermissions 2: request(...) emits, on subscription, whether every permission is
// granted; when some are not, it asks for them through Activity.requestPermissions and emits false.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) return true;
            // Emits false at once, whereas RxPermissions waits for the user's answer.
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            return false;
        });
    }
}
