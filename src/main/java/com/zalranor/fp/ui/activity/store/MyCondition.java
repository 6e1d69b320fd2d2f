/*
 * Holds the filters for a store search (location, keyword, city, category ID and start index) and
 * tells one optional listener whenever a filter changes. Each notifying setter writes its field
 * before it calls the listener, so the listener always sees the new value. Every setter returns
 * this, so calls can be chained. setStartIndex only stores its value and never notifies.
 */
package com.zalranor.fp.ui.activity.store;

import com.baidu.location.BDLocation;

/**
 * Desc   : 用来存储各种查询的条件.
 */
public class MyCondition {

    /**
     * 经纬度.
     */
    private BDLocation location;

    /**
     * 店铺名称(关键字).
     */
    private String storeNames;

    /**
     * 所在城市.
     */
    private String storeCitys;

    /**
     * 店铺类别.
     */
    private String sdids;

    /**
     * 开始搜索位置.
     */
    private String startIndex;

    /**
     * Only one listener is kept: each call to setListener replaces the previous one. While it is
     * null, the setters just store their values.
     */
    private MyConditionListener listener;

    public MyCondition setListener(MyConditionListener listener) {

        this.listener = listener;
        return this;
    }

    public String getSdids() {
        return sdids;
    }

    /**
     * 根据类别ID来搜索.
     *
     * @param sdids 类别ID.
     */
    public MyCondition setSdids(String sdids) {

        this.sdids = sdids;

        // The listener runs synchronously inside the setter. If it calls another notifying setter
        // on this object, that setter notifies it again before the first call returns.
        if (listener != null) listener.onMyConditionChange(this);

        return this;
    }

    public String getStoreCitys() {
        return storeCitys;
    }

    /**
     * 根据店铺所在城市来搜索.
     *
     * @param storeCitys 所在城市.
     */
    public MyCondition setStoreCitys(String storeCitys) {
        this.storeCitys = storeCitys;

        if (listener != null) listener.onMyConditionChange(this);

        return this;
    }

    public String getStoreNames() {
        return storeNames;
    }

    /**
     * 根据关键字来搜索.
     *
     * @param storeNames 关键字.
     */
    public MyCondition setKeyword(String storeNames) {

        this.storeNames = storeNames;

        if (listener != null) listener.onMyConditionChange(this);

        return this;
    }

    public String getStartIndex() {
        return startIndex;
    }

    /**
     * 设置开始搜索位置，不通知监听器.
     *
     * @param startIndex 开始搜索位置.
     */
    public MyCondition setStartIndex(String startIndex) {

        this.startIndex = startIndex;
        return this;
    }

    public BDLocation getLocation() {
        return location;
    }

    /**
     * 设置经纬度.
     *
     * @param location 经纬度.
     */
    public MyCondition setLocation(BDLocation location) {
        this.location = location;

        if (listener != null) listener.onMyConditionChange(this);

        return this;
    }

    @Override
    public String toString() {

        // When no location is set, both longitude and latitude print as "null" and no BDLocation
        // method is called.
        String locationText = String.format("经度：%s , 纬度：%s", location == null ? "null" : location.getLongitude(), location == null ? "null" : location.getLatitude());
        return "MyCondition{" +
                "location=" + locationText +
                ", storeNames='" + storeNames + '\'' +
                ", storeCitys='" + storeCitys + '\'' +
                ", sdids='" + sdids + '\'' +
                ", startIndex='" + startIndex + '\'' +
                '}';
    }

    /**
     * Receives the condition object itself rather than the changed value, so a listener reads
     * every current filter through the getters.
     */
    public interface MyConditionListener {
        public void onMyConditionChange(MyCondition myCondition);
    }
}
