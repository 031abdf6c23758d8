package com.talvovan.obnonia.qlindex;

import java.lang.reflect.Array;

public class qlindex {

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
        int resCount = 16;

        qlHJJTInfo mResInfo = new qlHJJTInfo();
        // An empty qlHJJTInfo comes back when either list is missing or holds fewer than two bars.
        // Callers get no mResultList in that case, so they must check before indexing.
        if ((null == mData.qlDayDataList)
                || (null == mData.qlPreDayDataList) || (1 >= mData.qlDayDataList.size())
                || (1 >= mData.qlPreDayDataList.size())) {
            return mResInfo;
        }

        int totalCount = mData.qlDayDataList.size();
        // Both lists must have the same length, because the result rows are sized from
        // qlPreDayDataList while mShowNum is derived from qlDayDataList.
        if (totalCount != mData.qlPreDayDataList.size()) {
            return mResInfo;
        }

        mResInfo.mMax = -1E101;
        mResInfo.mMin = 1E101;
        mResInfo.mRltCount = resCount;
        // The visible window is clamped to the bars that exist. For example, 100 bars, start 90
        // and count 30 give 10; start 120 gives -20, which is raised to 0.
        mResInfo.mShowNum = Math.min(count, (totalCount - mStartPos));
        mResInfo.mShowNum = Math.max(0, mResInfo.mShowNum);
        mResInfo.mResultLength = mData.qlPreDayDataList.size();
        mResInfo.mStartPos = mStartPos;
        mResInfo.mResultList = (double[][]) Array.newInstance(double.class, mResInfo.mRltCount, mResInfo.mResultLength);

