/*
 * Drives the order-entry screen for buy, sell, change-order, strategy and dark-pool orders. The
 * user picks a stock from the search screen, the holdings popup, or an order passed in the intent;
 * the screen then fetches its quote and trend, and edits in the price/amount panel trigger fee,
 * max-quantity and funds requests. A quote comes from the 0600 presenter when its timeliness beats
 * the user's permission for the market, and otherwise from the hq36 service; hqData records which
 * source filled the panel. Submitting runs these steps in order: local checks, a fee request whose
 * reply opens the confirmation dialog, an optional trade-password clear dialog, and finally a
 * market-specific entrust call. onResume registers the presenters and starts three polling timers,
 * and onPause unregisters and cancels them.
 */
package com.obnonia.hktrade.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.ForceChangePwdEvent;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.event.SwitchAccountEvent;
import com.obnonia.hktrade.common.jsonbean.HomePageConfigBean;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.DecodeHoldStockUtil;
import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.HKMarketPriceUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.HqPermUtils;
import com.obnonia.hktrade.common.utils.ImageConfigUtils;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hktrade.common.utils.OrderTypeUtil;
import com.obnonia.hktrade.common.utils.PageSwitchUtils;
import com.obnonia.hktrade.common.utils.StockUtils;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.common.utils.TradePositionUtil;
import com.obnonia.hktrade.common.widget.StickyNavLayout;
import com.obnonia.hktrade.common.widget.StockTrendLayout;
import com.obnonia.hktrade.trade.bean.HoldStockInfo;
import com.obnonia.hktrade.trade.bean.MarketSubBean;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.OrderFeeBean;
import com.obnonia.hktrade.trade.bean.OrderResultBean;
import com.obnonia.hktrade.trade.bean.SubType;
import com.obnonia.hktrade.trade.bean.TradeBuyInfoBean;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.bean.TradeSearchBean;
import com.obnonia.hktrade.trade.bean.TradeStockBean;
import com.obnonia.hktrade.trade.bean.TradeStockInfo;
import com.obnonia.hktrade.trade.login.bean.UpdateTradeUiEvent;
import com.obnonia.hktrade.trade.presenter.SupportMarketPresenter;
import com.obnonia.hktrade.trade.presenter.Trade0X0600Presenter;
import com.obnonia.hktrade.trade.presenter.Trade2304Presenter;
import com.obnonia.hktrade.trade.presenter.Trade2309Presenter;
import com.obnonia.hktrade.trade.presenter.Trade2502Presenter;
import com.obnonia.hktrade.trade.presenter.Trade2602Presenter;
import com.obnonia.hktrade.trade.presenter.TradeEntrustPresenter;
import com.obnonia.hktrade.trade.presenter.TradeNewListPresenter;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.trade.view.IMarketView;
import com.obnonia.hktrade.trade.view.ITrade0X0600View;
import com.obnonia.hktrade.trade.view.ITrade2304View;
import com.obnonia.hktrade.trade.view.ITrade2309View;
import com.obnonia.hktrade.trade.view.ITrade2502View;
import com.obnonia.hktrade.trade.view.ITrade2602View;
import com.obnonia.hktrade.trade.view.ITradeCodeInputView;
import com.obnonia.hktrade.trade.view.ITradeEntrustView;
import com.obnonia.hktrade.trade.view.ITradeNewListView;
import com.obnonia.hktrade.widget.BuySellTenView;
import com.obnonia.hktrade.widget.BuySellTopView;
import com.obnonia.hktrade.widget.HoldStockPopWindow;
import com.obnonia.hktrade.widget.OrderConfirDialog;
import com.obnonia.hktrade.widget.PriceAmountView;
import com.obnonia.hktrade.widget.StrategyTypeView;
import com.obnonia.hktrade.widget.StrategyView;
import com.obnonia.hktrade.widget.TradeHintDialog;
import com.obnonia.hktrade.widget.TradePwdClearDialog;
import com.obnonia.net.MDBFNew;
import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenters built in initData receive this activity as their view, so their replies and the quote
 * service's replies arrive in the show… callbacks below, which all work on the same shared fields
 * (marketid, tradeType, hqData, searchBean, changeOrderBean).
 */
