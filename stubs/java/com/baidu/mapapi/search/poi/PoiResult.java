/*
 * Stand-in for the Baidu map SDK, which can't be had here: PoiResult, one page of places found by
 * PoiSearch.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

    private List<PoiInfo> mPois = new ArrayList<>();

    public PoiResult() {
    }

    /** A page of places; RESULT_NOT_FOUND when the page is empty. */
    PoiResult(List<PoiInfo> pois) {
        mPois = pois;
        error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** The places of this page; an empty list (never null) when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return mPois;
    }
}
