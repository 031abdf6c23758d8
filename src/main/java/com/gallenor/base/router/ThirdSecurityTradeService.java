package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 三方证券交易
 */
public interface ThirdSecurityTradeService extends IProvider {

    /**
     * 切换到交易网页
     *
     * @param activity
     * @param sDefaultType
     * @param swithType
     */
    public void swithToTradeWeb(Context activity, int sDefaultType, int swithType);

    /**
     * 获取本地记录的接入券商标识
     */
    public int getLocalDefaultSecuIndex();

}
