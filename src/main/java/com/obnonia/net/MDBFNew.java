/*
 * Holds a table of fixed-length binary records in one growable byte buffer and converts it to and
 * from a network package. A layout of fields (number, type, width) gives each field a byte offset
 * inside every record, and a lookup array maps field numbers to layout positions. Field getters
 * and setters act on a cursor record chosen with Goto and its neighbours, so callers position the
 * cursor before using them. SetPackage parses a package into the table and MakePackage writes one.
 * AddPackage merges a further package, widening the layout to the union of both field sets when
 * they differ.
 */
package com.obnonia.net;

import java.io.UnsupportedEncodingException;
import com.gallenor.base.utils.STD;

public final class MDBFNew 
{
	/**
	 * Package header size: four shorts in the order field count, sender's record count, start
	 * record number, and records in this package.
	 */
	public static final int MDBF_FIELD_HEAD_LEN = 8;
	public static final int MAX_MDBF_FIELD_WIDTH = 4096;
	/**
	 * Number of layout slots, and so the most fields a table can hold.
	 */
	public static final int MAX_MDBF_FIELD_NUM = 512;
	/**
	 * Size of the field-number lookup table; field numbers must lie in 0..0xFFFE.
	 */
	public static final int MAX_MDBF_FIELD_NUM_NEW = 0xFFFF;
	/**
	 * Bytes per field descriptor in a package: a 4-byte number, a 2-byte width and a 1-byte type.
	 */
	public static final int MDBF_FIELD_LEN = 7;
	
	
	/**
	 * Layout entry that callers pass to SetFieldInfo; it has no offset because SetFieldInfo lays
	 * fields out in array order.
	 */
	public static class MTC_FieldInfo
	{
		public int no; 
		public short width;
		public byte type; //字段类型,0-字符型，1-整型
		
		public MTC_FieldInfo()
		{
			
		}
		public MTC_FieldInfo(int _no,int _width,int _type)
		{
			no=_no;
			width=(short) _width;
			type=(byte) _type;
		}
	}
	
	/**
	 * isEqual compares all five members, maxlen included, so two tables with the same layout
	 * compare unequal once setters have raised maxlen differently, and AppendDiffer then takes its
	 * field-by-field path.
	 */
	class MDBF_FieldInfo
	{
		public int no; //字段编号，可自由指定
		public byte type; //字段类型
		public short width; //字段宽度
		public short start; //在Rec_Data中的偏移位置
		public short maxlen; //该字段最大有效宽度
		public boolean isEqual(MDBF_FieldInfo b)
		{
			return (no==b.no && type==b.type && start==b.start && width==b.width && maxlen==b.maxlen);
		}
	}
	/**
	 * FT_CHAR is single-byte text, FT_INT a binary integer of 1, 2, 4 or 8 bytes, and FT_WCHAR two
	 * bytes per character.
	 */
	public static final int FT_CHAR=0;
	public static final int FT_INT=1;
	public static final int FT_WCHAR=3;
		
	
	/**
	 * Layout entries in field order, created in the constructor and overwritten in place by
	 * SetFieldInfo and AddField.
	 */
	MDBF_FieldInfo[] m_FieldInfo_Tail=new MDBF_FieldInfo[MAX_MDBF_FIELD_NUM];//字段信息
	/**
	 * Indexed by field number and holding the 1-based layout position, with 0 meaning the table
	 * has no such field; when a number repeats, the later field wins.
	 */
	int[] m_iFieldSerno;
	public int m_iRecordNum;  //当前记录数
	/**
	 * Copy of the package's total record count that Init does not clear; only SetPackage sets it
	 * and clearTotalRecNumNew resets it.
	 */
	private int totalRectNum;
	int m_iFieldNum;  //字段数
	int m_iRecno;  //当前记录指针位置
	int m_iTotalRecNum;
	int m_iStartRecNum;
	/**
	 * Byte offset of the cursor record in m_RecData (recno*recordLen), or -1 when the cursor is
	 * out of range.
	 */
	int m_CurrRecStart;
	/**
	 * Sum of all field widths; record i starts at byte i*m_iRecordLen.
	 */
	int m_iRecordLen; //记录长度
	tagListBuffer m_RecData; //内存块

