package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of a list row: inflates its layout once, finds its views, then is refreshed per item.
 */
public abstract class TViewHolder {
    protected View view;
    protected Context context;

    protected abstract int getResId();

    protected abstract void inflate();

    public abstract void refresh(Object item);

    /** Inflates the row, lets the subclass find its views and returns the row. */
    public View getView(LayoutInflater inflater) {
        // The context is set before inflate() runs, so subclasses can use it while finding their
        // views.
        context = inflater.getContext();
        // With no parent passed, layout_ attributes on the layout's root are not applied.
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }
}
