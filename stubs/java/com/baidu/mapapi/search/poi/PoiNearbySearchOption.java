/*
 * Stand-in for the Baidu map SDK, which can't be had here: PoiNearbySearchOption, a keyword search
 * within a radius (metres) of a point. Pages count from 0, as in the real SDK.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    String mKeyword;
    LatLng mLocation;
    int mRadius = 1000;
    int mPageNum = 0;
    int mPageCapacity = 10;
    PoiSortType mSortType = PoiSortType.comprehensive;

    public PoiNearbySearchOption() {
    }

    public PoiNearbySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        mRadius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        if (sortType != null) {
            mSortType = sortType;
        }
        return this;
    }
}
