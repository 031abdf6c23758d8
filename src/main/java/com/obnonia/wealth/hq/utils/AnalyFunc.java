/*
 * Builds moving-average points over K-line closing prices and returns only the slice that is on
 * screen. MA_DAY walks the bars in order and computes a plain n-bar average for each. At the first
 * bar flagged as disconnected, it hands that bar and all later ones to calCqMA. calCqMA restarts
 * the average there and recurses again at each further break, appending to the same result list so
 * there is one MA per bar.
 */
package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AnalyFunc {

    /**
     * 描述 计算日马线
     *
     * <p>
     *     MA（平均线）
     *     例： MA,10 表示取从当前天算起连续十个参与计算
     *     的数据数据，然后取其平均值。当前天的平均值和前天的平均值件一连，就
     *     形成10天的平均线
     * </p>
     */
    public static List<MA> MA_DAY(List<KLineInfo> datas, final int n, int klinNum, int lineWidth) {
        List<MA> result = new ArrayList<>();
        if (datas == null) {
            return result;
        }
        List<KLineInfo> calclist = new ArrayList<>();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            MA ma = new MA();

            ma.isDisConnect = datas.get(i).isDisConnect;
            if (!ma.isDisConnect) {
                double nAmount = 0;
                // The first n-1 bars lack a full window, so each gets a hidden entry that is still
                // added, keeping result indexes equal to bar indexes.
                if (i < n - 1) {
                    ma.isShow = false;
                } else {
                    for (int j = i - (n - 1); j <= i; j++) {
                        nAmount += datas.get(j).close;
                    }
                    ma.isShow = true;
                    ma.value = nAmount / n;
                }
                result.add(ma);
            } else {
                // From a break onward, averages must not mix in prices from before it. With n=5
                // and a break at bar 10, bars 10 to the end are passed on, and bar 10 then
                // averages only its own close.
                int j = i;
                for (; j < size; j++) {
                    calclist.add(datas.get(j));
                }
                calCqMA(calclist, n, result);
                break;
            }
        }
        QlgLog.i("MAList size:" + result.size());
        List<MA> tempList = new ArrayList<>();
        // Returns at most lineWidth points starting at klinNum, clipped to the bar count. For
        // example, klinNum=100, lineWidth=50 and 130 bars give points 100 to 129.
        for (int i = klinNum; i < klinNum + lineWidth && i < size; i++) {
            tempList.add(result.get(i));
        }


        return tempList;
    }

    /**
     *
     * <p>
     *     K线除权后，后面的数据要重新计算，所以只能循环调用该接口
     * </p>
     */
    private static void calCqMA(List<KLineInfo> datas, final int n, List<MA> result) {
        int size = datas.size();
        MA ma;
        float nAmount = 0;
        List<KLineInfo> calclist = new ArrayList<>();
        int i = 0 ;
        for (KLineInfo data : datas) {
            ma = new MA();
            nAmount = 0;
            ma.isShow = true;
            ma.isDisConnect = data.isDisConnect;
            int j = 0;
            // The first bar of each sub-list is the break itself, so it is skipped here. Recursing
            // on it would pass the same list again without end.
            if (i != 0) {
                if (ma.isDisConnect) {
                    calclist.clear();
                    for (j = i; j < size; j++) {
                        calclist.add(datas.get(j));
                    }
                    calCqMA(calclist, n, result);
                    return;
                }
            }
            // Right after a break the window grows, and every point is shown. With n=5, the third
            // bar averages closes 0 to 2 and divides by 3.
            if (i < n - 1) {
                nAmount = 0 ;
                for (j = 0; j <= i; j++) {
                    nAmount += datas.get(j).close;
                }
                ma.value = nAmount / (i + 1);
            } else {
                for (j = i - (n - 1); j <= i; j++) {
                    nAmount += datas.get(j).close;
                }
                ma.value = nAmount / n;
            }
            result.add(ma);
            i++;
        }
    }
}
