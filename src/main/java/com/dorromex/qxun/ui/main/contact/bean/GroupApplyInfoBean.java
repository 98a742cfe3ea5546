package com.dorromex.qxun.ui.main.contact.bean;

/**
 * A request to join one of my groups (Group/crowd_List), with what ContectPresenter.operateApply sends back.
 */
public class GroupApplyInfoBean {
    private String apply_id;
    private String group_emchat_id;
    private String user_emchat_name;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }

    public void setGroup_emchat_id(String group_emchat_id) {
        this.group_emchat_id = group_emchat_id;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }
}
