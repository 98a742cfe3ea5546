/*
 * Dialog list row holding a single TextView, whose refresh expects a Pair of display text and a
 * color resource id.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Pair;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.util.TViewHolder;

public class CustomDialogViewHolder extends TViewHolder {

    private TextView itemView;

    @Override
    protected int getResId() {
        return R.layout.nim_custom_dialog_list_item;
    }

    @Override
    protected void inflate() {
        itemView = (TextView) view.findViewById(R.id.custom_dialog_text_view);
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void refresh(Object item) {
        // Items that are not a Pair leave the row unchanged.
        if (item instanceof Pair) {
            @SuppressWarnings("unchecked")
            Pair<CharSequence, Integer> pair = (Pair<CharSequence, Integer>) item;
            itemView.setText(pair.first);
            // pair.second is a color resource id resolved through resources, not a packed color
            // value.
            itemView.setTextColor((context.getResources().getColor(pair.second)));
        }
    }
}
