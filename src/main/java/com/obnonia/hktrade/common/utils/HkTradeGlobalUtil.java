/*
 * Static helpers for the trading screens. They map money-type codes to asset names, currency codes
 * and config beans, map trade ids to titles, config file names and buy/sell types, and map trade
 * market ids to names. setMarketPermissions fills QLHKMobileApp.tradeMarketPermMap with one
 * TimeLinessBean per trade market, using the permission checks in HqPermUtils.
 * getMarketTimeLinessInfo later reads that map, takes the higher of each market's permission level
 * and a level supplied by the caller, and builds tip text, which showMarketTimeLinessInfo shows in
 * a TextView. So setMarketPermissions must run before any hint is built. requestHq36ByHold turns
 * held positions into StockInfo requests for the quote service.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.MaximumSupportMoneytypesBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 港股业务全局的工具
 */

public class HkTradeGlobalUtil {
    /**
     * Read from JsonConfig once, when this class is first initialised.
     */
    public static ArrayList<MaximumSupportMoneytypesBean> maximumSupportMoneytypesBeans = JsonConfig.getInstance().getMaximumSupportMoneytypesBeans();

    /**
     * Trade markets 33, 34 and 35 are folded into 32 first, so they resolve to the money type of
     * the market-32 entry. Returns the money type of the first entry that matches, or 0 when no
     * entry matches. For example, market 34 with an entry {tradeMarketId 32, moneyType 2} gives 2.
     */
    public static int getMoneyTypeByMarketId(List<MarketTagBean> data, int market) {
        int moneyType = 0;
        if (market == 34 || market == 33 || market == 35) {
            market = 32;
        }

        for (MarketTagBean marketTagBean : data) {
            if (marketTagBean.tradeMarketId == market) {
                moneyType = marketTagBean.moneyType;
                return moneyType;
            }
        }
        return moneyType;
    }

    /**
     * 根据币种ID，获取改币种的基本资料
     *
     * @param moneyType
     * @return
     * @hide
     */
    public static MaximumSupportMoneytypesBean getMoneyTypesBeanByMoneyType(String moneyType) {
        // Starts as an empty new bean, so callers get that bean instead of null when nothing
        // matches. The loop does not break, so when several entries match, the last one wins. The
        // comparison uses the string form of the numeric money type, so "02" does not match 2.
        MaximumSupportMoneytypesBean tMaximumSupportMoneytypesBeanInfo = new MaximumSupportMoneytypesBean();

        for (MaximumSupportMoneytypesBean maximumSupportMoneytypesBean : maximumSupportMoneytypesBeans) {
            if (TextUtils.equals(String.valueOf(maximumSupportMoneytypesBean.getMoneytype()), moneyType)) {
                tMaximumSupportMoneytypesBeanInfo = maximumSupportMoneytypesBean;
            }
        }
        return tMaximumSupportMoneytypesBeanInfo;
    }

    /**
     * 根据币种id获取相应名称
     */
    public static String getNameByMoneyType(String moneyType) {
        // The codes "1" to "13" match those in getSubNameByMoneyType; any other code gives "其他资产".
        // A null moneyType throws NullPointerException from the string switch.
        String name = "";
        switch (moneyType) {
            case "1":
                name = "人民币资产";
                break;
            case "2":
                name = "美元资产";
                break;
            case "3":
                name = "欧元资产";
                break;
            case "4":
                name = "港币资产";
                break;
            case "5":
                name = "澳币资产";
                break;
            case "6":
                name = "英镑资产";
                break;
            case "7":
                name = "日元资产";
                break;
            case "8":
                name = "加元资产";
                break;
            case "9":
                name = "瑞士法郎资产";
                break;
            case "10":
                name = "纽元资产";
                break;
            case "11":
                name = "马币资产";
                break;
            case "12":
                name = "星元资产";
                break;
            case "13":
                //台元
                name = "台币资产";
                break;
            default:
                name = "其他资产";
        }
        return name;
    };


