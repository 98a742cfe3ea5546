/*
 * Connects PushCircleActivity's annotated fields to the views in its layout. The constructor finds
 * each required view by id, assigns it to the activity, and gives txt_location and txt_who click
 * listeners that forward to the activity's onClick. unbind undoes this: it nulls the fields and
 * removes both listeners. A second call throws.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class PushCircleActivity_ViewBinding implements Unbinder {
  private PushCircleActivity target;

  /**
   * Kept so unbind can remove the txt_location click listener.
   */
  private View view2131231952;

  /**
   * Kept so unbind can remove the txt_who click listener.
   */
  private View view2131231959;

  @UiThread
  public PushCircleActivity_ViewBinding(PushCircleActivity target) {
    // Searches the activity's decor view, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushCircleActivity_ViewBinding(final PushCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, and names
    // the field from this description in the message.
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_location, "field 'txt_location' and method 'onClick'");
    target.txt_location = Utils.castView(view, R.id.txt_location, "field 'txt_location'", TextView.class);
    view2131231952 = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_who, "field 'txt_who' and method 'onClick'");
    target.txt_who = Utils.castView(view, R.id.txt_who, "field 'txt_who'", TextView.class);
    view2131231959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layout_img = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layout_img'", LinearLayout.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushCircleActivity target = this.target;
    // Clearing target first makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_send = null;
    target.txt_location = null;
    target.tv_type = null;
    target.txt_who = null;
    target.layout_img = null;
    target.edit_content = null;

    view2131231952.setOnClickListener(null);
    view2131231952 = null;
    view2131231959.setOnClickListener(null);
    view2131231959 = null;
  }
}
