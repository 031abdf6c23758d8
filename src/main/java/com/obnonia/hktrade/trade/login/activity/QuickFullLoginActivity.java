/*
 * Runs a trade-account login screen that restores previously used accounts from preferences, loads
 * the broker configuration and gates the login button on the form state. Saved accounts are stored
 * as a JSON list under "logined_account_info", and the list's first entry fills the form on open.
 * Decoding a config file through QsParPresenter calls back into initConfigFinished, which sets the
 * broker header, the site row, the risk-agreement rule and whether a trade password is needed. The
 * three text watchers and the agreement checkbox share completeness flags, and the button is
 * enabled only when every required field is filled and mIsChecked is true. A login checks the
 * network, requests the phone-state permission, then hands a TradeLoginBean to the
 * TradeLoginManger singleton; success arrives through saveAccount or a matching
 * ForceChangePwdEvent, which persists the account and closes the screen.
 */
package com.obnonia.hktrade.trade.login.activity;

import android.Manifest;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.DialogLoginSucessEvent;
import com.obnonia.hktrade.common.event.ForceChangePwdEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.ForgetPwdForJiaYinUtil;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.LoginSendEventUtil;
import com.obnonia.hktrade.common.utils.NetUtils;
import com.obnonia.hktrade.common.utils.SaveLoginInfoUtil;
import com.obnonia.hktrade.common.utils.SiteChooseUtil;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.bean.QsInfo;
import com.obnonia.hktrade.trade.bean.SiteInfo;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.login.manager.TradeLoginManger;
import com.obnonia.hktrade.trade.login.manager.TradeReLoginManager;
import com.obnonia.hktrade.trade.presenter.QsParPresenter;
import com.obnonia.hktrade.trade.view.IQsParView;
import com.obnonia.hktrade.widget.AccountSwithDialog;
import com.obnonia.hktrade.widget.RiskInfoDialog;
import com.obnonia.hktrade.widget.SitePopWindow;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickFullLoginActivity extends TradeBaseActivity implements IQsParView, TradeLoginManger.SavaInfoListener {

    /**
     * Passed to the login manager with each request and compared against
     * ForceChangePwdEvent.isForceChange, so only events carrying this same code finish this
     * screen's login.
     */
    private static final int ISFORCECHANGE = 44;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_user)
    ImageView ivUser;
    @BindView(R2.id.iv_search)
    ImageView mIvSearch;
    @BindView(R2.id.iv_qs_icon)
    ImageView qsIcon;
    @BindView(R2.id.tv_qs)
    TextView tvQs;
    @BindView(R2.id.tv_site)
    TextView tvSite;

    @BindView(R2.id.et_user)
    EditText mEtUser;
    @BindView(R2.id.et_login_pwd)
    EditText mEtPwd;
    @BindView(R2.id.et_trade_pwd)
    EditText mEtTradePwd;
    @BindView(R2.id.rl_trade_pwd)
    RelativeLayout rlTradePwd;

    @BindView(R2.id.checkBox)
    CheckBox mCheckBox;
    @BindView(R2.id.btn_login_trade)
    Button btnLogin;
    @BindView(R2.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R2.id.ll_check)
    LinearLayout llCheck;
    @BindView(R2.id.rl_agreement)
    RelativeLayout rlCheck;
    @BindView(R2.id.rl_site_select)
    RelativeLayout rlSiteSelect;

    /**
     * True when the risk terms count as accepted: set by the checkbox, or forced true when the
     * config's risk grade needs no checkbox.
     */
    private boolean mIsChecked;
    /**
     * Each flag records whether its field was non-empty after its last edit; the watchers and the
     * checkbox read the other flags to decide whether the button may be enabled.
     */
    private boolean etUserComplete;
    private boolean etLoginPwdComplete;
    private boolean etTradePwdComplete;
    /**
     * Mirrors the button's clickable state; onClick also checks it, so a click that slips through
     * while the button is disabled is ignored.
     */
    private boolean loginBtnClickable;

    private RiskInfoDialog riskInfoDialog;

    private String loginedAccountInfo;
    /**
     * Parsed from the JSON in loginedAccountInfo, most recently used account first; it may be null
     * if nothing is saved or parsing failed.
     */
    private List<LoginedAccountInfo> loginedList;
    private AccountSwithDialog swithDialog;

    private Gson gson;

    private int needSend;   //是否需要登录成功后发送数据

    private QsParPresenter mQsParPresenter;
    private String tradeFileName;   //交易服务器配置文件名
    /**
     * Config file of the chosen saved account, passed to the login manager and persisted on
     * success; it is not set when no account is saved.
     */
    private String cfgFileName;
    /**
     * Icon name from the decoded config, kept so it can be saved with the account after login.
     */
    private String iconName;

    private QsInfo qsInfo;
    private String mStrUser;
    private String mStrLoginPwd;
    private String mStrTradePwd;
    private String mStrQsName;
    private String riskText;
    private String telPhone;
    private String showTelPhone;
    private List<SiteInfo> siteInfos;

    /**
     * Kept so disconnect and destroy handling can close the manager's verify and progress dialogs.
     */
    private TradeLoginManger loginManger;

    //点击账户选择事件
    private AccountSwithDialog.ClickItemListener clickListener = new AccountSwithDialog.ClickItemListener() {
        @Override
        public void onSwithchAccount(int position) {
            if (position >= 0 && position < loginedList.size()) {
                LoginedAccountInfo swithInfo = loginedList.get(position);
                cfgFileName = swithInfo.cfgFileName;
                tradeFileName = swithInfo.tradeSerName;
                // Re-decoding the account's trade server file reloads the broker header, site and
                // risk settings through initConfigFinished.
                mQsParPresenter.decodeConfig(mContext, swithInfo.tradeSerName);
                mEtUser.setText(swithInfo.account);
                // Both passwords are cleared so credentials typed for the previous account are
                // never sent for the new one.
                mEtPwd.setText("");
                mEtTradePwd.setText("");
                loginedList.remove(position);
                loginedList.add(0, swithInfo);
                qlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
            }
        }

        @Override
        public void onNodatas(boolean isHasData) {
            qlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
            if (!isHasData) {
                ivUser.setVisibility(View.INVISIBLE);
                mEtUser.setText("");
                mEtUser.setFocusable(true);
                mEtUser.setFocusableInTouchMode(true);
                mEtUser.requestFocus();
                mEtPwd.setText("");
                mEtTradePwd.setText("");
                tradeFileName = "trade_server" + qlApp.qsdm + ".json";
                mQsParPresenter.decodeConfig(mContext, tradeFileName);
            }

        }

        @Override
        public void onDelete(int position) {
            if (position >= 0 && position < loginedList.size()) {
                loginedList.remove(position);
                // 删除最后一个账户后没有可切换的账户
                if (loginedList.isEmpty()) {
                    qlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
                    return;
                }
                LoginedAccountInfo swithInfo = loginedList.get(0);
                cfgFileName = swithInfo.cfgFileName;
                tradeFileName = swithInfo.tradeSerName;
                mQsParPresenter.decodeConfig(mContext, swithInfo.tradeSerName);
                mEtUser.setText(swithInfo.account);
                mEtPwd.setText("");
                mEtTradePwd.setText("");
                qlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
            }
        }

        @Override
        public void onAddAccount() {
        }
    };

    @Override
    protected void onResume() {
        // Reloads saved accounts on every resume so the list reflects changes stored while the
        // screen was away.
        super.onResume();
        initSavedAccount();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_trade_login;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the risk and account dialogs so none are left attached to a paused window.
        disMissDialogs();
    }

    @Override
    protected void initData() {
        // Registration is guarded so that calling initData again does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must be created before getIntentData, which parses saved accounts with this instance.
        gson = new Gson();

        getIntentData();
        //重连管理类
        TradeReLoginManager.getInstance().register();
        TradeReLoginManager.getInstance().setContext(mContext);
        mQsParPresenter = new QsParPresenter(this);

        // The button starts disabled; only the text watchers and the checkbox can enable it.
        setBtnNoUse();

        // tradeFileName is empty only when no saved account exists and qlApp.qsdm is 0; then no
        // config is decoded and a parse error is shown.
        if (!TextUtils.isEmpty(tradeFileName))
            mQsParPresenter.decodeConfig(this, tradeFileName);
        else showShortText(getString(R.string.parse_error));

        // For qlApp.qsdm 10024 the check row and the forget-password link are shown; their click
        // handling is the same for every broker.
        if (qlApp.qsdm == 10024){
            llCheck.setVisibility(View.VISIBLE);
            tvForgetPwd.setVisibility(View.VISIBLE);
        }

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking re-runs the completeness test, requiring the trade password only when
                // its row is visible; unchecking disables the button only if it is currently
                // enabled.
                if (isChecked) {
                    mIsChecked = true;
                    if (rlTradePwd.getVisibility() == View.VISIBLE) {
                        if (etUserComplete && etLoginPwdComplete && etTradePwdComplete) {
                            setBtnCanUse();
                        }
                    } else {
                        if (etUserComplete && etLoginPwdComplete) {
                            setBtnCanUse();
                        }
                    }
                } else {
                    mIsChecked = false;
                    if (loginBtnClickable) {
                        setBtnNoUse();
                    }
                }
            }
        });
    }

    @Override
    public void initConfigFinished(QsInfo qsInfo) {
        if (qsInfo != null) {
            this.qsInfo = qsInfo;
            qsIcon.setImageResource(ImageUtils.getMipmapImageResource(this, qsInfo.icon));
            iconName = qsInfo.icon;
            mStrQsName = qsInfo.name;
            tvQs.setText(mStrQsName);

            //修改券商，站点也会变
            rlSiteSelect.setVisibility(qsInfo.siteselect_support ? View.VISIBLE : View.GONE);
            if (qsInfo.siteselect_support) {
                // The site list is refreshed only when site selection is supported; otherwise
                // siteInfos keeps its earlier value while the row is hidden.
                siteInfos = SiteChooseUtil.getSiteInfo(tvSite, qsInfo);
            }

            riskText = qsInfo.risktext;
            telPhone = qsInfo.service_tel;
            showTelPhone = qsInfo.showservice_tel;
            // Any grade other than the two named values falls to the last branch, which shows an
            // unchecked checkbox and requires the user to agree before logging in.
            if (qsInfo.riskgrade.equals("强")) {       //强制风险提示
                rlCheck.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(true);
                mIsChecked = true;
            } else if (qsInfo.riskgrade.equals("无")) {  //无风险提示
                rlCheck.setVisibility(View.GONE);
                mIsChecked = true;
            } else {    //弱风险提示
                rlCheck.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(false);
                mIsChecked = false;
            }

            // The trade password row is shown only when the "setting_clear" preference equals "C"
            // and the broker enables trade passwords; its visibility decides whether the watchers
            // require that field.
            if (TextUtils.equals(qlApp.spUtils.getString("setting_clear"), "C")
                    && qsInfo.tradepasswordEnable) {
                rlTradePwd.setVisibility(View.VISIBLE);
            } else {
                rlTradePwd.setVisibility(View.GONE);
            }
        } else {
            showShortText(getString(R.string.parse_error));
        }
    }

    @OnClick({R2.id.iv_back, R2.id.iv_user, R2.id.btn_login_trade, R2.id.iv_site, R2.id.tv_forget_pwd, R2.id.tv_agree_click})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            hideSystemKeyboard(mContext);
            finish();
        } else if (id == R.id.btn_login_trade) {
            if (loginBtnClickable) {
                clickLogin();
            }
        } else if (id == R.id.iv_site) {
            showSiteChooseWindow();
        } else if (id == R.id.tv_agree_click) {
            // Any earlier risk dialog is closed and replaced, so each tap shows a new dialog with
            // the current riskText.
            if (riskInfoDialog != null) {
                if (riskInfoDialog.isShowing()) {
                    riskInfoDialog.dismiss();
                }
                riskInfoDialog = null;
            }
            riskInfoDialog = new RiskInfoDialog(this);
            riskInfoDialog.setMessage(riskText);
            riskInfoDialog.show();

        } else if (id == R.id.iv_user) {
            // The account list is re-read from preferences before each dialog, and a missing or
            // unparsable value becomes an empty list so the dialog always gets a list.
            loginedAccountInfo = qlApp.spUtils.getString("logined_account_info");
            try {
                loginedList = gson.fromJson(loginedAccountInfo, new TypeToken<List<LoginedAccountInfo>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (loginedList == null) {
                loginedList = new ArrayList<>();
            }
            String useringname = mEtUser.getText().toString().trim();
            if (swithDialog != null) {
                if (swithDialog.isShowing()){
                    swithDialog.dismiss();
                    swithDialog.cancel();
                    swithDialog = null;
                }
            }
            // The dialog receives the current user text and needSend, and reports picks, deletions
            // and an empty list through clickListener.
            swithDialog = new AccountSwithDialog(mContext, loginedList, useringname,needSend);
            swithDialog.setClickItemListener(clickListener);
            swithDialog.show();
        } else if (id == R.id.tv_forget_pwd) {
            ForgetPwdForJiaYinUtil.forgetPwdForJiayin();
        }
    }

    //显示站点popwindow
    private void showSiteChooseWindow() {
        // The popup takes the width of tvSite, and a selection only changes the text of tvSite.
        SitePopWindow mSiteWindow = new SitePopWindow(mContext, tvSite.getWidth(), new SitePopWindow.OnPeroidSelectedListener() {
            @Override
            public void onSelected(String period) {
                tvSite.setText(period);
            }
        });
        mSiteWindow.updateSiteInfos(siteInfos);
        mSiteWindow.showUp(tvSite);
    }

    //获取意图传过来的数据
    private void getIntentData() {
        mIvBack.setVisibility(View.VISIBLE);
        mIvSearch.setVisibility(View.INVISIBLE);

        // Defaults to 0 when the launching intent carries no "needsend" extra; the value is passed
        // on with the login and the post-login event.
        needSend = getIntent().getIntExtra("needsend", 0);
        mTvTitle.setText(R.string.trade);


        initSavedAccount();
        // With saved accounts the user field is filled from the first entry and locked against
        // typing, so another account can only come from the switch dialog.
        if (loginedList != null && loginedList.size() != 0) {
            cfgFileName = loginedList.get(0).cfgFileName;
            tradeFileName = loginedList.get(0).tradeSerName;
            mEtUser.setText(loginedList.get(0).account);
            mEtUser.setFocusable(false);
            mEtUser.setFocusableInTouchMode(false);
        } else {
            // Without saved accounts a blank, editable form uses the default config file for
            // qlApp.qsdm; when that is 0, tradeFileName stays unset.
            if (qlApp.qsdm != 0) {
                ivUser.setVisibility(View.INVISIBLE);
                mEtUser.setText("");
                mEtUser.setFocusable(true);
                mEtUser.setFocusableInTouchMode(true);
                mEtUser.requestFocus();
                mEtPwd.setText("");
                mEtTradePwd.setText("");
                tradeFileName = "trade_server" + qlApp.qsdm + ".json";
            }
        }
    }

    @OnTextChanged(value = R2.id.et_user, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEtUserChanged(Editable s) {
        // The completeness test uses the flags of the other fields; this field's own flag is
        // updated afterwards, which is correct here because the branch already knows the text is
        // non-empty.
        String trim = s.toString();
        if (!TextUtils.isEmpty(trim)) {
            if (rlTradePwd.getVisibility() == View.VISIBLE) {
                if (mIsChecked && etLoginPwdComplete && etTradePwdComplete) {
                    setBtnCanUse();
                }
            } else {
                if (mIsChecked && etLoginPwdComplete) {
                    setBtnCanUse();
                }
            }
            etUserComplete = true;
        } else {
            // An empty field always disables the button, whatever the other flags say.
            etUserComplete = false;
            setBtnNoUse();
        }
    }

    @OnTextChanged(value = R2.id.et_login_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEtLoginPwdChanged(Editable s) {
        String trim = s.toString();
        if (!TextUtils.isEmpty(trim)) {
            if (rlTradePwd.getVisibility() == View.VISIBLE) {
                if (mIsChecked && etUserComplete && etTradePwdComplete) {
                    setBtnCanUse();
                }
            } else {
                if (mIsChecked && etUserComplete) {
                    setBtnCanUse();
                }
            }
            etLoginPwdComplete = true;
        } else {
            etLoginPwdComplete = false;
            setBtnNoUse();
        }
    }

    @OnTextChanged(value = R2.id.et_trade_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEtTradePwdChanged(Editable s) {
        String trim = s.toString();
        if (!TextUtils.isEmpty(trim)) {
            // No visibility check is needed here, because this field's flag only matters when the
            // trade password row is visible.
            if (mIsChecked && etUserComplete && etLoginPwdComplete) {
                setBtnCanUse();
            }
            etTradePwdComplete = true;
        } else {
            etTradePwdComplete = false;
            setBtnNoUse();
        }
    }

    private void setBtnCanUse() {
        // Sets the flag and the view together so onClick and the visible state agree; the
        // background depends on whether qlApp.qsdm is 10024.
        loginBtnClickable = true;
        btnLogin.setClickable(true);
        if (qlApp.qsdm == 10024){
            btnLogin.setBackgroundResource(R.drawable.bg_jiayin_can_click);
        }else {
            btnLogin.setBackgroundResource(R.drawable.btn_trade_red_full);
        }
        btnLogin.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
    }

    private void setBtnNoUse() {
        loginBtnClickable = false;
        btnLogin.setClickable(false);
        if (qlApp.qsdm == 10024){
            btnLogin.setBackgroundResource(R.drawable.bg_jiayin_nouse_click);
        }else {
            // Outside qlApp.qsdm 10024, the disabled background depends on whether the default
            // skin is active.
            btnLogin.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ?
                    R.drawable.btn_nouse_gray_full : R.drawable.btn_nouse_night);
        }
        btnLogin.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable));
    }

    private void initSavedAccount() {
        // Leaves loginedList unchanged if the stored JSON is malformed, and sets it to null when
        // nothing is stored.
        loginedAccountInfo = qlApp.spUtils.getString("logined_account_info");
        try {
            loginedList = gson.fromJson(loginedAccountInfo, new TypeToken<List<LoginedAccountInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void clickLogin() {
        // Field text is captured before the asynchronous permission request, so edits made while
        // the prompt is open are not sent.
        mStrUser = mEtUser.getText().toString();
        mStrLoginPwd = mEtPwd.getText().toString();
        mStrTradePwd = mEtTradePwd.getText().toString();

        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText("请检查网络状态");
            return;
        }

        new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Login goes ahead whether or not the permission is granted; on denial a fixed
                // marker string replaces the device identifier.
                if (aBoolean) {
                    qlApp.IMEI = NetUtils.getIMEI(mContext);
                    login();
                } else {
                    showShortText("无法获取手机中IMEI值");
                    qlApp.IMEI = "NoPermissionGetIMEI";
                    login();
                }
            }
        });
    }

    private void login(){
        loginManger = TradeLoginManger.getInstance();
        // This activity is passed as the SavaInfoListener, so the manager reports success back
        // through saveAccount.
        loginManger.setParameters(mContext, getLoginParams(), cfgFileName, mStrQsName, showTelPhone, ISFORCECHANGE,"登录中，请稍侯...", this);
        loginManger.login();
    };

    private TradeLoginBean getLoginParams(){
        TradeLoginBean loginConfig = new TradeLoginBean();
        loginConfig.account = mStrUser;
        loginConfig.loginPwd = mStrLoginPwd;
        loginConfig.tradePwd = mStrTradePwd;
        // Without a decoded config, the broker code and file version are left at TradeLoginBean's
        // defaults.
        if (qsInfo != null) {
            loginConfig.qsdm = qsInfo.tradecode;
            loginConfig.fileVersion = qsInfo.version;
        }
        loginConfig.sendEvent = needSend;
        return loginConfig;
    }

    @Override
    public void saveAccount(int forceChange) {
        savaInfo(forceChange);
    }

    private void savaInfo(int forceChange) {
        // A value of 1 comes from the forced password change path and adds a success toast.
        if (forceChange == 1) {
            showShortText("登录成功");
        }
        // Marks the reconnect manager as logged in, saves the account, sends the post-login event
        // chosen by needSend, then closes the screen. The broker code falls back to qlApp.qsdm if
        // no config was decoded.
        TradeReLoginManager.getInstance().setTradeLoginSuccess(true);
        SaveLoginInfoUtil.savaInfo(qlApp, tradeFileName, iconName, mStrUser, cfgFileName, mStrQsName,
                qsInfo == null ? qlApp.qsdm : qsInfo.tradecode);
        LoginSendEventUtil.LoginSendEvent(needSend);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogLoginSucessEvent event) {
        // A login finished in a dialog elsewhere also closes this screen.
        finish();
    }

    //接收交易断线事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {
        int disConnectError =    event.getErrorType();

        // Any pending verify or progress dialog is closed first, whatever kind of disconnect was
        // reported.
        if (loginManger != null){
            loginManger.cancleVerifyDialog();
            loginManger.closeProgressDialog();
        }

        switch (disConnectError) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                // Already logged in, the screen just closes; otherwise the user is told the
                // connection dropped. Other error types only close the dialogs.
                if (qlApp.isHKTradeLogin) {
                    finish();
                } else {
                    DialogShow(mContext, "提示", mContext.getString(R.string.trade_disconnect_msg));
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and closing the manager's dialogs keeps events and dialogs from reaching a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loginManger != null){
            loginManger.cancleVerifyDialog();
            loginManger.closeProgressDialog();
        }
    }

    private void disMissDialogs() {
        // The risk dialog reference is always cleared, but the account dialog reference is cleared
        // only if that dialog was showing.
        if (riskInfoDialog != null) {
            if (riskInfoDialog.isShowing()) {
                riskInfoDialog.dismiss();
            }
            riskInfoDialog = null;
        }
        if (swithDialog != null) {
            if (swithDialog.isShowing()){
                swithDialog.dismiss();
                swithDialog.cancel();
                swithDialog = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceChangePwdEvent event) {
        // Only events carrying ISFORCECHANGE complete the login here; events carrying other codes
        // are ignored.
        if (event.isForceChange == ISFORCECHANGE) {
            savaInfo(1);
        }
    }


}