	/**
	 * fieldno must lie in 0..MAX_MDBF_FIELD_NUM_NEW-1, or the array lookup throws; an unused
	 * number gives null.
	 */
	MDBF_FieldInfo GetFieldInfo(int fieldno)
	{
		fieldno=m_iFieldSerno[fieldno];
		if(fieldno==0) return null;
		return m_FieldInfo_Tail[fieldno-1];
	}
	/**
	 * Reserves one more record at the end of the buffer and moves the cursor to it, returning its
	 * index.
	 */
	public int Append() //追加记录
	{
		m_RecData.Add(m_iRecordLen);
		m_iRecordNum++;
		
		return GotoEnd();
	}
	/**
	 * Copies iRecNum whole records as raw bytes, so the source must use this table's layout. With
	 * iRecNum 0 nothing is added, but the cursor still moves to the last record.
	 */
	int Append(byte[] pRecData,int iStartIndex, int iRecNum) //复制记录
	{
		//增加节点
		m_RecData.Add(pRecData, iStartIndex, m_iRecordLen*iRecNum);
		m_iRecordNum += iRecNum;
		
		return GotoEnd();
	}
	/**
	 * Bulk byte copy of every source record, correct only when isEqualField holds.
	 */
	public int AppendSame(MDBFNew pMDBFSource)
	{
		return Append(pMDBFSource.m_RecData.GetPtr(),0,pMDBFSource.GetRecNum());

	}
	/**
	 * Compares by position: the same fields in a different order count as different.
	 */
	boolean isEqualField(MDBFNew pMDBFSource)
	{
		if(GetFieldNum()!=pMDBFSource.GetFieldNum()) return false;
		for(int i=0;i<GetFieldNum();i++)
		{
			if(!m_FieldInfo_Tail[i].isEqual(pMDBFSource.m_FieldInfo_Tail[i]))  return false;			
		}
		return true;
	}
	//和pMDBFSource的字段完全一致才行,否则以该表头为准
	public int AppendDiffer(MDBFNew pMDBFSource)
	{
		if(isEqualField(pMDBFSource))
		{
			return AppendSame(pMDBFSource);
		}
		// With unequal layouts, records go one at a time. Each source field is copied into the
		// field with the same number, at that field's offset.
		for(int i=0;i<pMDBFSource.GetRecNum();i++)
		{
			this.Append();
			// This moves the source's cursor, which is left on its last record.
			pMDBFSource.Goto(i);
			byte[] pBuf=pMDBFSource.m_RecData.GetPtr();
			for(int k=0;k<pMDBFSource.GetFieldNum();k++)
			{
				MDBF_FieldInfo selfinfo=pMDBFSource.m_FieldInfo_Tail[k];
				MDBF_FieldInfo dstinfo=this.GetFieldInfo(selfinfo.no);
				if(dstinfo==null) continue;
				// Copies the smaller width: a source width of 10 into a destination width of 6
				// copies 6 bytes. The array is fetched here, after Append, because growth can
				// replace it.
				System.arraycopy(pBuf,pMDBFSource.m_CurrRecStart+selfinfo.start,
						this.m_RecData.GetPtr(),this.m_CurrRecStart+dstinfo.start,Math.min(selfinfo.width,dstinfo.width));
			}
		}
		return GotoEnd();
	}
	public MDBFNew() 
	{ 
		for(int i=0;i<MAX_MDBF_FIELD_NUM;i++) m_FieldInfo_Tail[i]=new MDBF_FieldInfo();
		m_iFieldSerno=new int[MAX_MDBF_FIELD_NUM_NEW];
		m_RecData = new tagListBuffer(); 
		Init(); 
	}
	/**
	 * Resets layout and records but keeps the buffer's array and the layout entry objects;
	 * totalRectNum is not reset.
	 */
	public void Init() 
	{ 
		m_iRecordLen=0;
		m_iRecordNum = 0; 
		m_iFieldNum=0;
		m_iRecno=0;
		m_CurrRecStart=0;
		m_iTotalRecNum=0;
		m_iStartRecNum=0;
		STD.memsetNew(m_iFieldSerno,0,m_iFieldSerno.length);
		m_RecData.Empty();
	}
	/**
	 * Same as Init, so the buffer's array is kept.
	 */
	public void Free() 
	{
		Init();
	}
	/**
	 * Returns bytes consumed, or -1. Example: 2 fields of widths 4 and 10 and 3 records give 8
	 * header bytes, 14 descriptor bytes and 3*14 data bytes, so 64 is returned.
	 */
	public int SetPackage(byte[] pData, int iStartIndex,int iNetLen)
	{
		Init();
		if(iNetLen<MDBF_FIELD_HEAD_LEN) return -1;//数据包不对，返回-1
		int iRecNum = MyByteBuffer.getShort(pData,iStartIndex+6);//记录数		
		int iFieldNum= MyByteBuffer.getShort(pData,iStartIndex+0);//字段数
		// A package with no fields is only its header: 8 is returned and no records are added.
		if(iFieldNum<=0) return MDBF_FIELD_HEAD_LEN;//只有头
		if(iNetLen-MDBF_FIELD_HEAD_LEN<iFieldNum*MDBF_FIELD_LEN) return -1;//长度不足，返回失败
		// SetFieldInfo calls Init itself, so the header counts are read after it; read earlier,
		// they would be reset.
		if(SetFieldInfo(pData,iStartIndex+MDBF_FIELD_HEAD_LEN,iFieldNum)<0) return -1;//设置字段信息	
		m_iTotalRecNum=MyByteBuffer.getShort(pData,iStartIndex+2);
		m_iStartRecNum=MyByteBuffer.getShort(pData,iStartIndex+4);
		totalRectNum = m_iTotalRecNum;
		int iResult=MDBF_FIELD_HEAD_LEN+iFieldNum*MDBF_FIELD_LEN;
		int iDataLen=m_iRecordLen * iRecNum;
		int iStart=iStartIndex+MDBF_FIELD_HEAD_LEN+iFieldNum*MDBF_FIELD_LEN;
		// When the data is shorter than iRecNum records, the table is reset so no partial layout
		// remains.
		if(iNetLen-MDBF_FIELD_HEAD_LEN-iFieldNum*MDBF_FIELD_LEN<iDataLen)//可用数据区<标识的区域[记录区]
		{
			Init();
			return -1;
		}
		Append(pData, iStart, iRecNum);//增加记录
		iResult+=iDataLen;
		return iResult;
		
	}
	public int AddPackage(byte[] pDBFData,int iStartIndex,int iLen)
	{
		MDBFNew tmp=new MDBFNew();
		int r=tmp.SetPackage(pDBFData,iStartIndex,iLen);
		// Only -1 stops here; a header-only package (8) goes on and adds no records.
		if(r<=0) return r;
		// With no records here, the parsed table replaces this one, layout included.
		if(this.m_iRecordNum==0) 
		{
			this.Copy(tmp);
			return r;
		}			
		if(!isEqualField(tmp))
		{
			// Builds the merged layout: this table's fields first in their order, then package
			// fields not yet present. A field in both takes the larger width but keeps this
			// table's type.
			MTC_FieldInfo[] field_info_s = new MTC_FieldInfo[MAX_MDBF_FIELD_NUM];
			for(int i=0;i<MAX_MDBF_FIELD_NUM;i++) field_info_s[i]=new MTC_FieldInfo();
			MDBF_FieldInfo selfinfo=this.m_FieldInfo_Tail[0];
			MTC_FieldInfo fieldinfo=field_info_s[0];
			int iFieldNum=0; //这是最终大的全集的数量
			
			for(int i=0;i<this.GetFieldNum();i++,iFieldNum++)
			{
				selfinfo=this.m_FieldInfo_Tail[i];
				fieldinfo=field_info_s[i];
				fieldinfo.no=selfinfo.no;
				fieldinfo.type=selfinfo.type;
				fieldinfo.width=selfinfo.width;					
			}					
			
			MDBF_FieldInfo balinfo=tmp.m_FieldInfo_Tail[0];
			boolean bNeedRebuild=false;
			for(int i=0;i<tmp.GetFieldNum();i++)
			{
				balinfo=tmp.m_FieldInfo_Tail[i];
				int pos=0;
				for(pos=0;pos<iFieldNum;pos++)
				{
					fieldinfo=field_info_s[pos];
					if(fieldinfo.no==balinfo.no) break;
				}	
				if(pos==iFieldNum)//没找到
				{
					// Past 512 fields a new field is left out, and AppendDiffer then skips its
					// values.
					if(iFieldNum>=MAX_MDBF_FIELD_NUM) continue;
					fieldinfo=field_info_s[iFieldNum];
					fieldinfo.no=balinfo.no;
					fieldinfo.type=balinfo.type;
					fieldinfo.width= balinfo.width;
					iFieldNum++;
					bNeedRebuild=true;
				}
				else if(balinfo.width>fieldinfo.width)
				{
					// A wider incoming field widens the merged one so its bytes fit: width 6 here
					// and 10 in the package gives 10.
					fieldinfo.width=balinfo.width;
					bNeedRebuild=true;
				}
			}
			if(bNeedRebuild==true)
			{
				// Rebuilds this table under the merged layout by copying its records field by
				// field into a new table, then taking that table over with Copy.
				MDBFNew tmpself=new MDBFNew();
				tmpself.SetFieldInfo(field_info_s,iFieldNum);//合并后的字段信息
				tmpself.AppendDiffer(this);
				//原来的表内容扩展到新的大的表
				this.Copy(tmpself);
			}
		}
		// Package records are copied field by field into the layout, now merged where needed.
		this.AppendDiffer(tmp);
		return r;
	}
	/**
	 * Writes records from index iStartIndex into pNetData at iStartIndex2, limited by iRecNum and
	 * by iNetBufSize, and returns bytes written. Example: 2 fields, record length 14, buffer 100,
	 * 10 records: header 22, room for (100-22)/14 = 5 records, so 92 is returned.
	 */
	public int MakePackage(int iStartIndex, int iRecNum, byte[] pNetData, int iStartIndex2, int iNetBufSize)
	{
		if(m_iRecordNum==0 || iRecNum<=0 || m_iRecordLen<=0) 
		{
			// An empty table or request gives an 8-byte all-zero header.
			MyByteBuffer.putLong(pNetData, iStartIndex2, 0L);
			return 8;//没包符合要求，返回失败
		}
		
		int iFieldNum=m_iFieldNum;
		int iSize=iFieldNum*MDBF_FIELD_LEN+MDBF_FIELD_HEAD_LEN;//数据头大小
		//还能容纳下的记录数
		int iRealRecNum=Math.min(Math.min(iRecNum,(iNetBufSize-iSize)/m_iRecordLen),m_iRecordNum-iStartIndex);
		// When no record fits or the start is past the end, the header carries no fields and no
		// records but still this table's record count and the start.
		if(iRealRecNum<=0)
		{
			MyByteBuffer.putShort(pNetData, iStartIndex2, (short)0);//FieldNum
			MyByteBuffer.putShort(pNetData, iStartIndex2+2, (short)m_iRecordNum);
			MyByteBuffer.putShort(pNetData, iStartIndex2+4, (short)iStartIndex);
			MyByteBuffer.putShort(pNetData, iStartIndex2+6, (short)0);//RecNum
			return 8;//没包符合要求，返回失败
		}
		iSize+=m_iRecordLen*iRealRecNum;
		int iNetDataStart=iStartIndex2;
				
		
		//头			
		MyByteBuffer.putShort(pNetData,iNetDataStart,(short)m_iFieldNum);
		iNetDataStart+=2;
		// This table's record count goes in the second short, which SetPackage reads as the total
		// count.
		MyByteBuffer.putShort(pNetData,iNetDataStart,(short)m_iRecordNum);
		iNetDataStart+=2;
		MyByteBuffer.putShort(pNetData,iNetDataStart,(short)iStartIndex);
		iNetDataStart+=2;
		MyByteBuffer.putShort(pNetData,iNetDataStart,(short)iRealRecNum);
		iNetDataStart+=2;
		
		for(int i=0;i<m_iFieldNum;i++)//puFieldInfo 中记录存放的顺序同原模板一样，但是字段告诉req
		{			
			MDBF_FieldInfo tmpFieldInfo=m_FieldInfo_Tail[i];
			MyByteBuffer.putInt(pNetData, iNetDataStart, tmpFieldInfo.no); 
			iNetDataStart+=4;
			MyByteBuffer.putShort(pNetData,iNetDataStart, tmpFieldInfo.width); 
			iNetDataStart+=2;
			MyByteBuffer.putByte(pNetData,iNetDataStart, tmpFieldInfo.type); 
			iNetDataStart+=1;
			
		}
		
		byte[] pRecData=m_RecData.GetPtr();
		
		// Records are contiguous, so one copy moves all iRealRecNum of them.
		System.arraycopy(pRecData,iStartIndex*m_iRecordLen,pNetData,iNetDataStart,iRealRecNum*m_iRecordLen);
		
		
		return iSize;		
	}
	/**
	 * Here iStartIndex is the output offset in pNetData; packing starts at record 0 and asks for
	 * every record.
	 */
	public int MakePackage(byte[] pNetData, int iStartIndex, int iNetBufSize)//传入输出缓冲
	{
		return MakePackage(0, m_iRecordNum,pNetData,iStartIndex,iNetBufSize);
	}
	
