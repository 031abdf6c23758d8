/*
 * Names brokers by integer code and uses four static lookups to answer whether a code belongs to a
 * fixed group for a feature. Each group is an ArrayList built once at class load by
 * createBrokerCodeArrayList. Afterwards it is only read through brokerCodeListContains, which each
 * public is-method calls with its own list.
 */
package com.gallenor.base.constant;

import java.util.ArrayList;

/**
 * 说明：券商代码
 */
public class QSDM {
	/**
	 * OBNONIA and FEINIU are both 1000. Every broker check below treats the two the same.
	 */
	public static final int SELF = 0;

	public static final int ZHANGDL = 9999;

	public static final int XI_NAN = 45;

	public static final int WANGXIN = 96;

	public static final int HAISHUN = 212;

	public static final int HUATAI = 108;

	public static final int ZHONGTOU = 1233;

	public static final int OBNONIA = 1000;

	public static final int MINGSHENG = 50;

	public static final int FEINIU = 1000;

	public static final int HAOTIAN = 210;

	public static final int YINHE = 103;

	public static final int GUANGFA = 109;

	public static final int GUOYUAN = 101;

	public static final int HUABAO = 1234;

	public static final int GUO_JIN = 52;

	public static final int SHANGHAICUSTOMER = 1001;

	public static final int TAIPINGYANG = 209;

	public static final int JIAYIN = 10024;

	public static final int DONGFANG = 106;

	public static final int GUOWANG = 213;

	public static final int QLMONI = 215;
	
	private static ArrayList nowClosePriceFromTradeBrokerCodeList = createBrokerCodeArrayList(DONGFANG);
	
	private static ArrayList lastNowPriceBrokerCodeList = createBrokerCodeArrayList(YINHE);
	
	/**
	 * This list and the next hold the same two codes, 50 and 96. As a result, isNotNeedDDXBroker
	 * and isSendTradeHeartBroker currently return the same answer for every code.
	 */
	private static ArrayList notNeedDDXBrokerCodeList = createBrokerCodeArrayList(MINGSHENG,WANGXIN);
	
	private static ArrayList sendTradeHeartBrokerCodeList = createBrokerCodeArrayList(MINGSHENG,WANGXIN);
	
	/**
	 * Boxes each vararg into an Integer in call order. Duplicate arguments would be stored twice,
	 * which does not change what contains returns, and calling with no arguments yields an empty
	 * list.
	 */
	private static ArrayList createBrokerCodeArrayList(int ...list){
		ArrayList<Integer> restrictedList = new ArrayList<Integer>();
		for(int code : list){
			restrictedList.add(code);
		}
		return restrictedList;
	}
	
	
	private static boolean brokerCodeListContains(ArrayList<Integer> brokerArray ,int brokerCode){
		
		// contains autoboxes brokerCode and compares with Integer.equals, so it matches by numeric
		// value. For example, with YINHE's list, isLastNowPriceBrokerCodeList(103) is true and 108
		// is false; an empty list always gives false.
		if(brokerArray.contains(brokerCode)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns true only for 106, the one code in its list.
	 */
	public static boolean isNowClosePriceFromTradeBrokerCodeList(int brokerCode) {
		return brokerCodeListContains(nowClosePriceFromTradeBrokerCodeList,brokerCode);
	}

	public static boolean isLastNowPriceBrokerCodeList(int brokerCode) {
		return brokerCodeListContains(lastNowPriceBrokerCodeList,brokerCode);
	}
	
	public static boolean isNotNeedDDXBroker(int brokerCode) {
		return brokerCodeListContains(notNeedDDXBrokerCodeList,brokerCode);
	}

	public static boolean isSendTradeHeartBroker(int brokerCode) {
		return brokerCodeListContains(sendTradeHeartBrokerCodeList,brokerCode);
	}
	
	
}
