/*
 * Wraps a PackageData record set and exposes its field, row and cursor operations, mostly by
 * forwarding directly to it, plus helpers that convert values to and from the bytes stored in
 * fields. Text is encoded as GB2312, numbers as decimal text and binary values as Base64.
 * SetFieldStringWithCipher uses the key set by SetPwdFieldCryptKey, so that key has to be set
 * before the call. The static GetPackage methods parse a received frame: they check its 16-byte
 * header, copy the body into an output buffer or expand it with MLZW8192, and copy the header
 * fields into a HEAD_INFO.
 */
package com.obnonia.net;

import android.util.Base64;
import android.util.Log;

import com.obnonia.net.tradebean.FRAME_HEAD_32;
import com.obnonia.net.tradebean.HEAD_INFO;
import com.obnonia.net.tradebean.tagConnectRe;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import com.gallenor.base.utils.STD;

public class Package {
	
	

	/**
	 * Holds all fields and rows; the accessors here forward to it, and AppendPackage reads another
	 * Package's instance directly.
	 */
	protected PackageData m_pData = new PackageData();
	
	/**
	 * Eight-byte key for SetFieldStringWithCipher; a zero first byte is treated as no key.
	 */
	protected byte m_szPwdCryptKey[] = new byte[8];

	public Package()
	{
		m_szPwdCryptKey[0] = 0;
	}

	public PackageData GetBaseData() 
	{ 
		return m_pData; 
	}
	
	

	public void Init()
	{
		 m_pData.Init(); 
	}




	public long      GetRecordNum()      { return m_pData.GetRecordNum();	}
	public int   GetTotalNum()       { return m_pData.GetTotalNum();}  
	public long      GetCurrNum()        { return m_pData.GetCurrNum();    } 
	public long     GetCurrNo()        { return m_pData.GetCurrNo();    } 
	



	public byte[] GetStartLineFieldStr( String szField, byte[] aFld , int []FldLen)
	{
		return m_pData.GetStartLineFieldStr( szField, aFld ,FldLen);
		
	}
	public long GetStartLineFieldInt( String szField )
	{
		return m_pData.GetStartLineFieldInt( szField );
	}


	public long SetStartLineFieldStr(String szField, byte[] aFld)
	{
		return m_pData.SetStartLineFieldStr(szField, aFld);
		
	}
	public int SetStartLineFieldInt( String szField, int iNum)	
	{
		
		return m_pData.SetStartLineFieldInt( szField, iNum);
	}



	
	public long     GetFieldNum()       { return m_pData.GetFieldNum();   }
	public int      GetFieldPos( String szFieldName ) { return m_pData.GetFieldPos( szFieldName );}
	public String       GetFieldName( int iPos )  { return m_pData.GetFieldName(iPos);}
	public long     Goto( int iRow )    { return m_pData.Goto(iRow); }
	public long     GotoFirst()         {return m_pData.Goto(0) ;}
	long     GotoEnd()           { return m_pData.GotoEnd(); }
	public long     GotoNext()          { return m_pData.GotoNext(); }
	long     GotoPrev()          { return m_pData.GotoPrev(); }
	
	
	



	//单行操作组
	public void InitLine() 
	{ 
		m_pData.InitLine(); 
	}
	public int Append() 
	{ 
		return  m_pData.Append(); 
	}
	public int AppendPackage(Package pkg)                  
	{ 	
		return m_pData.AppendPackage(pkg.m_pData); 
	}
	/**
	 * A null source returns -1 without touching this package's data.
	 */
	int CopyStartlineData(Package pkg) 
	{ 
		int result=-1;
		if (pkg!=null) {
			 result = m_pData.CopyStartlineData(pkg.m_pData);
		}
		return result;
	}
	int ModifyOver(int iRow)  
	{ 
		return  m_pData.Modify(iRow);
	}


    int Insert(int iRow)                    {return  m_pData.Insert(iRow); }
    int Delete(int iRow)                    {return  m_pData.Delete(iRow); }
    int Search(String szField, String szData) {return  m_pData.Search( szField, szData );};
    int Search(int iField, String szData) {return  m_pData.Search( iField, szData);}

