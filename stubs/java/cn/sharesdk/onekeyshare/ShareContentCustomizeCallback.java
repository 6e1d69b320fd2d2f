/*
 * Stand-in for ShareSDK's OnekeyShare (MobTech), which can't be had here: the callback that may
 * change the content just before it is shared to a platform.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
