/*
 * Stand-in for ShareSDK (MobTech), which can't be had here: ShareSDK, the entry of the share
 * framework. There are no share platforms or network here; initSDK does nothing and
 * getPlatform hands out a named Platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    /** A platform by its ShareSDK name ("Wechat", "QQ", "SinaWeibo", ...). */
    public static Platform getPlatform(String name) {
        return name == null ? null : new Platform(name);
    }
}
