/*
 * Fetches the HLT (CDR) list from the server, mirrors it into Realm, and answers per-code lookups
 * from that copy. request_hlt is gated by an ini flag that is read once, when the singleton is
 * built, and sends the list request through Hq39Presenter. The reply's sha1 goes to shared
 * preferences and its entries go to cacheHlt, which writes HltRealmItem rows in one async
 * transaction. queryHltAsync reads a row back by cdrCode and hands a plain HltItem to a callback.
 * Each path opens its own Realm instance and closes it through closeRealm once its async work
 * reports back.
 */
package com.obnonia.wealth.hq.hlt;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.holdingstock.IRealmHoldCallback;
import com.obnonia.wealth.hq.presenter.Hq39Presenter;
import com.obnonia.wealth.hq.view.IRespView;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;

import java.util.List;

/**
 * 沪伦通列表
 */

public class HltSqlManager {
    private static final String TAG = "HltSqlManager";
    private static HltSqlManager mSqlManager;
    /**
     * Set only in the constructor, so a later change to the ini flag is not picked up by this
     * instance.
     */
    private boolean isHasHlt = false;

    private HltSqlManager() {
        // Only the value 1 enables the feature; a missing entry reads as 0.
        int enable = QlgHqApp.getInstance().getHqIniFile().ReadInt("是否有沪伦通", "enable", 0);
        isHasHlt = enable == 1;
    }

    /**
     * Lazily creates the single instance on the first call, with no locking.
     */
    public static HltSqlManager getInstance() {
        if (mSqlManager == null) {
            mSqlManager = new HltSqlManager();
        }
        return mSqlManager;
    }


    /**
     *  请求沪伦通列表并缓存到数据库
     */
    public void request_hlt() {
        if (!isHasHlt) {
            return;
        }

        // A new presenter is made for each call and kept only in this local variable; it is
        // registered before the view is attached and the request is sent.
        Hq39Presenter mHq39Presenter;
        mHq39Presenter = new Hq39Presenter();
        mHq39Presenter.register();
        IRespView<HltResp> hltRespIRespView = new IRespView<HltResp>() {
            @Override
            public void showResp(HltResp resp) {
                // A null reply leaves both the stored sha1 and the cached rows untouched.
                if (resp != null) {
                    QLSpUtils.getInstance().putString("hlt_sha1", resp.sha1);
                    cacheHlt(resp.hltList);
                }
            }
        };
        mHq39Presenter.attachView(hltRespIRespView, true);

        // Argument 0 selects this list; KcbSqlManager sends 1 through the same presenter and reply
        // type to get the KCB list.
        mHq39Presenter.request_145_39((byte) 0);
    }

    /**
     * The write runs on a background thread. The Realm opened here is kept only so that whichever
     * callback fires can close it.
     */
    private void cacheHlt(final List<HltItem> hltDict) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // i is the item's position in the reply, so the item at index 2 with code "ABC"
                // gets the id "2ABC".
                int i = 0;
                for (HltItem tempHlt : hltDict) {
                    HltRealmItem realmHlt = new HltRealmItem();

                    // The key mixes list position and code, so earlier rows of this code are
                    // deleted first: a CDR that moved keeps no stale row.
                    realmHlt.id = i + tempHlt.cdrCode;
                    // The name, the three dates, the delisting fields and flag are not copied, so
                    // those columns stay unset.
                    realmHlt.cdrCode = tempHlt.cdrCode;
                    realmHlt.cdrZhjs = tempHlt.cdrZhjs;
                    realmHlt.baseName = tempHlt.baseName;
                    realmHlt.baseCode = tempHlt.baseCode;
                    realmHlt.baseZhjs = tempHlt.baseZhjs;
                    realmHlt.ccbg = tempHlt.ccbg;
                    realmHlt.ltfe = tempHlt.ltfe;

                    // Codes that are absent from the new reply are not deleted, so their old rows
                    // remain.
                    bgRealm.where(HltRealmItem.class).equalTo("cdrCode", tempHlt.cdrCode).findAll().deleteAllFromRealm();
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
     * 异步查询沪伦通
     */
    public void queryHltAsync(String cdrCode, final IRealmHoldCallback<HltItem> callback) {
        // Stays open until the query has loaded. If no row matches cdrCode, onFailed is called.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<HltRealmItem> reaQuery1 = realm.where(HltRealmItem.class);
        reaQuery1.equalTo("cdrCode", cdrCode);
        // findFirstAsync returns an unloaded placeholder at once; the listener fires when the
        // query completes.
        HltRealmItem result1 = reaQuery1.findFirstAsync();
        result1.addChangeListener(new RealmChangeListener<HltRealmItem>() {
            @Override
            public void onChange(HltRealmItem tempHlt) {
                // Loaded and valid means a row matched, and loaded but invalid means none did. A
                // call that comes before loading does nothing and leaves the listener in place.
                if (tempHlt.isLoaded() && tempHlt.isValid()) {
                    HltItem bean = new HltItem();

                    // cdrCode and cdrName are left null on the bean; the caller already holds the
                    // code.
                    bean.baseName = tempHlt.baseName;
                    bean.baseCode = tempHlt.baseCode;
                    bean.baseZhjs = tempHlt.baseZhjs;
                    bean.cdrZhjs = tempHlt.cdrZhjs;
                    bean.ccbg = tempHlt.ccbg;
                    bean.ltfe = tempHlt.ltfe;

                    callback.onSucess(bean);
                    // Listeners are removed before the Realm closes, so this callback cannot run
                    // again for this query.
                    tempHlt.removeAllChangeListeners();
                    closeRealm(realm);
                } else if (tempHlt.isLoaded()) {
                    callback.onFailed();
                    tempHlt.removeAllChangeListeners();
                    closeRealm(realm);
                }
            }
        });
    }


    //关闭数据库
    private void closeRealm(Realm realm) {
        // The guard lets the transaction callbacks and the lookup listener all call this without
        // closing an instance twice.
        if (realm != null && !realm.isClosed()) {
            QlgLog.i(TAG, "主动关闭realm");
            realm.close();
        }
    }

}
