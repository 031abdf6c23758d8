/*
 * Builds the plain request sent before the TLS handshake and checks the reply bytes.
 * convertToByteArray writes a 10-byte IPOS_HEAD with a 4-byte UC_CHECK, then a 10-byte IPOS_HEAD
 * with a 7-byte UC_CONNECT, for 31 bytes in all. checkResponseBytyArray maps a reply to one of the
 * three result codes below.
 */
package com.obnonia.net.bean;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CheckServerMsg {

    public static final byte NOCERTIFY = 0x00;// 无证书的验证方式

    public static final byte GMSSLNOCERTIFY = 0x02;// GMSSL无证书的验证方式

    public static final int RESPONSE_RESULT_CORRECT = 1; // 正确的

    public static final int RESPONSE_RESULT_ERROR = -1; // 错误的

    public static final int RESPONSE_RESULT_LENGTH_NOT_ENOUGH = 0; // 长度不够

    /**
     * MessMethod goes into UC_CHECK and port into UC_CONNECT. Fields not set here stay 0, so
     * sendDataLength, UserNameLen and PassWordLen are sent as zero.
     */
    public static byte[] convertToByteArray(short port, byte MessMethod) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        IPOS_HEAD ipos_head = new IPOS_HEAD();
        UC_CHECK uc_check = new UC_CHECK();
        IPOS_HEAD ipos_head2 = new IPOS_HEAD();
        UC_CONNECT uc_connect = new UC_CONNECT();
        // 第一条验证消息
        ipos_head.Flag = 0x23; // 操作码标识
        ipos_head.Ver = 0x02; // 协议版本
        ipos_head.Type = 0x00; // 操作码类别
        // UC_CHECK writes exactly four single bytes, so this value must change if its fields
        // change.
        ipos_head.DataLength = 0x04; // 操作码数据长度，不含本结构体[0x04]
        uc_check.Method = MessMethod; // 消息验证
        uc_check.Chk = 0x00; // 异或校验，所有字节异或校验
        dos.write(ipos_head.convertToByteArray());
        dos.write(uc_check.convertToByteArray());
        // 第二条连接消息
        ipos_head2.Flag = 0x23; // 操作码标识
        ipos_head2.Ver = 0x02; // 协议版本
        ipos_head2.Type = 0x02; // 操作码类别
        // UC_CONNECT writes 4 + 2 + 1 = 7 bytes.
        ipos_head2.DataLength = 0x07; // 操作码数据长度，不含本结构体
        uc_connect.IpAddr = 0x7F000001; // IP
        // Port is a short, so ports above 32767 must be passed as negative values. writeShort
        // still emits the same two bytes, for example 8080 as 0x1F 0x90.
        uc_connect.Port = port; // 端口
        uc_connect.Chk = 0x00; // 异或校验
        dos.write(ipos_head2.convertToByteArray());
        dos.write(uc_connect.convertToByteArray());
        return bos.toByteArray();
    }

    /**
     * 验证是否连接成功
     *
     * @param bytes
     * @return
     */
    public static int checkResponseBytyArray(byte[] bytes) {
        // With two 12-byte blocks back to back, index 10 and index 22 are each the eleventh byte
        // of a block. A null array throws NullPointerException.
        if (bytes.length >= 24) {
            // Both bytes must be nonzero to return 1. At 24 bytes or more, any other case falls
            // through to -1.
            if (bytes[10] != 0x00 && bytes[22] != 0x00) {
                Log.d("", "交易连接失败");
                return RESPONSE_RESULT_CORRECT;
            }
        } else if (bytes.length < 24) {
            return RESPONSE_RESULT_LENGTH_NOT_ENOUGH;
        }
        return RESPONSE_RESULT_ERROR;
    }

}
