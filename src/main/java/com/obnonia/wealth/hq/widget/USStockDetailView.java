/*
 * Shows the best ask and best bid price and volume of a US stock above a list of trade-by-trade
 * detail rows. loadStockInfo stores the price scale, comparison price and market that the list
 * adapter reads while rendering rows, fills the four quote fields, and asks Hq14Presenter for
 * detail data, which comes back through showHq14Info. Presenter registration follows visibility
 * and window focus and is dropped on detach. Vertical drags stop the parent from intercepting
 * touches.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.obnonia.wealth.hq.presenter.Hq14Presenter;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq14View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.DensityUtils;

public class USStockDetailView extends LinearLayout implements IHq14View {

    private static final String TAG = USStockDetailView.class.getSimpleName();
    /**
     * Touch-down coordinates, kept from ACTION_DOWN so the following ACTION_MOVE events can be
     * judged horizontal or vertical.
     */
    private int startX;
    private int startY;
    /**
     * Set by loadStockInfo and read by the adapter's convert; rows rendered before the first call
     * use 0 for all three.
     */
    private int priceTimes;
    private long comparePrice;
    private int mMarket;
    @BindView(R2.id.tv_sell_price) AutofitTextView tvSellPrice;
    @BindView(R2.id.tv_sell_vol) AutofitTextView tvSellVol;
    @BindView(R2.id.tv_buy_price) AutofitTextView tvBuyPrice;
    @BindView(R2.id.tv_buy_vol) AutofitTextView tvBuyVol;
    @BindView(R2.id.listview) ListView mListView;

    private Context mContext;
    private Adapter<QQDetailResponse> mDetailAdapter;
    private Hq14Presenter mHq14Presenter;


    public USStockDetailView(Context context) {
        super(context);
        initView(context);
    }

    public USStockDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates before binding so ButterKnife can find the children, and builds the adapter last
     * because it is attached to mListView, which only the binding sets.
     */
    private void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.bg_border_white : R.drawable.bg_border_black);
        LayoutInflater.from(context).inflate(R.layout.ql_view_usstock_detail, this, true);
        ButterKnife.bind(this);
        mHq14Presenter = new Hq14Presenter(this);
        initAdapter();
    }


    private void initAdapter() {
        mDetailAdapter = new Adapter<QQDetailResponse>(getContext(), new int[]{R.layout.ql_item_listview_trend_detail}) {
            @Override
            protected void convert(AdapterHelper helper, QQDetailResponse item) {
                helper.setText(R.id.tv_detail_time, "" + DateUtils.secToTime(item.timeHms));//时间
                StockProcess.processPrice((TextView) helper.getView(R.id.tv_detail_price), item.price, comparePrice, priceTimes, 2);//价格

                // Volume colour follows flag: 1 uses qlColorDown, 0 uses qlColorUp, 2 uses a
                // skin-dependent text colour, and any other value leaves the current colour
                // unchanged.
                TextView tvDetailVol = (TextView) helper.getView(R.id.tv_detail_vol);
                // 按成交标志设置成交量颜色
                if (item.flag == 1) {
                    tvDetailVol.setTextColor(context.getResources().getColor(R.color.qlColorDown));
                } else if (item.flag == 0) {
                    tvDetailVol.setTextColor(context.getResources().getColor(R.color.qlColorUp));
                } else if (item.flag == 2) {
                    if (SkinManager.getInstance().isDefaultSkin()) {
                        tvDetailVol.setTextColor(context.getResources().getColor(R.color.qlColorTextmain));
                    } else {
                        tvDetailVol.setTextColor(context.getResources().getColor(R.color.qlColorContent));
                    }
                }
                tvDetailVol.setText(CommonUtils.limitStringWidth(item.realVol, 1, mMarket));
            }
        };
        mListView.setAdapter(mDetailAdapter);
    }

    /**
     * stockInfo must be non-null and its four ten-level arrays must hold at least one element,
     * since index 0 is read as the best level. The presenter is registered only while the view is
     * visible, but request_hq_14 is issued in every case.
     */
    public void loadStockInfo(StockInfo stockInfo) {
        priceTimes = stockInfo.priceTimes;
        comparePrice = stockInfo.yesterday;
        mMarket = stockInfo.market;
        StockProcess.processPrice(tvSellPrice, stockInfo.tenSellprice[0], comparePrice, priceTimes, 2);
        StockProcess.processVol(tvSellVol, stockInfo.tenSellvolume[0], stockInfo.VOLUNIT, stockInfo.market);
        StockProcess.processPrice(tvBuyPrice, stockInfo.tenBuyprice[0], comparePrice, priceTimes, 2);
        StockProcess.processVol(tvBuyVol, stockInfo.tenBuyvolume[0], stockInfo.VOLUNIT, stockInfo.market);

        if (mHq14Presenter != null && getVisibility() == VISIBLE) {
            mHq14Presenter.register();
        }
        mHq14Presenter.request_hq_14(stockInfo.zqdm, stockInfo.market);
    }

    /**
     * Puts dashes in the four quote fields and empties the detail list; the stored scale,
     * comparison price and market stay as they were.
     */
    public void resetData() {
        tvSellPrice.setText("--");
        tvSellVol.setText("--");
        tvBuyPrice.setText("--");
        tvBuyVol.setText("--");
        mDetailAdapter.clear();
    }

    /**
     * A null or empty list replaces the rows with those of a newly made QQDetailList. Otherwise
     * the rows are replaced and the list scrolls to the last one; for example, 50 details select
     * position 49.
     */
    @Override
    public void showHq14Info(QQDetailList QQDetailList) {
        if (QQDetailList == null || QQDetailList.qqDetails.size() == 0) {
            QQDetailList = new QQDetailList();
            mDetailAdapter.replaceAll(QQDetailList.qqDetails);
            return;
        }
        mDetailAdapter.replaceAll(QQDetailList.qqDetails);
        mListView.setSelection(QQDetailList.qqDetails.size() - 1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && getVisibility() != VISIBLE) return;
        QlgLog.i(TAG, "hasWindowFocus--->" + hasFocus, new Object[0]);
        if (hasFocus) {
            if (mHq14Presenter != null) {
                mHq14Presenter.register();
            }
        } else {
            if (mHq14Presenter != null) {
                mHq14Presenter.unregister();
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHq14Presenter != null) {
            mHq14Presenter.unregister();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a move of 30 px across and 10 px down counts as horizontal and gets
                // default handling, while 5 px across and 20 px down counts as vertical and asks
                // the parent not to intercept.
                int endX = (int) (event.getX() - startX);
                int endY = (int) (event.getY() - startY);
                //左右滑动时按默认方式处理
                if (Math.abs(endX) > Math.abs(endY)) {
                    return super.onInterceptTouchEvent(event);
                }
                //上下滑动时禁止父布局拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * The parent must be a FrameLayout, since the layout params are cast to
     * FrameLayout.LayoutParams; sets a 20 dp top margin and zeroes the other margins.
     */
    public void resetUI() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(0, DensityUtils.dip2px(mContext, 20), 0, 0);
        setLayoutParams(layoutParams);
    }
}
