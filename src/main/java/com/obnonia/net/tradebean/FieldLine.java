/*
 * Adds lookup by name to a LineBase buffer of '|'-ended fields. GetFieldPos walks the fields in
 * order and compares each with the name, ignoring letter case. AddField appends the name as a new
 * last field only when no field matches.
 */
package com.obnonia.net.tradebean;

public class FieldLine extends LineBase {
	/**
	 * Folds case by subtracting 32 from bytes above 96, so 'a'..'z' equal 'A'..'Z'. Returns true
	 * if every byte of str matches or arr ends first.
	 */
	private boolean arrnicmp(byte[] arr, int pos, byte[] str, int len) {
		boolean isSuc = false;

		for (int i = 0; i < str.length; i++) {
			if (i + pos >= arr.length) {
				break;
			}
			int c1 = arr[i + pos] <= 96 ? arr[i + pos] : arr[i + pos] - 32;
			int c2 = str[i] <= 96 ? str[i] : str[i] - 32;
			if (c1 != c2) {
				return isSuc;
			}

		}
		isSuc = true;
		return isSuc;
	}

	public int GetFieldPos(String fieldName) {
		int pos = 0;
		if (m_pszData == null || fieldName == null) {
			return -1;
		}
		byte[] pszName = fieldName.getBytes();
		int nNameLen = pszName.length;
		if (nNameLen == 0) {
			return -1;
		}

		for (int i = 0; pos < m_lUseSize; i++)// for each field
		{
			if (arrnicmp(m_pszData, pos, pszName, nNameLen)) {
				int len = nNameLen;
				// The name must be followed directly by '|', so "AB" does not match a field
				// holding "ABC".
				if (m_pszData[pos + len] == '|') {
					return i;
				}
			}

			// Moves pos onto the next '|'; the += 1 below steps past it to the start of the next
			// field.
			for (int i1 = pos; i1 < m_pszData.length; i1++) {
				if ('|' == m_pszData[i1]) {
					pos = i1;
					break;
				}
			}

			pos += 1;
			// Stops once the remaining used bytes cannot hold the name.
			if (pos + nNameLen > m_lUseSize) {
				return -1;
			}

		}

		return -1;
	}

	public int AddField(String fieldName) {
		int pos = GetFieldPos(fieldName);
		if (pos == -1) {
			return AddLastField(fieldName);
		}
		return pos;
	}

	public int AddLastField(String fieldName) {
		if (AddField(fieldName.getBytes(), (byte) '|') != 0) {
			return -1;
		} else {
			// The appended field is the last one, so its index is the new count minus one.
			return GetFieldNum() - 1;
		}
	}

}
