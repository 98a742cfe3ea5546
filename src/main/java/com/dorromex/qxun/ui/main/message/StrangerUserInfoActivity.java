/*
 * Shows a non-friend's profile from the FriendInfobean passed as "friendUserInfo" and offers a
 * route to the add-friend screen. processLogic fills the head image, nickname, user name, address,
 * gender icon, signature and source. onViewClicked either closes the page or opens
 * ApplyAddFriendActivity with the stranger's server id and chat name.
 */
package com.dorromex.qxun.ui.main.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;
import com.dorromex.qxun.util.XImage;

/**
 * 陌生人用户信息页面
 */

public class StrangerUserInfoActivity extends BaseActivity{

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.iv_user_gender)
    ImageView iv_user_gender;
    @BindView(R.id.tv_user_qrcode)
    TextView tvUserQrcode;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_user_signature)
    TextView tvUserSignature;
    @BindView(R.id.tv_search_from)
    TextView tvSearchFrom;
    @BindView(R.id.btn_add_to_black)
    TextView btnAddToBlack;
    @BindView(R.id.btn_add_to_contract)
    TextView btnAddToContract;
    @BindView(R.id.btn_tousu)
    TextView btnTousu;

    private FriendInfobean friendInfobean;
    /**
     * Created once in processLogic and reused for each add-friend tap; setClass and putExtra
     * overwrite the same target and keys each time.
     */
    private Intent intent;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_stranger_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        intent = new Intent();
        friendInfobean = (FriendInfobean) getIntent().getSerializableExtra("friendUserInfo");
        // With no bean in the intent, every view keeps its layout content, and the add-friend tap
        // has no user to read from.
        if (friendInfobean != null) {
            XImage.headImage(ivUserHead,friendInfobean.getUser_logo_thumb());
            tvUserNickname.setText(friendInfobean.getNickname());
            tvUserQrcode.setText(friendInfobean.getUser_name());
            tvUserAddress.setText(friendInfobean.getUser_address());

            // Gender "0" hides the icon, "1" shows the boy icon and "2" the girl icon; other
            // values leave the layout default.
            switch (friendInfobean.getGender()) {
                case "0":
                    iv_user_gender.setVisibility(View.GONE);
                    break;
                case "1":
                    iv_user_gender.setImageResource(R.mipmap.icon_boy);
                    iv_user_gender.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    iv_user_gender.setImageResource(R.mipmap.icon_girl);
                    iv_user_gender.setVisibility(View.VISIBLE);
                    break;
            }

            tvUserSignature.setText(friendInfobean.getUser_signature());
            tvSearchFrom.setText(friendInfobean.getSource());
        }
    }

    @OnClick({R.id.img_back, R.id.iv_user_head, R.id.btn_add_to_contract, R.id.btn_add_to_black, R.id.btn_tousu})
    public void onViewClicked(View view) {
        // Only img_back and btn_add_to_contract have cases. Taps on the head image, blacklist and
        // complaint views reach no case and do nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_add_to_contract://添加好友
                intent.setClass(this, ApplyAddFriendActivity.class);
                // The add-friend screen receives both the server user id and the chat user name
                // under the keys "user_id" and "user_emchat_name".
                intent.putExtra("user_id",friendInfobean.getUser_id());
                intent.putExtra("user_emchat_name",friendInfobean.getUser_emchat_name());
                startActivity(intent);
                break;
        }
    }
}
