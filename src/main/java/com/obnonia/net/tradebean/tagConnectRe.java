/*
 * Decodes a fixed 217-byte connect reply whose multi-byte integers are little-endian;
 * DataInputStream reads big-endian, so each value is byte-reversed. Fields are filled in layout
 * order.
 */
package com.obnonia.net.tradebean;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 *  连接应答数据
 */
public class tagConnectRe { 
	/**
	 * 2 key length + 8 key slot + 4 Today + 2 MaxResults + 200 Message + 1 ModeFlag = 217 bytes.
	 */
	public static final int TAGConnectRe_LENGTH = 217;
	public short DESKeyLen; 
	public byte[] DESKey = new byte[8]; 
	public int Today; 
	public short MaxResults; 
	public byte[] Message = new byte[200]; 
	public  byte ModeFlag; 

	public void setData(byte[] c,int len)
	{
		if(len<TAGConnectRe_LENGTH)
		{
			return;
		}
		// A read failure stops decoding silently, leaving the fields read so far set.
		try
		{
			 ByteArrayInputStream fbin = new ByteArrayInputStream(c);
			 DataInputStream dis = new DataInputStream(fbin);
			 short keyLen = Short.reverseBytes(dis.readShort());
			 // A key length outside 0 to 8 stops before any field is written.
			 if (keyLen < 0 || keyLen > DESKey.length)
			 {
				 return;
			 }
			 DESKeyLen = keyLen;
			 // The key fills DESKeyLen bytes of its fixed 8-byte slot; the later fields follow the slot.
			 dis.read(DESKey, 0, DESKeyLen);
			 dis.skipBytes(DESKey.length - DESKeyLen);
			 Today = Integer.reverseBytes(dis.readInt());
			 MaxResults = Short.reverseBytes(dis.readShort());
			 dis.read(Message, 0, 200);
			 ModeFlag = dis.readByte();
		}
		catch(IOException e)
		{
			
		}
	}
};
