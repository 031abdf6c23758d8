/*
 * Keeps one process-wide broker list fetched over HTTP, plus the symbol of the broker flagged as
 * default. getSecurityList starts an asynchronous request, and its success callback replaces
 * secuList and scans it for the default entry. Until a first successful response arrives, the
 * getters return null and -1; after that they return whatever the latest response held.
 */
package com.obnonia.wealth.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.jsonBean.SecurityBean;
import com.gallenor.base.logger.QlgLog;

import java.util.List;

public class SecuritiesManager {

    private final static String TAG = SecuritiesManager.class.getSimpleName();

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile SecuritiesManager mInstance;

    private List<SecurityBean> secuList;
    /**
     * Starts at -1 and is never reset, so a later response with no default entry keeps the
     * previous symbol.
     */
    private int defulatQsIndex = -1;

    public static SecuritiesManager getInstance() {
        if (mInstance == null) {
            synchronized (SecuritiesManager.class) {
                if (mInstance == null) {
                    mInstance = new SecuritiesManager();
                }
            }
        }
        return mInstance;
    }

    private SecuritiesManager() {
    }

    /**
     * 获取券商列表数据
     */
    public void getSecurityList(final String version) {
        String url = "https://203.0.113.10:9090/sams/loginController.do"
                + "?getTbusappconfig"
                + "&platform=5"
                + "&version=" + version;

        RequestFactory.getRequestManager().get(url, new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                QlgLog.d(TAG, data);
                Gson gson = new Gson();
                // The list is replaced even when parsing yields null; a failed request leaves it
                // untouched.
                secuList = gson.fromJson(data, new TypeToken<List<SecurityBean>>() {
                }.getType());

                if (secuList != null && secuList.size() > 0) {
                    for (SecurityBean bean: secuList) {
                        // Each default entry overwrites the value, so the last one in list order
                        // wins.
                        if (bean.isDefalut()) defulatQsIndex = bean.getSymbol();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                QlgLog.e(TAG, throwable.getMessage());
            }
        });
    }

    public List<SecurityBean> getSecuList() {
        return secuList;
    }

    public int getDefulatQsIndex() {
        return defulatQsIndex;
    }
}
