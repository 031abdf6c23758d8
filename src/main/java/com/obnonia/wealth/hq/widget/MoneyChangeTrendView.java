/*
 * Draws a small chart of a float series: a grid of four horizontal and five vertical lines, a
 * value label on each horizontal line, and the series as a line with a shaded band between it and
 * the line closest to zero. updateMoneyTrendData copies the series and the slot count from the
 * event, works out the four label values in xCoor from the series' maximum and minimum, then
 * invalidates. onDraw stores the current size, then draws the grid, the labels and the curve in
 * that order. The labels and the curve both read xCoor, and the curve also reads bbdList and
 * minuteCount.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.event.MoneyTrendEvent;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

/**
 *DES:(资金变动简图)
 *
 */

public class MoneyChangeTrendView extends View {
    private static final String TAG = "MoneyChangeTrendView";
    private Paint mPaint;
    private TextPaint textPaint;
    private Paint mPaintShadow;
    private Context mContext;

    private int viewW;//控件的宽和高
    private int viewH;
    private int HLINE_NUM = 3;
    private int VLINE_NUM = 4;
    /**
     * Label values for the horizontal lines, top to bottom; xCoor[0] maps to y 0 and
     * xCoor[HLINE_NUM] maps to the view height. All zeros until the first update.
     */
    private float[] xCoor = new float[HLINE_NUM + 1];
    private java.util.List<Float> bbdList = new ArrayList<>();
    /**
     * Number of x slots across the full width; point i is drawn at width * i / minuteCount.
     */
    private int minuteCount;


    public MoneyChangeTrendView(Context context) {
        super(context);
        init(context);
    }

