/*
 * Post holder of viewType 3. It inflates the video body into viewStub1 and keeps its cover
 * ImageView.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.dorromex.qxun.R;

/** 视频动态：正文下是视频封面 */
public class VideoViewHolder extends CircleViewHolder {
    public ImageView iv_photo;

    public VideoViewHolder(View itemView) {
        super(itemView, 3);
        // Uses viewStub1, a different stub from the one ImageViewHolder uses.
        ViewStub stub = itemView.findViewById(R.id.viewStub1);
        stub.setLayoutResource(R.layout.viewstub_videobody);
        iv_photo = stub.inflate().findViewById(R.id.iv_photo);
    }
}
