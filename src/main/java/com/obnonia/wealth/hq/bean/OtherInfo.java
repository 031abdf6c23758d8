package com.obnonia.wealth.hq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * "其他" 页的一组入口 (hq cfg [other] cN and its own section).
 */
public class OtherInfo {
    public String label;
    public boolean isDefaultSkin = true;
    public List<StockCfgInfo> mStockCfgInfos = new ArrayList<>();
}
