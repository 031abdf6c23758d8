/*
 * Shows the account's stock holdings in a sticky-header table and keeps them current. While the
 * fragment is visible, a Timer asks the presenter for the 0x2501 holdings query every 6000 ms; the
 * raw MDBFNew reply comes back through showTradeNewListContentData and is decoded off the UI
 * thread into row models kept in datas. When market data is available, a batch 36 quote request
 * follows, and showHq36Info merges the quotes into the rows before changeTradeList filters them by
 * the selected market, loads the table and posts EventBus events with the row count and totals.
 * Tapping a row requests quote 10 and then trend 33 for that stock to draw the header chart, and
 * the buy and sell buttons open TradeBuySellActivity with a prefilled order. Lifecycle and
 * visibility callbacks register and unregister the presenter, cancel pending quote requests and
 * stop the timer.
 */
package com.obnonia.hktrade.trade.fragment;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.event.BaseEvent;
import com.obnonia.hktrade.common.jsonbean.HomePageConfigBean;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.MarketsConfigBean;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.common.utils.DecodeHoldStockUtil;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.HqDataUtils;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.common.utils.TradePositionUtil;
import com.obnonia.hktrade.common.widget.StockType;
import com.obnonia.hktrade.trade.activity.TradeBuySellActivity;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.bean.ZFDYKBean;
import com.obnonia.hktrade.trade.presenter.TradeNewListPresenter;
import com.obnonia.hktrade.trade.view.ITradeNewListView;
import com.obnonia.hktrade.widget.MyHVListView;
import com.obnonia.hktrade.widget.MySingleLineHVAdapter;
import com.obnonia.hktrade.widget.MyStickyHeadView;
import com.obnonia.hktrade.widget.autotv.AutofitTextView;
import com.obnonia.net.MDBFNew;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 股票持仓
 */
public class TradeHoldStockFrgment extends BaseFragment implements ITradeNewListView, IHq33View, IHq10View, IHq36View {


    /**
     * Tag sent with the row-tap quote 10 and trend 33 requests; showHq10Info and showHq33Info
     * ignore replies carrying any other pageId, so only this fragment's own requests update the
     * chart.
     */
    private static final int PAGE_ID=98;

    /**
     * Tag for the batch 36 request over all holdings, kept apart from PAGE_ID so showHq36Info can
     * reject 36 replies that were not sent for the whole list.
     */
    private static final int HQ_PAGE_ID=99;

    @BindView(R2.id.StickyHeadView)
    MyStickyHeadView mStickyHeadView;
    @BindView(R2.id.id_stickynavlayout_innerscrollview)
    MyHVListView mHVListView;
    @BindView(R2.id.info)
    AutofitTextView info;

    private TradeNewListPresenter tradeNewListPresenter;
    private QlgSdkGetHqService sdkGetHqService;
    /**
     * Full, unfiltered holdings from the last non-empty query; changeTradeList derives the
     * displayed subset from it, and each new reply replaces the list rather than appending to it.
     */
    private List<TradeListContentModel> datas = new ArrayList<>();

    private TableProtocolConfigBean protocolConfigBean;
    /**
     * Key into JsonConfig's table protocol map; the same name is also handed to the header view
     * when the table is built.
     */
    public String protocolName = "holdstock_protocol";
    @BindView(R2.id.query_empty_ll)
    View queryEmptyView;

    @BindView(R2.id.query_empty_iv)
    ImageView queryEmptyImageView;
    //持仓定时器
    private Timer holdStockTimer;

    /**
     * Set only by onResume and onPause; request0X2501 reads it to choose between starting the
     * repeating timer and sending a single query.
     */
    private boolean isVisiable;
    private HomePageConfigBean mHomePageConfigBean;
    /**
     * Filled by TradePositionUtil.setLastHoldStockInfo and read by showMarketTimeLinessInfo;
     * showHq36Info clears it before each merge of new quotes.
     */
    private SparseArray<Integer> tradeMarketArray = new SparseArray<>();
    //当前选中的交易市场
    private int tradeMarket;
    private QLHKMobileApp mQlApp;
    /**
     * Set on a row tap after the market lookup succeeds; showHq10Info reads it, together with
     * curHqMark, to build the follow-up trend request.
     */
    String curCode;//当前查询分时图股票代码

    byte curHqMark;//当前查询分时图股票行情市场
    /**
     * Latest quote 10 reply for this page; showHq33Info uses it to decide whether the stock is a
     * US stock and to filter its trend points.
     */
    private StockInfo mStockInfo;
    /**
     * True until the first onResume, so setUserVisibleHint calls before then send no requests and
     * touch no views.
     */
    private boolean isFirst=true;

    /**
     * Quote 10 failures are ignored, so the chart keeps whatever it showed before.
     */
    @Override
    public void onHq10Error() {
    }

