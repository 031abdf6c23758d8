/*
 * Turns raw frames from one HqNet connection, identified by netType, into EventBus events or
 * HqDecode calls. decode checks the 16-byte head with CMobileProt.CheckData and bounds the body
 * size. It decrypts in place when crypt is 1 and expands with MLZW8192 when zip is 1. It then
 * posts server errors with -102 or hands the body to HqDecode. Status changes post 99 on connect
 * and -101 after closing. The connection is looked up through NettyManager by the same type code.
 */
package com.obnonia.wealth.net;

import com.obnonia.net.CDataEncrypt;
import com.obnonia.wealth.common.net.utils.CMobileProt;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;
import com.obnonia.net.MLZW8192;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.utils.STD;

import org.greenrobot.eventbus.EventBus;

public class SctRespListener implements NettyListener {
    private static final String TAG = SctRespListener.class.getSimpleName();

    private int netType;

    /**
     * Replaced on every setNetType, so HqDecode starts fresh whenever the type changes.
     */
    private HqDecode mHqDecode = null;

    public SctRespListener(int netType) {
        this.setNetType(netType);
    }

    @Override
    public void setNetType(int netType) {
        this.netType = netType;
        mHqDecode = new HqDecode(netType);
    }

    @Override
    public void onMessageResponse(byte[] bytes) {
        QlgLog.i(TAG, "onMessageResponse");
        decode(bytes);
    }

    @Override
    public void onConnectStatusChanged(int status) {
        QlgLog.i(TAG, "nettype:" + netType + " onConnectStatusChanged:" + status);
        // Status 1 posts resultCode 99 and status 0 closes the connection and posts -101; any
        // other value is only logged.
        if (status == 1) {
            ResponseEvent event = new ResponseEvent.Builder()
                    .type(netType)
                    .resultCode(99)
                    .build();
            EventBus.getDefault().post(event);
        } else if (status == 0) {
            closeNotifyFail();
        }
    }

    @Override
    public void userEventTriggered() {
        HqNet mHqNet = NettyManager.getInstance().getCurrentNet(netType);
        //关闭没有数据来往的证书socket连接通道
        if (netType == 0 && mHqNet.isConnect()) {
            closeNotifyFail();
        }

        //行情通道发送心跳包
        if ((netType == 1 || netType == 8) && mHqNet.isConnect()) {
            byte[] bytes = new byte[128];
            // The package is written into the 128-byte buffer and its length returned, so only
            // size bytes are queued.
            int size = CMobileProt.MakeEncryptPackage((byte) 0, (byte) 0, (byte) 0, 0, 0, bytes, 0, 16, (byte) 0);
            mHqNet.addSendData(bytes, 0, size);
        }
    }

    private void closeNotifyFail() {
        HqNet mHqNet = NettyManager.getInstance().getCurrentNet(netType);
        if (mHqNet.isConnect()) {
            mHqNet.close();
        }
        // Posted whether or not the connection was still open, so subscribers hear of the failure
        // either way.
        ResponseEvent event = new ResponseEvent.Builder()
                .type(netType)
                .resultCode(-101)
                .build();
        EventBus.getDefault().post(event);
    }

    private void decode(byte[] data) {

        // The body always starts at offset 16, so anything shorter than that head is dropped.
        if (data == null || data.length < 16) {
            QlgLog.e(TAG, "size < MC_FrameHead_LEN!");
            return;
        }

        MC_FrameHead mc_frameHead = new MC_FrameHead();
        //校验收到的包
        if (CMobileProt.CheckData(data, data.length, mc_frameHead) <= 0) return;

        int packetSize = mc_frameHead.PackageSize;
        // The body must fit both the received bytes and a 9100-byte cap; for example, a 116-byte
        // frame allows at most 100.
        if (packetSize < 0 || packetSize > data.length - 16 || packetSize > 8192 + 908) {
            QlgLog.e(TAG, "PackageSize error! " + packetSize);
            return;
        }

        QlgLog.i(TAG, "MainType: " + (int) mc_frameHead.MainType
                + " ChildType: " + (int) mc_frameHead.ChildType
                + "  ErrorFlag:" + (int) mc_frameHead.ErrorFlag
                + "  ErrorCode:" + mc_frameHead.ErrorCode);

        int dlen;

        // Source and target are both data at offset 16, so decryption overwrites the body in
        // place; a negative result aborts.
        if (mc_frameHead.crypt == 1) {
            //加密包使用HQ_DEFAULT_KEY解密
            dlen = CDataEncrypt.Decrypt(data, 16, packetSize, data,
                    16, packetSize, CDataEncrypt.HQ_DEFAULT_KEY);
            if (dlen < 0) {
                QlgLog.e(TAG, "Decrypt Error!!! " + dlen);
                return;
            }
        } else if (mc_frameHead.crypt == 0) {
            dlen = packetSize;
        } else {
            QlgLog.e(TAG, "head.crypt not support...");
            return;
        }

        //包体数据 不含帧头
        byte[] bodyData = new byte[8192 + 908];
        // bodyData is sized to the 9100-byte cap, but expansion is limited to 9000 bytes of
        // output; the compressed input is copied into a buffer 100 bytes larger than packetSize.
        if (mc_frameHead.zip == 1) {
            byte[] cmdbuf = new byte[packetSize + 100];
            System.arraycopy(data, 16, cmdbuf, 0, packetSize);

            MLZW8192 mLzw8192 = new MLZW8192();
            dlen = mLzw8192.ExpandBuf(cmdbuf, packetSize, bodyData, 9000);

            if (dlen <= 0) {
                QlgLog.e(TAG, "ExpandBuf Error!!!");
                return;
            }
        } else if (mc_frameHead.zip == 0) {
            // Uncompressed bodies are copied as packetSize bytes, while dlen keeps the decrypted
            // length or packetSize.
            System.arraycopy(data, 16, bodyData, 0, packetSize);
        } else {
            QlgLog.e(TAG, "head.zip not support...");
            return;
        }

        //错误标志
        if (mc_frameHead.ErrorFlag == 1) {
            // The error text spans dlen bytes and is posted with -102 and the frame's main
            // and child types.
            String mMessage = STD.strcpy(bodyData, 0, dlen);
            ResponseEvent event = new ResponseEvent.Builder()
                    .type(netType)
                    .resultCode(-102)
                    .mainType(mc_frameHead.MainType)
                    .childType(mc_frameHead.ChildType)
                    .obj(mMessage)
                    .build();
            notifyWay(event);
        } else {
            //成功
            mHqDecode.decodeData(mc_frameHead, bodyData, dlen);
        }
    }

    private void notifyWay(ResponseEvent event) {
        EventBus.getDefault().post(event);
    }
}
