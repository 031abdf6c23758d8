/*
 * One row of scroll-column data. CDR and KCB start as empty strings rather than null, and
 * filedList starts empty.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class ScrollFiledItem {
    public String bVollem;
    public String buy;
    public String sVollem;
    public String sell;
    public byte isRzrq;
    public String CDR = "";
    public String KCB = "";
    public List<StockItemData> filedList = new ArrayList<>();
    public int zqlb;        //证券类别
    public int market;      //市场
}
