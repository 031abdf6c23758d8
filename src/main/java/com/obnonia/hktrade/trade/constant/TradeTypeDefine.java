/*
 * Defines the codes for transfers and orders: two-valued String codes for the fund-transfer
 * direction and the buy/sell side, and a long list of int codes, all named BSType_, for the kind
 * of business a trade or ledger record stands for. The class has no methods and no state; every
 * member is a public static final compile-time constant, which Java inlines into the classes that
 * read it, so a changed value reaches only recompiled callers. The String codes have to be
 * compared with equals, because a String built from incoming data is not in general the same
 * object as the literal. One pair of int codes shares a value, so comparisons cannot separate
 * those two names.
 */
package com.obnonia.hktrade.trade.constant;

/**
 * 业务代码定义
 */

public class TradeTypeDefine {

    /**
     * 资金转入转出类型
     */
    public static final String BANK_TO_SECURITIES = "1";//银行转证券
    public static final String SECURITIES_TO_BANK = "0";//证券转银行

    /**
     * 股票买卖方向
     */
    public static final String Stock_Buy = "1";//买入
    public static final String Stock_Sell = "2";//卖出

    /********************UI 定义***************************/
    public static final int BSType_Buy                                                              = 1;                //买入
    public static final int BSType_Sell                                                             = 2;                //卖出
    public static final int BSType_TurnTrust                                                        = 3;                //转托管
    public static final int BSType_Match                                                            = 4;                //撮合
    /**
     * A buy cancel and a sell cancel have their own codes, 5 and 6, apart from the generic
     * BSType_Cancel (38), so a test that looks only at 38 misses these two.
     */
    public static final int BSType_BuyCancel                                                        = 5;                //买撤单
    public static final int BSType_SellCancel                                                       = 6;                //卖撤单
    public static final int BSType_Bonus                                                            = 7;                //分红
    public static final int BSType_Charge                                                           = 8;                //税费
    public static final int BSType_TurnStock                                                        = 9;                //转股
    public static final int BSType_OFBuy                                                            = 10;                //开放式基金认购
    public static final int BSType_OFSell                                                           = 11;                //开放赎回
    public static final int BSType_OFSubscribe                                                      = 12;                //开放式申购
    /**
     * Cash ETF subscription and redemption have separate codes, 208 and 209, at the end of the
     * class; a check for 13 or 14 does not match them.
     */
    public static final int BSType_ETFBuy                                                           = 13;                //ETF申购
    public static final int BSType_ETFSell                                                          = 14;                //赎回
    public static final int BSType_OFOpen                                                           = 15;                //开放式基金开户
    public static final int BSType_OFYYBuy                                                          = 16;                //预约认购申请
    public static final int BSType_OFYYSell                                                         = 17;                //预约赎回申请
    public static final int BSType_OFYYSubscribe                                                    = 18;                //预约申购申请
    public static final int BSType_OFChangeIn                                                       = 19;                //转换转入申请
    public static final int BSType_OFChangeOut                                                      = 20;                //转换转出申请
    public static final int BSType_OFSubscribeRes                                                   = 21;                //申购申请响应
    /**
     * The custody-transfer ETF codes are consecutive, 22 to 26, with cash and stock substitution
     * as the last two.
     */
    public static final int BSType_ETFTransBuy                                                      = 22;                //转托管买入申请
    public static final int BSType_ETFTransSubscribe                                                = 23;                //转托管申购申请
    public static final int BSType_ETFTransSell                                                     = 24;                //转托管赎回申请
    public static final int BSType_ETFTransNetSubscrbCash                                           = 25;                //转托管申购申请现金替代
    public static final int BSType_ETFTransNetSubscrbStk                                            = 26;                //转托管申购申请股票替代
    /**
     * 30 to 35 cover subscription requests, cash moves in and out, allotment deductions and
     * offline subscription; 36 is unused.
     */
    public static final int BSType_CashSubscribe                                                    = 30;            //认购申请
    public static final int BSType_StockSubscribe                                                   = 31;            //申购申请
    public static final int BSType_CashIn                                                           = 32;            //申赎转入
    public static final int BSType_CashOut                                                          = 33;            //申赎转出
    public static final int BSType_PGMoney                                                          = 34;            //派购资金扣款
    public static final int BSType_SubscribeOnline                                                  = 35;            //网下认购申请
    /**
     * Rights payment and its cancellation are 39 and 40, right after BSType_Cancel (38), which is
     * declared further down.
     */
    public static final int BSType_Right                                                            = 39;            //配股缴款
    public static final int BSType_RightCancel                                                      = 40;            //配股取消
    public static final int BSType_OFChange                                                         = 41;            //基金转换(新)
    public static final int BSType_YYCancel                                                         = 42;            //预约取消
    public static final int BSType_SQRFrozen                                                        = 43;            //申请冻结
    public static final int BSType_SQRUnFrozen                                                      = 44;            //申请解冻
    public static final int BSType_ComboMerge                                                       = 45;            //期权组合合并
    public static final int BSType_ComboSplit                                                       = 46;            //期权组合拆分
    /**
     * The margin codes run from 48 to 53; 47 is unused.
     */
    public static final int BSType_MarginBuy                                                        = 48;            //融资买入
    public static final int BSType_MarginSell                                                       = 49;            //融券卖出
    public static final int BSType_BackMarginBuy                                                    = 50;         //融资回补
    public static final int BSType_BackMarginSell                                                   = 51;         //融券回补
    public static final int BSType_BackMoney                                                        = 52;            //归还资金
    public static final int BSType_BackStock                                                        = 53;            //归还股票
    public static final int BSType_StockChange                                                      = 54;            //综合业务调整
    public static final int BSType_NoTradeTrans                                                     = 55;            //非交易过户
    public static final int BSType_NoTradeTransIn                                                   = 56;            //非交易过户转入
    public static final int BSType_NoTradeTransOut                                                  = 57;            //非交易过户转出
    public static final int BSType_SellsTrans                                                       = 58;            //转托管
    public static final int BSType_SellsTransIn                                                     = 59;            //托管转入
    public static final int BSType_SellsTransOut                                                    = 60;            //托管转出
    /**
     * The special margin codes are the plain ones plus 13: 48 gives 61 and 49 gives 62; 63 is
     * unused and BSType_Recycle takes 64.
     */
    public static final int BSType_MarginBuy_Special                                                = 61;         //融资买入(特殊)
    public static final int BSType_MarginSell_Special                                               = 62;         //融券卖出(特殊)
    public static final int BSType_Recycle                                                          = 64;            //回收
    /**
     * Declared out of numeric order, 38 lies between BSType_SetBonus (37) and BSType_Right (39);
     * order of declaration has no effect on the values.
     */
    public static final int BSType_Cancel                                                           = 38;            //撤单
    /**
     * 160 to 169 hold offline payment and refund, registration, bonus shares, cash records, bond
     * interest, lottery and allotment cancel; 165 is BSType_StockBonus, declared near the end.
     */
    public static final int BSType_SGPayMoney                                                       = 160;           //申购(认购)扣款 >> 线下
    public static final int BSType_SGRetMoney                                                       = 161;           //申购(认购)退回 >> 线下
    public static final int BSType_Register                                                         = 162;         //登记
    public static final int BSType_RegisterCnacel                                                   = 163;         //取消登记
    public static final int BSType_ZZSH                                                             = 164;           //转增送股
    public static final int BSType_Cash                                                             = 166;           //资金记录
    public static final int BSType_GZPX                                                             = 167;           //国债派息
    public static final int BSType_Ballot                                                           = 168;           //抽签
    public static final int BSType_PSCancel                                                         = 169;         //配售取消
    public static final int BSType_AgreementAttorn                                                  = 170;        //协议转让
    /**
     * LOF subscription, redemption and purchase are consecutive, 171 to 173.
     */
    public static final int BSType_LOFBuy                                                           = 171;           //上市开放基金（LOF）申购
    public static final int BSType_LOFSell                                                          = 172;           //赎回
    public static final int BSType_LOFSubscribe                                                     = 173;        //申购
    public static final int BSType_VoucherDR                                                        = 174;           //证券借款凭证记账
    public static final int BSType_VoucherCR                                                        = 175;           //证券抵冲凭证记账
    public static final int BSType_GageCommit                                                       = 176;          //质押式回购确认
    public static final int BSType_GageLayOff                                                       = 177;           //解除质押
    public static final int BSType_DirectRetStock                                                   = 178;           //直接还券
    public static final int BSType_RemainStockReturn                                                 = 179;           //余券划转
    /**
     * Timed-investment codes are 180 to 182, with the base entrust code 180 declared after its
     * update (181) and removal (182).
     */
    public static final int BSType_OFTimeChangeEntrust                                              = 181;        //定投更新
    public static final int BSType_OFTimeDisEntrust                                                 = 182;        //定投废除
    public static final int BSType_OFTimeEntrust                                                    = 180;           //开放式基金定时定额申购
    public static final int BSType_OFLaterSplit                                                     = 183;           //开放式基金分拆
    public static final int BSType_OFLaterMerge                                                     = 184;           //开放式基金合并
    public static final int BSType_OFLaterTrans                                                     = 185;           //开放式基金转托管
    public static final int BSType_GageBuy                                                          = 186;           //质押买入
    public static final int BSType_GageSell                                                         = 187;           //质押卖出
    public static final int BSType_OFLaterSplitCancel                                               = 188;      //开放式基金分拆撤单
    public static final int BSType_OFLaterMergeCancel                                               = 189;      //开放式基金合并撤单
    /**
     * Quoted bond repurchase uses 190 and 191, and the MTETF codes are 192 to 194, with buy at 193
     * although sell is declared first.
     */
    public static final int BSType_BondQuoteBuy                                                     = 190;           //质押式报价回购Buy
    public static final int BSType_BondQuoteSell                                                    = 191;           //质押式报价回购Sell
    public static final int BSType_MTETFSubscribe                                                   = 192;        //MTETF申购
    public static final int BSType_MTETFSell                                                        = 194;           //MTETF赎回
    public static final int BSType_MTETFBuy                                                         = 193;
    /**
     * The pledge freeze codes are 195 and 197, with lending at 196 between them.
     */
    public static final int BSType_SFOrderMarginTicket                                              = 195;        //质押冻结或解冻质押票
    public static final int BSType_SFOrderMarginMoney                                               = 197;        //质押冻结或解冻保证金
    public static final int BSType_SFLendStock                                                      = 196;           //质押式拆出



