/*
 * Keeps the shared connection state for a client that tries several server addresses in one round.
 * connect splits each usable entry into ip and port and hands them to the subclass's
 * startNettyConnecet, which is expected to set isConnect and connectAddr. While a link is up,
 * connect starts no new attempts and reports SUCCESS again instead. addSendData copies a slice of
 * a caller array and passes it to the subclass's sendMsgToServer.
 */
package com.gallenor.base.netty;

import android.text.TextUtils;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.STD;

import io.netty.channel.ChannelFutureListener;

import java.util.List;

public abstract class NettyBaseNet {

    private static final String TAG = "NettyBaseNet";

    protected int mainType;//功能类型
    protected int childType;//操作类型
    protected boolean isConnect = false;//当前是否连接状态
    protected String connectAddr;//当前连接地址
    protected int flag = 0; //连接标志
    /**
     * Holds the size of the last list given to connect, and so counts the entries that are skipped
     * below; NettyNet compares its failure count against it.
     */
    protected int connectNum = 0;//总连接数

    protected abstract void startNettyConnecet(String ip, int port);

    public abstract void close();

    public void connect(List<String> connectAddrs) {
        if (null == connectAddrs || connectAddrs.size() == 0) {
            QlgLog.e(TAG, "无可用连接地址");
            return;
        }
        if (!isConnect) {
            // Cleared before a new round, so getConnectAddr returns null until a subclass sets it
            // again.
            connectAddr = null;
            connectNum = connectAddrs.size();
            for (String addr : connectAddrs) {
                // Empty entries and entries without ':' start no attempt, but they are still
                // counted in connectNum.
                if (!TextUtils.isEmpty(addr) && addr.contains(":")) {
                    String address = STD.GetValue(addr, 1, '|');
                    String ip = STD.getIP_Port(address, 0);
                    String port = STD.getIP_Port(address, 1);
                    QlgLog.i(TAG, "start connect addr：" + address);
                    // Integer.parseInt throws NumberFormatException on a non-numeric port, and
                    // that ends the loop before the remaining entries.
                    startNettyConnecet(ip, Integer.parseInt(port));
                }
            }
        } else {
            // A repeat request while connected only re-sends SUCCESS, so callers get an answer
            // without a reconnect.
            NettyListener netttListener = getNetttListener();
            if (netttListener != null) {
                netttListener.onConnectStatusChanged(NettyListener.STATUS_CONNECT_SUCCESS);
            }
        }
    }

    public abstract NettyListener getNetttListener();

    /**
     * 设置功能类型
     *
     * @param mainType  功能ID,对应同步类型定义
     * @param childType 操作类型,对应同步操作类型定义
     */
    public void setFuncType(int mainType, int childType) {
        this.mainType = mainType;
        this.childType = childType;
    }

    /**
     * 发送行情数据
     *
     * @param tempdata 源数据
     * @param start    数据开始位置
     * @param len      数据长度
     */
    public void addSendData(byte[] tempdata, int start, int len) {
        // A negative len fails at allocation, and a start+len beyond tempdata fails in arraycopy.
        // For example, start 2 and len 3 send tempdata[2], [3] and [4].
        byte[] sendData = new byte[len];
        System.arraycopy(tempdata, start, sendData, 0, len);

        // The boolean that says whether the data was sent is dropped here.
        sendMsgToServer(sendData);
    }

    /**
     * 根据长连接服务对象，发送数据
     */
    public abstract boolean sendMsgToServer(byte[] data);

    public abstract boolean sendMsgToServer(byte[] data, ChannelFutureListener listener);

    /**
     * 获得连接状态
     */
    public boolean isConnect() {
        return isConnect;
    }

    /**
     * 设置连接标识
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * 获取连接标识
     */
    public int getFlag() {
        return flag;
    }

    /**
     * 获取当前连接地址
     */
    public String getConnectAddr() {
        return connectAddr;
    }

}
