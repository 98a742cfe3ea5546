/*
 * Shows the user's blacklist as a paged pull-to-refresh list and lets the user remove entries from
 * it. Layout setup binds the views and routes the adapter's row click to shiftout with that row's
 * black_user_id. processLogic starts the first load and wires pull-to-refresh to reload from page
 * 1 and load-more to fetch the next page through getDataFromServer. Results build up in lists,
 * which is handed whole to the adapter after each page. A successful removal reloads from page 1
 * so the removed user disappears.
 */
package com.dorromex.qxun.ui.main.Mine.setting.black;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    BlackAdapter adapter;
    /**
     * Page number sent to the server, starting at 1. Refresh resets it to 1, load-more raises it
     * before the request, and a failed page lowers it again but never below 1.
     */
    int p = 1;
    /**
     * All rows loaded so far, across pages. The click listener indexes this list by adapter
     * position, so it relies on the adapter showing rows in this same order.
     */
    List<BlackBean.DataBean> lists = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_black);
        ButterKnife.bind(this);

        setActivityTitle("黑名单");
        adapter = new BlackAdapter(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnConsentClickListener(new BlackAdapter.OnConsentClickListener() {
            @Override
            public void onConsentCilck(int position) {
                // The tapped position is read from lists, not from the adapter, to get the id to
                // remove.
                shiftout(lists.get(position).getBlack_user_id());
            }
        });
    }

    @Override
    protected void processLogic() {
        // Starts the first load without a user gesture; the refresh listener set below handles it
        // by loading page 1.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p = 1;
                getDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If that page fails, getDataFromServer's
                // callbacks lower it back, so p=3 becomes 4 and returns to 3, and the next
                // load-more asks for page 4 again.
                p++;
                getDataFromServer();
            }
        });

    }

    /**
     * Posts the token and the given user id to the removal endpoint. On status 1 it reloads from
     * page 1, and it shows the server's info message whatever the status.
     */
    private void shiftout(String user_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("black_user_id", user_id);
        OkGo.<String>post("https://api.example/Api/BlackListApi/removeBlackList ")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stops both indicators because either a refresh or a load-more may still
                        // be running when a removal finishes.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");
                            if (status == 1) {
                                // Resets to page 1 so the reload replaces the whole list instead
                                // of appending to it.
                                p = 1;
                                getDataFromServer();
                            }
                            ToastUtil.showToast(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        super.onError(response);
                        ToastUtil.showToast("网络错误");
                    }
                });
    }


    /**
     * Fetches page p and merges it into lists. Page 1 replaces the contents and later pages
     * append, then the full list goes to the adapter.
     */
    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token" , AccountUtils.getUserToken());
        params.put("p" , p);
        OkGo.<String>post("https://api.example/Api/BlackListApi/blackList ")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // optInt gives 0 when status is missing, so a reply with no status
                            // counts as a failure.
                            int status = object.optInt("status");
                            String info = object.optString("info");
                            if (status == 1){
                                // The body is parsed a second time with fastjson into BlackBean to
                                // get the typed rows.
                                BlackBean blackBean = JSON.parseObject(response.body(), BlackBean.class);
                                if (p == 1){
                                    // Page 1 clears old rows so a refresh, or the reload after a
                                    // removal, does not duplicate entries.
                                    lists.clear();
                                }
                                lists.addAll(blackBean.getData());
                                adapter.addAllData(lists);
                            }else {
                                // Rolls back the page raised by load-more so the same page is
                                // asked for next time. At p=1 it stays 1.
                                if (p > 1) p--;
                                ToastUtil.showToast(info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("网络错误");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        // Same rollback as for a failed status, so a network error does not skip a
                        // page.
                        if (p > 1) p--;
                        super.onError(response);
                        ToastUtil.showToast("网络错误");
                    }
                });
    }
}
