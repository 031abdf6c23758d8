/*
 * Draws an intraday price chart on the grid from TrendGridChart: the price line with a filled area
 * under it, the average line, price and percent axis labels, a cost line, and markers for the
 * user's own trades that day. Call setTrendData before loadTrendConstant, because
 * loadTrendConstant does nothing while mTrendData is null. loadTrendConstant builds the five axis
 * prices in upLeft, which every y mapping here divides by. In onChildDraw, drawLines writes each
 * point's pointX and pointY into its TrendInfo. The trade markers and the selected-trade box then
 * read those coordinates, so drawLines must run first.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.holdingstock.HoldingStockResp;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.utils.HqPledgedUtils;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NumConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TrendUpView extends TrendGridChart {
    private final static String TAG = TrendUpView.class.getSimpleName();

    /**
     * 分时的分钟数
     */
    private int minCount = 241;

    /**
     * 绘制分时线的画笔
     */
    private Paint linePaint;

    /**
     * 绘制分时线的填充画笔
     */
    private Paint fillPaint;

    /**
     * 价格倍数
     */
    private int priceTimes;

    private Paint textPaint;
    /**
     * 画分均线画笔
     */
    private Paint avgPaint;

    /**
     * 默认字体大小
     */
    private float defaluetTextSize;

    /**
     * 行情数据用的数据
     */
    private TrendData mTrendData;

    private StockInfo mStockInfo;

    /**
     * Five axis prices from top to bottom, built by loadTrendConstant. Index 0 and index 4 bound
     * the y range, and index 2 is the previous close.
     */
    private List<Long> upLeft;
    /**
     * Percent labels that run parallel to upLeft, each measured against upLeft.get(2).
     */
    private List<String> upRight;

    /**
     * X position just past the last drawn point, set by drawLines.
     */
    public float mNowCurX;

    private int yellowId;

    /**
     * 当前选中分时数据点
     */
    private int mSelectPointIndex = -1;

    private boolean isKCB = false;

    public TrendUpView(Context context) {
        super(context);
        init();
    }

    public TrendUpView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    /**
     * Sets the grid to three lines each way (drawXCoordinates expects exactly five labels) and
     * creates the text, price-line, average-line and fill paints. Colors for the line and fill are
     * set later, in loadTrendConstant.
     */
    private void init() {
        isKLineChild(false);
        DEFAULT_LATITUDE_NUM = 3;
        DEFAULT_LOGITUDE_NUM = 3;

        Resources resources = getResources();

        yellowId = SkinManager.getInstance().getColor(
                R.color.qlColorYellow);

        defaluetTextSize = resources.getDimension(R.dimen.font_normal);

        // 文本画笔
        textPaint = new TextPaint();
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(defaluetTextSize);
        textPaint.setAntiAlias(true);
        Typeface typeFace = Typeface.createFromAsset(getResources()
                .getAssets(), "fonts/digital.ttf");
        textPaint.setTypeface(typeFace);

        // 分时线画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(2);
        linePaint.setPathEffect(cornerPathEffect);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TREND_LINE_WIDTH);

        // 画均线画笔
        avgPaint = new Paint();
        avgPaint.setAntiAlias(true);
        avgPaint.setPathEffect(cornerPathEffect);
        avgPaint.setStyle(Paint.Style.STROKE);
        avgPaint.setStrokeWidth(NORML_LINE_WIDTH);

        // 填充画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(NORML_LINE_WIDTH);
        setBtmRectVisiblity(true);

    }

    @Override
    protected void onChildDraw(Canvas canvas) {
        // isClearCanvas skips exactly one frame: that draw paints nothing on this chart and clears
        // the flag, so the next invalidate draws normally.
        if (!isClearCanvas) {
            drawLines(canvas);
            drawXCoordinates(canvas);
            drawHoldLine(canvas);
            drawHoldText(canvas, textPaint);
            drawTrendBuySellPoint(canvas);
            drawBsCjl(canvas);
        } else {
            isClearCanvas = false;
        }

    }

    /**
     * Draws left price labels at rows 0, 2 and 4 and right percent labels at rows 0 and 4 only.
     * The top row is pushed down one font height so it sits inside the view, and the bottom row is
     * lifted half a font height.
     */
    private void drawXCoordinates(Canvas canvas) {
        if (upLeft != null && upLeft.size() == DEFAULT_LATITUDE_NUM + 2) {
            int textColor = SkinManager.getInstance().getColor(
                    R.color.qlColorTextmain);
            for (int i = 0; i < DEFAULT_LATITUDE_NUM + 2; i++) {
                float leftTextX = 6;
                float rightTextX = viewW - getFontlength(textPaint, upRight.get(i)) - 6;
                float textY = (latitudeSpacing * i) + getFontHeight(textPaint)
                        / 2 - defaluetTextSize / 4;
                if (i == 0) {
                    textY = (latitudeSpacing * i) + getFontHeight(textPaint);
                    textPaint.setColor(upColorId);
                    canvas.drawText(
                            NumConverter.Long2Decimal(upLeft.get(i), priceTimes, StockUtils.getStockPointDot(mStockInfo)),
                            leftTextX, textY, textPaint);
                } else if (i == 2) {
                    textPaint.setColor(textColor);
                    canvas.drawText(
                            NumConverter.Long2Decimal(upLeft.get(i), priceTimes, StockUtils.getStockPointDot(mStockInfo)),
                            leftTextX, textY, textPaint);
                } else if (i == DEFAULT_LATITUDE_NUM + 1) {
                    textY = (latitudeSpacing * i) - getFontHeight(textPaint)
                            / 2;
                    textPaint.setColor(downColorId);
                    canvas.drawText(
                            NumConverter.Long2Decimal(upLeft.get(i), priceTimes, StockUtils.getStockPointDot(mStockInfo)),
                            leftTextX, textY, textPaint);
                }

                if (i == 0 || i == DEFAULT_LATITUDE_NUM + 1) {
                    canvas.drawText("" + upRight.get(i), rightTextX, textY,
                            textPaint);
                }
            }
        }
    }

    public void setMinuteCount(int minCount) {
        this.minCount = minCount;
    }

    public void setTrendData(TrendData data) {
        // Only stores the data; axis ranges and trade states need a following loadTrendConstant
        // call.
        mTrendData = data;
        invalidate();
    }

    /**
     * 画分时线及均线
     *
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        if (mTrendData == null || mTrendData.mTrendInfos == null
                || mTrendData.mTrendInfos.size() == 0) {
            return;
        }
        // Without the five axis prices there is no range to map prices to y.
        if (upLeft == null || upLeft.size() != (DEFAULT_LATITUDE_NUM + 2)) {
            return;
        }
        //第一个点和最后一个点
        long beginPoint = upLeft.get(0);
        long endPoint = upLeft.get(4);
        // Price span between the top and bottom axis values. It is zero when all prices equal the
        // previous close; the method returns there so the division below never divides by zero.
        float mHeight = beginPoint - endPoint;
        if (mHeight == 0) {
            QlgLog.e(TAG, "价格相等,无分时", new Object[]{});
            return;
        }

        // y值
        float pointY;
        // x值
        float pointX = 0;
        int curFromX = 0;
        int totalCount = mTrendData.mTrendInfos.size();
        Path path = new Path();
        Path linePath = new Path();
        Path avgPath = new Path();
        for (TrendInfo point : mTrendData.mTrendInfos) {
            if (minCount != 0) {
                // Example: with minCount 241, index 120 lands near the middle of the width; the +1
                // keeps the first point off the left edge.
                pointX = viewW * curFromX / minCount + 1;
            }
            pointY = beginPoint - point.now;
            // Maps price to y, with the top axis price at y 2 and the bottom axis price near
            // viewH. Prices above the range give negative y.
            pointY = viewH * (pointY) / mHeight + 2;
            if (pointY >= viewH) {
                // Lifts a point at the bottom edge back inside the view after the +2 offset.
                pointY -= 4;
            }
            // 均价换算为与行情价格相同的倍数
            double avgPrice = point.average / Math.pow(10, 4 - priceTimes);
            float avgPointY = (float) (viewH * (beginPoint - avgPrice) / mHeight);

            if (curFromX == 0) {
                linePath.moveTo(pointX, pointY);
                avgPath.moveTo(pointX, avgPointY);
                // The fill path starts at the bottom edge, runs one pixel under the price line,
                // and at the last point drops back to the bottom and closes.
                path.moveTo(pointX, viewH - 1);
                path.lineTo(pointX, pointY + 1);
            } else if (curFromX == (totalCount - 1)) {
                linePath.lineTo(pointX, pointY);
                if (isKCB) {
                    // For KCB stocks the average line stops extending at index 241, while the
                    // price line continues.
                    if (curFromX < 241) {
                        avgPath.lineTo(pointX, avgPointY);
                    }
                } else {
                    avgPath.lineTo(pointX, avgPointY);
                }
                path.lineTo(pointX, viewH - 1);
                path.close();
            } else {
                linePath.lineTo(pointX, pointY);
                if (isKCB) {
                    if (curFromX < 241) {
                        avgPath.lineTo(pointX, avgPointY);
                    }
                } else {
                    avgPath.lineTo(pointX, avgPointY);
                }
                path.lineTo(pointX, pointY + 1);
            }
            point.pointX = pointX;
            point.pointY = pointY;
            ++curFromX;
        }

        if (minCount != 0) {
            mNowCurX = (viewW * curFromX) / minCount;
        }

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(linePath, linePaint);

        avgPaint.setColor(yellowId);
        // The average line is computed but not drawn for US stocks or for codes whose pledge type
        // counts as pledged.
        if (mStockInfo != null
                && (StockType.getStockTypeByStock(mStockInfo) == StockType.US || HqPledgedUtils
                .isPledge(HqPledgedUtils.getPledgeType(mStockInfo.zqdm)))) {
            return;
        }
        canvas.drawPath(avgPath, avgPaint);
    }

    /**
     * Returns early when info or the trend data is missing, which leaves upLeft from any earlier
     * call in place.
     */
    public void loadTrendConstant(StockInfo info) {


        if (info == null || mTrendData == null) {
            return;
        }

        mStockInfo = info;

        isKCB = KCBHQUtil.isKCB(info.market, info.zqlb);
        // Uses 8 vertical grid lines for isHsNhg stocks with more than 241 minutes, and 3
        // otherwise.
        if (HQmenuAuthManager.isHsNhg(info.market, info.zqlb) && info.minuteCount > 241) {
            DEFAULT_LOGITUDE_NUM = 8;
        } else {
            DEFAULT_LOGITUDE_NUM = 3;

        }

        upLeft = new ArrayList<Long>();
        long high = 0; // 均线最高价
        long low = 0; // 均线最低价
        long lowPrice, highPrice;//最高价和最地价

        priceTimes = info.priceTimes;
        double dou = Math.pow(10, 4 - priceTimes);
        if (!HqPledgedUtils.isPledge(HqPledgedUtils
                .getPledgeType(info.zqdm))) {
            int minCount = 0;
            // Scans the average prices for their high and low. low takes the first point's
            // average, so a later smaller value can replace it; both are then converted from the
            // four-decimal scale to the price scale by dou.
            for (TrendInfo point : mTrendData.mTrendInfos) {
                high = Math.max(high, point.average);
                if (minCount == 0) {
                    low = point.average;
                }
                low = Math.min(low, point.average);
                minCount++;
            }
            high = (int) (high / dou);
            low = (int) (low / dou);

        }

        highPrice = Math.max(high, info.high); // 均线最高价与最高价比较
        // low stays 0 when the average scan is skipped for pledged codes, or when the list is
        // empty, so the day's low from info is used alone.
        if (low == 0) {
            lowPrice = info.low; // 均线最低价为零时，取最低价
        } else {
            lowPrice = Math.min(low, info.low); // 均线最低价与最低价比较
        }

        // Widens the range to cover every traded price and tags each point with the user's trades
        // for that minute.
        for (TrendInfo point : mTrendData.mTrendInfos) {
            highPrice = Math.max(highPrice, point.now);
            lowPrice = Math.min(lowPrice, point.now);

            //根据交割单，给行情分时添加正负交易行为
            macthTrendToadyDeal(point);
        }

        // 昨收
        long yesterday = info.yesterday;
        long topAD = highPrice - yesterday;
        long bottomAD = yesterday - lowPrice;
        // The range is made symmetric about the previous close, using the larger of the two
        // distances. Example: close 1000, high 1100, low 950 gives a top of 1100 and a bottom of
        // 900, and labels of 10.00% and -10.00%.
        if (topAD >= bottomAD) {
            int heightAD = NumConverter.divide(topAD, 2);
            upLeft.add(highPrice);
            upLeft.add(yesterday + ((long) heightAD));
            upLeft.add(yesterday);
            upLeft.add(yesterday - ((long) heightAD));

            upLeft.add(yesterday - topAD);
        } else {

            // Here the drop is the larger distance, so the top becomes yesterday + bottomAD and
            // index 4 is the low itself.
            int heightAD = NumConverter.divide(bottomAD, 2);
            upLeft.add(yesterday + bottomAD);
            upLeft.add(yesterday + ((long) heightAD));
            upLeft.add(yesterday);
            upLeft.add(yesterday - bottomAD);
            upLeft.add(lowPrice);
        }

        upRight = new ArrayList<String>();
        upRight.add(byLeftGetRightCoordinates(0));
        upRight.add(byLeftGetRightCoordinates(1));
        // Index 2 is the previous close, so its change is written directly.
        upRight.add("0.00%");
        upRight.add(byLeftGetRightCoordinates(3));
        upRight.add(byLeftGetRightCoordinates(4));

        //给分时线填充色和线颜色赋值

        if (mStockInfo.now > mStockInfo.yesterday) {
            linePaint.setColor(SkinManager.getInstance().getColor(
                    R.color.qlColorTrendPriceUp));
            fillPaint.setColor(SkinManager.getInstance().getColor(
                    R.color.qlColorTrendUpBg));
        } else if (mStockInfo.now < mStockInfo.yesterday) {
            linePaint.setColor(SkinManager.getInstance().getColor(
                    R.color.qlColorTrendPriceDown));
            fillPaint.setColor(SkinManager.getInstance().getColor(
                    R.color.qlColorTrendDownBg));
        } else {
            linePaint.setColor(SkinManager.getInstance().getColor(
                    R.color.qlColorTrendPriceGray));
            fillPaint.setColor(SkinManager.getInstance().getColor(
                    R.color.qlColorTrendNormalBg));
        }

        // Cost data is requested only while the trading login flag is set.
        if (QlgHqApp.getInstance().gp_trade_loginstate) {
            queryHold(mStockInfo);
        }
    }

    /**
     * Percent change of upLeft[i] against upLeft[2], rounded half-up to two places. Example: 1100
     * against 1000 gives 10.00%. A previous close of 0 makes BigDecimal division throw, and the
     * catch returns "0.0%".
     */
    private String byLeftGetRightCoordinates(int i) {
        if (upLeft == null || upLeft.size() != 5) {
            return "";
        }
        long now = upLeft.get(i);
        long top = upLeft.get(2);

        BigDecimal nowBd = new BigDecimal(now - top);
        BigDecimal topBd = new BigDecimal(top);
        try {
            return nowBd.multiply(new BigDecimal(100)).divide(topBd, 2,
                    BigDecimal.ROUND_HALF_UP).toString()
                    + "%";
        } catch (Exception e) {
            return "0.0%";
        }

    }

    /**
     * 手指在点移动的代理方法
     */
    @Override
    protected void resetDownX() {
        super.resetDownX();
        getCurrentTrend();
    }

    /**
     * 获取手指所点的分时点
     */
    public void getCurrentTrend() {
        // Clearing the index makes drawBsCjl skip the trade box.
        if (mTrendData == null || mTrendData.mTrendInfos.size() <= 0) {
            mSelectPointIndex = -1;
            return;
        }
        // Converts the touch x to a minute index, clamps it to the existing points, then snaps
        // downX back onto that point's x. Example: viewW 482, minCount 241, downX 101 gives index
        // 50, and downX becomes 100.
        int curSize = (int) (downX * minCount / viewW);
        if (curSize < 0) {
            curSize = 0;
        }
        if (curSize > mTrendData.mTrendInfos.size() - 1) {
            curSize = mTrendData.mTrendInfos.size() - 1;
        }
        //把按下位置对齐到对应的分时点
        downX = viewW * curSize / minCount;
        QlgLog.i(TAG, "当前按下" + minCount + "分钟的 第几分钟" + curSize, new Object[]{});
        mSelectPointIndex = curSize;
        if (mListener != null) {
            mListener.onShow(isShowLine, downX, curSize);
        }
    }

    @Override
    protected void calHoldY(float now) {
        super.calHoldY(now);
        // Uses the same mapping as drawLines, so the cost line lines up with the price line. Needs
        // upLeft already built by loadTrendConstant.
        long mHighesrPx = upLeft.get(0);
        long mLowestPx = upLeft.get(4);
        if (now > mHighesrPx // 成本价高于最高坐标
                || now < mLowestPx) {// 成本价低于最低坐标
            // 不绘制成本价
            holdY = -1;
        } else {
            holdY = viewH * (upLeft.get(0) - now) / (mHighesrPx - mLowestPx)
                    + 2;
        }
    }

    private void drawTrendBuySellPoint(Canvas canvas) {
        if (mTrendData == null) {
            return;
        }
        for (TrendInfo point : mTrendData.mTrendInfos) {
            drawTrendBuySellPoint(canvas, point, point.pointX, point.pointY);
        }
    }

    /**
     * State 1 (buy) draws its icon below the point and switches to buyBpR pinned above the bottom
     * edge when the icon would overflow. States 2 (sell) and 3 (net) draw above the point and
     * switch to the alternate bitmap below it when the icon would cross the top.
     */
    private void drawTrendBuySellPoint(Canvas canvas, TrendInfo trendinfo,
                                       float x, float y) {
        if (todayDealList.size() == 0) {
            return;
        }
        // K线标签画笔
        initBuySell();
        int H;
        if (trendinfo.toadydealState == 1) {
            H = buyBp.getHeight();
            if (H + y > viewH) {
                y = viewH - H - 2;
                canvas.drawBitmap(buyBpR, x - buyBpR.getWidth() / 2, y, btPaint);
            } else {
                canvas.drawBitmap(buyBp, x - buyBp.getWidth() / 2, y, btPaint);
            }
        } else if (trendinfo.toadydealState == 2) {
            if (y - sellBp.getHeight() <= 0) {
                canvas.drawBitmap(sellBpR, x - sellBpR.getWidth() / 2, y + 2,
                        btPaint);
            } else {
                canvas.drawBitmap(sellBp, x - sellBp.getWidth() / 2, y - sellBp.getHeight(),
                        btPaint);
            }
        } else if (trendinfo.toadydealState == 3) {
            if (y - tBpR.getHeight() <= 0) {
                canvas.drawBitmap(tBpR, x - tBpR.getWidth() / 2, y + 2,
                        btPaint);
            } else {
                canvas.drawBitmap(tBp, x - tBp.getWidth() / 2, y - tBp.getHeight(),
                        btPaint);
            }
        }
    }

    /**
     * Shows the selected point's trade volume in a translucent box beside it. The box flips to the
     * left of the point when it would pass the right edge, and is clamped vertically inside the
     * view.
     */
    private void drawBsCjl(Canvas canvas) {
        if (!isShowLine || mSelectPointIndex == -1) {
            return;
        }
        TrendInfo trendinfo = mTrendData.mTrendInfos.get(mSelectPointIndex);
        if (trendinfo.toadydealState == 0) {
            return;
        }
        String showStr = "";
        int color = defaultColorId;
        if (trendinfo.toadydealState == 1) {
            showStr = "买:";
            color = upColorId;
        } else if (trendinfo.toadydealState == 2) {
            showStr = "卖:";
            color = downColorId;
        } else if (trendinfo.toadydealState == 3) {
            showStr = "净买:";
            // A net volume of zero keeps the default color.
            if (trendinfo.toadayDealVol > 0) {
                color = upColorId;
            } else if (trendinfo.toadayDealVol < 0) {
                color = downColorId;
            }
        }
        showStr += (trendinfo.toadayDealVol + "股");
        float stockNumW = getFontlength(textPaint, showStr);
        float stockNumH = getFontHeight(textPaint);


        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#dc7003"));
        textPaint.setAlpha(65);


        float left = trendinfo.pointX + 10f;
        float right = left + stockNumW + 10f;
        if (right > viewW) {
            right = trendinfo.pointX - 20f;
            left = right - stockNumW - 20f;
        }


        float top = trendinfo.pointY - 10f;
        float buttom = trendinfo.pointY + stockNumH + 10f;
        if (top < 0) {
            top = 2;
            buttom = 20 + stockNumH + 2;
        } else if (buttom > viewH) {
            buttom = viewH - 2;
            top = buttom - stockNumH - 20;
        }
        canvas.drawRect(left, top, right, buttom, textPaint);

        // setColor also replaces the alpha of 65 set above, so the text is drawn opaque.
        textPaint.setColor(color);
        canvas.drawText(showStr, left + 10f, buttom - 10f, textPaint);
    }

    /**
     * Combines every deal whose time string contains the point's minute into a state: 0 none, 1
     * buy, 2 sell, 3 both. In state 3 the volume is buys minus sells. Example: sell 300 then buy
     * 500 gives state 3 with volume 200. Any hsTradeType other than 1 counts as a sell.
     */
    private void macthTrendToadyDeal(TrendInfo point) {

        if (todayDealList == null) {
            return;
        }
        // Volume and toadydealState are reset on each call.
        point.toadayDealVol = 0;
        point.toadydealState = 0;
        for (HoldingStockResp dele : todayDealList) {
            if (dele.hsCjTime.contains(point.hqTime)) {
                if (dele.hsTradeType == 1) {
                    if (point.toadydealState == 0) {
                        point.toadydealState = 1;
                        point.toadayDealVol += dele.hsCjl;
                    } else if (point.toadydealState == 2) {
                        point.toadydealState = 3;
                        point.toadayDealVol = dele.hsCjl - point.toadayDealVol;
                    } else if (point.toadydealState == 3) {
                        point.toadayDealVol += dele.hsCjl;
                    } else {
                        point.toadydealState = 1;
                        point.toadayDealVol += dele.hsCjl;
                    }
                } else {
                    if (point.toadydealState == 0) {
                        point.toadydealState = 2;
                        point.toadayDealVol += dele.hsCjl;
                    } else if (point.toadydealState == 1) {
                        point.toadydealState = 3;
                        point.toadayDealVol -= dele.hsCjl;
                    } else if (point.toadydealState == 3) {
                        point.toadayDealVol -= dele.hsCjl;
                    } else {
                        point.toadydealState = 2;
                        point.toadayDealVol += dele.hsCjl;
                    }
                }
            }
        }

    }

    @Override
    protected void calToadyDealPoint() {
        // Re-tags every point after the parent refreshes todayDealList, then redraws so markers
        // and boxes follow.
        super.calToadyDealPoint();
        if (mTrendData == null) {
            return;
        }
        for (TrendInfo point : mTrendData.mTrendInfos) {
            macthTrendToadyDeal(point);
        }
        invalidate();
    }


}
