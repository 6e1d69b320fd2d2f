/*
 * Holds one specification option, a content string and a long id, as a Parcelable that writes and
 * reads those two fields in the same order.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Sfd implements Parcelable {
    /**
     * sfd_content : c
     * sfd_id : 1
     */

    public String sfd_content;
    /**
     * The id is a long, so it moves through writeLong and readLong.
     */
    public long sfd_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sfd_content);
        dest.writeLong(this.sfd_id);
    }

    public Sfd() {
    }

    protected Sfd(Parcel in) {
        this.sfd_content = in.readString();
        this.sfd_id = in.readLong();
    }

    /**
     * CREATOR rebuilds an Sfd from a Parcel, which readList relies on when Sfi reads its option
     * list.
     */
    public static final Creator<Sfd> CREATOR = new Creator<Sfd>() {
        @Override
        public Sfd createFromParcel(Parcel source) {
            return new Sfd(source);
        }

        @Override
        public Sfd[] newArray(int size) {
            return new Sfd[size];
        }
    };

    @Override
    public String toString() {
        return "Sfd{" +
                "sfd_content='" + sfd_content + '\'' +
                ", sfd_id=" + sfd_id +
                '}';
    }
}
