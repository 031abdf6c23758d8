/*
 * Keeps an in-memory name dictionary for each of four markets (codes 1, 2, 3 and 16). It restores
 * each one from a per-market JSON file in the app temp directory and refreshes it through an
 * Hq05Presenter. queryDictData runs on a background thread: it registers a presenter, then for
 * each market either loads the cached file and counts it as done, or sends a request whose
 * callback merges the reply, rewrites the file and bumps successCount or failCount. The thread
 * polls those counters until every market has reported or about 30 seconds pass. The UI step then
 * reports the result, resets the counters and unregisters the presenter, while queryStockName
 * reads the four dict fields.
 */
package com.obnonia.wealth.hq.dict;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.FileUtils;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.util.ArrayList;
import java.util.List;

public class StockDictManager
{
    private static final String TAG = "StockDictManager";

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile StockDictManager mInstance = null;

    private static final int MARKET_HU = 1;
    private static final int MARKET_SHEN = 2;
    private static final int MARKET_HK = 3;
    private static final int MARKET_US = 16;
    /**
     * Created in queryDictData and set back to null after each batch, so each batch registers a
     * fresh presenter.
     */
    private Hq05Presenter mHq05Presenter = null;

    /**
     * Per-market dictionaries read by queryStockName and replaced or merged by the file-load and
     * refresh paths; each stays null until a file load or a response fills it.
     */
    public StockDictResp dictHu = null;
    public StockDictResp dictShen = null;
    public StockDictResp dictHk = null;
    public StockDictResp dictUs = null;

    /**
     * Shared counters for the current batch: presenter callbacks and queryChildDict increment
     * them, the polling loop compares their sum with the market count, and doInUI resets both to
     * zero.
     */
    private int successCount = 0;
    private int failCount = 0;

    /**
     * QLSpUtils key holding the date of the last batch in which every market reported, used to
     * decide whether a network refresh is due.
     */
    private String SaveDictDate = "save_dict_date";

    private String IsAllSuccess = "is_all_success";

    public StockDictManager()
    {

    }

