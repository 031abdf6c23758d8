/*
 * Turns a JSON market configuration string into a list of MarketTagBean objects and hands the
 * whole list to the view in one callback. decodeConfig reads the "markets" array and handles each
 * non-null entry. For each entry it fills the top-level name, icon, id and money type. It then
 * builds the nested strategy, quotation, min-step, min-trade and quote-source blocks and the list
 * of next-trade entries. Every read passes a fallback argument, "" or 0 for most keys and 1 for
 * the two first_source keys under min_step and hq_source. No parsed state survives between calls.
 */
package com.obnonia.hktrade.trade.presenter;

import android.content.Context;

import com.obnonia.hktrade.common.utils.JsonParseUtil;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.NextTradeEntryBean;
import com.obnonia.hktrade.trade.bean.QuotationInfo;
import com.obnonia.hktrade.trade.bean.StrategyInfo;
import com.obnonia.hktrade.trade.bean.SubType;
import com.obnonia.hktrade.trade.view.IMarketView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupportMarketPresenter {
    private Context mContext;
    private IMarketView mView;

    public SupportMarketPresenter(Context context, IMarketView iMarketView) {
        this.mContext = context;
        this.mView = iMarketView;
    }

    /**
     * Builds the list locally and delivers it only at the end, so the view never sees a
     * half-filled list; calling this twice gives two separate lists.
     */
    public void decodeConfig(String config) {
        List<MarketTagBean> mTagBean = new ArrayList<>();
        JsonParseUtil jsonParseUtil = new JsonParseUtil(mContext, config);
        List<JSONObject> listMarket = jsonParseUtil.ReadListJsonObj("markets");
        // Null entries in "markets" are skipped, so the delivered list can be shorter than the
        // JSON array, e.g. three entries with one null give two tags.
        for (int i = 0; i < listMarket.size(); i++) {
            JSONObject itemMarket = listMarket.get(i);
            if (itemMarket != null) {
                MarketTagBean maketTag = new MarketTagBean();
                maketTag.name = jsonParseUtil.ReadString(itemMarket, "name", "");
                maketTag.icon = jsonParseUtil.ReadString(itemMarket, "icon", "");
                maketTag.tradeMarketId = jsonParseUtil.ReadInt(itemMarket, "id", 0);
                maketTag.moneyType = jsonParseUtil.ReadInt(itemMarket, "moneytype", 0);
                JSONObject itemStrategy = jsonParseUtil.ReadJsonObj(itemMarket, "strategy_info");
                StrategyInfo strategyInfo2 = new StrategyInfo();
                strategyInfo2.strategyNum = jsonParseUtil.ReadInt(itemStrategy, "strategy_num", 0);
                strategyInfo2.strategyTitle = jsonParseUtil.ReadString(itemStrategy, "strategy_title", "");
                strategyInfo2.strategyDes = jsonParseUtil.ReadString(itemStrategy, "strategy_des", "");
                strategyInfo2.strategyDesGTCGTD = jsonParseUtil.ReadString(itemStrategy, "strategy_des_gtc_gtd", "");
                // Strategy types are appended to strategyTypes in array order, which relies on
                // StrategyInfo creating that list itself; the same holds for quotationTypes and
                // nextEntryBeens below.
                List<JSONObject> listStrategy = jsonParseUtil.ReadListJsonObj(itemStrategy, "strategy_types");
                for (int j = 0; j < listStrategy.size(); j++) {
                    JSONObject itemType = listStrategy.get(j);
                    SubType type = new SubType();
                    type.name = jsonParseUtil.ReadString(itemType, "name", "");
                    type.id = jsonParseUtil.ReadInt(itemType, "id", 0);
                    strategyInfo2.strategyTypes.add(type);
                }
                maketTag.strategyInfo = strategyInfo2;
                JSONObject itemQuotation = jsonParseUtil.ReadJsonObj(itemMarket, "quotation_info");
                QuotationInfo quotationInfo2 =
                        new QuotationInfo();
                quotationInfo2.quotationNum = jsonParseUtil.ReadInt(itemQuotation, "quotation_num", 0);
                quotationInfo2.quotationTitle = jsonParseUtil.ReadString(itemQuotation, "quotation_title", "");
                quotationInfo2.quotationDes = jsonParseUtil.ReadString(itemQuotation, "quotation_des", "");
                List<JSONObject> listQuotation = jsonParseUtil.ReadListJsonObj(itemQuotation, "quotation_types");
                for (int j = 0; j < listQuotation.size(); j++) {
                    JSONObject itemType2 = listQuotation.get(j);
                    SubType type2 = new SubType();
                    type2.name = jsonParseUtil.ReadString(itemType2, "name", "");
                    type2.id = jsonParseUtil.ReadInt(itemType2, "id", 0);
                    quotationInfo2.quotationTypes.add(type2);
                }
                maketTag.quotationInfo = quotationInfo2;
                JSONObject itemMinStep = jsonParseUtil.ReadJsonObj(itemMarket, "min_step");
                MarketTagBean.MinStepBean minStepBean = new MarketTagBean.MinStepBean();
                // The min-step first_source falls back to 1, while the min-trade first_source
                // below falls back to 0.
                minStepBean.firstSource = jsonParseUtil.ReadInt(itemMinStep, "first_source", 1);
                minStepBean.unit = jsonParseUtil.ReadString(itemMinStep, "unit", "");
                minStepBean.priceTablePath = jsonParseUtil.ReadString(itemMinStep, "priceTablePath", "");
                maketTag.minStepBean = minStepBean;
                JSONObject itemMinTrade = jsonParseUtil.ReadJsonObj(itemMarket, "min_trade");
                MarketTagBean.MinTradeBean minTradeBean = new MarketTagBean.MinTradeBean();
                minTradeBean.firstSource = jsonParseUtil.ReadInt(itemMinTrade, "first_source", 0);
                minTradeBean.cfgvalue = jsonParseUtil.ReadInt(itemMinTrade, "cfgvalue", 0);
                maketTag.minTradeBean = minTradeBean;
                JSONObject itemHqSource = jsonParseUtil.ReadJsonObj(itemMarket, "hq_source");
                MarketTagBean.HqSourceBean hqSourceBean = new MarketTagBean.HqSourceBean();
                hqSourceBean.firstSource = jsonParseUtil.ReadInt(itemHqSource, "first_source", 1);
                hqSourceBean.delayTip = jsonParseUtil.ReadString(itemHqSource, "delay_tip", "");
                hqSourceBean.t1Tip = jsonParseUtil.ReadString(itemHqSource, "t1_tip", "");
                hqSourceBean.nohqtip = jsonParseUtil.ReadString(itemHqSource, "nohq_tip", "");
                maketTag.hqSourceBean = hqSourceBean;
                // Next-trade entries keep JSON order, and their id is read as a String, unlike the
                // market id, which is read as an int.
                List<JSONObject> listNextTrade = jsonParseUtil.ReadListJsonObj(itemMarket, "next_trades");
                for (int j = 0; j < listNextTrade.size(); j++) {
                    JSONObject itemNextTrade = listNextTrade.get(j);
                    NextTradeEntryBean entryBean = new NextTradeEntryBean();
                    entryBean.normalIcon = jsonParseUtil.ReadString(itemNextTrade, "normalIcon", "");
                    entryBean.clickedIcon = jsonParseUtil.ReadString(itemNextTrade, "clickedIcon", "");
                    entryBean.disableIcon = jsonParseUtil.ReadString(itemNextTrade, "disableIcon", "");
                    entryBean.name = jsonParseUtil.ReadString(itemNextTrade, "name", "");
                    entryBean.nextTradeId = jsonParseUtil.ReadString(itemNextTrade, "id", "");
                    maketTag.nextEntryBeens.add(entryBean);
                }
                mTagBean.add(maketTag);
            }
        }
        // Runs exactly once per call, even when no market was parsed, in which case the view
        // receives an empty list.
        mView.finishDeconfigMarketTag(mTagBean);
    }
}
