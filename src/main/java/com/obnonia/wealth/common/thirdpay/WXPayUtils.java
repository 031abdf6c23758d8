/*
 * Launches WeChat payment for an order whose fields the server has already signed. WXPayBuilder
 * collects the seven PayReq fields, build() wraps them in a WXPayUtils, and toWXPayNotSign
 * registers with WeChat and sends the request. No signing or checking happens here: each value is
 * copied as given, and an unset one stays null.
 */
package com.obnonia.wealth.common.thirdpay;

import android.content.Context;

import com.gallenor.base.logger.QlgLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: sends an order the server has already signed to WeChat. The result comes back through
 * wxapi.WXPayEntryActivity.
 */
public class WXPayUtils {
    private static final String TAG = "WXPayUtils";
    private final WXPayBuilder builder;

    /**
     * Private, so instances come only from WXPayBuilder.build(), which hands over the builder
     * itself; setters called on that builder afterwards still change what toWXPayNotSign sends.
     */
    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 调起微信支付 (签名由服务器完成). Returns false when WeChat did not take the request.
     */
    public boolean toWXPayNotSign(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The app is registered with the appId argument, while the request below carries
        // builder.appId; both are passed through as given.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        // The returned flag is logged and handed back unchanged.
        boolean sent = api.sendReq(req);
        QlgLog.i(TAG, "wxPay sendReq:" + sent);
        return sent;
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
