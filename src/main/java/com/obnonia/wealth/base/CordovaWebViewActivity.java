/*
 * Hosts a Cordova web page in a screen with its own title bar, and turns navigation requests from
 * that page into native screen changes. initData reads the title, the hide flag and the URL from
 * the launching intent. It then builds a Cordova web view around the layout's SystemWebView, puts
 * the configured launch URL in front of relative URLs, and loads the page. While the activity
 * lives it is subscribed to the default EventBus. onEvent maps each CordovaSwitchEvent type to a
 * list page, login, stock detail, sharing or another web page, and some types also finish this
 * screen. onDestroy unsubscribes and tears the web view down.
 */
package com.obnonia.wealth.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.event.AutoLoginEvent;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SearchStockManager;
import com.obnonia.wealth.main.CordovaSwitchEvent;
import com.obnonia.wealth.main.QlgMineActivity;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.QlgSocialService;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.QLSpUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * description: CordovaActivity页面
 */

public class CordovaWebViewActivity extends BaseActivity implements CordovaInterface {
    private static final String TAG = CordovaWebViewActivity.class.getSimpleName();
    /**
     * Title shown in the bar. It comes from the intent and replaces the title the page itself
     * reports.
     */
    private String pageTitle = "";
    /**
     * Set to true when the intent's isHideTitle extra equals "0", ignoring case. The bar then
     * stays hidden.
     */
    private boolean isHideTitle = false;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_cordova_webview;
    }

    @Override
    protected void initData() {
        // Subscribes before the intent check below, so the subscription exists even if that check
        // returns early. onDestroy undoes it.
        register();

        if (getIntent() == null) {
            return;
        }
        // Must be set before the getActivity() calls below, because getActivity reads this
        // reference and the reference starts out null.
        mActivityRef = new WeakReference<>(this);
        pageTitle = getIntent().getStringExtra("title");
        // Only the value "0" hides the bar. An empty string or any other value keeps it visible.
        if (getIntent().getStringExtra("isHideTitle").equalsIgnoreCase("0")) {
            isHideTitle = true;
        }
        // The first child of the content frame is the inflated layout. It holds the SystemWebView
        // that the Cordova engine wraps.
        ViewGroup mainView = (ViewGroup) findViewById(android.R.id.content);
        View webViewLayout = mainView.getChildAt(0);
        systemWebView = (SystemWebView) webViewLayout.findViewById(R.id.cordovaWebView);
        SystemWebViewEngine engine = new SystemWebViewEngine(systemWebView);
        myWebView = new CordovaWebViewImpl(engine);
        String packageName = getActivity().getPackageName();
        final PackageManager pm = getActivity().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // Remote WebView debugging is turned on only for debuggable builds, and only from API
            // 19, where the call exists. A failed package lookup just prints the stack trace and
            // skips this step.
            if (0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isHideTitle) {
            rlTitle.setVisibility(View.GONE);
        }

        // Config is parsed once per process. Later instances reuse its plugin entries, preferences
        // and launch URL.
        if (Config.parser == null) {
            Config.init(this);
        }
        String url = getIntent().getStringExtra("url");

        // The web view gets its own CordovaInterfaceImpl built around this activity. It does not
        // use this class's CordovaInterface methods.
        myWebView.init(new CordovaInterfaceImpl(getActivity()), Config.parser.getPluginEntries(), Config.parser.getPreferences());
        // A URL that contains neither http: nor https: is treated as relative to the launch URL.
        // For example, "#/news" becomes the launch URL followed by "#/news", while an absolute
        // https address loads unchanged.
        if (-1 == url.indexOf("http:") && -1 == url.indexOf("https:")) {
            url = Config.parser.getLaunchUrl() + url;
        }

        myWebView.loadUrl(url);
        // Each time the page reports a title, the bar shows the intent's title instead and reveals
        // the back button. When hiding was requested, the bar is set to gone again.
        SystemWebChromeClient chromeClient = new SystemWebChromeClient(engine) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!isHideTitle) {
                    tvTitle.setText(pageTitle);
                    rlTitle.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    rlTitle.setVisibility(View.GONE);
                }
            }
        };
        systemWebView.setWebChromeClient(chromeClient);
    }

    /**
     * Weak reference to this activity, read by getActivity.
     */
    private Reference<CordovaWebViewActivity> mActivityRef = null;

    /**
     * Stays null until initData builds it, which is why onDestroy checks it before teardown.
     */
    CordovaWebView myWebView;
    SystemWebView systemWebView;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaPreferences preferences;


    /**
     * Guarded because EventBus throws when the same subscriber registers twice.
     */
    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Also releases the SearchStockManager singleton's registration, together with this activity's
     * EventBus subscription.
     */
    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SearchStockManager.getInstance().unregister();
    }

    /**
     * 接收H5发过来的点击事件信息
     *
     * @param event H5页面点击跳转事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CordovaSwitchEvent event) {
        // Runs on the main thread, so each branch may start activities or finish directly. Types
        // not listed here, and type 24, do nothing.
        int type = event.getType();
        QlgLog.i(TAG, "type:" + type);

        switch (type) {
            // Cases 6, 3, 1, 2 and 5 all open the same kind of list page. They differ only in
            // label, market, stock type and sort field.
            case 6://全球指数
                StockCfgInfo mGlobalCfg = new StockCfgInfo();
                mGlobalCfg.label = "全球指数";
                mGlobalCfg.market = 10;
                mGlobalCfg.stockType = 1;
                mGlobalCfg.sortFiled = 0;
                PageUtils.enterListPage(mContext, mGlobalCfg);
                break;

            case 3://资金流向
                StockCfgInfo gupiaoZijin = new StockCfgInfo();
                gupiaoZijin.label = "资金流向";
                gupiaoZijin.market = 100;
                gupiaoZijin.stockType = 2;
                gupiaoZijin.sortFiled = 111;
                PageUtils.enterListPage(mContext, gupiaoZijin);
                break;
            case 1://涨跌排行
                StockCfgInfo gupiaoRise = new StockCfgInfo();
                gupiaoRise.label = "涨跌排行";
                gupiaoRise.market = 100;
                gupiaoRise.stockType = 2;
                gupiaoRise.sortFiled = 23;
                PageUtils.enterListPage(mContext, gupiaoRise);
                break;
            case 2://热门板块
                StockCfgInfo hotClass = new StockCfgInfo();
                hotClass.label = "热门板块";
                hotClass.market = 9;
                hotClass.stockType = 0;
                hotClass.sortFiled = 23;
                PageUtils.enterListPage(mContext, hotClass);
                break;
            // A permission result of 0 sends the user to the quote login. Any other value posts a
            // sticky BackPreEvent(1), which stays available to subscribers that register later.
            case 4://登录
                if (HqPermAuth.handle_hkhq_permission(mContext) == 0) {
                    PageUtils.enterHqLoginPage(mContext);
                } else {

                    EventBus.getDefault().postSticky(new BackPreEvent(1));
                }
                break;
            // Unlike case 4, only results 0 and 2 lead to an action here. Any other result does
            // nothing.
            case 8://美股行情权限
                int usPermission = HqPermAuth.handle_ushq_permission(mContext);
                if (usPermission == 0) {
                    PageUtils.enterHqLoginPage(mContext);
                } else if (usPermission == 2) {
                    EventBus.getDefault().postSticky(new BackPreEvent(2));
                }
                break;
            // Opens login and closes this page, so coming back from login does not return here.
            case 9://重新登录
                PageUtils.enterHqLoginPage(mContext);
                finish();
                break;
            // Expects [code, market, side]. Market and side are cast to int, so the page must send
            // them as JSON numbers. With fewer than three args nothing happens.
            case 10://个股详情
                JSONArray detailArgs = event.getArgs();
                if (detailArgs != null && detailArgs.length() >= 3) {
                    try {
                        String code = (String) detailArgs.get(0);
                        int market = (int) detailArgs.get(1);
                        int side = (int) detailArgs.get(2);
                        PageSwitchUtils.jumpToStockDetail(this, "", code, market, side);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 11:
                finish();
                break;
            // Posts the credentials as a sticky AutoLoginEvent, marks the user as logged out and
            // closes the page. If the args are missing or short, the event is still posted, with
            // an empty username and password.
            case 13://退出登录 不跳行情登录
                JSONArray logoutArgs = event.getArgs();
                String username = "";
                String pwd = "";
                if (logoutArgs != null && logoutArgs.length() >= 2) {
                    try {
                        username = (String) logoutArgs.get(0);
                        pwd = (String) logoutArgs.get(1);
                        Log.i("CordovaWebView : ", "username [" + username + "]");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                EventBus.getDefault().postSticky(new AutoLoginEvent(username, pwd));
                LoginManager.getInstance().setUserLoginStatus(false);
                finish();
                break;
            // The third arg picks the statistic: 1, 2 and 3 each report their own event id, used
            // as both id and label, and other values report nothing. With fewer than three args
            // getInt throws JSONException, which is only logged.
            case 38:
                //广告图标点击统计
                JSONArray collArgs1 = event.getArgs();
                if (collArgs1 != null) {
                    try {
                        int status = collArgs1.getInt(2);
                        String eventID = "";
                        switch (status) {
                            case 1:
                                eventID = "touchqlcxadicon";
                                QlStatService.onEvent(mContext, eventID, eventID);
                                break;
                            case 2:
                                eventID = "touchdbjjadicon";
                                QlStatService.onEvent(mContext, eventID, eventID);
                                break;
                            case 3:
                                eventID = "touchzllnadicon";
                                QlStatService.onEvent(mContext, eventID, eventID);
                                break;

                        }
                    } catch (JSONException e) {
                        QlgLog.e(TAG, "JSONException:" + e.toString());
                    }
                }
                break;
            // Expects [code, marketTypeString, side]. The market type string is mapped before the
            // jump: "1" gives 2, "2" or "5" give 3, "6" gives 4, "7" gives 20, and anything else
            // keeps 1. For example, ["X","5",1] opens the detail page with market 3.
            case 34:
                JSONArray collArgs2 = event.getArgs();
                if (collArgs2 != null && collArgs2.length() >= 3) {
                    try {
                        String code = (String) collArgs2.get(0);
                        String markettype = (String) collArgs2.get(1);
                        int typeVaule = 1;
                        int marketVaule = Integer.parseInt(markettype);
                        switch (marketVaule) {
                            case 1:
                                typeVaule = 2;
                                break;
                            case 2:
                            case 5:
                                typeVaule = 3;
                                break;
                            case 6:
                                typeVaule = 4;
                                break;
                            case 7:
                                typeVaule = 20;
                                break;
                            default:
                                break;
                        }
                        int side = (int) collArgs2.get(2);
                        PageSwitchUtils.jumpToStockDetail(this, "", code, typeVaule, side);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Opens the trading route only when no account string is stored under this key.
            case 35:
                if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("qs_self_code_account"))) {
                    ARouter.getInstance().build("/tradestock_Activity/main").navigation();
                }
                break;
            case 15:
                //查找代码
                startActivity(new Intent(this, QLSearchCodeActivity.class));

                break;
            // Args are [url, title, optional hide flag]. A relative URL opens another instance of
            // this activity, which adds the launch URL in front. An absolute URL opens
            // WebViewActivity, unless it contains '#'. The flag defaults to empty, so the new page
            // shows its title bar.
            case 16:
                JSONArray collArgs = event.getArgs();
                if (collArgs != null && collArgs.length() >= 2) {
                    try {
                        String url = (String) collArgs.get(0);
                        String title = (String) collArgs.get(1);
                        String isHideTitle = "";
                        if (collArgs.length() > 2) {
                            isHideTitle = (String) collArgs.get(2);
                        }

                        Intent newsIntent;
                        if (-1 == url.indexOf("http:") && -1 == url.indexOf("https:")) {
                            newsIntent = new Intent(CordovaWebViewActivity.this, CordovaWebViewActivity.class);
                        } else {
                            if (-1 != url.indexOf("#")) {
                                // Leaves onEvent entirely, not just the switch, so nothing is
                                // opened.
                                return;
                            }
                            newsIntent = new Intent(CordovaWebViewActivity.this, WebViewActivity.class);
                        }
                        newsIntent.putExtra("title", title);
                        newsIntent.putExtra("url", url);
                        newsIntent.putExtra("isHideTitle", isHideTitle);
                        QlgLog.i(TAG, "url-->" + url);
                        startActivity(newsIntent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 17:
                PageUtils.enterPage(mContext, QlgMineActivity.class);
                break;

            // Users who are not logged in go to the login page instead of the rule page.
            case 23:
                //设置盘中预警规则
                if (!LoginManager.getInstance().isUserLogin()) {
                    PageUtils.enterHqLoginPage(mContext);
                } else {
                    PageUtils.openUrlPage(mContext, null, "#/warning/setting", true);
                }
                break;
            case 24:
                break;
            // Fields are filled by argument count. Two or more args give title and text; exactly
            // three also give the QR text; exactly four give QR text and share type. Five or more
            // leave QR text and share type empty. Sharing is skipped when the router returns no
            // QlgSocialService.
            case 25://分享
                JSONArray collArgs3 = event.getArgs();
                try {
                    String title = "";
                    String text = "";
                    String qrCodeText = "";
                    String shareType = "";
                    if (collArgs3.length() >= 2) {
                        title = collArgs3.getString(0);
                        text = collArgs3.getString(1);

                    }
                    if (collArgs3.length() == 3) {
                        qrCodeText = collArgs3.getString(2);
                    } else if (collArgs3.length() == 4) {
                        qrCodeText = collArgs3.getString(2);
                        shareType = collArgs3.getString(3);
                    }


                    QlgSocialService qlgSocialService = ARouter.getInstance().navigation(QlgSocialService.class);
                    if (qlgSocialService != null) {
                        qlgSocialService.entrySharePage(this, title, text, qrCodeText, shareType);
                    }
                } catch (JSONException e) {
                    QlgLog.e(TAG, "JSONException:" + e.toString());
                }
                break;
            case 5://股指期货
                StockCfgInfo guzhi = new StockCfgInfo();
                guzhi.label = "股指期货";
                guzhi.market = 4;
                guzhi.stockType = 40;
                guzhi.sortFiled = 0;
                PageUtils.enterListPage(mContext, guzhi);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void ClickBack(){
        finish();
    }


    /**
     * Needs initData to have set the reference first. It yields null once the activity has been
     * collected.
     */
    @Override
    public Activity getActivity() {
        return mActivityRef.get();
    }

    /**
     * The CordovaInterface callbacks from here on do nothing or return fixed values. No permission
     * is reported as held, onMessage returns null and no thread pool is provided.
     */
    @Override
    public void startActivityForResult(CordovaPlugin cordovaPlugin, Intent intent, int i) {

    }

    @Override
    public void setActivityResultCallback(CordovaPlugin cordovaPlugin) {

    }

    @Override
    public boolean hasPermission(String s) {
        return false;
    }

    @Override
    public void requestPermission(CordovaPlugin cordovaPlugin, int i, String s) {

    }

    @Override
    public void requestPermissions(CordovaPlugin cordovaPlugin, int i, String[] strings) {

    }

    @Override
    public Object onMessage(String s, Object o) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    /**
     * Unsubscribes before teardown so no event reaches a destroyed page. Cache and history are
     * cleared before handleDestroy releases the web view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
        if (myWebView != null) {
            myWebView.clearCache();
            myWebView.clearHistory();
            myWebView.handleDestroy();
        }
    }
}
