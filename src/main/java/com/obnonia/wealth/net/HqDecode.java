/*
 * Turns incoming quote-response frames into objects and posts them on the EventBus. decodeData
 * reads the frame head's MainType and ChildType and hands the body to one handler, and most
 * handlers parse the bytes through UnPackHq. A response can span frames numbered PackageNo 0 to
 * PackageNum - 1. Many handlers therefore gather parts in instance fields, in caches keyed by the
 * data's identity, or in lists on the QlgHqApp singleton, and publish only when the last part
 * arrives, usually as a fresh copy made before the buffer is cleared. Apart from the sticky
 * LogoutEvent, every post goes through notifyWay as a ResponseEvent tagged with netType and the
 * head's types.
 */
package com.obnonia.wealth.net;

import android.text.TextUtils;
import android.util.SparseArray;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.LogoutEvent;
import com.obnonia.wealth.common.net.UnPackHq;
import com.obnonia.wealth.common.net.utils.LineStep;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.Hq153Response;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.obnonia.wealth.hq.bean.Self53Response;
import com.obnonia.wealth.hq.bean.jsonbean.TMenu;
import com.obnonia.wealth.hq.dict.StockDictResp;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.gallenor.base.bean.NoticeInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.router.hqimpl.CacheKey;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：行情数据解包
 */
public class HqDecode {
    private static final String TAG = HqDecode.class.getSimpleName();
    /**
     * App singleton captured once. Its mStockInfos list is the part buffer for the [145,36] and
     * [145,11] handlers, and its mKLineInfo list is the one for [145,15] and [145,32], so each of
     * those pairs shares storage.
     */
    private QlgHqApp mQlApp = QlgHqApp.getInstance();
    /**
     * Gathers [145,14] detail parts until the last package. It is emptied only after publishing.
     */
    private List<QQDetailResponse> mQqDetails = new ArrayList<>();
    /**
     * Byte accumulator shared by [145,53] and [145,153]. Package 0 of either calls Init, which
     * drops anything gathered before; fields are read by index once the last package is in.
     */
    private LineStep m_data_Upload = new LineStep();
    /**
     * Created lazily by reponse_MDBF and set back to null after each complete response is posted.
     * The posted event keeps its own instance, and the next response starts a new one.
     */
    private MDBF mdbf = null;

    /**
     * Filled in place by UnPackHq.response_hq_71 across packages and reset after the final one.
     */
    private StockListData mStock71Data = new StockListData();
    /**
     * Parts of a [145,12] response; cleared on package 0 and again after posting.
     */
    private List<StockInfo> mHq12Infos = new ArrayList<StockInfo>();
    /**
     * Keyed by the market reported in each [145,5] part. Package 0 puts a new empty entry for its
     * market, replacing any unfinished one.
     */
    private SparseArray<StockDictResp> mCacheDictListMap = new SparseArray<>();     //多包缓存

    /**
     * In-progress lists for [145,27], [145,28] and [145,37], keyed by code, market and hydate, so
     * parts for different instruments accumulate separately.
     */
    private HashMap<CacheKey, StockListData> mCacheStockListMap = new HashMap<>();
    /**
     * Passed into decode_145_38, which both fills it and reads it back as the same object.
     */
    private StockListData mStock38Data = new StockListData();
    /**
     * Held under a synchronized block in decode_145_17 while it is filled, copied and reset.
     */
    private StockListData mStock17Data = new StockListData();    //列表
    //需要多包合并到一起是缓存data的map
    private HashMap<String, StockListData> mCache117Map = new HashMap<>();
    /**
     * Filled by decode_145_124. After the last package its list is cleared and its mainNo and
     * secondNo are set to -1.
     */
    private StockListData mStock124Data = new StockListData();
    /**
     * Held under a synchronized block in decode_145_24 while it is filled, copied and reset.
     */
    private StockListData mStock24Data = new StockListData();

    /**
     * Trend parts for [145,33], keyed by market and code. An entry is removed once its last
     * package is posted.
     */
    private HashMap<SelfStockInfo, TrendData> m145_33CacheMap = new HashMap<>();
    /**
     * Trend parts for MainType 4 frames, keyed and merged by decode_04_48 the same way as the
     * [145,33] cache.
     */
    private HashMap<SelfStockInfo, TrendData> m04_48CacheMap = new HashMap<>();

    /**
     * Copied into the type of every ResponseEvent this instance posts, from both notifyDataUpdate
     * and reponse_MDBF.
     */
    private int netType;

    public HqDecode(int type) {
        netType = type;
    }

