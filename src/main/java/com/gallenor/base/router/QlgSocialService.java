package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * initConfig takes both appId and saveScreen as ints. startListen and stopListen form a pair.
 */
public interface QlgSocialService extends IProvider {

    /**
     * 初始化
     * @param appId 申请的三方appId
     * @param saveScreen 需要保存到本地的屏幕截图
     */
    void initConfig(int appId,int saveScreen);

    /**
     * 进入分享页面
     *
     * @param ctx
     * @param content    分享内容
     * @param title      标题
     * @param url        跳转链接
     * @param icon       标识图片
     */
    void entrySharePage(Context ctx, String content, String title, String url, String icon);

    /**
     * 开启截图监听
     *
     * @param ctx
     */
    void screenShotListener(Context ctx);

    /**
     * 开始监听
     */
    void startListen();

    /**
     * 关闭监听
     */
    void stopListen();

}
