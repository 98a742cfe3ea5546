/*
 * Shows short toasts through an application context stored by register, which must run before
 * either showToast overload.
 */
package com.dorromex.qxun.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast mToast;
    public static Context mContext = null;

    public static void register(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void showToast(int toastTextId) {
        Toast.makeText(mContext, mContext.getString(toastTextId),
                Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        // The String overload reuses one Toast, so quick repeated calls update the visible text
        // instead of queuing new toasts.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);

        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

}
