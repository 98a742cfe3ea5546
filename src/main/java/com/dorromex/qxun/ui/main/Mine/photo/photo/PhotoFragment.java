/*
 * Shows the user's album as a pull-to-refresh, paged list. Refresh resets the page counter p to 1,
 * and load-more increments it; either then asks the presenter for that page with type 0. The
 * presenter answers through showPhoto or onError, which use p to decide whether to replace or
 * append and to undo a failed page step. onResume triggers a refresh each time the fragment
 * resumes.
 */
package com.dorromex.qxun.ui.main.Mine.photo.photo;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment implements PhotoContract.View {
    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Page number of the latest request, starting at 1; shared between the listeners and the
     * result callbacks.
     */
    int p = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    PhotoAdapter adapter;
    /**
     * The adapter holds this same list, so results are merged into it before the adapter is given
     * it again.
     */
    List<PhotoBean> lists = new ArrayList<>();
    PhotoContract.Presenter presenter;

    @Override
    public View getLayout(LayoutInflater inflater) {
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.fargment_photo, null);
        unbinder = ButterKnife.bind(this, view);

        adapter = new PhotoAdapter(lists);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    protected void processLogic() {
        // Created here before the listeners that call it are registered; onDestroyView detaches
        // it.
        presenter = new PhotoPresenter(getActivity());
        presenter.attachView(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                p = 1;
                presenter.photoAlbum(0, p);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                p++;
                presenter.photoAlbum(0, p);
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh animation and fires the refresh listener, reloading page 1 on every
        // resume.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showPhoto(List<PhotoBean> list) {
        // Both are finished because the same callback serves refresh and load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();

        // Page 1 replaces the list and later pages are appended; e.g. after pages 1 and 2 the list
        // holds both pages' entries.
        if (p == 1) {
            lists.clear();
        }
        lists.addAll(list);
        adapter.setNewData(lists);
    }

    @Override
    public void onError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // Rolls back the load-more increment so the next load-more retries the same page; p never
        // drops below 1 here.
        if (p > 1) p--;
    }

    @Override
    public void onEmpty() {

    }

}
