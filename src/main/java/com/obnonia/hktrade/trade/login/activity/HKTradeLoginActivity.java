/*
 * Runs a trading-account login screen. It reads launch extras, has QsParPresenter decode a config
 * file, and sets up the form from the returned QsInfo in initConfigFinished: broker label,
 * risk-agreement row, optional site row and optional trade-password row. Three text watchers and
 * the checkbox listener share completion flags and mIsChecked, and together they switch the login
 * button on and off. A click asks for the phone-state permission, sets qlApp.IMEI on either
 * outcome, and passes a TradeLoginBean to the TradeLoginManger singleton, which calls back
 * saveAccount. savaInfo then stores the login, posts events and finishes; EventBus handlers close
 * the screen on logout, disconnect or forced-password events.
 */
package com.obnonia.hktrade.trade.login.activity;

import android.Manifest;
import android.content.Intent;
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

import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.AddAccountSucEvent;
import com.obnonia.hktrade.common.event.ForceChangePwdEvent;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.ForgetPwdForJiaYinUtil;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.LoginSendEventUtil;
import com.obnonia.hktrade.common.utils.NetUtils;
import com.obnonia.hktrade.common.utils.SaveLoginInfoUtil;
import com.obnonia.hktrade.common.utils.SiteChooseUtil;
import com.obnonia.hktrade.trade.bean.QsChoosePopBean;
import com.obnonia.hktrade.trade.bean.QsInfo;
import com.obnonia.hktrade.trade.bean.SiteInfo;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.login.manager.TradeLoginManger;
import com.obnonia.hktrade.trade.login.manager.TradeReLoginManager;
import com.obnonia.hktrade.trade.presenter.QsParPresenter;
import com.obnonia.hktrade.trade.view.IQsParView;
import com.obnonia.hktrade.widget.RiskInfoDialog;
import com.obnonia.hktrade.widget.SitePopWindow;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 港股登陆页面
 */

