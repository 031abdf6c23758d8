/*
 * Copies payment parameters from a JSON object into public fields, with one field for each key.
 */
package com.obnonia.wealth.common.thirdpay;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayResp {
    public int ReturnCode;
    public String appid;
    public String partnerid;
    public String PrepayId;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String packageValue;
    public String payType;
    public String orderId;
    public String tradeNo;

    /**
     * Keys are read in the order below and getInt/getString throw JSONException on a missing key;
     * the exception is caught, so fields read before that key are set and the rest stay null or 0.
     */
    public WxPayResp(JSONObject json) {
        try {
            ReturnCode = json.getInt("ReturnCode");
            appid = json.getString("appid");
            partnerid = json.getString("partnerid");
            PrepayId = json.getString("PrepayId");
            noncestr = json.getString("noncestr");
            timestamp = json.getString("timestamp");
            sign = json.getString("sign");

            // The key is the Java keyword package, which cannot be a field name, so it lands in
            // packageValue.
            packageValue = json.getString("package");

            payType = json.getString("payType");
            orderId = json.getString("orderId");
            tradeNo = json.getString("tradeNo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
