/*
 * Retrofit interface that fetches the text file switch.txt as an Observable String.
 */
package com.zalranor.fp.core;

import retrofit2.http.GET;

import rx.Observable;

public interface Qiniu {

    @GET("switch.txt")
    Observable<String> getSwitch();

}
