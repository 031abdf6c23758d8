/*
 * Copies the two entries of the Alipay result map into fields once, at construction.
 */
package com.gallenor.base.thirdpay;

import java.util.Map;

/**
 * The result map of an Alipay payment: "resultStatus" and "result".
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, just as a missing key does.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

}
