/*
 * Post holder of viewType 2. It inflates the picture-grid layout into viewStub and keeps its
 * NineGridView.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.dorromex.qxun.R;
import com.lzy.ninegrid.NineGridView;

/** 文字或图片动态：正文下是九宫格 */
public class ImageViewHolder extends CircleViewHolder {
    public NineGridView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, 2);
        ViewStub stub = itemView.findViewById(R.id.viewStub);
        // The layout must be set before inflate(), and a ViewStub can be inflated only once.
        stub.setLayoutResource(R.layout.viewstub_imgbody1);
        multiImageView = stub.inflate().findViewById(R.id.custom_gridview);
    }
}
