/*
 * Posts a complaint report carrying the stored user token, the target user id, the text and an
 * optional photo key. A response with status 1 tells the view to close. The server's info message
 * is toasted on every successful response.
 */
package com.dorromex.qxun.ui.main.message.complain;

import android.content.Context;
import android.text.TextUtils;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class TouSuPresent implements TouSuContract.Present {
    TouSuContract.View mView;
    Context context;

    public TouSuPresent(Context context, TouSuContract.View view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void addComplaint(String uid, String content, String photoPath) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("to_user_id", uid);
        // Sent only when the key is non-null and non-empty, that is, after an upload has
        // succeeded.
        if (!TextUtils.isEmpty(photoPath)) {
            params.put("photo_path", photoPath);
        }
        params.put("content", content);

        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/UserApi/report")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // Lets JsonCallback's own handling run before the view is touched.
                        super.onSuccess(response);
                        if (response.body().status == 1) {
                            mView.finishActivity();
                        }
                        // Shown for both an accepted and a rejected report.
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }
}
