/*
 * Callback pair for item presses by position; the long-press method returns a boolean.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.listener;

public interface RecycleViewItemListener{
    void onItemClick(int position);
    boolean onItemLongClick(int position);
}
