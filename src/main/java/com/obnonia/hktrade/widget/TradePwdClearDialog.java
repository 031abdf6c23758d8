/*
 * Shows a modal dialog that collects the trade password, showing the stored account and the name
 * and icon read from the stockjobber_info section, and hands the typed text to a caller-supplied
 * callback. onCreate looks up the views and starts with the confirm button disabled. It then
 * parses the saved account list with Gson and picks the enabled settings row with id "002" to
 * decide which clickable hint to show. A TextWatcher switches the button between its enabled and
 * disabled looks as the field fills or empties. The dialog is registered with EventBus only
 * between onStart and onStop, so TradePwdClearSetEvent refreshes the hint only while the dialog is
 * started.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.event.TradePwdClearSetEvent;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.SettingConfigBean;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.JsonParseUtil;
import com.obnonia.hktrade.trade.activity.TradelockActivity;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradePwdClearDialog extends Dialog implements View.OnClickListener {
	private ImageView ivClear;
	private EditText etPwd;
	private Button btnClear;
	/**
	 * Set by setonClick; while it is null, tapping the clear button does nothing.
	 */
	private IClickCallBack icallBack = null;
	/**
	 * Tracks the button state set by setBtnCanUse/setBtnNoUse; onClick checks it as well as
	 * clickability, so an empty field never reaches the callback.
	 */
	private boolean pwdClearCliable;
	/**
	 * First enabled settings row with id "002"; it stays null when no such row exists, and
	 * initHintTextView then leaves the hint row untouched.
	 */
	private SettingConfigBean.SupportRowsBean pwdBean;
	private TextView tvHint;
	private LinearLayout llHint;
	private LinearLayout father;
	private RelativeLayout clolse;

	private TextView tvAccount;
	private TextView tvQsName;
	private ImageView ivQs;
	private Context mContext;
	private String qsName = "";
	private String qsIcon = "";
	private List<LoginedAccountInfo> accountInfoList;
	/**
	 * Index into pwdBean's list, used to seed the "setting_clear" preference when it is still
	 * empty.
	 */
	private int defaultIndex;
	private QLHKMobileApp mQlApp;
	private static final String TAG = "TradePwdClearDialog";

	public TradePwdClearDialog(@NonNull Context context) {
		super(context);
		// Window features must be requested before content is set, so this runs here rather than
		// after setContentView in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		mQlApp = QLHKMobileApp.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.ql_tradepwd_clear);
		setCanceledOnTouchOutside(false);
		// initView must run first because every later step writes to the views it looks up;
		// setBtnNoUse then matches the initially empty password field.
		initView();
		initEvent();
		setBtnNoUse();
		initAccountInfoAndMarkets();
		initsettingConfig();
	}

	private void initsettingConfig() {
		SettingConfigBean configBean = JsonConfig.getInstance().getSetting();
		if (configBean != null && !configBean.getSupport_rows().isEmpty()) {
			for (SettingConfigBean.SupportRowsBean supportRowsBean : configBean.getSupport_rows()) {
				// Takes the first row whose id is "002" and whose support flag is set; later
				// matching rows are ignored.
				if (supportRowsBean.getId().equals("002") && supportRowsBean.isSupport_flag()) {
					pwdBean = supportRowsBean;
					break;
				}
			}
		}
		// Runs whether or not a row matched; with pwdBean null it changes nothing.
		initHintTextView();
	}

	public void initAccountInfoAndMarkets() {
		// The preference holds a JSON array of LoginedAccountInfo; malformed JSON is caught and
		// printed, leaving accountInfoList as it was (null on the first call).
		String s = mQlApp.spUtils.getString("logined_account_info");
		try {
			accountInfoList = new Gson().fromJson(s, new TypeToken<List<LoginedAccountInfo>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// Only the first account is shown; a missing or empty list shows just the label prefix.
		if (accountInfoList != null && accountInfoList.size()!=0) {
			tvAccount.setText("账号：" + accountInfoList.get(0).account);
		} else {
			tvAccount.setText("账号：");
		}

		JsonParseUtil jsonParseUtil = new JsonParseUtil(mContext, mQlApp.qsTradeFile);
		qsName = jsonParseUtil.ReadString("stockjobber_info", "name", "");
		qsIcon = jsonParseUtil.ReadString("stockjobber_info", "icon", "");


		// Names longer than five characters are cut to their first five, e.g. a seven-character
		// name loses its last two.
		if (qsName.length() > 5) {
			qsName = qsName.substring(0, 5);
		}
		tvQsName.setText(qsName);
		// ImageUtils resolves the icon name to a mipmap resource id by name.
		int imageResource = ImageUtils.getMipmapImageResource(mContext, qsIcon);

		ivQs.setImageResource(imageResource);

	}



	/**
	 * Registers the callback run after a non-empty password is confirmed.
	 */
	public void setonClick(IClickCallBack icallBack) {
		this.icallBack = icallBack;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The isRegistered checks keep register and unregister balanced when onStart and onStop
		// run more than once, since EventBus rejects a second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void initView() {
		father = (LinearLayout) findViewById(R.id.father);
		ViewGroup.LayoutParams layoutParams = father.getLayoutParams();

		// The root layout takes three quarters of the screen width, e.g. 810 px on a 1080 px wide
		// screen.
		layoutParams.width=ScreenUtils.getScreenWidth(mContext) * 3 / 4;
		father.setLayoutParams(layoutParams);
		clolse = (RelativeLayout) findViewById(R.id.close);
		tvAccount = (TextView) findViewById(R.id.tv_account);
		tvQsName = (TextView) findViewById(R.id.tv_qsname);
		ivQs = (ImageView) findViewById(R.id.iv_qs);
		ivClear = (ImageView) findViewById(R.id.iv_clear);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		btnClear = (Button) findViewById(R.id.btn_clear);
		tvHint = (TextView) findViewById(R.id.tv_bottom_hint);
		llHint = (LinearLayout) findViewById(R.id.ll_hint);
		SkinManager skinManager = SkinManager.getInstance();
		boolean defaultSkin = skinManager.isDefaultSkin();
		// The skin is read once here, so switching skins later does not restyle these two views
		// while the dialog exists.
		etPwd.setBackgroundResource(defaultSkin ? R.drawable.bg_et_trade_clear : R.drawable.bg_et_trade_clear_night);//背景切换
		ivClear.setImageResource(defaultSkin ? R.mipmap.clear_lock : R.mipmap.clear_lock_night);//用来切换皮肤
	}

	private void initEvent() {
		clolse.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		etPwd.addTextChangedListener(textWatcher);
	}

	/**
	 * Only afterTextChanged acts: any non-empty text, even only spaces, enables the button,
	 * although onClick later sends the trimmed text.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (!TextUtils.isEmpty(editable.toString())) {
				setBtnCanUse();
			} else {
				setBtnNoUse();
			}
		}
	};

	private void setBtnCanUse() {
		pwdClearCliable = true;
		btnClear.setClickable(true);
		// An app-wide qsdm of 10024 selects a different enabled background; every other value uses
		// the red one.
		if (QLHKMobileApp.getInstance().qsdm==10024){
			btnClear.setBackgroundResource(R.drawable.bg_jiayin_can_click);
		}else{
			btnClear.setBackgroundResource(R.drawable.btn_trade_red_full);
		}

		btnClear.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_enable));
	}

	private void setBtnNoUse() {
		pwdClearCliable = false;
		btnClear.setClickable(false);
		// The disabled background follows the current skin, and the text colour comes from
		// SkinManager in both states.
		btnClear.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.btn_nouse_gray_full : R.drawable.btn_nouse_night);
		btnClear.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text_btn_disable));
	}

	/**
	 * Resolves the stored "setting_clear" choice and shows one of two linked hints or hides the
	 * row. It also reruns from onEvent, so it must tolerate being called again on the same views.
	 */
	private void initHintTextView() {
		if (pwdBean != null) {
			defaultIndex = pwdBean.getDefault_index();
			String setting_clear = mQlApp.spUtils.getString("setting_clear");

			if (TextUtils.isEmpty(setting_clear)) {
				// Persisting the default means later openings read the saved id instead of
				// recomputing it from defaultIndex.
				setting_clear = pwdBean.getList().get(defaultIndex).getId();
				mQlApp.spUtils.putString("setting_clear", setting_clear);
			}

			if (TextUtils.equals(setting_clear, "A")) {
				String tvString = mContext.getResources().getString(R.string.tradepwd_clear);
				int tvLength = tvString.length();
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tvString);
				// LinkMovementMethod is what routes taps on the ClickableSpan to TextClick;
				// without it the span is drawn but inert.
				tvHint.setMovementMethod(LinkMovementMethod.getInstance());
				ClickableSpan clickableSpan = new TextClick();
				// Only the last four characters become the link, e.g. in a 20-character string the
				// span covers indices 16 to 20.
				spannableStringBuilder.setSpan(clickableSpan, tvLength - 4, tvLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvHint.setText(spannableStringBuilder);
				llHint.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(setting_clear, "B")) {
				String tvString = mContext.getResources().getString(R.string.tradepwd_anther_clear);
				int tvLength = tvString.length();
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tvString);
				tvHint.setMovementMethod(LinkMovementMethod.getInstance());
				ClickableSpan clickableSpan = new TextClick();
				spannableStringBuilder.setSpan(clickableSpan, tvLength - 4, tvLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvHint.setText(spannableStringBuilder);
				llHint.setVisibility(View.VISIBLE);
			} else {
				llHint.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Overwrites what initAccountInfoAndMarkets displayed and must be called after onCreate, which
	 * creates the views. The name is not truncated here, and the previous icon stays when the
	 * lookup returns 0.
	 */
	public void setQsAndAccountInfos(String accout, String name, String icon){
		tvAccount.setText("账号："+accout);
		tvQsName.setText(name);
		int imageID = ImageUtils.getMipmapImageResource(mContext, icon);
		if (imageID!=0){
			ivQs.setImageResource(imageID);

		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.close) {
			this.dismiss();
		} else if (id == R.id.btn_clear) {
			// The dialog is dismissed before the password is stored and the callback runs.
			// onClickOk takes no arguments, so the trimmed password is left in
			// mQlApp.newsAccountInfo.mBasicInfo.PassWord.
			if (pwdClearCliable && icallBack != null) {
				dismiss();
				mQlApp.newsAccountInfo.mBasicInfo.PassWord=etPwd.getText().toString().trim();
				icallBack.onClickOk();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TradePwdClearSetEvent event) {
		initHintTextView();
	}

	/**
	 * Opens TradelockActivity with needsend=1 and the current pwdBean as the "value" extra.
	 */
	private class TextClick extends ClickableSpan {
		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(mContext, TradelockActivity.class);
			intent.putExtra("needsend", 1);
			intent.putExtra("value", pwdBean);
			mContext.startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// super is not called, so the span recolours the text blue without applying the
			// default link underline.
			ds.setColor(ContextCompat.getColor(mContext, R.color.color_blue_text));
		}
	}
}
