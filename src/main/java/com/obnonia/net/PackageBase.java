/*
 * Turns outgoing byte payloads and record sets into framed packets, and checks and unpacks framed
 * packets that arrive. Each frame is a FRAME_HEAD_32 header followed by a payload of at most 8191
 * bytes. The header carries the function number, request number, session id, error code, chunk
 * count, last-chunk flag, payload length and a CRC16, and the payload may be LZW compressed. The
 * outer class passes every call to one PackageBase_ instance, which holds the header values and a
 * TagListBuffer that collects frames. Callers set the function, request, session and error values
 * first, then call GetPackage or MakePackage and read outputNum[0] for the valid length of the
 * returned array.
 */
package com.obnonia.net;

import android.util.Log;

import java.util.Arrays;

import com.obnonia.net.tradebean.FRAME_HEAD_32;
import com.obnonia.net.tradebean.HEAD_INFO;
import com.obnonia.net.tradebean.tagsplitePackageInfo;
import com.gallenor.base.utils.STD;

public class PackageBase {

    public static String TAG="PackageBase";
    /**
     * Largest payload per frame (0x1FFF = 8191 bytes); longer inputs are split into several
     * frames, and a single chunk above this size is never emitted.
     */
    public static final int MAX_QLWI_PACKAGE_SIZE = 0x00001FFF;
    /**
     * Capacity of the fixed error message buffer; longer messages are cut to this many bytes.
     */
    public static final int MAX_ERRORMSG_LEN = 256;
    /**
     * Holds all header state and the frame buffer; every accessor below reads or writes this
     * object.
     */
    PackageBase_ m_pPackageBase = new PackageBase_();

    public PackageBase() {
    }

    /**
     * Sets the three header values every outgoing frame copies: function number, request number
     * and session id.
     */
    public void Set(short func, short request, int sesstionID) {
        m_pPackageBase.SetFunc(func);
        m_pPackageBase.SetRequestNo(request);
        m_pPackageBase.SetConID(sesstionID);
    }

    void SetError(short error, String strerr) {
        m_pPackageBase.SetErrorCode(error);
        m_pPackageBase.SetErrorMsg(strerr);
    }

    public void SetFunc(int func) {
        m_pPackageBase.SetFunc((short) func);
    }

    public short GetFunc() {
        return m_pPackageBase.GetFunc();
    }

    public void SetRequestNo(int request) {
        m_pPackageBase.SetRequestNo((short) request);
    }

    short GetRequestNo() {
        return m_pPackageBase.GetRequestNo();
    }

    public void SetConID(int sessionID) {
        m_pPackageBase.SetConID(sessionID);
    }

    long GetConID() {
        return m_pPackageBase.GetConID();
    }

    void SetErrorCode(short error) {
        m_pPackageBase.SetErrorCode(error);
    }

    short GetErrorCode() {
        return m_pPackageBase.GetErrorCode();
    }

    void SetErrorMsg(String errmsg) {
        m_pPackageBase.SetErrorMsg(errmsg);
    }

    String GetErrorMsg() {
        return m_pPackageBase.GetErrorMsg();
    }

    void SetMinCompSize(int iMinCompSize) {
        m_pPackageBase.SetMinCompSize(iMinCompSize);
    }

    public byte[] GetPackage(byte[] pBuf, short nLen, int[] outputNum) {
        return m_pPackageBase.GetPackage(pBuf, nLen, outputNum);
    }