    /**
     * Routes one frame by MainType, then by ChildType, and drops any combination not listed
     * without notice. MainType 4 goes to decode_04_48 whatever its ChildType. All of MainType 150,
     * plus the listed 145 children, go to the generic reponse_MDBF path. n_datasize is passed on
     * as the valid length of buf.
     */
    public void decodeData(MC_FrameHead head, byte[] buf, int n_datasize) {
        switch (head.MainType) {
            //登录、登出
            case 144:
                decode144ChildType(head, buf);
                break;
            case 145:
                switch (head.ChildType) {
                    case 4:
                        decode_145_4(buf, n_datasize, head);
                        break;
                    case 5:
                        decode_145_5(buf, n_datasize, head);
                        break;
                    case 10:
                        decode_145_10(buf, n_datasize, head);
                        break;
                    case 11:
                        decode_145_11(buf, n_datasize, head);
                        break;
                    case 12:
                        decode_145_12(buf, n_datasize, head);
                        break;
                    case 14:
                        decode_145_14(buf, n_datasize, head);
                        break;
                    case 15:
                        decode_145_15(buf, n_datasize, head);
                        break;
                    case 16:
                        decode_145_16(buf, n_datasize, head);
                        break;
                    case 17:
                        decode_145_17(buf, n_datasize, head);
                        break;
                    case 21:
                        decode_145_21(buf, n_datasize, head);
                        break;
                    case 24:
                        decode_145_24(buf, n_datasize, head);
                        break;
                    case 26:
                        decode_145_26(buf, n_datasize, head);
                        break;
                    case 27:
                        decode_145_27(buf, n_datasize, head);
                        break;
                    case 28:
                        decode_145_28(buf, n_datasize, head);
                        break;
                    case 29:
                        decode_145_29(buf, n_datasize, head);
                        break;
                    case 32:
                        decode_145_32(buf, n_datasize, head);
                        break;
                    case 33:
                        decode_145_33(buf, n_datasize, head);
                        break;
                    case 36:
                        decode_145_36(buf, n_datasize, head);
                        break;
                    case 37:
                        decode_145_37(buf, n_datasize, head);
                        break;
                    case 38:
                        // The shared mStock38Data is passed in, so decode_145_38 fills and reads a
                        // single buffer.
                        decode_145_38(buf, n_datasize, head, mStock38Data);
                        break;
                    case 39:
                        decode_145_39(buf, n_datasize, head);
                        break;
                    case 53:
                        decode_145_53(buf, n_datasize, head);
                        break;
                    case 71:
                        decode_145_71(buf, n_datasize, head);
                        break;
                    case 117:
                        decode_145_117(buf, n_datasize, head);
                        break;
                    case 124:
                        // mStock124Data is passed in and keeps its parts between frames until the
                        // final package publishes it.
                        decode_145_124(buf, n_datasize, head, mStock124Data);
                        break;
                    case 153:
                        decode_145_153(buf, n_datasize, head);
                        break;
                    case 6:
                    case 7:
                    case 112:
                    case 116:
                        // These children are not parsed here. reponse_MDBF gathers their raw
                        // packages and posts the result object whole.
                        reponse_MDBF(head, buf);
                        break;
                    default:
                        break;
                }
                break;
            case 150:
                reponse_MDBF(head, buf);
                break;
            case 4:
                decode_04_48(buf, n_datasize, head);
                break;

            default:
                break;
        }
    }

    /**
     * Parses each part into mStock71Data. On the last package it copies totalNum, startPos and
     * mBetaInfos into a new object stamped with PageID, so the reset that follows does not empty
     * what listeners receive.
     */
    private void decode_145_71(byte[] buf, int n_datasize, MC_FrameHead head) {
        QlgLog.i(TAG, "[145,71]--->" + "PageID:" + head.PageID + "  requestCode:" + head.RequestCode);
        UnPackHq.response_hq_71(buf, n_datasize, mStock71Data);
        QlgLog.i(TAG, "[145,71]--->多包" + "PageID:" + head.PageID +
                "  PackageNo：" + head.PackageNo + " PackageNum:" + head.PackageNum + " size:" + mQlApp.mStockInfos.size());
        // With PackageNum 3, packages 0 and 1 only accumulate, and package 2 publishes.
        if (head.PackageNo == (head.PackageNum - 1)) {
            StockListData info = new StockListData();
            info.totalNum = mStock71Data.totalNum;
            info.startPos = mStock71Data.startPos;
            info.pageId = head.PageID;
            info.mBetaInfos.addAll(mStock71Data.mBetaInfos);
            notifyDataUpdate(info, head);
            QlgLog.i(TAG, "[145,71]--->多包" + "PageID:" + head.PageID +
                    "  num：" + info.mStockInfos.size());
            mStock71Data.reset();
        }
    }

    /**
     * ChildType 5 and 7 use the raw MDBF path. ChildType 12 posts a sticky LogoutEvent, so a
     * subscriber that registers later still receives it. ChildType 53 posts an empty string as its
     * payload. Other children are ignored.
     */
    private void decode144ChildType(MC_FrameHead head, byte[] buf) {
        switch (head.ChildType) {
            case 5:
                reponse_MDBF(head, buf);
                break;
            case 12:
                EventBus.getDefault().postSticky(new LogoutEvent());
                break;
            case 7:
                reponse_MDBF(head, buf);
                break;
            case 53:
                notifyDataUpdate("", head);
                break;
            default:
                break;
        }
    }

