/*
 * Response with a message, a result code and one StoreService that can be parcelled. Unlike the
 * other single-item responses here, the payload field is named storeService and not data. The two
 * strings are written first and then the nested Parcelable, and the Parcel constructor reads them
 * in that order.
 */
package com.zalranor.fp.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalranor.fp.data.entity.StoreService;

/**
 * 服务器响应的门店服务信息的封装
 */

public class StoreServiceSingleData implements Parcelable {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public StoreService storeService;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeString(this.errorCode);
        // writeParcelable records the class name, so the constructor must read it back with
        // StoreService's class loader.
        dest.writeParcelable(this.storeService, flags);
    }

    public StoreServiceSingleData() {
    }

    protected StoreServiceSingleData(Parcel in) {
        this.msg = in.readString();
        this.errorCode = in.readString();
        this.storeService = in.readParcelable(StoreService.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoreServiceSingleData> CREATOR = new Parcelable.Creator<StoreServiceSingleData>() {
        @Override
        public StoreServiceSingleData createFromParcel(Parcel source) {
            return new StoreServiceSingleData(source);
        }

        @Override
        public StoreServiceSingleData[] newArray(int size) {
            return new StoreServiceSingleData[size];
        }
    };
}
