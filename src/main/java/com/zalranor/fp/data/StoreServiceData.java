/*
 * Response with a message, a result code and a StoreService list that can be parcelled.
 * writeToParcel writes the two strings and then the typed list, and the Parcel constructor reads
 * them back in that same order. The CREATOR calls that constructor for each incoming Parcel.
 */
package com.zalranor.fp.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalranor.fp.data.entity.StoreService;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店服务集合的封装
 */
public class StoreServiceData implements Parcelable {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public List<StoreService> data = new ArrayList<>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two strings must come before the list, because the constructor reads the strings
        // first and then the list.
        dest.writeString(this.msg);
        dest.writeString(this.errorCode);
        dest.writeTypedList(this.data);
    }

    public StoreServiceData() {
    }

    protected StoreServiceData(Parcel in) {
        this.msg = in.readString();
        this.errorCode = in.readString();
        // Replaces the default empty list with a new one built by StoreService.CREATOR; a list
        // written as null reads back as null.
        this.data = in.createTypedArrayList(StoreService.CREATOR);
    }

    public static final Parcelable.Creator<StoreServiceData> CREATOR = new Parcelable.Creator<StoreServiceData>() {
        @Override
        public StoreServiceData createFromParcel(Parcel source) {
            return new StoreServiceData(source);
        }

        @Override
        public StoreServiceData[] newArray(int size) {
            return new StoreServiceData[size];
        }
    };
}
