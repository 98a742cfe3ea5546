/*
 * Previews a contact card before it is sent to a chosen recipient. The five-argument show stores
 * the card intent and the recipient's avatar and name, then shows the fragment. onCreateDialog
 * builds the view from those fields, so they must be set through that show before the dialog is
 * created. When "发送" is pressed, the trimmed message and the same card intent are handed to the
 * context, which must implement CallBackSendMsg.
 */
package com.hyphenate.chatuidemo.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.util.XImage;

/**
 * 推荐名片：显示收件人和要发出的名片，可附一句留言；"发送"交回宿主的 ToDoSend(留言或 null, 名片)
 */
public class CustomLoseDialog extends DialogFragment {

    public interface CallBackSendMsg {
        /**
         * content is null when the message box was left blank or held only whitespace; data is the
         * intent given to show.
         */
        void ToDoSend(String content, Intent data);
    }

    /**
     * Used for inflation, for the dialog builder and for the callback cast; a context that does
     * not implement CallBackSendMsg throws ClassCastException when "发送" is pressed.
     */
    private final Context context;
    private Intent data;
    private String head;
    private String name;

    public CustomLoseDialog(Context context) {
        this.context = context;
    }

    /** Shows the card in data (name, head, id) about to go to the user with this avatar and name. */
    public void show(FragmentManager fm, String tag, Intent data, String head, String name) {
        this.data = data;
        this.head = head;
        this.name = name;
        show(fm, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because AlertDialog.Builder.setView attaches it to the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_card, null);
        XImage.headImage((ImageView) view.findViewById(R.id.iv_to_head), head);
        ((TextView) view.findViewById(R.id.tv_to_name)).setText(name);
        XImage.headImage((ImageView) view.findViewById(R.id.iv_card_head), data.getStringExtra("head"));
        ((TextView) view.findViewById(R.id.tv_card_name)).setText("[个人名片]" + data.getStringExtra("name"));
        final EditText etMsg = (EditText) view.findViewById(R.id.et_msg);
        return new AlertDialog.Builder(context)
                .setTitle("发送给：")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes a message of only spaces empty, so null is passed in that
                        // case, the same as for an untouched box.
                        String content = etMsg.getText().toString().trim();
                        ((CallBackSendMsg) context).ToDoSend(TextUtils.isEmpty(content) ? null : content, data);
                    }
                })
                .create();
    }
}
