/*
 * Reads one stockjobber's settings from a JSON asset into a QsInfo and passes it to the view
 * synchronously. Fields come from the stockjobber_info and stockjobber_nomal sections, and each
 * read falls back to a default when its key is absent.
 */
package com.obnonia.hktrade.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.hktrade.common.utils.JsonParseUtil;
import com.obnonia.hktrade.trade.bean.QsInfo;
import com.obnonia.hktrade.trade.view.IQsParView;

public class QsParPresenter {
	private static final String TAG = QsParPresenter.class.getSimpleName();
	private IQsParView view;

	public QsParPresenter(IQsParView view) {
		this.view = view;
	}

	public void decodeConfig(Context context, String assetName) {
		JsonParseUtil parseUtil = new JsonParseUtil(context, assetName);

		QsInfo qsInfo = new QsInfo();
		String tradecodeStr = parseUtil.ReadString("stockjobber_info",
				"tradecode", "");
		if (!TextUtils.isEmpty(tradecodeStr)) {
			// Integer.decode accepts decimal, hex with a 0x or # prefix, and octal with a leading
			// 0, so "0x10" gives 16 and "16" gives 16. A value that is not a number throws
			// NumberFormatException. An empty value leaves tradecode at its default.
			int tmp = Integer.decode(tradecodeStr);
			qsInfo.tradecode = tmp;
		}
		qsInfo.tradepasswordEnable = parseUtil.ReadBoolean("stockjobber_info",
				"tradepassword_enable", false);
		qsInfo.name = parseUtil.ReadString("stockjobber_info", "name", "");
		qsInfo.icon = parseUtil.ReadString("stockjobber_info", "icon", "");
		qsInfo.service_tel = parseUtil.ReadString("stockjobber_info", "service_tel", "");
		qsInfo.showservice_tel = parseUtil.ReadString("stockjobber_info", "showservice_tel", "");
		qsInfo.riskgrade = parseUtil.ReadString("stockjobber_info", "riskgrade", "");
		qsInfo.risktext = parseUtil.ReadString("stockjobber_info", "risktext", "");
		qsInfo.siteselect_support = parseUtil.ReadBoolean("stockjobber_nomal",
				"siteselect_support", false);
		qsInfo.version = parseUtil.ReadString("stockjobber_nomal", "ver",
				"20150215.01");
		// The site names are read as a list of strings from stockjobber_nomal.site_name.
		qsInfo.sitePick = parseUtil.ReadListSting("stockjobber_nomal",
				"site_name");

		view.initConfigFinished(qsInfo);
	}

}
