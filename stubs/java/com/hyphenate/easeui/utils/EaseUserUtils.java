// Stand-in for the EaseUI kit's EaseUserUtils: looks users up through the EaseUI user profile provider and
// shows a user's nickname and avatar in views (the avatar as a plain colour: the kit loads no pictures here).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    /** The profile of a chat user from the EaseUI provider, or null when there is no provider or no such user. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null || username == null ? null : provider.getUser(username);
    }

    /** Shows the default avatar (a solid colour). */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(Color.rgb(0x9e, 0xb4, 0xc8)));
    }

    /** Shows the user's nickname, or the user name when the user is unknown. */
    public static void setUserNick(String username, TextView textView) {
        EaseUser user = getUserInfo(username);
        textView.setText(user != null ? user.getNickname() : username);
    }
}
