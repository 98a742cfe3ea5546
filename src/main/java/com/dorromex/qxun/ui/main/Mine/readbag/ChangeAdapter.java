/*
 * Displays account-detail records as rows of title, amount and time, with the amount colored by
 * the record's is_add flag. Data arrives through addAllData, which swaps in the whole list and
 * redraws every row; until then the adapter reports no items.
 */
package com.dorromex.qxun.ui.main.Mine.readbag;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.qxun.R;

import java.util.List;

public class ChangeAdapter extends RecyclerView.Adapter<ChangeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference; the caller's later changes to the list show up on the next rebind.
     */
    private List<ChangeBean.DataBean> beas;
    private int index;

    public ChangeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addAllData(List<ChangeBean.DataBean> beas) {
        this.beas = beas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_change, parent, false);
        return new ChangeAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.tvTitle.setText(beas.get(position).getDesc());
        holder.tvPrice.setText(beas.get(position).getAmount());
        // An is_add value equal to "0" gets one amount color, and any other value gets the other.
        if (beas.get(position).getIs_add().equals("0")) {
            holder.tvPrice.setTextColor(Color.parseColor("#Fd5b5b"));
        } else {
            holder.tvPrice.setTextColor(Color.parseColor("#19BE61"));
        }
        holder.tvTime.setText(beas.get(position).getAdd_time());
    }

    @Override
    public int getItemCount() {
        // Covers the time before addAllData is first called, when beas is still null.
        return beas == null ? 0 : beas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Finds the three text views once per holder, so onBindViewHolder only sets text.
            ButterKnife.bind(this, itemView);
        }
    }
}
