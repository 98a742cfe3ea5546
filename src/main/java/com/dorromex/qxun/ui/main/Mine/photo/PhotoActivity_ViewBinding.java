/*
 * Wires PhotoActivity's annotated fields and its click handler to the views found in a layout, and
 * undoes that wiring on unbind. The constructor looks up each view by id, stores it into the
 * activity's fields and attaches click listeners for the two tabs. unbind nulls those fields and
 * listeners and can run only once.
 */
package com.dorromex.qxun.ui.main.Mine.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * Both tab views are kept here so unbind can detach their click listeners.
   */
  private View view2131231892;

  private View view2131231938;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // With no source view given, views are looked up under the activity window's decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description names both the field and the
    // click method in the error.
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tv_photo' and method 'onClick'");
    target.tv_photo = Utils.castView(view, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    view2131231892 = view;
    // The debouncing listener drops a second click arriving before the first is processed, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClick'");
    target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
    view2131231938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The underline views are bound as plain Views, with no cast.
    target.view_one = Utils.findRequiredView(source, R.id.view_one, "field 'view_one'");
    target.view_two = Utils.findRequiredView(source, R.id.view_two, "field 'view_two'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // target is cleared below, so a second unbind call fails here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_photo = null;
    target.tv_video = null;
    target.viewpager = null;
    target.view_one = null;
    target.view_two = null;

    // Clearing the listeners drops their references to the activity.
    view2131231892.setOnClickListener(null);
    view2131231892 = null;
    view2131231938.setOnClickListener(null);
    view2131231938 = null;
  }
}
