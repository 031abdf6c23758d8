/*
 * Holds a table of fixed-width binary records whose columns are identified by a one-byte field
 * number, and converts it to and from a packed byte layout. That layout is a 7-byte header (a
 * field-count byte, then shorts for total records, start record and record count), one 4-byte
 * descriptor per field (number, width short, type byte), then the records back to back.
 * Descriptors live in an array in column order, while a 256-entry table maps each field number to
 * its column. All record bytes sit in one growable buffer, and a cursor set by the Goto methods
 * picks the record that the field getters and setters read or write, so position it first.
 * AddPackage merges packets whose layouts differ by widening columns and adding new ones.
 */
package com.obnonia.wealth.common.net.utils;

import com.gallenor.base.utils.ByteUtil;
import com.gallenor.base.utils.STD;


public final class MDBF {
	/**
	 * Also sizes the field-number table, so field numbers index it as 0..255.
	 */
	public static final int MAX_MDBF_FIELD_NUM = 256;
	public static final int MAX_MDBF_FIELD_WIDTH = 4096;
	/**
	 * Bytes in a packet header: 1 for the field count plus three 2-byte counts.
	 */
	public static final int MDBF_FIELD_HEAD_LEN = 7;
	/**
	 * Bytes per field descriptor in a packet: number (1), width (2), type (1).
	 */
	public static final int MDBF_FIELD_LEN = 4;
	public static final int FT_CHAR = 0;
	public static final int FT_INT = 1;
	public static final int FT_WCHAR = 3;

	/**
	 * One column of the layout: start is its byte offset inside a record and width its size in
	 * bytes; maxlen is set by the integer setters and AddField and reset to 0 when a layout is
	 * parsed or built from merge entries.
	 */
	private class MDBF_FieldInfo {
		public byte no;
		public byte type;
		public short start;
		public short width;
		public short maxlen;

