/*
 * Holds one group's two ids, its name and its logo as strings with getters and setters; nothing is
 * validated and every field starts as null.
 */
package com.dorromex.qxun.ui.main.contact.bean;

/**
 * One of my groups (Group/myGroups).
 */
public class MyGroupBean {

    /**
     * group_id and group_emchat_id are stored separately; the class never derives one from the
     * other.
     */
    private String group_id;
    private String group_emchat_id;
    private String group_name;
    private String group_logo;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }
}
