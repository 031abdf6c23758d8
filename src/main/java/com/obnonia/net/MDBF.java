package com.obnonia.net;

import com.gallenor.base.utils.ByteUtil;
import com.gallenor.base.utils.STD;

public final class MDBF
{	
	public static final int FT_CHAR		= 0;
	public static final int FT_INT			= 1;
	public static final int FT_WCHAR		= 3;
	
	public static final int MAX_MDBF_FIELD_NUM		= 256;
	public static final int MAX_MDBF_FIELD_WIDTH	= 4096;
	
	public static final int MDBF_FIELD_HEAD_LEN			= 7;
	public static final int MDBF_FIELD_LEN					= 4;

	private int				m_iRecordLen;   		// 记录长度

	private int				m_iRecordNum;     		// 记录数量
	private int				m_iFieldNum;            // 字段数量
	private int				m_iRecno;            	// 当前记录指针
	private int				m_CurrRecStart;			// 当前记录偏移指针(m_iRecno*m_iRecordLen)
	private int				m_iTotalRecNum;         // 累计记录数量(处理包的时候用到)
	private int				m_iStartRecNum;			// 第一个加入的记录号(处理包的时候用到)
	
	private class MDBF_FieldInfo
	{
		public byte  		no;        // 列号
		public byte  		type;            // 列类型
		public short 		start;           // 列起始位置
		public short 		width;              // 列宽
		public short 		maxlen;           // 列值实际最大数据长度
		
		public boolean isEqual(MDBF_FieldInfo f)
		{
			return ( no == f.no &&  type == f.type && start == f.start && width == f.width && maxlen == f.maxlen );
		}
	};
	
	public static class MTC_FieldInfo
	{
		public byte  		no;        		// 列号
		public byte  		type;          	// 列类型 
		public short 		width;         	// 列宽
		
		public MTC_FieldInfo(){}
		public MTC_FieldInfo(int ano,int awidth,int atype)
		{				
			no		= (byte)ano;
			width	= (short)awidth;
			type	= (byte)atype;				
		}
	};
	
	// 列序号数组[列号==>列序号]
	private MDBF_FieldInfo[]m_FieldInfo_Tail = new MDBF_FieldInfo[MAX_MDBF_FIELD_NUM];
	private byte[]m_iFieldSerno;
	private class tagListBuffer
	{
		        byte[]m_pszData;
		        int   m_iUseSize;	// 使用空间大小
		        int   m_iMaxSize;	// 最大空间大小
				
				public tagListBuffer()
				{
					m_pszData		= null ;
					m_iUseSize		= 0;
					m_iMaxSize		= 0;		
				}
				
				public byte[] GetPtr() { return m_pszData; }
				
				// 清空内存
				public void Empty()	{
					if ( m_iUseSize > 0 ){	  
						STD.memset(m_pszData,0,m_iUseSize);				 
						m_iUseSize = 0 ;		  
					}
				}
				
				// 释放内存
				public void Free() {
					m_pszData		= null ;
					m_iUseSize		= 0;
					m_iMaxSize		= 0;
				}
				
				// 为数据分配空间，iMinSize:要分配内存的大小,返回iMaxSize:最大可用数据空间大小
				public int AllocMem(int iMinSize)
				{				
					//! 按1KB对齐分配
					int iMinAllocSize = 1024 ;

					if ( iMinSize <= m_iMaxSize )
						return m_iMaxSize;
					
					// 得到要申请内存大小
					iMinSize = (((iMinSize + (iMinAllocSize-1)) >> 10) << 10);
											 
					byte[] pNewAlloc = new byte[iMinSize];				  
				
					if ( m_iUseSize > 0 ) {
						System.arraycopy(m_pszData, 0, pNewAlloc, 0, m_iUseSize);
					}				
					m_pszData = pNewAlloc;				
					m_iMaxSize = iMinSize ;
					return m_iMaxSize;
				}
				
				// 加入数据空间
				public boolean Add(int iSize){

					// 分配内存
					int iNeedSize = m_iUseSize+iSize;		  
					if ( AllocMem(iNeedSize) < iNeedSize)
						return false;

					m_iUseSize = iNeedSize;
					return true;
				}
				
