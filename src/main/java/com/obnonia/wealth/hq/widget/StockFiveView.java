/*
 * Shows a ten-row order book in a ListView, with five sell levels above five buy levels; each row
 * has a label, a colored price and a volume. Construction inflates the layout, creates the adapter
 * and fills placeholder rows. loadFiveDatas later rebuilds the same shared fiveItems list from a
 * StockInfo and hands it to the adapter. The row click handler reads that list by position and
 * passes the row's price text to an optional FiveViewItemClickLiestener.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.FiveDetailItem;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class StockFiveView extends FrameLayout {
    private Context mContext;
    private ListView mListview;
    private Adapter<FiveDetailItem> mFiveAdapter;
    /**
     * Shared by the adapter's row sizing, the click handler and both fill methods; its order
     * matches the adapter's rows, so a clicked position indexes it directly.
     */
    private List<FiveDetailItem> fiveItems = new ArrayList<>();
    private FiveViewItemClickLiestener mFiveViewItemClickLiestener;

    public StockFiveView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public StockFiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }


    private void initViews() {
        // Attaches the layout to this view, which must contain a ListView with id listview for the
        // next line to find.
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_stock_five, this, true);
        mListview = (ListView) findViewById(R.id.listview);
        initAdapter();
        mListview.setOnItemClickListener(myItemClickListener);
    }


    private void initAdapter() {
        mFiveAdapter = new Adapter<FiveDetailItem>(getContext(), new int[]{R.layout.ql_item_listview_trend_five}) {
            @Override
            protected void convert(AdapterHelper helper, FiveDetailItem item) {

                helper.setText(R.id.tv_five_label, TextUtils.isEmpty(item.label) ? "" : item.label);
                TextView tvFivePrice = (TextView) helper.getView(R.id.tv_five_price);
                // Price text and color both come from label2; when it is null the price view is
                // left untouched.
                if (item.label2 != null) {
                    tvFivePrice.setText(item.label2.stockItem);
                    tvFivePrice.setTextColor(item.label2.colorId);
                }
                helper.setText(R.id.tv_five_vol, TextUtils.isEmpty(item.label3) ? "" : item.label3);
                // Row height comes from the ListView's current height; with 500 px, a 1 px divider
                // and ten rows, each row gets (500 - 1 * 10) / 10 = 49 px. The size check prevents
                // division by zero on an empty list.
                if (fiveItems.size() > 0) {
                    // Split the list height evenly among the rows
                    AbsListView.LayoutParams llParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (mListview.getHeight() - mListview.getDividerHeight() * fiveItems.size()) / fiveItems.size());
                    helper.getView(R.id.ll_main).setLayoutParams(llParams);
                }

            }
        };

        mListview.setAdapter(mFiveAdapter);
        // Fills placeholder rows at once, so ten rows show before any quote arrives.
        setDefaultValue();
    }

    /**
     * Default value
     */
    private void setDefaultValue() {
        fiveItems.clear();
        // Counts down so the sell rows run from 卖5 (sell 5) at the top to 卖1; the second loop then
        // adds 买1 to 买5 (buy), giving ten rows.
        for (int i = 4; i >= 0; i--) {
            FiveDetailItem itemData = new FiveDetailItem();
            itemData.label = "卖" + (i + 1);
            itemData.label2 = new StockItemData("----", SkinManager.getInstance().getColor(com.obnonia.wealth.R.color.qlColorTextmain));
            itemData.label3 = "----";
            fiveItems.add(itemData);
        }
        for (int i = 0; i < 5; i++) {
            FiveDetailItem itemData = new FiveDetailItem();
            itemData.label = "买" + (i + 1);
            itemData.label2 = new StockItemData("----", SkinManager.getInstance().getColor(com.obnonia.wealth.R.color.qlColorTextmain));
            itemData.label3 = "----";
            fiveItems.add(itemData);
        }
        mFiveAdapter.replaceAll(fiveItems);

    }

    /**
     * set datas for stock
     *
     * @param stockInfo
     */
    public void loadFiveDatas(StockInfo stockInfo) {
        // The reference price for coloring is normally yesterday, but markets 18 and 19 use ZRJSJ
        // instead.
        long yesterday = stockInfo.yesterday;
        if (stockInfo.market == 18 || stockInfo.market == 19) {
            yesterday = stockInfo.ZRJSJ;
        }
        fiveItems.clear();
        // Walks the sell arrays from index 4 down to 0, matching the placeholder order; the price
        // and volume arrays need at least five entries.
        for (int i = 4; i >= 0; i--) {
            FiveDetailItem itemData = new FiveDetailItem();
            itemData.label = "卖" + (i + 1);
            // StockUtils builds each row's price text and color from the price, the reference
            // price and priceTimes, which is passed for both scale arguments.
            itemData.label2 = StockUtils.getStockItemByPrice(stockInfo.tenSellprice[i], yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
            itemData.label3 = CommonUtils.limitStringWidthShowKBM(stockInfo.tenSellvolume[i], stockInfo.VOLUNIT);
            fiveItems.add(itemData);
        }
        for (int i = 0; i < 5; i++) {
            FiveDetailItem itemData = new FiveDetailItem();
            itemData.label = "买" + (i + 1);
            itemData.label2 = StockUtils.getStockItemByPrice(stockInfo.tenBuyprice[i], yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
            itemData.label3 = CommonUtils.limitStringWidthShowKBM(stockInfo.tenBuyvolume[i], stockInfo.VOLUNIT);
            fiveItems.add(itemData);
        }
        mFiveAdapter.replaceAll(fiveItems);

    }

    public void setFiveViewItemClickLiestener(FiveViewItemClickLiestener FiveViewItemClickLiestener) {
        mFiveViewItemClickLiestener = FiveViewItemClickLiestener;
    }

    /**
     * Passes the clicked row's price text to the listener, including the "----" placeholder before
     * data loads; does nothing when no listener is set.
     */
    private AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (mFiveViewItemClickLiestener != null) {
                mFiveViewItemClickLiestener.onPoistionClick(fiveItems.get(position).label2.stockItem);
            }

        }
    };

    /**
     * Puts back the ten placeholder rows and drops the last loaded quote.
     */
    public void resetData() {
        setDefaultValue();
    }

    public interface FiveViewItemClickLiestener {
        void onPoistionClick(String price);
    }
}
