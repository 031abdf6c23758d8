/*
 * Restores the list of previously logged-in accounts from JSON kept in the application's
 * preferences and gives it to the view. getLoginedUserList does the read each time it is called.
 */
package com.obnonia.hktrade.trade.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.view.IIsLoginedView;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class ReadLoginedAccountParsenter {

    private static final String TAG = ReadLoginedAccountParsenter.class.getSimpleName();
    private IIsLoginedView mView;
    private QLHKMobileApp mQlApp;
    private Gson mGson = new Gson();
    private List<LoginedAccountInfo> loginedList;

    public ReadLoginedAccountParsenter(IIsLoginedView mView) {
        this.mView = mView;
        mQlApp = QLHKMobileApp.getInstance();
        // Starting with an empty list means the view gets an empty list, not null, when nothing
        // has been stored yet.
        loginedList = new ArrayList<LoginedAccountInfo>();
    }

    public void getLoginedUserList() {
        String listJson = mQlApp.spUtils.getString("logined_account_info");
        // When nothing is stored, the current list is passed on as it is. That is the empty list
        // on the first call, or the previous result on later calls.
        if (!TextUtils.isEmpty(listJson)) {
            try {
                loginedList = mGson.fromJson(listJson, new TypeToken<List<LoginedAccountInfo>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                QlgLog.e(TAG, e.toString());
                // Malformed JSON is logged and replaced by an empty list, so the view still gets a
                // usable list.
                loginedList = new ArrayList<LoginedAccountInfo>();
            }
        }
        mView.initLoginedAccount(loginedList);
    }

}
