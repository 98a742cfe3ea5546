/*
 * Connects PayActivity to its layout with ButterKnife. The constructor looks up tv_money_count and
 * five clickable views inside the given root, and routes their clicks to PayActivity.onClick
 * through DebouncingOnClickListener, which filters out rapid repeat clicks. The one-argument
 * constructor uses the window's decor view as the root. unbind reverses all of this and may run
 * only once.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Each clickable view is kept in a field so that unbind can detach its listener later.
   */
  private View view2131231960;

  private View view2131231948;

  private View view2131231251;

  private View view2131231899;

  private View view2131231895;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is not in the given view tree; the quoted text
    // names the field or method in that error.
    target.tv_money_count = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tv_money_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_zhangdan, "method 'onClick'");
    view2131231960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the five listeners calls the same onClick, which tells the views apart by
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_bankcard, "method 'onClick'");
    view2131231948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_money, "method 'onClick'");
    view2131231251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_redbag, "method 'onClick'");
    view2131231899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "method 'onClick'");
    view2131231895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and the five listeners removes the references from the views back to the
    // activity.
    target.tv_money_count = null;

    view2131231960.setOnClickListener(null);
    view2131231960 = null;
    view2131231948.setOnClickListener(null);
    view2131231948 = null;
    view2131231251.setOnClickListener(null);
    view2131231251 = null;
    view2131231899.setOnClickListener(null);
    view2131231899 = null;
    view2131231895.setOnClickListener(null);
    view2131231895 = null;
  }
}
