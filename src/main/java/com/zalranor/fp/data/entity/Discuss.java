/*
 * Describes a user's comment on a store, holding the Store, the User, text, timestamp, status and
 * picture, and lets it cross Android components as a Parcelable. writeToParcel writes its own
 * fields first and then the four fields inherited from Soul, and the Parcel constructor reads them
 * back in exactly that sequence. DiscussState maps named states to int codes.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :用户对店铺评论描述
 */

public class Discuss extends Soul implements Parcelable {

    /**
     * content : 评论描述
     * dateTime : 2017-07-19 17:10:57
     * discussStatus : 1
     * picture :
     */

    public Store store;
    public User users;
    public String content;
    public String dateTime;
    public int discussStatus;
    public String picture;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.store, flags);
        dest.writeParcelable(this.users, flags);
        dest.writeString(this.content);
        dest.writeString(this.dateTime);
        dest.writeInt(this.discussStatus);
        dest.writeString(this.picture);
        // Soul is only Serializable, so its inherited fields are written here by hand, after the
        // subclass fields.
        dest.writeLong(this.id);
        dest.writeString(this.objectId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updateAt);
    }

    public Discuss() {
    }

    protected Discuss(Parcel in) {
        // Reads must follow the write order field for field; swapping any two shifts every later
        // value.
        this.store = in.readParcelable(Store.class.getClassLoader());
        this.users = in.readParcelable(User.class.getClassLoader());
        this.content = in.readString();
        this.dateTime = in.readString();
        this.discussStatus = in.readInt();
        this.picture = in.readString();
        this.id = in.readLong();
        this.objectId = in.readString();
        this.createdAt = in.readString();
        this.updateAt = in.readString();
    }

    public static final Creator<Discuss> CREATOR = new Creator<Discuss>() {
        @Override
        public Discuss createFromParcel(Parcel source) {
            return new Discuss(source);
        }

        @Override
        public Discuss[] newArray(int size) {
            return new Discuss[size];
        }
    };

    /**
     * 评论状态
     */
    public enum DiscussState {

        /**
         * 评论失败
         */
        FAILURE {
            @Override
            public int getState() {
                return 1;
            }
        },

        /**
         * 正常
         */
        NORMAL {
            @Override
            public int getState() {
                return 2;
            }
        },

        /**
         * 首位上传者
         */
        SUCCESS {
            @Override
            public int getState() {
                return 3;
            }
        };

        /**
         * Codes run 1 to 3 while ordinal() runs 0 to 2, so FAILURE.getState() is 1 but
         * FAILURE.ordinal() is 0.
         */
        public abstract int getState();
    }

}
