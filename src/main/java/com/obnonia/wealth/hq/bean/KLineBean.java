/*
 * Holds K-line request parameters with defaults: style 1, period 1, num 576 and lastdate 29991231.
 * It offers a field-by-field copy and a lastdate adjustment for some periods.
 */
package com.obnonia.wealth.hq.bean;

/**
 * @description K线请求参数的封装
 */
public class KLineBean {
    public byte market;                       //市场
    public String code;                         //当前的code
    public byte style = 1;                        //当前的风格
    public byte period = 1;                       //当前的周期
    public int startdate = 0;                 //当前的开始时间
    public int lastdate = 29991231;           //当前的结束时间
    public short num = 576;                      //当前请求的个数参数
    public byte zqlb;                           //证券类别

    public KLineBean() {
    }

    /**
     * Copies all eight fields. code is a String, so both objects share the same immutable text.
     * klineItem must not be null.
     */
    public KLineBean(KLineBean klineItem) {
        this.market = klineItem.market;
        this.code = klineItem.code;
        this.style = klineItem.style;
        this.period = klineItem.period;
        this.startdate = klineItem.startdate;
        this.lastdate = klineItem.lastdate;
        this.num = klineItem.num;
        this.zqlb = klineItem.zqlb;
    }

    /**
     * Null-tolerant wrapper around the copy constructor: null in gives null out.
     */
    public static KLineBean clone(KLineBean klineItem) {
        if (klineItem == null) {
            return null;
        }
        return new KLineBean(klineItem);
    }

    /**
     * lastdate changes only when period is 4 to 7, style is 1 and lastdate still equals its
     * default 29991231. Any other case, including a second call, leaves it untouched.
     */
    public void updateLastDate() {
        if (period >= 4 && period <= 7) {
            if (1 == style && 29991231 == lastdate) {
                //周期4~7且仍是默认结束日期时，改用固定的结束时间
                lastdate = 2147223617;
            }
        }
    }
}
