/*
 * Shows a one-line extended-hours quote strip for a US stock: a state label, the price, the
 * change, the percentage change and the quote time. updateData works out from the quote time
 * whether the session is in the before or after state. Only in one of those two states does it
 * fill the TextViews and make itself visible; otherwise it hides itself. ButterKnife fills the
 * child TextViews during init, so they can be used only after the constructor returns.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.hq.event.UpdateTopViewEvent;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.UsTradeStateUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：美股盘前盘后
 */

public class USSpecialView extends RelativeLayout {

    private static final String TAG = USSpecialView.class.getSimpleName();
    private Context mContext;

    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_fd)
    TextView mTvFd;
    @BindView(R2.id.tv_fd_precent)
    TextView mTvFdPrecent;
    @BindView(R2.id.tv_time)
    TextView mTvTime;

    public USSpecialView(Context context) {
        this(context, null);
    }

    public USSpecialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates with attachToRoot true so the layout's children become children of this
     * RelativeLayout, and binds only afterwards because ButterKnife looks the TextViews up among
     * those children; reversing the two steps would leave the fields unresolved.
     */
    private void init(Context context) {
        mContext = context;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int paddingLeft = (int) getResources().getDimension(com.obnonia.wealth.R.dimen.SPACE_5);
        setPadding(paddingLeft, 0, paddingLeft, 0);
        LayoutInflater.from(context).inflate(R.layout.ql_view_us_special, this, true);
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
        ButterKnife.bind(this);
    }

    /**
     * A null stockInfo returns without touching visibility. In the before state the reference
     * price is yesterday's close. In the after state it is the now of the last trend point when
     * mTrendData has any, and yesterday's close otherwise. Any other state, an empty converted
     * price or a zero now hides the view.
     */
    public void updateData(StockInfo stockInfo, TrendData mTrendData) {
        if (stockInfo == null) {
            return;
        }
        int state = UsTradeStateUtils.getUsTradeState(DateUtils.getCurrentLongTime(stockInfo.hqtime));
        String price = HqDataUtils.priceConvert(stockInfo.now, stockInfo.priceTimes, 2);
        QlgLog.i(TAG, "hqtime:" + stockInfo.hqtime + " now:" + stockInfo.now + " yesterday:" + stockInfo.yesterday, new Object[0]);
        QlgLog.i(TAG, "tradeState:" + state + " price:" + price, new Object[0]);

        long priceCompared = stockInfo.yesterday;
        // 1：盘前，3：盘后
        if (state == UsTradeStateUtils.US_STATE_BEFORE_PLATE && !TextUtils.isEmpty(price) && stockInfo.now != 0) {
            mTvState.setText("盘前成交");
        } else if (state == UsTradeStateUtils.US_STATE_AFTER_PLATE && !TextUtils.isEmpty(price) && stockInfo.now != 0) {
            if (mTrendData != null && mTrendData.mTrendInfos.size() > 0) {
                priceCompared = mTrendData.mTrendInfos.get(mTrendData.mTrendInfos.size() - 1).now;
            }
            mTvState.setText("盘后成交");
        } else {
            setVisibility(GONE);
            return;
        }


        QlgLog.i(TAG, "priceCompared:" + priceCompared, new Object[0]);
        mTvPrice.setText(price);
        // Example: now 10500 against a reference of 10000 gives a raw difference of 500, which is
        // converted with priceTimes to two decimals in the same way as the price.
        mTvFd.setText(HqDataUtils.getUsSpecialData(HqDataUtils.priceConvert(stockInfo.now - priceCompared, stockInfo.priceTimes, 2)));
        mTvFdPrecent.setText(HqDataUtils.getUsSpecialData(NumConverter.Float2Decimal((stockInfo.now - priceCompared) * 100, priceCompared, 2)) + "%");

        String hqdate = DateUtils.convertCurrentDate(stockInfo.hqdate);
        String hqtime = DateUtils.convertCurrentTime(stockInfo.hqtime, false);
        mTvTime.setText("EST " + hqdate + " " + hqtime);
        setVisibility(VISIBLE);
    }

    private void updateTopView() {
        UpdateTopViewEvent event=new UpdateTopViewEvent(UpdateTopViewEvent.US_SPECIAL_VIEW);
        EventBus.getDefault().post(event);
    }
}
