/*
 * Wires PayPwdActivity's two password fields and its submit button, routes taps to onViewClicked,
 * and clears everything again in unbind. The one-argument form binds against the activity's decor
 * view.
 */
package com.dorromex.qxun.ui.main.Mine.paypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

/**
 * Binds the two password fields and routes the submit button to onViewClicked.
 */
public class PayPwdActivity_ViewBinding implements Unbinder {
  private PayPwdActivity target;

  /**
   * Held only so that unbind can remove the listener.
   */
  private View viewBtnSubmit;

  @UiThread
  public PayPwdActivity_ViewBinding(PayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPwdActivity_ViewBinding(final PayPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view is not an EditText.
    target.etPayPwd = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd, "field 'etPayPwd'", EditText.class);
    target.etPayPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd_again, "field 'etPayPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    // Debounced, so rapid repeat taps on submit are filtered before onViewClicked.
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
    PayPwdActivity target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPayPwd = null;
    target.etPayPwdAgain = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