    /**
     * Single-frame response. The parsed StockInfo is stamped with PageID, marked isPush when
     * DataFlag is 2, and posted at once.
     */
    private void decode_145_10(byte[] buf, int n_datasize, MC_FrameHead head) {
        QlgLog.d("[145,10]--->datasize" + n_datasize);
        StockInfo info = UnPackHq.response_hq_10(buf, n_datasize);
        info.pageId = head.PageID;
        info.isPush = (head.DataFlag == 2);
        QlgLog.i(TAG, "[145,10]--->" + "pageId:" + info.pageId);
        notifyDataUpdate(info, head);
    }


    /**
     * There is no package check, so every frame of this type is posted on its own.
     */
    private void decode_145_4(byte[] buf, int n_datasize, MC_FrameHead head) {
        notifyDataUpdate(UnPackHq.response_hq_4(buf, n_datasize), head);
    }

    /**
     * Merges dictionary parts per market. Package 0 opens a fresh entry, and each part appends its
     * entries to the entry whose key equals its market. On the last package, that part's market
     * and md5Flag are copied in, the merged object is posted, the entry is removed and the loop
     * stops. A later part whose market has no entry is dropped.
     */
    private void decode_145_5(byte[] buf, int n_datasize, MC_FrameHead head) {
        StockDictResp mDictListData = UnPackHq.response_hq_05(buf, n_datasize);

        if (head.PackageNo == 0) {
            mCacheDictListMap.put(mDictListData.market, new StockDictResp());
        }
        for (int i = 0, size = mCacheDictListMap.size(); i < size; i++) {
            int key = mCacheDictListMap.keyAt(i);
            StockDictResp dictListData = mCacheDictListMap.get(key);
            if (key == mDictListData.market) {
                dictListData.mDictList.addAll(mDictListData.mDictList);
                if (head.PackageNo == (head.PackageNum - 1)) {
                    dictListData.market = mDictListData.market;
                    dictListData.md5Flag = mDictListData.md5Flag;
                    notifyDataUpdate(dictListData, head);
                    mCacheDictListMap.remove(key);
                    break;
                }
            }
        }

    }

    /**
     * The pageId set here is replaced by head.PageID when cacheDataToMap builds the merged result.
     */
    private void decode_145_27(byte[] buf, int n_datasize, MC_FrameHead head) {
        StockListData info = UnPackHq.response_hq_27(buf, n_datasize);
        info.pageId = head.PageID;
        cacheDataToMap(head, info);
    }

    /**
     * Shares cacheDataToMap with [145,27] and [145,37]. No pageId is set on the part, since the
     * merged result takes it from the head.
     */
    private void decode_145_28(byte[] buf, int n_datasize, MC_FrameHead head) {
        StockListData info = UnPackHq.response_hq_28(buf, n_datasize);
        cacheDataToMap(head, info);
    }

    /**
     * Every package is parsed, but only the final package's NoticeInfo is posted. Earlier parts
     * are not merged into it.
     */
    private void decode_145_29(byte[] buf, int n_datasize, MC_FrameHead head) {
        NoticeInfo info = UnPackHq.reqponse_hq_29(buf, n_datasize);
        info.pageId = head.PageID;
        QlgLog.i(TAG, "多包 PackageNo：" + head.PackageNo + "PackageNum:" + head.PackageNum);
        if (head.PackageNo == head.PackageNum - 1) {
            notifyDataUpdate(info, head);
        }
    }

    /**
     * Package 0 starts a bucket, and each part is appended to every bucket whose code, market and
     * hydate equal the part's, compared field by field. On the last package, a new StockListData
     * holding PageID, market, code, the merged list and the last part's totalNum is posted and the
     * bucket is removed. hydate is used only for matching and is not copied into the result.
     */
    private void cacheDataToMap(MC_FrameHead head, StockListData info) {
        if (head.PackageNo == 0) {
            CacheKey key = new CacheKey();
            key.zqdm = info.zqdm;
            key.market = info.market;
            key.hydate = info.hydate;
            mCacheStockListMap.put(key, new StockListData());
        }
        for (Map.Entry<CacheKey, StockListData> entry : mCacheStockListMap.entrySet()) {
            CacheKey key = entry.getKey();
            StockListData mValue = entry.getValue();

            if ((info.market == key.market) && (TextUtils.equals(key.zqdm, info.zqdm)) && (info.hydate == key.hydate)) {
                mValue.mStockInfos.addAll(info.mStockInfos);
                if (head.PackageNo == (head.PackageNum - 1)) {
                    StockListData stockData = new StockListData();
                    stockData.pageId = head.PageID;
                    stockData.market = info.market;
                    stockData.zqdm = info.zqdm;
                    stockData.mStockInfos.addAll(mValue.mStockInfos);
                    stockData.totalNum = info.totalNum;
                    notifyDataUpdate(stockData, head);
                    mCacheStockListMap.remove(key);
                    // The removal inside the entry-set loop is followed at once by this break, so
                    // the iterator is never advanced after the map changes.
                    break;
                }
            }
        }
    }

