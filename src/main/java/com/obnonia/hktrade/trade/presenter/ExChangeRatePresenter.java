/*
 * Fetches exchange rates over HTTP for a base currency and hands the parsed result to the caller's
 * Handler as a Message. The caller builds the presenter with its Handler and calls
 * getExChangeRateResult. The answer arrives asynchronously: arg1 is 1 with the parsed bean in obj
 * on success, and 0 with no object on failure.
 */
package com.obnonia.hktrade.trade.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obnonia.hktrade.trade.bean.MoneyInfoBean;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.IRequestManager;
import com.gallenor.base.http.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ExChangeRatePresenter {

    private IRequestManager mRequestManager;
    private Handler mHandler;

    /**
     * The base currency code is appended to this prefix, so "HKD" gives a query for base=HKD.
     */
    private String exChangeRateUrl = "https://api.fixer.io/latest?base=";

    public ExChangeRatePresenter(Handler handler) {
        mHandler = handler;
        mRequestManager = RequestFactory.getRequestManager();
    }

    public void getExChangeRateResult(String baseCurrency) {
        // This local URL shadows the field, so the field prefix stays unchanged between calls.
        String exChangeRateUrl = this.exChangeRateUrl + baseCurrency;
        mRequestManager.get(exChangeRateUrl, new IRequestCallback() {
            Message message = new Message();

            @Override
            public void onSuccess(String resultData) {
                MoneyInfoBean.ExChangeRateBean dataBean = getExChangeRateJSONResult(resultData);
                message.arg1 = 1;
                message.obj = dataBean;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable e) {
                message.arg1 = 0;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Returns null for an empty body. Otherwise it fills the bean with the echoed base and the
     * rates for the two currencies other than the base. For example, base "HKD" fills CNY_Rate and
     * USD_Rate and leaves HKD_Rate unset. A base other than CNY, HKD or USD leaves all three rates
     * unset.
     */
    private MoneyInfoBean.ExChangeRateBean getExChangeRateJSONResult(String resultData) {
        MoneyInfoBean.ExChangeRateBean dataBean = null;
        if (!TextUtils.isEmpty(resultData)) {
            try {
                dataBean = new MoneyInfoBean.ExChangeRateBean();

                JSONObject jsonObject = new JSONObject(resultData);
                String base = jsonObject.getString("base");
                dataBean.BASE = base;

                String ratesJsonString = jsonObject
                        .getString("rates");
                // The rates are read as a string and then re-parsed, so "rates" must hold a JSON
                // object.
                JSONObject ratesJsonObject = new JSONObject(ratesJsonString);
                if (TextUtils.equals(base, "CNY")) {
                    dataBean.HKD_Rate = ratesJsonObject
                            .getString("HKD");
                    dataBean.USD_Rate = ratesJsonObject
                            .getString("USD");
                } else if (TextUtils.equals(base, "HKD")) {
                    dataBean.CNY_Rate = ratesJsonObject
                            .getString("CNY");
                    dataBean.USD_Rate = ratesJsonObject
                            .getString("USD");
                } else if (TextUtils.equals(base, "USD")) {
                    dataBean.CNY_Rate = ratesJsonObject
                            .getString("CNY");
                    dataBean.HKD_Rate = ratesJsonObject
                            .getString("HKD");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataBean;
    }

}
