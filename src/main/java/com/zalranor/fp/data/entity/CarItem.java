/*
 * Holds one cart line, a product and its count, and flattens it into an Android Parcel and back so
 * it can be passed between components.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :购物车条目，一个商品及其数量
 */

public class CarItem implements Parcelable {

    public Product product;//商品
    public int num;//数量

    public CarItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // product first, then num; CarItem(Parcel) reads in the same order.
        dest.writeParcelable(this.product, flags);
        dest.writeInt(this.num);
    }

    protected CarItem(Parcel in) {
        // Product's class loader lets the nested Product be rebuilt; the two reads follow the
        // write order.
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.num = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel a CarItem.
     */
    public static final Creator<CarItem> CREATOR = new Creator<CarItem>() {
        @Override
        public CarItem createFromParcel(Parcel source) {
            return new CarItem(source);
        }

        @Override
        public CarItem[] newArray(int size) {
            return new CarItem[size];
        }
    };
}
