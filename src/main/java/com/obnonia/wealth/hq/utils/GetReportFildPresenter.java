/*
 * Loads the column layout of a quote report list from a section of the quote ini file and turns
 * quote records into display rows, as the option-list presenter does, but with extra per-row
 * flags. The section is "hqfiled" by default, a name passed in directly, or one looked up from a
 * StockCfgInfo's market and stock type. That StockCfgInfo is also kept for building rows later.
 * Loading fills a fresh HVScrollFiledInfo whose request list drives processHvStockList and whose
 * push bytes back getFixFileds, so a load must run first. Rows are built through RxJavaUtils and
 * reach the view only while its weak reference still holds.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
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

public class GetReportFildPresenter {
    private static final String TAG = "GetReportFildPresenter";
    private Reference<IHqFiledInfoView> mViewRef;
    private HVScrollFiledInfo filedInfo;//行情报价列表字段信息
    private int defaultSortFiled = 0;//默认排序字段
    private int replaceIndex;
    /**
     * Set only by the StockCfgInfo overload and read while building rows; it stays null when a
     * section name is used directly, and then the KCB mark is never cleared.
     */
    private StockCfgInfo stockCfgInfo;

    public GetReportFildPresenter(IHqFiledInfoView iView, int sortFiled) {
        this.mViewRef = new WeakReference<>(iView);
        this.defaultSortFiled = sortFiled;
    }

    public GetReportFildPresenter(IHqFiledInfoView iView) {
       this(iView, 0);
    }

    /**
     * 从配置文件中获取行情报价列表字段
     */
    public void getFiledFromCfgFile(){
        getFiledFromCfgFile("hqfiled");
    }

    public void getFiledFromCfgFile(StockCfgInfo stockCfgInfo) {
        this.stockCfgInfo = stockCfgInfo;
        // ReportFildManager maps market and stock type to a section name; an empty result is only
        // logged and leaves filedInfo as it was.
        String filedSection = ReportFildManager.getInstance().
                getFieldName(stockCfgInfo.market, stockCfgInfo.stockType);
        if (!TextUtils.isEmpty(filedSection)) {
            getFiledFromCfgFile(filedSection);
        } else {
            QlgLog.d(TAG, filedSection);
        }
    }
    
    
    public void getFiledFromCfgFile(String key){
        filedInfo = new HVScrollFiledInfo();

        MIniFile iniFile = QlgHqApp.getInstance().getHqIniFile();
        filedInfo.mMoveHead.clear();
        int num = iniFile.ReadInt(key, "dn", 0);//内容有几项（有待排序的项）
        int moveNum = iniFile.ReadInt(key, "head", 0);//几项不参与排序（固定的项）
        filedInfo.requestFiledList.clear();
        // Reset before the scan; it remains -1 unless a scrollable entry carries the default sort
        // field id.
        replaceIndex = -1;
        //供显示头部的
        for (int i = 0; i < moveNum; ++i) {
            String op = iniFile.ReadString(key, "d" + (i + 1), "");
            int filed = STD.GetValueInt(op, 2, ',');
            filedInfo.requestFiledList.add(filed);
        }

        for (int i = moveNum; i < num; ++i) {
            StockItemData item = new StockItemData();
            String op = iniFile.ReadString(key, "d" + (i + 1), "");
            item.stockItem = STD.GetValue(op, 1, ',');//项目名称(代码、现价等)
            item.requestFiled = STD.GetValueInt(op, 2, ',');//要请求的字段指标(代表股吧盘口等)
            filedInfo.requestFiledList.add(item.requestFiled);
            filedInfo.mMoveHead.add(item);
            if (defaultSortFiled>0 && defaultSortFiled == item.requestFiled) {
                // The last matching entry wins.
                replaceIndex = i;
            }
        }

        // Example: head=1, dn=4, and the default matches d4 (i=3). requestFiledList [h,a,b,c]
        // loses index 3 and gets c back at 2, giving [h,a,c,b]. mMoveHead [a,b,c] loses index 2
        // and gets c at 1, giving [a,c,b].
        if (defaultSortFiled > 0 && replaceIndex >= moveNum) {
            //将默认排序字段移到可滚动字段的第二位
            int filed = filedInfo.requestFiledList.get(replaceIndex);
            StockItemData item = filedInfo.mMoveHead.get(replaceIndex-moveNum);
            filedInfo.requestFiledList.remove(replaceIndex);
            filedInfo.mMoveHead.remove(replaceIndex-moveNum);
            filedInfo.requestFiledList.add(moveNum+1,filed);
            filedInfo.mMoveHead.add(1,item);
        }

        String fix = iniFile.ReadString(key, "field_push", "");//取得订阅的pushfiled
        // TextUtils.isEmpty treats null like "", so a blank field_push gives an empty array rather
        // than one empty token that parseInt would reject.
        String[] fixArr = TextUtils.isEmpty(fix) ? new String[0] : fix.split(",");
        filedInfo.fix = new byte[fixArr.length];
        // With no push fields, the method returns before the view is told about the new layout.
        if (fixArr.length <= 0) {
            return;
        }

        int i = 0;
        for (String s : fixArr) {
            // A non-numeric entry throws NumberFormatException; the byte cast keeps only the low 8
            // bits.
            int filed = Integer.parseInt(s);
            filedInfo.fix[i++] = (byte) filed;
        }

        if(mViewRef.get() != null){
            mViewRef.get().showHqFiledInfo(filedInfo);
        }
    }

    /**
     * Reads section "分类有主力" for num entries c1..cN, each "label,market,stockType", and reports
     * whether any has the same market and stock type as cfgInfo. A null cfgInfo gives false, and a
     * missing num reads as 0, which also gives false.
     */
    private boolean isContainFlow(StockCfgInfo cfgInfo){
        if(null == cfgInfo){
            return false;
        }

        MIniFile hqFile = QlgHqApp.getInstance().getHqIniFile();
        int num = hqFile.ReadInt("分类有主力", "num", 0);//配置的分类数量
        List<StockCfgInfo> cfgInfos = new ArrayList<>();
        for (int i = 0; i < num; ++i) {

            String item = hqFile.ReadString("分类有主力", "c" + (i + 1), "");
            // A blank entry ends the list early even if num is larger.
            if (TextUtils.isEmpty(item)) {
                break;
            }

            StockCfgInfo itemInfo = new StockCfgInfo();
            itemInfo.label = STD.GetValue(item, 1, ',');
            itemInfo.market = STD.GetValueInt(item, 2, ',');
            itemInfo.stockType = STD.GetValueInt(item, 3, ',');
            cfgInfos.add(itemInfo);
        }

        for(StockCfgInfo tempCfgInfo:cfgInfos){
            if (tempCfgInfo.market == cfgInfo.market &&
                    tempCfgInfo.stockType == cfgInfo.stockType) {
                return true;
            }
        }
        return false;
    }


    /**
     * 将行情数据处理成页面显示的item
     */
    public void processHvStockList(StockListData listData) {
        RxJavaUtils<HvListData> rxJavaUtils = new RxJavaUtils<>();
        rxJavaUtils.handleDataByThread(new RxScheduler<HvListData>() {
            @Override
            public HvListData doInThread() {
                return processHvStockInfo(listData);
            }

            @Override
            public void doInUI(HvListData data) {
               if(mViewRef.get() != null){
                   mViewRef.get().loadListData(data);
               }
            }
        });

    }
    /**
     * 将股票数据列表处理为可显示的数据列表
     */
    private HvListData processHvStockInfo(StockListData listData) {

        // Reads filedInfo, so a layout must already be loaded.
        QlgLog.i(TAG, "StockNum:" + listData.mStockInfos.size());
        QlgLog.i(TAG, "filedNum:" + filedInfo.requestFiledList.size());
        HvListData hvListData = new HvListData();
        hvListData.listData.clear();
        for (StockInfo stockInfo : listData.mStockInfos) {
            ScrollFiledItem data = new ScrollFiledItem();
            data.market = stockInfo.market;
            data.zqlb = stockInfo.zqlb;
            data.isRzrq = stockInfo.rzrqStatus;
            // Stocks that KCBHQUtil.isKCB accepts are marked "Y", but the mark is cleared when the
            // current config is market 1 with stock type 22. CDR is set from KcbSqlManager's
            // record for the stock code only when that value equals "Y".
            if(KCBHQUtil.isKCB(stockInfo.market, stockInfo.zqlb)){
                data.KCB = "Y";//科创板标记
                //排除数据
                if(stockCfgInfo != null &&
                        stockCfgInfo.market == 1 && stockCfgInfo.stockType == 22){
                    data.KCB = "";
                }
                HltItem kcbItem = KcbSqlManager.getInstance().queryKcb(stockInfo.zqdm);
                if(!TextUtils.isEmpty(kcbItem.CDR)&& TextUtils.equals(kcbItem.CDR, "Y")){
                    data.CDR = "Y";
                }
            }
            // One StockItemData per requested field, in requestFiledList order, so every row's
            // columns line up with the header.
            for (Integer integer : filedInfo.requestFiledList) {
                int filed = integer;
                StockItemData processData = HqDataUtils.processHqbyIndex(stockInfo, filed);
                data.filedList.add(processData);
            }

            hvListData.listData.add(data);
        }

        // Paging and push state are copied unchanged from the source list.
        hvListData.totalNum = listData.totalNum;
        hvListData.isPush = listData.isPush;
        hvListData.startPos = listData.startPos;
        return hvListData;
    }
    public byte[] getFixFileds(){
        return filedInfo.fix;
    }

    private void getPriceLimit(String limitType, ScrollFiledItem scrollFiledItem, boolean isSingleRequest) {
        StockItemData stockItemData = new StockItemData();
    }
}
