/*
 * Shows, in one ListView, either a ten-level sell/buy book or a list of trade ticks, switched by
 * two header tabs. In book mode, loadTenDatas turns each quote into 21 rows: ten sell rows from
 * index 9 down to 0, a divider, then ten buy rows. It also stores the code, market, price scale
 * and reference price that the tick adapter and the tick request reuse. Choosing the tick tab
 * creates and registers an Hq14Presenter, which delivers ticks through showHq14Info. Choosing the
 * book tab, or losing window focus, unregisters it. Vertical drags inside the view keep ancestors
 * from intercepting the gesture.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.FiveDetailItem;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.obnonia.wealth.hq.presenter.Hq14Presenter;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.view.IHq14View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StockTenDetailView extends LinearLayout implements IHq14View {
    private static final String TAG = StockTenDetailView.class.getSimpleName();
    private Context mContext;

    private View line_five;
    private View line_detail;
    private LinearLayout ll_five;
    private LinearLayout ll_detail;
    private TextView tvFile;
    private TextView tvDetail;
    private ListView mListview;

    private Adapter<FiveDetailItem> mTenAdapter;
    private Adapter<QQDetailResponse> mDetailAdapter;
    /**
     * comparePrice, priceTimes, stockType, curMarket and curZqdm are written only by loadTenDatas
     * in book mode. Tick formatting and the tick request therefore use the values of the last book
     * load.
     */
    private long comparePrice;
    private int priceTimes;
    private int stockType;
    private List<FiveDetailItem> fiveItems = new ArrayList<>();
    private int curMarket;
    private String curZqdm;

    /**
     * True while the book tab is active. It is public, and loadTenDatas and showHq14Info read it
     * to decide where incoming data goes.
     */
    public boolean isTen = true;
    private String[] tenLabels;
    private View dividerView;
    private Hq14Presenter mHq14Presenter;
    /**
     * Only the first book load scrolls to row 4, so later refreshes keep the user's scroll
     * position.
     */
    private boolean isFirstSelect = true;

    public StockTenDetailView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public StockTenDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.bg_border_white : R.drawable.bg_border_black);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_stock_five_detail, this, true);
        line_five = findViewById(R.id.line_five);
        line_detail = findViewById(R.id.line_detail);
        ll_five = (LinearLayout) findViewById(R.id.ll_five);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        tvFile = (TextView) findViewById(R.id.tv_file);
        tvFile.setText("十档");
        tvFile.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorBasic));

        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvDetail.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));

        mListview = (ListView) findViewById(R.id.listview);
        dividerView = findViewById(R.id.dividerView);
        dividerView.setVisibility(View.GONE);
        tenLabels = getResources().getStringArray(R.array.stock_ten);
        initAdapter();
        setListener();
    }

    private void setListener() {
        ll_five.setOnClickListener(mClickListener);
        ll_detail.setOnClickListener(mClickListener);
    }

    /**
     * Switches the tab state, underline, text colors and adapter together. The book tab stops
     * pushes and scrolls back to row 4. The tick tab creates the presenter on first use, registers
     * it, and requests ticks for the code and market of the last book load.
     */
    private View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_five) {
                isTen = true;
            } else if (v.getId() == R.id.ll_detail) {
                isTen = false;
            }

            line_five.setVisibility(isTen ? View.VISIBLE : View.INVISIBLE);
            line_detail.setVisibility(isTen ? View.INVISIBLE : View.VISIBLE);

            tvFile.setTextColor(SkinManager.getInstance().getColor(isTen ? R.color.qlColorBasic : R.color.qlColorSecondText));
            tvDetail.setTextColor(SkinManager.getInstance().getColor(isTen ? R.color.qlColorSecondText : R.color.qlColorBasic));

            mListview.setAdapter(isTen ? mTenAdapter : mDetailAdapter);

            if(isTen) {
                if(mHq14Presenter != null)
                    mHq14Presenter.unregister();
                mListview.setSelection(4);
            } else {
                if(mHq14Presenter == null)
                    mHq14Presenter = new Hq14Presenter(StockTenDetailView.this);
                mHq14Presenter.register();
                mHq14Presenter.request_hq_14(curZqdm, curMarket);
            }
        }


    };

    private void initAdapter() {
        mTenAdapter = new Adapter<FiveDetailItem>(getContext(),
                new int[]{R.layout.ql_view_divider_h, R.layout.ql_item_listview_trend_five}) {

            @Override
            protected void convert(AdapterHelper helper, FiveDetailItem item) {
                // Divider rows carry no data, so their layout is left as inflated.
                if(item.isDivider) {
                    return;
                }
                helper.setText(R.id.tv_five_label, TextUtils.isEmpty(item.label) ? "" : item.label);
                TextView textView = (TextView) helper.getView(R.id.tv_five_price);
                if(item.label2 != null) {
                    textView.setText(item.label2.stockItem);
                    textView.setTextColor(item.label2.colorId);
                }

                helper.setText(R.id.tv_five_vol, TextUtils.isEmpty(item.label3) ? "" : item.label3);

                if(fiveItems.size() > 0) {
                    // Row height splits the list height into LIST_DATA_SIZE + 2 = 12 slots after
                    // subtracting 12 divider heights. For example, a 600-pixel list with 1-pixel
                    // dividers gives (600 − 12) / 12 = 49 pixels per data row.
                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (mListview.getHeight() - mListview.getDividerHeight() * (LIST_DATA_SIZE + 2)) / (LIST_DATA_SIZE + 2));
                    helper.getView(R.id.ll_main).setLayoutParams(lp);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // View type 0 marks the divider and 1 marks data rows, so ListView does not
                // recycle one kind of row as the other.
                return !fiveItems.get(position).isDivider ? 1 : 0;
            }

            @Override
            public int getLayoutResId(int position) {
                return position == 0 ? R.layout.ql_view_divider_h : R.layout.ql_item_listview_trend_five;
            }
        };

        mDetailAdapter = new Adapter<QQDetailResponse>(getContext(), new int[]{
                R.layout.ql_item_listview_trend_detail}) {
            @Override
            protected void convert(AdapterHelper helper, QQDetailResponse item) {
                helper.setText(R.id.tv_detail_time, "" + DateUtils.secToTime(item.timeHms));
                TextView priceView = (TextView) helper.getView(R.id.tv_detail_price);
                // Tick prices are formatted and colored against comparePrice, the yesterday value
                // from the last book load.
                StockProcess.processPrice(priceView, item.price, comparePrice, priceTimes, priceTimes);
                TextView volView = (TextView) helper.getView(R.id.tv_detail_vol);

                // Flags 1, 0 and 2 select the down, up and main text colors. Any other flag sets
                // no color on the volume view.
                if (item.flag == 1) {
                    volView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorDown));
                } else if (item.flag == 0) {
                    volView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorUp));
                } else if(item.flag == 2) {
                    volView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                }

                // HK stocks show volume_g and other stocks realVol. Both pass through
                // limitStringWidth with a unit of 1 and the current market.
                volView.setText(CommonUtils.limitStringWidth(stockType == StockType.STOCK_HK ? item.volume_g : item.realVol, 1, curMarket));
            }
        };

        mListview.setAdapter(mTenAdapter);
    }

    /**
     * Ten levels per side, so the book holds 2 × 10 + 1 = 21 rows.
     */
    private final int LIST_DATA_SIZE = 10;

    public void loadTenDatas(StockInfo info) {
        if(!isTen) {
            QlgLog.i(TAG, "推送明细处理");
            // Depends on the presenter that the detail-tab click created; registers it again after
            // a focus loss while hidden. When not in order-book mode, prices, market and type are
            // not refreshed from this quote.
            mHq14Presenter.register();
            mHq14Presenter.request_hq_14(info.zqdm, info.market);
        } else {
            QlgLog.i(TAG, "加载十档数据");
            curZqdm = info.zqdm;
            curMarket = info.market;
            priceTimes = info.priceTimes;
            comparePrice = info.yesterday;
            stockType = StockType.getStockTypeByStock(info);
            fiveItems.clear();
            // Sell levels are added from index 9 down to 0. This places the sell entry with index
            // 0 directly above the divider, and the buy loop puts the buy entry with index 0
            // directly below it.
            for (int i = LIST_DATA_SIZE - 1; i >= 0; i--) {
                FiveDetailItem item = new FiveDetailItem();
                item.label = "卖" + tenLabels[i];
                item.label2 = StockUtils.getStockItemByPrice(
                        info.tenSellprice[i], info.yesterday, info.priceTimes, info.priceTimes);
                // HK volumes use a unit of 1, and other markets use the quote's VOLUNIT. The buy
                // rows follow the same rule.
                item.label3 = CommonUtils.limitStringWidth(info.tenSellvolume[i], stockType == StockType.STOCK_HK ? 1 : info.VOLUNIT, info.market);
                fiveItems.add(item);
            }

            FiveDetailItem item = new FiveDetailItem();
            item.isDivider = true;
            fiveItems.add(item);

            for (int i = 0; i < LIST_DATA_SIZE; i++) {
                FiveDetailItem item2 = new FiveDetailItem();
                item2.label = "买" + tenLabels[i];
                item2.label2 = StockUtils.getStockItemByPrice(
                        info.tenBuyprice[i], info.yesterday, info.priceTimes, info.priceTimes);
                item2.label3 = CommonUtils.limitStringWidth(info.tenBuyvolume[i], stockType == StockType.STOCK_HK ? 1 : info.VOLUNIT, info.market);
                fiveItems.add(item2);
            }

            mTenAdapter.replaceAll(fiveItems);
            if(isFirstSelect) {
                // Row 4 is the sell entry built from tenLabels[5], so the first load puts that row
                // at the top of the list.
                mListview.setSelection(4);
                isFirstSelect = false;
            }
        }
    }

    @Override
    public void showHq14Info(QQDetailList datas) {
        // Ticks that arrive while the book tab is active, and null or empty deliveries, clear the
        // tick adapter. It is given the list of a fresh QQDetailList instead of keeping old ticks.
        if (isTen || datas == null || datas.qqDetails.size() == 0) {
            mDetailAdapter.replaceAll(new QQDetailList().qqDetails);
            return;
        }
        mDetailAdapter.replaceAll(datas.qqDetails);
        // Scrolls to the last tick, which is at the end of the list.
        mListview.setSelection(datas.qqDetails.size() - 1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A hidden view ignores focus gains. Losing focus always stops pushes, and regaining it
        // restarts them only on the detail tab.
        if(hasFocus && getVisibility() != VISIBLE) {
            return;
        }
        QlgLog.i(TAG, "hasWindowFocus--->" + hasFocus);
        if(hasFocus) {
            if(!isTen && mHq14Presenter != null) {
                mHq14Presenter.register();
            }
        } else {
            if(mHq14Presenter != null) {
                mHq14Presenter.unregister();
            }
        }
    }

    /**
     * Touch-down position, which ACTION_MOVE uses to tell horizontal drags from vertical ones.
     */
    private int startX;
    private int startY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (ev.getX() - startX);
                int dy = (int) (ev.getY() - startY);

                // Only when the horizontal distance is strictly larger do parents keep their usual
                // interception. Otherwise, including equal distances, the parent chain is told not
                // to intercept, so the list can scroll.
                if (Math.abs(dx) > Math.abs(dy)) {
                    //X轴方向移动
                    break;
                } else {
                    //Y轴方向移动
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        // The view adds no interception of its own, so events still reach the ListView and the tab
        // headers.
        return super.onInterceptTouchEvent(ev);
    }
}
