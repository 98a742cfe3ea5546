/*
 * Connects GreetActivity's three edit fields and its right-hand label to views found under a root
 * view. Debounced clicks on the label go to onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. unbind clears every field and the click listener, and works
 * only once: a second call throws IllegalStateException.
 */
package com.dorromex.qxun.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class GreetActivity_ViewBinding implements Unbinder {
  private GreetActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's tvRight field has been
   * cleared.
   */
  private View viewTvRight;

  @UiThread
  public GreetActivity_ViewBinding(GreetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetActivity_ViewBinding(final GreetActivity target, View source) {
    this.target = target;

    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etTags = Utils.findRequiredViewAsType(source, R.id.et_tags, "field 'etTags'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    View view;
    // The label is looked up once and used for both the tvRight field and the click listener; the
    // message names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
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
    GreetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.etRemark = null;
    target.etTags = null;
    target.etDesc = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