    /*联办*/
    public static final int BSType_YYSB                                                             = 80;            //预约申报
    public static final int BSType_YYJC                                                             = 81;            //预约解除
    public static final int BSType_CancelYYSB                                                       = 82;         //预约申报撤销
    public static final int BSType_CancelYYJC                                                       = 83;         //预约解除撤销
    public static final int BSType_MoneyRepurchase                                                  = 84;         //质押回购
    public static final int BSType_StockRepurchase                                                  = 85;         //质押回购
    /*大宗交易*/
    public static final int BSType_BlockTrade_YXBuy                                                 = 86;         //预约申报买入
    public static final int BSType_BlockTrade_YXSell                                                = 87;         //预约申报卖出
    public static final int BSType_BlockTrade_DJBuy                                                 = 88;         //定价申报买入
    public static final int BSType_BlockTrade_DJSell                                                = 89;         //定价申报卖出
    public static final int BSType_BlockTrade_BuyConfirm                                            = 90;         //买方成交确认
    public static final int BSType_BlockTrade_SellConfirm                                           = 91;         //卖方成交确认
    /***************版本差异******************/
    public static final int BSType_SetBonus                                                         = 37;            //红股设置
    public static final int BSType_NewS                                                             = 117;           //新股摇号中签分配


    /**
     * Account maintenance takes 97 to 99; 92 to 96 are unused.
     */
    public static final int BSType_CActModify                                                       = 97;            //账户信息修改
    public static final int BSType_TradeActAdd                                                      = 98;         //交易账户增加
    public static final int BSType_TradeActDel                                                      = 99;         //交易账户删除
    /**
     * 100 to 106 hold open-end fund clearing and loss reporting, the reports paired with their
     * releases: 101 with 102, 103 with 104, 105 with 106.
     */
    public static final int BSType_OFClose                                                          = 100;           //开放式基金并笔后清零
    public static final int BSType_OFFreeze                                                         = 101;           //开放式基金挂失
    public static final int BSType_OFUnFreeze                                                       = 102;           //开放式解挂
    public static final int BSType_OFLoss                                                           = 103;           //开放式基金全挂失
    public static final int BSType_OFUnLoss                                                         = 104;           //开放式全解挂
    public static final int BSType_OFAmountLoss                                                     = 105;           //开放式基金部分挂失
    public static final int BSType_OFAmountUnLoss                                                   = 106;           //开放式部分解挂

