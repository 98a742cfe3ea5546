package com.hyphenate.chatuidemo.db;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

/**
 * The signed-in user's local contact table. Closing it drops the table, so a user who signs in
 * next does not see the previous user's contacts.
 */
public class DemoDBManager {

    private static final DemoDBManager instance = new DemoDBManager();

    /**
     * Hashtable rejects null keys and values, so saveContact needs a user with a username.
     */
    private Hashtable<String, EaseUser> contacts = new Hashtable<>();

    public static DemoDBManager getInstance() {
        return instance;
    }

    public synchronized Map<String, EaseUser> getContactList() {
        return contacts;
    }

    public synchronized void saveContact(EaseUser user) {
        contacts.put(user.getUsername(), user);
    }

    public synchronized void closeDB() {
        // The table is replaced rather than cleared, so a map handed out earlier still holds the
        // old contacts.
        contacts = new Hashtable<>();
    }
}
