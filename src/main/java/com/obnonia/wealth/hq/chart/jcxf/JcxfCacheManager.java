/*
 * Caches server-side trial status items for decision indicators, keyed by each item's i field, in
 * a lazily created singleton. A full response replaces the whole cache, while a single item
 * overwrites only its own entry. A query for an indicator with no entry reports video not seen,
 * not expired and not at limit, with 0 trial stocks and -1 remaining.
 */
package com.obnonia.wealth.hq.chart.jcxf;

import android.util.SparseArray;

/**
 * @desc 决策先锋指标状态缓存
 */


public class JcxfCacheManager {
    private static JcxfCacheManager mInstance;

    private SparseArray<JcxfItem> mSparseArray = new SparseArray<JcxfItem>();

    public static JcxfCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new JcxfCacheManager();
        }
        return mInstance;
    }

    public void updateJcxfCache(JcxfResp jcxfResp) {
        // The cache is cleared before the null check, so a null response or null status list
        // leaves it empty.
        mSparseArray.clear();
        if (jcxfResp == null || jcxfResp.status == null) {
            return;
        }
        for (JcxfItem item : jcxfResp.status) {

            // If two items share the same i, the later one in the list wins.
            mSparseArray.put(item.i, item);
        }
    }

    public void updateJcxfCache(JcxfItem item) {
        if (item == null) {
            return;
        }
        mSparseArray.put(item.i, item);
    }

    /**
     * 0：当前用户是否到期
     * return true 到期 false不到期
     */
    public boolean isExpired(int indicator) {
        JcxfItem jcxfIndic = mSparseArray.get(indicator); //服务端的指标

        return jcxfIndic != null && jcxfIndic.r == 0;
    }

    /**
     * 1：当前用户指标是否弹出过视频引导
     */
    public boolean isSeedVideo(int indicator) {
        JcxfItem jcxfIndic = mSparseArray.get(indicator); //服务端的指标

        // Any cached entry counts as the video having been seen.
        return jcxfIndic != null;
    }

    /**
     * 3：是否已经达到可以免费试用个股
     */
    public boolean isReachLimited(int indicator) {
        JcxfItem jcxfIndic = mSparseArray.get(indicator); //服务端的指标

        // This compares the allowed count m with the size of list l. For example, m 3 and l
        // holding 3 stocks gives true.
        return jcxfIndic != null && jcxfIndic.m <= jcxfIndic.l.size();
    }

    /**
     * 获取开通试用的个股数量
     */
    public int tryoutStockNum(int indicator) {
        JcxfItem jcxfIndic = mSparseArray.get(indicator); //服务端的指标

        if (jcxfIndic == null) {
            return 0;
        } else {
            return jcxfIndic.m;
        }
    }

    /**
     * 获取剩余可以试用的数量
     */
    public int enabaleTryoutDays(int indicator) {
        JcxfItem jcxfIndic = mSparseArray.get(indicator); //服务端的指标

        if (jcxfIndic == null) {
            return -1;
        } else {
            // For example, m 3 with one stock in l gives 2. The result goes negative if l holds
            // more than m.
            return jcxfIndic.m - jcxfIndic.l.size();
        }
    }
}
