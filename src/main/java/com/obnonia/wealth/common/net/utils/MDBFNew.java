/*
 * Holds a table of fixed-length binary records, converts it to and from a packed network form, and
 * merges incoming packages into it. Field descriptors (number, type, width, byte offset) live in a
 * preallocated array. A second array maps each field number to its 1-based slot, so lookups by
 * field number need no search. Record bytes sit back to back in a growable buffer, with record i
 * starting at i times the record length. Typed getters and setters act on the record chosen by the
 * Goto cursor, and do nothing or return zero or an empty string when that cursor is -1.
 */
package com.obnonia.wealth.common.net.utils;

import android.util.Log;


import com.gallenor.base.utils.STD;

public final class MDBFNew {
	/**
	 * The header is four shorts: field count, total record count, first record number, and records
	 * in this package.
	 */
	public static final int MDBF_FIELD_HEAD_LEN = 8; // MDBF的头部分长度
	/**
	 * Each descriptor is written as a 4-byte number, a 2-byte width and a 1-byte type, so 4 + 2 +
	 * 1 = 7.
	 */
	public static final int MDBF_FIELD_LEN = 7; // MDBF字段信息的长度
	public static final int MAX_MDBF_FIELD_WIDTH = 4096;
	/**
	 * Caps the descriptor slots; SetFieldInfo and AddField stop at this many fields.
	 */
	public static final int MAX_MDBF_FIELD_NUM = 512;
	/**
	 * Length of the number-to-slot map, so only field numbers 0..65534 can be looked up.
	 */
	public static final int MAX_MDBF_FIELD_NUM_NEW = 65535;
	/**
	 * Type codes kept in a descriptor's type byte; the getters and setters switch on them and
	 * ignore any other code.
	 */
	public static final int FT_CHAR = 0;
	public static final int FT_INT = 1;
	public static final int FT_WCHAR = 3;
	/**
	 * Header total from the last SetPackage, kept apart from m_iTotalRecNum because Init does not
	 * reset it; only clearTotalRecNumNew zeroes it.
	 */
	private int totalRectNum;
	/**
	 * Describes one column: its number, type code, byte offset within a record and byte width;
	 * maxlen tracks the longest value written through the setters.
	 */
	class MDBF_FieldInfo { // 字段信息
		public int no; // 字段号
		public byte type; // 字段类型
		public short start; // 起始地址偏移
		public short width; // 字段宽度
		public short maxlen; // 字段内容最大宽度

		/**
		 * Compares all five members, maxlen included, so two tables with the same layout that have
		 * seen different value lengths count as different.
		 */
		public boolean isEqual(MDBF_FieldInfo a) {
			if (no != a.no || type != a.type || start != a.start
					|| width != a.width || maxlen != a.maxlen)
				return false;
			return true;
		}
	};

	/**
	 * Column description without an offset, used by AddPackage to build a merged layout;
	 * SetFieldInfo turns the list into offsets.
	 */
	class MTC_FieldInfo { // 字段信息
		public int no; // 字段号
		public byte type; // 字段类型
		public short width; // 字段宽度
	};

	/**
	 * Descriptor objects are created once in the constructor and overwritten in place; only the
	 * first m_iFieldNum are live.
	 */
	MDBF_FieldInfo[] m_FieldInfo_Tail = new MDBF_FieldInfo[MAX_MDBF_FIELD_NUM];
	/**
	 * Maps a field number to its descriptor index plus one; 0 means the field is absent.
	 */
	int[] m_iFieldSerno;
	/**
	 * Holds all record bytes back to back; its backing array may be replaced when it grows.
	 */
	tagListBuffer m_RecData;
	int m_iRecordLen; // 记录长度
	public int m_iRecordNum; // 记录个数
	int m_iFieldNum; // 字段个数
	/**
	 * Cursor: the current record index and its byte offset, both -1 when no record is selected.
	 */
	int m_iRecno; // 当前的记录号
	int m_CurrRecStart; // 当前记录的起始点offset

	/**
	 * Both come from a package header and are carried over by Copy.
	 */
	int m_iTotalRecNum; // 总记录个数
	int m_iStartRecNum; // 开始记录号

	/**
	 * Allocates all 512 descriptors and the 65535-entry map up front.
	 */
	public MDBFNew() {
		for (int i = 0; i < MAX_MDBF_FIELD_NUM; i++)
			m_FieldInfo_Tail[i] = new MDBF_FieldInfo();
		m_iFieldSerno = new int[MAX_MDBF_FIELD_NUM_NEW];
		m_RecData = new tagListBuffer();
		Init();
	}

	/**
	 * Empties the table but keeps the buffer capacity and the descriptor objects; totalRectNum is
	 * left alone, which SetPackage relies on.
	 */
	public void Init() {
		m_iRecordLen = 0;
		m_iRecordNum = 0;
		m_iFieldNum = 0;
		m_iRecno = 0;
		m_CurrRecStart = 0;
		m_iTotalRecNum = 0;
		m_iStartRecNum = 0;
		STD.memsetNew(m_iFieldSerno, 0, m_iFieldSerno.length);
		m_RecData.Empty();
	}

