package com.obnonia.hktrade.trade.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * "strategy_info" of a market: the order types (策略) offered on the order ticket.
 */
public class StrategyInfo {
    public int strategyNum;
    public String strategyTitle;
    public String strategyDes;
    /** Note for the GTC/GTD types. */
    public String strategyDesGTCGTD;
    public List<SubType> strategyTypes = new ArrayList<>();
}
