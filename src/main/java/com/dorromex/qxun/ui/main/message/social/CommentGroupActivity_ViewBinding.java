/*
 * Binds the activity's rv and mRefreshLayout fields to the views with ids rv and refreshLayout,
 * and clears them again on unbind. Binding must happen before the fields are used, and unbind may
 * run only once per binding.
 */
package com.dorromex.qxun.ui.main.message.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorromex.qxun.R;

public class CommentGroupActivity_ViewBinding implements Unbinder {
  private CommentGroupActivity target;

  @UiThread
  public CommentGroupActivity_ViewBinding(CommentGroupActivity target) {
    // With no view given, lookups search the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentGroupActivity_ViewBinding(CommentGroupActivity target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing or the view is of the wrong type, instead of
    // failing later on use.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentGroupActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
  }
}
