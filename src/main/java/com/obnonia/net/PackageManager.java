/*
 * Turns JSON request strings into framed binary requests and turns received packet bodies back
 * into JSON text. Instances come from getInstance, one per holder name. Each keeps the session
 * state that decodeConnect takes from the connect reply: the session ID for request headers and
 * the DES key for password fields. Calls must therefore go connectMsg, then decodeConnect on its
 * reply, then the req builders, which return null until an 8-byte key is held. Decoding is static
 * and shares static state across all instances: multi-packet replies are joined in m_package and
 * protocol 306 bytes in m_fileIni.
 */
package com.obnonia.net;

import android.text.TextUtils;
import android.util.Log;

import com.obnonia.net.tradebean.HEAD_INFO;
import com.obnonia.net.tradebean.tagConnectRe;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageManager {

	private static final String TAG = "PackageManager";
	public static final int REQUEST_NO_TYPE_0 = 0;
	public static final int REQUEST_NO_TYPE_1 = 1;

	/**
	 * decodeBodyData also requires this registry to be non-empty before it builds any JSON.
	 */
	private static HashMap<String, PackageManager> arr = new HashMap<String, PackageManager>(
			10);

	private byte[] mDESKey;
	private int m_iTradeDate;
	/**
	 * Kept across replies whose ConID is 0 and placed in every request header.
	 */
	private int m_lSessionID;

	private static byte[] m_fileIni = null;

	/**
	 * Gives null for a null or empty name; otherwise a name always returns the same instance,
	 * which is created on first use.
	 */
	public static PackageManager getInstance(String holderName) {
		PackageManager packageManeger = null;

		if (holderName != null && holderName.length() > 0) {

			if (arr.containsKey(holderName)) {
				packageManeger = arr.get(holderName);
			} else {
				packageManeger = new PackageManager();
				arr.put(holderName, packageManeger);
			}
		}

		return packageManeger;
	}

	/**
	 * A missing or empty key becomes 0. Invalid JSON returns null, but NumberFormatException from
	 * the parse calls is not caught.
	 */
	public byte[] connectMsg(String msg) {
		byte[] toEncodeData = null;
		try {
			JSONObject json = new JSONObject(msg);

			String SoftType = json.optString("SoftType");
			String MajorVer = json.optString("MajorVer");
			String MinorVer = json.optString("MinorVer");
			String ExchangeType = json.optString("ExchangeType");
			String ModeFlag = json.optString("ModeFlag");
			String LocalPort = json.optString("LocalPort");
			String NetIP = json.optString("NetIP");
			tagConnect pAskData = new tagConnect();
			// SoftType goes through an int cast, so "200" becomes the byte -56, while
			// Byte.parseByte throws for values above 127.
			pAskData.SoftType = !TextUtils.isEmpty(SoftType) ? (byte) Integer
					.parseInt(SoftType) : (byte) 0;
			pAskData.MajorVer = !TextUtils.isEmpty(MajorVer) ? Short
					.parseShort(MajorVer) : (short) 0;
			pAskData.MinorVer = !TextUtils.isEmpty(MinorVer) ? Short
					.parseShort(MinorVer) : (short) 0;
			pAskData.ExchangeType = !TextUtils.isEmpty(ExchangeType) ? Byte
					.parseByte(ExchangeType) : (byte) 0;
			pAskData.ModeFlag = !TextUtils.isEmpty(ModeFlag) ? Byte.parseByte(ModeFlag)
					: (byte) 0;
			pAskData.LocalPort = !TextUtils.isEmpty(LocalPort) ? Short
					.parseShort(LocalPort) : (short) 0;

			// The IP text is copied into the fixed NetIP array, so longer text makes arraycopy
			// throw.
			if (NetIP != null && NetIP.length() > 0) {
				byte[] temp = NetIP.getBytes();
				System.arraycopy(temp, 0, pAskData.NetIP, 0, temp.length);
			}

			// Function 0 and connection ID 0 are used because no session exists yet; GetPackage
			// reports the frame length in size[0].
			PackageBase pack = new PackageBase();
			pack.SetFunc(0);
			pack.SetRequestNo(requestNoType);
			pack.SetConID(0);
			byte[] askBytes = pAskData.toByteArr();
			int[] size = new int[1];
			toEncodeData = pack.GetPackage(askBytes, (short) askBytes.length, size);
			toEncodeData = makeEndData(toEncodeData, size[0]);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return toEncodeData;
	}

	/**
	 * The session ID and key change only for nonzero values, and only the key's first byte is
	 * tested. The trade date is always overwritten.
	 */
	public void decodeConnect(HEAD_INFO pHead, byte[] Body) {
		tagConnectRe pConnectRe = new tagConnectRe();
		Package.GetPackage(Body, Body.length, pHead, pConnectRe);

		m_lSessionID = pHead.ConID != 0 ? pHead.ConID : m_lSessionID;
		Log.i(TAG, "decodeConnect ...... " + m_lSessionID);
		if (pConnectRe.DESKey[0] != 0)
			mDESKey = pConnectRe.DESKey;
		m_iTradeDate = pConnectRe.Today;
	}

	/**
	 * Sends all JSON keys as the fields of one record. The function code 256 equals 1 * 256 + 0,
	 * the formula reqNormalJSONObject uses.
	 */
	public byte[] reqLogin(String msg) {
		byte[] toEncodeData = null;
		try {
			JSONObject json = new JSONObject(msg);

			Iterator<String> nameItr = json.keys();
			Package pack = new Package();

			if (mDESKey != null && 8 == mDESKey.length) {
				pack.SetPwdFieldCryptKey(mDESKey);

			} else
				return null;

			pack.InitLine();
			String name;
			while (nameItr.hasNext()) {
				name = nameItr.next();
				// Names are matched ignoring case. This list lacks BankPwd, so here that field
				// goes through plain SetFieldString.
				String value = json.getString(name);
				// Password fields are encrypted with the session DES key
				if (name.equalsIgnoreCase("LoginPwd")
						|| name.equalsIgnoreCase("TradePwd")
						|| name.equalsIgnoreCase("FundPwd")
						|| name.equalsIgnoreCase("CommPwd")
						|| name.equalsIgnoreCase("NewCommPwd")
						|| name.equalsIgnoreCase("SafePwd")
						|| name.equalsIgnoreCase("OldPwd")
						|| name.equalsIgnoreCase("NewPwd")
						|| name.equalsIgnoreCase("OldTradePwd")
						|| name.equalsIgnoreCase("NewTradePwd")) {
					pack.SetFieldStringWithCipher(name, value);

				} else
					pack.SetFieldString(name, value);
			}
			pack.Append();

			PackageBase packBase = new PackageBase();
			packBase.Set((short) 256, (short) 0, m_lSessionID);
			int[] size = new int[1];
			toEncodeData = packBase.MakePackage(pack.GetBaseData(), size);
			toEncodeData = makeEndData(toEncodeData, size[0]);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return toEncodeData;
	}

	/**
	 * Works like reqLogin, but the caller chooses the header values, BankPwd is also ciphered, and
	 * PostStr goes through SetFieldStringT.
	 */
	public byte[] reqNormalJSONObject(String msg, int QLProtocalType,
			int JYProtocalType, short packageNo) {
		byte[] toEncodeData = null;
		try {
			JSONObject json = new JSONObject(msg);

			Iterator<String> nameItr = json.keys();
			Package pack = new Package();

			if (mDESKey != null && 8 == mDESKey.length) {
				pack.SetPwdFieldCryptKey(mDESKey);

			} else
				return null;

			pack.InitLine();

			String name;
			while (nameItr.hasNext()) {
				name = nameItr.next();
				String value = json.getString(name);
				if (name.equalsIgnoreCase("LoginPwd")
						|| name.equalsIgnoreCase("TradePwd")
						|| name.equalsIgnoreCase("FundPwd")
						|| name.equalsIgnoreCase("CommPwd")
						|| name.equalsIgnoreCase("NewCommPwd")
						|| name.equalsIgnoreCase("SafePwd")
						|| name.equalsIgnoreCase("OldPwd")
						|| name.equalsIgnoreCase("NewPwd")
						|| name.equalsIgnoreCase("OldTradePwd")
						|| name.equalsIgnoreCase("NewTradePwd")
						|| name.equalsIgnoreCase("BankPwd")) {
					pack.SetFieldStringWithCipher(name, value);
				} else if (name.equalsIgnoreCase("PostStr")) {
					pack.SetFieldStringT(name, value);
				} else {
					pack.SetFieldString(name, value);
				}
			}

			pack.Append();

			PackageBase packBase = new PackageBase();
			// QLProtocalType fills the high byte and JYProtocalType the low byte, so 3 and 5 give
			// 773. A JYProtocalType above 255 carries into the high byte.
			packBase.Set(
					(short) (QLProtocalType * 16 * 16 + JYProtocalType),
					packageNo, m_lSessionID);

			int[] size = new int[1];
			toEncodeData = packBase.MakePackage(pack.GetBaseData(), size);
			toEncodeData = makeEndData(toEncodeData, size[0]);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return toEncodeData;

	}

	/**
	 * Adds one record per array element, in array order. An empty array returns null, and so does
	 * a missing key; PostStr is not special-cased here.
	 */
	public byte[] reqArrayJSONObject(String msg, int QLProtocalType,
			int JYProtocalType, short packageNo) {
		byte[] toEncodeData = null;
		try {
			JSONArray jsonArray = new JSONArray(msg);
			if (jsonArray.length() <= 0) {
				return null;
			}

			Package pack = new Package();
			JSONObject json;
			Iterator<String> nameItr;
			StringBuffer sb;

			pack.InitLine();
			for (int j = 0; j < jsonArray.length(); j++) {
				json = jsonArray.getJSONObject(j);
				nameItr = json.keys();
				sb = new StringBuffer();
				if (mDESKey != null && 8 == mDESKey.length) {
					pack.SetPwdFieldCryptKey(mDESKey);

				} else
					return null;

				String name;
				while (nameItr.hasNext()) {
					name = nameItr.next();
					String value = json.getString(name);
					if (name.equalsIgnoreCase("LoginPwd")
							|| name.equalsIgnoreCase("TradePwd")
							|| name.equalsIgnoreCase("FundPwd")
							|| name.equalsIgnoreCase("CommPwd")
							|| name.equalsIgnoreCase("NewCommPwd")
							|| name.equalsIgnoreCase("SafePwd")
							|| name.equalsIgnoreCase("OldPwd")
							|| name.equalsIgnoreCase("NewPwd")
							|| name.equalsIgnoreCase("OldTradePwd")
							|| name.equalsIgnoreCase("NewTradePwd")
							|| name.equalsIgnoreCase("BankPwd")) {
						pack.SetFieldStringWithCipher(name, value);
					} else {
						pack.SetFieldString(name, value);
					}
				}
				pack.Append();
			}

			PackageBase packBase = new PackageBase();
			packBase.Set(
					(short) (QLProtocalType * 16 * 16 + JYProtocalType),
					packageNo, m_lSessionID);
			int[] size = new int[1];
			toEncodeData = packBase.MakePackage(pack.GetBaseData(), size);
			toEncodeData = makeEndData(toEncodeData, size[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return toEncodeData;
	}

	// In request-number mode 0 the frame is prefixed with the head flag byte
	private byte[] makeEndData(byte[] iVal, int iLen) {
		byte[] retVal;

		// Only the first iLen bytes are copied. With iLen 10, mode 0 gives 11 bytes led by 33
		// (0x21) and mode 1 gives 10.
		if (requestNoType == PackageManager.REQUEST_NO_TYPE_0) {
			retVal = new byte[iLen + 1];
			retVal[0] = 33;
			System.arraycopy(iVal, 0, retVal, 1, iLen);
		} else {
			retVal = new byte[iLen];
			System.arraycopy(iVal, 0, retVal, 0, iLen);
		}

		return retVal;
	}

	/**
	 * Function type of the reply being collected in m_package, or 0 when none is pending.
	 */
	private static int FunctionType = 0;
	private static Package m_package = null;
	public static int requestNoType = PackageManager.REQUEST_NO_TYPE_1;
	/**
	 * Returns error JSON, progress JSON while a transfer is incomplete, or the records once it is
	 * complete. Returns null when unpacking fails or a last packet arrives with nothing collected.
	 */
	public static String decodePackage(HEAD_INFO pHead, byte[] Body) {

		String retJSON = "";
		// A negative error code means the body holds error text. It is read as GB2312 into a
		// 2048-byte buffer and returned quoted with resCode -1.
		if (pHead.ErrorCode < 0) {
			byte[] buffer = new byte[2048];
			int[] dwLen = { buffer.length };
			Package.GetPackage(Body, Body.length, pHead, buffer, dwLen);
			try {
				retJSON = new String(buffer, 0, dwLen[0], "gb2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			retJSON = String.format(
					"{\"resCode\":\"-1\", \"err\":%s}", JSONObject.quote(retJSON));
			return retJSON;
		}

		byte[] packageMsg = new byte[9000];
		int[] len = { packageMsg.length };
		int iResult = Package.GetPackage(Body, Body.length, pHead, packageMsg,
				len);
		// Any result other than 1 stops decoding.
		if (1 != iResult) {
			return null;
		}

		// Protocol 306 data is collected raw across packets
		if (pHead.FunctionType == 306 && len[0] > 0) {
			// Resetting FunctionType makes the next non-306 packet start a new collection.
			FunctionType = 0;
			if (null == m_fileIni) {
				m_fileIni = new byte[len[0]];
				System.arraycopy(packageMsg, 0, m_fileIni, 0, len[0]);
			} else {
				byte[] tmp = new byte[m_fileIni.length + len[0]];
				System.arraycopy(m_fileIni, 0, tmp, 0, m_fileIni.length);
				System.arraycopy(packageMsg, 0, tmp, m_fileIni.length, len[0]);
				m_fileIni = tmp;
			}
			
			// Only isLast equal to 1 reports finished; by then getProtocal132Data holds every
			// byte.
			if (1 != pHead.isLast) {
				retJSON = String
						.format("{\"resCode\":\"0\", \"err\":\"\", \"ProtocalNo\":\"%d\", \"res\":\"unfinished\"}",
								306);
				return retJSON;
			} else {
				retJSON = String
						.format("{\"resCode\":\"0\", \"err\":\"\", \"ProtocalNo\":\"%d\", \"res\":\"finished\"}",
								306);
				return retJSON;
			}

		}

		// A reply of one packet is decoded at once and does not touch the shared state.
		if ((1 == pHead.PackageSum) && (1 == pHead.isLast)) {
			Package m_packet = new Package();
			m_packet.Init();
			m_packet.SetString(packageMsg, len[0]);

			retJSON = decodeBodyData(pHead, m_packet);
			return retJSON;
		} else if ((1 == pHead.isLast)
				&& (FunctionType == pHead.FunctionType)) {
			FunctionType = 0;
			if (null != m_package) {
				Package pLast = new Package();
				pLast.Init();
				pLast.SetString(packageMsg, len[0]);
				m_package.AppendPackage(pLast);
				retJSON = decodeBodyData(pHead, m_package);
				return retJSON;
			}
		} else {
			// Multi-packet reply: accumulate records until the last packet arrives
			if (FunctionType == 0) {
				m_package = new Package();
				m_package.Init();
				m_package.SetString(packageMsg, len[0]);
				FunctionType = pHead.FunctionType;
			} else if (FunctionType == pHead.FunctionType) {
				Package pData = new Package();

				pData.Init();
				pData.SetString(packageMsg, len[0]);
				m_package.AppendPackage(pData);
			}

			retJSON = String
					.format("{\"resCode\":\"0\", \"err\":\"\", \"ProtocalNo\":\"%d\", \"res\":\"unfinished\"}",
							FunctionType);
			return retJSON;
		}

		return null;
	}

	public static byte[] getProtocal132Data() {
		return m_fileIni;
	}

	/**
	 * Call this before a new 306 transfer, because decodePackage otherwise appends the new bytes
	 * to the old ones.
	 */
	public static void clearProtocal132Data() {
		m_fileIni = null;
	}

	/**
	 * Renders the records as res, a JSON array with one object per record mapping each column to
	 * its text, and "" for nulls. Two records with columns A and B give [{"A" : "1", "B" :
	 * "x"},{"A" : "2", "B" : "y"}]. With function type 0, res is the empty string.
	 */
	public static String decodeBodyData(HEAD_INFO pHead, Package packet) {
		StringBuffer resBuffer = new StringBuffer();
		if (pHead.FunctionType != 0) {
			Log.d("PackageManager", String.format("PackNumTotal [%d]",
					packet.GetTotalNum()));
            Log.d("PackageManager", "********************************************************************");
			
			packet.GotoFirst();
			resBuffer.append("[");
			for (long i = 0; i < packet.GetRecordNum(); i++) {
				HashMap<String, String> objMap = new HashMap<String, String>(20);
				Log.d("PackageManager", String.format("RecordNum [%d]", i));
				Log.d("PackageManager", "-------------------------------------------------------------------");
				resBuffer.append("{");
				for (long j = 0; j < packet.GetFieldNum(); j++) {
					String key = packet.GetFieldName((int) j);
					String value = packet.GetFieldString(key);
					if (value == null)
						value = "";

					String JobModel = String.format("%s : %s",
							JSONObject.quote(key), JSONObject.quote(value));
					Log.d("PackageManager", JobModel);
					objMap.put(key, value);
					resBuffer.append(JobModel);
					if ((packet.GetFieldNum() - 1) != j)
						resBuffer.append(", ");
				}

				packet.GotoNext();
				if ((packet.GetRecordNum() - 1) != i)
					resBuffer.append("},");
				else
					resBuffer.append("}");
			}

			resBuffer.append("]");
            Log.d("TAG", "********************************************************************");
		}

		// "" is returned unless getInstance has registered at least one instance.
		if (arr != null && arr.size() > 0) {
			String retJSON;
			if (TextUtils.isEmpty(resBuffer.toString())) {
				retJSON = String
						.format("{\"resCode\":\"0\", \"err\":\"\", \"res\":\"%s\"}",
								resBuffer.toString());
			} else {
				retJSON = String.format("{\"resCode\":\"0\", \"err\":\"\", \"res\":%s}",
								resBuffer.toString());
			}

			Log.d(TAG, retJSON);

			// The result is parsed again only for logging; a parse failure is printed and the text
			// is still returned.
			try {
				JSONObject json = new JSONObject(retJSON);
				String reJson = json.getString("res");
				Log.d(TAG, reJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return retJSON;
		}
		return "";
	}

}
