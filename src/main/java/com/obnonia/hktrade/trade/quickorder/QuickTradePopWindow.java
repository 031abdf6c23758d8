/*
 * Single shared quick-trade panel stretched across the screen width, offering quick buy, quick
 * sell, order cancellation and jumps to the full buy or sell screen for the current stock. Taps go
 * through clickQuickTradeType, which acts at once when the app reports a Hong Kong trade login.
 * Otherwise it routes to a login dialog or login screen and remembers the requested action, which
 * a login-success bus event replays. Disconnect, lock, other-login and logout events show a
 * notice, may reset the app's login state and close the buy/sell sub-windows. register must be
 * called before these events can arrive.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.common.event.DialogLoginSucessEvent;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.DialogUtils;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.trade.activity.TradeBuySellActivity;
import com.obnonia.hktrade.trade.activity.TradeQueryActivity;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.login.activity.QuickFullLoginActivity;
import com.obnonia.hktrade.trade.login.activity.TradeLoginDialog;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.hktrade.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 极速交易
 */
public class QuickTradePopWindow extends PopupWindow {

    private View view;
    private LinearLayout llContent;
    private ImageView ivQuickBuy, ivQuickSell, ivQuickCancle, ivClose;
    private TextView tvTurnBuy, tvTurnSell;
    private int popupHeight;
    /**
     * Anchor for the buy/sell sub-windows, set by showUp or setParentView. The buy and sell cases
     * of clickQuickTradeType need one of these calls first.
     */
    private WeakReference<View> mRefView;
    /**
     * Replaced by setDatas, so later intents and dialogs use the most recently supplied context
     * rather than the one given to the constructor.
     */
    private Reference<Context> mRefContext;
    private QuickTradeBuySellPopWindow quickBuyPopwindow,quickSellPopwindow;
    private StockInfo mStockInfo;
    private TradeLoginDialog dialog;
    private QLHKMobileApp qlApp;
    public static final int QUICK_BUY = 1;
    public static final int QUICK_SELL = 2;
    private static final int QUICK_CANCLE = 3;
    private static final int QUICK_TURN_BUY = 4;
    private static final int QUICK_TURN_SELL = 5;
    /**
     * quickType, quickPrice and isLongClickQuick hold the last requested action so the
     * login-success handler can repeat it.
     */
    private int quickType;
    public DialogUtils dialogUtils;
    /**
     * Set when the full login screen is opened for a cancel or turn action. Cleared on login
     * success or when a login dialog is used. While set, the disconnect notice is suppressed.
     */
    private boolean isQuickLogin;
    private String quickPrice;
    private boolean isLongClickQuick;

    /**
     * Reuses the one instance and dismisses it if it is showing. A context passed on later calls
     * is ignored here and only takes effect through setDatas.
     */
    private static QuickTradePopWindow mWindow;
    public static QuickTradePopWindow getInstance(Context context) {
        if (mWindow != null) {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return mWindow;
        }

        mWindow = new QuickTradePopWindow(context);
        return mWindow;
    }

    private QuickTradePopWindow(Context mContext) {
        this.mRefContext = new WeakReference<Context>(mContext);
        qlApp = QLHKMobileApp.getInstance();
        initConfig();
        initViews();

    }


