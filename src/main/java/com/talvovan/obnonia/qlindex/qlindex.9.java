package com.talvovan.obnonia.qlindex;

import java.lang.reflect.Array;

public class qlindex {
    private static qlHJJTInfo innerfunZLGJTCalc(int mStartPos, int showCount, qlTechDayData data) {
        double value;
        qlHJJTInfo info = new qlHJJTInfo();
        // Missing or mismatched lists return an info with no result rows.
        if (data.qlDayDataList == null || data.qlPreDayDataList == null) {
            return info;
        }
        if (data.qlDayDataList.size() != data.qlPreDayDataList.size()) {
            return info;
        }
        // Both start beyond any real value so the first valid result replaces them; with no valid
        // value in the window they keep these extremes.
        info.mMax = -1.0E101d;
        info.mMin = 1.0E101d;
        info.mRltCount = 6;
        // e.g. 100 rows, start 90 and showCount 30 give 10; a start past the end clamps to 0
        // below.
        info.mShowNum = Math.min(showCount, data.qlDayDataList.size() - mStartPos);
        info.mShowNum = Math.max(0, info.mShowNum);
        // Equals qlDayDataList's size, as checked above.
        info.mResultLength = data.qlPreDayDataList.size();
        info.mStartPos = mStartPos;
        info.mResultList = (double[][]) Array.newInstance(Double.TYPE, info.mRltCount, info.mResultLength);
        for (int row = 0; row < info.mRltCount; row++) {
            for (int pos = 0; pos < info.mResultLength; pos++) {
                info.mResultList[row][pos] = 1.0E101d;
            }
        }
        // First date from which the exchange provides usable data
        long startDate = 0L;
        if (data.Exchange == 1) {
            startDate = 20070601L;
        } else if (data.Exchange == 2) {
            startDate = 20081219L;
        } else if (data.Exchange == 3) {
            startDate = 20090101L;
        }
        int skipped = 0;
        // Rows dated before startDate count toward skipped and stay missing; an exchange other
        // than 1, 2 or 3 leaves startDate at 0, so nothing is skipped.
        for (int pos = 0; pos < info.mResultLength; pos++) {
            if (((qlDayData) data.qlPreDayDataList.get(pos)).date >= startDate) {
                // Without a flow base at pos 0 the value stays at 1.0E101 from the fill above.
                if (((qlDayData) data.qlDayDataList.get(pos)).FlowBase > 0) {
                    double[] base = info.mResultList[0];
                    double zlcc = ((qlDayData) data.qlDayDataList.get(pos)).ZLCC;
                    Double.isNaN(zlcc);
                    // Row 0 is ZLCC scaled down by 100, e.g. 2500 becomes 25.0.
                    base[pos] = zlcc / 100.0d;
                } else if (pos > 0) {
                    // No flow base: carry the previous value forward
                    info.mResultList[0][pos] = info.mResultList[0][pos - 1];
                }
            } else {
                skipped++;
                info.mResultList[0][pos] = 1.0E101d;
            }
        }
        double[] ma3 = new double[info.mResultLength];
        double[] ma10 = new double[info.mResultLength];
        CalcMa(info.mResultList[0], ma3, info.mResultLength, 3, skipped);
        CalcMa(info.mResultList[0], ma10, info.mResultLength, 10, skipped);
        // skipped is used as the first index to fill, which matches the date test only when all
        // rows before the start date come first in the list.
        for (int pos = skipped; pos < info.mResultLength; pos++) {
            info.mResultList[1][pos] = 1.0E101d;
            if (IsValid(info.mResultList[0][pos])) {
                double shortMa = ma3[pos];
                double longMa = ma10[pos];
                // A zero average is treated like a missing one, so the value stays 1.0E101 there.
                if (!IsValid(shortMa) || !IsValid(longMa) || shortMa == 0.0d || longMa == 0.0d) {
                    info.mResultList[1][pos] = 1.0E101d;
                } else {
                    // Row 1 is the gap between the 3- and 10-period averages times 100, e.g. 12.5
                    // and 12.0 give 50.0.
                    info.mResultList[1][pos] = (shortMa - longMa) * 100.0d;
                }
            }
        }
        // Row 2 smooths row 1 with a 3-period EMA.
        CalcEma(info.mResultList[1], info.mResultList[2], info.mResultLength, 3, skipped);
        double[] ma20 = new double[info.mResultLength];
        double[] ma40 = new double[info.mResultLength];
        // maDiff only feeds rows 3 and 4 and is not kept in the result.
        double[] maDiff = new double[info.mResultLength];
        CalcMa(info.mResultList[0], ma20, info.mResultLength, 20, skipped);
        CalcMa(info.mResultList[0], ma40, info.mResultLength, 40, skipped);
        for (int pos = skipped; pos < info.mResultLength; pos++) {
            maDiff[pos] = 1.0E101d;
            if (IsValid(info.mResultList[0][pos])) {
                double shortMa = ma20[pos];
                double longMa = ma40[pos];
                if (!IsValid(shortMa) || !IsValid(longMa) || shortMa == 0.0d || longMa == 0.0d) {
                    maDiff[pos] = 1.0E101d;
                } else {
                    maDiff[pos] = (shortMa - longMa) * 100.0d;
                }
            }
        }
        CalcEma(maDiff, info.mResultList[3], info.mResultLength, 3, skipped);
        CalcEma(maDiff, info.mResultList[4], info.mResultLength, 10, skipped);
        // skipped is reused as the loop index, so after this loop it no longer holds the number of
        // skipped rows.
        while (skipped < info.mResultLength) {
            if (IsValid(info.mResultList[3][skipped]) && IsValid(info.mResultList[4][skipped])) {
                // Row 5 is twice the gap between the 3- and 10-period EMAs of maDiff, e.g. 4.0 and
                // 3.0 give 2.0.
                value = (info.mResultList[3][skipped] - info.mResultList[4][skipped]) * 2.0d;
            } else {
                value = 1.0E101d;
            }
            info.mResultList[5][skipped] = value;
            skipped++;
        }
        // Only rows 1 to 5 inside the shown window set mMax and mMin; row 0 is left out. The
        // window is bounded by showCount and mResultLength, not by mShowNum.
        for (int row = 1; row < info.mRltCount; row++) {
            int pos = mStartPos;
            while (pos < mStartPos + showCount && pos < info.mResultLength) {
                if (IsValid(info.mResultList[row][pos])) {
                    info.mMax = Math.max(info.mMax, info.mResultList[row][pos]);
                    info.mMin = Math.min(info.mMin, info.mResultList[row][pos]);
                }
                pos++;
            }
        }
        return info;
    }