public class HKTradeLoginActivity extends TradeBaseActivity implements IQsParView, TradeLoginManger.SavaInfoListener {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_search)
    ImageView mIvSearch;

    @BindView(R2.id.tv_qs_choose)
    TextView tvQs;
    @BindView(R2.id.iv_user)
    ImageView ivUser;
    @BindView(R2.id.rl_trade_pwd)
    RelativeLayout rlTradePwd;
    @BindView(R2.id.et_user)
    EditText mEtUser;
    @BindView(R2.id.et_pwd)
    EditText mEtPwd;
    @BindView(R2.id.et_trade_pwd)
    EditText mEtTradePwd;
    @BindView(R2.id.btn_login_trade)
    Button btnLogin;
    @BindView(R2.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R2.id.qs_icon)
    ImageView qsIcon;
    @BindView(R2.id.rl_site_select)
    RelativeLayout rlSiteSelect;
    @BindView(R2.id.iv_site)
    TextView tvSite;

    @BindView(R2.id.cb_agree)
    CheckBox mCheckBox;
    @BindView(R2.id.rl_check_tip)
    RelativeLayout rlCheck;
    @BindView(R2.id.ll_check_again)
    LinearLayout llCheck;

    /**
     * Copies of the three inputs, taken when login is clicked; getLoginParams and savaInfo read
     * these copies, not the live EditTexts.
     */
    private String mStrUser;
    private String mStrLoginPwd;
    private String mStrTradePwd;

    /**
     * Non-empty state of each input, kept by the text watchers so any watcher or the checkbox
     * listener can judge the whole form without rereading the other fields.
     */
    private boolean etUserComplete;
    private boolean etLoginPwdComplete;
    private boolean etTradePwdComplete;

    /**
     * Set from qsInfo.risktext and shown in RiskInfoDialog when the agreement link is tapped.
     */
    private String riskText;
    /**
     * Mirrors the button's clickable state; onClick also checks it, so a tap while disabled does
     * nothing.
     */
    private boolean loginBtnClickable;

    private QsParPresenter mQsParPresenter;
    private String mStrQsName;

    private QsInfo qsInfo;
    /**
     * 1 shows the add-account title, 2 the switch-account title with a prefilled, unfocusable
     * account, 3 the trade title; other values leave the layout's title.
     */
    private int titleType;

    /**
     * Tag handed to TradeLoginManger.setParameters; onEvent(ForceChangePwdEvent) completes the
     * login only for events carrying this same value.
     */
    private static final int ISFORCECHANGE = 33;

    private String cfgFileName;

    /**
     * Both from launch extras; savaInfo reads them, together with qlApp.qsdm == 0, to choose which
     * event to post.
     */
    private boolean qsChooseClick;
    private boolean canback;

    /**
     * Launch extra, default 0, copied into TradeLoginBean.sendEvent and passed to
     * LoginSendEventUtil after success.
     */
    private int needSend;

    /**
     * Config file given to decodeConfig; if it is empty, only a parse-error toast is shown and
     * qsInfo stays null.
     */
    private String tradeFileName;

    private RiskInfoDialog dialog;

    private String telPhone;
    private String showTelPhone;
    private String iconName;
    private TradeLoginManger loginManger;
    /**
     * Filled only when the config supports site selection; showSiteChooseWindow passes it to the
     * popup.
     */
    private List<SiteInfo> siteInfos;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first because initData registers only when not already registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        disMissDialogs();
        // loginManger stays null until the first login, so a screen closed before any login skips
        // this.
        if (loginManger != null) {
            loginManger.cancleVerifyDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the risk dialog and sets the field to null; tapping the agreement link again
        // builds a new one.
        disMissDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_trade_login;
    }

    @Override
    protected void initData() {
        // Guarded so a repeated initData does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TradeReLoginManager.getInstance().register();
        TradeReLoginManager.getInstance().setContext(mContext);
        // Must run before decodeConfig because it sets tradeFileName; setBtnNoUse then gives the
        // disabled starting state.
        getIntentData();
        mQsParPresenter = new QsParPresenter(this);
        setBtnNoUse();
        if (!TextUtils.isEmpty(tradeFileName)) {
            mQsParPresenter.decodeConfig(this, tradeFileName);
        } else {
            showShortText(getString(R.string.parse_error));
        }
        // When qlApp.qsdm equals 10024, the extra check row and forget-password link are shown,
        // and the button uses different drawables.
        if (qlApp.qsdm == 10024) {
            llCheck.setVisibility(View.VISIBLE);
            tvForgetPwd.setVisibility(View.VISIBLE);
        }

        // Checking enables the button only when every required field is complete, and the trade
        // password counts only while its row is visible; unchecking disables it only if it is
        // enabled now. setChecked calls in initConfigFinished also run this listener when they
        // change the state.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

    /**
     * Agreement flag; it is also true when riskgrade hides the check row, so the form then needs
     * no tick.
     */
    private boolean mIsChecked;

    @Override
    public void initConfigFinished(QsInfo qsInfo) {
        // With a null qsInfo every field here keeps its default; getLoginParams then leaves
        // tradecode and version unset, and savaInfo falls back to qlApp.qsdm.
        if (qsInfo != null) {
            this.qsInfo = qsInfo;
            qsIcon.setImageResource(ImageUtils.getMipmapImageResource(this, this.qsInfo.icon));
            iconName = this.qsInfo.icon;
            mStrQsName = this.qsInfo.name;
            tvQs.setText(mStrQsName);

            rlSiteSelect.setVisibility(qsInfo.siteselect_support ? View.VISIBLE : View.GONE);
            // siteInfos is built only in this case; otherwise it stays null.
            if (qsInfo.siteselect_support) {
                siteInfos = SiteChooseUtil.getSiteInfo(tvSite, qsInfo);
            }

            riskText = qsInfo.risktext;
            telPhone = qsInfo.service_tel;
            showTelPhone = qsInfo.showservice_tel;
            // Three cases: the row is shown and pre-ticked, the row is hidden and agreement
            // assumed, or the row is shown unticked so the user must tick it before the button can
            // be enabled.
            if (qsInfo.riskgrade.equals("强")) {  //强制勾选为真
                rlCheck.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(true);
                mIsChecked = true;
            } else if (qsInfo.riskgrade.equals("无")) {//隐藏风险提示
                rlCheck.setVisibility(View.GONE);
                mIsChecked = true;
            } else {
                rlCheck.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(false);
                mIsChecked = false;
            }
            // The trade-password row appears only when the stored "setting_clear" value is "C" and
            // the config enables it; once it is visible, the watchers require that field too.
            if (TextUtils.equals(qlApp.spUtils.getString("setting_clear"), "C") && qsInfo.tradepasswordEnable) {
                rlTradePwd.setVisibility(View.VISIBLE);
            }
        } else {
            showShortText(getString(R.string.parse_error));
        }
    }

    @OnClick({R2.id.iv_back, R2.id.btn_login_trade, R2.id.iv_site, R2.id.tv_agree_click, R2.id.tv_forget_pwd})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            hideSystemKeyboard(mContext);
            finish();
        } else if (id == R.id.btn_login_trade) {
            // Second guard on top of setClickable(false), so a disabled button never starts a
            // login.
            if (loginBtnClickable) {
                clickLogin();
            }
        } else if (id == R.id.iv_site) {
            showSiteChooseWindow();
        } else if (id == R.id.tv_agree_click) {
            // Any earlier dialog is dismissed and dropped first, so at most one risk dialog is
            // open.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            dialog = new RiskInfoDialog(this);
            dialog.setMessage(riskText);
            dialog.show();
        } else if (id == R.id.tv_forget_pwd) {
            ForgetPwdForJiaYinUtil.forgetPwdForJiayin();
        }
    }

    private void showSiteChooseWindow() {
        // A selection only changes tvSite's text; the popup width matches tvSite.
        SitePopWindow window = new SitePopWindow(mContext, tvSite.getWidth(), new SitePopWindow.OnPeroidSelectedListener() {
            @Override
            public void onSelected(String value) {
                tvSite.setText(value);

            }
        });

        window.updateSiteInfos(siteInfos);
        window.showUp(tvSite);
    }


    private void clickLogin() {
        // The inputs are copied before the network check; with no network the method returns and
        // asks for no permission.
        mStrUser = mEtUser.getText().toString();
        mStrLoginPwd = mEtPwd.getText().toString();
        mStrTradePwd = mEtTradePwd.getText().toString();
        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText("请检查网络状态");
            return;
        }

        // Login goes ahead on both branches; a refusal stores the placeholder
        // "NoPermissionGetIMEI" so qlApp.IMEI still holds a value for the request.
        new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { // 在android 6.0之前会默认返回true
                            qlApp.IMEI = NetUtils.getIMEI(HKTradeLoginActivity.this);
                            login();
                        } else {
                            showShortText("无法获取手机中IMEI值");
                            qlApp.IMEI = "NoPermissionGetIMEI";
                            login();
                        }
                    }
                });
    }

    private void login() {
        // The shared manager is reconfigured on every login; passing this as the listener makes it
        // call saveAccount on success.
        loginManger = TradeLoginManger.getInstance();
        loginManger.setParameters(mContext, getLoginParams(), cfgFileName, mStrQsName, showTelPhone, ISFORCECHANGE, "登录中，请稍侯...", this);
        loginManger.login();

    }

    private TradeLoginBean getLoginParams() {
        TradeLoginBean tradeLoginBean = new TradeLoginBean();
        tradeLoginBean.account = mStrUser;
        tradeLoginBean.loginPwd = mStrLoginPwd;
        tradeLoginBean.tradePwd = mStrTradePwd;
        // Broker code and file version are sent only once the config has been decoded.
        if (qsInfo != null) {
            tradeLoginBean.qsdm = qsInfo.tradecode;
            tradeLoginBean.fileVersion = qsInfo.version;
        }
        tradeLoginBean.sendEvent = needSend;
        return tradeLoginBean;
    }

    @Override
    public void saveAccount(int needNext) {
        savaInfo(needNext);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        titleType = intent.getIntExtra("title_type", 0);
        if (titleType == 1) {
            mTvTitle.setText(R.string.add_new_account);
        } else if (titleType == 2) {
            mTvTitle.setText(R.string.shift_account);
            mEtUser.setText(intent.getStringExtra("user_account"));
            // Moves the cursor to the end and blocks focus, so the prefilled account cannot be
            // edited.
            mEtUser.setSelection(mEtUser.getText().length());
            mEtUser.setFocusable(false);
            mEtPwd.setFocusable(true);
        } else if (titleType == 3) {
            mTvTitle.setText(R.string.trade);
        }
        mIvBack.setVisibility(View.VISIBLE);
        mIvSearch.setVisibility(View.INVISIBLE);
        ivUser.setVisibility(View.INVISIBLE);
        qsChooseClick = intent.getBooleanExtra("qschoose_first_show", false);
        canback = intent.getBooleanExtra("fragment_can_back", false);
        needSend = intent.getIntExtra("needsend", 0);
        cfgFileName = intent.getStringExtra("cfgfile");
        tradeFileName = intent.getStringExtra("tradefile");
    }

    /**
     * A non-empty value enables the button if agreement and the other required fields are
     * complete, then marks this field complete; the check reads only the other fields' flags. An
     * empty value always disables the button.
     */
    @OnTextChanged(value = R2.id.et_user, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEtUserChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable.toString())) {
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
            etUserComplete = false;
            setBtnNoUse();
        }
    }

    @OnTextChanged(value = R2.id.et_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEtLoginPwdChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable.toString())) {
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
    public void afterEtTradePwdChanged(Editable editable) {
        // Unlike the other watchers, this one does not test the trade-password row's visibility;
        // it checks agreement and the other two fields.
        if (!TextUtils.isEmpty(editable.toString())) {
            if (mIsChecked && etUserComplete && etLoginPwdComplete) {
                setBtnCanUse();
            }
            etTradePwdComplete = true;
        } else {
            etTradePwdComplete = false;
            setBtnNoUse();
        }
    }

    /**
     * The 10024 code picks its own background; the text colour comes from SkinManager.
     */
    private void setBtnCanUse() {
        loginBtnClickable = true;
        btnLogin.setClickable(true);
        if (qlApp.qsdm == 10024) {
            btnLogin.setBackgroundResource(R.drawable.bg_jiayin_can_click);
        } else {
            btnLogin.setBackgroundResource(R.drawable.btn_trade_red_full);
        }
        btnLogin.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
    }

    private void setBtnNoUse() {
        loginBtnClickable = false;
        btnLogin.setClickable(false);
        if (qlApp.qsdm == 10024) {
            btnLogin.setBackgroundResource(R.drawable.bg_jiayin_nouse_click);
        } else {
            // The default skin gets the gray drawable; any other skin gets the night drawable.
            btnLogin.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.btn_nouse_gray_full : R.drawable.btn_nouse_night);
        }
        btnLogin.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable));
    }

    private void savaInfo(int needNext) {
        // Only needNext == 1 shows the success toast; the forced-password path always passes 1.
        if (needNext == 1) {
            showShortText("登录成功");
        }
        // Tells TradeReLoginManager that the login succeeded.
        TradeReLoginManager.getInstance().setTradeLoginSuccess(true);

        // Only for qlApp.qsdm == 0 with the qschoose_first_show extra: canback posts
        // QsChoosePopBean, otherwise AddAccountSucEvent.
        if (qlApp.qsdm == 0 && qsChooseClick) {
            if (canback) {
                EventBus.getDefault().post(new QsChoosePopBean());
            } else {
                EventBus.getDefault().post(new AddAccountSucEvent());
            }
        }
        // Saves the broker code from qsInfo, or qlApp.qsdm when no config was decoded.
        SaveLoginInfoUtil.savaInfo(qlApp, tradeFileName, iconName, mStrUser, cfgFileName, mStrQsName, qsInfo == null ? qlApp.qsdm : qsInfo.tradecode);
        LoginSendEventUtil.LoginSendEvent(needSend);
        finish();
    }

    /**
     * Sticky, so an OutOffLoginEvent posted before this screen registered still reaches it and
     * closes the screen at once.
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event){
        // The verify and progress dialogs are closed first, for any error type.
        int errorType = event.getErrorType();
        if (loginManger != null) {
            loginManger.cancleVerifyDialog();
            loginManger.closeProgressDialog();
        }
        switch (errorType) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                // Disconnect, lock or other-login errors close the screen if already logged in;
                // otherwise a notice is shown and the flag is set.
                if(qlApp.isHKTradeLogin){
                    finish();
                }else {
                    qlApp.isQuickTradeDialogShowed = true;
                    DialogShow(mContext, "提示", mContext.getString(R.string.trade_disconnect_msg));
                }
                break;
            default:
                break;
        }
    }

    private void disMissDialogs() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceChangePwdEvent event) {
        // Only events tagged with ISFORCECHANGE count; they finish the login like a normal
        // success, toast included.
        if (event.isForceChange == ISFORCECHANGE) {
            savaInfo(1);
        }
    }
}
