/*
 * Compact quote tile. initView lays it out vertically, inflates its layout and binds four text
 * views through ButterKnife. updateLabel sets the security name and updateData sets the three
 * price fields; both keep the StockInfo for getStockInfo.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;

public class StockItemView extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in initView and null until that call.
     */
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_zqmc)
    TextView tvZqmc;
    @BindView(R.id.tv_zd)
    TextView tvZd;
    @BindView(R.id.tv_fd)
    TextView tvFd;

    private StockInfo stockInfo;

    public StockItemView(Context context) {
        super(context);
        initView(context);
    }

    public StockItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) getResources().getDimension(com.obnonia.wealth.R.dimen.SPACE_10);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(com.obnonia.wealth.R.layout.ql_view_stock_item, this, true);
        // Must follow the inflate, because binding looks the views up among this view's children.
        ButterKnife.bind(this);
    }


    public void updateLabel(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        this.stockInfo = stockInfo;
        // A null or empty name is shown as an empty string.
        tvZqmc.setText(TextUtils.isEmpty(stockInfo.zqmc) ? "" : stockInfo.zqmc);
    }

    public void updateData(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        this.stockInfo = stockInfo;
        StockProcess.processHqByKey(tvNow, stockInfo, 5);
        StockProcess.processHqByKey(tvZd, stockInfo, 17);
        StockProcess.processHqByKey(tvFd, stockInfo, 23);
    }

    /**
     * Returns the last non-null StockInfo passed to updateLabel or updateData, or null if neither
     * has received one.
     */
    public StockInfo getStockInfo() {
        return stockInfo;
    }
}
