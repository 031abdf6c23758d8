/*
 * Groups unrelated integer keys: account and safety types, FROM_ entry codes, password types, a
 * permission request code, a UI type, and four trade result codes.
 */
package com.gallenor.base.constant;

public class IntKey {
	public static final int ACCOUNTTYPE_CAPITAL = 1;

	public static final int ACCOUNTTYPE_CLIENT = 7;

	public static final int SAFETYTYPE_IMG = 0;
	public static final int SAFETYTYPE_COM = 4;

	// 进入方式
	public static final int FROM_HOME = 0;
	/**
	 * Many FROM_ codes share a number: 0 for HOME and SET, 1 for SUB and BBWY, and 5, 10, 13 and
	 * 14 each twice. A received code therefore cannot be mapped back to one name.
	 */
	public static final int FROM_SUB = 1;
	public static final int FROM_BBWY = 1;
	public static final int FROM_SJWT = 2;
	public static final int FROM_ZHGL = 3;
	public static final int FROM_SET = 0;
	public static final int FROM_MENU = 4;
	public static final int FROM_LOCK = 5;
	public static final int FROM_HY_ORDER = 5;
	public static final int FROM_HISTORY = 7;
	public static final int FROM_BANK = 6;
	public static final int FROM_TRADE = 9;
	public static final int FROM_ZDB = 10;
	public static final int FROM_BIAODI = 10;
	public static final int FROM_EXERCISE = 8;
	public static final int FROM_TANDE_STOCK = 11;
	public static final int FROM_TRADE_QQ = 12;
	public static final int FROM_TANDE_LOGIN_QQ = 13;
	public static final int FROM_NEWTRADE_QQ = 13;
	public static final int FROM_TANDE_LOGIN_GP = 14;
	public static final int FROM_NEWTRADE_GP = 14;
	public static final int FROM_NOTICE = 15;
	public static final int FROM_POLICY = 18;
	public static final int FROM_POLICY_ORDER = 19;

	public static final int SUB_TIME_SHARE = 2;
	public static final int SUB_ORDER = 4;

	// 交易密码，资金密码，通讯密码
	public static final int PWD_TYPE_TRANSACTION = 1;
	/**
	 * The password types are 1, 2 and 4, each a single bit, so an OR such as 1 | 4 = 5 still shows
	 * which types it contains.
	 */
	public static final int PWD_TYPE_ZIJIN = 2;
	public static final int PWD_TYPE_COMMAND = 4;

	// 权限申请，读取手机信息
	public static final int REQUECT_READ_PHONESTATE = 122;

	public static final int ZHDC_UI_TYPE = 20;

	/**
	 * These four codes run consecutively from 985 to 988, and no other constant here falls in that
	 * range.
	 */
	public static final int TRADE_QQ_RESULT_NOTICE = 985;
	public static final int TRADE_QQ_RESULT = 986;
	public static final int TRADE_UPDATE_UI = 987;
	public static final int TRADE_GP_RESULT = 988;
}
