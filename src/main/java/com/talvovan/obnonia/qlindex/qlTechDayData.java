package com.talvovan.obnonia.qlindex;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists are raw and start empty, not null, so callers can add at once but must cast each
 * element.
 */
public class qlTechDayData {
    public byte    Exchange;							   //<Exchange order
    public byte    Group;							       //<market group
    public String  curZqdm;	                               //<Stock code
    public List    qlDayDataList       = new ArrayList();  //<daily list
    public List    qlPreDayDataList    = new ArrayList();  //<daily list
    public List    qlWeightDayDataList = new ArrayList();  //<Weight daily list
    public List    qlWeightDataList    = new ArrayList();  //<Weight list
}
