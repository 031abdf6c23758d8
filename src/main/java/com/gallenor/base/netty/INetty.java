/*
 * Contract for a connection that takes candidate addresses and outgoing bytes, and reports back
 * through a listener.
 */
package com.gallenor.base.netty;

import java.util.List;

public interface INetty {

    void requestConnect(List<String> connectAddrs);

    void requestResp(byte[] bytes);

    void setNettyListener(NettyListener nettyListener);

}
