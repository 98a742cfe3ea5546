/*
 * Binds NewMessActivity's three view fields by id from a root view and nulls them on unbind; the
 * one-argument constructor uses the activity window's decor view as that root.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.newmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewMessActivity_ViewBinding implements Unbinder {
  /**
   * Set on binding and nulled on unbind, which marks the bindings as cleared.
   */
  private NewMessActivity target;

  @UiThread
  public NewMessActivity_ViewBinding(NewMessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMessActivity_ViewBinding(NewMessActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has a
    // different type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
    target.tv_right = null;
  }
}
