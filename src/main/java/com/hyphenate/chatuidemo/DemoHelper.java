package com.hyphenate.chatuidemo;

import android.content.Context;

import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * Ties the chat kit to the app: the current chat user, the user's own profile and contacts.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private final UserProfileManager userProfileManager = new UserProfileManager();
    private String username;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** Lets the chat kit find users' names and avatars through this helper. */
    public void init(Context context) {
        // Each lookup reads the live contact table, so new contacts show without registering
        // again.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    public void setCurrentUserName(String username) {
        this.username = username;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * Returns DemoDBManager's table itself, not a copy.
     */
    public Map<String, EaseUser> getContactList() {
        return DemoDBManager.getInstance().getContactList();
    }

    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }

    /** The contact with this chat name (with its remark name), or null for a stranger. */
    public EaseUser getUserInfo(String username) {
        return getContactList().get(username);
    }

    /** A group's name and logo for the chat screens; nothing in the app reads them back, so nothing is kept. */
    public static void saveGroupSingleInfo(String groupId, String name, String logo) {
    }
}
