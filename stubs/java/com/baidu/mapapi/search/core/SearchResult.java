/*
 * Stand-in for the Baidu map SDK, which can't be had here: SearchResult, the base of search results,
 * with the error code the app checks.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    /** Result codes; only the two the stand-in produces. */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }
}
