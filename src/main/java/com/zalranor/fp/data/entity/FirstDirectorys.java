/*
 * Holds a first-level directory entry, an int id and a name, and implements Parcelable so it can
 * be written to a Parcel and rebuilt through CREATOR.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstDirectorys implements Parcelable {

    /**
     * id : 1
     * firstDirectoryName : 学校
     */

    public int id;
    public String firstDirectoryName;

    public FirstDirectorys() {
    }

    @Override
    public String toString() {
        return "FirstDirectorys{" +
                "id=" + id +
                ", firstDirectoryName='" + firstDirectoryName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written id then name; the Parcel constructor reads them in that same order.
        dest.writeInt(this.id);
        dest.writeString(this.firstDirectoryName);
    }

    protected FirstDirectorys(Parcel in) {
        this.id = in.readInt();
        this.firstDirectoryName = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to allocate a typed
     * array of the given size.
     */
    public static final Creator<FirstDirectorys> CREATOR = new Creator<FirstDirectorys>() {
        @Override
        public FirstDirectorys createFromParcel(Parcel source) {
            return new FirstDirectorys(source);
        }

        @Override
        public FirstDirectorys[] newArray(int size) {
            return new FirstDirectorys[size];
        }
    };
}
