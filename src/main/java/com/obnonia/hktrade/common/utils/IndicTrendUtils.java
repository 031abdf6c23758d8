/*
 * Supports the intraday trend chart: showLabelByIndicType writes a text label for the latest
 * TrendInfo point, initIndicList chooses which indicators the TrendDownView draws, and calEMA
 * computes an exponential moving average. calEMA also stores each average into the matching
 * TrendInfo's ZLDX_DDX field. That stored field is what the label for indicator type 4 shows, so
 * calEMA must run over the data before such a label is meaningful.
 */
package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.obnonia.hktrade.common.widget.TrendDownView;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IndicTrendUtils {
    //根据具体指标类型展示指标显示
    public static void showLabelByIndicType(TextView tvLabel, int indicType, boolean force,
                                            TrendData mTrendData, int volumeUnit, int tradeMarketId) {
        // An existing label is kept unless force is set, so repeated calls do not overwrite text
        // already shown.
        if (!force && !TextUtils.isEmpty(tvLabel.getText().toString()))
            return;
        if (mTrendData == null)
            return;

        if (mTrendData.mTrendInfos.size() == 0)
            return;

        // Only the last point, the most recent one, is labelled.
        TrendInfo info = mTrendData.mTrendInfos.get(mTrendData.mTrendInfos.size() - 1);

        switch (indicType) {
            case 1: {
                StringBuilder sb = new StringBuilder();
                sb.append(CommonUtils.isHkUsStock(tradeMarketId) ? "量:" : "量(手):");
                // Non-positive units are replaced with 1 before being passed on.
                if (volumeUnit <= 0) volumeUnit = 1;
                String volume = CommonUtils.limitStringWidth(info.volume, volumeUnit, tradeMarketId);

                sb.append(volume);
                tvLabel.setText(sb.toString());
                break;

            }
            case 2: {
                StringBuilder sb = new StringBuilder();
                sb.append("金额:");
                sb.append(CommonUtils.limitStringWidth(info.amount + "", 100));
                tvLabel.setText(sb.toString());
                break;
            }
            case 3: {
                StringBuilder sb = new StringBuilder();
                sb.append("量比:");
                sb.append(NumConverter.Int2Decimal(info.lb, 4, 2));
                tvLabel.setText(sb.toString());
                break;
            }
            case 4:
                StringBuilder sb = new StringBuilder();
                sb.append("分时主力:");
                sb.append(info.ZLDX_DDX);
                tvLabel.setText(sb.toString());
                break;
            default:
                tvLabel.setText("");
                break;
        }
    }


    /**
     * Types 1 and 2 match the volume and amount label cases above.
     */
    public static void initIndicList(TrendDownView mDrawChartView) {
        List<Integer> indic = new ArrayList<>();

        indic.add(1);
        indic.add(2);

        mDrawChartView.setDrawInfo(indic);
    }

    public static List<Double> calEMA(List<TrendInfo> mTrendData, List<Double> stockList, int dayNum) {
        List<Double> emaList = new ArrayList<>();

        // Invalid input returns an empty list and leaves mTrendData untouched.
        if (stockList == null || stockList.size() == 0 || dayNum <= 0)
            return emaList;

        //参数无效！
        if (mTrendData == null || stockList.size() == 0)
            return emaList;

        double sum = 0.0;
        double todayEMA = 0.0;
        for (int i = 0, len = stockList.size(); i < len; i++) {
            int day = i + 1;
            double todayStock = stockList.get(i);
            if (day == 1) {
                todayEMA = todayStock;
            } else {
                // Each step adds 2 × (today − previous EMA) / (dayNum + 1); with dayNum 3 and
                // values 10 then 14, the first EMA is 10 and the second is 10 + 8 / 4 = 12.
                sum = (todayStock - todayEMA) * 2.0;
                double result = NumConverter.divide(sum, (dayNum + 1), 2);

                todayEMA = todayEMA + result;
            }

            Double value = new BigDecimal(todayEMA).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            emaList.add(value);
            // Writes into the matching TrendInfo by index, so mTrendData must hold at least as
            // many entries as stockList.
            mTrendData.get(i).ZLDX_DDX = emaList.get(i);
        }

        QlgLog.i("EMA:" + emaList.size());
        return emaList;
    }
}
