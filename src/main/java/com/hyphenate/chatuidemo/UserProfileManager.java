package com.hyphenate.chatuidemo;

/**
 * The signed-in user's own chat profile: the nickname and avatar shown to others.
 */
public class UserProfileManager {

    private String currentUserNick;
    private String currentUserAvatar;

    public void updateCurrentUserNickName(String nickname) {
        currentUserNick = nickname;
    }

    public void setCurrentUserAvatar(String avatar) {
        currentUserAvatar = avatar;
    }

    public String getCurrentUserNick() {
        return currentUserNick;
    }

    public String getCurrentUserAvatar() {
        return currentUserAvatar;
    }
}
