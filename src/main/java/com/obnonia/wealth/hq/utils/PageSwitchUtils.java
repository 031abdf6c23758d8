/*
 * Opens a detail screen for a chosen security. The first three overloads wrap their input in a
 * MenuBean and delegate to the last. That one resets StockSwitchDataManager to stock type with the
 * plate-list flag off, and switches to the plate detail activity for plate-like types. It then
 * caches the list and clicked index, and only after that starts the activity.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.content.Intent;

import com.obnonia.wealth.hq.activity.QLPlateDetailActivity;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;
import com.obnonia.wealth.hq.bean.jsonbean.MenuBean;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.util.List;

/**
 * @describe 行情页面跳转管理
 **/
public class PageSwitchUtils {

    private final static String TAG = PageSwitchUtils.class.getSimpleName();

    /**
     * 跳转到证券详情
     * @param ctx 上下文
     * @param stockName 证券名称
     * @param zqdm 证券代码
     * @param market 市场
     * @param type 证券类型
     */
    public static void jumpToStockDetail(Context ctx, String stockName, String zqdm,
            int market, int type) {
        QlgLog.i(TAG, "zqlb:" + type);
        StockInfo stockInfo = new StockInfo();
        MenuBean bean = new MenuBean();
        stockInfo.zqmc = stockName;
        stockInfo.zqdm = zqdm;
        // These are narrowing casts, so a market or type above 127 wraps: 200 is stored as -56.
        stockInfo.market = (byte) market;
        stockInfo.zqlb = (byte) type;
        bean.mExploreList.add(stockInfo);
        jumpToStockDetail(ctx, bean, 0);
    }

    /**
     * 跳转到证券详情
     * @param ctx 上下文
     * @param stockInfo 证券信息
     */
    public static void jumpToStockDetail(Context ctx, StockInfo stockInfo) {
        // A null stock is ignored silently, with no navigation.
        if (stockInfo == null) {
            return;
        }
        QlgLog.i(TAG, "zqlb:" + stockInfo.zqlb);
        MenuBean bean = new MenuBean();
        bean.mExploreList.add(stockInfo);
        jumpToStockDetail(ctx, bean, 0);
    }

    /**
     * 行情详情页面跳转
     *
     * @param clickIndex 点击的证券的Index
     * @param stockInfos 品种集合
     */
    public static void jumpToStockDetail(Context ctx, List<StockInfo> stockInfos, int clickIndex) {
        // A null or empty list returns without navigating. Otherwise the elements are added to a
        // new MenuBean list, so later additions or removals in the caller's list do not reach it.
        if (stockInfos == null || stockInfos.size() == 0) {
            return;
        }
        MenuBean bean = new MenuBean();
        bean.mExploreList.addAll(stockInfos);
        jumpToStockDetail(ctx, bean, clickIndex);
    }

    /**
     * 行情详情页面跳转
     *
     * @param clickIndex 点击的证券的Index
     * @param menuBean 品种集合
     */
    public static void jumpToStockDetail(Context ctx, MenuBean menuBean, int clickIndex) {
        try {
            Intent intent = new Intent(ctx, GalleNorDetailActivity.class);
            StockSwitchDataManager dataManager = StockSwitchDataManager.getInstance();
            // Defaults for a plain stock. They stay in force when the list is empty or the clicked
            // entry is null, and the activity still starts.
            dataManager.cacheStockType(StockType.STOCK);
            dataManager.isPlateList(false);
            // An out-of-range clickIndex throws here and lands in the catch, which logs it and
            // skips navigation.
            if (menuBean != null && menuBean.mExploreList.size() > 0
                    && menuBean.mExploreList.get(clickIndex) != null) {
                StockInfo stockInfo = menuBean.mExploreList.get(clickIndex);
                // The derived type picks the screen: plate, index, main-index, GZQH and INDEX_GJ
                // types go to the plate detail activity with the plate-list flag set.
                int stockType = StockType.getStockTypeByStock(stockInfo);
                // 板块类证券跳转到板块详情
                if (stockType == StockType.PLATE
                        || stockType == StockType.INDEX
                        || stockType == StockType.INDEX_MAIN
                        || stockType == StockType.GZQH
                        || stockType == StockType.INDEX_GJ) {
                    dataManager.isPlateList(true);
                    intent.setClass(ctx, QLPlateDetailActivity.class);
                }
                dataManager.cacheStockType(stockType);
            }
            dataManager.cacheList(menuBean, clickIndex);
            ctx.startActivity(intent);
        } catch (Exception e) {
            QlgLog.e(TAG, e.toString());
        }
    }

}
