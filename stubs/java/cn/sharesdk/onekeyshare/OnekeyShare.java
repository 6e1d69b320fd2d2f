/*
 * Stand-in for ShareSDK's OnekeyShare (MobTech), which can't be had here: the one-call share helper.
 * No share screen opens and nothing goes over the network: show() records what would be shared,
 * then (posted on the main looper, as the real share happens after show returns) lets the
 * ShareContentCustomizeCallback change the content and reports the share as completed to the
 * PlatformActionListener, both only when a platform was chosen with setPlatform (without one the
 * real SDK shows a chooser, and here nothing is chosen).
 *
 * Test hooks (not in the real SDK):
 *  - OnekeyShare.lastShown: the content of the last show() (title, text, url, ...); the
 *    customize callback's changes appear in it once the main looper has idled.
 *  - OnekeyShare.lastPlatform: the platform name set for the last show(), null for the chooser.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    /** Test hook: the content of the last show(), or null when nothing was shown yet. */
    public static volatile Platform.ShareParams lastShown;
    /** Test hook: the platform name of the last show(), null when none was set. */
    public static volatile String lastPlatform;

    private final Platform.ShareParams mParams = new Platform.ShareParams();
    private String mPlatform;
    private PlatformActionListener mCallback;
    private ShareContentCustomizeCallback mCustomizeCallback;

    public OnekeyShare() {
    }

    public void setTitle(String title) {
        mParams.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        mParams.setText(text);
    }

    public void setUrl(String url) {
        mParams.setUrl(url);
    }

    public void setImageUrl(String imageUrl) {
        mParams.setImageUrl(imageUrl);
    }

    public void setComment(String comment) {
        mParams.setComment(comment);
    }

    public void setSite(String site) {
        mParams.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.setSiteUrl(siteUrl);
    }

    /** Share straight to this platform instead of showing the chooser. */
    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    /** No SSO here; kept for the caller. */
    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void show(Context context) {
        final Platform.ShareParams params = mParams;
        final String platformName = mPlatform;
        lastShown = params;
        lastPlatform = platformName;
        if (platformName == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform platform = ShareSDK.getPlatform(platformName);
                ShareContentCustomizeCallback customize = mCustomizeCallback;
                if (customize != null) {
                    customize.onShare(platform, params);
                }
                PlatformActionListener callback = mCallback;
                if (callback != null) {
                    callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
