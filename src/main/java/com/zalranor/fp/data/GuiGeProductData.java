/*
 * Product record that Android can pack into a Parcel and rebuild from one, so it can be handed
 * between components. writeToParcel writes every field in one fixed sequence, and the Parcel
 * constructor reads them back in that same sequence. The CREATOR passes each incoming Parcel to
 * that constructor. The no-argument constructor leaves every field at its Java default.
 */
package com.zalranor.fp.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GuiGeProductData implements Parcelable {
    public String asf_status;
    public String createTime;
    public long id;
    public String productDesc;
    public String productName;
    public double productPrice;
    public double discount;
    public int monthSale;
    public String productPicture;

    public long sid;
    public int status;
    public String endUpdateTime;
    public long section_id;
    public String thumbnails;
    public String productUnit;

    @Override
    public int describeContents() {
        // No file descriptors are packed, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence differs from the field declaration order. A Parcel stores values
        // without names, so the constructor must read in exactly this sequence; a mismatch would
        // shift every later field, for example reading the long sid as a string.
        dest.writeString(this.asf_status);
        dest.writeString(this.createTime);
        dest.writeLong(this.sid);
        dest.writeInt(this.status);
        dest.writeString(this.endUpdateTime);
        dest.writeLong(this.section_id);
        dest.writeString(this.thumbnails);
        dest.writeString(this.productUnit);
        dest.writeDouble(this.discount);
        dest.writeLong(this.id);
        dest.writeString(this.productDesc);
        dest.writeString(this.productName);
        dest.writeDouble(this.productPrice);
        dest.writeString(this.productPicture);
        dest.writeInt(this.monthSale);
    }

    public GuiGeProductData() {
    }

    /**
     * Reads the fields in the same sequence writeToParcel writes them, so a new field must be
     * added at the same position in both methods.
     */
    protected GuiGeProductData(Parcel in) {
        this.asf_status = in.readString();
        this.createTime = in.readString();
        this.sid = in.readLong();
        this.status = in.readInt();
        this.endUpdateTime = in.readString();
        this.section_id = in.readLong();
        this.thumbnails = in.readString();
        this.productUnit = in.readString();
        this.discount = in.readDouble();
        this.id = in.readLong();
        this.productDesc = in.readString();
        this.productName = in.readString();
        this.productPrice = in.readDouble();
        this.productPicture = in.readString();
        this.monthSale = in.readInt();
    }

    public static final Parcelable.Creator<GuiGeProductData> CREATOR = new Parcelable.Creator<GuiGeProductData>() {
        @Override
        public GuiGeProductData createFromParcel(Parcel source) {
            return new GuiGeProductData(source);
        }

        @Override
        public GuiGeProductData[] newArray(int size) {
            return new GuiGeProductData[size];
        }
    };
}
