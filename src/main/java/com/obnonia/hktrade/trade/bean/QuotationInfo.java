package com.obnonia.hktrade.trade.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * "quotation_info" of a market: the quote depths offered on the order ticket.
 */
public class QuotationInfo {
    public int quotationNum;
    public String quotationTitle;
    public String quotationDes;
    public List<SubType> quotationTypes = new ArrayList<>();
}
