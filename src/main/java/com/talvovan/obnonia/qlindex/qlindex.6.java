package com.talvovan.obnonia.qlindex;

public class qlindex {

	private static qlHJJTInfo innerfunJSSPCalc(int startPos, int showNum, qlTechDayData qlDayData) {
		qlHJJTInfo result = new qlHJJTInfo();
		// Both lists must be non-null, longer than 10 and equal in size. Otherwise the result
		// comes back without series.
		if (qlDayData.qlDayDataList == null || qlDayData.qlPreDayDataList == null
				|| qlDayData.qlDayDataList.size() <= 10 || qlDayData.qlPreDayDataList.size() <= 10
				|| qlDayData.qlDayDataList.size() != qlDayData.qlPreDayDataList.size()) {
			return result;
		}

		// These bounds start inverted so that the first real value replaces them.
		result.mMax = -1E101;
		result.mMin = 1E101;
		result.mRltCount = 9;
		// The visible count is clamped to the data after startPos. For showNum 50, size 40 and
		// startPos 10 it is 30. A startPos past the end clamps it to 0.
		result.mShowNum = Math.min(showNum, qlDayData.qlDayDataList.size() - startPos);
		result.mShowNum = Math.max(0, result.mShowNum);
		result.mResultLength = qlDayData.qlPreDayDataList.size();
		result.mStartPos = startPos;
		result.mResultList = new double[result.mRltCount][result.mResultLength];
		for (int i = 0; i < result.mRltCount; i++) {
			for (int j = 0; j < result.mResultLength; j++) {
				// 1E101 is the fill value for positions without a result.
				result.mResultList[i][j] = 1E101;
			}
		}
		int total = result.mResultLength;
		int index = 0;
		int curDate = 0;
		int ii = 0;
		qlDayData[] weekAry = new qlDayData[total];
		// 按周合并日线数据，ii为周数
		for (int i = 0; i < total; i++) {
			// Dates come from qlDayDataList and prices from qlPreDayDataList. The equal-size guard
			// keeps indices aligned.
			curDate = qlDayData.qlDayDataList.get(i).date;
			if (!same_week(index, curDate)) {
				ii++;
				weekAry[ii - 1] = new qlDayData();
				index = curDate;
			}
			// Days before the first week is opened are skipped.
			if (ii != 0) {
				weekAry[ii - 1].date = curDate;
				// An open of 0 means not yet set, so the week keeps its first day's open. Low uses
				// the same rule.
				if (weekAry[ii - 1].open == 0)
					weekAry[ii - 1].open = qlDayData.qlPreDayDataList.get(i).open;
				weekAry[ii - 1].close = qlDayData.qlPreDayDataList.get(i).close;
				if (weekAry[ii - 1].high < qlDayData.qlPreDayDataList.get(i).high)
					weekAry[ii - 1].high = qlDayData.qlPreDayDataList.get(i).high;
				if (weekAry[ii - 1].low == 0 || weekAry[ii - 1].low > qlDayData.qlPreDayDataList.get(i).low)
					weekAry[ii - 1].low = qlDayData.qlPreDayDataList.get(i).low;
			}
		}
		double[] dblOpenData = new double[total];
		double[] dblHighData = new double[total];
		double[] dblLowData = new double[total];
		double[] dblCloseData = new double[total];
		double[] dblVolumeData = new double[total];
		long[] longDateData = new long[total];
		double[] dblWeekHighData = new double[ii];
		double[] dblWeekLowData = new double[ii];
		double[] dblWeekCloseData = new double[ii];
		long[] longWeekDateData = new long[ii];
		double[] dblMacdEMAFast = new double[total];
		double[] dblMacdEMASlow = new double[total];
		// These buffers serve first as the daily EMAs and then as the weekly EMAs. Each daily
		// value is used before the weekly pass overwrites it.
		double[] dblWeekMacdEMAFast = new double[Math.max(total, ii)];
		double[] dblWeekMacdEMASlow = new double[Math.max(total, ii)];
		for (int i = 0; i < total; i++) {
			dblOpenData[i] = qlDayData.qlPreDayDataList.get(i).open;
			dblHighData[i] = qlDayData.qlPreDayDataList.get(i).high;
			dblLowData[i] = qlDayData.qlPreDayDataList.get(i).low;
			dblCloseData[i] = qlDayData.qlPreDayDataList.get(i).close;
			dblVolumeData[i] = qlDayData.qlPreDayDataList.get(i).volume;
			longDateData[i] = qlDayData.qlPreDayDataList.get(i).date;
		}
		for (int i = 0; i < ii; i++) {
			dblWeekHighData[i] = weekAry[i].high;
			dblWeekLowData[i] = weekAry[i].low;
			dblWeekCloseData[i] = weekAry[i].close;
			longWeekDateData[i] = weekAry[i].date;
		}
		double[] dblVolMA1 = new double[total];
		double[] dblVolMA2 = new double[total];
		double[] dblMa5 = new double[total];
		double[] dblMa30 = new double[total];

		CalcMa(dblVolumeData, dblVolMA1, total, 21, 1);
		CalcMa(dblVolumeData, dblVolMA2, total, 55, 1);
		CalcMa(dblCloseData, dblMa5, total, 5, 1);
		CalcMa(dblCloseData, dblMa30, total, 30, 1);
		// 日线MACD：dblWeekMacdEMAFast/Slow 在此先作为日线EMA缓冲，结果为DIF(dblMacdEMAFast)与DEA(dblMacdEMASlow)
		int[] dblMACDPara = { 12, 26, 9 };
		double TEMP = 0;
		double DEATEMP = 0;
		double DIF = 0;
		// This is 2/(12+1), about 0.154. The slow weight is 2/27 and the signal weight is 2/10.
		double multiplier = 2.0 / (dblMACDPara[0] + 1);
		double multiplier2 = 2.0 / (dblMACDPara[1] + 1);
		double multiplier3 = 2.0 / (dblMACDPara[2] + 1);
		for (int i = 0; i < total; i++) {
			// The MACD input is the weighted price (H+L+2C)/4. For H=12, L=8, C=10 that gives 10.
			DIF = (dblHighData[i] + dblLowData[i] + dblCloseData[i] * 2) / 4.0;
			// TEMP sums the first 26 values. At i=11 it holds exactly the first 12, giving the
			// fast seed. At i=25 it holds all 26, giving the slow seed.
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
			// DIF exists from index 25. DEA is seeded at index 33 as the mean of DIF[25..33], nine
			// values, and is an EMA with weight 2/10=0.2 after that.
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
		double[] dblWkMacdEMA = new double[ii];
		double[] dblWkMacdEMB = new double[ii];
		for (int i = 0; i < ii; i++) {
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
			// With periods 10/22/8, weekly DIF starts at week 21. DEA is seeded at week 28 from
			// weeks 21..28.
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
		CalcKDJ(dblHighData, dblLowData, dblCloseData, dblKDJ_K, dblKDJ_D, total, kjPara[0], kjPara[1],
				kjPara[2]);
		// 周线KDJ
		int wkKJPara[] = { 12, 3, 3 };
		double[] dblWkKDJ_K = new double[ii];
		double[] dblWkKDJ_D = new double[ii];
		CalcKDJ(dblWeekHighData, dblWeekLowData, dblWeekCloseData, dblWkKDJ_K, dblWkKDJ_D, ii, wkKJPara[0],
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
			// For n=30 the decay is 29/30. Gains and losses are kept as decayed sums rather than
			// averages, and the common scale cancels in the ratio.
			double dblPara1 = (indexPara - 1.0) / indexPara;
			for (int i2 = 1; i2 < total; ++i2) {
				Chg = (qlDayData.qlPreDayDataList.get(i2).close - qlDayData.qlPreDayDataList.get(i2 - 1).close);
				// The first n changes are summed raw. Decay starts only after that, and the first
				// RSI appears at i2 = n.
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
						// On a flat stretch the previous value repeats. At the first position that
						// previous value is still 1E101.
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
		sargs[0].series = dblEXJ1;
		sargs[0].param = total;
		sargs[0].index = 0;
		sargs[0].mode = 0;
		sargs[1].series = dblHighData;
		sargs[1].param = total;
		sargs[1].index = total - 1;
		sargs[1].mode = 0;
		sargs[2].series = dblLowData;
		sargs[3].series = dblCloseData;
		sargs[4].param = 1;
		sargs[5].param = 4;
		sargs[6].param = 4;
		sargs[7].param = 300;
		sargs[8].param = 50;
		sargs[9].param = 2;
		sargs[10].param = 20;
		sargs[11].param = 0;
		sargs[12].param = 10;
		// The two EXJ33 runs differ only in argument 4, which is 1 here and 0 below.
		do_exj33(13L, sargs);
		SeriesArg sargs1[] = new SeriesArg[13];
		for (int i = 0; i < sargs1.length; i++) {
			sargs1[i] = new SeriesArg();
		}
		sargs1[0].series = dblEXJ2;
		sargs1[0].param = total;
		sargs1[0].index = 0;
		sargs1[0].mode = 0;
		sargs1[1].series = dblHighData;
		sargs1[1].param = total;
		sargs1[1].index = total - 1;
		sargs1[1].mode = 0;
		sargs1[2].series = dblLowData;
		sargs1[3].series = dblCloseData;
		sargs1[4].param = 0;
		sargs1[5].param = 4;
		sargs1[6].param = 4;
		sargs1[7].param = 300;
		sargs1[8].param = 50;
		sargs1[9].param = 2;
		sargs1[10].param = 20;
		sargs1[11].param = 0;
		sargs1[12].param = 10;
		do_exj33(13L, sargs1);
		// 逐日汇总八项信号，[0]为合计
		int wki = 0;
		int wki2 = 0;
		for (int i = 0; i < total; i++) {
			// Rows 1–8 each hold 0 or 1 per day. Row 0 is their sum, from 0 to 8.
			if (dblVolMA1[i] > 0 && dblVolMA2[i] > 0 && dblVolMA1[i] >= dblVolMA2[i]) {
				result.mResultList[1][i] = 1;
			} else {
				result.mResultList[1][i] = 0;
			}
			// wki only moves forward, so days must arrive in date order. Each day takes its whole
			// week's final value, which includes the later days of that week.
			if (wki < ii) {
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
					} while (wki < ii);
					if (wki < ii) {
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
			if (wki2 < ii) {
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
					} while (wki2 < ii);
					if (wki < ii) {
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
			// Signal 8 is 1 when EXJ1 fires and EXJ2 is absent or zero. When both fire, it is 1
			// only if such an EXJ1-only day appears on this day or any earlier one. The backward
			// scan makes this quadratic in the worst case.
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
				// Slots start at 1E101, so any value other than 1 is reset to 0 here.
				if (result.mResultList[8][i] != 1)
					result.mResultList[8][i] = 0;
			} else {
				result.mResultList[8][i] = 0;
			}
			result.mResultList[0][i] = result.mResultList[1][i] + result.mResultList[2][i]
					+ result.mResultList[3][i] + result.mResultList[4][i] + result.mResultList[5][i]
					+ result.mResultList[6][i] + result.mResultList[7][i] + result.mResultList[8][i];
		}
		return result;
	}
}
