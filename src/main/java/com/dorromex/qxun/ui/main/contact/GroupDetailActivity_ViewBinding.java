/*
 * Connects GroupDetailActivity's layout to its fields and tap handling. The constructor resolves
 * nineteen views into activity fields and gives ten views a debounced listener that forwards to
 * onViewClicked. Nine of those clickable views are also stored as fields, while the qrcode label
 * is only clickable. Each clickable view is also kept here, so unbind can remove its listener
 * after nulling every bound field; a repeated unbind throws.
 */
package com.dorromex.qxun.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.dorromex.qxun.R;
import com.dorromex.qxun.widget.MyGridView;
import com.makeramen.roundedimageview.RoundedImageView;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; it is null after unbind.
   */
  private GroupDetailActivity target;

  /**
   * The ten clickable views are held here only so unbind can remove their listeners.
   */
  private View view2131231135;

  private View view2131231179;

  private View view2131231317;

  private View view2131230823;

  private View view2131231839;

  private View view2131231862;

  private View view2131231312;

  private View view2131231863;

  private View view2131231578;

  private View view2131231897;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Searches the window's decor view, so this overload works only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView, then
    // cast with castView, so a wrong view type is reported against the field name.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131231135 = view;
    // Every listener calls the same target.onViewClicked, so the activity tells the ten views
    // apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no listener are found and cast in one step; a missing id throws and names the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_group_head, "field 'ivGroupHead' and method 'onViewClicked'");
    target.ivGroupHead = Utils.castView(view, R.id.iv_group_head, "field 'ivGroupHead'", RoundedImageView.class);
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGroupHead = Utils.findRequiredViewAsType(source, R.id.ll_group_head, "field 'llGroupHead'", LinearLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // mswitch and pingbi_message are EaseSwitchButton widgets, bound here without any click
    // listener.
    target.mswitch = Utils.findRequiredViewAsType(source, R.id.mswitch, "field 'mswitch'", EaseSwitchButton.class);
    target.pingbi_message = Utils.findRequiredViewAsType(source, R.id.pingbi_message, "field 'pingbi_message'", EaseSwitchButton.class);
    target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermissions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_permissions, "field 'llPermissions' and method 'onViewClicked'");
    target.llPermissions = Utils.castView(view, R.id.ll_permissions, "field 'llPermissions'", LinearLayout.class);
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_1 and iv_3 are plain image fields with no listener.
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    // The tv_look id binds to the field tvLoogk, and the error text names that same field.
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLoogk' and method 'onViewClicked'");
    target.tvLoogk = Utils.castView(view, R.id.tv_look, "field 'tvLoogk'", TextView.class);
    view2131231862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'll_name' and method 'onViewClicked'");
    target.ll_name = Utils.castView(view, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "field 'tvFind' and method 'onViewClicked'");
    target.tvFind = Utils.castView(view, R.id.tv_find, "field 'tvFind'", TextView.class);
    view2131231839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'TvManage' and method 'onViewClicked'");
    target.TvManage = Utils.castView(view, R.id.tv_manage, "field 'TvManage'", TextView.class);
    view2131231863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    // castView throws if the view with id rl_notice is not a LinearLayout, since the field is
    // declared with that type.
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", LinearLayout.class);
    view2131231578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_qrcode gets only a click listener; no activity field receives this view, so onViewClicked
    // can recognise it only by its id.
    view = Utils.findRequiredView(source, R.id.tv_qrcode, "method 'onViewClicked'");
    view2131231897 = view;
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
    GroupDetailActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, including the fields for views that also had listeners.
    target.imgBack = null;
    target.tvTitle = null;
    target.mGridView = null;
    target.ivGroupHead = null;
    target.llGroupHead = null;
    target.tvGroupName = null;
    target.mswitch = null;
    target.pingbi_message = null;
    target.tvPermissions = null;
    target.llPermissions = null;
    target.btnCreate = null;
    target.iv_1 = null;
    target.iv_3 = null;
    target.tvLoogk = null;
    target.tvAnnouncement = null;
    target.ll_name = null;
    target.tvFind = null;
    target.TvManage = null;
    target.rlNotice = null;

    // Listeners are removed and the held views are dropped, so the views no longer call into the
    // activity.
    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131231862.setOnClickListener(null);
    view2131231862 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
    view2131231839.setOnClickListener(null);
    view2131231839 = null;
    view2131231863.setOnClickListener(null);
    view2131231863 = null;
    view2131231578.setOnClickListener(null);
    view2131231578 = null;
    view2131231897.setOnClickListener(null);
    view2131231897 = null;
  }
}
