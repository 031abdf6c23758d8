/*
 * Shows the quote panel for one stock: a grid of quote fields laid out from the HQ ini config, a
 * second grid driven by KCBHQUtil, a money-flow view, a pledged view and a belonging-plate view.
 * Which views show is fixed in onFirstUserVisible from the "stock_type" argument and qlApp.qsdm.
 * Data arrives as sticky EventBus events on the main thread. StockChangeEvent rebuilds the grid
 * rows and asks Hq37Presenter for plates, whose reply comes back through showHq37Info. Hq10Event
 * carries the quote that fills the grid and the sub-views. EventBus and presenter registration
 * follow the fragment's visibility.
 */
package com.obnonia.wealth.hq.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.widget.ExpandGridView;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.bean.Hq37Bean;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.presenter.Hq37Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqPlateUtils;
import com.obnonia.wealth.hq.view.IHq37View;
import com.obnonia.wealth.hq.widget.BelongPlateView;
import com.obnonia.wealth.hq.widget.HqPledgedView;
import com.obnonia.wealth.hq.widget.MoneyFlowsView2;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyFragment extends BaseLazyFragment implements IHq37View {

    @BindView(com.obnonia.wealth.R.id.id_stickynavlayout_innerscrollview)
    ScrollView mScroller;

    @BindView(com.obnonia.wealth.R.id.belongPlateView)
    BelongPlateView mBelongPlateView;

    @BindView(com.obnonia.wealth.R.id.moneyFlowsView)
    MoneyFlowsView2 moneyFlowsView;//资金流向

    @BindView(com.obnonia.wealth.R.id.gridView)
    ExpandGridView mGridView;

    @BindView(com.obnonia.wealth.R.id.kcbGridView)
    ExpandGridView kcbGridView;

    @BindView(com.obnonia.wealth.R.id.hpv_pledged_view)
    HqPledgedView mPledgedView;//股权质押

    /**
     * mAdapter backs mGridView and is filled from itemList; mKCBAdapter is handed to KCBHQUtil,
     * which fills kcbGridView.
     */
    private Adapter<DishGridInfo> mAdapter = null;
    private Adapter<DishGridInfo> mKCBAdapter = null;
    /**
     * Rows built by loadDishCfg. updateDishInfo writes each row's value in place and resubmits the
     * same list.
     */
    private List<DishGridInfo> itemList = new ArrayList<>();


    /**
     * The default 4 is replaced on first visibility by the "stock_type" argument; it gates which
     * views show and which get updated.
     */
    private int stockType = 4;

    private Hq37Presenter mHq37Presenter;

    /**
     * Its zqdm is only set when the plate view is visible. While that view is gone it keeps its
     * initial value, so every StockChangeEvent counts as a stock switch and reloads the grid
     * config.
     */
    private Hq37Bean mHq37Bean = new Hq37Bean();

    private static final String TAG = MoneyFragment.class.getSimpleName();

    /**
     * The last quote received from Hq10Event. While it is null, updateDishInfo leaves the rows
     * untouched.
     */
    private  StockInfo mCurStock = null;



    /**
     * onFirstUserVisible reads "stock_type" from getArguments(), so the fragment must be built
     * here; otherwise the arguments are null and that read throws.
     */
    public static MoneyFragment newInstance(int typeMarket) {
        MoneyFragment fragment = new MoneyFragment();
        Bundle args = new Bundle();
        args.putInt("stock_type", typeMarket);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_money;
    }

    @Override
    public void onFirstUserVisible() {
        stockType = getArguments().getInt("stock_type");

        // When qsdm is 212 the plate view is hidden whatever the type; otherwise it shows only for
        // types 4, 13 and 5.
        if (qlApp.qsdm == 212 ) {
            mBelongPlateView.setVisibility(View.GONE);
        } else {
            mBelongPlateView.setVisibility(stockType == 4
                    || stockType == 13
                    || stockType == 5 ? View.VISIBLE : View.GONE);
        }
        // qsdm 212 or 96 hides the money-flow view; otherwise it shows only for types 4, 13, 1 and
        // 5.
        if (qlApp.qsdm == 212 || qlApp.qsdm == 96) {
            moneyFlowsView.setVisibility(View.GONE);
        } else {
            moneyFlowsView.setVisibility(stockType == 4
                    || stockType == 13
                    || stockType == 1
                    || stockType == 5 ? View.VISIBLE : View.GONE);
        }

        //仅在stockType为11时显示股权质押
        mPledgedView.setVisibility(stockType == 11 ? View.VISIBLE : View.GONE);

        //初始化Presenter
        mHq37Presenter = new Hq37Presenter(this);
        // onUserInvisible unregisters the presenter and onUserVisible registers it again.
        mHq37Presenter.register();

        // Registering with EventBus delivers the latest sticky events at once, and both handlers
        // use mAdapter and KCBHQUtil. The adapters must therefore exist before the register call.
        initAdapter();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onUserVisible() {
        // EventBus throws if a subscriber registers twice. Registering again replays the latest
        // sticky quote and stock change, so the panel catches up after being hidden.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mHq37Presenter != null) {
            mHq37Presenter.register();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHq37Presenter != null) {
            mHq37Presenter.unregister();
        }
    }

    /**
     * Both adapters share one item layout. The main grid shows data.value.stockItem in
     * data.value.colorId, and the second grid shows data.text; each falls back to "----" when the
     * text is empty.
     */
    private void initAdapter(){
        mAdapter = new Adapter<DishGridInfo>(getContext(),new int[]{com.obnonia.wealth.R.layout.ql_item_gridview_dish}){
            @Override
            protected void convert(AdapterHelper holder, DishGridInfo data) {
                holder.setText(com.obnonia.wealth.R.id.tv_label, data.label);

                TextView tvValue = holder.getView(com.obnonia.wealth.R.id.tv_value);
                String showValue = TextUtils.isEmpty(data.value.stockItem)? "----":data.value.stockItem;
                tvValue.setText(showValue);
                tvValue.setTextColor(data.value.colorId);
            }
        };
        mKCBAdapter = new Adapter<DishGridInfo>(getContext(),new int[]{com.obnonia.wealth.R.layout.ql_item_gridview_dish}){
            @Override
            protected void convert(AdapterHelper holder, DishGridInfo data) {
                holder.setText(com.obnonia.wealth.R.id.tv_label, data.label);

                TextView tvValue = holder.getView(com.obnonia.wealth.R.id.tv_value);
                String showValue = TextUtils.isEmpty(data.text)? "----" : data.text;
                tvValue.setText(showValue);
                // INVISIBLE rather than GONE keeps the empty cell's space, so grid columns stay
                // aligned.
                if (TextUtils.isEmpty(data.label)) {
                    tvValue.setVisibility(View.INVISIBLE);
                } else {
                    tvValue.setVisibility(View.VISIBLE);
                }
            }
        };
        mGridView.setAdapter(mAdapter);

        kcbGridView.setAdapter(mKCBAdapter);
        // loadDishCfg calls showKCBView and the Hq10Event handler calls updateKCBData on this
        // helper, so both need initAdapter to have run.
        KCBHQUtil = new KCBHQUtil(mKCBAdapter, kcbGridView);
    }

    /**
     * Reads section "<plate title>盘口": key "num" gives the row count, and keys c1..cN each hold
     * comma-separated fields. Field 1 becomes the label and field 2 the index. With no "num" key
     * the count is 0 and the grid empties. Rows carry no value until updateDishInfo runs.
     */
    private void loadDishCfg(int market, int zqlb, String code) {
        MIniFile hqCfg = QlgHqApp.getInstance().getHqIniFile();
        itemList.clear();
        String cfgTitle = HqPlateUtils.getHqPlateConfigTitle(market, zqlb, code) + "盘口";
        String title;
        int count = hqCfg.ReadInt(cfgTitle, "num", 0);
        for (int i = 0; i < count; ++i) {
            DishGridInfo info = new DishGridInfo();
            title = hqCfg.ReadString(cfgTitle, "c" + (i + 1), "");
            info.label = STD.GetValue(title, 1, ',');
            info.index = STD.GetValueInt(title, 2, ',');
            itemList.add(info);
        }
        mAdapter.replaceAll(itemList);

        // Shows or hides the second grid for this market and zqlb.
        KCBHQUtil.showKCBView(market, zqlb);

    }

    private KCBHQUtil KCBHQUtil;


    @Override
    public void showHq37Info(List<StockInfo> stockInfos) {
        QlgLog.i(TAG, "showHq37Info--->size:"+stockInfos.size(), new Object[0]);
        // The plate list is forwarded only for types 4, 11, 13 and 5.
        if (stockType == 4
                || stockType == 11
                || stockType == 13
                || stockType == 5) {
            mBelongPlateView.updateBelongPlate(stockInfos);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event event) {
        // mCurStock is stored before any view is updated, so a later stock change can redraw the
        // grid from it.
        if (event == null || event.stock == null) {
            return;
        }
        mCurStock = event.stock;
        QlgLog.i(TAG, "stock dish----------------hq10----ispush:"+event.isPush, new Object[0]);

        if (stockType == 4
                || stockType == 11
                || stockType == 13
                || stockType == 1
                || stockType == 5) {
            moneyFlowsView.updateMoneyFlows(event.stock);
        }

        //股权质押
        if (mPledgedView.getVisibility() == View.VISIBLE) {
            mPledgedView.initStockInfo(event.stock.zqdm);
            mPledgedView.updateDatas(event.stock);
        }

        updateDishInfo(event.stock);
        KCBHQUtil.updateKCBData(event.stock);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so an event with a null zqdm is ignored
        // while the stored code is still null.
        if (!TextUtils.equals(mHq37Bean.zqdm, event.zqdm)) {
            QlgLog.i(TAG, "StockChangeEvent", new Object[0]);
            //切换了不同的股票
            loadDishCfg(event.market, event.zqlb, event.zqdm);
            // The new rows are refilled from the last quote held, if any, until the next Hq10Event
            // arrives.
            updateDishInfo(mCurStock);

            if (mBelongPlateView.getVisibility() == View.VISIBLE) {
                //所属板块
                mHq37Bean.zqdm = event.zqdm;
                mHq37Bean.market = event.market;
                if (mHq37Presenter == null) {
                    mHq37Presenter = new Hq37Presenter(this);
                }
                mHq37Presenter.request_hq_37(mHq37Bean);
            }

        }
    }


    /**
     * Each row's index picks a field of the quote through HqDataUtils.processHqbyIndex; the whole
     * list is then resubmitted to the adapter.
     */
    private void updateDishInfo(StockInfo info) {
        if (mCurStock == null) return;
        for (DishGridInfo item: itemList) {
            item.value = HqDataUtils.processHqbyIndex(info, item.index);
        }
        mAdapter.replaceAll(itemList);
    }
}
