// Stand-in for Glide 4's Glide: hands out one RequestManager per context.
package com.bumptech.glide;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class Glide {

    private static final Map<Context, RequestManager> MANAGERS = new WeakHashMap<>();

    private Glide() {
    }

    public static synchronized RequestManager with(Context context) {
        RequestManager manager = MANAGERS.get(context);
        if (manager == null) {
            manager = new RequestManager();
            MANAGERS.put(context, manager);
        }
        return manager;
    }
}
