package com.talvovan.obnonia.qlindex;

/**
 * Each routine reads its inputs from SeriesArg slots and writes into args[0].data. Every shown
 * path returns 0, and argCount is never read. -1.0E101 is written where a bar has no result.
 */
public class qlindex {

    private static short do_exj33(long argCount, SeriesArg[] args) {
        double[] out = args[0].data;
        double[] high = args[1].data;
        double[] low = args[2].data;
        double[] close = args[3].data;
        int aw_REF1 = (int) args[4].value;
        int aw_HHV = (int) args[5].value;
        int aw_REF2 = (int) args[6].value;
        int aw_LLV = (int) args[7].value;
        int aw_REF3 = (int) args[8].value;
        int aw_mean1 = (int) args[9].value;
        int aw_MA = (int) args[10].value;
        int aw_mean2 = (int) args[11].value;
        int aw_SMA = (int) args[12].value;
        // numRows comes from the high slot and sizes both scratch arrays.
        int numRows = (int) args[1].value;
        double[] topCond = new double[numRows];
        SeriesArg[] pivotTopArgs = new SeriesArg[4];
        for (int i = 0; i < 4; i++) {
            pivotTopArgs[i] = new SeriesArg();
        }
        pivotTopArgs[0].data = topCond;
        pivotTopArgs[0].index = 0L;
        pivotTopArgs[0].value = numRows;
        pivotTopArgs[0].offset = 0;
        pivotTopArgs[1].data = high;
        pivotTopArgs[1].index = numRows - 1;
        pivotTopArgs[1].value = numRows;
        pivotTopArgs[1].offset = 0;
        pivotTopArgs[2].value = aw_HHV;
        pivotTopArgs[3].value = aw_REF2;
        do_Pivot_H0(4L, pivotTopArgs);
        double[] bottomCond = new double[numRows];
        SeriesArg[] pivotBottomArgs = new SeriesArg[4];
        for (int i2 = 0; i2 < 4; i2++) {
            pivotBottomArgs[i2] = new SeriesArg();
        }
        pivotBottomArgs[0].data = bottomCond;
        pivotBottomArgs[0].index = 0L;
        pivotBottomArgs[0].value = numRows;
        pivotBottomArgs[0].offset = 0;
        pivotBottomArgs[1].data = low;
        pivotBottomArgs[1].index = numRows - 1;
        pivotBottomArgs[1].value = numRows;
        pivotBottomArgs[1].offset = 0;
        pivotBottomArgs[2].value = aw_HHV;
        pivotBottomArgs[3].value = aw_REF2;
        // Both pivot passes must finish before the flag loop, which overwrites topCond and
        // bottomCond in place with the flags do_ex_j3 reads.
        do_Pivot_L0(4L, pivotBottomArgs);
        // Reduce the pivot results to 0/1 flags
        for (int i3 = 0; i3 < numRows; i3++) {
            int i4 = (int) topCond[i3];
            // The cast runs before IsValid but cannot throw. A pivot result of 0.6 truncates to 0
            // and gives flag 0, while 1.3 gives 1. Invalid entries also become 0.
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
        ex3Args[0].data = out;
        ex3Args[0].index = 0L;
        ex3Args[0].value = numRows;
        ex3Args[0].offset = 0;
        ex3Args[1].data = high;
        ex3Args[1].index = numRows - 1;
        ex3Args[1].value = numRows;
        ex3Args[1].offset = 0;
        ex3Args[2].data = low;
        ex3Args[3].data = close;
        ex3Args[4].data = topCond;
        ex3Args[5].data = bottomCond;
        // Slot 6 is a fixed 0.01. Slots 2 to 15 set only data or value, leaving index and offset
        // at their SeriesArg defaults.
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
        do_ex_j3(16L, ex3Args);
        return (short) 0;
    }

    /**
     * Bar 0 gets -1.0E101. Every later bar gets 1 or 0.
     */
    private static short do_fff02(long argCount, SeriesArg[] args) {
        double aw_REF;
        double[] out = args[0].data;
        double[] closeFormula = args[1].data;
        double[] high = args[2].data;
        double[] low = args[3].data;
        double[] open = args[4].data;
        long aw_COUNT = (long) args[5].value;
        long length = (long) args[1].value;
        double[] riseFlag = new double[(int) length];
        for (int i = 0; i < length; i++) {
            if (low[i] == 0.0d) {
                // A zero divisor gives -1.0E101, which is below 20, so such a bar is never
                // flagged.
                aw_REF = -1.0E101d;
            } else {
                // closeFormula 12, high 10 and low 10 give (12 - 10) * 100 / 10 = 20, which is
                // flagged because the test is >=.
                aw_REF = ((closeFormula[i] - high[i]) * 100.0d) / low[i];
            }
            riseFlag[i] = aw_REF >= 20.0d ? 1.0d : 0.0d;
            if (i > 0) {
                // The window ends at i - 1, so the current bar's flag is excluded. riseFlag is
                // filled in order, so every entry read here is already set.
                int nCountLimit = (int) SUM_T(riseFlag, i - 1, (int) aw_COUNT);
                if (riseFlag[i] != 0.0d && nCountLimit == 0
                        && SIGN_T(LLV_T(open, i, 5), LLV_T(open, i, 10)) == 0) {
                    out[i] = 1.0d;
                } else {
                    out[i] = 0.0d;
                }
            } else {
                // Bar 0 has no earlier bar for that window.
                out[i] = -1.0E101d;
            }
        }
        args[0].index = length - 1;
        return (short) 0;
    }

    private static short do_fff05(long argCount, SeriesArg[] args) {
        double[] out = args[0].data;
        double[] closeFormula = args[1].data;
        double[] vol = args[2].data;
        double[] open = args[3].data;
        double[] close = args[4].data;
        double[] amount = args[5].data;
        double[] high = args[6].data;
        double[] low = args[7].data;
        long length = (long) args[1].value;
        double[] countSinceDrop = new double[(int) length];
        double[] ratio = new double[(int) length];
        double[] dropFlag = new double[(int) length];
        double[] reference = new double[(int) length];
        double[] closeConfirmation = new double[(int) length];
        double[] patternSignal = new double[(int) length];
        for (int i = 0; i < length; i++) {
            double aw_REF;
            if (open[i] == 0.0d) {
                ratio[i] = -1.0E101d;
                // With a zero divisor, ratio holds -1.0E101 but the drop test below uses 0.
                aw_REF = 0.0d;
            } else {
                aw_REF = ((closeFormula[i] - vol[i]) * 100.0d) / open[i];
                ratio[i] = aw_REF;
            }
            dropFlag[i] = SIGN_T(aw_REF, -20.0d) < 0 ? 1.0d : 0.0d;
        }
        SeriesArg[] hhvArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        hhvArgs[0].data = countSinceDrop;
        hhvArgs[0].value = length;
        hhvArgs[0].index = 0L;
        hhvArgs[0].offset = 0;
        hhvArgs[1].data = dropFlag;
        hhvArgs[1].value = length;
        hhvArgs[1].index = length - 1;
        hhvArgs[1].offset = 0;
        hhvArgs[2].data = null;
        hhvArgs[2].value = 5.0d;
        hhvArgs[2].index = length - 1;
        hhvArgs[2].offset = 0;
        do_HHV_CNT(3L, hhvArgs);
        for (int i2 = 0; i2 < length; i2++) {
            // The count becomes a bar offset: a count of 1 reads amount at the current bar, and a
            // count of 3 reads it two bars back. Bars with too few earlier bars get -1.0E101.
            int nIdx18 = ((int) countSinceDrop[i2]) - 1;
            if (i2 >= nIdx18) {
                reference[i2] = amount[i2 - nIdx18];
            } else {
                reference[i2] = -1.0E101d;
            }
            // The hold test reads low two bars back, so bars 0 and 1 get -1.0E101.
            if (i2 >= 2) {
                int nBreakConfirm = SIGN_T(low[i2], reference[i2]);
                // For example, a low[i2 - 2] of 10 gives a bound of 10.6.
                int nPriceHold = SIGN_T(low[i2 - 1], low[i2 - 2] * 1.06d);
                closeConfirmation[i2] = nBreakConfirm > 0 && nPriceHold < 0 ? 1.0d : 0.0d;
            } else {
                closeConfirmation[i2] = -1.0E101d;
            }
            if (i2 > 0) {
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
        foxfilterArgs[0].data = out;
        foxfilterArgs[0].value = length;
        foxfilterArgs[0].offset = 0;
        foxfilterArgs[0].index = 0L;
        foxfilterArgs[1].data = patternSignal;
        foxfilterArgs[1].value = length;
        foxfilterArgs[1].offset = 0;
        foxfilterArgs[1].index = length - 1;
        foxfilterArgs[2].value = 5.0d;
        // out is do_FOXFLTERA of patternSignal with 5. Both arrays must hold length entries.
        do_FOXFLTERA(3L, foxfilterArgs);
        args[0].index = length - 1;
        return (short) 0;
    }

    private static short do_fff06a(long argCount, SeriesArg[] args) {
        double[] out = args[0].data;
        double[] closeFormula = args[1].data;
        double[] vol = args[2].data;
        double[] open = args[3].data;
        double[] close = args[4].data;
        double[] high = args[5].data;
        // open from slot 3 serves only as the divisor; the lookups below read open2 from slot 6.
        double[] open2 = args[6].data;
        double[] low = args[7].data;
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
        hhvArgs[0].data = downsideBreak;
        hhvArgs[0].value = length;
        hhvArgs[0].index = 0L;
        hhvArgs[0].offset = 0;
        hhvArgs[1].data = riseFlag;
        hhvArgs[1].value = length;
        hhvArgs[1].index = length - 1;
        hhvArgs[1].offset = 0;
        hhvArgs[2].data = null;
        hhvArgs[2].value = 5.0d;
        hhvArgs[2].index = 0L;
        hhvArgs[2].offset = 0;
        do_HHV_CNT(3L, hhvArgs);
        for (int i2 = 0; i2 < length; i2++) {
            // Same offset rule as in do_fff05: a count of 1 reads open2 at the current bar.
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
            if (SIGN_T(HHV_T(high, i2, 4), HHV_T(high, i2, (int) aw_COUNT)) == 0) {
                specialPattern[i2] = 1.0d;
            } else {
                specialPattern[i2] = 0.0d;
            }
            double closeValue = close[i2];
            double openValue = open2[i2];
            double lowValue = low[i2];
            if (reversalHint[i2] != 0.0d && specialPattern[i2] != 0.0d
                    && SIGN_T(lowValue, closeValue) < 0
                    && SIGN_T(lowValue - openValue, closeValue - lowValue) < 0) {
                reversalHint2[i2] = 1.0d;
            } else {
                reversalHint2[i2] = 0.0d;
            }
        }
        SeriesArg[] foxfilterArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        foxfilterArgs[0].data = out;
        foxfilterArgs[0].value = length;
        foxfilterArgs[0].offset = 0;
        foxfilterArgs[0].index = 0L;
        foxfilterArgs[1].data = reversalHint2;
        foxfilterArgs[1].value = length;
        foxfilterArgs[1].offset = 0;
        foxfilterArgs[1].index = length - 1;
        foxfilterArgs[2].value = 10.0d;
        // Same final step as do_fff05, but with 10.
        do_FOXFLTERA(3L, foxfilterArgs);
        args[0].index = length - 1;
        return (short) 0;
    }

    private static short do_fff07(long argCount, SeriesArg[] args) {
        double[] out = args[0].data;
        double[] closeFormula = args[1].data;
        double[] vol = args[2].data;
        double[] open = args[3].data;
        double[] recur = args[4].data;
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
            // SUM_T reads dayFlag through index i, so dayFlag[i] must be written first. The int
            // cast truncates, so a result of 1.9 would not match 2.
            if ((int) SUM_T(dayFlag, i, 2) == 2 && SIGN_T(LLV_T(recur, i, 3), LLV_T(recur, i, 8)) == 0) {
                comboSignal[i] = 1.0d;
            } else {
                comboSignal[i] = 0.0d;
            }
        }
        SeriesArg[] foxfilterArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        foxfilterArgs[0].data = out;
        foxfilterArgs[0].value = length;
        foxfilterArgs[0].offset = 0;
        foxfilterArgs[0].index = 0L;
        foxfilterArgs[1].data = comboSignal;
        foxfilterArgs[1].value = length;
        foxfilterArgs[1].offset = 0;
        foxfilterArgs[1].index = length - 1;
        foxfilterArgs[2].value = 10.0d;
        do_FOXFLTERA(3L, foxfilterArgs);
        args[0].index = length - 1;
        return (short) 0;
    }

    private static short do_fff08(long argCount, SeriesArg[] args) {
        double[] out = args[0].data;
        double[] closeFormula = args[1].data;
        double[] vol = args[2].data;
        double[] open = args[3].data;
        double[] close = args[4].data;
        double[] high = args[5].data;
        double[] low = args[6].data;
        long length = (long) args[1].value;
        double[] dropFeat = new double[(int) length];
        double[] burst = new double[(int) length];
        double[] gapSignal = new double[(int) length];
        // On bar 0 prevLow stays 0.0, so that bar's last test compares low against 0.
        double prevLow = 0.0d;
        for (int i = 0; i < length; i++) {
            double aw_REF;
            if (open[i] == 0.0d) {
                aw_REF = 0.0d;
            } else {
                aw_REF = ((closeFormula[i] - vol[i]) * 100.0d) / open[i];
            }
            dropFeat[i] = SIGN_T(aw_REF, -40.0d) <= 0 ? 1.0d : 0.0d;
            if (SIGN_T(HHV_T(high, i, 3), HHV_T(high, i, 20)) == 0 && SIGN_T(SUM_T(dropFeat, i, 4), 0.0d) > 0) {
                burst[i] = 1.0d;
            } else {
                burst[i] = 0.0d;
            }
            double lowValue = low[i];
            double closeValue = close[i];
            if (i > 0) {
                prevLow = low[i - 1];
            }
            if (burst[i] != 0.0d && SIGN_T(lowValue, closeValue) <= 0 && SIGN_T(lowValue, prevLow) < 0) {
                gapSignal[i] = 1.0d;
            } else {
                gapSignal[i] = 0.0d;
            }
        }
        SeriesArg[] foxfilterArgs = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
        foxfilterArgs[0].data = out;
        foxfilterArgs[0].value = length;
        foxfilterArgs[0].offset = 0;
        foxfilterArgs[0].index = 0L;
        foxfilterArgs[1].data = gapSignal;
        foxfilterArgs[1].value = length;
        foxfilterArgs[1].offset = 0;
        foxfilterArgs[1].index = length - 1;
        foxfilterArgs[2].value = 10.0d;
        do_FOXFLTERA(3L, foxfilterArgs);
        args[0].index = length - 1;
        return (short) 0;
    }

    private static short do_foxsma_fun(long argCount, SeriesArg[] args) {
        double[] out = args[0].data;
        double[] source = args[1].data;
        double period = args[2].value;
        double weight = args[3].value;
        long length = (long) args[1].value;
        // Here the previous-bar factor period - weight would be negative, so this case goes to
        // do_smov1_fun, which receives period but not weight.
        if (period < weight) {
            SeriesArg[] foxSMA = {new SeriesArg(), new SeriesArg(), new SeriesArg()};
            foxSMA[0].data = out;
            foxSMA[0].value = length;
            foxSMA[0].index = 0L;
            foxSMA[0].offset = 0;
            foxSMA[1].data = source;
            foxSMA[1].value = length;
            foxSMA[1].index = length - 1;
            foxSMA[1].offset = 0;
            foxSMA[2].value = period;
            do_smov1_fun(3L, foxSMA);
        } else {
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    // Seeded with the first source value.
                    out[i] = source[i];
                } else {
                    // With period 3 and weight 1, a previous value of 10 and a source of 13 give
                    // (10*2 + 13*1)/3 = 11. Each bar depends on the one before, so a -1.0E101 in
                    // source is blended into every later bar. A period of 0 with weight 0 divides
                    // by zero, which yields NaN rather than an exception.
                    out[i] = ((out[i - 1] * (period - weight)) + (source[i] * weight)) / period;
                }
            }
        }
        args[0].index = length - 1;
        return (short) 0;
    }

