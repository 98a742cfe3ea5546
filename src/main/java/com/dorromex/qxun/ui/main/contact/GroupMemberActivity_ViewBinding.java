/*
 * Binds GroupMemberActivity's annotated fields to views found under a root view and routes
 * back-image clicks to onViewClicked. unbind() undoes both steps.
 */
package com.dorromex.qxun.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;
import com.dorromex.qxun.widget.MyGridView;

public class GroupMemberActivity_ViewBinding implements Unbinder {
    private GroupMemberActivity target;

    private View view2131231135;

    @UiThread
    public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type; the message names the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
        target.mgvOwner = Utils.findRequiredViewAsType(source, R.id.mgv_owner, "field 'mgvOwner'", MyGridView.class);
        target.mgvAdmin = Utils.findRequiredViewAsType(source, R.id.mgv_admin, "field 'mgvAdmin'", MyGridView.class);
        target.mgvMem = Utils.findRequiredViewAsType(source, R.id.mgv_mem, "field 'mgvMem'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view2131231135 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so back fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMemberActivity target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etSeach = null;
        target.mgvOwner = null;
        target.mgvAdmin = null;
        target.mgvMem = null;

        // Detaches the click listener so the view no longer holds the activity.
        view2131231135.setOnClickListener(null);
        view2131231135 = null;
    }
}
