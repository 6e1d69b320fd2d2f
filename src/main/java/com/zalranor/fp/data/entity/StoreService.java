/*
 * Holds one service entry of a store: a string id, the owning Store, a title, a description and a
 * time string. It builds a readable string for logs and passes through an Android Parcel.
 * writeToParcel and the Parcel constructor use the same field order, and CREATOR calls that
 * constructor. Unlike the Soul-based entities, its id is a String and it carries no inherited
 * fields.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 店铺服务
 */
public class StoreService implements Parcelable {

	public String id;// id

	public Store store;// 店铺

	public String storeServiceTitle;// 服务标题

	public String storeServiceDesc;// 服务说明

	public String datetime;// 时间

	public StoreService() {
	}

	@Override
	public String toString() {
		return "StoreService{" +
				"id='" + id + '\'' +
				", store=" + store +
				", storeServiceTitle='" + storeServiceTitle + '\'' +
				", storeServiceDesc='" + storeServiceDesc + '\'' +
				", datetime='" + datetime + '\'' +
				'}';
	}

	/**
	 * Reads run in the same order writeToParcel writes: id, store, title, description, then time.
	 */
	protected StoreService(Parcel in) {
		this.id = in.readString();
		this.store = in.readParcelable(Store.class.getClassLoader());
		this.storeServiceTitle = in.readString();
		this.storeServiceDesc = in.readString();
		this.datetime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		// The flags pass through unchanged, so the nested Store is written in the same context as
		// this object.
		dest.writeParcelable(this.store, flags);
		dest.writeString(this.storeServiceTitle);
		dest.writeString(this.storeServiceDesc);
		dest.writeString(this.datetime);
	}

	public static final Parcelable.Creator<StoreService> CREATOR = new Parcelable.Creator<StoreService>() {
		public StoreService createFromParcel(Parcel source) {
			return new StoreService(source);
		}

		public StoreService[] newArray(int size) {
			return new StoreService[size];
		}
	};
}
