package com.dorromex.qxun.ui.main.Mine;

/**
 * My profile as the Me tab shows it (UserApi/getUserinfo).
 */
public class MineBean {
    /**
     * Setter names follow the server's JSON keys, so renaming a setter leaves its field null.
     */
    private String nickname;
    private String user_logo;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }
}
