package com.gallenor.base.http;

/**
 * Names for downloaded installers.
 */
public class DownloadApkUtils {

    private DownloadApkUtils() {
    }

    /** The last path segment of url without query ("http://h/a/app.apk?x=1" gives "app.apk"). */
    public static String getApkNameFromUrl(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "update.apk" : name;
    }
}
