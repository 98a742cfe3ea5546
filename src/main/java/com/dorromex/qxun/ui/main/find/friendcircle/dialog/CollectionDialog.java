/*
 * Shows a two-button dialog. Collect posts the stored type, text and both URLs, with the user
 * token, to UrlUtils.addCollection; cancel just closes the dialog. When the server replies, its
 * info text is shown and the dialog closes.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorromex.qxun.R;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Saving to favourites on a long press: type 1 text, 2 picture, 3 video.
 */
public class CollectionDialog extends Dialog {

    private final int type;
    private final String text;
    private final String imageUrl;
    private final String videoUrl;

    /**
     * The layout is set in the constructor, so the buttons can be found right away. The four
     * values stay fixed for every collect() request.
     */
    public CollectionDialog(Context context, int type, String text, String imageUrl, String videoUrl) {
        super(context);
        this.type = type;
        this.text = text;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        setContentView(R.layout.dialog_collection);
        findViewById(R.id.tv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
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

    private void collect() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Every field goes out on each request, including URLs that do not match the type.
        params.put("type", type);
        params.put("content", text);
        params.put("img_url", imageUrl);
        params.put("video_url", videoUrl);
        OkGo.<LazyResponse<List<Void>>>post(UrlUtils.addCollection).params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // Closes after any server reply, even a failed status. A failed request
                        // never reaches onSuccess, so the dialog stays open.
                        ToastUtil.showToast(response.body().info);
                        dismiss();
                    }
                });
    }
}
