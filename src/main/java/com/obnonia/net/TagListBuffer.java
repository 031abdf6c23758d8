package com.obnonia.net;

/**
 * Growable byte buffer: Add appends, GetPtr gives the storage, m_iUseSize the bytes in use.
 */
public class TagListBuffer {

    public int m_iUseSize;
    private byte[] m_pszData = new byte[0];

    public void Init() {
        m_pszData = new byte[0];
        m_iUseSize = 0;
    }

    public void Clear() {
        m_iUseSize = 0;
    }

    public byte[] GetPtr() {
        return m_pszData;
    }

    /** Appends the first len bytes of data; the storage grows in 1 KB steps. */
    public void Add(byte[] data, int len) {
        if (m_iUseSize + len > m_pszData.length) {
            byte[] bigger = new byte[(m_iUseSize + len + 1023) / 1024 * 1024];
            System.arraycopy(m_pszData, 0, bigger, 0, m_iUseSize);
            m_pszData = bigger;
        }
        System.arraycopy(data, 0, m_pszData, m_iUseSize, len);
        m_iUseSize += len;
    }
}
