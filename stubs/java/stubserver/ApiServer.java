// Stand-in for the app's HTTP API server (which can't be had here): the JDK's HttpServer on
// 127.0.0.1, one handler that dispatches on the path's last two segments ("UserApi/getUserinfo"),
// form params from the POST body, in-memory state and computed answers as {status, info, data}.
// Files uploaded through the OSS stand-in are served back under their object key.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ApiServer {

    /** One endpoint: returns the reply's data, or throws Fail for a status-0 reply. */
    public interface Route {
        Object handle(Params p) throws Fail;
    }

    /** A refused request: status 0 with this info. */
    public static class Fail extends Exception {
        public Fail(String info) {
            super(info);
        }
    }

    /** A successful reply with an info text of its own. */
    public static class Ok {
        final String info;
        final Object data;

        public Ok(String info, Object data) {
            this.info = info;
            this.data = data;
        }
    }

    /** The request's form params. */
    public static class Params {
        final Map<String, String> values;

        Params(Map<String, String> values) {
            this.values = values;
        }

        public String get(String key) {
            String value = values.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public boolean has(String key) {
            return values.containsKey(key) && !values.get(key).isEmpty();
        }
    }

    /** Fields of a user that the app's user beans read, in the order of LoginBean. */
    public static final String[] USER_FIELDS = {"user_id", "token", "mobile", "nickname", "user_name", "user_logo",
            "user_logo_thumb", "level", "gender", "user_signature", "user_address", "qr_code", "pay_pwd",
            "user_emchat_name", "user_emchat_password"};

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();

    /** Users by user_id, as the app's user beans read them. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final AccountApi account;
    public final MyInfoApi myInfo;
    public final WalletApi wallet;
    /** Sticker store and favourites. */
    public final StickerApi stickers;
    public final ChatApi chat;
    /** The friend circle's posts. */
    public final CircleApi circle;
    /** Friends of each user_id. */
    public final Map<String, Set<String>> friends = new HashMap<>();
    public final FriendApi friend;
    /**
     * Groups by group_id (GroupApi keeps them): group_id, group_emchat_id (the chat group's id),
     * group_name, group_logo, group_about, owner (user_id), members (user_ids, owner and admins included),
     * admins (user_ids), blocked (user_ids who block its notices), is_auther, stopper, is_protect ("1" off,
     * "2" on), reward_user_id, low_amount, reminder, group_modify_time.
     */
    public final Map<String, JSONObject> groups = new LinkedHashMap<>();
    public final GroupApi group;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        account = new AccountApi(this);
        myInfo = new MyInfoApi(this);
        wallet = new WalletApi(this);
        stickers = new StickerApi(this);
        chat = new ChatApi(this);
        friend = new FriendApi(this);
        circle = new CircleApi(this);
        new AlbumApi(this);
        group = new GroupApi(this);
        new ContactApi(this);
    }

    public void start() {
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    // ---- shared state ----

    public JSONObject user(Params p) throws Fail {
        for (JSONObject user : users.values()) {
            if (user.getString("token").equals(p.get("token"))) {
                return user;
            }
        }
        throw new Fail("登录已失效，请重新登录");
    }

    public JSONObject userByMobile(String mobile) {
        for (JSONObject user : users.values()) {
            if (user.getString("mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public JSONObject newUser(String mobile, String password, String nickname, String logoKey) {
        String id = String.valueOf(users.size() + 1);
        JSONObject user = new JSONObject(true);
        for (String field : USER_FIELDS) {
            user.put(field, "");
        }
        user.put("user_id", id);
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        user.put("mobile", mobile);
        user.put("nickname", nickname);
        user.put("user_logo", fileUrl(logoKey));
        user.put("user_logo_thumb", fileUrl(logoKey));
        user.put("gender", "1");
        user.put("pay_pwd", "0");
        user.put("qr_code", fileUrl(MyInfoApi.writeQrCode(id)));
        user.put("user_emchat_name", "qx" + id);
        user.put("user_emchat_password", UUID.randomUUID().toString().substring(0, 8));
        com.hyphenate.chat.EMClient.registerAccount(user.getString("user_emchat_name"),
                user.getString("user_emchat_password"));
        users.put(id, user);
        passwords.put(id, password);
        friends.put(id, new LinkedHashSet<>());
        return user;
    }

    public boolean checkPassword(JSONObject user, String password) {
        return password.equals(passwords.get(user.getString("user_id")));
    }

    public void setPassword(JSONObject user, String password) {
        passwords.put(user.getString("user_id"), password);
    }

    /** Makes two users friends of each other. */
    public void makeFriends(String userId, String otherId) {
        friends.get(userId).add(otherId);
        friends.get(otherId).add(userId);
    }

    /** The URL under which this server serves an uploaded object; "" for no key. */
    public String fileUrl(String key) {
        return key == null || key.isEmpty() ? "" : "http://oss.example/" + key;
    }

    /** Sends a new SMS code for this mobile and type; it is printed, as a phone would show it. */
    public String sendSmsCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + type, code);
        System.out.println("[ApiServer] SMS code for " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** The last SMS code sent to this mobile for this type, or null. */
    public String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + "/" + type);
    }

    public void checkSmsCode(String mobile, String type, String code) throws Fail {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile + "/" + type))) {
            throw new Fail("验证码错误");
        }
        smsCodes.remove(mobile + "/" + type);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] segments = path.split("/");
        String name = segments.length >= 2 ? segments[segments.length - 2] + "/" + segments[segments.length - 1] : "";
        Route route = path.startsWith("/Api/") ? routes.get(name) : null;
        if (route == null) {
            serveFile(exchange, path);
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Params params = new Params(parseForm(body, exchange.getRequestURI().getRawQuery()));
        JSONObject reply = new JSONObject(true);
        try {
            Object data = route.handle(params);
            String info = "操作成功";
            if (data instanceof Ok) {
                info = ((Ok) data).info;
                data = ((Ok) data).data;
            }
            reply.put("status", 1);
            reply.put("info", info);
            reply.put("data", data == null ? new JSONArray() : data);
        } catch (Fail fail) {
            reply.put("status", 0);
            reply.put("info", fail.getMessage());
            reply.put("data", new JSONArray());
        }
        send(exchange, 200, "application/json; charset=utf-8",
                JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(OSSClient.storageDir(), path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body, String query) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    /** Standalone use: {@code java stubserver.ApiServer [port]}. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("ApiServer on http://127.0.0.1:" + server.port());
    }
}
