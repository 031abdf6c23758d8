package com.gallenor.base.thirdpay;

/**
 * Outcome of a third-party payment, on the main thread.
 */
public interface IPayCallback {

    /** The payment's result status code (for Alipay "9000" = paid). */
    void onResult(String resultStatus);
}
