/*
 * Shows a trade query result table for one query id, asking the presenter for today's records,
 * historical records or both, depending on the protocol type and the chosen dates. initData reads
 * the arguments, loads the table protocol config, sets the request mode in curType and sends the
 * first request. onDateChange makes the same choice again when the hosting TradeQueryActivity
 * reports new dates. The presenter's two decode callbacks store their rows in currentData and
 * historyData. In combined mode only the second reply to arrive merges both lists into the
 * sticky-header table.
 */
package com.obnonia.hktrade.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.utils.DateUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.trade.activity.TradeQueryActivity;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.presenter.HJTradeNewQueryPresenter;
import com.obnonia.hktrade.trade.view.HJITradeNewQueryView;
import com.obnonia.hktrade.widget.MyHVListView;
import com.obnonia.hktrade.widget.MyStickyHeadView;
import com.obnonia.hktrade.widget.TradeListNewItemSecondLineView;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TradeQueryFragment extends BaseFragment implements TradeQueryActivity.OnQueryMarketChangeListener
        , TradeQueryActivity.OnQueryDateChangeListener, HJITradeNewQueryView {

    private static final String TAG = "TradeQueryFragment";
    private TableProtocolConfigBean tableConfigBean;
    private TableProtocolConfigBean nextTableConfigBean;
    /**
     * Default only: initTableConfig replaces it with the file name mapped from queryId before the
     * header view uses it.
     */
    private String protocolName = "entrust_detail_protocol";

    private String queryId;
    private String beginDate;
    private String endDate;
    private HJTradeNewQueryPresenter mQueryPresenter;
    private boolean isSelectMonth;
    /**
     * 当前行情标识
     */
    int curMarket;
    private List<TradeListContentModel> currentData = new ArrayList<>();
    private List<TradeListContentModel> historyData = new ArrayList<>();
    /**
     * Each decode callback sets its flag and sendRequest clears both. In combined mode the flags
     * tell a reply whether the other half has already arrived.
     */
    private boolean curDaySucc;
    private boolean historySucee;

    /**
     * Protocol type from the config: 0 means today only, 1 history only, and 2 is decided by the
     * dates. It stays -1 until initTableConfig runs.
     */
    private int type = -1;
    /**
     * Mode of the current round, read by sendRequest and the callbacks: 0 today, 1 history, 2
     * both.
     */
    private int curType = -1;// 查询方式

    @BindView(R2.id.StickyHeadView)
    MyStickyHeadView mStickyHeadView;
    @BindView(R2.id.query_empty_iv)
    ImageView queryEmptyImageView;
    @BindView(R2.id.query_empty_ll)
    View queryEmptyView;
    @BindView(R2.id.id_stickynavlayout_innerscrollview)
    MyHVListView mHVListView;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_new_query;
    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            queryId = bundle.getString("fun_id");
            beginDate = bundle.getString("startdate");
            endDate = bundle.getString("enddate");
            isSelectMonth = bundle.getBoolean("select_type");
        }

        // Must run after queryId is read and before the type check below, because it sets type and
        // the configs that the header and the presenter need.
        initTableConfig();
        mStickyHeadView.setListViewAndTitle(tableConfigBean, mHVListView, false, MyStickyHeadView.DEFAULT_TITLE_SIZE, protocolName);
        mQueryPresenter = new HJTradeNewQueryPresenter(getContext(), this, tableConfigBean, nextTableConfigBean);
        mQueryPresenter.register();
        // A single day that is today sends only the today query. A range that covers today sends
        // both, with endDate first replaced by DateUtil.getLastDayOfCurrentDay. A day or range
        // that misses today sends only history.
        if (type == 2) {
            long curTime = DateUtil.convertorCalendar(DateUtil.getCurDate(), "yyyyMMdd").getTimeInMillis();
            long start = DateUtil.convertorCalendar(beginDate, "yyyyMMdd").getTimeInMillis();
            long end = DateUtil.convertorCalendar(endDate, "yyyyMMdd").getTimeInMillis();
            if (beginDate.equals(endDate)) {
                if (containCurDay(start, end, curTime)) {
                    curType = 0;
                    sendRequest();
                } else {
                    curType = 1;
                    sendRequest();
                }
            } else {
                if (containCurDay(start, end, curTime)) {
                    endDate = DateUtil.getLastDayOfCurrentDay("yyyyMMdd");
                    curType = 2;
                    sendRequest();
                } else {
                    curType = 1;
                    sendRequest();
                }
            }
        } else {
            // For types other than 2 the mode equals the type; sendRequest sends nothing for a
            // mode outside 0 to 2.
            curType = type;
            sendRequest();
        }
        // The listeners are registered after the first request, so date and market changes from
        // the activity reach this fragment only from this point on.
        if (getActivity() instanceof TradeQueryActivity) {
            ((TradeQueryActivity) getActivity()).setOnQueryMarketChangeListener(TradeQueryFragment.this);
            ((TradeQueryActivity) getActivity()).setOnQueryDateChangeListener(TradeQueryFragment.this);
        }
    }

    /**
     * Builds the fragment with its arguments; initData reads the keys fun_id, startdate, enddate
     * and select_type from this bundle.
     */
    public static TradeQueryFragment getInstace(Bundle bundle) {
        TradeQueryFragment queryFragment = new TradeQueryFragment();
        queryFragment.setArguments(bundle);
        return queryFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause. initData registers it before the first requests, so
        // replies that come back before the first resume are not lost.
        mQueryPresenter.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops presenter replies while paused; onResume registers again.
        mQueryPresenter.unregister();
    }

    /**
     * @param curMarket 当前行情指标
     */
    @Override
    public void onNewTradeQueryListener(int curMarket) {
        // Refilters the table already shown for the new market without sending a new request.
        mStickyHeadView.changeTradeList(curMarket);

    }

    private void initTableConfig() {
        protocolName = HkTradeGlobalUtil.getInitConfigFileName(queryId);

        tableConfigBean = JsonConfig.getInstance().getTableProtocolMap().get(protocolName);
        // The next protocol is looked up by the name stored in this protocol's base config and
        // passed to the presenter alongside the main one.
        nextTableConfigBean = JsonConfig.getInstance().getTableProtocolMap().get(tableConfigBean.getBase_config().getNext_protocal());
        type = tableConfigBean.getBase_config().getType();
    }


    /**
     * @param startDate  开始日期
     * @param endDate    结束日期
     * @param selectType 是否按月查询
     * @param curMarket  当前行情类型
     */
    @Override
    public void onDateChange(String startDate, String endDate, boolean selectType, int curMarket) {
        QlgLog.d(TAG, "startDate=" + startDate + ",endDate=" + endDate + ",isSelectMonth=" + selectType);
        this.curMarket = curMarket;
        this.isSelectMonth = selectType;
        // The market and the month flag are stored even when the dates are unchanged and no
        // request is sent.
        if (beginDate.equals(startDate) && endDate.equals(this.endDate))
            return;
        long start = DateUtil.convertorCalendar(startDate, "yyyyMMdd").getTimeInMillis();
        long end = DateUtil.convertorCalendar(endDate, "yyyyMMdd").getTimeInMillis();
        // Dates are parsed at day precision, so an end date earlier than the start gives a gap of
        // at least minus one day and is rejected.
        if (end - start < -1000) {
            Toast.makeText(getContext(), "结束日期小于开始日期", Toast.LENGTH_LONG).show();
            return;
        }
        // For broker code 101, a start date more than 90 days before today is refused with a
        // dialog and the old dates stay in place.
        if (QLHKMobileApp.getInstance().qsdm == 101 && DateUtil.dateDiff(startDate, DateUtil.getCurDate(), "yyyyMMdd") > 90) {
            DialogShow(mContext, "提示", "只能查询90天内的数据！");
            return;
        }
        this.beginDate = startDate;
        this.endDate = endDate;
        // Types 0 and 1 resend with the new dates as they are. Type 2 picks the mode the same way
        // initData does, and any other type sends nothing here.
        if (type == 1 || type == 0) {
            curType = type;
            sendRequest();
        } else if (type == 2) {
            long curTime = DateUtil.convertorCalendar(DateUtil.getCurDate(), "yyyyMMdd").getTimeInMillis();
            if (beginDate.equals(this.endDate)) {
                if (containCurDay(start, end, curTime)) {
                    curType = 0;
                    sendRequest();
                } else {
                    curType = 1;
                    sendRequest();
                }
            } else {
                if (containCurDay(start, end, curTime)) {
                    this.endDate = DateUtil.getLastDayOfCurrentDay("yyyyMMdd");
                    curType = 2;
                    sendRequest();
                } else {
                    curType = 1;
                    sendRequest();
                }
            }
        }
    }

    public void sendRequest() {
        // Resets the success flags so a combined round waits for both new replies; the lists
        // themselves are replaced inside each callback.
        clearDatas();
        if (curType == 0) {
            //只发送当天的查询
            mQueryPresenter.sendQueryRequest();
        } else if (curType == 1) {
            //只发送历史查询
            mQueryPresenter.sendHistoryQueryRequest(beginDate, endDate);
        } else if (curType == 2) {
            //同时发送当天和历史查询
            mQueryPresenter.sendQueryRequest();
            mQueryPresenter.sendHistoryQueryRequest(beginDate, endDate);
        }
    }

    private void clearDatas() {
        curDaySucc = false;
        historySucee = false;

    }

    /**
     * 判断当前的请求是否包含当天
     *
     * @param sTime 开始时间
     * @param eTime 结束时间
     * @param cTime 当前时间
     * @return 是否包含当天
     */
    private boolean containCurDay(long sTime, long eTime, long cTime) {
        boolean contain = false;
        // Both bounds are inclusive, so a range whose start or end is today counts as containing
        // today.
        if (cTime >= sTime && cTime <= eTime) {
            contain = true;
        }
        return contain;
    }

    /**
     * 刷新列表数据
     *
     * @param data 根据返回的数据刷新列表数据
     */
    private void updateListData(List<TradeListContentModel> data) {
        if (data != null && !data.isEmpty()) {
            HkTradeGlobalUtil.showQueryEmptyView(mHVListView, queryEmptyView, queryEmptyImageView, false);
            //券商103的nt008查询按字段636降序排列
            if (QLHKMobileApp.getInstance().qsdm == 103 && queryId.equals("nt008")) {
                ArrayList<Integer> curSortField = new ArrayList<>();
                curSortField.add(636);
                for (TradeListContentModel model : data) {
                    model.setCurSortField(curSortField);
                }
                Collections.sort(data, new TradeListContentModel.SortDown());
            }

            mStickyHeadView.loadContentListData(data);
            // Reapplies the current market filter to the freshly loaded rows.
            mStickyHeadView.changeTradeList(curMarket);

        } else {
            // Null or empty data shows the empty placeholder instead of the list.
            HkTradeGlobalUtil.showQueryEmptyView(mHVListView, queryEmptyView, queryEmptyImageView, true);
        }

    }

    @Override
    public void decodeQueryDataFinished(List<TradeListContentModel> data) {
        currentData.clear();
        currentData.addAll(data);
        curDaySucc = true;
        if (type == 0) {
            updateListData(currentData);
        } else if (type == 2) {
            if (curType == 0) {
                updateListData(currentData);
            } else if (curType == 2) {
                // Whichever reply arrives later does the merge, with today's rows first and then
                // history. For example, 3 today rows and 5 historical rows give 8 rows in that
                // order.
                if (historySucee) {
                    currentData.addAll(historyData);
                    updateListData(currentData);
                }
            }
        }
    }

    @Override
    public void decodeHistoryQueryDataFinished(List<TradeListContentModel> data) {
        historyData.clear();
        historyData.addAll(data);
        historySucee = true;
        if (type == 1) {
            // Passes the presenter's list itself rather than the copy, so the sort for broker 103
            // can reorder it.
            updateListData(data);
        } else if (type == 2) {
            if (curType == 1) {
                updateListData(historyData);
            } else if (curType == 2) {
                if (curDaySucc) {
                    currentData.addAll(historyData);
                    updateListData(currentData);
                }
            }
        }
    }

    @Override
    public void showError(String error) {
        // Shows the presenter's error text as a short toast; the success flags and lists are left
        // unchanged.
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTradeNewListContentNextData(ArrayList<TradeListNewItemSecondLineView.TodayBarBean> data) {

    }
}