    /**
     * Regular-investment codes are consecutive, 107 to 111.
     */
    public static final int BSType_DollarCostInvest                                                 = 107;        //定期定额申购申请
    public static final int BSType_DollarCostApply                                                  = 108;        //定期定额参加申请
    public static final int BSType_DollarCostQuit                                                   = 109;        //定期定额终止申请
    public static final int BSType_DollarCostBuyPlan                                                = 110;        //基金定投（买入）
    public static final int BSType_DollarCostUnBuyPlan                                              = 111;        //基金定投（卖出）
    public static final int BSType_ReturnMoney                                                      = 112;           //返回资金
    public static final int BSType_AddMoney                                                         = 113;           //追补资金
    public static final int BSType_ForceOFSell                                                      = 114;           //强行份额变更（卖出）
    public static final int BSType_ForceAdd                                                         = 115;           //强增
    public static final int BSType_ForceDel                                                         = 116;           //强减
    /**
     * Next to BSType_NewS (117): 117 records a winning draw and 118 a losing one.
     */
    public static final int BSType_RaiseFail                                                        = 118;           //摇号不中签
    public static final int BSType_OFClear                                                          = 119;           //开放式清盘
    public static final int BSType_OFStop                                                           = 120;           //开放式停牌
    public static final int BSType_Moneynullity                                                     = 121;           //资金作废
    public static final int BSType_MoneyLiquidate                                                   = 122;           //资金清算
    public static final int BSType_OFRight                                                          = 123;           //开放式权益登记
    public static final int BSType_OFRightBack                                                      = 124;           // 开放式权益回收
    public static final int BSType_FeeBack                                                          = 125;           //期权费返回
    public static final int BSType_LiquidateFreeze                                                  = 126;           //清算冻结
    public static final int BSType_ChangeSellable                                                   = 127;           //可卖比例变更
    public static final int BSType_HandFreeze                                                       = 128;           //手工冻结证券
    public static final int BSType_PriceChange                                                      = 129;           //期权强制调价
    /**
     * Same descriptions as the block-trade codes 86 to 91, each 44 higher.
     */
    public static final int BSType_YXBuy                                                            = 130;           //预约申报买入
    public static final int BSType_YXSell                                                           = 131;           //预约申报卖出
    public static final int BSType_DJBuy                                                            = 132;           //定价申报买入
    public static final int BSType_DJSell                                                           = 133;           //定价申报卖出
    public static final int BSType_BuyConfirm                                                       = 134;           //买成交确认
    public static final int BSType_SellConfirm                                                      = 135;           //卖成交确认
    /**
     * 136 to 147 are custody, pending-return and pledge movements, most in in/out or
     * freeze/unfreeze pairs on consecutive values; 148 to 150 are unused.
     */
    public static final int BSType_TurnTrustIn                                                      = 136;        //转让_托管划入
    public static final int BSType_TurnTrustOut                                                     = 137;        //转让_托管划出
    public static final int BSType_TrustIn                                                          = 138;           //托管划入
    public static final int BSType_TrustOut                                                         = 139;           //托管滑出
    public static final int BSType_DebtsIn                                                          = 140;           //待还划入
    public static final int BSType_DebtsOut                                                         = 141;           //待还划出
    public static final int BSType_ImpawnFreeze                                                     = 142;           //质押(拆入)冻结
    public static final int BSType_ImpawnUnFreeze                                                   = 143;           //质押(拆入)解冻
    public static final int BSType_NoFreezeImpawn                                                   = 144;           //无质押冻转
    public static final int BSType_NoUnFreezeImpawn                                                 = 145;           //无质押解转
    public static final int BSType_ImpawnIn                                                         = 146;           //转托管 质押划入
    public static final int BSType_ImpawnOut                                                        = 147;           //转托管 质押滑出
    /**
     * Warrant creation and cancellation are 151 and 152.
     */
    public static final int BSType_QZCreate                                                         = 151;           //权证创设
    public static final int BSType_QZLogout                                                         = 152;           //权证注销

