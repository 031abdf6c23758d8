/*
 * Builds coloured HTML snippets for quote labels and sets them on a TextView through
 * Html.fromHtml. Colours are ints written as #RRGGBB from their low 24 bits, so any alpha is
 * dropped. setHKLimitText takes a price band from either the CAS or the VCM data of a StockInfo
 * and passes it to the private limit formatter.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;

public class HKSpecialTextUtils {


    /**
     * Shows hint, two spaces, then item.stockItem in bold in item.colorId's colour; for example,
     * colorId 0xFFE53935 is written as "#E53935".
     */
    public static void handPrice(TextView view, String hint, StockItemData item) {
        String color =  String.format("#%06X", (0xFFFFFF & item.colorId));
        String heightLightColor = "' style='font-weight:bold'>";
        color = color + heightLightColor;
        view.setText(Html.fromHtml(hint
            + "  <font color='" + color + item.stockItem + "</font>&nbsp;"));
    }

    /**
     * The same layout without bold, with text coloured by textColor.
     */
    public static void setHtmlText(TextView view, String hint, String text, int textColor) {
        String color = String.format("#%06X", (0xFFFFFF & textColor));
        color = color + "'>";
        view.setText(Html.fromHtml(hint
                + " <font color='" + color + text + "</font>&nbsp;"));
    }

    /**
     *
     * @param view
     * @param hint 提示文字
     * @param lowerText 下限
     * @param upperText 上限
     * @param textColor 分隔符颜色
     * @param lowerColor 下限价格颜色
     * @param upperColor 上限价格颜色
     */
    private static void setHtmlLimitText(TextView view, String hint, String lowerText, String upperText, int textColor, int lowerColor, int upperColor) {
        // textColorStr is built from lowerColor and lowerColorStr from textColor, so the output is
        // hint, lowerText in lowerColor, a "～" in textColor, then upperText in upperColor.
        String textColorStr = String.format("#%06X", (0xFFFFFF & lowerColor));
        String heightLightColor = "'>";
        textColorStr = textColorStr + heightLightColor;
        String lowerColorStr = String.format("#%06X", (0xFFFFFF & textColor));
        lowerColorStr = lowerColorStr + heightLightColor;
        String upperColorStr = String.format("#%06X", (0xFFFFFF & upperColor));
        upperColorStr = upperColorStr + heightLightColor;
        view.setText(Html.fromHtml(hint
                + " <font color='" + textColorStr + lowerText + "</font>"
                + "<font color='" + lowerColorStr + "～" + "</font>"
                + "<font color='" + upperColorStr + upperText + "</font>" + "&nbsp;"));
    }

    /**
     * 设置限价
     */
    public static void setHKLimitText(TextView view, String hint, Context mContext, StockInfo mStockInfo, boolean isCAS) {
        if(mStockInfo == null){
            return;
        }

        // Main text colour of the current skin; it becomes the colour of the "～" separator.
        int nightColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);//正常文字颜色

        int priceChange = nightColor;
        // Outside CAS, once the quote time is past the VCM end time, the separator turns grey
        // (#666666); the prices keep their own colours.
        if(!isCAS && mStockInfo.hqtime > mStockInfo.mHKVCM.ulEndTime) {
            priceChange = Color.parseColor("#666666");
        }
        String lowerText, upperText;
        int upperColorId, lowerColorId;
        // lowerText and upperText here receive the upper and lower band prices, converted with
        // priceTimes. Each colour comes from StockUtils.getColorId against the previous close.
        if (isCAS) {
            lowerText = HqDataUtils.priceConvert(mStockInfo.mHKCAS.ulUpperPrice, mStockInfo.priceTimes);
            upperText = HqDataUtils.priceConvert(mStockInfo.mHKCAS.ulLowerPrice, mStockInfo.priceTimes);
            lowerColorId = StockUtils.getColorId(mStockInfo.mHKCAS.ulUpperPrice, mStockInfo.yesterday);
            upperColorId = StockUtils.getColorId(mStockInfo.mHKCAS.ulLowerPrice, mStockInfo.yesterday);
        } else {
            lowerText = HqDataUtils.priceConvert(mStockInfo.mHKVCM.ulUpperPrice, mStockInfo.priceTimes);
            upperText = HqDataUtils.priceConvert(mStockInfo.mHKVCM.ulLowerPrice, mStockInfo.priceTimes);
            lowerColorId = StockUtils.getColorId(mStockInfo.mHKVCM.ulUpperPrice, mStockInfo.yesterday);
            upperColorId = StockUtils.getColorId(mStockInfo.mHKVCM.ulLowerPrice, mStockInfo.yesterday);
        }
        // Arguments are passed crossed, so the label reads lower price ～ upper price, each in its
        // own colour. For example, a band of 9.50 to 10.50 is shown as "9.50～10.50".
        setHtmlLimitText(view, hint, upperText, lowerText, priceChange, upperColorId, lowerColorId);
    }
}
