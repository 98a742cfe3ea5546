/*
 * Binds the activity's view fields by id and sends clicks on layout_push to its onClick through
 * ButterKnife's DebouncingOnClickListener. unbind clears the fields and the listener again.
 */
package com.dorromex.qxun.ui.main.find.friendcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class FriendCircleActivity_ViewBinding implements Unbinder {
  private FriendCircleActivity target;

  private View layoutPushView;

  @UiThread
  public FriendCircleActivity_ViewBinding(FriendCircleActivity target) {
    // With no source view given, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendCircleActivity_ViewBinding(final FriendCircleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_push, "field 'layout_push' and method 'onClick'");
    target.layout_push = Utils.castView(view, R.id.layout_push, "field 'layout_push'", LinearLayout.class);
    layoutPushView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_push = Utils.findRequiredViewAsType(source, R.id.iv_push, "field 'iv_push'", ImageView.class);
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'topBarView'", LinearLayout.class);
    target.ivBackImg = Utils.findRequiredViewAsType(source, R.id.iv_back_img, "field 'ivBackImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_push = null;
    target.iv_push = null;
    target.topBarView = null;
    target.ivBackImg = null;
    target.titleTv = null;

    // The kept view's listener is removed, so later clicks no longer reach onClick on the old
    // activity.
    layoutPushView.setOnClickListener(null);
    layoutPushView = null;
  }
}
