/*
 * Holds the fields of a connection packet and turns them into one little-endian byte record.
 * Fields are written in declaration order with no padding, and each byte array is written whole,
 * so with the default array sizes the record is 183 bytes.
 */
package com.obnonia.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// 连接包
public class tagConnect {
	/**
	 * These equal the lengths of the ComPass and Account arrays.
	 */
	public final static int W_PWD = 10;
	public final static int W_ACT = 15;

    public byte SoftType;                // 软件类型
    public short MajorVer;              // 16位，通讯协议大版本
    public short MinorVer;              // 16位，通讯协议小版本
    public int VerDate;               // 32位，版本日期
    /**
     * The arrays are public and written whole, so replacing one with an array of another length
     * shifts every later field. A null array makes toByteArr throw NullPointerException, which the
     * catch below does not handle.
     */
    public byte[] EntrustType = new byte[5];   // 5位字节，可委类别标识
    public byte[] LocalIP = new byte[16];      // 16位字节，本机IP地址
    public short LocalPort;             // 16位，本机端口
    public byte ModeFlag;             // 8位，加密模式标志
    public byte ComFlag;              // 8位，通讯密码类型标志
    public byte[] ComPass = new byte[10];       // 10位字节，通讯密码
    public byte[] Account = new byte[15];       // 15位字节，客户号码
    public byte AccountType;          // 8位，客户号码类型
    public short BuilderNO;             // 16位，券商后台编号
    public byte ExchangeType;         // 8位，客户开通市场类别
    public byte[] NetIP = new byte[16];        // 16位字节,客户机外网IP
    public byte[] QsID = new byte[16];         // 16位字节,前台名称
    public byte[] UKeyDN = new byte[64];       // 64位字节,UKey标识
    public int CertHash;              // 32位，数字证书HASH值
    public int PassHash;              // 32位，密码HASH值
    public byte[] LocalMac = new byte[16];     // 16位字节，本机MAC地址

    // 按小端字节序序列化各字段
    public byte[] toByteArr() {
        try {
            ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(outBuffer);
            out.writeByte(SoftType);
            // DataOutputStream writes big-endian, so the bytes are swapped first to get
            // little-endian output: MajorVer 0x0102 becomes 0x0201 and is emitted as 02 01.
            short value = Short.reverseBytes(MajorVer);
            out.writeShort(value);
            value = Short.reverseBytes(MinorVer);
            out.writeShort(value);
            int val = Integer.reverseBytes(VerDate);
            out.writeInt(val);
            out.write(EntrustType);
            out.write(LocalIP);
            value = Short.reverseBytes(LocalPort);
            out.writeShort(value);
            out.writeByte(ModeFlag);
            out.writeByte(ComFlag);
            out.write(ComPass);
            out.write(Account);
            out.writeByte(AccountType);
            value = Short.reverseBytes(BuilderNO);
            out.writeShort(value);
            out.writeByte(ExchangeType);
            out.write(NetIP);
            out.write(QsID);
            out.write(UKeyDN);
            val = Integer.reverseBytes(CertHash);
            out.writeInt(val);
            val = Integer.reverseBytes(PassHash);
            out.writeInt(val);
            out.write(LocalMac);
            // toByteArray returns a new array, so later changes to the fields do not affect it.
            return outBuffer.toByteArray();
        } catch (IOException e) {
            // A failed write gives null rather than a partial record.
            return null;
        }
    }
}
