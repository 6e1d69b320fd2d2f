/*
 * Holds one store notice (its id, text, time string and owning Store) and turns it into an Android
 * Parcel and back. writeToParcel writes the notice fields, then the Store, then the id, objectId,
 * createdAt and updateAt fields inherited from Soul. The Parcel constructor reads them back in
 * exactly that order, and CREATOR hands each Parcel to that constructor.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 店铺公告
 */
public class StoreNotice extends Soul implements Parcelable {

	public int noticeId; // 商家通知的ID

	public String noticeContent;// 内容
	public String noticeCreateTiem;// 内容时间
	public Store store;// 店铺

	public StoreNotice() {
	}

	/**
	 * Reads must follow writeToParcel field for field. Swapping any two shifts every later value
	 * and mixes up types.
	 */
	protected StoreNotice(Parcel in) {
		this.noticeId = in.readInt();
		this.noticeContent = in.readString();
		this.noticeCreateTiem = in.readString();
		// The Store class loader lets the nested Parcelable be rebuilt; a store written as null
		// reads back as null.
		this.store = in.readParcelable(Store.class.getClassLoader());
		this.id = in.readLong();
		this.objectId = in.readString();
		this.createdAt = in.readString();
		this.updateAt = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.noticeId);
		dest.writeString(this.noticeContent);
		dest.writeString(this.noticeCreateTiem);
		dest.writeParcelable(this.store, flags);
		dest.writeLong(this.id);
		dest.writeString(this.objectId);
		dest.writeString(this.createdAt);
		dest.writeString(this.updateAt);
	}

	public static final Parcelable.Creator<StoreNotice> CREATOR = new Parcelable.Creator<StoreNotice>() {
		public StoreNotice createFromParcel(Parcel source) {
			return new StoreNotice(source);
		}

		public StoreNotice[] newArray(int size) {
			return new StoreNotice[size];
		}
	};
}
