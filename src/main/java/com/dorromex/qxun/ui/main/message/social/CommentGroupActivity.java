/*
 * Shows a paged, pull-to-refresh list of the groups the current user shares with the user whose id
 * arrives in the "userId" intent extra, and opens a group's chat when a row is tapped.
 * loadViewLayout attaches a GroupAdapter to the RecyclerView. processLogic then starts a refresh
 * and registers the refresh, load-more and row-click listeners. Both refresh paths set the page
 * counter p and call getDataFromServer, which posts the token, user id and page, then merges the
 * result into lists and hands lists to the adapter. The row-click handler indexes lists by adapter
 * position, so lists and the adapter's rows must stay in step.
 */
package com.dorromex.qxun.ui.main.message.social;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommentGroupActivity extends BaseActivity {



    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    GroupAdapter adapter;
    /**
     * One-based page number sent as "p". Refresh resets it to 1, load-more raises it by one, and a
     * failed load-more lowers it again.
     */
    int p=1;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.acitvity_commentgroup);
        ButterKnife.bind(this);
        setActivityTitle("共同群聊");
        adapter = new GroupAdapter(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void processLogic() {
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                p=1;
                getDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so the server returns the next page. Both callbacks
                // undo this when the request fails.
                p++;
                getDataFromServer();
            }
        });

        adapter.setOnConsentClickListener(new GroupAdapter.OnConsentClickListener() {
            @Override
            public void onConsentCilck(int position) {
                Intent intent = new Intent(CommentGroupActivity.this, ChatActivity.class);
                // 2 = group chat
                intent.putExtra("chatType", 2);
                // position is an index into lists, the list last given to the adapter, so the two
                // must hold the same rows.
                intent.putExtra("userId", lists.get(position).getGroup_emchat_id());
                startActivityForResult(intent, 0);
            }
        });
    }


    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_id",getIntent().getStringExtra("userId"));
        params.put("p", p);
        OkGo.<LazyResponse<List<GroupBean>>>post("https://server.example/Api/Group/commonGroups")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<GroupBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GroupBean>>> response) {
                        super.onSuccess(response);
                        // A status of 1 is handled as success. Any other status shows the server's
                        // info text as a toast.
                        if (response.body().status == 1) {
                            // A first-page result replaces the list instead of extending it, so a
                            // pull-to-refresh does not repeat rows already shown.
                            if (p == 1) {
                                lists.clear();
                            }
                            lists.addAll(response.body().data);
                            // The adapter is given the whole accumulated list, not only the page
                            // that just arrived.
                            adapter.addAllData(lists);

                        } else {
                            ToastUtil.showToast(response.body().info);
                            // Rolling p back makes the next load-more ask for the same page again.
                            // For example, a failure while p is 3 leaves p at 2, so the next
                            // load-more asks for page 3 again.
                            if (p > 1) {
                                p--;
                            }
                        }
                        // Both finish calls are made because either the refresh or the load-more
                        // gesture may have started this request.
                        mRefreshLayout.finishLoadmore();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<GroupBean>>> response) {
                        super.onError(response);
                        // A network error applies the same page rollback as a server-side failure.
                        // Page 1 is never lowered below 1.
                        if (p > 1) {
                            p--;
                        }
                        mRefreshLayout.finishLoadmore();
                        mRefreshLayout.finishRefresh();
                    }

                });
    }

    /**
     * Rows gathered across all loaded pages. It is cleared only when a page-1 request succeeds.
     */
    List<GroupBean> lists = new ArrayList<>();

}