    /**
     * Merged through cacheDataToMap, like [145,27] and [145,28].
     */
    private void decode_145_37(byte[] buf, int n_datasize, MC_FrameHead head) {
        StockListData info = UnPackHq.response_hq_37(buf, n_datasize);
        cacheDataToMap(head, info);
    }

    /**
     * response_hq_38 fills info, which is mStock38Data itself, so the last-package branch reads
     * the accumulated totalNum, startPos and mStockInfoAHs. Only the AH list is copied into the
     * posted object.
     */
    private void decode_145_38(byte[] buf, int n_datasize, MC_FrameHead head, StockListData info) {
        UnPackHq.response_hq_38(buf, n_datasize, info);
        QlgLog.i(TAG, "多包 PackageNo：" + head.PackageNo + "PackageNum:" + head.PackageNum);
        if (head.PackageNo == head.PackageNum - 1) {
            StockListData newInfo = new StockListData();
            newInfo.totalNum = mStock38Data.totalNum;
            newInfo.startPos = mStock38Data.startPos;
            newInfo.mStockInfoAHs.addAll(mStock38Data.mStockInfoAHs);
            notifyDataUpdate(newInfo, head);
            QlgLog.i(TAG, "[145,38]--->" + "num：" + newInfo.mStockInfoAHs.size());
            mStock38Data.reset();
        }
    }

    /**
     * Parsed and posted for every frame, with no package handling.
     */
    private void decode_145_39(byte[] buf, int n_datasize, MC_FrameHead head) {
        notifyDataUpdate(UnPackHq.response_hq_39(buf, n_datasize), head);
    }

    /**
     * Package 0 clears the app-wide mStockInfos, and each part appends to it. The last package
     * copies the list, stamps PageID on its first element only, posts the copy and clears the app
     * list.
     */
    private void decode_145_36(byte[] buf, int n_datasize, MC_FrameHead head) {
        if (head.PackageNo == 0)
            mQlApp.mStockInfos.clear();
        List<StockInfo> infos = UnPackHq.response_hq_36(buf, n_datasize);
        mQlApp.mStockInfos.addAll(infos);
        QlgLog.i(TAG, "多包 PackageNo：" + head.PackageNo + "PackageNum:" + head.PackageNum);
        if (head.PackageNo == head.PackageNum - 1) {
            List<StockInfo> arr = new ArrayList<>();
            arr.addAll(mQlApp.mStockInfos);
            // PageID rides on element 0 only. An empty result skips the stamp and posts an empty
            // list with no PageID.
            if (!arr.isEmpty()) {
                StockInfo info = arr.get(0);
                info.pageId = head.PageID;
                arr.set(0, info);
            }
            notifyDataUpdate(arr, head);
            QlgLog.i(TAG, "[145,36]--->" + "num：" + arr.size());
            mQlApp.mStockInfos.clear();
        }
    }

    /**
     * Appends each part to the app-wide mStockInfos and, on the last package, posts a
     * StockListData copy before clearing the list. Nothing here clears it on package 0, so
     * whatever the list holds when the first part arrives is posted too.
     */
    private void decode_145_11(byte[] buf, int n_datasize, MC_FrameHead head) {
        List<StockInfo> infos = UnPackHq.response_hq_11(buf, n_datasize);
        mQlApp.mStockInfos.addAll(infos);
        QlgLog.i(TAG, "多包 PackageNo：" + head.PackageNo + "PackageNum:" + head.PackageNum);
        if (head.PackageNo == head.PackageNum - 1) {
            StockListData info = new StockListData();
            info.mStockInfos.addAll(mQlApp.mStockInfos);
            notifyDataUpdate(info, head);
            QlgLog.i(TAG, "[145,11]" + "num：" + info.mStockInfos.size());
            mQlApp.mStockInfos.clear();
        }
    }

    /**
     * Resets on package 0, which drops any unfinished earlier response. The result sets totalNum
     * to the number gathered and startPos to 0; for example, parts of 10, 10 and 5 stocks give
     * totalNum 25.
     */
    private void decode_145_12(byte[] buf, int n_datasize, MC_FrameHead head) {
        if (head.PackageNo == 0)
            mHq12Infos.clear();
        List<StockInfo> infos = UnPackHq.response_hq_12(buf, n_datasize);
        mHq12Infos.addAll(infos);
        QlgLog.i(TAG, "[145,12]--->多包 PackageNo：" + head.PackageNo + "PackageNum:" + head.PackageNum);
        if (head.PackageNo == head.PackageNum - 1) {
            StockListData info = new StockListData();
            info.pageId = head.PageID;
            info.isPush = (head.DataFlag == 2);
            info.mStockInfos.addAll(mHq12Infos);
            info.totalNum = mHq12Infos.size();
            info.startPos = 0;
            notifyDataUpdate(info, head);
            QlgLog.i(TAG, "[145,12]--->" + "num：" + info.mStockInfos.size());
            mHq12Infos.clear();
        }
    }

