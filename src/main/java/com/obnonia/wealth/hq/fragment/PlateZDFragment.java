/*
 * Shows a sorted stock list for the board chosen elsewhere, ordered by field 23 rising or falling
 * as set by the isupsort argument. On first visibility initData builds the list and presenter,
 * then EventBus registration delivers the sticky StockChangeEvent; for board markets it stores the
 * board id and asks the presenter for a request built by getHq124Bean. Results arrive in
 * showHq124Result, which replaces the rows and reveals a footer that opens the full board list.
 * Going invisible or detaching unregisters both the bus and the presenter, and becoming visible
 * again registers them.
 */
package com.obnonia.wealth.hq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.activity.QLHKStockListActivity;
import com.obnonia.wealth.hq.bean.Hq124Bean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.presenter.Hq124Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq124View;
import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 板块涨跌
 */
public class PlateZDFragment extends BaseLazyFragment implements IHq124View {

    private static final String TAG = "PlateZDFragment";
    private Adapter<StockInfo> mAdapter = null;

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    ListView mListView;

    private Hq124Presenter mHq124Presenter = null;
    private View mQuetyMoreView;
    private Hq124Bean mHq124Bean;

    private boolean isVisible = false;//记录当前fragment 是否可见


    public static PlateZDFragment newInstance() {
        return new PlateZDFragment();
    }

    /**
     * The flag is only read in onFirstUserVisible, so it must be in the arguments before the
     * fragment is first shown.
     */
    public static PlateZDFragment newInstance(boolean isUpSort) {
        PlateZDFragment mFragment = new PlateZDFragment();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isupsort", isUpSort);
        mFragment.setArguments(mBundle);

        return mFragment;
    }

    /**
     * true 升序 false 降序
     */
    private boolean isUpSort = false;
    /**
     * Set from isUpSort once (true gives 1, false gives 2) and passed to the footer's list page.
     */
    private int mSortState; // 1 升序 2 降序


