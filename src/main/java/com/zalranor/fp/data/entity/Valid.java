/*
 * Holds one verification code record (id, status, code, cellphone and time) and passes it through
 * an Android Parcel. Its fields have package access only. The Parcel constructor reads them in the
 * same order writeToParcel writes them.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/***
 *  验证码记录
 */
public class Valid implements Parcelable {

	long id;

	int status; // 验证码的状态

	String valid; // 验证码

	String cellphone; // 手机号

	String datetime; // 时间


	public Valid() {
	}

	protected Valid(Parcel in) {
		this.id = in.readLong();
		this.status = in.readInt();
		this.valid = in.readString();
		this.cellphone = in.readString();
		this.datetime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeInt(this.status);
		dest.writeString(this.valid);
		dest.writeString(this.cellphone);
		dest.writeString(this.datetime);
	}

	public static final Parcelable.Creator<Valid> CREATOR = new Parcelable.Creator<Valid>() {
		public Valid createFromParcel(Parcel source) {
			return new Valid(source);
		}

		public Valid[] newArray(int size) {
			return new Valid[size];
		}
	};
}
