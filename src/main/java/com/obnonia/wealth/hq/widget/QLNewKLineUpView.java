/*
 * Renders the price pane of a candlestick chart on a TrendGridChart: candles, moving-average or
 * Bollinger lines, or one of several indicator overlays chosen by an integer code. setDrawInfo
 * stores the shared mDrawInfo and the code, then invalidates. onChildDraw runs drawIndic, which
 * dispatches on curIndic, and then drawCoordinates writes the price labels. Several overlay
 * routines rewrite mDrawInfo.maxX/minX before the candles are drawn, so the vertical scale used by
 * candles and labels depends on the indicator. Every slot is rectW wide with a 10-pixel gap before
 * it, and taps snap downX to a candle centre.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.hq.chart.indic.CanvasParams;
import com.obnonia.wealth.hq.chart.indic.CommonDrawUtils;
import com.obnonia.wealth.hq.chart.indic.IndicCalcUtils;
import com.obnonia.wealth.hq.chart.indic.LINE_INFO;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

public class QLNewKLineUpView extends TrendGridChart {

    private static final String TAG = KLineUpView.class.getSimpleName();

    private OnWidthChangedListener mWidthChangedListener = null;
    /**
     * Resolved once in init from the current skin; the MA5/10/20 polylines use these stored
     * values, not a fresh skin lookup.
     */
    private int ma5ColorId, ma10ColorId, ma20ColorId;
    private Paint linePaint;
    /**
     * Indicator code read by drawIndic. The codes handled are 6, 12, 15, 16, 17, 26, 27 and 33;
     * any other value draws no series, only the price labels. The default 12 draws candles plus
     * the three MA lines.
     */
    private int curIndic = 12;
    private QLNewKLineDownView.OnClickSwitchIndicListener mSwitchIndicListener;
    /**
     * Price scale passed to NumConverter.Long2Decimal for the axis labels; it stays 2 unless
     * setStockData supplies a positive priceTimes.
     */
    private int priceTime = 2;

    /**
     * Gate for singleClick's indicator-switch callback, set through isSwitchIndic.
     */
    private boolean isClick = false;

    public QLNewKLineUpView(Context context) {
        super(context);
        init();
    }

    public QLNewKLineUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this after super, so the base-class grid fields already exist when it
     * overrides them.
     */
    private void init() {
        // Three inner latitude lines also fix the label count in drawCoordinates at five: max,
        // three interior values, min.
        DEFAULT_LATITUDE_NUM = 3;
        DEFAULT_LOGITUDE_NUM = 0;
        ma5ColorId = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
        ma10ColorId = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        ma20ColorId = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);

        // linePaint is shared by the candle, zone, SAR and curve drawers, and each drawer changes
        // its colour and style per element. Any drawer must therefore set every attribute it
        // relies on.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(NORML_LINE_WIDTH);

        setBtmRectVisiblity(true);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        QlgLog.i(TAG, "onSizeChanged--->w:" + w + "oldw:" + oldw);
        QlgLog.i(TAG, "onSizeChanged--->viewW:" + viewW);
        // viewW is assigned after the logs, so the log above prints whatever viewW held before
        // this call. The listener always receives the new width.
        viewW = w;
        if (mWidthChangedListener != null) {
            mWidthChangedListener.onChanged(viewW);
        }

    }

    /**
     * The indicator is drawn before the labels so the text lands on top. The order also matters
     * because drawIndic may rewrite maxX/minX, which drawCoordinates then reads. Any exception
     * while drawing is logged and swallowed here instead of escaping the draw pass.
     */
    @Override
    protected void onChildDraw(Canvas mCanvas) {
        try {
            drawIndic(mCanvas);
            drawCoordinates(mCanvas);
        } catch (Exception e) {
            QlgLog.e(TAG, e.toString());
        }
    }

    /**
     * Writes the price labels at the left edge (x = 6), one per horizontal grid line, from maxX at
     * the top to minX at the bottom. A maxX of 0 is treated as "no range yet" and nothing is
     * written.
     */
    private void drawCoordinates(Canvas canvas) {
        if (mDrawInfo == null || mDrawInfo.maxX == 0) {
            return;
        }
        Paint XPaint = new Paint();//标签画笔
        XPaint.setTextSize(getResources().getDimension(R.dimen.font_normal));
        XPaint.setAntiAlias(true);
        XPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextYestady));
        List<Long> latitudePrice = new ArrayList<>();

        latitudePrice.add(mDrawInfo.maxX);
        // Interior labels split the range evenly with long arithmetic, e.g. maxX 1000 and minX 600
        // give 400; with 3 inner lines the steps are 400*1/4 = 100, 200 and 300, producing labels
        // 1000, 900, 800, 700, then 600.
        long longPrice = (mDrawInfo.maxX - mDrawInfo.minX);
        for (int i = 1; i <= DEFAULT_LATITUDE_NUM; i++) {
            latitudePrice.add(mDrawInfo.maxX - (longPrice * i / (DEFAULT_LATITUDE_NUM + 1)));
        }

        latitudePrice.add(mDrawInfo.minX);
        int i = 0;
        for (Long llong : latitudePrice) {
            String price;
            price = NumConverter.Long2Decimal(llong, priceTime, StockUtils.getStockPointDot(mStockInfo));
            float y = 0;
            // The first label sits one font height down so it fits under the top edge. The last
            // sits on the bottom grid line with text above it. Interior labels sit half a font
            // height below their grid line.
            if (i == 0) {
                y = getFontHeight(XPaint);
            } else if (i == DEFAULT_LATITUDE_NUM + 1) {
                y = latitudeSpacing * i;
            } else {
                y = latitudeSpacing * i + (getFontHeight(XPaint) / 2);
            }
            canvas.drawText(price, 6, y, XPaint);
            i++;
        }
    }

    /**
     * Supplies the decimal-point count for the labels and the bottom price box text in
     * setDrawInfo.
     */
    private StockInfo mStockInfo;

    public void setStockData(StockInfo mStockInfo) {
        // A non-positive priceTimes keeps the current scale. A null argument throws here, before
        // the field is stored.
        priceTime = (mStockInfo.priceTimes > 0 ? (int) mStockInfo.priceTimes : priceTime);
        this.mStockInfo = mStockInfo;
    }

    /**
     * Draws each visible candle, mapping maxX to y = 0 and minX to y = viewH. With viewH 300, maxX
     * 1000 and minX 400, value_pixel_y is 0.5, so a close of 900 lands at y = 50. Hollow up bodies
     * are first filled with the main background colour. This is the variant called by the
     * indicator overlays.
     */
    private void drawKLine(Canvas canvas, List<Point> bList, List<Point> sList) {

        if (mDrawInfo == null || mDrawInfo.mShowKLines == null || mDrawInfo.mShowKLines.size() == 0) {
            return;
        }

        QlgLog.i(TAG, "drawKLine--->num：" + mDrawInfo.mShowKLines.size());
        long spaceValue = mDrawInfo.maxX - mDrawInfo.minX;
        float value_pixel_y = ((float) viewH) / spaceValue;
        float top;// 上边(坐标)
        float btm;// 下边(坐标)
        int color = upColumnColorId;
        // color carries the previous candle's colour. A flat candle that repeats the prior close
        // reuses that direction through it.
        int k = 0;
        for (KLineInfo kLineInfo : mDrawInfo.mShowKLines) {
            boolean isUp = true;
            // Rising candle: the body runs from close at the top to open at the bottom, outlined
            // in the up colour.
            if (kLineInfo.open < kLineInfo.close) {// 空心向上
                linePaint.setColor(upColumnColorId);
                linePaint.setStyle(Paint.Style.STROKE);
                top = (mDrawInfo.maxX - kLineInfo.close) * value_pixel_y;
                btm = (mDrawInfo.maxX - kLineInfo.open) * value_pixel_y;
                color = upColumnColorId;
            } else if (kLineInfo.open == kLineInfo.close) {// 空心向上、向下
                if (k > 0) {
                    KLineInfo pKLineInfo = mDrawInfo.mShowKLines.get(k - 1);
                    if (kLineInfo.close == pKLineInfo.close) {
                        if (color == upColumnColorId) {
                            isUp = true;
                        } else {
                            isUp = false;
                        }
                    } else {
                        isUp = kLineInfo.close > pKLineInfo.close;
                    }
                }

                linePaint.setColor(isUp ? upColumnColorId : downColumnColorId);
                linePaint.setStyle(isUp ? Paint.Style.STROKE : Paint.Style.FILL);

                top = (mDrawInfo.maxX - kLineInfo.close) * value_pixel_y;
                btm = (mDrawInfo.maxX - kLineInfo.open) * value_pixel_y;
                color = isUp ? upColumnColorId : downColumnColorId;
            } else {// 实心向下
                linePaint.setColor(downColumnColorId);
                linePaint.setStyle(Paint.Style.FILL);
                top = (mDrawInfo.maxX - kLineInfo.open) * value_pixel_y;
                btm = (mDrawInfo.maxX - kLineInfo.close) * value_pixel_y;
                color = downColumnColorId;
                isUp = false;
            }

            // Slot k starts after k + 1 gaps of 10px. With rectW 8 and k = 2, left = 16 + 30 = 46
            // and right = 3 * 18 = 54, so right_k is always left_k + rectW.
            float left_k = (mDrawInfo.rectW * k) + (10 * (k + 1));
            float right_k = (10 + mDrawInfo.rectW) * (k + 1);

            QlgLog.i(TAG, "TOP:" + top + " BTM:" + btm);

            // Flat candles, and bodies 2px or less tall, collapse to one horizontal line at the
            // close/open level.
            if (kLineInfo.open == kLineInfo.close || (Math.abs(btm - top) <= 2)) { // 画线(通常发生在价格持平)
                canvas.drawLine(left_k, top, right_k, top, linePaint);
            } else {// 画面
                // The background fill hides the grid and any zone or curve drawn earlier inside
                // the hollow body. The paint is then switched back to the up-colour outline, so
                // the wicks below use that colour too.
                if (isUp) {// 空心烛：先用背景色填充
                    linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));// 画面
                    linePaint.setStyle(Paint.Style.FILL);// 画面
                    canvas.drawRect(left_k, top, right_k, btm, linePaint);// 画面

                    linePaint.setColor(upColumnColorId);
                    linePaint.setStyle(Paint.Style.STROKE);
                }
                canvas.drawRect(left_k, top, right_k, btm, linePaint);
            }
            // Wick x is the body centre: right_k minus half the body width.
            float x = right_k - mDrawInfo.rectW / 2;// 线的X坐标

            float top_line = (mDrawInfo.maxX - kLineInfo.high) * value_pixel_y;// 上影线
            float btm_line = (mDrawInfo.maxX - kLineInfo.low) * value_pixel_y;// 下影线

            // The upper wick runs from high to the body top and the lower one from the body bottom
            // to low, both with linePaint as the body left it.
            canvas.drawLine(x, top_line, x, top, linePaint);
            canvas.drawLine(x, btm, right_k - mDrawInfo.rectW / 2, btm_line, linePaint);
            k++;
        }

    }

    /**
     * Candle drawer used by codes 12 and 6. Its geometry matches the three-argument version, but
     * hollow bodies get no background fill. It also draws buy/sell marker bitmaps selected by each
     * candle's bspState.
     */
    private void drawKLine(Canvas canvas) {

        if (mDrawInfo == null || mDrawInfo.mShowKLines.size() == 0) {
            return;
        }
        // Both marker bitmaps are decoded from resources on every call, that is, on every frame
        // drawn for code 12 or 6.
        Bitmap bitmapl = BitmapFactory.decodeResource(getResources(), R.mipmap.bsp_l);
        Bitmap bitmapr = BitmapFactory.decodeResource(getResources(), R.mipmap.bsp_r);
        Paint paint = new Paint();
        QlgLog.i(TAG, "drawKLine--->num：" + mDrawInfo.mShowKLines.size());
        long spaceValue = mDrawInfo.maxX - mDrawInfo.minX;
        float value_pixel_y = ((float) viewH) / spaceValue;
        float top;// 上边(坐标)
        float btm;// 下边(坐标)
        int color = upColumnColorId;
        int k = 0;
        for (KLineInfo kLineInfo : mDrawInfo.mShowKLines) {
            if (kLineInfo.open < kLineInfo.close) {// 空心向上
                linePaint.setColor(upColumnColorId);
                linePaint.setStyle(Paint.Style.STROKE);
                top = (mDrawInfo.maxX - kLineInfo.close) * value_pixel_y;
                btm = (mDrawInfo.maxX - kLineInfo.open) * value_pixel_y;
                color = upColumnColorId;
            } else if (kLineInfo.open == kLineInfo.close) {// 空心向上、向下
                boolean isUp = true;
                if (k > 0) {
                    KLineInfo pKLineInfo = mDrawInfo.mShowKLines.get(k - 1);
                    if (kLineInfo.close == pKLineInfo.close) {
                        if (color == upColumnColorId) {
                            isUp = true;
                        } else {
                            isUp = false;
                        }
                    } else {
                        isUp = kLineInfo.close > pKLineInfo.close;
                    }
                }

                linePaint.setColor(isUp ? upColumnColorId : downColumnColorId);
                linePaint.setStyle(isUp ? Paint.Style.STROKE : Paint.Style.FILL);

                top = value_pixel_y * (mDrawInfo.maxX - kLineInfo.close);
                btm = (mDrawInfo.maxX - kLineInfo.open) * value_pixel_y;
                color = isUp ? upColumnColorId : downColumnColorId;
            } else {// 实心向下
                linePaint.setColor(downColumnColorId);
                linePaint.setStyle(Paint.Style.FILL);
                top = value_pixel_y * (mDrawInfo.maxX - kLineInfo.open);
                btm = (mDrawInfo.maxX - kLineInfo.close) * value_pixel_y;
                color = downColumnColorId;
            }

            float left_k = (mDrawInfo.rectW * k) + (10 * (k + 1));
            float right_k = (10 + mDrawInfo.rectW) * (k + 1);

            QlgLog.i(TAG, "TOP:" + top + " BTM:" + btm);

            if (kLineInfo.open == kLineInfo.close || (Math.abs(btm - top) <= 2)) { // 画线(通常发生在价格持平)
                canvas.drawLine(left_k, top, right_k, top, linePaint);
            } else {// 画面
                canvas.drawRect(left_k, top, right_k, btm, linePaint);// 画面
            }
            float x = right_k - mDrawInfo.rectW / 2;// 线的X坐标

            float top_line = (mDrawInfo.maxX - kLineInfo.high) * value_pixel_y;// 上影线
            float btm_line = (mDrawInfo.maxX - kLineInfo.low) * value_pixel_y;// 下影线

            canvas.drawLine(x, top_line, x, top, linePaint);
            canvas.drawLine(x, btm, right_k - mDrawInfo.rectW / 2, btm_line, linePaint);
            // bspState 1 puts the bsp_r bitmap with its top at the low (below the candle).
            // bspState 2 puts bsp_l with its bottom at the high (above it). Other states draw no
            // marker.
            if (kLineInfo.bspState == 1) {
                canvas.drawBitmap(bitmapr, x - bitmapl.getWidth() / 2, btm_line, paint);
            } else if (kLineInfo.bspState == 2) {
                canvas.drawBitmap(bitmapl, x - bitmapr.getWidth() / 2, top_line - bitmapr.getHeight(), paint);
            }

            k++;
        }

    }

  /**
   * Only one code can match, so at most one branch runs. The overlay routines (15, 17, 27, 33, 16,
   * 26) draw their own candles after or before their overlay. Codes 12 and 6 draw candles here
   * followed by lines.
   */
  private void drawIndic(Canvas mCanvas) {
        if (mDrawInfo == null) {
            return;
        }
        if (curIndic == 15) {
            drawHJJTLine(mCanvas, mDrawInfo.mHJJTInfo, R.color.qlColorIndexOrange, mDrawInfo.maxKX, mDrawInfo.minKX);
        }
        if (curIndic == 17) {
            DrawZLYD(mCanvas);
        }

        if (curIndic == 27) {
            DrawQLTYX(mCanvas);
        }
        if (curIndic == 33) {//SAR
            DrawSAR(mCanvas);
        }

        if (curIndic == 16) {
            DrawHLT(mCanvas);
        }
        if (curIndic == 26) {
            DrawCJHLT(mCanvas);
        }

        if (curIndic == 12) {
            drawKLine(mCanvas);
            drawMA5Line(mCanvas);
            drawMA10Line(mCanvas);
            drawMA20Line(mCanvas);
        } else if (curIndic == 6) {
            // Without bollInfo, code 6 returns before drawing even the candles, leaving the pane
            // with labels only.
            if (mDrawInfo.bollInfo == null) {
                return;
            }
            drawKLine(mCanvas);
            // The three Bollinger lists are drawn in orange, gray and yellow, all scaled against
            // the current maxX/minX.
            drawBOLLLine(mCanvas, mDrawInfo.bollInfo.mBollList,
                    R.color.qlColorIndexOrange, mDrawInfo.maxX, mDrawInfo.minX);
            drawBOLLLine(mCanvas, mDrawInfo.bollInfo.mUBollList,
                    R.color.qlColorIndexGray, mDrawInfo.maxX, mDrawInfo.minX);
            drawBOLLLine(mCanvas, mDrawInfo.bollInfo.mDBollList,
                    R.color.qlColorIndexYellow, mDrawInfo.maxX, mDrawInfo.minX);
        }

    }

    private void DrawGradientRect(Canvas canvas, Rect rcDraw, int clrBegin, int clrEnd,
                                  boolean bVertical) {
        short szeR1 = IndicCalcUtils.GetRValue(clrBegin);
        short szeG1 = IndicCalcUtils.GetGValue(clrBegin);
        short szeB1 = IndicCalcUtils.GetBValue(clrBegin);
        short szeR2 = IndicCalcUtils.GetRValue(clrEnd);
        short szeG2 = IndicCalcUtils.GetGValue(clrEnd);
        short szeB2 = IndicCalcUtils.GetBValue(clrEnd);
        int nAllSpan = 0;
        if (bVertical)
            nAllSpan = rcDraw.height();
        else
            nAllSpan = rcDraw.width();

        if (nAllSpan == 0)
            return;

        double dbeR = (szeR2 - szeR1) / (float) nAllSpan;
        double dbeG = (szeG2 - szeG1) / (float) nAllSpan;
        double dbeB = (szeB2 - szeB1) / (float) nAllSpan;

        linePaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < nAllSpan; i++) {
            linePaint.setARGB(80, (short) (szeR1 + (short) (dbeR * i)), (short) (szeG1 + (short) (dbeG * i)),
                    (short) (szeB1 + (short) (dbeB * i)));
            if (bVertical)
                canvas.drawRect(rcDraw.left, rcDraw.top + i, rcDraw.right, rcDraw.top + i, linePaint);
            else
                canvas.drawLine(rcDraw.left + i, rcDraw.top, rcDraw.left + i, rcDraw.bottom, linePaint);
        }
    }

    /**
     * Draws the high and low zones from rows 0 and 3 of mResultList, where a value of 0 or less
     * means no level in that slot, and draws the candles on top last. Without data it draws only
     * the candles, using the existing maxX/minX.
     */
    private void drawHJJTLine(Canvas mCanvas, qlHJJTInfo mHJJTInfo,
                              int linecolor, float maxKX, float minKX) {
        List<Point> bList = new ArrayList<>();
        List<Point> sList = new ArrayList<>();
        if (mHJJTInfo == null || mHJJTInfo.mResultList == null || mHJJTInfo.mResultLength <= 0) {
            drawKLine(mCanvas, bList, sList);
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        paint.setColor(SkinManager.getInstance().getColor(linecolor));

        long startT = System.currentTimeMillis();
        Path mPath = new Path();

        float realPixel = viewH;
        float maxy = maxKX;
        float miny = minKX;
        // pixel_y comes from the candle range before any widening, and is used only to size the
        // 20-pixel margin below.
        float pixel_y = realPixel / (maxy - miny);

        int nKpts = mHJJTInfo.mShowNum;
        int i = 0;
        // The loop covers nKpts + 1 slots, stopping at mResultLength. It widens the range so that
        // every positive high/low level fits on screen.
        for (i = 0; i <= nKpts; i++) {
            if (mHJJTInfo.mStartPos + i >= mHJJTInfo.mResultLength)
                break;

            if (mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i] > 0) {
                maxy = (float) Math.max(maxy, mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i]);
                miny = (float) Math.min(miny, mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i]);
            }
            if (mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i] > 0) {
                maxy = (float) Math.max(maxy, mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i]);
                miny = (float) Math.min(miny, mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i]);
            }

        }

        // The 20px margin is converted to price units: viewH 300 with maxKX 1000 and minKX 700
        // gives pixel_y 1. A highest level of 1050 then yields maxX 1070. Labels and candles use
        // the widened range.
        mDrawInfo.maxX = (long) (maxy + 20 / pixel_y);
        mDrawInfo.minX = (long) (miny - 20 / pixel_y);

        long spaceValue = mDrawInfo.maxX - mDrawInfo.minX;
        float value_pixel_y = ((float) viewH) / spaceValue;
        //画高位和低位
        Rect GradientRect = new Rect();
        for (i = 0; i <= nKpts; i++) {
            if (mHJJTInfo.mStartPos + i >= mHJJTInfo.mResultLength)
                break;

            long yValue;
            //高位
            if (mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i] > 0) {
                yValue = (long) ((mDrawInfo.maxX - mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i]) * value_pixel_y);
                // Zone columns cover the whole slot, gap included: they start at rectW*i + 10*i
                // and stop one pixel before the next slot. With rectW 8 and i = 2 that is 36 to
                // 53.
                float left_line;
                if (i < nKpts - 1) {
                    left_line = (mDrawInfo.rectW * i) + (10 * i);
                } else {
                    left_line = (mDrawInfo.rectW * i) + (10 * i);
                }
                float right_line = left_line + mDrawInfo.rectW + 10 - 1;
                linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorHjjtBg2));
                linePaint.setStyle(Paint.Style.FILL);

                // The high zone is shaded from the top of the pane down to 3px above the level.
                mCanvas.drawRect(left_line, 0, right_line, yValue - 3, linePaint);
            }
            //低位
            if (mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i] > 0) {
                yValue = (long) ((mDrawInfo.maxX - mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i]) * value_pixel_y);
                float left_line;
                if (i < nKpts - 1) {
                    left_line = (mDrawInfo.rectW * i) + (10 * i);
                } else {
                    left_line = (mDrawInfo.rectW * i) + (10 * i);
                }
                float right_line = left_line + mDrawInfo.rectW + 10 - 1;
                // This equals viewH up to float rounding, so the low zone reaches the bottom edge.
                float btm_line = (long) ((mDrawInfo.maxX - mDrawInfo.minX) * value_pixel_y);
                linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorHjjtBg1));
                linePaint.setStyle(Paint.Style.FILL);
                // The low zone runs from 3px below the level down to the bottom.
                mCanvas.drawRect(left_line, yValue + 3, right_line, btm_line, linePaint);

            }
        }

        //画线
        //高位线
        Paint paintLine2 = new Paint();
        paintLine2.setAntiAlias(true);
        paintLine2.setStyle(Paint.Style.STROKE);
        paintLine2.setStrokeWidth(NORML_LINE_WIDTH);
        paintLine2.setColor(SkinManager.getInstance().getColor(R.color.qlColorHjjtLine2));
        //低位线
        Paint paintLine1 = new Paint();
        paintLine1.setAntiAlias(true);
        paintLine1.setStyle(Paint.Style.STROKE);
        paintLine1.setStrokeWidth(NORML_LINE_WIDTH);
        paintLine1.setColor(SkinManager.getInstance().getColor(R.color.qlColorHjjtLine1));
        // Lines sit lineSpace pixels outside the level, just beyond the 3px edge of the shaded
        // zones.
        int lineSpace = 3;
        for (i = 0; i < nKpts + 1; i++) {
            if (mHJJTInfo.mStartPos + i >= mHJJTInfo.mResultLength)
                break;

            long yValue;
            //高位线
            if (mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i] > 0) {
                yValue = (long) ((mDrawInfo.maxX - mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i]) * value_pixel_y);
                //绘制横线
                for (int ij = 0; ij < lineSpace; ij++) {
                    float left_k;
                    float right_k;
                    if (i < (nKpts + 1) - 1) {
                        left_k = (mDrawInfo.rectW * i) + (10 * i);
                        right_k = left_k + mDrawInfo.rectW + 10;
                    } else {
                        left_k = (mDrawInfo.rectW * i) + (10 * i);
                        right_k = left_k + mDrawInfo.rectW + 10;
                    }
                    if (ij == 0)
                        mCanvas.drawLine(left_k, yValue - lineSpace - ij, right_k, yValue - lineSpace - ij, paintLine2);
                }

                //前一个位置值非正时
                if ((mHJJTInfo.mStartPos + i) - 1 >= 0) {
                    if (mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i - 1] <= 0) {
                        //绘制横线
                        for (int ij = 0; ij < lineSpace - 1; ij++) {
                            float left_k;
                            float right_k;
                            if (i < (nKpts + 1) - 1) {
                                left_k = (mDrawInfo.rectW * i) + (10 * i);
                                right_k = left_k + mDrawInfo.rectW + 10;
                            } else {
                                left_k = (mDrawInfo.rectW * i) + (10 * i);
                                right_k = left_k + mDrawInfo.rectW + 10;
                            }
                            float y = yValue - lineSpace - ij;
                            mCanvas.drawLine(left_k, y, right_k, y, paintLine2);
                        }
                    }
                }

                //绘制竖线
                float y1 = 0;
                if (i < (nKpts + 1) - 1) {
                    float left_line = (mDrawInfo.rectW * i) + (10 * i);

                    float right_line = left_line + mDrawInfo.rectW + 10;
                    if (mHJJTInfo.mStartPos + i + 1 < mHJJTInfo.mResultLength
                            && mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i + 1] > 0) {
                        y1 = (long) ((mDrawInfo.maxX - mHJJTInfo.mResultList[0][mHJJTInfo.mStartPos + i + 1]) * value_pixel_y);
                        if (y1 > yValue)
                            y1 = y1 - 2;
                        else if (y1 < yValue)
                            y1 = y1 - 4;
                        else
                            y1 = yValue - lineSpace;

                        mCanvas.drawLine(right_line + 1, yValue - (lineSpace + 1), right_line + 1, y1, paintLine2);

                    }
                }
            }
            //低位线
            if (mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i] > 0) {
                // Mirror of the high line below the low level: horizontal step at +3px, a thicker
                // start after a non-positive entry, and connectors ending 2px or 4px below the
                // next level.
                yValue = (long) ((mDrawInfo.maxX - mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i]) * value_pixel_y);
                //绘制横线
                for (int ij = 0; ij < lineSpace; ij++) {
                    float left_k;
                    float right_k;
                    if (i < (nKpts + 1) - 1) {
                        left_k = (mDrawInfo.rectW * i) + (10 * i);
                        right_k = left_k + mDrawInfo.rectW + 10;
                    } else {
                        left_k = (mDrawInfo.rectW * i) + (10 * i);
                        right_k = left_k + mDrawInfo.rectW + 10;
                    }
                    if (ij == 0)
                        mCanvas.drawLine(left_k, yValue + lineSpace + ij, right_k, yValue + lineSpace + ij, paintLine1);
                }
                //前一个位置值非正时
                if ((mHJJTInfo.mStartPos + i) - 1 >= 0) {
                    if (mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i - 1] <= 0) {
                        //绘制横线
                        for (int ij = 0; ij < lineSpace - 1; ij++) {
                            float left_k;
                            float right_k;
                            if (i < (nKpts + 1) - 1) {
                                left_k = (mDrawInfo.rectW * i) + (10 * i);
                                right_k = left_k + mDrawInfo.rectW + 10 - 1;
                            } else {
                                left_k = (mDrawInfo.rectW * i) + (10 * i);
                                right_k = left_k + mDrawInfo.rectW + 10 - 1;
                            }
                            float y = yValue + lineSpace + ij;
                            mCanvas.drawLine(left_k, y, right_k, y, paintLine1);
                        }
                    }
                }
                //绘制竖线
                float y1 = 0;
                if (i < (nKpts + 1) - 1) {
                    float left_line = (mDrawInfo.rectW * i) + (10 * i);
                    float right_line = left_line + mDrawInfo.rectW + 10;

                    if (mHJJTInfo.mStartPos + i + 1 < mHJJTInfo.mResultLength
                            && mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i + 1] > 0) {
                        y1 = (long) ((mDrawInfo.maxX - mHJJTInfo.mResultList[3][mHJJTInfo.mStartPos + i + 1]) * value_pixel_y);
                        if (y1 > yValue)
                            y1 = y1 + 2;
                        else if (y1 < yValue)
                            y1 = y1 + 4;
                        else
                            y1 = yValue + lineSpace;

                        mCanvas.drawLine(right_line + 1, (yValue + lineSpace + 1), right_line + 1, y1, paintLine1);
                    }
                }

            }
        }
        long endT = System.currentTimeMillis();
        endT = System.currentTimeMillis();
        // Candles go last so they cover the zones and step lines.
        drawKLine(mCanvas, bList, sList);
        endT = System.currentTimeMillis();
    }

    /**
     * Shades a band around each candle where the ZLYD rows flag a signal, then draws the candles
     * and the three MA lines. Rows 8, 9, 10 and 12 select the in-colour. Rows 11 and 13 select the
     * out-colour, and win when both groups fire.
     */
    private void DrawZLYD(Canvas mCanvas) {
        List<Point> bList = new ArrayList<>();
        List<Point> sList = new ArrayList<>();
        if (mDrawInfo == null)
            return;
        qlHJJTInfo mZLYDInfo = mDrawInfo.mZLYDInfo;
        if (mZLYDInfo == null || mZLYDInfo.mResultList == null || mZLYDInfo.mResultLength <= 0) {
            drawKLine(mCanvas, bList, sList);
            return;
        }
        double maxy = mDrawInfo.maxKX;
        double miny = mDrawInfo.minKX;
        double dvaluey = maxy - miny;
        // xpixel scales with the candle range maxKX - minKX, while the band positions below are
        // measured from mDrawInfo.maxX.
        double pixel_y = viewH;
        double xpixel = pixel_y / dvaluey;
        int nWidth = (int) mDrawInfo.rectW;

        double[] up = mDrawInfo.mZLYDInfo.mResultList[8];
        double[] dn = mDrawInfo.mZLYDInfo.mResultList[9];
        double[] goup1 = mDrawInfo.mZLYDInfo.mResultList[10];
        double[] godn1 = mDrawInfo.mZLYDInfo.mResultList[11];
        double[] goup2 = mDrawInfo.mZLYDInfo.mResultList[12];
        double[] godn2 = mDrawInfo.mZLYDInfo.mResultList[13];

        // px follows the candle left edges: 10, then 10 + nWidth + 10, and so on.
        int px = 10;
        int nShowCnt = mDrawInfo.mZLYDInfo.mShowNum;
        linePaint.setStyle(Paint.Style.FILL);
        int i;
        for (i = 0; i < nShowCnt; i++) {
            if (mZLYDInfo.mStartPos + i >= mZLYDInfo.mResultLength)
                break;
            boolean bDraw = false;
            int top, btm;
            if (up[mDrawInfo.mZLYDInfo.mStartPos + i] > 0 ||
                    dn[mDrawInfo.mZLYDInfo.mStartPos + i] > 0 ||
                    goup1[mDrawInfo.mZLYDInfo.mStartPos + i] > 0 ||
                    goup2[mDrawInfo.mZLYDInfo.mStartPos + i] > 0) {
                bDraw = true;
                linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorZlydInBg));

            }
            if (godn1[mDrawInfo.mZLYDInfo.mStartPos + i] > 0 || godn2[mDrawInfo.mZLYDInfo.mStartPos + i] > 0) {
                bDraw = true;
                linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorZlydOutBg));
            }

            if (bDraw) {
                // Shading stops at the first flagged slot past the visible candles, since there is
                // no high/low to centre it on.
                if (mDrawInfo.mShowKLines == null || i >= mDrawInfo.mShowKLines.size()) {
                    break;
                }
                // The band is centred on (high + low) / 2 and extends 20% of the candle range on
                // each side. With maxKX 1100, minKX 900, maxX 1100 and viewH 400, xpixel is 2. A
                // midpoint of 1030 then gives top (1100 - 1030 - 40) * 2 = 60 and bottom 220, both
                // clamped to [0, viewH].
                double centryValue = (mDrawInfo.mShowKLines.get(i).high + mDrawInfo.mShowKLines.get(i).low) / 2;
                double beginValue = mDrawInfo.maxX - centryValue - dvaluey * 0.2;
                double endValue = mDrawInfo.maxX - centryValue + dvaluey * 0.2;

                top = (int) (beginValue * xpixel);
                btm = (int) (endValue * xpixel);
                if (top > viewH) top = viewH;
                if (top < 0) top = 0;
                if (btm > viewH) btm = viewH;
                if (btm < 0) btm = 0;
                mCanvas.drawRect(px, top, px + nWidth, btm, linePaint);
            }
            px = 10 + nWidth + px;
        }
        drawKLine(mCanvas, bList, sList);
        drawMA5Line(mCanvas);
        drawMA10Line(mCanvas);
        drawMA20Line(mCanvas);
    }


    /**
     * Draws the HLT curves through CommonDrawUtils.DrawCurve and then the candles. The candles are
     * scaled to the HLT range once the curves are done.
     */
    private void DrawHLT(Canvas mCanvas) {
        List<Point> bList = new ArrayList<>();
        List<Point> sList = new ArrayList<>();
        if (mDrawInfo == null)
            return;
        qlHJJTInfo mHLTInfo = mDrawInfo.mHLTInfo;
        if (mHLTInfo == null || mHLTInfo.mResultList == null || mHLTInfo.mResultLength <= 0) {
            drawKLine(mCanvas, bList, sList);
            return;
        }

        // Rows and colours share index i, so this 12-entry table bounds mRltCount at 12. Rows 0
        // and 1 are skipped by the loop, so their colours are not used.
        int backgroundColor[] = {
                SkinManager.getInstance().getColor(R.color.qlColorKlineMa5),//ma5线
                SkinManager.getInstance().getColor(R.color.qlColorIndexYellow),//ma10线
                SkinManager.getInstance().getColor(R.color.qlColorKlineMa20),//ma20线
                SkinManager.getInstance().getColor(R.color.qlColorIndexGreen),//绿
                SkinManager.getInstance().getColor(R.color.qlColorIndexOrange),//橙色
                SkinManager.getInstance().getColor(R.color.qlColorIndexPurple),//紫色
                SkinManager.getInstance().getColor(R.color.qlColorIndexBlue),//蓝色
                SkinManager.getInstance().getColor(R.color.qlColorIndexGray),//灰色
                SkinManager.getInstance().getColor(R.color.qlColorIndexBluegreen),//蓝绿色
                SkinManager.getInstance().getColor(R.color.qlColorIndexRed),//红色
                SkinManager.getInstance().getColor(R.color.qlColorIndexRoseate),//淡粉
                SkinManager.getInstance().getColor(R.color.qlColorIndexIndigo),//靛蓝
        };

        LINE_INFO hltstyle = new LINE_INFO();
        hltstyle.fWidth = NORML_LINE_WIDTH;
        // The range is widened in the stored HLT info itself, so it already covers the candle
        // range on the next draw.
        mDrawInfo.mHLTInfo.mMax = Math.max(mDrawInfo.mHLTInfo.mMax, mDrawInfo.maxKX);
        mDrawInfo.mHLTInfo.mMin = Math.min(mDrawInfo.mHLTInfo.mMin, mDrawInfo.minKX);
        CanvasParams mCanvasParams = new CanvasParams();
        mCanvasParams.viewH = viewH;

        for (int i = 2; i < mDrawInfo.mHLTInfo.mRltCount; i++) {
            hltstyle.dwFillColor = backgroundColor[i];
            hltstyle.fWidth = NORML_LINE_WIDTH;
            CommonDrawUtils.DrawCurve(mCanvas, mCanvasParams, mDrawInfo, mDrawInfo.mHLTInfo,
                    mDrawInfo.mHLTInfo.mResultList[i], hltstyle, 0);
        }

        // maxX/minX are replaced only after the curves are drawn. The candles below and the axis
        // labels then use the HLT range, truncated to long.
        mDrawInfo.maxX = (long) mDrawInfo.mHLTInfo.mMax;
        mDrawInfo.minX = (long) mDrawInfo.mHLTInfo.mMin;

        //画出K线图
        drawKLine(mCanvas, bList, sList);
    }


    /**
     * Draws one CJHLT row as a polyline through the candle centres. A segment uses StyleCur[0]
     * when the value rises or holds and StyleCur[1] when it falls. Only the call with posindex 4
     * also paints column backgrounds from rows 2 and 3.
     */
    protected void DrawCJHLTCurve(Canvas mCanvas, qlHJJTInfo mCJHLTInfo, int posindex,
                                  double Values[], LINE_INFO StyleCur[]) {
        if (Values == null || mCJHLTInfo == null || StyleCur == null)
            return;
        double[] kz = mCJHLTInfo.mResultList[2];
        double[] xc = mCJHLTInfo.mResultList[3];
        Paint paint = new Paint();//线画笔
        paint.setColor(StyleCur[0].dwFillColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(StyleCur[0].fWidth);
        Paint paint1 = new Paint();//线画笔
        paint1.setColor(StyleCur[1].dwFillColor);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(StyleCur[1].fWidth);

        Paint paint2 = new Paint();
        paint2.setColor(SkinManager.getInstance().getColor(R.color.CjhltDszqBg));
        paint2.setStyle(Paint.Style.FILL);
        paint2.setStrokeWidth(1);

        Paint paint3 = new Paint();
        paint3.setColor(SkinManager.getInstance().getColor(R.color.CjhltDxhbBg));
        paint3.setStyle(Paint.Style.FILL);
        paint3.setStrokeWidth(1);

        int xpos;
        int ypos;
        double dbmax = mCJHLTInfo.mMax;
        double dbmin = mCJHLTInfo.mMin;
        double dbdis = dbmax - dbmin;
        double yvaluepix = viewH;
        //Y轴单位象素值
        double wavex = yvaluepix / dbdis;
        int nWidth = (int) mDrawInfo.rectW;
        // The first point sits at the centre of slot 0 (half the truncated width plus the 10px
        // gap) and each step adds nWidth + 10.
        xpos = nWidth / 2 + 10;
        ypos = viewH;
        Path mPath = new Path();
        // 该画笔会替换当前视图的线画笔
        linePaint = paint;
        int i;
        int k = 0;
        int bFirst = 0;
        int lastxpos = 0;
        int lastypos = 0;
        for (i = mCJHLTInfo.mStartPos; i < mCJHLTInfo.mStartPos + mCJHLTInfo.mShowNum; i++) {
            if (i >= mCJHLTInfo.mResultLength)
                break;
            //画背景色
            if (posindex == 4) {
                float left_k = (mDrawInfo.rectW * k) + (10 * (k + 1));
                float right_k = (10 + mDrawInfo.rectW) * (k + 1);
                float y_bottom = viewH;
                // A row-2 value of exactly 1 shades the full column in one colour, otherwise a
                // row-3 value of 1 shades it in the other. Row 2 wins when both are set.
                if (kz != null && IndicCalcUtils.IsValid(kz[i]) && kz[i] == 1) {
                    mCanvas.drawRect(left_k, 0, right_k, y_bottom, paint2);
                } else if (xc != null && IndicCalcUtils.IsValid(xc[i]) && xc[i] == 1) {
                    mCanvas.drawRect(left_k, 0, right_k, y_bottom, paint3);
                }
            }
            boolean bDraw = IndicCalcUtils.IsValid(Values[i]);
            if (bDraw) {
                // Near-zero values are written back into the caller's array as 0, so the result
                // data changes on the first draw.
                if (IndicCalcUtils.IsSmallFloat(Values[i]))
                    Values[i] = 0;

                double dbvalue = dbmax - Values[i];
                ypos = (int) (dbvalue * wavex);
                if (ypos > viewH) ypos = viewH;
                if (ypos < 0) ypos = 0;
            }

            // A segment needs both this entry and the previous array entry to be valid, so an
            // invalid entry leaves a gap. The first valid entry only sets bFirst.
            if (i > 0 && bFirst > 0 && bDraw) {
                if (IndicCalcUtils.IsValid(Values[i - 1]) && IndicCalcUtils.IsValid(Values[i])) {
                    if (Values[i] >= Values[i - 1]) {
                        linePaint = paint;
                    } else if (Values[i] < Values[i - 1]) {
                        linePaint = paint1;
                    }
                    mCanvas.drawLine(lastxpos, lastypos, xpos, ypos, linePaint);
                }

            } else if (bFirst == 0 && i >= 0 && bDraw) {
                bFirst = 1;
            }

            // The previous position advances every slot, valid or not. ypos keeps its last valid
            // value across invalid entries.
            lastxpos = xpos;
            lastypos = ypos;
            xpos = xpos + nWidth + 10;
            k++;
        }
    }


    //成交活筹
    private void DrawCJHLT(Canvas mCanvas) {
        List<Point> bList = new ArrayList<Point>();
        List<Point> sList = new ArrayList<Point>();
        if (mDrawInfo == null)
            return;
        qlHJJTInfo mCJHLTInfo = mDrawInfo.mCJHLTInfo;
        if (mCJHLTInfo == null || mCJHLTInfo.mResultList == null || mCJHLTInfo.mResultLength <= 0) {
            drawKLine(mCanvas, bList, sList);
            return;
        }

        mDrawInfo.maxX = (long) mDrawInfo.mCJHLTInfo.mMax;
        mDrawInfo.minX = (long) mDrawInfo.mCJHLTInfo.mMin;

        LINE_INFO hltstyle[] = new LINE_INFO[2];
        for (int i = 0; i < 2; i++) {
            hltstyle[i] = new LINE_INFO();
            hltstyle[i].fWidth = NORML_LINE_WIDTH;
        }
        hltstyle[0].dwFillColor = SkinManager.getInstance().getColor(R.color.CjhltS1);
        hltstyle[1].dwFillColor = SkinManager.getInstance().getColor(R.color.CjhltS2);

        int i;
        // Only the first call here (row 4) paints the column backgrounds, so they sit under every
        // curve.
        for (i = 4; i < 10; i++) {
            DrawCJHLTCurve(mCanvas, mCJHLTInfo, i, mCJHLTInfo.mResultList[i], hltstyle);
        }

        hltstyle[0].dwFillColor = SkinManager.getInstance().getColor(R.color.CjhltL1);
        hltstyle[1].dwFillColor = SkinManager.getInstance().getColor(R.color.CjhltL2);
        for (i = 10; i < 16; i++) {
            DrawCJHLTCurve(mCanvas, mCJHLTInfo, i, mCJHLTInfo.mResultList[i], hltstyle);
        }

        //画出K线图
        drawKLine(mCanvas, bList, sList);
    }

    //画k线图
    private void DrawBLine(Canvas mCanvas) {

        if (mDrawInfo == null || mDrawInfo.mShowKLines == null || mDrawInfo.mShowKLines.size() == 0) {
            return;
        }

        QlgLog.i(TAG, "drawBLine--->num：" + mDrawInfo.mShowKLines.size());
        long spaceValue = mDrawInfo.maxX - mDrawInfo.minX;
        float value_pixel_y = ((float) viewH) / spaceValue;
        float top;// 收盘价(坐标)
        float btm;// 开盘价(坐标)
        int color = upColumnColorId;
        int k = 0;
        for (KLineInfo kLineInfo : mDrawInfo.mShowKLines) {
            if (kLineInfo.open < kLineInfo.close) {// 上涨
                linePaint.setColor(upColumnColorId);
                top = (mDrawInfo.maxX - kLineInfo.close) * value_pixel_y;
                btm = (mDrawInfo.maxX - kLineInfo.open) * value_pixel_y;
                color = upColumnColorId;
            } else if (kLineInfo.open == kLineInfo.close) {// 持平
                boolean isUp = true;
                if (k > 0) {
                    KLineInfo pKLineInfo = mDrawInfo.mShowKLines.get(k - 1);
                    if (kLineInfo.close == pKLineInfo.close) {
                        if (color == upColumnColorId) {
                            isUp = true;
                        } else {
                            isUp = false;
                        }
                    } else {
                        isUp = kLineInfo.close > pKLineInfo.close;
                    }
                }

                linePaint.setColor(isUp ? upColumnColorId : downColumnColorId);

                top = (mDrawInfo.maxX - kLineInfo.close) * value_pixel_y;
                btm = (mDrawInfo.maxX - kLineInfo.open) * value_pixel_y;

                color = isUp ? upColumnColorId : downColumnColorId;
            } else {// 下跌
                linePaint.setColor(downColumnColorId);
                // For falling bars btm is still the open and top the close, so the open tick is
                // always on the left.
                btm = (mDrawInfo.maxX - kLineInfo.open) * value_pixel_y;
                top = (mDrawInfo.maxX - kLineInfo.close) * value_pixel_y;

                color = downColumnColorId;
            }

            float left_k = (mDrawInfo.rectW * k) + (10 * (k + 1));
            float right_k = (10 + mDrawInfo.rectW) * (k + 1);

            float x = right_k - mDrawInfo.rectW / 2;// 线的X坐标


            float top_line = (mDrawInfo.maxX - kLineInfo.high) * value_pixel_y;// 上影线
            float btm_line = (mDrawInfo.maxX - kLineInfo.low) * value_pixel_y;// 下影线

            mCanvas.drawLine(x, top_line, x, btm_line, linePaint);

            mCanvas.drawLine(left_k, btm, x, btm, linePaint);
            mCanvas.drawLine(x, top, right_k, top, linePaint);

            k++;
        }
    }


    /**
     * Draws bars with the current range first, then widens maxX/minX to cover the SAR values as
     * well. The SAR dots therefore use the widened scale while the bars use the earlier one.
     */
    private void DrawSAR(Canvas mCanvas) {
        if (mDrawInfo == null)
            return;
        qlHJJTInfo mSARInfo = mDrawInfo.mSARInfo;
        //画k线图
        DrawBLine(mCanvas);
        if (mSARInfo == null || mSARInfo.mResultList == null || mSARInfo.mResultLength <= 0) {
            return;
        }
        if (mDrawInfo.mShowKLines == null || mDrawInfo.mShowKLines.size() == 0)
            return;

        mDrawInfo.maxX = (int) Math.max(mSARInfo.mMax, mDrawInfo.maxKX);
        mDrawInfo.minX = (int) Math.min(mSARInfo.mMin, mDrawInfo.minKX);

        double maxy = mDrawInfo.maxX;
        double miny = mDrawInfo.minX;
        double dvaluey = maxy - miny;
        double pixel_y = viewH;
        double xpixel = pixel_y / dvaluey;
        int nWidth = (int) mDrawInfo.rectW;
        int px = 10;
        int yPos = viewH;

        int kxIndex = 0;

        //从开始的DisplayPos位置进行绘制
        int r = Math.max(2, nWidth / 2);
        double[] SarValues = mSARInfo.mResultList[0];
        Paint paint = new Paint();
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
        paint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.FILL);
        int i;
        int end = mSARInfo.mStartPos + mSARInfo.mShowNum;
        // Each index advances one slot, so kxIndex pairs result index i with visible candle
        // kxIndex. px starts at the slot's left edge, and the loop ends once px passes viewW.
        for (i = mSARInfo.mStartPos; i < end; i++) {
            if (i >= mSARInfo.mResultLength)
                break;
            boolean bDraw = false;
            if (IndicCalcUtils.IsValid(SarValues[i])) {
                bDraw = true;
                yPos = (int) ((maxy - SarValues[i]) * xpixel);
            }

            // Y is clamped to [r, viewH - r] so the whole dot stays inside the pane. An invalid
            // value keeps the previous yPos but draws nothing.
            if (yPos > viewH - r) yPos = viewH - r;
            if (yPos < r) yPos = r;

            if (i > 0 && bDraw) {
                double closeValue = mDrawInfo.mShowKLines.get(kxIndex).close;
                // The last result index is coloured against the previous candle's close rather
                // than its own.
                if (i == mSARInfo.mResultLength - 1) {
                    closeValue = mDrawInfo.mShowKLines.get(kxIndex - 1).close;
                }
                // A close at or above the SAR value gets the up colour, otherwise the down colour.
                if (closeValue >= SarValues[i]) {
                    linePaint.setColor(SkinManager.getInstance().getColor(R.color.SarUp));
                } else {
                    linePaint.setColor(SkinManager.getInstance().getColor(R.color.SarDown));
                }
                mCanvas.drawCircle(px, yPos, r, linePaint);

            }
            px = 10 + nWidth + px;
            if (px > viewW) break;
            kxIndex++;
        }
    }

    /**
     * Draws two QLTYX lines from rows 3 and 1 between neighbouring candle centres, then the
     * candles. The range is widened to cover both the indicator and the candles, plus a 20-pixel
     * margin.
     */
    private void DrawQLTYX(Canvas mCanvas) {
        List<Point> bList = new ArrayList<>();
        List<Point> sList = new ArrayList<>();
        if (mDrawInfo == null)
            return;
        qlHJJTInfo mQLTYXInfo = mDrawInfo.mQLTYXInfo;
        if (mQLTYXInfo == null || mQLTYXInfo.mResultList == null || mQLTYXInfo.mResultLength <= 0) {
            drawKLine(mCanvas, bList, sList);
            return;
        }

        mDrawInfo.maxX = (int) Math.max(mQLTYXInfo.mMax, mDrawInfo.maxKX);
        mDrawInfo.minX = (int) Math.min(mQLTYXInfo.mMin, mDrawInfo.minKX);
        //为了上下留出空间，上下各留20个象素
        double dvaluey = (double) (mDrawInfo.maxX - mDrawInfo.minX);
        double pixel_y = viewH;
        double xpixel = pixel_y / dvaluey;
        // The 20px margin in price units: maxX 1100, minX 900 and viewH 400 give xpixel 2, so
        // lFixY is 10. The range becomes 1110 to 890, and xpixel is recomputed as 400 / 220.
        double lFixY = 20 / xpixel;

        mDrawInfo.maxX = (int) (mDrawInfo.maxX + lFixY);
        mDrawInfo.minX = (int) (mDrawInfo.minX - lFixY);

        double dbMax = mDrawInfo.maxX;
        dvaluey = (double) (mDrawInfo.maxX - mDrawInfo.minX);
        xpixel = pixel_y / dvaluey;

        int nShowCnt = mQLTYXInfo.mShowNum;

        double[] fYlLine = mDrawInfo.mQLTYXInfo.mResultList[0];
        double[] fYcLine = mDrawInfo.mQLTYXInfo.mResultList[1];
        double[] fZlLine = mDrawInfo.mQLTYXInfo.mResultList[3];
        double[] fZcLine = mDrawInfo.mQLTYXInfo.mResultList[4];

        linePaint.setStrokeWidth(TREND_LINE_WIDTH);
        linePaint.setStyle(Paint.Style.STROKE);
        Paint ftP = new Paint();
        ftP.setStyle(Paint.Style.FILL);
        ftP.setStrokeWidth(NORML_LINE_WIDTH);
        Path mPath = new Path();
        if (IndicCalcUtils.IsValid(fZcLine[mQLTYXInfo.mStartPos]) ||
                IndicCalcUtils.IsValid(fYcLine[mQLTYXInfo.mStartPos])) {
            int i = mQLTYXInfo.mStartPos;
            while (i >= 0) {
                if (IndicCalcUtils.IsValid(fZcLine[i]) &&
                        IndicCalcUtils.IsValid(fYcLine[i])) {
                    i--;
                    continue;
                }
                break;
            }
        }

        mPath = new Path();
        int k = 0;
        int i;
        int end = mQLTYXInfo.mStartPos + mQLTYXInfo.mShowNum;
        // k < nShowCnt - 1 keeps the i + 1 lookup on a shown slot. Only segments whose two ends
        // are both valid and positive are drawn.
        for (i = mQLTYXInfo.mStartPos; i < end; i++) {
            if (i >= mQLTYXInfo.mResultLength)
                break;
            float left_k = mDrawInfo.rectW * k + 10 * (k + 1);

            if (k < nShowCnt - 1 && IndicCalcUtils.IsValid(fZcLine[i])) {
                if (IndicCalcUtils.IsValid(fZcLine[i + 1]) &&
                        fZcLine[i] > 0 && fZcLine[i + 1] > 0) {
                    linePaint.setColor(SkinManager.getInstance().getColor(R.color.TyxYlLine));
                    // x0 is the centre of this slot and x1 the centre of the next one, one rectW +
                    // 10 further. Both y values are clamped to [0, viewH].
                    float x0 = left_k + mDrawInfo.rectW / 2;
                    float x1 = x0 + mDrawInfo.rectW + 10;
                    double dbValue = dbMax - fZcLine[i];
                    float y0 = (int) (dbValue * xpixel);
                    y0 = y0 > viewH ? viewH : y0;
                    y0 = y0 < 0 ? 0 : y0;
                    dbValue = dbMax - fZcLine[i + 1];
                    float y1 = (int) (dbValue * xpixel);
                    y1 = y1 > viewH ? viewH : y1;
                    y1 = y1 < 0 ? 0 : y1;
                    mCanvas.drawLine(x0, y0, x1, y1, linePaint);
                }
            }

            if (k < nShowCnt - 1 && IndicCalcUtils.IsValid(fYcLine[i])) {
                if (IndicCalcUtils.IsValid(fYcLine[i + 1]) &&
                        fYcLine[i] > 0 && fYcLine[i + 1] > 0) {
                    linePaint.setColor(SkinManager.getInstance().getColor(R.color.TyxZcLine));
                    float x0 = left_k + mDrawInfo.rectW / 2;
                    float x1 = x0 + mDrawInfo.rectW + 10;
                    double dbValue = dbMax - fYcLine[i];
                    float y0 = (int) (dbValue * xpixel);
                    y0 = y0 > viewH ? viewH : y0;
                    y0 = y0 < 0 ? 0 : y0;
                    dbValue = dbMax - fYcLine[i + 1];
                    float y1 = (int) (dbValue * xpixel);
                    y1 = y1 > viewH ? viewH : y1;
                    y1 = y1 < 0 ? 0 : y1;
                    mCanvas.drawLine(x0, y0, x1, y1, linePaint);
                }
            }

            k++;
        }
        //上下背景
        ftP.setColor(SkinManager.getInstance().getColor(R.color.TyxZcBg));
        //画K线图
        drawKLine(mCanvas, bList, sList);
        // The width is restored only after the candles, so the candles in this branch are drawn
        // with TREND_LINE_WIDTH.
        linePaint.setStrokeWidth(NORML_LINE_WIDTH);
    }

    private void drawMA5Line(Canvas canvas) {
        // The list is dereferenced without a null check, unlike drawMALine's own check.
        if (mDrawInfo == null || mDrawInfo.MA5List.size() == 0) {
            return;
        }
        drawMALine(canvas, mDrawInfo.MA5List, ma5ColorId);
    }


    private void drawMA10Line(Canvas canvas) {
        if (mDrawInfo == null || mDrawInfo.MA10List.size() == 0) {
            return;
        }
        drawMALine(canvas, mDrawInfo.MA10List, ma10ColorId);
    }


    private void drawMA20Line(Canvas canvas) {
        if (mDrawInfo == null || mDrawInfo.MA20List.size() == 0) {
            return;
        }
        drawMALine(canvas, mDrawInfo.MA20List, ma20ColorId);
    }

    /**
     * Builds one path through the MA values at candle centres and strokes it with rounded joins.
     */
    private void drawMALine(Canvas canvas, List<MA> maList, int lineColor) {

        if (maList == null || maList.size() == 0) {
            return;
        }
        Paint paint = new Paint();// 线画笔
        PathEffect mEffect = new CornerPathEffect(2);
        paint.setPathEffect(mEffect);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        paint.setColor(lineColor);
        Path mPath = new Path();
        boolean isStart = true;
        float left_k;// 画线的起始点
        float mValueY;// value 对应y坐标
        int k = 0;

        long spaceValue = mDrawInfo.maxX - mDrawInfo.minX;
        float value_pixel_y = ((float) viewH) / spaceValue;

        for (MA ma : maList) {
            // The centre of slot k: rectW 8 and k = 0 give 8 + 10 - 4 = 14, the middle of the body
            // at 10–18.
            left_k = (mDrawInfo.rectW * (k + 1)) + (10 * (k + 1)) - (mDrawInfo.rectW / 2);
            mValueY = (float) ((mDrawInfo.maxX - ma.value) * value_pixel_y);
            // k advances before any skip, so a hidden point still uses up its slot and the x
            // positions stay aligned with the candles.
            k++;
            // Hidden or out-of-range points are skipped. The next drawn point still joins the last
            // one with a line unless it carries isDisConnect.
            if (!ma.isShow || ma.value < mDrawInfo.minX || ma.value > mDrawInfo.maxX) {
                continue;
            }

            if (isStart) {
                isStart = false;

                mPath.moveTo(left_k, mValueY);
            } else {
                if (ma.isDisConnect) {
                    mPath.moveTo(left_k, mValueY);
                } else {
                    mPath.lineTo(left_k, mValueY);
                }
            }
        }
        canvas.drawPath(mPath, paint);
    }

    /**
     * Walks the list from last to first, so the path starts at the rightmost point. The first
     * value below 0.01 met on the way ends the walk, leaving everything to its left undrawn.
     */
    private void drawBOLLLine(Canvas mCanvas, List<Float> boll, int lineColor,
                              float maxy, float miny) {
        if (boll == null || boll.size() == 0) {
            return;
        }

        Paint paint = new Paint();// 线画笔
        PathEffect mEffect = new CornerPathEffect(2);
        paint.setPathEffect(mEffect);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        paint.setColor(SkinManager.getInstance().getColor(lineColor));

        Path mPath = new Path();
        float left_k;// 画线的起始点
        float mValueY;// value 对应y坐标
        int k;

        float value_pixel_y = viewH / (maxy - miny);
        for (k = boll.size() - 1; k >= 0; k--) {
            left_k = (mDrawInfo.rectW * (k + 1)) + (10 * (k + 1)) - (mDrawInfo.rectW / 2);
            Float f = boll.get(k);
            if (f < 0.01) {//异常的数字
                break;
            }
            // The scale comes from maxy - miny while the offset uses mDrawInfo.maxX; the callers
            // pass maxX/minX, so both agree.
            mValueY = (mDrawInfo.maxX - f) * value_pixel_y;
            // Points at or beyond an edge are pulled 2px inward, not clamped: -1 becomes 1, and
            // viewH + 5 becomes viewH + 3.
            if (mValueY <= 0) {
                mValueY = mValueY + 2;
            } else if (mValueY >= viewH) {
                mValueY = mValueY - 2;
            }

            if (k == boll.size() - 1) {
                mPath.moveTo(left_k, mValueY);
            } else {
                mPath.lineTo(left_k, mValueY);
            }
        }
        mCanvas.drawPath(mPath, paint);
    }

    public int getKLineWidth() {
        // Reports the view width minus 2px.
        return viewW - 2;
    }

    /**
     * Call setStockData first for the bottom price box to be filled. A null drawInfo throws at the
     * log line.
     */
    public void setDrawInfo(KLineDrawInfo drawInfo, int curIndic) {
        super.mDrawInfo = drawInfo;
        this.curIndic = curIndic;
        if (mStockInfo != null) {
            setBtmPriceRectText(drawInfo, mStockInfo);
        }
        QlgLog.i(TAG, "downX:" + downX + " size:" + super.mDrawInfo.mShowKLines.size());
        // While the crosshair is shown, its position is re-snapped to the new candle set before
        // the redraw.
        if (isShowLine) {
            resetDownX();
        }
        invalidate();
    }

    /**
     * Snaps downX to a candle centre and reports the candle index. Touches past the last slot pick
     * the last candle, and touches within the first slot pick candle 0.
     */
    @Override
    protected void resetDownX() {
        super.resetDownX();

        int k = 0; // 当前第k个点
        if (mDrawInfo == null || mDrawInfo.mShowKLines.size() == 0) {
            return;
        }

        int count = mDrawInfo.mShowKLines.size();
        if (downX >= ((count) * (mDrawInfo.rectW + 10))) {
            k = count - 1;
            byPosResetDownx(count);
        } else if (downX <= (mDrawInfo.rectW + 10)) {
            k = 0;
            byPosResetDownx(1);
        } else {
            // In between, the index is ceil(downX / (rectW + 10)) - 1. With rectW 8 and downX 50
            // that is ceil(2.78) - 1 = 2, and byPosResetDownx(3) moves downX to 54 - 4 = 50.
            k = (int) Math.ceil((downX * count)
                    / (count * (mDrawInfo.rectW + 10)));
            k = k - 1;

            byPosResetDownx(k + 1);
        }

        if (super.mListener != null) {
            mListener.onShow(isShowLine, downX, k);
        }
    }


    public void byPosResetDownx(int index) {
        // index is 1-based and gives the centre of candle index - 1; index 1 with rectW 8 yields
        // 14. Requires mDrawInfo to be set.
        downX = index * (mDrawInfo.rectW + 10) - (mDrawInfo.rectW / 2);
    }

    public void setOnWidthChangedListener(
            OnWidthChangedListener mWidthChangedListener) {
        this.mWidthChangedListener = mWidthChangedListener;
    }

    public interface OnWidthChangedListener {
        void onChanged(int w);
    }

    // 指标点击切换
    public void isSwitchIndic(boolean isClick) {
        // While false, singleClick does only the base-class handling.
        this.isClick = isClick;
    }


    @Override
    protected void singleClick() {
        // Base handling runs first. The switch is then flagged, but the listener fires only when
        // the crosshair line is hidden.
        super.singleClick();
        if (!isClick) {
            return;
        }
        isSwitchIndic = true;
        if (isShowLine) return;
        if (mSwitchIndicListener != null) {
            mSwitchIndicListener.onSwitch();
        }
    }

    /**
     * Takes the listener type declared in QLNewKLineDownView; the nested interface below is a
     * separate type and is not accepted here.
     */
    public void setOnClickSwitchIndicListener(QLNewKLineDownView.OnClickSwitchIndicListener mSwitchIndicListener) {
        this.mSwitchIndicListener = mSwitchIndicListener;
    }

    public interface OnClickSwitchIndicListener {
        void onSwitch();
    }
}
