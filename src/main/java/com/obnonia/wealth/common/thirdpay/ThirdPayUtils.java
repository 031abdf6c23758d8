/*
 * Keeps a payment response, a Cordova callback context and an activity in public static fields
 * that any code can set and read; getActivity returns the stored activity, null until set.
 */
package com.obnonia.wealth.common.thirdpay;

import android.app.Activity;

import org.apache.cordova.CallbackContext;

public class ThirdPayUtils {
    public static WxPayResp mWxPayResp;
    public static CallbackContext mCallbackContext;
    public static Activity mActivity;
    public static Activity getActivity() {
        return mActivity;
    }
}
