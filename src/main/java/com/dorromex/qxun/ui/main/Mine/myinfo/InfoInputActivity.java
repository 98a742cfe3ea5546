/*
 * Edits one profile field, chosen by the "type" extra: 1 for nickname, 2 for signature, 3 for
 * account name. Setup prefills the box and sets the title, the hint and a length limit for that
 * type. Tapping the right-hand title button validates the trimmed text and calls updateInfo with
 * the value in the matching argument slot. On a status of 1 the cached user record is updated, the
 * chat nickname is refreshed for a nickname change, and the screen closes, so the calling screen
 * can reread the cache when it resumes.
 */
package com.dorromex.qxun.ui.main.Mine.myinfo;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chatuidemo.DemoHelper;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称/个性签名/账号
 */
public class InfoInputActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    Context context;
    /**
     * Field selector from the launching intent; any value other than 1, 2 or 3 leaves the box
     * blank and makes the save button do nothing.
     */
    private int type;
    /**
     * Prefilled value for types 1 and 2; type 3 starts empty.
     */
    private String currentText="";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_detail_input);
        ButterKnife.bind(this);
        context=this;

        // Defaults to 1, so an intent without "type" opens the nickname editor.
        type = getIntent().getIntExtra("type", 1);

        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        try {
            if (type == 1) {
                //昵称
                currentText = getIntent().getStringExtra("nick");
                // If the extra is absent, currentText becomes null and the length call below
                // throws; the catch then skips the title, hint and filter lines of this branch.
                etContent.setText(currentText);
                // 光标在内容最后位置
                etContent.setSelection(currentText.length());
                tvTitle.setText("更改昵称");
                etContent.setHint("请输入昵称");
                // The LengthFilter stops typing past 16 characters, so this screen never sends a
                // longer nickname.
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            } else if (type == 2) {
                //个性签名
                currentText = getIntent().getStringExtra("user_signature");
                etContent.setText(currentText);
                // 光标在内容最后位置
                etContent.setSelection(currentText.length());
                tvTitle.setText("个性签名");
                etContent.setHint("请输入个性签名");
                // Signatures are capped at 20 characters.
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

            } else if (type == 3) {
                //账号
                tvTitle.setText("账号");
                // No prefill here; the hint tells the user the account can be set only once.
                etContent.setHint("请输入账号(仅可设置一次)");
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processLogic() {

    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        // Only the nickname and signature branches reject blank input; the account branch sends
        // whatever was typed, trimmed, in the third slot.
        switch (view.getId()) {
            case R.id.tv_right:
                //提交

                if (type == 1) {
                    //昵称
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        ToastUtils.showShort("昵称不能为空");
                        return;
                    }
                    // updateInfo takes (sign, nick_name, user_name), so the nickname goes in the
                    // second slot; the empty sign is dropped from the request, while user_name is
                    // still sent as an empty string.
                    updateInfo("", etContent.getText().toString().trim(), "");
                } else if (type == 2) {
                    //个性签名
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        ToastUtils.showShort("签名不能为空");
                        return;
                    }

                    // The signature goes in the first slot.
                    updateInfo(etContent.getText().toString().trim(), "", "");

                } else if (type == 3) {
                    //账号
                    updateInfo("", "", etContent.getText().toString().trim());
                }

                break;
        }
    }


    /**
     * 修改个人信息
     */
    public void updateInfo(final String sign, final String nick_name, final String user_name) {

        // The token is always sent. Sign and nickname are added only when non-empty, but user_name
        // is added every time, even as an empty string.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        if (!TextUtils.isEmpty(sign))//个性签名
            httpParams.put("user_signature", sign);
        if (!TextUtils.isEmpty(nick_name))//用户昵称
            httpParams.put("nickname", nick_name);
        httpParams.put("user_name",user_name);


        PostRequest postRequest = OkGo.post("https://api.example/Api/UserApi/editUserInfo");
        postRequest.params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            int status = json.getInt("status");

                            // Only status 1 updates the cache and closes the screen; the info
                            // toast below shows for every parsed response, whether or not it
                            // succeeded.
                            if (status == 1) {
                                // Each cached field is overwritten only for a non-empty value,
                                // matching the parameters that went out for sign and nickname.
                                LoginBean loginBean = AccountUtils.getUser();
                                if (!TextUtils.isEmpty(sign)) {
                                    loginBean.setUser_signature(sign);
                                }
                                if (!TextUtils.isEmpty(nick_name)) {
                                    loginBean.setNickname(nick_name);
                                    // Keeps the chat profile's display name in step with the new
                                    // nickname.
                                    DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nick_name);
                                }
                                if (!TextUtils.isEmpty(user_name)) {
                                    loginBean.setUser_name(user_name);
                                }
                                // Saving before finish lets the previous screen, which reads the
                                // cache in onResume, show the new value.
                                AccountUtils.saveUserCache(loginBean);
                                finish();
                            }
                            ToastUtil.showToast(json.getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
