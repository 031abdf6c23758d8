/*
 * Holds one chart bar as ints and longs, with prices stored as integers, plus a flag for a gap in
 * the data. cloneValue overwrites this bar from another, and compareTo places the bar's time
 * against a split time.
 */
package com.obnonia.hktrade.common.bean;

public class KLineInfo {
    public boolean isDisConnect = false;//数据中断
    public int time;//时间
    public int date;//日期
    public int open;//开盘价
    public int close;//收盘价
    public int high;//最高价
    public int low;//最低价
    public long volume;//成交量
    public long volume_s;//成交量
    public long ccl;//持仓量
    public long amount;//成交金额

    public int ddx;
    public int jsj;//结算价
    public int yesterday;//昨收
    public int zd;//涨跌
    public int fd;//幅度

    public int ZLCC;//ZLCC
    public int MMQ;//MMQ
    public int ZLHYD;//ZLHYD
    public int ZLDX;//ZLDX
    public int qldate;
    public int qrbz;

    /**
     * A new bar starts with every field 0 or false; fd is set to 0 explicitly.
     */
    public KLineInfo() {
        this.fd = 0;
    }

    /**
     * Copies the gap flag, time, prices, volumes, amount and the ddx, jsj, yesterday, zd and fd
     * fields; date, ccl, qldate, qrbz, ZLCC, MMQ, ZLHYD and ZLDX keep this bar's values. A null
     * argument throws NullPointerException.
     */
    public void cloneValue(KLineInfo kLineInfo) {
        isDisConnect = kLineInfo.isDisConnect;
        time = kLineInfo.time;
        open = kLineInfo.open;
        close = kLineInfo.close;
        high = kLineInfo.high;
        low = kLineInfo.low;
        volume = kLineInfo.volume;
        volume_s = kLineInfo.volume_s;
        amount = kLineInfo.amount;

        ddx = kLineInfo.ddx;
        jsj = kLineInfo.jsj;
        yesterday = kLineInfo.yesterday;
        zd = kLineInfo.zd;
        fd = kLineInfo.fd;
    }

    /**
     * Returns 1 when this bar's time is after splitTime, -1 when equal and 0 when before; for
     * example, time 1000 against 930 gives 1 and 930 against 930 gives -1.
     */
    public int compareTo(int splitTime) {
        if (time > splitTime) {
            return 1;
        } else if (time == splitTime) {
            return -1;
        } else {
            return 0;
        }
    }
}
