/*
 * Reads and writes single typed values in named SharedPreferences files opened in private mode.
 * Each put overload opens its own editor, writes one key and commits; each get overload returns
 * the stored value, or the caller's default when the key is absent. The overload picked by the
 * value's static type fixes the stored type, so reads must use that same type.
 */
package com.gallenor.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 * =================通过KEY获取值,都得有默认值===============================
 */

public class SharedPrefsUtil {
    /**
     * put int
     */
    public static void putValue(Context ctx, String name, String key, int value) {
        SharedPreferences.Editor edit = getEditor(ctx, name);
        edit.putInt(key, value);
        // commit writes synchronously on the calling thread before returning.
        edit.commit();
    }

    /**
     * put boolean
     */
    public static void putValue(Context ctx, String name, String key,
                                boolean value) {
        SharedPreferences.Editor edit = getEditor(ctx, name);
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * put String
     */
    public static void putValue(Context ctx, String name, String key,
                                String value) {
        SharedPreferences.Editor edit = getEditor(ctx, name);
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * put float
     */
    public static void putValue(Context ctx, String name, String key,
                                float value) {
        SharedPreferences.Editor edit = getEditor(ctx, name);
        edit.putFloat(key, value);
        edit.commit();
    }

    /**
     * put Long
     */
    public static void putValue(Context ctx, String name, String key, long value) {
        SharedPreferences.Editor edit = getEditor(ctx, name);
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * 获取 int
     */
    public static int getValue(Context ctx, String name, String key, int defValue) {
        // Reading a key stored under another type throws ClassCastException: putValue(ctx, name,
        // key, 5) stores an int, so a later getValue(ctx, name, key, 0L) fails.
        return getSharedPreferences(ctx, name).getInt(key, defValue);
    }

    /**
     * 获取 boolean
     */
    public static boolean getValue(Context ctx, String name, String key,
                                   boolean defValue) {
        return getSharedPreferences(ctx, name).getBoolean(key, defValue);
    }

    /**
     * 获取 String
     */
    public static String getValue(Context ctx, String name, String key,
                                  String defValue) {
        // defValue may be null, in which case a missing key returns null.
        return getSharedPreferences(ctx, name).getString(key, defValue);
    }

    /**
     * 获取 float
     */
    public static float getValue(Context ctx, String name, String key,
                                 float defValue) {
        return getSharedPreferences(ctx, name).getFloat(key, defValue);
    }

    /**
     * 获取 Long
     */

    public static long getValue(Context ctx, String name, String key, long defValue) {
        SharedPreferences shared = getSharedPreferences(ctx, name);
        return shared.getLong(key, defValue);
    }

    /**
     * Editor
     */
    private static SharedPreferences.Editor getEditor(Context c, String name) {
        return getSharedPreferences(c, name).edit();
    }

    /**
     * 获取SharedPreferences
     */
    private static SharedPreferences getSharedPreferences(Context c, String name) {
        // MODE_PRIVATE limits the file to this app, and calls with the same name read and write
        // the same store.
        return c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
