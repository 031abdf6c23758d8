/*
 * Shows a deprecated Shanghai/Shenzhen ranking page: a title bar of market groups above a
 * scrolling table of quote fields. On first visibility it registers with EventBus and, 500 ms
 * later, runs loadCfg. loadCfg parses the "hushen" and "hqfiled" ini sections in doInThread into
 * an HqCfgInfo and the shared fields marketList, marketTypeList and requestFiledList. It then
 * wires the views and sends the first request in doInUI. Every request uses page id 5;
 * showHq17Info converts matching replies into rows in the same order as requestFiledList. Title,
 * header and load-more listeners rebuild mRankBean from currIndex and the field_push list before
 * requesting again.
 */
package com.obnonia.wealth.hq.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq17View;
import com.obnonia.wealth.hq.widget.HScrollTitleBar;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沪深Fragment   弃用
 */
@Deprecated
public class HSFragment extends BaseLazyFragment implements IHq17View {
    private static final String TAG = HSFragment.class.getSimpleName();

    @BindView(R2.id.titleBar)
    HScrollTitleBar mTitleBar;
    @BindView(R2.id.hvScrollView)
    HVScrollView mHvScrollView;

    /**
     * Created only in updateUI, so it is null until the config has loaded; onEvent and
     * onUserVisible check for that.
     */
    private Hq17Presenter mHq17Presenter = null;
    private RankBean mRankBean;
    /**
     * Parallel lists filled per "hushen" entry; index i in both matches title i, and currIndex
     * selects from them.
     */
    private List<Byte> marketList = new ArrayList<>();  //市场
    private List<Byte> marketTypeList = new ArrayList<>();   //股票类别
    private int currIndex = 0;
    private MIniFile iniFile;
    /**
     * Field ids in column order: the head fields first, then the scrolling ones. processStockInfo
     * reads each row's values in this order.
     */
    private List<Integer> requestFiledList = new ArrayList<>();
    private StockListData stockListData;
    private boolean isVisibleUI = false;

