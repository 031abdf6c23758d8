/*
 * Carries one ex-rights record as integer fields and decides, per market type, whether it is kept.
 * getNewInstance is the entry point used by CqData's filters. Market types 3 and 16 are tested
 * with isQXDate_USAndHK and turn zgb into SplitConsolidation. Types 1 and 2 are tested with
 * isQXDate and copy zgb as is. Every other type yields null. compareFromTime packs the date with a
 * market-specific time of day through getQLDateTime and compares the result with a given packed
 * value.
 */
package com.obnonia.wealth.hq.bean;

public class CqItem {
    public int date;            //权息日
    public int sgs;             //送股
    public int pgs;             //配股
    public int pgj;             //配股价
    public int hl;              //红利
    public int zgs;             //增股数
    public int SplitConsolidation;             //拆合
    public long zgb;            //增股价
    public long ltgb;           //流通股本

    /**
     * @description 按市场类型复制权息数据，不满足条件时返回null
     */
    public static CqItem getNewInstance(CqItem cqItem, int marketType) {
        if (cqItem == null) {
            return cqItem;
        }
        if (3 == marketType || 16 == marketType) {
            if (cqItem.isQXDate_USAndHK()) {
                // The copy leaves zgb at 0, so its value survives only as SplitConsolidation. For
                // example, zgb 25000000 gives SplitConsolidation 2, and zgb 9999999 gives 0.
                CqItem newCqItem = new CqItem();
                newCqItem.date = cqItem.date;
                newCqItem.sgs = cqItem.sgs;
                newCqItem.pgs = cqItem.pgs;
                newCqItem.pgj = cqItem.pgj;
                newCqItem.hl = cqItem.hl;
                newCqItem.zgs = cqItem.zgs;
                // The division is done in long, and only the quotient is cast to int.
                newCqItem.SplitConsolidation = (int) (cqItem.zgb / 10000000);
                newCqItem.ltgb = cqItem.ltgb;
                return newCqItem;
            }
        } else if (1 == marketType || 2 == marketType) {
            if (cqItem.isQXDate()) {
                CqItem newCqItem = new CqItem();
                newCqItem.date = cqItem.date;
                newCqItem.sgs = cqItem.sgs;
                newCqItem.pgs = cqItem.pgs;
                newCqItem.pgj = cqItem.pgj;
                newCqItem.hl = cqItem.hl;
                newCqItem.zgs = cqItem.zgs;
                newCqItem.zgb = cqItem.zgb;
                newCqItem.ltgb = cqItem.ltgb;
                return newCqItem;
            }
        }
        return null;
    }

    public boolean isQXDate() {
        // True when sgs, hl or zgs is positive, or when pgs and pgj are both positive. Zero or
        // negative values never count.
        return sgs > 0 || (pgs > 0 && pgj > 0) || hl > 0 || zgs > 0;
    }

    public boolean isQXDate_USAndHK() {
        // Same test as isQXDate plus any nonzero zgb, so a negative zgb also qualifies.
        return sgs > 0 || (pgs > 0 && pgj > 0) || hl > 0 || zgs > 0 || zgb != 0;
    }

    /**
     * @param qlDateTime 用于比较的时间
     * @description 按marketId把权息日换算成比较时间，与qlDateTime比较：大于返回1，相等返回0，小于返回-1
     */
    public int compareFromTime(int qlDateTime, byte marketId, byte rankType) {
        // marketId 1 compares the raw date. Ids 4 to 8 pack the date with a fixed hour and minute.
        // Any other id compares 0, so a positive qlDateTime gives -1.
        int differTime = 0;
        switch (marketId) {
            case 1:
                differTime = date;
                break;
            case 4:
                // date is read as yyyymmdd: date / 10000 gives the year, date / 100 % 100 the
                // month, and date % 100 the day.
                differTime = getQLDateTime(date / 10000, date / 100 % 100, date % 100, 9, 35);
                break;
            case 5:
                differTime = getQLDateTime(date / 10000, date / 100 % 100, date % 100, 10, 30);
                break;
            case 6:
                differTime = getQLDateTime(date / 10000, date / 100 % 100, date % 100, 9, 45);
                break;
            case 7:
                differTime = getQLDateTime(date / 10000, date / 100 % 100, date % 100, 10, 0);
                break;
            case 8:
                differTime = getQLDateTime(date / 10000, date / 100 % 100, date % 100, 11, 30);
                break;
            default:
                differTime = 0;
                break;
        }

        int ret = 0;
        if (differTime > qlDateTime) {
            ret = 1;
        } else if (differTime == qlDateTime) {
            ret = 0;
        } else {
            ret = -1;
        }
        return ret;
    }

    /**
     * 把年月日时分按位压缩成一个int表示的时间
     */
    public static int getQLDateTime(int year, int month, int day, int hour, int minute) {
        // Minute sits in bits 0-5, hour in 6-10, day in 11-15, month in 16-19 and year from bit 20
        // up. The parts are OR-ed without masks, so an out-of-range part spills into its
        // neighbour. For example, hour 9 and minute 35 contribute 9*64+35 = 611. Values packed
        // this way order correctly as plain ints while the year stays below 2048.
        return year << 20 | month << 16 | day << 11 | hour << 6 | minute;
    }
}
