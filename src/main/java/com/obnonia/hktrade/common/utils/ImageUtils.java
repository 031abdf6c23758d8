/*
 * Resolves a mipmap resource id by name in the app's own package, returning 0 for a null or empty
 * name or when no such resource exists.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;

public class ImageUtils {

    public static int getMipmapImageResource(Context context, String imageName) {
        int imageResource = 0;
        if (imageName != null && !imageName.isEmpty()) {
            imageResource = context.getResources().getIdentifier(imageName,
                    "mipmap", context.getPackageName());
        }
        return imageResource;
    }
}
