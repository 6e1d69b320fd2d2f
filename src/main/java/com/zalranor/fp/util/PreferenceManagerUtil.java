/*
 * Keeps app-wide preferences in the "saveInfo" file: a first-run flag, a city and the logged-in
 * user stored as a serialized string. init takes its context from FeiPuApp and must run before
 * getInstance, which throws otherwise. The preferences, editor and cached user are static and
 * shared. getAccount caches the decoded user in s_User, and setAccount and delAccount update that
 * cache along with the stored value.
 */
package com.zalranor.fp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.data.entity.User;

import java.io.IOException;
import java.io.StreamCorruptedException;

public class PreferenceManagerUtil {
    
    public static final String PREFERENCE_NAME = "saveInfo";
    
    private static final String KEY_APP_ISFIRSTRUNNING = "KEY_APP_ISFIRSTRUNNING";
    private static final String KEY_CITY = "KEY_CITY";
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    
    private static PreferenceManagerUtil mPreferencemManager;
    
    private static SharedPreferences mSharedPreferences;
    /**
     * Null means either not read yet or no account, so without an account each getAccount call
     * reads and decodes storage again.
     */
    private static User s_User = null; //优化读取用户信息。
    private static SharedPreferences.Editor editor;
    
    private PreferenceManagerUtil(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }
    
    public static synchronized void init() {
        if (mPreferencemManager == null) {
            mPreferencemManager = new PreferenceManagerUtil(FeiPuApp.mContext);
        }
    }
    
    public static synchronized PreferenceManagerUtil getInstance(){
        if(mPreferencemManager == null){
            throw new RuntimeException("please init PreferenceManagerUtil first!");
        }else{
            return mPreferencemManager;
        }
    }
    
    /**
     * 界面数据管理
     */
    public void setIsFirstRun(boolean isfirst){
        editor.putBoolean(KEY_APP_ISFIRSTRUNNING, isfirst);
        // commit writes synchronously before returning, as do the other setters here.
        editor.commit();
    }
    
    public boolean getIsFirstRun(){
        return mSharedPreferences.getBoolean(KEY_APP_ISFIRSTRUNNING, true);
    }
    
    public void setCity(String city){
        editor.putString(KEY_CITY, city);
        editor.commit();
    }
    
    public String getCity(){
        return mSharedPreferences.getString(KEY_CITY, "");
    }
    
    /**
     * 存储帐户信息。
     */
    public void setAccount(User user) {
        // If serialization throws, an empty string is stored while s_User still becomes the given
        // user.
        String str = "";
        try {
            str = SerializableUtil.obj2Str(user);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        editor.putString(KEY_ACCOUNT, str);
        editor.commit();
        s_User = user;
    }
    
    public User getAccount() {
        if (s_User == null) {
            // s_User is set only when decoding returns a non-null object; if an exception is
            // thrown it stays null.
            String str = mSharedPreferences.getString(KEY_ACCOUNT, "");
            
            try {
                Object obj = SerializableUtil.str2Obj(str);
                if (obj != null) {
                    s_User = (User) obj;
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return s_User;
    }

    public synchronized void delAccount() {
        editor.putString(KEY_ACCOUNT, "");
        editor.commit();
        // Clearing the cache too makes the next getAccount read the emptied stored value instead
        // of returning the old user.
        s_User = null;
    }

    /**
     * Logged in means getAccount yields a user, which may read storage on a cache miss.
     */
    public synchronized boolean isLogin(){
        return (getAccount()!=null);
    }
    
}
