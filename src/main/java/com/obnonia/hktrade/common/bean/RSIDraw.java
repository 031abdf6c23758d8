/*
 * Two RSI series, named 6 and 12, sharing one drawing range that stays 0 until callers set it.
 */
package com.obnonia.hktrade.common.bean;

import java.util.ArrayList;
import java.util.List;

public class RSIDraw {

    public float maxValue = 0; //绘制最大值
    public float minValue = 0; //绘制最小值
    public List<RSI> RSI6List = new ArrayList<RSI>();
    public List<RSI> RSI12List = new ArrayList<RSI>();
}
