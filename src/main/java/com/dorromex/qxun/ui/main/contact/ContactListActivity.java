/*
 * Lists the user's friends as EaseUser rows, and the int type extra decides what a tap does:
 * forward a message (1), return the friend's name, avatar and id (2), or return just the username
 * (110). processLogic creates ContectPresenter and requests the friend list. showFriendData turns
 * each ContactFriendBean into an EaseUser, sorts by initial letter with # last, and attaches
 * PickContactAdapter and the sidebar. Typing in the search box runs the adapter's filter, whose
 * result replaces alluserList and gets a fresh adapter, so tap positions index into the list on
 * screen.
 */
package com.dorromex.qxun.ui.main.contact;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.contact.bean.ContactFriendBean;
import com.dorromex.qxun.ui.main.contact.bean.GroupApplyInfoBean;
import com.dorromex.qxun.ui.main.contact.bean.NewfriendBean;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListActivity extends BaseActivity implements ContectContract.View {
    /**
     * Rows currently shown. It starts as the full sorted list, each filter result replaces it, and
     * item clicks index into it.
     */
    private List<EaseUser> alluserList;
    private TextView tvTitle;
    private ListView listView;
    private PickContactAdapter contactAdapter;
    private List<String> existMembers;  //已经存在的用户
    private List<ContactFriendBean> beans;
    /**
     * Copy of the full list taken on the first filter pass; later searches filter this copy, not
     * the possibly narrowed alluserList.
     */
    private ArrayList<EaseUser> mOriginalValues;
    /**
     * Defaults to 0 when the extra is missing, and then none of the tap branches runs.
     */
    private int type;
    private String forward_msg_id;
    private ContectContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_contact_list);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.list);

    }

    @Override
    protected void processLogic() {
        beans=new ArrayList<>();
        presenter=new ContectPresenter(this,this);
        type = getIntent().getIntExtra("type", 0);
        if(type==1){//转发
            forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        }
        // Passes an empty search string; the results arrive through showFriendData.
        presenter.getMyFriendList("");
        alluserList = new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if(type==1){//转发
                    // Captured before the dialog opens, so the confirm button acts on the tapped
                    // user even if filtering replaces alluserList meanwhile.
                    EaseUser selectUser=alluserList.get(position);
                    new CircleDialog.Builder(ContactListActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setText("确定要转发到" + alluserList.get(position).getNickname() + "?")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(selectUser==null){
                                        return;
                                    }
                                    // Closes an open ChatActivity through its static instance; any
                                    // exception from that call is swallowed so the new chat still
                                    // opens.
                                    try {
                                        ChatActivity.activityInstance.finish();
                                    }catch (Exception e){

                                    }
                                    // The new chat gets the friend's name as userId plus
                                    // forward_msg_id, and this picker finishes.
                                    Intent intent = new Intent(ContactListActivity.this, ChatActivity.class);
                                    intent.putExtra("userId", selectUser.getName());
                                    intent.putExtra("forward_msg_id", forward_msg_id);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .show();
                }else if(type==2){//分享给我的好友
                    // The caller receives the real nickname, avatar URL and username as name, head
                    // and id, with RESULT_OK.
                    Intent intent=new Intent();
                    intent.putExtra("name",alluserList.get(position).getReal_nickname());
                    intent.putExtra("head",alluserList.get(position).getAvatar());
                    intent.putExtra("id",alluserList.get(position).getUsername());
                    setResult(RESULT_OK,intent);
                    finish();
                }else if(type==110){
                    Intent intent=new Intent();
                    intent.putExtra("toUser",alluserList.get(position).getUsername());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }

        });

        final EditText et_seach = (EditText) findViewById(R.id.et_seach);
        et_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (contactAdapter != null) {
                    // Filters on every keystroke once showFriendData has built an adapter; before
                    // that, typing has no effect.
                    contactAdapter.getFilter().filter(et_seach.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void back(View view) {
        finish();
    }
    /**
     * EaseContactAdapter with the row checkbox hidden and a filter that matches nicknames
     * regardless of case.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable{
        public PickContactAdapter(Context context, int resource, List<EaseUser> users) {
            super(context, resource, users);
        }

        private ArrayFilter mFilter;
        private final Object mLock = new Object();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            final EaseUser user = getItem(position);
            String username = user.getUsername();
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            TextView nameTextview = (TextView) view.findViewById(R.id.name);
            // Rows use em_row_contact_with_checkbox, and this adapter hides its checkbox for every
            // row.
            checkBox.setVisibility(View.GONE);
            return view;
        }

        @Override
        public Filter getFilter() {
            // Created on first use and then reused, so every search goes through the same
            // ArrayFilter and its snapshot.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        class ArrayFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                // The first search copies alluserList as it is at that moment, and that copy
                // becomes the unfiltered set.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }

                // An empty query returns a copy of the whole snapshot, which shows every friend
                // again.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // The query and each nickname are both lowercased, so "AN" matches "Anna".
                    String prefixString = prefix.toString().toLowerCase();

                    final ArrayList<EaseUser> values;
                    synchronized (mLock) {
                        values = new ArrayList<EaseUser>(mOriginalValues);
                    }

                    final int count = values.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser user = values.get(i);
                        final String nick = user.getNickname().toString().toLowerCase();

                        // A user is kept when the lowercased nickname contains the query anywhere;
                        // for example, "li" keeps both "Li Wei" and "Julia".
                        if (nick.contains(prefixString.toString())) {
                            newValues.add(user);
                        } else {
                            final String[] words = nick.split(" ");
                            final int wordCount = words.length;

                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].indexOf(prefixString) != -1) {
                                    newValues.add(user);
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
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The result replaces the shown list and a new adapter is built from it, whether
                // or not anything matched; with zero matches the list shows no rows.
                alluserList = (List<EaseUser>) results.values;
                for (int i = 0; i < alluserList.size(); i++) {

                }
                if (results.count > 0) {
                    contactAdapter = new PickContactAdapter(ContactListActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new PickContactAdapter(ContactListActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }
        }
    }

    @Override
    public void showFriendData(List<ContactFriendBean> friendList) {
        this.beans=friendList;
        // A null or empty friend list leaves the screen without an adapter, so the search box
        // stays inactive.
        if(beans!=null&&beans.size()>0){
            for (ContactFriendBean bean:beans){
                EaseUser easeUser=new EaseUser(bean.getUser_emchat_name());
                easeUser.setNickname(bean.getNickname());
                easeUser.setRemarkName(bean.getAlias());
                // A relative logo path gets the server origin prepended; a value that already
                // starts with http is kept as it is.
                if(bean.getUser_logo_thumb().startsWith("http")){
                    easeUser.setAvatar(bean.getUser_logo_thumb());
                }else{
                    easeUser.setAvatar("http://server.example"+bean.getUser_logo_thumb());
                }

                // The forward branch reads getName and the result branches read getUsername; name
                // is set to the same user_emchat_name given to the constructor.
                easeUser.setName(bean.getUser_emchat_name());
                easeUser.setReal_nickname(bean.getReal_nickname());
                alluserList.add(easeUser);
            }
            //对list进行排序
            Collections.sort(alluserList, new Comparator<EaseUser>() {

                @Override
                public int compare(EaseUser lhs, EaseUser rhs) {
                    // Rows with the same initial sort by nickname; otherwise # goes after every
                    // letter, so initials A, #, B sort as A, B, #.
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
            contactAdapter = new PickContactAdapter(this, R.layout.em_row_contact_with_checkbox, alluserList);
            listView.setAdapter(contactAdapter);
            //设置首字母提示控件
            EaseSidebar sidebar= findViewById(R.id.sidebar);
            // The sidebar is bound to the list only once rows exist.
            sidebar.setListView(listView);
        }
    }


    @Override
    public void showNewfriendData(List<NewfriendBean> newfriendList) {

    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> applyList) {

    }

    @Override
    public void operateSuccess() {

    }


    @Override
    public void aggreeSuccess() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
