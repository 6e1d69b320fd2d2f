/*
 * Stand-in for the Baidu map SDK, which can't be had here: PoiCitySearchOption, a keyword search in
 * one city. Pages count from 0, as in the real SDK.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String mCity;
    String mKeyword;
    int mPageNum = 0;
    int mPageCapacity = 10;

    public PoiCitySearchOption() {
    }

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }
}
