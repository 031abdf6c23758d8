/*
 * KDJ values per bar plus the drawing range; maxValue and minValue start at 0 until callers set
 * them.
 */
package com.obnonia.hktrade.common.bean;

import java.util.ArrayList;
import java.util.List;

public class KDJDraw{

    public List<KDJ> indicList = new ArrayList<KDJ>();
    public float maxValue = 0; //绘制最大值
    public float minValue = 0; //绘制最小值
}
