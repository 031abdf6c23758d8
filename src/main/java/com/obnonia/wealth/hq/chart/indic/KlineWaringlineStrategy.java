/*
 * Draws the mFJXDInfo indicator against four fixed levels, 95, 90, 10 and 5.5. Background bands go
 * down first, covering 95 to 90 and 10 to 5.5. On API 19 and up, path boolean operations then fill
 * the areas where the curve crosses those levels. Next comes the curve itself, then dashed lines
 * at 90 and 10 and solid lines at 95 and 5.5. Each layer paints over the previous one, so this
 * order keeps the lines and curve visible above the fills. Every y uses the same scale, with mMax
 * at 0 and mMin at viewH.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;

import cn.feng.skin.manager.loader.SkinManager;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.ArrayList;
import java.util.List;

/**
 * the class is for kline Alert
 *
 */
public class KlineWaringlineStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo lineInfo) {
        if (lineInfo == null || canvasParams == null) {
            return;
        }
        qlHJJTInfo info = lineInfo.mFJXDInfo;

        // Only entries 3 to 6, the level values, are read below.
        int fjxdParam[];
        fjxdParam = new int[7];
        fjxdParam[0] = 1;
        fjxdParam[1] = 13;
        fjxdParam[2] = 8;
        fjxdParam[3] = 950;     //第一条水平辅助线
        fjxdParam[4] = 55;      //第二条水平辅助线
        fjxdParam[5] = 900;     //第三条水平辅助线
        fjxdParam[6] = 100;     //第四条水平辅助线

        if (info == null || info.mResultList == null || info.mResultLength <= 0) {
            return;
        }

        double max_y_range = info.mMax - info.mMin;

        // A zero range would make the scale infinite.
        if (max_y_range == 0)return;

