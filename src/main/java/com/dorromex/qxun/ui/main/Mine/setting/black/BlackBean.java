/*
 * Holds a blacklist response: a data list in which each entry carries the blocked user's id,
 * nickname and thumbnail value, all as strings.
 */
package com.dorromex.qxun.ui.main.Mine.setting.black;

import java.util.List;

/**
 * 黑名单列表
 */
public class BlackBean {

    /**
     * Null until it is set; BlackAdapter.addAllData throws if it is handed a null list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Not read by BlackAdapter, which displays only nickname and user_logo_thumb.
         */
        private String black_user_id;
        private String nickname;
        private String user_logo_thumb;

        public String getBlack_user_id() {
            return black_user_id;
        }

        public void setBlack_user_id(String black_user_id) {
            this.black_user_id = black_user_id;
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
