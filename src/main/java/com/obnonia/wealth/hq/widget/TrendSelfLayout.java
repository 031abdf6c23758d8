/*
 * A reduced, non-interactive version of the intraday chart that shows only the upper price chart
 * and three session-time labels. updateStock sets the chart constants and the time labels, and
 * updateTrend and clear share one TrendData with the chart. All touches are intercepted, so the
 * chart never receives crosshair gestures. The chart's skin is reapplied each time this layout
 * becomes visible.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendData;

public class TrendSelfLayout extends LinearLayout {

    private static final String TAG = TrendSelfLayout.class.getSimpleName();
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.trendUpView)
    TrendUpView mTrendUpView;
    private TrendData mTrendData = null;

    public TrendSelfLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TrendSelfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ql_layout_trend_self, this, true);
        ButterKnife.bind(this);
        // Called on the chart right after binding, once mTrendUpView is set.
        mTrendUpView.isCalHold(false);
    }

    public void updateTrend(TrendData mTrendData) {
        this.mTrendData = mTrendData;
        mTrendUpView.setTrendData(mTrendData);
    }

    /**
     * Uses the same time-label rules as TrendLayout except for the "15:30" case. It reads
     * stockInfo without a null check, so callers must pass a non-null value.
     */
    public void updateStock(StockInfo stockInfo) {
        mTrendUpView.loadTrendConstant(stockInfo);
        mTrendUpView.setMinuteCount(stockInfo.minuteCount);
        if (stockInfo.timeNum == 2) {
            tvTime1.setText(stockInfo.startTime[0]);
            tvTime2.setText(SelfCodeUtils.getStokType(stockInfo.market) == 2 ? "" : stockInfo.endTime[0]);
            tvTime3.setText(stockInfo.endTime[1]);
        } else if (stockInfo.timeNum == 1 || stockInfo.timeNum == 3) {
            tvTime1.setText(stockInfo.startTime[0]);
            tvTime2.setText("");
            tvTime3.setText(stockInfo.endTime[stockInfo.timeNum - 1]);
        }
    }

    /**
     * Clears the shared TrendInfo list in place, so every holder of the same TrendData object sees
     * it empty, then blanks the chart.
     */
    public void clear() {
        if (mTrendData != null) {
            mTrendData.mTrendInfos.clear();
            mTrendUpView.setTrendData(mTrendData);
        }
        mTrendUpView.clearCanvas();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only the change to VISIBLE reapplies the skin. Changes to INVISIBLE or GONE only reach
        // the superclass.
        if (visibility == VISIBLE) {
            mTrendUpView.changeSkin();
        }
    }

    /**
     * 拦截所有触摸事件，子控件不接收
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event sends touches to this layout's own onTouchEvent instead
        // of the chart.
        return true;
    }
}
