/*
 * Inflates a contact list layout with a ListView and an EaseSidebar, and connects them. init makes
 * the adapter and links the sidebar; refresh redraws after the list changes.
 */
package com.dorromex.qxun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorromex.qxun.R;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;

import java.util.List;

/**
 * The contact list: contacts under their initial letters, with the letter sidebar.
 */
public class EaseContactList extends RelativeLayout {
    private ListView listView;
    private EaseContactAdapter adapter;

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout, so the list and sidebar become its children.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_contact_list, this);
        listView = (ListView) findViewById(R.id.list);
    }

    /** Shows this list; the caller fills it and then calls {@link #refresh()}. */
    public void init(List<EaseUser> contactList) {
        // The adapter keeps the caller's list, so changes to that list show after refresh.
        adapter = new EaseContactAdapter(getContext(), R.layout.ease_row_contact, contactList);
        listView.setAdapter(adapter);
        ((EaseSidebar) findViewById(R.id.sidebar)).setListView(listView);
    }

    public void refresh() {
        // init must run first; before it the adapter is null.
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }
}
