/*
 * Loads data set 29 in pages of STOPSPLASH (10) entries and hands the whole result to IHq29View at
 * once. request_hq_29 sends a query from the current start offset. Each status 100 NoticeInfo
 * reply adds its infos to mStockInfos, and while a reply holds exactly 10 entries the presenter
 * requests the next page itself. A shorter reply ends the loop: a copy of the gathered list goes
 * to the view and the state is reset. Status -102 also resets the state.
 */
package com.obnonia.wealth.hq.presenter;

import cn.feng.skin.manager.util.L;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.OptionNotificationQueryBean;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.NoticeInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq29View;

import java.util.ArrayList;
import java.util.List;

public class Hq29Presenter extends BasePresenter<IHq29View> {
    private static final String TAG = Hq29Presenter.class.getSimpleName();
    private HqNet hqNet;
    private int pakNmae;     //一个数据包里面的个数，用来判断是否继续请求
    private final int STOPSPLASH = 10;
    private int pageId; //在哪页请求数据，也需要继续传递出去
    private List<StockInfo> mStockInfos = new ArrayList<>();//累计每次返回的数据
    private int start = 0; //用来第几个数据开始，会随着循环继续加10


    public Hq29Presenter(IHq29View view) {
        hqNet = NettyManager.getInstance().createHqNet();
        attachView(view, true);
    }

    /**
     * Uses the shared start offset, so calling this while a loop is still running continues from
     * that offset rather than from 0; start is cast to short for the bean.
     */
    public void request_hq_29(int pageId) {
        this.pageId = pageId;
        OptionNotificationQueryBean bean = new OptionNotificationQueryBean();
        bean.start = (short) start;
        bean.amount = STOPSPLASH;
        List<Integer> params = new ArrayList<>();
        params.add(10);
        params.add(32);
        params.add(189);
        params.add(22);
        HqNetProcess.request_hq_29(hqNet, bean, params, pageId);
    }

    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        if (serviceId != 145 || dataId != 29 || (type != 1 && type != 8))
            return;
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + status + "," + dataId + "]", new Object[0]);
        switch (status) {
            case -102:
                //清除数据
                mStockInfos.clear();
                start = 0;
                break;

            case 100:
                // With no view attached the reply is dropped: start does not move and no next page
                // is requested, so the loop stops.
                if (response instanceof NoticeInfo && getView() != null) {
                    NoticeInfo noticeInfo = (NoticeInfo) response;
                    pakNmae = noticeInfo.pkgNum;
                    // Advances the offset by the count returned. For example, pages of 10, 10 and
                    // 3 move start from 0 to 10, 20 and then 23. start goes back to 0 once the
                    // loop ends or the data is cleared, so a later request begins from the top.
                    start = start + pakNmae;
                    L.d("29接口返回数据包的个数------>" + pakNmae);
                    mStockInfos.addAll(noticeInfo.infos);
                    if (pakNmae == 10) {
                        request_hq_29(pageId);
                    } else {
                        ArrayList<StockInfo> mStockInfos1 = new ArrayList<>();
                        // The view gets a copy because mStockInfos is cleared right after.
                        mStockInfos1.addAll(mStockInfos);
                        getView().showHq29Info(mStockInfos1, noticeInfo.pageId);
                        mStockInfos.clear();
                        start = 0;
                    }
                }
        }
    }
}
