/*
 * Collects the integer codes that pick a trade screen or function, grouped by business line: stock
 * trading, margin trading, Shenzhen and Hong Kong connect, off-exchange and LOF funds, wealth
 * products, short-term bonds, pledge repurchase and institutional fund orders. The class holds
 * only public static final int fields and no methods, so nothing runs and no state is kept. Each
 * value is a compile-time constant, which Java copies into every class that reads it, so a changed
 * value takes effect only in callers that are recompiled. Some names share a value, and a
 * comparison or switch on these ints cannot tell such names apart.
 */
package com.obnonia.hktrade.trade.constant;

/**
 * Being final, the class cannot be subclassed; the codes are read through the class name, so
 * TradeDefine_UI.STOCK_BUY yields 301.
 */
public final class TradeDefine_UI {
	/**
	 * The only code here with the value 1; it lies below every business block that follows.
	 */
	public static final int QS_SELF_TO_LOGIN	= 1;
	/*股票业务*/
	public static final int STOCK_BANK_TO_SECURITIES	= 111;			//银行转证券
	public static final int STOCK_SECURITIES_TO_BANK 	= 112;				//证券转银行
	public static final int STOCK_CANCLE               	= 103;						//股票撤单
	public static final int STOCK_POSITION				= 104;						//股票持仓   可撤委托

	public static final int STOCK_QUERY					= 105;						//股票查询（本日成交、历史成交、历史委托）
	public static final int STOCK_BUY                   = 301;						//股票买入
	public static final int STOCK_SELL                  = 302;						//股票卖出

	public static final int STOCK_IPO_ORDER 			= 121;						//打新申购
	public static final int STOCK_IPO_PRIORITY 			= 122;					//打新轮候
	public static final int STOCK_IPO_ABONDON 			= 181;				//打新放弃

	public static final int STOCK_MODIFY_PWD 			= 165;					//修改密码
	public static final int STOCK_ZGHS 					= 142;						//转股回售
	public static final int STOCK_QZXQ 					= 141;						//权证行权
	public static final int STOCK_MODIFY_ACCINFO 		= 180;				//修改资金账户信息
	/***************融资融券***************/
	public static final int TFD_RZRQ_QUERY_KTPYA 		= 120022;			//可投票议案
	public static final int TFD_RZRQ_QUERY_TPFA			= 120023;					//投票方案
	public static final int TFD_RZRQ_QUERY_TPJG			= 120024;					//投票结果

