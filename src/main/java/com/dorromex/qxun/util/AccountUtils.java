/*
 * Stores the signed-in user in the default MMKV store as JSON under one key and reads it back on
 * each call. Every getter parses the stored JSON again, so the token and id helpers always reflect
 * the last saved user.
 */
package com.dorromex.qxun.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.tencent.mmkv.MMKV;

/**
 * The signed-in user, kept as JSON in MMKV.
 */
public class AccountUtils {

    private static final String USER_CACHE = "UserCache";

    public static LoginBean getUser() {
        String json = MMKV.defaultMMKV().decodeString(USER_CACHE);
        // An absent or empty entry gives null, meaning nobody is signed in.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, LoginBean.class);
    }

    public static void saveUserCache(LoginBean user) {
        // Overwrites the previous user entirely; there is no merge with older fields.
        MMKV.defaultMMKV().encode(USER_CACHE, JSON.toJSONString(user));
        // CircleDetailPresenter reads the nickname under its own key.
        MMKV.defaultMMKV().encode("nickname", user.getNickname());
    }

    public static String getUserToken() {
        LoginBean user = getUser();
        // Returns an empty string, not null, when no user is stored.
        return user == null ? "" : user.getToken();
    }

    public static String getUserId() {
        LoginBean user = getUser();
        return user == null ? "" : user.getUser_id();
    }
}
