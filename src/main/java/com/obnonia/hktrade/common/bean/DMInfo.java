/*
 * Carries four float series, DI1, DI2, ADX and ADXR, and one shared max and min that start at 0
 * and are set by callers.
 */
package com.obnonia.hktrade.common.bean;

import java.util.ArrayList;
import java.util.List;

public class DMInfo{

    public List<Float> mDI1List = new ArrayList<Float>();
    public List<Float> mDI2List = new ArrayList<Float>();
    public List<Float> mADXList = new ArrayList<Float>();
    public List<Float> mADXRList = new ArrayList<Float>();
    public float max;
    public float min;
}
