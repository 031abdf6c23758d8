/*
 * Draws JSSP signals as eight stacked horizontal bands below params.resultHeight, one for each row
 * of mResultList from index 1 to 8. Each band holds one cell per visible position: a row value of
 * exactly 1 fills the cell with that row's color, and any other value uses the empty color set on
 * params.linePaint. Positions run from mStartPos for mShowNum entries, cut off at mResultLength.
 * Cells step across the view in the same columns as the other K-line indicators.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.feng.skin.manager.loader.SkinManager;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

public class KlineJsspStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {
        if (item == null || params == null) {
            return;
        }

        // Bands start at params.resultHeight and fill the rest of the view height.
        int iStart = params.resultHeight;
        qlHJJTInfo info = item.mJSSPInfo;
        if (info == null || info.mResultList == null || info.mResultLength <= 0) {
            return;
        }

        int[] Colors = new int[9];

        Colors[0] = SkinManager.getInstance().getColor(R.color.JsspVol);

        Colors[1] = SkinManager.getInstance().getColor(R.color.JsspPrice1);
        Colors[2] = SkinManager.getInstance().getColor(R.color.JsspPrice2);
        Colors[3] = SkinManager.getInstance().getColor(R.color.JsspPrice3);
        Colors[4] = SkinManager.getInstance().getColor(R.color.JsspTime1);
        Colors[5] = SkinManager.getInstance().getColor(R.color.JsspTime2);
        Colors[6] = SkinManager.getInstance().getColor(R.color.JsspTime3);
        Colors[7] = SkinManager.getInstance().getColor(R.color.JsspSpace);
        Colors[8] = SkinManager.getInstance().getColor(R.color.JsspEmpty);


        // Nothing is drawn when max equals min.
        if (info.mMax - info.mMin == 0) {
            return;
        }

        // With viewH 400 and resultHeight 80, the area is 320, each of the eight bands is 40 high
        // and the inset ilinespa is 4, so a cell covers y from band top + 4 to band top + 36.
        int area_height = params.viewH - iStart;
        int iBarWidth = (int) item.rectW;
        int iLevelHeight = area_height / 8;   //行高

        int ilinespa = (int) (iLevelHeight * 0.1);
        int iStartX = 10;

        // Only eight paints are made; Colors[8] goes to params.linePaint and marks cells with no
        // signal.
        Paint[] paint = new Paint[8];
        for (int i = 0; i < 8; i++) {
            paint[i] = new Paint();
            paint[i].setColor(Colors[i]);
            paint[i].setStyle(Paint.Style.FILL);
        }

        params.linePaint.setColor(Colors[8]);
        params.linePaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < 8; i++) {
            double[] t = info.mResultList[i + 1];  //mResultList下标跳过[0]
            // A null row is skipped without moving iStart, so the next row that is present takes
            // its band and the bottom band is left empty.
            if (t != null) {

                float px = iStartX;
                int pos = info.mStartPos;
                while (pos < info.mStartPos + info.mShowNum && pos < info.mResultLength) {
                    // Bars narrower than one pixel become a vertical line at px; wider bars become
                    // rectangles from px - 1 to px + barWidth + 1.
                    if (iBarWidth < 1) {// 柱宽不足1时画竖线
                        if (IndicCalcUtils.IsValid(t[pos]) == false || t[pos] != 1) {
                            canvas.drawLine(px, iStart + ilinespa, px, iStart + iLevelHeight - ilinespa, params.linePaint);
                        } else {
                            canvas.drawLine(px, iStart + ilinespa, px, iStart + iLevelHeight - ilinespa, paint[i]);
                        }
                    } else {
                        if (IndicCalcUtils.IsValid(t[pos]) == false || t[pos] != 1) {
                            canvas.drawRect(px - 1, iStart + ilinespa, px + iBarWidth + 1, iStart + iLevelHeight - ilinespa, params.linePaint);
                        } else {
                            canvas.drawRect(px - 1, iStart + ilinespa, px + iBarWidth + 1, iStart + iLevelHeight - ilinespa, paint[i]);
                        }
                    }

                    // Columns start at x 10 and step by the bar width plus 10.
                    px += (item.rectW + 10);
                    pos++;
                }

                iStart += iLevelHeight;
            }
        }
    }
}
