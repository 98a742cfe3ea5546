/*
 * Matches the phone's contacts against registered users and lists them in three sections.
 * processLogic asks for READ_CONTACTS; if it is granted, readContacts collects each normalised
 * number with the first name seen and posts all numbers in one request. It then rebuilds rows in
 * section order: friends, then users who can be added, then unregistered contacts. BookAdapter
 * draws the rows, puts a header where the section changes, and gives addable users an Add button
 * that opens the friend-request screen.
 */
package com.dorromex.qxun.ui.main.Mine.addressbook;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.ui.main.message.ApplyAddFriendActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.XImage;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机联系人：通讯录中的号码在服务器上匹配，分为好友、可添加的用户和未注册的联系人
 */
public class AddressBookActivity extends BaseActivity {
    /**
     * Section titles, indexed by each row's section value from 0 to 2. This order is also the
     * order of the list.
     */
    private static final String[] SECTIONS = {"好友", "可添加", "其他联系人"};
    /** 每行：name（通讯录姓名）、mobile、section（0 好友，1 可添加，2 未注册），及用户的 user_id、user_emchat_name、nickname、user_logo_thumb */
    private final List<JSONObject> rows = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Shown when permission is refused or no contact has a usable number.
     */
    private TextView tvEmpty;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_address_book);
        setActivityTitle("手机联系人");
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        adapter = new BookAdapter();
        ((ListView) findViewById(R.id.lv_address_book)).setAdapter(adapter);
    }

    @Override
    protected void processLogic() {
        // The consumer gets the grant result. On refusal no contact is read and no request is
        // sent.
        new RxPermissions(this).request(Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    readContacts();
                } else {
                    tvEmpty.setText("未获得通讯录权限");
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** 读取通讯录：手机号（只留数字，去掉 86 前缀）→ 姓名 */
    private void readContacts() {
        // LinkedHashMap keeps contacts in cursor order, and each section keeps that order.
        final Map<String, String> names = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Keeps only digits: e.g. "+86 138-0013-8000" becomes "8613800138000".
                String mobile = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("\\D", "");
                // A 13-digit number starting with 86 loses that prefix, so the example becomes the
                // 11-digit "13800138000". Numbers of other lengths keep their leading 86.
                if (mobile.length() == 13 && mobile.startsWith("86")) {
                    mobile = mobile.substring(2);
                }
                // Empty numbers are skipped, and when two contacts share a number the first name
                // seen wins.
                if (!mobile.isEmpty() && !names.containsKey(mobile)) {
                    names.put(mobile, cursor.getString(0));
                }
            }
            cursor.close();
        }
        // With no numbers, no request is sent and only the empty view shows.
        if (names.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // All numbers go to the server in one comma-separated parameter.
        params.put("mobiles", TextUtils.join(",", names.keySet()));
        OkGoRequest.post(UrlUtils.searchByMobileList, this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json = JSON.parseObject(response.body());
                // Any status other than 1 shows the server's info message and leaves the list
                // unchanged.
                if (json.getIntValue("status") != 1) {
                    ToastUtil.showToast(json.getString("info"));
                    return;
                }
                Map<String, JSONObject> users = new LinkedHashMap<>();
                JSONArray data = json.getJSONArray("data");
                // If data is missing, users stays empty, so every contact ends up in the
                // unregistered section.
                for (int i = 0; data != null && i < data.size(); i++) {
                    // Keyed by mobile, so lookups use the same normalised numbers that were sent.
                    // If the reply repeats a mobile, the last entry wins.
                    users.put(data.getJSONObject(i).getString("mobile"), data.getJSONObject(i));
                }
                // Cleared before rebuilding, so a repeated reply does not double the rows.
                rows.clear();
                // Three passes over the contacts, one per section, group the rows in section order
                // without sorting.
                for (int section = 0; section < SECTIONS.length; section++) {
                    for (Map.Entry<String, String> entry : names.entrySet()) {
                        JSONObject user = users.get(entry.getKey());
                        // friend_state "0" puts a matched user in section 0 and any other value in
                        // section 1; a number with no match goes to section 2.
                        int at = user == null ? 2 : "0".equals(user.getString("friend_state")) ? 0 : 1;
                        if (at == section) {
                            // The server object is cloned, so the added keys go on a copy and not
                            // on the entry in users.
                            JSONObject row = user == null ? new JSONObject() : (JSONObject) user.clone();
                            row.put("name", entry.getValue());
                            row.put("mobile", entry.getKey());
                            row.put("section", section);
                            rows.add(row);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class BookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when one is given, so every field below must be set on
            // each call.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_address_book, parent, false);
            final JSONObject row = rows.get(position);
            int section = row.getIntValue("section");
            TextView header = (TextView) view.findViewById(R.id.tv_header);
            header.setText(SECTIONS[section]);
            // The header shows only on the first row of each section: rows with sections 0, 0, 1
            // show headers at positions 0 and 2.
            header.setVisibility(position == 0 || rows.get(position - 1).getIntValue("section") != section ? View.VISIBLE : View.GONE);
            XImage.headImage((ImageView) view.findViewById(R.id.iv_avatar), row.getString("user_logo_thumb"));
            ((TextView) view.findViewById(R.id.tv_name)).setText(row.getString("name"));
            ((TextView) view.findViewById(R.id.tv_info)).setText(section == 2 ? row.getString("mobile")
                    : "昵称：" + row.getString("nickname"));
            TextView tvState = (TextView) view.findViewById(R.id.tv_state);
            // Section 0 reads 已添加 and section 2 reads 未注册. The text set for section 1 never shows,
            // because the label is hidden there.
            tvState.setText(section == 0 ? "已添加" : "未注册");
            tvState.setVisibility(section == 1 ? View.GONE : View.VISIBLE);
            View btnAdd = view.findViewById(R.id.btn_add);
            btnAdd.setVisibility(section == 1 ? View.VISIBLE : View.GONE);
            // A listener is set on every row, but the button is visible only in section 1. The
            // final row is captured for the click.
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ApplyAddFriendActivity.class);
                    // Passes the matched user's server id and chat name to the request screen.
                    intent.putExtra("user_id", row.getString("user_id"));
                    intent.putExtra("user_emchat_name", row.getString("user_emchat_name"));
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
