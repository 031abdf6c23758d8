/*
 * Shows the orders that can still be revoked or changed, as a sticky-header table whose columns
 * come from the disentrust_order_protocol config. Rows come from the query presenter's 0X2523
 * request, and unless qsdm is 106 they are first merged with quote fields from an hq36 batch
 * request. Tapping a row chains hq10 and then hq33 to draw a trend, using curCode and curHqMark
 * saved at click time. Revoking goes from a confirm dialog through an optional trade-password
 * prompt and, when qsdm is 10024, a 2309 check before request_Revoke. Presenters are registered on
 * resume or show, and unregistered with hq requests cancelled on pause, hide or destroy.
 */
package com.obnonia.hktrade.trade.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.ToastUtil;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.common.utils.TradePositionUtil;
import com.obnonia.hktrade.common.utils.TradeRequestUtil;
import com.obnonia.hktrade.trade.activity.TradeBuySellActivity;
import com.obnonia.hktrade.trade.activity.TradeQueryActivity;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.presenter.Trade2309Presenter;
import com.obnonia.hktrade.trade.presenter.TradeNewChangeOrderQueryPresenter;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.trade.view.ITrade2309View;
import com.obnonia.hktrade.trade.view.ITradeNewChangeOrderQueryView;
import com.obnonia.hktrade.widget.CommonDialog;
import com.obnonia.hktrade.widget.MyHVListView;
import com.obnonia.hktrade.widget.MySingleLineHVAdapter;
import com.obnonia.hktrade.widget.MyStickyHeadView;
import com.obnonia.hktrade.widget.TradePwdClearDialog;
import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Hq and presenter replies arrive through these view interfaces, and each hq callback drops
 * replies whose pageId is not the one its own request used.
 */
public class TradeChangeRevokeFragment extends BaseFragment implements ITradeNewChangeOrderQueryView, TradeQueryActivity.OnQueryMarketChangeListener, IHq33View, IHq10View,IHq36View, ITrade2309View {

    /**
     * Tag for the hq36 batch request; showHq36Info ignores replies whose first item carries any
     * other pageId.
     */
    private static final int HQ_PAGE_ID = 96;
    /**
     * Tag for the hq10 request sent on a row click; showHq10Info returns early for other pageIds.
     */
    private static final int PAGE_ID = 97;

    @BindView(R.mipmap.dealok_detail_icon_night_small)
    public MyStickyHeadView mHeadView;
    @BindView(R.mipmap.gyicon)
    public MyHVListView mHVListView;
    @BindView(R.mipmap.ic_self_hssc)
    View queryEmptyView;
    @BindView(R.mipmap.ic_self_hk_spqh)
    ImageView queryEmptyImageView;
    //撤单协议名
    private String disentrust_order_protocol = "disentrust_order_protocol";
    //撤单列表的表格协议配置
    private TableProtocolConfigBean protocolConfigBean;
    /**
     * Built in initData, so it stays null until then; register, unregister and request0X2523
     * null-check it because lifecycle callbacks may reach them first.
     */
    private TradeNewChangeOrderQueryPresenter mTradeNewChangeOrderQueryPresenter;

    /**
     * Used only when qsdm is 10024, to run the 2309 check before a revoke.
     */
    Trade2309Presenter mCheckOrderPresenter;

    //定时器
    private Timer changeOrderTimer;

    /**
     * Last market from TradeQueryActivity, 0 until the first switch; it is reapplied after every
     * list reload so the chosen filter survives a refresh.
     */
    private int tradeMarket;
    /**
     * Rows currently shown; replaced by each non-empty 0x2523 result and filled with quote data in
     * showHq36Info.
     */
    private List<TradeListContentModel> datas = new ArrayList<>();
    private QlgSdkGetHqService sdkGetHqService;
    private QLHKMobileApp mQlApp;
    private StockInfo mStockInfo;
    /**
     * Kept so that a password dialog still showing is dismissed before a new one is created.
     */
    private TradePwdClearDialog clearDialog;



