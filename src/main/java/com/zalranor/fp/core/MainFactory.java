/*
 * Builds one shared Retrofit client for the FP interface, pointed at HOST and using RxJava call
 * adapters.
 */
package com.zalranor.fp.core;

import com.zalranor.fp.base.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络接口工厂。服务器地址取设置 fp.base.api（Java 系统属性，如 http://127.0.0.1:8089/），
 * 没有设置时用 AppConfig.BASE_API。
 */
public class MainFactory {
    /**
     * Trailing slashes are stripped so HOST can be joined with paths; baseUrl then adds exactly
     * one back, as Retrofit requires.
     */
    public static final String HOST = System.getProperty("fp.base.api", AppConfig.BASE_API).replaceAll("/+$", "");
    private static FP mFP;

    /**
     * Lazily created under the class lock, so concurrent first calls still build only one
     * instance.
     */
    public static synchronized FP getFPInstance() {
        if (mFP == null) {
            mFP = new Retrofit.Builder()
                    .baseUrl(HOST + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(FP.class);
        }
        return mFP;
    }
}
