// Stand-in for the EaseUI kit's EaseAtMessageHelper: finds whom a message text mentions with "@". Nobody is
// picked for "@" here (the kit's picker is not part of the app), so only "@all" can be found.
package com.hyphenate.easeui.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    private EaseAtMessageHelper() {
    }

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    /** True when the text contains "@nickname" of a picked user: never, as nobody is picked. */
    public boolean containsAtUsername(String content) {
        return false;
    }

    /** True when the text mentions everybody ("@所有人" or "@all"). */
    public boolean containsAtAll(String content) {
        return content != null && (content.contains("@所有人") || content.toLowerCase().contains("@all"));
    }

    /** The picked users whose "@nickname" the text contains: none. */
    public List<String> getAtMessageUsernames(String content) {
        return new ArrayList<>();
    }

    public JSONArray atListToJsonArray(List<String> atList) {
        JSONArray array = new JSONArray();
        if (atList != null) {
            for (String name : atList) array.put(name);
        }
        return array;
    }
}
