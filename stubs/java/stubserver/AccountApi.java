// Part of the API server stand-in: sign-up, login, SMS codes, password reset, and the sticker
// lists that login caches.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class AccountApi {

    /** The sticker packs each user added, by user_id. */
    final Map<String, JSONArray> myEmoticons = new HashMap<>();

    AccountApi(ApiServer s) {
        s.route("PublicApi/smsCode", p -> {
            s.sendSmsCode(p.get("mobile"), p.get("type"));
            return new ApiServer.Ok("验证码已发送", null);
        });
        s.route("PublicApi/register", p -> {
            if (s.userByMobile(p.get("mobile")) != null) {
                throw new ApiServer.Fail("该手机号已注册");
            }
            s.checkSmsCode(p.get("mobile"), "1", p.get("phone_code"));
            if (p.get("user_pwd").isEmpty()) {
                throw new ApiServer.Fail("请输入密码");
            }
            return new ApiServer.Ok("注册成功",
                    s.newUser(p.get("mobile"), p.get("user_pwd"), p.get("nickname"), p.get("user_logo")));
        });
        s.route("PublicApi/login", p -> {
            JSONObject user = s.userByMobile(p.get("mobile"));
            if (user == null) {
                throw new ApiServer.Fail("该手机号未注册");
            }
            if (!s.checkPassword(user, p.get("user_pwd"))) {
                throw new ApiServer.Fail("密码错误");
            }
            return new ApiServer.Ok("登录成功", user);
        });
        s.route("PublicApi/findPwdSave", p -> {
            JSONObject user = s.userByMobile(p.get("mobile"));
            if (user == null) {
                throw new ApiServer.Fail("该手机号未注册");
            }
            s.checkSmsCode(p.get("mobile"), "2", p.get("sms_code"));
            if (p.get("user_pwd").isEmpty()) {
                throw new ApiServer.Fail("请输入新密码");
            }
            s.setPassword(user, p.get("user_pwd"));
            return new ApiServer.Ok("密码已重置", null);
        });
        s.route("UserApi/myEmoticonList", p -> myEmoticons.computeIfAbsent(s.user(p).getString("user_id"),
                id -> new JSONArray()));
        s.route("UserApi/myCollectionEmoticon", p -> {
            s.user(p);
            JSONObject data = new JSONObject();
            data.put("emoticon_url", new JSONArray());
            return data;
        });
    }
}
