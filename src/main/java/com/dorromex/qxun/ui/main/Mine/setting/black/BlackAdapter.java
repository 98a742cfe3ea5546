/*
 * Shows blacklisted users from the adapter's own list, which addAllData replaces whole. Each row's
 * button reports its position to the listener set through setOnConsentClickListener, and the
 * caller maps that position back to an entry.
 */
package com.dorromex.qxun.ui.main.Mine.setting.black;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.util.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表：头像、昵称和"移出"按钮
 */
public class BlackAdapter extends RecyclerView.Adapter<BlackAdapter.ViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter; the contents of callers' lists are copied into it, and the lists
     * themselves are not kept.
     */
    private final List<BlackBean.DataBean> list = new ArrayList<>();
    private OnConsentClickListener onConsentClickListener;

    public BlackAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<BlackBean.DataBean> data) {
        // Clears before adding, so each call replaces the rows. Passing null throws from addAll
        // after the list has already been cleared.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnConsentClickListener(OnConsentClickListener onConsentClickListener) {
        this.onConsentClickListener = onConsentClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_black, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BlackBean.DataBean bean = list.get(position);
        XImage.headImage(holder.ivHead, bean.getUser_logo_thumb());
        holder.tvName.setText(bean.getNickname());
        // A new listener replaces the old one on every bind, so a recycled row never reports its
        // previous item's position.
        holder.tvConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before any listener is set do nothing.
                if (onConsentClickListener != null) {
                    // The position is the one captured at bind time; it matches the list only
                    // until the rows change without a rebind.
                    onConsentClickListener.onConsentCilck(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvConsent;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvConsent = (TextView) itemView.findViewById(R.id.tv_consent);
        }
    }

    public interface OnConsentClickListener {
        void onConsentCilck(int position);
    }
}
