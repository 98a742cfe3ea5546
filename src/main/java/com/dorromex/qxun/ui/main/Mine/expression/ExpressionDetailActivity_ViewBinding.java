/*
 * Binds ExpressionDetailActivity's list view into its rv field when constructed, and sets it back
 * to null on unbind.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class ExpressionDetailActivity_ViewBinding implements Unbinder {
  private ExpressionDetailActivity target;

  @UiThread
  public ExpressionDetailActivity_ViewBinding(ExpressionDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressionDetailActivity_ViewBinding(ExpressionDetailActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressionDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
