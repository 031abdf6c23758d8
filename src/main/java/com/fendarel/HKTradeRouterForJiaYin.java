/*
 * Keeps one process-wide IRouter and sends trade data out through it. A QLTranJsonBean is turned
 * into JSON with Gson, logged, and passed to the router's sendDataSync, and the router's reply is
 * returned. setRouter must be called before sending; until then the send returns an empty string.
 */
package com.fendarel;

import com.google.gson.Gson;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.gallenor.base.logger.QlgLog;

import garvira.niwodai.com.router.IRouter;

public class HKTradeRouterForJiaYin {

    private static final String TAG = "HKTradeRouterForJiaYin";

    /**
     * Volatile so that the double-checked creation in getInstance hands a fully built instance to
     * other threads.
     */
    private static volatile HKTradeRouterForJiaYin mRouter;
    private IRouter mRouterForObnonia = null;

    private HKTradeRouterForJiaYin() {
        
    }

    public static HKTradeRouterForJiaYin getInstance() {
        if (mRouter == null) {
            synchronized (HKTradeRouterForJiaYin.class) {
                if (mRouter == null) {
                    mRouter = new HKTradeRouterForJiaYin();
                }
            }
        }
        return mRouter;
    }

    public void setRouter(IRouter router) {
        mRouterForObnonia = router;
    }

    public IRouter getRouter() {
        return mRouterForObnonia;
    }


    public String sendDataSyncToJiayin(QLTranJsonBean tranJson) {
        if (mRouterForObnonia != null) {
            String tranJsonStr = new Gson().toJson(tranJson);
            QlgLog.i(TAG, "tranJsonStr:" + tranJsonStr);
            return mRouterForObnonia.sendDataSync(tranJsonStr);
        }
        return "";
    }

    /**
     * 获取股票登录状态
     * @return
     */
    public String getStockTradeLoginIndex() {
        // If either the account info or its basic info is null, the result is an empty string.
        if (null != QLHKMobileApp.getInstance().newsAccountInfo && null != QLHKMobileApp.getInstance().newsAccountInfo.mBasicInfo) {
            return QLHKMobileApp.getInstance().newsAccountInfo.mBasicInfo.LoginIndex;
        } else {
            return "";
        }

    }
   
   



}
