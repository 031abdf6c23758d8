/*
 * Downloads each configured market's security dictionary through Hq05Presenter, stores it in Realm
 * as StockDictRealmItem rows and answers lookups from those rows. requestStockDict reads the
 * market list and version from the hq ini file and requests every market. Each response goes to
 * cacheStockDict, which writes the rows with a sort flag based on the configured market order and
 * saves the response md5Flag so later requests can send it. Reads include blocking name lookups
 * that open and close their own Realm, an async search returning up to 20 StockInfo, a debounced
 * TextView search, and a three-query search that answers a Cordova callback with JSON. The async
 * paths keep Realm instances in fields, which callers release through closeQueryRealm and
 * closeDebounceRealm.
 */
package com.obnonia.wealth.hq.dict;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PinyinUtils;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.fendarel.QLTranJson;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class SqlStockDictManager implements IStockDictManager {

    private static final String TAG = "SqlStockDictManager";
    /**
     * Created lazily by the first getInstance call and kept from then on; StockDictFactory hands
     * out this same instance.
     */
    private static SqlStockDictManager mSqlManager;
    /**
     * Created by the first requestStockDict call and reused afterwards, so register runs only
     * once.
     */
    private Hq05Presenter mHq05Presenter = null;
    /**
     * Shared by queryStocksAsync in its reuse mode and by every baseSpecifyQuery; it is released
     * only through closeQueryRealm.
     */
    private Realm mQueryRealm = null;//just for query
    private static Pattern pattern = Pattern.compile("[0-9]*");//是否是数字的正则
    /**
     * State for queryDictSpecify: its merged subscription, the rows gathered from its three
     * queries, and how many loaded emissions have arrived.
     */
    private Disposable disposable = null;
    private List<StockDictRealmItem> mQueryList = new ArrayList<>();
    private int mQueryCount = 0;
    /**
     * Realm and latest typed text for the debounced search; searchKey is read again when results
     * arrive, so filtering uses the newest text.
     */
    private Realm debounceRealm;
    /**
     * Holds every subscription made by addDebounceQueryAsycListener so closeDebounceRealm can
     * dispose all of them at once.
     */
    private final CompositeDisposable debounceDisposables = new CompositeDisposable();
    private String searchKey;

    /**
     * Preference key for the last markets string; DICT_MD5FLAG is a prefix completed with the
     * market number, e.g. market 2 gives dict_md5flag_2.
     */
    private static final String DICT_UPDATE = "dict_update";
    private static final String DICT_MD5FLAG = "dict_md5flag_";

    private SqlStockDictManager() {


    }

    public static SqlStockDictManager getInstance() {

        if (mSqlManager == null) {

            mSqlManager = new SqlStockDictManager();
        }

        return mSqlManager;
    }

    /**
     * 请求各市场的股票字典
     */
    @Override
    public void requestStockDict() {

        // doInThread does all the work, including the sleeps between requests; doInUI receives its
        // null result and does nothing.
        new RxJavaUtils<Boolean>().handleDataByThread(new RxScheduler<Boolean>() {
            /**
             * 子线程处理数据
             */
            @Override
            public Boolean doInThread() {

                //1、版本升级需要全部字典重新下载
                //2、市场配置变化需要全部字典重新下载
                boolean isNeedDiffence = false;
                // A full re-download is chosen when the ini version is above the stored one, or
                // when the markets list is non-empty and differs from the stored one; only the
                // branch that fires saves its new value. Example: no stored version reads as -1,
                // so ini version 0 gives true and stores 0.
                String mOldMarkets = QLSpUtils.getInstance().getString(DICT_UPDATE, "");
                MIniFile miniFile = QlgHqApp.getInstance().getHqIniFile();
                String mCurMarkets = miniFile.ReadString("requestdict", "markets", "");
                int configVersion = miniFile.ReadInt("updatesql", "version", 0);
                int localVersion = QLSpUtils.getInstance().getInt("sql_version", -1);
                if (configVersion > localVersion) {
                    isNeedDiffence = true;
                    QLSpUtils.getInstance().putInt("sql_version", configVersion);

                } else if (!TextUtils.isEmpty(mCurMarkets) && !TextUtils.equals(mOldMarkets, mCurMarkets)) {
                    isNeedDiffence = true;
                    QLSpUtils.getInstance().putString(DICT_UPDATE, mCurMarkets);

                }

                // Empty entries are skipped, so "1,,16" yields [1, 16]; a non-numeric entry throws
                // NumberFormatException, and an empty markets string sends no requests.
                String[] split = mCurMarkets.split(",");
                List<Integer> list = new ArrayList<>();
                for (String s : split) {
                    if (!TextUtils.isEmpty(s)) {
                        list.add(Integer.parseInt(s));
                    }
                }
                // Every dictionary the presenter delivers goes to cacheStockDict; showError does
                // nothing, so a market whose request fails keeps its old rows and md5 flag.
                if (mHq05Presenter == null) {
                    mHq05Presenter = new Hq05Presenter(new IDictCallback() {
                        /**
                         * 查询股票
                         * @param dict
                         */
                        @Override
                        public void showDictList(StockDictResp dict) {

                            cacheStockDict(dict);
                        }

                        @Override
                        public void showError() {

                        }
                    });
                    mHq05Presenter.register();
                }
                //所有市场字段请求
                for (Integer l : list) {
                    // Requests are spaced 500 ms apart, so N markets hold this thread for at least
                    // N × 0.5 s.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // isNeedDiffence is the same for every market in one run.
                    mHq05Presenter.queryStockDict(getReqParams(l, isNeedDiffence));
                }

                return null;
            }

            /**
             * 结果回调
             * @param aBoolean
             */
            @Override
            public void doInUI(Boolean aBoolean) {

            }
        });

    }

    /**
     * 获取版本申请参数
     *
     * @param market
     * @return
     */
    private Hq05Bean getReqParams(int market, boolean isNeedDiffence) {

        Hq05Bean param = new Hq05Bean();
        // The market is narrowed to a byte, so only values up to 127 keep their sign.
        param.market = (byte) market;
        param.updateFlag = 2;
        param.reqType = 1;
        // A forced refresh sends an empty md5Flag instead of the one saved by cacheStockDict; a
        // missing saved flag also becomes empty.
        String md5Flag = isNeedDiffence ? "" : QLSpUtils.getInstance().getString(DICT_MD5FLAG + market);
        param.md5Flag = TextUtils.isEmpty(md5Flag) ? "" : md5Flag;
        //查询类别
        param.reqFileds = new byte[3];

        param.reqFileds[0] = 3;

        // Only the third field depends on the market; the first two are the same for every
        // request.
        if (market == 16 || market == 3) {
            param.reqFileds[2] = 6;
        } else if (market == 18 || market == 19) {
            param.reqFileds[2] = 7;
        } else {
            param.reqFileds[2] = 1;
        }

        param.reqFileds[1] = 5;

        return param;
    }

    /**
     * 查询股票名称
     *
     * @param code
     * @param market
     * @param bs01
     * @return
     */
    @Override
    public String queryStockName(int market, String code, int bs01) {

        // Opens a Realm for each call and closes it in finally; the name is read before closing,
        // so the returned string stays usable. Code matching ignores case, and a miss returns an
        // empty string.
        Realm realm = Realm.getDefaultInstance();

        try {
            StockDictRealmItem item = realm.where(StockDictRealmItem.class)
                    .equalTo("market", market)
                    .equalTo("zqdm", code, Case.INSENSITIVE)
                    .equalTo("zqlb", bs01).findFirst();
            return item == null ? "" : item.realmGet$zqmc();
        } finally {
            closeRealm(realm);
        }
    }

    @Override
    public String queryStockName(int market, String code) {

        // Same lookup without the zqlb filter, so when several categories share one code,
        // whichever row findFirst returns supplies the name.
        Realm realm = Realm.getDefaultInstance();

        try {
            StockDictRealmItem item = realm.where(StockDictRealmItem.class)
                    .equalTo("market", market)
                    .equalTo("zqdm", code, Case.INSENSITIVE).findFirst();
            return item == null ? "" : item.realmGet$zqmc();
        } finally {
            closeRealm(realm);
        }
    }

    /**
     * 异步查询股票
     *
     * @param key
     */
    @Override
    public void queryStocksAsync(final String key, final IRealmQueryCallback callback) {
        // Defaults to opening and closing a separate Realm for each query.
        queryStocksAsync(key, true, callback);
    }


    /**
     * 异步查询股票
     *
     * @param key
     */
    public void queryStocksAsync(final String key, boolean isEveryCloseRealm, final IRealmQueryCallback callback) {
        final List<StockInfo> list = new ArrayList<>();

        // An empty or null key is answered at once on the calling thread with an empty list, and
        // no Realm is opened.
        if (TextUtils.isEmpty(key)) {
            callback.onSucess(list);
            return;
        }

        // With isEveryCloseRealm false, mQueryRealm is reused across calls and is only reopened
        // after closeQueryRealm has set it to null; otherwise each query uses its own Realm.
        final Realm queryRealm;
        if (isEveryCloseRealm) {
            queryRealm = Realm.getDefaultInstance();
        } else {
            if (mQueryRealm == null) {
                mQueryRealm = Realm.getDefaultInstance();
            }
            queryRealm = mQueryRealm;
        }

        // findAllAsync needs a thread with a Looper; the listener fires when the background query
        // completes.
        queryDictWithCfg(queryRealm, key).addChangeListener(new RealmChangeListener<RealmResults<StockDictRealmItem>>() {

            @Override
            public void onChange(RealmResults<StockDictRealmItem> results) {

                if (results.isLoaded()) {
                    callback.onSucess(filterResults(key, results));
                    // Removing the listeners makes the callback fire only once per call, even if
                    // later writes change the results; the per-call Realm is then closed.
                    results.removeAllChangeListeners();
                    if (isEveryCloseRealm) {
                        closeRealm(queryRealm);
                    }
                }
            }
        });
    }


    /**
     * 异步防抖添加检索
     *
     * @param et
     * @param timeOut
     * @param callback
     */
    public Disposable addDebounceQueryAsycListener(TextView et, long timeOut, final IRealmQueryCallback callback) {
        if (debounceRealm == null) {
            debounceRealm = Realm.getDefaultInstance();
        }
        // debounce waits until typing pauses for timeOut ms, and switchMap drops the previous
        // query's stream when new text arrives, so only the latest key's results are delivered.
        Disposable debounceDisposable = RxTextView.textChangeEvents(et).debounce(timeOut, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).toFlowable(BackpressureStrategy.BUFFER)
                .switchMap(new Function<TextViewTextChangeEvent, Publisher<RealmResults<StockDictRealmItem>>>() {
                    @Override
                    public Publisher<RealmResults<StockDictRealmItem>> apply(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                        searchKey = textViewTextChangeEvent.text().toString();
                        if (debounceRealm == null || debounceRealm.isClosed()) {
                            debounceRealm = Realm.getDefaultInstance();
                        }
                        //每次查询不用关闭realm
                        return queryDictWithCfg(debounceRealm, searchKey).asFlowable();
                    }
                }).filter(new Predicate<RealmResults<StockDictRealmItem>>() {
                    @Override
                    public boolean test(RealmResults<StockDictRealmItem> results) throws Exception {
                        // Skips the first emission of the async query, which arrives before its
                        // rows are loaded.
                        return results.isLoaded();
                    }
                })
                .subscribe(new Consumer<RealmResults<StockDictRealmItem>>() {
                    @Override
                    public void accept(RealmResults<StockDictRealmItem> results) throws Exception {
                        // asFlowable keeps emitting when dictionary rows change, so the callback
                        // can fire again for the same text, for example while cacheStockDict
                        // writes are landing.
                        callback.onSucess(filterResults(searchKey, results));
                    }
                });
        // The caller may dispose the returned subscription itself; closeDebounceRealm disposes
        // every one added here.
        debounceDisposables.add(debounceDisposable);
        return debounceDisposable;
    }

    /**
     * 缓存一条股票字典配置
     *
     * @param dict
     */
    @Override
    public void cacheStockDict(final StockDictResp dict) {

        // A market with no rows returns before anything is written, so its saved md5 flag stays
        // unchanged.
        if (dict.mDictList.size() == 0) {
            return;
        }
        // The flag is saved only after the async write succeeds.
        QlgLog.i(TAG, "startCreateRealm--->market:" + dict.market + " 时间:" + DateUtils.getCurTime());

        final Realm r = Realm.getDefaultInstance();

        // The write runs on Realm's background thread with its own Realm; r only starts the
        // transaction and is closed in both outcome callbacks.
        r.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The order map is rebuilt from the ini file for each transaction, so a changed
                // markets list affects only rows written afterwards.
                SparseArray<Integer> orderArray = makeOrderArrayByCfg();
                for (StockDictItem item : dict.mDictList) {
                    StockDictRealmItem s = new StockDictRealmItem();
                    // The key joins code and market as text, e.g. code 600000 and market 1 give
                    // "6000001"; copyToRealmOrUpdate then overwrites an existing row with that key
                    // instead of adding another.
                    s.realmSet$primaryKey(item.zqdm + item.market);
                    s.realmSet$market(item.market);
                    s.realmSet$zqdm(item.zqdm);
                    s.realmSet$zqmc(item.zqmc);
                    s.realmSet$zqlb(item.zqlb);
                    s.realmSet$sortFlag(orderRuleByCfg(item, orderArray));
                    if (!TextUtils.isEmpty(item.zqmc)) {
                        // mcIndex holds the pinyin initials of the name and is what a letter key
                        // matches; rows without a name get no index.
                        s.realmSet$mcIndex(PinyinUtils.getPinyinFirstLetters(item.zqmc));
                    }
                    realm.copyToRealmOrUpdate(s);
                }
            }

        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                QlgLog.i(TAG, "onSuccess--->market:" + dict.market + " 时间:" + DateUtils.getCurTime());
                QLSpUtils.getInstance().putString(DICT_MD5FLAG + dict.market, dict.md5Flag);
                closeRealm(r);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                QlgLog.i(TAG, "onError--->market:" + dict.market + " 时间:" + DateUtils.getCurTime());
                QlgLog.e(TAG, error.toString());
                closeRealm(r);
            }
        });

    }


    /**
     * 根据配置表查询
     *
     * @param key
     * @return
     */
    private RealmResults<StockDictRealmItem> queryDictWithCfg(Realm realm, String key) {

        // A null or closed Realm is replaced by a new default instance, which this method does not
        // close.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        String markets = mIniFile.ReadString("requestdict", "markets", "");
        if (!TextUtils.isEmpty(markets)) {
            string2Integer(markets.split(","), null);
        }
        String types = mIniFile.ReadString("requestdict", "types", "");
        if (!TextUtils.isEmpty(types)) {
            string2Integer(types.split(","), null);
        }
        //todo types未生效

        RealmQuery<StockDictRealmItem> query = realm.where(StockDictRealmItem.class).sort("sortFlag", Sort.ASCENDING, "zqdm", Sort.ASCENDING);

        // Without the permission checked by isHasUsPerm, rows of market 16 are left out.
        if (!HqPermAuth.isHasUsPerm()) {
            query.notEqualTo("market", 16);
        }
        return baseQuery(query, key);
    }

    /**
     * @param key
     * @return
     */
    public void queryDictSpecify(final String key, final CallbackContext callbackContext) {
        // Each array lists the zqlb values accepted for one market: market 1 uses the first,
        // market 2 the second and market 3 the third.
        Integer[] switchToStockCondition = {2, 3, 18};
        Integer[] switchToFundCondition = {2, 3, 4, 8, 19};
        Integer[] switchToFuturesCondition = {10, 11, 127};

        final Flowable<RealmResults<StockDictRealmItem>> switchToStock = baseSpecifyQuery(key, 1, switchToStockCondition);
        final Flowable<RealmResults<StockDictRealmItem>> switchToFund = baseSpecifyQuery(key, 2, switchToFundCondition);
        final Flowable<RealmResults<StockDictRealmItem>> switchToFutures = baseSpecifyQuery(key, 3, switchToFuturesCondition);
        // A new search disposes the previous one and resets its count and rows, so results for two
        // keys never mix.
        if (disposable != null) {
            disposable.dispose();
            mQueryCount = 0;
            mQueryList.clear();
        }
        // The three queries run at once, and their rows are appended in the order their results
        // arrive, not in stock, fund, futures order.
        disposable = Flowable.merge(switchToStock, switchToFund, switchToFutures).filter(new Predicate<RealmResults<StockDictRealmItem>>() {
            @Override
            public boolean test(RealmResults<StockDictRealmItem> results) throws Exception {
                return results.isLoaded();
            }
        })
                .subscribe(new Consumer<RealmResults<StockDictRealmItem>>() {
                    @Override
                    public void accept(RealmResults<StockDictRealmItem> stockDictRealmItems) throws Exception {
                        // The count rises once per loaded emission; the rows stay managed by
                        // mQueryRealm, so that Realm must stay open until filterQueryResults reads
                        // them.
                        mQueryCount++;
                        for (StockDictRealmItem item : stockDictRealmItems) {
                            mQueryList.add(item);
                        }
                        //三个查询都返回后再输出结果
                        if (mQueryCount == 3) {
                            filterQueryResults(key, callbackContext);
                        }
                    }
                });
    }

    /**
     * Disposes the merged subscription so later Realm changes do not fire again, then sends {"k":
     * key, "array": [...]} with at most 20 entries of name n, code c, market m, category z and r
     * always "0". On JSONException the error is only logged: callbackContext gets nothing, and
     * mQueryList keeps its rows until the next search clears them.
     */
    private void filterQueryResults(final String key, final CallbackContext callbackContext) {
        try {
            mQueryCount = 0;
            disposable.dispose();
            JSONObject baseObject = new JSONObject();
            baseObject.put("k", key);
            JSONArray array = new JSONArray();
            int i = 0;
            for (StockDictRealmItem item : mQueryList) {
                if (i >= 20) {//返回结果不能超过20个
                    break;
                }
                JSONObject object = new JSONObject();
                object.put("n", item.realmGet$zqmc());
                object.put("c", item.realmGet$zqdm());
                object.put("m", String.valueOf(item.realmGet$market()));
                object.put("z", String.valueOf(item.realmGet$zqlb()));
                object.put("r", "0");
                array.put(object);
                i++;
            }
            baseObject.put("array", array);
            QlgLog.i(TAG, baseObject.toString());
            callbackContext.success(baseObject);
            mQueryList.clear();
        } catch (JSONException e) {
            QlgLog.e(TAG, e.toString());
        }
    }

    /**
     * 快速转换的基础查询
     *
     * @param key
     * @param market
     * @param zqlbArray
     * @return
     */
    private Flowable<RealmResults<StockDictRealmItem>> baseSpecifyQuery(String key, int market, Integer[] zqlbArray) {
        // Reuses mQueryRealm and opens a default instance if it is missing or closed;
        // queryStocksAsync uses the same Realm in its reuse mode.
        if (mQueryRealm == null || mQueryRealm.isClosed()) {
            mQueryRealm = Realm.getDefaultInstance();
        }
        return mQueryRealm.where(StockDictRealmItem.class).sort("sortFlag", Sort.ASCENDING, "zqdm", Sort.ASCENDING).equalTo("market", market)
                .in("zqlb", zqlbArray).beginGroup().contains("zqdm", key).or().contains("mcIndex", key, Case.INSENSITIVE).or().contains("zqmc", key).endGroup()
                .findAllAsync().asFlowable();
    }


    /**
     * Adds an OR group: the code contains the key, the pinyin initials contain it ignoring case,
     * or the name contains it; code and name matching are case sensitive. Example: key "ab"
     * matches a row whose mcIndex is "XABY".
     */
    private RealmResults<StockDictRealmItem> baseQuery(RealmQuery<StockDictRealmItem> query, String key) {
        return query.beginGroup().contains("zqdm", key).or().contains("mcIndex", key, Case.INSENSITIVE)
                .or().contains("zqmc", key).endGroup()
                .findAllAsync();
    }

    private String filterResultsToString(RealmResults<StockDictRealmItem> results) {
        QLTranJson json = new QLTranJson();
        json.setFrom("obnonia");
        json.setType("querystock");
        List<StockDictItem> list = new ArrayList<>();
        int i = 0;
        for (StockDictRealmItem item : results) {
            if (i == 20) {//返回结果不能超过20个
                break;
            }

            StockDictItem s = new StockDictItem();
            s.zqdm = item.realmGet$zqdm();
            s.zqmc = item.realmGet$zqmc();
            s.zqlb = item.realmGet$zqlb();
            s.market = item.realmGet$market();
            list.add(s);
            i++;
        }

        String toJson = new Gson().toJson(list, new TypeToken<List<StockInfo>>() {
        }.getType());

        Map<String, String> parameters = new HashMap<>();
        parameters.put("list", toJson);

        json.setParameters(parameters);
        return new Gson().toJson(json);
    }

    /**
     * 将查询结果转换为股票列表，最多20个
     */
    private List<StockInfo> filterResults(String key, RealmResults<StockDictRealmItem> results) {


        // With market 16 allowed and an all-digit key, the first 20 rows are copied in query
        // order; otherwise market 16 rows come first and the rest follow, with one cap of 20
        // across both passes. Example: 25 market-16 hits and 5 others give only the first 20
        // market-16 rows.
        List<StockInfo> list = new ArrayList<>();
        int i = 0;
        /**
         * 无美股权限或者不是数字时，美股排在最前，其余市场在后
         */
        if (!HqPermAuth.isHasUsPerm() || !isNumberic(key)) {

            // Without the permission, the query has already removed market 16, so this pass adds
            // nothing and the second pass fills the list.
            for (StockDictRealmItem item : results) {
                if (i == 20) {
                    break;    //返回结果不能超过20个
                }

                if (item.realmGet$market() != 16) {//先只取美股
                    continue;
                }
                StockInfo s = new StockInfo();
                s.zqdm = item.realmGet$zqdm();
                s.zqmc = item.realmGet$zqmc();
                s.zqlb = (byte) item.realmGet$zqlb();
                s.market = (byte) item.realmGet$market();
                list.add(s);
                i++;
            }


            for (StockDictRealmItem item : results) {
                if (i == 20) {
                    return list;
                }

                if (item.realmGet$market() == 16) {//跳过美股
                    continue;
                }
                StockInfo s = new StockInfo();
                s.zqdm = item.realmGet$zqdm();
                s.zqmc = item.realmGet$zqmc();
                s.zqlb = (byte) item.realmGet$zqlb();
                s.market = (byte) item.realmGet$market();
                list.add(s);
                i++;
            }

            return list;


        }

        for (StockDictRealmItem item : results) {
            if (i == 20) {
                break;//返回结果不能超过20个
            }

            StockInfo s = new StockInfo();
            s.zqdm = item.realmGet$zqdm();
            s.zqmc = item.realmGet$zqmc();
            s.zqlb = (byte) item.realmGet$zqlb();
            s.market = (byte) item.realmGet$market();
            list.add(s);
            i++;
        }


        return list;
    }

    /**
     * 随着市场配置，动态增加排序规则
     *
     * @return
     */
    private SparseArray<Integer> makeOrderArrayByCfg() {
        // Maps each configured market to its position, e.g. "1,2,16" gives 1→0, 2→1, 16→2; empty
        // entries do not use up a position.
        final MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        String markets[] = mIniFile.ReadString("requestdict", "markets", "").split(",");
        SparseArray<Integer> sparseArray = new SparseArray<>();
        int index = 0;
        for (String market : markets) {
            if (!TextUtils.isEmpty(market)) {
                sparseArray.put(Integer.parseInt(market), index++);
            }
        }
        return sparseArray;
    }

    /**
     * 根据配置来排序，zqlb为1时排在最后
     *
     * @param item
     * @return
     */
    private int orderRuleByCfg(StockDictItem item, SparseArray<Integer> rule) {
        // Rows whose zqlb is 1 get 100, so they sort after the configured markets, whose positions
        // start at 0; all other rows take their market's position.
        if (item.zqlb != 1) {
            return rule.get(item.market);
        }
        return 100;
    }


    /**
     * 将code进行排序魔数处理
     *
     * @param item
     * @return
     */
    private int orderRule(StockDictItem item) {
        if (item.zqlb != 1) {
            if (item.market == 1) {
                return 1;
            } else if (item.market == 2) {
                return 2;
            } else if (item.market == 3) {
                return 3;
            } else if (item.market == 16) {
                return 4;
            } else if (item.market == 20) {
                return 5;
            } else if (item.market == 9) {
                return 6;
            } else if (item.market == 21) {
                return 7;
            } else if (item.market == 4) {
                return 8;
            } else if (item.market == 10) {
                return 9;
            }
        }
        return 100;
    }


    /**
     * Accepts a null or already closed Realm without error.
     */
    private void closeRealm(Realm realm) {

        if (realm != null && !realm.isClosed()) {
            QlgLog.i(TAG, "主动关闭realm");
            realm.close();
        }
    }

    /**
     * Setting the field to null lets the next reuse-mode queryStocksAsync open a fresh Realm.
     */
    public void closeQueryRealm() {
        if (mQueryRealm != null && !mQueryRealm.isClosed()) {
            QlgLog.i(TAG, "主动关闭realm");
            mQueryRealm.close();
            mQueryRealm = null;
        }
    }

    /**
     * 关闭防抖查询
     */
    public void closeDebounceRealm() {
        // clear disposes every debounce subscription but leaves the container usable for new
        // listeners; debounceRealm keeps the closed instance, which the switchMap step replaces
        // because it checks isClosed.
        debounceDisposables.clear();
        closeRealm(debounceRealm);
    }

    private void string2Integer(String[] strings, Integer[] integers) {
        if (strings == null || strings.length == 0) {
            return;
        }
        integers = new Integer[strings.length];
        int i = 0;
        for (String s : strings) {
            integers[i++] = Integer.parseInt(s);
        }
    }

    /**
     * 判断是不是数字
     *
     * @param str
     * @return
     */
    public static boolean isNumberic(String str) {
        // matches() requires the whole string to be digits, so "600000" is true, "60a" is false
        // and the empty string is true; null throws NullPointerException.
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

}
