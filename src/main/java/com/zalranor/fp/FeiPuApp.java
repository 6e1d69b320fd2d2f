/*
 * Application subclass that, at process start, builds the app-wide services before any screen
 * runs. onCreate stores itself in static fields, creates the ATDbManager and the FPHelper
 * singleton, sets up Hawk key-value storage and FileDownloader, then starts EMService.
 */
package com.zalranor.fp;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.zalranor.fp.core.FPHelper;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.ui.EMService;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

public class FeiPuApp extends MultiDexApplication {
    public static Context mContext;
    private static FPHelper mFPHelper;
    private static FeiPuApp application;
    /**
     * Picture address prefix; the setting fp.qiniu (a Java system property) points it elsewhere.
     */
    public static String qiniu = System.getProperty("fp.qiniu", "http://media.example/");
    private ATDbManager atDbManager;

    /**
     * The static getters return null until this has run.
     */
    public void onCreate() {
        super.onCreate();
        mContext=this;
        application = this;
        atDbManager = new ATDbManager(this);
        // FPHelper.init must run before getInstance, or mFPHelper would not refer to the
        // initialized helper.
        FPHelper.init();
        mFPHelper = FPHelper.getInstance();
        // Hawk keeps its values in SQLite with medium encryption and logs everything at FULL
        // level.
        Hawk.init(this).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSqliteStorage(this))
                .setLogLevel(LogLevel.FULL)
                .build();
        FileDownloader.init(this);
        // The chat service listens for messages for the app's whole life (notifications, sounds).
        startService(new Intent(this, EMService.class));
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static FPHelper getFPHelper() {
        return mFPHelper;
    }

    public static FeiPuApp getApplication() {
        return application;
    }

    public ATDbManager getAtDbManager() {
        return atDbManager;
    }

}
