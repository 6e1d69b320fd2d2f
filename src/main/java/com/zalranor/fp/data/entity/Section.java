/*
 * Names one product section of a store, adds this to the id and timestamps inherited from Soul,
 * and writes all five fields to an Android Parcel and reads them back.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :门店的商品分类（小区）描述
 */

public class Section extends Soul implements Parcelable {

    /**
     * sectionName : 日用品
     */

    /**
     * Products point back to their section through Product.section_id, which equals this id.
     */
    public String sectionName;

    public Section() {
    }

    @Override
    public String toString() {
        // Only id and sectionName are printed; the Soul timestamps are left out.
        return "Section{" +
                "id=" + id +
                ", sectionName='" + sectionName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sectionName, then Soul's fields; Section(Parcel) reads in the same order.
        dest.writeString(this.sectionName);
        dest.writeLong(this.id);
        dest.writeString(this.objectId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updateAt);
    }

    /**
     * Each read takes the next value off the parcel, so these must follow the write order with the
     * same types; reading id as an int, or one step earlier, would shift every later field.
     */
    protected Section(Parcel in) {
        this.sectionName = in.readString();
        this.id = in.readLong();
        this.objectId = in.readString();
        this.createdAt = in.readString();
        this.updateAt = in.readString();
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
