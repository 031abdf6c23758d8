/*
 * Keeps the full list of candlestick bars, cuts out the window of bars that fits the view width,
 * computes the selected indicator series for that window, derives the vertical price and volume
 * range, and hands the filled KLineDrawInfo to a weakly held view. initKLineData replaces the bar
 * list and runs handleKLineData, and the scroll and zoom methods change moveNum or the bar width
 * and run it again. When scrolling or zooming reaches the oldest bars, moveLeft and zoomDown set
 * bNewReq and return 0 or false so the caller can fetch more data. The next initKLineData then
 * records the old size and start, so the first redraw keeps the window on the same bars.
 * Indicators are picked by integer codes held in mUpIndicType, mMidIndicType and mType, and
 * several results are reused while KLineDataManager reports the same data version.
 */
package com.obnonia.wealth.hq.presenter;

import com.talvovan.obnonia.qlindex.qlindex;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.IndicatorsModel;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.hq.chart.model.BIASModel;
import com.obnonia.wealth.hq.chart.model.BOLLModel;
import com.obnonia.wealth.hq.chart.model.CCIModel;
import com.obnonia.wealth.hq.chart.model.DDXModel;
import com.obnonia.wealth.hq.chart.model.DMIModel;
import com.obnonia.wealth.hq.chart.model.WRModel;
import com.obnonia.wealth.hq.utils.AnalyFunc;
import com.obnonia.wealth.hq.view.IKLineView;
import com.obnonia.wealth.manager.BuySellPointCalc;
import com.obnonia.wealth.manager.KLineDataManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明: K线绘制时数据及逻辑处理
 */
public class KLinePresenter {

    private static final String TAG = "KLinePresenter";
    /**
     * Not read by any shown method; the scroll clamps use their own literals.
     */
    private final int mPreMoveNum = -1;
    private int mType; //下方指标
    private int mMidIndicType; //副图指标
    private List<KLineInfo> mTotalKLines; //所有K线数据
    /**
     * Number of bars between the right edge of the window and the newest bar, so 0 shows the
     * latest bars. resetViewParam and moveRight(float) may leave it at -1: with 100 bars, 30 per
     * screen and -1, startPos is 71 and the window holds only bars 71..99.
     */
    private int moveNum = 0;//移动的个数,主要用于用户手势移动
    /**
     * One object is reused for every redraw, so indicator results and their data versions persist
     * between calls and serve as the cache checked in handleKLineData.
     */
    private KLineDrawInfo mDrawInfo; //画K线数据对象
    private int mUpIndicType; //K线图上方指标类型

    /**
     * Holds the view weakly so this presenter does not keep it alive; every use calls get() and
     * checks for null first.
     */
    private Reference<IKLineView> mReference;

    /**
     * Its magnitude lies outside the ±1E20 band that IsValid accepts, so a value of this size
     * would be skipped by the range scans.
     */
    protected static final float ERROR_DATA = 1.0E21f;
    /**
     * Copied from each KLineData and passed to the buy/sell point calculation on every redraw.
     */
    private int kPeriod;


    /**
     * Starts with an empty bar list and zero width, so handleKLineData returns early until
     * initKLineData supplies data and a width.
     */
    public KLinePresenter(IKLineView klineView) {
        mTotalKLines = new ArrayList<>();
        mUpIndicType = 12; //MA
        mType = 11;
        mMidIndicType = 1;
        mReference = new WeakReference<>(klineView);
        mDrawInfo = new KLineDrawInfo();
        model = new IndicatorsModel();
    }


    /**
     * 重置相关参数
     */
    public void resetViewParam() {
        // Clears the restore position and sets moveNum to -1; bNewReq and mNewDataArrived are left
        // as they are.
        lastStart = 0;
        lastTotalNum = 0;
        moveNum = -1;
    }


    /**
     * Window start and list size captured when more data is requested, used to keep the same bars
     * on screen after the new list arrives.
     */
    private int lastStart = 0;
    private int lastTotalNum = 0;
    /**
     * Set when a scroll or zoom asks the caller for more data, cleared by the first redraw after
     * that data arrives.
     */
    private boolean bNewReq = false;
    /**
     * Set by initKLineData only while bNewReq is set, so the restore branch runs once per arrival.
     */
    private boolean mNewDataArrived = false;
    private int viewW;
    /**
     * Recomputed from viewW and the bar width at the start of every handleKLineData pass.
     */
    private int mShowKLineNum;
    private StockInfo mStockInfo;
    private IndicatorsModel model;

