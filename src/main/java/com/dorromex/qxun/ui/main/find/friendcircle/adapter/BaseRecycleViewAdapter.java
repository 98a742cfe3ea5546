/*
 * Holds the post list and the header user info that the friend-circle adapters share. Subclasses
 * read both fields directly.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.adapter;

import android.support.v7.widget.RecyclerView;

import com.dorromex.qxun.ui.main.find.friendcircle.CircleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈列表适配器的基类：动态列表和头部信息。头部在设置适配器时就绑定，所以两者一开始就不为空。
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<CircleBean.CommunityBean> datas = new ArrayList<>();
    protected CircleBean.UserInfoBean userInfoBean = new CircleBean.UserInfoBean();

    public void setDatas(List<CircleBean.CommunityBean> datas) {
        // Keeps the caller's list itself, not a copy, so later changes to that list are what the
        // adapter shows.
        this.datas = datas;
    }

    public void setHead(CircleBean.UserInfoBean userInfoBean) {
        // A null argument is ignored, so it cannot replace the current header.
        if (userInfoBean != null) {
            this.userInfoBean = userInfoBean;
        }
    }
}