	/**
	 * Does the same as Init, so the buffer's array is kept rather than released.
	 */
	public void Free() { // 释放
		Init();
	}

	/**
	 * iField indexes the map without a range check, so it must be within 0..65534; returns null
	 * for field numbers with no descriptor.
	 */
	MDBF_FieldInfo GetFieldInfo(int iField) {
		int iFieldSerno = m_iFieldSerno[iField];
		if (iFieldSerno == 0)
			return null;
		return m_FieldInfo_Tail[iFieldSerno - 1];
	}

	// 追加一个空的记录
	public int Append() {
		// Reserves one record length without writing it, then moves the cursor to the new last
		// record and returns that index.
		m_RecData.Add(m_iRecordLen);
		m_iRecordNum++;
		return GotoEnd();
	}

	// 内容与定义的一致，追加pRec指向的iRecNum个记录
	int Append(byte[] pRec, int startRec, int iRecNum) {
		m_RecData.Add(pRec, startRec, m_iRecordLen * iRecNum);
		m_iRecordNum += iRecNum;
		return GotoEnd();
	}

	/**
	 * Copies the other table's raw bytes as they stand, so the result only makes sense when both
	 * layouts match.
	 */
	public int AppendSame(MDBFNew MDBF) { // 定义相同的记录，追加另外一个MDBF
		return Append(MDBF.m_RecData.GetPtr(), 0, MDBF.GetRecNum());
	}

	/**
	 * Compares descriptors slot by slot, so the same fields in a different order count as unequal.
	 */
	boolean isEqualField(MDBFNew MDBF) { // 是否都相同的字段定义
		if (this.GetFieldNum() == MDBF.GetFieldNum()) {
			// 进一步判断所有字段是否一致
			for (int i = 0; i < this.GetFieldNum(); i++) {
				if (m_FieldInfo_Tail[i].isEqual(MDBF.m_FieldInfo_Tail[i]) == false)
					return false;
			}
		} else
			return false;
		return true;
	}

	/**
	 * Otherwise each source record becomes a new record here, and each source field is copied into
	 * the field with the same number, up to the smaller of the two widths. Source fields with no
	 * match are dropped.
	 */
	public int AppendDiffer(MDBFNew MDBF) { // 字段定义不同的记录，追加另外一个MDBF
		if (isEqualField(MDBF)) { // 字段相同
			return AppendSame(MDBF);
		}
		// 将记录逐条添加
		MDBF_FieldInfo pInfo;
		byte[] pRec;
		for (int i = 0; i < MDBF.GetRecNum(); i++) {
			// Append may reallocate the buffer, so m_RecData.GetPtr() is read afresh inside the
			// copy below.
			Append();
			// Moves the source's cursor, so the source ends on its last record.
			MDBF.Goto(i);
			pRec = MDBF.m_RecData.GetPtr();
			for (int j = 0; j < MDBF.GetFieldNum(); j++) {
				pInfo = MDBF.m_FieldInfo_Tail[j];
				// The range check keeps negative or too-large source field numbers from indexing
				// the map.
				MDBF_FieldInfo pDst = (pInfo.no >= 0 && pInfo.no < m_iFieldSerno.length) ? GetFieldInfo(pInfo.no) : null;
				if (pDst == null)
					continue;
				System.arraycopy(pRec, MDBF.m_CurrRecStart + pInfo.start,
						m_RecData.GetPtr(), m_CurrRecStart
								+ pDst.start, Math.min(pInfo.width, pDst.width));
			}
		}
		return GotoEnd();
	}

	/**
	 * Returns the bytes consumed. It returns -1 if pkg is too short for the header, descriptors or
	 * records, and 8 when the header gives no fields. Example: 2 fields of widths 4 and 10 with 3
	 * records consume 8 + 2*7 + 3*14 = 64 bytes.
	 */
	public int SetPackage(byte[] pkg, int nOffset, int nLen) { // 解析从pkg开始的一个MDBF网络包
		Init();
		if (nLen < MDBF_FIELD_HEAD_LEN)
			return -1;
		short iRecNum = MyByteBuffer.getShort(pkg, nOffset + 6);
		short iFieldNum = MyByteBuffer.getShort(pkg, nOffset + 0);
		if (iFieldNum <= 0)
			return 8;
		m_iTotalRecNum = MyByteBuffer.getShort(pkg, nOffset + 2);
		m_iStartRecNum = MyByteBuffer.getShort(pkg, nOffset + 4);
		// Saved separately because SetFieldInfo calls Init, which zeroes m_iTotalRecNum and
		// m_iStartRecNum; both are restored right after it.
		totalRectNum = m_iTotalRecNum;
		nOffset += MDBF_FIELD_HEAD_LEN;
		nLen -= MDBF_FIELD_HEAD_LEN;
		if (nLen < iFieldNum * MDBF_FIELD_LEN)
			return -1;
		SetFieldInfo(pkg, nOffset, iFieldNum);
		m_iTotalRecNum = totalRectNum;
		m_iStartRecNum = MyByteBuffer.getShort(pkg, nOffset - MDBF_FIELD_HEAD_LEN + 4);
		int iPackageLen = MDBF_FIELD_HEAD_LEN + iFieldNum
				* MDBF_FIELD_LEN;
		nOffset += iFieldNum * MDBF_FIELD_LEN;
		nLen -= iFieldNum * MDBF_FIELD_LEN;
		// All record bytes must be present; otherwise the half-filled table is reset before
		// failing.
		if (nLen < m_iRecordLen * iRecNum) {
			Init();
			return -1;
		}
		Append(pkg, nOffset, iRecNum);
		iPackageLen += iRecNum * m_iRecordLen;
		return iPackageLen;
	}