    /**
     * 初始化K线数据
     *
     * @param klineData k线数据
     * @param w         K线区域的宽度
     */
    public void initKLineData(KLineData klineData, int w, StockInfo stockInfo) {
        // Null input returns before any state changes, so the previous bars stay on screen.
        if (klineData == null || stockInfo == null) {
            return;
        }
        // Must run before the list is replaced, since it needs the old size. Example: old size
        // 300, 50 per screen, moveNum 240 gives lastStart 10.
        if (bNewReq && mTotalKLines != null) {
            lastTotalNum = mTotalKLines.size();
            lastStart = lastTotalNum - mShowKLineNum - moveNum;
            mNewDataArrived = true;
        }
        // Refills the presenter's own list, so the caller's list object is not held.
        mTotalKLines.clear();
        mTotalKLines.addAll(klineData.mKLineInfos);
        kPeriod = klineData.kPeriod;
        viewW = w;
        mStockInfo = stockInfo;
        mDrawInfo.kPeriod = klineData.kPeriod;
        handleKLineData();
    }


    /**
     * 处理K线数据和指标
     */
    public void handleKLineData() {
        // Before initKLineData has run, viewW is 0 and this returns without drawing.
        if (mTotalKLines == null || mTotalKLines.size() == 0 || viewW <= 0) {
            return;
        }

        //计算买卖点
        BuySellPointCalc.getInstance().calcBuySellPoint(kPeriod, 2, mTotalKLines, mStockInfo);

        System.currentTimeMillis();
        int total = mTotalKLines.size();
        //一屏展示K线数量
        mShowKLineNum = (int) (viewW / (mDrawInfo.rectW + 10.0F));
        QlgLog.i(TAG, "一屏展示的K线数：" + mShowKLineNum);

        //计算K线开始位置
        int startPos;
        // After new data arrives, the start is shifted by the growth in list size. Example: old
        // total 300 with lastStart 10, new total 500 gives startPos 210, which is the old bar 10
        // when the extra 200 bars come before the old ones.
        if (bNewReq && mNewDataArrived) {
            if (mShowKLineNum >= total) {
                startPos = 0;
            } else {
                startPos = total - lastTotalNum + lastStart;
            }
            bNewReq = false;
            mNewDataArrived = false;
        } else {
            // Fewer bars than fit on screen: show them all and drop any scroll offset.
            if (mShowKLineNum > total) {
                moveNum = 0;
                mShowKLineNum = total;
            }
            // Counts back from the newest bar. Example: 500 bars, 60 per screen, moveNum 0 gives
            // startPos 440.
            startPos = total - mShowKLineNum - moveNum;

            QlgLog.i(TAG, "mTotalKLines.size():" + total +
                    "startPos:" + startPos + " mshowKLineNum:" + mShowKLineNum + " moveNum:" + moveNum);
        }

        // A negative start, such as moveNum above total minus mShowKLineNum, skips this pass
        // entirely, so the view keeps its last picture.
        if (startPos < 0) {
            return;
        }

        // The lower and middle panels share one code switch; each call fills only the fields for
        // its own code.
        handleIndicators(startPos, mType);
        handleIndicators(startPos, mMidIndicType);
        System.currentTimeMillis();

        System.currentTimeMillis();
        //1、处理 K线数据
        mDrawInfo.mShowKLines.clear();
        int klineSize = mTotalKLines.size();

        // Only the restore branch can produce a start past the end; it is pulled back to one full
        // screen before the end.
        if (startPos >= klineSize) {
            startPos = klineSize - mShowKLineNum;
        }

        // Stops at the end of the list, so the window can hold fewer than mShowKLineNum bars.
        for (int i = startPos; i < startPos + mShowKLineNum; i++) {
            if (i >= klineSize) {
                break;
            }
            mDrawInfo.mShowKLines.add(mTotalKLines.get(i));
        }
        QlgLog.i(TAG, "一屏展示的K线数：" + mShowKLineNum);

        // With an empty window no indicators are computed, no range is set and the view is not
        // notified.
        if (mDrawInfo.mShowKLines.size() == 0) {
            return;
        }
        //2、处理指标值
        System.currentTimeMillis();
        final KLineDataManager manager = KLineDataManager.getInstance();
        // Codes not listed in this chain compute nothing for the upper area, and the previous
        // upper results remain in mDrawInfo.
        if (mUpIndicType == 12) {  //MA
            // Gets the full list plus the window bounds rather than the window alone.
            mDrawInfo.MA5List = AnalyFunc.MA_DAY(mTotalKLines, 5, startPos, mShowKLineNum);
            mDrawInfo.MA10List = AnalyFunc.MA_DAY(mTotalKLines, 10, startPos, mShowKLineNum);
            mDrawInfo.MA20List = AnalyFunc.MA_DAY(mTotalKLines, 20, startPos, mShowKLineNum);
        } else if (mUpIndicType == 6) {//BOLL
            mDrawInfo.bollInfo = BOLLModel.BOLL_Cal_WLF(startPos, mShowKLineNum, mTotalKLines);
        } else if (mUpIndicType == 26) {             //CJHLT
            //有preTechDayData时改用其中的K线
            if (manager.getPreTechDayData() != null) {
                int preDataSize = manager.getPreTechDayData().mKLineInfos.size();
                mDrawInfo.mShowKLines.clear();
                for (int k = startPos; k < startPos + mShowKLineNum; k++) {
                    if (k > klineSize - 1 || k >= preDataSize) {
                        break;
                    }
                    mDrawInfo.mShowKLines.add(manager.getPreTechDayData().mKLineInfos.get(k));
                }
            }

            //数据版本相同时仍使用原来的结果，不需要每次都去计算
            if (mDrawInfo.mCJHLTInfo != null && manager.getKLineData() != null
                    && manager.isSameDataVersion(mDrawInfo.mCJHLTInfo.mDataVersion)) {
                mDrawInfo.mCJHLTInfo.mStartPos = startPos;
                mDrawInfo.mCJHLTInfo.mShowNum = mShowKLineNum;
                mDrawInfo.mCJHLTInfo.mShowNum = Math.min(mShowKLineNum, manager.getKLineData().mKLineInfos.size() - startPos);
                mDrawInfo.mCJHLTInfo.mShowNum = Math.max(0, mDrawInfo.mCJHLTInfo.mShowNum);
            } else {
                // Recomputes from the manager's exported data for this stock and stamps the
                // current version so later redraws can reuse it.
                mDrawInfo.mCJHLTInfo = qlindex.funCJHLTCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                mDrawInfo.mCJHLTInfo.mDataVersion = manager.GetDataVersion();
            }
        } else if (mUpIndicType == 16) {               //HLT
            //有preTechDayData时改用其中的K线
            if (manager.getPreTechDayData() != null) {
                int preDataSize = manager.getPreTechDayData().mKLineInfos.size();
                mDrawInfo.mShowKLines.clear();
                for (int k = startPos; k < startPos + mShowKLineNum; k++) {
                    if (k > klineSize - 1 || k >= preDataSize) {
                        break;
                    }
                    mDrawInfo.mShowKLines.add(manager.getPreTechDayData().mKLineInfos.get(k));
                }
            }

            //数据版本相同时仍使用原来的结果，不需要每次都去计算
            if (mDrawInfo.mHLTInfo != null && manager.getKLineData() != null
                    && manager.isSameDataVersion(mDrawInfo.mHLTInfo.mDataVersion)) {
                mDrawInfo.mHLTInfo.mStartPos = startPos;
                mDrawInfo.mHLTInfo.mShowNum = mShowKLineNum;
                mDrawInfo.mHLTInfo.mShowNum = Math.min(mShowKLineNum, manager.getKLineData().mKLineInfos.size() - startPos);
                mDrawInfo.mHLTInfo.mShowNum = Math.max(0, mDrawInfo.mHLTInfo.mShowNum);
            } else {
                mDrawInfo.mHLTInfo = qlindex.funHLTCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                mDrawInfo.mHLTInfo.mDataVersion = manager.GetDataVersion();
            }
        } else if (mUpIndicType == 27) {             //QLTYX
            //有preTechDayData时改用其中的K线
            if (manager.getPreTechDayData() != null) {
                int preDataSize = manager.getPreTechDayData().mKLineInfos.size();
                mDrawInfo.mShowKLines.clear();
                for (int k = startPos; k < startPos + mShowKLineNum; k++) {
                    if (k > klineSize - 1 || k >= preDataSize) {
                        break;
                    }
                    mDrawInfo.mShowKLines.add(manager.getPreTechDayData().mKLineInfos.get(k));
                }
            }

            //数据版本相同时仍使用原来的结果，不需要每次都去计算
            if (mDrawInfo.mQLTYXInfo != null && manager.getKLineData() != null
                    && manager.isSameDataVersion(mDrawInfo.mQLTYXInfo.mDataVersion)) {
                mDrawInfo.mQLTYXInfo.mStartPos = startPos;
                mDrawInfo.mQLTYXInfo.mShowNum = mShowKLineNum;
                mDrawInfo.mQLTYXInfo.mShowNum = Math.min(mShowKLineNum, manager.getKLineData().mKLineInfos.size() - startPos);
                mDrawInfo.mQLTYXInfo.mShowNum = Math.max(0, mDrawInfo.mQLTYXInfo.mShowNum);
            } else {
                mDrawInfo.mQLTYXInfo = qlindex.funQLTYXCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                mDrawInfo.mQLTYXInfo.mDataVersion = manager.GetDataVersion();
            }
        } else if (mUpIndicType == 17) {               //ZLYD
            // The MA lines are computed here too, but getMaxMinX widens the price range with them
            // only for code 12.
            mDrawInfo.MA5List = AnalyFunc.MA_DAY(mTotalKLines, 5, startPos, mShowKLineNum);
            mDrawInfo.MA10List = AnalyFunc.MA_DAY(mTotalKLines, 10, startPos, mShowKLineNum);
            mDrawInfo.MA20List = AnalyFunc.MA_DAY(mTotalKLines, 20, startPos, mShowKLineNum);

            // No bar substitution in this branch; only the cached result is reused or recomputed.
            if (mDrawInfo.mZLYDInfo != null && manager.getKLineData() != null
                    && manager.isSameDataVersion(mDrawInfo.mZLYDInfo.mDataVersion)) {
                mDrawInfo.mZLYDInfo.mStartPos = startPos;
                mDrawInfo.mZLYDInfo.mShowNum = Math.min(mShowKLineNum, manager.getKLineData().mKLineInfos.size() - startPos);
                mDrawInfo.mZLYDInfo.mShowNum = Math.max(0, mDrawInfo.mZLYDInfo.mShowNum);
            } else {
                mDrawInfo.mZLYDInfo = qlindex.funZLYDCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                mDrawInfo.mZLYDInfo.mDataVersion = manager.GetDataVersion();
            }
        } else if (mUpIndicType == 15) {                  //HJJT
            //有preTechDayData时改用其中的K线
            if (manager.getPreTechDayData() != null) {
                int preDataSize = manager.getPreTechDayData().mKLineInfos.size();
                mDrawInfo.mShowKLines.clear();
                for (int k = startPos; k < startPos + mShowKLineNum; k++) {
                    // Like the other branches, this loop also stops at the end of
                    // preTechDayData.
                    if (k > klineSize - 1 || k >= preDataSize) {
                        break;
                    }
                    mDrawInfo.mShowKLines.add(manager.getPreTechDayData().mKLineInfos.get(k));
                }
            }

            //数据版本相同时仍使用原来的结果，不需要每次都去计算
            if (mDrawInfo.mHJJTInfo != null && manager.getKLineData() != null
                    && manager.isSameDataVersion(mDrawInfo.mHJJTInfo.mDataVersion)) {
                mDrawInfo.mHJJTInfo.mStartPos = startPos;
                mDrawInfo.mHJJTInfo.mShowNum = Math.min(mShowKLineNum, manager.getKLineData().mKLineInfos.size() - startPos);
                mDrawInfo.mHJJTInfo.mShowNum = Math.max(0, mDrawInfo.mHJJTInfo.mShowNum);
            } else {
                mDrawInfo.mHJJTInfo = qlindex.funHJJTCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                mDrawInfo.mHJJTInfo.mDataVersion = manager.GetDataVersion();
            }
        } else if (mUpIndicType == 33) {  //SAR
            // Recomputed on every pass, with no version cache.
            mDrawInfo.mSARInfo = qlindex.funSARCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
        }
        // Runs after all series are set, because the range scans read the indicator results.
        getMaxMinX();
        if (mReference.get() != null) {
            mReference.get().showkLineDrawInfo(mDrawInfo);
        }
        System.currentTimeMillis();
    }

