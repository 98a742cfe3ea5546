/*
 * Sends a composed post to the community post_update endpoint as form fields and reports
 * acceptance to the attached view. post_update starts the request. attachView sets the view
 * reference and detachView clears it. The response callback reads that reference when the answer
 * arrives, not when the request starts.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class PushCirclePresenter implements PushCircleContract.Presenter {
    Context context;

    public PushCirclePresenter(Context context) {
        this.context = context;
    }

    PushCircleContract.View mView;
    @Override
    public void post_update(String token, String community_content, String community_pic, String community_address, String community_video_url, String community_video_thumb,int can_see) {
        // All seven fields are put even when empty. The picture keys go under the name "photo",
        // and can_see carries the activity's chooseType.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",token);
        httpParams.put("community_content",community_content);
        httpParams.put("photo",community_pic);
        httpParams.put("community_address",community_address);
        httpParams.put("community_video_url",community_video_url);
        httpParams.put("community_video_thumb",community_video_thumb);
        httpParams.put("can_see",can_see);
        // OkGo runs the request asynchronously. In onSuccess, a body status of 1 means the server
        // accepted the post.
        OkGo.<LazyResponse<String>>post("https://api.example/Api/Community/post_update").params(httpParams).execute(new JsonCallback<LazyResponse<String>>(context,true) {
            @Override
            public void onSuccess(Response<LazyResponse<String>> response) {
                // A refused post keeps the screen open with the server's reason. mView is null
                // after detachView: a response that arrives after detach has no screen to tell.
                if (response.body().status != 1) {
                    ToastUtil.showToast(response.body().info);
                } else if (mView != null) {
                    mView.upLoadSuccessful();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull PushCircleContract.View view) {
        this.mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }
}
