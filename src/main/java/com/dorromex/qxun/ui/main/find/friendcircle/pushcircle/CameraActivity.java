/*
 * Hosts a JCameraView and hands its result to PushCircleActivity, then finishes itself. A captured
 * photo is saved to a file and sent as type 1 with its path, and a recording is sent as type 2
 * with the path it reports. The camera view's onResume and onPause follow the activity's own, and
 * the static start helpers launch this screen with optional extras.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.util.FileUtil;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.util.JCameraView;

public class CameraActivity extends BaseActivity {

    private JCameraView mJCameraView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_camera);
        mJCameraView = (JCameraView) findViewById(R.id.cameraview);
        // The method name setAutoFoucs is spelled as the camera view declares it.
        mJCameraView.setAutoFoucs(true);
        mJCameraView.setCameraViewListener(new JCameraView.CameraViewListener() {
            @Override
            public void quit() {
                finish();
            }

            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The bitmap is written to storage first, because only the file path travels in
                // the intent.
                String path = FileUtil.saveBitmap(bitmap,CameraActivity.this);
                Intent intent = new Intent(CameraActivity.this,PushCircleActivity.class);
                // 1 = image
                intent.putExtra("type",1);
                intent.putExtra("path",path);
                startActivity(intent);
                // Finishing here means leaving PushCircleActivity does not land back on the
                // camera.
                finish();
            }

            @Override
            public void recordSuccess(String url) {
                Intent intent = new Intent(CameraActivity.this,PushCircleActivity.class);
                // 2 = video
                intent.putExtra("type",2);
                intent.putExtra("path",url);
                startActivity(intent);
                finish();
            }
        });
    }

    public static void start(Context from) {
        start(from, null);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running instance on top of the task and removes
     * activities above it; extras are copied only when non-null.
     */
    public static void start(Context from, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(from, CameraActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super so the camera view resumes and pauses in step with the activity.
        mJCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJCameraView.onPause();
    }

    @Override
    protected void processLogic() {

    }

}
