/*
 * Shows a header strip with a stock's trading status and its phl and phe values, and starts
 * hidden. initViews inflates the layout and hides the view. updateDatas fills the three text views
 * from a StockInfo but never changes visibility, so the caller has to show the strip.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.Hq04Bean;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.CommonUtils;

/**
 * 科创板头部视图，展示交易状态及 phl、phe
 */

public class QlgStockKCBHeadView extends LinearLayout {

    private Context mContext;


    private TextView tvTradeStatus;

    private TextView tvPhl;
    private TextView tvPhe;


    public QlgStockKCBHeadView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public QlgStockKCBHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        //默认隐藏掉，根据情况更新ui
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.qlg_view_header_stock_kcb, this, true);

        tvTradeStatus = findViewById(R.id.tv_kcb_trade_status);
        tvPhl = findViewById(R.id.tv_kcb_phl);
        tvPhe = findViewById(R.id.tv_kcb_phe);
    }

    /**
     * Null input is ignored and the previous text stays.
     */
    public void updateDatas(StockInfo info) {
        if (info == null)
            return;
        
        // 交易状态
        tvTradeStatus.setText(Hq04Bean.getStatusName(info.kcbStatus));

        tvPhl.setText(CommonUtils.limitStringWidth(info.phl, info.VOLUNIT, info.market));
        // phe is cast to long before formatting, which drops any fractional part; both values are
        // formatted with the stock's VOLUNIT and market.
        tvPhe.setText(CommonUtils.limitStringWidth((long) info.phe, info.VOLUNIT, info.market));


    }

}