    public static String getSubNameByMoneyType(String moneyType) {
        // Unlike getNameByMoneyType, this returns "" for null, empty and unknown codes. For
        // example, "4" gives "HKD".
        String subName = "";
        if(TextUtils.isEmpty(moneyType)) {
            return subName;
        }
        switch (moneyType) {
            case "1":
                subName = "CNY";
                break;
            case "2":
                subName = "USD";
                break;
            case "3":
                subName = "EUR";
                break;
            case "4":
                subName = "HKD";
                break;
            case "5":
                subName = "AUD";
                break;
            case "6":
                subName = "GBP";
                break;
            case "7":
                subName = "JPY";
                break;
            case "8":
                subName = "CAD";
                break;
            case "9":
                subName = "CHF";
                break;
            case "10":
                subName = "NZD";
                break;
            case "11":
                subName = "MYR";
                break;
            case "12":
                subName = "SGD";
                break;
            case "13":
                //台元
                subName = "TWD";
                break;
            default:
                subName = "";
        }
        return subName;
    }

    /**
     * 获取默认交易查询标题
     *
     * @param queryId
     * @return
     */
    public static String getDefultQueryTitle(String queryId) {
        // Covers the same query ids nt003 to nt008 as getInitConfigFileName; any other id gives
        // "".
        String title = "";
        switch (queryId) {
            case "nt003":
                title = "委托明细";
                break;
            case "nt004":
                title = "资金流水";
                break;
            case "nt005":
                title = "可撤/可改订单";
                break;
            case "nt006":
                title = "成交明细";
                break;
            case "nt007":
                title = "成交合并";
                break;
            case "nt008":
                title = "股票来往";
                break;
        }
        return title;
    }

    /**
     * 获取初始化配置文件
     *
     * @return
     */
    public static String getInitConfigFileName(String queryId) {
        // Besides the nt ids, the two IPO ids are accepted and map to a file name equal to the id;
        // any other id gives "".
        String fileName = "";
        switch (queryId) {
            case "nt003":
                fileName = "entrust_detail_protocol";
                break;
            case "nt004":
                fileName = "money_history_protocol";
                break;
            case "nt005":
                fileName = "disentrust_order_protocol";
                break;
            case "nt006":
                fileName = "barg_detail_protocol";
                break;
            case "nt007":
                fileName = "barg_merge_protocol";
                break;
            case "nt008":
                fileName = "stock_history_protocol";

                break;
            case "ipo_apply_page_config":
                fileName = "ipo_apply_page_config";
                break;
            case "ipo_history_protocol":
                fileName = "ipo_history_protocol";
                break;
        }
        return fileName;
    }

    /**
     * 获取相应交易的名称
     *
     * @param tradeId
     * @return
     */
    public static String getTradeNameByTradeId(String tradeId) {
        // Only four ids have a name, so nt014 and nt015, which getTradeType accepts, give "".
        String tradeName = "";
        switch (tradeId) {
            case "nt001":
                tradeName = "买入";
                break;
            case "nt002":
                tradeName = "卖出";
                break;
            case "nt011":
                tradeName = "暗盘买入";
                break;
            case "nt012":
                tradeName = "暗盘卖出";
                break;
        }
        return tradeName;
    }

    /**
     * 获取相应交易的bsType
     *
     * @param tradeId
     * @return
     */
    public static int getTradeType(String tradeId) {
        int type = 0;
        // nt011/nt014 and nt012/nt015 share the buy (1) and sell (2) types of nt001 and nt002;
        // anything else gives 0.
        switch (tradeId) {
            case "nt001":
            case "nt011":
            case "nt014":
                type = 1;
                break;
            case "nt002":
            case "nt012":
            case "nt015":
                type = 2;
                break;
        }
        return type;
    }

