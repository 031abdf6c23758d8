/*
 * Shows a two-tab quote panel for one security. The information tab fills reference price, latest
 * price, third-level bid and ask with their volumes, and matched and unmatched volume from a
 * StockInfo snapshot. The detail tab lists trade-by-trade rows that Hq14Presenter delivers through
 * showHq14Info into a ListView. The public isFive flag selects the tab, and the tab click listener
 * flips it, swaps visibility, registers the presenter and requests data. Price base, scale factor,
 * stock type, code and market are saved only by loadStockInfo in information mode, and the detail
 * adapter and the tab switch both read them, so that call should come first. Window attach, detach
 * and focus changes register or unregister the presenter.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.L;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
import com.obnonia.wealth.hq.bean.FiveDetailItem;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.obnonia.wealth.hq.presenter.Hq14Presenter;
import com.obnonia.wealth.hq.utils.DetailPushUtils;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.view.IHq14View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IHq14View so the presenter created in the tab listener can push detail lists back
 * through showHq14Info.
 */
public class GzDetailView extends LinearLayout implements IHq14View
{
    private static final String TAG = "GzDetailView";

    /**
     * Category from StockType; the adapter compares it with STOCK_HK to pick which volume field a
     * detail row shows.
     */
    private int   stockType = 0;
    /**
     * Previous close saved by loadStockInfo; detail rows color their price against it.
     */
    private long  comparePrice;
    /**
     * Price scale factor from the snapshot, passed as both scale arguments of
     * StockProcess.processPrice.
     */
    private int   priceTimess;
    private Context mContext;

    private View dividerView;
    private TextView tvFile;
    private TextView tvDetail;

    private LinearLayout ll_five;
    private LinearLayout ll_detail;

    private ListView mListview;

    /**
     * True while the information tab shows, false on the detail tab; loadStockInfo, showHq14Info
     * and the lifecycle callbacks all branch on it.
     */
    public boolean isFive      = true;
    private List<FiveDetailItem> fiveItems   = new ArrayList<>();
    /**
     * Looked up with the same id as mLayout_gz; this reference is the one whose visibility the tab
     * listener toggles.
     */
    private LinearLayout         mGzInfoLayout    = null;
    private DetailPushUtils      mDetailPushUtils = null;

    private LinearLayout mLayout_gz   = null;
    /**
     * Created lazily on the first switch to the detail tab and null until then, so every lifecycle
     * use checks for null.
     */
    private Hq14Presenter  mHq14Presenter    = null;

    private Adapter<QQDetailResponse> mDetailAdapter;

    private TextView         tv_reference_price;//参考价
    private TextView         tv_new_price;//最新价
    private AutofitTextView          tv_perfect_buy;//第3档买入价
    private AutofitTextView          tv_perfect_sale;//第3档卖出价
    private AutofitTextView          tv_perfect_buy_amount;//第3档买入量
    private AutofitTextView          tv_perfect_sale_amount;//第3档卖出量
    private AutofitTextView          tv_matching_quantity;//已成交量
    private TextView         tv_unmatching_quantity;//未成交量
    private LinearLayout     layout_refrence_price;
    private LinearLayout     layout_new_price;
    private LinearLayout     layout_buy_one;
    private LinearLayout     layout_sell_one;
    private LinearLayout     layout_pp_vol;
    private LinearLayout     layout_un_pp_vol;

    /**
     * Code and market of the last snapshot loaded in information mode; the tab listener requests
     * detail data for them.
     */
    private String       curZqdm;
    private int   curMarket;

