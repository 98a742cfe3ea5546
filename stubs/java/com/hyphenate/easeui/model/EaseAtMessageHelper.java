// Stand-in for the EaseUI kit's EaseAtMessageHelper: keeps the users picked for "@" in the message being
// typed and finds which of them (or "@all") a message text mentions.
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();
    private final List<String> atUsers = new ArrayList<>();

    private EaseAtMessageHelper() {
    }

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    /** Remembers a chat user name picked for "@" in the message being typed. */
    public synchronized void addAtUser(String username) {
        if (!atUsers.contains(username)) atUsers.add(username);
    }

    /** True when the text contains "@nickname" of a picked user. */
    public boolean containsAtUsername(String content) {
        return !getAtMessageUsernames(content).isEmpty();
    }

    /** True when the text mentions everybody ("@所有人" or "@all"). */
    public boolean containsAtAll(String content) {
        return content != null && (content.contains("@所有人") || content.toLowerCase().contains("@all"));
    }

    /** The picked users whose "@nickname" the text contains. */
    public synchronized List<String> getAtMessageUsernames(String content) {
        List<String> names = new ArrayList<>();
        if (content == null) return names;
        for (String username : atUsers) {
            EaseUser user = EaseUserUtils.getUserInfo(username);
            String nick = user != null ? user.getNickname() : username;
            if (content.contains("@" + nick)) names.add(username);
        }
        return names;
    }

    public JSONArray atListToJsonArray(List<String> atList) {
        JSONArray array = new JSONArray();
        if (atList != null) {
            for (String name : atList) array.put(name);
        }
        return array;
    }
}
