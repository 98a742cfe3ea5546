/*
 * Shows a chat group's details and lets members manage it. processLogic reads the group id, sets
 * up the member grid and the block switch, and asks the presenter for the group data, which comes
 * back through refreshData. refreshData stores the bean, works out whether the current chat user
 * is owner or admin, and fills the screen; until then every click except back is ignored. Name,
 * notice and logo changes go through presenter.editGroup, while member changes and message
 * blocking use post and reload or flip the switch only on status 1. Quitting or dissolving closes
 * the open chat, posts event 2 and finishes.
 */
package com.dorromex.qxun.ui.main.contact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.ui.main.contact.bean.AddGroupBean;
import com.dorromex.qxun.ui.main.contact.contract.GroupDetailContract;
import com.dorromex.qxun.ui.main.contact.presenter.GroupDetailPresenter;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.XImage;
import com.dorromex.qxun.util.ossoperator.OSSOperUtils;
import com.dorromex.qxun.widget.MyGridView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The group info screen: name, logo, notice and members of a group (extra "groupId", the chat group id);
 * adding and removing members, quitting (or dissolving, for the owner), blocking its messages; the owner's
 * group management.
 */
public class GroupDetailActivity extends BaseActivity implements GroupDetailContract.View {
    /**
     * onActivityResult uses these codes to tell the member picker's add and remove results and the
     * gallery's logo pick apart.
     */
    private static final int REQUEST_ADD = 1, REQUEST_REMOVE = 2, REQUEST_LOGO = 3;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.iv_group_head)
    RoundedImageView ivGroupHead;
    @BindView(R.id.ll_group_head)
    LinearLayout llGroupHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.mswitch)
    EaseSwitchButton mswitch;
    @BindView(R.id.pingbi_message)
    EaseSwitchButton pingbi_message;
    @BindView(R.id.tv_permissions)
    TextView tvPermissions;
    @BindView(R.id.ll_permissions)
    LinearLayout llPermissions;
    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.tv_look)
    TextView tvLoogk;
    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.tv_manage)
    TextView TvManage;
    @BindView(R.id.rl_notice)
    LinearLayout rlNotice;

    /**
     * Chat group id taken from the launching intent; every request sends it as groupId or
     * group_emchat_id.
     */
    private String groupId;
    /**
     * Null until the first refreshData; the click guard and the edit dialogs depend on it.
     */
    private AddGroupBean bean;
    private GroupDetailPresenter presenter;
    /**
     * Both are set in refreshData, and isOwner implies isManager. Together they decide the grid
     * tiles, the manage label, the dissolve or quit text and who may edit.
     */
    private boolean isOwner, isManager;
    /**
     * The adapter reads this same list, so refreshData clears and refills it rather than replacing
     * it.
     */
    private final List<AddGroupBean.HeadSculptureBean> heads = new ArrayList<>();
    private final HeadAdapter headAdapter = new HeadAdapter();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent gets reload events for as long
        // as the screen exists.
        EventBusUtils.register(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("群聊信息");
        groupId = getIntent().getStringExtra("groupId");
        mGridView.setAdapter(headAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the heads are tiles: with 3 heads, position 3 adds and position 4
                // removes. Only managers have the remove tile, so other users never reach the
                // second branch. The picker is given the current members' chat names.
                if (position == heads.size()) { //添加群成员
                    ArrayList<String> members = new ArrayList<>();
                    for (AddGroupBean.HeadSculptureBean head : heads) {
                        members.add(head.getUser_emchat_name());
                    }
                    startActivityForResult(new Intent(GroupDetailActivity.this, GroupPickContactsActivity.class)
                            .putExtra("type", "addMembersToGroup").putExtra("groupId", groupId)
                            .putExtra("group_member", members), REQUEST_ADD);
                } else if (position == heads.size() + 1) { //删除群成员
                    startActivityForResult(new Intent(GroupDetailActivity.this, GroupPickContactsActivity.class)
                            .putExtra("type", "romeMembersToGroup").putExtra("groupId", groupId), REQUEST_REMOVE);
                }
            }
        });
        // The switch is not flipped here: blockMessages asks for the opposite of its current state
        // and flips the switch only after the server accepts.
        pingbi_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockMessages(!pingbi_message.isSwitchOpen());
            }
        });
        presenter = new GroupDetailPresenter(this, this);
        presenter.getMineData(groupId);
    }

    @OnClick({R.id.img_back, R.id.iv_group_head, R.id.ll_permissions, R.id.btn_create, R.id.tv_look, R.id.ll_name,
            R.id.tv_find, R.id.tv_manage, R.id.rl_notice, R.id.tv_qrcode})
    public void onViewClicked(View view) {
        // Until the group data has loaded, only the back button does anything.
        if (view.getId() != R.id.img_back && bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_group_head: //修改群头像
                if (checkManager()) {
                    PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE).compress(true).forResult(REQUEST_LOGO);
                }
                break;
            case R.id.ll_name: //修改群名称
                if (checkManager()) {
                    edit("修改群名称", bean.getGroup_name(), true);
                }
                break;
            case R.id.rl_notice: //群公告
                if (checkManager()) {
                    edit("群公告", bean.getGroup_about(), false);
                }
                break;
            case R.id.tv_look:
                startActivity(new Intent(this, GroupMemberActivity.class).putExtra("groupId", groupId)
                        .putExtra("isprotect", bean.getIs_protect()));
                break;
            case R.id.tv_manage:
                startActivity(new Intent(this, GroupAdminActivity.class).putExtra("groupId", groupId)
                        .putExtra("groupData", bean));
                break;
            case R.id.btn_create:
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage(isOwner ? "确定要解散该群聊吗?" : "确定要退出该群聊吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isOwner) {
                                    presenter.groupDissolve(groupId);
                                } else {
                                    presenter.groupQuit(groupId);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }

    /**
     * Non-managers get a toast; the return value tells the caller whether the edit may go ahead.
     */
    private boolean checkManager() {
        if (!isManager) {
            ToastUtil.showToast("只有群主和管理员可以修改");
        }
        return isManager;
    }

    /** Asks for the new name (or notice) and sends it. */
    private void edit(String title, String text, final boolean name) {
        // The input starts with the current value, so the user edits the existing text instead of
        // retyping it.
        final EditText input = new EditText(this);
        input.setText(text);
        new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = input.getText().toString().trim();
                        // Input made only of spaces trims to empty and is refused without sending
                        // a request.
                        if (TextUtils.isEmpty(value)) {
                            ToastUtil.showToast("内容不能为空");
                        } else if (name) {
                            // The argument's position picks the field: the second slot carries the
                            // name, the third the notice and the first the logo key (see
                            // onActivityResult); the rest are empty strings. The bean and the
                            // label change at once, without waiting for the reply.
                            presenter.editGroup(groupId, "", value, "", "", "", "", "");
                            bean.setGroup_name(value);
                            tvGroupName.setText(value);
                        } else {
                            presenter.editGroup(groupId, "", "", value, "", "", "", "");
                            bean.setGroup_about(value);
                            tvAnnouncement.setText(value);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void refreshData(AddGroupBean bean) {
        this.bean = bean;
        String me = EMClient.getInstance().getCurrentUser();
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // The user is owner when the group's owner chat name equals the logged-in chat user.
        // Admins come from the chat SDK's cached group, so when no cached group exists only the
        // owner counts as a manager.
        isOwner = bean.getUser_emchat_name().equals(me);
        isManager = isOwner || group != null && group.getAdminList().contains(me);
        tvTitle.setText("群聊信息(" + bean.getMember_count() + ")");
        tvGroupName.setText(bean.getGroup_name());
        // An empty or missing notice shows 未设置.
        tvAnnouncement.setText(TextUtils.isEmpty(bean.getGroup_about()) ? "未设置" : bean.getGroup_about());
        XImage.loadImage(ivGroupHead, bean.getGroup_logo());
        TvManage.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        btnCreate.setText(isOwner ? "解散群聊" : "退出群聊");
        // is_block "1" means the group's messages are blocked; any other value leaves the switch
        // off.
        if ("1".equals(bean.getIs_block())) {
            pingbi_message.openSwitch();
        } else {
            pingbi_message.closeSwitch();
        }
        heads.clear();
        if (bean.getHead_sculpture() != null) {
            heads.addAll(bean.getHead_sculpture());
        }
        // The grid's cell count depends on isManager, so the grid is redrawn after isManager has
        // been updated.
        headAdapter.notifyDataSetChanged();
    }

    @Override
    public void groupQuitSrcceed() {
        ToastUtil.showToast("已退出群聊");
        leave();
    }

    @Override
    public void groupDissolve() {
        ToastUtil.showToast("群聊已解散");
        leave();
    }

    /** The group is gone for me: its chat closes and the group list reloads. */
    private void leave() {
        // The chat screen is held in a static field and is closed if it is open, so the user does
        // not stay in the chat of a group they just left or dissolved.
        if (ChatActivity.activityInstance != null) {
            ChatActivity.activityInstance.finish();
        }
        EventBusUtils.post(new EventBusUtils.EventMessage(2));
        finish();
    }

    @Override
    public void changeGroupImg(String group_logo) {
        // Keeps the bean's logo in step with what is shown, so later screens that are given the
        // bean see the new logo.
        bean.setGroup_logo(group_logo);
        XImage.loadImage(ivGroupHead, group_logo);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError() {
    }

    /** Blocks (or lets through) the group's messages for me. */
    private void blockMessages(final boolean block) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        params.put("is_block", block ? "1" : "0");
        // The Runnable runs only on status 1, so after a refused request the bean and the switch
        // keep their old state.
        post(UrlUtils.blockedGroupNotifications, params, new Runnable() {
            @Override
            public void run() {
                bean.setIs_block(block ? "1" : "0");
                if (block) {
                    pingbi_message.openSwitch();
                } else {
                    pingbi_message.closeSwitch();
                }
            }
        });
    }

    /** Posts the request, toasts its info and, when it succeeds, runs done. */
    private void post(String url, HttpParams params, final Runnable done) {
        // Every successful HTTP reply shows the server's info text, even when its status is not 1.
        OkGoRequest.post(url, this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                ToastUtil.showToast(response.body().getInfo());
                if (response.body().getStatus() == 1) {
                    done.run();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // After a successful add or remove, the group data is fetched again so the heads and the
        // member count match the server.
        Runnable reload = new Runnable() {
            @Override
            public void run() {
                presenter.getMineData(groupId);
            }
        };
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        if (requestCode == REQUEST_ADD) {
            // The picker returns an array of ids, which is joined with commas: {"u1","u2"} becomes
            // "u1,u2". For removal the picker already returns one string.
            params.put("ids", TextUtils.join(",", data.getStringArrayExtra("addmembers")));
            post(UrlUtils.post_update, params, reload);
        } else if (requestCode == REQUEST_REMOVE) {
            params.put("ids", data.getStringExtra("deletemembers"));
            post(UrlUtils.deleteGroupMember, params, reload);
        } else if (requestCode == REQUEST_LOGO) {
            // Only the first chosen image is used, and it is the compressed copy that gets
            // uploaded.
            String path = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
            // The key is "group/" plus the current millis, "_", a random UUID and the extension
            // from the last dot, so a .jpg file gives group/<millis>_<uuid>.jpg. Each upload gets
            // its own key.
            String key = "group/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + path.substring(path.lastIndexOf('.'));
            // The upload is started before editGroup sends the same key as the group's new logo.
            OSSOperUtils.newInstance(this).putObjectMethod(key, path);
            presenter.editGroup(groupId, key, "", "", "", "", "", "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {
        // Only event code 1 reloads the group; all other codes are ignored here.
        if (event.getCode() == 1) {
            presenter.getMineData(groupId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /** The members' heads, then the add tile and, for the owner and admins, the remove tile. */
    private class HeadAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Everyone gets one add tile, and managers also get a remove tile: 4 heads give 6
            // cells for a manager and 5 for anyone else.
            return heads.size() + (isManager ? 2 : 1);
        }

        @Override
        public Object getItem(int position) {
            // Tiles have no item, so they return null.
            return position < heads.size() ? heads.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call; convertView is not used.
            View cell = LayoutInflater.from(GroupDetailActivity.this).inflate(R.layout.item_group_member, parent, false);
            ImageView head = (ImageView) cell.findViewById(R.id.iv_head);
            TextView name = (TextView) cell.findViewById(R.id.tv_name);
            if (position < heads.size()) {
                XImage.loadImage(head, heads.get(position).getUser_logo_thumb());
                name.setText(heads.get(position).getNickname());
            } else {
                // The first cell after the heads is the add tile and the next one is the remove
                // tile.
                boolean add = position == heads.size();
                head.setImageResource(add ? R.drawable.group_member_add : R.drawable.group_member_remove);
                name.setText(add ? "添加" : "删除");
            }
            return cell;
        }
    }
}
