/*
 * Wires MoneyActivity's layout into its fields and its withdraw button into onViewClicked, and
 * undoes both in unbind. The one-argument constructor looks views up from the activity's decor
 * view. unbind may be called only once.
 */
package com.dorromex.qxun.ui.main.Mine.pay.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

/**
 * Binds the balance texts and routes the withdraw button to onViewClicked.
 */
public class MoneyActivity_ViewBinding implements Unbinder {
  private MoneyActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewBtnWithdraw;

  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks the id or holds a view of
    // another type.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onViewClicked'");
    viewBtnWithdraw = view;
    // The debouncing listener filters out rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvDescribe = null;

    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;
  }
}
