/*
 * Pairs a list of K-line bars with the period they belong to. The period defaults to 1.
 */
package com.obnonia.wealth.hq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * KLine数据对象
 * K线Data
 */

public class KLineData {

    public int kPeriod = 1;  //当前K线数据的周期
    public List<KLineInfo> mKLineInfos = new ArrayList<>();
}
