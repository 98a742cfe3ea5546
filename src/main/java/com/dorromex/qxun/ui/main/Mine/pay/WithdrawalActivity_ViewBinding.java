/*
 * Connects WithdrawalActivity's views to its fields when constructed and disconnects them in
 * unbind. Seven views are only looked up and cast. Three clickable views also get a debouncing
 * listener that passes the clicked view on, and they are kept in this object's own fields so
 * unbind can remove those listeners. Construct this only after the content view is set, because
 * every lookup requires its id to be present.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

/**
 * Binds the withdrawal form and routes back, submit and tv_pwd to onViewClicked.
 */
public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  /**
   * Kept apart from the target's fields so the listeners can still be removed after those fields
   * are set to null.
   */
  private View viewImgBack;
  private View viewSubmit;
  private View viewTvPwd;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    // Reused in turn for each of the three clickable views.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.accountRecycle = Utils.findRequiredViewAsType(source, R.id.account_recycle, "field 'accountRecycle'", RecyclerView.class);
    // Looked up first as a plain View so a listener can be attached, then cast for the field. The
    // description string is used in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops a click that comes before the previous one has been handled
    // and reset, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onViewClicked can tell the three views apart by their
        // ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tv_pwd' and method 'onViewClicked'");
    target.tv_pwd = Utils.castView(view, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    viewTvPwd = view;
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
    WithdrawalActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.tv_yue = null;
    target.tv_describe = null;
    target.etPrice = null;
    target.tv_money = null;
    target.accountRecycle = null;
    target.imgBack = null;
    target.submit = null;
    target.tv_pwd = null;

    // Removing the listeners means clicks on these views can no longer call into the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewTvPwd.setOnClickListener(null);
    viewTvPwd = null;
  }
}
