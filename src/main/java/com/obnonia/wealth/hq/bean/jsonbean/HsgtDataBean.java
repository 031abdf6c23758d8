/*
 * Plain holder whose field names, including the capitalised and underscored ones, match the
 * reply's keys. ReturnObj, List and WorkingDay stay null when the reply lacks them.
 */
package com.obnonia.wealth.hq.bean.jsonbean;

import java.util.List;

/**
 * 沪深港通额度 (getturnovernew). Amounts are in 百万 (HSGTHeaderView shows them /100 as 亿); Type 0/1 北向 (沪/深股通), 2/3 南向 (港股通沪/深).
 */
public class HsgtDataBean {
    public ReturnObjBean ReturnObj;

    public static class ReturnObjBean {
        public List<ListBean> List;
        public WorkingDayBean WorkingDay;

        public static class ListBean {
            public int Type;
            public double DailyLines;           //每日额度
            public double DailyRemainlines;     //剩余额度
            public double Northbound_buy;
            public double Northbound_sell;
            public double Southbound_buy;
            public double Southbound_sell;
            /**
             * The turnover dates stay as the strings sent; nothing in this holder parses them.
             */
            public String Turnover_date_north;
            public String Turnover_date_south;
        }

        public static class WorkingDayBean {
            public boolean WorkingSH;
            public boolean WorkingHK;
            public String Date;
        }
    }
}
