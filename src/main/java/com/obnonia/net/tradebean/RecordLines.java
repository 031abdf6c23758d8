/*
 * Keeps a buffer of newline-terminated records from LineBase plus an index of each record's start
 * offset and length, a cursor, and a copy of the current record. PutData splits raw bytes into
 * records and builds the index. Append, Insert, Modify and Delete edit the buffer through the base
 * class, then shift the stored starts of later records so the index stays aligned. The Goto
 * methods move the cursor and copy the chosen record, without its '\n', into m_CurrLine. The edit
 * methods take their new content from m_CurrLine, so it must be filled before they are called.
 */
package com.obnonia.net.tradebean;

import java.util.ArrayList;

public class RecordLines extends LineBase
{       
    /**
     * Byte offset of a record in the data buffer and its length, where len counts the trailing
     * '\n', e.g. "ab\n" at offset 4 is start 4, len 3.
     */
    class tagRecordPos
    {
        public tagRecordPos()
        {
        }

        public tagRecordPos(
            final int s, 
            final int l)
        {
            start = s;
            len = l;
        }

        int start = 0;
        int len = 0;
    }
    
    /**
     * One entry per record in buffer order; entry i must describe record i, so every edit that
     * moves bytes also adjusts the starts of later entries.
     */
    protected ArrayList<tagRecordPos> m_RecordPos = new ArrayList<tagRecordPos>(128);
    
    /**
     * Index of the current record, or -1 when none is selected.
     */
    protected int m_RecNO = -1;

    /**
     * Holds the current record without its '\n'; the Goto methods fill it and Append, Modify and
     * Insert read their content from it.
     */
    public RecordLine m_CurrLine = new RecordLine();
        
    public RecordLines()
    {
        m_RecNO = -1;
    }
    
    /**
     * Buffer, index, cursor and current line are reset together so no stale offset survives into
     * new data.
     */
    public void Init()
    {
        Clear();
        m_RecordPos.clear();
        m_RecNO = -1;
        m_CurrLine.Clear();
    }

    /**
     * 记录个数(即FieldNum)
     */
    public int GetRecordNum()
    {
        return super.GetFieldNum();
    }

    /**
     * 当前记录
     */
    public int GetCurrNo()
    {
        return m_RecNO;
    }

    /**
     * 转到指定记录
     * 
     * @param n
     * @return 成功时返回当前记录no,否则返回-1
     */
    public int Goto(
        final int n)
    {
        // Valid indices are 0 to count-1; anything else deselects and clears m_CurrLine.
        if (n >= 0 && n < GetRecordNum())
        {
            m_RecNO = n;
            tagRecordPos rp = m_RecordPos.get(m_RecNO);
            // len-1 drops the trailing '\n', so m_CurrLine gets only the record's content.
            m_CurrLine.PutData(m_pszData,  rp.start, rp.len-1);
            return m_RecNO;
        }
        else
        {
            m_RecNO = -1;
            m_CurrLine.Clear();
            return -1;
        }
    }

    /**
     * 转到第一条记录
     */
    public int GotoFirst()
    {
        if (0 == GetRecordNum())
        {
            return -1;
        }
        // Already on the first record, so m_CurrLine is not reloaded.
        if (m_RecNO == 0)
        {
            return 0;
        }
        
        tagRecordPos rp = m_RecordPos.get(0);
        m_CurrLine.PutData(m_pszData,  rp.start, rp.len-1);
        return m_RecNO = 0;
    }

    /**
     * 转到最后一条记录
     */
    public int GotoEnd()
    {
        int n = 0;
        if (0 == (n = GetRecordNum()))
        {
            return -1;
        }
        // Cursor already on the last record, so nothing is copied again.
        if (GetRecordNum() - 1 == m_RecNO)
        {
            return m_RecNO;
        }
      
        m_RecNO = n - 1;
        tagRecordPos rp = m_RecordPos.get(m_RecNO);
        m_CurrLine.PutData(m_pszData,  rp.start, rp.len-1);
        return m_RecNO;
    }
    
