/*
 * Sends stock list request 117 and forwards both results and pushes as StockListData, with isPush
 * set accordingly. It remembers whether the last request was for the self-selected list, that is
 * market 101 with stock type 101 or higher. When such a request fails with -101, a
 * FailLoadLocalSelfEvent is posted on the default EventBus.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.event.FailLoadLocalSelfEvent;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

import org.greenrobot.eventbus.EventBus;

public class Hq117Presenter extends BasePresenter<IHq117View> {

    private static final String TAG = "Hq117Presenter";

    /**
     * Reflects only the most recent request; a null bean leaves it unchanged.
     */
    private boolean isSelf = false;//是否是自选股请求

    public Hq117Presenter(IHq117View view){
        attachView(view);
    }

    /**
     * @param requestBean 请求实体类
     */
    public void request_117(Hq117Bean requestBean){
        if (requestBean == null) return;
        HqNetProcess.request_hq_117(NettyManager.getInstance().createHqNet(), requestBean);
        // Set after sending, from the same bean, so the failure handling follows the latest
        // request.
        isSelf = requestBean.market == 101 && requestBean.stockType >= 101;
    }

    @Override
    public void ResponseListener(int type, int code, int moduleNo, int netId, Object data) {
        // Only type 1 events with net id 117 are handled.
        if(netId != 117 || type != 1) return;

        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + moduleNo + "," + netId +"]---->resultCode:" + code, new Object[0]);
        switch (code) {
            case 100: //查询结果
                if(data instanceof StockListData && getView() != null){
                    StockListData resultData = (StockListData)data;
                    resultData.isPush = false;
                    getView().showHq117Result(resultData);
                }
                break;
            case 101: //推送数据
                if(data instanceof StockListData && getView() != null){
                    StockListData resultData = (StockListData)data;
                    resultData.isPush = true;
                    getView().showHq117Result(resultData);
                }
                break;
            case -101: //请求失败
                // For lists that are not self-selected, a failure is only logged, and the view is
                // not told.
                if(isSelf){
                    QlgLog.i(TAG, "连接失败,加载本地原有自选股", new Object[0]);
                    EventBus.getDefault().post(new FailLoadLocalSelfEvent());
                }
                break;
        }
    }
}
