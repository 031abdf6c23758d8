/*
 * Keeps a growable byte buffer of fields, each ended by '|', where ESC_CHAR makes the byte after
 * it literal. m_lUseSize counts the bytes in use and a zero byte follows them. m_lFieldNum counts
 * the unescaped separators. PutData loads a whole line, while AddField and SetField append or
 * replace by index. They get room through Alloc, and ReplaceString shifts the tail of the buffer.
 * The getters find a field with GetFieldPos and copy it out, dropping ESC bytes.
 */
package com.obnonia.net.tradebean;

import com.gallenor.base.utils.STD;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class LineBase {
	//XXX NNNN=vvvv|XXXX=vvvv|\0
	public final static byte FIELD_CHAR                       = '|';
	public final static byte OPTION_CHAR                      = '=';
	public final static byte RECORD_CHAR                      = '\n';
	public final static byte ESC_CHAR                         = '\1';
	public final static int __MIN_REAL_SIZE                  = 1024;
	/**
	 * Clear releases buffers at least this large instead of reusing them.
	 */
	public final static int MIN_FREE_SIZE                    = (10*1024);
	public final static int MAX_FIELDNAME_LEN                     = 32;
	public final static int MAX_FIELDVALUE_LEN                    = 4096;
	
	protected byte[] m_pszData                                = null;    /*data*/
	protected int m_lMaxSize                                = 0;        /*data max size*/
	/**
	 * Counts only content bytes; the zero after them is not included.
	 */
	protected int m_lUseSize                                = 0;        /*data used size*/
	protected int m_lFieldNum                               = 0;        /*field num*/


	LineBase()
	{
		Alloc(__MIN_REAL_SIZE);
	}

	/**
	 * Grows capacity from 1024 by doubling until it reaches size, copies the old bytes into the
	 * new array and never shrinks. Returns the capacity; e.g. capacity 1024 asked for 3000 becomes
	 * 4096.
	 */
	int Alloc(int size)
	{
		int newSize = m_lMaxSize;

		if(m_pszData == null){
			while(newSize < size) {

				if (newSize < __MIN_REAL_SIZE) {
					newSize = __MIN_REAL_SIZE;
				}
				else
				{
					newSize <<= 1;
				}
			}
			m_pszData = new byte[newSize];
			m_lMaxSize = newSize;
		}else{
			if( m_lMaxSize <  size )
			{
				while(newSize < size) {

					if (newSize < __MIN_REAL_SIZE) {
						newSize =  __MIN_REAL_SIZE;
					}
					else
					{
						newSize <<= 1;
					}
				}
				byte[] pTempData = new byte[newSize];
				System.arraycopy(m_pszData,0,pTempData,0,m_pszData.length);
				m_pszData = pTempData;
				m_lMaxSize = newSize;
			}

		}


		return m_lMaxSize;
	}

	/**
	 * After a large buffer is dropped, m_pszData is null until the next Alloc and GetData returns
	 * null.
	 */
	public void Clear()
	{
		if (m_lMaxSize >= MIN_FREE_SIZE)
		{
			m_pszData = null;
			m_lMaxSize = 0;
			m_lUseSize = 0;
		}
		else if(m_lUseSize > 0)
		{
			m_lUseSize = 0;
		}
		m_lFieldNum = 0;
	}

	public int PutData(byte[] TData, int nOffset, int Len)
	{
		Clear();
		if (TData == null) return -1;
		int i = 0;

		// Len -1 means measure up to the first zero byte from nOffset; with no zero, the call
		// fails with -1.
		if (Len == -1) {
			for (i=0; nOffset + i < TData.length; i++)
				if (TData[ nOffset + i ] == 0) {
					Len = i;
					break;
				}
		}
		if (-1 == Len)
		{
			return -1;
		}
		// The extra 10 bytes leave room for an added '|' and the trailing zero.
		Alloc(Len + 10);
		if (Len >= m_lMaxSize) return -1;
		System.arraycopy(TData, nOffset, m_pszData, 0, Len);
		// Ensures a final separator, e.g. "A|B" becomes "A|B|" with 2 fields; empty input stays
		// empty with 0 fields.
		if (Len > 0 && TData[nOffset + Len - 1] != '|')
		{
			m_pszData[Len] = '|';
			Len++;
		}
		m_lUseSize = Len;
		m_pszData[m_lUseSize] = 0;
		m_lFieldNum = 0;
		// Escaped bytes are skipped, so "A|\1|B|" counts 2 fields, not 3.
		for (i=0; i<Len; i++)
		{
			switch ( m_pszData[i] )
			{
				case FIELD_CHAR:
					m_lFieldNum++;
					break;
				
				case ESC_CHAR:
					i++;
					break;
			}
		}
		return 0;
	}

	/**
	 * Appends one field and its separator and returns 0, or -1 if capacity falls short. A null
	 * value adds an empty field; otherwise the bytes copied are the length STD.strlen reports.
	 */
	int AddField(byte[] pszNew, byte pszChar)
	{
		if(pszNew == null)
		{
			Alloc(m_lUseSize + 1 + 10);
			if (m_lUseSize + 1 >= m_lMaxSize)
				return -1;
			m_lUseSize++;
		}
		else
		{
			int nNewLen = STD.strlen(pszNew);
			Alloc(nNewLen + 1 + m_lUseSize + 10);
			if (nNewLen + 1 + m_lUseSize >= m_lMaxSize)
				return -1;

			System.arraycopy(pszNew, 0, m_pszData, m_lUseSize, nNewLen);
			m_lUseSize += nNewLen + 1;
		}
		// The separator takes the last used byte, after the copied value.
		m_pszData[m_lUseSize - 1] = pszChar;
		m_pszData[m_lUseSize] = 0;
		m_lFieldNum++;
		return 0;
	}
	
	/**
	 * Replaces nOldLen bytes at nStartPos with nNewLen bytes of pszNew, moving the tail to follow
	 * them. E.g. use 10, start 2, old 3, new 5 moves 5 tail bytes from 5 to 7, and use becomes 12.
	 */
	public int ReplaceString(int nStartPos,int nOldLen,byte[] pszNew,int nNewLen)
	{	
		int nTailLen = m_lUseSize-nStartPos-nOldLen;
		int nSrcPos = nStartPos+nOldLen;
		int nDstPos = nStartPos+nNewLen;
		int nTotLen = 0;
		int nIndex = 0; 
		
		nTotLen = m_lUseSize-nOldLen+nNewLen; 
		Alloc(nTotLen+10); 
		if (nTotLen > m_lMaxSize) 
			return -1; 
		
		// System.arraycopy handles an overlapping copy within one array correctly in either
		// direction.
		if(  0< nTailLen && nDstPos != nSrcPos) { 
			System.arraycopy(m_pszData, nSrcPos, m_pszData, nDstPos, nTailLen);
		}
		if( pszNew != null ) {
			System.arraycopy(pszNew, 0, m_pszData, nStartPos,nNewLen);
		}
		m_lUseSize = nTotLen; 
		// When shrinking, the bytes vacated past the new end are handed to STD.memset.
		if (nNewLen< nOldLen)
			STD.memset(m_pszData, m_lUseSize, nOldLen- nNewLen);
		return 0; 
	}

	/**
	 * Returns 0 in every case. With 2 fields, SetField(4, "x") appends empty fields 2 and 3, then
	 * "x". An index already present is replaced in place with the raw bytes, which are not escaped
	 * here.
	 */
	int SetField(int nNo, byte[] pszData, byte szFSpar)
	{
		if( nNo >= m_lFieldNum )
		{
			for( int nIndex = m_lFieldNum; nIndex < nNo; nIndex++ )
			{
				this.AddField( null, szFSpar );
			}
			this.AddField( pszData, szFSpar );
		}
		else
		{
			int[] pnFieldSize = new int[1];
			int nFieldPos = GetFieldPos(nNo,pnFieldSize);
			if (nFieldPos >= 0)
			{
				ReplaceString(nFieldPos,pnFieldSize[0],pszData,STD.strlen(pszData));
			}
		}
		return 0;
	}

	/**
	 * Copies the field into pszData, dropping ESC bytes and stopping when pszData is full. It
	 * writes no terminator. pnFieldSize receives the raw span, and the result is nNo, or -1 if the
	 * field is out of range.
	 */
	int GetField(int nNo , byte[] pszData, int[] pnFieldSize)
	{
		if (nNo >= m_lFieldNum )
			return -1;

		int nFieldPos = GetFieldPos(nNo, pnFieldSize);

		if (nFieldPos >= 0)
		{
			int j = 0;
			for (int i=0; i < pnFieldSize[0] && j < pszData.length ; i++)
			{
				if( m_pszData[nFieldPos + i] != ESC_CHAR)
					pszData[j++] = m_pszData[nFieldPos+i] ;
			}

			return nNo;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Returns null for an index past the count or a negative one. The field's bytes are decoded as
	 * gb2312.
	 */
	public String GetField(int nNo)
	{
		if (nNo >= m_lFieldNum )
			return null;

		int nFieldPos = GetFieldPos(nNo, null);

		if (nFieldPos >= 0)
		{
			// This is the raw length including ESC bytes; the copy below is trimmed to the bytes
			// actually kept.
			int lQsNum = GetFieldLenForStartPos(nFieldPos);
			byte[] tmpbt = new byte[lQsNum];
			int index = 0;
			for (int i=0; i < lQsNum; i++)
			{
				if( m_pszData[nFieldPos + i] != ESC_CHAR)
				{
					tmpbt[index++] = m_pszData[nFieldPos+i];
				}
			}
			String resultStr = "";
			byte[] b = new byte[index];
			System.arraycopy(tmpbt, 0, b, 0, index);
			try {
				resultStr = new String(b, "gb2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return resultStr;
		}
		else
		{
			return null;
		}
	}

	int GetFieldPos(int nNo, int[] pnFieldSize)
	{
	    return GetFieldPos(nNo, pnFieldSize, null);
	}
	
	/**
	 * Measures from nStartPos to the next unescaped '|' or to the end of used data. Returns -1 if
	 * the start is outside the used range; "A\1|B|" from 0 gives 4.
	 */
	int GetFieldLenForStartPos(int nStartPos)
	{
		int i = nStartPos;
		
		if(nStartPos >=m_lUseSize || nStartPos<0)
		{
			return -1;
		}

		while (i < m_lUseSize)
		{
			switch (m_pszData[i])
			{
				case ESC_CHAR:
					i++;
					break;

				case FIELD_CHAR:
					return i - nStartPos;
			}
			i++;
		}
		return i - nStartPos;
	}
	
	/**
	 * Returns the start of field nNo and stores its raw length in pnFieldSize. When pszData is
	 * given too, pnFieldSize[0] must hold its capacity on entry, and the unescaped value is copied
	 * there with a zero after it.
	 */
	int GetFieldPos(int nNo, int[] pnFieldSize , byte[] pszData)
	{
		int nFieldPos;
		if (pszData != null)
		{
			pszData[0]  =0;
		}

		// skip nNo fields; ends just past the separator of the preceding field
		for (nFieldPos = 0; nFieldPos < m_lUseSize && nNo > 0; nFieldPos++)
		{
			switch (m_pszData[nFieldPos])
			{
				case ESC_CHAR:
					nFieldPos++;
					break;

				case FIELD_CHAR:
					nNo--;
					break;
			}
		}

		if (0 != nNo)
		{
			if(pnFieldSize != null)
			{
				pnFieldSize[0] = 0;
			}
			return -1;
		}

		int i;
		if (pszData != null && pnFieldSize != null)
		{
			// One byte of capacity is kept for the terminator written after the loop.
			pnFieldSize[0]--;
			int j = 0;
			for (i = nFieldPos; i < m_lUseSize; i++)
			{
				byte ch = m_pszData[i];
				if (ch == ESC_CHAR)
				{
					i++;
					ch = m_pszData[i];
				}
				else if (ch == FIELD_CHAR)
				{
					break;
				}
				if (pnFieldSize[0] > 0)
				{
					pszData[j++] = ch;
					pnFieldSize[0]-- ;
				}
			}
			pszData[j] = 0;
		}
		else
		{
			for (i = nFieldPos; i < m_lUseSize; i++)
			{
				byte ch = m_pszData[i];
				if (ch == ESC_CHAR)
				{
					i++;
				}
				else if (ch == FIELD_CHAR)
				{
					break;
				}
			}
		}
		if (pnFieldSize != null)
		{
			// The raw span, counting ESC bytes, replaces the capacity value.
			pnFieldSize[0] = i - nFieldPos;
		}
		return nFieldPos;
	}

	/**
	 * Copies lpszSrcData up to its first zero into lpszDstData from dstPos, putting ESC before
	 * each of the four special bytes. lDstSize is the byte budget. Returns the bytes written
	 * without the terminator, e.g. "a|b" gives 4.
	 */
	public static int EncodeByESC(byte[] lpszSrcData, byte[] lpszDstData, int dstPos,int lDstSize)
	{
		int lDstUseSize = dstPos;
		for (int i = 0; i < lpszSrcData.length && lpszSrcData[i] != 0; i++)
		{
			switch (lpszSrcData[i])
			{
			case ESC_CHAR:
			case RECORD_CHAR:
			case OPTION_CHAR:
			case FIELD_CHAR:
				// A special byte needs room for its escape, itself and the terminator; with less
				// room it is dropped, and an ordinary byte needs 2.
				if (lDstSize < 3)
					continue;
				lpszDstData[lDstUseSize++ ] = ESC_CHAR;
				lDstSize--;
			}
			if (lDstSize >= 2)
			{
				lpszDstData[lDstUseSize++ ] = lpszSrcData[i];
				lDstSize--;
			}
		}
		lpszDstData[lDstUseSize] = 0;
		return lDstUseSize-dstPos;
	}
	
	/**
	 * Finds the first unescaped ch from pos, stopping at a zero byte or the array end, and returns
	 * -1 if there is none.
	 */
	public static int my_strchr(byte[] s, int pos, byte ch)
	{
		while( pos<s.length && s[pos] != 0)
		{
			if(s[pos] == ESC_CHAR)
			{
				pos++;
				if( s[pos] != 0 )
				{
					pos++;
				}
				continue;
			}
			if(s[pos] == ch)
			{
				return pos;
			}
			else
			{
				pos++;
			}
			
		}
		
		return -1;
	}
	
	public int SetFieldInt(int nNo, int nData)
	{
		byte[] buffer = Integer.toString(nData).getBytes();
		return SetField(nNo, buffer , (byte)'|');
	}

	public int SetFieldFloat(int nNo, double fData)
	{
		return SetFieldFloat(nNo, fData, 3);
	}

	public int SetFieldFloat(int nNo, double fData, int dotpos)
	{
		// Locale.ROOT keeps '.' as the decimal point; 2.5 with dotpos 3 becomes "2.500".
		String dotstr = "%." + dotpos + "f";
		byte[] dotBf = String.format(Locale.ROOT, dotstr, fData).getBytes();
		return SetField(nNo, dotBf , (byte)'|');
	}
	
	/**
	 * Returns 0 for an index out of range or an empty field.
	 */
	public int GetFieldInt(int nNo)
	{
		if (nNo >= m_lFieldNum)
			return 0;

		int nFieldPos = GetFieldPos(nNo, null);
		if (nFieldPos >= 0)
		{
			int lQsNum = GetFieldLenForStartPos(nFieldPos);
			if( lQsNum > 0 )
			{
				byte[] tmpbt = new byte[lQsNum];
				for (int i=0; i < lQsNum && i < tmpbt.length; i++)
				{
					if(m_pszData[nFieldPos + i] != ESC_CHAR)
					{
						tmpbt[i] = m_pszData[nFieldPos+i] ;
					}
				}
				// Non-numeric field text makes Integer.parseInt throw NumberFormatException.
				return Integer.parseInt(new String(tmpbt));
			}
		}
		return 0;
	}
	
	public double GetFieldFloat(int nNo)
	{
		if (nNo >= m_lFieldNum )
			return 0.0;

		int nFieldPos = GetFieldPos(nNo, null);
		if (nFieldPos >= 0)
		{
			int lQsNum = GetFieldLenForStartPos(nFieldPos);
			if( lQsNum > 0 )
			{
				byte[] tmpbt = new byte[lQsNum];
				for (int i=0; i < lQsNum && i < tmpbt.length; i++)
				{
					if(m_pszData[nFieldPos + i] != ESC_CHAR)
					{
						tmpbt[i] = m_pszData[nFieldPos+i] ;
					}
				}
				return Double.parseDouble(new String(tmpbt));
			}
		}
		return 0.0;
	}

	/**
	 * Returns the internal array itself, sized to capacity; only the first GetDataSize bytes are
	 * content.
	 */
	public byte[] GetData()
	{
		return m_pszData;
	}
	
	public int GetDataSize()
	{
		return m_lUseSize;
	}

	public int GetFieldNum()
	{
		return m_lFieldNum;
	}
}
