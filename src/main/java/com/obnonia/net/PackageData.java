/*
 * Holds one text packet in three parts: a start line with header fields such as the record counts,
 * a field line naming the columns, and the record lines with a cursor on a current record.
 * SetString splits a buffer into these parts. The Goto methods then move the cursor, and the
 * GetField methods read the current record by column position or by name. To build a packet,
 * callers write named values into the current record and append it.
 */
package com.obnonia.net;

import android.util.Log;

import com.obnonia.net.tradebean.FRAME_HEAD_32;
import com.obnonia.net.tradebean.FieldLine;
import com.obnonia.net.tradebean.LineBase;
import com.obnonia.net.tradebean.RecordLines;
import com.obnonia.net.tradebean.StartLine;
import com.gallenor.base.utils.ByteUtil;

public class PackageData {

	/**
	 * Header line; its TotalRecn and CurrRECN fields are what GetTotalNum and GetCurrNum read.
	 */
	protected StartLine m_StartLine;
	/**
	 * Column names; a name's index here is the position used to address its value in every record.
	 */
	protected FieldLine m_FieldLine;
	protected RecordLines m_RecordLines;

	public PackageData() {
		m_StartLine = new StartLine();
		m_FieldLine = new FieldLine();
		m_RecordLines = new RecordLines();
	}

	/**
	 * Taken from the start-line header, not counted like GetRecordNum.
	 */
	public int GetTotalNum() {

		return m_StartLine.GetFieldInt("TotalRecn");

	}

	public int GetRecordNum() {

		return m_RecordLines.GetRecordNum();
	}

	public int GetCurrNum() {

		return m_StartLine.GetFieldInt("CurrRECN");
	}

	public int GetCurrNo() {
		return m_RecordLines.GetCurrNo();
	}

	public int GetFieldNum() {
		return m_FieldLine.GetFieldNum();
	}

	public int GetFieldPos(String lpszName) {
		return m_FieldLine.GetFieldPos(lpszName);
	}

	public String GetFieldName(int Pos) {
		return m_FieldLine.GetField(Pos);
	}

	public int Goto(int lNo) {
		return m_RecordLines.Goto(lNo);
	}

	public int GotoFirst() {
		return m_RecordLines.GotoFirst();
	}

	public int GotoEnd() {
		return m_RecordLines.GotoEnd();
	}

	public int GotoNext() {
		return m_RecordLines.GotoNext();
	}

	public int GotoPrev() {
		return m_RecordLines.GotoPrev();
	}

	/**
	 * Clears only the current-record buffer; the field line and the stored records stay.
	 */
	public void InitLine() {
		m_RecordLines.m_CurrLine.Clear();
	}

	public int Append() {
		return m_RecordLines.Append();
	}

	public int Modify(int lNo) {
		return m_RecordLines.Modify(lNo);
	}

	public int Insert(int lNo) {
		return m_RecordLines.Insert(lNo);
	}

	public int Delete(int lNo) {
		return m_RecordLines.Delete(lNo);
	}

	public int AddFieldName(String lpszFieldName) {
		return m_FieldLine.AddLastField(lpszFieldName);
	}

	/**
	 * Writes at the position the field line gives for the name, while the Add variants below
	 * append both the name and the value at the end.
	 */
	void SetParaString(String lpszName, byte[] lpszValues) {
		int Pos = m_FieldLine.AddField(lpszName);
		m_RecordLines.m_CurrLine.SetField(Pos, lpszValues);
	}

	void SetParaStringT(String lpszName, byte[] lpszValues) {
		int Pos = m_FieldLine.AddField(lpszName);
		m_RecordLines.m_CurrLine.SetFieldT(Pos, lpszValues);
	}

	void AddParaString(String lpszName, byte[] lpszValues) {
		m_FieldLine.AddLastField(lpszName);
		m_RecordLines.m_CurrLine.AddField(lpszValues);
	}

	void AddParaStringT(String lpszName, byte[] lpszValues) {
		m_FieldLine.AddLastField(lpszName);
		m_RecordLines.m_CurrLine.AddFieldT(lpszValues);
	}

	public int GetFieldString(int n, byte[] sRet, int[] lSize) {
		return m_RecordLines.m_CurrLine.GetField(n, sRet, lSize);
	}

	public int GetFieldString(String sField, byte[] sRet, int[] lSize) {
		return m_RecordLines.m_CurrLine.GetField(GetFieldPos(sField), sRet,
				lSize);
	}

	public String GetFieldString(int n) {
		return m_RecordLines.m_CurrLine.GetField(n);
	}

	public String GetFieldString(String sField) {
		return GetFieldString(GetFieldPos(sField));
	}