    /**
     * 设置上方技术指标
     *
     * @param upType
     */
    public void setUpIndicators(int upType) {
        // Redraws at once, unlike initIndic which only stores the codes.
        this.mUpIndicType = upType;
        handleKLineData();
    }

    /**
     * 初始化技术指标
     *
     * @param upType
     * @param midType
     * @param type
     */
    public void initIndic(int upType, int midType, int type) {
        // Stores codes without redrawing; they take effect on the next handleKLineData.
        this.mUpIndicType = upType;
        this.mMidIndicType = midType;
        this.mType = type;
    }

    /**
     * The argument order differs from the three-argument version, and the middle indicator is left
     * unchanged.
     */
    public void initIndic(int type, int upType) {
        this.mUpIndicType = upType;
        this.mType = type;
    }

    /**
     * 设置下方技术指标
     *
     * @param downType
     */
    public void setIndicators(int downType) {
        this.mType = downType;
        handleKLineData();
    }

    public void setMidIndicators(int midType) {
        this.mMidIndicType = midType;
        handleKLineData();
    }

    //计算指标数据
    private void handleIndicators(int startPos, int mType) {
        final KLineDataManager manager = KLineDataManager.getInstance();
        switch (mType) {
            case 3:  //MACD

                mDrawInfo.macdInfo = model.getCurMACDInfo(startPos, mShowKLineNum, mTotalKLines);
                break;
            case 4:
                mDrawInfo.indicDraw = model.getCurIndicDraw(startPos, mShowKLineNum, mTotalKLines);

                break;
            case 5:  //RSI
                mDrawInfo.rsiDraw = model.getRsiDraw(startPos, mShowKLineNum, mTotalKLines);
                break;
            case 7:  //W 和 R 指标展示
                // The lists belong to the reused mDrawInfo, so they are cleared before refilling;
                // WR is computed with periods 10 and 6.
                mDrawInfo.wr1List.clear();
                mDrawInfo.wr1List.addAll(WRModel.WR_DAY(startPos, mShowKLineNum, mTotalKLines, 10, mStockInfo));
                mDrawInfo.wr2List.clear();
                mDrawInfo.wr2List.addAll(WRModel.WR_DAY(startPos, mShowKLineNum, mTotalKLines, 6, mStockInfo));
                break;
            case 8://BIAS 指标数据
                // BIAS uses periods 6, 12 and 24, plus its 6-period moving average.
                mDrawInfo.bias1List.clear();
                mDrawInfo.bias1List.addAll(BIASModel.BIAS_DAY(startPos, mShowKLineNum, mTotalKLines, 6, mStockInfo));
                mDrawInfo.bias2List.clear();
                mDrawInfo.bias2List.addAll(BIASModel.BIAS_DAY(startPos, mShowKLineNum, mTotalKLines, 12, mStockInfo));
                mDrawInfo.bias3List.clear();
                mDrawInfo.bias3List.addAll(BIASModel.BIAS_DAY(startPos, mShowKLineNum, mTotalKLines, 24, mStockInfo));
                mDrawInfo.bias6maList.clear();
                mDrawInfo.bias6maList.addAll(BIASModel.BIAS_MA_6(startPos, mShowKLineNum, mTotalKLines, mStockInfo));
                break;
            case 9: //CCI 指标数据
                mDrawInfo.cciList.clear();
                mDrawInfo.cciList.addAll(CCIModel.CCI_DAY(startPos, mShowKLineNum, mTotalKLines, 14, mStockInfo));
                break;
            case 10: //DMI
                mDrawInfo.mDMInfo = DMIModel.DMI_Cal(startPos, mShowKLineNum, mTotalKLines, mStockInfo);
                break;
            case 11: //DDX
                mDrawInfo.mDDXInfo = DDXModel.DDX_EMA_WLF(startPos, mShowKLineNum, mTotalKLines, mStockInfo);
                break;
            case 18:
                // These indicators read the manager's exported data for mStockInfo rather than
                // mTotalKLines.
                mDrawInfo.mPVInfo = qlindex.funPowerVolumeCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                break;
            case 19:
                mDrawInfo.mPHInfo = qlindex.funPowerHoldCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                break;
            case 20:
                mDrawInfo.mPAInfo = qlindex.funPowerActCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                break;
            case 21:                  //FJXD
                mDrawInfo.mFJXDInfo = qlindex.funFJXDCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                break;
            case 22:                   //NLC
                mDrawInfo.mNLCInfo = qlindex.funNLCCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                break;
            case 28:
                mDrawInfo.mWNLInfo = qlindex.funWNLCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                break;
            case 29:                  //JSSP
                // Cached by data version the same way as the upper-area results.
                if (mDrawInfo.mJSSPInfo != null && manager.getKLineData() != null
                        && manager.isSameDataVersion(mDrawInfo.mJSSPInfo.mDataVersion)) {
                    mDrawInfo.mJSSPInfo.mStartPos = startPos;
                    mDrawInfo.mJSSPInfo.mShowNum = Math.min(mShowKLineNum, manager.getKLineData().mKLineInfos.size() - startPos);
                    mDrawInfo.mJSSPInfo.mShowNum = Math.max(0, mDrawInfo.mJSSPInfo.mShowNum);
                } else {
                    mDrawInfo.mJSSPInfo = qlindex.funJSSPCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                    mDrawInfo.mJSSPInfo.mDataVersion = manager.GetDataVersion();
                }
                break;
            case 30:              //JGCC
                mDrawInfo.mJGCCInfo = qlindex.funJGCCCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                break;
            case 31:              //DHCC
                mDrawInfo.mDHCCInfo = qlindex.funDHCCCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                break;
            case 32:              //ZLGJ
                mDrawInfo.mZLGJInfo = qlindex.funZLGJCalc(startPos, mShowKLineNum, manager.ExportQlData(mStockInfo));
                break;
            case 37:
                // Needs mStockInfo, which initKLineData sets before the first redraw.
                mDrawInfo.mQlcx2Info = model.calcQLXC2(startPos, mShowKLineNum, mTotalKLines, mStockInfo.priceTimes);
                break;
            case 38:
                mDrawInfo.mDbjjInfo = model.calcDBJJ(startPos, mShowKLineNum, mTotalKLines, mStockInfo.priceTimes);
                break;
            case 39:
                mDrawInfo.mZllnInfo = model.calcZLLN(startPos, mShowKLineNum, mTotalKLines);
                break;
        }
    }

