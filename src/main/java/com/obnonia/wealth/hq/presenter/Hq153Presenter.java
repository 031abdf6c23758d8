/*
 * Uploads or downloads the user's self stock list through protocol 153 and routes the replies.
 * uploadSelf takes the Hq153Bean from the attached view and stamps it with action type 2 and the
 * current UTC date and time. downloadSelf builds a new bean with action type 1. Both choose the
 * username by the same rule and send on an HqNet from NettyManager. ResponseListener posts a
 * FailLoadLocalSelfEvent on code -101 and hands a Hq153Response to the view on code 100.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.Hq153Bean;
import com.obnonia.wealth.hq.bean.Hq153Response;
import com.obnonia.wealth.hq.event.FailLoadLocalSelfEvent;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.view.IHq153View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.QLSpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @功能描述 153协议业务逻辑层
 */
public class Hq153Presenter extends BasePresenter<IHq153View> {

    private static final String TAG = Hq153Presenter.class.getSimpleName();

    public Hq153Presenter(IHq153View iView) {
        attachView(iView);
    }

    public void uploadSelf() {
        QlgLog.i(TAG, "上传自选股至服务器", new Object[]{});
        Hq153Bean hq153Bean = getView().getHq153Bean();
        if (QlgHqApp.getInstance().qsdm == 50) {//券商代码等于50时，上传的用户名字段传空字符串
            hq153Bean.username = "";
        } else { //其他券商代码，就走原有的方式
            // For any broker code other than 50, the username is the stored qs_self_code_account
            // when the agreed_auto_sync preference is true, and UserManager's Ql18User otherwise.
            hq153Bean.username = QLSpUtils.getInstance().getBoolean("agreed_auto_sync") ?
                    QLSpUtils.getInstance().getString("qs_self_code_account") : UserManager.getInstance().getQl18User();
        }
        hq153Bean.actionType = 2;
        // The DateUtils values go through Integer.parseInt, so a non-numeric string throws
        // NumberFormatException and nothing is sent.
        hq153Bean.date = Integer.parseInt(DateUtils.getCurDateUTC());
        hq153Bean.time = Integer.parseInt(DateUtils.getCurTimeUTC());
        HqNetProcess.request_hq_153(NettyManager.getInstance().createHqNet(), hq153Bean);
    }

    public void downloadSelf() {
        QlgLog.i(TAG, "从服务器下载自选股--->" + UserManager.getInstance().getQl18User(), new Object[]{});
        // The download bean carries only the action type and username, with no date or time.
        Hq153Bean hq153Bean = new Hq153Bean();
        hq153Bean.actionType = 1;
        if (QlgHqApp.getInstance().qsdm == 50) {//券商代码等于50时，下载的用户名字段传空字符串
            hq153Bean.username = "";
        } else { //其他券商代码，就走原有的方式
            hq153Bean.username = QLSpUtils.getInstance().getBoolean("agreed_auto_sync") ?
                    QLSpUtils.getInstance().getString("qs_self_code_account") : UserManager.getInstance().getQl18User();
        }
        HqNetProcess.request_hq_153(NettyManager.getInstance().createHqNet(), hq153Bean);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {
        if (command == 153 && type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msgCode + "," + command + "]");
            switch (msgCode) {
                case -101:
                    //连接失败,加载本地自选股
                    QlgLog.i(TAG, "连接失败,加载本地原有自选股");
                    // The event goes to EventBus's default bus whether or not a view is attached.
                    EventBus.getDefault().post(new FailLoadLocalSelfEvent());
                    break;

                case 100:
                    if (object instanceof Hq153Response && getView() != null) {
                        Hq153Response hq153Response = (Hq153Response) object;
                        QlgLog.i(TAG, "Hq153Response:" + hq153Response.toString());
                        getView().showHq153Info(hq153Response);
                    }
                    break;

            }
        }
    }
}