	/**
	 * Reads up to 512 descriptors of 7 bytes and lays the fields out back to back. Returns the
	 * field count, or -1 after Init when a number is outside the lookup table or a width is
	 * negative.
	 */
	int SetFieldInfo(byte[] pRecData,int iStartIndex, int iFieldNum) //设置字段信息
	{
	 	Init();
		m_iFieldNum = Math.min(iFieldNum, MAX_MDBF_FIELD_NUM);
		MDBF_FieldInfo tmpFieldInfo=m_FieldInfo_Tail[0];//默认[0]
		for(int i=0;i<m_iFieldNum;++i)//puFieldInfo 中记录存放的顺序同原模板一样，但是字段告诉req
		{
			tmpFieldInfo=m_FieldInfo_Tail[i];
			tmpFieldInfo.no = MyByteBuffer.getInt(pRecData,iStartIndex);iStartIndex+=4;
			if(tmpFieldInfo.no<0 || tmpFieldInfo.no>=m_iFieldSerno.length)
			{
				Init();
				return -1;
			}
			// Stored 1-based so that 0 in the lookup table can mean absent.
			m_iFieldSerno[tmpFieldInfo.no]=i+1; //从1开始，0表示没有该字段
			tmpFieldInfo.width= MyByteBuffer.getShort(pRecData,iStartIndex);iStartIndex+=2;
			if(tmpFieldInfo.width<0)
			{
				Init();
				return -1;
			}
			tmpFieldInfo.type= MyByteBuffer.getByte(pRecData,iStartIndex);iStartIndex+=1;
			// Offsets follow the running record length: widths 4, 10 and 2 give starts 0, 4 and 14
			// and a record length of 16.
			tmpFieldInfo.start = (short)m_iRecordLen;/*一个记录的起址*/
			m_iRecordLen+=tmpFieldInfo.width;
			tmpFieldInfo.maxlen=0;
		}
		
		return m_iFieldNum;
	}
	

