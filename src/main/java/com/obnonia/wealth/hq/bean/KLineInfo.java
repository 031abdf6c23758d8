/*
 * Stores one K-line bar: date and time, prices, volumes, several indicator values and a list of
 * LHFLCCBL percentage entries. cloneValue copies a subset of fields from another bar and
 * deep-copies the percentage list. clearLHFLCCBLValue zeroes the percentage entries and three
 * volume fields. compareTo orders the bar by its time field against a given int.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class KLineInfo {
    public boolean isDisConnect = false;
    /**
     * 主图数据
     */
    public int date;           //K线的日期
    public int qldate;
    public int time;           //K线的时间
    public long open;        //开盘价
    public long close;       //收盘价
    public long high;        //最高价
    public long low;         //最低价

    public long volume;      //成交量
    public long volume_s;
    public long amount;      //成交额
    public long yesterday;
    public long zd;          // 涨跌额
    public long fd = 0L;
    public int ddx;          //大单净额
    public long jsj;         //结算价
    public long ZRJSJ = 0L;
    public int bspState = 0;
    public int dealState = 0;
    public List<StockItemData> dealList = new ArrayList<>();

    public long MainBoughtVolume;        //主力买成交量
    public long MainSoldVolume;          //主力卖成交量

    public double ContractVolume;
    public long ccl;

    public long FlowBase; //流通基数
    public int ZLCC;    // 主力持仓

    /**
     * 持仓比例数据
     */
    public static class LHFLCCBL {
        public short ccbl;  //持仓百分比
        public short jiac;   //加仓百分比
        public short jianc; //减仓百分比

        /**
         * Returns a new instance with the three shorts copied, so edits to the copy never reach
         * the source. cloneValue relies on this for its deep copy.
         */
        @Override
        public LHFLCCBL clone() {
            LHFLCCBL cloneInfo = new LHFLCCBL();
            cloneInfo.ccbl = this.ccbl;
            cloneInfo.jiac = this.jiac;
            cloneInfo.jianc = this.jianc;
            return cloneInfo;
        }

        /**
         * Zeroes the entry in place. Lists holding it keep their size.
         */
        public void clearZero() {
            ccbl = 0;
            jiac = 0;
            jianc = 0;
        }
    }

    public List<LHFLCCBL> lhflccbls = new ArrayList<>();

    public int qrbz;

    public int ZLDX;
    public int ZLHYD;
    public int MMQ;

    /**
     * This is not a full copy. date, qldate, ZRJSJ, bspState, dealState, dealList, ccl, qrbz,
     * ZLDX, ZLHYD and MMQ keep this bar's own values. cloneItem must not be null.
     */
    public void cloneValue(KLineInfo cloneItem) {
        this.isDisConnect = cloneItem.isDisConnect;
        this.time = cloneItem.time;
        this.open = cloneItem.open;
        this.close = cloneItem.close;
        this.high = cloneItem.high;
        this.low = cloneItem.low;
        this.volume = cloneItem.volume;
        this.volume_s = cloneItem.volume_s;
        this.amount = cloneItem.amount;
        this.ddx = cloneItem.ddx;
        this.jsj = cloneItem.jsj;
        this.yesterday = cloneItem.yesterday;
        this.zd = cloneItem.zd;
        this.fd = cloneItem.fd;
        this.MainBoughtVolume = cloneItem.MainBoughtVolume;
        this.MainSoldVolume = cloneItem.MainSoldVolume;
        this.ContractVolume = cloneItem.ContractVolume;
        this.FlowBase = cloneItem.FlowBase;
        this.ZLCC = cloneItem.ZLCC;
        // A fresh list is built even when the source list is null, so this bar ends with an empty
        // list rather than null. Each entry is cloned, so the two bars never share LHFLCCBL
        // objects.
        this.lhflccbls = new ArrayList<>();
        if (null != cloneItem.lhflccbls) {
            for (int index = 0; index < cloneItem.lhflccbls.size(); index++) {
                LHFLCCBL tempInfo = cloneItem.lhflccbls.get(index);
                this.lhflccbls.add(tempInfo.clone());
            }
        }

    }

    /**
     * Keeps the list length and only zeroes each entry, then resets MainBoughtVolume,
     * MainSoldVolume and ContractVolume. All other fields keep their values.
     */
    public void clearLHFLCCBLValue() {
        if (null != lhflccbls) {
            for (int index = 0; index < lhflccbls.size(); index++) {
                LHFLCCBL tempInfo = lhflccbls.get(index);
                tempInfo.clearZero();
            }
        }
        this.MainBoughtVolume = 0;
        this.MainSoldVolume = 0;
        this.ContractVolume = 0;
    }

    /**
     * 与给定时间比较
     *
     * @return 大于返回1，小于返回-1，相等返回0
     */
    public int compareTo(int qlDateTime) {
        // Only time is compared and date is ignored. For example, time 935 against 940 gives -1.
        if (time > qlDateTime) {
            return 1;
        }
        if (time < qlDateTime) {
            return -1;
        }
        return 0;
    }


}
