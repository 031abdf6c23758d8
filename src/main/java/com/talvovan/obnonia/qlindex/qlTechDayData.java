package com.talvovan.obnonia.qlindex;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists start empty, not null, so callers can add at once; the two day lists hold qlDayData.
 */
public class qlTechDayData {
    public byte    Exchange;							   //<Exchange order
    public byte    Group;							       //<market group
    public String  curZqdm;	                               //<Stock code
    public List<qlDayData> qlDayDataList    = new ArrayList<>();  //<daily list
    public List<qlDayData> qlPreDayDataList = new ArrayList<>();  //<daily list
    public List    qlWeightDayDataList = new ArrayList();  //<Weight daily list
    public List    qlWeightDataList    = new ArrayList();  //<Weight list
}
