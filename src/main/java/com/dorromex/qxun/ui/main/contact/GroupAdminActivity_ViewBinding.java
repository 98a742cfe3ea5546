/*
 * Connects GroupAdminActivity's views and taps to the activity. The constructor looks up five
 * views into the activity's fields and gives seven clickable rows and labels a listener that sends
 * every tap to onViewClicked, keeping each clicked view in a field. unbind undoes this by clearing
 * the fields and removing those listeners. Each view must exist in the layout passed as source, or
 * the lookup fails.
 */
package com.dorromex.qxun.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class GroupAdminActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private GroupAdminActivity target;

  /**
   * Each clickable view is kept only so unbind can later remove its listener.
   */
  private View view2131231570;

  private View view2131231573;

  private View view2131231569;

  private View view2131231914;

  private View view2131231793;

  private View view2131231822;

  private View view2131231886;

  @UiThread
  public GroupAdminActivity_ViewBinding(GroupAdminActivity target) {
    // With no root given, the window's decor view is searched, so the activity must already have
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAdminActivity_ViewBinding(final GroupAdminActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // source or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.iv_jinyan = Utils.findRequiredViewAsType(source, R.id.iv_jinyan, "field 'iv_jinyan'", ImageView.class);
    target.ivMem = Utils.findRequiredViewAsType(source, R.id.iv_mem, "field 'ivMem'", ImageView.class);
    target.tvRightBlue = Utils.findRequiredViewAsType(source, R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_group_msg, "method 'onViewClicked'");
    view2131231570 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jinyan, "method 'onViewClicked'");
    view2131231573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_mem, "method 'onViewClicked'");
    view2131231569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_admin, "method 'onViewClicked'");
    view2131231793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_specify, "method 'onViewClicked'");
    view2131231914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    view2131231822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_owner, "method 'onViewClicked'");
    view2131231886 = view;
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
    GroupAdminActivity target = this.target;
    // A second unbind throws instead of clearing fields on an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivMsg = null;
    target.iv_jinyan = null;
    target.ivMem = null;
    target.tvRightBlue = null;

    // Listeners are removed so that the views no longer call back into the activity.
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
    view2131231573.setOnClickListener(null);
    view2131231573 = null;
    view2131231569.setOnClickListener(null);
    view2131231569 = null;
    view2131231793.setOnClickListener(null);
    view2131231793 = null;
    view2131231914.setOnClickListener(null);
    view2131231914 = null;
    view2131231822.setOnClickListener(null);
    view2131231822 = null;
    view2131231886.setOnClickListener(null);
    view2131231886 = null;
  }
}