    /**
     * Tests whether lpBuf starts with a complete, valid frame and copies its header into lpHead.
     * It returns -2 when fewer than 16 bytes are present, with PackageLen set to 16 so the caller
     * knows how much to wait for. It returns -1 for a bad header, a negative length or a CRC
     * mismatch, 0 when the frame is not fully received, and 1 when it is complete and intact.
     */
    public static int CheckData(byte[] lpBuf, int dwLen, HEAD_INFO lpHead) {
        lpHead.clear();
        lpHead.HeadLen = 16;
        if (dwLen < lpHead.HeadLen) {
            lpHead.PackageLen = lpHead.HeadLen;
            return -2;
        }
        FRAME_HEAD_32 pfh = FRAME_HEAD_32.createInstance(lpBuf, dwLen);
        if (!PackageData.CheckHead(pfh)) {
            return -1;
        }
        if (pfh.PackageLen < 0) {
            return -1;
        }
        lpHead.PackageSum = pfh.PackageSum;
        lpHead.isLast = pfh.isLast;
        // Stored length includes the 16 header bytes, so it can be compared with dwLen and used as
        // the total bytes to consume.
        lpHead.PackageLen = pfh.PackageLen + lpHead.HeadLen;
        lpHead.FunctionType = pfh.FunctionType;
        lpHead.ConID = pfh.ConID;
        lpHead.RequestNo = pfh.RequestNo;
        lpHead.ErrorCode = pfh.ErrorCode;
        // Header fields are already filled on this path, so a caller can read the expected total
        // length before the payload arrives.
        if (lpHead.PackageLen > dwLen) {
            return 0;
        }
        // The CRC covers only the payload bytes after the 16-byte header.
        if (pfh.Crc16 != PackageData.CRC16(lpBuf, lpHead.HeadLen, pfh.PackageLen)) {
            return -1;
        }
        return 1;
    }

    public byte[] MakePackage(PackageData pd,int [] outputNum) {
        if (m_pPackageBase != null)
            return m_pPackageBase.MakePackage(pd,outputNum);

        return null;
    }

    /**
     * Holds the header values for outgoing frames and appends finished frames to m_ListBuffer.
     */
    public class PackageBase_ {
        public short m_FuncNo;
        public short m_RequestNo;
        public int m_SessionID;
        public short m_ErrorCode;
        public byte[] m_ErrorMsg = new byte[PackageBase.MAX_ERRORMSG_LEN];

        /**
         * Collects the serialized frames; m_iUseSize is the number of valid bytes, and GetPtr()
         * returns the array handed back to callers.
         */
        TagListBuffer m_ListBuffer;
        /**
         * Payloads must be longer than this before compression is tried.
         */
        public int m_iMinCompSize;

        public PackageBase_() {
            m_ListBuffer = new TagListBuffer();
        }

        public void SetFunc(short FuncNo) {
            m_FuncNo = FuncNo;
        }

        public short GetFunc() {
            return m_FuncNo;
        }

        public void SetRequestNo(short RequetNo) {
            m_RequestNo = RequetNo;
        }

        public short GetRequestNo() {
            return m_RequestNo;
        }

        public void SetConID(int sessionID) {
            m_SessionID = sessionID;
        }

        public int GetConID() {
            return m_SessionID;
        }

        public void SetErrorCode(short errCode) {
            m_ErrorCode = errCode;
        }

        public short GetErrorCode() {
            return m_ErrorCode;
        }

        /**
         * A null message leaves the previous one in place. The buffer is zero-filled first so a
         * shorter message keeps no tail of the old one. getBytes() uses the platform default
         * charset.
         */
        public void SetErrorMsg(String errmsg) {
            if (errmsg == null) {
                return;
            }
            byte[] newstr = errmsg.getBytes();
            int errmsgLen = newstr.length < m_ErrorMsg.length ? newstr.length : m_ErrorMsg.length;
            Arrays.fill(m_ErrorMsg, (byte) 0);
            System.arraycopy(newstr, 0, m_ErrorMsg, 0, errmsgLen);
        }

        /**
         * Decodes all 256 buffer bytes, so the result keeps the zero padding that follows the
         * message.
         */
        public String GetErrorMsg() {
            if (m_ErrorMsg != null) {
                return new String(m_ErrorMsg);
            }
            return "";
        }

        public void SetMinCompSize(int iMinCompSize) {
            m_iMinCompSize = iMinCompSize;
        }

