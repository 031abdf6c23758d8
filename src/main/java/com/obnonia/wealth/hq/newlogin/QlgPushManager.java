/*
 * Starts and stops push notifications for the logged-in account, choosing by the app's push flag
 * between a self-run push connection and a third-party registration id. startPushService
 * subscribes this singleton to EventBus. For flag 1 it connects the self-run push with a stored or
 * newly built device id, and the connection-state event with state 1 later reports that id to the
 * server. For flag 2 the id is read at once and reported directly. The deviceId field is shared by
 * the start, event and cancel paths: cancelPush sends whatever id start left there and then clears
 * it.
 */
package com.obnonia.wealth.hq.newlogin;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.hq.presenter.Warning11Presenter;
import com.obnonia.wealth.hq.view.IWarningBaseView;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.push.QlgPushCnctStateEvent;
import com.gallenor.base.push.QlgPushResp;
import com.gallenor.base.router.QlgPushInitService;
import com.gallenor.base.router.QlgPushService;
import com.gallenor.base.utils.DeviceUtils;
import com.gallenor.base.utils.Foreground;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;
import com.fendarel.QLTranJson;

import garvira.niwodai.com.router.RouterForObnonia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class QlgPushManager {
    private static final String TAG = "QlgPushManager";
    private static QlgPushManager mInstance = null;
    private String deviceId;
    private Warning11Presenter mWarning11Presenter = null;

    /**
     * Lazily creates the one shared instance on first call; the EventBus subscription and deviceId
     * belong to this instance.
     */
    public static QlgPushManager getInstance() {
        if (mInstance == null) {
            mInstance = new QlgPushManager();
        }
        return mInstance;
    }

    /**
     * 启动推送服务
     */
    public void startPushService() {
        // Subscribes before any early return, so even with no account or with push off the
        // instance stays subscribed until cancelPush.
        register();
        // Without an account there is nothing to register the device under, so no push channel is
        // started.
        if (TextUtils.isEmpty(UserManager.getInstance().getQl18User())) {
            return;
        }
        // Flag 0 disables push, 1 selects the self-run connection and 2 the third-party id; any
        // other value starts nothing.
        int pushFlag = QlgHqApp.getInstance().getPushFlag();
        if (pushFlag == 0) {
            //推送关闭
            return;
        } else if (pushFlag == 1) {
            startSelfPush();
        } else if (pushFlag == 2) {
            startJPush();
        }
    }

    /**
     * 启动自营推送服务
     */
    private void startSelfPush() {
        // The device id is cached in preferences so it stays the same across launches; a new one
        // is built only when none is stored.
        deviceId = QLSpUtils.getInstance().getString("deviceid");
        if (TextUtils.isEmpty(deviceId)) {
            // Concatenates the Android ID and MAC address; if both are empty the result is empty,
            // a toast is shown and push is not started.
            String idSource = DeviceUtils.getAndroidID() + DeviceUtils.getMacAddress();
            if (TextUtils.isEmpty(idSource)) {
                ToastUtils.showToast(
                        QlgHqApp.getInstance().getContext(),
                        "当前获取设备ID失败,暂无推送功能");
                return;
            }
            // For example, an Android ID of "abc" and a MAC of "01:02" give "qlardabc01:02".
            deviceId = "qlard" + idSource;
            QLSpUtils.getInstance().putString("deviceid", deviceId);
        }
        QlgLog.i(TAG, "deviceId:" + deviceId);
        // The connection service is looked up through ARouter and may be absent, in which case
        // nothing connects; the server is told of the id only after this connection posts the
        // state 1 event.
        QlgPushInitService qlgPushInitService = ARouter.getInstance().navigation(QlgPushInitService.class);
        if (qlgPushInitService != null) {
            qlgPushInitService.connectObnoniaPush(
                    AddrUtils.ResaveAddr("addr_push", "PushIp"), deviceId);
        }
    }

    /**
     * 启动极光推送
     */
    private void startJPush() {
        // For broker code 10024 the registration id is requested through the router as JSON;
        // otherwise it is read from preferences.
        if (QlgHqApp.getInstance().getQsdm() == 10024) {
            QLTranJson qltranJson = new QLTranJson();
            qltranJson.setFrom("obnonia");
            qltranJson.setType("getPushJGRegId");
            // An empty reply, or one without the PushJGRegId key, leaves deviceId as it was.
            String str = RouterForObnonia.getInstance().getDataSync(new Gson().toJson(qltranJson));
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject jsObj = new JSONObject(str);
                    deviceId = jsObj.getString("PushJGRegId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            deviceId = QLSpUtils.getInstance().getString("jpush_regid");
        }
        // Called even with an empty id; regPushInfoToServer itself skips the requests in that
        // case.
        regPushInfoToServer(deviceId);
    }

    /**
     * 注销推送
     */
    public void cancelPush() {
        // Unsubscribes first, so a later connection event cannot report the device again while it
        // is being cancelled.
        unregister();
        int pushFlag = QlgHqApp.getInstance().getPushFlag();
        if (pushFlag == 1 || pushFlag == 2) {
            // If no id was set at start, the null value becomes the text "null" in the cancel URL.
            cancelPush(deviceId);
        }
        deviceId = null;
    }

    /**
     * 注销推送
     */
    private void cancelPush(String userId) {
        QlgPushInitService qlgPushInitService = ARouter.getInstance().navigation(QlgPushInitService.class);
        if (qlgPushInitService != null) {
            qlgPushInitService.closePush();
        }
        QlgHqApp app = QlgHqApp.getInstance();
        // The cancel request uses t=1, while regPushInfoToServer sends t=0; here J carries the
        // broker code from getQsdm.
        String url = app.url_PushMsg + "?t=1&u=" + UserManager.getInstance().getQl18User() + "&id=" + userId
                + "&J=" + app.getQsdm();

        // The result is only logged; a failed cancel is not retried.
        RequestFactory.getRequestManager().get(url, new IRequestCallback() {
            @Override
            public void onFailure(Throwable e) {
                QlgLog.i(TAG, "注销推送: " + e.toString());
            }

            @Override
            public void onSuccess(String result) {
                QlgLog.i(TAG, "注销推送: " + result);
            }
        });
    }

    /**
     * 将第三方推送的注册信息发送到服务端
     */
    private void regPushInfoToServer(String id) {
        // In securities warning mode the stored self-code account is used, the same value
        // UserManager.getQl18User returns in that mode.
        String user;
        if (QlgHqApp.getInstance().isSupportSecuritiesWarning) {
            user = QLSpUtils.getInstance().getString("qs_self_code_account");
        } else {
            user = UserManager.getInstance().getQl18User();
        }
        QlgLog.i(TAG, "push regID--->" + id + " user:" + user);

        // Both the id and the account are required; if either is missing only an error is logged.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(user)) {
            QlgLog.i(TAG, "send [150,11] 注册push DeviceID:" + id);
            // Created once and kept in the field; its result callback detaches and unregisters it,
            // and later calls still use this same object for connectReg.
            if (mWarning11Presenter == null) {
                mWarning11Presenter = new Warning11Presenter(new IWarningBaseView() {
                    @Override
                    public void showWarningResult(String result) {
                        if (mWarning11Presenter != null) {
                            mWarning11Presenter.detachView();
                            mWarning11Presenter.unregister();
                        }
                        QlgLog.i(TAG, "注册成功:" + result);
                    }
                });
            }
            // Registers over the warning channel, then separately over HTTP below; neither request
            // waits for the other.
            mWarning11Presenter.connectReg(id, user);

            // The HTTP J value comes from the ini file's broker code, while cancelPush uses
            // getQsdm.
            String j = QlgHqApp.getInstance().getMIniFile().ReadString("broker", "code", "");
            String url = QlgHqApp.getInstance().url_PushMsg + "?t=0&u=" + user + "&id=" + id + "&J=" + j;
            RequestFactory.getRequestManager().get(url, new IRequestCallback() {
                @Override
                public void onFailure(Throwable e) {
                    QlgLog.e(TAG, "web推送注册异常:" + e.toString());
                }

                @Override
                public void onSuccess(String result) {
                    QlgLog.i(TAG, "web推送注册:" + result);
                }
            });
        } else {
            QlgLog.e("注册id为空或ql18user为空");
        }
    }

    //********************************** 自营推送 *****************************************************

    /**
     * 自营推送连接状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QlgPushCnctStateEvent qlgPushCnctStateEvent) {
        // Only state 1, the device registered on the self-run push, reports the id to the server;
        // states 0, -1 and -2 are only logged.
        if (qlgPushCnctStateEvent == null) return;
        switch (qlgPushCnctStateEvent.state) {
            case 0:
                QlgLog.i(TAG, "自营推送连接成功...");
                break;
            case -1:
                QlgLog.i(TAG, "自营推送连接失败...");
                break;
            case 1:
                QlgLog.i(TAG, "自营推送设备注册成功...");
                regPushInfoToServer(deviceId);
                break;
            case -2:
                QlgLog.i(TAG, "自营推送设备注册失败...");
            default:
                break;
        }
    }

    /**
     * 自营推送接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QlgPushResp qlgPushResp) {
        if (qlgPushResp == null) return;
        // Messages arriving while the app is in the background are dropped rather than passed to
        // the handler.
        if (!Foreground.defaultInstance().isBackground()) {
            QlgLog.i(TAG, "自营推送接收msgid:" + qlgPushResp.msgid);
            QlgLog.i(TAG, "自营推送接收内容:" + qlgPushResp.payload);
            QlgPushService qlgPuhService = ARouter.getInstance().navigation(QlgPushService.class);
            if (qlgPuhService != null) {
                qlgPuhService.handleCustomPush(qlgPushResp);
            }
        }
    }

    /**
     * The isRegistered checks turn repeated calls into no-ops; EventBus throws if the same
     * subscriber registers twice.
     */
    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
