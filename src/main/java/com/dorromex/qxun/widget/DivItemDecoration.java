/*
 * Draws a flat divider of fixed height under list rows. getItemOffsets reserves the space under
 * each row, and onDraw paints a rectangle into that same space.
 */
package com.dorromex.qxun.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分隔线：每项下方 height 像素；drawLast 为 false 时最后一项下面不画。
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final boolean drawLast;
    private final Paint paint = new Paint();

    public DivItemDecoration(int height, boolean drawLast) {
        this.height = height;
        this.drawLast = drawLast;
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Last is judged by index among children attached right now, not by adapter position.
        boolean last = parent.indexOfChild(view) == parent.getChildCount() - 1;
        // Only the bottom gets space; with height 2 each row but possibly the last gets 2 px under
        // it.
        outRect.set(0, 0, 0, last && !drawLast ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // With three rows and drawLast false, lines are drawn under the first two only.
            if (i == parent.getChildCount() - 1 && !drawLast) break;
            // The line spans the row's own left and right edges, starting at its bottom.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
