/*
 * Shows a web page on a titled screen. The title and address come from the launching intent's
 * "title" and "url" extras, and the WebView runs with JavaScript, multiple windows and file access
 * enabled. A client shows the page and hides the progress bar once loading finishes, while the
 * back label closes the screen.
 */
package com.obnonia.wealth.hq.option;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;

public class ExplainActivity extends BaseActivity {
    private TextView tv_back;
    private TextView tv_title;
    private WebView mwebview;
    private String  mtitle ;
    private String  murl ;
    private View xCustomView;
    private ProgressBar progressBar;
    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_opt_activity_web;
    }

    @Override
    protected void initData() {
        // Order matters: initView must run first because setListener and the calls below use its
        // view fields, and getIntentData must fill mtitle and murl before they are read.
        initView();
        setListener();
        getIntentData();
        tv_title.setText(mtitle);
        mwebview.getSettings().setJavaScriptEnabled(true);
        mwebview.getSettings().setSupportMultipleWindows(true);
        mwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mwebview.getSettings().setAllowFileAccess(true);
        mwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mwebview.getSettings().setLoadWithOverviewMode(true);
        mwebview.getSettings().setUseWideViewPort(true);
        mwebview.getSettings().setSavePassword(false);


        // Below API level 17 these three named JavaScript interfaces are removed from the WebView;
        // newer levels skip the block.
        if (Build.VERSION.SDK_INT < 17) {
            mwebview.removeJavascriptInterface("searchBoxJavaBridge_");
            mwebview.removeJavascriptInterface("accessibility");
            mwebview.removeJavascriptInterface("accessibilityTraversal");
        }


        mwebview.loadUrl(murl);
        // The client is attached after loadUrl is called; its onPageFinished is what makes the
        // WebView visible and hides the progress bar.
        mwebview.setWebViewClient(new MyWebViewClient());

    }

    protected void initView(){
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mwebview = (WebView) findViewById(R.id.ql_webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    protected void setListener(){
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void getIntentData(){
        mtitle = this.getIntent().getStringExtra("title");
        murl = this.getIntent().getStringExtra("url");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reloads the current page each time the activity pauses.
        mwebview.reload();
    }

    /**
     * 页面加载完成后显示网页并隐藏进度条
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mwebview.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

}
