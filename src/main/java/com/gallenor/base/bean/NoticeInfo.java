/*
 * Holds paging counters and a list of StockInfo that starts empty, not null.
 */
package com.gallenor.base.bean;

import java.util.ArrayList;
import java.util.List;

//消息提醒对象
public class NoticeInfo {
    public int starts;
    public int totalCounts;
    public int pageId;
    public int pkgNum;
    public List<StockInfo> infos = new ArrayList<StockInfo>();
}
