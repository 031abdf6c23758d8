package com.talvovan.obnonia.qlindex;

public class qlindex {
    /**
     * IsValid treats anything at or beyond ±1E100 as missing, so ERROR_DATA always reads as
     * missing. OVER_CTRL equals that bound.
     */
    private static final double ERROR_DATA = 1E101;
    static final long HKStartDate = 20090101;
    private static final double OVER_CTRL = 1E100;
    static final long SHStartDate = 20070601;
    static final long SZStartDate = 20081219;

    /**
     * Leading missing values are copied and the first valid one seeds the average. alpha =
     * 2/(nPeriod+1), which is 0.2 for nPeriod 9. Later missing values hold the previous output,
     * and nPeriod <= 0 copies the input.
     */
    private static void CalcEma(double[] src, double[] dst, int total_count, int nPeriod, int start_index) {
        if (nPeriod <= 0) {
            for (int p = start_index; p < total_count; p++) {
                dst[p] = src[p];
            }
            return;
        }
        int i = start_index;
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
            if (!IsValid(src[i]) || i <= 0) {
                dst[i] = dst[i - 1];
            } else {
                dst[i] = (src[i] - dst[i - 1]) * alpha + dst[i - 1];
            }
            i++;
        }
    }

    /**
     * RSV places the close in the nPeriodK-bar high-low range: close 12, low 10, high 15 gives 40.
     * A flat range gives ERROR_DATA and K holds. K starts at 50 on bar nPeriodK - 2 and is
     * smoothed with nPeriodD, and D smooths K with nPeriodJ. For nPeriodD 3, K 50 and RSV 80 give
     * 60.
     */
    private static boolean CalcKDJ(double[] curHigh, double[] curLow, double[] curClose, double[] curK, double[] curD, int count, int nPeriodK, int nPeriodD, int nPeriodJ) {
        double[] rsv = new double[count];
        double[] max = new double[count];
        double[] min = new double[count];
        CalcMm(curHigh, max, count, nPeriodK, true, 0);
        CalcMm(curLow, min, count, nPeriodK, false, 0);
        int i = 0;
        while (i < count) {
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
        // nPeriodK must be at least 2, or this writes index -1.
        if (nPeriodK - 2 < count) {
            curK[nPeriodK - 2] = 50.0d;
            curD[nPeriodK - 2] = 50.0d;
        }
        for (i = nPeriodK - 1; i < count; i++) {
            if (IsValid(rsv[i])) {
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
     * Missing values add nothing but the divisor stays nPeriod, and bars before the first full
     * window get 0.0. For nPeriod 3 and values 1, 2, 3, the third bar gets 2.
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
            if (i >= (startIndex + nPeriod) - 1) {
                double d = (double) nPeriod;
                dst[i] = sum / d;
                // Drops the oldest value so the sum covers the next window.
                if (IsValid(src[(i - nPeriod) + 1])) {
                    sum -= src[(i - nPeriod) + 1];
                }
            } else {
                dst[i] = 0.0d;
            }
        }
    }

    /**
     * Rolling highest (MaxOrMin true) or lowest over nPeriod bars. Leading missing values are
     * copied, the next nPeriod - 1 bars get ERROR_DATA, and a missing value repeats the previous
     * result.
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
        int endIndex = (startIndex + nPeriod) - 1;
        for (int j = startIndex; j < endIndex && j < total_count; j++) {
            pRst[j] = ERROR_DATA;
        }
        for (int i = endIndex; i < total_count; i++) {
            // After an invalid previous result the window is rescanned.
            if (IsValid(pRst[i - 1])) {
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
            for (int j = i - 1; j > i - nPeriod; j--) {
                // A missing value at i is replaced by the first older value examined, valid or
                // not.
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
     * Outputs before the seed are -1.0E101. Bar length - 1 gets the sum of prices from start_index
     * through it divided by length, then an EMA with alpha 2/(length+1) follows. For length 3 and
     * prices 3, 6, 9 from bar 0, the seed is 6 and alpha is 0.5.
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

    private static short Check_High(double[] data, int start_index, int I, int lag, short direct_flag, double fixed, int end_index, int b_use_sub_high_low, int new_pivot_dist) {
        double price_spring = data[start_index];
        double besthigh = data[I];
        if ((direct_flag == (short) 1 && besthigh + fixed >= price_spring) || (direct_flag == (short) 0 && besthigh - fixed <= price_spring)) {
            return (short) -29999;
        }
        // This walks from the start, and after new_pivot_dist steps any bar beyond the line
        // becomes the new end and the slope is recomputed. The returned offset may be negative.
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
            // The end never passes the bar being read and i stops at end_index - I, so the highest
            // index read is end_index.
            double next = data[ps_i + besti + 1];
            if ((direct_flag == (short) 1 && next > val) || (direct_flag == (short) 0 && next < val)) {
                // A breaking bar not more than fixed past the start value ends the search and
                // keeps the current end.
                if ((direct_flag != (short) 1 || !(next + fixed < price_spring)) && (direct_flag != (short) 0 || !(next - fixed > price_spring))) {
                    break;
                }
                ps_i = ps_i + besti + 1;
                shift = (short) (shift + besti + 1);
                val = data[ps_i];
                deltaValue = (val - price_spring) / ((double) (ps_i - start_index));
                besti = 0;
            } else {
                besti++;
            }
        }
        // no bar between the two points may cross the line
        for (int i = start_index + 1; i < I; i++) {
            // This uses the slope after any move of the end.
            price_spring += deltaValue;
            if (i > start_index + new_pivot_dist && ((direct_flag == (short) 1 && data[i] > price_spring) || (direct_flag == (short) 0 && data[i] < price_spring))) {
                return (short) -29999;
            }
        }
        return shift;
    }

    /**
     * The window of iPeriod bars ending at index is clipped at 0. iPeriod <= 0 uses only index,
     * and a negative index gives 0.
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

    private static boolean IsValid(double value) {
        return value > -1.0E100d && value < 1.0E100d;
    }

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
     * Values within 1E-5 count as equal.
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
     * Sums stop at bar 0, so index 1 with nLen 5 sums two values.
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
     * A signal of exactly 1 is kept only when none of the previous nFinal results fired. Results
     * are filtered in order, so the spacing applies to kept signals: with nFinal 3 and signals at
     * 0, 1, 2, 4, bars 0 and 4 are kept. nFinal <= 0 keeps every signal.
     */
    private static short do_FOXFLTERA(long lParam, SeriesArg[] args) {
        double[] result = args[0].series;
        double[] signal = args[1].series;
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
        args[0].end = (long) (nCount - 1);
        return (short) 0;
    }

    private static short do_HHV_CNT(long lParam, SeriesArg[] args) {
        return do_llv_x(lParam, args, (short) 2);
    }

    private static short do_PIVH(long lParam, SeriesArg[] args) {
        double[] result = args[0].series;
        double[] source = args[1].series;
        long nCount = (long) args[1].value;
        // do_Pivot_HL0 sets end to the count, and it is replaced here by the last index.
        do_Pivot_H0(lParam, args);
        args[0].end = nCount - 1L;
        return (short) 0;
    }

    private static short do_PIVL(long lParam, SeriesArg[] args) {
        double[] result = args[0].series;
        double[] source = args[1].series;
        long nCount = (long) args[1].value;
        do_Pivot_L0(lParam, args);
        args[0].end = nCount - 1L;
        return (short) 0;
    }

    private static short do_Pivot_H0(long lParam, SeriesArg[] args) {
        return do_Pivot_HL0(lParam, args, (short) 0);
    }

    /**
     * direct_flag 0 finds highs and 1 finds lows. The bar count comes from args[1].end. A pivot's
     * value is written on the bar that confirms it, not on the pivot bar, and all other bars are
     * -1.0E101.
     */
    private static short do_Pivot_HL0(long lParam, SeriesArg[] args, short direct_flag) {
        double[] result = args[0].series;
        double[] source = args[1].series;
        int i_left_max_len = (int) args[2].value;
        int i_right_max_len = (int) args[3].value;
        if (i_left_max_len < 0) {
            i_left_max_len = -i_left_max_len;
        }
        if (i_right_max_len < 0) {
            i_right_max_len = -i_right_max_len;
        }
        int nCount = (int) args[1].end;
        int i = 0;
        while (i < nCount) {
            result[i] = -1.0E101;
            i++;
        }
        for (i = 0; i < nCount; i++) {
            // Bars without room for both full lengths are skipped.
            if (i >= i_left_max_len && nCount > i + i_right_max_len) {
                double dValiCompared = source[i];
                // left side: enough bars beaten before one that beats this bar
                boolean bFivotFlag = false;
                int i_temp_left_count = i_left_max_len;
                for (int j = i - 1; j >= 0; j--) {
                    double dLeft = source[j];
                    if ((short) 0 == direct_flag) {
                        if (dValiCompared < dLeft) {
                            break;
                        }
                        // Equal bars are skipped on the left, so i_left_max_len strictly beaten
                        // bars are needed before any bar beats this one. With a length of 0 the
                        // countdown passes zero and no pivot is marked.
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
                            // On the right an equal bar stops the search, so the confirming bars
                            // must be strictly beaten.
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
        args[0].end = (long) nCount;
        return (short) 0;
    }

    private static short do_Pivot_L0(long lParam, SeriesArg[] args) {
        return do_Pivot_HL0(lParam, args, (short) 1);
    }

    private static short do_SARBSXF(long lParam, SeriesArg[] args) {
        return do_sarbsxp_sub(lParam, args, 1);
    }

    private static short do_SARBSXP(long lParam, SeriesArg[] args) {
        return do_sarbsxp_sub(lParam, args, 0);
    }

    private static short do_ex_j3(long lParam, SeriesArg[] args) {
        double[] result = args[0].series;
        double[] curveA = args[1].series;
        double[] curve = args[2].series;
        double[] price = args[3].series;
        double[] condA = args[4].series;
        double[] condB = args[5].series;
        double last_percent_cutoff1 = args[6].value;
        int curve_mode = (int) args[7].value;
        double percent_cutoff1 = args[8].value;
        int finique_time_len = (int) args[9].value;
        // Both rates arrive in tenths of a percent, so 15 becomes 1.5.
        double new_pivot_bar_rate_cond1 = args[10].value / 10.0d;
        double new_pivot_bar_rate_cond2 = args[11].value / 10.0d;
        int new_pivot_bar_min_dist = (int) args[12].value;
        int slope_break_window = (int) args[13].value;
        double last_percent_cutoff2 = args[14].value;
        int check_len = (int) args[15].value;
        int total_len = (int) args[1].value;
        int up_down_flag;
        int cond_mask;
        // Modes 0 and 2 follow curveA with up_down_flag 1 and condA. Every other mode follows
        // curve with up_down_flag 0 and condB.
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
        int pivot_end = -1;
        int i = 0;
        int pivot_start = -1;
        int i_dist_from_last_pivot = 0;
        int nCount = 0;
        while (i < total_len) {
            double percent_cutoff_2 = ((double) slope_break_window) * last_percent_cutoff1;
            // condA counts as bit 2 and condB as bit 1, and the mask keeps one of them. For
            // example, condA 1 and condB 0 give 2, which passes mask 2 but not mask 1.
            int cur_cond = (int) (condA[i] * 2.0d + condB[i]) & cond_mask;
            break_flag[i] = 0.0d;
            deviate_rate[i] = 0.0d;
            boolean created_new_pivot_flag;
            double approx_curve_price;
            if (pivot_start >= 0) {
                double referenced_price = price[i];
                double curve_price = curve[i];
                // Check_High only moves the end forward here, and candidates are stored in bar
                // order, so pivot_end stays after pivot_start and this slope never divides by
                // zero.
                double slope = (curve[pivot_end] - curve[pivot_start]) / ((double) (pivot_end - pivot_start));
                approx_curve_price = curve[pivot_end] + ((double) (i - pivot_end)) * slope;
                // Deviation is price's percentage distance from the projected line: price 105
                // against a line at 100 gives 5.
                double percent_diff = (referenced_price - approx_curve_price) * 100.0d / approx_curve_price;
                double deviate = Math.abs(percent_diff);
                // After the first bar past the line, the move is measured against the line price
                // carried from the previous bar.
                if (i_dist_from_last_pivot > 0) {
                    percent_diff = (referenced_price - last_percent_cutoff_real) * 100.0d / last_percent_cutoff_real;
                }
                double new_pivot_bar_rate = Math.abs(percent_diff);
                deviate_rate[i] = deviate;
                if (up_down_flag == 1 && referenced_price > approx_curve_price || up_down_flag == 0 && referenced_price < approx_curve_price) {
                    if (i_dist_from_last_pivot != 0) {
                        approx_curve_price = last_percent_cutoff_real;
                    }
                    // Counts consecutive bars with price past the line.
                    i_dist_from_last_pivot++;
                    if ((up_down_flag == 1 && referenced_price > approx_curve_price || up_down_flag == 0 && referenced_price < approx_curve_price) && new_pivot_bar_rate >= new_pivot_bar_rate_cond2) {
                        // price moved far enough through the line: it is broken
                        break_flag[i] = 1.0d;
                        created_new_pivot_flag = false;
                        i_dist_from_last_pivot = 0;
                    } else {
                        // Price staying past the line for more than new_pivot_bar_min_dist bars
                        // without breaking it asks for a new line.
                        created_new_pivot_flag = i_dist_from_last_pivot > new_pivot_bar_min_dist;
                    }
                } else {
                    // With price back on the line's side, a refit happens when the curve itself
                    // crosses the projection or price strays by new_pivot_bar_rate_cond1 percent.
                    created_new_pivot_flag = up_down_flag == 1 && curve_price > approx_curve_price || up_down_flag == 0 && curve_price < approx_curve_price || deviate >= new_pivot_bar_rate_cond1;
                    approx_curve_price = last_percent_cutoff_real;
                    i_dist_from_last_pivot = 0;
                }
            } else {
                approx_curve_price = last_percent_cutoff_real;
                created_new_pivot_flag = false;
            }
            if (cur_cond != 0) {
                // The condition bar is dated finique_time_len bars back, so a condition set before
                // that bar indexes curve below zero.
                int candidate = i - finique_time_len;
                if (nCount == 0) {
                    candidate_pos[0] = (double) candidate;
                    nCount = 1;
                } else {
                    int first = (int) candidate_pos[0];
                    // A candidate at or beyond the first one's curve value (higher for
                    // up_down_flag 1) restarts the list with only this candidate. One candidate
                    // cannot form a line, so the current line is cleared.
                    if (up_down_flag == 1 && curve[first] <= curve[candidate] || up_down_flag == 0 && curve[first] >= curve[candidate]) {
                        created_new_pivot_flag = true;
                        nCount = 0;
                    }
                    candidate_pos[nCount] = (double) candidate;
                    nCount++;
                    if (pivot_start < 0) {
                        created_new_pivot_flag = true;
                    }
                }
            }
            if (created_new_pivot_flag) {
                int new_start = -1;
                int new_end = -1;
                if (nCount >= 2) {
                    int last = nCount - 1;
                    for (int j = 0; j <= last - 1; j++) {
                        // Candidates are tried oldest first as the line start, always with the
                        // newest as its end. percent_cutoff_2 is the minimum gap between the two
                        // curve values, and bars up to check_len past the start are exempt from
                        // the crossing test.
                        short shift = Check_High(curve, (int) candidate_pos[j], (int) candidate_pos[last], finique_time_len, (short) up_down_flag, percent_cutoff_2, i, 0, check_len);
                        if (shift != -29999) {
                            new_start = (int) candidate_pos[j];
                            new_end = (int) candidate_pos[last] + shift;
                            break;
                        }
                    }
                }
                // With an unchanged start the end only moves forward. A new start, including -1
                // when nothing fits, always takes the new end.
                if (new_start != pivot_start || new_end >= pivot_end) {
                    pivot_end = new_end;
                }
                pivot_start_arr[i] = (double) new_start;
                pivot_end_arr[i] = (double) pivot_end;
                i_dist_from_last_pivot = 0;
            } else {
                pivot_start_arr[i] = (double) pivot_start;
                pivot_end_arr[i] = (double) pivot_end;
            }
            pivot_start = (int) pivot_start_arr[i];
            pivot_end = (int) pivot_end_arr[i];
            // The pivot arrays keep this bar's line before the reset, so the breaking bar is still
            // drawn.
            if (break_flag[i] == 1.0d) {
                pivot_end = -1;
                pivot_start = -1;
                nCount = 0;
            }
            i++;
            last_percent_cutoff_real = approx_curve_price;
        }

        if (curve_mode == 2 || curve_mode == 3) {
            for (int k = 0; k < total_len; k++) {
                if (IsValid(break_flag[k])) {
                    result[k] = 1.0d;
                } else {
                    result[k] = ERROR_DATA;
                }
            }
        } else if (curve_mode == 4 || curve_mode == 5) {
            for (int k = 0; k < total_len; k++) {
                result[k] = deviate_rate[k];
            }
        } else if (curve_mode == 0 || curve_mode == 1) {
            // Bars that no line covers stay ERROR_DATA.
            int k = total_len - 1;
            for (int m = k; m >= 0; m--) {
                result[m] = ERROR_DATA;
            }
            // draw the pivot lines, walking back from the last bar
            while (k >= 0) {
                int line_start = (int) pivot_start_arr[k];
                int line_end = (int) pivot_end_arr[k];
                if (line_start >= 0 && line_end >= 0) {
                    double step = (curve[line_end] - curve[line_start]) / ((double) (line_end - line_start));
                    double line_value = curve[line_start];
                    result[line_start] = line_value;
                    // total_len now marks where the later, already drawn line begins, so this line
                    // stops one bar short of it.
                    if (k >= total_len) {
                        k = total_len - 1;
                    }
                    for (int m = line_start + 1; m <= k; m++) {
                        line_value += step;
                        if (m == line_end) {
                            // Snap to the exact curve value at the end so accumulated step error
                            // does not show there.
                            line_value = curve[line_end];
                        }
                        result[m] = line_value;
                    }
                    // Resume the backward walk at the bar where the start candidate's condition
                    // was seen, finique_time_len bars after the candidate.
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

}
