/*
 * Converts a 16-byte frame header between its field form and little-endian wire bytes. toByteArray
 * writes each multi-byte field with its bytes swapped, because DataOutputStream writes big-endian.
 * createInstance reverses this and also fills the derived fields isLast, MainType and ChildType.
 * Two bytes pack flags: the count byte holds PackageSum in its low 7 bits and isLast in the top
 * bit. The length short holds PackageLen in its low 13 bits and CompFlag in its top 3. MainType
 * and ChildType are only set on parse; toByteArray writes FunctionType as it stands.
 */
package com.obnonia.net.tradebean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FRAME_HEAD_32 {
    /**
     * 帧头长度（字节）
     */
    public static final int FRAME_HEAD_32_LENGTH = 16;

    public byte HeadFlag;    //包头
    public byte PackageSum;    //低7位表示总包数
    public short Crc16;        //CRC16
    public short FunctionType;    //高8位为主功能类型，低8位为类型分支
    public short CompFlag;    //压缩标记，包长字段的高3位
    public short PackageLen;    //包长，包长字段的低13位
    public int ConID;    //连接ID号
    public short RequestNo;    //请求号
    public short ErrorCode;    //错误号

    public byte isLast;    //PackageSum字节的最高位
    public short MainType;    //FunctionType的高8位
    public short ChildType;    //FunctionType的低8位

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeByte(HeadFlag);
            // & binds tighter than |, so this is (PackageSum & 0x7F) | (isLast << 7); e.g.
            // PackageSum 5 with isLast 1 gives 0x85.
            dos.writeByte((byte) (PackageSum & 0x7F | (isLast << 7)));
            dos.writeShort(Short.reverseBytes(Crc16));
            dos.writeShort(Short.reverseBytes(FunctionType));
            // E.g. PackageLen 300 (0x12C) and CompFlag 1 give 0x212C, which goes out as bytes 0x2C
            // then 0x21.
            dos.writeShort(Short.reverseBytes((short) ((PackageLen & 0x1FFF) | (CompFlag << 13))));
            dos.writeInt(Integer.reverseBytes(ConID));
            dos.writeShort(Short.reverseBytes(RequestNo));
            dos.writeShort(Short.reverseBytes(ErrorCode));
            return baos.toByteArray();
        } catch (IOException e) {

        }
        // Reached only if a write threw IOException.
        return null;
    }

    /**
     * length only gates the size check; parsing always starts at data[0].
     */
    public static FRAME_HEAD_32 createInstance(byte[] data, int length) {
        FRAME_HEAD_32 head = null;
        // Returns null unless data holds at least 16 bytes and length is at least 16.
        if (data.length >= FRAME_HEAD_32_LENGTH && length >= FRAME_HEAD_32_LENGTH) {
            head = new FRAME_HEAD_32();
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                head.HeadFlag = dis.readByte();
                byte tmp = dis.readByte();
                head.PackageSum = (byte) ((tmp) & 0x7F);
                // The byte is sign-extended, so it is masked to 0..255 before the unsigned shift:
                // 0x85 is -123, becomes 133, and 133 >>> 7 is 1.
                head.isLast = (byte) ((tmp & 0x000000FF) >>> 7);
                head.Crc16 = Short.reverseBytes(dis.readShort());
                head.FunctionType = Short.reverseBytes(dis.readShort());
                head.ChildType =(short)(head.FunctionType&0x00FF);
                // E.g. FunctionType 0x0A03 gives MainType 0x0A and ChildType 0x03.
                head.MainType = (short)(head.FunctionType>>>8&0x00FF);
                short tmp1 = Short.reverseBytes(dis.readShort());
                head.PackageLen = (short) ((tmp1) & 0x1FFF);
                // Masking with 0xFFFF stops a negative short from sign-extending; 0x212C yields
                // CompFlag 1 and PackageLen 0x12C.
                head.CompFlag = (short) ((tmp1 & 0x0000FFFF) >>> 13);
                head.ConID = Integer.reverseBytes(dis.readInt());
                head.RequestNo = Short.reverseBytes(dis.readShort());
                head.ErrorCode = Short.reverseBytes(dis.readShort());    //错误号
            } catch (IOException ex) {
            }
        }
        return head;
    }
}
