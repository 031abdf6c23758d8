/*
 * Keeps a Realm copy of the KCB list and serves lookups by stock code. request_kcb runs only when
 * the app's KCB switch is on and asks Hq39Presenter for list type 1. The reply's sha1 is saved
 * under kcb_sha1, and its entries go to cacheKcb, which unregisters the presenter and writes
 * KcbRealmItem rows in one async transaction. queryKcbAsync reads a row back into an HltItem
 * through a change listener and callback, while queryKcb does the same by blocking; KCBHQUtil uses
 * both. Every path opens its own default Realm and closes it when done.
 */
package com.obnonia.wealth.hq.kcb;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.holdingstock.IRealmHoldCallback_KCB;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.hlt.HltResp;
import com.obnonia.wealth.hq.presenter.Hq39Presenter;
import com.obnonia.wealth.hq.view.IRespView;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;

import java.util.List;

public class KcbSqlManager {
    private static final String TAG = "KcbSqlManager";
    private static KcbSqlManager mSqlManager;
    /**
     * Held in a field so that cacheKcb can unregister it after the reply arrives; each call to
     * request_kcb replaces it.
     */
    private Hq39Presenter mHq39Presenter;

    private KcbSqlManager() {
    }

    /**
     * Lazily created on the first call; KCBHQUtil obtains it in a static initializer.
     */
    public static KcbSqlManager getInstance() {
        if (mSqlManager == null) {
            mSqlManager = new KcbSqlManager();
        }
        return mSqlManager;
    }

    /**
     *  请求科创板列表并缓存到数据库
     */
    public void request_kcb() {
        if (!QlgHqApp.getInstance().isKcEnable) {
            return;
        }

        mHq39Presenter = new Hq39Presenter();
        mHq39Presenter.register();
        IRespView<HltResp> kcbRespIRespView = new IRespView<HltResp>() {
            @Override
            public void showResp(HltResp resp) {
                // A null reply skips both the sha1 store and the caching, and the presenter then
                // stays registered.
                if (resp != null) {
                    QLSpUtils.getInstance().putString("kcb_sha1", resp.sha1);
                    cacheKcb(resp.hltList);
                }
            }
        };
        mHq39Presenter.attachView(kcbRespIRespView, true);

        mHq39Presenter.request_145_39((byte) 1);
    }

    private void cacheKcb(final List<HltItem> hltDict) {
        // Runs on the reply's path, before the write is queued.
        mHq39Presenter.unregister();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // i is the item's position in the reply, so the item at index 4 with code "ABC"
                // gets the primaryKey "4ABC".
                int i = 0;
                for (HltItem tempHlt : hltDict) {
                    KcbRealmItem realmHlt = new KcbRealmItem();

                    // The key mixes list position and stockCode, so earlier rows of this code are
                    // deleted first: a stock that moved keeps no stale row.
                    realmHlt.primaryKey = i + tempHlt.stockCode;
                    // Only the KCB fields are copied; the item's HLT fields are ignored here.
                    realmHlt.stockCode = tempHlt.stockCode;
                    realmHlt.priceLowLimit = tempHlt.priceLowLimit;
                    realmHlt.priceUpLimit = tempHlt.priceUpLimit;
                    realmHlt.subType = tempHlt.subType;
                    realmHlt.UProfit = tempHlt.UProfit;
                    realmHlt.DisVote = tempHlt.DisVote;
                    realmHlt.CDR = tempHlt.CDR;

                    QlgLog.d("cacheKcb:" + tempHlt.stockCode+",CDR:"+tempHlt.CDR);
                    // Codes that are absent from the new reply are not deleted, so their old rows
                    // stay.
                    bgRealm.where(KcbRealmItem.class).equalTo("stockCode", tempHlt.stockCode).findAll().deleteAllFromRealm();
                    bgRealm.copyToRealmOrUpdate(realmHlt);
                    i++;
                }
            }

        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                QlgLog.i(TAG, "onSuccess--->");
                closeRealm(realm);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                QlgLog.i(TAG, "onError--->");
                QlgLog.e(TAG, error.toString());
                closeRealm(realm);
            }
        });
    }

    /**
     * 异步查询科创板
     */
    public void queryKcbAsync(String stockCode, final IRealmHoldCallback_KCB<HltItem> callback) {
        // Closed once the query has answered, with or without a row.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<KcbRealmItem> reaQuery1 = realm.where(KcbRealmItem.class);
        reaQuery1.equalTo("stockCode", stockCode);
        // Returns an unloaded placeholder at once; the listener below runs when the query
        // finishes.
        KcbRealmItem result1 = reaQuery1.findFirstAsync();
        result1.addChangeListener(new RealmChangeListener<KcbRealmItem>() {
            @Override
            public void onChange(KcbRealmItem realmItem) {
                // A loaded, valid object means a row matched. Copying it into a plain HltItem lets
                // the callback use the data after the Realm closes.
                if (realmItem.isLoaded() && realmItem.isValid()) {
                    HltItem bean = new HltItem();

                    bean.stockCode = realmItem.stockCode;
                    bean.priceLowLimit = realmItem.priceLowLimit;
                    bean.priceUpLimit = realmItem.priceUpLimit;
                    bean.subType = realmItem.subType;
                    bean.UProfit = realmItem.UProfit;
                    bean.DisVote = realmItem.DisVote;
                    bean.CDR = realmItem.CDR;

                    callback.onSucess(bean);
                    realmItem.removeAllChangeListeners();
                    closeRealm(realm);
                } else {
                    // Reached when no row matches stockCode. The listener is removed and the
                    // Realm closed, so the callback runs once per call.
                    callback.onFail();
                    realmItem.removeAllChangeListeners();
                    closeRealm(realm);
                }
            }
        });
    }

    /**
     * Synchronous: it blocks on findFirst and never returns null. With no match, every field
     * keeps its default value.
     */
    public HltItem queryKcb(String stockCode) {

        // A blocking read on the calling thread, using its own Realm instance.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<KcbRealmItem> reaQuery1 = realm.where(KcbRealmItem.class);
        reaQuery1.equalTo("stockCode", stockCode);
        // findFirst returns null when no row has this stockCode; the bean then keeps its defaults.
        KcbRealmItem realmItem = reaQuery1.findFirst();
        HltItem bean = new HltItem();
        if(realmItem!=null){
            QlgLog.d("queryKcbAsync:" + realmItem.stockCode+",CDR:"+realmItem.CDR);
            bean.stockCode = realmItem.stockCode;
            bean.priceLowLimit = realmItem.priceLowLimit;
            bean.priceUpLimit = realmItem.priceUpLimit;
            bean.subType = realmItem.subType;
            bean.UProfit = realmItem.UProfit;
            bean.DisVote = realmItem.DisVote;
            bean.CDR = realmItem.CDR;
        }
        // 数据已复制到bean，释放本次打开的realm实例
        realm.close();
        return bean;
    }

    /**
     * Returns the CDR flag of the cached row. With no row the bean's CDR is null, so null is
     * returned rather than "".
     */
    public String queryKCBCDR(String stockCode){
        HltItem bean = queryKcb(stockCode);
        String result = "";
        if (bean != null){
            result = bean.CDR;
        }
        return result;
    }

    //关闭数据库
    private void closeRealm(Realm realm) {
        // Skips null or already-closed instances, so the success and error callbacks can both call
        // it.
        if (realm != null && !realm.isClosed()) {
            QlgLog.i(TAG, "主动关闭realm");
            realm.close();
        }
    }

}
