/*
 * Polls a remote endpoint for new notifications for the current account and passes the parsed
 * reply to the view. requestStream builds the URL from the account number and the highest message
 * number already seen, then GETs it asynchronously.
 */
package com.obnonia.hktrade.trade.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.JiayinStreamBean;
import com.obnonia.hktrade.trade.view.IJiayinStreamView;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.OkHttpRequestManager;
import com.gallenor.base.logger.QlgLog;

public class JiayinStreamPresenter {
    /**
     * The two %s slots take, in order, the account number (ZJZH) and maxMsgNo. For example,
     * maxMsgNo 57 gives maxMsgNo=57.
     */
    private static String JIAYINURL = "https://portfolio.broker.example/portfolio/hasNewNotify?accountId=%s&maxMsgNo=%s";

    private static final String TAG = JiayinStreamPresenter.class
            .getSimpleName();
    private QLHKMobileApp qlMobileApp = QLHKMobileApp.getInstance();// APP
    private IJiayinStreamView mView;

    public JiayinStreamPresenter(IJiayinStreamView mView) {
        this.mView = mView;
    }

    public void requestStream(long maxMsgNo) {
        String url = String.format(JIAYINURL, qlMobileApp.newsAccountInfo.mBasicInfo.ZJZH, maxMsgNo);
        OkHttpRequestManager.getInstance().get(url, new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                QlgLog.d(TAG, "response=" + result);
                // An empty body is dropped silently, so the view is told nothing.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Gson gson = new Gson();
                JiayinStreamBean bean = gson.fromJson(result, JiayinStreamBean.class);
                // The view may have been cleared by the time the reply arrives, so it is checked
                // before use.
                if (mView != null) {
                    mView.showJiayinStream(bean);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                QlgLog.d(TAG, "response=" + e.toString());
            }
        });

    }
}