		/**
		 * Compares every member including start and maxlen, so two layouts with the same columns
		 * still differ if their maxlen values differ.
		 */
		public boolean isEqual(final MDBF_FieldInfo destInfo) {
			if (this.no == destInfo.no && this.type == destInfo.type && this.start == destInfo.start
					&& this.width == destInfo.width && this.maxlen == destInfo.maxlen) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Scratch column description used by AddPackage to build a merged layout before it becomes
	 * real descriptors.
	 */
	private class MTC_FieldInfo {
		public byte no;
		public byte type;
		public short width;
	}

	/**
	 * Growable byte store for all records. Bytes past m_iUseSize stay zero because new arrays
	 * start zeroed and Empty clears the used part, which lets Add(int) hand out blank space
	 * without writing it.
	 */
	private class tagListBuffer {
		byte[] m_pszData = null;
		int m_iUseSize = 0;
		int m_iMaxSize = 0;

		public tagListBuffer() {
		};

		public byte[] GetPtr() {
			return m_pszData;
		};

		public void Empty() {
			if (m_iUseSize > 0) {
				STD.memset(m_pszData, 0, m_iUseSize);
				m_iUseSize = 0;
			}
		};

		public void Free() {
			m_pszData = null;
			m_iMaxSize = m_iUseSize = 0;
		};

		public int AllocMem(int iSize) {
			// Grows only when needed: asking for 1500 bytes with 1024 allocated gives 2048, and
			// only the used bytes are carried over.
			if (iSize > m_iMaxSize) {
				// round up to a multiple of 1024 bytes
				iSize = ((iSize + 1023) >> 10) << 10;
				byte[] pszNewData = new byte[iSize];
				if (m_iUseSize > 0) {
					System.arraycopy(m_pszData, 0, pszNewData, 0, m_iUseSize);
				}
				m_pszData = pszNewData;
				m_iMaxSize = iSize;
			}
			return m_iMaxSize;
		};

		/**
		 * Reserves iAddLen more bytes without writing them; callers fetch GetPtr afterwards since
		 * the array may have been replaced.
		 */
		public boolean Add(final int iAddLen) {
			int iNewLen = iAddLen + m_iUseSize;
			if (AllocMem(iNewLen) >= iNewLen) {
				m_iUseSize = iNewLen;
				return true;
			} else
				return false;
		};

		public boolean Add(final byte[] pBytes, int iOffset, final int iLen) {
			// Adding nothing reports false and leaves the size unchanged.
			if (iLen <= 0) {
				return false;
			}
			int iNewLen = m_iUseSize + iLen;
			if (AllocMem(iNewLen) >= iNewLen) {
				System.arraycopy(pBytes, iOffset, m_pszData, m_iUseSize, iLen);
				m_iUseSize = iNewLen;
				return true;
			} else
				return false;
		};
	}

	/**
	 * Column descriptors in layout order; only the first m_iFieldNum entries are meaningful.
	 */
	private MDBF_FieldInfo[] m_FieldInfo_Tail;
	private tagListBuffer m_RecData;
	private int m_iRecordLen;
	private int m_iRecordNum;
	private int m_iFieldNum;

	/**
	 * Indexed by field number; holds column index + 1, and 0 marks a number not in the layout.
	 */
	private byte[] m_iFieldSerno;
	/**
	 * Cursor record index, -1 after moving out of range.
	 */
	private int m_iRecno;
	/**
	 * Byte offset of the cursor record in the buffer.
	 */
	private int m_CurrRecStart;
	/**
	 * Total and start record numbers as read from a packet header, kept for the caller.
	 */
	private int m_iTotalRecNum;

	private int m_iStartRecNum;

	/**
	 * Allocates all 256 descriptors up front so later code fills them in place.
	 */
	public MDBF() {
		m_FieldInfo_Tail = new MDBF_FieldInfo[MAX_MDBF_FIELD_NUM];
		for (int i = 0; i < MAX_MDBF_FIELD_NUM; ++i) {
			m_FieldInfo_Tail[i] = new MDBF_FieldInfo();
		}
		m_iFieldSerno = new byte[MAX_MDBF_FIELD_NUM];

		m_RecData = new tagListBuffer();
		Init();
	}

	/**
	 * Resets layout and cursor and zeroes the used record bytes; the buffer keeps its capacity for
	 * reuse.
	 */
	public void Init() {
		m_iRecordLen = 0;
		m_iRecordNum = 0;
		m_iFieldNum = 0;
		m_iRecno = 0;
		m_CurrRecStart = 0;
		m_iTotalRecNum = 0;
		m_iStartRecNum = 0;
		STD.memset(m_iFieldSerno, (byte) 0, m_iFieldSerno.length);
		m_RecData.Empty();
	}

	/**
	 * Looks a column up by field number: if field 12 is the third column, m_iFieldSerno[12] is 3
	 * and descriptor index 2 is returned. Numbers outside 0..255 or not in the layout give null.
	 */
	private MDBF_FieldInfo GetFieldInfo(int iFieldNo) {
		if (iFieldNo < 0 || iFieldNo >= m_iFieldSerno.length) {
			return null;
		}
		iFieldNo = m_iFieldSerno[iFieldNo] & 0xFF;
		if (iFieldNo == 0) {
			return null;
		} else {
			return m_FieldInfo_Tail[iFieldNo - 1];
		}
	}

	/**
	 * Adds one zeroed record and makes it current, returning its index.
	 */
	private int Append() {
		m_RecData.Add(m_iRecordLen);
		++m_iRecordNum;
		return GotoEnd();
	}

	/**
	 * Copies iRecNum whole records from pRec and moves the cursor to the last record; the bytes
	 * must already match this layout.
	 */
	private int Append(final byte[] pRec, int iOffset, final int iRecNum) {
		m_RecData.Add(pRec, iOffset, (m_iRecordLen * iRecNum));
		m_iRecordNum += iRecNum;

		return GotoEnd();
	}

	/**
	 * Valid only when both layouts are identical, since it copies the raw buffer.
	 */
	private int AppendSame(final MDBF SourceMDBF) {
		return Append(SourceMDBF.m_RecData.GetPtr(), 0, SourceMDBF.GetRecNum());
	}

	/**
	 * Compares column by column in order, so the same fields in a different order count as
	 * different.
	 */
	private boolean isEqualField(final MDBF destMDBF) {
		if (GetFieldNum() != destMDBF.GetFieldNum()) {
			return false;
		}
		for (int i = 0; i < GetFieldNum(); ++i) {
			if (!m_FieldInfo_Tail[i].isEqual(destMDBF.m_FieldInfo_Tail[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Appends every source record, copying each field present in both tables by field number, cut
	 * to the narrower width; fields missing here are dropped and fields missing in the source stay
	 * zero. It moves the source's cursor.
	 */
	private int AppendDiffer(final MDBF SourceMDBF) {
		if (isEqualField(SourceMDBF)) {
			return AppendSame(SourceMDBF);
		}

		for (int i = 0; i < SourceMDBF.GetRecNum(); ++i) {
			// Append makes the new blank record current, so m_CurrRecStart below is its offset.
			Append();
			SourceMDBF.Goto(i);
			byte[] pData = SourceMDBF.m_RecData.GetPtr();
			for (int j = 0; j < SourceMDBF.GetFieldNum(); ++j) {
				MDBF_FieldInfo pSrcFieldInfo = SourceMDBF.m_FieldInfo_Tail[j];
				MDBF_FieldInfo pDstFieldInfo = GetFieldInfo(pSrcFieldInfo.no & 0xFF);
				if (pDstFieldInfo == null) {
					continue;
				}
				// The destination array is fetched per copy because Append may have reallocated
				// it.
				System.arraycopy(pData, SourceMDBF.m_CurrRecStart + pSrcFieldInfo.start, m_RecData.GetPtr(),
						m_CurrRecStart + pDstFieldInfo.start, Math.min(pSrcFieldInfo.width, pDstFieldInfo.width));
			}
		}

		return GotoEnd();
	}

	public void Free() {
		Init();
	}

	/**
	 * Replaces the content with one parsed packet and returns the bytes consumed, or -1 if a
	 * length or descriptor is invalid. For 2 fields of widths 4 and 10 and 3 records the record
	 * length is 14 and 7 + 8 + 42 = 57 bytes are consumed.
	 */
	public int SetPackage(final byte[] pPackage, int iOffset,final int iLen) {
		Init();
		if (iLen < MDBF_FIELD_HEAD_LEN) {
			return -1;
		}
		// header: field count (1), total records (2), start record (2), record count (2)
		int iRecordNum, iFieldNum, iRecDataLen, iHeadLen, iRetLen;
		iRecordNum = ByteUtil.getShort(pPackage, iOffset + 5);
		iFieldNum = ByteUtil.getByte(pPackage, iOffset + 0);

		// No fields means an empty table; only the header is counted as consumed.
		if (iFieldNum <= 0) {
			return 7;
		}
		if (iRecordNum < 0) {
			return -1;
		}

		m_iTotalRecNum = ByteUtil.getShort(pPackage, iOffset + 1);
		m_iStartRecNum = ByteUtil.getShort(pPackage, iOffset + 3);

		iRetLen = iLen - MDBF_FIELD_HEAD_LEN;
		iOffset += MDBF_FIELD_HEAD_LEN;
		iHeadLen = iFieldNum * MDBF_FIELD_LEN;
		if (iRetLen < iHeadLen) {
			return -1;
		}
		if (SetFieldInfo(pPackage, iOffset, iFieldNum) < 0) {
			return -1;
		}
		iRetLen -= iHeadLen;
		iOffset+=iHeadLen;
		// Multiplied as long so a large record count cannot wrap before the length check.
		long lRecDataLen = (long) m_iRecordLen * iRecordNum;
		if (iRetLen < lRecDataLen) {
			// Clears the layout that SetFieldInfo just installed.
			Init();
			return -1;
		}
		iRecDataLen = (int) lRecDataLen;

		Append(pPackage, iOffset, iRecordNum);
		return (iHeadLen + iRecDataLen + MDBF_FIELD_HEAD_LEN);
	}

	/**
	 * Appends the records of one packet, reshaping this table when needed, and returns
	 * SetPackage's result.
	 */
	public int AddPackage(final byte[] pPackage, int iOffset,final int iLen) {
		int iRet;
		MDBF SubMDBF = new MDBF();
		iRet = SubMDBF.SetPackage(pPackage, iOffset, iLen);
		// Parse errors (-1) are passed straight back.
		if (iRet <= 0) {
			return iRet;
		}

		// An empty table simply takes over the packet's layout and records.
		if (m_iRecordNum == 0) {
			Copy(SubMDBF, 0, -1);
			return iRet;
		}

		if (isEqualField(SubMDBF) == false) {

			MTC_FieldInfo[] pSafFieldInfo_Tail = new MTC_FieldInfo[256];
			for (int i = 0; i < 256; i++) {
				pSafFieldInfo_Tail[i] = new MTC_FieldInfo();
			}

			MDBF_FieldInfo pFieldInfo = m_FieldInfo_Tail[0];
			MTC_FieldInfo pSafFieldInfo = pSafFieldInfo_Tail[0];
			int iSafFieldNum = 0;
			boolean bIsExtend = false;
			// Starts the merged layout with this table's columns in their current order.
			for (int i = 0; i < GetFieldNum(); ++i, ++iSafFieldNum) {
				pFieldInfo = m_FieldInfo_Tail[i];
				pSafFieldInfo = pSafFieldInfo_Tail[i];
				pSafFieldInfo.no = pFieldInfo.no;
				pSafFieldInfo.type = pFieldInfo.type;
				pSafFieldInfo.width = pFieldInfo.width;
			}

			// merge the incoming fields: add new ones, widen narrower ones
			for (int i = 0; i < SubMDBF.GetFieldNum(); ++i) {
				pFieldInfo = SubMDBF.m_FieldInfo_Tail[i];
				int j = 0;
				pSafFieldInfo = pSafFieldInfo_Tail[0];
				for (j = 0; j < iSafFieldNum; ++j) {
					pSafFieldInfo = pSafFieldInfo_Tail[j];
					if (pFieldInfo.no == pSafFieldInfo.no) {
						break;
					}
				}

				if (j == iSafFieldNum) {
					// Past 256 columns, further new fields are dropped.
					if (iSafFieldNum < MAX_MDBF_FIELD_NUM) {
						pSafFieldInfo = pSafFieldInfo_Tail[iSafFieldNum];
						pSafFieldInfo.no = pFieldInfo.no;
						pSafFieldInfo.type = pFieldInfo.type;
						pSafFieldInfo.width = pFieldInfo.width;
						++iSafFieldNum;
						bIsExtend = true;
					}
					continue;
				}

				// Same field number: keep the wider width so no incoming value is cut.
				if (pFieldInfo.width > pSafFieldInfo.width) {
					bIsExtend = true;
					pSafFieldInfo.width = pFieldInfo.width;
				}
			}

			// Existing records are rebuilt into the merged layout and copied back before the
			// packet's records are appended. Own field 5 of width 4 plus incoming field 5 of width
			// 8 and new field 9 of width 2 give field 5 at 8 bytes, then field 9 at 2 bytes.
			if (bIsExtend == true) {
				MDBF pNewMDBF = new MDBF();
				pNewMDBF.SetFieldInfo(pSafFieldInfo_Tail, iSafFieldNum);
				pNewMDBF.AppendDiffer(this);
				Copy(pNewMDBF);
			}
		}
		// When incoming fields were only narrower, no rebuild happens and their values are copied
		// at their own width.
		AppendDiffer(SubMDBF);
		return iRet;
	}

	/**
	 * Writes header, descriptors and records from startRec, capped by maxRecNum and by what fits
	 * in iLen and by the records stored from startRec. Returns the bytes written.
	 */
	public int MakePackage(int startRec, int maxRecNum, final byte[] pPackage, int iOffset,
			final int iLen) {
		MDBF_FieldInfo pFieldInfo;
		int iRecDataLen, iRetLen, iFieldLen, i;
		if (m_iRecordNum == 0 || maxRecNum <= 0 || m_iRecordLen <= 0) {
			// Writes the 7-byte header as zeros.
			STD.memset(pPackage, iOffset, MDBF_FIELD_HEAD_LEN);
			return MDBF_FIELD_HEAD_LEN;
		}
		iFieldLen = m_iFieldNum * MDBF_FIELD_LEN;
		iRetLen = iLen - (iFieldLen + MDBF_FIELD_HEAD_LEN);

		// With record length 14, 2 fields and iLen 60: (60 - 15) / 14 = 3 records fit; if only 2
		// remain after startRec, 2 are written and 7 + 8 + 28 = 43 is returned.
		int iMaxRecNumByLen = iRetLen / m_iRecordLen;
		maxRecNum = Math.min(Math.min(maxRecNum, iMaxRecNumByLen), m_iRecordNum - startRec);
		if (maxRecNum <= 0) {
			// buffer too small for a single record: write an empty header
			ByteUtil.putByte(pPackage, iOffset, (byte) 0);
			// The stored record count goes into the total slot and startRec into the start slot,
			// which SetPackage reads back as total and start numbers.
			ByteUtil.putShort(pPackage, iOffset + 1, (short) m_iRecordNum);
			ByteUtil.putShort(pPackage, iOffset + 3, (short) startRec);
			ByteUtil.putShort(pPackage, iOffset + 5, (short) 0);
			return MDBF_FIELD_HEAD_LEN;
		}

		iRecDataLen = m_iRecordLen * maxRecNum;
		iRetLen = iFieldLen + iRecDataLen + MDBF_FIELD_HEAD_LEN;
		ByteUtil.putByte(pPackage, iOffset, (byte) m_iFieldNum);
		ByteUtil.putShort(pPackage, iOffset + 1, (short) m_iRecordNum);
		ByteUtil.putShort(pPackage, iOffset + 3, (short) startRec);
		ByteUtil.putShort(pPackage, iOffset + 5, (short) maxRecNum);
		iOffset += MDBF_FIELD_HEAD_LEN;

		// Descriptor order no, width, type matches what SetFieldInfo reads.
		for (i = 0; i < m_iFieldNum; ++i) {
			pFieldInfo = m_FieldInfo_Tail[i];
			ByteUtil.putByte(pPackage, iOffset, pFieldInfo.no);
			ByteUtil.putShort(pPackage, iOffset + 1, pFieldInfo.width);
			ByteUtil.putByte(pPackage, iOffset + 3, pFieldInfo.type);
			iOffset += MDBF_FIELD_LEN;
		}
		
		System.arraycopy(m_RecData.GetPtr(), startRec*m_iRecordLen, pPackage, iOffset, iRecDataLen);

		return iRetLen;

	}

	/**
	 * Writes as many records from the first as fit in iLen.
	 */
	public int MakePackage(byte[] pPackage, int iOffset, final int iLen) {
		return MakePackage(0, m_iRecordNum, pPackage, iOffset, iLen);
	}

	/**
	 * Reads iFieldNum descriptors and lays the columns out in order, each starting where the
	 * previous one ended. Returns the column count, or -1 after clearing the layout on a negative
	 * number or width or when the running record length exceeds Short.MAX_VALUE.
	 */
	int SetFieldInfo(final byte[] pFieldData, int iOffset, final int iFieldNum) {
		Init();
		m_iFieldNum = Math.min(iFieldNum, 256);

		MDBF_FieldInfo pFieldInfo;
		for (int i = 0; i < m_iFieldNum; ++i) {
			pFieldInfo = m_FieldInfo_Tail[i];
			pFieldInfo.no = ByteUtil.getByte(pFieldData, iOffset);
			iOffset++;
			if (pFieldInfo.no < 0) {
				Init();
				return -1;
			}
			// A repeated field number maps to the later column; the earlier one stays in the
			// layout but cannot be reached by number.
			m_iFieldSerno[pFieldInfo.no] = (byte) (i + 1);

			pFieldInfo.width = ByteUtil.getShort(pFieldData, iOffset);
			iOffset +=2;
			// The length is checked before this width is added, so each start fits in a short.
			if (pFieldInfo.width < 0 || m_iRecordLen > Short.MAX_VALUE) {
				Init();
				return -1;
			}

			pFieldInfo.type = ByteUtil.getByte(pFieldData, iOffset);
			iOffset++;
			pFieldInfo.start = (short) m_iRecordLen;

			m_iRecordLen += pFieldInfo.width;
			pFieldInfo.maxlen = 0;
		}
		return m_iFieldNum;
	}

	/**
	 * Builds the layout from merge entries without validation; their widths come from descriptors
	 * already accepted.
	 */
	int SetFieldInfo(final MTC_FieldInfo[] pSafFieldInfo_Tail,
			final int iFieldNum) {
		Init();
		m_iFieldNum = Math.min(iFieldNum, 256);

		MDBF_FieldInfo pFieldInfo = m_FieldInfo_Tail[0];
		MTC_FieldInfo pSafFieldInfo = pSafFieldInfo_Tail[0];
		for (int i = 0; i < m_iFieldNum; ++i) {
			pSafFieldInfo = pSafFieldInfo_Tail[i];
			pFieldInfo = m_FieldInfo_Tail[i];
			pFieldInfo.no = pSafFieldInfo.no;
			m_iFieldSerno[pFieldInfo.no & 0xFF] = (byte) (i+1);
			pFieldInfo.type = pSafFieldInfo.type;
			pFieldInfo.start = (short) m_iRecordLen;
			pFieldInfo.width = pSafFieldInfo.width;
			m_iRecordLen += pFieldInfo.width;
			pFieldInfo.maxlen = 0;
		}
		return m_iFieldNum;
	}

	public int GetFieldNum() {
		return m_iFieldNum;
	}

	public int GetFieldNo(int index) {
		if (index < 0 || index >= m_iFieldNum) {
			return -1;
		}
		MDBF_FieldInfo pFieldInfo = m_FieldInfo_Tail[index];
		return pFieldInfo.no;
	}

	/**
	 * Zeroes every byte of the current record.
	 */
	public void InitRecord() {
		if (m_CurrRecStart != -1) {
			STD.memset(m_RecData.GetPtr(), m_CurrRecStart, m_iRecordLen);
		}
	}

	/**
	 * Out of range sets the cursor index to -1 and the offset to 0 and returns -1.
	 */
	public int Goto(int recno) {
		if (recno < 0 || recno >= m_iRecordNum) {
			m_iRecno = -1;
			m_CurrRecStart = 0;
		} else {
			m_iRecno = recno;
			m_CurrRecStart = (m_iRecno * m_iRecordLen);
		}
		return m_iRecno;
	}

	public int GotoFirst() {
		return Goto(0);
	}

	public int GotoEnd() {
		return Goto(m_iRecordNum - 1);
	}

	public int GotoNext() {
		return Goto(m_iRecno + 1);
	}

	public int GotoPrev() {
		return Goto(m_iRecno - 1);
	}

	public int GetCurrRec() {
		return m_iRecno;
	}

	public int GetRecNum() {
		return m_iRecordNum;
	}

	public int GetTotalRecNum() {
		return m_iTotalRecNum;
	}

	public int GetStartRecNo() {
		return m_iStartRecNum;
	}

	public void SetFieldValueINT(int no, int value) {
		SetFieldValueINT(no, (long) value);
	}

	/**
	 * Zeroes the field, then stores the value only for integer columns of width 1, 2, 4 or 8, cut
	 * to that width: 70000 in a 2-byte column stores 4464. Other types and widths are left zeroed.
	 */
	public void SetFieldValueINT(int no, long value) {
		MDBF_FieldInfo pFieldInfo = GetFieldInfo(no);
		if (pFieldInfo == null) {
			return;
		}

		byte[] pbyData;

		if (m_CurrRecStart == -1) {
			return;
		}
		int iStart = m_CurrRecStart + pFieldInfo.start;
		STD.memset(m_RecData.GetPtr(), iStart, pFieldInfo.width);
		pbyData = m_RecData.GetPtr();

		if (pFieldInfo.type == FT_INT) {
			if (pFieldInfo.width == 1) {
				ByteUtil.putByte(pbyData, iStart, (byte) value);
				pFieldInfo.maxlen = 1;
			} else if (pFieldInfo.width == 2) {
				ByteUtil.putShort(pbyData, iStart, (short) value);
				pFieldInfo.maxlen = 2;
			} else if (pFieldInfo.width == 4) {
				ByteUtil.putInt(pbyData, iStart, (int) value);
				pFieldInfo.maxlen = 4;
			} else if (pFieldInfo.width == 8) {
				ByteUtil.putLong(pbyData, iStart, value);
				pFieldInfo.maxlen = 8;
			}
		}
	}

	public void SetFieldValueINT(int no, short value) {
		SetFieldValueINT(no, (long) value);
	}

	public void SetFieldValueINT(int no, char value) {
		SetFieldValueINT(no, (long) value);
	}

	/**
	 * Copies iLen raw bytes to the field's start as given; the copy is not clamped, so keeping
	 * iLen within the field width is up to the caller.
	 */
	public void SetFieldValueBuffer(int nFieldNo, final byte[] pValue,
			int iOffset, final int iLen) {
		MDBF_FieldInfo pFieldInfo = GetFieldInfo(nFieldNo);
		if (pFieldInfo == null) {
			return;
		}

		if (m_CurrRecStart == -1) {
			return;
		}
		int iStart = m_CurrRecStart + pFieldInfo.start;

		System.arraycopy(pValue, iOffset, m_RecData.GetPtr(), iStart, iLen);
	}

	/**
	 * Narrows to int, keeping the low 32 bits.
	 */
	public int GetFieldValueINT(int no) {
		return (int) GetFieldValueINT64(no);
	}

	/**
	 * Reads iLen / 2 two-byte chars and stops at the first zero char; a 7-byte field yields at
	 * most 3 chars.
	 */
	public static StringBuffer wcharToString(final byte[] pData, int iOffset,
			int iLen) {
		iLen /= 2;
		StringBuffer sTemp = new StringBuffer(iLen);
		for (int i = 0; i < iLen; ++i) {
			char cChar = ByteUtil.getChar(pData, iOffset);
			if (cChar == 0) {
				return sTemp;
			}
			iOffset += 2;
			sTemp.append(cChar);
		}
		return sTemp;
	}

	/**
	 * Widths other than 1, 2, 4 and 8 read as 0.
	 */
	static long s_GetFieldValueINT64(final byte[] pData, int iOffset,
			final int iLen) {
		if (iLen == 1) {
			return ByteUtil.getByte(pData, iOffset);
		} else if (iLen == 2) {
			return ByteUtil.getShort(pData, iOffset);
		} else if (iLen == 4) {
			return ByteUtil.getInt(pData, iOffset);
		} else if (iLen == 8) {
			return ByteUtil.getLong(pData, iOffset);
		}
		return 0;
	}

	/**
	 * Text fields are parsed as decimal: empty or non-digits read as 0. Unknown fields or no
	 * current record read as 0.
	 */
	public long GetFieldValueINT64(int no) {
		MDBF_FieldInfo pFieldInfo = GetFieldInfo(no);
		if (pFieldInfo == null) {
			return 0;
		}
		if (m_iRecno < 0 || m_iRecno >= m_iRecordNum) {
			return 0;
		}
		int iStart = m_CurrRecStart + pFieldInfo.start;
		byte[] pbyData = m_RecData.GetPtr();

		switch (pFieldInfo.type) {
		case FT_CHAR: {
			int iLen = STD.getByteStringLen(pbyData, iStart, pFieldInfo.width);
			// Bytes are decoded with the platform default charset before parsing.
			String cTemp = new String(pbyData, iStart, iLen);
			if (cTemp.length() <= 0) {
				return 0;
			}
			return STD.atol(cTemp);
		}
		case FT_WCHAR: {
			StringBuffer sTemp = wcharToString(pbyData, iStart, pFieldInfo.width);
			if (sTemp.length() <= 0) {
				return 0;
			}
			return STD.atol(sTemp.toString());
		}
		case FT_INT:
			return s_GetFieldValueINT64(pbyData, iStart, pFieldInfo.width);
		default:
			return 0;
		}
	}

	/**
	 * Returns an empty string for unknown fields; integer columns render in decimal.
	 */
	public String GetFieldValueString(int nFieldNo) {
		MDBF_FieldInfo pFieldInfo = GetFieldInfo(nFieldNo);
		if (pFieldInfo == null) {
			return "";
		}
		if (m_CurrRecStart == -1) {
			return "";
		}
		int iStart = m_CurrRecStart + pFieldInfo.start;
		byte[] pbyData = m_RecData.GetPtr();
		if (pbyData == null) {
			return "";
		}
		switch (pFieldInfo.type) {
		case FT_CHAR: {
			int iLen = STD.strlen(pbyData, iStart, pFieldInfo.width);
			return new String(pbyData, iStart, iLen);
		}
		case FT_WCHAR: {
			StringBuffer sbTemp = wcharToString(pbyData, iStart,
					pFieldInfo.width);
			return sbTemp.toString();
		}
		case FT_INT:
			return Long.toString(s_GetFieldValueINT64(pbyData, iStart,
					pFieldInfo.width));
		default:
			return "";
		}
	}

	/**
	 * Appends a field to the end of the layout; no must be 0..255. With no records it creates the
	 * first one; otherwise each record grows by width, then record 0 becomes current.
	 */
	boolean AddField(int no, byte type, int width) {
		if (m_iFieldNum >= MAX_MDBF_FIELD_NUM) {
			return false;
		}
		// no indexes the 256-entry table directly; a number already present is remapped to the new
		// column.
		m_iFieldSerno[no] = (byte) (m_iFieldNum + 1);
		MDBF_FieldInfo pFieldInfo = m_FieldInfo_Tail[m_iFieldNum];
		pFieldInfo.no = (byte) no;
		pFieldInfo.type = type;
		pFieldInfo.start = (short) m_iRecordLen;
		pFieldInfo.width = (short) width;
		pFieldInfo.maxlen = pFieldInfo.width;
		m_iRecordLen += width;
		++m_iFieldNum;
		// The first field also creates the first record.
		if (m_iRecordNum == 0) {
			Append();
		} else {

			// Each record widens from iOldLen to m_iRecordLen. Records move from last to first
			// because each new offset is at or past its old one, so going forward would overwrite
			// records not yet moved. With 2 records of 4 bytes and a new 2-byte field, record 1
			// moves from 4 to 6, and bytes 4-5 and 10-11 are zeroed.
			int iOldLen = m_iRecordLen - width;
			m_RecData.Add(width * m_iRecordNum);
			byte[] pData = m_RecData.GetPtr();
			for (int i = m_iRecordNum - 1; i >= 0; --i) {
				System.arraycopy(pData, i * iOldLen, pData, i * m_iRecordLen, iOldLen);
				STD.memset(pData, i * m_iRecordLen + iOldLen, m_iRecordLen - iOldLen);
			}
			// The AddField callers then write their value into record 0.
			Goto(0);
		}
		return true;
	}

	/**
	 * Adds a 1-byte integer column and stores value in the current record; nothing is stored once
	 * 256 columns exist.
	 */
	public void AddFieldINT(int no, byte value) {

		if (AddField(no, (byte) MDBF.FT_INT, 1)) {
			ByteUtil.putByte(m_RecData.GetPtr(),
					m_CurrRecStart
							+ m_FieldInfo_Tail[m_iFieldNum - 1].start, value);
		}
	}

	public void AddFieldINT(int no, short value) {
		if (AddField(no, (byte) MDBF.FT_INT, 2)) {
			ByteUtil.putShort(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, value);
		}
	}

	public void AddFieldINT(int no, int value) {
		if (AddField(no, (byte) MDBF.FT_INT, 4)) {
			ByteUtil.putInt(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, value);
		}
	}

	public void AddFieldINT(int no, long value) {
		if (AddField(no, (byte) MDBF.FT_INT, 8)) {
			ByteUtil.putLong(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, value);
		}
	}

	/**
	 * The column is exactly as wide as the array.
	 */
	public void AddFieldString(int no, byte[] value) {
		int iLen = value.length;
		if (AddField(no, (byte) MDBF.FT_CHAR, iLen)) {
			ByteUtil.putBytes(m_RecData.GetPtr(), (m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start), value, 0, iLen);
		}
	}

	public void AddFieldString(int no, char[] value) {
		int iLen = STD.strlen(value);
		if (AddField(no, (byte) MDBF.FT_CHAR, iLen)) {
			STD.bytecpy(m_RecData.GetPtr(), (m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start), value);
		}
	}

	public void AddFieldString(int no, String value) {
		// null becomes a zero-width column.
		if (value == null) {
			value = new String();
		}
		// getBytes uses the platform default charset, so the width is the encoded length.
		byte[] pszTemp = value.getBytes();
		int iLen = pszTemp.length;
		if (AddField(no, (byte) MDBF.FT_CHAR, iLen)) {
			ByteUtil.putBytes(m_RecData.GetPtr(), (m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start), pszTemp, 0,
					iLen);
		}
	}

	public void AddFieldStringW(int no, String value) {
		int i = 0, iLen = value.length();

		// Two bytes per char, with no terminator.
		if (AddField(no, (byte) MDBF.FT_WCHAR, iLen * 2)) {
			byte[] pszTemp = m_RecData.GetPtr();
			int iOffset = m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start;
			while (i < iLen) {
				ByteUtil.putChar(pszTemp, iOffset, value.charAt(i));
				iOffset += 2;
				++i;
			}
		}
	}

	public int Copy(final MDBF destMDBF) {
		return Copy(destMDBF, 0, -1);
	}

	/**
	 * Replaces this table with the layout of destMDBF plus iRecNum of its records from iStartRecNo
	 * (-1 for all remaining), returning the count copied. A start past the end copies the layout
	 * only.
	 */
	public int Copy(final MDBF destMDBF, int iStartRecNo, int iRecNum) {
		Init();
		m_iRecordLen = destMDBF.m_iRecordLen;
		m_iTotalRecNum = destMDBF.m_iTotalRecNum;
		m_iStartRecNum = destMDBF.m_iStartRecNum;

		m_iFieldNum = destMDBF.m_iFieldNum;
		// Copies descriptor references, so both tables then share the same descriptor objects.
		System.arraycopy(destMDBF.m_FieldInfo_Tail, 0, m_FieldInfo_Tail, 0,
				destMDBF.m_iFieldNum);
		// the serial number table is indexed by field number, so copy all of it
		System.arraycopy(destMDBF.m_iFieldSerno, 0, m_iFieldSerno, 0,
				destMDBF.m_iFieldSerno.length);

		if (iStartRecNo < 0) {
			iStartRecNo = 0;
		} else if (iStartRecNo >= destMDBF.m_iRecordNum) {
			return m_iRecordNum;
		}

		int iNum = destMDBF.m_iRecordNum - iStartRecNo;
		// With 10 records, start 8 and iRecNum 5, only 2 remain, so 2 are copied.
		iRecNum = Math.min((iRecNum == -1 ? iNum : iRecNum), iNum);
		iNum = iRecNum;
		if (iNum > 0) {
			// Moves destMDBF's cursor.
			destMDBF.Goto(iStartRecNo);

			if (destMDBF.m_CurrRecStart != -1) {
				Append(destMDBF.m_RecData.GetPtr(), destMDBF.m_CurrRecStart,
						iNum);
			}
		}

		return GetRecNum();
	}

	/**
	 * Builds a header of field numbers and walks every record, leaving the cursor on the last one
	 * when records exist.
	 */
	public void DispData() {
		int i, j;
		StringBuffer sTemp = new StringBuffer(4096);
		sTemp.append("NO  ");
		for (i = 0; i < GetFieldNum(); ++i) {
			sTemp.append("      " + GetFieldNo(i));
		}
		for (i = 0; i < GetRecNum(); ++i) {
			Goto(i);
			for (j = 0; j < GetFieldNum(); ++j) {
				GetFieldNo(j);
			}
		}
	}

}
