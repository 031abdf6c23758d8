/*
 * Builds and parses a 16-byte frame header that is followed by a payload. Byte 0 is '#' and byte 1
 * holds flags. Bytes 2 and 3 hold the packet count and number, followed by a 16-bit checksum, a
 * 16-bit payload length, page and session, main and child type, and request code. The Make methods
 * expect the payload already at DestOffset+16, and some of them compress or encrypt it in place.
 * They then checksum the final bytes, write the header and return the total frame length or -1.
 * CheckData reads the layout back into an MC_FrameHead, and makeEncryptMultiPackage splits large
 * data into framed chunks for a NettyNet.
 */
package com.obnonia.wealth.common.net.utils;

import android.util.Log;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyNet;
import com.gallenor.base.utils.ByteUtil;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.MLZW8192;

public class CMobileProt {

	private static final String TAG = "CMobileProt";
	/**
	 * Private so the class is used only through its static methods.
	 */
	private CMobileProt() {
	}


	/**
	 * Narrows the type, page and crypt arguments to a byte before delegating; for example isCrypt
	 * 256 becomes 0, so nothing is encrypted.
	 */
	public static int MakeEncryptPackage( int MainType, int ChildType,
			int PageID, int SessionID, int RequestCode, byte[] DestBuf,
			int DestOffset, int Size, int isCrypt) {
		return MakeEncryptPackage((byte) MainType, (byte) ChildType,
				(byte) PageID, SessionID, RequestCode, DestBuf, DestOffset,
				Size, (byte) isCrypt);
	}

	
	public static int MakeEncryptPackage( byte MainType, byte ChildType,
			byte PageID, int SessionID, int RequestCode, byte[] DestBuf,
			int DestOffset, int Size, byte isCrypt) {

		// 加密包头之后的数据区
		if (isCrypt != 0) {
			// Encrypts the payload in place with the default key, letting it grow into the rest of
			// DestBuf; Size becomes 16 plus the cipher length, so the capacity check below applies
			// to the encrypted frame.
			Size = 16 + CDataEncrypt.Encrypt(DestBuf, DestOffset + 16, Size - 16,DestBuf,
					DestOffset + 16, DestBuf.length - DestOffset - 16,
					CDataEncrypt.HQ_DEFAULT_KEY);
			// Normalizes any nonzero flag to 1 so it sets only bit 3 of the flags byte.
			isCrypt = 1;
		}

		if (DestBuf.length - DestOffset < Size)
			return -1;

		DestBuf[0 + DestOffset] = (byte) '#';
		DestBuf[1 + DestOffset] = (byte) (((isCrypt << 3) & 0x0008)
				+ 0// 非压缩数据
				+ (0 << 4)
				+ (0 & 0x0080 << 7));

		DestBuf[2 + DestOffset] = 1;// 包总数

		DestBuf[3 + DestOffset] = 0;// 包号

		// Checksum and length cover only the payload after the header and are computed after
		// encryption, so they match the bytes sent.
		ByteUtil.putShort(DestBuf, 4 + DestOffset,
				CRC16(DestBuf, DestOffset + 16, (Size - 16) & 0xFFFF));

		ByteUtil.putShort(DestBuf, 6 + DestOffset, (short) (Size - 16));

		// PageID fills the top 8 bits and SessionID the low 24; e.g. PageID 2 with SessionID
		// 0x1234567 stores 0x02234567.
		ByteUtil.putInt(DestBuf, 8 + DestOffset,
				((PageID << 24) & 0xff000000)
						+ (SessionID & 0x00FFFFFF));

		DestBuf[12 + DestOffset] = MainType; // 主类型
		DestBuf[13 + DestOffset] = ChildType; // 子类型
		// Only the low 14 bits of RequestCode are kept, so the top two bits, which CheckData reads
		// back as DataFlag, stay 0.
		ByteUtil.putShort(DestBuf, 14 + DestOffset,
				(short) (0 + (RequestCode & 0x00003FFF)));

		return Size;
	}

	
	/**
	 * Frames a payload that is already in place without compressing or encrypting it; UseZLib is
	 * shifted into bit 3 unchanged, so only 0 or 1 sets just that flag.
	 */
	public static int MakePackage( int MainType, int ChildType, int PageID,
			int SessionID, int RequestCode, byte[] DestBuf, int DestOffset,
			int Size, int UseZLib) {

		if (DestBuf.length - DestOffset < Size)
			return -1;

		DestBuf[0 + DestOffset] = (byte) '#';
		DestBuf[1 + DestOffset] = (byte) ((UseZLib << 3)
				+ 0// 非压缩数据
				+ (0 << 4)
				+ (0 & 0x0080 << 7));

		DestBuf[2 + DestOffset] = 1;// 包总数

		DestBuf[3 + DestOffset] = 0;// 包号


		ByteUtil.putShort(DestBuf, 4 + DestOffset,
				CRC16(DestBuf, DestOffset + 16, (Size - 16) & 0xFFFF));

		ByteUtil.putShort(DestBuf, 6 + DestOffset, (short) (Size - 16));

		ByteUtil.putInt(DestBuf, 8 + DestOffset, (PageID << 24 & 0xFF000000)
				+ (SessionID & 0x00FFFFFF));

		DestBuf[12 + DestOffset] = (byte) MainType; // 主类型
		DestBuf[13 + DestOffset] = (byte) ChildType; // 子类型
		ByteUtil.putShort(DestBuf, 14 + DestOffset,
				(short) (0 + (RequestCode & 0x00003FFF)));

		return Size;
	}

	
	public static int MakePackageNew( int MainType, int ChildType, int PageID,
			int SessionID, int RequestCode, byte[] DestBuf, int DestOffset,
			int Size, int UseZLib) {

		if (DestBuf.length - DestOffset < Size)
			return -1;

		DestBuf[0 + DestOffset] = (byte) '#';
		// Same layout as MakePackage plus bit 7 of the flags byte, which CheckData reads back as
		// Unused.
		DestBuf[1 + DestOffset] = (byte) ((UseZLib << 3)
				+ 0
				+ (0 << 4)
				+ (0 & 0x0080 << 7)
				+ 0x80);// 新包头标志 1000 0000 0x80
		DestBuf[2 + DestOffset] = 1;// 包总数

		DestBuf[3 + DestOffset] = 0;// 包号

		ByteUtil.putShort(DestBuf, 4 + DestOffset,
				CRC16(DestBuf, DestOffset + 16, (Size - 16) & 0xFFFF));

		ByteUtil.putShort(DestBuf, 6 + DestOffset, (short) (Size - 16));

		ByteUtil.putInt(DestBuf, 8 + DestOffset, (PageID << 24 & 0xFF000000)
				+ (SessionID & 0x00FFFFFF));

		DestBuf[12 + DestOffset] = (byte) MainType; // 主类型
		DestBuf[13 + DestOffset] = (byte) ChildType; // 子类型
		ByteUtil.putShort(DestBuf, 14 + DestOffset,
				(short) (0 + (RequestCode & 0x00003FFF)));

		return Size;
	}

	
	public static int MakeMultiPackage( int MainType, int ChildType,
			int PageID, int SessionID, int RequestCode, byte[] DestBuf,
			int DestOffset, int Size, int UseZLib, int PackageNum,
			int PackageNo) {

		if (DestBuf.length - DestOffset < Size)
			return -1;
		// Compression is tried only when the whole frame, header included, exceeds 256 bytes.
		int UseLZW = Size > 256 ? 1 : 0; // 是否使用LZW8192压缩

		if (UseLZW == 1) {
			byte[] buffer = new byte[Size + DestOffset];
			byte[] temp = new byte[Size];// 备份原始数据区
			System.arraycopy(DestBuf, 16, temp, 0, Size - 16);
			MLZW8192 Lzw = new MLZW8192();
			int CompressSize = Lzw.CompressBuf(temp, Size-16, buffer, buffer.length);
			// The compressed form is kept only if strictly smaller: a 1000-byte payload
			// compressing to 600 gives Size 616, while 1000 to 1000 leaves the data as it is and
			// clears the compression flag.
			if (CompressSize > 0 && CompressSize < Size - 16) {
				System.arraycopy(buffer, 0, DestBuf, 16, CompressSize);
				Size = CompressSize + 16;
			} else if (CompressSize > 0) {
				UseLZW = 0;
			} else {
				// A non-positive result aborts before any header byte is written.
				QlgLog.e("qlmobile", "CompressBuf Error!!! --- " + CompressSize);
				return -1;
			}
		}

		// A nonzero UseZLib encrypts the (compressed) payload in place, as MakeEncryptPackage
		// does, so flag bit 3 marks a payload that is encrypted.
		if (UseZLib != 0) {
			Size = 16 + CDataEncrypt.Encrypt(DestBuf, DestOffset + 16, Size - 16, DestBuf,
					DestOffset + 16, DestBuf.length - DestOffset - 16, CDataEncrypt.HQ_DEFAULT_KEY);
			UseZLib = 1;
		}

		// Taken after compression and encryption, over the bytes actually sent.
		int CheckSize = (Size - 16) & 0xFFFF;
		int CheckCode = CRC16(DestBuf, DestOffset + 16, CheckSize);

		DestBuf[DestOffset] = (byte) ('#');
		// Bit 0 marks a compressed payload, which CheckData reads as part of zip.
		if (UseLZW == 1)
			DestBuf[1 + DestOffset] = (byte) ((UseZLib << 3)
					+ (1 << 0)// 压缩数据
					+ (0 << 4)
					+ (0 & 0x0080 << 7));
		else
			DestBuf[1 + DestOffset] = (byte) ((UseZLib << 3)
					+ (0 << 0)
					+ (0 << 4)
					+ (0 & 0x0080 << 7));

		// Both counts are truncated to one byte.
		DestBuf[2 + DestOffset] = (byte) (PackageNum);// 包总数
		DestBuf[3 + DestOffset] = (byte) (PackageNo);// 包号

		MyByteBuffer.putShort(DestBuf, 4 + DestOffset, (short) CheckCode);// CheckCode
		MyByteBuffer.putShort(DestBuf, 6 + DestOffset, (short) CheckSize);// PackageSize

		MyByteBuffer.putInt(DestBuf, 8 + DestOffset, (PageID << 24 & 0xFF000000)
				+ (SessionID & 0x00FFFFFF));

		DestBuf[12 + DestOffset] = (byte) MainType; // 主类型
		DestBuf[13 + DestOffset] = (byte) ChildType; // 子类型
		MyByteBuffer.putShort(DestBuf, 14 + DestOffset,
				(short) (0 + (RequestCode & 0x00003FFF)));

		return Size;
	}

	
	/**
	 * Computes an additive checksum by summing the range as 16-bit words with short wraparound,
	 * then adding an odd final byte as 0..255; e.g. size 5 adds two words and then the fifth byte.
	 */
	private static short CRC16(byte[] bytes, int DestOffset, int size) {
		int i;
		short sum;
		sum = 0;
		i = size & 1;// 0x0000 0001
		for (size = size - i; size > 0; size -= 2) {
			sum += ByteUtil.getShort(bytes, DestOffset);
			DestOffset += 2;
		}
		if (i != 0) {
			int value = 0;
			value = bytes[DestOffset];
			value = value & 0x000000FF;
			sum += (short) value;
		}
		return (sum);
	}

	
	/**
	 * Expects the frame at index 0 and lenth bytes received. It returns 0 for no input or an
	 * incomplete frame, -1 if the first byte is not '#', -2 under 16 bytes, -3 on a checksum
	 * mismatch and 1 for a complete valid frame. Head is filled even when 0 is returned for a
	 * partial payload.
	 */
	public static int CheckData(byte[] bytArray, int lenth, MC_FrameHead Head) {
		if (lenth <= 0 || Head == null) {
			return 0;
		}
		// Treats the first byte of each 4-byte group as its lowest 8 bits, matching the order the
		// Make methods write.
		int TempInt = ByteUtil.getInt(bytArray, 0);
		Head.Market = (byte) (TempInt & 0xFF);
		if (Head.Market != (byte) '#')
			return -1; // #Market

		if (lenth < 16) {
			return -2;
		}

		Head.zip = (byte) (0x03 & (TempInt >>> 8));// 压缩标志
		Head.crypt = (byte) (0x03 & (TempInt >>> 11));// 加密标识
		Head.ErrorFlag = (byte) (0x01 & (TempInt >>> 14));// 错误标志
		Head.Unused = (byte) (0x01 & (TempInt >>> 15));// 保留
		Head.ErrorCode = 0x0000FFFF & (TempInt >>> 16);// 错误号
		Head.PackageNum = (short) (0x000000FF & (TempInt >>> 16));// 总包数
		Head.PackageNo = (short) (0x000000FF & (TempInt >>> 24));// 当前包号

		TempInt = ByteUtil.getInt(bytArray, 4);
		Head.CheckCode = (short) (0x0000FFFF & TempInt);// 校验和
		Head.PackageSize = 0x0000FFFF & (TempInt >>> 16);// 包大小

		TempInt = ByteUtil.getInt(bytArray, 8);
		Head.SessionID = 0x00FFFFFF & TempInt;// 会话ID
		Head.PageID = (byte) (0x000000FF & (TempInt >>> 24));// 分页号

		TempInt = ByteUtil.getInt(bytArray, 12);
		Head.MainType = (short) (0x000000FF & TempInt);// 主类型
		Head.ChildType = (short) (0x000000FF & (TempInt >>> 8));// 子类型
		Head.RequestCode = (short) (0x00003FFF & (TempInt >>> 16));// 请求子码
		Head.DataFlag = (byte) (0x00000003 & (TempInt >>> 30));// 数据标志

		// Waits for the whole payload; e.g. PackageSize 100 needs at least 116 bytes.
		if (lenth < Head.PackageSize + 16) {
			return 0;
		}
		// 包CRC校验错
		if (Head.CheckCode != CRC16(bytArray, 16, Head.PackageSize))
			return -3;

		return 1;
	}

	
	/**
	 * Sends data as consecutive frames numbered from 0 and stops at the first frame that fails,
	 * leaving earlier frames already queued.
	 */
	public static void makeEncryptMultiPackage(NettyNet myHqNet, int mainType, int childType,
			int pageID, int sessionID, int requestCode, byte[] data, int isCrypt) {
		int dataSize = data.length;
		// 7984 payload bytes plus the 16-byte header make 8000.
		final int packageSize = 7984;
		int packageNum = 0;
		// Ceiling division: 20000 bytes gives 3 packets, the last holding 20000 - 2*7984 = 4032
		// bytes; empty data gives 0, so nothing is sent.
		while (packageNum * packageSize < dataSize){
			packageNum++;
		}

		int len = dataSize - (packageNum - 1) * packageSize;
		int off = 0;
		for (int i = 0; i < packageNum; i++) {
			int curSize = packageSize;
			if (i == packageNum - 1 && len != 0)
				curSize = len;

			// 8 spare bytes hold the cipher's padding when isCrypt is set.
			byte[] curData = new byte[curSize + 16 + 8];
			System.arraycopy(data, off, curData, 16, curSize);
			// isCrypt is passed in as UseZLib, so the payload is encrypted and flag bit 3 set.
			int size = MakeMultiPackage(mainType,
					childType, pageID, sessionID, requestCode, curData, 0,
					curSize + 16, isCrypt, packageNum, i);
			Log.i(TAG, "[145,53]--->  multiPackage packageNo[" + i + "] packageNum ["+packageNum+"] size [" + size + "]");

			if (size < 0)
				return;

			// Only size bytes are sent, which can be fewer than the buffer after compression.
			myHqNet.addSendData(curData, 0, size);

			off += curSize;
		}
	}
}