    public GzDetailView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public GzDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public void loadStockInfo(StockInfo stockInfo) {
        // On the detail tab only a fresh detail request is made; the saved fields and the
        // information cells are left unchanged.
        if (!isFive) {
            //获取逐笔成交数据 stockInfo.buyvolume[1] :未成交
            mHq14Presenter.request_hq_14(stockInfo.zqdm, stockInfo.market);
            return;
        }
        // Saved before formatting because the detail adapter and the tab switch read these fields
        // later.
        this.curZqdm = stockInfo.zqdm;
        this.curMarket = stockInfo.market;
        this.priceTimess = stockInfo.priceTimes;
        this.comparePrice = stockInfo.yesterday;
        this.stockType = StockType.getStockTypeByStock(stockInfo);
        // Each shown value has a primary index and a backup index; the backup is used only when
        // the primary is empty or "--".
        StockItemData refrencePrice = HqDataUtils.processHqbyIndex(stockInfo, 72);//参考价
        StockItemData refrencePrice1 = HqDataUtils.processHqbyIndex(stockInfo, 73);//参考价备份
        StockItemData newPrice = HqDataUtils.processHqbyIndex(stockInfo, 5);//最新价
        StockItemData matchQuantity = HqDataUtils.processHqbyIndex(stockInfo, 60);//已成交量
        StockItemData matchQuantity1 = HqDataUtils.processHqbyIndex(stockInfo, 61);//已成交量备份
        // A value counts as present only when non-empty and not "--"; otherwise the backup is
        // tried, and if both fail the cell gets "--" in the main text color.
        if (refrencePrice.stockItem.length() > 0 && !"--".equals(refrencePrice.stockItem)) {
            tv_reference_price.setText(refrencePrice.stockItem);
            tv_reference_price.setTextColor(refrencePrice.colorId);
        } else if (refrencePrice1.stockItem.length() > 0 && !"--".equals(refrencePrice1.stockItem)) {
            tv_reference_price.setText(refrencePrice1.stockItem);
            tv_reference_price.setTextColor(refrencePrice1.colorId);
        } else {
            setTextViewDefault(tv_reference_price);
        }
        tv_new_price.setText(newPrice.stockItem);
        tv_new_price.setTextColor(newPrice.colorId);
        // These integer casts serve only as zero tests; the text shown comes from the formatted
        // values built below.
        int buyPricei = (int) stockInfo.buyprice[2];
        int buyVoli = (int) stockInfo.buyvolume[2];
        int sellPricei = (int) stockInfo.sellprice[2];
        int sellVoli = (int) stockInfo.sellvolume[2];
        // Third-level prices are formatted against the previous close, with priceTimes passed for
        // both scale parameters.
        StockItemData buyPriceI = StockUtils.getStockItemByPrice(stockInfo.buyprice[2], stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
        StockItemData sellPriceI = StockUtils.getStockItemByPrice(stockInfo.sellprice[2], stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
        String buyPrice = buyPriceI.stockItem;
        String sellPrice = sellPriceI.stockItem;
        // Volumes are converted to display strings with VOLUNIT before the length checks below.
        String buyVol = CommonUtils.limitStringWidth("" + stockInfo.buyvolume[2], stockInfo.VOLUNIT);
        String sellVol = CommonUtils.limitStringWidth("" + stockInfo.sellvolume[2], stockInfo.VOLUNIT);
        //第三档买卖价相对复杂  需要判断 buyPrice[2]  和---   sellPrice[2] 和---
        if (TextUtils.equals(tv_reference_price.getText().toString(), "--")) {
            if (buyPricei != 0) {
                tv_perfect_buy.setText(buyPrice + "");
                tv_perfect_buy.setTextColor(buyPriceI.colorId);
            } else {
                setTextViewDefault(tv_perfect_buy);
            }
            if (buyVoli != 0) {
                // Strings up to four characters show as they are; longer ones are parsed as an
                // integer and scaled by 10000 to two decimals with the 万 suffix, so "123456"
                // becomes about 12.35万, with NumConverter deciding the rounding.
                if (buyVol.length() < 5) {
                    tv_perfect_buy_amount.setText(buyVol);
                } else {
                    buyVol = NumConverter.divide(Integer.parseInt(buyVol), 10000, 2);
                    tv_perfect_buy_amount.setText(buyVol + "万");
                }
            } else {
                tv_perfect_buy_amount.setText("--");
            }
            if (sellPricei != 0) {
                tv_perfect_sale.setText(sellPrice + "");
                tv_perfect_sale.setTextColor(sellPriceI.colorId);
            } else {
                setTextViewDefault(tv_perfect_sale);
            }
            if (sellVoli != 0) {
                if (sellVol.length() < 5) {
                    tv_perfect_sale_amount.setText(sellVol);
                } else {
                    sellVol = NumConverter.divide(Integer.parseInt(sellVol), 10000, 2);
                    tv_perfect_sale_amount.setText(sellVol + "万");
                }
            } else {
                tv_perfect_sale_amount.setText("--");
            }
            L.i(TAG, "最优卖及数量" + tv_perfect_sale.getText().toString() + "------" + tv_perfect_sale_amount
                    .getText().toString());
        } else {
            setTextViewDefault(tv_perfect_buy);
            setTextViewDefault(tv_perfect_sale);
            tv_perfect_buy_amount.setText("--");
            tv_perfect_sale_amount.setText("--");
        }
        if (matchQuantity.stockItem.length() > 0 && !"--".equals(matchQuantity.stockItem)) {
            // The value is parsed as a float and truncated, so "1234.9" shows as 1234.
            int value = (int) Float.parseFloat(matchQuantity.stockItem);
            tv_matching_quantity.setText("" + value);
        } else if (matchQuantity1.stockItem.length() > 0 && !"--".equals(matchQuantity1.stockItem)) {
            int value = (int) Float.parseFloat(matchQuantity1.stockItem);
            tv_matching_quantity.setText("" + value);
        } else {
            tv_matching_quantity.setText("--");
        }
        // Integer division by the volume unit, e.g. 2500 with VOLUNIT 100 gives 25; the buy side
        // wins, and the sell side shows only when the buy side is zero.
        long buyUnmatched = stockInfo.buyvolume[1] / stockInfo.VOLUNIT;//未成交
        long sellUnmatched = stockInfo.sellvolume[1] / stockInfo.VOLUNIT;//未成交
        if (buyUnmatched != 0) {
            tv_unmatching_quantity.setText(buyUnmatched + "");
        } else if (sellUnmatched != 0) {
            tv_unmatching_quantity.setText(sellUnmatched + "");
        } else {
            tv_unmatching_quantity.setText("--");
        }
    }

    /**
     * Resets a cell to "--" in the skin's main text color, dropping any up or down color left from
     * an earlier load.
     */
    private void setTextViewDefault(TextView textview) {
        textview.setText("--");
        textview.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
    }

    /**
     * The layout must be inflated before any lookup; the adapter and tab listeners are attached
     * last, and the view starts on the information tab because isFive begins true.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        // Border background is picked from the skin once, at construction.
        setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.bg_border_white : R.drawable.bg_border_black);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_stock_gz_detail, this, true);
        mLayout_gz = (LinearLayout) findViewById(R.id.layout_gfzr_info);
        mGzInfoLayout = (LinearLayout) findViewById(R.id.layout_gfzr_info);
        line_five = findViewById(R.id.line_five);
        line_detail = findViewById(R.id.line_detail);
        ll_five = (LinearLayout) findViewById(R.id.ll_five);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);

        tvFile = (TextView) findViewById(R.id.tv_file);
        tvFile.setText("信息");
        tvFile.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorBasic));
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvDetail.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
        mListview = (ListView) findViewById(R.id.listview);
        dividerView = findViewById(R.id.dividerView);
        tv_reference_price = (TextView) findViewById(R.id.tv_reference_price);
        tv_new_price = (TextView) findViewById(R.id.tv_new_price);
        tv_perfect_buy = (AutofitTextView) findViewById(R.id.tv_perfect_buy);
        tv_perfect_sale = (AutofitTextView) findViewById(R.id.tv_perfect_sale);
        tv_perfect_buy_amount = (AutofitTextView) findViewById(R.id.tv_perfect_buy_amount);
        tv_perfect_sale_amount = (AutofitTextView) findViewById(R.id.tv_perfect_sale_amount);
        tv_matching_quantity = (AutofitTextView) findViewById(R.id.tv_matching_quantity);
        tv_unmatching_quantity = (TextView) findViewById(R.id.tv_unmatching_quantity);

        layout_refrence_price = (LinearLayout) findViewById(R.id.layout_refrence_price);
        layout_new_price = (LinearLayout) findViewById(R.id.layout_new_price);
        layout_buy_one = (LinearLayout) findViewById(R.id.layout_buy_one);
        layout_sell_one = (LinearLayout) findViewById(R.id.layout_sell_one);
        layout_pp_vol = (LinearLayout) findViewById(R.id.layout_pp_vol);
        layout_un_pp_vol = (LinearLayout) findViewById(R.id.layout_un_pp_vol);
        mListview.setOnItemClickListener(myItemClickListener);
        initAdapter();
        setListener();
    }

    /**
     * Only wrap-style AT_MOST dimensions are replaced; EXACTLY and UNSPECIFIED keep the result
     * from super.onMeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST on both axes gives a fixed 240 by 400 pixels; AT_MOST on one axis fixes only
        // that side and keeps the spec size of the other.
        if ((widthSpecMode == MeasureSpec.AT_MOST) && (heightSpecMode == MeasureSpec.AT_MOST)) {
            setMeasuredDimension(240, 400);

        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(240, heightSpecSize);

        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, 400);
        }
    }

    private void setListener() {
        ll_five.setOnClickListener(mClickListener);
        ll_detail.setOnClickListener(mClickListener);
    }

    /**
     * Tab switch: sets isFive from the clicked tab, then updates visibility and colors and starts
     * or stops the detail feed.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_five) {
                isFive = true;
            } else if (v.getId() == R.id.ll_detail) {
                isFive = false;
            }
            // The list and the information block are mutually exclusive, and the underline of the
            // active tab is visible while the other is INVISIBLE so the header keeps its layout.
            mListview.setVisibility(isFive ? GONE : VISIBLE);
            mGzInfoLayout.setVisibility(isFive ? VISIBLE : GONE);
            line_five.setVisibility(isFive ? VISIBLE : INVISIBLE);
            line_detail.setVisibility(isFive ? INVISIBLE : VISIBLE);
            dividerView.setVisibility(isFive ? VISIBLE : INVISIBLE);
            tvFile.setTextColor(SkinManager.getInstance().getColor(isFive ? R.color
                    .qlColorBasic : R.color.qlColorSecondText));
            tvDetail.setTextColor(SkinManager.getInstance().getColor(isFive ?  R.color
                    .qlColorSecondText : R.color.qlColorBasic));

            if (!isFive) {
                // The detail adapter is attached again on every switch to the detail tab.
                mListview.setAdapter(mDetailAdapter);
            }

            // Leaving detail mode unregisters the presenter; entering it registers the presenter
            // and requests data for the code and market saved by the last information-mode load.
            if (isFive) {
                if (mHq14Presenter != null) {
                    mHq14Presenter.unregister();
                }
            } else {
                if (mHq14Presenter == null) {
                    mHq14Presenter = new Hq14Presenter(GzDetailView.this);
                }
                mHq14Presenter.register();
                mHq14Presenter.request_hq_14(curZqdm, curMarket);
            }
        }
    };

    private View line_five;
    private View line_detail;

    /**
     * Forwards the label2 text of the clicked row in fiveItems, only while isFive is true and a
     * listener is set.
     */
    private AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener
            () {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isFive && mFiveViewItemClickLiestener != null) {
                mFiveViewItemClickLiestener.onPoistionClick(fiveItems.get(position).label2
                        .stockItem);
            }
        }
    };

