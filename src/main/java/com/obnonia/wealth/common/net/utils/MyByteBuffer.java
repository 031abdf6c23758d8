/*
 * Reads and writes 16-, 32- and 64-bit values in little-endian order (lowest byte at the lowest
 * index) inside caller-supplied byte arrays at a given offset, keeping no position state of its
 * own. Each put method mirrors the matching get method. Apart from getChar's end check, offsets
 * are not checked, so out-of-range offsets throw index exceptions.
 */
package com.obnonia.wealth.common.net.utils;

public class MyByteBuffer
{
	/**
	 * Private so the class, which holds only static helpers, is never instantiated.
	 */
	private MyByteBuffer()
	{}

	//==============以下是获取数据方法区域==========================
	public static byte getByte(byte[] buffer, int index)
	{
		return buffer[index];
	}

	public static void getBytes(byte[] src, int srcIndex, byte[] dec, int decIndex, int len)
	{
		System.arraycopy(src, srcIndex, dec, decIndex, len);
	}

	public static short getShort(byte[] buffer, int index)
	{
		// Bytes {0x34, 0x12} give 0x1234; masking each byte with 0xFF stops sign extension, so
		// adding the parts works like OR.
		return (short)((buffer[index + 0] & 0xFF) + ((buffer[index + 1] << 8) & 0xFF00));
	}

	public static int getInt(byte[] buffer, int index)
	{
		return (buffer[index + 0] & 0xFF) + ((buffer[index + 1] << 8) & 0xFF00) + ((buffer[index + 2] << 16) & 0xFF0000) + ((buffer[index + 3] << 24) & 0xFF000000);
	}

	public static long getLong(byte[] buffer, int index)
	{
		// Bytes from index 3 upward are widened to long before shifting, since an int shift would
		// lose bits beyond 32 or sign-extend byte 3.
		return (buffer[index + 0] & 0xFF) + ((buffer[index + 1] << 8) & 0xFF00) + ((buffer[index + 2] << 16) & 0xFF0000) + ((((long)buffer[index + 3]) << 24) & 0xFF000000L) +
			   ((((long)buffer[index + 4]) << 32) & 0xFF00000000L) + ((((long)buffer[index + 5]) << 40) & 0xFF0000000000L) + ((((long)buffer[index + 6]) << 48) & 0xFF000000000000L) +
			   ((((long)buffer[index + 7]) << 56) & 0xFF00000000000000L);
	}

	public static char getChar(byte[] buffer, int index)
	{
		// Only an index at or past the end returns 0; otherwise bytes index and index+1 are read.
		if (index >= buffer.length)
		{
			return 0;
		}
		return (char)((buffer[index + 0] & 0xFF) + ((buffer[index + 1] << 8) & 0xFF00));
	}

	// =============以下是写入数据方法区域======================
	public static void putByte(byte[] buffer, int index, byte b)
	{
		buffer[index] = b;
	}

	/**
	 * Destination comes first here, the reverse of getBytes.
	 */
	public static void putBytes(byte[] dec, int decIndex, byte[] src, int srcIndex, int len)
	{
		System.arraycopy(src, srcIndex, dec, decIndex, len);
	}

	public static void putShort(byte[] buffer, int index, short value)
	{
		// 0x1234 is stored as {0x34, 0x12}.
		buffer[index + 0] = (byte)(value & 0XFF);
		buffer[index + 1] = (byte)((value >> 8) & 0XFF);
	}

	public static void putChar(byte[] buffer, int index, char value)
	{
		buffer[index + 0] = (byte)(value & 0XFF);
		buffer[index + 1] = (byte)((value >> 8) & 0XFF);
	}

	public static void putInt(byte[] buffer, int index, int value)
	{

		buffer[index + 0] = (byte)(value & 0XFF);
		buffer[index + 1] = (byte)((value >> 8) & 0XFF);
		buffer[index + 2] = (byte)((value >> 16) & 0XFF);
		buffer[index + 3] = (byte)((value >> 24) & 0XFF);
	}

	public static void putLong(byte[] buffer, int index, long value)
	{
		buffer[index + 0] = (byte)(value & 0XFF);
		buffer[index + 1] = (byte)((value >> 8) & 0XFF);
		buffer[index + 2] = (byte)((value >> 16) & 0XFF);
		buffer[index + 3] = (byte)((value >> 24) & 0XFF);
		buffer[index + 4] = (byte)((value >> 32) & 0XFF);
		buffer[index + 5] = (byte)((value >> 40) & 0XFF);
		buffer[index + 6] = (byte)((value >> 48) & 0XFF);
		buffer[index + 7] = (byte)((value >> 56) & 0XFF);
	}

}
