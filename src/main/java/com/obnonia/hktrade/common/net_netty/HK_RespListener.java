/*
 * Receives frames, connection changes and idle heartbeats from the channel handler and forwards
 * them to the app's trade net. Each frame first cancels the pending process timeout and is then
 * decoded. A connect sends a connect request carrying the app version and pushes the matching
 * server IP and name to the quote service. A drop closes the trade connection and posts a
 * disconnect event, unless an other-login, logout or login is in progress.
 */
package com.obnonia.hktrade.common.net_netty;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.AddrUtils;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.STD;
import com.gallenor.hktrade.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 消息监听(解码)
 */
public class HK_RespListener implements NettyListener {
    private final static String TAG = HK_RespListener.class.getSimpleName();

    private QLHKMobileApp app;
    private QlgSdkGetHqService sdkGetHqService=null;

    public HK_RespListener() {
        app = QLHKMobileApp.getInstance();
        //实例化SDK_GetHQ
        if(sdkGetHqService==null){
            // The quote service is looked up through ARouter; both the IP and name setters in
            // getHqNetNameOrIp depend on it.
            sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
    }



    @Override
    public void onMessageResponse(byte[] array) {
        decode(array);
    }

    /**
     * 港股-设置行情名称或者主服务器ip
     */
    private void getHqNetNameOrIp() {
        HK_Net hkNet = HK_NettyManager.getInstance().getHKNet();
        if(!TextUtils.isEmpty(hkNet.getConnectAddr())){
            // Drops the first character of the connect address before matching it against the
            // stored entries.
            String mIp = hkNet.getConnectAddr().substring(1);
            List<String> listAll = AddrUtils.ResaveAddr("addr_trade", "GpIp");
            // The first stored trade entry that contains the address replaces it. If none matches,
            // mIp remains the trimmed address itself.
            for(String item:listAll){
                if(item.contains(mIp)){
                    mIp = item;
                    break;
                }
            }
            // Reads fields 1 and 2 of the '|'-separated entry; an empty field leaves the matching
            // setter uncalled.
            String ip = STD.GetValue(mIp,1,'|');
            String name = STD.GetValue(mIp,2, '|');
            //主服务器ip
            if (!TextUtils.isEmpty(ip)) {
                sdkGetHqService.trade_setIp(ip);
            }
            //服务器名称
            if (!TextUtils.isEmpty(name)) {
                sdkGetHqService.trade_setIpName(name);
            }

        }
    }

    @Override
    public void onConnectStatusChanged(int okFlag) {
        QlgLog.i(TAG, "nettype:" + 0 + " onConnectStatusChanged:" + okFlag);
        if (okFlag == 1){
            String version = app.getContext().getString(R.string.ql_version);
            QlgLog.i(TAG, "股票登录成功:链接发送");
            // Sends the version string from resources as part of the connect request.
            app.mTradeHkNet.Request_Connect(version);//链接发送
            getHqNetNameOrIp();//设置行情名称或者主服务器ip
        }else if (okFlag == 0){
            app.mTradeHkNet.closeConnect();
            // The connection is already closed at this point; these flags only suppress the
            // disconnect event.
            if (app.isOtherLogin || app.logout || app.isLoginProcess) {
                return;
            }
            EventBus.getDefault().post(new HK_DisconnectEvent(HandlerDefine.MSG_HK_TRADE_DISCONNECT));
        }
    }
    @Override
    public void setNetType(int net_type) {}

    @Override
    public void userEventTriggered() {
    }

    public void sendHeartRequest() {
        // The heartbeat is sent only while the HK trade login flag is set, so idle periods before
        // login send nothing.
        if(QLHKMobileApp.getInstance().isHKTradeLogin){
            QLHKMobileApp.getInstance().mTradeHkNet.SendTradeHeartRequest();
        }
    }

    private void decode(byte[] array){
        // Runs on every received frame, before decode, so any reply clears the pending timeout.
        app.mTradeHkNet.cancleProcTimeout();
        app.mTradeHkNet.decode(array,array.length);
    }

}
