/*
 * Shows common group chats as rows of logo and name, and reports a tapped row's position to a
 * listener. The adapter keeps its own copy of the rows: addAllData replaces them wholesale and
 * redraws, the binder reads logo and name from the copy, and the listener receives only a
 * position, so the caller maps it back to its own list.
 */
package com.dorromex.qxun.ui.main.message.social;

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
 * 共同群聊列表：群头像和群名，点一行进入群聊
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter; addAllData copies into it, so later changes to the caller's list show
     * only after the next addAllData call.
     */
    private final List<GroupBean> list = new ArrayList<>();
    private OnConsentClickListener onConsentClickListener;

    public GroupAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows: the caller passes its whole list each page. */
    public void addAllData(List<GroupBean> data) {
        // Clearing first means each call replaces the rows: passing three groups after five leaves
        // three, not eight.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnConsentClickListener(OnConsentClickListener onConsentClickListener) {
        this.onConsentClickListener = onConsentClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GroupBean bean = list.get(position);
        XImage.headImage(holder.ivLogo, bean.getGroup_logo());
        holder.tvName.setText(bean.getGroup_name());
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConsentClickListener != null) {
                    // Only the index is passed; since the copy mirrors the last list given, that
                    // index points into the caller's list as well.
                    onConsentClickListener.onConsentCilck(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two child views found once per inflated row, so binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_group_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_group_name);
        }
    }

    public interface OnConsentClickListener {
        void onConsentCilck(int position);
    }
}
