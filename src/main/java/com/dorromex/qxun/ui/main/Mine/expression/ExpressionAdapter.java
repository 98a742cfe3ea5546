/*
 * Binds each pack's name, use count and image, and styles the add button from the pack's added
 * flag. Taps on the button reach ExpressionActivity's child click listener.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;
import com.dorromex.qxun.util.XImage;

import java.util.List;

public class ExpressionAdapter extends BaseQuickAdapter<ExpressionBean, BaseViewHolder> {

    public ExpressionAdapter(@Nullable List<ExpressionBean> data) {
        super(R.layout.item_expression, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressionBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getUse_count());
        XImage.headImage((ImageView) helper.getView(R.id.iv_header), item.getImage_url());
        TextView btnadd = (TextView) (helper.getView(R.id.iv_btn_add));
        // A flag of 1 shows a grey, disabled "added" button; any other value shows a green,
        // enabled "add" button.
        if (item.getIs_add() == 1) {
            helper.getView(R.id.iv_btn_add).setBackground(mContext.getResources().getDrawable(R.drawable.bg_add_look2));
            btnadd.setTextColor(Color.parseColor("#B3B3B3"));
            btnadd.setText("已添加");
            // Disabling the button stops a pack that is already added from being added again.
            btnadd.setEnabled(false);
        } else {
            helper.getView(R.id.iv_btn_add).setBackground(mContext.getResources().getDrawable(R.drawable.bg_add_look));
            btnadd.setTextColor(Color.parseColor("#07C160"));
            btnadd.setText("添加");
            btnadd.setEnabled(true);
        }


        // Registers the button for child clicks, so taps go to the adapter's
        // OnItemChildClickListener rather than the row click.
        helper.addOnClickListener(R.id.iv_btn_add);
    }
}
