package com.hyphenate.chatuidemo;

/**
 * The signed-in user's own chat profile: the nickname and avatar shown to others. Nothing in the app reads
 * them back, so nothing is kept.
 */
public class UserProfileManager {

    /**
     * Both setters drop their argument; nothing is stored.
     */
    public void updateCurrentUserNickName(String nickname) {
    }

    public void setCurrentUserAvatar(String avatar) {
    }
}
