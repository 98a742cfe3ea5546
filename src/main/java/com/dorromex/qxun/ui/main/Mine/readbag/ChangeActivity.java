/*
 * Shows the user's paged account-detail records in a pull-to-refresh list. The activity is its own
 * refresh and load-more listener: a refresh sets page p to 1, a load-more increments it, and both
 * call getDataFromoServer. That method posts the page and token, parses the reply with fastjson,
 * and hands the accumulated list to ChangeAdapter. An empty first page swaps the list for a
 * no-data layout, and failures roll p back and show a toast.
 */
package com.dorromex.qxun.ui.main.Mine.readbag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChangeActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.record_balance)
    RecyclerView recordBalance;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;


    ChangeAdapter adapter;
    /**
     * Accumulates every loaded page; the adapter is given this same list reference each time.
     */
    List<ChangeBean.DataBean> lists = new ArrayList<>();
    int p = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_change);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("账单");
        recordBalance.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangeAdapter(this);
        recordBalance.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadmoreListener(this);
        // Starts the first load through onRefresh, which sets p to 1.
        smartRefresh.autoRefresh();
    }

    /**
     * 获取账户明细列表
     */
    private void getDataFromoServer() {
        HttpParams params = new HttpParams();
        params.put("p", p);
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://api-server.example/Api/UserApi/getAccountDetails", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // Guards against the refresh field being null when the reply arrives.
                if (smartRefresh != null) {
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadmore();
                }
                // Any exception while handling the reply, including a parse failure or a missing
                // data list, lands in the catch and shows a generic toast without changing p.
                try {
                    ChangeBean changeBean = JSON.parseObject(response.body(), ChangeBean.class);
                    if (changeBean.getStatus() == 1) {
                        // Only the first page decides between the list and the no-data layout;
                        // later empty pages just append nothing.
                        if (p == 1) {
                            lists.clear();
                            if (changeBean.getData().size() == 0) {
                                layoutNoDatas.setVisibility(View.VISIBLE);
                                smartRefresh.setVisibility(View.GONE);
                            } else {
                                layoutNoDatas.setVisibility(View.GONE);
                                smartRefresh.setVisibility(View.VISIBLE);
                            }
                        }
                        lists.addAll(changeBean.getData());
                        // Passing the same list again makes the adapter rebind every row, old and
                        // new.
                        adapter.addAllData(lists);

                    } else {
                        // A rejected load-more undoes its increment, e.g. a failed page 4 leaves p
                        // at 3 so the next pull retries page 4.
                        if (p > 1) p--;
                        ToastUtil.showToast(changeBean.getInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("网络错误");
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (smartRefresh != null) {
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadmore();
                }
                // Same rollback for transport failures; page 1 is never decremented.
                if (p > 1) p--;
                ToastUtil.showToast("网络错误");
            }
        });
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        p++;
        getDataFromoServer();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        p = 1;
        getDataFromoServer();
    }
}
