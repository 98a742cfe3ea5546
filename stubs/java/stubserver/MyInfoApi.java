// Part of the API server stand-in: editing one's own profile (nickname, signature, address,
// gender, avatar with the QR card made at sign-up, account name once, mobile with a type-5 SMS
// code, the friend circle's cover), the blacklist (list, add, remove; the friend settings use the
// same endpoints) and feedback.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class MyInfoApi {

    private static final int PAGE_SIZE = 10;

    /** The user_ids each user blocked, by user_id, in the order they were added. */
    public final Map<String, Set<String>> blacklist = new HashMap<>();
    /** Feedback received: user_id and content. */
    public final List<JSONObject> feedbacks = new ArrayList<>();

    MyInfoApi(ApiServer s) {
        s.route("UserApi/editUserInfo", p -> {
            JSONObject user = s.user(p);
            if (p.has("mobile")) {
                JSONObject owner = s.userByMobile(p.get("mobile"));
                if (owner != null && owner != user) {
                    throw new ApiServer.Fail("该手机号已被绑定");
                }
                s.checkSmsCode(p.get("mobile"), "5", p.get("sms_code"));
                user.put("mobile", p.get("mobile"));
            }
            if (p.has("user_name")) {
                if (!user.getString("user_name").isEmpty()) {
                    throw new ApiServer.Fail("账号仅可设置一次");
                }
                user.put("user_name", p.get("user_name"));
            }
            if (p.has("gender") && !p.get("gender").matches("[12]")) {
                throw new ApiServer.Fail("性别有误");
            }
            for (String field : new String[]{"nickname", "user_signature", "user_address", "gender"}) {
                if (p.has(field)) {
                    user.put(field, p.get(field));
                }
            }
            if (p.has("user_logo")) {
                user.put("user_logo", s.fileUrl(p.get("user_logo")));
                user.put("user_logo_thumb", s.fileUrl(p.get("user_logo")));
            }
            if (p.has("background_picture")) { // the friend circle's cover
                user.put("background_picture", s.fileUrl(p.get("background_picture")));
            }
            JSONObject data = new JSONObject(true);
            for (String field : new String[]{"user_logo", "user_logo_thumb", "qr_code"}) {
                data.put(field, user.getString(field));
            }
            return new ApiServer.Ok("修改成功", data);
        });
        s.route("BlackListApi/blackList", p -> {
            Set<String> blocked = blocked(s.user(p));
            List<String> ids = new ArrayList<>(blocked);
            int from = Math.max(0, (p.getInt("p", 1) - 1) * PAGE_SIZE);
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(ids.size(), from + PAGE_SIZE); i++) {
                JSONObject other = s.users.get(ids.get(i));
                JSONObject row = new JSONObject(true);
                row.put("black_user_id", ids.get(i));
                row.put("nickname", other.getString("nickname"));
                row.put("user_logo_thumb", other.getString("user_logo_thumb"));
                page.add(row);
            }
            return page;
        });
        s.route("BlackListApi/addBlackList", p -> {
            JSONObject user = s.user(p);
            String other = p.get("black_user_id").trim();
            if (!s.users.containsKey(other) || other.equals(user.getString("user_id"))) {
                throw new ApiServer.Fail("用户不存在");
            }
            blocked(user).add(other);
            return new ApiServer.Ok("已加入黑名单", null);
        });
        s.route("BlackListApi/removeBlackList", p -> {
            if (!blocked(s.user(p)).remove(p.get("black_user_id").trim())) {
                throw new ApiServer.Fail("该用户不在黑名单中");
            }
            return new ApiServer.Ok("已移出黑名单", null);
        });
        s.route("UserApi/feedback", p -> {
            JSONObject user = s.user(p);
            if (p.get("content").trim().isEmpty()) {
                throw new ApiServer.Fail("内容不能为空");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("user_id", user.getString("user_id"));
            feedback.put("content", p.get("content"));
            feedbacks.add(feedback);
            return new ApiServer.Ok("感谢您的反馈", null);
        });
    }

    private Set<String> blocked(JSONObject user) {
        return blacklist.computeIfAbsent(user.getString("user_id"), id -> new LinkedHashSet<>());
    }

    /** Writes the new user's QR card picture (the scan screen reads "...?type=1&id=ID") and returns its key. */
    static String writeQrCode(String userId) {
        String key = "qrcode/" + userId + ".png";
        try {
            BitMatrix matrix = new QRCodeWriter().encode("http://qxun.example/qrcode?type=1&id=" + userId,
                    BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            File file = new File(OSSClient.storageDir(), key);
            file.getParentFile().mkdirs();
            ImageIO.write(image, "png", file);
        } catch (Exception e) {
            throw new IllegalStateException("二维码生成失败", e);
        }
        return key;
    }
}
