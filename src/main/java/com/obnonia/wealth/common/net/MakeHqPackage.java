/*
 * Serializes quote-service request messages into byte arrays supplied by the caller and hands each
 * finished body to CMobileProt for framing. Most builders leave the first 16 bytes after offset
 * unwritten. They write fixed-position fields from offset+16 and then one or more field-id lists,
 * each preceded by a one-byte count. They then pass CMobileProt a length that includes those 16
 * bytes, together with main type 145 (or 4 for the 0448 request) and the request's own sub type.
 * The 53 and 153 builders instead encode tagged fields with LineStep and send through NettyNet
 * themselves, and prepare145_06_MDBF only returns an MDBF stream. No state is shared between calls
 * apart from the log tag.
 */
package com.obnonia.wealth.common.net;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.obnonia.wealth.common.net.utils.CMobileProt;
import com.obnonia.wealth.common.net.utils.LineStep;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.Hq04Bean;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.Hq124Bean;
import com.obnonia.wealth.hq.bean.Hq153Bean;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.bean.Hq37Bean;
import com.obnonia.wealth.hq.bean.Hq38Bean;
import com.obnonia.wealth.hq.bean.Hq39Bean;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.OptionNotificationQueryBean;
import com.obnonia.wealth.hq.bean.QQDetailBean;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.bean.SelfStockBean;
import com.obnonia.wealth.hq.dict.Hq05Bean;
import com.obnonia.wealth.hq.login.LoginManager;
import com.gallenor.base.bean.BetaInfo;
import com.gallenor.base.bean.PositionInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyNet;
import com.gallenor.base.router.hqimpl.HybjBean;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.ByteUtil;

import java.util.List;

/**
 * Has only static builders. Callers own the buffer and must keep the returned length, because the
 * builders never allocate except in the 53 and 153 cases.
 */
public class MakeHqPackage
{
    /**
     * Log tag used by the Log.i and QlgLog calls below.
     */
    private static final String TAG = MakeHqPackage.class.getSimpleName();

