package com.obnonia.wealth.hq.hlt;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HltRealmItem extends RealmObject {
    public String cdrCode;///< CDR代码
    public String cdrZhjs;///< CDR证券名称简拼
    public String baseName;///< 对应A股名称
    public String baseCode;///< 对应A股代码
    public String baseZhjs;///< 对应A股名称简拼
    public long ccbg;///< 存托股份(1000:1) 如果为100份 则显示实际份数 1:100的需要显示为0.01份
    public long ltfe;///< 基准日流通份额
    public String lanuchDate;///< 开始日期
    public String endDate;///< 结束日期
    public String startDate;

    public String diCode;///< 退市股代码
    public String diName;///< 退市股名称
    public String flag;//标志

    /**
     * Set to list position plus cdrCode, so position 0 and code "X" give "0X". A code arriving at
     * a new position gets a new row.
     */
    @PrimaryKey
    public String id;
}
