/*
 * Carries the title, message, two ids and picture of a product push as a Parcelable, so Android
 * can pass it between components. writeToParcel and the Parcel constructor handle the five strings
 * in the same sequence, and the CREATOR rebuilds an instance from a Parcel.
 */
package com.zalranor.fp.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductPushData implements Parcelable {
    public String title;
    public String message;
    public String sid;
    public String pid;
    public String picture;

    /**
     * Each value is wrapped in quotes for logging, so a null field appears as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "ProductPushData{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", sid='" + sid + '\'' +
                ", pid='" + pid + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five values are strings written in declaration order. The Parcel constructor reads
        // them in the same order, so both methods must change together.
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.sid);
        dest.writeString(this.pid);
        dest.writeString(this.picture);
    }

    public ProductPushData() {
    }

    protected ProductPushData(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        this.sid = in.readString();
        this.pid = in.readString();
        this.picture = in.readString();
    }

    public static final Parcelable.Creator<ProductPushData> CREATOR = new Parcelable.Creator<ProductPushData>() {
        @Override
        public ProductPushData createFromParcel(Parcel source) {
            return new ProductPushData(source);
        }

        @Override
        public ProductPushData[] newArray(int size) {
            return new ProductPushData[size];
        }
    };
}
