/*
 * Shows the user's saved items in a paged list with pull-to-refresh, load-more, keyword search and
 * long-press delete. The page counter p and the list lists are shared by the refresh and load-more
 * handlers, the delete dialog and the network callbacks. A refresh sets p to 1, so the callback
 * replaces the list. A load-more raises p, so results are appended, and a failed request lowers p
 * again. The adapter wraps the same list, so every change to lists shows once the adapter is
 * notified or given the list again.
 */
package com.dorromex.qxun.ui.main.Mine.collect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectActivity extends BaseActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_to_search)
    ImageView iv_to_search;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    CollectAdapter adapter;

    /**
     * One-based page number sent as "p"; while it is 1 the next successful response replaces the
     * list instead of being appended to it.
     */
    int p = 1;

    /**
     * Backing list owned by this activity and handed to the adapter; the delete callback and
     * getDataFromServer both change it directly.
     */
    List<CollectBean.DataBean> lists = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        setActivityTitle("收藏");

        // The adapter gets lists itself, not a copy, so removing from lists and then notifying
        // updates the screen.
        adapter = new CollectAdapter(lists);

        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));


        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is captured at long-press time and later removed by object, not by
                // position, so the right row goes even if the list changed while the request ran.
                final CollectBean.DataBean item = lists.get(position);
                new CircleDialog.Builder(CollectActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要删除该收藏?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpParams params = new HttpParams();
                                params.put("token", AccountUtils.getUserToken());
                                params.put("id", item.getId());
                                OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/UserApi/delCollection").params(params)
                                        .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                                            @Override
                                            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                                super.onSuccess(response);
                                                // Only status 1 removes the row locally; the
                                                // server's info message is shown as a toast whether
                                                // or not the delete worked.
                                                if (response.body().status == 1) {
                                                    lists.remove(item);
                                                    adapter.notifyDataSetChanged();
                                                }
                                                ToastUtil.showToast(response.body().info);
                                            }
                                        });
                            }
                        })
                        .show();
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
    }

    @Override
    protected void processLogic() {
        // autoRefresh shows the refresh indicator and runs the refresh listener, which loads page
        // 1.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset before the request so the callback clears old rows instead of
                // appending duplicates.
                p = 1;
                getDataFromServer();
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Raises the page by one, for example from 2 to 3, and asks for that page.
                p = ++p;
                getDataFromServer();
            }
        });


        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter counts, because a single press sends both a down and an
                // up event and would otherwise search twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //点击的是回车
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the refresh so the results are not covered.
                    imm.hideSoftInputFromWindow(CollectActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mRefreshLayout.autoRefresh();
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });

        iv_to_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });




    }


    /**
     * Builds one list request from the token, the current page and the trimmed search text, so
     * every refresh and load-more uses whatever is typed at that moment.
     */
    private void getDataFromServer() {
        String keyword = edit_search.getText().toString().trim();

        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("p", p);
        params.put("keyword", keyword);
        OkGo.<String>post("https://api.example/Api/UserApi/collectionList").params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both indicators are stopped because this one callback serves refresh and
                        // load-more alike.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        try {
                            // Status and info are read from the raw JSON first; the full bean is
                            // parsed with fastjson only when status is 1.
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");
                            if (status == 1) {
                                CollectBean myCollectBean = JSON.parseObject(response.body(), CollectBean.class);
                                // Page 1 replaces and later pages append: 10 rows on page 1 and
                                // then 10 on page 2 leave 20 rows.
                                if (p == 1) {
                                    lists.clear();
                                }
                                lists.addAll(myCollectBean.getData());
                                adapter.setNewData(lists);

                            } else {
                                // Rolls the page back after a failed response: if page 3 fails, p
                                // returns to 2, so the next load-more asks for page 3 again; page
                                // 1 is never lowered.
                                if (p > 1) p--;
                                ToastUtil.showToast(info);
                            }
                        } catch (JSONException e) {
                            // A JSON parse error is only logged; the indicators were already
                            // stopped above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        // Same page rollback as for a failed status, so a network error does not
                        // skip a page.
                        if (p > 1) p--;
                        super.onError(response);
                        ToastUtil.showToast("网络错误");
                    }
                });
    }
}
