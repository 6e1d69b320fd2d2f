/*
 * Receives Baidu push service callbacks for binding, unbinding, tag set, delete and list results,
 * pass-through messages, and notification arrival and clicks. Each override only writes one fixed
 * info log line through DebugUtil.i naming that callback. No argument, error code or payload is
 * read, so nothing is stored, shown or passed on.
 */
package com.zalranor.fp.ui.receiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.zalranor.fp.util.DebugUtil;

import java.util.List;

public class PushTestReceiver extends PushMessageReceiver {

    /**
     * The same line is logged whatever errorCode holds, and appId, userId and channelId are not
     * kept.
     */
    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
        DebugUtil.i("百度推送:onBind()");
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        DebugUtil.i("百度推送:onUnbind()");
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        DebugUtil.i("百度推送:onSetTags()");
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        DebugUtil.i("百度推送:onDelTags()");
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        DebugUtil.i("百度推送:onListTags()");
    }

    /**
     * The message text and customContentString are dropped; only the callback name is logged.
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        DebugUtil.i("百度推送:onMessage()");
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        DebugUtil.i("百度推送:onNotificationClicked()");
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        DebugUtil.i("百度推送:onNotificationArrived()");
    }
}
