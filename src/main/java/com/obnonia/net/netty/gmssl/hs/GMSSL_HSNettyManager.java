/*
 * Process-wide manager for two trade connections, keyed by net types 2 and 6. getCurrentNet
 * records the type and lazily creates that net with a listener from the registered factory.
 * requestConnect stores the addresses and parameter; on a pool thread it loads the GM key material
 * and connects the net for the last recorded type. Call setHSTradeRespListener and setContent
 * first: creating a net calls the factory, and the connect thread passes mContext to
 * QLSSLContext.setContext2.
 */
package com.obnonia.net.netty.gmssl.hs;

import android.content.Context;

import com.obnonia.net.netty.QLSSLContext;
import com.gallenor.base.netty.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class GMSSL_HSNettyManager {

    private static final String TAG = "GMSSL_HSNettyManager";

    private GMSSL_HSTradeNettyNet gp_TradeNettyNet;

    private GMSSL_HSTradeNettyNet rzrq_TradeNettyNet;

    /**
     * Set by every getCurrentNet call, including the one the channel handler makes on activation.
     * ConnectRunnable reads it later.
     */
    private int netType;

    private Context mContext;

    private CreateHSTradeRespListenerMethond mHSTradeRespListenerMethond;

    /**
     * Shared with ConnectRunnable, which reads it when it runs on the pool thread, not when it is
     * queued.
     */
    private List<String> mAdrrList = new ArrayList<>();

    private short connectParam;

    public void setHSTradeRespListener(CreateHSTradeRespListenerMethond mHSTradeRespListenerMethond) {
        this.mHSTradeRespListenerMethond = mHSTradeRespListenerMethond;
    }

    private static volatile GMSSL_HSNettyManager sNettyManager;

    private GMSSL_HSNettyManager() {
    }

    /**
     * Double-checked locking. The volatile field makes the instance visible to other threads
     * before they skip the lock.
     */
    public static GMSSL_HSNettyManager getInstance() {
        if (sNettyManager == null) {
            synchronized (GMSSL_HSNettyManager.class) {
                if (sNettyManager == null) {
                    sNettyManager = new GMSSL_HSNettyManager();
                }
            }
        }
        return sNettyManager;
    }


    public void setContent(Context context) {
        mContext = context;
    }

    /**
     * Any type other than 2 or 6 still updates netType, but returns the type-2 net as it is, which
     * is null if it was never created.
     */
    public GMSSL_HSTradeNettyNet getCurrentNet(int netType) {
        this.netType = netType;
        switch (netType) {
            case 2:
                return create_GP_TradeNet();
            case 6:
                return create_RZRQ_TradeNet();
            default:
                return gp_TradeNettyNet;
        }
    }


    /**
     * Created once; later calls reuse the same net and its listener, even after close_net.
     */
    private GMSSL_HSTradeNettyNet create_GP_TradeNet() {
        if (null == gp_TradeNettyNet) {
            gp_TradeNettyNet = new GMSSL_HSTradeNettyNet();
            gp_TradeNettyNet.setNettyListener(mHSTradeRespListenerMethond.createNettyListener(2));
        }
        return gp_TradeNettyNet;
    }


    private GMSSL_HSTradeNettyNet create_RZRQ_TradeNet() {
        if (null == rzrq_TradeNettyNet) {
            rzrq_TradeNettyNet = new GMSSL_HSTradeNettyNet();
            rzrq_TradeNettyNet.setNettyListener(mHSTradeRespListenerMethond.createNettyListener(6));
        }
        return rzrq_TradeNettyNet;
    }


    /**
     * getCurrentNet must already have created the net for the current netType, because
     * ConnectRunnable uses that field directly. For any other type the runnable only reloads the
     * key material.
     */
    public void requestConnect(List<String> addrLs, short connectParam) {
        mAdrrList.clear();
        mAdrrList.addAll(addrLs);
        this.connectParam = connectParam;
        ThreadPoolManager.getInstance().execute(new ConnectRunnable());
    }

    private class ConnectRunnable implements Runnable {

        @Override
        public void run() {
            // Reloads the GM certificates and key on every connect, so the handler's SSL context
            // sees the current static values, including a newly opened rootFile.
            QLSSLContext.setContext2(mContext);
            switch (netType) {
                case 2:
                    gp_TradeNettyNet.setConnectParam(connectParam);
                    gp_TradeNettyNet.connect(mAdrrList);
                    break;
                case 6:
                    rzrq_TradeNettyNet.setConnectParam(connectParam);
                    rzrq_TradeNettyNet.connect(mAdrrList);
                    break;
            }

        }
    }

    /**
     * 判断tcp是否已经连接上
     *
     * @param client_type
     * @return
     */
    public boolean is_Connect(int client_type) {
        // Stays false for any type other than 2 or 6, and for a net not yet created.
        boolean is_Connect = false;
        switch (client_type) {
            case 2:
                is_Connect = is_Connect_gp_net();
                break;
            case 6:
                is_Connect = is_Connect_rzrq_net();
                break;
        }
        return is_Connect;
    }


    private boolean is_Connect_gp_net() {
        return gp_TradeNettyNet != null && gp_TradeNettyNet.isConnect();
    }


    private boolean is_Connect_rzrq_net() {
        return rzrq_TradeNettyNet != null && rzrq_TradeNettyNet.isConnect();
    }


    /**
     * Other types are ignored. A net is closed only while connected, and the object is kept for
     * reuse.
     */
    public void close_net(int client_type) {
        switch (client_type) {
            case 2:
                close_gp_net();
                break;
            case 6:
                close_rzrq_net();
                break;
        }
    }


    private void close_gp_net() {
        if (gp_TradeNettyNet != null && gp_TradeNettyNet.isConnect()) {
            gp_TradeNettyNet.close();
        }
    }


    private void close_rzrq_net() {
        if (rzrq_TradeNettyNet != null && rzrq_TradeNettyNet.isConnect()) {
            rzrq_TradeNettyNet.close();
        }
    }


}
