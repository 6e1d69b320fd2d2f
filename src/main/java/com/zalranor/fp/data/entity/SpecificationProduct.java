/*
 * Holds a product summary with id, price, unit, name, picture and discount, as a Parcelable that
 * writes and reads these six fields in one fixed order.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecificationProduct implements Parcelable {

    /**
     * id : 1
     * productPrice : 22.0
     * productUnit : 盒
     * productName : Apple
     * productPicture : iphone10.jpg
     * discount : 0.0
     */

    public long id;
    public float productPrice;
    public String productUnit;
    public String productName;
    public String productPicture;
    public float discount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, price, unit, name, picture, discount; the Parcel constructor must read the
        // same types at the same positions.
        dest.writeLong(this.id);
        dest.writeFloat(this.productPrice);
        dest.writeString(this.productUnit);
        dest.writeString(this.productName);
        dest.writeString(this.productPicture);
        dest.writeFloat(this.discount);
    }

    public SpecificationProduct() {
    }

    protected SpecificationProduct(Parcel in) {
        this.id = in.readLong();
        this.productPrice = in.readFloat();
        this.productUnit = in.readString();
        this.productName = in.readString();
        this.productPicture = in.readString();
        this.discount = in.readFloat();
    }

    /**
     * Android uses CREATOR to rebuild an instance from a Parcel or to make an array of the given
     * size.
     */
    public static final Creator<SpecificationProduct> CREATOR = new Creator<SpecificationProduct>() {
        @Override
        public SpecificationProduct createFromParcel(Parcel source) {
            return new SpecificationProduct(source);
        }

        @Override
        public SpecificationProduct[] newArray(int size) {
            return new SpecificationProduct[size];
        }
    };
}
