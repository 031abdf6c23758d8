/*
 * ARouter provider contract for switching, reading and listing the Opt trade connection's
 * addresses.
 */
package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface IOptTradeNettyService extends IProvider {
    void changeOptTradeAddress(String addr);
    String getOptTradeAddress();
    List<String> getOptTradeListAddress();
}