	/**
	 * Scans from record 0 and returns the index of the first record whose field text equals
	 * sValue, or -1 for an unknown field or no match. Null values never match, and the cursor is
	 * left where the scan stopped.
	 */
	int Search(String sField, String sValue) {
		int pos = GetFieldPos(sField);
		if (pos == -1) {
			return -1;
		}
		Goto(0);
		for (int i = 0; i < GetRecordNum(); i++) {
			String sTemp = GetFieldString(pos);
			if (sTemp != null && sTemp.equals(sValue)) {
				return i;
			}
			GotoNext();
		}
		return -1;
	}

	int Search(int pos, String sValue) {
		if (pos == -1) {
			return -1;
		}
		GotoFirst();
		for (int i = 0; i < GetRecordNum(); i++) {
			String sTemp = GetFieldString(pos);
			if (sTemp != null && sTemp.equals(sValue)) {
				return i;
			}
			GotoNext();
		}
		return -1;
	}

	/**
	 * Sums the field's numeric text over all records and skips nulls, so "1.5" and "2" give 3.5.
	 * An unknown field gives 0, and non-numeric text makes parseDouble throw
	 * NumberFormatException.
	 */
	double Gather(String sField) {
		int pos = GetFieldPos(sField);
		double lRet = 0.0f;
		if (pos == -1) {
			return 0;
		}

		GotoFirst();
		for (int i = 0; i < GetRecordNum(); i++) {
			String sTemp = GetFieldString(pos);
			if (sTemp != null) {
				lRet += Double.parseDouble(sTemp);
			}
			GotoNext();
		}
		return lRet;
	}

	/**
	 * Appends the name to the field line when it is missing, so later records share the new
	 * column. The second check skips the write if that append returned -1.
	 */
	public void SetFieldString(String lpszName, byte[] lpszValues) {
		Log.e("PackageData", lpszName);
		int Pos = GetFieldPos(lpszName);
		if (Pos == -1) {
			Pos = m_FieldLine.AddLastField(lpszName);
		}

		if (Pos != -1) {
			m_RecordLines.m_CurrLine.SetField(Pos, lpszValues);
		}
	}

	public void SetFieldStringT(String lpszName, byte[] lpszValues) {
		int Pos = GetFieldPos(lpszName);
		if (Pos == -1) {
			Pos = m_FieldLine.AddLastField(lpszName);
		}

		if (Pos != -1) {
			m_RecordLines.m_CurrLine.SetFieldT(Pos, lpszValues);
		}
	}

	// Sums the buffer as 16-bit words; a trailing odd byte is added on its own
	public static short CRC16(byte[] ptr, int offset, int size) {
		// The sum is kept in a short, so it wraps modulo 65536. For size 5, mod is 1, the loop
		// adds two words from the first four bytes, and the fifth byte is added alone.
		short crc = 0;
		short mod = (short) (size & 1);
		for (size -= mod; size > 0; size -= 2) {
			crc += ByteUtil.getShort(ptr, offset);
			offset += 2;
		}

		if (mod != 0)
			crc += (short) (ptr[offset] & 0xFF);

		return crc;
	}

	/**
	 * Only the value 0x21 passes, which is the byte makeEndData puts before a frame in
	 * request-number mode 0.
	 */
	public static boolean CheckHead(FRAME_HEAD_32 lpHead) {
		return !(lpHead.HeadFlag != (byte) 0x21);

	}

	/**
	 * SetString calls this first, so parsing replaces any earlier content.
	 */
	void Init() {
		m_StartLine.Clear();
		m_FieldLine.Clear();
		m_RecordLines.Init();
	}


	public int SetString(byte[] buf) {

		int CrLfPos1;
		Init();
		// With no line feed, the whole buffer becomes the start line and 0 is returned.
		CrLfPos1 = LineBase.my_strchr(buf, 0, (byte) 0x0a);
		if (-1 == CrLfPos1) {
			m_StartLine.PutData(buf, (byte) 0, -1);
			return 0;
		}

		// The length CrLfPos1 - 1 also drops the byte before the line feed: for "AB\r\nX" the feed
		// is at 3, so the start line is "AB".
		m_StartLine.PutData(buf, (byte) 0, CrLfPos1 - 1);
		byte[] sLog = m_StartLine.GetData();
		int Size = m_StartLine.GetDataSize();
		String a = new String(sLog, 0, Size);
		Log.e("PackageData", a);

		int CrLfPos2;
		CrLfPos1++;
		// Records are loaded, and the cursor is set to the first one, only when a second line feed
		// ends the field line. Otherwise the rest of the buffer becomes the field line.
		CrLfPos2 = LineBase.my_strchr(buf, CrLfPos1, (byte) 0x0a);
		if (CrLfPos2 >= 0) {
			m_FieldLine.PutData(buf, CrLfPos1, CrLfPos2 - CrLfPos1 - 1);
			byte[] sLog1 = m_FieldLine.GetData();
			Size = m_FieldLine.GetDataSize();
			a = new String(sLog1, 0, Size);
			Log.e("PackageData", a);

			m_RecordLines.PutData(buf, CrLfPos2 + 1, -1);
			GotoFirst();
		} else
			m_FieldLine.PutData(buf, CrLfPos1, -1);

		return GetFieldNum();
	}

