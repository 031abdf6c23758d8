/*
 * Screen for changing the trade login password. Three fields (old, new, confirm) are checked in
 * two ways: as the user types, and when each field loses focus. The old password is compared with
 * the cached qlApp.newsAccountInfo.mBasicInfo.DLPassWord, the two new values are compared with
 * each other, and extra length or format rules apply depending on qlApp.qsdm. loginBtnClickable
 * keeps the last enable decision, so taps on the submit button are ignored while the checks fail.
 * Submit builds a TradePwdBean for Trade14630Presenter, which answers through sucess or showError;
 * the presenter listens only between onResume and onPause. Labels and hints come from an optional
 * intent row, and EventBus logout or disconnect events finish the screen.
 */
package com.obnonia.hktrade.trade.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.ForceChangePwdEvent;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.SettingConfigBean;
import com.obnonia.hktrade.common.jsonbean.StockjobberInfoConfigBean;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.FocusUtils;
import com.obnonia.hktrade.common.utils.RegexUtils;
import com.obnonia.hktrade.common.utils.SaveLoginInfoUtil;
import com.obnonia.hktrade.trade.bean.TradePwdBean;
import com.obnonia.hktrade.trade.presenter.Trade14630Presenter;
import com.obnonia.hktrade.trade.view.ITrade14630View;
import com.obnonia.hktrade.widget.AutoSplitTextView;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 交易修改登录密码
 */
public class TradeChangeLoginPasswordActivity extends TradeBaseActivity implements View.OnFocusChangeListener, ITrade14630View {
    @BindView(R2.id.tv_forgetHint)
    AutoSplitTextView tvForgetHint;
    @BindView(R2.id.tv_error)
    TextView tvError;
    @BindView(R2.id.et_original)
    EditText etOriginal;
    @BindView(R2.id.et_new1)
    EditText etNewPwd1;
    @BindView(R2.id.et_new2)
    EditText etNewPwd2;
    /**
     * icon1, icon4 and icon6 show the right or error mark for the old, new and confirm fields.
     * icon2, icon3 and icon5 are the tap targets that onClick uses to toggle plain-text display of
     * those same three fields.
     */
    @BindView(R2.id.icon1)
    ImageView icon1;
    @BindView(R2.id.icon2)
    ImageView icon2;
    @BindView(R2.id.icon3)
    ImageView icon3;
    @BindView(R2.id.icon4)
    ImageView icon4;
    @BindView(R2.id.icon5)
    ImageView icon5;
    @BindView(R2.id.icon6)
    ImageView icon6;

    /**
     * Always set together with the button's clickable state in setBtnCanUse and setBtnNoUse.
     * onClick checks it again, so a tap that reaches a disabled button still submits nothing.
     */
    private boolean loginBtnClickable;//修改密码是否可以点击
    private TradePwdBean mTradePwdBean;
    /**
     * Used only on the qsdm 10024 path. A flag becomes true once its field holds 8 or more
     * characters that pass RegexUtils.isPassword, and false when an 8-plus value fails. Shortening
     * the text below 8 leaves the flag as it was.
     */
    private boolean pwd1Sure, pwd2Sure;
    @BindView(R2.id.tv_hint_title)
    TextView tvTitle;
    @BindView(R2.id.tv_hint_original)
    TextView tvOldPass;
    @BindView(R2.id.tv_hint_new)
    TextView tvNewPass;
    @BindView(R2.id.tv_hint_new2)
    TextView tvNewPass2;
    /**
     * All three start false, meaning the fields start masked; each flag is flipped by its eye icon
     * in onClick.
     */
    private boolean isOriPwdVisible = false;
    private boolean isNewPwd1Visible = false;
    private boolean isNewPwd2Visible = false;

    //页面传入的配置数据
    private SettingConfigBean.SupportRowsBean rowsBean;

    //强制修改密码
    private int isForceChnage;

    /**
     * Filled from rowsBean's list; only the first three entries are used, to relabel the three
     * fields.
     */
    private List<SettingConfigBean.SupportRowsBean.ListBean> datas;
    private Trade14630Presenter trade14630Presenter;
    //经纪商相关信息
    private StockjobberInfoConfigBean stockjobberInfo;

