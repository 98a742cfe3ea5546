/*
 * Drives a full-screen back-camera screen. onResume opens the camera, sets optional continuous
 * focus and a 90° display rotation, and starts the preview, while onPreviewFrame keeps the newest
 * raw frame in a field. The capture button turns that stored frame into an ARGB bitmap, rotates it
 * and hands it to the listener. The record button toggles a MediaRecorder that borrows the open
 * camera, and the second tap reports the file path. The host must call onResume and onPause in
 * pairs, and surfaceCreated restarts the preview once the surface exists.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorromex.qxun.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The camera screen's view: the back camera's preview, "拍照" takes the current preview frame as a
 * picture, "录像" records a video until tapped again, "返回" quits. The camera is opened on
 * onResume and released on onPause.
 */
public class JCameraView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * quit comes from the quit button, captureSuccess from capture with an already rotated bitmap,
     * and recordSuccess from stopRecord with the absolute file path.
     */
    public interface CameraViewListener {
        void quit();

        void captureSuccess(Bitmap bitmap);

        void recordSuccess(String url);
    }

    private final SurfaceView preview;
    private final TextView recordButton;
    private CameraViewListener listener;
    /**
     * Read only in onResume, so a change takes effect the next time the camera is opened.
     */
    private boolean autoFocus;
    private Camera camera;
    /**
     * Latest preview buffer. It is null until the first frame arrives and again after onPause, and
     * capture does nothing while it is null.
     */
    private byte[] frame;
    /**
     * Set by startRecord only when prepare and start succeed, and cleared by stopRecord and
     * onPause; the record button's toggle reads it.
     */
    private MediaRecorder recorder;
    private String videoPath;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_jcamera, this);
        preview = (SurfaceView) findViewById(R.id.jcamera_preview);
        preview.getHolder().addCallback(this);
        recordButton = (TextView) findViewById(R.id.jcamera_record);
        findViewById(R.id.jcamera_quit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.quit();
            }
        });
        findViewById(R.id.jcamera_capture).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null recorder means idle, so the tap starts recording; otherwise the same tap
                // stops it.
                if (recorder == null) startRecord();
                else stopRecord();
            }
        });
    }

    public void setAutoFoucs(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setCameraViewListener(CameraViewListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        // Prevents opening the camera twice when onResume is called again without a matching
        // onPause.
        if (camera != null) return;
        try {
            // Camera.open takes the first back-facing camera and throws RuntimeException when it
            // cannot connect; the view then stays without a camera, and capture and record do
            // nothing.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("JCameraView", "camera unavailable", e);
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFocusModes();
        // The focus mode is changed and the parameters are written back only when focus was
        // requested and the device lists continuous-picture focus; otherwise the default mode
        // stays.
        if (autoFocus && modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(params);
        }
        // Rotates only what is displayed, not the frame bytes, which is why capture and
        // startRecord apply their own 90-degree rotation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        startPreview();
    }

    /**
     * The recorder goes first because it holds the unlocked camera. The preview callback is
     * detached before release so frames stop reaching this view.
     */
    public void onPause() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            recordButton.setText("录像");
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        frame = null;
    }

    /**
     * The holder must already contain a surface. surfaceCreated repeats this call once it does, so
     * an early onResume still ends with a visible preview.
     */
    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
        } catch (IOException e) {
            Log.e("JCameraView", "no preview surface", e);
        }
        camera.startPreview();
    }

    /**
     * Only the reference is kept, and each new buffer replaces the previous one.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        frame = data;
    }

    /** Turns the last preview frame (NV21) into an upright picture for the listener. */
    private void capture() {
        // Nothing happens without an open camera, a received frame, and a listener.
        if (camera == null || frame == null || listener == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // NV21 needs w*h luma bytes plus w*h/2 chroma bytes. For a 640x480 preview that is 307200
        // + 153600 = 460800; a shorter buffer is skipped so no read runs past its end.
        if (frame.length < w * h * 3 / 2) return;
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int lum = frame[y * w + x] & 0xff;
                // Each 2x2 pixel block shares one chroma pair stored after the luma plane. For
                // x=3, y=5 at 640x480 the index is 307200 + 2*640 + 2 = 308482.
                int uv = w * h + (y / 2) * w + (x & ~1);
                // NV21 stores V before U in each pair, and subtracting 128 centres both values, so
                // a stored 128 adds no colour shift.
                int v = (frame[uv] & 0xff) - 128, u = (frame[uv + 1] & 0xff) - 128;
                int r = clamp(lum + 1.402f * v), g = clamp(lum - 0.344f * u - 0.714f * v), b = clamp(lum + 1.772f * u);
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        // A 90-degree turn swaps the sides, so a 640x480 frame becomes a 480x640 picture; the last
        // createBitmap argument turns on filtering.
        Matrix rotate = new Matrix();
        rotate.postRotate(90);
        Bitmap picture = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        listener.captureSuccess(Bitmap.createBitmap(picture, 0, 0, w, h, rotate, true));
    }

    /**
     * The cast truncates toward zero before limiting, so -3.7 becomes 0 and 260.2 becomes 255.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, (int) value));
    }

    private void startRecord() {
        if (camera == null) return;
        // Uses the external cache when available, else the internal one, with a millisecond
        // timestamp in the name.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        videoPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The camera must be unlocked before MediaRecorder can take it. The setters then follow
        // the recorder's required order: sources, output format, encoders, file, and finally
        // prepare and start.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Tags the file with a 90-degree rotation to match the preview, and caps recording at 15
        // seconds.
        recorder.setOrientationHint(90);
        recorder.setMaxDuration(15 * 1000);
        recorder.setOutputFile(videoPath);
        recorder.setPreviewDisplay(preview.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
            recordButton.setText("停止");
        } catch (IOException | RuntimeException e) {
            Log.e("JCameraView", "record failed", e);
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    private void stopRecord() {
        recorder.stop();
        recorder.release();
        recorder = null;
        // Relocking returns camera control to this view before the listener receives the file
        // path.
        camera.lock();
        recordButton.setText("录像");
        if (listener != null) listener.recordSuccess(videoPath);
    }

    /**
     * Restarts the preview when the surface appears after the camera was already opened.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
