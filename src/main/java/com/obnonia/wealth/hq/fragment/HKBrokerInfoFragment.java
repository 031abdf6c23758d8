/*
 * Shows the brokers queued at each buy and sell price level of a stock in two side-by-side
 * columns. Quotes arrive as sticky Hq10Event posts. doManageNameMatch turns each level's short
 * broker codes into rows, with a formatted price and a name found in a cached code-range table.
 * setBuySellListView then builds the views, and the result replaces the scroll view's content
 * unless the user is scrolling. Visibility callbacks turn EventBus and presenter registration on
 * and off. Push quotes are throttled to one rebuild per 3000 ms.
 */
package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
import com.obnonia.wealth.hq.bean.jsonbean.ManageBean;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.presenter.Hq06Presenter;
import com.obnonia.wealth.hq.presenter.Hq07Presenter;
import com.obnonia.wealth.hq.view.IHq06View;
import com.obnonia.wealth.hq.view.IHq07View;
import com.obnonia.wealth.hq.widget.MyScrollView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 经纪席位信息
 */

public class HKBrokerInfoFragment extends BaseLazyFragment implements IHq06View, IHq07View {


    private static final String TAG = "HKBrokerInfoFragment";
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    MyScrollView mScrollView;

    private Hq06Presenter hq06Presenter;
    private Hq07Presenter hq07Presenter;

