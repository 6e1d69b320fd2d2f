package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :群聊联系人（成员）描述
 */

public class Member implements Parcelable {

    private String id;//用户id
    private String username;//用户名
    /**
     * The phone number is also the member's chat account id.
     */
    private String phoneNum;
    private String imagename;//头像
    /**
     * Upper-case first letter of the name's pinyin, used to group and sort the list. Starts as "#"
     * so a name that gives no A-Z letter still has one to sort on.
     */
    private String sortLetters = "#";

    public Member() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        return "Member{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", imagename='" + imagename + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Member(Parcel) reads the fields back in this order.
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.phoneNum);
        dest.writeString(this.imagename);
        dest.writeString(this.sortLetters);
    }

    protected Member(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.phoneNum = in.readString();
        this.imagename = in.readString();
        this.sortLetters = in.readString();
    }

    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel source) {
            return new Member(source);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
