/*
 * Holds a list of MACD values with their max, min and a start position.
 */
package com.obnonia.wealth.hq.chart;

import com.obnonia.hktrade.common.bean.MACD;

import java.util.ArrayList;
import java.util.List;

public class MACDInfo {
    public List<MACD> MACDList = new ArrayList<>();
    public float maxValue = 0.0f;
    public float minValue = 0.0f;
    public int startPos = 0;
}
