/*
 * Keeps two cached navigation lists, one for plate lists and one for stock lists, so a detail
 * screen can step to the next or previous stock. Each list is a CacheMenu with an index and basic
 * stock entries. isPlateList picks which list cacheList, cacheIndex, next, current, pervious,
 * select and getCacheList act on, so it must be set before those calls. The singleton's lists can
 * be written into a Bundle as JSON and read back when an activity is recreated.
 */
package com.obnonia.wealth.hq.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.wealth.hq.bean.jsonbean.CacheMenu;
import com.obnonia.wealth.hq.bean.jsonbean.MenuBean;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;

/**
 * 活动、自选、板块相关数据同步
 */
public class StockSwitchDataManager {

    private static StockSwitchDataManager mInstance;

    /**
     * Both menus are created in the constructor, and restoreCache may replace them with
     * deserialized copies.
     */
    private CacheMenu plateMenu;
    private CacheMenu stockMenu;
    /**
     * Set through isPlateList(boolean); it is false until then, so the stock list is used by
     * default.
     */
    private boolean isPlateList;
    /**
     * Stored only for callers to read back; no navigation method here uses it.
     */
    private int mStockType;

    private StockSwitchDataManager() {
        plateMenu = new CacheMenu();
        stockMenu = new CacheMenu();
        isPlateList = false;
    }

    public static StockSwitchDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new StockSwitchDataManager();
        }
        return mInstance;
    }

    /**
     * 缓存股票分类
     */
    public void cacheStockType(int mStockType) {
        this.mStockType = mStockType;
    }

    public int getCacheType() {
        return mStockType;
    }


    //是否是板块列表
    public void isPlateList(boolean isPlate) {
        this.isPlateList = isPlate;
    }


    //缓存股票数据
    public void cacheStockList(MenuBean menuBean, int selfCodeIndex) {
        // Replaces all previous stock entries. Only market, zqmc, zqdm and zqlb are copied into
        // new StockBase objects, so later changes to the source StockInfo list do not reach the
        // cache.
        stockMenu.index = selfCodeIndex;
        stockMenu.stockBaseList.clear();

        for (StockInfo stock : menuBean.mExploreList) {
            StockBase baseInfo = new StockBase();
            baseInfo.market = stock.market;
            baseInfo.zqmc = stock.zqmc;
            baseInfo.zqdm = stock.zqdm;
            baseInfo.zqlb = stock.zqlb;
            stockMenu.stockBaseList.add(baseInfo);
        }
    }

    //仅仅缓存股票角标
    public void cacheStockIndex(int stockIndex) {
        stockMenu.index = stockIndex;
    }

    //缓存板块数据
    public void cachePlateList(MenuBean menuBean, int plateIndex) {
        plateMenu.index = plateIndex;
        plateMenu.stockBaseList.clear();

        for (StockInfo stock : menuBean.mExploreList) {
            StockBase baseInfo = new StockBase();
            baseInfo.market = stock.market;
            baseInfo.zqmc = stock.zqmc;
            baseInfo.zqdm = stock.zqdm;
            baseInfo.zqlb = stock.zqlb;
            plateMenu.stockBaseList.add(baseInfo);
        }
    }

    //仅仅缓存板块角标
    public void cachePlateIndex(int plateIndex) {
        plateMenu.index = plateIndex;
    }


    //缓存
    public void cacheList(MenuBean menuBean, int index) {
        if (isPlateList) {
            cachePlateList(menuBean, index);
        } else {
            cacheStockList(menuBean, index);
        }
    }

    //缓存
    public void cacheIndex(int index) {
        if (isPlateList) {
            cachePlateIndex(index);
        } else {
            cacheStockIndex(index);
        }
    }


    /**
     * 1.下一支[最后一位滑动到第一位]
     * 2.当前
     * 3.上一支
     */
    public StockBase next() {
        int cacheIndex = getCacheIndex();
        cacheIndex += 1;

        int len = getCacheList().stockBaseList.size();
        if (len == 0) {
            return null;
        }
        // Wraps past the end: with 4 entries and index 3, next moves to index 0.
        if (cacheIndex == len) {
            cacheIndex = 0;
        }
        // select also stores the new index, so repeated next calls keep advancing.
        return select(cacheIndex);

    }

    public StockBase current() {
        int cacheIndex = getCacheIndex();
        // No size check is made here, so on an empty list or an out-of-range index the list lookup
        // throws.
        return select(cacheIndex);
    }

    public StockBase pervious() {
        int cacheIndex = getCacheIndex();
        cacheIndex -= 1;

        int len = getCacheList().stockBaseList.size();
        if (len == 0) {
            return null;
        }
        // Wraps before the start: with 4 entries and index 0, pervious moves to index 3.
        if (cacheIndex < 0) {
            cacheIndex = len - 1;
        }
        return select(cacheIndex);
    }


    public StockBase select(int selfCodeIndex) {
        CacheMenu menu = getCacheList();
        // The index is stored before the lookup.
        menu.index = selfCodeIndex;
        return menu.stockBaseList.get(selfCodeIndex);
    }

    public CacheMenu getCacheList() {
        return isPlateList ? plateMenu : stockMenu;
    }

    public int getCacheIndex() {
        CacheMenu menu = isPlateList ? plateMenu : stockMenu;
        return menu.index;
    }

    //清除板块缓存
    public void clearPlateCache() {
        plateMenu.index = 0;
        plateMenu.stockBaseList.clear();
    }

    //清除自选缓存
    public void clearStockCache() {
        stockMenu.index = 0;
        stockMenu.stockBaseList.clear();
    }

    //清除板块和自选缓存
    public void clearCache() {
        clearPlateCache();
        clearStockCache();
    }


    //保存活动状态
    public void saveCacheInRecycle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Both menus are serialized under the fixed keys plate_list and stock_list; isPlateList
        // and mStockType are not saved.
        if(plateMenu != null){
            Gson gson = new Gson();
            String plate = gson.toJson(plateMenu);
            bundle.putString("plate_list", plate);
        }
        if (stockMenu != null) {
            Gson gson = new Gson();
            String stock = gson.toJson(stockMenu);
            bundle.putString("stock_list", stock);
        }
    }

    //恢复活动数据
    public void restoreCache(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        String plate = savedInstanceState.getString("plate_list");
        // A missing or empty entry leaves the current menu in place.
        if(!TextUtils.isEmpty(plate)){
            Gson gson = new Gson();
            plateMenu = gson.fromJson(plate, CacheMenu.class);
        }
        String stock = savedInstanceState.getString("stock_list");
        if(!TextUtils.isEmpty(stock)){
            Gson gson = new Gson();
            stockMenu = gson.fromJson(stock,CacheMenu.class);
        }
    }

}