    /**
     * 存储各个tradeMarket报价权限
     *
     * @param data
     */
    public static void setMarketPermissions(List<MarketTagBean> data, QLHKMobileApp mQlApp) {
        // An empty or null list returns early, so the permissions stored before are kept as they
        // are.
        if (data == null || data.isEmpty()) {
            return;
        }
        // The map is rebuilt from scratch, so markets that are missing from the new data lose
        // their entry.
        mQlApp.tradeMarketPermMap.clear();
        for (MarketTagBean marketTagBean : data) {
            MarketTagBean.TimeLinessBean timeLinessBean = new MarketTagBean.TimeLinessBean();
            timeLinessBean.tradeMarketId = marketTagBean.tradeMarketId;
            timeLinessBean.moneyType = marketTagBean.moneyType;
            timeLinessBean.mHqSourceBean = marketTagBean.hqSourceBean;
            // For market 32, the level is 3 when the US permission is held and quote status is on,
            // otherwise 0. The same bean object is also stored under 33, 34 and 35, so a change to
            // it is seen under all four keys.
            if (marketTagBean.tradeMarketId == 32) {
                //美股的各交易市场共用同一份权限
                if (HqPermUtils.isHasUsPerm() && HqPermUtils.getHqStatus()) {
                    timeLinessBean.timeLiness = 3;
                } else {
                    timeLinessBean.timeLiness = 0;
                }
                mQlApp.tradeMarketPermMap.put(33, timeLinessBean);
                mQlApp.tradeMarketPermMap.put(34, timeLinessBean);
                mQlApp.tradeMarketPermMap.put(35, timeLinessBean);
            } else if (marketTagBean.tradeMarketId == 12 || marketTagBean.tradeMarketId == 128
                    || marketTagBean.tradeMarketId == 3 || marketTagBean.tradeMarketId == 4
                    ) {
                //沪股通、深股通、沪B、深B
                if ((HqPermUtils.getHsQueuePermission(1) ||
                        HqPermUtils.getHsQueuePermission(2)) && HqPermUtils.getHqStatus()){
                    // Queue permission for either argument 1 or 2 (with quote status on) gives
                    // level 4; otherwise the basic permission gives 3, and without it the level is
                    // 0.
                    timeLinessBean.timeLiness = 4;
                }else {
                    if (HqPermUtils.getHsPermisssion() && HqPermUtils.getHqStatus()) {
                        timeLinessBean.timeLiness = 3;
                    } else {
                        timeLinessBean.timeLiness = 0;
                    }
                }
            } else if (marketTagBean.tradeMarketId == 9) {
                //只有港股才去判断港股权限
                if (HqPermUtils.isRealTimeHKPerm() && HqPermUtils.getHqStatus()) {
                    // Market 9 gets 4 with real-time permission and quote status on, otherwise 2,
                    // so it is never 0.
                    timeLinessBean.timeLiness = 4;
                } else {
                    timeLinessBean.timeLiness = 2;
                }
            }
            // Markets outside these branches are still stored, keeping whatever timeLiness a new
            // TimeLinessBean holds.
            mQlApp.tradeMarketPermMap.put(marketTagBean.tradeMarketId, timeLinessBean);
        }
    }

    //特殊处理美股各交易市场
    private static void dealSpecialUSTradeMarket(SparseArray<Integer> timeLinessList) {
        // Changes the caller's array. If key 33 is present, it is removed and 32 is set to 1,
        // replacing any existing 32 entry; only when 33 is absent is 34 handled the same way. For
        // example, {33:2, 9:0} becomes {9:0, 32:1}.
        if (timeLinessList.get(33) != null) {
            timeLinessList.remove(33);
            timeLinessList.put(32, 1);
        } else if (timeLinessList.get(34) != null) {
            timeLinessList.remove(34);
            timeLinessList.put(32, 1);
        }
    }