    /**
     * The outer check avoids the lock once the instance exists; the inner check stops two threads
     * that both saw null from building two instances.
     */
    public static StockDictManager getInstance() {
        if (mInstance == null) {
            synchronized (StockDictManager.class) {
                if (mInstance == null) {
                    mInstance = new StockDictManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only zqlb == -1 is handled: the code is looked up with zqlb 10 and, if that finds nothing,
     * with zqlb 11; any other zqlb returns an empty string without a lookup.
     */
    public String queryStockNameBySpecialZqlb(int market,String code,int zqlb)
    {
        if(zqlb == -1)
        {
            String name = queryStockName(market,code,10);
            if(name.equals(""))
            {
                return queryStockName(market,code,11);
            }

            return name;
        }

        return "";
    }

    /**
     * An unknown market falls through every branch and yields an empty string, as does a null
     * dictionary or no match.
     */
    public String queryStockName(int market,String code,int zqlb)
    {
        String name = "";
        if(market == MARKET_HU)
        {
            name = matchStock(code,zqlb,dictHu);
        }
        else if(market == MARKET_SHEN)
        {
            name = matchStock(code,zqlb,dictShen);
        }
        else if(market == MARKET_HK)
        {
            name = matchStock(code,zqlb,dictHk);
        }
        else if(market == MARKET_US)
        {
            name = matchStock(code,zqlb,dictUs);
        }

        return name;
    }

    /**
     * Linear scan that returns the first item whose zqdm equals code (TextUtils.equals treats two
     * nulls as equal) and whose zqlb matches, so later duplicates are never reached.
     */
    private String matchStock(String code,int zqlb,StockDictResp resp)
    {
        if(resp == null)
        {
            return "";
        }

        for(StockDictItem item : resp.mDictList)
        {
            if(TextUtils.equals(item.zqdm,code) && item.zqlb == zqlb)
            {
                return item.zqmc;
            }
        }

        return "";
    }

    /**
     * Reloads, on a background thread, only the markets whose dictionary is still null or empty,
     * so data already filled by a refresh is not overwritten by file contents; the UI step does
     * nothing.
     */
    public void restoreCache(final Bundle savedInstanceState)
    {
        RxJavaUtils<Boolean> rxJavaUtils = new RxJavaUtils<>();
        rxJavaUtils.handleDataByThread(new RxScheduler<Boolean>() {
            @Override
            public Boolean doInThread()
            {
                if(dictHu == null || dictHu.mDictList.size() == 0)
                {
                    getLocalStockDict(MARKET_HU);
                }

                if(dictShen == null || dictShen.mDictList.size() == 0)
                {
                    getLocalStockDict(MARKET_SHEN);
                }

                if(dictHk == null || dictHk.mDictList.size() == 0)
                {
                    getLocalStockDict(MARKET_HK);
                }

                if(dictUs == null || dictUs.mDictList.size() == 0)
                {
                    getLocalStockDict(MARKET_US);
                }

                return true;
            }

            @Override
            public void doInUI(Boolean bResult) {

            }
        });
    }


    /**
     * Merges a reply into its market's dictionary and rewrites the file. A null or empty reply
     * leaves memory and file untouched. A held list under 100 items gets the reply appended;
     * otherwise the reply replaces it. For example, 40 held items plus a 60-item reply give 100,
     * and a later 80-item reply replaces them with 80.
     */
    private void cacheDictToFile(StockDictResp resp)
    {
        if(resp == null || resp.mDictList.size() == 0)
        {
            return;
        }

        QlgLog.i(TAG, "cacheDictToFile--->market:" + resp.market + " size:" + resp.mDictList.size());

        switch (resp.market)
        {
            case MARKET_HU:
                if(dictHu != null)
                {
                    if(dictHu.mDictList.size() < 100)
                    {
                        dictHu.add(resp);
                    }
                    else
                    {
                        dictHu.copy(resp);
                    }
                }
                else
                {
                    dictHu = new StockDictResp();
                    dictHu.copy(resp);
                }

                // The file receives the merged dictionary, not just this reply.
                cacheFile(resp.market,dictHu);
                break;
            case MARKET_SHEN:
                if(dictShen != null)
                {
                    if(dictShen.mDictList.size() < 100)
                    {
                        dictShen.add(resp);
                    }
                    else
                    {
                        dictShen.copy(resp);
                    }
                }
                else
                {
                    dictShen = new StockDictResp();
                    dictShen.copy(resp);
                }

                cacheFile(resp.market,dictShen);
                break;
            case MARKET_HK:
                if(dictHk != null)
                {
                    if(dictHk.mDictList.size() < 100)
                    {
                        dictHk.add(resp);
                    }
                    else
                    {
                        dictHk.copy(resp);
                    }
                }
                else
                {
                    dictHk = new StockDictResp();
                    dictHk.copy(resp);
                }

                cacheFile(resp.market,dictHk);
                break;
            case MARKET_US:
                if(dictUs != null)
                {
                    if(dictUs.mDictList.size() < 100)
                    {
                        dictUs.add(resp);
                    }
                    else
                    {
                        dictUs.copy(resp);
                    }
                }
                else
                {
                    dictUs = new StockDictResp();
                    dictUs.copy(resp);
                }

                cacheFile(resp.market,dictUs);
                break;
            default:
                break;
        }
    }

    /**
     * Serializes the whole dictionary, market and md5Flag included, as JSON into the temp
     * directory under the getCacheKey name; getLocalStockDict and queryChildDict read the same
     * path back.
     */
    private void cacheFile(int market,StockDictResp resp)
    {
        String key = getCacheKey(market);
        String filePath = FileUtils.getTempFilePath(QlgHqApp.getInstance().getContext()) + "/" + key;

        QlgLog.i(TAG, "filePath:" + filePath);

        Gson gson = new Gson();
        String data = gson.toJson(resp);

        FileUtils.saveStringToFile(filePath, data, false, true);
    }


    /**
     * When the market file has content, that market's dictionary is replaced by a fresh copy of
     * the parsed data; an empty or absent file leaves the field as it was.
     */
    private void getLocalStockDict(int market)
    {
        String key = getCacheKey(market);
        String filePath = FileUtils.getTempFilePath(QlgHqApp.getInstance().getContext()) + "/" + key;
        QlgLog.i(TAG, "filePath:" + filePath);

        String fileData = FileUtils.readFile(filePath);

        if(!TextUtils.isEmpty(fileData))
        {
            Gson gson = new Gson();
            StockDictResp resp = gson.fromJson(fileData, StockDictResp.class);

            QlgLog.i(TAG, "getLocalStockDict--->market:"+resp.market+" size:" + resp.mDictList.size());

            switch (market)
            {
                case MARKET_HU:
                    dictHu = new StockDictResp();
                    dictHu.copy(resp);
                    break;
                case MARKET_SHEN:
                    dictShen = new StockDictResp();
                    dictShen.copy(resp);
                    break;
                case MARKET_HK:
                    dictHk = new StockDictResp();
                    dictHk.copy(resp);
                    break;
                case MARKET_US:
                    dictUs = new StockDictResp();
                    dictUs.copy(resp);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求字典
     */
    public void queryDictData()
    {
        // Completion is tracked only by count, not by which market answered.
        final List<Integer> marketList = new ArrayList<>();
        marketList.add(MARKET_HU);
        marketList.add(MARKET_SHEN);
        marketList.add(MARKET_HK);
        marketList.add(MARKET_US);

        // A false result restarts the whole request for all four markets once.
        queryDictData(marketList,new CallBack() {
            @Override
            public void showResult(boolean b) {
                if(!b)
                {
                    queryDictData(marketList);
                }
            }
        });
    }

    /**
     * With no callback the result is only logged in doInUI, which is why the retry in the
     * no-argument overload runs at most once.
     */
    public void queryDictData(List<Integer> marketList)
    {
        queryDictData(marketList,null);
    }

    /**
     *
     * @param marketList 需要请求哪些市场的字典，可以从以下几个值中取值(1沪A,2深a:3港股,...)
     */
    public void queryDictData(final List<Integer> marketList,final CallBack callBack)
    {
        // A null or empty list returns before any thread or presenter is created.
        if(marketList == null || marketList.size() == 0)
        {
            return;
        }
        RxJavaUtils<Integer> rxJavaUtils = new RxJavaUtils<>();
        rxJavaUtils.handleDataByThread(new RxScheduler<Integer>() {
            @Override
            public Integer doInThread() {
                // The presenter is built once per batch; its callbacks run apart from this loop
                // and update the shared counters that the wait below polls.
                if(mHq05Presenter == null)
                {
                    mHq05Presenter = new Hq05Presenter(new IDictCallback() {
                        @Override
                        public void showDictList(StockDictResp maketg)
                        {
                            cacheDictToFile(maketg);
                            successCount++;
                        }

                        @Override
                        public void showError() {
                            failCount++;
                        }
                    });

                    mHq05Presenter.register();
                }

                String dictDate = QLSpUtils.getInstance().getString(SaveDictDate);
                String curDate = DateUtils.getCurDate();
                boolean isNeedReq = true;
                // With no stored date every market is requested; otherwise requests are skipped
                // when DateUtils.daysBetween reports less than one day between today and the
                // stored date.
                if(!TextUtils.isEmpty(dictDate) && DateUtils.daysBetween(curDate,dictDate) < 1)
                {
                    isNeedReq = false;
                }

                QlgLog.i(TAG,"isNeedReq:" +isNeedReq);

                for(int market : marketList)
                {
                    queryChildDict(market,isNeedReq);
                }

                // Polls every 500 ms and gives up after 60 rounds, about 30 seconds. The date is
                // saved only once every market has reported, as success or failure, so a timed-out
                // batch keeps the old date and the next call requests again.
                int size = marketList.size();
                int waitTime = 0;
                while (true)
                {
                    try {
                        if(failCount + successCount == size)
                        {
                            QLSpUtils.getInstance().putString(SaveDictDate, DateUtils.getCurDate());
                            break;
                        }

                        if(waitTime == 30 * 2)
                        {
                            break;
                        }
                        waitTime++;

                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early without saving the date.
                        break;
                    }
                }

                // The market count is handed to doInUI so it can be compared with successCount.
                return size;
            }

            @Override
            public void doInUI(Integer size) {
                QlgLog.i(TAG, "failCount:" + failCount + " successCount:" + successCount);

                if(callBack != null)
                {
                    // True only when every market succeeded; for example, 4 markets with 3
                    // successes and 1 failure, or a timeout after 3 successes, both report false.
                    callBack.showResult(successCount == size);
                }

                // The counters are reset after the result is read, and the presenter is
                // unregistered and dropped so the next batch starts from zero with a new one.
                failCount = 0;
                successCount = 0;

                if(mHq05Presenter != null)
                {
                    mHq05Presenter.unregister();
                    mHq05Presenter = null;
                }
            }
        });
    }


    /**
     * Loads the cached file into memory first so its md5Flag goes into the request. A file with
     * content and no refresh due counts as a success and sends nothing; an empty file always leads
     * to a request, even when no refresh is due.
     */
    private void queryChildDict(int market, boolean isNeedReq)
    {
        String key = getCacheKey(market);
        String filePath = FileUtils.getTempFilePath(QlgHqApp.getInstance().getContext()) + "/" + key;

        String fileData = FileUtils.readFile(filePath);

        if(!TextUtils.isEmpty(fileData))
        {
            Gson gson = new Gson();
            StockDictResp resp = gson.fromJson(fileData, StockDictResp.class);

            QlgLog.i(TAG, "getLocalStockDict--->market:"+resp.market+" size:" + resp.mDictList.size());

            switch (market)
            {
                case MARKET_HU:
                    dictHu = new StockDictResp();
                    dictHu.copy(resp);
                    break;
                case MARKET_SHEN:
                    dictShen = new StockDictResp();
                    dictShen.copy(resp);
                    break;
                case MARKET_HK:
                    dictHk = new StockDictResp();
                    dictHk.copy(resp);
                    break;
                case MARKET_US:
                    dictUs = new StockDictResp();
                    dictUs.copy(resp);
                    break;
                default:
                    break;
            }

            if(!isNeedReq)
            {
                successCount++;
                return;
            }
        }

        // Relies on mHq05Presenter having been created by queryDictData before this call.
        Hq05Bean req = getReqParams(market);
        mHq05Presenter.queryStockDict(req);
    }

    /**
     * market is narrowed to a byte, which holds all four codes including 16. md5Flag comes from
     * the dictionary held for that market and stays unset when none is loaded.
     */
    private Hq05Bean getReqParams(int market)
    {
        Hq05Bean req = new Hq05Bean();
        req.market = (byte)market;
        req.updateFlag = 2;
        req.reqType = 1;

        StockDictResp oldResp = getDict(market);
        if(oldResp != null)
        {
            req.md5Flag = oldResp.md5Flag;
        }
        req.reqFileds = new byte[3];
        req.reqFileds[0] = 3;
        req.reqFileds[1] = 5;
        req.reqFileds[2] = 6;

        return req;
    }

    /**
     * Returns null for an unknown market or one not yet loaded.
     */
    private StockDictResp getDict(int market)
    {
        StockDictResp dict = null;
        switch (market)
        {
            case MARKET_HU:
                dict = dictHu;
                break;
            case MARKET_SHEN:
                dict = dictShen;
                break;
            case MARKET_HK:
                dict = dictHk;
                break;
            case MARKET_US:
                dict = dictUs;
                break;
            default:
                break;
        }

        return dict;
    }

    /**
     * The same name is used for writing the file and for both read paths; an unknown market gets
     * an empty key.
     */
    private String getCacheKey(int market)
    {
        String key = "";
        switch (market)
        {
            case MARKET_HU:
                key = "dictHu";
                break;
            case MARKET_SHEN:
                key = "dictShen";
                break;
            case MARKET_HK:
                key = "dictHk";
                break;
            case MARKET_US:
                key = "dictUs";
                break;
            default:
                break;
        }

        return key;
    }

    /**
     * Receives true only when every requested market succeeded.
     */
    public interface CallBack
    {
         void showResult(boolean b);
    }
}
