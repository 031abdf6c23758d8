/*
 * Click listener base that passes a click to onNoDoubleClick only if more than a second has passed
 * since the last click it passed on.
 */
package com.obnonia.hktrade.common.utils;

import android.view.View;

/**
 * desc: 防止重复快速点击 控件点击监听器扩展
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;//1s
    private long lastClickTime = 0;

    @Override
    public void onClick(View v){
        long currentTime = System.currentTimeMillis();
        // Strictly greater, so a click exactly 1000 ms later is dropped. Since lastClickTime
        // starts at 0, the first click always passes, and only passed clicks restart the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
