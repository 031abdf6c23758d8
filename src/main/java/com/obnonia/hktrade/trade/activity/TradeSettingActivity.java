/*
 * Shows the trading settings screen: broker name, icon and fund account, plus the setting rows
 * described by a SettingConfigBean. initData loads that config once, fills the account header,
 * then shows or hides each row by its id, 001 to 004, and fills the auto-logout and lock-clear
 * labels from saved preferences. onClick reads the same config to pass the matching row to the
 * sub-screen it opens, and onActivityResult writes the chosen label back. The screen closes on
 * back, on logout, on an OutOffLoginEvent, or on three kinds of disconnect event.
 */
package com.obnonia.hktrade.trade.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.SettingConfigBean;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.JsonParseUtil;
import com.obnonia.hktrade.common.utils.LoginOutUtil;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeSettingActivity extends TradeBaseActivity {
	 @BindView(R2.id.tv_title)
	 TextView tvTitle;
	 //开户券商
	 @BindView(R2.id.tv_qs)
	 TextView tvQsTitle;
	 //资金账号名称
	 @BindView(R2.id.tv_zh)
	 TextView tvZhTitle;
	 //开户券商图标
	 @BindView(R2.id.qsicon)
	 ImageView qsIcon;
	 @BindView(R2.id.tv_qsname)
	 //开户券商名称
	 TextView tvQsName;
	 //资金账号
	 @BindView(R2.id.tv_count)
	 TextView tvAccount;
	 //自动退出时间
	 @BindView(R2.id.tv_time)
	TextView tvTime;
	 //清仓模式选择
	@BindView(R2.id.tv_choose)
	 TextView tvChoose;
	 //自动退出时间锁屏时间
	 @BindView(R2.id.rl_loginouttime)
	 RelativeLayout rlLoginoutTime;
	 @BindView(R2.id.rl_loginclear)
	 //清仓锁屏模式
	 RelativeLayout rlLoginClear;
	 @BindView(R2.id.rl_chloginpwd)
	 //修改登陆密码
	 RelativeLayout rlChLoginPwd;
	 @BindView(R2.id.rl_chtradepwd)
	 //修改交易密码
	 RelativeLayout rlChTradePwd;
	 @BindView(R2.id.btn_loginout)
	 //退出登陆按钮
	 Button btnLoginOut;
	 //修改登录密码/交易密码
	@BindView(R2.id.tv_chloginpwd_title)
	 TextView tvChangePwdTitle;
	/**
	 * Loaded in initData; when null, initSettingView leaves every label and row as laid out, and
	 * the row-based clicks pass no row.
	 */
	private SettingConfigBean settingConfigBean;
	private JsonParseUtil jsonParseUtil;
	



	@Override protected int inflaterLayoutId() {
		return R.layout.ql_activity_trade_setting;
	}

	@Override protected void initData() {
		settingConfigBean = JsonConfig.getInstance().getSetting();
		initAccountInfo();
		initSettingView();
		// When qlApp.qsdm equals 10024, the logout button gets its own background.
		if(qlApp.qsdm == 10024){
			btnLoginOut.setBackgroundResource(R.drawable.bg_jiayin_can_click);
		}
	}

	private void initAccountInfo(){

		 // Broker name and icon come from the stockjobber_info section of qlApp.qsTradeFile with
		 // empty defaults; an empty icon leaves the layout's image in place.
		 jsonParseUtil = new JsonParseUtil(TradeSettingActivity.this,qlApp.qsTradeFile);
		tvQsName.setText(jsonParseUtil.ReadString("stockjobber_info","name","") );
		String icon = jsonParseUtil.ReadString("stockjobber_info","icon","");
		if(!TextUtils.isEmpty(icon)){
			qsIcon.setImageResource(ImageUtils.getMipmapImageResource(TradeSettingActivity.this,icon));
		}
		tvAccount.setText(qlApp.newsAccountInfo.mBasicInfo.ZJZH );
	}
	private void initSettingView() {
		if(settingConfigBean != null){
			// Each label falls back to fixed text when the config value is empty; for example, an
			// empty title shows 交易设置.
			tvTitle.setText(TextUtils.isEmpty(settingConfigBean.getTitle())?"交易设置":settingConfigBean.getTitle());
			tvQsTitle.setText(TextUtils.isEmpty(settingConfigBean.getStockjobber_title())?"开户券商":settingConfigBean.getStockjobber_title());
			tvZhTitle.setText(TextUtils.isEmpty(settingConfigBean.getAccount_title())?"资金账号":settingConfigBean.getAccount_title());
			btnLoginOut.setText(TextUtils.isEmpty(settingConfigBean.getBtn_titile())?getString(R.string.loginout_trade):settingConfigBean.getBtn_titile());
			// Rows are matched by id and unknown ids are ignored; a row whose support flag is
			// false is hidden.
			for (SettingConfigBean.SupportRowsBean row : settingConfigBean.getSupport_rows() ) {
				if(row.getId().equals("001")){
					rlLoginoutTime.setVisibility(View.VISIBLE);
					if(!row.isSupport_flag()){
						rlLoginoutTime.setVisibility(View.GONE);
					}else {
						// A stored minute of 0 selects the row's default_index entry, used only if
						// it lies in [0, list size): with three entries, index 2 shows the third
						// name and index 3 shows nothing. Otherwise the entry with the same minute
						// is shown; if several match, the last wins, and if none match, the label
						// keeps its layout text.
						int minute = qlApp.spUtils.getInt("loginingTime");
						if(minute == 0){
							if(row.getDefault_index() >=0 && row.getDefault_index() < row.getList().size()){
									tvTime.setText(row.getList().get(row.getDefault_index()).getName());
							}
						}else{
							for (SettingConfigBean.SupportRowsBean.ListBean data : row.getList() ) {
								if(data.getMinute() == minute){
									tvTime.setText(data.getName());
								}							}
						}
					}
				}else if(row.getId().equals("002")){
					rlLoginClear.setVisibility(View.VISIBLE);
					if(!row.isSupport_flag()){
						rlLoginClear.setVisibility(View.GONE);
					}else {
						// Same choice as the logout time, but keyed by the stored setting_clear
						// string: an empty value uses default_index, otherwise the entry whose id
						// equals it is shown.
						String setting = qlApp.spUtils.getString("setting_clear");
						if(TextUtils.isEmpty(setting)){
							if(row.getDefault_index() >=0 && row.getDefault_index() < row.getList().size()){
								tvChoose.setText(row.getList().get(row.getDefault_index()).getName());
							}
						}else{
							for (SettingConfigBean.SupportRowsBean.ListBean data : row.getList() ) {
								if(data.getId().equals(setting)){
									tvChoose.setText(data.getName());
								}							}
						}
					}
				}else if(row.getId().equals("003")){
					if(row.isSupport_flag()){
						rlChLoginPwd.setVisibility(View.VISIBLE);
						if(qlApp.qsdm == 10024){
							tvChangePwdTitle.setText("修改交易密码");
						}
					}else {
						rlChLoginPwd.setVisibility(View.GONE);
					}
				}else if(row.getId().equals("004")){
					if(row.isSupport_flag()){
						rlChTradePwd.setVisibility(View.VISIBLE);
					}else {
						rlChTradePwd.setVisibility(View.GONE);
					}
				}
			}
		}

	}
	@OnClick({R2.id.rl_loginouttime, R2.id.rl_loginclear, R2.id.rl_chloginpwd, R2.id.rl_chtradepwd, R2.id.iv_back, R2.id.btn_loginout}) public void onClick(View view) {
		if(view.getId() == R.id.rl_loginouttime) {//登出退出时间
			Intent timeIntent = new Intent(this, TradeTimeLinessActvity.class);
			//传递对应设置项
			if(settingConfigBean != null){
				for (SettingConfigBean.SupportRowsBean row : settingConfigBean.getSupport_rows() ) {
					// The time screen opens with request code 1 only when a 001 row exists, once
					// per matching row; with no config or no such row, nothing opens.
					if(row.getId().equals("001")){
						timeIntent.putExtra("value",row);
                        startActivityForResult(timeIntent,1);
					}
				}
			}


		} else if (view.getId() == R.id.rl_loginclear) {//锁屏清仓模式
			Intent loginclearIntent = new Intent(this, TradelockActivity.class);
			//传递对应设置项
			if(settingConfigBean != null){
				for (SettingConfigBean.SupportRowsBean row : settingConfigBean.getSupport_rows() ) {
					// Request code 2, under the same rule as above but for 002 rows.
					if(row.getId().equals("002")){
						loginclearIntent.putExtra("value",row);
						startActivityForResult(loginclearIntent,2);
					}
				}
			}


		} else if (view.getId() == R.id.rl_chloginpwd) {//修改登陆密码
			Intent chloginIntent = new Intent(this, TradeChangeLoginPasswordActivity.class);
			//传递对应设置项
			if(settingConfigBean != null){
				for (SettingConfigBean.SupportRowsBean row : settingConfigBean.getSupport_rows() ) {
					if(row.getId().equals("003")){
						chloginIntent.putExtra("value",row);
					}
				}
			}
			// Unlike the two rows above, the password screens open even without a matching row,
			// just without the value extra; with several matches, the last row is passed.
			startActivity(chloginIntent);

		} else if (view.getId() == R.id.rl_chtradepwd) {//修改交易密码
			Intent chtradeIntent = new Intent(this, TradeChangeTradePasswordActivity.class);
			//传递对应设置项
			if(settingConfigBean != null){
				for (SettingConfigBean.SupportRowsBean row : settingConfigBean.getSupport_rows() ) {
					if(row.getId().equals("004")){
						chtradeIntent.putExtra("value",row);
					}
				}
			}
			startActivity(chtradeIntent);
		} else if (view.getId() == R.id.iv_back) {
			finish();
		} else if (view.getId() == R.id.btn_loginout) {//退出登陆
			LoginOutUtil.loginout();
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 is applied; its value extra goes to tvTime for request 1 and to
		// tvChoose for request 2, and other request codes change nothing.
		if(resultCode == 100){
			String value = data.getStringExtra("value");
			switch (requestCode){
				case 1:
					tvTime.setText(value);
					break;
				case 2:
					tvChoose.setText(value);
					break;

			}
		}
	}

	/**
	 * Being sticky, an OutOffLoginEvent posted before this subscriber registers is still delivered
	 * once it does, so the screen closes after a logout made elsewhere.
	 */
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void onEvent(OutOffLoginEvent outOffLoginEvent){
		finish();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HK_DisconnectEvent disconnectEvent){
		// Any disconnect event closes the progress dialog, but only the trade disconnect, lock and
		// other-login types close the screen.
		int errorType = disconnectEvent.getErrorType();
		closeProgressDialog();
		switch (errorType){

			case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
			case HandlerDefine.MSG_HK_TRADE_LOCK:
			case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
				finish();
				break;
		}
	}
}
