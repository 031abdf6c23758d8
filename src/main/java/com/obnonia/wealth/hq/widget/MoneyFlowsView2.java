/*
 * Fills three text fields with a stock's inflow, outflow and their difference, and hands a
 * three-bar series to the chart. Every number is shortened with the same unit limit.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.CommonUtils;

public class MoneyFlowsView2 extends LinearLayout {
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
    /**
     * Limit passed to CommonUtils.limitStringWidth for each displayed number and to the chart.
     */
    private int unit = 100; //数字显示的最大单位，作用：辅助控制长数字的显示

    public MoneyFlowsView2(Context context) {
        super(context);
        init(context);
    }

    public MoneyFlowsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_stockdetail_view_money_flows, this, true);
        ButterKnife.bind(this);
    }

    public void updateMoneyFlows(StockInfo result) {
        long flowIn1, flowOut1;
        // For code "000001" with zqlb 1, only the first entry of each flow array counts; every
        // other stock sums the first two.
        if (TextUtils.equals(result.zqdm, "000001") && result.zqlb == 1) {
            flowIn1 = result.flowIn[0];
            flowOut1 = result.flowOut[0];
        } else {
            flowIn1 = result.flowIn[0] + result.flowIn[1];
            flowOut1 = result.flowOut[0] + result.flowOut[1];
        }

        // The chart below always sums the first two flowDiff entries, whichever branch ran above.
        long flowDiff = flowIn1 - flowOut1;
        tvFlowIn.setText(CommonUtils.limitStringWidth(String.valueOf(flowIn1), unit));
        tvFlowOut.setText(CommonUtils.limitStringWidth(String.valueOf(flowOut1), unit));
        tvFlowDiff.setText(CommonUtils.limitStringWidth(String.valueOf(flowDiff), unit));
        // The bars are flowDiff[0] + flowDiff[1], flowDiff[2] and flowDiff[3], so flowDiff needs
        // at least four entries.
        long[] valueList = new long[3];
        valueList[0] = result.flowDiff[0] + result.flowDiff[1];
        valueList[1] = result.flowDiff[2];
        valueList[2] = result.flowDiff[3];
        chartView.updateData(valueList, unit);
    }

}
