/*
 * Shows friend requests and group-join requests in one list and lets the user accept or refuse
 * each pending one. getData asks the presenter for both lists. Each answer arrives through its own
 * View callback, which replaces its list and rebuilds the combined items through showList, with
 * friend requests first. Agree and refuse go through answer to the presenter call for that item's
 * type, and the success callbacks fetch both lists again.
 */
package com.dorromex.qxun.ui.main.contact;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.contact.bean.ContactFriendBean;
import com.dorromex.qxun.ui.main.contact.bean.GroupApplyInfoBean;
import com.dorromex.qxun.ui.main.contact.bean.NewfriendBean;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友：好友申请和入群申请，接受或拒绝
 */
public class NewFriendActivity extends BaseActivity implements ContectContract.View {
    private ContectContract.Presenter presenter;
    private List<NewfriendBean> friendApplies = new ArrayList<>();
    private List<GroupApplyInfoBean> groupApplies = new ArrayList<>();
    /**
     * Holds a mix of NewfriendBean and GroupApplyInfoBean. The adapter tells them apart with
     * instanceof and treats anything that is not a NewfriendBean as a group request.
     */
    private final List<Object> items = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_friend);
        setActivityTitle("新的朋友");
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        adapter = new ApplyAdapter();
        ((ListView) findViewById(R.id.lv_new_friend)).setAdapter(adapter);
    }

    @Override
    protected void processLogic() {
        presenter = new ContectPresenter(this, this);
        getData();
    }

    private void getData() {
        presenter.getNewfriendList();
        presenter.getIntoGroupApply();
    }

    /**
     * Rebuilt from both lists every time, so either reply may arrive first. The empty label shows
     * only when neither list has entries.
     */
    private void showList() {
        items.clear();
        items.addAll(friendApplies);
        items.addAll(groupApplies);
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNewfriendData(List<NewfriendBean> newfriendList) {
        friendApplies = newfriendList;
        showList();
    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> applyList) {
        // A null group list is replaced with an empty one before the two lists are merged.
        groupApplies = applyList == null ? new ArrayList<GroupApplyInfoBean>() : applyList;
        showList();
    }

    @Override
    public void onEmpty() {
        // Clears only the friend requests; group requests that are already loaded stay in the
        // list.
        friendApplies = new ArrayList<>();
        showList();
    }

    @Override
    public void onError() {
    }

    @Override
    public void aggreeSuccess() {
        // 通讯录刷新好友列表
        EventBusUtils.post(new EventBusUtils.EventMessage(1000007));
        // Both request lists are fetched again, so the handled request reappears with its new
        // status.
        getData();
    }

    @Override
    public void operateSuccess() {
        getData();
    }

    @Override
    public void showFriendData(List<ContactFriendBean> friendList) {
    }

    /**
     * Friend requests send the apply id with "1" for agree or "2" for refuse, as strings. Group
     * requests send 1 or 2 as ints, plus the apply id, the group chat id and the applicant's chat
     * name.
     */
    private void answer(Object item, boolean agree) {
        if (item instanceof NewfriendBean) {
            presenter.AgreeOrCancel(((NewfriendBean) item).getApply_id(), agree ? "1" : "2");
        } else {
            GroupApplyInfoBean apply = (GroupApplyInfoBean) item;
            presenter.operateApply(agree ? 1 : 2, apply.getApply_id(), apply.getGroup_emchat_id(), apply.getUser_emchat_name());
        }
    }

    private class ApplyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every field and both click listeners are set again for each
            // position.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_new_friend, parent, false);
            final Object item = items.get(position);
            String logo, name, msg, status;
            if (item instanceof NewfriendBean) {
                NewfriendBean bean = (NewfriendBean) item;
                logo = bean.getUser_logo_thumb();
                name = bean.getNickname();
                msg = TextUtils.isEmpty(bean.getMsg()) ? "请求添加你为好友" : bean.getMsg();
                status = bean.getStatus();
            } else {
                GroupApplyInfoBean bean = (GroupApplyInfoBean) item;
                logo = bean.getUser_logo_thumb();
                name = bean.getNickname();
                // A group named "Book club" with reason "hi" reads 申请加入群聊「Book club」：hi; an empty
                // reason leaves out the colon part.
                msg = "申请加入群聊「" + bean.getGroup_name() + "」"
                        + (TextUtils.isEmpty(bean.getReason()) ? "" : "：" + bean.getReason());
                status = bean.getStatus();
            }
            XImage.headImage((ImageView) view.findViewById(R.id.iv_avatar), logo);
            ((TextView) view.findViewById(R.id.tv_name)).setText(name);
            ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
            // Status "0" means pending: the buttons show and the state label hides. Otherwise "1"
            // shows 已同意 and any other value shows 已拒绝.
            boolean waiting = "0".equals(status);
            view.findViewById(R.id.btn_agree).setVisibility(waiting ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.btn_refuse).setVisibility(waiting ? View.VISIBLE : View.GONE);
            TextView tvState = (TextView) view.findViewById(R.id.tv_state);
            tvState.setVisibility(waiting ? View.GONE : View.VISIBLE);
            tvState.setText("1".equals(status) ? "已同意" : "已拒绝");
            view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(item, true);
                }
            });
            view.findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(item, false);
                }
            });
            return view;
        }
    }
}
