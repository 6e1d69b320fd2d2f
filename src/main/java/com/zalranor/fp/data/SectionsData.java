/*
 * Response with a message, a result code and a Section list that can be parcelled. writeToParcel
 * writes the two strings and then the typed list. The private Parcel constructor reads them in
 * that order and is reached only through the CREATOR.
 */
package com.zalranor.fp.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalranor.fp.data.entity.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区集合的封装
 */
public class SectionsData implements Parcelable {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public List<Section> data = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    public SectionsData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeString(this.errorCode);
        dest.writeTypedList(this.data);
    }

    private SectionsData(Parcel in) {
        this.msg = in.readString();
        this.errorCode = in.readString();
        // readTypedList fills the list created when the field was initialized instead of replacing
        // it, so data is never null after reading.
        in.readTypedList(this.data, Section.CREATOR);
    }

    public static final Parcelable.Creator<SectionsData> CREATOR = new Parcelable.Creator<SectionsData>() {
        @Override
        public SectionsData createFromParcel(Parcel source) {
            return new SectionsData(source);
        }

        @Override
        public SectionsData[] newArray(int size) {
            return new SectionsData[size];
        }
    };
}