    /**
     * market 0 builds the hint for all markets in tradeMarketPermMap, and any other value builds
     * it for that one market. Null or empty levels give "". Note that the caller's timeLinessList
     * is changed by dealSpecialUSTradeMarket.
     */
    public static String getMarketTimeLinessInfo(int market, SparseArray<Integer> timeLinessList) {
        if (timeLinessList == null || timeLinessList.size() == 0) {
            return "";
        }
        //特殊处理美股各交易市场
        dealSpecialUSTradeMarket(timeLinessList);

        String noHqMarketNames = "";
        String t1MarketNames = "";
        String delayMarketNames = "";
        String res = "";
        String noHqTip = "";
        String t1Tip = "";
        String delayTip = "";
        List<Integer> timeLinessDisMarketList = new ArrayList<>();
        List<Integer> timeLinessRtMarketList = new ArrayList<>();
        List<Integer> timeLinessT1MarketList = new ArrayList<>();

        QLHKMobileApp qlApp = QLHKMobileApp.getInstance();

        if (market == 0) {
            StringBuilder builder = new StringBuilder();
            Integer timeLiness;
            MarketTagBean.TimeLinessBean timeLinessBean;
            for (Map.Entry<Integer, MarketTagBean.TimeLinessBean> entry : qlApp.tradeMarketPermMap.entrySet()) {
                // Key 0 is skipped, and markets with no level in timeLinessList are also skipped.
                if (entry.getKey() == 0) {
                    continue;
                }
                timeLiness = timeLinessList.get(entry.getKey());
                timeLinessBean = entry.getValue();
                if (timeLiness != null) {
                    // The higher level wins. For example, permission 0 with a supplied level of 2
                    // gives 2 and joins the level-2 group, while permission 3 gives 3, which
                    // matches no group, so nothing is shown. Level-1 markets go to the
                    // t1MarketNames text with t1Tip, and level-2 markets go to delayMarketNames
                    // with delayTip.
                    timeLiness = getTimeLiness(timeLinessBean.timeLiness, timeLiness);
                    if (timeLiness == 0) {
                        timeLinessDisMarketList.add(entry.getKey());
                        // Each group keeps the tip of the last market added to it, so all markets
                        // in a group share one tip.
                        noHqTip = timeLinessBean.mHqSourceBean.nohqtip;
                    } else if (timeLiness == 1) {
                        timeLinessRtMarketList.add(entry.getKey());
                        t1Tip = timeLinessBean.mHqSourceBean.t1Tip;
                    } else if (timeLiness == 2) {
                        timeLinessT1MarketList.add(entry.getKey());
                        delayTip = timeLinessBean.mHqSourceBean.delayTip;
                    }
                }
            }
            for (int tradeMarketId : timeLinessDisMarketList) {
                // Names are joined with "、", the trailing separator is removed, and then the tip
                // follows a full-width colon. For example, markets 9 and 32 at level 0 give
                // "港股、美股：" followed by noHqTip.
                noHqMarketNames += getMarketNameByMarket(tradeMarketId) + "、";
            }
            if (!TextUtils.isEmpty(noHqMarketNames)) {
                if (noHqMarketNames.endsWith("、")) {
                    noHqMarketNames = noHqMarketNames.substring(0, noHqMarketNames.length() - 1);
                }
                noHqMarketNames = noHqMarketNames + "：" + noHqTip;
            }
            for (int tradeMarketId : timeLinessRtMarketList) {
                t1MarketNames += getMarketNameByMarket(tradeMarketId) + "、";
            }
            if (!TextUtils.isEmpty(t1MarketNames)) {
                if (t1MarketNames.endsWith("、")) {
                    t1MarketNames = t1MarketNames.substring(0, t1MarketNames.length() - 1);
                }
                t1MarketNames = t1MarketNames + "：" + t1Tip;
            }
            for (int tradeMarketId : timeLinessT1MarketList) {
                delayMarketNames += getMarketNameByMarket(tradeMarketId) + "、";
            }
            if (!TextUtils.isEmpty(delayMarketNames)) {
                if (delayMarketNames.endsWith("、")) {
                    delayMarketNames = delayMarketNames.substring(0, delayMarketNames.length() - 1);
                }
                delayMarketNames = delayMarketNames + "：" + delayTip;
            }
            // Groups are added in this order: level 2, then level 1, then level 0. Each is
            // followed by ";", and the final ";" is removed. For example: "美股：tipA;港股：tipB".
            if (!TextUtils.isEmpty(delayMarketNames)) {
                builder.append(delayMarketNames + ";");
            }
            if (!TextUtils.isEmpty(t1MarketNames)) {
                builder.append(t1MarketNames + ";");
            }
            if (!TextUtils.isEmpty(noHqMarketNames)) {
                builder.append(noHqMarketNames + ";");
            }
            res = builder.toString();
            if (res.endsWith(";")) {
                res = res.substring(0, res.length() - 1);
            }
        } else {
            // The map entry is read only when timeLinessList has a level for this market, so
            // setMarketPermissions must have stored this id.
            MarketTagBean.TimeLinessBean timeLinessBean = qlApp.tradeMarketPermMap.get(market);
            String timeLinessTip = "";
            Integer timeLiness = timeLinessList.get(market);
            if (timeLiness != null) {
                timeLiness = getTimeLiness(timeLinessBean.timeLiness, timeLiness);
                if (timeLiness == 0) {
                    timeLinessTip = timeLinessBean.mHqSourceBean.nohqtip;
                } else if (timeLiness == 1) {
                    timeLinessTip = timeLinessBean.mHqSourceBean.t1Tip;
                } else if (timeLiness == 2) {
                    timeLinessTip = timeLinessBean.mHqSourceBean.delayTip;
                }
                if (!TextUtils.isEmpty(timeLinessTip)) {
                    res = timeLinessTip;
                }
            }
        }
        return res;
    }