    /****************************************/
    /*HK新增*/
    public static final int BSType_ZQInform                                                         = 153;           //发行人划款通知
    public static final int BSType_ZQPayMoney                                                       = 154;           //发行人扣款
    public static final int BSType_HSZQ                                                             = 156;           //超级短融回收证券
    public static final int BSType_HPSell                                                           = 159;           //货币基金回收
    public static final int BSType_HSRetMoney                                                       = 155;           //超级短融回收退回资金
    public static final int BSType_HSSell                                                           = 157;           //货币区间回收证券
    public static final int BSType_HPRetMoney                                                       = 158;           //货币基金回收退回资金
    /**
     * Equal to BSType_OFLaterMergeCancel (189); a switch can hold only one of the two as a case
     * label, and a record carrying 189 matches both names.
     */
    public static final int BSType_BondsBackMargin                                                  = 189;        //债券认购单生成保证金分录

    /**
     * 165 fills the gap between BSType_ZZSH (164) and BSType_Cash (166).
     */
    public static final int BSType_StockBonus                                                       = 165;           //股票分红

    /**
     * 208 and 209 are the highest codes in the class; 198 to 207 are not used.
     */
    public static final int BSType_ETFRealBuy                                                       = 208;           //现金申购ETF
    public static final int BSType_ETFRealSell                                                      = 209;           //赎回ETF
}
