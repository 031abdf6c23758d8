/*
 * Lists the constituent stocks of the plate that belongs to the stock named in the sticky
 * StockChangeEvent. It shows three columns, and any of the three can be used to sort. On a
 * StockChangeEvent it looks the stock code up in the 成份股 section of the hq ini file to get the
 * plate code. It then asks Hq24Presenter for a list, and the results come back through
 * showHq24Info into the RecyclerAdapter. Tapping a column header steps its sort state and asks for
 * the list again. The presenter and EventBus subscription are active only while the fragment is
 * visible.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.SortDrawableUtils;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.presenter.Hq24Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq24View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 成份股
 */

public class ConstituentStockFragment extends BaseLazyFragment implements IHq24View {

    private static final String TAG = "ConstituentStockFragment";

    @BindView(R.id.tv_now)
    TextView tvNowSort;

    @BindView(R.id.tv_zf)
    TextView tvZfSort;

    @BindView(R.id.tv_zd)
    TextView tvZdSort;

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    RecyclerView recyclerView;

    /**
     * The header tapped last. It starts as tvZfSort, so the first tap on another header resets
     * that header's icon.
     */
    private TextView lastClickTextView;

    /**
     * Sort code sent in the request. HqSortUtils derives it from the column field id and
     * mSortState.
     */
    private int mSortFiled; //排序类型

    private Hq24Presenter hq24Presenter = null;

    private RecyclerAdapter<StockInfo> mAdater = null;

    /**
     * Current state of the active header's sort icon, one of 0, 2 or 1. It starts at 2, matching
     * the initial tvZfSort icon.
     */
    private int mSortState = 2; //排序状态

    /**
     * Plate code found by loadCfg for the latest StockChangeEvent. It stays null until a code is
     * found.
     */
    private String mPlateCode;

    public static ConstituentStockFragment newInstance() {
        return new ConstituentStockFragment();
    }

    @Override
    public HKRankBean getHKRankBean() {
        return null;
    }

    /**
     * Responses replace the whole list rather than appending. A null result keeps the current
     * rows.
     */
    @Override
    public void showHq24Info(StockListData result) {
        if(null == result) {
            return;
        }

        mAdater.replaceAll(result.mStockInfos);
    }

    @Override
    public int inflaterLayoutId() {
        return R.layout.qlg_fragment_constituent_stock;
    }

    /**
     * The adapter is created before register(), because registering can replay a sticky
     * StockChangeEvent that fires a request, and its response is written into mAdater.
     */
    @Override
    public void onFirstUserVisible() {
        lastClickTextView = tvZfSort;

        // The initial sort uses field 23, the tv_zf column, with state 2. Only that header shows a
        // non-zero icon.
        mSortFiled = HqSortUtils.byFiledIdGetSortType(23, mSortState);
        SortDrawableUtils.setListSortDrawable(mContext, tvNowSort, 0);
        SortDrawableUtils.setListSortDrawable(mContext, tvZfSort, mSortState);
        SortDrawableUtils.setListSortDrawable(mContext, tvZdSort, 0);
        initAdapter();
        register();
    }

