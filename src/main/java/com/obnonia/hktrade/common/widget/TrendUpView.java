/*
 * Draws an intraday price chart: a filled area and line for each minute's price, an average-price
 * line, and price and percentage labels at the top, middle and bottom. loadTrendConstant uses the
 * stock info and the current TrendData to build five price levels centred on yesterday's close
 * (upLeft) and the matching percentage labels (upRight), and picks the line and fill colours.
 * onChildDraw then maps each TrendInfo onto those levels. setTrendData must come before
 * loadTrendConstant, because loadTrendConstant returns early without data; until it succeeds,
 * nothing is drawn. getCurrentTrend snaps a touch x to a minute index and reports it to the
 * listener.
 */
package com.obnonia.hktrade.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.common.utils.HqPledgedUtils;
import com.obnonia.hktrade.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.hktrade.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 线图，分时的大图样式
 */
public class TrendUpView extends TrendGridChart {
    private static final String TAG = "TrendUpView";
    private Paint fillPaint;
    private Paint linePaint;
    private Paint avgPaint;
    /**
     * 均价线的颜色
     */
    private int yellowId;
    private Paint textPaint;
    /**
     * Five price levels from top to bottom, with yesterday's close at index 2; the drawing methods
     * do nothing unless the list holds exactly five entries.
     */
    private List<Long> upLeft;
    /**
     * Percentage labels parallel to upLeft, each measured against upLeft's middle entry.
     */
    private List<String> upRight;

    private TrendData mTrendData;
    private StockInfo mStockInfo;

    /**
     * Copied from the stock info in loadTrendConstant and used to format labels and to rescale
     * average prices.
     */
    private int priceTimes;
    /** 当前分时图的分钟数 */
    private int minCount = 241;
    /** 默认价格的text size */
    private float defaluetTextSize;
    /**
     * X just past the last drawn minute, recomputed on each drawLines pass.
     */
    public float mNowCurX;

    public TrendUpView(Context context) {
        super(context);
        init();
    }

    public TrendUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Three inner latitude lines plus the top and bottom edges give five rows, which matches
        // the five upLeft levels.
        DEFAULT_LATITUDE_NUM = 3;
        DEFAULT_LOGITUDE_NUM = 3;
        Resources res = getResources();
        yellowId = SkinManager.getInstance().getColor(R.color.qlColorYellow);
        defaluetTextSize = res.getDimension(R.dimen.font_normal);
        // 价格y轴坐标
        textPaint = new TextPaint();
        textPaint.setTextSize(defaluetTextSize);
        textPaint.setAntiAlias(true);
        Typeface mFaceTypeLight = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        textPaint.setTypeface(mFaceTypeLight);

