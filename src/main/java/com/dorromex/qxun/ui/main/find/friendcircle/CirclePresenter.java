/*
 * Sends each friend-circle request with OkGo and passes the result to the stored view when the
 * response status is 1. The view is held in one field that recycle() clears, and every callback
 * checks that field before using it. Once recycle() has run, replies that arrive later no longer
 * change the screen. The token comes from AccountUtils in every request except the list request,
 * where the caller passes it in.
 */
package com.dorromex.qxun.ui.main.find.friendcircle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 朋友圈：列表、点赞/取消、评论/回复、删除评论、删除动态；结果交给 CircleContract.View。
 * 位置 circlePosition 是动态在列表里的下标。
 */
public class CirclePresenter {
    /**
     * Set to null by recycle(). Each callback reads this field when it runs instead of capturing
     * the view, so clearing it stops later updates.
     */
    private CircleContract.View view;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    /**
     * Returns the view as a Context when it is one, and null otherwise. Only the comment request's
     * callback uses it.
     */
    private Context context() {
        return view instanceof Context ? (Context) view : null;
    }

    /** userId 为空时取我和好友的全部动态，否则只取该用户的 */
    public void get_community_list_1_1(String userId, String token, int p) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("user_id", userId);
        params.put("p", p);
        OkGo.<LazyResponse<CircleBean>>post("https://api.example/Api/Community/get_community_list_1_1")
                .params(params)
                .execute(new JsonCallback<LazyResponse<CircleBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<CircleBean>> response) {
                        if (view == null) return;
                        // A status of 1 with null data counts as a failure, the same as any other
                        // status.
                        if (response.body().status == 1 && response.body().data != null) {
                            view.update2loadData(response.body().data);
                        } else {
                            ToastUtil.showToast(response.body().info);
                            // onError comes from BaseView. It runs on a failed status as well as
                            // on a failed request.
                            view.onError();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<CircleBean>> response) {
                        super.onError(response);
                        if (view != null) view.onError();
                    }
                });
    }

    public void addFavort(String communityId, final int circlePosition) {
        like(communityId, circlePosition, true);
    }

    /**
     * Takes the position before the id, the reverse of addFavort.
     */
    public void deleteFavort(int circlePosition, String communityId) {
        like(communityId, circlePosition, false);
    }

    /** 点赞接口是开关：同一个接口赞或取消 */
    private void like(String communityId, final int circlePosition, final boolean add) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", communityId);
        // Liking and unliking send the same request. The add flag only picks which view update
        // runs, so it must match the post's current like state.
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/CommunityLike/post_update")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        if (view == null) return;
                        // On a failed status the list stays as it was. The view changes only after
                        // the server accepts the request.
                        if (response.body().status != 1) {
                            ToastUtil.showToast(response.body().info);
                        } else if (add) {
                            view.update2AddFavorite(circlePosition);
                        } else {
                            view.update2DeleteFavort(circlePosition);
                        }
                    }
                });
    }

    /** commentId 非空时是回复这条评论 */
    public void addComment(final String content, String circleId, String commentId, final String reply_nickname) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("comment_content", content);
        params.put("community_id", circleId);
        // TextUtils.isEmpty treats null and "" the same way, so either one leaves the field out.
        if (!TextUtils.isEmpty(commentId)) {
            params.put("community_comment_id", commentId);
        }
        OkGo.<LazyResponse<String>>post("https://api.example/Api/CommunityComment/post_update")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>(context(), false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        if (view == null) return;
                        if (response.body().status == 1) {
                            // Builds the new comment locally from the response's data string, the
                            // current user's id and nickname, the reply nickname (or "" when it is
                            // null) and the typed content, then hands it to the view.
                            view.update2AddComment(new CircleBean.CommunityBean.Comment1(response.body().data,
                                    AccountUtils.getUserId(), "", reply_nickname == null ? "" : reply_nickname, content,
                                    AccountUtils.getUser().getNickname(), ""));
                        } else {
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }

    public void deleteComment(final int circlePosition, final String commentId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_comment_id", commentId);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/CommunityComment/post_delete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // The server's info is shown on every reply, even after recycle(), because
                        // the view check comes after the toast.
                        ToastUtil.showToast(response.body().info);
                        if (view != null && response.body().status == 1) {
                            // Sends back both the position and the comment id, so the view can
                            // find the comment inside that post.
                            view.update2DeleteComment(circlePosition, commentId);
                        }
                    }
                });
    }

    public void deleteCircle(final String communityId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", communityId);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/Community/post_delete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // As with comments, the toast shows on every reply. The view removes the
                        // post, found by its id, only on status 1.
                        ToastUtil.showToast(response.body().info);
                        if (view != null && response.body().status == 1) {
                            view.update2DeleteCircle(communityId);
                        }
                    }
                });
    }

    /** 打开评论框 */
    public void showEditTextBody(String circleId, String commentId, int circlePosition, String reply_nickname) {
        if (view != null) {
            // This presenter only ever sends VISIBLE. The ids and nickname tell the view which
            // post, and which comment if any, the text is for.
            view.updateEditTextBodyVisible(View.VISIBLE, circleId, commentId, circlePosition, reply_nickname);
        }
    }

    public void recycle() {
        // Call when the screen goes away. Requests already sent still finish, but their results no
        // longer reach the view.
        view = null;
    }
}