	/**
	 * Same layout rule from a caller's array, without range checks: a field number outside the
	 * lookup table throws. The table has no records afterwards.
	 */
	public int SetFieldInfo(MTC_FieldInfo[] pFieldInfo,int iFieldNum) //设置字段信息
	{
	 	Init();
		m_iFieldNum = Math.min(iFieldNum, MAX_MDBF_FIELD_NUM);
		MDBF_FieldInfo tmpFieldInfo=m_FieldInfo_Tail[0];//默认[0]
		MTC_FieldInfo balFieldInfo=pFieldInfo[0];
		for(int i=0;i<m_iFieldNum;++i)//puFieldInfo 中记录存放的顺序同原模板一样，但是字段告诉req
		{
			balFieldInfo=pFieldInfo[i];
			tmpFieldInfo=m_FieldInfo_Tail[i];
			tmpFieldInfo.no = balFieldInfo.no;
			m_iFieldSerno[tmpFieldInfo.no]=i+1;
			tmpFieldInfo.type= balFieldInfo.type;
			tmpFieldInfo.start = (short)m_iRecordLen;/*一个记录的起址*/
			tmpFieldInfo.width= balFieldInfo.width;
			m_iRecordLen+=tmpFieldInfo.width;
			tmpFieldInfo.maxlen=0;
		}
		
		return m_iFieldNum;
	}
	
	public int GetFieldNum() //获取字段个数
	{
		return m_iFieldNum; 
	}
	public int GetFieldNo(int iFieldIndex) //获取字段员编号
	{
		// An index outside the layout gives -1.
		if(iFieldIndex<0 || iFieldIndex>=m_iFieldNum) return -1;
		return m_FieldInfo_Tail[iFieldIndex].no; 
	}
	public void InitRecord() //初始化数据
	{
		// Clears the cursor record's bytes; without a valid cursor it does nothing.
		if(m_CurrRecStart==-1) return ;
		STD.memset(m_RecData.GetPtr(),m_CurrRecStart,m_iRecordLen);
	}
	//新增数据用的
	public int Goto(int iRecNo)   //记录定位至某一条记录，并返回当前的记录号
	{
		
		// A position out of range sets the record index and the byte offset to -1, so field
		// accessors do nothing, and GotoNext restarts at 0.
		if(iRecNo<0 || iRecNo>=m_iRecordNum) 
		{
			m_iRecno=-1;
			m_CurrRecStart=-1;
			return -1;//不在范围内，返回-1
		}
		m_iRecno=iRecNo;
		m_CurrRecStart=m_iRecno*m_iRecordLen;
		return m_iRecno;
		
	}
	public int GotoFirst() {
		return Goto(0);
	}
	/**
	 * On an empty table this is Goto(-1) and gives -1, as GotoPrev does from record 0.
	 */
	public int GotoEnd() {
		return Goto(m_iRecordNum - 1);
	}
		
	public int GotoNext() {
		return Goto(m_iRecno + 1);
	}
		
