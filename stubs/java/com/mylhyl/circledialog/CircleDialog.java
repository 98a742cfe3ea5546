// Stand-in for CircleDialog: Builder(...).show() puts up a plain android.app.AlertDialog with the
// title, text and buttons given; a button's View.OnClickListener gets the button, then the dialog
// closes.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Shows the system AlertDialog look rather than CircleDialog's own styled card layout. A title, a
 * message and up to two buttons are all this stub can show.
 */
public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {

        private final Activity activity;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private String title;
        private String text;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public void show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(text)
                    .setCancelable(cancelable);
            if (positiveText != null) builder.setPositiveButton(positiveText, relay(positiveListener));
            if (negativeText != null) builder.setNegativeButton(negativeText, relay(negativeListener));
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
        }

        private static DialogInterface.OnClickListener relay(final View.OnClickListener listener) {
            return (dialog, which) -> {
                if (listener != null) listener.onClick(((AlertDialog) dialog).getButton(which));
            };
        }
    }
}
