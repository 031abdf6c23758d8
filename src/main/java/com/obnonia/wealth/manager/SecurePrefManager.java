/*
 * Stores string, int and boolean values in one SecurePreferences store kept in "user_prefs.xml".
 * getInstance sets the context from QlgHqApp on each call. The store is created from that context
 * on the first read or write and then reused. Each put commits at once.
 */
package com.obnonia.wealth.manager;

import android.content.Context;

import com.obnonia.wealth.app.QlgHqApp;
import com.securepreferences.SecurePreferences;

/**
 * 功能：安全存储管理类
 */
public class SecurePrefManager {

    private static SecurePrefManager mInstance;
    private SecurePreferences mSecurePref = null;
    private Context mContext = null;

    private SecurePrefManager() {

    }

    public static SecurePrefManager getInstance() {

        if (mInstance == null) {
            mInstance = new SecurePrefManager();
        }

        // This runs on every call, but only the first getSharePreferences call uses the context,
        // because the store is cached after that.
        mInstance.init(QlgHqApp.getInstance().getContext());

        return mInstance;
    }

    private void init(Context context) {
        mContext = context;
    }

    private SecurePreferences getSharePreferences() {
        if (mSecurePref == null) {
            mSecurePref = new SecurePreferences(mContext, "", "user_prefs.xml");

        }

        return mSecurePref;
    }

    public void putString(String key, String value) {
        SecurePreferences.Editor editor = getSharePreferences().edit();
        editor.putString(key, value);
        // commit writes before returning; its success flag is not checked.
        editor.commit();
    }

    public String getString(String key,String defaultValue) {
        return getSharePreferences().getString(key, defaultValue);
    }

    /**
     * Missing keys read as the empty string here, 0 from getInt and false from getBoolean.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public void putInt(String key, int value) {
        SecurePreferences.Editor editor = getSharePreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        return getSharePreferences().getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        SecurePreferences.Editor editor = getSharePreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return getSharePreferences().getBoolean(key, false);
    }
}
