/*
 * Shows a paged list of notices loaded from the interactiveNews endpoint, with pull-to-refresh,
 * load-more, clear-all and per-item delete. loadViewLayout builds the views and an adapter over
 * the shared list, and processLogic starts the first refresh and wires every listener. The page
 * counter p and the list lists are the state they share: refresh resets p to 1, load-more raises
 * it, and getDataFromServer reads it to decide whether to replace or append. Clear-all and delete
 * both post to delNotice and, on success, trigger a refresh that reloads from page 1.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.newmsg;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.Mine.photo.circledetail.CircleDetailActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewMessActivity extends BaseActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Built over lists, so adapter positions and indexes into lists refer to the same entries.
     */
    NewMessageAdapter adapter;
    /**
     * One-based page number sent as "p"; the value 1 also tells the success handler to replace
     * rather than append.
     */
    int p = 1;

    /**
     * Same list object handed to the adapter; click handlers index into it by adapter position.
     */
    List<NewMessageBean> lists = new ArrayList<>();


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_newmsg);
        ButterKnife.bind(this);
        setActivityTitle("消息");
        tv_right.setText("清空");
        tv_right.setVisibility(View.VISIBLE);
        adapter = new NewMessageAdapter(lists);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void processLogic() {
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the list before adding, so a
                // refresh replaces stale rows instead of appending.
                p = 1;
                getDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failed load-more steps it back, so the next
                // attempt asks for the same page.
                p++;
                getDataFromServer();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CircleDialog.Builder(NewMessActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setText("确定要清空吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clear-all sends only the token and no id, unlike the long-press
                                // delete that posts to the same endpoint.
                                HttpParams params = new HttpParams();
                                params.put("token", AccountUtils.getUserToken());
                                OkGo.<LazyResponse<String>>post("https://api.example/Api/Community/delNotice")
                                        .params(params)
                                        .execute(new JsonCallback<LazyResponse<String>>() {
                                            @Override
                                            public void onSuccess(Response<LazyResponse<String>> response) {
                                                ToastUtil.showToast(response.body().info);
                                                // Reloads from page 1 through the refresh listener
                                                // so the cleared list is shown.
                                                mRefreshLayout.autoRefresh();
                                            }
                                        });
                            }
                        })
                        .show();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(NewMessActivity.this, CircleDetailActivity.class);
                // Position i indexes lists directly, which works because the adapter displays that
                // same list.
                intent.putExtra("community_id", lists.get(i).getCommunity_id());
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Reads the pressed notice's id from lists at the long-pressed position.
                final String id = lists.get(position).getId();
                new CircleDialog.Builder(NewMessActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setText("确定要删除吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpParams params = new HttpParams();
                                params.put("token", AccountUtils.getUserToken());
                                // The id is taken when the dialog opens, so a refresh before
                                // confirming still deletes the notice that was pressed.
                                params.put("id", id);
                                OkGo.<LazyResponse<String>>post("https://api.example/Api/Community/delNotice")
                                        .params(params)
                                        .execute(new JsonCallback<LazyResponse<String>>() {
                                            @Override
                                            public void onSuccess(Response<LazyResponse<String>> response) {
                                                ToastUtil.showToast(response.body().info);
                                                // Refreshing from page 1 drops the deleted row
                                                // rather than removing it locally.
                                                mRefreshLayout.autoRefresh();
                                            }
                                        });
                            }
                        })
                        .show();
                // Returning true consumes the press, so the item click does not open the post too.
                return true;
            }
        });
    }

    /**
     * Posts the token and current page p, then on success either replaces lists (page 1) or
     * appends to it, and on failure ends the spinners and rolls back a load-more page.
     */
    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("p", p);
        OkGo.<LazyResponse<List<NewMessageBean>>>post("https://api.example/Api/Community/interactiveNews")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<NewMessageBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NewMessageBean>>> response) {
                        // One callback serves both refresh and load-more, so both finish calls run
                        // and whichever indicator is active is stopped.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        List<NewMessageBean> data = response.body().data;
                        // Example: after a refresh p is 1, so old rows are cleared; after two
                        // load-mores p is 3 and page 3 is appended below pages 1 and 2.
                        if (p == 1) {
                            lists.clear();
                        }
                        lists.addAll(data);
                        // Passes the same lists instance back to the adapter so it redraws with
                        // the merged rows.
                        adapter.setNewData(lists);
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<NewMessageBean>>> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        // Example: a load-more raised p from 2 to 3 and failed, so p returns to 2;
                        // on page 1 it stays at 1 and never drops below.
                        if (p > 1) {
                            p--;
                        }
                        super.onError(response);
                    }
                });
    }
}
