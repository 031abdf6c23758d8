/*
 * A minute-by-minute intraday chart widget. It pairs an upper price chart (TrendUpView) with a
 * lower indicator chart (TrendDownView), plus three session-time labels, an indicator name and
 * value label, and a button that opens a landscape screen. updateStock sets the session times and
 * the price constants, and updateTrend passes the shared TrendData to both charts. When the
 * crosshair moves on either chart, its listener copies the line to the other chart and calls
 * showCurLabel. showCurLabel sends the average and price to an OnShowSelectListener and writes the
 * value of the indicator chosen by onSwitch (mType) into tvLabel.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.activity.QLLandScapeActivity;
import com.obnonia.wealth.hq.activity.QLNewLandScapeActivity;
import com.obnonia.wealth.hq.chart.IndicTrendUtils;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;

public class TrendLayout extends LinearLayout {

    private static final String TAG = TrendLayout.class.getSimpleName();
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.trendUpView)
    TrendUpView mTrendUpView;
    @BindView(R.id.trendDownView)
    TrendDownView mTrendDownView;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.iv_switch_land)
    ImageView ivSwitchLand;

    /**
     * Set only by updateStock. While it is null, showCurLabel shows the price in white with no
     * rise or fall colour.
     */
    private StockInfo mStockInfo;
    /**
     * Price scaling factor taken from StockInfo.priceTimes and passed to the price formatters in
     * showCurLabel.
     */
    private int priceTimes;
    private TrendData mTrendData = null;

    /**
     * Indicator type stored by onSwitch, where 1 is volume, 2 is amount, 3 is volume ratio and 4
     * is main-force trend. Any other value, including the starting 0, leaves tvLabel empty.
     */
    private int mType;
    /**
     * Volume unit used to format volume. It starts at 1 and is replaced by updateTrend(TrendData,
     * StockInfo).
     */
    private int mStockUnit = 1;
    private Context mContext;
    /**
     * Crosshair state kept from the last listener callback, so that updateStock can redraw the
     * label at the same point (currPostion) or at the latest point.
     */
    private boolean isShowLines;
    private int currPostion;

    private int mMarket;
    public TrendLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TrendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated straight into this view, so ButterKnife.bind(this) can find the
        // child ids. The bound fields are null until bind runs, so the listener setup must come
        // after it.
        LayoutInflater.from(context).inflate(R.layout.ql_layout_trend, this, true);
        ButterKnife.bind(this);
        mTrendUpView.setOnCurShowListener(onCurShowListener);
        mTrendDownView.setOnCurShowListener(onTdCurShowListener);
        IndicTrendUtils.initIndicList(mTrendDownView);
        mTrendDownView.setOnIndicatorsListener(onIndicatorsListener);

    }

    /**
     * Sets the lower chart's indicator list back to its starting state, the same call made during
     * construction.
     */
    public void resetCurIndic(){
        IndicTrendUtils.initIndicList(mTrendDownView);
    }
    /**
     *
     * @param mTrendData 当日分时数据
     */
    public void updateTrend(TrendData mTrendData) {
        this.mTrendData = mTrendData;
        mTrendUpView.setTrendData(mTrendData);
        mTrendDownView.setTrendData(mTrendData);
    }

    /**
     * Besides setting the data, stores the volume unit and market used later by tvLabel
     * formatting. It does not set mStockInfo, so price colouring still depends on updateStock.
     */
    public void updateTrend(TrendData mTrendData, StockInfo stockInfo) {
        mStockUnit = stockInfo.VOLUNIT;
        mMarket = stockInfo.market;
        this.mTrendData = mTrendData;
        mTrendUpView.setTrendData(mTrendData);
        mTrendDownView.setTrendData(mTrendData);
        mTrendDownView.setStockInfo(stockInfo);
    }

    /**
     * Sets the chart constants and the minute count, then fills the time labels. It ends by
     * refreshing tvLabel so the text matches the new stock.
     */
    public void updateStock(StockInfo stockInfo) {
        if (stockInfo == null)
            return;
        mStockInfo = stockInfo;
        mTrendUpView.loadTrendConstant(stockInfo);
        mTrendUpView.setMinuteCount(stockInfo.minuteCount);
        priceTimes = stockInfo.priceTimes;
        // With two sessions, tvTime2 shows the end of the first session, or stays blank when
        // getStokType returns 2. tvTime3 shows the second session's end, or "15:30" when the KCB
        // after-hours chart is enabled.
        if (stockInfo.timeNum == 2) {
            tvTime1.setText(stockInfo.startTime[0]);
            tvTime2.setText(SelfCodeUtils.getStokType(stockInfo.market) == 2 ? "" : stockInfo.endTime[0]);
            if (KCBHQUtil.isKCB(stockInfo.market, stockInfo.zqlb)&&KCBHQUtil.isShowPanhouFenshi()) {
                tvTime3.setText("15:30");
            } else {
                tvTime3.setText(stockInfo.endTime[1]);
            }
        } else if (stockInfo.timeNum == 1 || stockInfo.timeNum == 3) {
            tvTime1.setText(stockInfo.startTime[0]);
            tvTime2.setText("");
            tvTime3.setText(stockInfo.endTime[stockInfo.timeNum - 1]);
        }
        if(isShowLines){
            showCurLabel(true,currPostion);
        }else{
            showCurLabel(false,-1);
        }
    }


    public void setSwtichLandVisibility(boolean visible){
        if(ivSwitchLand!=null){
            ivSwitchLand.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Empties the TrendInfo list in place, so every holder of the same TrendData object sees it
     * empty. It then redraws both charts, blanks the label and clears the pop-up.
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
    }

    /**
     * Crosshair on the upper chart. It mirrors the line onto the lower chart at the same curY and
     * updates the labels.
     */
    private TrendGridChart.OnCurShowListener onCurShowListener
            = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float curY, int index) {
            isShowLines = isShow;
            showCurLabel(isShow,index);
            if (mTrendDownView != null)
                mTrendDownView.updateLine(isShow, curY);
        }
    };

    /**
     * Crosshair on the lower chart, the mirror image of the upper one: it copies the line onto the
     * upper chart.
     */
    private TrendGridChart.OnCurShowListener onTdCurShowListener
            = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float curY, int index) {
            isShowLines = isShow;
            showCurLabel(isShow,index);
            if (mTrendUpView != null)
                mTrendUpView.updateLine(isShow, curY);
        }
    };


    private TrendDownView.OnIndicatorsListener onIndicatorsListener
            = new TrendDownView.OnIndicatorsListener() {
        @Override
        public void onSwitch(int index, String name, boolean showLabel) {
            QlgLog.i(TAG, "index:" + index + "  maxValue--->" + name, new Object[0]);
            mType = index;
            tvMax.setText(name);
            IndicTrendUtils.showLabelByIndicType(tvLabel,mType,showLabel,mTrendData,mStockUnit,mMarket);
        }
    };
    /**
     * Does nothing when there is no data, so the list calls below never run on an empty list.
     */
    private void showCurLabel(boolean showLabel, int index) {
        if (mTrendData == null || mTrendData.mTrendInfos.size() == 0) {
            return;
        }
        if(showLabel){
            currPostion = index;
        }else{
            currPostion = 0;
        }
        // An index of -1 means the latest point. For example, with 241 points it becomes 240.
        if (index == -1) {
            index = mTrendData.mTrendInfos.size() - 1;
        }
        int dot = StockUtils.getStockPointDot(mStockInfo);
        TrendInfo info = mTrendData.mTrendInfos.get(index);
        if (showLabel) {
            //底部时间显示
            mTrendUpView.setBtmRectText(info.hqTime);
            //------------------------从左到右----均价
            StockItemData ammoutSid = new StockItemData();
            // The average is converted with a fixed 4, while the price below uses priceTimes. Both
            // use the decimal places from getStockPointDot.
            ammoutSid.stockItem = "均价:" + NumConverter.Long2Decimal(info.average,
                    4, dot);
            //------------------------从左到右----价格
            StockItemData priceSid = new StockItemData();
            if (mStockInfo == null) {
                priceSid.stockItem = "价格:" + NumConverter.Long2Decimal(info.now,
                        priceTimes, dot);
                priceSid.colorId = Color.WHITE;
            } else {
                // Gets the price text and its colour by comparing the price with yesterday's
                // close.
                StockItemData item = StockUtils.getStockItemByPrice(info.now,
                        mStockInfo.yesterday, priceTimes, dot);
                priceSid.stockItem = "价格:" + item.stockItem;
                priceSid.colorId = item.colorId;
            }
            if (mShowSelelctListener != null) {
                mShowSelelctListener.onSelected(ammoutSid, priceSid);
            }
        } else {
           clearPopInfo();
        }
        //当showLabel为false时，info指向最新数据
        if (!showLabel) {
            info = mTrendData.mTrendInfos.get(mTrendData.mTrendInfos.size() - 1);
        }
        //------------------------从右到左----量/金额/量比/主力动向
        StringBuilder buffer = new StringBuilder();
        switch (mType) {
            case 1:// 量
                long delta = info.volume;
                buffer.append(CommonUtils.isHkUsStock(mMarket)?"量:":"量(手):");
                // A volume unit of 0 or less becomes 1 before formatting.
                mStockUnit = mStockUnit > 0 ? mStockUnit: 1;
                buffer.append(CommonUtils.limitStringWidth(delta, mStockUnit,mMarket));
                break;
            case 2: // 金额
                long amount = info.amount;
                buffer.append("金额:");
                buffer.append(CommonUtils.limitAmountWidth(amount, 100,mMarket));
                break;
            case 3: // 量比
                int scale = info.lb;
                buffer.append("量比:");
                // The volume ratio is stored as a scaled int and shown with two decimals.
                buffer.append(NumConverter.Int2Decimal(scale, 4, 2));
                break;
            case 4: // 主力动向
                int ddx = (int) info.ZLDX_DDX;
                buffer.append("分时主力:");
                buffer.append(ddx);
                break;
        }
        tvLabel.setText(buffer.toString());
    }

    /**
     * 清除弹窗
     */
    private void clearPopInfo(){
        if (mShowSelelctListener != null) {
            mShowSelelctListener.onSelected(new StockItemData(), new StockItemData());
        }
    }
    /**
     * sid1 carries the average price text and sid2 carries the price text and its colour.
     */
    public interface OnShowSelectListener {
        void onSelected(StockItemData sid1, StockItemData sid2);
    }

    private OnShowSelectListener mShowSelelctListener = null;

    public void setOnShowSelectListener(OnShowSelectListener l) {
        mShowSelelctListener = l;
    }

    @OnClick(R.id.iv_switch_land)
    public void SwitchLand(){
        if (QlgHqApp.getInstance().getMIniFile().ReadInt("switch","isNewHqFragment",0)!=1 || mMarket==18 || mMarket==19){
            Intent intent = new Intent(mContext, QLLandScapeActivity.class);
            intent.putExtra("is_trend_entry",true);
            mContext.startActivity(intent);
        }else{
            Intent intent = new Intent(mContext, QLNewLandScapeActivity.class);
            intent.putExtra("is_trend_entry",true);
            mContext.startActivity(intent);
        }
    }
}
