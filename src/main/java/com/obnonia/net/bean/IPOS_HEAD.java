/*
 * Serializes a 10-byte message head in a fixed wire order that differs from the field order: Flag,
 * Ver, sendDataLength (4), Type, DataLength (2), Chk.
 */
package com.obnonia.net.bean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IPOS_HEAD {

    public byte Flag;

    public byte Ver;

    public byte Type;

    public byte Chk;

    public int sendDataLength;

    public short DataLength;

    public byte[] convertToByteArray() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeByte(Flag);
        dos.writeByte(Ver);
        // DataOutputStream is big-endian, so reversing first sends this int little-endian, for
        // example 1 as 01 00 00 00. DataLength below stays big-endian.
        dos.writeInt(Integer.reverseBytes(sendDataLength));
        dos.writeByte(Type);
        dos.writeShort(DataLength);
        dos.writeByte(Chk);
        return bos.toByteArray();
    }


}
