package com.gallenor.base.bean;

import java.io.Serializable;

/**
 * serialVersionUID stays 1L while fields change. Added fields read as default values from older
 * data. Changing a field's type breaks reading that data.
 */
public class PositionInfo implements Serializable {
    /**
     * 持仓数据：PositionInfo
     */
    private static final long serialVersionUID = 1L;
    public String xqyk;     //行权盈亏
    public String fdyk;     //浮动盈亏
    public String totallbl;    //总亏比例
    public String xqj;     //行权价
    public String hydm;    //合约代码
    public String hyName;   //合约名称
    public String hyType;   //合约类型标识
    public String ContractName;	 //证券名称
    public String priceType;    //价格类型
    public String TradeEndDate;	 //到期日
    public String RealOpenAmount;	//开仓量
    public String OpenPrice;	//开仓价
    public String SumCloseProfit;	//累计平仓盈亏
    public String Direction;	//方向
    public String HoldAmount;	//持仓量
    public int HaveNum;
    /**
     * The multiplier defaults to 0, so any product with it is 0 until it is set.
     */
    public int unit;    //合约单位（乘数）
    public int dqDays;  //剩余天数
    public String dqDate;//期权到期日
    public String gdzh;
    /**
     * ContractID and zqdm are both labelled as the security code but are assigned separately.
     */
    public String ContractID;	//证券代码
    public String ContractCode;
    public String RightType;	//权利类型
    public int tradeMarket;    //交易市场
    public String RightTypeN;	//权利类型标识
    public String EntrustDropAmount;	//委托平仓量

    /**
     * bzj, Bail and Deposite are all labelled as margin. They are separate fields and are not kept
     * in sync.
     */
    public String bzj;  // 期权保证金
    /**
     * Balance is an int while most amounts here are strings.
     */
    public int Balance;	//权利仓动态权益

    public String Bail;	//保证金
    public String InBalance;	//权利仓入账金额
    public String cjsz;    //市值
    public String sjcc;
    public String totalloss;    //总亏盈
    public String CoveredType;	//备兑标识
    public String buyPrice;	//买入成本价（执行价）
    public String nowPrice;    //当前价
    public String HoldPrice;  //持仓均价
    public String Available;	//可用数量
    public String NewPrice;  //最新价
    public String Deposite;    //保证金
    public String CostPrice;  //成本价
    public String CloseProfit;  //平仓盈亏
    public String MarketVal;  //市价
    public String BuyCostVal;//买入成本(期权日报表)
    public String RealDropAmount;	//实际平仓量
    public String TotalProfit;	//总的平仓盈亏
    public String SAccount; //股东代码
    public String ComboAmount; //期权日报表组合持仓量
    public String ccjj; //期权日报表持仓均价
    public String ljpcyk; //期权日报表累计平仓盈亏
    public String zqmc; //证券名称
    public String zqdm; //证券代码
    public String BargAmount;
    public String sellPrice; //卖出价格
    public String xj;
    public String buyCb;
    public String kysl; //可用数量
    public String drpcyk; //当日盈亏
    public String zrjsjPrice; //昨日结算参考价
    /**
     * CBJ, num, bdName and bdNum default to "" while the other strings start null.
     */
    public String CBJ = "";//期权手机版行权用成本价
    public String ExchangeName;
    public String ExchangeNum;
    public boolean isSelected = false;
    public boolean isHasPosition = false;    //买卖返回的是否有持仓
    public int type = 0;
    public String typeName;
    public String num = "";
    /**
     * bdFlag starts at 0.
     */
    public int bdFlag = 0;      //备兑标志
    public String bdName = "";
    public String bdNum = "";
    public boolean isShowBackhand = false;
}
