// Stand-in for SmartRefreshLayout 1.0: a vertical layout around its content (the children from
// XML; a MATCH_PARENT-high child takes the room left), with a header line shown while refreshing
// and a footer line shown while loading more.
// - autoRefresh() starts a refresh on the next main-loop turn (so a listener set right after it
//   is the one called), unless a refresh or load-more is already running or pending.
// - Pulling down past a threshold while the content is at its top starts a refresh; pulling up
//   while the content is at its end starts a load-more (when a load-more listener is set).
// - finishRefresh()/finishLoadmore() end them; without a listener a refresh ends at once.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Keeps one State (none, refreshing or loading) that both the public calls and the touch handling
 * check, so a refresh and a load-more never run together. The content never moves with the finger
 * here. SmartRefreshLayout drags its header or footer into view as it follows the pull.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private enum State { NONE, REFRESHING, LOADING }

    private final TextView header;
    private final TextView footer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pendingRefresh = () -> {
        refreshPending = false;
        startRefresh();
    };
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private State state = State.NONE;
    private boolean refreshPending;
    private final int touchSlop;
    private final float triggerDistance;
    private float downX, downY;
    private int pullDirection; // 1 pulling down (refresh), -1 pulling up (load more), 0 none

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        header = indicator(context, "正在刷新...");
        footer = indicator(context, "正在加载...");
    }

    private static TextView indicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = 0;
                lp.weight = 1;
            }
        }
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (state != State.NONE || refreshPending) {
            return false;
        }
        refreshPending = true;
        handler.post(pendingRefresh);
        return true;
    }

    /**
     * Hides the header at once, with no animation. SmartRefreshLayout instead animates the header
     * back out of view.
     */
    public SmartRefreshLayout finishRefresh() {
        if (state == State.REFRESHING) {
            state = State.NONE;
            header.setVisibility(GONE);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        if (state == State.LOADING) {
            state = State.NONE;
            footer.setVisibility(GONE);
        }
        return this;
    }

    private void startRefresh() {
        if (state != State.NONE) {
            return;
        }
        state = State.REFRESHING;
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadmore() {
        if (state != State.NONE || loadmoreListener == null) {
            return;
        }
        state = State.LOADING;
        footer.setVisibility(VISIBLE);
        loadmoreListener.onLoadmore(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(pendingRefresh);
        refreshPending = false;
        super.onDetachedFromWindow();
    }

    // ---- pull gestures ----

    /** Whether some visible view inside the content can still scroll in direction (-1 up, 1 down). */
    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts following a pull once the finger has moved vertically past the touch slop. */
    private void detectPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (state != State.NONE || refreshPending || Math.abs(dy) <= touchSlop
                || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return;
        }
        if (dy > 0 && refreshListener != null && !contentCanScroll(-1)) {
            pullDirection = 1;
        } else if (dy < 0 && loadmoreListener != null && !contentCanScroll(1)) {
            pullDirection = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    detectPull(ev);
                }
                break;
            default:
                break;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    detectPull(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float distance = (ev.getY() - downY) * pullDirection;
                if (pullDirection == 1 && distance >= triggerDistance) {
                    startRefresh();
                } else if (pullDirection == -1 && distance >= triggerDistance) {
                    startLoadmore();
                }
                pullDirection = 0;
                return true;
            default:
                pullDirection = 0;
                return true;
        }
    }
}
