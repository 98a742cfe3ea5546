/*
 * A small horizontal popup with two text buttons built in code, whose labels come from the
 * ActionItem list. getmActionItems hands out that list, and update copies each item's title onto
 * its button. A title changed in the list therefore shows after the next update or
 * showPopupWindow. A tap dismisses the popup first, then passes the item and its index to the
 * listener.
 */
package com.dorromex.qxun.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorromex.qxun.ui.main.find.friendcircle.bean.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态右下角的弹出菜单：第 0 项“赞”或“取消”，第 1 项“评论”；点一项先关菜单再告诉监听者。
 */
public class SnsPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final List<ActionItem> mActionItems = new ArrayList<>();
    /**
     * Kept in the same order as mActionItems, so index i in one list matches index i in the other.
     */
    private final List<TextView> itemViews = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(0xFF4C4C4C);
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));
        for (int i = 0; i < mActionItems.size(); i++) {
            // Copied to a final local so each click handler reports its own index.
            final int position = i;
            TextView item = new TextView(context);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setMinWidth((int) (72 * density));
            item.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(mActionItems.get(position), position);
                    }
                }
            });
            itemViews.add(item);
            root.addView(item);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fills in the button labels, which are empty until now.
        update();
    }

    public List<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /** 把各项的标题重新写到菜单上 */
    @Override
    public void update() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setText(mActionItems.get(i).mTitle);
        }
        super.update();
    }

    /** 在按钮左侧弹出 */
    public void showPopupWindow(View anchor) {
        update();
        // A call while the popup is showing closes it instead, so the same button toggles it.
        if (isShowing()) {
            dismiss();
            return;
        }
        // Measured before showing, because its size is needed to place it.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup's right edge meets the anchor's left edge, and their centres line up. Anchor
        // top 500, anchor height 40 and popup height 80 give y = 500 - 20 = 480.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getContentView().getMeasuredWidth(),
                location[1] - (getContentView().getMeasuredHeight() - anchor.getHeight()) / 2);
    }
}
