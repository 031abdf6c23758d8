/*
 * A vertical LinearLayout that inflates a grid and lists StockInfo items. Each cell shows the
 * trimmed zqmc text and a value that StockProcess formats for key 23. The adapter is created once
 * during construction, after ButterKnife has bound the grid. updateBelongPlate replaces the
 * adapter contents. A cell tap passes the adapter's whole current list and the tapped position to
 * PageSwitchUtils.jumpToStockDetail.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.ExpandGridView;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.util.List;

/**
 * 所属板块
 */
public class BelongPlateView extends LinearLayout {

    @BindView(R.id.exGridView)
    ExpandGridView expandGridView;
    private Context mContext;
    private Adapter<StockInfo> mAdapter = null;

    public BelongPlateView(Context context) {
        super(context);
        init(context);
    }

    public BelongPlateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_belong_plate, this, true);
        // Binding must follow the inflate because it looks up exGridView inside this view, and
        // initAdapter needs expandGridView already set.
        ButterKnife.bind(this);

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new Adapter<StockInfo>(mContext, new int[]{R.layout.ql_item_gridview_belong_plate}) {
            @Override
            protected void convert(AdapterHelper helper, StockInfo item) {
                QlgLog.i("MoneyFlowsView--->" + item.toString());
                // A null zqmc becomes an empty string, so trim is never called on null.
                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(item.zqmc) ? "" : item.zqmc.trim());
                TextView textView = helper.getView(R.id.tv_fd);
                StockProcess.processHqByKey(textView, item, 23);
            }
        };
        expandGridView.setAdapter(mAdapter);
    }

    public void updateBelongPlate(List<StockInfo> belongPlateDatas) {
        // A null or empty list is ignored, so the grid keeps showing the previous items instead of
        // clearing.
        if (mAdapter == null || belongPlateDatas == null || belongPlateDatas.size() == 0) { return; }
        mAdapter.replaceAll(belongPlateDatas);
    }

    @OnItemClick(R.id.exGridView)
    public void onItemClick(int position) {
        // The position indexes the adapter's current list, as last replaced by updateBelongPlate.
        PageSwitchUtils.jumpToStockDetail(mContext, mAdapter.getAll(), position);
    }
}
