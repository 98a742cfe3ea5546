/*
 * Loads one page of album videos for the attached view by posting the user token, type and page
 * number. It then routes the parsed reply back: status 1 delivers the data through showVideo. Any
 * other status shows the server's info text and calls onError, and a transport failure also calls
 * onError.
 */
package com.dorromex.qxun.ui.main.Mine.photo.video;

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

public class VideoPresenter implements VideoContract.Presenter {

    Context mContext;
    VideoContract.View mView;

    public VideoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(@NonNull VideoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Clearing the view lets late callbacks detect that the screen is gone.
        mView = null;
    }

    @Override
    public void photoAlbum(int type, int p) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        params.put("p", p);
        OkGo.<LazyResponse<List<VideoBean>>>post("https://api-server.example/Api/UserApi/photoAlbum")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<VideoBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<VideoBean>>> response) {
                        // A reply arriving after detachView is dropped instead of touching a
                        // destroyed view.
                        if (mView == null) return;
                        if (response.body().status == 1) {
                            mView.showVideo(response.body().data);
                        } else {
                            ToastUtil.showToast(response.body().info);
                            mView.onError();
                        }

                    }

                    @Override
                    public void onError(Response<LazyResponse<List<VideoBean>>> response) {
                        // super.onError runs first so the callback's own error handling happens
                        // before the view is told.
                        super.onError(response);
                        if (mView != null) mView.onError();
                    }
                });
    }
}
