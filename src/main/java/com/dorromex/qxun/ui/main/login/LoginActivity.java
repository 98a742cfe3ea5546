/*
 * Logs a user in with a phone number and password, then signs the same user into the chat client
 * and opens the main screen. Both fields are checked before the account login is posted. A
 * status-1 reply is stored in loginBean and MyApplication.level before checkLoginStatus runs.
 * checkLoginStatus ends any earlier chat session and then calls logEmchat. The chat success
 * callback reads loginBean for the profile and the user cache, posts the two emoticon requests and
 * jumps to MainActivity. Registration is started for result 11, and a result of 12 also closes
 * this screen.
 */
package com.dorromex.qxun.ui.main.login;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorromex.qxun.MyApplication;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.ui.main.CollectEmoticonBean;
import com.dorromex.qxun.ui.main.EmoticonBean;
import com.dorromex.qxun.ui.main.MainActivity;
import com.dorromex.qxun.ui.main.register.RegisterActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.CollectEmojiconUtil;
import com.dorromex.qxun.util.MyEmojiconUtil;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Map;

/**
 * The views are looked up in loadViewLayout and given listeners in processLogic, so loadViewLayout
 * has to run first.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_login,btn_findpass,btn_register;
	private EditText et_usertel, et_password;
	/**
	 * Filled from a status-1 login reply and read again in the chat login success callback, so it
	 * must be set before checkLoginStatus is called.
	 */
	LoginBean loginBean;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_login);

		btn_login = (Button) findViewById(R.id.btn_login);
		btn_findpass = (Button) findViewById(R.id.btn_findpass);
		btn_register = (Button) findViewById(R.id.btn_register);
		et_usertel = (EditText) findViewById(R.id.et_usertel);
		et_password = (EditText) findViewById(R.id.et_password);
	}



	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_findpass.setOnClickListener(this);
		findViewById(R.id.tv_wenti).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				getLogin();
				break;
			case R.id.btn_findpass:
				startActivity(new Intent(LoginActivity.this, FindPassActivity.class));
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				break;
			case R.id.btn_register:
				// Request code 11 is checked in onActivityResult, where a result of 12 from
				// registration finishes this activity too.
				startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 11);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				break;

		}
	}

	private void getLogin() {
		// Both values are trimmed, so input made only of spaces counts as empty and is rejected by
		// the checks below.
		getLogin(et_usertel.getText().toString().trim(),
				et_password.getText().toString().trim());
	}

	// 登录
	private void getLogin(String mobile, String user_pwd) {
		// The phone number is checked first, so with both fields empty only the user-name message
		// is shown.
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(LoginActivity.this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(user_pwd)) {
			Toast.makeText(LoginActivity.this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// mobile and user_pwd are sent as form parameters, and the JsonCallback parses the reply
		// into a LazyResponse wrapping a LoginBean.
		OkGo.<LazyResponse<LoginBean>>post("https://chat.example/Api/PublicApi/login")
				.params("mobile", mobile)
				.params("user_pwd", user_pwd)
				.execute(new JsonCallback<LazyResponse<LoginBean>>(context,true) {

					@Override
					public void onSuccess(Response<LazyResponse<LoginBean>> response) {

						// Only status 1 counts as success; any other status shows the server's
						// info text, and no chat login is attempted.
						if (response.body().status == 1) {
							loginBean=response.body().data;
							// The level is stored before the chat login starts, so it stays set
							// even if that login fails.
							MyApplication.level=loginBean.getLevel();
							checkLoginStatus(loginBean.getUser_emchat_name(),loginBean.getUser_emchat_password());
						} else {
							ToastUtil.showToast(response.body().info);
						}

					}

				});

	}
	private void checkLoginStatus(String currentUsername, String currentPassword){
		// An earlier chat session is logged out first, and the new login starts only from the
		// logout success callback. If logout fails, its message is shown and no login follows.
		if (EMClient.getInstance().isLoggedInBefore()) {
			EMClient.getInstance().logout(true, new EMCallBack() {
				@Override
				public void onSuccess() {
					logEmchat(currentUsername, currentPassword);
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String message) {
					ToastUtils.showShort(message);
				}
			});
		} else {
			logEmchat(currentUsername, currentPassword);
		}
	}

	/**
	 * Caches the user's added emoticons in MMKV and installs a provider that looks codes up in
	 * those groups, then in the provider it replaces. An empty or null list leaves both the cache
	 * and the provider unchanged.
	 */
	private void getMyAddedEmojion() {
		HttpParams params = new HttpParams();
		params.put("token", AccountUtils.getUserToken());

		OkGoRequest.post("https://chat.example/Api/UserApi/myEmoticonList", LoginActivity.this, params,
				new JsonCallback<LazyResponse<List<EmoticonBean>>>() {

					@Override
					public void onSuccess(Response<LazyResponse<List<EmoticonBean>>> response) {
						super.onSuccess(response);

						if (response.body().getStatus() == 1) {
							List<EmoticonBean> result = response.body().getResult();
							if (result != null && result.size() > 0) {
								MMKV.defaultMMKV().encode("MyEmojiconCach", JSON.toJSONString(result));
								// EaseUI holds a single provider. The collected-emoticon request
								// sets one too; each hands a code it lacks on to the provider it
								// replaces, so neither reply hides the other.
								final EaseUI.EaseEmojiconInfoProvider other = EaseUI.getInstance().getEmojiconInfoProvider();
								EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
									@Override
									public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
										// createData is called on every lookup rather than once,
										// so each lookup sees whatever that utility builds at that
										// moment.
										List<EaseEmojiconGroupEntity> cacheData = MyEmojiconUtil.createData();

										if (cacheData != null && cacheData.size() > 0) {
											for (EaseEmojiconGroupEntity group : cacheData) {
												for (EaseEmojicon emojicon : group.getEmojiconList()) {
													// Groups and their emoticons are scanned in list
													// order, and the first exact equals match is
													// returned.
													if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
														return emojicon;
													}
												}
											}
										}

										// This is the fallback for a code missing from the added
										// groups. For example, a collected-only code reaches the
										// collected provider here if that one was installed first.
										// With no earlier provider, the result is null.
										return other != null ? other.getEmojiconInfo(emojiconIdentityCode) : null;
									}

									@Override
									public Map<String, Object> getTextEmojiconMapping() {
										// This provider supplies no text-to-emoticon mapping.
										return null;
									}
								});
							}
						}
					}

					@Override
					public void onError(Response<LazyResponse<List<EmoticonBean>>> response) {
						super.onError(response);
					}
				});
	}

	/**
	 * Caches the collected emoticons and installs a provider for them, then for the one it
	 * replaces. Unlike the added list, the result is cached even when it is null.
	 */
	private void getCollectEmjion() {
		HttpParams params = new HttpParams();
		params.put("token", AccountUtils.getUserToken());

		OkGoRequest.post("https://chat.example/Api/UserApi/myCollectionEmoticon", LoginActivity.this, params,
				new JsonCallback<LazyResponse<CollectEmoticonBean>>() {

					@Override
					public void onSuccess(Response<LazyResponse<CollectEmoticonBean>> response) {
						super.onSuccess(response);

						if (response.body().getStatus() == 1) {
							CollectEmoticonBean result = response.body().getResult();
							MMKV.defaultMMKV().encode("MyCollectEmojiconCach", JSON.toJSONString(result));
							final EaseUI.EaseEmojiconInfoProvider other = EaseUI.getInstance().getEmojiconInfoProvider();
							EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
								@Override
								public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
									// This utility builds a single group, not a list, so only null
									// is checked before the scan.
									EaseEmojiconGroupEntity cacheData = CollectEmojiconUtil.createData();
									if (cacheData != null) {
										for (EaseEmojicon emojicon : cacheData.getEmojiconList()) {
											if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
												return emojicon;
											}
										}
									}

									// A code not found among the collected emoticons goes to the
									// provider that was replaced, and with none the result is
									// null.
									return other != null ? other.getEmojiconInfo(emojiconIdentityCode) : null;
								}

								@Override
								public Map<String, Object> getTextEmojiconMapping() {
									return null;
								}
							});
						}
					}

					@Override
					public void onError(Response<LazyResponse<CollectEmoticonBean>> response) {
						super.onError(response);
					}
				});
	}


	private void logEmchat(final String currentUsername,String currentPassword) {
		// With no network, only a toast is shown; loginBean and the level from the account login
		// stay set.
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}


		DemoDBManager.getInstance().closeDB();

		// reset current user name before login
		DemoHelper.getInstance().setCurrentUserName(currentUsername);

		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		Log.d(TAG, "EMClient.getInstance().login");
		// Work on the UI from these callbacks is posted through runOnUiThread.
		EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "login: onSuccess");
				Log.d(TAG, "login: 登录成功");
				// The nickname and avatar come from loginBean, which the account login reply
				// filled, and not from the chat server.
				DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(loginBean.getNickname());
				DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(loginBean.getUser_logo_thumb());

				// ** manually load all local groups and conversation
				DemoHelper.getInstance().setCurrentUserName(currentUsername);
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();

				// update current user's display name for push
				boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
						loginBean.getNickname());
				// A failed push nickname update is only logged, and the login carries on.
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

		// The cache is saved before the emoticon requests are posted; both requests send
		// AccountUtils.getUserToken() as their token.
		AccountUtils.saveUserCache(loginBean);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The collected list is requested before the added list, but the replies can
				// arrive in either order. The provider installed last is asked first, and each
				// provider falls back to the one it replaced.
				getCollectEmjion();
				getMyAddedEmojion();
			}
		});
		jumpToActivityAndClearTask(MainActivity.class);
		finish();
			}

			@Override
			public void onProgress(int progress, String status) {
				Log.d(TAG, "login: onProgress");
			}

			@Override
			public void onError(final int code, final String message) {
				// The SDK message is appended to the localized failure text; loginBean and the
				// level keep their values from the account login.
				Log.d(TAG, "login: onError: " + code);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 12 for request 11 closes this screen; other results, such as backing out of
        // registration, leave it open.
        if (requestCode == 11 && resultCode == 12) {
            finish();
        }
    }
}
