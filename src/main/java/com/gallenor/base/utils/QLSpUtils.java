/*
 * A lazily created singleton holds one private SharedPreferences file opened by init, and every
 * getter and putter goes through that single sp field. Each typed getter has a one-argument form
 * that defaults to "", false or 0. Writes use apply, so a later read sees the value at once while
 * the disk write happens in the background. Lists go through Gson with a List<cls> type built at
 * runtime.
 */
package com.gallenor.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SharedPreferences. init(context) must run first (the Application does it).
 * Lists are kept as JSON arrays.
 */
public class QLSpUtils {
    private static final String SP_NAME = "ql_sp_data";
    private static QLSpUtils instance;
    private SharedPreferences sp;

    private QLSpUtils() {
    }

    /**
     * Synchronized, so two threads calling this at the same time cannot create two instances.
     */
    public static synchronized QLSpUtils getInstance() {
        if (instance == null) {
            instance = new QLSpUtils();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context keeps an activity from being held by the singleton. Calling init
        // again reopens the same named file.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** The string list stored under key; empty (never null) when there is none. */
    public List<String> getArray(String key) {
        return getDataList(key, String.class);
    }

    public void putArray(List<String> list, String key) {
        putDataList(key, list);
    }

    /** The list of cls stored under key by putDataList; empty when there is none. */
    public <T> List<T> getDataList(String key, Class<T> cls) {
        List<T> list = null;
        try {
            list = new Gson().fromJson(sp.getString(key, ""),
                    TypeToken.getParameterized(List.class, cls).getType());
        } catch (JsonParseException e) {
            Log.e("QLSpUtils", "bad list under " + key);
        }
        return list == null ? new ArrayList<T>() : list;
    }

    public <T> void putDataList(String key, List<T> list) {
        // A null list is stored as "[]", so reading it back gives an empty list.
        putString(key, new Gson().toJson(list == null ? new ArrayList<T>() : list));
    }
}
