/*
 * Shows a drop-down popup with a grid of quote fields for one security, a second grid driven by
 * KCBHQUtil, and, for market 1 with zqlb 21, an extra panel filled asynchronously from
 * HltSqlManager. The constructor inflates the layout, builds both adapters, then loadCfg reads the
 * field layout from the INI config and registers with EventBus. Quote updates arrive as sticky
 * Hq10Event objects on the main thread. onEvent fills every item, recolors the holding-change
 * field and forwards the stock to KCBHQUtil. dismiss() unregisters and showPopupWindow registers
 * again, so events stop while the popup is hidden after its first show.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.holdingstock.IRealmHoldCallback;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.bean.HqPledgedBean;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.hlt.HltSqlManager;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqPlateUtils;
import com.obnonia.wealth.hq.utils.HqPledgedUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockDishPoupWindow extends PopupWindow{
    private static final String TAG = "StockDishPoupWindow";
    private View view;
    private Context mContext;
    private GridView mGridView;
    private GridView mKCBGridView;
    private Adapter<DishGridInfo> mAdapter = null;
    private Adapter<DishGridInfo> mKCBAdapter = null;
    private LinearLayout llHlt;
    private TextView tvBaseCode, tvZhjs, tvGbx, tvYj, tvCcbg, tvLtfe;
    private List<DishGridInfo> itemList = new ArrayList<>();
    private KCBHQUtil KCBHQUtil;
    private HqPledgedBean mHqPledgedBean = null;
    /**
     * Set only by loadCfg. It gates re-registration in showPopupWindow, so a popup built with a
     * null StockInfo never subscribes.
     */
    private boolean mSubscribed = false;

    public StockDishPoupWindow(Context context,StockInfo stockInfo) {
        this.mContext = context;
        init();
        initAdapter();
        loadCfg(stockInfo);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.ql_ppw_stock_dish, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);// 点击窗口外部时消失
        // A background drawable is set alongside outside-touchable and focusable, so touches
        // outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }


    private void initAdapter() {
        mGridView = (GridView) view.findViewById(R.id.gridView);
        mKCBGridView = (GridView) view.findViewById(R.id.kcbGridView);
        mAdapter = new Adapter<DishGridInfo>(mContext, R.layout.ql_item_gridview_dish) {
            @Override
            protected void convert(AdapterHelper helper, DishGridInfo item) {
                // Unlabeled items are hidden with GONE here, while the second grid below uses
                // INVISIBLE and keeps their space.
                helper.getItemView().setVisibility(TextUtils.isEmpty(item.label) ? View.GONE : View.VISIBLE);
                helper.setText(R.id.tv_label, TextUtils.isEmpty(item.label) ? "" : item.label);
                TextView tv_value = helper.getView(R.id.tv_value);
                tv_value.setText(TextUtils.isEmpty(item.value.stockItem) ? "--" : item.value.stockItem);
                tv_value.setTextColor(item.value.colorId);
            }
        };
        mKCBAdapter = new Adapter<DishGridInfo>(mContext, R.layout.ql_item_gridview_dish) {
            @Override
            protected void convert(AdapterHelper helper, DishGridInfo item) {
                helper.getItemView().setVisibility(TextUtils.isEmpty(item.label) ? View.INVISIBLE : View.VISIBLE);
                helper.setText(R.id.tv_label, TextUtils.isEmpty(item.label) ? "" : item.label);
                TextView tv_value = helper.getView(R.id.tv_value);
                tv_value.setText(TextUtils.isEmpty(item.text) ? "--" : item.text);
            }
        };
        mGridView.setAdapter(mAdapter);
        mKCBGridView.setAdapter(mKCBAdapter);
        // KCBHQUtil receives both the adapter and the grid so it can toggle the grid's visibility
        // and refill it.
        KCBHQUtil = new KCBHQUtil(mKCBAdapter, mKCBGridView);
    }

    private void loadCfg(StockInfo stockInfo) {
        // A null StockInfo leaves both grids empty and skips subscription, so this popup never
        // receives updates.
        if (stockInfo == null) {
            return;
        }
        showHltView(stockInfo);
        KCBHQUtil.showKCBView(stockInfo.market, stockInfo.zqlb);
        MIniFile iniFile = QlgHqApp.getInstance().getHqIniFile();
        int count;
        itemList.clear();
        String title = HqPlateUtils.getHqPlateConfigTitle(stockInfo.market, stockInfo.zqlb, stockInfo.zqdm)
                + "\u4e0b\u62c9\u6846";
        // The config section is the plate title plus a fixed suffix; titles containing a fixed
        // marker get 2 columns, all others get 3.
        if (title.contains("\u6caa\u6df1\u8d28\u62bc\u5f0f\u56de\u8d2d")) {
            mGridView.setNumColumns(2);
        }else {
            mGridView.setNumColumns(3);
        }
        // "num" gives the entry count, and keys c1..cN are read in order. Field 1 of each
        // comma-separated line is the label and field 2 is the data index. A missing num gives an
        // empty grid.
        count = iniFile.ReadInt(title, "num", 0);
        String lastLine;
        for (int j = 0; j < count; j++) {
            DishGridInfo info = new DishGridInfo();
            lastLine = iniFile.ReadString(title, "c" + String.valueOf(j + 1), "");
            info.label = STD.GetValue(lastLine, 1, ',');
            info.index = STD.GetValueInt(lastLine, 2, ',');
            itemList.add(info);
        }
        mAdapter.replaceAll(itemList);
        //质押回购
        mHqPledgedBean = HqPledgedUtils.init(stockInfo.zqdm);

        // Registration happens here, on the constructor path, and again in showPopupWindow after
        // dismiss() removes it.
        mSubscribed = true;
        // Register the bean before subscribing: a sticky event can be delivered during register(),
        // and onEvent reads mHqPledgedBean. The isRegistered check avoids EventBus rejecting a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void showHltView(StockInfo stockInfo) {
        boolean isShow = false;
        llHlt = (LinearLayout) view.findViewById(R.id.ll_hlt);
        // The panel's text views are looked up only for market 1 with zqlb 21. Otherwise tvCcbg
        // stays null, and showHltCcbg relies on that to skip its update.
        if (stockInfo != null && stockInfo.market == 1 && stockInfo.zqlb == 21) {
            isShow = true;
            tvBaseCode = (TextView) view.findViewById(R.id.tv_basecode);
            tvZhjs = (TextView) view.findViewById(R.id.tv_zhjs);
            tvGbx = (TextView) view.findViewById(R.id.tv_gbx);
            tvYj = (TextView) view.findViewById(R.id.tv_yj);
            tvCcbg = (TextView) view.findViewById(R.id.tv_ccbg);
            tvLtfe = (TextView) view.findViewById(R.id.tv_ltfe);

            // The result goes to showHltData; a failure leaves the panel views with their layout
            // defaults.
            HltSqlManager.getInstance().queryHltAsync(stockInfo.zqdm, new IRealmHoldCallback<HltItem>() {

                @Override
                public void onSucess(HltItem hltItem) {
                    showHltData(hltItem);
                }

                @Override
                public void onFailed() {

                }
            });
        }

        // The panel is hidden for every other market and zqlb combination, and also when stockInfo
        // is null.
        llHlt.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showHltData(HltItem item) {
        if (item == null) {
            return;
        }
        // A missing base code shows "--" after the fixed prefix.
        String baseCode = TextUtils.isEmpty(item.baseCode) ? "--" : item.baseCode;
        tvBaseCode.setText("?" + baseCode);
        String conversionRatio = NumConverter.divide(item.baseZhjs, item.cdrZhjs, 4);
        // The ratio text comes from NumConverter.divide(baseZhjs, cdrZhjs, 4); an empty result
        // shows "--".
        tvZhjs.setText(TextUtils.isEmpty(conversionRatio) ? "--" : conversionRatio);
        tvGbx.setText("--");
        tvYj.setText("--");
        //持仓变更
        tvCcbg.setText(CommonUtils.limitStringWidth(String.valueOf(item.ccbg), 100, 2));

        //流通份额
        tvLtfe.setText(CommonUtils.limitStringWidth(String.valueOf(item.ltfe), 100, 2));

    }

    /**
     * 更新持仓变更
     * @param stockInfo 当前的stock
     */
    private void showHltCcbg(StockInfo stockInfo) {
        // tvCcbg is set only when the extra panel was built, so other securities skip this update.
        if (tvCcbg == null || stockInfo == null) {
            return;
        }
        tvCcbg.setText(CommonUtils.limitStringWidth(stockInfo.hltCcbg, 100, false));
        // A positive change uses the up color, a negative one the down color, and zero the main
        // text color.
        if (stockInfo.hltCcbg > 0) {
            tvCcbg.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorUp));
        } else if (stockInfo.hltCcbg < 0) {
            tvCcbg.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorDown));
        } else {
            tvCcbg.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        }
    }

    /**
     * 显示popupWindow，已显示时则关闭
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle. Registration is restored only if loadCfg subscribed earlier, because
        // dismiss() removed it.
        if (!isShowing()) {
            if (mSubscribed && !EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering on every dismiss stops a hidden popup from redrawing. Because the
        // subscription is sticky, re-registering on the next show replays the latest event at
        // once.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery hands over the most recent Hq10Event as soon as the popup registers, and
     * MAIN makes the adapter and view updates run on the main thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event hq10Event){
        //过滤空事件
        if(hq10Event == null || hq10Event.stock == null){
            return;
        }
        QlgLog.i(TAG, "stock dish----------------hq10", new Object[0]);
        for (DishGridInfo item : itemList) {
            // A negative index marks a pledged-repo field filled by HqPledgedUtils; any other
            // index selects a field of the event's stock.
            if (item.index < 0) {
                HqPledgedUtils.getPledgedTypeData(item, hq10Event.stock, mHqPledgedBean);
            }else {
                item.value = HqDataUtils.processHqbyIndex(hq10Event.stock, item.index);
            }
        }
        mAdapter.replaceAll(itemList);
        // The holding-change field and the second grid are refreshed from the same event after the
        // main grid.
        showHltCcbg(hq10Event.stock);
        KCBHQUtil.updateKCBData(hq10Event.stock);
    }
}
