// Stand-in for SuperRecyclerView: a RecyclerView inside a SwipeRefreshLayout, plus a "more"
// progress line at the bottom. When the list is scrolled (or laid out) so that at most
// itemsBeforeMore items are left after the last visible one, the more-listener is asked once;
// the next adapter change ends that load (progress hidden, refreshing stopped).
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds its own RecyclerView and SwipeRefreshLayout in code and checks for the list's end before
 * passing scroll events on to the external listener. The adapter observer is the only thing that
 * clears loadingMore.
 */
public class SuperRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final TextView moreProgress;
    private OnMoreListener moreListener;
    private int itemsBeforeMore = 10;
    private boolean loadingMore;
    private RecyclerView.OnScrollListener externalScrollListener;
    private RecyclerView.Adapter<?> adapter;
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Only onChanged is overridden, so notifyItemRangeInserted and similar calls leave
        // loadingMore set and the progress line shown here. SuperRecyclerView ends the load on
        // those range notifications too.
        @Override
        public void onChanged() {
            loadingMore = false;
            hideMoreProgress();
            swipeToRefresh.setRefreshing(false);
        }
    };

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.setEnabled(false);
        recyclerView = new RecyclerView(context);
        swipeToRefresh.addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        moreProgress = new TextView(context);
        moreProgress.setText("正在加载...");
        moreProgress.setTextColor(Color.GRAY);
        moreProgress.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        moreProgress.setPadding(0, padding, 0, padding);
        moreProgress.setVisibility(GONE);
        addView(moreProgress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                askForMoreIfNearEnd();
                if (externalScrollListener != null) {
                    externalScrollListener.onScrolled(rv, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (externalScrollListener != null) {
                    externalScrollListener.onScrollStateChanged(rv, newState);
                }
            }
        });
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public View getMoreProgressView() {
        return moreProgress;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(newAdapter);
    }

    /** Pull-to-refresh calls listener (and is only enabled once a listener is set). */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(listener != null);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        externalScrollListener = listener;
    }

    /** Touches on the list go to listener first. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        recyclerView.setOnTouchListener(listener);
    }

    public void setupMoreListener(OnMoreListener listener, int max) {
        moreListener = listener;
        itemsBeforeMore = max;
    }

    public void hideMoreProgress() {
        moreProgress.setVisibility(GONE);
    }

    private void askForMoreIfNearEnd() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager, and so its subclass GridLayoutManager, is handled. With a
        // StaggeredGridLayoutManager the listener is never asked here, unlike SuperRecyclerView,
        // which also handles staggered grids.
        if (moreListener == null || loadingMore || adapter == null || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int total = adapter.getItemCount();
        int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (total > 0 && lastVisible != RecyclerView.NO_POSITION && total - lastVisible <= itemsBeforeMore) {
            loadingMore = true;
            moreProgress.setVisibility(VISIBLE);
            moreListener.onMoreAsked(total, itemsBeforeMore, lastVisible);
        }
    }
}
