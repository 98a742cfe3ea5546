/*
 * Wires a friend profile screen to its layout. The constructor finds seven display views and five
 * clickable ones by id, stores them in the activity's fields, and gives each clickable view a
 * listener that forwards to the activity's onViewClicked; one more view gets a listener but no
 * field. unbind reverses this by clearing the activity's fields and detaching every listener, and
 * it can run only once.
 */
package com.dorromex.qxun.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class FriendUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private FriendUserInfoActivity target;

  /**
   * Each view* field keeps its clickable view after the activity's field is cleared, so unbind can
   * still remove that view's listener.
   */
  private View viewImgBack;

  private View viewTvMoreInfo;

  private View viewLlSetMark;

  private View viewLlSendMsg;

  private View viewLlFriendCircle;

  private View viewImgBackTotal;

  @UiThread
  public FriendUserInfoActivity_ViewBinding(FriendUserInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendUserInfoActivity_ViewBinding(final FriendUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted description when the
    // id is absent or the view has another class, so construction stops at the first mismatch.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvUserQrcode = Utils.findRequiredViewAsType(source, R.id.tv_user_qrcode, "field 'tvUserQrcode'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.circleInfoRecycle = Utils.findRequiredViewAsType(source, R.id.circle_info_recycle, "field 'circleInfoRecycle'", RecyclerView.class);
    target.iv_user_gender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'iv_user_gender'", ImageView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // After one click, DebouncingOnClickListener disables clicks on every debounced view until a
    // runnable posted to the view re-enables them, so a fast second tap is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same onViewClicked, which must tell them apart by the passed
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_info, "field 'tvMoreInfo' and method 'onViewClicked'");
    target.tvMoreInfo = Utils.castView(view, R.id.tv_more_info, "field 'tvMoreInfo'", LinearLayout.class);
    viewTvMoreInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_mark, "field 'llSetMark' and method 'onViewClicked'");
    target.llSetMark = Utils.castView(view, R.id.ll_set_mark, "field 'llSetMark'", LinearLayout.class);
    viewLlSetMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_msg, "field 'llSendMsg' and method 'onViewClicked'");
    target.llSendMsg = Utils.castView(view, R.id.ll_send_msg, "field 'llSendMsg'", LinearLayout.class);
    viewLlSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "field 'llFriendCircle' and method 'onViewClicked'");
    target.llFriendCircle = Utils.castView(view, R.id.ll_friend_circle, "field 'llFriendCircle'", LinearLayout.class);
    viewLlFriendCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back_total gets a listener but no activity field; only viewImgBackTotal holds it.
    view = Utils.findRequiredView(source, R.id.img_back_total, "method 'onViewClicked'");
    viewImgBackTotal = view;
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
    FriendUserInfoActivity target = this.target;
    // A second unbind throws instead of failing later on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from reaching views of a torn-down layout.
    target.imgBack = null;
    target.ivUserHead = null;
    target.tvUserNickname = null;
    target.tvUserQrcode = null;
    target.ivRank = null;
    target.circleInfoRecycle = null;
    target.iv_user_gender = null;
    target.tvUserAddress = null;
    target.tvMoreInfo = null;
    target.llSetMark = null;
    target.llSendMsg = null;
    target.llFriendCircle = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvMoreInfo.setOnClickListener(null);
    viewTvMoreInfo = null;
    viewLlSetMark.setOnClickListener(null);
    viewLlSetMark = null;
    viewLlSendMsg.setOnClickListener(null);
    viewLlSendMsg = null;
    viewLlFriendCircle.setOnClickListener(null);
    viewLlFriendCircle = null;
    viewImgBackTotal.setOnClickListener(null);
    viewImgBackTotal = null;
  }
}