	public int GotoPrev() {
		return Goto(m_iRecno - 1);
	}
	public int GetCurrRec() //获得当前的记录
	{
		return m_iRecno; 
	}
	public int GetRecNum() //获得当记录的总数
	{
		return m_iRecordNum; 
	}
	public int GetTotalRecNum() //总记录数
	{
		return m_iTotalRecNum; 
	}
	public int GetStartRecNo() //起始记录号
	{
		return m_iStartRecNum; 
	}
	/**
	 * Unlike GetTotalRecNum, this survives Init, keeping the last parsed package's total until
	 * clearTotalRecNumNew.
	 */
	public int GetTotalRecNumNew() 
	{
		return totalRectNum; 
	}
	public void clearTotalRecNumNew()
	{
		totalRectNum=0;
	}
	
	
	public void SetFieldValueINT(int fieldno,int num)
	{
		SetFieldValueINT(fieldno,(long)num);
	}
	/**
	 * Writes only into FT_INT fields of width 1, 2, 4 or 8; other types or widths are left alone.
	 * The value is narrowed by cast: 70000 into width 2 stores (short)70000 = 4464.
	 */
	public void SetFieldValueINT(int fieldno,long num) 
	{
		MDBF_FieldInfo tmpMDBF=GetFieldInfo(fieldno);//这样无错误
		
		if(tmpMDBF==null) return; //字段号不在范围内，直接返回
		if(m_CurrRecStart==-1) return;
		int uIndex=m_CurrRecStart+tmpMDBF.start;
		byte[] pRecData=m_RecData.GetPtr();
		if(tmpMDBF.type==FT_INT)//整型
		{
			if(tmpMDBF.width==1)
			{
				MyByteBuffer.putByte(pRecData, uIndex,(byte)(int)num);	
				tmpMDBF.maxlen=1;
			}
			else if(tmpMDBF.width==2)
			{
				MyByteBuffer.putShort(pRecData, uIndex,(short)(int)num);
				tmpMDBF.maxlen=2;
			}
			else if(tmpMDBF.width==4)
			{
				MyByteBuffer.putInt(pRecData, uIndex,(int)num);
				tmpMDBF.maxlen=4;
			}
			else if(tmpMDBF.width==8)
			{
				MyByteBuffer.putLong(pRecData, uIndex, num);
				tmpMDBF.maxlen=8;
			}
		}
	}
	public void SetFieldValueINT(int fieldno,short num) 
	{
		SetFieldValueINT(fieldno,(long)num);
	}
	public void SetFieldValueINT(int fieldno,char num) 
	{
		SetFieldValueINT(fieldno,(long)num);
	}

	public void SetFieldValueString(int fieldno,String sValue)//同STRCPY
	{
		MDBF_FieldInfo tmpMDBF=GetFieldInfo(fieldno);//这样无错误
		if(tmpMDBF==null) return; //字段号不在范围内，直接返回
		if(m_CurrRecStart==-1) return;
		if(sValue==null) return ;
		int uIndex=m_CurrRecStart+tmpMDBF.start;
		// The field is cleared first, so a shorter value leaves no old bytes behind.
		STD.memset(m_RecData.GetPtr(),uIndex,tmpMDBF.width);
		byte[] pRecData=m_RecData.GetPtr();
		switch(tmpMDBF.type)
		{
		case FT_CHAR:
		{
			// Copies the smaller of the width and the character count, taking bytes from the
			// platform default charset.
			int uCandy=Math.min(tmpMDBF.width, sValue.length());
			System.arraycopy(sValue.getBytes(), 0, pRecData, uIndex, uCandy);
			
			// maxlen is raised here, not lowered, so it holds the longest text written.
			if(uCandy>tmpMDBF.maxlen) tmpMDBF.maxlen=(short)uCandy;
			
			break;
		}
		case FT_INT:
			if(tmpMDBF.width==1)
			{
				// The text is parsed; non-numeric or out-of-range text throws
				// NumberFormatException.
				MyByteBuffer.putByte(pRecData, uIndex, Byte.valueOf(sValue));
				tmpMDBF.maxlen=1;
			}
			else if(tmpMDBF.width==2)
			{
				MyByteBuffer.putShort(pRecData, uIndex, Short.valueOf(sValue));
				tmpMDBF.maxlen=2;
			}
			else if(tmpMDBF.width==4)
			{
				MyByteBuffer.putInt(pRecData, uIndex, Integer.valueOf(sValue));
				tmpMDBF.maxlen=4;
			}
			else if(tmpMDBF.width==8)
			{
				MyByteBuffer.putLong(pRecData, uIndex, Long.valueOf(sValue));
				tmpMDBF.maxlen=8;
			}
			break;
		case FT_WCHAR:
		{
			// Two bytes per character: width 6 and "hello" store "hel" in 6 bytes.
			int uCandy=Math.min(sValue.length(), tmpMDBF.width/2);
			for(int i=0;i<uCandy;i++)
				MyByteBuffer.putChar(pRecData, uIndex+i*2, sValue.charAt(i));
			uCandy*=2;
			
			if(uCandy>tmpMDBF.maxlen) tmpMDBF.maxlen=(short)uCandy;
			
			break;
		}
		}
	}
	/**
	 * Encodes each char low byte first, at most width/2 chars, and stores through
	 * SetFieldValueBuffer, which checks the cursor.
	 */
	public void SetFieldValueString3(int fieldno,String sValue)//同STRCPY
	{
		MDBF_FieldInfo tmpMDBF=GetFieldInfo(fieldno);
		if(tmpMDBF==null) return;
		if(sValue.length()*2>tmpMDBF.width) sValue=sValue.substring(0,tmpMDBF.width/2);
		byte[] rs=new byte[sValue.length()*2];
		for(int i=0;i<sValue.length();i++)
		{
			char t=sValue.charAt(i);		
			rs[i*2]=(byte) (t&0xFF);
			rs[i*2+1]=(byte) ((t&0xFF00)>>8);			
		}
		SetFieldValueBuffer(fieldno,rs,0,rs.length);				
	}
	/**
	 * Stores UTF-8 bytes cut to the field width; Java platforms must support UTF-8, so the catch
	 * is not reached.
	 */
	public void SetFieldValueString2(int fieldno,String sValue)//同STRCPYUTF8
	{
		try {
			byte[] rs=sValue.getBytes("utf-8");
			MDBF_FieldInfo tmpMDBF=GetFieldInfo(fieldno);
			if(tmpMDBF==null) return;
			SetFieldValueBuffer(fieldno,rs,0,Math.min(rs.length,tmpMDBF.width));
		} catch (UnsupportedEncodingException e) {
			
		}
	}
	/**
	 * Copies iWidth raw bytes to the field start without comparing against the field width; a
	 * larger iWidth writes into the following fields.
	 */
	public void SetFieldValueBuffer(int fieldno,byte[] pVoid,int offset,int iWidth)//同memcpy
	{
		MDBF_FieldInfo tmpMDBF=GetFieldInfo(fieldno);//这样无错误
		if(tmpMDBF==null) return; //字段号不在范围内，直接返回
		if(m_CurrRecStart==-1) return;
		int uIndex=m_CurrRecStart+tmpMDBF.start;
		byte[] pRecData=m_RecData.GetPtr();
		System.arraycopy(pVoid,offset,pRecData, uIndex,iWidth);
	}
	
