/*
 * Builds and checks the 16-byte frame header of a mobile network protocol. Each Make method
 * writes, at offset iSize of pBuf, a '#' marker, a flag byte, a package count and index, a 16-bit
 * additive checksum, the body length, PageID with SessionID, main and child IDs and a 14-bit
 * request code. The body must already sit right after that header slot. MakeEncryptPackage
 * encrypts the body in place, and MakeMultiPackage compresses and then encrypts it in place,
 * before the checksum is taken, so checksum and length describe the bytes that are sent.
 * makeEncryptMultiPackage splits a large payload into chunks, frames each one through
 * MakeMultiPackage and queues it on a GlobalNet, while CheckData parses a received header from
 * offset 0 into an MC_FrameHead and verifies the checksum once the whole body is present.
 */
package com.obnonia.net;

import android.util.Log;
import com.gallenor.base.utils.ByteUtil;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;

public class CMobileProt {

    private final static String TAG = "CMobileProt";

    //数据包帧头
    public final static int MC_FrameHead_LEN = 16;			//帧头大小;
    /**
     * Only static methods are offered, so the private constructor keeps the class from being
     * instantiated.
     */
    private CMobileProt() {}

    /**
     * Narrows the IDs and the flag to bytes, keeping only their low 8 bits, so a main ID of 0x1FF
     * is written as 0xFF and an aFlag of 256 becomes 0, which means no encryption.
     */
    public static int MakeEncryptPackage(int AMainID, int AChildID, int APageID, int ASessionID, int ARequestCode, byte[] pBody, int iSize, int iAllSize, int aFlag) {
        return MakeEncryptPackage((byte)AMainID, (byte)AChildID, (byte)APageID, ASessionID, ARequestCode, pBody, iSize, iAllSize, (byte)aFlag);
    }

    /**
     * Expects the header slot at pBuf[iSize] and the plain body at pBuf[iSize+16], with iAllSize
     * counting header plus body; returns the final frame length, or -1 when the frame does not fit
     * in pBuf after iSize.
     */
    public static int MakeEncryptPackage(byte AMainID, byte AChildID, byte APageID, int ASessionID, int ARequestCode, byte[] pBuf,
        int iSize, int iAllSize, byte aFlag) {
        int srcLen, dstLen, comLen;
        // Plain body length; for an iAllSize of 116 that is 100 bytes to encrypt.
        srcLen = iAllSize - MC_FrameHead_LEN;
        byte crypt = 0;
        // Encryption works in place over the body, and the room left in pBuf after the header is
        // its output capacity, so pBuf needs spare bytes past the body if the cipher output is
        // longer than its input.
        if (aFlag != 0) {
            //加密
            dstLen = CDataEncrypt.Encrypt(pBuf, iSize + MC_FrameHead_LEN, srcLen, pBuf,
                iSize + MC_FrameHead_LEN, pBuf.length - MC_FrameHead_LEN-iSize, CDataEncrypt.HQ_DEFAULT_KEY);
            // The frame size is recomputed from the cipher output, so the capacity check and the
            // length field below use the encrypted size.
            iAllSize = dstLen + MC_FrameHead_LEN;
            crypt = 1;
        }
        // Only the bytes from iSize to the end of pBuf count; with pBuf.length 200, iSize 100 and
        // iAllSize 116 the result is -1.
        if (iAllSize > pBuf.length - iSize)
	        return -1;		//数据长度大于内存长度;

        pBuf[iSize] = '#';                                    //起始字符
        // crypt sits in bit 3 of byte 1, giving 8 when encrypted and 0 otherwise; the zip bits
        // stay 0 here.
        pBuf[iSize + 1] = (byte) ((crypt << 3) + (0 << 5)); //zip,   flag, 默认加密压缩, 且不是错误包

        pBuf[iSize + 2] = 1;					        //包序号个数
        pBuf[iSize + 3] = 0;					        //当前包序号
        // The length field is 16 bits, so the body length is cut to its low 16 bits.
        comLen = (iAllSize - MC_FrameHead_LEN) & 0xFFFF;			//不包括帧头的包长度

        // The checksum covers exactly comLen body bytes after the header, so it has to be computed
        // after encryption.
        ByteUtil.putShort(pBuf, iSize + 4, CRC16(pBuf, iSize + MC_FrameHead_LEN, comLen));					        //校验码
        ByteUtil.putShort(pBuf, iSize + 6 , (short) comLen);								        //包长度
        // Puts PageID's low byte in the top byte and SessionID's low 24 bits below it; PageID 3
        // with SessionID 0x01234567 gives 0x03234567.
        ByteUtil.putInt(pBuf, iSize + 8, (APageID << 24 & 0xFF000000) + (ASessionID & 0xFFFFFF)); //PageID + SessionID
        pBuf[iSize + 12] = AMainID;													        //AMainID
        pBuf[iSize + 13] = AChildID;													        //AChildID
        // Only the low 14 bits of the request code survive and the top two bits are written as 0,
        // so 16385 is stored as 1.
        ByteUtil.putShort(pBuf, iSize + 14, (short)((ARequestCode & 0x3FFF) + (0 << 14))); //包位标记:前14bit表示请求序号，后2bit保留标识，其中第16bit为此包为压缩加密包，15bit位表示按值查询包

        return iAllSize;
    }

