package com.gallenor.base.utils;

import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device identifiers (of the Application set by Utils.init).
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** MAC of wlan0 (or of the first interface that has one) as "aa:bb:..", or "". */
    public static String getMacAddress() {
        try {
            String found = "";
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                if ("wlan0".equals(ni.getName())) {
                    return sb.toString();
                }
                if (found.isEmpty()) {
                    found = sb.toString();
                }
            }
            return found;
        } catch (SocketException | NullPointerException e) {
            return "";
        }
    }
}