    private static qlHJJTInfo innerfunZLYDCalc(int mStartPos, int showCount, qlTechDayData data) {
        qlHJJTInfo info = new qlHJJTInfo();
        if (data.qlDayDataList == null || data.qlPreDayDataList == null) {
            return info;
        }
        // Fewer than four rows return an info with no result rows.
        if (data.qlDayDataList.size() <= 3) {
            return info;
        }
        if (data.qlDayDataList.size() != data.qlPreDayDataList.size()) {
            return info;
        }
        info.mShowNum = Math.min(showCount, data.qlDayDataList.size() - mStartPos);
        info.mShowNum = Math.max(0, info.mShowNum);
        info.mResultLength = data.qlDayDataList.size();
        info.mStartPos = mStartPos;
        info.mRltCount = 14;
        info.mResultList = (double[][]) Array.newInstance(Double.TYPE, info.mRltCount, info.mResultLength);
        for (int row = 0; row < info.mRltCount; row++) {
            for (int pos = 0; pos < info.mResultLength; pos++) {
                // Unlike innerfunZLGJTCalc, rows start at 0 here, not 1.0E101.
                info.mResultList[row][pos] = 0.0d;
            }
        }
        int length = info.mResultLength;
        // Rows 0 to 5 take averages of preClose over these periods; the two zero entries leave
        // rows 6 and 7 at 0.
        int[] maPeriods = {5, 10, 15, 30, 60, 120, 0, 0};
        double[] open = new double[length];
        double[] high = new double[length];
        double[] low = new double[length];
        double[] close = new double[length];
        double[] mainBought = new double[length];
        double[] mainSold = new double[length];
        double[] contractVolume = new double[length];
        double[] preClose = new double[length];
        for (int pos = 0; pos < length; pos++) {
            open[pos] = ((qlDayData) data.qlDayDataList.get(pos)).open;
            high[pos] = ((qlDayData) data.qlDayDataList.get(pos)).high;
            low[pos] = ((qlDayData) data.qlDayDataList.get(pos)).low;
            close[pos] = ((qlDayData) data.qlDayDataList.get(pos)).close;
            mainBought[pos] = ((qlDayData) data.qlDayDataList.get(pos)).MainBoughtVolume;
            mainSold[pos] = ((qlDayData) data.qlDayDataList.get(pos)).MainSoldVolume;
            contractVolume[pos] = ((qlDayData) data.qlDayDataList.get(pos)).ContractVolume;
            preClose[pos] = ((qlDayData) data.qlPreDayDataList.get(pos)).close;
        }
        for (int row = 0; row < 8; row++) {
            if (maPeriods[row] != 0) {
                CalcMa(preClose, info.mResultList[row], length, maPeriods[row], 0);
            }
        }
        // Rows 8 to 13 receive six signal series. Each call gets its output as argument 0 and
        // mainBought as argument 1 with start at the last index, and the first parameter of each
        // do_ call equals the length of its argument array.
        double[] result02 = info.mResultList[8];
        IndexSeries[] args02 = new IndexSeries[6];
        for (int k = 0; k < 6; k++) {
            args02[k] = new IndexSeries();
        }
        args02[0].values = result02;
        args02[0].count = length;
        args02[0].start = 0L;
        args02[0].mode = 0;
        args02[1].values = mainBought;
        args02[1].count = length;
        args02[1].start = length - 1;
        args02[1].mode = 0;
        args02[2].values = mainSold;
        args02[3].values = contractVolume;
        args02[4].values = low;
        args02[5].values = null;
        args02[5].count = 18;
        do_fff02(6L, args02);
        double[] resultTtt001 = info.mResultList[9];
        IndexSeries[] argsTtt001 = new IndexSeries[8];
        for (int k = 0; k < 8; k++) {
            argsTtt001[k] = new IndexSeries();
        }
        argsTtt001[0].values = resultTtt001;
        argsTtt001[0].count = length;
        argsTtt001[0].start = 0L;
        argsTtt001[0].mode = 0;
        argsTtt001[1].values = mainBought;
        argsTtt001[1].count = length;
        argsTtt001[1].start = length - 1;
        argsTtt001[1].mode = 0;
        argsTtt001[2].values = mainSold;
        argsTtt001[3].values = contractVolume;
        argsTtt001[4].values = open;
        argsTtt001[5].values = high;
        argsTtt001[6].values = low;
        argsTtt001[7].values = close;
        do_ttt001(8L, argsTtt001);
        double[] result05 = info.mResultList[10];
        IndexSeries[] args05 = new IndexSeries[8];
        for (int k = 0; k < 8; k++) {
            args05[k] = new IndexSeries();
        }
        args05[0].values = result05;
        args05[0].count = length;
        args05[0].start = 0L;
        args05[0].mode = 0;
        args05[1].values = mainBought;
        args05[1].count = length;
        args05[1].start = length - 1;
        args05[1].mode = 0;
        args05[2].values = mainSold;
        args05[3].values = contractVolume;
        args05[4].values = open;
        args05[5].values = high;
        args05[6].values = low;
        args05[7].values = close;
        do_fff05(8L, args05);
        double[] result06a = info.mResultList[11];
        IndexSeries[] args06a = new IndexSeries[9];
        for (int k = 0; k < 9; k++) {
            args06a[k] = new IndexSeries();
        }
        args06a[0].values = result06a;
        args06a[0].count = length;
        args06a[0].start = 0L;
        args06a[0].mode = 0;
        args06a[1].values = mainBought;
        args06a[1].count = length;
        args06a[1].start = length - 1;
        args06a[1].mode = 0;
        args06a[2].values = mainSold;
        args06a[3].values = contractVolume;
        args06a[4].values = open;
        args06a[5].values = high;
        args06a[6].values = low;
        args06a[7].values = close;
        args06a[8].count = 15;
        do_fff06a(9L, args06a);
        double[] result07 = info.mResultList[12];
        IndexSeries[] args07 = new IndexSeries[5];
        for (int k = 0; k < 5; k++) {
            args07[k] = new IndexSeries();
        }
        args07[0].values = result07;
        args07[0].count = length;
        args07[0].start = 0L;
        args07[0].mode = 0;
        args07[1].values = mainBought;
        args07[1].count = length;
        args07[1].start = length - 1;
        args07[1].mode = 0;
        args07[2].values = mainSold;
        args07[3].values = contractVolume;
        args07[4].values = low;
        do_fff07(5L, args07);
        double[] result08 = info.mResultList[13];
        IndexSeries[] args08 = new IndexSeries[7];
        for (int k = 0; k < 7; k++) {
            args08[k] = new IndexSeries();
        }
        args08[0].values = result08;
        args08[0].count = length;
        args08[0].start = 0L;
        args08[0].mode = 0;
        args08[1].values = mainBought;
        args08[1].count = length;
        args08[1].start = length - 1;
        args08[1].mode = 0;
        args08[2].values = mainSold;
        args08[3].values = contractVolume;
        args08[4].values = open;
        args08[5].values = high;
        args08[6].values = close;
        do_fff08(7L, args08);
        // First date from which the exchange provides usable data
        long startDate = 20100101L;
        if (data.Exchange == 1) {
            startDate = 20070601L;
        } else if (data.Exchange == 2) {
            startDate = 20081219L;
        } else if (data.Exchange == 3) {
            startDate = 20090101L;
        }
        // Signals are drawn at the low of the day; missing ones are hidden
        for (int pos = 0; pos < length; pos++) {
            if (((qlDayData) data.qlDayDataList.get(pos)).date >= startDate) {
                // A zero or missing result means no signal that day.
                if (IsValid(result02[pos]) && result02[pos] != 0.0d) {
                    result02[pos] = low[pos];
                } else {
                    result02[pos] = -1.0E101d;
                }
                if (IsValid(resultTtt001[pos]) && resultTtt001[pos] != 0.0d) {
                    resultTtt001[pos] = low[pos];
                } else {
                    resultTtt001[pos] = -1.0E101d;
                }
                if (IsValid(result05[pos]) && result05[pos] != 0.0d) {
                    result05[pos] = low[pos];
                } else {
                    result05[pos] = -1.0E101d;
                }
                if (IsValid(result06a[pos]) && result06a[pos] != 0.0d) {
                    result06a[pos] = low[pos];
                } else {
                    result06a[pos] = -1.0E101d;
                }
                if (IsValid(result07[pos]) && result07[pos] != 0.0d) {
                    result07[pos] = low[pos];
                } else {
                    result07[pos] = -1.0E101d;
                }
                if (IsValid(result08[pos]) && result08[pos] != 0.0d) {
                    result08[pos] = low[pos];
                } else {
                    result08[pos] = -1.0E101d;
                }
            } else {
                // Rows before the start date never show a signal.
                result02[pos] = -1.0E101d;
                resultTtt001[pos] = -1.0E101d;
                result05[pos] = -1.0E101d;
                result06a[pos] = -1.0E101d;
                result07[pos] = -1.0E101d;
                result08[pos] = -1.0E101d;
            }
        }
        return info;
    }

