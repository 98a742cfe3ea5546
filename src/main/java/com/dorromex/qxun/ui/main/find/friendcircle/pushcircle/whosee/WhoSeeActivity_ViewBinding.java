/*
 * Finds each view that WhoSeeActivity binds by id and stores it in the matching activity field.
 * unbind later sets those fields to null. Any tap listeners are attached separately by
 * WhoSeeActivity.processLogic, not by this class.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.whosee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;

public class WhoSeeActivity_ViewBinding implements Unbinder {
  private WhoSeeActivity target;

  @UiThread
  public WhoSeeActivity_ViewBinding(WhoSeeActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // loadViewLayout does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhoSeeActivity_ViewBinding(WhoSeeActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, and the quoted field name appears
    // in that error.
    target.layout_gongkai = Utils.findRequiredViewAsType(source, R.id.layout_gongkai, "field 'layout_gongkai'", LinearLayout.class);
    target.layout_simi = Utils.findRequiredViewAsType(source, R.id.layout_simi, "field 'layout_simi'", LinearLayout.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.radio_choose1 = Utils.findRequiredViewAsType(source, R.id.radio_choose1, "field 'radio_choose1'", RadioButton.class);
    target.radio_choose2 = Utils.findRequiredViewAsType(source, R.id.radio_choose2, "field 'radio_choose2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhoSeeActivity target = this.target;
    // The target is cleared first, so a second unbind hits this check and throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_gongkai = null;
    target.layout_simi = null;
    target.tv_ok = null;
    target.radio_choose1 = null;
    target.radio_choose2 = null;
  }
}
