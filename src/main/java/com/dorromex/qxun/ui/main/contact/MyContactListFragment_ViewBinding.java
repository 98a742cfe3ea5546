/*
 * Connects MyContactListFragment's annotated fields to views in its layout and attaches click
 * listeners for the search and add icons that forward to onViewClicked. unbind reverses this by
 * clearing those fields and removing the listeners, and a second call to unbind fails.
 */
package com.dorromex.qxun.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.qxun.R;
import com.dorromex.qxun.widget.EaseContactList;

public class MyContactListFragment_ViewBinding implements Unbinder {
    private MyContactListFragment target;

    @UiThread
    public MyContactListFragment_ViewBinding(final MyContactListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this field and method description if the layout has no view
        // with this id.
        view = Utils.findRequiredView(source, R.id.iv_to_search, "field 'ivToSearch' and method 'onViewClicked'");
        target.ivToSearch = Utils.castView(view, R.id.iv_to_search, "field 'ivToSearch'", ImageView.class);
        // The view is kept here so unbind can detach its listener after the target's field has
        // been cleared.
        ivToSearchView = view;
        // The debouncing listener drops clicks that follow too quickly after one already being
        // handled, so one tap cannot open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_add, "field 'ivBtnAdd' and method 'onViewClicked'");
        target.ivBtnAdd = Utils.castView(view, R.id.iv_btn_add, "field 'ivBtnAdd'", ImageView.class);
        ivBtnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactListView'", EaseContactList.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyContactListFragment target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToSearch = null;
        target.ivBtnAdd = null;
        target.contactListView = null;
        target.contentContainer = null;
        target.mainLayout = null;

        view = ivToSearchView;
        ivToSearchView = null;
        view.setOnClickListener(null);
        view = ivBtnAddView;
        ivBtnAddView = null;
        view.setOnClickListener(null);
    }

    private View view;
    private View ivToSearchView;
    private View ivBtnAddView;
}
