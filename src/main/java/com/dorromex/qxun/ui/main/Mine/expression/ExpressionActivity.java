/*
 * Lists expression packs page by page through a presenter and lets the user add a pack. Refresh
 * sets p to 1 and load-more raises it, and each one asks the presenter for that page; the result
 * comes back through emoticonList. Tapping a row's add button calls the presenter, and addSuccess
 * appends the returned bean to a JSON list stored in MMKV and then refreshes. An ExpressionEvent
 * posted on EventBus also refreshes the list, and tapping a row opens its detail screen with the
 * pack's id.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.EmoticonBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpressionActivity extends BaseActivity implements ExpressionContract.View {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    ExpressionAdapter adapter;


    /**
     * One-based page number; 1 makes the next result replace the list.
     */
    int p = 1;

    ExpressionContract.Presenter presenter;
    List<ExpressionBean> lists = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_expression);
        ButterKnife.bind(this);
        // Registration lets onMessage receive ExpressionEvent posts.
        EventBus.getDefault().register(this);
        setActivityTitle("表情");

        presenter = new ExpressionPresenter(context);
        // The presenter must be attached before the refresh in processLogic, because its results
        // are delivered to this view.
        presenter.attachView(this);

        adapter = new ExpressionAdapter(lists);
        // A header view sits above the rows in the list.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_header, null);
        adapter.addHeaderView(view);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_btn_add:
                        // Only the add button is handled; the presenter's result arrives in
                        // addSuccess.
                        presenter.addEmojion(lists.get(position).getId());
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Runs on the main thread, so it can drive the refresh layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ExpressionEvent event) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void processLogic() {
        mRefreshLayout.autoRefresh();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                p = 1;
                presenter.emoticonList(p);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Raises the page by one, for example from 1 to 2, before asking for it.
                p = ++p;
                presenter.emoticonList(p);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExpressionActivity.this, ExpressionDetailActivity.class);
                // The detail screen reads this id from the "id" extra to load the pack's images.
                intent.putExtra("id", lists.get(position).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void emoticonList(List<ExpressionBean> beans) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // Page 1 replaces and later pages append, so 10 rows from page 1 and 10 from page 2 give
        // 20.
        if (p == 1) {
            lists.clear();
        }
        lists.addAll(beans);
        adapter.setNewData(lists);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void addSuccess(EmoticonBean emoticonBean) {
        // A null bean skips the cache update, but the list is still refreshed below.
        if (emoticonBean != null) {
            // The cache is one JSON array string under a fixed key; it is read, extended by one
            // bean and written back whole.
            String emojiconListCach = MMKV.defaultMMKV().decodeString("MyEmojiconCach");
            if (TextUtils.isEmpty(emojiconListCach)) {
                List<EmoticonBean> emoticonBeans = new ArrayList<>();
                emoticonBeans.add(emoticonBean);
                MMKV.defaultMMKV().encode("MyEmojiconCach", JSON.toJSONString(emoticonBeans));
            } else {
                // A null parse result becomes a new list, so a cache holding two beans ends up
                // with three, and an unusable one ends up with one.
                List<EmoticonBean> emoticonBeans = JSON.parseArray(emojiconListCach, EmoticonBean.class);
                if (emoticonBeans == null || emoticonBeans.isEmpty())
                    emoticonBeans = new ArrayList<>();
                emoticonBeans.add(emoticonBean);
                MMKV.defaultMMKV().encode("MyEmojiconCach", JSON.toJSONString(emoticonBeans));
            }

        }

        // The refresh reloads page 1 so the add button's state comes from the server.
        mRefreshLayout.autoRefresh();
    }

}
