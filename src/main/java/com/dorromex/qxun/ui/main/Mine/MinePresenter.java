/*
 * Fetches the user's profile with an OkGo POST that carries the stored token. When the server's
 * status is 1, it passes the parsed MineBean to the view's refreshData. Any other status shows the
 * server's info text as a toast.
 */
package com.dorromex.qxun.ui.main.Mine;

import android.content.Context;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class MinePresenter implements MineContract.Presenter {
    Context context;
    MineContract.View mView;
    public MinePresenter(Context context, MineContract.View view){
        this.context = context;
        this.mView = view;
    }
    /**
     获取我的页面数据
     */
    @Override
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The call returns at once; the result arrives later in the callback.
        OkGo.<LazyResponse<MineBean>>post("https://chat.example/Api/UserApi/getUserinfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<MineBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<MineBean>> response) {
                        // data is read before the status check but used only when status is 1.
                        // Only onSuccess is overridden, so a failed request reaches neither the
                        // view nor a toast from this class.
                        MineBean bean = response.body().data;
                        if (response.body().status == 1) {
                            mView.refreshData(bean);
                        }else{
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }
}
