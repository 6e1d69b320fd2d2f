package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one specification item, an id and content with its list of Sfd options, plus a checked
 * flag and a current option. Only the id, content and option list go into a Parcel, and equality
 * and hashing use the id alone.
 */
public class Sfi implements Parcelable {

    /**
     * sfi_id : 1
     * sfi_content : 尺寸
     * sfds : [{"sfd_content":"a","sfd_id":1},{"sfd_content":"b","sfd_id":2},{"sfd_content":"c","sfd_id":3}]
     */

    public long sfi_id;
    public String sfi_content;
    public List<Sfd> sfds = new ArrayList<>();
    /**
     * isChecked and currentSfd are not parceled, so a copy rebuilt from a Parcel has them false
     * and null.
     */
    public boolean isChecked = false;
    public Sfd currentSfd;

    public Sfi() {
    }

    protected Sfi(Parcel in) {
        this.sfi_id = in.readLong();
        this.sfi_content = in.readString();
        this.sfds = new ArrayList<Sfd>();
        // readList needs Sfd's class loader to rebuild each option written by writeList.
        in.readList(this.sfds, Sfd.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sfi_id);
        dest.writeString(this.sfi_content);
        dest.writeList(this.sfds);
    }

    public static final Creator<Sfi> CREATOR = new Creator<Sfi>() {
        @Override
        public Sfi createFromParcel(Parcel source) {
            return new Sfi(source);
        }

        @Override
        public Sfi[] newArray(int size) {
            return new Sfi[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Sfi sfi = (Sfi) o;

        // Only sfi_id counts: two items with id 1 but different content or options are equal.
        return sfi_id == sfi.sfi_id;

    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode, consistent with equals on sfi_id; for id 2^32 + 2 it gives 2
        // ^ 1 = 3.
        return (int) (sfi_id ^ (sfi_id >>> 32));
    }

    @Override
    public String toString() {
        return "Sfi{" +
                "sfi_id=" + sfi_id +
                ", sfi_content='" + sfi_content + '\'' +
                ", sfds=" + sfds +
                ", isChecked=" + isChecked +
                ", currentSfd=" + currentSfd +
                '}';
    }
}
