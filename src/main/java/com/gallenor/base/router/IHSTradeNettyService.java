package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 操盘侠处理内部通道。
 */
public interface IHSTradeNettyService extends IProvider {

    /**
     * 操盘侠通道切换服务器接口
     *
     * @param address 目标服务器。
     */
    public void changeHSTradeAddress(String address);

    /**
     * 获取操盘侠服务用的地址
     */
    public String getHSTradeConnectAddr();
}