    /**
     * Writes the same header as MakeEncryptPackage, but leaves the body as given and puts aFlag
     * straight into the flag byte without reducing it to 0 or 1.
     */
    public static int MakePackage(int AMainID, int AChildID, int APageID, int ASessionID, int ARequestCode, byte[] pBuf,
        int iSize, int iAllSize, int aFlag) {
        if (iAllSize > pBuf.length - iSize)
            return -1;		//数据长度大于内存长度;

        pBuf[iSize] = '#';                                    //起始字符
        // aFlag 1 gives 0x08; a larger aFlag shifts into higher bits of the byte.
        pBuf[iSize + 1] = (byte) ((aFlag << 3) + (0 << 5)); //zip,   flag, 默认加密压缩, 且不是错误包

        pBuf[iSize + 2] = 1;					        //包序号个数
        pBuf[iSize + 3] = 0;					        //当前包序号
        int comLen = (iAllSize - MC_FrameHead_LEN) & 0xFFFF;  //不包括帧头的包长度
        short CRCcode = CRC16(pBuf, iSize + MC_FrameHead_LEN, comLen);				//校验码
        ByteUtil.putShort(pBuf, iSize + 4, CRCcode);
        ByteUtil.putShort(pBuf, iSize + 6 , (short) comLen);								//包长度
        ByteUtil.putInt(pBuf, iSize + 8, (APageID << 24 & 0xFF000000) + (ASessionID & 0xFFFFFF)); //PageID + SessionID
        pBuf[iSize + 12] = (byte)AMainID;													//AMainID
        pBuf[iSize + 13] = (byte)AChildID;													//AChildID
        ByteUtil.putShort(pBuf, iSize + 14, (short)((ARequestCode & 0x3FFF) + (0 << 14))); //包位标记:前14bit表示请求序号，后2bit保留标识，其中第16bit为此包为压缩加密包，15bit位表示按值查询包

        return iAllSize;
    }

