/*
 * Holds one socket connection's channel, server index and address in public mutable fields with
 * empty defaults.
 */
package com.obnonia.wealth.common.net.utils;

import java.nio.channels.SocketChannel;

// Socket连接信息结构
public class ConnectInfo {

    public SocketChannel socket = null;

    public int index = 0; // 服务器连接索引

    public String addrss = "";
}