	public int GetFieldValueINT(int fieldno)
	{
		// The 64-bit value is cut to int.
		return (int)GetFieldValueINT64(fieldno);
	}
	/**
	 * maxlen is in bytes: up to maxlen/2 chars are read, stopping at the first zero char, so width
	 * 6 holding 'a', 'b', 0 gives "ab".
	 */
	public static StringBuffer  wcharToString(byte[] pRecData,int index,int maxlen)//宽字符串
	{
		char b;
		maxlen/=2;
		StringBuffer result=new StringBuffer(maxlen);
		for(int i=0;i<maxlen;i++)
		{
			b=MyByteBuffer.getChar(pRecData, index);
			if(b==0) break;//0是占位符，不需要输出
			index+=2;
			result.append(b);
		}
		return result;
	}
	static long s_GetFieldValueINT64(byte[] pRecData,int uIndex,int width)
	{
		if(width==1) return MyByteBuffer.getByte(pRecData, uIndex);
		else if(width==2) return MyByteBuffer.getShort(pRecData, uIndex);
		else if(width==4) return MyByteBuffer.getInt(pRecData, uIndex);
		else if(width==8) return MyByteBuffer.getLong(pRecData, uIndex);
		// Widths other than 1, 2, 4 and 8 read as 0.
		return 0;
	}
	/**
	 * Splits iDate as decimal yyyymmdd: /10000 gives the year, (/100)%100 the month, %100 the day,
	 * each zero-padded.
	 */
	static String ConvertToStringDate(int iDate)
	{
		return String.format("%04d/%02d/%02d",iDate/10000,(iDate/100)%100,iDate%100);
	}
	public void SetFieldValueDate(int fieldno,int iDate)
	{		
		SetFieldValueString(fieldno,ConvertToStringDate(iDate));
	}
	public void SetFieldValueDate2(int fieldno,int iDate)
	{		
		SetFieldValueString2(fieldno,ConvertToStringDate(iDate));
	}
	/**
	 * Gives 0 without a field or cursor; text fields are parsed with STD.atol and FT_INT is read
	 * in binary.
	 */
	public long GetFieldValueINT64(int iFieldNo)
	{
		MDBF_FieldInfo tmpMDBF=GetFieldInfo(iFieldNo);
		if(tmpMDBF==null) return 0;//默认情况处理
		if(m_CurrRecStart==-1) return 0;//默认情况处理
		//因为char是按照字符个数算的，而wchar是按照占用字节算的,末尾\0
		int uIndex=m_CurrRecStart+tmpMDBF.start;
		byte[] pRecData=m_RecData.GetPtr();
		StringBuffer s;int maxlen;
		
		switch(tmpMDBF.type)
		{
		case FT_WCHAR:
			s=wcharToString(pRecData,uIndex,tmpMDBF.width);
			if(s.length()<=0) return 0;
			// Text fields are parsed as long, so an empty or non-numeric field gives 0.
			return STD.atol(s.toString());
			
		case FT_CHAR:
			
			// The length comes from STD.getByteStringLen, bounded by the field width.
			maxlen=STD.getByteStringLen(pRecData, uIndex,tmpMDBF.width);				
			String pOld=new String(pRecData,uIndex,maxlen);
			if(pOld.length()<=0) return 0;
			return STD.atol(pOld);
		case FT_INT:
			return s_GetFieldValueINT64(pRecData,uIndex,tmpMDBF.width);
		}
		return 0;
	}
	/**
	 * Gives "" without a field or cursor; FT_INT becomes decimal text, FT_WCHAR stops at the first
	 * zero char, FT_CHAR uses STD.strlen bounded by the width and the default charset.
	 */
	public String GetFieldValueString(int iFieldNo)
	{
		MDBF_FieldInfo tmpMDBF=GetFieldInfo(iFieldNo);
		if(tmpMDBF==null) return "";//默认情况处理
		if(m_CurrRecStart==-1) return "";//默认情况处理
		//因为char是按照字符个数算的，而wchar是按照占用字节算的,末尾\0
		int uIndex=m_CurrRecStart+tmpMDBF.start;
		byte[] pRecData=m_RecData.GetPtr();
		if(pRecData==null) return "";
		int maxlen;
		String pMax;
		switch(tmpMDBF.type)
		{
		case FT_WCHAR:
			StringBuffer s=wcharToString(pRecData,uIndex,tmpMDBF.width);
			return s.toString();
			
		case FT_CHAR:
			maxlen=STD.strlen(pRecData, uIndex,tmpMDBF.width);
			pMax=new String(pRecData,uIndex,maxlen);
			return pMax;
		case FT_INT:
			long v=s_GetFieldValueINT64(pRecData,uIndex,tmpMDBF.width);
			return Long.toString(v);
		}
		return "";
	}
	/**
	 * The first field also creates the first record. Later fields grow each record by width bytes
	 * and move the cursor to record 0.
	 */
	public boolean AddField(int no,byte type,int width)
	{
		// The number is not range-checked or tested for reuse: it must lie in the lookup table,
		// and a reused number points the lookup at the new field.
		if(m_iFieldNum>=MAX_MDBF_FIELD_NUM) return false;
		m_iFieldSerno[no]=1+m_iFieldNum;
		MDBF_FieldInfo tmpFieldInfo=m_FieldInfo_Tail[m_iFieldNum];
		tmpFieldInfo.no=no;
		tmpFieldInfo.type=type;
		tmpFieldInfo.start = (short)m_iRecordLen;//一个记录的起址
		tmpFieldInfo.width= (short)width;
		// Unlike SetFieldInfo, which starts maxlen at 0, an added field starts with maxlen equal
		// to its width.
		tmpFieldInfo.maxlen= tmpFieldInfo.width;
		m_iRecordLen+=width;
		m_iFieldNum++;
		if(m_iRecordNum==0)
		{
			Append();//第一次要先给一条记录			 
		}
		else
		{
			// Grows the buffer by width bytes per record, then widens each record in place; the
			// array is fetched after the growth.
			m_RecData.Add(width*m_iRecordNum);
			byte[] pData=m_RecData.GetPtr();
			int iOldLen=m_iRecordLen-width;
			// Last record first: a record's new start r*newLen is never below its old start, so no
			// record still to move is overwritten. Example: 2 records of length 4 plus width 2:
			// record 1 moves from 4..7 to 6..9, record 0 stays, then bytes 10-11 and 4-5 are
			// cleared.
			for(int r=m_iRecordNum-1;r>=0;r--)
			{
				System.arraycopy(pData, r*iOldLen, pData, r*m_iRecordLen, iOldLen);
				STD.memset(pData, r*m_iRecordLen+iOldLen, width);
			}
			Goto(0);
		}
		return true;
	}
	/**
	 * Each AddFieldINT adds a field sized to the Java type and writes the value into the cursor
	 * record, which AddField leaves on record 0; other records keep the cleared bytes.
	 */
	public void AddFieldINT(int no,byte num)
	{
		if(AddField(no,(byte)FT_INT,1))
			MyByteBuffer.putByte(m_RecData.GetPtr(), this.m_CurrRecStart+m_FieldInfo_Tail[m_iFieldNum-1].start, num);
	}
	public void AddFieldINT(int no,short num)
	{
		if(AddField(no,(byte)FT_INT,2))	
			MyByteBuffer.putShort(m_RecData.GetPtr(), this.m_CurrRecStart+m_FieldInfo_Tail[m_iFieldNum-1].start, num);
	}
	
