/*
 * Links InfoInputActivity's three view fields to the views with matching ids, and routes clicks on
 * the right-hand title button to onViewClicked through a debouncing listener. unbind reverses
 * this. The one-argument constructor searches the activity window's decor view.
 */
package com.dorromex.qxun.ui.main.Mine.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class InfoInputActivity_ViewBinding implements Unbinder {
  private InfoInputActivity target;

  /**
   * Held so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131231902;

  @UiThread
  public InfoInputActivity_ViewBinding(InfoInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoInputActivity_ViewBinding(final InfoInputActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent, so the layout must contain all three ids.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131231902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoInputActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTitle = null;
    target.etContent = null;

    view2131231902.setOnClickListener(null);
    view2131231902 = null;
  }
}
