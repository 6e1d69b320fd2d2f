/*
 * Holds a second-level directory entry with an int id, its parent FirstDirectorys and a name, and
 * is Parcelable so the parent travels nested inside it.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SecondDirectorys implements Parcelable {

    /**
     * id : 1
     * firstDirectorys : {"id":1,"firstDirectoryName":"学校"}
     * secondDirectoryName : 清华大学
     */

    public int id;
    /**
     * Parent entry, sent as a nested Parcelable; if null is written, readParcelable gives null
     * back.
     */
    public FirstDirectorys firstDirectorys;
    public String secondDirectoryName;

    public SecondDirectorys() {
    }

    @Override
    public String toString() {
        return "SecondDirectorys{" +
                "id=" + id +
                ", firstDirectorys=" + firstDirectorys +
                ", secondDirectoryName='" + secondDirectoryName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // The parent is written between id and name with the caller's flags; the reader takes the
        // same three steps in the same order.
        dest.writeParcelable(this.firstDirectorys, flags);
        dest.writeString(this.secondDirectoryName);
    }

    protected SecondDirectorys(Parcel in) {
        this.id = in.readInt();
        // FirstDirectorys' class loader lets readParcelable find that class's CREATOR.
        this.firstDirectorys = in.readParcelable(FirstDirectorys.class.getClassLoader());
        this.secondDirectoryName = in.readString();
    }

    public static final Creator<SecondDirectorys> CREATOR = new Creator<SecondDirectorys>() {
        @Override
        public SecondDirectorys createFromParcel(Parcel source) {
            return new SecondDirectorys(source);
        }

        @Override
        public SecondDirectorys[] newArray(int size) {
            return new SecondDirectorys[size];
        }
    };
}
