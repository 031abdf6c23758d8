/*
 * Makes LineBase field access public, always passing '|' as the separator. SetFieldT and AddFieldT
 * first escape the value with EncodeByESC, so '|', '=', newline and ESC inside it become data
 * instead of structure.
 */
package com.obnonia.net.tradebean;

public class RecordLine extends LineBase {
	public int SetFieldT(int nNo, byte[] pszData) {
		// The escaped value is capped by this buffer's MAX_FIELDVALUE_LEN + 10 bytes; EncodeByESC
		// drops bytes once room runs out.
		byte[] buffer = new byte[MAX_FIELDVALUE_LEN + 10];
		EncodeByESC(pszData, buffer, 0, buffer.length);
		return super.SetField(nNo, buffer, (byte) '|');
	}
	
	public int SetField(int nNo,byte[] pszData)
	{
		return super.SetField(nNo,pszData,(byte)'|');
	}

	public int SetFieldInt(int nNo, int nData)
	{
		return super.SetFieldInt(nNo, nData);
	}

	public int SetFieldFloat(int nNo, double fData)
	{
		return SetFieldFloat(nNo, fData, 3);
	}

	public int SetFieldFloat(int nNo, double fData, int dotpos)
	{
		return super.SetFieldFloat(nNo, fData, dotpos);
	}
	
	public int GetField(int nNo , byte[] pszData, int[] pnFieldSize )
	{	
		return super.GetField(nNo, pszData, pnFieldSize);
	}

	public int GetFieldInt(int nNo)
	{
		return super.GetFieldInt(nNo);
	}

	public double GetFieldFloat(int nNo)
	{		
		return super.GetFieldFloat(nNo);
	}

	public int AddField(byte[] pszData)
	{
		return super.AddField(pszData, (byte)'|');
	}

	public int AddFieldT(byte[] pszData)
	{
		byte[] buffer = new byte[MAX_FIELDVALUE_LEN + 10 ];
		EncodeByESC(pszData, buffer, 0, buffer.length);
		// Holds 0 on success or -1 on failure, not the new field's index.
		int nNo = super.AddField(buffer, (byte)'|');
		
		return nNo;			
	}

}
