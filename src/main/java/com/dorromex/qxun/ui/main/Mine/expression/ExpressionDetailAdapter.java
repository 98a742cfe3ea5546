/*
 * Shows each item as an image: every string in the list is loaded as an image URL into the cell's
 * image view.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;
import com.dorromex.qxun.util.XImage;

import java.util.List;

public class ExpressionDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ExpressionDetailAdapter(@Nullable List<String> data) {
        super(R.layout.item_expression_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        XImage.loadImage((ImageView) helper.getView(R.id.iv_expression), item);

    }
}
