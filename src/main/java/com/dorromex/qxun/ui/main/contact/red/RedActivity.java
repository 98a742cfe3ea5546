/*
 * Sends a red packet into a chat. It reads the target chat and chat type from the launching
 * intent, loads the wallet balance, checks the amount and, for group chats (chatType 2), the
 * packet count, then pays by the checked method. Balance payment opens a pay-password dialog whose
 * confirm callback calls sendRed, which posts the packet, broadcasts its id and greeting through
 * EventBusUtils and finishes. The WeChat and Alipay branches instead request an order from the
 * server, keep its number in order_sn and pass the payment data to PaymentUtil. EventBus
 * registration lasts from processLogic to onDestroy.
 */
package com.dorromex.qxun.ui.main.contact.red;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.ui.main.Mine.paypwd.PayPwdActivity;
import com.dorromex.qxun.ui.main.contact.bean.WXBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.PaymentUtil;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.dorromex.qxun.widget.AmountEditText;
import com.dorromex.qxun.widget.paydialog.DialogWidget;
import com.dorromex.qxun.widget.paydialog.PayPasswordView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RedActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_price)
    AmountEditText etPrice;
    @BindView(R.id.cb_ye)
    CheckBox cbYe;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.rl_yu)
    RelativeLayout rlYu;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.tv_yu)
    TextView tvYu;
    /**
     * Shown and read only for group chats.
     */
    @BindView(R.id.et_count)
    EditText et_count;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.ll_red_count)
    LinearLayout llRedCount;
    private String toChatUsername;
    private DialogWidget mDialogWidget;
    /**
     * price holds the trimmed amount text from the last send tap; context is the greeting text,
     * not an Android Context; user_balance stays null until myWallet succeeds.
     */
    private String price, context, user_balance, MemBerCount;
    /**
     * Order number from the last WeChat or Alipay order request; the password dialog clears it
     * before calling sendRed, so that path always sends it empty.
     */
    private String order_sn = "";

    /**
     * 2 marks a group chat; any other value, including the default 0 when the extra is missing, is
     * handled as a one-to-one packet.
     */
    protected int chatType;

    /**
     * Stays "1" outside group chats, since only the group branch of the send tap overwrites it.
     */
    private String count = "1";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_single_red);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("发红包");
        EventBus.getDefault().register(this);
        toChatUsername = getIntent().getStringExtra("toChatUsername");
        MemBerCount = getIntent().getStringExtra("MemBerCount");
        chatType = getIntent().getIntExtra("chatType", 0);
        if (chatType == 2) {
            llRedCount.setVisibility(View.VISIBLE);
        } else {
            llRedCount.setVisibility(View.GONE);
        }

        // The balance request starts at once so a later balance payment has user_balance to
        // compare against.
        getMineData();

    }

    /**
     * Fetches the wallet and writes the balance text into tvYu. Only status 1 counts as success;
     * any other status shows the server's info message. A body that is not JSON or lacks a data
     * object throws JSONException, which is only printed, leaving user_balance null.
     */
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://chat-api.example/Api/UserApi/myWallet", RedActivity.this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        JSONObject result = jsonObject.getJSONObject("data");
                        user_balance = result.optString("user_balance");
                        tvYu.setText("余额(剩余¥" + user_balance + ")");

                    } else {
                        ToastUtil.showToast(info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }

        });
    }

    /**
     * The three payment rows act as one radio group: a tap checks its own box and clears the other
     * two. If none is checked, the send tap validates the input and then does nothing more.
     */
    @OnClick({R.id.img_back, R.id.rl_yu, R.id.rl_wechat, R.id.rl_alipay, R.id.btn_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_yu:
                cbYe.setChecked(true);
                cbAlipay.setChecked(false);
                cbWechat.setChecked(false);
                break;
            case R.id.rl_wechat:
                cbYe.setChecked(false);
                cbAlipay.setChecked(false);
                cbWechat.setChecked(true);
                break;
            case R.id.rl_alipay:
                cbYe.setChecked(false);
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                break;
            case R.id.btn_1:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etContext, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                price = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    ToastUtil.showToast("请输入红包金额");
                    return;
                }
                // Rejects zero and negative amounts such as "0.00".
                if (Double.parseDouble(price) <= 0) {
                    ToastUtil.showToast("金额不能为0");
                    return;
                }
                // parseDouble above already accepted text like "5." as 5.0; here it becomes "5.00"
                // and is written back to the field.
                if (price.endsWith(".")){
                    price=price+"00";
                    etPrice.setText(price);
                }
                // Only emptiness is checked; the count text is sent as typed.
                if (chatType == 2) {
                    count = et_count.getText().toString().trim();
                    if (TextUtils.isEmpty(count)) {
                        ToastUtil.showToast("请输入红包数量");
                        return;
                    }
                }

                // Read before the payment branch so sendRed and alipay both use this greeting
                // text.
                context = etContext.getText().toString().trim();
                if (cbYe.isChecked()) {
                    // user_balance is null until myWallet succeeds, so the balance is not known yet.
                    if (user_balance == null) {
                        ToastUtil.showToast("网络错误");
                        return;
                    }
                    // Compares numerically, e.g. balance "10.5" against price "12" gives 10.5 < 12
                    // and stops with a toast.
                    if (Double.parseDouble(user_balance) < Double.parseDouble(price)) {
                        ToastUtil.showToast("余额不足");
                        return;
                    }
                    // Only a user whose Pay_pwd is "1" gets the password dialog; any other value
                    // shows a toast and opens PayPwdActivity.
                    if (AccountUtils.getUser().getPay_pwd().equals("1")) {
                        // getDecorViewDialog runs before mDialogWidget is assigned, but its
                        // listener reads mDialogWidget only when the user confirms or cancels, by
                        // which time it is set.
                        mDialogWidget = new DialogWidget(this, getDecorViewDialog());
                        mDialogWidget.show();
                    } else {
                        ToastUtil.showToast("支付密码未设置");
                        startActivity(new Intent(this, PayPwdActivity.class));

                    }
                } else if (cbWechat.isChecked()) {
                    Wechatpay(price);
                } else if (cbAlipay.isChecked()) {
                    alipay(price);

                }
                break;
        }
    }

    /**
     * Posts the balance-paid packet with the password from the dialog; type is 1 for a group chat
     * and 0 otherwise. On status 1 the data string is the packet id, posted as an EventMessage
     * with code 19 together with the greeting, or a fixed default greeting when the text is empty,
     * and the activity finishes. Other statuses show the server's info and keep the screen open.
     */
    public void sendRed(String pay_pwd) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("pay_pwd", "" + pay_pwd);
        if (chatType == 2) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }

        params.put("money", price);
        params.put("quantity", count);
        params.put("title", "" + context);
        params.put("order_sn", order_sn);
        // Dismissed first in both callbacks, so a response that fails to parse still closes it.
        progressDialog.show();
        OkGoRequest.post("https://chat-api.example/Api/GiftApi/give_gift", RedActivity.this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        String redid = jsonObject.getString("data");
                        if (TextUtils.isEmpty(context)) {
                            EventBusUtils.post(new EventBusUtils.EventMessage<String>(19, redid, "恭喜发财"));
                        } else {
                            EventBusUtils.post(new EventBusUtils.EventMessage<String>(19, redid, context));

                        }
                        finish();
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

    /**
     * Asks the server for a WeChat order for price. On status 1 the info text becomes order_sn,
     * the app is registered with the WeChat API under the returned appid, and the data object's
     * fields are copied into a WXBean for PaymentUtil.payWxPayment. A field missing from the data
     * object throws JSONException in the inner try and shows a payment-failure toast.
     */
    public void Wechatpay(String price) {
        HttpParams params = new HttpParams();
        params.put("order_amount", "" + price);
        params.put("type", "2");
        params.put("token", AccountUtils.getUserToken());
        progressDialog.show();
        OkGoRequest.post("https://chat-api.example/Api/Wxpay/dopay", RedActivity.this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        order_sn = info;

                        JSONObject result = jsonObject.optJSONObject("data");
                        try {
                            String appid = result.getString("appid");
                            String nonceStr = result.getString("noncestr");
                            String packageValue = result.getString("package");
                            String partnerId = result.getString("partnerid");
                            String prepayId = result.getString("prepayid");
                            String sign = result.getString("sign");
                            // getLong accepts a number or a numeric string; the value is turned
                            // back into text for the bean.
                            String timeStamp = result.getLong("timestamp") + "";

                            IWXAPI WXapi = WXAPIFactory.createWXAPI(RedActivity.this, appid);
                            WXapi.registerApp(appid);

                            WXBean wxBean = new WXBean();
                            wxBean.setAppid(appid);
                            wxBean.setNoncestr(nonceStr);
                            wxBean.setPackageX(packageValue);
                            wxBean.setPartnerid(partnerId);
                            wxBean.setPrepayid(prepayId);
                            wxBean.setSign(sign);
                            wxBean.setTimestamp(timeStamp);
                            PaymentUtil.payWxPayment(WXapi, wxBean);
                        } catch (JSONException e) {
                            ToastUtils.showShort("支付失败");
                            e.printStackTrace();
                        }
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

    /**
     * Requests an Alipay order; unlike Wechatpay it also sends the packet details and the target
     * chat name. On status 1 the info text becomes order_sn and the data string is handed to
     * PaymentUtil.payAlipay. Any exception while handling the response is only printed.
     */
    public void alipay(String price) {
        HttpParams params = new HttpParams();
        params.put("order_amount", "" + price);
        params.put("type", "2");
        params.put("user_type", "1");
        // As give_gift's type: 1 in a group chat (chatType 2), else 0.
        params.put("gift_type", chatType == 2 ? "1" : "0");
        // "1" unless chatType is 2, in which case it is the count typed by the user.
        params.put("quantity", count);
        params.put("title", "" + context);
        // this.price is the field; onViewClicked passes that same field as the price argument, so
        // both hold the same amount.
        params.put("money", "" + this.price);
        // Reads the same intent extra that processLogic stored in toChatUsername.
        String emchat_name = getIntent().getStringExtra("toChatUsername");
        params.put("emchat_name", emchat_name);
        params.put("token", AccountUtils.getUserToken());
        progressDialog.show();
        OkGoRequest.post("https://chat-api.example/Api/Alipay/doalipay", RedActivity.this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        order_sn = info;
                        String alipayparam = jsonObject.optString("data");
                        PaymentUtil.payAlipay(RedActivity.this, alipayparam);
                    } else {
                        ToastUtils.showShort(info);
                    }

                } catch (Exception e) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedEvent event) {
        event.getIndex();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in processLogic.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the pay-password view for the dialog. Confirming dismisses and drops the dialog,
     * clears order_sn and calls sendRed with the entered password; cancelling only dismisses and
     * drops it.
     */
    protected View getDecorViewDialog() {
        PayPasswordView psw = PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String pwd) {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                order_sn = "";
                sendRed(pwd);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
            }
        });

        return psw.getView();
    }


}