	/**
	 * The margin order and service codes run from 201 to 237; within that span 219 to 222, 234 and
	 * 235 are not used anywhere in this class, while 226 and 232 belong to the fund
	 * risk-assessment codes.
	 */
	public static final int RZRQ_DBP_BUY 				= 201;						//担保品买入
	public static final int RZRQ_DBP_SELL 				= 202;					//担保品卖出
	public static final int RZRQ_RZ_CD 					= 203;						//融资融券撤单
	public static final int RZRQ_RZ_BUY 				= 204;						//融资买入
	public static final int RZRQ_RQ_SELL 				= 205;					//融券卖出
	public static final int RZRQ_ZJHK 					= 206;						//直接还款
	public static final int RZRQ_MQHK 					= 207;						//卖券还款
	public static final int RZRQ_ZJHQ 					= 208;						//直接还券
	public static final int RZRQ_MQHQ 					= 209;						//买券还券
	public static final int RZRQ_DBPHZ 					= 210;						//担保品划转
	public static final int RZRQ_DBPHZ_CD 				= 211;						//担保品划转撤单
	public static final int RZRQ_YXJ_SETTING 			= 212;					//优先级设置
	public static final int RZRQ_HYZQ 					= 213;						//合约展期
	public static final int RZRQ_MODIFY_ACCINFO 		= 214;				//修改账户资料
	public static final int RZRQ_MODIFY_PWD 			= 215;					//修改密码
	public static final int RZRQ_ACCOUNT_MESSAGE 		= 216;				//客户资料
	public static final int RZRQ_BANK_TO_SECURITIES 	= 223;			//银行转证券
	public static final int RZRQ_SECURITIES_TO_BANK 	= 224;			//证券转银行
	public static final int RZRQ_IPO_ORDER 				= 225;				//打新申购
	public static final int RZRQ_IPO_ABONDON 			= 227;				//打新放弃
	public static final int RZRQ_POSITION 				= 228;					//持仓查询
	public static final int RZRQ_XY_BUY 				= 229;						//信用买入
	public static final int RZRQ_XY_SELL 				= 230;					//信用卖出
	/**
	 * Has the same description as RZRQ_DBPHZ_CD but the value 236 rather than 211, so code that
	 * checks one of them does not match the other.
	 */
	public static final int RZRQ_DBPHZ_CD_WX 			= 236;					//担保品划转撤单
	/**
	 * Has the same description as RZRQ_ZJHK but the value 237 rather than 206; each needs its own
	 * comparison.
	 */
	public static final int RZRQ_ZJHK_WX 				= 237;						//直接还款
	public static final int TFD_RZRQ_DRWT 				= 120002;					//当日委托
	public static final int TFD_RZRQ_KCWT				= 120015;						//可撤委托
	public static final int TFD_RZRQ_KHZCC 				= 120017;					//客户资产查询
	public static final int TFD_RZRQ_QUERY_BDZQ 		= 120013;				//标的证券
	public static final int TFD_RZRQ_YXJSZ 				= 120020;					//优先级设置
	public static final int TFD_RZRQ_HYZQCX 			= 120021;				//合约展期查询
	/**
	 * Equal to TFD_STOCK_POSITION (100021), so a margin position request and a stock position
	 * request cannot be told apart by this value alone.
	 */
	public static final int TFD_RZRQ_POSITION 			= 100021;				//持仓查询
	/**
	 * A five-digit code, one above STOCK_FXCP_QUERY (10101).
	 */
	public static final int RZRQ_FXCP_QUERY				= 10102;					//风险测评查询
	public static final int RZRQ_SUITABLE_FXCP 			= 231;				//重新进行风测
	public static final int RZRQ_DBPHZ_DT 				= 218;					//担保品划转-单通
	public static final int RZRQ_VOTE					= 217;						//融资融券投票
	/**
	 * At 124 this margin code lies in the stock range, two above STOCK_IPO_PRIORITY (122), not in
	 * the 2xx margin range.
	 */
	public static final int RZRQ_IPO_PRIORITY 			= 124;					//打新轮候
	public static final int RZRQ_SUITABLE_PROTOCAL_SIGN = 233;     //适当性协议签署

	/***************股存贷***************/
	public static final int WTSZ_JSDC = 540;// 结算单查询
	public static final int JSADHT = 700;// 境内外定制版牛熊证按揭合同


	/**
	 * Equal to STOCK_PHONE (162); a switch can list only one of the two as a case label, so both
	 * lead to the same branch.
	 */
	public static final int STOCK_NET_VOTE 				= 162;					//网络投票
	public static final int STOCK_PROTOCAL_OPEN_CLOSE 	= 163;			//协议开通关闭
	public static final int STOCK_PHONE 				= 162;						//绑定手机
	public static final int STOCK_ECHO_INFO 			= 166;					//回显信息
	public static final int STOCK_QUERY_PRE_INFO 		= 167;				//预登录信息查询
	public static final int STOCK_FXCP 					= 161;						//风险测评
	public static final int STOCK_ACCOUNT_MESSAGE 		= 168;				//客户资料
	public static final int STOCK_FXCP_QUERY			= 10101;					//风险测评查询
	/**
	 * Equal to TFD_RZRQ_POSITION (100021); see the margin block.
	 */
	public static final int TFD_STOCK_POSITION 			= 100021;				//直接查询持仓
	public static final int TFD_IPO_QUERY_ZQ 			= 100123;				//IPO中直接查询中签的持仓
	public static final int TFD_STOCK_NET_VOTE 			= 100181;				//直接网络投票
	public static final int TFD_STOCK_DRWT 				= 100011;					//直接查询委托
	public static final int TFD_STOCK_KCWT 				= 100020;					//直接查询可撤委托

