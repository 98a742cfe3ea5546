/*
 * Shows a list of image address strings as rows of the item_dynamic_img layout, passing each
 * string to XImage.loadImage for that row's iv_img view; the list given to the constructor is the
 * adapter's data.
 */
package com.dorromex.qxun.ui.main.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;
import com.dorromex.qxun.util.XImage;

import java.util.List;

/**
 * 个人资料里朋友圈的最近图片（横排缩略图）
 */
public class DynamicImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DynamicImgAdapter(List<String> data) {
        super(R.layout.item_dynamic_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        XImage.loadImage(helper.getView(R.id.iv_img), item);
    }
}