				// 加入数据空间
				public boolean Add(byte[] pszBuf,int iOffset,int iSize)
				{
					if ( iSize <= 0 )
						return false;
									
					// 分配内存
					int iNeedSize = m_iUseSize+iSize;		  
					if ( AllocMem(iNeedSize) < iNeedSize)
						return false;

					System.arraycopy(pszBuf, iOffset, m_pszData, m_iUseSize, iSize);
					m_iUseSize = iNeedSize;
					return true;
				}
	};
	
	private tagListBuffer 	m_RecData;
 
	public MDBF()
	{
		for(int i=0;i<MAX_MDBF_FIELD_NUM;i++)
		{
			m_FieldInfo_Tail[i] = new MDBF_FieldInfo();
		}
		m_iFieldSerno = new byte[MAX_MDBF_FIELD_NUM];
		m_RecData = new tagListBuffer();
		Init();
	}

	public void Init()
	{
		m_iRecordLen		= 0;
		m_iRecordNum		= 0;
		m_iFieldNum			= 0;
		m_iRecno			= 0;
		m_CurrRecStart		= 0;
		m_iTotalRecNum		= 0;
		m_iStartRecNum		= 0;
		
		STD.memset(m_iFieldSerno, 0, m_iFieldSerno.length);
		m_RecData.Empty();
	}

	// 根据逻辑字段号，得到相应的字段描述
	private MDBF_FieldInfo GetFieldInfo(int nField)
	{
        // 得到字段序号
		int iSerno = m_iFieldSerno[nField] & 0xFF;
		if ( iSerno == 0 ) return null;

		return m_FieldInfo_Tail[iSerno-1];
	}  

	// 在最后面增加一条记录
	public int Append()
	{
		// 记录长度增长
		m_RecData.Add(m_iRecordLen);                 
      
		m_iRecordNum++;
		return GotoEnd();       // 指向最后一条记录，必须执行
	}

	// 在最后面增加多条记录
	private int Append(byte[] pszPack,int iOffset,int iRecNum)
	{
		// 记录长度增长
		m_RecData.Add( pszPack,iOffset,(m_iRecordLen*iRecNum) );                 
      
		m_iRecordNum+=iRecNum;

		return GotoEnd();
	}

	// 添加相同属性的记录，在最后
	// pData:记录集合
	private int AppendSame(MDBF pData)
	{
		return Append(pData.m_RecData.GetPtr(), 0, pData.GetRecNum()) ;
	}
	
	private boolean isEqualField(MDBF pData)
	{
		if ( GetFieldNum() != pData.GetFieldNum() ) return false;
		if ( GetFieldNum() == pData.GetFieldNum() )
		{
			for(int i=0;i<GetFieldNum();i++)
			{
				if( !m_FieldInfo_Tail[i].isEqual(pData.m_FieldInfo_Tail[i]) ) return false;
			}		
		} 
		
		return true;
	}
	
	// 添加不同属性的记录，在最后
	private int AppendDiffer(MDBF fMore)
	{
		// 字段序号相同?
		if ( isEqualField(fMore) )
		{
			return AppendSame(fMore);
		}
		
		for(int i=0;i<fMore.GetRecNum();i++)
		{
			Append();
			fMore.Goto(i);
			{
				byte[] pSrcPack = fMore.m_RecData.GetPtr();
				for(int k=0;k<fMore.GetFieldNum();k++)
				{
					MDBF_FieldInfo pAddFieldInfo = fMore.m_FieldInfo_Tail[k];
					MDBF_FieldInfo pDstFieldInfo = GetFieldInfo(pAddFieldInfo.no & 0xFF);
					if ( pDstFieldInfo == null ) continue;
					System.arraycopy(pSrcPack, fMore.m_CurrRecStart+pAddFieldInfo.start, m_RecData.GetPtr(), m_CurrRecStart+pDstFieldInfo.start, Math.min(pAddFieldInfo.width, pDstFieldInfo.width));
				}
			}
		}
		
		return GotoEnd();
	}
	
	// 清空所有字段和数据
	public void Free()
	{
		Init();
	}

