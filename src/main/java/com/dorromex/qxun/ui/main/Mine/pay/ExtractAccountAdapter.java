/*
 * Shows each ExtractAccountBean as one row of item_extract_account_layout, filling in the account
 * and holder-name texts. Registering delete_account as a child click target is what lets the
 * activity's item-child listener receive delete taps along with the row position.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;

import java.util.List;

public class ExtractAccountAdapter extends BaseQuickAdapter<ExtractAccountBean, BaseViewHolder> {
    public ExtractAccountAdapter(@Nullable List<ExtractAccountBean> extractAccountBeanList) {
        super(R.layout.item_extract_account_layout, extractAccountBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {
        ImageView ivDrawOutIcon = helper.getView(R.id.iv_drawout_icon);
        TextView tvAccountName=helper.getView(R.id.tv_account_name);
        helper.setText(R.id.tv_drawout_account, item.getAccount());
        helper.setText(R.id.tv_drawout_user_name, item.getName());

        helper.addOnClickListener(R.id.delete_account);
    }
}
