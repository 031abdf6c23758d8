package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONArray;

/**
 * ARouter provider contract for opening a page named by a tag, with JSON array arguments.
 */
public interface CordovaRouterService extends IProvider {

    /**
     * 执行cordova 界面的打开
     */
    void execute(String tag, JSONArray strings);

}
