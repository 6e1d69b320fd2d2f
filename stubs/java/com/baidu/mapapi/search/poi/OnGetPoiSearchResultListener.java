/*
 * Stand-in for the Baidu map SDK, which can't be had here: the place search result listener, called
 * on the main thread.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
