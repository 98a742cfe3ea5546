/*
 * Binds ExpressionActivity's refresh layout and list from the layout into its fields when
 * constructed, and sets both back to null on unbind.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpressionActivity_ViewBinding implements Unbinder {
  private ExpressionActivity target;

  @UiThread
  public ExpressionActivity_ViewBinding(ExpressionActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressionActivity_ViewBinding(ExpressionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressionActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rv = null;
  }
}
