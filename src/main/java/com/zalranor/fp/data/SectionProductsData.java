/*
 * Pairs one Section with its product list and makes the pair Parcelable. The section is written as
 * a nested Parcelable and the products as a typed list, and the Parcel constructor reads them back
 * in that same order through the CREATOR.
 */
package com.zalranor.fp.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回小区产品信息集合的封装
 */
public class SectionProductsData  implements Parcelable {
    public Section section;
    public List<Product> products = new ArrayList<>();

    @Override
    public String toString() {
        return "SectionProductsData{" +
                "section=" + section +
                ", products=" + products +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name along with the section, so reading it needs
        // Section's class loader. writeTypedList stores only a count and the items, so reading it
        // needs Product.CREATOR.
        dest.writeParcelable(this.section, flags);
        dest.writeTypedList(this.products);
    }

    public SectionProductsData() {
    }

    protected SectionProductsData(Parcel in) {
        this.section = in.readParcelable(Section.class.getClassLoader());
        // createTypedArrayList replaces the default empty list with a new one, and a list written
        // as null reads back as null.
        this.products = in.createTypedArrayList(Product.CREATOR);
    }

    public static final Parcelable.Creator<SectionProductsData> CREATOR = new Parcelable.Creator<SectionProductsData>() {
        @Override
        public SectionProductsData createFromParcel(Parcel source) {
            return new SectionProductsData(source);
        }

        @Override
        public SectionProductsData[] newArray(int size) {
            return new SectionProductsData[size];
        }
    };
}
