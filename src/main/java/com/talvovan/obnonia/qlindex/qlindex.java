/*
 * Computes chart indicator series from daily bar data. Each public fun*Calc entry forwards to a
 * private innerfun* method. That method copies fields of qlTechDayData's qlDayDataList and
 * qlPreDayDataList into double arrays and returns a qlHJJTInfo whose mResultList rows hold one
 * value per bar, along with the display window (mStartPos, mShowNum) and, in many cases, mMax/mMin
 * over that window. The innerfun* methods build on shared array helpers (CalcEma, CalcMa, CalcMm,
 * CalcKDJ, CalcTWEMA) and on do_* routines that pass arrays and scalars through SeriesArg slots:
 * slot 0 usually receives the output, slot 1 carries an input whose value is the bar count, and
 * later slots carry parameters. A value at or beyond ±1E100 marks a missing point, so IsValid
 * guards comparisons throughout and 1E101 or -1E101 is written where nothing should show. Static
 * fields are final constants, so no state survives between calls except the block do_sarbsxp_sub
 * stores after its last bar inside the caller's output array.
 */
package com.talvovan.obnonia.qlindex;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class qlindex {
    /**
     * Lies above IsValid's 1E100 bound, so any slot holding it reads as missing. CalcKDJ and
     * CalcMm write it for warm-up bars, and do_ex_j3 writes it for bars that have no output.
     */
    private static final double ERROR_DATA = 1E101;
    static final long HKStartDate = 20090101;
    private static final double OVER_CTRL = 1E100;
    static final long SHStartDate = 20070601;
    static final long SZStartDate = 20081219;

    /**
     * Exponential average with alpha = 2 / (nPeriod + 1), written into dst from start_index on;
     * indices before start_index are left as they were. The first valid input seeds the average
     * unchanged, so for nPeriod 3 (alpha 0.5) the inputs 10 then 12 give 10 then 11. With nPeriod
     * 1 alpha is 1: valid inputs are copied exactly and an invalid one repeats the previous
     * output. Several callers rely on this to copy a series while filling its gaps.
     */
    private static void CalcEma(double[] src, double[] dst, int total_count, int nPeriod, int start_index) {
        if (nPeriod <= 0) {
            for (int p = start_index; p < total_count; p++) {
                dst[p] = src[p];
            }
            return;
        }
        int i = start_index;
        // Leading invalid inputs are copied through, so the output keeps the same missing markers.
        // If every input is invalid, the method returns with dst a plain copy of src.
        while (i < total_count && !IsValid(src[i])) {
            dst[i] = src[i];
            i++;
        }
        if (i >= total_count) {
            return;
        }
        dst[i] = src[i];
        i++;
        double alpha = 2.0d / ((double) (nPeriod + 1));
        while (i < total_count) {
            // An invalid input inside the series repeats the previous average instead of feeding
            // the marker into the arithmetic.
            if (!IsValid(src[i]) || i <= 0) {
                dst[i] = dst[i - 1];
            } else {
                dst[i] = (src[i] - dst[i - 1]) * alpha + dst[i - 1];
            }
            i++;
        }
    }

    /**
     * Stochastic K and D. rsv is the close's position within the nPeriodK-bar high/low range, K
     * smooths rsv with weight 1/nPeriodD, and D smooths K with weight 1/nPeriodJ. Both lines are
     * seeded at 50 on index nPeriodK - 2, one bar before the first rsv, so nPeriodK must be at
     * least 2 for that index to exist. Bars before the seed are ERROR_DATA, and the method returns
     * true in every case.
     */
    private static boolean CalcKDJ(double[] curHigh, double[] curLow, double[] curClose, double[] curK, double[] curD, int count, int nPeriodK, int nPeriodD, int nPeriodJ) {
        double[] rsv = new double[count];
        double[] max = new double[count];
        double[] min = new double[count];
        CalcMm(curHigh, max, count, nPeriodK, true, 0);
        CalcMm(curLow, min, count, nPeriodK, false, 0);
        int i = 0;
        while (i < count) {
            // No full window yet, or a flat window whose range would divide by zero: rsv is marked
            // missing, and K then repeats its previous value on that bar.
            if (i < nPeriodK - 1) {
                rsv[i] = ERROR_DATA;
            } else if (max[i] == min[i]) {
                rsv[i] = ERROR_DATA;
            } else {
                rsv[i] = ((curClose[i] - min[i]) / (max[i] - min[i])) * 100.0d;
            }
            i++;
        }
        i = 0;
        while (i < nPeriodK - 2 && i < count) {
            curK[i] = ERROR_DATA;
            curD[i] = ERROR_DATA;
            i++;
        }
        // The seed is written only if the series reaches that index; the loop below starts one bar
        // later and reads it as the previous K and D.
        if (nPeriodK - 2 < count) {
            curK[nPeriodK - 2] = 50.0d;
            curD[nPeriodK - 2] = 50.0d;
        }
        for (i = nPeriodK - 1; i < count; i++) {
            if (IsValid(rsv[i])) {
                // Worked case with nPeriodD 3: previous K 50 and rsv 80 give 50 * 2/3 + 80/3 = 60.
                // With nPeriodJ 3 and previous D 50, D becomes 60/3 + 50 * 2/3 ≈ 53.33.
                double d = (double) (nPeriodD - 1);
                double d2 = (double) nPeriodD;
                curK[i] = curK[i - 1] * d / d2 + rsv[i] / d2;
            } else {
                curK[i] = curK[i - 1];
            }
            double d2 = (double) nPeriodJ;
            double d4 = (double) (nPeriodJ - 1);
            curD[i] = (curK[i] / d2) + ((curD[i - 1] * d4) / d2);
        }
        return true;
    }

    /**
     * Simple moving average over nPeriod bars, counted from the first valid input at or after
     * start_index. Bars whose window is not yet full get 0.0 rather than a missing marker, so
     * callers test the result with > 0 or == 0. An invalid value inside a window adds nothing, but
     * the sum is still divided by nPeriod. Example with nPeriod 3: inputs 1, 2, 3, 4 give 0, 0, 2,
     * 3.
     */
    private static void CalcMa(double[] src, double[] dst, int total_count, int nPeriod, int start_index) {
        if (nPeriod <= 0) {
            for (int p = start_index; p < total_count; p++) {
                dst[p] = src[p];
            }
            return;
        }
        int startIndex = start_index;
        while (startIndex < total_count && !IsValid(src[startIndex])) {
            dst[startIndex] = src[startIndex];
            startIndex++;
        }
        double sum = 0.0d;
        for (int i = startIndex; i < total_count; i++) {
            if (IsValid(src[i])) {
                sum += src[i];
            }
            // The first full window ends at startIndex + nPeriod - 1. The oldest value is
            // subtracted only after the average is written, because it still belongs to the
            // current window and must leave before the next one.
            if (i >= (startIndex + nPeriod) - 1) {
                double d = (double) nPeriod;
                dst[i] = sum / d;
                if (IsValid(src[(i - nPeriod) + 1])) {
                    sum -= src[(i - nPeriod) + 1];
                }
            } else {
                dst[i] = 0.0d;
            }
        }
    }

    /**
     * Rolling maximum (MaxOrMin true) or minimum over nPeriod bars, from the first valid value at
     * or after start_index; the first nPeriod - 1 bars of that range are ERROR_DATA. A later bar
     * reuses the previous result when the value that just left the window cannot have been the
     * extreme, and otherwise rescans the whole window. Example, maximum over 3 of 5, 7, 6, 4: bar
     * 2 rescans to 7. At bar 3 the departing 5 is below 7, so only 4 is compared and the result
     * stays 7.
     */
    private static void CalcMm(double[] pData, double[] pRst, int total_count, int nPeriod, boolean MaxOrMin, int start_index) {
        if (nPeriod <= 0) {
            for (int p = start_index; p < total_count; p++) {
                pRst[p] = pData[p];
            }
            return;
        }
        int startIndex = start_index;
        while (startIndex < total_count && !IsValid(pData[startIndex])) {
            pRst[startIndex] = pData[startIndex];
            startIndex++;
        }
        // endIndex is the first bar with a full window; the bars before it are marked missing.
        int endIndex = (startIndex + nPeriod) - 1;
        for (int j = startIndex; j < endIndex && j < total_count; j++) {
            pRst[j] = ERROR_DATA;
        }
        for (int i = endIndex; i < total_count; i++) {
            // The first bar after the warm-up sees a missing previous result, so it skips the
            // shortcut and does the full rescan.
            if (IsValid(pRst[i - 1])) {
                // An invalid new value repeats the previous extreme, even when the value leaving
                // the window was that extreme.
                if (!IsValid(pData[i])) {
                    pRst[i] = pRst[i - 1];
                    continue;
                }
                // the value leaving the window was not the extreme, so only the new value can replace it
                if (MaxOrMin && (!IsValid(pData[i - nPeriod]) || pRst[i - 1] > pData[i - nPeriod])) {
                    if (pData[i] > pRst[i - 1]) {
                        pRst[i] = pData[i];
                    } else {
                        pRst[i] = pRst[i - 1];
                    }
                    continue;
                }
                if (!MaxOrMin && (!IsValid(pData[i - nPeriod]) || pRst[i - 1] < pData[i - nPeriod])) {
                    if (pData[i] < pRst[i - 1]) {
                        pRst[i] = pData[i];
                    } else {
                        pRst[i] = pRst[i - 1];
                    }
                    continue;
                }
            }
            // rescan the whole window
            pRst[i] = pData[i];
            // Walks back over the other nPeriod - 1 bars, from i - 1 down to i - nPeriod + 1. A
            // missing running value is replaced by the next value seen, and invalid data never
            // replaces a valid result.
            for (int j = i - 1; j > i - nPeriod; j--) {
                if (!IsValid(pRst[i])) {
                    pRst[i] = pData[j];
                } else if (MaxOrMin && IsValid(pData[j]) && pRst[i] < pData[j]) {
                    pRst[i] = pData[j];
                } else if (!MaxOrMin && IsValid(pData[j]) && pRst[i] > pData[j]) {
                    pRst[i] = pData[j];
                }
            }
        }
    }

    /**
     * Exponential average seeded with a simple mean. Bars before index length - 1 are -1.0E101,
     * that index holds the mean of the first length prices, and each later bar moves toward the
     * price by alpha = 2 / (length + 1). For length 10, bar 9 is the mean of prices 0..9 and bar
     * 10 adds (price - previous) * 2/11. With fewer than length prices no bar becomes valid.
     * Callers pass start_index 0, which lines the seed up with index length - 1.
     */
    private static void CalcTWEMA(double[] price, double[] result, int total_count, int length, int start_index) {
        if (length <= 0) {
            for (int i = start_index; i < total_count; i++) {
                result[i] = price[i];
            }
            return;
        }
        double alpha = 2.0d / ((double) (length + 1));
        double ema1 = 0.0d;
        while (start_index < total_count) {
            result[start_index] = -1.0E101;
            // Only the first length prices feed the seed sum; every later bar uses the recursion.
            if (start_index <= length - 1) {
                ema1 += price[start_index];
            }
            if (start_index == length - 1) {
                double d = (double) length;
                result[start_index] = ema1 / d;
            } else if (start_index > length - 1 && start_index > 0) {
                result[start_index] = ((price[start_index] - result[start_index - 1]) * alpha) + result[start_index - 1];
            }
            start_index++;
        }
    }

    /**
     * Tests a trend line on data from the pivot at start_index to the pivot at I. It returns
     * -29999 to reject the line, otherwise the number of bars its end point moved. direct_flag 1
     * wants a falling line whose end lies below the start by more than fixed, and treats values
     * above the line as breaks; direct_flag 0 is the mirror for a rising line. end_index is the
     * last bar that may be read, and bars within new_pivot_dist of the start are exempt from the
     * break tests.
     */
    private static short Check_High(double[] data, int start_index, int I, int lag, short direct_flag, double fixed, int end_index, int b_use_sub_high_low, int new_pivot_dist) {
        double price_spring = data[start_index];
        double besthigh = data[I];
        // Rejects a line that does not fall (or rise) by more than fixed. With direct_flag 1,
        // start 10, end 9.7 and fixed 0.5, 9.7 + 0.5 >= 10, so the pair is refused.
        if ((direct_flag == (short) 1 && besthigh + fixed >= price_spring) || (direct_flag == (short) 0 && besthigh - fixed <= price_spring)) {
            return (short) -29999;
        }
        // Alternative walk used when b_use_sub_high_low is nonzero. The line is followed from the
        // start across end_index - start_index bars, and each later bar that breaks it becomes the
        // new end, with the slope recomputed from the start. The result is that end's offset from
        // I, subject to the same fall or rise test.
        if (b_use_sub_high_low != 0) {
            double deltaValue = (besthigh - price_spring) / ((double) (I - start_index));
            int iCount = end_index - start_index;
            int ps_i = I;
            double val = price_spring;
            for (int i = 0; i < iCount; i++) {
                val += deltaValue;
                if (i >= new_pivot_dist) {
                    int pos = start_index + i + 1;
                    if ((direct_flag == (short) 1 && data[pos] > val) || (direct_flag == (short) 0 && data[pos] < val)) {
                        val = data[pos];
                        deltaValue = (val - price_spring) / ((double) (pos - start_index));
                        ps_i = pos;
                    }
                }
            }
            if (ps_i != I) {
                double best = data[ps_i];
                if ((direct_flag == (short) 1 && best + fixed >= price_spring) || (direct_flag == (short) 0 && best - fixed <= price_spring)) {
                    return (short) -29999;
                }
                return (short) (ps_i - I);
            }
            return (short) 0;
        }
        double deltaValue = (besthigh - price_spring) / ((double) (I - start_index));
        int iLoop = end_index - I;
        double val = besthigh;
        int ps_i = I;
        int besti = 0;
        short shift = 0;
        // extend the line beyond I and move its end to bars that break through it
        for (int i = 0; i < iLoop; i++) {
            val += deltaValue;
            // ps_i + besti + 1 grows by one on every pass, whether or not the end moves, so after
            // iLoop passes the last bar read is end_index.
            double next = data[ps_i + besti + 1];
            if ((direct_flag == (short) 1 && next > val) || (direct_flag == (short) 0 && next < val)) {
                // A bar that breaks the extended line becomes the new end only if it still keeps
                // the required drop (or rise) from the start; otherwise the extension stops.
                if ((direct_flag != (short) 1 || !(next + fixed < price_spring)) && (direct_flag != (short) 0 || !(next - fixed > price_spring))) {
                    break;
                }
                ps_i = ps_i + besti + 1;
                shift = (short) (shift + besti + 1);
                val = data[ps_i];
                // The slope is recomputed from the start to the new end. Example, direct_flag 1:
                // start 10 at bar 0 and end 8 at bar 4 give slope -0.5. If bar 6 reads 7.5 against
                // a line value of 7 and 7.5 + fixed < 10, the end moves to bar 6 and the slope
                // becomes -2.5/6.
                deltaValue = (val - price_spring) / ((double) (ps_i - start_index));
                besti = 0;
            } else {
                besti++;
            }
        }
        // no bar between the two points may cross the line
        for (int i = start_index + 1; i < I; i++) {
            // price_spring is reused as the running line value and steps by the final slope. A
            // moved end is therefore checked against the bars start+1..I-1 using the slope to that
            // moved end.
            price_spring += deltaValue;
            if (i > start_index + new_pivot_dist && ((direct_flag == (short) 1 && data[i] > price_spring) || (direct_flag == (short) 0 && data[i] < price_spring))) {
                return (short) -29999;
            }
        }
        return shift;
    }

    /**
     * Highest value over the iPeriod bars ending at index, with the window clipped to start at 0.
     * A negative index returns 0, and a period of 0 or less shrinks the window to the bar at
     * index. Example: index 2 with iPeriod 5 covers bars 0..2.
     */
    private static double HHV_T(double[] data, int index, int iPeriod) {
        int start = (index - iPeriod) + 1;
        if (index < 0) {
            return 0.0d;
        }
        if (start < 0) {
            start = 0;
        }
        return hhv(data, start > index ? index : start, index);
    }

    /**
     * Both 1E101 and -1E101 fall outside the open interval, so either marker counts as missing.
     * NaN also fails both comparisons.
     */
    private static boolean IsValid(double value) {
        return value > -1.0E100d && value < 1.0E100d;
    }

    /**
     * Mirror of HHV_T that returns the lowest value over the same clipped window.
     */
    private static double LLV_T(double[] data, int index, int iPeriod) {
        int start = (index - iPeriod) + 1;
        if (index < 0) {
            return 0.0d;
        }
        if (start < 0) {
            start = 0;
        }
        return llv(data, start > index ? index : start, index);
    }

    /**
     * Three-way comparison with a 1e-5 dead band, so 1.000001 against 1.0 returns 0. Callers test
     * SIGN_T(LLV_T(x, i, 5), LLV_T(x, i, 10)) == 0 to ask whether the lowest value of the longer
     * window was reached within the shorter one.
     */
    private static int SIGN_T(double fValue1, double fValue2) {
        if (fValue1 > 1.0E-5d + fValue2) {
            return 1;
        }
        if (fValue2 > 1.0E-5d + fValue1) {
            return -1;
        }
        return 0;
    }

    /**
     * Sums up to nLen values walking back from index, stopping early at index 0. For [1, 0, 1]
     * with index 2 and nLen 2 the sum is 1. A negative index returns 0.
     */
    private static double SUM_T(double[] data, int index, int nLen) {
        double sum = 0.0d;
        if (index < 0) {
            return 0.0d;
        }
        while (index >= 0 && nLen > 0) {
            sum += data[index];
            nLen--;
            index--;
        }
        return sum;
    }

    /**
     * Keeps a signal only when no kept signal lies in the previous nFinal bars. result[i] is 1
     * only if signal[i] is exactly 1 and the result values already written for bars i - nFinal ..
     * i - 1 sum to 0. With nFinal 5 and signals on bars 3, 5 and 9, bar 3 is kept, bar 5 is
     * dropped because bar 3 is in its window, and bar 9 is kept. Missing markers are not 1, so
     * those bars get 0, and an nFinal of 0 or less keeps every signal.
     */
    private static short do_FOXFLTERA(long lParam, SeriesArg[] args) {
        double[] result = args[0].values;
        double[] signal = args[1].values;
        int nFinal = (int) args[2].value;
        int nCount = (int) args[1].value;
        for (int i = 0; i < nCount; i++) {
            boolean bSuccess;
            if (nFinal <= 0 || i <= 0 || SUM_T(result, i - 1, nFinal) == 0.0d) {
                bSuccess = true;
            } else {
                bSuccess = false;
            }
            if (signal[i] == 1.0d && bSuccess) {
                result[i] = 1.0d;
            } else {
                result[i] = 0.0d;
            }
        }
        // Records the last written index in args[0].index, following the SeriesArg convention the
        // other routines use.
        args[0].index = (long) (nCount - 1);
        return (short) 0;
    }

    /**
     * For each bar, the 1-based distance back to the most recent highest value in a window set by
     * args[2]; the current bar counts as 1. See do_llv_x mode 2.
     */
    private static short do_HHV_CNT(long lParam, SeriesArg[] args) {
        return do_llv_x(lParam, args, (short) 2);
    }

    /**
     * Pivot highs of args[1], with the left and right lengths in args[2] and args[3]; do_Pivot_HL0
     * describes the output layout.
     */
    private static short do_PIVH(long lParam, SeriesArg[] args) {
        double[] result = args[0].values;
        double[] source = args[1].values;
        long nCount = (long) args[1].value;
        do_Pivot_H0(lParam, args);
        // Replaces the index do_Pivot_HL0 stored (one past the last bar) with the last bar index
        // taken from args[1].value.
        args[0].index = nCount - 1L;
        return (short) 0;
    }

    /**
     * Same as do_PIVH, for pivot lows.
     */
    private static short do_PIVL(long lParam, SeriesArg[] args) {
        double[] result = args[0].values;
        double[] source = args[1].values;
        long nCount = (long) args[1].value;
        do_Pivot_L0(lParam, args);
        args[0].index = nCount - 1L;
        return (short) 0;
    }

    private static short do_Pivot_H0(long lParam, SeriesArg[] args) {
        return do_Pivot_HL0(lParam, args, (short) 0);
    }

    /**
     * direct_flag 0 finds highs and 1 finds lows. The bar count is args[1].index + 1. A pivot's
     * value is written on the bar that confirms it, not on the pivot bar, and all other bars are
     * -1.0E101.
     */
    private static short do_Pivot_HL0(long lParam, SeriesArg[] args, short direct_flag) {
        double[] result = args[0].values;
        double[] source = args[1].values;
        int i_left_max_len = (int) args[2].value;
        int i_right_max_len = (int) args[3].value;
        // Negative lengths are taken by their absolute value.
        if (i_left_max_len < 0) {
            i_left_max_len = -i_left_max_len;
        }
        if (i_right_max_len < 0) {
            i_right_max_len = -i_right_max_len;
        }
        // The bar count comes from args[1].index, not args[1].value, so callers must set index to
        // the last bar.
        int nCount = (int) args[1].index + 1;
        int i = 0;
        while (i < nCount) {
            result[i] = -1.0E101;
            i++;
        }
        for (i = 0; i < nCount; i++) {
            // A bar is tested only when at least i_left_max_len bars lie before it and at least
            // i_right_max_len bars after it.
            if (i >= i_left_max_len && nCount > i + i_right_max_len) {
                double dValiCompared = source[i];
                // left side: enough bars beaten before one that beats this bar
                boolean bFivotFlag = false;
                int i_temp_left_count = i_left_max_len;
                for (int j = i - 1; j >= 0; j--) {
                    double dLeft = source[j];
                    if ((short) 0 == direct_flag) {
                        // Left side for highs: a higher bar ends the scan with no pivot, an equal
                        // bar is skipped, and each strictly lower bar counts down, with zero
                        // confirming the left side. Example with lengths 2: values 1, 2, 5 at bars
                        // 0..2 give two lower bars, so bar 2 passes.
                        if (dValiCompared < dLeft) {
                            break;
                        }
                        if (dValiCompared > dLeft && --i_temp_left_count == 0) {
                            bFivotFlag = true;
                            break;
                        }
                    } else {
                        if (dValiCompared > dLeft) {
                            break;
                        }
                        if (dValiCompared < dLeft && --i_temp_left_count == 0) {
                            bFivotFlag = true;
                            break;
                        }
                    }
                }
                // right side: the pivot is marked on the bar that confirms it
                if (bFivotFlag) {
                    int i_temp_right_count = i_right_max_len;
                    for (int k = i + 1; k < nCount; k++) {
                        double dRight = source[k];
                        if ((short) 0 == direct_flag) {
                            // The right side is stricter: an equal bar also ends the scan. Every
                            // bar either ends the scan or counts down, so the value lands exactly
                            // i_right_max_len bars after the pivot. Continuing the example with 3
                            // and 4 at bars 3 and 4, result[4] = 5.
                            if (dValiCompared <= dRight) {
                                break;
                            }
                            if (dValiCompared > dRight && --i_temp_right_count == 0) {
                                result[k] = dValiCompared;
                                break;
                            }
                        } else {
                            if (dValiCompared >= dRight) {
                                break;
                            }
                            if (dValiCompared < dRight && --i_temp_right_count == 0) {
                                result[k] = dValiCompared;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Leaves args[0].index one past the last bar; do_PIVH and do_PIVL overwrite it.
        args[0].index = (long) nCount;
        return (short) 0;
    }

    private static short do_Pivot_L0(long lParam, SeriesArg[] args) {
        return do_Pivot_HL0(lParam, args, (short) 1);
    }

    /**
     * Direction variant: writes the trend direction (+1 or -1) per bar instead of the line value.
     */
    private static short do_SARBSXF(long lParam, SeriesArg[] args) {
        return do_sarbsxp_sub(lParam, args, 1);
    }

    /**
     * Value variant: writes the trailing line value per bar.
     */
    private static short do_SARBSXP(long lParam, SeriesArg[] args) {
        return do_sarbsxp_sub(lParam, args, 0);
    }

    /**
     * Builds trend lines between pivot points and tracks when price breaks them. On a bar where
     * condA or condB fires, a candidate pivot is added at i - finique_time_len. A new line is
     * attempted when a candidate outdoes the first one, when no line exists, when price stays
     * beyond the line long enough, or when the curve crosses the line or deviates too far from it.
     * curve_mode picks the side and the output. Modes 0 and 2 use args[1], top pivots and falling
     * lines; the others use args[2], bottom pivots and rising lines. The output is drawn lines,
     * break flags or deviation.
     */
    private static short do_ex_j3(long lParam, SeriesArg[] args) {
        double[] result = args[0].values;
        double[] curveA = args[1].values;
        double[] curve = args[2].values;
        double[] price = args[3].values;
        double[] condA = args[4].values;
        double[] condB = args[5].values;
        double last_percent_cutoff1 = args[6].value;
        int curve_mode = (int) args[7].value;
        double percent_cutoff1 = args[8].value;
        int finique_time_len = (int) args[9].value;
        // The rate thresholds arrive scaled by 10; callers of do_exj33 pass 300 and 50, which give
        // 30 and 5 percent.
        double new_pivot_bar_rate_cond1 = args[10].value / 10.0d;
        double new_pivot_bar_rate_cond2 = args[11].value / 10.0d;
        int new_pivot_bar_min_dist = (int) args[12].value;
        int slope_break_window = (int) args[13].value;
        double last_percent_cutoff2 = args[14].value;
        int check_len = (int) args[15].value;
        int total_len = (int) args[1].value;
        int up_down_flag;
        int cond_mask;
        // Modes 0 and 2 take top pivot flags (bit value 2, from condA) and a falling line through
        // args[1]. All other modes take bottom flags (bit value 1, from condB) and a rising line
        // through args[2].
        if (curve_mode != 0 && curve_mode != 2) {
            up_down_flag = 0;
            cond_mask = 1;
        } else {
            curve = curveA;
            up_down_flag = 1;
            cond_mask = 2;
        }
        double[] pivot_start_arr = new double[total_len];
        double[] deviate_rate = new double[total_len];
        double[] pivot_end_arr = new double[total_len];
        double[] break_flag = new double[total_len];
        double[] candidate_pos = new double[total_len];
        // reference price carried over from the previous bar
        double last_percent_cutoff_real = 0.0d;
        // pivot_start and pivot_end are the bars of the active line, -1 when there is none. nCount
        // is the number of entries in candidate_pos.
        int pivot_end = -1;
        int i = 0;
        int pivot_start = -1;
        int i_dist_from_last_pivot = 0;
        int nCount = 0;
        while (i < total_len) {
            // Minimum drop (or rise) that Check_High demands. do_exj33 passes 0.01 in args[6], so
            // a slope window of 20 gives 0.2 price units.
            double percent_cutoff_2 = ((double) slope_break_window) * last_percent_cutoff1;
            // The flags are combined as condA * 2 + condB and masked to the side in use, so
            // cur_cond is nonzero only on a bar that confirmed a pivot on that side.
            int cur_cond = (int) (condA[i] * 2.0d + condB[i]) & cond_mask;
            break_flag[i] = 0.0d;
            deviate_rate[i] = 0.0d;
            boolean created_new_pivot_flag;
            double approx_curve_price;
            if (pivot_start >= 0) {
                double referenced_price = price[i];
                double curve_price = curve[i];
                // The active line is extended linearly past its end. For a line from 10 at bar 20
                // to 9 at bar 30, bar 35 projects to 8.5.
                double slope = (curve[pivot_end] - curve[pivot_start]) / ((double) (pivot_end - pivot_start));
                approx_curve_price = curve[pivot_end] + ((double) (i - pivot_end)) * slope;
                double percent_diff = (referenced_price - approx_curve_price) * 100.0d / approx_curve_price;
                double deviate = Math.abs(percent_diff);
                // Once price has stayed beyond the line, the move is measured from the reference
                // price carried over from the previous bar rather than from the projected line.
                if (i_dist_from_last_pivot > 0) {
                    percent_diff = (referenced_price - last_percent_cutoff_real) * 100.0d / last_percent_cutoff_real;
                }
                double new_pivot_bar_rate = Math.abs(percent_diff);
                deviate_rate[i] = deviate;
                // Price is beyond the line: above a falling line or below a rising one.
                if (up_down_flag == 1 && referenced_price > approx_curve_price || up_down_flag == 0 && referenced_price < approx_curve_price) {
                    // After the first bar beyond the line, approx_curve_price takes the carried
                    // value again, so the reference stays at the line value where price first
                    // crossed.
                    if (i_dist_from_last_pivot != 0) {
                        approx_curve_price = last_percent_cutoff_real;
                    }
                    i_dist_from_last_pivot++;
                    // A move of at least new_pivot_bar_rate_cond2 percent breaks the line. A
                    // reference of 10.0 and a price of 10.6 is a 6 percent move, which meets the 5
                    // percent the callers shown use.
                    if ((up_down_flag == 1 && referenced_price > approx_curve_price || up_down_flag == 0 && referenced_price < approx_curve_price) && new_pivot_bar_rate >= new_pivot_bar_rate_cond2) {
                        // price moved far enough through the line: it is broken
                        break_flag[i] = 1.0d;
                        created_new_pivot_flag = false;
                        i_dist_from_last_pivot = 0;
                    } else {
                        // Price stayed beyond the line without the required move; after more than
                        // new_pivot_bar_min_dist such bars a new line is tried.
                        created_new_pivot_flag = i_dist_from_last_pivot > new_pivot_bar_min_dist;
                    }
                } else {
                    // Price is back on the line's side. A new line is tried if the curve itself
                    // has crossed the projection or price deviates by new_pivot_bar_rate_cond1
                    // percent or more. The carried reference is kept and the distance count
                    // resets.
                    created_new_pivot_flag = up_down_flag == 1 && curve_price > approx_curve_price || up_down_flag == 0 && curve_price < approx_curve_price || deviate >= new_pivot_bar_rate_cond1;
                    approx_curve_price = last_percent_cutoff_real;
                    i_dist_from_last_pivot = 0;
                }
            } else {
                // With no active line nothing can be broken, the reference carries over unchanged,
                // and only a new candidate can request a line.
                approx_curve_price = last_percent_cutoff_real;
                created_new_pivot_flag = false;
            }
            if (cur_cond != 0) {
                // The flag sits on the confirming bar, so the pivot lies finique_time_len bars
                // earlier. do_exj33 passes the same value as the pivot right length, and
                // do_Pivot_HL0 confirms a pivot exactly that many bars after it, so the candidate
                // is the pivot bar itself.
                int candidate = i - finique_time_len;
                if (nCount == 0) {
                    candidate_pos[0] = (double) candidate;
                    nCount = 1;
                } else {
                    int first = (int) candidate_pos[0];
                    // A candidate at least as extreme as the first one restarts the list with
                    // itself as the only entry and forces a rebuild. The rebuild then has fewer
                    // than two candidates, so the line is cleared until another pivot arrives.
                    if (up_down_flag == 1 && curve[first] <= curve[candidate] || up_down_flag == 0 && curve[first] >= curve[candidate]) {
                        created_new_pivot_flag = true;
                        nCount = 0;
                    }
                    candidate_pos[nCount] = (double) candidate;
                    nCount++;
                    // With no active line, any added candidate triggers a line attempt.
                    if (pivot_start < 0) {
                        created_new_pivot_flag = true;
                    }
                }
            }
            if (created_new_pivot_flag) {
                int new_start = -1;
                int new_end = -1;
                // Needs two candidates. The newest is always the end, and earlier ones are tried
                // as starts from the oldest, the first accepted pair winning. With fewer than two,
                // new_start stays -1 and no line is recorded.
                if (nCount >= 2) {
                    int last = nCount - 1;
                    for (int j = 0; j <= last - 1; j++) {
                        // end_index is the current bar, so the extension never reads past i, and
                        // check_len is the zone after the start that the break tests skip.
                        short shift = Check_High(curve, (int) candidate_pos[j], (int) candidate_pos[last], finique_time_len, (short) up_down_flag, percent_cutoff_2, i, 0, check_len);
                        if (shift != -29999) {
                            new_start = (int) candidate_pos[j];
                            new_end = (int) candidate_pos[last] + shift;
                            break;
                        }
                    }
                }
                // The end moves when the start changed or the new end is not earlier. If the same
                // start returns with an earlier end, the previous end is kept.
                if (new_start != pivot_start || new_end >= pivot_end) {
                    pivot_end = new_end;
                }
                // Records the line this bar ends with. A start of -1 marks no line, both for the
                // next bar and for drawing.
                pivot_start_arr[i] = (double) new_start;
                pivot_end_arr[i] = (double) pivot_end;
                i_dist_from_last_pivot = 0;
            } else {
                pivot_start_arr[i] = (double) pivot_start;
                pivot_end_arr[i] = (double) pivot_end;
            }
            // State for the next bar is read back from what was recorded for this one.
            pivot_start = (int) pivot_start_arr[i];
            pivot_end = (int) pivot_end_arr[i];
            // A break clears the line and the candidates from the next bar on. This bar's record
            // still shows the broken line, so drawing includes the break bar.
            if (break_flag[i] == 1.0d) {
                pivot_end = -1;
                pivot_start = -1;
                nCount = 0;
            }
            i++;
            // Carries the reference: unchanged while price stays inside, and set to the projected
            // line value on the first bar that goes beyond.
            last_percent_cutoff_real = approx_curve_price;
        }

        // Modes 2 and 3 report break bars as 1.0 and every other bar as missing.
        if (curve_mode == 2 || curve_mode == 3) {
            for (int k = 0; k < total_len; k++) {
                if (break_flag[k] == 1.0d) {
                    result[k] = 1.0d;
                } else {
                    result[k] = ERROR_DATA;
                }
            }
        } else if (curve_mode == 4 || curve_mode == 5) {
            // Modes 4 and 5 report the percent deviation of price from the line, 0 where no line
            // was active.
            for (int k = 0; k < total_len; k++) {
                result[k] = deviate_rate[k];
            }
        } else if (curve_mode == 0 || curve_mode == 1) {
            // Modes 0 and 1 draw the recorded lines from the last bar backwards into a result
            // pre-filled with ERROR_DATA.
            int k = total_len - 1;
            for (int m = k; m >= 0; m--) {
                result[m] = ERROR_DATA;
            }
            // draw the pivot lines, walking back from the last bar
            while (k >= 0) {
                int line_start = (int) pivot_start_arr[k];
                int line_end = (int) pivot_end_arr[k];
                if (line_start >= 0 && line_end >= 0) {
                    // Values step linearly from the start pivot and snap to the exact curve value
                    // at the end pivot, so drift from repeated addition does not show there.
                    // Beyond the end the line keeps its slope up to bar k.
                    double step = (curve[line_end] - curve[line_start]) / ((double) (line_end - line_start));
                    double line_value = curve[line_start];
                    result[line_start] = line_value;
                    // total_len is lowered below to the start of the line drawn last, so this
                    // clamp stops each earlier line one bar before that start and later lines are
                    // not overwritten.
                    if (k >= total_len) {
                        k = total_len - 1;
                    }
                    for (int m = line_start + 1; m <= k; m++) {
                        line_value += step;
                        if (m == line_end) {
                            line_value = curve[line_end];
                        }
                        result[m] = line_value;
                    }
                    // Resumes at the bar that confirmed this line's start pivot (its index plus
                    // finique_time_len) and reads the line recorded there.
                    k = line_start + finique_time_len;
                    // earlier lines end where this one starts
                    total_len = line_start;
                    continue;
                }
                k--;
            }
        } else {
            for (int k = 0; k < total_len; k++) {
                result[k] = ERROR_DATA;
            }
        }
        return (short) 0;
    }


    /*
     * Each routine reads its inputs from SeriesArg slots and writes into args[0].values. Every shown
     * path returns 0, and argCount is never read. -1.0E101 is written where a bar has no result.
     */

    private static short do_exj33(long argCount, SeriesArg[] args) {
        // Chains pivot detection into do_ex_j3. Pivot highs of high and pivot lows of low, both
        // with left length aw_HHV and right length aw_REF2, become 0/1 flags. do_ex_j3 then runs
        // with aw_REF1 as curve_mode, aw_REF2 as candidate offset, aw_LLV and aw_REF3 as rate
        // thresholds (divided by 10 there), aw_mean1 as minimum bar distance, aw_MA as slope
        // window and aw_SMA as check_len. close is the price that the percent tests use.
        double[] out = args[0].values;
        double[] high = args[1].values;
        double[] low = args[2].values;
        double[] close = args[3].values;
        int aw_REF1 = (int) args[4].value;
        int aw_HHV = (int) args[5].value;
        int aw_REF2 = (int) args[6].value;
        int aw_LLV = (int) args[7].value;
        int aw_REF3 = (int) args[8].value;
        int aw_mean1 = (int) args[9].value;
        int aw_MA = (int) args[10].value;
        int aw_mean2 = (int) args[11].value;
        int aw_SMA = (int) args[12].value;
        int numRows = (int) args[1].value;
        double[] topCond = new double[numRows];
        SeriesArg[] pivotTopArgs = new SeriesArg[4];
        for (int i = 0; i < 4; i++) {
            pivotTopArgs[i] = new SeriesArg();
        }
        pivotTopArgs[0].values = topCond;
        pivotTopArgs[0].index = 0L;
        pivotTopArgs[0].value = numRows;
        pivotTopArgs[0].mode = 0;
        pivotTopArgs[1].values = high;
        // index is the last bar, because do_Pivot_HL0 derives its bar count from it.
        pivotTopArgs[1].index = numRows - 1;
        pivotTopArgs[1].value = numRows;
        pivotTopArgs[1].mode = 0;
        pivotTopArgs[2].value = aw_HHV;
        pivotTopArgs[3].value = aw_REF2;
        do_Pivot_H0(4L, pivotTopArgs);
        double[] bottomCond = new double[numRows];
        SeriesArg[] pivotBottomArgs = new SeriesArg[4];
        for (int i2 = 0; i2 < 4; i2++) {
            pivotBottomArgs[i2] = new SeriesArg();
        }
        pivotBottomArgs[0].values = bottomCond;
        pivotBottomArgs[0].index = 0L;
        pivotBottomArgs[0].value = numRows;
        pivotBottomArgs[0].mode = 0;
        pivotBottomArgs[1].values = low;
        pivotBottomArgs[1].index = numRows - 1;
        pivotBottomArgs[1].value = numRows;
        pivotBottomArgs[1].mode = 0;
        pivotBottomArgs[2].value = aw_HHV;
        pivotBottomArgs[3].value = aw_REF2;
        do_Pivot_L0(4L, pivotBottomArgs);
        // Reduce the pivot results to 0/1 flags
        for (int i3 = 0; i3 < numRows; i3++) {
            // A pivot value becomes flag 1 only if it truncates to a positive int, so a valid
            // pivot below 1.0 becomes 0. Bars with no pivot hold -1.0E101 and also become 0.
            int i4 = (int) topCond[i3];
            if (IsValid(topCond[i3]) && i4 > 0) {
                topCond[i3] = 1.0d;
            } else {
                topCond[i3] = 0.0d;
            }
            int i5 = (int) bottomCond[i3];
            if (IsValid(bottomCond[i3]) && i5 > 0) {
                bottomCond[i3] = 1.0d;
            } else {
                bottomCond[i3] = 0.0d;
            }
        }
        SeriesArg[] ex3Args = new SeriesArg[16];
        for (int i6 = 0; i6 < 16; i6++) {
            ex3Args[i6] = new SeriesArg();
        }
        ex3Args[0].values = out;
        ex3Args[0].index = 0L;
        ex3Args[0].value = numRows;
        ex3Args[0].mode = 0;
        ex3Args[1].values = high;
        ex3Args[1].index = numRows - 1;
        ex3Args[1].value = numRows;
        ex3Args[1].mode = 0;
        ex3Args[2].values = low;
        ex3Args[3].values = close;
        ex3Args[4].values = topCond;
        ex3Args[5].values = bottomCond;
        // Fixed at 0.01, which makes do_ex_j3's minimum drop aw_MA hundredths of a price unit.
        ex3Args[6].value = 0.01d;
        ex3Args[7].value = aw_REF1;
        ex3Args[8].value = aw_HHV;
        ex3Args[9].value = aw_REF2;
        ex3Args[10].value = aw_LLV;
        ex3Args[11].value = aw_REF3;
        ex3Args[12].value = aw_mean1;
        ex3Args[13].value = aw_MA;
        ex3Args[14].value = aw_mean2;
        ex3Args[15].value = aw_SMA;
        // do_ex_j3 writes straight into the caller's output array through ex3Args[0].
        do_ex_j3(16L, ex3Args);
        return (short) 0;
    }

    /**
     * Rising-ratio signal. Each bar's ratio is (args[1] - args[2]) * 100 / args[3]. A bar signals
     * 1 when its ratio is at least 20, no bar among the previous aw_COUNT reached 20, and the
     * lowest args[4] value of the last 10 bars falls within the last 5 (within SIGN_T's
     * tolerance). In innerfunZLYDCalc the slots hold main bought, main sold, contract volume and
     * low, so the ratio is net main volume as a percent of contract volume. Bar 0 gets -1.0E101.
     */
    private static short do_fff02(long argCount, SeriesArg[] args) {
        double aw_REF;
        double[] out = args[0].values;
        double[] closeFormula = args[1].values;
        double[] high = args[2].values;
        double[] low = args[3].values;
        double[] open = args[4].values;
        long aw_COUNT = (long) args[5].value;
        long length = (long) args[1].value;
        double[] riseFlag = new double[(int) length];
        for (int i = 0; i < length; i++) {
            // A zero divisor gives -1.0E101, which fails the >= 20 test, so that bar gets no flag.
            if (low[i] == 0.0d) {
                aw_REF = -1.0E101d;
            } else {
                aw_REF = ((closeFormula[i] - high[i]) * 100.0d) / low[i];
            }
            riseFlag[i] = aw_REF >= 20.0d ? 1.0d : 0.0d;
            if (i > 0) {
                // Counts raw flags, not kept signals, in the aw_COUNT bars before i; the call
                // shown passes 18.
                int nCountLimit = (int) SUM_T(riseFlag, i - 1, (int) aw_COUNT);
                if (riseFlag[i] != 0.0d && nCountLimit == 0
                        && SIGN_T(LLV_T(open, i, 5), LLV_T(open, i, 10)) == 0) {
                    out[i] = 1.0d;
                } else {
                    out[i] = 0.0d;
                }
            } else {
                out[i] = -1.0E101d;
            }
        }
        args[0].index = length - 1;
        return (short) 0;
    }

    /**
     * Drop-then-recovery signal. In innerfunZLYDCalc slots 1..7 hold main bought, main sold,
     * contract volume, open, high, low and close. Inside this method vol is main sold, open is
     * contract volume, close is open, amount is high, high is low and low is close. A bar is a
     * drop when net main volume is below -20 percent of contract volume. The signal needs the
     * close to clear the high of the latest drop bar within 5 bars, plus candle and low-range
     * tests. do_FOXFLTERA then drops any signal that has a kept one in the previous 5 bars.
     */
    private static short do_fff05(long argCount, SeriesArg[] args) {
        double[] out = args[0].values;
        double[] closeFormula = args[1].values;
        double[] vol = args[2].values;
        double[] open = args[3].values;
        double[] close = args[4].values;
        double[] amount = args[5].values;
        double[] high = args[6].values;
        double[] low = args[7].values;
        long length = (long) args[1].value;
        double[] countSinceDrop = new double[(int) length];
        double[] ratio = new double[(int) length];
        double[] dropFlag = new double[(int) length];
        double[] reference = new double[(int) length];
        double[] closeConfirmation = new double[(int) length];
        double[] patternSignal = new double[(int) length];
        for (int i = 0; i < length; i++) {
            double aw_REF;
            // A zero contract volume leaves the ratio at 0, so that bar gets no drop flag.
            if (open[i] == 0.0d) {
                ratio[i] = -1.0E101d;
                aw_REF = 0.0d;
            } else {
                aw_REF = ((closeFormula[i] - vol[i]) * 100.0d) / open[i];
                ratio[i] = aw_REF;
            }
            dropFlag[i] = SIGN_T(aw_REF, -20.0d) < 0 ? 1.0d : 0.0d;
        }
        SeriesArg[] hhvArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        hhvArgs[0].values = countSinceDrop;
        hhvArgs[0].value = length;
        hhvArgs[0].index = 0L;
        hhvArgs[0].mode = 0;
        hhvArgs[1].values = dropFlag;
        hhvArgs[1].value = length;
        hhvArgs[1].index = length - 1;
        hhvArgs[1].mode = 0;
        hhvArgs[2].values = null;
        hhvArgs[2].value = 5.0d;
        hhvArgs[2].index = length - 1;
        hhvArgs[2].mode = 0;
        // countSinceDrop[i] becomes the 1-based distance to the most recent highest dropFlag
        // within 5 bars. That is the latest drop bar if there is one, otherwise 1, because with
        // all zeros the current bar wins the tie.
        do_HHV_CNT(3L, hhvArgs);
        for (int i2 = 0; i2 < length; i2++) {
            // nIdx18 never exceeds i2, because the window is clipped at bar 0, so the first branch
            // always runs. With no drop in the window, the reference is the current bar's own
            // high.
            int nIdx18 = ((int) countSinceDrop[i2]) - 1;
            if (i2 >= nIdx18) {
                reference[i2] = amount[i2 - nIdx18];
            } else {
                reference[i2] = -1.0E101d;
            }
            if (i2 >= 2) {
                // The breakout needs the close above that reference, with the previous close below
                // 1.06 times the close two bars back.
                int nBreakConfirm = SIGN_T(low[i2], reference[i2]);
                int nPriceHold = SIGN_T(low[i2 - 1], low[i2 - 2] * 1.06d);
                closeConfirmation[i2] = nBreakConfirm > 0 && nPriceHold < 0 ? 1.0d : 0.0d;
            } else {
                closeConfirmation[i2] = -1.0E101d;
            }
            if (i2 > 0) {
                // In caller terms, four tests follow. The close must be above the previous high
                // and not below the open. The upper shadow (high - close) must be no larger than
                // the body (close - open). The close must be below 1.07 times the previous close.
                // Finally, the lowest low of 10 bars must have been reached within the last 4.
                boolean cAboveH = SIGN_T(low[i2], amount[i2 - 1]) > 0 && SIGN_T(low[i2], close[i2]) >= 0;
                boolean cUpper = SIGN_T(amount[i2] - low[i2], low[i2] - close[i2]) <= 0;
                boolean nCup = SIGN_T(low[i2], low[i2 - 1] * 1.07d) < 0;
                boolean volDrop = SIGN_T(LLV_T(high, i2, 4), LLV_T(high, i2, 10)) == 0;
                patternSignal[i2] = cAboveH && cUpper && nCup && volDrop && closeConfirmation[i2] != 0.0d ? 1.0d : 0.0d;
            } else {
                patternSignal[i2] = -1.0E101d;
            }
        }
        SeriesArg[] foxfilterArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        foxfilterArgs[0].values = out;
        foxfilterArgs[0].value = length;
        foxfilterArgs[0].mode = 0;
        foxfilterArgs[0].index = 0L;
        foxfilterArgs[1].values = patternSignal;
        foxfilterArgs[1].value = length;
        foxfilterArgs[1].mode = 0;
        foxfilterArgs[1].index = length - 1;
        foxfilterArgs[2].value = 5.0d;
        do_FOXFLTERA(3L, foxfilterArgs);
        args[0].index = length - 1;
        return (short) 0;
    }

    /**
     * Rise-then-pullback signal. With innerfunZLYDCalc's slots, open here is contract volume,
     * close is open, open2 is low and low is close. A bar is a rise when net main volume exceeds
     * 20 percent of contract volume. The signal needs a close below the low of the latest rise bar
     * within 5 bars and below the previous low. The 4-bar high must equal the aw_COUNT-bar high
     * (15 in the call shown). The bar must be a down candle whose close - low is smaller than open
     * - close, with no kept signal in the previous 10 bars.
     */
    private static short do_fff06a(long argCount, SeriesArg[] args) {
        double[] out = args[0].values;
        double[] closeFormula = args[1].values;
        double[] vol = args[2].values;
        double[] open = args[3].values;
        double[] close = args[4].values;
        double[] high = args[5].values;
        double[] open2 = args[6].values;
        double[] low = args[7].values;
        long aw_COUNT = (long) args[8].value;
        long length = (long) args[1].value;
        double[] riseFlag = new double[(int) length];
        double[] patternStreak = new double[(int) length];
        double[] reversalHint = new double[(int) length];
        double[] specialPattern = new double[(int) length];
        double[] reversalHint2 = new double[(int) length];
        double[] downsideBreak = new double[(int) length];
        for (int i = 0; i < length; i++) {
            double aw_REF;
            if (open[i] == 0.0d) {
                aw_REF = 0.0d;
            } else {
                aw_REF = ((closeFormula[i] - vol[i]) * 100.0d) / open[i];
            }
            riseFlag[i] = SIGN_T(aw_REF, 20.0d) > 0 ? 1.0d : 0.0d;
        }
        SeriesArg[] hhvArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        hhvArgs[0].values = downsideBreak;
        hhvArgs[0].value = length;
        hhvArgs[0].index = 0L;
        hhvArgs[0].mode = 0;
        hhvArgs[1].values = riseFlag;
        hhvArgs[1].value = length;
        hhvArgs[1].index = length - 1;
        hhvArgs[1].mode = 0;
        hhvArgs[2].values = null;
        hhvArgs[2].value = 5.0d;
        hhvArgs[2].index = 0L;
        hhvArgs[2].mode = 0;
        do_HHV_CNT(3L, hhvArgs);
        for (int i2 = 0; i2 < length; i2++) {
            // With no rise flag in the 5-bar window, the distance is 1 and patternStreak is the
            // current bar's low.
            int iPrev21 = ((int) downsideBreak[i2]) - 1;
            if (i2 >= iPrev21) {
                patternStreak[i2] = open2[i2 - iPrev21];
            } else {
                patternStreak[i2] = -1.0E101d;
            }
            if (i2 > 0) {
                if (SIGN_T(low[i2], patternStreak[i2]) < 0 && SIGN_T(low[i2], open2[i2 - 1]) < 0) {
                    reversalHint[i2] = 1.0d;
                } else {
                    reversalHint[i2] = 0.0d;
                }
            } else {
                reversalHint[i2] = -1.0E101d;
            }
            // On bars 0..3 both windows start at bar 0 and cover the same bars, so they compare
            // equal and specialPattern is 1.
            if (SIGN_T(HHV_T(high, i2, 4), HHV_T(high, i2, (int) aw_COUNT)) == 0) {
                specialPattern[i2] = 1.0d;
            } else {
                specialPattern[i2] = 0.0d;
            }
            double closeValue = close[i2];
            double openValue = open2[i2];
            double lowValue = low[i2];
            // In caller terms: a rise-bar break, an equal 4-bar and aw_COUNT-bar high, a close
            // below the open, and a lower part (close - low) smaller than the body (open - close).
            if (reversalHint[i2] != 0.0d && specialPattern[i2] != 0.0d
                    && SIGN_T(lowValue, closeValue) < 0
                    && SIGN_T(lowValue - openValue, closeValue - lowValue) < 0) {
                reversalHint2[i2] = 1.0d;
            } else {
                reversalHint2[i2] = 0.0d;
            }
        }
        SeriesArg[] foxfilterArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        foxfilterArgs[0].values = out;
        foxfilterArgs[0].value = length;
        foxfilterArgs[0].mode = 0;
        foxfilterArgs[0].index = 0L;
        foxfilterArgs[1].values = reversalHint2;
        foxfilterArgs[1].value = length;
        foxfilterArgs[1].mode = 0;
        foxfilterArgs[1].index = length - 1;
        foxfilterArgs[2].value = 10.0d;
        do_FOXFLTERA(3L, foxfilterArgs);
        args[0].index = length - 1;
        return (short) 0;
    }

    /**
     * Two-day rise signal. A bar is flagged when net main volume is at least 20 percent of
     * contract volume, within SIGN_T's tolerance. The signal needs flags on this bar and the
     * previous one, and the lowest args[4] value (the low series in innerfunZLYDCalc) of 8 bars
     * reached within the last 3. Kept signals have no other kept signal in the previous 10 bars.
     */
    private static short do_fff07(long argCount, SeriesArg[] args) {
        double[] out = args[0].values;
        double[] closeFormula = args[1].values;
        double[] vol = args[2].values;
        double[] open = args[3].values;
        double[] recur = args[4].values;
        long length = (long) args[1].value;
        double[] dayFlag = new double[(int) length];
        double[] comboSignal = new double[(int) length];
        for (int i = 0; i < length; i++) {
            double aw_REF;
            if (open[i] == 0.0d) {
                aw_REF = 0.0d;
            } else {
                aw_REF = ((closeFormula[i] - vol[i]) * 100.0d) / open[i];
            }
            dayFlag[i] = SIGN_T(aw_REF, 20.0d) >= 0 ? 1.0d : 0.0d;
            // At bar 0, SUM_T over 2 bars sees only one flag, so the earliest possible signal is
            // bar 1.
            if ((int) SUM_T(dayFlag, i, 2) == 2 && SIGN_T(LLV_T(recur, i, 3), LLV_T(recur, i, 8)) == 0) {
                comboSignal[i] = 1.0d;
            } else {
                comboSignal[i] = 0.0d;
            }
        }
        SeriesArg[] foxfilterArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        foxfilterArgs[0].values = out;
        foxfilterArgs[0].value = length;
        foxfilterArgs[0].mode = 0;
        foxfilterArgs[0].index = 0L;
        foxfilterArgs[1].values = comboSignal;
        foxfilterArgs[1].value = length;
        foxfilterArgs[1].mode = 0;
        foxfilterArgs[1].index = length - 1;
        foxfilterArgs[2].value = 10.0d;
        do_FOXFLTERA(3L, foxfilterArgs);
        args[0].index = length - 1;
        return (short) 0;
    }

    /**
     * Heavy-selling signal. A bar is a heavy drop when net main volume is at most -40 percent of
     * contract volume. With innerfunZLYDCalc's slots, close here is the day's open and low is the
     * close. The signal needs the 3-bar high equal to the 20-bar high, a heavy drop within the
     * last 4 bars, a close no higher than the open and a close below the previous close.
     * do_FOXFLTERA then drops any signal with a kept one in the previous 10 bars.
     */
    private static short do_fff08(long argCount, SeriesArg[] args) {
        double[] out = args[0].values;
        double[] closeFormula = args[1].values;
        double[] vol = args[2].values;
        double[] open = args[3].values;
        double[] close = args[4].values;
        double[] high = args[5].values;
        double[] low = args[6].values;
        long length = (long) args[1].value;
        double[] dropFeat = new double[(int) length];
        double[] burst = new double[(int) length];
        double[] gapSignal = new double[(int) length];
        double prevLow = 0.0d;
        for (int i = 0; i < length; i++) {
            double aw_REF;
            if (open[i] == 0.0d) {
                aw_REF = 0.0d;
            } else {
                aw_REF = ((closeFormula[i] - vol[i]) * 100.0d) / open[i];
            }
            dropFeat[i] = SIGN_T(aw_REF, -40.0d) <= 0 ? 1.0d : 0.0d;
            // SUM_T over 4 bars is positive when at least one of the last four bars, this one
            // included, was a heavy drop.
            if (SIGN_T(HHV_T(high, i, 3), HHV_T(high, i, 20)) == 0 && SIGN_T(SUM_T(dropFeat, i, 4), 0.0d) > 0) {
                burst[i] = 1.0d;
            } else {
                burst[i] = 0.0d;
            }
            double lowValue = low[i];
            double closeValue = close[i];
            if (i > 0) {
                // prevLow stays 0.0 on bar 0, so for positive prices the lower-than-previous test
                // fails there.
                prevLow = low[i - 1];
            }
            if (burst[i] != 0.0d && SIGN_T(lowValue, closeValue) <= 0 && SIGN_T(lowValue, prevLow) < 0) {
                gapSignal[i] = 1.0d;
            } else {
                gapSignal[i] = 0.0d;
            }
        }
        SeriesArg[] foxfilterArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        foxfilterArgs[0].values = out;
        foxfilterArgs[0].value = length;
        foxfilterArgs[0].mode = 0;
        foxfilterArgs[0].index = 0L;
        foxfilterArgs[1].values = gapSignal;
        foxfilterArgs[1].value = length;
        foxfilterArgs[1].mode = 0;
        foxfilterArgs[1].index = length - 1;
        foxfilterArgs[2].value = 10.0d;
        do_FOXFLTERA(3L, foxfilterArgs);
        args[0].index = length - 1;
        return (short) 0;
    }

    /**
     * Weighted recursive average seeded with the first source value: out = (previous * (period -
     * weight) + source * weight) / period. With period 3 and weight 1, previous 50 and source 80
     * give 60. When period is smaller than weight, (period - weight) would be negative; that case
     * runs do_smov1_fun with the same period instead.
     */
    private static short do_foxsma_fun(long argCount, SeriesArg[] args) {
        double[] out = args[0].values;
        double[] source = args[1].values;
        double period = args[2].value;
        double weight = args[3].value;
        long length = (long) args[1].value;
        if (period < weight) {
            SeriesArg[] foxSMA = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
            foxSMA[0].values = out;
            foxSMA[0].value = length;
            foxSMA[0].index = 0L;
            foxSMA[0].mode = 0;
            foxSMA[1].values = source;
            foxSMA[1].value = length;
            foxSMA[1].index = length - 1;
            foxSMA[1].mode = 0;
            foxSMA[2].value = period;
            do_smov1_fun(3L, foxSMA);
        } else {
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    out[i] = source[i];
                } else {
                    out[i] = ((out[i - 1] * (period - weight)) + (source[i] * weight)) / period;
                }
            }
        }
        args[0].index = length - 1;
        return (short) 0;
    }

    /**
     * Rolling highest of args[2] over aw_RTA bars into args[0], and rolling lowest of args[3] over
     * aw_RTB bars into args[1]; the bar count comes from args[2].value. Within the first period
     * bars the window is everything so far, kept as a running extreme. After that, hhv or llv
     * rescans exactly period bars. With aw_RTA 34, bar 10 holds the highest of bars 0..10 and bar
     * 40 the highest of bars 7..40.
     */
    private static short do_hhv_llv_fun(long argCount, SeriesArg[] args) {
        long aw_RTA = (long) args[4].value;
        long aw_RTB = (long) args[5].value;
        double[] highOut = args[0].values;
        double[] lowOut = args[1].values;
        double[] highIn = args[2].values;
        double[] lowIn = args[3].values;
        long length = (long) args[2].value;
        double lastHigh = highIn[0];
        double lastLow = lowIn[0];
        boolean isBufferA = highIn != null;
        boolean isBufferB = lowIn != null;
        for (int i = 0; i < length; i++) {
            long idx = i;
            if (isBufferA) {
                double h = highIn[i];
                // idx <= aw_RTA - 1 means fewer than aw_RTA bars exist up to this one.
                if (idx <= aw_RTA - 1) {
                    if (i != 0) {
                        h = Math.max(lastHigh, h);
                    }
                    highOut[i] = h;
                    lastHigh = h;
                } else {
                    highOut[i] = hhv(highIn, (int) (idx - aw_RTA + 1), i);
                }
            }
            if (isBufferB) {
                double l = lowIn[i];
                if (idx <= aw_RTB - 1) {
                    if (i != 0) {
                        l = Math.min(lastLow, l);
                    }
                    lowOut[i] = l;
                    lastLow = l;
                } else {
                    lowOut[i] = llv(lowIn, (int) (idx - aw_RTB + 1), i);
                }
            }
        }
        if (isBufferA) {
            args[0].index = length - 1;
        }
        if (isBufferB) {
            args[1].index = length - 1;
        }
        return (short) 0;
    }

    // Truncates toward zero
    private static int do_int(double value) {
        boolean negative;
        if (value < 0.0d) {
            negative = true;
            value = -value;
        } else {
            negative = false;
        }
        int truncated = (int) value;
        return negative ? -truncated : truncated;
    }

    // mode 0: lowest value, 1: highest value, 2: bars back to the highest value, 3: bars back to the lowest value
    private static short do_llv_x(long argCount, SeriesArg[] args, short mode) {
        // Writes one result per bar from args[0].index on. Each window ends at bar i +
        // args[1].mode, and the loop stops once that passes args[1].index. The window length is
        // args[2].value (at least 1), or a per-bar length from args[2].values when that array is
        // set, limited then by args[2].index and args[2].mode. Invalid inputs are skipped, and a
        // window with no valid input gives -1.0E101. args[0].index is left one past the last bar
        // written.
        double[] out = args[0].values;
        double[] source = args[1].values;
        double[] periods = args[2].values;
        int period;
        // A scalar period below 1 becomes 1; with an array, period is read for each bar in the
        // loop.
        if (periods == null) {
            period = (int) args[2].value;
            if (period <= 0) {
                period = 1;
            }
        } else {
            period = 0;
        }
        long outIndex = args[0].index;
        long inIndex = args[1].index;
        long periodIndex = args[2].index;
        short inOffset = args[1].mode;
        short periodOffset = args[2].mode;
        int i = (int) outIndex;
        double best = 0.0d;
        while (true) {
            int lastIndex = i + inOffset;
            if (lastIndex > inIndex) {
                break;
            }
            if (periods != null) {
                if (i + periodOffset > periodIndex) {
                    break;
                }
                period = (int) periods[i];
            }
            // Near the start the window shrinks to the bars available: lastIndex 2 with period 5
            // scans 3 bars.
            int span = lastIndex < period - 1 ? lastIndex + 1 : period;
            long validCount = 0L;
            long bestPos = 0L;
            for (int k = 0; k < span; k++) {
                int srcIndex = lastIndex - k;
                double v = source[srcIndex];
                if (IsValid(source[srcIndex])) {
                    // The first valid value seeds best and bestPos, so no starting sentinel is
                    // needed. Later values replace it only when strictly better, which keeps the
                    // most recent bar on ties.
                    if (validCount != 0L) {
                        if (mode == 0) {
                            if (v < best) {
                                best = v;
                            }
                        } else if (mode == 1) {
                            if (v > best) {
                                best = v;
                            }
                        } else if (mode == 2 ? v > best : mode == 3 && v < best) {
                            bestPos = k + 1;
                            best = v;
                        }
                    } else {
                        bestPos = k + 1;
                        best = v;
                    }
                    validCount += 1L;
                }
            }
            if (validCount == 0L) {
                out[i] = -1.0E101d;
            } else if (mode == 0 || mode == 1) {
                out[i] = best;
            } else if (mode == 2 || mode == 3) {
                out[i] = bestPos;
            }
            i++;
        }
        args[0].index = i;
        return (short) 0;
    }

  /**
   * Stop-and-reverse trailing line driven by an average range series (args[3].values), whose first
   * offset from price is a multiple of that range. Each bar checks for a reversal against the
   * previous line value and updates the trend extreme. The line then moves toward the extreme by
   * af, which grows by acc up to maxacc whenever the extreme extends. mode 0 writes the line value
   * per bar and mode 1 the direction. Afterwards five state values are stored past destPos so a
   * later call can resume from args[0].index.
   */
  private static short do_sarbsxp_sub(long Interval, SeriesArg argsa[],int mode){
	    double retdata[]=argsa[0].values;
	    double cydata[]=argsa[3].values;
	    double cscoff[]=argsa[4].values;
	    double hdata[]=argsa[5].values;
	    double ldata[]=argsa[6].values;
	    // Packed argument. The cast binds before the division: for 1000.1, (int)1000.1 / 1000 = 1,
	    // so the range multiple is 1 and acc is about 0.1.
	    double part=argsa[1].value;
	    //千位以上是倍数，余下是加速因子
	    int atrFactor=(int)part/1000;
	    double overFlag1=atrFactor*1000;
	    
	    double acc= part-overFlag1;
	    // Same packing for the second argument: a nonzero thousands part makes args[4] the
	    // reversal input, and the remainder is maxacc.
	    part=argsa[2].value;
	    int inputFlag=(int)part/1000;
	    double overFlag2=inputFlag*1000;
	    double maxacc=part-overFlag2;
	    // Number of bars to process, taken from args[4].value. The state block starts at this
	    // index in the output array, which therefore needs at least destPos + 5 entries.
	    long destPos=(long) argsa[4].value;
	    // argsa[0].index is the resume point. A value of 0 or less starts fresh; otherwise the five
	    // state slots saved at that index by the last call are read before the loop overwrites
	    // them.
	    int i=(int) argsa[0].index;
	    double cot,lastcot,history_h,af,lastph,history_l,ret,lastep,lastplo;
	    /*cot是当前方向，lastcot是上一个方向，1是上涨，-1是下跌
	    lastph是上一个指标值
	    history_h/history_l是当前最高/最低点，lastep/lastplo是上一根的最高/最低点*/
	    if(i<=0){
	        cot=1.0;
	        lastcot=1.0;
	        history_h=0.0;
	        af=0.0;
	        lastph=0.0;
	        history_l=0.0;
	        ret=0.0;
	        lastep=0.0;
	        lastplo=0.0;
	    }else{
	        //上次保存的最高价、加速因子、方向、指标、最低价
	        history_h=retdata[i];
	        af=retdata[i+1];
	        cot=retdata[i+2];
	        lastph=retdata[i+3];
	        history_l=retdata[i+4];
	        lastep=history_h;
	        lastcot=cot;
	        ret=lastph;
	        lastplo=history_l;
	    }
	    // Processes bars from the resume point up to destPos - 1; a fresh start begins at bar 0.
	    for(;i<destPos;i++){
	        double high=hdata[i];
	        double low=ldata[i];
	        double atr=cydata[i];
	        double date_input;
	        // Reversal input: the args[4] series when selected, otherwise the high in a downtrend
	        // and the low in an uptrend. It is compared with the previous bar's line value.
	        if(inputFlag!=0){
	        	date_input=cscoff[i];
	        }else if(cot==-1.0){
	        	date_input=high;
	        }else{
	        	date_input=low;
	        }
	        //转换前的方向
	       if(cot==1.0){
	           if(date_input<lastph){
	               cot=-1.0;
	           }
	       }else if(cot==-1.0 && date_input>lastph){
	           cot=1.0;
	       }
	       // The extremes track the highest high and lowest low. On a fresh start history_l begins
	       // at 0.0, so it only tracks lows once a downside reversal resets it to the bar's low.
	       if(high>history_h ){
	           history_h=high;
	       }
	       if(low<history_l){
	           history_l=low;
	       }
	       //第一个指标
	       if (i==0){
	           if(cot==1.0){
	               // First bar: in an uptrend the line starts one range multiple below the low,
	               // capped at the low; in a downtrend it starts above the high, capped at the
	               // high.
	               ret= low-atr*atrFactor;
	               if(ret>low){
	                   ret=low;
	               }
	               af=acc;
	           }else if(cot!=-1.0){
	               ret=0.0;
	               af=0.0;
	           }else{
	               ret= high+atr*atrFactor;
	               if(ret<high){
	                   ret=high;
	               }
	               af=acc;
	           }
	           lastep=high;
	           lastplo=low;
	       }else if(cot==1.0){
	           // A reversal restarts the line one range multiple beyond the bar and resets both
	           // the extreme and af.
	           if(cot!=lastcot){
	               //转为上涨
	               ret= low-atr*atrFactor;
	               history_h=high;
	               af=acc;
	           }else{
	               //上涨行情指标计算
	               ret+=(history_h-ret)*af;
	               if(history_h>lastep && af<maxacc){
	                   af+=Math.min(acc,maxacc-af);
	               }
	           }
	           // In an uptrend the line may not rise above the bar's low.
	           if(ret>low){
	               ret=low;
	           }
	           lastep=history_h;
	           lastplo=history_l;
	       }else if(cot==-1.0){
	           if(cot!=lastcot){
	               //转为下跌
	               ret= high+atr*atrFactor;
	               af=acc;
	               history_l=low;
	           }else{
	               //下跌行情指标计算
	               ret-=(ret-history_l)*af;
	               // Mirror of the uptrend step: af grows when the lowest low extended beyond the
	               // previous bar's.
	               if(history_l<lastplo && af<maxacc){
	                   af+=Math.min(acc,maxacc-af);
	               }
	           }
	           // In a downtrend the line stays at or above the bar's high.
	           if(ret<high){
	               ret=high;
	           }
	           lastep=history_h;
	           lastplo=history_l;
	       }else{
	           lastep=history_h;
	           ret=lastph;
	           lastplo=history_l;
	       }
	       // mode selects what each bar shows: the line value (0) or the direction (anything
	       // else).
	       if(mode==0){
	           retdata[i]=ret;
	       }else{
	           retdata[i]=cot;
	       }
	       // These become the previous-bar values the next iteration compares against.
	       lastcot=cot;
	       lastph=ret;
	       history_h=lastep;
	       history_l=lastplo;
	    }
	    //保存状态，供下次继续计算
	    int end=(int) destPos;
	    // Stores extreme high, af, direction, line value and extreme low at destPos..destPos+4, in
	    // the order the resume branch reads them.
	    retdata[end]=history_h;
	    retdata[end+1]=af;
	    retdata[end+2]=cot;
	    retdata[end+3]=lastph;
	    retdata[end+4]=history_l;
	    argsa[0].index=destPos;
	    return 0;
	}
  /**
   * Smoothed average of args[1] with period n. Bars 0..n-2 are -1.0E101, bar n-1 is the mean of
   * the first n values, and each later bar is (previous * (n - 1) + value) / n. For n 3 and inputs
   * 3, 6, 9, 12 the output is missing, missing, 6, 8.
   */
  private static short do_smov1_fun(long Interval, SeriesArg argsa[]){
		  double data[]=argsa[1].values;
		  double result[]=argsa[0].values;
		  long n = (long)argsa[2].value;
		  long LENGTH = (long)argsa[1].value;
		  double fSum=0.0;
		  long i=0;

		  for(i=0;i<LENGTH;i++){
			  //前n-1个为无效值
			  if(i<n){
				  // Only the first n values enter the seed sum.
				  fSum+=data[(int)i];
				  result[(int)i]=-1E101;;
			  }
			  if(i==n-1){
				  result[(int)i]=fSum/n;
			  }else if(i>n-1 && i>0){
				  result[(int)i]=(result[(int)(i-1)]*(n-1)+data[(int)i])/n;
			  }

			  
		  }
		  argsa[0].index=LENGTH-1;
	  return 0;
}
  /**
   * Trailing line shown only in uptrends. The true range is averaged over args[9] bars with
   * CalcMa. do_sarbsxp_sub then runs twice from a fresh start on high, low and close: once for
   * values into sar and once for directions into rs. A bar outputs the line value when its
   * direction is up (rs >= 0) and 0 otherwise. The packed arguments combine args[10] with args[7]
   * and args[11] with args[8].
   */
  private static short do_spj3a(long Interval, SeriesArg argsa[]){
	    double result[]=argsa[0].values;
	    double hrgin[]=argsa[1].values;
	    double lrgin[]=argsa[2].values;
	    double crgin[]=argsa[3].values;
	    double o1rgin[]=argsa[4].values;
	    double o2rgin[]=argsa[5].values;
	    double o3rgin[]=argsa[6].values;
	    long destPos=(long)argsa[1].value;
	    double dLength = argsa[7].value;
	    double dFactor = argsa[8].value;
	    double dataXFactor = argsa[9].value;
	    double ubound=argsa[10].value;
	    double lbound=argsa[11].value;
	    int LENGTH=(int)destPos;
	    double sar[]=new double[LENGTH+10];
	    double rs[]=new double[LENGTH+10];
	    double hrg[]=new double[LENGTH];
	    double ma_hrg[]=new double[LENGTH];
	    double hrgh=0;
	    double hrgl=0;
	    double data_h=0;
	    double data_l=0;
	    double preclose=0;
	    //真实波幅
	    for(int i=0;i<destPos;i++){
	        // True range is the larger of high and previous close minus the smaller of low and
	        // previous close. Bar 0 has no previous close and keeps the initial 0.
	        if(i>0){
	            data_h=hrgin[i];
	            data_l=lrgin[i];
	            preclose=crgin[i-1];
	            hrgh=Math.max(data_h,preclose);
	            hrgl=Math.min(data_l,preclose);
	        }
	        hrg[i]=hrgh-hrgl;
	    }
	    // The averaged range is 0.0 during CalcMa's warm-up, so there the line starts exactly at
	    // the bar's low or high.
	    CalcMa(hrg,ma_hrg,LENGTH,(int)dataXFactor,0);
	    SeriesArg argsa1[]=new SeriesArg[7];
	    for(int i=0;i<7;i++){
	        argsa1[i]=new SeriesArg();
	    }
	    argsa1[0].values=sar;
	    argsa1[0].value=destPos+10;
	    argsa1[0].index=0;
	    argsa1[0].mode=0;
	    // Packs the range multiple with the acceleration step; with innerfunHJJTCalc's values 1
	    // and 0.1 this is 1000.1.
	    argsa1[1].value=ubound*1000+dLength;
	    argsa1[2].value=lbound*1000+dFactor;
	    argsa1[3].values=ma_hrg;
	    argsa1[3].value=destPos;
	    argsa1[3].index=destPos-1;
	    argsa1[3].mode=0;
	    // args[4] carries both the close series and, in value, the bar count that do_sarbsxp_sub
	    // processes.
	    argsa1[4].values=o3rgin;
	    argsa1[4].value=destPos;
	    argsa1[4].index=destPos-1;
	    argsa1[4].mode=0;
	    argsa1[5].values=o1rgin;
	    argsa1[6].values=o2rgin;
	    //o1rgin 高
	    //o2rgin 低
	    do_SARBSXP(7,argsa1);
	    //对数据进行转换SARBSXF
	    argsa1[0].values=rs;
	    // Index 0 makes the second run start fresh instead of resuming from the state the first
	    // run saved.
	    argsa1[0].value=destPos+10;
	    argsa1[0].index=0;
	    argsa1[0].mode=0;
	    do_SARBSXF(7,argsa1);
	    //设定result里需要输出的数据
	    double val=0.0;
	    for(int i=0;i<destPos;i++){
	        // A direction of +1 shows the value, -1 shows 0.
	        if(rs[i]>=0){
	            val=sar[i];
	        }else{
	            val=0;
	        }
	        result[i]=val;
	    }
	   	argsa[0].index=destPos-1;
		return 0;
	}
  /**
   * Same range and packing steps as do_spj3a, but only the direction run is made. The output is 1
   * on each bar whose direction turns to +1 and 0 on every other bar, bar 0 included.
   */
  private static short do_spj3b(long Interval, SeriesArg argsa[]){
		  double result[]=argsa[0].values;
		  double hrgin[]=argsa[1].values;
		  double lrgin[]=argsa[2].values;
		  double crgin[]=argsa[3].values;
		  double o1rgin[]=argsa[4].values;
		  double o2rgin[]=argsa[5].values;
		  double o3rgin[]=argsa[6].values;
		  long destPos=(long)argsa[1].value;
		  double dLength = argsa[7].value;
		  double dFactor = argsa[8].value;
		  double dataXFactor = argsa[9].value;//用于之前线的移动平均周期
		  double ubound=argsa[10].value;
		  double lbound=argsa[11].value;
		  int LENGTH=(int)destPos;
		  double sar[]=new double[LENGTH+10];
		  double hrg[]=new double[LENGTH];
		  double ma_hrg[]=new double[LENGTH];
		  double hrgh=0;
		  double hrgl=0;
		  double data_h=0;
		  double data_l=0;
		  double preclose=0;
		  //真实波幅
		  for(int i=0;i<destPos;i++){
			  if(i>0){
				  data_h=hrgin[i];
				  data_l=lrgin[i];
				  preclose=crgin[i-1];
				  hrgh=Math.max(data_h,preclose);
				  hrgl=Math.min(data_l,preclose);
			  }
			  hrg[i]=hrgh-hrgl;
		  }
		  CalcMa(hrg,ma_hrg,LENGTH,(int)dataXFactor,0);
		  SeriesArg argsa1[]=new SeriesArg[7];
		  for(int i=0;i<7;i++){
			  argsa1[i]=new SeriesArg();
		  }
		  argsa1[0].values=sar;
		  argsa1[0].value=destPos+10;
		  argsa1[0].index=0;
		  argsa1[0].mode=0;
		  argsa1[1].value=ubound*1000+dLength;
		  argsa1[2].value=lbound*1000+dFactor;
		  argsa1[3].values=ma_hrg;
		  argsa1[3].value=destPos;
		  argsa1[3].index=destPos-1;
		  argsa1[3].mode=0;
		  argsa1[4].values=o3rgin;
		  argsa1[4].value=destPos;
		  argsa1[4].index=destPos-1;
		  argsa1[4].mode=0;
		  argsa1[5].values=o1rgin;
		  argsa1[6].values=o2rgin;
		  //o1rgin 高
		  //o2rgin 低
		  do_SARBSXF(7,argsa1);

			 //方向由其他转为1时输出1
			 for(int i=0;i<destPos;i++){

			  result[i]=0;
			  if(i>0){
				 {
					  // sar holds directions here, not line values.
					  if(sar[i]==1 && sar[i-1]!=sar[i]){
						  result[i]=1;
					  }
				  }
				 }
			 }
		   argsa[0].index=destPos-1;
			return 0;

  }
  /**
   * Same as do_spj3a with the condition inverted: the line value appears only on downtrend bars
   * (direction -1).
   */
  private static short do_spj3c(long Interval, SeriesArg argsa[]){
		  double result[]=argsa[0].values;
		  double hrgin[]=argsa[1].values;
		  double lrgin[]=argsa[2].values;
		  double crgin[]=argsa[3].values;
		  double o1rgin[]=argsa[4].values;
		  double o2rgin[]=argsa[5].values;
		  double o3rgin[]=argsa[6].values;
		  long destPos=(long)argsa[1].value;
		  double dLength = argsa[7].value;
		  double dFactor = argsa[8].value;
		  double dataXFactor = argsa[9].value;//用于之前线的移动平均周期
		  double ubound=argsa[10].value;
		  double lbound=argsa[11].value;
		  int LENGTH=(int)destPos;
		  double sar[]=new double[LENGTH+10];
		  double rs[]=new double[LENGTH+10];
		  double hrg[]=new double[LENGTH];
		  double ma_hrg[]=new double[LENGTH];
		  double hrgh=0;
		  double hrgl=0;
		  double data_h=0;
		  double data_l=0;
		  double preclose=0;
		  //真实波幅
		  for(int i=0;i<destPos;i++){
			  if(i>0){
				  data_h=hrgin[i];
				  data_l=lrgin[i];
				  preclose=crgin[i-1];
				  hrgh=Math.max(data_h,preclose);
				  hrgl=Math.min(data_l,preclose);
			  }
			  hrg[i]=hrgh-hrgl;
		  }
		  CalcMa(hrg,ma_hrg,LENGTH,(int)dataXFactor,0);
		  SeriesArg argsa1[]=new SeriesArg[7];
		  for(int i=0;i<7;i++){
			  argsa1[i]=new SeriesArg();
		  }
		  argsa1[0].values=sar;
		  argsa1[0].value=destPos+10;
		  argsa1[0].index=0;
		  argsa1[0].mode=0;
		  argsa1[1].value=ubound*1000+dLength;
		  argsa1[2].value=lbound*1000+dFactor;
		  argsa1[3].values=ma_hrg;
		  argsa1[3].value=destPos;
		  argsa1[3].index=destPos-1;
		  argsa1[3].mode=0;
		  argsa1[4].values=o3rgin;
		  argsa1[4].value=destPos;
		  argsa1[4].index=destPos-1;
		  argsa1[4].mode=0;
		  argsa1[5].values=o1rgin;
		  argsa1[6].values=o2rgin;
		  //o1rgin 高
		  //o2rgin 低
		  do_SARBSXP(7,argsa1);
		  //对数据进行转换SARBSXF
		  argsa1[0].values=rs;
		  argsa1[0].value=destPos+10;
		  argsa1[0].index=0;
		  argsa1[0].mode=0;
		  do_SARBSXF(7,argsa1);
		  //设定result里需要输出的数据
		  double val=0.0;
		  for(int i=0;i<destPos;i++){
			  if(rs[i]<0){
				  val=sar[i];
			  }else{
				  val=0;
			  }
			   	  result[i]=val;
		  }
		   argsa[0].index=destPos-1;
			return 0;
	}
  /**
   * Direction run as in do_spj3b, flagging bars where the direction turns to -1.
   */
  private static short do_spj3d(long Interval, SeriesArg argsa[]){
		  double result[]=argsa[0].values;
		  double hrgin[]=argsa[1].values;
		  double lrgin[]=argsa[2].values;
		  double crgin[]=argsa[3].values;
		  double o1rgin[]=argsa[4].values;
		  double o2rgin[]=argsa[5].values;
		  double o3rgin[]=argsa[6].values;
		  long destPos=(long)argsa[1].value;
		  double dLength = argsa[7].value;
		  double dFactor = argsa[8].value;
		  double dataXFactor = argsa[9].value;//用于之前线的移动平均周期
		  double ubound=argsa[10].value;
		  double lbound=argsa[11].value;
		  int LENGTH=(int)destPos;
		  double sar[]=new double[LENGTH+10];
		  double hrg[]=new double[LENGTH];
		  double ma_hrg[]=new double[LENGTH];
		  double hrgh=0;
		  double hrgl=0;
		  double data_h=0;
		  double data_l=0;
		  double preclose=0;
		  //真实波幅
		  for(int i=0;i<destPos;i++){
			  if(i>0){
				  data_h=hrgin[i];
				  data_l=lrgin[i];
				  preclose=crgin[i-1];
				  hrgh=Math.max(data_h,preclose);
				  hrgl=Math.min(data_l,preclose);
			  }
			  hrg[i]=hrgh-hrgl;
		  }
		  CalcMa(hrg,ma_hrg,LENGTH,(int)dataXFactor,0);
		  SeriesArg argsa1[]=new SeriesArg[7];
		  for(int i=0;i<7;i++){
			  argsa1[i]=new SeriesArg();
		  }
		  argsa1[0].values=sar;
		  argsa1[0].value=destPos+10;
		  argsa1[0].index=0;
		  argsa1[0].mode=0;
		  argsa1[1].value=ubound*1000+dLength;
		  argsa1[2].value=lbound*1000+dFactor;
		  argsa1[3].values=ma_hrg;
		  argsa1[3].value=destPos;
		  argsa1[3].index=destPos-1;
		  argsa1[3].mode=0;
		  argsa1[4].values=o3rgin;
		  argsa1[4].value=destPos;
		  argsa1[4].index=destPos-1;
		  argsa1[4].mode=0;
		  argsa1[5].values=o1rgin;
		  argsa1[6].values=o2rgin;
		  //o1rgin 高
		  //o2rgin 低
		  do_SARBSXF(7,argsa1);

			 //方向由其他转为-1时输出1
			 for(int i=0;i<destPos;i++){

			  result[i]=0;
			  if(i>0){
				 {
					  if(sar[i]==-1 && sar[i-1]!=sar[i]){
						  result[i]=1;
					  }
				  }
				 }
			 }
		   argsa[0].index=destPos-1;

			return 0;

}
  /**
   * Strong-day signal. With innerfunZLYDCalc's slots, ss is net main volume as a percent of
   * contract volume, basethree is open, basetwo high, baseone low and baseinput close. A bar
   * qualifies when ss exceeds 20 and the 10-bar low was reached within the last 3 bars. The close
   * must have risen more than 2 percent but less than 7 percent over the previous close. It must
   * also be above the open, with an upper shadow no larger than the body. do_FOXFLTERA then drops
   * signals that have a kept one in the previous 3 bars.
   */
  private static short do_ttt001(long Interval, SeriesArg argsa[]){
	    double result[]=argsa[0].values;
	    double hdata[]=argsa[1].values;
	    double ldata[]=argsa[2].values;
	    double ssdata[]=argsa[3].values;
	    double basethree[]=argsa[4].values;
	    double basetwo[]=argsa[5].values;
	    double baseone[]=argsa[6].values;
	    double baseinput[]=argsa[7].values;
	    int LENGTH=(int)argsa[1].value;
	    double val[]=new double[LENGTH];
	    double ss=0.0d;
	    double aas=20.0;
	    int bas=10;
	    int cas=3;
	    for(int i=0;i<LENGTH;i++){
	    	// A zero contract volume gives ss 0, which fails the > 20 test.
	    	if(ssdata[i]==0){
	    		ss=0;
	    	}else{
	    		ss=(hdata[i]-ldata[i])*100/ssdata[i];
	    	}
	    	if(i>0 && SIGN_T(ss,aas)>0 && SIGN_T(LLV_T(baseone,i,cas),LLV_T(baseone,i,bas))==0 &&  SIGN_T(baseinput[i],baseinput[i-1]*(1+0.07))<0 && SIGN_T(baseinput[i],basethree[i])>0 && SIGN_T(baseinput[i],1.02*baseinput[i-1])>0 && SIGN_T(basetwo[i]-baseinput[i],baseinput[i]-basethree[i])<=0){
	    		val[i]=1;
	    	}else{
	    		val[i]=0;
	    	}
	    }
	    	SeriesArg argsa1[]=new SeriesArg[3];
	    	for(int i=0;i<3;i++){
	    		argsa1[i]=new SeriesArg();
	    	}
	       argsa1[0].values=result;
	       argsa1[0].value=LENGTH;
	       argsa1[0].mode=0;
	       argsa1[0].index=0;
	       argsa1[1].values=val;
		   argsa1[1].value=LENGTH;
		   argsa1[1].mode=0;
		   argsa1[1].index=LENGTH-1;
		   argsa1[2].value=3;
	       do_FOXFLTERA(3,argsa1);
		   argsa[0].index=LENGTH-1;
			return 0;
	}
  
	/**
	 * Each public entry forwards its arguments unchanged to the matching private calculation;
	 * funZLGJCalc goes to innerfunZLGJTCalc and funSARCalc to innerfunSarCalc.
	 */
	public static qlHJJTInfo funCJHLTCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunCJHLTCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funDHCCCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunDHCCCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funFJXDCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunFJXDCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funHJJTCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunHJJTCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funHLTCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunHLTCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funJGCCCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunJGCCCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funJSSPCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunJSSPCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funNLCCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunNLCCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funPowerActCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunPowerActCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funPowerHoldCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunPowerHoldCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funPowerVolumeCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunPowerVolumeCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funQLTYXCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunQLTYXCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funSARCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunSarCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funWNLCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunWNLCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funZLGJCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunZLGJTCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funZLYDCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunZLYDCalc(iStart, iEnd, mHisData);
	}
  
  /**
   * Highest of data[n..count] inclusive, with n clamped to 0. An empty range (count below n)
   * returns 0.
   */
  private static double hhv(double data[], int n, int count) {
	    double maxValue = 0;
	    int index = n;
	    if (index < 0) {
	      index = 0;
	    }

	    for (int i = index; i <= count; i++) {
	      if (i == index) {
	        maxValue = data[i];
	      }
	      else {
	        maxValue = Math.max(data[i], maxValue);
	      }
	    }
	    return maxValue;
	  }
  


    /**
     * 指标名: INNERFUN_CJHLT
     */
    private static qlHJJTInfo innerfunCJHLTCalc(int mStartPos, int count, qlTechDayData mData) {
        //result_list[0]:均线排列类型
        //result_list[1]:均线离散度(%)
        //result_list[2]:放量突破标记
        //result_list[3]:均线齐升回踩标记
        //result_list[4~9]:EMA3|EMA5|EMA8|EMA13|EMA18|EMA21
        //result_list[10~15]:EMA35|EMA40|EMA45|EMA50|EMA55|EMA60
        int i, j, k;
        // Output rows; rows 4..15 also serve as the EMA buffers the signals read.
        int resCount = 16;

        qlHJJTInfo mResInfo = new qlHJJTInfo();
        // Needs at least two bars in both lists and, below, equal sizes; otherwise the qlHJJTInfo
        // is returned as constructed.
        if ((null == mData.qlDayDataList)
                || (null == mData.qlPreDayDataList) || (1 >= mData.qlDayDataList.size())
                || (1 >= mData.qlPreDayDataList.size())) {
            return mResInfo;
        }

        int totalCount = mData.qlDayDataList.size();
        if (totalCount != mData.qlPreDayDataList.size()) {
            return mResInfo;
        }

        mResInfo.mMax = -1E101;
        mResInfo.mMin = 1E101;
        mResInfo.mRltCount = resCount;
        // The show count is clipped to the bars remaining after mStartPos and then to zero: 100
        // requested with 250 bars and start 200 gives 50.
        mResInfo.mShowNum = Math.min(count, (totalCount - mStartPos));
        mResInfo.mShowNum = Math.max(0, mResInfo.mShowNum);
        mResInfo.mResultLength = mData.qlPreDayDataList.size();
        mResInfo.mStartPos = mStartPos;
        mResInfo.mResultList = (double[][]) Array.newInstance(double.class, mResInfo.mRltCount, mResInfo.mResultLength);

        for (i = 0; i < mResInfo.mRltCount; i++) {
            for (j = 0; j < mResInfo.mResultLength; j++) {
                mResInfo.mResultList[i][j] = 1E101;
            }
        }

        int calcNum = mResInfo.mResultLength;
        double[] pData1 = new double[calcNum];
        for (k = 0; k < calcNum; k++) {
            pData1[k] = mData.qlPreDayDataList.get(k).close;
        }

        double[] r0 = mResInfo.mResultList[0];
        double[] r1 = mResInfo.mResultList[1];
        double[] r2 = mResInfo.mResultList[2];
        double[] r3 = mResInfo.mResultList[3];
        double[] r4 = mResInfo.mResultList[4];
        double[] r5 = mResInfo.mResultList[5];
        double[] r6 = mResInfo.mResultList[6];
        double[] r7 = mResInfo.mResultList[7];
        double[] r8 = mResInfo.mResultList[8];
        double[] r9 = mResInfo.mResultList[9];
        double[] r10 = mResInfo.mResultList[10];
        double[] r11 = mResInfo.mResultList[11];
        double[] r12 = mResInfo.mResultList[12];
        double[] r13 = mResInfo.mResultList[13];
        double[] r14 = mResInfo.mResultList[14];
        double[] r15 = mResInfo.mResultList[15];
        double[] ema120 = new double[calcNum];
        double[] ema300 = new double[calcNum];

        int nRiseCount = 0;
        // CalcEma seeds from the first close, so every EMA is valid from bar 0; the n >= 21 test
        // below provides the warm-up instead.
        CalcEma(pData1, r4, calcNum, 3, 0);//EMA3
        CalcEma(pData1, r5, calcNum, 5, 0);//EMA5
        CalcEma(pData1, r6, calcNum, 8, 0);//EMA8
        CalcEma(pData1, r7, calcNum, 13, 0);//EMA13
        CalcEma(pData1, r8, calcNum, 18, 0);//EMA18
        CalcEma(pData1, r9, calcNum, 21, 0);//EMA21

        CalcEma(pData1, r10, calcNum, 35, 0);//EMA35
        CalcEma(pData1, r11, calcNum, 40, 0);//EMA40
        CalcEma(pData1, r12, calcNum, 45, 0);//EMA45
        CalcEma(pData1, r13, calcNum, 50, 0);//EMA50
        CalcEma(pData1, r14, calcNum, 55, 0);//EMA55
        CalcEma(pData1, r15, calcNum, 60, 0);//EMA60

        CalcEma(pData1, ema120, calcNum, 120, 0);//EMA120
        CalcEma(pData1, ema300, calcNum, 300, 0);//EMA300

        int nBreakCount = 0;
        // Rows 0..3 are reset on every bar and stay 1E101 for the first 21 bars.
        for (int n = 0; n < calcNum; n++) {
            r0[n] = 1E101;
            r1[n] = 1E101;
            r2[n] = 1E101;
            r3[n] = 1E101;
            if (n >= 21) {
                boolean shortDescending;
                boolean shortAscending;
                double CZMinEma;
                double CZMaxEma;
                // 短期均线组
                if (IsValid(r4[n])
                        && IsValid(r5[n])
                        && IsValid(r6[n])
                        && IsValid(r7[n])
                        && IsValid(r8[n])
                        && IsValid(r9[n])) {
                    // "Descending" means the values fall in period order, EMA3 > EMA5 > ... >
                    // EMA21, so shorter averages sit above longer ones. That order gives code 5,
                    // the reverse gives 7, and any mix gives 0.
                    shortDescending = (r4[n] > r5[n])
                            && (r5[n] > r6[n])
                            && (r6[n] > r7[n])
                            && (r7[n] > r8[n])
                            && (r8[n] > r9[n]);
                    shortAscending = (r4[n] < r5[n])
                            && (r5[n] < r6[n])
                            && (r6[n] < r7[n])
                            && (r7[n] < r8[n])
                            && (r8[n] < r9[n]);
                    if (shortDescending) {
                        r0[n] = 5.0;
                    } else if (shortAscending) {
                        r0[n] = 7.0;
                    } else {
                        r0[n] = 0.0;
                    }

                    // The short-group extremes feed the dispersion and the pullback test. Without
                    // a valid short group they are 1E101, and both results are skipped.
                    CZMaxEma = Math.max(Math.max(Math.max(Math.max(Math.max(r4[n], r5[n]), r6[n]), r7[n]),
                            r8[n]), r9[n]);
                    CZMinEma = Math.min(Math.min(Math.min(Math.min(Math.min(r4[n], r5[n]), r6[n]), r7[n]),
                            r8[n]), r9[n]);
                } else {
                    CZMinEma = 1E101;
                    CZMaxEma = 1E101;
                    shortDescending = false;
                    shortAscending = false;
                }
                r2[n] = 0;
                r3[n] = 0;
                boolean longDescending;
                double XJMaxEma;
                double minv;
                double maxv;
                // 长期均线组
                if (IsValid(r10[n])
                        && IsValid(r11[n])
                        && IsValid(r12[n])
                        && IsValid(r13[n])
                        && IsValid(r14[n])
                        && IsValid(r15[n])) {
                    longDescending = (r10[n] > r11[n])
                            && (r11[n] > r12[n])
                            && (r12[n] > r13[n])
                            && (r13[n] > r14[n])
                            && (r14[n] > r15[n]);
                    boolean longAscending = (r10[n] < r11[n])
                            && (r11[n] < r12[n])
                            && (r12[n] < r13[n])
                            && (r13[n] < r14[n])
                            && (r14[n] < r15[n]);
                    // When the long group is also ordered, the short code is replaced by a
                    // combined one. Long descending gives 1, 4 or 6 for short descending,
                    // ascending or mixed; long ascending gives 3, 2 or 8. A mixed long group keeps
                    // the short code.
                    if (IsValid(r0[n])) {
                        if (longDescending) {
                            if (shortDescending) {
                                r0[n] = 1.0;
                            } else if (shortAscending) {
                                r0[n] = 4.0;
                            } else {
                                r0[n] = 6.0;
                            }
                        } else if (longAscending) {
                            if (shortDescending) {
                                r0[n] = 3.0;
                            } else if (shortAscending) {
                                r0[n] = 2.0;
                            } else {
                                r0[n] = 8.0;
                            }
                        }
                    }

                    // 全部均线的离散度
                    if (IsValid(CZMaxEma)
                            && IsValid(CZMinEma)) {
                        // Dispersion spans all twelve averages: highest 10.5 and lowest 10.0 give
                        // (10.5 / 10 - 1) * 100 = 5 percent.
                        XJMaxEma = Math.max(Math.max(Math.max(Math.max(Math.max(r10[n], r11[n]), r12[n]),
                                r13[n]), r14[n]), r15[n]);
                        minv = Math.min(CZMinEma,
                                Math.min(Math.min(Math.min(Math.min(Math.min(r10[n], r11[n]), r12[n]),
                                        r13[n]), r14[n]), r15[n]));
                        maxv = Math.max(CZMaxEma, XJMaxEma);
                        // Left missing when the lowest average is not above 1e-6, so the division
                        // stays bounded.
                        if (minv > 1e-6) {
                            r1[n] = (maxv / minv - 1) * 100;
                        }
                    } else {
                        minv = 1E101;
                        XJMaxEma = 1E101;
                        maxv = 1E101;
                    }
                } else {
                    minv = 1E101;
                    XJMaxEma = 1E101;
                    maxv = 1E101;
                    longDescending = false;
                }

                // 放量阳线穿越全部均线,且距上次标记至少10日
                if (IsValid(maxv)
                        && IsValid(minv)
                        && IsValid(r1[n])
                        && IsValid(ema120[n])
                        && IsValid(ema300[n])
                        && IsValid(r15[n])
                        && ema300[n] != 0.0
                        && (mData.qlPreDayDataList.get(n).open < minv)
                        && (mData.qlPreDayDataList.get(n).close > maxv)
                        && (mData.qlPreDayDataList.get(n).volume > mData.qlPreDayDataList.get(n - 1).volume)
                        && (r1[n] < 6)
                        && (mData.qlPreDayDataList.get(n).close > ema120[n])
                        && (r15[n] / ema300[n] < 1.5)
                        && nBreakCount >= 10) {
                    // Reached when the bar opened below every average and closed above all of them
                    // on higher volume than the previous bar. Dispersion must be under 6 percent,
                    // the close above EMA120 and EMA60 under 1.5 times EMA300, with at least 10
                    // counted bars since the last flag.
                    r2[n] = 1.0;
                    nBreakCount = 0;
                } else {
                    // nBreakCount starts at 0 and counts each unflagged bar from 21 on, so the
                    // first breakout can appear at bar 31.
                    nBreakCount++;
                }

                // 均线多头且全部上行时回踩长期均线,且距上次标记至少10日
                if (longDescending
                        && IsValid(XJMaxEma)
                        && IsValid(r1[n])
                        && IsValid(CZMinEma)
                        && IsValid(r15[n])
                        && IsValid(ema120[n])
                        && IsValid(ema300[n])
                        && ema300[n] != 0.0
                        && (mData.qlPreDayDataList.get(n).low < XJMaxEma) && n >= 61) {
                    // Pullback flag. All twelve averages must rise from the previous bar,
                    // dispersion stay under 10 and every short average sit above every long one.
                    // The close must be above EMA120, EMA60 under 1.5 times EMA300, with 10 bars
                    // since the last flag. The enclosing test already required descending long
                    // averages, a low below the highest long average and n >= 61.
                    if ((r4[n] > r4[n - 1]) && (r5[n] > r5[n - 1]) && (r6[n] > r6[n - 1]) && (r7[n] > r7[n - 1]) && (r8[n] > r8[n - 1]) && (r9[n] > r9[n - 1]) && (r10[n] > r10[n - 1]) && (r11[n] > r11[n - 1]) && (r12[n] > r12[n - 1]) && (r13[n] > r13[n - 1]) && (r14[n] > r14[n - 1]) && (r15[n] > r15[n - 1]) && (r1[n] < 10) && (CZMinEma > XJMaxEma) && (mData.qlPreDayDataList.get(n).close > ema120[n]) && (r15[n] / ema300[n] < 1.5) && nRiseCount >= 10) {
                        r3[n] = 1.0;
                        nRiseCount = 0;
                        // continue skips the increment, so the count restarts at 0 from the
                        // flagged bar.
                        continue;
                    }
                }
                nRiseCount++;
            }
        }
        return mResInfo;
    }

    /**
     * 指标名: INNERFUN_DHCC
     */
    private static qlHJJTInfo innerfunDHCCCalc(int mStartPos, int count, qlTechDayData mData) {
        //result_list[0]:lRemaining / 10000
        //result_list[1]:result_list[0]的EMA30
        //result_list[2]:ulBought / 10000 / 6
        //result_list[3]:ulSold / 10000 / 6
        int i, j;
        qlHJJTInfo mResInfo = new qlHJJTInfo();
        // Only null lists are rejected here; unequal sizes are checked below, and empty lists
        // produce zero-length rows.
        if ((null == mData.qlDayDataList) || (null == mData.qlPreDayDataList)) {
            return mResInfo;
        }

        int totalcount = mData.qlDayDataList.size();
        if (totalcount != mData.qlPreDayDataList.size()) {
            return mResInfo;
        }

        mResInfo.mMax = -1E101;
        mResInfo.mMin = 1E101;
        mResInfo.mRltCount = 4;
        mResInfo.mShowNum = Math.min(count, (totalcount - mStartPos));
        mResInfo.mShowNum = Math.max(0, mResInfo.mShowNum);
        mResInfo.mResultLength = mData.qlPreDayDataList.size();
        mResInfo.mStartPos = mStartPos;
        mResInfo.mResultList = (double[][]) Array.newInstance(double.class, mResInfo.mRltCount, mResInfo.mResultLength);

        int count1 = mResInfo.mResultLength;

        for (i = 0; i < mResInfo.mRltCount; i++) {
            for (j = 0; j < mResInfo.mResultLength; j++) {
                mResInfo.mResultList[i][j] = 1E101;
            }
        }
        // Position data counts only from an exchange-specific start date; an unknown exchange uses
        // 0, so every date passes.
        long UNFLOWSCHANGE_DATE = 0;
        if (mData.Exchange == 1) {
            UNFLOWSCHANGE_DATE = 20070601;
        } else if (mData.Exchange == 2) {
            UNFLOWSCHANGE_DATE = 20081219;
        } else if (mData.Exchange == 3) {
            UNFLOWSCHANGE_DATE = 20090101;
        } else {
            UNFLOWSCHANGE_DATE = 0;
        }

        // Rows 0, 2 and 3 come from DHPosition: lRemaining 50000 gives 5.0, and ulBought 120000
        // gives 12.0 / 6 = 2.0.
        for (j = 0; j < count1; j++) {
            if ((mData.qlDayDataList.get(j).date >= UNFLOWSCHANGE_DATE)
                    && (mData.qlDayDataList.get(j).FlowBase > 0)
                    && (null != mData.qlDayDataList.get(j).DHPosition)) {
                POSITIONUNIT posunit = mData.qlDayDataList.get(j).DHPosition;
                mResInfo.mResultList[0][j] = (double) posunit.lRemaining / 10000.0;
                double CalValue1 = (double) posunit.ulBought / 10000.0;
                mResInfo.mResultList[2][j] = CalValue1 / 6.0;
                CalValue1 = (double) posunit.ulSold / 10000.0;
                mResInfo.mResultList[3][j] = CalValue1 / 6.0;
                // mMax and mMin take remaining plus bought and remaining minus sold, only inside
                // the show window and only for a positive remaining position.
                if ((j >= mStartPos) && (j < (mStartPos + count)) && posunit.lRemaining > 0.0f) {
                    mResInfo.mMax = Math.max(mResInfo.mMax, (mResInfo.mResultList[0][j] + mResInfo.mResultList[2][j]));
                    mResInfo.mMin = Math.min(mResInfo.mMin, (mResInfo.mResultList[0][j] - mResInfo.mResultList[3][j]));
                }
            } else {
                mResInfo.mResultList[0][j] = 1E101;
                mResInfo.mResultList[1][j] = 1E101;
                mResInfo.mResultList[2][j] = 1E101;
                mResInfo.mResultList[3][j] = 1E101;
            }
        }
        // Row 1 is a 30-bar EMA of row 0. Leading missing bars are copied, later gaps repeat the
        // last EMA value, and the 1E101 written above is overwritten.
        CalcEma(mResInfo.mResultList[0], mResInfo.mResultList[1], count1, 30, 0);
        return mResInfo;
    }

    /**
     * 指标名: INNERFUN_FJXD
     */
    private static qlHJJTInfo innerfunFJXDCalc(int mStartPos, final int count, qlTechDayData mData) {
        // Single row: the 34-bar range position (close - lowest) / (highest - lowest) * 100,
        // smoothed twice by sub_sil_foxc1 with period 13 and weight 8 and rounded up by uceiling.
        // Bars before the exchange start date are hidden.
        int i, j;
        int curentIndex = 0;
        qlHJJTInfo mResInfo = new qlHJJTInfo();
        if ((null == mData.qlDayDataList) || (null == mData.qlPreDayDataList) || (1 >= mData.qlDayDataList.size()) || (1 >= mData.qlPreDayDataList.size())) {
            return mResInfo;
        }

        int totalcount = mData.qlDayDataList.size();
        if (totalcount != mData.qlPreDayDataList.size()) {
            return mResInfo;
        }
        mResInfo.mMax = -1E101;
        mResInfo.mMin = 1E101;
        mResInfo.mRltCount = 1;
        mResInfo.mShowNum = Math.min(count, (totalcount - mStartPos));
        mResInfo.mShowNum = Math.max(0, mResInfo.mShowNum);
        mResInfo.mResultLength = mData.qlPreDayDataList.size();
        mResInfo.mStartPos = mStartPos;
        mResInfo.mResultList = (double[][]) Array.newInstance(double.class, mResInfo.mRltCount, mResInfo.mResultLength);
        int calcNum = mResInfo.mResultLength;
        for (i = 0; i < mResInfo.mRltCount; i++) {
            for (j = 0; j < mResInfo.mResultLength; j++) {
                mResInfo.mResultList[i][j] = 0;
            }
        }
        int rCount = 3;
        int[] configParam = new int[rCount];
        configParam[0] = 34;
        configParam[1] = 13;
        configParam[2] = 8;
        double[] pHigh = new double[calcNum];
        double[] pLow = new double[calcNum];
        double[] pClose = new double[calcNum];
        for (curentIndex = 0; curentIndex < calcNum; curentIndex++) {
            pHigh[curentIndex] = mData.qlPreDayDataList.get(curentIndex).high;
            pLow[curentIndex] = mData.qlPreDayDataList.get(curentIndex).low;
            pClose[curentIndex] = mData.qlPreDayDataList.get(curentIndex).close;
        }
        double[] pDstSAR = mResInfo.mResultList[0];
        // [0]:输出序列 [1~3]:最高/最低/收盘序列 [4~6]:参数
        SeriesArg[] mSeriesArgs = new SeriesArg[7];
        for (i = 0; i < mSeriesArgs.length; i++) {
            mSeriesArgs[i] = new SeriesArg();
        }
        mSeriesArgs[0].values = pDstSAR;
        mSeriesArgs[1].values = pHigh;
        mSeriesArgs[1].value = calcNum;
        mSeriesArgs[1].index = calcNum - 1;
        mSeriesArgs[1].mode = 0;
        mSeriesArgs[2].values = pLow;
        mSeriesArgs[2].value = calcNum;
        mSeriesArgs[2].index = calcNum - 1;
        mSeriesArgs[2].mode = 0;
        mSeriesArgs[3].values = pClose;
        mSeriesArgs[3].value = calcNum;
        mSeriesArgs[3].index = calcNum - 1;
        mSeriesArgs[3].mode = 0;
        mSeriesArgs[4].value = configParam[0];
        mSeriesArgs[5].value = configParam[1];
        mSeriesArgs[6].value = configParam[2];
        // uceiling turns a smoothed 42.3 into 43 and an exact 42.0 into 43 as well.
        sub_sil_foxc1(mSeriesArgs.length, mSeriesArgs);
        // This default start date applies when the exchange code is not 1, 2 or 3.
        long UNFLOWSCHANGE_DATE = 20100101;
        if (mData.Exchange == 1) {
            UNFLOWSCHANGE_DATE = 20070601;
        } else if (mData.Exchange == 2) {
            UNFLOWSCHANGE_DATE = 20081219;
        } else if (mData.Exchange == 3) {
            UNFLOWSCHANGE_DATE = 20090101;
        }
        for (curentIndex = 0; curentIndex < calcNum; curentIndex++) {
            if (mData.qlDayDataList.get(curentIndex).date < UNFLOWSCHANGE_DATE) {
                pDstSAR[curentIndex] = -1E101;
            }
        }
        // A fixed display range, not one derived from the data.
        mResInfo.mMax = 100.0;
        mResInfo.mMin = 0.0;

        return mResInfo;
    }


    /**
     * Runs the stop-and-reverse routine four ways on previous-day bars. Row 0 is the line on
     * downtrend bars and row 3 the line on uptrend bars. Row 1 is the low on bars turning up, row
     * 4 the high on bars turning down, and rows 2 and 5 the closes that cross the previous bar's
     * down or up line. Each row has one extra slot, which receives the last bar's line value
     * shifted one bar later.
     */
    private static qlHJJTInfo innerfunHJJTCalc(int mStartPos, int mShowNum, qlTechDayData calculation_date) {
        qlHJJTInfo retData = new qlHJJTInfo();
        // Only row 2 of ParaSet is read below.
        int[][] ParaSet = {
                {10, 30, 20, 100, 1},
                {20, 20, 20, 100, 1},
                {10, 15, 20, 100, 1},
                {5, 10, 20, 100, 1},
                {1, 10, 20, 100, 1}
        };
        long len;
        SeriesArg[] m_psTB = new SeriesArg[12];
        if ((calculation_date.qlDayDataList == null) || (calculation_date.qlPreDayDataList == null)) {
            return retData;
        } else if (calculation_date.qlDayDataList.size() <= 1) {
            return retData;
        } else if (calculation_date.qlDayDataList.size() != calculation_date.qlPreDayDataList.size()) {
            return retData;
        }
        retData.mRltCount = 6;
        retData.mShowNum = Math.min(mShowNum, calculation_date.qlDayDataList.size() - mStartPos);
        retData.mShowNum = Math.max(0, retData.mShowNum);
        retData.mMax = -1.0e101;
        retData.mMin = 1.0e101;
        // One more than the bar count, matching the extra slot in each row.
        retData.mResultLength = calculation_date.qlPreDayDataList.size() + 1;
        retData.mStartPos = mStartPos;

        int date_len = calculation_date.qlPreDayDataList.size();
        double[] fOpen = new double[date_len];
        double[] fHigh = new double[date_len];
        double[] fLow = new double[date_len];
        double[] fClose = new double[date_len];
        double[] fHigh_temp = new double[date_len];
        double[] fLow_temp = new double[date_len];
        double[] fClose_temp = new double[date_len];
        for (int i = 0; i < date_len; i++) {
            fOpen[i] = calculation_date.qlPreDayDataList.get(i).open;
            fHigh[i] = calculation_date.qlPreDayDataList.get(i).high;
            fLow[i] = calculation_date.qlPreDayDataList.get(i).low;
            fClose[i] = calculation_date.qlPreDayDataList.get(i).close;
            fHigh_temp[i] = calculation_date.qlPreDayDataList.get(i).high;
            fLow_temp[i] = calculation_date.qlPreDayDataList.get(i).low;
            fClose_temp[i] = calculation_date.qlPreDayDataList.get(i).close;
        }
        retData.mResultList = new double[retData.mRltCount][date_len + 1];

        for (int i = 0; i < retData.mRltCount; i++) {
            for (int j = 0; j < date_len; j++)
                retData.mResultList[i][j] = 0.0;
        }

        // Row 2 scaled gives acceleration step 0.10, maximum 0.15, a range average over 20 bars
        // and range multiple 1.0. l2 = 1 selects reversal on the close in do_sarbsxp_sub and the
        // close-based crossing rules below.
        double d1 = (ParaSet[2][0] / 100.0);
        double d2 = (ParaSet[2][1] / 100.0);
        long l1 = (long) (ParaSet[2][2]);
        double d3 = (ParaSet[2][3] / 100.0);
        long l2 = (long) (ParaSet[2][4]);

        double[] fBFTC = retData.mResultList[0];
        double[] fABFW = retData.mResultList[1];
        double[] fHMM = retData.mResultList[2];
        double[] fDMH = retData.mResultList[3];
        double[] fQLDT = retData.mResultList[4];
        double[] fBFDZ = retData.mResultList[5];

        for (int i = 0; i < 12; i++) {
            m_psTB[i] = new SeriesArg();
        }

        // slot 0 receives each result series, the other slots carry the price series and parameters
        len = date_len;
        m_psTB[0].values = fDMH;
        m_psTB[0].value = len;
        m_psTB[0].index = 0;
        m_psTB[0].mode = 0;

        m_psTB[1].values = fHigh_temp;
        m_psTB[1].value = len;
        m_psTB[1].index = date_len - 1;
        m_psTB[1].mode = 0;
        m_psTB[2].values = fLow_temp;
        m_psTB[3].values = fClose_temp;
        m_psTB[4].values = fHigh;
        m_psTB[5].values = fLow;
        m_psTB[6].values = fClose;
        m_psTB[7].value = d1;
        m_psTB[8].value = d2;
        m_psTB[9].value = l1;
        m_psTB[10].value = d3;
        m_psTB[11].value = l2;

        // Each call repeats the true range and line calculation from scratch; the four calls share
        // only their input arrays.
        do_spj3a(12, m_psTB);

        m_psTB[0].values = fBFTC;
        m_psTB[0].value = len;
        m_psTB[0].index = 0;
        m_psTB[0].mode = 0;
        do_spj3c(12, m_psTB);

        m_psTB[0].values = fABFW;
        m_psTB[0].value = len;
        m_psTB[0].index = 0;
        m_psTB[0].mode = 0;
        do_spj3b(12, m_psTB);

        m_psTB[0].values = fQLDT;
        m_psTB[0].value = len;
        m_psTB[0].index = 0;
        m_psTB[0].mode = 0;
        do_spj3d(12, m_psTB);

        // first trading date from which the results are kept, by exchange
        long theStartDate = 20100101;
        if (calculation_date.Exchange == 1)
            theStartDate = 20070601;
        else if (calculation_date.Exchange == 2)
            theStartDate = 20081219;
        else if (calculation_date.Exchange == 3)
            theStartDate = 20090101;

        // Turn flags (1.0) become the bar's low for turns up; the next loop uses the high for
        // turns down.
        for (int i = 0; i < date_len; i++) {
            if (fABFW[i] == 1) {
                fABFW[i] = fLow[i];
            } else {
                fABFW[i] = 0.0;
            }
        }

        for (int i = 0; i < date_len; i++) {
            if (fQLDT[i] == 1) {
                fQLDT[i] = fHigh[i];
            } else {
                fQLDT[i] = 0.0;
            }
        }

        // Each bar reads only the previous bar's unshifted line values, so the backward order does
        // not change the result; bar 0 gets 0.
        for (int i = date_len - 1; i > -1; i--) {
            if (i > 0) {
                // With l2 1, a close above the previous bar's downtrend line is kept. The other
                // branch checks the open first, then uses the previous line value when only the
                // high crossed.
                if (l2 == 1) {
                    if (fClose[i] > fBFTC[i - 1])
                        fHMM[i] = fClose[i];
                    else
                        fHMM[i] = 0.0;
                } else {
                    if (fOpen[i] > fBFTC[i - 1])
                        fHMM[i] = fOpen[i];
                    else if (fHigh[i] > fBFTC[i - 1])
                        fHMM[i] = fBFTC[i - 1];
                    else
                        fHMM[i] = 0.0;
                }
            } else {
                fHMM[i] = 0.0;
            }

            // Mirror rule against the previous bar's uptrend line.
            if (i > 0) {
                if (l2 == 1) {
                    if (fClose[i] < fDMH[i - 1])
                        fBFDZ[i] = fClose[i];
                    else
                        fBFDZ[i] = 0.0;
                } else {
                    if (fOpen[i] < fDMH[i - 1])
                        fBFDZ[i] = fOpen[i];
                    else if (fLow[i] < fDMH[i - 1])
                        fBFDZ[i] = fDMH[i - 1];
                    else
                        fBFDZ[i] = 0.0;
                }
            } else {
                fBFDZ[i] = 0.0;
            }
        }

        List list_date_HJJT = new ArrayList();
        // Shifts rows 0 and 3 one slot later, working from the end, so slot date_len receives the
        // last bar's value and each copy reads a slot not yet shifted. A slot whose bar date is
        // not after the start date is zeroed; the extra slot uses the last bar's date.
        for (int i = date_len; i > 0; i--) {
            if ((i == (date_len)) && (i > 0)) {
                if (calculation_date.qlDayDataList.get(i - 1).date > theStartDate) {
                    fBFTC[i] = fBFTC[i - 1];
                    fDMH[i] = fDMH[i - 1];
                }
            } else if ((calculation_date.qlDayDataList.get(i).date > theStartDate) && (i > 0)) {
                fBFTC[i] = fBFTC[i - 1];
                fDMH[i] = fDMH[i - 1];
            } else {
                fDMH[i] = 0.0;
                fBFTC[i] = 0.0;
            }

            // Dates where both shifted rows are positive are collected in a local list.
            if ((fBFTC[i] > 0.0) && (fDMH[i] > 0.0)) {
                int iDate = calculation_date.qlDayDataList.get(i).date;
                list_date_HJJT.add(Integer.valueOf(iDate));
            }
        }
        return retData;
    }

    /**
     * Ten TWEMAs of the previous-day close, periods 10 to 55 in steps of 5, fill rows 2..11. Row 0
     * is +1 when all ten rose against the previous bar and -1 when all fell. Row 1 is +1 when each
     * shorter average is above the next longer one and -1 for the reverse order. mMax and mMin
     * cover rows 2..11 in the show window.
     */
    private static qlHJJTInfo innerfunHLTCalc(int mStartPos, int mShowNum, qlTechDayData calculation_date) {
        qlHJJTInfo retData = new qlHJJTInfo();
        if ((calculation_date.qlDayDataList == null) || (calculation_date.qlPreDayDataList == null)) {
            return retData;
        } else if (calculation_date.qlDayDataList.size() <= 1) {
            return retData;
        } else if (calculation_date.qlDayDataList.size() != calculation_date.qlPreDayDataList.size()) {
            return retData;
        }
        retData.mRltCount = 12;
        retData.mShowNum = Math.min(mShowNum, calculation_date.qlDayDataList.size() - mStartPos);
        retData.mShowNum = Math.max(0, retData.mShowNum);
        retData.mMax = -1.0e101;
        retData.mMin = 1.0e101;
        retData.mResultLength = calculation_date.qlPreDayDataList.size();
        retData.mStartPos = mStartPos;

        int date_len = retData.mResultLength;
        retData.mResultList = new double[retData.mRltCount][date_len];

        for (int i = 0; i < retData.mRltCount; i++) {
            for (int j = 0; j < date_len; j++)
                retData.mResultList[i][j] = 0.0;
        }

        double[] fClose = new double[date_len];
        for (int i = 0; i < date_len; i++) {
            fClose[i] = calculation_date.qlPreDayDataList.get(i).close;
        }

        double[] fSlope = retData.mResultList[0];
        double[] fOrder = retData.mResultList[1];
        double[] fEma10 = retData.mResultList[2];
        double[] fEma15 = retData.mResultList[3];
        double[] fEma20 = retData.mResultList[4];
        double[] fEma25 = retData.mResultList[5];
        double[] fEma30 = retData.mResultList[6];
        double[] fEma35 = retData.mResultList[7];
        double[] fEma40 = retData.mResultList[8];
        double[] fEma45 = retData.mResultList[9];
        double[] fEma50 = retData.mResultList[10];
        double[] fEma55 = retData.mResultList[11];

        CalcTWEMA(fClose, fEma10, date_len, 10, 0);
        CalcTWEMA(fClose, fEma15, date_len, 15, 0);
        CalcTWEMA(fClose, fEma20, date_len, 20, 0);
        CalcTWEMA(fClose, fEma25, date_len, 25, 0);
        CalcTWEMA(fClose, fEma30, date_len, 30, 0);
        CalcTWEMA(fClose, fEma35, date_len, 35, 0);
        CalcTWEMA(fClose, fEma40, date_len, 40, 0);
        CalcTWEMA(fClose, fEma45, date_len, 45, 0);
        CalcTWEMA(fClose, fEma50, date_len, 50, 0);
        CalcTWEMA(fClose, fEma55, date_len, 55, 0);

        for (int i = 0; i < date_len; i++) {
            if (i == 0) {
                fSlope[i] = 0.0;
                fOrder[i] = 0.0;
            } else {
                // A warm-up bar holds -1.0E101 on both days and SIGN_T returns 0 for it, so the
                // full count of 10 is not reached until the current bar carries a value for every
                // average.
                int prev = i - 1;
                // direction of each average against the previous day
                int nSlope = SIGN_T(fEma10[i], fEma10[prev]) + SIGN_T(fEma15[i], fEma15[prev])
                        + SIGN_T(fEma20[i], fEma20[prev]) + SIGN_T(fEma25[i], fEma25[prev])
                        + SIGN_T(fEma30[i], fEma30[prev]) + SIGN_T(fEma35[i], fEma35[prev])
                        + SIGN_T(fEma40[i], fEma40[prev]) + SIGN_T(fEma45[i], fEma45[prev])
                        + SIGN_T(fEma50[i], fEma50[prev]) + SIGN_T(fEma55[i], fEma55[prev]);
                // order of each average against the next longer one
                int nOrder = SIGN_T(fEma10[i], fEma15[i]) + SIGN_T(fEma15[i], fEma20[i])
                        + SIGN_T(fEma20[i], fEma25[i]) + SIGN_T(fEma25[i], fEma30[i])
                        + SIGN_T(fEma30[i], fEma35[i]) + SIGN_T(fEma35[i], fEma40[i])
                        + SIGN_T(fEma40[i], fEma45[i]) + SIGN_T(fEma45[i], fEma50[i])
                        + SIGN_T(fEma50[i], fEma55[i]);
                if (nSlope == 10) {
                    fSlope[i] = 1.0;
                } else if (nSlope == -10) {
                    fSlope[i] = -1.0;
                } else {
                    fSlope[i] = 0.0;
                }
                if (nOrder == 9) {
                    fOrder[i] = 1.0;
                } else if (nOrder == -9) {
                    fOrder[i] = -1.0;
                } else {
                    fOrder[i] = 0.0;
                }
            }
        }

        for (int j = 2; j < retData.mRltCount; j++) {
            // The bound uses the mShowNum argument, clipped by mResultLength, rather than the
            // stored show count.
            for (int i = mStartPos; i < mStartPos + mShowNum && i < retData.mResultLength; i++) {
                if (IsValid(retData.mResultList[j][i])) {
                    retData.mMax = Math.max(retData.mMax, retData.mResultList[j][i]);
                    retData.mMin = Math.min(retData.mMin, retData.mResultList[j][i]);
                }
            }
        }
        return retData;
    }

    /**
     * Same steps as innerfunDHCCCalc, reading JGPosition instead of DHPosition.
     */
    private static qlHJJTInfo innerfunJGCCCalc(int mStartPos, int mLen, qlTechDayData calculation_date) {
        qlHJJTInfo retData = new qlHJJTInfo();

        if ((calculation_date.qlDayDataList == null) || (calculation_date.qlPreDayDataList == null)) {
            return retData;
        } else if (calculation_date.qlDayDataList.size() != calculation_date.qlPreDayDataList.size()) {
            return retData;
        }
        retData.mMax = -1.0e101;
        retData.mMin = 1.0e101;
        retData.mRltCount = 4;
        retData.mShowNum = Math.min(mLen, calculation_date.qlDayDataList.size() - mStartPos);
        retData.mShowNum = Math.max(0, retData.mShowNum);
        retData.mResultLength = calculation_date.qlPreDayDataList.size();
        retData.mStartPos = mStartPos;
        retData.mResultList = new double[retData.mRltCount][retData.mResultLength];

        for (int mI = 0; mI < retData.mRltCount; mI++) {
            for (int mJ = 0; mJ < retData.mResultLength; mJ++) {
                retData.mResultList[mI][mJ] = 1.0e101;
            }
        }

        long theStartDate = 0;
        if (calculation_date.Exchange == 1)
            theStartDate = 20070601;
        else if (calculation_date.Exchange == 2)
            theStartDate = 20081219;
        else if (calculation_date.Exchange == 3)
            theStartDate = 20090101;

        for (int i = 0; i < retData.mResultLength; i++) {
            if ((calculation_date.qlDayDataList.get(i).date >= theStartDate) && (calculation_date.qlDayDataList.get(i).FlowBase > 0) && (calculation_date.qlDayDataList.get(i).JGPosition != null)) {
                POSITIONUNIT pu = calculation_date.qlDayDataList.get(i).JGPosition;
                retData.mResultList[0][i] = (double) pu.lRemaining / 10000.0;
                retData.mResultList[2][i] = (double) pu.ulBought / 10000.0 / 6.0;
                retData.mResultList[3][i] = (double) pu.ulSold / 10000.0 / 6.0;

                if ((i >= mStartPos) && (i < mStartPos + mLen) && (pu.lRemaining > 0)) {
                    retData.mMax = Math.max(retData.mMax, retData.mResultList[0][i] + retData.mResultList[2][i]);
                    retData.mMin = Math.min(retData.mMin, retData.mResultList[0][i] - retData.mResultList[3][i]);
                }
            } else {
                retData.mResultList[0][i] = 1.0e101;
                retData.mResultList[1][i] = 1.0e101;
                retData.mResultList[2][i] = 1.0e101;
                retData.mResultList[3][i] = 1.0e101;
            }
        }

        CalcEma(retData.mResultList[0], retData.mResultList[1], retData.mResultLength, 30, 0);
        return retData;
    }


	/**
	 * Eight 0/1 bull conditions per bar fill rows 1..8, and row 0 holds their sum (0 to 8). Rows
	 * 1..4: 21- over 55-bar volume average, weekly MACD line over its signal, 5- over 30-bar close
	 * average, daily MACD. Rows 5..8: weekly K over D, RSI 30 over RSI 60, daily K over D, a lower
	 * trend line without an upper one. Days are grouped into weeks by same_week. Both lists need
	 * more than 10 bars.
	 */
	private static qlHJJTInfo innerfunJSSPCalc(int startPos, int showNum, qlTechDayData qlDayData) {
		qlHJJTInfo result = new qlHJJTInfo();
		if (qlDayData.qlDayDataList == null || qlDayData.qlPreDayDataList == null
				|| qlDayData.qlDayDataList.size() <= 10 || qlDayData.qlPreDayDataList.size() <= 10
				|| qlDayData.qlDayDataList.size() != qlDayData.qlPreDayDataList.size()) {
			return result;
		}

		result.mMax = -1E101;
		result.mMin = 1E101;
		result.mRltCount = 9;
		result.mShowNum = Math.min(showNum, qlDayData.qlDayDataList.size() - startPos);
		result.mShowNum = Math.max(0, result.mShowNum);
		result.mResultLength = qlDayData.qlPreDayDataList.size();
		result.mStartPos = startPos;
		result.mResultList = new double[result.mRltCount][result.mResultLength];
		for (int i = 0; i < result.mRltCount; i++) {
			for (int j = 0; j < result.mResultLength; j++) {
				result.mResultList[i][j] = 1E101;
			}
		}
		int total = result.mResultLength;
		int index = 0;
		int curDate = 0;
		int weekCount = 0;
		qlDayData[] weekAry = new qlDayData[total];
		// 按周合并日线数据，weekCount为周数
		for (int i = 0; i < total; i++) {
			// index holds the date that opened the current week. It starts at 0, which same_week
			// rejects, so the first bar always opens week 1.
			curDate = qlDayData.qlDayDataList.get(i).date;
			if (!same_week(index, curDate)) {
				weekCount++;
				weekAry[weekCount - 1] = new qlDayData();
				index = curDate;
			}
			// Each week keeps its last day's date and close, the first nonzero open, the highest
			// high and the lowest low, a 0 low being treated as unset. Dates come from
			// qlDayDataList and prices from qlPreDayDataList.
			if (weekCount != 0) {
				weekAry[weekCount - 1].date = curDate;
				if (weekAry[weekCount - 1].open == 0)
					weekAry[weekCount - 1].open = qlDayData.qlPreDayDataList.get(i).open;
				weekAry[weekCount - 1].close = qlDayData.qlPreDayDataList.get(i).close;
				if (weekAry[weekCount - 1].high < qlDayData.qlPreDayDataList.get(i).high)
					weekAry[weekCount - 1].high = qlDayData.qlPreDayDataList.get(i).high;
				if (weekAry[weekCount - 1].low == 0 || weekAry[weekCount - 1].low > qlDayData.qlPreDayDataList.get(i).low)
					weekAry[weekCount - 1].low = qlDayData.qlPreDayDataList.get(i).low;
			}
		}
		double[] dblOpenData = new double[total];
		double[] dblHighData = new double[total];
		double[] dblLowData = new double[total];
		double[] dblCloseData = new double[total];
		double[] dblVolumeData = new double[total];
		long[] longDateData = new long[total];
		double[] dblWeekHighData = new double[weekCount];
		double[] dblWeekLowData = new double[weekCount];
		double[] dblWeekCloseData = new double[weekCount];
		long[] longWeekDateData = new long[weekCount];
		double[] dblMacdEMAFast = new double[total];
		double[] dblMacdEMASlow = new double[total];
		// Sized for the larger of days and weeks because the daily MACD pass and then the weekly
		// pass both use these as EMA buffers. Each pass keeps its own line and signal in separate
		// arrays.
		double[] dblWeekMacdEMAFast = new double[Math.max(total, weekCount)];
		double[] dblWeekMacdEMASlow = new double[Math.max(total, weekCount)];
		for (int i = 0; i < total; i++) {
			dblOpenData[i] = qlDayData.qlPreDayDataList.get(i).open;
			dblHighData[i] = qlDayData.qlPreDayDataList.get(i).high;
			dblLowData[i] = qlDayData.qlPreDayDataList.get(i).low;
			dblCloseData[i] = qlDayData.qlPreDayDataList.get(i).close;
			dblVolumeData[i] = qlDayData.qlPreDayDataList.get(i).volume;
			longDateData[i] = qlDayData.qlPreDayDataList.get(i).date;
		}
		for (int i = 0; i < weekCount; i++) {
			dblWeekHighData[i] = weekAry[i].high;
			dblWeekLowData[i] = weekAry[i].low;
			dblWeekCloseData[i] = weekAry[i].close;
			longWeekDateData[i] = weekAry[i].date;
		}
		double[] dblVolMA1 = new double[total];
		double[] dblVolMA2 = new double[total];
		double[] dblMa5 = new double[total];
		double[] dblMa30 = new double[total];

		// start_index 1 leaves bar 0 at 0.0, and warm-up bars are also 0.0, which the > 0 tests
		// below exclude.
		CalcMa(dblVolumeData, dblVolMA1, total, 21, 1);
		CalcMa(dblVolumeData, dblVolMA2, total, 55, 1);
		CalcMa(dblCloseData, dblMa5, total, 5, 1);
		CalcMa(dblCloseData, dblMa30, total, 30, 1);
		// 日线MACD：dblWeekMacdEMAFast/Slow 在此先作为日线EMA缓冲，结果为DIF(dblMacdEMAFast)与DEA(dblMacdEMASlow)
		int[] dblMACDPara = { 12, 26, 9 };
		// Daily MACD on the price (high + low + 2 * close) / 4. One running sum serves both seeds:
		// at index 11 it holds the first 12 prices (fast seed = sum / 12), and at index 25 the
		// first 26 (slow seed = sum / 26). The line is defined from index 25, and its 9-bar signal
		// is seeded at index 33 with the mean of the line over indices 25..33.
		double TEMP = 0;
		double DEATEMP = 0;
		double DIF = 0;
		double multiplier = 2.0 / (dblMACDPara[0] + 1);
		double multiplier2 = 2.0 / (dblMACDPara[1] + 1);
		double multiplier3 = 2.0 / (dblMACDPara[2] + 1);
		for (int i = 0; i < total; i++) {
			DIF = (dblHighData[i] + dblLowData[i] + dblCloseData[i] * 2) / 4.0;
			if (i <= dblMACDPara[0] - 1 || i <= dblMACDPara[1] - 1)
				TEMP += DIF;
			if (i == dblMACDPara[0] - 1) {
				dblWeekMacdEMAFast[i] = TEMP / dblMACDPara[0];
			} else if (i > dblMACDPara[0] - 1)
				dblWeekMacdEMAFast[i] = (DIF - dblWeekMacdEMAFast[i - 1]) * multiplier + dblWeekMacdEMAFast[i - 1];
			if (i == dblMACDPara[1] - 1) {
				dblWeekMacdEMASlow[i] = TEMP / dblMACDPara[1];
			} else if (i > dblMACDPara[1] - 1)
				dblWeekMacdEMASlow[i] = (DIF - dblWeekMacdEMASlow[i - 1]) * multiplier2 + dblWeekMacdEMASlow[i - 1];
			dblMacdEMAFast[i] = 1E101;
			dblMacdEMASlow[i] = 1E101;
			if (i >= dblMACDPara[0] - 1 && i >= dblMACDPara[1] - 1) {
				dblMacdEMAFast[i] = dblWeekMacdEMAFast[i] - dblWeekMacdEMASlow[i];
				if (i <= dblMACDPara[1] + dblMACDPara[2] - 2)
					DEATEMP += dblMacdEMAFast[i];
				if (i == dblMACDPara[1] + dblMACDPara[2] - 2) {
					dblMacdEMASlow[i] = DEATEMP / dblMACDPara[2];
				} else if (i > dblMACDPara[1] + dblMACDPara[2] - 2)
					dblMacdEMASlow[i] = (dblMacdEMAFast[i] - dblMacdEMASlow[i - 1]) * multiplier3 + dblMacdEMASlow[i - 1];
			}
		}

		// 周线MACD
		int[] dblWkMACDPara = { 10, 22, 8 };
		double TEMP1 = 0;
		double WkDEATEMP = 0;
		double WkDIF = 0;
		double wkmultiplier = 2.0 / (dblWkMACDPara[0] + 1);
		double wkmultiplier2 = 2.0 / (dblWkMACDPara[1] + 1);
		double wkmultiplier3 = 2.0 / (dblWkMACDPara[2] + 1);
		double[] dblWkMacdEMA = new double[weekCount];
		double[] dblWkMacdEMB = new double[weekCount];
		// Weekly MACD with 10, 22 and 8 uses the same seeding: fast at week 9, slow at week 21,
		// signal at week 28.
		for (int i = 0; i < weekCount; i++) {
			dblWkMacdEMA[i] = 1E101;
			dblWkMacdEMB[i] = 1E101;
			WkDIF = (dblWeekHighData[i] + dblWeekLowData[i] + dblWeekCloseData[i] * 2) / 4.0;
			if (i <= dblWkMACDPara[0] - 1 || i <= dblWkMACDPara[1] - 1)
				TEMP1 += WkDIF;
			if (i == dblWkMACDPara[0] - 1) {
				dblWeekMacdEMAFast[i] = TEMP1 / dblWkMACDPara[0];
			} else if (i > dblWkMACDPara[0] - 1)
				dblWeekMacdEMAFast[i] = (WkDIF - dblWeekMacdEMAFast[i - 1]) * wkmultiplier
						+ dblWeekMacdEMAFast[i - 1];
			if (i == dblWkMACDPara[1] - 1) {
				dblWeekMacdEMASlow[i] = TEMP1 / dblWkMACDPara[1];
			} else if (i > dblWkMACDPara[1] - 1)
				dblWeekMacdEMASlow[i] = (WkDIF - dblWeekMacdEMASlow[i - 1]) * wkmultiplier2
						+ dblWeekMacdEMASlow[i - 1];
			if (i >= dblWkMACDPara[0] - 1 && i >= dblWkMACDPara[1] - 1) {
				dblWkMacdEMA[i] = dblWeekMacdEMAFast[i] - dblWeekMacdEMASlow[i];
				if (i <= dblWkMACDPara[1] + dblWkMACDPara[2] - 2)
					WkDEATEMP += dblWkMacdEMA[i];
				if (i == dblWkMACDPara[1] + dblWkMACDPara[2] - 2) {
					dblWkMacdEMB[i] = WkDEATEMP / dblWkMACDPara[2];
				} else if (i > dblWkMACDPara[1] + dblWkMACDPara[2] - 2)
					dblWkMacdEMB[i] = (dblWkMacdEMA[i] - dblWkMacdEMB[i - 1]) * wkmultiplier3 + dblWkMacdEMB[i - 1];

			}
		}
		// 日线KDJ
		int kjPara[] = { 34, 3, 3 };
		double dblKDJ_K[] = new double[total];
		double dblKDJ_D[] = new double[total];
		// 34-bar daily K/D smoothed over 3. CalcKDJ marks the warm-up as ERROR_DATA, which the
		// IsValid tests below turn into 0.
		CalcKDJ(dblHighData, dblLowData, dblCloseData, dblKDJ_K, dblKDJ_D, total, kjPara[0], kjPara[1],
				kjPara[2]);
		// 周线KDJ
		int wkKJPara[] = { 12, 3, 3 };
		double[] dblWkKDJ_K = new double[weekCount];
		double[] dblWkKDJ_D = new double[weekCount];
		// 12-week weekly K/D; with fewer weeks than that, every weekly value stays missing.
		CalcKDJ(dblWeekHighData, dblWeekLowData, dblWeekCloseData, dblWkKDJ_K, dblWkKDJ_D, weekCount, wkKJPara[0],
				wkKJPara[1], wkKJPara[2]);
		// RSI(30) 与 RSI(60)
		int rsiPara[] = { 30, 60 };
		int indexPara = 0;
		double Temp1 = 0;
		double Temp2 = 0;
		double Chg = 0;
		int intRsiLen = 2;
		double[] dblRsiMax1 = new double[total];
		double[] dblRsiMax2 = new double[total];
		for (int i = 0; i < total; i++) {
			dblRsiMax1[i] = 1E101;
			dblRsiMax2[i] = 1E101;
		}
		for (int ru = 0; ru < intRsiLen; ++ru) {
			indexPara = rsiPara[ru];
			Temp1 = 0; // 上升幅度
			Temp2 = 0; // 下降幅度
			// Smoothed RSI. The up and down sums collect the first period changes raw, then both
			// decay by (period - 1) / period before each new change, 29/30 for period 30. RSI = up
			// / (up + down) * 100, and a bar where both sums are 0 repeats the previous value.
			double dblPara1 = (indexPara - 1.0) / indexPara;
			for (int i2 = 1; i2 < total; ++i2) {
				Chg = (qlDayData.qlPreDayDataList.get(i2).close - qlDayData.qlPreDayDataList.get(i2 - 1).close);
				if (i2 > rsiPara[ru]) {
					Temp1 *= dblPara1;
					Temp2 *= dblPara1;
				}
				if (Chg > 0)
					Temp1 += Chg;
				else if (Chg < 0)
					Temp2 -= Chg;
				if (i2 >= rsiPara[ru])
					if (ru == 0) {
						if (Temp1 + Temp2 != 0)
							dblRsiMax1[i2] = Temp1 / (Temp1 + Temp2) * 100.0;
						else
							dblRsiMax1[i2] = dblRsiMax1[i2 - 1];
					} else {
						if (Temp1 + Temp2 != 0)
							dblRsiMax2[i2] = Temp1 / (Temp1 + Temp2) * 100.0;
						else
							dblRsiMax2[i2] = dblRsiMax2[i2 - 1];
					}
			}
		}
		// EXJ33 两组信号
		int EXJPara[] = { 2, 20 };
		double[] dblEXJ1 = new double[total];
		double[] dblEXJ2 = new double[total];
		SeriesArg sargs[] = new SeriesArg[13];
		for (int i = 0; i < sargs.length; i++) {
			sargs[i] = new SeriesArg();
		}
		sargs[0].values = dblEXJ1;
		sargs[0].value = total;
		sargs[0].index = 0;
		sargs[0].mode = 0;
		sargs[1].values = dblHighData;
		sargs[1].value = total;
		sargs[1].index = total - 1;
		sargs[1].mode = 0;
		sargs[2].values = dblLowData;
		sargs[3].values = dblCloseData;
		// curve_mode 1 draws lower trend lines through lows; the second run uses 0 for upper lines
		// through highs. The other slots give pivot lengths 4 and 4, rate thresholds 30 and 5
		// percent, minimum distance 2, slope window 20 (minimum drop 0.2) and check_len 10.
		sargs[4].value = 1;
		sargs[5].value = 4;
		sargs[6].value = 4;
		sargs[7].value = 300;
		sargs[8].value = 50;
		sargs[9].value = 2;
		sargs[10].value = 20;
		sargs[11].value = 0;
		sargs[12].value = 10;
		do_exj33(13L, sargs);
		SeriesArg sargs1[] = new SeriesArg[13];
		for (int i = 0; i < sargs1.length; i++) {
			sargs1[i] = new SeriesArg();
		}
		sargs1[0].values = dblEXJ2;
		sargs1[0].value = total;
		sargs1[0].index = 0;
		sargs1[0].mode = 0;
		sargs1[1].values = dblHighData;
		sargs1[1].value = total;
		sargs1[1].index = total - 1;
		sargs1[1].mode = 0;
		sargs1[2].values = dblLowData;
		sargs1[3].values = dblCloseData;
		sargs1[4].value = 0;
		sargs1[5].value = 4;
		sargs1[6].value = 4;
		sargs1[7].value = 300;
		sargs1[8].value = 50;
		sargs1[9].value = 2;
		sargs1[10].value = 20;
		sargs1[11].value = 0;
		sargs1[12].value = 10;
		do_exj33(13L, sargs1);
		// 逐日汇总八项信号，[0]为合计
		int wki = 0;
		int wki2 = 0;
		for (int i = 0; i < total; i++) {
			// CalcMa's 0.0 warm-up values fail the > 0 guards, so early bars score 0 here.
			if (dblVolMA1[i] > 0 && dblVolMA2[i] > 0 && dblVolMA1[i] >= dblVolMA2[i]) {
				result.mResultList[1][i] = 1;
			} else {
				result.mResultList[1][i] = 0;
			}
			// wki only moves forward. While the day is later than the current week's date, it
			// advances to the week containing the day; a day that matches no week scores 0.
			if (wki < weekCount) {
				if (same_week(longDateData[i], longWeekDateData[wki])) {
					if (IsValid(dblWkMacdEMA[wki]) && IsValid(dblWkMacdEMB[wki])
							&& dblWkMacdEMA[wki] >= dblWkMacdEMB[wki]) {
						result.mResultList[2][i] = 1;
					} else {
						result.mResultList[2][i] = 0;
					}
				} else if (longDateData[i] > longWeekDateData[wki]) {
					do {
						wki++;
						if (same_week(longDateData[i], longWeekDateData[wki]))
							break;
					} while (wki < weekCount);
					if (wki < weekCount) {
						if (IsValid(dblWkMacdEMA[wki]) && IsValid(dblWkMacdEMB[wki])
								&& dblWkMacdEMA[wki] >= dblWkMacdEMB[wki]) {
							result.mResultList[2][i] = 1;
						} else {
							result.mResultList[2][i] = 0;
						}
					} else {
						result.mResultList[2][i] = 0;
					}
				} else
					result.mResultList[2][i] = 0;
			} else {
				result.mResultList[2][i] = 0;
			}
			if (dblMa5[i] > 0 && dblMa30[i] > 0 && dblMa5[i] >= dblMa30[i]) {
				result.mResultList[3][i] = 1;
			} else {
				result.mResultList[3][i] = 0;
			}
			if (IsValid(dblMacdEMAFast[i]) && IsValid(dblMacdEMASlow[i])
					&& dblMacdEMAFast[i] >= dblMacdEMASlow[i]) {
				result.mResultList[4][i] = 1;
			} else {
				result.mResultList[4][i] = 0;
			}
			// Weekly K/D is matched to days with its own pointer, wki2, advanced the same way.
			if (wki2 < weekCount) {
				if (same_week(longDateData[i], longWeekDateData[wki2])) {
					if (IsValid(dblWkKDJ_K[wki2]) && IsValid(dblWkKDJ_D[wki2])
							&& dblWkKDJ_K[wki2] >= dblWkKDJ_D[wki2]) {
						result.mResultList[5][i] = 1;
					} else {
						result.mResultList[5][i] = 0;
					}
				} else if (longDateData[i] > longWeekDateData[wki2]) {
					do {
						wki2++;
						if (same_week(longDateData[i], longWeekDateData[wki2]))
							break;
					} while (wki2 < weekCount);
					if (wki < weekCount) {
						if (IsValid(dblWkKDJ_K[wki2]) && IsValid(dblWkKDJ_D[wki2])
								&& dblWkKDJ_K[wki2] >= dblWkKDJ_D[wki2]) {
							result.mResultList[5][i] = 1;
						} else {
							result.mResultList[5][i] = 0;
						}
					} else {
						result.mResultList[5][i] = 0;
					}
				} else
					result.mResultList[5][i] = 0;
			} else {
				result.mResultList[5][i] = 0;
			}
			if (IsValid(dblRsiMax1[i]) && IsValid(dblRsiMax2[i]) && dblRsiMax1[i] >= dblRsiMax2[i]) {
				result.mResultList[6][i] = 1;
			} else {
				result.mResultList[6][i] = 0;
			}
			if (IsValid(dblKDJ_K[i]) && IsValid(dblKDJ_D[i]) && dblKDJ_K[i] >= dblKDJ_D[i]) {
				result.mResultList[7][i] = 1;
			} else {
				result.mResultList[7][i] = 0;
			}
			// A lower line with the upper line missing or 0 scores 1. With both lines active, the
			// bar still scores 1 if any earlier bar had only the lower line.
			if (IsValid(dblEXJ1[i]) && dblEXJ1[i] != 0 && (!IsValid(dblEXJ2[i]) || dblEXJ2[i] == 0)) {
				result.mResultList[8][i] = 1;
			} else if (IsValid(dblEXJ1[i]) && (dblEXJ1[i] != 0 && (IsValid(dblEXJ2[i]) && dblEXJ2[i] != 0))) {
				for (int kkji = i; kkji >= 0; kkji--) {
					if (IsValid(dblEXJ1[kkji]) && dblEXJ1[kkji] != 0
							&& (!IsValid(dblEXJ2[kkji]) || dblEXJ2[kkji] == 0)) {
						result.mResultList[8][i] = 1;
						break;
					}
				}
				if (result.mResultList[8][i] != 1)
					result.mResultList[8][i] = 0;
			} else {
				result.mResultList[8][i] = 0;
			}
			// Row 0 counts the conditions met, from 0 to 8.
			result.mResultList[0][i] = result.mResultList[1][i] + result.mResultList[2][i]
					+ result.mResultList[3][i] + result.mResultList[4][i] + result.mResultList[5][i]
					+ result.mResultList[6][i] + result.mResultList[7][i] + result.mResultList[8][i];
		}
		return result;
	}

    // Indicator calculations (NLC, power activity, power hold and power volume) from the day data,
    // each one filling a qlHJJTInfo.
	// resinfo 是返回结果 pos start 
	// width: 对象日期宽度。
	// days: 各日期对象各种信息。
	private static qlHJJTInfo innerfunNLCCalc(int pos, int width, qlTechDayData days) {
		qlHJJTInfo resinfo = new qlHJJTInfo();
		
		if((days.qlDayDataList == null) || (days.qlPreDayDataList == null) || (days.qlDayDataList.size() <= 1)) return resinfo;
		if (days.qlDayDataList.size() != days.qlPreDayDataList.size()) return resinfo;
		
		resinfo.mMax = -1e101;
		resinfo.mMin = 1e101;
		
		int i;
		int rltCount = 4;
		int resnum = days.qlPreDayDataList.size();
		
        resinfo.mRltCount = rltCount;
		resinfo.mShowNum = Math.min(width, days.qlDayDataList.size() - pos);
		resinfo.mShowNum = Math.max(0, resinfo.mShowNum);
		resinfo.mResultLength = days.qlPreDayDataList.size();
		resinfo.mStartPos = pos;
		resinfo.mResultList = new double[rltCount][resnum];

		for (i = 0; i < rltCount; i++) {
			int j;
			for (j = 0; j < resnum; j++) {
				resinfo.mResultList[i][j] = 1e101;
			}
		}
		double[] FastLine = resinfo.mResultList[0];
		double[] SlowLine = resinfo.mResultList[1];
		double[] YLLine1  = resinfo.mResultList[2];
		double[] YLLine2  = resinfo.mResultList[3];
		// Multipliers 2 / (n + 1) for the 26- and 52-bar EMAs.
		double factor1 = 2.0 / 27;
		double factor2 = 2.0 / 53;
		double sum = 0;
		// calculate
		i = 0;
		while (i < resnum) {
			double val = days.qlPreDayDataList.get(i).close;
			// The sum runs over the first 52 closes. The 26-bar seed is read at index 25, before
			// later closes are added. Each line stays 1E101 before its seed.
			if ((i + 1 <= 26) || (i + 1 <= 52)) {
				sum += val;
			}

			if (i + 1 == 26) {
				FastLine[i] = sum / 26;
			} else if ((i + 1 > 26) && (i > 0)) {
				FastLine[i] = FastLine[i - 1] + (val - FastLine[i - 1]) * factor1;
			}

			if (i + 1 == 52) {
				SlowLine[i] = sum / 52;
			} else if ((i + 1 > 52) && (i > 0)) {
				SlowLine[i] = SlowLine[i - 1] + (val - SlowLine[i - 1]) * factor2;
			}

			// Rows 2 and 3 are the upper and lower of the two lines, written only once both are
			// valid, from index 51.
			if (IsValid(FastLine[i]) && IsValid(SlowLine[i])) {
				YLLine1[i] = Math.max(FastLine[i], SlowLine[i]);
				YLLine2[i] = Math.min(FastLine[i], SlowLine[i]);
			}

			i++;
		}

        // mMax and mMin cover all four rows in [pos, pos + width).
        for (i = 0; i < resinfo.mRltCount; i++) {
            int j = pos;
            while ((j < width + pos) && (j < resinfo.mResultLength)) {
                if (IsValid(resinfo.mResultList[i][j])) {
                    resinfo.mMax = Math.max(resinfo.mMax, resinfo.mResultList[i][j]);
                    resinfo.mMin = Math.min(resinfo.mMin, resinfo.mResultList[i][j]);
                }
                ++j;
            }
        }
        return resinfo;
    }
	/**
	 * Row 0 is the share of contract volume traded by the main side, (bought + sold) / (2 *
	 * contract volume). From a start bar on it is doubled when the close is at or above its 30-bar
	 * average. Row 1 is net main volume as a percent of contract volume. Bars with no contract
	 * volume are -1e101 in both rows, and mMin is lowered by 0.01 and floored at 0.
	 */
	private static qlHJJTInfo innerfunPowerActCalc(int pos, int width, qlTechDayData days) {
		// 主力买卖量占成交量的比率，按收盘价与 MA30 的关系乘以 1 或 2。
		qlHJJTInfo resinfo = new qlHJJTInfo();

        if (days.qlDayDataList == null || days.qlPreDayDataList == null || days.qlDayDataList.size() <= 0) return resinfo;
        if (days.qlDayDataList.size() != days.qlPreDayDataList.size()) return resinfo;

        int i;
        int rltCount = 2;
        resinfo.mRltCount = rltCount;
        resinfo.mShowNum = Math.min(width, days.qlDayDataList.size() - pos);
        resinfo.mShowNum = Math.max(0, resinfo.mShowNum);
        resinfo.mResultLength = days.qlDayDataList.size();
        resinfo.mStartPos = pos;

        resinfo.mMax = -1e101;
        resinfo.mMin = 1e101;

        double[] iTemp1List2 = new double[resinfo.mResultLength];
        double[] powerlist = new double[resinfo.mResultLength];
        double[] lcloseList2 = new double[resinfo.mResultLength];
        double[] ma30List = new double[resinfo.mResultLength];

        // 初始化
        resinfo.mResultList = new double[rltCount][resinfo.mResultLength];
        for (i = 0; i < rltCount; i++) {
            int j;
            for (j = 0; j < resinfo.mResultLength; j++) {
                resinfo.mResultList[i][j] = 1e101;
            }
        }

        // 映射
        double[] zjList = resinfo.mResultList[0];
        double[] iMainList2 = resinfo.mResultList[1];

        int modetime = -1;
        // 调整状态
        for (i = 0; i < resinfo.mResultLength; i++) {
            if (days.qlDayDataList.get(i).ContractVolume > 0) {
                powerlist[i] = (days.qlDayDataList.get(i).MainBoughtVolume + days.qlDayDataList.get(i).MainSoldVolume)
                        / (days.qlDayDataList.get(i).ContractVolume * 2.0);
                iMainList2[i] = (days.qlDayDataList.get(i).MainBoughtVolume - days.qlDayDataList.get(i).MainSoldVolume)
                        * 100.0 / days.qlDayDataList.get(i).ContractVolume;

                // modetime is the first bar with volume data that meets the exchange, group and
                // date tests; bars before it keep the plain ratio.
                if (modetime < 0 && days.Exchange == 1 && days.Group > 1 && days.qlDayDataList.get(i).date > 20160816) {
                    modetime = i;
                }
            } else {
                powerlist[i] = -1e101;
                iMainList2[i] = -1e101;
            }

            lcloseList2[i] = days.qlPreDayDataList.get(i).close;
            iTemp1List2[i] = days.qlPreDayDataList.get(i).open;
        }

        // Period 1 copies the ratios, but a gap would repeat the previous ratio, so the loop below
        // writes the missing marker back.
        CalcEma(powerlist, zjList, resinfo.mResultLength, 1, 0);
        CalcMa(lcloseList2, ma30List, resinfo.mResultLength, 30, 0);

        for (i = 0; i < resinfo.mResultLength; i++) {
            if (IsValid(powerlist[i])) {
                // mode is 2 when the close (the open on the last bar) is at or above a positive
                // 30-bar average, else 1; MA30's 0.0 warm-up gives 1.
                if (modetime >= 0 && i >= modetime) {
                    double mode = 0;
                    if (i + 1 == resinfo.mResultLength) { // 最新一天使用开盘数据代替收盘数据
                        if (iTemp1List2[i] >= ma30List[i] && ma30List[i] > 0) {
                            mode = 2;
                        } else {
                            mode = 1;
                        }
                    } else {
                        if (lcloseList2[i] >= ma30List[i] && ma30List[i] > 0) {
                            mode = 2;
                        } else {
                            mode = 1;
                        }
                    }
                    zjList[i] = zjList[i] * mode;
                }
            } else {
                zjList[i] = -1e101;
            }
        }

        for (i = pos; i < width + pos; i++) {
            if (i >= resinfo.mResultLength) break;

            if (IsValid(zjList[i])) {
                resinfo.mMax = Math.max(resinfo.mMax, zjList[i]);
                resinfo.mMin = Math.min(resinfo.mMin, zjList[i]);
            }
        }
        // A window minimum of 0.25 becomes 0.24; one of 0.005 becomes 0.
        if ((resinfo.mMin - 0.01) >= 0) {
            resinfo.mMin -= 0.01;
        } else {
            resinfo.mMin = 0;
        }

        return resinfo;
    }

	/**
	 * Needs only qlDayDataList. Rows: 0 ZLCC, 1 its 30-bar EMA, 2 main bought, 3 main sold. Rows 4
	 * and 5 are ZLCC plus, or minus, the bought or sold volume scaled by 100 / FlowBase * 2.71828
	 * / 6. Bars on or before the exchange start date, or with no FlowBase, are -1E101 in every row
	 * before the EMA runs.
	 */
	private static qlHJJTInfo innerfunPowerHoldCalc(int pos, int width, qlTechDayData days) {
        qlHJJTInfo resinfo = new qlHJJTInfo();
        if (days.qlDayDataList == null || days.qlDayDataList.size() <= 0) return resinfo;

        // 主力持仓
        int rltCount = 6;
        resinfo.mRltCount = rltCount;
        resinfo.mShowNum = Math.min(width, days.qlDayDataList.size() - pos);
        resinfo.mShowNum = Math.max(0, resinfo.mShowNum);
        resinfo.mResultLength = days.qlDayDataList.size();
        resinfo.mStartPos = pos;

        resinfo.mResultList = new double[rltCount][resinfo.mResultLength];
        resinfo.mMax = -1e101;
        resinfo.mMin = 1e101;

        // 初始化
        int i, j;
        for (i = 0; i < resinfo.mRltCount; i++) {
            for (j = 0; j < resinfo.mResultLength; j++) {
                resinfo.mResultList[i][j] = 0;
            }
        }

        // 映射
        double[] iTemp4List = resinfo.mResultList[0];
        double[] iTemp4List2 = resinfo.mResultList[1];
        double[] iPowerList = resinfo.mResultList[2];
        double[] iHoldList = resinfo.mResultList[3];

        double[] iCapitalList = resinfo.mResultList[4];
        double[] iStatsList = resinfo.mResultList[5];

        long modetime = 20090101;
        if (days.Exchange == 1) {
            modetime = 20070601;
        } else if (days.Exchange == 2) {
            modetime = 20081219;
        }
        // 调整状态
        for (i = 0; i < resinfo.mResultLength; i++) {
            if (days.qlDayDataList.get(i).date > modetime && days.qlDayDataList.get(i).FlowBase > 0) {
            } else {
                iTemp4List[i] = -1E101;
                iTemp4List2[i] = -1E101;
                iPowerList[i] = -1E101;
                iHoldList[i] = -1E101;

                iCapitalList[i] = -1E101;
                iStatsList[i] = -1E101;

                continue;
            }

            iTemp4List[i] = days.qlDayDataList.get(i).ZLCC;
            iPowerList[i] = days.qlDayDataList.get(i).MainBoughtVolume;
            iHoldList[i] = days.qlDayDataList.get(i).MainSoldVolume;

            // Example: bought 300 with FlowBase 10000 gives 3 * 2.71828 / 6 ≈ 1.359 added to ZLCC.
            iCapitalList[i] = iTemp4List[i] + days.qlDayDataList.get(i).MainBoughtVolume * 100.0
                    / days.qlDayDataList.get(i).FlowBase * 2.71828 / 6.0;
            iStatsList[i] = iTemp4List[i] - days.qlDayDataList.get(i).MainSoldVolume * 100.0
                    / days.qlDayDataList.get(i).FlowBase * 2.71828 / 6.0;
        }

        // The EMA replaces row 1's markers: leading missing bars are copied and later gaps repeat
        // the last EMA value.
        CalcEma(iTemp4List, iTemp4List2, resinfo.mResultLength, 30, 0);
        // mMax and mMin use row 0 only.
        for (i = pos; i < width + pos; i++) {
            if (i >= resinfo.mResultLength) break;

            if (IsValid(iTemp4List[i])) {
                resinfo.mMax = Math.max(resinfo.mMax, iTemp4List[i]);
                resinfo.mMin = Math.min(resinfo.mMin, iTemp4List[i]);
            }
        }
        return resinfo;
    }

	/**
	 * Four rows from qlDayDataList: volume, main bought, main sold and their difference, copied
	 * through CalcEma with period 1. The range is symmetric, with mMax the largest volume in the
	 * show window and mMin its negative, for example 250 and -250.
	 */
	private static qlHJJTInfo innerfunPowerVolumeCalc(int pos, int width, qlTechDayData days) {
        qlHJJTInfo resinfo = new qlHJJTInfo();

        if (days.qlDayDataList == null || days.qlDayDataList.size() <= 1) return resinfo;
        int i,j;
        int rltCount = 4;
        resinfo.mRltCount = rltCount;
        resinfo.mShowNum = Math.min(width, days.qlDayDataList.size() - pos);
        resinfo.mShowNum = Math.max(0, resinfo.mShowNum);
        resinfo.mMax = -1e101;
        resinfo.mMin = 1e101;
        resinfo.mResultLength = days.qlDayDataList.size();
        resinfo.mStartPos = pos;

        // 初始化
        double[] iTemp1List = new double[resinfo.mResultLength];
        double[] iTemp2List = new double[resinfo.mResultLength];
        double[] iTemp3List = new double[resinfo.mResultLength];
        double[] iTemp4List = new double[resinfo.mResultLength];

        for (i = 0; i < resinfo.mResultLength; i++) {
            iTemp1List[i] = days.qlDayDataList.get(i).volume;
            iTemp2List[i] = days.qlDayDataList.get(i).MainBoughtVolume;
            iTemp3List[i] = days.qlDayDataList.get(i).MainSoldVolume;
            iTemp4List[i] = iTemp2List[i] - iTemp3List[i];

            // The range is gathered from the raw volumes before the result rows are allocated.
            if (i >= pos && i < (pos + width)) {
                resinfo.mMax = Math.max(resinfo.mMax, iTemp1List[i]);
                resinfo.mMin = Math.min(resinfo.mMin, -iTemp1List[i]);
            }
        }

        resinfo.mResultList = new double[rltCount][resinfo.mResultLength];

        for (i = 0; i < rltCount; i++) {
            for (j = 0; j < resinfo.mResultLength; j++) {
                resinfo.mResultList[i][j] = 0;
            }
        }

        double[] iVol = resinfo.mResultList[0];
        double[] iBuyVol = resinfo.mResultList[1];
        double[] iSellVol = resinfo.mResultList[2];
        double[] iNetVol = resinfo.mResultList[3];

        CalcEma(iTemp1List, iVol, resinfo.mResultLength, 1, 0);
        CalcEma(iTemp2List, iBuyVol, resinfo.mResultLength, 1, 0);
        CalcEma(iTemp3List, iSellVol, resinfo.mResultLength, 1, 0);
        CalcEma(iTemp4List, iNetVol, resinfo.mResultLength, 1, 0);

        return resinfo;
    }


	/**
	 * Six rows built from pivots and do_exj33 runs, pivot lengths 4. Row 0 is the high where the
	 * lower trend line breaks and the close exceeds 70 percent of the last pivot high. Row 1 is
	 * the lower line, row 2 the close's percent distance from it. Row 3 is the low where the upper
	 * line breaks and the close is under 130 percent of the last pivot low. Row 4 is the upper
	 * line, row 5 the distance from it.
	 */
	private static qlHJJTInfo innerfunQLTYXCalc(int mStartPos,int mCapacity, qlTechDayData m_DayData)
	{
		qlHJJTInfo pResultInfo = new qlHJJTInfo();
		if( (m_DayData.qlDayDataList==null)||(m_DayData.qlPreDayDataList==null) ||(m_DayData.qlDayDataList.size()<=10 ) ||(m_DayData.qlPreDayDataList.size()<=10)  )
			return pResultInfo;
		if( m_DayData.qlDayDataList.size() != m_DayData.qlPreDayDataList.size() )
		{
			return pResultInfo;
		}
		pResultInfo.mMax = -1E101;
		pResultInfo.mMin = 1E101;
		pResultInfo.mRltCount = 6;
		pResultInfo.mShowNum = Math.min(mCapacity,m_DayData.qlDayDataList.size() - mStartPos);
		pResultInfo.mShowNum = Math.max(0,pResultInfo.mShowNum);
		pResultInfo.mResultLength = m_DayData.qlPreDayDataList.size() ;
		pResultInfo.mStartPos = mStartPos ;
		pResultInfo.mResultList = new double[pResultInfo.mRltCount][pResultInfo.mResultLength];
	
		int i,j ;
		for(  i = 0 ; i < pResultInfo.mRltCount;i++)
		{
			for(j = 0;j < pResultInfo.mResultLength;j++ )
				pResultInfo.mResultList[i][j] = 1E101;
		}
		
		double[] dHigh = new double[pResultInfo.mResultLength];
		double[] dLow = new double[pResultInfo.mResultLength];
		double[] dClose = new double[pResultInfo.mResultLength];
		double[] dout = pResultInfo.mResultList[0];
		for(  i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			dHigh[i] = m_DayData.qlPreDayDataList.get(i).high;
			dLow[i] = m_DayData.qlPreDayDataList.get(i).low;
			dClose[i] = m_DayData.qlPreDayDataList.get(i).close;
		}
		// phh: last pivot high, carried forward to the following bars
		double []dresultPhh = new double[pResultInfo.mResultLength];
		double []dflag = new double[pResultInfo.mResultLength];
		SeriesArg []array = new SeriesArg[4];
		for(  i = 0 ; i <4;i++)
		{
			array[i] = new SeriesArg();
		}
		array[0].values = dflag;
		array[0].value = pResultInfo.mResultLength;
		array[0].index = 0;
		array[0].mode = 0;
		array[1].values = dHigh;
		array[1].value = pResultInfo.mResultLength;
		array[1].index = pResultInfo.mResultLength-1;
		array[1].mode = 0;	  	
		array[2].value = 4;
		array[3].value = 4;
		do_PIVH(4,array);
		for( i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			// Pivot values are positive prices and empty bars hold -1.0E101, so > 0 picks out the
			// pivots. The last pivot is carried forward, and bars before the first pivot are
			// 1E101.
			if(dflag[i]>0 )
				dresultPhh[i] = dflag[i];
			else if(i>0)
				dresultPhh[i] = dresultPhh[i-1];
			else
				dresultPhh[i] = 1E101;
			// dflag is cleared so it can serve as the output buffer of the next run.
			dflag[i] = 1E101;
		}
		array = new SeriesArg[13];	
		for(  i = 0 ; i <13;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dflag;	
		array[0].value = pResultInfo.mResultLength;
		array[0].index = 0;
		array[0].mode = 0;	
		array[1].values = dHigh;	
		array[1].value = pResultInfo.mResultLength;
		array[1].index = pResultInfo.mResultLength-1;
		array[1].mode = 0;	
		array[2].values = dLow;	
		array[3].values = dClose;
		// curve_mode 3 gives break flags of the rising line through lows; the other slots match
		// innerfunJSSPCalc's calls.
		array[4].value = 3.0f;
		array[5].value = 4;
		array[6].value = 4;
		array[7].value = 300;
		array[8].value = 50;
		array[9].value = 2;
		array[10].value = 20;
		array[11].value = 0;
		array[12].value = 10.0f;
		do_exj33(13,array);
		for(  i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			boolean c2 =false;
			// Example: a last pivot high of 20 needs a close above 14.
			if( IsValid(dresultPhh[i]) && dClose[i] > dresultPhh[i]*70/100.0f  )
				c2 = true;
			else
				c2 = false;
			
			if(dflag[i]==1 && c2 ) //1T
			{
				dout[i] = dHigh[i];
			}
			else
				dout[i] = 1E101;  // 1不画
			
		}
		
		double []dTakeProfit = pResultInfo.mResultList[1];
		array = new SeriesArg[13];	
		for(  i = 0 ; i <13;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dTakeProfit;	
		array[0].value = pResultInfo.mResultLength;
		array[0].index = 0;
		array[0].mode = 0;	
		array[1].values = dHigh;	
		array[1].value = pResultInfo.mResultLength;
		array[1].index = pResultInfo.mResultLength-1;
		array[1].mode = 0;	
		array[2].values = dLow;	
		array[3].values = dClose;
		// curve_mode 1 gives the rising lines themselves, drawn per bar.
		array[4].value = 1.0f;
		array[5].value = 4;
		array[6].value = 4;
		array[7].value = 300;
		array[8].value = 50;
		array[9].value = 2;
		array[10].value = 20;
		array[11].value = 0;
		array[12].value = 10.0f;
		do_exj33(13,array);
		
		// distance of the close from the take-profit line, in percent
		dout =  pResultInfo.mResultList[2];
		for( i = 0; i < pResultInfo.mResultLength;i++)
		{
			// Example: a close of 10.5 against a line at 10 gives 5 percent.
			if( dTakeProfit[i] >0 )
				dout[i] = Math.abs((dClose[i]-dTakeProfit[i])*100/dTakeProfit[i]);
			else
				dout[i] = 1E101;
		}
		
		// phl: last pivot low, carried forward to the following bars
		double []dresultPhl = new double[pResultInfo.mResultLength];
		double []dflagLow = new double[pResultInfo.mResultLength];
		array = new SeriesArg[4];	
		for(  i = 0 ; i <4;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dflagLow;	
		array[0].value = pResultInfo.mResultLength;
		array[0].index = 0;
		array[0].mode = 0;	
		array[1].values = dLow;	
		array[1].value = pResultInfo.mResultLength;
		array[1].index = pResultInfo.mResultLength-1;
		array[1].mode = 0;		  	
		array[2].value = 4;
		array[3].value = 4;
		// Pivot lows with the same lengths, carried forward below as the last pivot low.
		do_PIVL(4,array);
		
		
		for( i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			if(dflagLow[i]>0 )
				dresultPhl[i] = dflagLow[i];
			else if(i>0)
				dresultPhl[i] = dresultPhl[i-1];
			else
				dresultPhl[i] = 1E101;
			dflagLow[i] = 1E101;
		}
		array = new SeriesArg[13];	
		for(  i = 0 ; i <13;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dflagLow;	
		array[0].value = pResultInfo.mResultLength;
		array[0].index = 0;
		array[0].mode = 0;	
		array[1].values = dHigh;	
		array[1].value = pResultInfo.mResultLength;
		array[1].index = pResultInfo.mResultLength-1;
		array[1].mode = 0;	
		array[2].values = dLow;	
		array[3].values = dClose;
		// curve_mode 2 gives break flags of the falling line through highs.
		array[4].value = 2;
		array[5].value = 4;
		array[6].value = 4;
		array[7].value = 300;
		array[8].value = 50;
		array[9].value = 2;
		array[10].value = 20;
		array[11].value = 0;
		array[12].value = 10.0f;
		do_exj33(13,array);
		
		dout =  pResultInfo.mResultList[3];
		for(  i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			boolean c2 =false;
			// Example: a last pivot low of 10 allows closes below 13.
			if( IsValid(dresultPhl[i]) && dClose[i] < dresultPhl[i]*130/100.0f  )
				c2 = true;
			else
				c2 = false;
			
			if(dflagLow[i]==1 && c2 )
			{
				dout[i] = dLow[i];
			}
			else
				dout[i] = 1E101;  // 1 不画
			
		}
		
		double []dStopLine = pResultInfo.mResultList[4];
		array = new SeriesArg[13];	
		for(  i = 0 ; i <13;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dStopLine;
		array[0].value = pResultInfo.mResultLength;
		array[0].index = 0;
		array[0].mode = 0;	
		array[1].values = dHigh;	
		array[1].value = pResultInfo.mResultLength;
		array[1].index = pResultInfo.mResultLength-1;
		array[1].mode = 0;	
		array[2].values = dLow;	
		array[3].values = dClose;
		// curve_mode 0 gives the falling lines themselves.
		array[4].value = 0;
		array[5].value = 4;
		array[6].value = 4;
		array[7].value = 300;
		array[8].value = 50;
		array[9].value = 2;
		array[10].value = 20;
		array[11].value = 0;
		array[12].value = 10.0f;
		do_exj33(13,array);
		
		// distance of the close from the line above, in percent
		dout =  pResultInfo.mResultList[5];
		for( i = 0; i < pResultInfo.mResultLength;i++)
		{
			if( dStopLine[i] >0 )
				dout[i] = Math.abs((dClose[i]-dStopLine[i])*100/dStopLine[i]);
			else
				dout[i] = 1E101;
		}
		
	return pResultInfo;
	}

	/**
	 * Stop-and-reverse line on 4-bar extremes, starting at bar 3 in an uptrend at the 4-bar lowest
	 * low. Each bar writes the next bar's value, value + af * (extreme - value). af starts at 0.02
	 * and rises by 0.02, up to 0.2, on each new high in an uptrend or new low in a downtrend. A
	 * close through the line switches state, and on the following bar the opposite trend starts at
	 * the 4-bar extreme.
	 */
	private static qlHJJTInfo innerfunSarCalc(int mStartPos,int mCapacity, qlTechDayData m_DayData)
	{
		qlHJJTInfo pResultInfo = new qlHJJTInfo();
		if( (m_DayData.qlDayDataList==null)||(m_DayData.qlPreDayDataList==null) )
			return pResultInfo;
		if( m_DayData.qlDayDataList.size() != m_DayData.qlPreDayDataList.size() )
		{
			return pResultInfo;
		}
		pResultInfo.mMax = -1E101;
		pResultInfo.mMin = 1E101;
		pResultInfo.mRltCount = 1;
		pResultInfo.mShowNum = Math.min(mCapacity,m_DayData.qlDayDataList.size() - mStartPos);
		pResultInfo.mShowNum = Math.max(0,pResultInfo.mShowNum);
		pResultInfo.mResultLength = m_DayData.qlPreDayDataList.size() ;
		pResultInfo.mStartPos = mStartPos ;
		// one extra slot for the next bar's value
		pResultInfo.mResultList = new double[pResultInfo.mRltCount][pResultInfo.mResultLength+1];
	
		int i,nlen,m ;
		int nAccDay=0;
	    
		for(  i = 0 ; i < pResultInfo.mRltCount;i++)
		{
			for(m = 0;m < pResultInfo.mResultLength;m++ )
				pResultInfo.mResultList[i][m] = 1E101;
		}
		
		
	    // Step, start and cap of the acceleration factor.
	    double dAccValue=0.02;
	    double dAccStep=0.02;
	    double dAccMax=0.2;
	    
		nlen = m_DayData.qlPreDayDataList.size();
		// The extra slot lies outside the initialization loop, so it is set to missing here.
		pResultInfo.mResultList[0][nlen] = 1E101;
		double[] dHigh =new double[nlen+1];
		double[] dHigh_max = new double[nlen+1];
		double[] dLow_min = new double[nlen+1];
		for( i=0;i < nlen;i++)
		{
			dHigh[i] = m_DayData.qlPreDayDataList.get(i).high;
		}
		
		CalcMm(dHigh, dHigh_max, nlen, 4, true, 0);
		for(i=0;i < nlen;i++)
		{
			dHigh[i] = m_DayData.qlPreDayDataList.get(i).low;
		}
		CalcMm(dHigh, dLow_min, nlen, 4, false, 0);
		 
		
		
		for(i=3;i<nlen;i++)
		{
			 switch(nAccDay)
			 {
			   case 0:
				   pResultInfo.mResultList[0][i] = dLow_min[i];
		           dAccValue = 0.02;
		           pResultInfo.mResultList[0][i+1] = pResultInfo.mResultList[0][i]
		                                      +dAccValue*(dHigh_max[i]-pResultInfo.mResultList[0][i]);
		           nAccDay=1;
		           break;
			   case 1: 
				   if ( pResultInfo.mResultList[0][i]<= m_DayData.qlPreDayDataList.get(i).close){
		               if( m_DayData.qlPreDayDataList.get(i).high> m_DayData.qlPreDayDataList.get(i-1).high
		            		   && dAccValue<dAccMax){
		                   dAccValue+=dAccStep;
		               }
		               pResultInfo.mResultList[0][i+1] = pResultInfo.mResultList[0][i]
		                                      +dAccValue*(dHigh_max[i]-pResultInfo.mResultList[0][i]);
		           }
		           else
		           {
		               nAccDay=2;
		           }
	             break;
			   case 2:
				   pResultInfo.mResultList[0][i] = dHigh_max[i];
		           dAccValue = 0.02;
		           pResultInfo.mResultList[0][i+1] = pResultInfo.mResultList[0][i]+
		                                      dAccValue*(dLow_min[i]-pResultInfo.mResultList[0][i]);
		           nAccDay=3;
		           break;
			   case 3:
				   if (m_DayData.qlPreDayDataList.get(i).close<=pResultInfo.mResultList[0][i]){
		        	        if(m_DayData.qlPreDayDataList.get(i).low<m_DayData.qlPreDayDataList.get(i-1).low
		        	        		&& dAccValue<dAccMax){
		                      dAccValue+=dAccStep;
		                  }
		                  pResultInfo.mResultList[0][i+1] = pResultInfo.mResultList[0][i]
		                                    +dAccValue*(dLow_min[i]-pResultInfo.mResultList[0][i]);
		              }
		              else
		              {
		                 nAccDay=0;
		              }
		              break;
			   default:
				   break;
			 }
			 
		 }
		
		if(nlen > 0 && !IsValid(pResultInfo.mResultList[0][nlen]))
		{
			pResultInfo.mResultList[0][pResultInfo.mResultLength] = pResultInfo.mResultList[0][nlen-1];
			
		}
		
		 for( i = 0; i < pResultInfo.mRltCount;i++)
		 {			
				for( m = mStartPos;m < mStartPos+mCapacity &&m < pResultInfo.mResultLength;m++)
				{
					if(IsValid(pResultInfo.mResultList[i][m]))
					{
					   pResultInfo.mMax = Math.max(pResultInfo.mMax, pResultInfo.mResultList[i][m]) ;
					   pResultInfo.mMin = Math.min(pResultInfo.mMin, pResultInfo.mResultList[i][m]) ;
					}
				}				
		 }
	return pResultInfo;
   }
	
	
	private static qlHJJTInfo innerfunWNLCalc(int mStartPos,int mCapacity, qlTechDayData m_DayData)
	{
		qlHJJTInfo pResultInfo = new qlHJJTInfo();
		
		if( (m_DayData.qlDayDataList==null)||(m_DayData.qlPreDayDataList==null)||(m_DayData.qlDayDataList.size()<=1)||(m_DayData.qlPreDayDataList.size()<=1))
			return pResultInfo;
		
		if( m_DayData.qlDayDataList.size() != m_DayData.qlPreDayDataList.size() )
		{
		
				return pResultInfo;
		}
		
		
		pResultInfo.mMax = -1E101;
		pResultInfo.mMin = 1E101;
		
		pResultInfo.mRltCount = 11;
		pResultInfo.mShowNum = Math.min(mCapacity,m_DayData.qlDayDataList.size() - mStartPos);
		pResultInfo.mShowNum = Math.max(0,pResultInfo.mShowNum);
		pResultInfo.mResultLength = m_DayData.qlPreDayDataList.size() ;
		pResultInfo.mStartPos = mStartPos ;
		pResultInfo.mResultList = new double[pResultInfo.mRltCount][pResultInfo.mResultLength];
		
		int i,j,m;
	
		for(  i = 0 ; i < pResultInfo.mRltCount;i++)
		{
			for(m = 0;m < pResultInfo.mResultLength;m++ )
				pResultInfo.mResultList[i][m] = 1E101;
		}
		

		// 计算过程
		int[] MatchDay = new int[] { 5,10,30 };
		double[] vol_ori = new double[pResultInfo.mResultLength];
		double[] vol_ma5 = new double[pResultInfo.mResultLength];
		double[] vol_ma10 = new double[pResultInfo.mResultLength];
		double[] vol_ma30 = new double[pResultInfo.mResultLength];
		double[] dHigh = new double[pResultInfo.mResultLength];
		double[] dLow = new double[pResultInfo.mResultLength];
		double[] dClose = new double[pResultInfo.mResultLength];
		double[][] theANK_data = new double[3][pResultInfo.mResultLength];

		
		// calc anak
		long baseid_date = 20070601;
		if (m_DayData.Exchange == 1)
			baseid_date = 20070601;
		else if (m_DayData.Exchange == 2)
			baseid_date = 20081219;
		else if (m_DayData.Exchange == 3)
			baseid_date = 20090101;
		else 
			baseid_date = 20100101;

		double[][] anakParam = new double[3][3];
		anakParam[0][0] = 34; anakParam[0][1] = 13; anakParam[0][2] = 5;
		anakParam[1][0] = 144; anakParam[1][1] = 34; anakParam[1][2] = 8;
		anakParam[2][0] = 288; anakParam[2][1] = 34; anakParam[2][2] = 8;

	    for (i = 0; i <= 2; ++i) {
	    	double[] dresultanak = theANK_data[i];
	    	
	    	dHigh = new double[pResultInfo.mResultLength];
	    	dLow = new double[pResultInfo.mResultLength];
	    	dClose = new double[pResultInfo.mResultLength];
	    	for (j = 0; j < pResultInfo.mResultLength ; ++j) {
	    		dHigh[j] = m_DayData.qlPreDayDataList.get(j).high;
	        	dLow[j] = m_DayData.qlPreDayDataList.get(j).low;
	        	dClose[j] = m_DayData.qlPreDayDataList.get(j).close;
	    	}
	      
	    	SeriesArg []aarray = new SeriesArg[7];
	  		for(  j = 0 ; j <7;j++)
	  		{
	  			aarray[j] = new SeriesArg();
	  		}
	  	
	  		aarray[0].values = dresultanak;
	  		aarray[1].values = dHigh;
	    	aarray[1].value = pResultInfo.mResultLength;
	    	aarray[1].index = pResultInfo.mResultLength-1;
	    	aarray[1].mode = 0;
	    	aarray[2].values = dLow;
	    	aarray[2].value = pResultInfo.mResultLength;
	    	aarray[2].index = pResultInfo.mResultLength-1;
	    	aarray[2].mode = 0;	  	
	    	aarray[3].values = dClose;
	    	aarray[3].value = pResultInfo.mResultLength;
	    	aarray[3].index = pResultInfo.mResultLength-1;
	    	aarray[3].mode = 0;	  	
	    	aarray[4].value = anakParam[i][0];
	    	aarray[5].value = anakParam[i][1];
	    	aarray[6].value = anakParam[i][2];
	    	
	    	
	    	
	    	sub_sil_foxc1(7,aarray);
	    	
	    	// no values before the exchange's base date
	    	for( j=0;j < pResultInfo.mResultLength;j++)
	    	{
	    		if(m_DayData.qlPreDayDataList.get(j).date < baseid_date)
	    			dresultanak[j] = 0;
	    	}
	    }
		
		//计算量
	    for(i=0;i<pResultInfo.mResultLength;i++)
	    {
	    	vol_ori[i] = m_DayData.qlPreDayDataList.get(i).volume;
	    	dClose[i] = m_DayData.qlPreDayDataList.get(i).close;
	    	pResultInfo.mResultList[5][i] = 0.0f;
	    }
	    for(i=0;i<3;++i)
	    {
	    	CalcMa(vol_ori, pResultInfo.mResultList[i+2], pResultInfo.mResultLength, MatchDay[i], 1);
	    }
	    
	    
	    //计算量均量
	    CalcMa(vol_ori, vol_ma5, pResultInfo.mResultLength, 5, 0);
	    CalcMa(vol_ori, vol_ma10, pResultInfo.mResultLength, 10, 0);
	    CalcMa(vol_ori, vol_ma30, pResultInfo.mResultLength, 30, 0);
	    
	    for(i=1;i<pResultInfo.mResultLength;i++)
	    {
	    	double rmax=0.0f;
	    	
	    	if(m_DayData.qlDayDataList.get(i).FlowBase> 0 && 
	    			m_DayData.qlDayDataList.get(i).FlowBase!=1 && vol_ori[i] != 0.0f)
	    			pResultInfo.mResultList[0][i] = vol_ori[i] / m_DayData.qlDayDataList.get(i).FlowBase*100.0f;
	    	else
	    			pResultInfo.mResultList[0][i] = 0.0f;
	    	
	    	if( vol_ori[i-1]!= 0.0f) 
	    		pResultInfo.mResultList[6][i] = vol_ori[i]/vol_ori[i-1];
	    	else
	    		pResultInfo.mResultList[6][i] = 0.0f;
	    	if(vol_ori[i] < vol_ma5[i]/2.0f && vol_ori[i] < vol_ma10[i]/2.0f)
	    		pResultInfo.mResultList[7][i] = vol_ori[i];
	    	else
	    		pResultInfo.mResultList[7][i] = 0.0f;
	    	
	    	
	    	// volume at least doubled: keep it if it beats the previous 29 bars
	    	if( pResultInfo.mResultList[6][i] >= 2.0f)
	    	{
	    		for(j = Math.max(0,i-29);j < i;j++)
	    			rmax = Math.max(rmax, vol_ori[j]);
	    		if(vol_ori[i] > rmax)
	    			pResultInfo.mResultList[1][i] = vol_ori[i];
	    		else
	    			pResultInfo.mResultList[1][i] = 0.0f;
	    	} 
		  	

	    	if(theANK_data[0][i]< 20.0f && theANK_data[0][i]> theANK_data[0][i-1] && 
					vol_ma5[i] > vol_ma5[i-1] && vol_ori[i] < vol_ma30[i])
					pResultInfo.mResultList[8][i] = vol_ori[i];
	    	else
	    		pResultInfo.mResultList[8][i] = 0.0f;
	    	
	    	if( dClose[i] >= dClose[i-1] )
	    	{  
	    		pResultInfo.mResultList[9][i] = vol_ori[i];
	    		pResultInfo.mResultList[10][i] = 0.0f;
	    	}
	    	else
	    	{
	    		pResultInfo.mResultList[10][i] = vol_ori[i];
	    		pResultInfo.mResultList[9][i] = 0.0f;
	    	}
	    		
	    }
	    
		 for( i = 0; i < pResultInfo.mRltCount;i++)
		 {			
				for( m = mStartPos;m < mStartPos+mCapacity &&m < pResultInfo.mResultLength;m++)
				{
					if(IsValid(pResultInfo.mResultList[i][m]))
					{
					   pResultInfo.mMax = Math.max(pResultInfo.mMax, pResultInfo.mResultList[i][m]) ;
					   pResultInfo.mMin = Math.min(pResultInfo.mMin, pResultInfo.mResultList[i][m]) ;
					}
				}				
		 }
	    
	return pResultInfo;
	}

    private static qlHJJTInfo innerfunZLGJTCalc(int mStartPos, int showCount, qlTechDayData data) {
        double value;
        qlHJJTInfo info = new qlHJJTInfo();
        if (data.qlDayDataList == null || data.qlPreDayDataList == null) {
            return info;
        }
        if (data.qlDayDataList.size() != data.qlPreDayDataList.size()) {
            return info;
        }
        info.mMax = -1.0E101d;
        info.mMin = 1.0E101d;
        info.mRltCount = 6;
        info.mShowNum = Math.min(showCount, data.qlDayDataList.size() - mStartPos);
        info.mShowNum = Math.max(0, info.mShowNum);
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
        for (int pos = 0; pos < info.mResultLength; pos++) {
            if (data.qlPreDayDataList.get(pos).date >= startDate) {
                if (data.qlDayDataList.get(pos).FlowBase > 0) {
                    double[] base = info.mResultList[0];
                    double zlcc = data.qlDayDataList.get(pos).ZLCC;
                    Double.isNaN(zlcc);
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
        for (int pos = skipped; pos < info.mResultLength; pos++) {
            info.mResultList[1][pos] = 1.0E101d;
            if (IsValid(info.mResultList[0][pos])) {
                double shortMa = ma3[pos];
                double longMa = ma10[pos];
                if (!IsValid(shortMa) || !IsValid(longMa) || shortMa == 0.0d || longMa == 0.0d) {
                    info.mResultList[1][pos] = 1.0E101d;
                } else {
                    info.mResultList[1][pos] = (shortMa - longMa) * 100.0d;
                }
            }
        }
        CalcEma(info.mResultList[1], info.mResultList[2], info.mResultLength, 3, skipped);
        double[] ma20 = new double[info.mResultLength];
        double[] ma40 = new double[info.mResultLength];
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
        while (skipped < info.mResultLength) {
            if (IsValid(info.mResultList[3][skipped]) && IsValid(info.mResultList[4][skipped])) {
                value = (info.mResultList[3][skipped] - info.mResultList[4][skipped]) * 2.0d;
            } else {
                value = 1.0E101d;
            }
            info.mResultList[5][skipped] = value;
            skipped++;
        }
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
                info.mResultList[row][pos] = 0.0d;
            }
        }
        int length = info.mResultLength;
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
            open[pos] = data.qlDayDataList.get(pos).open;
            high[pos] = data.qlDayDataList.get(pos).high;
            low[pos] = data.qlDayDataList.get(pos).low;
            close[pos] = data.qlDayDataList.get(pos).close;
            mainBought[pos] = data.qlDayDataList.get(pos).MainBoughtVolume;
            mainSold[pos] = data.qlDayDataList.get(pos).MainSoldVolume;
            contractVolume[pos] = data.qlDayDataList.get(pos).ContractVolume;
            preClose[pos] = data.qlPreDayDataList.get(pos).close;
        }
        for (int row = 0; row < 8; row++) {
            if (maPeriods[row] != 0) {
                CalcMa(preClose, info.mResultList[row], length, maPeriods[row], 0);
            }
        }
        double[] result02 = info.mResultList[8];
        SeriesArg[] args02 = new SeriesArg[6];
        for (int k = 0; k < 6; k++) {
            args02[k] = new SeriesArg();
        }
        args02[0].values = result02;
        args02[0].value = length;
        args02[0].index = 0L;
        args02[0].mode = 0;
        args02[1].values = mainBought;
        args02[1].value = length;
        args02[1].index = length - 1;
        args02[1].mode = 0;
        args02[2].values = mainSold;
        args02[3].values = contractVolume;
        args02[4].values = low;
        args02[5].values = null;
        args02[5].value = 18;
        do_fff02(6L, args02);
        double[] resultTtt001 = info.mResultList[9];
        SeriesArg[] argsTtt001 = new SeriesArg[8];
        for (int k = 0; k < 8; k++) {
            argsTtt001[k] = new SeriesArg();
        }
        argsTtt001[0].values = resultTtt001;
        argsTtt001[0].value = length;
        argsTtt001[0].index = 0L;
        argsTtt001[0].mode = 0;
        argsTtt001[1].values = mainBought;
        argsTtt001[1].value = length;
        argsTtt001[1].index = length - 1;
        argsTtt001[1].mode = 0;
        argsTtt001[2].values = mainSold;
        argsTtt001[3].values = contractVolume;
        argsTtt001[4].values = open;
        argsTtt001[5].values = high;
        argsTtt001[6].values = low;
        argsTtt001[7].values = close;
        do_ttt001(8L, argsTtt001);
        double[] result05 = info.mResultList[10];
        SeriesArg[] args05 = new SeriesArg[8];
        for (int k = 0; k < 8; k++) {
            args05[k] = new SeriesArg();
        }
        args05[0].values = result05;
        args05[0].value = length;
        args05[0].index = 0L;
        args05[0].mode = 0;
        args05[1].values = mainBought;
        args05[1].value = length;
        args05[1].index = length - 1;
        args05[1].mode = 0;
        args05[2].values = mainSold;
        args05[3].values = contractVolume;
        args05[4].values = open;
        args05[5].values = high;
        args05[6].values = low;
        args05[7].values = close;
        do_fff05(8L, args05);
        double[] result06a = info.mResultList[11];
        SeriesArg[] args06a = new SeriesArg[9];
        for (int k = 0; k < 9; k++) {
            args06a[k] = new SeriesArg();
        }
        args06a[0].values = result06a;
        args06a[0].value = length;
        args06a[0].index = 0L;
        args06a[0].mode = 0;
        args06a[1].values = mainBought;
        args06a[1].value = length;
        args06a[1].index = length - 1;
        args06a[1].mode = 0;
        args06a[2].values = mainSold;
        args06a[3].values = contractVolume;
        args06a[4].values = open;
        args06a[5].values = high;
        args06a[6].values = low;
        args06a[7].values = close;
        args06a[8].value = 15;
        do_fff06a(9L, args06a);
        double[] result07 = info.mResultList[12];
        SeriesArg[] args07 = new SeriesArg[5];
        for (int k = 0; k < 5; k++) {
            args07[k] = new SeriesArg();
        }
        args07[0].values = result07;
        args07[0].value = length;
        args07[0].index = 0L;
        args07[0].mode = 0;
        args07[1].values = mainBought;
        args07[1].value = length;
        args07[1].index = length - 1;
        args07[1].mode = 0;
        args07[2].values = mainSold;
        args07[3].values = contractVolume;
        args07[4].values = low;
        do_fff07(5L, args07);
        double[] result08 = info.mResultList[13];
        SeriesArg[] args08 = new SeriesArg[7];
        for (int k = 0; k < 7; k++) {
            args08[k] = new SeriesArg();
        }
        args08[0].values = result08;
        args08[0].value = length;
        args08[0].index = 0L;
        args08[0].mode = 0;
        args08[1].values = mainBought;
        args08[1].value = length;
        args08[1].index = length - 1;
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
            if (data.qlDayDataList.get(pos).date >= startDate) {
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
        for (int i = 0; i < 6 - lon_weekday; i++) {
            date = lon_nextday(date);
        }
        return date;
    }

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
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            monthDays[1] = (short) (monthDays[1] + 1);
        }
        short nextDay = (short) (day + 1);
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
        short shiftedMonth = (short) (month - 2);
        if (shiftedMonth <= 0) {
            shiftedMonth = (short) (shiftedMonth + 12);
            year = (short) (year - 1);
        }
        short century = (short) (year / 100);
        short yearOfCentury = (short) (year % 100);
        return (short) ((((shiftedMonth * 13 - 1) / 5 + day + yearOfCentury + yearOfCentury / 4 + century / 4 - century - century) % 7 + 7) % 7);
    }

    private static boolean same_week(long date1, long date2) {
        return date1 >= 19000000 && date2 >= 19000000 && lastday_of_week(date1) == lastday_of_week(date2);
    }

    private static short sub_sil_foxc1(long argCount, SeriesArg[] args) {
        double[] result = args[0].values;
        double[] high = args[1].values;
        double[] low = args[2].values;
        double[] close = args[3].values;
        long period = (long) args[4].value;
        long smaPeriod = (long) args[5].value;
        long smaWeight = (long) args[6].value;
        long count = (long) args[1].value;
        int length = (int) count;
        double[] highest = new double[length];
        double[] lowest = new double[length];
        double[] rsv = new double[length];
        double[] smoothed = new double[length];
        double[] smoothedTwice = new double[length];
        SeriesArg[] hhvLlvArgs = new SeriesArg[6];
        for (int k = 0; k < 6; k++) {
            hhvLlvArgs[k] = new SeriesArg();
        }
        hhvLlvArgs[0].values = highest;
        hhvLlvArgs[0].value = count;
        hhvLlvArgs[0].index = 0L;
        hhvLlvArgs[0].mode = 0;
        hhvLlvArgs[1].values = lowest;
        hhvLlvArgs[1].value = count;
        hhvLlvArgs[1].index = 0L;
        hhvLlvArgs[1].mode = 0;
        hhvLlvArgs[2].values = high;
        hhvLlvArgs[2].value = count;
        hhvLlvArgs[2].index = count - 1;
        hhvLlvArgs[2].mode = 0;
        hhvLlvArgs[3].values = low;
        hhvLlvArgs[3].value = count;
        hhvLlvArgs[3].index = count - 1;
        hhvLlvArgs[3].mode = 0;
        hhvLlvArgs[4].value = period;
        hhvLlvArgs[5].value = period;
        do_hhv_llv_fun(6L, hhvLlvArgs);
        for (int i = 0; i < count; i++) {
            if (highest[i] - lowest[i] == 0.0d) {
                rsv[i] = 0.0d;
            } else {
                rsv[i] = ((close[i] - lowest[i]) / (highest[i] - lowest[i])) * 100.0d;
            }
        }
        SeriesArg[] firstSmaArgs = new SeriesArg[4];
        for (int k = 0; k < 4; k++) {
            firstSmaArgs[k] = new SeriesArg();
        }
        firstSmaArgs[0].values = smoothed;
        firstSmaArgs[0].value = count;
        firstSmaArgs[0].index = 0L;
        firstSmaArgs[0].mode = 0;
        firstSmaArgs[1].values = rsv;
        firstSmaArgs[1].value = count;
        firstSmaArgs[1].index = count - 1;
        firstSmaArgs[1].mode = 0;
        firstSmaArgs[2].value = smaPeriod;
        firstSmaArgs[3].value = smaWeight;
        do_foxsma_fun(4L, firstSmaArgs);
        SeriesArg[] secondSmaArgs = new SeriesArg[4];
        for (int k = 0; k < 4; k++) {
            secondSmaArgs[k] = new SeriesArg();
        }
        secondSmaArgs[0].values = smoothedTwice;
        secondSmaArgs[0].value = count;
        secondSmaArgs[0].index = 0L;
        secondSmaArgs[0].mode = 0;
        secondSmaArgs[1].values = smoothed;
        secondSmaArgs[1].value = count;
        secondSmaArgs[1].index = count - 1;
        secondSmaArgs[1].mode = 0;
        secondSmaArgs[2].value = smaPeriod;
        secondSmaArgs[3].value = smaWeight;
        do_foxsma_fun(4L, secondSmaArgs);
        for (int i = 0; i < count; i++) {
            result[i] = uceiling(smoothedTwice[i]);
        }
        return (short) 0;
    }

    private static int uceiling(double d) {
        return ufloor(d) + 1;
    }

    private static int ufloor(double d) {
        int i = (int) d;
        int do_int = do_int(d);
        // For d >= 0 the result is i when do_int agrees and do_int otherwise; for negative d a
        // whole value is kept and any other value steps one below do_int.
        return d >= 0 ? i == do_int ? i : do_int : d == i ? i : do_int - 1;
    }
}
