/*
 * Shows the document at the intent's "url" extra, using a PDF viewer for URLs ending in ".pdf" and
 * a WebView for anything else. For a PDF the web view is hidden, the file is downloaded to the
 * external storage root under its last path segment, and the progress bar tracks the download
 * until the PDF loads. For a web page the progress bar and PDF view are hidden, JavaScript is
 * enabled and navigation stays inside the WebView. The activity closes on a back click or a sticky
 * OutOffLoginEvent.
 */
package com.obnonia.hktrade.trade.ipo;

import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
import com.gallenor.base.logger.QlgLog;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IPOWebActivity extends TradeBaseActivity
{
    @BindView(R2.id.webview)
    WebView mWebView;
    @BindView(R2.id.pdfview)
    PDFView mPdfview;
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;
    String curTitle = "";
    String curDisplayNav = "";

    protected int inflaterLayoutId()
    {
        return R.layout.activity_ipoweb;
    }

    /**
     * Called by the binder for the back view; it finishes only when the clicked view's id is
     * iv_back.
     */
    @OnClick({2131493025})
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.iv_back) {
            finish();
            return;
        }
    }

    protected void initData()
    {
        if (getIntent() == null) {
            return;
        }
        String url = getIntent().getStringExtra("url");
        // The suffix test is case-sensitive, so a URL ending in ".PDF" goes to the WebView.
        if (url.endsWith(".pdf")) {
            showPDF(url);
        } else {
            showWebView(url);
        }
    }

    private void showWebView(String url)
    {
        // 8 is View.GONE, so the unused views take no layout space.
        mProgressBar.setVisibility(8);
        mPdfview.setVisibility(8);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Returning true after loading the URL in the same view keeps link navigation inside this
        // WebView instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient()
        {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // TEXT_AUTOSIZING exists only from API level 19, so older devices fall back to NORMAL
        // layout.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Wide viewport plus overview mode zooms the page out to fit the screen width; built-in
        // zoom then lets the user zoom back in.
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setSupportZoom(true);

        mWebView.loadUrl(url);

        // The activity is exposed to page scripts as the object "android"; an object added after
        // loadUrl becomes visible to scripts only once a page is next loaded.
        mWebView.addJavascriptInterface(this, "android");
    }

    private void showPDF(String url)
    {
        mWebView.setVisibility(8);
        downloadPdf(url);
    }

    public void loadPdf(File file)
    {
        // Shows the file with horizontal swiping and double-tap zoom from page 0, without
        // annotation rendering, a password or a scroll handle.
        this.mPdfview.fromFile(file).enableSwipe(true).swipeHorizontal(true).enableDoubletap(true).defaultPage(0).enableAnnotationRendering(false).password(null).scrollHandle(null).load();
    }

    private void downloadPdf(String url)
    {
        String fileName = getPdfFileName(url);
        // Each URL maps to one fixed path under the external storage root, so a later request for
        // the same file name finds the earlier download.
        final String filePath = Environment.getExternalStorageDirectory() + "/" + fileName;
        File cacheFile = new File(filePath);
        // A file already on disk is shown at once, but the download below still runs and loads the
        // PDF again when it completes.
        if (cacheFile.exists())
        {
            loadPdf(cacheFile);
            this.mProgressBar.setVisibility(8);
        }
        try
        {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.download(url, filePath, true, false, new RequestCallBack<File>()
            {
                public void onLoading(long total, long current, boolean isUploading)
                {
                    // Progress is scaled to a 0–100 percentage, for example current 500 of total
                    // 2000 gives 500 * 100 / 2000 = 25.
                    int percent = (int)(current * 100L / total);
                    mProgressBar.setProgress(percent);
                }

                public void onSuccess(ResponseInfo<File> responseInfo)
                {
                    File cacheFile = new File(filePath);
                    loadPdf(cacheFile);
                    mProgressBar.setVisibility(8);
                }

                public void onFailure(HttpException e, String s) {}

                public void onStart() {}
            });
        }
        catch (Exception e)
        {
            QlgLog.d("error", e.toString());
        }
    }

    /**
     * Takes the text after the last "/", for example "a/b/report.pdf" gives "report.pdf".
     * String.split drops trailing empty parts, so "a/b/" gives "b".
     */
    private String getPdfFileName(String url)
    {
        String[] stringArray = url.split("/");
        return stringArray[(stringArray.length - 1)];
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    @JavascriptInterface
    public void openqlwebview(String url)
    {
    }

    @JavascriptInterface
    public void openqlstockdetails(final String marketCode, final String stockCode, final String period, final String info)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {

            }
        });
    }

    @JavascriptInterface
    public void changeqlstockdetails(final String marketCode, final String stockCode, final String period, final String info)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {

            }
        });
    }

    @OnClick({2131493025})
    public void ClickBack()
    {
        finish();
    }

    /**
     * Being sticky, a logout event posted before this activity subscribed is still delivered, so
     * the page closes once the user is logged out.
     */
    @Subscribe(sticky=true, threadMode=ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event)
    {
        finish();
    }

}
