/*
 * Supplies integer keys that select the field a stock list is sorted by. The 46 constants cover
 * every value from 0 to 45 exactly once, so a key can directly index an array of length 46.
 * Because the values are compile-time constants, they are inlined into any code that uses them.
 */
package com.gallenor.base.constant;

/**
 * 说明：股票排序的key值
 */

public class HQStockSort {
	public static final int SORT_NOT = 0;// 默认排序，不需要排序

	public static final int SORT_ZDF = 1;// 涨跌幅

	public static final int SORT_ZD = 2;// 涨跌

	public static final int SORT_NOW = 3;// 现价

	public static final int SORT_HSL = 4;// 换手率

	public static final int SORT_SYL = 5;// 市盈率

	public static final int SORT_VOLUME = 6;// 成交量

	public static final int SORT_AMOUNT = 7;// 成交额

	public static final int SORT_MMQ = 8;

	public static final int SORT_ZLZJ = 9;// 主力资金

	public static final int SORT_5ZJ = 10;

	public static final int SORT_10ZJ = 11;

	public static final int SORT_20ZJ = 12;

	public static final int SORT_10RH = 13;

	public static final int SORT_ZLLH = 14;

	public static final int SORT_YESTERDAY = 15;// 昨收

	public static final int SORT_HIGH = 16;// 最高

	public static final int SORT_LOW = 17;// 最低

	public static final int SORT_ZHENFU = 18;// 振幅

	public static final int SORT_LB = 19;// 量比

	public static final int SORT_WB = 20;// 委比

	public static final int SORT_SJL = 21;// 涨速

	/**
	 * This key is 23 but is declared before SORT_5ZF, which is 22. Declaration order does not
	 * follow numeric order, so look a key up by its value, not by its position in the list.
	 */
	public static final int SORT_ZDJSB = 23;

	public static final int SORT_5ZF = 22;// 5分钟涨幅

	public static final int SORT_OPEN = 24;// 今开

	public static final int SORT_LTSZ = 25;// 流通市值

	public static final int SORT_ZSZ = 26;// 总市值

	public static final int SORT_QRD = 27;

	public static final int SORT_AVERAGE = 28;// 均价

	public static final int SORT_BPRICE1 = 29; // 买一价

	public static final int SORT_BVOLUME1 = 30;// 买一量

	public static final int SORT_SPRICE1 = 31;// 卖一价

	public static final int SORT_SVOLUME1 = 32;// 卖一量

	public static final int SORT_INVOLUME = 33;// 内盘

	public static final int SORT_OUTVOLUME = 34;// 外盘

	public static final int SORT_CODE = 35;// 代码

	public static final int SORT_NAME_4 = 36;// 名称4字

	public static final int SORT_NAME_8 = 37;// 名称8字

	public static final int SORT_JRCC = 38;// 今日仓差

	public static final int SORT_JRCCC = 39;// 今日持仓

	public static final int SORT_JRJSJ = 40;// 今日结算价

	public static final int SORT_ZRCC = 41;// 昨日持仓

	public static final int SORT_KC = 42;// 今日开仓

	public static final int SORT_PC = 43;// 今日平仓

	/**
	 * The range currently ends at 45, so giving a new key the value 46 keeps the set gap-free.
	 */
	public static final int SORT_MARKETTIME = 44;

	public static final int SORT_CURVOL = 45;
}
