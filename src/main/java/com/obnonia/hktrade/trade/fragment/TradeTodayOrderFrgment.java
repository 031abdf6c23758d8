/*
 * Shows the user's orders for today in a sticky-header table and lets the user cancel or change
 * them. The presenter fetches the list. It is decoded on a worker thread and, when the quote
 * service is active, merged with batch quote data. It is then filtered by trade market and by the
 * selected entrust states before it is loaded into the view. onResume and setUserVisibleHint
 * register the presenters and start a 30-second polling timer when qsdm is not 10024; onPause and
 * hiding undo both. A cancel goes through a confirm dialog, an optional trade-password dialog and,
 * for qsdm 10024, a 2309 check before the revoke.
 */
package com.obnonia.hktrade.trade.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.event.BaseEvent;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.MarketsConfigBean;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.common.utils.DecodeHoldStockUtil;
import com.obnonia.hktrade.common.utils.FieldTransformUtil;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.HqDataUtils;
import com.obnonia.hktrade.common.utils.ToastUtil;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.common.utils.TradePositionUtil;
import com.obnonia.hktrade.common.utils.TradeRequestUtil;
import com.obnonia.hktrade.common.widget.StockType;
import com.obnonia.hktrade.trade.activity.TradeBuySellActivity;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.bean.TradeStatusBean;
import com.obnonia.hktrade.trade.presenter.Trade2309Presenter;
import com.obnonia.hktrade.trade.presenter.TradeNewListTodayOrderPresenter;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.trade.view.ITrade2309View;
import com.obnonia.hktrade.trade.view.ITradeNewListTodayOrderView;
import com.obnonia.hktrade.widget.CommonDialog;
import com.obnonia.hktrade.widget.MyHVListView;
import com.obnonia.hktrade.widget.MySingleLineHVAdapter;
import com.obnonia.hktrade.widget.MyStickyHeadView;
import com.obnonia.hktrade.widget.TradeListNewItemSecondLineView;
import com.obnonia.hktrade.widget.TradePwdClearDialog;
import com.obnonia.net.MDBFNew;
import com.gallenor.hktrade.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class TradeTodayOrderFrgment extends BaseFragment implements ITradeNewListTodayOrderView, IHq33View, IHq10View, IHq36View, ITrade2309View {
    /**
     * Tags the Hq10 and Hq33 requests started by a row tap, so showHq10Info and showHq33Info act
     * only on replies for that tap.
     */
    private static final int PAGE_ID = 96;           //市场与代码交叉请求id
    /**
     * Tags batch Hq36 requests; showHq36Info returns early when a non-empty reply's first stock
     * carries another page id.
     */
    private static final int HQ_PAGE_ID = 97;       //批量请求行情id

    @BindView(R.id.StickyHeadView)
    MyStickyHeadView mStickyHeadView;

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    MyHVListView mHVListView;

    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.query_empty_ll)
    View queryEmptyView;

    @BindView(R.id.query_empty_iv)
    ImageView queryEmptyImageView;

    private TradeNewListTodayOrderPresenter mNewListTodayOrderPresenter;
    /**
     * Used only when qsdm is 10024: its 2309 check must succeed before the revoke is sent from
     * showTrade2309Sucess.
     */
    Trade2309Presenter mCheckOrderPresenter;

    private QLHKMobileApp mQlApp;

    /**
     * Only onResume and onPause change this flag; setUserVisibleHint does not. request0X2510 reads
     * it to choose between repeated polling and a single request.
     */
    private boolean isVisiable;

    private TradePwdClearDialog clearDialog;

    private QlgSdkGetHqService sdkGetHqService;
    /**
     * Decoded rows for every market. A new non-empty result replaces the list object.
     * changeTradeList always filters from this list, so it never filters an already filtered list.
     */
    private List<TradeListContentModel> datas = new ArrayList<>();
    /**
     * Code and quote market saved on a row tap; showHq10Info reads both to build the follow-up
     * Hq33 trend request.
     */
    String curCode;
    byte curHqMark;

    private TableProtocolConfigBean protocolConfigBean;
    private TableProtocolConfigBean nextTableConfigBean;

    /**
     * Key into JsonConfig's table protocol map; its base config names the protocol used for the
     * second-line data.
     */
    public String protocolName = "today_order_protocol";
    /**
     * Market filter in use; 0 keeps rows of all markets. It starts as the id of the first
     * configured market.
     */
    private int tradeMarket;

    private StockInfo mStockInfo;

    private Timer todayOrderTimer;
    /**
     * Status strings chosen in the header; null or empty means no status filter. They are compared
     * with field 1921 of each row.
     */
    private Set entrustStateSet;        //委托状态集合
    /**
     * Holds the order between request_2309 and showTrade2309Sucess so the revoke can be sent after
     * the check passes.
     */
    TradeOrderBean curTradeOrderBean;
    /**
     * Filled from Hq36 replies by TradePositionUtil after being cleared; passed to
     * showMarketTimeLinessInfo to render the info line.
     */
    private SparseArray<Integer> tradeMarketArray = new SparseArray<>();    //存在交易市场时间


    /**
     * Runs changeTradeList after clearing so the status counts and the posted HoldTodayEvent also
     * reflect the empty list.
     */
    public void clearData() {
        datas.clear();
        mStickyHeadView.loadContentListData(datas);
        changeTradeList(tradeMarket, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before request0X2510 so the call starts the repeating timer rather than a single
        // request.
        isVisiable = true;
        register();
        request0X2510();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisiable = false;
        // unregister also cancels pending Hq36 requests; the timer is cancelled separately so no
        // poll fires while paused.
        unregister();
        timerCancel();
        if (mStickyHeadView != null) {
            mStickyHeadView.dissMissPop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides what unregister stops, this cancels the 10 and 33 requests that a row tap
        // issues.
        if (sdkGetHqService != null) {
            sdkGetHqService.cancelRequest(10);
            sdkGetHqService.cancelRequest(33);
        }
        unregister();
        timerCancel();
    }

    /**
     * Presenters are created only in initData, so each is null-checked in case a lifecycle
     * callback runs first.
     */
    private void register() {
        if (mCheckOrderPresenter != null) {
            mCheckOrderPresenter.register();
        }
        if (mNewListTodayOrderPresenter != null) {
            mNewListTodayOrderPresenter.register();
        }
    }

    private void unregister() {
        if (sdkGetHqService != null) {
            sdkGetHqService.cancelRequest(36);
        }
        if (mCheckOrderPresenter != null) {
            mCheckOrderPresenter.unregister();
        }
        if (mNewListTodayOrderPresenter != null) {
            mNewListTodayOrderPresenter.unregister();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Skips everything while the views or app reference are not set yet; the later
            // onResume still registers and requests.
            if (mStickyHeadView == null || mQlApp == null) {
                return;
            }
            mStickyHeadView.mAdapter.refreshCloseLine();
            register();
            request0X2510();

        } else {
            // Hiding mirrors onPause but leaves isVisiable unchanged.
            unregister();
            timerCancel();
            if (mStickyHeadView != null) {
                mStickyHeadView.dissMissPop();
            }

        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.trade_list_frg;
    }

    /**
     * initTableConfig must run first because setListViewAndTitle needs protocolConfigBean. qsdm
     * 10024 or 108 passes 4 instead of 3 as the numeric argument.
     */
    private void initView() {

        initTableConfig();
        if (QLHKMobileApp.getInstance().qsdm == 10024 || QLHKMobileApp.getInstance().qsdm == 108) {
            mStickyHeadView.setListViewAndTitle(protocolConfigBean, mHVListView, false, 4, protocolName);
        } else {
            mStickyHeadView.setListViewAndTitle(protocolConfigBean, mHVListView, false, 3, protocolName);
        }
        mStickyHeadView.setOnItemClickedListener(new MyStickyHeadView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Field 183 gives the stock code and field 22 the trade type. parseInt throws if
                // field 22 is not an integer.
                mNewListTodayOrderPresenter.request_0X2511();
                TradeListContentModel newListModel = mStickyHeadView.mAdapter.getDatas().get(position);
                String code = newListModel.getFieldAllDataMap().get(183);
                int stkType = Integer.parseInt(newListModel.getFieldAllDataMap().get(22));
                TradeHqMarketConfigBean hqMarketBean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, stkType);

                // When no quote market maps to the trade type, no quote is requested and curCode
                // keeps its previous value.
                if (hqMarketBean != null) {
                    byte hqMid = (byte) hqMarketBean.getHq_mid();
                    if (sdkGetHqService != null) {
                        sdkGetHqService.reqeustHq10(hqMid, code, TradeTodayOrderFrgment.this, PAGE_ID);
                    }
                    curHqMark = hqMid;
                    curCode = code;
                }
            }
        });
        // Trend, buy and sell taps do nothing here; only change and cancel act.
        mStickyHeadView.setOnItemTrendClickListener(new MySingleLineHVAdapter.OnItemTrendClickListener() {
            @Override
            public void onItemTrendClick(int position) {

            }

            @Override
            public void onItemBuyClick(TradeListContentModel mTradeListContentModel) {

            }

            @Override
            public void onItemSaleClick(TradeListContentModel mTradeListContentModel) {

            }

            @Override
            public void onItemChangeOrderClick(final TradeListContentModel mTradeListContentModel) {
                // An account still on its first-login password must change it before changing or
                // cancelling orders.
                if (FirstLoginUtil.isOriginLogin()) {
                    FirstLoginUtil.JumpToChangeLoginPwd(mContext);
                    return;
                }
                TradeOrderBean tradeOrder = TradeRequestUtil.requestChangeOrder(mTradeListContentModel);
                Intent intent = new Intent(mContext, TradeBuySellActivity.class);
                // Opens the buy/sell screen with wherefrom 1 and the order built from the tapped
                // row.
                intent.putExtra("wherefrom", 1);
                intent.putExtra("tradeOrder", tradeOrder);
                mContext.startActivity(intent);
            }

            @Override
            public void onItemDisentrustOrderClick(final TradeListContentModel mTradeListContentModel) {
                if (FirstLoginUtil.isOriginLogin()) {
                    FirstLoginUtil.JumpToChangeLoginPwd(mContext);
                    return;
                }
                // The order is built before the dialog and captured final, so the OK handler sends
                // the row as it was when tapped.
                final TradeOrderBean tradeOrder = TradeRequestUtil.requestDisentrustOrder(mTradeListContentModel);
                new CommonDialog(mContext,
                        getString(R.string.disentrust_order_title),
                        getString(R.string.disentrust_order_msg),
                        getString(R.string.ql_ok),
                        getString(R.string.ql_cancel))
                        .setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                            @Override
                            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                                // The confirm dialog is passed along and stays open until
                                // doCommitCheck dismisses it; cancelling the password dialog
                                // leaves it showing.
                                isNeedTradePassword(tradeOrder, dialog);
                            }

                            @Override
                            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).showDialog();
            }
        });

        mStickyHeadView.setOnEntrustStateClickListener(new MyStickyHeadView.OnEntrustStateClickListener() {
            @Override
            public void onEntrustStateClick(Set set) {
                entrustStateSet = set;
                // Re-filters the current market with isRefresh false; the status counts are
                // recomputed from datas.
                changeTradeList(tradeMarket, false);
            }
        });
    }

    /**
     * Shows the trade-password clear dialog when NeedTradePassword is 1 and setting_clear is empty
     * or "A". With "B" it shows the dialog only while isClearTradePwd is false. Example with "B":
     * the first cancel prompts; after a revoke result sets the flag, the next cancel commits
     * directly. Any other setting, or NeedTradePassword not 1, commits at once.
     */
    private void isNeedTradePassword(TradeOrderBean tradeOrder, final DialogInterface dialog) {

        if (mQlApp.newsAccountInfo.mBasicInfo.NeedTradePassword == 1) {
            String config = mQlApp.spUtils.getString("setting_clear");

            if (TextUtils.isEmpty(config) || TextUtils.equals(config, "A")) {
                clearTradePwd(tradeOrder, dialog);
            } else if (TextUtils.equals(config, "B") && !mQlApp.isClearTradePwd) {
                clearTradePwd(tradeOrder, dialog);
            } else {
                doCommitCheck(tradeOrder, dialog);
            }

        } else {
            doCommitCheck(tradeOrder, dialog);
        }
    }

    private void clearTradePwd(final TradeOrderBean tradeOrder, final DialogInterface dialog) {
        // A dialog that is still showing is dismissed before its reference is replaced, so it
        // cannot stay on screen.
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        clearDialog = new TradePwdClearDialog(mContext);
        // Only OK continues to the commit; cancel does nothing, and the user can still cancel
        // through the confirm dialog.
        clearDialog.setonClick(new IClickCallBack() {
            @Override
            public void onClickOk() {
                doCommitCheck(tradeOrder, dialog);
            }

            @Override
            public void onClickCancel() {

            }
        });
        clearDialog.show();
    }

    /**
     * With qsdm 10024 the order is stored and checked with request_2309; the revoke follows in
     * showTrade2309Sucess. Otherwise the revoke is sent at once. Either way the confirm dialog is
     * dismissed.
     */
    private void doCommitCheck(TradeOrderBean tradeOrderBean, DialogInterface dialog) {
        if (QLHKMobileApp.getInstance().qsdm == 10024) {

            curTradeOrderBean = tradeOrderBean;
            mCheckOrderPresenter.request_2309(tradeOrderBean, 0);
            dialog.dismiss();

        } else {
            mNewListTodayOrderPresenter.request_revoke(tradeOrderBean);
            //撤单

            dialog.dismiss();
        }
    }

    private void initTableConfig() {
        JsonConfig config = JsonConfig.getInstance();
        protocolConfigBean = config.getTableProtocolMap().get(protocolName);
        // Requires today_order_protocol to be configured and at least one market to exist;
        // otherwise the lookups throw.
        nextTableConfigBean = config.getTableProtocolMap().get(protocolConfigBean.getBase_config().getNext_protocal());
        tradeMarket = config.getMarkets().get(0).getId();
    }


    /**
     * Order matters: initView reads config before the presenters are built from protocolConfigBean
     * and nextTableConfigBean. The quote service is fetched once through ARouter.
     */
    @Override
    protected void initData() {
        mQlApp = QLHKMobileApp.getInstance();
        initView();

        if (sdkGetHqService == null) {
            sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        mNewListTodayOrderPresenter = new TradeNewListTodayOrderPresenter(this, protocolConfigBean, nextTableConfigBean);
        mCheckOrderPresenter = new Trade2309Presenter(this);

        HkTradeGlobalUtil.showMarketTimeLinessInfo(info, mContext, tradeMarket, tradeMarketArray);

    }

    @Override
    public void showTrade2309Sucess() {

        // curTradeOrderBean is not cleared here, so a later success reply revokes the same order
        // again.
        if (curTradeOrderBean != null) {

            if (QLHKMobileApp.getInstance().qsdm == 10024) {
                mNewListTodayOrderPresenter.request_revoke(curTradeOrderBean);
            }

        }

    }

    @Override
    public void showTrade2309Error(String error) {
        // Both buttons only dismiss; a failed check sends no revoke.
        new CommonDialog(mContext, "订单检查", error, "确定", "").setOnDiaLogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                dialog.dismiss();
            }

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).showDialog();

    }


    @Override
    public void showError(String message) {

    }


    @Override
    public void showTradeNewListContentData(final MDBFNew mdbf) {
        // Decoding runs off the main thread; doInUI touches views and datas on the UI thread.
        new RxJavaUtils<List<TradeListContentModel>>().handleDataByThread(new RxScheduler<List<TradeListContentModel>>() {
            @Override
            public List<TradeListContentModel> doInThread() {
                return DecodeHoldStockUtil.decodeTodayOrderList(mdbf, protocolConfigBean, mContext, sdkGetHqService);
            }

            @Override
            public void doInUI(List<TradeListContentModel> list) {

                boolean isEmpty = list.isEmpty();

                // An empty result only toggles the empty view; datas and the table keep their
                // previous rows.
                HkTradeGlobalUtil.showQueryEmptyView(mHVListView, queryEmptyView, queryEmptyImageView, isEmpty);

                if (!isEmpty) {

                    datas.clear();
                    datas = list;
                    // 订阅行情
                    if (sdkGetHqService.getHqState()) {
                        HkTradeGlobalUtil.requestHq36ByHold(mContext, datas, sdkGetHqService, HQ_PAGE_ID, TradeTodayOrderFrgment.this);
                    } else {
                        changeTradeList(tradeMarket, true);
                    }
                }
            }
        });
    }

    @Override
    public void showTradeNewListContentNextData(final MDBFNew mdbf) {
        new RxJavaUtils<List<TradeListNewItemSecondLineView.TodayBarBean>>().handleDataByThread(new RxScheduler<List<TradeListNewItemSecondLineView.TodayBarBean>>() {
            @Override
            public List<TradeListNewItemSecondLineView.TodayBarBean> doInThread() {
                // Second-line rows are decoded with the next protocol's table config and handed to
                // the header view.
                return DecodeHoldStockUtil.decodeNextData(mdbf, nextTableConfigBean);
            }

            @Override
            public void doInUI(List<TradeListNewItemSecondLineView.TodayBarBean> list) {
                mStickyHeadView.setNextData(list);
            }
        });
    }

    /**
     * Does nothing when qsdm is 10024. When visible, any old timer is cancelled and a new one
     * polls after 100 ms and then every 30 s on the Timer thread. When not visible, one request is
     * sent.
     */
    public void request0X2510() {

        if (mQlApp.qsdm != 10024) {
            timerCancel();
            if (isVisiable) {
                todayOrderTimer = new Timer();
                todayOrderTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Catching RuntimeException keeps one failed poll from killing the Timer
                        // thread and stopping later polls.
                        try {
                            if (mNewListTodayOrderPresenter != null) {
                                mNewListTodayOrderPresenter.request_0X2510();
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }, 100, 30000L);
            } else {
                if (mNewListTodayOrderPresenter != null) {
                    mNewListTodayOrderPresenter.request_0X2510();
                }
            }
        }
    }

    /**
     * Sends one request whatever qsdm or visibility is.
     */
    public void requestJiayin0x2510() {
        if (mNewListTodayOrderPresenter != null) {
            mNewListTodayOrderPresenter.request_0X2510();
        }
    }

    public void requestJiayinHq36() {
        // Clears every row's selection before re-requesting batch quotes for the same rows.
        if (datas != null) {
            for (TradeListContentModel data : datas) {
                data.setSelected(false);
            }
        }
        HkTradeGlobalUtil.requestHq36ByHold(mContext, datas, sdkGetHqService, HQ_PAGE_ID, this);
    }


    @Override
    public void showHq33Info(TrendData data) {
        if (data == null) return;

        // Only replies tagged PAGE_ID from a row tap are shown; mStockInfo comes from the
        // preceding Hq10 reply.
        if (data.pageId == PAGE_ID) {

            if (StockType.getStockTypeByStock(mStockInfo) == StockType.US) {
                // For US stocks the trend points are filtered against mStockInfo and written back
                // into the same list object.
                List<TrendInfo> mTrendList = HqDataUtils.filterUsTradendData(data, mStockInfo);
                data.mTrendInfos.clear();
                data.mTrendInfos.addAll(mTrendList);
            }

            mStickyHeadView.setTrendData(data, mStockInfo);
        }


    }

    @Override
    public void showHq36Info(List<StockInfo> stocks) {

        // A null or empty reply skips the merge but still redraws through changeTradeList.
        if (stocks != null && !stocks.isEmpty()) {

            if (stocks.get(0).pageId == HQ_PAGE_ID) {
                // Market times are cleared before TradePositionUtil refills them from this reply
                // and merges the quotes into datas.
                tradeMarketArray.clear();
                TradePositionUtil.setLastOrderStockInfo(stocks, datas, tradeMarketArray);
            } else {
                return;
            }

        }

        changeTradeList(tradeMarket, true);
    }


    @Override
    public void showHq10Info(boolean isSucess, StockInfo stockInfo) {
        // stockInfo is read without a null check and isSucess is ignored; only the page id
        // decides.
        if (stockInfo.pageId == PAGE_ID) {
            mStockInfo = stockInfo;
            //    获取分钟成交
            TrendBean reqQryTrend = new TrendBean();
            reqQryTrend.code = curCode;
            // Trend request for the code and market saved on the row tap, from start time 0.
            reqQryTrend.market = curHqMark;
            reqQryTrend.startTime = (short) 0;
            if (sdkGetHqService != null) {
                sdkGetHqService.reqeustHq33(reqQryTrend, this, PAGE_ID);
            }
        }
    }


    @Override
    public void onHq10Error() {

    }

    /**
     * 切换交易市场数据
     */
    public void changeTradeList(int market, boolean isRefresh) {
        List<TradeListContentModel> marketTrade = new ArrayList<>();
        tradeMarket = market;
        HkTradeGlobalUtil.showMarketTimeLinessInfo(info, mContext, tradeMarket, tradeMarketArray);

        if (market == 0) {
            marketTrade = datas;

        } else {
            for (TradeListContentModel data : datas) {
                String marketStr = data.getFieldAllDataMap().get(22);
                String realMarket = HkTradeGlobalUtil.dealSpecialUSTradeMarket(marketStr);
                if (realMarket.equals(String.valueOf(market))) {
                    marketTrade.add(data);
                }
            }
        }

        //委托状态统计
        ArrayList<TradeStatusBean> list = FieldTransformUtil.getEntrustStateCount(marketTrade);
        mStickyHeadView.setStatusData(list);

        // Entry 1's count and the market row total are posted as the event payload, in that order.
        int WTCount = list.get(1).getCount();
        EventBus.getDefault().post(new BaseEvent.HoldTodayEvent(1, 1, new int[]{WTCount, marketTrade.size()}));

        // The status filter runs last and decides which rows the table shows.
        filtrateTodayOrderByEntrustState(entrustStateSet, marketTrade, isRefresh);

    }

    private void filtrateTodayOrderByEntrustState(Set entrustStateSet, List<TradeListContentModel> marketTrade, boolean isRefresh) {

        List<TradeListContentModel> fitrateTodays = new ArrayList<>();
        // Rows whose field 1921 is in the set are kept and unselected; with no set the market rows
        // load unchanged.
        if (entrustStateSet == null || entrustStateSet.isEmpty()) {
            mStickyHeadView.loadContentListData(marketTrade, isRefresh);
        } else {
            for (TradeListContentModel data : marketTrade) {
                String status = data.getFieldAllDataMap().get(1921);
                if (entrustStateSet.contains(status)) {
                    data.setSelected(false);
                    fitrateTodays.add(data);
                }
            }
            mStickyHeadView.loadContentListData(fitrateTodays, isRefresh);

        }
    }

    @Override
    public void showDisentrustOrderResultInfo() {
        // Setting the flag stops setting "B" from prompting again; the list is then reloaded at
        // once.
        mQlApp.isClearTradePwd = true;
        ToastUtil.showShortInfo(mContext, getString(R.string.disentrust_success));
        /** 撤单后刷新整个页面 */
        mNewListTodayOrderPresenter.request_0X2510();
    }

    @Override
    public void showDisentrustOrderError(String message) {

        ToastUtil.showShortInfo(mContext, message);

        // Any error other than the wrong-password message also sets the flag; after a wrong
        // password, "B" still prompts on the next attempt.
        if (!message.equals("委托密码有误")) {
            mQlApp.isClearTradePwd = true;
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the reference is nulled and request0X2510 builds
     * a new one.
     */
    public void timerCancel() {

        if (todayOrderTimer != null) {
            todayOrderTimer.cancel();
            todayOrderTimer.purge();
            todayOrderTimer = null;
        }
    }


}
