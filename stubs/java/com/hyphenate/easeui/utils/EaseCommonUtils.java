// Stand-in for the EaseUI kit's EaseCommonUtils: the network check and a contact's index letter.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.icu.text.Transliterator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Locale;

public class EaseCommonUtils {
    private static Transliterator toLatin;

    /** True when the ConnectivityManager reports an active, connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sets the user's index letter: the first letter of the nickname (of its pinyin for Chinese characters),
     * upper case, or "#" when that is not a letter A-Z.
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNickname();
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            String first = name.trim().isEmpty() ? "" : name.trim().substring(0, 1);
            if (!first.isEmpty() && first.charAt(0) > 0x7f) {
                first = latin(first);
            }
            if (!first.isEmpty()) {
                char c = Character.toUpperCase(first.charAt(0));
                if (c >= 'A' && c <= 'Z') letter = String.valueOf(c);
            }
        }
        user.setInitialLetter(letter);
    }

    private static synchronized String latin(String text) {
        try {
            if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            return toLatin.transliterate(text).trim().toUpperCase(Locale.ROOT);
        } catch (RuntimeException | LinkageError e) {
            return "";
        }
    }
}
