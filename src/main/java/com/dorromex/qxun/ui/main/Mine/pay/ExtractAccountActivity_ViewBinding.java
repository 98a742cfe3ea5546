/*
 * Connects ExtractAccountActivity's five fields to their views under a source view, and sends
 * clicks on the back and right-button layouts to onViewClicked. The two click views are kept so
 * unbind can remove their listeners after nulling the fields; a second unbind throws.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;
import com.dorromex.qxun.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExtractAccountActivity_ViewBinding implements Unbinder {
  private ExtractAccountActivity target;

  private View view2131231098;

  private View view2131231548;

  @UiThread
  public ExtractAccountActivity_ViewBinding(ExtractAccountActivity target) {
    // The decor view is the search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractAccountActivity_ViewBinding(final ExtractAccountActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, naming the field from this text.
    view = Utils.findRequiredView(source, R.id.head_back_ly, "field 'headBackLy' and method 'onViewClicked'");
    target.headBackLy = Utils.castView(view, R.id.head_back_ly, "field 'headBackLy'", LinearLayout.class);
    view2131231098 = view;
    // Debounced clicks from both layouts reach one method, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn_ly, "field 'rightBtnLy' and method 'onViewClicked'");
    target.rightBtnLy = Utils.castView(view, R.id.right_btn_ly, "field 'rightBtnLy'", LinearLayout.class);
    view2131231548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // account_recycle must be a SlideRecyclerView, because deleteSuccess calls its closeMenu.
    target.account_recycle = Utils.findRequiredViewAsType(source, R.id.account_recycle, "field 'account_recycle'", SlideRecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractAccountActivity target = this.target;
    // Nulling target before the fields makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBackLy = null;
    target.headTitleTv = null;
    target.rightBtnLy = null;
    target.account_recycle = null;
    target.smartRefreshView = null;

    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231548.setOnClickListener(null);
    view2131231548 = null;
  }
}
