/*
 * Data holder for one cell: its display strings plus alignment, type, width and requested field
 * ids.
 */
package com.obnonia.hktrade.widget;

import java.util.ArrayList;

public class NewStockItemData {
    public ArrayList<String> stockItems = new ArrayList<String>();
    public String align;
    public int type;
    public int width;
    public int[] requestFileds;


}
