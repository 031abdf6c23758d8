/*
 * Singleton that serves the warning web pages. It builds their route strings and keeps one
 * presenter per request kind, unregistering the old one and making a new one on each call, then
 * passes most replies to a CallBack as JSON. getStockInfo caches the last quote, whose zqmc
 * setStockEWInfo sends. The URL builders set isEntryWarn, which unregister needs before it frees
 * anything, while unregisterWarnSetting on its own frees only the quote, single-warning and
 * setting presenters.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.dict.StockDictFactory;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.presenter.Warning02Presenter;
import com.obnonia.wealth.hq.presenter.Warning04Presenter;
import com.obnonia.wealth.hq.presenter.Warning20Presenter;
import com.obnonia.wealth.hq.presenter.Warning21Presenter;
import com.obnonia.wealth.hq.view.IWarnWebView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq36View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarnDataManager {
    private static final String TAG = WarnDataManager.class.getSimpleName();

    /**
     * Each slot holds at most one registered presenter, because every request unregisters and
     * replaces the existing one.
     */
    private Hq10Presenter mHq10Presenter = null;
    /**
     * Last quote received through getStockInfo; setStockEWInfo reads it and resetStockInfo clears
     * it.
     */
    private StockInfo mStockInfo;
    private Hq36Presenter mHq36Presenter = null;

    private Warning21Presenter mWarning21Presenter = null;
    private Warning20Presenter mWarning20Presenter = null;
    private Warning02Presenter mWarning02Presenter = null;
    private Warning04Presenter mWarning04Presenter = null;

    /**
     * Created lazily by getInstance on its first call.
     */
    private static WarnDataManager mManager;
    /**
     * Filled by requestWarnListName and sent in the hq36 request; getStockName only clears it.
     */
    private List<StockInfo> mWarnList = new ArrayList<>();

    public interface CallBack {
        void success(JSONObject jsonObject);

        void error();
    }

    public interface CallBack2 {
        void success(JSONArray jsonArray);

        void error();
    }

    /**
     * Set true by either URL builder; unregister does nothing until it is true, and then resets
     * it.
     */
    private boolean isEntryWarn = false;

    private WarnDataManager() {
    }

    public static WarnDataManager getInstance() {
        if (mManager == null) {
            mManager = new WarnDataManager();
        }
        return mManager;
    }

    /**
     * Builds the route plus query for the settings page; for example, market 1, zqlb 0, code
     * 000002, name ABC gives "#/warning/setting?market=1&marketType=0&code=000002&name=ABC", with
     * the values appended as they are and no URL encoding.
     */
    public String getWarnWebUrl(StockInfo stockInfo) {
        isEntryWarn = true;
        StringBuffer buffer = new StringBuffer();
        buffer.append("#/warning/setting");
        buffer.append("?market=" + stockInfo.market);
        buffer.append("&marketType=" + stockInfo.zqlb);
        buffer.append("&code=" + stockInfo.zqdm);
        buffer.append("&name=" + stockInfo.zqmc);
        return buffer.toString();
    }

    /**
     * Builds the same query as getWarnWebUrl, but under the hswarning route.
     */
    public String hs_getWarnWebUrl(StockInfo stockInfo) {
        isEntryWarn = true;
        StringBuffer buffer = new StringBuffer();
        buffer.append("#/hswarning/setting");
        buffer.append("?market=" + stockInfo.market);
        buffer.append("&marketType=" + stockInfo.zqlb);
        buffer.append("&code=" + stockInfo.zqdm);
        buffer.append("&name=" + stockInfo.zqmc);
        return buffer.toString();
    }

    /**
     * An empty code returns without any callback; otherwise the old quote presenter is dropped, a
     * new one is registered, and request_hq_10 is sent.
     */
    public void getStockInfo(String zqdm, int market, CallBack back) {
        if (TextUtils.isEmpty(zqdm)) {
            return;
        }
        if (mHq10Presenter != null) {
            mHq10Presenter.unregister();
            mHq10Presenter = null;
        }
        if (mHq10Presenter == null) {
            mHq10Presenter = new Hq10Presenter(new IHq10View() {
                @Override
                public void showHq10Info(boolean b, StockInfo stockInfo) {
                    // A reply with b true or a null stockInfo produces no callback at all, and
                    // with a null back the quote is not cached either.
                    if (back != null && !b && stockInfo != null) {
                        mStockInfo = stockInfo;
                        QlgLog.i(TAG, stockInfo.toString());
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The reply object has the keys price, change and changeRate, each
                            // taken from a StockUtils helper.
                            jsonObject.put("price", StockUtils.getStockNow(stockInfo));
                            jsonObject.put("change", StockUtils.getStockZd(stockInfo));
                            jsonObject.put("changeRate", StockUtils.getStockZf(stockInfo));
                            back.success(jsonObject);
                        } catch (JSONException e) {
                            back.error();
                        }
                    }
                }

                @Override
                public void onHq10Error() {
                    if (back != null) {
                        back.error();
                    }
                }
            });
            mHq10Presenter.register();
        }
        mHq10Presenter.request_hq_10(market, zqdm);
    }

    /**
     * A null stockInfo returns without any callback. back must not be null, since both callbacks
     * call it without a check, and a JSONException while wrapping is only printed, so back then
     * gets neither success nor error.
     */
    public void getStockEWInfo(StockInfo stockInfo, CallBack back) {
        if (stockInfo == null) {
            return;
        }
        if (mWarning21Presenter != null) {
            mWarning21Presenter.unregister();
            mWarning21Presenter = null;
        }
        if (mWarning21Presenter == null) {
            mWarning21Presenter = new Warning21Presenter(new IWarnWebView() {
                @Override
                public void showResult(String result) {
                    QlgLog.i(TAG, "getStockEWInfo--->result:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("back", result);
                        back.success(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                    back.error();
                }
            });
            mWarning21Presenter.register();
        }
        mWarning21Presenter.Request_150_21(stockInfo);
    }

    /**
     * Makes setStockEWInfo send an empty name until getStockInfo caches another quote.
     */
    public void resetStockInfo() {
        mStockInfo = null;
    }

    /**
     * Sends the name cached by getStockInfo, or "" when nothing is cached or after resetStockInfo.
     * The reply must itself be a JSON object. If parsing fails, error is called.
     */
    public void setStockEWInfo(String setting, CallBack back) {
        if (mWarning20Presenter != null) {
            mWarning20Presenter.unregister();
            mWarning20Presenter = null;
        }
        if (mWarning20Presenter == null) {
            mWarning20Presenter = new Warning20Presenter(new IWarnWebView() {
                @Override
                public void showResult(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        back.success(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        back.error();
                    }
                }

                @Override
                public void onError() {
                    back.error();
                }
            });
            mWarning20Presenter.register();
        }
        mWarning20Presenter.Request_150_20(mStockInfo == null ? "" : mStockInfo.zqmc, setting);
    }

    /**
     * Here a JSON failure does report error(), as do the setting and delete paths.
     */
    public void getAllStockEWInfo(CallBack back) {
        if (mWarning02Presenter != null) {
            mWarning02Presenter.unregister();
            mWarning02Presenter = null;
        }
        if (mWarning02Presenter == null) {
            mWarning02Presenter = new Warning02Presenter(new IWarnWebView() {
                @Override
                public void showResult(String result) {
                    try {
                        // Unlike the setting and delete replies, the result is not parsed; it is
                        // wrapped as a string under the key "back".
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("back", result);
                        back.success(jsonObject);
                    } catch (JSONException e) {
                        back.error();
                    }
                }

                @Override
                public void onError() {
                    back.error();
                }
            });
            mWarning02Presenter.register();
        }
        mWarning02Presenter.Request_150_2();
    }

    /**
     * Same reply rule as setStockEWInfo: the reply must be a JSON object, and a parse failure
     * calls error().
     */
    public void deleteStockEWInfo(String zqdm, int market, CallBack back) {
        if (mWarning04Presenter != null) {
            mWarning04Presenter.unregister();
            mWarning04Presenter = null;
        }
        if (mWarning04Presenter == null) {
            mWarning04Presenter = new Warning04Presenter(new IWarnWebView() {
                @Override
                public void showResult(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        back.success(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        back.error();
                    }
                }

                @Override
                public void onError() {
                    back.error();
                }
            });
            mWarning04Presenter.register();
        }
        // Unlike getStockInfo, this does not check the code before it goes into the request.
        mWarning04Presenter.Request_150_04(zqdm, market);
    }

    /**
     * Expects an array whose single element is the array of entries, each with market, marketType
     * and code, and answers with the same entries plus a name looked up in the stock dictionary;
     * for example, [[{"market":1,"marketType":0,"code":"X"}]] yields
     * [{"market":1,"marketType":0,"code":"X","name":...}]. With zero or several outer elements,
     * neither callback fires, and a missing key or wrong type goes to the catch, which calls
     * error().
     */
    public void getStockName(JSONArray warnData, CallBack2 back) {
        if (warnData == null || TextUtils.isEmpty(warnData.toString())) {
            back.error();
            return;
        }
        mWarnList.clear();
        try {
            if (warnData.length() == 1) {
                JSONArray sendData = new JSONArray();
                JSONArray data = warnData.getJSONArray(0);
                int Length = data.length();
                for (int i = 0; i < Length; i++) {
                    JSONObject set = data.getJSONObject(i);
                    StockInfo stockInfo = new StockInfo();
                    // Both values are narrowed to byte before being echoed and used for the name
                    // lookup, so 200 would come back as -56.
                    stockInfo.market = (byte) set.getInt("market");
                    stockInfo.zqlb = (byte) set.getInt("marketType");
                    stockInfo.zqdm = set.getString("code");
                    stockInfo.zqmc = StockDictFactory.getDictManager().queryStockName(stockInfo.market, stockInfo.zqdm, stockInfo.zqlb);

                    JSONObject sendSet = new JSONObject();
                    sendSet.put("market", stockInfo.market);
                    sendSet.put("marketType", stockInfo.zqlb);
                    sendSet.put("code", stockInfo.zqdm);
                    sendSet.put("name", stockInfo.zqmc);
                    sendData.put(i, sendSet);
                }
                back.success(sendData);
            }
        } catch (Exception e) {
            QlgLog.e(TAG, "requestWarnListName----->Exception" + e.toString());
            back.error();
        }
    }

    /**
     * Parses records separated by "|" whose comma-separated parts hold CODE:value and MID:value;
     * for example, "CODE:000002,MID:1|CODE:00700,MID:3" gives two entries, and records lacking
     * either marker are skipped. It then registers a new Hq36Presenter, whose view ignores the
     * reply, and requests fields 9, 10, 32 and 11 for the list.
     */
    public void requestWarnListName(String warnData) {
        if (TextUtils.isEmpty(warnData)) {
            return;
        }
        mWarnList.clear();
        String[] data = warnData.split("\\|");
        for (String str : data) {
            if (!TextUtils.isEmpty(str)) {
                if (!str.contains("CODE") || !str.contains("MID")) {
                    continue;
                }
                StockInfo stockInfo = new StockInfo();
                String[] set = str.split(",");
                for (String str2 : set) {
                    // Parts are matched by substring, with CODE tested first, and the value is the
                    // text between the first and second colon. A part with nothing after its colon
                    // throws ArrayIndexOutOfBoundsException, and a MID value that is not a number
                    // in -128 to 127 throws NumberFormatException; neither is caught.
                    if (!TextUtils.isEmpty(str2) && str2.contains("CODE")) {
                        stockInfo.zqdm = str2.split(":")[1];
                    } else if (!TextUtils.isEmpty(str2) && str2.contains("MID")) {
                        stockInfo.market = Byte.parseByte(str2.split(":")[1]);
                    }
                }
                mWarnList.add(stockInfo);
            }
        }
        if (mHq36Presenter != null) {
            mHq36Presenter.unregister();
            mHq36Presenter = null;
        }
        Hq36Presenter hq36Presenter = new Hq36Presenter(new IHq36View() {
            @Override
            public void showHq36Info(List<StockInfo> list) {
            }
        });
        hq36Presenter.register();
        mHq36Presenter = hq36Presenter;
        List<Integer> fieldTypeList = new ArrayList<>();
        fieldTypeList.add(9);
        fieldTypeList.add(10);
        fieldTypeList.add(32);
        fieldTypeList.add(11);
        hq36Presenter.request_hq_36(mWarnList, fieldTypeList);
    }

    /**
     * Returns at once unless a URL builder ran since the last call, then frees the setting
     * presenters through unregisterWarnSetting, plus the list, all-warnings and delete presenters;
     * mStockInfo and mWarnList are left as they are.
     */
    public void unregister() {
        if (!isEntryWarn) {
            return;
        }
        isEntryWarn = false;
        unregisterWarnSetting();

        if (mHq36Presenter != null) {
            mHq36Presenter.unregister();
            mHq36Presenter = null;
        }

        if (mWarning02Presenter != null) {
            mWarning02Presenter.unregister();
            mWarning02Presenter = null;
        }

        if (mWarning04Presenter != null) {
            mWarning04Presenter.unregister();
            mWarning04Presenter = null;
        }
    }

    /**
     * Frees only the quote, single-warning and setting presenters, and can be called on its own
     * without touching isEntryWarn.
     */
    public void unregisterWarnSetting() {
        if (mHq10Presenter != null) {
            mHq10Presenter.unregister();
            mHq10Presenter = null;
        }

        if (mWarning21Presenter != null) {
            mWarning21Presenter.unregister();
            mWarning21Presenter = null;
        }
        if (mWarning20Presenter != null) {
            mWarning20Presenter.unregister();
            mWarning20Presenter = null;
        }
    }
}
