/*
 * Shows an admin settings screen for one group, built from a group record passed in the launching
 * intent, and lets the user flip three switches, open admin and member-picker screens, or clone
 * the group. processLogic copies the record into beans and sets each switch icon from its stored
 * value. onViewClicked then changes that value in beans and the icon at once, and sends the
 * matching POST with the user token without waiting for the reply. Cloning runs in two steps:
 * groupCopy creates a new chat group through the Hyphenate SDK, and only its success callback
 * calls creatGroup to report the copy to the server. Successful calls post EventMessage(1) through
 * EventBusUtils.
 */
package com.dorromex.qxun.ui.main.contact;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.contact.bean.AddGroupBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class GroupAdminActivity extends BaseActivity {
    /**
     * Chat-side group id from the "groupId" extra. It is sent as group_emchat_id to the edit and
     * copy endpoints and passed on to the member screens, while the gag and protection calls send
     * beans.getGroup_id() instead.
     */
    String groupId;
    String user_emchat_name;
    String reward_user_id;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.iv_jinyan)
    ImageView iv_jinyan;
    @BindView(R.id.iv_mem)
    ImageView ivMem;
    /**
     * Group record from the "groupData" extra. It holds the current switch values, and each toggle
     * changes it in place, so the icons and later taps read the updated values from it.
     */
    AddGroupBean beans;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_admin);
        // Binding has to come after setContentView, because the required views are looked up in
        // the layout just set; the bound fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("群管理");
        groupId = getIntent().getStringExtra("groupId");
        // The extra must be present, and its is_auther, stopper and is_protect values must be
        // non-null, because the checks below call equals on them directly.
        beans = (AddGroupBean) getIntent().getSerializableExtra("groupData");
        user_emchat_name = beans.getUser_emchat_name();
        reward_user_id = beans.getReward_user_id();
        // For each of the three switches, "1" shows the close drawable and any other value,
        // including "2", shows the open drawable.
        if (beans.getIs_auther().equals("1")) {
            ivMsg.setImageResource(R.drawable.group_btn_close);
        } else {
            ivMsg.setImageResource(R.drawable.group_btn_open);
        }
        if (beans.getStopper().equals("1")) {
            iv_jinyan.setImageResource(R.drawable.group_btn_close);
        } else {
            iv_jinyan.setImageResource(R.drawable.group_btn_open);
        }
        if (beans.getIs_protect().equals("1")) {
            ivMem.setImageResource(R.drawable.group_btn_close);
        } else {
            ivMem.setImageResource(R.drawable.group_btn_open);
        }
    }

    @OnClick({R.id.rl_group_msg, R.id.rl_jinyan, R.id.rl_group_mem, R.id.tv_admin, R.id.tv_specify, R
            .id.tv_copy, R.id
            .tv_owner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_group_mem:   //群成员隐私保护
                // The new protection value is written to beans, but the request made by
                // setGroupPropection carries only group_id and token.
                if (beans.getIs_protect().equals("1")) {
                    ivMem.setImageResource(R.drawable.group_btn_open);
                    beans.setIs_protect("2");
                } else {
                    ivMem.setImageResource(R.drawable.group_btn_close);
                    beans.setIs_protect("1");
                }
                setGroupPropection();
                break;
            case R.id.rl_group_msg://成员发言
                // Example: with is_auther "1", a tap shows the open icon, stores "2" and posts
                // is_auther=2; is_protect is passed as "" and so is left out of the request.
                if (beans.getIs_auther().equals("1")) {//1是关 2是开
                    ivMsg.setImageResource(R.drawable.group_btn_open);
                    beans.setIs_auther("2");
                    editGroup("2", "");
                } else {
                    ivMsg.setImageResource(R.drawable.group_btn_close);
                    beans.setIs_auther("1");
                    editGroup("1", "");
                }
                break;
            case R.id.rl_jinyan: //全员禁言
                // Both branches end in the same jinyanGroup call, which carries no stopper value;
                // only the icon and the value stored in beans differ.
                if (beans.getStopper().equals("1")) {
                    iv_jinyan.setImageResource(R.drawable.group_btn_open);
                    beans.setStopper("2");
                    jinyanGroup();
                } else {
                    iv_jinyan.setImageResource(R.drawable.group_btn_close);
                    beans.setStopper("1");
                    jinyanGroup();
                }
                break;

            case R.id.tv_admin:   //管理员
                Intent intent1 = new Intent(GroupAdminActivity.this, AdminUpActivity.class);
                intent1.putExtra("groupId", groupId);
                intent1.putExtra("user_emchat_name", user_emchat_name);
                startActivity(intent1);

                break;
            case R.id.tv_specify: //指定打赏人
                Intent intent3 = new Intent(GroupAdminActivity.this, GroupMember2Activity.class);
                intent3.putExtra("groupId", groupId);
                // The type extra, "2" here and "3" for owner transfer, is the only difference
                // between the two GroupMember2Activity launches, and only the owner-transfer
                // launch waits for a result.
                intent3.putExtra("type", "2");
                startActivity(intent3);
                break;
            case R.id.tv_copy: //克隆群
                // Copying starts only after the user confirms; the cancel button just closes the
                // dialog.
                new AlertDialog.Builder(this).setTitle("复制群聊")
                        .setMessage("复制后的群成员保持不变，确定 要复制此群聊吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //其实是复制群
                                ToastUtils.showShort("复制群");
                                groupCopy();

                            }
                        }).setNegativeButton("取消", null).show();

                break;
            case R.id.tv_owner://群主管理权转移
                Intent intent2 = new Intent(GroupAdminActivity.this, GroupMember2Activity.class);
                intent2.putExtra("groupId", groupId);
                intent2.putExtra("type", "3");
                // Request code 1001 is the one checked in onActivityResult.
                startActivityForResult(intent2, 1001);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful owner transfer closes this screen; cancelled results and other request
        // codes leave it open.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            finish();
        }

    }

    /**
     * Collects the emchat names of the members in head_sculpture (none if that list is null) and
     * creates a new chat group with them as initial members, named after the original with an
     * empty description and reason. The progress dialog shown here stays up until creatGroup's
     * request finishes or the SDK reports an error.
     */
    private void groupCopy() {
        List<String> list = new ArrayList<>();
        List<AddGroupBean.HeadSculptureBean> head_sculpture = beans.getHead_sculpture();
        if (head_sculpture != null) {
            for (int i = 0; i < head_sculpture.size(); i++) {
                list.add(head_sculpture.get(i).getUser_emchat_name());
            }
        }
        try {
            progressDialog.show();
            EMGroupOptions option = new EMGroupOptions();
            // The new group allows up to 2000 members and requires approval before anyone can
            // join.
            option.maxUsers = 2000;//组成员最大个数
            EMGroupManager.EMGroupStyle groupStyle;
            groupStyle = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
            option.style = groupStyle;
            EMClient.getInstance().groupManager().asyncCreateGroup(beans.getGroup_name(),
                    "", list.toArray(new String[list.size()]), "", option, new EMValueCallBack<EMGroup>() {

                        @Override
                        public void onSuccess(final EMGroup group) {
                            // creatGroup shows the dialog and starts a network call, so it is
                            // posted to the main thread, while the event is posted straight from
                            // the SDK callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    creatGroup(group.getGroupId());
                                }
                            });
                            EventBusUtils.post(new EventBusUtils.EventMessage(1));
                        }

                        @Override
                        public void onError(int i, String s) {
                            progressDialog.dismiss();
                            ToastUtils.showShort("复制群失败");
                        }
                    });

        } catch (Exception e) {
            // An exception thrown while starting the creation only closes the dialog; no message
            // is shown.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Links the copy to the original on the server by posting both chat group ids. The dialog is
     * closed in onFinish, which OkGo calls after both success and failure.
     */
    private void creatGroup(String copyGroupId) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("copy_group_emchat_id", copyGroupId);
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<Void>>post("https://api.example/Api/Group/copyGroup")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        EventBusUtils.post(new EventBusUtils.EventMessage(1));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Adds only the arguments that are non-empty, so a caller passes "" for a setting it does not
     * change; every caller here passes is_auther with an empty is_protect. On success it posts the
     * refresh event and shows the server's info text.
     */
    public void editGroup(String is_auter, String is_protect) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        if (!TextUtils.isEmpty(is_auter)) {
            params.put("is_auther", is_auter);
        }
        if (!TextUtils.isEmpty(is_protect)) {
            params.put("is_protect", is_protect);
        }

        OkGo.<LazyResponse<Void>>post("https://api.example/Api/Group/post_update_group")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        EventBusUtils.post(new EventBusUtils.EventMessage(1));
                        ToastUtil.showToast(response.body().getInfo());
                    }
                });
    }

    /**
     * Posts only group_id and token to the gag endpoint, with no on or off value, then posts the
     * event and shows the server message on success.
     */
    public void jinyanGroup() {
        HttpParams params = new HttpParams();
        params.put("group_id", beans.getGroup_id());
        params.put("token", AccountUtils.getUserToken());

        OkGo.<LazyResponse<Void>>post("https://api.example/Api/Group/totalGag")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        EventBusUtils.post(new EventBusUtils.EventMessage(1));
                        ToastUtil.showToast(response.body().getInfo());
                    }
                });
    }

    /**
     * Follows the same pattern as jinyanGroup against the protection endpoint: group_id and token
     * only, then the event and the server message on success.
     */
    public void setGroupPropection() {
        HttpParams params = new HttpParams();
        params.put("group_id", beans.getGroup_id());
        params.put("token", AccountUtils.getUserToken());

        OkGo.<LazyResponse<Void>>post("https://api.example/Api/Group/setGroupProtection")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        EventBusUtils.post(new EventBusUtils.EventMessage(1));
                        ToastUtil.showToast(response.body().getInfo());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity from EventBusUtils before the base class teardown runs.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