        /**
         * Resets the header numbers and the buffer but not the stored error message.
         */
        public void Init() {
            m_FuncNo = 0;
            m_RequestNo = 0;
            m_SessionID = 0;
            m_ErrorCode = 0;
            m_ListBuffer.Init();
        }

        void Close() {
            m_ListBuffer.Clear();
        }

        /**
         * Copies at most size bytes of the collected frames and returns the count, or -1 when
         * nothing has been collected.
         */
        int GetData(byte[] lpBuf, int size) {
            if (lpBuf == null || m_ListBuffer == null || m_ListBuffer.m_iUseSize == 0) {
                return -1;
            }
            int mincpy = size < m_ListBuffer.m_iUseSize ? size : m_ListBuffer.m_iUseSize;
            System.arraycopy(m_ListBuffer.GetPtr(), 0, lpBuf, 0, mincpy);
            return mincpy;
        }

        int GetDataSize() {
            return m_ListBuffer.m_iUseSize;
        }

        int AddOnePackageData(byte[] pBuf, short nLen, short nPackageLen, byte prisum, int irecno) {
            return AddOnePackageData(pBuf, nLen, nPackageLen, prisum, irecno, false);
        }
        /**
         * Appends one frame for bytes nLen to nLen+nPackageLen of pBuf and returns the total bytes
         * now buffered. prisum is the chunk count and irecno the zero-based chunk index.
         */
        int AddOnePackageData(byte[] pBuf, short nLen, short nPackageLen, byte prisum, int irecno, boolean blcompress) {
            FRAME_HEAD_32 hinfo;
            // A negative error code, missing data, a non-positive length or a range past the end
            // of pBuf makes a single self-contained frame (sum 1, last 1). It carries the error
            // message when the code is negative, and otherwise a header with an empty payload.
            if (m_ErrorCode < 0 || pBuf == null || nPackageLen <= 0 || nLen + nPackageLen > pBuf.length) {
                hinfo = new FRAME_HEAD_32();
                hinfo.HeadFlag = 0x21;
                hinfo.PackageSum = 1;
                hinfo.isLast = 1;
                hinfo.FunctionType = m_FuncNo;
                hinfo.ConID = m_SessionID;
                hinfo.ErrorCode = m_ErrorCode;
                hinfo.RequestNo = m_RequestNo;
                if (m_ErrorCode < 0) {
                    hinfo.PackageLen = (short) m_ErrorMsg.length;
                    hinfo.Crc16 = PackageData.CRC16(m_ErrorMsg, 0, hinfo.PackageLen);
                    byte[] header = hinfo.toByteArray();
                    m_ListBuffer.Add(header, header.length);
                    m_ListBuffer.Add(m_ErrorMsg, hinfo.PackageLen);
                } else {
                    hinfo.PackageLen = 0;
                    hinfo.Crc16 = 0;
                    byte[] header = hinfo.toByteArray();
                    m_ListBuffer.Add(header, header.length);
                }
                return m_ListBuffer.m_iUseSize;
            }
            // A chunk longer than 8191 bytes adds nothing, and the method returns the current
            // buffered size.
            if (nPackageLen <= MAX_QLWI_PACKAGE_SIZE) {
                hinfo = new FRAME_HEAD_32();
                hinfo.HeadFlag = 0x21;
                hinfo.PackageSum = prisum;
                // Marks the final chunk; with prisum 3, only irecno 2 gets isLast = 1.
                hinfo.isLast = irecno + 1 == prisum ? (byte) 1 : 0;
                hinfo.FunctionType = m_FuncNo;
                hinfo.ConID = m_SessionID;
                hinfo.ErrorCode = m_ErrorCode;
                hinfo.RequestNo = m_RequestNo;
                //1.原始包头
                boolean blDone = false;
                // Compression is used only when it shrinks the payload by at least 30 bytes;
                // otherwise blDone stays false and the raw payload is sent. The compressed output
                // buffer allows 1024 bytes beyond the frame limit.
                if (nPackageLen > m_iMinCompSize && blcompress) {
                    //2.压缩包头
                    byte[] szCompPack = new byte[MAX_QLWI_PACKAGE_SIZE + 1024];
                    MLZW8192 zip = new MLZW8192();
                    byte[] pPackage = new byte[nPackageLen];
                    System.arraycopy(pBuf, nLen, pPackage, 0, nPackageLen);
                    short compLen = (short) zip.CompressBuf(pPackage, nPackageLen, szCompPack, szCompPack.length);
                    if (compLen > 0 && nPackageLen - compLen >= 30) {
                        blDone = true;
                        hinfo.CompFlag = 1;
                        hinfo.PackageLen = compLen;
                        // For compressed frames the CRC is taken over the compressed bytes,
                        // matching what the receiver finds after the header.
                        hinfo.Crc16 = PackageData.CRC16(szCompPack, 0, hinfo.PackageLen);
                        byte[] comphead = hinfo.toByteArray();
                        m_ListBuffer.Add(comphead, comphead.length);
                        m_ListBuffer.Add(szCompPack, hinfo.PackageLen);
                    }
                }
                if (!blDone) {
                    hinfo.PackageLen = nPackageLen;
                    hinfo.Crc16 = PackageData.CRC16(pBuf, nLen, hinfo.PackageLen);
                    byte[] header = hinfo.toByteArray();
                    m_ListBuffer.Add(header, header.length);
                    byte[] pPackage = new byte[nPackageLen];
                    System.arraycopy(pBuf, nLen, pPackage, 0, nPackageLen);
                    // Logs all of pBuf, not just this chunk, as hex and then as characters.
                    // Newlines are shown as a dashed line, and a line break is added after each
                    // '|'.
                    StringBuffer bf=new StringBuffer();
                    for(int i=0;i<pBuf.length;i++){
                        bf.append(Integer.toHexString(pBuf[i]&0xff)+" ");
                    }
                    Log.e(TAG,bf.toString());
                    Log.e(TAG,"=====================================");
                    bf=new StringBuffer();
                    for(int i=0;i<pBuf.length;i++){
                        char c=(char)(pBuf[i]&0xff);
                        if('\n'!=c){
                            bf.append(c);
                        }else{
                            bf.append("-------------------\n");
                        }
                        if(c=='|'){
                            bf.append("\n");
                        }

                    }
                    Log.e(TAG,bf.toString());
                    m_ListBuffer.Add(pPackage, hinfo.PackageLen);
                }
            }
            return m_ListBuffer.m_iUseSize;
        }

