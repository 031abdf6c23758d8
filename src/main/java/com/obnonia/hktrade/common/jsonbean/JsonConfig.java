/*
 * Loads the trade configuration once and serves it read-only through getters. The private
 * constructor reads each named section from the file given by the app's qsTradeFile through
 * JsonParseUtil, and Gson maps each section into the bean classes of this package, so the first
 * getInstance call does all the parsing. getInstance builds the single instance under
 * double-checked locking on the class. resetmInstance drops that instance, so the next getInstance
 * reads the file again and the config built from it replaces the old one.
 */
package com.obnonia.hktrade.common.jsonbean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.utils.JsonParseUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 配置文件
 * singleton mode startup
 */
public class JsonConfig {
    private static final String TAG = "JsonConfig";
    /**
     * volatile so that a thread which sees a non-null reference in the unlocked check also sees
     * every field the constructor set.
     */
    private static volatile JsonConfig mInstance = null;
    private boolean selfSupport;
    private BrokerSwitchBean brokerSwitchBean;
    private HomePageConfigBean homePage;
    private IpoApplyPageConfigBean ipoApplyPage;
    private ArrayList<MarketsConfigBean> markets;
    private SettingConfigBean setting;          //配置文件里设置的界面数据
    private StockjobberInfoConfigBean stockjobberInfo;
    private StockjobberNomalConfigBean stockjobberNomal;
    private BuySellRelateDataBean buySellPage;    //买卖数据
    private ArrayList<TradeHqMarketConfigBean> tradeHqMarket;    //交易界面市场编号
    /**
     * Keyed by the member names of the table_protocol JSON object, with each value mapped to its
     * own TableProtocolConfigBean.
     */
    private Map<String, TableProtocolConfigBean> tableProtocolMap;

    /**
     * Stays null when qsdm is 10024 or 109, because the constructor skips this section for those
     * two values, so callers must check it before use.
     */
    private ArrayList<MaximumSupportMoneytypesBean> maximumSupportMoneytypesBeans; // 切换币种信息

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public HomePageConfigBean getHomePage() {
        return homePage;
    }

    public IpoApplyPageConfigBean getIpoApplyPage() {
        return ipoApplyPage;
    }

    public ArrayList<MarketsConfigBean> getMarkets() {
        return markets;
    }

    public SettingConfigBean getSetting() {
        return setting;
    }
    public StockjobberInfoConfigBean getStockjobberInfo() {
        return stockjobberInfo;
    }

    public StockjobberNomalConfigBean getStockjobberNomal() {
        return stockjobberNomal;
    }

    public BuySellRelateDataBean getBuySellPage() {return buySellPage;}

    public ArrayList<TradeHqMarketConfigBean> getTradeHqMarket() {
        return tradeHqMarket;
    }

    public Map<String, TableProtocolConfigBean> getTableProtocolMap() {
        return tableProtocolMap;
    }

    public ArrayList<MaximumSupportMoneytypesBean> getMaximumSupportMoneytypesBeans() {
        return maximumSupportMoneytypesBeans;
    }

    /**
     * 设置类型的开关
     */
    public BrokerSwitchBean getBrokerSwitchBean() {
        return brokerSwitchBean;
    }

    public static JsonConfig getInstance(){
        // The outer check skips the lock once the instance exists. The inner check, taken under
        // the lock, stops two threads that both saw null from each building an instance.
        if(mInstance == null ){
            synchronized (JsonConfig.class){
                if(mInstance == null ){
                    mInstance = new JsonConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only clears the shared reference. Code still holding the old instance keeps its data, and
     * the next getInstance parses the config file again.
     */
    public static void resetmInstance(){
        if( mInstance != null ){
            mInstance = null;
        }
    }

    private JsonConfig(){
        Gson gson = new Gson();
        // The file name comes from qsTradeFile when the instance is built, so a later change to it
        // only takes effect after resetmInstance and a new getInstance.
        JsonParseUtil util = new JsonParseUtil(QLHKMobileApp.getInstance().getContext(),QLHKMobileApp.getInstance().qsTradeFile);
        // Each section is read as JSON, turned back into text and parsed by Gson, which matches
        // JSON keys to bean field names exactly, so a key such as quotation_info fills the field
        // of that exact name.
        homePage = gson.fromJson(util.ReadJsonObj("home_page_config").toString(), HomePageConfigBean.class);
        ipoApplyPage = gson.fromJson(util.ReadJsonObj("ipo_apply_page_config").toString(), IpoApplyPageConfigBean.class);
        stockjobberInfo=  gson.fromJson(util.ReadJsonObj("stockjobber_info").toString(), StockjobberInfoConfigBean.class);
        stockjobberNomal= gson.fromJson(util.ReadJsonObj("stockjobber_nomal").toString(), StockjobberNomalConfigBean.class);
        setting=gson.fromJson(util.ReadJsonObj("setting").toString(), SettingConfigBean.class);
        buySellPage = gson.fromJson(util.ReadJsonObj("buy_sell_page_config").toString(), BuySellRelateDataBean.class);
        selfSupport = util.ReadBoolean("self_support", false);
        brokerSwitchBean = gson.fromJson(util.ReadJsonObj("BrokerSwitch").toString(), BrokerSwitchBean.class);

        // The TypeToken keeps the element type, so Gson builds MarketsConfigBean items instead of
        // untyped maps. Gson creates an ArrayList for a List type, which is what lets the result
        // be stored in the ArrayList field.
        Type markType = new TypeToken<List<MarketsConfigBean>>(){}.getType();
        markets = gson.fromJson(util.ReadListJsonObj("markets").toString(), markType);
        Type tableType = new TypeToken<Map<String, TableProtocolConfigBean>>(){}.getType();
        // The target type is a Map, so each member of the table_protocol object becomes one map
        // entry, keyed by the member's name.
        tableProtocolMap = gson.fromJson(util.ReadJsonObj("table_protocol").toString(), tableType);

        Type tradeHqMarketType = new TypeToken<List<TradeHqMarketConfigBean>>(){}.getType();
        tradeHqMarket = gson.fromJson(util.ReadListJsonObj("trade_hq_market").toString(), tradeHqMarketType);

       // The money-type list is read only for qsdm values other than 10024 and 109; for those two
       // the field keeps its null.
       int i= QLHKMobileApp.getInstance().qsdm;
        if(i != 10024 && i != 109) {

            Type maximumBeanType = new TypeToken<List<MaximumSupportMoneytypesBean>>() {
            }.getType();
            maximumSupportMoneytypesBeans = gson.fromJson(util.ReadListJsonObj("maximum_support_moneytypes").toString(), maximumBeanType);
        }
    }
}
