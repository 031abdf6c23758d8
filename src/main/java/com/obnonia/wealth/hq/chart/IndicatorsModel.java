/*
 * Computes stock chart indicator series from a list of K-line bars: MACD, KDJ, RSI, and three
 * custom series called ZLLN, DBJJ and QLXC2. Each public method recomputes the full series over
 * the whole bar list on every call. It then keeps or measures only the visible window that starts
 * at mStartPos and spans mShowNum bars, clamped to the list end. Private helpers fill
 * caller-allocated arrays in place, so callers must size those arrays to the bar count before
 * calling. The class keeps no state between calls.
 */
package com.obnonia.wealth.hq.chart;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.hktrade.common.bean.KDJ;
import com.obnonia.hktrade.common.bean.KDJDraw;
import com.obnonia.hktrade.common.bean.MACD;
import com.obnonia.wealth.hq.chart.bean.QL_OUT_R_STRU;
import com.obnonia.hktrade.common.bean.RSI;
import com.obnonia.hktrade.common.bean.RSIDraw;
import com.obnonia.wealth.hq.chart.indic.IndicCalcUtils;
import com.gallenor.base.utils.NumConverter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class IndicatorsModel {
    private static final String TAG = "IndicatorsModel";

    /**
     * 计算MACD数据
     */
    private List<MACD> calMACD(List<KLineInfo> klineList) {
        // Smoothing factors use 2/(n+1) for the 12-, 26- and 9-bar periods, for example a = 2/13 ≈
        // 0.1538.
        float a = 2.0f/(12+1), b = 2.0f/(26+1), c = 2.0f/(9+1);

        List<MACD> macdList = new ArrayList<>();
        float ema26 = 0.f, ema12 = 0.f, dif = 0.f, dea = 0.f, sum12 = 0.f;
        int i = 0;
        for (KLineInfo kLineInfo : klineList) {
            MACD macd = new MACD();

            // Weighted price (H+L+2C)/4; for example high 12, low 8 and close 10 give (12+8+20)/4
            // = 10.
            float price = (kLineInfo.high + kLineInfo.low + kLineInfo.close * 2) / 4.0f;

            // The condition reduces to i <= 25, so sum12 accumulates the first 26 prices; it feeds
            // both the 12-bar seed and the 26-bar seed.
            if (i <= 11 || i <= 25) {
                sum12 += price;
            }

            // At i == 11 the sum holds exactly 12 prices, so the first EMA12 is their plain
            // average. Later bars apply the recursive EMA step from that seed.
            if (i == 11) {
                macd.EMA1 = sum12 / 12;
            } else if (i > 11) {
                macd.EMA1 = ema12 + a * (price - ema12);
            }
            // The previous EMA is carried through the loop variable, so every bar's value depends
            // on the one before it; bars must be processed in list order.
            ema12 = macd.EMA1;

            if (i == 25) {
                macd.EMA2 = sum12 / 26;
            } else if (i > 25) {
                macd.EMA2 = ema26 + b * (price - ema26);
            }
            ema26 = macd.EMA2;

            // The condition reduces to i >= 25, because DIF needs both EMAs to be seeded.
            if (i >= 11 && i >= 25) {
                macd.DIF = macd.EMA1 - macd.EMA2;
                // DIF values from bar 25 to bar 33 inclusive are nine values, so DEA at bar 33 is
                // their average. BAR exists only from bar 33 onward.
                if (i <= 33) {
                    dif += macd.DIF;
                }
                if (i == 33) {
                    macd.DEA = dif / 9;
                } else if (i > 33) {
                    macd.DEA = dea + c * (macd.DIF - dea);
                }
                dea = macd.DEA;
                if (i >= 33) {
                    macd.BAR = macd.DIF - macd.DEA;
                }
            }

            macdList.add(macd);
            i++;
        }

        return macdList;
    }
    /**
     * 获取当前所需的MACD数据
     * @param mShowNum 显示的数量
     * @param mStartPos 开始的位置
     */
    public MACDInfo getCurMACDInfo(int mStartPos, int mShowNum, List<KLineInfo> klineList) {
        MACDInfo MACDInfo = new MACDInfo();

        // The whole list is recomputed even though only the window is returned, because the EMAs
        // are recursive and need every earlier bar.
        List<MACD> macdList = calMACD(klineList);
        int length = macdList.size();
        MACDInfo.startPos = mStartPos;

        // All bounds start at 0, so the resulting range always contains zero even if every visible
        // value has one sign.
        float minValue = 0.f;
        float maxValue = 0.f;
        float minDif = 0.f, maxDif = 0.f;
        float minDea = 0.f, maxDea = 0.f;
        float minBar = 0.f, maxBar = 0.f;

        // The window loop stops at the list end, so a window running past the last bar is
        // truncated rather than failing.
        for (int i = mStartPos; i < mStartPos + mShowNum && i <= length-1; i++) {
            MACD MACD = macdList.get(i);
            maxDif = Math.max(MACD.DIF, maxDif);
            maxDea = Math.max(MACD.DEA, maxDea);
            maxBar = Math.max(MACD.BAR, maxBar);
            minDif = Math.min(MACD.DIF, minDif);
            minDea = Math.min(MACD.DEA, minDea);
            minBar = Math.min(MACD.BAR, minBar);
            MACDInfo.MACDList.add(MACD);
        }

        maxValue = Math.max(Math.max(Math.max(minValue, maxDif), maxDea), maxBar);
        minValue = Math.min(Math.min(Math.min(minValue, minDif), minDea), minBar);
        // Makes the axis symmetric around zero by using the larger magnitude. For example, values
        // from -3 to 5 give max 5 and min -5.
        maxValue = Math.abs(maxValue) > Math.abs(minValue) ? Math.abs(maxValue) : Math.abs(minValue);
        MACDInfo.maxValue = maxValue;
        MACDInfo.minValue = -1f * maxValue;
        return MACDInfo;
    }

    /**
     * 获取当前所需的KDJ数据
     * @param mShowNum 显示的数量
     * @param mStartPos 开始的位置
     */
    public KDJDraw getCurIndicDraw(int mStartPos, int mShowNum, List<KLineInfo> klineList) {
        KDJDraw KDJDraw = new KDJDraw();
        // KDJ is recomputed over the full list, and then the window's values are collected.
        List<KDJ> indicList = calKDJ(klineList);
        int length = indicList.size();

        // The bounds are seeded at 0, so the KDJ range always includes zero.
        float maxValue = 0;
        float minValue = 0;
        for (int i = mStartPos; i < mStartPos + mShowNum && i <= length -1; i++) {
            KDJ KDJ = indicList.get(i);
            maxValue = Math.max(KDJ.k, maxValue);
            maxValue = Math.max(KDJ.d, maxValue);
            maxValue = Math.max(KDJ.j, maxValue);
            minValue = Math.min(KDJ.k, minValue);
            minValue = Math.min(KDJ.d, minValue);
            minValue = Math.min(KDJ.j, minValue);
            KDJDraw.indicList.add(KDJ);
        }
        KDJDraw.maxValue = maxValue;
        KDJDraw.minValue = minValue;

        return KDJDraw;
    }

    /**
     * 计算ZLLN指标
     * @param klineList K线表
     * @return 结果集
     */
    public qlHJJTInfo calcZLLN(int mStartPos, int mShowNum, List<KLineInfo> klineList) {
        int i = 0;
        // Bars are copied into parallel arrays so that hhv can work over plain doubles.
        int length= klineList.size();
        double[] a_pdClose = new double[length];
        double[] a_pdLLV = new double[length];
        double[] amount = new double[length];
        double[] a_pdMid = new double[length];
        int n = length;
        for (KLineInfo KLineInfo :klineList) {
            a_pdClose[i] = KLineInfo.close;
            amount[i] = KLineInfo.amount;
            i++;
        }

        // a_pdMid receives the 30-bar highest close and a_pdLLV receives the 30-bar highest
        // amount, whatever their names suggest.
        hhv(a_pdMid, a_pdClose, n, (short)30);
        hhv(a_pdLLV, amount, n, (short)30);
        double a_pdMa = 100.0;
        qlHJJTInfo dataStr = new qlHJJTInfo();
        double pdzlln[][] = (double[][]) Array.newInstance(double.class, 3, length);

        i = 0;
        for (KLineInfo KLineInfo :klineList) {
            // The bar's amount per unit of close is compared with the same ratio built from the
            // 30-bar maxima, then scaled to a percentage and capped at 100. For example, 300/10 =
            // 30 against 1000/20 = 50 gives 60.
            a_pdMa = (KLineInfo.amount / KLineInfo.close) / (a_pdLLV[i] / a_pdMid[i]) * 100;
            if (a_pdMa > 100) {
                a_pdMa = 100;
            }

            // Row 2 holds the ratio itself. Rows 0 and 1 are complementary 100/0 flags: row 0 is
            // set when the ratio is at least 50, and row 1 otherwise.
            pdzlln[2][i] = a_pdMa;
            if (a_pdMa >= 50) {
                pdzlln[0][i] = 100;
                pdzlln[1][i] = 0;
            } else {
                pdzlln[0][i] = 0;
                pdzlln[1][i] = 100;
            }
            i++;
        }
        dataStr.mResultList = pdzlln;
        dataStr.mShowNum = mShowNum;
        dataStr.mStartPos= mStartPos;
        dataStr.mResultLength = klineList.size();
        return dataStr;
    }

    /**
     * Rolling maximum over a window of n values, written into outData.
     */
    private void hhv(double outData[], double inData[], int count, short n) {
        if (outData == null || inData == null || count <= 0 || n <= 0)
            return;

        // The first n-1 outputs use a growing window from index 0, so they never index before the
        // start. If count is smaller than n-1, only this loop runs. Example with n=3 and input
        // [1,5,2,4]: the output is [1,5,5,5].
        int copy = Math.min(n - 1, count);
        for (int i = 0; i < copy; i++) {
            outData[i] = inData[i];
            for (int j = 0; j <= i; j++) {
                if (outData[i] < inData[j])
                    outData[i] = inData[j];
            }
        }
        // From index n-1 onward, the window is the n values ending at i.
        for (int i = copy; i < count; i++) {
            outData[i] = inData[i - n + 1];
            for (int j = i - n + 2; j <= i; j++) {
                if (outData[i] < inData[j])
                    outData[i] = inData[j];
            }
        }
    }

    /**
     * Rolling minimum of bar lows over n bars. Only indices from n-1 onward are written, and
     * earlier entries keep their prior contents; nothing is written when count < n.
     */
    private void Calc_LLV(double[] lowData, List<KLineInfo> klineList, int count, short n) {
        if (lowData == null || klineList == null || count <= 0 || n <= 0)
            return ;
        for (int i = n - 1; i < count; i++) {
            lowData[i] = klineList.get(i-n+1).low;
            for (int j = i - n + 2; j <= i; j++) {
                if (lowData[i] > klineList.get(j).low) {
                    lowData[i] = klineList.get(j).low;
                }
            }
        }
    }

    /**
     * Rolling maximum of bar highs over n bars, with the same fill rule as Calc_LLV: indices below
     * n-1 are left untouched.
     */
    private void Calc_HHV(double[] highData, List<KLineInfo> klineList, int count, short n) {
        if (highData == null || klineList == null || count <= 0 || n <= 0)
            return;
        for (int i = n - 1; i < count; i++) {
            highData[i] = klineList.get(i-n+1).high;
            for (int j = i - n + 2; j <= i; j++) {
                if (highData[i] < klineList.get(j).high) {
                    highData[i] = klineList.get(j).high;
                }
            }
        }
    }

    /**
     * Weighted smoothing that starts at index num. result[num] copies data[num], and each later
     * value blends the new data with the previous result. Entries before num are not written.
     * Example with dayCount 3, weight 1, previous 60 and data 90: (90 + 60×2)/3 = 70.
     */
    void Calc_SMA(double[] result, double[] data, int count, short dayCount, int weight, int num) {
        if (result == null || data == null || count <= 0 || dayCount <= 0 || weight <= 0 || num < 0)
            return;
        if (num >= 0 && num < count)
            result[num] = data[num];
        for (int i = num + 1; i < count; i++) {
            result[i] = (data[i] * weight + result[i-1] * (dayCount - weight)) / dayCount;
        }
    }

    /**
     * 计算KDJ数据
     * KDJ，随机指标，全称是Stochastics，由George Lane创制，首先利用KD基于未成熟随机值， 计算K值、D值与J值，分析整理价格波动的最高价、最低价与收盘价等，反映价格走势的强弱和超买超卖现象，从而掌握股价的趋势
     */
    private List<KDJ> calKDJ(List<KLineInfo> klineList) {
        List<KDJ> indicList = new ArrayList<>();
        int count = klineList.size();
        // Freshly allocated Java arrays start at zero. Because the helpers skip the first eight
        // indices, K, D and J stay 0 for bars 0–7, and for every bar when there are fewer than
        // nine bars.
        double[] llvData = new double[klineList.size()];
        double[] hhvData = new double[klineList.size()];
        double[] krsv = new double[klineList.size()];

        Calc_LLV(llvData, klineList, count, (short) 9); //n 的方式是有瑕疵的，只支持固定数值，如果以后需要调整计算方式，在里面更改
        Calc_HHV(hhvData, klineList, count, (short) 9);
        // RSV is the close's position inside the 9-bar high–low range, as a percentage. When high
        // equals low, division is avoided: the first computed bar gets 0 and later bars repeat the
        // previous RSV.
        for (int i = 8; i < count; i++) {
            if (hhvData[i] != llvData[i])
                krsv[i] = (klineList.get(i).close - llvData[i]) / (hhvData[i] - llvData[i]) * 100;
			else if (i == 8) krsv[i] = 0;
			else krsv[i] = krsv[i-1];
        }
        // The low array is reused to hold K, the 3-period smoothing of RSV. The next call then
        // smooths K into the high array to get D, so these two calls must run in this order.
        Calc_SMA(llvData, krsv, count, (short) 3, 1, 8); //k值 //m== 3 以后需要根据计算方式更改
        Calc_SMA(hhvData, llvData, count, (short) 3, 1, 8);  //d值 // 3 以后需要根据计算方式更改
        // j值
        for (int i = 0; i < count; i++) {
            KDJ KDJ = new KDJ();
            KDJ.k= (float) llvData[i];
            KDJ.d = (float) hhvData[i];
            // J = 3K − 2D; for example K 70 and D 60 give J 90.
            KDJ.j = (float) (3 * llvData[i] - 2 * hhvData[i]);
            indicList.add(KDJ);
        }

        return indicList;
    }


    /*
     **********************************************************************
     *	功  能: 计算SMA
     * 返回值： 无
     **********************************************************************/
    private void calcSMA(long[] Y,int len,int period,int m)
    {
        // In-place integer smoothing with weight m out of period, applied only when m < period.
        // Y[0] is kept as the seed. Adding period/2 rounds the division to nearest. Example with
        // period 6 and m 1: previous 60000 and input 0 give (300000+3)/6 = 50000.
        long lastX=0;
        if(m<period)
        {
            lastX=Y[0];
            for(int i=1;i<len;i++)
            {
                lastX=(lastX*(period-m)+Y[i]*m+period/2)/period;
                Y[i]=lastX;
            }
        }
    }

    /**
     * 计算RSI数据
     * 买卖点依据：
     * RSI 值介于30 与70 之间，显示市场处于牛皮状态
     * 当RSI 值上穿30 进入市场买卖区；
     * RSI 值上穿70 显示市场已超买；
     * RSI 值下破70 表明超买区回落，显示上升乏力。
     * RSI 值下破30 表明超卖回升；
     * 两线之间呈现交叉现象时，行情容易走失；
     */
    private RSIDraw calRSI(List<KLineInfo> klineList) {
        RSIDraw RSIDraw = new RSIDraw();

        RSIDraw.RSI6List.clear();
        RSIDraw.RSI12List.clear();
        int i;
        // Rows 2 and 3 keep the raw up-moves and absolute moves. Rows 0 and 1 are scratch copies
        // that are smoothed separately for each period.
        long[][] bufInt = new long[4][klineList.size()];
        // An empty list returns an object whose two RSI lists are empty.
        if (klineList.size() < 1)
            return RSIDraw;

        // Starting lastClose at the first close makes the first move zero. Differences are
        // multiplied by 10000 to keep precision in integer arithmetic.
        long lastClose = klineList.get(0).close;
        for(i=0;i<klineList.size();i++)
        {
            long nowClose = klineList.get(i).close;
            long dif = (nowClose - lastClose)*10000;

            bufInt[2][i] = Math.max(dif, 0);
            bufInt[3][i] = Math.abs(dif);

            lastClose= nowClose;
        }
        int[] period = {6, 12};
        long[][] rsiData = new long[3][klineList.size()];
        for(int recNo=0;recNo<period.length;recNo++)
        {
            // The raw rows are copied fresh for each period because calcSMA overwrites its input
            // array.
            System.arraycopy(bufInt[2], 0, bufInt[0], 0, klineList.size());
            System.arraycopy(bufInt[3], 0, bufInt[1], 0, klineList.size());

            calcSMA(bufInt[0],klineList.size(),period[recNo],1);
            calcSMA(bufInt[1],klineList.size(),period[recNo],1);

            rsiData[recNo][0]=0;
            for(int t=1;t<klineList.size();t++)
            {
                // RSI is the smoothed up-move divided by the smoothed absolute move, scaled by
                // 1,000,000 with rounding, so dividing by 10000 later gives 0–100. For example,
                // 30000/50000 gives 600000, which becomes 60.0. A zero denominator repeats the
                // previous value.
                if(bufInt[1][t]>0)
                    rsiData[recNo][t]=(bufInt[0][t]*1000000+bufInt[1][t]/2)/bufInt[1][t];
                else
                    rsiData[recNo][t]=rsiData[recNo][t-1];
            }
        }

        for(i=0;i<klineList.size();i++)
        {
            RSI rsi = new RSI();
            rsi.value = (float) rsiData[0][i] /10000f;
            rsi.isShow = true;
            RSIDraw.RSI6List.add(rsi);
            RSI rsi1 = new RSI();
            rsi1.value = (float) rsiData[1][i] /10000f;
            rsi1.isShow = true;
            RSIDraw.RSI12List.add(rsi1);
        }

        return RSIDraw;
    }

    /**
     * 获取当前所需的RSI数据
     * @param mShowNum 显示的数量
     * @param mStartPos 开始的位置
     */
    public RSIDraw getRsiDraw(int mStartPos, int mShowNum, List<KLineInfo> klineList) {
        /*RSI需要特殊处理，他的数值需要经过SMA平滑,所以一般平滑的时候需要多取数据，才能保证有效*/
        RSIDraw totalRSIDraw = calRSI(klineList);
        // The window is read from the full recomputed RSI lists, indexed by absolute bar position.
        RSIDraw RSIDraw = new RSIDraw();
        int length = klineList.size();

        // minValue is never lowered, so the reported range is always from 0 up to the largest RSI6
        // or RSI12 value in the window.
        float maxValue = 0;
        float minValue = 0;
        for (int i = mStartPos; i < mStartPos + mShowNum && i <= length-1; i++) {
            RSI RSI = totalRSIDraw.RSI6List.get(i);
            maxValue = Math.max(RSI.value, maxValue);
            RSIDraw.RSI6List.add(RSI);
        }
        for (int i = mStartPos; i < mStartPos + mShowNum && i <= length-1; i++) {
            RSI RSI = totalRSIDraw.RSI12List.get(i);
            maxValue = Math.max(RSI.value, maxValue);
            RSIDraw.RSI12List.add(RSI);
        }

        RSIDraw.maxValue = maxValue;
        RSIDraw.minValue = minValue;

        return RSIDraw;
    }

    /**
     * 计算DBJJ指标
     * @param klineList K线表
     * @param digit 精度
     * @return 结果集
     */
    public qlHJJTInfo calcDBJJ(int mStartPos, int mShowNum, List<KLineInfo> klineList, int digit) {
        int i = 0;
        int length = klineList.size();
        // Fewer than eight bars yields null, so callers must handle a null result.
        if (length <= 7)
        {
            return null;
        }

        qlHJJTInfo dataStr = null;

        double[] pClose = new double[length];
        double[] pHigh = new double[length];
        double[] pLow = new double[length];
        // Bar prices are divided by 10^digit. For example, with digit 3 a stored close of 12345
        // becomes 12.345.
        double pow = Math.pow(10, digit);
        for (KLineInfo KLineInfo :klineList) {
            pClose[i] = KLineInfo.close/pow;
            pHigh[i] = KLineInfo.high/pow;
            pLow[i] = KLineInfo.low/pow;
            i++;
        }

        // The three oscillator periods are 7, 14 and 28 bars. sub_atm_uoso writes its weighted
        // result straight into row 0 of the result.
        int[] a_nTn_p = {7, 14, 28};
        dataStr = new qlHJJTInfo();
        dataStr.mStartPos = mStartPos;
        dataStr.mShowNum = mShowNum;
        dataStr.mResultLength = length;
        dataStr.mResultList = new double[1][length];
        sub_atm_uoso(pClose, pHigh, pLow, dataStr.mResultList[0], length, 0, a_nTn_p);
        // Values below 40 become their distance below 40, so 25 becomes -15. All other values
        // become 0, which makes the series zero or negative.
        for (i = 0 ; i < length; i++)
        {
            if (dataStr.mResultList[0][i] < 40)
            {
                dataStr.mResultList[0][i] = dataStr.mResultList[0][i] - 40;
            }
            else
            {
                dataStr.mResultList[0][i] = 0;
            }
        }

        // The first seven bars are excluded from the bounds; the max and min are seeded from bar 7
        // or from the window start, whichever is later.
        int nStartPos;
        if (dataStr.mStartPos < 7)
        {
            nStartPos = 7;
        }
        else
        {
            nStartPos = dataStr.mStartPos;
        }
        dataStr.mMax = dataStr.mResultList[0][nStartPos];
        dataStr.mMin = dataStr.mResultList[0][nStartPos];
        for (i = dataStr.mStartPos; i < dataStr.mStartPos + dataStr.mShowNum && i <  dataStr.mResultLength; i++)
        {
            if (i < 7)
            {
                continue;
            }

            if (dataStr.mMax < dataStr.mResultList[0][i])
            {
                dataStr.mMax = dataStr.mResultList[0][i];
            }
            if (dataStr.mMin > dataStr.mResultList[0][i])
            {
                dataStr.mMin = dataStr.mResultList[0][i];
            }
        }

        // Makes the range symmetric by mirroring whichever bound has the larger magnitude onto the
        // other.
        if (Math.abs(dataStr.mMax) > Math.abs(dataStr.mMin))
        {
            dataStr.mMin = -Math.abs(dataStr.mMax);
        }
        else if (Math.abs(dataStr.mMax) < Math.abs(dataStr.mMin))
        {
            dataStr.mMax = Math.abs(dataStr.mMin);
        }

        dataStr.mMax = NumConverter.scaleValue(dataStr.mMax, 2);
        dataStr.mMin = NumConverter.scaleValue(dataStr.mMin, 2);

        return dataStr;
    }

    private void sub_atm_uoso(double[] pCLOSE, double pHigh[], double pLow[],  double pMA[], int num, int mode, int[] a_nTn_p)
    {
        // Packs the inputs into seven slots in the layout do_uoso_fun reads. Slot 0 is the output,
        // slots 1–3 hold close, high and low, and slots 4–6 carry only the three periods in
        // MaxRecs. Changing this order breaks the reader.
        QL_OUT_R_STRU[] param_struct = new QL_OUT_R_STRU[7];
        for(int i = 0; i < param_struct.length; i++)
        {
            param_struct[i] = new QL_OUT_R_STRU();
        }
        param_struct[4].MaxRecs = a_nTn_p[0];
        param_struct[5].MaxRecs = a_nTn_p[1];
        param_struct[6].MaxRecs = a_nTn_p[2];

        param_struct[0].data = pMA;
        param_struct[0].LastCalc = 0;
        param_struct[0].MaxRecs = num;
        param_struct[0].shift = 0;

        param_struct[1].data = pCLOSE;
        param_struct[1].LastCalc = num - 1;
        param_struct[1].MaxRecs = num;
        param_struct[1].shift = 0;

        param_struct[2].data = pHigh;
        param_struct[2].LastCalc = num - 1;
        param_struct[2].MaxRecs = num;
        param_struct[2].shift = 0;

        param_struct[3].data = pLow;
        param_struct[3].LastCalc = num - 1;
        param_struct[3].MaxRecs = num;
        param_struct[3].shift = 0;

        do_uoso_fun(7,param_struct);
    }

    /**
     * Computes a three-period weighted oscillator. Each bar's range runs from min(low, previous
     * close) to max(high, previous close), and its buying pressure is the close minus that
     * minimum. The result is (4·r7 + 2·r14 + r28)/7 × 100, where each r is pressure sum over range
     * sum for its period.
     */
    private void do_uoso_fun( long pFNum, QL_OUT_R_STRU[] a_pStructIn)
    {
        double[] a_pdClose = a_pStructIn[1].data;
        double[] a_pdHigh = a_pStructIn[2].data;
        double[] a_pdLow = a_pStructIn[3].data;
        int a_nTn_p1 = a_pStructIn[4].MaxRecs;
        int a_nTn_p2 = a_pStructIn[5].MaxRecs;
        int a_nTn_p3 = a_pStructIn[6].MaxRecs;

        double[] a_pdUOSO = a_pStructIn[0].data;
        int num = a_pStructIn[1].MaxRecs;
        double[] pdMaxClose = new double [num];
        double[] pdMinClose = new double[num];
        double[] pdPastMax = new double[num];
        double[] pdClose_pdMin = new double[num];

        long i;
        for (i=0; i < num; i++)
        {
            // Bar 0 has no previous close, so its range and pressure are 0. That lets bar 0 sit
            // inside the first full window without changing the sums.
            if (i == 0)
            {
                pdMaxClose[(int)i] = 0;
                pdMinClose[(int)i] = 0;
                pdPastMax[(int)i] = 0;
                pdClose_pdMin[(int)i] = 0;
            }
            else
            {
                pdMaxClose[(int)i] = Math.max(a_pdHigh[(int)i], a_pdClose[(int)i-1]);
                pdMinClose[(int)i] = Math.min(a_pdLow[(int)i], a_pdClose[(int)i-1]);
                pdPastMax[(int)i] = pdMaxClose[(int)i] - pdMinClose[(int)i];
                pdClose_pdMin[(int)i] = a_pdClose[(int)i] - pdMinClose[(int)i];
            }
        }

        // 三个周期的波幅滚动和与收盘价减最低值滚动和
        double pdSum1 = 0, pdSum2 = 0, pdSum3 = 0;
        double pdCloseSum1 = 0, pdCloseSum2 = 0, pdCloseSum3 = 0;
        for(int m = 0; m < num; m++)
        {
            if(IndicCalcUtils.IsValid(pdPastMax[m]))
            {
                pdSum1 += pdPastMax[m];
                pdSum2 += pdPastMax[m];
                pdSum3 += pdPastMax[m];
            }

            // 周期未满时本次按0计算，累计值保留到下一根
            double pdNext1, pdNext2, pdNext3;
            // While m is below the period, the sum used for this bar is zeroed, so that period's
            // term contributes 0, but the running total is carried on to the next bar. Once the
            // window is full, the value stashed for the next bar drops the oldest entry, keeping a
            // window of exactly p bars ending at m.
            if(m < a_nTn_p1)
            {
                pdNext1 = pdSum1;
                pdSum1 = 0;
            }
            else pdNext1 = pdSum1 - pdPastMax[m - a_nTn_p1 + 1];

            if(m < a_nTn_p2)
            {
                pdNext2 = pdSum2;
                pdSum2 = 0;
            }
            else pdNext2 = pdSum2 - pdPastMax[m - a_nTn_p2 + 1];

            if(m < a_nTn_p3)
            {
                pdNext3 = pdSum3;
                pdSum3 = 0;
            }
            else pdNext3 = pdSum3 - pdPastMax[m - a_nTn_p3 + 1];

            if(IndicCalcUtils.IsValid(pdSum1) && IndicCalcUtils.IsValid(pdSum2) && IndicCalcUtils.IsValid(pdSum3))
			{
				Math.min(Math.min(pdSum1, pdSum2), pdSum3);
			}

            if(IndicCalcUtils.IsValid(pdClose_pdMin[m]))
            {
                pdCloseSum1 += pdClose_pdMin[m];
                pdCloseSum2 += pdClose_pdMin[m];
                pdCloseSum3 += pdClose_pdMin[m];
            }

            double pdCloseNext1, pdCloseNext2, pdCloseNext3;
            if(m < a_nTn_p1)
            {
                pdCloseNext1 = pdCloseSum1;
                pdCloseSum1 = 0;
            }
            else pdCloseNext1 = pdCloseSum1 - pdClose_pdMin[m - a_nTn_p1 + 1];

            if(m < a_nTn_p2)
            {
                pdCloseNext2 = pdCloseSum2;
                pdCloseSum2 = 0;
            }
            else pdCloseNext2 = pdCloseSum2 - pdClose_pdMin[m - a_nTn_p2 + 1];

            if(m < a_nTn_p3)
            {
                pdCloseNext3 = pdCloseSum3;
                pdCloseSum3 = 0;
            }
            else pdCloseNext3 = pdCloseSum3 - pdClose_pdMin[m - a_nTn_p3 + 1];

            // Weights 4, 2 and 1 favour the shortest period. A zero range sum yields 0 for that
            // term. During warm-up only the periods already filled contribute, so output before
            // bar 28 is lower than a full reading.
            double uo1 = IndicCalcUtils.IsValid(pdSum1) && pdSum1 != 0 ? 4 * (pdCloseSum1 / pdSum1) : 0;
            double uo2 = IndicCalcUtils.IsValid(pdSum2) && pdSum2 != 0 ? 2 * (pdCloseSum2 / pdSum2) : 0;
            double uo3 = IndicCalcUtils.IsValid(pdSum3) && pdSum3 != 0 ? pdCloseSum3 / pdSum3 : 0;

            if (IndicCalcUtils.IsValid(uo1))
            {
                // Example with r7 0.5, r14 0.6 and r28 0.7: (2 + 1.2 + 0.7)/7 × 100 ≈ 55.71.
                a_pdUOSO[m] = (uo1 + uo2 + uo3) / 7 * 100;
            }
            else
            {
                a_pdUOSO[m] = 0;
            }

            // The sums prepared for the next bar replace the current ones only after this bar's
            // output is written.
            pdSum1 = pdNext1;
            pdSum2 = pdNext2;
            pdSum3 = pdNext3;
            pdCloseSum1 = pdCloseNext1;
            pdCloseSum2 = pdCloseNext2;
            pdCloseSum3 = pdCloseNext3;
        }

        a_pStructIn[0].LastCalc = num - 1;
    }

    /**
     * 计算QLXC2指标
     * @param klineList K线表
     * @param digit 精度
     * @return 结果集
     */
    public qlHJJTInfo calcQLXC2(int mStartPos, int mShowNum, List<KLineInfo> klineList, int digit) {
        int i = 0;
        qlHJJTInfo dataStr = new qlHJJTInfo();
        int length = klineList.size();
        double[][] pDifDeaBar = new double[4][length];

        double[] a_pdClose = new double[length];
        double[] a_pdLLV = new double[length];
        double[] a_pdMid = new double[length];

        // Closes are scaled by 10^digit in the same way as in calcDBJJ.
        double pow = Math.pow(10, digit);
        for (KLineInfo KLineInfo : klineList)
        {
            a_pdClose[i] = KLineInfo.close/pow;
            i++;
        }

        int a_nTnEMA1 = 21;
        int a_nTnEMA2 = 89;
        int a_nDif0 = 0;
        int a_nDea1 = 1;
        int a_nBar = 3;
        int a_nDea0 = 2;
        int a_nTnMA3 = 9;

        // The 21-bar EMA goes into a_pdLLV and the 89-bar EMA into a_pdMid. Row 0 gets their
        // difference (DIF), and row 1 gets the 9-bar moving average of DIF (DEA).
        CalcEma(a_pdClose, a_pdLLV, length, a_nTnEMA1, 0);
        CalcEma(a_pdClose, a_pdMid, length, a_nTnEMA2, 0);

        for (i = 0; i < length; i++)
        {
            pDifDeaBar[a_nDif0][i] = a_pdLLV[i] - a_pdMid[i];
        }

        CalcMa(pDifDeaBar[a_nDif0], pDifDeaBar[a_nDea1], length, a_nTnMA3, 0);
        // Row 2 stores Android color resource ids as doubles, and pdPre remembers the previous
        // bar's color.
        double pdPre = R.color.qlColorIndexBlue;
        // 1-DIF在DEA上方 2-DIF在DEA下方
        int nSttus = 0;
        boolean bFir = true;
        double pdPreDea = 0;
        i = 0;
        for (double pdCurDea: pDifDeaBar[a_nDea1])
        {
            // On the first bar the previous DEA equals the current one. A negative first DEA
            // therefore takes the initial blue through the "unchanged" branch.
            if (bFir)
            {
                bFir = false;
                pdPreDea = pdCurDea;
            }

            // A non-negative DEA gets the up color. A negative DEA gets blue when falling, green
            // when rising, and the previous color when flat.
            if (pdCurDea >= 0)
            {
                pDifDeaBar[a_nDea0][i] = R.color.qlColorUp;
            }
            else
            {
                if (pdCurDea < pdPreDea)
                {
                    pDifDeaBar[a_nDea0][i] = R.color.qlColorIndexBlue;
                }
                else if (pdCurDea == pdPreDea)
                {
                    pDifDeaBar[a_nDea0][i] = pdPre;
                }
                else
                {
                    pDifDeaBar[a_nDea0][i] = R.color.qlColorIndexGreen;
                }

            }
            pdPre = pDifDeaBar[a_nDea0][i];

            // Row 3 marks crossings. A value of 2 means DIF moved up to or above DEA while DEA was
            // negative, and 1 means DIF dropped below DEA while DEA was positive. Because nSttus
            // starts at 0, the first bar is never marked.
            pDifDeaBar[a_nBar][i] = 0;
            double pdCu = pDifDeaBar[a_nDif0][i];
            double pdCuDea = pDifDeaBar[a_nDea1][i];
            if (pdCu >= pdCuDea)
            {
                if (nSttus == 2 && pdCuDea < 0)
                {
                    pDifDeaBar[a_nBar][i] = 2;
                }
                nSttus = 1;
            }
            else
            {
                if (nSttus == 1 && pdCuDea > 0)
                {
                    pDifDeaBar[a_nBar][i] = 1;
                }
                nSttus = 2;
            }

            i++;
            pdPreDea = pdCurDea;
        }
        dataStr.mResultList = pDifDeaBar;
        dataStr.mStartPos = mStartPos;
        dataStr.mShowNum = mShowNum;
        dataStr.mResultLength = length;

        bFir = true;
        // The bounds cover only DIF and DEA in the window and are seeded from the first window
        // bar.
        for (i = dataStr.mStartPos; i < dataStr.mStartPos + dataStr.mShowNum && i <  dataStr.mResultLength; i++)
        {
            if (bFir == true)
            {
                dataStr.mMax = dataStr.mResultList[0][i];
                dataStr.mMin = dataStr.mResultList[0][i];
                bFir = false;
            }

            if (dataStr.mMax < dataStr.mResultList[0][i])
            {
                dataStr.mMax = dataStr.mResultList[0][i];
            }
            if (dataStr.mMin >  dataStr.mResultList[0][i])
            {
                dataStr.mMin =  dataStr.mResultList[0][i];
            }

            if (dataStr.mMax < dataStr.mResultList[1][i])
            {
                dataStr.mMax = dataStr.mResultList[1][i];
            }
            if (dataStr.mMin >  dataStr.mResultList[1][i])
            {
                dataStr.mMin =  dataStr.mResultList[1][i];
            }
        }

        // Padding depends on the range's sign. If everything is negative, the min is lowered by
        // half its size, so -4 becomes -6. If everything is positive, the max grows by a quarter,
        // so 8 becomes 10.
        if (dataStr.mMax < 0)
        {
            double nDiff = 0 - dataStr.mMin;
            dataStr.mMin -= (nDiff/2);
        }
        else if (dataStr.mMin > 0)
        {
            double nDiff = dataStr.mMax / 2;
            dataStr.mMax += (nDiff/2);
        }
        else
        {
            // When the range straddles zero, both ends are widened by a quarter of the span. For
            // example, -2..6 becomes -4..8.
            double nDiff = (dataStr.mMax - dataStr.mMin);
            dataStr.mMax = (dataStr.mMax + nDiff/4);
            dataStr.mMin -= (nDiff/4);
        }

        dataStr.mMax = NumConverter.scaleValue(dataStr.mMax, 2);
        dataStr.mMin = NumConverter.scaleValue(dataStr.mMin, 2);

        return dataStr;
    }


    /*
     **********************************************************************
     * 功能描述：	以数组方式计算出EMA
     * 返 回 值:  无
     **********************************************************************
     */
    private void CalcEma(double[] in, double[] out, int num, int n, int nCalcNo)
    {
        int i = 0;
        double fAlpha = 0f;

        // A non-positive period copies the input through unchanged.
        if (n <= 0)
        {
            for (i = nCalcNo; i < num; i++)
            {
                out[i] = in[i];
            }
            return;
        }

        i = nCalcNo;
        // Leading invalid inputs are copied as they are. The first valid input seeds the EMA, and
        // if none is valid the method stops there.
        while (i < num && !(IndicCalcUtils.IsValid(in[i])))
        {
            out[i] = in[i];
            i++;
        }
        if (i >= num)
        {
            return ;
        }

        // 第一个数值等于原值
        out[i] = in[i];
        i++;

        // Example with n = 21: alpha is 2/22 ≈ 0.0909, so a previous value of 10 and an input of
        // 21 give about 11.
        fAlpha = (double)2.0f / (double)(n + 1);  // EMA 通用系数

        // 递归公式计算所有的EMA值
        while (i < num)
        {
            if (IndicCalcUtils.IsValid(in[i]))
            {
                out[i] = (in[i] - out[i - 1]) * fAlpha + out[i - 1];
            }
            else
            {
                // An invalid input repeats the previous EMA, so gaps do not break the recursion.
                out[i] = out[i - 1];
            }

            i++;
        }

    }


    /*
     **********************************************************************
     * 功能描述：	以数组方式计算出MA
     * 返 回 值:  无
     **********************************************************************
     */
    private static void CalcMa(double[] in, double[] out, int num, int n, int nCalcNo)
    {
        if (n <= 0)
        {
            int i;
            for (i = nCalcNo; i < num; i++)
            {
                out[i] = in[i];
            }
            return;
        }

        // Running-sum moving average. Outputs are 0 until n values have been seen since the first
        // valid input, and then each output is sum/n. Example with n=3 and input [1,2,3,4]: the
        // output is [0,0,2,3].
        int i = 0;
        int fIndex = 0;
        int nMinX = 0;
        double dVol = 0.0f;

        // 1. 第一个有效值
        i = nCalcNo;
        while (i < num && !(IndicCalcUtils.IsValid(in[i])))
        {
            out[i] = in[i];
            i++;
        }

        fIndex = i;

        while (i < num)
        {
            // Invalid inputs add nothing to the sum but still count toward the window length n.
            if (IndicCalcUtils.IsValid(in[i]))
            {
                dVol += in[i];
            }

            if(i < fIndex + n - 1)
            {
                out[i] = 0;
            }
            else
            {
                out[i] = dVol / n;

                // The oldest value leaves the running sum after the output is written, so the next
                // bar's sum covers exactly its own n-wide window.
                nMinX = i - n + 1;

                if (IndicCalcUtils.IsValid(in[nMinX]))
                {
                    dVol -= in[nMinX];
                }
            }

            i++;
        }

    }
}
