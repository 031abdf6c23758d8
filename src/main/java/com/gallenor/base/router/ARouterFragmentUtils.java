/*
 * Resolves an ARouter path to a support-library Fragment; a route that yields any other type makes
 * the cast throw ClassCastException.
 */
package com.gallenor.base.router;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 模块间切换Fragment公共类
 */
public class ARouterFragmentUtils {

    public static Fragment getFragmentByRouter(String path){
        return (Fragment)ARouter.getInstance().build(path).navigation();
    }

}