    /**
     * Collects details across packages and posts them wrapped in a QQDetailList on the last one.
     * The buffer is cleared only after posting, never on package 0.
     */
    private void decode_145_14(byte[] buf, int n_datasize, MC_FrameHead head) {
        List<QQDetailResponse> infos = UnPackHq.response_hq_14(buf, n_datasize);
        mQqDetails.addAll(infos);
        QlgLog.i(TAG, "[145,14]--->多包 PackageNo：" + head.PackageNo + "PackageNum:" + head.PackageNum);
        if (head.PackageNo == head.PackageNum - 1) {
            QQDetailList list = new QQDetailList();
            list.qqDetails.addAll(mQqDetails);
            notifyDataUpdate(list, head);
            mQqDetails.clear();
        }
    }

    /**
     * The lock on mStock17Data keeps the parse, copy and reset of the shared buffer together
     * against any other thread holding the same lock.
     */
    private void decode_145_17(byte[] buf, int n_datasize, MC_FrameHead head) {
        synchronized (mStock17Data) {
            QlgLog.i(TAG, "[145,17]--->" + "PageID:" + head.PageID + "  requestCode:" + head.RequestCode);
            UnPackHq.response_hq_17(buf, n_datasize, mStock17Data);
            QlgLog.i(TAG, "[145,17]--->多包" + "PageID:" + head.PageID +
                    "  PackageNo：" + head.PackageNo + " PackageNum:" + head.PackageNum +
                    " size:" + mQlApp.mStockInfos.size());
            if (head.PackageNo == (head.PackageNum - 1)) {
                StockListData info = new StockListData();
                info.totalNum = mStock17Data.totalNum;
                info.startPos = mStock17Data.startPos;
                info.pageId = head.PageID;
                info.mStockInfos.addAll(mStock17Data.mStockInfos);
                notifyDataUpdate(info, head);
                QlgLog.i(TAG, "[145,17]--->多包" + "PageID:" + head.PageID +
                        "  num：" + info.mStockInfos.size());
                mStock17Data.reset();
            }
        }
    }

    /**
     * Merges parts per list identity. The key is the text of MainType, ChildType, mainNo and
     * secondNo appended with no separator; for example, 145, 117, 2 and 5 give "14511725". Package
     * 0 opens an empty bucket, and each part appends to the bucket with an equal key. startPos is
     * taken from the first part that finds the bucket still empty. The last part posts a copy with
     * its own totalNum, extFlag, clxgQrFlag, clxgType and clxgTime plus the merged list, then
     * removes the bucket.
     */
    private void decode_145_117(byte[] buf, int n_datasize, MC_FrameHead head) {
        QlgLog.i(TAG, "[145,117]--->" + "PackageNo：" + head.PackageNo + "PackageNum:" +
                head.PackageNum);
        StockListData info = UnPackHq.response_hq_117(buf, n_datasize);
        StringBuilder key = new StringBuilder();
        key.append(head.MainType).append(head.ChildType).append(info.mainNo).append(info.secondNo);
        QlgLog.i(TAG, "117 key:" + key.toString());
        if (head.PackageNo == 0) {
            mCache117Map.put(key.toString(), new StockListData());
        }
        for (Map.Entry<String, StockListData> entry : mCache117Map.entrySet()) {
            String mapKey = entry.getKey();
            StockListData mapValue = entry.getValue();
            if (TextUtils.equals(key.toString(), mapKey)) {
                if (mapValue.mStockInfos.size() == 0) {
                    mapValue.startPos = info.startPos;
                }
                mapValue.mStockInfos.addAll(info.mStockInfos);
                if (head.PackageNo == (head.PackageNum - 1)) {
                    StockListData data = new StockListData();
                    data.pageId = head.PageID;
                    data.mainNo = info.mainNo;
                    data.secondNo = info.secondNo;
                    data.startPos = mapValue.startPos;
                    data.totalNum = info.totalNum;
                    data.extFlag = info.extFlag;
                    data.clxgQrFlag = info.clxgQrFlag;
                    data.clxgType = info.clxgType;
                    data.clxgTime = info.clxgTime;
                    data.mStockInfos.addAll(mapValue.mStockInfos);
                    notifyDataUpdate(data, head);
                    mCache117Map.remove(mapKey);
                }
                // Map keys are unique, so the loop stops after the first match whether or not the
                // response is complete. This break also follows the removal above.
                break;
            }
        }
    }

    /**
     * info is mStock124Data. response_hq_124 updates it on every package, and
     * decode_stock_list_lastPackage publishes it after the final one.
     */
    private void decode_145_124(byte[] buf, int n_datasize, MC_FrameHead head, StockListData info) {
        UnPackHq.response_hq_124(buf, n_datasize, info);
        QlgLog.i(TAG, "[145,124]--->" + "PackageNo：" + head.PackageNo + "PackageNum:" + head.PackageNum);
        if (head.PackageNo == (head.PackageNum - 1)) {
            decode_stock_list_lastPackage(head, info);
        }
    }

