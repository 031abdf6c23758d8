package com.obnonia.hktrade.common.jsonbean;

/**
 * One column of buy_sell_page_config (buy/sell left/right columns): the caption and the slot
 * letter ("A".."I", "H" for hidden) the order ticket fills.
 */
public class BuySellColumnsBean {
    private String name;
    private String no;

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }
}
