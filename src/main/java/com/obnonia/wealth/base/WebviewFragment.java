/*
 * Hosts a Cordova web view inside a lazily shown fragment and loads a page address that comes
 * either from the fragment arguments or, after a stock change, from one built for the view type
 * and stock. onCreateView builds the engine, its clients and the progress animation once, and the
 * lifecycle callbacks forward start, resume, pause, stop and destroy to Cordova. The url field is
 * shared state: getBundleData sets it on first visibility, the StockChangeEvent handler replaces
 * it, and onStart, the UpdateUiEvent handler and the stock handler load it. Each load exposes the
 * JavascriptInterface methods to the page as "android", letting it open another web page or a
 * stock detail screen.
 */
package com.obnonia.wealth.base;

import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.WebviewUrlUtils;
import com.gallenor.base.logger.QlgLog;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewFragment extends BaseLazyFragment
{

    private static final String TAG = "WebviewFragment";
    /**
     * Stores the address under "webview_url"; getBundleData reads it back on first visibility, and
     * viewType then defaults to 0 because this bundle has no "viewType" entry.
     */
    public static WebviewFragment newInstance(String url)
    {
        WebviewFragment fragment = new WebviewFragment ();
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates a fragment with no address: the page stays blank until a StockChangeEvent builds one
     * from this view type and the stock.
     */
    public static WebviewFragment newInstance(int viewType)
    {
        WebviewFragment fragment = new WebviewFragment ();
        Bundle bundle = new Bundle();
        bundle.putInt("viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Current page address; taken from the arguments, replaced on each stock change, and read by
     * every load.
     */
    private String url;
    private String stockName = "";
    private String stockCode = "";
    /**
     * Market of the current stock as carried by StockChangeEvent; openqlwebview picks its base
     * suffix from it.
     */
    private byte market = 0;
    private int viewType;

    SystemWebView systemWebView;
    protected boolean keepRunning = true;
    CordovaWebView myWebView;
    /**
     * Gates the load in onStart: it is true at creation and after every load, and onStart clears
     * it after its own load, so a page loaded by an event is loaded again at the next onStart.
     */
    private boolean bFirstLoaded = true;
    private ProgressBar progressBar;
    private ValueAnimator progressAnimator;

    /**
     * Reloads the current address; only received between registration on visibility and
     * unregistration on hiding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent uEvent) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        loadWebviewUrl();
    }

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_webview;
    }

    /**
     * Cancels any running animation and animates the bar from its current value to the new one
     * over 2000 ms, hiding it only when the animated value is 100; for example, at 30 a report of
     * 100 animates 30 up to 100 with the bar visible until the last frame.
     */
    private void setAnimation(ProgressBar pg, int progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(pg.getProgress(), progress).setDuration(2000);
        progressAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pg.setProgress((Integer) animation.getAnimatedValue());
                if ((Integer) animation.getAnimatedValue() == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = inflaterLayoutId();
        // Only the first call, with a layout set and no rootView yet, builds the web view; any
        // later call is handed to the base class.
        if (layoutId != 0 && rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
            ButterKnife.bind(this, rootView);
            mContext = getActivity();
            qlApp = QlgHqApp.getInstance();

            systemWebView = (SystemWebView)rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
            // Wraps the layout's SystemWebView in a Cordova engine; the chrome and view clients
            // below are bound to this engine, so it must exist before them.
            myWebView=new CordovaWebViewImpl(new SystemWebViewEngine(systemWebView));
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
            systemWebView.setWebChromeClient(new SystemWebChromeClient(myWebView.getEngine()) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Every progress report restarts the bar animation toward the new value.
                    setAnimation(progressBar, newProgress);
                    Log.i(TAG, "onProgressChanged：" + newProgress);
                }

            });
            systemWebView.setWebViewClient(new SystemWebViewClient(myWebView.getEngine()) {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.i(TAG, "onProgressChanged：onPageStarted");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.i(TAG, "onProgressChanged：onPageFinished");
                }
            });
            // Config must be initialised before the init call at the end, which reads its plugin
            // entries and preferences.
            Config.init(getActivity());

            //调试包下开启 WebView 远程调试
            String packageName = getActivity().getPackageName();
            PackageManager pm = getActivity().getPackageManager();
            ApplicationInfo appInfo = null;
            try {
                appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                // setWebContentsDebuggingEnabled exists only from API 19, hence the version check
                // next to the debuggable flag.
                if ((0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) && Build.VERSION.SDK_INT >= 19) {
                    WebView.setWebContentsDebuggingEnabled(true);

                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package only skips the debugging switch; the web view is still
                // initialised.
                e.printStackTrace();
            }

            myWebView.init(new CordovaInterfaceImpl(getActivity()), Config.parser.getPluginEntries(), Config.parser.getPreferences());
        }else{
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        return rootView;
    }


    @Override
    public void onFirstUserVisible() {
        // Registering after reading the arguments delivers any sticky StockChangeEvent at once,
        // which may replace the address just read.
        getBundleData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void getBundleData(){
        Bundle bundle = getArguments();
        if(bundle!=null) {
            url = bundle.getString("webview_url");
            viewType = bundle.getInt("viewType");
        }

    }

    @Override
    public void onUserVisible() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onUserInvisible() {
        // While unregistered, UpdateUiEvents are missed; the sticky StockChangeEvent is
        // redelivered when onUserVisible registers again, but dropped if the code is unchanged.
        super.onUserInvisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if(event==null){
            return;
        }
        QlgLog.i(TAG, "StockChangeEvent--->code:"+event.zqdm+"  stockCode:"+stockCode, new Object[0]);

        // An event for the stock already shown is dropped, so redelivered sticky events do not
        // reload the page.
        if(TextUtils.equals(stockCode, event.zqdm)){
            return;
        }

        this.stockName = event.zqmc;
        this.stockCode = event.zqdm;
        this.market = event.market;
        // The last argument is true when a non-default skin is active, so the address follows the
        // current skin.
        this.url = WebviewUrlUtils.getUrlWithViewType(viewType, event.zqdm, event.market, event.zqlb, !SkinManager.getInstance().isDefaultSkin());
        loadWebviewUrl();

    }

    @JavascriptInterface
    public void openqlwebview(final String path){
        // Page JavaScript calls this off the main thread, so the work is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                QlgLog.i(TAG, "openqlwebview", new Object[0]);
                String strUrl = "";
                // Market 3 or 17 selects HK_suffix, any other value HS_suffix; the page's path is
                // appended, and the title is name(code), so stockName "X" and stockCode "123" give
                // "X(123)".
                if(3==market || 17==market){
                    strUrl = QlgHqApp.getInstance().kBaseUrl+WebviewUrlUtils.HK_suffix;
                }else{
                    strUrl = QlgHqApp.getInstance().kBaseUrl+WebviewUrlUtils.HS_suffix;
                }

                PageUtils.openUrlPage(mContext, stockName + "(" + stockCode + ")", strUrl + path, false);
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        // Start is forwarded to Cordova first, then the initial page is loaded if bFirstLoaded
        // allows it.
        if (myWebView != null) {
            myWebView.handleStart();
        }
        if(!TextUtils.isEmpty(url) && bFirstLoaded) {
            loadWebviewUrl();
            bFirstLoaded = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (myWebView == null) {
            return;
        }
        // keepRunning is passed through to Cordova both here and in onPause.
        myWebView.handleResume(this.keepRunning);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (myWebView == null) {
            return;
        }

        myWebView.handleStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myWebView != null) {
            // Cache and history are cleared before handleDestroy releases the engine.
            myWebView.clearCache();
            myWebView.clearHistory();
            myWebView.handleDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myWebView != null) {
            boolean keepRunning = this.keepRunning;
            myWebView.handlePause(keepRunning);
        }
    }


    @JavascriptInterface
    public void openqlstockdetails( String wjcode,String marketsource,String code,String jailbreakcode){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }


    @JavascriptInterface
    public void changeqlstockdetails(final String strStockCode, final String market, final String coc, final String wjcode){
        // Runs on the UI thread; market is parsed and increased by one, so "0" becomes 1, and coc
        // is parsed unchanged; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PageSwitchUtils.jumpToStockDetail(mContext,"",strStockCode,Integer.parseInt(market)+1,Integer.parseInt(coc));

            }
        });

    }

    private void loadWebviewUrl() {

        QlgLog.i(TAG, "lodaWebviewUrl：" +  url, new Object[0]);
        // Empty or null addresses are skipped; callers must run after onCreateView, since
        // myWebView is used without a null check.
        if(!TextUtils.isEmpty(url)) {
            QlgLog.i(TAG, "url:" + url, new Object[0]);
            myWebView.loadUrl(url);
            bFirstLoaded = true;
            // Registers this fragment as the page's "android" object on every load, making its
            // JavascriptInterface methods callable from the page.
            systemWebView.addJavascriptInterface(this, "android");
        }
    }

}
