/*
 * Stores per-user settings for night mode, pushes and product pushes in a preferences file named
 * by the current account id followed by "SettingUtil". init builds the instance, and the
 * constructor reads the account id from PreferenceManagerUtil. That manager must be initialised
 * and hold an account first. getInstance throws until init has run, and each setter commits at
 * once.
 */
package com.zalranor.fp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalranor.fp.FeiPuApp;

/**
 * 说明：
 * 每次设置后自动提交。
 *
 */
public class SettingUtil {
    
    public static final String PREFERENCE_NAME = "SettingUtil";
    
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static SettingUtil settingUtil;
    /**
     * Id the current instance was built for; the first branch of init leaves it at -1, so the next
     * init with any other id builds a new instance and records that id.
     */
    private static long uid = -1;
    
    private SettingUtil(Context cxt) {
    	DebugUtil.i(String.format("[ %s ] 用户设置信息：%s", (uid == -1)?"获取":"创建", PreferenceManagerUtil.getInstance().getAccount().id+PREFERENCE_NAME));
        prefs = cxt.getSharedPreferences(PreferenceManagerUtil.getInstance().getAccount().id+PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized void init() {
        if (settingUtil == null) {
            settingUtil = new SettingUtil(FeiPuApp.mContext);
        } else if (uid != PreferenceManagerUtil.getInstance().getAccount().id) {
            settingUtil = new SettingUtil(FeiPuApp.mContext);
            uid = PreferenceManagerUtil.getInstance().getAccount().id;
        }
    } 

    public static synchronized SettingUtil getInstance(){
        if(settingUtil == null){
            throw new RuntimeException("SettingUtil: please init first!");
        }else{
            return settingUtil;
        }
    }
    
    public boolean isNight(){
        return prefs.getBoolean("isNight", false);
    }
    
    public void setNight(boolean isNight){
        editor.putBoolean("isNight", isNight);
        editor.commit();
    }
    
    
    public boolean isAllowPush(){
        return prefs.getBoolean("isAllowPush", true);
    }
    
    public void setAllowPush(boolean isPush){
        editor.putBoolean("isAllowPush", isPush);
        editor.commit();
    }

    public boolean isAllowPushProduct() {
        boolean allowPushProduct = prefs.getBoolean("isAllowPushProduct", true);
        // Product pushes count as allowed only when general push is also allowed: stored true with
        // isAllowPush false yields false.
        return  (isAllowPush()?allowPushProduct:false);
    }
    
    public void setAllowPushProduct(boolean isPush) {
        editor.putBoolean("isAllowPushProduct", isPush);
        editor.commit();
    }
}
