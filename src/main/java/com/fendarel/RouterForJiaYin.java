/*
 * Takes requests from an IRouter peer into this app and sends app events back out. sendDataAsync
 * parses the incoming JSON into a QLTranJson and dispatches on its type: certificate login,
 * opening a stock detail page, or cancelling push warnings. Certificate login runs on a worker. A
 * GET request's response decides whether a CertLoginPresenter is started, and the worker then
 * waits on the shared mResultCode until either stage records an outcome. After that the UI step
 * reports to the callback and resets the code. Outgoing events are built as QLTranJson objects and
 * sent through sendDataSyncToJiayin.
 */
package com.fendarel;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.util.HashMap;
import java.util.Map;

import garvira.niwodai.com.router.ICallback;
import garvira.niwodai.com.router.IRouter;

import org.greenrobot.eventbus.EventBus;

public class RouterForJiaYin {

    private static final String TAG = "RouterForJiaYin";

    /**
     * Volatile so that the double-checked creation in getInstance hands a fully built instance to
     * other threads.
     */
    private static volatile RouterForJiaYin mRouter;
    /**
     * Null until setRouter is called; sendDataSyncToJiayin checks it and returns an empty string
     * while it is unset.
     */
    private IRouter mRouterForObnonia = null;

    private RouterForJiaYin() {
        
    }

