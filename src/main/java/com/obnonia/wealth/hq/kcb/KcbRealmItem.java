package com.obnonia.wealth.hq.kcb;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class KcbRealmItem extends RealmObject {
    /**
     * Built from list position plus stockCode, so 2 and "X" give "2X". Lookups match on stockCode,
     * not on this key.
     */
    @PrimaryKey
    public String primaryKey;
    
    public String stockCode; ///<	 科创板代码
    public long priceUpLimit; ///< 涨停价格
    public long priceLowLimit; ///< 跌停价格
    public String subType;///< 科创板子类
    public String UProfit; ///< 是否盈利 U->未盈利，其余-> 已盈利
    public String DisVote;   ///< 投票权 W-差异， E-AB股一致
    public String CDR;///< 是否涉及CDR(参照沪伦通定义)  Y-有，N-没有
}
