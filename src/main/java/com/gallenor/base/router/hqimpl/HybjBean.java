package com.gallenor.base.router.hqimpl;

import java.io.Serializable;

/**
 * 环比榜请求数据结构
 */


public class HybjBean implements Serializable {
    public String code;
    public byte market;
    /**
     * 排序类别
     * 0:	按量比从大到小
     * 1:	按量比从小到大
     *
     * 0:	按活跃度从大到小
     * 1:	按活跃度从小到大
     *
     * 0:	按虚实度从大到小
     * 1:	按虚实度从小到大
     *
     * 0:	按活跃度从大到小
     * 1:	按活跃度从小到大
     *
     * 0:	按流通市值从大到小
     * 1:	按流通市值从小到大
     *
     * 0:	按总市值从大到小
     * 1:	按总市值从小到大
     *
     * 0:	按市盈率从大到小
     * 1:	从小到大
     *
     * 0:	按市盈(1)率从大到小
     * 1:	从小到大
     *
     * 0:	按市净率从大到小
     * 1:	从小到大
     *
     * 0:	按市销率从大到小
     * 1:	从小到大
     *
     * 0:	按每股收益从大到小
     * 1:	从小到大
     *
     * 0:	按净资产从大到小
     * 1:	从小到大
     *
     * 0:	按净利润从大到小
     * 1:	从小到大
     *
     * 0:	按换手从大到小
     * 1:	从小到大
     *
     * 0:	按净利润从大到小
     * 1:	从小到大
     */
    public byte direction;
    /**
     * 排序
     * 0 涨幅排序 1 流入排行 2 流出排行 3 分差排行
     */
    public byte sortType;
    /**
     * 返回条数
     */
    public short num;
    /**
     * 请求在总数据的起始位置
     */
    public short startPos;
    /**
     * 到期日 合约股认购认沽使用
     * 0:	近1月
     * 1:	近2月
     * 2:	近3月
     */
    public byte date;
    /**
     * 虚实度
     * 0:	实值
     * 1:	虚值
     */
    public  byte xsd;
    /**
     * 活跃度
     * 0:	上活跃
     * 1:	下活跃
     * 2:	最活跃
     */
    public  byte hyd;
    /**
     * 0x0001	表示是否有纯F10数据（自选股，个股详情页使用）
     * 0x0002	涨幅前十
     * 0x0004	跌幅前十
     * 0x0008	总涨家、总跌家、总平家
     * 0x0010	涨速前10
     * 0x0020	跌速前10
     * 0x0040	创年新高(个股使用)
     * 0x0080	创年新低(个股使用)
     * 0x0400	涨停个股(涨停版股票使用),0x0400和0x0800需要同时存在
     * 0x0800	跌停个股(涨停版股票使用),0x0800和0x0400需要同时存在
     */
    public byte flag;

    /**
     * Used for logging: it prints the request fields in a fixed order.
     */
    @Override
    public String toString() {

        // Byte fields print as signed decimals, so a value above 0x7F shows as negative. A null
        // code prints as "code:null".
        return "code:"+code
                +" market:"+market
                +" 方向:"+direction
                +" 到期日:"+date
                +" 虚实度:"+xsd
                +" 活跃度:"+hyd
                +" 排序类别:"+sortType
                +" 起始位置:"+startPos
                +" 请求数量:"+num
                +" 筛选标志:"+flag;
    }

}
