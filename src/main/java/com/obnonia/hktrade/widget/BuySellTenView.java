/*
 * Shows order-book depth as two stacked lists, sell rows in one and buy rows in the other, each
 * backed by an item list and an adapter. Either constructor inflates the layout and binds the
 * adapters, so the load methods can be called as soon as the view exists. Each `loadTenDatas`
 * overload clears both item lists, rebuilds them from a trade bean or a quote object, and pushes
 * them to the adapters with `replaceAll`. It then toggles the divider and the `tvYanshi` label. A
 * tap on a row passes that row's price text to the registered listener.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.common.bean.FiveDetailItem;
import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.HqPermUtils;
import com.obnonia.hktrade.common.utils.StockUtils;
import com.obnonia.hktrade.trade.bean.TradeStockBean;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 买卖十档
 */
public class BuySellTenView extends LinearLayout {

    /**
     * Kept by both constructors, and every other member uses it.
     */
    private Context mContext;

    private ScrollListView mBuyListview;
    private ScrollListView mSellListview;
    private Adapter<FiveDetailItem> mBuyTenAdapter;
    private Adapter<FiveDetailItem> mSellTenAdapter;
    /**
     * Backing lists for the two adapters. Loaders refill them in place and the click listeners
     * index into them by adapter position, so row i on screen is element i here.
     */
    private List<FiveDetailItem> tenBuyItems = new ArrayList<>();
    private List<FiveDetailItem> tenSellItems = new ArrayList<>();
    private FrameLayout lineBottom; //分割线
    /**
     * Set visible only by the single-level branches under exchange 9 and market 3. The full-depth
     * branches there and `resetData` hide it, and every other branch leaves its visibility
     * unchanged.
     */
    private TextView tvYanshi;

    /**
     * Stays null until `setTenViewItemClickListener` is called; row taps are ignored while it is
     * null.
     */
    private TenViewItemClickListener listener;

    public void setTenViewItemClickListener(TenViewItemClickListener listener) {
        this.listener = listener;
    }

