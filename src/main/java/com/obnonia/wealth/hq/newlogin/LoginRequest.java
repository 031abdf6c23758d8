/*
 * Builds and sends the binary login requests: certLogin sends [144,5] on the certification
 * connection, and hqLogin sends [144,7] with the passport on the quote connection. Both copy user
 * values into a bean, have MakeLoginMDBF turn it into an MDBF, and pass it through mdbfToBytedata,
 * which reserves a 16-byte header and encrypts the package. requestPackage_10 writes a [145,10]
 * request into a buffer the caller supplies.
 */
package com.obnonia.wealth.hq.newlogin;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.net.utils.CMobileProt;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.ByteUtil;

public class LoginRequest {
    private LoginRequest() {
    }

    /**
     * Returns a new instance on each call; the class has no fields.
     */
    public static LoginRequest createLoginRequest() {
        return new LoginRequest();
    }

    /**
     * 发送行情认证请求
     */
    public void certLogin(UserInfo userInfo) {
        HqNet netService = NettyManager.getInstance().createCertNet();
        CertBean certBean = new CertBean();
        certBean.phone = userInfo.phone;
        certBean.password = userInfo.password;
        certBean.qsdm = QlgHqApp.getInstance().qsdm;
        certBean.version = userInfo.version;
        netService.sendMsgToServer(mdbfToBytedata(144, 5, MakeLoginMDBF.prepareCertifyMDBF(certBean)));
    }

    /**
     * 发送行情登录请求
     */
    public void hqLogin(UserInfo userInfo, String passport) {
        QlghLoginBean loginBean = new QlghLoginBean();
        loginBean.phone = userInfo.phone;
        loginBean.password = userInfo.password;
        loginBean.passport = passport;
        loginBean.version = userInfo.version;
        loginBean.qsdm = QlgHqApp.getInstance().qsdm;
        MDBF mdbf = MakeLoginMDBF.prepareHqLoginMdbf(loginBean);
        HqNet createHqNet = NettyManager.getInstance().createHqNet();
        createHqNet.sendMsgToServer(mdbfToBytedata(144, 7, mdbf));
    }

    private void sendHq10() {
        byte[] mbLongPos = {1, 2, 3, 5};
        // 35 bytes in all: 16 header bytes, then market 1, code 8, count 1, indices 4, field
        // length 1 and field codes 4; the 26 covers the first four parts.
        byte data[] = new byte[26 + 1 + mbLongPos.length + mbLongPos.length];
        requestPackage_10(10, 10, 0x000a, (byte) 1, "600000", (byte) mbLongPos.length,
                mbLongPos, (byte) mbLongPos.length, mbLongPos, data, 0);

        QlgLog.i("data--->" + new String(data));
        HqNet createHqNet = NettyManager.getInstance().createHqNet();
        createHqNet.sendMsgToServer(data);
    }

    /**
     * 组装[145,10]请求包并加密，返回包的长度；代码固定占8个字节
     */
    public static int requestPackage_10(int mbCompressFlag, int mbRandomFlag, int mnSeed,
                                        int mStockMarket, String mStockCode, int mStockNum, byte[] mStockIndex,
                                        int mFiledLen, byte[] mFieldCode, byte[] buf, int offset) {
        // The first 16 bytes stay free for the header and are counted in the length passed to
        // MakeEncryptPackage.
        int nOffset = offset + 16;
        buf[nOffset] = (byte) mStockMarket;
        nOffset++;


        byte[] tmp = mStockCode.getBytes();
        // Codes longer than 8 bytes are cut, and shorter ones leave the rest of the 8-byte slot
        // untouched, so "600000" fills 6 bytes and leaves 2.
        ByteUtil.putBytes(buf, nOffset, tmp, 0, Math.min(tmp.length, 8));
        nOffset += 8;


        // Only the low byte of each count is written, so counts must stay below 256 and the arrays
        // must hold at least that many bytes.
        buf[nOffset] = (byte) (mStockNum & 0x00FF);
        nOffset++;

        ByteUtil.putBytes(buf, nOffset, mStockIndex, 0, mStockNum);
        nOffset += mStockNum;

        buf[nOffset] = (byte) (mFiledLen & 0x00FF);
        nOffset++;

        ByteUtil.putBytes(buf, nOffset, mFieldCode, 0, mFiledLen);
        nOffset += mFiledLen;

        // 0x0091 and 0x000a are the 145 and 10 named above.
        nOffset = CMobileProt.MakeEncryptPackage(0x0091, 0x000a, mnSeed, mbCompressFlag, mbRandomFlag, buf, offset, nOffset - offset, 0);
        return nOffset;
    }


    /**
     * MDBF数据打包成二进制数据
     */
    private byte[] mdbfToBytedata(int type, int subType, MDBF mdbf) {
        // The package must fit in 1024 bytes: MakePackage gets the 1008 bytes after the 16-byte
        // header. The result is copied into an array exactly as long as the returned length.
        byte[] data = new byte[1024];
        int nLenToSend;
        int nSizePackage = 16;
        nLenToSend = mdbf.MakePackage(data, nSizePackage, data.length - nSizePackage);
        if (nLenToSend >= 0) {
            nLenToSend = CMobileProt.MakeEncryptPackage(type, subType,
                    0, 0, 0, data, 0, nLenToSend + nSizePackage, 1);
        }
        byte[] sendData = new byte[nLenToSend];
        System.arraycopy(data, 0, sendData, 0, nLenToSend);
        return sendData;
    }
}