    /**
     * Holds the broker name ranges read from QLSpUtils under "hk_mamage_name". getManageName scans
     * it in order.
     */
    private List<ManageBean> mamageList = null;
    /**
     * Starts as an empty StockInfo and is replaced by every non-null Hq10Event, including
     * throttled pushes. So the next rebuild always uses the latest quote.
     */
    private StockInfo mStockInfo;
    private LinearLayout mLlBuyItem;
    private LinearLayout mLlSellItem;
    /**
     * While true, a freshly built view is thrown away instead of replacing the scroll view's
     * content. It is cleared by non-push events and by scrolling back to the top.
     */
    private boolean isScollViewSlided = false;
    /**
     * The time matchData last started. Push events within 3000 ms of it do not trigger a rebuild.
     */
    private long lastTime;

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_hk_brokerinfo;
    }


    /**
     * initData must come before register and requestHq06, because it creates both presenters, and
     * before the EventBus register, so that its empty StockInfo does not replace the sticky quote
     * delivered there. The isRegistered check is needed because EventBus throws on a second
     * register of the same subscriber.
     */
    @Override
    public void onFirstUserVisible() {
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        register();
        hq06Presenter.requestHq06();
    }

    private void initData() {
        mStockInfo = new StockInfo();
        mamageList = new ArrayList<>();
        hq06Presenter = new Hq06Presenter(this);
        hq07Presenter = new Hq07Presenter(this);
        initListener();
        initManageNameData();
    }


    private void register() {
        hq06Presenter.register();
        hq07Presenter.register();
    }

    private void unRegister() {
        // The null checks let this run even if initData never created the presenters.
        if (hq06Presenter != null) {
            hq06Presenter.unregister();
        }
        if (hq07Presenter != null) {
            hq07Presenter.unregister();
        }
    }

    @Override
    public void onUserVisible() {
        // Registering again makes EventBus deliver the latest sticky Hq10Event, so the columns
        // refresh when the fragment becomes visible again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        register();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // EventBus.unregister would fail for a subscriber that is not registered, so the state is
        // checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unRegister();
    }

    @Override
    public void showHq06Info(int mTotalPage) {
    }

    @Override
    public void showHq07Info() {
        QlgLog.i(TAG, "showHq07Info", new Object[]{});
        // Reloads the name table from storage before rebuilding, so rows pick up any names stored
        // since the last load.
        initManageNameData();
        matchData();
    }

    private void initListener() {
        mScrollView.setOnScrollListener(new MyScrollView.onScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // A move of more than 10 px between callbacks counts as sliding. For example, oldt
                // 100 and t 85 differ by 15, which gives true. Smaller moves set it back to false,
                // and so does reaching the top (t == 0).
                isScollViewSlided = Math.abs(oldt - t) > 10;
                if (t == 0) {
                    isScollViewSlided = false;
                }
            }
        });
    }

    private void matchData() {
        // Stamped when the rebuild starts, not when it finishes, so the 3000 ms throttle is
        // measured from the start.
        lastTime = System.currentTimeMillis();
        // doManageNameMatch runs on the computation scheduler. The map and the consumer come after
        // observeOn, so view creation and the swap both run on the main thread.
        Observable.create(new ObservableOnSubscribe<List<List<HKBrokerInfo>>>() {

            @Override
            public void subscribe(ObservableEmitter<List<List<HKBrokerInfo>>> e) throws Exception {
                List<List<HKBrokerInfo>> hkBrokerList = doManageNameMatch();
                e.onNext(hkBrokerList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<List<HKBrokerInfo>>, View>() {
                    @Override
                    public View apply(List<List<HKBrokerInfo>> hkBrokerInfoList) throws Exception {
                        return setBuySellListView(hkBrokerInfoList);
                    }
                })
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        if (!isScollViewSlided) {
                            mScrollView.removeAllViews();
                            mScrollView.addView(view);
                        }
                    }
                });

    }

    /*****
     * 设置买卖档
     * View
     */
    private View setBuySellListView(List<List<HKBrokerInfo>> hkBrokerInfoList) {
        int size = 0;
        // Inflated without a parent. The two columns and the divider are added to it below.
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ql_item_hkborker_content, null);

        // The same params object is used by both columns. Weight 1 with width 0 splits the width
        // equally, with 5 dp of margin on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(DensityUtils.dip2px(mContext, 5), 0, DensityUtils.dip2px(mContext, 5), 0);
        LinearLayout buyLayout = new LinearLayout(mContext);
        buyLayout.setOrientation(LinearLayout.VERTICAL);
        buyLayout.setLayoutParams(params);
        LinearLayout sellLayout = new LinearLayout(mContext);
        sellLayout.setOrientation(LinearLayout.VERTICAL);
        sellLayout.setLayoutParams(params);
        // This is a 1 px wide, full-height divider placed between the buy and sell columns.
        RelativeLayout rline = new RelativeLayout(mContext);
        rline.setLayoutParams(new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams
                .MATCH_PARENT));
        rline.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorDivider));

        // A null input gives the bare inflated layout with no columns.
        if (hkBrokerInfoList == null) {
            return contentLayout;
        }
        // Despite its name, this holds a color int and is used for the lines between rows.
        final int qlDrawable = SkinManager.getInstance().getColor(R.color.qlColorDivider);

        if (hkBrokerInfoList.size() > 0) {
            buyLayout.removeAllViews();
            for (final HKBrokerInfo hbi : hkBrokerInfoList.get(0)) {
                mLlBuyItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ql_item_recyclerview_hkbroker, null);
                TextView label = (TextView) mLlBuyItem.findViewById(R.id.tv_label);
                label.setBackgroundResource(R.drawable.bg_circ_red);
                initItemViewDate(mLlBuyItem, hbi);
                buyLayout.addView(mLlBuyItem);
                // Breaking after the last item puts divider lines only between rows, so n rows get
                // n-1 lines. For example, with 3 rows the order is row, line, row, line, row.
                if (size == hkBrokerInfoList.get(0).size() - 1) {
                    break;
                }
                size++;
                RelativeLayout line = new RelativeLayout(mContext);
                line.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, 1));
                line.setBackgroundColor(qlDrawable);
                buyLayout.addView(line);
            }
        }
        size = 0;
        // doManageNameMatch returns either no lists or two (buy, then sell). An empty result gives
        // two empty columns.
        if (hkBrokerInfoList.size() > 1) {
            sellLayout.removeAllViews();
            for (final HKBrokerInfo hbi : hkBrokerInfoList.get(1)) {
                mLlSellItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ql_item_recyclerview_hkbroker, null);
                TextView label = (TextView) mLlSellItem.findViewById(R.id.tv_label);
                label.setBackgroundResource(R.drawable.bg_circ_green);
                initItemViewDate(mLlSellItem, hbi);
                sellLayout.addView(mLlSellItem);
                if (size == hkBrokerInfoList.get(1).size() - 1) {
                    break;
                }
                size++;
                RelativeLayout line = new RelativeLayout(mContext);
                line.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, 1));
                line.setBackgroundColor(qlDrawable);
                sellLayout.addView(line);
            }
        }
        // The children are added in the order buy column, divider, sell column.
        contentLayout.addView(buyLayout);
        contentLayout.addView(rline);
        contentLayout.addView(sellLayout);
        return contentLayout;
    }

    private void initItemViewDate(LinearLayout llBuySellItem, HKBrokerInfo hbi) {
        TextView label = (TextView) llBuySellItem.findViewById(R.id.tv_label);
        AutofitTextView price = (AutofitTextView) llBuySellItem.findViewById(R.id.tv_price);
        price.setMinTextSize(12);
        label.setText(TextUtils.isEmpty(hbi.label) ? "" : hbi.label);
        // An empty price hides the price view but keeps its space (INVISIBLE), so rows stay
        // aligned with rows that have prices.
        price.setVisibility(TextUtils.isEmpty(hbi.price) ? View.INVISIBLE : View.VISIBLE);
        price.setText(TextUtils.isEmpty(hbi.price) ? "--" : hbi.price);
        price.setTextColor(hbi.priceColorId);

        LinearLayout groupLayout = (LinearLayout) llBuySellItem.findViewById(R.id.ll_group);
        groupLayout.removeAllViews();
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

        //初始化经纪席位数据
        for (HkBroker broker : hbi.mHKBrokerList) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.RIGHT);


            TextView codetv = new TextView(mContext);
            LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 40), LinearLayout.LayoutParams.MATCH_PARENT);
            codetv.setGravity(Gravity.RIGHT);
            codetv.setLayoutParams(codeParams);
            codetv.setTextColor(textColor);
            codetv.setTextSize(14);

            TextView nametv = new TextView(mContext);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 65), LinearLayout.LayoutParams.MATCH_PARENT);
            nametv.setPadding(DensityUtils.dip2px(mContext, 5), 0, 0, 0);
            nametv.setGravity(Gravity.RIGHT);
            nametv.setLayoutParams(nameParams);
            nametv.setTextColor(textColor);
            nametv.setTextSize(14);

            linearLayout.addView(codetv);
            linearLayout.addView(nametv);

            // An empty code or "0" is shown as "--".
            if (TextUtils.isEmpty(broker.code) || "0".equals(broker.code)) {
                codetv.setText("--");
            } else {
                codetv.setText(broker.code);
            }
            nametv.setText(TextUtils.isEmpty(broker.name) ? "--" : broker.name);

            groupLayout.addView(linearLayout);

        }

    }


    /**
     * Returns an empty list when the quote lacks either side's broker data. Otherwise it returns
     * exactly [buyList, sellList]. It runs off the main thread and only reads mStockInfo and
     * mamageList.
     */
    private List<List<HKBrokerInfo>> doManageNameMatch() {
        List<List<HKBrokerInfo>> list = new ArrayList<>();
        if (null == mStockInfo || mStockInfo.buyManages == null || mStockInfo.sellManages == null) {
            return list;
        }
        List<HKBrokerInfo> buyList = new ArrayList<>();
        List<HKBrokerInfo> sellList = new ArrayList<>();
        int i = 0;
        // i is the index of the level and picks tenBuyprice[i]. label is i+1, so the first level
        // is labelled "1".
        for (List<Short> buySmall : mStockInfo.buyManages) {
            HKBrokerInfo hbi = new HKBrokerInfo();
            hbi.label = (i + 1) + "";
            // An empty level below index 9 still adds a row, but with no price and no brokers. At
            // i == 9 the continue skips i++, so every later level is also skipped. That caps each
            // side at 9 rows. For example, 10 levels give rows labelled 1 to 9.
            if (buySmall.size() < 1 || i >= 9) {
                if (i >= 9) {
                    continue;
                }
            } else {
                // Formats the level price against mStockInfo.yesterday, giving both the display
                // text and its color.
                StockItemData itemData = StockUtils.getStockItemByPrice(mStockInfo.tenBuyprice[i],
                        mStockInfo.yesterday, mStockInfo.priceTimes, mStockInfo.priceTimes);
                hbi.price = itemData.stockItem;
                hbi.priceColorId = itemData.colorId;
            }


            // Each broker code becomes a formatted code string plus a name from the range table,
            // or "" when no range matches.
            for (Short broker : buySmall) {
                HkBroker hkBroker = new HkBroker();
                hkBroker.code = NumConverter.formatHkBrokerCodeNumber(broker);
                String name = getManageName(broker);
                hkBroker.name = name;
                hbi.mHKBrokerList.add(hkBroker);
            }
            buyList.add(hbi);
            i++;
        }
        i = 0;
        // Mirrors the buy loop, using tenSellprice and the same 9-row cap.
        for (List<Short> sellSmall : mStockInfo.sellManages) {
            HKBrokerInfo hbi = new HKBrokerInfo();
            hbi.label = (i + 1) + "";
            if (sellSmall.size() < 1 || i >= 9) {
                if (i >= 9) {
                    continue;
                }
            } else {
                StockItemData itemData = StockUtils.getStockItemByPrice(mStockInfo.tenSellprice[i],
                        mStockInfo.yesterday, mStockInfo.priceTimes, mStockInfo.priceTimes);
                hbi.price = itemData.stockItem;
                hbi.priceColorId = itemData.colorId;
            }
            for (Short broker : sellSmall) {
                HkBroker hkBroker = new HkBroker();
                hkBroker.code = NumConverter.formatHkBrokerCodeNumber(broker);
                String name = getManageName(broker);
                hkBroker.name = name;
                hbi.mHKBrokerList.add(hkBroker);
            }
            sellList.add(hbi);
            i++;
        }
        list.add(buyList);
        list.add(sellList);
        return list;

    }

    private void initManageNameData() {
        mamageList = QLSpUtils.getInstance().getDataList("hk_mamage_name", ManageBean.class);
        // When no names are cached, the stored "hq_06_crc32" string is cleared. Until a list is
        // stored, getManageName returns "" for every code.
        if (mamageList == null || mamageList.size() == 0) {
            QLSpUtils.getInstance().putString("hq_06_crc32", "");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event hqEvent) {
        if (hqEvent == null || hqEvent.stock == null) {
            return;
        }
        this.mStockInfo = hqEvent.stock;
        QlgLog.i(TAG, "HKBroker hq10 isPush:" + hqEvent.isPush, new Object[]{});
        // A non-push event always rebuilds and clears the sliding flag, so the new view is shown.
        // A push rebuilds only if more than 3000 ms have passed since lastTime. For example, a
        // push 2500 ms after the last rebuild is dropped, but its stock is already stored for the
        // next rebuild.
        if (!hqEvent.isPush) {
            isScollViewSlided = false;
        }
        if (hqEvent.isPush) {
            if (System.currentTimeMillis() - lastTime > 3000L) {
                matchData();
            }
        } else {
            matchData();
        }

    }

    /**
     * Ranges are inclusive at both ends, and the first range that contains the code wins. For
     * example, startNum 1000 and endNum 1999 match code 1500. No match or an empty table gives "".
     */
    private String getManageName(short code) {
        String name = "";
        if (mamageList == null || mamageList.size() == 0) {
            return name;
        }
        for (ManageBean m : mamageList) {
            if (m.startNum <= code && m.endNum >= code) {
                name = m.manageName;
                return name;
            }
        }
        return name;
    }


    /**
     * Holds one price-level row: a 1-based label, the price text, the price color and that level's
     * brokers.
     */
    private class HKBrokerInfo {
        public String label;
        public String price;
        public int priceColorId;
        /**
         * Starts as an empty list, so a level with no brokers renders an empty group instead of
         * failing.
         */
        public List<HkBroker> mHKBrokerList = new ArrayList<>();

    }


    private class HkBroker {
        public String code;
        public String name;
    }

}
