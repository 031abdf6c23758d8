/*
 * Callback for connection status (1 success, 0 closed, -1 error), for bytes received from the
 * server and for an idle event.
 */
package com.gallenor.base.netty;

/**
 * 自定义从子线程连接服务器传回的数据接口,便于在UI视图中获取
 */
public interface NettyListener {

		public static final byte STATUS_CONNECT_SUCCESS = 1;

		public static final byte STATUS_CONNECT_CLOSED = 0;

		public static final byte STATUS_CONNECT_ERROR = -1;

		void setNetType(int type);

		void onConnectStatusChanged(int statusCode);

		void onMessageResponse(byte[] bytes);

		void userEventTriggered();
}