    /**
     * 获取当前屏幕最大值和最小值
     */
    private void getMaxMinX() {
        if (mDrawInfo == null || mDrawInfo.mShowKLines == null || mDrawInfo.mShowKLines.size() == 0) {
            return;
        }
        // Seeds the range from the first bar; the minimum volume is fixed at 0 so the volume axis
        // always starts at zero.
        final KLineInfo lineInfo = mDrawInfo.mShowKLines.get(0);
        mDrawInfo.maxX = lineInfo.high;
        mDrawInfo.minX = lineInfo.low;
        mDrawInfo.maxVolX = lineInfo.volume;
        mDrawInfo.minVolX = 0;

        for (KLineInfo info : mDrawInfo.mShowKLines) {
            mDrawInfo.maxX = Math.max(mDrawInfo.maxX, info.high);
            mDrawInfo.minX = Math.min(mDrawInfo.minX, info.low);
            mDrawInfo.maxVolX = Math.max(mDrawInfo.maxVolX, info.volume);
        }
        // Pads the bar range first, and maxKX/minKX keep that padded bar-only range for the QLTYX,
        // CJHLT and HLT scans below.
        increaseCoordinate(mDrawInfo);
        mDrawInfo.maxKX = mDrawInfo.maxX;
        mDrawInfo.minKX = mDrawInfo.minX;
        // Only MA5List is null-checked; the other two lists are set in the same branch of
        // handleKLineData. Only entries marked isShow widen the range, rounded outward to whole
        // units.
        if (mUpIndicType == 12 && mDrawInfo.MA5List != null) { //MA
            for (MA ma : mDrawInfo.MA5List) {
                if (ma.isShow) {
                    mDrawInfo.maxX = (long) Math.ceil(Math.max(mDrawInfo.maxX, ma.value));
                    mDrawInfo.minX = (long) Math.floor(Math.min(mDrawInfo.minX, ma.value));
                }
            }
            for (MA ma : mDrawInfo.MA10List) {
                if (ma.isShow) {
                    mDrawInfo.maxX = (long) Math.ceil(Math.max(mDrawInfo.maxX, ma.value));
                    mDrawInfo.minX = (long) Math.floor(Math.min(mDrawInfo.minX, ma.value));
                }
            }
            for (MA ma : mDrawInfo.MA20List) {
                if (ma.isShow) {
                    mDrawInfo.maxX = (long) Math.ceil(Math.max(mDrawInfo.maxX, ma.value));
                    mDrawInfo.minX = (long) Math.floor(Math.min(mDrawInfo.minX, ma.value));
                }
            }
        }

        // All three BOLL lists widen the range.
        if (mUpIndicType == 6 && mDrawInfo.bollInfo != null) { //BOLL
            for (Float value : mDrawInfo.bollInfo.mBollList) {
                mDrawInfo.maxX = (long) Math.ceil(Math.max(mDrawInfo.maxX, value));
                mDrawInfo.minX = (long) Math.floor(Math.min(mDrawInfo.minX, value));
            }
            for (Float value : mDrawInfo.bollInfo.mUBollList) {
                mDrawInfo.maxX = (long) Math.ceil(Math.max(mDrawInfo.maxX, value));
                mDrawInfo.minX = (long) Math.floor(Math.min(mDrawInfo.minX, value));
            }
            for (Float value : mDrawInfo.bollInfo.mDBollList) {
                mDrawInfo.maxX = (long) Math.ceil(Math.max(mDrawInfo.maxX, value));
                mDrawInfo.minX = (long) Math.floor(Math.min(mDrawInfo.minX, value));
            }
        }

        // Seeded with the padded bar range, then widened by rows 1, 3 and 4 inside the window; row
        // 0 and row 2 are not scanned.
        if (mUpIndicType == 27 && mDrawInfo.mQLTYXInfo != null) { //QLTYX
            mDrawInfo.mQLTYXInfo.mMax = mDrawInfo.maxKX;
            mDrawInfo.mQLTYXInfo.mMin = mDrawInfo.minKX;
            for (int i = 1; i < 5; i++) { //跳过下标为2的结果
                if (i == 2) {
                    continue;
                }
                // Bounded by both the window and the result length so a short result array is not
                // read past its end.
                for (int j = mDrawInfo.mQLTYXInfo.mStartPos; j < mDrawInfo.mQLTYXInfo.mStartPos + mDrawInfo.mQLTYXInfo.mShowNum
                        && j < mDrawInfo.mQLTYXInfo.mResultLength; j++) {
                    if (IsValid(mDrawInfo.mQLTYXInfo.mResultList[i][j])) {
                        mDrawInfo.mQLTYXInfo.mMax = (float) Math.max(mDrawInfo.mQLTYXInfo.mMax, mDrawInfo.mQLTYXInfo.mResultList[i][j]);
                        mDrawInfo.mQLTYXInfo.mMin = (float) Math.min(mDrawInfo.mQLTYXInfo.mMin, mDrawInfo.mQLTYXInfo.mResultList[i][j]);
                    }
                }
            }
        }

        // Scans rows from 4 up to mRltCount, inside the window and result length.
        if (mUpIndicType == 26 && mDrawInfo.mCJHLTInfo != null) { //CJHLT
            mDrawInfo.mCJHLTInfo.mMax = mDrawInfo.maxKX;
            mDrawInfo.mCJHLTInfo.mMin = mDrawInfo.minKX;
            for (int i = 4; i < mDrawInfo.mCJHLTInfo.mRltCount; i++) {
                for (int j = mDrawInfo.mCJHLTInfo.mStartPos; j < mDrawInfo.mCJHLTInfo.mStartPos + mDrawInfo.mCJHLTInfo.mShowNum
                        && j < mDrawInfo.mCJHLTInfo.mResultLength; j++) {
                    if (IsValid(mDrawInfo.mCJHLTInfo.mResultList[i][j])) {
                        mDrawInfo.mCJHLTInfo.mMax = (float) Math.max(mDrawInfo.mCJHLTInfo.mMax, mDrawInfo.mCJHLTInfo.mResultList[i][j]);
                        mDrawInfo.mCJHLTInfo.mMin = (float) Math.min(mDrawInfo.mCJHLTInfo.mMin, mDrawInfo.mCJHLTInfo.mResultList[i][j]);
                    }
                }
            }
        }

        // Scans rows from 2 up to mRltCount.
        if (mUpIndicType == 16 && mDrawInfo.mHLTInfo != null) { //HLT
            mDrawInfo.mHLTInfo.mMax = mDrawInfo.maxKX;
            mDrawInfo.mHLTInfo.mMin = mDrawInfo.minKX;
            for (int i = 2; i < mDrawInfo.mHLTInfo.mRltCount; i++) {
                for (int j = mDrawInfo.mHLTInfo.mStartPos; j < mDrawInfo.mHLTInfo.mStartPos + mDrawInfo.mHLTInfo.mShowNum
                        && j < mDrawInfo.mHLTInfo.mResultLength; j++) {
                    if (IsValid(mDrawInfo.mHLTInfo.mResultList[i][j])) {
                        mDrawInfo.mHLTInfo.mMax = Math.max(mDrawInfo.mHLTInfo.mMax, mDrawInfo.mHLTInfo.mResultList[i][j]);
                        mDrawInfo.mHLTInfo.mMin = Math.min(mDrawInfo.mHLTInfo.mMin, mDrawInfo.mHLTInfo.mResultList[i][j]);
                    }
                }
            }
        }

        QlgLog.i(TAG, "最大值：" + mDrawInfo.maxX + " 最小值：" + mDrawInfo.minX);
    }

