/*
 * Hosts the main screen's three tabs. BaseActivity calls processLogic after the layout and
 * listeners are set up; it registers for EventBus, adds the contacts and Me fragments to one
 * container, and selects tab 0. The Find tab has no fragment: selecting it hides both fragments
 * and shows the llFind view. EventBus messages either refresh the contacts badge from the server
 * or light the Find dot, and onDestroy unregisters.
 */
package com.dorromex.qxun.ui.main;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.ui.main.Mine.MineFragment;
import com.dorromex.qxun.ui.main.contact.MyContactListFragment;
import com.dorromex.qxun.ui.main.find.friendcircle.FriendCircleActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页：通讯录、发现、我 三个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private MyContactListFragment contactFragment;
    private MineFragment mineFragment;
    /**
     * The array order sets the indices that selectTab uses: 0 contacts, 1 find, 2 mine.
     */
    private TextView[] tabs;
    private View llFind;
    /**
     * Dot on the Find tab. Friend-circle events light it, and opening that tab clears it.
     */
    private View ivFindDot;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
        llFind = findViewById(R.id.ll_find);
        ivFindDot = findViewById(R.id.iv_find_dot);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_contact), (TextView) findViewById(R.id.tab_find),
                (TextView) findViewById(R.id.tab_mine)};
    }

    @Override
    protected void setListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.tv_friend_circle).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Without this registration onReceiveEvent gets nothing; onDestroy undoes it.
        EventBusUtils.register(this);
        contactFragment = new MyContactListFragment();
        mineFragment = new MineFragment();
        // Both fragments are added once and after that only shown or hidden, so their views last
        // across tab switches.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, contactFragment)
                .add(R.id.fl_content, mineFragment).commit();
        selectTab(0);
    }

    /**
     * Shows at most one fragment. For example, index 1 hides both fragments, and index 2 hides
     * contacts and shows Me.
     */
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction = index == 0 ? transaction.show(contactFragment) : transaction.hide(contactFragment);
        transaction = index == 2 ? transaction.show(mineFragment) : transaction.hide(mineFragment);
        transaction.commit();
        if (index == 1) {
            ivFindDot.setVisibility(View.GONE);
        }
        // The Find content is a plain view in the layout, switched on and off alongside the
        // fragments.
        llFind.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabs.length; i++) {
            // Marks exactly the chosen tab as selected and clears the other two.
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_contact:
                selectTab(0);
                break;
            case R.id.tab_find:
                selectTab(1);
                break;
            case R.id.tab_mine:
                selectTab(2);
                break;
            case R.id.tv_friend_circle:// 朋友圈
                Intent intent = new Intent(this, FriendCircleActivity.class);
                // isfind is sent as the string "true", not as a boolean extra.
                intent.putExtra("isfind", "true");
                intent.putExtra("userId", AccountUtils.getUserId());
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventBusUtils.EventMessage event) {
        if (event.getCode() == 1000006) {// 新的朋友/入群申请
            getContactDot();
        } else if (event.getCode() == 1000010 && llFind.getVisibility() != View.VISIBLE) {// 朋友圈消息
            ivFindDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server how many requests are pending. The activity is the request tag.
     */
    private void getContactDot() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post(UrlUtils.isShowContactDot, this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // Any status other than 1 counts as 0 and hides the badge; for example, status
                    // 1 with count 3 shows "3". A missing data object throws and is caught below.
                    int count = json.getInt("status") == 1 ? json.getJSONObject("data").optInt("count") : 0;
                    if (count > 0) {
                        contactFragment.showDot(String.valueOf(count));
                    } else {
                        contactFragment.hiddenDot();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