    @Override
    public void showHq33Info(TrendData trendData) {

        // For a US stock, the filtered points replace the contents of trendData's own list in
        // place before it is handed to the chart.
        if (trendData != null && trendData.pageId==PAGE_ID) {

            if(StockType.getStockTypeByStock(mStockInfo)==StockType.US){//美股过滤盘前盘后数据
                List<TrendInfo> trendInfoList = HqDataUtils.filterUsTradendData(trendData, mStockInfo);
                trendData.mTrendInfos.clear();
                trendData.mTrendInfos.addAll(trendInfoList);
            }


            mStickyHeadView.setTrendData(trendData, mStockInfo);


        }

    }

    @Override
    public void showHq10Info(boolean issuccess, StockInfo stockInfo) {

        // Second step of the row-tap chain: the quote is stored, then a trend 33 request for the
        // same code and market is sent with startTime 0, and its reply arrives in showHq33Info.
        if(stockInfo.pageId==PAGE_ID) {

            mStockInfo=stockInfo;

            TrendBean trendBean = new TrendBean();
            trendBean.code = curCode;
            trendBean.market = curHqMark;
            trendBean.startTime = 0;
            if(sdkGetHqService!=null) {
                sdkGetHqService.reqeustHq33(trendBean, this, PAGE_ID);
            }

        }

    }

    //股指证券市值、资产计算
    private void getHoldStockZSZ_ZCB_BZ(){
        // Totals are computed from the full datas list, not the market-filtered subset, and posted
        // on EventBus as BaseEvent type 0.
        List<ZFDYKBean> zsz_zcb_bz=TradePositionUtil.getHoldStockZSZ_ZCB_BZ(datas,mHomePageConfigBean);


        EventBus.getDefault().post(new BaseEvent(0,zsz_zcb_bz));

    }

    /**
     * Empties both the holdings and the table, then posts a HoldTodayEvent whose count argument is
     * 0.
     */
    public void clearData() {
        datas.clear();
        mStickyHeadView.loadContentListData(datas);
        EventBus.getDefault().post(new BaseEvent.HoldTodayEvent(1, 0, 0));
    }




    @Override
    public void onResume() {
        super.onResume();
        // isVisiable must be true before request0X2501 runs, or only one query is sent instead of
        // starting the timer; clearing isFirst lets later visibility hints act.
        isVisiable = true;
        isFirst=false;
        this.register();
        request0X2501();


    }

    @Override
    public void onPause() {
        super.onPause();
        isVisiable = false;
        this.unregister();
        // Leaving the screen stops polling, because the timer would otherwise keep sending queries
        // in the background.
        timerCancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregister();
        timerCancel();
    }

    private void register() {
        if (tradeNewListPresenter != null) {
            tradeNewListPresenter.register();
        }
    }

    private void unregister() {
        if (sdkGetHqService != null) {
            // Pending quote requests are cancelled by type number (10, 33 and 36) before the
            // presenter is detached.
            sdkGetHqService.cancelRequest(10);
            sdkGetHqService.cancelRequest(33);
            sdkGetHqService.cancelRequest(36);
        }

        if (tradeNewListPresenter != null) {
            tradeNewListPresenter.unregister();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isFirst){
            return;
        }
        if (isVisibleToUser)  {
            this.mStickyHeadView.mAdapter.refreshCloseLine();
            register();
            request0X2501();
        } else {
            unregister();
            timerCancel();

        }
    }


    @Override
    protected int inflaterLayoutId() {
        return R.layout.trade_list_frg;
    }