        // 实时线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        CornerPathEffect mEffect = new CornerPathEffect(2);// 与平滑度有关
        linePaint.setPathEffect(mEffect);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TREND_LINE_WIDTH);

        //均线
        avgPaint = new Paint();
        avgPaint.setAntiAlias(true);
        avgPaint.setPathEffect(mEffect);
        avgPaint.setStyle(Paint.Style.STROKE);
        avgPaint.setStrokeWidth(NORML_LINE_WIDTH);

        // 实时下面图
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(NORML_LINE_WIDTH);
        setBtmRectVisiblity(true);
    }

    /*-------------------------------  绘制  ------------------------------------*/
    @Override
    protected void onChildDraw(Canvas canvas) {
        // A set isClearCanvas suppresses exactly one draw and is then cleared, so the next
        // invalidate draws normally again.
        if (!isClearCanvas){
            drawLines(canvas);
            drawXCoordinates(canvas);
        }else{
            isClearCanvas = false;
        }
    }

    /**
     * 画左右y轴坐标
     * @param canvas
     */
    private void drawXCoordinates(Canvas canvas) {
        // With DEFAULT_LATITUDE_NUM at 3 this requires five levels, the same check drawLines
        // makes.
        if (upLeft==null||upLeft.size()!=(DEFAULT_LATITUDE_NUM + 2)) {
            return;
        }
        //text画笔颜色
        int mTextMainColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        // Left labels are drawn only for rows 0, 2 and 4 (top in the up colour, middle in the main
        // text colour, bottom in the down colour); rows 1 and 3 get no label.
        for (int i = 0; i < (DEFAULT_LATITUDE_NUM + 2); i++) {
            // Right-aligns the percentage text 6 px from the view's right edge.
            float rightX = viewW - getFontlength(textPaint, upRight.get(i)) - 6.0F;
            float leftY = latitudeSpacing * i + getFontHeight(textPaint) / 2.0F - defaluetTextSize / 4.0F;
            if (i == 0) {// 上边界
                leftY = latitudeSpacing * i + getFontHeight(textPaint);
                //左边
                textPaint.setColor(upColorId);
                canvas.drawText(NumConverter.Long2Decimal(upLeft.get(i), priceTimes, StockUtils.getStockPointDot(mStockInfo)),
                        6,
                        leftY, textPaint);
            } else if(i==2){//中间
                textPaint.setColor(mTextMainColor);
                canvas.drawText(NumConverter.Long2Decimal(upLeft.get(i), priceTimes, StockUtils.getStockPointDot(mStockInfo)),
                        6,
                        leftY, textPaint);
            } else if (i == (DEFAULT_LATITUDE_NUM + 1)) {// 下边界
                leftY = latitudeSpacing * i - getFontHeight(textPaint) / 2.0F;
                //左边
                textPaint.setColor(downColorId);
                canvas.drawText(NumConverter.Long2Decimal(upLeft.get(i), priceTimes, StockUtils.getStockPointDot(mStockInfo)),
                        6,
                        leftY, textPaint);
            }

            // Right labels use the colour last set for the same row, so the top percentage shares
            // the up colour and the bottom one the down colour.
            if ((i == 0) || (i == (DEFAULT_LATITUDE_NUM + 1))) {
                //右边
                canvas.drawText("" + upRight.get(i), rightX, leftY, textPaint);
            }
        }
    }

    /**
     * Changes the horizontal scale: each minute index i is placed at viewW*i/minCount, so 241
     * spreads one day's minutes across the full width.
     */
    public void setMinuteCount(int minCount) {
        this.minCount = minCount;
    }

    /**
     * Only stores the data; loadTrendConstant must be called afterwards to rebuild the levels, or
     * the old levels remain in use.
     */
    public void setTrendData(TrendData mTrendData) {
        this.mTrendData = mTrendData;
        invalidate();
    }

    /**
     * 通过当前数据画分时实时线、均价线和填充区域
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        if (mTrendData == null||mTrendData.mTrendInfos == null||mTrendData.mTrendInfos.size() == 0) {// 没有数据
            return;
        }
        if(upLeft==null||upLeft.size()!=(DEFAULT_LATITUDE_NUM + 2)){
            return;
        }
        long new_yClose = upLeft.get(0);
        // Vertical span between the top and bottom levels; a zero span would divide by zero below,
        // so drawing stops.
        float rate = (float) new_yClose - upLeft.get(4);
        if (rate == 0) {
            QlgLog.e(TAG, "价格相等,无分时", new Object[0]);
            return;
        }
        Path mlinePath = new Path();
        Path mAvgPath = new Path();
        Path fillPath = new Path();
        int index = 0;
        int count = mTrendData.mTrendInfos.size();
        for (TrendInfo info : mTrendData.mTrendInfos) {
            float curX=0;
            if(minCount!=0){
                // Example: viewW 482, minCount 241, index 120 gives 240+1 = 241.
                curX = (viewW * index) / minCount+1;
            }
            // Maps price linearly so the top level lands near y=2; e.g. top 1100, bottom 900,
            // viewH 400, now 1000 gives 100*400/200+2 = 202.
            float nowY = (new_yClose - info.now) * viewH / rate+2;

            // Pulls the bottom-most prices 4 px back inside the view so the stroke isn't clipped.
            if (nowY >= viewH) {
                nowY = nowY - 4;
            }
            long diff=4-priceTimes;
            // Average is divided by 10^(4-priceTimes) to match the scale of now; with priceTimes 2
            // the divisor is 100, so 1234500 becomes 12345.
            float avgY = (float) ((new_yClose - info.average/Math.pow(10, diff)) * viewH / rate);
            if (index  == 0) {// 初始点
                mlinePath.moveTo(curX, nowY);
                mAvgPath.moveTo(curX, avgY);
                // The fill starts at the bottom edge and rises to the first price; it then runs 1
                // px under the line so it doesn't cover the stroke.
                fillPath.moveTo(curX, viewH - 1);
                fillPath.lineTo(curX, nowY + 1);
            } else if ((index  == (count - 1))) {// 最后的点
                mlinePath.lineTo(curX, nowY);
                mAvgPath.lineTo(curX, avgY);
                // The last point drops the fill back to the bottom edge and closes it into a solid
                // area under the line.
                fillPath.lineTo(curX, viewH - 1);
                fillPath.close();
            } else {
                mlinePath.lineTo(curX, nowY);
                mAvgPath.lineTo(curX, avgY);
                fillPath.lineTo(curX, nowY + 1);
            }
            ++index;
        }
        //绘制
        if (minCount != 0) {
            mNowCurX = ((viewW * index) / minCount);
        }

        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(mlinePath, linePaint);
        avgPaint.setColor(yellowId);
        // US-type and pledged stocks draw the price line and fill but skip the average line.
        if(mStockInfo!=null){
            if (StockType.getStockTypeByStock(mStockInfo)==StockType.US ||
                    HqPledgedUtils.isPledge(HqPledgedUtils.getPledgeType(mStockInfo.zqdm))){
                //类型8及质押股票不绘制均价线
                return;
            }
        }
        canvas.drawPath(mAvgPath, avgPaint);
    }

    /**
     * Needs both stock info and trend data. It takes the widest of the day's high and low, the
     * averages and every minute price, then makes the five levels symmetric around yesterday's
     * close.
     */
    public void loadTrendConstant(StockInfo mStockInfo) {
        if (mStockInfo==null||mTrendData==null) {
            return;
        }
        this.mStockInfo = mStockInfo;
        upLeft = new ArrayList<>();
        priceTimes=mStockInfo.priceTimes;
        long diff=4-priceTimes;
        // 周边有可能出现比最高和最低还高的值，动态调整
        long priceMax = 0;
        long priceMin = 0;
        long highValue=0;
        long lowValue=0;
        int i = 0;
        // Pledged stocks leave highValue and lowValue at 0, so the day's high, low and minute
        // prices alone set the range.
        if (!HqPledgedUtils.isPledge(HqPledgedUtils.getPledgeType(mStockInfo.zqdm))) {
            for (TrendInfo info : mTrendData.mTrendInfos) {
                priceMax = Math.max(priceMax, info.average);
                if (i == 0) {
                    priceMin = info.average;
                }
                priceMin = Math.min(priceMin, info.average);
                i++;
            }
            // Averages are rescaled by 10^(4-priceTimes) here, as in drawLines, so they compare
            // with high, low and now.
            highValue=(int)(priceMax/Math.pow(10, diff));
            lowValue=(int)(priceMin/(Math.pow(10, diff)));
        }
        // 最高价和以往最高价的大者
        long yHigh = Math.max(highValue, mStockInfo.high);
        //最低价和以往最低价的小者
        long yLow = Math.min(lowValue, mStockInfo.low);
        // A zero lowValue would pin the bottom at zero through Math.min, so the stock's own low is
        // used instead.
        if (lowValue == 0) {
            yLow = mStockInfo.low;
        }
        // Every minute price can also push the range outward.
        for (TrendInfo info : mTrendData.mTrendInfos) {
            //取收盘价的最高最低价
            yHigh = Math.max(yHigh, info.now);
            yLow = Math.min(yLow, info.now);
        }

        // 以昨收为中心对称取值
        long yClose = mStockInfo.yesterday;
        long yRange = yHigh - yClose;// 当日最高与昨收差值
        long gClose = yClose - yLow; // 当日最低与昨收差值
        // Example: close 1000, high 1100, low 950 gives yRange 100 and gClose 50, so the levels
        // are 1100, 1000+half, 1000, 1000-half, 900; the low side is mirrored from the high.
        if (yRange >= gClose) {// 最高值偏离昨收更大
            int yPrice = NumConverter.divide(yRange, 2);
            upLeft.add(yHigh);
            upLeft.add(yClose + yPrice);
            upLeft.add(yClose);
            upLeft.add(yClose - yPrice);
            upLeft.add(yClose - yRange);
        } else {// 最低值偏离昨收更大
            int gPrice = NumConverter.divide(gClose, 2);
            upLeft.add(yClose + gClose);
            upLeft.add(yClose + gPrice);
            upLeft.add(yClose);
            upLeft.add(yClose - gPrice);
            upLeft.add(yLow);
        }

        // 其他的就按中间的为原点依次涨跌
        upRight = new ArrayList<>();
        upRight.add(byLeftGetRightCoordinates(0));//涨
        upRight.add(byLeftGetRightCoordinates(1));//涨
        upRight.add("0.00%");//0
        upRight.add(byLeftGetRightCoordinates(3));//跌
        upRight.add(byLeftGetRightCoordinates(4));//跌

        // The line and fill colours follow the current price against yesterday's close: up, down
        // or unchanged.
        if (mStockInfo.now>mStockInfo.yesterday){
            //涨
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp));
            fillPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendUpBg));
        } else if (mStockInfo.now<mStockInfo.yesterday){
            //跌
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown));
            fillPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendDownBg));
        } else {
            //正常
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendPriceGray));
            fillPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendNormalBg));
        }
    }

    /**
     * 通过价格获得其涨跌，用基准点作为基准
     * @param index 显示位置的代号
     */
    private String byLeftGetRightCoordinates(int index) {
        // Returns an empty label when the levels aren't built yet.
        if (upLeft==null||upLeft.size()!=5) {
            return "";
        }
        long price = upLeft.get(index);
        long base = upLeft.get(2);
        BigDecimal sub = new BigDecimal(price - base);
        BigDecimal diff = new BigDecimal(base);
        try {
            // Example: price 1100, base 1000 gives 100*100/1000 = 10.00 with HALF_UP to two
            // places; a zero base throws ArithmeticException and yields "0.0%".
            BigDecimal divide = sub.multiply(new BigDecimal(100)).divide(diff, 2, BigDecimal.ROUND_HALF_UP);
            return divide.toString() + "%";
        } catch (Exception e) {
            return "0.0%";
        }

    }

    /*------------------------------------   TrendGridChart定义的方法    ------------------------------------- */
    /**
     * 根据当前active区域的x值(downx)找到当前分时的坐标
     **/
    @Override
    protected void resetDownX() {
        // After the parent updates downX, the touch is snapped to a minute and reported.
        super.resetDownX();
        getCurrentTrend();
    }
    /**
     * 根据当前按下的x位置确定当前分时点,并回调外部调用者
     */
    public void getCurrentTrend() {
        if (mTrendData!=null&&mTrendData.mTrendInfos.size()>0){
            // 当前x对应的位置
            int counts = (int) (downX * minCount / viewW);
            if (counts < 0) {
                counts = 0;
            }
            if (counts > (mTrendData.mTrendInfos.size() - 1)) {
                counts = mTrendData.mTrendInfos.size() - 1;
            }
            // Snaps downX to the chosen minute's x, e.g. 482*50/241 = 100, so the crosshair sits
            // on a data point.
            downX = (viewW * counts) / minCount;

            QlgLog.i(TAG, "当前按下" + minCount + "分钟的 第几分钟" + counts, new Object[0]);
            // The listener gets the snapped x and the minute index within mTrendInfos.
            if (mListener != null) {
                mListener.onShow(isShowLine, downX, counts);
            }
        }
    }
}
