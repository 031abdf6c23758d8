/*
 * Hosts an intraday trend screen made of a price chart (mTrendUpView) above an indicator chart
 * (mTrendDownView), plus time-axis labels, a popup with average and price, and an indicator value
 * label. Callers pass per-stock constants through updateStock and minute data through updateTrend,
 * and both charts receive the same TrendData object. A crosshair on either chart is reported
 * through an OnCurShowListener, which draws the matching line on the other chart and refreshes the
 * labels through showCurLabel. The indicator chart reports indicator switches through
 * onIndicatorsListener, which sets mType and so selects which value showCurLabel writes.
 */
package com.obnonia.hktrade.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.hktrade.common.utils.IndicTrendUtils;
import com.obnonia.hktrade.common.utils.StockUtils;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

public class TrendLayout extends LinearLayout {
    private final static String TAG = "TrendLayout";
    private Context mContext;
    @BindView(R2.id.ll_popInfo)
    RelativeLayout mLlPopInfo;
    @BindView(R2.id.tv_pop_avarage)
    TextView mTvPopAvarage;
    @BindView(R2.id.tv_pop_price)
    TextView mTvPopPrice;
    @BindView(R2.id.tv_pop_zf)
    TextView mTvPopZf;
    @BindView(R2.id.tvHkDelay)
    TextView mTvHkDelay;
    @BindView(R2.id.tv_time1)
    TextView tvTime1;
    @BindView(R2.id.tv_time2)
    TextView tvTime2;
    @BindView(R2.id.tv_time3)
    TextView tvTime3;

    @BindView(R2.id.trendUpView)
    TrendUpView mTrendUpView;
    @BindView(R2.id.trendDownView)
    TrendDownView mTrendDownView;
    @BindView(R2.id.tv_label)
    TextView tvLabel;
    @BindView(R2.id.tv_max)
    TextView tvMax;
    @BindView(R2.id.iv_switch_land)
    ImageView ivSwitchLand;

    /**
     * Index of the crosshair point while lines are shown, else 0. updateStock reuses it to redraw
     * the crosshair after new stock data arrives.
     */
    private int currPostion;
    /**
     * Indicator index last reported by the lower chart. showCurLabel handles 1 (volume), 2
     * (amount), 3 (volume ratio) and 4 (main-force value), and leaves the label empty for any
     * other value.
     */
    private int mType;
    private TrendData mTrendData = null;
    private StockInfo mStockInfo;
    /**
     * Price scale taken from the stock and used to format the popup price when no stock is set.
     */
    private int priceTimes;

    /**
     * Set by either chart listener, and true while a crosshair is shown.
     */
    private boolean isShowLines;
    /**
     * Volume unit from StockInfo.VOLUNIT, 1 by default. showCurLabel raises any value below 1 to 1
     * before formatting volume.
     */
    private int mStockUnit = 1;
    private int mMarket;
    // 港股
    public static final int STOCK_HK = 2;
    // 沪深
    public static final int STOCK_HS = 1;
    // 其他
    public static final int STOCK_OTHER = 0;
    // 美股
    public static final int STOCK_US = 3;

