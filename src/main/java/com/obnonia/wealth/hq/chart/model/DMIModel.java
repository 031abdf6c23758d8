/*
 * Computes the directional movement index for a window of K-line bars with period N = 7. It
 * derives per-bar true range and positive/negative directional moves, smooths each, and forms DI1
 * and DI2, their DX, the ADX average of DX, and ADXR. All series are built over the full list into
 * tList, one DMItem per bar index, before start..start+showCount is copied into DMInfo with its
 * min and max.
 */
package com.obnonia.wealth.hq.chart.model;

import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.hktrade.common.bean.DMInfo;
import com.obnonia.wealth.hq.chart.bean.DMItem;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

// 动向指标
public class DMIModel {

    private static final String TAG = DMIModel.class.getSimpleName();
    // 默认参数7
    private static final int N = 7;

    /*
         +DI=+DM÷TR×100
         -DI=-DM÷TR×100
         ADX=DX的n日移动平均
         ADXR=(ADX+n日前的ADX)÷2
    */
    public static DMInfo DMI_Cal(int start, int showCount, List<KLineInfo> klineList,StockInfo stockInfo){
        DMInfo dmInfo = new DMInfo();
        List<DMItem> tList = new ArrayList<>();
        if (klineList == null || klineList.size()==0) {
            return dmInfo;
        }
        int totalSize=klineList.size();
        //    计算+DM -DM TR 先从第二个计算
        //   MD=HIGH-REF(HIGH,1)  +DM = if(MD>0,MD,0);
        //	 MD=REF(LOW,1)-LOW  -DM = if(MD>0,MD,0);
        //  TR = max(|HIGH-LOW|,|HIGH-REF(CLOSE,1)|,|LOW-REF(CLOSE,1)|)

        //   选择(+DM，-DM)中数值较大者放入，另一个数值则为零
        float[] tmpPm = new float[totalSize];
        float[] tmpMm = new float[totalSize];
        float[] tmpTr = new float[totalSize];
        float[] pm = new float[totalSize];
        float[] mm = new float[totalSize];
        float[] tr = new float[totalSize];

        float tmpPmSum = 0;
        float tmpMmSum = 0;
        float tmpTrSum = 0;
        int i = 0;
        for(i = 1; i < totalSize; i++)
        {
            // True range is the largest of high-low and the distances from the previous close to
            // this bar's high and low; bar 0 has no previous bar and keeps 0.
            tmpTr[i] = Math.max(Math.max(Math.abs(klineList.get(i).high - klineList.get(i).low),Math.abs(klineList.get(i).high - klineList.get(i-1).close)), Math.abs(klineList.get(i).low-klineList.get(i-1).close));
            tmpPm[i] = (float)Math.max(klineList.get(i).high - klineList.get(i-1).high, 0);
            tmpMm[i] = (float)Math.max(klineList.get(i-1).low - klineList.get(i).low, 0);

            // When both moves are positive only the larger survives, and a tie keeps the positive
            // move.
            if (tmpPm[i] > 0 && tmpMm[i] > 0)
            {
                if (tmpPm[i] >= tmpMm[i])
                    tmpMm[i] = 0;
                else
                    tmpPm[i] = 0;
            }

            // 前N-1根累加，第N根取平均，之后逐根平滑
            if (i < N)
            {
                tmpTrSum += tmpTr[i];
                tmpPmSum += tmpPm[i];
                tmpMmSum += tmpMm[i];
            }
            else if (i == N)
            {
                // At bar N, the sum gathered over bars 1..N-1 is divided by N to seed each
                // smoothed series. Later bars decay the previous value by (N-1)/N and add the new
                // raw value.
                tr[i] = tmpTrSum / N;
                pm[i] = tmpPmSum / N;
                mm[i] = tmpMmSum / N;

            }
            else
            {
                tr[i]	= tr[i-1]*(N-1) / N + tmpTr[i];
                pm[i]	= pm[i-1]*(N-1) / N + tmpPm[i];
                mm[i]	= mm[i-1]*(N-1) / N + tmpMm[i];
            }
        }
        // 前N个均为0
        for(i = 0; i < N; i++)
        {
            // Bars 0..N-1 get placeholder items so that tList index i stays bar i for the get(i-1)
            // and get(i-N+1) lookups below.
            DMItem item = new DMItem();
             item.DI1 = 0;
             item.DI2 = 0;
             item.ADX = 0;
             item.ADXR = 0;
             tList.add(item);
        }

        float DX1;
        float TDX = 0;
        float DX = 0;
        for(i = N; i < totalSize; i++)
        {
            DMItem item = new DMItem();
            // A near-zero TR carries both DI values over from the previous bar.
            if(tr[i] == 0 || ((tr[i]<0.00001) && (tr[i]>-0.00001)))
            {
                item.DI1=  tList.get(i-1).DI1;
                item.DI2=  tList.get(i-1).DI2;
            }
            else {
                // pm, mm and tr share the same smoothing, so their common scale cancels in these
                // ratios.
                item.DI1=  pm[i] / tr[i] * 100;
                item.DI2 = mm[i] / tr[i] * 100;
            }
            DX1 = item.DI1 +item.DI2;
            if( (DX1<0.00001) && (DX1>-0.00001) )
            {
                DX = 0;
            }
            else
            {
                // Example: DI1 30 and DI2 10 give DX = 20/40*100 = 50.
                DX =	Math.abs(item.DI1-item.DI2) / DX1 * 100;
            }
            if(i < (2*N-1))
            {
                // DX is summed over bars N..2N-1, seven values, and the first ADX, at bar 13, is
                // their mean; later ADX values use (prev*(N-1)+DX)/N. ADXR waits for bar 3N-2 (19)
                // so that the bar it reads, N-1 back, is 13, the first one with an ADX.
                TDX += DX;
            }
            else if (i == (2*N-1) )
            {
                TDX += DX;
                item.ADX =  TDX / N;
            }
            else
            {
                item.ADX =  (tList.get(i-1).ADX *(N-1) + DX) / N;
            }
            // ADXR=(ADX+6天前的ADX)÷2
            if(i>=(3*N-2))
                item.ADXR =   (item.ADX+ tList.get(i-N+1).ADX)/2;
            tList.add(item);
        }
        QlgLog.i(TAG, "DMIList size:" + tList.size());

        int d = StockUtils.getIndexPointDot(stockInfo);
        int scale = 1;
        for (i = 0; i < d; i++) {
            scale *= 10;
        }
        // min is seeded from the first shown DI1 when start lies inside tList; max starts from
        // DMInfo's own initial value.
        if (tList.size() > start) {
            dmInfo.min = tList.get(start).DI1;
        }
        // The loop is bounded by klineList.size(), and tList is never shorter, since it holds N
        // placeholders plus one item per bar from N on.
        for (i = start; i < start + showCount && i < klineList.size(); i++) {
            DMItem item = tList.get(i);

            dmInfo.mDI1List.add(item.DI1);
            dmInfo.mDI2List.add(item.DI2);
            dmInfo.mADXList.add(item.ADX);
            dmInfo.mADXRList.add(item.ADXR);
            dmInfo.max = Math.max(dmInfo.max, item.DI1);
            dmInfo.max = Math.max(dmInfo.max, item.DI2);
            dmInfo.max = Math.max(dmInfo.max, item.ADX);
            dmInfo.max = Math.max(dmInfo.max, item.ADXR);
            dmInfo.min = Math.min(dmInfo.min, item.DI1);
            dmInfo.min = Math.min(dmInfo.min, item.DI2);
            dmInfo.min = Math.min(dmInfo.min, item.ADX);
            dmInfo.min = Math.min(dmInfo.min, item.ADXR);
        }
        return dmInfo;
    }
}
