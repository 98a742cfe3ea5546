/*
 * Renders withdrawal accounts as rows of item_choose_count_layout, each with a check mark and an
 * account icon. convert runs once per row and reads only the item's checked flag, account type,
 * name and account. To change the selection, update the beans and refresh the adapter, as
 * WithdrawalActivity does.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;

import java.util.List;

public class SelectAccountAdapter extends BaseQuickAdapter<ExtractAccountBean, BaseViewHolder> {

    public SelectAccountAdapter(@Nullable List<ExtractAccountBean> data){
        super(R.layout.item_choose_count_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {
        ImageView iv_account=helper.getView(R.id.iv_account);
        TextView tv_account=helper.getView(R.id.tv_account);
        TextView tv_account_num=helper.getView(R.id.tv_account_num);
        ImageView account_check=helper.getView(R.id.account_check);
        // The check image follows the bean's flag, so a row must be redrawn before a changed
        // selection shows.
        if (item.isChecked()){
            account_check.setImageResource(R.mipmap.icon_choice_s);
        }else {
            account_check.setImageResource(R.mipmap.icon_choice_n);
        }
        // Type "1" shows the Alipay label and icon with getName as the number line. Type "2" shows
        // getName as the label, the UnionPay icon and getAccount. Any other value leaves the three
        // views untouched, so a recycled row keeps the previous item's content.
        switch (item.getAccount_type()){
            case "1":
                tv_account.setText("支付宝");
                iv_account.setImageResource(R.mipmap.me_icon_alipay);
                tv_account_num.setText(item.getName());
                break;
            case "2":
                tv_account.setText(item.getName());
                iv_account.setImageResource(R.mipmap.payment_unionpay);
                tv_account_num.setText(item.getAccount());
                break;
        }
    }
}
