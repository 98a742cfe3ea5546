/*
 * Connects AdminUpActivity's @BindView fields and @OnClick handler to the views of a layout, and
 * clears them again. The constructor looks up each required view by id, casts it to the field's
 * type, and sends clicks on img_back, tv_right_blue and ll_1 to onViewClicked through debouncing
 * listeners. unbind nulls the fields and removes those three listeners.
 */
package com.dorromex.qxun.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class AdminUpActivity_ViewBinding implements Unbinder {
  private AdminUpActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners installed on them.
   */
  private View imgBackView;
  private View tvRightBlueView;
  private View llOneView;

  @UiThread
  public AdminUpActivity_ViewBinding(AdminUpActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminUpActivity_ViewBinding(final AdminUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    tvRightBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // ll_1 has a click binding but no field, so the view is looked up but not cast or stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onViewClicked'");
    llOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminUpActivity target = this.target;
    // A second unbind fails at once instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRightBlue = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvAdmin = null;
    target.mListView = null;
    target.ivAdd = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightBlueView.setOnClickListener(null);
    tvRightBlueView = null;
    llOneView.setOnClickListener(null);
    llOneView = null;
  }
}