    /**
     * 取两者中较大的时效性等级
     *
     * @param timeLinessLevel
     * @param data
     * @return
     */
    private static int getTimeLiness(int timeLinessLevel, int data) {
        return timeLinessLevel >= data ? timeLinessLevel : data;
    }


    /**
     * 根据交易市场id获取交易市场名称
     *
     * @param marketId
     * @return
     */
    public static String getMarketNameByMarket(int marketId) {
        // Markets 33, 34 and 35 have no case here and give "", which is why the US markets are
        // folded into 32 before names are shown.
        String marketName = "";
        switch (marketId) {
            case 0:
                marketName = "证券";
                break;
            case 9:
                marketName = "港股";
                break;
            case 32:
                marketName = "美股";
                break;
            case 4:
                marketName = "深B股";
                break;
            case 3:
                marketName = "沪B股";
                break;
            case 12:
                marketName = "沪股通";
                break;
            case 128:
                marketName = "深股通";
                break;
        }
        return marketName;
    }

    /**
     * 根据是否为空切换显示空视图或结果视图
     */
    public static void showQueryEmptyView(View resView, View emptyView, ImageView imageView, boolean showEmpty) {
        // Nothing changes if either view is null. imageView is used only when showing the empty
        // view under a skin other than the default; under the default skin it keeps its current
        // image.
        if (resView != null && emptyView != null) {
            if (showEmpty) {
                emptyView.setVisibility(View.VISIBLE);
                resView.setVisibility(View.GONE);
                if (!SkinManager.getInstance().isDefaultSkin()) {
                    imageView.setImageResource(R.mipmap.query_empty_black);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                resView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求实时报价
     *
     * @param context
     * @param data
     * @param sdkGetHqService
     * @param type
     */
    public static void requestHq36ByHold(Context context, List<TradeListContentModel> data, QlgSdkGetHqService sdkGetHqService, int type, IHq36View callback) {
        if (data == null || data.isEmpty()) {
            return;
        }
        List<StockInfo> list = new ArrayList<>();
        TradeHqMarketConfigBean tTradeHqMarketConfigBean;
        StockInfo stockInfo;
        // Each position becomes a StockInfo with the code from field 183 and a quote market taken
        // from the trade market number in field 22. Field 22 must be integer text, or
        // Integer.parseInt throws NumberFormatException.
        for (TradeListContentModel cellVo : data) {
            stockInfo = new StockInfo();
            stockInfo.zqdm = cellVo.getFieldAllDataMap().get(183);
            tTradeHqMarketConfigBean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(context, Integer.parseInt(cellVo.getFieldAllDataMap().get(22)));
            if (tTradeHqMarketConfigBean != null) {
                // When no market config is found, the stock is still added with the market
                // StockInfo starts with. The cast to byte keeps only the low 8 bits of the id.
                stockInfo.market = (byte) tTradeHqMarketConfigBean.getHq_mid();
            }
            list.add(stockInfo);
        }
        // These field ids are passed unchanged to reqeustHq36 with type and callback. If the
        // service is null, no request is made and this method never triggers the callback.
        List<Integer> fieldList = new ArrayList<>();
        fieldList.add(10);
        fieldList.add(12);
        fieldList.add(1);
        fieldList.add(5);
        fieldList.add(9);
        fieldList.add(19);
        if (sdkGetHqService != null) {
            sdkGetHqService.reqeustHq36(list, fieldList, type, callback);
        }
    }

    /**
     * 获取市场报价权限显示提示
     *
     * @param tNoHqUSTip
     * @param market     交易市场，0 为全部
     */
    public static void showMarketTimeLinessInfo(TextView tNoHqUSTip, Context mContext, int market, SparseArray<Integer> timeLinessList) {
        // Builds the text first, which also changes timeLinessList through
        // getMarketTimeLinessInfo.
        String res = getMarketTimeLinessInfo(market, timeLinessList);
        if (QLHKMobileApp.getInstance().qsdm == 10024) {
            tNoHqUSTip.setTextColor(mContext.getResources().getColor(R.color.color_jiayin_clickable));
        }
        if (!TextUtils.isEmpty(res)) {
            tNoHqUSTip.setVisibility(View.VISIBLE);
            tNoHqUSTip.setText(res);

        } else {
            tNoHqUSTip.setVisibility(View.GONE);
        }
        // Placed last so that, for this broker code, it overrides the VISIBLE set above whatever
        // text was built.
        if (QLHKMobileApp.getInstance().qsdm == 213) {
            tNoHqUSTip.setVisibility(View.GONE);
        }
    }

    /**
     * 用于处理美股各类交易市场的移植
     */
    public static String dealSpecialUSTradeMarket(String tradeMarket) {
        // String form of the fold in getMoneyTypeByMarketId: "34" gives "32", and "9" is returned
        // unchanged. A null argument throws NullPointerException from the switch.
        switch (tradeMarket) {
            case "32":
            case "33":
            case "34":
            case "35":
                return "32";
            default:
                return tradeMarket;
        }
    }

    public static String getBuySellTitle(int bsType) {
        // Only bsType 1 has a title; every other value gives "".
        switch (bsType) {
            case 1:
                return "改单";
            default:
                return "";
        }
    }

    public static boolean getMaximunSupportQs(int qsdm) {
        return qsdm == 101 || qsdm == 103 || qsdm == 106
                || qsdm == 109;
    }

    /**
     * 通过BsType和isAfterDarkMarket 获取相应trade_no
     *
     * @param bsType
     * @param isAfterDarkMarket
     * @return
     */
    public static String getTradeTypeByBStype(int bsType, int isAfterDarkMarket) {
        // The reverse of getTradeType: a flag of 3 or more picks nt014 or nt015, otherwise nt001
        // or nt002. For example, bsType 2 with flag 3 gives "nt015", which getTradeType maps back
        // to 2. Any bsType other than 1 or 2 gives "".
        String tradeNo = "";
        switch (bsType) {
            case 1:
                if (isAfterDarkMarket >= 3) {
                    tradeNo = "nt014";
                } else {
                    tradeNo = "nt001";
                }
                break;
            case 2:
                if (isAfterDarkMarket >= 3) {
                    tradeNo = "nt015";
                } else {
                    tradeNo = "nt002";
                }
                break;
        }
        return tradeNo;
    }

    /**
     * 根据整型获取带圆圈的数字符号
     *
     * @param num
     * @return
     */
    public static String getDigitByInt(int num) {
        // Only 1 to 10 have a circled symbol; any other number gives "".
        String numStr = "";
        switch (num) {
            case 1:
                numStr = "①";
                break;
            case 2:
                numStr = "②";
                break;
            case 3:
                numStr = "③";
                break;
            case 4:
                numStr = "④";
                break;
            case 5:
                numStr = "⑤";
                break;
            case 6:
                numStr = "⑥";
                break;
            case 7:
                numStr = "⑦";
                break;
            case 8:
                numStr = "⑧";
                break;
            case 9:
                numStr = "⑨";
                break;
            case 10:
                numStr = "⑩";
                break;
        }
        return numStr;
    }
}
