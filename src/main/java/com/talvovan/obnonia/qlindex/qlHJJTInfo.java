package com.talvovan.obnonia.qlindex;

/**
 * Plain result holder: nothing here ties mRltCount, mResultLength, mStartPos or mShowNum to the
 * actual size of mResultList.
 */
public class qlHJJTInfo {
    public long mDataVersion;
    public int mStartPos;
    public int mShowNum;
    public int mRltCount;
    public int mResultLength;
    public double mMin;
    public double mMax;
    public double mResultList[][];              // [i][0] : x     i表示天
                                                // [i][1] : y1    代顶,  计算股票的最新随机震荡的得到x值和y1值
                                                // [i][2] : y2         计算该阶段内的每日的最新随机震荡的x值和y1值
                                                // [i][3] : y3         计算最新一公模趟随机震荡阶段的每日的随机震荡的x值和y1值
}
