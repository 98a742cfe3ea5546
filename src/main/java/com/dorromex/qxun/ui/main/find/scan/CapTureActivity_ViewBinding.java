/*
 * Binds flMyContainer, tvTitle and tvXc on CapTureActivity and sends taps on tv_xc and img_back to
 * the activity's single onViewClicked. That method tells the two taps apart by the view passed in.
 * The binding keeps its own references to both clickable views, so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.dorromex.qxun.ui.main.find.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class CapTureActivity_ViewBinding implements Unbinder {
  private CapTureActivity target;

  private View tvXcView;
  private View imgBackView;

  @UiThread
  public CapTureActivity_ViewBinding(CapTureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CapTureActivity_ViewBinding(final CapTureActivity target, View source) {
    this.target = target;

    View view;
    target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tvXc field and its click listener, and the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tv_xc, "field 'tvXc' and method 'onViewClicked'");
    target.tvXc = Utils.castView(view, R.id.tv_xc, "field 'tvXc'", TextView.class);
    // Kept here because unbind nulls target.tvXc before it removes this view's listener.
    tvXcView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so onViewClicked
    // is not called twice for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back has no field on the activity, so this reference is the only handle unbind has to
    // it.
    imgBackView = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CapTureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMyContainer = null;
    target.tvTitle = null;
    target.tvXc = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes that captured target.
    tvXcView.setOnClickListener(null);
    tvXcView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