	/**
	 * Returns SetPackage's result; a value of zero or less means the package was rejected and this
	 * table is unchanged.
	 */
	public int AddPackage(byte[] pkg, int nOffset, int nLen) { // 合并到当前MDBF（已经处理过字段合并）
		// 首先将pkg转化为mdbf
		int iRet = -1;
		MDBFNew mdbf = new MDBFNew();
		iRet = mdbf.SetPackage(pkg, nOffset, nLen);
		if (iRet <= 0)
			return iRet; // 转化错误
		// An empty table takes the incoming layout and records as they are.
		if (m_iRecordNum == 0) {
			// 空表
			Copy(mdbf);
			return iRet;
		}
		boolean add = false;
		int fn = 0;
		// 处理最新字段
		if (isEqualField(mdbf))
			AppendDiffer(mdbf);
		else {
			// Builds the merged layout: this table's fields in order, then new field numbers from
			// the package, each field at the larger of its two widths.
			MTC_FieldInfo[] FieldInfo = new MTC_FieldInfo[MAX_MDBF_FIELD_NUM];
			for (int i = 0; i < MAX_MDBF_FIELD_NUM; i++)
				FieldInfo[i] = new MTC_FieldInfo();

			MDBF_FieldInfo mdb_info = m_FieldInfo_Tail[0];
			MTC_FieldInfo mtc_info = FieldInfo[0];
			for (int i = 0; i < GetFieldNum(); i++) {
				mdb_info = m_FieldInfo_Tail[i];
				mtc_info = FieldInfo[fn];
				mtc_info.no = mdb_info.no;
				mtc_info.type = mdb_info.type;
				mtc_info.width = mdb_info.width;
				fn++;
			}
			mdb_info = mdbf.m_FieldInfo_Tail[0];
			for (int i = 0; i < mdbf.GetFieldNum(); i++) // 比较字段
			{
				mdb_info = mdbf.m_FieldInfo_Tail[i];
				mtc_info = FieldInfo[0];
				int j;
				for (j = 0; j < fn; j++) {
					mtc_info = FieldInfo[j];
					if (mtc_info.no == mdb_info.no)
						break;
				}
				// Field numbers not yet in the list are added at the end while slots remain; extra
				// ones beyond 512 are skipped.
				if (j == fn)
					// 不存在的字段
				{
					if (fn < MAX_MDBF_FIELD_NUM) {
						mtc_info = FieldInfo[fn];
						mtc_info.no = mdb_info.no;
						mtc_info.type = mdb_info.type;
						mtc_info.width = mdb_info.width;
						fn++;
						add = true;
					}
					continue;
				} else if (mdb_info.width > mtc_info.width)
					// 字段宽度变化了
				{
					// A wider incoming field widens the merged one; a narrower one keeps the
					// current width.
					mtc_info.width = mdb_info.width;
					add = true;
				}
			}

			// Example: this table has fields 5 (width 4) and 7 (width 8), and the package has 7
			// (width 12) and 9 (width 2). The merged layout is 5, 7, 9 with widths 4, 12, 2, so
			// existing records are rebuilt at 18 bytes each before the package is appended.
			if (add) // 有新字段存在
			{
				MDBFNew mdbf1 = new MDBFNew();
				mdbf1.SetFieldInfo(FieldInfo, fn);
				mdbf1.AppendDiffer(this);
				Copy(mdbf1);
			}
			// Runs whether or not the layout changed; package fields absent from the current
			// layout are dropped here.
			AppendDiffer(mdbf);
		}
		return iRet;
	}

