/*
 * Holds one group record with its settings, limits and a list of member avatar entries, as plain
 * get and set pairs with no logic. The outer class and its nested entry class are both
 * Serializable, so an instance can be written to a stream together with its member list. Each
 * getter returns the stored reference as is, and each setter replaces it without any check.
 */
package com.dorromex.qxun.ui.main.contact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the stream id is derived from the class shape. Adding,
 * removing or retyping a field makes copies serialized earlier unreadable. The accessor names
 * mirror the underscore field names as they stand.
 */
public class AddGroupBean implements Serializable{

    private String group_id;
    private String group_create_user_id;
    private String group_name;
    private String group_about;
    private String group_logo;
    /**
     * The user limit is stored as a String, not a number, so a caller that compares it must parse
     * it and deal with null or non-numeric text itself.
     */
    private String group_user_limit;
    private String user_emchat_name;
    private String group_emchat_id;
    private String group_qr_code;
    private String family;
    /**
     * This is the only primitive field, so it reads 0 when never set while every other field reads
     * null. A count of 0 therefore cannot be told apart from a missing count.
     */
    private int member_count;
    /**
     * Held as a String here but as an int in GroupInfoBean, so copying a value between the two
     * beans needs an explicit conversion.
     */
    private String reminder;
    /**
     * Stays null until set rather than being an empty list, so check for null before iterating.
     */
    private List<HeadSculptureBean> head_sculpture;
    private String is_auther;
    private String reward_user_id;
    private String is_protect;
    private String is_block;
    private String stopper;

    public String getStopper() {
        return stopper;
    }

    public void setStopper(String stopper) {
        this.stopper = stopper;
    }

    public String getIs_block() {
        return is_block;
    }

    public void setIs_block(String is_block) {
        this.is_block = is_block;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_create_user_id() {
        return group_create_user_id;
    }

    public void setGroup_create_user_id(String group_create_user_id) {
        this.group_create_user_id = group_create_user_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_about() {
        return group_about;
    }

    public void setGroup_about(String group_about) {
        this.group_about = group_about;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getGroup_user_limit() {
        return group_user_limit;
    }

    public void setGroup_user_limit(String group_user_limit) {
        this.group_user_limit = group_user_limit;
    }

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }

    public void setGroup_emchat_id(String group_emchat_id) {
        this.group_emchat_id = group_emchat_id;
    }

    public String getGroup_qr_code() {
        return group_qr_code;
    }

    public void setGroup_qr_code(String group_qr_code) {
        this.group_qr_code = group_qr_code;
    }

    public String getIs_protect() {
        return is_protect;
    }

    public void setIs_protect(String is_protect) {
        this.is_protect = is_protect;
    }

    public String getReward_user_id() {
        return reward_user_id;
    }

    public void setReward_user_id(String reward_user_id) {
        this.reward_user_id = reward_user_id;
    }

    public String getIs_auther() {
        return is_auther;
    }

    public void setIs_auther(String is_auther) {
        this.is_auther = is_auther;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this bean.
     */
    public List<HeadSculptureBean> getHead_sculpture() {
        return head_sculpture;
    }

    public void setHead_sculpture(List<HeadSculptureBean> head_sculpture) {
        this.head_sculpture = head_sculpture;
    }

    /**
     * Entry for one member in head_sculpture, holding a thumbnail, a nickname and a chat name. It
     * implements Serializable so that the outer list can be serialized.
     */
    public static class HeadSculptureBean implements Serializable{

        private String user_logo_thumb;
        private String nickname;
        private String user_emchat_name;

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
    }
}
