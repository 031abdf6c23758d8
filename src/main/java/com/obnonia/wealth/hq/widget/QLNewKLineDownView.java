/*
 * Draws the indicator pane under a candle chart on the TrendGridChart grid. setDrawInfo stores the
 * data, indicator number, period and result height and then invalidates. onChildDraw hands these
 * to the strategy that IndicDrawFactory picks for the indicator. For some indicator numbers on
 * minute periods it draws a centred message instead. The view also snaps the touch x to a candle
 * slot's centre and reports its index, and turns single clicks into switch requests when that is
 * enabled.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.indic.CanvasParams;
import com.obnonia.wealth.hq.chart.indic.IndicDrawFactory;

public class QLNewKLineDownView extends TrendGridChart {
    private static final String TAG = KLineDownView.class.getSimpleName();
    private Paint linePaint;
    private int indic = 3;
    private int period;

    private OnClickSwitchIndicListener mSwitchIndicListener;

    public QLNewKLineDownView(Context context) {
        super(context);
        init();
    }

    public QLNewKLineDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        DEFAULT_LATITUDE_NUM = 1;
        DEFAULT_LOGITUDE_NUM = 0;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(NORML_LINE_WIDTH);
        setBtmRectVisiblity(false);
    }

    @Override
    protected void onChildDraw(Canvas canvas) {
        if (isSupportPeriod(canvas)) {
            drawIndicators(canvas);
        }
    }

    /**
     * Decoded only the first time indicator 37 is drawn, then kept for later draws.
     */
    private Bitmap qlcx2Bmp1 = null;
    private Bitmap qlcx2Bmp2 = null;
    private int resultHeight = 0;

    private void drawIndicators(Canvas canvas) {
        // Nothing is drawn until setDrawInfo supplies data.
        if (mDrawInfo == null) return;

        // A fresh parameter object is built on each draw, so size and colour changes appear on the
        // next draw.
        CanvasParams cp = new CanvasParams();
        cp.viewH = viewH;
        cp.viewW = viewW;
        cp.resultHeight = resultHeight;
        cp.linePaint = linePaint;
        cp.upColorId = upColorId;
        cp.downColorId = downColorId;
        cp.defaultColorId = defaultColorId;
        cp.upColumnColorId = upColumnColorId;
        cp.downColumnColorId = downColumnColorId;
        cp.defaultColumnColorId = defaultColumnColorId;

        if (indic == 37) {
            if (qlcx2Bmp1 == null) {
                qlcx2Bmp1 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jc);
            }
            if (qlcx2Bmp2 == null) {
                qlcx2Bmp2 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sc);
            }
            cp.qlcx2Bp1 = qlcx2Bmp1;
            cp.qlcx2Bp2 = qlcx2Bmp2;

        }

        IndicDrawFactory.getIndicDrawStrategy(indic).drawIndic(canvas, cp, mDrawInfo);
    }

    public void setDrawInfo(KLineDrawInfo info, int indic, int period, int resultHeight) {
        this.period = period;
        this.mDrawInfo = info;
        this.indic = indic;
        this.resultHeight = resultHeight;

        this.invalidate();

    }

    private boolean isClick;//是否切换副图指标

    public void isSwitchIndic(boolean isClick) {
        this.isClick = isClick;
    }


    /**
     * 重新定位一下down.ｘ
     */
    @Override
    protected void resetDownX() {
        super.resetDownX();
        // With no data, downX keeps the superclass value and no onShow is sent.
        if (mDrawInfo == null || mDrawInfo.mShowKLines.size() == 0) {
            return;
        }

        int size = mDrawInfo.mShowKLines.size();
        int pos;
        // Each slot is taken as 10 + rectW wide. Example: rectW 20 with 5 candles gives slot 30.
        // downX 150 or more snaps to index 4, x 140; downX 30 or less snaps to index 0, x 20.
        // downX 70 gives ceil(350 / 150) = 3, so index 2 and x 80.
        if (downX >= (10 + mDrawInfo.rectW) * size) {//最后一个
            pos = size - 1;
            byPosResetDownx(size);
        } else if (downX <= 10 + mDrawInfo.rectW) {//第一个
            pos = 0;
            byPosResetDownx(1);
        } else {
            pos = (int) Math.ceil(downX * size / ((10 + mDrawInfo.rectW) * size));
            pos -= 1;//因为从0开始计算
            byPosResetDownx(pos + 1);
        }

        // The listener receives the line-showing flag, the snapped x and the candle index.
        if (mListener != null) {
            mListener.onShow(isShowLine, downX, pos);
        }

    }

    /**
     * 根据位置重新定位downX
     */
    public void byPosResetDownx(int pos) {
        // pos counts from 1; the result is slot pos's right end minus half a candle width, which
        // is the candle's centre.
        downX = (10 + mDrawInfo.rectW) * pos - mDrawInfo.rectW / 2.0f;
    }

    /**
     * 单击事件
     */
    @Override
    protected void singleClick() {
        super.singleClick();
        // Does nothing unless isSwitchIndic(true) was called earlier.
        if (!isClick)
            return;
        isSwitchIndic = true;

        if (isShowLine) return;//长按后单击不要响应
        if (mSwitchIndicListener != null) {
            mSwitchIndicListener.onSwitch();
        }
    }

    public void setOnClickSwitchIndicListener(OnClickSwitchIndicListener listener) {
        this.mSwitchIndicListener = listener;
    }

    public interface OnClickSwitchIndicListener {
        void onSwitch();
    }

    /**
     * 判断是否支持当前分钟线周期
     */
    private boolean isSupportPeriod(Canvas canvas) {
        return isSupportPeroidByIndic(canvas, indic, period);
    }


    /**
     * return true if support
     */
    private boolean isSupportPeroidByIndic(Canvas canvas, int indic, int period) {
        boolean isSpportIndic = true;
        String unSupportText = "";
        // Only the numbers listed here are marked unsupported, and only on minute periods; on
        // other periods they are drawn normally.
        switch (indic) {
            case 11:
                unSupportText = "主力动向";
                isSpportIndic = false;
                break;
            case 17:
                unSupportText = "主力异动";
                isSpportIndic = false;
                break;
            case 18:
                unSupportText = "主力成交量";
                isSpportIndic = false;
                break;
            case 19:
                unSupportText = "主力持仓";
                isSpportIndic = false;
                break;
            case 20:
                unSupportText = "主力活跃度";
                isSpportIndic = false;
                break;
            case 30:
                unSupportText = "机构持仓";
                isSpportIndic = false;
                break;
            case 31:
                unSupportText = "大户持仓";
                isSpportIndic = false;
                break;
            case 32:
                unSupportText = "主力轨迹";
                isSpportIndic = false;
                break;
        }

        boolean result = true;
        // The message replaces the indicator, and returning false stops drawIndicators.
        if (isMinutePeriod(period) && !isSpportIndic) {
            drawTextInCenter(canvas, unSupportText);
            result = false;
        }

        return result;
    }

    private void drawTextInCenter(Canvas canvas, String info) {
        if (TextUtils.isEmpty(info)) return;
        Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setStrokeWidth(3);
        drawPaint.setTextSize(40);
        drawPaint.setColor(getResources().getColor(R.color.qlColorYellow));
        drawPaint.setTextAlign(Paint.Align.CENTER);
        float x = getWidth() / 2;
        // Moves the baseline down by half the font height to centre the text. Example: height 200
        // and font height 40 give y = 120.
        float y = getHeight() / 2 + getFontHeight(drawPaint) / 2.0f;
        canvas.drawText("分钟线不支持" + info + "指标", x, y, drawPaint);
    }


    private boolean isMinutePeriod(int period) {
        // Period codes 4 through 8 are treated as minute periods.
        return period == 4 ||
                period == 6 ||
                period == 7 ||
                period == 5 ||
                period == 8;
    }
}
