/*
 * Hosts a Cordova web view that opens the configured launch URL at its "#/infoNewsList" route.
 * Each start compares the skin with the one last seen. On a change the page is blanked and a
 * reload is queued in loadTwiceurl. onHiddenChanged loads it with a random rem parameter once the
 * fragment is visible, right away if it already is. Other lifecycle callbacks only forward to the
 * web view, and the CordovaInterface methods are stubs.
 */
package com.obnonia.wealth.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.CordovaContext;
import com.gallenor.base.logger.QlgLog;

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
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class InfoWebviewFragment extends Fragment implements CordovaInterface {
    private static final String TAG = InfoWebviewFragment.class.getSimpleName();
    protected LayoutInflater localInflater;

    /**
     * Passed to handleResume and handlePause; nothing here sets it to false.
     */
    protected boolean keepRunning = true;

    SystemWebView systemWebView;
    CordovaWebView myWebView;// 普通web
    /**
     * Non-null only between a detected skin change and the next visible onHiddenChanged. Its
     * content serves only as a marker, since onHiddenChanged rebuilds the URL before loading.
     */
    protected String loadTwiceurl;

    private String lastSkinColor="";
    /**
     * 配置参数
     */
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaPreferences preferences;

    public static InfoWebviewFragment newInstance() {
        return new InfoWebviewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records the skin at view creation, so refreshUI in onStart reports a change only once
        // the skin differs from this.
        if(SkinManager.getInstance().isDefaultSkin()){
            lastSkinColor="white";
        }else{
            lastSkinColor="black";
        }
        localInflater = inflater.cloneInContext(new CordovaContext(getActivity(),this));

        View view = localInflater.inflate(R.layout.ql_fragment_infowebview, container, false);
        systemWebView = (SystemWebView) view.findViewById(R.id.cordovaWebView);
        myWebView = new CordovaWebViewImpl(new SystemWebViewEngine(systemWebView));
        Config.init(getActivity());
        // The route is appended to the configured URL, so any query parameter added later lands
        // after the hash.
        launchUrl = Config.parser.getLaunchUrl() + "#/infoNewsList";
        //判断是否打开谷歌开发者模式，用来在开发时进行调试
        String PACKAGE_NAME = getActivity().getPackageName();
        PackageManager pm = getActivity().getPackageManager();
        try {
            if ((0 != (pm.getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA).flags & ApplicationInfo.FLAG_DEBUGGABLE))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The web view gets this CordovaInterfaceImpl rather than the fragment; an "exit" message
        // triggers the activity's back press, and all messages return null.
        myWebView.init(new CordovaInterfaceImpl(getActivity()) {
            @Override
            public Object onMessage(String id, Object data) {
                if ("exit".equals(id)) {
                    getActivity().onBackPressed();
                }
                return null;
            }
        }, Config.parser.getPluginEntries(), Config.parser.getPreferences());
        myWebView.loadUrl(launchUrl);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (myWebView != null)
            myWebView.handleStart();

        // refreshUI runs on every start. When it finds a change and the fragment is visible,
        // onHiddenChanged(false) is called directly to load now. When the fragment is hidden, the
        // load waits for the next show.
        if (refreshUI() && !isHidden()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myWebView == null) {
            return;
        }
        myWebView.handleResume(keepRunning);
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
            myWebView.clearCache();
            myWebView.clearHistory();
            myWebView.handleDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myWebView != null) {
            myWebView.handlePause(keepRunning);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Loads the pending URL once the fragment is shown, on a show or on a start while visible.
        // The URL is cleared after loading, so each skin change reloads once.
        if (!isHidden()) {
            if (loadTwiceurl != null) {
                // r lies between 0 and 10000: Math.random() is below 1, so times 10000 stays under
                // 10000, the modulo leaves it unchanged, and rounding can reach 10000. Example:
                // 0.12345 gives 1234.5, rounded to 1235, so the URL ends in
                // "#/infoNewsList?rem=1235".
                long r = Math.round(Math.random() * 10000 % 10000);
                loadTwiceurl = String.format("%s?rem=%d", launchUrl, r);
                QlgLog.e(TAG, "-----------------load url : " + loadTwiceurl);
                // The false argument keeps the existing plugins instead of recreating them.
                myWebView.loadUrlIntoView(loadTwiceurl, false);
                loadTwiceurl = null;
            }
        }
    }

     /**
      * Returns true only when the skin differs from the last seen value, after blanking the page
      * with about:blank and queuing the reload. The baseline is updated on every call, so each
      * change is reported once.
      */
     private boolean refreshUI() {
        String curSkinColor;
         if(SkinManager.getInstance().isDefaultSkin()){
             curSkinColor="white";
         }else{
             curSkinColor="black";
         }
        boolean ret=false;
        if (lastSkinColor != null && !lastSkinColor.equals(curSkinColor)) {
            long r = Math.round(Math.random() * 10000 % 10000);
            loadTwiceurl = String.format("%s?rem=%d", launchUrl, r);
            QlgLog.e(TAG, "-----------------load url : " + loadTwiceurl);
            myWebView.loadUrlIntoView("about:blank", false);
            ret=true;
        }
        lastSkinColor=curSkinColor;
        return ret;
    }

    /**
     * Stubs: no thread pool, permission requests ignored, hasPermission false, activity results
     * not forwarded, messages return null.
     */
    @Override
    public ExecutorService getThreadPool() {
        return null;
    }


    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }
}
