/*
 * Describes one stock entry with a timestamp, price, id, inventory count and a list of Sku
 * selections, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same five fields in the same order, and CREATOR is the entry point
 * Android uses to rebuild instances.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Asf implements Parcelable{
    /**
     * asf_dateTime : 2017-07-21 10:54:19
     * asf_productPrice : 41.0
     * asf_id : 1
     * asf_productInventory : 66
     * SKU : [{"sfd_content":"44","sfd_id":2,"sfi_content":"尺寸","sfi_id":1},{"sfd_content":"66","sfd_id":4,"sfi_content":"颜色","sfi_id":3}]
     */

    public String asf_dateTime;
    public double asf_productPrice;
    public long asf_id;
    public long asf_productInventory;
    /**
     * Initialised to an empty list, so a newly constructed Asf never starts with SKU null.
     */
    public List<Sku> SKU = new ArrayList<>();

    @Override
    public String toString() {
        return "Asf{" +
                "asf_dateTime='" + asf_dateTime + '\'' +
                ", asf_productPrice=" + asf_productPrice +
                ", asf_id=" + asf_id +
                ", asf_productInventory=" + asf_productInventory +
                ", SKU=" + SKU +
                '}';
    }

    public Asf() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.asf_dateTime);
        dest.writeDouble(this.asf_productPrice);
        dest.writeLong(this.asf_id);
        dest.writeLong(this.asf_productInventory);
        // writeList records each Sku's class along with its data, which is why the reader must
        // pass Sku's class loader.
        dest.writeList(this.SKU);
    }

    protected Asf(Parcel in) {
        this.asf_dateTime = in.readString();
        this.asf_productPrice = in.readDouble();
        this.asf_id = in.readLong();
        this.asf_productInventory = in.readLong();
        // A fresh list is made before readList fills it, because readList appends into the list it
        // is given.
        this.SKU = new ArrayList<Sku>();
        in.readList(this.SKU, Sku.class.getClassLoader());
    }

    public static final Creator<Asf> CREATOR = new Creator<Asf>() {
        @Override
        public Asf createFromParcel(Parcel source) {
            return new Asf(source);
        }

        @Override
        public Asf[] newArray(int size) {
            return new Asf[size];
        }
    };
}
