/*
 * Holds one market's dictionary: its market code, the md5Flag that getReqParams sends with the
 * next request, and the item list.
 */
package com.obnonia.wealth.hq.dict;

import java.util.ArrayList;
import java.util.List;

public class StockDictResp {
    public String md5Flag;
    public int market;
    public List<StockDictItem> mDictList = new ArrayList<>();

    /**
     * 复制
     */
    public void copy(StockDictResp resp)
    {
        // Null is ignored; otherwise market and md5Flag are overwritten and the existing list
        // object keeps its identity but its contents are replaced.
        if(resp == null)
        {
            return;
        }

        this.market = resp.market;
        this.md5Flag = resp.md5Flag;
        mDictList.clear();
        mDictList.addAll(resp.mDictList);
    }

    /**
     * Like copy but appends to existing items, without removing duplicates.
     */
    public void add(StockDictResp resp)
    {
        if(resp == null)
        {
            return;
        }

        this.market = resp.market;
        this.md5Flag = resp.md5Flag;
        mDictList.addAll(resp.mDictList);
    }

}
