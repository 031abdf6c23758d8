/*
 * Holds four float series for one indicator panel, plus a max and min that stay 0 until callers
 * assign them.
 */
package com.obnonia.hktrade.common.bean;

import java.util.ArrayList;
import java.util.List;

public class DDXInfo{

    public List<Float> mShowXList = new ArrayList<Float>();
    public List<Float> mShowX1List = new ArrayList<Float>();
    public List<Float> mShowX2List = new ArrayList<Float>();
    public List<Float> mShowX3List = new ArrayList<Float>();
    /**
     * Not computed from the lists here; callers set it and min together.
     */
    public float max;
    public float min;
}
