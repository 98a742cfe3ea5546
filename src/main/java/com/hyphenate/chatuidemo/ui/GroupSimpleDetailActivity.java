/*
 * Shows a group's profile and lets the signed-in user ask to join it. processLogic reads the group
 * id, wires the join button and calls loadGroup. The join request and the load both go through
 * post, which sends the user's token and the group id as form fields. loadGroup fills in the name,
 * logo, member count and the joined member nicknames. It hides the join button when the signed-in
 * user's chat name is among the returned members, and a successful join reloads so that check runs
 * again.
 */
package com.hyphenate.chatuidemo.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.XImage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 群简介（扫码或朋友圈里点到一个群）：群名、群头像、成员，可申请加入。extra "groupId" 是群的聊天 id。
 */
public class GroupSimpleDetailActivity extends BaseActivity {

    /**
     * Set once in processLogic from the "groupId" extra; post reads it for every request, so it
     * must be assigned before the first post.
     */
    private String groupId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_simple_detail);
        setActivityTitle("群聊资料");
    }

    @Override
    protected void processLogic() {
        // Read before the listener is wired and before loadGroup runs, so both requests carry the
        // id.
        groupId = getIntent().getStringExtra("groupId");
        findViewById(R.id.btn_add_to_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post("Group/applyGroup", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply's info text is toasted on success and on refusal alike; only
                        // status 1 leads to a reload.
                        JSONObject reply = JSON.parseObject(response.body());
                        ToastUtil.showToast(reply.getString("info"));
                        if (reply.getIntValue("status") == 1) {
                            // Reloading reruns the member check, which hides the join button once
                            // the user appears among the members.
                            loadGroup();
                        }
                    }
                });
            }
        });
        loadGroup();
    }

    private void loadGroup() {
        post("Group/get_group_info", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject reply = JSON.parseObject(response.body());
                JSONObject group = reply.getJSONObject("data");
                // A status other than 1 or a missing data object only toasts the info text,
                // leaving the views as they were.
                if (reply.getIntValue("status") != 1 || group == null) {
                    ToastUtil.showToast(reply.getString("info"));
                    return;
                }
                ((TextView) findViewById(R.id.tv_group_name)).setText(group.getString("group_name"));
                XImage.headImage((ImageView) findViewById(R.id.iv_group_logo), group.getString("group_logo"));
                StringBuilder names = new StringBuilder();
                boolean member = false;
                JSONArray members = group.getJSONArray("head_sculpture");
                // A null member array counts as empty: names stays empty, member stays false, and
                // the join button stays visible.
                for (int i = 0; members != null && i < members.size(); i++) {
                    JSONObject one = members.getJSONObject(i);
                    // Nicknames are joined with "、", so A, B and C become "A、B、C".
                    names.append(i == 0 ? "" : "、").append(one.getString("nickname"));
                    // The |= keeps member true once any entry matches, and the match is on the
                    // chat account name, not the nickname.
                    member |= AccountUtils.getUser().getUser_emchat_name().equals(one.getString("user_emchat_name"));
                }
                ((TextView) findViewById(R.id.tv_group_count)).setText(group.getIntValue("member_count") + "人");
                ((TextView) findViewById(R.id.tv_group_members)).setText(names);
                findViewById(R.id.btn_add_to_group).setVisibility(member ? View.GONE : View.VISIBLE);
                ((TextView) findViewById(R.id.tv_group_state)).setText(member ? "你已在群聊中" : "");
            }
        });
    }

    private void post(String path, StringCallback callback) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // A null or empty groupId is sent as an empty string rather than left out.
        params.put("group_emchat_id", TextUtils.isEmpty(groupId) ? "" : groupId);
        OkGo.<String>post("https://api.example/Api/" + path).params(params).execute(callback);
    }
}
