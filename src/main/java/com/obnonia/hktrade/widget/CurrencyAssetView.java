/*
 * A horizontal RecyclerView of currency asset cards that owns the list backing
 * CurrencyAssetAdapter: the view fills mMoneyInfos and then notifies the adapter. setCurrencyData
 * appends one placeholder entry whose cell count follows the configured columns. upDateDatas
 * replaces the list with incoming entries, keeping only configured money types unless qsdm is
 * 10024 or 109. Before notifying, it recomputes the first entry's market value and total when that
 * entry is type "255". Card taps and data changes are forwarded to OnMoneyTypeItemClickListener.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.HomePageConfigBean;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.MaximumSupportMoneytypesBean;
import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.trade.bean.MoneyInfoBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 货币资产
 */
public class CurrencyAssetView extends RecyclerView {

    private CurrencyAssetAdapter mAdapter;

    /**
     * The same list instance is handed to the adapter, which reads it directly; changes here show
     * only after a notify call.
     */
    private List<MoneyInfoBean> mMoneyInfos = new ArrayList<>();

    /**
     * Money types are held as strings, built with "" + getMoneytype() so they compare with
     * MoneyInfoBean.moneyType in upDateDatas.
     */
    private Set moneyTypeSet = new HashSet<>();

    private OnMoneyTypeItemClickListener listener;

    public CurrencyAssetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        mAdapter = new CurrencyAssetAdapter(context, mMoneyInfos);
        setAdapter(mAdapter);
        //收起和展开
        mAdapter.setOnItemClickLitener(new CurrencyAssetAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter calls this after toggling expansion; the null check lets taps work
                // before a listener is set.
                if (listener != null) {
                    listener.onMoneyItemClick(position);
                }
            }
        });

        // The set is filled only when qsdm is neither 10024 nor 109; for those two, upDateDatas
        // skips the filter, so the empty set is never consulted.
        if (QLHKMobileApp.getInstance().qsdm != 10024 && QLHKMobileApp.getInstance().qsdm != 109) {
            //最大支持可交易市场
            for (MaximumSupportMoneytypesBean bean : JsonConfig.getInstance().getMaximumSupportMoneytypesBeans()) {
                moneyTypeSet.add("" + bean.getMoneytype());
            }
        }
    }

    public CurrencyAssetView(Context context) {
        this(context, null);
    }


    public CurrencyAssetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Appends a placeholder entry with an empty moneyType, without clearing the list, and the
     * adapter draws it blank. Its moneyList gets one empty cell per configured column, or 2 when
     * the column list is null. It stays empty when response or its money type data is null. While
     * this entry is first, newly created holders get that many cells.
     */
    public void setCurrencyData(HomePageConfigBean response) {
        MoneyInfoBean moneyInfoBean = new MoneyInfoBean();
        moneyInfoBean.moneyType = "";
        moneyInfoBean.totalMoney = "";
        moneyInfoBean.exChangeRate = "";
        moneyInfoBean.totalStkValue = "";
        moneyInfoBean.moneyName = "";
        moneyInfoBean.deposite = "";
        moneyInfoBean.avaiable = "";
        moneyInfoBean.buyAble = "";
        moneyInfoBean.frozenMoney = "";
        if (response != null) {
            if (response.getMoneytypedata() != null) {
                List<HomePageConfigBean.MoneytypedataBean.ColumnsBean> column;
                column = response.getMoneytypedata().getColumns();
                if (column != null) {
                    int child_column_view = column.size();
                    for (int i = 0; i < child_column_view; i++) {
                        MoneyInfoBean.MoneyBean moneyBan = new MoneyInfoBean.MoneyBean();
                        moneyBan.bz = 0;
                        moneyBan.name = "";
                        moneyBan.no = 0;
                        moneyBan.value = "";
                        moneyInfoBean.moneyList.add(moneyBan);
                    }
                } else {
                    for (int i = 0; i < 2; i++) {
                        MoneyInfoBean.MoneyBean moneyBan = new MoneyInfoBean.MoneyBean();
                        moneyBan.bz = 0;
                        moneyBan.name = "";
                        moneyBan.no = 0;
                        moneyBan.value = "";
                        moneyInfoBean.moneyList.add(moneyBan);
                    }
                }
            }
        }
        // Example: a config with 4 columns yields one entry with 4 blank cells.
        mMoneyInfos.add(moneyInfoBean);
        mAdapter.notifyDataSetChanged();
    }

    public void upDateDatas(List<MoneyInfoBean> moneyInfos) {
        // Clearing first means each call fully replaces the list, including any placeholder added
        // by setCurrencyData.
        mMoneyInfos.clear();
        //最大支持可交易市场
        for (MoneyInfoBean bean : moneyInfos) {
            if (10024 == QLHKMobileApp.getInstance().qsdm || 109 == QLHKMobileApp.getInstance().qsdm) {
                mMoneyInfos.add(bean);
            } else {
                // Filtering keeps the incoming order, and calculateHKGK looks only at index 0, so
                // totals are recomputed only when a "255" entry comes first.
                if (moneyTypeSet.contains(bean.moneyType)) {
                    mMoneyInfos.add(bean);
                }
            }

        }

        //手动计算赋值港币市值
        calculateHKGK();
        // Notified after the totals are written, so bound cards show them; onDataChanged follows.
        mAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * 手动计算港股估值
     */
    private void calculateHKGK() {
        // Overwrites the first entry's moneyMarketValue and totalMoneySum with sums, over every
        // other entry, of that value times exChangeRate as returned by
        // DigitFormatUtil.getMultiply, formatted with two decimals. Example: if the market value
        // products for two other entries are 90 and 390, the result is "480.00". The adapter shows
        // these fields for code 9985 and, under its conditions, 9983.
        if (mMoneyInfos.size() > 0 && mMoneyInfos.get(0).moneyType.equals("255")) {
            MoneyInfoBean moneyInfoBean = mMoneyInfos.get(0);
            double marketTotal = 0;
            double assetToalSum = 0;

            // Starts at 1, so the first entry does not add its own values.
            for (int i = 1; i < mMoneyInfos.size(); i++) {
                MoneyInfoBean moneyInfoBeans = mMoneyInfos.get(i);
                String changeRate = moneyInfoBeans.exChangeRate;
                String mMarketValue = moneyInfoBeans.moneyMarketValue;
                String totalMoneySum = moneyInfoBeans.totalMoneySum;

                double marketHK = Double.parseDouble(DigitFormatUtil.getMultiply(mMarketValue, changeRate));
                marketTotal += marketHK;
                double assetHK = Double.parseDouble(DigitFormatUtil.getMultiply(totalMoneySum, changeRate));
                assetToalSum += assetHK;
            }
            moneyInfoBean.moneyMarketValue = String.format("%.2f", marketTotal);
            moneyInfoBean.totalMoneySum = String.format("%.2f", assetToalSum);
        }

    }

    public void setOnMoneyTypeItemClickListener(OnMoneyTypeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onMoneyItemClick receives the tapped card's adapter position; onDataChanged is called at the
     * end of each upDateDatas.
     */
    public interface OnMoneyTypeItemClickListener {
        void onMoneyItemClick(int position);

        void onDataChanged();
    }
}