	// 设置系统包
	public int SetPackage(byte[] pszPack,int iOffset,int iBufSize)
	{
		Init();
		if ( iBufSize < MDBF_FIELD_HEAD_LEN ) return -1;

		short  iRecCount	= ByteUtil.getShort(pszPack,iOffset+5);
        byte iFieldCount	= ByteUtil.getByte(pszPack,iOffset+0);

        // 不分析字段结构，只是找字段结束标记
        if ( iFieldCount <= 0 ) return MDBF_FIELD_HEAD_LEN;

		m_iTotalRecNum	= (int)ByteUtil.getShort(pszPack,iOffset+1);
		m_iStartRecNum	= (int)ByteUtil.getShort(pszPack,iOffset+3);
		
		iOffset			+= MDBF_FIELD_HEAD_LEN;
        iBufSize -= MDBF_FIELD_HEAD_LEN;
        
        // 得到特征字段数据
        if ( iBufSize < MDBF_FIELD_LEN*iFieldCount ) return -1;
        if ( SetFieldInfo(pszPack,iOffset,iFieldCount) < 0 )
        {
             Init();
             return -1;
        }
        iOffset		+= (MDBF_FIELD_LEN*iFieldCount); 
        iBufSize	-= (MDBF_FIELD_LEN*iFieldCount);

        // 加入记录到尾部
        if ( iRecCount < 0 || iBufSize < iRecCount*m_iRecordLen )
        {
             Init();
             return -1;
        }

        // 最好增加效验包的值是否正确
		int iPackLen = MDBF_FIELD_HEAD_LEN;
		iPackLen += iFieldCount*MDBF_FIELD_LEN;
		iPackLen += iRecCount*m_iRecordLen;
		
        Append(pszPack, iOffset, iRecCount);
        
        return iPackLen;
	}

	// 合并字段增加包
	public int AddPackage(byte[] pszBuf,int iOffset,int iBufSize)
	{		
		// 加入另外一个动态包到自己中
        MDBF pFreeTab = new MDBF(); 
        
        int iTabLen = pFreeTab.SetPackage(pszBuf, iOffset, iBufSize);
		if ( iTabLen <= 0 ) return iTabLen;
		
		if (m_iRecordNum == 0)
		{
			// 记录数为0时，直接copy
			Copy(pFreeTab, 0, -1);
		}
		else
		{
			// 生成新的字段表(如自己不存在，就添加)
			{                                                
				// 要增加的数据字段表与自己的字段表不同
				if ( !isEqualField(pFreeTab) )
				{					
					// 增加新字段大小，重新分配记录数据空间
					MTC_FieldInfo []pNewField = new MTC_FieldInfo[MAX_MDBF_FIELD_NUM];
					for(int i=0;i<MAX_MDBF_FIELD_NUM;i++)
					{
						pNewField[i] = new MTC_FieldInfo();
					}
					
					// 设置最新字段
					MTC_FieldInfo pInsField = pNewField[0];
					MDBF_FieldInfo pAddField = m_FieldInfo_Tail[0];
					int iFieldIndex = 0;
					for(int i = 0;i<GetFieldNum();i++)
					{
						pAddField = m_FieldInfo_Tail[i];
						pInsField = pNewField[iFieldIndex];
						
						pInsField.no	= pAddField.no;
						pInsField.type	= pAddField.type;
						pInsField.width	= pAddField.width;
						
						iFieldIndex++;
					}
					
					// 插入新字段
					boolean bNewField = false;
					pAddField = pFreeTab.m_FieldInfo_Tail[0];
					for(int i=0;i<pFreeTab.GetFieldNum();i++)
					{
 
						pAddField = pFreeTab.m_FieldInfo_Tail[i];
						pInsField = pNewField[iFieldIndex];					
						
						// 查找存在字段
						int k;
						for(k = 0;k<iFieldIndex;k++)
						{
							pInsField = pNewField[k];
							if ( pInsField.no == pAddField.no )
								break;
						}
						
						// 没有找到,添加新字段								
						if ( k == iFieldIndex  ) 
						{
							if ( iFieldIndex < MDBF.MAX_MDBF_FIELD_NUM )
							{
								pInsField = pNewField[iFieldIndex];
								pInsField.no					= pAddField.no;
								pInsField.type					= pAddField.type;		
								pInsField.width					= pAddField.width;						
								iFieldIndex++;		
								bNewField = true;
							}
						} 
						else 
						{
							//因为字段长度不同导致字段不同，取最大的一个
							if( pAddField.width > pInsField.width )
							{
								pInsField.width = pAddField.width;
								bNewField = true;
							}
						}
					}
					
					if ( bNewField == true )
					{
						MDBF tab = new MDBF(); 
						tab.SetFieldInfo(pNewField, iFieldIndex);

						tab.AppendDiffer(this);
						Copy(tab);
					}	
				}
			}
			AppendDiffer(pFreeTab);
		}
		
		return iTabLen;
	}

