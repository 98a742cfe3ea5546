// Stand-in for the Hyphenate SDK's EMPushManager: the nickname shown in push notifications (not kept:
// no push is sent here).
package com.hyphenate.chat;

public class EMPushManager {
    EMPushManager() {
    }

    /** Fails (false) when nobody is signed in. */
    public boolean updatePushNickname(String nickname) {
        return EMClient.getInstance().isLoggedInBefore();
    }
}