    @BindView(R2.id.btn_sure)
    Button btnSuer;

    /**
     * Dismisses a dialog that is still showing when the activity is destroyed, so it does not stay
     * attached to the closing window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismiss();
        }
    }

    /**
     * Paired with unregister in onPause, so presenter callbacks are only received while the screen
     * is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trade14630Presenter.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trade14630Presenter != null) {
            trade14630Presenter.unregister();
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_trade_change_login_password;
    }

    /**
     * Order matters: stockjobberInfo must be loaded before getIntentData, which reads it to build
     * the forgotten-password hint. The button starts disabled until a text handler enables it.
     */
    @Override
    protected void initData() {
        trade14630Presenter = new Trade14630Presenter(this);
        stockjobberInfo = JsonConfig.getInstance().getStockjobberInfo();
        getIntentData();
        setBtnNoUse();
        FocusUtils.setEditTextGetFocus(etOriginal);
        setListener();
    }

    private void setListener() {
        etOriginal.setOnFocusChangeListener(this);
        etNewPwd1.setOnFocusChangeListener(this);
        etNewPwd2.setOnFocusChangeListener(this);
        // For qsdm 106 both new-password fields get an 8-character LengthFilter. setFilters
        // replaces any filters already on those fields.
        if(106 == QLHKMobileApp.getInstance().qsdm){//新密码最长8位
            etNewPwd1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            etNewPwd2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }
    }

