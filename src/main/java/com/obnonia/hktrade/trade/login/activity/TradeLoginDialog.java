/*
 * Runs a login dialog for a trading account. On creation it picks a trade-server config file: the
 * default one built from the app's qsdm, or the one saved with the most recent logged-in account.
 * It asks QsParPresenter to decode that file, and the decoded QsInfo arrives in
 * initConfigFinished, which sets the icon, name, site row, risk-agreement row and trade-password
 * row. Three TextWatchers and the checkbox listener keep per-field completion flags and enable the
 * login button once the required fields are filled and consent is given. Pressing login checks the
 * network, requests phone-state permission, fills the IMEI and hands a TradeLoginBean to
 * TradeLoginManger, which reports back through saveAccount; EventBus is registered between onStart
 * and onStop for disconnect and forced password change events.
 */
package com.obnonia.hktrade.trade.login.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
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
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view that receives decoded config from QsParPresenter and as the save listener
 * that TradeLoginManger calls back; setLoginedAccount must be called before the dialog is first
 * shown, because onCreate reads the account list and the first-login flag.
 */
public class TradeLoginDialog extends Dialog implements View.OnClickListener,IQsParView, TradeLoginManger.SavaInfoListener {

    private ImageView ivClose;//关闭按钮
    private ImageView ivQsIcon;//券商图标
    private TextView tvQs;//券商
    private ImageView ivSite;//站点
    private TextView tvSite;
    private ImageView ivUser;//用户
    private EditText etUser;
    private EditText etLoginPwd;
    private EditText etTradePwd;
    private Button btnCommit;
    private CheckBox checkBox;
    private TextView tvAgree;//风险提示
    private RelativeLayout rlSite;
    private RelativeLayout rlTradePwd;
    private RelativeLayout rlCheck;

    private TextView tvForgetPwd;//忘记密码
    private QLHKMobileApp mQlApp;

    /**
     * True when the risk agreement counts as accepted: it follows the checkbox, or is forced true
     * when the risk grade hides the checkbox.
     */
    private boolean mIsChecked;//是否选中
    private String cfgFileName;
    private String tradeFileName;
    private String iconName;//券商icon名字
    private String telPhone;//券商客服电话
    private String showTelPhone;//券商客服电话显示
    private String mStrQsName;

    /**
     * Passed to TradeLoginManger and compared with ForceChangePwdEvent.isForceChange, so only
     * events carrying this value make this dialog save and close.
     */
    private static final int ISFORCECHANGE = 88;
    private String loginedAccountInfo;
    private List<LoginedAccountInfo> loginedList = new ArrayList<>();
    /**
     * Non-empty flags for the three fields, kept by the TextWatchers; the button state is derived
     * from these flags rather than by re-reading the fields.
     */
    private boolean etUserComplete;
    private boolean etLoginPwdComplete;
    private boolean etTradePwdComplete;
    private AccountSwithDialog swithDialog;
    private Context mContext;
    private TradeLoginManger loginManger;
    private boolean defaultSkin;

    private String mStrUser;
    private String mStrLoginPwd;
    private List<SiteInfo> siteInfos;
    private QsInfo qsInfo;
    private QsParPresenter mQsParPresenter;
    private RiskInfoDialog riskInfoDialog;

    private String riskText;
    private Gson gson;
    /**
     * Checked in onClick before logging in. View.setOnClickListener makes a view clickable again,
     * and initListener runs after setBtnNoUse, so the button's clickable state alone does not
     * block presses.
     */
    private boolean loginBtnClickable;
    private String mStrTradePwd;
    /**
     * Read by initAccount to choose between the default server file and the first saved account.
     */
    private boolean qsFirstLogin;//true 第一次登录该券商 false 已有登录过的账号

    /**
     * requestWindowFeature must run before setContentView in onCreate; the Context is kept because
     * clickLogin casts it to Activity for the permission request.
     */
    public TradeLoginDialog(@NonNull Context mContext) {
        super(mContext);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext=mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_trade_dialog_login);
        setCanceledOnTouchOutside(false);

