/*
 * Shows inflow, outflow and their difference as text and passes the per-item differences to the
 * bar chart; updateUnit, called before updating, can switch the label and the number unit.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.NumConverter;

@Deprecated
public class MoneyFlowsView extends LinearLayout {
    private Context mContext;
    @BindView(R.id.tv_flow_label)
    TextView tvFlowLabel;
    @BindView(R.id.tv_flow_in)
    TextView tvFlowIn;
    @BindView(R.id.tv_flow_out)
    TextView tvFlowOut;
    @BindView(R.id.tv_flow_diff)
    TextView tvFlowDiff;
    @BindView(R.id.chartView)
    MoneyFlowsChartsView chartView;
    private int unit = 6; //数字显示的最大单位，作用：辅助控制长数字的显示

    public MoneyFlowsView(Context context) {
        super(context);
        init(context);
    }

    public MoneyFlowsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_money_flows, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Only bkLb 1 changes the label and sets unit to 10; any other value leaves both unchanged.
     */
    public void updateUnit(int bkLb) {
        if (bkLb == 1) {
            tvFlowLabel.setText("今日资金流向(亿元)");
            unit = 10;
        }
    }

    public void updateMoneyFlows(StockInfo result) {
        // Each total adds the first two entries of its array, so flowIn and flowOut need at least
        // two elements.
        long flowIn = result.flowIn[0] + result.flowIn[1];
        long flowOut = result.flowOut[0] + result.flowOut[1];
        long flowDiff = flowIn - flowOut;
        tvFlowIn.setText(NumConverter.Long2Decimal(flowIn, unit, 1));
        tvFlowOut.setText(NumConverter.Long2Decimal(flowOut, unit, 1));
        tvFlowDiff.setText(NumConverter.Long2Decimal(flowDiff, unit, 1));
        // The chart receives result.flowDiff as given, one bar per entry, with the same unit.
        chartView.updateData(result.flowDiff, unit);
    }

}
