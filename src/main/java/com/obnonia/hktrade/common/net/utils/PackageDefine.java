/*
 * Holds the frame header size as one shared constant: 16 bytes.
 */
package com.obnonia.hktrade.common.net.utils;

public class PackageDefine {

    // 包头类型
    public static final int MC_FrameHead_LEN = 16;//包头字节数
}
