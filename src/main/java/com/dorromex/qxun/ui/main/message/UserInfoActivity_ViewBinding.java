/*
 * Attaches a full profile screen to its layout. Thirteen clickable views are found, cast and
 * stored in both the activity and this object, and each gets a listener forwarding to
 * onViewClicked. Seventeen display views are then found and cast into the activity. unbind nulls
 * all thirty activity fields, detaches the thirteen listeners and works only once. Every lookup
 * throws on a missing or mistyped view, so a layout change must keep each id and class listed
 * here.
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

/**
 * Binds the profile's views and routes its clickable rows to onViewClicked.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null and throws if it already is.
   */
  private UserInfoActivity target;

  /**
   * One field per clickable view, thirteen in all, so unbind can still remove each listener after
   * the activity's own field is cleared.
   */
  private View viewImgBack;
  private View viewIvUserHead;
  private View viewBtnSetMore;
  private View viewTvDianZan;
  private View viewLlSendMsg;
  private View viewLlSetMark;
  private View viewTvMoreInfo;
  private View viewLlSetFriendDesc;
  private View viewLlFriendCircle;
  private View viewLlSetTag;
  private View viewBtnAddToContract;
  private View viewBtnAddToBlack;
  private View viewBtnTousu;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any root that contains all the ids below.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup; castView checks the found view against the
    // declared class before storing it.
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // Debounced listener: one click disables clicks on all debounced views until a runnable posted
    // to the view re-enables them, so a quick double tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar takes clicks too and reaches onViewClicked the same way as the buttons.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    viewIvUserHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_more, "field 'btnSetMore' and method 'onViewClicked'");
    target.btnSetMore = Utils.castView(view, R.id.btn_set_more, "field 'btnSetMore'", ImageView.class);
    viewBtnSetMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field is tvDianzan while the stored view is viewTvDianZan; both refer to
    // tv_dian_zan.
    view = Utils.findRequiredView(source, R.id.tv_dian_zan, "field 'tvDianzan' and method 'onViewClicked'");
    target.tvDianzan = Utils.castView(view, R.id.tv_dian_zan, "field 'tvDianzan'", TextView.class);
    viewTvDianZan = view;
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
    view = Utils.findRequiredView(source, R.id.ll_set_mark, "field 'llSetMark' and method 'onViewClicked'");
    target.llSetMark = Utils.castView(view, R.id.ll_set_mark, "field 'llSetMark'", LinearLayout.class);
    viewLlSetMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.ll_set_friend_desc, "field 'llSetFriendDesc' and method 'onViewClicked'");
    target.llSetFriendDesc = Utils.castView(view, R.id.ll_set_friend_desc, "field 'llSetFriendDesc'", LinearLayout.class);
    viewLlSetFriendDesc = view;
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
    view = Utils.findRequiredView(source, R.id.ll_set_tag, "field 'llSetTag' and method 'onViewClicked'");
    target.llSetTag = Utils.castView(view, R.id.ll_set_tag, "field 'llSetTag'", LinearLayout.class);
    viewLlSetTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the thirteen listeners calls the single onViewClicked, which must dispatch on the
    // view's id.
    view = Utils.findRequiredView(source, R.id.btn_add_to_contract, "field 'btnAddToContract' and method 'onViewClicked'");
    target.btnAddToContract = Utils.castView(view, R.id.btn_add_to_contract, "field 'btnAddToContract'", TextView.class);
    viewBtnAddToContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_to_black, "field 'btnAddToBlack' and method 'onViewClicked'");
    target.btnAddToBlack = Utils.castView(view, R.id.btn_add_to_black, "field 'btnAddToBlack'", TextView.class);
    viewBtnAddToBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tousu, "field 'btnTousu' and method 'onViewClicked'");
    target.btnTousu = Utils.castView(view, R.id.btn_tousu, "field 'btnTousu'", TextView.class);
    viewBtnTousu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display views are bound after the clickable ones, so if a lookup here throws, the listeners
    // above are already attached.
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.userRemarkName = Utils.findRequiredViewAsType(source, R.id.tv_user_remarkname, "field 'userRemarkName'", TextView.class);
    target.circleInfoRecycle = Utils.findRequiredViewAsType(source, R.id.circle_info_recycle, "field 'circleInfoRecycle'", RecyclerView.class);
    target.mySignature = Utils.findRequiredViewAsType(source, R.id.tv_my_signature, "field 'mySignature'", TextView.class);
    // llSignature, llFriendInfo and strangeUserInfo are containers bound without listeners, so the
    // activity can reach them but their clicks are not routed here.
    target.llSignature = Utils.findRequiredViewAsType(source, R.id.ll_signature, "field 'llSignature'", LinearLayout.class);
    target.llFriendInfo = Utils.findRequiredViewAsType(source, R.id.ll_friend_info, "field 'llFriendInfo'", LinearLayout.class);
    target.strangeUserInfo = Utils.findRequiredViewAsType(source, R.id.strange_user_info, "field 'strangeUserInfo'", LinearLayout.class);
    target.tvUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_signature, "field 'tvUserSignature'", TextView.class);
    target.tvUserQrcode = Utils.findRequiredViewAsType(source, R.id.tv_user_qrcode, "field 'tvUserQrcode'", TextView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.ivUserGender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'ivUserGender'", ImageView.class);
    target.tvSearchFrom = Utils.findRequiredViewAsType(source, R.id.tv_search_from, "field 'tvSearchFrom'", TextView.class);
    // iv_rank is cast to TextView, so the layout must use a TextView or a subclass under that id,
    // or binding throws.
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", TextView.class);
    target.llNickName = Utils.findRequiredViewAsType(source, R.id.ll_nick_name, "field 'llNickName'", LinearLayout.class);
    target.tvFriendDesc = Utils.findRequiredViewAsType(source, R.id.tv_friend_desc, "field 'tvFriendDesc'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvTags'", TextView.class);
    target.tvSetMark = Utils.findRequiredViewAsType(source, R.id.tv_set_mark, "field 'tvSetMark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirty activity fields, clickable and display ones mixed, so none still points
    // into the old layout.
    target.imgBack = null;
    target.btnSetMore = null;
    target.ivUserHead = null;
    target.tvUserAddress = null;
    target.llSendMsg = null;
    target.userRemarkName = null;
    target.llSetMark = null;
    target.tvMoreInfo = null;
    target.circleInfoRecycle = null;
    target.llFriendCircle = null;
    target.mySignature = null;
    target.llSignature = null;
    target.llFriendInfo = null;
    target.strangeUserInfo = null;
    target.tvUserSignature = null;
    target.tvUserQrcode = null;
    target.tvUserNickname = null;
    target.ivUserGender = null;
    target.tvSearchFrom = null;
    target.btnAddToContract = null;
    target.ivRank = null;
    target.tvDianzan = null;
    target.llNickName = null;
    target.llSetFriendDesc = null;
    target.tvFriendDesc = null;
    target.llSetTag = null;
    target.tvTags = null;
    target.tvSetMark = null;
    target.btnAddToBlack = null;
    target.btnTousu = null;

    // Each listener, and the activity it captures, is removed from its view before the reference
    // here is dropped.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;

    viewIvUserHead.setOnClickListener(null);
    viewIvUserHead = null;

    viewBtnSetMore.setOnClickListener(null);
    viewBtnSetMore = null;

    viewTvDianZan.setOnClickListener(null);
    viewTvDianZan = null;

    viewLlSendMsg.setOnClickListener(null);
    viewLlSendMsg = null;

    viewLlSetMark.setOnClickListener(null);
    viewLlSetMark = null;

    viewTvMoreInfo.setOnClickListener(null);
    viewTvMoreInfo = null;

    viewLlSetFriendDesc.setOnClickListener(null);
    viewLlSetFriendDesc = null;

    viewLlFriendCircle.setOnClickListener(null);
    viewLlFriendCircle = null;

    viewLlSetTag.setOnClickListener(null);
    viewLlSetTag = null;

    viewBtnAddToContract.setOnClickListener(null);
    viewBtnAddToContract = null;

    viewBtnAddToBlack.setOnClickListener(null);
    viewBtnAddToBlack = null;

    viewBtnTousu.setOnClickListener(null);
    viewBtnTousu = null;
  }
}
