/*
 * Builds a scrolling quote table from the hq ini file and fills it with rows. getFiledFromCfgFile
 * reads a section's column list into an HVScrollFiledInfo, moves the default sort column into the
 * second scrolling slot, parses the push-field bytes and hands the result to the view.
 * processStockInfo and getFixFileds both read that shared filedInfo, so getFiledFromCfgFile must
 * run before them. processStockInfo turns each StockInfo into a row of cells in request-field
 * order.
 */
package com.obnonia.wealth.hq.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.view.IHysxDataView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HysxPresenter {
    private static final String TAG = HysxPresenter.class.getSimpleName();
    private Context mContext;
    private IHysxDataView view;
    /**
     * Set only by getFiledFromCfgFile, which builds a new object on each call.
     */
    private HVScrollFiledInfo filedInfo;
    /**
     * Index in requestFiledList of the column whose field equals defaultSortFiled, or -1 when none
     * matches or no default is set.
     */
    private int replaceIndex;
    //默认排序的字段
    private int defaultSortFiled = 0;

    public HysxPresenter(Context ctx, IHysxDataView v) {
        mContext = ctx;
        view = v;
    }

    /**
     * A defaultFiled of 0 or less turns off the sort-column move in getFiledFromCfgFile.
     */
    public HysxPresenter(Context ctx, IHysxDataView v, int defaultFiled) {
        mContext = ctx;
        view = v;
        defaultSortFiled = defaultFiled;
    }

    /**
     * 从配置文件中取出头字段信息
     *
     * @param key
     */
    public void getFiledFromCfgFile(String key) {
        filedInfo = new HVScrollFiledInfo();
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        filedInfo.mMoveHead.clear();
        // dn is the total column count and head is the number of fixed leading columns. Both
        // default to 0, which gives no columns.
        int size = mIniFile.ReadInt(key, "dn", 0);
        int headCount = mIniFile.ReadInt(key, "head", 0);
        String str = null;
        int cusField = 0;
        int i = 0;
        filedInfo.requestFiledList.clear();
        replaceIndex = -1;
        //把直接需要的field请求加进去.
        for (i = 0; i < headCount; i++) {
            // Keys are 1-based (d1, d2, ...), and the field id is the second item of each comma
            // list. Fixed columns add only their id, not a header item.
            str = mIniFile.ReadString(key, "d" + (i + 1), "");
            cusField = STD.GetValueInt(str, 2, ',');
            filedInfo.requestFiledList.add(cusField);
        }

        for (i = headCount; i < size; i++) {
            // Scrolling columns add both a header item, captioned by the first item, and a request
            // id. So requestFiledList index i matches mMoveHead index i - headCount.
            str = mIniFile.ReadString(key, "d" + (i + 1), "");
            StockItemData item = new StockItemData();
            item.stockItem = STD.GetValue(str, 1, ',');
            cusField = STD.GetValueInt(str, 2, ',');
            item.requestFiled = cusField;
            //需要的字段加入to请求列表中
            filedInfo.requestFiledList.add(cusField);
            QlgLog.i(TAG, "name:" + item.stockItem + "  filed:" + cusField);
            filedInfo.mMoveHead.add(item);
            //是否默认排序
            if (defaultSortFiled > 0 && defaultSortFiled == cusField) {
                replaceIndex = i;
            }
        }
        // Example: headCount 1, dn 5, default field at d4 (i 3). Request ids 3 and 2 swap, and
        // header items 2 and 1 swap, which puts the sort column second among the scrolling ones.
        // With no match, replaceIndex is -1 and nothing moves.
        if (defaultSortFiled > 0 && replaceIndex >= headCount) {
            //需要排序的字段调整为第二项数据。请求因子和界面数据都调整
            int temp = filedInfo.requestFiledList.get(replaceIndex);
            filedInfo.requestFiledList.set(replaceIndex, filedInfo.requestFiledList.get(headCount + 1));
            filedInfo.requestFiledList.set((headCount + 1), temp);
            StockItemData replaceItem = filedInfo.mMoveHead.get(replaceIndex - headCount);
            filedInfo.mMoveHead.set(replaceIndex - headCount, filedInfo.mMoveHead.get(1));
            filedInfo.mMoveHead.set(1, replaceItem);
        }
        //推送的字段.
        str = mIniFile.ReadString(key, "field_push", "");
        // An empty value gives a zero-length array rather than one empty token that parseInt would
        // reject.
        String[] fixStr = str.isEmpty() ? new String[0] : str.split(",");
        filedInfo.fix = new byte[fixStr.length];
        int m = 0;
        for (String s : fixStr) {
            // Each token must be a plain integer or parseInt throws. The cast keeps only its low 8
            // bits.
            filedInfo.fix[m] = (byte) Integer.parseInt(s);
            m++;
        }
        view.showHqFiledInfo(filedInfo);
    }

    public void processStockInfo(StockListData data) {
        // observeOn moves accept onto the main thread, so the view is updated there.
        Observable.just(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StockListData>() {
                    @Override
                    public void accept(StockListData stockListDatum) throws Exception {
                        List<List<StockItemData>> dataList = new ArrayList<>();
                        SparseArray<StockItemData> values;
                        List<StockItemData> list;
                        List<Integer> fields = new ArrayList<>();
                        // The copy lets the first id be removed without changing filedInfo.
                        // remove(0) takes an index here and drops the first column's id, whose
                        // cell is the name added below.
                        fields.addAll(filedInfo.requestFiledList);
                        fields.remove(0);
                        for (StockInfo info : stockListDatum.mStockInfos) {
                            list = new ArrayList<>();
                            values = StockUtils.getValueByStockInfo(info, fields);
                            // Each row starts with the security name in the up color, followed by
                            // one cell per field in request order. A field absent from values
                            // yields a null cell.
                            list.add(new StockItemData(info.zqmc, mContext.getResources().getColor(R.color.qlColorUp)));
                            for (int i : fields) {
                                list.add(values.get(i));
                            }
                            dataList.add(list);
                        }
                        view.loadListData(dataList);
                    }
                });
    }

    public byte[] getFixFileds() {
        return filedInfo.fix;
    }
}
