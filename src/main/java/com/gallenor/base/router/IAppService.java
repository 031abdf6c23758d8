package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's service, looked up through ARouter once at start-up (BrokersCfg.init) so that the
 * provider initialises itself.
 */
public interface IAppService extends IProvider {
}
