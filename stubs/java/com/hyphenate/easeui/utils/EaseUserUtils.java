// Stand-in for EaseUI (the Hyphenate chat UI kit, which can't be had here), written from the app's calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.squareup.picasso.Picasso;

/** Profile look-ups through the app's EaseUserProfileProvider. */
public class EaseUserUtils {

    /** The profile of that chat user name, or null. */
    public static EaseUser getUserInfo(String username) {
        if (username == null) {
            return null;
        }
        return EaseUI.getInstance().getUserProfileProvider().getUser(username);
    }

    /** Loads the user's avatar URL (if the profile has one) into the view with Picasso. */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getAvatar()) && imageView != null) {
            Picasso.with(context).load(user.getAvatar()).into(imageView);
        }
    }

    /** Shows the user's nick, or the user name when there is no profile. */
    public static void setUserNick(String username, TextView textView) {
        if (textView == null) {
            return;
        }
        EaseUser user = getUserInfo(username);
        textView.setText(user != null ? user.getNick() : username);
    }
}
