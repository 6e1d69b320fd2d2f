/*
 * Describes a store's product: name, price, description, pictures, discount, monthly sales,
 * section id, unit and an asf status string, plus the Store it belongs to. It is Parcelable,
 * writing its fourteen own fields followed by the four Soul fields, and the Parcel constructor
 * reads them back in that same order. toString prints every own field but none of Soul's.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :商品描述
 */

public class Product extends Soul implements Parcelable {

    @Override
    public String toString() {
        // store is concatenated through String.valueOf, so a null store prints as null, and string
        // fields are wrapped in quotes so an empty value still shows.
        return "Product{" +
                "store=" + store +
                ", productName='" + productName + '\'' +
                ", productPrice=" + productPrice +
                ", productDesc='" + productDesc + '\'' +
                ", createTime='" + createTime + '\'' +
                ", status=" + status +
                ", productPicture='" + productPicture + '\'' +
                ", endUpdateTime='" + endUpdateTime + '\'' +
                ", thumbnails='" + thumbnails + '\'' +
                ", discount=" + discount +
                ", monthSale=" + monthSale +
                ", section_id=" + section_id +
                ", productUnit='" + productUnit + '\'' +
                ", asf_status='" + asf_status + '\'' +
                '}';
    }

    /**
     * productName : 洗衣用洗涤剂
     * productPrice : 10.0
     * productDesc : 洗衣用洗涤剂洗衣用洗涤剂洗衣用洗涤剂洗衣用洗涤剂洗衣用洗涤剂洗衣用洗涤剂洗衣用洗涤剂洗衣用洗涤剂
     * createTime : 2017-07-19 09:16:16
     * status : 1
     * productPicture : product.jpg
     * endUpdateTime : 1111
     * thumbnails :
     * discount : 1.0
     * monthSale : 0
     * section_id : 1
     * productUnit : 袋
     * asf_status :
     */

    public Store store;
    public String productName;
    /**
     * Price and discount are floats, so a value such as 10.0 passes through the parcel as a 32-bit
     * float via writeFloat and readFloat.
     */
    public float productPrice;
    public String productDesc;
    public String createTime;
    public int status;
    public String productPicture;
    public String endUpdateTime;
    public String thumbnails;
    public float discount;
    public int monthSale;
    /**
     * section_id is a long and travels as writeLong and readLong; reading it with any other width
     * would misalign every later field.
     */
    public long section_id;
    public String productUnit;
    public String asf_status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Store is written with the caller's flags and read back using Store's class loader.
        dest.writeParcelable(this.store, flags);
        dest.writeString(this.productName);
        dest.writeFloat(this.productPrice);
        dest.writeString(this.productDesc);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
        dest.writeString(this.productPicture);
        dest.writeString(this.endUpdateTime);
        dest.writeString(this.thumbnails);
        dest.writeFloat(this.discount);
        dest.writeInt(this.monthSale);
        dest.writeLong(this.section_id);
        dest.writeString(this.productUnit);
        dest.writeString(this.asf_status);
        // Soul is not Parcelable, so its four fields are carried here after the product fields.
        dest.writeLong(this.id);
        dest.writeString(this.objectId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updateAt);
    }

    public Product() {
    }

    /**
     * Each read mirrors one write above; adding a field means adding it at the same position in
     * both methods.
     */
    protected Product(Parcel in) {
        this.store = in.readParcelable(Store.class.getClassLoader());
        this.productName = in.readString();
        this.productPrice = in.readFloat();
        this.productDesc = in.readString();
        this.createTime = in.readString();
        this.status = in.readInt();
        this.productPicture = in.readString();
        this.endUpdateTime = in.readString();
        this.thumbnails = in.readString();
        this.discount = in.readFloat();
        this.monthSale = in.readInt();
        this.section_id = in.readLong();
        this.productUnit = in.readString();
        this.asf_status = in.readString();
        this.id = in.readLong();
        this.objectId = in.readString();
        this.createdAt = in.readString();
        this.updateAt = in.readString();
    }

    /**
     * CREATOR is the static hook Android looks up to rebuild a Product or allocate an array of
     * them.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
