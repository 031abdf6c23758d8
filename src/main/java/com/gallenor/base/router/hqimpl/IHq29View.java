/*
 * Callback receiving StockInfo rows in an ArrayList plus a separate total count.
 */
package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

import java.util.ArrayList;

public interface IHq29View {
    public void showHq29Info(ArrayList<StockInfo> arrayList,int totalNum);
}