        // The reconnect manager is registered on every creation of the dialog and given this
        // dialog's Context.
        TradeReLoginManager.getInstance().register();//注册买卖重连器
        TradeReLoginManager.getInstance().setContext(mContext);
        mQlApp = QLHKMobileApp.getInstance();
        gson = new Gson();
        initView();
        initData();
        // The button starts disabled and the watchers enable it as fields fill; setBtnNoUse reads
        // defaultSkin, so it has to run after initData.
        setBtnNoUse();//初始登录按钮
        initListener();
        // The presenter must exist before initAccount, which asks it to decode the chosen config.
        mQsParPresenter=new QsParPresenter(this);
        initAccount();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivQsIcon = (ImageView) findViewById(R.id.iv_qsicon);
        tvQs = (TextView) findViewById(R.id.tv_qs);
        ivSite = (ImageView) findViewById(R.id.iv_site);
        tvSite = (TextView) findViewById(R.id.tv_site);
        ivUser = (ImageView) findViewById(R.id.iv_user);
        etUser = (EditText) findViewById(R.id.et_user);
        etLoginPwd= (EditText) findViewById(R.id.et_pwd);
        etTradePwd = (EditText) findViewById(R.id.et_trade_pwd);
        btnCommit = (Button) findViewById(R.id.btn_login_trade);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        tvAgree = (TextView) findViewById(R.id.tv_agree_click);
        rlSite = (RelativeLayout) findViewById(R.id.rl_site_select);
        rlTradePwd = (RelativeLayout) findViewById(R.id.rl_tradepwd);
        rlCheck = (RelativeLayout) findViewById(R.id.rl_check);

        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
    }

    private void initData() {
        defaultSkin = SkinManager.getInstance().isDefaultSkin();
        ivClose.setImageResource(defaultSkin ? R.mipmap.x : R.mipmap.x_night);
        // Only this qsdm value shows the forget-password link, and setBtnCanUse and setBtnNoUse
        // pick special backgrounds for the same value.
        if(mQlApp.qsdm == 10024){
            tvForgetPwd.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        ivSite.setOnClickListener(this);
        ivUser.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        //checkBox点击事件
        checkBox.setOnCheckedChangeListener(checkChangeListener);

        etUser.addTextChangedListener(userchangeListenr);
        etLoginPwd.addTextChangedListener(loginpwdChangelister);
        etTradePwd.addTextChangedListener(tradePwdChangelistener);
    }

    /**
     * Copies the given accounts into the field's own list instead of keeping the caller's list; a
     * null list leaves the previous contents unchanged.
     */
    public void setLoginedAccount(List<LoginedAccountInfo> loginedList,boolean showFirst){
        if(loginedList!=null){
            this.loginedList.clear();
            this.loginedList.addAll(loginedList);
        }
        this. qsFirstLogin=showFirst;
    }

    /**
     * On a first login the account-switch icon is hidden and the file name comes from qsdm, so
     * qsdm 10024 gives trade_server10024.json, and cfgFileName is not set here. Otherwise the head
     * of loginedList supplies both file names and the account, and the account field becomes
     * non-focusable.
     */
    private void initAccount() {
        if(qsFirstLogin){
            ivUser.setVisibility(View.INVISIBLE);
            tradeFileName="trade_server" + mQlApp.qsdm + ".json";
        }else {
            LoginedAccountInfo loginedAccountInfo = loginedList.get(0);
            cfgFileName=loginedAccountInfo.cfgFileName;
            tradeFileName=loginedAccountInfo.tradeSerName;
            etUser.setText(loginedAccountInfo.account);
            etUser.setFocusable(false);
            etUser.setFocusableInTouchMode(false);
        }
        // The decoded result comes back through initConfigFinished.
        mQsParPresenter.decodeConfig(mContext,tradeFileName);
    }

    @Override
    public void initConfigFinished(QsInfo qsInfo) {
        if(qsInfo!=null) {
            this.qsInfo=qsInfo;
            ivQsIcon.setImageResource(ImageUtils.getMipmapImageResource(getContext(),qsInfo.icon));
            iconName=qsInfo.icon;
            mStrQsName = qsInfo.name;
            tvQs.setText(mStrQsName);
            rlSite.setVisibility(qsInfo.siteselect_support ? View.VISIBLE : View.GONE);
            // SiteChooseUtil fills tvSite and returns the list that showSiteChooseWindow later
            // offers; when site selection is off, siteInfos keeps its previous value.
            if (qsInfo.siteselect_support) {
                siteInfos=SiteChooseUtil.getSiteInfo(tvSite, qsInfo);
            }
            //风险提示文字及服务电话
            riskText = qsInfo.risktext;
            telPhone = qsInfo.service_tel;
            showTelPhone = qsInfo.showservice_tel;

            //风险提示判断
            if (qsInfo.riskgrade.equals("强")) {
                rlCheck.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
                mIsChecked = true;
            } else if (qsInfo.riskgrade.equals("无")) {
                rlCheck.setVisibility(View.GONE);
                mIsChecked = true;
            } else {
                rlCheck.setVisibility(View.VISIBLE);
                checkBox.setChecked(false);
                mIsChecked = false;
            }
            //判断交易密码
            if (TextUtils.equals(mQlApp.spUtils.getString("setting_clear"), "C") && qsInfo.tradepasswordEnable) {
                rlTradePwd.setVisibility(View.VISIBLE);
            } else {
                rlTradePwd.setVisibility(View.GONE);
            }
        }else {
            showShortText(mContext,mContext.getString(R.string.parse_error));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_site) {
            showSiteChooseWindow();
        } else if (id == R.id.iv_user) {
            // Reloads the saved accounts from preferences on every tap, replacing the list given
            // to setLoginedAccount. A parse failure keeps the old list, and a null result becomes
            // an empty list.
            loginedAccountInfo = mQlApp.spUtils.getString("logined_account_info");
            try {
                this.loginedList = gson.fromJson(loginedAccountInfo, new TypeToken<List<LoginedAccountInfo>>() {}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if(loginedList == null)loginedList = new ArrayList<>();
            String etUserStr = etUser.getText().toString().trim();
            // Any open switch dialog is closed first, so only one is showing, and the new one is
            // built with the current account text.
            if (swithDialog != null && swithDialog.isShowing()) {
                swithDialog.dismiss();
                swithDialog.cancel();
                swithDialog = null;
            }
            swithDialog = new AccountSwithDialog(mContext, loginedList, etUserStr,2);
            swithDialog.setClickItemListener(clickListener);
            swithDialog.show();
        } else if (id == R.id.btn_login_trade) {
            if (loginBtnClickable)
                 clickLogin();
        } else if (id == R.id.tv_agree_click) {
            if (riskInfoDialog != null) {
                if (riskInfoDialog.isShowing()) {
                    riskInfoDialog.dismiss();
                }
                riskInfoDialog = null;
            }
            // The risk dialog is rebuilt on each tap so it shows the riskText of the config
            // currently loaded.
            riskInfoDialog = new RiskInfoDialog(mContext);
            riskInfoDialog.setMessage(riskText);
            riskInfoDialog.show();
        } else if (id == R.id.tv_forget_pwd) {
            ForgetPwdForJiaYinUtil.forgetPwdForJiayin();
        }
    }

    /**
     * 站点选择
     */
    private void showSiteChooseWindow() {
        // The popup is as wide as tvSite, and the chosen site name is written only into tvSite.
        SitePopWindow popWindow = new SitePopWindow(mContext, tvSite.getWidth(), new SitePopWindow.OnPeroidSelectedListener() {
            @Override
            public void onSelected(String item) {
                tvSite.setText(item);
            }
        });
        popWindow.updateSiteInfos(siteInfos);
        popWindow.showUp(tvSite);
    }

    /**
     * 设置登录按钮可以使用
     */
    private void setBtnCanUse() {
        // Sets the flag and the view state together so that onClick and the listeners agree about
        // whether the button is enabled.
        loginBtnClickable = true;
        btnCommit.setClickable(true);
        if(mQlApp.qsdm == 10024){
            btnCommit.setBackgroundResource(R.drawable.bg_jiayin_can_click);
        }else {
            btnCommit.setBackgroundResource(R.drawable.btn_trade_red_full);
        }
        btnCommit.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
    }

    /**
     * 设置登录按钮不可以使用
     */
    private void setBtnNoUse() {
        loginBtnClickable = false;
        btnCommit.setClickable(false);
        if(mQlApp.qsdm == 10024){
            btnCommit.setBackgroundResource(R.drawable.bg_jiayin_nouse_click);
        }else {
            btnCommit.setBackgroundResource(defaultSkin ? R.drawable.btn_nouse_gray_full : R.drawable.btn_nouse_night);
        }
        btnCommit.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable));
    }

    protected void showShortText(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checking the box enables the button when the required fields are filled: user and login
     * password, plus trade password if its row is visible. Unchecking disables the button only if
     * it is currently enabled.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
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
                if(loginBtnClickable)setBtnNoUse();

            }
        }
    };

    private TextWatcher userchangeListenr = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field's own flag is updated after the enable check, so the check looks only at
            // the other flags and consent. For example, with the trade row hidden, the box checked
            // and the login password filled, typing the first character enables the button;
            // emptying the field always disables it.
            if (!TextUtils.isEmpty(s.toString())) {//如果编辑框里面有数据
                if (rlTradePwd.getVisibility() == View.VISIBLE) {
                    //判断复选框是否选中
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
    };

    private TextWatcher loginpwdChangelister = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same scheme as the user watcher, with the roles of the user and login-password flags
            // swapped.
            if (!TextUtils.isEmpty(s.toString())) {//如果编辑框有数据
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
            } else {//如果编辑框中没有数据
                etLoginPwdComplete = false;
                setBtnNoUse();
            }
        }
    };

    private TextWatcher tradePwdChangelistener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {//如果编辑框有数据
                // Requires consent and the other two flags, whatever the visibility of the
                // trade-password row.
                if (mIsChecked && etUserComplete && etLoginPwdComplete) {
                    setBtnCanUse();
                }
                etTradePwdComplete = true;
            } else {//如果编辑框中没有数据
                etTradePwdComplete = false;
                setBtnNoUse();
            }
        }
    };


    /**
     * Callbacks from AccountSwithDialog that keep loginedList, the preferences copy and the form
     * in step.
     */
    private AccountSwithDialog.ClickItemListener clickListener = new AccountSwithDialog.ClickItemListener() {
        @Override
        public void onSwithchAccount(int loginAccountPosition) {
            // The position is bounds-checked. The chosen account is moved to the front and saved,
            // so the next initAccount starts from it; for example, choosing position 2 of [A, B,
            // C] stores [C, A, B].
            if (loginAccountPosition >= 0 && loginAccountPosition < loginedList.size()) {
                LoginedAccountInfo loginedAccountInfo = loginedList.get(loginAccountPosition);
                cfgFileName = loginedAccountInfo.cfgFileName;
                tradeFileName  = loginedAccountInfo.tradeSerName;
                mQsParPresenter.decodeConfig(mContext,loginedAccountInfo.tradeSerName);
                // setText fires userchangeListenr; clearing both passwords next sets their flags
                // false and disables the button.
                etUser.setText(loginedAccountInfo.account);

                etLoginPwd.setText("");
                etTradePwd.setText("");
                //把选中账户项的数据移动到集合第一位置后再保存
                loginedList.remove(loginAccountPosition);
                loginedList.add(0, loginedAccountInfo);
                mQlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
            }
        }

        @Override
        public void onNodatas(boolean isBackData) {
            mQlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
            if (!isBackData) {//没有返回的账号信息则清空所有值
                ivUser.setVisibility(View.INVISIBLE);
                etUser.setText("");
                etUser.setFocusable(true);
                etUser.setFocusableInTouchMode(true);
                etUser.requestFocus();
                etLoginPwd.setText("");
                etTradePwd.setText("");
                tradeFileName="trade_server"+mQlApp.qsdm+".json";
                mQsParPresenter.decodeConfig(mContext,tradeFileName);
            }
        }

        @Override
        public void onDelete(int loginAccountPosition) {
            // After the removal, the new head of the list becomes the active account, its config
            // is decoded again and the passwords are cleared before the list is saved.
            if (loginAccountPosition >= 0 && loginAccountPosition < loginedList.size()) {
                loginedList.remove(loginAccountPosition);
                //删除完跳转到第一个账号列表
                LoginedAccountInfo firstAccountInfo = loginedList.get(0);
                cfgFileName = firstAccountInfo.cfgFileName;
                tradeFileName  = firstAccountInfo.tradeSerName;
                mQsParPresenter.decodeConfig(mContext,tradeFileName);
                etUser.setText(firstAccountInfo.account);
                etLoginPwd.setText("");
                etTradePwd.setText("");
                mQlApp.spUtils.putString("logined_account_info", new Gson().toJson(loginedList));
            }
        }

        @Override
        public void onAddAccount() {
            // Adding an account only closes this dialog.
            dismiss();
        }
    };

    /**
     * 登录
     */
    private void clickLogin() {
        // Reads the field values before the network check, so a failed check still leaves them
        // stored.
        mStrUser = etUser.getText().toString();
        mStrLoginPwd= etLoginPwd.getText().toString();
        mStrTradePwd = etTradePwd.getText().toString();

        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText(mContext, "请检查网络状态");
            return;
        }
        // RxPermissions needs an Activity, so the dialog must have been built with one. Either
        // permission result goes on to login; a denial shows a toast and stores a fixed marker
        // string as the IMEI.
        RxPermissions rxPermissions = new RxPermissions((Activity)mContext);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(final Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            mQlApp.IMEI = NetUtils.getIMEI(mContext);
                            login();
                        } else {
                            showShortText(mContext, "无法获取手机中IMEI值");
                            mQlApp.IMEI = "NoPermissionGetIMEI";
                            login();
                        }
                    }
                });

    }
    private void login() {
        // Uses the shared manager instance and passes this dialog as the listener, so a success
        // reaches saveAccount; ISFORCECHANGE tags a forced password change so it returns through
        // the ForceChangePwdEvent handler.
        loginManger = TradeLoginManger.getInstance();
        loginManger.setParameters(mContext, getLoginParams(), cfgFileName, mStrQsName, showTelPhone, ISFORCECHANGE,"登录中，请稍侯...",this);
        loginManger.login();
    }

    private TradeLoginBean getLoginParams(){
        TradeLoginBean mTradeLoginBean = new TradeLoginBean();
        mTradeLoginBean.account = mStrUser;
        mTradeLoginBean.loginPwd = mStrLoginPwd;
        mTradeLoginBean.tradePwd = mStrTradePwd;
        // The broker code and file version are filled only when a config has been decoded;
        // otherwise they stay at the bean's defaults.
        if(qsInfo !=null){
            mTradeLoginBean.qsdm=qsInfo.tradecode;
            mTradeLoginBean.fileVersion=qsInfo.version;
        }
        // The value 2 matches the value that savaInfo passes to LoginSendEventUtil.
        mTradeLoginBean.sendEvent=2;
        return mTradeLoginBean;
    }

    @Override
    public void saveAccount(int isForceChange) {
        savaInfo(isForceChange);
    }

    /**
     * 保存登录数据
     */
    private void savaInfo(int isForceChange) {
        // The value 1 comes from the forced-change event handler and shows a success toast;
        // saveAccount passes on whatever the manager gives. Relogin success is then set, the
        // account info saved, with qsdm used when no config was decoded, the login event sent and
        // the dialog closed.
        if (isForceChange == 1) {
            showShortText(mContext, "登录成功");
        }
        //置买卖登录状态为true
        TradeReLoginManager.getInstance().setTradeLoginSuccess(true);
        //保存登录信息
        SaveLoginInfoUtil.savaInfo(mQlApp,tradeFileName, iconName, mStrUser, cfgFileName, mStrQsName, qsInfo==null?mQlApp.qsdm:qsInfo.tradecode);
        LoginSendEventUtil.LoginSendEvent(2);
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent disconnectEvent) {
        // Runs on the main thread. For the four trade error types it closes any verification and
        // progress dialogs the manager has open, then dismisses only if the app reports a trade
        // login; all other types are ignored.
        int errType = disconnectEvent.getErrorType();
        switch (errType) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_TIMEOUT:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                //取消可能打开的弹框
                if (loginManger != null){
                    loginManger.cancleVerifyDialog();
                    loginManger.closeProgressDialog();
                }
                if (mQlApp.isHKTradeLogin) {
                    dismiss();//弹框消失
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceChangePwdEvent forceChangePwdEvent) {
        // Only events tagged with this dialog's ISFORCECHANGE value save and close; savaInfo(1)
        // adds the success toast.
        if (forceChangePwdEvent.isForceChange == ISFORCECHANGE) {
            savaInfo(1);
        }
    }

}