    public static TradeChangeRevokeFragment getInstace() {
        return new TradeChangeRevokeFragment();
    }

    @Override
    protected int inflaterLayoutId() {
        return com.gallenor.hktrade.R.layout.ql_fragment_new_trade_change_order_query;
    }

    /**
     * initView runs last because it hands protocolConfigBean to the head view, which must already
     * be read from the config map.
     */
    @Override
    protected void initData() {
        mQlApp = QLHKMobileApp.getInstance();
        if (getActivity() instanceof TradeQueryActivity) {
            ((TradeQueryActivity) getActivity()).setOnQueryMarketChangeListener(this);
        }
        // May be null, so every hq call below checks it first.
        sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        protocolConfigBean = JsonConfig.getInstance().getTableProtocolMap().get(disentrust_order_protocol);
        mTradeNewChangeOrderQueryPresenter = new TradeNewChangeOrderQueryPresenter(mContext, this, protocolConfigBean);
        mCheckOrderPresenter=new Trade2309Presenter(this);
        initView();

    }

    private void initView() {
        //配置标题、列表、撤单协议以及各项点击事件
        mHeadView.setListViewAndTitle(protocolConfigBean, mHVListView, false, MyStickyHeadView.DEFAULT_TITLE_SIZE,disentrust_order_protocol);
        mHeadView.setOnItemClickedListener(new MyStickyHeadView.OnItemClickListener() {
            @Override
            public void onItemClick(int curPosition) {
                // Saved so the trend click, which receives its own position, scrolls back to the
                // row last tapped.
                TradeChangeRevokeFragment.this.curPosition = curPosition;
                TradeListContentModel model = mHeadView.mAdapter.getDatas().get(curPosition);
                String  code = model.getFieldAllDataMap().get(183);
                // Field 183 supplies the code and field 22 the trade market number; parseInt
                // throws NumberFormatException if field 22 is missing or not numeric.
                int tradeNo = Integer.parseInt(model.getFieldAllDataMap().get(22));
                TradeHqMarketConfigBean bean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, tradeNo);
                // With no market config no hq10 request is sent, and curCode and curHqMark keep
                // the values from the previous click.
                if (bean != null) {
                    //交易中市场分类转换成行情市场分类
                    byte market = (byte) bean.getHq_mid();
                    if(sdkGetHqService!=null) {
                        sdkGetHqService.reqeustHq10(market, code, TradeChangeRevokeFragment.this, PAGE_ID);
                    }
                    // Read back by showHq10Info to build the hq33 trend request once the hq10
                    // reply arrives.
                    curHqMark=market;
                    curCode=code;
                }
            }
        });
        mHeadView.setOnItemTrendClickListener(new MySingleLineHVAdapter.OnItemTrendClickListener() {
            @Override
            public void onItemTrendClick(int position) {
                // The worker thread only posts message 1, and mHandler performs the scroll on the
                // looper of the thread that created the fragment.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }

            @Override
            public void onItemDisentrustOrderClick(TradeListContentModel model) {

                // While isOriginLogin holds, revoking is blocked and the user is sent to change
                // the login password.
                if(FirstLoginUtil.isOriginLogin()){
                    FirstLoginUtil.JumpToChangeLoginPwd(mContext);
                    return;
                }

                //构造要撤的订单
                final TradeOrderBean requestBean = TradeRequestUtil.requestDisentrustOrder(model);
                new CommonDialog(mContext, getString(com.gallenor.hktrade.R.string.disentrust_order_title),
                        getString(com.gallenor.hktrade.R.string.disentrust_order_msg),
                        getString(com.gallenor.hktrade.R.string.ql_ok),
                        getString(com.gallenor.hktrade.R.string.ql_cancel)).setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View view, DialogInterface dialogInterface, int flag) {
                        // The confirm dialog is handed on so it is dismissed only once a request
                        // is actually sent; cancelling the password prompt leaves it open.
                        isNeedTradePassword(requestBean,dialogInterface);
                    }

                    @Override
                    public void dialogNegativeListener(View view, DialogInterface dialogInterface, int flag) {
                        dialogInterface.dismiss();
                    }
                }).showDialog();
            }

