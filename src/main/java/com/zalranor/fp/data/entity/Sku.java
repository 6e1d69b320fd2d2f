/*
 * Describes one chosen specification pair, an item id and content with one option id and content,
 * as a Parcelable; equality and hashing use only the item id sfi_id.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Sku implements Parcelable {

    /**
     * sfd_content : 44
     * sfd_id : 2
     * sfi_content : 尺寸
     * sfi_id : 1
     */

    public String sfd_content;
    public long sfd_id;
    public String sfi_content;
    public long sfi_id;

    @Override
    public String toString() {
        return "Sku{" +
                "sfd_content='" + sfd_content + '\'' +
                ", sfd_id=" + sfd_id +
                ", sfi_content='" + sfi_content + '\'' +
                ", sfi_id=" + sfi_id +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes option content and id, then item content and id; the Parcel constructor reads in
        // this order.
        dest.writeString(this.sfd_content);
        dest.writeLong(this.sfd_id);
        dest.writeString(this.sfi_content);
        dest.writeLong(this.sfi_id);
    }

    public Sku() {
    }

    protected Sku(Parcel in) {
        this.sfd_content = in.readString();
        this.sfd_id = in.readLong();
        this.sfi_content = in.readString();
        this.sfi_id = in.readLong();
    }

    public static final Creator<Sku> CREATOR = new Creator<Sku>() {
        @Override
        public Sku createFromParcel(Parcel source) {
            return new Sku(source);
        }

        @Override
        public Sku[] newArray(int size) {
            return new Sku[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Sku sku = (Sku) o;

        // sfd_id is ignored, so Skus with sfi_id 1 and sfd_id 2 or 4 compare equal and a HashSet
        // keeps only one of them.
        return sfi_id == sku.sfi_id;

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only sfi_id; for sfi_id 1 the result is 1.
        return (int) (sfi_id ^ (sfi_id >>> 32));
    }
}
