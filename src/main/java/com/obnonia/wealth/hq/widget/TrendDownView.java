/*
 * Draws the lower panel of the intraday chart as one of four indicators: volume bars, amount bars,
 * a volume-ratio line, or a line of a large-order value smoothed by IndicTrendUtils.calEMA.
 * setStockInfo stores the minute count, previous close, volume unit and market used for scaling
 * and colouring. setTrendData stores the data and runs calData, which resets the shared max/min
 * fields, recomputes them for the current mType, and reports the axis label through
 * OnIndicatorsListener. onChildDraw then reads those same fields to draw. setDrawInfo chooses the
 * indicator list and the starting entry from a saved preference, and a single click cycles through
 * that list, saving the choice.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.chart.IndicTrendUtils;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时下面表格
 */
public class TrendDownView extends TrendGridChart {

    private static final String TAG = "TrendDownView";
    /**成交量*/
    public static final int VOL = 0x01;
    /**成交额*/
    public static final int AMT = 0x02;
    /**量比  */
    public static final int LB = 0x03;
    /**大单动向*/
    public static final int DDX = 0x04;

    /**
     * Chooses both the calculation in calData and the drawing in drawLowerChart. A value outside
     * VOL..DDX matches no case, so the label is empty and nothing is drawn.
     */
    private int mType = VOL;//默认成交量

    private Paint mPaint;
    private TrendData mTrendData;
    /**y轴坐标最大值*/
    private long maxAMT;

    private long maxVol;/**v轴坐标(成交量)*/
    private int maxLB;
    private int minLB;/**y轴坐标(量比)*/

    /**
     * Horizontal slots across the width: point i sits at viewW * i / minCount, so with 241 each
     * minute of a 241-minute session gets its own column.
     */
    private int minCount = 241;//默认241分钟
    private long yesterday;//记录昨收

    private int stockUnit;//记录股票的单位
    private int mMarket;

    /**
     * Smoothed values plotted by drawDDX; calDDX fills it and resetData empties it, so it only
     * holds data while mType is DDX.
     */
    private List<Double> mEMAList = new ArrayList<>();//计算大单动向
    private double maxDDX;
    private double minDDX;

    /**
     * Index into mTypeList for the indicator now shown; singleClick advances it and wraps it back
     * to 0.
     */
    private int curPos = 0;//当前指标的type index
    private List<Integer> mTypeList = new ArrayList<>();//记录品种需要显示的指标

    public TrendDownView(Context context) {
        super(context);
        init();
    }

    public TrendDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets up a one-row, three-column grid and a 2px anti-aliased stroke paint with rounded joins,
     * shared by every draw method.
     */
    private void init() {

        isKLineChild(false);
        DEFAULT_LATITUDE_NUM = 1;//分时下面都是一行的
        DEFAULT_LOGITUDE_NUM = 3;
        mPaint = new Paint();
        CornerPathEffect pathEffect = new CornerPathEffect(2);
        mPaint.setPathEffect(pathEffect);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);//设置画笔的宽度为2px

