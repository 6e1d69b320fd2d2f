/*
 * Pairs a Baidu map point of interest with a list of Store entries that starts empty.
 */
package com.zalranor.fp.data;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalranor.fp.data.entity.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的门店封装
 */
public class NearlyData {
    public PoiInfo poiInfo;
    public List<Store> stores = new ArrayList<>();
}