	/**
	 * Writes at most iMaxRecNum records from iStartRecNo into pkg at nOffset. The count is further
	 * limited by the records left and by how many fit in nLen after the header and descriptors.
	 * Returns the bytes written.
	 */
	public int MakePackage(int iStartRecNo, int iMaxRecNum, byte[] pkg,
			int nOffset, int nLen) { // 生成从第iStartRecNo条记录开始的，最多iMaxRecNum条记录的网络包（pkg已分配空间）
		int iStructLen = MDBF_FIELD_HEAD_LEN + m_iFieldNum * MDBF_FIELD_LEN;
		int iMaxRec;
		// With no records, no request or zero-length records, the header is written as eight zero
		// bytes.
		if (m_iRecordNum == 0 || iMaxRecNum <= 0 || m_iRecordLen <= 0) {
			MyByteBuffer.putLong(pkg, nOffset, 0);
			return MDBF_FIELD_HEAD_LEN;
		} else
			iMaxRec = Math.min(Math.min(((nLen - iStructLen) / m_iRecordLen), iMaxRecNum), m_iRecordNum - iStartRecNo);
		// A zero field count in this header makes SetPackage on the reading side return 8 without
		// reading descriptors.
		if (iMaxRec <= 0) {
			MyByteBuffer.putShort(pkg, nOffset + 0, (short) 0);
			MyByteBuffer.putShort(pkg, nOffset + 2, (short) m_iRecordNum);
			MyByteBuffer.putShort(pkg, nOffset + 4, (short) iStartRecNo);
			MyByteBuffer.putShort(pkg, nOffset + 6, (short) 0);
			return MDBF_FIELD_HEAD_LEN;
		}
		int iRecLen = iMaxRec * m_iRecordLen;
		MyByteBuffer.putShort(pkg, nOffset + 0, (short) m_iFieldNum);
		MyByteBuffer.putShort(pkg, nOffset + 2, (short) m_iRecordNum);
		MyByteBuffer.putShort(pkg, nOffset + 4, (short) iStartRecNo);
		MyByteBuffer.putShort(pkg, nOffset + 6, (short) iMaxRec);
		nOffset += MDBF_FIELD_HEAD_LEN;
		// Descriptor order matches SetFieldInfo's reader: number, width, type.
		for (int i = 0; i < m_iFieldNum; i++) {
			MDBF_FieldInfo pf = m_FieldInfo_Tail[i];
			MyByteBuffer.putInt(pkg, nOffset, pf.no);
			nOffset += 4;
			MyByteBuffer.putShort(pkg, nOffset, pf.width);
			nOffset += 2;
			MyByteBuffer.putByte(pkg, nOffset, pf.type);
			nOffset += 1;
		}

		// Records are contiguous, so the requested range is one block copy.
		System.arraycopy(m_RecData.GetPtr(), iStartRecNo * m_iRecordLen, pkg,
				nOffset, iRecLen);
		return MDBF_FIELD_HEAD_LEN + m_iFieldNum * MDBF_FIELD_LEN + iRecLen;
	}

	public int MakePackage(byte[] pkg, int nOffset, int nLen) { // 生成包含全部记录的网络包（pkg已分配空间）
		return MakePackage(0, m_iRecordNum, pkg, nOffset, nLen);
	}

	/**
	 * Calls Init, so all records are discarded. Offsets are assigned in order by summing widths;
	 * for example, widths 4, 10, 2 get starts 0, 4, 14 and a record length of 16.
	 */
	int SetFieldInfo(byte[] pkg, int nOffset, int iFieldNum) { // 从pkg的nOffset字节开始为字段信息
		Init(); // iFieldNum个字段
		m_iFieldNum = Math.min(iFieldNum, MAX_MDBF_FIELD_NUM);
		MDBF_FieldInfo pInfo;
		pInfo = m_FieldInfo_Tail[0];
		for (int i = 0; i < m_iFieldNum; i++) {
			pInfo = m_FieldInfo_Tail[i];
			pInfo.no = MyByteBuffer.getInt(pkg, nOffset);
			nOffset += 4;
			// Numbers outside 0..65534 keep their descriptor but cannot be found by the
			// field-number getters and setters.
			if (pInfo.no >= 0 && pInfo.no < m_iFieldSerno.length)
				m_iFieldSerno[pInfo.no] = i + 1;
			pInfo.width = MyByteBuffer.getShort(pkg, nOffset);
			nOffset += 2;
			pInfo.type = MyByteBuffer.getByte(pkg, nOffset);
			nOffset += 1;
			pInfo.start = (short) m_iRecordLen;
			m_iRecordLen += pInfo.width;
			pInfo.maxlen = 0; // 暂时没有拿到最大实际值
		}
		return m_iFieldNum;
	}

	/**
	 * Works like the byte reader but takes an MTC list; it likewise discards records, so
	 * AddPackage uses it on a fresh table.
	 */
	int SetFieldInfo(MTC_FieldInfo[] FieldInfo, int iFieldNum) { // 从FieldInfo数组设置字段信息
		Init(); // iFieldNum个字段
		m_iFieldNum = Math.min(iFieldNum, MAX_MDBF_FIELD_NUM);
		MDBF_FieldInfo pInfo;
		pInfo = m_FieldInfo_Tail[0];
		MTC_FieldInfo pFieldInfo = FieldInfo[0];
		for (int i = 0; i < m_iFieldNum; i++) {
			pFieldInfo = FieldInfo[i];
			pInfo = m_FieldInfo_Tail[i];
			pInfo.no = pFieldInfo.no;
			if (pInfo.no >= 0 && pInfo.no < m_iFieldSerno.length)
				m_iFieldSerno[pInfo.no] = i + 1;
			pInfo.type = pFieldInfo.type;
			pInfo.start = (short) m_iRecordLen;
			pInfo.width = pFieldInfo.width;
			m_iRecordLen += pInfo.width;
			pInfo.maxlen = 0; // 暂时没有拿到最大实际值
		}
		return m_iFieldNum;
	}

	public int GetFieldNum() { // 获取字段信息的个数
		return m_iFieldNum;
	}

