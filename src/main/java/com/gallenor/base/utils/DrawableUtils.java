/*
 * Turns each resource id into a drawable with its bounds set, then hands all four to
 * setCompoundDrawables in one call.
 */
package com.gallenor.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Compound drawables of a TextView from resource ids (0 = none).
 */
public class DrawableUtils {

    private DrawableUtils() {
    }

    public static void setAroundDrawable(Context context, TextView view, int left, int top, int right, int bottom) {
        // setCompoundDrawables draws each drawable within its existing bounds, so get must set
        // them or the icon has no size.
        view.setCompoundDrawables(get(context, left), get(context, top), get(context, right), get(context, bottom));
    }

    /** Only a right drawable. */
    public static void setRigthDrawable(Context context, TextView view, int right) {
        // Replaces all four sides, so any left, top or bottom drawable is cleared.
        setAroundDrawable(context, view, 0, 0, right, 0);
    }

    private static Drawable get(Context context, int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable d = ContextCompat.getDrawable(context, resId);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }
}
