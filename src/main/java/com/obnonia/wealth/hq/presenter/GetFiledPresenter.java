/*
 * Reads a quote list's column layout from a section of the quote INI config, then turns server
 * stock lists into rows of display values in that column order. The section is chosen from market
 * and stock type, or from whether the market and type pair appears in the main-flow list. The
 * loaded layout has fixed head columns, scrollable columns with the default sort column possibly
 * moved, and push field codes, and it is passed to the view and kept in filedInfo.
 * processHvStockList reads filedInfo on a worker thread, so a config load must come first. The
 * view is held weakly, and every callback is skipped once it has been collected.
 */
package com.obnonia.wealth.hq.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：
 * 1.获取配置文件中列表字段 2.刷新列表数据
 */
@Deprecated
public class GetFiledPresenter {
    
    private static final String TAG = "GetFiledPresenter";
    
    /**
     * Replaced on each config load and read by processHvStockInfo and getFixFileds, which throw
     * NullPointerException if no load has happened yet.
     */
    private HVScrollFiledInfo filedInfo;
    
    private Reference<IHqFiledInfoView> mViewRef;
    
    /**
     * A value of 0 or less turns off moving the sort column.
     */
    private int defaultSortFiled=0;     //排序字段
    
    /**
     * A 0-based index into requestFiledList, where head columns come first; it is -1 when the sort
     * field is not among the scrollable columns.
     */
    private int replaceIndex;           //默认排序字段原本的位置
    
    public GetFiledPresenter(Context context, IHqFiledInfoView view, int filed) {
        mViewRef = new WeakReference<>(view);
        defaultSortFiled = filed;
    }
    
    public GetFiledPresenter(Context context, IHqFiledInfoView view) {
        this(context, view, 0);
    }
    
    public void getFiledFromCfgFile() {
        getFiledFromCfgFile("hqfiled");
    }
    
    /**
     * Market 20 picks a section by stock type, for example type 66 gives "hqgzfiled_gz" and type 2
     * gives "hqgzfiled_other"; any other market uses the flow check.
     */
    public void getFiledFromCfgFile(StockCfgInfo menuItem) {
        if (menuItem.market == 20) {
            if (menuItem.stockType == 1) {
                getFiledFromCfgFile("hqgzfiled_index");
            } else if (menuItem.stockType == 75 || menuItem.stockType == 65
                    || menuItem.stockType == 66) {
                getFiledFromCfgFile("hqgzfiled_gz");
            } else if (menuItem.stockType == 67
                    || menuItem.stockType == 71
                    || menuItem.stockType == 73) {
                getFiledFromCfgFile("hqgzfiled_jihe");
            } else {
                getFiledFromCfgFile("hqgzfiled_other");
            }
            return;
        }
        getFiledFromCfgFile(isContainFlow(menuItem) ? "hqfiled" : "hqfiled_noflow");
    }
    
    /**
     * 从配置文件中获取行情的列表字段,拼接显示以及请求字段
     */
    public void getFiledFromCfgFile(String cfg) {
        filedInfo = new HVScrollFiledInfo();
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        filedInfo.mMoveHead.clear();
        // dn counts head and scroll columns together; keys d1..d{head} are head columns and
        // d{head+1}..d{dn} are scrollable ones, so head=2 and dn=5 read d1,d2 and then d3,d4,d5.
        int dioo = mIniFile.ReadInt(cfg, "dn", 0); //总字段数
        int head = mIniFile.ReadInt(cfg, "head", 0);//不移动的字段数
        filedInfo.requestFiledList.clear();
        int headInex = 0;
        // Head columns only add a request field; they get no entry in mMoveHead.
        for (int i = 0; i < head; i++) {
            headInex++;//注意：index从1开始
            String s = mIniFile.ReadString(cfg, "d" + headInex, "");//第2项为请求字段
            int headFiled = STD.GetValueInt(s, 2, ',');
            filedInfo.requestFiledList.add(headFiled);
        }
        int diooIndex = head;
        replaceIndex = -1;
        // Each scroll column goes into both lists, so request index i matches mMoveHead index
        // i-head; later steps rely on this alignment.
        for (int i = head; i < dioo; i++) {
            StockItemData stockItemData = new StockItemData();
            diooIndex++;
            String scroll = mIniFile.ReadString(cfg, "d" + diooIndex, "");//第1项为显示名，第2项为请求字段
            stockItemData.stockItem = STD.GetValue(scroll, 1, ',');
            int scrollFiled = STD.GetValueInt(scroll, 2, ',');
            stockItemData.requestFiled = scrollFiled;
            filedInfo.requestFiledList.add(scrollFiled);
            filedInfo.mMoveHead.add(stockItemData);
            // If the sort field appears more than once, the last match wins.
            if(defaultSortFiled>0 && defaultSortFiled == scrollFiled)  replaceIndex = i;
        }
        
        /*把默认排序字段移到可滑动字段的第2列*/
        if(defaultSortFiled>0 && replaceIndex>=head){
    
            // The column is moved to the second scrollable slot in both lists so they stay
            // aligned; with head=2 and a match at i=5, it leaves requestFiledList[5] and
            // mMoveHead[3] and is inserted at requestFiledList[3] and mMoveHead[1].
            int head_request_filed = filedInfo.requestFiledList.get(replaceIndex);
            StockItemData head_item_filed = filedInfo.mMoveHead.get(replaceIndex-head);
    
            filedInfo.requestFiledList.remove(replaceIndex);
            filedInfo.mMoveHead.remove(replaceIndex-head);
    
            filedInfo.requestFiledList.add(head+1, head_request_filed);
            filedInfo.mMoveHead.add(1, head_item_filed);
        }
        
        // field_push is a comma-separated list of byte codes; an empty value gives a zero-length
        // array, and Byte.parseByte throws NumberFormatException on text outside -128..127 or with
        // spaces.
        String field_push = mIniFile.ReadString(cfg, "field_push", "");
        String[] fix = TextUtils.isEmpty(field_push) ? new String[0] : field_push.split(",");
        filedInfo.fix = new byte[fix.length];
        int index = 0;
        for (String s : fix) {
            filedInfo.fix[index] = Byte.parseByte(s);
            index++;
        }
        if (mViewRef.get() != null) {
            mViewRef.get().showHqFiledInfo(filedInfo);
        }
    }
    