    private boolean IsValid(double value) {
        // Accepts only the open band ±1E20; NaN fails both comparisons and is rejected as well.
        if (value > -1E20 && value < 1E20) return true;
        else return false;
    }


    /**
     * 坐标范围上下各扩展八分之一
     *
     * @param mDrawInfo
     */
    private void increaseCoordinate(KLineDrawInfo mDrawInfo) {
        // Long division pads each side by one eighth: max 1200 and min 1000 give 25, so 1225 and
        // 975. A range under 8 gives no padding.
        long offset = (mDrawInfo.maxX - mDrawInfo.minX) / 8;
        mDrawInfo.maxX = mDrawInfo.maxX + offset;
        mDrawInfo.minX = mDrawInfo.minX - offset;
    }

    /**
     * K线左移 根据每根K线的移动距离进行移动
     *
     * @param eachMoveDX
     */
    public int moveLeft(float eachMoveDX) {
        // Returns -1 with no data, 0 when the caller should request older data, and 1 otherwise.
        if (mTotalKLines == null || mTotalKLines.size() == 0) {
            return -1;
        }
        // With no usable distance the step is 2; otherwise it is whole bars covered: 45 px at
        // rectW 8 gives 45 / 18 = 2, and under 18 px gives 0.
        int step = 2;
        if (eachMoveDX > 0) {
            step = (int) (eachMoveDX / (mDrawInfo.rectW + 10.0F));
        }
        // Largest moveNum that still fills a whole screen; this method stops adding once within 2
        // of it.
        int moveNumTotal = mTotalKLines.size() - mShowKLineNum;
        if (moveNum < moveNumTotal - 2) {
            moveNum += step;
            if (moveNum > moveNumTotal) {
                moveNum = moveNumTotal;
            }
            handleKLineData();

            //预拉数据
            if (moveNum > moveNumTotal - 40 && !bNewReq) {
                QlgLog.i(TAG, "向右滑动" + step + "虽然画面还有数据,但是要补齐");
                bNewReq = true;
                // initKLineData overwrites this with the size it sees before replacing the list.
                lastTotalNum = mTotalKLines.size();
                return 0;
            }
            return 1;
        } else if (!bNewReq) {
            bNewReq = true;
            lastTotalNum = mTotalKLines.size();
            return 0;
        }

        return 1;
    }

