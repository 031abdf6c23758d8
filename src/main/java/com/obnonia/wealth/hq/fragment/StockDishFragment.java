/*
 * Shows a grid of labelled quote fields for the current security, and shows the plate-membership
 * panel, the money-flow panel and the section label only when the stock type given at creation is
 * 4 or 11. On first visibility it builds the grid adapter, creates and registers a Hq37Presenter,
 * and then subscribes to EventBus. It unsubscribes while hidden and subscribes again when shown. A
 * sticky StockChangeEvent for a new code reloads the grid rows from the ini file and requests
 * plate data, and a sticky Hq10Event fills each row's value from the latest quote. Subscribing
 * happens after initData, so both handlers find mHq37Bean, itemList and mAdapter already set.
 */
package com.obnonia.wealth.hq.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.widget.ExpandGridView;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.bean.Hq37Bean;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.presenter.Hq37Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqPlateUtils;
import com.obnonia.wealth.hq.view.IHq37View;
import com.obnonia.wealth.hq.widget.BelongPlateView;
import com.obnonia.wealth.hq.widget.MoneyFlowsView2;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 股票数字盘口
 */
public class StockDishFragment extends BaseLazyFragment implements IHq37View {
    private static final String TAG = StockDishFragment.class.getSimpleName();
    @BindView(R2.id.belongPlateView)
    BelongPlateView mBelongPlateView;
    @BindView(R2.id.moneyFlowsView)
    MoneyFlowsView2 moneyFlowsView;
    @BindView(R2.id.tv_dish_label)
    TextView tvDishLabel;
    @BindView(R2.id.gridView)
    ExpandGridView mGridView;
    private Adapter<DishGridInfo> mAdapter = null;
    /**
     * Grid rows, rebuilt by loadDishCfg and changed in place by resetUI and updateDishInfo; each
     * change is pushed to the adapter with replaceAll.
     */
    private List<DishGridInfo> itemList = new ArrayList<>();
    /**
     * Replaced in initData by the "stock_type" argument; 4 and 11 are the only values that show
     * the plate, money-flow and label views.
     */
    private int stockType = 4;
    private Hq37Presenter mHq37Presenter = null;
    /**
     * Holds the code and market of the last stock that was loaded; its zqdm is compared with each
     * StockChangeEvent so that repeats are skipped.
     */
    private Hq37Bean mHq37Bean;
    /**
     * Latest quote from Hq10Event; while it is null, updateDishInfo returns without touching the
     * rows.
     */
    private StockInfo mCurStock = null;

