/*
 * Connects MyGroupsActivity's search row, group list and refresh layout to views under a root
 * view. Debounced clicks on the search row and the create-group label both go to the same
 * onViewClicked, which tells them apart by view id. The create-group label gets a listener but no
 * field. The one-argument constructor uses the window's decor view as the root. unbind clears the
 * three fields, removes both listeners, and throws IllegalStateException if called again.
 */
package com.dorromex.qxun.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGroupsActivity_ViewBinding implements Unbinder {
  private MyGroupsActivity target;

  /**
   * These two held views exist only so unbind can remove their click listeners.
   */
  private View view2131231330;

  private View view2131231341;

  @UiThread
  public MyGroupsActivity_ViewBinding(MyGroupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupsActivity_ViewBinding(final MyGroupsActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the llSearchGroup field and the click listener; if the view is
    // missing, the message names both.
    view = Utils.findRequiredView(source, R.id.ll_search_group, "field 'llSearchGroup' and method 'onViewClicked'");
    target.llSearchGroup = Utils.castView(view, R.id.ll_search_group, "field 'llSearchGroup'", LinearLayout.class);
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only to attach the click listener; if it is missing, the error message names the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_create_group, "method 'onViewClicked'");
    view2131231341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupRecycle = Utils.findRequiredViewAsType(source, R.id.group_recycle, "field 'groupRecycle'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchGroup = null;
    target.groupRecycle = null;
    target.refreshView = null;

    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231341.setOnClickListener(null);
    view2131231341 = null;
  }
}
