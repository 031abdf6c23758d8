/*
 * Runs a configurable trade query table: it sends today or history queries, decodes the reply
 * records into display rows, and pushes the rows to the view. The layout comes from two
 * TableProtocolConfigBean objects. tableConfig gives the protocol ids and the columns for the main
 * list, and nextTableConfig gives the ids and columns for a secondary bar list. Requests go out
 * through HKTradeNetProcess. Replies come back through ResponseListener, which compares main and
 * child against the configured protocol ids to pick the decoder and the view callback. mInfoList
 * and nextList are reused across replies and cleared on each new data set, so a view that keeps
 * them sees them change.
 */
package com.obnonia.hktrade.trade.presenter;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.utils.FieldTransformUtil;
import com.obnonia.hktrade.common.utils.HvDataUtil;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hktrade.trade.view.HJITradeNewQueryView;
import com.obnonia.hktrade.widget.TradeListNewItemSecondLineView;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;

import java.util.ArrayList;

public class HJTradeNewQueryPresenter extends BasePresenter {
    private final static String TAG = HJTradeNewQueryPresenter.class
            .getSimpleName();
    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();// APP
    private TableProtocolConfigBean tableConfig;
    private TableProtocolConfigBean nextTableConfig;

    private Context mContext;
    private ArrayList<TradeListContentModel> mInfoList;
    private ArrayList<TradeListNewItemSecondLineView.TodayBarBean> nextList;
    private HJITradeNewQueryView mView;
    /**
     * Stock-name lookups for rows whose name field is empty go through this service.
     */
    private QlgSdkGetHqService sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);

    public HJTradeNewQueryPresenter(Context context, HJITradeNewQueryView view, TableProtocolConfigBean tableProtocol, TableProtocolConfigBean nextTableProtocol) {
        mContext = context;
        mView = view;
        tableConfig = tableProtocol;
        nextTableConfig = nextTableProtocol;
    }

    /**
     * Only type 8 events are handled, and the branches are checked in order: today, then history,
     * then the secondary today protocol. If two configs share the same main/child pair, the
     * earlier branch wins. RspType 102 carries an error string for the view. RspType 100 carries
     * an MDBFNew to decode. Any other RspType, or a non-MDBFNew object, is ignored.
     */
    @Override
    public void ResponseListener(int iType, int RspType, int main, int child,
                                 Object obj, int lParam) {
        if (iType == 8 && main == tableConfig.getBase_config().getToday_protocol_id().getMaintype() && child == tableConfig.getBase_config().getToday_protocol_id().getChildtype()) {
            QlgLog.i(TAG, "onEvent--->" + "type:" + iType + "--->[" + RspType + "," + child + "]");
            switch (RspType) {
                case 102: {// 错误
                    String msg = (String) obj;
                    QlgLog.i(TAG, "MSG_RET_ERROR：msg：" + msg);
                    mView.showError(msg);
                }
                break;
                case 100: {// 收到数据
                    if (obj instanceof MDBFNew) {
                        // The list is created lazily and then reused, so a reply replaces the
                        // previous rows instead of appending to them.
                        if (mInfoList == null) {
                            mInfoList = new ArrayList<>();
                        } else {
                            mInfoList.clear();
                        }
                        decodeData((MDBFNew) obj);
                        mView.decodeQueryDataFinished(mInfoList);
                    }
                }
                break;
            }
        } else if (iType == 8 && main == tableConfig.getBase_config().getHistory_protocol_id().getMaintype() && child == tableConfig.getBase_config().getHistory_protocol_id().getChildtype()) {
            QlgLog.i(TAG, "onEvent--->" + "type:" + iType + "--->[" + RspType + "," + child + "]");
            switch (RspType) {
                case 102: {// 错误
                    String msg = (String) obj;
                    QlgLog.i(TAG, "MSG_RET_ERROR：msg：" + msg);
                    mView.showError(msg);
                }
                break;
                case 100: {// 收到数据
                    if (obj instanceof MDBFNew) {
                        if (mInfoList == null) {
                            mInfoList = new ArrayList<>();
                        } else {
                            mInfoList.clear();
                        }
                        decodeData((MDBFNew) obj);
                        mView.decodeHistoryQueryDataFinished(mInfoList);
                    }
                }
                break;
            }
        } else if (iType == 8 && main == nextTableConfig.getBase_config().getToday_protocol_id().getMaintype() && child == nextTableConfig.getBase_config().getToday_protocol_id().getChildtype()) {
            QlgLog.i(TAG, "onEvent--->" + "type:" + iType + "--->[" + RspType + "," + child + "]");
            switch (RspType) {
                case 102: {// 错误
                    String msg = (String) obj;
                    QlgLog.i(TAG, "MSG_RET_ERROR：msg：" + msg);
                    mView.showError(msg);
                }
                break;
                case 100: {// 收到数据
                    if (obj instanceof MDBFNew) {
                        if (nextList == null) {
                            nextList = new ArrayList<TradeListNewItemSecondLineView.TodayBarBean>();
                        } else {
                            nextList.clear();
                        }
                        decodeNextData((MDBFNew) obj);
                        mView.showTradeNewListContentNextData(nextList);
                    }

                }
                break;
            }
        }
    }

    /**
     * Builds one TradeListContentModel for each record. It first copies every field of the record
     * into the model's map, keyed by field number. It then builds one ContentItemModel for each
     * configured column, with one value for each configured show-row. Rows that fail checkData are
     * dropped.
     */
    private void decodeData(MDBFNew resultData) {
        int itemLimit = resultData.GetRecNum();// 记录条数
        for (int i = 0; i < itemLimit; i++) {
            resultData.Goto(i);// 指针钉住第几行
            TradeListContentModel model = new TradeListContentModel(tableConfig, mContext);
            // 将所有数据放入fieldAllDataMap
            for (int j = 0; j < resultData.GetFieldNum(); j++) {
                int fieldNoRow = resultData.GetFieldNo(j);
                String fieldValTemp = resultData.GetFieldValueString(fieldNoRow);
                model.addFieldAllDataMap(fieldNoRow, fieldValTemp);
            }
            // 按照column_config显示数据
            for (int k = 0; k < tableConfig.getColumn_config().size(); k++) {
                TradeListContentModel.ContentItemModel item = new TradeListContentModel.ContentItemModel();
                TableProtocolConfigBean.ColumnConfigEntity columnConfig = tableConfig.getColumn_config().get(k);
                for (int m = 0; m < columnConfig.getShowrows().size(); m++) {
                    TableProtocolConfigBean.ColumnConfigEntity.ShowrowsEntity showrows = columnConfig.getShowrows().get(m);
                    int fieldNoInConfig = showrows.getFile_no();
                    String needData = "";
                    // A configured number may name a derived field that FieldTransformUtil
                    // computes from the record. Otherwise -1 means a blank cell, and any other
                    // number is read directly.
                    if (FieldTransformUtil.chargeNewField(fieldNoInConfig)) {
                        needData = FieldTransformUtil.getNewFieldValue(fieldNoInConfig, resultData);
                    } else {
                        if (fieldNoInConfig == -1) {
                            needData = "";
                        } else {
                            needData = resultData.GetFieldValueString(fieldNoInConfig);
                        }
                    }
                    // 名称为空时按市场和代码查询股票名称
                    if (fieldNoInConfig == 184 && needData.equals("")) {
                        String marketid = model.getFieldAllDataMap().get(22);
                        TradeHqMarketConfigBean bean = null;
                        try {
                            // Field 22 is parsed as the trade market number. A non-numeric value,
                            // or a missing one (parseInt on null also throws
                            // NumberFormatException), only logs and leaves the name empty.
                            int m2 = Integer.parseInt(marketid);

                            bean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, m2);
                        } catch (NumberFormatException e) {
                            QlgLog.i(TAG, "market field 22 not a number: " + marketid);
                        }
                        if (bean != null) {
                            // The market found for the trade number supplies its quote-side market
                            // id, which is combined with field 183 of the current record for the
                            // name lookup.
                            needData = sdkGetHqService.querySqlStockName(bean.getHq_mid(), resultData.GetFieldValueString(183));
                        }
                    }
                    // fieldnumbers and stockItems grow in step, so index n of each belongs to the
                    // same show-row.
                    item.fieldnumbers.add(fieldNoInConfig);
                    // The value is formatted according to its field number before it is stored.
                    String finallyData = HvDataUtil.processDatabyIndex(needData, fieldNoInConfig);
                    item.stockItems.add(finallyData);
                }
                item.align = columnConfig.getAlign();
                model.setOneContent(item);
            }
            if (checkData(model)) {
                mInfoList.add(model);
            }
        }
    }

    //过滤，证券代码、证券名称必须有
    private boolean checkData(TradeListContentModel model) {
        boolean isReallyData = true;
        if (model.getFieldAllDataMap().containsKey(1541)) {//证券代码
            if (model.getFieldAllDataMap().get(1541).isEmpty()) {
                isReallyData = false;//1541有，但是无数据
            }
        }
        if (model.getFieldAllDataMap().containsKey(1542)) {
            if (model.getFieldAllDataMap().get(1542).isEmpty()) {
                isReallyData = false;//1542有，但是无数据
            }
        }
        return isReallyData;
    }

    /**
     * Builds one TodayBarBean for each record from the first show-row of each column in
     * nextTableConfig. There must be at least four columns, each with at least one show-row, or
     * the get calls throw. The entrust number is read with the main table's mainlink_no field, not
     * the secondary table's.
     */
    private void decodeNextData(MDBFNew resultData) {
        int nextCount = resultData.GetRecNum();
        for (int i = 0; i < nextCount; i++) {
            resultData.Goto(i);
            ArrayList<String> data = new ArrayList<>();
            for (int j = 0; j < nextTableConfig.getColumn_config().size(); j++) {
                String fieldData = resultData.GetFieldValueString(nextTableConfig.getColumn_config().get(j).getShowrows().get(0).getFile_no());
                data.add(fieldData);
            }
            TradeListNewItemSecondLineView.TodayBarBean todayBar = new TradeListNewItemSecondLineView.TodayBarBean(data.get(0), data.get(1), data.get(2), data.get(3));
            todayBar.entrustNo = resultData.GetFieldValueString(tableConfig.getBase_config().getMainlink_no());
            nextList.add(todayBar);
        }
    }

    /**
     * The reply comes back through ResponseListener under the same today protocol ids. The account
     * number and login password are taken from the application's current account info.
     */
    public void sendQueryRequest() {
        TradeQueryRequestBean bean = new TradeQueryRequestBean();
        bean.funcMainId = tableConfig.getBase_config().getToday_protocol_id().getMaintype();
        bean.funcChildId = tableConfig.getBase_config().getToday_protocol_id().getChildtype();
        bean.zjzh = mQlApp.newsAccountInfo.mBasicInfo.ZJZH;
        bean.password = mQlApp.newsAccountInfo.mBasicInfo.DLPassWord;
        HKTradeNetProcess.Request_Query(mQlApp.mTradeHkNet, bean);
    }

    /**
     * The start and end strings are passed to the request unchanged. Their format is whatever
     * HKTradeNetProcess expects.
     */
    public void sendHistoryQueryRequest(String startTime, String endTime) {
        TradeQueryRequestBean bean = new TradeQueryRequestBean();
        bean.funcMainId = tableConfig.getBase_config().getHistory_protocol_id().getMaintype();
        bean.funcChildId = tableConfig.getBase_config().getHistory_protocol_id().getChildtype();
        bean.startDate = startTime;
        bean.endDate = endTime;
        bean.zjzh = mQlApp.newsAccountInfo.mBasicInfo.ZJZH;
        bean.password = mQlApp.newsAccountInfo.mBasicInfo.DLPassWord;
        HKTradeNetProcess.Request_History_Query(mQlApp.mTradeHkNet, bean);
    }
}