        for (i = 0; i < mResInfo.mRltCount; i++) {
            for (j = 0; j < mResInfo.mResultLength; j++) {
                // Every slot starts as 1E101, so any position the loop below does not compute
                // keeps this marker.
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
        double[] r120 = new double[calcNum];
        double[] r300 = new double[calcNum];

        int nRiseCount = 0;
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

        CalcEma(pData1, r120, calcNum, 120, 0);//EMA120
        CalcEma(pData1, r300, calcNum, 300, 0);//EMA300

        int nBreakCount = 0;
        for (int n = 0; n < calcNum; n++) {
            r0[n] = 1E101;
            r1[n] = 1E101;
            r2[n] = 1E101;
            r3[n] = 1E101;
            // The first 21 bars never get a type, dispersion or flag and stay at 1E101.
            if (n >= 21) {
                boolean b3;
                boolean b5;
                double CZMinEma;
                double CZMaxEma;
                // 短期均线组
                if (IsValid(r4[n])
                        && IsValid(r5[n])
                        && IsValid(r6[n])
                        && IsValid(r7[n])
                        && IsValid(r8[n])
                        && IsValid(r9[n])) {
                    b3 = (r4[n] > r5[n])
                            && (r5[n] > r6[n])
                            && (r6[n] > r7[n])
                            && (r7[n] > r8[n])
                            && (r8[n] > r9[n]);
                    b5 = (r4[n] < r5[n])
                            && (r5[n] < r6[n])
                            && (r6[n] < r7[n])
                            && (r7[n] < r8[n])
                            && (r8[n] < r9[n]);
                    // The short-group code is 5 when the group is strictly descending from EMA3
                    // down to EMA21, 7 when strictly ascending, and 0 when mixed. The long group
                    // may replace it below.
                    if (b3) {
                        r0[n] = 5.0;
                    } else if (b5) {
                        r0[n] = 7.0;
                    } else {
                        r0[n] = 0.0;
                    }

                    CZMaxEma = Math.max(Math.max(Math.max(Math.max(Math.max(r4[n], r5[n]), r6[n]), r7[n]),
                            r8[n]), r9[n]);
                    CZMinEma = Math.min(Math.min(Math.min(Math.min(Math.min(r4[n], r5[n]), r6[n]), r7[n]),
                            r8[n]), r9[n]);
                } else {
                    CZMinEma = 1E101;
                    CZMaxEma = 1E101;
                    b3 = false;
                    b5 = false;
                }
                r2[n] = 0;
                r3[n] = 0;
                boolean b6;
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
                    b6 = (r10[n] > r11[n])
                            && (r11[n] > r12[n])
                            && (r12[n] > r13[n])
                            && (r13[n] > r14[n])
                            && (r14[n] > r15[n]);
                    boolean b7 = (r10[n] < r11[n])
                            && (r11[n] < r12[n])
                            && (r12[n] < r13[n])
                            && (r13[n] < r14[n])
                            && (r14[n] < r15[n]);
                    // This only refines a code the short group already set; r0[n] is still 1E101
                    // when the short group was incomplete. The combined codes are: long descending
                    // gives 1, 4 or 6 for short descending, ascending or mixed; long ascending
                    // gives 3, 2 or 8. A mixed long group keeps 5, 7 or 0.
                    if (IsValid(r0[n])) {
                        if (b6) {
                            if (b3) {
                                r0[n] = 1.0;
                            } else if (b5) {
                                r0[n] = 4.0;
                            } else {
                                r0[n] = 6.0;
                            }
                        } else if (b7) {
                            if (b3) {
                                r0[n] = 3.0;
                            } else if (b5) {
                                r0[n] = 2.0;
                            } else {
                                r0[n] = 8.0;
                            }
                        }
                    }

                    // 全部均线的离散度
                    if (IsValid(CZMaxEma)
                            && IsValid(CZMinEma)) {
                        XJMaxEma = Math.max(Math.max(Math.max(Math.max(Math.max(r10[n], r11[n]), r12[n]),
                                r13[n]), r14[n]), r15[n]);
                        minv = Math.min(CZMinEma,
                                Math.min(Math.min(Math.min(Math.min(Math.min(r10[n], r11[n]), r12[n]),
                                        r13[n]), r14[n]), r15[n]));
                        maxv = Math.max(CZMaxEma, XJMaxEma);
                        // A near-zero or negative minimum is skipped to avoid dividing by it,
                        // which leaves r1[n] at 1E101. For example, max 10.5 and min 10 give (1.05
                        // - 1) * 100 = 5%.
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
                    b6 = false;
                }

                // 放量阳线穿越全部均线,且距上次标记至少10日
                if (IsValid(maxv)
                        && IsValid(minv)
                        && IsValid(r1[n])
                        && IsValid(r120[n])
                        && IsValid(r300[n])
                        && IsValid(r15[n])
                        && r300[n] != 0.0
                        && (mData.qlPreDayDataList.get(n).open < minv)
                        && (mData.qlPreDayDataList.get(n).close > maxv)
                        && (mData.qlPreDayDataList.get(n).volume > mData.qlPreDayDataList.get(n - 1).volume)
                        && (r1[n] < 6)
                        && (mData.qlPreDayDataList.get(n).close > r120[n])
                        && (r15[n] / r300[n] < 1.5)
                        && nBreakCount >= 10) {
                    r2[n] = 1.0;
                    nBreakCount = 0;
                } else {
                    nBreakCount++;
                }

                // 均线多头且全部上行时回踩长期均线,且距上次标记至少10日
                if (b6
                        && IsValid(XJMaxEma)
                        && IsValid(r1[n])
                        && IsValid(CZMinEma)
                        && IsValid(r15[n])
                        && IsValid(r120[n])
                        && IsValid(r300[n])
                        && r300[n] != 0.0
                        && (mData.qlPreDayDataList.get(n).low < XJMaxEma) && n >= 61) {
                    // All twelve EMAs must rise against the previous bar, dispersion must stay
                    // under 10%, and the whole short group must sit above the whole long group.
                    if ((r4[n] > r4[n - 1]) && (r5[n] > r5[n - 1]) && (r6[n] > r6[n - 1]) && (r7[n] > r7[n - 1]) && (r8[n] > r8[n - 1]) && (r9[n] > r9[n - 1]) && (r10[n] > r10[n - 1]) && (r11[n] > r11[n - 1]) && (r12[n] > r12[n - 1]) && (r13[n] > r13[n - 1]) && (r14[n] > r14[n - 1]) && (r15[n] > r15[n - 1]) && (r1[n] < 10) && (CZMinEma > XJMaxEma) && (mData.qlPreDayDataList.get(n).close > r120[n]) && (r15[n] / r300[n] < 1.5) && nRiseCount >= 10) {
                        r3[n] = 1.0;
                        nRiseCount = 0;
                        // The continue skips the increment below, so the counter restarts at 0
                        // after a mark. The breakout counter has already been updated at this
                        // point, so this jump does not affect it.
                        continue;
                    }
                }
                // nRiseCount only advances on bars from 21 on, mirroring nBreakCount.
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
        // Unlike the other calculators, this one has no minimum length check. Empty lists yield
        // zero-length rows.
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
        // The cutoff depends on Exchange. Any other value leaves the cutoff at 0, which lets every
        // bar's date pass the comparison.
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

        for (j = 0; j < count1; j++) {
            if ((mData.qlDayDataList.get(j).date >= UNFLOWSCHANGE_DATE)
                    && (mData.qlDayDataList.get(j).FlowBase > 0)
                    && (null != mData.qlDayDataList.get(j).DHPosition)) {
                POSITIONUNIT posunit = mData.qlDayDataList.get(j).DHPosition;
                mResInfo.mResultList[0][j] = (double) posunit.lRemaining / 10000.0;
                double CalValue1 = (double) posunit.ulBought / 10000.0;
                // Bought and sold are scaled by 10000 and then divided by 6. For example, ulBought
                // 120000 gives 12, then 2.
                mResInfo.mResultList[2][j] = (double) (CalValue1 / 6.0);
                CalValue1 = (double) posunit.ulSold / 10000.0;
                mResInfo.mResultList[3][j] = (double) (CalValue1 / 6.0);
                // The range only covers bars inside [mStartPos, mStartPos + count) with a positive
                // lRemaining. The top adds bought and the bottom subtracts sold; for example, 5.0
                // remaining and 2.0 bought push mMax to at least 7.0. If no bar qualifies, the
                // range keeps its ±1E101 start values.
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
        // This must run after the loop, because row 1 is derived from the whole of row 0,
        // including its 1E101 gaps.
        CalcEma(mResInfo.mResultList[0], mResInfo.mResultList[1], count1, 30, 0);
        return mResInfo;
    }

    /**
     * 指标名: INNERFUN_FJXD
     */
    private static qlHJJTInfo innerfunFJXDCalc(int mStartPos, final int count, qlTechDayData mData) {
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
                // Unlike the other calculators, this row starts at 0 rather than 1E101.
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
        // pDstSAR is row 0 of mResultList itself, so whatever sub_sil_foxc1 writes into slot 0
        // lands directly in the returned result.
        mSeriesArgs[0].data = pDstSAR;
        mSeriesArgs[1].data = pHigh;
        mSeriesArgs[1].value = calcNum;
        mSeriesArgs[1].endIndex = calcNum - 1;
        mSeriesArgs[1].startIndex = 0;
        mSeriesArgs[2].data = pLow;
        mSeriesArgs[2].value = calcNum;
        mSeriesArgs[2].endIndex = calcNum - 1;
        mSeriesArgs[2].startIndex = 0;
        mSeriesArgs[3].data = pClose;
        mSeriesArgs[3].value = calcNum;
        mSeriesArgs[3].endIndex = calcNum - 1;
        mSeriesArgs[3].startIndex = 0;
        // Slots 4 to 6 carry the parameters 34, 13 and 8 in that order. The series slots 1 to 3
        // each span the full range from 0 to calcNum - 1.
        mSeriesArgs[4].value = configParam[0];
        mSeriesArgs[5].value = configParam[1];
        mSeriesArgs[6].value = configParam[2];
        sub_sil_foxc1(mSeriesArgs.length, mSeriesArgs);
        // Exchanges without their own cutoff default to a nonzero cutoff here, whereas the DHCC
        // calculator defaults to 0.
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
                // This runs after sub_sil_foxc1, so it overwrites computed values for early bars.
                // It marks them with -1E101, not the 1E101 used elsewhere.
                pDstSAR[curentIndex] = -1E101;
            }
        }
        // The displayed range is fixed at 0 to 100 regardless of the computed values.
        mResInfo.mMax = 100.0;
        mResInfo.mMin = 0.0;

        return mResInfo;
    }
}