    /**
     * Identical to MakePackage except that the flag byte also carries its top bit, 0x80.
     */
    public static int MakePackageNew(int AMainID, int AChildID, int APageID, int ASessionID, int ARequestCode, byte[] pBuf,
        int iSize, int iAllSize, int aFlag) {
        if (iAllSize > pBuf.length - iSize)
            return -1;		//数据长度大于内存长度;

        pBuf[iSize] = '#';                                    //起始字符
        // aFlag 1 gives 0x88 here.
        pBuf[iSize + 1] = (byte) ((aFlag << 3) + (0 << 5) + 0x80); //zip,   flag, 默认加密压缩, 且不是错误包

        pBuf[iSize + 2] = 1;					        //包序号个数
        pBuf[iSize + 3] = 0;					        //当前包序号
        int comLen = (iAllSize - MC_FrameHead_LEN) & 0xFFFF;
        short CRCcode = CRC16(pBuf, iSize + MC_FrameHead_LEN, comLen);				//校验码
        ByteUtil.putShort(pBuf, iSize + 4, CRCcode);
        ByteUtil.putShort(pBuf, iSize + 6 , (short) comLen);								//包长度
        ByteUtil.putInt(pBuf, iSize + 8, (APageID << 24 & 0xFF000000) + (ASessionID & 0xFFFFFF)); //PageID + SessionID
        pBuf[iSize + 12] = (byte)AMainID;													//AMainID
        pBuf[iSize + 13] = (byte)AChildID;													//AChildID
        ByteUtil.putShort(pBuf, iSize + 14, (short)((ARequestCode & 0x3FFF) + (0 << 14))); //包位标记:前14bit表示请求序号，后2bit保留标识，其中第16bit为此包为压缩加密包，15bit位表示按值查询包

        return iAllSize;
    }

    /**
     * Reads the body for compression from pBuf[16] and writes it back there, so it lines up with
     * the header slot when iSize is 0, as makeEncryptMultiPackage passes; iPackageNum and
     * iPackageNo go into bytes 2 and 3.
     */
    public static int MakeMultiPackage(int AMainID, int AChildID, int APageID, int ASessionID, int ARequestCode, byte[] pBuf,
        int iSize, int iAllSize, int aFlag, int iPackageNum, int iPackageNo) {
        if (iAllSize > pBuf.length - iSize)
            return -1;		//数据长度大于内存长度;

        int comLen = 0;
        short CRCcode;
        boolean zip = false;
        // Bodies larger than 256 bytes are compressed when the result fits, and the frame size
        // shrinks to the compressed length.
        if (iAllSize > 256) {
            zip = true;
        }
        if (zip) {
            // Sized to the whole frame plus iSize, so the compressor gets more output room than
            // the body it reads.
            byte[] tmpBuf = new byte[iAllSize + iSize];
            byte[] zipBuf = new byte[iAllSize];
            comLen = iAllSize - MC_FrameHead_LEN;
            System.arraycopy(pBuf, MC_FrameHead_LEN, zipBuf, 0, comLen);

            int retLen = new MLZW8192().CompressBuf(zipBuf, comLen, tmpBuf, tmpBuf.length);
            // A result no longer than the original body replaces it and shrinks the frame; a
            // 500-byte body that compresses to 320 bytes gives an iAllSize of 336.
            if (retLen > 0 && retLen <= comLen) {
                System.arraycopy(tmpBuf, 0, pBuf, MC_FrameHead_LEN, retLen);
                iAllSize = retLen + MC_FrameHead_LEN;
            } else if (retLen > 0) {
                // Output longer than the body is discarded, and the untouched body in pBuf is sent
                // with the zip bit clear.
                zip = false;
            } else {
                // A zero or negative result counts as failure, and the whole frame is abandoned
                // with -1.
                Log.e("qlmobile", "CompressBuf Error!!! --- " + retLen);
                return -1;
            }
        }

        // A nonzero aFlag encrypts the (compressed) body in place, as MakeEncryptPackage does, so
        // the crypt bits mark a body that is encrypted.
        if (aFlag != 0) {
            iAllSize = MC_FrameHead_LEN + CDataEncrypt.Encrypt(pBuf, iSize + MC_FrameHead_LEN, iAllSize - MC_FrameHead_LEN, pBuf,
                iSize + MC_FrameHead_LEN, pBuf.length - MC_FrameHead_LEN - iSize, CDataEncrypt.HQ_DEFAULT_KEY);
            // Normalizes the flag so the crypt bit in byte 1 is exactly 8, whatever nonzero value
            // came in.
            aFlag = 1;
        }

        // Length and checksum are taken after compression and encryption so they match the bytes
        // that are sent.
        comLen = iAllSize - MC_FrameHead_LEN;  //不包含帧头的包长度
        CRCcode = CRC16(pBuf, iSize + MC_FrameHead_LEN, comLen);

        pBuf[iSize] = '#';
        if (zip) {
            // The low bit of byte 1 marks a compressed body, so a compressed and encrypted frame
            // gets 0x09.
            pBuf[iSize + 1] = (byte) ((aFlag << 3) + 1);
        } else {
            pBuf[iSize + 1] = (byte) ((aFlag << 3) + 0);
        }

        // The casts keep only the low 8 bits, so the count and index read as 0 to 255 when
        // unsigned.
        pBuf[iSize + 2] = (byte)iPackageNum;					        //包序号个数
        pBuf[iSize + 3] = (byte)iPackageNo;					        //当前包序号
        MyByteBuffer.putShort(pBuf, iSize + 4, CRCcode);					        //校验码
        MyByteBuffer.putShort(pBuf, iSize + 6, (short)comLen);					        //包长度
        MyByteBuffer.putInt(pBuf, iSize + 8, (APageID << 24 & 0xFF000000) + (ASessionID & 0xFFFFFF))	;//PageID + SessionID
        pBuf[iSize + 12] = (byte)AMainID;													        //AMainID
        pBuf[iSize + 13] = (byte)AChildID;												            //AChildID

        MyByteBuffer.putShort(pBuf, iSize + 14, (short)((ARequestCode & 0x3FFF)  + (0 << 14)));
        return iAllSize;
    }