	public int GetFieldNo(int i) { // 获取MDBF第i个字段的字段号
		if ((i >= 0) && (i < m_iFieldNum))
			return m_FieldInfo_Tail[i].no;
		else
			return -1;
	}

	public void InitRecord() { // 清空当前记录，为0填充
		// With no current record there is nothing to clear.
		if (m_CurrRecStart == -1)
			return;
		STD.memset(m_RecData.GetPtr(), m_CurrRecStart, m_iRecordLen);
	}

	/**
	 * Out-of-range indexes set the cursor to -1 instead of clamping, so the field accessors then
	 * do nothing.
	 */
	public int Goto(int i) { // 转到第i个记录
		if ((i >= 0) && (i < m_iRecordNum)) {
			m_iRecno = i;
			m_CurrRecStart = m_iRecno * m_iRecordLen;
		} else {
			m_iRecno = -1;
			m_CurrRecStart = -1;
		}
		return m_iRecno;
	}

	public int GotoFirst() {
		return Goto(0);
	}

	/**
	 * Returns -1 on an empty table.
	 */
	public int GotoEnd() {
		return Goto(m_iRecordNum - 1);
	}

	/**
	 * From -1 this lands on record 0, since -1 + 1 = 0; past the last record it gives -1.
	 */
	public int GotoNext() {
		return Goto(m_iRecno + 1);
	}

	public int GotoPrev() {
		return Goto(m_iRecno - 1);
	}

	public int GetCurrRec() // 当前记录号
	{
		return m_iRecno;
	}

	public int GetRecNum() // 当前MDBF记录个数
	{
		return m_iRecordNum;
	}

	public int GetTotalRecNum() // 打包前总记录个数，存在SetPackage有效
	{
		return m_iTotalRecNum;
	}

	public int GetStartRecNo() {
		return m_iStartRecNum;
	}

	/**
	 * Unlike GetTotalRecNum, this value survives Init and Copy until clearTotalRecNumNew.
	 */
	public int GetTotalRecNumNew() {
		return totalRectNum;
	}

	public void clearTotalRecNumNew() {
		totalRectNum = 0;
	}

	public void SetFieldValueINT(int iField, int iValue) { // 设置当前记录，第Field个字段的值
		SetFieldValueINT(iField, (long) iValue);
	}

	/**
	 * Zeroes the field first, then stores the value only for FT_INT fields of width 1, 2, 4 or 8,
	 * truncated by the cast; for example, 300 into a 1-byte field stores 44. Other types or widths
	 * are left as zeros.
	 */
	public void SetFieldValueINT(int iField, long iValue) { // 设置当前记录，第Field个字段的值
		MDBF_FieldInfo pInfo = GetFieldInfo(iField);
		if (pInfo == null || m_CurrRecStart == -1)
			return;
		int iOffset = m_CurrRecStart + pInfo.start;
		STD.memset(m_RecData.GetPtr(), iOffset, pInfo.width);
		byte[] pszData = m_RecData.GetPtr();
		if (pInfo.type == FT_INT) {
			if (pInfo.width == 1) {
				MyByteBuffer.putByte(pszData, iOffset, (byte) iValue);
				pInfo.maxlen = 1;
			} else if (pInfo.width == 2) {
				MyByteBuffer.putShort(pszData, iOffset, (short) iValue);
				pInfo.maxlen = 2;
			} else if (pInfo.width == 4) {
				MyByteBuffer.putInt(pszData, iOffset, (int) iValue);
				pInfo.maxlen = 4;
			} else if (pInfo.width == 8) {
				MyByteBuffer.putLong(pszData, iOffset, iValue);
				pInfo.maxlen = 8;
			}
		}
	}

	public void SetFieldValueINT(int iField, short iValue) { // 设置当前记录，第Field个字段的值
		SetFieldValueINT(iField, (long) iValue);
	}

	public void SetFieldValueINT(int iField, char iValue) { // 设置当前记录，第Field个字段的值
		SetFieldValueINT(iField, (long) iValue);
	}

