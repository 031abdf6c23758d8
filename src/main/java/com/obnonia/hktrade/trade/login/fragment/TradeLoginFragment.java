/*
 * Drives the trade login form: the user enters an account, a login password and, when the broker
 * config enables it, a trade password. The login button turns usable only when every required
 * field is non-empty and the risk agreement counts as accepted. Broker config is loaded through
 * QsParPresenter.decodeConfig, which answers in initConfigFinished and sets the risk rule, the
 * site list and whether the trade password is needed. Saved accounts live as a JSON list under the
 * preference key "logined_account_info", and entry 0 prefills the form. A login asks for
 * READ_PHONE_STATE, hands the inputs to the TradeLoginManger singleton, and gets called back
 * through saveAccount.
 */
package com.obnonia.hktrade.trade.login.fragment;

import android.Manifest;
import android.os.Bundle;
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
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.event.ForceChangePwdEvent;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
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
import com.obnonia.hktrade.trade.login.bean.LoginConstant;
import com.obnonia.hktrade.trade.login.manager.TradeLoginManger;
import com.obnonia.hktrade.trade.login.manager.TradeReLoginManager;
import com.obnonia.hktrade.trade.presenter.QsParPresenter;
import com.obnonia.hktrade.trade.view.IQsParView;
import com.obnonia.hktrade.widget.AccountSwithDialog;
import com.obnonia.hktrade.widget.RiskInfoDialog;
import com.obnonia.hktrade.widget.SitePopWindow;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
import com.gallenor.base.resp.LoginEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeLoginFragment extends BaseFragment implements IQsParView, TradeLoginManger.SavaInfoListener {

    private static final String TAG = "TradeLoginFragment";
    // 强制修改密码的标识
    private static final int ISFORCECHANGE = 22;
    /**
     * 初始化界面时，判断其他行情是否已经登录；
     * 0：没有登录！1：其他市场已经登录，选择了港股
     */
    private int isqsNoLogined;
    /**
     * 本地保存的已登录资金账号
     */
    private List<LoginedAccountInfo> loginedList;
    @BindView(R2.id.et_userName)
    EditText mEtUser;
    @BindView(R2.id.et_password)
    EditText mEtPwd;
    @BindView(R2.id.et_trade_password)
    EditText mEtTradePwd;
    @BindView(R2.id.btn_login_trade)
    Button btnLogin;
    @BindView(R2.id.ll_check)
    LinearLayout llCheck;
    @BindView(R2.id.cb_sell)
    CheckBox mCheckBox;
    @BindView(R2.id.iv_user)
    ImageView ivUser;
    @BindView(R2.id.img_qs)
    ImageView qsIcon;
    @BindView(R2.id.rl_check)
    RelativeLayout rlCheck;
    @BindView(R2.id.rl_site_select)
    RelativeLayout rlSiteSelect;
    @BindView(R2.id.rl_trade_password)
    RelativeLayout rlTradePwd;
    private String telPhone;
    private String showTelPhone;
    @BindView(R2.id.img_search)
    ImageView mIvSearch;
    /**
     * Captured in clickLogin when the button is tapped and read later by getLoginParams and
     * savaInfo, so they hold the values submitted, not the current field text.
     */
    private String mStrUser, mStrLoginPwd,  mStrQsName, mStrTradePwd;
    /**
     * Gates the login button together with the completion flags; set by the checkbox listener and
     * by initConfigFinished, and true for risk grade "无" even though the checkbox row is hidden.
     */
    private boolean mIsChecked;
    /**
     * tradeSerName: trade_server + 券商代码 + .json
     */
    private String tradeFileName, cfgFileName;
    private QsParPresenter mQsParPresenter;
    private AccountSwithDialog swithDialog;
    private QLHKMobileApp mQlApp;
    @BindView(R2.id.tv_forget_pwd)
    TextView tvForgetPwd;
    private Gson gson;
    private String loginedAccountInfo;
    @BindView(R2.id.tv_site)
    TextView tvSite;
    private String riskText;
    @BindView(R2.id.tv_qs)
    TextView tvQs;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    private List<SiteInfo> siteInfos;
    private RiskInfoDialog riskInfoDialog;
    private String iconName;
    private QsInfo qsInfo;
    /**
     * 是否输入完毕
     */
    private boolean etUserComplete, etLoginPwdComplete, etTradePwdComplete;
    /**
     * 登录按钮是否可用
     */
    private boolean loginBtnClickable;

    /**
     * The value is kept in the fragment arguments so it is still there when initData reads it.
     */
    public static TradeLoginFragment newInstance(int isqsNoLogined) {
        TradeLoginFragment fragment = new TradeLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("qshavelogined", isqsNoLogined);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the progress dialog, the keyboard and the fragment's own dialogs so none stay on
        // screen after the fragment leaves the foreground.
        closeProgressDialog();
        hideSoftInput();
        disMissDialogs();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in initData; the isRegistered check keeps unregister from
        // running when nothing was registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        TradeLoginManger.getInstance().cancleVerifyDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { // show
            // When the fragment is shown again, the disabled style is applied again if the button
            // is not usable, and the saved accounts are reloaded from preferences so the form
            // matches what is stored now.
            if (!loginBtnClickable) {
                setBtnNoUse();
            }
            initSavedAccount();
        } else {
            hideSoftInput();
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_trade_login;
    }

    @Override
    protected void initData() {
        // The guard stops a second registration if initData runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTvTitle.setText(R.string.trade);
        mIvSearch.setVisibility(View.INVISIBLE);
        TradeReLoginManager.getInstance().register();
        TradeReLoginManager.getInstance().setContext(mContext);
        mQlApp = QLHKMobileApp.getInstance();
        gson = new Gson();

        mQsParPresenter = new QsParPresenter(this);

        // The button starts disabled until the watchers and checkbox prove the inputs complete.
        setBtnNoUse();
        // qshavelogined： 0 没有登录！ 1 已经选择了港股
        isqsNoLogined = getArguments().getInt("qshavelogined", 0);
        // With value 1 the saved accounts are skipped and the config for the app's current broker
        // code is loaded; for example qsdm 10024 gives "trade_server10024.json".
        if (isqsNoLogined == 1) {
            ivUser.setVisibility(View.INVISIBLE);
            tradeFileName = "trade_server" + mQlApp.qsdm + ".json";
            mQsParPresenter.decodeConfig(getActivity(), tradeFileName);
        } else {
            initSavedAccount();
        }
        // The agreement row and the forget-password link start visible only when qsdm equals
        // 10024.
        if (mQlApp.qsdm == 10024) {//该券商显示勾选区和忘记密码
            llCheck.setVisibility(View.VISIBLE);
            tvForgetPwd.setVisibility(View.VISIBLE);
        }
        // Checking the box enables login only if every required field is complete; which fields
        // are required depends on whether the trade password row is visible. Unchecking always
        // disables the button.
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

    @Override
    public void initConfigFinished(QsInfo info) {
        // A null config only shows a parse error toast and leaves the earlier config state as it
        // was.
        if (info != null) {
            qsInfo = info;
            qsIcon.setImageResource(ImageUtils.getMipmapImageResource(getContext(), info.icon));
            iconName = info.icon;
            mStrQsName = info.name;
            tvQs.setText(mStrQsName);
            rlSiteSelect.setVisibility(info.siteselect_support ? View.VISIBLE : View.GONE);
            // The site list is fetched only when site selection is supported; otherwise siteInfos
            // keeps whatever it held before.
            if (info.siteselect_support) {
                siteInfos = SiteChooseUtil.getSiteInfo(tvSite, info);
            }
            riskText = info.risktext;
            telPhone = info.service_tel;
            showTelPhone = info.showservice_tel;
            // Grade "强" shows the box already ticked, "无" hides it and counts as accepted, and any
            // other grade shows it unticked so the user must tick it. setChecked also fires the
            // listener above.
            if (info.riskgrade.equals("强")) {
                rlCheck.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(true);
                mIsChecked = true;
            } else if (info.riskgrade.equals("无")) {
                rlCheck.setVisibility(View.GONE);
                mIsChecked = true;
            } else {
                rlCheck.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(false);
                mIsChecked = false;
            }
            // The trade password row is shown only when preference setting_clear is "C" and the
            // config enables it.
            if (TextUtils.equals(mQlApp.spUtils.getString("setting_clear"), "C") && info.tradepasswordEnable) {
                rlTradePwd.setVisibility(View.VISIBLE);
            } else {
                rlTradePwd.setVisibility(View.GONE);
            }

        } else {
            showShortText(getString(R.string.parse_error));
        }

    }

    private void initSavedAccount() {
        // Returns early when the views are not yet bound or the app is unset, as can happen if
        // onHiddenChanged runs before initData.
        if (mEtUser == null || mQlApp == null) return;
        loginedAccountInfo = mQlApp.spUtils.getString("logined_account_info");
        try {
            // On malformed JSON the exception is swallowed and loginedList keeps its previous
            // value.
            loginedList = gson.fromJson(loginedAccountInfo, new TypeToken<List<LoginedAccountInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // With saved entries, entry 0 prefills the user field, which is made unfocusable so the
        // account can only be changed through the switch dialog, and its own config file is
        // loaded.
        if (loginedList != null && loginedList.size() > 0) {
            ivUser.setVisibility(View.VISIBLE);
            cfgFileName = loginedList.get(0).cfgFileName;
            tradeFileName = loginedList.get(0).tradeSerName;
            mEtUser.setText(loginedList.get(0).account);
            mEtUser.setFocusable(false);
            mEtUser.setFocusableInTouchMode(false);
            mQsParPresenter.decodeConfig(getActivity(), tradeFileName);
        } else {
            // With no saved entries the form is reset for free typing and the default config
            // loaded; when qsdm is 0 nothing is changed.
            if (mQlApp.qsdm != 0) {
                ivUser.setVisibility(View.INVISIBLE);
                mEtUser.setText("");
                mEtUser.setFocusable(true);
                mEtUser.setFocusableInTouchMode(true);
                mEtUser.requestFocus();
                mEtPwd.setText("");
                mEtTradePwd.setText("");
                tradeFileName = "trade_server" + mQlApp.qsdm + ".json";
                mQsParPresenter.decodeConfig(getActivity(), tradeFileName);
            }

        }

    }

    @OnClick({R2.id.btn_login_trade, R2.id.iv_user, R2.id.iv_site, R2.id.tv_forget_pwd, R2.id.tv_agree_click})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_login_trade) {
            // A tap is ignored unless the inputs have made the button usable.
            if (loginBtnClickable) {
                clickLogin();
            }
        } else if (id == R.id.iv_user) {//选择资金账号
            EventBus.getDefault().removeStickyEvent(OutOffLoginEvent.class);
            // 获取本地已存的数据
            loginedAccountInfo = mQlApp.spUtils.getString("logined_account_info");
            try {
                loginedList = gson.fromJson(loginedAccountInfo, new TypeToken<List<LoginedAccountInfo>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (loginedList == null) {
                loginedList = new ArrayList<>();
            }
            String account = mEtUser.getText().toString().trim();
            // Any open switch dialog is closed and dropped before a new one is built, so only one
            // is shown at a time.
            if (swithDialog != null && swithDialog.isShowing()) {
                swithDialog.dismiss();
                swithDialog.cancel();
                swithDialog = null;
            }
            swithDialog = new AccountSwithDialog(mContext, loginedList, account, 0);
            swithDialog.setClickItemListener(clickListener);
            swithDialog.show();
        } else if (id == R.id.iv_site) {//选择营业部
            showSiteChooseWindow();
        } else if (id == R.id.tv_agree_click) {//风险提示
            // The risk dialog is built again on each tap so it shows the riskText from the latest
            // config.
            if (riskInfoDialog != null) {
                if (riskInfoDialog.isShowing()) {
                    riskInfoDialog.dismiss();
                }
                riskInfoDialog = null;
            }
            riskInfoDialog = new RiskInfoDialog(getActivity());
            riskInfoDialog.setMessage(riskText);
            riskInfoDialog.show();
        } else if (id == R.id.tv_forget_pwd) {
            ForgetPwdForJiaYinUtil.forgetPwdForJiayin();
        }
    }


    private void showSiteChooseWindow() {
        // The pop-up matches tvSite's width and writes the chosen site name back into tvSite.
        SitePopWindow siteWindow = new SitePopWindow(mContext, tvSite.getWidth(), new SitePopWindow.OnPeroidSelectedListener() {
            @Override
            public void onSelected(String peroid) {
                tvSite.setText(peroid);
            }
        });
        siteWindow.updateSiteInfos(siteInfos);
        siteWindow.showUp(tvSite);
    }

    /**
     * 输入资金账号监听
     */
    @OnTextChanged(value = R2.id.et_userName, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEtUserChanged(Editable editable) {
        // Non-empty text enables the button only when the agreement holds and the other required
        // fields are complete; empty text always disables it.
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

    /**
     * 输入登录密码监听
     */
    @OnTextChanged(value = R2.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEtLoginPwdChanged(Editable editable) {
        // Same rule as the account watcher, with the account field taking the place of the login
        // password.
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

    /**
     * 输入交易密码的监听
     */
    @OnTextChanged(value = R2.id.et_trade_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEtTradePwdChanged(Editable editable) {
        // The trade password check ignores the row's visibility and needs the account, the login
        // password and the agreement.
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

    private void setBtnCanUse() {
        // The flag is set together with the view so onClick and the view agree; the background
        // depends on whether qsdm equals 10024.
        loginBtnClickable = true;
        btnLogin.setClickable(true);
        if (mQlApp.qsdm == 10024) {
            btnLogin.setBackgroundResource(R.drawable.bg_jiayin_can_click);
        } else {
            btnLogin.setBackgroundResource(R.drawable.btn_trade_red_full);
        }
        btnLogin.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
    }

    private void setBtnNoUse() {
        // The flag is cleared before the null check, so the state stays right even when the view
        // is not bound yet.
        loginBtnClickable = false;
        if (btnLogin == null) return;
        btnLogin.setClickable(false);
        if (mQlApp.qsdm == 10024) {
            btnLogin.setBackgroundResource(R.drawable.bg_jiayin_nouse_click);
        } else {
            btnLogin.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ?
                    R.drawable.btn_nouse_gray_full : R.drawable.btn_nouse_night);
        }
        btnLogin.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable));
    }

    /**
     * Works on the same loginedList passed to the dialog and writes each change back to
     * preferences.
     */
    private AccountSwithDialog.ClickItemListener clickListener = new AccountSwithDialog.ClickItemListener() {
        @Override
        public void onSwithchAccount(int userid) {//选择某一资金账号
            // Out-of-range indexes are ignored.
            if (userid < 0 || userid >= loginedList.size()) return;
            LoginedAccountInfo model = loginedList.get(userid);
            cfgFileName = model.cfgFileName;

            tradeFileName = model.tradeSerName;
            mQsParPresenter.decodeConfig(mContext, model.tradeSerName);

            mEtUser.setText(model.account);
            mEtPwd.setText("");
            mEtTradePwd.setText("");
            // Moves the chosen entry to the front before saving, so it prefills next time; for
            // example picking index 2 of [A, B, C] stores [C, A, B].
            loginedList.remove(userid);
            loginedList.add(0, model);
            mQlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
        }

        @Override
        public void onNodatas(boolean noDatas) {//没有账号数据
            // Stores an empty JSON list; when noDatas is false the form is also reset to free
            // typing with the default broker config.
            loginedList.clear();
            mQlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
            if (!noDatas) {
                ivUser.setVisibility(View.INVISIBLE);
                mEtUser.setText("");
                mEtUser.setFocusable(true);
                mEtUser.setFocusableInTouchMode(true);
                mEtUser.requestFocus();
                mEtPwd.setText("");
                mEtTradePwd.setText("");
                tradeFileName = "trade_server" + mQlApp.qsdm + ".json";
                mQsParPresenter.decodeConfig(mContext, tradeFileName);
            }
        }

        @Override
        public void onDelete(int userid) {//删除某一个资金账号
            if (userid < 0 || userid >= loginedList.size()) return;
            // After removal the new first entry becomes the current account; for example deleting
            // index 0 of [A, B, C] prefills B and stores [B, C].
            loginedList.remove(userid);
            LoginedAccountInfo info = loginedList.get(0);
            cfgFileName = info.cfgFileName;
            tradeFileName = info.tradeSerName;
            mQsParPresenter.decodeConfig(mContext, info.tradeSerName);
            mEtUser.setText(info.account);
            mEtPwd.setText("");
            mEtTradePwd.setText("");
            mQlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
        }

        @Override
        public void onAddAccount() {//添加资金账号

        }
    };

    /**
     * 点击登录
     */
    private void clickLogin() {
        // The field text is captured before the network check, and the permission request happens
        // only when a network is present.
        mStrUser = mEtUser.getText().toString();
        mStrLoginPwd = mEtPwd.getText().toString();
        mStrTradePwd = mEtTradePwd.getText().toString();
        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText("请检查网络状态");
            return;
        }
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Login goes ahead in both cases; when permission is denied a fixed marker
                        // string replaces the IMEI.
                        if (granted) {
                            mQlApp.IMEI = NetUtils.getIMEI(getActivity());
                            login();
                        } else {
                            showShortText("无法获取手机中IMEI值");
                            mQlApp.IMEI = "NoPermissionGetIMEI";
                            login();
                        }
                    }
                });
    }

    private void login() {
        // The parameters must be set before login(); passing this as the listener is how
        // TradeLoginManger reaches saveAccount.
        TradeLoginManger.getInstance().setParameters(mContext, getLoginParams(), cfgFileName, mStrQsName,
                showTelPhone, ISFORCECHANGE, "登录中，请稍侯...", this);
        TradeLoginManger.getInstance().login();
    }

    private TradeLoginBean getLoginParams() {
        TradeLoginBean loginParams = new TradeLoginBean();
        loginParams.account = mStrUser;
        loginParams.loginPwd = mStrLoginPwd;
        loginParams.tradePwd = mStrTradePwd;
        // Broker code and file version are filled only once a config has loaded; otherwise they
        // keep the bean's defaults.
        if (qsInfo != null) {
            loginParams.qsdm = qsInfo.tradecode;
            loginParams.fileVersion = qsInfo.version;
        }
        return loginParams;
    }

    /**
     * 回调接口
     */
    @Override
    public void saveAccount(int pc) {
        // The pc value is forwarded unchanged; 1 adds the success toast.
        savaInfo(pc);
    }


    /**
     * 保存账号
     * @param pc  为1时提示登录成功
     */
    private void savaInfo(int pc) {
        if (pc == 1) {
            showShortText("登录成功");
        }
        // Marks the re-login manager as logged in, saves the account, then posts login event 0.
        // When no config has loaded, the broker code falls back to the app's qsdm.
        TradeReLoginManager.getInstance().setTradeLoginSuccess(true);
        SaveLoginInfoUtil.savaInfo(mQlApp, tradeFileName, iconName, mStrUser, cfgFileName, mStrQsName,
                qsInfo == null ? mQlApp.qsdm : qsInfo.tradecode);
        LoginSendEventUtil.LoginSendEvent(0);
    }


    /**
     * Called from onPause so neither dialog outlives the visible fragment.
     */
    private void disMissDialogs() {
        if (riskInfoDialog != null) {
            if (riskInfoDialog.isShowing()) {
                riskInfoDialog.dismiss();
            }
            riskInfoDialog = null;
        }

        if (swithDialog != null && swithDialog.isShowing()) {
            swithDialog.dismiss();
            swithDialog.cancel();
            swithDialog = null;

        }
    }

    /**
     * 强制修改密码成功后，保存账号并发送登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceChangePwdEvent event){
        // A forced password change that matches this fragment's code counts as a successful login
        // and shows the toast.
        if(event.isForceChange == ISFORCECHANGE){
            savaInfo(1);
        }
    }

    /**
     * 关闭等待
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // The manager's progress dialog is closed only for LOGIN_HK_TRADE events when neither the
        // app's HK login flag nor the re-login status is set.
        if (loginEvent.getLoginWay() == LoginConstant.LOGIN_HK_TRADE && !mQlApp.isHKTradeLogin && !TradeReLoginManager.getInstance().getloginStaus()) {
            TradeLoginManger.getInstance().closeProgressDialog();
        }
    }

}
