/*
 * Renders saved items in one of three layouts chosen by the item's type: text, image or video. The
 * constructor maps each type value to a layout, and convert fills that layout. Tapping an image
 * opens a preview of that single image, and tapping a video thumbnail opens a player with the
 * video and thumbnail URLs.
 */
package com.dorromex.qxun.ui.main.Mine.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.find.friendcircle.GSYVideoPlayerActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.ImagePreviewActivity;
import com.dorromex.qxun.util.XImage;
import com.dorromex.qxun.util.utilcode.ActivityUtils;
import com.lzy.ninegrid.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseMultiItemQuickAdapter<CollectBean.DataBean, BaseViewHolder> {
    public CollectAdapter(List<CollectBean.DataBean> data) {
        super(data);
        // Type values 1, 2 and 3 pick the text, image and video layouts; convert switches on the
        // same values.
        addItemType(1, R.layout.item_collect_txt);
        addItemType(2, R.layout.item_collect_pic);
        addItemType(3, R.layout.item_collect_video);

    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectBean.DataBean item) {
        // The view type is the registered type value; any other value leaves the row unbound.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_time, item.getAdd_time());
                break;
            case 2:
                XImage.loadImage((ImageView) helper.getView(R.id.iv_content), item.getImg_url());
                helper.setText(R.id.tv_time, item.getAdd_time());
                helper.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview gets a list holding just this image, with the same URL used
                        // as thumbnail and large image.
                        List<ImageInfo> imageInfo = new ArrayList<>();
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(item.getImg_url());
                        info.setBigImageUrl(item.getImg_url());
                        imageInfo.add(info);
                        //跳转到图片预览
                        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast is needed because putSerializable takes a Serializable and
                        // ArrayList is one.
                        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                        // Index 0 selects the only image in the one-element list.
                        bundle.putInt("CURRENT_ITEM", 0);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 3:
                // Video rows show the thumbnail image, not the video itself.
                XImage.loadImage((ImageView) helper.getView(R.id.iv_content), item.getVideo_url_thumb());
                helper.setText(R.id.tv_time, item.getAdd_time());
                helper.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GSYVideoPlayerActivity.class);
                        // The player gets the video URL and its thumbnail as extras.
                        intent.putExtra("video_url", item.getVideo_url());
                        intent.putExtra("video_thumb", item.getVideo_url_thumb());
                        ActivityUtils.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }

    }
}
