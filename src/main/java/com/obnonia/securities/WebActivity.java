package com.obnonia.securities;

import com.obnonia.wealth.base.WebViewActivity;

/**
 * Opens a broker's account-opening or trade page (extra "url") in the app's web page screen.
 */
public class WebActivity extends WebViewActivity {
}
