/*
 * Integer message codes shared by the network layer and its handlers; GlobalNet uses the update,
 * push and connect-fail codes to tag decoded frames and failures.
 */
package com.obnonia.net;

public class HandlerDefine {
	public static final int MSG_UPDATE_DATA = 100;
	public static final int MSG_PUSH_DATA = 101;
	public static final int MSG_RET_ERROR = 102;// 错误数据（即请求没成功）
	public static final int MSG_CONNECT_SUCCESS = 99;
	public static final int MSG_CONNECT_FAIL = -101; // 连接失败

	public static final int MSG_QQ_TIMEOUT = 106;
	public static final int MSG_GP_TIMEOUT = 107;
	public static final int MSG_RZRQ_TIMEOUT = 108;

	public static final int MSG_LOCK = 202;
	public static final int MSG_QQ_DISCONNECT = 204;
	public static final int MSG_GP_DISCONNECT = 205;
	public static final int MSG_RZRQ_DISCONNECT = 206;
}
