/*
 * Stand-in for ShareSDK (MobTech), which can't be had here: PlatformActionListener, told how a share
 * ended. The stand-in only ever reports onComplete.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
