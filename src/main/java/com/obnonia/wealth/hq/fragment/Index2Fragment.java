/*
 * Builds a grid of index quotes grouped under labels from the "指数宫格" section of the quote ini
 * file, then keeps their prices updated through Hq12Presenter. The first time it becomes visible
 * it registers for events and replies, fixes the requested field keys and, after 500 ms, loads the
 * config through doInThread. updateUI then inflates one labelled group per entry, each with a
 * three-column grid, gathers every sub-index into mStockList and sends the first request.
 * showHq12Info copies reply prices into the matching configured StockInfo objects and refreshes
 * each group's adapter. Visibility changes register or unregister the presenter, and isVisibleUI
 * decides whether a reconnect triggers a refresh.
 */
package com.obnonia.wealth.hq.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.widget.ExpandGridView;
import com.obnonia.wealth.hq.activity.GalleNorListActivity;
import com.obnonia.wealth.hq.bean.IndexBean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq12Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.fendarel.RouterForJiaYin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Index2Fragment extends BaseLazyFragment implements IHq12View {

    private static final String TAG = Index2Fragment.class.getSimpleName();
    @BindView(R.mipmap.intro_3)
    LinearLayout llGroup;
    /**
     * Filled by loadDataFromCfgFile; the same list object is passed to updateUI and then read by
     * showHq12Info.
     */
    private List<IndexBean> mIndexlist = new ArrayList<>();
    /**
     * One adapter per group with a non-empty stock list, in the order initAdapter created them.
     */
    private List<Adapter> mAdapterList = new ArrayList<>();
    private Hq12Presenter mHq12Presenter = null;
    /**
     * Market and code of every configured sub-index, in display order; rebuilt by each updateUI
     * call and sent with every quote request.
     */
    private List<SelfStockInfo> mStockList = new ArrayList<>();
    /**
     * Field keys sent with each request; 5, 17 and 23 are the same keys the grid cells display.
     */
    private List<Integer> requestKey = new ArrayList<>();
    private boolean isVisibleUI = false;

    @Override
    public void onDetach() {
        super.onDetach();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连");
        // Reconnect events refresh only while the tab is visible; otherwise onUserVisible requests
        // again later.
        if (isVisibleUI) {
            requestIndex();
        }
    }

    @Override
    public int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_index_gird;
    }

    @Override
    public void onFirstUserVisible() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RouterForJiaYin.getInstance().recordEventToNwd("event_entry_tab_index");

        isVisibleUI = true;

        mHq12Presenter = new Hq12Presenter(this);
        mHq12Presenter.register();

        requestKey.clear();
        requestKey.add(5);
        requestKey.add(17);
        requestKey.add(23);
        requestKey.add(11);
        // The config load starts 500 ms later on a Handler created in this callback, and
        // requestIndex runs only after updateUI has built mStockList.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCfg();
            }
        }, 500);
    }

    @Override
    public void onUserVisible() {
        RouterForJiaYin.getInstance().recordEventToNwd("event_entry_tab_index");

        if (null == mHq12Presenter) {
            mHq12Presenter = new Hq12Presenter(this);
        }
        isVisibleUI = true;
        mHq12Presenter.register();
        // On later visits the groups and mStockList already exist, so the presenter is
        // re-registered and quotes are requested at once.
        requestIndex();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        RouterForJiaYin.getInstance().recordEventToNwd("event_exit_tab_index");

        if (null != mHq12Presenter) {
            // Replies stop reaching the hidden tab until onUserVisible registers again.
            mHq12Presenter.unregister();
        }

        isVisibleUI = false;
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long itemId) {
            if (parent.getAdapter() instanceof Adapter) {
                Adapter adapter = (Adapter) parent.getAdapter();
                // Opens the detail page with the tapped group's full stock list and the tapped
                // position, so the detail page gets the whole group.
                PageSwitchUtils.jumpToStockDetail(mContext, (List<StockInfo>) adapter.getAll(), itemPosition);
            }
        }
    };

    @Override
    public void showHq12Info(final StockListData stockListData) {
        // Empty or null replies leave the grid unchanged.
        if (null == stockListData || null == stockListData.mStockInfos || stockListData.mStockInfos.size() == 0) {
            return;
        }

        // Assumes mAdapterList holds one adapter per non-empty mIndexlist entry, in the same order.
        int index = 0;
        for (IndexBean item : mIndexlist) {
            // initAdapter adds no adapter for an empty group.
            if (null == item.mSubIndexList || item.mSubIndexList.size() == 0) {
                continue;
            }
            for (StockInfo stockInfo : stockListData.mStockInfos) {
                for (StockInfo sub : item.mSubIndexList) {
                    // A reply stock updates a configured entry only when both code text and market
                    // match. A reply of 4 stocks against a group of 6 makes 24 comparisons.
                    if (TextUtils.equals(sub.zqdm, stockInfo.zqdm) && sub.market == stockInfo.market) {
                        sub.now = stockInfo.now;
                        sub.zd = stockInfo.zd;
                        sub.zf = stockInfo.zf;
                        sub.priceTimes = stockInfo.priceTimes;
                        sub.zqlb = stockInfo.zqlb;
                        sub.yesterday = stockInfo.yesterday;
                    }
                }
            }
            // The adapter counter moves only for non-empty groups, in step with initAdapter.
            mAdapterList.get(index++).replaceAll(item.mSubIndexList);
        }
    }

    private void initAdapter(ExpandGridView gridView, List<StockInfo> stockInfos) {
        // An empty group gets no adapter and no click listener.
        if (null == stockInfos || stockInfos.size() == 0) {
            return;
        }
        gridView.setNumColumns(3);
        Adapter<StockInfo> adapter = new Adapter<StockInfo>(mContext, new int[]{com.obnonia.wealth.R.layout.ql_item_girdview_plate_info}) {


            @Override
            protected void convert(AdapterHelper holder, StockInfo data) {
                holder.setText(com.obnonia.wealth.R.id.tv_name, TextUtils.isEmpty(data.zqmc) ? "--" : data.zqmc);
                // Each cell shows fields by the same keys that requestKey asks for.
                StockProcess.processHqByKey((TextView) holder.getView(com.obnonia.wealth.R.id.tv_now), data, 5);
                StockProcess.processHqByKey((TextView) holder.getView(com.obnonia.wealth.R.id.tv_zd), data, 17);
                StockProcess.processHqByKey((TextView) holder.getView(com.obnonia.wealth.R.id.tv_fd), data, 23);
            }
        };
        gridView.setAdapter(adapter);
        adapter.replaceAll(stockInfos);
        // Order of adding here sets which group each mAdapterList index belongs to.
        mAdapterList.add(adapter);
        gridView.setOnItemClickListener(mItemClickListener);
    }

    public void loadCfg() {

        // The ini file is read in doInThread, and its result goes to doInUI, which builds the
        // views.
        new RxJavaUtils<List<IndexBean>>().handleDataByThread(new RxScheduler<List<IndexBean>>() {
            @Override
            public List<IndexBean> doInThread() {
                return loadDataFromCfgFile();
            }

            @Override
            public void doInUI(List<IndexBean> indexBeanList) {
                updateUI(indexBeanList);
            }
        });

    }

    private List<IndexBean> loadDataFromCfgFile() {
        // Clearing first stops a repeated load from adding the groups twice.
        mIndexlist.clear();
        MIniFile iniFile = QlgHqApp.getInstance().getHqIniFile();
        int num = iniFile.ReadInt("指数宫格", "num", 0);
        String field_push = iniFile.ReadString("指数宫格", "field_push", "");
        // field_push is a comma list of field ids; "5,17" gives fix {5, 17}. Each entry must parse
        // as a byte (-128 to 127), or Byte.parseByte throws NumberFormatException.
        String[] fieldPush = TextUtils.isEmpty(field_push) ? new String[0] : field_push.split(",");
        int filedNum = fieldPush.length;
        for (int i = 0; i < num; i++) {
            IndexBean item = new IndexBean();
            // Group entries are keyed c1 to cN, where N is the section's num value; a missing num
            // reads 0 and gives no groups.
            String key = "c" + (i + 1);
            String value = iniFile.ReadString("指数宫格", key, "");
            item.label = STD.GetValue(value, 1, ',');
            item.market = (byte) STD.GetValueInt(value, 2, ',');
            item.stockType = (byte) STD.GetValueInt(value, 3, ',');
            item.fix = new byte[filedNum];
            int no = 0;
            for (String filed : fieldPush) {
                item.fix[no++] = Byte.parseByte(filed);
            }

            // Each group label also names its own section, with a num and c1..cN lines giving
            // name, market and code.
            int subNum = iniFile.ReadInt(item.label, "num", 0);
            for (int j = 0; j < subNum; j++) {
                StockInfo info = new StockInfo();
                String key1 = "c" + (j + 1);
                String value1 = iniFile.ReadString(item.label, key1, "");
                info.zqmc = STD.GetValue(value1, 1, ',');
                info.market = (byte) STD.GetValueInt(value1, 2, ',');
                info.zqdm = STD.GetValue(value1, 3, ',');
                item.mSubIndexList.add(info);
            }
            mIndexlist.add(item);
        }
        return mIndexlist;
    }

    private void updateUI(List<IndexBean> indexBeanList) {
        // An empty config builds no views and sends no request.
        if (null == indexBeanList || indexBeanList.size() == 0) {
            return;
        }

        // Rebuilt from scratch so each request lists only the groups on screen.
        mStockList.clear();

        llGroup.removeAllViews();
        for (IndexBean item : indexBeanList) {
            View group = LayoutInflater.from(mContext).inflate(com.obnonia.wealth.R.layout.ql_item_index_grid_label, null);
            ((TextView) group.findViewById(com.obnonia.wealth.R.id.tv_label)).setText(item.label);
            // The More link opens the full list for this group's market and stock type.
            group.findViewById(com.obnonia.wealth.R.id.tv_more).setOnClickListener(new MoreOnClickListener(item.market, item.stockType, item.label));
            ExpandGridView gridView = (ExpandGridView) group.findViewById(com.obnonia.wealth.R.id.gridView);
            initAdapter(gridView, item.mSubIndexList);
            llGroup.addView(group);

            for (StockInfo stockInfo : item.mSubIndexList) {
                SelfStockInfo info = new SelfStockInfo();
                info.market = stockInfo.market;
                info.zqdm = stockInfo.zqdm;
                mStockList.add(info);
            }
        }
        // The first quote request goes out only once every group is on screen.
        requestIndex();
    }

    private void requestIndex() {
        // Guards calls made before onFirstUserVisible has created the presenter.
        if (null != mHq12Presenter) {
            mHq12Presenter.request_hq_12(mStockList, requestKey);
        }
    }

    /**
     * Keeps one group's market, stock type and label, and on click passes them to
     * GalleNorListActivity as a StockCfgInfo extra named "stockcfginfo".
     */
    class MoreOnClickListener implements View.OnClickListener {
        private byte market;
        private byte stockType;
        private String label;

        public MoreOnClickListener(byte market, byte stockType, String label) {
            this.market = market;
            this.stockType = stockType;
            this.label = label;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext,
                    GalleNorListActivity.class);
            StockCfgInfo cfgInfo = new StockCfgInfo();
            cfgInfo.label = label;
            cfgInfo.market = market;
            cfgInfo.stockType = stockType;
            intent.putExtra("stockcfginfo", cfgInfo);
            startActivity(intent);
        }
    }
}