        // For example, mMax 100, mMin 0 and viewH 200 give 2 pixels per unit, so level 95 sits at
        // y 10.
        double spaceY = canvasParams.viewH / max_y_range;
        // Levels are given in tenths: 950 gives 95, 900 gives 90, 100 gives 10, and 55 gives
        // 5.5.
        double price_y_1 = fjxdParam[3] / 10;
        // Integer division is exact for 950, 900 and 100; 55 is divided by 10.0 to keep the half.
        double price_y_2 = fjxdParam[4] / 10.0;
        double price_y_3 = fjxdParam[5] / 10;
        double price_y_4 = fjxdParam[6] / 10;
        // The int cast snaps each level to a whole pixel.
        float pixel_y_1 = (int) (spaceY * (info.mMax - price_y_1));
        float pixel_y2 = (int) (spaceY * (info.mMax - price_y_2));
        float pixel_y_3 = (int) (spaceY * (info.mMax - price_y_3));
        float pixel_y4 = (int) (spaceY * (info.mMax - price_y_4));
        float xStart = 0;
        float x_end = canvasParams.viewW;
        float y_StartTwo = pixel_y2;
        float yEndTwo = pixel_y4;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg1));
        // Band between the 95 line and the 90 line.
        canvas.drawRect(xStart, pixel_y_1, x_end, pixel_y_3, paint);

        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg2));
        // Band between levels 5.5 and 10.
        canvas.drawRect(xStart, y_StartTwo, x_end, yEndTwo, paint);

        // Path.op needs API 19 (KITKAT); older devices get only the bands, the curve and the level
        // lines.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            if (info.mResultList.length > 0) {
                List<Point> pointList = new ArrayList<>();
                // pointList is read afterwards as the screen points of series 0.
                CommonDrawUtils.GetCurvePoint(info, canvasParams, lineInfo, info.mResultList[0], pointList, 0);
                if (pointList.size() > 0) {
                    Path greenFillPath = new Path();
                    Path zeroLinePath = new Path();
                    Path allWithRedFillPath = new Path();
                    // Builds two closed shapes over the curve's x span: zeroLinePath covers the
                    // area between the top edge and the curve, and allWithRedFillPath the area
                    // between the curve and the bottom edge.
                    for (int i = 0; i < pointList.size(); i++) {
                        if (i == 0) {
                            zeroLinePath.moveTo(pointList.get(0).x, 0);
                            allWithRedFillPath.moveTo(pointList.get(0).x, canvasParams.viewH);
                        }
                        zeroLinePath.lineTo(pointList.get(i).x, pointList.get(i).y);
                        allWithRedFillPath.lineTo(pointList.get(i).x, pointList.get(i).y);
                        if (i == (pointList.size() - 1)) {
                            zeroLinePath.lineTo(pointList.get(i).x, 0);
                            allWithRedFillPath.lineTo(pointList.get(i).x, canvasParams.viewH);
                            zeroLinePath.close();
                            allWithRedFillPath.close();
                        }

                    }

                    Paint redPaint = new Paint();
                    redPaint.setAntiAlias(true);
                    redPaint.setStyle(Paint.Style.FILL);
                    redPaint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
                    Path topPath = new Path();
                    // Rectangle from the top edge down to the 95 line.
                    topPath.moveTo(pointList.get(0).x, 0);
                    topPath.lineTo(pointList.get(0).x, pixel_y_1);

                    topPath.lineTo(pointList.get(pointList.size() - 1).x, pixel_y_1);
                    topPath.lineTo(pointList.get(pointList.size() - 1).x, 0);
                    topPath.close();
                    redPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg3));
                    // REVERSE_DIFFERENCE keeps topPath minus zeroLinePath: the part above 95 that
                    // lies below the curve, that is, the strip between the 95 line and the curve
                    // where the curve rises past 95.
                    greenFillPath.op(zeroLinePath, topPath, Path.Op.REVERSE_DIFFERENCE);
                    canvas.drawPath(greenFillPath, redPaint);


                    topPath.reset();

                    topPath.moveTo(pointList.get(0).x, pixel_y_1);
                    topPath.lineTo(pointList.get(0).x, pixel_y_3);
                    topPath.lineTo(pointList.get(pointList.size() - 1).x, pixel_y_3);
                    topPath.lineTo(pointList.get(pointList.size() - 1).x, pixel_y_1);
                    topPath.close();
                    // The 95 to 90 band intersected with the area below the curve.
                    greenFillPath.op(allWithRedFillPath, topPath, Path.Op.INTERSECT);
                    redPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg4));
                    canvas.drawPath(greenFillPath, redPaint);

                    topPath.reset();
                    topPath.moveTo(pointList.get(0).x, pixel_y4);
                    topPath.lineTo(pointList.get(0).x, pixel_y2);
                    topPath.lineTo(pointList.get(pointList.size() - 1).x, pixel_y2);
                    topPath.lineTo(pointList.get(pointList.size() - 1).x, pixel_y4);
                    topPath.close();
                    // Part of the 10..5.5 band that lies above the curve.
                    greenFillPath.op(zeroLinePath, topPath, Path.Op.INTERSECT);
                    redPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg5));
                    canvas.drawPath(greenFillPath, redPaint);


                    topPath.reset();
                    topPath.moveTo(pointList.get(0).x, pixel_y2);
                    topPath.lineTo(pointList.get(0).x, canvasParams.viewH);
                    topPath.lineTo(pointList.get(pointList.size() - 1).x, canvasParams.viewH);
                    topPath.lineTo(pointList.get(pointList.size() - 1).x, pixel_y2);
                    topPath.close();
                    // Area under level 5.5 minus the area below the curve: where the curve drops
                    // under 5.5, the strip between the 5.5 line and the curve.
                    greenFillPath.op(allWithRedFillPath, topPath, Path.Op.REVERSE_DIFFERENCE);
                    redPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdBg6));
                    canvas.drawPath(greenFillPath, redPaint);

                }
            }

        }
        //画指标曲线
        LINE_INFO upLineInfo = new LINE_INFO();
        // The curve is drawn after the fills so it lies over them.
        upLineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorFjxd);
        upLineInfo.fWidth = TrendGridChart.INDEX_LINE_WIDTH;
        CommonDrawUtils.DrawCurve(canvas, canvasParams, lineInfo, info, info.mResultList[0], upLineInfo, 0);


        // paint is reused from the bands: dashed strokes for levels 90 and 10, then the effect is
        // cleared for solid lines at 95 and 5.5.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
        paint.setPathEffect(TrendGridChart.mDefaultDashEffect);

        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdLine1));
        // Dashed lines at levels 90 and 10.
        canvas.drawLine(xStart, pixel_y_3, x_end, pixel_y_3, paint);

        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdLine2));
        canvas.drawLine(xStart, yEndTwo, x_end, yEndTwo, paint);
        paint.setPathEffect(null);

        // Solid lines at levels 95 and 5.5, over the dashed ones.
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdLine1));
        canvas.drawLine(xStart, pixel_y_1, x_end, pixel_y_1, paint);

        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorFjxdLine2));
        canvas.drawLine(xStart, y_StartTwo, x_end, y_StartTwo, paint);
    }
}
