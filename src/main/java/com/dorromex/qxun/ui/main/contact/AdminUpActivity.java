/*
 * Shows a group's administrator screen: a header for the user named by the intent, and a list of
 * members fetched with type 2, which the code caps at five. processLogic reads the
 * user_emchat_name and groupId extras, registers for EventBus, attaches AdminUpAdapter and fires
 * the user-info and admin-list requests. The title-bar button text doubles as the mode flag: 编辑
 * means not editing, and 完成 means the adapter has been switched to index 1. Removing an admin goes
 * through a confirm dialog to addDelManager, and the list is reloaded after a successful removal
 * or after an EventBus event with code 5.
 */
package com.dorromex.qxun.ui.main.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.ui.main.contact.adapter.AdminUpAdapter;
import com.dorromex.qxun.ui.main.contact.bean.UserInfoBean;
import com.dorromex.qxun.ui.main.message.bean.GrpupPeopleBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.XImage;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminUpActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Both come from intent extras in processLogic; groupId is sent as group_emchat_id in every
     * group request.
     */
    String user_emchat_name, groupId;
    AdminUpAdapter adapter;
    /**
     * Last list returned by getAdminList. It stays null until the first successful response, which
     * is why the ll_1 click checks for null before reading its size; the dialog callbacks index
     * into it by adapter position.
     */
    private List<GrpupPeopleBean.DataBean> dataBeanList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_admin_up);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        user_emchat_name = getIntent().getStringExtra("user_emchat_name");
        groupId = getIntent().getStringExtra("groupId");

        tvTitle.setText("设置管理员");
        tvRightBlue.setText("编辑");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setTextColor(getResources().getColor(R.color.black_deep));

        // Registered here and unregistered in onDestroy, so onEvent can reload the list for as
        // long as this screen exists.
        EventBus.getDefault().register(this);

        adapter = new AdminUpAdapter(this);
        mListView.setAdapter(adapter);

        // The two requests run independently of each other; only getAdminList shows the progress
        // dialog.
        getDataFromServer();
        getAdminList();
    }

    //用户信息
    public void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Concatenating with an empty string turns a missing extra into the text "null" rather
        // than a null parameter.
        params.put("user_emchat_name", "" + user_emchat_name);

        OkGoRequest.post("https://server.example/Api/UserApi/getInfo", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    int status = obj.optInt("status");
                    String info = obj.optString("info");
                    // Only status 1 is parsed into a bean and shown; any other status shows the
                    // server's info text as a toast.
                    if (status == 1) {
                        UserInfoBean bean = JSON.parseObject(response.body(), UserInfoBean.class);
                        XImage.loadImage(ivHead, bean.getData().getUser_logo_thumb());
                        tvName.setText(bean.getData().getNickname());
                    } else {
                        ToastUtils.showShort(info);
                    }

                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the header stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络错误");
            }
        });
    }

    //群成员
    public void getAdminList() {
        // Shown before the request and dismissed first thing in both onSuccess and onError, so it
        // comes down once a response arrives.
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        params.put("type", "2");

        OkGoRequest.post("https://server.example/Api/Group/getGroupMemberList", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    int status = obj.optInt("status");
                    String info = obj.optString("info");
                    if (status == 1) {
                        GrpupPeopleBean bean = JSON.parseObject(response.body(), GrpupPeopleBean.class);
                        dataBeanList = bean.getData();
                        adapter.addData(dataBeanList);

                        // The label and the add icon both use five as the limit: with 3 admins the
                        // label reads 管理员(3/5) and the plain add icon is set, and with 5 the _n
                        // variant is set.
                        tvAdmin.setText("管理员(" + dataBeanList.size() + "/5)");
                        // The icon is only touched when not editing, because entering edit mode in
                        // onViewClicked sets the _n icon itself.
                        if (tvRightBlue.getText().equals("编辑")) {
                            if (dataBeanList.size() < 5) {
                                ivAdd.setImageResource(R.drawable.administration_btn_add);
                            } else {
                                ivAdd.setImageResource(R.drawable.administration_btn_add_n);
                            }
                        }


                        // The listener is set again on every reload and reads dataBeanList when
                        // clicked, so a position refers to the most recently loaded list.
                        adapter.setOnConsentClickListener(new AdminUpAdapter.OnConsentClickListener() {
                            @Override
                            public void onConsentCilck(int position) {
                                new AlertDialog.Builder(AdminUpActivity.this)
                                        .setTitle("提示")
                                        .setMessage("删除" + dataBeanList.get(position).getNickname() + "的管理员吗?")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Removal sends the member's user_emchat_name; the
                                                // group is taken from the groupId field.
                                                adminDelOrAdd(dataBeanList.get(position).getUser_emchat_name());
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();

                            }
                        });
                    } else {
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    //删除管理员
    private void adminDelOrAdd(String user_emchat_name) {
        // Posts to addDelManager with type 2, the only value sent from this screen. The server's
        // info text is toasted for every status, and only status 1 triggers a reload.
        progressDialog.show();

        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("user_emchat_name", user_emchat_name);
        params.put("type", "2");
        params.put("token", AccountUtils.getUserToken());

        OkGoRequest.post("https://server.example/Api/Group/addDelManager", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    int status = obj.optInt("status");
                    String info = obj.optString("info");

                    if (status == 1) {
                        // Reloading refreshes the adapter, the count label and the add icon after
                        // a removal.
                        getAdminList();
                    }
                    ToastUtils.showShort(info);

                } catch (JSONException e) {
                    e.printStackTrace();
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

    /**
     * One handler serves the back arrow, the title-bar toggle and the ll_1 row.
     */
    @OnClick({R.id.img_back, R.id.tv_right_blue, R.id.ll_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right_blue:
                // Text equality is the mode check. Entering edit mode passes 1 to the adapter and
                // sets the _n add icon; leaving it passes 0 and sets the plain icon.
                if (tvRightBlue.getText().equals("编辑")) {
                    adapter.addIndex(1);
                    tvRightBlue.setText("完成");
                    ivAdd.setImageResource(R.drawable.administration_btn_add_n);
                } else {
                    adapter.addIndex(0);
                    tvRightBlue.setText("编辑");
                    ivAdd.setImageResource(R.drawable.administration_btn_add);
                }
                break;
            case R.id.ll_1:
                if (tvRightBlue.getText().equals("编辑")) {
                    // Member picking opens only when not editing, after the list has loaded, and
                    // while fewer than five admins exist; GroupMember2Activity receives the group
                    // and type 1.
                    if (dataBeanList != null && dataBeanList.size() < 5) {
                        Intent intent = new Intent(this, GroupMember2Activity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload can show the dialog and touch views directly.
     * Only code 5 is handled; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {
        switch (event.getCode()) {
            case 5:
                getAdminList();
                break;
        }
    }
}
