/*
 * Helpers for the intraday trend chart's lower panel. They choose which indicator slots a
 * TrendDownView shows, write the newest point's value into a label, and smooth a series with an
 * exponential moving average. calEMA stores each smoothed value in the matching TrendInfo's
 * ZLDX_DDX field, which the KDJ case of the label method reads, so that label shows smoothed
 * values only after calEMA has run.
 */
package com.obnonia.wealth.hq.chart;

import android.text.TextUtils;
import android.widget.TextView;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.widget.TrendDownView;
import com.gallenor.base.constant.QSDM;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IndicTrendUtils {
    /**
     * 显示最后一个点的指标值
     */
    public static void showLabelByIndicType(TextView view, int type, boolean dv, TrendData data, int tradeUnit, int stkType) {
        // The text is rewritten only when dv forces it or the label is still empty; otherwise the
        // existing text is kept.
        if (dv || TextUtils.isEmpty(view.getText().toString())) {
            if (data == null || data.mTrendInfos.size() == 0) {
                return;
            }
            // Only the last trend point is shown.
            TrendInfo curConInfo = data.mTrendInfos.get(data.mTrendInfos.size() - 1);
            StringBuilder builder = new StringBuilder();
            switch (type) {
                case IndicDefine.VOL:
                    builder.append(CommonUtils.isHkUsStock(stkType) ? "量:" : "量(手):");
                    // A trade unit of zero or less falls back to 1 before it is passed on.
                    if (tradeUnit <= 0) {
                        tradeUnit = 1;
                    }
                    builder.append(CommonUtils.limitStringWidth(curConInfo.volume, tradeUnit, stkType));
                    break;
                case IndicDefine.AMT:
                    builder.append("金额:");
                    builder.append(CommonUtils.limitAmountWidth(curConInfo.amount, 100, stkType));
                    break;
                // In this view the MACD slot shows the volume ratio from lb, and the KDJ slot
                // shows ZLDX_DDX. Any other type leaves the builder empty, so the label becomes ""
                // and the next call with dv false will fill it again.
                case IndicDefine.MACD:
                    builder.append("量比:");
                    builder.append(NumConverter.Int2Decimal(curConInfo.lb, 4, 2));
                    break;
                case IndicDefine.KDJ:
                    builder.append("分时主力:");
                    builder.append(curConInfo.ZLDX_DDX);
                    break;
            }
            view.setText(builder.toString());
        }
    }

    /**
     * 初始化副图指标
     */
    public static void initIndicList(TrendDownView tDDownView) {
        // VOL always comes first. KDJ is added only when isNotNeedDDXBroker rejects the current
        // qsdm, and types 4, 11, 5 and any unlisted type also get MACD.
        int cacheType = StockSwitchDataManager.getInstance().getCacheType();
        List<Integer> wins = new ArrayList<>();
        if (cacheType == 1) {
            wins.add(IndicDefine.VOL);
            if (!QSDM.isNotNeedDDXBroker(QlgHqApp.getInstance().qsdm)) {
                wins.add(IndicDefine.KDJ);
            }
            wins.add(IndicDefine.AMT);
        } else if (cacheType == 0 || cacheType == 7 || cacheType == 2) {
            wins.add(IndicDefine.VOL);
            wins.add(IndicDefine.AMT);
        } else if (cacheType == 4 || cacheType == 11 || cacheType == 5) {
            wins.add(IndicDefine.VOL);
            if (!QSDM.isNotNeedDDXBroker(QlgHqApp.getInstance().qsdm)) {
                wins.add(IndicDefine.KDJ);
            }
            wins.add(IndicDefine.AMT);
            wins.add(IndicDefine.MACD);
        } else {
            wins.add(IndicDefine.VOL);
            wins.add(IndicDefine.AMT);
            wins.add(IndicDefine.MACD);
        }
        tDDownView.setDrawInfo(wins);
    }


    /**
     * 计算EMA
     */
    public static List<Double> calEMA(List<TrendInfo> list, List<Double> macds, int len) {
        List<Double> result = new ArrayList<>();
        // Returns an empty list for null or empty input or a non-positive len. list must hold at
        // least as many points as macds, because each index is written.
        if (macds == null || macds.size() == 0 || len <= 0 || list == null || macds.size() == 0) {
            return result;
        }
        double emaCur = 0;
        int index = 0;

        for (double macd : macds) {
            double emaVal = macd;
            // The first value seeds the average unchanged. Example with len 12, previous EMA 1.00
            // and value 2.30: 2.60 divided by 13 is 0.20, giving 1.20.
            if (index > 0) {
                //公式：EMA=昨日EMA+(今日DIF-昨日EMA) /（N+1）* 2
                emaVal = emaCur + NumConverter.divide((macd - emaCur) * 2, len + 1, 2);
            }
            emaCur = emaVal;

            // Only the stored copy is rounded half-up to two decimals; emaCur keeps the unrounded
            // value, so rounding errors do not pile up.
            BigDecimal bg = new BigDecimal(emaCur);
            result.add(bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            list.get(index).ZLDX_DDX = result.get(index);
            index++;
        }

        QlgLog.i("EMA:" + result.size());
        return result;
    }
}