    public TrendLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TrendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates and binds before wiring the listeners, because the listener setup dereferences the
     * bound charts.
     */
    private void initViews(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ql_layout_trend_trade, this, true);
        ButterKnife.bind(this);
        mTrendUpView.setOnCurShowListener(onCurShowListener);
        mTrendDownView.setOnCurShowListener(onTdCurShowListener);
        IndicTrendUtils.initIndicList(mTrendDownView);
        mTrendDownView.setOnIndicatorsListener(onIndicatorsListener);
    }

    public void resetCurIndic() {
        IndicTrendUtils.initIndicList(mTrendDownView);
    }

    /**
     * Only swaps the data; the volume unit and market keep their last values.
     */
    public void updateTrend(TrendData trendData) {
        mTrendData = trendData;
        mTrendUpView.setTrendData(trendData);
        mTrendDownView.setTrendData(trendData);
    }

    /**
     * Sets the unit and market on the lower chart before handing it the data, so it draws with the
     * new unit.
     */
    public void updateTrend(TrendData trendData, StockInfo stockInfo) {
        mStockUnit = stockInfo.VOLUNIT;
        mMarket = stockInfo.market;
        mTrendDownView.setUnit(mStockUnit, mMarket);
        mTrendData = trendData;
        mTrendUpView.setTrendData(trendData);
        mTrendDownView.setTrendData(trendData);
    }

    /**
     * With timeNum 2 the three time labels show the first start, the first end and the second end,
     * but the middle label is blank when getStokType gives STOCK_HK. With timeNum 1 or 3 the
     * middle label is blank and the last label is endTime[timeNum - 1], for example endTime[2] for
     * 3. Any other timeNum leaves the labels unchanged.
     */
    public void updateStock(StockInfo stockInfo) {
        mStockInfo = stockInfo;
        mTrendUpView.loadTrendConstant(stockInfo);
        mTrendDownView.setYesterday(stockInfo.yesterday);
        mTrendUpView.setMinuteCount(stockInfo.minuteCount);
        mTrendDownView.setMinuteCount(stockInfo.minuteCount);
        priceTimes = stockInfo.priceTimes;
        if (mStockInfo.timeNum == 2) {
            tvTime1.setText(stockInfo.startTime[0]);
            tvTime2.setText(getStokType(mStockInfo.market) == TrendLayout.STOCK_HK ? "" : stockInfo.endTime[0]);
            tvTime3.setText(stockInfo.endTime[1]);
        } else if (mStockInfo.timeNum == 1 || mStockInfo.timeNum == 3) {
            tvTime1.setText(stockInfo.startTime[0]);
            tvTime2.setText("");
            tvTime3.setText(stockInfo.endTime[stockInfo.timeNum - 1]);
        }
        // Re-renders the labels at the saved crosshair point if one is shown, else for the latest
        // point.
        if (isShowLines) {
            showCurLabel(true, currPostion);
        } else {
            showCurLabel(false, -1);
        }
    }

    public void setSwtichLandVisibility(boolean visibility) {
        if (ivSwitchLand != null){
            ivSwitchLand.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * Empties the TrendInfo list in place, so the list inside the object last passed to
     * updateTrend is emptied too. It then blanks both charts, the label and the popup, and shows
     * the popup area again.
     */
    public void clear() {
        if (mTrendData != null) {
            mTrendData.mTrendInfos.clear();
            mTrendUpView.setTrendData(mTrendData);
            mTrendDownView.setTrendData(mTrendData);
        }
        mTrendUpView.clearCanvas();
        mTrendDownView.clearCanvas();
        tvLabel.setText("");
        clearPopInfo();
        setTopViewVisiblity(true);
    }

    /**
     * Crosshair on the price chart: records the state, refreshes the labels and draws a vertical
     * line at btmX on the indicator chart.
     */
    private TrendGridChart.OnCurShowListener onCurShowListener = new TrendGridChart.OnCurShowListener() {

        @Override
        public void onShow(boolean isShow, float btmX, int postion) {
            isShowLines = isShow;
            showCurLabel(isShow, postion);
            if (mTrendDownView != null) {
                mTrendDownView.updateLine(isShow, btmX);
            }
        }
    };

    /**
     * Counterpart of onCurShowListener for the indicator chart, drawing the line on the price
     * chart instead.
     */
    private TrendGridChart.OnCurShowListener onTdCurShowListener = new TrendGridChart.OnCurShowListener() {

        @Override
        public void onShow(boolean isShow, float btmX, int postion) {
            isShowLines = isShow;
            showCurLabel(isShow, postion);
            if (mTrendUpView != null) {
                mTrendUpView.updateLine(isShow, btmX);
            }
        }
    };
    /**
     * Stores the new indicator index in mType and shows the reported maximum, then lets
     * IndicTrendUtils fill the label for that indicator.
     */
    private TrendDownView.OnIndicatorsListener onIndicatorsListener = new TrendDownView.OnIndicatorsListener() {
        @Override
        public void onSwitch(int index, String max, boolean isShowLines) {
            QlgLog.i(TAG, "index:" + index + "  maxValue--->" + max);
            mType = index;
            tvMax.setText(max);
            IndicTrendUtils.showLabelByIndicType(tvLabel,mType,isShowLines,mTrendData,mStockUnit,mMarket);
        }
    };


    /**
     * Returns early when there is no data. An index of -1 means the last point, so with 240 points
     * it becomes 239. When hidden, the popup is cleared and the label is built from the last point
     * whatever index was given.
     */
    private void showCurLabel(boolean isShow, int index) {
        if (mTrendData == null || mTrendData.mTrendInfos.size() == 0) {
            return;
        }
        if (isShow) {
            currPostion = index;
        } else {
            currPostion = 0;
        }
        if (index == -1) {
            index = mTrendData.mTrendInfos.size() - 1;
        }
        // Decimal places for prices, derived from the current stock.
        int dot = StockUtils.getStockPointDot(mStockInfo);
        TrendInfo info = mTrendData.mTrendInfos.get(index);
        if (isShow) {
            mTrendUpView.setBtmRectText(info.hqTime);
            // The average is always scaled with 4, while the price uses priceTimes.
            mTvPopAvarage.setText("均价:" + NumConverter.Long2Decimal(info.average, 4, dot));
            if (mStockInfo == null) {
                mTvPopPrice.setText("价格:" + NumConverter.Long2Decimal(info.now, priceTimes, dot));
            } else {
                StockItemData stockItemData = StockUtils.getStockItemByPrice(mContext, info.now, mStockInfo.yesterday,
                        priceTimes, dot);
                mTvPopPrice.setText("价格:" + stockItemData.stockItem);
                mTvPopPrice.setTextColor(stockItemData.colorId);
            }
        } else {
            clearPopInfo();
        }
        if (!isShow) {
            info = mTrendData.mTrendInfos.get(mTrendData.mTrendInfos.size() - 1);
        }
        StringBuilder sb = new StringBuilder();
        switch (mType) {
            case 1:
                // Hong Kong and US markets show plain volume; other markets show volume in lots.
                if (CommonUtils.isHkUsStock(mMarket)) {
                    sb.append("量:");
                } else {
                    sb.append("量(手):");
                }
                // Guards against a zero or negative unit coming from StockInfo.
                mStockUnit  = mStockUnit > 0 ? mStockUnit : 1;
                sb.append(CommonUtils.limitStringWidth(info.volume, mStockUnit, mMarket));
                break;
            case 4:
                sb.append("分时主力:");
                sb.append(info.ZLDX_DDX);
                break;
            case 3:
                sb.append("量比:");
                sb.append(NumConverter.Int2Decimal(info.lb, 4, 2));
                break;
            case 2:
                sb.append("金额:");
                sb.append(CommonUtils.limitStringWidth(info.amount + "", 100));
                break;
        }
        tvLabel.setText(sb.toString());

    }

    private void clearPopInfo() {
        mTvPopAvarage.setText("");
        mTvPopPrice.setText("");
    }

    /**
     * Shows or hides the popup container holding the average and the price.
     */
    public void setTopViewVisiblity(boolean show) {
       mLlPopInfo.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * flag is a View visibility constant, and the underline and anti-aliasing are applied only
     * when it is VISIBLE.
     */
    public void setHkDelayVisiblity(int flag) {
        mTvHkDelay.setVisibility(flag);
        if (flag != VISIBLE)
            return;

        mTvHkDelay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvHkDelay.getPaint().setAntiAlias(true);
    }

    /**
     * 返回股票的类型
     */
    public static int getStokType(int market) {
        // Maps a market code to one of the four STOCK_ constants by fixed lists. For example, 12
        // gives STOCK_HK, 5 gives STOCK_US, 100 gives STOCK_HS, and any unlisted code such as 8
        // gives STOCK_OTHER.
        if (market == 3
                || market == 12
                || market == 13
                || market == 14
                || market == 15
                || market == 17
                || market == 21)
        {
            return STOCK_HK;
        } else if (market == 5
                || market == 6
                || market == 10
                || market == 16)
        {
            return STOCK_US;
        } else if (market == 1
                || market == 2
                || market == 4
                || market == 7
                || market == 9
                || market == 18
                || market == 19
                || market == 20
                || market == 100
        ) {
            return STOCK_HS;
        } else {
            return STOCK_OTHER;
        }
    }
}
