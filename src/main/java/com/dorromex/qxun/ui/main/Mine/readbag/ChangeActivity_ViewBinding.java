/*
 * Connects ChangeActivity's annotated fields to views found in its layout and wires the back
 * button to onViewClicked; unbind reverses both.
 */
package com.dorromex.qxun.ui.main.Mine.readbag;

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

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  private View view2131231135;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, instead of leaving the
    // field null.
    target.layoutNoDatas = Utils.findRequiredViewAsType(source, R.id.layout_no_datas, "field 'layoutNoDatas'", LinearLayout.class);
    target.recordBalance = Utils.findRequiredViewAsType(source, R.id.record_balance, "field 'recordBalance'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // Kept so unbind can remove the listener attached to it.
    view2131231135 = view;
    // The debouncing listener ignores a tap that closely follows another, so rapid taps do not
    // call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoDatas = null;
    target.recordBalance = null;
    target.smartRefresh = null;

    view2131231135.setOnClickListener(null);
    view2131231135 = null;
  }
}
