/*
 * Uses ButterKnife to fill RedActivity's view fields from a view tree and to send clicks on five
 * views to target.onViewClicked. The constructor looks up each view by id, fails at once if one is
 * missing or of the wrong type, and keeps its own references to the clickable views. unbind
 * removes those listeners, clears the target's fields, and may run only once.
 */
package com.dorromex.qxun.ui.main.contact.red;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;
import com.dorromex.qxun.widget.AmountEditText;

/**
 * Binds the red-packet form and routes the back arrow, the three payment rows and the send button to
 * onViewClicked.
 */
public class RedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call and
   * throw.
   */
  private RedActivity target;
  /**
   * Held apart from the target's fields so unbind can remove the listeners; img_back and btn_1
   * have no field in the target at all.
   */
  private View viewRlYu;
  private View viewRlWechat;
  private View viewRlAlipay;
  private View viewImgBack;
  private View viewBtn1;

  @UiThread
  public RedActivity_ViewBinding(RedActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedActivity_ViewBinding(final RedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is not found
    // or the view is not of the class given.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", AmountEditText.class);
    target.cbYe = Utils.findRequiredViewAsType(source, R.id.cb_ye, "field 'cbYe'", CheckBox.class);
    target.cbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    target.tvYu = Utils.findRequiredViewAsType(source, R.id.tv_yu, "field 'tvYu'", TextView.class);
    target.et_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'et_count'", EditText.class);
    target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    target.llRedCount = Utils.findRequiredViewAsType(source, R.id.ll_red_count, "field 'llRedCount'", LinearLayout.class);
    // The same view is stored in rlYu and also given a click listener; the description string is
    // used only in the error message.
    view = Utils.findRequiredView(source, R.id.rl_yu, "field 'rlYu' and method 'onViewClicked'");
    target.rlYu = Utils.castView(view, R.id.rl_yu, "field 'rlYu'", RelativeLayout.class);
    viewRlYu = view;
    // ButterKnife's DebouncingOnClickListener shares one flag across all instances and ignores
    // clicks until the next frame after an accepted one, so a fast double tap on any two of these
    // views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views call the same method, which must tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    viewRlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    viewRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onViewClicked'");
    viewBtn1 = view;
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
    RedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields are null, so touching them after unbind throws
    // NullPointerException.
    target.tvTitle = null;
    target.etPrice = null;
    target.cbYe = null;
    target.cbWechat = null;
    target.cbAlipay = null;
    target.tvYu = null;
    target.et_count = null;
    target.etContext = null;
    target.llRedCount = null;
    target.rlYu = null;
    target.rlWechat = null;
    target.rlAlipay = null;

    // Listeners are removed before the references are dropped, so a click arriving later cannot
    // reach onViewClicked on a cleared target.
    viewRlYu.setOnClickListener(null);
    viewRlYu = null;
    viewRlWechat.setOnClickListener(null);
    viewRlWechat = null;
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
  }
}
