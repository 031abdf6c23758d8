/*
 * Lists integer type codes for securities across several markets, plus the FT_ and CLXG_ selector
 * groups and one TS_ code. Unlike the sort keys, values repeat: one number can belong to several
 * constants in different groups. The value alone therefore cannot tell which constant it came
 * from, and an equality test against one of them also matches the others.
 */
package com.gallenor.base.constant;

public class HQStockType {

	// 股票类别
	public static final int STOCK_TYPE_NONE = 0;
	public static final int STOCK_TYPE_INDEX = 1;
	public static final int STOCK_TYPE_A = 2;
	public static final int STOCK_TYPE_B = 3;
	public static final int STOCK_TYPE_ZXQY = 4;
	public static final int STOCK_TYPE_FUND = 5;
	public static final int STOCK_TYPE_BOND = 6;
	public static final int STOCK_TYPE_QZ = 7;

	public static final int STOCK_TYPE_CYB = 8;

	public static final int STOCK_TYPE_SB = 9;
	/**
	 * 22 appears only once, but 18 on the next constant is also STOCK_TYPE_HK_GGFX.
	 */
	public static final int STOCK_TYPE_SH_KCB = 22;

	public static final int STOCK_TYPE_SH_FXJS = 18;

	/**
	 * This equals STOCK_TYPE_INDEX (both are 1), so a comparison against either one matches the
	 * same codes.
	 */
	public static final int STOCK_TYPE_HQZS_ZS = 1;

	/**
	 * 10 is also used by STOCK_TYPE_GZNHG further down.
	 */
	public static final int STOCK_TYPE_HK_MAIN = 10;// 港股主板

	public static final int STOCK_TYPE_HK_MAIN_WARRANTS = 12;// 港股主板认股权证

	public static final int STOCK_TYPE_HK_CY = 11;// 港股创业板

	public static final int STOCK_TYPE_HK_CY_WARRANTS = 13;// 港股创业板认股权证

	public static final int STOCK_TYPE_HK_CBBC = 14;// CBBC牛熊证

	public static final int STOCK_TYPE_HK_FUND = 15;// 基金

	public static final int STOCK_TYPE_HK_BOND = 16;// 债券

	public static final int STOCK_TYPE_HK_SYZQ = 17;

	public static final int STOCK_TYPE_HK_GGFX = 18;// 杠杆反向产品

	public static final int STOCK_TYPE_HK_ETF = 19;// ETF

	public static final int STOCK_TYPE_HK_FDJJ = 20;

	public static final int STOCK_TYPE_HLT_CDR = 21;
	
	/**
	 * 20 is used four times: by STOCK_TYPE_HK_FDJJ, SH_CDR, SZ_CDR and SZ_BZH. A Java switch over
	 * type codes can list only one of them as a case label, because duplicate case constants do
	 * not compile.
	 */
	public static final int STOCK_TYPE_SH_CDR = 20;
	
	/**
	 * 19 is shared with STOCK_TYPE_HK_ETF.
	 */
	public static final int STOCK_TYPE_SZ_TSZL = 19;

	public static final int STOCK_TYPE_SZ_CDR = 20;
	
	public static final int STOCK_TYPE_SZ_BZH = 20;

	public static final int STOCK_TYPE_GZ_GZQH = 41;

	public static final int STOCK_TYPE_GZ_ZJQZ = 40;

	public static final int STOCK_TYPE_GZ_JJZR = 62;

	public static final int STOCK_TYPE_GZ_LWTS = 63;

	public static final int STOCK_TYPE_GZ_QTZR = 64;

	public static final int STOCK_TYPE_GZ_ZSZR = 61;

	public static final int STOCK_TYPE_GZ_XYZR = 60;

	public static final int STOCK_TYPE_GZ_SRXZ = 69;

	public static final int STOCK_TYPE_GZ_YXG = 68;

	public static final int STOCK_TYPE_GZ_JHJJ = 67;

	public static final int STOCK_TYPE_GZ_JCJH = 73;

	public static final int STOCK_TYPE_GZ_GPGP = 70;

	public static final int STOCK_TYPE_GZ_CXJH = 71;

	public static final int STOCK_TYPE_GZ_JCC = 66;

	public static final int STOCK_TYPE_GZ_CXC = 65;

	public static final int STOCK_TYPE_GZ_GFZR = 75;

	public static final int STOCK_TYPE_GZ_JCZS = 74;

	public static final int STOCK_TYPE_GZ_CXZS = 72;

	public static final int STOCK_TYPE_GNSP_SHSZ = 51;

	public static final int STOCK_TYPE_GNSP_SHQH = 52;

	public static final int STOCK_TYPE_GNSP_DLSZ = 53;// 大连商品

	public static final int STOCK_TYPE_GNSP_DLSP = 54;

	public static final int STOCK_TYPE_GNSP_ZZSZ = 55;// 郑州商品

	public static final int STOCK_TYPE_GNSP_ZZSP = 56;// 郑州商品

	public static final int STOCK_TYPE_GNSP_SHALL = 57;

	public static final int STOCK_TYPE_GNSP_DLALL = 58;// 大连商品

	public static final int STOCK_TYPE_GNSP_ZZALL = 59;// 郑州商品

	/**
	 * The GWSP_ codes 71 to 75 reuse numbers from the GZ_ codes; for example, 73 is also
	 * STOCK_TYPE_GZ_JCJH. Only 76 and 77 are unique to this group.
	 */
	public static final int STOCK_TYPE_GWSP_NYSP = 73;// 国外商品

	public static final int STOCK_TYPE_GWSP_LDJS = 71;

	public static final int STOCK_TYPE_GWSP_ZJGG = 72;

	public static final int STOCK_TYPE_GWSP_GJS = 77;

	public static final int STOCK_TYPE_GWSP_NYSY = 74;

	public static final int STOCK_TYPE_GWSP_LDSY = 75;

	public static final int STOCK_TYPE_GWSP_NYQH = 76;

	public static final int STOCK_TYPE_GZNHG = 10;

	public static final int STOCK_TYPE_WH_ALL = 90;

	public static final int STOCK_TYPE_WH_JBHL = 91;

	public static final int STOCK_TYPE_WH_JXHL = 92;

	public static final int STOCK_TYPE_US_NJS = 100;

	public static final int STOCK_TYPE_US_NSDK = 101;// 美国纳斯达克

	public static final int STOCK_TYPE_US_MJS = 102;

	public static final int STOCK_TYPE_US_PTG = 103;// 美股普通股票

	public static final int STOCK_TYPE_US_YXG = 104;// 美股优先股

	/**
	 * FT_ and CLXG_ share the values 1, 2 and 100, and CLXG_ adds 3. These numbers coincide with
	 * STOCK_TYPE_INDEX, STOCK_TYPE_A, STOCK_TYPE_B and STOCK_TYPE_US_NJS.
	 */
	public static final int FT_SH = 1;// 沪港通

	public static final int FT_SHEN = 2;// 深港通

	public static final int FT_HUSHEN = 100;// 沪深

	public static final int CLXG_SH = 1;//沪

	public static final int CLXG_SHEN = 2;//深

	public static final int CLXG_HK = 3;//港

	public static final int CLXG_HUSHEN = 100;//沪深

	/**
	 * 127 matches HQMarket.MARKET_OTHER.
	 */
	public static final int STOCK_TYPE_OTHERS = 127;

	public static final int TS_TYPE_BDZS = 3;
}