    // 构建5号包
    public static int requestPackage_05(int serialId, int sessionId, int version, Hq05Bean bean, byte[] buffer,
            int offset)
    {
        // The count written at offset+35 is one byte, so the request list is expected to fit in a
        // byte.
        int fileLen = bean.reqFileds.length;
        // 16 bytes are reserved for the header and 20 hold fixed fields, so the id list starts at
        // offset+36.
        final int headLen = 16 + 20;
        // 构建数据
        if (buffer.length - offset < headLen + fileLen * 1)
        {
            // -1 means the buffer could not hold the body. Nothing is written in that case.
            // Example: 3 field ids need 36+3 = 39 free bytes.
            return -1;
        }

        buffer[offset + 16] = bean.reqType;
        buffer[offset + 17] = bean.market;
        // An empty md5Flag leaves offsets 18 to 33 as the buffer already had them. Otherwise the
        // Base64 text is decoded and at most its first 16 bytes are copied there.
        if (!TextUtils.isEmpty(bean.md5Flag))
        {
            byte[] md5 = Base64.decode(bean.md5Flag, Base64.DEFAULT);
            ByteUtil.putBytes(buffer, offset + 18, md5, 0, Math.min(md5.length, 16));
        }
        buffer[offset + 34] = bean.updateFlag;
        // Count byte at offset+35, followed by the ids from offset+36. The length passed on is
        // therefore 36 plus the id count, e.g. 39 for three ids.
        buffer[offset + 35] = (byte) fileLen;
        ByteUtil.putBytes(buffer, offset + 36, bean.reqFileds, 0, fileLen);

        // 加密,并且填包头
        int bodyLen = headLen + fileLen;
        // The result is whatever MakeEncryptPackage returns for this buffer region and length.
        return CMobileProt
                .MakeEncryptPackage(145, 5, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建37号包
    public static int requestPackage_37(int serialId, int sessionId, int version, Hq37Bean bean, byte[] buffer,
            int offset)
    {
        // The list length is read from the bean itself, so this list is the single id list the
        // request carries.
        int fileLen = bean.requestFiled.length;
        // The fixed part runs to offset+48. The id count sits in the last byte of it, at
        // offset+48, and the ids start at offset+49.
        final int headLen = 16 + 33;
        // 构建数据
        if (buffer.length - offset < headLen + fileLen * 1)
        {
            return -1;
        }

        buffer[offset + 16] = bean.market;
        // The code uses the platform default charset and is cut to 8 bytes at offset 17 to 24. A
        // shorter code leaves the remaining bytes of that slot untouched.
        byte[] codes = bean.zqdm.getBytes();
        ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        buffer[offset + 25] = bean.sortType;
        // startPos and num are two-byte values at 26 and 28, and the push flag sits at 30.
        ByteUtil.putShort(buffer, offset + 26, bean.startPos);
        ByteUtil.putShort(buffer, offset + 28, bean.num);
        buffer[offset + 30] = bean.pushFlag;
        // Offsets 31 to 47 are not written here. The count must stay at 48 because the body length
        // below assumes the ids start at 49.
        buffer[offset + 48] = (byte) fileLen;
        ByteUtil.putBytes(buffer, offset + 49, bean.requestFiled, 0, fileLen);

        // 加密,并且填包头
        int bodyLen = headLen + fileLen;
        return CMobileProt
                .MakeEncryptPackage(145, 37, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建38号包
    public static int requestPackage_38(int serialId, int sessionId, int version, Hq38Bean bean, byte[] buffer,
            int offset)
    {
        // Three id lists are sent. The A list uses the fixed count slot at offset+48, and the H
        // and X lists each carry their own count byte right after the previous list.
        int fileLenA = bean.requestFiledA.length;
        int fileLenH = bean.requestFiledH.length;
        int fileLenX = bean.requestFiledX.length;

        final int headLen = 16 + 33;
        // 构建数据
        if (buffer.length - offset < headLen + fileLenA + 1 + fileLenH + 1 + fileLenX)
        {
            return -1;
        }

        buffer[offset + 16] = bean.sortTypeH;
        buffer[offset + 17] = bean.sortType;
        // Start position and request count are each stored as a single byte, at offsets 18 and 20.
        buffer[offset + 18] = (byte) bean.stratPos;
        buffer[offset + 20] = (byte) bean.requsetNum;
        buffer[offset + 22] = bean.pushFlag;
        buffer[offset + 48] = (byte) fileLenA;
        ByteUtil.putBytes(buffer, offset + 49, bean.requestFiledA, 0, fileLenA);
        // Worked layout with A=2, H=1, X=0 ids: A ids at 49 to 50, H count at 51, H id at 52, X
        // count at 53. The final pos is 54, which matches the size check 49+2+1+1+1+0.
        int pos = headLen + fileLenA;
        buffer[offset + pos] = (byte) fileLenH;
        pos += 1;
        ByteUtil.putBytes(buffer, offset + pos, bean.requestFiledH, 0, fileLenH);
        pos = pos + fileLenH;
        buffer[offset + pos] = (byte) fileLenX;
        pos += 1;
        ByteUtil.putBytes(buffer, offset + pos, bean.requestFiledX, 0, fileLenX);
        // pos is relative to offset here, so it is passed straight through as the total length,
        // header bytes included.
        pos = pos + fileLenX;
        // 加密,并且填包头
        return CMobileProt.MakeEncryptPackage(145, 38, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建31号包
    public static int MakeRequest_31(int serialId, int sessionId, int version, int market, String code,
            int separator, int watchCycle, int startTime, int endTime, int accuracy, int paramLen, byte[] param,
            byte[] buffer, int offset)
    {
        // The fixed part ends at offset+37, where the parameter byte count is stored. The
        // parameters follow from offset+38.
        final int headLen = 16 + 22;
        // paramLen drives both the size check and the copy, so param must hold at least paramLen
        // bytes.
        if (buffer.length - offset < headLen + paramLen)
        {
            return -1;
        }
        buffer[offset + 16] = (byte) market;
        byte[] codes = code.getBytes();
        ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        // separator and watchCycle are single bytes at 25 and 26. The start and end times are
        // four-byte values at 27 and 31.
        buffer[offset + 25] = (byte) separator;
        buffer[offset + 26] = (byte) watchCycle;
        ByteUtil.putInt(buffer, offset + 27, startTime);
        ByteUtil.putInt(buffer, offset + 31, endTime);
        // accuracy is truncated to two bytes at 35 to 36.
        ByteUtil.putShort(buffer, offset + 35, (short) accuracy);
        buffer[offset + 37] = (byte) paramLen;
        ByteUtil.putBytes(buffer, offset + 38, param, 0, paramLen);

        // 加密,并且填包头
        int bodyLen = 38 + paramLen;
        return CMobileProt
                .MakeEncryptPackage(145, 31, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建15号包
    public static int requestPackage_15(int serialId, int sessionId, int version, KLineBean bean, int fieldReqLen,
            byte[] fieldReq, int fieldPushLen, byte[] fieldPush, byte[] buffer, int offset)
    {
        // The layout matches the 31 request, with the bean's style and period at 25 and 26 and
        // dates from the bean instead of separate arguments.
        final int headLen = 16 + 22;
        if (buffer.length - offset < headLen + fieldReqLen)
        {
            return -1;
        }
        buffer[offset + 16] = bean.market;
        byte[] codes = bean.code.getBytes();
        ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        buffer[offset + 25] = bean.style;
        buffer[offset + 26] = bean.period;
        // This logs the date range, count and style of every candle request before it is encoded.
        Log.i(TAG, "wlf startdate:" + bean.startdate + " enddate:" + bean.lastdate + " num:" + bean.num + " style:"
                + bean.style);
        ByteUtil.putInt(buffer, offset + 27, bean.startdate);
        ByteUtil.putInt(buffer, offset + 31, bean.lastdate);
        ByteUtil.putShort(buffer, offset + 35, bean.num);
        // Only the request list is encoded in this request. The body length therefore counts just
        // fieldReqLen ids after offset+38.
        buffer[offset + 37] = (byte) fieldReqLen;
        ByteUtil.putBytes(buffer, offset + 38, fieldReq, 0, fieldReqLen);

        // 加密,并且填包头
        int bodyLen = 38 + fieldReqLen;
        return CMobileProt
                .MakeEncryptPackage(145, 15, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    /**
     * Encodes the same candle header as requestPackage_15 and appends a second, push-field list
     * after the request list, each list with its own count byte. The result goes out as sub type
     * 32.
     */
    public static int requestPackage_32(int serialId, int sessionId, int version, KLineBean bean, int fieldReqLen,
            byte[] fieldReq, int fieldPushLen, byte[] fieldPush, byte[] buffer, int offset)
    {
        final int headLen = 16 + 22;
        // The check covers the header and request list only.
        if (buffer.length - offset < headLen + fieldReqLen)
        {
            return -1;
        }
        buffer[offset + 16] = bean.market;
        byte[] codes = bean.code.getBytes();
        ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        buffer[offset + 25] = bean.style;
        buffer[offset + 26] = bean.period;
        Log.i(TAG, "wlf startdate:" + bean.startdate + " enddate:" + bean.lastdate + " num:" + bean.num + " style:"
                + bean.style);
        ByteUtil.putInt(buffer, offset + 27, bean.startdate);
        ByteUtil.putInt(buffer, offset + 31, bean.lastdate);
        ByteUtil.putShort(buffer, offset + 35, bean.num);

        buffer[offset + 37] = (byte) fieldReqLen;
        ByteUtil.putBytes(buffer, offset + 38, fieldReq, 0, fieldReqLen);
        // Example: 4 request ids put the push count at 42 and push ids from 43. With 2 push ids
        // the length passed on is 45.
        int pos = 38 + fieldReqLen;
        buffer[offset + pos] = (byte) fieldPushLen;
        pos += 1;
        ByteUtil.putBytes(buffer, offset + pos, fieldPush, 0, fieldPushLen);
        pos = pos + fieldPushLen;

        // 加密,并且填包头
        return CMobileProt
                .MakeEncryptPackage(145, 32, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建33号包
    public static int requestPackage_33(int serialId, int sessionId, int version, TrendBean bean, int fieldLen,
            byte[] field, byte[] buffer, int offset)
    {
        // The fixed part is 12 bytes: market at 16, code at 17 to 24, a two-byte start time at 25,
        // and the id count at 27.
        final int headLen = 16 + 12;
        if (buffer.length - offset < headLen + fieldLen * 1)
        {
            return -1;
        }

        buffer[offset + 16] = bean.market;
        byte[] codes = bean.code.getBytes();
        ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        ByteUtil.putShort(buffer, offset + 25, bean.startTime);
        buffer[offset + 27] = (byte) fieldLen;
        ByteUtil.putBytes(buffer, offset + 28, field, 0, fieldLen);

        // 加密,并且填包头
        int bodyLen = headLen + fieldLen;
        return CMobileProt
                .MakeEncryptPackage(145, 33, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建0448号包
    public static int requestPackage_0448(int serialId, int sessionId, int version, TrendBean bean, int fieldLen,
            byte[] field, byte[] buffer, int offset)
    {
        // The layout differs from the 145-type requests. A two-byte applyType starts at offset 16
        // and there is no market byte.
        final int headLen = 16 + 11;
        if (buffer.length - offset < headLen + fieldLen * 1)
        {
            return -1;
        }
        ByteUtil.putShort(buffer, offset + 16, bean.applyType);
        byte[] codes = bean.code.getBytes();
        // The code slot here is only 6 bytes, offsets 18 to 23, so longer codes are cut after
        // their sixth byte.
        ByteUtil.putBytes(buffer, offset + 18, codes, 0, Math.min(codes.length, 6));
        ByteUtil.putShort(buffer, offset + 24, bean.applyOffset);
        buffer[offset + 26] = (byte) fieldLen;
        ByteUtil.putBytes(buffer, offset + 27, field, 0, fieldLen);

        // 填包头(不加密)
        int bodyLen = headLen + fieldLen;
        // MakePackage is called with main type 4 and sub type 48 instead of MakeEncryptPackage
        // with 145.
        return CMobileProt
                .MakePackage(4, 48, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建04号包 [145,4]
    public static int requestPackage_04(int serialId, int sessionId, int version, Hq04Bean bean, byte[] buffer,
            int offset)
    {
        // The body is three single-byte flags right after the 16 reserved bytes.
        final int headLen = 16;
        if (buffer.length - offset < headLen + 3)
        {
            return -1;
        }

        buffer[offset + 16] = bean.pushFlag;
        buffer[offset + 17] = bean.market;
        buffer[offset + 18] = bean.otherFlag;
        // 加密,并且填包头
        int bodyLen = headLen + 3;
        return CMobileProt
                .MakeEncryptPackage(145, 4, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建14号包
    public static int requestPackage_14(int serialId, int sessionId, int version, QQDetailBean bean, int fieldLen,
            byte[] field, byte[] buffer, int offset)
    {
        // Same layout as the 33 request, but the two-byte value at 25 is the bean's requestLen
        // instead of a start time.
        final int headLen = 16 + 12;
        if (buffer.length - offset < headLen + fieldLen * 1)
        {
            return -1;
        }

        buffer[offset + 16] = bean.market;
        byte[] codes = bean.code.getBytes();
        ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        ByteUtil.putShort(buffer, offset + 25, bean.requestLen);
        buffer[offset + 27] = (byte) fieldLen;
        ByteUtil.putBytes(buffer, offset + 28, field, 0, fieldLen);

        // 加密,并且填包头
        int bodyLen = headLen + fieldLen;
        return CMobileProt
                .MakeEncryptPackage(145, 14, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建29号包 [145,29]
    public static int requestPackage_29(int serialId, int sessionId, int version, OptionNotificationQueryBean bean,
            int fieldLen, byte[] field, byte[] buffer, int offset)
    {
        // A 33-byte fixed part again places the id count at offset+48 and the ids from 49.
        final int headLen = 16 + 33;
        if (buffer.length - offset < headLen + fieldLen * 1)
        {
            return -1;
        }

        buffer[offset + 16] = bean.notificationType;
        // The notification SHA-1 text fills offsets 17 to 36, and putBytes is asked for exactly 20
        // bytes of the string's encoding.
        ByteUtil.putBytes(buffer, offset + 17, bean.notificationTypeSHA1.getBytes(), 0, 20);
        // start and amount are two-byte values at 37 and 39. Offsets 41 to 47 are not written.
        ByteUtil.putShort(buffer, offset + 37, bean.start);
        ByteUtil.putShort(buffer, offset + 39, bean.amount);
        buffer[offset + 48] = (byte) fieldLen;
        ByteUtil.putBytes(buffer, offset + 49, field, 0, fieldLen);

        // 加密,并且填包头
        int bodyLen = headLen + fieldLen;
        return CMobileProt
                .MakeEncryptPackage(145, 29, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建28号包 [145,28]
    public static int requestPackage_28(int serialId, int sessionId, int version, HybjBean bean, int fieldLen,
            byte[] field, int fieldLenA, byte[] fieldA, byte[] buffer, int offset)
    {
        // Two id lists follow the fixed part. The first list's count sits at offset+48, and the
        // second list's count byte follows the first list directly.
        final int headLen = 16 + 33;
        if (buffer.length - offset < headLen + fieldLen * 1 + 1 + fieldLenA * 1)
        {
            return -1;
        }

        buffer[offset + 16] = bean.market;
        byte[] codes = bean.code.getBytes();
        ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        // Six one-byte selectors occupy offsets 25 to 30, followed by two-byte startPos and num at
        // 31 and 33.
        buffer[offset + 25] = bean.direction;
        buffer[offset + 26] = bean.date;
        buffer[offset + 27] = bean.xsd;
        buffer[offset + 28] = bean.hyd;
        buffer[offset + 29] = bean.flag;
        buffer[offset + 30] = bean.sortType;
        ByteUtil.putShort(buffer, offset + 31, bean.startPos);
        ByteUtil.putShort(buffer, offset + 33, bean.num);

        buffer[offset + 48] = (byte) fieldLen;
        ByteUtil.putBytes(buffer, offset + 49, field, 0, fieldLen);
        // Example: 3 ids in the first list and 2 in the second put the second count at 52. The
        // final length is 55.
        int pos = headLen + fieldLen;
        buffer[offset + pos] = (byte) fieldLenA;
        pos += 1;
        ByteUtil.putBytes(buffer, offset + pos, fieldA, 0, fieldLenA);
        pos = pos + fieldLenA;
        // 加密,并且填包头
        return CMobileProt.MakeEncryptPackage(145, 28, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建16号包
    public static int requestPackage_16(int serialId, int sessionId, int version, Hq16Bean bean, byte[] buffer,
            int offset)
    {
        int fileLen;
        // Returns -1 before touching the buffer when the bean or its id list is missing or empty.
        // An empty list is therefore never sent.
        if (bean == null || bean.filedList == null || bean.filedList.length == 0)
        {
            return -1;
        }
        fileLen = bean.filedList.length;
        final int headLen = 16 + 33;
        if (buffer.length - offset < headLen + fileLen * 1)
        {
            return -1;
        }
        buffer[offset + 16] = bean.market;
        byte[] codes = bean.zqdm.getBytes();
        ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        buffer[offset + 25] = bean.type;
        // Start and end dates are four-byte values at 26 and 30, num is two bytes at 34, and the
        // result flag is at 36.
        ByteUtil.putInt(buffer, offset + 26, bean.startDate);
        ByteUtil.putInt(buffer, offset + 30, bean.endDate);
        ByteUtil.putShort(buffer, offset + 34, bean.num);
        buffer[offset + 36] = bean.resFlag;
        buffer[offset + 48] = (byte) fileLen;
        ByteUtil.putBytes(buffer, offset + 49, bean.filedList, 0, fileLen);

        // 加密,并且填包头
        int bodyLen = headLen + fileLen;
        return CMobileProt
                .MakeEncryptPackage(145, 16, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建17号包
    public static int requestPackage_17(int serialId, int sessionId, int version, RankBean bean, int fieldLen,
            byte[] field, int fieldAttributeLen, byte[] fieldAttribute, byte[] buffer, int offset)
    {
        // The fixed part is 8 bytes: market, stock type and sort type at 16 to 18, two-byte
        // startPos and num at 19 and 21, and the count at 23.
        final int headLen = 16 + 8;
        if (buffer.length - offset < headLen + fieldLen * 1 + 1 + fieldAttributeLen * 1)
        {
            return -1;
        }

        buffer[offset + 16] = bean.market;
        buffer[offset + 17] = bean.stockType;
        buffer[offset + 18] = bean.sortType;
        ByteUtil.putShort(buffer, offset + 19, bean.startPos);
        ByteUtil.putShort(buffer, offset + 21, bean.num);
        buffer[offset + 23] = (byte) fieldLen;
        ByteUtil.putBytes(buffer, offset + 24, field, 0, fieldLen);
        // pos is relative to offset. Without the attribute list the body ends right after the
        // first list, e.g. 24+3 = 27 for three ids.
        int pos = headLen + fieldLen;
        // The attribute list and its count byte are written only when an array is given and its
        // length is non-zero. A zero length sends no count byte at all.
        if (fieldAttribute != null && fieldAttributeLen != 0)
        {
            buffer[offset + pos] = (byte) fieldAttributeLen;
            pos += 1;
            ByteUtil.putBytes(buffer, offset + pos, fieldAttribute, 0, fieldAttributeLen);
            pos = pos + fieldAttributeLen;
        }

        return CMobileProt.MakeEncryptPackage(145, 17, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建117号包
    public static int requestPackage_117(int serialId, int sessionId, int version, Hq117Bean bean, byte[] buffer,
            int offset)
    {
        // The count is kept as a byte, so the same one-byte value is written as the count and used
        // as the copy length.
        byte fileLen;
        if (bean == null || bean.filed == null)
        {
            return -1;
        }
        else
        {
            fileLen = (byte) bean.filed.length;
        }
        final int headLen = 16 + 33;
        if (buffer.length - offset < headLen + fileLen * 1)
        {
            return -1;
        }
        // pos starts at the absolute offset here rather than 0, so positions below are
        // offset-based and the total length is pos - offset.
        int pos = offset;
        buffer[pos + 16] = bean.mainNo;
        buffer[pos + 17] = bean.secondNo;
        buffer[pos + 18] = bean.market;
        buffer[pos + 19] = bean.stockType;
        buffer[pos + 20] = bean.sortType;
        ByteUtil.putShort(buffer, pos + 21, bean.startPos);
        ByteUtil.putShort(buffer, pos + 23, bean.num);
        buffer[pos + 25] = bean.pushFlag;
        // Both branches end with pos at offset+48, so the count always lands at offset+48. For
        // extFlag 1 that is 36+12, and otherwise 26+22.
        if (bean.extFlag == 1)
        {
            // In the extended form, the flag at 27 is followed by two four-byte values at 28 and
            // 32 and then zeroes up to 47.
            buffer[pos + 27] = bean.extFlag;
            ByteUtil.putInt(buffer, pos + 28, bean.clxgQrValue);
            ByteUtil.putInt(buffer, pos + 32, bean.clxgType);
            pos += 36;
            for (int i = 0; i < 12; i++)
            {
                buffer[pos++] = 0x00;
            }
        }
        else
        {
            // Without the extension, offsets 26 to 47 are zeroed so the server sees no extension
            // values.
            for (int i = 0; i < 22; i++)
            {
                buffer[pos + 26 + i] = 0x00;
            }
            pos += 26 + 22;
        }
        buffer[pos] = fileLen;
        pos += 1;
        ByteUtil.putBytes(buffer, pos, bean.filed, 0, fileLen);
        pos = pos + fileLen;

        // 加密,并且填包头
        return CMobileProt
                .MakeEncryptPackage(145, 117, version, serialId, sessionId, buffer, offset, pos - offset, 0);
    }

    // 构建11号包
    public static int requestPackage_11(int serialId, int sessionId, int version, String userName, byte[] buffer,
            int offset)
    {
        // The fixed part is 8 bytes for the user name at 16 to 23. The kind byte follows at 24,
        // then a count and the ids.
        final int headLen = 16 + 8;
        if (buffer.length - offset < headLen)
        {
            return -1;
        }
        byte[] user = userName.getBytes();
        // The full encoded user name is copied, not cut to 8 bytes. A name longer than 8 bytes
        // runs past offset 23 before the kind byte is written at 24.
        ByteUtil.putBytes(buffer, offset + 16, user, 0, user.length);
        // Kind 1 requests the built-in list of ten ids below. The Qq variant writes 2 and takes
        // its ids from the caller.
        ByteUtil.putByte(buffer, offset + 24, (byte) 1);
        byte[] list = { 1, 2, 3, 4, 5, 6, 7, 9, 10, 16 };
        buffer[offset + 25] = (byte) list.length;
        // Ids start at 26, so with ten ids the length passed on is 36.
        int pos = 26;
        for (int i = 0; i < list.length; i++)
        {
            buffer[offset + pos] = list[i];
            pos += 1;
        }

        // 加密,并且填包头
        return CMobileProt.MakeEncryptPackage(145, 11, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建11号包 For Qq
    public static int requestPackageForQq_11(int serialId, int sessionId, int version, String userName,
            byte[] listItem, byte[] buffer, int offset)
    {
        final int headLen = 16 + 8;
        if (buffer.length - offset < headLen)
        {
            return -1;
        }
        // The layout matches requestPackage_11, but the kind byte is 2 and the id list comes from
        // listItem.
        byte[] user = userName.getBytes();
        ByteUtil.putBytes(buffer, offset + 16, user, 0, user.length);
        ByteUtil.putByte(buffer, offset + 24, (byte) 2);

        buffer[offset + 25] = (byte) listItem.length;

        // The length is 26 plus the number of listItem bytes, e.g. 30 for four ids. The size check
        // covers only the first 24 bytes.
        int pos = 26;
        for (int i = 0; i < listItem.length; i++)
        {
            buffer[offset + pos] = listItem[i];
            pos += 1;
        }

        // 加密,并且填包头
        return CMobileProt.MakeEncryptPackage(145, 11, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建27号包
    public static int requestPackage_27(int serialId, int sessionId, int version, TypeTmenu tmenu, int fieldLen,
            byte[] field, int fieldPushLen, byte[] fieldPush, byte[] buffer, int offset)
    {
        final int headLen = 16 + 33;
        // The check always assumes the full 33-byte fixed part and both lists with a count byte,
        // even when tmenu or a list is absent.
        if (buffer.length - offset < headLen + fieldLen * 1 + 1 + fieldPushLen * 1)
        {
            return -1;
        }

        // If tmenu is null, no fixed fields are written and pos stays 16. Any lists are then
        // packed straight after the header instead of at offset 48.
        int pos = 16;
        if (tmenu != null)
        {
            QlgLog.i(tmenu.toString());
            // 构建数据
            buffer[offset + pos] = tmenu.market;
            pos++;
            byte[] codes = tmenu.code.getBytes();
            ByteUtil.putBytes(buffer, offset + pos, codes, 0, Math.min(codes.length, 8));
            pos = pos + 8;
            buffer[offset + pos] = tmenu.type;
            pos++;
            // The date is four bytes and is followed by two-byte startPos and num, which together
            // fill offsets 26 to 31.
            ByteUtil.putInt(buffer, offset + pos, tmenu.date);
            pos += 4;
            ByteUtil.putShort(buffer, offset + pos, tmenu.startPos);
            pos += 2;
            ByteUtil.putShort(buffer, offset + pos, tmenu.num);
            // 字段长度位于偏移48处
            pos = 48;
        }

        // Each list and its count byte are written only when its array is non-null. Example with
        // tmenu set, 4 ids and no push list: the length is 48+1+4 = 53.
        if (field != null)
        {
            buffer[offset + pos] = (byte) fieldLen;
            pos += 1;
            ByteUtil.putBytes(buffer, offset + pos, field, 0, fieldLen);
            pos = pos + fieldLen;
        }
        if (fieldPush != null)
        {
            QlgLog.i("[145,27]  有推送字段");
            buffer[offset + pos] = (byte) fieldPushLen; // 设置推送字段
            pos += 1;
            ByteUtil.putBytes(buffer, offset + pos, fieldPush, 0, fieldPushLen);
            pos = pos + fieldPushLen;
        }

        // 加密,并且填包头
        return CMobileProt.MakeEncryptPackage(145, 27, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建21号包
    public static int requestPackage_21(int serialId, int sessionId, int version, List<StockInfo> list, byte[] buffer,
            int offset)
    {
        // 16 header bytes plus a two-byte entry count. Each stock then takes 9 bytes: one market
        // byte and an 8-byte code.
        final int headLen = 18;
        if (buffer.length - offset < headLen + list.size() * 9)
        {
            return -1;
        }

        // The count is the list size cut to two bytes.
        ByteUtil.putShort(buffer, offset + 16, (short) list.size());
        int pos = headLen;
        // Example: 3 stocks fill offsets 18 to 44, so the length passed on is 18+27 = 45.
        for (StockInfo model : list)
        {
            buffer[offset + pos] = model.market;
            pos++;
            byte[] codes = model.zqdm.getBytes();
            ByteUtil.putBytes(buffer, offset + pos, codes, 0, Math.min(codes.length, 8));
            pos = pos + 8;
        }
        return CMobileProt.MakeEncryptPackage(145, 21, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建24号包
    public static int requestPackage_24(int serialId, int sessionId, int version, String code, int type, int subType,
            int startPos, int num, String oem, int fieldLen, byte[] field, byte[] buffer, int offset)
    {
        // code fills 16 to 23, type is at 24, two-byte startPos and num are at 25 and 27, and
        // subType is at 29. The id count is at 69 and the ids start at 70.
        final int headLen = 16 + 53;
        if (buffer.length - offset < headLen + fieldLen * 1)
        {
            return -1;
        }
        byte[] codes = code.getBytes();
        ByteUtil.putBytes(buffer, offset + 16, codes, 0, Math.min(codes.length, 8));
        buffer[offset + 24] = (byte) type;
        ByteUtil.putShort(buffer, offset + 25, (short) startPos);
        ByteUtil.putShort(buffer, offset + 27, (short) num);
        buffer[offset + 29] = (byte) subType;
        buffer[offset + 69] = (byte) fieldLen;
        ByteUtil.putBytes(buffer, offset + 70, field, 0, fieldLen);

        // 加密,并且填包头
        int bodyLen = 70 + fieldLen;
        return CMobileProt
                .MakeEncryptPackage(145, 24, version, serialId, sessionId, buffer, offset, bodyLen, 0);
    }

    // 构建124号包
    public static int requestPackage_124(int serialId, int sessionId, int version, Hq124Bean bean, byte[] buffer,
            int offset)
    {
        byte fileLen;
        // A null bean or id array yields -1. The array length is stored in a byte.
        if (bean == null || bean.fix == null)
        {
            return -1;
        }
        else
        {
            fileLen = (byte) bean.fix.length;
        }
        final int headLen = 16 + 33;
        if (buffer.length - offset < headLen + fileLen * 1)
        {
            return -1;
        }
        // Positions are absolute, as in the 117 request, and the final length is pos - offset.
        int pos = offset;
        buffer[pos + 16] = bean.mainNo;
        buffer[pos + 17] = bean.secondNo;
        // The board id is cut to 8 bytes at 18 to 25, and the byte-sized sort type follows at 26.
        byte[] codes = bean.boardId.getBytes();
        ByteUtil.putBytes(buffer, pos + 18, codes, 0, Math.min(codes.length, 8));
        buffer[pos + 26] = (byte) bean.sortType;
        ByteUtil.putShort(buffer, pos + 27, (short) bean.startPos);
        ByteUtil.putShort(buffer, pos + 29, (short) bean.num);
        buffer[pos + 31] = (byte) bean.pushFlag;
        // Offsets 32 to 47 are zeroed so that the count always sits at offset+48.
        for (int i = 0; i < 16; i++)
        {
            buffer[pos + 32 + i] = 0x00;
        }
        pos += 32 + 16;
        buffer[pos] = fileLen;
        pos += 1;
        ByteUtil.putBytes(buffer, pos, bean.fix, 0, fileLen);
        pos = pos + fileLen;
        return CMobileProt
                .MakeEncryptPackage(145, 124, version, serialId, sessionId, buffer, offset, pos - offset, 0);
    }

    // 构建36号包
    public static int requestPackage_36(int serialId, int sessionId, int version, List<StockInfo> list, int listSize,
            int fieldLen, byte[] field, byte[] buffer, int offset)
    {
        // Each stock needs 9 bytes from offset 18. The extra 1 is the count byte of the field list
        // that follows.
        final int headLen = 18;
        if (buffer.length - offset < headLen + listSize * 9 + 1 + fieldLen * 1)
        {
            return -1;
        }

        // Only one count byte is written, from listSize, at offset+16. The entries still start at
        // offset+18.
        buffer[offset + 16] = (byte) listSize;
        int pos = headLen;
        // Every element of list is encoded, so list is expected to hold listSize entries.
        for (StockInfo model : list)
        {
            buffer[offset + pos] = model.market;
            pos++;
            byte[] codes = model.zqdm.getBytes();
            ByteUtil.putBytes(buffer, offset + pos, codes, 0, Math.min(codes.length, 8));
            pos = pos + 8;
        }
        // Example: 2 stocks and 3 ids put the id count at 36. The length passed on is 40.
        buffer[offset + pos] = (byte) fieldLen;
        pos += 1;
        ByteUtil.putBytes(buffer, offset + pos, field, 0, fieldLen);
        pos = pos + fieldLen;

        // 加密,并且填包头
        return CMobileProt.MakeEncryptPackage(145, 36, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建12号包
    public static int requestPackage_12(int serialId, int sessionId, int version, List<SelfStockInfo> list,
            int listSize, int fieldLen, byte[] field, int fieldLenA, byte[] fieldA, byte[] buffer, int offset)
    {
        // Encodes the same stock entries and first id list as requestPackage_36, then appends a
        // second list with its own count byte.
        final int headLen = 18;
        if (buffer.length - offset < headLen + listSize * 9 + 1 + fieldLen * 1)
        {
            return -1;
        }

        buffer[offset + 16] = (byte) listSize;
        int pos = headLen;
        for (SelfStockInfo model : list)
        {
            buffer[offset + pos] = model.market;
            pos++;
            byte[] codes = model.zqdm.getBytes();
            ByteUtil.putBytes(buffer, offset + pos, codes, 0, Math.min(codes.length, 8));
            pos = pos + 8;
        }
        buffer[offset + pos] = (byte) fieldLen;
        pos += 1;
        ByteUtil.putBytes(buffer, offset + pos, field, 0, fieldLen);
        pos = pos + fieldLen;

        // The second list is not covered by the size check above.
        buffer[offset + pos] = (byte) fieldLenA;
        pos += 1;
        ByteUtil.putBytes(buffer, offset + pos, fieldA, 0, fieldLenA);
        pos = pos + fieldLenA;

        // 加密,并且填包头
        return CMobileProt.MakeEncryptPackage(145, 12, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建10号包 [145,10]
    public static int requestPackage_10(int serialId, int sessionId, int version, int market, String code,
            int fieldLen, byte[] field, int fieldLenA, byte[] fieldA, byte[] buffer, int offset)
    {
        // The fixed part is the market at 16 and an 8-byte code at 17 to 24. The first list's
        // count is at 25, with its ids from 26.
        final int headLen = 16 + 10;
        if (buffer.length - offset < headLen + fieldLen * 1 + 1 + fieldLenA * 1)
        {
            return -1;
        }

        buffer[offset + 16] = (byte) market;
        byte[] codes = code.getBytes();
        ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        buffer[offset + 25] = (byte) fieldLen;
        ByteUtil.putBytes(buffer, offset + 26, field, 0, fieldLen);
        // Example: 3 ids then 2 ids put the second count at 29. The length passed on is 32.
        int pos = headLen + fieldLen;
        buffer[offset + pos] = (byte) fieldLenA;
        pos += 1;
        ByteUtil.putBytes(buffer, offset + pos, fieldA, 0, fieldLenA);
        pos = pos + fieldLenA;

        return CMobileProt.MakeEncryptPackage(145, 10, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    /**
     * 构建26号包 [145,26]
     */
    public static int requestPackage_26(int serialId, int sessionId, int version, int msgCat, int querymode,
            byte[] buffer, int offset)
    {
        // The body is a fixed 16 bytes after the header. Only its first two bytes are set here, so
        // the length sent is always 32.
        final int headLen = 16 + 16;
        if (buffer.length - offset < headLen)
        {
            return -1;
        }

        buffer[offset + 16] = (byte) msgCat;
        buffer[offset + 17] = (byte) querymode;

        int pos = headLen;

        return CMobileProt.MakeEncryptPackage(145, 26, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建53号包
    public static int requestPackage_53(NettyNet net, int serialId, int sessionId, int version, SelfStockBean bean)
    {
        // The request is built as tagged fields instead of fixed offsets. Its encoded size decides
        // whether it is sent as one packet or split.
        LineStep stream = new LineStep();
        stream.AddFieldInt(1, bean.actionType);
        // 游客登录 不上传用户名
        if (LoginManager.getInstance().isUserLogin())
        {
            stream.AddFieldString(2, bean.username);
        }
        stream.AddFieldDateTime(3, bean.date, bean.time);
        // A null or empty code list is sent as an empty string, so tag 4 is always present.
        stream.AddFieldString(4, TextUtils.isEmpty(bean.codeList) ? "" : bean.codeList);
        stream.AddFieldString(6, bean.version);
        stream.AddFieldInt(7, bean.platform);
        stream.AddFieldInt(8, bean.product);
        stream.AddFieldString(9, String.valueOf(bean.qsdm_4X));
        stream.AddFieldInt(10, bean.uploadType);

        // 数据过大时分多包发送
        byte[] szBuffer;
        int nSize = 0;
        nSize = stream.GetDataSize();
        QlgLog.i(TAG, "[145,53]--->nSize:" + nSize);
        // 7984 is the room left in an 8000-byte buffer after the 16 reserved header bytes.
        // Example: 5000 data bytes give one packet of length 5016.
        if (nSize >= 0 && nSize < 8000 - 16)
        {
            szBuffer = new byte[8000];
            int buffer_offset = 16;
            int buffer_len = szBuffer.length - buffer_offset;
            // The data is placed after the 16 reserved bytes, and the header length is then added
            // to the size GetData reports.
            nSize = stream.GetData(szBuffer, buffer_offset, buffer_len);
            nSize += 16;

            int len = CMobileProt.MakeEncryptPackage(145, 53, version, serialId, sessionId, szBuffer, 0, nSize, 0);
            // The packet is queued on the connection from byte 0 for the length MakeEncryptPackage
            // returned.
            net.addSendData(szBuffer, 0, len);

        }
        else if (nSize >= 8000 - 16)
        {
            // For large payloads the buffer is sized exactly to the data with no header room.
            // makeEncryptMultiPackage receives the connection and does the sending itself.
            szBuffer = new byte[nSize];
            stream.GetData(szBuffer, 0, nSize);
            QlgLog.i(TAG, "[145,53]--->MultiPackage nSize:" + nSize);
            CMobileProt.makeEncryptMultiPackage(net, 145, 53, version, serialId, sessionId, szBuffer, 0);
        }
        // Always returns 0. If GetDataSize reports a negative size, neither branch runs and
        // nothing is sent.
        return 0;
    }

    /** [145,153] */
    public static int requestPackage_153(NettyNet net, int serialId, int sessionId, int version, Hq153Bean bean)
    {
        // Uses the same one-packet-or-split scheme as requestPackage_53. Here the user name is
        // always added, and the groups go under tag 12.
        LineStep stream = new LineStep();
        stream.AddFieldInt(1, bean.actionType);
        stream.AddFieldString(2, bean.username);
        stream.AddFieldDateTime(3, bean.date, bean.time);
        stream.AddFieldString(6, bean.version);
        stream.AddFieldInt(7, bean.platform);
        stream.AddFieldInt(8, bean.product);
        stream.AddFieldString(9, String.valueOf(bean.qsdm_4X));
        // Tag 4 is added after tag 9 here, while requestPackage_53 adds it before tag 6. Empty
        // code lists again become an empty string.
        stream.AddFieldString(4, TextUtils.isEmpty(bean.codeList) ? "" : bean.codeList);
        stream.AddFieldString(12, bean.selfGroups);

        // 数据过大时分多包发送
        byte[] szBuffer;
        int nSize = 0;
        nSize = stream.GetDataSize();
        QlgLog.i(TAG, "[145,153]--->nSize:" + nSize);
        // The same 7984-byte threshold applies. Smaller payloads go out in one 8000-byte buffer at
        // offset 16, and larger ones go through makeEncryptMultiPackage.
        if (nSize >= 0 && nSize < 8000 - 16)
        {
            szBuffer = new byte[8000];
            int buffer_offset = 16;
            int buffer_len = szBuffer.length - buffer_offset;
            nSize = stream.GetData(szBuffer, buffer_offset, buffer_len);
            nSize += 16;

            int len = CMobileProt.MakeEncryptPackage(145, 153, version, serialId, sessionId, szBuffer, 0, nSize, 0);
            net.addSendData(szBuffer, 0, len);

        }
        else if (nSize >= 8000 - 16)
        {
            szBuffer = new byte[nSize];
            stream.GetData(szBuffer, 0, nSize);
            QlgLog.i(TAG, "[145,53]--->MultiPackage nSize:" + nSize);
            CMobileProt.makeEncryptMultiPackage(net, 145, 153, version, serialId, sessionId, szBuffer, 0);
        }
        // Always returns 0, whether one packet, several packets or nothing was sent.
        return 0;
    }

    // 构建06号包
    public static MDBF prepare145_06_MDBF(String locknote)
    {
        // Returns the stream without sending it. The only field is tag 20, which carries locknote.
        MDBF stream = new MDBF();
        stream.AddFieldString(20, locknote);

        return stream;
    }

    // 构建39号包
    public static int requestPackage_39(int serialId, int sessionId, int version, Hq39Bean bean, byte[] buffer,
            int offset)
    {
        // The body is always 48 bytes including the header. Only this size is checked, because
        // nothing variable-length is appended.
        if (buffer.length - offset < 16 + 32)
        {
            return -1;
        }
        buffer[offset + 16] = bean.market;
        buffer[offset + 17] = bean.type;
        // This is the bean's own sessionId, stored as two bytes at 18. It is separate from the
        // sessionId argument passed to CMobileProt.
        ByteUtil.putShort(buffer, offset + 18, bean.sessionId);
        ByteUtil.putShort(buffer, offset + 20, bean.startPos);
        // At most 20 bytes of the hash text go to offsets 22 to 41. An empty value leaves that
        // range as it was.
        if (!TextUtils.isEmpty(bean.sha1))
        {
            byte[] sha = bean.sha1.getBytes();
            ByteUtil.putBytes(buffer, offset + 22, sha, 0, Math.min(sha.length, 20));
        }
        // Zeroes offsets 42 to 47, after the 20-byte hash slot, up to the fixed 48-byte end.
        for (int i = 0; i < 6; i++)
        {
            buffer[offset + 26 + 16 + i] = 0x00;
        }
        int pos = 16 + 32;
        return CMobileProt.MakeEncryptPackage(145, 39, version, serialId, sessionId, buffer, offset, pos, 0);
    }

    // 构建71号包
    public static int requestPackage_71(int serialId, int sessionId, int version, BetaInfo info, byte[] buffer,
            int offset)
    {
        // Unlike the other buffer builders, this one checks no buffer size before writing. The
        // caller must size the buffer for 50 bytes plus 9 per position.
        buffer[offset + 16] = info.zssc;
        // An empty index code skips the copy, so offsets 17 to 24 keep their old bytes.
        byte[] codes = TextUtils.isEmpty(info.zsdm) ? null : info.zsdm.getBytes();
        if (codes != null)
        {
            ByteUtil.putBytes(buffer, offset + 17, codes, 0, Math.min(codes.length, 8));
        }
        buffer[offset + 25] = info.kLineCycle;
        buffer[offset + 26] = (byte) info.cycleTime;
        buffer[offset + 28] = info.shyTpe;
        buffer[offset + 29] = info.isPush;
        // Offsets 30 to 47 are zeroed before the two-byte position count is stored at 48 and 49.
        for (int i = 0; i < 18; i++)
        {
            buffer[offset + 30 + i] = 0x00;
        }
        ByteUtil.putShort(buffer, offset + 30 + 18, info.gpQuantity);
        int pos = 30 + 20;
        // pos advances 9 bytes per position: one step after tradeMarket and eight for the code.
        // Example: two positions end at pos 68, which is the length passed on.
        for (PositionInfo item : info.mListPositionInfo)
        {
            ByteUtil.putInt(buffer, offset + pos, item.tradeMarket);
            pos += 1;
            // An empty hydm leaves that entry's 8 code bytes unwritten, but pos still skips over
            // them.
            byte[] zqdm = TextUtils.isEmpty(item.hydm) ? null : item.hydm.getBytes();
            if (zqdm != null)
            {
                ByteUtil.putBytes(buffer, offset + pos, zqdm, 0, Math.min(zqdm.length, 8));
            }
            pos = pos + 8;
        }
        return CMobileProt.MakeEncryptPackage(145, 71, version, serialId, sessionId, buffer, offset, pos, 0);
    }
}
