/*
 * Feeds a ListView-style list of a group's admins from the adapter's own list. In edit mode each
 * row shows a delete control that reports its position to the listener. addData replaces the rows,
 * addIndex switches the mode, and both redraw the list.
 */
package com.dorromex.qxun.ui.main.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.message.bean.GrpupPeopleBean;
import com.dorromex.qxun.util.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's admins: avatar and nickname; in edit mode each row has a delete button.
 */
public class AdminUpAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Filled by copying in addData, so later changes to the caller's list do not reach the rows
     * until addData runs again.
     */
    private final List<GrpupPeopleBean.DataBean> list = new ArrayList<>();
    /**
     * Starts at 0; only the value 1 shows the delete control, and any other value hides it.
     */
    private int index;
    private OnConsentClickListener listener;

    public AdminUpAdapter(Context context) {
        this.context = context;
    }

    /** Shows these admins instead of the ones before. */
    public void addData(List<GrpupPeopleBean.DataBean> data) {
        list.clear();
        // An empty list leaves no rows; a null list makes addAll throw NullPointerException after
        // the old rows are already cleared.
        list.addAll(data);
        notifyDataSetChanged();
    }

    /** 1: edit mode (a delete button per row); 0: normal. */
    public void addIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public void setOnConsentClickListener(OnConsentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GrpupPeopleBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every visible value below is set again on each call rather than
        // only when the row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_admin_up, parent, false);
        }
        XImage.loadImage((ImageView) convertView.findViewById(R.id.iv_head), list.get(position).getUser_logo_thumb());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getNickname());
        View delete = convertView.findViewById(R.id.tv_delete);
        // Set on every bind because a recycled row may last have been shown in the other mode.
        delete.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // A new listener is attached per bind and captures this position, replacing the one from
        // the row's earlier position, so a click reports the row as it is now.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping delete does nothing.
                if (listener != null) {
                    listener.onConsentCilck(position);
                }
            }
        });
        return convertView;
    }

    public interface OnConsentClickListener {
        void onConsentCilck(int position);
    }
}
