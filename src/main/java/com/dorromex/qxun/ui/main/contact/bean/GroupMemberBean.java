/*
 * Holds one member's role, chat name, nickname and avatar as strings with getters and setters
 * only; every field starts as null.
 */
package com.dorromex.qxun.ui.main.contact.bean;

/**
 * A group member (Group/getGroupMemberList): type "2" owner, "1" admin, "0" member.
 */
public class GroupMemberBean {

    /**
     * A string, so role checks compare text such as "2"; a value outside the three codes passes
     * through unchecked.
     */
    private String type;
    private String user_emchat_name;
    private String nickname;
    private String user_logo_thumb;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
