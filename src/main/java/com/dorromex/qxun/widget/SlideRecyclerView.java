/*
 * Lets a row of the list slide left to reveal a menu while vertical scrolling keeps working.
 * onInterceptTouchEvent follows each gesture and decides, once the finger has moved past the touch
 * slop, whether it is a horizontal slide on the touched row. From then on onTouchEvent scrolls
 * that row within its menu width and snaps it open or shut on release. slideRow, the start point
 * and sliding carry state between the two methods. slideRow stays set after the gesture, so a
 * later touch on another row can close it.
 */
package com.dorromex.qxun.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list whose rows slide left to show a menu: the row is a ViewGroup whose last child (the
 * delete button) lies beyond its right edge; a left swipe scrolls the row by up to that child's
 * width and it stays open past half of it. Touching another row or {@link #closeMenu()} closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private ViewGroup slideRow;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void closeMenu() {
        if (slideRow != null) {
            slideRow.scrollTo(0, 0);
        }
    }

    /**
     * A row with one child or none has no menu, so a width of 0 keeps it from sliding.
     */
    private static int menuWidth(ViewGroup row) {
        return row.getChildCount() > 1 ? row.getChildAt(row.getChildCount() - 1).getWidth() : 0;
    }

    private View rowUnder(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Touch points are in view coordinates; adding the scroll offset lets them be compared
            // with child bounds.
            float cx = x + getScrollX(), cy = y + getScrollY();
            if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Called first on every event so RecyclerView keeps tracking the gesture; once it claims a
        // scroll, no slide can start.
        boolean scrolling = super.onInterceptTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                View row = rowUnder(e.getX(), e.getY());
                if (row != slideRow) {
                    closeMenu();
                    slideRow = row instanceof ViewGroup ? (ViewGroup) row : null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // Example: with touchSlop 8, a move of 20 right and 5 down starts a slide; 20
                // right and 30 down does not.
                if (!sliding && !scrolling && slideRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    lastX = e.getX();
                }
                break;
            default:
                break;
        }
        return sliding || scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding) {
            return super.onTouchEvent(e);
        }
        int max = menuWidth(slideRow);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging left scrolls the row right. With scroll 0, lastX 300 and the finger at
                // 260, x is 40, then it is clamped between 0 and the menu width.
                int x = (int) (slideRow.getScrollX() + lastX - e.getX());
                slideRow.scrollTo(Math.max(0, Math.min(max, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a menu 160 wide, a scroll over 80 snaps fully open and anything less
                // closes.
                slideRow.scrollTo(slideRow.getScrollX() > max / 2 ? max : 0, 0);
                sliding = false;
                break;
            default:
                break;
        }
        return true;
    }
}