    /**
     * Additive checksum rather than a polynomial CRC. It sums the body as 16-bit words read by
     * ByteUtil.getShort, letting the short wrap, then adds a trailing odd byte as unsigned. For
     * len 5 it sums two words and then the fifth byte; len 0 gives 0.
     */
    private static short CRC16(byte[] pBuf, int offset, int len) {
        short res = 0;

        // An odd length is made even for the word loop, leaving the last byte for the step after
        // the loop.
        boolean modeFlag = (len & 0x00000001) > 0;
        len -= modeFlag ? 1 : 0;

        while (len > 0) {
            res += ByteUtil.getShort(pBuf, offset);
            offset += 2;
            len -= 2;
        }

        if (modeFlag) {
            // offset now points at the leftover byte, because the loop advanced it past every
            // word.
            res += (short)(pBuf[offset] & 0xFF);
        }
        return res;
    }

    /**
     * Reads the header from pBuf[0]. Returns 1 when the frame is complete and the checksum
     * matches; 0 for empty input, a null header or a body not yet fully received; -1 for a bad
     * marker; -2 for fewer than 16 bytes; -3 for a checksum mismatch.
     */
    public static int CheckData(byte[] pBuf, int iSize, MC_FrameHead pFrmHead) {
        if (iSize <= 0 || pFrmHead == null) return 0;

        int Value = ByteUtil.getInt(pBuf, 0);
        pFrmHead.Market = (byte) (Value & 0x000000FF);
        if (pFrmHead.Market != '#')
            return -1;	//帧头标志非法
        if (iSize < MC_FrameHead_LEN)
            return -2;	//帧头长度错误

        pFrmHead.zip = (byte) (Value >>> 8 & 3);
        pFrmHead.crypt = (byte) (Value >>>  11 & 3);
        pFrmHead.ErrorFlag = (byte) ((Value >>> 14) & 1);
        pFrmHead.Unused = (byte) ((Value >>>  15) & 1);
        Value = Value >>>  16;
        // ErrorCode takes the same upper 16 bits that PackageNum and PackageNo split into two
        // bytes.
        pFrmHead.ErrorCode = Value & 0xFFFF;
        pFrmHead.PackageNum = (short) (Value & 0x00FF);
        pFrmHead.PackageNo = (short) ((Value >>>  8) & 0x00FF);

        Value = ByteUtil.getInt(pBuf, 4);
        pFrmHead.CheckCode = (short) (Value & 0xFFFF);
        pFrmHead.PackageSize = (Value >>>  16) & 0xFFFF;

        Value = ByteUtil.getInt(pBuf, 8);
        pFrmHead.SessionID = Value & 0xFFFFFF;
        pFrmHead.PageID = (byte) ((Value >>>  24) & 0xFF);

        Value = ByteUtil.getInt(pBuf, 12);
        pFrmHead.MainType = (short) (Value & 0xFF);
        pFrmHead.ChildType = (short) ((Value >>>  8) & 0xFF);
        // The two top bits are masked off as DataFlag, matching the 14-bit request code the Make
        // methods write.
        pFrmHead.RequestCode = (short) ((Value >>>  16) & 0x3FFF);
        pFrmHead.DataFlag = (byte) ((Value >>>  30) & 0x03);

        // The header is complete but the body is not; with a PackageSize of 100, fewer than 116
        // bytes gives 0 before any checksum work.
        if (iSize < pFrmHead.PackageSize + MC_FrameHead_LEN)
            return 0;

        // Sums PackageSize bytes after the header, the same range the Make methods covered.
        if (pFrmHead.CheckCode != CRC16(pBuf, MC_FrameHead_LEN, pFrmHead.PackageSize))
            return -3;	//校验码非法

        return 1;
    }