    private void initView() {

        // initTableConfig must run first because the header table is built from
        // protocolConfigBean.
        initTableConfig();

        mStickyHeadView.setListViewAndTitle(protocolConfigBean, mHVListView,
                false, MyStickyHeadView.DEFAULT_TITLE_SIZE, protocolName);

        mStickyHeadView.setOnItemClickedListener(new MyStickyHeadView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row comes from the adapter's own list, which may be the market-filtered
                // subset, so position indexes that list rather than datas.
                TradeListContentModel model = mStickyHeadView.mAdapter.getDatas().get(position);
                String code = model.getFieldAllDataMap().get(183);
                // Integer.parseInt throws if field 22 is absent or not numeric; if
                // TradeHqMarketUtil finds no quote market for that number, nothing is requested
                // and curCode stays unchanged.
                int tradeno = Integer.parseInt(model.getFieldAllDataMap().get(22));
                TradeHqMarketConfigBean tradeHqMarketConfigBean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, tradeno);
                if(tradeHqMarketConfigBean!=null) {
                    byte hq_mark = (byte) tradeHqMarketConfigBean.getHq_mid();
                    if(sdkGetHqService!=null) {
                        sdkGetHqService.reqeustHq10(hq_mark, code, TradeHoldStockFrgment.this, PAGE_ID);
                    }
                    curHqMark=hq_mark;
                    curCode=code;
                }


            }
        });

        mStickyHeadView.setOnItemTrendClickListener(new MySingleLineHVAdapter.OnItemTrendClickListener() {
            @Override
            public void onItemDisentrustOrderClick(TradeListContentModel model) {

            }

            @Override
            public void onItemChangeOrderClick(TradeListContentModel model) {

            }

            @Override
            public void onItemBuyClick(TradeListContentModel model) {
                // Users still on their original login password are sent to change it instead of
                // reaching the order screen.
                if (FirstLoginUtil.isOriginLogin()) {
                    FirstLoginUtil.JumpToChangeLoginPwd(mContext);
                    return;
                }

                Intent buyIntent = new Intent(mContext, TradeBuySellActivity.class);
                TradeOrderBean tradeOrderBean = new TradeOrderBean();
                tradeOrderBean.stockCode = model.getFieldAllDataMap().get(183);
                tradeOrderBean.stockName = model.getFieldAllDataMap().get(184);
                tradeOrderBean.exchangeNum = Integer.parseInt(model.getFieldAllDataMap().get(22));
                // The buy handler opens the order screen with bsType 1 and the sell handler below
                // uses 2; both pass wherefrom 2.
                tradeOrderBean.bsType = 1;
                // Currency is read from getFieldDataMap, field 200, while code, name and exchange
                // number come from getFieldAllDataMap.
                tradeOrderBean.moneyType = model.getFieldDataMap().get(200);
                buyIntent.putExtra("wherefrom", 2);
                buyIntent.putExtra("tradeOrder", tradeOrderBean);
                mContext.startActivity(buyIntent);
            }

            @Override
            public void onItemSaleClick(TradeListContentModel model) {

                if (FirstLoginUtil.isOriginLogin()) {
                    FirstLoginUtil.JumpToChangeLoginPwd(mContext);
                    return;
                }

                Intent saleIntent = new Intent(mContext, TradeBuySellActivity.class);

                TradeOrderBean tradeOrderBean = new TradeOrderBean();

                tradeOrderBean.stockCode = model.getFieldAllDataMap().get(183);
                tradeOrderBean.stockName = model.getFieldAllDataMap().get(184);
                tradeOrderBean.exchangeNum = Integer.parseInt(model.getFieldAllDataMap().get(22));
                tradeOrderBean.bsType = 2;
                tradeOrderBean.moneyType = model.getFieldDataMap().get(200);
                saleIntent.putExtra("wherefrom", 2);
                saleIntent.putExtra("tradeOrder", tradeOrderBean);
                mContext.startActivity(saleIntent);

            }

            @Override
            public void onItemTrendClick(int i) {

            }
        });

    }


    private void initTableConfig() {
        JsonConfig config = JsonConfig.getInstance();
        protocolConfigBean = config.getTableProtocolMap().get(protocolName);

        mHomePageConfigBean = JsonConfig.getInstance().getHomePage();
        // The id of the first configured market becomes the initial filter until changeTradeList
        // is called with another.
        tradeMarket = JsonConfig.getInstance().getMarkets().get(0).getId();
    }

    @Override
    protected void initData() {
        // Order matters: the views and protocol are set up first, the quote service is fetched
        // through ARouter only once, and the presenter is then built with the loaded protocol.
        mQlApp = QLHKMobileApp.getInstance();
        initView();
        if (sdkGetHqService == null) {
            sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }

        tradeNewListPresenter = new TradeNewListPresenter(this, protocolConfigBean);

    }

    /**
     * 0x2501 持仓查询
     */
    public void request0X2501() {
        // For this qsdm value, no holdings query is sent at all, not even a single one.
        if(mQlApp.qsdm == 10024){
            return;//该券商不查询持仓
        }

        // Any earlier timer is cancelled first, so repeated calls never leave two timers polling
        // at once.
        timerCancel();

        if(isVisiable) {

            holdStockTimer = new Timer();

            // The task runs on the Timer's own thread, first after 100 ms and then every 6000 ms
            // until timerCancel. RuntimeExceptions are caught because an uncaught one would end
            // the Timer thread and stop every later run.
            holdStockTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    try {
                        if (tradeNewListPresenter != null) {
                            tradeNewListPresenter.request_0X2501();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

            }, 100, 6000);

        }else{
            // When the fragment is not visible, one query is sent and no repeats are scheduled.
            if (tradeNewListPresenter != null) {
                tradeNewListPresenter.request_0X2501();
            }

        }
    }

    /**
     * Sends a single holdings query, skipping both the qsdm check and the timer.
     */
    public void requestJiayin0x2501(){
        if (tradeNewListPresenter != null) {
            tradeNewListPresenter.request_0X2501();
        }

    }

    /**
     * 持仓展示页面的36查询
     */
    public void requestJiayinHq36() {
        // Does nothing when there are no holdings; otherwise every row is deselected and 36 quotes
        // for all held stocks are requested under HQ_PAGE_ID.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (TradeListContentModel stockHoldBean : datas) {
            stockHoldBean.setSelected(false);
        }
        HkTradeGlobalUtil.requestHq36ByHold(mContext, datas, sdkGetHqService, HQ_PAGE_ID, this);
    }

    @Override
    public void showTradeNewListContentData(final MDBFNew mdbf) {

        // Decoding runs on a worker thread through RxJavaUtils, and the result is applied to views
        // and datas in doInUI.
        new RxJavaUtils<List<TradeListContentModel>>()
                .handleDataByThread(new RxScheduler<List<TradeListContentModel>>() {
                    @Override
                    public List<TradeListContentModel> doInThread() {
                        return DecodeHoldStockUtil.decodeData(mdbf,protocolConfigBean,mContext,sdkGetHqService);
                    }

                    @Override
                    public void doInUI(List<TradeListContentModel> models) {

                        boolean isEmpty=models.isEmpty();
                        //更改空页面显示状态
                        HkTradeGlobalUtil.showQueryEmptyView(mHVListView,queryEmptyView,queryEmptyImageView
                                ,isEmpty);

                        // On an empty result, datas and the list are cleared and listeners
                        // get a null total.
                        if(isEmpty){
                            clearData();
                            // This second event follows the one posted inside clearData.
                            EventBus.getDefault().post(new BaseEvent(0, null));
                        }else {
                            datas.clear();
                            datas = models;

                            // With quotes available, the table is only refreshed later in
                            // showHq36Info; otherwise the rows are finalized with no quotes and
                            // shown at once under the current market filter.
                            if(sdkGetHqService.getHqState()){//行情可用时查询36
                                HkTradeGlobalUtil.requestHq36ByHold(mContext, datas, sdkGetHqService, HQ_PAGE_ID, TradeHoldStockFrgment.this);
                            }else{//无行情时直接刷新列表
                                TradePositionUtil.setLastHoldStockInfo(null,datas,tradeMarketArray,mHomePageConfigBean);
                                changeTradeList(tradeMarket);
                            }

                        }



                    }
                });


    }
    //切换交易市场
    public void changeTradeList(int tradeMarket){

        this.tradeMarket=tradeMarket;

        HkTradeGlobalUtil.showMarketTimeLinessInfo(info,mContext,tradeMarket,tradeMarketArray);

        //结果集
        List<TradeListContentModel> dataList = new ArrayList<>();

        if (tradeMarket == 0) {//全部
            dataList = datas;
        } else {
            for (TradeListContentModel data : datas) {

                String sh_id = data.getFieldAllDataMap().get(22);
                sh_id=HkTradeGlobalUtil.dealSpecialUSTradeMarket(sh_id);

                if(sh_id.equals(String.valueOf(tradeMarket))){
                    dataList.add(data);
                }
            }
        }

        int count=dataList.size();

        mStickyHeadView.loadContentListData(dataList);
        // The HoldTodayEvent carries the filtered row count, while the totals posted next are
        // computed from all rows regardless of the filter.
        EventBus.getDefault().post(new BaseEvent.HoldTodayEvent(1, 0, count));

        getHoldStockZSZ_ZCB_BZ();



    }



    @Override
    public void showError(String message) {

    }


    @Override
    public void showHq36Info(List<StockInfo> stockInfoList) {

        // A null or empty reply still refreshes the table using the rows as they stand. A
        // non-empty reply is accepted only when its first entry carries HQ_PAGE_ID, and then the
        // market array is rebuilt and the quotes merged into datas before the refresh.
        if(stockInfoList!=null && !stockInfoList.isEmpty()) {

            if(stockInfoList.get(0).pageId!=HQ_PAGE_ID){//判断二次查询36标识，防止单点查询36涉及的刷新问题
                return;
            }

            tradeMarketArray.clear();

            TradePositionUtil.setLastHoldStockInfo(stockInfoList,datas,tradeMarketArray,mHomePageConfigBean);

            changeTradeList(tradeMarket);

        }else{
            changeTradeList(tradeMarket);
        }





    }


    public void timerCancel(){
        // Does nothing when no timer exists. cancel stops future runs and purge drops cancelled
        // tasks; the field is then nulled so request0X2501 builds a new Timer, because a cancelled
        // Timer cannot schedule again.
        if (null != holdStockTimer) {
            holdStockTimer.cancel();
            holdStockTimer.purge();
            holdStockTimer = null;
        }
    }


}
