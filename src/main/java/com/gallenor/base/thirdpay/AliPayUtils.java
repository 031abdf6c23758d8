/*
 * Runs an Alipay payment off the main thread and passes the resulting status string to a callback.
 * Each alipay_v2 overload gives RxJavaUtils a task whose doInThread builds a PayTask, calls payV2
 * with the order string, wraps the returned map in AliPayResult and returns its status. Its doInUI
 * forwards a status to the callback. The two-argument overload reads the Activity from the static
 * ThirdPayUtils.mActivity, so that field must be assigned first.
 */
package com.gallenor.base.thirdpay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.util.Map;

/**
 * 类描述:第三方支付
 */

public class AliPayUtils {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AliPayUtils aliPayUtils;

    private AliPayUtils() {
    }

    public static AliPayUtils getInstance() {
        if (aliPayUtils == null) {
            aliPayUtils = new AliPayUtils();
        }
        return aliPayUtils;
    }

    /**
     * 支付宝支付业务
     */
    public void alipay_v2(final String orderInfo, final IPayCallback callback) {
        RxJavaUtils<String> rxJavaUtils = new RxJavaUtils<String>();
        rxJavaUtils.handleDataByThread(new RxScheduler<String>() {
            @Override
            public String doInThread() {
                // Reads the static activity when the task runs; if it was never assigned, PayTask
                // receives null.
                PayTask aliPay = new PayTask(ThirdPayUtils.mActivity);
                // payV2 blocks until the payment flow finishes, which is why it runs in
                // doInThread.
                Map<String, String> result = aliPay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                AliPayResult aliPayResult = new AliPayResult(result);
                aliPayResult.getResult();
                String resultStatus = aliPayResult.getResultStatus();

                return resultStatus;
            }

            @Override
            public void doInUI(String s) {
                // A null callback is allowed; the status is then dropped.
                if (callback != null) {
                    callback.onResult(s);
                }
            }
        });
    }

    /**
     * 支付宝支付业务
     */
    public void alipay_v2(final String orderInfo, final Activity mActivity, final IPayCallback callback) {
        RxJavaUtils<String> rxJavaUtils = new RxJavaUtils<String>();
        rxJavaUtils.handleDataByThread(new RxScheduler<String>() {
            @Override
            public String doInThread() {
                PayTask aliPay = new PayTask(mActivity);
                Map<String, String> result = aliPay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                AliPayResult aliPayResult = new AliPayResult(result);
                aliPayResult.getResult();
                String resultStatus = aliPayResult.getResultStatus();

                return resultStatus;
            }

            @Override
            public void doInUI(String s) {
                if (callback != null) {
                    callback.onResult(s);
                }
            }
        });
    }
}
