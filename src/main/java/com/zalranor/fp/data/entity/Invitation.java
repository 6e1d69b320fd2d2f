/*
 * Describes an employee invitation linking a User and a Store with a datetime and an int status,
 * and is Parcelable so it can be passed between Android components. writeToParcel writes users,
 * store, datetime and status, then the four Soul fields, and the Parcel constructor reads them
 * back in that order. State names numeric status codes.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 雇员邀请描述
 */
public class Invitation extends Soul implements Parcelable {

    /**
     * datetime : 2017-07-18 12:15:45
     * status : 1
     */

    public Store store;
    public User users;
    public String datetime;
    public int status;

    @Override
    public String toString() {
        return "Invitation{" +
                "users=" + users +
                ", store=" + store +
                ", datetime='" + datetime + '\'' +
                ", status=" + status +
                '}';
    }

    public Invitation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Users is written before store here, unlike the field declarations; the reader mirrors
        // this order, so any change must be made on both sides.
        dest.writeParcelable(this.users, flags);
        dest.writeParcelable(this.store, flags);
        dest.writeString(this.datetime);
        dest.writeInt(this.status);
        // Soul does not implement Parcelable, so its id, objectId and timestamps are carried by
        // this class.
        dest.writeLong(this.id);
        dest.writeString(this.objectId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updateAt);
    }

    protected Invitation(Parcel in) {
        this.users = in.readParcelable(User.class.getClassLoader());
        this.store = in.readParcelable(Store.class.getClassLoader());
        this.datetime = in.readString();
        this.status = in.readInt();
        this.id = in.readLong();
        this.objectId = in.readString();
        this.createdAt = in.readString();
        this.updateAt = in.readString();
    }

    public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel source) {
            return new Invitation(source);
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };

    public enum State {

        /**
         * 无状态
         */
        DEFAULT {
            @Override
            public int getState() {
                return 0;
            }
        },

        /**
         * 正常
         */
        NORMASL {
            @Override
            public int getState() {
                return 1;
            }
        },


        /**
         * 处理中
         */

        PROCESSING {
            @Override
            public int getState() {
                return 2;
            }
        },

        /**
         * 成功
         */
        SUCCESS {
            @Override
            public int getState() {
                return 3;
            }
        };

        /**
         * DEFAULT returns 0, so in this enum getState() equals ordinal() for every constant:
         * NORMASL is 1, PROCESSING 2, SUCCESS 3.
         */
        public abstract int getState();
    }
}