    // Advances a yyyymmdd date to the Saturday of its week
    private static long lastday_of_week(long date) {
        short lon_weekday = lon_weekday(date);
        // Saturday (6) takes no steps and Sunday (0) takes six; a Wednesday (3) is advanced three
        // days.
        for (int i = 0; i < 6 - lon_weekday; i++) {
            date = lon_nextday(date);
        }
        return date;
    }

    /**
     * Lowest of values[from..to], both ends included; returns 0 when from > to.
     */
    private static double llv(double[] values, int from, int to) {
        double lowest = 0.0d;
        for (int i = from; i <= to; i++) {
            double value = values[i];
            if (i == from) {
                lowest = value;
            } else {
                lowest = Math.min(value, lowest);
            }
        }
        return lowest;
    }

    // Returns the yyyymmdd date following the given one
    private static long lon_nextday(long date) {
        short year = (short) (date / 10000);
        short month = (short) ((date / 100) % 100);
        short day = (short) (date % 100);
        short[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        short newDay = 1;
        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            monthDays[1] = (short) (monthDays[1] + 1);
        }
        short nextDay = (short) (day + 1);
        // month must be 1 to 12, otherwise monthDays is indexed out of range. A day past the
        // month's end rolls to day 1 of the next month, and December rolls into January of the
        // next year; day 28 of February in a leap year gives 29.
        if (nextDay > 0 && nextDay <= monthDays[month - 1]) {
            newDay = nextDay;
        } else {
            month = (short) (month + 1);
            if (month > 12) {
                year = (short) (year + 1);
                month = 1;
            }
        }
        return year * 10000L + month * 100L + newDay;
    }

