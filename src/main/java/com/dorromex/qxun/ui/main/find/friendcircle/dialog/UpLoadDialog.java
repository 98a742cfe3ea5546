/*
 * Offers change-background and cancel. Change closes the dialog and opens PictureSelector's
 * gallery for one image, uncropped and compressed, with no camera option.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorromex.qxun.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 更换朋友圈封面：从相册选一张图，结果以请求码 2 回到朋友圈页。
 */
public class UpLoadDialog extends Dialog {

    public UpLoadDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_upload);
        findViewById(R.id.tv_change_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // context must be an Activity, because the selector is created from it and the
                // picked image is returned to it.
                PictureSelector.create((Activity) context)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .enableCrop(false)
                        .compress(true)
                        .isCamera(false)
                        .forResult(2);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * One flag controls both the back key and taps outside the dialog.
     */
    public void canceable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
