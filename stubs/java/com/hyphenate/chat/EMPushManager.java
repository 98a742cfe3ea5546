// Stand-in for the Hyphenate SDK's EMPushManager: keeps the nickname shown in push notifications.
package com.hyphenate.chat;

public class EMPushManager {
    private volatile String pushNickname;

    EMPushManager() {
    }

    /** Stores the push nickname; fails (false) when nobody is signed in. */
    public boolean updatePushNickname(String nickname) {
        if (!EMClient.getInstance().isLoggedInBefore()) return false;
        pushNickname = nickname;
        return true;
    }

    void clear() {
        pushNickname = null;
    }
}
