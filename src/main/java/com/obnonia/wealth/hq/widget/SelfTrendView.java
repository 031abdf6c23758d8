/*
 * Draws a small intraday price chart. setTrendData copies a SelfGridBean's trend points, then
 * setStockInfo builds a five-level vertical scale (upLeft) from the high, the low, the previous
 * close and the trend averages. It also picks line and fill colours by comparing the current price
 * with the previous close. onDraw plots each point's price as a stroked line over a filled area,
 * then adds a dashed middle line and a solid bottom border. setStockInfo returns early without
 * mTrendData, which is why setTrendData sets the data before calling it.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.SelfGridBean;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

public class SelfTrendView extends View {
    private static final String TAG = "SelfTrendView";
    private Paint mPaint;
    private Paint linePaint;
    private Paint fillPaint;

    /**
     * Dashes 8 px on, 8 px off, starting 1 px into the pattern.
     */
    private static final PathEffect mDefaultDashEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);

    private int viewW;
    private int viewH;
    /**
     * Five price levels from top (index 0) to bottom (index 4), always centred on the previous
     * close at index 2.
     */
    private List<Long> upLeft;
    /**
     * Number of horizontal slots across the width. It is 241 until stockInfo.minuteCount replaces
     * it.
     */
    private int minCount = 241;
    private int priceTimes;
    private TrendData mTrendData;

    public SelfTrendView(Context context) {
        this(context, null);
    }

    public SelfTrendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewW = getWidth();
        viewH = getHeight();
        // Lines are drawn first so the reference line and the border sit on top of them.
        drawLines(canvas);
        drawBorders(canvas);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        PathEffect mCornerPathEffect = new CornerPathEffect(2f);
        linePaint.setPathEffect(mCornerPathEffect);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(2f);
    }

    public void setTrendData(SelfGridBean selfGridBean) {
        if (selfGridBean == null || selfGridBean.stockInfo == null) {
            return;
        }
        mTrendData = new TrendData();
        mTrendData.mTrendInfos.clear();
        mTrendData.mTrendInfos.addAll(selfGridBean.mTrendInfos);
        setStockInfo(selfGridBean.stockInfo);
        invalidate();
    }

    private void drawBorders(Canvas canvas) {
        mPaint.setPathEffect(mDefaultDashEffect);
        mPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorReferenceLine));
        // The scale is symmetric around the previous close, so this half-height dashed line marks
        // that price.
        canvas.drawLine(0, viewH / 2, viewW, viewH / 2, mPaint);
        mPaint.setPathEffect(null);
        mPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        canvas.drawLine(0, viewH, viewW, viewH, mPaint);
    }

    private void drawLines(Canvas canvas) {
        if (upLeft == null || upLeft.size() == 0) {
            return;
        }
        if (mTrendData == null) {
            return;
        }
        final int TOP = 0;
        final int BOTTOM = 4;
        // A flat scale (top equals bottom) draws nothing, which also avoids dividing by zero
        // below.
        long maxLength = upLeft.get(TOP) - upLeft.get(BOTTOM);
        if (maxLength == 0) {
            return;
        }
        Path path = new Path();
        Path fillPath = new Path();
        int count = 0;
        int size = mTrendData.mTrendInfos.size();
        for (TrendInfo trendInfo : mTrendData.mTrendInfos) {
            float x = 0;
            if (minCount != 0) {
                // The multiplication and division are in integers before the cast. For example,
                // viewW 482, minCount 241 and count 120 give x = 1 + 240 = 241.
                x = (float) (1 + viewW * count / minCount);
            }
            // Distance below the top level, scaled to the height, plus 2 px. For example, top
            // 1100, bottom 900, now 1000 and viewH 100 give 2 + 100*100/200 = 52. A point at the
            // bottom level lands at viewH + 2 and is moved up to viewH - 2.
            float y = (float) (2 + (viewH * (upLeft.get(TOP) - trendInfo.now)) / maxLength);
            if (y >= viewH) {
                y -= 4f;
            }
            if (count == 0) {
                path.moveTo(x, y);
                fillPath.moveTo(x, viewH - 1);
                fillPath.lineTo(x, y + 1);
            } else if (count == size - 1) {
                path.lineTo(x, y);
                fillPath.lineTo(x, viewH - 1);
                fillPath.close();
            } else {
                path.lineTo(x, y);
                fillPath.lineTo(x, y + 1);
            }
            count++;
        }
        canvas.drawPath(path, linePaint);
        canvas.drawPath(fillPath, fillPaint);
    }

    private void setStockInfo(StockInfo stockInfo) {
        if (stockInfo == null || mTrendData == null) return;
        minCount = stockInfo.minuteCount;
        upLeft = new ArrayList<>();
        long high = stockInfo.high;
        long avePoint_min = stockInfo.low;
        priceTimes = stockInfo.priceTimes;
        long maxAve = 0;
        long minAve = 0;
        int i = 0;
        for (TrendInfo trendInfo : mTrendData.mTrendInfos) {
            maxAve = Math.max(maxAve, trendInfo.average);
            if (i == 0) {
                minAve = trendInfo.average;
            }
            minAve = Math.min(minAve, trendInfo.average);
            i++;
        }
        // Averages are divided by 10^(4 - priceTimes) to match the price scale; with priceTimes 2
        // they are divided by 100.
        high = Math.max((long) (maxAve / Math.pow(10, 4 - priceTimes)), high);
        // If the scaled minimum average is 0, only the stock's low is used as the lower bound.
        avePoint_min = (long) (minAve / Math.pow(10, 4 - priceTimes)) == 0 ? stockInfo.low : Math.min((long) (minAve / Math.pow(10, 4 - priceTimes)), stockInfo.low);
        for (TrendInfo trendInfo : mTrendData.mTrendInfos) {

            // Every trend price also widens the high and low bounds.
            high = Math.max(high, trendInfo.now);

            avePoint_min = Math.min(avePoint_min, trendInfo.now);
        }
        long yesterday = stockInfo.yesterday;
        // The larger distance from the previous close sets a symmetric range. For example,
        // yesterday 1000, high 1100 and low 950 give max 100 and mid 50, so the levels are 1100,
        // 1050, 1000, 950 and 900.
        long max = high - yesterday;
        long min = yesterday - avePoint_min;
        long mid;
        if (max >= min) {
            mid = NumConverter.divide(max, 2);
            upLeft.add(high);
            upLeft.add(yesterday + mid);
            upLeft.add(yesterday);
            upLeft.add(yesterday - mid);
            upLeft.add(yesterday - max);
        } else {
            mid = NumConverter.divide(min, 2);
            upLeft.add(yesterday + min);
            upLeft.add(yesterday + mid);
            upLeft.add(yesterday);
            upLeft.add(yesterday - mid);
            upLeft.add(avePoint_min);
        }
        // Up, down and unchanged against the previous close each get their own line and fill
        // colours.
        if (stockInfo.now > stockInfo.yesterday) {
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp));
            fillPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendUpBg));
        } else if (stockInfo.now < stockInfo.yesterday) {
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown));
            fillPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendDownBg));
        } else {
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendPriceGray));
            fillPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendNormalBg));
        }
    }
}