	/**
	 * FT_INT fields parse the text with the boxed valueOf methods, which throw
	 * NumberFormatException on non-numeric or out-of-range text. FT_CHAR copies bytes cut to the
	 * field width. FT_WCHAR stores two bytes per char, so a width of 10 holds 5 chars. Shorter
	 * text leaves zero padding from the clear.
	 */
	public void SetFieldValueString(int iField, String pszValue) {
		MDBF_FieldInfo pInfo = GetFieldInfo(iField);
		if (pInfo == null || m_CurrRecStart == -1)
			return;
		int iOffset = m_CurrRecStart + pInfo.start;
		STD.memset(m_RecData.GetPtr(), iOffset, pInfo.width);
		byte[] pszData = m_RecData.GetPtr();
		int strLen = 0;
		switch (pInfo.type) {
		case FT_INT:
			if (pInfo.width == 1) {
				MyByteBuffer.putByte(pszData, iOffset, Byte.valueOf(pszValue));
				pInfo.maxlen = 1;
			} else if (pInfo.width == 2) {
				MyByteBuffer.putShort(pszData, iOffset,
						Short.valueOf(pszValue));
				pInfo.maxlen = 2;
			} else if (pInfo.width == 4) {
				MyByteBuffer.putInt(pszData, iOffset, Integer.valueOf(pszValue));
				pInfo.maxlen = 4;
			} else if (pInfo.width == 8) {
				MyByteBuffer
						.putLong(pszData, iOffset, Long.valueOf(pszValue));
				pInfo.maxlen = 8;
			}
			break;
		case FT_CHAR:
			strLen = Math.min(pInfo.width, pszValue.length());
			System.arraycopy(pszValue.getBytes(), 0, pszData, iOffset, strLen);
			// maxlen only grows, recording the longest value written.
			if (strLen > pInfo.maxlen)
				pInfo.maxlen = (short) strLen;
			break;
		case FT_WCHAR:
			strLen = Math.min(pInfo.width / 2, pszValue.length());
			for (int i = 0; i < strLen; i++)
				MyByteBuffer.putChar(pszData, iOffset + i * 2, pszValue.charAt(i));
			strLen *= 2;
			if (strLen > pInfo.maxlen)
				pInfo.maxlen = (short) strLen;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Encodes with the platform default charset and passes the bytes to SetFieldValueBuffer.
	 */
	public void SetFieldValueString2(int iField, String pszValue) {
		SetFieldValueBuffer(iField, pszValue.getBytes(),0,pszValue.getBytes().length);
	}

	/**
	 * Copies at most the field width and does not clear the field first, so a shorter value leaves
	 * earlier trailing bytes in place.
	 */
	public void SetFieldValueBuffer(int iField, byte[] s, int iOffset, int len) { // 设置当前记录，第Field个字段的值
		MDBF_FieldInfo pInfo = GetFieldInfo(iField);
		if (pInfo == null || m_CurrRecStart == -1)
			return;
		System.arraycopy(s, iOffset, m_RecData.GetPtr(), m_CurrRecStart + pInfo.start, Math.min(len, pInfo.width));
	}

	public int GetFieldValueINT(int iField) { // 获取当前记录，第Field个字段的值，int型
		return (int) GetFieldValueINT64(iField);
	}
	
	/**
	 * Reads chars two bytes apart and stops at the first NUL or after width/2 chars; an odd width
	 * of 7 reads at most 3.
	 */
	public static StringBuffer wcharToString(byte[] szValue, int iOffset, int width) {
		int len = width/2;
		StringBuffer szBuf = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			char c = MyByteBuffer.getChar(szValue, iOffset);
			if (c == '\0')
				break;
			iOffset += 2;
			szBuf.append(c);
		}
		return szBuf;
	}
	
	/**
	 * Only widths 1, 2, 4 and 8 are read; any other width yields 0.
	 */
	static long s_GetFieldValueINT64(byte[] pData, int start, int iLen)
	{
		if(iLen == 1) return MyByteBuffer.getByte(pData, start);
		else if(iLen == 2) return MyByteBuffer.getShort(pData, start);
		else if(iLen == 4) return MyByteBuffer.getInt(pData, start);
		else if(iLen == 8)
			return MyByteBuffer.getLong(pData, start);
		else
			return 0;
	}

	/**
	 * Text fields are parsed as decimal with Long.valueOf, which throws NumberFormatException on
	 * non-numeric text. Empty text, unknown fields or no cursor give 0.
	 */
	public long GetFieldValueINT64(int iField) { // 获取当前记录，第Field个字段的值，int型
		MDBF_FieldInfo pInfo = GetFieldInfo(iField);
		long lRet = 0;
		if (pInfo == null || m_CurrRecStart == -1)
			return lRet;
		int start = m_CurrRecStart + pInfo.start;
		byte[] pData = m_RecData.GetPtr();
		int strLen = 0;
		String pszValue = null;
		StringBuffer szValue = null;
		switch (pInfo.type) {
			case FT_INT:
				return s_GetFieldValueINT64(pData, start, pInfo.width);
			case FT_CHAR:
				strLen = STD.getByteStringLen(pData, start, pInfo.width);
				pszValue = new String(pData, start, strLen);
				if(pszValue.length() <= 0)
					return 0;
				lRet = Long.valueOf(pszValue).longValue();
				break;
			case FT_WCHAR:
				szValue = wcharToString(pData,start,pInfo.width);
				if(szValue.length() <= 0)
					return 0;
				lRet = Long.valueOf(szValue.toString()).longValue();
				break;
			default:
				break;
		}
		return lRet;
	}

	/**
	 * Integer fields are formatted in decimal; unknown fields, no cursor or an unknown type give
	 * an empty string.
	 */
	public String GetFieldValueString(int iField) { // 获取当前记录，第Field个字段的值，字符型
		MDBF_FieldInfo pInfo = GetFieldInfo(iField);
		if (pInfo == null || m_CurrRecStart == -1)
			return "";

		int start = m_CurrRecStart + pInfo.start;
		byte[] pData = m_RecData.GetPtr();
		if (pData == null)
			return "";
		int strLen = 0;
		String szValue = null;
		switch (pInfo.type) {
		case FT_CHAR:
			strLen = STD.strlen(pData, start, pInfo.width);
			szValue = new String(pData, start, strLen);
			break;
		case FT_WCHAR:
			StringBuffer szBuf = wcharToString(pData, start, pInfo.width);
			szValue = szBuf.toString();
			break;
		case FT_INT:
			long iValue = s_GetFieldValueINT64(pData,start,pInfo.width);
			szValue = Long.toString(iValue);
			break;
		default:
			return "";
		}
		return szValue;
	}

	/************************************************************************/
	/* 在表中增加新字段                                                     */
	/************************************************************************/
	public boolean AddField(int iFldNo, byte fldType, int fldLen) {
		// Appends a column at the end of every record. The field number indexes the map without a
		// range check, so it must be within 0..65534. On an empty table one record is created;
		// otherwise the cursor returns to record 0, so the AddField helpers write the first
		// record.
		if (m_iFieldNum >= MAX_MDBF_FIELD_NUM)
			return false;

		m_iFieldSerno[iFldNo] = m_iFieldNum + 1;

		MDBF_FieldInfo pInfo = m_FieldInfo_Tail[m_iFieldNum];
		pInfo.no = iFldNo;
		pInfo.type = fldType;
		pInfo.start = (short) m_iRecordLen;
		pInfo.width = (short) fldLen;
		pInfo.maxlen = pInfo.width;
		m_iRecordLen += fldLen;
		m_iFieldNum++;

		if (m_iRecordNum == 0)
			Append();
		else {
			// Grows by the new column's bytes for all records, then spreads records out from last
			// to first so none is overwritten before it moves. For example, an old length of 10
			// plus 4 moves record 2 from byte 20 to byte 28 and zeroes bytes 38..41.
			m_RecData.Add(fldLen * m_iRecordNum);
			byte[] pData = m_RecData.GetPtr();
			int iOldLen = m_iRecordLen - fldLen;
			for (int i = m_iRecordNum - 1; i >= 0; i--) {
				System.arraycopy(pData, i * iOldLen, pData, i * m_iRecordLen, iOldLen);
				STD.memset(pData, i * m_iRecordLen + iOldLen, m_iRecordLen - iOldLen);
			}
			Goto(0);
		}
		return true;
	}

	/**
	 * Only the first record receives nValue; the other records get zeros in the new column.
	 */
	public void AddFieldINT(int iFldNo, byte nValue) {
		if (AddField(iFldNo, (byte) FT_INT, 1)) { // 添加字段
			MyByteBuffer.putByte(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, nValue);
		}

	}

	public void AddFieldINT(int iFldNo, short nValue) {
		if (AddField(iFldNo, (byte) FT_INT, 2)) { // 添加字段
			MyByteBuffer.putShort(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, nValue);
		}

	}

	public void AddFieldINT(int iFldNo, int nValue) {
		if (AddField(iFldNo, (byte) FT_INT, 4)) { // 添加字段
			MyByteBuffer.putInt(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, nValue);
		}

	}

	public void AddFieldINT(int iFldNo, long lValue) {
		if (AddField(iFldNo, (byte) FT_INT, 8)) { // 添加字段
			MyByteBuffer.putLong(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, lValue);
		}

	}

	/**
	 * The column width equals the array length, so a zero-length array adds a zero-width column.
	 */
	public void AddFieldString(int iFldNo, byte[] szValue) {
		int len = szValue.length;
		
		if (AddField(iFldNo, (byte) FT_CHAR, len)) { // 添加字段
			MyByteBuffer.putBytes(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, szValue, 0,len);
		}
	}

	public void AddFieldString(int iFldNo, char[] szValue) {
		if (AddField(iFldNo, (byte) FT_CHAR, STD.strlen(szValue))) { // 添加字段
			STD.bytecpy(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, szValue);
		}

	}

	/**
	 * A null value is treated as empty. The width is the byte length of the default charset
	 * encoding, which can exceed the char count.
	 */
	public void AddFieldString(int iFldNo, String _szValue) {
		String szValue = _szValue;
		if (_szValue == null) {
			szValue = new String();
		}
		byte[] buf = szValue.getBytes();
		int len = buf.length;
		if (AddField(iFldNo, (byte) FT_CHAR, len)) { // 添加字段
			try{
				MyByteBuffer.putBytes(m_RecData.GetPtr(), m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start, buf, 0,len);
			}catch(Exception e){
				Log.i("TAG", "MDBFNew.AddFieldString");
			}
			
		}
	}

	/**
	 * Width is two bytes per char, matching what the FT_WCHAR readers expect.
	 */
	public void AddFieldStringW(int iFldNo, String _szValue) { // UNICODE编码
		String szValue = _szValue;
		if (_szValue == null) {
			szValue = new String();
		}
		int len = szValue.length();
		if (AddField(iFldNo, (byte) FT_WCHAR, len * 2)) { // 添加字段
			byte[] pszData = m_RecData.GetPtr();
			int offset = m_CurrRecStart
					+ m_FieldInfo_Tail[m_iFieldNum - 1].start;
			for (int i = 0; i < len; i++) {
				MyByteBuffer.putChar(pszData, offset, szValue.charAt(i));
				offset += 2;
			}
		}
	}

	public int Copy(MDBFNew SourceMDBF) { // 复制
		// -1 means every record from the start.
		return Copy(SourceMDBF, 0, -1);
	}

	/**
	 * Replaces this table's layout and data and moves the source's cursor to iStartNo. Descriptor
	 * objects are shared with the source rather than duplicated, since the array copy moves
	 * references. Example: a source of 10 records with iStartNo 7 and iNum 5 yields 3 records.
	 */
	public int Copy(MDBFNew SourceMDBF, int iStartNo, int iNum) { // 复制从iStartNo条记录开始的iNum条记录
		Init();
		m_iRecordLen = SourceMDBF.m_iRecordLen;

		m_iTotalRecNum = SourceMDBF.m_iTotalRecNum;
		m_iStartRecNum = SourceMDBF.m_iStartRecNum;
		m_iFieldNum = SourceMDBF.m_iFieldNum;

		System.arraycopy(SourceMDBF.m_FieldInfo_Tail, 0, m_FieldInfo_Tail, 0,
				SourceMDBF.m_iFieldNum);
		System.arraycopy(SourceMDBF.m_iFieldSerno, 0, m_iFieldSerno, 0,
				m_iFieldSerno.length);
		int iNewRecNum = 0;

		if (iStartNo < 0)
			iStartNo = 0;
		// A start past the end keeps the layout with no records.
		if (iStartNo >= SourceMDBF.m_iRecordNum)
			return m_iRecordNum;

		iNewRecNum = SourceMDBF.m_iRecordNum - iStartNo;
		iNum = (iNum == -1) ? iNewRecNum : iNum;
		iNewRecNum = Math.min(iNum, iNewRecNum);
		if (iNewRecNum > 0) {
			SourceMDBF.Goto(iStartNo);
			if (SourceMDBF.m_CurrRecStart != -1)
				Append(SourceMDBF.m_RecData.GetPtr(),
						SourceMDBF.m_CurrRecStart, iNewRecNum);
		}
		return GetRecNum();
	}

	// 调试
	public void DispData() {
		StringBuffer szInfo = new StringBuffer(1024 * 4);
		szInfo.append("NO  ");
		for (int i = 0; i < GetFieldNum(); i++) {
			szInfo.append("      " + GetFieldNo(i));
		}
		for (int i = 0; i < GetRecNum(); i++) {
			Goto(i);
			for (int j = 0; j < GetFieldNum(); j++) {
				int k = GetFieldNo(j);
				System.out.print(k + ":");
			}
		}
	}

	/**
	 * Growable byte store: m_iUseSize bytes are in use out of m_iMaxSize allocated.
	 */
	class tagListBuffer {
		byte[] m_pszData;
		int m_iUseSize;
		int m_iMaxSize;

		public tagListBuffer() {
			m_pszData = null;
			m_iUseSize = 0;
			m_iMaxSize = 0;
		}

		/**
		 * The returned array is replaced when AllocMem grows, so callers must fetch it again after
		 * any Add.
		 */
		public byte[] GetPtr() {
			return m_pszData;
		}

		/**
		 * Clearing before resetting the size keeps every byte past m_iUseSize at zero, so space
		 * reserved later by Add(int) starts zeroed.
		 */
		public void Empty() { // 清零已用数据，已用大小归零
			if (m_iUseSize > 0) {
				STD.memset(m_pszData, 0, m_iUseSize);
				m_iUseSize = 0;
			}
		}

		public void Free() { // 释放m_pszData的内存
			m_pszData = null;
			m_iUseSize = 0;
			m_iMaxSize = 0;
		}

		/**
		 * Grows only when needed, rounding up to a multiple of 1024 and copying the used bytes;
		 * for example, a request of 1500 allocates 2048. Returns the capacity afterwards.
		 */
		public int AllocMem(int iSize) { // 分配内存，返回可用的空间大小
			int iRealSize = iSize;
			byte[] szBuf;
			if (iRealSize > m_iMaxSize) {
				iRealSize = ((iRealSize + 1023) >> 10) << 10; // 每次分配1024的倍数
				szBuf = new byte[iRealSize];
				if (m_iUseSize > 0) { // 原有的内存拷贝过去
					System.arraycopy(m_pszData, 0, szBuf, 0, m_iUseSize);
				}
				m_pszData = szBuf;
				m_iMaxSize = iRealSize;
			}
			return (m_iMaxSize);
		}

		/**
		 * Reserves iValue more bytes without writing them.
		 */
		public boolean Add(int iValue) {
			int iRealSize = iValue + m_iUseSize;
			if (AllocMem(iRealSize) >= iRealSize) {
				m_iUseSize = iRealSize;
				return true;
			} else {
				return false;
			}
		}

		public boolean Add(byte[] pBuffer, int iOffset, int iValue) {
			// Zero or negative lengths are refused and change nothing.
			if (iValue <= 0)
				return false;

			int iRealSize = iValue + m_iUseSize;
			if (AllocMem(iRealSize) >= iRealSize) {
				System.arraycopy(pBuffer, iOffset,
						m_pszData, m_iUseSize, iValue);
				m_iUseSize = iRealSize;
				return true;
			} else {
				return false;
			}
		}
	};
};