    /**
     * K线右移 根据每根K线的移动距离进行移动
     *
     * @param eachMoveDX
     */
    public void moveRight(float eachMoveDX) {
        // Same step rule as moveLeft(float); the offset may drop to -1, as when moveNum is 1 and
        // the step is 2.
        int step = 2;
        if (eachMoveDX > 0) {
            step = (int) (eachMoveDX / (mDrawInfo.rectW + 10.0F));
        }
        // At the newest bars only the tip is shown and nothing is redrawn.
        if (moveNum > 0) {
            moveNum -= step;
            if (moveNum < -1) {
                moveNum = -1;
            }
            handleKLineData();
        } else if (mReference.get() != null) {
            mReference.get().showTip("已经达到最新K线");
        }
    }


    /**
     * K线左移 手势移动
     */
    public int moveLeft() {
        // Fixed step of 2 with no early prefetch; the request is signalled only once the oldest
        // bar is reached.
        if (mTotalKLines == null || mTotalKLines.size() == 0) {
            return -1;
        }
        int moveNumTatal = mTotalKLines.size() - mShowKLineNum;
        if (moveNum < moveNumTatal) {
            moveNum += 2;
            if (moveNum > moveNumTatal) {
                moveNum = moveNumTatal;
            }
            handleKLineData();
            return 1;
        } else if (!bNewReq) {
            bNewReq = true;
            return 0;
        }
        return 1;
    }

