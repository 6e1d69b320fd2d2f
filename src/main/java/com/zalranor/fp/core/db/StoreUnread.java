/*
 * Holds one storeunread row: a sid and two time values, all kept as strings. ATDbManager fills it
 * from a cursor and reads its getters when it builds insert and update values. toString prints all
 * three fields.
 */
package com.zalranor.fp.core.db;

/**
 * APP内部商家未读对象
 *
 */

public class StoreUnread {
    private String sid;
    private String newDiscussTime;
    private String newStoreTime;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getNewDiscussTime() {
        return newDiscussTime;
    }

    public void setNewDiscussTime(String newDiscussTime) {
        this.newDiscussTime = newDiscussTime;
    }

    public String getNewStoreTime() {
        return newStoreTime;
    }

    public void setNewStoreTime(String newStoreTime) {
        this.newStoreTime = newStoreTime;
    }

    @Override
    public String toString() {
        return "StoreUnread{" +
                "sid='" + sid + '\'' +
                ", newDiscussTime='" + newDiscussTime + '\'' +
                ", newStoreTime='" + newStoreTime + '\'' +
                '}';
    }
}
