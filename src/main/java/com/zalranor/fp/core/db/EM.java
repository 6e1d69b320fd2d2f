/*
 * Plain data holder with a getter and setter for each of its five string fields and no logic
 * beyond toString.
 */
package com.zalranor.fp.core.db;

/**
 * APP内部聊天联系人对象（em表），按手机号对应环信账号
 *
 */
public class EM {
    private String nickName;//昵称，店铺为店名
    /**
     * The chat account id; em rows are looked up by it.
     */
    private String phoneNum;
    private String pic;//头像
    /**
     * "1" for a store, "" for an ordinary user.
     */
    private String isStore;
    private String sid;//店铺ID，普通用户为""

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Stored as text; this class neither loads nor checks it.
     */
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Compare with "1" rather than testing for null, since an ordinary user holds an empty string.
     */
    public String getIsStore() {
        return isStore;
    }

    public void setIsStore(String isStore) {
        this.isStore = isStore;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so an unset contact can still be printed.
        return "EM{" +
                "nickName='" + nickName + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", pic='" + pic + '\'' +
                ", isStore='" + isStore + '\'' +
                ", sid='" + sid + '\'' +
                '}';
    }
}
