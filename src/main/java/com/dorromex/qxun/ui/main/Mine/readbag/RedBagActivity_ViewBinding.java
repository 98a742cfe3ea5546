/*
 * Looks up RedBagActivity's back icon, title, right-hand text, tabs and pager and stores them in
 * its fields; unbind nulls the same five.
 */
package com.dorromex.qxun.ui.main.Mine.readbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

/**
 * Binds the title bar, the month picker text, the tabs and the pager (listeners are set in code).
 */
public class RedBagActivity_ViewBinding implements Unbinder {
  private RedBagActivity target;

  @UiThread
  public RedBagActivity_ViewBinding(RedBagActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as source, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedBagActivity_ViewBinding(final RedBagActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the layout lacks the id or holds a view of another type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightBlue = Utils.findRequiredViewAsType(source, R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBagActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRightBlue = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
