/*
 * Looks up MineFragment's four view fields and six clickable views in an inflated layout, and
 * releases them in unbind. Each clickable view gets a DebouncingOnClickListener that forwards to
 * MineFragment.onClick, and the view is kept in a field for that purpose. unbind then uses those
 * fields to detach the listeners and clears the fragment's view fields. The constructor must run
 * first, and unbind can succeed only once.
 */
package com.dorromex.qxun.ui.main.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private MineFragment target;

  /**
   * These six views are kept only so unbind can remove their listeners.
   */
  private View llMyInfoView;
  private View tvSettingView;
  private View layoutPayView;
  private View txtCollectView;
  private View txtPhotoView;
  private View txtExpressionView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view has another type; the quoted text names the field in that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RoundedImageView.class);
    target.iv_ercode = Utils.findRequiredViewAsType(source, R.id.iv_ercode, "field 'iv_ercode'", ImageView.class);
    // The "method 'onClick'" text names the handler in the error message if this id is not found.
    view = Utils.findRequiredView(source, R.id.llMyInfo, "method 'onClick'");
    llMyInfoView = view;
    // The debouncing listener ignores a click that arrives before ButterKnife resets its shared
    // flag on the main thread, so quick taps on different bound views count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pay, "method 'onClick'");
    layoutPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_collect, "method 'onClick'");
    txtCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_photo, "method 'onClick'");
    txtPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_expression, "method 'onClick'");
    txtExpressionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else so a repeat call is caught by the check above.
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.tvName = null;
    target.tvAccount = null;
    target.ivHeader = null;
    target.iv_ercode = null;

    // Removing each listener drops the anonymous class, which holds a reference to the fragment.
    llMyInfoView.setOnClickListener(null);
    llMyInfoView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    layoutPayView.setOnClickListener(null);
    layoutPayView = null;
    txtCollectView.setOnClickListener(null);
    txtCollectView = null;
    txtPhotoView.setOnClickListener(null);
    txtPhotoView = null;
    txtExpressionView.setOnClickListener(null);
    txtExpressionView = null;
  }
}