    public MoneyChangeTrendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_normal));
        textPaint.setAntiAlias(true);
        Typeface typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        textPaint.setTypeface(typeFace);//字体样式
        textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorOrange));
        int color = Color.parseColor("#FF8000");
        textPaint.setColor(color);

        mPaint = new Paint();
        mPaint.setStrokeWidth(2f);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setColor(getResources().getColor(android.R.color.holo_orange_dark));
        mPaintShadow = new Paint();
        mPaintShadow.setStrokeWidth(1f);
        mPaintShadow.setAntiAlias(true);
        mPaintShadow.setStyle(Paint.Style.FILL);
        int shadowColor = Color.parseColor("#22AF8800");
        mPaintShadow.setColor(shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read on every draw, so label and curve positions follow layout changes.
        viewW = getWidth();
        viewH = getHeight();
        drawGrid(canvas);
        drawXCoordinates(canvas);
        drawMoneyTrend(canvas);
    }

    private void drawGrid(Canvas canvas) {
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));

        for (int i = 0; i <= HLINE_NUM; i++) {
            // With HLINE_NUM 3 and a height of 300, lines fall at 0, 100, 200 and 300; the two
            // outer lines are moved one pixel inward so they stay inside the view.
            int lineY = viewHeight * i / HLINE_NUM;
            if (i == 0) {
                lineY = lineY + 1;
            }
            if (i == HLINE_NUM) {
                lineY = lineY - 1;
            }
            canvas.drawLine(0, lineY, viewWidth, lineY, paint);
        }
        for (int i = 0; i <= VLINE_NUM; i++) {
            int lineX = viewWidth * i / VLINE_NUM;
            if (i == 0) {
                lineX = lineX + 1;
            }
            if (i == VLINE_NUM) {
                lineX = lineX - 1;
            }
            canvas.drawLine(lineX, 0, lineX, viewHeight, paint);
        }
    }


    /**
     * 更新资金变动简图数据
     *
     * @param event
     */
    public void updateMoneyTrendData(MoneyTrendEvent event) {
        // Null or empty input keeps the previous data and scale.
        if (event == null || event.bbdList.size() == 0) {
            return;
        }
        minuteCount = event.minuteNum;
        bbdList.clear();
        bbdList.addAll(event.bbdList);
        //获得最大值和最小值，用于Y坐标
        float max = 0;
        float min = event.bbdList.get(0);
        QlgLog.i(TAG, "count:" + event.bbdList.size());
        for (Float vo : event.bbdList) {
            max = Math.max(max, vo);
            min = Math.min(min, vo);
        }
        QlgLog.i(TAG, "max:" + max + "  min:" + min);
        // All values non-negative: the range is split evenly, so max 90 and min 30 give labels 90,
        // 70, 50, 30. Equal max and min give four equal labels, and drawMoneyTrend then draws no
        // curve.
        if (min >= 0) { //全部为非负数的情况
            float divideAverage = (max - min) / HLINE_NUM;
            //上坐标
            xCoor[0] = max;
            for (int i = 1; i < HLINE_NUM; i++) {
                xCoor[i] = max - i * divideAverage;
            }
            //下坐标
            xCoor[HLINE_NUM] = min;
        } else if (Math.abs(max) > Math.abs(min)) { //有负数且最大值绝对值较大的情况
            // Mixed signs with the positive side larger: zero sits on the third line, and the step
            // is chosen to fit both sides. Max 100 and min -20 give 100, 50, 0, -50; max 100 and
            // min -60 give 120, 60, 0, -60.
            if (max / (HLINE_NUM - 1) > Math.abs(min)) {
                for (int i = 0; i <= HLINE_NUM; i++) {
                    xCoor[i] = max - i * max / (HLINE_NUM - 1);
                }
            } else {
                for (int i = 0; i <= HLINE_NUM; i++) {
                    xCoor[i] = Math.abs(min) * (HLINE_NUM - 1 - i);
                }
            }
        } else if (Math.abs(max) <= Math.abs(min)) { //最小值绝对值较大的情况
            // Negative side at least as large: zero sits on the second line. Min -100 and max 20
            // give 50, 0, -50, -100; min -100 and max 60 give 60, 0, -60, -120.
            if ((Math.abs(min) / (HLINE_NUM - 1)) > Math.abs(max)) {
                for (int i = 0; i <= HLINE_NUM; i++) {
                    xCoor[i] = (1 - i) * Math.abs(min) / (HLINE_NUM - 1);
                }
            } else {
                for (int i = 0; i <= HLINE_NUM; i++) {
                    xCoor[i] = (1 - i) * Math.abs(max);
                }
            }
        }
        invalidate();
    }

    /**
     * 绘制Y坐标
     *
     * @param canvas
     */
    private void drawXCoordinates(Canvas canvas) {
        for (int i = 0; i <= HLINE_NUM; i++) {
            float offsetYF;
            if (i == 0) {
                offsetYF = getFontHeight(textPaint);
            } else if (i == HLINE_NUM) {
                // The top label is moved down one font height and the bottom label up one, so both
                // stay inside the view; middle labels sit half a font height above their line.
                offsetYF = viewH - getFontHeight(textPaint);
            } else {
                offsetYF = viewH * i / HLINE_NUM - getFontHeight(textPaint) / 2;
            }
            canvas.drawText(NumConverter.formatNumber(Float.valueOf(xCoor[i]), 2), 6, offsetYF, textPaint);
        }
    }

    /**
     * 绘制MoneyChangeTrend
     */
    private void drawMoneyTrend(Canvas canvas) {
        // Full label span from top to bottom, used to scale every point; a zero span skips
        // drawing.
        float YFAverage = xCoor[0] - xCoor[HLINE_NUM];
        float zeroYF = 0;//绝对值最小的y轴坐标
        if (bbdList.size() == 0 || YFAverage == 0) {
            return;
        }
        float min = 0;
        for (int j = 0; j < xCoor.length; j++) {
            if (j == 0) {
                min = Math.abs(xCoor[j]);
            } else {
                min = Math.min(Math.abs(min), Math.abs(xCoor[j]));
            }
        }
        for (int j = 0; j < xCoor.length; j++) {
            if (Math.abs(xCoor[j]) == Math.abs(min)) {
                zeroYF = NumConverter.divide((float) j, HLINE_NUM, 2) * viewH;
                break;
            }
        }
        //绘制分时曲线
        Path linePath = new Path();//渲染路径
        Path linePath1 = new Path();//渲染阴影
        int indexF = 0;
        for (Float item : this.bbdList) {
            float xF = NumConverter.divide(getWidth() * indexF, minuteCount);
            // A value equal to the top label lands at y 0, and one equal to the bottom label lands
            // at viewH. With labels 90 down to 30, the value 60 gives (90 - 60) / 60 = 0.5 of the
            // height.
            float yF = NumConverter.divideF(xCoor[0] - item, YFAverage, 2) * viewH;
            // The shadow path starts on the baseline, follows the curve, drops back to the
            // baseline at the last point and closes, so the fill covers the area between curve and
            // baseline. With a single point only this first branch runs.
            if (0 == indexF) {
                linePath.moveTo(xF, yF);
                linePath1.moveTo(xF, zeroYF);
                linePath1.lineTo(xF, yF);
            } else if (indexF == bbdList.size() - 1) {
                linePath.lineTo(xF, yF);
                linePath1.lineTo(xF, yF);
                linePath1.lineTo(xF, zeroYF);
                linePath1.close();
            } else {
                linePath.lineTo(xF, yF);
                linePath1.lineTo(xF, yF);
            }
            indexF++;
        }
        // The fill is drawn first so the line stays on top of it.
        canvas.drawPath(linePath1, mPaintShadow);
        canvas.drawPath(linePath, mPaint);
    }

    /**
     * 获取字体高度
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

}
