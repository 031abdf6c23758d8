/*
 * Plain data holder for a beta calculation: its inputs, such as code, cycle and index code, the
 * current positions, and a list of BetaValueInfo results.
 */
package com.gallenor.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Beta数据
 */
public class BetaInfo {
    public int bataType;//贝塔类型
    public short cycleTime;//计算周期
    public String gpCode;//股票代码
    public short gpQuantity;//股票只数
    public int sylQuantity;//收益率个数
    public byte kLineCycle;// K线周期
    public ArrayList<PositionInfo> mListPositionInfo;//当前持仓列表
    public String shiZhi;//市值
    public String shiZhiCode;
    public String market;//市场
    public byte shyTpe;
    /**
     * zssc and isPush start at 1 and wsy starts as an empty string. Both lists start null.
     */
    public byte zssc = 1;
    public String zsdm;//指数代码
    public byte isPush = 1;
    public String wsy = "";
    public List<BetaValueInfo> mBetaValueInfoList;
}