        /**
         * Splits pBuf into chunks and frames each one. Compression is requested only when the
         * function number is nonzero. An error code, null buffer or non-positive length produces
         * one error frame instead. The buffer is cleared first, so the result holds only this
         * call's frames; null is returned when nothing was added.
         */
        public byte[] GetPackage(byte[] pBuf, short nLen, int[] outputNum) {
            boolean is32 = GetFunc() != 0;
            m_ListBuffer.Clear();
            if (m_ErrorCode < 0 || pBuf == null || nLen <= 0) {
                AddOnePackageData(m_ErrorMsg, (short) 0, (short) m_ErrorMsg.length, (byte) 1, 0);
            } else {
                if (pBuf != null) {
                    // Rounds up the chunk count. For nLen 20000: (20000+8190)/8191 = 3 chunks of
                    // 8191, 8191 and 3618 bytes.
                    int nPackNo = (nLen + MAX_QLWI_PACKAGE_SIZE - 1) / MAX_QLWI_PACKAGE_SIZE;
                    int recno = 0;
                    short nOffset = 0;
                    for (recno = 0; recno < nPackNo; recno++) {
                        short nPackLen = 0;
                        if (nLen > MAX_QLWI_PACKAGE_SIZE) {
                            nPackLen = MAX_QLWI_PACKAGE_SIZE;
                        } else {
                            nPackLen = nLen;
                        }
                        AddOnePackageData(pBuf, nOffset, nPackLen, (byte) nPackNo, recno, is32);
                        nLen -= nPackLen;
                        nOffset += nPackLen;
                    }
                }
            }
            outputNum[0] = m_ListBuffer.m_iUseSize;
            if (outputNum[0] == 0) {
                return null;
            }
            return m_ListBuffer.GetPtr();
        }

