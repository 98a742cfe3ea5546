/*
 * Holds one join request for a group as nine string fields with getters and setters and no checks.
 * Every field starts as null, and status is text, so it must be compared as a string, e.g.
 * "1".equals(getStatus()), not as a number.
 */
package com.dorromex.qxun.ui.main.contact.bean;

/**
 * A request to join one of my groups (Group/crowd_List), with what ContectPresenter.operateApply sends back.
 * status: "0" waiting, "1" agreed, "2" refused.
 */
public class GroupApplyInfoBean {
    /**
     * Identifies the request itself, distinct from user_id (the applicant) and group_emchat_id
     * (the group).
     */
    private String apply_id;
    private String group_emchat_id;
    private String group_name;
    private String user_id;
    private String user_emchat_name;
    private String nickname;
    private String user_logo_thumb;
    /**
     * The applicant's reason; null until set.
     */
    private String reason;
    /**
     * setStatus accepts any string; nothing limits it to the three codes.
     */
    private String status;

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

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
