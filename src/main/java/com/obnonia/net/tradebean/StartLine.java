/*
 * Edits and reads a '|'-separated line of name=value fields held in the LineBase buffer. Lookup
 * goes through GetFieldPos, which checks each field start, compares names without regard to case
 * and treats \x01 as an escape for the following byte. It returns the field offset and optionally
 * the field length and the unescaped value. The setters build "name=value" in a scratch buffer and
 * either overwrite the found field through ReplaceString or append it through AddField with '|' as
 * separator. The typed getters and setters convert through decimal text.
 */
package com.obnonia.net.tradebean;

import com.gallenor.base.utils.STD;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 表示 service= x|code=0|...|....| 
 */
public class StartLine extends LineBase
{
	/**
	 * 替换或者添加一个字段
	 * 
	 * @param fn  字段名
	 * @param con 字段内容
	 */
	public int SetField(
		final String fn, 
		final byte[] con)
	{
		if (null == fn)
		{
			return -1;
		}
		// n is the field's offset or -1 when absent; nLen is its length from that offset, the span
		// ReplaceString overwrites.
		int n = GetFieldPos(fn, null);
		int nLen = GetFieldLenForStartPos(n);
		
		// Scratch for "name=value"; name, '=' and value together must fit in 4138 bytes.
		byte[] tmp = new byte[4138];
		try
		{
			int i = 0, len = 0;
			// The name is written as UTF-8 bytes.
			byte[] fnb = fn.getBytes("utf-8");
			while (i < fnb.length)
			{
				tmp[len++] = fnb[i++];
			}			
			tmp[len++] = '='; 
			i = 0;
			while (i < con.length)
			{
				tmp[len++] = con[i++];
			}			
                    
			// An absent field is appended with '|' as separator; a present one has the nLen bytes
			// at n replaced by len bytes of tmp.
			if (n == -1)
			{
				super.AddField(tmp, (byte) '|');
			}
			else
			{
				super.ReplaceString(n, nLen, tmp, len);
			}
		}
		catch (UnsupportedEncodingException e)
		{
		}
		
		// Returns 0 whether the field was added or replaced.
		return 0;
	}

	public int SetFieldT( 
		final String fn, 
		final byte[] con)
	{
		if (null == fn)
		{
			return -1;
		
		}

		int n = GetFieldPos( fn, null);
		int nLen = GetFieldLenForStartPos( n);

		byte[] tmp = new byte[4138];
		
		// The name is cut to at most 31 bytes, counted in chars but copied from its bytes in the
		// platform default encoding.
		int i = Math.min(fn.length(), 31);
		System.arraycopy(fn.getBytes(), 0, tmp, 0, i);
		tmp[i++] = '='; 
		// EncodeByESC writes the value at offset i; its result is added to i as the byte count
		// that ReplaceString then uses.
		i += EncodeByESC(con, tmp, i, tmp.length - i);
		if (n == -1)
		{
			super.AddField(tmp, (byte) '|');
		}
		else
		{
			super.ReplaceString(n, nLen, tmp, i);
		}
		return 0;
	}

    /**
     *                     查找字段位置,返回名字偏(包括name),-1:没有该字段
     * @param fn
     * @param fieldLen
     */
    int GetFieldPos(String fn, int[] fieldLen)
    {
        // Looks the field up without copying its value.
        return GetFieldPos( fn, fieldLen, null);
    }

    /**
     * 不区分大小写比较src中offset处的字节与nc
     * 
     * @param src
     * @param offset
     * @param nc
     * @param ncCount
     */
    private boolean arrnicmp(final byte[] src, int offset, final byte[] nc, int ncCount)
    {
    // Compares nc.length bytes from offset, so offset+nc.length must lie within src. Any byte
    // above 0x60 has 32 subtracted, so letters match in either case, e.g. 'c' equals 'C'; negative
    // (non-ASCII) bytes stay unchanged.
    for (int i = 0; i < nc.length; i++)
    {
        int b1 = src[offset+i];
        if (b1 > 0x60)
        {
            b1 += 'A' - 'a';
        }
        int b2 = nc[i];
        if (b2 > 0x60)
        {
            b2 += 'A' - 'a';
        }
        if (b1 != b2 )
        {
            return false;
        }
    }

    return true;
}

    
 
