/*
 * Describes an order placed by a User at a Store, with timestamps, an int status, a float payment
 * amount, a remark and an address, and is Parcelable for passing between Android components.
 * writeToParcel writes its own fields then the four Soul fields, and the private Parcel
 * constructor, reachable only through CREATOR, reads them in the same order. Type names the
 * numbered order states.
 */
package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :订单描述
 */

public class Order extends Soul implements Parcelable {

    /**
     * datetime : 2017-07-19 18:33:41
     * status : 1
     * paycount : 11.0
     * remark : 无送货备注
     * address : 送货地点
     * updateTime : 2017-05-14 21:12:34
     */

    public Store store;
    public User users;
    public String datetime;
    public int status;
    public float paycount;
    public String remark;
    public String address;
    public String updateTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested Store and User are written with flags 0 instead of the flags passed in.
        dest.writeParcelable(this.store, 0);
        dest.writeParcelable(this.users, 0);
        dest.writeString(this.datetime);
        dest.writeInt(this.status);
        dest.writeFloat(this.paycount);
        dest.writeString(this.remark);
        dest.writeString(this.address);
        dest.writeString(this.updateTime);
        // Soul is only Serializable, so its four fields are appended by hand after the order
        // fields.
        dest.writeLong(this.id);
        dest.writeString(this.objectId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updateAt);
    }

    public Order() {
    }

    /**
     * Private, so CREATOR is the only way to rebuild an Order from a Parcel.
     */
    private Order(Parcel in) {
        this.store = in.readParcelable(Store.class.getClassLoader());
        this.users = in.readParcelable(User.class.getClassLoader());
        this.datetime = in.readString();
        this.status = in.readInt();
        this.paycount = in.readFloat();
        this.remark = in.readString();
        this.address = in.readString();
        this.updateTime = in.readString();
        this.id = in.readLong();
        this.objectId = in.readString();
        this.createdAt = in.readString();
        this.updateAt = in.readString();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public enum Type {

        /**
         * 既未接单亦未取消
         */
        ORDER_NOT_ACCEPT {
            @Override
            public int getState() {
                return 1;
            }
        },

        /**
         * 取消订单
         */
        ORDER_CANCEL {
            @Override
            public int getState() {
                return 2;
            }
        },

        /**
         * 已接单
         */
        ORDER_ACCEPT {
            @Override
            public int getState() {
                return 3;
            }
        };

        /**
         * Codes run 1 to 3 against ordinals 0 to 2; ORDER_ACCEPT.getState() is 3 while its
         * ordinal() is 2.
         */
        public abstract int getState();
    }
}
