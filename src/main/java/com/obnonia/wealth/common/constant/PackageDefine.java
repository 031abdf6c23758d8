/*
 * Packet sizing; GlobalNetProcess writes each message body right after MC_FrameHead_LEN bytes of
 * its send buffer.
 */
package com.obnonia.wealth.common.constant;

public class PackageDefine {
    /*******************************相关宏定义**************************************/
    public static final int	MC_FrameHead_LEN = 16; // 帧头的长度
    public static final int	MAX_MOBILE_PACKAGE_SIZE	= 9 * 1000; // 最大接受长度
}