    /**
     * Shows the right mark as soon as the typed text equals the cached DLPassWord, and hides icon1
     * otherwise. A wrong old password therefore shows no error mark until onFocusChange runs.
     */
    @OnTextChanged(value = R2.id.et_original, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showOriPwdIv(Editable editable) {//原登录密码输入框
        if (TextUtils.equals(editable.toString(), qlApp.newsAccountInfo.mBasicInfo.DLPassWord)) {
            icon1.setVisibility(View.VISIBLE);
            icon1.setImageResource(R.mipmap.ql_trade_right_icon);
        } else {
            icon1.setVisibility(View.INVISIBLE);
        }
        judgeTheBtn();
    }

    @OnTextChanged(value = R2.id.et_new1, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showNewPwd1Iv(Editable editable) {//新登录密码输入框
        int i = qlApp.qsdm;
        String passWord = editable.toString();
        // For qsdm 10024 nothing is judged below 8 characters. For example, "abc12" only hides
        // icon4, while "abcd1234" reaches RegexUtils.isPassword.
        if (i == 10024) {//输入8位及以上时校验密码格式
            if (passWord.length() >= 8) {//输入达到8位
                if (RegexUtils.isPassword(passWord)) {//数字字母组合校验
                    pwd1Sure = true;
                    icon4.setVisibility(View.VISIBLE);
                    tvError.setText("");
                    // The new value is compared with the confirm field only when pwd2Sure says the
                    // confirm value already passed. Otherwise a well-formed first value gets the
                    // right mark on its own.
                    if (pwd2Sure) {//如果第二次新密码通过
                        if (TextUtils.equals(passWord, etNewPwd2.getText().toString())) {//都正确
                            icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                            icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                        } else {
                            // On a mismatch only icon4 is marked wrong; icon6 keeps whatever it
                            // showed before.
                            icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                            tvError.setText("二次输入的新密码不一致！");
                        }
                    } else {//如果第二次新密码未通过
                        icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                    }
                    judgeTheBtn();
                } else {
                    // A format failure disables the button directly.
                    setBtnNoUse();
                    // Clearing the flag makes showNewPwd2Iv treat the first value as not yet
                    // passed, so it stops comparing the confirm field against it.
                    pwd1Sure = false;
                }
            } else {
                // Below 8 characters only the icon is hidden. tvError, pwd1Sure and the button
                // keep their last state.
                icon4.setVisibility(View.INVISIBLE);
            }

        } else {
            // Any non-empty text shows icon4. A mismatch is flagged only when both fields are
            // non-empty: "abc" with an empty confirm gets the right mark, while "abc" against
            // "abd" gets the error mark and message. tvError is not cleared here; setBtnCanUse
            // clears it once judgeTheBtn passes.
            icon4.setVisibility(TextUtils.isEmpty(passWord) ? View.INVISIBLE : View.VISIBLE);
            if (!TextUtils.isEmpty(etNewPwd2.getText().toString())
                    && !TextUtils.isEmpty(editable.toString())
                    && !TextUtils.equals(editable.toString(), etNewPwd2.getText().toString())) {
                icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                tvError.setText("二次输入的新密码不一致！");
            } else {
                icon4.setImageResource(TextUtils.isEmpty(editable.toString()) ? R.mipmap.ql_trade_error_icon : R.mipmap.ql_trade_right_icon);
            }
            judgeTheBtn();
        }
    }

    @OnTextChanged(value = R2.id.et_new2, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showNewPwd2Iv(Editable editable) {//确认新登录密码输入框
        // Mirrors showNewPwd1Iv with the roles swapped: pwd2Sure and icon6 belong to this field,
        // and the comparison is gated on pwd1Sure.
        int i = qlApp.qsdm;//输入8位及以上时校验密码格式
        String passWord = editable.toString();
        if (i == 10024) {
            if (passWord.length() >= 8) {//输入达到8位
                if (RegexUtils.isPassword(passWord)) {//数字字母组合校验
                    pwd2Sure = true;
                    icon6.setVisibility(View.VISIBLE);
                    tvError.setText("");
                    // The comparison with the first field runs only when that value already passed
                    // its own format check.
                    if (pwd1Sure) {//如果第一次新密码通过
                        if (TextUtils.equals(etNewPwd1.getText().toString(), passWord)) {//都正确
                            icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                            icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                        } else {
                            // Only icon6 is marked wrong here; icon4 is left unchanged.
                            icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                            tvError.setText("二次输入的新密码不一致！");
                        }
                    } else {//如果第一次新密码未通过
                        icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                    }
                    judgeTheBtn();
                } else {
                    // A format failure disables the button and clears pwd2Sure, so showNewPwd1Iv
                    // stops comparing against this value.
                    setBtnNoUse();
                    pwd2Sure = false;
                }
            } else {
                icon6.setVisibility(View.INVISIBLE);
            }
        } else {
            // Outside 10024 the comparison runs even when the first field is empty. Typing "x"
            // here with an empty first field shows the error mark and the mismatch message.
            icon6.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            icon6.setImageResource(TextUtils.equals(editable.toString(), etNewPwd1.getText().toString()) ? R.mipmap.ql_trade_right_icon : R.mipmap.ql_trade_error_icon);
            tvError.setText(TextUtils.equals(editable.toString(), etNewPwd1.getText().toString()) ? "" : "二次输入的新密码不一致！");
            judgeTheBtn();
        }
    }

    /**
     * The submit button is enabled only when the old password is non-empty and equal to the cached
     * DLPassWord, and the first new password is non-empty and equal to the second. For example,
     * old password matching with "a1b2c3d4" / "a1b2c3d4" enables it, while "a1b2c3d4" / "a1b2c3d"
     * disables it. For qsdm 10024 the new password must also have 8 or more characters and pass
     * RegexUtils.isPassword.
     */
    private void judgeTheBtn() {
        // Every check reads the three fields fresh, so the result does not depend on pwd1Sure,
        // pwd2Sure or which handler called it.
        if (!TextUtils.isEmpty(etOriginal.getText().toString()) && TextUtils.equals(etOriginal.getText().toString(), qlApp.newsAccountInfo.mBasicInfo.DLPassWord)) {//原密码
            if (!TextUtils.isEmpty(etNewPwd1.getText().toString()) && TextUtils.equals(etNewPwd1.getText().toString(), etNewPwd2.getText().toString())
                    && (qlApp.qsdm != 10024 || (etNewPwd1.getText().toString().length() >= 8 && RegexUtils.isPassword(etNewPwd1.getText().toString())))) {//新密码判断
                setBtnCanUse();
                return;
            }
        }
        setBtnNoUse();
    }

    /**
     * Besides enabling the button, forces all three status icons to the right mark and clears
     * tvError, overriding any mismatch text left by an earlier handler. Icon visibility is not
     * changed.
     */
    private void setBtnCanUse() {
        loginBtnClickable = true;
        btnSuer.setClickable(true);
        if(qlApp.qsdm == 10024){
            btnSuer.setBackgroundResource(R.drawable.bg_jiayin_can_click);
        }else {
            btnSuer.setBackgroundResource(R.drawable.btn_trade_red_full);
        }
        btnSuer.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
        tvError.setText("");
        icon1.setImageResource(R.mipmap.ql_trade_right_icon);
        icon4.setImageResource(R.mipmap.ql_trade_right_icon);
        icon6.setImageResource(R.mipmap.ql_trade_right_icon);
    }

    /**
     * Only the button is changed; icons and tvError keep what the caller set. Outside qsdm 10024,
     * the disabled background depends on whether the default skin is active.
     */
    private void setBtnNoUse() {
        loginBtnClickable = false;
        btnSuer.setClickable(false);
        if(qlApp.qsdm == 10024){
            btnSuer.setBackgroundResource(R.drawable.bg_jiayin_nouse_click);
        }else {
            btnSuer.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.btn_nouse_gray_full : R.drawable.btn_nouse_night);
        }
        btnSuer.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable));
    }

