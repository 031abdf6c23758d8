/*
 * Holds header values widened to int, plus the header length and three SI_ codes. clear sets every
 * one of its ten fields back to zero so an instance can be reused.
 */
package com.obnonia.net.tradebean;

public class HEAD_INFO {
	public static final int HEAD_INFO_LEN                      = 32;

	public static final int SI_Connect                      = 0x00;
	public static final int SI_HeartBeat                    = 0x01;
	public static final int SI_KeepConnect                  = 0x02;

	public int		PackageSum;
	public int 			isLast;
	public int         PackageLen;
	public int		FunctionType;
	public int				 ConID;
	public int              RequestNo;
	public int         ErrorCode;
	public int HeadLen;
	public int MainType;
	public int ChildType;

	public void clear()
	{
		PackageSum = 0;
		isLast = 0;
		PackageLen = 0;
		FunctionType = 0;
		ConID = 0;
		RequestNo = 0;
		ErrorCode = 0;
		HeadLen = 0;
		MainType = 0;
		ChildType = 0;
	}
}
