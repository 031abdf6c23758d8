/*
 * ARouter provider contract that sets up push configuration from a Context.
 */
package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QlgPushThirdInitService extends IProvider {

    public void initPushConfig(Context app);

}