	public void AddFieldINT(int no,int num)
	{
		if(AddField(no,(byte)FT_INT,4))	
			MyByteBuffer.putInt(m_RecData.GetPtr(), this.m_CurrRecStart+m_FieldInfo_Tail[m_iFieldNum-1].start, num);
	}
	public void AddFieldINT(int no,long num)
	{
		if(AddField(no,(byte)FT_INT,8))
			MyByteBuffer.putLong(m_RecData.GetPtr(), this.m_CurrRecStart+m_FieldInfo_Tail[m_iFieldNum-1].start, num);		 
	}
	
	public void AddFieldString(int no,byte[] pVoid)//UTF8
	{		
		// The width is the byte length, so an empty array adds a zero-width field.
		int uCandy=pVoid.length;
		if(AddField(no,(byte)FT_CHAR,uCandy))//just for length right
			MyByteBuffer.putBytes(m_RecData.GetPtr(), this.m_CurrRecStart+m_FieldInfo_Tail[m_iFieldNum-1].start, pVoid,0,uCandy);
	}
	
	public void AddFieldString(int no,char[] ptr)//GBK
	{
		// The width comes from STD.strlen(ptr); the bytes are written by STD.bytecpy.
		int uCandy=STD.strlen(ptr);
		if(AddField(no,(byte)FT_CHAR,uCandy))	
			STD.bytecpy(m_RecData.GetPtr(), this.m_CurrRecStart+m_FieldInfo_Tail[m_iFieldNum-1].start, ptr);			
	}
	public void AddFieldString(int no,String pVoid)//WCHAR
	{
		// Adds an FT_WCHAR field of two bytes per char; null counts as empty, giving a zero-width
		// field. AddFieldStringW does the same.
		if(pVoid==null) pVoid=new String();
		int uCandy=pVoid.length();//字符数
		if(AddField(no,(byte)FT_WCHAR,uCandy*2))
		{
			byte[] pRecData=m_RecData.GetPtr();
			int uIndex=m_CurrRecStart+m_FieldInfo_Tail[m_iFieldNum-1].start;
			for(int i=0;i<uCandy;i++)
			{				
				MyByteBuffer.putChar(pRecData, uIndex, pVoid.charAt(i));	
				uIndex+=2;
			}		
		}		
	}
	public void AddFieldStringW(int no,String pVoid)//WCHAR
	{
		if(pVoid==null) pVoid=new String();
		int uCandy=pVoid.length();//字符数
		if(AddField(no,(byte)FT_WCHAR,uCandy*2))
		{
			byte[] pRecData=m_RecData.GetPtr();
			int uIndex=m_CurrRecStart+m_FieldInfo_Tail[m_iFieldNum-1].start;
			for(int i=0;i<uCandy;i++)
			{				
				MyByteBuffer.putChar(pRecData, uIndex, pVoid.charAt(i));	
				uIndex+=2;
			}		
		}		
	}
	public int Copy(MDBFNew src) //从源表复制内容
	{
		return Copy(src,0,-1);
	}
	/**
	 * Replaces this table with src's layout and the records from iStartRec, up to iRecNum of them
	 * (-1 means all), and returns the record count. Example: src has 10 records, start 7, iRecNum
	 * 5: records 7..9 are copied. src's cursor moves.
	 */
	public int Copy(MDBFNew src,int iStartRec,int iRecNum) //从源表复制内容
	{
		
		Init();
		m_iRecordLen=src.m_iRecordLen;
		m_iTotalRecNum=src.m_iTotalRecNum;
		m_iStartRecNum=src.m_iStartRecNum;
		
		m_iFieldNum=src.m_iFieldNum;
		// References are copied first and then replaced by new objects, so this table and src do
		// not share field info objects.
		System.arraycopy(src.m_FieldInfo_Tail, 0, m_FieldInfo_Tail, 0, src.m_iFieldNum);		
		for(int i=0;i<src.m_iFieldNum;i++)
		{
			MDBF_FieldInfo s=src.m_FieldInfo_Tail[i];
			MDBF_FieldInfo d=new MDBF_FieldInfo();
			d.no=s.no; d.type=s.type; d.width=s.width; d.start=s.start; d.maxlen=s.maxlen;
			m_FieldInfo_Tail[i]=d;
		}
		//字段序号表按字段编号索引，需整表复制
		System.arraycopy(src.m_iFieldSerno, 0, m_iFieldSerno, 0, m_iFieldSerno.length);		
		if(iStartRec<0)
		{
			iStartRec=0;
		}
		// A start past src's end copies the layout only and returns 0.
		if(iStartRec>=src.m_iRecordNum) return m_iRecordNum;
			
		int iCandy=src.m_iRecordNum-iStartRec;
		
		if(iRecNum==-1) iRecNum=iCandy; 
		iCandy=Math.min(iCandy, iRecNum);
		if(iCandy>0) 
		{
			src.Goto(iStartRec);			
			if(src.m_CurrRecStart!=-1)
			{
				Append(src.m_RecData.GetPtr(),src.m_CurrRecStart,iCandy);			
			}
		}
		return GetRecNum();
	}
	