    public BuySellTenView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public BuySellTenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this `LinearLayout`, so the
     * `findViewById` calls that follow can find them. `initAdapter` must run after the list views
     * are looked up because it sets adapters and listeners on them.
     */
    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_buy_sell_ten_view, this, true);
        mBuyListview = (ScrollListView) findViewById(R.id.lv_buy);
        mSellListview = (ScrollListView) findViewById(R.id.lv_sell);
        lineBottom = (FrameLayout) findViewById(R.id.line2);
        tvYanshi = (TextView) findViewById(R.id.tv_yanshi);

        initAdapter();
    }


    private void initAdapter() {
        // Binds one buy row: an empty label becomes "", and an empty volume shows "----". The
        // price text and colour are set only when `label2` is present.
        mBuyTenAdapter = new Adapter<FiveDetailItem>(mContext, R.layout.ql_item_listview_buy_sell_ten) {

            @Override
            protected void convert(AdapterHelper helper, FiveDetailItem item) {
                helper.setText(R.id.tv_five_label, TextUtils.isEmpty(item.label) ? "" : item.label);
                TextView tv = helper.getView(R.id.tv_five_price);
                if (item.label2 != null) {
                    tv.setText(item.label2.stockItem);
                    tv.setTextColor(item.label2.colorId);
                }
                helper.setText(R.id.tv_five_vol, TextUtils.isEmpty(item.label3) ? "----" : item.label3);
                // Stretches each row so the rows fill the list's current height. The guard skips
                // this when there are no items, which keeps the division below from dividing by
                // zero.
                if (tenBuyItems.size() > 0) {
                    // Integer division truncates. For example, a height of 400 with divider 1 and
                    // ten rows gives (400 − 10) / 10 = 39. With five rows it gives (400 − 5) / 5 =
                    // 79.
                    int tenHeight = (mBuyListview.getHeight() - mBuyListview.getDividerHeight() * tenBuyItems.size()) / tenBuyItems.size();
                    AbsListView.LayoutParams rlParams = new AbsListView.LayoutParams
                            (AbsListView.LayoutParams.MATCH_PARENT, tenHeight);
                    helper.getView(R.id.ll_main).setLayoutParams(rlParams);
                }
            }
        };

        // Binds one sell row the same way as the buy adapter, except that an empty volume shows ""
        // instead of "----".
        mSellTenAdapter = new Adapter<FiveDetailItem>(mContext, R.layout.ql_item_listview_buy_sell_ten) {
            @Override
            protected void convert(AdapterHelper helper, FiveDetailItem item) {
                helper.setText(R.id.tv_five_label, TextUtils.isEmpty(item.label) ? "" : item.label);
                TextView tvSell = helper.getView(R.id.tv_five_price);
                if (item.label2 != null) {
                    tvSell.setText(item.label2.stockItem);
                    tvSell.setTextColor(item.label2.colorId);
                }
                helper.setText(R.id.tv_five_vol, TextUtils.isEmpty(item.label3) ? "" : item.label3);
                // The height is computed from the buy list's height and the buy item count, so
                // sell rows get the same height as buy rows.
                if (tenBuyItems.size() > 0) {
                    int tenHeight = (mBuyListview.getHeight() - mBuyListview.getDividerHeight() * tenBuyItems.size()) / tenBuyItems.size();
                    AbsListView.LayoutParams rlParams = new AbsListView.LayoutParams
                            (AbsListView.LayoutParams.MATCH_PARENT, tenHeight);
                    helper.getView(R.id.ll_main).setLayoutParams(rlParams);
                }
            }
        };

        // Each list is wired to its own click listener, and each listener reads the matching item
        // list.
        mBuyListview.setAdapter(mBuyTenAdapter);
        mBuyListview.setOnItemClickListener(buyClickListener);
        mSellListview.setAdapter(mSellTenAdapter);
        mSellListview.setOnItemClickListener(sellClickListener);
    }

    //加载交易界面的买卖十档
    public void loadTenDatas(TradeStockBean bean) {
        // Both lists are cleared before the branch checks. If no branch matches, the lists and
        // the adapters stay empty.
        tenBuyItems.clear();
        tenSellItems.clear();
        // The emptied lists are pushed to the adapters before any array is read. If an index below
        // throws on a short array, the screen is left showing no rows rather than the previous
        // quote.
        mBuyTenAdapter.replaceAll(tenBuyItems);
        mSellTenAdapter.replaceAll(tenSellItems);
        // Exchange 9 has two cases. `timeLiness` 4 yields ten levels per side; any other value
        // yields only level 1, read from index 0 of the same `tenSell`/`tenBuy` arrays.
        if (bean.exchangeNum == 9) {
            if (bean.timeLiness == 4) { //获取的是十档的数据
                FiveDetailItem FiveItem = null;
                // The loop counter runs from 1 to 10 so the label digit is 1-based, while the
                // arrays are read at i − 1. Both price and volume arrays therefore need at least
                // ten entries.
                for (int i = 1; i <= 10; i++) {
                    FiveItem = new FiveDetailItem();
                    FiveItem.label = "\u5356" + HkTradeGlobalUtil.getDigitByInt(i);
                    // Each price item is built from the level's price with `bean.close` as the
                    // second argument. `formatKMB` turns the level's volume into the text shown in
                    // the volume column.
                    FiveItem.label2 = DigitFormatUtil.getStockItemByPrice(mContext, bean.tenSellprice[i - 1], bean.close);
                    //计算成交量，KMB
                    FiveItem.label3 = DigitFormatUtil.formatKMB(bean.tenSellvolume[i - 1]);
                    tenSellItems.add(FiveItem);
                }

                for (int i = 1; i <= 10; i++) {
                    FiveItem = new FiveDetailItem();
                    FiveItem.label = "\u4e70" + HkTradeGlobalUtil.getDigitByInt(i);
                    FiveItem.label2 = DigitFormatUtil.getStockItemByPrice(mContext, bean.tenBuyprice[i - 1], bean.close);
                    FiveItem.label3 = DigitFormatUtil.formatKMB(bean.tenBuyvolume[i - 1]);
                    tenBuyItems.add(FiveItem);
                }
                mBuyTenAdapter.replaceAll(tenBuyItems);
                mSellTenAdapter.replaceAll(tenSellItems);
                // Both loops have just added ten rows, so this condition always holds when it is
                // reached; the divider is shown and `tvYanshi` is hidden.
                if (tenSellItems.size() > 0 || tenBuyItems.size() > 0) {
                    showDividerLine();
                    tvYanshi.setVisibility(GONE);
                }
            } else { //延时交易只能获取到一档数据
                // Only one row per side is built, and `tvYanshi` is made visible next to it.
                FiveDetailItem FiveItem = new FiveDetailItem();
                FiveItem.label = "\u5356" + HkTradeGlobalUtil.getDigitByInt(1);
                FiveItem.label2 = DigitFormatUtil.getStockItemByPrice(mContext, bean.tenSellprice[0], bean.close);
                FiveItem.label3 = DigitFormatUtil.formatKMB(bean.tenSellvolume[0]);
                tenSellItems.add(FiveItem);

                FiveItem = new FiveDetailItem();
                FiveItem.label = "\u4e70" + HkTradeGlobalUtil.getDigitByInt(1);
                FiveItem.label2 = DigitFormatUtil.getStockItemByPrice(mContext, bean.tenBuyprice[0], bean.close);
                FiveItem.label3 = DigitFormatUtil.formatKMB(bean.tenBuyvolume[0]);
                tenBuyItems.add(FiveItem);

                mBuyTenAdapter.replaceAll(tenBuyItems);
                mSellTenAdapter.replaceAll(tenSellItems);
                if (tenSellItems.size() > 0 || tenBuyItems.size() > 0) {
                    showDividerLine();
                    tvYanshi.setVisibility(VISIBLE);
                }
            }
        } else if (bean.exchangeNum == 32) { //获取一档数据
            // Exchange 32 always builds one row per side from index 0 and never changes
            // `tvYanshi`.
            FiveDetailItem FiveItem = new FiveDetailItem();
            FiveItem.label = "\u5356" + HkTradeGlobalUtil.getDigitByInt(1);
            FiveItem.label2 = DigitFormatUtil.getStockItemByPrice(mContext, bean.tenSellprice[0], bean.close);
            FiveItem.label3 = DigitFormatUtil.formatKMB(bean.tenSellvolume[0]);
            tenSellItems.add(FiveItem);

            FiveItem = new FiveDetailItem();
            FiveItem.label = "\u4e70" + HkTradeGlobalUtil.getDigitByInt(1);
            FiveItem.label2 = DigitFormatUtil.getStockItemByPrice(mContext, bean.tenBuyprice[0], bean.close);
            FiveItem.label3 = DigitFormatUtil.formatKMB(bean.tenBuyvolume[0]);
            tenBuyItems.add(FiveItem);
            mBuyTenAdapter.replaceAll(tenBuyItems);
            mSellTenAdapter.replaceAll(tenSellItems);

            if (tenSellItems.size() > 0 || tenBuyItems.size() > 0) {
                showDividerLine();
            }
        } else if (bean.exchangeNum == 12 || bean.exchangeNum == 128) {
            // Exchanges 12 and 128 show five levels only when `timeLiness` is 3. Any other value
            // leaves both lists empty from the clearing at the top.
            if (bean.timeLiness == 3) { //五档数据
                FiveDetailItem FiveItem = null;
                for (int i = 1; i <= 5; i++) {
                    FiveItem = new FiveDetailItem();
                    FiveItem.label = "\u5356" + HkTradeGlobalUtil.getDigitByInt(i);
                    FiveItem.label2 = DigitFormatUtil.getStockItemByPrice(mContext, bean.tenSellprice[i - 1], bean.close);
                    FiveItem.label3 = DigitFormatUtil.formatKMB(bean.tenSellvolume[i - 1]);
                    tenSellItems.add(FiveItem);
                }

                for (int i = 1; i <= 5; i++) {
                    FiveItem = new FiveDetailItem();
                    FiveItem.label = "\u4e70" + HkTradeGlobalUtil.getDigitByInt(i);
                    FiveItem.label2 = DigitFormatUtil.getStockItemByPrice(mContext, bean.tenBuyprice[i - 1], bean.close);
                    FiveItem.label3 = DigitFormatUtil.formatKMB(bean.tenBuyvolume[i - 1]);
                    tenBuyItems.add(FiveItem);
                }

                mBuyTenAdapter.replaceAll(tenBuyItems);
                mSellTenAdapter.replaceAll(tenSellItems);

                if (tenSellItems.size() > 0 || tenBuyItems.size() > 0) {
                    showDividerLine();
                }
            }
        }
    }

    //加载行情界面的买卖十档
    public void loadTenDatas(StockInfo stockInfo) {
        // Same clear-then-push order as the trade-bean overload, so a market matching no branch
        // ends with empty lists.
        tenBuyItems.clear();
        tenSellItems.clear();
        mBuyTenAdapter.replaceAll(tenBuyItems);
        mSellTenAdapter.replaceAll(tenSellItems);
        if (stockInfo.market == 3) { //港股
            // For market 3, `HqPermUtils.isRealTimeHKPerm()` decides the depth: ten levels from
            // the `tenSell`/`tenBuy` arrays when true, otherwise a single level.
            if (HqPermUtils.isRealTimeHKPerm()) { //获取的是十档的数据
                FiveDetailItem FiveItem = null;
                for (int i = 1; i <= 10; i++) {
                    FiveItem = new FiveDetailItem();
                    FiveItem.label = "\u5356" + HkTradeGlobalUtil.getDigitByInt(i);
                    // Prices are built against `stockInfo.yesterday`, and `priceTimes` is passed
                    // for both of the last two arguments.
                    FiveItem.label2 = StockUtils.getStockItemByPrice(getContext(), stockInfo.tenSellprice[i - 1], stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                    //计算成交量，KMB
                    FiveItem.label3 = CommonUtils.limitStringWidth(stockInfo.tenSellvolume[i - 1], stockInfo.VOLUNIT, stockInfo.market);
                    tenSellItems.add(FiveItem);
                }
                for (int i = 1; i <= 10; i++) {
                    FiveItem = new FiveDetailItem();
                    FiveItem.label = "\u4e70" + HkTradeGlobalUtil.getDigitByInt(i);
                    FiveItem.label2 = StockUtils.getStockItemByPrice(getContext(), stockInfo.tenBuyprice[i - 1], stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                    FiveItem.label3 = CommonUtils.limitStringWidth(stockInfo.tenBuyvolume[i - 1], stockInfo.VOLUNIT, stockInfo.market);
                    tenBuyItems.add(FiveItem);
                }
                mBuyTenAdapter.replaceAll(tenBuyItems);
                mSellTenAdapter.replaceAll(tenSellItems);
                if (tenSellItems.size() > 0 || tenBuyItems.size() > 0) {
                    showDividerLine();
                    tvYanshi.setVisibility(GONE);
                }
            } else { //延时交易只能获取到一档数据
                // This single-level branch reads the scalar `sell`/`sellVol` and `buy`/`buyVol`
                // fields instead of index 0 of the ten-level arrays.
                FiveDetailItem FiveItem = new FiveDetailItem();
                FiveItem.label = "\u5356" + HkTradeGlobalUtil.getDigitByInt(1);
                FiveItem.label2 = StockUtils.getStockItemByPrice(getContext(), stockInfo.sell, stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                FiveItem.label3 = CommonUtils.limitStringWidth(stockInfo.sellVol, stockInfo.VOLUNIT, stockInfo.market);
                tenSellItems.add(FiveItem);

                FiveItem = new FiveDetailItem();
                FiveItem.label = "\u4e70" + HkTradeGlobalUtil.getDigitByInt(1);
                FiveItem.label2 = StockUtils.getStockItemByPrice(getContext(), stockInfo.buy, stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                FiveItem.label3 = CommonUtils.limitStringWidth(stockInfo.buyVol, stockInfo.VOLUNIT, stockInfo.market);
                tenBuyItems.add(FiveItem);

                mBuyTenAdapter.replaceAll(tenBuyItems);
                mSellTenAdapter.replaceAll(tenSellItems);
                if (tenSellItems.size() > 0 || tenBuyItems.size() > 0) {
                    showDividerLine();
                    tvYanshi.setVisibility(VISIBLE);
                }
            }
        } else if (stockInfo.market == 16) { //获取一档数据
            // Market 16 builds one row per side from the same scalar fields and leaves `tvYanshi`
            // as it was.
            FiveDetailItem FiveItem = new FiveDetailItem();
            FiveItem.label = "\u5356" + HkTradeGlobalUtil.getDigitByInt(1);
            FiveItem.label2 = StockUtils.getStockItemByPrice(getContext(), stockInfo.sell, stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
            FiveItem.label3 = CommonUtils.limitStringWidth(stockInfo.sellVol, stockInfo.VOLUNIT, stockInfo.market);
            tenSellItems.add(FiveItem);

            FiveItem = new FiveDetailItem();
            FiveItem.label = "\u4e70" + HkTradeGlobalUtil.getDigitByInt(1);
            FiveItem.label2 = StockUtils.getStockItemByPrice(getContext(), stockInfo.buy, stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
            FiveItem.label3 = CommonUtils.limitStringWidth(stockInfo.buyVol, stockInfo.VOLUNIT, stockInfo.market);
            tenBuyItems.add(FiveItem);

            mBuyTenAdapter.replaceAll(tenBuyItems);
            mSellTenAdapter.replaceAll(tenSellItems);
            if (tenSellItems.size() > 0 || tenBuyItems.size() > 0) {
                showDividerLine();
            }
        } else if (stockInfo.market == 1 || stockInfo.market == 2) { //五档数据
            // Markets 1 and 2 always get five levels from the `sellprice`/`buyprice` and
            // `sellvolume`/`buyvolume` arrays, with no permission check. Each of these arrays
            // needs at least five entries.
            FiveDetailItem FiveItem = null;
            for (int i = 1; i <= 5; i++) {
                FiveItem = new FiveDetailItem();
                FiveItem.label = "\u5356" + HkTradeGlobalUtil.getDigitByInt(i);
                FiveItem.label2 = StockUtils.getStockItemByPrice(getContext(), stockInfo.sellprice[i - 1], stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                FiveItem.label3 = CommonUtils.limitStringWidth(stockInfo.sellvolume[i - 1], stockInfo.VOLUNIT, stockInfo.market);
                tenSellItems.add(FiveItem);
            }
            for (int i = 1; i <= 5; i++) {
                FiveItem = new FiveDetailItem();
                FiveItem.label = "\u4e70" + HkTradeGlobalUtil.getDigitByInt(i);
                FiveItem.label2 = StockUtils.getStockItemByPrice(getContext(), stockInfo.buyprice[i - 1], stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                FiveItem.label3 = CommonUtils.limitStringWidth(stockInfo.buyvolume[i - 1], stockInfo.VOLUNIT, stockInfo.market);
                tenBuyItems.add(FiveItem);
            }

            mBuyTenAdapter.replaceAll(tenBuyItems);
            mSellTenAdapter.replaceAll(tenSellItems);

            if (tenSellItems.size() > 0 || tenBuyItems.size() > 0) {
                showDividerLine();
            }
        }
    }

    //清除买卖十档数据
    public void resetData() {
        // Empties both lists and adapters like the loaders do, but it also hides the divider and
        // `tvYanshi`, which no loader hides on its own when it builds no rows.
        tenBuyItems.clear();
        tenSellItems.clear();
        mBuyTenAdapter.replaceAll(tenBuyItems);
        mSellTenAdapter.replaceAll(tenSellItems);
        hideDividerLine();
        tvYanshi.setVisibility(GONE);
    }

    /**
     * 显示默认分割线
     */
    public void showDividerLine() {
        // Loaders call this only after at least one row has been added.
        lineBottom.setVisibility(VISIBLE);
    }

    /**
     * 隐藏默认分割线
     */
    public void hideDividerLine() {
        lineBottom.setVisibility(GONE);
    }

    /**
     * `position` indexes `tenBuyItems` directly; this works because the buy adapter was filled
     * from the same list. The listener receives the price text from `label2`, not the row label.
     */
    private AdapterView.OnItemClickListener buyClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onPoistionClick(tenBuyItems.get(position).label2.stockItem);
            }
        }
    };

    /**
     * Mirrors the buy listener against `tenSellItems`, which backs the sell adapter.
     */
    private AdapterView.OnItemClickListener sellClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onPoistionClick(tenSellItems.get(position).label2.stockItem);
            }
        }
    };

    /**
     * Implemented by the host to react to a tapped row. The string argument is the `stockItem`
     * text of that row's price item.
     */
    public interface TenViewItemClickListener {
        void onPoistionClick(String name);
    }
}
