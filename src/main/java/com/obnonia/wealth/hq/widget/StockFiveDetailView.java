/*
 * Shows a stock's five-level sell and buy quotes, or a list of trade details, in one ListView, and
 * swaps between two adapters when either header tab is tapped. Callers push StockInfo snapshots
 * through loadFiveDatas or loadFiveDatas_PH. In quote mode these rebuild fiveItems and the quote
 * adapter, and they store the code, market, price scale and comparison price that the detail rows
 * use later. In detail mode the same pushes drive Hq14Presenter instead, which answers through
 * showHq14Info. isFive holds the mode shared by the click, load, focus and item-click paths, and
 * the presenter is created on the first switch to detail mode.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.obnonia.wealth.hq.utils.FztFdtUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq14View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StockFiveDetailView extends LinearLayout implements IHq14View{
    private static final String TAG = StockFiveDetailView.class.getSimpleName();
    /**
     * True while the quote tab is showing. The tab click keeps it in step with the adapter, the
     * highlight and the presenter registration, and the load, focus and item-click paths all
     * branch on it.
     */
    public boolean isFive = true;
    private Hq14Presenter mHq14Presenter;
    private TextView tvFile, tvDetail;
    private LinearLayout ll_five, ll_detail;
    private ListView mListview;
    private Context mContext;
    /**
     * Rows of the quote list, rebuilt on each quote-mode load: sell rows from level 5 down to
     * level 1, then buy rows from level 1 to level 5. It holds 10 rows, or 5 when ftType drops one
     * side.
     */
    private List<FiveDetailItem> fiveItems = new ArrayList();
    private Adapter<FiveDetailItem> mFiveAdapter;
    private Adapter<QQDetailResponse> mDetailAdapter;
    /**
     * Code and market from the last quote-mode load. The detail tab requests data for them, so
     * they are null and 0 until a snapshot has been loaded.
     */
    private String curZqdm;
    private int curMarket;
    /**
     * Price scale and comparison price (the snapshot's yesterday field) from the last quote-mode
     * load. The detail adapter formats and colours every trade price with them.
     */
    private int priceTimes;
    private long comparePrice;
    private int startX, startY;
    private int touchSlop;
    /**
     * Result of FztFdtUtils.isShowFzt for the last snapshot. SHOW_FZT drops the sell rows and
     * shows fztView; SHOW_FDT drops the buy rows and shows fdtView.
     */
    private int ftType = FztFdtUtils.SHOW_NONE;
    private View line_detail, line_five,dividerView;
    private StockFiveFtView fztView, fdtView;
    private FiveViewItemClickLiestener mFiveViewItemClickLiestener;

    /**
     * Receives the price text of a tapped quote row.
     */
    public interface FiveViewItemClickLiestener {
        void onPoistionClick(String poistion);
    }

    public StockFiveDetailView(Context context) {
        this(context, null);
    }

    public StockFiveDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    /**
     * Inflates the layout into this view and then looks up its children, so the layout must
     * contain every id used here. The background and tab colours are read from the skin once, at
     * construction. The quote adapter is installed before the tab rows get the shared click
     * listener.
     */
    private void initViews() {
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.bg_border_white : R.drawable.bg_border_black);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_stock_five_detail, this, true);
        line_five = findViewById(R.id.line_five);
        line_detail = findViewById(R.id.line_detail);
        ll_five = (LinearLayout) findViewById(R.id.ll_five);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        tvFile = (TextView) findViewById(R.id.tv_file);
        tvFile.setText("五档");
        tvFile.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorBasic));
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvDetail.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
        fztView = (StockFiveFtView) findViewById(R.id.stockFztView);
        fdtView = (StockFiveFtView) findViewById(R.id.stockFdtView);
        mListview = (ListView) findViewById(R.id.listview);
        dividerView=findViewById(R.id.dividerView);
        mListview.setOnItemClickListener(myItemClickListener);
        initAdapter();
        setListener();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // LinearLayout measures the children first; only this view's own size is then overridden
        // when a spec is AT_MOST. Width becomes 240 and height 400, in pixels: for example,
        // wrap_content on both sides gives 240×400 whatever the parent offers. With only the width
        // AT_MOST, the height is the spec size whatever its mode. When neither spec is AT_MOST,
        // the size from super stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        if (wMode == MeasureSpec.AT_MOST && hMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(240, 400);
        } else if (wMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(240, hSize);
        } else if (hMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(wSize, 400);
        }
    }

    private void setListener() {
        ll_five.setOnClickListener(mClickListener);
        ll_detail.setOnClickListener(mClickListener);
    }

    /**
     * Both tabs share this listener, and tapping the tab already shown runs the same steps again.
     * The quote tab restores the ft view chosen by the last load and unregisters the presenter.
     * The detail tab hides both ft views, creates the presenter if needed, registers it and
     * requests data for curZqdm and curMarket.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.ll_five) {
                isFive = true;
                fztView.setVisibility(ftType == FztFdtUtils.SHOW_FZT ? View.VISIBLE : View.GONE);
                fdtView.setVisibility(ftType == FztFdtUtils.SHOW_FDT ? View.VISIBLE : View.GONE);
            } else if (v.getId() == R.id.ll_detail) {
                isFive = false;
                fztView.setVisibility(View.GONE);
                fdtView.setVisibility(View.GONE);
            }
            line_five.setVisibility(isFive ? View.VISIBLE : View.INVISIBLE);
            line_detail.setVisibility(isFive ? View.INVISIBLE : View.VISIBLE);
            dividerView.setVisibility(isFive ? View.VISIBLE : View.INVISIBLE);
            tvFile.setTextColor(SkinManager.getInstance().getColor(isFive ? R.color.qlColorBasic : R.color.qlColorSecondText));
            tvDetail.setTextColor(SkinManager.getInstance().getColor(isFive ? R.color.qlColorSecondText : R.color.qlColorBasic));

            // Swapping the adapter is what changes the list content. The detail adapter keeps its
            // previous rows until showHq14Info replaces them.
            mListview.setAdapter(isFive ? mFiveAdapter : mDetailAdapter);
            if (isFive) {
                if (mHq14Presenter != null) {
                    mHq14Presenter.unregister();
                }
            } else {
                // The presenter is built once, with this view as its IHq14View, and then reused.
                // It is registered before each request.
                if (mHq14Presenter == null) {
                    mHq14Presenter = new Hq14Presenter(StockFiveDetailView.this);
                }
                mHq14Presenter.register();
                mHq14Presenter.request_hq_14(curZqdm, curMarket);
            }

        }
    };

    private void initAdapter() {
        mFiveAdapter = new Adapter<FiveDetailItem>(getContext(),
                new int[]{R.layout.ql_item_listview_trend_five}) {
            @Override
            protected void convert(AdapterHelper helper, FiveDetailItem item) {
                // label and label3 fall back to an empty string. When label2 is null, the price
                // view keeps the text and colour it already had.
                helper.setText(R.id.tv_five_label, TextUtils.isEmpty(item.label) ? "" : item.label);
                TextView textView = (TextView) helper.getView(R.id.tv_five_price);
                if (item.label2 != null) {
                    textView.setText(item.label2.stockItem);
                    textView.setTextColor(item.label2.colorId);

                }
                helper.setText(R.id.tv_five_vol, TextUtils.isEmpty(item.label3) ? "" : item.label3);

                // Stretches each row to an equal share of the list height, so the quotes fill the
                // list without scrolling. No params are set while fiveItems is empty.
                AbsListView.LayoutParams layoutParams = resetItemHeighet();
                if (layoutParams != null) {
                    View v = helper.getView(R.id.ll_main);
                    v.setLayoutParams(layoutParams);
                }
            }
        };

        mDetailAdapter = new Adapter<QQDetailResponse>(getContext(),
                new int[]{R.layout.ql_item_listview_trend_detail}) {
            @Override
            protected void convert(AdapterHelper helper, QQDetailResponse item) {
                // DateUtils.secToTime turns timeHms into display text. The price is coloured
                // against comparePrice with priceTimes as the scale, so these rows depend on the
                // values stored by the last quote-mode load.
                helper.setText(R.id.tv_detail_time, "" + DateUtils.secToTime(item.timeHms));
                TextView textView = (TextView) helper.getView(R.id.tv_detail_price);
                StockProcess.processPrice(textView, item.price, comparePrice, priceTimes, priceTimes);
                textView = (TextView) helper.getView(R.id.tv_detail_vol);
                // flag picks the volume colour: 1 gives the down colour, 0 the up colour and 2 the
                // main text colour. Any other value leaves the view's current colour.
                if (item.flag == 1) {
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorDown));
                } else if (item.flag == 0) {
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorUp));
                } else if (item.flag == 2) {
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                }
                textView.setText(CommonUtils.limitStringWidth(item.realVol, 1, curMarket));
            }
        };
        this.mListview.setAdapter(mFiveAdapter);
    }

    /**
     * Sets every text in both ft views to size 12, which TextView.setTextSize reads as sp.
     */
    public void setLandFtTextSize(){
        fztView.setAllTextSize(12);
        fdtView.setAllTextSize(12);
    }

    /**
     * Only for market 18 or 19, copies the sell and buy price and volume arrays into the ten-level
     * arrays that the load methods read; other markets are left as they are. The loop runs once
     * per sellprice entry, so the buy arrays and the ten-level arrays must be at least that long.
     */
    private void optFiveData(StockInfo stockInfo) {

        if (18 == stockInfo.market || 19 == stockInfo.market) {
            int index = 0;
            for (long price: stockInfo.sellprice) {
                stockInfo.tenSellprice[index] = stockInfo.sellprice[index];
                stockInfo.tenSellvolume[index] = stockInfo.sellvolume[index];
                stockInfo.tenBuyprice[index] = stockInfo.buyprice[index];
                stockInfo.tenBuyvolume[index] = stockInfo.buyvolume[index];
                index ++;
            }
        }
    }


    /**
     * Rebuilds the quote rows from one snapshot while in quote mode. A null snapshot is ignored.
     */
    public void loadFiveDatas(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        // In detail mode a push only registers the presenter again (a focus loss while hidden
        // unregisters it) and triggers a new detail request, and curZqdm and curMarket are not
        // updated. This relies on mHq14Presenter existing, which the detail-tab click ensures.
        if (isFive == false) {
            QlgLog.i(TAG, "推送明细处理");
            mHq14Presenter.register();
            mHq14Presenter.request_hq_14(stockInfo.zqdm, stockInfo.market);
            return;
        }
        // Order matters here. The ten-level arrays are filled before the rows read them, and the
        // stored code, market, scale and yesterday values are what the detail tab and the detail
        // adapter use later.
        optFiveData(stockInfo);
        curZqdm = stockInfo.zqdm;
        curMarket = stockInfo.market;
        priceTimes = stockInfo.priceTimes;
        comparePrice = stockInfo.yesterday;
        fiveItems.clear();

        FiveDetailItem item;
        ftType = FztFdtUtils.isShowFzt(stockInfo);

        if (ftType != FztFdtUtils.SHOW_FZT) {
            // Sell rows run from index 4 down to 0, so 卖5 is at the top and 卖1 sits next to the
            // buy rows. Each price is coloured against yesterday with priceTimes as the scale, and
            // each volume is formatted with VOLUNIT for the market.
            for (int i = 4; i >= 0; i--) {
                item = new FiveDetailItem();
                item.label = "卖" + (i + 1);
                item.label2 = StockUtils.getStockItemByPrice(stockInfo.tenSellprice[i],
                        stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                item.label3 = CommonUtils.limitStringWidth(stockInfo.tenSellvolume[i],
                        stockInfo.VOLUNIT, stockInfo.market);
                fiveItems.add(item);
            }
        }

        // Buy rows follow in ascending order, 买1 to 买5. They are skipped when ftType is SHOW_FDT,
        // which leaves only the five sell rows.
        if (ftType != FztFdtUtils.SHOW_FDT) {
            for (int i = 0; i < 5; i++) {
                item = new FiveDetailItem();
                item.label = "买" + (i + 1);
                item.label2 = StockUtils.getStockItemByPrice(stockInfo.tenBuyprice[i],
                        stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                item.label3 = CommonUtils.limitStringWidth(stockInfo.tenBuyvolume[i],
                        stockInfo.VOLUNIT, stockInfo.market);
                fiveItems.add(item);
            }
        }


        // Only the ft view that matches ftType is shown and given the title and snapshot. Any
        // other ftType hides both views.
        fztView.setVisibility(ftType == FztFdtUtils.SHOW_FZT ? View.VISIBLE : View.GONE);
        fdtView.setVisibility(ftType == FztFdtUtils.SHOW_FDT ? View.VISIBLE : View.GONE);
        if (ftType == FztFdtUtils.SHOW_FZT) {
            fztView.setTitle(ftType);
            fztView.setStockInfo(stockInfo);
        } else if (ftType == FztFdtUtils.SHOW_FDT) {
            fdtView.setTitle(ftType);
            fdtView.setStockInfo(stockInfo);
        }
        // replaceAll hands the rebuilt rows to the adapter, which rebinds them and applies the
        // equal row heights again.
        this.mFiveAdapter.replaceAll(this.fiveItems);
    }

    /**
     * Follows the same flow as loadFiveDatas, but each side gets at most one real row. Level 1
     * shows phcjj, with phSellNum or phBuyNum as its volume, when that count is non-zero. Every
     * other row is a placeholder built from a zero price, with StockUtils.REPLACE as its volume.
     * optFiveData still runs, although these rows do not read the ten-level arrays.
     */
    public void loadFiveDatas_PH(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        if (isFive == false) {
            QlgLog.i(TAG, "推送明细处理");
            mHq14Presenter.register();
            mHq14Presenter.request_hq_14(stockInfo.zqdm, stockInfo.market);
            return;
        }
        optFiveData(stockInfo);
        curZqdm = stockInfo.zqdm;
        curMarket = stockInfo.market;
        priceTimes = stockInfo.priceTimes;
        comparePrice = stockInfo.yesterday;
        fiveItems.clear();

        FiveDetailItem item;
        ftType = FztFdtUtils.isShowFzt(stockInfo);

        if (ftType != FztFdtUtils.SHOW_FZT) {
            for (int i = 4; i >= 0; i--) {
                item = new FiveDetailItem();
                item.label = "卖" + (i + 1);
                // For example, phSellNum 300 with phBuyNum 0 makes 卖1 show phcjj with volume 300,
                // while 买1 and all the other rows are placeholders.
                if (i == 0 && stockInfo.phSellNum !=0) {
                    item.label2 = StockUtils.getStockItemByPrice(stockInfo.phcjj,
                            stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                    item.label3 = CommonUtils.limitStringWidth(stockInfo.phSellNum,
                            stockInfo.VOLUNIT, stockInfo.market);
                } else {
                    item.label2 = StockUtils.getStockItemByPrice(0,
                            0, 0, 0);
                    item.label3 = StockUtils.REPLACE;
                }

                fiveItems.add(item);
            }
        }

        if (ftType != FztFdtUtils.SHOW_FDT) {
            for (int i = 0; i < 5; i++) {
                item = new FiveDetailItem();
                item.label = "买" + (i + 1);
                if (i == 0 && stockInfo.phBuyNum != 0) {
                    item.label2 = StockUtils.getStockItemByPrice(stockInfo.phcjj,
                            stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
                    item.label3 = CommonUtils.limitStringWidth(stockInfo.phBuyNum,
                            stockInfo.VOLUNIT, stockInfo.market);
                } else {
                    item.label2 = StockUtils.getStockItemByPrice(0,
                            0, 0, 0);
                    item.label3 = StockUtils.REPLACE;
                }

                fiveItems.add(item);
            }
        }


        fztView.setVisibility(ftType == FztFdtUtils.SHOW_FZT ? View.VISIBLE : View.GONE);
        fdtView.setVisibility(ftType == FztFdtUtils.SHOW_FDT ? View.VISIBLE : View.GONE);
        if (ftType == FztFdtUtils.SHOW_FZT) {
            fztView.setTitle(ftType);
            fztView.setStockInfo(stockInfo);
        } else if (ftType == FztFdtUtils.SHOW_FDT) {
            fdtView.setTitle(ftType);
            fdtView.setStockInfo(stockInfo);
        }
        this.mFiveAdapter.replaceAll(this.fiveItems);
    }


    /**
     * Splits the list height evenly after subtracting one divider per row. For example, height
     * 500, divider 1 and 10 rows give (500 - 10) / 10 = 49; integer division drops any remainder.
     * It reads the list's current height, which comes from the last layout pass.
     */
    private AbsListView.LayoutParams resetItemHeighet() {
        int size = this.fiveItems.size();
        if (size == 0) {
            return null;
        }
        return new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                (mListview.getHeight() - mListview.getDividerHeight() * size) / size);
    }

    /**
     * Presenter callback. Trades are shown only while the detail tab is active and the list is
     * non-empty, and then the last row is selected so it scrolls into view. In every other case,
     * including a reply that arrives after returning to the quote tab, the detail adapter is
     * emptied using the qqDetails of a fresh QQDetailList.
     */
    @Override
    public void showHq14Info(QQDetailList qqDetailList) {
        if (isFive == false && qqDetailList != null && qqDetailList.qqDetails.size() != 0) {
            this.mDetailAdapter.replaceAll(qqDetailList.qqDetails);
            this.mListview.setSelection(qqDetailList.qqDetails.size() - 1);
        } else {
            qqDetailList = new QQDetailList();
            this.mDetailAdapter.replaceAll(qqDetailList.qqDetails);
        }
    }


    /**
     * A hidden view ignores focus gains. Losing focus always unregisters. Regaining focus
     * re-registers only in detail mode and does not send a new request.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && getVisibility() != VISIBLE) {
            return;
        }

        QlgLog.i(TAG, "hasWindowFocus--->" + hasWindowFocus);
        if (hasWindowFocus) {
            if (isFive == false) {
                // 注册14数据请求
                if (mHq14Presenter != null) {
                    mHq14Presenter.register();
                }
            }
        } else {
            if (mHq14Presenter != null) {
                mHq14Presenter.unregister();
            }
        }
    }


    /**
     * Records the down position, then compares horizontal and vertical travel from it on each
     * move. A mostly vertical move asks the parent chain to stop intercepting, so the list can
     * scroll inside a scrolling parent. A mostly horizontal move leaves the parent free to take
     * the gesture. Every path returns the LinearLayout result.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) (ev.getX() - startX);
                int endY = (int) (ev.getY() - startY);
                if (Math.abs(endX) > Math.abs(endY)) {
                    return super.onInterceptTouchEvent(ev);

                } else {
                    //垂直方向滑动，请求父容器不再拦截后续事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Clicks are forwarded only in quote mode. position indexes fiveItems directly, which matches
     * the quote adapter's rows, and the listener receives that row's price text.
     */
    private AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isFive && mFiveViewItemClickLiestener != null) {
                FiveDetailItem itemViewBean = fiveItems.get(position);
                mFiveViewItemClickLiestener.onPoistionClick(itemViewBean.label2.stockItem);
            }
        }
    };

    /**
     * Only one listener is kept: a new call replaces it, and null stops forwarding.
     */
    public void setFiveViewItemClickLiestener(FiveViewItemClickLiestener fiveViewItemClickLiestener) {
        this.mFiveViewItemClickLiestener = fiveViewItemClickLiestener;

    }
}
