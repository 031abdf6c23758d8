/*
 * Turns indicator values into coloured caption text for the panes of a K-line chart. initIndicText
 * and showSelectedIndicInfo switch on an integer indicator code and pass the view, the StockInfo
 * and a position to one writer per indicator. For series kept as lists the position indexes the
 * list; for qlHJJTInfo-backed codes it is mResultLength − 1 or mStartPos plus an offset. Those
 * writers read mResultList[column][position] after checking it against mResultLength, and format
 * values from priceTimes, VOLUNIT and market. The shared palette mResultColor is refreshed by
 * reSetColorArray, which every method reading it calls first.
 */
package com.obnonia.wealth.hq.chart;

import android.text.Html;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.hktrade.common.bean.DDXInfo;
import com.obnonia.hktrade.common.bean.KDJ;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.hktrade.common.bean.MACD;
import com.obnonia.hktrade.common.bean.RSI;
import com.obnonia.wealth.hq.chart.jcxf.JcxfConstant;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

/**
 * Static helpers that write indicator caption text for K-line charts into a TextView as HTML. Each
 * method starts from a period or indicator label, appends coloured font spans joined by &nbsp;,
 * and passes the result through Html.fromHtml. Colours are read from SkinManager on each call,
 * except the shared palette mResultColor.
 */
public class KLineTextHandle {
    /**
     * Twelve colours indexed in step with the twelve titles of the HLT caption; the first three
     * also colour the MA5, MA10 and MA20 spans of the ZLYD captions. The initializer runs once,
     * when the class is first loaded, so it captures the skin active at that moment. After a skin
     * change only reSetColorArray brings the entries up to date, and its index order must stay
     * identical to this one.
     */
    private static int[] mResultColor = {
            SkinManager.getInstance().getColor(R.color.qlColorKlineMa5),
            SkinManager.getInstance().getColor(R.color.qlColorIndexYellow),
            SkinManager.getInstance().getColor(R.color.qlColorKlineMa20),
            SkinManager.getInstance().getColor(R.color.qlColorIndexGreen),
            SkinManager.getInstance().getColor(R.color.qlColorIndexOrange),
            SkinManager.getInstance().getColor(R.color.qlColorIndexPurple),
            SkinManager.getInstance().getColor(R.color.qlColorIndexBlue),
            SkinManager.getInstance().getColor(R.color.qlColorIndexGray),
            SkinManager.getInstance().getColor(R.color.qlColorIndexBluegreen),
            SkinManager.getInstance().getColor(R.color.qlColorIndexRed),
            SkinManager.getInstance().getColor(R.color.qlColorIndexRoseate),
            SkinManager.getInstance().getColor(R.color.qlColorIndexIndigo)
    };

