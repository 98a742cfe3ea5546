/*
 * Builds a payment password pad from a layout: an amount line, a row of boxes, and a twelve-key
 * number pad added in code. Each key press edits the typed digits and redraws the boxes as dots.
 * At six digits the pad hands the password to the listener, and the cancel link reports
 * onCancelPay. The caller takes getView to show it.
 */
package com.dorromex.qxun.widget.paydialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.qxun.R;

/**
 * The six-digit payment password pad: boxes that fill with dots and a number pad. The sixth digit
 * hands the password to {@link OnPayListener#onSurePay}; "取消" calls onCancelPay.
 */
public class PayPasswordView implements View.OnClickListener {

    public interface OnPayListener {
        void onCancelPay();

        void onSurePay(String password);
    }

    /**
     * Laid out in this order onto the grid; the empty label becomes a disabled blank key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private final View mView;
    private final LinearLayout boxes;
    private final OnPayListener listener;
    private final StringBuilder password = new StringBuilder();

    public static PayPasswordView getInstance(String money, Context context, OnPayListener listener) {
        return new PayPasswordView(money, context, listener);
    }

    private PayPasswordView(String money, Context context, OnPayListener listener) {
        this.listener = listener;
        mView = LayoutInflater.from(context).inflate(R.layout.item_paypassword, null);
        TextView tvMoney = mView.findViewById(R.id.tv_pay_money);
        tvMoney.setText("¥" + money);
        // An empty or null amount hides the amount line.
        tvMoney.setVisibility(TextUtils.isEmpty(money) ? View.GONE : View.VISIBLE);
        boxes = mView.findViewById(R.id.ll_pwd_boxes);
        mView.findViewById(R.id.tv_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPasswordView.this.listener.onCancelPay();
            }
        });
        GridLayout keyboard = mView.findViewById(R.id.gl_keyboard);
        for (String key : KEYS) {
            Button button = (Button) LayoutInflater.from(context).inflate(R.layout.item_pay_key, keyboard, false);
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // A width of 0 with column weight 1 makes the keys share each row equally.
            params.width = 0;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            keyboard.addView(button, params);
        }
    }

    @Override
    public void onClick(View v) {
        // Keys are told apart by their label text alone.
        String key = ((Button) v).getText().toString();
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < 6) {
            password.append(key);
        }
        // Every box is redrawn: with three digits typed, boxes 0 to 2 show a dot and the rest are
        // blank.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(i < password.length() ? "●" : "");
        }
        // Reached on the key that completes six digits, after the boxes all show dots.
        if (password.length() == 6) {
            listener.onSurePay(password.toString());
        }
    }

    public View getView() {
        return mView;
    }
}
