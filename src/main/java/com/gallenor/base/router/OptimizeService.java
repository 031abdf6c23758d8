/*
 * ARouter provider contract that receives the Application to set up optimize configuration.
 */
package com.gallenor.base.router;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OptimizeService extends IProvider {
    public void initOptimizeConfig(Application app);
}