    /**
     * Posts a copy of mainNo, secondNo, totalNum, startPos and the list, then clears the list and
     * sets mainNo and secondNo to -1; totalNum and startPos are not reset here. The copy is needed
     * because the clear would otherwise empty the posted list.
     */
    private void decode_stock_list_lastPackage(MC_FrameHead head, StockListData info) {
        if (head.PackageNo == (head.PackageNum - 1)) {
            QlgLog.i(TAG, "[" + head.MainType + "," + head.ChildType + "]--->totalNum：" + info.mStockInfos.size()
                    + " mainNo:" + info.mainNo + "  secondNo:" + info.secondNo);
            StockListData data = new StockListData();
            data.mainNo = info.mainNo;
            data.secondNo = info.secondNo;
            data.totalNum = info.totalNum;
            data.startPos = info.startPos;
            data.mStockInfos.addAll(info.mStockInfos);
            notifyDataUpdate(data, head);

            info.mainNo = -1;
            info.secondNo = -1;
            info.mStockInfos.clear();

        }
    }

    /**
     * Frames whose PageID is not 21 are dropped before parsing. Matching frames are parsed and
     * posted directly.
     */
    private void decode_145_21(byte[] buf, int n_datasize, MC_FrameHead head) {
        if (head.PageID != 21) {
            return;
        }
        QlgLog.i(TAG, "[145,21]--->" + "PageID:" + head.PageID + "  requestCode:" + head.RequestCode);
        notifyDataUpdate(UnPackHq.response_hq_21(buf, n_datasize), head);
    }

    /**
     * Same accumulate-then-publish flow as [145,17], under a lock on mStock24Data, with PageID,
     * totalNum and startPos copied beside the list.
     */
    private void decode_145_24(byte[] buf, int n_datasize, MC_FrameHead head) {
        synchronized (mStock24Data) {
            QlgLog.i(TAG, "[145,24]--->" + "PageID:" + head.PageID + "  requestCode:" + head.RequestCode);
            UnPackHq.response_hq_24(buf, n_datasize, mStock24Data);
            QlgLog.i(TAG, "[145,24]--->多包 PackageNo：" + head.PackageNo + "PackageNum:" + head.PackageNum);
            if (head.PackageNo == (head.PackageNum - 1)) {
                StockListData info = new StockListData();
                info.mStockInfos.clear();
                info.mStockInfos.addAll(mStock24Data.mStockInfos);
                info.pageId = head.PageID;
                info.totalNum = mStock24Data.totalNum;
                info.startPos = mStock24Data.startPos;
                notifyDataUpdate(info, head);
                QlgLog.i(TAG, "[145,24]--->" + "num：" + info.mStockInfos.size());
                mStock24Data.reset();
            }
        }
    }

    /**
     * Merges trend points per instrument. Package 0 starts an empty TrendData under a key of code
     * and market, and each part appends its mTrendInfos to buckets with matching market and code.
     * The last part posts a new TrendData with PageID, market, code and all points, then removes
     * the bucket.
     */
    private void decode_145_33(byte[] buf, int n_datasize, MC_FrameHead head) {
        TrendData trendData = UnPackHq.response_hq_33(buf, n_datasize);
        if (head.PackageNo == 0) {
            SelfStockInfo key = new SelfStockInfo();
            key.zqdm = trendData.zqdm;
            key.market = trendData.market;
            m145_33CacheMap.put(key, new TrendData());
        }
        for (Map.Entry<SelfStockInfo, TrendData> entry : m145_33CacheMap.entrySet()) {
            SelfStockInfo key = entry.getKey();
            TrendData mapValue = entry.getValue();
            if ((trendData.market == key.market) && (TextUtils.equals(key.zqdm, trendData.zqdm))) {
                mapValue.mTrendInfos.addAll(trendData.mTrendInfos);
                if (head.PackageNo == (head.PackageNum - 1)) {
                    TrendData info = new TrendData();
                    info.pageId = head.PageID;
                    info.market = trendData.market;
                    info.zqdm = trendData.zqdm;
                    info.mTrendInfos.addAll(mapValue.mTrendInfos);
                    notifyDataUpdate(info, head);
                    m145_33CacheMap.remove(key);
                    break;
                }
            }
        }
    }

    /**
     * Checks the size before parsing and otherwise follows the [145,33] merge, using
     * m04_48CacheMap.
     */
    private void decode_04_48(byte[] buf, int datasize, MC_FrameHead head) {
        // 除去10字节后须为整数条20字节记录，否则按空数据通知
        int nCount = (datasize - 10);
        // For example, datasize 50 leaves 40, which is two records, and is parsed. Datasize 10
        // leaves 0 and datasize 45 leaves 35, so both of those post null.
        if ((nCount > 0) && ((nCount % 20) == 0)) {
            TrendData trendData = UnPackHq.response_hq_0448(buf, datasize);
            if (head.PackageNo == 0) {
                SelfStockInfo key = new SelfStockInfo();
                key.zqdm = trendData.zqdm;
                key.market = trendData.market;
                m04_48CacheMap.put(key, new TrendData());
            }
            for (Map.Entry<SelfStockInfo, TrendData> entry : m04_48CacheMap.entrySet()) {
                SelfStockInfo key = entry.getKey();
                TrendData mapValue = entry.getValue();

                if ((trendData.market == key.market) && (TextUtils.equals(key.zqdm, trendData.zqdm))) {
                    mapValue.mTrendInfos.addAll(trendData.mTrendInfos);
                    if (head.PackageNo == (head.PackageNum - 1)) {
                        TrendData info = new TrendData();
                        info.pageId = head.PageID;
                        info.market = trendData.market;
                        info.zqdm = trendData.zqdm;
                        info.mTrendInfos.addAll(mapValue.mTrendInfos);
                        notifyDataUpdate(info, head);
                        m04_48CacheMap.remove(key);
                        break;
                    }
                }
            }
        } else {
            // The null payload still goes out with the head's types, so a null obj reaches
            // subscribers.
            notifyDataUpdate(null, head);
        }
    }

