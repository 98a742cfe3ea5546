/*
 * Wraps a single group chat id string in a getter and setter, and reads null until it is set.
 */
package com.dorromex.qxun.ui.main.contact.bean;

public class MdrBean {

    private String group_emchat_id;

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }

    public void setGroup_emchat_id(String group_emchat_id) {
        this.group_emchat_id = group_emchat_id;
    }
}
