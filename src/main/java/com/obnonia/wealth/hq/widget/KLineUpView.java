/*
 * Draws a candlestick chart over the TrendGridChart grid, with either MA5/MA10/MA20 or BOLL lines,
 * price labels on the left, a holding line and a box listing trades on the selected candle.
 * setDrawInfo stores the KLineDrawInfo that every drawing step reads: maxX/minX as the price range
 * mapped onto 0..viewH, rectW as body width and mShowKLines as the candles. It then snaps the
 * cursor, queries holdings when the trade login flag is set, and tags candles with matching
 * history deals before redrawing. Call setStockData first, or the bottom price text is skipped and
 * labels use the default scale. Candle i occupies x from (rectW+10)*i+10 to (rectW+10)*(i+1).
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.holdingstock.HoldingStockResp;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时行情的K线图
 */
public class KLineUpView extends TrendGridChart {

    private static final String TAG = "KLineUpView";

    private Paint linePaint;
    private Paint textPaint;
    /**
     * Shared input of every draw method and of resetDownX and calHoldY; null until setDrawInfo
     * runs.
     */
    private KLineDrawInfo mDrawInfo;
    private StockInfo mStockInfo;

    /**
     * These hold colour values already resolved by SkinManager, not resource ids, and go straight
     * into Paint.setColor.
     */
    private int ma5ColorId;
    private int ma10ColorId;
    private int ma20ColorId;
    private OnWidthChangedListener mWidthChangedListener = null;

    // 12: MA, 6: BOLL
    private int curIndic = 12;
    /**
     * Decimal scale passed to NumConverter.Long2Decimal for the left labels; stays 2 unless the
     * stock reports a positive priceTimes.
     */
    private int priceTime = 2;

    /**
     * Index into mShowKLines of the candle under the cursor, or -1 when there is none; set by
     * resetDownX and read by drawBuySellPriceRect.
     */
    private int mSelectIndex = -1;

    public KLineUpView(Context context) {
        super(context);
        init();
    }

    public KLineUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Three inner horizontal lines and no vertical ones; drawCoordinates relies on this count
        // to place five price labels.
        DEFAULT_LATITUDE_NUM = 3;
        DEFAULT_LOGITUDE_NUM = 0;
        ma5ColorId = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
        ma10ColorId = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        ma20ColorId = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(NORML_LINE_WIDTH);

        textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_normal));
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);

        Typeface fontFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        textPaint.setTypeface(fontFace);
        setBtmRectVisiblity(true);
    }

    /**
     * Stores the new width in viewW, which getKLineWidth and the deal box read, then reports it to
     * the width listener.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        QlgLog.i(TAG, "onSizeChanged--->w:" + w + "oldw:" + oldw);
        QlgLog.i(TAG, "onSizeChanged--->viewW:" + viewW);
        viewW = w;
        if (mWidthChangedListener != null) {
            mWidthChangedListener.onChanged(viewW);
        }
    }

    /**
     * Order matters: later steps paint over earlier ones, so labels, hold line and the deal box
     * stay on top of candles and indicator lines.
     */
    @Override
    protected void onChildDraw(Canvas canvas) {
        drawKLine(canvas);
        drawIndic(canvas);
        drawCoordinates(canvas);
        drawHoldLine(canvas);
        drawHoldText(canvas, textPaint);
        drawBuySellPriceRect(canvas);
    }

    /**
     * Labels run from maxX down to minX at each grid line; e.g. maxX 1000, minX 600 gives 1000,
     * 900, 800, 700, 600. A maxX of 0 means no range has been set yet.
     */
    private void drawCoordinates(Canvas canvas) {
        // 绘制左侧 当前显示的K线中的最高,最低价格
        if (mDrawInfo == null || mDrawInfo.maxX == 0) {
            return;
        }
        textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextYestady));
        List<Long> values = new ArrayList<Long>();
        values.add(mDrawInfo.maxX);// 第一个添加最大值,后面循环添加的中间及最小值
        long valueDelta = mDrawInfo.maxX - mDrawInfo.minX;
        for (int position = 1; position <= DEFAULT_LATITUDE_NUM; ++position) {
            // Multiplying before dividing keeps long truncation small: 400*3/4 gives 300 rather
            // than 0 from 3/4 first.
            long value = mDrawInfo.maxX - valueDelta * position / (DEFAULT_LATITUDE_NUM + 1);
            values.add(value);
        }
        values.add(mDrawInfo.minX);

        int index = 0;
        for (Long value : values) {
            float y = 0;
            // The top label sits one font height down so it is not clipped, middle ones are
            // centred on their line, and the last sits on the bottom line.
            if (index == 0) { // 第一个起始的高度为此字的高度
                y = getFontHeight(textPaint);
            } else if (index == DEFAULT_LATITUDE_NUM + 1) {
                y = latitudeSpacing * index; // 最后一个绘制在底部纬线处
            } else {
                y = latitudeSpacing * index + getFontHeight(textPaint) / 2;
            }
            String valueStr = NumConverter.Long2Decimal(value, priceTime, StockUtils.getStockPointDot(mStockInfo));
            canvas.drawText(valueStr, 6, y, textPaint);
            index++;
        }

    }

    /**
     * stockData must not be null; a priceTimes of zero or less keeps the previous scale.
     */
    public void setStockData(StockInfo stockData) {
        if (stockData.priceTimes > 0) {
            priceTime = (int) stockData.priceTimes;
        }
        mStockInfo = stockData;
    }

    /**
     * Price maps to y as (maxX - price) * viewH / (maxX - minX), so maxX is at the top edge; e.g.
     * viewH 300, range 600..1000, price 800 gives y 150.
     */
    private void drawKLine(Canvas canvas) {

        if (mDrawInfo == null || mDrawInfo.mShowKLines.size() == 0) {
            return;
        }
        Bitmap downBp = BitmapFactory.decodeResource(getResources(), R.mipmap.bsp_l);
        Bitmap topBp = BitmapFactory.decodeResource(getResources(), R.mipmap.bsp_r);
        initBuySell();
        QlgLog.i(TAG, "drawKLine--->num：" + mDrawInfo.mShowKLines.size());
        int index = 0;
        float unitH = mDrawInfo.maxX - mDrawInfo.minX;
        float unitRate = viewH / unitH;

        // Colour of the previous candle, kept so a flat candle whose close equals the previous
        // close repeats it.
        int lastColor = upColumnColorId;
        for (KLineInfo kLineInfo : mDrawInfo.mShowKLines) {
            int color;
            float top;
            float bottom;
            // A rising candle is drawn hollow in the up colour, its body spanning close (top) to
            // open.
            if (kLineInfo.open < kLineInfo.close) {
                // 阳线
                color = upColumnColorId;
                linePaint.setColor(color);
                linePaint.setStyle(Paint.Style.STROKE);
                top = (mDrawInfo.maxX - kLineInfo.close) * unitRate;
                bottom = (mDrawInfo.maxX - kLineInfo.open) * unitRate;
                lastColor = color;
            } else if (kLineInfo.open == kLineInfo.close) {
                // 当前价格与前一个K线相比, 平盘用阴线或者阳线来绘制
                boolean isUpColor = true;
                if (index > 0) {
                    KLineInfo preKLineInfo = mDrawInfo.mShowKLines.get(index - 1);
                    if (kLineInfo.close == preKLineInfo.close) {
                        isUpColor = lastColor == upColumnColorId ? true : false;
                    } else {
                        isUpColor = kLineInfo.close > preKLineInfo.close ? true : false;
                    }
                }
                color = isUpColor ? upColumnColorId : downColumnColorId;
                linePaint.setColor(color);
                linePaint.setStyle(isUpColor ? Paint.Style.STROKE : Paint.Style.FILL);
                top = (mDrawInfo.maxX - kLineInfo.close) * unitRate;
                bottom = (mDrawInfo.maxX - kLineInfo.open) * unitRate;
                lastColor = isUpColor ? upColumnColorId : downColumnColorId;
            } else {
                // 阴线
                color = downColumnColorId;
                linePaint.setColor(color);
                linePaint.setStyle(Paint.Style.FILL);
                top = (mDrawInfo.maxX - kLineInfo.open) * unitRate;
                bottom = (mDrawInfo.maxX - kLineInfo.close) * unitRate;
                lastColor = color;
            }

            // index is read before ++ on the left and after it on the right, so it advances once
            // per candle here; with rectW 20 the first body spans 10..30 and the second 40..60.
            float rectL = mDrawInfo.rectW * index + (10.0F * ++index);
            float rectR = (mDrawInfo.rectW + 10.0F) * index;
            float rectT = top;
            float rectB = bottom;

            QlgLog.i(TAG, "TOP:" + rectT + " BTM:" + rectB);
            // A flat candle or a body of 2 px or less becomes a horizontal line at rectT so it
            // stays visible.
            if (kLineInfo.open == kLineInfo.close || Math.abs(rectB - rectT) <= 2) {
                canvas.drawLine(rectL, rectT, rectR, rectT, linePaint);
            } else {
                canvas.drawRect(rectL, rectT, rectR, rectB, linePaint);
            }
            // 绘制上影线
            canvas.drawLine(rectR - mDrawInfo.rectW / 2, unitRate * (mDrawInfo.maxX - kLineInfo.high),
                    rectR - mDrawInfo.rectW / 2, rectT, linePaint);
            // 绘制下影线
            canvas.drawLine(rectR - mDrawInfo.rectW / 2, rectB, rectR - mDrawInfo.rectW / 2,
                    unitRate * (mDrawInfo.maxX - kLineInfo.low), linePaint);

            // The wicks and icons share this centre x, which equals (rectW+10)*(i+1) - rectW/2 for
            // candle i.
            float centerX = rectR - mDrawInfo.rectW / 2;
            float highY = unitRate * (mDrawInfo.maxX - kLineInfo.high);
            float lowY = unitRate * (mDrawInfo.maxX - kLineInfo.low);
            // bspState 2 puts the bsp_l bitmap just above the high; bspState 1 puts bsp_r just
            // below the low.
            if (kLineInfo.bspState == 2) {
                canvas.drawBitmap(downBp, centerX - downBp.getWidth() / 2, highY - downBp.getHeight(), btPaint);
            } else if (kLineInfo.bspState == 1) {
                canvas.drawBitmap(topBp, centerX - topBp.getWidth() / 2, lowY, btPaint);
            }

            // dealState is set by matchHistoryDeal (1 buy, 2 sell, 3 both), and its icon is pinned
            // 10 px from the top.
            if (kLineInfo.dealState == 1) {
                canvas.drawBitmap(buyBp, centerX - buyBp.getWidth() / 2, 10, btPaint);
            } else if (kLineInfo.dealState == 2) {
                canvas.drawBitmap(sellBp, centerX - sellBp.getWidth() / 2, 10, btPaint);
            } else if (kLineInfo.dealState == 3) {
                canvas.drawBitmap(tBp, centerX - tBp.getWidth() / 2, 10, btPaint);
            }

        }
    }

    /**
     * curIndic 12 draws the three MA lines and 6 draws the BOLL middle, upper and lower lists; any
     * other value draws nothing.
     */
    private void drawIndic(Canvas canvas) {
        if (mDrawInfo == null) {
            return;
        }
        if (curIndic == 12) {
            drawMA5Line(canvas);
            drawMA10Line(canvas);
            drawMA20Line(canvas);
        } else if (curIndic == 6) {
            if (mDrawInfo.bollInfo == null) {
                return;
            }
            drawBOLLLine(canvas, mDrawInfo.bollInfo.mBollList, R.color.qlColorIndexOrange, mDrawInfo.maxX,
                    mDrawInfo.minX);
            drawBOLLLine(canvas, mDrawInfo.bollInfo.mUBollList, R.color.qlColorIndexGray, mDrawInfo.maxX,
                    mDrawInfo.minX);
            drawBOLLLine(canvas, mDrawInfo.bollInfo.mDBollList, R.color.qlColorIndexYellow, mDrawInfo.maxX,
                    mDrawInfo.minX);
        }
    }

    private void drawMA5Line(Canvas canvas) {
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
     * Point n (1-based) sits at (rectW+10)*n - rectW/2, the centre of candle n. Hidden or
     * out-of-range points are skipped without breaking the path, so the line bridges them. A point
     * flagged isDisConnect starts a new segment.
     */
    private void drawMALine(Canvas canvas, List<MA> MAList, int colorId) {
        if (MAList == null || MAList.size() == 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setPathEffect(new CornerPathEffect(2));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        paint.setColor(colorId);

        Path path = new Path();
        long xWidth = mDrawInfo.maxX - mDrawInfo.minX;

        float yratio = viewH / (float) xWidth;

        int index = 0;
        boolean isFirst = true;
        for (MA maEntity : MAList) {
            // index is advanced before the skip check, so skipped points still keep later x values
            // aligned with their candles.
            float x = mDrawInfo.rectW * ++index + 10.0F * index - mDrawInfo.rectW / 2;
            float y = (float) (yratio * (mDrawInfo.maxX - maEntity.value));

            if (!(maEntity.isShow && maEntity.value >= mDrawInfo.minX && maEntity.value <= mDrawInfo.maxX)) {
                continue;
            }
            if (isFirst) {
                path.moveTo(x, y);
                isFirst = false;
            } else {
                if (maEntity.isDisConnect) {
                    path.moveTo(x, y);
                    continue;
                }
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Walks the list from last to first using the candle centre x. Unlike drawMALine, colorId here
     * is a resource id resolved through SkinManager.
     */
    private void drawBOLLLine(Canvas canvas, List<Float> MAList, int colorId, float maxX, float minX) {
        if (MAList == null || MAList.size() == 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setPathEffect(new CornerPathEffect(2));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        paint.setColor(SkinManager.getInstance().getColor(colorId));

        Path path = new Path();

        float yratio = viewH / (maxX - minX);

        int index;
        index = MAList.size() - 1;
        int begin = index;
        for (; index >= 0; --index) {
            float startX = mDrawInfo.rectW * (index + 1) + 10.0F * (index + 1) - mDrawInfo.rectW / 2;
            float startY = (mDrawInfo.maxX - MAList.get(index)) * yratio;
            float pointY;
            // A y at or beyond the top or bottom edge is pulled 2 px inward so the stroke is not
            // half cut off.
            if (startY <= 0) {
                pointY = startY + 2;
            } else if (startY >= viewH) {
                pointY = startY - 2;
            } else {
                pointY = startY;
            }
            if (index == begin) {
                path.moveTo(startX, pointY);
            } else {
                path.lineTo(startX, pointY);
            }
        }
        canvas.drawPath(path, paint);
    }

    public int getKLineWidth() {
        return viewW - 2;
    }

    /**
     * info must not be null, because its candle count is logged below. The cursor is re-snapped
     * only while the cross line is shown.
     */
    public void setDrawInfo(KLineDrawInfo info, int curIndic) {
        this.mDrawInfo = info;
        this.curIndic = curIndic;
        if (mStockInfo != null) {
            setBtmPriceRectText(info, mStockInfo);
        }
        QlgLog.i(TAG, "downX:" + downX + " size:" + mDrawInfo.mShowKLines.size());
        if (isShowLine) {
            resetDownX();
        }

        if (QlgHqApp.getInstance().gp_trade_loginstate) {
            queryHold(mStockInfo);
        }
        matchAllHistoryDeal();
        invalidate();
    }


    /**
     * Snaps the touch x to the centre of a candle. With rectW 20 and 10 candles (w 300), downX 95
     * gives ceil(95*10/300) = 4, so index 3 and downX 110. Positions past the last candle or
     * within the first slot clamp to it.
     */
    @Override
    protected void resetDownX() {
        super.resetDownX();
        if (mDrawInfo == null || mDrawInfo.mShowKLines.size() == 0) {
            mSelectIndex = -1;
            return;
        }

        int index = -1;
        int size = mDrawInfo.mShowKLines.size();
        int pos;
        float w = (mDrawInfo.rectW + 10.0F) * size;
        if (downX >= w) {
            index = size - 1;
            pos = size;
            byPosResetDownx(pos);
        } else if (downX <= mDrawInfo.rectW + 10.0F) {
            index = 0;
            pos = 1;
            byPosResetDownx(pos);
        } else {
            pos = (int) Math.ceil(downX * size / w);
            index = pos - 1;
            byPosResetDownx(pos);
        }

        mSelectIndex = index;
        if (mListener != null) {
            mListener.onShow(isShowLine, downX, index);
        }
    }

    /**
     * 根据指定的位置重置标线位置
     *
     * @param pos 数据的第pos个数据据
     */
    public void byPosResetDownx(int pos) {
        // pos is 1-based; pos 1 with rectW 20 gives 20, the centre of the first body.
        downX = (mDrawInfo.rectW + 10.0F) * pos - mDrawInfo.rectW / 2;
    }


    public void setOnWidthChangedListener(OnWidthChangedListener listener) {
        this.mWidthChangedListener = listener;
    }

    /**
     * Receives the new view width from onSizeChanged.
     */
    public interface OnWidthChangedListener {
        void onChanged(int width);
    }

    /**
     * Uses the same price-to-y mapping as the candles plus 2 px. A price outside minX..maxX sets
     * holdY to -1 instead of a coordinate.
     */
    @Override
    protected void calHoldY(float price) {
        super.calHoldY(price);
        if (price > mDrawInfo.maxX || price < mDrawInfo.minX) {
            holdY = -1;
        } else {
            holdY = viewH * (mDrawInfo.maxX - price) / (mDrawInfo.maxX - mDrawInfo.minX) + 2;
        }
    }


    /**
     * Tags deals only when kPeriod is 1; for other periods each candle keeps its existing
     * dealState and dealList.
     */
    private void matchAllHistoryDeal() {
        if (mDrawInfo == null || mDrawInfo.kPeriod != 1) {
            return;
        }

        for (KLineInfo kLineInfo : mDrawInfo.mShowKLines) {
            matchHistoryDeal(kLineInfo);
        }

    }

    /**
     * A deal matches when its hsCjDate string equals the candle time as text. hsTradeType 1 counts
     * as a buy and anything else as a sell. A buy on a candle already marked sell or both becomes
     * 3, otherwise 1, and sells mirror this. dealState is never cleared here, only dealList is.
     */
    private void matchHistoryDeal(KLineInfo kLineInfo) {
        if (historyDealList == null) {
            return;
        }
        QlgLog.d("kLineInfo.dealState:" + kLineInfo.dealState);
        kLineInfo.dealList.clear();
        for (HoldingStockResp holdingStockResp : historyDealList) {
            if (TextUtils.equals(holdingStockResp.hsCjDate, String.valueOf(kLineInfo.time))) {
                StockItemData data = new StockItemData();
                if (holdingStockResp.hsTradeType == 1) {
                    data.stockItem = "买:" + holdingStockResp.hsCbj;
                    data.colorId = upColorId;
                    if (kLineInfo.dealState == 0) {
                        kLineInfo.dealState = 1;
                    } else if (kLineInfo.dealState != 2 && kLineInfo.dealState != 3) {
                        kLineInfo.dealState = 1;
                    } else {
                        kLineInfo.dealState = 3;
                    }
                } else {
                    data.stockItem = "卖:" + holdingStockResp.hsCbj;
                    data.colorId = downColorId;

                    if (kLineInfo.dealState == 0) {
                        kLineInfo.dealState = 2;
                    } else if (kLineInfo.dealState != 1 && kLineInfo.dealState != 3) {
                        kLineInfo.dealState = 2;
                    } else {
                        kLineInfo.dealState = 3;
                    }
                }
                kLineInfo.dealList.add(data);
            }
        }

    }

    /**
     * Re-tags the candles after the base class refreshes the deal data, then redraws.
     */
    @Override
    protected void calcHistoryDealPoint() {
        super.calcHistoryDealPoint();
        matchAllHistoryDeal();
        invalidate();
    }

    /**
     * Draws a translucent box 200 px wide beside the cursor, flipped to the left when it would
     * pass viewW. It is four text lines tall from y 50 and lists at most three deals.
     */
    private void drawBuySellPriceRect(Canvas canvas) {
        if (!isShowLine || mSelectIndex == -1) {
            return;
        }

        KLineInfo kLineInfo = mDrawInfo.mShowKLines.get(mSelectIndex);
        if (kLineInfo.dealState == 0) {
            return;
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#dc7003"));
        textPaint.setAlpha(65);
        float textHeight = getFontHeight(textPaint);

        float left = downX + 2;
        float right = downX + 200;
        if (right > viewW) {
            right = downX - 2;
            left = downX - 200;
        }
        canvas.drawRect(left, 50, right, 50 + textHeight * 4, textPaint);

        int i = 0;
        for (StockItemData data : kLineInfo.dealList) {
            // The check runs before i++, so rows for i 0, 1 and 2 are drawn: three entries at
            // most.
            if (i > 2) {
                break;
            }
            i++;
            textPaint.setColor(data.colorId);
            canvas.drawText(data.stockItem, left + 10, 50 + i * textHeight + 20, textPaint);
        }

    }

}
