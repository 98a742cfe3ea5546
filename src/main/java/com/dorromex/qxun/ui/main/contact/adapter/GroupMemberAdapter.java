/*
 * Shows group members with avatar and nickname and narrows them by nickname text through a Filter.
 * all holds the full set from addData; shown is what the list draws, and it points at all until a
 * filter result replaces it. getCount, getItem and getView read shown, so positions refer to the
 * filtered order. Each query searches all, never the previous result, so typing a shorter query
 * widens the list again.
 */
package com.dorromex.qxun.ui.main.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.util.XImage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of group members (avatar and nickname); the filter keeps those whose nickname holds the text.
 */
public class GroupMemberAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * Filter source; replaced as a new copy on each addData.
     */
    private List<EaseUser> all = new ArrayList<>();
    /**
     * The same list object as all until a filter publishes; addData points it back at all, so new
     * data drops any earlier filter.
     */
    private List<EaseUser> shown = all;

    public GroupMemberAdapter(Context context) {
        this.context = context;
    }

    /** Shows these members instead of the ones before. */
    public void addData(List<EaseUser> data) {
        // Copied, so later changes to the caller's list do not alter the adapter.
        all = new ArrayList<>(data);
        shown = all;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    /** The member in this cell, as shown (filtered). */
    @Override
    public EaseUser getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        }
        XImage.loadImage((ImageView) convertView.findViewById(R.id.iv_head), shown.get(position).getAvatar());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(shown.get(position).getNickname());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased, so matching ignores case: the query "an" keeps "Dan"
                // and "ANNA". A null or empty query matches every member with a non-null nickname,
                // since any string contains "".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                List<EaseUser> found = new ArrayList<>();
                for (EaseUser user : all) {
                    // Members with a null nickname are left out of every result, even for an empty
                    // query.
                    if (user.getNickname() != null && user.getNickname().toLowerCase().contains(text)) {
                        found.add(user);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android runs this on the UI thread after performFiltering, which is why shown is
                // swapped here and not in performFiltering.
                shown = (List<EaseUser>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
