/*
 * Three string properties with a getter and setter each; setters store values as given, null
 * included, with no checks.
 */
package com.zalranor.fp.core.db;

/**
 * APP内部联系人对象
 */
public class Person {
    private String nickname;
    private String imagename;
    private String phonenum;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    /**
     * Returned exactly as stored; no formatting is applied.
     */
    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
}