	// 得到字符串数据包
	// pColBuffer : 最小大小必须是iRecCount*m_iRecordLen + 7 + m_iFieldNum*4 大小
	public int MakePackage(int iBeginRec,int iRecCount,byte[] pColBuffer,int iOffset,int iBufferSize)
	{
		if ( m_iRecordNum == 0 || iRecCount <= 0 || m_iRecordLen <= 0 )
		{
			STD.memset(pColBuffer, iOffset, MDBF_FIELD_HEAD_LEN);
			return MDBF_FIELD_HEAD_LEN;
		}
		
		int iRealFieldLen = m_iFieldNum*MDBF_FIELD_LEN;

		int iRecSize = m_iRecordLen;
		iRecCount = Math.min(Math.min(iRecCount,(iBufferSize-MDBF_FIELD_HEAD_LEN-iRealFieldLen)/iRecSize),m_iRecordNum-iBeginRec);
		if ( iRecCount <= 0 )
		{
			ByteUtil.putByte(pColBuffer,iOffset,(byte)0);				iOffset	+=1;
			ByteUtil.putShort(pColBuffer,iOffset,(short)m_iRecordNum);	iOffset	+=2;
			ByteUtil.putShort(pColBuffer,iOffset,(short)iBeginRec);		iOffset	+=2;
			ByteUtil.putShort(pColBuffer,iOffset,(short)0);				iOffset	+=2;
			return MDBF_FIELD_HEAD_LEN;
		}		
		
		int iSaveLen = iRecCount*iRecSize;
		int iDestLen = iRealFieldLen;		
		iDestLen += iSaveLen;
		iDestLen += MDBF_FIELD_HEAD_LEN;

		// HEAD
		ByteUtil.putByte(pColBuffer, iOffset, (byte)m_iFieldNum);	iOffset	+=1;
		ByteUtil.putShort(pColBuffer, iOffset, (short)m_iRecordNum);iOffset	+=2;
		ByteUtil.putShort(pColBuffer, iOffset,(short)iBeginRec);	iOffset	+=2;
		ByteUtil.putShort(pColBuffer, iOffset,(short)iRecCount);	iOffset	+=2;

		// FIELD
		MDBF_FieldInfo pField	= m_FieldInfo_Tail[0];	
		for(int i=0;i<m_iFieldNum;i++)
		{	
			pField				= m_FieldInfo_Tail[i];
			ByteUtil.putByte(pColBuffer, iOffset, pField.no);		 iOffset	+=1;
			ByteUtil.putShort(pColBuffer, iOffset, pField.width);	 iOffset	+=2;
			ByteUtil.putByte(pColBuffer, iOffset, pField.type);		 iOffset	+=1;
		}
		
		// DATA
		System.arraycopy(m_RecData.GetPtr(), iBeginRec*m_iRecordLen, pColBuffer, iOffset, iSaveLen);

		return iDestLen;
	}

	// 得到字符串数据包
	// pColBuffer : 最小大小必须是记录数*m_iRecordLen + 7 + m_iFieldNum*4大小
	public int MakePackage(byte[] pColBuffer,int iOffset,int iBufferSize)
	{
		return MakePackage(0,m_iRecordNum,pColBuffer,iOffset,iBufferSize);
	}

	// 设置字段
	int SetFieldInfo(byte[] pColBuffer,int iOffset,int iFieldCount)
	{
		// 重新设置字段,先清空原来的数据
		Init();
		m_iFieldNum = Math.min(iFieldCount, MAX_MDBF_FIELD_NUM);
		MDBF_FieldInfo pField = m_FieldInfo_Tail[0];	
		
		for(int i=0;i<m_iFieldNum;i++)
		{	
			pField					= m_FieldInfo_Tail[i];
			
			// no
			pField.no				= ByteUtil.getByte(pColBuffer, iOffset);
			iOffset					+=1;
			
			if ( pField.no < 0 )
			{
				Init();
				return -1;
			}
			
			m_iFieldSerno[pField.no] = (byte)(i+1);		// 设置列序号

			// width
			pField.width			= ByteUtil.getShort(pColBuffer, iOffset);
			iOffset					+=2;
			
			if ( pField.width < 0 || m_iRecordLen + pField.width > Short.MAX_VALUE )
			{
				Init();
				return -1;
			}
									
			// type 				
			pField.type				= ByteUtil.getByte(pColBuffer, iOffset);
			iOffset					+=1;

			pField.start			= (short)m_iRecordLen;
			m_iRecordLen			+= pField.width;

			pField.maxlen			= 0;
		}
		
		return m_iFieldNum;
	}
	
