/*
 * Lazily created singleton that owns the single HK_Net. The net is built on the first getHKNet
 * call, with a new HK_RespListener set before any connect. close_net and is_Connect treat a net
 * that has not been created yet as not connected.
 */
package com.obnonia.hktrade.common.net_netty;

/**
 * Netty 管理者
 */

public class HK_NettyManager {

    private static HK_NettyManager mInstance;
    private HK_Net hkNet;

    private HK_NettyManager(){
    }

    public static HK_NettyManager getInstance(){
        if(mInstance == null){
            mInstance = new HK_NettyManager();
        }
        return mInstance;
    }
    /**
     * 获得港通网络通信管理对象
     * @return 港通网络通信管理对象
     */
    public HK_Net getHKNet(){
        if(hkNet == null) {
            hkNet = new HK_Net();
            // Set here, before any connect, so createInboundHandler passes this listener to every
            // handler it creates.
            hkNet.setNettyListener(new HK_RespListener());
        }
        return hkNet;
    }

    public void close_net(){
        // Closes only while connected; otherwise it does nothing.
        if (hkNet != null && hkNet.isConnect())
        {
            hkNet.close();
        }
    }

    public boolean is_Connect(){
        if (hkNet != null && hkNet.isConnect())
        {
            return true;
        }
        return false;
    }
}
