/*
 * Extends the nine-grid adapter so tapping an image opens ImagePreviewActivity at that image with
 * no page transition, after writing each image's on-screen size and window position into its
 * ImageInfo. A long press offers the tapped image's full-size URL to a collection dialog in mode
 * 2. The status bar height is looked up once, when the adapter is built, and subtracted from every
 * recorded Y position.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorromex.qxun.ui.main.find.friendcircle.ImagePreviewActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.dialog.CollectionDialog;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.io.Serializable;
import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    /**
     * Status bar height in pixels, or -1 when the lookup failed.
     */
    private int statusHeight;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
        statusHeight = getStatusHeight(context);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {


        // 图片预览时使用以下方法信息
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageInfo info = imageInfo.get(i);
            View imageView;
            // Images past the grid's maximum have no view of their own and take the last cell's
            // geometry, e.g. with a maximum of 9 and 12 images, images 9 to 11 all use child 8.
            if(i<nineGridView.getMaxSize()){
                imageView= nineGridView.getChildAt(i);
            }else{
                imageView= nineGridView.getChildAt(nineGridView.getMaxSize() - 1);
            }
            info.imageViewWidth = imageView.getWidth();
            info.imageViewHeight = imageView.getHeight();
            // 获取imageView在当前屏幕的位置
            int[] location = new int[2];
            imageView.getLocationInWindow(location);

            info.imageViewX = location[0];
            // Y is moved up by the status bar height; with a failed lookup (-1) it moves down by
            // one pixel instead.
            info.imageViewY = location[1] - statusHeight;
        }

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The whole list, with its recorded geometry, goes to the preview along with the tapped
        // index.
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfo);
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        // The next step casts context to Activity, so this adapter needs an Activity context.
        context.startActivity(intent);
        // 设置页面跳转动画
        ((Activity) context).overridePendingTransition(0, 0);


    }

    @Override
    protected void onImageItemLongClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        // The base behaviour runs first; then the tapped image's full-size URL is offered for
        // collection.
        super.onImageItemLongClick(context, nineGridView, index, imageInfo);
        ImageInfo imageInfo1 = imageInfo.get(index);
        CollectionDialog collectionDialog = new CollectionDialog(context,2,"",imageInfo1.getBigImageUrl(),"");
        collectionDialog.canceable(true);
        collectionDialog.show();
    }

    /**
     * 反射获取状态栏高度
     */
    public int getStatusHeight(Context context) {
        // Reads the platform's internal status_bar_height resource id by reflection and converts
        // it to pixels; any failure in this chain leaves -1.
        int statusHeight = -1;
        try {
            Class clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
