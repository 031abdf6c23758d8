/*
 * Registers a personal account with a remote service and, when the reply's flag is "0", logs the
 * same account into the trading service that ARouter supplies for MoniStockLoginService. checkout
 * stores the credentials in the singleton's fields, requestHttps posts them and retries after
 * failures, and moniTradeLogin later reads those same fields, so a new checkout call made while a
 * request is pending changes what that request's login uses.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.MoniStockLoginService;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册个人用户
 */
public class QLSelfCheckoutManager {
    private static final String TAG = "QLSelfCheckoutManager";

    /**
     * volatile lets the double-checked lock in getInstance hand every caller a fully built
     * instance, with at most one created.
     */
    private static volatile QLSelfCheckoutManager mInstance;

    private QLSelfCheckoutManager() {}

    private String account;
    private String password;

    public static QLSelfCheckoutManager getInstance() {
        if (mInstance == null) {
            synchronized (QLSelfCheckoutManager.class) {
                if (mInstance == null) {
                    mInstance = new QLSelfCheckoutManager();
                }
            }
        }
        return mInstance;
    }

    public void checkout(String account, String password) {
        this.account = account;
        this.password = password;

        // The fields are assigned before this check, so an empty account or password still
        // replaces the stored pair but sends no request.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }

        if (account.contains("|")) {
            // In the replacement string the escaped first underscore is taken literally, so each
            // bar becomes two underscores, e.g. "ab|cd" is stored and sent as "ab__cd"; the
            // password is never rewritten.
            this.account = account.replaceAll("\\|", "\\__");
        }

        requestHttps();
    }

    /**
     * %s is filled with the ql_version string resource in requestHttps.
     */
    private static final String BASEURL = "https://203.0.113.10:9090/sams/loginController.do?registerTcuuserinfoSelf&source=01&platform=5&version=%s";
    /**
     * Consecutive failures; set back to zero only when a reply arrives.
     */
    private int count;

    private void requestHttps() {
        try {
            String versionName = QlgHqApp.getInstance().getContext().getResources().getString(R.string.ql_version);
            String url = String.format(BASEURL, versionName);
            Map<String, String> params = new HashMap<>();
            params.put("pwd", password);
            params.put("sourceid", account);

            RequestFactory.getRequestManager().post(url, params, new IRequestCallback() {
                @Override
                public void onSuccess(String json) {
                    count = 0;

                    Gson mGson = new Gson();
                    // Gson maps JSON numbers in a raw Map to Double, so a numeric flag 0 becomes
                    // "0.0" after toString and does not match; only the string "0" leads to login.
                    Map map = mGson.fromJson(json, Map.class);

                    String flag = map.get("flag").toString();
                    if (TextUtils.equals(flag, "0")) {
                        // success
                        moniTradeLogin();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    QlgLog.i(TAG, "onFailure");

                    // First failure makes count 1 and retries, and so on up to 3; the fourth
                    // failure makes it 4 and stops, so a run of failures sends at most four posts.
                    count++;
                    if (count <= 3) {
                        requestHttps();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed; no retry is
            // made.
            e.printStackTrace();
        }
    }

    /**
     * Uses the stored fields, so the login gets the account after the bar replacement.
     */
    private void moniTradeLogin() {
        ARouter.getInstance()
                .navigation(MoniStockLoginService.class)
                .tradeLogin(account, password);
    }
}