    private static short do_hhv_llv_fun(long argCount, SeriesArg[] args) {
        long aw_RTA = (long) args[4].value;
        long aw_RTB = (long) args[5].value;
        double[] highOut = args[0].data;
        double[] lowOut = args[1].data;
        double[] highIn = args[2].data;
        double[] lowIn = args[3].data;
        // One length, taken from slot 2, bounds both input series, so lowIn must be at least as
        // long as highIn.
        long length = (long) args[2].value;
        double lastHigh = highIn[0];
        double lastLow = lowIn[0];
        boolean isBufferA = highIn != null;
        boolean isBufferB = lowIn != null;
        for (int i = 0; i < length; i++) {
            long idx = i;
            if (isBufferA) {
                double h = highIn[i];
                // The first aw_RTA bars take a running Math.max from bar 0. With aw_RTA 3, bars 0
                // to 2 use the running value and bar 3 calls hhv over indices 1 to 3.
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
        // Only the outputs that were filled get their index advanced.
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
        // The sign split keeps the result symmetric at the int range edge: -3e9 gives -2147483647,
        // not Integer.MIN_VALUE. -2.7 gives -2, and NaN gives 0.
        int truncated = (int) value;
        return negative ? -truncated : truncated;
    }

    // mode 0: lowest value, 1: highest value, 2: bars back to the highest value, 3: bars back to the lowest value
    private static short do_llv_x(long argCount, SeriesArg[] args, short mode) {
        double[] out = args[0].data;
        double[] source = args[1].data;
        double[] periods = args[2].data;
        int period;
        // A constant period below 1 is raised to 1. With a per-bar period array, the period is
        // read again for every bar, and the loop also stops once i + periodOffset passes
        // periodIndex.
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
        short inOffset = args[1].offset;
        short periodOffset = args[2].offset;
        int i = (int) outIndex;
        double best = 0.0d;
        while (true) {
            // Output bar i is taken from the window ending at source bar i + inOffset. The loop
            // stops at the first output bar whose source bar lies past inIndex.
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
            // The window is clipped at the series start. With period 5 and lastIndex 2, only
            // indices 2, 1 and 0 are scanned. A per-bar period of zero or less gives span 0, so
            // that bar gets -1.0E101.
            int span = lastIndex < period - 1 ? lastIndex + 1 : period;
            long validCount = 0L;
            long bestPos = 0L;
            for (int k = 0; k < span; k++) {
                int srcIndex = lastIndex - k;
                double v = source[srcIndex];
                if (IsValid(source[srcIndex])) {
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
                            // Positions count from 1 at the newest bar, so a best value at
                            // lastIndex - 2 gives 3. The scan runs newest to oldest and only a
                            // strict improvement replaces best, so on a tie the newest bar's
                            // position is kept.
                            bestPos = k + 1;
                            best = v;
                        }
                    } else {
                        // The first valid value seeds both best and bestPos for each bar, so
                        // nothing carries over between windows. Entries rejected by IsValid are
                        // skipped and do not shorten the window.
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
        // Records one past the last output bar written, not length - 1.
        args[0].index = i;
        return (short) 0;
    }
}
