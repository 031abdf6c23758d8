/*
 * Loads the column layout of a quote list from one section of the option ini file, then turns
 * quote records into display rows with that layout. getFiledFromCfgFile fills a new
 * HVScrollFiledInfo. In it, requestFiledList holds the field id of every column in display order
 * with the fixed head columns first, mMoveHead holds the scrollable columns, and fix holds the
 * push field ids. processHvStockList and getFixFileds read that object, so a load must come first.
 * Rows are built through RxJavaUtils, and the view is held weakly and checked for null before each
 * callback.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.view.IOptionFiledInfoView;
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

public class GetOptionFildPresenter {
    private static final String TAG = "GetOptionFildPresenter";
    private Reference<Context> mContextRef;
    /**
     * Held weakly so the presenter does not keep the view alive; each use re-reads get() and skips
     * the call once it has been cleared.
     */
    private Reference<IOptionFiledInfoView> mViewRef;
    private HVScrollFiledInfo filedInfo;//行情报价列表字段信息
    private int defaultSortFiled = 0;//默认排序字段
    /**
     * 0-based position in the d1..dn list of the scrollable entry whose field id equals
     * defaultSortFiled, or -1 when there is none; if several entries match, the last one wins.
     */
    private int replaceIndex;
    public GetOptionFildPresenter(Context context, IOptionFiledInfoView iView, int sortFiled) {
        this.mContextRef = new WeakReference<>(context);
        this.mViewRef = new WeakReference<>(iView);
        this.defaultSortFiled = sortFiled;
    }

    public GetOptionFildPresenter(Context context, IOptionFiledInfoView iView) {
       this(context, iView, 0);
    }

    /**
     * 从配置文件中获取行情报价列表字段
     */
    public void getFiledFromCfgFile(StockCfgInfo cfgInfo){
        //contractScreenFittler
        if(!"contractScreenFittler".equals(cfgInfo.label)){
            // Only the contractScreenFittler section is loaded; any other label leaves the current
            // filedInfo as it was.
            return;
        }
        getFiledFromCfgFile(cfgInfo.label);
    }

    private void getFiledFromCfgFile(String key){
        // A new object on every load, so a view that was handed the previous one still holds the
        // old, unchanged lists.
        filedInfo = new HVScrollFiledInfo();

        MIniFile iniFile = QlgHqApp.getInstance().getHqOptionFile();
        filedInfo.mMoveHead.clear();
        int num = iniFile.ReadInt(key, "dn", 0);//内容有几项（有待排序的项）
        int moveNum = iniFile.ReadInt(key, "head", 0);//几项不参与排序（固定的项）
        filedInfo.requestFiledList.clear();
        replaceIndex = -1;
        // Keys are 1-based (d1, d2, ...); head entries add only their second comma-separated
        // value, the field id, and get no StockItemData.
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
                replaceIndex = i;
            }
        }

        // Example: head=2, dn=6, and the default matches d5 (i=4). requestFiledList
        // [h1,h2,a,b,c,d] loses index 4 and gets c back at moveNum+1=3, giving [h1,h2,a,c,b,d].
        // mMoveHead [a,b,c,d] loses index 2 and gets c at 1, giving [a,c,b,d]. Both lists stay
        // aligned with the offset moveNum.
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
        // A blank value maps to no entries, because splitting "" yields one empty string that
        // parseInt would reject.
        String[] fixArr = fix.isEmpty() ? new String[0] : fix.split(",");
        filedInfo.fix = new byte[fixArr.length];
        // With no push fields, fix stays a zero-length array and the method returns without
        // notifying the view.
        if (fixArr.length <= 0) {
            return;
        }

        int i = 0;
        for (String s : fixArr) {
            // Each entry must be a plain decimal integer, otherwise NumberFormatException is
            // thrown; the byte cast keeps only the low 8 bits, so 300 would be stored as 44.
            int filed = Integer.parseInt(s);
            filedInfo.fix[i++] = (byte) filed;
        }

        if(mViewRef.get() != null){
            mViewRef.get().showOptFiledInfo(filedInfo);
        }
    }

    /**
     * 将行情数据处理成页面显示的item
     */
    public void processHvStockList(StockListData listData) {
        // The conversion goes into doInThread and its result into doInUI, which calls loadListData
        // only while the view is still referenced.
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

        // Reads filedInfo, so getFiledFromCfgFile must have loaded a layout first.
        QlgLog.i(TAG, "StockNum:" + listData.mStockInfos.size());
        QlgLog.i(TAG, "filedNum:" + filedInfo.requestFiledList.size());
        HvListData hvListData = new HvListData();
        hvListData.listData.clear();
        for (StockInfo stockInfo : listData.mStockInfos) {
            ScrollFiledItem data = new ScrollFiledItem();
            data.market = stockInfo.market;
            // Each row gets one StockItemData per requested field, head fields included, in
            // requestFiledList order, so column i of every row lines up with field i.
            for (Integer integer : filedInfo.requestFiledList) {
                int filed = integer;
                StockItemData processData = HqDataUtils.processHqbyIndex(stockInfo, filed);
                data.filedList.add(processData);
            }

            hvListData.listData.add(data);
        }

        hvListData.totalNum = listData.totalNum;
        hvListData.isPush = listData.isPush;
        hvListData.startPos = listData.startPos;
        return hvListData;
    }
    /**
     * Returns the array from the latest load itself; it has length zero when field_push was blank.
     */
    public byte[] getFixFileds(){
        return filedInfo.fix;
    }
}
