/*
 * Connects SetUserInfoActivity's layout to its fields and its single click handler. The
 * constructor finds each view by id under the source view, casts it into the matching activity
 * field, and registers a debouncing listener that forwards to onViewClicked. The clicked views are
 * also kept here so unbind can detach their listeners and clear the activity fields. unbind can
 * run only once.
 */
package com.dorromex.qxun.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.dorromex.qxun.R;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  private SetUserInfoActivity target;

  /**
   * One reference per clicked view, held only so unbind can remove its listener. ll_set_tuijian
   * has a listener but no activity field.
   */
  private View llSetMarkClickView;
  private View switchNotHeSeeClickView;
  private View switchNotSeeHimClickView;
  private View switchJionBlackListClickView;
  private View llTousuClickView;
  private View btnDeleteFriendClickView;
  private View llSetTuijianClickView;

  @UiThread
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserInfoActivity_ViewBinding(final SetUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, and
    // castView fails in the same way if the view is not of the expected class.
    view = Utils.findRequiredView(source, R.id.ll_set_mark, "field 'llSetMark' and method 'onViewClicked'");
    target.llSetMark = Utils.castView(view, R.id.ll_set_mark, "field 'llSetMark'", LinearLayout.class);
    llSetMarkClickView = view;
    // Every listener forwards the tapped view to the same onViewClicked, which switches on its id.
    // The debouncing base ignores a second tap until a posted re-enable has run, so a quick double
    // tap does not start two presenter requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_not_he_see, "field 'switchNotHeSee' and method 'onViewClicked'");
    target.switchNotHeSee = Utils.castView(view, R.id.switch_not_he_see, "field 'switchNotHeSee'", EaseSwitchButton.class);
    switchNotHeSeeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_not_see_him, "field 'switchNotSeeHim' and method 'onViewClicked'");
    target.switchNotSeeHim = Utils.castView(view, R.id.switch_not_see_him, "field 'switchNotSeeHim'", EaseSwitchButton.class);
    switchNotSeeHimClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_jion_black_list, "field 'switchJionBlackList' and method 'onViewClicked'");
    target.switchJionBlackList = Utils.castView(view, R.id.switch_jion_black_list, "field 'switchJionBlackList'", EaseSwitchButton.class);
    switchJionBlackListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tousu, "field 'llTousu' and method 'onViewClicked'");
    target.llTousu = Utils.castView(view, R.id.ll_tousu, "field 'llTousu'", LinearLayout.class);
    llTousuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_friend, "field 'btnDeleteFriend' and method 'onViewClicked'");
    target.btnDeleteFriend = Utils.castView(view, R.id.btn_delete_friend, "field 'btnDeleteFriend'", TextView.class);
    btnDeleteFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click handler is bound for this id, so nothing is cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_set_tuijian, "method 'onViewClicked'");
    llSetTuijianClickView = view;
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
    SetUserInfoActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSetMark = null;
    target.switchNotHeSee = null;
    target.switchNotSeeHim = null;
    target.switchJionBlackList = null;
    target.llTousu = null;
    target.btnDeleteFriend = null;

    // Removing each listener drops the anonymous class that holds the activity as target.
    llSetMarkClickView.setOnClickListener(null);
    llSetMarkClickView = null;
    switchNotHeSeeClickView.setOnClickListener(null);
    switchNotHeSeeClickView = null;
    switchNotSeeHimClickView.setOnClickListener(null);
    switchNotSeeHimClickView = null;
    switchJionBlackListClickView.setOnClickListener(null);
    switchJionBlackListClickView = null;
    llTousuClickView.setOnClickListener(null);
    llTousuClickView = null;
    btnDeleteFriendClickView.setOnClickListener(null);
    btnDeleteFriendClickView = null;
    llSetTuijianClickView.setOnClickListener(null);
    llSetTuijianClickView = null;
  }
}
