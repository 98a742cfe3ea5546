/*
 * Binds the three input fields and btnCode on FindPassActivity. Taps on btn_code, img_back and
 * btn_login all go to its onViewClicked, which branches on the view id. FindPassActivity's
 * ButterKnife.bind call reaches this class by ButterKnife's naming convention. unbind reverses the
 * work: it nulls the activity's fields, then detaches the three listeners through references kept
 * in this binding.
 */
package com.dorromex.qxun.ui.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class FindPassActivity_ViewBinding implements Unbinder {
  private FindPassActivity target;

  private View viewBtnCode;
  private View viewImgBack;
  private View viewBtnLogin;

  @UiThread
  public FindPassActivity_ViewBinding(FindPassActivity target) {
    // Searches the window's decor view, so loadViewLayout's setContentView must come before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassActivity_ViewBinding(final FindPassActivity target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.et_usertel, "field 'username'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // A single lookup fills the btnCode field and also receives the click listener. Its
    // description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    viewBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back and btn_login have click handling but no field on the activity, so only this
    // binding holds them.
    viewImgBack = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // Debounced like the other listeners, so a quick double tap on back calls finish only once.
    viewImgBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewBtnLogin = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    // Debouncing here also keeps a quick double tap from posting findPwdSave twice.
    viewBtnLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPassActivity target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice throws rather than
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.et_code = null;
    target.et_password = null;
    target.btnCode = null;

    // Listeners are removed after the fields are nulled, using the references kept here, so the
    // views no longer hold the activity.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