        /**
         * Builds one frame per split of the record lines. Each payload is the start line, the
         * field line and that split's record bytes, each followed by '\n'. Frames are appended
         * without clearing m_ListBuffer first.
         */
        public byte[] MakePackage(PackageData RespData,int []outputNum) {
            if (m_ErrorCode < 0 || RespData == null ||  RespData.GetRecordNum() == 0) {
                // A length one past the 256-byte buffer makes the bounds test in AddOnePackageData
                // true. The reply is therefore one frame from its first branch: header plus
                // message when the code is negative, header alone otherwise.
                AddOnePackageData(m_ErrorMsg, (short) 0, (short) (m_ErrorMsg.length + 1), (byte) 1, 0);
                outputNum[0] = m_ListBuffer.m_iUseSize;
                return m_ListBuffer.GetPtr();
            }

            int totalrec = RespData.GetRecordNum();
            RespData.m_StartLine.SetFieldInt("TotalRECN", totalrec);
            RespData.m_StartLine.SetFieldInt("CurrRECN", totalrec);
            // 8188 plus the three '\n' separators gives 8191, so a split body of at most
            // maxrecord_size keeps each payload within MAX_QLWI_PACKAGE_SIZE.
            int maxrecord_size = 8188
                    - (RespData.m_StartLine.GetDataSize() + 1)
                    - (RespData.m_FieldLine.GetDataSize() + 1);

            tagsplitePackageInfo splitepackinfo=new tagsplitePackageInfo();
            RespData.m_RecordLines.GetSplitePackageInfo(splitepackinfo, maxrecord_size);
            for (int i = 0; i < splitepackinfo.num; i++) {
                byte []lpData=new byte[MAX_QLWI_PACKAGE_SIZE];
                // CurrRECN is rewritten per frame to that split's record count; TotalRECN keeps
                // the overall count set above.
                RespData.m_StartLine.SetFieldInt("CurrRECN", splitepackinfo.data[i].recn);
                int irecordPos = 0;
                byte []pRecordStartLineData = RespData.m_StartLine.GetData();
                int startSize = RespData.m_StartLine.GetDataSize();
                System.arraycopy(pRecordStartLineData,0,lpData,irecordPos,startSize);
                irecordPos += startSize;
                lpData[irecordPos++] = '\n';

                byte []pRecordFieldLineData = RespData.m_FieldLine.GetData();
                int fieldSize = RespData.m_FieldLine.GetDataSize();
                System.arraycopy(pRecordFieldLineData,0,lpData,irecordPos,fieldSize);
                irecordPos += fieldSize;
                lpData[irecordPos++] = '\n';

                byte []pRecordBodyData = splitepackinfo.data[i].buff;
                int bodySize=splitepackinfo.data[i].len;
                System.arraycopy(pRecordBodyData,0,lpData,irecordPos,bodySize);
                irecordPos += bodySize;
                lpData[irecordPos++] = '\n';
                AddOnePackageData(lpData, (short) 0, (short) (irecordPos), (byte)splitepackinfo.num, i);
            }

            outputNum[0]=m_ListBuffer.m_iUseSize;
            return m_ListBuffer.GetPtr();
        }