    /**
     * Each field gets its full check only when it loses focus, so errors the text handlers leave
     * silent (an empty or wrong old password) show up then. This method never changes the button
     * state.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.et_original) {
            if (!hasFocus) {
                String oldPass = etOriginal.getText().toString();
                // icon1 is made visible even when the text is empty, so leaving the old field
                // blank shows the error mark.
                icon1.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(oldPass)) {
                    icon1.setImageResource(R.mipmap.ql_trade_error_icon);
                    tvError.setText("密码不得为空！");
                } else if (!TextUtils.equals(oldPass, qlApp.newsAccountInfo.mBasicInfo.DLPassWord)) {
                    icon1.setImageResource(R.mipmap.ql_trade_error_icon);
                    tvError.setText("原密码输入错误！");
                } else {
                    icon1.setImageResource(R.mipmap.ql_trade_right_icon);
                    tvError.setText("");
                }
            }
        } else if (view.getId() == R.id.et_new1) {//新密码输入框
            if (!hasFocus) {
                String newPass1 = etNewPwd1.getText().toString();
                String newPass2 = etNewPwd2.getText().toString();
                icon4.setVisibility(View.VISIBLE);
                // Unlike showNewPwd1Iv there is no 8-character gate here: any non-empty value goes
                // to RegexUtils.isPassword. A failure shows a toast rather than tvError text, and
                // tvError is cleared first.
                if (qlApp.qsdm == 10024) {
                    if (TextUtils.isEmpty(newPass1)) {//密码不得为空
                        icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                        tvError.setText("密码不得为空！");
                    } else {
                        boolean isPassword = RegexUtils.isPassword(newPass1);//数字字母组合校验
                        tvError.setText("");
                        if (!isPassword) {
                            showShortText("密码格式错误，请输入8-20位数字字母组合密码！");
                            icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                        } else {
                            // Only pwd2Sure, not mere text in the confirm field, decides whether a
                            // mismatch is reported.
                            if (pwd2Sure) {//如果第二次新密码通过
                                if (isPassword && !TextUtils.equals(newPass1, newPass2)) {//两次不一致
                                    icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                                    tvError.setText("二次输入的新密码不一致！");
                                } else {
                                    icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                                }
                            } else {//如果第二次新密码未通过
                                icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                            }
                        }
                    }

                } else if (qlApp.qsdm == 106) {//只校验长度
                    if (TextUtils.isEmpty(newPass1)) {//密码不得为空
                        icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                        tvError.setText("密码不得为空！");
                    } else {
                        // Accepts lengths 1 to 8 only; "12345678" passes and is then compared with
                        // the confirm field.
                        boolean isPassword = newPass1.length() > 8 || newPass1.length() < 1 ? false : true;//长度须为1-8位
                        tvError.setText("");
                        if (!isPassword) {
                            showShortText("密码格式错误，请输入8位以内数字字母组合密码！");
                            icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                        } else {
                            // On this path the confirm field counts as passed whenever it is
                            // non-empty, unlike the 10024 branch, which uses pwd2Sure.
                            if (!TextUtils.isEmpty(newPass2)) {//如果第二次新密码通过
                                if (isPassword && !TextUtils.equals(newPass1, newPass2)) {//两次不一致
                                    icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                                    tvError.setText("二次输入的新密码不一致！");
                                } else {
                                    icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                                }
                            } else {//如果第二次新密码未通过
                                icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                            }
                        }
                    }

                } else {
                    // For other codes only emptiness and equality are checked. When the confirm
                    // field has text, both icons are updated together and icon6 is made visible.
                    if (TextUtils.isEmpty(newPass1)) {
                        icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                        tvError.setText("密码不得为空！");
                    } else {
                        if (!TextUtils.isEmpty(newPass2)) {
                            icon6.setVisibility(View.VISIBLE);
                            if (newPass1.equals(newPass2)) {
                                icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                                icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                                tvError.setText("");
                            } else {
                                icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                                icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                                tvError.setText("二次输入的新密码不一致！");
                            }
                        } else {
                            icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                            tvError.setText("");
                        }
                    }
                }

            }
        } else if (view.getId() == R.id.et_new2) {//新密码确认框
            if (!hasFocus) {
                // icon6 is shown before any check, so leaving the confirm field empty displays the
                // error mark.
                icon6.setVisibility(View.VISIBLE);
                String newPass1 = etNewPwd1.getText().toString();
                String newPass2 = etNewPwd2.getText().toString();
                if (qlApp.qsdm == 10024) {
                    if (TextUtils.isEmpty(newPass2)) {//密码不得为空
                        icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                        tvError.setText("密码不得为空！");
                    } else {
                        tvError.setText("");
                        boolean isPassword = RegexUtils.isPassword(newPass2);//数字字母组合校验
                        if (!isPassword) {
                            showShortText("密码格式错误，请输入8-20位数字字母组合密码！");
                            icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                        } else {
                            // The mismatch shows only when pwd1Sure is set, so a first value that
                            // failed its own format check does not mark the confirm field wrong.
                            if (isPassword && pwd1Sure && !TextUtils.equals(newPass1, newPass2)) {//两次不一致
                                icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                                tvError.setText("二次输入的新密码不一致！");
                            } else {
                                icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                            }
                        }
                    }
                } else if (qlApp.qsdm == 106) {//只校验长度
                    if (TextUtils.isEmpty(newPass2)) {//密码不得为空
                        icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                        tvError.setText("密码不得为空！");
                    } else {
                        // Same 1-to-8 length rule as the first new field, then compared only when
                        // the first field is non-empty.
                        boolean isPassword = newPass2.length() > 8 || newPass2.length() < 1 ? false : true;//长度须为1-8位
                        tvError.setText("");
                        if (!isPassword) {
                            showShortText("密码格式错误，请输入8位以内数字字母组合密码！");
                            icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                        } else {
                            if (!TextUtils.isEmpty(newPass1)) {//如果第一次新密码通过
                                if (isPassword && !TextUtils.equals(newPass1, newPass2)) {//两次不一致
                                    icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                                    tvError.setText("二次输入的新密码不一致！");
                                } else {
                                    icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                                }
                            } else {//如果第一次新密码未通过
                                icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                            }
                        }
                    }
                } else {
                    // Same emptiness and equality checks as the new-password branch above,
                    // updating icon4 and icon6 together when both fields have text.
                    if (TextUtils.isEmpty(newPass2)) {
                        icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                        tvError.setText("密码不得为空！");
                    } else {
                        if (!TextUtils.isEmpty(newPass1)) {
                            icon4.setVisibility(View.VISIBLE);
                            if (newPass1.equals(newPass2)) {
                                icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                                icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                                tvError.setText("");
                            } else {
                                icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                                icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                                tvError.setText("二次输入的新密码不一致！");
                            }
                        } else {
                            icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                            tvError.setText("");
                        }
                    }
                }
            }
        }
    }


    /**
     * Reads the optional "value" row and the "isForceChange" int, which defaults to 0. With a row,
     * empty name or button text falls back to R.string.trade_clear_setting. Without one, only the
     * forgotten-password hint is set.
     */
    private void getIntentData() {
        rowsBean = (SettingConfigBean.SupportRowsBean) getIntent().getSerializableExtra("value");
        isForceChnage = getIntent().getIntExtra("isForceChange", 0);
        datas = new ArrayList<>();

        if (rowsBean != null) {
            tvTitle.setText(TextUtils.isEmpty(rowsBean.getName()) ? getString(R.string.trade_clear_setting) : rowsBean.getName());
            btnSuer.setText(TextUtils.isEmpty(rowsBean.getBtn_titile()) ? getString(R.string.trade_clear_setting) : rowsBean.getBtn_titile());

            // qsdm 103 gets a fixed hint string. Other codes set the hint only when
            // stockjobberInfo is non-null; otherwise the layout's own text stays.
            if (qlApp.qsdm == 103) {
                tvForgetHint.setText(getString(R.string.yinhe_hint));
            } else {
                if (stockjobberInfo != null) {//经纪商返回的信息
                    // Concatenates the row's tip text with the stockjobberInfo name and service
                    // phone, with no separators added.
                    tvForgetHint.setText(rowsBean.getTip_firsttext() + stockjobberInfo.getName() + stockjobberInfo.getShowservice_tel());
                }
            }
            // The row's list must not be null here, since ArrayList.addAll throws on a null
            // argument.
            datas.addAll(rowsBean.getList());
            for (int i = 0; i < datas.size(); i++) {
                SettingConfigBean.SupportRowsBean.ListBean mData = datas.get(i);
                if (i == 0) {//第一个输入框项
                    tvOldPass.setText(TextUtils.isEmpty(mData.getName()) ? "原密码" : mData.getName());
                    etOriginal.setHint(TextUtils.isEmpty(mData.getSubname()) ? "输入原登录密码" : mData.getSubname());
                } else if (i == 1) {//第二个输入框项
                    // For entries 1 and 2, an empty name or subname keeps the layout's current
                    // label or hint, rather than the fixed fallback strings used for entry 0.
                    tvNewPass.setText(TextUtils.isEmpty(mData.getName()) ? tvNewPass.getText() : mData.getName());
                    etNewPwd1.setHint(TextUtils.isEmpty(mData.getSubname()) ? etNewPwd1.getHint() : mData.getSubname());
                } else if (i == 2) {//第三个输入框项
                    tvNewPass2.setText(TextUtils.isEmpty(mData.getName()) ? tvNewPass2.getText() : mData.getName());
                    etNewPwd2.setHint(TextUtils.isEmpty(mData.getSubname()) ? etNewPwd2.getHint() : mData.getSubname());
                }
            }

        } else {
            if (qlApp.qsdm == 103) {
                tvForgetHint.setText(getString(R.string.yinhe_hint));
            } else {
                if (stockjobberInfo != null) {//经纪商返回的信息
                    // Without a row, the hint comes from R.string.forget_orignal_pwd formatted
                    // with the name and the service phone as its two arguments.
                    tvForgetHint.setText(String.format(getString(R.string.forget_orignal_pwd),stockjobberInfo.getName(), stockjobberInfo.getShowservice_tel()));
                }
            }
        }
        // Only the value 1 shows this dialog. Values above 1 instead make leaving the screen post
        // OutOffLoginEvent, in onClick and onBackPressed.
        if (isForceChnage == 1) {//强制改密码
            isFirstLoginHintDialog();
        }
    }