    /**
     * Builds the detail adapter once; each row formats time, price against comparePrice, and
     * volume colored by trade direction.
     */
    private Adapter<QQDetailResponse> initAdapter() {

        mDetailAdapter = new Adapter<QQDetailResponse>(getContext(), R.layout
                .ql_item_listview_trend_detail) {
            @Override
            protected void convert(AdapterHelper helper, QQDetailResponse item) {
                helper.setText(R.id.tv_detail_time, "" + DateUtils.secToTime(item.timeHms));
                StockProcess.processPrice((TextView) helper.getView(R.id.tv_detail_price), item
                        .price, comparePrice, priceTimess, priceTimess);
                TextView view = (TextView) helper.getView(R.id.tv_detail_vol);
                // flag 1 uses the down color, 0 the up color and 2 the main text color; any other
                // flag leaves the color the row view already had.
                if (item.flag == 1) {
                    view.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorDown));
                } else if (item.flag == 0) {
                    view.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorUp));
                } else if (item.flag == 2) {
                    view.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                }
                long vol = 0;
                // Hong Kong stocks show volume_g, all other types show realVol.
                if (stockType == StockType.STOCK_HK) {
                    vol = item.volume_g;
                } else {
                    vol = item.realVol;
                }
                // The volume is shortened for display with a unit of 1 and rules chosen by the
                // current market.
                String tem = CommonUtils.limitStringWidth(vol, 1, curMarket);
                view.setText(tem);
            }
        };
        return mDetailAdapter;
    }

    /**
     * Called by the presenter with a new detail list, which replaces the adapter contents
     * completely.
     */
    @Override
    public void showHq14Info(QQDetailList list) {
        // In information mode, or for a null or empty list, the adapter is cleared using the empty
        // list of a new QQDetailList.
        if (isFive || list == null || list.qqDetails.size() == 0) {
            QQDetailList temp = new QQDetailList();
            mDetailAdapter.replaceAll(temp.qqDetails);
            return;
        }
        mDetailAdapter.replaceAll(list.qqDetails);
        // Scrolls to the last row so the newest trade is visible.
        mListview.setSelection(list.qqDetails.size() - 1);
    }

    /**
     * Acts only while this view is VISIBLE: focus loss unregisters the presenter, and focus gain
     * registers it again only on the detail tab.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (this.getVisibility() == VISIBLE) {
            L.i(TAG, "hasWindowFocus--->" + hasFocus);
            if (hasFocus) {
                if (!isFive && mHq14Presenter != null) {
                    mHq14Presenter.register();
                }
            } else {
                if (mHq14Presenter != null) {
                    mHq14Presenter.unregister();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers on attach only when the detail tab was open and a presenter already exists.
        if (!isFive && mHq14Presenter != null) {
            mHq14Presenter.register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the superclass detaches, so no updates are pushed to a detached view.
        if (mHq14Presenter != null) {
            mHq14Presenter.unregister();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Touch-down position, kept for the move comparison in onInterceptTouchEvent.
     */
    private int startX;
    private int startY;

    /**
     * 纵向滑动时禁止父容器拦截触摸事件
     *
     * @param ev
     * @return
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
                int xOffset = (int) (ev.getX() - startX);
                int yOffset = (int) (ev.getY() - startY);
                // A horizontal move goes through normal handling; a vertical or equal move first
                // stops the parent from intercepting, so the list can scroll. Every branch returns
                // super's result.
                if (Math.abs(xOffset) > Math.abs(yOffset)) {
                    return super.onInterceptTouchEvent(ev);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return super.onInterceptTouchEvent(ev);
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Receives the text of a clicked row; null means row clicks are ignored.
     */
    private FiveViewItemClickLiestener mFiveViewItemClickLiestener;

    public void setFiveViewItemClickLiestener(FiveViewItemClickLiestener liestener) {
        this.mFiveViewItemClickLiestener = liestener;
    }

    public interface FiveViewItemClickLiestener {
        void onPoistionClick(String stockCode);
    }

    /**
     * Sets the six information rows to 105 pixels by changing their existing LayoutParams in
     * place; the new height applies the next time layout runs.
     */
    public void setItemHeight() {
        ViewGroup.LayoutParams layoutParams = layout_refrence_price
                .getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = layout_new_price
                .getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = layout_buy_one
                .getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = layout_sell_one
                .getLayoutParams();
        ViewGroup.LayoutParams layoutParams4 = layout_pp_vol
                .getLayoutParams();
        ViewGroup.LayoutParams layoutParams5 = layout_un_pp_vol
                .getLayoutParams();
        layoutParams.height = 105;
        layoutParams1.height = 105;
        layoutParams2.height = 105;
        layoutParams3.height = 105;
        layoutParams4.height = 105;
        layoutParams5.height = 105;
    }
}
