package com.talvovan.obnonia.qlindex;

import java.util.ArrayList;
import java.util.List;

public class qlindex {

    private static qlHJJTInfo innerfunHJJTCalc(int mStartPos, int mShowNum, qlTechDayData calculation_date) {
        qlHJJTInfo retData = new qlHJJTInfo();
        int[][] ParaSet = {
                {10, 30, 20, 100, 1},
                {20, 20, 20, 100, 1},
                {10, 15, 20, 100, 1},
                {5, 10, 20, 100, 1},
                {1, 10, 20, 100, 1}
        };
        long len;
        IndexSeries[] m_psTB = new IndexSeries[12];
        // Returns an empty result when either list is missing, there are fewer than two days, or
        // the two lists differ in length.
        if ((calculation_date.qlDayDataList == null) || (calculation_date.qlPreDayDataList == null)) {
            return retData;
        } else if (calculation_date.qlDayDataList.size() <= 1) {
            return retData;
        } else if (calculation_date.qlDayDataList.size() != calculation_date.qlPreDayDataList.size()) {
            return retData;
        }
        retData.mRltCount = 6;
        // Clamps the visible count to the days left after mStartPos, never below 0. For example,
        // with 100 days, start 90 and 20 requested, the count is 10; with start 120 it is 0.
        retData.mShowNum = Math.min(mShowNum, calculation_date.qlDayDataList.size() - mStartPos);
        retData.mShowNum = Math.max(0, retData.mShowNum);
        retData.mMax = -1.0e101;
        retData.mMin = 1.0e101;
        // One longer than the input because the shift below fills index date_len. The mResultList
        // rows are sized date_len + 1 for the same reason.
        retData.mResultLength = calculation_date.qlPreDayDataList.size() + 1;
        retData.mStartPos = mStartPos;

        int[][] tempPara = ParaSet;
        int date_len = calculation_date.qlPreDayDataList.size();
        double[] fOpen = new double[date_len];
        double[] fHigh = new double[date_len];
        double[] fLow = new double[date_len];
        double[] fClose = new double[date_len];
        double[] fHigh_temp = new double[date_len];
        double[] fLow_temp = new double[date_len];
        double[] fClose_temp = new double[date_len];
        for (int i = 0; i < date_len; i++) {
            fOpen[i] = ((qlDayData) calculation_date.qlPreDayDataList.get(i)).open;
            fHigh[i] = ((qlDayData) calculation_date.qlPreDayDataList.get(i)).high;
            fLow[i] = ((qlDayData) calculation_date.qlPreDayDataList.get(i)).low;
            fClose[i] = ((qlDayData) calculation_date.qlPreDayDataList.get(i)).close;
            fHigh_temp[i] = ((qlDayData) calculation_date.qlPreDayDataList.get(i)).high;
            fLow_temp[i] = ((qlDayData) calculation_date.qlPreDayDataList.get(i)).low;
            fClose_temp[i] = ((qlDayData) calculation_date.qlPreDayDataList.get(i)).close;
        }
        retData.mResultList = new double[retData.mRltCount][date_len + 1];

        for (int i = 0; i < retData.mRltCount; i++) {
            for (int j = 0; j < date_len; j++)
                retData.mResultList[i][j] = 0.0;
        }

        // Only row 2 of ParaSet is used: d1 = 0.10, d2 = 0.15, l1 = 20, d3 = 1.0, l2 = 1.
        double d1 = (tempPara[2][0] / 100.0);
        double d2 = (tempPara[2][1] / 100.0);
        long l1 = (long) (tempPara[2][2]);
        double d3 = (tempPara[2][3] / 100.0);
        long l2 = (long) (tempPara[2][4]);

        double[] fBFTC = retData.mResultList[0];
        double[] fABFW = retData.mResultList[1];
        double[] fHMM = retData.mResultList[2];
        double[] fDMH = retData.mResultList[3];
        double[] fQLDT = retData.mResultList[4];
        double[] fBFDZ = retData.mResultList[5];

        for (int i = 0; i < 12; i++) {
            m_psTB[i] = new IndexSeries();
        }

        // slot 0 receives each result series, the other slots carry the price series and parameters
        len = date_len;
        m_psTB[0].data = fDMH;
        m_psTB[0].value = len;
        m_psTB[0].pos = 0;
        m_psTB[0].type = 0;

        // Slots 1–3 and 4–6 are separate arrays holding the same high, low and close values. Only
        // slot 1 also gets a length, last index and type.
        m_psTB[1].data = fHigh_temp;
        m_psTB[1].value = len;
        m_psTB[1].pos = date_len - 1;
        m_psTB[1].type = 0;
        m_psTB[2].data = fLow_temp;
        m_psTB[3].data = fClose_temp;
        m_psTB[4].data = fHigh;
        m_psTB[5].data = fLow;
        m_psTB[6].data = fClose;
        m_psTB[7].value = d1;
        m_psTB[8].value = d2;
        m_psTB[9].value = l1;
        m_psTB[10].value = d3;
        m_psTB[11].value = l2;

        do_spj3a(12, m_psTB);

        // Slot 0 is repointed and reset before each call, since every call writes its result into
        // the slot 0 series. fDMH is filled first, then fBFTC, fABFW and fQLDT.
        m_psTB[0].data = fBFTC;
        m_psTB[0].value = len;
        m_psTB[0].pos = 0;
        m_psTB[0].type = 0;
        do_spj3c(12, m_psTB);

        m_psTB[0].data = fABFW;
        m_psTB[0].value = len;
        m_psTB[0].pos = 0;
        m_psTB[0].type = 0;
        do_spj3b(12, m_psTB);

        m_psTB[0].data = fQLDT;
        m_psTB[0].value = len;
        m_psTB[0].pos = 0;
        m_psTB[0].type = 0;
        do_spj3d(12, m_psTB);

        // first trading date from which the results are kept, by exchange
        long theStartDate = 20100101;
        if (calculation_date.Exchange == 1)
            theStartDate = 20070601;
        else if (calculation_date.Exchange == 2)
            theStartDate = 20081219;
        else if (calculation_date.Exchange == 3)
            theStartDate = 20090101;

        // A value of exactly 1 marks a day and is replaced by that day's low. Anything else
        // becomes 0. The same rule applies to fQLDT with the high.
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

        // Compares each close with the previous day's fBFTC and fDMH. Day 0 has no previous day,
        // so both results stay 0.
        for (int i = date_len - 1; i > -1; i--) {
            if (i > 0) {
                // ParaSet row 2 gives l2 = 1, so the close-based branch is the one taken. The
                // open/high/low branch applies only to other l2 values.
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
        // Runs from the end down to 1 so each step reads fBFTC and fDMH at i - 1 before that slot
        // is itself shifted. Index i then holds the previous day's level. Index 0 is never
        // shifted, and days on or before theStartDate are zeroed.
        for (int i = date_len; i > 0; i--) {
            // Index date_len is the extra slot past the last day, so its date is taken from day i
            // - 1. qlDayDataList has no element at date_len.
            if ((i == (date_len)) && (i > 0)) {
                if (((qlDayData) calculation_date.qlDayDataList.get(i - 1)).date > theStartDate) {
                    fBFTC[i] = fBFTC[i - 1];
                    fDMH[i] = fDMH[i - 1];
                }
            } else if ((((qlDayData) calculation_date.qlDayDataList.get(i)).date > theStartDate) && (i > 0)) {
                fBFTC[i] = fBFTC[i - 1];
                fDMH[i] = fDMH[i - 1];
            } else {
                fDMH[i] = 0.0;
                fBFTC[i] = 0.0;
            }

            // Only days where both shifted levels are positive have their date recorded.
            if ((fBFTC[i] > 0.0) && (fDMH[i] > 0.0)) {
                int iDate = ((qlDayData) calculation_date.qlDayDataList.get(i)).date;
                list_date_HJJT.add(Integer.valueOf(iDate));
            }
        }
        return retData;
    }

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
        // Unlike the other calculation, there is no extra trailing slot here.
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
            fClose[i] = ((qlDayData) calculation_date.qlPreDayDataList.get(i)).close;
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

        // Day 0 has no previous day, so both flags are 0.
        for (int i = 0; i < date_len; i++) {
            if (i == 0) {
                fSlope[i] = 0.0;
                fOrder[i] = 0.0;
            } else {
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
                // The flag is set only when all ten slope terms sum to 10 or -10. For order, the
                // nine terms must sum to 9 or -9. Any mix gives 0.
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

        // Starts at row 2 so the chart range comes only from the averages, not the flag rows. The
        // loop uses the requested mShowNum but stops at mResultLength.
        for (int j = 2; j < retData.mRltCount; j++) {
            for (int i = mStartPos; i < mStartPos + mShowNum && i < retData.mResultLength; i++) {
                if (IsValid(retData.mResultList[j][i])) {
                    retData.mMax = Math.max(retData.mMax, retData.mResultList[j][i]);
                    retData.mMin = Math.min(retData.mMin, retData.mResultList[j][i]);
                }
            }
        }
        return retData;
    }

    private static qlHJJTInfo innerfunJGCCCalc(int mStartPos, int mLen, qlTechDayData calculation_date) {
        qlHJJTInfo retData = new qlHJJTInfo();

        // There is no minimum-length check here. An empty pair of lists passes and the filling
        // loop simply does not run.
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

        // 1.0e101 marks a day with no value. Days that fail the test below keep this marker in all
        // four rows.
        for (int mI = 0; mI < retData.mRltCount; mI++) {
            for (int mJ = 0; mJ < retData.mResultLength; mJ++) {
                retData.mResultList[mI][mJ] = 1.0e101;
            }
        }

        // For other exchanges the start date stays 0, so every date passes the test. The
        // comparison is inclusive here, whereas the other calculation uses strictly later.
        long theStartDate = 0;
        if (calculation_date.Exchange == 1)
            theStartDate = 20070601;
        else if (calculation_date.Exchange == 2)
            theStartDate = 20081219;
        else if (calculation_date.Exchange == 3)
            theStartDate = 20090101;

        for (int i = 0; i < retData.mResultLength; i++) {
            if ((((qlDayData) calculation_date.qlDayDataList.get(i)).date >= theStartDate) && (((qlDayData) calculation_date.qlDayDataList.get(i)).FlowBase > 0) && (((qlDayData) calculation_date.qlDayDataList.get(i)).JGPosition != null)) {
                POSITIONUNIT pu = ((qlDayData) calculation_date.qlDayDataList.get(i)).JGPosition;
                // Scales the raw counts by 10000, and bought/sold by a further 6. For example,
                // lRemaining 2,500,000 gives 250.0, and ulBought 600,000 gives 10.0.
                retData.mResultList[0][i] = (double) pu.lRemaining / 10000.0;
                retData.mResultList[2][i] = (double) pu.ulBought / 10000.0 / 6.0;
                retData.mResultList[3][i] = (double) pu.ulSold / 10000.0 / 6.0;

                // Only visible days with a positive remaining amount widen the range. The upper
                // bound is remaining plus bought, and the lower bound is remaining minus sold. If
                // no day qualifies, mMax and mMin keep their initial values.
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

        // Row 1 is the 30-period average of row 0. It runs after the loop because it needs row 0
        // complete.
        CalcEma(retData.mResultList[0], retData.mResultList[1], retData.mResultLength, 30, 0);
        return retData;
    }
}
