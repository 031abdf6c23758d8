/*
 * Drives a popup that places a quick buy order (tradeType "nt001") or sell order ("nt002") for one
 * stock. The constructor inflates the layout, registers with EventBus and shows the broker name
 * and masked account from stored config. setStockInfo builds the presenters; the decoded market
 * config arrives in finishDeconfigMarketTag, which requests the quote, buying power or holdings
 * and sets price steps, while two timers keep quotes and funds fresh. A commit runs doTradeCommit
 * and orderCheck, then a fee query whose reply opens the confirm dialog, then the trade-password
 * step, and finally an entrust request routed by market id. dismiss and dismissPopwindow release
 * EventBus, presenters and timers, and showUp registers EventBus again.
 */
package com.obnonia.hktrade.trade.quickorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.common.event.ForceChangePwdEvent;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.DateUtil;
import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.common.utils.HKMarketPriceUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.HqPermUtils;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.JsonParseUtil;
import com.obnonia.hktrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hktrade.common.utils.LoginSendEventUtil;
import com.obnonia.hktrade.common.utils.OrderTypeUtil;
import com.obnonia.hktrade.common.utils.SaveLoginInfoUtil;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.trade.bean.HoldStockInfo;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.bean.LoginedInfo;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.OrderFeeBean;
import com.obnonia.hktrade.trade.bean.OrderResultBean;
import com.obnonia.hktrade.trade.bean.TradeBuyInfoBean;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.bean.TradeStockBean;
import com.obnonia.hktrade.trade.bean.TradeStockInfo;
import com.obnonia.hktrade.trade.login.activity.HKTradeLoginActivity;
import com.obnonia.hktrade.trade.login.bean.UpdateTradeUiEvent;
import com.obnonia.hktrade.trade.login.manager.TradeLoginManger;
import com.obnonia.hktrade.trade.presenter.HoldStockPresenter;
import com.obnonia.hktrade.trade.presenter.SupportMarketPresenter;
import com.obnonia.hktrade.trade.presenter.Trade0X0600Presenter;
import com.obnonia.hktrade.trade.presenter.Trade2304Presenter;
import com.obnonia.hktrade.trade.presenter.Trade2309Presenter;
import com.obnonia.hktrade.trade.presenter.Trade2502Presenter;
import com.obnonia.hktrade.trade.presenter.Trade2602Presenter;
import com.obnonia.hktrade.trade.presenter.TradeEntrustPresenter;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.trade.view.IHoldStockView;
import com.obnonia.hktrade.trade.view.IMarketView;
import com.obnonia.hktrade.trade.view.ITrade0X0600View;
import com.obnonia.hktrade.trade.view.ITrade2304View;
import com.obnonia.hktrade.trade.view.ITrade2309View;
import com.obnonia.hktrade.trade.view.ITrade2502View;
import com.obnonia.hktrade.trade.view.ITrade2602View;
import com.obnonia.hktrade.trade.view.ITradeCodeInputView;
import com.obnonia.hktrade.trade.view.ITradeEntrustView;
import com.obnonia.hktrade.widget.AccountChoiceDialog;
import com.obnonia.hktrade.widget.OrderConfirDialog;
import com.obnonia.hktrade.widget.PriceAmountView;
import com.obnonia.hktrade.widget.TradeHintDialog;
import com.obnonia.hktrade.widget.TradePwdClearDialog;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickTradeBuySellPopWindow extends PopupWindow implements IMarketView,
        ITrade0X0600View, IHoldStockView, ITrade2502View, IHq36View, ITradeEntrustView,
        ITrade2602View, ITrade2304View, ITrade2309View, ITradeCodeInputView, TradeLoginManger.SavaInfoListener {
    private static final String TAG = QuickTradeBuySellPopWindow.class.getSimpleName();
    /**
     * Page id sent with every hq36 request; showHq36Info drops replies that carry any other page
     * id.
     */
    private static final int HQ_QUICK_ID = 23;
    private TextView tvQs;
    private ImageView ivCancel;
    private QLHKMobileApp qlApp;
    private Context mContext;
    /**
     * "nt001" takes the buy path (buying power via 2502, maximum quantity via 2304) and "nt002"
     * takes the sell path (holdings); most branches check for exactly these two strings.
     */
    private String tradeType;
    /**
     * Latest price from whichever quote source was applied last; doTradeCommit compares the
     * entered price against it in the 24-tick check.
     */
    private String newPrice;
    /**
     * Price handed in by setStockInfo; it is written into the price field only for a long click,
     * and only once the market config has been decoded.
     */
    private String quickPrice;
    private StockInfo mStockInfo;
    private PriceAmountView priceAmountView;
    private Button btnCommit;
    /**
     * Set only by chargeBtnBg: true when both price and amount are non-empty. Both the commit
     * button and the keyboard confirm key do nothing while it is false.
     */
    private boolean isCanClick;
    private TextView tvAccount;
    private List<MarketTagBean> markets;
    /**
     * Set by orderCheck just before the fee request. The next 2602 reply, success or error, clears
     * it and opens the confirm dialog. Fee replies caused by editing only refresh the tax display.
     */
    private boolean isCommitClicked;
    /**
     * Trade market id from TradeHqMarketUtil, replaced by the 0600 reply's exchangeNum when that
     * is positive. It selects money type, price step, order type and the entrust route.
     */
    private int marketid;

    /**
     * Last 0600 quote accepted by show0X0600Data; also supplies the lot unit for requestMaxNum and
     * the stock type for HS orders.
     */
    private TradeStockBean stock60info;
    private StockInfo stock36info;
    /**
     * Quote source in use: 0 none (reset by dismissPopwindow), 1 the 0600 quote, 2 the hq36 quote.
     * It picks what the refresh timer polls and where the lot unit comes from.
     */
    private int hqData;
    private View view;
    private HoldStockPresenter holdStockPresenter;
    private Trade2502Presenter trade2502Presenter;
    private Trade0X0600Presenter trade0X0600Presenter;
    private SupportMarketPresenter marketPresenter;
    private QlgSdkGetHqService sdkGetHqService;
    private OrderFeeBean orderFeeBean;
    private Trade2602Presenter trade2602Presenter;
    private TradeEntrustPresenter tradeEntrustPresenter;
    private Trade2304Presenter trade2304Presenter;
    private Trade2309Presenter trade2309Presenter;
    /**
     * Last 2304 maximum-quantity result and last 2502 funds result. Both always go to
     * updateBuyDatas together, so either reply refreshes the view with the other's latest value.
     */
    private TradeBuyInfoBean buy2304info;
    private TradeBuyInfoBean buy2502Info;
    /**
     * True until the first 2502 reply, which alone sets the bottom summary items.
     */
    private boolean isFristLoad;
    private ImageView qsIcon;
    private String qsName;
    private String iconName;
    private String telPhone;
    private String version;

    /**
     * Set in the account chooser when an existing session matches both the chosen account and its
     * qsdm; then login happens in place.
     */
    private boolean hasLogined = false;
    private AccountChoiceDialog dialog;
    private TradeLoginManger loginManger;
    /**
     * loginedInfo, cfgFileName, tradeFile and position are captured when an account is picked,
     * then read by getLoginParams and savaInfo once the login reports back.
     */
    private LoginedInfo loginedInfo = null;
    private String cfgFileName;
    private List<LoginedAccountInfo> accountInfoList;
    private String loginedAccount;
    private String tradeFile;
    private int position;
    private TradePwdClearDialog clearDialog;
    private OrderConfirDialog confirDialog;
    private TradeHintDialog noTitleDialog;
    /**
     * True from doCommitCheck until an entrust reply arrives. If a reconnect event comes in
     * meanwhile, the user is told that the result could not be returned.
     */
    private boolean tradeCommit;
    /**
     * Set after a successful entrust; from then on both setHqInfo overloads ignore quotes.
     */
    private boolean orderSccess;

    /**
     * The call order matters: initConfig inflates the view that initViews searches, and
     * initAccountInfo writes into views found by initViews.
     */
    public QuickTradeBuySellPopWindow(Context mContext, String tradeType) {
        this.mContext = mContext;
        this.tradeType = tradeType;
        qlApp = QLHKMobileApp.getInstance();
        sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        isFristLoad = true;
        // The check avoids registering twice. dismiss unregisters, and showUp registers again
        // before the popup is shown.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initConfig();
        initViews();
        initAccountInfo(mContext);
    }

    /**
     * Runs on the main thread when the trade UI is told to refresh after a reconnect; requestData
     * rebuilds all presenters and restarts the market decoding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTradeUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        // If an order was sent but no entrust reply came back before the reconnect, the user is
        // sent to today's orders to check the result.
        if (tradeCommit){
            showNoTitleDialog("由于网络原因您的委托结果未能成功返回，请到今日订单查看当前委托结果。",null,null);
        }
        requestData();
    }

    /**
     * Full width and content height. Being focusable and outside-touchable lets a tap outside
     * close the popup, and that path goes through the overridden dismiss.
     */
    private void initConfig() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.ql_trade_quick_buy_sell, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(SkinManager.getInstance().getColor(R.color.color_main_bg)));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    /**
     * The cancel, commit and account views share one click listener. Price and amount edits and
     * touches are routed back here through the PriceAmountView listeners.
     */
    private void initViews() {
        qsIcon = view.findViewById(R.id.icon);
        tvQs = view.findViewById(R.id.tv_qs);
        tvAccount = view.findViewById(R.id.tv_account);
        RelativeLayout rlAccount = view.findViewById(R.id.rl_account);
        ivCancel = view.findViewById(R.id.iv_cancel);
        priceAmountView = view.findViewById(R.id.price_amount_view);
        btnCommit = view.findViewById(R.id.btn_commit);
        priceAmountView.setEditChangedListener(mEditChangedListener);
        priceAmountView.setEditTouchedListener(mEditPriceTouchedListener);
        ivCancel.setOnClickListener(myClickListener);
        btnCommit.setOnClickListener(myClickListener);
        rlAccount.setOnClickListener(myClickListener);
        // Both fields start empty, so this first call shows the disabled button and leaves
        // isCanClick false.
        chargeBtnBg();
        if (tradeType.equals("nt002")) {
            btnCommit.setText("卖    出");
            priceAmountView.setSellHint();
        }
        priceAmountView.setQuickTradeType(tradeType);
        // The popup answers PriceAmountView's code-empty query; isCodeEmpty always returns false.
        priceAmountView.setIsTradeCodeEmptyListener(this);
    }

    /**
     * Reads the broker name, icon and service phone from the "stockjobber_info" section of the
     * current trade config file. It then labels the account from the stored list of logged-in
     * accounts.
     */
    public void initAccountInfo(Context mContext) {
        JsonParseUtil tradejsonUtil = new JsonParseUtil(mContext, QLHKMobileApp.getInstance().qsTradeFile);
        priceAmountView.setBuySellRelateDatas(JsonConfig.getInstance().getBuySellPage(), tradeType);
        qsName = tradejsonUtil.ReadString("stockjobber_info", "name", "");
        tvQs.setText(qsName);
        iconName = tradejsonUtil.ReadString("stockjobber_info", "icon", "");
        telPhone = tradejsonUtil.ReadString("stockjobber_info", "showservice_tel", "");
        // Used when the config has no "ver" entry; the value becomes fileVersion in
        // getLoginParams.
        String defaultVersion = "20150215.01";
        version = tradejsonUtil.ReadString("stockjobber_nomal", "ver", defaultVersion);

        if (!TextUtils.isEmpty(iconName)) {
            qsIcon.setImageResource(ImageUtils.getMipmapImageResource(mContext, iconName));
        }
        // The stored value is a JSON array of LoginedAccountInfo. A syntax error is only printed
        // and leaves accountInfoList as it was, so no account label is set.
        loginedAccount = qlApp.spUtils.getString("logined_account_info");
        try {
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<LoginedAccountInfo>>() {
            }.getType();
            accountInfoList = new Gson().fromJson(loginedAccount, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (accountInfoList != null && accountInfoList.size() > 0) {
            String account;
            // With a child account, the label shows the ZJZH account of the current session
            // instead of the first stored entry.
            if (qlApp.hasChildAccount) {
                account = qlApp.newsAccountInfo.mBasicInfo.ZJZH;
            } else {
                account = accountInfoList.get(0).account;
            }
            // Only the last four characters are shown: "12345678" becomes "(**5678)", while a
            // short account such as "123" is shown whole as "(123)".
            if (account.length() > 4) {
                String sub = account.substring(account.length() - 4, account.length());
                tvAccount.setText("(**" + sub + ")");
            } else {
                tvAccount.setText("(" + account + ")");
            }
        }
    }

    /**
     * Enables the button and sets isCanClick only when both price and amount have text, choosing
     * buy or sell drawables. qsdm 10024 has its own drawable set; any other tradeType changes
     * nothing.
     */
    private void chargeBtnBg() {
        if (tradeType.equals("nt001")) {
            if (priceAmountView.isPriceisEmpty() || priceAmountView.isAmountisEmpty()) {
                isCanClick = false;
                if (qlApp.qsdm == 10024) {
                    btnCommit.setBackgroundResource(R.drawable.bg_jiayin_nouse_click);
                }else {
                    btnCommit.setBackgroundResource(R.drawable.btn_buy_nouse);
                }
                btnCommit.setTextColor(SkinManager.getInstance().getColor(R.color.color_buy_text_btn_disable));
            } else {
                isCanClick = true;
                if (qlApp.qsdm == 10024) {
                    btnCommit.setBackgroundResource(R.drawable.bg_jiayin_can_click);
                } else {
                    btnCommit.setBackgroundResource(R.drawable.btn_trade_red_full);
                }
                btnCommit.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
            }
        } else if (tradeType.equals("nt002")) {
            if (priceAmountView.isPriceisEmpty() || priceAmountView.isAmountisEmpty()) {
                isCanClick = false;
                if (qlApp.qsdm == 10024) {
                    btnCommit.setBackgroundResource(R.drawable.bg_jiayin_sell_no_click);
                }else {
                    btnCommit.setBackgroundResource(R.drawable.sell_btn_disable);
                }
                btnCommit.setTextColor(SkinManager.getInstance().getColor(R.color.color_sell_text_btn_disable));
            } else {
                isCanClick = true;
                if (qlApp.qsdm == 10024) {
                    btnCommit.setBackgroundResource(R.drawable.bg_jiayin_sell_can_click);
                }else {
                    btnCommit.setBackgroundResource(R.drawable.sell_btn_full);
                }
                btnCommit.setTextColor(SkinManager.getInstance().getColor(R.color.color_sell_text_btn_enable));
            }
        }
    }

    /**
     * Price edits refresh the button state, the order money and, for a buy, the maximum quantity,
     * because that quantity depends on price. An empty price stops after the button update.
     */
    private PriceAmountView.EditChangedListener mEditChangedListener = new PriceAmountView.EditChangedListener() {
        @Override
        public void editPriceChanged(String priceStr) {
            chargeBtnBg();
            if (TextUtils.isEmpty(priceStr)) {
                return;
            }
            priceAmountView.setOrderMoney(tradeType);
            if (tradeType.equals("nt001") && mStockInfo != null) {
                requestMaxNum();
            }
            // The fee preview is requested only once both fields are filled.
            if (!priceAmountView.isAmountisEmpty() && !priceAmountView.isPriceisEmpty()) {
                send14636Request();
            }
        }

        @Override
        public void editAmountChanged(String amountStr) {
            chargeBtnBg();
            priceAmountView.setOrderMoney(tradeType);
            if (!priceAmountView.isAmountisEmpty() && !priceAmountView.isPriceisEmpty()) {
                send14636Request();
            }
        }
    };


    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_cancel) {
                // dismissPopwindow also hides the custom keyboards, closes login progress and
                // PriceAmountView dialogs, and drops EventBus. dismiss then closes the window
                // itself.
                dismissPopwindow();
                dismiss();
            } else if (id == R.id.btn_commit) {
                if (isCanClick) {
                    // For qsdm 10024 the order first goes through the 2309 pre-check; its success
                    // callback continues with doTradeCommit.
                    if (qlApp.qsdm == 10024) {
                        jiayinOrderPreCheck();
                    } else {
                        doTradeCommit();
                    }
                }
            } else if (id == R.id.rl_account) {
                swithAccount();
            }
        }
    };

    /**
     * Re-reads the stored account list each time, because savaInfo reorders and saves it. Any open
     * chooser is closed first so only one is ever shown.
     */
    private void swithAccount() {
        loginedAccount = qlApp.spUtils.getString("logined_account_info");
        try {
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<LoginedAccountInfo>>() {
            }.getType();
            accountInfoList = new Gson().fromJson(loginedAccount, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
        if (accountInfoList != null && accountInfoList.size() > 0) {
            dialog = new AccountChoiceDialog(mContext, false);
            // The first stored entry is passed as the current account; savaInfo always moves the
            // active account to index 0.
            LoginedAccountInfo loginedAccountInfo = accountInfoList.get(0);
            dialog.builder().setAccountItems(accountInfoList, loginedAccountInfo.account);
            dialog.setOnLoginedClickListener(new AccountChoiceDialog.OnLoginedClickListener() {
                @Override
                public void onClickItem(int mPosition, final LoginedAccountInfo mAccountInfo) {
                    position = mPosition;
                    hasLogined = false;
                    for (LoginedInfo tmp : qlApp.loginedInfos) {
                        if (tmp.strUser.equals(mAccountInfo.account)) {
                            if (tmp.choosedQsdm == mAccountInfo.qsdm) {
                                tradeFile = mAccountInfo.tradeSerName;
                                cfgFileName = mAccountInfo.cfgFileName;
                                hasLogined = true;
                                loginedInfo = tmp;
                                break;
                            }
                        }
                    }
                    if (hasLogined) {
                        login();
                    } else {
                        Intent intent = new Intent(mContext, HKTradeLoginActivity.class);
                        intent.putExtra("title_type", 2);
                        intent.putExtra("needsend", 2);
                        intent.putExtra("user_account", mAccountInfo.account);
                        intent.putExtra("cfgfile", mAccountInfo.cfgFileName);
                        intent.putExtra("tradefile", mAccountInfo.tradeSerName);
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void onClickAddView() {
                    if (qlApp.qsdm != 0) {
                        Intent intent = new Intent(mContext, HKTradeLoginActivity.class);
                        intent.putExtra("title_type", 1);
                        intent.putExtra("cfgfile", "");
                        intent.putExtra("needsend", 2);
                        String tradeFileName = "trade_server" + qlApp.qsdm + ".json";
                        intent.putExtra("tradefile", tradeFileName);
                        mContext.startActivity(intent);
                    }
                }
            });
            // The context is cast to Activity. If that activity is finishing, the chooser is not
            // shown and the popup tears down its listeners and timers instead.
            if (!((Activity) mContext).isFinishing()) {
                dialog.show();
            } else {
                dismissPopwindow();
            }
        }
    }

    /**
     * Each touch builds a new KeyboardPriceUtil (mode 1 for price, 2 for amount) in place of the
     * previous one and hides the system input method. The confirm key commits just like the
     * button.
     */
    private PriceAmountView.editTouchListener mEditPriceTouchedListener = new PriceAmountView.editTouchListener() {

        @Override
        public void editPriceTouched(EditText edittext) {
            keyboardPriceUtil = new KeyboardPriceUtil(mContext, edittext, 1,
                    view, tradeType);
            keyboardPriceUtil.hideSoftInputMethod();
            keyboardPriceUtil.showKeyboard();
            keyboardPriceUtil.setOnConfirmClickListener(mConfirmClickListener);
        }

        @Override
        public void editAmountTouched(EditText edittext) {

            keyboardAmountUtil = new KeyboardPriceUtil(mContext, edittext, 2,
                    view, tradeType);
            keyboardAmountUtil.hideSoftInputMethod();
            keyboardAmountUtil.showKeyboard();
            keyboardAmountUtil.setOnConfirmClickListener(mConfirmClickListener);
            // The amount keyboard also forwards its shortcut keys to
            // PriceAmountView.doClickAmount.
            keyboardAmountUtil.setAmountClickListener(mAmountClickListener);
        }
    };

    /**
     * Ignores a null stock, an empty code or market 0, keeping whatever stock was set before.
     * Otherwise it stores the stock, sets the minimum quantity unit and starts the data requests
     * and the quote refresh timer.
     */
    public void setStockInfo(final StockInfo mStockInfo, final String quickPrice, final boolean isLongClick) {
        if (mStockInfo == null || TextUtils.isEmpty(mStockInfo.zqdm) || mStockInfo.market == 0) {
            return;
        }
        this.mStockInfo = mStockInfo;
        this.quickPrice = quickPrice;
        this.isLongClick = isLongClick;
        // Minimum trade unit by quote market: 1 for market 16, 1000 for market 9 and 100 for every
        // other market.
        if (this.mStockInfo.market == 16) {
            priceAmountView.setMinTradeAmountUnit(1);
        } else if (this.mStockInfo.market == 9) {
            priceAmountView.setMinTradeAmountUnit(1000);
        } else {
            priceAmountView.setMinTradeAmountUnit(100);
        }
        priceAmountView.setIsQuickLongClick(isLongClick);
        requestData();
        refreshHqData();
    }

    /**
     * Unregisters the old presenters first so repeated calls from setStockInfo or a reconnect
     * never leave two sets listening. Only one side-specific presenter is created, which matches
     * the tradeType checks in the callbacks.
     */
    private void requestData() {
        unregister();
        if (tradeType.equals("nt002")) {
            holdStockPresenter = new HoldStockPresenter(this);
            holdStockPresenter.register();
        } else if (tradeType.equals("nt001")) {
            trade2502Presenter = new Trade2502Presenter(this);
            trade2502Presenter.register();
        }
        trade2304Presenter = new Trade2304Presenter(this);
        trade2309Presenter = new Trade2309Presenter(this);
        trade0X0600Presenter = new Trade0X0600Presenter(this);
        tradeEntrustPresenter = new TradeEntrustPresenter(this);
        trade2602Presenter = new Trade2602Presenter(this);
        trade0X0600Presenter.register();
        trade2304Presenter.register();
        trade2309Presenter.register();
        trade2602Presenter.register();
        tradeEntrustPresenter.register();
        marketPresenter = new SupportMarketPresenter(mContext, this);
        // The decoded config comes back through finishDeconfigMarketTag, which uses the presenters
        // built above, so they must exist before this call.
        marketPresenter.decodeConfig(QLHKMobileApp.getInstance().qsTradeFile);
    }

    /**
     * Also cancels outstanding hq36 requests. The presenter fields keep their references;
     * requestData replaces them.
     */
    private void unregister() {
        if (holdStockPresenter != null) {
            holdStockPresenter.unregister();
        }
        if (trade2502Presenter != null) {
            trade2502Presenter.unregister();
        }
        if (trade0X0600Presenter != null) {
            trade0X0600Presenter.unregister();
        }
        if (sdkGetHqService != null) {
            sdkGetHqService.cancelRequest(36);
        }
        if (trade2602Presenter != null) {
            trade2602Presenter.unregister();
        }
        if (tradeEntrustPresenter != null) {
            tradeEntrustPresenter.unregister();
        }
        if (trade2304Presenter != null) {
            trade2304Presenter.unregister();
        }
        if (trade2309Presenter != null) {
            trade2309Presenter.unregister();
        }
    }

    /**
     * Acts as a toggle: while showing, it unregisters the presenters and closes the popup;
     * otherwise it registers EventBus again and shows the popup.
     */
    public void showUp(View anchor) {
        if (isShowing()) {
            unregister();
            dismiss();
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int decorHeight = anchor.getHeight();
            // getHeight returns the configured height, WRAP_CONTENT (-2), so y becomes anchor top
            // + anchor height + 2. For example, top 1500 and height 120 give 1622, just below the
            // anchor.
            showAtLocation(anchor, Gravity.TOP, 0, location[1] - getHeight() + decorHeight);
        }
    }

    /**
     * Builds a one-stock request with only code and market copied. The numbers added below are
     * quote field ids asked of the hq service, and replies are told apart by HQ_QUICK_ID.
     */
    private void sendHq36Request() {
        List<StockInfo> stockInfos = new ArrayList<>();
        StockInfo stockInfo = new StockInfo();
        stockInfo.zqdm = mStockInfo.zqdm;
        stockInfo.market = mStockInfo.market;
        stockInfos.add(stockInfo);
        List<Integer> fields = new ArrayList<>();
        fields.add(10);
        fields.add(12);
        fields.add(1);
        fields.add(19);
        fields.add(5);
        fields.add(72);
        fields.add(73);
        fields.add(60);
        fields.add(61);
        fields.add(74);
        fields.add(76);
        fields.add(17);
        fields.add(23);
        fields.add(9);
        if (sdkGetHqService != null) {
            sdkGetHqService.reqeustHq36(stockInfos, fields, HQ_QUICK_ID, this);
        }
    }

    /**
     * Fee query for the current side, code, amount, price, market and money type, with order type
     * "0". The reply goes to show2602Data or show2602error. It reads mStockInfo.zqdm directly, so
     * a stock must be set first.
     */
    private void send14636Request() {
        TradeOrderBean orderBean = new TradeOrderBean();
        orderBean.bsType = HkTradeGlobalUtil.getTradeType(tradeType);
        orderBean.stockCode = mStockInfo.zqdm;
        orderBean.entrustAmount = String.valueOf(priceAmountView.getTradeAmount());
        orderBean.entrustPrice = String.valueOf(priceAmountView.getTradePrice());
        orderBean.exchangeNum = marketid;
        orderBean.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
        orderBean.orderType = "0";
        trade2602Presenter.send_Request(orderBean);
    }

    /**
     * Asks 2304 for the maximum buy quantity at the entered price. The lot unit comes from
     * whichever quote source hqData names; with hqData 0 the unit is left unset.
     */
    private void requestMaxNum() {
        TradeStockInfo tradeStockInfo = null;
        tradeStockInfo = new TradeStockInfo();
        tradeStockInfo.stockCode = mStockInfo.zqdm;
        if (!TextUtils.isEmpty(tradeStockInfo.stockCode)) {
            tradeStockInfo.entrustPrice = String.valueOf(priceAmountView.getTradePrice());
            tradeStockInfo.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
            tradeStockInfo.orderType = "0";
            tradeStockInfo.exchangeNum = marketid;
            if (hqData == 1 && stock60info != null) {
                tradeStockInfo.unit = String.valueOf(stock60info.unit);
            } else if (hqData == 2 && stock36info != null) {
                tradeStockInfo.unit = String.valueOf(stock36info.VOLUNIT);
            }
            trade2304Presenter.request_2304(tradeStockInfo, tradeType);
        }
    }

    /**
     * Pre-check for qsdm 10024 before the normal commit. It uses the same time-based order type as
     * doHKOrderCommit ("2" when DateUtil.getCurrentTimeMiss is true, else "3"). Success calls
     * doTradeCommit, and an error shows the returned message.
     */
    private void jiayinOrderPreCheck() {
        TradeOrderBean orderBean = new TradeOrderBean();
        orderBean.stockCode = mStockInfo == null ? "" : mStockInfo.zqdm;
        orderBean.entrustAmount = String.valueOf(priceAmountView.getTradeAmount());
        orderBean.entrustPrice = String.valueOf(priceAmountView.getTradePrice());
        orderBean.exchangeNum = marketid;
        if (DateUtil.getCurrentTimeMiss()) {
            orderBean.orderType = "2";
        } else {
            orderBean.orderType = "3";
        }
        orderBean.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
        orderBean.available = String.valueOf(priceAmountView.getTradeTotalAmount(tradeType));
        orderBean.bsType = HkTradeGlobalUtil.getTradeType(tradeType);
        trade2309Presenter.request_2309(orderBean, 2);
    }

    /**
     * Replaces any open confirm dialog and fills it from the current fields and the last fee
     * reply, which may be null after a 2602 error. The account shown is the first stored entry,
     * that is, the active one.
     */
    private void showOrderCongfirmDialog() {
        if (confirDialog != null && confirDialog.isShowing()) {
            confirDialog.cancel();
            confirDialog.dismiss();
            confirDialog = null;
        }
        confirDialog = new OrderConfirDialog(mContext, "订单明细");
        confirDialog.show();
        if (accountInfoList != null && accountInfoList.size() > 0) {
            confirDialog.setAccount(accountInfoList.get(0).account);
        }
        confirDialog.setTradeType(tradeType);
        confirDialog.setStockCode(mStockInfo == null ? "--" : mStockInfo.zqdm);
        confirDialog.setStockName(mStockInfo == null ? "--" : mStockInfo.zqmc);
        confirDialog.setPrice(false, priceAmountView.getTradePrice(), priceAmountView.getOrderMoney());
        confirDialog.setAmount(priceAmountView.getTradeAmount());
        confirDialog.setOrderFee(orderFeeBean, priceAmountView.getOrderMoney(), tradeType);
        // For qsdm 213 the order-type label is always the limit-order text. Otherwise only market
        // 9 gets a label, chosen by the same time check that picks order type "2" or "3" in
        // doHKOrderCommit.
        if (qlApp.qsdm == 213) {
            confirDialog.setQsInfoAndPbAndMoneyType(qsName, "限价盘", priceAmountView.getMoneyType());
        } else {
            String sb = marketid == 9 ? (DateUtil.getCurrentTimeMiss() ? "竞价限价盘" : "增强限价盘") : "";
            confirDialog.setQsInfoAndPbAndMoneyType(qsName, sb, priceAmountView.getMoneyType());
        }
        confirDialog.setHintVisiable(priceAmountView.isOverTotalMoney());
        // OK continues to the trade-password step; cancel just leaves the dialog closed with
        // nothing sent.
        confirDialog.setonClick(new IClickCallBack() {
            @Override
            public void onClickOk() {
                isNeedTradePassword();
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    /**
     * When the account needs a trade password, "setting_clear" decides. Empty or "A" shows the
     * clear-password dialog every time. "B" shows it only until isClearTradePwd is set after an
     * entrust reply. Any other value, or no password requirement, goes straight to doCommitCheck.
     */
    private void isNeedTradePassword() {
        if (qlApp.newsAccountInfo.mBasicInfo.NeedTradePassword == 1) {
            String clearFlg = qlApp.spUtils.getString("setting_clear");
            if (TextUtils.isEmpty(clearFlg) || TextUtils.equals(clearFlg, "A")) {
                clearTradePwd();
            } else if (TextUtils.equals(clearFlg, "B") && !qlApp.isClearTradePwd) {
                clearTradePwd();
            } else {
                doCommitCheck();
            }
        } else {
            doCommitCheck();
        }
    }

    /**
     * Central callback after the market config is decoded; with no stock set it only stores the
     * tags. It requests the 0600 quote, then buying power plus a 10-second funds timer for a buy,
     * or holdings for a sell.
     */
    @Override
    public void finishDeconfigMarketTag(List<MarketTagBean> markets) {
        this.markets = markets;
        if (mStockInfo != null) {
            marketid = TradeHqMarketUtil.getTradeHqMarketByHqNo(mStockInfo);
            trade0X0600Presenter.request_0600(mStockInfo.zqdm, marketid);
            if (tradeType.equals("nt001")) {
                int moneyType = HkTradeGlobalUtil.getMoneyTypeByMarketId(this.markets, marketid);
                trade2502Presenter.request_2502(moneyType);
                priceAmountView.updateMoneyType(moneyType);
                refreshMoney();
            } else if (tradeType.equals("nt002")) {
                holdStockPresenter.request_0X2501();
                priceAmountView.updateMoneyType(HkTradeGlobalUtil.getMoneyTypeByMarketId(this.markets, marketid));
            }
            // markets 33, 34 and 35 share the min-step settings of market 32
            int tempMarketId = marketid;
            if (marketid == 34 || marketid == 33 || marketid == 35) {
                tempMarketId = 32;
            }
            // Every tag whose tradeMarketId matches applies its step settings, so with duplicates
            // the last one wins. The original marketid is still passed on.
            for (MarketTagBean marketTagBean : this.markets) {
                if (tempMarketId == marketTagBean.tradeMarketId) {
                    priceAmountView.setMinStep(marketTagBean.minStepBean,marketTagBean.minTradeBean, marketid);
                }
            }
            // The quick price is written here, after market id and price steps are set, rather
            // than in setStockInfo.
            if (isLongClick) {
                priceAmountView.setTradePrice(quickPrice);
            }

            HkTradeGlobalUtil.setMarketPermissions(markets,qlApp);
        }
    }

    /**
     * Sell side only: loads the holdings into the view and sets the maximum sellable amount for
     * the current code.
     */
    @Override
    public void showHoldStockList(List<HoldStockInfo> infos) {
        if (tradeType.equals("nt002")) {
            priceAmountView.setSellTradeInfos(infos);
            priceAmountView.setSellMaxValue(tradeType,mStockInfo.zqdm);
        }
    }

    @Override
    public void showTrade2304Info(TradeBuyInfoBean bean) {
        buy2304info = bean;
        priceAmountView.updateBuyDatas(bean, buy2502Info, tradeType);
    }

    @Override
    public void showTrade2304Error(String nt_err) {
        // Clears the stale maximum so the view does not keep a quantity computed for an earlier
        // price.
        buy2304info = null;
        priceAmountView.updateBuyDatas(buy2304info, buy2502Info, tradeType);
    }

    /**
     * Buy side only. If a price is present, it recomputes the order money, the maximum quantity
     * and, when an amount is present, the fee. With no price it only pushes the stored 2304 and
     * 2502 results to the view.
     */
    @Override
    public void showTrade0X2502Info(TradeBuyInfoBean bean) {
        if (tradeType.equals("nt001")) {
            buy2502Info = bean;
            if (isFristLoad) {
                isFristLoad = false;
                priceAmountView.setBuyBottomShowItems(bean);
            }
            if (!priceAmountView.isPriceisEmpty()) {
                priceAmountView.setOrderMoney(tradeType);
                if (tradeType.equals("nt001")) {
                    requestMaxNum();
                }
                if (!priceAmountView.isAmountisEmpty()) {
                    send14636Request();
                }
            } else {
                priceAmountView.updateBuyDatas(buy2304info, buy2502Info, tradeType);
            }
        }
    }

    /**
     * A null reply falls back to the hq36 quote. A positive exchangeNum replaces marketid before
     * the permission lookup.
     */
    @Override
    public void show0X0600Data(TradeStockBean bean) {
        if (bean == null) {
            sendHq36Request();
        } else {
            if (bean.exchangeNum > 0){
                marketid = bean.exchangeNum;
            }
            // The 0600 quote is used only when its timeLiness beats the permission entry for this
            // market. For example, 3 against 2 applies it; an equal or lower value requests hq36
            // instead.
            if (bean.timeLiness > qlApp.tradeMarketPermMap.get(marketid).timeLiness) {
                // The trade quote carries no quote-market code of its own here, so the stock's
                // market is copied in before it is stored.
                bean.market = mStockInfo.market;
                stock60info = bean;
                setHqInfo(bean);
            } else {
                sendHq36Request();
            }
        }
    }

    @Override
    public void show0X0600Error(String nt_err) {
        sendHq36Request();
    }

    @Override
    public void showHq36Info(List<StockInfo> list) {
        // Only a one-item reply with this popup's page id is applied; other hq36 results are
        // ignored.
        if (list != null && list.size() == 1) {
            if (list.get(0).pageId != HQ_QUICK_ID){
                return;
            }
            stock36info = list.get(0);
            setHqInfo(list.get(0));
        }
    }

    @Override
    public void show2602Data(OrderFeeBean bean) {
        // The fee is stored before the confirm dialog is built, because that dialog reads
        // orderFeeBean.
        orderFeeBean = bean;
        if (isCommitClicked) {
            isCommitClicked = false;
            showOrderCongfirmDialog();
        }
        priceAmountView.updateTaxData(orderFeeBean, tradeType, mStockInfo.zqdm);
    }

    @Override
    public void show2602error(String nt_err) {
        // A failed fee query still lets a pending commit continue: the confirm dialog opens with a
        // null fee.
        orderFeeBean = null;
        if (isCommitClicked) {
            isCommitClicked = false;
            showOrderCongfirmDialog();
        }
        priceAmountView.updateTaxData(null, tradeType, mStockInfo.zqdm);
    }

    @Override
    public void showTrade2309Sucess() {
        doTradeCommit();
    }

    @Override
    public void showTrade2309Error(String nt_err) {
        showNoTitleDialog(nt_err, null, null);
    }

    @Override
    public void showTradeEntrustInfo(OrderResultBean bean) {
        // Marks the password step as done so the "B" setting skips the clear dialog next time.
        // orderSccess freezes quotes, and the popup closes before the dialog shows the entrust
        // number.
        qlApp.isClearTradePwd = true;
        orderSccess = true;
        tradeCommit = false;
        dismissPopwindow();
        dismiss();
        showNoTitleDialog("委托成功,合约编号：" + bean.enrustNo, null, null);
    }

    @Override
    public void showEntrustError(String nt_err) {
        tradeCommit = false;
        hidddenKeyBoard();
        showNoTitleDialog(nt_err, null, null);
        // A wrong trade password ("委托密码有误") leaves isClearTradePwd unchanged, so the
        // clear-password dialog comes back on the next attempt; any other error sets it.
        if (!nt_err.equals("委托密码有误")){
            qlApp.isClearTradePwd = true;
        }
    }

    /**
     * Any open clear-password dialog is closed and a new one is built; only its OK goes on to
     * doCommitCheck.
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

    /**
     * tradeCommit is raised before the request so a reconnect can report a lost reply. Market 9
     * goes to the HK route, then the US and HS checks of OrderTypeUtil; if none matches, nothing
     * is sent.
     */
    private void doCommitCheck() {
        tradeCommit = true;
        if (marketid == 9) {
            doHKOrderCommit();
        } else if (OrderTypeUtil.isUSMarket(marketid)) {
            doUSOrderCommit();
        } else if (OrderTypeUtil.isHSMarket(marketid)) {
            doHSOrderCommit();
        }
    }

    private void doHKOrderCommit() {
        TradeOrderBean orderBean = new TradeOrderBean();
        orderBean.stockCode = mStockInfo == null ? "" : mStockInfo.zqdm;
        orderBean.entrustAmount = String.valueOf(priceAmountView.getTradeAmount());
        orderBean.entrustPrice = String.valueOf(priceAmountView.getTradePrice());
        orderBean.exchangeNum = marketid;
        // qsdm 213 always sends order type "0"; other brokers use the time-based "2" or "3".
        if (qlApp.qsdm == 213) {
            orderBean.orderType = "0";
        } else {
            if (DateUtil.getCurrentTimeMiss()) {
                orderBean.orderType = "2";
            } else {
                orderBean.orderType = "3";
            }
        }
        orderBean.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
        orderBean.available = String.valueOf(priceAmountView.getTradeTotalAmount(tradeType));
        tradeEntrustPresenter.send_HKOrder_Request(orderBean,tradeType);
    }

    /**
     * The US route sends only code, amount, price and market, with no money type or order type.
     */
    private void doUSOrderCommit() {
        TradeOrderBean orderBean = new TradeOrderBean();
        orderBean.stockCode = mStockInfo == null ? "" : mStockInfo.zqdm;
        orderBean.entrustAmount = String.valueOf(priceAmountView.getTradeAmount());
        orderBean.entrustPrice = String.valueOf(priceAmountView.getTradePrice());
        orderBean.exchangeNum = marketid;
        tradeEntrustPresenter.send_USOrder_Request(orderBean,tradeType);
    }

    private void doHSOrderCommit() {
        TradeOrderBean orderBean = new TradeOrderBean();
        orderBean.stockCode = mStockInfo == null ? "" : mStockInfo.zqdm;
        orderBean.entrustAmount = String.valueOf(priceAmountView.getTradeAmount());
        orderBean.entrustPrice = String.valueOf(priceAmountView.getTradePrice());
        orderBean.exchangeNum = marketid;
        // The stock type is only known from a 0600 quote; after an hq36 fallback it is left unset.
        if (stock60info != null) {
            orderBean.stockType = stock60info.stocktype;
        }
        orderBean.moneyType = String.valueOf(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
        tradeEntrustPresenter.send_HSOrder_Request(orderBean,tradeType);
    }

    private void setHqInfo(TradeStockBean hqbean) {
        // After a successful order no further quote replaces the fields; the same guard is in the
        // StockInfo overload.
        if (orderSccess) {
            return;
        }
        // quotes of exchange 32 with a timeliness below 3 are not shown
        if (hqbean.exchangeNum == 32 && hqbean.timeLiness < 3){
            return;
        }
        // Marks the 0600 quote as the source, so the refresh timer polls 0600 and requestMaxNum
        // takes its unit.
        hqData = 1;
        priceAmountView.setStockInfo(hqbean, tradeType);
        newPrice = hqbean.now;
    }

    private void setHqInfo(StockInfo hqbean) {
        if (orderSccess) {
            return;
        }
        // For market 16 the hq36 quote is applied only when the user is logged in and HqPermUtils
        // reports US permission.
        if (hqbean.market == 16) {
            if (!HqPermUtils.isUserLogin() || !HqPermUtils.isHasUsPerm()) {
                return;
            }
        }
        hqData = 2;
        // The quote price is held as a scaled integer; Int2Decimal turns it into text using
        // priceTimes for both scale and decimals.
        newPrice = NumConverter.Int2Decimal((int) hqbean.now, hqbean.priceTimes, hqbean.priceTimes);
        priceAmountView.setStockInfo(hqbean, tradeType);
    }

    private KeyboardPriceUtil keyboardPriceUtil;
    private KeyboardPriceUtil keyboardAmountUtil;

    /**
     * The keyboard confirm key follows the same gating and qsdm 10024 split as the commit button.
     */
    private KeyboardPriceUtil.OnConfirmClickListener mConfirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {

        @Override
        public void OnConfirmClick() {
            if (isCanClick) {
                if (qlApp.qsdm == 10024) {
                    jiayinOrderPreCheck();
                } else {
                    doTradeCommit();
                }
            }
        }
    };

    private KeyboardPriceUtil.OnAmountClickListener mAmountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void OnAmountClick(String tmpAmount) {
            priceAmountView.doClickAmount(tmpAmount);
        }
    };

    /**
     * Hides whichever custom keyboard is open; called before each commit attempt and on an entrust
     * error.
     */
    public void hidddenKeyBoard() {
        if (keyboardAmountUtil != null && keyboardAmountUtil.isShow()) {
            keyboardAmountUtil.hideKeyboard();
        }
        if (keyboardPriceUtil != null && keyboardPriceUtil.isShow()) {
            keyboardPriceUtil.hideKeyboard();
        }
    }

    private boolean isLongClick;

    /**
     * When the app enables the 24-tick note and the market is 9, a price too far from the latest
     * quote asks for confirmation first. Cancel stops; OK runs orderCheck. All other cases go
     * straight to orderCheck.
     */
    public void doTradeCommit() {
        hidddenKeyBoard();
        if (qlApp.is24PriceNote() && marketid == 9) {
            String newPriceStr = DigitFormatUtil.removeStr(newPrice);
            if (HKMarketPriceUtil.isDifferencePriceFlag(priceAmountView.getTradePriceStr(), newPriceStr)) {
                showNoTitleDialog("你输入的价格超过24个价位(当前价格单位:"+priceAmountView.getTradePriceUnit()+")你确定要继续委托吗?", "取消", new TradeHintDialog.SureClickListener() {

                    @Override
                    public void okClick() {
                        orderCheck();
                    }
                });
            } else {
                orderCheck();
            }
        } else {
            orderCheck();
        }
    }

    /**
     * Gathers every input problem into one message joined by "，": empty or zero price, price not a
     * multiple of the tick, and empty, zero or off-lot amount. qsdm 10024 skips both multiple
     * checks.
     */
    private void orderCheck() {
        StringBuilder builder = new StringBuilder();
        float price = priceAmountView.getTradePrice();
        String priceUnit = priceAmountView.getTradePriceUnit();
        if (priceAmountView.isPriceisEmpty()) {
            builder.append("价格不得为空");
        } else if (price == 0) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("，");
            }
            builder.append("价格不得为0");
        }
        if (qlApp.qsdm != 10024) {
            if (!DigitFormatUtil.ismultipled(priceAmountView.getTradePriceStr(), priceUnit)) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("，");
                }
                builder.append("价格必须为" + priceUnit + "的整数倍");
            }
        }

        long amount = priceAmountView.getTradeAmount();
        int amountUnit = priceAmountView.getTradeAmountUnit();
        if (priceAmountView.isAmountisEmpty()) {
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
        if (qlApp.qsdm != 10024) {
            boolean ismultiAmount = DigitFormatUtil.ismultipled(String.valueOf(amount),
                    String.valueOf(amountUnit));
            // 分市场
            if (tradeType.equals("nt002") && (marketid == 12 || marketid == 128
                    || marketid == 3 || marketid == 4)) {
                // Selling in markets 12, 128, 3 or 4 allows an off-lot amount only when it equals
                // the total from getTradeTotalAmount. With lot 100 and total 250, 250 passes but
                // 150 fails.
                if (amount != priceAmountView.getTradeTotalAmount(tradeType) && !ismultiAmount) {
                    if (!TextUtils.isEmpty(builder.toString())) {
                        builder.append("，");
                    }
                    builder.append("数量必须为" + amountUnit + "的整数倍或者全仓卖出");
                }
            } else {
                if (!ismultiAmount) {
                    if (!TextUtils.isEmpty(builder.toString())) {
                        builder.append("，");
                    }
                    builder.append("数量必须为" + amountUnit + "的整数倍");
                }
            }
        }
        // Errors are shown only when a quote is in use (hqData 1 or 2). Otherwise, or with no
        // errors, the commit flag is set and the fee query goes out; its reply opens the confirm
        // dialog.
        if ((hqData == 1 || hqData == 2) && !TextUtils.isEmpty(builder.toString())) {
            showNoTitleDialog(builder.append("，请重新输入！").toString(), null, null);
        } else {
            isCommitClicked = true;
            send14636Request();
        }
    }

    private Timer refreshTimer;

    /**
     * Replaces any running refresh timer. After 6 seconds it polls every 3 seconds on the timer's
     * own thread, using the source named by hqData; with hqData 0 it does nothing.
     */
    private void refreshHqData() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mStockInfo != null) {
                    if (hqData == 1) {
                        trade0X0600Presenter.request_0600(mStockInfo.zqdm, marketid);
                    } else if (hqData == 2) {
                        sendHq36Request();
                    }
                }
            }
        }, 6000, 3000);
    }

    private Timer moneyTimer;

    /**
     * Replaces any running funds timer and re-requests buying power every 10 seconds after a
     * 10-second delay; it is started only from the buy path.
     */
    private void refreshMoney() {
        if (moneyTimer != null) {
            moneyTimer.cancel();
            moneyTimer.purge();
            moneyTimer = null;
        }
        moneyTimer = new Timer();
        moneyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                trade2502Presenter.request_2502(HkTradeGlobalUtil.getMoneyTypeByMarketId(markets, marketid));
            }
        }, 10000, 10000);
    }

    /**
     * Keeps a single hint dialog open by closing the previous one. Any exception while showing is
     * swallowed. The confirm button text is fixed, and the caller supplies the cancel text and OK
     * listener.
     */
    private void showNoTitleDialog(String content, String cancel, TradeHintDialog.SureClickListener listener) {
        try {
            if (noTitleDialog != null && noTitleDialog.isShowing()) {
                noTitleDialog.cancel();
                noTitleDialog.dismiss();
                noTitleDialog = null;
            }
            noTitleDialog = new TradeHintDialog(mContext, content, cancel, "确定", false,listener);
            noTitleDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Releases EventBus, the keyboards, the presenters, the timers, login progress and
     * PriceAmountView dialogs, but does not hide the window. Callers pair it with dismiss.
     * Resetting hqData stops the timer branches.
     */
    public void dismissPopwindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hqData = 0;
        hidddenKeyBoard();
        unregister();
        cancelTimers();
        closeProgressDialog();
        if (priceAmountView != null){
            priceAmountView.disMissDialogs();
        }
    }

    @Override
    public boolean isCodeEmpty() {
        return false;
    }

    /**
     * Only has an effect once login has created loginManger; it closes both its progress and
     * verify dialogs.
     */
    public void closeProgressDialog() {
        if (loginManger != null) {
            loginManger.closeProgressDialog();
            loginManger.cancleVerifyDialog();
        }
    }

    /**
     * Marks the trade login as in progress and re-logs in with the chosen session's saved
     * credentials. The popup is passed as the save-info listener, so success arrives in
     * saveAccount.
     */
    private void login() {
        qlApp.isHKTradeLogin = false;
        loginManger = TradeLoginManger.getInstance();
        loginManger.setParameters(mContext, getLoginParams(), cfgFileName,
                "", "", 99, "切换中...", this);
        loginManger.login();
    }

    @Override
    public void saveAccount(int needsend) {
        savaInfo();
    }

    /**
     * Reads loginedInfo, so it is valid only after the account chooser has set it.
     */
    private TradeLoginBean getLoginParams() {
        TradeLoginBean mLoginBean = new TradeLoginBean();
        mLoginBean.account = loginedInfo.strUser;
        mLoginBean.loginPwd = loginedInfo.loginPwd;
        mLoginBean.tradePwd = loginedInfo.tradePwd;
        mLoginBean.qsdm = loginedInfo.choosedQsdm;
        mLoginBean.fileVersion = version;
        mLoginBean.sendEvent = 2;
        return mLoginBean;
    }

    /**
     * Moves the chosen account to the front and persists the list, which is why index 0 is treated
     * as active. For example, [A, B, C] with position 2 becomes [C, A, B]. It also switches the
     * app's trade file.
     */
    private void savaInfo() {
        qlApp.isHKTradeLogin = true;
        hasLogined = false;
        qlApp.qsTradeFile = tradeFile;
        LoginedAccountInfo info = accountInfoList.get(position);
        accountInfoList.remove(position);
        accountInfoList.add(0, info);
        qlApp.spUtils.putString("logined_account_info", new Gson().toJson(accountInfoList));
        SaveLoginInfoUtil.savaCurentInfo(qlApp, loginedInfo.strUser, loginedInfo.choosedQsdm);
        LoginSendEventUtil.LoginSendEvent(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event){
        // Disconnect, lock and login-elsewhere events close the popup completely; a timeout only
        // closes the login progress dialogs.
        switch (event.getErrorType()) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                dismissPopwindow();
                dismiss();
                break;
            case HandlerDefine.MSG_HK_TRADE_TIMEOUT:
                closeProgressDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceChangePwdEvent event) {
        // Value 99 is the same value login() passes to setParameters; on it the account switch is
        // saved just as after a normal login.
        if (event.isForceChange == 99) {
            savaInfo();
        }
    }

    /**
     * Also runs when an outside touch closes the popup, so presenters and timers stop. EventBus
     * is unregistered here and registered again by showUp.
     */
    @Override
    public void dismiss() {
        // The window is closed first, then EventBus, presenters and timers are released, so an
        // outside-touch close leaves no requests or timers running.
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregister();
        cancelTimers();
    }

    /**
     * Stops and clears both the quote refresh timer and the funds timer so no task fires after the
     * popup closes; a later setStockInfo creates new ones.
     */
    private void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        if (moneyTimer != null) {
            moneyTimer.cancel();
            moneyTimer.purge();
            moneyTimer = null;
        }
    }
}
