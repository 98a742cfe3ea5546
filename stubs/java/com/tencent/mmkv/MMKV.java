// Stand-in for MMKV (its native library cannot load on a JVM): a key-value store over the
// application's SharedPreferences. MMKV.initialize(Context) must run first (MyApplication does).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static final String PREFS_NAME = "mmkv.default";

    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        defaultInstance = null;
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("MMKV.initialize(Context) has not been called");
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /** The stored string, or null when the key has none. */
    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    /** Removes the key at once; the returned editor lets callers chain further edits. */
    public SharedPreferences.Editor remove(String key) {
        prefs.edit().remove(key).commit();
        // A fresh editor, unlike MMKV, which returns itself as the editor.
        return prefs.edit();
    }
}
