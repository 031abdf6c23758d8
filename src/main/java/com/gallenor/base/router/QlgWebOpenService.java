package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 功能描述:打开网页的服务
 */
public interface QlgWebOpenService  extends IProvider {

    /**
     * 打开h5页面
     *
     * @param ctx           应用上下文
     * @param titleName     页面标题名称
     * @param url           跳转链接
     * @param isOwnTitle    htmlTitle名称
     *
     */
    void openUrlPage(Context ctx, String titleName, String url, boolean isOwnTitle);

}
