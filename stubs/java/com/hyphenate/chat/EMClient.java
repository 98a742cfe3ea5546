// Stand-in for the Hyphenate SDK's EMClient: an in-process chat "server" with no network. It remembers the
// signed-in user, holds the chat, group and push managers (all state in memory, process-wide), and runs every
// callback on the calling thread.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMClient {
    // Error codes as the SDK reports them.
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_NOT_FOUND = 204;
    static final int INVALID_USER_NAME = 101;
    static final int GROUP_NOT_EXIST = 600;
    static final int GROUP_MEMBERS_FULL = 604;
    static final int GROUP_PERMISSION_DENIED = 603;

    private static final EMClient INSTANCE = new EMClient();
    /** Chat accounts known to the stand-in server; while empty, any non-empty name and password sign in. */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Registers a chat account (as the app's server does when a user signs up); from then on login checks passwords. */
    public static void registerAccount(String name, String password) {
        ACCOUNTS.put(name, password == null ? "" : password);
    }

    /** Forgets accounts, the signed-in user, conversations and groups. */
    public static void reset() {
        ACCOUNTS.clear();
        INSTANCE.currentUser = null;
        INSTANCE.chatManager.clear();
        INSTANCE.groupManager.clear();
    }

    public void login(String username, String password, EMCallBack callback) {
        int code = 0;
        String error = null;
        if (currentUser != null) {
            code = USER_ALREADY_LOGIN;
            error = "The user is already logged in";
        } else if (TextUtils.isEmpty(username)) {
            code = INVALID_USER_NAME;
            error = "Invalid user name";
        } else if (!ACCOUNTS.isEmpty() && !ACCOUNTS.containsKey(username)) {
            code = USER_NOT_FOUND;
            error = "User doesn't exist";
        } else if (TextUtils.isEmpty(password)
                || (!ACCOUNTS.isEmpty() && !ACCOUNTS.get(username).equals(password))) {
            code = USER_AUTHENTICATION_FAILED;
            error = "Invalid username or password";
        }
        if (error != null) {
            if (callback != null) callback.onError(code, error);
            return;
        }
        currentUser = username;
        if (callback != null) callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        // unbindToken is ignored because no device token is bound here. The SDK unbinds the push
        // token when it is true.
        currentUser = null;
        if (callback != null) callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The signed-in user's chat name, or null when nobody is signed in. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
