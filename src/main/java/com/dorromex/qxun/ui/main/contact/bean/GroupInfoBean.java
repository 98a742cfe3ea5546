/*
 * Carries a group's editable details (name, logo, description, flags and a modification time) as
 * plain get and set pairs. Unlike AddGroupBean it is not Serializable, and it stores reminder as
 * an int.
 */
package com.dorromex.qxun.ui.main.contact.bean;

public class GroupInfoBean {

    private String group_name;
    private String group_logo;
    /**
     * Being a primitive int, it reads 0 when unset, whereas the String flags below read null
     * instead.
     */
    private int reminder;
    private String group_about;
    private String is_protect;
    private String reward_user_id;
    private String is_auther;
    /**
     * Kept as raw text, with no parsing or format check here.
     */
    private String group_modify_time;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public String getGroup_about() {
        return group_about;
    }

    public void setGroup_about(String group_about) {
        this.group_about = group_about;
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

    public String getGroup_modify_time() {
        return group_modify_time;
    }

    public void setGroup_modify_time(String group_modify_time) {
        this.group_modify_time = group_modify_time;
    }
}
