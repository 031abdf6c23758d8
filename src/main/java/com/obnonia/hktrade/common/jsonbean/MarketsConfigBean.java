/*
 * Describes one entry of the markets list in the trade configuration, as Gson maps it from JSON
 * whose keys match the field names exactly, underscores included. The outer bean holds a few plain
 * values and nests small beans, one per JSON sub-object, so the structure follows the JSON shape
 * shown in the sample comment. Each type has fields that Gson fills by reflection. The setters
 * change a loaded entry in place, and because JsonConfig hands out the same list every time, any
 * such change is seen by every caller of getMarkets.
 */
package com.obnonia.hktrade.common.jsonbean;

import java.util.List;

/**
 * The block below is a sample entry. A key missing from the real JSON leaves its field at null, 0
 * or false, and a missing sub-object leaves its nested bean null.
 */
public class MarketsConfigBean {
    /**
     * name : 港股
     * id : 1
     * quotation_info : {"quotation_num":2,"quotation_title":"5档行情","quotation_des":"更高效上车，17:00-21:00 港股夜盘，免费体验5档行情（单位：港元）","quotation_types":[{"name":"1档盘口","id":1},{"name":"5档盘口","id":2}]}
     * icon : hkshare
     * strategy_info : {"strategy_num":0,"strategy_title":"资金","strategy_des":"全仓仅进入前100批次，全仓第一！","strategy_types":[{"name":"全仓","id":1},{"name":"逐笔","id":2}]}
     * moneytype : 0
     * min_step : {"unit":"交易所最小价位","first_source":0}
     * min_trade : {"cfgvalue":50000,"first_source":0}
     * hq_source : {"first_source":1,"delay_tip":"香港LV1延时行情，价格真实可靠，持续更新。","t1_tip":"香港T+1日日终行情分析","nohq_tip":"香港LV1行情"}
     * next_trades : [{"normalIcon":"light_buy","clickedIcon":"light_buy_orange","disableIcon":"light_buy","name":"录入","id":"0"},{"normalIcon":"light_sell","clickedIcon":"light_sell_orange","disableIcon":"light_sell","name":"下一笔","id":"1"}]
     */

    private String name;
    /**
     * Read as an int, 1 in the sample. A quoted non-numeric value or one outside int range makes
     * Gson throw while JsonConfig is being built.
     */
    private int id;
    /**
     * Null when the entry has no quotation_info object, so read it through a null check.
     */
    private QuotationInfoBean quotation_info;
    private String icon;
    private StrategyInfoBean strategy_info;
    /**
     * An int like id: the sample gives 0, which is also the value left when the key is missing, so
     * a missing moneytype cannot be told apart from an explicit 0.
     */
    private int moneytype;
    /**
     * Nested objects for the price step, minimum trade and quote source; each is filled only when
     * its key is present.
     */
    private MinStepBean min_step;
    private MinTradeBean min_trade;
    private HqSourceBean hq_source;

    /**
     * Gson keeps the order of the JSON array, so index 0 holds the first object, which has id "0"
     * in the sample.
     */
    private List<NextTradesBean> next_trades;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public QuotationInfoBean getQuotation_info() {
        return quotation_info;
    }

    public void setQuotation_info(QuotationInfoBean quotation_info) {
        this.quotation_info = quotation_info;
    }

    public int getMoneytype() {
        return moneytype;
    }

    public void setMoneytype(int moneytype) {
        this.moneytype = moneytype;
    }

    public MinStepBean getMin_step() {
        return min_step;
    }

    public void setMin_step(MinStepBean min_step) {
        this.min_step = min_step;
    }

    public MinTradeBean getMin_trade() {
        return min_trade;
    }

    public void setMin_trade(MinTradeBean min_trade) {
        this.min_trade = min_trade;
    }

    public HqSourceBean getHq_source() {
        return hq_source;
    }

    public void setHq_source(HqSourceBean hq_source) {
        this.hq_source = hq_source;
    }

    public List<NextTradesBean> getNext_trades() {
        return next_trades;
    }

    public void setNext_trades(List<NextTradesBean> next_trades) {
        this.next_trades = next_trades;
    }

    /**
     * Quote-depth settings. In the sample, quotation_num 2 matches the id of the second entry in
     * quotation_types, not a list index; nothing here enforces that match.
     */
    public static class QuotationInfoBean {
        /**
         * quotation_num : 2
         * quotation_title : 5档行情
         * quotation_des : 更高效上车，17:00-21:00 港股夜盘，免费体验5档行情（单位：港元）
         * quotation_types : [{"name":"1档盘口","id":1},{"name":"5档盘口","id":2}]
         */

        private int quotation_num;
        private String quotation_title;
        private String quotation_des;
        /**
         * Null when quotation_types is absent, and an empty list when the JSON gives [].
         */
        private List<QuotationTypesBean> quotation_types;

        public int getQuotation_num() {
            return quotation_num;
        }

        public void setQuotation_num(int quotation_num) {
            this.quotation_num = quotation_num;
        }

        public String getQuotation_title() {
            return quotation_title;
        }

        public void setQuotation_title(String quotation_title) {
            this.quotation_title = quotation_title;
        }

        public String getQuotation_des() {
            return quotation_des;
        }

        public void setQuotation_des(String quotation_des) {
            this.quotation_des = quotation_des;
        }

        public List<QuotationTypesBean> getQuotation_types() {
            return quotation_types;
        }

