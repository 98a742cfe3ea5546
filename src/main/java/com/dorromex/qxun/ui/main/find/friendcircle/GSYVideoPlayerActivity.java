/*
 * Reads the video_thumb and video_url extras in processLogic and uses the views found in
 * loadViewLayout. A MediaController supplies the playback controls, and the prepared callback
 * hides the thumbnail. Playback pauses whenever the activity pauses.
 */
package com.dorromex.qxun.ui.main.find.friendcircle;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.util.XImage;

/**
 * The video player: plays video_url, showing video_thumb until the video is ready.
 */
public class GSYVideoPlayerActivity extends BaseActivity {

    private VideoView videoView;
    private ImageView iv_thumb;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_player);
        setActivityTitle("视频");
        videoView = findViewById(R.id.video_view);
        iv_thumb = findViewById(R.id.iv_thumb);
    }

    @Override
    protected void processLogic() {
        String thumb = getIntent().getStringExtra("video_thumb");
        // With no thumb extra, the thumbnail view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(thumb)) {
            XImage.loadImage(iv_thumb, thumb);
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                iv_thumb.setVisibility(View.GONE);
            }
        });
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground. Nothing here resumes it.
        videoView.pause();
    }
}