	// 设置字段
	public int SetFieldInfo(MDBF.MTC_FieldInfo []pField,int iFieldCount)
	{
		// 重新设置字段,先清空原来的数据
		Init();
		m_iFieldNum = Math.min(iFieldCount, MAX_MDBF_FIELD_NUM);
		MTC_FieldInfo pInsField = pField[0];
		MDBF.MDBF_FieldInfo pAddField = m_FieldInfo_Tail[0];			

		for(int i=0;i<m_iFieldNum;i++)
		{
			pInsField = pField[i];
			pAddField = m_FieldInfo_Tail[i];
			
			pAddField.no				= pInsField.no;
			m_iFieldSerno[pAddField.no] = (byte)(i+1);		// 设置列序号

			pAddField.type				= pInsField.type;
			pAddField.start				= (short)m_iRecordLen;
			pAddField.width				= pInsField.width;
			
			m_iRecordLen	+= pAddField.width;
			pAddField.maxlen	= 0;
		}
		
		return m_iFieldNum;
	}

	// 得到字段个数
	public int GetFieldNum()
	{
		return m_iFieldNum;
	}       

	// 根据字段序号得到字段号
	public int GetFieldNo(int iNumber)
	{
		if ( iNumber < 0 || iNumber >= m_iFieldNum) 
			return -1;
		return (int)m_FieldInfo_Tail[iNumber].no;
	}

	// 初始化当前记录内容为'\0'
	public void InitRecord()
	{
		if ( m_CurrRecStart != -1 )
			STD.memset(m_RecData.GetPtr(), m_CurrRecStart, m_iRecordLen);
	}

	// 指向第iRecNumNo条记录，返回该记录号
	public int Goto( int iRecNumNo )
	{
		if ( iRecNumNo < 0 || iRecNumNo >=m_iRecordNum )
		{
			m_iRecno = -1;
			m_CurrRecStart = -1; 
		} else 
		{		
			m_iRecno = iRecNumNo; 
			m_CurrRecStart = m_iRecno*m_iRecordLen; 
		}

		return m_iRecno;
	}

	// 指向第一条记录，返回首记录号
	public int GotoFirst() 
	{ 
		return Goto( 0 ); 
	}
  
	// 指向最后一条记录，返回最后一条记录号
	public int GotoEnd() 
	{ 
		return Goto( m_iRecordNum-1 ); 
	}
  
	// 指向下一条记录，返回下一条记录号
	public int GotoNext() 
	{ 
		return Goto( m_iRecno+1 ); 
	}
  
	// 指向上一条记录，返回上一条记录号
	public int GotoPrev() 
	{ 
		return Goto( m_iRecno-1 ); 
	}
  
	// 得到当前的记录指针值
	public int GetCurrRec() 
	{ 
		return m_iRecno; 
	}
  
	// 得到最大的记录数
	public int GetRecNum()  
	{ 
		return m_iRecordNum; 
	}
  
	public int GetTotalRecNum()  
	{ 
		return m_iTotalRecNum; 
	}
	
	public int GetStartRecNo() 
	{
		return m_iStartRecNum;
	}
  
	// 设置从逻辑字段号开始的数据
	public void SetFieldValueINT(int nField,int val)
	{
		SetFieldValueINT(nField,(long)val);
	}

