/*
 * Reads the list of stockjobbers from a JSON asset into a QsListInfo and passes it to the view in
 * one synchronous call. The self_support flag, the stockjobber.number count and each entry of
 * stockjobber.list are read through JsonParseUtil.
 */
package com.obnonia.hktrade.trade.presenter;

import android.content.Context;

import com.obnonia.hktrade.common.utils.JsonParseUtil;
import com.obnonia.hktrade.trade.bean.QsListInfo;
import com.obnonia.hktrade.trade.view.IQsListParseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QsListParsePresenter {
	private static final String TAG = QsListParsePresenter.class
			.getSimpleName();
	private IQsListParseView view;

	public QsListParsePresenter(IQsListParseView view) {
		this.view = view;
	}

	public void decodeConfig(Context context, String assetName) {
		JsonParseUtil parseUtil = new JsonParseUtil(context, assetName);
		QsListInfo mInfo = new QsListInfo();

		mInfo.self_support = parseUtil.ReadBoolean("self_support", false);

		// number is read as configured and is not checked against the size of the list.
		mInfo.number = parseUtil.ReadInt("stockjobber", "number", 0);
		List<JSONObject> listJson = parseUtil.ReadListJsonObj("stockjobber",
				"list");
		List<QsListInfo.QsBean> qsList = new ArrayList<QsListInfo.QsBean>();
		for (int i = 0; i < listJson.size(); i++) {
			QsListInfo.QsBean row = new QsListInfo.QsBean();
			JSONObject qsobj = listJson.get(i);
			// Null entries are skipped. An entry missing any of the five string keys or the
			// supportmarkets array throws before qsList.add, so that whole entry is dropped while
			// the rest continue.
			if (qsobj != null) {
				try {
					row.tradecode = qsobj.getString("tradecode");
					row.name = qsobj.getString("name");
					row.icon = qsobj.getString("icon");
					row.cfgfilename = qsobj.getString("cfgfilename");
					row.tradefilename = qsobj.getString("tradefilename");
					JSONArray sm = qsobj.getJSONArray("supportmarkets");
					for (int j = 0; j < sm.length(); j++) {
						row.supportmarkets.add((String) sm.get(j));
					}
					qsList.add(row);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		mInfo.list = qsList;
		// The view always gets a result, even if every entry was dropped and the list is empty.
		view.initConfigFinished(mInfo);
	}

}
