/*
 * Builds one HTML line with two coloured parts and sets it on a TextView. The average price uses
 * the skin's yellow, and the latest price uses the colour StockUtils picks from its move against
 * the previous close.
 */
package com.obnonia.wealth.hq.chart;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NumConverter;

public class TrendTextUtils {

  /**
   * 设置最新均价字符串
   */
  public static void setCurrentTrend(Context context, TextView textView, TrendInfo trendInfo,
      StockInfo stockInfo) {
    // With no stock info the method returns at once, so the TextView keeps whatever text it had.
    if (stockInfo == null) {
      return;
    }
    int pointDot = StockUtils.getStockPointDot(stockInfo);

    // Masking with 0xFFFFFF drops the alpha byte, so %06X always yields a six-digit HTML colour;
    // for example, 0xFFFFCC00 becomes #FFCC00.
    String colorAl =
        "<font color='" + String.format("#%06X",
            0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorYellow)) + "'>";

    String sAverage = NumConverter.Long2Decimal(trendInfo.average, 4, stockInfo.priceTimes);

    String colorSN = "<font color='" + String.format("#%06X",
        0xFFFFFF & StockUtils
            .getStockItemByPrice(trendInfo.now, stockInfo.yesterday, stockInfo.priceTimes,
                pointDot).colorId) + "'>";

    String sCurPrice = NumConverter.Long2Decimal(trendInfo.now, stockInfo.priceTimes, pointDot);

    String strInfo =
        colorAl + "均价:" + sAverage + "</font>&nbsp;&nbsp;" + colorSN + "最新:"
            + sCurPrice + "</font>";
    textView.setText(Html.fromHtml(strInfo));
  }
}
