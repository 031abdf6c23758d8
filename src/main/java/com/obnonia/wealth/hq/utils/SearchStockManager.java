/*
 * Bridges a Cordova plugin search call to Hq11Presenter and answers through a stored
 * CallbackContext. requestSearch keeps the callback and search key in the shared instance, creates
 * and registers the presenter with this object as its IHq11View, and asks it to search; when
 * showHq11Info receives results, it builds JSON from at most five of them and sends it as success.
 * Only one callback is held, so a newer request replaces the older one, and unregister drops it.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.hq.presenter.Hq11Presenter;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq11View;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchStockManager implements IHq11View {

    private static final String TAG = "SearchStockManager";
    private static SearchStockManager mManager;
    private CallbackContext callbackContext;
    private Hq11Presenter mHq11Presenter = null;
    private String searchKey;

    public static SearchStockManager getInstance() {
        if (mManager == null)
            mManager = new SearchStockManager();
        return mManager;
    }

    /**
     * Null arguments leave state untouched; getString(0) throws JSONException when the array has
     * no first value. An empty key skips presenter setup, yet still issues a request if a
     * presenter exists from an earlier search.
     */
    public void requestSearch(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data == null || callbackContext == null)
            return;
        this.callbackContext = callbackContext;
        searchKey = data.getString(0);
        if (!TextUtils.isEmpty(searchKey)) {
            if (mHq11Presenter == null)
                mHq11Presenter = new Hq11Presenter(this);
            mHq11Presenter.register();
        }
        if (mHq11Presenter != null)
            mHq11Presenter.request_hq_11(searchKey);
    }

    public void requestSqlSearch(JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (data == null || callbackContext == null)
            return;
        this.callbackContext = callbackContext;
        searchKey = data.getString(0);
        if (TextUtils.isEmpty(searchKey)) {

        }
    }

    @Override
    public void showHq11Info(List<StockInfo> hq11List) {
        JSONObject object = makeJsonObj(hq11List);
        if (callbackContext != null && object != null) {
            QlgLog.i(TAG, "searchStock--->callback:" + object.toString());
            callbackContext.success(object);
        }
    }

    //处理返回数据
    private JSONObject makeJsonObj(List<StockInfo> hq11List) {
        // Builds {"k": searchKey, "array": [...]}; the i > 4 check stops after five items, so
        // eight results yield entries 0 to 4, and a JSONException makes it return null so nothing
        // is sent.
        JSONObject obj = null;
        JSONArray array = null;
        try {
            obj = new JSONObject();
            obj.put("k", searchKey);
            array = new JSONArray();
            int i = 0;
            for (StockInfo stockInfo : hq11List) {
                if (i > 4)
                    break;
                array.put(makeJsonItem(stockInfo));
                ++i;
            }
            obj.put("array", array);
        } catch (JSONException e) {
            obj = null;
        }
        return obj;
    }

    private JSONObject makeJsonItem(StockInfo stockInfo) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("n", stockInfo.zqmc);
        obj.put("c", stockInfo.zqdm);
        obj.put("m", String.valueOf(stockInfo.market));
        obj.put("z", String.valueOf(stockInfo.zqlb));
        obj.put("r", getSettingFlag(stockInfo.market));
        return obj;
    }

    /**
     * 通过市场代码设置是否置灰标志。港股有实时行情权限则不置灰，没有则置灰
     */
    private String getSettingFlag(int market) {
        // Every market except 3 gets "1" whatever the permission, so market 1 without the
        // permission still gets "1".
        if (!HqPermAuth.isRealTimeHKPerm()
                && market == 3) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * The presenter is kept, so a later requestSearch reuses it and registers it again.
     */
    public void unregister() {
        if (mHq11Presenter != null)
            mHq11Presenter.unregister();
        callbackContext = null;
    }
}