    /**
     * 转到下一条记录
     */
    public int GotoNext()
    {
        if (GetRecordNum() == 0)
        {
            return -1;
        }
        // With no current record (-1) the first call starts at record 0.
        if (m_RecNO < 0)
        {
            tagRecordPos rp = m_RecordPos.get(0);
            m_CurrLine.PutData(m_pszData, rp.start, rp.len - 1);
            m_RecNO = 0;
        }
        else if (m_RecNO < GetRecordNum() - 1)
        {
            ++m_RecNO;
            tagRecordPos rp = m_RecordPos.get(m_RecNO);
            m_CurrLine.PutData(m_pszData, rp.start, rp.len - 1);
        }
        else
        {
            // Past the last record the current line is cleared but m_RecNO stays on the last
            // index, so GotoPrev still steps back from there.
            m_CurrLine.Clear();
            return -1;
        }
        return m_RecNO;
    }
    
    /**
     * 转到上一条记录
     */
    public int GotoPrev()
    {
        if (GetRecordNum() == 0)
        {
            return -1;
        }
       
        // A cursor beyond the end is pulled back to the last record; a cursor of -1 falls to the
        // else branch and returns -1.
        if (m_RecNO > GetRecordNum() - 1)
        {	
        	int n = GetRecordNum() - 1;
            tagRecordPos rp = m_RecordPos.get(n);
            m_CurrLine.PutData(m_pszData, rp.start, rp.len - 1);
            m_RecNO = n;
        }
        else if (m_RecNO > 0)
        {
        	--m_RecNO;
            tagRecordPos rp = m_RecordPos.get(m_RecNO);
            m_CurrLine.PutData(m_pszData, rp.start, rp.len -1);
        }
        else
        {
            m_CurrLine.Clear();
            return -1;
        }
        return m_RecNO;
    }
    
    /**
     * 追加数据记录. 使用者, 必须先给m_CurrLine赋数据(如RecordLine::SetField())
     * 返回:当前记录no
     */
    public int Append()
    {
        // The new record begins where the data currently ends, measured before AddField writes it.
        int start = super.GetDataSize();
        if (-1 != super.AddField(m_CurrLine.GetData(), (byte)'\n'))
        {
            tagRecordPos r = new tagRecordPos();
            r.start = start;
            // The +1 counts the '\n' separator passed to AddField, matching the len convention of
            // the index.
            r.len = m_CurrLine.GetDataSize() + 1;
            m_RecordPos.add(r);
            m_RecNO = GetRecordNum()-1;
            // Reloads m_CurrLine from the stored record so it matches the buffer.
            Goto(m_RecNO);
            return m_RecNO;
        }
        return -1;
    }

    /**
     * 
     * @param szLine
     * @param linesize
     */
    public int Append(
        final byte[] szLine, 
        final int    linesize)
    {
        int start = 0;
        start = super.GetDataSize();
        if (-1 != super.AddField(szLine, (byte)'\n'))
        {
            tagRecordPos r = new tagRecordPos();
            r.start = start;
            // The index takes linesize as the record's content length; it is not checked against
            // szLine.
            r.len = linesize + 1;
            m_RecordPos.add(r);
            m_RecNO = GetRecordNum() - 1;
            Goto(m_RecNO);
            return m_RecNO;
        }
        return -1;
    }
   

