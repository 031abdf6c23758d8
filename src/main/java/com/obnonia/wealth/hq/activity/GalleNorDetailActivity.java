/*
 * Stock detail screen that inherits its trend and K-line charts from QLTrendKLineActivity and
 * reports false from isPlate. It also listens on the main thread for CordovaSwitchEvent posts, and
 * for type 16 events opens a web page whose URL, title and hide-title flag come from the event's
 * JSON args. After the base teardown in onDestroy it calls JcxfUtils.clearJcxf.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;

import com.obnonia.wealth.base.CordovaWebViewActivity;
import com.obnonia.wealth.base.WebViewActivity;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.main.CordovaSwitchEvent;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * @description: 股票分时、K线详情页
 */
public class GalleNorDetailActivity extends QLTrendKLineActivity {
    private static final String TAG = "GalleNorDetailActivity";

    /**
     * Always false for this screen; the inherited activity reaches it through this override.
     */
    @Override
    protected boolean isPlate() {
        return false;
    }

    /**
     * 接收使用cordova作为子页面的类时，切换页面的界面
     *
     * @param event CordovaSwitchEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CordovaSwitchEvent event) {

        int type = event.getType();
        QlgLog.i(TAG, "type:" + type);
        // Only type 16 is acted on; every other event type is logged above and otherwise ignored.
        if (type == 16) {
            JSONArray args = event.getArgs();
            // Events with fewer than two args are dropped silently; entries 0 and 1 are cast
            // straight to String as the URL and title.
            if (args.length() >= 2) {
                try {
                    String url = (String) args.get(0);
                    String title = (String) args.get(1);
                    String isHiddenTitle = "";
                    // The third entry is optional and is turned into text by concatenation, so a
                    // boolean true becomes "true"; when absent the extra stays an empty string.
                    if (args.length() > 2) {
                        isHiddenTitle = args.get(2) + "";
                    }
                    Intent intent;
                    // Any url containing "http:" or "https:" opens WebViewActivity. Everything else
                    // opens CordovaWebViewActivity.
                    if (url.indexOf("http:") == -1 && url.indexOf("https:") == -1) {
                        intent = new Intent(this, CordovaWebViewActivity.class);
                    } else {
                        // http url
                        intent = new Intent(this, WebViewActivity.class);
                    }
                    // Whichever activity is chosen receives the same three extras.
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    intent.putExtra("isHideTitle", isHiddenTitle);
                    QlgLog.i(TAG, "url-->" + url);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only after the inherited teardown has finished.
        JcxfUtils.clearJcxf();
    }
}