            @Override
            public void onItemChangeOrderClick(TradeListContentModel model) {


                // Same login-password gate as revoking.
                if(FirstLoginUtil.isOriginLogin()){
                    FirstLoginUtil.JumpToChangeLoginPwd(mContext);
                    return;
                }
                //构造要改单的订单
                TradeOrderBean requestBean = TradeRequestUtil.requestChangeOrder(model);
                //跳转到改单界面
                Intent intent = new Intent(mContext, TradeBuySellActivity.class);
                //表示从哪里过来的（改单）
                intent.putExtra("wherefrom", 1);
                //将订单数据进行传递
                intent.putExtra("tradeOrder", requestBean);
                mContext.startActivity(intent);
            }

            @Override
            public void onItemBuyClick(TradeListContentModel model) {

            }

            @Override
            public void onItemSaleClick(TradeListContentModel model) {

            }
        });
    }

    /***
     * 验证是否需要交易密码
     * @param requestBean
     * @param dialogInterface
     */
    private void isNeedTradePassword(TradeOrderBean requestBean, DialogInterface dialogInterface) {


        // With NeedTradePassword 1, an empty setting_clear or "A" always prompts; "B" prompts only
        // while isClearTradePwd is false; any other value submits directly. Example: "B" after a
        // successful revoke has set isClearTradePwd to true submits without a prompt.
        if(mQlApp.newsAccountInfo.mBasicInfo.NeedTradePassword==1){  //需要交易密码



            //获取本地缓存的密码清除配置，为空或为A时先清除密码
            String setting_clear = mQlApp.spUtils.getString("setting_clear");
            if(!TextUtils.isEmpty(setting_clear)&&!TextUtils.equals(setting_clear,"A")){
                if(TextUtils.equals(setting_clear,"B")&&!mQlApp.isClearTradePwd){
                    clearTradePwd(requestBean,dialogInterface);
                }else{
                    //直接提交
                    doCommitCheck(requestBean,dialogInterface);
                }
            }else{
                clearTradePwd(requestBean,dialogInterface);
            }

        }else{
            doCommitCheck(requestBean,dialogInterface);

        }


    }

    /**
     * 清除提示框、输入密码
     **/
    private void clearTradePwd(final TradeOrderBean requestBean, final DialogInterface dialogInterface) {
        // Only one password dialog is kept at a time.
        if (clearDialog != null && clearDialog.isShowing()) clearDialog.dismiss();
        clearDialog = new TradePwdClearDialog(mContext);
        clearDialog.setonClick(new IClickCallBack() {
            // Only confirming submits; onClickCancel does nothing, so no request is sent and the
            // confirm dialog stays up.
            @Override
            public void onClickOk() {
                //交易密码输入完成，进行提交
                doCommitCheck(requestBean,dialogInterface);
            }

            @Override
            public void onClickCancel() {
            }
        });
        clearDialog.show();
    }

    /***
     * 提交前检查
     *
     */
    private void doCommitCheck(final TradeOrderBean requestBean,final DialogInterface dialogInterface) {

        //先进行2309订单检查
        if(QLHKMobileApp.getInstance().qsdm==10024){
            // Stored because the 2309 reply comes back asynchronously and showTrade2309Sucess
            // needs the order to revoke.
            curTradeOrderBean=requestBean;
            mCheckOrderPresenter.request_2309(requestBean,0);
            dialogInterface.dismiss();

        }else{
            // Without the 2309 check the revoke is sent at once; both branches dismiss the confirm
            // dialog right after sending.
            mTradeNewChangeOrderQueryPresenter.request_Revoke(requestBean);
            dialogInterface.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering first lets the presenter receive the 0X2523 reply that request0X2523
        // triggers.
        register();
        request0X2523();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing again re-registers and refreshes; hiding releases the same resources as onPause.
        if (!isHidden()) {
            register();
            request0X2523();
        } else {
            unregister();
            timerCancel();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        unregister();
        timerCancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
        timerCancel();
    }

    /**
     * Both presenters are null-checked since onResume can run before initData has built them.
     */
    private void register() {
        if(mCheckOrderPresenter!=null){
            mCheckOrderPresenter.register();
        }
        if (mTradeNewChangeOrderQueryPresenter != null)
            mTradeNewChangeOrderQueryPresenter.register();
    }

    private void unregister() {
        if(mCheckOrderPresenter!=null){
            mCheckOrderPresenter.unregister();
        }
        if (mTradeNewChangeOrderQueryPresenter != null)
            mTradeNewChangeOrderQueryPresenter.unregister();
        // Also cancels outstanding 36, 33 and 10 requests on the hq service so replies stop while
        // the page is not visible.
        if(sdkGetHqService!=null){
            sdkGetHqService.cancelRequest(36);
            sdkGetHqService.cancelRequest(33);
            sdkGetHqService.cancelRequest(10);
        }
    }

    @Override
    public void onNewTradeQueryListener(int market) {
        // Saved so later reloads in showChangeOrderQueryInfo and showHq36Info apply the same
        // market.
        tradeMarket = market;
        //改变下单列表 (港股、A股等切换)
        mHeadView.changeTradeList(market);
    }

    /**
     * 显示撤单和沽空的0x2523查询的结果
     * @param mDatas
     */
    @Override
    public void showChangeOrderQueryInfo(List<TradeListContentModel> mDatas) {
        // mDatas must be non-null; an empty result shows the empty view and leaves datas and the
        // table unchanged.
        if (!mDatas.isEmpty()) {
            //显示查询数据
            HkTradeGlobalUtil.showQueryEmptyView(mHVListView,queryEmptyView,queryEmptyImageView,false);

            datas.clear();
            datas = mDatas;
            // Only qsdm 106 draws rows without quotes; every other value waits for showHq36Info to
            // draw them.
            if(mQlApp.qsdm == 106) {
                //加载内容数据
                mHeadView.loadContentListData(datas);
                mHeadView.changeTradeList(tradeMarket);
            }else {
                requestHq36();
            }

        } else {
            //显示无数据图案
            HkTradeGlobalUtil.showQueryEmptyView(mHVListView,queryEmptyView,queryEmptyImageView,true);
        }
    }

    /**
     * 显示撤单结果
     */
    @Override
    public void showDisentrustOrderResultInfo() {
        // Setting this lets a "B" setting skip the password prompt on the next revoke, then the
        // list is reloaded without the revoked order.
        mQlApp.isClearTradePwd=true;
        ToastUtil.showShortInfo(mContext, getString(com.gallenor.hktrade.R.string.disentrust_success));
        request0X2523();  //请求0x2523接口刷新界面
    }


    @Override
    public void showQueryError(String error) {
        ToastUtil.showShortInfo(mContext, error);
    }

    @Override
    public void showDisentrustOrderError(String error) {

        ToastUtil.showShortInfo(mContext, error);
        // Any error text except exactly 委托密码有误 also sets the flag; that one message leaves it
        // unchanged, so a "B" setting keeps prompting.
        if (!error.equals("委托密码有误")) {
            mQlApp.isClearTradePwd=true;
        }

    }

    @Override
    public void showHq33Info(TrendData trendData) {
        // Replies that are null or tagged with any pageId other than 33 are ignored.
        if(trendData==null||trendData.pageId!=33){
            return;
        }
        mHeadView.setTrendData(trendData,mStockInfo);
    }

    @Override
    public void showHq10Info(boolean success, StockInfo data) {
        // data is dereferenced before the pageId check, so it must be non-null.
        if(data.pageId!=PAGE_ID){
            return;
        }
        // Kept so showHq33Info can pass this stock to setTrendData together with the trend.
        mStockInfo=data;
        TrendBean requestBean = new TrendBean();
        requestBean.code = curCode;
        requestBean.market = curHqMark;
        // startTime 0 is sent with the code and market saved by the last row click.
        requestBean.startTime = 0;
        if(sdkGetHqService!=null){
            sdkGetHqService.reqeustHq33(requestBean,this);
        }

    }

    @Override
    public void onHq10Error() {

    }

    public void request0X2523() {
        // Any pending timer is stopped before the new query so only one refresh is in flight.
        timerCancel();
        if (mTradeNewChangeOrderQueryPresenter != null) {
            mTradeNewChangeOrderQueryPresenter.request_0X2523();
        }
    }


    /***
     * 请求委托列表中各股票的实时行情
     */
    private void requestHq36() {
        // Sends nothing when there are no rows.
        if (!datas.isEmpty()) {
            List<StockInfo> stockinfos = new ArrayList<>();
            for (TradeListContentModel model : datas) {
                StockInfo stockInfo = new StockInfo();
                stockInfo.zqdm = model.getFieldAllDataMap().get(183);
                // This local shadows the tradeMarket field; it holds field 22 of the row, parsed
                // as a trade market number.
                String tradeMarket = model.getFieldAllDataMap().get(22);
                TradeHqMarketConfigBean marketConfigBean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, Integer.parseInt(tradeMarket));
                // A row with no market config keeps StockInfo's default market but is still sent.
                if (marketConfigBean != null) {
                    //交易市场分类转成行情市场分类
                    stockInfo.market = (byte) marketConfigBean.getHq_mid();
                }
                stockinfos.add(stockInfo);

            }
            // 需要请求的行情字段
            List<Integer> hq_requests = new ArrayList<Integer>();
            // These are the quote field ids asked for in the hq36 request.
            hq_requests.add(10);
            hq_requests.add(12);
            hq_requests.add(1);
            hq_requests.add(5);
            hq_requests.add(9);
            hq_requests.add(19);
            if(sdkGetHqService!=null) {
                sdkGetHqService.reqeustHq36(stockinfos, hq_requests, HQ_PAGE_ID, this);
            }
        }
    }



    @Override
    public void showHq36Info(List<StockInfo> stockinfos) {

        // Only the first item's pageId is checked against HQ_PAGE_ID.
        if(stockinfos==null||stockinfos.isEmpty()||stockinfos.get(0).pageId!=HQ_PAGE_ID){
            return;
        }
        //将行情数据合并到原有的委托数据中
        TradePositionUtil.setLastOrderStockInfo(stockinfos,datas,null);
        mHeadView.loadContentListData(datas);
        mHeadView.changeTradeList(tradeMarket);
    }
    /**
     * 定时器取消
     */
    private void timerCancel() {
        // Cancels the timer, purges its queue and drops the reference, so calling this again is a
        // no-op.
        if (changeOrderTimer != null) {
            changeOrderTimer.cancel();
            changeOrderTimer.purge();
            changeOrderTimer = null;
        }
    }




    //滚动到当前选中的行
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1, posted by the trend click, triggers a scroll, with zero offset and
            // zero duration.
            if (msg.what == 1) {
                mHVListView.smoothScrollToPositionFromTop(curPosition, 0, 0);

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set by the row click and read by the trend scroll.
     */
    int curPosition;
    String curCode;
    byte curHqMark;
    /**
     * Set in doCommitCheck and read in showTrade2309Sucess; it is not cleared after the revoke.
     */
    TradeOrderBean curTradeOrderBean;


    @Override
    public void showTrade2309Sucess() {


        //2309检查通过后撤单
        if(curTradeOrderBean!=null&& QLHKMobileApp.getInstance().qsdm==10024){
            mTradeNewChangeOrderQueryPresenter.request_Revoke(curTradeOrderBean);

        }
    }

    @Override
    public void showTrade2309Error(String errorMsg) {

        // A failed 2309 check only shows the message; both buttons just dismiss it and no revoke
        // is sent.
        new CommonDialog(mContext, "订单检查", errorMsg, "确定", "").setOnDiaLogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();
            }

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();
            }
        }).showDialog();

    }
}