    public static RouterForJiaYin getInstance() {
        if (mRouter == null) {
            synchronized (RouterForJiaYin.class) {
                if (mRouter == null) {
                    mRouter = new RouterForJiaYin();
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

    public void sendDataAsync(String tranJsonData, ICallback iCallback) {
        // Without a callback there is nowhere to report the outcome, so the request is dropped
        // before any parsing.
        if (iCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(tranJsonData)) {
            iCallback.onFailed("请设置参数");
            return;
        }
        // Exceptions from parsing, or from a handler that runs directly here such as
        // entryStockDetail, go to onFailed with their toString text. A type other than the three
        // checked below leaves the callback uncalled.
        try {
            QLTranJson tranJson = new Gson().fromJson(tranJsonData, QLTranJson.class);
            if (TextUtils.equals(tranJson.getType(), "cert")) {
                // The login status is cleared before certificate login starts. It is set back to
                // true only in doInUI, when the result code is 1.
                LoginManager.getInstance().setUserLoginStatus(false);
                doCertLogin(tranJson, iCallback);
            } else if(TextUtils.equals(tranJson.getType(), "entry_stockdetail")) {
                entryStockDetail(mRouterForObnonia.getContext(), tranJson);
            } else if(TextUtils.equals(tranJson.getType(), "cancelWarning")) {
                // Always sends "0" as the id to the push endpoint; the callback is not invoked for
                // this type.
                regOrCancelWarning("0");
            }
        } catch (Exception e) {
            iCallback.onFailed(e.toString());
        }
    }

    /**
     * Set by loginGalleNor and unregistered in doInUI. It stays null when the request fails before
     * a presenter is made, which is why doInUI checks it.
     */
    private CertLoginPresenter certPresenter;
    /**
     * The presenter holds its view weakly; this field keeps the view until the login ends.
     */
    private ICertView certView;
    // 后台线程轮询此值，需对其他线程可见
    private volatile int mResultCode = 0;

    /**
     * 证书登陆
     * @param tranJson
     * @param iCallback
     */
    private void doCertLogin(final QLTranJson tranJson, final ICallback iCallback) {
        RxJavaUtils<Integer> rxJavaUtils = new RxJavaUtils<>();
        rxJavaUtils.handleDataByThread(new RxScheduler<Integer>() {
            @Override
            public Integer doInThread() {
                // This callback only records -1 or starts loginGalleNor; the value 1 comes only
                // from the presenter's LoginSuccess.
                RequestFactory.getRequestManager().get(assemblyUrl(tranJson), new IRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        QL18UserResp resp;
                        try {
                            resp = new Gson().fromJson(response, QL18UserResp.class);
                        } catch (Exception e) {
                            resp = null;
                        }
                        // Only resultCode 100 proceeds to loginGalleNor; any other code ends as
                        // failure.
                        if (resp != null && resp.getResultCode() == 100) {
                            loginGalleNor(resp);
                        } else {
                            mResultCode = -1;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mResultCode = -1;
                    }
                }, false);
                // Loops until a callback moves mResultCode off 0. It becomes -1 on request
                // failure, on a resultCode other than 100, on certFail or on HqLoginFail, and 1 on
                // LoginSuccess.
                while (mResultCode == 0) {
                }
                return mResultCode;
            }

            @Override
            public void doInUI(Integer resultCode) {
                if (certPresenter != null) {
                    certPresenter.unregister();
                }
                QlgLog.i(TAG, "resultCode:" + resultCode);
                // Only 1 counts as success; -1 and any other value go to onFailed.
                if (resultCode == 1) {
                    EventBus.getDefault().post(new UpdateUiEvent());
                    LoginManager.getInstance().setUserLoginStatus(true);
                    iCallback.onSuccess("登录成功");
                } else {
                    iCallback.onFailed("登录失败");
                }
                // The reset to 0 is needed by the next certificate login, whose wait loop would
                // otherwise exit at once with this run's old result.
                mResultCode = 0;
            }
        });
    }

    /**
     * 注册或者取消注册推送
     * @param regID 注册id
     */
    private void regOrCancelWarning(final String regID) {
        RxJavaUtils<Integer> rxJavaUtils = new RxJavaUtils<>();
        rxJavaUtils.handleDataByThread(new RxScheduler<Integer>() {
            @Override
            public Integer doInThread() {
                QlgHqApp application = QlgHqApp.getInstance();
                // The push URL carries t fixed at 0, the current user as u, the given id as Id and
                // the value from getQsdm as J.
                String url = QlgHqApp.getInstance().url_PushMsg +
                        "?t=" + 0  +
                        "&u=" + UserManager.getInstance().getQl18User() +
                        "&Id=" + regID +
                        "&J=" + application.getQsdm();
                RequestFactory.getRequestManager().get(url, new IRequestCallback() {
                    @Override
                    public void onSuccess(String s) {
                        QlgLog.i(TAG, "reg device TOKEN success : " + s);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        QlgLog.i(TAG, "reg device TOKEN fail : " + throwable.toString());
                    }
                }, false);
                // Nothing waits for the request; its outcome is only logged, and doInUI ignores
                // the null result.
                return null;
            }

            @Override
            public void doInUI(Integer resultCode) {
            }
        });
    }

    /**
     * 跳转到股票详情
     * @param tranJson
     */
    private void entryStockDetail(Context context, QLTranJson tranJson) {
        StockInfo stockInfo = new StockInfo();
        Map<String,String> map = tranJson.getParameters();
        // Byte.parseByte throws NumberFormatException when market or zqlb is missing, not numeric,
        // or outside -128 to 127, for example "200". sendDataAsync catches it and calls onFailed.
        stockInfo.market = Byte.parseByte(map.get("market"));
        stockInfo.zqlb = Byte.parseByte(map.get("zqlb"));
        stockInfo.zqdm = map.get("zqdm");

        PageSwitchUtils.jumpToStockDetail(context, stockInfo);
    }

    private String assemblyUrl(QLTranJson tranJson) {
        StringBuilder url = new StringBuilder();
        // Only the base address depends on isTestEnvir; the query string is built the same way in
        // both environments.
        if (QlgHqApp.getInstance().isTestEnvir()) {
            url.append("https://test.stockservice.example/SecurityInterface/StockCorrelateQl18.ashx?");
        } else {
            url.append("https://www.stockservice.example/SecurityInterface/StockCorrelateQl18.ashx?");
        }
        int i = 0;
        int size = tranJson.getParameters().size();
        for (Map.Entry<String, String> entry : tranJson.getParameters().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            url.append(key).append("=").append(value);
            // No separator is added after the last entry, so parameters a=1 and b=2 give
            // "?a=1&b=2", in the map's iteration order. An empty map leaves the URL ending at "?".
            if (i != size - 1) {
                url.append("&");
            }
            i++;
        }
        QlgLog.i(TAG, "url--->" + url.toString());
        return url.toString();
    }

    private void loginGalleNor(final QL18UserResp resp) {
        if (resp == null) {
            return;
        }
        // The view is also stored in certView. It supplies MainUserID as the phone along with the
        // response's password. It maps LoginSuccess to 1 and both failure callbacks to -1, which
        // ends the wait loop in doCertLogin.
        certPresenter = new CertLoginPresenter(certView = new ICertView() {
            @Override
            public UserInfo getUserInfo() {
                UserInfo userInfo = new UserInfo();
                userInfo.phone = resp.getMainUserID();
                userInfo.password = resp.getPassword();
                return userInfo;
            }

            @Override
            public void LoginSuccess(HqLoginResponse loginResponse) {
                mResultCode = 1;
            }

            @Override
            public void certFail(String msg) {
                mResultCode = -1;
            }

            @Override
            public void HqLoginFail(String msg) {
                mResultCode = -1;
            }
        });
        // register comes before login, and doInUI later unregisters this same presenter.
        certPresenter.register();
        certPresenter.login();
    }

    /**
     * 同步发送数据
     * @param tranJson
     */
    public String sendDataSyncToJiayin(QLTranJson tranJson) {
        // Sends synchronously and returns the peer's reply; while no router is set, nothing is
        // sent and the result is an empty string.
        if (mRouterForObnonia != null) {
            String tranJsonStr = new Gson().toJson(tranJson);
            QlgLog.i(TAG, "tranJsonStr:" + tranJsonStr);
            return mRouterForObnonia.sendDataSync(tranJsonStr);
        }
        return "";
    }

    /**
     * 统计事件
     * @param subtype 二级分类
     */
    public void recordEventToNwd(String subtype) {
        // An empty code makes the two-argument form leave out the code key.
        recordEventToNwd(subtype, "");
    }

    /**
     * 统计事件
     * @param subtype 二级分类
     * @param code 代码
     */
    public void recordEventToNwd(String subtype, String code) {
        // Events are always tagged as from "obnonia" with type "event". The reply from
        // sendDataSyncToJiayin is discarded.
        QLTranJson tranJson = new QLTranJson();
        tranJson.setFrom("obnonia");
        tranJson.setType("event");
        Map<String, String> map = new HashMap<>();
        map.put("sub_type", subtype);
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        tranJson.setParameters(map);
        sendDataSyncToJiayin(tranJson);
    }
}
