/*
 * Stand-in for the Baidu location SDK, which can't be had here: BDLocation, one location fix. The
 * constants keep the SDK's documented values.
 */
package com.baidu.location;

public class BDLocation {

    /** Fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** Fix from the network location service. */
    public static final int TypeNetWorkLocation = 161;

    /** The fix is inside China. */
    public static final int LOCATION_WHERE_IN_CN = 1;

    private int mLocType;
    private double mLatitude;
    private double mLongitude;
    private float mRadius;
    private String mCity;
    private String mAddrStr;

    public BDLocation() {
    }

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    /** City name such as "福州市"; null when the fix carries no address. */
    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    /** Full address text; null when the fix carries no address. */
    public String getAddrStr() {
        return mAddrStr;
    }

    public void setAddrStr(String addrStr) {
        mAddrStr = addrStr;
    }

    /** The stand-in's fixes are always inside China. */
    public int getLocationWhere() {
        return LOCATION_WHERE_IN_CN;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + mLocType + ", latitude=" + mLatitude + ", longitude="
                + mLongitude + ", radius=" + mRadius + ", city=" + mCity + ", addr=" + mAddrStr + "}";
    }
}
