package com.obnonia.net;

import android.util.Log;

import com.gallenor.base.utils.STD;

import com.obnonia.wealth.common.net.utils.ConnectInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

/**
 * Opens a socket to the first reachable address of a list ("ip:port" or "ip:port|name|...").
 */
public class NetConnect {
    private static final String TAG = "NetConnect";

    private String[] mAddrs = new String[0];

    public void setAddr(String[] addrs, int num) {
        mAddrs = new String[Math.min(num, addrs.length)];
        System.arraycopy(addrs, 0, mAddrs, 0, mAddrs.length);
    }

    /**
     * Tries the addresses in order, each with timeoutMs to connect. On success info.socket is the
     * connected channel (non-blocking), info.index its address and true is returned.
     */
    public boolean getSocketChannel(ConnectInfo info, int timeoutMs) {
        for (int i = 0; i < mAddrs.length; i++) {
            String addr = STD.GetValue(mAddrs[i], 1, '|');
            String port = STD.getIP_Port(addr, 1);
            if (port.isEmpty()) {
                continue;
            }
            SocketChannel channel = null;
            try {
                channel = SocketChannel.open();
                channel.socket().connect(new InetSocketAddress(STD.getIP_Port(addr, 0), Integer.parseInt(port)), timeoutMs);
                channel.configureBlocking(false);
                info.socket = channel;
                info.index = i;
                info.addrss = addr;
                return true;
            } catch (IOException | NumberFormatException e) {
                Log.e(TAG, "connect " + addr + " failed: " + e);
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return false;
    }

    public void clear() {
        mAddrs = new String[0];
    }
}