    /**
     * Splits pData into chunks of at most 7984 bytes, frames each with the same IDs and request
     * code plus its count and index, and queues the frames on aNet in order.
     */
    public static void makeEncryptMultiPackage(GlobalNet aNet, int AMainID, int AChildID, int APageID, int ASessionID, int ARequestCode, byte[] pData, int aFlag) {
        int maxMultiSize = 7984;
        int packageSize = pData.length;
        int packageNum = 0;
        // Counts chunks as the ceiling of length over 7984; 20000 bytes gives 3, and empty data
        // gives 0, so nothing is sent.
        while (packageNum * maxMultiSize < packageSize) {
            ++ packageNum;
        }

        int lastNo = packageNum - 1;
        // The last chunk takes the remainder; 20000 bytes leaves 4032 for chunk 2, while an exact
        // multiple such as 15968 leaves a full 7984.
        int lastSize = packageSize - lastNo * maxMultiSize;
        int dataStartIndex = 0;
        for (int packageNo = 0; packageNo < packageNum; ++ packageNo) {
            int dataSize = (packageNo != lastNo || lastSize == 0)?maxMultiSize:lastSize;
            // Each chunk gets its own buffer with header room, so a 7984-byte chunk makes an
            // 8000-byte frame before compression; 8 spare bytes hold the cipher's padding.
            byte[] pBuf = new byte[MC_FrameHead_LEN + dataSize + 8];
            System.arraycopy(pData, dataStartIndex, pBuf, MC_FrameHead_LEN, dataSize);
            // An iSize of 0, with iAllSize counting header plus chunk, puts the body where
            // MakeMultiPackage reads it; the returned length can be shorter after compression.
            int retLen = MakeMultiPackage(AMainID, AChildID, APageID, ASessionID, ARequestCode, pBuf, 0, MC_FrameHead_LEN + dataSize, aFlag, packageNum, packageNo);
            Log.i(TAG, "[145,53]--->  multiPackage packageNo[" + packageNo + "] packageNum [" + packageNum + "] size [" + retLen + "]");
            // Only retLen bytes are queued, so space that compression freed at the end of pBuf is
            // never sent.
            aNet.addSendData(pBuf, 0, retLen);
            dataStartIndex += dataSize;
        }
    }
}