    private void isFirstLoginHintDialog() {
        DialogShow(this,
                "提示",
                "当前密码是原始密码，请修改！");
    }


    @OnClick({R2.id.iv_back, R2.id.icon2, R2.id.icon3, R2.id.icon5, R2.id.btn_sure})
    public void onClick(View view) {
        int id = view.getId();
        // Back through iv_back behaves like onBackPressed: when isForceChnage is above 1,
        // OutOffLoginEvent with that value is posted before finishing.
        if (id == R.id.iv_back) {
            if (isForceChnage > 1) {
                EventBus.getDefault().post(new OutOffLoginEvent(isForceChnage));
            }
            finish();
        } else if (id == R.id.btn_sure) {//修改密码
            if (loginBtnClickable) {
                hideSystemKeyboard(mContext);
                clickBtnModify();
            }
        } else if (id == R.id.icon2) {
            // Each eye icon flips its flag, swaps its image, and switches between
            // HideReturnsTransformationMethod (plain) and PasswordTransformationMethod (masked).
            // Setting the selection to the text length afterwards keeps the cursor at the end.
            isOriPwdVisible = !isOriPwdVisible;
            icon2.setImageResource(isOriPwdVisible ? R.mipmap.ql_trade_see : R.mipmap.ql_trade_disable_see);
            if (isOriPwdVisible) {
                etOriginal.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etOriginal.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etOriginal.setSelection(etOriginal.getText().toString().length());
        } else if (id == R.id.icon3) {
            isNewPwd1Visible = !isNewPwd1Visible;
            icon3.setImageResource(isNewPwd1Visible ? R.mipmap.ql_trade_see : R.mipmap.ql_trade_disable_see);
            if (isNewPwd1Visible) {
                etNewPwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etNewPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etNewPwd1.setSelection(etNewPwd1.getText().toString().length());
        } else if (id == R.id.icon5) {
            isNewPwd2Visible = !isNewPwd2Visible;
            icon5.setImageResource(isNewPwd2Visible ? R.mipmap.ql_trade_see : R.mipmap.ql_trade_disable_see);
            if (isNewPwd2Visible) {
                etNewPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etNewPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etNewPwd2.setSelection(etNewPwd2.getText().toString().length());
        }
    }


    /**
     * Rechecks equality just before sending. On a mismatch it marks icon6 and shows the message
     * without submitting.
     */
    private void clickBtnModify() {
        if (etNewPwd1.getText().toString().equals(etNewPwd2.getText().toString())) {
            doOrderCommit();
        } else {
            icon6.setImageResource(R.mipmap.ql_trade_error_icon);
            tvError.setText("二次输入的新密码不一致！");
        }
    }

    /**
     * The request always uses pwdType "1". mTradePwdBean is kept in a field because sucess later
     * copies its newPwd into the cache. The progress dialog opened here is closed by sucess,
     * showError or an HK_DisconnectEvent.
     */
    private void doOrderCommit() {
        mTradePwdBean = new TradePwdBean();
        mTradePwdBean.oldPwd = etOriginal.getText().toString();
        mTradePwdBean.newPwd = etNewPwd1.getText().toString();
        mTradePwdBean.pwdType = "1";
        trade14630Presenter.request_14630(mTradePwdBean);
        showProgressDialog(this, "");
    }

    /**
     * Same rule as iv_back in onClick: values above 1 post OutOffLoginEvent before the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        if (isForceChnage > 1) {
            EventBus.getDefault().post(new OutOffLoginEvent(isForceChnage));
        }
        super.onBackPressed();
    }

    /**
     * Stores the new password as DLPassWord, so later comparisons use it, and resets FirstLogin to
     * 0. Then posts ForceChangePwdEvent with isForceChnage and calls
     * SaveLoginInfoUtil.changeSavedAccoutnPwd with 1. The success toast is skipped when
     * isForceChnage is above 1.
     */
    @Override
    public void sucess() {
        qlApp.newsAccountInfo.mBasicInfo.DLPassWord = mTradePwdBean.newPwd;
        if (qlApp.newsAccountInfo.mBasicInfo.FirstLogin != 0)
            qlApp.newsAccountInfo.mBasicInfo.FirstLogin = 0;
        EventBus.getDefault().post(new ForceChangePwdEvent(isForceChnage));
        SaveLoginInfoUtil.changeSavedAccoutnPwd(qlApp, 1);
        closeProgressDialog();
        if (isForceChnage <= 1)
            showShortText("密码修改成功");
        finish();
    }

    @Override
    public void showError(String error) {
        closeProgressDialog();
        showShortText(error);
    }

    /**
     * As a sticky subscriber it also receives the most recent sticky OutOffLoginEvent at
     * registration, not only events posted while registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        finish();
    }

    /**
     * Closes the progress dialog for every error type, but finishes only for the three listed
     * types; other types leave the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent message) {
        int type = message.getErrorType();
        closeProgressDialog();
        switch (type) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                finish();
                break;
        }
    }

}
