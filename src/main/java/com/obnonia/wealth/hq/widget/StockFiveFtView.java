/*
 * A panel that shows a title and three values from a StockInfo snapshot, with a link that opens
 * QlgFtActivity. The layout is inflated into this view first, and ButterKnife.bind then fills the
 * annotated fields through StockFiveFtView_ViewBinding. The setters depend on those fields being
 * bound.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.activity.QlgFtActivity;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.bean.StockInfo;

public class StockFiveFtView extends ConstraintLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_ltp)
    TextView tvLtp;
    @BindView(R.id.tv_cjl)
    TextView tvCjl;
    @BindView(R.id.tv_more)
    TextView tvMore;

    private Context mContext = null;

    public StockFiveFtView(Context context) {
        this(context, null);
    }

    public StockFiveFtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.qlg_hq_custom_stock_fzt, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Mode 0 leaves the title unchanged; mode 1 selects 封涨停 and any other non-zero mode selects
     * 封跌停. The null check covers a call made before binding.
     */
    public void setTitle(int mode) {
        if (tvTitle == null || mode == 0) {
            return;
        }
        tvTitle.setText(mode == 1 ? "封涨停" : "封跌停");
    }

    public void setAllTextSize(int size) {
        tvTitle.setTextSize(size);
        tvLabel.setTextSize(size);
        tvLabel2.setTextSize(size);
        tvLabel3.setTextSize(size);
        tvAmount.setTextSize(size);
        tvLtp.setTextSize(size);
        tvCjl.setTextSize(size);
        tvMore.setTextSize(size);
    }

    /**
     * StockProcess.processHqByKey fills each of the three value views, with a different numeric
     * key for each. A null snapshot leaves them unchanged.
     */
    public void setStockInfo(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        StockProcess.processHqByKey(tvAmount, stockInfo, 34);
        StockProcess.processHqByKey(tvLtp, stockInfo, 35);
        StockProcess.processHqByKey(tvCjl, stockInfo, 36);
    }

    /**
     * Builds a StockCfgInfo with fixed label, market and stockType values, so the page opened does
     * not depend on the stock shown here. It is passed under the extra key "stockcfginfo" and
     * started from the context this view was created with.
     */
    @OnClick(R.id.tv_more)
    public void entryFztFdtPage() {
        Intent intent = new Intent(mContext, QlgFtActivity.class);
        StockCfgInfo temp = new StockCfgInfo();
        temp.label = "封停";
        temp.market = 103;
        temp.stockType = 100;
        intent.putExtra("stockcfginfo", temp);
        mContext.startActivity(intent);
    }
}
