/*
 * Builds warning-service requests from beans through WarningMDBF and sends them over a NettyNet,
 * all under main command 150 with one sub-command per operation. Every public method only picks
 * the body builder and the sub-command, then hands off to sendMdbf. sendMdbf checks the
 * connection, serializes the body after a 16-byte header area, wraps it with CMobileProt and
 * queues the bytes. When the connection is down, a new warning connection is started and the
 * current request is discarded, so callers must send it again once connected.
 */
package com.obnonia.wealth.common.net;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.net.utils.CMobileProt;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.hq.bean.WarningBaseBean;
import com.obnonia.wealth.hq.bean.WarningSetBean;
import com.obnonia.wealth.hq.utils.WarningMDBF;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyNet;
import com.gallenor.base.utils.NetUtils;

public class WarningRequest {
    public static final String TAG = WarningRequest.class.getSimpleName();

    /**
     * 请求预警设置
     * nettyNet为通讯类对象，WarningSetBean为包含预警字段的内部bean类
     */
    public static void RequestWarningSet(NettyNet nettyNet,
            WarningSetBean bean) {
        MDBF mdbf = WarningMDBF.makeWarningSetMDBF(bean);
        sendMdbf(nettyNet,mdbf,150,1);

    }

    /**
     * 请求预警查询
     * nettyNet为通讯类对象，WarningBaseBean为包含预警字段的内部bean类
     */
    public static void RequestWarningQuery(NettyNet nettyNet,WarningBaseBean bean) {

        MDBF mdbf = WarningMDBF.makeWarningBaseMDBF(bean);
        sendMdbf(nettyNet,mdbf,150,2);

    }

    /**
     * 请求个股预警查询
     * nettyNet为通讯类对象，WarningBaseBean为包含预警字段的内部bean类
     */
    public static void RequestStockWarningQuery(NettyNet nettyNet,WarningBaseBean bean) {

        MDBF mdbf = WarningMDBF.makeStockWarningMDBF(bean);
        sendMdbf(nettyNet,mdbf,150,3);

    }

    /**
     * 请求个股删除
     * nettyNet为通讯类对象，WarningBaseBean为包含预警字段的内部bean类
     */
    public static void RequestStockWarningDelete(NettyNet nettyNet,WarningBaseBean bean) {

        MDBF mdbf = WarningMDBF.makeStockWarningMDBF(bean);
        // Uses the same body builder as the stock query; only sub-command 4 instead of 3 marks
        // this request as a delete.
        sendMdbf(nettyNet,mdbf,150,4);

    }

    /**
     * 请求预警删除
     * nettyNet为通讯类对象，WarningBaseBean为包含预警字段的内部bean类
     */
    public static void RequestWarningDel(NettyNet nettyNet,WarningBaseBean bean) {

        MDBF mdbf = WarningMDBF.makeWarningBaseMDBF(bean);
        // Shares the body builder of the warning query; sub-command 5 instead of 2 selects
        // deletion.
        sendMdbf(nettyNet,mdbf,150,5);
    }

    /**
     * 进行设备号的注册
     * nettyNet为通讯类对象，WarningBaseBean为包含预警字段的内部bean类，deviceid为极光推送的deviceid
     */
    public static void RegJPushDeviceid(NettyNet nettyNet,WarningBaseBean bean,String deviceid) {

        MDBF mdbf = WarningMDBF.makeDeviceidMDBF(bean, deviceid);
        sendMdbf(nettyNet,mdbf,150,11);

    }

    /**
     * 请求Web预警设置
     * nettyNet为通讯类对象，WarningBaseBean为包含预警字段的内部bean类
     */

    public static void RequestWebWarningSetting(NettyNet nettyNet,WarningBaseBean bean) {

        MDBF mdbf = WarningMDBF.makeWebWarningSettingMDBF(bean);
        sendMdbf(nettyNet,mdbf,150,20);
    }

    /**
     * 请求Web预警查询
     * nettyNet为通讯类对象，WarningBaseBean为包含预警字段的内部bean类
     */
    public static void RequestWebWarningQuery(NettyNet nettyNet,WarningBaseBean bean) {
        MDBF mdbf = WarningMDBF.makeWebWarningQueryMDBF(bean);
        sendMdbf(nettyNet,mdbf,150,21);

    }

    private static void sendMdbf(NettyNet nettyNet,MDBF mdbf,int mainCmd,int subCmd) {
        QlgLog.i(TAG,"开始请求--->["+mainCmd+","+subCmd+"]");
        if (!validationWarnNet(nettyNet)) {
            return;
        }

        QlgLog.i(TAG,"开始请求--->netClass != null--->["+mainCmd+","+subCmd+"]");

        // 前16字节留给包头
        byte[] sendbuf = new byte[1024];
        // The body is written from offset 16 into at most 1008 bytes, and the returned length
        // counts body bytes only, hence the +16 below.
        int packageLen = mdbf.MakePackage(sendbuf, 0+16, sendbuf.length - (0+16));
        // Header and body together (packageLen + 16) are passed to MakeEncryptPackage, and the
        // length it returns is what gets queued.
        int length = packageLen >= 0 ? CMobileProt.MakeEncryptPackage(mainCmd, subCmd, 0, 0, 0, sendbuf, 0, packageLen+16, 1) : packageLen;
        nettyNet.addSendData(sendbuf, 0, length);
    }

    /**
     * 验证预警网络，未连接时重新连接预警服务器
     */
    private static boolean validationWarnNet(NettyNet nettyNet) {
        // Sending requires the device network to be up, nettyNet to be non-null and that
        // connection to report itself connected.
        boolean isConnect = NetUtils.isNetWorkConnected(QlgHqApp.getInstance().getContext()) && nettyNet != null && nettyNet.isConnect();
        QlgLog.i(TAG,"NettyNet isConnect:"+isConnect);
        if (isConnect) {
            return true;
        } else {
            // A fresh warning connection is created and connected to the addresses from AddrUtils.
            // The nettyNet passed in is not replaced, and returning false drops this request.
            NettyNet net = NettyManager.getInstance().createWarningNet();
            java.util.List<String> addr = AddrUtils.ResaveAddr("addr_warning","WarnIp");
            net.connect(addr);
        }
        return false;
    }

}
