/*
 * Shows a notice page in a WebView under a fixed title, loading the URL passed in the SHOW_URL
 * intent extra. initData first configures the web settings. It returns early if the intent or the
 * URL is missing. Otherwise it loads the page and installs a client that keeps navigation inside
 * the view and shows a progress dialog from page start until the page finishes or fails.
 */
package com.obnonia.wealth.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.base.BaseActivity;
import com.gallenor.R;

public class NoticeShowActivity extends BaseActivity {

    private static final String TAG = NoticeShowActivity.class.getSimpleName();

    /**
     * Callers put the page URL in the intent under this key.
     */
    public static final String SHOW_URL = "show_url";

    @BindView(R.mipmap.haotianicon)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_notice_show;
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void initData() {
        mIvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("重要通告");

        mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAllowFileAccess(true);
        // Cached copies from earlier visits are dropped before the cache-first mode below takes
        // effect.
        mWebview.clearCache(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 有缓存时使用缓存，否则从网络获取数据

        Intent intent = getIntent();
        // With no intent or an empty URL, the page stays blank, but the title and back image still
        // show.
        if (null == intent) {
            Log.d(TAG, "initData: noticeshowactivity intent null");
            return;
        }
        String url = intent.getStringExtra(SHOW_URL);
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, "initData: url is null");
            return;
        }
        mWebview.loadUrl(url);

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "shouldOverrideUrlLoading--->url = " + url);
                if (url.equalsIgnoreCase("about:blank"))
                    return true;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                NoticeShowActivity.this.showProgressDialog(mContext, "");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished--->url = " + url);
                // Clearing history after each finished page leaves the WebView with no back
                // entries.
                view.clearHistory();
                NoticeShowActivity.this.closeProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The dialog is also closed on error so it does not stay over a failed page.
                NoticeShowActivity.this.closeProgressDialog();
            }
        });

    }
}