    /**
     * Each entry c1..c{num} of the main-flow section is "label,market,stockType", and a match
     * needs both market and type to be equal; the first empty entry stops reading, so any entries
     * after it are ignored.
     */
    private boolean isContainFlow(StockCfgInfo stockMarketInfo) {
        if (stockMarketInfo == null) {
            return false;
        }
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        int stockMarketCfgNum = mIniFile.ReadInt("分类有主力", "num", 0);
        List<StockCfgInfo> containFlowMarketList = new ArrayList<>();
        for (int i = 0; i < stockMarketCfgNum; i++) {
            String stockMarketCfgItem = mIniFile.ReadString("分类有主力", "c" + (i + 1), "");
            if (TextUtils.isEmpty(stockMarketCfgItem)) {
                break; //为空判断跳出循环
            }
            StockCfgInfo stockCfgInfo = new StockCfgInfo();
            stockCfgInfo.label = STD.GetValue(stockMarketCfgItem, 1, ',');
            stockCfgInfo.market = STD.GetValueInt(stockMarketCfgItem, 2, ',');
            stockCfgInfo.stockType = STD.GetValueInt(stockMarketCfgItem, 3, ',');
            containFlowMarketList.add(stockCfgInfo);
        }
        
        for (StockCfgInfo info : containFlowMarketList) {
            if (info.market == stockMarketInfo.market && info.stockType == stockMarketInfo.stockType) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 处理数据：在子线程拼接展示的数据
     */
    public void processHvStockList(final StockListData stockListData) {
        // The row building runs off the UI thread, and only delivery to the view happens in
        // doInUI.
        new RxJavaUtils<HvListData>().handleDataByThread(new RxScheduler<HvListData>() {
            @Override
            public HvListData doInThread() {
                return processHvStockInfo(stockListData);
            }
            
            @Override
            public void doInUI(HvListData data) {
                if (mViewRef.get() != null) {
                    mViewRef.get().loadListData(data);
                }
            }
        });
    }
    
    /**
     * 根据行情列表数据，拼装显示字段
     */
    private HvListData processHvStockInfo(StockListData stockListData) {
        // Each stock yields one item whose values follow requestFiledList order, head fields
        // first; 3 stocks with 5 fields give 3 items of 5 values each.
        QlgLog.i(TAG, "StockNum:" + stockListData.mStockInfos.size(), new Object[0]);
        QlgLog.i(TAG, "filedNum:" + filedInfo.requestFiledList.size(), new Object[0]);
        HvListData hvListData = new HvListData();
        hvListData.listData.clear();
        for (StockInfo stockInfo : stockListData.mStockInfos) {
            ScrollFiledItem item = new ScrollFiledItem();
            item.market = stockInfo.market;
            for (Integer filed : filedInfo.requestFiledList) {
                StockItemData valueString = HqDataUtils.processHqbyIndex(stockInfo, filed);
                item.filedList.add(valueString);
            }
            hvListData.listData.add(item);
        }
        // Paging and push data are copied so the view can tell where the rows belong and whether
        // they replace or update them.
        hvListData.totalNum = stockListData.totalNum;
        hvListData.isPush = stockListData.isPush;
        hvListData.startPos = stockListData.startPos;
        return hvListData;
    }
    
    /**
     * Returns the push codes from the most recent config load.
     */
    public byte[] getFixFileds() {
        return filedInfo.fix;
    }
}
