/*
 * Holds only the title text of one popup menu action.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.bean;

/** 弹出菜单的一项（赞/取消、评论） */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
