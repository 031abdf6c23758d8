/*
 * Static holders for a Cordova CallbackContext and an Activity, read by payment code; both stay
 * null until assigned.
 */
package com.gallenor.base.thirdpay;

import android.app.Activity;

import org.apache.cordova.CallbackContext;

/**
 * 类描述: cordova的ActivityContext
 */

public class ThirdPayUtils {
    public static CallbackContext mCallbackContext;
    public static Activity mActivity;

    public static Activity getActivity() {
        return mActivity;
    }
}
