/*
 * Shows and edits the logged-in user's profile: avatar, QR code dialog, nickname, signature,
 * address and gender. onResume reads the cached user record every time, so edits made here or in
 * InfoInputActivity appear when this screen returns to the front. An avatar change runs from the
 * picker to onActivityResult, then to an object-storage upload under a key built at click time,
 * and then to a profile edit request that carries the same key. Address and gender post straight
 * to the same edit endpoint, and after a status of 1 each path writes the new value into the
 * cached record and saves it.
 */
package com.dorromex.qxun.ui.main.Mine.myinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.widget.QCodeDialog;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.XImage;
import com.dorromex.qxun.util.ossoperator.OSSOperUtils;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

//我的个人信息
public class MyInfoActivity extends BaseActivity {
    @BindView(R.id.ivHeader)
    RoundedImageView ivHeader;

    @BindView(R.id.llHeader)
    LinearLayout avatarLayout;

    /**
     * Compressed paths of the picked images; the list is refilled on each picker result, and only
     * its first entry is uploaded.
     */
    List<String> imagePaths;

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    @BindView(R.id.tv_qcode)
    TextView tv_qcode;

    @BindView(R.id.layout_sign)
    LinearLayout layout_sign;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_sex)
    TextView tvSex;


    /**
     * File-name stem made when the avatar is tapped and read again after the picker returns, so
     * the storage key and the user_logo value sent to the server are the same "photo/" + stem +
     * ".jpg".
     */
    String currentTime;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * Shared by the nickname and signature branches; each click overwrites it before starting the
     * edit screen.
     */
    Intent intent = null;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_myinfo);
        setActivityTitle("个人信息");
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // onActivityResult relies on this list being non-null when a picker result arrives.
        imagePaths = new ArrayList<>();
    }

    /**
     * Tapping the avatar image or its row starts the same avatar flow.
     */
    @OnClick({R.id.ivHeader, R.id.llHeader, R.id.layout_qcode, R.id.layout_nick, R.id.layout_sign, R.id.layout_address,R.id.layout_sex})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivHeader:
            case R.id.llHeader:
                // Epoch seconds, an underscore and a random UUID, so two uploads in the same
                // second still get different keys.
                currentTime = System.currentTimeMillis() / 1000 + "_" + UUID.randomUUID();
                String[] perms = {Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                RxPermissions rxPermissions = new RxPermissions(this);
                // The callback receives true only when all three permissions are granted; any
                // denial shows the settings hint instead.
                rxPermissions.request(perms)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Opens the image picker for one image with a 1:1 crop and
                                    // compression; 188 is the request code that onActivityResult
                                    // matches on.
                                    PictureSelector.create(MyInfoActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .maxSelectNum(1)// 最大图片选择数量 int
                                            .enableCrop(true)
                                            .isCamera(true)// 是否显示拍照按钮 true or false
                                            .selectionMode(PictureConfig.SINGLE)
                                            .compress(true)
                                            //图片裁剪是以下参数
                                            .withAspectRatio(1, 1)
                                            .hideBottomControls(false)
                                            .freeStyleCropEnabled(false)
                                            .minSelectNum(1)
                                            .imageSpanCount(4)
                                            .selectionMode(PictureConfig.MULTIPLE)
                                            .forResult(188);
                                } else {
                                    ToastUtils.showShort("权限被禁止，请在权限设置中打开");
                                }
                            }
                        });
                break;
            case R.id.layout_qcode:
                // Builds the QR code dialog from the cached user; tapping outside closes it.
                Dialog dialog = new QCodeDialog(MyInfoActivity.this, AccountUtils.getUser());
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.layout_nick:
                // Opens the editor in nickname mode with the current nickname to prefill; the
                // result comes back through the cache, not as an activity result.
                intent = new Intent(this, InfoInputActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("nick", AccountUtils.getUser().getNickname());
                startActivity(intent);
                break;
            case R.id.layout_sign:
                // Signature mode, type 2, prefilled with the cached signature.
                intent = new Intent(this, InfoInputActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_signature", AccountUtils.getUser().getUser_signature());
                startActivity(intent);
                break;
            // The picker opens on a preset province and city and shows only those two levels, so
            // the listener never reads the district argument.
            case R.id.layout_address:
                //城市选择器
                CityPickerView cityPickerView = new CityPickerView.Builder(this)
                        .textSize(20)
                        .title("地址选择")
                        .province("山东")
                        .city("临沂")
                        .textColor(Color.parseColor("#000000"))
                        .confirTextColor("#000000")
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .onlyShowProvinceAndCity(true)
                        .build();
                cityPickerView.show();
                //监听选择点击事件及返回结果
                cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                    @Override
                    public void onSelected(final ProvinceBean province, final CityBean city, DistrictBean district) {
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("token", AccountUtils.getUserToken());
                        // Province and city names are joined with no separator, so "山东" and "临沂"
                        // are sent as "山东临沂"; the label and the cache get the same string.
                        httpParams.put("user_address",  province.getName() + city.getName());

                        PostRequest postRequest = OkGo.post("https://api.example/Api/UserApi/editUserInfo");
                        postRequest.params(httpParams)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        try {
                                            JSONObject json = new JSONObject(response.body());
                                            int status = json.getInt("status");

                                            // The label and the cache change only on status 1; the
                                            // server's info message is shown either way.
                                            if (status == 1) {
                                                tv_address.setText(province.getName() + city.getName());
                                                LoginBean loginBean = AccountUtils.getUser();
                                                loginBean.setUser_address(province.getName() + city.getName());
                                                AccountUtils.saveUserCache(loginBean);
                                            }
                                            ToastUtil.showToast(json.getString("info"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }

                    //取消
                    @Override
                    public void onCancel() {

                    }
                });
                cityPickerView.show();

                break;
            case R.id.layout_sex:
                // Gender uses a dialog on this screen instead of the input activity.
                showSexDialog();
                break;
        }
    }

    /**
     * 选择性别
     */
    private void showSexDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = View.inflate(context, R.layout.dialog_sex, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        final RadioButton iv_chooseman = (RadioButton) dialogView.findViewById(R.id.iv_chooseman);
        final RadioButton iv_choosewoman = (RadioButton) dialogView.findViewById(R.id.iv_choosewoman);
        LinearLayout layout_man = (LinearLayout) dialogView.findViewById(R.id.layout_man);


        // Preselects from the current label: "男" checks the man option, any other non-empty text
        // checks the woman option, and an empty label leaves both unchecked.
        if (!TextUtils.isEmpty(tvSex.getText().toString().trim())) {
            if (tvSex.getText().toString().trim().equals("男")) {
                iv_chooseman.setChecked(true);
                iv_choosewoman.setChecked(false);
            } else {
                iv_chooseman.setChecked(false);
                iv_choosewoman.setChecked(true);
            }

        }
        layout_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The radio buttons change at once, before the server answers, while the label and
                // the cache change only after status 1.
                iv_chooseman.setChecked(true);
                iv_choosewoman.setChecked(false);
                HttpParams httpParams = new HttpParams();
                httpParams.put("token", AccountUtils.getUserToken());
                // Gender is sent as code "1" for 男 and "2" for 女, the same codes onResume maps
                // back to labels.
                httpParams.put("gender", "1");

                PostRequest postRequest = OkGo.post("https://api.example/Api/UserApi/editUserInfo");
                postRequest.params(httpParams)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject json = new JSONObject(response.body());
                                    int status = json.getInt("status");
                                    if (status == 1) {
                                        tvSex.setText("男");

                                        LoginBean loginBean = AccountUtils.getUser();
                                        loginBean.setGender("1");
                                        AccountUtils.saveUserCache(loginBean);
                                    }
                                    ToastUtil.showToast(json.getString("info"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The dismiss call sits outside the try, so the dialog closes
                                // after any successful HTTP response, even when parsing fails.
                                dialog.dismiss();
                            }
                        });

            }
        });
        LinearLayout layout_woman = (LinearLayout) dialogView.findViewById(R.id.layout_woman);
        layout_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_chooseman.setChecked(false);
                iv_choosewoman.setChecked(true);

                HttpParams httpParams = new HttpParams();
                httpParams.put("token", AccountUtils.getUserToken());
                // Same flow as the man option, with code "2".
                httpParams.put("gender", "2");

                PostRequest postRequest = OkGo.post("https://api.example/Api/UserApi/editUserInfo");
                postRequest.params(httpParams)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject json = new JSONObject(response.body());
                                    int status = json.getInt("status");

                                    if (status == 1) {
                                        tvSex.setText("女");

                                        LoginBean loginBean = AccountUtils.getUser();
                                        loginBean.setGender("2");
                                        AccountUtils.saveUserCache(loginBean);
                                    }
                                    ToastUtil.showToast(json.getString("info"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });
            }
        });

        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that is backed out of returns a result code other than RESULT_OK, and that
        // result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Cleared first so that paths from an earlier pick cannot be uploaded again.
                    imagePaths.clear();
                    for (int i = 0; i < images.size(); i++) {
                        imagePaths.add(images.get(i).getCompressPath());
                    }
                    progressDialog.show();
                    progressDialog.setTitle("正在上传...");
                    // Uploads the first compressed image under "photo/<currentTime>.jpg";
                    // currentTime was set by the avatar click that opened the picker.
                    OSSOperUtils.newInstance(MyInfoActivity.this).putObjectMethod("photo/" + currentTime + ".jpg", imagePaths.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The progress dialog closes once the storage upload ends; the profile
                            // request that follows runs without it.
                            progressDialog.dismiss();

                            HttpParams httpParams = new HttpParams();
                            httpParams.put("token", AccountUtils.getUserToken());
                            // The server receives the storage key, not the local path, and answers
                            // with the logo, its thumbnail and a QR code value.
                            httpParams.put("user_logo", "photo/" + currentTime + ".jpg");

                            PostRequest postRequest = OkGo.post("https://api.example/Api/UserApi/editUserInfo");
                            postRequest.params(httpParams)
                                    .execute(new JsonCallback<LazyResponse<LogoBean>>() {
                                        @Override
                                        public void onSuccess(Response<LazyResponse<LogoBean>> response) {
                                            super.onSuccess(response);
                                            if (response.body().status == 1) {
                                                // The thumbnail is shown at once; the full logo,
                                                // thumbnail and QR code go into the cache, so the QR
                                                // dialog and later refreshes use the new values.
                                                XImage.headImage(ivHeader, response.body().data.getUser_logo_thumb());

                                                LoginBean loginBean = AccountUtils.getUser();
                                                loginBean.setUser_logo(response.body().data.getUser_logo());
                                                loginBean.setUser_logo_thumb(response.body().data.getUser_logo_thumb());
                                                loginBean.setQr_code(response.body().data.getQr_code());
                                                // After saving, the chat profile avatar is set to
                                                // the same thumbnail, so chat views show the new
                                                // picture.
                                                AccountUtils.saveUserCache(loginBean);
                                                //更新当前环信中的用户头像
                                                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(response.body().data.getUser_logo_thumb());
                                            }
                                            ToastUtil.showToast(response.body().info);
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            progressDialog.dismiss();
                            // A failed upload never reaches the profile request, so the server
                            // record and the cache are left unchanged.
                            ToastUtils.showShort("上传失败 请重试");
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen and reloads all labels from the cached record that
        // the edit paths write.
        LoginBean loginBean = AccountUtils.getUser();
        // The QR code row shows the account name (user_name), which InfoInputActivity sets in type
        // 3 mode.
        tv_qcode.setText(loginBean.getUser_name());
        XImage.headImage(ivHeader, loginBean.getUser_logo_thumb());
        tv_name.setText(loginBean.getNickname());
        tv_sign.setText(loginBean.getUser_signature());

        tv_address.setText(loginBean.getUser_address());

        // "1" shows 男 and "2" shows 女; any other code clears the label, which then leaves both
        // options unchecked in the gender dialog.
        if (AccountUtils.getUser().getGender().equals("1")){
            tvSex.setText("男");
        }else if(AccountUtils.getUser().getGender().equals("2")){
            tvSex.setText("女");
        }else{
            tvSex.setText("");
        }
    }
}
