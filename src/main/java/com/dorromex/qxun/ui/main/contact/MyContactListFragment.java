/*
 * Shows the signed-in user's friends as a sorted list under a header with three entry rows, and
 * offers a pop-up menu for scanning a QR code or opening the phone's address book. processLogic
 * creates the presenter, sets up an empty list and asks for the friend list. showFriendData stores
 * the friends' remark names in MMKV and calls refresh. refresh turns the friends into a
 * name-to-user map (addContactList), copies and sorts that map into contactList (getSortList),
 * then redraws the list. Certain EventBus codes trigger a new fetch. Scan results come back
 * through onActivityResult, which opens a user page or checks a group with the server.
 */
package com.dorromex.qxun.ui.main.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.chatuidemo.widget.ContactItemView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseFragment;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.ui.main.Mine.addressbook.AddressBookActivity;
import com.dorromex.qxun.ui.main.contact.bean.ContactFriendBean;
import com.dorromex.qxun.ui.main.contact.bean.GroupApplyInfoBean;
import com.dorromex.qxun.ui.main.contact.bean.NewfriendBean;
import com.dorromex.qxun.ui.main.find.scan.CapTureActivity;
import com.dorromex.qxun.ui.main.message.UserInfoActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.dorromex.qxun.widget.EaseContactList;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人列表页
 *
 */

public class MyContactListFragment extends BaseFragment implements ContectContract.View, View.OnClickListener {
    /**
     * Passed to startActivityForResult for the scanner and checked in onActivityResult, so results
     * from other requests are ignored.
     */
    private static final int REQUEST_CODE = 12;
    @BindView(R.id.iv_to_search)
    ImageView ivToSearch;
    @BindView(R.id.iv_btn_add)
    ImageView ivBtnAdd;
    @BindView(R.id.contact_list)
    EaseContactList contactListView;
    @BindView(R.id.content_container)
    FrameLayout contentContainer;
    /**
     * These header rows come from the header layout in getLayout rather than from ButterKnife;
     * their clicks go to onClick.
     */
    ContactItemView newFriendItem;
    ContactItemView groupChatItem;
    ContactItemView signatureItem;