        /**
         * Unpacks one received frame into pExtracted. On entry nExtractedMaxSize[0] is the
         * capacity; on success it is the number of bytes written. The return codes match CheckData
         * (-2, -1, 0, 1), but no CRC comparison is made here. A compressed payload fails with -1
         * if expansion yields nothing.
         */
        int GetPackage(byte[] pRecvBuf, int nRecvSize, HEAD_INFO hInfo, byte[] pExtracted, int[] nExtractedMaxSize) {
            hInfo.clear();
            // Zeroes the whole capacity so text parsing of a shorter payload stops at a zero byte.
            STD.memset(pExtracted, 0, nExtractedMaxSize[0]);
            if (nRecvSize < 16) {
                hInfo.PackageLen = 16;
                return -2;
            }
            FRAME_HEAD_32 pfh = FRAME_HEAD_32.createInstance(pRecvBuf, nRecvSize);
            if (!PackageData.CheckHead(pfh)) {
                return -1;
            }
            if (pfh.PackageLen < 0) {
                return -1;
            }
            if (pfh.PackageLen + 16 > nRecvSize) {
                return 0;
            }
            if (pfh.CompFlag == 1) {
                //使用压缩包头
                //解压缩数据
                MLZW8192 zip = new MLZW8192();
                byte[] temppData = new byte[pfh.PackageLen + 100];
                System.arraycopy(pRecvBuf, 16, temppData, 0, (int) pfh.PackageLen);
                // Expansion is limited to 9000 bytes, below the 9215-byte buffer the PackageData
                // overload supplies.
                int nSize = zip.ExpandBuf(temppData, pfh.PackageLen, pExtracted, 9000);
                if (nSize <= 0) {
                    return -1;
                }
                nExtractedMaxSize[0] = nSize;
            } else {
                //使用原始包头
                //拷贝数据
                System.arraycopy(pRecvBuf, 16, pExtracted, 0, Math.min(pfh.PackageLen, nExtractedMaxSize[0]));
                nExtractedMaxSize[0] = Math.min(pfh.PackageLen, nExtractedMaxSize[0]);
            }
            hInfo.PackageSum = pfh.PackageSum;
            hInfo.isLast = pfh.isLast;
            hInfo.PackageLen = pfh.PackageLen + 16;
            hInfo.FunctionType = pfh.FunctionType;
            hInfo.ConID = pfh.ConID;
            hInfo.RequestNo = pfh.RequestNo;
            hInfo.ErrorCode = pfh.ErrorCode;
            return 1;
        }

        /**
         * Unpacks one frame into pReviData, which is reset first and filled only when the frame is
         * complete and valid; the return code is passed through unchanged.
         */
        public int GetPackage(byte[] pBuf, int nLen, HEAD_INFO EvntHead, PackageData pReviData) {
            pReviData.Init();
            byte[] pPackeData = new byte[9215];
            int[] nPackeSize = new int[1];
            nPackeSize[0] = pPackeData.length;
            int nGetPackageRet = GetPackage(pBuf, nLen, EvntHead, pPackeData, nPackeSize);
            if (nGetPackageRet == 1) {
                pReviData.SetString(pPackeData);
            }
            return nGetPackageRet;
        }

        /**
         * Validates a received frame and rewrites its session id and request number in place.
         * hInfo.PackageLen must already hold the total frame length, as set by CheckData. The CRC
         * covers only the payload, so changing header fields leaves it valid.
         */
        int ChangeHead(byte[] pRecvBuf, int nRecvSize, HEAD_INFO hInfo) {
            FRAME_HEAD_32 pfh = FRAME_HEAD_32.createInstance(pRecvBuf, nRecvSize);
            if (pfh == null || !PackageData.CheckHead(pfh)) {
                return -1;
            }
            if (hInfo.PackageLen > nRecvSize) {
                return 0;
            }
            if (pfh.Crc16 != PackageData.CRC16(pRecvBuf, 16, pfh.PackageLen)) {
                return -1;
            }
            pfh.ConID = hInfo.ConID;
            pfh.RequestNo = (short) hInfo.RequestNo;
            byte[] head = pfh.toByteArray();
            // The serialized header overwrites the first bytes of pRecvBuf; the payload is
            // untouched.
            System.arraycopy(head, 0, pRecvBuf, 0, head.length);
            return 1;
        }

        int SetPackage(byte[] lpPackage, int iLen, HEAD_INFO lpHeadInfo) {
            return 0;
        }
    }
}
