/*
 * Serializes a 7-byte connect body for use after a head whose DataLength is 7. It writes the
 * IpAddr int and the Port short big-endian, followed by the Chk byte.
 */
package com.obnonia.net.bean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UC_CONNECT {
    public int IpAddr; // IP地址

    public short Port; // 端口号

    public byte Chk; // 数据校验和

    public byte[] convertToByteArray() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeInt(IpAddr);
        dos.writeShort(Port);
        dos.writeByte(Chk);
        return bos.toByteArray();
    }
}
