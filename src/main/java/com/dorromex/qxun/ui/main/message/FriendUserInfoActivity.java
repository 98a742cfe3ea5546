/*
 * Shows a friend's profile from a FriendInfobean passed in the intent under friendUserInfo. The
 * screen shows the avatar, nickname, user name, address, a gender icon and a horizontal strip of
 * community images. Without that extra, only the empty image strip is set up. Of the click targets
 * that are bound, only img_back has an action, which closes the screen.
 */
package com.dorromex.qxun.ui.main.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.message.adapter.DynamicImgAdapter;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;
import com.dorromex.qxun.util.XImage;

import java.util.ArrayList;
import java.util.List;

public class FriendUserInfoActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_user_qrcode)
    TextView tvUserQrcode;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.circle_info_recycle)
    RecyclerView circleInfoRecycle;
    @BindView(R.id.iv_user_gender)
    ImageView iv_user_gender;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_more_info)
    LinearLayout tvMoreInfo;
    @BindView(R.id.ll_set_mark)
    LinearLayout llSetMark;
    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @BindView(R.id.ll_friend_circle)
    LinearLayout llFriendCircle;
    private DynamicImgAdapter imgAdapter;
    /**
     * The same list object is handed to the adapter when it is created and changed in place later,
     * so the adapter and this field always refer to one list.
     */
    private List<String> imgList = new ArrayList<>();
    private FriendInfobean friendInfobean;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_friend_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // The image strip scrolls sideways, starting from the left, since reverseLayout is false.
        circleInfoRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgAdapter = new DynamicImgAdapter(imgList);
        imgAdapter.bindToRecyclerView(circleInfoRecycle);
        circleInfoRecycle.setAdapter(imgAdapter);
        // getSerializableExtra returns null when the extra is missing, and then all of the filling
        // below is skipped.
        friendInfobean = (FriendInfobean) getIntent().getSerializableExtra("friendUserInfo");
        if(friendInfobean!=null){
            XImage.headImage(ivUserHead, friendInfobean.getUser_logo_thumb());
            tvUserNickname.setText(friendInfobean.getNickname());
            // The user name, not a QR code, is written into the qrcode text view.
            tvUserQrcode.setText(friendInfobean.getUser_name());
            tvUserAddress.setText(friendInfobean.getUser_address());
            // Gender is a string code: "0" hides the icon, "1" shows the boy icon and "2" the girl
            // icon. Other values leave the icon as laid out, and a null gender throws in the
            // switch.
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
            // The list is cleared before the images are added, so running this again does not
            // duplicate them. getCommunity_image must not be null, because addAll throws on null.
            imgList.clear();
            imgList.addAll(friendInfobean.getCommunity_image());
            // The adapter gets back the same list it was created with, now holding the friend's
            // images.
            imgAdapter.setNewData(imgList);
        }
    }


    @OnClick({R.id.img_back, R.id.ll_friend_circle, R.id.tv_more_info, R.id.ll_set_mark, R.id.ll_send_msg, R.id.img_back_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