public class TradeBuySellActivity extends TradeBaseActivity implements ITradeNewListView, IHq10View,
        IHq33View, IMarketView, IHq36View, ITrade0X0600View, ITrade2602View,
        ITradeEntrustView, ITrade2502View, ITrade2304View, ITrade2309View, ITradeCodeInputView {

    @BindView(R.id.id_topview)
    BuySellTopView buySellTopView;
    @BindView(R.id.btn_sub_mr)
    Button btnSubMr;
    @BindView(R.id.btn_info)
    BuySellTenView mBuySellTenView;
    @BindView(R.id.ll_price_zdf)
    LinearLayout llYanshi;
    @BindView(R.id.strategy_view)
    StrategyView strategyView;
    @BindView(R.id.pirceamountview)
    PriceAmountView mPriceAmountView;
    @BindView(R.id.sn_lyaout)
    StickyNavLayout snLyaout;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.iv_market)
    ImageView ivMarketIcon;
    @BindView(R.id.btn_title)
    TextView tvTitle;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R.id.iv_hq)
    ImageView ivHq;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.iv_hold)
    ImageView ivHoldStock;
    @BindView(R.id.trend_view)
    StockTrendLayout mTrendLayout;
    @BindView(R.id.title_bar_line)
    FrameLayout line;
    @BindView(R.id.rl_hq)
    RelativeLayout rlHq;
    @BindView(R.id.tv_zq_title)
    TextView tvZqTitle;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.price)
    TextView tvNewPrice;
    @BindView(R.id.zdf)
    TextView tvZdf;
    @BindView(R.id.tv_yanshi_hint)
    TextView tvYanshiHInt;
    @BindView(R.id.strategy_type_view)
    StrategyTypeView strategyTypeView;

    private static final String TAG = "TradeBuySellActivity";

    /**
     * Page ids that tag quote requests so their callbacks can be told apart: showHq10Info accepts
     * only HQ_10_ID, and showHq36Info uses HQ_ORDER_ID for the chosen stock and HQ_HOLD_PAGE_ID
     * for the holdings list.
     */
    private static final int HQ_10_ID = 18;
    private static final int HQ_ORDER_ID = 22;
    private static final int HQ_HOLD_PAGE_ID = 95;

    /**
     * Arrows appended to the last price by setNoPriceAndZdf; the ll_price_zdf click strips one
     * before copying the price, so "12.34↑" becomes "12.34".
     */
    private String upLogo = "↑";
    private String downLogo = "↓";

    /**
     * Raw holdings reply, kept in a field so the background decode in showTradeNewListContentData
     * reads it from there.
     */
    private MDBFNew mdbfNew;
    private QlgSdkGetHqService sdkGetHqService;
    private SupportMarketPresenter marketPresenter;
    /**
     * Last hq10 reply for the chosen stock. The trend callback reads its market, and the top-view
     * click returns early while it is null.
     */
    private StockInfo mStockInfo;
    //新委托下单,查询持仓，行情
    private TradeNewListPresenter tradeNewListPresenter;
    //获取委托费用
    private Trade2602Presenter trade2602Presenter;
    //2304最大可买
    private Trade2304Presenter trade2304Presenter;
    // 0x0600和外盘行情
    private Trade0X0600Presenter trade0X0600Presenter;
    //获取资金币种
    private Trade2502Presenter trade2502Presenter;
    //委托下单
    private TradeEntrustPresenter tradeEntrustPresenter;

    //嘉盈下单预校验2309
    private Trade2309Presenter trade2309Presenter;

    /**
     * Decoded holdings rows, kept so the later hq36 reply for HQ_HOLD_PAGE_ID can merge prices
     * into them before the popup is filled.
     */
    private List<TradeListContentModel> holdStockInfo;
    /**
     * Which quote source last filled the panel: 0 for none (set by resetData), 1 for the 0600 bean
     * in stock60info, 2 for the hq36 StockInfo in stock36info. The refresh timer polls the same
     * source, requestMaxNum takes the lot unit from it, and orderCheck skips the multiple checks
     * while it is 0.
     */
    private int hqData;
    private StockInfo stock36info;
    private TradeStockBean stock60info;

    /**
     * Trade market of the current order. It comes from the intent or the change-order bean and is
     * later overwritten by a picked stock's tradeMarket, by a 0600 reply when qsdm is 101, by a
     * market-16 hq36 reply (32 or 34), and by swithToSearch folding 33, 34 and 35 into 32.
     */
    private int marketid;
    /**
     * Order kind string. OrderTypeUtil classifies it as buy, sell, strategy, normal or dark pool,
     * and many branches below depend on that.
     */
    private String tradeType;
    private boolean isDarkPool;
    private Activity mActivity;

    /**
     * Whether the trend chart counts as expanded. The iv_hq click toggles it, and the
     * sticky-layout listener keeps it in step with scrolling.
     */
    private boolean trendViewVisiable = false;

    /**
     * Gates the holdings popup button; chargeHoldStockIvState sets it when the popup has rows for
     * marketid.
     */
    private boolean holdStockCanClick = false;
    /**
     * Stays false in change-order mode (isChangeOrder 1), where the stock is fixed and tapping the
     * code row must not open search.
     */
    private boolean llSearCodeCanClick = false;
    /**
     * Set from quote permissions in showHq33Info and cleared by resetData. While it is false, the
     * sticky listener forces the trend chart closed.
     */
    private boolean hqCanShow;
    /**
     * The intent's wherefrom extra. 1 edits an existing order (button reads 改单, stock fixed). 2
     * preloads an order's stock but places a new order. Any other value starts empty. resetData
     * sets it to 0 after a successful order or when a new stock is picked, which ends change-order
     * behaviour.
     */
    private int isChangeOrder;
    /**
     * True while the top view's quotation type with id 1 is selected. In this state the price is
     * not set by the keyboard, the ten-level list or the last-price tap, and orderCheck and
     * doTradeCommit skip their price checks.
     */
    private boolean isJingjia;
    /**
     * Set in doCommitCheck just before the entrust request and cleared by either reply. If it is
     * still true when the network reconnects, the user is told the result was lost.
     */
    private boolean tradeCommit;

    /**
     * Computed by chargeBtnBg from code, price and amount. While it is false, the submit button
     * and the keyboard confirm do nothing.
     */
    private boolean isCanClick;
    /**
     * Values 1 and 5 are the ones that need an expiry time: orderCheck demands it and
     * doHKOrderCommit sends it.
     */
    private int strategyType;
    /**
     * The StrategyView choice, kept so StrategyTypeView changes can be combined with it in
     * OrderTypeUtil.getCurStartegyType.
     */
    private int curTopStraType;
    /**
     * Market config from finishDeconfigMarketTag; money type, icons, strategy info, quotation
     * types and price/amount steps for marketid are all looked up here.
     */
    private List<MarketTagBean> markets;
    /**
     * Rebuilt on every touch of the price or amount field; hideKeyboard closes whichever one is
     * showing.
     */
    private KeyboardPriceUtil keyboardPriceUtil;
    private KeyboardPriceUtil keyboardAmountUtil;
    private TableProtocolConfigBean protocolConfigBean;
    private HoldStockPopWindow popWindow;
    /**
     * Marks a fee request as coming from orderCheck rather than from typing. Only then does the
     * fee reply (success or error) open the confirmation dialog, and the flag is cleared at that
     * point.
     */
    private boolean isCommitClicked;
    /**
     * Last fee estimate, or null after a fee error; the confirmation dialog shows whichever it
     * holds.
     */
    private OrderFeeBean orderFeeBean;
    private OrderConfirDialog orderConfirDialog;
    private HomePageConfigBean mHomePageConfigBean;
    /**
     * Latest max-buy (2304) and funds (2502) replies. Both are always passed together to
     * updateBuyDatas, so either reply refreshes the panel using the other's last value.
     */
    private TradeBuyInfoBean buy2304info;
    private TradeBuyInfoBean buy2502Info;
    private TradeHintDialog noTitleDialog;
    /**
     * Order passed in the intent for wherefrom 1 or 2. In those modes the stock, market, money
     * type and order type are read from it.
     */
    private TradeOrderBean changeOrderBean;
    /**
     * Stock last picked from search or holdings. Outside modes 1 and 2, its market and tradeMarket
     * drive the quote requests and the refresh timer.
     */
    private TradeSearchBean searchBean;
    /**
     * Polling timers: quotes every 3 s, holdings every 6 s, and funds every 10 s for buy orders.
     * Each refresh method cancels the old timer before creating a new one, and timerCancel stops
     * all three.
     */
    private Timer refreshTimer;
    private Timer holdTimer;
    private Timer moneyTimer;

    /**
     * Decimal places taken from the last 0600 price and used for the change amount. It keeps its
     * previous value (2 at start) when the price has no dot.
     */
    private int priceTimes = 2;
    /**
     * Set after an accepted order and cleared when a new stock is picked. While it is set, quote
     * callbacks are ignored and the trend view is cleared, so late replies cannot refill the
     * emptied form.
     */
    private boolean orderSccess;
    private TradePwdClearDialog clearDialog;

    /**
     * Keyboard confirm behaves like the submit button: it closes the keyboard and, if isCanClick,
     * runs the pre-check when qsdm is 10024 or doTradeCommit otherwise.
     */
    private KeyboardPriceUtil.OnConfirmClickListener mConfirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void OnConfirmClick() {
            hideKeyboard();
            if (isCanClick) {
                if (qlApp.qsdm == 10024) {
                    jiayinOrderPreCheck();
                } else {
                    doTradeCommit();
                }
            }
        }
    };

    /**
     * Shortcut keys on the amount keyboard hand their value to the panel, which works out the
     * resulting quantity.
     */
    private KeyboardPriceUtil.OnAmountClickListener mAmountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void OnAmountClick(String amount) {
            mPriceAmountView.doClickAmount(amount);
        }
    };

    /**
     * A new top-level strategy resets strategyType to that id, dropping any earlier
     * StrategyTypeView refinement.
     */
    private StrategyView.OnStrategyChooseListener strategyChooseListener = new StrategyView.OnStrategyChooseListener() {
        @Override
        public void strategyChanged(SubType subType) {
            curTopStraType = subType.id;
            strategyType = subType.id;
        }
    };

    /**
     * Only results 1 and 5 show the expiry-time chooser; these are the same values for which
     * orderCheck requires a time.
     */
    private StrategyTypeView.OnStrategyTypeChooseListener strategyTypeChooseListener = new StrategyTypeView.OnStrategyTypeChooseListener() {
        @Override
        public void strategyTypeChanged(int currentStrategyType) {
            strategyType = OrderTypeUtil.getCurStartegyType(tradeType, curTopStraType, currentStrategyType);
            if (strategyType == 1 || strategyType == 5) {
                mPriceAmountView.setTimeChooseViewstatus(true);
            } else {
                mPriceAmountView.setTimeChooseViewstatus(false);
            }
        }
    };

    /**
     * Tapping a ten-level price copies it into the price field unless isJingjia is set; the price
     * sub-type is reset before the price is written.
     */
    private BuySellTenView.TenViewItemClickListener tenViewItemClickListener = new BuySellTenView.TenViewItemClickListener() {
        @Override
        public void onPoistionClick(String itemPrice) {
            if (!isJingjia) {
                mPriceAmountView.resetPriceSubType();
                mPriceAmountView.setTradePrice(itemPrice);
            }
        }
    };

    /**
     * When the trend is not allowed (hqCanShow false), any attempt to unstick snaps the layout
     * back. When it is allowed, the chart counts as visible exactly when the nav is not stuck.
     */
    private StickyNavLayout.onStickStateChangeListener mOnstickListener = new StickyNavLayout.onStickStateChangeListener() {
        @Override
        public void isStick(boolean isStick) {
            if (!hqCanShow && !isStick) {
                trendViewVisiable = false;
                snLyaout.setStickNavAndScrollToNav();
            }

            if (hqCanShow) {
                if (isStick) {
                    trendViewVisiable = false;
                } else {
                    trendViewVisiable = true;
                }
            }
        }

        @Override
        public void scrollPercent(float percent) {
        }
    };
    /**
     * Market ids and icons collected in finishDeconfigMarketTag and passed to the search screen.
     */
    private MarketSubBean marketSubBean = new MarketSubBean();
    /**
     * Quotation type id 1 turns isJingjia on and clears the price sub-type; any other type, or
     * none, turns it off. The panel is told in every case, together with tradeType and the current
     * code, so it can adapt price input.
     */
    private BuySellTopView.QuotationSwitchListener mSwithListener = new BuySellTopView.QuotationSwitchListener() {
        @Override
        public void quoSwitch(SubType subType) {
            if (subType != null) {
                if (subType.id == 1) {
                    isJingjia = true;
                    mPriceAmountView.resetPriceSubType();
                    mPriceAmountView.setQuotationInfoAndTradeType(true, tradeType, getStockCode());
                } else {
                    isJingjia = false;
                    mPriceAmountView.setQuotationInfoAndTradeType(false, tradeType, getStockCode());
                }
            } else {
                isJingjia = false;
                mPriceAmountView.setQuotationInfoAndTradeType(false, tradeType, getStockCode());
            }
        }

        @Override
        public void switchAccount() {
            // Stops polling when the account is switched; onEvent(SwitchAccountEvent) restarts it
            // through refreshDatas.
            timerCancel();
        }
    };

    private PriceAmountView.editTouchListener mEditPriceTouchedListener = new PriceAmountView.editTouchListener() {

        @Override
        public void editPriceTouched(EditText edit) {
            // In isJingjia mode the price field gets no keyboard. Otherwise a new custom keyboard
            // in mode 1 is bound to the field, the system soft input is suppressed before it is
            // shown, and its confirm submits the order.
            if (isJingjia) {
                hideKeyboard();
            } else {
                keyboardPriceUtil = new KeyboardPriceUtil(mContext, edit,
                        1,
                        mActivity, tradeType);
                keyboardPriceUtil.hideSoftInputMethod();
                keyboardPriceUtil.showKeyboard();
                keyboardPriceUtil.setOnConfirmClickListener(mConfirmClickListener);
            }
        }

        @Override
        public void editAmountTouched(EditText edit) {
            // The amount keyboard uses mode 2 and also wires the shortcut-amount listener; confirm
            // submits in the same way as on the price keyboard.
            keyboardAmountUtil = new KeyboardPriceUtil(mContext, edit,
                    2, mActivity, tradeType);
            keyboardAmountUtil.hideSoftInputMethod();
            keyboardAmountUtil.showKeyboard();
            keyboardAmountUtil.setOnConfirmClickListener(mConfirmClickListener);
            keyboardAmountUtil.setAmountClickListener(mAmountClickListener);
        }
    };

    private PriceAmountView.EditChangedListener mEditChangedListener = new PriceAmountView.EditChangedListener() {
        @Override
        public void editPriceChanged(String price) {
            // Every price edit recomputes button state and order money. A usable price (not empty,
            // no "--") also refreshes the max buy quantity for buy orders with a code, and
            // refreshes the fee estimate once the amount is filled too.
            chargeBtnBg();
            mPriceAmountView.setOrderMoney(tradeType);
            QlgLog.i(TAG, "editPriceChanged:" + price);
            if (!TextUtils.isEmpty(price) && !price.contains("--")) {
                if (OrderTypeUtil.isBuyOrder(tradeType) && !TextUtils.isEmpty(getStockCode())) {
                    requestMaxNum();
                }
                if (!mPriceAmountView.isAmountisEmpty() && !mPriceAmountView.isPriceisEmpty()) {
                    send14636Request();
                }
            }
        }

        @Override
        public void editAmountChanged(String amount) {
            // Unlike a price edit, an amount edit does not re-request the max quantity, because
            // requestMaxNum uses only the price.
            chargeBtnBg();
            mPriceAmountView.setOrderMoney(tradeType);
            if (!mPriceAmountView.isAmountisEmpty() && !mPriceAmountView.isPriceisEmpty()) {
                send14636Request();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTradeUiEvent event) {
        // Fired after reconnecting: the polling timers restart. If an entrust was sent and neither
        // reply arrived (tradeCommit still true), the user is told to check today's orders for the
        // result.
        QlgLog.i(TAG, "网络重连");
        refreshDatas();
        if (tradeCommit) {
            showNoTitleDialog("由于网络原因您的委托结果未能成功返回，" +
                    "请到今日订单查看当前委托结果。", false, null, null);
        }
    }

    /**
     * Lets the first funds reply after start or after resetData set up the panel's bottom items;
     * later replies only refresh values.
     */
    private boolean isFristLoad = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The top view may still have a progress dialog open; it is closed so it does not outlive
        // the screen.
        if (buySellTopView != null) {
            buySellTopView.closeProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When qsdm is 106 and the account reports FirstLogin other than 0, the screen finishes.
        if (qlApp.newsAccountInfo.mBasicInfo.FirstLogin != 0) {
            if (qlApp.qsdm == 106) {
                finish();
            }
        }
        // Each resume re-registers every presenter, reloads account and market info in the top
        // view, and restarts the three timers, undoing onPause.
        register();
        freshQSInfo();
        refreshDatas();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reverse of onResume: quote requests and presenters are stopped, timers cancelled, and
        // any open dialog or holdings popup dismissed.
        unRegister();
        timerCancel();
        disMissDialgos();
    }

    private void disMissDialgos() {
        if (noTitleDialog != null && noTitleDialog.isShowing()) {
            noTitleDialog.dismiss();
        }
        if (buySellTopView != null) {
            buySellTopView.disMissDialogs();
        }
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        if (mPriceAmountView != null) {
            mPriceAmountView.disMissDialogs();
        }

    }

    private void freshQSInfo() {
        buySellTopView.initAccountInfoAndMarkets();
    }


    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_trade_buy_sell;
    }

    /**
     * 初始化必要的数据
     */
    @Override
    protected void initData() {
        // Order matters here. getIntentData runs first because tradeType, marketid, isChangeOrder
        // and changeOrderBean drive the button text, strategy views and branches below. The
        // presenters are created before the change-order branch uses trade0X0600Presenter.
        ivBack.setVisibility(View.VISIBLE);
        ivSetting.setVisibility(View.GONE);
        mActivity = this;
        getIntentData();
        mPriceAmountView.setActivityInfo(this, llMain);

        // Change-order mode always reads 改单; otherwise only sell orders relabel the button, and
        // buy keeps the layout's text.
        if (isChangeOrder != 1) {
            if (OrderTypeUtil.isSellOrder(tradeType)) {
                btnSubMr.setText("卖    出");
                mPriceAmountView.setSellHint();
            }
        } else {
            btnSubMr.setText("改    单");
            if (OrderTypeUtil.isSellOrder(tradeType)) {
                mPriceAmountView.setSellHint();
            }
        }
        if (OrderTypeUtil.isStrategy(tradeType)) {
            strategyView.setVisibility(View.VISIBLE);
        }
        initStrategyTypeView();

        chargeBtnBg();

        // The market presenter decodes the firm's trade config further down and reports back
        // through finishDeconfigMarketTag.
        marketPresenter = new SupportMarketPresenter(this, this);
        if (sdkGetHqService == null) {
            sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        tradeEntrustPresenter = new TradeEntrustPresenter(this);
        //0x0600和外盘行情
        trade0X0600Presenter = new Trade0X0600Presenter(this);
        //费用试算
        trade2602Presenter = new Trade2602Presenter(this);
        trade2304Presenter = new Trade2304Presenter(this);
        trade2309Presenter = new Trade2309Presenter(this);
        trade2502Presenter = new Trade2502Presenter(this);
        // The top view's hint is shown only in change-order mode.
        buySellTopView.setIvHIntVisiable(isChangeOrder == 1 ? true : false);
        initDarkPool();
        // initTableConfig must run before requestHoldStock, because the holdings presenter is
        // built with the protocolConfigBean it loads.
        initTableConfig();
        requestHoldStock();
        initListener();
        marketPresenter.decodeConfig(qlApp.qsTradeFile);

        // Change-order mode: the stock is fixed, so the holdings button and code hint are hidden,
        // the top view is locked to the order's quotation type, both quote paths are requested for
        // the order's stock, and its amount (and its price, when not isJingjia) is prefilled.
        if (isChangeOrder == 1 && changeOrderBean != null) {
            ivHoldStock.setVisibility(View.INVISIBLE);
            mTvHint.setVisibility(View.GONE);
            mTvCode.setText(changeOrderBean.stockCode);
            mTvCodeName.setText(changeOrderBean.stockName);
            buySellTopView.setchangeOrderQuoType(marketid, changeOrderBean.orderType);
            trade0X0600Presenter.register();
            trade0X0600Presenter.request_0600(changeOrderBean.stockCode, changeOrderBean.exchangeNum);
            // The quote service needs its own market byte, mapped here from the order's trade
            // exchange number.
            sendHqRequest((byte) TradeHqMarketUtil.getTradeHqMarketByTradeNo(this, changeOrderBean.exchangeNum).getHq_mid(), changeOrderBean.stockCode);
            mPriceAmountView.setIsChangeOrder(true);
            if (!isJingjia) {
                mPriceAmountView.setTradePrice(changeOrderBean.entrustPrice);
            }
            mPriceAmountView.setTradeAmount(changeOrderBean.entrustAmount);
        } else if (isChangeOrder == 2) {
            llSearCodeCanClick = true;
            mTvHint.setVisibility(View.GONE);
            mTvCode.setText(changeOrderBean.stockCode);
            mTvCodeName.setText(changeOrderBean.stockName);
            trade0X0600Presenter.register();
            trade0X0600Presenter.request_0600(changeOrderBean.stockCode, changeOrderBean.exchangeNum);
            sendHqRequest((byte) TradeHqMarketUtil.getTradeHqMarketByTradeNo(this, changeOrderBean.exchangeNum).getHq_mid(), changeOrderBean.stockCode);
        } else {
            llSearCodeCanClick = true;
        }
        mPriceAmountView.setIsTradeCodeEmptyListener(this);
        initTitleAndImage();
        requestZjOrsetSellMoneyType();
    }

    /**
     * The strategy-type row appears only when qsdm is 106 and marketid is 9. It is re-evaluated
     * from resetTitleAndMarketIcon when the market changes, and the expiry-time chooser is hidden
     * each time.
     */
    private void initStrategyTypeView() {
        if (qlApp.qsdm == 106 && marketid == 9) {
            strategyTypeView.setVisibility(View.VISIBLE);
        } else {
            strategyTypeView.setVisibility(View.GONE);
        }
        //每次重置状态为订单类型
        mPriceAmountView.setTimeChooseViewstatus(false);
    }

    /**
     * Dark-pool orders hide the quote block until setHqInfo shows it again on the first quote
     * reply. isDarkPool is never cleared, so it holds for the life of the screen.
     */
    private void initDarkPool() {
        if (OrderTypeUtil.isDrakPoll(tradeType)) {
            isDarkPool = true;
            mPriceAmountView.initDrakPool();
            rlHq.setVisibility(View.GONE);
        }
    }

    private void initTitleAndImage() {
        // Title is market name plus trade name plus a buy/sell title chosen by isChangeOrder.
        tvTitle.setText(HkTradeGlobalUtil.getMarketNameByMarket(marketid) + HkTradeGlobalUtil.getTradeNameByTradeId(tradeType) + HkTradeGlobalUtil.getBuySellTitle(isChangeOrder));
        mTvHint.setHint("输入" + HkTradeGlobalUtil.getMarketNameByMarket(marketid) + "代码");

        // A resource id of 0 means no icon was found for the market, so the icon is hidden but
        // keeps its space.
        int resId = ImageUtils.getMipmapImageResource(mContext, ImageConfigUtils.getImageNameByMarketId(marketid, markets));
        if (resId != 0) {
            ivMarketIcon.setVisibility(View.VISIBLE);
            ivMarketIcon.setImageResource(resId);
        } else {
            ivMarketIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void initListener() {
        // Connects every child-view listener defined above; no callback reaches this activity
        // before this runs.
        snLyaout.setOnStickStateChangeListener(mOnstickListener);
        buySellTopView.setQuotationSwitchListener(mSwithListener);
        strategyView.setStrategyListener(strategyChooseListener);
        strategyTypeView.setStrategyTypeListener(strategyTypeChooseListener);
        mPriceAmountView.setEditChangedListener(mEditChangedListener);
        mPriceAmountView.setEditTouchedListener(mEditPriceTouchedListener);
        mBuySellTenView.setTenViewItemClickListener(tenViewItemClickListener);
    }

    /**
     * 获取资金币种和卖出可卖
     */
    private void requestZjOrsetSellMoneyType() {
        // Buy orders request funds (2502) in the chosen money type and set the panel to it. Sell
        // orders only set the panel's money type, then refresh the fee estimate and order money if
        // price and amount are already filled. In modes 1 and 2, the order's own money type wins
        // when it is present; otherwise the market's default from markets is used.
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            //买入初始化币种和资金周转
            if (isChangeOrder == 1 || isChangeOrder == 2) {// 改单需要特殊处理币种
                if (!TextUtils.isEmpty(changeOrderBean.moneyType)) {
                    Integer direction = Integer.valueOf(changeOrderBean.moneyType);
                    trade2502Presenter.request_2502(direction);
                    mPriceAmountView.updateMoneyType(direction);
                } else {
                    int direction = HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid);
                    trade2502Presenter.request_2502(direction);
                    mPriceAmountView.updateMoneyType(direction);
                }
            } else {
                int direction = HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid);
                trade2502Presenter.request_2502(direction);
                mPriceAmountView.updateMoneyType(direction);
            }
        } else if (OrderTypeUtil.isSellOrder(tradeType)) {
            if (isChangeOrder == 1 || isChangeOrder == 2) {
                if (!TextUtils.isEmpty(changeOrderBean.moneyType)) {
                    int direction = Integer.valueOf(changeOrderBean.moneyType);
                    mPriceAmountView.updateMoneyType(direction);
                } else {
                    mPriceAmountView.updateMoneyType(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
                }
            } else {
                mPriceAmountView.updateMoneyType(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
            }
            if (!mPriceAmountView.isAmountisEmpty() && !mPriceAmountView.isPriceisEmpty()) {
                send14636Request();
                mPriceAmountView.setOrderMoney(tradeType);
            }
        }

    }

    private void requestMaxNum() {
        // Returns without a request when there is no code or the price is empty or contains "--".
        // The lot unit comes from whichever quote source hqData points to and stays unset while
        // hqData is 0. The orderType falls back to "0" with no quotation type selected. The reply
        // arrives in showTrade2304Info or showTrade2304Error.
        TradeStockInfo info = new TradeStockInfo();
        info.stockCode = getStockCode();
        if (TextUtils.isEmpty(info.stockCode)) {
            return;
        }
        info.entrustPrice = String.valueOf(mPriceAmountView.getTradePrice());
        if (TextUtils.isEmpty(info.entrustPrice) || info.entrustPrice.contains("--")) {
            return;
        }
        if (isChangeOrder == 1) {
            info.moneyType = changeOrderBean.moneyType;
            info.orderType = changeOrderBean.orderType;
        } else {
            info.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
            if (buySellTopView.getCurQuoType() != null) {
                info.orderType = String.valueOf(buySellTopView.getCurQuoType().id);
            } else {
                info.orderType = "0";
            }
        }
        info.exchangeNum = marketid;
        if (hqData == 1 && stock60info != null) {
            info.unit = String.valueOf(stock60info.unit);
        } else if (hqData == 2 && stock36info != null) {
            info.unit = String.valueOf(stock36info.VOLUNIT);
        }
        trade2304Presenter.request_2304(info, tradeType);
    }


    @OnClick({R.id.btn_sub_mr, R.id.ll_code, R.id.iv_back, R.id.iv_hq, R.id.iv_hold, R.id.ll_price_zdf, R.id.id_topview})
    public void onClick(View view) {
        int viewId = view.getId();
        // One handler for all bound views, dispatched by view id.
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.ll_code) {
            hideKeyboard();
            if (llSearCodeCanClick) {
                swithToSearch();
            }
        } else if (viewId == R.id.btn_sub_mr) {
            hideKeyboard();
            if (isCanClick) {
                if (qlApp.qsdm == 10024) {
                    jiayinOrderPreCheck();
                } else {
                    doTradeCommit();
                }
            }
        } else if (viewId == R.id.iv_hq) {
            // Toggles the trend chart: resetNav expands it, and setStickNavAndScrollToNav
            // collapses it.
            trendViewVisiable = !trendViewVisiable;
            if (trendViewVisiable) {
                snLyaout.resetNav();
            } else {
                snLyaout.setStickNavAndScrollToNav();
            }
        } else if (viewId == R.id.iv_hold) {
            if (holdStockCanClick) {
                // The popup opens anchored to tvZqTitle, and only when chargeHoldStockIvState
                // found rows for marketid.
                popWindow.showUp(tvZqTitle);
            }
        } else if (viewId == R.id.ll_price_zdf) {
            // Copies the displayed last price into the price field. A "-" anywhere, as in "--"
            // with no quote, stops it, and a trailing arrow is removed first.
            String newPrice = tvNewPrice.getText().toString();
            if (newPrice.contains("-")) {
                return;
            }
            if (newPrice.endsWith(upLogo) || newPrice.endsWith(downLogo)) {
                newPrice = newPrice.substring(0, newPrice.length() - 1);
            }
            if (!isJingjia) {
                mPriceAmountView.setTradePrice(newPrice);
                mPriceAmountView.resetPriceSubType();
            }// 竞价状态不能通过点击设置价格
        } else if (viewId == R.id.id_topview) {
            // Opens stock details only once an hq10 reply with a code is loaded; for market 16 it
            // also needs a logged-in user with the permission from HqPermUtils.isHasUsPerm.
            if (mStockInfo == null || TextUtils.isEmpty(mStockInfo.zqdm)) {
                return;
            }
            if (mStockInfo.market == 16) {
                if (!HqPermUtils.isUserLogin() || !HqPermUtils.isHasUsPerm()) {
                    return;
                }
            }
            PageSwitchUtils.jumpToStockDetail(this, mStockInfo);
        }
    }


    /**
     * Follows the same sequence as a search result in onActivityResult, except that the 0600
     * presenter is not re-registered: onPause dismisses the popup, so a pick can only happen while
     * the presenters are registered.
     */
    private HoldStockPopWindow.OnHoldStockItemClickListener mHoldStockClickListener = new HoldStockPopWindow.OnHoldStockItemClickListener() {
        @Override
        public void onHoldStockItemClick(TradeSearchBean bean) {
            if (bean == null) {
                return;
            }
            searchBean = bean;
            if (TextUtils.isEmpty(bean.zqdm)) {
                return;
            }
            // resetData runs before the new market is applied; it clears isChangeOrder and
            // orderSccess-blocked state so the new stock's quotes can fill the form.
            resetData();
            initDarkPool();
            resetTitleAndMarketIcon(bean);
            orderSccess = false;
            mTvHint.setVisibility(View.GONE);
            mTvCode.setText(bean.zqdm);
            mTvCodeName.setText(bean.zqmc);
            // Minimum quantity step by tradeMarket (1 for 32, 1000 for 9, 100 otherwise);
            // onActivityResult uses the same table.
            if (bean.tradeMarket == 32) {
                mPriceAmountView.setMinTradeAmountUnit(1);
            } else if (bean.tradeMarket == 9) {
                mPriceAmountView.setMinTradeAmountUnit(1000);
            } else {
                mPriceAmountView.setMinTradeAmountUnit(100);
            }
            trade0X0600Presenter.request_0600(bean.zqdm, bean.tradeMarket);
            sendHqRequest(bean.market, bean.zqdm);
        }
    };

    private void initTableConfig() {
        // Builds a new holdings popup from the holdstock_protocol table; SwitchAccountEvent calls
        // this again, replacing the popup. The item listener is attached only outside change-order
        // mode, so in mode 1 picking a holding does nothing.
        JsonConfig instance = JsonConfig.getInstance();
        protocolConfigBean = instance.getTableProtocolMap().get("holdstock_protocol");
        popWindow = new HoldStockPopWindow(mContext, protocolConfigBean, "holdstock_protocol");
        mHomePageConfigBean = instance.getHomePage();
        mPriceAmountView.setBuySellRelateDatas(instance.getBuySellPage(), tradeType);
        if (isChangeOrder != 1) {
            popWindow.setOnHoldStockItemClickListener(mHoldStockClickListener);
        }
    }

    private void requestHoldStock() {
        // Creates and registers a fresh presenter on every call (also on account switch) and asks
        // for holdings; the reply lands in showTradeNewListContentData.
        tradeNewListPresenter = new TradeNewListPresenter(this, protocolConfigBean);
        tradeNewListPresenter.register();
        tradeNewListPresenter.request_0X2501();
    }

    /**
     * 持仓
     */
    @Override
    public void showTradeNewListContentData(MDBFNew mdbfNew) {
        // Decodes the holdings off the UI thread, then handles the result on the UI thread. An
        // empty list disables the holdings button. Otherwise, when the quote service is up, prices
        // are requested with HQ_HOLD_PAGE_ID and the popup is filled later in showHq36Info;
        // without it the popup is filled at once.
        this.mdbfNew = mdbfNew;
        new RxJavaUtils<List<TradeListContentModel>>().handleDataByThread(new RxScheduler<List<TradeListContentModel>>() {
            @Override
            public List<TradeListContentModel> doInThread() {
                return DecodeHoldStockUtil.decodeData(TradeBuySellActivity.this.mdbfNew, protocolConfigBean, mContext, sdkGetHqService);
            }

            @Override
            public void doInUI(List<TradeListContentModel> holdData) {
                if (holdData.isEmpty() || holdData.size() <= 0) {
                    holdStockCanClick = false;
                    ivHoldStock.setBackgroundResource(R.mipmap.hold_position_disable_icon);
                } else {
                    holdStockInfo = holdData;
                    if (sdkGetHqService.getHqState()) {
                        HkTradeGlobalUtil.requestHq36ByHold(mContext, holdData, sdkGetHqService, HQ_HOLD_PAGE_ID,TradeBuySellActivity.this);
                    } else {
                        TradePositionUtil.setLastHoldStockInfo(null, holdStockInfo, null, mHomePageConfigBean);
                        popWindow.loadContentListData(holdStockInfo);
                        chargeHoldStockIvState();
                    }
                    // Sell orders also give the panel a sellable entry per held stock, built from
                    // the row entries 183, 212 and 200 for code, count and money type.
                    if (OrderTypeUtil.isSellOrder(tradeType)) {
                        List<HoldStockInfo> sellInfos = new ArrayList<>();
                        for (TradeListContentModel model : holdData) {
                            HoldStockInfo info = new HoldStockInfo();
                            info.stockCode = model.getFieldAllDataMap().get(183);
                            // When editing an order, the order's own entrusted amount is combined
                            // with the held count through getaddOrSubValue, the same helper used
                            // to combine bargAmount on submit.
                            if (isChangeOrder == 1) {
                                if (changeOrderBean != null) {
                                    info.holdCount = DigitFormatUtil.getaddOrSubValue(changeOrderBean.entrustAmount,
                                            model.getFieldAllDataMap().get(212), true);
                                } else {
                                    info.holdCount = model.getFieldAllDataMap().get(212);
                                }

                            } else {
                                info.holdCount = model.getFieldAllDataMap().get(212);
                            }
                            info.moneyType = model.getFieldAllDataMap().get(200);
                            sellInfos.add(info);
                        }
                        mPriceAmountView.setSellTradeInfos(sellInfos);
                        // For tradeType "nt012" with a stock already chosen, the panel's sell
                        // maximum is recomputed from the new list.
                        if (tradeType.equals("nt012") && !TextUtils.isEmpty(getStockCode())) {
                            mPriceAmountView.setSellMaxValue(tradeType, getStockCode());
                        }
                    }
                }

            }
        });

    }

    private void chargeHoldStockIvState() {
        // The button is enabled only when the popup, filtered to marketid, has at least one row;
        // otherwise it shows the disabled image.
        if (popWindow != null && popWindow.changeTradeList(marketid) > 0) {
            holdStockCanClick = true;
            ivHoldStock.setBackgroundResource(R.drawable.image_hold_bg);
        } else {
            holdStockCanClick = false;
            ivHoldStock.setBackgroundResource(R.mipmap.hold_position_disable_icon);
        }

    }

    /**
     * 嘉盈下单预校验
     */
    private void jiayinOrderPreCheck() {
        // Server-side pre-check used when qsdm is 10024. It runs before any local validation,
        // because its success callback calls doTradeCommit. Mode 1 sends the order's entrustNo and
        // orderType, with the amount combined with bargAmount. Mode 2 sends the current quotation
        // type and the market's money type.
        if (isChangeOrder == 1) {
            TradeOrderBean bean = new TradeOrderBean();
            bean.exchangeNum = marketid;
            bean.entrustNo = changeOrderBean.entrustNo;
            bean.stockCode = getStockCode();
            String amount = String.valueOf(mPriceAmountView.getTradeAmount());
            if (qlApp.qsdm == 10024) {
                bean.entrustAmount = DigitFormatUtil.getaddOrSubValue(amount, changeOrderBean.bargAmount, true);
            } else {
                bean.entrustAmount = amount;
            }
            bean.entrustPrice = String.valueOf(mPriceAmountView.getTradePrice());

            bean.available = String.valueOf(mPriceAmountView.getTradeTotalAmount(tradeType));
            bean.orderType = changeOrderBean.orderType;

            bean.bsType = HkTradeGlobalUtil.getTradeType(tradeType);
            trade2309Presenter.request_2309(bean, 1);
        } else {
            TradeOrderBean bean = new TradeOrderBean();
            bean.stockCode = getStockCode();
            bean.entrustAmount = String.valueOf(mPriceAmountView.getTradeAmount());
            bean.entrustPrice = String.valueOf(mPriceAmountView.getTradePrice());
            bean.exchangeNum = marketid;
            if (buySellTopView.getCurQuoType() != null) {
                bean.orderType = String.valueOf(buySellTopView.getCurQuoType().id);
            }
            bean.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
            bean.available = String.valueOf(mPriceAmountView.getTradeTotalAmount(tradeType));
            bean.bsType = HkTradeGlobalUtil.getTradeType(tradeType);

            trade2309Presenter.request_2309(bean, 2);
        }
    }

    /**
     * 执行委托
     */
    private void doTradeCommit() {
        // When qsdm's 24-price note is on, the market is 9 and the price is editable, the entered
        // price is compared with the displayed last price (arrows removed). If HKMarketPriceUtil
        // flags the gap, the user must confirm before orderCheck runs; cancelling stops the
        // submission.
        if (qlApp.is24PriceNote() && marketid == 9 && !isJingjia) {
            String newPrice = tvNewPrice.getText().toString();
            newPrice = DigitFormatUtil.removeStr(newPrice);
            String priceUnit = mPriceAmountView.getTradePriceStr();
            boolean differencePriceFlag = HKMarketPriceUtil.isDifferencePriceFlag(priceUnit, newPrice);
            if (differencePriceFlag) {
                showNoTitleDialog("你输入的价格超过24个价位(当前价格单位:"+ mPriceAmountView.getTradePriceUnit()+")"
                    + "你确定要继续委托吗?", false, "取消",new TradeHintDialog.SureClickListener() {
                        @Override
                        public void okClick() {
                            orderCheck();
                        }
                    });
            }else{
                orderCheck();
            }
        }else{
            orderCheck();
        }
    }

    private void orderCheck() {

        // Collects every failing check into one message joined by "，", for example an empty price
        // and zero amount give "价格不得为空，数量不得为0，请重新输入！".
        StringBuilder builder = new StringBuilder();
        // The price step and the lot come with the stock's quote (hqData 1 or 2); before it they
        // are unknown or a market default, so the multiple checks wait for the quote.
        boolean hasHq = hqData == 1 || hqData == 2;
        if (!isJingjia) {
            float price = mPriceAmountView.getTradePrice();
            String priceUnit = mPriceAmountView.getTradePriceUnit();
            if (mPriceAmountView.isPriceisEmpty()) {
                builder.append("价格不得为空");
            } else if (price == 0.00f) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("，");
                }
                builder.append("价格不得为0");
            }

            // The price-multiple check needs a quote and is skipped when qsdm is 10024; the
            // message names the unit from getTradePriceUnit.
            if (hasHq && (qlApp.qsdm != 10024) && ((!DigitFormatUtil.ismultipled(mPriceAmountView.getTradePriceStr(), priceUnit)))) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("，");
                }
                builder.append("价格必须为" + priceUnit + "的整数倍");
            }

        }

        // Quantity and the panel's lot unit are read once, and the unit may be adjusted below.
        long amount = mPriceAmountView.getTradeAmount();
        int virDirectionUnit = mPriceAmountView.getTradeAmountUnit();


        if (mPriceAmountView.isAmountisEmpty()) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("，");
            }
            builder.append("数量不得为空");
        } else if (amount == 0) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("，");
            }
            builder.append("数量不得为0");
        }

        if (hasHq && qlApp.qsdm != 10024) {
            // A US-market lot unit of 0 is treated as 1 before the multiple check.
            if (virDirectionUnit == 0 && OrderTypeUtil.isUSMarket(marketid)) {
                virDirectionUnit = 1;
            }
            boolean ismultipled = DigitFormatUtil.ismultipled(String.valueOf(amount), String.valueOf(virDirectionUnit));
            // Selling in an HS market allows an odd lot only when it clears the whole sellable
            // amount. With a unit of 100 and 150 sellable, 150 and 200 pass this check but 120 is
            // rejected.
            if (OrderTypeUtil.isSellOrder(tradeType) && OrderTypeUtil.isHSMarket(marketid)) {
                if (amount != mPriceAmountView.getTradeTotalAmount(tradeType) && !ismultipled) {
                    if (!TextUtils.isEmpty(builder.toString())) {
                        builder.append("，");
                    }
                    builder.append("数量必须为" + virDirectionUnit + "的整数倍或者碎股全仓卖出");
                }
            } else {
                if (!ismultipled) {
                    if (!TextUtils.isEmpty(builder.toString())) {
                        builder.append("，");
                    }
                    builder.append("数量必须为" + virDirectionUnit + "的整数倍");
                }
            }
        }

        // An expiry time is required for strategy orders with strategyType 5 and for normal orders
        // with strategyType 1, matching what doHKOrderCommit sends.
        if (OrderTypeUtil.isStrategy(tradeType) && strategyType == 5
                && TextUtils.isEmpty(mPriceAmountView.getStrategyGTDTime())) {
            builder.append("请选择有效时间");
        } else if (OrderTypeUtil.isNormalOrder(tradeType) && strategyType == 1
                && TextUtils.isEmpty(mPriceAmountView.getStrategyGTDTime())) {
            builder.append("请选择有效时间");
        }

        // Validation messages collected above are always shown; with none, the fee request goes
        // out with the confirmation flag set.
        if (!TextUtils.isEmpty(builder.toString())) {
            builder.append("，请重新输入！");
            showNoTitleDialog(builder.toString(), false, null, null);
        } else {
            isCommitClicked = true;
            send14636Request();
        }
    }

    /**
     * Fee estimate request, sent both while typing and from orderCheck; isCommitClicked tells the
     * reply which case it is. Outside change-order mode the orderType falls back to "0" when no
     * quotation type is selected.
     */
    private void send14636Request() {
        TradeOrderBean bean = new TradeOrderBean();
        bean.bsType = HkTradeGlobalUtil.getTradeType(tradeType);
        bean.stockCode = getStockCode();
        bean.entrustAmount = String.valueOf(mPriceAmountView.getTradeAmount());
        bean.entrustPrice = String.valueOf(mPriceAmountView.getTradePrice());
        bean.exchangeNum = marketid;
        if (isChangeOrder == 1) {
            bean.moneyType = changeOrderBean.moneyType;
            bean.orderType = changeOrderBean.orderType;
        } else {
            bean.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
            if (buySellTopView.getCurQuoType() != null) {
                bean.orderType = String.valueOf(buySellTopView.getCurQuoType().id);
            } else {
                bean.orderType = "0";
            }
        }
        trade2602Presenter.send_Request(bean);


    }

    @Override
    public void show2602Data(OrderFeeBean orderFeeBean) {
        // The panel's tax display is refreshed on every reply, while the confirmation dialog opens
        // only for a submit.
        this.orderFeeBean = orderFeeBean;
        if (isCommitClicked) {
            isCommitClicked = false;
            showOrderCongfirmDialog();
        }
        mPriceAmountView.updateTaxData(this.orderFeeBean, tradeType, getStockCode());
    }

    @Override
    public void show2602error(String error) {
        // A failed estimate still lets a submit continue: the confirmation dialog opens with a
        // null fee, and the panel's tax display is cleared.
        orderFeeBean = null;
        if (isCommitClicked) {
            isCommitClicked = false;
            showOrderCongfirmDialog();
        }
        mPriceAmountView.updateTaxData(null, tradeType, getStockCode());
    }

    /**
     * Any open dialog is closed and replaced by a new one; show() runs before the setters, which
     * fill in account, stock, amount, price, fee and order money. When qsdm is 213 the quotation
     * type name is shown for any market; otherwise only for market 9. The over-funds hint follows
     * the panel's isOverTotalMoney.
     */
    private void showOrderCongfirmDialog() {
        if (orderConfirDialog != null && orderConfirDialog.isShowing()) {
            orderConfirDialog.cancel();
            orderConfirDialog.dismiss();
            orderConfirDialog = null;
        }
        orderConfirDialog = new OrderConfirDialog(this, "订单明细");

        orderConfirDialog.setonClick(new IClickCallBack() {
            @Override
            public void onClickOk() {
                isNeedTradePassword();
            }

            @Override
            public void onClickCancel() {

            }
        });
        orderConfirDialog.show();
        orderConfirDialog.setAccount(buySellTopView.getUserAccount());
        orderConfirDialog.setTradeType(tradeType);
        orderConfirDialog.setStockCode(getStockCode());
        orderConfirDialog.setStockName(mTvCodeName.getText().toString());
        orderConfirDialog.setAmount(mPriceAmountView.getTradeAmount());
        orderConfirDialog.setPrice(isJingjia, mPriceAmountView.getTradePrice(), mPriceAmountView.getOrderMoney());
        orderConfirDialog.setOrderFee(orderFeeBean, mPriceAmountView.getOrderMoney(), tradeType);
        if (qlApp.qsdm == 213) {
            orderConfirDialog.setQsInfoAndPbAndMoneyType(buySellTopView.getQsName(),
                    buySellTopView.getCurQuoType() == null ? "" : buySellTopView.getCurQuoType().name,
                    String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid)));
        } else {
            orderConfirDialog.setQsInfoAndPbAndMoneyType(buySellTopView.getQsName(),
                    buySellTopView.getCurQuoType() == null ? "" : marketid == 9
                            ? buySellTopView.getCurQuoType().name : "",
                    String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid)));
        }
        orderConfirDialog.setHintVisiable(mPriceAmountView.isOverTotalMoney());
    }

    private void isNeedTradePassword() {
        // Trade-password gate for accounts with NeedTradePassword 1. With setting_clear empty or
        // "A" the clear dialog is always shown. With "B" it is shown only until isClearTradePwd
        // becomes true. Any other value, or no password need, goes straight to doCommitCheck.
        if (qlApp.newsAccountInfo.mBasicInfo.NeedTradePassword == 1) {
            String setting_clear = qlApp.spUtils.getString("setting_clear");
            if (TextUtils.isEmpty(setting_clear) || TextUtils.equals(setting_clear, "A")) {
                clearTradePwd();
            } else if (TextUtils.equals(setting_clear, "B") && !qlApp.isClearTradePwd) {
                clearTradePwd();
            } else {
                doCommitCheck();
            }
        } else {
            doCommitCheck();
        }

    }

    /**
     * Only one clear dialog is kept; OK continues to doCommitCheck, and cancel ends the
     * submission.
     */
    private void clearTradePwd() {
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        clearDialog = new TradePwdClearDialog(mContext);
        clearDialog.setonClick(new IClickCallBack() {
            @Override
            public void onClickOk() {
                doCommitCheck();
            }

            @Override
            public void onClickCancel() {

            }
        });
        clearDialog.show();
    }

    private void doCommitCheck() {
        // Routing order matters: dark pool is checked first, then change order, then market 9, US
        // and HS markets, so a dark-pool change would be sent as dark pool.
        tradeCommit = true;
        if (OrderTypeUtil.isDrakPoll(tradeType)) {
            doDarkPoolOrderCommit();
        } else if (isChangeOrder == 1) {
            doChangeOrderCommit();
        } else if (marketid == 9) {
            doHKOrderCommit();
        } else if (OrderTypeUtil.isUSMarket(marketid)) {
            doUSOrderCommit();
        } else if (OrderTypeUtil.isHSMarket(marketid)) {
            doHSOrderCommit();
        }
    }

    /**
     * Dark-pool orders send code, amount, price, market, the selected quotation type if any, and
     * the market's money type.
     */
    private void doDarkPoolOrderCommit() {
        TradeOrderBean bean = new TradeOrderBean();
        bean.stockCode = getStockCode();
        bean.entrustAmount = String.valueOf(mPriceAmountView.getTradeAmount());
        bean.entrustPrice = String.valueOf(mPriceAmountView.getTradePrice());
        bean.exchangeNum = marketid;
        if (buySellTopView.getCurQuoType() != null) {
            bean.orderType = String.valueOf(buySellTopView.getCurQuoType().id);
        }
        bean.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
        tradeEntrustPresenter.send_DarkPool_Request(bean, tradeType);
    }

    /**
     * Amending sends entrustNo and the original strategyType, not the current screen's. Money and
     * order type are not sent. When qsdm is 10024, the amount is combined with the already-dealt
     * bargAmount.
     */
    private void doChangeOrderCommit() {
        TradeOrderBean bean = new TradeOrderBean();
        bean.exchangeNum = marketid;
        bean.entrustNo = changeOrderBean.entrustNo;
        bean.strategyType = changeOrderBean.strategyType;
        bean.stockCode = getStockCode();
        String amount = String.valueOf(mPriceAmountView.getTradeAmount());
        if (qlApp.qsdm == 10024) {
            bean.entrustAmount = DigitFormatUtil.getaddOrSubValue(amount, changeOrderBean.bargAmount, true);
        } else {
            bean.entrustAmount = amount;
        }
        bean.entrustPrice = String.valueOf(mPriceAmountView.getTradePrice());
        bean.available = String.valueOf(mPriceAmountView.getTradeTotalAmount(tradeType));
        tradeEntrustPresenter.send_ChangeOrder_Request(bean, tradeType);
    }

    /**
     * Only this path sends available, strategyType and, for the strategy/normal cases checked in
     * orderCheck, the expiry time.
     */
    private void doHKOrderCommit() {
        TradeOrderBean bean = new TradeOrderBean();
        bean.stockCode = getStockCode();
        bean.entrustAmount = String.valueOf(mPriceAmountView.getTradeAmount());
        bean.entrustPrice = String.valueOf(mPriceAmountView.getTradePrice());
        bean.exchangeNum = marketid;
        if (buySellTopView.getCurQuoType() != null) {
            bean.orderType = String.valueOf(buySellTopView.getCurQuoType().id);
        }
        bean.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
        bean.available = String.valueOf(mPriceAmountView.getTradeTotalAmount(tradeType));
        bean.strategyType = strategyType;
        if (OrderTypeUtil.isStrategy(tradeType)) {
            if (strategyType == 5) {
                bean.strategyGTDTime = mPriceAmountView.getStrategyGTDTime();
            }
        } else if (OrderTypeUtil.isNormalOrder(tradeType)) {
            if (strategyType == 1) {
                bean.strategyGTDTime = mPriceAmountView.getStrategyGTDTime();
            }
        }
        tradeEntrustPresenter.send_HKOrder_Request(bean, tradeType);
    }

    /**
     * US orders send only code, amount, price and market.
     */
    private void doUSOrderCommit() {
        TradeOrderBean bean = new TradeOrderBean();
        bean.stockCode = getStockCode();
        bean.entrustAmount = String.valueOf(mPriceAmountView.getTradeAmount());
        bean.entrustPrice = String.valueOf(mPriceAmountView.getTradePrice());
        bean.exchangeNum = marketid;
        tradeEntrustPresenter.send_USOrder_Request(bean, tradeType);
    }

    /**
     * HS orders add the stock type from the 0600 bean when one was received, plus the market's
     * money type.
     */
    private void doHSOrderCommit() {
        TradeOrderBean bean = new TradeOrderBean();
        bean.stockCode = getStockCode();
        bean.entrustAmount = String.valueOf(mPriceAmountView.getTradeAmount());
        bean.entrustPrice = String.valueOf(mPriceAmountView.getTradePrice());
        bean.exchangeNum = marketid;
        if (stock60info != null) {
            bean.stockType = stock60info.stocktype;
        }
        bean.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
        tradeEntrustPresenter.send_HSOrder_Request(bean, tradeType);
    }

    /**
     * 嘉盈预校验X2309回包数据
     */
    @Override
    public void showTrade2309Sucess() {
        // A passed pre-check continues into the ordinary submit path, starting with the 24-price
        // check.
        doTradeCommit();
    }

    /**
     * 嘉盈预校验X2309错误数据
     */
    @Override
    public void showTrade2309Error(String error) {
        showNoTitleDialog(error, false, null, null);
    }

    @Override
    public void showTradeEntrustInfo(OrderResultBean orderResultBean) {
        // After success the password-clear state is set, so with setting_clear "B" no clear dialog
        // appears on the next order. Sells re-fetch holdings so sellable counts drop. The form is
        // emptied, and orderSccess keeps late quote replies from refilling it.
        qlApp.isClearTradePwd = true;
        orderSccess = true;
        tradeCommit = false;
        if (OrderTypeUtil.isSellOrder(tradeType)) {
            tradeNewListPresenter.request_0X2501();
        }
        if (isChangeOrder == 1) {
            showNoTitleDialog("改单成功", true, null, null);
        } else {
            showNoTitleDialog("委托成功,合约编号：" + orderResultBean.enrustNo, false, null, null);
        }
        hideKeyboard();
        resetData();
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setHint("输入" + HkTradeGlobalUtil.getMarketNameByMarket(marketid) + "代码");
    }

    @Override
    public void showEntrustError(String info) {
        hideKeyboard();
        tradeCommit = false;
        showNoTitleDialog(info, false, null, null);
        // Every error except the wrong-password message marks the password as cleared; a wrong
        // password leaves the earlier state, so the clear dialog can appear again.
        if (!info.equals("委托密码有误")) {
            qlApp.isClearTradePwd = true;
        }
    }

    private void showNoTitleDialog(final String msg, boolean sucess, String btnCancelText, TradeHintDialog.SureClickListener sureListener) {
        // Keeps at most one hint dialog open by closing the previous one first; any exception
        // while building or showing it is swallowed. The sucess flag is true only for the
        // change-order success message.
        try {
            if (noTitleDialog != null && noTitleDialog.isShowing()) {
                noTitleDialog.cancel();
                noTitleDialog.dismiss();
                noTitleDialog = null;
            }
            noTitleDialog = new TradeHintDialog(this, msg, btnCancelText, "确定", sucess, sureListener);
            noTitleDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 跳转到搜索页面
     */
    private void swithToSearch() {
        Intent intent = new Intent(this, TradeSearchActivity.class);
        intent.putExtra("title", tvTitle.getText().toString());
        // Folds 33, 34 and 35 into 32 on the marketid field itself, not only in the extra. The
        // result returns through onActivityResult, which looks only at resultCode 200.
        if (marketid == 34 || marketid == 33 ||
                marketid == 35) {
            marketid = 32;
        }
        intent.putExtra("marketid", marketid);
        intent.putExtra("tradeType", tradeType);
        intent.putExtra("markets", marketSubBean);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result counts only when it carries the same tradeType and a bean with a code; anything
        // else leaves the screen unchanged.
        if (resultCode == 200) {
            searchBean = (TradeSearchBean) data.getSerializableExtra("searchBean");
            String tradeType1 = data.getStringExtra("tradeType");
            if (!tradeType1.equals(tradeType)) {
                return;
            }
            if (searchBean == null) {
                return;
            }
            if (TextUtils.isEmpty(searchBean.zqdm)) {
                return;
            }
            resetData();
            initDarkPool();
            resetTitleAndMarketIcon(searchBean);
            orderSccess = false;
            mTvHint.setVisibility(View.GONE);
            mTvCode.setText(searchBean.zqdm);
            mTvCodeName.setText(searchBean.zqmc);
            if (searchBean.tradeMarket == 32) {
                mPriceAmountView.setMinTradeAmountUnit(1);
            } else if (searchBean.tradeMarket == 9) {
                mPriceAmountView.setMinTradeAmountUnit(1000);
            } else {
                mPriceAmountView.setMinTradeAmountUnit(100);
            }
            // The result arrives while the screen is paused, with its presenters unregistered.
            trade0X0600Presenter.register();
            trade0X0600Presenter.request_0600(searchBean.zqdm, searchBean.tradeMarket);
            sendHqRequest(searchBean.market, searchBean.zqdm);
        }
    }


    /**
     * 0600行情
     */
    @Override
    public void show0X0600Data(TradeStockBean tradeStockBean) {

        // A null bean falls back to hq36. When qsdm is 101, the reply's exchangeNum replaces
        // marketid before the permission lookup.
        if (tradeStockBean == null) {
            sendHq36Request();
            return;
        }
        if (tradeStockBean.exchangeNum > 0 && qlApp.qsdm == 101) {
            marketid = tradeStockBean.exchangeNum;
        }
        MarketTagBean.TimeLinessBean tlBean = qlApp.tradeMarketPermMap.get(marketid);
        // The 0600 data is used when its timeLiness exceeds the permission stored for this market,
        // or when the hq status is off; otherwise hq36 is asked instead. For example, with
        // permission 2 a bean with timeLiness 4 is used, while with no stored permission the hq36
        // path runs as long as the hq status is on.
        if ((tlBean != null && tradeStockBean.timeLiness > tlBean.timeLiness) || !HqPermUtils.getHqStatus()) {
            // The bean's market byte is set for later quote use: from the picked stock when there
            // is one, otherwise mapped from marketid.
            if (searchBean == null) {
                tradeStockBean.market
                        = (byte) TradeHqMarketUtil.getTradeHqMarketByTradeNo(this, marketid).getHq_mid();
            } else {
                tradeStockBean.market = searchBean.market;
            }
            stock60info = tradeStockBean;
            setHqInfo(tradeStockBean);
        } else {
            sendHq36Request();
        }
    }

    @Override
    public void show0X0600Error(String error) {
        QlgLog.d(TAG, "show0X0600Error" + error);
        sendHq36Request();
    }


    @Override
    public void showHq36Info(List<StockInfo> listData) {
        // Two requests share this callback, and the first item's pageId tells them apart. For the
        // order stock, a market-16 reply rewrites marketid to 34 when usMarket is 3 and to 32
        // otherwise. For holdings, prices are merged and the popup refilled.
        if (listData == null || listData.isEmpty()) {
            return;
        }

        if (listData.get(0).pageId == HQ_ORDER_ID) {
            stock36info = listData.get(0);
            if (stock36info.market == 16) {
                if (stock36info.usMarket != 3) {
                    marketid = 32;
                } else {
                    marketid = 34;
                }
            }
            setHqInfo(listData.get(0));
        } else if (listData.get(0).pageId == HQ_HOLD_PAGE_ID) {
            TradePositionUtil.setLastHoldStockInfo(listData, holdStockInfo, null, mHomePageConfigBean);
            popWindow.loadContentListData(holdStockInfo);
            chargeHoldStockIvState();
        }
    }

    private void sendHq36Request() {
        List<StockInfo> list = new ArrayList<>();
        StockInfo info = new StockInfo();
        // The stock comes from changeOrderBean in modes 1 and 2 and from the picked stock
        // otherwise; with no code there is nothing to ask. The field list is fixed and the reply
        // is tagged HQ_ORDER_ID.
        if ((isChangeOrder == 1 ||
                isChangeOrder == 2) && changeOrderBean != null) {
            info.zqdm = changeOrderBean.stockCode;
            info.market = (byte) TradeHqMarketUtil.getTradeHqMarketByTradeNo(this, changeOrderBean.exchangeNum).getHq_mid();
        } else {
            if (searchBean != null) {
                info.zqdm = searchBean.zqdm;
                info.market = searchBean.market;
            }
        }
        if (TextUtils.isEmpty(info.zqdm)) {
            return;
        }
        list.add(info);
        List<Integer> fieldIds = new ArrayList<>();
        fieldIds.add(10);
        fieldIds.add(12);
        fieldIds.add(1);
        fieldIds.add(19);
        fieldIds.add(5);
        fieldIds.add(72);
        fieldIds.add(73);
        fieldIds.add(60);
        fieldIds.add(61);
        fieldIds.add(74);
        fieldIds.add(76);
        fieldIds.add(17);
        fieldIds.add(23);
        fieldIds.add(9);
        fieldIds.add(22);
        if (sdkGetHqService != null) {
            sdkGetHqService.reqeustHq36(list, fieldIds, HQ_ORDER_ID, this);
        }
    }

    /**
     * 发送股票信息和走势请求
     */
    private void sendHqRequest(byte market, String stockCode) {
        // Clears the trend view before asking for the new stock's hq10 data, whose reply leads to
        // the trend request.
        mTrendLayout.initView();
        if (sdkGetHqService != null) {
            sdkGetHqService.reqeustHq10(market, stockCode, this, HQ_10_ID);
        }
    }

    /**
     * 股票信息数据回调
     */
    @Override
    public void showHq10Info(boolean isFromCache, StockInfo mStockInfo) {
        if (mStockInfo == null) {
            return;
        }
        // After a successful order, late hq10 replies only clear the trend view.
        if (orderSccess) {
            mTrendLayout.clear();
            return;
        }
        if (mStockInfo.pageId == HQ_10_ID) {
            updateHq10(mStockInfo);
        }
    }

    private void updateHq10(StockInfo mStockInfo) {
        // Stores the reply for showHq33Info. The trend (hq33) is requested only when a stock name
        // is shown, starting from time 0.
        this.mStockInfo = mStockInfo;
        String name = mTvCodeName.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            TrendBean bean = new TrendBean();
            bean.code = mStockInfo.zqdm;
            bean.market = mStockInfo.market;
            bean.startTime = (short) 0;
            if (sdkGetHqService != null) {
                sdkGetHqService.reqeustHq33(bean, this);
            }
        }
    }

    /**
     * 价格赋值0600
     */
    private void updatePrice(TradeStockBean stockBean) {
        // The delay row appears for exchange 9 unless timeLiness is 4.
        if (stockBean.exchangeNum == 9) {
            llYanshi.setVisibility(stockBean.timeLiness != 4 ?
                    View.VISIBLE : View.INVISIBLE);

        } else {
            llYanshi.setVisibility(View.INVISIBLE);
        }
        // An empty current price falls back to the close. priceTimes counts the digits after the
        // dot: "12.345" has the dot at index 2, so 6 - 2 - 1 = 3.
        String newPrice = stockBean.now;
        if (TextUtils.isEmpty(newPrice)) {
            newPrice = stockBean.close;
        }
        int index = newPrice.trim().indexOf(".");
        if (index != -1) {
            priceTimes = newPrice.length() - index - 1;
        }
        StockItemData srtPrcie = DigitFormatUtil.getStockItemByPrice(this, newPrice, stockBean.close);
        StockItemData zdCha = DigitFormatUtil.getDifferentials(this, newPrice, stockBean.close,
                priceTimes);
        StockItemData zdfPercent =DigitFormatUtil.getDiffRatio(
                this, newPrice, stockBean.close, 2);
        setNoPriceAndZdf(srtPrcie, zdCha, zdfPercent);
    }

    /**
     * 买卖盘赋值0600,买卖量初始化
     */
    private void setHqInfo(TradeStockBean stockBean) {
        // Dark-pool screens show the quote block again even after a successful order, because that
        // check runs before the orderSccess guard.
        if (isDarkPool) {
            rlHq.setVisibility(View.VISIBLE);
        }
        if (orderSccess) {
            return;
        }
        // US-market beans with timeLiness below 3 are dropped before hqData is set, so the form
        // and the polling source stay as they were.
        if (OrderTypeUtil.isUSMarket(stockBean.exchangeNum) && stockBean.timeLiness < 3) {
            return;
        }
        hqData = 1;
        if (!TextUtils.isEmpty(stockBean.stockname)) {
            mTvCodeName.setText(stockBean.stockname);
        }
        updatePrice(stockBean);

        mPriceAmountView.setStockInfo(stockBean, tradeType);
        mBuySellTenView.loadTenDatas(stockBean);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * 买卖盘赋值36,买卖量初始化
     */
    private void setHqInfo(StockInfo info) {
        // Same flow as the 0600 variant, but market 16 also needs a logged-in user with
        // permission, and hqData becomes 2 so polling switches to hq36.
        if (isDarkPool) {
            rlHq.setVisibility(View.VISIBLE);
        }
        if (orderSccess) {
            return;
        }
        if (info.market == 16) {
            if (!HqPermUtils.isUserLogin() || !HqPermUtils.isHasUsPerm()) {
                return;
            }
        }
        hqData = 2;
        if (!TextUtils.isEmpty(info.zqmc)) {
            mTvCodeName.setText(info.zqmc);
        }
        mPriceAmountView.setStockInfo(info, tradeType);
        updatePrice(info);
        mBuySellTenView.loadTenDatas(info);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * 价格赋值36
     */
    private void updatePrice(StockInfo info) {
        // For market 3 the delay row shows unless isRealTimeHKPerm. Price and change use the
        // reply's priceTimes, and the percent uses 2 decimals.
        if (info.market == 3) {
            llYanshi.setVisibility(HqPermUtils.isRealTimeHKPerm() ? View.INVISIBLE : View.VISIBLE);
        } else {
            llYanshi.setVisibility(View.INVISIBLE);
        }
        StockItemData srtPrcie = StockUtils.getStockItemByPrice(this, info.now, info.yesterday,
                info.priceTimes, info.priceTimes);
        StockItemData zdCha = StockUtils.getStockItemByPrice_QQ(this, info.zd, info.priceTimes,
                info.priceTimes, true);
        StockItemData zdfPercent = StockUtils.getStockItemByPrice_QQ(this, info.zf,
                2, 2, true);
        setNoPriceAndZdf(srtPrcie, zdCha, zdfPercent);
    }

    /**
     * 设置现价和涨跌幅
     */
    private void setNoPriceAndZdf(StockItemData srtPrcie, StockItemData zdCha, StockItemData zdfPercent) {
        // compareFlag picks the arrow: 0 appends the up arrow, -2 the down arrow, -1 none. A "--"
        // price is shown as is. The change text takes its colour from the change amount.
        tvNewPrice.setTextColor(srtPrcie.colorId);
        if (srtPrcie.stockItem.contains("--")) {
            tvNewPrice.setText(srtPrcie.stockItem);
        } else {
            if (srtPrcie.compareFlag == 0) {
                tvNewPrice.setText(srtPrcie.stockItem + upLogo);
            } else if (srtPrcie.compareFlag == -2) {
                tvNewPrice.setText(srtPrcie.stockItem + downLogo);
            } else if (srtPrcie.compareFlag == -1) {
                tvNewPrice.setText(srtPrcie.stockItem);
            }

        }

        tvZdf.setText("(" + zdCha.stockItem + "\b\b" + zdfPercent.stockItem + "%)");
        tvZdf.setTextColor(zdCha.colorId);
    }

    @Override
    public void showHq33Info(TrendData stockInfo) {
        // Only trend replies tagged 33 count. A market-16 stock without permission hides the trend
        // button and collapses it. For market 3 the button needs either isRealTimeHKPerm or
        // isDelayTimeHKPerm. hqCanShow records the result for the sticky listener.
        if (stockInfo != null && stockInfo.pageId == 33) {
            if (mStockInfo.market == 16) {
                if (!HqPermUtils.isUserLogin() || !HqPermUtils.isHasUsPerm()) {
                    ivHq.setVisibility(View.INVISIBLE);
                    snLyaout.setStickNavAndScrollToNav();
                    return;
                }
            }
            if (mStockInfo.market == 3) {
                if (!(HqPermUtils.isRealTimeHKPerm() || HqPermUtils.isDelayTimeHKPerm())) {
                    ivHq.setVisibility(View.INVISIBLE);
                    hqCanShow = false;
                } else {
                    ivHq.setVisibility(View.VISIBLE);
                    hqCanShow = true;
                }
            } else {
                ivHq.setVisibility(View.VISIBLE);
                hqCanShow = true;
            }
            mTrendLayout.updateTrend(stockInfo);
            mTrendLayout.updateStock(mStockInfo);
            if (mStockInfo.market == 3) {
                tvYanshiHInt.setVisibility(HqPermUtils.isRealTimeHKPerm() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void showTrade2304Info(TradeBuyInfoBean buyInfoBean) {
        // Both max-buy callbacks push the latest pair, with null after an error, so the panel
        // never keeps a stale max-buy value.
        buy2304info = buyInfoBean;
        mPriceAmountView.updateBuyDatas(buy2304info, buy2502Info, tradeType);
    }

    @Override
    public void showTrade2304Error(String error) {
        buy2304info = null;
        mPriceAmountView.updateBuyDatas(buy2304info, buy2502Info, tradeType);
    }

    @Override
    public void showTrade0X2502Info(TradeBuyInfoBean tradeBuyInfoBean) {
        // Funds replies matter only for buy orders. After the first reply sets up the bottom
        // items, a chosen stock with a price also refreshes money, max quantity and, if an amount
        // is filled, the fee; without a price only the buy data is refreshed.
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            buy2502Info = tradeBuyInfoBean;
            if (isFristLoad) {
                isFristLoad = false;
                mPriceAmountView.setBuyBottomShowItems(tradeBuyInfoBean);
            }
            if (!TextUtils.isEmpty(getStockCode())) {
                if (!mPriceAmountView.isPriceisEmpty()) {
                    mPriceAmountView.setOrderMoney(tradeType);
                    if (OrderTypeUtil.isBuyOrder(tradeType)) {
                        requestMaxNum();
                    }
                    if (!mPriceAmountView.isAmountisEmpty()) {
                        send14636Request();
                    }

                } else {
                    mPriceAmountView.updateBuyDatas(buy2304info, buy2502Info, tradeType);
                }
            }
        }
    }

    @Override
    public void onHq10Error() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isCodeEmpty() {
        // Lets the panel ask whether a stock is chosen; it is wired through
        // setIsTradeCodeEmptyListener.
        return TextUtils.isEmpty(getStockCode());
    }

    private String getStockCode() {
        // The chosen stock is whatever mTvCode shows, so resetData emptying that view is what
        // makes every later check see no stock.
        return mTvCode.getText().toString().trim();
    }

    private void register() {
        tradeEntrustPresenter.register();
        trade0X0600Presenter.register();
        tradeNewListPresenter.register();
        trade2602Presenter.register();
        trade2502Presenter.register();
        trade2304Presenter.register();
        trade2309Presenter.register();
    }

    /**
     * Cancels the quote service's 10, 33 and 36 requests before unregistering the trade
     * presenters; each presenter is null-checked.
     */
    private void unRegister() {
        if (sdkGetHqService != null) {
            sdkGetHqService.cancelRequest(10);
            sdkGetHqService.cancelRequest(33);
            sdkGetHqService.cancelRequest(36);
        }
        if (tradeEntrustPresenter != null) {
            tradeEntrustPresenter.unregister();
        }
        if (trade0X0600Presenter != null) {
            trade0X0600Presenter.unregister();
        }
        if (tradeNewListPresenter != null) {
            tradeNewListPresenter.unregister();
        }
        if (trade2602Presenter != null) {
            trade2602Presenter.unregister();
        }
        if (trade2502Presenter != null) {
            trade2502Presenter.unregister();
        }
        if (trade2304Presenter != null) {
            trade2304Presenter.unregister();
        }
        if (trade2309Presenter != null) {
            trade2309Presenter.unregister();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Modes 1 and 2 take everything from the tradeOrder extra, with tradeType derived from its
        // bsType and strategyType. Otherwise marketid comes from the extra (default -1), and 0 is
        // turned into 9.
        isChangeOrder = intent.getIntExtra("wherefrom", 0);
        if (isChangeOrder == 1 || isChangeOrder == 2) {
            changeOrderBean = (TradeOrderBean) intent.getSerializableExtra("tradeOrder");
            marketid = changeOrderBean.exchangeNum;
            tradeType = HkTradeGlobalUtil.getTradeTypeByBStype(changeOrderBean.bsType, changeOrderBean.strategyType);

        } else {
            marketid = intent.getIntExtra("marketid", -1);
            if (marketid == 0) {
                marketid = 9;
            }
            tradeType = intent.getStringExtra("tradeType");
        }
    }

    private void hideKeyboard() {
        if (keyboardPriceUtil != null && keyboardPriceUtil.isShow()) {
            keyboardPriceUtil.hideKeyboard();
        }
        if (keyboardAmountUtil != null && keyboardAmountUtil.isShow()) {
            keyboardAmountUtil.hideKeyboard();
        }
    }


    /**
     * 根据输入数量和价格是否为空设置按钮显示
     */
    private void chargeBtnBg() {
        // Submit is enabled when code, price and amount are all non-empty. Buy and sell use
        // different drawables and colours, with their own set when qsdm is 10024. A tradeType that
        // is neither buy nor sell leaves isCanClick unchanged.
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            if (!TextUtils.isEmpty(getStockCode()) && !mPriceAmountView.isPriceisEmpty() && !mPriceAmountView.isAmountisEmpty()) {
                isCanClick = true;
                if (qlApp.qsdm == 10024) {
                    btnSubMr.setBackgroundResource(R.drawable.bg_jiayin_can_click);
                } else {
                    btnSubMr.setBackgroundResource(R.drawable.btn_trade_red_full);
                }
                btnSubMr.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
            } else {
                isCanClick = false;
                if (qlApp.qsdm == 10024) {
                    btnSubMr.setBackgroundResource(R.drawable.bg_jiayin_nouse_click);
                } else {
                    btnSubMr.setBackgroundResource(R.drawable.btn_buy_nouse);
                }
                btnSubMr.setTextColor(SkinManager.getInstance().getColor(R.color.color_buy_text_btn_disable));
            }
        } else if (OrderTypeUtil.isSellOrder(tradeType)) {
            if (!TextUtils.isEmpty(getStockCode()) && !mPriceAmountView.isPriceisEmpty() && !mPriceAmountView.isAmountisEmpty()) {
                isCanClick = true;
                if (qlApp.qsdm == 10024) {
                    btnSubMr.setBackgroundResource(R.drawable.bg_jiayin_sell_can_click);
                } else {
                    btnSubMr.setBackgroundResource(R.drawable.sell_btn_full);
                }
                btnSubMr.setTextColor(SkinManager.getInstance().getColor(R.color.color_sell_text_btn_enable));
            } else {
                isCanClick = false;
                if (qlApp.qsdm == 10024) {
                    btnSubMr.setBackgroundResource(R.drawable.bg_jiayin_sell_no_click);
                } else {
                    btnSubMr.setBackgroundResource(R.drawable.sell_btn_disable);
                }
                btnSubMr.setTextColor(SkinManager.getInstance().getColor(R.color.color_sell_text_btn_disable));
            }
        }
    }


    /**
     * Sticky, so a logout posted before this screen subscribed still closes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchAccountEvent event) {
        // An account switch goes through the change-login-password check, empties the form, then
        // reloads market config, the holdings popup, holdings, funds or money type, and the timers
        // for the new account.
        FirstLoginUtil.JumpToChangeLoginPwd(mContext);
        holdStockCanClick = false;
        ivHoldStock.setBackgroundResource(R.mipmap.hold_position_disable_icon);
        resetData();
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setHint("输入" + HkTradeGlobalUtil.getMarketNameByMarket(marketid) + "代码");
        marketPresenter.decodeConfig(qlApp.qsTradeFile);
        initTableConfig();
        requestHoldStock();
        requestZjOrsetSellMoneyType();
        refreshDatas();
    }

    private void refreshDatas() {
        // Restarts all three polling loops; each method cancels its earlier timer first.
        refreshHoldStock();
        refreshHqData();
        refreshMoney();
    }

    private void refreshHqData() {
        // When qsdm is 101 there is no quote polling. The task runs on the Timer thread, first
        // after 3 s, and follows hqData: the 0600 path re-asks for the order's stock in modes 1/2
        // and otherwise for the picked stock, while hqData 0 does nothing.
        if (qlApp.qsdm == 101) {
            return;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (hqData == 1) {
                    if ((isChangeOrder == 1 || isChangeOrder == 2) && changeOrderBean != null) {
                        trade0X0600Presenter.request_0600(changeOrderBean.stockCode, changeOrderBean.exchangeNum);
                    } else {
                        if (isChangeOrder != 1 && searchBean != null) {
                            trade0X0600Presenter.request_0600(searchBean.zqdm, searchBean.tradeMarket);
                        }
                    }
                } else if (hqData == 2) {
                    sendHq36Request();
                }
            }
        }, 3 * 1000, 3 * 1000);
    }


    private void refreshHoldStock() {
        if (holdTimer != null) {
            holdTimer.cancel();
            holdTimer.purge();
            holdTimer = null;
        }
        holdTimer = new Timer();
        holdTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // RuntimeException is caught because an exception escaping a java.util.Timer task
                // would end the timer thread and stop every later refresh.
                try {
                    tradeNewListPresenter.request_0X2501();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, 6 * 1000, 6 * 1000);
    }


    private void refreshMoney() {
        // Funds are polled only for buy orders, using the same money-type choice as
        // requestZjOrsetSellMoneyType.
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            if (moneyTimer != null) {
                moneyTimer.cancel();
                moneyTimer.purge();
                moneyTimer = null;
            }
            moneyTimer = new Timer();
            moneyTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isChangeOrder == 1 || isChangeOrder == 2) {
                        if (!TextUtils.isEmpty(changeOrderBean.moneyType)) {
                            trade2502Presenter.request_2502(Integer.valueOf(changeOrderBean.moneyType));
                        } else {
                            int direction = HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid);
                            trade2502Presenter.request_2502(direction);
                        }
                    } else {
                        trade2502Presenter.request_2502(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
                    }
                }
            }, 10 * 1000, 10 * 1000);
        }

    }

    private void resetTitleAndMarketIcon(TradeSearchBean bean) {
        // Does nothing when the market is unchanged. Otherwise it switches marketid and redoes
        // everything keyed by market: strategy rows, title, icon, quotation types and steps from
        // markets, money type, and holdings-button state.
        if (bean.tradeMarket != marketid) {
            marketid = bean.tradeMarket;
            initStrategyTypeView();
            tvTitle.setText(HkTradeGlobalUtil.getMarketNameByMarket(marketid) + HkTradeGlobalUtil.getTradeNameByTradeId(tradeType) + HkTradeGlobalUtil.getBuySellTitle(isChangeOrder));

            int resId = ImageUtils.getMipmapImageResource(mContext, ImageConfigUtils.getImageNameByMarketId(marketid, markets));
            if (resId != 0) {
                ivMarketIcon.setVisibility(View.VISIBLE);
                ivMarketIcon.setImageResource(resId);
            } else {
                ivMarketIcon.setVisibility(View.INVISIBLE);
            }

            for (MarketTagBean market : markets) {
                if (marketid == market.tradeMarketId) {
                    if (marketid == 9 && OrderTypeUtil.isStrategy(tradeType)) {
                        strategyView.setStrategyInfo(market.strategyInfo);
                    } else if (marketid == 9 && OrderTypeUtil.isNormalOrder(tradeType)) {
                        strategyTypeView.setStrategyInfo(market.strategyInfo);
                    }
                    buySellTopView.setQuotationinfo(market.quotationInfo, marketid, tradeType);
                    mPriceAmountView.setMinStep(market.minStepBean, market.minTradeBean, marketid);
                }
            }
            requestZjOrsetSellMoneyType();
            chargeHoldStockIvState();
        }
    }

    /**
     * 重置数据，进行一些必要的数据初始化
     */
    private void resetData() {
        // Returns the screen to no stock: it leaves change-order mode, forgets the quote source,
        // blanks price and change, collapses and disables the trend chart, empties the panel and
        // ten-level list, and disables submit through chargeBtnBg.
        isFristLoad = true;
        isChangeOrder = 0;
        hqData = 0;
        mTvCode.setText("");
        mTvCodeName.setText("");
        llYanshi.setVisibility(View.INVISIBLE);
        tvNewPrice.setText("");
        tvZdf.setText("");
        ivHq.setVisibility(View.INVISIBLE);
        hqCanShow = false;
        snLyaout.setStickNavAndScrollToNav();
        tvYanshiHInt.setVisibility(View.GONE);
        mPriceAmountView.doReset();
        mBuySellTenView.resetData();
        line.setVisibility(View.GONE);
        mTrendLayout.clear();
        chargeBtnBg();
    }

    @Override
    public void finishDeconfigMarketTag(List<MarketTagBean> markets) {
        // Stores the decoded markets and grants their permissions, then rebuilds the list passed
        // to search. The current market (33, 34 or 35 matched as 32) applies its strategy info
        // when marketid is 9, plus its quotation types and price/amount steps.
        this.markets = markets;
        HkTradeGlobalUtil.setMarketPermissions(this.markets, qlApp);
        marketSubBean.markets.clear();
        int id = marketid;
        if (id == 34 ||
                id == 33 ||
                id == 35) {
            id = 32;
        }
        for (MarketTagBean item : markets) {
            marketSubBean.markets.add(item.tradeMarketId);
            marketSubBean.icons.put(item.tradeMarketId, item.icon);

            if (id == item.tradeMarketId) {
                if (marketid == 9 && OrderTypeUtil.isStrategy(tradeType)) {
                    strategyView.setStrategyInfo(item.strategyInfo);
                } else if (marketid == 9 && OrderTypeUtil.isNormalOrder(tradeType)) {
                    strategyTypeView.setStrategyInfo(item.strategyInfo);
                }
                buySellTopView.setQuotationinfo(item.quotationInfo, marketid, tradeType);
                mPriceAmountView.setMinStep(item.minStepBean, item.minTradeBean, marketid);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {
        // Trade disconnect, lock or login elsewhere closes the screen; any other type only closes
        // the progress dialog.
        int disErrorType = event.getErrorType();
        buySellTopView.closeProgressDialog();
        switch (disErrorType) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                finish();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceChangePwdEvent event) {
        // Passes the force-change flag to the top view to store.
        buySellTopView.saveInfo(event.isForceChange);
    }

    /**
     * Cancels and purges each running timer and nulls it, so the next refresh creates fresh
     * timers.
     */
    private void timerCancel() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        if (holdTimer != null) {
            holdTimer.cancel();
            holdTimer.purge();
            holdTimer = null;
        }
        if (moneyTimer != null) {
            moneyTimer.cancel();
            moneyTimer.purge();
            moneyTimer = null;
        }
    }
}