	/**
	 * Returns the number of records appended. A packet with no columns yet takes the other
	 * packet's names and all of its records; otherwise records are copied only when both field
	 * lines are equal. The source's cursor is moved.
	 */
	public int AppendPackage(PackageData pPackageData) {
		if (pPackageData == null)
			return 0;

		if (GetFieldNum() <= 0) {
			int n = 0;
			for (; n < pPackageData.GetFieldNum(); n++)
				this.AddFieldName(pPackageData.GetFieldName(n));

			for (n = 0; n < (pPackageData.GetRecordNum()); n++) {
				pPackageData.Goto(n);
				this.m_RecordLines.Append(
						pPackageData.m_RecordLines.m_CurrLine.GetData(),
						pPackageData.m_RecordLines.m_CurrLine.GetDataSize());
			}
			return n;
		}

		// Records are only appended when both packages share the same field line
		boolean bFlag = false;
		byte[] sSrcData = this.m_FieldLine.GetData();
		byte[] sDestData = pPackageData.m_FieldLine.GetData();
		// The whole arrays returned by GetData are compared, not just their first GetDataSize
		// bytes.
		if (sSrcData.length == sDestData.length) {
			bFlag = true;
			for (int i = 0; i < sSrcData.length; i++) {
				if (sSrcData[i] != sDestData[i]) {
					bFlag = false;
					break;
				}
			}
		}

		if (bFlag) {
			int n = 0;
			for (; n < (pPackageData.GetRecordNum()); n++) {
				pPackageData.Goto(n);
				this.m_RecordLines.Append(
						pPackageData.m_RecordLines.m_CurrLine.GetData(),
						pPackageData.m_RecordLines.m_CurrLine.GetDataSize());
			}
			return n;
		}

		return 0;
	}

	/**
	 * Copies this packet's start line into the argument, not the reverse.
	 */
	public int CopyStartlineData(PackageData pPackageData)
	{
		if (pPackageData == null)
			return -1;

		byte[] psrc = this.m_StartLine.GetData();
		int dwlen = this.m_StartLine.GetDataSize();
		pPackageData.m_StartLine.PutData(psrc, (byte) 0, dwlen);
		return 0;
	}

	byte[] GetStartLineFieldStr(String lpszName, byte[] lpszValues, int[] dwlen) {
		return m_StartLine.GetField(lpszName, lpszValues, dwlen);
	}

	int GetStartLineFieldInt(String lpszName) {
		return m_StartLine.GetFieldInt(lpszName);
	}

	/**
	 * The two count fields are refused with -2. A null name throws NullPointerException.
	 */
	int SetStartLineFieldStr(String lpszName, byte[] lpszValues) {
		if (lpszName.equals("TotalRecn") || lpszName.equals("CurrRECN"))
			return -2;
		else
			return m_StartLine.SetField(lpszName, lpszValues);
	}

	int SetStartLineFieldInt(String lpszName, int lValue) {
		if (lpszName.equals("TotalRecn") || lpszName.equals("CurrRECN"))
			return -2;
		else
			return m_StartLine.SetFieldInt(lpszName, lValue);
	}

	// Maps a 6-bit value to its base64 alphabet character
	char Base2Chr(byte n) {
		// Only the low 6 bits count, so 27 and 91 both give 'b'.
		n = (byte) (n & 0x3f);
		if (n < 26)
			return (char) (n + 0x41);
		else if (n < 52)
			return (char) (n - 26 + 0x61);
		else if (n < 62)
			return (char) (n - 52 + 0x30);
		else if (n == 62)
			return '+';
		else
			return '/';
	}

	// Maps a base64 alphabet character back to its 6-bit value
	byte Chr2Base(byte n) {
		// Any other byte, '=' included, gives 63, the same as '/'.
		if (n >= 0x41 && n <= 0x5a)
			return (byte) (n - 0x41);
		else if (n >= 0x61 && n <= 0x7a)
			return (byte) (n - 0x61 + 26);
		else if (n >= 0x30 && n <= 0x39)
			return (byte) (n - 0x30 + 52);
		else if (n == 0x2b)
			return 62;
		else
			return 63;
	}

}