	/**
	 * Prints each field number with a colon, once per record, to standard output; with records,
	 * the cursor ends on the last one.
	 */
	public void DispData()
	{
				
		  
		int count=0;
		StringBuffer s0=new StringBuffer(4096);
		s0.append("NO  ");
		for(int i=0;i<GetFieldNum();i++)
		{			
			s0.append("      "+GetFieldNo(i));
		}
		int i=count;
		for(;i<GetRecNum();i++)
		{	
			Goto(i);
			for(int j=0;j<GetFieldNum();j++)
			{
				int field_no=GetFieldNo(j);	
				System.out.print(field_no+":");
			}
		}
	}
	
	
	/**
	 * Growable byte buffer: the first m_iUseSize bytes are in use within a capacity of m_iMaxSize.
	 */
	class tagListBuffer
	{
		byte[] m_pszData;
		int m_iUseSize;                /* 已经使用的内存 */
		int m_iMaxSize;                /* 该缓存中所具有的内存长度 */
		public tagListBuffer()
		{
			m_pszData=null;
			m_iUseSize=0;
			m_iMaxSize=0;
		}
		/**
		 * Growth replaces the array, so callers fetch it again after any Add rather than keep an
		 * old reference.
		 */
		public byte[] GetPtr() { return m_pszData; }
		/**
		 * Clears the used bytes and marks the buffer empty but keeps the array for reuse.
		 */
		public void Empty()
		{
			if(m_iUseSize>0)
			{
				STD.memset(m_pszData,0,m_iUseSize);
				m_iUseSize=0;
			}
		}
		public void Free()
		{
			m_pszData=null;
			m_iMaxSize=0;
			m_iUseSize=0;
		}
		//可能需要扩展内存
		/* 从数据手中分配内存 */
		public int AllocMem(int iSize)
		{
			if(iSize>m_iMaxSize)
			{
				// Rounds up to a multiple of 1024: a request of 1500 allocates 2048. Only the used
				// bytes are carried over.
				int uTmpSize=((iSize+1023)>>10)<<10; /* 1K的整数倍 */
				byte[] pNew=new byte[uTmpSize];
				if(m_iUseSize>0)
				{					
					System.arraycopy(m_pszData, 0, pNew, 0, m_iUseSize);					
				}
				m_pszData=pNew;
				m_iMaxSize=uTmpSize;					
			} 
			return m_iMaxSize;
		} 	
		/**
		 * Reserves iSize bytes without writing them; AllocMem returns at least uSize, so this
		 * returns true.
		 */
		public boolean Add(int iSize)
		{
			int uSize=iSize+m_iUseSize;
			if(AllocMem(uSize)>=uSize)
			{
				m_iUseSize=uSize;
				return true;
			}
			return false;
		}
		// 追加一段数据
		public boolean Add(byte[] pSrc,int iStartIndex,int iSrcLen)
		{
			// A zero or negative length adds nothing and returns false.
			if(iSrcLen<=0) return false;
			int uSize=m_iUseSize+iSrcLen;
			/* 保证m_pszData有足够的内存空间 */
			if ( AllocMem(uSize) >=uSize )
			{
				System.arraycopy(pSrc,iStartIndex,m_pszData, m_iUseSize, iSrcLen);
				m_iUseSize=uSize;
				return true;
			}
			return false;
		}	
	}
}
