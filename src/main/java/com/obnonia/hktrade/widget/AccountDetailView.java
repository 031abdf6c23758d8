/*
 * Compound view that shows the current broker name, icon and a masked account number, and lets the
 * user switch among saved accounts. It loads the saved account list from JSON stored under
 * logined_account_info and reads broker fields from the trade config file; tapping the view opens
 * an AccountChoiceDialog. Picking an account that is already in the app's logged-in list triggers
 * a re-login through TradeLoginManger, and its saveAccount callback moves that account to the
 * front, saves the list and posts a switch event. Picking any other account, or adding one, opens
 * the login screen. While attached, the view listens on EventBus for disconnect-type events and
 * closes the login dialogs when they arrive.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.common.event.AddAccountEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.JsonParseUtil;
import com.obnonia.hktrade.common.utils.LoginSendEventUtil;
import com.obnonia.hktrade.common.utils.SaveLoginInfoUtil;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.bean.LoginedInfo;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.login.activity.HKTradeLoginActivity;
import com.obnonia.hktrade.trade.login.manager.TradeLoginManger;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountDetailView extends RelativeLayout implements View.OnClickListener,
        TradeLoginManger.SavaInfoListener {

    private Context mContext;
    private ImageView qsIcon;
    private TextView tvQsName, tvAccount;
    private String telPhone, version, qsName, cfgFileName, tradeFile;
    private QLHKMobileApp mQlApp;
    private List<LoginedAccountInfo> accountInfoList;
    private AccountChoiceDialog dialog;
    private RelativeLayout rlMain;
    /**
     * Index of the chosen row in accountInfoList; savaInfo() moves that entry to the front.
     */
    private int position;
    /**
     * Set by onClickItem when a matching logged-in session is found; loginedInfo then supplies the
     * credentials that getLoginParams() uses.
     */
    private boolean hasLogined = false;
    private LoginedInfo loginedInfo = null;

    /**
     * Passed to the login manager and checked in saveInfo(), so that only switch logins save the
     * new account order.
     */
    private static final int ISFORCECHANGE = 55;   //切换账号登录的请求码
    private TradeLoginManger loginManger;  //登录管理类
    private VerifyTypeChooseDialog typeChooseDialog;   //验证方式选择类
    private VerificationDialog verifyDialog;   //验证框
    /**
     * Notified at the start of every account switch and every add action.
     */
    private TimerCancleListener listener;

    public AccountDetailView(Context context) {
        this(context, null);
    }

    public AccountDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Registers on EventBus already at construction, not only on attach, then inflates into this
     * view and loads the account info.
     */
    private void initView(Context context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = context;
        mQlApp = QLHKMobileApp.getInstance();
        LayoutInflater.from(context).inflate(R.layout.account_detail_view, this, true);
        rlMain = (RelativeLayout) findViewById(R.id.rl_main);
        qsIcon = (ImageView) findViewById(R.id.icon);
        tvQsName = (TextView) findViewById(R.id.tv_qs);
        tvAccount = (TextView) findViewById(R.id.tv_account);

        rlMain.setOnClickListener(this);
        initAccountInfo(context);
    }

    /**
     * Malformed JSON is logged, and a missing stored value yields null from Gson; both cases fall
     * back to an empty list, so later code never sees null.
     */
    public void initAccountInfo(Context context) {
        try {
            String loginedInfo = mQlApp.spUtils.getString("logined_account_info");
            Gson gson = new Gson();
            accountInfoList = gson.fromJson(loginedInfo, new TypeToken<List<LoginedAccountInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (accountInfoList == null) {
            accountInfoList = new ArrayList<>();
        }
        // The broker name, service phone, icon and config version come from the file named by
        // mQlApp.qsTradeFile; version falls back to a fixed default when it is absent.
        JsonParseUtil jsonParseUtil = new JsonParseUtil(context, mQlApp.qsTradeFile);
        qsName = jsonParseUtil.ReadString("stockjobber_info", "name", "");
        telPhone = jsonParseUtil.ReadString("stockjobber_info", "showservice_tel", "");
        version = jsonParseUtil.ReadString("stockjobber_nomal", "ver", "20150215.01");

        tvQsName.setText(qsName);
        String qsIconName = jsonParseUtil.ReadString("stockjobber_info", "icon", "");
        if (!TextUtils.isEmpty(qsIconName)) {
            qsIcon.setImageResource(ImageUtils.getMipmapImageResource(context, qsIconName));
        }
        // With a child account the number comes from the app's basic info; otherwise it comes from
        // the first saved account, or is an empty string when none are saved.
        String account = mQlApp.hasChildAccount ==true ? mQlApp.newsAccountInfo.mBasicInfo.ZJZH :getUserAccount();
        // Values longer than four characters show only the last four, so 12345678 becomes
        // (**5678); shorter values, including an empty one, are shown in full inside parentheses.
        if (account.length() > 4) {
            String numberStr = account.substring(account.length() - 4, account.length());
            tvAccount.setText("(**" + numberStr + ")");
        } else {
            tvAccount.setText("(" + account + ")");
        }
    }

    /**
     * The first saved entry is treated as the current account, because savaInfo() always moves the
     * chosen entry to index 0.
     */
    private String getUserAccount() {
        if (accountInfoList == null || accountInfoList.size() == 0) {
            return "";
        }
        return accountInfoList.get(0).account;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no accounts are saved; any earlier dialog is dismissed first so that
        // only one is open.
        if (accountInfoList == null || accountInfoList.size() < 1) {
            return;
        }
        dismissDialog();
        dialog = new AccountChoiceDialog(mContext, false);
        // The first account is passed as the current one, so its row gets the check mark and, in
        // AccountChoiceDialog, tapping it only closes the dialog.
        dialog.builder().setAccountItems(accountInfoList, accountInfoList.get(0).account);
        dialog.setOnLoginedClickListener(new AccountChoiceDialog.OnLoginedClickListener() {
            @Override
            public void onClickItem(int i, LoginedAccountInfo info) {
                position = i;
                hasLogined = false;
                if (listener != null) {
                    listener.homeSwithAccount();
                }
                // An account counts as logged in only when both the user string and qsdm match an
                // entry in mQlApp.loginedInfos; the first match wins.
                for (LoginedInfo loginedItem : mQlApp.loginedInfos) {
                    if (loginedItem.strUser.equals(info.account)
                            && loginedItem.choosedQsdm == info.qsdm) {
                        tradeFile = info.tradeSerName;
                        cfgFileName = info.cfgFileName;
                        hasLogined = true;
                        loginedInfo = loginedItem;
                        break;
                    }
                }
                if (hasLogined) {   //已经登录了直接就切换过去
                    login();
                } else {    //未定登录的，就跳到登录界面
                    // Otherwise the login screen opens preloaded with this account and its config
                    // and trade file names.
                    Intent intent = new Intent(mContext, HKTradeLoginActivity.class);
                    intent.putExtra("title_type", 2);
                    intent.putExtra("needsend", 1);
                    intent.putExtra("user_account", info.account);
                    intent.putExtra("cfgfile", info.cfgFileName);
                    intent.putExtra("tradefile", info.tradeSerName);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onClickAddView() {
                if (listener != null) {
                    listener.homeSwithAccount();
                }
                // A qsdm of 0 hands the add action off through AddAccountEvent; any other value
                // opens the login screen with a trade file name built from it, so 10024 gives
                // trade_server10024.json.
                if (mQlApp.qsdm == 0) {    //通知添加账号
                    EventBus.getDefault().post(new AddAccountEvent(1));
                } else {
                    Intent intent = new Intent(mContext, HKTradeLoginActivity.class);
                    intent.putExtra("title_type", 1);
                    intent.putExtra("cfgfile", "");
                    intent.putExtra("needsend", 1);
                    intent.putExtra("tradefile", "trade_server" + mQlApp.qsdm + ".json");
                    mContext.startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Clears isHKTradeLogin before a forced re-login with stored credentials, and passes this view
     * as the SavaInfoListener so the manager can call saveAccount().
     */
    private void login() {
        mQlApp.isHKTradeLogin = false;
        loginManger = TradeLoginManger.getInstance();
        loginManger.setParameters(mContext, getLoginParams(), cfgFileName, "", "", ISFORCECHANGE, "切换中...", this);
        loginManger.login();
    }

    /**
     * Requires loginedInfo to have been set by onClickItem. sendEvent is fixed at 1, and
     * fileVersion is the config version read in initAccountInfo.
     */
    private TradeLoginBean getLoginParams() {
        TradeLoginBean loginBean = new TradeLoginBean();
        loginBean.account = loginedInfo.strUser;
        loginBean.loginPwd = loginedInfo.loginPwd;
        loginBean.tradePwd = loginedInfo.tradePwd;
        loginBean.qsdm = loginedInfo.choosedQsdm;
        loginBean.fileVersion = version;
        loginBean.sendEvent = 1;
        return loginBean;
    }

    /**
     * Unlike saveInfo(), this ignores requestCode and always saves the switch.
     */
    @Override
    public void saveAccount(int requestCode) {
        savaInfo();  //此处需要保存
    }

    /**
     * Marks trade login as active and points qsTradeFile at the chosen account's trade file. It
     * then moves the chosen entry to index 0 and saves the whole list as JSON, so picking position
     * 2 of [A,B,C] stores [C,A,B]. It depends on position and loginedInfo from the last
     * onClickItem.
     */
    private void savaInfo() {
        mQlApp.isHKTradeLogin = true;
        mQlApp.qsTradeFile = tradeFile;
        hasLogined = false;
        LoginedAccountInfo item = accountInfoList.get(position);
        accountInfoList.remove(position);
        accountInfoList.add(0, item);
        mQlApp.spUtils.putString("logined_account_info", new Gson().toJson(accountInfoList));
        SaveLoginInfoUtil.savaCurentInfo(mQlApp, loginedInfo.strUser, loginedInfo.choosedQsdm);
        //通知切换账号
        LoginSendEventUtil.LoginSendEvent(1);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
    }

    /**
     * Runs on the main thread. For the four listed error types it closes the login manager's
     * progress and verification dialogs; all other error types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {
        switch (event.getErrorType()) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_TIMEOUT:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                if (loginManger != null) {
                    loginManger.closeProgressDialog();
                    loginManger.cancleVerifyDialog();
                }
                break;
        }
    }

    public void setTimerCancleListener(TimerCancleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters on detach so that EventBus keeps no reference to a detached view;
     * onAttachedToWindow registers it again if the view is reattached.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 取消对话框的弹出
     */
    public void cancleVerifyDialog() {
        // The progress inside verifyDialog is closed whenever the dialog exists, but the reference
        // is cleared only if the dialog was showing.
        if (verifyDialog != null) {
            verifyDialog.closeProgressDialog();
            if (verifyDialog.isShowing()) {
                verifyDialog.cancel();
                verifyDialog.dismiss();
                verifyDialog = null;
            }
        }
        if (typeChooseDialog != null && typeChooseDialog.isShowing()) {
            typeChooseDialog.cancel();
            typeChooseDialog.dismiss();
            typeChooseDialog = null;
        }
    }

    /**
     * 请求码为切换登录时保存账号信息
     */
    public void saveInfo(int requestCode) {
        // Any other request code is ignored.
        if (requestCode == ISFORCECHANGE) {
            savaInfo();
        }
    }

    /**
     * Host hook called at the start of both the switch flow and the add flow.
     */
    public interface TimerCancleListener {
        void homeSwithAccount();
    }
}
