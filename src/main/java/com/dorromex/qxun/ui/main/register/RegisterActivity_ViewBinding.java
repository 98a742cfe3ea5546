/*
 * Connects RegisterActivity's phone field and avatar image, and sends clicks on the avatar image
 * and the code button to the activity's OnClick method. Each click goes through a
 * DebouncingOnClickListener. The two clicked views are kept in fields so unbind can remove their
 * listeners. A missing or wrongly typed view throws during construction, and the message names the
 * field or method.
 */
package com.dorromex.qxun.ui.main.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The avatar image view, kept only so unbind can detach its click listener.
   */
  private View view2131231165;

  /**
   * The code button, kept for the same reason. It is not assigned to any activity field here.
   */
  private View view2131230817;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.et_usertel = Utils.findRequiredViewAsType(source, R.id.et_usertel, "field 'et_usertel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cam, "field 'iv_cam' and method 'OnClick'");
    target.iv_cam = Utils.castView(view, R.id.iv_cam, "field 'iv_cam'", ImageView.class);
    view2131231165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btn_code gets only a click binding here. The activity looks it up itself with findViewById.
    view = Utils.findRequiredView(source, R.id.btn_code, "method 'OnClick'");
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_usertel = null;
    target.iv_cam = null;

    // Removing the listeners stops either view from calling back into a finished activity.
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
  }
}
