/*
 * Shows a dialog that asks the user for a one-time code, by SMS, email or token, and submits it to
 * finish a trade login. Which texts, views and timers are shown is chosen from the app's qsdm
 * value, the verify type passed in and the account's ql2FAClient grade. Asking for a code goes
 * through the 2911 presenter, which returns a serial number that is kept for the later submit.
 * Submitting goes through the 2912 presenter; when qsdm is 106 or 109 a 2913 request follows
 * before success is reported. Presenters and the EventBus subscription live only while the dialog
 * is attached to a window. Dismissing before success closes the trade connection.
 */
package com.obnonia.hktrade.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.common.jsonbean.AddressInfo;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.LoginOutUtil;
import com.obnonia.hktrade.common.utils.ProgressDialogUtils;
import com.obnonia.hktrade.common.utils.ToastUtil;
import com.obnonia.hktrade.trade.bean.VerificationUserInfo;
import com.obnonia.hktrade.trade.bean.VerifyInfo;
import com.obnonia.hktrade.trade.presenter.Trade0x2912Presenter;
import com.obnonia.hktrade.trade.presenter.Trade0x2913Presenter;
import com.obnonia.hktrade.trade.presenter.Trade2911Presenter;
import com.obnonia.hktrade.trade.view.ITrade0x2912View;
import com.obnonia.hktrade.trade.view.ITrade0x2913View;
import com.obnonia.hktrade.trade.view.ITrade2911View;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 验证码确认小弹框
 */

public class VerificationDialog extends Dialog implements View.OnClickListener, ITrade0x2912View, ITrade2911View, ITrade0x2913View {

    private static final String TAG = "VerificationDialog";

    /**
     * Queried once from onCreate; only the cip field of its reply is used, as the client IP sent
     * with the code.
     */
    private static final String ADDRESS = "http://pv.sohu.com/cityjson";
    private QLHKMobileApp mQlApp;
    private ImageView ivClose;
    private TextView tvQs, tvAccount, tvEmail, tvToken, tvIasiaHint;
    private TextView tvType;
    private ImageView ivType;
    private RelativeLayout rlClose;
    private EditText etVerfy;
    private Button btnCommit;
    private TextView btngetVerCode;
    private LinearLayout llIsaia, llHengsheng;
    private ImageView ivChoosePhone;
    private RelativeLayout rlChoose;
    private TextView phoneTitle;
    private TextView phoneNum;
    private DeleteDialog deleteDialog;
    private Context mContext;
    private String qsName;
    private String account;
    private String qsTel;
    //验证类型 1 短信验证 2 Token验证 3 邮箱验证
    private int verifyType;
    /**
     * 是否可点击
     */
    private boolean btnClickable;
    /**
     * Holds the phone and email lists offered in the selectable-contact layout; may be null, in
     * which case that list stays unset.
     */
    private VerificationUserInfo userInfo;
    private FaAccountChooseDialog chooseDialog;
    private List<String> mDatas;//手机或邮箱列表
    private boolean defaultSkin;//主题
    private String seriNo;//请求2911得来
    public ProgressDialogUtils prodialogUtils;
    /**
     * Set only in verificationSuccess, so that dismiss() knows not to close the trade connection.
     */
    private boolean verifySucc;
    private AddressInfo addressInfo;
    /**
     * Countdown used instead of downTimer when qsdm is 103, so its length can change per resend.
     */
    private YinHeCountDownTimer yinHeCountDownTimer;
    /**
     * Count of code requests made while qsdm is 103; the first resend waits 30 s and every later
     * one 60 s.
     */
    private int resendOTPNum;
    /**
     * True while either countdown is ticking; it blocks a new code request and the contact picker.
     */
    private boolean isRunning;
    private LinearLayout llEmailTokenTitle;
    private RelativeLayout rlPhoneEmailTitle;
    /**
     * Which tab of the code/token toggle is selected: true for phone or email code, false for
     * token entry.
     */
    private boolean isEmailClick;

