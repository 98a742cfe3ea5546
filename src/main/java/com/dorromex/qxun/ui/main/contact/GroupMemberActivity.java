/*
 * Shows every member of one group in three grids, one each for the owner, admins and ordinary
 * members. The split follows the server's "type" field: "2" is the owner, "1" an admin and "0" a
 * member. Search text goes to the filter of all three GroupMemberAdapters at once. Tapping an
 * owner always opens UserInfoActivity. Tapping an admin or member opens it only when the
 * "isprotect" extra is "1".
 */
package com.dorromex.qxun.ui.main.contact;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.contact.adapter.GroupMemberAdapter;
import com.dorromex.qxun.ui.main.contact.bean.GroupMemberBean;
import com.dorromex.qxun.ui.main.message.UserInfoActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.widget.MyGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_seach)
    EditText etSeach;
    @BindView(R.id.mgv_admin)
    MyGridView mgvAdmin;
    @BindView(R.id.mgv_mem)
    MyGridView mgvMem;
    @BindView(R.id.mgv_owner)
    MyGridView mgvOwner;
    String groupId;
    String ownerId;
    GroupMemberAdapter admadapter;
    GroupMemberAdapter adapter;
    GroupMemberAdapter owneradapter;
    /**
     * Intent extra compared with "1" on admin and member taps. It must be present, because equals
     * is called on it directly.
     */
    String isprotect;
    private String user_emchat_name;
    /**
     * Filled by getDataFromServer and handed to the matching adapters through addData.
     */
    List<EaseUser> admins = new ArrayList<>();
    List<EaseUser> members = new ArrayList<>();
    List<EaseUser> owners = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_member);
        // Fills the @BindView fields and the back-button click. It must follow setContentView so
        // the views exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("所有群成员");
        groupId = getIntent().getStringExtra("groupId");
        isprotect = getIntent().getStringExtra("isprotect");
        owneradapter = new GroupMemberAdapter(this);
        mgvOwner.setAdapter(owneradapter);
        admadapter = new GroupMemberAdapter(this);
        mgvAdmin.setAdapter(admadapter);
        adapter = new GroupMemberAdapter(this);
        mgvMem.setAdapter(adapter);
        // members is still empty here; the filled list is added again when the request succeeds.
        adapter.addData(members);
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Filters only once at least one list has data. Any exception from a filter is
                    // swallowed, so typing never crashes the screen.
                    if (members.size() + admins.size() + owners.size() != 0) {
                        owneradapter.getFilter().filter(s.toString());
                        admadapter.getFilter().filter(s.toString());
                        adapter.getFilter().filter(s.toString());
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Owner taps are not gated by isprotect, unlike the admin and member grids.
        mgvOwner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupMemberActivity.this, UserInfoActivity.class);
                intent.putExtra("user_emchat_name", owneradapter.getItem(position).getUsername());
                startActivity(intent);
            }
        });
        mgvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only "1" opens the profile; any other value makes taps do nothing.
                if (isprotect.equals("1")) {
                    try {
                        Intent intent = new Intent(GroupMemberActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_emchat_name", adapter.getItem(position).getUsername());
                        startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            }
        });
        mgvAdmin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isprotect.equals("1")) {
                    try {
                        Intent intent = new Intent(GroupMemberActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_emchat_name", admadapter.getItem(position).getUsername());
                        startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            }
        });
        getDataFromServer();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    private void getDataFromServer() {
        // Clearing first keeps a repeated load from duplicating entries.
        members.clear();
        admins.clear();
        owners.clear();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        // JsonCallback turns the reply into a LazyResponse, and getResult yields the member beans.
        OkGo.<LazyResponse<List<GroupMemberBean>>>post("https://appserver.example/Api/Group/getGroupMemberList").params(params).execute(
                new JsonCallback<LazyResponse<List<GroupMemberBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GroupMemberBean>>> response) {
                        super.onSuccess(response);
                        List<GroupMemberBean> result = response.body().getResult();
                        for (int i = 0; i < result.size(); i++) {
                            // Sorts each entry into one list by type. Example: an entry with type
                            // "2" goes to owners. Values other than "0", "1" or "2" are dropped.
                            if (result.get(i).getType().equals("0")) {
                                EaseUser user = new EaseUser(result.get(i).getUser_emchat_name());
                                user.setNickname(result.get(i).getNickname());
                                user.setAvatar(result.get(i).getUser_logo_thumb());
                                members.add(user);
                            } else if (result.get(i).getType().equals("1")) {
                                EaseUser admin = new EaseUser(result.get(i).getUser_emchat_name());
                                admin.setNickname(result.get(i).getNickname());
                                admin.setAvatar(result.get(i).getUser_logo_thumb());
                                admins.add(admin);
                            } else if (result.get(i).getType().equals("2")) {
                                EaseUser owner = new EaseUser(result.get(i).getUser_emchat_name());
                                owner.setNickname(result.get(i).getNickname());
                                owner.setAvatar(result.get(i).getUser_logo_thumb());
                                owners.add(owner);
                            }
                        }
                        // The adapters receive data only after every entry is sorted into its
                        // list.
                        admadapter.addData(admins);
                        adapter.addData(members);
                        owneradapter.addData(owners);
                    }
                }
        );
    }
}