	// 设置从逻辑字段号开始的数据
	public void SetFieldValueINT(int nField,long val)
	{
		// 得到字段描述
		MDBF_FieldInfo pFieldInfo = GetFieldInfo(nField);
		if ( pFieldInfo == null || (m_CurrRecStart == -1) ) return;
		
		// 设置数据
		int iOffset = m_CurrRecStart + pFieldInfo.start;

		// 清空内容
		STD.memset(m_RecData.GetPtr(), iOffset, pFieldInfo.width);

		byte[] pValBuffer	= m_RecData.GetPtr();
		if ( pFieldInfo.type == FT_INT )
		{
			// BYTE
			if ( pFieldInfo.width == 1 )
			{
				ByteUtil.putByte(pValBuffer,iOffset,(byte)val);
				pFieldInfo.maxlen=1;
			} else if ( pFieldInfo.width == 2 )
			{
				ByteUtil.putShort(pValBuffer,iOffset,(short)val);
				pFieldInfo.maxlen=2;
			} else if ( pFieldInfo.width == 4 )
			{
				ByteUtil.putInt(pValBuffer,iOffset,(int)val);
				pFieldInfo.maxlen=4;
			} else if ( pFieldInfo.width == 8 )
			{
				ByteUtil.putLong(pValBuffer,iOffset,val);
				pFieldInfo.maxlen=8;
			}
		}
		
	}
	
	// 设置从逻辑字段号开始的数据
	public void SetFieldValueINT(int nField,short val)
	{
		SetFieldValueINT(nField,(long)val);
	}
	
	// 设置从逻辑字段号开始的数据
	public void SetFieldValueINT(int nField,char val)
	{
		SetFieldValueINT(nField,(long)val);
	}

	// 设置从逻辑字段号开始的数据
	public void SetFieldValueBuffer(int nField,byte[] pData,int iOffset,int iSize)
	{
		// 得到字段描述
		MDBF_FieldInfo pFieldInfo = GetFieldInfo(nField);
		if ( pFieldInfo == null || (m_CurrRecStart == -1) ) return;
		
		// 设置数据
		System.arraycopy(pData, iOffset, m_RecData.GetPtr(), m_CurrRecStart+pFieldInfo.start, iSize);
	}
	
	// 得到从逻辑字段号开始的数据
	public int GetFieldValueINT(int nField)
	{
		return (int)GetFieldValueINT64(nField);
	}
	
	public static StringBuffer wcharToString(byte[] pData,int iOffset,int iMaxLen)
	{
        StringBuffer s = new StringBuffer((iMaxLen/2));
        int iUseLen = iMaxLen/2;
        for(int i=0;i<iUseLen;i++)
        {
        	char val = ByteUtil.getChar(pData, iOffset);
        	if(val == '\u0000') break;
        	iOffset += 2;
        	s.append(val);
        }
 
        return s;		
	}
	
	static long s_GetFieldValueINT64(byte[] pData,int iOffset,int iMaxLen)
	{
		if ( iMaxLen == 1 ) return ByteUtil.getByte(pData,iOffset);
		if ( iMaxLen == 2 ) return ByteUtil.getShort(pData,iOffset);
		if ( iMaxLen == 4 ) return ByteUtil.getInt(pData,iOffset);
		if ( iMaxLen == 8 ) return ByteUtil.getLong(pData,iOffset);
		return 0;       
	}
	
	// 得到从逻辑字段号开始的数据
	public long GetFieldValueINT64(int nField)
	{
		// 得到字段描述
		MDBF_FieldInfo pFieldInfo = GetFieldInfo(nField);
		if ( pFieldInfo == null || (m_CurrRecStart == -1) ) return 0;

		int iOffset				= m_CurrRecStart + pFieldInfo.start;
		byte[] pValBuffer	= m_RecData.GetPtr();  
		
		switch(pFieldInfo.type){
			case FT_CHAR:
				    int iMaxValLen= STD.getByteStringLen(pValBuffer,iOffset,pFieldInfo.width);
				    String s	= new String(pValBuffer,iOffset,iMaxValLen);
					if ( s.length() <= 0 ) return 0;
					return STD.atol(s);
			case FT_INT:
				return s_GetFieldValueINT64(pValBuffer,iOffset,pFieldInfo.width);
			case FT_WCHAR:
				StringBuffer wcs = wcharToString(pValBuffer,iOffset,pFieldInfo.width);
				if ( wcs.length() <= 0 ) return 0;
				return STD.atol(wcs.toString());
			default:
				break;			
		}
		
		return 0;
	}
	
