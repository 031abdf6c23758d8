/*
 * ARouter provider contract to connect push with tags and an alias, close push, and set the
 * notification name and logo.
 */
package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface QlgPushInitService extends IProvider{
    public void closePush();

    public void connectObnoniaPush(List<String> tagList, String alias);
    /**
     * 初始化通知资源
     */
    public void initNotificationRes(String appName,int logoResource);


}
