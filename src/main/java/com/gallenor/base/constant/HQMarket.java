/*
 * Defines integer market identifiers as static final constants. Values 0 through 22 run without
 * gaps, followed by a block from 100 to 104, then 127, the pair 512–513, and three six-digit
 * codes. Because these are compile-time constants, callers inline the numbers, so changing a value
 * needs those callers recompiled.
 */
package com.gallenor.base.constant;

public class HQMarket {
	/**
	 * Zero stands for no market. Every other constant here is nonzero, and no two share a value.
	 */
	public final static int MARKET_NONE = 0;

	public final static int MARKET_SH = 1;

	public final static int MARKET_SZ = 2;

	public final static int MARKET_HK = 3;

	public final static int MARKET_CF = 4;

	public final static int MARKET_FX = 5;

	public final static int MARKET_IC = 6;

	public final static int MARKET_QH = 7;

	public final static int MARKET_ZB = 8;

	public final static int MARKET_BZ = 9;

	public final static int MARKET_ZS = 10;

	public final static int MARKET_XJP = 11;

	public final static int MARKET_HK_XPQH = 12;

	public final static int MARKET_HK_LLQH = 13;

	public final static int MARKET_HK_GZQH = 14;

	public final static int MARKET_HK_GPQH = 15;

	public final static int MARKET_US = 16;

	public final static int MARKET_GGT = 17;

	public final static int MARKET_SH_QQ = 18;

	public final static int MARKET_SZ_QQ = 19;

	public final static int MARKET_GFZR = 20;

	public final static int MARKET_HK_BK = 21;

	public final static int MARKET_HK_SGT = 22;

	/**
	 * The second block starts at 100, which leaves 23 to 99 unassigned.
	 */
	public final static int MARKET_SZ_SH = 100;

	public final static int MARKET_TS = 101;
	
	public final static int MARKET_CLXG = 102;
	
	public final static int MARKET_FZT = 103;
	
	public final static int MARKET_FDT = 104;

	public final static int MARKET_OTHER = 127;

	public final static int MARKET_ZM_US = 512;

	public final static int MARKET_ZGG = 513;

	// 港股市场
	public final static int MARKET_HK_GQ = 505001;

	/**
	 * The six-digit codes step by two (505001, 505003, 505005). They fit an int but are too large
	 * for a short.
	 */
	public final static int MARKET_HK_HC = 505003;

	public final static int MARKET_HK_LC = 505005;

}