    @Override
    public int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_platelist;
    }

    @Override
    public void onFirstUserVisible() {
        if (getArguments() != null) {
            isUpSort = getArguments().getBoolean("isupsort");
        }
        mSortState = isUpSort ? 1 : 2;
        QlgLog.i(TAG, "onFirstUserVisible--->isUpSort:" + isUpSort);
        isVisible = true;
        initData();
        // Registration comes after initData so the presenter already exists when EventBus delivers
        // the sticky event during register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onUserVisible() {
        QlgLog.i(TAG, "onUserVisible--->isUpSort:" + isUpSort);
        isVisible = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is registered again because onUserInvisible unregistered it.
        if (mHq124Presenter != null) {
            mHq124Presenter.register();
        }
    }

    private void initData() {

        mQuetyMoreView = LayoutInflater.from(mContext).inflate(com.obnonia.wealth.R.layout.ql_layout_plate_query_more, null);
        // The footer stays hidden until a non-empty result arrives.
        mQuetyMoreView.setVisibility(View.GONE);
        mQuetyMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlateZDFragment.this.getActivity(), QLHKStockListActivity.class);
                StockCfgInfo cfgInfo = new StockCfgInfo();
                cfgInfo.label = "板块个股";
                cfgInfo.sortState = mSortState;
                cfgInfo.sortFiled = 23;
                // The footer opens the board list with the current board id as market, so boardId
                // must parse as an int; sort state and field 23 match this page.
                cfgInfo.market = Integer.parseInt(mHq124Bean.boardId);
                intent.putExtra("stockcfginfo", cfgInfo);
                startActivity(intent);
            }
        });
        mListView.addFooterView(mQuetyMoreView);
        mAdapter = new Adapter<StockInfo>(mContext, new int[]{com.obnonia.wealth.R.layout.ql_item_listview_plate_zdf}) {
            @Override
            protected void convert(AdapterHelper helper, StockInfo stockInfo) {
                helper.setText(com.obnonia.wealth.R.id.tv_zqmc, TextUtils.isEmpty(stockInfo.zqmc) ? "--" : stockInfo.zqmc);
                helper.setText(com.obnonia.wealth.R.id.tv_zqdm, TextUtils.isEmpty(stockInfo.zqdm) ? "--" : stockInfo.zqdm);
                // Both columns are formatted by StockProcess from field keys; key 23 is the same
                // field this page sorts by.
                StockProcess.processHqByKey((TextView) helper.getView(com.obnonia.wealth.R.id.tv_now), stockInfo, 5);
                StockProcess.processHqByKey((TextView) helper.getView(com.obnonia.wealth.R.id.tv_zf), stockInfo, 23);
            }
        };
        mListView.setAdapter(mAdapter);

        //更新数据
        mHq124Presenter = new Hq124Presenter(this);
        mHq124Presenter.register();
    }

    //是否重新刷新行情
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent stockChangeEvent) {
        // Events arriving while hidden are ignored; the sticky event is delivered again on the
        // next registration.
        if (stockChangeEvent == null || !isVisible) {
            return;
        }
        // 是否是板块页面
        if (stockChangeEvent.market == 9 ||
                stockChangeEvent.market == 21) {
            QlgLog.i(TAG, "StockChangeEvent--->isUpSort:" + isUpSort);
            if (mHq124Bean == null) {
                mHq124Bean = new Hq124Bean();
            }
            // Only boardId comes from the event; getHq124Bean then overwrites the other request
            // fields.
            mHq124Bean.boardId = stockChangeEvent.zqdm;

            if (mHq124Presenter != null) {
                mHq124Presenter.request_124(getHq124Bean());
            }
        }
    }


    /**
     * Reuses one bean and resets its request fields on every call, keeping whatever boardId was
     * last set; fix is replaced with a new 8-byte array.
     */
    public Hq124Bean getHq124Bean() {
        if (mHq124Bean == null) {
            mHq124Bean = new Hq124Bean();
        }

        //返回要读取的Bean数据
        mHq124Bean.mainNo = 6;
        mHq124Bean.secondNo = 1;
        // The sort direction for field 23 follows isUpSort, and num asks for 30 rows.
        mHq124Bean.sortType = HqSortUtils.byFiledIdGetSortType(23, isUpSort);
        mHq124Bean.num = 30;
        mHq124Bean.fix = new byte[8];
        mHq124Bean.fix[0] = 5;
        mHq124Bean.fix[1] = 1;
        mHq124Bean.fix[2] = 19;
        mHq124Bean.fix[3] = 30;
        mHq124Bean.fix[4] = 10;
        mHq124Bean.fix[5] = 23;
        mHq124Bean.fix[6] = 9;
        mHq124Bean.fix[7] = 11;

        return mHq124Bean;
    }

    @Override
    public void showHq124Result(StockListData stockListData) {
        QlgLog.i(TAG, "showHq124Info--->isUpSort:" + isUpSort);

        // A null or empty result leaves the previous rows and the footer's visibility unchanged.
        if (stockListData == null || stockListData.mStockInfos.size() == 0) {
            return;
        }

        mAdapter.replaceAll(stockListData.mStockInfos);

        mQuetyMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserInvisible() {
        // Hiding stops both event sources; onUserVisible registers them again.
        super.onUserInvisible();
        QlgLog.i(TAG, "onUserInvisible--->isUpSort:" + isUpSort);
        isVisible = false;
        unregister();
    }

    @OnItemClick(R.id.id_stickynavlayout_innerscrollview)
    public void onItemClick(int position) {
        // The whole adapter list goes to the detail page together with the tapped position.
        PageSwitchUtils.jumpToStockDetail(mContext, mAdapter.getAll(), position);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        QlgLog.i(TAG, "---onDetach---");
        // unregister checks isRegistered and null, so calling it after onUserInvisible already ran
        // is harmless.
        unregister();
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHq124Presenter != null) {
            mHq124Presenter.unregister();
        }
    }
}
