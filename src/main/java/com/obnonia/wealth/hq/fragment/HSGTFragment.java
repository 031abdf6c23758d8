/*
 * Shows a scrollable stock list under a header that is refreshed by polling a JSON endpoint every
 * 15 seconds. Polling starts on first visibility, on each later visibility and on a
 * network-reconnect UpdateUiEvent, and it stops when the page becomes invisible or is stopped.
 * Each restart cancels the previous timer first. List rows arrive as sticky HSGTEvents whose
 * boardId matches this fragment's argument; they go through a GetReportFildPresenter, which calls
 * back showHqFiledInfo and loadListData. Scrolling and header taps build HKRankBean requests and
 * hand them to the OnLoadDataListener set by the owner.
 */
package com.obnonia.wealth.hq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.jsonbean.HsgtDataBean;
import com.obnonia.wealth.hq.event.HSGTEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.obnonia.wealth.hq.widget.HSGTHeaderView;
import com.gallenor.R;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.rxjava.RxTimer;
import com.gallenor.base.utils.rxjava.TimerScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HSGTFragment extends BaseLazyFragment implements IHqFiledInfoView {
    private static final String TAG = "HSGTFragment";

    /**
     * Filled by ButterKnife.bind in onCreateView and null until then, which is why the listeners
     * are attached only in onFirstUserVisible.
     */
    @BindView(R.mipmap.freight_space_clicked_icon)
    HVScrollView mHvScrollView;
    @BindView(R.mipmap.follow_price_normal_icon_small)
    HSGTHeaderView mHeaderView;
    private boolean isFristResume = true;

    /**
     * Read from the urlEnd argument in onFirstUserVisible and passed to the header view with every
     * parsed result.
     */
    private String mHsgtType;
    /**
     * Latest parsed header data, replaced on each successful poll.
     */
    private HsgtDataBean mDataBean;
    /**
     * Stock list from the last matching HSGTEvent; an item click uses the row position as an index
     * into its mStockInfos.
     */
    private StockListData mCurStockListData;
    /**
     * Created on the first matching HSGTEvent, which also loads the field configuration once;
     * later events reuse it.
     */
    private GetReportFildPresenter mGetFiledPresenter;

    /**
     * Restarts polling after a network reconnect; this event is received only while the fragment
     * is registered, that is, while the page is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        requestHeadData();
    }

    /**
     * boardId is used to filter HSGTEvents, and urlEnd becomes mHsgtType.
     */
    public static HSGTFragment newInstance(String boardId, String urlEnd) {
        HSGTFragment fragment = new HSGTFragment();
        Bundle bundle = new Bundle();
        bundle.putString("boardId", boardId);
        bundle.putString("urlEnd", urlEnd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_hsgt;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutViewId = inflaterLayoutId();
        // Inflates and binds only once; when rootView already exists from an earlier creation, the
        // call falls through to the superclass, so binding and context setup are not repeated.
        if (layoutViewId != 0 && rootView == null) {
            rootView = inflater.inflate(layoutViewId, container, false);
            ButterKnife.bind(this, rootView);
            mContext = getActivity();
            qlApp = QlgHqApp.getInstance();
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFirstUserVisible() {
        QlgLog.i(TAG, "onFirstUserVisible", new Object[0]);
        // The registration check comes first because visibility callbacks can repeat, and EventBus
        // rejects a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHvScrollView.setOnRefreshListener(mOnRefreshListener);
        mHvScrollView.setOnHeaderClickedListener(mHeadClickListener);
        mHvScrollView.setOnItemClickedListener(mItemClickListener);

        // Set before polling starts so the first parsed header is shown with the right type.
        mHsgtType = getArguments().getString("urlEnd");
        requestHeadData();
    }

    @Override
    public void onUserVisible() {
        QlgLog.i(TAG, "onUserVisible", new Object[0]);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestHeadData();
    }

    @Override
    public void onUserInvisible() {
        // Unregistering keeps sticky HSGTEvents and reconnect events away from a hidden page, and
        // polling is cancelled along with it.
        super.onUserInvisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        QlgLog.i(TAG, "onResume------", new Object[0]);
        if (!isFristResume) {
            isFristResume = false;
            requestHeadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelTimer();
    }

    /**
     * cancelTimer runs first so only one interval is running; a delay of 0 and a period of 15 *
     * 1000 ms send one request at once and then one every 15 s.
     */
    private void requestHeadData() {
        cancelTimer();
        RxTimer.interval(0, 15 * 1000, new TimerScheduler() {
            @Override
            public void onSchedule() {
                QlgLog.i(TAG, "onSchedule ----------", new Object[0]);
                sendRequest();
            }
        });
    }

    private void sendRequest() {
        String baseUrl = "http://act.hsgt.example/chinaConnect/s_api.ashx?api=getturnovernew";
        RequestFactory.getRequestManager().get(baseUrl, new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                QlgLog.i(TAG, "reg device TOKEN success : " + result, new Object[0]);
                try {
                    // strip the wrapping characters around the JSON object
                    String json = result.substring(1, result.length() - 1);
                    // A result shorter than two characters or malformed JSON throws here and is
                    // only logged, so the header view gets no new data from that poll.
                    mDataBean = new Gson().fromJson(json, HsgtDataBean.class);
                    mHeaderView.updataInfo(mDataBean, mHsgtType);
                } catch (Exception e) {
                    QlgLog.e(TAG, "requestHeadData--->" + e.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                QlgLog.e("reg device TOKEN fail : " + t.toString());
            }
        });
    }

    private void cancelTimer() {
        RxTimer.cancel();
    }

    @Override
    public void showHqFiledInfo(HVScrollFiledInfo filedInfo) {
        // Called back by GetReportFildPresenter once getFiledFromCfgFile has loaded the column
        // set, so it runs after the first matching HSGTEvent.
        mHvScrollView.setScrollFiledNum(3);
        mHvScrollView.setHeadGroupData(filedInfo.mMoveHead);
        mHvScrollView.setIsSupportSort(true);
    }

    @Override
    public void loadListData(HvListData listData) {
        mHvScrollView.loadListData(listData);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HSGTEvent event) {
        // Events for other boards are ignored, so several instances can share the bus; because the
        // subscription is sticky, the last event is delivered even if it was posted before this
        // page registered.
        String fragmentId = getArguments().getString("boardId");
        if (!TextUtils.equals(event.boardId, fragmentId)) {
            return;
        }
        QlgLog.i(TAG, "HSGTEvent--->boardId:" + event.boardId, new Object[0]);
        mCurStockListData = event.listData;
        if (mGetFiledPresenter == null) {
            mGetFiledPresenter = new GetReportFildPresenter(this);
            mGetFiledPresenter.getFiledFromCfgFile("沪深港通请求字段");
        }

        // isResetData clears the current rows and scroll state before the new list is processed.
        if (event.isResetData)
            mHvScrollView.resetHVScrollView();
        mGetFiledPresenter.processHvStockList(event.listData);
    }

    /**
     * Asks the owner for more rows: the view supplies the start position and count, and the sort
     * type is mapped from the current sort column and direction.
     */
    private HVScrollView.OnRefreshListener mOnRefreshListener = new HVScrollView.OnRefreshListener() {
        @Override
        public void onLoadMore(int requestStartPosition, int requestNum, int filedId, int soartType) {
            QlgLog.i(TAG, "onLoadMore--->requestNum:" + requestNum, new Object[0]);
            HKRankBean rankParmarsBean = new HKRankBean();
            rankParmarsBean.startPos = requestStartPosition;
            rankParmarsBean.sortType = HqSortUtils.byFiledIdGetSortType(filedId, soartType);
            rankParmarsBean.num = requestNum;
            if (mListener != null) {
                mListener.onLoad(rankParmarsBean);
            }
        }
    };

    /**
     * A header tap restarts the list from position 0 with 30 rows (positions 0 to 29) in the
     * tapped column's sort order.
     */
    private HVScrollView.OnHeaderClickedListener mHeadClickListener = new HVScrollView.OnHeaderClickedListener() {
        @Override
        public void onHeaderGroupClick(int filedId, int sortType, TextView tv) {
            HKRankBean rankParmarsBean = new HKRankBean();
            rankParmarsBean.num = 30;
            rankParmarsBean.startPos = 0;
            rankParmarsBean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(filedId, sortType);
            if (mListener != null) {
                mListener.onLoad(rankParmarsBean);
            }
        }

        @Override
        public void onFixHeaderClick(View self) {
            self.setVisibility(View.GONE);//点击固定栏隐藏
        }
    };

    private HVScrollView.OnItemClickListener mItemClickListener = new HVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked row position is used directly as the index into the current list's
            // stocks when opening the detail page.
            PageSwitchUtils.jumpToStockDetail(mContext, mCurStockListData.mStockInfos, position);
        }
    };

    /**
     * Set by the owner; while it is null, load requests from scrolling or header taps are dropped.
     */
    private OnLoadDataListener mListener = null;
    public void setOnLoadDataListener(OnLoadDataListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the paging and sorting parameters built by this fragment's list listeners.
     */
    public interface OnLoadDataListener {
        void onLoad(HKRankBean rankParmarsBean);
    }
}
