/*
 * Shows a push-message alert as a dialog-style screen and sends the user to whatever the message
 * points at. initData reads the alert from the intent extra "push_gg_msg", fills in the title and
 * text, copies the alert's ids into mMsgGuide and then calls reqInfo. reqInfo asks the server for
 * the message's action and keeps the parsed ExtrasContent in mMsgAction. When the positive button
 * is tapped, ClickSee reads mMsgAction: types 0 and 1 open a web page, and type 2 runs a named
 * native jump. If qlApp is null or the market connection is down, ClickSee hands mMsgGuide to the
 * splash screen instead. The request is asynchronous, so a tap that arrives before the reply finds
 * mMsgAction null and only closes the screen.
 */
package com.obnonia.wealth.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.PushMsgInfo;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.bean.jsonbean.PushMsgAction;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.main.PushSwitchEvent;
import com.obnonia.wealth.main.QlgSplashActivity;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.push.QlgPushResp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;

/**
 * Des:推送消息弹出框对话
 */
public class MsgDialogActivity extends BaseActivity {

    private static final String TAG = "MsgDialogActivity";

    @BindView(R2.id.title)
    TextView tvTitle;
    @BindView(R2.id.message)
    TextView tvMessage;
    @BindView(R2.id.negativeButton)
    TextView btnCancle;
    @BindView(R2.id.positiveButton)
    TextView btnSee;

