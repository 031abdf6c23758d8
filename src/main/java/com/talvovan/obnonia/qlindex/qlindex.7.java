package com.talvovan.obnonia.qlindex;

// Indicator calculations (NLC, power activity, power hold and power volume) from the day data,
// each one filling a qlHJJTInfo.
public class qlindex {
	// resinfo 是返回结果 pos start 
	// width: 对象日期宽度。
	// days: 各日期对象各种信息。
	private static qlHJJTInfo innerfunNLCCalc(int pos, int width, qlTechDayData days) {
		qlHJJTInfo resinfo = new qlHJJTInfo();
		
		// Needs at least two days and the same length in both lists; otherwise the result keeps
		// its defaults.
		if((days.qlDayDataList == null) || (days.qlPreDayDataList == null) || (days.qlDayDataList.size() <= 1)) return resinfo;
		if (days.qlDayDataList.size() != days.qlPreDayDataList.size()) return resinfo;
		
		// Start outside any real value so the first valid point replaces them; with no valid point
		// in the window they stay as set.
		resinfo.mMax = -1e101;
		resinfo.mMin = 1e101;
		
		int i;
		int rltCount = 4;
		int resnum = days.qlPreDayDataList.size();
		
        resinfo.mRltCount = rltCount;
		// Number of days shown from pos, never negative, e.g. 100 days, pos 90, width 30 gives 10.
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
		// EMA weights 2/(N+1) for N = 26 and N = 52; each line starts from the simple mean of its
		// first N closes.
		double factor1 = 2.0 / 27;
		double factor2 = 2.0 / 53;
		double sum = 0;
		// calculate
		i = 0;
		while (i < resnum) {
			double val = days.qlPreDayDataList.get(i).close;
			// Since the first test is implied by the second, sum takes the first 52 closes; at i =
			// 25 it holds exactly the first 26, which seeds the fast line.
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

			// Both lines exist only from index 51 on, so the upper and lower lines stay at 1e101
			// for the first 51 days.
			if (IsValid(FastLine[i]) && IsValid(SlowLine[i])) {
				YLLine1[i] = Math.max(FastLine[i], SlowLine[i]);
				YLLine2[i] = Math.min(FastLine[i], SlowLine[i]);
			}

			i++;
		}

        for (i = 0; i < resinfo.mRltCount; i++) {
            int j = pos;
            // Range covers only the window [pos, pos + width), clipped to the result length.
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
                // Share of contract volume traded by main buyers and sellers, e.g. bought 300,
                // sold 100, contract 1000 gives 400 / 2000 = 0.2; the net line gives (300 - 100) *
                // 100 / 1000 = 20.
                powerlist[i] = (days.qlDayDataList.get(i).MainBoughtVolume + days.qlDayDataList.get(i).MainSoldVolume)
                        / (days.qlDayDataList.get(i).ContractVolume * 2.0);
                iMainList2[i] = (days.qlDayDataList.get(i).MainBoughtVolume - days.qlDayDataList.get(i).MainSoldVolume)
                        * 100.0 / days.qlDayDataList.get(i).ContractVolume;

                // Remembers the first day with positive volume that passes the exchange, group and
                // date test; the doubling below applies from that index onward.
                if (modetime < 0 && days.Exchange == 1 && days.Group > 1 && days.qlDayDataList.get(i).date > 20160816) {
                    modetime = i;
                }
            } else {
                // Days without contract volume are marked -1e101 and their zjList slot is reset to
                // -1e101 below, so they never reach the range.
                powerlist[i] = -1e101;
                iMainList2[i] = -1e101;
            }

            lcloseList2[i] = days.qlPreDayDataList.get(i).close;
            iTemp1List2[i] = days.qlPreDayDataList.get(i).open;
        }

        CalcEma(powerlist, zjList, resinfo.mResultLength, 1, 0);
        CalcMa(lcloseList2, ma30List, resinfo.mResultLength, 30, 0);

        for (i = 0; i < resinfo.mResultLength; i++) {
            if (IsValid(powerlist[i])) {
                if (modetime >= 0 && i >= modetime) {
                    double mode = 0;
                    if (i + 1 == resinfo.mResultLength) { // 最新一天使用开盘数据代替收盘数据
                        // Mode 2 needs a positive MA30, so a zero or unset average always falls
                        // back to mode 1.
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
        // Lowers the minimum by 0.01 but never below 0, e.g. 0.3 becomes 0.29 and 0.005 or any
        // negative minimum becomes 0.
        if ((resinfo.mMin - 0.01) >= 0) {
            resinfo.mMin -= 0.01;
        } else {
            resinfo.mMin = 0;
        }

        return resinfo;
    }

	private static qlHJJTInfo innerfunPowerHoldCalc(int pos, int width, qlTechDayData days) {
        qlHJJTInfo resinfo = new qlHJJTInfo();
        // Unlike the other calculations, this one reads only the day list.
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
            // FlowBase > 0 also keeps the divisions below from dividing by zero; days failing
            // either test get -1E101 in all six rows.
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

            // Example: ZLCC 10, bought 600, FlowBase 10000 gives 10 + 6 * 2.71828 / 6 = 12.71828.
            iCapitalList[i] = iTemp4List[i] + days.qlDayDataList.get(i).MainBoughtVolume * 100.0
                    / days.qlDayDataList.get(i).FlowBase * 2.71828 / 6.0;
            iStatsList[i] = iTemp4List[i] - days.qlDayDataList.get(i).MainSoldVolume * 100.0
                    / days.qlDayDataList.get(i).FlowBase * 2.71828 / 6.0;
        }

        // Row 1 is the 30-period EMA of row 0; only row 0 sets the range.
        CalcEma(iTemp4List, iTemp4List2, resinfo.mResultLength, 30, 0);
        for (i = pos; i < width + pos; i++) {
            if (i >= resinfo.mResultLength) break;

            if (IsValid(iTemp4List[i])) {
                resinfo.mMax = Math.max(resinfo.mMax, iTemp4List[i]);
                resinfo.mMin = Math.min(resinfo.mMin, iTemp4List[i]);
            }
        }
        return resinfo;
    }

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
            // Net main volume, e.g. bought 300 and sold 100 gives 200.
            iTemp4List[i] = iTemp2List[i] - iTemp3List[i];

            if (i >= pos && i < (pos + width)) {
                resinfo.mMax = Math.max(resinfo.mMax, iTemp1List[i]);
                // The minimum takes the negated volume, so the range runs from minus to plus the
                // largest volume in the window, fixed before any results are built.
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
}