    /**                     查找字段位置,返回名字偏(包括name),-1:没有该字段
     * 
     * @param fn
     * @param fieldLen 传入outCon可用长度, 返回字段长度(包括name)
     * @param outCon   如果非空,返回其值(不包括后缀|) 
     * @return         成功:返回偏 失败:-1
     */
    int GetFieldPos( 
        String fn, 
        int[] fieldLen, 
        byte[] outCon )
    {
        int fnLen = 0;
        int i = 0;
        int n = 0;
        int b = 0;

        // Without a buffer, or with a null or empty name, there is nothing to find.
        if (null == m_pszData)
        {
        	return -1;
        }

        if (fn == null )
        {
            return -1;
        }

        if (fn.length() == 0)
        {
            return -1;
        }

        if (outCon != null && fieldLen != null )
        {
            // A capacity of 0 or less means the whole outCon array may be used.
            if ( fieldLen[0] <= 0)
            {
                fieldLen[0] =  outCon.length;                
            }
        }
        byte[] fnb = fn.getBytes();
        fnLen = fnb.length;
        // i always sits at a field start: 0, or the byte after a '|', since the skip loop leaves i
        // on the '|' and the for step moves past it.
        for (i = 0; i < m_lUseSize; i++)
        {        	
            if ( arrnicmp(m_pszData, i, fnb, fnb.length))
            {
                // 比较大小写不敏感
                if ( m_pszData[i + fnLen] == '=')
                {
                    n = i + fnLen + 1; //前面已经判断有'='
                    if ( outCon != null && fieldLen != null )
                    {
                        // One byte of capacity is held back; once the rest is used, bytes are
                        // still scanned to find the field end but no longer stored.
                        fieldLen[0] -= 1;
                        for (int j = 0; n < m_lUseSize; n++, j++)
                        {
                            b = m_pszData[n];
                            if (b == (char) ( 1 ))
                            {
                                // \x01为转义符,取其后一个字节
                                n++;
                                // After \x01 the next byte is taken literally, even a '|'.
                                b = m_pszData[n];
                            }
                            else if (b == '|')
                            {
                                break;
                            }
                            if (1 > fieldLen[ 0 ])
                            {
                                continue;
                            }
                            outCon[j] = (byte)b;
                            --fieldLen[ 0 ];
                        }
                    }
                    else
                    {
                        for (n = n; n < m_lUseSize; n++)
                        {
                            b = m_pszData[n];
                            if (b == (char) ( 1 ))
                            {
                                // \x01为转义符,跳过其后一个字节
                                n++;
                            }
                            else if (b == ('|'))
                            {
                                break;
                            }
                        }
                    }

                    if (fieldLen != null)
                    {
                        // The length runs from the name start to the closing '|' or the data end,
                        // e.g. "code=12|" gives offset 0 and length 7.
                        fieldLen[ 0 ] = n - i;
                    }
                    return i;
                }
            }

            /* 本字段不匹配,移动到下一个字段开始 */
            for (n = i; n < m_lUseSize; n++)
            {
                b = (m_pszData[n]);
                if ( '|' == b)
                {
                    i = n; /* i 指向| */
                    break;
                }
            }
            // With no further '|', the last field has been checked and the search ends.
            if (n == m_lUseSize)
            {
                break;
            }

        }
        // On failure the length is 0 and the first byte of outCon is set to 0.
        if (null != fieldLen)
        {
            fieldLen[0] = 0;
        }
        if (null != outCon)
        {
            outCon[ 0 ] = 0;
        }
        return -1;
    }

    /**
     * 替换或者添加一个字段
     * 
     * @param fieldName 字段名
     * @param con       字段内容
     */
    public int SetFieldInt(
        final String fieldName, 
        final int con)
    {
        // Stores the value as decimal text, e.g. 42 as "42".
        return SetField(fieldName, Integer.toString(con).getBytes());
    }
    
    /**
     * 替换或者添加一个字段
     * 
     * @param fieldName 字段名
     * @param con       字段内容
     */
    public int SetFieldFloat(
        final String fieldName, 
        final double con)
    {
        // Defaults to three decimal places.
        return SetFieldFloat( fieldName,  con, 3);
    } 

    public int SetFieldFloat(
        final String fieldName, 
        final double con, 
        final int len)
    {
        // len digits after the point, e.g. 1.5 with 3 gives "1.500"; the decimal separator is
        // always '.'.
        return SetField(fieldName, String.format(Locale.ROOT, "%." + len + "f", con).getBytes());
    } 

    public byte[] GetField( 
        String fn, 
        byte[] outCon, 
        int[] fieldLen)
    {
        // The value is left in outCon and the length in fieldLen; outCon is returned even when the
        // field is absent.
        GetFieldPos(fn, fieldLen, outCon);
        return outCon;
    }
    
    public int GetFieldInt(String fn)
    {
    	int l;
    	byte[] tmp = new byte[200];
        // The zero in new int[1] lets the whole 200-byte tmp be used; text that is not a decimal
        // integer makes Integer.parseInt throw NumberFormatException, and a missing field returns
        // 0.
        if ( -1 != GetFieldPos(fn, new int[1], tmp))
        {
        	l = STD.strlen(tmp);
            return Integer.parseInt(new String(tmp, 0, l));
        }
        return 0;
    }
    
    public double GetFieldFloat(String fn)
    {
    	int[] l = new int[1];
    	byte[] tmp = new byte[100];
        // A missing field returns 0; text that Double.parseDouble rejects throws
        // NumberFormatException.
        if ( -1 != GetFieldPos(fn, l, tmp))
        {
            return Double.parseDouble( new String(tmp, 0, l[0]));
        }
        return 0;
    }
}
