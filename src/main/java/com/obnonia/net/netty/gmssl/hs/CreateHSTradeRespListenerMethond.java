/*
 * Factory the manager calls once per net, with 2 or 6, to make that net's listener.
 */
package com.obnonia.net.netty.gmssl.hs;

import com.obnonia.net.netty.TradeRespListener;

public interface CreateHSTradeRespListenerMethond {

    TradeRespListener createNettyListener(int netType);
}
