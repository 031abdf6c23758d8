package com.obnonia.wealth.hq.hlt;

/**
 * Holds the fields of both lists: the HLT group up to startDate, the KCB group from stockCode on,
 * and the delisted group. Each manager fills only its own group.
 */
public class HltItem {
    public String cdrCode;///< CDR代码
    public String cdrName;///< CDR证券名称
    public String cdrZhjs;///< CDR证券名称简拼
    public String baseName;///< 对应A股名称
    public String baseCode;///< 对应A股代码
    public String baseZhjs;///< 对应A股名称简拼
    public long ccbg;///< 存托股份(1000:1) 如果为100份 则显示实际份数 1:100的需要显示为0.01份
    public long ltfe;///< 基准日流通份额
    public String lanuchDate;///< 开始日期
    public String endDate;///< 结束日期
    public String startDate;

    public String stockCode; ///<	 科创板代码
    public long priceUpLimit; ///< 涨停价格
    public long priceLowLimit; ///< 跌停价格
    public String subType;///< 科创板子类
    public String UProfit; ///< 是否盈利 U->未盈利，其余-> 已盈利
    public String DisVote;   ///< 投票权 W-差异， E-AB股一致
    public String CDR;///< 是否涉及CDR(参照沪伦通定义)  Y-有，N-没有

    public String diCode;///< 退市股代码
    public String diName;///< 退市股名称
    public char flag;//标志
}