    /**
     * Re-reads all twelve palette entries from the current skin, in the same order as the static
     * initializer. SetHLTResultText, SetHLTResultTextDefault, SetZLYDResultText and
     * SetZLYDResultTextDefault call it before reading mResultColor, so a caption built after a
     * skin switch uses the new colours. Any new method that reads the array should call it first
     * in the same way.
     */
    public static void reSetColorArray() {
        mResultColor[0] = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
        mResultColor[1] = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        mResultColor[2] = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);
        mResultColor[3] = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
        mResultColor[4] = SkinManager.getInstance().getColor(R.color.qlColorIndexOrange);
        mResultColor[5] = SkinManager.getInstance().getColor(R.color.qlColorIndexPurple);
        mResultColor[6] = SkinManager.getInstance().getColor(R.color.qlColorIndexBlue);
        mResultColor[7] = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);
        mResultColor[8] = SkinManager.getInstance().getColor(R.color.qlColorIndexBluegreen);
        mResultColor[9] = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);
        mResultColor[10] = SkinManager.getInstance().getColor(R.color.qlColorIndexRoseate);
        mResultColor[11] = SkinManager.getInstance().getColor(R.color.qlColorIndexIndigo);
    }

    /**
     * Opens a caption with the period label in the secondary text colour and returns the builder
     * so that callers can keep appending spans. Codes 1, 2, 3, 4, 5, 6, 7, 8, 10 and 12 each map
     * to one fixed label followed by a non-breaking space. Any other code, such as 9, falls to
     * default and leaves an empty font span, so the caption simply starts with the values.
     */
    private static StringBuilder setPeriodText(byte mPeriod) {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xFFFFFF drops the alpha byte before hex formatting, because a font colour
        // attribute takes six hex digits. An ARGB value of 0xFF336699 becomes #336699, and a
        // colour whose int value is negative still prints exactly six digits. Every writer below
        // builds its colour strings this way.
        String mSecondText = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorSecondText));
        sb.append("<font color=\'");
        sb.append(mSecondText + "\'>");
        switch (mPeriod) {
            case 6:
                sb.append("15分&nbsp;");
                break;
            case 4:
                sb.append("5分&nbsp;");
                break;
            case 7:
                sb.append("30分&nbsp;");
                break;
            case 5:
                sb.append("60分&nbsp;");
                break;
            case 8:
                sb.append("120分&nbsp;");
                break;
            case 1:
                sb.append("日线&nbsp;");
                break;
            case 2:
                sb.append("周线&nbsp;");
                break;
            case 3:
                sb.append("月线&nbsp;");
                break;
            case 10:
                sb.append("季线&nbsp;");
                break;
            case 12:
                sb.append("年线&nbsp;");
                break;
            default:
                break;
        }
        // The closing tag is appended unconditionally, so even an unknown period yields a
        // balanced, empty font span that Html.fromHtml renders as nothing.
        sb.append("</font>");

        return sb;
    }

    /**
     * Follows the same pattern as setPeriodText, but for the indicator codes handled by the
     * qlHJJTInfo writers. It opens the caption with the indicator's label in the secondary text
     * colour and returns the builder for further appends.
     */
    private static StringBuilder setIndexText(int indexCategory) {
        StringBuilder sb = new StringBuilder();
        String mSIndexText = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorSecondText));
        sb.append("<font color=\'");
        sb.append(mSIndexText + "\'>");
        // This switch has no default branch, so an unlisted code such as 23 appends nothing
        // between the font tags, and the writer's values then appear without a leading title.
        switch (indexCategory) {
            case 15:
                sb.append("黄金阶梯&nbsp;");
                break;
            case 16:
                sb.append("河流图&nbsp;");
                break;
            case 17:
                sb.append("主力异动&nbsp;");
                break;
            case 18:
                sb.append("主力成交量&nbsp;");
                break;
            case 19:
                sb.append("主力持仓&nbsp;");
                break;
            case 20:
                sb.append("主力活跃度&nbsp;");
                break;
            case 21:
                sb.append("风警线-短&nbsp;");
                break;
            case 22:
                sb.append("能量潮&nbsp;");
                break;
            case 26:
                sb.append("超级河流图&nbsp;");
                break;
            case 27:
                sb.append("钱龙太阳线&nbsp;");
                break;
            case 28:
                sb.append("万能量&nbsp;");
                break;
            case 29:
                sb.append("技术色谱&nbsp;");
                break;
            case 30:
                sb.append("机构持仓&nbsp;");
                break;
            case 31:
                sb.append("大户持仓&nbsp;");
                break;
            case 32:
                sb.append("主力轨迹&nbsp;");
                break;
            case 33:
                sb.append("SAR&nbsp;");
                break;
            case 37:
                sb.append("钱龙长线Ⅱ&nbsp;");
                break;
            case 38:
                sb.append("底部掘金&nbsp;");
                break;
            case 39:
                sb.append("主力量能&nbsp;");
                break;
        }
        sb.append("</font>");
        return sb;
    }

    /**
     * Writes the period label followed by three price-scaled moving-average values, each in its
     * own colour. Only mCurStockInfo is null-checked; ma5, ma10 and ma20 are dereferenced
     * directly, so callers must pass non-null objects. The colours come straight from the skin
     * rather than from mResultColor, so no palette refresh is needed here.
     */
    public static void setMAText(TextView view, StockInfo mCurStockInfo, byte mPeriod, MA ma5, MA ma10, MA ma20) {
        // Returning early leaves the view's previous text in place. The stock info must be present
        // because the price scale and the dot count both come from it.
        if (mCurStockInfo == null) return;
        StringBuilder sb = setPeriodText(mPeriod);
        String mCur5Color = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorKlineMa5));
        String mCur10Color = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorIndexYellow));
        String mCur20Color = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorKlineMa20));

        // Each value goes through divideScaleStr with the stock's priceTimes and the dot count
        // from StockUtils.getIndexPointDot, so all three entries share one scale and one
        // precision.
        sb.append("<font color=\'")
                .append(mCur5Color + "\'>").append("M5:")
                .append(NumConverter.divideScaleStr(ma5.value, mCurStockInfo.priceTimes, StockUtils.getIndexPointDot(mCurStockInfo)))
                .append("</font>").append("&nbsp;")
                .append("<font color=\'").append(mCur10Color + "\'>")
                .append("M10:")
                .append(NumConverter.divideScaleStr(ma10.value, mCurStockInfo.priceTimes, StockUtils.getIndexPointDot(mCurStockInfo)))
                .append("</font>").append("&nbsp;")
                .append("<font color=\'")
                .append(mCur20Color + "\'>")
                .append("M20:")
                .append(NumConverter.divideScaleStr(ma20.value, mCurStockInfo.priceTimes, StockUtils.getIndexPointDot(mCurStockInfo)))
                .append("</font>");
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Writes the period label and three band values. The scale factor is built as 10 to the power
     * priceTimes, so priceTimes 2 gives 100 and priceTimes 3 gives 1000; the int cast is exact for
     * these small powers. The upper value is drawn in the main text colour, the lower in yellow
     * and the middle in orange.
     */
    public static void setBollText(TextView view, StockInfo info, byte mPeriod, Float boll, Float upBoll, Float downBoll) {
        if (info == null) return;
        StringBuilder sb = setPeriodText(mPeriod);
        int color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        String mCur20Color = String.format("#%06X", 0xFFFFFF & color);
        color = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        String mCurBOLLColor = String.format("#%06X", 0xFFFFFF & color);
        color = SkinManager.getInstance().getColor(R.color.qlColorIndexOrange);
        String mCurDBOLLColor = String.format("#%06X", 0xFFFFFF & color);
        sb.append("<font color=\'")
                .append(mCur20Color + "\'>")
                .append("uBOLL:")
                .append(NumConverter.Float2Decimal(upBoll, (int) Math.pow(10, info.priceTimes), StockUtils.getIndexPointDot(info)))
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mCurBOLLColor + "\'>")
                .append("dBOLL:")
                .append(NumConverter.Float2Decimal(downBoll, (int)Math.pow(10, info.priceTimes), StockUtils.getIndexPointDot(info)))
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mCurDBOLLColor + "\'>")
                .append("BOLL:")
                .append(NumConverter.Float2Decimal(boll, (int)Math.pow(10, info.priceTimes), StockUtils.getIndexPointDot(info)))
                .append("</font>");
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Used when no band values exist. It keeps the label, span order and colours of setBollText
     * but shows literal zeros, and it needs no stock info because nothing is scaled.
     */
    public static void setBollTextDefault(TextView view, byte mPeriod) {
        StringBuilder sb = setPeriodText(mPeriod);
        int color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        String mCur20Color = String.format("#%06X", 0xFFFFFF & color);
        color = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        String mCurBOLLColor = String.format("#%06X", 0xFFFFFF & color);
        color = SkinManager.getInstance().getColor(R.color.qlColorIndexOrange);
        String mCurDBOLLColor = String.format("#%06X", 0xFFFFFF & color);
        sb.append("<font color=\'")
                .append(mCur20Color + "\'>")
                .append("uBOLL:")
                .append("0")
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mCurBOLLColor + "\'>")
                .append("dBOLL:")
                .append("0")
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mCurDBOLLColor + "\'>")
                .append("BOLL:")
                .append("0")
                .append("</font>");
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Writes one titled span per result column at curPos, using the twelve-title HLT layout.
     * Columns 0 and 1 are shown unscaled and the rest are price-scaled. Invalid cells are left out
     * rather than printed as zero. result.mRltCount must not exceed twelve, because both the
     * titles and the palette have twelve entries.
     */
    public static void SetHLTResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        String mResultTitles[] = {"箭头", "排列", "E10", "E15", "E20", "E25", "E30", "E35", "E40", "E45", "E50", "E55"};
        // The palette is refreshed before the guard, so this caption and the default caption built
        // on the fallback path both see the current skin colours.
        reSetColorArray();
        // info is tested first, so result is read only when info is non-null, and result must then
        // be non-null as well. On failure the default writer is called with the fixed code 16
        // rather than mCurIndex, and the builder started above is dropped.
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            SetHLTResultTextDefault(view, 16);
            return;
        }

        // The loop runs over result columns, not titles, so a result with eight columns prints at
        // most eight spans. Column i always pairs with title i and with palette colour i.
        for (int i = 0; i < result.mRltCount; i++) {
            // A skipped cell produces no span at all, so later spans shift left instead of leaving
            // a gap.
            if (!IsValid(result.mResultList[i][curPos])) continue;
            String mScolor = String.format("#%06X", 0xFFFFFF & mResultColor[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            // Columns 0 and 1 are formatted with scale 0 and 0 decimals. For example, 2.0 in
            // column 1 is printed with no price divisor, while 1234.0 in column 2 is scaled by
            // priceTimes and the stock's dot count.
            if (i < 2) {
                sb.append(NumConverter.divideScaleStr((float) result.mResultList[i][curPos], 0, 0));
            } else {
                sb.append(NumConverter.divideScaleStr((float) result.mResultList[i][curPos], info.priceTimes, StockUtils.getIndexPointDot(info)));
            }
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows only the indicator label. Several writers fall back to this when their values cannot
     * be read at the requested position.
     */
    public static void SetResultTextDefault(TextView view, int mCurIndex) {
        StringBuilder sb = setIndexText(mCurIndex);
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Builds the HLT layout with all twelve titles, each followed by a literal 0, so the caption
     * has the same shape as a populated one.
     */
    public static void SetHLTResultTextDefault(TextView view, int mCurIndex) {
        StringBuilder sb = setIndexText(mCurIndex);
        String mResultTitles[] = {"箭头", "排列", "E10", "E15", "E20", "E25", "E30", "E35", "E40", "E45", "E50", "E55"};
        reSetColorArray();
        // The loop walks the titles rather than mRltCount, because no result object is available
        // here.
        for (int i = 0; i < mResultTitles.length; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & mResultColor[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            sb.append("0");
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Writes flow-alert labels derived from columns 8 to 13 at curPos, then the three moving
     * averages passed in. The inflow and outflow labels both appear when their columns are
     * positive at the same position. The MA entries reuse palette slots 0 to 2, the same colours
     * as the first three HLT titles.
     */
    public static void SetZLYDResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos, MA ma5, MA ma10, MA ma20) {
        StringBuilder sb = setIndexText(mCurIndex);
        String mResultTitles[] = {"MA5", "MA10", "MA20"};
        MA[] mas = new MA[]{
                ma5, ma10, ma20
        };
        reSetColorArray();
        // Falls back to the default caption for code 17, which shows the inflow label and zeroed
        // averages.
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            SetZLYDResultTextDefault(view, 17);
            return;
        }
        // Any of columns 8, 9, 10 or 12 above zero adds the inflow label once; column 9 at 1.0
        // with the others at 0 is enough. result must therefore have at least fourteen columns,
        // because column 13 is read just below.
        if (result.mResultList[8][curPos] > 0 || result.mResultList[9][curPos] > 0 || result.mResultList[10][curPos] > 0 || result.mResultList[12][curPos] > 0) {
            int color = SkinManager.getInstance().getColor(R.color.qlColorZlydInText);
            String mScolor = String.format("#%06X", 0xFFFFFF & color);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append("资金流入异动");
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        // Columns 11 and 13 drive the outflow label, which has its own skin colour.
        if (result.mResultList[11][curPos] > 0 || result.mResultList[13][curPos] > 0) {
            int color = SkinManager.getInstance().getColor(R.color.qlColorZlydOutText);
            String mScolor = String.format("#%06X", 0xFFFFFF & color);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append("资金流出异动");
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        // A null MA or an out-of-range value skips that entry entirely, so with ma10 null the
        // caption shows only MA5 and MA20.
        for (int i = 0; i < 3; i++) {
            if (mas[i] == null || !IsValid(mas[i].value)) continue;
            String mScolor = String.format("#%06X", 0xFFFFFF & mResultColor[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            sb.append(NumConverter.divideScaleStr(mas[i].value, info.priceTimes, StockUtils.getIndexPointDot(info)));
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Always shows the inflow label and three zeroed averages, whatever data exists. It is the
     * target of SetZLYDResultText's fallback path.
     */
    public static void SetZLYDResultTextDefault(TextView view, int mCurIndex) {
        StringBuilder sb = setIndexText(mCurIndex);
        String mResultTitles[] = {"MA5", "MA10", "MA20"};
        reSetColorArray();
        int color = SkinManager.getInstance().getColor(R.color.qlColorZlydInText);
        String mScolor = String.format("#%06X", 0xFFFFFF & color);
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append("资金流入异动");
        sb.append("</font>");
        sb.append("&nbsp;");
        for (int i = 0; i < 3; i++) {
            String mScolor1 = String.format("#%06X", 0xFFFFFF & mResultColor[i]);
            sb.append("<font color=\'");
            sb.append(mScolor1 + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            // Passing 0.0F with scale 0 and 0 decimals gives the same zero text for all three
            // entries.
            sb.append(NumConverter.divideScaleStr(0.0F, 0, 0));
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows one resistance or support value for curPos, followed by a fixed note span. Columns 0
     * and 1 drive the first choice and columns 3 and 4 the second. When either support column is
     * positive, its choice replaces the resistance choice, so at most one value is printed.
     */
    public static void SetHJJTResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        // Falls back to the title-only caption for code 15.
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            SetResultTextDefault(view, 15);
            return;
        }

        String mResultTitles[] = {"历史压力", "突破历史压力", "历史支撑", "跌破历史支撑", "明日压力", "明日支撑"};
        int color[] = new int[6];
        color[0] = SkinManager.getInstance().getColor(R.color.qlColorHjjtLine2);
        color[1] = SkinManager.getInstance().getColor(R.color.qlColorTpyl);
        color[2] = SkinManager.getInstance().getColor(R.color.qlColorHjjtLine1);
        color[3] = SkinManager.getInstance().getColor(R.color.qlColorDpzc);
        color[4] = SkinManager.getInstance().getColor(R.color.qlColorMryl); //明日压力
        color[5] = SkinManager.getInstance().getColor(R.color.qlColorMrzc); //明日支撑
        // When none of columns 0, 1, 3 or 4 is positive, these defaults remain and the caption
        // shows title 0 with the value 0.
        int index = 0;
        double value = 0;

        // A positive column 1 selects title 1 but still prints column 0's value; column 1 = 1 with
        // column 0 = 1250 gives title 1 with 1250. A positive column 0 on its own gives title 0,
        // or title 4 at the final position.
        if (result.mResultList[1][curPos] > 0) {
            index = 1;
            value = result.mResultList[0][curPos];
        } else if (result.mResultList[0][curPos] > 0) {
            index = 0;
            value = result.mResultList[0][curPos];
            if (result.mResultLength - 1 == curPos) //如果是当日k线，加上明日压力
                index = 4;
        }

        // This block runs after the resistance block, so it overrides it. With column 0 = 1250 and
        // column 3 = 980, the caption shows title 2 (title 5 at the final position) with 980. A
        // positive column 4 gives title 3 with column 3's value.
        if (result.mResultList[4][curPos] > 0) {
            index = 3;
            value = result.mResultList[3][curPos];
        } else if (result.mResultList[3][curPos] > 0) {
            index = 2;
            value = result.mResultList[3][curPos];
            if (result.mResultLength - 1 == curPos) //如果是当日k线，加上明天支撑
                index = 5;
        }
        if (index < 0 || index >= 6) return;
        String mScolor = String.format("#%06X", 0xFFFFFF & color[index]);
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append(mResultTitles[index]);
        sb.append(":");
        // The chosen value is price-scaled with priceTimes and the stock's dot count, like the
        // other price captions.
        sb.append(NumConverter.divideScaleStr((float) value, info.priceTimes, StockUtils.getIndexPointDot(info)));
        sb.append("</font>");
        sb.append("&nbsp;");

        // The note span is appended on every path that reaches this point, after the value, in the
        // colour named qlColorMainBtnAvaiableBg.
        mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorMainBtnAvaiableBg));
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append("注:仅使用前复权数据");
        sb.append("</font>");
        sb.append("&nbsp;");

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows four slots for curPos: an arrangement label chosen by column 0's code, a value from
     * column 1, and two on/off flags from columns 2 and 3. Each slot opens at least one font span
     * inside the switch, and the shared lines after the switch close the last span and add a
     * space.
     */
    public static void SetCJHLTResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            SetResultTextDefault(view, 26);
            return;
        }

        for (int i = 0; i < 4; i++) {
            double value = 1;
            int color = 0;
            switch (i) {
                case 0:
                    color = SkinManager.getInstance().getColor(R.color.qlColorGray);
                    // The cast truncates, so 2.7 becomes 2 and selects the label for code 2. Codes
                    // outside 0 to 8, including a huge invalid value, fall to the grey dash
                    // default.
                    switch ((int) result.mResultList[i][curPos]) {
                        case 0: {
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 震荡");
                            break;
                        }
                        case 1: {
                            color = SkinManager.getInstance().getColor(R.color.qlColorUp);
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 完全多头");
                            break;
                        }
                        case 2: {
                            color = SkinManager.getInstance().getColor(R.color.qlColorDown);
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 完全空头");
                            break;
                        }
                        // Codes 3 and 4 emit two spans in opposite colours. The first span is
                        // closed here, and the second stays open for the closing tag appended
                        // after the switch.
                        case 3: {
                            color = SkinManager.getInstance().getColor(R.color.qlColorUp);
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 短多");
                            sb.append("</font>");
                            sb.append("&nbsp;");
                            color = SkinManager.getInstance().getColor(R.color.qlColorDown);
                            mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("长空");
                            break;
                        }
                        case 4: {
                            color = SkinManager.getInstance().getColor(R.color.qlColorDown);
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 短空");
                            sb.append("</font>");
                            sb.append("&nbsp;");
                            color = SkinManager.getInstance().getColor(R.color.qlColorUp);
                            mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("长多");
                            break;
                        }
                        case 5: {
                            color = SkinManager.getInstance().getColor(R.color.qlColorUp);
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 短线多头");
                            break;
                        }
                        case 6: {
                            color = SkinManager.getInstance().getColor(R.color.qlColorUp);
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 长线多头");
                            break;
                        }
                        case 7: {
                            color = SkinManager.getInstance().getColor(R.color.qlColorDown);
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 短线空头");
                            break;
                        }
                        case 8: {
                            color = SkinManager.getInstance().getColor(R.color.qlColorDown);
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 长线空头");
                            break;
                        }
                        default:
                            color = SkinManager.getInstance().getColor(R.color.qlColorGray);
                            String mScolor = String.format("#%06X", 0xFFFFFF & color);
                            sb.append("<font color=\'");
                            sb.append(mScolor + "\'>");
                            sb.append("排列 ----");
                            break;
                    }
                    break;
                case 1:
                    color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                    // mScolor is declared in this case, but its scope is the whole switch block,
                    // so cases 2 and 3 can assign to it. Java requires them to assign it before
                    // use, because the initialization in case 1 does not run when those cases are
                    // taken.
                    String mScolor = String.format("#%06X", 0xFFFFFF & color);
                    sb.append("<font color=\'");
                    sb.append(mScolor + "\'>");
                    sb.append("粘合度");
                    // The label has no colon and the number follows it directly. An invalid value
                    // leaves only the label.
                    if (IsValid(result.mResultList[i][curPos])) {
                        sb.append(NumConverter.divideScaleStr(result.mResultList[i][curPos], 0, 2));
                    }
                    break;
                case 2:
                    // Only an exact 1 turns the flag on, and then prints 1 through value's initial
                    // setting. Any other cell value, such as 0 or 0.5, uses the main colour and
                    // prints 0.
                    if (IsValid(result.mResultList[i][curPos]) && result.mResultList[i][curPos] == 1) {
                        color = SkinManager.getInstance().getColor(R.color.CjhltDszq1);
                    } else {
                        color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                        value = 0;
                    }

                    mScolor = String.format("#%06X", 0xFFFFFF & color);
                    sb.append("<font color=\'");
                    sb.append(mScolor + "\'>");
                    sb.append("大势转强");
                    sb.append(NumConverter.divideScaleStr(value, 0, 0));
                    break;
                case 3:
                    // Applies the same rule as slot 2, but to column 3 and with its own highlight
                    // colour.
                    if (IsValid(result.mResultList[i][curPos]) && result.mResultList[i][curPos] == 1) {
                        color = SkinManager.getInstance().getColor(R.color.CjhltDxhb1);
                    } else {
                        color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                        value = 0;
                    }
                    mScolor = String.format("#%06X", 0xFFFFFF & color);
                    sb.append("<font color=\'");
                    sb.append(mScolor + "\'>");
                    sb.append("短线回补");
                    sb.append(NumConverter.divideScaleStr(value, 0, 0));
                    break;
                default:
                    break;
            }
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows a lower and an upper band value taken from columns 1 and 4 at curPos. A cell that is
     * invalid or not above zero prints a dash string, so a position with no band still keeps both
     * titles.
     */
    public static void SetQLTYXResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            SetResultTextDefault(view, 27);
            return;
        }

        String mResultTitles[] = {"下轨", "上轨"};
        int color[] = new int[2];
        color[0] = SkinManager.getInstance().getColor(R.color.TyxZcLine);
        color[1] = SkinManager.getInstance().getColor(R.color.TyxYlText);
        // The rows hold references to the result's own arrays rather than copies, so indexing
        // result1 reads exactly the same cells.
        double[][] result1 = new double[2][];
        result1[0] = result.mResultList[1];
        result1[1] = result.mResultList[4];
        for (int i = 0; i < mResultTitles.length; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            if (!IsValid(result1[i][curPos]) || result1[i][curPos] <= 0) {
                sb.append("----");
            } else {
                sb.append(NumConverter.divideScaleStr((float) result1[i][curPos], info.priceTimes, info.priceTimes));
            }
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows volume-style figures for up to four result columns at curPos. The colours are read
     * before the guard; when the guard fails, only the indicator label is shown.
     */
    public static void SetPVResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        String mResultTitles[] = {"总成交", "主力买", "主力卖", "净买"};
        int color[] = new int[4];
        color[0] = SkinManager.getInstance().getColor(R.color.qlColorZcjlText);
        color[1] = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        color[2] = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
        color[3] = SkinManager.getInstance().getColor(R.color.qlColorTextmain);   //净买
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        // The loop is bounded by mRltCount, which must not exceed four because the titles and
        // colours each have four entries.
        for (int i = 0; i < result.mRltCount; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            // Each value is truncated to long and formatted by CommonUtils.limitStringWidth with
            // the stock's VOLUNIT and market. No IsValid screening is done in this writer.
            sb.append(CommonUtils.limitStringWidth((long) result.mResultList[i][curPos], info.VOLUNIT, info.market));
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows six slots from a result with at least eleven columns. These are a two-decimal value
     * from column 0, one volume picked by priority from columns 7, 1, 8, 10 and 9, volume values
     * from columns 2 to 4, and a two-decimal ratio from column 6 that is left out at the final
     * position.
     */
    public static void SetWNLResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        String mResultTitles[] = {"换手率", "量", "M1", "M2", "M3", "今昨量比"};
        int color[] = new int[6];
        color[0] = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        color[1] = SkinManager.getInstance().getColor(R.color.WnlDoubleText);
        color[2] = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
        color[3] = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        color[4] = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);
        color[5] = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        // mScolor is computed from color[i] up front. Slot 1 replaces it on every branch except
        // the column 1 branch, which keeps color[1].
        for (int i = 0; i < 6; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            switch (i) {
                case 0:
                    sb.append("<font color=\'");
                    sb.append(mScolor + "\'>");
                    sb.append(mResultTitles[i]);
                    sb.append(":");
                    if (IsValid(result.mResultList[i][curPos])) {
                        sb.append(NumConverter.divideScaleStr((float) result.mResultList[i][curPos], 0, 2));
                    }
                    break;
                case 1:
                    double value;
                    // The first valid positive cell among columns 7, 1, 8 and 10 wins; if none
                    // qualifies, column 9 is used in the up colour. Example: column 7 = 0, column
                    // 1 = 0 and column 8 = 3500 give the cold label with 3500.
                    if (IsValid(result.mResultList[7][curPos]) && result.mResultList[7][curPos] > 0) {
                        mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                        sb.append("<font color=\'");
                        sb.append(mScolor + "\'>");
                        sb.append("缩量:");
                        value = result.mResultList[7][curPos];
                    } else if (IsValid(result.mResultList[1][curPos]) && result.mResultList[1][curPos] > 0) {
                        sb.append("<font color=\'");
                        sb.append(mScolor + "\'>");
                        sb.append("倍量:");
                        value = result.mResultList[1][curPos];
                    } else if (IsValid(result.mResultList[8][curPos]) && result.mResultList[8][curPos] > 0) {
                        mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.WnlCold));
                        sb.append("<font color=\'");
                        sb.append(mScolor + "\'>");
                        sb.append("寒量:");
                        value = result.mResultList[8][curPos];
                    } else if (IsValid(result.mResultList[10][curPos]) && result.mResultList[10][curPos] > 0) {
                        mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorDown));
                        sb.append("<font color=\'");
                        sb.append(mScolor + "\'>");
                        sb.append("量:");
                        value = result.mResultList[10][curPos];
                    } else {
                        mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorUp));
                        sb.append("<font color=\'");
                        sb.append(mScolor + "\'>");
                        sb.append("量:");
                        value = result.mResultList[9][curPos];
                    }
                    // This check guards only the printed number. The label has already been
                    // appended, so an invalid value leaves the label without a number.
                    if (IsValid(value)) {
                        sb.append(CommonUtils.limitStringWidth((long) value, info.VOLUNIT, info.market));
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    sb.append("<font color=\'");
                    sb.append(mScolor + "\'>");
                    sb.append(mResultTitles[i]);
                    sb.append(":");
                    if (IsValid(result.mResultList[i][curPos])) {
                        sb.append(CommonUtils.limitStringWidth((long) result.mResultList[i][curPos], info.VOLUNIT, info.market));
                    }
                    break;
                case 5:
                    // At the final position, where curPos equals mResultLength − 1, no ratio span
                    // is opened.
                    if (curPos < result.mResultLength - 1) {
                        sb.append("<font color=\'");
                        sb.append(mScolor + "\'>");
                        sb.append(mResultTitles[i]);
                        sb.append(":");
                        if (IsValid(result.mResultList[6][curPos])) {
                            sb.append(NumConverter.divideScaleStr((float) result.mResultList[6][curPos], 0, 2));
                        }
                    }
                    break;
            }
            sb.append("</font>");
            sb.append("&nbsp;");
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows the activity value from column 0, signed by column 1, then column 1 itself in a colour
     * chosen by range. Both cells must pass IsValid, otherwise only the indicator label is shown.
     */
    public static void SetPAResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        String mResultTitles[] = {"活跃度", "买卖气"};
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        double value1 = result.mResultList[0][curPos];
        double value2 = result.mResultList[1][curPos];

        if (!IsValid(result.mResultList[0][curPos]) || !IsValid(result.mResultList[1][curPos])) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }
        // Zero counts as positive here: value2 = 0 keeps the factor at 1.
        double poolean = 1;
        if (value2 >= 0) {
            poolean = 1;
        } else {
            poolean = -1;
        }
        // The activity span is red when value2 is positive, green when it is negative and grey
        // when it is zero. This choice does not depend on the sign factor above.
        String mScolor = String.format("#%06X", 0xFFFFFF & ((value2 > 0) ? SkinManager.getInstance().getColor(R.color.qlColorColumnRed) :
                ((value2 < 0) ? SkinManager.getInstance().getColor(R.color.qlColorColumnGreen) : SkinManager.getInstance().getColor(R.color.qlColorColumnGray))));

        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append(mResultTitles[0]);
        sb.append(":");
        // Example: value1 = 12.5 and value2 = -35 print -12.5 in green with three decimals.
        sb.append(NumConverter.divideScaleStr((float) (value1 * poolean), 0, 3));
        sb.append("</font>");
        sb.append("&nbsp;");

        int color = 0;
        // The ranges are tested in order, so exactly 0 takes Mmq0 and the final -20..0 test only
        // catches values strictly between -20 and 0. At the boundaries, 20 maps to Mmq9, 40 to
        // Mmq2, 70 to Mmq3, -70 and -40 to Mmq7, and -20 to Mmq5.
        if (value2 == 0) {
            color = SkinManager.getInstance().getColor(R.color.qlColorMmq0);
        } else if (value2 > 0 && value2 <= 20) {
            color = SkinManager.getInstance().getColor(R.color.qlColorMmq9);
        } else if (value2 > 20 && value2 <= 40) {
            color = SkinManager.getInstance().getColor(R.color.qlColorMmq2);
        } else if (value2 > 40 && value2 <= 70) {
            color = SkinManager.getInstance().getColor(R.color.qlColorMmq3);
        } else if (value2 > 70 && value2 <= 100) {
            color = SkinManager.getInstance().getColor(R.color.qlColorMmq4);
        } else if (value2 >= -100 && value2 < -70) {
            color = SkinManager.getInstance().getColor(R.color.qlColorMmq8);
        } else if (value2 >= -70 && value2 <= -40) {
            color = SkinManager.getInstance().getColor(R.color.qlColorMmq7);
        } else if (value2 >= -40 && value2 < -20) {
            color = SkinManager.getInstance().getColor(R.color.qlColorMmq6);
        } else if (value2 >= -20 && value2 <= 0) {
            color = SkinManager.getInstance().getColor(R.color.qlColorMmq5);
        } else {
            // A value2 beyond ±100 matches no range, so the method returns before setText and the
            // view keeps its previous caption.
            return;
        }

        mScolor = String.format("#%06X", 0xFFFFFF & color);
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append(mResultTitles[1]);
        sb.append(":");
        sb.append(NumConverter.divideScaleStr((float) value2, 0, 3));
        sb.append("</font>");
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * 主力持仓
     */
    public static void SetPHResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        // Shows column 0, then the buy and sell volumes from columns 2 and 3 at curPos; column 1
        // is not read. No IsValid screening is applied to any of them.
        StringBuilder sb = setIndexText(mCurIndex);
        String mResultTitles[] = {"主力持仓", "主力买", "主力卖"};
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }
        String mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append(mResultTitles[0]);
        sb.append(":");
        // Column 0 uses the fixed arguments 2 and 3 rather than the stock's price scale, so its
        // text does not depend on priceTimes.
        sb.append(NumConverter.divideScaleStr((float) result.mResultList[0][curPos], 2, 3));
        sb.append("</font>");
        sb.append("&nbsp;");

        mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorColumnRed));
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append(mResultTitles[1]);
        sb.append(":");
        // Buy and sell cells are truncated to long and formatted with the stock's VOLUNIT and
        // market, like the other volume captions.
        sb.append(CommonUtils.limitStringWidth((long) result.mResultList[2][curPos], info.VOLUNIT, info.market));
        sb.append("</font>");
        sb.append("&nbsp;");

        mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorColumnGreen));
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append(mResultTitles[2]);
        sb.append(":");
        sb.append(CommonUtils.limitStringWidth((long) result.mResultList[3][curPos], info.VOLUNIT, info.market));
        sb.append("</font>");
        sb.append("&nbsp;");

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows the gap between columns 0 and 1, then column 0 itself. Both are price-scaled and both
     * use one colour, chosen by the sign of the gap.
     */
    public static void SetNLCResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        String mResultTitles[] = {"能量", "潮汐"};
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        if (!IsValid(result.mResultList[0][curPos]) || !IsValid(result.mResultList[1][curPos])) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        // Example: column 0 = 1500 and column 1 = 1200 give a gap of 300, shown in red; a gap that
        // is zero or negative is shown in green.
        double value = result.mResultList[0][curPos] - result.mResultList[1][curPos];
        String mScolor = String.format("#%06X", 0xFFFFFF & ((value > 0) ? SkinManager.getInstance().getColor(R.color.qlColorColumnRed) :
                SkinManager.getInstance().getColor(R.color.qlColorColumnGreen)));
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append(mResultTitles[0]);
        sb.append(":");
        sb.append(NumConverter.divideScaleStr((float) value, info.priceTimes, StockUtils.getIndexPointDot(info)));
        sb.append("</font>");
        sb.append("&nbsp;");

        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append(mResultTitles[1]);
        sb.append(":");
        sb.append(NumConverter.divideScaleStr((float) result.mResultList[0][curPos], info.priceTimes, StockUtils.getIndexPointDot(info)));
        sb.append("</font>");

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows a single value from column 0 at curPos, with scale 0 and 0 decimals, without IsValid
     * screening.
     */
    public static void SetFJXDResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        String mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorFjxd));
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append("风警值:");
        sb.append(NumConverter.divideScaleStr((float) result.mResultList[0][curPos], 0, 0));
        sb.append("</font>");
        sb.append("&nbsp;");

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows column 0 at curPos, scaled by priceTimes with two decimals.
     */
    public static void SetSARResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        String mScolor = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        sb.append("<font color=\'");
        sb.append(mScolor + "\'>");
        sb.append("SAR:");
        sb.append(NumConverter.divideScaleStr((float) result.mResultList[0][curPos], info.priceTimes, 2));
        sb.append("</font>");
        sb.append("&nbsp;");

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows three percentages: column 0 multiplied by 100, and columns 2 and 3 multiplied by 600,
     * each with two decimals and a percent sign inside the span. An invalid cell prints zero
     * instead.
     */
    public static void SetJGCCResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        int color[] = new int[3];
        color[0] = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        color[1] = SkinManager.getInstance().getColor(R.color.qlColorUp);
        color[2] = SkinManager.getInstance().getColor(R.color.qlColorDown);
        String mResultTitles[] = {"机构持仓", "机构买入", "机构卖出"};
        double[][] result1 = new double[3][];
        result1[0] = result.mResultList[0];
        result1[1] = result.mResultList[2];
        result1[2] = result.mResultList[3];

        for (int i = 0; i < 3; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            if (IsValid(result1[i][curPos])) {
                // Example: column 0 = 0.35 becomes 35, and column 2 = 0.0125 becomes 7.5, before
                // formatting.
                if (i == 1 || i == 2)
                    sb.append(NumConverter.divideScaleStr(result1[i][curPos] * 600, 0, 2));
                else
                    sb.append(NumConverter.divideScaleStr(result1[i][curPos] * 100, 0, 2));
            } else
                sb.append(NumConverter.divideScaleStr(0.0F, 0, 2));
            sb.append("%</font>");
            sb.append("&nbsp;");
        }

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Uses the same layout and factors as SetJGCCResultText, with its own titles. Here an invalid
     * cell prints no number, leaving only the title and the percent sign.
     */
    public static void SetDHCCResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }


        int color[] = new int[3];
        color[0] = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        color[1] = SkinManager.getInstance().getColor(R.color.qlColorUp);
        color[2] = SkinManager.getInstance().getColor(R.color.qlColorDown);
        String mResultTitles[] = {"大户持仓", "大户买入", "大户卖出"};
        double[][] result1 = new double[3][];
        result1[0] = result.mResultList[0];
        result1[1] = result.mResultList[2];
        result1[2] = result.mResultList[3];

        for (int i = 0; i < 3; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            if (IsValid(result1[i][curPos])) {
                if (i == 1 || i == 2)
                    sb.append(NumConverter.divideScaleStr(result1[i][curPos] * 600, 0, 2));
                else
                    sb.append(NumConverter.divideScaleStr(result1[i][curPos] * 100, 0, 2));
            }
            sb.append("%</font>");
            sb.append("&nbsp;");
        }

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows columns 1 to 4 as four values, then one strength value from column 5. Slots 4 and 5
     * both read column 5 and differ only in colour and in which one is printed.
     */
    public static void SetZLGJResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);

        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        int color[] = new int[6];
        color[0] = SkinManager.getInstance().getColor(R.color.ZlgjS1);
        color[1] = SkinManager.getInstance().getColor(R.color.ZlgjS2);
        color[2] = SkinManager.getInstance().getColor(R.color.ZlgjL1);
        color[3] = SkinManager.getInstance().getColor(R.color.ZlgjL2);
        color[4] = SkinManager.getInstance().getColor(R.color.ZlgjLqdUp);
        color[5] = SkinManager.getInstance().getColor(R.color.ZlgjLqdDown);
        String mResultTitles[] = {"短1", "短2", "长1", "长2", "长线强度", "长线强度"};
        // Both strength slots point at the same column, so switching from slot 4 to slot 5 changes
        // only the colour entry used.
        double[][] result1 = new double[6][];
        result1[0] = result.mResultList[1];
        result1[1] = result.mResultList[2];
        result1[2] = result.mResultList[3];
        result1[3] = result.mResultList[4];
        result1[4] = result.mResultList[5];
        result1[5] = result.mResultList[5];

        for (int i = 0; i < 6; i++) {
            // a negative or invalid strength switches to the "down" color entry
            if (i == 4 && (!IsValid(result1[i][curPos]) || result1[i][curPos] < 0)) {
                i = 5;
            }
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            if (IsValid(result1[i][curPos])) {
                sb.append(NumConverter.divideScaleStr((float) result1[i][curPos], 0, 2));
            } else {
                sb.append(NumConverter.divideScaleStr(0.0F, 0, 2));
            }
            sb.append("</font>");
            sb.append("&nbsp;");

            // The loop stops after an up-coloured strength span so that the same column is not
            // printed twice. When the switch to 5 happened, the loop ends through its normal
            // bound; for example, column 5 = -3.2 prints one span in the down colour.
            if (i == 4)
                break;
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows columns 0 to 8 at curPos as whole numbers, so result must have at least nine columns.
     * Invalid cells print zero.
     */
    public static void SetJSSPResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);

        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }

        int color[] = new int[9];
        color[0] = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        color[1] = SkinManager.getInstance().getColor(R.color.JsspVol);
        color[2] = SkinManager.getInstance().getColor(R.color.JsspPrice1);
        color[3] = SkinManager.getInstance().getColor(R.color.JsspPrice2);
        color[4] = SkinManager.getInstance().getColor(R.color.JsspPrice3);
        color[5] = SkinManager.getInstance().getColor(R.color.JsspTime1);
        color[6] = SkinManager.getInstance().getColor(R.color.JsspTime2);
        color[7] = SkinManager.getInstance().getColor(R.color.JsspTime3);
        color[8] = SkinManager.getInstance().getColor(R.color.JsspSpace);
        String mResultTitles[] = {"色谱分析", "量能", "价长", "价中", "价短", "时长", "时中", "时短", "空间"};

        for (int i = 0; i < mResultTitles.length; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            // Values are truncated to long before formatting, so 7.9 prints as 7.
            if (IsValid(result.mResultList[i][curPos])) {
                sb.append(NumConverter.divideScaleStr((long) result.mResultList[i][curPos], 0, 0));
            } else {
                sb.append(NumConverter.divideScaleStr(0.0F, 0, 0));
            }

            sb.append("</font>");
            sb.append("&nbsp;");
        }

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Sets the initial caption for an indicator pane from the final entry of its series. Codes
     * backed by plain lists use try/catch, so a null data object or an empty list falls back to
     * zeros. The qlHJJTInfo codes check for null and otherwise pass mResultLength − 1, which the
     * writers reject when the result is empty. Codes 1, 6, 15, 16, 17, 26 and 27 set only a plain
     * label.
     */
    public static void initIndicText(TextView view, int indexType, KLineDrawInfo data, StockInfo mCurStockInfo) {
        switch (indexType) {
            case 1:
                view.setText("成交量");
                break;
            case 3:
                try {
                    // An empty MACDList gives -1, and showCurMACD catches the failed lookup
                    // itself. A null data or macdInfo throws here instead and reaches the catch
                    // below; both paths end with a caption built from a new MACD object.
                    int lastPos = data.macdInfo.MACDList.size() - 1;
                    showCurMACD(view, data, lastPos, mCurStockInfo);
                } catch (Exception e) {
                    MACD macd = new MACD();
                    showCurMACDInfo(view, macd, mCurStockInfo);
                }
                break;
            case 4:
                try {
                    int lastPos = data.indicDraw.indicList.size() - 1;
                    showCurKDJ(view, data, lastPos, mCurStockInfo);
                } catch (Exception e) {
                    KDJ kdj = new KDJ();
                    showCurKDJInfo(view, kdj, mCurStockInfo);
                }
                break;
            case 5:
                try {
                    int lastPos = data.rsiDraw.RSI6List.size() - 1;
                    showCurRSI(view, data, lastPos, mCurStockInfo);
                } catch (Exception e) {
                    showCurRSIInfo(view, 0, 0, 0, mCurStockInfo);
                }
                break;
            case 6:
                view.setText("BOLL");
                break;
            case 7:
                try {
                    // An empty list makes get(-1) throw IndexOutOfBoundsException, which the catch
                    // turns into a zero caption.
                    float wr1 = data.wr1List.get(data.wr1List.size() - 1);
                    float wr2 = data.wr2List.get(data.wr2List.size() - 1);
                    showCurWR(view, wr1, wr2, mCurStockInfo);
                } catch (Exception e) {
                    showCurWR(view, 0, 0, mCurStockInfo);
                }
                break;
            case 8:
                try {
                    // All four lists are read at the index derived from bias1List, so a shorter
                    // sibling list throws and zeros are shown.
                    int lastPos = data.bias1List.size() - 1;
                    float bias1 = data.bias1List.get(lastPos);
                    float bias2 = data.bias2List.get(lastPos);
                    float bias3 = data.bias3List.get(lastPos);
                    float bias6ma = data.bias6maList.get(lastPos);
                    showCurBIAS(view, bias1, bias2, bias3, bias6ma, mCurStockInfo);
                } catch (Exception e) {
                    showCurBIAS(view, 0, 0, 0, 0, mCurStockInfo);
                }
                break;
            case 9:
                try {
                    float cci = data.cciList.get(data.cciList.size() - 1);
                    showCurCCI(view, cci, mCurStockInfo);
                } catch (Exception e) {
                    showCurCCI(view, 0, mCurStockInfo);
                }
                break;
            case 10:
                try {
                    int lastPos = data.mDMInfo.mDI1List.size() - 1;
                    float dmi1 = data.mDMInfo.mDI1List.get(lastPos);
                    float dmi2 = data.mDMInfo.mDI2List.get(lastPos);
                    float adx = data.mDMInfo.mADXList.get(lastPos);
                    float adxr = data.mDMInfo.mADXRList.get(lastPos);
                    showCurDMI(view, dmi1, dmi2, adx, adxr, mCurStockInfo);
                } catch (Exception e) {
                    showCurDMI(view, 0, 0, 0, 0, mCurStockInfo);
                }
                break;
            case 11:
                if (data != null && data.mDDXInfo != null) {
                    // The index comes from mShowX1List. showCurDDX then checks all four lists and
                    // returns without changing the text if any of them is too short.
                    int lastPos = data.mDDXInfo.mShowX1List.size() - 1;
                    showCurDDX(view, data.mDDXInfo, lastPos, mCurStockInfo);
                } else
                    view.setText("DDX");
                break;
            case 15:
                view.setText("黄金阶梯");
                break;
            case 16:
                view.setText("河流图");
                break;
            case 17:
                view.setText("主力异动");
                break;
            case 18:
                if (data != null && data.mPVInfo != null) {
                    // mResultLength − 1 is the final valid cell. With mResultLength 0 it is -1,
                    // and SetPVResultText then shows only the label.
                    int lastPos = data.mPVInfo.mResultLength - 1;
                    SetPVResultText(view, 18, mCurStockInfo, data.mPVInfo, lastPos);
                } else
                    view.setText("主力成交量");
                break;
            case 19:
                if (data != null && data.mPHInfo != null) {
                    int lastPos = data.mPHInfo.mResultLength - 1;
                    SetPHResultText(view, 19, mCurStockInfo, data.mPHInfo, lastPos);
                } else
                    view.setText("主力持仓");
                break;
            case 20:
                if (data != null && data.mPAInfo != null) {
                    int lastPos = data.mPAInfo.mResultLength - 1;
                    SetPAResultText(view, 20, mCurStockInfo, data.mPAInfo, lastPos);
                } else
                    view.setText("主力活跃度");
                break;
            case 21:
                if (data != null && data.mFJXDInfo != null) {
                    int lastPos = data.mFJXDInfo.mResultLength - 1;
                    SetFJXDResultText(view, 21, mCurStockInfo, data.mFJXDInfo, lastPos);
                } else
                    view.setText("风警线-短");
                break;
            case 22:
                if (data != null && data.mNLCInfo != null) {
                    int lastPos = data.mNLCInfo.mResultLength - 1;
                    SetNLCResultText(view, 22, mCurStockInfo, data.mNLCInfo, lastPos);
                } else
                    view.setText("能量潮");
                break;
            case 26:
                view.setText("超级河流图");
                break;
            case 27:
                view.setText("钱龙太阳线");
                break;
            case 28:
                if (data != null && data.mWNLInfo != null) {
                    int lastPos = data.mWNLInfo.mResultLength - 1;
                    SetWNLResultText(view, 28, mCurStockInfo, data.mWNLInfo, lastPos);
                } else
                    view.setText("万能量");
                break;
            case 29:
                if (data != null && data.mJSSPInfo != null) {
                    int lastPos = data.mJSSPInfo.mResultLength - 1;
                    SetJSSPResultText(view, 29, mCurStockInfo, data.mJSSPInfo, lastPos);
                } else
                    view.setText("技术色谱");
                break;
            case 30:
                if (data != null && data.mJGCCInfo != null) {
                    int lastPos = data.mJGCCInfo.mResultLength - 1;
                    SetJGCCResultText(view, 30, mCurStockInfo, data.mJGCCInfo, lastPos);
                } else
                    view.setText("机构持仓");
                break;
            case 31:
                if (data != null && data.mDHCCInfo != null) {
                    int lastPos = data.mDHCCInfo.mResultLength - 1;
                    SetDHCCResultText(view, 31, mCurStockInfo, data.mDHCCInfo, lastPos);
                } else
                    view.setText("大户持仓");
                break;
            case 32:
                if (data != null && data.mZLGJInfo != null) {
                    int lastPos = data.mZLGJInfo.mResultLength - 1;
                    SetZLGJResultText(view, 32, mCurStockInfo, data.mZLGJInfo, lastPos);
                } else
                    view.setText("主力轨迹图");
                break;
            case 33:
                if (data != null && data.mSARInfo != null) {
                    int lastPos = data.mSARInfo.mResultLength - 1;
                    SetSARResultText(view, 33, mCurStockInfo, data.mSARInfo, lastPos);
                } else
                    view.setText("SAR");
                break;
            case 37:
                if (data != null && data.mQlcx2Info != null) {
                    int lastPos = data.mQlcx2Info.mResultLength - 1;
                    setQLCX2ResultText(view, 37, mCurStockInfo, data.mQlcx2Info, lastPos);
                } else
                    view.setText("钱龙长线Ⅱ");
                break;
            case 38:
                if (data != null && data.mDbjjInfo != null) {
                    int lastPos = data.mDbjjInfo.mResultLength - 1;
                    setDBJJResultText(view, 38, mCurStockInfo, data.mDbjjInfo, lastPos);
                } else
                    view.setText("底部掘金");
                break;
            case 39:
                if (data != null && data.mZllnInfo != null) {
                    int lastPos = data.mZllnInfo.mResultLength - 1;
                    setZLLNResultText(view, 39, mCurStockInfo, data.mZllnInfo, lastPos);
                } else
                    view.setText("主力量能");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the selected-indicator caption for the last K-line in mShowKLines, so data must be
     * non-null. An empty list yields -1, which the list branches catch or the writers reject,
     * while code 1 passes it straight to get.
     */
    public static void initLandSelectedIndicInfo(TextView view, KLineDrawInfo data, int indexType, StockInfo mCurStockInfo) {
        int lastPos = data.mShowKLines.size() - 1;
        showSelectedIndicInfo(view, data, lastPos, indexType, mCurStockInfo);
    }

    /**
     * Shows the caption for position showPos of the displayed K-lines. For list series, showPos
     * indexes the list directly; for qlHJJTInfo codes it is an offset added to mStartPos. Unlike
     * initIndicText, codes 6, 15, 16, 17, 26 and 27 are not handled, so the view keeps its
     * previous text for them.
     */
    public static void showSelectedIndicInfo(TextView view, KLineDrawInfo data, int showPos, int indexType, StockInfo mCurStockInfo) {
        switch (indexType) {
            case 1: {
                // There is no try/catch here, so data must be non-null and showPos must be a valid
                // index into mShowKLines.
                showCurVolInfo(view, data.mShowKLines.get(showPos), mCurStockInfo);
                break;
            }
            case 3:
                showCurMACD(view, data, showPos, mCurStockInfo);
                break;
            case 4:
                showCurKDJ(view, data, showPos, mCurStockInfo);
                break;
            case 5:
                showCurRSI(view, data, showPos, mCurStockInfo);
                break;
            case 7:
                try {
                    float wr1 = data.wr1List.get(showPos);
                    float wr2 = data.wr2List.get(showPos);
                    showCurWR(view, wr1, wr2, mCurStockInfo);
                } catch (Exception e) {
                    showCurWR(view, 0, 0, mCurStockInfo);
                }
                break;
            case 8:
                try {
                    float bias1 = data.bias1List.get(showPos);
                    float bias2 = data.bias2List.get(showPos);
                    float bias3 = data.bias3List.get(showPos);
                    float bias6ma = data.bias6maList.get(showPos);
                    showCurBIAS(view, bias1, bias2, bias3, bias6ma, mCurStockInfo);
                } catch (Exception e) {
                    showCurBIAS(view, 0, 0, 0, 0, mCurStockInfo);
                }
                break;
            case 9:
                try {
                    float cci = data.cciList.get(showPos);
                    showCurCCI(view, cci, mCurStockInfo);
                } catch (Exception e) {
                    showCurCCI(view, 0, mCurStockInfo);
                }
                break;
            case 10:
                try {
                    float dmi1 = data.mDMInfo.mDI1List.get(showPos);
                    float dmi2 = data.mDMInfo.mDI2List.get(showPos);
                    float adx = data.mDMInfo.mADXList.get(showPos);
                    float adxr = data.mDMInfo.mADXRList.get(showPos);
                    showCurDMI(view, dmi1, dmi2, adx, adxr, mCurStockInfo);
                } catch (Exception e) {
                    showCurDMI(view, 0, 0, 0, 0, mCurStockInfo);
                }
                break;
            case 11:
                // data is dereferenced without a null check, so it must be non-null; a null
                // mDDXInfo is handled inside showCurDDX.
                showCurDDX(view, data.mDDXInfo, showPos, mCurStockInfo);
                break;
            case 18: {
                if (data != null && data.mPVInfo != null) {
                    // Turns the offset into an absolute result index: mStartPos 120 and showPos 5
                    // read the cells at 125, which the writer checks against mResultLength.
                    int nIndex = data.mPVInfo.mStartPos + showPos;
                    SetPVResultText(view, 18, mCurStockInfo, data.mPVInfo, nIndex);
                } else
                    view.setText("主力成交量");
                break;
            }
            case 19: {
                if (data != null && data.mPHInfo != null) {
                    int nIndex = data.mPHInfo.mStartPos + showPos;
                    SetPHResultText(view, 19, mCurStockInfo, data.mPHInfo, nIndex);
                } else
                    view.setText("主力持仓");
                break;
            }
            case 20: {
                if (data != null && data.mPAInfo != null) {
                    int nIndex = data.mPAInfo.mStartPos + showPos;
                    SetPAResultText(view, 20, mCurStockInfo, data.mPAInfo, nIndex);
                } else
                    view.setText("主力活跃度");
                break;
            }
            case 21: {
                if (data != null && data.mFJXDInfo != null) {
                    int nIndex = data.mFJXDInfo.mStartPos + showPos;
                    SetFJXDResultText(view, 21, mCurStockInfo, data.mFJXDInfo, nIndex);
                } else
                    view.setText("风警线-短");
                break;
            }
            case 22: {
                if (data != null && data.mNLCInfo != null) {
                    int nIndex = data.mNLCInfo.mStartPos + showPos;
                    SetNLCResultText(view, 22, mCurStockInfo, data.mNLCInfo, nIndex);
                } else
                    view.setText("能量潮");
                break;
            }
            case 28: {
                if (data != null && data.mWNLInfo != null) {
                    int nIndex = data.mWNLInfo.mStartPos + showPos;
                    SetWNLResultText(view, 28, mCurStockInfo, data.mWNLInfo, nIndex);
                } else
                    view.setText("万能量");
                break;
            }
            case 29: {
                if (data != null && data.mJSSPInfo != null) {
                    int nIndex = data.mJSSPInfo.mStartPos + showPos;
                    SetJSSPResultText(view, 29, mCurStockInfo, data.mJSSPInfo, nIndex);
                } else
                    view.setText("技术色谱");
                break;
            }
            case 30: {
                if (data != null && data.mJGCCInfo != null) {
                    int nIndex = data.mJGCCInfo.mStartPos + showPos;
                    SetJGCCResultText(view, 30, mCurStockInfo, data.mJGCCInfo, nIndex);
                } else
                    view.setText("机构持仓");
                break;
            }
            case 31: {
                if (data != null && data.mDHCCInfo != null) {
                    int nIndex = data.mDHCCInfo.mStartPos + showPos;
                    SetDHCCResultText(view, 31, mCurStockInfo, data.mDHCCInfo, nIndex);
                } else
                    view.setText("大户持仓");
                break;
            }
            case 32: {
                if (data != null && data.mZLGJInfo != null) {
                    int nIndex = data.mZLGJInfo.mStartPos + showPos;
                    SetZLGJResultText(view, 32, mCurStockInfo, data.mZLGJInfo, nIndex);
                } else
                    view.setText("主力轨迹图");
                break;
            }
            case 33: {
                if (data != null && data.mSARInfo != null) {
                    int nIndex = data.mSARInfo.mStartPos + showPos;
                    SetSARResultText(view, 33, mCurStockInfo, data.mSARInfo, nIndex);
                } else
                    view.setText("SAR");
                break;
            }
            case 37: {
                if (data != null && data.mQlcx2Info != null) {
                    int nIndex = data.mQlcx2Info.mStartPos + showPos;
                    setQLCX2ResultText(view, 37, mCurStockInfo, data.mQlcx2Info, nIndex);
                } else
                    view.setText("钱龙长线Ⅱ");
                break;
            }
            case 38: {
                if (data != null && data.mDbjjInfo != null) {
                    int nIndex = data.mDbjjInfo.mStartPos + showPos;
                    setDBJJResultText(view, 38, mCurStockInfo, data.mDbjjInfo, nIndex);
                } else
                    view.setText("底部掘金");
                break;
            }
            case 39: {
                if (data != null && data.mZllnInfo != null) {
                    int nIndex = data.mZllnInfo.mStartPos + showPos;
                    setZLLNResultText(view, 39, mCurStockInfo, data.mZllnInfo, nIndex);
                } else
                    view.setText("主力量能");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the volume and amount of one K-line in the up colour; the K-line itself is not
     * null-checked. The amount uses CommonUtils.limitAmountWidth with a fixed 100, while the
     * volume uses the stock's VOLUNIT.
     */
    private static void showCurVolInfo(TextView volInfo, KLineInfo info, StockInfo mCurStockInfo) {
        if (volInfo == null || mCurStockInfo == null) return;
        int upColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
        String mUpColor = String.format("#%06X", 0xFFFFFF & upColor);
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\'");
        sb.append(mUpColor + "\'>");
        sb.append("总手:")
                .append(CommonUtils.limitStringWidth(info.volume, mCurStockInfo.VOLUNIT, mCurStockInfo.market))
                .append("&nbsp;")
                .append("额:")
                .append(CommonUtils.limitAmountWidth(info.amount, 100, mCurStockInfo.market))
                .append("</font>")
                .append("&nbsp;");
        volInfo.setText(Html.fromHtml(sb.toString()));
    }

    private static void showCurDDX(TextView ddxInfo, DDXInfo ddx, int showPos, StockInfo mCurStockInfo) {
        if (ddxInfo == null) return;
        if (ddx == null) return;
        // All four series are bounds-checked before any get, so a negative or too-large showPos,
        // or any short list, returns silently and keeps the old text.
        if (showPos < 0 || ddx.mShowXList.size() <= showPos || ddx.mShowX1List.size() <= showPos ||
                ddx.mShowX2List.size() <= showPos || ddx.mShowX3List.size() <= showPos) return;
        int lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);  //X
        String mLineColor = String.format("#%06X", 0xFFFFFF & lineColor);
        int mlineX = StockUtils.getIndexPointDot(mCurStockInfo);
        // Each of the four values is formatted with the same dot count from
        // StockUtils.getIndexPointDot.
        String mTempStrX = NumConverter.formatNumber(ddx.mShowXList.get(showPos), mlineX);

        int lineColor1 = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);  //X1
        String mLineColor1 = String.format("#%06X", 0xFFFFFF & lineColor1);
        int mlineX1 = StockUtils.getIndexPointDot(mCurStockInfo);
        String mTempStrX1 = NumConverter.formatNumber(ddx.mShowX1List.get(showPos), mlineX1);

        int lineColor2 = SkinManager.getInstance().getColor(R.color.qlColorIndexPink);  //X2
        String mLineColor2 = String.format("#%06X", 0xFFFFFF & lineColor2);
        int mlineX2 = StockUtils.getIndexPointDot(mCurStockInfo);
        String mTempStrX2 = NumConverter.formatNumber(ddx.mShowX2List.get(showPos), mlineX2);

        int lineColor3 = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);  //X3
        String mLineColor3 = String.format("#%06X", 0xFFFFFF & lineColor3);
        int mlineX3 = StockUtils.getIndexPointDot(mCurStockInfo);
        String mTempStrX3 = NumConverter.formatNumber(ddx.mShowX3List.get(showPos), mlineX3);

        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\'")
                .append(mLineColor + "\'>")
                .append("主力动向  X:")
                .append(mTempStrX)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mLineColor1 + "\'>")
                .append("X1:")
                .append(mTempStrX1)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mLineColor2 + "\'>")
                .append("X2:")
                .append(mTempStrX2)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mLineColor3 + "\'>")
                .append("X3:")
                .append(mTempStrX3)
                .append("</font>");
        ddxInfo.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Any failure while reading the entry, from a null in the data chain or an index outside
     * MACDList, falls back to a default MACD object.
     */
    private static void showCurMACD(TextView macdInfo, KLineDrawInfo data, int showPos, StockInfo mCurStockInfo) {
        try {
            MACD macd = data.macdInfo.MACDList.get(showPos);
            showCurMACDInfo(macdInfo, macd, mCurStockInfo);
        } catch (Exception e) {
            MACD macd = new MACD();
            showCurMACDInfo(macdInfo, macd, mCurStockInfo);
        }
    }

    private static void showCurMACDInfo(TextView macdInfo, MACD macd, StockInfo mCurStockInfo) {
        if (macdInfo == null || macd == null || mCurStockInfo == null) return;
        StringBuilder sb = new StringBuilder();
        int valMarkColor = SkinManager.getInstance().getColor(macd.BAR >= 0 ? R.color.qlColorUp : R.color.qlColorDown);
        String mTextColor = String.format("#%06X", 0xFFFFFF & valMarkColor);
        // The scale divisor is 10 to the power priceTimes when priceTimes is positive, and 100
        // otherwise. priceTimes 3 gives 1000, and 0 or a negative value gives 100.
        int unit = mCurStockInfo.priceTimes > 0 ? (int) Math.pow(10, mCurStockInfo.priceTimes) : 100;
        int lineColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);
        String mMACDLineTextColor = String.format("#%06X", 0xFFFFFF & lineColor);
        // The DEA field is printed under the second label and BAR under the D-M label in orange.
        // The title and the first two value spans share the grey line colour.
        sb.append("<font color=\'")
                .append(mMACDLineTextColor + "\'>")
                .append("MACD")
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mMACDLineTextColor + "\'>")
                .append("DIF:")
                .append(NumConverter.Float2Decimal(macd.DIF, unit, StockUtils.getIndexPointDot(mCurStockInfo)))
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mMACDLineTextColor + "\'>")
                .append("MACD:")
                .append(NumConverter.Float2Decimal(macd.DEA, unit, StockUtils.getIndexPointDot(mCurStockInfo)))
                .append("</font>")
                .append("&nbsp;");
        int bColor = SkinManager.getInstance().getColor(R.color.qlColorIndexOrange);
        String mBarTextColor = String.format("#%06X", 0xFFFFFF & bColor);
        sb.append("<font color=\'")
                .append(mBarTextColor + "\'>")
                .append("D-M:")
                .append(NumConverter.Float2Decimal(macd.BAR, unit, StockUtils.getIndexPointDot(mCurStockInfo)))
                .append("</font>");
        macdInfo.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Uses the same fallback pattern as showCurMACD for indicList entries, falling back to a
     * default KDJ object.
     */
    private static void showCurKDJ(TextView kdjInfo, KLineDrawInfo data, int showPos, StockInfo mCurStockInfo) {
        try {
            KDJ kdj = data.indicDraw.indicList.get(showPos);
            showCurKDJInfo(kdjInfo, kdj, mCurStockInfo);
        } catch (Exception e) {
            KDJ kdj = new KDJ();
            showCurKDJInfo(kdjInfo, kdj, mCurStockInfo);
        }
    }

    /**
     * The k, d and j fields are shown as K, D and J with a unit of 1, so no price scaling is
     * applied. The K span reuses the title colour.
     */
    private static void showCurKDJInfo(TextView kdjInfo, KDJ kdj, StockInfo mCurStockInfo) {
        // mCurStockInfo is not checked here; it is only passed to StockUtils.getIndexPointDot to
        // get the decimal count.
        if (kdjInfo == null || kdj == null) return;
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);
        String mTitleColor = String.format("#%06X", 0xFFFFFF & textColor);

        String mKlineColor = String.format("#%06X", 0xFFFFFF & textColor);
        String mKStr = NumConverter.Float2Decimal(kdj.k, 1, StockUtils.getIndexPointDot(mCurStockInfo));

        int numColor = SkinManager.getInstance().getColor(R.color.qlColorIndexOrange);
        String mDlineColor = String.format("#%06X", 0xFFFFFF & numColor);
        String mDStr = NumConverter.Float2Decimal(kdj.d, 1, StockUtils.getIndexPointDot(mCurStockInfo));

        int pColor = SkinManager.getInstance().getColor(R.color.qlColorIndexPurple);
        String mJlineColor = String.format("#%06X", 0xFFFFFF & pColor);
        String mJStr = NumConverter.Float2Decimal(kdj.j, 1, StockUtils.getIndexPointDot(mCurStockInfo));

        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\'")
                .append(mTitleColor + "\'>")
                .append("KDJ(9,3,3)")
                .append("</font>")
                .append("&nbsp &nbsp;")
                .append("<font color=\'")
                .append(mKlineColor + "\'>")
                .append("K:")
                .append(mKStr)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mDlineColor + "\'>")
                .append("D:")
                .append(mDStr)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mJlineColor + "\'>")
                .append("J:")
                .append(mJStr)
                .append("</font>");
        kdjInfo.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Reads RSI6List and RSI12List at the same position. If either list is too short, the lookup
     * throws and both values become 0.
     */
    private static void showCurRSI(TextView rsiInfo, KLineDrawInfo data, int showPos, StockInfo mCurStockInfo) {
        try {
            RSI rsi6 = data.rsiDraw.RSI6List.get(showPos);
            RSI rsi12 = data.rsiDraw.RSI12List.get(showPos);
            showCurRSIInfo(rsiInfo, rsi6.value, rsi12.value, 0, mCurStockInfo);
        } catch (Exception e) {
            showCurRSIInfo(rsiInfo, 0, 0, 0, mCurStockInfo);
        }
    }

    /**
     * Renders the title and then the two values without labels, the first in grey and the second
     * in orange. No price scaling is applied, because the unit argument is 1.
     */
    private static void showCurRSIInfo(TextView rsiInfo, float v1, float v2, float v3, StockInfo mCurStockInfo) {
        if (rsiInfo == null) return;
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);
        String mTitleColor = String.format("#%06X", 0xFFFFFF & textColor);
        String mRSI6Color = String.format("#%06X", 0xFFFFFF & textColor);
        String mRSI6Str = NumConverter.Float2Decimal(v1, 1, StockUtils.getIndexPointDot(mCurStockInfo));

        int numColor = SkinManager.getInstance().getColor(R.color.qlColorIndexOrange);
        String mMRSI12Color = String.format("#%06X", 0xFFFFFF & numColor);
        String mMRSI12Str = NumConverter.Float2Decimal(v2, 1, StockUtils.getIndexPointDot(mCurStockInfo));

        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\'")
                .append(mTitleColor + "\'>")
                .append("RSI(6,12)")
                .append("</font>")
                .append("&nbsp &nbsp;")
                .append("<font color=\'")
                .append(mRSI6Color + "\'>")
                .append(mRSI6Str)
                .append("</font>")
                .append("&nbsp &nbsp;")
                .append("<font color=\'")
                .append(mMRSI12Color + "\'>")
                .append(mMRSI12Str)
                .append("</font>");
        rsiInfo.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows two values formatted by NumConverter.formatNumber with the stock's dot count. The
     * title and the first value share one grey span.
     */
    private static void showCurWR(TextView wrInfo, float v1, float v2, StockInfo mCurStockInfo) {
        if (wrInfo == null) return;
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);
        String mTitleColor = String.format("#%06X", 0xFFFFFF & textColor);
        String mWR1Color = String.format("#%06X", 0xFFFFFF & textColor);
        String mWR1Str = NumConverter.formatNumber(v1, StockUtils.getIndexPointDot(mCurStockInfo));

        int numColor = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        String mWR2Color = String.format("#%06X", 0xFFFFFF & numColor);
        String mWR2Str = NumConverter.formatNumber(Float.valueOf(v2), StockUtils.getIndexPointDot(mCurStockInfo));

        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\'")
                .append(mTitleColor + "\'>")
                .append("WR")
                .append("&nbsp;&nbsp;")
                .append("W%R1:")
                .append(mWR1Str)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mWR2Color + "\'>")
                .append("W%R2:")
                .append(mWR2Str)
                .append("</font>")
                .append("&nbsp;");
        wrInfo.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows four values in grey, yellow, pink and green, all with the same dot count. Callers pass
     * zeros when the series cannot be read.
     */
    private static void showCurDMI(TextView dmiInfo, float dmi1, float dmi2, float adx, float adxr, StockInfo mCurStockInfo) {
        if (dmiInfo == null) return;
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);
        String mTitleColor = String.format("#%06X", 0xFFFFFF & textColor);
        String mDMI1Color = String.format("#%06X", 0xFFFFFF & textColor);
        String mDMI1Str = NumConverter.formatNumber(dmi1, StockUtils.getIndexPointDot(mCurStockInfo));

        int numColor = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        String mDMI2Color = String.format("#%06X", 0xFFFFFF & numColor);
        String mDMI2Str = NumConverter.formatNumber(dmi2, StockUtils.getIndexPointDot(mCurStockInfo));

        int logColor = SkinManager.getInstance().getColor(R.color.qlColorIndexPink);
        String mADXColor = String.format("#%06X", 0xFFFFFF & logColor);
        String mADXStr = NumConverter.formatNumber(adx, StockUtils.getIndexPointDot(mCurStockInfo));

        int barColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
        String mADXRColor = String.format("#%06X", 0xFFFFFF & barColor);
        String mADXRStr = NumConverter.formatNumber(Float.valueOf(adxr), StockUtils.getIndexPointDot(mCurStockInfo));

        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\'")
                .append(mTitleColor + "\'>")
                .append("DMI")
                .append("&nbsp;&nbsp;")
                .append("DI1:")
                .append(mDMI1Str)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mDMI2Color + "\'>")
                .append("DI2:")
                .append(mDMI2Str)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mADXColor + "\'>")
                .append("ADX:")
                .append(mADXStr)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mADXRColor + "\'>")
                .append("ADXR:")
                .append(mADXRStr)
                .append("</font>")
                .append("&nbsp;");
        dmiInfo.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Unlike the other writers, this sets plain text and colours the whole view with setTextColor.
     * That colour stays on the TextView and applies to later captions wherever their text lies
     * outside a font span.
     */
    private static void showCurCCI(TextView cciInfo, float cci, StockInfo mCurStockInfo) {
        if (cciInfo == null) return;
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);

        String mStr = "CCI(14):" + NumConverter.formatNumber(Float.valueOf(cci), StockUtils.getIndexPointDot(mCurStockInfo));
        cciInfo.setText(mStr);
        cciInfo.setTextColor(textColor);
    }

    /**
     * Uses the same layout as showCurDMI for four bias values under the 6Y, 12Y, 24Y and 6MA
     * labels.
     */
    private static void showCurBIAS(TextView biasInfo, float bias1, float bias2, float bias3, float bias6ma, StockInfo mCurStockInfo) {
        if (biasInfo == null) return;
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGray);
        String mTitleColor = String.format("#%06X", 0xFFFFFF & textColor);
        String mBIAS1Color = String.format("#%06X", 0xFFFFFF & textColor);
        String mBIAS1Str = NumConverter.formatNumber(bias1, StockUtils.getIndexPointDot(mCurStockInfo));

        int numColor = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        String mBIAS2Color = String.format("#%06X", 0xFFFFFF & numColor);
        String mBIAS2Str = NumConverter.formatNumber(bias2, StockUtils.getIndexPointDot(mCurStockInfo));

        int logColor = SkinManager.getInstance().getColor(R.color.qlColorIndexPink);
        String mBIAS3Color = String.format("#%06X", 0xFFFFFF & logColor);
        String mBIAS3Str = NumConverter.formatNumber(bias3, StockUtils.getIndexPointDot(mCurStockInfo));

        int barColor = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
        String mBIAS6MAColor = String.format("#%06X", 0xFFFFFF & barColor);
        String mBIAS6MAStr = NumConverter.formatNumber(Float.valueOf(bias6ma), StockUtils.getIndexPointDot(mCurStockInfo));

        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\'")
                .append(mTitleColor + "\'>")
                .append("BIAS")
                .append("&nbsp;&nbsp;")
                .append("6Y:")
                .append(mBIAS1Str)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mBIAS2Color + "\'>")
                .append("12Y:")
                .append(mBIAS2Str)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mBIAS3Color + "\'>")
                .append("24Y:")
                .append(mBIAS3Str)
                .append("</font>")
                .append("&nbsp;")
                .append("<font color=\'")
                .append(mBIAS6MAColor + "\'>")
                .append("6MA:")
                .append(mBIAS6MAStr)
                .append("</font>")
                .append("&nbsp;");
        biasInfo.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows columns 0 and 1 at curPos with two decimals via NumConverter.scaleValue. The masking
     * applies only when JcxfUtils.isHiddenJcxf returns false for the server code that
     * JcxfConstant.changeToServerIndic gives for 37.
     */
    public static void setQLCX2ResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }
        int color[] = new int[2];
        color[0] = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        color[1] = SkinManager.getInstance().getColor(R.color.qlColorIndexOrange);
        String mResultTitles[] = {"长线值", "慢参考线"};
        double[][] result1 = new double[2][];
        result1[0] = result.mResultList[0];
        result1[1] = result.mResultList[1];

        for (int i = 0; i < 2; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            // the latest 15 values are masked
            if (!JcxfUtils.isHiddenJcxf(JcxfConstant.changeToServerIndic(37), info)
                    && curPos >= result.mResultLength - 15) {
                // Example: with mResultLength 200, positions 185 to 199 show the double dash,
                // while position 184 shows its value.
                sb.append("--");
            } else if (IsValid(result1[i][curPos])) {
                sb.append(NumConverter.scaleValue(result1[i][curPos], 2));
            }
            sb.append("</font>");
            sb.append("&nbsp;");
        }

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * A single-column version of the same masking rule, for code 38, reading column 0.
     */
    public static void setDBJJResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }
        int color[] = new int[1];
        color[0] = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        String mResultTitles[] = {"底部掘金"};
        double[][] result1 = new double[1][];
        result1[0] = result.mResultList[0];  //底部掘金

        for (int i = 0; i < 1; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            // the latest 15 values are masked
            if (!JcxfUtils.isHiddenJcxf(JcxfConstant.changeToServerIndic(38), info)
                    && curPos >= result.mResultLength - 15) {
                sb.append("--");
            } else if (IsValid(result1[i][curPos])) {
                sb.append(NumConverter.scaleValue(result1[i][curPos], 2));
            }
            sb.append("</font>");
            sb.append("&nbsp;");
        }

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * A two-column version of the same masking rule, for code 39, with a red title for column 0
     * and a green title for column 1.
     */
    public static void setZLLNResultText(TextView view, int mCurIndex, StockInfo info, qlHJJTInfo result, int curPos) {
        StringBuilder sb = setIndexText(mCurIndex);
        if (info == null || curPos < 0 || curPos >= result.mResultLength) {
            view.setText(Html.fromHtml(sb.toString()));
            return;
        }
        int color[] = new int[2];
        color[0] = SkinManager.getInstance().getColor(R.color.qlColorIndexRed);
        color[1] = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
        String mResultTitles[] = {"强", "弱"};
        double[][] result1 = new double[2][];
        result1[0] = result.mResultList[0];
        result1[1] = result.mResultList[1];

        for (int i = 0; i < 2; i++) {
            String mScolor = String.format("#%06X", 0xFFFFFF & color[i]);
            sb.append("<font color=\'");
            sb.append(mScolor + "\'>");
            sb.append(mResultTitles[i]);
            sb.append(":");
            // the latest 15 values are masked
            if (!JcxfUtils.isHiddenJcxf(JcxfConstant.changeToServerIndic(39), info)
                    && curPos >= result.mResultLength - 15) {
                sb.append("--");
            } else if (IsValid(result1[i][curPos])) {
                // The double is appended as is through StringBuilder, so 1.5 shows as 1.5 and 2.0
                // as 2.0, with no rounding or scaling.
                sb.append(result1[i][curPos]);
            }
            sb.append("</font>");
            sb.append("&nbsp;");
        }

        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Accepts only values strictly between -1e20 and 1e20, so both 1e21 and 1e20 itself are
     * rejected. NaN fails both comparisons and is rejected as well. The writers use it to skip
     * cells, print zero, or leave the number out.
     */
    protected static boolean IsValid(double value) {
        if (value > -100000000000000000000.0 && value < 100000000000000000000.0)
            return true;
        else
            return false;
    }
}
