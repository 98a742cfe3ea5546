/*
 * Sends the post-detail screen's network requests and reports results back to the attached view.
 * Each method builds form parameters that always include the user's token and posts them
 * asynchronously. On reply it shows the server's info message as a toast and calls the matching
 * View method. attachView must come first; after detachView, replies still arrive but no longer
 * reach a view.
 */
package com.dorromex.qxun.ui.main.Mine.photo.circledetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.find.friendcircle.CircleBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class CircleDetailPresenter implements CircleDetailContract.Presenter {
    /**
     * Null until attachView and again after detachView; every callback checks it because replies
     * can arrive after the screen is gone.
     */
    CircleDetailContract.View mView;
    Context context;

    public CircleDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void articleDetail(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", id);
        OkGo.<LazyResponse<CircleBean.CommunityBean>>post("https://api.example/Api/Community/articleDetails")
                .params(params)
                .execute(new JsonCallback<LazyResponse<CircleBean.CommunityBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<CircleBean.CommunityBean>> response) {
                        super.onSuccess(response);
                        // A status of 1 is success; any other status only shows the server's info
                        // text and leaves the view untouched.
                        if (response.body().status == 1) {
                            if (mView != null)
                                mView.showCircleDetail(response.body().data);
                        } else {
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }

    @Override
    public void addFavort(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", id);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/CommunityLike/post_update")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // Concatenating with "" makes the toast show the text "null" instead of
                        // passing null when info is missing.
                        ToastUtil.showToast("" + response.body().info);
                        // The view is updated whatever status came back, since no status check is
                        // made here.
                        if (mView != null)
                            mView.update2AddFavorite();
                    }
                });
    }


    @Override
    public void deleteFavort(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", id);
        // Posts to the same endpoint with the same parameters as addFavort; the two methods differ
        // only in which view method they call on reply.
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/CommunityLike/post_update")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast("" + response.body().info);
                        if (mView != null)
                            mView.update2DeleteFavort();
                    }
                });
    }

    @Override
    public void deleteComment(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_comment_id", id);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/CommunityComment/post_delete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast("" + response.body().info);

                        // Unlike the like requests, the view is told only when status is 1, and it
                        // receives the id this method was called with.
                        if (response.body().status == 1 && mView != null) {
                            mView.update2DeleteComment(id);
                        }
                    }
                });
    }

    @Override
    public void addComment(String circleId, String content, String commentId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("comment_content", content);
        // TextUtils.isEmpty treats null and "" alike, so either optional id is left out of the
        // request when it is null or empty. Token and content are always sent.
        if (!TextUtils.isEmpty(commentId)) {
            params.put("community_comment_id", commentId);
        }
        if (!TextUtils.isEmpty(circleId)) {
            params.put("community_id", circleId);
        }
        OkGo.<LazyResponse<String>>post("https://api.example/Api/CommunityComment/post_update")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        ToastUtil.showToast("" + response.body().info);
                        if (mView != null)
                            mView.update2AddComment(new CircleBean.CommunityBean.Comment1(response.body().data, AccountUtils.getUserId(), "", "", content, MMKV.defaultMMKV().decodeString("nickname"), ""));
                    }
                });
    }

    @Override
    public void attachView(@NonNull CircleDetailContract.View view) {
        // Must be called before any request whose result should reach the screen.
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