    /**
     * The type is stored under "stock_type" because initData reads it back from the arguments, not
     * from a field.
     */
    public static StockDishFragment newInstance(int stockType) {
        StockDishFragment fragment = new StockDishFragment();
        Bundle args = new Bundle();
        args.putInt("stock_type", stockType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_stock_dish;
    }

    @Override
    public void onFirstUserVisible() {
        QlgLog.i(TAG, "onFirstUserVisible", new Object[0]);
        initData();
        mHq37Presenter = new Hq37Presenter(this);
        mHq37Presenter.register();
        // EventBus throws if the same subscriber registers twice, hence the check; on registering,
        // the last sticky StockChangeEvent and Hq10Event are delivered at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onUserVisible() {
        QlgLog.i(TAG, "onUserVisible", new Object[0]);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        QlgLog.i(TAG, "onUserInvisible", new Object[0]);
        // While hidden, no events update the views; the sticky ones are delivered again on the
        // next registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void initData() {
        mHq37Bean = new Hq37Bean();
        stockType = getArguments().getInt("stock_type");
        mBelongPlateView.setVisibility((stockType == 4 || stockType == 11) ? View.VISIBLE : View.GONE);
        moneyFlowsView.setVisibility((stockType == 4 || stockType == 11) ? View.VISIBLE : View.GONE);
        tvDishLabel.setVisibility((stockType == 4 || stockType == 11) ? View.VISIBLE : View.GONE);

        mAdapter = new Adapter<DishGridInfo>(mContext, new int[]{R.layout.ql_item_gridview_dish}) {
            @Override
            protected void convert(AdapterHelper viewHolder, DishGridInfo info) {
                viewHolder.setText(R.id.tv_label, TextUtils.isEmpty(info.label) ? "" : info.label);
                TextView tv_value = (TextView) viewHolder.getView(R.id.tv_value);
                // An empty stockItem is shown as "--"; colorId is passed to setTextColor as the
                // colour value itself.
                tv_value.setText(TextUtils.isEmpty(info.value.stockItem) ? "--" : info.value.stockItem);
                tv_value.setTextColor(info.value.colorId);
            }
        };
        mGridView.setAdapter(mAdapter);
    }

    /**
     * 获取配置数据
     */
    private void loadDishCfg(int market, int zqlb, String zqdm) {
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        itemList.clear();
        // The section name is the plate config title plus "盘口"; key "num" gives the row count (0
        // when missing, which gives an empty grid), and for num=3 keys c1, c2 and c3 are read,
        // each a comma-separated value whose fields 1 and 2 give the label and the quote field
        // index.
        String strTitle = HqPlateUtils.getHqPlateConfigTitle(market, zqlb, zqdm) + "盘口";
        final int nBelongPlateNum = mIniFile.ReadInt(strTitle, "num", 0);
        for (int i = 0; i < nBelongPlateNum; i++) {
            int nNumKey = i + 1;
            DishGridInfo info = new DishGridInfo();
            String strValue = mIniFile.ReadString(strTitle, "c" + nNumKey, "");
            info.label = STD.GetValue(strValue, 1, ',');
            info.index = STD.GetValueInt(strValue, 2, ',');
            itemList.add(info);
        }
        mAdapter.replaceAll(itemList);
    }

    /**
     * 重置UI
     */
    public void resetUI() {
        // Gives every row an empty StockItemData so the grid shows "--" until new quote data
        // arrives.
        for (DishGridInfo info : itemList) {
            info.value = new StockItemData();
        }
        mAdapter.replaceAll(itemList);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent variable) {
        if (variable != null) {
            // TextUtils.equals treats two nulls as equal; a redelivered sticky event for the code
            // already shown is ignored, so the config is not reloaded and no plate request is
            // repeated.
            if (!TextUtils.equals(mHq37Bean.zqdm, variable.zqdm)) {
                QlgLog.i(TAG, "StockChangeEvent", new Object[0]);
                loadDishCfg(variable.market, variable.zqlb, variable.zqdm);
                // Fills the newly loaded rows from the stored quote so that they are not left
                // without values until the next Hq10Event.
                updateDishInfo(mCurStock);

                // The code and market are stored before the request so that request_hq_37 asks for
                // the new stock.
                mHq37Bean.zqdm = variable.zqdm;
                mHq37Bean.market = variable.market;
                if (mBelongPlateView.getVisibility() == View.VISIBLE) {
                    if (null == mHq37Presenter)
                        mHq37Presenter = new Hq37Presenter(this);
                    mHq37Presenter.request_hq_37(mHq37Bean);
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event event) {
        if (event != null && event.stock != null) {
            this.mCurStock = event.stock;
            QlgLog.i(TAG, "stock dish----------------hq10", new Object[0]);
            updateDishInfo(mCurStock);
            // Money flows are updated only for types 4 and 11, the same types for which the view
            // is visible.
            if (stockType == 4 || stockType == 11) {
                moneyFlowsView.updateMoneyFlows(event.stock);
            }
        }
    }

    @Override
    public void showHq37Info(List<StockInfo> rsp) {
        QlgLog.i(TAG, "showHq37Info--->size:" + rsp.size(), new Object[0]);
        if (stockType == 4 || stockType == 11) {
            mBelongPlateView.updateBelongPlate(rsp);
        }
    }


    /**
     * 更新判断盘口数据
     */
    private void updateDishInfo(StockInfo stockInfo) {
        // Tests mCurStock rather than the parameter; both callers pass mCurStock.
        if (mCurStock == null) return;
        for (DishGridInfo info : itemList) {
            // Each row's index selects which field of the quote processHqbyIndex formats into the
            // row value.
            info.value = HqDataUtils.processHqbyIndex(stockInfo, info.index);
        }
        mAdapter.replaceAll(itemList);
    }
}
