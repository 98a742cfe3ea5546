/*
 * Registers a new account from a phone number, SMS code, password, nickname and an optional
 * avatar, then signs the account into the Hyphenate chat client and opens MainActivity. The code
 * button requests an SMS code and runs a countdown on itself. The avatar image opens
 * PictureSelector, and onActivityResult shows the chosen picture, uploads it and records its
 * object key in httpParams. register adds the text fields to the same httpParams and posts them.
 * On success, checkLoginStatus ends any earlier chat session before logEmchat logs in with the
 * credentials the server returned. loginBean is set in register and read inside the login
 * callback, so the chat login must follow a successful register.
 */
package com.dorromex.qxun.ui.main.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.MainActivity;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.TimeCountUtil;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.ossoperator.OSSOperUtils;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_usertel) EditText et_usertel; // 用户输入的手机号
    /**
     * These four views are looked up by id in loadViewLayout. The phone field and avatar image are
     * bound by annotation.
     */
    private EditText codeEditText;
    private EditText et_password;
    private Button btn_code;
    @BindView(R.id.iv_cam) ImageView iv_cam;
    private EditText nickname;

    /**
     * Shared by the avatar pick and register. user_logo is put here only after a successful pick,
     * so registering without one sends no avatar key.
     */
    private HttpParams httpParams = new HttpParams();
    /**
     * Compressed paths from the latest pick. Only the first entry is displayed and uploaded.
     */
    List<String> imagePaths;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.em_activity_register);
        ButterKnife.bind(this);
        imagePaths = new ArrayList<>();
        codeEditText = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_code = (Button) findViewById(R.id.btn_code);
        nickname = (EditText) findViewById(R.id.nickname);
    }

    @Override
    protected void processLogic() {
    }

    @OnClick({R.id.iv_cam, R.id.btn_code})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_code:
                String usertel = et_usertel.getText().toString().trim();
                // An empty phone number stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(usertel)){
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("mobile",usertel);
                params.put("type","1");
                OkGo.<LazyResponse<List<Void>>>post("https://server.example/Api/PublicApi/smsCode")
                        .params(params)
                        .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                            @Override
                            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                // The countdown runs for 60000 ms in 1000 ms steps on btn_code. It
                                // starts on every onSuccess callback, and the body's status is not
                                // read before the server's info text is shown.
                                TimeCountUtil timeCountUtil = new TimeCountUtil(RegisterActivity.this, 60000, 1000,btn_code);
                                timeCountUtil.start();
                                ToastUtil.showToast(response.body().info);
                            }
                        });
                break;
            case R.id.iv_cam:
                // Opens the gallery with the camera allowed, 1:1 cropping and compression on.
                // Request code 188 sends the result to the matching case in onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .enableCrop(true)
                        .isCamera(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        .freeStyleCropEnabled(false)
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(188);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name is the current time in whole seconds, an underscore and a random UUID, so two
        // picks within the same second still get different keys.
        final String photoName = System.currentTimeMillis() / 1000 + "_" + UUID.randomUUID();
        // A cancelled pick returns a different result code, which leaves the preview and
        // httpParams unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    imagePaths.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // The compressed path is taken because compression was requested. That
                        // file is the one displayed and uploaded.
                        imagePaths.add(selectList.get(i).getCompressPath());
                    }
                    // try-with-resources closes the stream after decoding. An IOException is only
                    // printed, and the upload below still runs.
                    try (FileInputStream fileInputStream = new FileInputStream(imagePaths.get(0))) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_cam.setImageBitmap(bitmap);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 上传图片到OSS
                    OSSOperUtils instance = OSSOperUtils.newInstance(this);
                    // The object key is "photo/" plus the generated name plus ".jpg", which is the
                    // same string sent to the server as user_logo.
                    instance.putObjectMethod("photo/" + photoName + ".jpg",imagePaths.get(0));
                    // Sending the same key that the upload used lets the server link the account
                    // to the uploaded image.
                    httpParams.put("user_logo","photo/" + photoName + ".jpg");
                    break;
            }
        }
    }


    public void register(View view){
        // Each field is trimmed before sending. Values are not checked here, so empty strings are
        // posted as they are.
        String usertel = et_usertel.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String nickname_s = nickname.getText().toString().trim();

        httpParams.put("nickname", nickname_s);
        // The country code is fixed at 86 for every registration.
        httpParams.put("country_code", "86");
        httpParams.put("mobile", usertel);
        httpParams.put("phone_code", code);
        httpParams.put("user_pwd", password);

        OkGo.<LazyResponse<LoginBean>>post("https://server.example/Api/PublicApi/register")
                .params(httpParams)
                .execute(
                        new JsonCallback<LazyResponse<LoginBean>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                        // Status 1 means the account was created, and result code 12 is set for
                        // the caller before the chat login starts. Any other status only shows the
                        // info text.
                        if (response.body().status==1){
                            setResult(12);
                            // Kept in a field because the chat login callback later reads the
                            // nickname, avatar, token and user id from it.
                            loginBean = response.body().data;
                            checkLoginStatus(loginBean.getUser_emchat_name(),loginBean.getUser_emchat_password());
                        }else{
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }

    LoginBean loginBean;
    private void checkLoginStatus(String currentUsername, String currentPassword) {
        // An earlier chat session is logged out first, and the login runs only if logout succeeds.
        // A failed logout shows the error, and the login does not run.
        if (EMClient.getInstance().isLoggedInBefore()){
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    logEmchat(currentUsername,currentPassword);
                }

                @Override
                public void onError(int code, String error) {
                    ToastUtils.showShort(error);
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }else{
            logEmchat(currentUsername,currentPassword);
        }
    }

    private void logEmchat(String currentUsername, String currentPassword) {
        // Without a network connection, the method shows a toast and returns before touching the
        // local database or the chat client.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        //close the demodb db when you log in a different account
        DemoDBManager.getInstance().closeDB();

        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        final long start = System.currentTimeMillis();

        // call login method
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Fills the chat profile from loginBean, which register set before this login
                // began.
                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(loginBean.getNickname());
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(loginBean.getUser_logo_thumb());
                DemoHelper.getInstance().setCurrentUserName(currentUsername);

                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // update current user's display name for push
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        loginBean.getNickname());
                // A failed push nickname update is only logged and does not stop the login.
                if (!updatenick ) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                // The token and user id are written to the default MMKV store, and the whole
                // loginBean is also saved through AccountUtils.saveUserCache.
                com.tencent.mmkv.MMKV.defaultMMKV().encode("token",loginBean.getToken());
                com.tencent.mmkv.MMKV.defaultMMKV().encode("userId",loginBean.getUser_id());

                AccountUtils.saveUserCache(loginBean);

                // MainActivity is started with the task cleared, and this screen finishes.
                jumpToActivityAndClearTask(MainActivity.class);
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("RegisterActivity", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d("RegisterActivity", "login: onError: " + code);
                // The failure toast is posted with runOnUiThread, so it is shown on the main
                // thread whatever thread delivers the callback.
                runOnUiThread(new Runnable() {

                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    @Override
    public void back(View view) {
        // Back closes this screen and sets no result.
        finish();
    }
}
