package com.obnonia.wealth.manager;

import android.text.TextUtils;

import com.talvovan.obnonia.qlindex.POSITIONUNIT;
import com.talvovan.obnonia.qlindex.qlDayData;
import com.talvovan.obnonia.qlindex.qlTechDayData;
import com.talvovan.obnonia.qlindex.qlWeightItem;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.CqItem;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.KLineInfo.LHFLCCBL;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.NumConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KLineDataManager {
    private static final String TAG = "KLineDataManager";
    /**
     * Created lazily by getInstance and then shared, so every field below is state common to all
     * callers.
     */
    private static KLineDataManager mInstance;

    private KLineData mKLineData; //普通K线
    private KLineData mPreTechData; //前复权K线
    private KLineData mWeightTechData; //后复权K线


    private KLineData mKLineDayData; // 日K数据
    private KLineData mKLinePreTechDayData; // 前复权原始数据，主要用来保持，方便后续做运算
    private KLineData mKLineWeightTechDayData; // 后复权原始数据，主要用来保持，方便后续做运算

    private KLineBean mReqBean; //历史数据请求条件
    /**
     * This is the object getCacheKLineBean hands out; updateSourceKLineData rewrites its num,
     * startdate and lastdate after each merge, so its startdate tracks the oldest cached bar.
     */
    private KLineBean mDataBean; //缓存中缓存的数据条件

    /**
     * setWeightData keeps one instance and refills it in place, so a reference returned by
     * getWeightData sees later contents.
     */
    private CqData mWeightData; //权息列表

    /**
     * calcPeriodKLine fills this with the last period bar's totals minus its final day, so
     * updateLastDayDataForflCCBL can re-add a pushed day without counting it twice.
     */
    private KLineInfo mPreTechKLineInfo = new KLineInfo(); // 前复权的KLine原始数据，用来保持内部的op积累
    private KLineInfo mWeightTechKLineInfo = new KLineInfo(); //后复权的Kline原始数据，用来保持其内部的op积累

    private boolean curUseDayPeroidInsteadOthers = false; // 当前实际上使用 日K数据来代替
    /**
     * Stamped with System.currentTimeMillis by the update paths and calQfq; readers compare their
     * saved value through isSameDataVersion to detect a change.
     */
    private long mDataVersion = 0; //数据版本号，K线数据发生变化时更新

    private KLineDataManager() {

    }

    public static KLineDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new KLineDataManager();
        }
        return mInstance;
    }

    // 校验参数，更新历史缓存数据K线bean，并返回一个新的KLineBean对象，这个对象真正用来给服务器发送请求命令的
    public KLineBean setNewKlineBean(KLineBean newKLineBean) {
        // A null bean or an empty code returns null and leaves every cached field untouched.
        if (newKLineBean == null || TextUtils.isEmpty(newKLineBean.code)) { // 校验参数
            return null;
        }

        //如果新参数和目前缓存数据中的参数一样，则使用尾部更新方式，从缓存数据中的最前端参数向前更新
        if (mDataBean != null
                && mDataBean.code.equals(newKLineBean.code)
                && mDataBean.market == newKLineBean.market
                && mDataBean.period == newKLineBean.period
                && mKLineData != null && mKLineData.mKLineInfos.size() > 0) {
            // Reached only when code, market and period match the cached bean and the cache holds
            // bars; the request's style then decides what to fetch and whether the cache survives.
            KLineInfo first = mKLineData.mKLineInfos.get(0);
            KLineInfo last = mKLineData.mKLineInfos.get(mKLineData.mKLineInfos.size() -1);

            // 自动向前查询历史数据
            switch (newKLineBean.style) {
                // Styles 0 and 2 build a request carrying only market and code, and they keep both
                // the cache and mDataBean.
                case 0://最新数据
                    mReqBean = new KLineBean();
                    mReqBean.market = newKLineBean.market;
                    mReqBean.code = newKLineBean.code;
                    break;
                case 1: // 历史数据
                    // This is a reference comparison. A caller that passes back the very object
                    // from getCacheKLineBean pages further back, while any other bean, even one
                    // with equal fields, discards all six cached series and clears the
                    // day-substitution flag.
                    if (mDataBean != newKLineBean) {
                        curUseDayPeroidInsteadOthers = false;
                        mReqBean = new KLineBean();
                        mReqBean.market = newKLineBean.market;
                        mReqBean.code = newKLineBean.code;
                        mReqBean.style = newKLineBean.style;
                        mReqBean.startdate = newKLineBean.startdate;
                        mReqBean.lastdate = newKLineBean.lastdate;
                        mReqBean.period = newKLineBean.period;
                        mReqBean.zqlb = newKLineBean.zqlb;
                        mReqBean.num = newKLineBean.num;
                        mDataBean = KLineBean.clone(mReqBean);
                        mKLineData = null;
                        mPreTechData = null;
                        mWeightTechData = null;
                        mKLineDayData = null;
                        mKLinePreTechDayData = null;
                        mKLineWeightTechDayData = null;
                    }else {
                    // Page-back request: startdate is 0 and lastdate is the cached startdate
                    // converted by getDate, so the request ends at the oldest cached bar;
                    // updateSourceKLineData later drops the overlapping bar.
                    mReqBean = new KLineBean();
                    mReqBean.market = newKLineBean.market;
                    mReqBean.code = newKLineBean.code;
                    mReqBean.style = 1;
                    mReqBean.period = newKLineBean.period;
                    mReqBean.startdate = 0;
                    mReqBean.lastdate = getDate(newKLineBean.startdate);
                    mReqBean.num = 48 * 6; // 一次查询的条数，如果不够，则下次再继续查询
                    mReqBean.zqlb = newKLineBean.zqlb;
                    if (curUseDayPeroidInsteadOthers && (2 == newKLineBean.period
                            || 3 == newKLineBean.period
                            || 10 == newKLineBean.period
                            || 12 == newKLineBean.period)) {
                        // 注意当前使用日线代替,代替后，所占若干天则更长，请求的天数必须得根据新的周期下更新
                        mReqBean.period = 1;
                        // In day-substitution mode the page is fetched as period 1, and num
                        // doubles from 288 to 576 because one period bar spans several daily bars;
                        // the 512 cap of the replacement path is not applied here.
                        mReqBean.num = (short) (mReqBean.num * 2);
                    }
                }
                    break;
                case 2: //定点数据
                    mReqBean = new KLineBean();
                    mReqBean.market = newKLineBean.market;
                    mReqBean.code = newKLineBean.code;
                    break;
                // An unknown style returns null, and mReqBean keeps whatever it held before.
                default: return null;
            }

        }else { // 使用历史数据覆盖式更新
            // Replacement path: the request copies every field of the new bean, and the cache is
            // reset below.
            mReqBean = new KLineBean();
            mReqBean.market = newKLineBean.market;
            mReqBean.code = newKLineBean.code;
            mReqBean.style = newKLineBean.style;
            mReqBean.startdate = newKLineBean.startdate;
            mReqBean.lastdate = newKLineBean.lastdate;
            mReqBean.period = newKLineBean.period;
            mReqBean.zqlb = newKLineBean.zqlb;
            mReqBean.num = newKLineBean.num;

            // 注意当前使用日线代替,代替后，所占若干天则更长，请求的天数必须得根据新的周期下更新
            curUseDayPeroidInsteadOthers = false;

            // The ini switch and HqPermAuth together gate day substitution; if either one is off,
            // the requested period is sent unchanged.
            int useNewKLine = QlgHqApp.getInstance().getMIniFile().ReadInt("switch", "useNewKLineDataManager", 0);

            boolean useToKlineDataForDay = HqPermAuth.useToKlineDataForDay(mReqBean.market ,mReqBean.zqlb);
            if (0 != useNewKLine && useToKlineDataForDay) {
                if (2 == newKLineBean.period
                        || 3 == newKLineBean.period
                        || 10 == newKLineBean.period
                        || 12 == newKLineBean.period) {
                    curUseDayPeroidInsteadOthers = true;
                    mReqBean.period = 1;
                    mReqBean.num = (short) (mReqBean.num * 2);
                    // Worked example: num 300 doubles to 600 and is cut to 512, while num 200
                    // becomes 400 and passes. The short cast happens before the cap.
                    if (mReqBean.num > 512) {
                        mReqBean.num = 512;
                    }

                    // The day caches are reset only when substitution turns on; otherwise they
                    // keep whatever an earlier request left.
                    mKLineDayData = null;
                    mKLinePreTechDayData = null;
                    mKLineWeightTechDayData = null;
                }
            }

            // mDataBean is a clone, so later edits to the returned mReqBean do not reach the
            // cached description; in substitution mode the clone records period 1.
            mDataBean = KLineBean.clone(mReqBean);
            mKLineData = null;
            mPreTechData = null;
            mWeightTechData = null;
        }
        return mReqBean;
    }

    public KLineBean getCacheKLineBean() {
        return mDataBean;
    }

    public KLineData getKLineData() {
        return mKLineData;
    }

    public KLineData getPreTechDayData() {
        return mPreTechData;
    }

    public KLineData getWeightTechDayData() {
        return mWeightTechData;
    }

    public CqData getWeightData() {
        return mWeightData;
    }

    public boolean isSameDataVersion(long curVersion) {
        return curVersion == mDataVersion;
    }

    public long GetDataVersion() {
        return mDataVersion;
    }

    /**
     * Copies the weight items into the owned list. A null argument empties it, so once any call
     * has run, getWeightData returns an empty list rather than null.
     */
    public void setWeightData(CqData weightData) {
        if (mWeightData == null) {
            mWeightData = new CqData();
        }
        mWeightData.clear();
        if (weightData != null) {
            mWeightData.addAll(weightData);
        }
    }

    // 按权息计算复权后的价格，只处理市场 1/2 与 3/16，其余原样返回
    public static long handleCq(long price, CqItem cqItem, int market, byte priceTime) {
        // Markets 1 and 2 subtract hl times 10^priceTime. Markets 3 and 16 divide that term by 10
        // and then apply SplitConsolidation. Any other market returns price unchanged.
        if (1 == market || 2 == market) {
            int times = (int) Math.pow(10.0, priceTime);
            // Worked example: with sgs, zgs, pgs and hl all 0, the numerator is price*100000 and
            // the denominator 100000, which gives price back; sgs of 100000 doubles the
            // denominator and halves the price. Integer division truncates, and the result is cast
            // to int before widening to long.
            return (int) ((price * 10L * 10000L + cqItem.pgs * (cqItem.pgj * times / 10000) - cqItem.hl * times)
                    / (cqItem.sgs + 100000 + cqItem.zgs + cqItem.pgs));
        } else if (3 == market || 16 == market) {
            long times = (long) Math.pow(10.0, priceTime);
            int result = (int) ((price * 10L * 10000L + cqItem.pgs * (cqItem.pgj * times / 10000L) - cqItem.hl * times / 10L)
                    / (cqItem.sgs + 100000 + cqItem.zgs + cqItem.pgs));
            // A positive SplitConsolidation divides the adjusted price by it, a negative one
            // multiplies the price by its absolute value, and zero leaves the price as it is. For
            // example, -2 turns 500 into 1000.
            if (cqItem.SplitConsolidation > 0) {
                result /= cqItem.SplitConsolidation;
            } else if (cqItem.SplitConsolidation < 0) {
                result *= -cqItem.SplitConsolidation;
            }
            return result;
        }
        return price;
    }

    // 更新nativeKLine,K 线推送类型更新
    public void udpateKLineDataForPushType(KLineData nativeKLine, StockInfo stockInfo) {
        if (curUseDayPeroidInsteadOthers) { // 当前实际上使用 日K数据来代替
            // In substitution mode a push is used only when it holds exactly one bar with the same
            // time as the last cached daily bar. Any other push changes no bars but still restamps
            // the version.
            if (nativeKLine != null && mKLineDayData != null && mKLineDayData.mKLineInfos.size() > 0 && 1 == nativeKLine.mKLineInfos.size()) {
                KLineInfo orgDayInfo = mKLineDayData.mKLineInfos.get(mKLineDayData.mKLineInfos.size() - 1);
                KLineInfo updateDayInfo = nativeKLine.mKLineInfos.get(0);
                //最后一个时间相等，替换最后一个
                if (orgDayInfo.time == updateDayInfo.time) {
                    // The pushed bar replaces the last daily bar in all three day lists. The same
                    // object is appended to each list, so a later edit to it shows in every list.
                    mKLineDayData.mKLineInfos.remove(mKLineDayData.mKLineInfos.size() - 1);
                    if (mKLinePreTechDayData != null && mKLinePreTechDayData.mKLineInfos != null && mKLinePreTechDayData.mKLineInfos.size() > 0) {
                        mKLinePreTechDayData.mKLineInfos.remove(mKLinePreTechDayData.mKLineInfos.size() - 1);
                    }

                    if (mKLineWeightTechDayData != null && mKLineWeightTechDayData.mKLineInfos != null && mKLineWeightTechDayData.mKLineInfos.size() > 0) {
                        mKLineWeightTechDayData.mKLineInfos.remove(mKLineWeightTechDayData.mKLineInfos.size() - 1);
                    }

                    // 查询更新的K线，需要修改原始数据中的部分字段，保证更新的数据和原始的数据无缝接轨
                    updateDayInfo.yesterday = orgDayInfo.yesterday; // 昨天收盘价
                    updateDayInfo.zd = updateDayInfo.close - updateDayInfo.yesterday; // 涨跌
                    updateDayInfo.fd = NumConverter.divide(updateDayInfo.zd * 10000, updateDayInfo.yesterday); // 涨幅

                    // 不复权-日K数据
                    mKLineDayData.mKLineInfos.add(updateDayInfo);

                    // 前复权-日K-数据
                    if (mKLinePreTechDayData != null && mKLinePreTechDayData.mKLineInfos != null) {
                        mKLinePreTechDayData.mKLineInfos.add(updateDayInfo);
                    }
                    // 后复权-日K-数据
                    if (mKLineWeightTechDayData != null && mKLineWeightTechDayData.mKLineInfos != null) {
                        mKLineWeightTechDayData.mKLineInfos.add(updateDayInfo);
                    }

                    // 不复权 周期K线
                    if (mKLineData != null && mKLineData.mKLineInfos != null && mKLineData.mKLineInfos.size() > 0) {
                        // The last period bar absorbs the day. open is filled only when it is 0,
                        // close follows the push, high and low widen, and volume takes the larger
                        // of the two values rather than their sum.
                        KLineInfo orgLastInfo = mKLineData.mKLineInfos.get(mKLineData.mKLineInfos.size() - 1);
                        orgLastInfo.open = (0 == orgLastInfo.open) ? updateDayInfo.close : orgLastInfo.open;
                        orgLastInfo.close = updateDayInfo.close;
                        orgLastInfo.high = (orgLastInfo.high < updateDayInfo.high) ? updateDayInfo.high : orgLastInfo.high;
                        orgLastInfo.low = (orgLastInfo.low > updateDayInfo.low) ? updateDayInfo.low : orgLastInfo.low;
                        orgLastInfo.volume = (orgLastInfo.volume < updateDayInfo.volume) ? updateDayInfo.volume : orgLastInfo.volume;
                    }

                    // 前复权周期K线
                    if (mPreTechData != null && mPreTechData.mKLineInfos != null && mPreTechData.mKLineInfos.size() > 0) {
                        KLineInfo orgLastInfo = mPreTechData.mKLineInfos.get(mPreTechData.mKLineInfos.size() - 1);
                        orgLastInfo.open = (0 == orgLastInfo.open) ? updateDayInfo.close : orgLastInfo.open;
                        orgLastInfo.close = updateDayInfo.close;
                        orgLastInfo.high = (orgLastInfo.high < updateDayInfo.high) ? updateDayInfo.high : orgLastInfo.high;
                        orgLastInfo.low = (orgLastInfo.low > updateDayInfo.low) ? updateDayInfo.low : orgLastInfo.low;
                        orgLastInfo.volume = (orgLastInfo.volume < updateDayInfo.volume) ? updateDayInfo.volume : orgLastInfo.volume;
                        // For the derived series, when both bars carry lhflccbls lists, the period
                        // volume and fund fields are rebuilt from the calcPeriodKLine snapshot
                        // plus the pushed day, overwriting the volume just set above.
                        updateLastDayDataForflCCBL(orgLastInfo, mPreTechKLineInfo, updateDayInfo);
                    }

                    // 后复权周期K线
                    if (mWeightTechData != null && mWeightTechData.mKLineInfos != null && mWeightTechData.mKLineInfos.size() > 0) {
                        KLineInfo orgLastInfo = mWeightTechData.mKLineInfos.get(mWeightTechData.mKLineInfos.size() - 1);
                        orgLastInfo.open = (0 == orgLastInfo.open) ? updateDayInfo.close : orgLastInfo.open;
                        orgLastInfo.close = updateDayInfo.close;
                        orgLastInfo.high = (orgLastInfo.high < updateDayInfo.high) ? updateDayInfo.high : orgLastInfo.high;
                        orgLastInfo.low = (orgLastInfo.low > updateDayInfo.low) ? updateDayInfo.low : orgLastInfo.low;
                        orgLastInfo.volume = (orgLastInfo.volume < updateDayInfo.volume) ? updateDayInfo.volume : orgLastInfo.volume;
                        updateLastDayDataForflCCBL(orgLastInfo, mWeightTechKLineInfo, updateDayInfo);
                    }
                }
            }
            // This branch always returns here, so the normal-mode code below never runs while
            // substituting.
            mDataVersion = System.currentTimeMillis();
            return;
        }
        // 更新 不复权/前复权/后复权 Kline 数据
        if (nativeKLine != null && mKLineData != null && mKLineData.mKLineInfos.size() > 0) {
            //最新一天原来数据的日K
            if (1 == nativeKLine.mKLineInfos.size()) {
                // When the times differ, the pushed bar is appended as a new bar rather than
                // replacing the last one. Its yesterday is then the close of the bar that was last
                // before the push.
                KLineInfo orgKLine = mKLineData.mKLineInfos.get(mKLineData.mKLineInfos.size() - 1);
                // Only pushes of one or two bars are handled; other sizes change nothing, but the
                // version still moves forward.
                KLineInfo updateKline = nativeKLine.mKLineInfos.get(0);
                if (orgKLine.time == updateKline.time) { // 时间相同，先移除原来的最后一条
                    mKLineData.mKLineInfos.remove(mKLineData.mKLineInfos.size() - 1);
                    if (mPreTechData != null && mPreTechData.mKLineInfos != null && mPreTechData.mKLineInfos.size() > 0)
                        mPreTechData.mKLineInfos.remove(mPreTechData.mKLineInfos.size() - 1);
                    if (mWeightTechData != null && mWeightTechData.mKLineInfos != null && mWeightTechData.mKLineInfos.size() > 0)
                        mWeightTechData.mKLineInfos.remove(mWeightTechData.mKLineInfos.size() - 1);
                }
                //保留原来的昨收，计算涨跌和涨幅后添加
                updateKline.yesterday = orgKLine.time == updateKline.time ? orgKLine.yesterday : orgKLine.close;
                // Worked example: a replaced bar keeps its stored yesterday, while a new bar that
                // follows a close of 1000 gets yesterday 1000. A close of 1050 then gives zd 50,
                // and fd is zd times 10000 passed to NumConverter.divide with yesterday.
                updateKline.zd = updateKline.close - updateKline.yesterday;
                updateKline.fd = NumConverter.divide(updateKline.zd * 10000, updateKline.yesterday);
                // The raw pushed bar is appended unchanged to the adjusted series as well;
                // handleCq is not applied to it.
                mKLineData.mKLineInfos.add(updateKline);

                if (mPreTechData != null && mPreTechData.mKLineInfos != null)
                    mPreTechData.mKLineInfos.add(updateKline);
                if (mWeightTechData != null && mWeightTechData.mKLineInfos != null)
                    mWeightTechData.mKLineInfos.add(updateKline);

            } else if (2 == nativeKLine.mKLineInfos.size()) { //2条的更新
                //第一条的时间是最后一天的时间点，第二条的是今天的时间点
                KLineInfo upDayInfo = nativeKLine.mKLineInfos.get(0);
                KLineInfo orgLastInfo = mKLineData.mKLineInfos.get(mKLineData.mKLineInfos.size() - 1);
                // Two-bar push: the first bar closes out the cached last bar and the second starts
                // a new one. The second bar's zd and fd are taken from stockInfo instead of being
                // computed.
                if (upDayInfo.time == orgLastInfo.time) { //第一个和原来最后一个相等 --已收盘
                    mKLineData.mKLineInfos.remove(mKLineData.mKLineInfos.size() - 1);
                    if (mPreTechData != null && mPreTechData.mKLineInfos != null && mPreTechData.mKLineInfos.size() > 0)
                        mPreTechData.mKLineInfos.remove(mPreTechData.mKLineInfos.size() - 1);
                    if (mWeightTechData != null && mWeightTechData.mKLineInfos != null && mWeightTechData.mKLineInfos.size() > 0)
                        mWeightTechData.mKLineInfos.remove(mWeightTechData.mKLineInfos.size() - 1);

                    //添加最后一天的原始数据--已收盘
                    mKLineData.mKLineInfos.add(upDayInfo);
                    if (mPreTechData != null && mPreTechData.mKLineInfos != null)
                        mPreTechData.mKLineInfos.add(upDayInfo);
                    if (mWeightTechData != null && mWeightTechData.mKLineInfos != null)
                        mWeightTechData.mKLineInfos.add(upDayInfo);

                    //添加今天的数据
                    KLineInfo newDayInfo = nativeKLine.mKLineInfos.get(1);
                    newDayInfo.fd = stockInfo.zf;
                    newDayInfo.zd = stockInfo.zd;
                    mKLineData.mKLineInfos.add(newDayInfo);
                    if (mPreTechData != null && mPreTechData.mKLineInfos != null)
                        mPreTechData.mKLineInfos.add(newDayInfo);
                    if (mWeightTechData != null && mWeightTechData.mKLineInfos != null)
                        mWeightTechData.mKLineInfos.add(newDayInfo);
                }else {
                    // If only the second bar matches the cached last bar, it replaces that bar as
                    // it is. If neither bar's time matches, nothing changes.
                    KLineInfo newDayInfo = nativeKLine.mKLineInfos.get(1);
                    if (newDayInfo.time == orgLastInfo.time) { //第二条和原来最后一条时间相同，替换最后一条
                        mKLineData.mKLineInfos.remove(mKLineData.mKLineInfos.size() - 1);
                        if (mPreTechData != null && mPreTechData.mKLineInfos != null && mPreTechData.mKLineInfos.size() > 0)
                            mPreTechData.mKLineInfos.remove(mPreTechData.mKLineInfos.size() - 1);
                        if (mWeightTechData != null && mWeightTechData.mKLineInfos != null && mWeightTechData.mKLineInfos.size() > 0)
                            mWeightTechData.mKLineInfos.remove(mWeightTechData.mKLineInfos.size() - 1);

                        //添加今天的数据
                        mKLineData.mKLineInfos.add(newDayInfo);
                        if (mPreTechData != null && mPreTechData.mKLineInfos != null)
                            mPreTechData.mKLineInfos.add(newDayInfo);
                        if (mWeightTechData != null && mWeightTechData.mKLineInfos != null)
                            mWeightTechData.mKLineInfos.add(newDayInfo);

                    }
                }
            }
        }
        mDataVersion = System.currentTimeMillis();
    }

    /**
     * 计算当前日期所在周期的结束日期
     *
     * @param cunrDay 日期，格式 yyyyMMdd
     */
    private int getCurLastDayForPeriod(int cunrDay, byte period) { // yyyyMMdd
        // Each supported period maps a yyyyMMdd day to the last calendar day of its period;
        // calcPeriodKLine keeps adding days while they are not past that value.
        switch (period) {
            case 2:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String curDayStr = String.format("%04d-%02d-%02d", cunrDay / 10000, (cunrDay / 100) % 100, cunrDay % 100);
                Date date = null;
                try {
                    date = sdf.parse(curDayStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                System.out.println("要计算日期为:" + sdf.format(calendar.getTime()));    //输出日期结果

                //判断要计算的日期是该周的第几天
                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                int day;
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 7 - dayWeek
                // lands on Saturday: a Sunday moves 6 days and a Saturday moves 0. Calendar rolls
                // over months and years as needed.
                calendar.add(Calendar.DATE, 7 - dayWeek);     //增加天数，推到本周星期六
                int nYear = calendar.get(Calendar.YEAR);
                int nMonth = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                System.out.println(String.format("计算结果计算日期为 : %04d-%02d-%02d", nYear, nMonth, day));
                return nYear * 10000 + nMonth * 100 + day;
            case 3:
                int year = cunrDay / 10000;
                int month = cunrDay / 100 % 100;
                System.out.println(String.format("要计算日期为 : %04d-%02d-%02d", year, month, cunrDay % 100));
                int lastDay = 0;
                switch (month) {
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        lastDay = 30;
                        break;
                    case 2:
                        // Leap rule: a year divisible by 4 but not by 100, or one divisible by
                        // 400, gets 29 days, so a year divisible by 100 but not by 400 gets 28.
                        lastDay = year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28;
                        break;
                    default:
                        lastDay = 31;
                        break;
                }
                System.out.println(String.format("计算结果计算日期为 : %04d-%02d-%02d", year, month, lastDay));
                return year * 10000 + month * 100 + lastDay;
            case 10:
                year = cunrDay / 10000;
                month = cunrDay / 100 % 100;
                System.out.println(String.format("要计算日期为 : %04d-%02d-%02d", year, month, cunrDay % 100));
                lastDay = 0;
                // Quarters end on the last day of months 3, 6, 9 and 12, which is day 31, 30, 30
                // and 31 respectively.
                if (month >= 1 && month <= 3) {
                    month = 3;
                    lastDay = 31;
                } else if (month >= 4 && month <= 6) {
                    month = 6;
                    lastDay = 30;
                } else if (month >= 7 && month <= 9) {
                    month = 9;
                    lastDay = 30;
                } else {
                    // A month outside 1 to 12 keeps its value and gets day 31.
                    if (month >= 10 && month <= 12) {
                        month = 12;
                    }
                    lastDay = 31;
                }
                System.out.println(String.format("计算结果计算日期为 : %04d-%02d-%02d", year, month, lastDay));
                return year * 10000 + month * 100 + lastDay;
            case 12:
                // Only the year part is kept: any day of a year maps to month 12, day 31, because
                // 1200 + 31 adds 1231.
                return cunrDay / 10000 * 10000 + 1200 + 31; // 仅仅只用判断年份
        }
        // Any other period, like a parse failure, gives 0. calcPeriodKLine then closes each period
        // after one day, so every daily bar becomes its own period bar.
        return 0;
    }

    /**
     * Merges one day's fund data into a period bar being built: ccbl takes the newest day's value,
     * jiac and jianc add up, and so do the three volume fields, but only when both bars carry
     * lhflccbls lists.
     */
    private void setDayDataForflCCBL(KLineInfo toCur, KLineInfo upDaysorce) { // 添加上每天的数据
        if (toCur.lhflccbls != null && upDaysorce.lhflccbls != null) {
            // 仅仅只处理当前cur中有的，周期数可能不同
            for (int i = 0; i < toCur.lhflccbls.size() && i < upDaysorce.lhflccbls.size(); i++) {
                // cur 仅仅更新jiac/jianc/ccbl
                LHFLCCBL toLHFCCBL = toCur.lhflccbls.get(i);
                // Entries are paired by index up to the shorter list, so extra entries on either
                // side are left alone.
                LHFLCCBL upLHFLCCBL = upDaysorce.lhflccbls.get(i);
                toLHFCCBL.ccbl = upLHFLCCBL.ccbl;
                toLHFCCBL.jiac += upLHFLCCBL.jiac;
                toLHFCCBL.jianc += upLHFLCCBL.jianc;
            }
            toCur.MainBoughtVolume += upDaysorce.MainBoughtVolume;
            toCur.MainSoldVolume += upDaysorce.MainSoldVolume;
            toCur.ContractVolume += upDaysorce.ContractVolume;
        }
    }

    // 更新最后一天的基金资料
    private void updateLastDayDataForflCCBL(KLineInfo toLast, KLineInfo tmpLast, KLineInfo upDaysorce) {
        // 更新最新的一天的数据，这里将最新的原始数据附到原始基金资料后，重新累加，得出新的基金资料
        if (toLast.lhflccbls != null && upDaysorce.lhflccbls != null && tmpLast != null) {
            // 仅仅只处理当前cur中有的，周期数可能不同
            for (int i = 0; i < upDaysorce.lhflccbls.size() && i < toLast.lhflccbls.size() && i < tmpLast.lhflccbls.size(); i++) {
                // cur 仅仅更新jiac/jianc/ccbl
                LHFLCCBL curLast = toLast.lhflccbls.get(i);
                // Entries are paired by index up to the shortest of the three lists; jiac and
                // jianc become the snapshot's sums plus the day's values, cast to short.
                LHFLCCBL upDay = upDaysorce.lhflccbls.get(i);
                LHFLCCBL tmpLHFLCCBL = tmpLast.lhflccbls.get(i);

                // 最新日的基金分析直接覆盖，而不是累加
                curLast.ccbl = upDay.ccbl;
                curLast.jiac = (short) (tmpLHFLCCBL.jiac + upDay.jiac);
                curLast.jianc = (short) (tmpLHFLCCBL.jianc + upDay.jianc);

            }
            // Volume and the fund totals are also snapshot plus day rather than current plus day,
            // so a day pushed again and again is counted once. Worked example: a snapshot volume
            // of 30 and a day of 35 give 65, whatever the bar held before.
            toLast.volume = tmpLast.volume + upDaysorce.volume;
            toLast.MainBoughtVolume = tmpLast.MainBoughtVolume + upDaysorce.MainBoughtVolume;
            toLast.MainSoldVolume = tmpLast.MainSoldVolume + upDaysorce.MainSoldVolume;
            toLast.ContractVolume = tmpLast.ContractVolume + upDaysorce.ContractVolume;
            toLast.ZLCC = upDaysorce.ZLCC;
        }
    }

    /**
     * Appends clones so the snapshot does not change while the bar it came from keeps
     * accumulating. A null source adds nothing, and the target list must already exist.
     */
    private void copyDayDataForflCCBL(List<LHFLCCBL> toDaysource, List<LHFLCCBL> upDaysorce) { // 添加上每天的数据
        if (upDaysorce != null) {
            for (int i = 0; i < upDaysorce.size(); i++) {
                toDaysource.add(upDaysorce.get(i).clone());
            }
        }
    }

    // 通过日K线生成周期Kline,daySoruce为日K数据，periodDataSoucre为生成的复权周期后的数据
    private KLineData calcPeriodKLine(KLineData daySoruce, KLineInfo tmpPeriodKLine, byte nPeriod) {
        // Builds one bar per period from the daily bars in list order. It also stores in
        // tmpPeriodKLine the final period's totals without its final day; callers give
        // tmpPeriodKLine a fresh lhflccbls list first, because copyDayDataForflCCBL appends.
        KLineData periodDataSources = new KLineData();
        periodDataSources.mKLineInfos.clear();
        // 开始查询日K计算
        int i = 0;
        while (i < daySoruce.mKLineInfos.size()) {
            KLineInfo upDaySource = daySoruce.mKLineInfos.get(i);
            // Each outer pass starts a new period at day i, and that period's end day decides how
            // many following days fold into the same bar.
            int lastday = getCurLastDayForPeriod(upDaySource.time, nPeriod); // 生成周期的最后一天
            KLineInfo curDaySource = new KLineInfo();
            curDaySource.cloneValue(upDaySource); // 设置上第一天的数据
            // The cloned first day supplies open and the starting high and low; volume is zeroed
            // because the loop adds every day's volume, including the first day's.
            curDaySource.volume = 0; // 量，单独从0开始累加
            curDaySource.clearLHFLCCBLValue(); // 机构分析资料

            // 循环遍历，直到当前周期结束
            do {
                // high keeps the larger value and low the smaller, while close and time follow the
                // latest day, so a period bar is stamped with its last day in the list, not with
                // the period's end date.
                curDaySource.high = (curDaySource.high > upDaySource.high) ? curDaySource.high : upDaySource.high;
                curDaySource.low = (curDaySource.low > upDaySource.low) ? upDaySource.low : curDaySource.low;
                curDaySource.close = upDaySource.close;
                curDaySource.volume += upDaySource.volume; // 量
                curDaySource.time = upDaySource.time;
                curDaySource.ZLCC = upDaySource.ZLCC;

                // On the final day overall, the snapshot is taken before this day's fund data is
                // merged, but volume already includes the day, hence the subtraction. Worked
                // example: days with volume 10, 20 and 30 in one week give a bar of 60 and a
                // snapshot of 30.
                if (i == daySoruce.mKLineInfos.size() - 1) {
                    copyDayDataForflCCBL(tmpPeriodKLine.lhflccbls, curDaySource.lhflccbls);
                    tmpPeriodKLine.volume = curDaySource.volume - upDaySource.volume;
                    tmpPeriodKLine.MainBoughtVolume = curDaySource.MainBoughtVolume;
                    tmpPeriodKLine.MainSoldVolume = curDaySource.MainSoldVolume;
                    tmpPeriodKLine.ContractVolume = curDaySource.ContractVolume;
                }

                // 设置上每天的基金资料
                setDayDataForflCCBL(curDaySource, upDaySource);

                // The do-while exits when the days run out or the next day is past lastday; that
                // day then starts the next outer pass. An empty input yields an empty result.
                i += 1;
                if (i >= daySoruce.mKLineInfos.size()) {
                    break;
                }
                upDaySource = daySoruce.mKLineInfos.get(i);
            } while (lastday >= upDaySource.time);
            // 下一天已经不在当前周期内,当前周期已经结束
            periodDataSources.mKLineInfos.add(curDaySource);
        }

        HqDataUtils.calculateKineInfo(periodDataSources.mKLineInfos); // 重新计算K线数据

        return periodDataSources;
    }

    //计算日除权，标记断点
    public KLineData calcDayCq(KLineData kLineData, CqData cqData, StockInfo stockInfo) {
        // Returns a copy made of cloned bars, so the caller's bars are not modified, with prices
        // unchanged. Each bar for which compareFromTime, compared at period 1, reports 0 against a
        // weight item gets isDisConnect set. A null cqData returns the plain copy.
        KLineData kLineData1 = new KLineData();
        kLineData1.mKLineInfos.clear();
        for (KLineInfo info : kLineData.mKLineInfos) {
            KLineInfo kLineInfo = new KLineInfo();
            kLineInfo.cloneValue(info);
            kLineData1.mKLineInfos.add(kLineInfo);
        }

        if (cqData == null) { //没有权息数据，直接返回
            return kLineData1;
        }


        //处理权息
        for (int i = cqData.size() - 1; i >= 0; i--) {
            CqItem item = cqData.get(i);
            for (int j = kLineData1.mKLineInfos.size() - 1; j >= 0; j--) {
                KLineInfo kl = kLineData1.mKLineInfos.get(j);
                int sign = item.compareFromTime(kl.time, (byte) 1, stockInfo.market);
                if (0 == sign) { //标记断点
                    kl.isDisConnect = true;
                }
            }
        }

        return kLineData1;
    }

    // 计算后复权数据，标记断点
    // 注意参数有可能为null
    public boolean calCq(KLineData kLineData, CqData cqData, StockInfo stockInfo, byte nPeriod) {
        // 使用日K数据代替时，需要重新生成周期数据
        if (curUseDayPeroidInsteadOthers) {
            // In substitution mode the kLineData argument is ignored: the flagged copy is built
            // from the cached daily bars, and mWeightTechData is regenerated with a fresh snapshot
            // list. mDataVersion is not restamped on this path.
            mKLineWeightTechDayData = calcDayCq(mKLineDayData, cqData, stockInfo);
            // 那么需要重新生成周期数据
            mWeightTechKLineInfo.lhflccbls = new ArrayList<LHFLCCBL>();
            mWeightTechData = calcPeriodKLine(mKLineWeightTechDayData, mWeightTechKLineInfo, nPeriod);
            return true;
        }

        // Otherwise mWeightTechData is refilled with clones of kLineData, and the bars are
        // compared at the requested period.
        if (mWeightTechData == null) { // 后复权数据
            mWeightTechData = new KLineData();
        }


        //先全部缓存真正的不复权K线数据.切换复权就不用再请求了
        mWeightTechData.mKLineInfos.clear();
        for (KLineInfo info : kLineData.mKLineInfos) {
            KLineInfo kLineInfo = new KLineInfo();
            kLineInfo.cloneValue(info);
            mWeightTechData.mKLineInfos.add(kLineInfo);
        }

        // With no weight list, the unflagged copy stays in mWeightTechData and the method returns
        // false.
        if (cqData == null) { //没有权息数据，直接返回
            return false;
        }

        //处理权息
        for (int i = cqData.size() - 1; i >= 0; i--) {
            CqItem item = cqData.get(i);
            for (int j = mWeightTechData.mKLineInfos.size() - 1; j >= 0; j--) {
                KLineInfo kl = mWeightTechData.mKLineInfos.get(j);
                int sign = item.compareFromTime(kl.time, nPeriod, stockInfo.market);
                if (0 == sign) { //标记断点
                    kl.isDisConnect = true;
                }
            }
        }
        return true;
    }

    private KLineData calcKLineDayQfq(KLineData kLineData, CqData cqData, StockInfo stockInfo) {
        KLineData kLineData1 = new KLineData();
        kLineData1.mKLineInfos.clear();
        for (KLineInfo info : kLineData.mKLineInfos) {
            KLineInfo kLineInfo = new KLineInfo();
            kLineInfo.cloneValue(info);
            kLineData1.mKLineInfos.add(kLineInfo);
        }

        if (cqData == null) { //没有权息数据，直接返回
            return kLineData1;
        }


        //处理权息
        for (int i = cqData.size() - 1; i >= 0; i--) {
            CqItem item = cqData.get(i);
            for (int j = kLineData1.mKLineInfos.size() - 1; j >= 0; j--) {
                KLineInfo kl = kLineData1.mKLineInfos.get(j);
                // Each weight item that reports a positive sign for a bar rescales that bar's four
                // prices, so a bar matched by several items is adjusted once per item, starting
                // from the last item in the list. Volume and the other fields stay as they are.
                int sign = item.compareFromTime(kl.time, (byte) 1, stockInfo.market);
                if (sign > 0) { //处理权息
                    kl.high = handleCq(kl.high, item, stockInfo.market, stockInfo.priceTimes);
                    kl.low = handleCq(kl.low, item, stockInfo.market, stockInfo.priceTimes);
                    kl.open = handleCq(kl.open, item, stockInfo.market, stockInfo.priceTimes);
                    kl.close = handleCq(kl.close, item, stockInfo.market, stockInfo.priceTimes);
                }
            }
        }
        HqDataUtils.calculateKineInfo(kLineData1.mKLineInfos); // 重新计算K线数据

        return kLineData1;
    }

    //计算前复权
    public boolean calQfq(KLineData kLineData, CqData cqData, StockInfo stockInfo, byte nPeriod) {
        // The version is stamped first, on every path, including the substitution one.
        mDataVersion = System.currentTimeMillis();

        if (curUseDayPeroidInsteadOthers) {
            // As in calCq, the substitution path ignores kLineData and adjusts the cached daily
            // bars, then regenerates mPreTechData with a fresh snapshot list.
            mKLinePreTechDayData = calcKLineDayQfq(mKLineDayData, cqData, stockInfo);
            // 那么需要重新生成周期数据
            mPreTechKLineInfo.lhflccbls = new ArrayList<LHFLCCBL>();
            mPreTechData = calcPeriodKLine(mKLinePreTechDayData, mPreTechKLineInfo, nPeriod);
            return true;
        }

        if (mPreTechData == null) {
            mPreTechData = new KLineData();
        }
        //先全部缓存真正的不复权K线数据,切换复权就不用再请求了
        mPreTechData.mKLineInfos.clear();
        for (KLineInfo info : kLineData.mKLineInfos) {
            KLineInfo kLineInfo = new KLineInfo();
            kLineInfo.cloneValue(info);
            mPreTechData.mKLineInfos.add(kLineInfo);
        }

        // Without a weight list, mPreTechData holds an unadjusted copy, the method returns false,
        // and calculateKineInfo is skipped.
        if (cqData == null) { //没有权息数据，直接返回
            return false;
        }

        //处理权息
        for (int i = cqData.size() - 1; i >= 0; i--) {
            CqItem item = cqData.get(i);
            for (int j = mPreTechData.mKLineInfos.size() - 1; j >= 0; j--) {
                KLineInfo kl = mPreTechData.mKLineInfos.get(j);
                // This is the same scan as calcKLineDayQfq, but it compares at nPeriod because
                // these bars may be period bars.
                int sign = item.compareFromTime(kl.time, nPeriod, stockInfo.market);
                if (sign > 0) { //处理权息
                    kl.high = handleCq(kl.high, item, stockInfo.market, stockInfo.priceTimes);
                    kl.low = handleCq(kl.low, item, stockInfo.market, stockInfo.priceTimes);
                    kl.open = handleCq(kl.open, item, stockInfo.market, stockInfo.priceTimes);
                    kl.close = handleCq(kl.close, item, stockInfo.market, stockInfo.priceTimes);
                }
            }
        }

        HqDataUtils.calculateKineInfo(mPreTechData.mKLineInfos); // 重新计算K线数据
        return true;
    }

    /**
     * Finds the flow-share base for a bar. It returns 1 when there are no weight items; otherwise
     * it returns the ltgb of the first item in list order whose date is not after the bar's
     * yyyyMMdd date, or the last item's ltgb when every date is later.
     */
    private long GetFlowBase(int time, CqData cqDatas) {
        if (cqDatas == null || cqDatas.size() == 0) {
            return 1;
        }

        // getDate turns a packed time into yyyyMMdd so it can be compared with item.date; plain
        // yyyyMMdd values pass through unchanged.
        int timeDate = KLineDataManager.getDate(time);
        for (int i = 0; i < cqDatas.size(); i++) {
            CqItem item = cqDatas.get(i);
            if (timeDate >= item.date) {
                return item.ltgb;
            }
        }

        // 没有找到合适的流通股本，所以执行缺省操作
        return cqDatas.get(cqDatas.size() - 1).ltgb;
    }

    /**
     * Copies the cached series into three lists: plain bars, mWeightTechData (or the plain bars
     * when it is absent), and mPreTechData (or the plain bars when it is absent), plus the weight
     * items. If mKLineData is null, only the exchange, code and group are filled.
     */
    public qlTechDayData ExportQlData(StockInfo stockInfo) {
        qlTechDayData ret = new qlTechDayData();
        ret.Exchange = stockInfo.market;
        ret.curZqdm = (stockInfo.zqdm);
        ret.Group = stockInfo.zqlb;

        // 添加上成交日K数据
        qlDayData dayData;
        KLineInfo lastDdxDayDdx = new KLineInfo();
        //日K(不复权,没有变化)
        KLineData dayData1 = getKLineData();
        if (dayData1 != null) {
            for (KLineInfo p : dayData1.mKLineInfos) {
                dayData = new qlDayData();

                // 如果当前天没有ZLCC数据，这里则使用上一天的数据进行平滑处理
                if (p.ZLCC == 0 && lastDdxDayDdx != null) {
                    // A zero ZLCC takes the previous bar's value, so a run of zeros carries the
                    // last value forward; this writes into the cached bar itself.
                    p.ZLCC = lastDdxDayDdx.ZLCC;
                }
                dayData.isDisConnect = p.isDisConnect;
                dayData.date = getDate(p.time);
                dayData.time = getTime(p.time);
                dayData.open = p.open;
                dayData.close = p.close;
                dayData.high = p.high;
                dayData.low = p.low;
                dayData.volume = p.volume;
                dayData.volume_s = p.volume_s;
                dayData.amount = p.amount;
                dayData.ZLCC = p.ZLCC;
                dayData.ddx = p.ddx;
                dayData.jsj = p.jsj;
                dayData.yesterday = p.yesterday;
                dayData.zd = p.zd;
                dayData.fd = p.fd;
                dayData.MainBoughtVolume = p.MainBoughtVolume;
                dayData.MainSoldVolume = p.MainSoldVolume;
                dayData.ContractVolume = p.ContractVolume;

                // 除以100换算
                if (stockInfo.zqlb < 2 && stockInfo.market < 3) {
                    // For zqlb below 2 and market below 3, the three fund volumes are divided by
                    // 100, with ContractVolume using floating division; the clamp below then works
                    // on the converted value.
                    dayData.MainBoughtVolume = p.MainBoughtVolume / 100;
                    dayData.MainSoldVolume = p.MainSoldVolume / 100;
                    dayData.ContractVolume = p.ContractVolume / 100.0;
                }

                // ContractVolume 不能大于成交量
                if (dayData.ContractVolume > dayData.volume) {
                    dayData.ContractVolume = dayData.volume;
                }

                // Only the plain list gets FlowBase and the ZLCC carry-forward; the other two
                // lists copy the fields as they are.
                dayData.FlowBase = GetFlowBase(p.time, this.getWeightData());


                // 获取机构分析
                if (p.lhflccbls != null && p.lhflccbls.size() >= 2) {
                    // This needs at least two lhflccbls entries: index 0 fills JGPosition and
                    // index 1 fills DHPosition. With fewer entries, both stay unset.
                    dayData.JGPosition = new POSITIONUNIT();
                    dayData.JGPosition.ulBought = p.lhflccbls.get(0).jiac;
                    dayData.JGPosition.ulSold = p.lhflccbls.get(0).jianc;
                    dayData.JGPosition.lRemaining = p.lhflccbls.get(0).ccbl;

                    dayData.DHPosition = new POSITIONUNIT();
                    dayData.DHPosition.ulBought = p.lhflccbls.get(1).jiac;
                    dayData.DHPosition.ulSold = p.lhflccbls.get(1).jianc;
                    dayData.DHPosition.lRemaining = p.lhflccbls.get(1).ccbl;
                }

                ret.qlDayDataList.add(dayData);

                lastDdxDayDdx = p;
            }

            //复权K线
            dayData1 = getWeightTechDayData();
            // When the derived series was never built, this list repeats the plain bars, with the
            // isDisConnect flags and prices as they are cached.
            if (dayData1 == null) {
                dayData1 = getKLineData(); // 直接使用原来的K线数据
            }

            for (KLineInfo p : dayData1.mKLineInfos) {
                dayData = new qlDayData();
                dayData.isDisConnect = p.isDisConnect;
                dayData.date = getDate(p.time);
                dayData.time = getTime(p.time);
                dayData.open = p.open;
                dayData.close = p.close;
                dayData.high = p.high;
                dayData.low = p.low;
                dayData.volume = p.volume;
                dayData.volume_s = p.volume_s;
                dayData.amount = p.amount;
                dayData.ZLCC = p.ZLCC;
                dayData.ddx = p.ddx;
                dayData.jsj = p.jsj;
                dayData.yesterday = p.yesterday;
                dayData.zd = p.zd;
                dayData.fd = p.fd;
                dayData.MainBoughtVolume = p.MainBoughtVolume;
                dayData.MainSoldVolume = p.MainSoldVolume;
                dayData.ContractVolume = p.ContractVolume;

                // 除以100换算
                if (stockInfo.zqlb < 2 && stockInfo.market < 3) {
                    dayData.MainBoughtVolume = p.MainBoughtVolume / 100;
                    dayData.MainSoldVolume = p.MainSoldVolume / 100;
                    dayData.ContractVolume = p.ContractVolume / 100.0;
                }

                // ContractVolume 不能大于成交量
                if (dayData.ContractVolume > dayData.volume) {
                    dayData.ContractVolume = dayData.volume;
                }

                // 获取机构分析
                if (p.lhflccbls != null && p.lhflccbls.size() >= 2) {
                    dayData.JGPosition = new POSITIONUNIT();
                    dayData.JGPosition.ulBought = p.lhflccbls.get(0).jiac;
                    dayData.JGPosition.ulSold = p.lhflccbls.get(0).jianc;
                    dayData.JGPosition.lRemaining = p.lhflccbls.get(0).ccbl;

                    dayData.DHPosition = new POSITIONUNIT();
                    dayData.DHPosition.ulBought = p.lhflccbls.get(1).jiac;
                    dayData.DHPosition.ulSold = p.lhflccbls.get(1).jianc;
                    dayData.DHPosition.lRemaining = p.lhflccbls.get(1).ccbl;
                }

                ret.qlWeightDayDataList.add(dayData);
            }

            //前复权K线
            dayData1 = getPreTechDayData();
            if (dayData1 == null) {
                dayData1 = getKLineData(); // 直接使用原来的K线数据
            }

            for (KLineInfo p : dayData1.mKLineInfos) {
                dayData = new qlDayData();
                dayData.isDisConnect = p.isDisConnect;
                dayData.date = getDate(p.time);
                dayData.time = getTime(p.time);
                dayData.open = p.open;
                dayData.close = p.close;
                dayData.high = p.high;
                dayData.low = p.low;
                dayData.volume = p.volume;
                dayData.volume_s = p.volume_s;
                dayData.amount = p.amount;
                dayData.ZLCC = p.ZLCC;
                dayData.ddx = p.ddx;
                dayData.jsj = p.jsj;
                dayData.yesterday = p.yesterday;
                dayData.zd = p.zd;
                dayData.fd = p.fd;
                dayData.MainBoughtVolume = p.MainBoughtVolume;
                dayData.MainSoldVolume = p.MainSoldVolume;
                dayData.ContractVolume = p.ContractVolume;

                // 除以100换算
                if (stockInfo.zqlb < 2 && stockInfo.market < 3) {
                    dayData.MainBoughtVolume = p.MainBoughtVolume / 100;
                    dayData.MainSoldVolume = p.MainSoldVolume / 100;
                    dayData.ContractVolume = p.ContractVolume / 100.0;
                }

                // ContractVolume 不能大于成交量
                if (dayData.ContractVolume > dayData.volume) {
                    dayData.ContractVolume = dayData.volume;
                }

                // 获取机构分析
                if (p.lhflccbls != null && p.lhflccbls.size() >= 2) {
                    dayData.JGPosition = new POSITIONUNIT();
                    dayData.JGPosition.ulBought = p.lhflccbls.get(0).jiac;
                    dayData.JGPosition.ulSold = p.lhflccbls.get(0).jianc;
                    dayData.JGPosition.lRemaining = p.lhflccbls.get(0).ccbl;

                    dayData.DHPosition = new POSITIONUNIT();
                    dayData.DHPosition.ulBought = p.lhflccbls.get(1).jiac;
                    dayData.DHPosition.ulSold = p.lhflccbls.get(1).jianc;
                    dayData.DHPosition.lRemaining = p.lhflccbls.get(1).ccbl;
                }

                ret.qlPreDayDataList.add(dayData);
            }

            // 添加权息
            {
                qlWeightItem weightItem;
                CqData cqD = getWeightData();
                // Weight items are added only inside this branch, so they are absent when
                // mKLineData is null.
                if (cqD != null) {
                    for (int i = 0; i < cqD.size(); i++) {
                        CqItem p = cqD.get(i);
                        weightItem = new qlWeightItem();
                        weightItem.date = p.date;
                        weightItem.sgs = p.sgs;
                        weightItem.pgs = p.pgs;
                        weightItem.pgj = p.pgj;
                        weightItem.hl = p.hl;
                        weightItem.zgs = p.zgs;
                        weightItem.zgb = p.zgb;
                        weightItem.ltgb = p.ltgb;
                        ret.qlWeightDataList.add(weightItem);
                    }
                }
            }


            if (ret.qlDayDataList.size() != ret.qlPreDayDataList.size()) {
                return ret;
            }

            return ret;
        }
        return ret;
    }

    /**
     * Merges an older page into the cache: every cached bar whose time is at or before the newest
     * bar of newValue is dropped, and then newValue is inserted at the front. Worked example:
     * cached times 5, 6, 7 and a page of 3, 4, 5 give 3, 4, 5, 6, 7.
     */
    private KLineData updateSourceKLineData(KLineData source, KLineData newValue,
                                            List<KLineInfo> updateList) {

        // A null or empty cache simply becomes the page. newValue must hold at least one bar,
        // which both callers check.
        if (source == null || source.mKLineInfos == null || source.mKLineInfos.size() == 0) {
            source = new KLineData();
            source.mKLineInfos.addAll(0, newValue.mKLineInfos);
        } else {
            KLineInfo headInfo = newValue.mKLineInfos.get(newValue.mKLineInfos.size() - 1);

            for (int i = source.mKLineInfos.size() - 1; i >= 0; --i) {
                KLineInfo ki = source.mKLineInfos.get(i);
                if (headInfo.time >= ki.time) {
                    source.mKLineInfos.remove(i);
                }
            }

            //最后添加
            source.mKLineInfos.addAll(0, newValue.mKLineInfos);
        }

        // 克隆 原始数据，用于更新周期，机构分析等内容
        for (KLineInfo p : source.mKLineInfos) {
            // updateList receives clones of the whole merged series, not just the new page, so
            // callers can edit the snapshot without touching the cache.
            KLineInfo ki = new KLineInfo();
            ki.cloneValue(p);
            updateList.add(ki);
        }

        // mDataBean must already exist, which setNewKlineBean ensures. After this it describes the
        // merged cache, and its startdate feeds the next page-back request.
        mDataBean.num = (short) source.mKLineInfos.size();
        mDataBean.startdate = source.mKLineInfos.get(0).time;
        mDataBean.lastdate = source.mKLineInfos.get(mDataBean.num - 1).time;

        return source;
    }

    //更新普通K线
    //0.直接更新mKLineData的数据.1.返回需要更新的数据快照
    public KLineData updateKLineDataForNormalType(KLineData updateInfo) {
        // Returns a new KLineData that wraps the clone snapshot, or an empty one when updateInfo
        // is null or empty; the version is restamped either way.
        ArrayList<KLineInfo> needUpdateData = new ArrayList<>(1000); // 需要更新的K线数据
        if (updateInfo != null && updateInfo.mKLineInfos.size() != 0) {
            mKLineData = updateSourceKLineData(mKLineData, updateInfo, needUpdateData);
        }

        KLineData data = new KLineData();
        data.mKLineInfos = needUpdateData;
        mDataVersion = System.currentTimeMillis();
        return data;
    }

    public KLineData updateKLineDataForNormalType(KLineData updateInfo, StockInfo info, byte nPeriod) {
        ArrayList<KLineInfo> needUpdateData = new ArrayList<>(1000); // 需要更新的K线数据
        if (updateInfo != null && updateInfo.mKLineInfos.size() != 0) {
            // In substitution mode the page merges into the daily cache, and mKLineData is rebuilt
            // as period bars from a plain copy (calcDayCq with null weights only clones), reusing
            // mWeightTechKLineInfo as the snapshot holder.
            if (curUseDayPeroidInsteadOthers) {
                //如果单独使用日线代替其他周期，则全部缓存真正的不复权K线数据
                mKLineDayData = updateSourceKLineData(mKLineDayData, updateInfo, needUpdateData);

                // 整体都重来一遍
                mKLineWeightTechDayData = calcDayCq(mKLineDayData, null, info);
                mWeightTechKLineInfo.lhflccbls = new ArrayList<LHFLCCBL>();
                mKLineData = calcPeriodKLine(mKLineWeightTechDayData, mWeightTechKLineInfo, nPeriod);
                mDataVersion = System.currentTimeMillis();
                // This path returns the live mKLineData rather than a snapshot, so edits made by
                // the caller reach the cache.
                return mKLineData;
            } else {
                mKLineData = updateSourceKLineData(mKLineData, updateInfo, needUpdateData);
            }
        }

        KLineData data = new KLineData();
        data.mKLineInfos = needUpdateData;
        mDataVersion = System.currentTimeMillis();
        return data;
    }

    /**
     * Values above 99999999 are packed: bits 31..20 hold the year field, bits 19..16 the month and
     * bits 15..11 the day, reassembled as year*10000 + month*100 + day. Smaller values are taken
     * as already being yyyyMMdd.
     */
    public static int getDate(int time) {
        if (time > 99999999) {
            int date = ((time >>> 20) * 10000);
            date = ((time << 12) >>> 28) * 100 + date;
            date = ((time << 16) >>> 27) + date;
            return date;
        }
        return time;
    }

    /**
     * For packed values, bits 10..6 and 5..0 are read as hhmm, so fields 9 and 30 give 930; plain
     * yyyyMMdd values carry no time and give 0.
     */
    private static int getTime(int time) {
        if (time > 99999999) {
            int m = ((time << 21) >>> 27) * 100;
            m = m + ((time << 26) >>> 26);
            return m;
        }
        return 0;
    }
}