        public void setQuotation_types(List<QuotationTypesBean> quotation_types) {
            this.quotation_types = quotation_types;
        }

        /**
         * One selectable quote type: a display name and a numeric id, such as 1 for the first
         * sample type.
         */
        public static class QuotationTypesBean {
            /**
             * name : 1档盘口
             * id : 1
             */

            private String name;
            private int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }

    /**
     * Same shape as QuotationInfoBean but for strategies. In the sample, strategy_num is 0 while
     * the type ids are 1 and 2, so the number need not match any id.
     */
    public static class StrategyInfoBean {
        /**
         * strategy_num : 0
         * strategy_title : 资金
         * strategy_des : 全仓仅进入前100批次，全仓第一！
         * strategy_types : [{"name":"全仓","id":1},{"name":"逐笔","id":2}]
         */

        private int strategy_num;
        private String strategy_title;
        private String strategy_des;
        /**
         * Gson keeps the JSON order here too, with two entries in the sample.
         */
        private List<StrategyTypesBean> strategy_types;

        public int getStrategy_num() {
            return strategy_num;
        }

        public void setStrategy_num(int strategy_num) {
            this.strategy_num = strategy_num;
        }

        public String getStrategy_title() {
            return strategy_title;
        }

        public void setStrategy_title(String strategy_title) {
            this.strategy_title = strategy_title;
        }

        public String getStrategy_des() {
            return strategy_des;
        }

        public void setStrategy_des(String strategy_des) {
            this.strategy_des = strategy_des;
        }

        public List<StrategyTypesBean> getStrategy_types() {
            return strategy_types;
        }

        public void setStrategy_types(List<StrategyTypesBean> strategy_types) {
            this.strategy_types = strategy_types;
        }

        /**
         * One strategy option: a display name and an int id.
         */
        public static class StrategyTypesBean {
            /**
             * name : 全仓
             * id : 1
             */

            private String name;
            private int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }

    /**
     * Minimum price step settings. The sample shows only unit and first_source.
     */
    public static class MinStepBean {
        /**
         * unit : 交易所最小价位
         * first_source : 0
         */

        private int first_source;
        private String unit;
        /**
         * Not in the sample above, so it stays null unless the JSON has a priceTablePath key with
         * exactly this casing.
         */
        private String priceTablePath;

        public int getFirst_source() {
            return first_source;
        }

        public void setFirst_source(int first_source) {
            this.first_source = first_source;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPriceTablePath() {
            return priceTablePath;
        }

        public void setPriceTablePath(String priceTablePath) {
            this.priceTablePath = priceTablePath;
        }
    }

    /**
     * Minimum trade settings. cfgvalue is an int, 50000 in the sample, so a JSON value above
     * 2147483647 or one with a fraction makes Gson throw.
     */
    public static class MinTradeBean {
        /**
         * cfgvalue : 50000
         * first_source : 0
         */

        private int cfgvalue;
        private int first_source;

        public int getFirst_source() {
            return first_source;
        }

        public void setFirst_source(int first_source) {
            this.first_source = first_source;
        }

        public int getCfgvalue() {
            return cfgvalue;
        }

        public void setCfgvalue(int cfgvalue) {
            this.cfgvalue = cfgvalue;
        }
    }

    /**
     * Quote-source settings. first_source is an int, 1 in the sample, and the three tip fields
     * hold display strings that are each left null when their key is missing.
     */
    public static class HqSourceBean {
        /**
         * first_source : 1
         * delay_tip : 香港LV1延时行情，价格真实可靠，持续更新。
         * t1_tip : 香港T+1日日终行情分析
         * nohq_tip : 香港LV1行情
         */

        private int first_source;
        private String delay_tip;
        private String t1_tip;
        private String nohq_tip;

        public int getFirst_source() {
            return first_source;
        }

        public void setFirst_source(int first_source) {
            this.first_source = first_source;
        }

        public String getDelay_tip() {
            return delay_tip;
        }

        public void setDelay_tip(String delay_tip) {
            this.delay_tip = delay_tip;
        }

        public String getT1_tip() {
            return t1_tip;
        }

        public void setT1_tip(String t1_tip) {
            this.t1_tip = t1_tip;
        }

        public String getNohq_tip() {
            return nohq_tip;
        }

        public void setNohq_tip(String nohq_tip) {
            this.nohq_tip = nohq_tip;
        }
    }

    /**
     * One follow-up trade button. It holds three icon names (normal, clicked and disabled) plus a
     * name and an id. In the sample, disableIcon repeats normalIcon.
     */
    public static class NextTradesBean {
        /**
         * normalIcon : light_buy
         * clickedIcon : light_buy_orange
         * disableIcon : light_buy
         * name : 录入
         * id : 0
         */

        private String normalIcon;
        private String clickedIcon;
        private String disableIcon;
        private String name;
        /**
         * A String, so the JSON can quote it as "0". Gson also reads a bare number 0 into the text
         * "0".
         */
        private String id;

        public String getNormalIcon() {
            return normalIcon;
        }

        public void setNormalIcon(String normalIcon) {
            this.normalIcon = normalIcon;
        }

        public String getClickedIcon() {
            return clickedIcon;
        }

        public void setClickedIcon(String clickedIcon) {
            this.clickedIcon = clickedIcon;
        }

        public String getDisableIcon() {
            return disableIcon;
        }

        public void setDisableIcon(String disableIcon) {
            this.disableIcon = disableIcon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
