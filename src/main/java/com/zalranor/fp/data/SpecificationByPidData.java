/*
 * Bundles one SpecificationProduct with its lists of Asf and Sfi entries and makes the whole set
 * Parcelable. The product is written as a nested Parcelable with its class name and each list as a
 * typed list. Reading follows the same three steps in the same order.
 */
package com.zalranor.fp.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalranor.fp.data.entity.Asf;
import com.zalranor.fp.data.entity.Sfi;
import com.zalranor.fp.data.entity.SpecificationProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的所有规格信息的封装
 */
public class SpecificationByPidData  implements Parcelable {
    public SpecificationProduct Product;
    public List<Asf> ASFS = new ArrayList<>();
    public List<Sfi> SFIS = new ArrayList<>();

    /**
     * Relies on each element type's own toString to print the two lists.
     */
    @Override
    public String toString() {
        return "SpecificationByPidData{" +
                "Product=" + Product +
                ", ASFS=" + ASFS +
                ", SFIS=" + SFIS +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order Product, ASFS, SFIS must match the Parcel constructor. It reads a class-named
        // Parcelable first and then two typed lists, each with its own CREATOR.
        dest.writeParcelable(this.Product, flags);
        dest.writeTypedList(this.ASFS);
        dest.writeTypedList(this.SFIS);
    }

    public SpecificationByPidData() {
    }

    protected SpecificationByPidData(Parcel in) {
        this.Product = in.readParcelable(SpecificationProduct.class.getClassLoader());
        // createTypedArrayList builds new lists that replace the empty defaults, and a list
        // written as null reads back as null.
        this.ASFS = in.createTypedArrayList(Asf.CREATOR);
        this.SFIS = in.createTypedArrayList(Sfi.CREATOR);
    }

    public static final Parcelable.Creator<SpecificationByPidData> CREATOR = new Parcelable.Creator<SpecificationByPidData>() {
        @Override
        public SpecificationByPidData createFromParcel(Parcel source) {
            return new SpecificationByPidData(source);
        }

        @Override
        public SpecificationByPidData[] newArray(int size) {
            return new SpecificationByPidData[size];
        }
    };
}
