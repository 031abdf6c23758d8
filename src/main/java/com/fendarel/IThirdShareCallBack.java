package com.fendarel;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 描述：千龙调用第三方分享
 */

public interface IThirdShareCallBack {

    /**
     *
     * @param context 上下文
     * @param thirdId 当前分享的id
     * @param title 标题
     * @param desc 描述
     * @param imgUrl 分享图标的链接
     */
    void onShare(Context context, int thirdId, String title, String desc, String imgUrl, Bitmap bitmap);
}
