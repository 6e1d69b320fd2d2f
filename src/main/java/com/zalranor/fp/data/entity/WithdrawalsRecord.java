/*
 * Holds one withdrawal record: the requesting User, the amount as a string, an int status and a
 * time string, plus the fields inherited from Soul. The nested State enum maps its three constants
 * to status codes 1, 2 and 3 through getState. The status field's comment points to State for its
 * values. Writing to and reading from a Parcel use one fixed order, with the nested User first.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 提现记录
 */
public class WithdrawalsRecord extends Soul implements Parcelable {

	public User users; // 用户

	public String withdrawalsTotal; // 提现金额

	public int withdrawalsStatus; // 提现状态，取值见 State

	public String datetime; // 提现时间

	public WithdrawalsRecord() {
	}

	/**
	 * Each constant overrides the abstract getState, so NORMAL gives 1, FAILURE gives 2 and
	 * SUCCESS gives 3. ordinal() would give 0, 1 and 2 instead, so use getState when matching
	 * withdrawalsStatus.
	 */
	public enum State {
		/**
		 * 提现状态
		 */
		NORMAL() {
			public int getState() {
				return 1;
			}
		},
		FAILURE{
			public int getState() {
				return 2;
			}
		},
		SUCCESS{
			public int getState() {
				return 3;
			}
		};

		public abstract int getState();
	}

	protected WithdrawalsRecord(Parcel in) {
		// The User class loader is needed to rebuild the nested Parcelable. The User is read first
		// because writeToParcel writes it first.
		this.users = in.readParcelable(User.class.getClassLoader());
		this.withdrawalsTotal = in.readString();
		this.withdrawalsStatus = in.readInt();
		this.datetime = in.readString();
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
		dest.writeParcelable(this.users, flags);
		dest.writeString(this.withdrawalsTotal);
		dest.writeInt(this.withdrawalsStatus);
		dest.writeString(this.datetime);
		dest.writeLong(this.id);
		dest.writeString(this.objectId);
		dest.writeString(this.createdAt);
		dest.writeString(this.updateAt);
	}

	public static final Parcelable.Creator<WithdrawalsRecord> CREATOR = new Parcelable.Creator<WithdrawalsRecord>() {
		public WithdrawalsRecord createFromParcel(Parcel source) {
			return new WithdrawalsRecord(source);
		}

		public WithdrawalsRecord[] newArray(int size) {
			return new WithdrawalsRecord[size];
		}
	};
}
