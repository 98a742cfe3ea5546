/*
 * Shows a paged list of album videos and opens a detail screen when a thumbnail is tapped. The
 * page number p drives paging: a refresh resets it to 1, a load-more increments it, and both ask
 * VideoPresenter for that page with type 1. The presenter answers with showVideo, which replaces
 * the list on page 1 and appends otherwise, or with onError, which undoes the increment. The list
 * is shared by reference with the adapter.
 */
package com.dorromex.qxun.ui.main.Mine.photo.video;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseFragment;
import com.dorromex.qxun.ui.main.Mine.photo.circledetail.CircleDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements VideoContract.View {

    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    int p = 1;
    VideoAdapter adapter;
    /**
     * The same instance is handed to the adapter and mutated in showVideo, so the adapter and the
     * click handler index the same entries.
     */
    List<VideoBean> list = new ArrayList<>();
    VideoContract.Presenter presenter;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_video, null);
        // Views must be bound before rv is touched below; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);

        adapter = new VideoAdapter(list);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        return root;
    }

    @Override
    protected void processLogic() {
        presenter = new VideoPresenter(getActivity());
        // Attaching gives the presenter a target; before this its callbacks are dropped because
        // mView is null.
        presenter.attachView(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                p = 1;
                presenter.photoAlbum(1, p);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                p++;
                presenter.photoAlbum(1, p);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_photo:
                        Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                        intent.putExtra("community_id", list.get(position).getCommunity_id());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching makes the presenter's null check discard any response that arrives after the
        // views are gone.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers the refresh listener, so page 1 reloads each time the fragment resumes, not
        // only on first display.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // Rolls back a failed load-more: if page 3 failed, p returns to 2 so the next load-more
        // asks for 3 again; page 1 is left alone.
        if (p > 1) p--;
    }

    @Override
    public void showVideo(List<VideoBean> data) {

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();

        // A first-page result replaces old entries and later pages append; setNewData receives the
        // same list object the adapter already holds.
        if (p == 1) {
            list.clear();
        }

        list.addAll(data);
        adapter.setNewData(list);
    }
}
