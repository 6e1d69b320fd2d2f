package com.zalranor.fp.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :门店描述
 */

public class Store extends Soul implements Parcelable {

    /**
     * storeName : 小卖部
     * storeAddress : 学院路1号
     * storePhone : 13800000000
     * storeDesc : 门店简介
     * storeOpenTime : 08:00-22:00
     * storeFacePicture : store.jpg
     * storeImages : ["a.jpg","b.jpg"]
     * storeScore : 4.5
     * storeLongitude : 116.3
     * storeLatitude : 39.9
     * villageId : 8f1c...
     * villageName : 清华大学
     * villageAddress : 北京市海淀区
     * storeCity : 北京市
     * collectsCount : 0
     * storeStatus : 4
     */

    public User users;//店主
    public String storeName;//门店名称
    public String storeAddress;//门店路名
    public String storePhone;//客服电话
    public String storeDesc;//门店简介
    public String storeOpenTime;//营业时间
    public String storeFacePicture;//门面照片
    /**
     * A JSON array of picture keys as text, e.g. ["a.jpg","b.jpg"]; callers parse it with Gson.
     */
    public String storeImages;
    /**
     * Text, because callers test isEmpty and then Float.parseFloat it.
     */
    public String storeScore;
    /**
     * 0 in either coordinate is read as "no position" by the list adapters.
     */
    public float storeLongitude;//经度
    public float storeLatitude;//纬度
    public String villageId;//区域id (the place search uid)
    public String villageName;//区域名称
    public String villageAddress;//区域地址
    public String storeCity;//城市
    public String licenseId;//营业执照
    public String identityCard;//身份证
    public String identityCardPicture;//身份证照片
    public String logoPicture;//店铺logo
    public SecondDirectorys secondDirectorys;//二级目录（门店类型）
    public int collectsCount;//关注人数
    /**
     * Same codes as User.storeStatus; most callers read store.users.storeStatus instead.
     */
    public int storeStatus;

    public Store() {
    }

    @Override
    public String toString() {
        return "Store{" +
                "id=" + id +
                ", storeName='" + storeName + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", storePhone='" + storePhone + '\'' +
                ", villageId='" + villageId + '\'' +
                ", villageName='" + villageName + '\'' +
                ", storeLongitude=" + storeLongitude +
                ", storeLatitude=" + storeLatitude +
                ", storeStatus=" + storeStatus +
                ", users=" + users +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // users first, then the store fields, then Soul's fields; Store(Parcel) reads the same
        // sequence and types.
        dest.writeParcelable(this.users, flags);
        dest.writeString(this.storeName);
        dest.writeString(this.storeAddress);
        dest.writeString(this.storePhone);
        dest.writeString(this.storeDesc);
        dest.writeString(this.storeOpenTime);
        dest.writeString(this.storeFacePicture);
        dest.writeString(this.storeImages);
        dest.writeString(this.storeScore);
        dest.writeFloat(this.storeLongitude);
        dest.writeFloat(this.storeLatitude);
        dest.writeString(this.villageId);
        dest.writeString(this.villageName);
        dest.writeString(this.villageAddress);
        dest.writeString(this.storeCity);
        dest.writeString(this.licenseId);
        dest.writeString(this.identityCard);
        dest.writeString(this.identityCardPicture);
        dest.writeString(this.logoPicture);
        dest.writeParcelable(this.secondDirectorys, flags);
        dest.writeInt(this.collectsCount);
        dest.writeInt(this.storeStatus);
        dest.writeLong(this.id);
        dest.writeString(this.objectId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updateAt);
    }

    protected Store(Parcel in) {
        this.users = in.readParcelable(User.class.getClassLoader());
        this.storeName = in.readString();
        this.storeAddress = in.readString();
        this.storePhone = in.readString();
        this.storeDesc = in.readString();
        this.storeOpenTime = in.readString();
        this.storeFacePicture = in.readString();
        this.storeImages = in.readString();
        this.storeScore = in.readString();
        this.storeLongitude = in.readFloat();
        this.storeLatitude = in.readFloat();
        this.villageId = in.readString();
        this.villageName = in.readString();
        this.villageAddress = in.readString();
        this.storeCity = in.readString();
        this.licenseId = in.readString();
        this.identityCard = in.readString();
        this.identityCardPicture = in.readString();
        this.logoPicture = in.readString();
        this.secondDirectorys = in.readParcelable(SecondDirectorys.class.getClassLoader());
        this.collectsCount = in.readInt();
        this.storeStatus = in.readInt();
        this.id = in.readLong();
        this.objectId = in.readString();
        this.createdAt = in.readString();
        this.updateAt = in.readString();
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel source) {
            return new Store(source);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
