/*
 * Uploads and downloads the user's self-selected stock list through request 53, using one HqNet
 * made in the constructor. request_hq_53 sends the bean from IHq53View stamped with the current
 * date and time. downloadSelfFromServer sends a bean with actionType 1 and the current user name.
 * Status 100 Self53Response replies go to the view, and status -101 posts a FailLoadLocalSelfEvent
 * on the default EventBus whether or not a view is attached.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.Self53Response;
import com.obnonia.wealth.hq.bean.SelfStockBean;
import com.obnonia.wealth.hq.event.FailLoadLocalSelfEvent;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.view.IHq53View;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

public class Hq53Presenter extends BasePresenter<IHq53View> {
    private static final String TAG = Hq53Presenter.class.getSimpleName();
    private HqNet hqNet;

    public Hq53Presenter(IHq53View v) {
        hqNet = NettyManager.getInstance().createHqNet();
        attachView(v);
    }


    public void request_hq_53() {
        QlgLog.i(TAG, "上传自选股至服务器", new Object[0]);
        // Needs an attached view and a non-null bean from it.
        SelfStockBean bean = getView().getSelfStockBean();
        // Integer.parseInt throws NumberFormatException unless DateUtils returns plain decimal
        // digits.
        bean.date = Integer.parseInt(DateUtils.getCurDate());
        bean.time = Integer.parseInt(DateUtils.getCurTime());
        HqNetProcess.request_hq_53(hqNet, bean);
    }


    /**
     * 从服务器下载自选股
     */
    public void downloadSelfFromServer() {
        QlgLog.i(TAG, "从服务器下载自选股--->" + UserManager.getInstance().getQl18User(), new Object[0]);
        SelfStockBean bean = new SelfStockBean();
        // Only actionType and username are set; other fields keep their defaults.
        bean.actionType = 1;
        bean.username = UserManager.getInstance().getQl18User();
        HqNetProcess.request_hq_53(hqNet, bean);
    }

    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        // Upload and download replies both arrive under data id 53 and are handled the same way.
        if (dataId != 53 || type != 1)
            return;

        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + status + "," + dataId + "]", new Object[0]);

        switch (status) {
            case -101:
                QlgLog.i(TAG, "连接失败,加载本地原有自选股", new Object[0]);
                EventBus.getDefault().post(new FailLoadLocalSelfEvent());
                break;

            case 100:
                if (response instanceof Self53Response && getView() != null) {
                    Self53Response hq53_Response = (Self53Response) response;
                    QlgLog.i(TAG, "hq53_response:" + hq53_Response.toString(), new Object[0]);
                    getView().showHq53Info(hq53_Response);
                }
                break;
        }
    }

}
