/*
 * Shows one user's profile and lets the viewer act on it: chat, like, set a remark, tags or
 * description, add as a contact, blacklist, complain, or open their moments. Every onResume asks
 * UserInfoPresenter for the profile, by chat name when one was passed and by user id otherwise.
 * The presenter answers through showUserInfo, which stores the profile in mfriendInfobean, fills
 * the views, and picks the friend, stranger or own-profile layout from friend_state. Until that
 * profile arrives, clicks other than back are ignored. Screens opened for a result report back
 * through onActivityResult: codes 9/16 update the remark name and codes 10/11 close this screen.
 */
package com.dorromex.qxun.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.contact.GreetActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.FriendCircleActivity;
import com.dorromex.qxun.ui.main.message.adapter.DynamicImgAdapter;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;
import com.dorromex.qxun.ui.main.message.complain.ComplaintActivity;
import com.dorromex.qxun.ui.main.message.contract.UserInfoContract;
import com.dorromex.qxun.ui.main.message.presenter.UserInfoPresenter;
import com.dorromex.qxun.ui.main.message.social.SocialInfoActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.XImage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 好友信息界面
 */

public class UserInfoActivity extends BaseActivity implements UserInfoContract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_set_more)
    ImageView btnSetMore;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @BindView(R.id.tv_user_remarkname)
    TextView userRemarkName;
    @BindView(R.id.ll_set_mark)
    LinearLayout llSetMark;
    @BindView(R.id.tv_more_info)
    LinearLayout tvMoreInfo;
    @BindView(R.id.circle_info_recycle)
    RecyclerView circleInfoRecycle;
    @BindView(R.id.ll_friend_circle)
    LinearLayout llFriendCircle;
    @BindView(R.id.tv_my_signature)
    TextView mySignature;
    @BindView(R.id.ll_signature)
    LinearLayout llSignature;
    /**
     * Panel for friends and for the user's own profile. showTrangerInfo hides it and shows
     * strangeUserInfo instead, and showFriendInfo and showMyInfo do the reverse.
     */
    @BindView(R.id.ll_friend_info)
    LinearLayout llFriendInfo;
    @BindView(R.id.strange_user_info)
    LinearLayout strangeUserInfo;
    @BindView(R.id.tv_user_signature)
    TextView tvUserSignature;
    @BindView(R.id.tv_user_qrcode)
    TextView tvUserQrcode;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.iv_user_gender)
    ImageView ivUserGender;
    @BindView(R.id.tv_search_from)
    TextView tvSearchFrom;
    @BindView(R.id.btn_add_to_contract)
    TextView btnAddToContract;
    /**
     * A text badge rather than an image: setStar writes the level label into it and picks its
     * background drawable.
     */
    @BindView(R.id.iv_rank)
    TextView ivRank;

    /**
     * Shows the star count written by setStar, and is also the like button handled by dianzan.
     */
    @BindView(R.id.tv_dian_zan)
    TextView tvDianzan;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;
    @BindView(R.id.ll_set_friend_desc)
    LinearLayout llSetFriendDesc;
    @BindView(R.id.tv_friend_desc)
    TextView tvFriendDesc;
    @BindView(R.id.ll_set_tag)
    LinearLayout llSetTag;
    @BindView(R.id.tv_tags)
    TextView tvTags;
    /**
     * The remark row's label. showUserInfo switches it between inviting a remark plus tags and a
     * remark alone.
     */
    @BindView(R.id.tv_set_mark)
    TextView tvSetMark;

    /**
     * A single Intent shared by several click cases. Cases that call setClass on it keep every
     * extra an earlier case already put there, while the cases that assign a new Intent start
     * empty.
     */
    private Intent intent;
    /**
     * Chat account name from the launching intent. When it is empty or missing, the profile is
     * fetched by userId instead.
     */
    private String user_emchat_name;
    private UserInfoContract.Presenter presenter;
    /**
     * Stays null until showUserInfo receives a non-null profile. onViewClicked and every screen
     * launched from it read their extras from this object.
     */
    private FriendInfobean mfriendInfobean;
    private String userId;

    /**
     * The same list instance is handed to each new DynamicImgAdapter, then cleared and refilled
     * from the profile's community images each time a layout is shown.
     */
    private List<String> imgList = new ArrayList<>();
    private DynamicImgAdapter imgAdapter;
    @BindView(R.id.btn_add_to_black)
    TextView btnAddToBlack;
    @BindView(R.id.btn_tousu)
    TextView btnTousu;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
    }

    /**
     * Reads the launch extras and creates the presenter. onResume calls the presenter, so it must
     * exist before the first resume.
     */
    @Override
    protected void processLogic() {
        intent = new Intent();
        user_emchat_name = getIntent().getStringExtra("user_emchat_name");
        userId = getIntent().getStringExtra("userId");
        presenter = new UserInfoPresenter(this, this);
    }

    /**
     * The profile is fetched again on every resume, so edits made in screens opened from here
     * appear on return without extra handling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(user_emchat_name)){
            presenter.getUserInfo2(userId);
        }else {
            presenter.getUserInfo(user_emchat_name);
        }

    }

    /**
     * Every id listed here is sent to onViewClicked. An id without a matching case does nothing,
     * and until the profile has loaded only the back button does anything.
     */
    @OnClick({R.id.img_back,R.id.iv_user_head,R.id.btn_set_more,R.id.tv_dian_zan,R.id.ll_send_msg,R.id.ll_set_mark,
            R.id.tv_more_info,R.id.ll_set_friend_desc,R.id.ll_friend_circle,R.id.ll_set_tag,
            R.id.btn_add_to_contract,R.id.btn_add_to_black,R.id.btn_tousu})
    public void onViewClicked(View view) {
        if (mfriendInfobean == null && view.getId() != R.id.img_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Uses a local Intent, so the shared field is untouched. Request code 10 pairs with
            // result 11 in onActivityResult, which closes this screen.
            case R.id.btn_set_more: {
                Intent intent = new Intent(this, SetUserInfoActivity.class);
                intent.putExtra("friend_info",mfriendInfobean);
                startActivityForResult(intent, 10);
                break;
            }
            // A fresh Intent replaces the shared one, so only the chat account name is passed to
            // the chat screen under the key "userId".
            case R.id.ll_send_msg:
                this.intent = new Intent(this, ChatActivity.class);
                this.intent.putExtra("userId", mfriendInfobean.getUser_emchat_name());
                startActivity(intent);
                break;
            case R.id.tv_dian_zan:
                dianzan();
                break;
            // This case and the next two open the same editor with identical extras under request
            // code 9. A result of 16 from it updates the remark name here.
            case R.id.ll_set_mark:
                intent.setClass(this, GreetActivity.class);
                intent.putExtra("user_id",mfriendInfobean.getUser_id());
                intent.putExtra("greet",mfriendInfobean.getAlias());
                intent.putExtra("tags",mfriendInfobean.getTags());
                intent.putExtra("desc",mfriendInfobean.getFriend_desc());
                startActivityForResult(intent,9);
                break;
            case R.id.ll_set_friend_desc:
                intent.setClass(this, GreetActivity.class);
                intent.putExtra("user_id",mfriendInfobean.getUser_id());
                intent.putExtra("greet",mfriendInfobean.getAlias());
                intent.putExtra("tags",mfriendInfobean.getTags());
                intent.putExtra("desc",mfriendInfobean.getFriend_desc());
                startActivityForResult(intent,9);
                break;
            case R.id.ll_set_tag:
                intent.setClass(this, GreetActivity.class);
                intent.putExtra("user_id",mfriendInfobean.getUser_id());
                intent.putExtra("greet",mfriendInfobean.getAlias());
                intent.putExtra("tags",mfriendInfobean.getTags());
                intent.putExtra("desc",mfriendInfobean.getFriend_desc());
                startActivityForResult(intent,9);
                break;
            // setClass keeps any extras already on the shared intent, and only user_id and
            // user_emchat_name are overwritten.
            case R.id.btn_add_to_contract:
                intent.setClass(this, ApplyAddFriendActivity.class);
                intent.putExtra("user_id",mfriendInfobean.getUser_id());
                intent.putExtra("user_emchat_name",mfriendInfobean.getUser_emchat_name());
                startActivity(intent);
                break;
            case R.id.tv_more_info:
                this.intent = new Intent(this, SocialInfoActivity.class);
                this.intent.putExtra("common_group_count",mfriendInfobean.getCommon_group_count());
                this.intent.putExtra("sign",mfriendInfobean.getUser_signature());
                this.intent.putExtra("source",mfriendInfobean.getSource());
                this.intent.putExtra("userId",mfriendInfobean.getUser_id());
                startActivity(intent);
                break;
            case R.id.ll_friend_circle:
                this.intent = new Intent(this, FriendCircleActivity.class);
                this.intent.putExtra("userId",mfriendInfobean.getUser_id());
                startActivity(intent);
                break;
            case R.id.btn_add_to_black:
                // The dialog cannot be dismissed by touching outside it or pressing back. The
                // presenter is asked to blacklist the user only when the positive button is
                // pressed.
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("加入黑名单")
                        .setText("确定要加入黑名单吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.addBlackList(mfriendInfobean.getUser_id());
                            }
                        })
                        .show();
                break;
            case R.id.btn_tousu:
                intent.setClass(this, ComplaintActivity.class);
                intent.putExtra("user_id",mfriendInfobean.getUser_id());
                startActivity(intent);
                break;
        }
    }

    /**
     * Turns the profile's star count into a tier from 0 to 12 for the level badge, shows the raw
     * count on the like button, and records the viewer-level value that dianzan checks. The type
     * argument is not read.
     */
    private void setStar(int type, FriendInfobean userInfo) {

        int starCount = userInfo.getStars();
        int star = 0;
        ivRank.setVisibility(View.VISIBLE);
        String level = userInfo.getLevel();
        // Kept in a field because dianzan reads it later, after the profile has loaded.
        self_level = userInfo.getSelf_level();

        // Each range includes its upper bound, so 10 gives tier 1, 11 gives 2, 1000 gives 11 and
        // 1001 gives 12. A count of 0 or below matches no branch and leaves the tier at 0.
        // Example: 150 stars fall in 101 to 200, giving tier 7.
        if (starCount > 0 && starCount <= 10) {
            star = 1;
        } else if (starCount > 10 && starCount <= 20) {
            star = 2;
        } else if (starCount > 20 && starCount <= 40) {
            star = 3;
        } else if (starCount > 40 && starCount <= 60) {
            star = 4;
        } else if (starCount > 60 && starCount <= 80) {
            star = 5;
        } else if (starCount > 80 && starCount <= 100) {
            star = 6;
        } else if (starCount > 100 && starCount <= 200) {
            star = 7;
        } else if (starCount > 200 && starCount <= 300) {
            star = 8;
        } else if (starCount > 300 && starCount <= 500) {
            star = 9;
        } else if (starCount > 500 && starCount <= 800) {
            star = 10;
        } else if (starCount > 800 && starCount <= 1000) {
            star = 11;
        } else if (starCount > 1000) {
            star = 12;
        }

        // With 150 stars, the first two level names both show "VIP LV7", each with its own
        // background. The third shows plain "VIP" with no tier, and any other non-empty level gets
        // the default label and background.
        if (!TextUtils.isEmpty(level)) {
            ivRank.setVisibility(View.VISIBLE);
            switch (level) {
                case "蓝色":
                    ivRank.setText("VIP LV" + star);
                    ivRank.setBackgroundResource(R.drawable.arc_lan_se_hui_yuan);
                    break;
                case "金色":
                    ivRank.setText("VIP LV" + star);
                    ivRank.setBackgroundResource(R.drawable.arc_jin_se_hui_yuan);
                    break;
                case "红色":
                    ivRank.setText("VIP");
                    ivRank.setBackgroundResource(R.drawable.arc_hong_se_hui_yuan);
                    break;
                default:
                    ivRank.setText("普通用户");
                    ivRank.setBackgroundResource(R.drawable.arc_hui_se_hui_yuan);
                    break;
            }
        } else {
            // An empty level hides the badge even though it was made visible above.
            ivRank.setVisibility(View.GONE);
        }
        tvDianzan.setText(starCount + "");
    }

    String self_level;


    /**
     * Sends a like only when self_level equals the single level string checked here, and otherwise
     * just shows a toast. The request posts the login token and the viewed user's id.
     */
    private void dianzan() {
        if (!TextUtils.isEmpty(self_level) && TextUtils.equals(self_level, "红色")){
            HttpParams httpParams = new HttpParams();
            httpParams.put("token",AccountUtils.getUserToken());
            httpParams.put("user_id",mfriendInfobean.getUser_id());
            OkGo.<LazyResponse<FriendInfobean>>post("https://api.example/Api/UserApi/ascstars")
                    .params(httpParams)
                    .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context,false) {
                        @Override
                        public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                            super.onSuccess(response);
                            LazyResponse<FriendInfobean> body = response.body();
                            // Status 1 counts as success. The returned star count is copied into
                            // the stored profile and setStar redraws the tier and count, so no new
                            // profile fetch is needed. Any other status shows the server's info
                            // text.
                            if (body.getStatus() == 1){
                                ToastUtil.showToast("点赞成功");
                                mfriendInfobean.setStars(body.getResult().getStars());
                                setStar(2,mfriendInfobean);
                            }else {
                                ToastUtil.showToast(body.getInfo());
                            }
                        }
                    });
        }else {
            ToastUtil.showToast("您没有权限点赞");
        }
    }

    /**
     * A null profile is ignored and leaves the views and mfriendInfobean as they were.
     */
    @Override
    public void showUserInfo(FriendInfobean friendInfobean) {
        if (friendInfobean != null) {
            mfriendInfobean = friendInfobean;
            setStar(1, friendInfobean);

            // With neither tags nor a description, a single row invites setting both and the two
            // detail rows are hidden. Otherwise each detail row is hidden only when its own value
            // is null, and shown again once it has one.
            if (friendInfobean.getTags() == null && friendInfobean.getFriend_desc() == null){
                tvSetMark.setText("设置备注和标签");
                llSetTag.setVisibility(View.GONE);
                llSetFriendDesc.setVisibility(View.GONE);
            }else {
                tvSetMark.setText("设置备注");
                if (friendInfobean.getTags() == null){
                    llSetTag.setVisibility(View.GONE);
                }else {
                    llSetTag.setVisibility(View.VISIBLE);
                    tvTags.setText(friendInfobean.getTags());
                }
                if (friendInfobean.getFriend_desc() == null){
                    llSetFriendDesc.setVisibility(View.GONE);
                }else {
                    llSetFriendDesc.setVisibility(View.VISIBLE);
                    tvFriendDesc.setText(friendInfobean.getFriend_desc());
                }
            }
            XImage.headImage(ivUserHead, mfriendInfobean.getUser_logo_thumb());
            // An empty alias makes the nickname the main name and hides the separate nickname row.
            // A set alias becomes the main name, with the nickname shown in its own row.
            if (TextUtils.isEmpty(friendInfobean.getAlias())) {
                userRemarkName.setText(mfriendInfobean.getNickname());

                llNickName.setVisibility(View.GONE);
            } else {
                userRemarkName.setText(mfriendInfobean.getAlias());

                llNickName.setVisibility(View.VISIBLE);
                tvUserNickname.setText(mfriendInfobean.getNickname());
            }
            tvUserQrcode.setText(mfriendInfobean.getUser_name());
            tvUserAddress.setText(mfriendInfobean.getUser_address());

            // On one's own profile the send-message row becomes INVISIBLE rather than GONE, so it
            // still takes up its space in the layout.
            if (friendInfobean.getUser_id().equals(AccountUtils.getUserId())) {
                llSendMsg.setVisibility(View.INVISIBLE);
            } else {
                llSendMsg.setVisibility(View.VISIBLE);
            }
            // Only the codes "0", "1" and "2" are handled. Any other value leaves the gender icon
            // as it was.
            switch (mfriendInfobean.getGender()) {
                case "0":
                    ivUserGender.setVisibility(View.GONE);
                    break;
                case "1":
                    ivUserGender.setImageResource(R.mipmap.icon_boy);
                    ivUserGender.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    ivUserGender.setImageResource(R.mipmap.icon_girl);
                    ivUserGender.setVisibility(View.VISIBLE);
                    break;
            }

            // State 0 shows the friend layout, states 1 and 2 both show the stranger layout, and 3
            // shows the own-profile layout. Other values leave the panels unchanged.
            switch (mfriendInfobean.getFriend_state()) {
                case 0:
                    showFriendInfo();
                    break;
                case 1:
                    showTrangerInfo();
                    break;
                case 2:
                    showTrangerInfo();
                    break;
                case 3:
                    showMyInfo();
                    break;
            }
        }
    }

    /**
     * Repeats the lookup choice in onResume, so the presenter can ask the view to reload the
     * profile, such as after a change it made.
     */
    @Override
    public void asyncFetchUserInfo() {
        if (TextUtils.isEmpty(user_emchat_name)){
            presenter.getUserInfo2(userId);
        }else {
            presenter.getUserInfo(user_emchat_name);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * A new layout manager and adapter are created on each call, and calls happen on every profile
     * load. The panels are switched only when a profile is present.
     */
    private void showFriendInfo() {
        circleInfoRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgAdapter = new DynamicImgAdapter(imgList);
        imgAdapter.bindToRecyclerView(circleInfoRecycle);
        // The adapter is attached twice, first by bindToRecyclerView and then by setAdapter, both
        // to the same RecyclerView.
        circleInfoRecycle.setAdapter(imgAdapter);

        if (mfriendInfobean != null) {
            imgList.clear();
            // Clears the list and refills it, so repeated loads do not pile up copies of the
            // community images.
            imgList.addAll(mfriendInfobean.getCommunity_image());
            imgAdapter.setNewData(imgList);
            btnSetMore.setVisibility(View.VISIBLE);
            llFriendInfo.setVisibility(View.VISIBLE);
            strangeUserInfo.setVisibility(View.GONE);
        }

        // Every image opens the same moments screen for this user, whatever position was tapped.
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(UserInfoActivity.this, FriendCircleActivity.class);
                intent.putExtra("userId",mfriendInfobean.getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Same image setup as showFriendInfo, but for one's own profile: the signature row is shown,
     * and the remark and more-info rows are hidden.
     */
    private void showMyInfo() {
        circleInfoRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgAdapter = new DynamicImgAdapter(imgList);
        imgAdapter.bindToRecyclerView(circleInfoRecycle);
        circleInfoRecycle.setAdapter(imgAdapter);
        if (mfriendInfobean != null) {
            mySignature.setText(mfriendInfobean.getUser_signature());

            imgList.clear();
            imgList.addAll(mfriendInfobean.getCommunity_image());
            imgAdapter.setNewData(imgList);

            llSetMark.setVisibility(View.GONE);
            tvMoreInfo.setVisibility(View.GONE);
            llSignature.setVisibility(View.VISIBLE);
            llFriendInfo.setVisibility(View.VISIBLE);
            strangeUserInfo.setVisibility(View.GONE);
        }

        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(UserInfoActivity.this, FriendCircleActivity.class);
                intent.putExtra("userId",mfriendInfobean.getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Stranger layout: shows the signature and the source the user was found from, and hides the
     * friend panel. No image list is set up here.
     */
    private void showTrangerInfo() {
        if (mfriendInfobean != null) {
            tvUserSignature.setText(mfriendInfobean.getUser_signature());
            tvSearchFrom.setText(mfriendInfobean.getSource());
            strangeUserInfo.setVisibility(View.VISIBLE);
            llFriendInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the two request codes launched from onViewClicked. Any other code or result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == 16){
            if (data != null){
                String remark_name = data.getStringExtra("remark_name");
                userRemarkName.setText(remark_name);

                // Remark names are kept as one JSON object under this MMKV key, mapping each chat
                // account name to a remark. Example: a stored {"a":"x"} plus remark "y" for
                // account "b" becomes {"a":"x","b":"y"}, and setting a remark for an existing key
                // overwrites it.
                String remarkNameInfo = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
                try {
                    if (!TextUtils.isEmpty(remarkNameInfo)){
                        JSONObject jsonObject = new JSONObject(remarkNameInfo);
                        jsonObject.put(mfriendInfobean.getUser_emchat_name(),remark_name);
                        MMKV.defaultMMKV().encode("USERREMARKNAMEINFO",jsonObject.toString());
                    }else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(mfriendInfobean.getUser_emchat_name(),remark_name);
                        MMKV.defaultMMKV().encode("USERREMARKNAMEINFO",jsonObject.toString());
                    }
                }catch (Exception e){
                    Log.e("+++++setFriendsRemark",e.toString());
                }

                // Broadcasts event code 1000007 over the event bus whenever a remark result
                // arrives with data, whether or not storing it succeeded.
                EventBusUtils.post(new EventBusUtils.EventMessage<>(1000007));
            }
        }
        // Result 11 from the settings screen opened with request 10 closes this profile screen.
        if (requestCode == 10 && resultCode == 11){
            finish();
        }
    }

    /**
     * Binds the annotated view fields again after the superclass onCreate has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
