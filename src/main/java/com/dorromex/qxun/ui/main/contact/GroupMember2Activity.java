/*
 * Loads one group's member list from the server, sorts it by initial letter, and shows it for
 * picking a member to make admin ("type" 1), to name as the reward recipient ("type" 2), or to
 * receive group ownership ("type" 3). Tapping a row opens a confirm dialog, and confirming sends
 * either adminDelOrAdd or groupTransfer, which on success posts EventBus messages and finishes the
 * screen. The search box drives PickContactAdapter's ArrayFilter. The filter replaces both
 * alluserList and the adapter with the matching members, so click positions always index the list
 * that is on screen. mOriginalValues keeps the full list for every later search.
 */
package com.dorromex.qxun.ui.main.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.ui.main.message.bean.GrpupPeopleBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加管理员/指定打赏人
 */
public class GroupMember2Activity extends BaseActivity {
    private TextView tvTitle;
    private Button btnSave;
    /**
     * Rows currently shown. It starts as the full sorted member list and is replaced by each
     * filter result; the item click handler reads from it by position.
     */
    private List<EaseUser> alluserList;
    private PickContactAdapter contactAdapter;
    /**
     * Full member list, copied from alluserList on the first filter run and then kept. Every later
     * search copies from it, so narrowing the shown list never loses members.
     */
    private ArrayList<EaseUser> mOriginalValues;
    private List<String> existMembers;
    /**
     * Group id from the intent, sent as "group_emchat_id" with every request.
     */
    private String groupId;
    private ListView listView;
    /**
     * Intent extra that picks the title, the request "type" and the dialog. It must be present,
     * because equals is called on it directly; values other than "1", "2" or "3" leave the
     * layout's title and give taps no action.
     */
    private String type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_member2);
        btnSave = (Button) findViewById(R.id.btn_save);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void processLogic() {
        // Both extras are read before any request, because getDataFromServer and the click handler
        // depend on them.
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            tvTitle.setText("添加管理员");
        } else if (type.equals("2")) {
            tvTitle.setText("指定打赏人");
        } else if (type.equals("3")) {
            tvTitle.setText("群主转让");
        }
        // Created empty before the request, because the success callback appends into it.
        alluserList = new ArrayList<>();
        getDataFromServer();

    }

    /**
     * Shows the progress dialog, and both callbacks dismiss it. For type "1" and "3" the same
     * value is sent as the server's "type" parameter; for "2" no type is sent, so only group id
     * and token go out.
     */
    private void getDataFromServer() {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        if (type.equals("1")) {
            params.put("type", "1");
        } else if (type.equals("3")) {
            params.put("type", "3");
        }
        OkGoRequest.post("https://appserver.example/Api/Group/getGroupMemberList", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // optInt gives 0 when "status" is missing, so a malformed reply falls into the
                    // failure branch and shows "info", which is an empty string if absent.
                    int status = obj.optInt("status");
                    String info = obj.optString("info");
                    if (status == 1) {
                        // The body is read twice: org.json above for status and info, fastjson
                        // here for the typed member list.
                        GrpupPeopleBean grpupPeopleBean = JSON.parseObject(response.body(), GrpupPeopleBean.class);
                        List<GrpupPeopleBean.DataBean> data = grpupPeopleBean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            String user_emchat_name = data.get(i).getUser_emchat_name();
                            String nickname = data.get(i).getNickname();
                            String user_logo_thumb = data.get(i).getUser_logo_thumb();
                            // The chat username becomes the EaseUser id, which is what
                            // adminDelOrAdd and groupTransfer later send as "user_emchat_name".
                            EaseUser easeUser = new EaseUser(user_emchat_name);
                            easeUser.setNickname(nickname);
                            easeUser.setAvatar(user_logo_thumb);
                            alluserList.add(easeUser);
                        }
                        // Orders by initial letter, with "#" always after real letters, then by
                        // nickname within one letter. Example: initials "B", "#", "A" sort to A,
                        // B, #; two "A" users "Anna" and "Abe" sort Abe, Anna.
                        Collections.sort(alluserList, new Comparator<EaseUser>() {
                            @Override
                            public int compare(EaseUser lhs, EaseUser rhs) {
                                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                                    return lhs.getNickname().compareTo(rhs.getNickname());
                                } else {
                                    if ("#".equals(lhs.getInitialLetter())) {
                                        return 1;
                                    } else if ("#".equals(rhs.getInitialLetter())) {
                                        return -1;
                                    }
                                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                                }

                            }
                        });

                        // The adapter is built only after sorting, so the sidebar letters and list
                        // order agree.
                        contactAdapter = new PickContactAdapter(GroupMember2Activity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                        listView.setAdapter(contactAdapter);
                        ((EaseSidebar) findViewById(R.id.sidebar)).setListView(listView);
                        //item点击
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position indexes alluserList. publishResults swaps that list and
                                // the adapter together, so a tap on a filtered row still maps to
                                // the right user.
                                final String User_Name = alluserList.get(position).getUsername();
                                String nickname = alluserList.get(position).getNickname();
                                if (type.equals("1")) {//添加管理员弹窗
                                    new android.app.AlertDialog.Builder(GroupMember2Activity.this)
                                            .setTitle("提示").setMessage("添加" + nickname + "为管理员吗？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Admin add sends type "1" to the manager endpoint.
                                                    adminDelOrAdd(User_Name, "1");
                                                }
                                            })
                                            .setNegativeButton("取消", null).show();

                                } else if (type.equals("2")) {//指定打赏人弹窗
                                    new android.app.AlertDialog.Builder(GroupMember2Activity.this)
                                            .setTitle("提示").setMessage("指定" + nickname + "为打赏人吗？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Reward recipient uses the same endpoint as admin
                                                    // add, with type "3".
                                                    adminDelOrAdd(User_Name, "3");
                                                }
                                            })
                                            .setNegativeButton("取消", null).show();
                                } else if (type.equals("3")) {//群主转让弹窗
                                    new android.app.AlertDialog.Builder(GroupMember2Activity.this)
                                            .setTitle("提示").setMessage("确定转让群聊给" + nickname + "吗？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                   // Ownership transfer uses its own request rather
                                                   // than adminDelOrAdd.
                                                   groupTransfer(User_Name);
                                                }
                                            })
                                            .setNegativeButton("取消", null).show();
                                }
                            }
                        });

                        // The search listener is attached only after a successful load, so typing
                        // before data arrives filters nothing.
                        final EditText etSeatch = (EditText) findViewById(R.id.et_seach);
                        etSeatch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Android's Filter runs performFiltering off the UI thread and
                                // publishResults back on it. contactAdapter is read each time, so
                                // after a swap the new adapter's filter is used.
                                contactAdapter.getFilter().filter(etSeatch.getText().toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        // A status other than 1 shows the server's message and leaves the list
                        // empty.
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    // Reached when the body is not valid JSON for org.json.
                    e.printStackTrace();
                    ToastUtils.showShort("网络错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });
    }

    //添加管理员
    private void adminDelOrAdd(String User_Name, String type) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("user_emchat_name",User_Name);
        params.put("type", type);
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://appserver.example/Api/Group/addDelManager", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    int status = obj.optInt("status");
                    String info = obj.optString("info");
                    if (status == 1){
                        EventBusUtils.post(new EventBusUtils.EventMessage<Integer>(1));
                        EventBusUtils.post(new EventBusUtils.EventMessage<Integer>(5));
                        GroupMember2Activity.this.finish();
                    }
                    // Runs after finish() too, so the success message still appears as the screen
                    // closes.
                    ToastUtil.showToast(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("网络错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtil.showToast("网络错误");
            }
        });
    }

    //群主转让
    private void groupTransfer(String User_Name) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("user_emchat_name",User_Name);
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://appserver.example/Api/Group/groupTransfer", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    int status = obj.optInt("status");
                    String info = obj.optString("info");
                    if (status == 1) {
                        EventBusUtils.post(new EventBusUtils.EventMessage<Integer>(1));
                        GroupMember2Activity.this.setResult(RESULT_OK);
                        GroupMember2Activity.this.finish();
                    }
                    ToastUtil.showToast(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("网络错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtil.showToast("网络错误");
            }
        });
    }

    /**
     * Member row adapter that hides each row's checkbox, shows the nickname as the name, and
     * exposes one ArrayFilter over the activity's member lists.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {

        private boolean[] isCheckedArray;
        private PickContactAdapter.ArrayFilter mFilter;
        /**
         * Guards copying mOriginalValues, because performFiltering runs on a worker thread.
         */
        private final Object mLock = new Object();

        public PickContactAdapter(Context context, int resource, List<EaseUser> users) {
            super(context, resource, users);
            isCheckedArray = new boolean[users.size()];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The parent adapter builds the row, including the avatar. The name text and checkbox
            // are then overridden below.
            View view = super.getView(position, convertView, parent);

            final String username = getItem(position).getUsername();

            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            TextView textView = (TextView) view.findViewById(R.id.name);
            textView.setText(getItem(position).getNickname());
            // Selection happens by tapping the row and confirming, so the checkbox is never shown.
            checkBox.setVisibility(View.GONE);
            return view;
        }

        @Override
        public Filter getFilter() {
            // Created once per adapter and then reused. Each new adapter made in publishResults
            // gets its own filter, but all of them read the same activity-level mOriginalValues.
            if (mFilter == null) {
                mFilter = new PickContactAdapter.ArrayFilter();
            }
            return mFilter;
        }

        class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                // On the first search, alluserList is still the full sorted list, so that is what
                // gets snapshotted.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }

                // An empty or cleared search returns a copy of the full list, restoring all
                // members.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Both the query and the nicknames are lowercased, so matching ignores case.
                    String prefixString = prefix.toString().toLowerCase();

                    // search the full member list, not the previously filtered one
                    ArrayList<EaseUser> values;
                    synchronized (mLock) {
                        values = new ArrayList<EaseUser>(mOriginalValues);
                    }

                    final int count = values.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser value = values.get(i);
                        final String valueText = value.getNickname().toString().toLowerCase();

                        // Matches the query anywhere in the nickname, not only at its start.
                        // Example: query "ann" keeps "Joanna" and drops "Bob".
                        if (valueText.contains(prefixString.toString())) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].indexOf(prefixString) != -1) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the activity's list, which the click handler reads. The full list stays
                // safe in mOriginalValues.
                alluserList = (List<EaseUser>) results.values;
                // Both branches install a new adapter on the result, so an empty match shows an
                // empty list rather than keeping the old rows.
                if (results.count > 0) {
                    contactAdapter = new PickContactAdapter(GroupMember2Activity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new PickContactAdapter(GroupMember2Activity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }
        }
    }
}