    /**
     * Gathers K-line parts in the app-wide mKLineInfo. On the last package,
     * HqDataUtils.calculateKineInfo runs over the full merged list before it is copied into
     * KLineData and the shared list is cleared.
     */
    private void decode_145_15(byte[] buf, int datasize, MC_FrameHead head) {
        List<KLineInfo> infos = UnPackHq.response_hq_15(buf, datasize);
        mQlApp.mKLineInfo.addAll(infos);
        if (head.PackageNo == head.PackageNum - 1) {
            KLineData kLineData = new KLineData();
            HqDataUtils.calculateKineInfo(mQlApp.mKLineInfo);
            kLineData.mKLineInfos.addAll(mQlApp.mKLineInfo);
            notifyDataUpdate(kLineData, head);
            mQlApp.mKLineInfo.clear();
        }
    }

    /**
     * Same flow as decode_145_15, sharing the mKLineInfo buffer, with response_hq_32 as the
     * parser.
     */
    private void decode_145_32(byte[] buf, int datasize, MC_FrameHead head) {
        List<KLineInfo> infos = UnPackHq.response_hq_32(buf, datasize);
        mQlApp.mKLineInfo.addAll(infos);
        if (head.PackageNo == head.PackageNum - 1) {
            KLineData kLineData = new KLineData();
            HqDataUtils.calculateKineInfo(mQlApp.mKLineInfo);
            kLineData.mKLineInfos.addAll(mQlApp.mKLineInfo);
            notifyDataUpdate(kLineData, head);
            mQlApp.mKLineInfo.clear();
        }
    }

    /**
     * Only PageID 16 is handled. response_hq_16 receives the buffer without the size argument.
     */
    private void decode_145_16(byte[] buf, int datasize, MC_FrameHead head) {
        if (head.PageID != 16) {
            return;
        }
        notifyDataUpdate(UnPackHq.response_hq_16(buf), head);
    }

    /**
     * Package 0 re-initialises the shared m_data_Upload before adding its bytes, and later
     * packages append. Once the last package is in, fields are read by index: 1 action type, 2
     * user, 3 date and time, 4 code list and 5 update flag. Only actionType and the code list
     * reach Self53Response, with null or empty text turned into ""; the rest is only logged.
     */
    private void decode_145_53(byte[] buf, int datasize, MC_FrameHead head) {
        if (head.PackageNo == 0) {
            m_data_Upload.Init();
            m_data_Upload.AddData(buf, datasize);
        } else {
            m_data_Upload.AddData(buf, datasize);
        }

        // PackageNo + 1 == PackageNum is the same last-package test used elsewhere; for example,
        // package 2 of 3.
        if (head.PackageNo + 1 == head.PackageNum) {
            int actionType;
            int nDate;
            int nTime;
            int nUpdateFlag;
            String user, codelist;

            Self53Response response = new Self53Response();
            actionType = m_data_Upload.GetFieldInt(1);
            user = m_data_Upload.GetFieldString(2);
            nUpdateFlag = m_data_Upload.GetFieldInt(5);
            nDate = m_data_Upload.GetFieldDate(3);
            nTime = m_data_Upload.GetFieldTime(3);
            codelist = m_data_Upload.GetFieldString(4);
            response.codeList = TextUtils.isEmpty(codelist) ? "" : codelist;
            response.actionType = actionType;
            QlgLog.i(TAG, "[145,53]返回--->"
                    + "actionType = " + actionType
                    + ", user = " + user
                    + ", date = " + nDate + " " + nTime
                    + ", nUpdateFlag = " + nUpdateFlag
                    + ", codelist = " + codelist);
            notifyDataUpdate(response, head);
        }
    }

