/*
 * Receives WeChat payment results and passes them to a callback stored in static fields of
 * ThirdPayUtils. An IWXAPI is built in onCreate, and each incoming intent, including later ones
 * delivered to onNewIntent, goes to handleIntent. handleIntent then calls onReq or onResp on this
 * activity. onResp reports only when ThirdPayUtils.mCallbackContext and mWxPayResp were set before
 * the payment started.
 */
package com.obnonia.wealth.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obnonia.wealth.common.thirdpay.ThirdPayUtils;
import com.gallenor.base.logger.QlgLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so getIntent returns this new intent rather than
        // the launch one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled. For any other response type nothing happens and the
        // activity is not finished.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            QlgLog.i("onResp:" + baseResp.errCode);
            // If either static is null, nothing is reported and finish is not called.
            if (ThirdPayUtils.mCallbackContext != null && ThirdPayUtils.mWxPayResp != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // errCode is sent as a string. The other three values are copied from the
                    // stored payment response.
                    jsonObject.put("resultCode", String.valueOf(baseResp.errCode));
                    jsonObject.put("payType", ThirdPayUtils.mWxPayResp.payType);
                    jsonObject.put("orderId", ThirdPayUtils.mWxPayResp.orderId);
                    jsonObject.put("tradeNo", ThirdPayUtils.mWxPayResp.tradeNo);
                    QlgLog.i(TAG, "wxPay callback--->" + jsonObject.toString());
                    ThirdPayUtils.mCallbackContext.success(jsonObject);
                    // Both statics are cleared after delivery, so a repeated pay response for the
                    // same payment fails the null check and cannot call the callback twice.
                    ThirdPayUtils.mWxPayResp = null;
                    ThirdPayUtils.mCallbackContext = null;
                    finish();
                } catch (JSONException e) {

                }
            }
        }
    }
}
