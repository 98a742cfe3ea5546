/*
 * Fetches one page of the user's album and hands it to the attached view. photoAlbum posts the
 * token, type and page number asynchronously. A reply with status 1 sends the list to showPhoto. A
 * failed status or a network error goes to the view's onError, so it can stop loading and roll
 * back its page.
 */
package com.dorromex.qxun.ui.main.Mine.photo.photo;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PhotoPresenter implements PhotoContract.Presenter {

    PhotoContract.View mView;
    Context mContext;

    public PhotoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(@NonNull PhotoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void photoAlbum(int type,int p) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type",type);
        params.put("p",p);
        OkGo.<LazyResponse<List<PhotoBean>>>post("https://api.example/Api/UserApi/photoAlbum").params(params)
                .execute(new JsonCallback<LazyResponse<List<PhotoBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<PhotoBean>>> response) {
                        // Replies arriving after detachView are dropped.
                        if (mView == null) return;
                        if (response.body().status == 1) {
                            mView.showPhoto(response.body().data);
                        } else {
                            // A failed status shows the server's message, then is reported to the
                            // view the same way as a network failure.
                            ToastUtil.showToast(response.body().info);
                            mView.onError();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<PhotoBean>>> response) {
                        // super runs first, then the view is told if it is still attached.
                        super.onError(response);
                        if (mView != null) mView.onError();
                    }
                });
    }
}