    /**
     * Gathers bytes the same way as [145,53], into the same m_data_Upload. The result keeps
     * operType, user, server date and time, operResult from field 5, the code list from field 4
     * and self groups from field 12. Empty strings replace null or empty text.
     */
    private void decode_145_153(byte[] buf, int datasize, MC_FrameHead head) {
        if (head.PackageNo == 0) {
            m_data_Upload.Init();
            m_data_Upload.AddData(buf, datasize);
        } else {
            m_data_Upload.AddData(buf, datasize);
        }

        if (head.PackageNo + 1 == head.PackageNum) {

            Hq153Response response = new Hq153Response();
            response.operType = m_data_Upload.GetFieldInt(1);
            response.user = m_data_Upload.GetFieldString(2);
            response.serverDate = m_data_Upload.GetFieldDate(3);
            response.serverTime = m_data_Upload.GetFieldTime(3);
            response.operResult = m_data_Upload.GetFieldInt(5);
            String operatedCodeList = m_data_Upload.GetFieldString(4);
            response.codeList = TextUtils.isEmpty(operatedCodeList) ? "" : operatedCodeList;
            String userSelfGroup = m_data_Upload.GetFieldString(12);
            response.selfGroups = TextUtils.isEmpty(userSelfGroup) ? "" : userSelfGroup;
            QlgLog.i(TAG, "[145,153]返回--->" + response.toString());
            notifyDataUpdate(response, head);
        }
    }

    /**
     * Groups runs of consecutive entries with the same code into one TypeTmenu each, whose
     * dateList is replaced by all of the run's dates; the entry kept is the last of its run. For
     * example, codes A, A, B with dates 1, 2, 3 give A with [1, 2] and B with [3]. Equal codes
     * that are not adjacent form separate groups. TMenuManager's shared menu list is cleared first
     * and filled in step with the posted TMenu, so both hold the same objects.
     */
    private void decode_145_26(byte[] buf, int datasize, MC_FrameHead head) {
        List<TypeTmenu> infos = UnPackHq.response_hq_26(buf, datasize);
        TMenu tMenu = new TMenu();

        String lastCode = "";
        List<Integer> dateList = new ArrayList<>();

        TMenuManager.getInstance().getTMenu().menuList.clear();
        for (int i = 0; i < infos.size(); i++) {
            if (!TextUtils.equals(lastCode, infos.get(i).code)) {
                // A change of code closes the previous run, whose last element is infos[i - 1]. At
                // i == 0 there is no run yet.
                if (i != 0) {
                    TypeTmenu type = infos.get(i - 1);
                    type.dateList.clear();
                    type.dateList.addAll(dateList);
                    tMenu.menuList.add(type);
                    TMenuManager.getInstance().getTMenu().menuList.add(type);
                }
                dateList.clear();
                dateList.add(infos.get(i).date);
            } else {
                dateList.add(infos.get(i).date);
            }

            // The final element closes the open run, since no later change of code will.
            if (i == infos.size() - 1) {
                TypeTmenu type = infos.get(i);
                type.dateList.clear();
                type.dateList.addAll(dateList);
                tMenu.menuList.add(type);
                TMenuManager.getInstance().getTMenu().menuList.add(type);
            }
            lastCode = infos.get(i).code;
            // pageId is set on each entry, in some cases after the entry was already added. The
            // lists hold the same objects, so the posted entries carry it.
            TypeTmenu type = infos.get(i);
            type.pageId = head.PageID;
        }
        // With an empty response the loop does not run, so the manager list ends empty and an
        // empty TMenu is posted.
        notifyDataUpdate(tMenu, head);
    }

    /**
     * Package 0 hands its bytes to SetPackage on the MDBF, and later packages go to AddPackage,
     * both with the whole array length. After the last package, the MDBF itself becomes the
     * payload of an event with resultCode 100 whatever the DataFlag, and the field is cleared. Any
     * exception is logged and swallowed, leaving the field as it was.
     */
    protected void reponse_MDBF(MC_FrameHead head, byte[] buf) {
        try {
            if (mdbf == null) {
                mdbf = new MDBF();
            }
            QlgLog.i(TAG, "[" + head.MainType + "," + head.ChildType + "]" +
                    "PackageNum:" + head.PackageNum + " PackageNo:" + head.PackageNo + "  PackageSize:" + head.PackageSize);
            if (head.PackageNo == 0) {
                mdbf.SetPackage(buf, 0, buf.length);
            } else {
                mdbf.AddPackage(buf, 0, buf.length);
            }
            if (head.PackageNo == (head.PackageNum - 1)) {
                ResponseEvent responseEvent = new ResponseEvent.Builder().type(netType).resultCode(100)
                        .mainType(head.MainType).childType(head.ChildType).obj(mdbf).build();
                notifyWay(responseEvent);
                mdbf = null;
            }
        } catch (Exception e) {
            QlgLog.e(TAG, "reponse_MDBF--->" + e.toString());
        }

    }

    /**
     * Uses a plain post, not postSticky, so only subscribers registered at that moment receive the
     * event.
     */
    private void notifyWay(ResponseEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * resultCode is 101 when DataFlag is 2 and 100 otherwise. obj may be null, as decode_04_48
     * sends, or an empty string, as the 144/53 case sends.
     */
    private void notifyDataUpdate(Object obj, MC_FrameHead head) {
        int resultCode = (head.DataFlag == 2) ? 101 : 100;
        ResponseEvent responseEvent = new ResponseEvent.Builder().type(netType).resultCode(resultCode)
                .mainType(head.MainType).childType(head.ChildType).obj(obj).build();
        notifyWay(responseEvent);
    }
}
