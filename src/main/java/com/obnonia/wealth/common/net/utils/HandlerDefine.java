/*
 * Integer codes for Handler messages: positive codes report connection success, data updates and
 * pushes, and negative codes report connection failure and returned errors.
 */
package com.obnonia.wealth.common.net.utils;

public class HandlerDefine {

    /*============Handler消息类型============*/
    public static final int MSG_CONNECT_SUCCESS = 99;
    public static final int MSG_UPDATE_DATA = 100;
    public static final int MSG_PUSH_DATA = 101;
    public static final int MSG_CONNECT_FAIL = -101;
    public static final int MSG_RET_ERROR = -102;
}