    // Day of week of a yyyymmdd date, 0 = Sunday
    private static short lon_weekday(long date) {
        short year = (short) (date / 10000);
        short month = (short) ((date / 100) % 100);
        short day = (short) (date % 100);
        // January and February count as months 11 and 12 of the previous year, so the leap day
        // falls at the end of the counted year and March becomes month 1.
        short shiftedMonth = (short) (month - 2);
        if (shiftedMonth <= 0) {
            shiftedMonth = (short) (shiftedMonth + 12);
            year = (short) (year - 1);
        }
        // The century and year-of-century terms are taken after that year shift, as the weekday
        // formula requires.
        short century = (short) (year / 100);
        short yearOfCentury = (short) (year % 100);
        // Java's % can return a negative value, so adding 7 and taking % 7 again keeps the result
        // in 0..6.
        return (short) ((((shiftedMonth * 13 - 1) / 5 + day + yearOfCentury + yearOfCentury / 4 + century / 4 - century - century) % 7 + 7) % 7);
    }

    private static boolean same_week(long date1, long date2) {
        // Weeks here run Sunday to Saturday, so two dates share a week when they reach the same
        // Saturday. Dates below 19000000 never match, even when equal.
        return date1 >= 19000000 && date2 >= 19000000 && lastday_of_week(date1) == lastday_of_week(date2);
    }

