/*
 * Shows a list of pledge-related name/value rows whose layout comes from the pledged ini file and
 * whose values are recomputed for the current stock. At construction it loads the row config and
 * the holiday dates. initStockInfo then loads the stock's pledge settings and dates, and
 * updateDatas fills the rows from a StockInfo using those settings before refreshing the list.
 * initStockInfo should run before updateDatas, otherwise the calculation uses the empty
 * HqPledgedBean created in initData.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.util.L;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.HqPledgedBean;
import com.obnonia.wealth.hq.bean.HqPledgedItemBean;
import com.obnonia.wealth.hq.utils.HqPledgedUtils;
import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;

import java.util.ArrayList;
import java.util.List;

public class HqPledgedView extends LinearLayout{
    private static final String TAG = HqPledgedView.class.getSimpleName();
    private Context mContext;
    private QlgHqApp mobileApp;
    private MIniFile iniFile;
    private List<HqPledgedItemBean> mHqPledgedList;
    @BindView(R.id.listview)
    ListView mListView;
    private Adapter<HqPledgedItemBean> mAdapter;
    private List<String> mHolidayList;
    /**
     * Holds the per-stock pledge settings and stays an empty bean until initStockInfo loads one.
     */
    private HqPledgedBean mPledgedBean;
    /**
     * Holds the code last passed to initStockInfo, used to skip repeated loads.
     */
    private String mStockCode;

    public HqPledgedView(Context context) {
        this(context,null);
    }

    public HqPledgedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mobileApp = QlgHqApp.getInstance();
        // Order matters here. Inflation comes first so listview exists, binding comes before
        // initAdapter so mListView is set, and the adapter must exist before initData pushes the
        // configured rows into it.
        initView();
        ButterKnife.bind(this);
        initAdapter();
        initData();
    }

    private void initAdapter() {
        mAdapter = new Adapter<HqPledgedItemBean>(mContext, new int[]{com.obnonia.wealth.R.layout.ql_item_hq_pledged}) {
            @Override
            protected void convert(AdapterHelper helper, HqPledgedItemBean item) {
                helper.setText(com.obnonia.wealth.R.id.tv_text, item.name);
                helper.setText(com.obnonia.wealth.R.id.tv_value, item.value);
                // Only rows of type 6 show the divider; INVISIBLE keeps the line's space in every
                // other row.
                helper.getView(com.obnonia.wealth.R.id.divider_line).setVisibility(item.type == 6 ? VISIBLE : INVISIBLE);
            }
        };
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        mHqPledgedList = new ArrayList<>();
        mHolidayList = new ArrayList<>();
        mPledgedBean = new HqPledgedBean();
        iniFile = mobileApp.getPledgedIniFile();
        mHqPledgedList = HqPledgedUtils.getPledgedDishConfig(iniFile);
        mAdapter.replaceAll(mHqPledgedList);
        mHolidayList = HqPledgedUtils.getHolidayConfig(iniFile);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(com.obnonia.wealth.R.layout.ql_view_hq_pledged, this, true);
        setOrientation(VERTICAL);
    }

    /**
     * 按股票代码初始化质押配置及日期
     */
    public void initStockInfo(String zqdm) {
        // Calls are ignored until initData has loaded the ini file, and also for an empty code.
        if (iniFile == null || TextUtils.isEmpty(zqdm)) {return;}
        if (TextUtils.equals(zqdm, mStockCode)) {return;} //代表这次设置的股票代码和上次的是一样的，直接return
        QlgLog.i(TAG, "initStockInfo------zqdm："+zqdm);
        mPledgedBean = HqPledgedUtils.getPledgedBean(iniFile, zqdm);
        // Dates are set against the holiday list loaded in initData.
        HqPledgedUtils.initPledgedDate(mPledgedBean, mHolidayList);
        // The code is stored only after loading, so the next call with the same code returns
        // early.
        mStockCode = zqdm;
    }

    public void updateDatas(StockInfo info) {
        L.i(TAG, "updateDatas-->info.zqdm:" + (info == null ? "null" : info.zqdm));
        // The row objects in mHqPledgedList are updated in place, then handed back to the adapter
        // to redraw.
        HqPledgedUtils.calculatePledgedData(mHqPledgedList, info, mPledgedBean);
        mAdapter.replaceAll(mHqPledgedList);
    }
}
