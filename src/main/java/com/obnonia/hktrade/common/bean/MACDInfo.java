/*
 * A MACD series with its drawing range; maxValue and minValue start at 0 and are set by callers.
 */
package com.obnonia.hktrade.common.bean;

import java.util.ArrayList;
import java.util.List;

public class MACDInfo {
    public List<MACD> MACDList = new ArrayList<MACD>();
    public float maxValue = 0; //绘制最大值
    public float minValue = 0; //绘制最小值
}
