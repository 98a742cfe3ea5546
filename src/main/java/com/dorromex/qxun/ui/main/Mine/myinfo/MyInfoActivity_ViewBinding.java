/*
 * Connects MyInfoActivity's views to its fields and its click handler. The two-argument
 * constructor looks up each view by id under a source view and stores nine of them in the
 * activity's fields. It gives seven clickable views a listener that passes the clicked view to
 * target.OnClick. Those seven views are also kept here so unbind can detach their listeners.
 * unbind must run once, after binding; it clears the activity's fields and the listeners, and this
 * object cannot be used after that.
 */
package com.dorromex.qxun.ui.main.Mine.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind treats a null value as a sign that it has
   * already run.
   */
  private MyInfoActivity target;

  /**
   * Kept only so unbind can remove the listener set on it. There is one such field for each
   * clickable view, including views the activity has no field for.
   */
  private View view2131231153;

  private View view2131231266;

  private View view2131231293;

  private View view2131231253;

  private View view2131231264;

  private View view2131231227;

  private View view2131231257;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // inflated content and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. Its
    // message names the field from the quoted text, so the layout and the fields must stay in
    // step.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_qcode = Utils.findRequiredViewAsType(source, R.id.tv_qcode, "field 'tv_qcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHeader, "field 'ivHeader' and method 'OnClick'");
    target.ivHeader = Utils.castView(view, R.id.ivHeader, "field 'ivHeader'", RoundedImageView.class);
    view2131231153 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All seven views share one OnClick entry
    // point, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sign, "field 'layout_sign' and method 'OnClick'");
    target.layout_sign = Utils.castView(view, R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
    view2131231266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    // The llHeader id feeds the avatarLayout field; the quoted text is used only to label errors.
    view = Utils.findRequiredView(source, R.id.llHeader, "field 'avatarLayout' and method 'OnClick'");
    target.avatarLayout = Utils.castView(view, R.id.llHeader, "field 'avatarLayout'", LinearLayout.class);
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // layout_nick, layout_sex, layout_address and layout_qcode get a listener but have no activity
    // field, so each view is saved only in this object.
    view = Utils.findRequiredView(source, R.id.layout_nick, "method 'OnClick'");
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sex, "method 'OnClick'");
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'OnClick'");
    view2131231227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qcode, "method 'OnClick'");
    view2131231257 = view;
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
    MyInfoActivity target = this.target;
    // Reading target and nulling it first makes a second unbind throw instead of running again on
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_sign = null;
    target.tv_qcode = null;
    target.ivHeader = null;
    target.tvSex = null;
    target.tv_address = null;
    target.layout_sign = null;
    target.mainLayout = null;
    target.avatarLayout = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer hold the activity through it.
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
    view2131231266.setOnClickListener(null);
    view2131231266 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
    view2131231227.setOnClickListener(null);
    view2131231227 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
  }
}
