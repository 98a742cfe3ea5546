/*
 * Connects a stranger profile screen to its layout. Six display views are found and cast into the
 * activity's fields. Five clickable ones, the avatar among them, are stored both there and here
 * and given listeners that call the activity's onViewClicked. unbind clears all eleven activity
 * fields, detaches the five listeners and refuses a second call.
 */
package com.dorromex.qxun.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class StrangerUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set here and nulled by unbind, which is how a repeated unbind is detected.
   */
  private StrangerUserInfoActivity target;

  /**
   * Kept apart from the activity's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View viewImgBack;

  private View viewIvUserHead;

  private View viewBtnAddToBlack;

  private View viewBtnAddToContract;

  private View viewBtnTousu;

  @UiThread
  public StrangerUserInfoActivity_ViewBinding(StrangerUserInfoActivity target) {
    // Searches from the decor view, covering the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrangerUserInfoActivity_ViewBinding(final StrangerUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with its quoted description if the id is missing or
    // the view has another type.
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.iv_user_gender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'iv_user_gender'", ImageView.class);
    target.tvUserQrcode = Utils.findRequiredViewAsType(source, R.id.tv_user_qrcode, "field 'tvUserQrcode'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tvUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_signature, "field 'tvUserSignature'", TextView.class);
    target.tvSearchFrom = Utils.findRequiredViewAsType(source, R.id.tv_search_from, "field 'tvSearchFrom'", TextView.class);
    View view;
    // The lookup and the cast are separate steps, so the found view can be stored here as well as
    // given a listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // Debounced: after one click, clicks on any debounced view are ignored until a re-enable
    // posted to the view runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar is clickable here, so onViewClicked must handle iv_user_head alongside back and
    // the three buttons.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    viewIvUserHead = view;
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
    view = Utils.findRequiredView(source, R.id.btn_add_to_contract, "field 'btnAddToContract' and method 'onViewClicked'");
    target.btnAddToContract = Utils.castView(view, R.id.btn_add_to_contract, "field 'btnAddToContract'", TextView.class);
    viewBtnAddToContract = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    StrangerUserInfoActivity target = this.target;
    // Refuses a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.ivUserHead = null;
    target.tvUserNickname = null;
    target.iv_user_gender = null;
    target.tvUserQrcode = null;
    target.tvUserAddress = null;
    target.tvUserSignature = null;
    target.tvSearchFrom = null;
    target.btnAddToBlack = null;
    target.btnAddToContract = null;
    target.btnTousu = null;

    // Each stored view loses its listener, which holds the activity, before the reference here is
    // dropped.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewIvUserHead.setOnClickListener(null);
    viewIvUserHead = null;
    viewBtnAddToBlack.setOnClickListener(null);
    viewBtnAddToBlack = null;
    viewBtnAddToContract.setOnClickListener(null);
    viewBtnAddToContract = null;
    viewBtnTousu.setOnClickListener(null);
    viewBtnTousu = null;
  }
}