        setBtmRectVisiblity(false);

    }

    /***
     *
     * 设置各种指标的坐标信息
     * @param typeList 需要显示的指标类型列表
     */
    public void setDrawInfo(List<Integer> typeList) {


        // A null or empty list leaves the previous list, position and type untouched.
        if (typeList == null || typeList.size() == 0) return;

        // The position is found against the new list, so a saved type that is missing from it
        // falls back to entry 0. For example, with list [VOL, AMT, LB] and saved LB, curPos
        // becomes 2. The scales are not recomputed here; that happens on the next setTrendData or
        // click.
        curPos = byTypeGetPos(typeList);//根据用户记录的type来转pos
        QlgLog.i(TAG,"setDrawInfo--->size:" + typeList.size() +" curPos:" + curPos);
        mTypeList.clear();
        mTypeList.addAll(typeList);

        mType = mTypeList.get(curPos);
    }

    /***
     * 根据类型获取位置
     * @param typeList
     * @return
     */
    private int byTypeGetPos(List<Integer> typeList) {
        // Returns the index of the first entry equal to the saved "indic_type" preference, or 0
        // when none matches.
        int pos = 0;
        for (int i : typeList){

            if (i == QLSpUtils.getInstance().getInt("indic_type")){
                return pos;
            }

            pos++;
        }

        return 0;
    }

    @Override
    protected void onChildDraw(Canvas canvas) {

        // When isClearCanvas is set, exactly one draw is skipped so the canvas stays blank, and
        // the flag is cleared for the next draw.
        if (isClearCanvas == false) {

            drawLowerChart(canvas);
        } else {

            isClearCanvas = false;
        }
    }

    /**
     * 画出成交量柱状图
     *
     * @param canvas
     */
    private void drawVOL(Canvas canvas) {


        // maxVol is 0 when there is no data or every volume is 0; returning here avoids dividing
        // by zero below.
        if (mTrendData == null || maxVol == 0)
            return;

        mPaint.setStrokeWidth(2);//还原画笔的宽度
        long y = 0;

        int index = 0;
        for (TrendInfo trendInfo : mTrendData.mTrendInfos) {

            float x = 0;
            // Adding 2 keeps the first bar off the left border. For example, viewW 482, minCount
            // 241 and index 10 give x = 22.
            if (minCount != 0)
                x = viewW * index / minCount + 2;

            //根据成交量计算实际高度
            y = trendInfo.volume;
            /**取出成交量等比例*/
            y = viewH * (maxVol - y) / maxVol;
            /**判断增涨比*/
            setPaintByPriceCompare(mPaint, index, trendInfo);
            // Each bar runs from its scaled top down to the bottom edge. For example, viewH 100,
            // maxVol 5000 and volume 1250 give a top of 100 * 3750 / 5000 = 75.
            canvas.drawLine(x, y, x, viewH, mPaint);

            index++;

        }//end for
    }

    /**
     * Same layout as drawVOL but scaled by maxAMT. The per-bar colour call overrides the text
     * colour set first.
     */
    private void drawAMT(Canvas canvas) {
        if (mTrendData == null || maxAMT == 0 || minCount == 0) {
            return;
        }

        mPaint.setStrokeWidth(2);//还原画笔的宽度
        mPaint.setColor(SkinManager.getInstance().getColor(
                R.color.qlColorTextmain));
        double y = 0;
        int index = 0;
        for (TrendInfo trendInfo : mTrendData.mTrendInfos) {
            float x = viewW * index / minCount + 2;

            //根据成交额计算实际高度
            /**取出成交额等比例*/
            y = viewH * (maxAMT - trendInfo.amount) / maxAMT;
            /**判断增涨比*/
            setPaintByPriceCompare(mPaint, index, trendInfo);
            canvas.drawLine(x, (float) y, x, viewH, mPaint);
            index++;
        }

    }

    /**
     * 量、额柱状图的颜色区分，用来表示涨、跌、平
     *
     * @param mPaint
     * @param index
     * @param trendInfo
     */
    private void setPaintByPriceCompare(Paint mPaint, int index, TrendInfo trendInfo) {

        // The first minute is compared with the previous close, and every later minute with the
        // minute before it. For example, a previous now of 1050 and a current now of 1040 select
        // the down colour. index must match the position in mTrendData.mTrendInfos.
        if (index == 0) {

            if (trendInfo.now > yesterday) {
                mPaint.setColor(upColumnColorId);
            } else if (trendInfo.now < yesterday) {
                mPaint.setColor(downColumnColorId);
            } else {
                mPaint.setColor(defaultColumnColorId);
            }

        } else {

            if (mTrendData.mTrendInfos.get(index - 1).now < trendInfo.now) {

                mPaint.setColor(upColumnColorId);
            } else if (mTrendData.mTrendInfos.get(index - 1).now > trendInfo.now) {

                mPaint.setColor(downColumnColorId);
            } else {
                mPaint.setColor(defaultColumnColorId);
            }
        }

    }

    private void drawLB(Canvas canvas) {


        // calLB always leaves minLB at 0, so this guard skips drawing when maxLB is 0 (no positive
        // ratio), which would otherwise divide by zero.
        if (mTrendData == null || maxLB == minLB || minCount == 0) return;

        QlgLog.i(TAG,"drawLB");
        /**path*/
        Path path = new Path();


        //重新计算
        float x = 0.0f;
        float y = 0;
        int index = 0;
        for (TrendInfo trendInfo : mTrendData.mTrendInfos) {

            x = 2 + viewW * index / minCount;
            // The top of the panel maps to maxLB and the bottom to minLB. For example, viewH 100,
            // maxLB 25000 and lb 10000 give y = 100 * 15000 / 25000 = 60.
            y = (viewH * (maxLB - trendInfo.lb) / (maxLB - minLB));
            // The first point starts the path and every later point extends it into one continuous
            // line.
            if (index == 0){

                path.moveTo(x,y);
            }else {

                path.lineTo(x,y);
            }
            index++;
        }

        mPaint.setStrokeWidth(NORML_LINE_WIDTH);
        mPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        canvas.drawPath(path,mPaint);
    }

    private void drawDDX(Canvas canvas) {


        // A flat series (max equals min) has zero span, so it is not drawn.
        if (mEMAList == null || maxDDX == minDDX || minCount == 0) return;

        QlgLog.i(TAG,"drawDDX");
        Path path = new Path();
        float x = 0.0f;
        float y = 0;
        int index = 0;
        for (Double value : mEMAList){

            x = 2 + viewW * index / minCount;
            double diff = maxDDX - value;
            // For example, max 3, min -1, value 1 and viewH 100 give diff 2 and y = 200 / 4 = 50,
            // the vertical middle.
            y = NumConverter.divide(viewH * diff,(maxDDX - minDDX),2);


            /**注意，当y等于ViewH时，也就是值等于maxValue时，那么在画图的时候会一部分显示不出来*/
            if (y >= viewH)
                y -= 2.0f;
            /**y==0也是相同的*/
            if (y == 0)
                y += 2.0f;
            if (index == 0){

                path.moveTo(x,y);
            }else {

                path.lineTo(x,y);
            }
            index++;
        }

        mPaint.setStrokeWidth(NORML_LINE_WIDTH);
        mPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorYellow));
        canvas.drawPath(path,mPaint);
    }

    /**
     * 计算y轴坐标最大值
     *
     * @return
     */
    private String calVol() {

        // maxVol only grows from its current value, so resetData must zero it first or a larger
        // old maximum would survive.
        if (mTrendData == null) return "";
        //取得所有的成交量值
        for (TrendInfo tmp : mTrendData.mTrendInfos) {

            maxVol = Math.max(maxVol, tmp.volume);
        }

        QlgLog.i(TAG, "maxVol:" + maxVol);

        // A unit of 0 or less is treated as 1 before formatting the label.
        stockUnit = stockUnit > 0 ? stockUnit : 1;/**防止被是默认0了*/
        return String.valueOf(CommonUtils.limitStringWidth(maxVol, stockUnit, mMarket));
    }

    /***
     * 计算y轴最大值 成交额
     * @return
     */
    private String calAMT() {

        if (mTrendData == null) return "";
        //取得所有的成交额值
        for (TrendInfo trendInfo : mTrendData.mTrendInfos) {

            // Like calVol, this keeps a running maximum that depends on resetData having zeroed
            // maxAMT.
            maxAMT = Math.max(maxAMT, trendInfo.amount);
        }

        return CommonUtils.limitStringWidthShowKBM(maxAMT, 100);
    }

    private String calLB() {

        if (mTrendData == null) return "";

        // The floor is fixed at 0, so the ratio axis runs from 0 up to the largest lb.
        maxLB = 0;
        minLB = 0;

        for (TrendInfo trendInfo : mTrendData.mTrendInfos) {

            maxLB = Math.max(maxLB,trendInfo.lb);
        }

        QlgLog.i(TAG,"maxLB:" + maxLB + "  minLB:" + minLB) ;

        return NumConverter.Int2Decimal(maxLB,4,2);
    }

    /***
     * y轴最大值
     * @return
     */
    private String calDDX(){

        if (mTrendData == null || mTrendData.mTrendInfos.size() == 0) return "";

        List<Double> priceList = new ArrayList<>();

        for (TrendInfo trendInfo : mTrendData.mTrendInfos){

            // LJZLDX is divided by 10 for Hong Kong stocks and by 100 otherwise. For example, 1234
            // becomes 123.4 or 12.34.
            double result = (double) trendInfo.LJZLDX / (StockUtils.isHkStock(mMarket) ? 10.0 : 100.0);

            priceList.add(result);
        }

        mEMAList.clear();
        // The scaled list is passed to calEMA together with the raw infos and 5, and the result
        // replaces the plotted list.
        mEMAList.addAll(IndicTrendUtils.calEMA(mTrendData.mTrendInfos,priceList,5));

        if (mEMAList != null && mEMAList.size() != 0){

            // Seeding with the first value, not 0, lets min and max track the real range even when
            // every value has the same sign.
            maxDDX = mEMAList.get(0);
            minDDX = mEMAList.get(0);

            for (Double value : mEMAList){

                maxDDX = Math.max(maxDDX,value);
                minDDX = Math.min(minDDX,value);
            }

            QlgLog.i(TAG,"maxDDX:" + maxDDX + "  minDDX:" + minDDX) ;

            return String.valueOf(maxDDX);
        }

        return "";
    }
    /**
     * 设置数据
     *
     * @param data
     */
    public void setTrendData(TrendData data) {

        // Order matters: store the data, recompute the scale for the current type, then redraw.
        // false tells the listener the change did not come from a click.
        mTrendData = data;
        calData(false);
        this.invalidate();
    }


    /**
     * 设置需要对比的昨收
     *
     * @param y
     */
    private void setYesterday(long y) {

        yesterday = y;
    }

    /**
     * 设置成交量单位和市场
     *
     * @param unit
     */
    private void setUnit(int unit, int market) {

        stockUnit = unit;
        mMarket = market;
    }

    public void setStockInfo(StockInfo stockInfo) {

        if (stockInfo == null) {

            return;
        }

        // Night repo codes, and STAR-market codes when after-hours is shown, with more than 241
        // minutes get 8 grid columns. Every other case gets 3.
        if (HQmenuAuthManager.isHsNhg(stockInfo.market, stockInfo.zqlb) || (KCBHQUtil.isKCB(stockInfo.market,stockInfo.zqlb) && KCBHQUtil.isShowPanhouFenshi())){

            if (stockInfo.minuteCount > 241){

                DEFAULT_LOGITUDE_NUM = 8;
            }else {

                DEFAULT_LOGITUDE_NUM = 3;
            }
        }else {

            DEFAULT_LOGITUDE_NUM = 3;
        }

        // These values are read later by calData and the draw methods; nothing is recomputed here.
        setMinuteCount(stockInfo.minuteCount);
        setYesterday(stockInfo.yesterday);
        setUnit(stockInfo.VOLUNIT, stockInfo.market);

    }

    /**
     * 设置分钟数
     *
     * @param minuteCount
     */
    private void setMinuteCount(int minuteCount) {

        minCount = minuteCount;
    }

    /***
     * 参数区别是否是界面触发的switch
     * @param isFromClick
     */
    private void calData(boolean isFromClick){

        // Each cal method takes a running max against the fields, so they must be zeroed first.
        resetData();
        String valueStr = "";

        switch (mType){
            case VOL:

                valueStr = calVol();
                break;
            case AMT:

                valueStr = calAMT();
                break;
            case LB:

                valueStr = calLB();

                break;
            case DDX:

                valueStr = calDDX();

                break;
        }

        QlgLog.i(TAG,"---calData--- maxValue:" + valueStr +" mType:" + mType);

        // The listener gets the type, the formatted maximum, and whether a click caused the
        // change.
        if (mIndicListener != null){

            mIndicListener.onSwitch(mType,valueStr,isFromClick);
        }
    }

    /***
     * 数据计算前重置
     */
    private void resetData(){

        maxLB = 0;
        maxVol = 0;
        minLB = 0;
        maxAMT = 0;
        maxDDX = 0;
        minDDX = 0;
        mEMAList.clear();
    }

    /**
     * 判断当前显示的图表的类型，然后进行绘图
     */
    private void drawLowerChart(Canvas canvas) {

        QlgLog.i(TAG,"---drawLowerChart---mType:" + mType);
        switch (mType) {
            case VOL:

                drawVOL(canvas);
                break;
            case AMT:

                drawAMT(canvas);
                break;
            case LB:

                drawLB(canvas);
                break;
            case DDX:

                drawDDX(canvas);
                break;
        }


    }

    /**把点中的时间坐标位置放到等间隔存储的成交量的坐标上*/
    @Override
    protected void resetDownX() {
        // After the parent sets downX, the touch is snapped to the nearest earlier minute slot
        // that has data.
        super.resetDownX();

        if (mTrendData == null || mTrendData.mTrendInfos.size() <= 0) {
            return;
        }
        /**当前按下的点落在哪个网格上*/
        int position = (int) (downX * minCount / viewW);
        // The position is clamped to 0..size-1. For example, viewW 482, minCount 241 and downX 101
        // give position 50, then downX becomes 100.
        if (position < 0) {
            position = 0;
        }
        if (position > mTrendData.mTrendInfos.size() - 1) {
            position = mTrendData.mTrendInfos.size() - 1;
        }

        /***downX是落在Viewgroup中的坐标*/
        downX = viewW * position / minCount;
        QlgLog.i(TAG, "当前按下" + minCount + "分钟的 第几分钟" + position);

        if (mListener != null) {
            // Sends the snapped x and minute index so the paired chart and the labels can follow.
            mListener.onShow(isShowLine, downX, position);
        }
    }

    @Override
    protected void singleClick() {
        super.singleClick();

        // While the crosshair is shown, a click only sets this flag and does not change the
        // indicator.
        isSwitchIndic = true;

        if (isShowLine){

            return;
        }

        QlgLog.i(TAG,"indic size:" + mTypeList.size());

        // The index wraps. For example, with 3 entries, curPos 2 goes back to 0. mTypeList must
        // already hold entries from setDrawInfo, because get is called on it.
        curPos++;
        if (curPos == mTypeList.size()){

            curPos = 0;
        }

        mType = mTypeList.get(curPos);

        // Saving the type lets byTypeGetPos restore the same indicator the next time setDrawInfo
        // runs.
        QLSpUtils.getInstance().putInt("indic_type",mType);
        calData(true);
        invalidate();
    }

    /***
     * 设置回调
     * @param mIndicListener
     */
    public void setOnIndicatorsListener(OnIndicatorsListener mIndicListener){

        this.mIndicListener = mIndicListener;
    }

    /**
     * Receives the indicator type and axis label each time calData runs.
     */
    private OnIndicatorsListener mIndicListener;

    /***
     * 切换指标的回调
     */
    public interface OnIndicatorsListener{

        /***
         *
         * @param index 指标类型
         * @param maxValue y轴最大值
         * @param isFromClick 是否是点击触发的
         */
        void onSwitch(int index,String maxValue,boolean isFromClick);
    }

}//end class