    /**
     * The dialog has no title bar and cannot be cancelled with Back; the listener is told only
     * after a successful verification.
     */
    public VerificationDialog(@NonNull Context context, String qsName, String account, String qsTel, int verifyType, VerificationUserInfo userInfo, VerifyListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        this.mContext = context;
        this.qsName = qsName;
        this.account = account;
        this.qsTel = qsTel;
        this.verifyType = verifyType;
        this.userInfo = userInfo;
        this.listener = listener;
    }

    private Trade0x2912Presenter trade0x2912Presenter;
    private Trade0x2913Presenter trade0x2913Presenter;
    private Trade2911Presenter trade2911Presenter;

    /**
     * Presenters are built before initData and initListener so that later callbacks can use them;
     * the commit button starts disabled until text is typed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_verification_dialog);
        setCanceledOnTouchOutside(false);
        mQlApp = QLHKMobileApp.getInstance();
        trade0x2912Presenter = new Trade0x2912Presenter(this);
        trade0x2913Presenter = new Trade0x2913Presenter(this);
        trade2911Presenter = new Trade2911Presenter(this);

        getIpRequest();

        initView();

        initData();

        setCommitBtnStatus(false);

        initListener();

    }

    /**
     * Presenters and the EventBus subscription are tied to the window so replies and disconnect
     * events reach only a dialog that is on screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        register();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister();

    }

    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (trade0x2912Presenter != null) {
            trade0x2912Presenter.register();
        }
        if (trade2911Presenter != null) {
            trade2911Presenter.register();
        }
        if (trade0x2913Presenter != null) {
            trade0x2913Presenter.register();
        }
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (trade0x2912Presenter != null) {
            trade0x2912Presenter.unregister();
        }
        if (trade2911Presenter != null) {
            trade2911Presenter.unregister();
        }
        if (trade0x2913Presenter != null) {
            trade0x2913Presenter.unregister();
        }
    }

    /**
     * downTimer is a field initialised at construction, so it can be cancelled even if it was
     * never started; the other timer exists only when qsdm is 103.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        downTimer.cancel();
        if (yinHeCountDownTimer != null) {
            yinHeCountDownTimer.cancel();
        }
        if (!verifySucc) {
            LoginOutUtil.closeTradeNet();
        }
    }

    /**
     * Runs asynchronously; if it has not returned by the time the code is submitted, or it failed,
     * no client IP is sent.
     */
    private void getIpRequest() {
        RequestFactory.getRequestManager().get(ADDRESS, new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                QlgLog.d(TAG, response);
                try {
                    if (!TextUtils.isEmpty(response)) {
                        // The reply is split on '=' and the piece after the first one is parsed as
                        // JSON; any parse error or missing key leaves addressInfo null.
                        String[] split = response.split("=");
                        if (split != null && split.length > 1) {

                            JSONObject json = new JSONObject(split[1]);
                            addressInfo = new AddressInfo();
                            addressInfo.setCip(json.getString("cip"));
                            addressInfo.setCid(json.getString("cid"));
                            addressInfo.setCname(json.getString("cname"));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    addressInfo = null;
                }
            }

            @Override
            public void onFailure(Throwable e) {
                addressInfo = null;
            }
        });
    }

