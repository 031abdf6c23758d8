/*
 * Integer message codes for connection, data, push, error, timeout, disconnect, lock and
 * other-login events. All the values are distinct, and the connect-failure code is the only
 * negative one.
 */
package com.obnonia.hktrade.common.net.utils;

public class HandlerDefine
{
	public static final int MSG_CONNECT_SUCCESS = 99;
	public static final int MSG_UPDATE_DATA = 100;
	public static final int MSG_PUSH_DATA = 101;
	public static final int MSG_RET_ERROR = 102;
	/**
	 * Has the same magnitude as MSG_PUSH_DATA but the opposite sign, so the two codes never
	 * compare equal.
	 */
	public static final int MSG_CONNECT_FAIL = -101;
	public static final int MSG_QQ_TIMEOUT = 106;
	public static final int MSG_GP_TIMEOUT = 107;
	public static final int MSG_RZRQ_TIMEOUT = 108;
	public static final int MSG_GP_DISCONNECT = 205;
	public static final int MSG_LOCK = 202;
	public static final int MSG_QQ_DISCONNECT = 204;
	public static final int MSG_HK_TRADE_LOCK = 208;
	public static final int MSG_RZRQ_DISCONNECT = 206;
	/**
	 * HK_RespListener wraps this code in an HK_DisconnectEvent when the trade link drops.
	 */
	public static final int MSG_HK_TRADE_DISCONNECT = 207;
	public static final int MSG_HK_TRADE_TIMEOUT = 209;
	public static final int MSG_HK_TRADE_OTHER_LOGIN = 210;

}
