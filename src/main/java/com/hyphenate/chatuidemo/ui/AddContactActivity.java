/*
 * Searches for a user by phone number or account and opens a profile for the result. searchContact
 * checks the input and passes it to the presenter created in processLogic. The presenter answers
 * through the view methods: showUserInfo picks the friend or stranger profile by friend_state, and
 * onEmpty shows the no-result notice.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.message.FriendUserInfoActivity;
import com.dorromex.qxun.ui.main.message.StrangerUserInfoActivity;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;
import com.dorromex.qxun.ui.main.message.contract.SearchInfoContract;
import com.dorromex.qxun.ui.main.message.presenter.SearchInfoPresenter;
import com.dorromex.qxun.util.ToastUtil;

/**
 * 添加好友：按手机号或账号搜索用户，好友打开好友资料，其他人打开陌生人资料
 */
public class AddContactActivity extends BaseActivity implements SearchInfoContract.View {

    private EditText editText;
    private TextView tvEmpty;
    private SearchInfoContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.em_activity_add_contact);
        editText = (EditText) findViewById(R.id.edit_note);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("添加好友");
        // The activity serves as both the presenter's context and its view.
        presenter = new SearchInfoPresenter(this, this);
    }

    /** The search button ({@code android:onClick}). */
    public void searchContact(View view) {
        String keyword = editText.getText().toString().trim();
        // The input is trimmed first, so text of only spaces is refused too.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast("请输入手机号或账号");
            return;
        }
        // Hides the previous search's no-result notice before the new search.
        tvEmpty.setVisibility(View.GONE);
        presenter.searchFriend(keyword);
    }

    @Override
    public void showUserInfo(FriendInfobean infobean) {
        // friend_state 0: already a friend
        Intent intent = new Intent(this, infobean.getFriend_state() == 0
                ? FriendUserInfoActivity.class : StrangerUserInfoActivity.class);
        intent.putExtra("friendUserInfo", infobean);
        startActivity(intent);
    }

    @Override
    public void onEmpty() {
        // Shown when a search finds nobody; the next search hides it again.
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * A failed search changes nothing on screen.
     */
    @Override
    public void onError() {
    }
}
