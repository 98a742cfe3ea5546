/*
 * Attaches one debounced click listener to each of the three setting rows, all calling
 * onViewClicked with the tapped view, and removes them in unbind. No activity fields are set, so
 * binding only adds listeners.
 */
package com.dorromex.qxun.ui.main.Mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The three rows are held here so that unbind can remove their listeners; the activity itself
   * has no field for them.
   */
  private View viewLayoutBlack;
  private View viewLayoutFeedback;
  private View viewLayoutPhone;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredView throws at bind time if a row id is missing from the layout.
    viewLayoutBlack = Utils.findRequiredView(source, R.id.layout_black, "method 'onViewClicked'");
    viewLayoutBlack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    viewLayoutFeedback = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onViewClicked'");
    viewLayoutFeedback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewLayoutPhone = Utils.findRequiredView(source, R.id.layout_phone, "method 'onViewClicked'");
    viewLayoutPhone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read directly, since there are no target fields to clear; a second call still
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLayoutBlack.setOnClickListener(null);
    viewLayoutBlack = null;
    viewLayoutFeedback.setOnClickListener(null);
    viewLayoutFeedback = null;
    viewLayoutPhone.setOnClickListener(null);
    viewLayoutPhone = null;
  }
}
