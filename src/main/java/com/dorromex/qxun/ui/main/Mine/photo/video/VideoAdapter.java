/*
 * Binds each VideoBean to one item_video row. It shows the creation time, sizes the thumbnail to a
 * third of the screen width minus a margin, and loads the thumbnail image. It also registers the
 * thumbnail as a clickable child, so the host's item-child listener receives taps.
 */
package com.dorromex.qxun.ui.main.Mine.photo.video;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;
import com.dorromex.qxun.util.XImage;
import com.dorromex.qxun.util.utilcode.ScreenUtils;
import com.dorromex.qxun.util.utilcode.SizeUtils;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public VideoAdapter(List<VideoBean> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {

        helper.setText(R.id.tv_time, item.getCreate_time());
        ImageView imageView = helper.getView(R.id.iv_photo);
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Example: on a 1080 px wide screen where 44 dp is 132 px, each side becomes (1080 - 132)
        // / 3 = 316 px, and because height uses the same formula the cell is square.
        layoutParams.width = (screenWidth - SizeUtils.dp2px(44)) / 3;
        layoutParams.height = (screenWidth - SizeUtils.dp2px(44)) / 3;
        imageView.setLayoutParams(layoutParams);

        imageView.setMaxWidth(layoutParams.width);
        imageView.setMaxHeight(layoutParams.width * 2);

        XImage.loadImage(imageView, item.getCommunity_video_thumb());

        helper.addOnClickListener(R.id.iv_photo);
    }
}