    @Override
    public void onUserVisible() {
        register();
    }


    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        unregister();
    }

    /**
     * @Description 注册数据协议
     */
    private void register() {
        // The presenter is created once and reused. It is registered before the EventBus
        // subscription so the sticky StockChangeEvent replayed by EventBus.register can already
        // call request_24 on it.
        if (hq24Presenter == null) {
            hq24Presenter = new Hq24Presenter(this);
        }

        hq24Presenter.register();

        // 没有注册在注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * @Description 取消注册
     */
    private void unregister() {
        // 反注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (hq24Presenter != null) {
            hq24Presenter.unregister();
        }

    }


    /**
     * Each row shows name and code, with "--" when either is empty. The three value columns are
     * formatted by StockProcess with the same field ids (5, 23, 17) that the header clicks use for
     * sorting.
     */
    private void initAdapter() {
        mAdater = new RecyclerAdapter<StockInfo>(mContext, new int[]{R.layout.qlg_item_constituent_stock}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, StockInfo item) {
                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(item.zqmc) ? "--" : item.zqmc);
                helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(item.zqdm) ? "--" : item.zqdm);

                TextView tvValue = helper.getView(R.id.tv_now);
                StockProcess.processHqByKey(tvValue, item, 5);

                tvValue = helper.getView(R.id.tv_zf);
                StockProcess.processHqByKey(tvValue, item, 23);

                tvValue = helper.getView(R.id.tv_zd);
                StockProcess.processHqByKey(tvValue, item, 17);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdater);
    }


    @OnClick(R.id.tv_now)
    public void clickNowSort() {
        changeSortState(tvNowSort, 5);
    }

    @OnClick(R.id.tv_zf)
    public void clickZfSort() {
        changeSortState(tvZfSort, 23);
    }

    @OnClick(R.id.tv_zd)
    public void clickZdSort() {
        changeSortState(tvZdSort, 17);
    }

    /**
     * Switching to another header resets the old header's icon and state to 0, so the cycle below
     * always starts the new header at 2. Example: from the start (tvZfSort, state 2), tapping
     * tv_now resets tv_zf to 0 and sets tv_now to 2. Tapping tv_zf again from the start instead
     * moves it to 1.
     */
    private void changeSortState(TextView textView, int fileId) {
        if (lastClickTextView != null && lastClickTextView != textView) {
            mSortState = 0;
            SortDrawableUtils.setListSortDrawable(mContext, lastClickTextView, mSortState);
        }
        // 排序状态循环：0 -> 2 -> 1 -> 0
        if (mSortState == 0) {
            mSortState = 2;
        } else if (mSortState == 2) {
            mSortState = 1;
        } else {
            mSortState = 0;
        }
        SortDrawableUtils.setListSortDrawable(mContext, textView, mSortState);
        lastClickTextView = textView;
        // Derived after the state change, so the request matches the icon just drawn.
        mSortFiled = HqSortUtils.byFiledIdGetSortType(fileId, mSortState);

        // Every tap sends a new request with the current mPlateCode and sort code.
        reqCstntStock();

    }


    /**
     * Sticky, so a StockChangeEvent posted before this fragment subscribed is still delivered on
     * register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event == null) {
            return;
        }

        QlgLog.i(TAG, "StockChangeEvent", new Object[0]);

        // The plate code is replaced on every event. If the lookup fails the field becomes null
        // and no request is sent.
        mPlateCode = loadCfg(event.zqdm);

        if (TextUtils.isEmpty(mPlateCode)) {
            return;
        }

        reqCstntStock();
    }


    /**
     * @Function loadCfg
     * @Description 根据股票代码从配置中读取对应的成份股板块代码，未找到返回null
     */
    private String loadCfg(String code) {
        // ReadInt defaults to 0, so a missing num key means no entries are scanned and the result
        // is null.
        String plateCode;
        MIniFile hqIni = QlgHqApp.getInstance().getHqIniFile();
        int num = hqIni.ReadInt("成份股", "num", 0);
        int index = 0;
        String strLine;
        String stockCode;
        // Entries are keys c1 to cnum, checked in order. The first whose stock code (position 3 as
        // STD.GetValue counts fields split on ',') equals code wins, and its position-1 value is
        // returned.
        while (index < num) {
            index++;
            strLine = hqIni.ReadString("成份股", "c" + index, "");
            plateCode = STD.GetValue(strLine, 1, ',');
            stockCode = STD.GetValue(strLine, 3, ',');
            if (TextUtils.equals(stockCode, code)) {
                return plateCode;
            }
        }

        // Also reached when the code matches no entry.
        return null;
    }

    /**
     * 获取成分股
     */
    private void reqCstntStock() {
        // A fresh request each time, built from the current plate code and sort code. pushFlag is
        // set to 0.
        HKRankBean bean = new HKRankBean();
        bean.boardId = mPlateCode;
        bean.fix = new byte[]{1, 5, 9, 10, 11, 19, 17, 23, 30};
        bean.sortType = mSortFiled;
        bean.pushFlag = 0;

        hq24Presenter.request_24(bean);
    }
}
