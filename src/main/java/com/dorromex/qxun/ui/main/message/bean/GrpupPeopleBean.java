/*
 * Models a reply whose data field is a list of member entries, each with a chat account name,
 * nickname and thumbnail address as strings. Accessors only read and write fields.
 */
package com.dorromex.qxun.ui.main.message.bean;

import java.util.List;

/**
 * The reply of Group/getGroupMemberList: the members.
 */
public class GrpupPeopleBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One member; unlike a friend entry it has no user id, so the chat account name is the only
     * key it carries.
     */
    public static class DataBean {

        private String user_emchat_name;
        private String nickname;
        private String user_logo_thumb;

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
