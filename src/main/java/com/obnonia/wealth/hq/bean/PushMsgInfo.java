package com.obnonia.wealth.hq.bean;

import java.io.Serializable;

/**
 * 推送消息 passed to the splash/detail pages as the "pushmsg_info" extra.
 */
public class PushMsgInfo implements Serializable {
    public int messageID;
    public int messageType;
    public int submsgtypeid;
    public String message;
}
