/*
 * Receives calls from the web layer through Cordova's execute and chooses a branch by the action
 * name. Most actions only post a CordovaSwitchEvent on the default EventBus, carrying a numeric
 * code and sometimes the raw args, and leave the rest to a subscriber elsewhere; these branches
 * return true without answering the callback. Query and payment actions answer the
 * CallbackContext. getSkin and getUserInfo answer at once. Other actions answer later from a
 * WarnDataManager, search, dictionary or AliPayUtils callback. wxPay instead parks the callback in
 * a static field. Unknown actions return false.
 */
package org.apache.cordova.myplugin;

import android.text.TextUtils;
import android.util.Log;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.bean.NetChangeEvent;
import com.obnonia.wealth.common.thirdpay.ThirdPayUtils;
import com.obnonia.wealth.common.thirdpay.WXPayUtils;
import com.obnonia.wealth.common.thirdpay.WxPayResp;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.SearchStockManager;
import com.obnonia.wealth.hq.utils.WarnDataManager;
import com.obnonia.wealth.main.CordovaSwitchEvent;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.thirdpay.AliPayUtils;
import com.gallenor.base.thirdpay.IPayCallback;
import com.gallenor.base.utils.QLSpUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPlugin extends CordovaPlugin {
    private static final String AMAZON_DEVICE = "Amazon";
    private static final String AMAZON_PLATFORM = "amazon-fireos";
    private static final String ANDROID_PLATFORM = "Android";
    public static final String TAG = "MyPlugin";
    public static String platform;
    public static String uuid;
    private String searchKey;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    public void contract() {
        Log.d("数据", "mm");
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Each call is logged with its action, arguments and callback before the branch is chosen;
        // action names are matched case-sensitively and only the first matching branch runs.
        QlgLog.i(TAG, "action:" + action + " args:" + args.toString() + callbackContext.toString());
        // Navigation branches differ only in the code passed to CordovaSwitchEvent; the codes do
        // not follow the branch order, so look a code up by its action.
        if ("goSelfHq".equals(action)) {
            EventBus.getDefault().post(new CordovaSwitchEvent(0));
        } else if (TextUtils.equals(action, "goHq")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(1));
        } else if (TextUtils.equals(action, "goBK")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(2));
        } else if (TextUtils.equals(action, "goZJJL")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(3));
        } else if (TextUtils.equals(action, "goHK")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(4));
        } else if (TextUtils.equals(action, "goGZQH")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(5));
        } else if (TextUtils.equals(action, "goQQZS")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(6));
        } else if (TextUtils.equals(action, "goNews")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(7));
        } else if (TextUtils.equals(action, "goUS")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(8));
        } else if (TextUtils.equals(action, "goLogin")) {
            // The login event is posted only when no user is logged in; when a user is already
            // logged in nothing is posted, yet true is still returned.
            boolean userLogin = LoginManager.getInstance().isUserLogin();
            if (!userLogin) { //判断登录状态
                EventBus.getDefault().post(new CordovaSwitchEvent(9, args));
            }
        } else if (TextUtils.equals(action, "goQSLogin")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(35, args));
        } else if (TextUtils.equals(action, "goMine")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(17, args));
        } else if (TextUtils.equals(action, "goDetails")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(10, args));
        } else if (TextUtils.equals(action, "goLHBDetails")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(34, args));
        } else if (TextUtils.equals(action, "logout")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(14));
        } else if (TextUtils.equals(action, "getSkin")) {
            // Answered synchronously: "white" while the default skin is active, "black" for any
            // other skin.
            callbackContext.success(SkinManager.getInstance().isDefaultSkin() ? "white" : "black");
        } else if (TextUtils.equals(action, "getUserInfo")) { //获取用户信息
            // With this flag set, the user id comes from the stored qs_self_code_account value
            // whatever the login state, and the other three fields are empty strings.
            if (QlgHqApp.getInstance().isSupportSecuritiesWarning) {
                JSONObject userInfo = new JSONObject();
                String securitiesWarningId = QLSpUtils.getInstance().getString("qs_self_code_account");
                userInfo.put("u", securitiesWarningId);
                userInfo.put("p", "");
                userInfo.put("imageUrl", "");
                userInfo.put("n", "");
                callbackContext.success(userInfo);
            } else {
                // The reply always carries the four keys u, p, imageUrl and n. p and n are always
                // empty; u and imageUrl are filled only for a logged-in user.
                JSONObject userInfo = new JSONObject();
                boolean userLogin = LoginManager.getInstance().isUserLogin();
                if (userLogin) {
                    String username = SecurePrefManager.getInstance().getString("username");
                    String headImgUrl = UserManager.getInstance().getHeadImgUrl();
                    userInfo.put("u", username);
                    userInfo.put("p", "");
                    // A null or empty head image URL is sent as "" so the key always holds a
                    // string.
                    userInfo.put("imageUrl", TextUtils.isEmpty(headImgUrl) ? "" : headImgUrl);
                    userInfo.put("n", "");
                } else {
                    userInfo.put("u", "");
                    userInfo.put("p", "");
                    userInfo.put("imageUrl", "");
                    userInfo.put("n", "");
                }
                callbackContext.success(userInfo);
            }
        } else if (TextUtils.equals(action, "getStockInfo")) {
            // Needs exactly three args in the order [market, zqlb, zqdm]; only indexes 0 and 2 are
            // read here. With any other length nothing is requested and the callback is never
            // answered, but true is still returned.
            if (args != null && args.length() == 3) {
                String zqdm = args.getString(2);
                int market = args.getInt(0);
                // WarnDataManager answers later through this CallBack. Success JSON is forwarded
                // unchanged, and an error is reported with an empty message. callbackContext is
                // final so the anonymous class can capture it.
                WarnDataManager.getInstance().getStockInfo(zqdm, market, new WarnDataManager.CallBack() {
                    @Override
                    public void success(JSONObject result) {
                        QlgLog.i(TAG, "getStockInfo--->callback:" + result.toString());
                        callbackContext.success(result);
                    }

                    @Override
                    public void error() {
                        QlgLog.i(TAG, "getStockInfo--->callback error");
                        callbackContext.error("");
                    }
                });
            }
        } else if (TextUtils.equals(action, "getStockEWInfo")) {
            if (args != null && args.length() == 3) {
                StockInfo stockInfo = new StockInfo();
                // market and zqlb are narrowed to byte, so an int outside -128..127 wraps; for
                // example 300 becomes 300 - 256 = 44.
                stockInfo.market = (byte) args.getInt(0);
                stockInfo.zqlb = (byte) args.getInt(1);
                stockInfo.zqdm = args.getString(2);
                WarnDataManager.getInstance().getStockEWInfo(stockInfo, new WarnDataManager.CallBack() {
                    @Override
                    public void success(JSONObject result) {
                        QlgLog.i(TAG, "getStockEWInfo--->callback:" + result.toString());
                        callbackContext.success(result);
                    }

                    @Override
                    public void error() {
                        QlgLog.i(TAG, "getStockEWInfo--->callback error");
                        callbackContext.error("");
                    }
                });
            }
        } else if (TextUtils.equals(action, "setStockEWInfo")) {
            // Needs exactly one arg, the code string; any other length leaves the callback
            // unanswered.
            if (args != null && args.length() == 1) {
                String code = args.getString(0);
                WarnDataManager.getInstance().setStockEWInfo(code, new WarnDataManager.CallBack() {
                    @Override
                    public void success(JSONObject result) {
                        QlgLog.i(TAG, "setStockEWInfo--->callback:" + result.toString());
                        callbackContext.success(result);
                    }

                    @Override
                    public void error() {
                        QlgLog.i(TAG, "setStockEWInfo--->callback error");
                        callbackContext.error("");
                    }
                });
            }
        } else if (TextUtils.equals(action, "getAllStockEWInfo")) {
            // Takes no args; every result or error comes back through the same callback.
            WarnDataManager.getInstance().getAllStockEWInfo(new WarnDataManager.CallBack() {
                @Override
                public void success(JSONObject result) {
                    QlgLog.i(TAG, "getAllStockEWInfo--->callback:" + result.toString());
                    callbackContext.success(result);
                }

                @Override
                public void error() {
                    QlgLog.i(TAG, "getAllStockEWInfo--->callback error");
                    callbackContext.error("");
                }
            });
        } else if (TextUtils.equals(action, "getStockName")) {
            // The whole args array is passed through. CallBack2 delivers a JSONArray on success
            // rather than a JSONObject.
            if (args != null) {
                WarnDataManager.getInstance().getStockName(args, new WarnDataManager.CallBack2() {
                    @Override
                    public void success(JSONArray result) {
                        QlgLog.i(TAG, "getStockName--->callback:" + result.toString());
                        callbackContext.success(result);
                    }

                    @Override
                    public void error() {
                        QlgLog.i(TAG, "getStockName--->callback error");
                        callbackContext.error("");
                    }
                });
            }
        } else if (TextUtils.equals(action, "deleteStockEWInfo")) {
            // Uses the same [market, zqlb, zqdm] layout as getStockInfo, and again ignores index
            // 1.
            if (args != null && args.length() == 3) {
                String zqdm = args.getString(2);
                int market = args.getInt(0);
                WarnDataManager.getInstance().deleteStockEWInfo(zqdm, market, new WarnDataManager.CallBack() {
                    @Override
                    public void success(JSONObject result) {
                        QlgLog.i(TAG, "deleteStockEWInfo--->callback:" + result.toString());
                        callbackContext.success(result);
                    }

                    @Override
                    public void error() {
                        QlgLog.i(TAG, "deleteStockEWInfo--->callback error");
                        callbackContext.error("");
                    }
                });
            }
        } else if (TextUtils.equals(action, "goThirdLogin")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(13, args));
        } else if (TextUtils.equals(action, "quitView") || TextUtils.equals(action, "quitPopView")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(11));
        } else if (TextUtils.equals(action, "goUrl")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(12, args));
        } else if (TextUtils.equals(action, "goUrlNewWindow")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(16, args));
        } else if (TextUtils.equals(action, "goWarning")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(23, args));
        } else if (TextUtils.equals(action, "playfinish")) {
            // The event is posted first. Then, if args exist, [market, zqdm, int] is read and
            // JcxfUtils asks for the tryout status of that stock. A shorter array makes getInt or
            // getString throw JSONException, which leaves execute after the event has already been
            // posted.
            EventBus.getDefault().post(new CordovaSwitchEvent(38, args));
            if (args != null) {
                StockInfo stockInfo = new StockInfo();
                stockInfo.market = (byte) args.getInt(0);
                stockInfo.zqdm = args.getString(1);
                JcxfUtils.requestTryoutStatus(args.getInt(2), stockInfo);
            }
        } else if (TextUtils.equals(action, "setMCAEvent")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(30, args));
        } else if (TextUtils.equals(action, "goUrljsBridge")) { //jsBridge协议打开url
            EventBus.getDefault().post(new CordovaSwitchEvent(31, args));
        } else if (TextUtils.equals(action, "searchStock")) {
            // Posts the event and also gives args and callbackContext to SearchStockManager, which
            // answers the callback itself.
            EventBus.getDefault().post(new CordovaSwitchEvent(24, args));
            SearchStockManager.getInstance().requestSearch(args, callbackContext);
        } else if (TextUtils.equals(action, "infosearchStock")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(36, args));
            // Only the first arg is used as the key. This local variable hides the searchKey
            // field, which stays untouched. SqlStockDictManager answers the callback.
            String searchKey = args.getString(0);
            SqlStockDictManager.getInstance().queryDictSpecify(searchKey, callbackContext);
        } else if (TextUtils.equals(action, "goSearch")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(15));
        } else if (TextUtils.equals(action, "goShare")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(25, args));
        } else if (TextUtils.equals(action, "wxPay")) {
            if (args != null) {
                // The order JSON must sit at index 0. WxPayResp parses it, and the parsed object
                // is kept in the static ThirdPayUtils.mWxPayResp, shared with whatever code reads
                // it later.
                JSONObject wxPayJson = args.getJSONObject(0);
                QlgLog.i(TAG, "wxPayJson:" + wxPayJson.toString());
                WxPayResp wxPayResp = new WxPayResp(wxPayJson);
                ThirdPayUtils.mWxPayResp = wxPayResp;
                new WXPayUtils.WXPayBuilder()
                        .setAppId(wxPayResp.appid)
                        .setPartnerId(wxPayResp.partnerid)
                        .setPrepayId(wxPayResp.PrepayId)
                        .setPackageValue(wxPayResp.packageValue)
                        .setNonceStr(wxPayResp.noncestr)
                        .setTimeStamp(wxPayResp.timestamp)
                        .setSign(wxPayResp.sign)
                        .build()
                        .toWXPayNotSign(ThirdPayUtils.mActivity, wxPayResp.appid);
                // The callback is not answered here. It is stored in the static
                // ThirdPayUtils.mCallbackContext after the payment request is launched, so the
                // reply depends on code that reads that field. Each new wxPay call overwrites both
                // static fields.
                ThirdPayUtils.mCallbackContext = callbackContext;
            }
        } else if (TextUtils.equals(action, "aliPay")) {
            if (args != null) {
                JSONObject aliPayJson = args.getJSONObject(0);
                QlgLog.i(TAG, "aliPayJson:" + aliPayJson);
                // All four keys are read with getString, so if one is missing a JSONException is
                // thrown before payment starts. Only sign goes to alipay_v2; the other three are
                // echoed back in the result.
                String payType = aliPayJson.getString("payType");
                String orderId = aliPayJson.getString("orderId");
                String tradeNo = aliPayJson.getString("tradeNo");
                String sign = aliPayJson.getString("sign");
                AliPayUtils.getInstance().alipay_v2(sign, new IPayCallback() {
                    @Override
                    public void onResult(String resultCode) {
                        // The try/catch is needed because JSONObject.put declares JSONException
                        // and onResult cannot rethrow it. The reply pairs the result code with the
                        // echoed order fields.
                        try {
                            JSONObject result = new JSONObject();
                            result.put("resultCode", resultCode);
                            result.put("payType", payType);
                            result.put("orderId", orderId);
                            result.put("tradeNo", tradeNo);
                            QlgLog.i(TAG, "aliPay callback--->" + result.toString());
                            callbackContext.success(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (TextUtils.equals(action, "goSYSSET")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(18, args));
        } else if (TextUtils.equals(action, "reRzLogin")) {
            // Resets the app's last login state to false, then posts NetChangeEvent(true) instead
            // of a CordovaSwitchEvent.
            QlgHqApp.getInstance().setLastLoginState(false);
            EventBus.getDefault().post(new NetChangeEvent(true));
        } else if (TextUtils.equals(action, "goGeneral")) {
            EventBus.getDefault().post(new CordovaSwitchEvent(40, args));
        } else if (TextUtils.equals(action, "goUrlPushNewWindow")) {     //推送打开新webView
            EventBus.getDefault().post(new CordovaSwitchEvent(41, args));
        } else if (TextUtils.equals(action, "contract")) { //不做处理
        } else if (TextUtils.equals(action, "fastTrade")) {  //急速交易通道
            // fastTrade and shareDetail both post code 42 with their args.
            EventBus.getDefault().post(new CordovaSwitchEvent(42, args));
        } else if (TextUtils.equals(action, "shareDetail")) { //分享明细
            String p = "";
            if (args != null) {
                // The first arg is converted to a string and trimmed before it is stored under
                // sy_gou_gu. A JSON null element becomes the text "null", and an empty array
                // throws JSONException. With null args an empty string is stored.
                p = String.valueOf(args.get(0)).trim();
            }
            QLSpUtils.getInstance().putString("sy_gou_gu", p);
            EventBus.getDefault().post(new CordovaSwitchEvent(42, args));
        } else {
            // false tells Cordova the action is not handled by this plugin.
            return false;
        }
        // true means only that the action was recognised; whether and when the callback is
        // answered depends on the branch taken.
        return true;
    }
}