    private void initView() {
        LinearLayout mLayout = (LinearLayout) findViewById(R.id.ll_father);
        // The dialog body takes three quarters of the screen width, e.g. 810 px on a 1080 px wide
        // screen.
        mLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        rlPhoneEmailTitle = (RelativeLayout) findViewById(R.id.rl_phone_email_title);
        llEmailTokenTitle = (LinearLayout) findViewById(R.id.rl_email_token_title);
        ivType = (ImageView) findViewById(R.id.iv_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvQs = (TextView) findViewById(R.id.tv_qs);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvToken = (TextView) findViewById(R.id.tv_token);
        tvIasiaHint = (TextView) findViewById(R.id.tv_iasia_hint);
        etVerfy = (EditText) findViewById(R.id.et_verfy);
        btnCommit = (Button) findViewById(R.id.btn_verfy);
        btngetVerCode = (TextView) findViewById(R.id.btn_getVerCode);
        llIsaia = (LinearLayout) findViewById(R.id.ll_iasia);
        llHengsheng = (LinearLayout) findViewById(R.id.ll_hengsheng);
        rlChoose = (RelativeLayout) findViewById(R.id.rl_choose);
        phoneTitle = (TextView) findViewById(R.id.phone_title);
        phoneNum = (TextView) findViewById(R.id.phonenumer);
        ivChoosePhone = (ImageView) findViewById(R.id.iv_choose_phone);
    }

    /**
     * Picks one of several layouts by qsdm; the branches are tested in order and only the first
     * match applies.
     */
    private void initData() {
        String faGradeCode = mQlApp.newsAccountInfo.mBasicInfo.ql2FAClient;
        tvQs.setText(qsName);
        tvAccount.setText("账号：" + account);
        defaultSkin = SkinManager.getInstance().isDefaultSkin();
        ivClose.setImageResource(defaultSkin == true ? R.mipmap.x : R.mipmap.x_night);
        if (verifyType == 3) {
            ivType.setImageResource(defaultSkin == true ? R.mipmap.verify_email : R.mipmap.verify_email_night);
        } else {
            ivType.setImageResource(defaultSkin == true ? R.mipmap.verification_icon : R.mipmap.verification_icon_night);
        }
        // Code types start the 60 s countdown at once and lock the resend button until it ends;
        // the token type shows no resend button.
        if (mQlApp.qsdm == 108 || mQlApp.qsdm == 209) {
            if (verifyType == 1) {
                btngetVerCode.setVisibility(View.VISIBLE);
                downTimer.start();
                etVerfy.setHint("输入验证码");
                tvType.setText("短信认证");
                tvIasiaHint.setText("一次性密码已发送至您的预留电话");
                setBtnGetVerCodeBg();
            } else if (verifyType == 3) {
                btngetVerCode.setVisibility(View.VISIBLE);
                downTimer.start();
                etVerfy.setHint("输入验证码");
                tvType.setText("邮箱认证");
                tvIasiaHint.setText("一次性密码已发送至您的预留邮箱地址");
                setBtnGetVerCodeBg();
            } else if (verifyType == 2) {
                etVerfy.setHint("输入验证码");
                tvType.setText("Token认证");
                tvIasiaHint.setText("请输入Token验证码");
            }
        } else if (mQlApp.qsdm == 10024) {
            llIsaia.setVisibility(View.VISIBLE);
            llHengsheng.setVisibility(View.GONE);
            btngetVerCode.setVisibility(View.GONE);
            tvType.setText(verifyType == 1 ? "短信认证" : "邮箱认证");
            tvIasiaHint.setText(verifyType == 1 ? "一次性密码已发送至您的预留电话" : "一次性密码已发送至您的预留邮箱地址");
        } else if (mQlApp.qsdm == 101 && (TextUtils.isEmpty(faGradeCode) || TextUtils.equals(faGradeCode, "0")) || mQlApp.qsdm == 103) {
            rlPhoneEmailTitle.setVisibility(View.GONE);
            llEmailTokenTitle.setVisibility(View.VISIBLE);
            llIsaia.setVisibility(View.VISIBLE);
            llHengsheng.setVisibility(View.GONE);
            if (verifyType == 1) {
                tvEmail.setText("电话");
                isEmailClick = true;
            } else if (verifyType == 3) {
                tvEmail.setText("邮箱");
                isEmailClick = true;
            } else if (verifyType == 2) {
                tvEmail.setVisibility(View.GONE);
                isEmailClick = false;
            }
            chargeGuoyuanHintAndBg();
            if (isEmailClick) {
                if (mQlApp.qsdm == 103) {
                    // With qsdm 103 the first wait is 15 s; the other case waits the 60 s of
                    // downTimer.
                    yinHeCountDownTimer = new YinHeCountDownTimer(15000L, 1000L);
                    yinHeCountDownTimer.start();
                } else {
                    downTimer.start();
                }
                setBtnGetVerCodeBg();
            }
        } else if (mQlApp.qsdm == 101 && TextUtils.equals(faGradeCode, "1") || verifyType == 1 || verifyType == 3) {
            llHengsheng.setVisibility(View.VISIBLE);
            btngetVerCode.setVisibility(View.VISIBLE);
            ivChoosePhone.setImageResource(defaultSkin == true ? R.mipmap.down_icon_small : R.mipmap.down_icon_small_night);
            llIsaia.setVisibility(View.GONE);
            etVerfy.setHint("输入验证码");
            phoneTitle.setText(verifyType == 1 ? "手机号" : "邮箱");
            tvType.setText(verifyType == 1 ? "短信认证" : "邮箱认证");
            if (userInfo != null) {
                if (verifyType == 1) {
                    mDatas = userInfo.contactListEncrypt;
                } else {
                    mDatas = userInfo.emailListEncrypt;
                }
                // The picker arrow appears only when there is more than one entry, and the first
                // entry is shown by default; an empty list shows "".
                ivChoosePhone.setVisibility(mDatas.size() > 1 ? View.VISIBLE : View.GONE);
                setPhoneNumInfo(mDatas.size() >= 1 ? mDatas.get(0) : "");
            }

        }


    }

    /**
     * The tag keeps the unmasked value for the code request, while for qsdm 101 the visible text
     * is masked.
     */
    private void setPhoneNumInfo(String s) {
        phoneNum.setText(s);
        phoneNum.setTag(s);
        if (mQlApp.qsdm == 101) {
            if (TextUtils.isEmpty(s)) return;
            StringBuilder stringBuilder = new StringBuilder(s);
            StringBuilder str = new StringBuilder();
            if (verifyType == 1) {
                if (stringBuilder.length() < 4) {
                    return;
                }
                // 只显示手机号后四位
                String substring = stringBuilder.substring(0, stringBuilder.length() - 4);
                for (int i = 0; i < substring.length(); i++) {
                    str.append("*");
                }
                // Every character except the last four becomes '*', e.g. "13812345678" is shown as
                // "*******5678".
                s = stringBuilder.replace(0, stringBuilder.length() - 4, str.toString()).toString();
            } else if (verifyType == 3) {
                if (!s.contains("@")) return;
                // 只显示邮箱用户名首字符
                String[] split = s.split("@");
                for (int i = 0; i < split[0].length(); i++) {
                    if (i != 0) {
                        str.append("*");
                    }
                }
                s = stringBuilder.replace(1, stringBuilder.indexOf("@"), str.toString()).toString();
            }
            phoneNum.setText(s);
        }

    }

    private void initListener() {
        rlClose.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        rlChoose.setOnClickListener(this);
        btngetVerCode.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvToken.setOnClickListener(this);
        etVerfy.addTextChangedListener(etChangelister);

    }

    /**
     * Locks the resend button in its disabled look; only a countdown's onFinish makes it clickable
     * again.
     */
    private void setBtnGetVerCodeBg() {
        btngetVerCode.setClickable(false);
        btngetVerCode.setBackgroundResource(this.defaultSkin == true ? R.drawable.btn_nouse_gray_full : R.drawable.btn_nouse_night);
        btngetVerCode.setTextColor(this.defaultSkin == true ? SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable) : SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable));
    }

    public interface VerifyListener {
        void verificationSucess();
    }

    public VerifyListener listener;

    /**
     * btnClickable mirrors the button state so clickVerfy can refuse to submit when no code has
     * been typed.
     */
    private void setCommitBtnStatus(boolean clickable) {
        btnClickable = clickable;
        btnCommit.setClickable(clickable);
        btnCommit.setBackgroundResource(clickable == true ? R.drawable.btn_trade_red_full : defaultSkin == true ? R.drawable.btn_nouse_gray_full : R.drawable.btn_nouse_night);
        btnCommit.setTextColor(clickable == true ? SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable) : SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable));
    }

    private TextWatcher etChangelister = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Empty input disables submit; with qsdm 108 reaching the required length (6 for token, 4
        // otherwise) submits without a tap.
        @Override
        public void afterTextChanged(Editable editable) {
            String s = editable.toString();
            if (TextUtils.isEmpty(s)) {
                setCommitBtnStatus(false);
            } else {
                setCommitBtnStatus(true);
                if (mQlApp.qsdm == 108) { // 输入位数足够时自动提交
                    if (verifyType == 2) {
                        if (s.length() >= 6) {
                            clickVerfy();
                        }
                    } else {
                        if (s.length() >= 4) {
                            clickVerfy();
                        }
                    }
                }
            }
        }
    };

    /**
     * Counts down 60 s in 1 s steps, showing whole seconds left, e.g. 59000 ms shows "59s", then
     * restores the enabled "获取" button.
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            isRunning = true;
            btngetVerCode.setText((l / 1000) + "s");
        }

        @Override
        public void onFinish() {
            isRunning = false;
            btngetVerCode.setText("获取");
            btngetVerCode.setClickable(true);
            btngetVerCode.setBackgroundResource(R.drawable.btn_trade_red_full);
            btngetVerCode.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
        }
    };

    /**
     * Builds the 2912 request from the typed code; a progress dialog stays up until a 2912 reply,
     * a disconnect event or success closes it.
     */
    private void clickVerfy() {
        if (btnClickable) {
            showProgressDialog(mContext, "");
            VerifyInfo verifyInfo = new VerifyInfo();
            verifyInfo.veriyCode = etVerfy.getText().toString();
            // Brokers in onlyVeritype send just the type; the others send the shown contact, the
            // 2911 serial number and a send way of "S" for SMS or "E" for email.
            if (onlyVeritype(mQlApp.qsdm)) {
                verifyInfo.verifyType = verifyType;
            } else {
                verifyInfo.contactEncrypt = phoneNum.getText().toString();
                verifyInfo.seiralNo = seriNo;
                if (verifyType == 1) {
                    verifyInfo.sendways = "S";
                } else if (verifyType == 3) {
                    verifyInfo.sendways = "E";
                }
            }

            if (addressInfo != null) {
                verifyInfo.clientIP = addressInfo.getCip();
            }
            // The presenter also receives whether qsdm is 106 and the account held in
            // verifiAccount.
            trade0x2912Presenter.request_2912(verifyInfo, onlyVeritype(mQlApp.qsdm), mQlApp.qsdm == 106 ? true : false, mQlApp.verifiAccount);
        }
    }


    /**
     * Closing by the X closes the trade connection before dismissing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_close) {
            LoginOutUtil.closeTradeNet();
            dismiss();
        } else if (id == R.id.btn_verfy) {
            clickVerfy();
        } else if (id == R.id.rl_choose) {
            if (mDatas == null || isRunning) {
                return;
            }
            chooseGetVercodePhoneNum();
        } else if (id == R.id.btn_getVerCode) {
            if (!isRunning) {
                String number = phoneNum.getText().toString().trim();
                // For qsdm 101 the unmasked value from the tag is sent, not the masked text on
                // screen.
                if (mQlApp.qsdm == 101 && phoneNum.getTag() != null) {
                    number = phoneNum.getTag().toString();
                }
                // Only qsdm 106 and 109 refuse an empty contact; the others request a code even
                // without one.
                if (TextUtils.isEmpty(number)&&(mQlApp.qsdm == 106||mQlApp.qsdm == 109)) {
                    ToastUtil.showShortInfo(mContext, verifyType == 1 ? "电话号码不能为空" : "邮箱不能为空");
                    return;
                }
                // With qsdm 103 each request builds a new timer whose length grows with
                // resendOTPNum; the others reuse downTimer.
                if (mQlApp.qsdm == 103) {
                    ++resendOTPNum;
                    if (resendOTPNum == 1) {
                        yinHeCountDownTimer = new YinHeCountDownTimer(30000L, 1000L);
                    } else if (resendOTPNum >= 2) {
                        yinHeCountDownTimer = new YinHeCountDownTimer(60000L, 1000L);
                    }
                    yinHeCountDownTimer.start();
                } else {
                    downTimer.start();
                }
                setBtnGetVerCodeBg();
                getVerifyCode(number, mQlApp.qsdm == 106 || mQlApp.qsdm == 101||mQlApp.qsdm == 109 ? true : false);
            }
        } else if (id == R.id.tv_email) {
            // Tapping the already selected tab does nothing; switching to the code tab takes the
            // type from the account's basic info.
            if (isEmailClick) return;
            isEmailClick = true;
            verifyType = mQlApp.newsAccountInfo.mBasicInfo.VerificationType;
            chargeGuoyuanHintAndBg();
        } else if (id == R.id.tv_token) {
            if (!isEmailClick) return;
            isEmailClick = false;
            verifyType = 2;
            chargeGuoyuanHintAndBg();
        }
    }


    /**
     * For these brokers the account's FirstLogin and NeedTradePassword are copied into shared app
     * state only when each flag says it is present.
     */
    @Override
    public void show2912SucessMsg(int FirstLogin, boolean isFirstLogin, int NeedTradePassword, boolean isNeedTradePassword) {
        if (mQlApp.qsdm == 10024 || mQlApp.qsdm == 103 || mQlApp.qsdm == 101 || mQlApp.qsdm == 209) {
            if (isNeedTradePassword) {
                mQlApp.newsAccountInfo.mBasicInfo.NeedTradePassword = NeedTradePassword;
            }
            if (isFirstLogin) {
                mQlApp.newsAccountInfo.mBasicInfo.FirstLogin = FirstLogin;
            }
        }
        if (mQlApp.qsdm == 106 || mQlApp.qsdm == 109) {//多一步2913
            trade0x2913Presenter.request_2913();
        } else {
            verificationSuccess();
        }
    }

    /**
     * Clears the input so the user retypes; with qsdm 108 this also stops the next keystrokes from
     * resubmitting the old code.
     */
    @Override
    public void show2912ErrorMsg(String errorMsg) {
        closeProgressDialog();
        etVerfy.setText("");
        showHintDialog(errorMsg);
    }

    /**
     * dismiss() runs after verifySucc is set, so the trade connection stays open, and the listener
     * is called last.
     */
    private void verificationSuccess() {
        verifySucc = true;
        dismiss();
        closeProgressDialog();
        if (listener != null) {
            listener.verificationSucess();
        }
    }

    private void getVerifyCode(String number, boolean useContact) {
        trade2911Presenter.Request_2911(verifyType, number, useContact);
    }

    /**
     * The serial number is kept for the next 2912 submit; the message shown depends on qsdm, and
     * some brokers also show the remaining request count.
     */
    @Override
    public void show2911SucessInfo(VerifyInfo verifyInfo) {
        seriNo = verifyInfo.seiralNo;
        String faGradeCode = mQlApp.newsAccountInfo.mBasicInfo.ql2FAClient;
        if (mQlApp.qsdm == 108 || mQlApp.qsdm == 209) {
            // 不提示
        } else if (mQlApp.qsdm == 101 && (TextUtils.isEmpty(faGradeCode) || TextUtils.equals(faGradeCode, "0")) || mQlApp.qsdm == 103) {
            String msg = "发送验证码成功！";
            showHintDialog(msg);
        } else {
            String msg = "发送验证码成功！剩余获取次数：" + verifyInfo.remainTimes + "次。";
            showHintDialog(msg);
        }

    }

    /**
     * Adds the broker name and phone number so the user can call for help.
     */
    @Override
    public void show2911Error(String error) {
        error += "\n请重试，或致电" + qsName + qsTel;
        showHintDialog(error);
    }

    /**
     * Stores the returned value as FirstLogin before finishing.
     */
    @Override
    public void show2913Msg(int value) {
        mQlApp.newsAccountInfo.mBasicInfo.FirstLogin = value;
        verificationSuccess();
    }

    /**
     * A failed 2913 still finishes verification; the error text is not shown.
     */
    @Override
    public void show2913Error(String error) {
        verificationSuccess();
    }

    /**
     * Any open picker is closed first so only one exists; nothing opens while no contact is shown.
     */
    private void chooseGetVercodePhoneNum() {

        if (null != chooseDialog)
            chooseDialog.disMissDialog();

        String phone = phoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)) return;
        // Picking an entry routes it through setPhoneNumInfo, so masking and the tag stay in step.
        chooseDialog = new FaAccountChooseDialog(mContext, new FaAccountChooseDialog.AccountClickListener() {
            @Override
            public void onSingleClick(String idTxt) {
                setPhoneNumInfo(idTxt);
            }
        });
        chooseDialog.builder().updateMarketDatas(mDatas, phone);
        // The cast assumes the dialog was built with an Activity context; the picker is not shown
        // once that Activity is finishing.
        if (!((Activity) mContext).isFinishing()) {
            chooseDialog.show(rlChoose);
        }
    }

    /**
     * 信息提示框
     */
    private void showHintDialog(String hint) {
        // Only one hint dialog is kept; a showing one is closed before the new message replaces
        // it.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.cancel();
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        deleteDialog = new DeleteDialog(mContext, (ScreenUtils.getScreenWidth(mContext) * 3) / 4, 0, true);
        deleteDialog.setMessage(hint);
        deleteDialog.setYesNoOnclickListener("确定", "", new DeleteDialog.onYesNoOnclickListener() {
            @Override
            public void onYesClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onNoClick() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Replaces any progress dialog that is already showing, so repeated submits leave only one on
     * screen.
     */
    public void showProgressDialog(Context mContext, String msg) {
        if (prodialogUtils != null && prodialogUtils.isShowing()) {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
        prodialogUtils = new ProgressDialogUtils(mContext, msg);
        prodialogUtils.show();
    }

    public void closeProgressDialog() {
        if (prodialogUtils != null && prodialogUtils.isShowing()) {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
    }

    //交易断开时关闭进度框，超时则提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {
        int errorType = event.getErrorType();
        closeProgressDialog();
        // Every disconnect closes the progress dialog; only a timeout also shows a toast.
        if (errorType == HandlerDefine.MSG_HK_TRADE_TIMEOUT) {
            ToastUtil.showShortInfo(mContext, mContext.getString(R.string.trade_timeout_msg));
        }
    }

    /**
     * Same display and enable behaviour as downTimer, but with a length chosen per request.
     */
    private class YinHeCountDownTimer extends CountDownTimer {
        public YinHeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isRunning = true;
            long l = millisUntilFinished / 1000;
            btngetVerCode.setText(l + "s");
        }

        @Override
        public void onFinish() {
            isRunning = false;
            btngetVerCode.setText("获取");
            btngetVerCode.setClickable(true);
            btngetVerCode.setBackgroundResource(R.drawable.btn_trade_red_full);
            btngetVerCode.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
        }
    }

    /**
     * Restyles the code/token toggle from isEmailClick and clears the input; the token hint text
     * depends on whether qsdm is 103.
     */
    private void chargeGuoyuanHintAndBg() {
        String hintTokenCode = mQlApp.qsdm == 103 ? "请登录iAsia Token查看软令牌" : "请登录国元国际令牌查看";
        btngetVerCode.setVisibility(isEmailClick ? View.VISIBLE : View.GONE);
        tvIasiaHint.setText(isEmailClick ? (verifyType == 1 ? "一次性密码已发送至您的预留电话" : "一次性密码已发送至您的预留邮箱地址") : hintTokenCode);
        etVerfy.setHint(isEmailClick ? "输入验证码" : "请输入软令牌");
        etVerfy.setText("");
        tvEmail.setTextColor(isEmailClick ? mContext.getResources().getColor(R.color.color_main_bg) : mContext.getResources().getColor(R.color.qlColorRedBG));
        tvEmail.setBackgroundResource(isEmailClick == true ? R.drawable.bg_guoyuan_left_corner : R.drawable.bg_guoyuan_trans);
        tvToken.setTextColor(isEmailClick ? mContext.getResources().getColor(R.color.qlColorRedBG) : mContext.getResources().getColor(R.color.color_main_bg));
        tvToken.setBackgroundResource(isEmailClick == true ? R.drawable.bg_guoyuan_trans : R.drawable.bg_guoyuan_right_corner);
    }

    /**
     * 这些券商只需提交验证类型，不需联系方式和序列号
     *
     * @param qsdm
     * @return
     */
    private boolean onlyVeritype(int qsdm) {
        // Returns true only for qsdm 101, 103, 209 and 10024.
        return qsdm == 101 || qsdm == 103 || qsdm == 209 || qsdm == 10024;
    }
}
