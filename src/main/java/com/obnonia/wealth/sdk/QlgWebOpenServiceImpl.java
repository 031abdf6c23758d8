/*
 * Lets other modules open a web page through an ARouter service path, passing the URL, title and
 * frame flag unchanged to PageUtils.
 */
package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.common.utils.PageUtils;
import com.gallenor.base.router.QlgWebOpenService;

@Route(path = "/serviceweb/open")
public class QlgWebOpenServiceImpl implements QlgWebOpenService {


    @Override
    public void openUrlPage(Context context, String url, String title, boolean frameShow) {
        PageUtils.openUrlPage(context, url, title, frameShow);
    }

    @Override
    public void init(Context context) {
        // Only injects ARouter fields; this service keeps no state.
        ARouter.getInstance().inject(this);
    }
}
