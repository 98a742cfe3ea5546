/*
 * Binds each group into an item_group row; BaseQuickAdapter calls convert for each row with its
 * MyGroupBean.
 */
package com.dorromex.qxun.ui.main.contact.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.contact.bean.MyGroupBean;
import com.dorromex.qxun.util.XImage;

import java.util.List;

/**
 * My groups: logo and name.
 */
public class GroupsAdapter extends BaseQuickAdapter<MyGroupBean, BaseViewHolder> {

    public GroupsAdapter(List<MyGroupBean> data) {
        super(R.layout.item_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {
        helper.setText(R.id.tv_group_name, item.getGroup_name());
        // Both name and logo are set on every bind, so a recycled row never keeps the previous
        // group's values.
        XImage.loadImage((ImageView) helper.getView(R.id.iv_group_logo), item.getGroup_logo());
    }
}
