/*
 * Holds three strings, each with a matching getter and setter. Nothing here checks or derives
 * them.
 */
package com.dorromex.qxun.ui.main.Mine.myinfo;

/**
 * 修改头像后服务器返回的头像地址和二维码
 */
public class LogoBean {

    private String user_logo;
    private String user_logo_thumb;
    /**
     * A plain string, stored as it was set.
     */
    private String qr_code;

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }
}
