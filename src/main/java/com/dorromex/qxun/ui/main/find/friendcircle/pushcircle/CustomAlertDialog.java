/*
 * Builds a titled dialog from rows added one at a time. Each addItem inflates a row through
 * CustomDialogViewHolder in the text_main colour and appends it to layout_items, so rows appear in
 * call order.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle;

import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.qxun.R;

/**
 * 带标题的选项列表；每行由 CustomDialogViewHolder 画，点一行先关对话框再执行该项。
 */
public class CustomAlertDialog extends Dialog {

    /**
     * Takes no arguments, so the clicked row's label is not passed back.
     */
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout items;
    private final TextView title;

    public CustomAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom_alert);
        items = (LinearLayout) findViewById(R.id.layout_items);
        title = (TextView) findViewById(R.id.tv_dialog_title);
    }

    @Override
    public void setTitle(CharSequence text) {
        // Also makes the title visible, so calling setTitle is what shows it.
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void addItem(String label, final onSeparateItemClickListener listener) {
        CustomDialogViewHolder holder = new CustomDialogViewHolder();
        View row = holder.getView(LayoutInflater.from(getContext()));
        holder.refresh(new Pair<CharSequence, Integer>(label, R.color.text_main));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Closes the dialog before the action runs. With a null listener, the row only
                // closes the dialog.
                if (listener != null) listener.onClick();
            }
        });
        items.addView(row);
    }
}
