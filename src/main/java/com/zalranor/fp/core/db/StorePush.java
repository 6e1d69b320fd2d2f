/*
 * Mutable holder for one stored push; its fields are public and also have a getter and setter
 * each, so direct access and the accessors touch the same values. Nothing here validates them.
 */
package com.zalranor.fp.core.db;

/**
 * APP内部商家推送消息对象（storepush表）
 *
 */
public class StorePush {
    /**
     * The row's _id as text; null for a new push, so SQLite assigns one on insert.
     */
    public String id;
    public String pushTitle;//推送标题
    public String pushMessage;//推送内容
    public String pushPic;//推送图片
    public String sid;//店铺ID
    public String pid;//商品ID
    /**
     * Milliseconds since the epoch, when the push arrived.
     */
    public long timestamp;

    /**
     * Kept as a String, so callers comparing ids compare text, where "10" and "010" differ.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getPushPic() {
        return pushPic;
    }

    public void setPushPic(String pushPic) {
        this.pushPic = pushPic;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Takes the value as given; a timestamp of 0 reads as the epoch itself.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Every string field prints quoted, with null shown as null, while timestamp prints as a
        // bare number.
        return "StorePush{" +
                "id='" + id + '\'' +
                ", pushTitle='" + pushTitle + '\'' +
                ", pushMessage='" + pushMessage + '\'' +
                ", pushPic='" + pushPic + '\'' +
                ", sid='" + sid + '\'' +
                ", pid='" + pid + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
