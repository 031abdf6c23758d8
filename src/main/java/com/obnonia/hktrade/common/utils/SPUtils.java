package com.obnonia.hktrade.common.utils;

import android.content.Context;

import com.gallenor.base.utils.QLSpUtils;

import java.util.List;

/**
 * The trade side's access to the app's SharedPreferences. It works on the same store as
 * QLSpUtils, so values the quote side keeps (e.g. the trade addresses "addr_trade" from the cert
 * reply, "phone") are seen here too.
 */
public class SPUtils {
    private static SPUtils instance;
    private final QLSpUtils sp;

    private SPUtils(Context context) {
        sp = QLSpUtils.getInstance();
        sp.init(context);
    }

    public static synchronized SPUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtils(context);
        }
        return instance;
    }

    /** "" when nothing is stored. */
    public String getString(String key) {
        return sp.getString(key);
    }

    public void putString(String key, String value) {
        sp.putString(key, value);
    }

    /** 0 when nothing is stored. */
    public int getInt(String key) {
        return sp.getInt(key);
    }

    public void putInt(String key, int value) {
        sp.putInt(key, value);
    }

    /** Never null; empty when nothing is stored. */
    public List<String> getArray(String key) {
        return sp.getArray(key);
    }

    public void putArray(List<String> list, String key) {
        sp.putArray(list, key);
    }

    /**
     * Forgets what is kept for a deleted account: the trusted-device token the login sends,
     * stored under the lower-cased account.
     */
    public void clearPasswort(String account) {
        if (account != null) {
            sp.putString(account.toLowerCase(), "");
        }
    }
}