    double Gather(String szField)           { return m_pData.Gather(szField); }
	int AddFieldName(String fieldName) {
		return m_pData.AddFieldName(fieldName);
	}

	public void SetFieldStringWithCipher(String szField, String szValue)
	{
		Log.e("PackageData", szField);
		// pad to a multiple of 8 bytes plus one extra block for the Blowfish cipher
		byte []val = szValue.getBytes();
		// Example: 5 bytes give 8 + 8 = 16, 8 bytes give 8 + 8 = 16 and 9 bytes give 16 + 8 = 24;
		// the tail of buf past the value stays zero.
		int iLen = ((val.length + 7) / 8 )* 8 + 8;
		byte []buf = new byte[ iLen];
		byte []encrypted = new byte[ iLen];;
		System.arraycopy(val, 0, buf, 0, val.length); 
		if (m_szPwdCryptKey[0] != 0)
		{
			// The key length passed is always the full 8 bytes, including any zeros left after a
			// shorter key.
			BlowFish bf = new BlowFish(m_szPwdCryptKey, m_szPwdCryptKey.length);
			bf.Encrypt(buf, iLen, encrypted, 0);
		}
		// The ciphertext is turned into Base64 text so it can be stored through the text setter.
		String res = android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
		m_pData.SetFieldStringT(szField, res.getBytes());
	}
	

	public void     SetFieldString( String szField, byte []sData )  { m_pData.SetFieldString(szField, sData); }
	