    public int Modify(
        int n)
    {
        if (n < 0 || n >= GetRecordNum())
        {
            return -1;
        }
        m_RecNO = n;
        tagRecordPos r = m_RecordPos.get(n);
        // Only the content is replaced; the record's own '\n' stays in place.
        super.ReplaceString(r.start, r.len -1, m_CurrLine.GetData(), m_CurrLine.GetDataSize());
        // delta is old content length minus new, e.g. "abcde\n" (len 6) replaced by 8 bytes gives
        // 5-8 = -3, so each later start grows by 3.
        int delta = (r.len - 1) - m_CurrLine.GetDataSize();
        r.len = m_CurrLine.GetDataSize() + 1;
        if (delta != 0)
        {
            for (n += 1; n < GetRecordNum(); n++)
            {
                m_RecordPos.get(n).start -= delta;
            }
        }
        return m_RecNO;
    }

    /**
     * 在第n条记录前插入m_CurrLine, 并补'\n'. 使用者, 必须先给m_CurrLine赋数据(如RecordLine::SetField())
     * 
     * @param n
     * @return 返回当前记录no, 失败-1
     */
    public int Insert(
        int n)
    {
        // An index at or past the end, or an empty list, turns the insert into an Append.
        if (n >= GetRecordNum() || GetRecordNum() == 0)
        {
            return Append();
        }
        if (n < 0)
        {
            n = 0;
        }

        m_RecNO = n;
        tagRecordPos rp = m_RecordPos.get(n);
        // Inserts GetDataSize()+1 bytes without removing any; the extra byte is then overwritten
        // with '\n' to close the new record.
        super.ReplaceString(rp.start, 0, m_CurrLine.GetData(), m_CurrLine.GetDataSize() + 1);
        // 增加一个\n
        m_pszData[(rp.start + m_CurrLine.GetDataSize())] = '\n';
        // The record count comes from the base field count, so it is raised here to match the
        // entry added below.
        m_lFieldNum++;

        int newlen = m_CurrLine.GetDataSize() + 1;

        //新记录
        tagRecordPos rptmp = new tagRecordPos(rp.start, newlen);
        // Adding at n pushes the old entry to n+1; rp still refers to that old entry object.
        m_RecordPos.add(n, rptmp);

        //原来的记录
        rptmp = m_RecordPos.get(n + 1);
        //原来的记录，起始指针 = 原来的指针 + 新记录的长度
        rptmp.start = rp.start + newlen;

        // Records after the pushed-down one also move right by newlen, e.g. inserting "xy" (newlen
        // 3) before record 1 of starts 0,4,9 gives starts 0,4,7,12.
        for (n += 2; n < GetRecordNum(); n++)
        {
            m_RecordPos.get(n).start += newlen;
        }
        return m_RecNO;
    }

    /**
     * 删除第n条记录
     */
    public int Delete(
        final int n)
    {
        if (n < 0 || n >= GetRecordNum())
        {
        	return -1;
        }
        // The cursor is dropped, so the closing Goto(-1) clears m_CurrLine and the method returns
        // -1 after a successful delete as well.
        m_RecNO = -1;
        tagRecordPos rp = m_RecordPos.get(n);
        // Removes len bytes, which include the record's '\n'.
        super.ReplaceString(rp.start, rp.len, null, 0);
        m_lFieldNum--;
       
        int len = rp.len;
        m_RecordPos.remove(n);
        // Later records shift left by the removed length.
        for (int i= n; i< GetRecordNum(); ++i)
        {
            m_RecordPos.get(i).start -= len;
        }
        Goto(m_RecNO);
        return m_RecNO;
    }
    
