/*
 * Stand-in for the Baidu map SDK, which can't be had here: PoiDetailResult. The stand-in search
 * makes no detail searches, so this only exists for the listener's signature.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    public PoiDetailResult() {
    }
}
