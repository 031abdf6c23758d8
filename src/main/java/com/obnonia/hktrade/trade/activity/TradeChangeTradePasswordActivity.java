/*
 * Screen for changing the trade password: three masked fields (original, new, confirm) are checked
 * as the user types and again when each field loses focus, and the confirm button becomes active
 * only when the original is non-empty and both new entries match. Titles, labels, hints and the
 * forgot-password line come from a settings row passed in the intent, with built-in text as
 * fallback. Pressing the button packs the old and new passwords into a TradePwdBean, sends it
 * through the presenter and shows a progress dialog, which the view callbacks sucess and showError
 * both close. The presenter is registered in onResume and unregistered in onPause, and event bus
 * events for logout or a dropped trade connection close the screen.
 */
package com.obnonia.hktrade.trade.activity;

import android.text.Editable;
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

import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.SettingConfigBean;
import com.obnonia.hktrade.common.jsonbean.StockjobberInfoConfigBean;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.FocusUtils;
import com.obnonia.hktrade.common.utils.SaveLoginInfoUtil;
import com.obnonia.hktrade.trade.bean.TradePwdBean;
import com.obnonia.hktrade.trade.presenter.Trade14630Presenter;
import com.obnonia.hktrade.trade.view.ITrade14630View;
import com.obnonia.hktrade.widget.AutoSplitTextView;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置交易密码
 */