    /**
     * Argument layout: 0 result, 1 high (its count sets the length), 2 low, 3 close, 4 window
     * period, 5 and 6 SMA period and weight.
     */
    private static short sub_sil_foxc1(long argCount, IndexSeries[] args) {
        double[] result = args[0].values;
        double[] high = args[1].values;
        double[] low = args[2].values;
        double[] close = args[3].values;
        long period = (long) args[4].count;
        long smaPeriod = (long) args[5].count;
        long smaWeight = (long) args[6].count;
        long count = (long) args[1].count;
        int length = (int) count;
        double[] highest = new double[length];
        double[] lowest = new double[length];
        double[] rsv = new double[length];
        double[] smoothed = new double[length];
        double[] smoothedTwice = new double[length];
        IndexSeries[] hhvLlvArgs = new IndexSeries[6];
        for (int k = 0; k < 6; k++) {
            hhvLlvArgs[k] = new IndexSeries();
        }
        hhvLlvArgs[0].values = highest;
        hhvLlvArgs[0].count = count;
        hhvLlvArgs[0].start = 0L;
        hhvLlvArgs[0].mode = 0;
        hhvLlvArgs[1].values = lowest;
        hhvLlvArgs[1].count = count;
        hhvLlvArgs[1].start = 0L;
        hhvLlvArgs[1].mode = 0;
        hhvLlvArgs[2].values = high;
        hhvLlvArgs[2].count = count;
        hhvLlvArgs[2].start = count - 1;
        hhvLlvArgs[2].mode = 0;
        hhvLlvArgs[3].values = low;
        hhvLlvArgs[3].count = count;
        hhvLlvArgs[3].start = count - 1;
        hhvLlvArgs[3].mode = 0;
        hhvLlvArgs[4].count = period;
        hhvLlvArgs[5].count = period;
        do_hhv_llv_fun(6L, hhvLlvArgs);
        for (int i = 0; i < count; i++) {
            // A flat range would divide by zero, so rsv is 0 there.
            if (highest[i] - lowest[i] == 0.0d) {
                rsv[i] = 0.0d;
            } else {
                // e.g. lowest 10, highest 20 and close 15 give 50.
                rsv[i] = ((close[i] - lowest[i]) / (highest[i] - lowest[i])) * 100.0d;
            }
        }
        IndexSeries[] firstSmaArgs = new IndexSeries[4];
        for (int k = 0; k < 4; k++) {
            firstSmaArgs[k] = new IndexSeries();
        }
        firstSmaArgs[0].values = smoothed;
        firstSmaArgs[0].count = count;
        firstSmaArgs[0].start = 0L;
        firstSmaArgs[0].mode = 0;
        firstSmaArgs[1].values = rsv;
        firstSmaArgs[1].count = count;
        firstSmaArgs[1].start = count - 1;
        firstSmaArgs[1].mode = 0;
        firstSmaArgs[2].count = smaPeriod;
        firstSmaArgs[3].count = smaWeight;
        do_foxsma_fun(4L, firstSmaArgs);
        IndexSeries[] secondSmaArgs = new IndexSeries[4];
        for (int k = 0; k < 4; k++) {
            secondSmaArgs[k] = new IndexSeries();
        }
        secondSmaArgs[0].values = smoothedTwice;
        secondSmaArgs[0].count = count;
        secondSmaArgs[0].start = 0L;
        secondSmaArgs[0].mode = 0;
        secondSmaArgs[1].values = smoothed;
        secondSmaArgs[1].count = count;
        secondSmaArgs[1].start = count - 1;
        secondSmaArgs[1].mode = 0;
        secondSmaArgs[2].count = smaPeriod;
        secondSmaArgs[3].count = smaWeight;
        // The second pass smooths the already smoothed series with the same period and weight.
        do_foxsma_fun(4L, secondSmaArgs);
        for (int i = 0; i < count; i++) {
            // Stored values are whole numbers, one above ufloor of each smoothed value.
            result[i] = uceiling(smoothedTwice[i]);
        }
        // Always returns 0.
        return (short) 0;
    }

    /**
     * Always exactly one more than ufloor(d), also when d is already a whole number.
     */
    private static int uceiling(double d) {
        return ufloor(d) + 1;
    }

    private static int ufloor(double d) {
        int i = (int) d;
        int do_int = do_int(d);
        // For i > 0 the result is i when do_int agrees and do_int otherwise; for i <= 0 a match
        // with do_int steps one below it.
        return i > 0 ? i == do_int ? i : do_int : i == do_int ? do_int - 1 : i;
    }
}
