/*
 * Connects PhoneActivity to its layout. It fills four view fields and sends clicks from btn_code,
 * img_back and btn_login to the single onViewClicked method, which switches on the view id. unbind
 * clears the fields, detaches the three listeners and throws if called twice.
 */
package com.dorromex.qxun.ui.main.Mine.setting.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  /**
   * Each of these three fields keeps one clickable view so unbind can remove its listener later.
   */
  private View view2131230817;

  private View view2131231135;

  private View view2131230839;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.et_usertel, "field 'username'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // btn_code is looked up once and used both as the btnCode field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    // castView fails with an exception naming the field if the view is not a Button.
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    view2131230817 = view;
    // Debouncing drops rapid repeat taps, so one tap sends at most one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back has no field on the activity; it is found only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131231135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131230839 = view;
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
    PhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above and throw.
    this.target = null;

    target.tvTitle = null;
    target.username = null;
    target.et_code = null;
    target.btnCode = null;

    // Detaching each listener stops the views from keeping the activity alive after unbind.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
