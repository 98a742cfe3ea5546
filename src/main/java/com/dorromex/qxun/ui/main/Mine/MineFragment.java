/*
 * Shows the current user's name, account and avatar, and sends taps on six entries to other
 * activities through MainActivity. On every onResume it sets the account line from the cached user
 * and asks MinePresenter for fresh data. When the request succeeds the presenter calls
 * refreshData, which writes the nickname and logo back into the cached user and redraws the
 * header. ButterKnife fills the view fields and click handler in getLayout.
 */
package com.dorromex.qxun.ui.main.Mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseFragment;
import com.dorromex.qxun.ui.main.MainActivity;
import com.dorromex.qxun.ui.main.Mine.collect.CollectActivity;
import com.dorromex.qxun.ui.main.Mine.expression.ExpressionActivity;
import com.dorromex.qxun.ui.main.Mine.myinfo.MyInfoActivity;
import com.dorromex.qxun.ui.main.Mine.pay.PayActivity;
import com.dorromex.qxun.ui.main.Mine.photo.PhotoActivity;
import com.dorromex.qxun.ui.main.Mine.setting.SettingActivity;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment extends BaseFragment implements MineContract.View{
    MinePresenter mPresenter;
    Unbinder unbinder;
    @BindView(R.id.ivHeader)
    RoundedImageView ivHeader;
    @BindView(R.id.iv_ercode)
    ImageView iv_ercode;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    public MineFragment() {
        // The fragment is not attached while it is being constructed, so getActivity() is null
        // here; the shown request code in MinePresenter never reads the context it stores.
        mPresenter = new MinePresenter(getActivity(), this);
    }


    @Override
    public View getLayout(LayoutInflater inflater) {
        // ButterKnife.bind fills the @BindView fields and wires onClick; the returned Unbinder is
        // kept in unbinder.
        View view=getLayoutInflater().inflate(R.layout.fragment_mine,null);
        unbinder=ButterKnife.bind(this,view);

        return view;
    }

    @Override
    protected void processLogic() {

    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    /**
     * Every case casts the host to MainActivity, so the fragment must live inside MainActivity or
     * the cast throws ClassCastException.
     */
    @OnClick({R.id.llMyInfo,R.id.tv_setting,R.id.layout_pay,R.id.txt_collect,R.id.txt_expression,R.id.txt_photo})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.llMyInfo:
                ((MainActivity)getActivity()).jumpToActivityAndClearTop(MyInfoActivity.class);
                break;
            case R.id.tv_setting:
                ((MainActivity)getActivity()).jumpToActivityAndClearTop(SettingActivity.class);
                break;
            case R.id.layout_pay:
                ((MainActivity)getActivity()).jumpToActivityAndClearTop(PayActivity.class);
                break;
            case R.id.txt_collect:
                ((MainActivity)getActivity()).jumpToActivityAndClearTop(CollectActivity.class);
                break;
            case R.id.txt_expression:
                ((MainActivity)getActivity()).jumpToActivityAndClearTop(ExpressionActivity.class);
                break;
            case R.id.txt_photo:
                ((MainActivity)getActivity()).jumpToActivityAndClearTop(PhotoActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is asynchronous, so the account line below is set from the cache first; name
        // and avatar change later in refreshData.
        mPresenter.getMineData();
        tvAccount.setText("账号："+ AccountUtils.getUser().getUser_name());
    }

    @Override
    public void refreshData(MineBean bean) {
        // The cached LoginBean is changed and saved, so later AccountUtils.getUser() calls see the
        // new nickname and logo.
        LoginBean loginBean = AccountUtils.getUser();
        loginBean.setNickname(bean.getNickname());
        loginBean.setUser_logo_thumb(bean.getUser_logo());
        loginBean.setNickname(bean.getNickname());
        tvName.setText(bean.getNickname());
        AccountUtils.saveUserCache(loginBean);
        // The avatar is read from the thumb field, which now holds the value just copied from
        // bean.getUser_logo().
        XImage.loadImage(ivHeader,loginBean.getUser_logo_thumb());
    }
}