    /**
     * K线右移 手势移动
     */
    public void moveRight() {
        // Fixed step of 2, clamped at 0.
        if (moveNum > 0) {
            moveNum -= 2;
            if (moveNum < 0) {
                moveNum = 0;
            }
            handleKLineData();
        } else if (mReference.get() != null) {
            mReference.get().showTip("已经达到最新K线");
        }
    }

    /**
     * 放大操作
     */
    public void zoomUp() {
        // Widens by 2 while the width is at most 40, so the largest width reached is 42 for even
        // starting widths.
        if (mDrawInfo.rectW <= 40.0F) {
            mDrawInfo.rectW += 2;
            handleKLineData();
        } else if (mReference.get() != null) {
            mReference.get().showTip("不能再放大了");
        }
    }

    /**
     * 缩小操作
     *
     * @return false 表示需要请求更多数据
     */
    public boolean zoomDown() {
        // Widths 2 and above shrink by 2, and width 2 goes to 1. For example 8 goes to 6, 4, 2,
        // then 1. At width 1 the tip is shown instead.
        if (mDrawInfo.rectW >= 2.0F) {
            if (mDrawInfo.rectW == 2.0F) {
                mDrawInfo.rectW = 1;
            } else {
                mDrawInfo.rectW -= 2;
            }
            handleKLineData();
            return true;
        } else if (mReference.get() != null) {
            mReference.get().showTip("不能再缩小了");
        }

        // At the smallest width this asks for more data once and returns false; until that data
        // arrives, later calls return true.
        if (!bNewReq) {
            bNewReq = true;
            lastTotalNum = mTotalKLines == null ? 0 : mTotalKLines.size();
            return false;
        }
        return true;
    }
}
