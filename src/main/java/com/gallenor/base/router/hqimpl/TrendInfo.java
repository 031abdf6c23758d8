package com.gallenor.base.router.hqimpl;

/**
 * 分时实时走势图（数据）
 */


public class TrendInfo {
    /**
     * 现价
     */
    public long now;
    /**
     * 昨收价
     */
    public long pc;
    /**
     * 金额
     */
    public long amount;
    /**
     * 内盘
     */
    public int lb;
    /**
     * 外盘
     */
    public int lbc;
    /**
     * 外盘
     */
    public long volume;
    /**
     *  总手
     */
    public long kc;
    /**
     * 均价
     */
    public long average;
    /**
     * 委比
     */
    public int jjc;
    /**
     * 委比差
     */
    public int xjc;
    /**
     * 买净差
     */
    public int hlz;
    /**
     * 涨率
     */
    public short  sjc;
    /**
     * 主力净流入
     */
    public double ZLDX_DDX;
    /**
     * 主力大单比
     */
    public int  LJZLDX = 0;
    /**
     * 综合资金流向 绿
     */
    public int volume_s;
    /**
     * 红
     */
    public int amount_s;
    /**
     * 买入总量 黄
     */
    public long WBZL;
    /**
     * 卖出总量
     */
    public long WSZL;
    /**
     * 买入委托金流  蓝
     */
    public int BUY_CASH_SPEED;
    /**
     * 卖出委托金流
     */
    public int SELL_CASH_SPEED;
    /**
     * 主力买卖量  白
     */
    public long ZLZJL;
    /**
     * 今	  日开平仓量，即去掉昨仓的持仓量的绝对值 黄
     */
    public long toadayDealVol;
    /**
     * 0无异动 1.699205多2.729302欺3.148748错
     */
    public int toadydealState = 0;
    /**
     * 期权今日成交量
     */
    public double amount_double ;
    /**
     * 持仓量
     */
    public long ccl = 0;
    /**
     * 户数值
     */
    public short dphlzzc;
    /**
     * 分时图x 轴时间
     */
    public String hqTime = "0930";
    /**
     * 分时时间 int
     */
    public int hqTimeInt;
    /**
     * 走势图数据位置的坐标点X,Y
     */
    public float pointX=0;
    /**
     * Both coordinates default to 0. They are plotting positions, not quote values. Like hqTime
     * ("0930") and hqTimeInt (0), they are not kept in step by this class.
     */
    public float pointY=0;
}
