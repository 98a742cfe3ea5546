// Stand-in for the EaseUI kit's EaseContactAdapter: binds contacts into rows of the given layout. A row's
// views are found by the kit's id names: "name" (nickname), "avatar" (default avatar) and "header" (the
// initial letter, shown on the first contact of each letter).
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

public class EaseContactAdapter extends ArrayAdapter<EaseUser> {
    private final int resource;

    public EaseContactAdapter(Context context, int resource, List<EaseUser> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        EaseUser user = getItem(position);
        TextView name = find(view, "name", TextView.class);
        ImageView avatar = find(view, "avatar", ImageView.class);
        TextView header = find(view, "header", TextView.class);
        if (name != null) name.setText(user.getNickname());
        if (avatar != null) EaseUserUtils.setUserAvatar(getContext(), user.getUsername(), avatar);
        if (header != null) {
            String letter = user.getInitialLetter();
            boolean first = position == 0 || !letter.equals(getItem(position - 1).getInitialLetter());
            header.setText(letter);
            header.setVisibility(first ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    private <T extends View> T find(View row, String idName, Class<T> type) {
        int id = getContext().getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id == 0 ? null : row.findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
