/*
 * Shows a web page in a WebView under an optional title bar and lets page script call back into
 * the activity. initData chooses the bar's mode from the "display_nav" extra, treating a missing
 * extra as "Yes". With "Yes", the bar shows a back arrow and the page's own title; otherwise it
 * shows the "title" extra, or is hidden when that extra is empty. initData then sets up
 * JavaScript, DOM storage, zoom and a wide viewport, loads the "url" extra and registers the
 * activity under the name "android". openqlwebview reads curTitle and curDisplayNav, set in
 * initData, to choose how the next page opens, and onDestroy takes the WebView apart.
 */
package com.obnonia.wealth.base;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;

public class WebViewActivity extends BaseActivity {
    @BindView(R2.id.webview)
    WebView mWebView;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    /**
     * curTitle is non-empty only when a title extra was shown; curDisplayNav is "Yes" only in nav
     * mode, and is empty otherwise.
     */
    String curTitle = "";
    String curDisplayNav = "";

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_webview;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initData() {
        if (getIntent() == null) {
            return;
        }
        String displayNavStr = getIntent().getStringExtra("display_nav");
        // Only a missing extra becomes "Yes"; an empty string stays empty and falls through to the
        // title branch.
        if (null == displayNavStr) {
            displayNavStr = "Yes";
        }
        if (!TextUtils.isEmpty(displayNavStr) && displayNavStr.equals("Yes")) {
            curDisplayNav = displayNavStr;
            ivBack.setVisibility(View.VISIBLE);
            // A single space stands in until onReceivedTitle supplies the page's title.
            tvTitle.setText(" ");
        } else {
            String title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                // With no title and no nav mode, the whole bar is hidden.
                rlTitle.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                curTitle = title;
            }
        }
        WebSettings webSettings = mWebView.getSettings();
        //支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置打开DOM
        webSettings.setDomStorageEnabled(true);
        //WebViewClient主要是帮助WebView处理各种通知、请求事件的。
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中加载
                view.loadUrl(url);
                //若不想通过浏览器浏览，在后面加上return true
                return true;
            }
        });
        // TEXT_AUTOSIZING exists only from API 19 onward, so older versions use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        //支持宽视口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持放大缩小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);

        mWebView.addJavascriptInterface(this, "android");

        // displayNavStr cannot be null here because of the earlier default, so equals is called
        // directly.
        if (displayNavStr.equals("Yes")) {
            WebChromeClient chromeClient = new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // tvTitle is nulled when the bindings are cleared; in that case the title
                    // update is skipped.
                    if (tvTitle != null) {
                        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                    }
                }
            };
            mWebView.setWebChromeClient(chromeClient);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from its parent, stopped, blanked and emptied before
            // destroy, and any error thrown by destroy is ignored.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setDomStorageEnabled(false);
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable e) {
            }
        }
    }

    @JavascriptInterface //注解方法为可被调用
    public void openqlwebview(final String path) {
        // Methods called from JavaScript run off the UI thread, so the work is posted to it;
        // getUrl and opening pages need that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page from kBaseUrl's host opens app pages; a linked outside site gets nothing.
                String pageUrl = mWebView.getUrl();
                if (pageUrl == null || !TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(QlgHqApp.getInstance().kBaseUrl).getHost())) {
                    return;
                }
                // The path is appended to kBaseUrl with no separator added, so "a.html" gives
                // kBaseUrl + "a.html". A shown title is passed on; otherwise nav mode opens the
                // navigation-bar style, and any other case uses a single-space title.
                if (curTitle != null && curTitle.length() > 0) {
                    PageUtils.openUrlPage(mContext, curTitle, QlgHqApp.getInstance().kBaseUrl + path, false);
                } else {
                    if ((!TextUtils.isEmpty(curDisplayNav)) && curDisplayNav.equals("Yes")) {
                        PageUtils.openUrlPageForNavigationBarStyle(mContext, "Yes", QlgHqApp.getInstance().kBaseUrl + path);
                    } else {
                        PageUtils.openUrlPage(mContext, " ", QlgHqApp.getInstance().kBaseUrl + path, false);
                    }
                }
            }
        });
    }

    @SuppressLint("JavascriptInterface") //注解方法为可被调用
    @JavascriptInterface
    public void openqlstockdetails(String type, String flag, final String code, final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    @SuppressLint("JavascriptInterface") //注解方法为可被调用
    @JavascriptInterface
    public void changeqlstockdetails(String type, String flag, final String code, final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    @OnClick(R2.id.iv_back)
    public void ClickBack() {
        // Closes the page; the WebView itself is torn down in onDestroy.
        finish();
    }

}
