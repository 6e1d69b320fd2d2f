// Stand-in for EaseUI (the Hyphenate chat UI kit, which can't be had here), written from the app's calls.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/** Message text for lists and notifications. */
public class EaseCommonUtils {

    /**
     * One line that stands for the message: the text of a text message, "[图片]" for an image,
     * "[语音]", "[视频]", "[位置]", "[文件]" for the others, the action of a command message.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null) {
            return "";
        }
        switch (message.getType()) {
            case TXT:
                return message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            case CMD:
                return message.getBody() instanceof EMCmdMessageBody
                        ? ((EMCmdMessageBody) message.getBody()).action() : "";
            default:
                return "";
        }
    }
}
