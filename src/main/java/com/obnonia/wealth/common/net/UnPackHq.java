/*
 * Decodes binary quote-server responses into the app's bean objects. Each public response_hq_*
 * method takes a raw byte array and its valid length, reads a header at fixed offsets, and either
 * returns a filled bean or appends to a StockListData the caller passes in. Most list responses
 * carry a record count, then a field-ID list (often at byte 32), then records whose fields appear
 * in that ID order. The private analy_* helpers decode one field or record per call and report how
 * far the cursor moves. Trend decoding shares three static running totals that response_hq_33 and
 * response_hq_0448 reset before they start.
 */
package com.obnonia.wealth.common.net;

import android.util.Base64;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.L;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.net.utils.MyByteBuffer;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.CqItem;
import com.obnonia.wealth.hq.bean.Hq04Bean;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.obnonia.wealth.hq.dict.StockDictItem;
import com.obnonia.wealth.hq.dict.StockDictResp;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.hlt.HltResp;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.utils.RzrqHqUtil;
import com.gallenor.base.bean.BetaInfo;
import com.gallenor.base.bean.BetaValueInfo;
import com.gallenor.base.bean.NoticeInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockInfoAH;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.ByteUtil;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class UnPackHq {
	private final static String TAG = "UnPackHq";
	/**
	 * Running total of the 8-byte differences in trend field 22. Each TrendInfo.ccl receives the
	 * sum so far, so its value depends on every earlier record in the same response.
	 */
	private static long ccTemp = 0;
	/**
	 * Running total of trend field 16 differences, copied into TrendInfo.LJZLDX after each
	 * addition.
	 */
	private static int ddxTmp = 0;
	/**
	 * Running total of trend field 20 time differences, turned into hqTimeInt and an hh:mm string
	 * per record. All three accumulators are static, so one trend response must be fully decoded
	 * before another begins.
	 */
	private static short time = 0;

	/**
	 * 股票列表
	 */
	public static StockListData response_hq_37(byte[] buf, int length) {
		// Header layout: market byte at 0, then the code read from byte 1 with at most 8 bytes
		// used. The cursor moves 9, so the stock count is the short at byte 10.
		StockListData data = new StockListData();
		int offset = 0;
		data.market = buf[offset];
		offset++;
		data.zqdm = getZqdm(buf, offset);
		offset += 9;
		short stockNum = ByteUtil.getShort(buf, offset);
		QlgLog.i(TAG, "[145,37]--->股票数：" + stockNum);
		// Jumping straight to 32 passes over whatever the remaining header bytes hold; the field
		// list always starts there in this response.
		offset = 32;
		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		QlgLog.i(TAG, "[145,37]--->应答字段个数：" + fieldNum);
		offset += 1;
		// IDs are copied as signed bytes, so IDs of 128 and above become negative, which is what
		// the negative case labels in analy_stock_field match. If the buffer ends early, the
		// remaining slots stay 0, an ID that analy_stock_field treats as zero width.
		int[] fieldID = new int[fieldNum];
		for (int i = 0; i < fieldNum && offset + i < length; i++) {
			fieldID[i] = buf[offset + i];
		}
		offset += fieldNum;
		data.mStockInfos.clear();
		// Each record is its fields laid end to end in the ID order above. analy_stock_field
		// returns the width it consumed, so every ID the server sends needs a case with its exact
		// width, or every later field in the stream is read from the wrong place.
		for (int i = 0; i < stockNum; i++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldID[j], stockInfo);
			}
			QlgLog.i(TAG, "[145,37]--->" + stockInfo.toString());
			data.mStockInfos.add(stockInfo);
		}
		return data;
	}

	/**
	 * 板块下的AH股票分页
	 */
	public static void response_hq_38(byte[] buf, int length, StockListData data) {
		// Appends one page of AH rows to the caller's data. totalNum is the short at byte 2, the
		// start position is at 4 and the count for this page is at 6; the ID lists begin at the
		// fixed byte 32.
		int offset = 2;
		data.totalNum = ByteUtil.getShort(buf, offset);
		QlgLog.i(TAG, "分类股票数" + data.totalNum);
		offset += 2;
		// startPos is taken only while the list is still empty, so after several pages have been
		// appended it still holds the first page's start.
		if (data.mStockInfoAHs.size() == 0) {
			data.startPos = ByteUtil.getShort(buf, offset);
			QlgLog.i("起始位置" + data.startPos);
		}
		offset += 2;
		short stockNum = ByteUtil.getShort(buf, offset);
		QlgLog.i(TAG, "response_hq_38--->股票数：" + stockNum);
		offset = 32;

		// Three ID lists follow in order, A, then H, then X. Each list is a count byte followed by
		// that many IDs and begins where the previous one ended, e.g. counts 2, 3 and 1 put the H
		// count at byte 35 and the X count at byte 39.
		int fieldNumA = ByteUtil.getByte2Int(buf, offset);
		offset += 1;
		int[] fieldIdA = new int[fieldNumA];
		for (int i = 0; i < fieldNumA && offset + i < length; i++) {
			fieldIdA[i] = buf[offset + i];
		}
		offset += fieldNumA;

		int fieldNumH = ByteUtil.getByte2Int(buf, offset);
		offset += 1;
		int[] fieldIdH = new int[fieldNumH];
		for (int i = 0; i < fieldNumH && offset + i < length; i++) {
			fieldIdH[i] = buf[offset + i];
		}
		offset += fieldNumH;

		int fieldNumX = ByteUtil.getByte2Int(buf, offset);
		offset += 1;
		int[] fieldIdX = new int[fieldNumX];
		for (int i = 0; i < fieldNumX && offset + i < length; i++) {
			fieldIdX[i] = buf[offset + i];
		}
		offset += fieldNumX;

		// Each row repeats the three groups in the same order: A fields into mStockInfoA, H fields
		// into mStockInfoH, and X fields through analy_stock_field_AH into mStockInfoX. With two A
		// fields of widths 4 and 8, one H field of width 4 and one X field of width 4, each row
		// spans 20 bytes.
		for (int i = 0; i < stockNum; i++) {
			StockInfoAH stockInfoAH = new StockInfoAH();
			for (int j = 0; j < fieldNumA; j++) {
				offset += analy_stock_field(buf, offset, length, fieldIdA[j], stockInfoAH.mStockInfoA);
			}
			for (int j = 0; j < fieldNumH; j++) {
				offset += analy_stock_field(buf, offset, length, fieldIdH[j], stockInfoAH.mStockInfoH);
			}
			for (int j = 0; j < fieldNumX; j++) {
				offset += analy_stock_field_AH(buf, offset, length, fieldIdX[j], stockInfoAH.mStockInfoX);
			}
			data.mStockInfoAHs.add(stockInfoAH);
		}
	}

	public static HltResp response_hq_39(byte[] buf, int length) {
		// Header layout: mainNo at 0, secondNo at 1, flag at 2, selPlate at 4, index at 6, count
		// at 8 and fieldNum at 10. A 20-byte GBK string at 11 becomes sha1, and records start at
		// 32.
		HltResp resp = new HltResp();
		int offset = 0;
		byte mainNo = ByteUtil.getByte(buf, offset);
		offset += 1;
		byte secondNo = ByteUtil.getByte(buf, offset);
		offset += 1;
		byte flag = ByteUtil.getByte(buf, offset);
		offset += 2;
		byte selPlate = ByteUtil.getByte(buf, offset);
		offset += 2;
		byte index = ByteUtil.getByte(buf, offset);
		offset += 2;
		byte count = ByteUtil.getByte(buf, offset);
		offset += 2;
		byte fieldNum = ByteUtil.getByte(buf, offset);
		offset += 1;
		resp.sha1 = ByteUtil.getStringGBK(buf, offset, 20);
		offset = 32;
		// secondNo selects the record layout. 0 reads 303-byte records through analy_hlt_filed and
		// 1 reads 20-byte records through analy_kcb_filed. Any other value still adds count empty
		// HltItem objects while the offset stays put.
		for (int i = 0; i < count; i++) {
			HltItem hltItem = new HltItem();
			if (secondNo == 0) { // 互联通
				offset = analy_hlt_filed(buf, offset, hltItem);
			} else if (secondNo == 1) { // 科创板
				offset = analy_kcb_filed(buf, offset, hltItem);
			}
			resp.hltList.add(hltItem);
		}
		return resp;
	}

	/**
	 * K线数据
	 */
	public static List<KLineInfo> response_hq_15(byte[] buf, int length) {
		List<KLineInfo> kLineInfos = new ArrayList<KLineInfo>();
		// Header: kindK at byte 9, fqType at 10 and the record count short at 11. Four more bytes
		// are passed, the date int is at 17, and records start at 21.
		int offset = 9;

		byte kindK = buf[offset];
		offset++;
		byte fqType = buf[offset];
		offset++;
		short hqNum = ByteUtil.getShort(buf, offset);
		offset += 6;
		int date = ByteUtil.getInt(buf, offset);
		offset += 4;
		// Records have a fixed 102-byte layout decoded by analy_kline_record. That helper returns
		// the offset after the record rather than a width, so its result replaces offset instead
		// of being added to it.
		for (int i = 0; i < hqNum; i++) {
			KLineInfo kLineInfo = new KLineInfo();
			offset = analy_kline_record(buf, offset, kLineInfo);
			kLineInfos.add(kLineInfo);
		}
		return kLineInfos;
	}

	/**
	 * 大盘复合K线数据
	 */
	public static List<KLineInfo> response_hq_32(byte[] buf, int length) {
		List<KLineInfo> kLineInfos = new ArrayList<KLineInfo>();
		// Same header as response_hq_15 up to byte 21, where a field count byte sits; the IDs
		// follow from byte 22.
		int offset = 9;
		byte kindK = buf[offset];
		offset++;
		byte fqType = buf[offset];
		offset++;
		short hqNum = ByteUtil.getShort(buf, offset);
		offset += 6;
		int date = ByteUtil.getInt(buf, offset);
		offset += 4;
		int fieldNum = buf[offset];
		offset++;
		int[] fieldID = new int[fieldNum];
		for (int j = 0; j < fieldNum && offset + j < length; j++) {
			fieldID[j] = buf[offset + j];
		}
		offset += fieldNum;
		// Here the record layout comes from the field list. analy_kline_field returns each field's
		// width, which is added to offset, and an ID it doesn't know adds nothing.
		for (int i = 0; i < hqNum; i++) {
			KLineInfo kLineInfo = new KLineInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_kline_field(buf, offset, length, fieldID[j], kLineInfo);
			}
			kLineInfos.add(kLineInfo);
		}
		return kLineInfos;
	}

	/**
	 * 除权数据
	 */
	public static CqData response_hq_16(byte[] buf) {
		CqData cqData = new CqData();
		// The record count is the short at byte 9 and records start at 11. Each record is 48 bytes
		// as analy_cq_field reads it, so a count of 3 covers bytes 11 to 154.
		int offset = 9;
		short cqNum = ByteUtil.getShort(buf, offset);
		offset += 2;
		for (int i = 0; i < cqNum; i++) {
			CqItem cqItem = new CqItem();
			offset = analy_cq_field(buf, offset, cqItem);
			cqData.add(cqItem);
		}
		return cqData;
	}

	/**
	 * 分时
	 */
	public static TrendData response_hq_33(byte[] buf, int length) {
		// Zeroing the static accumulators first makes the cumulative trend fields start from this
		// response's first record instead of continuing from a previous response.
		time = 0;
		ccTemp = 0;
		ddxTmp = 0;
		TrendData trendData = new TrendData();
		int offset = 0;
		// Header: market at 0 and the code in bytes 1 to 8, then two bytes passed. The trend count
		// is the short at 11, the field count is at 13, and the IDs start at 14.
		byte marketType = buf[offset];
		offset++;
		trendData.market = marketType;
		int tempLen = ByteUtil.getByteStringLen(buf, offset, 8);
		trendData.zqdm = new String(buf, offset, tempLen);
		offset += 8;
		offset += 2;
		short trendNum = ByteUtil.getShort(buf, offset);
		offset += 2;
		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		offset += 1;
		int[] fieldID = new int[fieldNum];
		for (int i = 0; i < fieldNum && offset + i < length; i++) {
			fieldID[i] = buf[i + offset];
		}
		offset += fieldNum;
		// Records are decoded field by field in ID order. Fields 16, 20 and 22 add into the static
		// totals, so the order of records decides every cumulative value.
		for (int i = 0; i < trendNum; i++) {
			TrendInfo trendInfo = new TrendInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_trend_field(buf, offset, length, fieldID[j], trendInfo);
			}
			trendData.mTrendInfos.add(trendInfo);
		}
		return trendData;
	}

	/**
	 * 分时
	 */
	public static TrendData response_hq_0448(byte[] buf, int length) {
		time = 0;
		ccTemp = 0;
		ddxTmp = 0;
		TrendData trendData = new TrendData();
		// The code occupies bytes 2 to 7 and two more bytes are passed, so the records start at
		// byte 10.
		int offset = 2;

		int tempLen = ByteUtil.getByteStringLen(buf, offset, 6);
		trendData.zqdm = new String(buf, offset, tempLen);
		offset += 6;
		offset += 2;
		// Records are a fixed 20 bytes: a 4-byte price, an 8-byte volume and an 8-byte double
		// amount. The count comes from the remaining length, not from a header field: with length
		// 210, (210 - 10) / 20 gives 10 records, and a trailing partial record is dropped by the
		// integer division.
		int trendNum = (length - offset) / 20;
		for (int i = 0; i < trendNum; i++) {
			TrendInfo trendInfo = new TrendInfo();

			trendInfo.now = ByteUtil.getInt(buf, offset);
			offset += 4;
			trendInfo.volume = ByteUtil.getLong(buf, offset);
			offset += 8;
			trendInfo.amount_double = ByteUtil.getDouble(buf, offset);
			// The long cast truncates toward zero, so amount loses the fraction that amount_double
			// keeps.
			trendInfo.amount = (long) trendInfo.amount_double;
			offset += 8;
			trendData.mTrendInfos.add(trendInfo);
		}
		return trendData;
	}

	/**
	 * 明细查询
	 */
	public static List<QQDetailResponse> response_hq_14(byte[] buf, int length) {
		List<QQDetailResponse> qqDetailResponseList = new ArrayList<QQDetailResponse>();
		// The count is the short at byte 9. Records begin at 11 and are 26 bytes each: 4 + 4 + 1 +
		// 8 + 4 + 1 + 4.
		int offset = 9;
		short mingxiNum = ByteUtil.getShort(buf, offset);
		offset += 2;
		QlgLog.i(TAG, "明细个数：" + mingxiNum);
		int totalTime = 0;
		long totalPrice = 0;
		for (int i = 0; i < mingxiNum; i++) {
			QQDetailResponse qqDetailResponse = new QQDetailResponse();
			// Times are delta-coded. Each raw value is added to totalTime and the sum replaces it,
			// so raw values 100, 3 and 5 become 100, 103 and 108.
			qqDetailResponse.timeHms = ByteUtil.getInt(buf, offset);
			totalTime += qqDetailResponse.timeHms;
			qqDetailResponse.timeHms = totalTime;
			offset += 4;
			// The first price is read as an absolute value through getInt2Long. Later prices are
			// signed 4-byte differences added to the running total, so raw 1000, +5 and -3 yield
			// 1000, 1005 and 1002.
			if (i == 0) {
				qqDetailResponse.price = ByteUtil.getInt2Long(buf, offset);
			} else {
				qqDetailResponse.price = ByteUtil.getInt(buf, offset);
			}
			totalPrice += qqDetailResponse.price;
			qqDetailResponse.price = totalPrice;
			offset += 4;
			qqDetailResponse.flag = buf[offset];
			offset++;
			qqDetailResponse.volume_g = ByteUtil.getLong(buf, offset);
			offset += 8;
			qqDetailResponse.cangcha = ByteUtil.getInt(buf, offset);
			offset += 4;
			qqDetailResponse.xz = buf[offset];
			offset++;
			qqDetailResponse.realVol = ByteUtil.getInt(buf, offset);
			offset += 4;
			qqDetailResponseList.add(qqDetailResponse);
		}
		return qqDetailResponseList;
	}

	/**
	 * 板块下的股票分页
	 */
	public static StockListData response_hq_28(byte[] buf, int length) {
		StockListData data = new StockListData();
		// Header: market at 0 and the code in bytes 1 to 8, then 6 bytes passed. totalNum is the
		// short at 15, the page count is at 19, and the field list is at the fixed byte 32.
		int offset = 0;
		data.market = buf[offset];
		offset += 1;
		data.zqdm = getZqdm(buf, offset);
		offset += 8;
		offset += 6;
		data.totalNum = ByteUtil.getShort(buf, offset);
		QlgLog.i(TAG, "totalSize:" + data.totalNum);
		offset += 4;
		short pageSize = ByteUtil.getShort(buf, offset);// 本包数量
		QlgLog.i(TAG, "本包数量:" + pageSize);
		offset = 32;

		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		QlgLog.i(TAG, "应答字段个数：" + fieldNum);
		offset += 1;
		int[] fieldIDs = new int[fieldNum];
		for (int i = 0; i < fieldNum && offset + i < length; i++) {
			fieldIDs[i] = buf[i + offset];
		}
		offset += fieldNum;
		data.mStockInfos.clear();
		// Only pageSize records are present in this packet; totalNum is the overall size kept for
		// paging.
		for (int i = 0; i < pageSize; i++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldIDs[j], stockInfo);
			}
			data.mStockInfos.add(stockInfo);
		}
		return data;
	}

	/**
	 * 板块下的股票分页
	 */
	public static StockListData response_hq_27(byte[] buf, int length) {
		StockListData data = new StockListData();
		// Header: market at 0 and the code in bytes 1 to 8, with byte 9 passed. hydate is the int
		// at 10, a total short at 14 is only logged, the page count is at 18, and the field list
		// is at 32.
		int offset = 0;
		data.market = buf[offset];
		offset += 1;
		data.zqdm = getZqdm(buf, offset);
		offset += 8;
		offset += 1;
		data.hydate = ByteUtil.getInt(buf, offset);
		offset += 4;
		short totalSize = ByteUtil.getShort(buf, offset);
		QlgLog.i(TAG, "totalSize:" + totalSize);
		offset += 4;
		short pageSize = ByteUtil.getShort(buf, offset);// 本包数量
		QlgLog.i(TAG, "本包数量:" + pageSize);
		offset = 32;

		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		QlgLog.i(TAG, "应答字段个数：" + fieldNum);
		offset += 1;
		int[] fieldIDs = new int[fieldNum];
		for (int i = 0; i < fieldNum && offset + i < length; i++) {
			fieldIDs[i] = buf[i + offset];
		}
		offset += fieldNum;
		data.mStockInfos.clear();
		for (int i = 0; i < pageSize; i++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldIDs[j], stockInfo);
			}
			data.mStockInfos.add(stockInfo);
		}
		return data;
	}

	/**
	 * 请求滚动公告的到的数据
	 */
	public static NoticeInfo reqponse_hq_29(byte[] buf, int length) {
		NoticeInfo noticeInfo = new NoticeInfo();
		// Byte 0 is passed. Bytes 1 to 20 hold a 20-byte value that is logged as text. Shorts at
		// 21, 23 and 25 give the total count, the start and the count in this packet.
		int offset = 0;
		offset += 1;
		byte[] shaByte = new byte[20];
		ByteUtil.getBytes(buf, offset, shaByte, 0, 20);
		String sha = new String(shaByte);
		L.i(TAG, "SHA:" + sha);
		offset += 20;
		short totalCounts = ByteUtil.getShort(buf, offset);
		offset += 2;
		short starts = ByteUtil.getShort(buf, offset);
		offset += 2;
		short pkgNum = ByteUtil.getShort(buf, offset);
		offset += 2;
		L.i(TAG, "总记录数:" + totalCounts + "起始位置" + starts + "本包数量" + pkgNum);
		noticeInfo.totalCounts = totalCounts;
		noticeInfo.starts = starts;
		noticeInfo.pkgNum = pkgNum;
		// The field count at byte 32 is masked with 0xff, so it reads 0 to 255 rather than going
		// negative. The ID list starts at 33.
		int fieldNum = buf[32] & 0xff;
		L.i(TAG, "应答字段个数：" + fieldNum);
		int[] fieldID = new int[fieldNum];
		offset = 33;
		for (int j = 0; j < fieldNum && offset + j < length; j++) {
			fieldID[j] = buf[offset + j];
		}
		offset += fieldNum;
		List<StockInfo> stockInfos = new ArrayList<StockInfo>();
		// pkgNum records are gathered into a new list that replaces noticeInfo.infos, so entries
		// from an earlier notice object are not carried over.
		for (int i = 0; i < pkgNum; i++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldID[j], stockInfo);
			}
			L.i(TAG, stockInfo.toString());
			stockInfos.add(stockInfo);
		}
		noticeInfo.infos = stockInfos;
		return noticeInfo;
	}

	/**
	 * 股票列表行情
	 */
	public static List<StockInfo> response_hq_36(byte[] buf, int length) {
		List<StockInfo> stockInfos = new ArrayList<StockInfo>();
		// There is no market or code header: the stock count is the short at 0, the field count is
		// at 2, the IDs start at 3, and the records follow right after the IDs.
		int offset = 0;
		short stockNum = ByteUtil.getShort(buf, offset);
		QlgLog.i(TAG, "股票数：" + stockNum);
		offset += 2;

		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		QlgLog.i(TAG, "应答字段个数：" + fieldNum);
		offset += 1;
		int[] fieldID = new int[fieldNum];
		for (int j = 0; j < fieldNum && offset + j < length; j++) {
			fieldID[j] = buf[offset + j];
		}
		offset += fieldNum;
		for (int i = 0; i < stockNum; i++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldID[j], stockInfo);
			}
			QlgLog.i(TAG, stockInfo.toString());
			stockInfos.add(stockInfo);
		}
		return stockInfos;
	}

	/**
	 * 股票列表行情
	 */
	public static List<StockInfo> response_hq_12(byte[] buf, int length) {
		List<StockInfo> stockInfos = new ArrayList<StockInfo>();
		// Same layout and decoding as response_hq_36: count at 0, field count at 2, IDs from 3,
		// then the records.
		int offset = 0;
		short stockNum = ByteUtil.getShort(buf, offset);
		QlgLog.i(TAG, "股票数：" + stockNum);
		offset += 2;

		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		QlgLog.i(TAG, "应答字段个数：" + fieldNum);
		offset += 1;
		int[] fieldID = new int[fieldNum];
		for (int j = 0; j < fieldNum && offset + j < length; j++) {
			fieldID[j] = buf[offset + j];
		}
		offset += fieldNum;
		for (int i = 0; i < stockNum; i++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldID[j], stockInfo);
			}
			QlgLog.i(TAG, stockInfo.toString());
			stockInfos.add(stockInfo);
		}
		return stockInfos;
	}

	/**
	 * 板块下的股票分页
	 */
	public static void response_hq_17(byte[] buf, int length, StockListData data) {
		// Appends a page to data. totalNum is the short at 3, the start position at 5, the page
		// count at 7 and the field count at 9, with IDs from 10. Unlike most list responses there
		// is no jump to byte 32.
		int offset = 3;
		data.totalNum = ByteUtil.getShort(buf, offset);
		QlgLog.i(TAG, "[145,17]--->分类股票数" + data.totalNum);
		offset += 2;// 跳过总条数
		// As in response_hq_38, the start position is recorded only for the first page appended.
		if (data.mStockInfos.size() == 0) {
			data.startPos = ByteUtil.getShort(buf, offset);// 起始位置
			QlgLog.i(TAG, "[145,17]--->起始位置" + data.startPos);
		}
		offset += 2;// 跳过起始位置
		short stockNum = ByteUtil.getShort(buf, offset);// 本包数量
		QlgLog.i(TAG, "[145,17]--->股票数：" + stockNum);
		offset += 2;

		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		QlgLog.i(TAG, "[145,17]--->应答字段个数：" + fieldNum);
		offset += 1;
		int[] fieldIDs = new int[fieldNum];
		for (int i = 0; i < fieldNum && offset + i < length; i++) {
			fieldIDs[i] = buf[i + offset];
		}
		offset += fieldNum;
		for (int i = 0; i < stockNum; i++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldIDs[j], stockInfo);
			}
			data.mStockInfos.add(stockInfo);
		}
	}

	/**
	 * 板块下的股票分页
	 */
	public static StockListData response_hq_117(byte[] buf, int length) {
		StockListData data = new StockListData();
		// mainNo and secondNo come from bytes 0 and 1 and are stored on data. Three bytes are then
		// passed, so totalNum is at 5, startPos at 7 and the page count at 9.
		int offset = 0;
		byte mainNo = buf[offset];
		offset += 1;
		byte secondNo = buf[offset];
		offset += 1;

		data.mainNo = mainNo;
		data.secondNo = secondNo;
		offset += 3;
		data.totalNum = ByteUtil.getShort(buf, offset);
		offset += 2;// 跳过总条数

		data.startPos = ByteUtil.getShort(buf, offset);// 起始位置
		offset += 2;// 跳过起始位置

		short stockNum = ByteUtil.getShort(buf, offset);// 本包数量
		// Moving 3 after the 2-byte count passes one extra byte, which places extFlag at byte 12.
		offset += 3;

		data.extFlag = ByteUtil.getByte(buf, offset);// 扩展标志
		offset += 1;

		// When extFlag is 1, three ints follow at 13, 17 and 21, ending at 25. For any other value
		// they are absent and the clxg fields stay as the new StockListData was constructed.
		if (data.extFlag == 1) {
			data.clxgQrFlag = ByteUtil.getInt(buf, offset);// 创力新高确认天
			offset += 4;
			data.clxgType = ByteUtil.getInt(buf, offset);// 创力新高类型
			offset += 4;
			data.clxgTime = ByteUtil.getInt(buf, offset);// 创力新高时间
			offset += 4;
		}

		// The field list is at 32 whether or not the 12 extension bytes are present, so both
		// header forms fit inside the fixed 32-byte header.
		offset = 32;
		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		offset += 1;
		int[] fieldIDs = new int[fieldNum];
		for (int i = 0; i < fieldNum && offset + i < length; i++) {
			fieldIDs[i] = buf[i + offset];
		}
		offset += fieldNum;
		QlgLog.i(TAG, "[145,117]--->起始位置" + data.startPos + "  股票数：" + stockNum);
		QlgLog.i(TAG, "[145,117]--->应答字段个数：" + fieldNum);
		for (int i = 0; i < stockNum; i++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldIDs[j], stockInfo);
			}
			data.mStockInfos.add(stockInfo);
		}
		return data;
	}

	/**
	 * 股票简要行情
	 */
	public static List<StockInfo> response_hq_21(byte[] buf, int length) {
		List<StockInfo> stockList = new ArrayList<StockInfo>();
		// Fixed 19-byte records follow a count short at byte 0: market byte, 8-byte code, zqlb,
		// priceTimes, then now and yesterday as ints. Ten stocks occupy bytes 2 to 191.
		int offset = 0;
		short stockTotal = MyByteBuffer.getShort(buf, offset);
		QlgLog.i(TAG, "总股票数：" + stockTotal);
		offset += 2;
		for (int i = 0; i < stockTotal; i++) {
			StockInfo stockInfo = new StockInfo();
			stockInfo.market = MyByteBuffer.getByte(buf, offset);
			offset++;
			int tempLen = ByteUtil.getByteStringLen(buf, offset, 8);
			stockInfo.zqdm = new String(buf, offset, tempLen);
			offset += 8;
			stockInfo.zqlb = MyByteBuffer.getByte(buf, offset);
			offset += 1;
			stockInfo.priceTimes = MyByteBuffer.getByte(buf, offset);
			offset += 1;
			stockInfo.now = MyByteBuffer.getInt(buf, offset);
			offset += 4;
			stockInfo.yesterday = MyByteBuffer.getInt(buf, offset);
			offset += 4;
			stockList.add(stockInfo);
		}
		return stockList;
	}

	/**
	 * 自选股返回
	 */
	public static void response_hq_24(byte[] buf, int length, StockListData data) {
		List<StockInfo> stockList = new ArrayList<StockInfo>();
		// totalNum is the short at 9, startPos at 11 and the returned count at 13. Then 2 + 40
		// bytes are passed, so the field count sits at 55 and the IDs start at 56.
		int offset = 9;

		data.totalNum = MyByteBuffer.getShort(buf, offset);
		QlgLog.i(TAG, "总股票数：" + data.totalNum);
		offset += 2;
		// startPos is recorded only while no page has been appended yet.
		if (data.mStockInfos.size() == 0) {
			data.startPos = MyByteBuffer.getShort(buf, offset);
			QlgLog.i(TAG, "起始位置：" + data.startPos);
		}
		offset += 2;

		short stockRet = MyByteBuffer.getShort(buf, offset);
		QlgLog.i(TAG, "返回股票数：" + stockRet);
		offset += 2;
		offset += 40;

		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		QlgLog.i(TAG, "应答字段个数：" + fieldNum);
		offset += 1;
		int[] fieldIDs = new int[fieldNum];
		for (int i = 0; i < fieldNum && offset + i < length; i++) {
			fieldIDs[i] = buf[i + offset];
		}
		offset += fieldNum;

		for (int i = 0; i < stockRet; i++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldIDs[j], stockInfo);
			}
			data.mStockInfos.add(stockInfo);
		}
	}

	/**
	 * 自选应答
	 */
	public static void response_hq_124(byte[] buf, int length, StockListData data) {
		// A null data object makes the call return without reading the buffer.
		if (data == null) {
			return;
		}
		// 145 124
		int offset = 0;
		// mainID and subID from bytes 0 and 1 go onto data. An 8-byte code at 2 and a flag byte at
		// 10 are read, and shorts at 11, 13 and 15 give the whole count, the start and the packet
		// count before the jump to 32.
		byte mainID = buf[offset];
		offset++;
		byte subID = buf[offset];
		offset++;
		data.mainNo = mainID;
		data.secondNo = subID;

		int tempLen = ByteUtil.getByteStringLen(buf, offset, 8);
		String zqdm = new String(buf, offset, tempLen);// 8，自选股
		offset += 8;
		byte marketFlag = buf[offset];// 自选股类型总标志
		offset += 1;

		short wholeCount = MyByteBuffer.getShort(buf, offset);// 总的股票条数
		QlgLog.i(TAG, "[145,124]--->总股票数：" + wholeCount);
		offset += 2;

		int startNum = MyByteBuffer.getShort(buf, offset);// 起始位置
		offset += 2;
		short stockNum = MyByteBuffer.getShort(buf, offset);// 本包数量
		QlgLog.i(TAG, "[145,124]--->返回股票数：" + stockNum);
		offset = 32;

		int fieldNum = ByteUtil.getByte2Int(buf, offset);
		QlgLog.i(TAG, "[145,124]--->应答字段个数：" + fieldNum);
		offset += 1;
		int[] fieldIDs = new int[fieldNum];
		for (int i = 0; i < fieldNum && offset + i < length; i++) {
			fieldIDs[i] = buf[i + offset];
		}
		offset += fieldNum;

		// Rows are appended to data.mStockInfos without clearing it, so successive pages
		// accumulate in one list.
		for (int n = 0; n < stockNum; n++) {
			StockInfo stockInfo = new StockInfo();
			for (int j = 0; j < fieldNum; j++) {
				offset += analy_stock_field(buf, offset, length, fieldIDs[j], stockInfo);
			}
			data.mStockInfos.add(stockInfo);
		}
	}

	/**
	 * 解析股票代码、名称列表
	 */
	public static List<StockInfo> response_hq_11(byte[] buf, int length) {
		List<StockInfo> stockList = new ArrayList<StockInfo>();
		// The count is the short at 0. Each record is a market byte, an 8-byte code, a zqlb byte,
		// and a name whose width depends on the static QlgHqApp.queryCodeType.
		int offset = 0;
		short stockNum = ByteUtil.getShort(buf, offset);
		offset += 2;
		for (int i = 0; i < stockNum; i++) {
			StockInfo stockInfo = new StockInfo();
			stockInfo.market = buf[offset];
			offset += 1;
			int tempLen = ByteUtil.getByteStringLen(buf, offset, 8);
			stockInfo.zqdm = new String(buf, offset, tempLen);
			offset += 8;
			stockInfo.zqlb = buf[offset];
			offset += 1;

			// queryCodeType 1 gives 32-byte names, 2 gives 40, and anything else 16, so records
			// are 42, 50 or 26 bytes. The setting must match the layout the server used, because
			// the name width decides where every following record starts.
			int nameLen = 16;
			if (QlgHqApp.queryCodeType == 1) {
				nameLen = 32;
			} else if (QlgHqApp.queryCodeType == 2) {
				nameLen = 40;
			} else {
				nameLen = 16;
			}
			// The copied name is trimmed of leading and trailing whitespace before it is stored.
			stockInfo.zqmc = STD.strcpy(buf, offset, nameLen).trim();
			offset += nameLen;
			stockList.add(stockInfo);
		}
		return stockList;
	}

	/**
	 * 145,4应答
	 */
	public static Hq04Bean response_hq_4(byte[] buf, int length) {
		Hq04Bean response = new Hq04Bean();
		// Fixed layout with no count or field list: market at 0, otherFlag at 1, date int at 2,
		// time int at 6, status int at 10.
		int offset = 0;
		byte marketType = buf[offset];
		response.market = marketType;
		offset++;
		response.otherFlag = buf[offset];
		offset++;
		int date = MyByteBuffer.getInt(buf, offset);
		response.date = date;
		offset += 4;
		// This local time shadows the static trend counter, so this method leaves that counter
		// untouched.
		int time = MyByteBuffer.getInt(buf, offset);
		response.time = time;
		offset += 4;
		int status = MyByteBuffer.getInt(buf, offset);
		response.status = status;
		return response;
	}

	/**
	 * 获取股票字典MD5
	 */
	public static StockDictResp response_hq_05(byte[] buf, int length) {
		StockDictResp stockStypePage = new StockDictResp();
		// Byte 0 is passed. The market at byte 1 is copied onto every dictionary item created
		// below.
		int offset = 1;
		stockStypePage.market = buf[offset];
		offset += 1;

		// Bytes 2 to 17 are kept as a Base64 string in md5Flag rather than read as text.
		byte[] logFlags = new byte[16];
		ByteUtil.getBytes(buf, offset, logFlags, 0, 16);
		stockStypePage.md5Flag = Base64.encodeToString(logFlags, Base64.DEFAULT);
		QlgLog.i(TAG, "[145,05]--->market:" + stockStypePage.market + "  md5Flag:" + stockStypePage.md5Flag);
		// Moving 17 passes the 16 digest bytes plus one more. The total count short is therefore
		// at 19, the batch count at 21 and the field count at 23, with IDs from 24.
		offset += 17;

		short totalSize = ByteUtil.getShort(buf, offset);// 原始数据总条数
		offset += 2;

		short stockSize = ByteUtil.getShort(buf, offset);// 本批股票数量
		QlgLog.i(TAG, "[145,05]--->totalNum:" + totalSize + " 股票数：" + stockSize);
		offset += 2;

		int fieldsNum = ByteUtil.getByte2Int(buf, offset);
		QlgLog.i(TAG, "[145,05]--->应答字段个数：" + fieldsNum);
		offset += 1;
		int[] fieldsID = new int[fieldsNum];
		for (int i = 0; i < fieldsNum && offset + i < length; i++) {
			fieldsID[i] = buf[i + offset]; // 应答字段ID
		}
		offset += fieldsNum;
		stockStypePage.mDictList.clear();
		for (int i = 0; i < stockSize; i++) {
			StockDictItem item = new StockDictItem();
			item.market = stockStypePage.market;
			// Each item's width is the sum of what analy_stock_dict returns for the listed IDs; an
			// ID it has no case for adds 0.
			for (int j = 0; j < fieldsNum; j++) {
				offset += analy_stock_dict(buf, offset, fieldsID[j], item);
			}
			stockStypePage.mDictList.add(item);
		}
		return stockStypePage;
	}

	/**
	 * 实时详尽行情
	 */
	public static StockInfo response_hq_10(byte[] buf, int length) {
		StockInfo stockInfo = new StockInfo();
		// Holds a single record: the field count at byte 0, the IDs from 1, then the fields of one
		// StockInfo in ID order.
		int offset = 0;
		int fieldsNum = ByteUtil.getByte2Int(buf, offset);
		offset += 1;

		int[] fieldsID = new int[fieldsNum];

		for (int i = 0; i < fieldsNum && offset + i < length; i++) {
			fieldsID[i] = buf[i + offset]; // 应答字段ID
		}
		offset += fieldsNum;
		for (int i = 0; i < fieldsNum; i++) {
			offset += analy_stock_field(buf, offset, length, fieldsID[i], stockInfo);
		}
		return stockInfo;
	}

	/**
	 * 自定义指标反回菜单列表
	 */
	public static List<TypeTmenu> response_hq_26(byte[] reBytes, int length) {
		List<TypeTmenu> menus = new ArrayList<TypeTmenu>();
		// The total menu count is the short at 2 and the packet count at 4. Then 2 + 10 bytes are
		// passed, so the first 13-byte record (market, 8-byte code, date int) starts at 16.
		int httDataPos = 2;

		short totalMenuNum = ByteUtil.getShort(reBytes, httDataPos);
		QlgLog.i(TAG, "总的菜单条数:" + totalMenuNum);
		httDataPos += 2;//跳过总条数

		short menusNum = ByteUtil.getShort(reBytes, httDataPos);
		QlgLog.i(TAG, "本包菜单条数:" + menusNum);
		httDataPos += 2;

		httDataPos += 10;//跳过其他

		for (int m = 0; m < menusNum; m++) {
			TypeTmenu menu = new TypeTmenu();
			menu.market = reBytes[httDataPos];
			httDataPos += 1;

			int tempLen = ByteUtil.getByteStringLen(reBytes, httDataPos, 8);
			menu.code = new String(reBytes, httDataPos, tempLen);
			httDataPos += 8;

			menu.date = ByteUtil.getInt(reBytes, httDataPos);
			httDataPos += 4;
			menus.add(menu);
			// The loop also ends once the cursor has passed length, even if menusNum asks for
			// more; the record just read is still kept.
			if (httDataPos > length)
				break;
		}
		return menus;
	}

	/**
	 * 分析AH股票扩展字段
	 */
	private static int analy_stock_field_AH(byte[] buf, int offset, int length, int fieldID, StockInfo stockInfo) {
		// Only IDs 1 and 2 are known here; each is 4 bytes, stored into priceScale and
		// clinchScale. Other IDs consume nothing, and either known ID returns 0 without storing
		// when fewer than 4 bytes remain.
		int idx = 0;
		switch (fieldID) {
		case 1:// A流通比例
		{
			if (length - offset < 4)
				return 0;
			stockInfo.priceScale = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 2:// H流通比例
		{
			if (length - offset < 4)
				return 0;
			stockInfo.clinchScale = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		default:
			break;
		}
		return idx;
	}

	/**
	 * 分析股票字段
	 */
	private static int analy_stock_field(byte[] buf, int offset, int length, int fieldID, StockInfo stockInfo) {
		// idx is the width this one field consumed, and it is what the caller adds to its own
		// offset; changes to the local offset inside a case never reach the caller. Cases with a
		// length check return 0 when too few bytes remain, which leaves the caller's offset where
		// it was.
		int idx = 0;

		switch (fieldID) {
		// Reads a long, an int, a long and a byte at consecutive positions, 8 + 4 + 8 + 1 = 21
		// bytes in all.
		case -96: {
			if (length - offset < 8)
				return 0;
			stockInfo.cc = ByteUtil.getLong(buf, offset);
			offset += 8;
			stockInfo.jrjsj = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.zrcc = ByteUtil.getLong(buf, offset);
			offset += 8;
			stockInfo.ccXz = buf[offset];
			idx += 21;
		}
			break;
		case -95: {
			if (length - offset < 16)
				return 0;
			// The 16-byte slot holds two longs: the first goes into KC and the second into PC.
			stockInfo.KC = ByteUtil.getLong(buf, offset);
			stockInfo.PC = ByteUtil.getLong(buf, offset + 8);
			idx += 16;
		}
			break;
		case -93: {
			if (length - offset < 4)
				return 0;
			stockInfo.ZRJSJ = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case -92: {
			stockInfo.phcjj = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -90: {
			stockInfo.phe = ByteUtil.getDouble(buf, offset);
			idx += 8;
		}
			break;
		case -89: {
			stockInfo.phl = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case -88: {
			stockInfo.phBuyNum = ByteUtil.getInt(buf, offset);
			idx += 8;
		}
			break;
		case -87: {
			stockInfo.phSellNum = ByteUtil.getInt(buf, offset);
			idx += 8;
		}
			break;
		case -86: {
			// Passes the first 4 bytes of a 12-byte slot and reads the double after them into
			// titleNow.
			stockInfo.titleNow = ByteUtil.getDouble(buf, offset + 4);
			idx += 12;
		}
			break;
		case -85: {
			if (length - offset < 4)
				return 0;
			stockInfo.llPrice = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -84: {
			if (length - offset < 4)
				return 0;
			stockInfo.Delta = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -83: {
			if (length - offset < 4)
				return 0;
			stockInfo.Gamma = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -82: {
			if (length - offset < 4)
				return 0;
			stockInfo.Vega = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -81: {
			if (length - offset < 4)
				return 0;
			stockInfo.Theta = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -80: {
			if (length - offset < 4)
				return 0;
			stockInfo.Rho = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -79: {
			if (length - offset < 4)
				return 0;
			stockInfo.yjl = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -78: {
			if (length - offset < 4)
				return 0;
			stockInfo.inValue = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -77: {
			if (length - offset < 4)
				return 0;
			stockInfo.timeValue = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -76: {
			if (length - offset < 4)
				return 0;
			stockInfo.gg = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -75: {
			if (length - offset < 4)
				return 0;
			stockInfo.zsgg = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -74: {
			if (length - offset < 4)
				return 0;
			stockInfo.xsd = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -73: {
			if (length - offset < 4)
				return 0;
			stockInfo.yb = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -68: {
			if (length - offset < 4)
				return 0;
			stockInfo.zxj = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -67: {
			stockInfo.dqDate = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -66: {
			stockInfo.status = new String(buf, offset, ByteUtil.getByteStringLen(buf, offset, 16));
			stockInfo.hltCcbg = ByteUtil.getLong(buf, offset);
			idx += 16;
		}
			break;
		case -55: {
			stockInfo.jhbl = ByteUtil.getShort(buf, offset);
			idx += 2;
		}
			break;
		case -54: {
			stockInfo.jhl = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case -53: {
			stockInfo.fxzl = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case -52: {
			stockInfo.fx = (char) ByteUtil.getByte(buf, offset);
			idx += 1;
		}
			break;
		case -51: {
			stockInfo.syjyr = ByteUtil.getShort(buf, offset);
			idx += 2;
		}
			break;
		case -50: {
			stockInfo.zhjyr = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -49: {
			stockInfo.jdqr = ByteUtil.getShort(buf, offset);
			idx += 2;
		}
			break;
		case -48: {
			stockInfo.ssr = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -47: {
			stockInfo.shjl = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -46: {
			stockInfo.shjl2 = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -45: {
			stockInfo.shsp = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -44: {
			stockInfo.cwfyn = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -43: {
			stockInfo.cwfy = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -42: {
			stockInfo.yj = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -41: {
			stockInfo.dhd = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -40: {
			stockInfo.ggbl = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -39: {
			stockInfo.hgbl = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case -38: {
			// The 8 bytes go through ByteUtil.doubleToString, so xqbl receives text rather than a
			// number.
			stockInfo.xqbl = ByteUtil.doubleToString(buf, offset);
			idx += 8;
		}
			break;
		case -37: {
			stockInfo.jnw = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 1:
		// 昨收
		{
			// Fields 1 to 5, 18 and 70 to 73 are 4-byte prices widened through getInt2Long; fields
			// 6 to 8 are 8-byte longs.
			if (length - offset < 4)
				return 0;
			stockInfo.yesterday = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 2:
		// 开盘
		{
			if (length - offset < 4)
				return 0;
			stockInfo.open = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 3:
		// 最高
		{
			if (length - offset < 4)
				return 0;
			stockInfo.high = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 4:
		// 最低
		{
			if (length - offset < 4)
				return 0;
			stockInfo.low = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 5:
		// 现价
		{
			if (length - offset < 4)
				return 0;
			stockInfo.now = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 6:
		// 总手
		{
			if (length - offset < 8)
				return 0;
			stockInfo.volume = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 7:
		// 金额
		{
			if (length - offset < 8)
				return 0;
			stockInfo.amount = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 8:
		{
			if (length - offset < 8)
				return 0;
			stockInfo.realvol = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 9:
		// 股票市场
		{
			if (length - offset < 1)
				return 0;
			stockInfo.market = buf[offset];
			idx += 1;
		}
			break;
		case 10:
		// 股票代码
		{
			if (length - offset < 8)
				return 0;

			// The code's length comes from getByteStringLen within the 8 bytes, but the field
			// always counts as 8 bytes wide.
			int tempLen = ByteUtil.getByteStringLen(buf, offset, 8);
			stockInfo.zqdm = new String(buf, offset, tempLen);
			idx += 8;
		}
			break;
		case 11:
		// 股票类别
		{
			if (length - offset < 1)
				return 0;
			stockInfo.zqlb = buf[offset];
			// stockType is ByteUtil.getByteV of zqlb at position 7. Field 22 also reads zqlb, so
			// the relative order of these IDs matters.
			stockInfo.stockType = ByteUtil.getByteV(stockInfo.zqlb, 7);
			idx += 1;
		}
			break;
		case 12:
		// 股票名称
		{
			if (length - offset < 16)
				return 0;
			// Field 12 is a 16-byte name. Fields 30 and 32 write the same zqmc from 32 and 40
			// bytes, so when several appear the last one decoded wins.
			stockInfo.zqmc = STD.strcpy(buf, offset, 16);
			idx += 16;
		}
			break;
		case 13:
		{
			if (length - offset < 1)
				return 0;
			stockInfo.ldflag = buf[offset];
			idx += 1;
		}
			break;
		case 14:
		// 量比
		{
			stockInfo.lb = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 15:
		// 换手率
		{
			stockInfo.hsl = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 16:
		// 市盈
		{
			if (length - offset < 4)
				return 0;
			stockInfo.syl = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 17:
		// 涨跌
		{
			if (length - offset < 4)
				return 0;
			stockInfo.zd = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 18:
		// 均价
		{
			if (length - offset < 4)
				return 0;
			stockInfo.average = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 19:// 精度、单位成交量
		{
			// Field 19 packs priceTimes in its first byte and VOLUNIT as a 2-byte value after it,
			// 3 bytes in total.
			stockInfo.priceTimes = buf[offset];

			stockInfo.VOLUNIT = ByteUtil.getShort2Int(buf, offset + 1);

			idx += 3;
		}
			break;

		case 20:// 交易时间段
		{
			if (length - offset < 1)
				return 0;
			// minuteCount is reset so that decoding into the same StockInfo again starts the span
			// sum from zero.
			stockInfo.minuteCount = 0;
			stockInfo.timeNum = ByteUtil.getByte(buf, offset);
			offset += 1;
			// The period count is capped by the number of 4-byte pairs actually left: with 9 bytes
			// remaining after the count byte, a count of 3 becomes 2.
			if (stockInfo.timeNum > (length - offset) / 4) {
				stockInfo.timeNum = (byte) ((length - offset) / 4);
			}
			// For market 16 with zqlb other than 1 and exactly three periods, only the second pair
			// is kept. The loop still walks all three pairs to move offset, but stores just index
			// 1 into single-element arrays, then sets timeNum to 1.
			if (stockInfo.market == 16 && stockInfo.zqlb != 1 && stockInfo.timeNum == 3) {
				// 只取第二个时间段
				if (stockInfo.timeNum > 0) {
					stockInfo.startTime = new String[1];
					stockInfo.endTime = new String[1];
					short startTime = 0, endTime = 0;
					for (int n = 0; n < stockInfo.timeNum; n++) {
						if (n == 1) {
							startTime = ByteUtil.getShort(buf, offset);
							stockInfo.startTime[0] = DateUtils.secToTime(startTime);
						}
						offset += 2;

						if (n == 1) {
							endTime = ByteUtil.getShort(buf, offset);
							stockInfo.endTime[0] = DateUtils.secToTime(endTime);
						}
						offset += 2;

						if (n == 1) {
							stockInfo.startTimeInt = startTime;
							stockInfo.endTimeInt = endTime;
							if (endTime >= startTime) {
								stockInfo.minuteCount += 1 * (endTime - startTime);
							} else {
								stockInfo.minuteCount += 1 * (endTime + 60 * 24 - startTime);
							}
						}
					}
					stockInfo.timeNum = 1;
					stockInfo.minuteCount += 1;
				}

			} else {
				if (stockInfo.timeNum > 0) {
					stockInfo.startTime = new String[stockInfo.timeNum];
					stockInfo.endTime = new String[stockInfo.timeNum];
					short startTime = 0, endTime = 0;
					for (int n = 0; n < stockInfo.timeNum; n++) {
						startTime = ByteUtil.getShort(buf, offset);
						stockInfo.startTime[n] = DateUtils.secToTime(startTime);
						offset += 2;
						endTime = ByteUtil.getShort(buf, offset);
						stockInfo.endTime[n] = DateUtils.secToTime(endTime);
						offset += 2;

						// A span whose end is below its start is treated as wrapping past 60 * 24
						// units: start 1260 and end 150 give 150 + 1440 - 1260 = 330.
						if (endTime >= startTime) {
							stockInfo.minuteCount += 1 * (endTime - startTime);
						} else {
							stockInfo.minuteCount += 1 * (endTime + 60 * 24 - startTime);
						}
					}
					// One is added after all spans are summed: periods 570 to 690 and 780 to 900
					// give 120 + 120 + 1 = 241.
					stockInfo.minuteCount += 1;
				}
			}

			// The field has a fixed width of 13, one count byte plus three 4-byte pairs, so the
			// caller advances 13 even when fewer pairs were read.
			idx += 13;
		}
			break;

		case 22:
		{
			if (length - offset < 8)
				return 0;

			// rzrqStatus comes from position 0 of the slot's last byte, and only for markets
			// RzrqHqUtil.isHsMarket accepts.
			if (RzrqHqUtil.isHsMarket(stockInfo.market)) {
				stockInfo.rzrqStatus = ByteUtil.getByteV(buf[offset + 7], 0);
			}

			// How the 8 bytes are laid out depends on market and zqlb, so fields 9 and 11 need to
			// come earlier in the same record; otherwise the values stockInfo already holds decide
			// the branch. Market 20 reads seven single-byte flags in order.
			if (stockInfo.market == 20) {
				stockInfo.gzType = (char) buf[offset];
				offset += 1;
				stockInfo.gzFlag = (char) buf[offset];
				offset += 1;
				stockInfo.gztpFlag = (char) buf[offset];
				offset += 1;
				stockInfo.gzzrState = (char) buf[offset];
				offset += 1;
				stockInfo.gzqqFlag = (char) buf[offset];
				offset += 1;
				stockInfo.gzzrType = (char) buf[offset];
				offset += 1;
				stockInfo.gzzrClass = (char) buf[offset];
			} else if (KCBHQUtil.isKCB(stockInfo.market, stockInfo.zqlb)) {
				stockInfo.kcbStatus = buf[offset];
			} else {

				// In the remaining case the first byte goes into both usMarket and priceDiff and
				// the second into isHighlightShow. The third is split by getByteV at positions 0
				// to 3 into xg, tp, dq and cq.
				stockInfo.usMarket = buf[offset];
				stockInfo.priceDiff = (char) buf[offset];
				offset += 1;

				stockInfo.isHighlightShow = (char) buf[offset];

				offset += 1;
				byte flagByte = buf[offset++];
				byte xg = ByteUtil.getByteV(flagByte, 0);
				byte tp = ByteUtil.getByteV(flagByte, 1);
				byte dq = ByteUtil.getByteV(flagByte, 2);
				byte cq = ByteUtil.getByteV(flagByte, 3);
				byte reserve = buf[offset++];

				stockInfo.xg = xg;
				stockInfo.tp = tp;
				stockInfo.dq = dq;
				stockInfo.cq = cq;
			}

			// Whichever branch ran, the field counts as 8 bytes.
			idx += 8;
		}
			break;
		case 23:
		{
			if (length - offset < 4)
				return 0;
			stockInfo.zf = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 24:// 振幅
		{
			stockInfo.amplitude = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 25: {
			stockInfo.sj = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 26: {
			if (length - offset < 4)
				return 0;
			stockInfo.zf5 = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 27: {
			stockInfo.nwpFlag = buf[offset];
			idx += 1;
		}
			break;

		case 29: {// 行情日期时间
			stockInfo.hqdate = ByteUtil.getInt(buf, offset);
			stockInfo.hqtime = ByteUtil.getInt(buf, offset + 4);
			idx += 8;
		}
			break;
		case 30:
		{
			if (length - offset < 32)
				return 0;
			stockInfo.zqmc = STD.strcpy(buf, offset, 32);
			idx += 32;
		}
			break;
		case 31:
		{
			stockInfo.xsws = buf[offset];
			idx += 1;
		}
			break;

		case 32: {
			if (length - offset < 40)
				return 0;
			stockInfo.zqmc = STD.strcpy(buf, offset, 40);
			idx += 40;
		}
			break;

		case 34: {
			stockInfo.fdje = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 35: {
			stockInfo.fdzltp = ByteUtil.getFloat(buf, offset);
			// A decoded value that is infinite or NaN is replaced with 0.
			if (Double.isInfinite(stockInfo.fdzltp) || Double.isNaN(stockInfo.fdzltp)) {
				stockInfo.fdzltp = 0;
			}
			idx += 4;
		}
			break;

		case 36: {
			stockInfo.fdzcjb = ByteUtil.getFloat(buf, offset);
			idx += 4;
		}
			break;

		case 40:
		{
			stockInfo.wb = ByteUtil.getInt(buf, offset);
			idx += 4;
			break;
		}
		case 41:
		{
			stockInfo.wc = ByteUtil.getLong(buf, offset);
			idx += 8;
			break;
		}
		case 42: // 上涨家数
		{
			// Fields 42 to 44 are 2-byte counts read through getShort2Int, each needing at least 2
			// bytes left.
			if (length - offset < 2)
				return 0;
			stockInfo.index_up = ByteUtil.getShort2Int(buf, offset);
			idx += 2;
			break;
		}
		case 43: // 平盘家数
		{
			if (length - offset < 2)
				return 0;
			stockInfo.index_same = ByteUtil.getShort2Int(buf, offset);
			idx += 2;
			break;
		}
		case 44: // 下跌家数
		{
			if (length - offset < 2)
				return 0;
			stockInfo.index_down = ByteUtil.getShort2Int(buf, offset);
			idx += 2;
			break;
		}

		case 46:
		{
			if (length - offset < 4)
				return 0;
			stockInfo.qrd = ByteUtil.getInt(buf, offset);
			idx += 4;
			break;
		}

		case 60:
		{
			stockInfo.buyVol = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 61:
		{
			stockInfo.sellVol = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 62:
		{
			stockInfo.npzl = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;

		case 63:// VCM
		{
			// The VCM block is five ints then a flag byte, 5 × 4 + 1 = 21 bytes, and a new HKVCM
			// object is created each time.
			stockInfo.mHKVCM = new StockInfo.HKVCM();
			stockInfo.mHKVCM.ulStartTime = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.mHKVCM.ulEndTime = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.mHKVCM.ulRefPrice = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.mHKVCM.ulLowerPrice = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.mHKVCM.ulUpperPrice = ByteUtil.getInt(buf, offset);

			offset += 4;
			stockInfo.mHKVCM.VCMFlag = (char) buf[offset];
			idx += 21;
		}
			break;

		case 64:// CAS
		{
			// The CAS block is three ints, a direction byte, a long and a flag byte, 12 + 1 + 8 +
			// 1 = 22 bytes.
			stockInfo.mHKCAS = new StockInfo.HKCAS();
			stockInfo.mHKCAS.ulRefPrice = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.mHKCAS.ulLowerPrice = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.mHKCAS.ulUpperPrice = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.mHKCAS.uchOrdImbDirection = (char) buf[offset];
			offset += 1;
			stockInfo.mHKCAS.ulOrdImbQty = ByteUtil.getLong(buf, offset);
			offset += 8;
			stockInfo.mHKCAS.CASFlag = (char) buf[offset];
			idx += 22;
		}
			break;

		case 65:
		{
			// Holds an int, a long, an int and a long, 4 + 8 + 4 + 8 = 24 bytes.
			stockInfo.mPHWeighed = new StockInfo.PHWeighed();
			stockInfo.mPHWeighed.ulWARate = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.mPHWeighed.ulWABP = ByteUtil.getLong(buf, offset);
			offset += 8;
			stockInfo.mPHWeighed.ulWAPreCloseRate = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.mPHWeighed.ulNewBP = ByteUtil.getLong(buf, offset);
			idx += 24;
		}
			break;

		case 66:// 中证指数滑块
		{
			if (length - offset < 4)
				return 0;
			stockInfo.zzzsl = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;

		case 67:
		{
			// Three single-byte characters stored into a new PhCDRInfo, 3 bytes.
			stockInfo.mPhCDRInfo = new StockInfo.PhCDRInfo();
			stockInfo.mPhCDRInfo.cType = (char) buf[offset];
			offset += 1;
			stockInfo.mPhCDRInfo.cNoProfit = (char) buf[offset];
			offset += 1;
			stockInfo.mPhCDRInfo.cWvr = (char) buf[offset];
			idx += 3;
		}
			break;
		case 68:
		{
			if (length - offset < 4)
				return 0;
			stockInfo.jjjz = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 69:
		{
			if (length - offset < 4)
				return 0;
			stockInfo.mnjz = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 70:// 涨停价
		{
			if (length - offset < 4)
				return 0;
			stockInfo.upprice = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 71:// 跌停价
		{
			if (length - offset < 4)
				return 0;
			stockInfo.downprice = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 72:
		{
			if (length - offset < 4)
				return 0;
			stockInfo.buy = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 73:
		{
			if (length - offset < 4)
				return 0;
			stockInfo.sell = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 74: // 五档挂单
		{
			// The guard requires 120 bytes: five buy levels and then five sell levels, each a
			// 4-byte price and an 8-byte volume, so 10 × 12 = 120.
			if (length - offset < 24 * 5)
				return 0;
			for (int i = 0; i < 5; i++) {
				stockInfo.buyprice[i] = ByteUtil.getInt2Long(buf, offset);
				offset += 4;
				stockInfo.buyvolume[i] = ByteUtil.getLong(buf, offset);
				offset += 8;
			}

			for (int i = 0; i < 5; i++) {
				stockInfo.sellprice[i] = ByteUtil.getInt2Long(buf, offset);
				offset += 4;
				stockInfo.sellvolume[i] = ByteUtil.getLong(buf, offset);
				offset += 8;
			}
			idx += 120;
			break;
		}
		case 75:
		{
			stockInfo.wpzl = ByteUtil.getLong(buf, offset);
			idx += 8;
			break;
		}
		case 76:// 十档挂单
		{

			// Ten levels per side at 12 bytes each give 20 × 12 = 240 bytes.
			for (int i = 0; i < 10; i++) {
				stockInfo.tenBuyprice[i] = ByteUtil.getInt2Long(buf, offset);
				offset += 4;
				stockInfo.tenBuyvolume[i] = ByteUtil.getLong(buf, offset);
				offset += 8;
			}

			for (int i = 0; i < 10; i++) {
				stockInfo.tenSellprice[i] = ByteUtil.getInt2Long(buf, offset);
				offset += 4;
				stockInfo.tenSellvolume[i] = ByteUtil.getLong(buf, offset);
				offset += 8;
			}
			idx += 240;
			break;
		}
		case 77:// 总买入、总卖出
		{
			// Fresh BuySellQueue objects are created each time; each side is a 4-byte price and an
			// 8-byte volume, 2 × 12 = 24 bytes.
			stockInfo.buytotal = new StockInfo.BuySellQueue();
			stockInfo.selltotal = new StockInfo.BuySellQueue();
			stockInfo.buytotal.price = ByteUtil.getInt2Long(buf, offset);
			offset += 4;
			stockInfo.buytotal.volume = ByteUtil.getLong(buf, offset);
			offset += 8;
			stockInfo.selltotal.price = ByteUtil.getInt2Long(buf, offset);
			offset += 4;
			stockInfo.selltotal.volume = ByteUtil.getLong(buf, offset);
			idx += 24;
		}
			break;
		case 78: {
			// Each side has a 14-byte header (4 bytes passed, a total volume int, a record int, a
			// count short) followed by count shorts. Both queues are cleared first, so decoding
			// into the same StockInfo again does not append to stale entries.
			if (length - offset < 14)
				return 0;
			stockInfo.mBuyQueue.clear();
			offset += 4;
			// 买总量
			stockInfo.buyTotalvol = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.buyVolrecord = ByteUtil.getInt(buf, offset);
			offset += 4;

			short nums = ByteUtil.getShort(buf, offset);
			offset += 2;
			// A negative count, or too few bytes for the buy entries plus the 14-byte sell header,
			// ends the field with width 0.
			if (nums < 0 || length - offset < nums * 2 + 14)
				return 0;
			for (int i = 0; i < nums; i++) {
				StockItemData stockItemData = new StockItemData();
				stockItemData.stockItem = String.valueOf(ByteUtil.getShort(buf, offset));
				// Each entry takes the same text color, looked up from the current skin.
				stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
				stockInfo.mBuyQueue.add(stockItemData);
				offset += 2;
			}

			stockInfo.mSellQueue.clear();
			offset += 4;
			stockInfo.sellTotalvol = ByteUtil.getInt(buf, offset);
			offset += 4;
			stockInfo.sellVolrecord = ByteUtil.getInt(buf, offset);
			offset += 4;
			short sellNums = ByteUtil.getShort(buf, offset);
			offset += 2;
			if (sellNums < 0 || length - offset < sellNums * 2)
				return 0;
			for (int i = 0; i < sellNums; i++) {
				StockItemData stockItemData = new StockItemData();
				stockItemData.stockItem = String.valueOf(ByteUtil.getShort(buf, offset));
				stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
				stockInfo.mSellQueue.add(stockItemData);
				offset += 2;
			}
			// The width is both 14-byte headers plus 2 bytes per entry: nums 3 and sellNums 2 give
			// 6 + 28 + 4 = 38.
			idx += nums * 2 + 14 + 4 + 4 + 4 + 2 + sellNums * 2;
		}
			break;

		case 79: {// 买卖经纪商
			// Layout: a buy count byte and that many shorts, then a sell count byte and that many
			// shorts. Both broker lists are cleared before new groups are added.
			if (length - offset < 1)
				return 0;
			stockInfo.buyManages.clear();
			stockInfo.sellManages.clear();
			byte buyCount = ByteUtil.getByte(buf, offset);
			offset += 1;
			// The check also reserves room for the sell count byte that follows the buy entries.
			if (buyCount < 0 || length - offset < buyCount * 2 + 1)
				return 0;
			List<Short> buys = new ArrayList<Short>();
			for (int i = 0; i < buyCount; i++) {
				buys.add(ByteUtil.getShort(buf, offset));
				offset += 2;
			}

			byte sellCount = ByteUtil.getByte(buf, offset);
			offset += 1;
			if (sellCount < 0 || length - offset < sellCount * 2)
				return 0;
			List<Short> sells = new ArrayList<Short>();
			for (int i = 0; i < sellCount; i++) {
				sells.add(ByteUtil.getShort(buf, offset));
				offset += 2;
			}

			// The raw shorts are split into groups by decodeManageData before being stored.
			decodeManageData(stockInfo, buys, sells);
			// The width is two count bytes plus 2 per entry: 3 buys and 2 sells give 2 + 10 = 12.
			idx += (1 + 1 + sellCount * 2 + buyCount * 2);
			QlgLog.i(TAG, "buyCount:" + buyCount + "  sellCount:" + sellCount);
		}
			break;
		case 80:// 流通股本
		{
			stockInfo.ltgb = ByteUtil.getLong(buf, offset);
			idx += 8;

		}
			break;
		case 83:// 总股本
		{
			stockInfo.zgb = ByteUtil.getLong(buf, offset);
			idx += 8;

		}
			break;
		case 84:// 流通市值
		{
			stockInfo.ltsz = ByteUtil.getLong(buf, offset);
			idx += 8;

		}
			break;
		case 85:// 总市值
		{
			stockInfo.zsz = ByteUtil.getLong(buf, offset);
			idx += 8;

		}
			break;
		case 86:
		{
			stockInfo.kcbFX = ByteUtil.getLong(buf, offset);
			idx += 8;

		}
			break;
		case 87:// 每股净资产
		{
			stockInfo.MGJZC = ByteUtil.getInt(buf, offset);
			idx += 4;

		}
			break;
		case 97:// 资金流入、流出
		{
			// idx doubles as the array index while reading. It is then set to the fixed width 64
			// that the caller adds, and field 98 below does the same with width 32.
			for (long volume : stockInfo.flowIn) {
				stockInfo.flowIn[idx] = ByteUtil.getLong(buf, offset);
				idx++;
				offset += 8;
			}
			idx = 0;
			for (long volume : stockInfo.flowOut) {
				stockInfo.flowOut[idx] = ByteUtil.getLong(buf, offset);
				idx++;
				offset += 8;
			}
			idx = 64;
		}
			break;
		case 98: {
			for (long volume : stockInfo.flowDiff) {
				stockInfo.flowDiff[idx] = ByteUtil.getLong(buf, offset);
				idx++;
				offset += 8;
			}
			idx = 32;
		}
			break;
		case 101: {
			stockInfo.mmq = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 102: {
			stockInfo.zlzj = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 103: {
			stockInfo.day5zj = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 106: {
			if (length - offset < 1)
				return 0;
			stockInfo.day10nh = ByteUtil.getByte(buf, offset);
			idx += 1;
		}
			break;
		case 107: {
			if (length - offset < 2)
				return 0;
			stockInfo.zllh = ByteUtil.getShort(buf, offset);
			idx += 2;
		}
			break;
		case 110: {
			stockInfo.lhflccbls.clear();
			// Four groups of three shorts, 4 × 6 = 24 bytes, replacing whatever the list held
			// before.
			for (int i = 0; i < 4; i++) {
				StockInfo.LHFLCCBL lhflccbl = new StockInfo.LHFLCCBL();
				lhflccbl.ccbl = ByteUtil.getShort(buf, offset);
				offset += 2;
				lhflccbl.jiac = ByteUtil.getShort(buf, offset);
				offset += 2;
				lhflccbl.jianc = ByteUtil.getShort(buf, offset);
				offset += 2;
				stockInfo.lhflccbls.add(lhflccbl);
			}
			idx += 24;
		}
			break;
		case 111: {
			stockInfo.zllx = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 112: {
			// Three shorts, 6 bytes in all.
			stockInfo.fjz_short = ByteUtil.getShort(buf, offset);
			offset += 2;
			stockInfo.fjz_mid = ByteUtil.getShort(buf, offset);
			offset += 2;
			stockInfo.fjz_long = ByteUtil.getShort(buf, offset);
			idx += 6;
		}
			break;
		case 113: {
			stockInfo.tgtq = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 114: {
			stockInfo.zzcgb = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;

		default: {
			break;
		}
		}
		return idx;
	}

	private static void decodeManageData(StockInfo stockInfo, List<Short> buys, List<Short> sells) {
		// Null inputs, or two empty lists, leave buyManages and sellManages as they were.
		if (stockInfo == null || buys == null || sells == null) {
			return;
		}
		if (buys.size() == 0 && sells.size() == 0) {
			return;
		}
		// 以负数为分隔，把买方经纪商分组
		List<Integer> values = new ArrayList<Integer>();
		// values collects split points: the index of every negative entry, plus the list size when
		// the last entry is positive, which closes the final group.
		for (int i = 0; i < buys.size(); i++) {
			if (buys.get(i) < 0) {
				values.add(i);
			}
			// When the last entry is zero or negative no closing point is added, so entries after
			// the last separator form no group; [5, -1, 0] yields only [5].
			if (i == buys.size() - 1) {
				if (buys.get(i) > 0) {
					values.add(i + 1);
				}
			}
		}
		// Group 0 takes the indices before the first split point, and each later group takes the
		// indices strictly between two split points, so the negative separators are dropped. Buys
		// [5, 7, -1, 9, 3] give values [2, 5] and groups [5, 7] and [9, 3]. A leading negative
		// entry produces an empty first group.
		for (int n = 0; n < values.size(); n++) {
			List<Short> t = new ArrayList<Short>();
			if (n == 0) {
				for (int i = 0; i < values.get(0); i++) {
					t.add(buys.get(i));
				}
			} else if (n == values.size()) {
				if (values.get(values.size() - 1) == buys.size()) {
					for (int i = (values.get(n - 1) + 1); i < buys.size(); i++) {
						t.add(buys.get(i));
					}
				} else {
					for (int i = (values.get(n - 1) + 1); i < values.get(n); i++) {
						t.add(buys.get(i));
					}
				}
			} else {
				for (int i = (values.get(n - 1) + 1); i < values.get(n); i++) {
					t.add(buys.get(i));
				}
			}
			stockInfo.buyManages.add(t);
		}

		// The sell list goes through the same splitting into sellManages.
		values = new ArrayList<Integer>();
		for (int i = 0; i < sells.size(); i++) {
			if (sells.get(i) < 0) {
				values.add(i);
			}
			if (i == sells.size() - 1) {
				if (sells.get(i) > 0) {
					values.add(i + 1);
				}
			}
		}

		for (int m = 0; m < values.size(); m++) {
			List<Short> s = new ArrayList<Short>();
			if (m == 0) {
				for (int i = 0; i < values.get(0); i++) {
					s.add(sells.get(i));
				}
			} else if (m == values.size()) {
				if (values.get(values.size() - 1) == sells.size()) {
					for (int i = (values.get(m - 1) + 1); i < sells.size(); i++) {
						s.add(sells.get(i));
					}
				} else {
					for (int i = (values.get(m - 1) + 1); i < values.get(m); i++) {
						s.add(sells.get(i));
					}
				}
			} else {
				for (int i = (values.get(m - 1) + 1); i < values.get(m); i++) {
					s.add(sells.get(i));
				}
			}
			stockInfo.sellManages.add(s);
		}
	}

	/**
	 * 分析分时图数据
	 */
	private static int analy_trend_field(byte[] buf, int offset, int length, int fieldID, TrendInfo trendInfo) {
		// Returns the width of one trend field. IDs without a case, such as 11 to 13 and 19,
		// return 0.
		int idx = 0;
		switch (fieldID) {
		case 1:
		// 分时价
		{
			trendInfo.now = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 2:
		// 均价
		{
			trendInfo.average = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;
		case 3:
		// 分时总量
		{
			trendInfo.volume = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 4:
		// 分时金额
		{
			trendInfo.amount = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 5:
			trendInfo.lb = ByteUtil.getInt(buf, offset);
			idx += 4;
			break;
		case 6:
			trendInfo.xjc = ByteUtil.getInt(buf, offset);
			idx += 4;
			break;
		case 7:
			trendInfo.jjc = ByteUtil.getInt(buf, offset);
			idx += 4;
			break;
		case 8:
			trendInfo.lbc = ByteUtil.getInt(buf, offset);
			idx += 4;
			break;
		case 9:
			trendInfo.volume_s = ByteUtil.getInt(buf, offset);
			idx += 4;
			break;
		case 10:
			trendInfo.amount_s = ByteUtil.getInt(buf, offset);
			idx += 4;
			break;
		case 14: {
			trendInfo.WBZL = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;

		case 15: {
			trendInfo.WSZL = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;

		case 16: {
			// Field 16 carries a difference: ddxTmp adds it and LJZLDX gets the running sum, so 5,
			// -2 and 4 give 5, 3 and 7.
			ddxTmp += ByteUtil.getInt(buf, offset);
			trendInfo.LJZLDX = ddxTmp;
			idx += 4;
		}
			break;
		case 17: {
			trendInfo.BUY_CASH_SPEED = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 18: {
			trendInfo.SELL_CASH_SPEED = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 20: {// 时间差，累加得到行情时间
			// Field 20 time differences sum into the static time: deltas 570, 1 and 1 give 570,
			// 571 and 572, each formatted by STD.getTimeSringhhmm.
			trendInfo.sjc = ByteUtil.getShort(buf, offset);
			idx += 2;
			time += trendInfo.sjc;
			trendInfo.hqTimeInt = time;
			trendInfo.hqTime = STD.getTimeSringhhmm(time);
		}
			break;

		case 21:
			trendInfo.dphlzzc = ByteUtil.getShort(buf, offset);
			idx += 2;
			break;
		case 22: {
			// Field 22 is an 8-byte difference summed into ccTemp, and that running value becomes
			// ccl.
			ccTemp += ByteUtil.getLong(buf, offset);
			trendInfo.ccl = ccTemp;
			idx += 8;
		}
			break;
		case 23: {
			trendInfo.kc = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 24: {
			trendInfo.pc = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 25: {
			trendInfo.ZLZJL = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		default:
			break;
		}
		return idx;
	}

	/**
	 * 分析k线数据
	 */
	private static int analy_kline_field(byte[] buf, int offset, int length, int fieldID, KLineInfo kLineInfo) {
		// Widths per K-line field: 4 for IDs 1 to 5, 10 and 29; 8 for 6 to 9, 16, 17 and 31; 2 for
		// 24; 24 for 21; 0 for anything else.
		int idx = 0;
		switch (fieldID) {
		case 1:// 日期时间
		{
			kLineInfo.time = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;
		case 2:// 开盘
		{
			kLineInfo.open = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;

		case 3:// 最高
		{
			kLineInfo.high = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;

		case 4:// 最低
		{
			kLineInfo.low = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;

		case 5:// 收盘
		{
			kLineInfo.close = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;

		case 6:// 总量
		{
			kLineInfo.volume = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;

		case 7:// 总金额
		{
			kLineInfo.amount = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;
		case 8:// 主力买
		{
			kLineInfo.MainBoughtVolume = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;

		case 9:// 主力卖
		{
			kLineInfo.MainSoldVolume = ByteUtil.getLong(buf, offset);
			idx += 8;
		}
			break;

		case 10:// 期货增量
		{
			kLineInfo.ZLCC = ByteUtil.getInt(buf, offset);
			idx += 4;
		}
			break;

		case 16:// 大单
		{
			kLineInfo.volume_s = ByteUtil.getLong(buf, offset);
			idx += 8;

		}
			break;
		case 17:// 跳过
		{
			// ID 17 occupies 8 bytes that are passed over without being stored.
			idx += 8;
		}
			break;

		case 24:// 主力份额
		{
			kLineInfo.ddx = ByteUtil.getShort(buf, offset);
			idx += 2;
		}
			break;
		case 29:
		{
			kLineInfo.jsj = ByteUtil.getInt2Long(buf, offset);
			idx += 4;
		}
			break;

		case 31:
		{
			kLineInfo.ContractVolume = ByteUtil.getDouble(buf, offset);
			idx += 8;
		}
			break;
		case 21:// 龙虎分类
		{
			kLineInfo.lhflccbls.clear();
			for (int i = 0; i < 4; i++) {
				KLineInfo.LHFLCCBL lhflccbl = new KLineInfo.LHFLCCBL();
				lhflccbl.ccbl = ByteUtil.getShort(buf, offset);
				offset += 2;
				lhflccbl.jiac = ByteUtil.getShort(buf, offset);
				offset += 2;
				lhflccbl.jianc = ByteUtil.getShort(buf, offset);
				offset += 2;
				kLineInfo.lhflccbls.add(lhflccbl);
			}
			idx += 24;
		}
			break;
		default:
			break;
		}
		return idx;
	}

	/**
	 * 分析k线记录
	 */
	private static int analy_kline_record(byte[] buf, int offset, KLineInfo kLineInfo) {

		// Reads a fixed 102-byte record in one order: five 4-byte values, four longs, an int, a
		// long, a short, a 4-byte value, a double and four 6-byte groups. It returns the offset
		// just after the record.
		kLineInfo.time = ByteUtil.getInt(buf, offset);
		offset += 4;

		kLineInfo.open = ByteUtil.getInt2Long(buf, offset);
		offset += 4;

		kLineInfo.high = ByteUtil.getInt2Long(buf, offset);
		offset += 4;

		kLineInfo.low = ByteUtil.getInt2Long(buf, offset);
		offset += 4;

		kLineInfo.close = ByteUtil.getInt2Long(buf, offset);
		offset += 4;

		kLineInfo.volume = ByteUtil.getLong(buf, offset);
		offset += 8;

		kLineInfo.amount = ByteUtil.getLong(buf, offset);
		offset += 8;

		kLineInfo.MainBoughtVolume = ByteUtil.getLong(buf, offset);// 主力买
		offset += 8;

		kLineInfo.MainSoldVolume = ByteUtil.getLong(buf, offset);// 主力卖
		offset += 8;

		kLineInfo.ZLCC = ByteUtil.getInt(buf, offset);// 期货增量
		offset += 4;

		kLineInfo.volume_s = ByteUtil.getLong(buf, offset);// 大单
		offset += 8;

		kLineInfo.ddx = ByteUtil.getShort(buf, offset);// 主力份额
		offset += 2;

		kLineInfo.jsj = ByteUtil.getInt2Long(buf, offset);
		offset += 4;

		kLineInfo.ContractVolume = ByteUtil.getDouble(buf, offset);
		offset += 8;

		// The list is cleared so exactly four groups remain after this record.
		kLineInfo.lhflccbls.clear();// 龙虎分类

		for (int i = 0; i < 4; i++) {
			KLineInfo.LHFLCCBL lhflccbl = new KLineInfo.LHFLCCBL();
			lhflccbl.ccbl = ByteUtil.getShort(buf, offset);
			offset += 2;
			lhflccbl.jiac = ByteUtil.getShort(buf, offset);
			offset += 2;
			lhflccbl.jianc = ByteUtil.getShort(buf, offset);
			offset += 2;
			kLineInfo.lhflccbls.add(lhflccbl);
		}

		return offset;
	}

	/**
	 * 分析除权数据
	 */
	private static int analy_cq_field(byte[] buf, int offset, CqItem cqItem) {

		// The record is six ints and a long, then 8 bytes passed, then another long: 24 + 8 + 8 +
		// 8 = 48 bytes. The offset after the record is returned.
		cqItem.date = ByteUtil.getInt(buf, offset);
		offset += 4;

		cqItem.sgs = ByteUtil.getInt(buf, offset);
		offset += 4;

		cqItem.pgs = ByteUtil.getInt(buf, offset);
		offset += 4;

		cqItem.pgj = ByteUtil.getInt(buf, offset);
		offset += 4;

		cqItem.hl = ByteUtil.getInt(buf, offset);
		offset += 4;

		cqItem.zgs = ByteUtil.getInt(buf, offset);
		offset += 4;

		cqItem.zgb = ByteUtil.getLong(buf, offset);
		offset += 8;

		// These 8 bytes are passed over without being stored.
		offset += 4 + 4;

		cqItem.ltgb = ByteUtil.getLong(buf, offset);
		offset += 8;

		return offset;

	}

	public static String getZqdm(final byte[] buf, int offset) {
		// The code is at most 8 bytes. Its length comes from ByteUtil.getByteStringLen, and the
		// bytes become a String in the platform default charset.
		int tempLen = ByteUtil.getByteStringLen(buf, offset, 8);
		return new String(buf, offset, tempLen);
	}

	/**
	 * 分析字典数据
	 */
	private static int analy_stock_dict(byte[] buf, int offset, int fieldID, StockDictItem dictItem) {
		// Returns the width of one dictionary field. IDs 1, 2, 6 and 7 all fill zqmc, from 16, 8,
		// 32 and 40 bytes, so the last such ID in the list decides the name.
		switch (fieldID) {
		case 1:// 股票名称
		{
			dictItem.zqmc = STD.dicstrcpy(buf, offset, 16);
			return 16;
		}

		case 2:
		{
			dictItem.zqmc = STD.strcpy(buf, offset, 8);
			return 8;
		}
		case 3: {
			int tempLen = ByteUtil.getByteStringLen(buf, offset, 8);
			dictItem.zqdm = new String(buf, offset, tempLen);
			return 8;
		}
		case 5: {
			dictItem.zqlb = MyByteBuffer.getByte(buf, offset);
			return 1;
		}
		case 6:
		{
			dictItem.zqmc = STD.dicstrcpy(buf, offset, 32);
			return 32;
		}
		case 7: {
			dictItem.zqmc = STD.dicstrcpy(buf, offset, 40);
			return 40;
		}
		}

		return 0;
	}

	/**
	 * 互联通数据返回
	 */
	private static int analy_hlt_filed(byte[] buf, int offset, HltItem item) {
		// Reads a fixed 303-byte record of GBK strings and two longs and returns the offset after
		// it; runs of 100, 20 and 1 bytes are passed without being stored.
		item.cdrCode = ByteUtil.getStringGBK(buf, offset, 6);
		offset += 6;
		item.cdrName = ByteUtil.getStringGBK(buf, offset, 20);
		// The 100 bytes after the 20-byte name are passed over.
		offset += 20 + 100;
		item.cdrZhjs = ByteUtil.getStringGBK(buf, offset, 12);
		offset += 12;

		item.baseZhjs = ByteUtil.getStringGBK(buf, offset, 12);
		offset += 12;

		item.baseCode = ByteUtil.getStringGBK(buf, offset, 10);
		offset += 10;

		item.baseName = ByteUtil.getStringGBK(buf, offset, 50);
		// 20 bytes after the 50-byte baseName are passed over.
		offset += 50 + 20;

		item.diCode = ByteUtil.getStringGBK(buf, offset, 12);
		offset += 12;

		item.diName = ByteUtil.getStringGBK(buf, offset, 20);
		offset += 20;

		item.startDate = ByteUtil.getStringGBK(buf, offset, 8);
		offset += 8;

		item.endDate = ByteUtil.getStringGBK(buf, offset, 8);
		offset += 8;

		item.lanuchDate = ByteUtil.getStringGBK(buf, offset, 8);
		// One byte after lanuchDate is passed before the two longs.
		offset += 8 + 1;

		item.ltfe = ByteUtil.getLong(buf, offset);
		offset += 8;

		item.ccbg = ByteUtil.getLong(buf, offset);
		offset += 8;

		return offset;
	}

	/**
	 * 科创板数据返回
	 */
	private static int analy_kcb_filed(byte[] buf, int offset, HltItem item) {
		// Reads a fixed 20-byte record and returns the offset after it: 6-byte and 3-byte GBK
		// strings, three 1-byte strings and two ints.
		item.stockCode = ByteUtil.getStringGBK(buf, offset, 6);
		offset += 6;

		item.subType = ByteUtil.getStringGBK(buf, offset, 3);
		offset += 3;

		item.UProfit = ByteUtil.getString(buf, offset, 1);
		offset += 1;

		item.DisVote = ByteUtil.getString(buf, offset, 1);
		offset += 1;

		item.CDR = ByteUtil.getString(buf, offset, 1);
		offset += 1;

		item.priceLowLimit = ByteUtil.getInt(buf, offset);
		offset += 4;

		item.priceUpLimit = ByteUtil.getInt(buf, offset);
		offset += 4;

		return offset;
	}

	public static void response_hq_71(byte[] buf, int length, StockListData data) {
		// Header: market at 0, code in bytes 1 to 8, distType at 9 and totalStockCount as the
		// short at 10. After leftStockCount the cursor moves only one byte, so dayNum is read at
		// 13, stockCount at 14 and fenliValue at 16. Passing 14 more bytes puts the first record
		// at 32.
		List<BetaInfo> stockBetaList = new ArrayList<BetaInfo>();
		int offset = 0;
		int market = ByteUtil.getByte(buf, offset);
		offset += 1;
		int tempLen = ByteUtil.getByteStringLen(buf, offset, 8);
		String zqdm = new String(buf, offset, tempLen);
		offset += 8;

		int distType = ByteUtil.getByte(buf, offset);
		offset += 1;

		int totalStockCount = ByteUtil.getShort(buf, offset);
		offset += 2;

		int leftStockCount = ByteUtil.getShort(buf, offset);
		offset += 1;

		int dayNum = ByteUtil.getByte(buf, offset);
		offset += 1;

		int stockCount = ByteUtil.getShort(buf, offset);
		offset += 2;

		int fenliValue = ByteUtil.getShort(buf, offset);
		offset += 2;

		offset += 14;
		// Each stock is a market byte, an 8-byte code and dayNum entries of 25 bytes (a type byte
		// and three doubles); with dayNum 3 a stock spans 9 + 75 = 84 bytes.
		for (int i = 0; i < stockCount; i++) {
			BetaInfo betaInfo = new BetaInfo();
			int m = ByteUtil.getByte(buf, offset);
			offset += 1;
			betaInfo.market = String.valueOf(m);
			int tempLenB = ByteUtil.getByteStringLen(buf, offset, 8);
			betaInfo.gpCode = new String(buf, offset, tempLenB);
			offset += 8;

			ArrayList<BetaValueInfo> mBetaValueInfoList = new ArrayList<BetaValueInfo>();
			for (int j = 0; j < dayNum; j++) {
				BetaValueInfo betaValueInfo = new BetaValueInfo();
				int sylType = buf[offset];
				offset += 1;
				betaValueInfo.syltype = String.valueOf(sylType);

				betaValueInfo.b_val = ByteUtil.getDouble(buf, offset);
				offset += 8;
				betaValueInfo.a_val = ByteUtil.getDouble(buf, offset);
				offset += 8;
				betaValueInfo.r_val = ByteUtil.getDouble(buf, offset);
				offset += 8;
				mBetaValueInfoList.add(betaValueInfo);
			}
			betaInfo.mBetaValueInfoList = mBetaValueInfoList;
			stockBetaList.add(betaInfo);
		}

		// The decoded entries are appended to data.mBetaInfos rather than replacing earlier ones.
		data.mBetaInfos.addAll(stockBetaList);
	}
}
