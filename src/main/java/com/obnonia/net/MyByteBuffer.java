/*
 * Static helpers that read and write little-endian integers, chars and byte runs at an offset in a
 * byte array, with the lowest byte at the lowest index. Each getter masks every byte before
 * combining them, so the sign of Java's signed bytes cannot spread into the higher bits. Each
 * putter writes the same layout back, so a value written with putX at an offset reads back
 * unchanged with getX at that offset.
 */
package com.obnonia.net;

public class MyByteBuffer {
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private MyByteBuffer() {
		
	}
	
	public static byte getByte(byte[] buf, int Idx) {
		return buf[Idx];
	}
	
	public static void getBytes( byte[] Src, int SrcIdx, byte[] Dst, int DstIdx, int cnt ) {
		System.arraycopy(Src, SrcIdx, Dst, DstIdx, cnt);
	}
	
	/**
	 * Bytes 0x34, 0x12 at Idx give 0x1234; the high byte is masked because a negative byte becomes
	 * an int with all its upper bits set.
	 */
	public static short getShort(byte[] buf, int Idx) {
		return (short) (   (   buf[Idx] 		& 0x00ff)
		                 + ( ( buf[Idx+1] << 8 ) & 0xff00)
		                 );
	}
	
	public static int getInt(byte[] buf, int Idx) {
		// None of the masked parts overlap, so adding them works like OR; bytes 0x78, 0x56, 0x34,
		// 0x12 give 0x12345678, and a top byte of 0x80 or more makes the result negative.
		return (   (   buf[Idx]			& 0x000000ff)
		          + ( ( buf[Idx+1] << 8)  & 0x0000ff00)
		          + ( ( buf[Idx+2] << 16) & 0x00ff0000)
		          + ( ( buf[Idx+3] << 24) & 0xff000000)
		       );
	}
	
	public static long getLong(byte[] buf, int Idx) {
		// Each byte is widened to long before it is shifted, because an int shift uses only the
		// low five bits of the count, so an int shift by 32 or more would wrap and lose the upper
		// bytes.
		long a = (  (   buf[Idx]   & 0x000000ffL)
		          + ( ( (long) buf[Idx+1] << 8  ) & 0x0000ff00L )
		          + ( ( (long) buf[Idx+2] << 16 ) & 0x00ff0000L )
		          + ( ( (long) buf[Idx+3] << 24 ) & 0xff000000L )
		          + ( ( (long) buf[Idx+4] << 32 ) & 0x000000ff00000000L )
		          + ( ( (long) buf[Idx+5] << 40 ) & 0x0000ff0000000000L )
		          + ( ( (long) buf[Idx+6] << 48 ) & 0x00ff000000000000L )
		          + ( ( (long) buf[Idx+7] << 56 ) & 0xff00000000000000L )
		       );
		return a;
	}
	public static char getChar(byte []buf, int Idx){
		// An index at or past the array length returns 0 instead of reading.
		if (Idx>=buf.length) {
			return 0;
		}
		return (char)(  (   buf[Idx]   & 0x000000ff)
		          + ( ( buf[Idx+1] << 8  ) & 0x0000ff00  )
		          
		       );
	}
	public static void putByte(byte[] Dst, int DstIdx, byte cVal) {
		Dst[DstIdx] = cVal;
	}
	
	public static void putBytes( byte[] Dst, int DstIdx, byte[] Src, int SrcIdx, int cnt ) {
		System.arraycopy(Src, SrcIdx, Dst, DstIdx, cnt);
	}
	
	public static void putShort(byte[] Dst, int DstIdx, short shVal) {
		// Low byte first, matching getShort; putChar below writes the same layout for a char.
		Dst[DstIdx]   = (byte) (      shVal & 0x00ff       );
		Dst[DstIdx+1] = (byte) ( (shVal >> 8 ) & 0x00ff );
	}
	public static void putChar(byte[] Dst, int DstIdx, char shVal) {
		Dst[DstIdx]   = (byte) (      shVal & 0x00ff       );
		Dst[DstIdx+1] = (byte) ( (shVal >> 8 ) & 0x00ff );
	}
	
	public static void putInt(byte[] Dst, int DstIdx, int iVal) {
		// The shifts are arithmetic, but masking each result to one byte makes the sign of iVal
		// irrelevant.
		Dst[DstIdx]   = (byte) (       iVal & 0x000000ff  );
		Dst[DstIdx+1] = (byte) ( (iVal >> 8)  & 0x000000ff );
		Dst[DstIdx+2] = (byte) ( (iVal >> 16) & 0x000000ff );
		Dst[DstIdx+3] = (byte) ( (iVal >> 24) & 0x000000ff );
	}
	
	public static void putLong(byte[] Dst, int DstIdx, long lVal) {
		Dst[DstIdx]   = (byte) (       lVal & 0x00000000000000ffL  );
		Dst[DstIdx+1] = (byte) ( (lVal >> 8)  & 0x00000000000000ffL );
		Dst[DstIdx+2] = (byte) ( (lVal >> 16) & 0x00000000000000ffL );
		Dst[DstIdx+3] = (byte) ( (lVal >> 24) & 0x00000000000000ffL );
		Dst[DstIdx+4] = (byte) ( (lVal >> 32) & 0x00000000000000ffL );
		Dst[DstIdx+5] = (byte) ( (lVal >> 40) & 0x00000000000000ffL );
		Dst[DstIdx+6] = (byte) ( (lVal >> 48) & 0x00000000000000ffL );
		Dst[DstIdx+7] = (byte) ( (lVal >> 56) & 0x00000000000000ffL );
	}
}