	/**
	 * Returns false only when GB2312 is not available, and then the field is left unchanged.
	 */
	public boolean     SetFieldString( String szField, String sData )  { 

		byte txbuf[] ;
		try {
			txbuf = sData.getBytes("gb2312");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		
		if (txbuf!=null) {
			m_pData.SetFieldString(szField, txbuf); 
		}
		
		return true;
		
	}

	/**
	 * Same encoding as SetFieldString, but stores the bytes through SetFieldStringT.
	 */
	public boolean     SetFieldStringT( String szField, String sData )  { 

		byte txbuf[] ;
		try {
			txbuf = sData.getBytes("gb2312");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		
		if (txbuf!=null) {
			m_pData.SetFieldStringT(szField, txbuf); 
		}
		
		
		return true;
		
	}
	public void     SetFieldStringT( String szField, byte []szText )  {  m_pData.SetFieldStringT( szField, szText );         }
	
	public void SetFieldInt(String szField, int iNum)
	{
		
		// Numbers are stored as decimal text in the platform default charset; -42 becomes the
		// bytes of "-42".
		m_pData.SetFieldString( szField, Integer.toString(iNum).getBytes() );		
	}
	
	public void SetFieldInt64( String szField, long  iNum)
	{
	   m_pData.SetFieldString( szField, Long.toString(iNum).getBytes() );
	}	
	
	// formats dNum with iDec decimal places
	void SetFieldDouble( String szField, double dNum, long iDec)
	{
		// With iDec 2 the format is %.2f, so 3.14159 is stored as 3.14; Locale.US keeps the
		// decimal separator a dot.
		String frm= "%." + iDec + "f";
		
		String sOut = String.format(Locale.US, frm, dNum);

	   m_pData.SetFieldString( szField, sOut.getBytes());
		
		
	}

	
	public String     GetFieldString( String szField )  {return  m_pData.GetFieldString(szField ); }	
	
	/**
	 * Returns null for a missing or empty field; otherwise it decodes Base64, the encoding that
	 * SetFieldStringWithCipher writes.
	 */
	public byte[] GetFieldStringBin(String szField) {
		String szTxt = m_pData.GetFieldString(szField);
		if (szTxt == null || szTxt.length() == 0) 
		{
			return null;
		}
		return android.util.Base64.decode(szTxt, android.util.Base64.DEFAULT);
	}
	
	public int GetFieldInt( String szField )
	{
		
		// Looks the field up by its position. Empty text gives 0, and non-numeric text makes
		// parseInt throw NumberFormatException.
		String szTxt =  m_pData.GetFieldString(GetFieldPos(szField));
		
		if (szTxt == null || szTxt.length() == 0) 
		{
			return 0;
		}
		return Integer.parseInt(szTxt);
		
	}


    /**
     * iLen is ignored, and the whole array is passed on.
     */
    public int SetString( byte []szPack, long iLen )  { return m_pData.SetString(szPack); }

	public void SetPwdFieldCryptKey(byte[] szKey)
	{
		// A null key keeps the previous key.
		if (szKey == null) {
			return;
		}
		// Clears the key first, so a key shorter than 8 bytes leaves zeros in the tail rather than
		// old bytes; a longer key is cut to 8 bytes.
		STD.memset(m_szPwdCryptKey);
		STD.memcpy(m_szPwdCryptKey, szKey,  Math.min(m_szPwdCryptKey.length, szKey.length));
	}
	/**
	 * Returns 1 when a whole frame was read, 0 when the body is not yet all in szSrc, -2 when
	 * there are fewer than 16 bytes (pHead.PackageLen is then 16, the minimum needed), and -1 for
	 * a bad header, a negative length or a failed expansion. iOutLen[0] is the capacity of szOut
	 * on entry and the body length on success.
	 */
	static public int GetPackage(byte []szSrc, int iLen, HEAD_INFO pHead, byte []szOut, int []iOutLen)
	{
		pHead.clear();
		
		STD.memset(szOut, 0, iOutLen[0]);
		// 16 is the size of the frame header
		if (iLen < 16)
		{
			pHead.PackageLen = 16;
			return -2;
		}
		FRAME_HEAD_32 pPackageHead = FRAME_HEAD_32.createInstance(szSrc, iLen);
		if (!PackageData.CheckHead( pPackageHead))
		{
			return -1;
		}
		if (pPackageHead.PackageLen < 0)
		{
			return -1;
		}
		// Example: with iLen 100 and PackageLen 90, 106 bytes are needed, so 0 asks the caller for
		// more data.
		if (pPackageHead.PackageLen > iLen - 16)
		{
			return 0;
		}
		if (pPackageHead.CompFlag == 1)
		{
			MLZW8192 lzw = new MLZW8192();
			// The compressed body is copied into a buffer with 100 spare bytes before it is
			// expanded, and the output is capped at 9000 bytes or szOut's length, whichever is
			// smaller.
			byte []temp = new byte[pPackageHead.PackageLen+100];
			System.arraycopy(szSrc, 16, temp, 0, pPackageHead.PackageLen);
			
			int iLenOut = lzw.ExpandBuf(temp, pPackageHead.PackageLen, szOut, Math.min(szOut.length, 9000));
			if (iLenOut <= 0)
			{
				return -1;
			}
			iOutLen[0] = iLenOut;
		}
		else
		{
			// An uncompressed body is cut to the caller's capacity.
			iOutLen[0] = Math.min(pPackageHead.PackageLen, iOutLen[0]);
			System.arraycopy(szSrc, 16, szOut, 0, Math.min(pPackageHead.PackageLen, iOutLen[0]));
		}
		pHead.PackageSum = pPackageHead.PackageSum;
		pHead.isLast = pPackageHead.isLast;
		// This length includes the header, so the caller can step past the whole frame in szSrc;
		// for a compressed frame it is the compressed size, not iOutLen[0].
		pHead.PackageLen = pPackageHead.PackageLen + 16;

		pHead.FunctionType = pPackageHead.FunctionType;
		pHead.ConID = pPackageHead.ConID;
		pHead.RequestNo = pPackageHead.RequestNo;
		pHead.ErrorCode = pPackageHead.ErrorCode;
		pHead.MainType = pPackageHead.MainType;
		pHead.ChildType = pPackageHead.ChildType;
		
		return 1;
	}


	public static int GetPackage(byte [] szSrc,int iLen, HEAD_INFO pHead, tagConnectRe connectRe){
		// Decodes into a 217-byte buffer, passes the data to connectRe only when iRet is positive,
		// and returns the output length plus 16.
		byte []szData = new byte[217];
		int  []iDataLen= new int[1];
		iDataLen[0] = szData.length;
		int  iRet=GetPackage(szSrc, iLen, pHead,szData,iDataLen);


		if (iRet>0) {
			connectRe.setData(szData, iDataLen[0]);
		}
		return iDataLen[0]+16;
		
	}
	
}
