/*
 * Serializes a 4-byte check body of Method, UserNameLen, PassWordLen and Chk, one byte each in
 * that order. That size is what the head's DataLength of 4 describes.
 */
package com.obnonia.net.bean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UC_CHECK {

    public byte Method;

    public byte UserNameLen;

    public byte PassWordLen;

    public byte Chk;

    public byte[] convertToByteArray() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeByte(Method);
        dos.writeByte(UserNameLen);
        dos.writeByte(PassWordLen);
        dos.writeByte(Chk);
        return bos.toByteArray();
    }
}
