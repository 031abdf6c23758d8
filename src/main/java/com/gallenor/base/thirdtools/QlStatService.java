/*
 * Forwards a custom event id and label to the Baidu Mobile Statistics SDK.
 */
package com.gallenor.base.thirdtools;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 类描述: 百度统计封装类
 */

public class QlStatService {

    public static void onEvent(Context cxt, String eventId, String label) {
        StatService.onEvent(cxt, eventId, label);
    }
}
