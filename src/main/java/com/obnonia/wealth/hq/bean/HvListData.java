/*
 * Holder for one page of scrolled rows; listData starts as an empty list, not null.
 */
package com.obnonia.wealth.hq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动列表的一页显示数据, one ScrollFiledItem per stock.
 */
public class HvListData {
    public List<ScrollFiledItem> listData = new ArrayList<>();
    public int totalNum;
    public int startPos;
    public boolean isPush;
}