	/*深股通*/
	public static final int SGT_BUY                     = 191;						//深股通买入
	public static final int SGT_SELL                    = 182;						//深股通卖出
	public static final int SGT_CANCLE                  = 183;						//深股通撤单
	public static final int SGT_VOTE                    = 184;						//深股通投票
	public static final int SGT_COMPANY_DECLARE         = 185;						//深股通公司行为申报
	public static final int TFD_GGT_QUERY_KCWT 			= 100182;				//可撤委托查询 & 委托撤单

	/**
	 * Equal to TFD_GGT_COMOPANY_DECLARE (100186), so position and direct corporate-action requests
	 * share one value.
	 */
	public static final int TFD_GGT_POSITION 			= 100186;				//港股通持仓

	/*港股通*/
	public static final int GGT_BUY                     = 113;						//港股通买入
	public static final int GGT_SELL                    = 114;					    //港股通卖出
	public static final int GGT_CANCLE                  = 115;						//港股通撤单
	public static final int GGT_VOTE                    = 116;						//港股通投票
	public static final int GGT_COMPANY_DECLARE         = 117;						//港股通公司行为申报
	public static final int TFD_GGT_COMOPANY_DECLARE    = 100186;				    //直接公司行为申报
	public static final int TFD_GGT_VOTE_DECLARE        = 100187;				    //直接投票申报

	/*场外*/
	public static final int OTC_REQUEST					= 187;						//场外申请
	public static final int OTC_ADD						= 186;						//场外追加
	public static final int OTC_REPURCHASE				= 188;						//场外赎回
	public static final int OTC_CANCLE_ORDER				= 189;						//场外撤单

	/*私募*/
	public static final int PRIVATE_FUND_REPURCHASE				= 516;					//私募赎回

	/*LOF*/
	public static final int LOF_REQUEST					= 149;						//LOF申购
	public static final int LOF_REPURCHASE				= 150;						//LOF赎回
	public static final int LOF_ADD						= 151;						//LOF认购
	public static final int LOF_CFHB					= 152;						//LOF拆分合并

	/*基金业务*/
	public static final int FUND_FXCP					= 169;						//风险测评
	public static final int FUND_BONUS_SETTING			= 136;				//基金分红设置
	public static final int FUND_REPURCHASE				= 133;					//基金赎回
	public static final int FUND_CONVERT				= 137;						//基金转换
	public static final int FUND_REQUEST				= 132;						//基金申购
	public static final int FUND_OPEN_ACCOUNT			= 138;					//基金开户
	public static final int FUND_CANCLE					= 135;						//基金撤单
	public static final int FUND_ADD					= 134;						//基金追加
	public static final int TFD_FUND_QUERY_JJDM			= 100134;					//直接查询基金代码
	public static final int TFD_FUND_QUERY_KCWT			= 100138;					//直接查询基金可撤委托
	public static final int TFD_FUND_QUERY_POSITION		= 100139;					//直接查询基金持仓
	public static final int STOCK_SJWT_BUY				= 139;						//市价委托买入
	public static final int STOCK_SJWT_SELL				= 140;						//市价委托卖出
	/**
	 * Equal to STOCK_SJWT_BUY (139), not to STOCK_NET_VOTE (162), so a check for 139 matches both
	 * this name and the market-order buy.
	 */
	public static final int NET_VOTE					= 139;						//网络投票

	/*钱猴助手*/
	public static final int BANK_FIANCE_FXCP			= 521;						//银财管家风险测评
	public static final int BANK_FIANCE_BONUS_SETTING	= 520;			//银财管家分红方式设置
	/**
	 * 226 falls inside the margin range, between RZRQ_IPO_ORDER (225) and RZRQ_IPO_ABONDON (227).
	 */
	public static final int FUND_FXCP_DT				= 226;					//单通-风险测评
	public static final int FUND_FXCP_XB				= 232;				//新版基金风测

	/*券商服务*/
	public static final int STOCK_SECUTITY_SERVERICE	= 1616;				//券商服务