    /**
     * Also repaints the content background from the current skin, so a skin change made since
     * construction appears on the next show.
     */
    public void setDatas(StockInfo mStockInfo, Context mContext) {
        this.mStockInfo = mStockInfo;
        this.mRefContext = new WeakReference<Context>(mContext);
        llContent.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_main_bg));
    }

    /**
     * The isRegistered guard makes repeated calls harmless, since registering the same subscriber
     * twice makes EventBus throw.
     */
    public void register(){
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRigister(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressWarnings("deprecation")
    private void initConfig() {
        // showUp reuses popupHeight to position the panel, so it must match the height set on the
        // window here.
        popupHeight = (int) mRefContext.get().getResources().getDimension(R.dimen.quick_new_order_popup_height);
        view = ((LayoutInflater) mRefContext.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ql_newtrade_quick_order, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(SkinManager.getInstance().getColor(R.color.color_main_bg)));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    private void initViews() {
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        ivQuickBuy = (ImageView) view.findViewById(R.id.iv_quick_buy);
        ivQuickSell = (ImageView) view.findViewById(R.id.iv_quick_sell);
        ivQuickCancle = (ImageView) view.findViewById(R.id.iv_quick_cancle);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvTurnBuy = (TextView) view.findViewById(R.id.tv_turn_trade);
        tvTurnSell = (TextView) view.findViewById(R.id.tv_turn_sell);

        // A specific qsdm value switches to alternate text colours and button images. All other
        // values keep the layout's defaults.
        if (qlApp.qsdm == 10024) {
            tvTurnBuy.setTextColor(SkinManager.getInstance().getColor(R.color.color_jiayin_clickable));
            tvTurnSell.setTextColor(SkinManager.getInstance().getColor(R.color.color_jiayin_sell));
            ivQuickBuy.setImageResource(R.mipmap.jiayin_buy);
            ivQuickSell.setImageResource(R.mipmap.jiayin_sell);
            ivQuickCancle.setImageResource(R.mipmap.jiayin_cancle);
        }

        ivQuickBuy.setOnClickListener(myClickListener);
        ivQuickSell.setOnClickListener(myClickListener);
        ivQuickCancle.setOnClickListener(myClickListener);
        ivClose.setOnClickListener(myClickListener);
        tvTurnBuy.setOnClickListener(myClickListener);
        tvTurnSell.setOnClickListener(myClickListener);

    }

    private View.OnClickListener myClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Buy, sell and both turn actions first check FirstLoginUtil.isOriginLogin. When it
            // holds, the user is sent to change the login password and the panel stays open.
            // Cancel skips this check.
            int id = v.getId();
            if (id == R.id.iv_close) {
                dismissChoosePop();

            } else if (id == R.id.iv_quick_buy) {
                if (FirstLoginUtil.isOriginLogin()) {
                    FirstLoginUtil.JumpToChangeLoginPwd(mRefContext.get());
                    return;
                }
                clickQuickTradeType(QUICK_BUY,"",false);
                dismissChoosePop();

            } else if (id == R.id.iv_quick_sell) {
                if (FirstLoginUtil.isOriginLogin()) {
                    FirstLoginUtil.JumpToChangeLoginPwd(mRefContext.get());
                    return;
                }
                clickQuickTradeType(QUICK_SELL,"",false);
                dismissChoosePop();

            } else if (id == R.id.iv_quick_cancle) {
                clickQuickTradeType(QUICK_CANCLE,"",false);
                dismissChoosePop();

            } else if (id == R.id.tv_turn_trade) {
                if (FirstLoginUtil.isOriginLogin()) {
                    FirstLoginUtil.JumpToChangeLoginPwd(mRefContext.get());
                    return;
                }
                clickQuickTradeType(QUICK_TURN_BUY,"",false);
                dismissChoosePop();

            } else if (id == R.id.tv_turn_sell) {
                if (FirstLoginUtil.isOriginLogin()) {
                    FirstLoginUtil.JumpToChangeLoginPwd(mRefContext.get());
                    return;
                }
                clickQuickTradeType(QUICK_TURN_SELL,"",false);
                dismissChoosePop();

            }
        }
    };

    /**
     * The request is stored before the switch so the DialogLoginSucessEvent handler can replay it
     * after a login. Type values outside the five codes match no case and do nothing.
     */
    public void clickQuickTradeType(int quickType,String quickPrice,boolean isLongClickQuick) {
        this.isLongClickQuick=isLongClickQuick;
        this.quickType = quickType;
        this.quickPrice=quickPrice;
        switch (quickType) {
        case QUICK_BUY:
            if (qlApp.isHKTradeLogin) {
                // A new sub-window is created on each call and replaces the previous reference, so
                // dismissPopwindow closes only the latest buy window.
                quickBuyPopwindow = new QuickTradeBuySellPopWindow(mRefContext.get(), "nt001");
                quickBuyPopwindow.showUp(mRefView.get());
                quickBuyPopwindow.setStockInfo(mStockInfo,this.quickPrice,this.isLongClickQuick);
            } else {
                turnToLoginPage(quickType);
            }

            break;
        case QUICK_SELL:
            if (qlApp.isHKTradeLogin) {
                quickSellPopwindow = new QuickTradeBuySellPopWindow(mRefContext.get(), "nt002");
                quickSellPopwindow.showUp(mRefView.get());
                quickSellPopwindow.setStockInfo(mStockInfo,this.quickPrice,this.isLongClickQuick);
            } else {
                turnToLoginPage(quickType);
            }

            break;
        case QUICK_CANCLE:
            if (qlApp.isHKTradeLogin) {
                // Opens the order query screen, passing a query id and list title as extras.
                Intent intent = new Intent(mRefContext.get(), TradeQueryActivity.class);
                intent.putExtra("queryid", "nt005");
                intent.putExtra("listname", "可撤/可改订单");
                mRefContext.get().startActivity(intent);
            } else {
                turnToLoginPage(quickType);
            }
            break;
        case QUICK_TURN_BUY:
            if (qlApp.isHKTradeLogin) {
                switchToFullTradeActivity(1);
            } else {
                turnToLoginPage(quickType);
            }
            break;
        case QUICK_TURN_SELL:
            if (qlApp.isHKTradeLogin) {
                switchToFullTradeActivity(2);
            } else {
                turnToLoginPage(quickType);
            }
            break;
        }
    }

    /**
     * Called with bsType 1 for turn-buy and 2 for turn-sell. The exchange number comes from the
     * stock through TradeHqMarketUtil, so setDatas must have supplied a stock.
     */
    private void switchToFullTradeActivity(int bsType) {
        Intent intent = new Intent(mRefContext.get(), TradeBuySellActivity.class);
        TradeOrderBean bean = new TradeOrderBean();
        bean.stockCode = mStockInfo.zqdm;
        bean.stockName = mStockInfo.zqmc;
        bean.exchangeNum = TradeHqMarketUtil.getTradeHqMarketByHqNo(mStockInfo);
        bean.bsType = bsType;
        intent.putExtra("wherefrom", 2);
        intent.putExtra("tradeOrder", bean);
        mRefContext.get().startActivity(intent);
    }


    /**
     * Any login dialog already showing is closed first, so at most one is open.
     */
    private void turnToLoginPage(int mType) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }

        // Quick buy and quick sell log in through a dialog. Cancel and both turn actions open the
        // full login screen instead and set isQuickLogin.
        if (mType != QUICK_TURN_BUY && mType != QUICK_TURN_SELL && mType != QUICK_CANCLE) {
            isQuickLogin = false;
            Gson gson = new Gson();
            String jsonStr = qlApp.spUtils.getString("logined_account_info");
            // Saved accounts are read as a JSON list. A non-empty list fills the dialog with those
            // accounts. An empty or absent list opens a dialog with no accounts and the flag true,
            // except when qsdm is 0, where nothing is shown.
            List<LoginedAccountInfo> loginFromLocal = gson.fromJson(jsonStr, new TypeToken<List<LoginedAccountInfo>>() {}.getType());
            if (loginFromLocal != null && loginFromLocal.size() > 0) {
                dialog = new TradeLoginDialog(mRefContext.get());
                dialog.setLoginedAccount(loginFromLocal, false);
                // The context must be an Activity for this cast. The dialog is shown only if that
                // activity is not finishing; otherwise the panel is closed instead.
                if(!((Activity) mRefContext.get()).isFinishing()){
                    dialog.show();
                }else {
                    dismissChoosePop();
                }

            } else {
                if (qlApp.qsdm == 0) {
                    return;
                }
                dialog = new TradeLoginDialog(mRefContext.get());
                dialog.setLoginedAccount(null, true);
                if(!((Activity) mRefContext.get()).isFinishing()){
                    dialog.show();
                }else {
                    dismissChoosePop();
                }

            }
        } else {
            isQuickLogin = true;
            Intent intent = new Intent(mRefContext.get(), QuickFullLoginActivity.class);
            intent.putExtra("needsend", 2);
            mRefContext.get().startActivity(intent);
        }
    }

    public void setParentView(View view) {
        mRefView = new WeakReference<>(view);
    }

    /**
     * Works as a toggle: a call while showing only dismisses, though the new anchor is still
     * stored. y = anchor's screen top + anchor height - popupHeight, which lines the panel's
     * bottom up with the anchor's bottom. For example, top 1500, height 200 and popupHeight 400
     * give y 1300.
     */
    public void showUp(View v) {
        mRefView = new WeakReference<>(v);
        if (this.isShowing()) {
            this.dismiss();
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int y = v.getHeight();
            this.showAtLocation(v, Gravity.TOP, 0, location[1] + y - popupHeight);
        }
    }

    /**
     * Each sub-window first runs its own dismissPopwindow, then is dismissed if it is still
     * showing. The panel itself stays open.
     */
    public void dismissPopwindow() {
        if (quickBuyPopwindow != null) {
            quickBuyPopwindow.dismissPopwindow();
            if (quickBuyPopwindow.isShowing()) {
                quickBuyPopwindow.dismiss();
            }
        }
        if (quickSellPopwindow != null) {
            quickSellPopwindow.dismissPopwindow();
            if (quickSellPopwindow.isShowing()) {
                quickSellPopwindow.dismiss();
            }
        }
    }

    /**
     * Dismisses the shared static instance, which is this object when it was obtained through
     * getInstance.
     */
    public void dismissChoosePop() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        EventBus.getDefault().removeStickyEvent(OutOffLoginEvent.class);
        if (event.isNotLogin == 0) {
            qlApp.logout = true;
            qlApp.isQuickTradeDialogShowed=true;
            DialogShow(mRefContext.get(), "提示", mRefContext.get().getString(R.string.out_login_time));
        }
        loginout();
        dismissPopwindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogLoginSucessEvent event) {
        dismissPopwindow();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        isQuickLogin = false;
        if(FirstLoginUtil.isOriginLogin()){
            FirstLoginUtil.JumpToChangeLoginPwd(mRefContext.get());
            if (quickType==QUICK_CANCLE){
                clickQuickTradeType(quickType,quickPrice,isLongClickQuick);
            }
        }else {
            clickQuickTradeType(quickType,quickPrice,isLongClickQuick);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {
        // Disconnect and other-login both reset the login state. A lock only shows its notice and
        // closes the sub-windows, leaving login state unchanged. Error types outside these three
        // are ignored.
        switch (event.getErrorType()) {

        case HandlerDefine.MSG_HK_TRADE_DISCONNECT:// 连接断开

            qlApp.isQuickTradeDialogShowed=true;
            if (!isQuickLogin) {
                DialogShow(mRefContext.get(), "提示", mRefContext.get().getString(R.string.trade_disconnect_msg));
            }

            loginout();
            dismissPopwindow();
            break;
        case HandlerDefine.MSG_HK_TRADE_LOCK:// 操作多次错误,帐号锁定.
            qlApp.isQuickTradeDialogShowed=true;
            DialogShow(mRefContext.get(), "提示", mRefContext.get().getString(R.string.trade_lock_msg));
            dismissPopwindow();
            break;
        case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:// 其他地方登录
            qlApp.isQuickTradeDialogShowed=true;
            DialogShow(mRefContext.get(), "提示", mRefContext.get().getString(R.string.trade_other_login));
            loginout();
            dismissPopwindow();
            break;
        }
    }

    /**
     * 对话框弹出（默认Cancel）
     */
    public void DialogShow(Context mContext, String title, String msg) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        boolean cancelable = true;

        DialogShow(mContext, title, msg, cancelable);

    }

    /**
     * A visible earlier dialog is closed and replaced, so at most one notice shows at a time. Both
     * buttons only dismiss it. Any exception while building or showing the dialog is caught and
     * ignored.
     */
    public void DialogShow(Context mContext, String title, String msg, boolean cancelable) {
        try {
            if (dialogUtils != null && dialogUtils.isShowing()) {
                dialogUtils.cancel();
                dialogUtils.dismiss();
                dialogUtils = null;
            }
            dialogUtils = new DialogUtils(mContext, title, msg, null, cancelable);
            dialogUtils.show();
            dialogUtils.setonClick(new IClickCallBack() {

                @Override
                public void onClickOk() {
                    dialogUtils.dismiss();
                }

                @Override
                public void onClickCancel() {
                    dialogUtils.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Clears the app-wide login flag, login index and logged-in list and closes the trade
     * connection. After this, every trade action goes through turnToLoginPage again.
     */
    private void loginout() {
        qlApp.isHKTradeLogin = false;
        qlApp.newsAccountInfo.mBasicInfo.LoginIndex = "";
        qlApp.loginedInfos.clear();
        qlApp.mTradeHkNet.closeConnect();
    }

}
