/*
 * Caches holding and deal records in the default Realm database and reads them back
 * asynchronously. cache replaces every row of one holdType with rows built from a list of maps
 * inside an async transaction. When a timestamp is given, it also saves that timestamp and, on
 * success, posts an event. Each query method opens its own Realm instance and runs an async query
 * filtered by holdType, and for per-stock lookups also by market and code. Once the result has
 * loaded, it hands it to a callback, then removes its listener and closes that instance. The only
 * state kept between calls is the lazily created singleton.
 */
package com.obnonia.wealth.holdingstock;

import android.text.TextUtils;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.SetHoleEvent;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.utils.QLSpUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HoldingStockCacheManager {

    private static final String TAG = HoldingStockCacheManager.class.getSimpleName();
    private static HoldingStockCacheManager mInstance;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static HoldingStockCacheManager getInstance() {
        if (null == mInstance) {
            mInstance = new HoldingStockCacheManager();
        }
        return mInstance;
    }

    /**
     * 缓存持仓股票列表
     */
    public void cache(final List<Map> holdingList, final String holdTime, final int type) {
        // The same non-empty check gates the event in onSuccess, so a call with an empty holdTime
        // neither updates the stored timestamp nor posts an event.
        if (!TextUtils.isEmpty(holdTime)) {
            QLSpUtils.getInstance().putString("hold_stock_timestamp", holdTime);
        }
        // This instance must stay open until onSuccess or onError closes it; the transaction body
        // receives a separate Realm on a background thread.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting every row of this type first makes each call a full replacement, so
                // rows from an older, longer list do not survive, and an empty list clears the
                // type.
                RealmResults<HoldingStockItem> results = realm.where(HoldingStockItem.class).equalTo("holdType", (type)).findAll();
                if (results != null && !results.isEmpty() && results.isValid()) {
                    results.deleteAllFromRealm();
                }
                int sort = 0;
                for (Map cacheMap : holdingList) {
                    HoldingStockItem mHoldingStockItem = new HoldingStockItem();
                    // A map without "type" throws NullPointerException here, and non-numeric text
                    // throws NumberFormatException; either cancels the transaction and ends in
                    // onError.
                    String typeStr = cacheMap.get("type").toString();

                    // The stored holdType comes from each map's own "type", not from the type
                    // argument used by the delete above.
                    mHoldingStockItem.realmSet$holdType(Integer.parseInt(typeStr));
                    // Absent keys are stored as empty strings rather than null.
                    mHoldingStockItem.realmSet$hsCode(cacheMap.get("c") == null ? "" : cacheMap.get("c").toString());//代码
                    mHoldingStockItem.realmSet$hsMarket(cacheMap.get("m") == null ? "" : cacheMap.get("m").toString());//市场
                    mHoldingStockItem.realmSet$hsZqlb(cacheMap.get("z") == null ? "" : cacheMap.get("z").toString());//证券类型
                    mHoldingStockItem.realmSet$hsCbj(cacheMap.get("v") == null ? "" : cacheMap.get("v").toString());//成本价
                    mHoldingStockItem.realmSet$hsCjl(cacheMap.get("l") == null ? "" : cacheMap.get("l").toString());//成交量
                    mHoldingStockItem.realmSet$hsTradeType(cacheMap.get("t") == null ? "" : cacheMap.get("t").toString());//交易类型
                    mHoldingStockItem.realmSet$hsCjDate(cacheMap.get("d") == null ? "" : cacheMap.get("d").toString());//成交日期
                    mHoldingStockItem.realmSet$hsCjTime(cacheMap.get("e") == null ? "" : cacheMap.get("e").toString());//成交时间
                    mHoldingStockItem.realmSet$sort(sort);
                    // The id joins sort, type, market and code with no separator; for example,
                    // sort 3, type "2", market "1" and code "000001" give "321000001". Since id is
                    // the primary key, copyToRealmOrUpdate overwrites a row with an equal id
                    // instead of adding a duplicate.
                    mHoldingStockItem.realmSet$id(sort + typeStr + mHoldingStockItem.realmGet$hsMarket() + mHoldingStockItem.realmGet$hsCode());
                    realm.copyToRealmOrUpdate(mHoldingStockItem);
                    sort++;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (!TextUtils.isEmpty(holdTime)) {
                    EventBus.getDefault().post(new SetHoleEvent(100));
                }
                closeRealm(realm);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Failures are only logged; the caller gets no signal, but the Realm is still
                // closed.
                QlgLog.e(TAG, error.toString());
                closeRealm(realm);
            }
        });

    }


    /**
     * 异步查询数据库，获取最新数据
     */
    public void queryHoldingStockAsync(final IRealmQueryCallback callback) {
        final Realm realm = Realm.getDefaultInstance();
        // Only HOLD rows are returned, ordered by sort, which is the order of the list last passed
        // to cache.
        RealmQuery<HoldingStockItem> query = realm.where(HoldingStockItem.class).sort("sort").equalTo("holdType", (HoldingConstant.HOLD));
        RealmResults<HoldingStockItem> results = query.findAllAsync();
        results.addChangeListener(new RealmChangeListener<RealmResults<HoldingStockItem>>() {
            @Override
            public void onChange(RealmResults<HoldingStockItem> selfStockList) {
                // The listener can fire before the async query has loaded; only a loaded result is
                // delivered, and the listener is then removed and the Realm closed, so the
                // callback runs once.
                if (selfStockList.isLoaded()) {
                    callback.onSucess(filterResults(selfStockList));
                    selfStockList.removeAllChangeListeners();
                    closeRealm(realm);
                }
            }
        });
    }

    /**
     * @param info     当前行情信息
     * @param callback 回调
     */
    public void queryHoldingStockAsync(StockInfo info, final IRealmHoldCallback callback) {
        final Realm realm = Realm.getDefaultInstance();
        RealmQuery<HoldingStockItem> query = realm.where(HoldingStockItem.class);
        query.equalTo("holdType", HoldingConstant.HOLD);
        // The market is compared as text, for example market 1 becomes "1", matching the string
        // stored from the map's "m" value.
        query.equalTo("hsMarket", String.valueOf(info.market));
        query.equalTo("hsCode", info.zqdm);
        // findFirstAsync returns an object that is filled in later; the listener below decides
        // whether a row was found.
        HoldingStockItem mHoldingStockItem = query.findFirstAsync();
        mHoldingStockItem.addChangeListener(new RealmChangeListener<HoldingStockItem>() {
            @Override
            public void onChange(HoldingStockItem object) {
                // With no matching row the object is invalid and onFailed is called. The listener
                // is removed and the Realm closed either way, so the callback runs once per call.
                if (object.isLoaded() && object.isValid()) {
                    String cbj = object.realmGet$hsCbj();
                    callback.onSucess(cbj);
                    object.removeAllChangeListeners();
                    closeRealm(realm);
                } else {
                    callback.onFailed();
                    object.removeAllChangeListeners();
                    closeRealm(realm);
                }

            }
        });
    }

    public void queryTodayDealAsync(StockInfo info, IRealmHoldCallback callback) {
        // 2 is the value of HoldingConstant.TOADY_DEAL.
        queryDealAsync(info, 2, callback);
    }

    public void queryHistoryDealAsync(StockInfo info, IRealmHoldCallback callback) {
        // 3 is the value of HoldingConstant.HISTORY_DEAL.
        queryDealAsync(info, 3, callback);
    }


    /**
     * 根据业务类型查询数据库数据
     */
    public void queryDealAsync(StockInfo info, int type, final IRealmHoldCallback callback) {
        // The Realm stays open while the async query runs and is closed in the listener's loaded
        // branch.
        final Realm realm = Realm.getDefaultInstance();
        RealmQuery<HoldingStockItem> query = realm.where(HoldingStockItem.class);
        query.equalTo("holdType", type);
        query.equalTo("hsMarket", String.valueOf(info.market));
        query.equalTo("hsCode", info.zqdm);
        RealmResults<HoldingStockItem> results = query.findAllAsync();
        results.addChangeListener(new RealmChangeListener<RealmResults<HoldingStockItem>>() {
            @Override
            public void onChange(RealmResults<HoldingStockItem> holdList) {
                // In the else branch, the listener and the Realm are left in place, so a later
                // change can still reach the success branch.
                if (holdList.isLoaded() && holdList.isValid()) {
                    List<HoldingStockResp> list = new ArrayList<>();
                    // Only trade type, date, time, cost price and volume are copied; code, market,
                    // name and holdType keep their defaults in each HoldingStockResp. When no rows
                    // match, an empty list is delivered rather than onFailed.
                    for (HoldingStockItem mItem : holdList) {
                        HoldingStockResp mHoldingStockResp = new HoldingStockResp();
                        // An empty trade type leaves hsTradeType at 0, the value of DEAL_INIT;
                        // non-numeric text throws NumberFormatException.
                        if (!TextUtils.isEmpty(mItem.realmGet$hsTradeType())) {
                            mHoldingStockResp.hsTradeType = Integer.parseInt(mItem.realmGet$hsTradeType());
                        }
                        mHoldingStockResp.hsCjDate = mItem.realmGet$hsCjDate();
                        mHoldingStockResp.hsCjTime = mItem.realmGet$hsCjTime();
                        mHoldingStockResp.hsCbj = mItem.realmGet$hsCbj();
                        // An empty volume leaves hsCjl at 0.
                        if (!TextUtils.isEmpty(mItem.realmGet$hsCjl())) {
                            mHoldingStockResp.hsCjl = Long.parseLong(mItem.realmGet$hsCjl());
                        }
                        list.add(mHoldingStockResp);

                    }
                    callback.onSucess(list);
                    holdList.removeAllChangeListeners();
                    closeRealm(realm);
                } else {
                    callback.onFailed();
                }

            }
        });
    }

    /**
     * Converts rows to SelfStockInfo with code and market only; a market text that is empty or
     * outside -128..127 makes Byte.parseByte throw.
     */
    private List<SelfStockInfo> filterResults(RealmResults<HoldingStockItem> itemList) {
        List<SelfStockInfo> selfStockInfoList = new ArrayList();
        for (HoldingStockItem holdingStockItem : itemList) {
            SelfStockInfo selfStockInfo = new SelfStockInfo();
            selfStockInfo.zqdm = holdingStockItem.realmGet$hsCode();
            selfStockInfo.market = Byte.parseByte(holdingStockItem.realmGet$hsMarket());
            selfStockInfoList.add(selfStockInfo);
        }
        return selfStockInfoList;
    }

    /**
     * The null and isClosed checks let every callback path call this without closing an instance
     * twice.
     */
    private void closeRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            QlgLog.i(TAG, "主动关闭realm");
            realm.close();
        }
    }

}