    /**
     * Holds the message id, text and type ids copied from the alert; this object is what the
     * splash screen receives when the app has to start first.
     */
    PushMsgInfo mMsgGuide = new PushMsgInfo();
    /**
     * Stays null until reqInfo gets a reply with ResultCode 100 and a non-empty ExtrasContent;
     * while it is null, ClickSee opens nothing and just finishes.
     */
    PushMsgAction mMsgAction = null;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_view_dialog_msg;
    }

    @Override
    protected void initData() {
        // Default texts; the title is replaced below only when the alert carries a non-empty
        // msgTitle.
        tvTitle.setText("消息");
        btnCancle.setText("关闭");
        btnSee.setText("查看");
        try {
            // If the extra holds another type the cast throws, and if it is absent, reading
            // msgbean.msgTitle throws; in both cases the catch below keeps the defaults and
            // reqInfo is never called.
            Serializable dataBean = getIntent().getSerializableExtra("push_gg_msg");
            QlgPushResp.Alert msgbean = (QlgPushResp.Alert)dataBean;
            if (!TextUtils.isEmpty(msgbean.msgTitle)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(msgbean.msgTitle);
                // The title background follows the active skin: one drawable for the default skin
                // and the other for any other skin.
                tvTitle.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.dialog_title_bg : R.drawable.dialog_title_bg_black);
            }
            // A null or empty message is shown as an empty string.
            tvMessage.setText(!TextUtils.isEmpty(msgbean.message) ? msgbean.message : "");

            mMsgGuide.messageID = msgbean.messageid;
            mMsgGuide.message = msgbean.message;
            mMsgGuide.messageID = msgbean.messageid;
            mMsgGuide.messageType = msgbean.msgtypeid;
            mMsgGuide.submsgtypeid = msgbean.submsgtypeid;
            // Called last because the request URL is built from mMsgGuide.messageID, which must
            // already be set.
            reqInfo();
        } catch (Exception e) {
        }
    }

    // 请求推送消息结果
    private void reqInfo() {
        // For example, an id of 57 gives url_PushMsg + "?t=2&m=57".
        String url = QlgHqApp.getInstance().url_PushMsg + "?t=2&m=" + mMsgGuide.messageID;
        RequestFactory.getRequestManager().get(url, new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                QlgLog.d("reg msg success : " + result);
                if (!TextUtils.isEmpty(result)) {
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(result).getAsJsonObject();
                    // A missing ResultCode counts as 0, so only an explicit 100 lets the action be
                    // parsed.
                    int code = object.has("ResultCode") ? object.get("ResultCode").getAsInt() : 0;
                    // toString gives the element's JSON text, which Gson parses below; a missing
                    // key gives "" and is skipped by the check that follows.
                    String extraContent = object.has("ExtrasContent") ? object.get("ExtrasContent").toString() : "";
                    if (100 == code && !TextUtils.isEmpty(extraContent)) {
                        Gson gson = new Gson();
                        mMsgAction = gson.fromJson(extraContent, PushMsgAction.class);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure the error is only logged, and mMsgAction stays null.
                QlgLog.d("reg msg fail : " + t.toString());
            }
        });
    }

    @OnClick(R2.id.negativeButton)
    public void ClickClose() {
        finish();
    }

    @OnClick(R2.id.positiveButton)
    public void ClickSee() {
        // 需要打开的界面
        if (null != qlApp && NettyManager.getInstance().createHqNet().isConnect()) {
            if (mMsgAction != null) {
                // Type 0 opens the URL unchanged in CordovaWebViewActivity, titled "消息" with its
                // title bar hidden.
                if (0 == mMsgAction.type && !TextUtils.isEmpty(mMsgAction.url)) {// 打开网页
                    String url = mMsgAction.url;
                    Intent intent = new Intent(MsgDialogActivity.this, CordovaWebViewActivity.class);
                    intent.putExtra("title", "消息");
                    intent.putExtra("url", url);
                    intent.putExtra("isHideTitle", "1");
                    QlgLog.i(TAG, "url-->" + url);
                    startActivity(intent);
                } else if (1 == mMsgAction.type && !TextUtils.isEmpty(mMsgAction.url)) {// 加载h5页面，需要关闭当前界面
                    String url = mMsgAction.url;
                    // Inside this branch the check always holds, so the suffix is always added:
                    // "page.html" becomes "page.html?hb=1".
                    if (1 == mMsgAction.type) {
                        url += "?hb=1";
                    }
                    Intent intent;
                    // Both checks are needed because "https:" does not contain "http:". A URL with
                    // neither scheme is treated as relative: "page.html?hb=1" becomes
                    // "#page.html?hb=1" and opens in CordovaWebViewActivity.
                    if (-1 != url.indexOf("http:") || -1 != url.indexOf("https:")) {// 正常的网络连接
                        intent = new Intent(MsgDialogActivity.this, WebViewActivity.class);
                    } else {// 正常跳转相对地址(以#号开始)
                        intent = new Intent(MsgDialogActivity.this, CordovaWebViewActivity.class);
                        url = "#" + url;
                    }
                    intent.putExtra("title", "消息");
                    intent.putExtra("url", url);
                    intent.putExtra("isHideTitle", "1");
                    QlgLog.i(TAG, "url-->" + url);
                    startActivity(intent);
                } else if (2 == mMsgAction.type && !TextUtils.isEmpty(mMsgAction.plugin)) {// 原生跳转
                    String plugin = mMsgAction.plugin;
                    // Starts empty, so a missing or unparsable params leaves a length of 0, and
                    // goDetails then does nothing.
                    JSONArray arrParam = new JSONArray();
                    try {
                        if (mMsgAction.params != null) {
                            // params is turned back into text and parsed again; only text that
                            // forms a JSON array gets through.
                            String strParam = mMsgAction.params.toString();
                            arrParam = new JSONArray(strParam);
                        }
                    } catch (JSONException e) {
                        QlgLog.e(e.toString());
                    }

                    if ("goSelfHq".equals(plugin)) {// 策略行情
                        // goSelfHq, goHK and goUS post a sticky PushSwitchEvent with 2, 1 and 3;
                        // because the event is sticky, a subscriber that registers later still
                        // receives it.
                        EventBus.getDefault().postSticky(new PushSwitchEvent(2));// 行情栏切回策略行情
                    } else if (TextUtils.equals(plugin, "goHq")) {
                        // goHq, goBK, goZJJL, goGZQH and goQQZS each build a StockCfgInfo from a
                        // label, market, stockType and sort field and open the list page with it.
                        StockCfgInfo _info = new StockCfgInfo();
                        _info.label = "涨跌排行";
                        _info.market = 100;
                        _info.stockType = 2;
                        _info.sortFiled = 23;
                        PageUtils.enterListPage(mContext, _info);
                    } else if (TextUtils.equals(plugin, "goBK")) {
                        StockCfgInfo _info = new StockCfgInfo();
                        _info.label ="热门板块";
                        _info.market = 9;
                        _info.stockType = 0;
                        _info.sortFiled = 23;
                        PageUtils.enterListPage(mContext, _info);
                    } else if (TextUtils.equals(plugin, "goZJJL")) {
                        StockCfgInfo _info = new StockCfgInfo();
                        _info.label ="资金流向";
                        _info.market = 100;
                        _info.stockType = 2;
                        _info.sortFiled = 111;
                        PageUtils.enterListPage(mContext, _info);
                    } else if (TextUtils.equals(plugin, "goHK")) {
                        EventBus.getDefault().postSticky(new PushSwitchEvent(1));
                    } else if (TextUtils.equals(plugin, "goGZQH")) {
                        StockCfgInfo _info = new StockCfgInfo();
                        _info.label ="股指期货";
                        _info.market = 4;
                        _info.stockType = 40;
                        _info.sortFiled = 0;
                        PageUtils.enterListPage(mContext, _info);
                    } else if (TextUtils.equals(plugin, "goQQZS")) {
                        StockCfgInfo _info = new StockCfgInfo();
                        _info.label ="全球指数";
                        _info.market = 10;
                        _info.stockType = 1;
                        _info.sortFiled = 0;
                        PageUtils.enterListPage(mContext, _info);
                    } else if (TextUtils.equals(plugin, "goNews")) {
                        // goNews posts a sticky BackPreEvent(3).
                        EventBus.getDefault().postSticky(new BackPreEvent(3));
                    } else if (TextUtils.equals(plugin, "goUS")) {
                        int result = HqPermAuth.handle_ushq_permission(mContext);
                        // A result of 0 opens the login page and 2 switches tabs; any other result
                        // does nothing.
                        if (0 == result) {// 没有登录
                            PageUtils.enterHqLoginPage(mContext);
                        } else if (2 == result) {
                            EventBus.getDefault().postSticky(new PushSwitchEvent(3));
                        }
                    } else if (TextUtils.equals(plugin, "goDetails")) {
                        // Needs at least a code and a market; the type is optional and defaults to
                        // "0". For example, ["A1","5"] opens code A1 with market 5 and type 0.
                        if (arrParam.length() >= 2) {
                            String code;
                            String market;
                            String type;
                            try {
                                code = arrParam.getString(0);
                                market = arrParam.getString(1);
                                type = arrParam.optString(2, "0");
                                PageSwitchUtils
                                    .jumpToStockDetail(MsgDialogActivity.this, "", code, Integer.parseInt(market), Integer.parseInt(type));
                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {// 待代开启应用
            // When the app is not ready, the splash screen receives mMsgGuide under
            // "pushmsg_info".
            Intent intent = new Intent(mContext, QlgSplashActivity.class);
            intent.putExtra("pushmsg_info", mMsgGuide);
            startActivity(intent);
        }

        // Runs on every path, so the dialog closes whether or not anything was opened.
        finish();
    }

}
