/*
 * Callback that receives the int position of a clicked item.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.spannable;

public interface ISpanClick {
    void onClick(int position);
}