    private ContectContract.Presenter presenter;
    /**
     * The latest friend list that addContactList reads; showFriendData replaces the reference with
     * the caller's list when that list is non-null.
     */
    List<ContactFriendBean> beans;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    Unbinder unbinder;
    protected ListView listView;
    /**
     * Created once in setContact and handed to contactListView.init; getSortList clears and
     * refills this same instance rather than assigning a new one.
     */
    protected List<EaseUser> contactList;
    /**
     * Built by addContactList and keyed by chat user name; getSortList locks on it while copying.
     */
    private Map<String, EaseUser> contactsMap;
    /**
     * Created once in processLogic; showPop gives it a freshly inflated content view each time.
     */
    private PopupWindow mPopupWindow;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_contact, null);
        ButterKnife.bind(this, view);
        listView = contactListView.getListView();
        View contentHeader = LayoutInflater.from(getActivity()).inflate(R.layout.my_contacts_header_layout, null);
        newFriendItem = (ContactItemView) contentHeader.findViewById(R.id.item_new_friend);
        groupChatItem = (ContactItemView) contentHeader.findViewById(R.id.item_group_chat);
        signatureItem = (ContactItemView) contentHeader.findViewById(R.id.item_signature);
        newFriendItem.setOnClickListener(this);
        groupChatItem.setOnClickListener(this);
        signatureItem.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入用户资料页面（列表首项为头部视图）
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("user_emchat_name", contactList.get(position - 1).getName());
                startActivity(intent);
            }
        });
        // The header becomes position 0, which is why the click listener above subtracts one.
        listView.addHeaderView(contentHeader);
        return view;
    }

    @Override
    protected void processLogic() {
        // Registered here and unregistered in onDestroy, so onReceiveEvent only runs while the
        // fragment is alive.
        EventBusUtils.register(this);
        mPopupWindow = new PopupWindow(getActivity());
        presenter = new ContectPresenter(getContext(), this);
        beans = new ArrayList<>();
        // setContact must run before any friend data arrives, because getSortList returns early
        // while contactList is null.
        setContact();
        getData();
    }

    private void setContact() {
        contactList = new ArrayList<EaseUser>();
        contactListView.init(contactList);
        // contactsMap is normally still null here, so the list starts out empty until
        // showFriendData fills it.
        getSortList();
        contactListView.refresh();
    }

    public void getData() {
        if (presenter != null) {
            presenter.getMyFriendList("");
        }
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    /**
     * 显示小红点
     */
    public void showDot(String strCount) {
        // Requires getLayout to have run, since newFriendItem is assigned there; hiddenDot checks
        // for null and tolerates an earlier call.
        newFriendItem.showUnreadMsgView(strCount);
    }

    /**
     * 隐藏小红点
     */
    public void hiddenDot() {
        if (newFriendItem != null) {
            newFriendItem.hideUnreadMsgView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts code 1000006 on every resume; this fragment's own onReceiveEvent does not
        // react to that code.
        EventBusUtils.post(new EventBusUtils.EventMessage(1000006));
    }

    /**
     * 获取联系人列表，并进行排序整理
     */
    protected void getSortList() {
        // Before setContact there is nothing to fill; with no map yet, the list is left cleared
        // rather than keeping stale entries.
        if (contactList == null)
            return;
        contactList.clear();
        if (contactsMap == null) {
            return;
        }
        synchronized (contactsMap) {
            Iterator<Map.Entry<String, EaseUser>> iterator = contactsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, EaseUser> entry = iterator.next();
                EaseUser user = entry.getValue();
                // Sets the initial letter that the comparator below groups by.
                EaseCommonUtils.setUserInitialLetter(user);
                contactList.add(user);
            }
        }
        // 排序
        Collections.sort(contactList, new Comparator<EaseUser>() {

            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNickname().compareTo(rhs.getNickname());
                } else {
                    if ("#".equals(lhs.getInitialLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getInitialLetter())) {
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }

            }
        });

    }

    @OnClick({R.id.iv_to_search, R.id.iv_btn_add})
    public void onViewClicked(View view) {
        // The search icon opens the add-friend screen, and the add icon opens the pop-up menu.
        switch (view.getId()) {
            case R.id.iv_to_search:
                startActivity(new Intent(getContext(), AddContactActivity.class)); // 联系人--添加好友
                break;
            case R.id.iv_btn_add:
                showPop();
                break;
        }
    }

    private void showPop() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A new content view is inflated on every call, so tv_1 and tv_2 below always point to the
        // views of the current pop-up.
        mPopupWindow.setContentView(inflater.inflate(R.layout.pop_message_two, null));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The pop-up is anchored under the add icon and shifted 100 pixels to the left.
        mPopupWindow.showAsDropDown(ivBtnAdd, -100, 0);

        tv_1 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_1.setText("扫一扫");
        tv_2.setText("手机联系人");

        Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.mipmap.home_icon_saoyisao);
        // setCompoundDrawables draws a drawable using its bounds, so without setBounds the icon
        // would have no size.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv_1.setCompoundDrawables(drawable1, null, null, null);

        Drawable drawable2 = ContextCompat.getDrawable(getActivity(), R.mipmap.home_icon_qunliao);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_2.setCompoundDrawables(drawable2, null, null, null);

        // Both items route to onClick, which performs the action and then dismisses the pop-up.
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventBusUtils.EventMessage event) {
        // Each listed code, and also 6 or 7 below, causes one re-fetch of the friend list; the
        // codes in the two tests do not overlap, so a single event never fetches twice.
        if (event.getCode() == 1000007 || event.getCode() == 1000008 || event.getCode() == 1000014
                || event.getCode() == 1000015 || event.getCode() == 8) {
            getData();
        }
        if (event.getCode() == 6 || event.getCode() == 7) {
            getData();
        }
    }

    /**
     * 刷新好友列表
     */
    private void refresh() {
        // The order matters: contactsMap must be rebuilt before getSortList copies from it, and
        // the copy must finish before the list is redrawn.
        addContactList();
        //进行排序
        getSortList();
        // 刷新ui
        contactListView.refresh();
    }

    /**
     * 添加contact
     */
    private void addContactList() {
        // A non-empty list builds a fresh map keyed by chat user name, where a later duplicate
        // name overwrites an earlier one. An empty list installs an empty map, which clears the
        // display. A null list leaves contactsMap unchanged.
        if (beans != null && beans.size() > 0) {
            Map<String, EaseUser> userlist = DemoHelper.getInstance().getContactList();
            Map<String, EaseUser> tempMap = null;
            if (userlist instanceof Hashtable<?, ?>) {
                tempMap = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) userlist).clone();
            }
            Map<String, EaseUser> map = new HashMap<>();
            for (ContactFriendBean bean : beans) {
                EaseUser user = new EaseUser(bean.getUser_emchat_name());
                user.setNickname(bean.getNickname());
                user.setRemarkName(bean.getAlias());
                user.setReal_nickname(bean.getReal_nickname());
                // Avatar paths that already start with "http" are kept as they are; any other path
                // is appended to the fixed server address.
                if (bean.getUser_logo_thumb().startsWith("http")) {
                    user.setAvatar(bean.getUser_logo_thumb());
                } else {
                    user.setAvatar("http://app.example" + bean.getUser_logo_thumb());
                }
                user.setName(bean.getUser_emchat_name());
                map.put(bean.getUser_emchat_name(), user);
                //添加到内存
                DemoHelper.getInstance().saveContact(user);
            }
            // The new map replaces the old one entirely, so friends missing from the latest list
            // disappear from the display.
            setContactsMap(map);
        } else {
            if(beans != null && beans.size() == 0){
                Map<String, EaseUser> userlist = DemoHelper.getInstance().getContactList();
                Map<String, EaseUser> tempMap = null;
                if (userlist instanceof Hashtable<?, ?>) {
                    tempMap = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) userlist).clone();
                }
                Map<String, EaseUser> map = new HashMap<>();
                setContactsMap(map);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBusUtils.unregister(this);
    }

    @Override
    public void showNewfriendData(List<NewfriendBean> bean) {

    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> bean) {

    }

    @Override
    public void showFriendData(List<ContactFriendBean> friendList) {
        // The old list is cleared before being replaced, so a null friendList leaves beans empty
        // and refresh shows no friends.
        beans.clear();
        if (friendList != null) {
            beans = friendList;
        }
        if (beans.size() > 0) {
            //本地更新最新的备注信息
            try {
                // Rewrites the MMKV entry "USERREMARKNAMEINFO" as a JSON object mapping chat user
                // name to alias, for example {"u1":"Bob"}. The old entry is removed first, and
                // this step only runs when friends were returned.
                MMKV.defaultMMKV().remove("USERREMARKNAMEINFO").apply();
                JSONObject remarkNames = new JSONObject();
                for (ContactFriendBean friend : beans) {
                    remarkNames.put(friend.getUser_emchat_name(), friend.getAlias());
                }
                MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", remarkNames.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for empty and null results as well, so the display always matches the latest
        // response.
        refresh();
    }

    @Override
    public void operateSuccess() {

    }

    @Override
    public void aggreeSuccess() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Handles the three header rows and the two pop-up items; the pop-up items also dismiss
        // the pop-up.
        switch (v.getId()) {
            case R.id.item_new_friend:
                startActivity(new Intent(getContext(), NewFriendActivity.class));
                break;
            case R.id.item_group_chat:
                startActivity(new Intent(getContext(), MyGroupsActivity.class));
                break;
            case R.id.item_signature:
                startActivity(new Intent(getContext(), SignatureActivity.class));
                break;
            case R.id.tv_1:// 扫码
                initPermission();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_2:// 手机联系人
                startActivity(new Intent(getContext(), AddressBookActivity.class));// 手机联系人--通讯录
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The scanner opens only after the camera permission is granted; a refusal shows a toast and
     * nothing else.
     */
    private void initPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};

        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(getActivity(), CapTureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    // 权限被禁止，无法使用
                    ToastUtils.showShort("权限被禁止，无法使用");
                }
            }
        });
    }

    /**
     * 接受二维码的扫码结果
     * requestCode
     * 请求码，即调用startActivityForResult()传递过去的值
     * resultCode
     * 结果码，结果码用于标识返回数据来自哪个新Activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from this fragment's scanner that carry data are handled; a missing extras
        // bundle is ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Type 1 is read by position from the text after the first "?": the first "&" pair
            // gives the type and the second gives the id. For example, "x?a=1&b=42" opens a user
            // profile with userId "42", while "x?a=2&b=42" checks group "42". Missing parts throw,
            // and the catch turns that into a failure toast. Type 2 also shows the toast, and any
            // other type is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                try {
                    String[] arr = result.split("\\?");
                    String[] param = arr[1].split("&");

                    String[] typeParam = param[0].split("=");

                    String[] idParam = param[1].split("=");

                    String type = typeParam[1];
                    String id = idParam[1];
                    if (type.equals("1")) {
                        Intent user = new Intent(getActivity(), UserInfoActivity.class);
                        user.putExtra("userId", id);
                        startActivity(user);
                    } else {
                        getGroupData(id);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("扫码失败，暂不支持非APP生成的二维码");
                }
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtil.showToast("扫码失败，暂不支持非APP生成的二维码");
            }
        }
    }



    /**
     * Sends the group id and the user token to the server. A status of 1 opens the group detail
     * screen for that id; any other status shows the returned info text.
     */
    public void getGroupData(final String groupid) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupid);
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://app.example/Api/Group/get_group_info", MyContactListFragment.this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");

                    if (status == 1) {
                        Intent groupJoin = new Intent(getActivity(), GroupSimpleDetailActivity.class);
                        groupJoin.putExtra("groupId", groupid);
                        startActivity(groupJoin);
                    } else {
                        ToastUtil.showToast(info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only the base error handling runs, so a network failure produces no message from
                // this screen.
                super.onError(response);
            }
        });
    }

}