	/*多金业务*/
	public static final int Duojin_REQUEST              = 170;						//多金申购
	public static final int Duojin_REPURCHASE           = 171;					//多金赎回
	public static final int Duojin_ADD                  = 172;						//多金追加
	public static final int Duojin_CANCLE_ORDER         = 173;					//多金撤单
	public static final int Finance_DIZT                = 174;						//理财产品代销
	public static final int Finance_FXCP                = 175;						//理财风险评测
	public static final int Duojin_DIZT                 = 176;						//多金代销
	public static final int Duojin_FXCP                 = 177;						//多金风险测评
	public static final int Duojin_XYYH_FXCP            = 178;					//多金版兴业银行风险测评
	public static final int Duojin_PAYH_FXCP            = 179;					//多金版平安银行风险测评
	public static final int Duojin_NJYH_FXCP            = 1799;					//多金版南京银行风险测评
	/**
	 * The direct query codes run from 100170 to 100176; 100175 is not used.
	 */
	public static final int TFD_Finance_QUERY_WQYDZHT   = 100170;					//理财未签约电子合同
	public static final int TFD_Duojin_QUERY_SG         = 100171;					//多金申购
	public static final int TFD_Duojin_QUERY_RG         = 100172;					//多金认购
	public static final int TFD_Duojin_QUERY_KCWT       = 100173;					//多金可撤委托
	public static final int TFD_Duojin_QUERY_POSITION   = 100174;					//多金持仓
	public static final int TFD_Duojin_QUERY_WQYDZHT    = 100176;					//多金未签约电子合同

	/*短融券*/
	public static final int GZ_XYDJ                     = 156;						//企业信用冻结
	public static final int GZ_XYHB                     = 157;						//企业信用换标
	public static final int GZ_XYHB_BUY                 = 1571;					//企业信用换标买入
	public static final int GZ_XYHB_SELL                = 1572;					//企业信用换标卖出
	public static final int GZ_XYQJ                     = 158;						//企业信用强制
	public static final int GZ_LWTS                     = 159;
	public static final int GZ_ZRCD                     = 160;						//转让撤单
	public static final int GZ_HQCX                     = 190;						//行情查询

	/*其他UI定义*/
	public static final int Reverse                             = 300;              //询价回购
	public static final int AI                                  = 400;                  //AI医生
	/**
	 * Both list-menu codes are 4, so they are interchangeable in any comparison.
	 */
	public static final int TFD_LISTMENU_BREAKUP1               = 4;					//五档 / 七分法/买卖盘
	public static final int TFD_LISTMENU_BREAKUP                = 4;					//五档 / 七档切换
	public static final int ZJZZKHXY                            = 600;                  //资金账户开户协议
	public static final int PLEDGE_ADD                          = 502;                       //质押式追加质押合约
	public static final int PLEDGE_CANCLE                       = 523;                       //质押式撤单
	public static final int TFD_ACCOUNT_MESSAGE                 = 120014;				//客户资料
	/**
	 * Pledge codes run from 501 to 505, with cancel set apart at 523.
	 */
	public static final int PLEDGE_INIT                         = 501;                      //质押式初始协议交易
	public static final int PLEDGE_REPURCHASE                   = 503;                //质押式购回
	public static final int PLEDGE_PROTOCAL                     = 504;                  //质押式交易协议签署
	public static final int PLEDGE_FXCP                         = 505;                      //质押式风险评测
	public static final int STOCK_BANK_TO_BANK                  = 524;				//证券间转账
	public static final int SUITABLE_PROTOCAL_OPEN_CLOSE        = 527;     //适当性协议签署
	/***************机构定投功能码***************/
	public static final int OTC_PRICING_BUY = 510;// 定价申购
	public static final int OTC_PRICING_SELL = 511;// 定价赎回
	public static final int OTC_CONFIRM_BUY = 512;// 申购确认
	public static final int OTC_CONFIRM_SELL = 513;// 确认赎回
	public static final int OTC_NORMAL_BUY = 514;//常规基金申购
	public static final int OTC_NORMAL_SELL = 515;//常规赎回
	public static final int OTC_AIM_BUY = 508;// 目标申购
	public static final int OTC_AIM_SELL = 509;// 目标赎回
	public static final int OTC_DIZT = 506;// 代销信息
	public static final int OTC_FXCP = 507;// 风险测评
	public static final int OTC_OPEN_ACCOUNT = 500;// 开户
}
