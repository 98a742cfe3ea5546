/*
 * A dialog with no title bar that shows the given user's avatar thumbnail, nickname and QR code
 * image, all read from the LoginBean in onCreate.
 */
package com.hyphenate.chatuidemo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.XImage;

/**
 * 我的二维码名片：头像、昵称和二维码图片
 */
public class QCodeDialog extends Dialog {

    private final LoginBean user;

    public QCodeDialog(Context context, LoginBean user) {
        super(context);
        this.user = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qcode);
        XImage.headImage((ImageView) findViewById(R.id.iv_head), user.getUser_logo_thumb());
        ((TextView) findViewById(R.id.tv_name)).setText(user.getNickname());
        XImage.loadImage((ImageView) findViewById(R.id.iv_qcode), user.getQr_code());
    }
}
