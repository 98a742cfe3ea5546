/*
 * Connects ApplyAddFriendActivity to its layout. It finds tv_right and et_hello in the source
 * view, stores them in the activity's fields and sends debounced clicks on tv_right to
 * onViewClicked. unbind clears these links and can run only once.
 */
package com.dorromex.qxun.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class ApplyAddFriendActivity_ViewBinding implements Unbinder {
  private ApplyAddFriendActivity target;

  private View view2131231902;

  @UiThread
  public ApplyAddFriendActivity_ViewBinding(ApplyAddFriendActivity target) {
    // This form binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAddFriendActivity_ViewBinding(final ApplyAddFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The view is kept so that unbind can remove its click listener.
    view2131231902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etHello = Utils.findRequiredViewAsType(source, R.id.et_hello, "field 'etHello'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAddFriendActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.etHello = null;

    view2131231902.setOnClickListener(null);
    view2131231902 = null;
  }
}
