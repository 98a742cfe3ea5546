/*
 * Carries one friend-list entry as five plain strings with getters and setters and no logic. No
 * field has an initial value, so each stays null until set, and callers that show names or load
 * the avatar should expect null.
 */
package com.dorromex.qxun.ui.main.contact.bean;

/**
 * A friend in the friend list (FriendsApi/getUserFriendList): chat name, nickname, remark (alias),
 * avatar thumbnail and the real nickname.
 */
public class ContactFriendBean {
    private String user_emchat_name;
    private String nickname;
    /**
     * Kept apart from nickname and real_nickname; nothing in this class picks which of the three
     * to show.
     */
    private String alias;
    private String user_logo_thumb;
    private String real_nickname;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getReal_nickname() {
        return real_nickname;
    }

    public void setReal_nickname(String real_nickname) {
        this.real_nickname = real_nickname;
    }
}