    /**
     * 设置数据,按'\n'拆分为记录
     * 
     * @param szLine
     */
    @Override
    public int PutData(
        final byte[] szLine, 
        int offset, 
        int useLen )
    {
        int i;
        // Init runs first, so a failed call still leaves an empty object.
        Init();
        if (null == szLine)
        {
            return -1;
        }
        // 未指定长度时以0结束符确定长度
        if (-1 == useLen)
        {
            // With useLen -1 the length runs up to the first zero byte after offset; if none is
            // found the call fails.
            for (i = 0; i < szLine.length - offset; i++)
            {
                if ( szLine[offset + i] == 0)
                {
                    useLen = i;
                    break;
                }
            }
        }
        if (-1 == useLen)
        {
            return -1; /* 没有结束符啊 */
        }
      
        // The capacity leaves room for an added '\n' and a terminating zero; a length at or above
        // m_lMaxSize after Alloc is rejected.
        Alloc(useLen + 10);
        if (useLen >= m_lMaxSize)
        {       
            return -1;
        }
        
        System.arraycopy(szLine, offset, m_pszData, 0, useLen);
        // 确保有\n结束符
        if (useLen > 0 && szLine[offset + useLen-1] != '\n')
        {
            m_pszData[useLen] = '\n';
            ++useLen;
        }
        m_lUseSize = useLen;
        m_pszData[m_lUseSize] = (char) 0;
        m_lFieldNum = 0;
        int r_start =0;
        for ( i = 0; i < useLen; i++)
        {
            // Byte 1 escapes the next byte: this i++ plus the loop's i++ skips it, so an escaped
            // '\n' does not split a record.
            if (m_pszData[i] == (char) (1))
            {
                i++;
                continue;
            }
            switch (m_pszData[i])
            {
            case (char) 10:
                // Two '\n' in a row end the data: the second becomes a zero byte, the used size is
                // cut there and useLen 0 stops the loop, e.g. "a\n\nb\n" yields the single record
                // "a".
                if (i > 0 && m_pszData[i - 1] == ((char) 10))
                {
                    /* 可能是结束表示符 */
                    m_pszData[i] = (char) (0);
                    m_lUseSize = i;
                    useLen = 0;
                }
                else
                {
                    /* 真实数据中的换行符 */
                    ++m_lFieldNum;
                    // The length includes the '\n', e.g. "ab\ncd\n" gives (0,3) and (3,3).
                    tagRecordPos r = new tagRecordPos(r_start, i-r_start+1);
                    m_RecordPos.add(r);
                    
                    r_start = i+1;
                }
                    
                break;
            default:;
            }
        }
        return 0;
    }

    /**
     * 获取分包信息
     * 
     * @param sp
     * @param maxLen
     */
    public int GetSplitePackageInfo(
        tagsplitePackageInfo sp, 
        int maxLen)
    {
        int alllen;
        int l = 0;
        sp.num = 0;
        tagsplitePackageInfo.tagSpliteOnePackage[] data = sp.data;
        // Package 0 starts as the whole data array, so its buffer begins at record 0.
        data[0].init();
        data[0].buff = this.GetData();
        alllen = data[0].buff.length;
        int i = 0, t = 0, k = 0;
        while (i < GetRecordNum())
        {
            l = m_RecordPos.get(i).len;
            // When the next record would push the running size t past maxLen, the current package
            // is closed and a new one starts at record i.
            if (t + l > maxLen)
            {
                // 当前包已满,开始新包
                data[k].len = t;
                alllen -= data[k].len;
                // The new buffer holds everything from record i to the end of the array; alllen
                // shrinks by each closed package, so it equals the bytes left.
                byte[] bb = new byte[alllen];
                System.arraycopy(GetData(), m_RecordPos.get(i).start, bb, 0, alllen);
                k++;
                data[k].init();
                data[k].buff = bb;
                sp.num++;
                // Stops once MAX_SPLITEPACKAGE_NUM packages are counted.
                if (sp.num >= tagsplitePackageInfo.MAX_SPLITEPACKAGE_NUM)
                {
                    break;
                }
                t = 0;
            }

            // E.g. record lengths 4, 5, 3 with maxLen 9 give package 0 with len 9 and recn 2, then
            // package 1 with len 3 and recn 1, returning 2.
            t += l;
            data[k].recn++;
            i++;
            // After the last record the open package is closed and counted.
            if (i == GetRecordNum())
            {
                data[k].len = t;
                sp.num++;
                break;
            }
        }
        return sp.num;
    }
}
