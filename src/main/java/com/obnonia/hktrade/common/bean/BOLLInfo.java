/*
 * Groups three float lists, one per band line; nothing here keeps them the same length or fills
 * them.
 */
package com.obnonia.hktrade.common.bean;

import java.util.ArrayList;
import java.util.List;

public class BOLLInfo{

    public List<Float> mBollList = new ArrayList<Float>();//BOLL
    public List<Float> mUBollList = new ArrayList<Float>();//上轨
    public List<Float> mDBollList = new ArrayList<Float>();//下轨
}
