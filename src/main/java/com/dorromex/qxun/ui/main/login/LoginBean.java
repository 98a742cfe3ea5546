/*
 * Plain mutable bean that only stores the signed-in account's fields and hands them back through
 * paired getters and setters. It has no validation, defaults or derived values. Every field is a
 * String, and any field never set stays null.
 */
package com.dorromex.qxun.ui.main.login;

/**
 * The signed-in user, as the login and register replies give it; cached by AccountUtils.
 */
public class LoginBean {

    private String user_id;
    /**
     * Held as text exactly as set; nothing here checks its format or age.
     */
    private String token;
    private String mobile;
    private String nickname;
    private String user_name;
    private String user_logo;
    private String user_logo_thumb;
    /**
     * level and gender are kept as text rather than numbers, so callers compare or parse them
     * themselves.
     */
    private String level;
    private String gender;
    private String user_signature;
    private String user_address;
    private String qr_code;
    /**
     * Stored and returned exactly as given, with no masking or hashing in this class.
     */
    private String pay_pwd;
    /**
     * This name and the password below are kept as two plain strings, neither validated nor
     * encrypted here.
     */
    private String user_emchat_name;
    private String user_emchat_password;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getUser_emchat_password() {
        return user_emchat_password;
    }

    public void setUser_emchat_password(String user_emchat_password) {
        this.user_emchat_password = user_emchat_password;
    }
}
