/*
 * Lays out the landscape intraday screen: it inflates a layout holding an upper price chart, the
 * lower TrendDownView, time labels, a maximum label and text readouts. A crosshair on either chart
 * is mirrored onto the other chart, and both callbacks route through showCurLabel, which fills the
 * pop text and a value line for the current indicator. updateStock sets the time-axis labels and
 * the stock used for formatting. updateTrend pushes the same TrendData into both charts. The lower
 * chart's onSwitch callback stores the active indicator type in mType and sets the maximum label,
 * and showCurLabel reads mType to choose what to show.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.chart.IndicTrendUtils;
import com.obnonia.wealth.hq.chart.TrendTextUtils;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

/***
 * 横屏分时布局
 */
public class TrendLandLayout extends LinearLayout{

    private static final String TAG = "TrendLandLayout";
    private Context mContext;

    private TextView mTvPop;
    private int currPostion;
    private boolean isShowLines;
    /**上面图表*/
    public TrendUpView mTrendUpView;
    private TextView tvMidValue;
    /**下面图表*/
    private TrendDownView mTrendDownView;

    private TrendData mTrendData = null;
    private StockInfo mStock = null;
    /**股票单位*/
    private int mStockUnit = 1;
    /**股票市场*/
    private int mMarket;
    /**
     * Indicator type last reported by the lower chart; showCurLabel chooses its readout from it.
     */
    private int mType;


    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_max)
    TextView tvMax;
    /***港股延时说明*/
    @BindView(R.id.tvHkDelay)
    TextView mTvHkDelay;

    public TrendLandLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TrendLandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    private void initViews(Context context) {

        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_layout_trend_land, this, true);
        // Binding has to follow inflate, because the bound ids live in the inflated layout.
        ButterKnife.bind(this);


        mTvPop = (TextView) findViewById(R.id.tv_pop);
        mTrendUpView = (TrendUpView) findViewById(R.id.trendUpView);
        mTrendDownView = (TrendDownView) findViewById(R.id.trendDownView);
        mTrendUpView.setOnCurShowListener(onCurShowListener);
        mTrendDownView.setOnCurShowListener(onTdCurShowListener);
        IndicTrendUtils.initIndicList(mTrendDownView);
        mTrendDownView.setOnIndicatorsListener(onIndicatorsListener);
        tvMidValue = (TextView) findViewById(R.id.tv_midValue);

    }

    /***
     * 重置横屏分时指标
     */
    public void resetCurIndic(){

        IndicTrendUtils.initIndicList(mTrendDownView);
    }

    /**
     * Crosshair moves on the upper chart update the readouts and move the lower chart's line to
     * the same x.
     */
    private TrendGridChart.OnCurShowListener onCurShowListener = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean show, float curX, int curPostion) {
            isShowLines = show;

            showCurLabel(show, curPostion);
            if (mTrendDownView != null) {
                mTrendDownView.updateLine(show, curX);
            }

        }
    };

    /**
     * The mirror image of the listener above: lower-chart touches move the upper chart's line.
     */
    private TrendGridChart.OnCurShowListener onTdCurShowListener = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean show, float curX, int curPostion) {

            isShowLines = show;
            showCurLabel(show, curPostion);
            if (mTrendUpView != null)
                mTrendUpView.updateLine(show, curX);
        }
    };

    /**
     * Keeps the previously stored unit and market, so volume labels use whatever the last
     * updateTrend with a StockInfo set.
     */
    public void updateTrend(TrendData data) {
        mTrendUpView.setTrendData(data);
        mTrendDownView.setTrendData(data);
        this.mTrendData = data;

        showMidLabel();
    }

    public void updateTrend(TrendData data, StockInfo stockInfo) {

        // Copied here because showCurLabel formats volume and amount with them.
        mStockUnit = stockInfo.VOLUNIT;
        mMarket = stockInfo.market;
        mTrendUpView.setTrendData(data);
        mTrendDownView.setTrendData(data);
        this.mTrendData = data;

        /**传入一下品种*/
        mTrendDownView.setStockInfo(stockInfo);
        showMidLabel();
    }


    /**
     * 更新股票，要重新设置
     *
     * @param stockInfo
     */
    public void updateStock(StockInfo stockInfo) {

        mTrendUpView.loadTrendConstant(stockInfo);
        mTrendUpView.setMinuteCount(stockInfo.minuteCount);
        mStock = stockInfo;

        // With two sessions, the labels show the first start, the first end (blank when
        // getStokType returns 2) and the second end, or 15:30 for STAR-market codes with
        // after-hours shown. Other timeNum values leave all three labels as they were.
        if (stockInfo.timeNum == 2) {
            tvTime1.setText(stockInfo.startTime[0]);
            tvTime2.setText(SelfCodeUtils.getStokType(stockInfo.market) == 2 ? "" : stockInfo.endTime[0]);
            if (KCBHQUtil.isKCB(stockInfo.market, stockInfo.zqlb) && KCBHQUtil.isShowPanhouFenshi()){
                tvTime3.setText("15:30");
            }else {

                tvTime3.setText(stockInfo.endTime[1]);
            }
        } else if (stockInfo.timeNum == 1 || stockInfo.timeNum == 3) {
            tvTime1.setText(stockInfo.startTime[0]);
            tvTime2.setText("");
            tvTime3.setText(stockInfo.endTime[stockInfo.timeNum - 1]);
        }


        // Restores the readout at the remembered crosshair position, or at the latest point when
        // no crosshair is shown.
        if (isShowLines) {
            showCurLabel(true, currPostion);
        } else {
            showCurLabel(false, -1);
        }


    }

    /**
     * 清空数据
     */
    public void clear() {

        if (mTrendData != null) {
            // The list is emptied in place, so every holder of this same TrendData, including both
            // charts, sees it empty.
            mTrendData.mTrendInfos.clear();
            mTrendUpView.setTrendData(mTrendData);
            mTrendDownView.setTrendData(mTrendData);
        }
        mTrendUpView.clearCanvas();
        mTrendDownView.clearCanvas();
        tvMidValue.setText("");
    }



    public void setPopVisibility(boolean isVisibility) {
        mTvPop.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }


    /**
     * 显示中部最新数值
     */
    private void showMidLabel() {
        // Needs mStock from updateStock; without it the pop text is not refreshed.
        if (mTrendData == null || mStock == null || mTrendData.mTrendInfos.size() == 0) {
            return;
        }
        TrendInfo trendInfo = mTrendData.mTrendInfos.get(mTrendData.mTrendInfos.size() - 1);
        TrendTextUtils.setCurrentTrend(mContext, mTvPop, trendInfo, mStock);
    }


    /**
     * 显示中部显示点坐标对应的时间、量、价格等数值
     *
     * @param isShowLine
     * @param curPosition
     */
    private void showCurLabel(boolean isShowLine, int curPosition) {
        if (mTrendData == null || mTrendData.mTrendInfos.size() == 0) return;

        if (isShowLine) {
            // The position is remembered only while the crosshair is shown, so updateStock can
            // redraw the readout at the same point.
            currPostion = curPosition;
        } else {
            currPostion = 0;
        }

        // -1 stands for the latest point.
        if (curPosition == -1) {/**最后一个时点*/
            curPosition = mTrendData.mTrendInfos.size() - 1;
        }

        TrendInfo trendInfo = mTrendData.mTrendInfos.get(curPosition);
        if (isShowLine) {
            TrendTextUtils.setCurrentTrend(mContext, mTvPop, trendInfo, mStock);
            mTrendUpView.setBtmRectText(trendInfo.hqTime);
        } else {
            mTvPop.setText("");
        }
        // With no crosshair, the value line always shows the latest point rather than the touched
        // one.
        if (!isShowLine) {
            trendInfo = mTrendData.mTrendInfos.get(mTrendData.mTrendInfos.size() - 1);
        }


        StringBuilder toShow = new StringBuilder();
        /**计算量额比，并显示上去*/

        switch (mType){

            case TrendDownView.VOL:

                toShow.append((CommonUtils.isHkUsStock(mMarket) ? "量:" : "量(手):"));
                // A non-positive unit is raised to 1 before formatting.
                mStockUnit = mStockUnit > 0 ? mStockUnit : 1;/**防止被是默认0了*/

                toShow.append(CommonUtils.limitStringWidth(trendInfo.volume, mStockUnit, mMarket));
                break;
            case TrendDownView.AMT:

                toShow.append("金额:");

                toShow.append(CommonUtils.limitAmountWidth(trendInfo.amount,100,mMarket));
                break;
            case TrendDownView.LB:

                toShow.append("量比:");
                toShow.append(NumConverter.Int2Decimal(trendInfo.lb, 4, 2));
                break;
            case TrendDownView.DDX:

                toShow.append("分时主力:");
                toShow.append(trendInfo.ZLDX_DDX);
                break;
        }

        tvMidValue.setText(toShow.toString());
    }

    public void resetIsShowLines() {
        isShowLines = false;
    }

    /***
     * 港股分时延时
     * @param visi
     */
    public void setHkDelayVisiblity(int visi){

        /**是否显示分时图下面的股价延迟说明*/
        if (QlgHqApp.getInstance().getMIniFile().ReadInt("hqhksetting", "hideSubMainHKAdText", 0) == 1) {
            mTvHkDelay.setVisibility(View.GONE);
        } else {

            mTvHkDelay.setVisibility(visi);
            if (visi == View.VISIBLE){
                /**添加下划线*/
                mTvHkDelay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                /**添加抗锯齿*/
                mTvHkDelay.getPaint().setAntiAlias(true);
            }
        }
    }

    /***设置回调接口*/
    private TrendDownView.OnIndicatorsListener onIndicatorsListener = new TrendDownView.OnIndicatorsListener() {
        @Override
        public void onSwitch(int index, String maxValue,boolean isFromClick) {

            QlgLog.i(TAG,"index:" + index +"  maxValue--->" + maxValue);
            // mType is stored before the label is refreshed, so later showCurLabel calls use the
            // new indicator.
            mType = index;
            tvMax.setText(maxValue);
            IndicTrendUtils.showLabelByIndicType(tvMidValue,mType,isFromClick,mTrendData,mStockUnit,mMarket);
        }
    };

}//end class