public class TradeChangeTradePasswordActivity extends TradeBaseActivity implements View.OnFocusChangeListener,
        ITrade14630View {

    /**
     * Confirm button; its clickable state and look are switched only by setBtnCanUse and
     * setBtnNoUse.
     */
    @BindView(R2.id.btn_sure)
    Button btnSuer;

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.et_original)
    EditText etOriginal;
    @BindView(R2.id.et_new1)
    EditText etNewPwd1;
    @BindView(R2.id.et_new2)
    EditText etNewPwd2;
    /**
     * Eye icons beside the three fields; tapping one toggles masking for its field in onClick.
     */
    @BindView(R2.id.icon2)
    ImageView icon2;
    @BindView(R2.id.icon3)
    ImageView icon3;
    @BindView(R2.id.icon5)
    ImageView icon5;
    @BindView(R2.id.tv_forget_hint)
    AutoSplitTextView tvForgetHint;
    @BindView(R2.id.tv_error)
    TextView tvError;
    @BindView(R2.id.tv_old_pass)
    TextView tvOldPass;
    @BindView(R2.id.tv_new_pass)
    TextView tvNewPass;
    @BindView(R2.id.tv_new_pass2)
    TextView tvNewPass2;


    /**
     * Created in initData and used by onResume, doOrderCommit and onPause; onResume calls it
     * without a null check, so it must be set before the first resume.
     */
    private Trade14630Presenter trade14630Presenter;
    private StockjobberInfoConfigBean stockjobberInfo;
    private SettingConfigBean.SupportRowsBean rowsBean;


    /**
     * Each flag tracks whether its field currently shows plain text; all start masked.
     */
    private boolean isOriPwdVisible = false; //原密码
    private boolean isNewPwd1Visible = false;//新密码
    private boolean isNewPwd2Visible = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and unregistered on each pause, so the pair stays balanced
        // across the activity lifecycle.
        trade14630Presenter.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trade14630Presenter != null)
            trade14630Presenter.unregister();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_trade_setting_change_trade_password;
    }

    @Override
    protected void initData() {
        trade14630Presenter = new Trade14630Presenter(this);

        // Read before getIntentData, which uses it to build the forgot-password hint.
        stockjobberInfo = JsonConfig.getInstance().getStockjobberInfo();

        getIntentData();

        // The button starts disabled because every field is empty at this point; only judgeTheBtn
        // enables it later.
        setBtnNoUse();

        FocusUtils.setEditTextGetFocus(etOriginal);

        setListener();

    }


    private void setListener() {
        etOriginal.setOnFocusChangeListener(this);
        etNewPwd1.setOnFocusChangeListener(this);
        etNewPwd2.setOnFocusChangeListener(this);
    }

    @OnTextChanged(value = R2.id.et_original, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showOriPwdIv(Editable editable){
        // Empty text shows the error icon but also hides it, so an empty original field shows no
        // icon while typing; the visible error state comes from onFocusChange.
        icon1.setImageResource(TextUtils.isEmpty(editable.toString())?R.mipmap.ql_trade_error_icon:R.mipmap.ql_trade_right_icon);
        icon1.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);

        judgeTheBtn();

    }

    @OnTextChanged(value = R2.id.et_new1, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showNewPwd1Iv(Editable editable){
        icon4.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);

        // The new password gets a tick while the confirm field is empty or both match, and a cross
        // plus the mismatch message otherwise; on a match this method leaves tvError alone, and it
        // is cleared by setBtnCanUse when all fields pass.
        if (TextUtils.isEmpty(etNewPwd2.getText().toString()) || TextUtils.isEmpty(editable.toString())
                || TextUtils.equals(editable.toString(),etNewPwd2.getText().toString())){
            icon4.setImageResource(TextUtils.isEmpty(editable.toString())?R.mipmap.ql_trade_error_icon:R.mipmap.ql_trade_right_icon);
        } else {
            icon4.setImageResource(R.mipmap.ql_trade_error_icon);
            tvError.setText("二次输入的新密码不一致！");
        }

        judgeTheBtn();

    }

    @OnTextChanged(value = R2.id.et_new2, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showNewPwd2Iv(Editable editable){
        // Tick or cross depends only on equality with the first new password, e.g. "abc" vs "abc"
        // gives a tick and clears the message, "ab" vs "abc" gives a cross and the mismatch text.
        icon6.setImageResource(TextUtils.equals(editable.toString(),etNewPwd1.getText().toString())?R.mipmap.ql_trade_right_icon:R.mipmap.ql_trade_error_icon);
        tvError.setText(TextUtils.equals(editable.toString(),etNewPwd1.getText().toString())?"":"二次输入的新密码不一致！");
        // An empty confirm field hides the icon even though the comparison above may have set a
        // cross.
        icon6.setVisibility(TextUtils.isEmpty(editable.toString())?View.INVISIBLE:View.VISIBLE);
        judgeTheBtn();

    }


    //优先判断输入的情况，再判断按钮是否能用
    private void judgeTheBtn() {
        // Enabled only when the original is non-empty, the new password is non-empty and both new
        // entries are equal; a non-empty new password with an empty confirm fails the equality
        // test, so the button stays disabled.
        if (TextUtils.isEmpty(etOriginal.getText().toString()) || TextUtils.isEmpty(etNewPwd1.getText().toString())
                || !TextUtils.equals(etNewPwd1.getText().toString(),etNewPwd2.getText().toString())){
            setBtnNoUse();
        } else {
            setBtnCanUse();
        }
    }

    /**
     * Mirrors the button state; onClick checks it before submitting, so a tap on a disabled button
     * does nothing.
     */
    private boolean loginBtnClickable;

    private void setBtnCanUse() {
        loginBtnClickable = true;
        btnSuer.setClickable(true);

        btnSuer.setBackgroundResource(R.drawable.btn_trade_red_full);
        btnSuer.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));

        // Clearing the message and forcing both new-password icons to ticks is correct here
        // because judgeTheBtn only calls this after the two new entries were found equal.
        tvError.setText("");

        icon4.setImageResource(R.mipmap.ql_trade_right_icon);
        icon6.setImageResource(R.mipmap.ql_trade_right_icon);

    }

    private void setBtnNoUse() {
        loginBtnClickable = false;
        btnSuer.setClickable(false);

        // The disabled background depends on the active skin, the default skin getting the gray
        // drawable.
        btnSuer.setBackgroundResource(SkinManager.getInstance().isDefaultSkin()? R.drawable.btn_nouse_gray_full:R.drawable.btn_nouse_night);
        btnSuer.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable));
    }

    private void getIntentData() {
        // The settings row arrives as a Serializable extra under "value"; when absent, only the
        // forgot-password hint is set and the built-in layout text stays.
        rowsBean = (SettingConfigBean.SupportRowsBean) getIntent().getSerializableExtra("value");
        datas = new ArrayList<>();
        if (rowsBean != null) {
            tvTitle.setText(TextUtils.isEmpty(rowsBean.getName())?getString(R.string.trade_clear_setting):rowsBean.getName());
            btnSuer.setText(TextUtils.isEmpty(rowsBean.getBtn_titile())?getString(R.string.trade_clear_setting):rowsBean.getBtn_titile());
            if (stockjobberInfo != null) {
                // The hint is built only when both the row and the stockjobber info exist; with a
                // row but no info the layout text is kept.
                tvForgetHint.setText(rowsBean.getTip_firsttext() + stockjobberInfo.getName() + stockjobberInfo.getShowservice_tel());
            }


            datas.addAll(rowsBean.getList());
            // Entries map by position: index 0 to the original field, 1 to the new field, 2 to the
            // confirm field; further entries are ignored, and any empty name or subname falls back
            // to the built-in text.
            for (int i = 0; i < datas.size(); i++) {
                SettingConfigBean.SupportRowsBean.ListBean listBean = datas.get(i);
                if (i == 0) {
                    tvOldPass.setText(TextUtils.isEmpty(listBean.getName())?"原密码":listBean.getName());
                    etOriginal.setHint(TextUtils.isEmpty(listBean.getSubname()) ? "输入原登录密码" : listBean.getSubname());
                } else if (i == 1) {
                    tvNewPass.setText(TextUtils.isEmpty(listBean.getName())?"新密码":listBean.getName());
                    etNewPwd1.setHint(TextUtils.isEmpty(listBean.getSubname()) ? "输入新交易密码" : listBean.getSubname());
                } else if (i == 2) {
                    tvNewPass2.setText(TextUtils.isEmpty(listBean.getName())?"确认新密码":listBean.getName());
                    etNewPwd2.setHint(TextUtils.isEmpty(listBean.getSubname()) ? "再次输入新交易密码" : listBean.getSubname());
                }
            }

        } else if (stockjobberInfo != null) {
            // Without a row the hint comes from the forget_orignal_pwd format string, filled with
            // the name and the service phone number.
            tvForgetHint.setText(String.format(getString(R.string.forget_orignal_pwd), stockjobberInfo.getName(), stockjobberInfo.getShowservice_tel()));
        }

    }


    //数据部分
    private List<SettingConfigBean.SupportRowsBean.ListBean> datas;

    @OnClick({R2.id.iv_back, R2.id.btn_sure, R2.id.icon2, R2.id.icon3, R2.id.icon5})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_sure) {
            // Guarded by loginBtnClickable rather than relying only on setClickable.
            if (loginBtnClickable)
                clickBtnModify();
        } else if (id == R.id.icon2) {//原密码
            // Flipping the transformation method shows or masks the text;
            // HideReturnsTransformationMethod displays characters as typed.
            isOriPwdVisible = !isOriPwdVisible;
            icon2.setImageResource(isOriPwdVisible ? R.mipmap.ql_trade_see : R.mipmap.ql_trade_disable_see);
            if (isOriPwdVisible){
                etOriginal.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etOriginal.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor to the end of the text after the transformation changes, so further
            // typing appends.
            etOriginal.setSelection(etOriginal.getText().toString().length());
        } else if (id == R.id.icon3) {//新密码
            isNewPwd1Visible = !isNewPwd1Visible;
            icon3.setImageResource(isNewPwd1Visible ? R.mipmap.ql_trade_see : R.mipmap.ql_trade_disable_see);
            if (isNewPwd1Visible){
                etNewPwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etNewPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etNewPwd1.setSelection(etNewPwd1.getText().toString().length());
        } else if (id == R.id.icon5) {//重复新密码
            isNewPwd2Visible = !isNewPwd2Visible;
            icon5.setImageResource(isNewPwd2Visible ? R.mipmap.ql_trade_see : R.mipmap.ql_trade_disable_see);
            if (isNewPwd2Visible){
                etNewPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etNewPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etNewPwd2.setSelection(etNewPwd2.getText().toString().length());
        }
    }

    private void clickBtnModify() {

        // Re-checks that the new entries match at submit time before sending anything.
        if (!TextUtils.equals(etNewPwd1.getText().toString(),etNewPwd2.getText().toString())){
            icon6.setImageResource(R.mipmap.ql_trade_error_icon);
            tvError.setText("二次输入的新密码不一致！");
            return;
        }
        doOrderCommit();

    }

    private TradePwdBean mTradePwdBean;

    private void doOrderCommit() {
        // Kept in a field so sucess can read the new password after the presenter answers.
        mTradePwdBean = new TradePwdBean();
        mTradePwdBean.oldPwd = etOriginal.getText().toString();
        mTradePwdBean.newPwd = etNewPwd1.getText().toString();
        mTradePwdBean.pwdType = "0";//交易密码
        trade14630Presenter.request_14630(mTradePwdBean);
        // The dialog stays up until sucess, showError or a disconnect event closes it.
        showProgressDialog(this, "");
    }


    /**
     * Result icons for the three fields, set by the text watchers, onFocusChange and setBtnCanUse.
     */
    @BindView(R2.id.icon1)
    ImageView icon1;
    @BindView(R2.id.icon4)
    ImageView icon4;
    @BindView(R2.id.icon6)
    ImageView icon6;

    /**
     * Validation runs only when a field loses focus; gaining focus changes nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.et_original) {//原登录密码
            // On leaving the original field the icon is always shown, with the empty-password
            // message when it is blank.
            if (!hasFocus) {
                String oPwd = etOriginal.getText().toString();
                icon1.setVisibility(View.VISIBLE);
                icon1.setImageResource(TextUtils.isEmpty(oPwd)?
                        R.mipmap.ql_trade_error_icon:R.mipmap.ql_trade_right_icon
                        );
                tvError.setText(TextUtils.isEmpty(oPwd)?"密码不得为空！":"");
            }
        } else if (id == R.id.et_new1) {//新登录密码
            if (!hasFocus) {
                String nPwd1 = etNewPwd1.getText().toString();
                String nPwd2 = etNewPwd2.getText().toString();
                icon4.setVisibility(View.VISIBLE);
                // An empty new password is an error; with an empty confirm field there is nothing
                // to compare yet, so it gets a tick; otherwise both icons and the message reflect
                // the comparison.
                if (TextUtils.isEmpty(nPwd1)){
                    icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                    tvError.setText("密码不得为空！");
                    return;
                }
                if (TextUtils.isEmpty(nPwd2)){
                    icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                    tvError.setText("");
                    return;
                }
                icon6.setVisibility(View.VISIBLE);
                if (nPwd1.equals(nPwd2)) {
                    icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                    icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                    tvError.setText("");
                } else {
                    icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                    icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                    tvError.setText("二次输入的新密码不一致！");
                }
            }
        } else if (id == R.id.et_new2) {
            if (!hasFocus) {
                icon6.setVisibility(View.VISIBLE);
                String nPwd1 = etNewPwd1.getText().toString();
                String nPwd2 = etNewPwd2.getText().toString();
                // Same checks as for the new password with the roles swapped: an empty confirm is
                // an error, and an empty new password leaves nothing to compare.
                if (TextUtils.isEmpty(nPwd2)){
                    icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                    tvError.setText("密码不得为空！");
                    return;
                }
                if (TextUtils.isEmpty(nPwd1)){
                    icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                    tvError.setText("");
                    return;
                }
                icon4.setVisibility(View.VISIBLE);
                if (nPwd1.equals(nPwd2)) {
                    icon4.setImageResource(R.mipmap.ql_trade_right_icon);
                    icon6.setImageResource(R.mipmap.ql_trade_right_icon);
                    tvError.setText("");
                } else {
                    icon4.setImageResource(R.mipmap.ql_trade_error_icon);
                    icon6.setImageResource(R.mipmap.ql_trade_error_icon);
                    tvError.setText("二次输入的新密码不一致！");
                }
            }
        }
    }

    @Override
    public void sucess() {

        // Updates the in-memory account password before changing the saved login info, so both
        // hold the new password.
        qlApp.newsAccountInfo.mBasicInfo.PassWord = mTradePwdBean.newPwd;
        // 修改保存的密码
        SaveLoginInfoUtil.changeSavedAccoutnPwd(qlApp,2);
        closeProgressDialog();
        showShortText("交易密码修改成功");
        finish();
    }

    @Override
    public void showError(String message) {
        closeProgressDialog();
        showShortText(message);
    }

    /**
     * As a sticky subscriber it also receives the last such event posted before it registered, so
     * a logout that already happened still closes the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {
        int errorType = event.getErrorType();
        // The progress dialog is closed for every error type, but the screen finishes only for
        // trade disconnect, lock and login elsewhere.
        closeProgressDialog();
        switch (errorType) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                finish();
                break;
            default:
                break;
        }
    }
}
