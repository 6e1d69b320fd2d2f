/*
 * Stand-in for the Baidu map SDK, which can't be had here: PoiSortType, the order of a nearby search.
 */
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    /** The data file's own order. */
    comprehensive,
    /** Nearest to the search centre first. */
    distance_from_near_to_far
}
