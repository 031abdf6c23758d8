package com.obnonia.hktrade.trade.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The broker list of trade_server0.json (QsListParsePresenter).
 */
public class QsListInfo {
    public boolean self_support;
    public int number;
    public List<QsBean> list;

    public static class QsBean {
        public String tradecode;
        public String name;
        public String icon;
        /** The broker's cert ini. */
        public String cfgfilename;
        /** The broker's trade_server<code>.json. */
        public String tradefilename;
        public List<String> supportmarkets = new ArrayList<>();
    }
}
