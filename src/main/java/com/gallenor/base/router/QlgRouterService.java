/*
 * ARouter provider contract that acts on a single string argument.
 */
package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QlgRouterService extends IProvider {

    void execute(String object);

}