	// 得到从逻辑字段号开始的数据
	public String GetFieldValueString(int nField)
	{
		// 得到字段描述
		MDBF_FieldInfo pFieldInfo = GetFieldInfo(nField);
		if ( pFieldInfo == null || (m_CurrRecStart == -1) ) return "";

		int iOffset				= m_CurrRecStart + pFieldInfo.start;
		byte[] pValBuffer		= m_RecData.GetPtr();

		if ( pValBuffer == null ) return "";
		
		switch(pFieldInfo.type)
		{
		case FT_CHAR:
				int iMaxValLen  = STD.strlen(pValBuffer,iOffset,pFieldInfo.width);
				return new String(pValBuffer,iOffset,iMaxValLen);
		case FT_INT: 
				return Long.toString(s_GetFieldValueINT64(pValBuffer,iOffset,pFieldInfo.width));
		case FT_WCHAR:
			return wcharToString(pValBuffer,iOffset,pFieldInfo.width).toString();
		default:
			break;
		}

		return "";
	}
	
	// 增加新字段,成功=true
	boolean AddField( int iNumber,byte iType,int iLen )
	{
		if ( m_iFieldNum < MAX_MDBF_FIELD_NUM )
		{			
        	// 序列
    		m_iFieldSerno[iNumber] = (byte)(m_iFieldNum+1);
    		
	        // 相关
    		MDBF_FieldInfo pFieldInfo	= m_FieldInfo_Tail[m_iFieldNum];	        
    		pFieldInfo.no				= (byte)iNumber;
    		pFieldInfo.type				= iType;
    		pFieldInfo.start			= (short)m_iRecordLen;
    		pFieldInfo.width			= (short)iLen;        
    		pFieldInfo.maxlen			= pFieldInfo.width;      
        
     		// 指向新数据         
    		m_iRecordLen				+= iLen;
    		m_iFieldNum++;                        

    		// 预先加入空间
    		if ( m_iRecordNum == 0 ) {
    			Append();
    		} else {
      
    			// 为每一记录加入一个字段值空间
    			m_RecData.Add(iLen*m_iRecordNum);
    			int iOldLen = m_iRecordLen - iLen;
    			byte[] pData = m_RecData.GetPtr();
    			for(int r = m_iRecordNum-1;r>=0;r--)
    			{
    				System.arraycopy(pData, r*iOldLen, pData, r*m_iRecordLen, iOldLen);
    				STD.memset(pData, r*m_iRecordLen+iOldLen, m_iRecordLen-iOldLen);
    			}
      
    			// 指向首条记录
    			Goto( 0 );
    		}
    		
    		return true;
		}

		return false;
	}

	public void AddFieldINT(int iNumber,byte Value)
	{
		if ( AddField(iNumber,(byte)FT_INT,1) )
		{
			MDBF_FieldInfo pFieldInfo = m_FieldInfo_Tail[m_iFieldNum-1];
			ByteUtil.putByte(m_RecData.GetPtr(),m_CurrRecStart+pFieldInfo.start,Value);
		}
	}
	
	public void AddFieldINT(int iNumber,short Value)
	{
		if ( AddField(iNumber,(byte)FT_INT,2) )
		{
			MDBF_FieldInfo pFieldInfo = m_FieldInfo_Tail[m_iFieldNum-1];
			ByteUtil.putShort(m_RecData.GetPtr(),m_CurrRecStart+pFieldInfo.start,Value);
		}
	}

	public void AddFieldINT(int iNumber,int Value)
	{
		if ( AddField(iNumber,(byte)FT_INT,4) )
		{
			MDBF_FieldInfo pFieldInfo = m_FieldInfo_Tail[m_iFieldNum-1];
			ByteUtil.putInt(m_RecData.GetPtr(),m_CurrRecStart+pFieldInfo.start,Value);
		}
	}

	public void AddFieldINT(int iNumber,long Value)
	{
		if ( AddField(iNumber,(byte)FT_INT,8) )
		{
			MDBF_FieldInfo pFieldInfo = m_FieldInfo_Tail[m_iFieldNum-1];
			ByteUtil.putLong(m_RecData.GetPtr(),m_CurrRecStart+pFieldInfo.start,Value);
		}
	}
	
	public void AddFieldString(int iNumber,byte[] Value)
	{
		int iBufferLen				= Value.length;

		if ( AddField(iNumber,(byte)FT_CHAR,iBufferLen) )
		{
			MDBF_FieldInfo pFieldInfo	= m_FieldInfo_Tail[m_iFieldNum-1];
			byte[] pTempBuf				= m_RecData.GetPtr();
			ByteUtil.putBytes(pTempBuf,m_CurrRecStart+pFieldInfo.start,Value,0,iBufferLen);
		}
	}
	
