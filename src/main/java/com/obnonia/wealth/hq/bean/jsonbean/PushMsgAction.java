package com.obnonia.wealth.hq.bean.jsonbean;

import com.google.gson.JsonArray;

/**
 * 推送消息动作 (url_PushMsg?t=2 reply "ExtrasContent"): type 0 网页, 1 H5 页面, 2 原生跳转 (plugin, params).
 */
public class PushMsgAction {
    public int type = -1;
    public String url;
    public String plugin;
    public JsonArray params;
}
