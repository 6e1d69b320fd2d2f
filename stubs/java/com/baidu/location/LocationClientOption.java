/*
 * Stand-in for the Baidu location SDK, which can't be had here: LocationClientOption. The options
 * are only kept; the stand-in LocationClient always reports the configured point with its address.
 */
package com.baidu.location;

public class LocationClientOption {

    String mCoorType = "gcj02";
    String mAddrType = "noaddr";
    boolean mIsNeedAddress;
    boolean mOpenGps;

    public LocationClientOption() {
    }

    /** "bd09ll", "bd09" or "gcj02"; kept only. */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /** "all" asks for an address with the fix; kept only. */
    public void setAddrType(String addrType) {
        mAddrType = addrType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }
}
