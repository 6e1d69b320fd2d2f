/*
 * Holds a user account: name, cellphone, password, int codes for sex, phone system and store
 * status, a time string, a picture and an invite code. It also has the id, objectId, createdAt and
 * updateAt fields it inherits from Soul. toString prints the nine fields declared here and none of
 * the inherited ones. writeToParcel writes the class's own fields first and the inherited ones
 * after them. The Parcel constructor reads them in that same order, so a new field must go at the
 * same spot in both.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 用户的数据实体
 */
public class User extends Soul implements Parcelable {

	public String name;//用户名

	public String cellphone;//手机号

	public String password;//密码

	public int sex;//性别

	public int phoneType; //手机系统类型

	public int storeStatus;// 是否已经开店

	public String datetime;// 时间

	public String picture;// 图像

	public String inviteCode;// 邀请码

	public User() {
	}

	@Override
	public String toString() {
		return "User{" +
				"name='" + name + '\'' +
				", cellphone='" + cellphone + '\'' +
				", password='" + password + '\'' +
				", sex=" + sex +
				", phoneType=" + phoneType +
				", storeStatus=" + storeStatus +
				", datetime='" + datetime + '\'' +
				", picture='" + picture + '\'' +
				", inviteCode='" + inviteCode + '\'' +
				'}';
	}

	/**
	 * Three ints sit between the first three strings and the last three strings of the class's own
	 * fields. Reading out of this order would take string data as ints.
	 */
	protected User(Parcel in) {
		this.name = in.readString();
		this.cellphone = in.readString();
		this.password = in.readString();
		this.sex = in.readInt();
		this.phoneType = in.readInt();
		this.storeStatus = in.readInt();
		this.datetime = in.readString();
		this.picture = in.readString();
		this.inviteCode = in.readString();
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
		dest.writeString(this.name);
		dest.writeString(this.cellphone);
		dest.writeString(this.password);
		dest.writeInt(this.sex);
		dest.writeInt(this.phoneType);
		dest.writeInt(this.storeStatus);
		dest.writeString(this.datetime);
		dest.writeString(this.picture);
		dest.writeString(this.inviteCode);
		// The inherited fields go last, after the class's own ones, matching the order the
		// constructor reads.
		dest.writeLong(this.id);
		dest.writeString(this.objectId);
		dest.writeString(this.createdAt);
		dest.writeString(this.updateAt);
	}

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		public User createFromParcel(Parcel source) {
			return new User(source);
		}

		public User[] newArray(int size) {
			return new User[size];
		}
	};
}
