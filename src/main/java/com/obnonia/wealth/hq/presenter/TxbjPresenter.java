/*
 * Loads and arranges a T-shaped quote list, with type-0 rows on the left and type-1 rows on the
 * right. getFiledFromCfgFile reads column ids and captions from the TxbjFiled ini section and
 * passes them to the view; processDatas takes the ids to fetch as its own argument. processDatas
 * rebuilds the shared TxbjBean in place, records which row on each side is highlighted, and hands
 * the bean to the view. On non-push loads it schedules short main-thread timers: on the first load
 * only, one that calls convert and later hides loading, and on every such load, one that scrolls
 * to the highlighted row.
 */
package com.obnonia.wealth.hq.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.view.ITxbjDataView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TxbjBean;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class TxbjPresenter
{

    public String TAG = TxbjPresenter.class.getSimpleName();

    private Context mContext;

    /**
     * Reused for every load. processDatas clears its lists instead of making a new bean, so the
     * view receives the same object each time.
     */
    private TxbjBean mTxbjBean;

    private ITxbjDataView mTxbjDataView;

    /**
     * Maps field id to caption. A repeated id keeps the last caption, while requestKey keeps both
     * entries.
     */
    private SparseArray<String> mFiledArray;

    private List<Integer> requestKey;

    /**
     * Cleared after the first non-push load, so the orientation switch runs only once.
     */
    private boolean isFirstLoad = true;

    /**
     * Position of the highlighted left row plus one, read when the select timer fires.
     */
    private int highlightIndex;

    public TxbjPresenter(Context context,
        ITxbjDataView txbjDataView)
    {
        mContext = context;
        mTxbjDataView = txbjDataView;
        mTxbjBean = new TxbjBean();
        mFiledArray = new SparseArray<>();
        requestKey = new ArrayList<>();
    }

    /**
     * 从配置文件中取出头字段信息
     */
    public void getFiledFromCfgFile()
    {
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        // num gives the column count, or 0 when absent. Entries c1..cN each hold a caption and
        // then a field id. Repeated calls append to requestKey and mFiledArray without clearing
        // them.
        int size = mIniFile.ReadInt("TxbjFiled", "num", 0);
        String str = null;
        int cusField = 0;
        int i = 0;
        for (i = 0; i < size; i++)
        {
            str = mIniFile.ReadString("TxbjFiled", "c" + (i + 1), "");
            String name = STD.GetValue(str, 1, ',');
            cusField = STD.GetValueInt(str, 2, ',');
            requestKey.add(cusField);
            mFiledArray.put(cusField, name);
        }
        
        mTxbjDataView.showHqFiledData(mFiledArray, requestKey);
    }

    /**
     * Here requestKey is the argument, not the field filled from the config.
     */
    public void processDatas(boolean isPush, StockListData data, List<Integer> requestKey)
    {

        try
        {
            mTxbjBean.mindDatas.clear();
            mTxbjBean.leftDatas.clear();
            mTxbjBean.mLeftStockList.clear();
            mTxbjBean.rightDatas.clear();
            mTxbjBean.mRightStockList.clear();
            // A fresh bean supplies the default high indexes, so a load with no 'H' row doesn't
            // keep the previous load's position.
            TxbjBean defaultBean = new TxbjBean();
            mTxbjBean.leftHighIndex = defaultBean.leftHighIndex;
            mTxbjBean.rightHighIndex = defaultBean.rightHighIndex;

            QlgLog.i("T型列表NUM:" + data.mStockInfos.size());
            // Each counter gives a row's position within its own side, so each high index refers
            // to its own list.
            int leftIndex = 0, RightIndex = 0;
            for (StockInfo info : data.mStockInfos)
            {
                // Only left rows get a middle-column cell, built from the row's zxj, priceDiff,
                // highlight flag and priceTimes. Rows of any other stockType are skipped entirely.
                if (info.stockType == 0)
                {
                    mTxbjBean.mLeftStockList.add(info);
                    mTxbjBean.mindDatas.add(StockUtils.getStockItemByZxj_QQ(info.zxj, info.priceDiff,info.isHighlightShow, info.priceTimes));
                    mTxbjBean.leftDatas.add(StockUtils.getValueByStockInfo(info, requestKey));
                    // If several rows are marked 'H', the last one wins. If none are, the high
                    // index keeps the bean's default value, reset above.
                    if (info.isHighlightShow == 'H')
                    {
                        mTxbjBean.leftHighIndex = leftIndex;
                    }
                    leftIndex++;
                }
                else if (info.stockType == 1)
                {
                    mTxbjBean.mRightStockList.add(info);
                    mTxbjBean.rightDatas.add(StockUtils.getValueByStockInfo(info, requestKey));
                    if (info.isHighlightShow == 'H')
                    {
                        mTxbjBean.rightHighIndex = RightIndex;  
                    }
                    RightIndex++;
                }
            }
            // Example: if the fourth left row is marked 'H', leftHighIndex is 3 and highlightIndex
            // is 4.
            highlightIndex=mTxbjBean.leftHighIndex+1;
            mTxbjDataView.loadListData(mTxbjBean);
            // Push updates only refresh the data. They neither move the scroll nor rerun the
            // orientation switch.
            if (!isPush)
            {
                if (isFirstLoad)
                {
                    delayChangOrientation();
                    isFirstLoad = false;
                }
                delaySelectMiddle();
            }

        }
        catch (Exception e)
        {
            // Any exception is logged and stops the load. The lists cleared before the failure
            // stay cleared, and the view isn't told if the failure comes before loadListData.
            QlgLog.e(TAG,"loadTdata--->" +e.toString());
        }

    }

    private void delayChangOrientation()
    {
        // After 5 ms, convert runs on the main thread. The inner 500 ms timer then emits, and only
        // then is loading hidden, so loading stays up for about half a second after the switch.
        Flowable.timer(5, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .flatMap(new Function<Long, Publisher<?>>()
            {

                @Override
                public Publisher<?> apply(Long aLong)
                    throws Exception
                {
                    mTxbjDataView.convert();
                    return Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
                }
            })
            .subscribe(new Consumer<Object>()
            {
                @Override
                public void accept(Object o)
                    throws Exception
                {
                    mTxbjDataView.hideLoading();
                }
            });
    }

    private void delaySelectMiddle()
    {
        //未初始化滚动条，延时等待呈现列表
        Flowable.timer(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>()
            {
                @Override
                public void accept(Long aLong)
                    throws Exception
                {
                    // highlightIndex is read when the timer fires, so a newer processDatas within
                    // those 10 ms changes the target.
                    mTxbjDataView.selectMiddle(highlightIndex);
                }
            });
    }

}
