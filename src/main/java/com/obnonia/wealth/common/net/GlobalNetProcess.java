/*
 * Builds request packets and sends them on a NettyNet connection. Each public request method fills
 * an MDBF body from a bean or a stock code. It then hands the body to sendMdbf with a base command
 * and a sub-command. sendMdbf packs the body after the frame header, wraps the whole buffer as an
 * encrypted package and queues it for sending. The Request_ methods return 0 whatever happens
 * inside sendMdbf.
 */
package com.obnonia.wealth.common.net;

import com.obnonia.wealth.common.constant.PackageDefine;
import com.obnonia.wealth.common.net.utils.CMobileProt;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.newlogin.CertBean;
import com.obnonia.wealth.hq.bean.HqLoginBean;
import com.obnonia.wealth.hq.newlogin.LogoutBean;
import com.obnonia.wealth.hq.bean.PhoneRegisterBean;
import com.obnonia.wealth.hq.utils.HqMDBF;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyNet;

public class GlobalNetProcess{
    private static final String TAG = "GlobalNetProcess";

    // 手机注册
    public static int Request_phone_register(NettyNet netClass, PhoneRegisterBean phoneRegisterBean){
        //nClientEventType=001
        MDBF param = HqMDBF.preparePhoneRegisterMDBF(phoneRegisterBean);
        sendMdbf(netClass, param, 144, 1);
        return 0;
    }

    //手机帐号取回密码
    public static int Request_get_pwd(NettyNet netClass, PhoneRegisterBean phoneRegisterBean){
        //nClientEventType=002
        MDBF param = HqMDBF.preparePhoneRegisterMDBF(phoneRegisterBean);
        sendMdbf(netClass, param, 144, 2);
        return 0;
    }

    //行情登录
    public static int Request_Hq_Login(NettyNet netClass, HqLoginBean loginBean){
        //nClientEventType=7
        MDBF param = HqMDBF.prepareHqLoginMdbf(loginBean);
        sendMdbf(netClass, param, 144, 7);
        return 0;
    }

    // 行情实名认证
    public static int Request_Certify_5(NettyNet netClass, CertBean certBean){
        //nClientEventType=5
        MDBF param = HqMDBF.prepareCertifyMDBF(certBean);
        sendMdbf(netClass, param, 144, 5);
        return 0;
    }

    // 行情注销接口
    public static int Request_Logout(NettyNet netClass, LogoutBean logoutBean){
        //nClientEventType=0008
        MDBF param = HqMDBF.prepareLogoutMDBF(logoutBean);
        sendMdbf(netClass, param, 144, 8);
        return 0;
    }

    /**
     * Builds the same body as Request_Certify_5; only the sub-command 6 differs.
     */
    public static int Request_Certify_6(NettyNet netClass, CertBean certBean){
        //nClientEventType=6
        MDBF param = HqMDBF.prepareCertifyMDBF(certBean);
        sendMdbf(netClass, param, 144, 6);
        return 0;
    }

    private static void sendMdbf(NettyNet netClass, MDBF mdbf, int baseCmd, int headCmd){
        QlgLog.i(TAG, "开始请求--->[" + baseCmd + "," + headCmd + "]");
        // A null connection drops the request after the first log line, and callers still get 0.
        if(netClass == null){
            return;
        }
        QlgLog.i(TAG, "开始请求--->netClass != null--->[" + baseCmd + "," + headCmd + "]");
        // Fixed 1024-byte buffer, leaving 1024 - 16 = 1008 bytes for the body; the header slot
        // stays at offsets 0 to 15.
        int mdbfSize = 1024;
        byte[] mdbfData = new byte[mdbfSize];
        // 数据写在帧头之后
        int mdbfDataLen = mdbf.MakePackage(mdbfData, PackageDefine.MC_FrameHead_LEN, mdbfData.length
                - PackageDefine.MC_FrameHead_LEN);
        // A negative length means packing failed and nothing is sent; a zero-length body still
        // goes out.
        if(mdbfDataLen >= 0){
            // Passes the body length plus 16, so a 200-byte body gives 216. The returned length
            // replaces it as the byte count sent from offset 0.
            mdbfDataLen = CMobileProt.MakeEncryptPackage(baseCmd, headCmd, 0, 0, 0, mdbfData, 0, mdbfDataLen
                    + PackageDefine.MC_FrameHead_LEN, 1);
            netClass.addSendData(mdbfData, 0, mdbfDataLen);
        }else{
            QlgLog.i(TAG, "打包失败--->[" + baseCmd + "," + headCmd + "] len=" + mdbfDataLen);
        }
    }

    /**
     * Uses base command 145, unlike the 144 login-family requests, and returns nothing.
     */
    public static void request_145_06(NettyNet netClass, String stockCode){
        MDBF mdbf = MakeHqPackage.prepare145_06_MDBF(stockCode);
        sendMdbf(netClass, mdbf, 145, 6);
    }
}