	public void AddFieldString(int iNumber,char[] Value)
	{
		int iBufferLen	= STD.strlen(Value);

		if ( AddField(iNumber,(byte)FT_CHAR,iBufferLen) )
		{
			MDBF_FieldInfo pFieldInfo	= m_FieldInfo_Tail[m_iFieldNum-1];
			byte[] pTempBuf				= m_RecData.GetPtr();
			STD.bytecpy(pTempBuf,m_CurrRecStart+pFieldInfo.start,Value);
		}
	}
	
	public void AddFieldString(int iNumber,String Value)
	{
		if ( Value == null ) Value = new String();
        byte[] c = Value.getBytes();
        int iBufferLen = c.length;
        if ( AddField(iNumber,(byte)FT_CHAR,iBufferLen) )
		{
			MDBF_FieldInfo pFieldInfo	= m_FieldInfo_Tail[m_iFieldNum-1];	
			byte[] pTempBuf				= m_RecData.GetPtr();
			ByteUtil.putBytes(pTempBuf,m_CurrRecStart+pFieldInfo.start,c,0,iBufferLen);
		}
	}
	
	public void AddFieldStringW(int iNumber,String Value)
	{
        int iBufferLen = Value.length();
        if ( AddField(iNumber,(byte)FT_WCHAR,iBufferLen*2) )
		{
			MDBF_FieldInfo pFieldInfo	= m_FieldInfo_Tail[m_iFieldNum-1];	
			byte[] pTempBuf				= m_RecData.GetPtr();
			
			int iOffset = m_CurrRecStart+pFieldInfo.start;
			for(int i=0;i<iBufferLen;i++)
			{
				ByteUtil.putChar(pTempBuf, iOffset, Value.charAt(i));
				iOffset+=2;
			}
		}
	}
	
	// 拷贝结构和数据
	public int Copy( MDBF pSrcTab )
	{
		return Copy(pSrcTab,0,-1);
	}
	
	// 拷贝结构和一部分数据(返回目标表的记录数)
	public int Copy(MDBF pSrcTab,int iBeginRec,int iCopyCount)
	{
		// 先清空
		Init();

		// 设置全局数据
		m_iRecordLen	= pSrcTab.m_iRecordLen;
		m_iTotalRecNum	= pSrcTab.m_iTotalRecNum;
		m_iStartRecNum	= pSrcTab.m_iStartRecNum;
		m_iFieldNum		= pSrcTab.m_iFieldNum;

		// 设置字段
		for(int i=0;i<pSrcTab.m_iFieldNum;i++)
		{
			MDBF_FieldInfo pSrc = pSrcTab.m_FieldInfo_Tail[i];
			MDBF_FieldInfo pDst = new MDBF_FieldInfo();
			pDst.no = pSrc.no; pDst.type = pSrc.type; pDst.start = pSrc.start; pDst.width = pSrc.width; pDst.maxlen = pSrc.maxlen;
			m_FieldInfo_Tail[i] = pDst;
		}
		
		// 列序号数组按列号索引，需整体拷贝
		System.arraycopy(pSrcTab.m_iFieldSerno, 0, m_iFieldSerno,0, m_iFieldSerno.length);
				
		// 设置开始点
		if ( iBeginRec < 0 ) iBeginRec = 0;
		if ( iBeginRec >= pSrcTab.m_iRecordNum ) return m_iRecordNum;
		
		iCopyCount = Math.min(iCopyCount==-1?(pSrcTab.m_iRecordNum-iBeginRec):iCopyCount,(pSrcTab.m_iRecordNum-iBeginRec));
	
		if ( iCopyCount > 0 )
		{
			pSrcTab.Goto( iBeginRec );
			if (pSrcTab.m_CurrRecStart != -1 )
			{ 
				Append( pSrcTab.m_RecData.GetPtr(),pSrcTab.m_CurrRecStart,iCopyCount);
			}
		}
		
		return GetRecNum();
	}

	// for debug
	public void DispData()
	{
		StringBuffer sline = new StringBuffer(4096);
		
		sline.append("NO  ");
		for(int i=0;i<GetFieldNum();i++)
		{
			sline.append("      ").append(GetFieldNo(i));
		}
		
		for(int i=0;i<GetRecNum();i++)
		{
			Goto(i);
			for(int k=0;k<GetFieldNum();k++)
			{
				GetFieldNo(k);
			}
		}
		
	}
}
