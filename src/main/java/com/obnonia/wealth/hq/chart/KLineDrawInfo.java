/*
 * Public, mutable cache for the visible candlestick window: bar width, visible bar count, the bars
 * shown, and the computed results for each indicator panel. Lists start empty and never null,
 * while every cached indicator object starts null, so drawing code must check for null before
 * using one.
 */
package com.obnonia.wealth.hq.chart;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.hktrade.common.bean.BOLLInfo;
import com.obnonia.hktrade.common.bean.DDXInfo;
import com.obnonia.hktrade.common.bean.DMInfo;
import com.obnonia.hktrade.common.bean.KDJDraw;
import com.obnonia.hktrade.common.bean.RSIDraw;
import com.obnonia.wealth.hq.chart.bean.MA;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:保存可视k线画布必要信息
 */

public class KLineDrawInfo {
    /**
     * K线宽度
     */
    public float rectW = 20;
    /**
     * 可见K线条数
     */
    public int kPeriod;
    /**
     * 显示的K线
     */
    public List<KLineInfo> mShowKLines = new ArrayList<>();

    /**
     * Three MA series; they start empty.
     */
    public List<MA> MA5List = new ArrayList<>();
    public List<MA> MA10List = new ArrayList<>();
    public List<MA> MA20List = new ArrayList<>();
    /**
     * Float series for the WR, CCI and BIAS panels; each starts as an empty list.
     */
    public List<Float> wr1List = new ArrayList<>();
    public List<Float> wr2List = new ArrayList<>();
    public List<Float> cciList = new ArrayList<>();
    public List<Float> bias1List = new ArrayList<>();
    public List<Float> bias2List = new ArrayList<>();
    public List<Float> bias3List = new ArrayList<>();
    public List<Float> bias6maList = new ArrayList<>();

    /**
     * 数据版本号
     */
    public long mDataVersion = 0;
    //SAR
    public qlHJJTInfo mSARInfo;

    /**
     * 缓存MACD
     */
    public MACDInfo macdInfo;

    /**
     * 最小值的X坐标
     */
    public long minX, minVolX, minKX;
    /**
     * 最大值的X坐标
     */
    public long maxX, maxVolX, maxKX;

    /**
     * 缓存BOLL指标
     */
    public BOLLInfo bollInfo;
    /**
     * 缓存kdj
     */
    public KDJDraw indicDraw;
    /**
     * 缓存RSI
     */
    public RSIDraw rsiDraw;
    /**
     * 缓存DMI
     */
    public DMInfo mDMInfo;
    /**
     * 缓存DDX
     */
    public DDXInfo mDDXInfo;

    /**
     * Further qlHJJTInfo results, of the same type as mSARInfo; each stays null until it is
     * computed and assigned.
     */
    public qlHJJTInfo mHJJTInfo;
    public qlHJJTInfo mHLTInfo;
    public qlHJJTInfo mCJHLTInfo;
    public qlHJJTInfo mZLYDInfo;
    public qlHJJTInfo mZLGJInfo;
    public qlHJJTInfo mFJXDInfo;
    public qlHJJTInfo mPVInfo;
    public qlHJJTInfo mPAInfo;
    public qlHJJTInfo mPHInfo;
    public qlHJJTInfo mNLCInfo;
    public qlHJJTInfo mQLTYXInfo;
    public qlHJJTInfo mDbjjInfo;
    public qlHJJTInfo mQlcx2Info;
    public qlHJJTInfo mZllnInfo;

    /**
     * A second group of qlHJJTInfo results, which also start null.
     */
    public qlHJJTInfo mWNLInfo;
    public qlHJJTInfo mJGCCInfo;
    public qlHJJTInfo mJSSPInfo;
    public qlHJJTInfo mDHCCInfo;
}