    public HSFragment() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent evet) {
        //注意事件类型
        //根据自己的需求来选择ThreadMode
        QlgLog.i(TAG, "网络重连");
        if (isVisibleUI && mHq17Presenter != null) {
            mHq17Presenter.request_17(mRankBean, 5);
        }
    }

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_hushen;
    }

    @Override
    public void onFirstUserVisible() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isVisibleUI = true;
        // new Handler() posts to the current thread's looper, so loadCfg starts there after 500
        // ms; until it finishes, mHq17Presenter stays null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCfg();
            }
        }, 500);
    }

    @Override
    public void onUserVisible() {
        isVisibleUI = true;
        if (mHq17Presenter == null) {
            return;
        }
        mHq17Presenter.register();
        // Page id 5 here matches the filter in showHq17Info; replies with any other id are
        // dropped.
        mHq17Presenter.request_17(mRankBean, 5);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        isVisibleUI = false;
        if (mHq17Presenter != null) {
            mHq17Presenter.unregister();
        }
    }

    /**
     * Carries parsed config from the background step to updateUI; fix holds the field_push ids.
     */
    private class HqCfgInfo {
        public List<String> nameList = new ArrayList<>();
        public List<StockItemData> mMoveHead = new ArrayList<>();
        public byte[] fix;

        public void reset() {
            nameList.clear();
            mMoveHead.clear();
        }
    }

    /**
     * Runs only after loadDataFromCfgFile, so the listeners attached here can rely on iniFile and
     * the two market lists being filled.
     */
    private void updateUI(HqCfgInfo info) {
        if (info == null) {
            return;
        }

        mTitleBar.updateViews(info.nameList);
        mTitleBar.setOnItemClickListener(mTitleListener);
        mHvScrollView.setOnHeaderClickedListener(mHeadClickListener);
        mHvScrollView.setOnItemClickedListener(mItemClickListener);
        mHvScrollView.setOnRefreshListener(mOnRefreshListener);
        mHvScrollView.setScrollFiledNum(3);
        mHvScrollView.setHeadGroupData(info.mMoveHead);
        mHvScrollView.setIsSupportSort(true);

        mRankBean = new RankBean();
        // The first request uses currIndex 0; if "hushen" lists no groups, marketList is empty and
        // get throws.
        mRankBean.market = marketList.get(currIndex);
        mRankBean.stockType = marketTypeList.get(currIndex);
        mRankBean.num = 30;
        mRankBean.fix = info.fix;
        mHq17Presenter = new Hq17Presenter(this);
        mHq17Presenter.register();
        mHq17Presenter.request_17(mRankBean, 5);
    }

    public void loadCfg() {
        new RxJavaUtils<HqCfgInfo>().handleDataByThread(new RxScheduler<HqCfgInfo>() {
            @Override
            public HqCfgInfo doInThread() {
                return loadDataFromCfgFile();
            }

            @Override
            public void doInUI(HqCfgInfo info) {
                updateUI(info);
            }
        });
    }

    private HqCfgInfo loadDataFromCfgFile() {
        HqCfgInfo info = new HqCfgInfo();
        info.reset();
        iniFile = QlgHqApp.getInstance().getHqIniFile();
        // Each cN value is comma-separated, read here as name, market and type. The byte casts
        // keep the low 8 bits, so a market of 300 is stored as 44.
        int groupNum = iniFile.ReadInt("hushen", "num", 0);
        for (int i = 0; i < groupNum; i++) {
            String tempInfo = iniFile.ReadString("hushen", "c" + (i + 1), "");
            String name = STD.GetValue(tempInfo, 1, ',');
            int market = STD.GetValueInt(tempInfo, 2, ',');
            int marketType = STD.GetValueInt(tempInfo, 3, ',');
            QlgLog.i(TAG, "name:" + name + "  market:" + market + "  marketType:" + marketType, new Object[0]);
            info.nameList.add(name);
            marketList.add((byte) market);
            marketTypeList.add((byte) marketType);
        }

        // dn is the total field count and head is the number of leading fixed fields. For example,
        // dn=8 and head=2: d1 and d2 add ids only, d3..d8 become six movable headers, and
        // requestFiledList holds 8 ids.
        int filedNum = iniFile.ReadInt("hqfiled", "dn", 0);
        int headNum = iniFile.ReadInt("hqfiled", "head", 0);

        requestFiledList.clear();
        //添加headid
        for (int i = 0; i < headNum; i++) {
            String tempInfo = iniFile.ReadString("hqfiled", "d" + (i + 1), "");
            int filed = STD.GetValueInt(tempInfo, 2, ',');
            requestFiledList.add(filed);
        }

        for (int i = headNum; i < filedNum; i++) {
            StockItemData stockItemData = new StockItemData();
            String tempInfo = iniFile.ReadString("hqfiled", "d" + (i + 1), "");
            String name = STD.GetValue(tempInfo, 1, ',');
            stockItemData.stockItem = name;
            int filed = STD.GetValueInt(tempInfo, 2, ',');
            stockItemData.requestFiled = filed;
            requestFiledList.add(filed);
            QlgLog.i(TAG, "name:" + name + "  filed:" + filed, new Object[0]);
            info.mMoveHead.add(stockItemData);
        }

        String fieldPush = iniFile.ReadString("hqfiled", "field_push", "");
        // An empty string would split into one empty element and fail parseByte, so it maps to an
        // empty array. Any item that is not a plain number in -128..127, such as "200" or " 3",
        // makes parseByte throw.
        String[] fitFiledArray = fieldPush.isEmpty() ? new String[0] : fieldPush.split(",");
        info.fix = new byte[fitFiledArray.length];
        int index = 0;
        for (String filed : fitFiledArray) {
            info.fix[index++] = Byte.parseByte(filed);
        }
        return info;
    }

    @Override
    public void showHq17Info(final StockListData listData) {
        if (listData.pageId != 5)
            return;
        // Kept so a row click can pass the full stock list to the detail page.
        stockListData = listData;
        new RxJavaUtils<List<ScrollFiledItem>>().handleDataByThread(new RxScheduler<List<ScrollFiledItem>>() {
            @Override
            public List<ScrollFiledItem> doInThread() {
                return processStockInfo(listData);
            }

            @Override
            public void doInUI(List<ScrollFiledItem> list) {
                mHvScrollView.loadListData(list);
            }
        });
    }

    /**
     * Builds one row per StockInfo with one value per requested id. For example, 30 stocks and 8
     * ids give 30 items of 8 values each.
     */
    private List<ScrollFiledItem> processStockInfo(StockListData listData) {
        List<ScrollFiledItem> processList = new ArrayList<>();
        QlgLog.i(TAG, "StockNum:" + listData.mStockInfos.size(), new Object[0]);
        QlgLog.i(TAG, "filedNum:" + requestFiledList.size(), new Object[0]);
        if (listData.pageId == 5) {
            for (StockInfo info : listData.mStockInfos) {
                ScrollFiledItem item = new ScrollFiledItem();
                for (int id : requestFiledList) {
                    item.filedList.add(HqDataUtils.processHqbyIndex(info, id));
                }
                processList.add(item);
            }
        }
        return processList;
    }

    /**
     * 导航栏点击事件  刷新行情
     */
    private HScrollTitleBar.OnItemClickListener mTitleListener = new HScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int index) {
            // Switching group resets the table and starts from a fresh RankBean, so a previous
            // startPos and sortType are not carried over.
            mHvScrollView.resetHVScrollView();
            currIndex = index;
            mRankBean = new RankBean();
            mRankBean.market = marketList.get(currIndex);
            mRankBean.stockType = marketTypeList.get(currIndex);
            mRankBean.num = 30;

            //初始化固定字段
            String fieldPush = iniFile.ReadString("hqfiled", "field_push", "");
            String[] fitFiledArray = fieldPush.isEmpty() ? new String[0] : fieldPush.split(",");
            mRankBean.fix = new byte[fitFiledArray.length];
            int ix = 0;
            for (String s : fitFiledArray) {
                mRankBean.fix[ix++] = Byte.parseByte(s);
            }

            mHq17Presenter.request_17(mRankBean, 5);
        }
    };

    /**
     * 多G具滚动模块刷新请求
     */
    private HVScrollView.OnRefreshListener mOnRefreshListener = new HVScrollView.OnRefreshListener() {
        @Override
        public void onLoadMore(int startIndex, int num, int filed, int sortType) {
            // Reuses the current bean so only market, position, size, sort and fix change between
            // pages.
            if (mRankBean == null) {
                mRankBean = new RankBean();
            }
            mRankBean.market = marketList.get(currIndex);
            mRankBean.stockType = marketTypeList.get(currIndex);
            // The byte cast of num keeps only values 0..127 intact; HVScrollView asks for 30.
            mRankBean.num = (byte) num;
            // The short cast wraps any start index above 32767.
            mRankBean.startPos = (short) startIndex;
            // sortType comes from HqSortUtils combining the clicked field id with the view's sort
            // direction.
            mRankBean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(filed, sortType);

            //初始化固定字段
            String fieldPush = iniFile.ReadString("hqfiled", "field_push", "");
            String[] fitFiledArray = fieldPush.isEmpty() ? new String[0] : fieldPush.split(",");
            mRankBean.fix = new byte[fitFiledArray.length];
            int ix = 0;
            for (String s : fitFiledArray) {
                mRankBean.fix[ix++] = Byte.parseByte(s);
            }

            mHq17Presenter.request_17(mRankBean, 5);
        }
    };


    /**
     * 多G列表头部表头点击请求
     */
    private HVScrollView.OnHeaderClickedListener mHeadClickListener = new HVScrollView.OnHeaderClickedListener() {
        @Override
        public void onHeaderGroupClick(int filed, int sortType, TextView tv) {
            if (mRankBean == null) {
                mRankBean = new RankBean();
            }
            mRankBean.market = marketList.get(currIndex);
            mRankBean.stockType = marketTypeList.get(currIndex);
            // A header click always restarts from position 0 with 30 rows under the new sort.
            mRankBean.num = 30;
            mRankBean.startPos = 0;
            mRankBean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(filed, sortType);

            //初始化固定字段
            String fieldPush = iniFile.ReadString("hqfiled", "field_push", "");
            String[] fitFiledArray = fieldPush.isEmpty() ? new String[0] : fieldPush.split(",");
            mRankBean.fix = new byte[fitFiledArray.length];
            int ix = 0;
            for (String s : fitFiledArray) {
                mRankBean.fix[ix++] = Byte.parseByte(s);
            }


            mHq17Presenter.request_17(mRankBean, 5);
        }

        @Override
        public void onFixHeaderClick(View iv) {
            // The clicked fixed-header view is simply hidden; no request is sent.
            iv.setVisibility(View.GONE);
        }
    };

    /**
     * 多G选股子条目点击
     */
    private HVScrollView.OnItemClickListener mItemClickListener = new HVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //跳转到相关详情
            if (stockListData == null) {
                return;
            }

            // position is used directly as an index into the last reply's stock list.
            PageSwitchUtils.jumpToStockDetail(mContext, stockListData.mStockInfos, position);
        }
    };
}
