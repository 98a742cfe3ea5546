/*
 * Lists the user's group chats page by page, with pull-to-refresh and load-more. A non-empty
 * "GroupPick" extra puts the screen in pick mode: a tap returns the group id with result code 30
 * instead of opening the group chat. The presenter loads a page, and showGroupData either replaces
 * the list (page 1) or appends to it, then saves each group's name and logo through DemoHelper. An
 * EventBus event with code 2 reloads the first page.
 */
package com.dorromex.qxun.ui.main.contact;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.contact.adapter.GroupsAdapter;
import com.dorromex.qxun.ui.main.contact.bean.MyGroupBean;
import com.dorromex.qxun.ui.main.contact.contract.GroupContract;
import com.dorromex.qxun.ui.main.contact.presenter.GroupPresenter;
import com.dorromex.qxun.util.EventBusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des:群组
 */

public class MyGroupsActivity extends BaseActivity implements GroupContract.View, OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.ll_search_group)
    LinearLayout llSearchGroup;
    @BindView(R.id.group_recycle)
    RecyclerView groupRecycle;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;

    private GroupContract.Presenter presenter;
    private GroupsAdapter groupsAdapter;
    /**
     * The 1-based page requested last; onError steps it back so a failed load-more can be retried.
     */
    private int page = 1;
    /**
     * Shared with the adapter, so tapped positions index directly into this list.
     */
    private List<MyGroupBean> groupBeanList = new ArrayList<>();
    /**
     * The item count after the last showGroupData; onLoadmore uses it to detect that the last page
     * was short.
     */
    private int mcrrentCount = 0;
    /**
     * A non-empty value enables pick mode in the title and in the item click handling.
     */
    private String type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_groups);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic() {
        type = getIntent().getStringExtra("GroupPick");
        if (TextUtils.isEmpty(type)) {
            setActivityTitle("群聊");
        } else {
            setActivityTitle("选择群聊");
        }
        groupRecycle.setLayoutManager(new LinearLayoutManager(this));
        groupsAdapter = new GroupsAdapter(groupBeanList);
        groupsAdapter.bindToRecyclerView(groupRecycle);
        groupRecycle.setAdapter(groupsAdapter);

        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadmoreListener(this);
        presenter = new GroupPresenter(this, this);
        presenter.getGroupList(page);
        groupsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(type)) { //选择群聊：选中的群交回选人的页面
                    // The caller receives result code 30 with the chosen group's id in the
                    // "GroupId" extra.
                    setResult(30, new Intent().putExtra("GroupId", groupBeanList.get(position).getGroup_emchat_id()));
                    finish();
                    return;
                }
                Intent groupChat = new Intent(MyGroupsActivity.this, ChatActivity.class);
                // Opens the chat with chatType 2, with the group id passed as "userId".
                groupChat.putExtra("chatType", 2);
                groupChat.putExtra("userId", groupBeanList.get(position).getGroup_emchat_id());
                startActivity(groupChat);
                finish();
            }
        });
    }

    @OnClick({R.id.ll_search_group, R.id.tv_create_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search_group:
                break;
            case R.id.tv_create_group:
                startActivity(new Intent(this, GroupPickContactsActivity.class));
                break;
        }
    }

    @Override
    public void showGroupData(List<MyGroupBean> myGroupBeen) {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
        // Page 1 replaces the list, and an empty first page shows the empty layout; later pages
        // are appended.
        if (page == 1) {
            groupBeanList.clear();
            if (myGroupBeen.size() == 0) {
                groupsAdapter.setEmptyView(R.layout.layout_empty);
            }
        }
        groupBeanList.addAll(myGroupBeen);
        groupsAdapter.setNewData(groupBeanList);
        mcrrentCount = groupsAdapter.getData().size();

        //保存群组信息
        for (MyGroupBean myGroupBean : groupBeanList) {
            DemoHelper.saveGroupSingleInfo(myGroupBean.getGroup_emchat_id(), myGroupBean.getGroup_name(), myGroupBean.getGroup_logo());
        }
    }

    @Override
    public void onEmpty() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
    }

    @Override
    public void onError() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
        // Page 1 is never decremented, so a failed refresh retries the first page.
        if (page > 1) page--;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // A full page is treated as 10 items. For example, on page 2 with 17 items, 17 < 20 stops
        // loading; with 20 items, page 3 is requested.
        if (mcrrentCount < page * 10) {
            refreshView.finishLoadmore();
            return;
        }
        page++;
        presenter.getGroupList(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh restarts at page 1, so showGroupData clears the old items.
        page = 1;
        presenter.getGroupList(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventBusUtils.EventMessage event) {
        if (event.getCode() == 2) {
            page = 1;
            presenter.getGroupList(page);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
