/*
 * Reads custom view attributes from an AttributeSet under one fixed namespace URI. Overloads
 * without a default use 0 for ints and resource ids and true for booleans, and getColor turns a
 * resource id into a color value.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.gallenor.base.logger.QlgLog;

public class AttrsTool {
    /**
     * Every getter looks attributes up under this URI, so layouts must declare their custom
     * attributes with the same namespace or the defaults are returned.
     */
    private static final String QLNameSpace = "http://schemas.android.com/android/qlres";

    /**
     * Returns null when the attribute is absent.
     */
    public static String getString(AttributeSet set, String attrsName) {
        return set.getAttributeValue(QLNameSpace, attrsName);
    }

    public static int getInteger(AttributeSet set, String AttrName) {
        return getInteger(set, AttrName, 0);
    }

    public static int getInteger(AttributeSet set, String AttrName, int defValue) {
        return set.getAttributeIntValue(QLNameSpace, AttrName, defValue);
    }

    public static float getFloat(AttributeSet set, String AttrName, float DefFloat) {
        return set.getAttributeFloatValue(QLNameSpace, AttrName, DefFloat);
    }

    public static boolean getBoolean(AttributeSet set, String AttrName) {
        return getBoolean(set, AttrName, true);
    }

    public static boolean getBoolean(AttributeSet set, String AttrName, boolean defValue) {
        return set.getAttributeBooleanValue(QLNameSpace, AttrName, defValue);
    }

    /**
     * Returns the resource id the attribute points to, not the resolved color; use getColor for
     * the color value.
     */
    public static int getColorId(AttributeSet set, String AttrName, int DefaultId) {
        return set.getAttributeResourceValue(QLNameSpace, AttrName, DefaultId);
    }

    public static int getColor(Context mContext, AttributeSet set, String AttrName) {
        return getColor(mContext, set, AttrName, 0);
    }

    /**
     * The result is 0 when the resolved id is 0 or when resolving it throws; a missing attribute
     * with DefaultId 0 gives 0, which is also fully transparent black.
     */
    public static int getColor(Context mContext, AttributeSet set, String AttrName, int DefaultId) {
        int mColor = 0;
        try {
            int mColorId = set.getAttributeResourceValue(QLNameSpace, AttrName, DefaultId);

            if (mColorId != 0) {
                mColor = mContext.getResources().getColor(mColorId);
            }
        } catch (Exception e) {
            QlgLog.e("TAG", "Exception------->getColor:" + e.toString());
        }
        return mColor;
    }

    public static int getResId(AttributeSet set, String AttrName, int DefaultId) {
        return set.getAttributeResourceValue(QLNameSpace, AttrName, DefaultId);
    }

    public static int getResId(AttributeSet set, String AttrName) {
        return getResId(set, AttrName, 0);
    }
}
