/*
 * Requests IPO subscription records (0x2527) and cancels IPO orders (0x2306) through
 * HKTradeNetProcess, then routes the asynchronous replies that reach ResponseListener to the
 * IIPORecordView. Only type 8 replies carrying one of these two main/child pairs are handled. Code
 * 102 carries an error string and code 100 carries an MDBFNew result set. For records, decodeData
 * rebuilds the shared datas list row by row, driven by the column layout in tableConfigBean.
 */
package com.obnonia.hktrade.trade.ipo.presenter;

import android.content.Context;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.utils.FieldTransformUtil;
import com.obnonia.hktrade.common.utils.HvDataUtil;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.obnonia.hktrade.trade.ipo.view.IIPORecordView;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class IPORecordPresenter extends BasePresenter {
    private static final String TAG = IPORecordPresenter.class.getSimpleName();
    private QLHKMobileApp qlApp = QLHKMobileApp.getInstance();
    private IIPORecordView mView;

    Context mContext;
    TableProtocolConfigBean tableConfigBean;

    /**
     * 新股认购记录（0X2527）
     */
    public void request_2527() {
        HKTradeNetProcess.Request_0X2527(qlApp.mTradeHkNet, qlApp.newsAccountInfo, 0x25, 0x27);
    }


    /**
     * The same list instance is cleared and refilled on every 0x2527 reply, so a view that keeps
     * the reference sees each new result in place.
     */
    private List<TradeListContentModel> datas = new ArrayList<>();

    public IPORecordPresenter(IIPORecordView view, TableProtocolConfigBean config, Context context) {
        this.mView = view;
        this.tableConfigBean = config;
        this.mContext = context;

    }

    /**
     * 新股委托撤单（0X2306）
     */
    public void request_2306(IPOTradeBean ipoBean) {
        HKTradeNetProcess.Request_0X2306(qlApp.mTradeHkNet, qlApp.newsAccountInfo, 0x23, 0x06, ipoBean);
    }

    @Override
    public void ResponseListener(int type, int responeCode, int mainType, int childType, Object data, int sessionid) {
        // Drops replies of any other type or protocol pair, because other presenters' requests are
        // delivered to this listener as well.
        if (type != 8 || !(mainType == 0x25 && childType == 0x27 || mainType == 0x23 && childType == 0x06)) {
            return;
        }

        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + responeCode + "," + childType + "]");
        switch (responeCode) {

            // The payload is cast straight to String, and the error goes to the view callback that
            // matches the protocol pair.
            case 102:// 返回错误信息
                String msg = (String) data;
                QlgLog.e(TAG, "msg:" + msg);
                if (mainType == 0x25 && childType == 0x27) {
                    mView.show0X2527Error(msg);
                } else if (mainType == 0x23 && childType == 0x06) {
                    mView.show0X2306Error(msg);
                }
                break;
            case 100:
                // A successful cancel only notifies the view, and its MDBFNew content is not read.
                if (data instanceof MDBFNew) {
                    if (mainType == 0x25 && childType == 0x27) {
                        decodeData((MDBFNew) data);
                        mView.show0X2527Data(datas);
                    } else if (mainType == 0x23 && childType == 0x06) {
                        mView.showDisentrustOrderResultInfo();
                    }

                }
                break;

        }
    }

    /**
     * 解析新股认购记录（0X2527）
     */
    private void decodeData(MDBFNew mdbf) {
        int recordCount = mdbf.GetRecNum();
        // Cleared before decoding, so a reply with zero records leaves an empty list for the view.
        datas.clear();
        for (int i = 0; i < recordCount; i++) {
            // Moves the result set's cursor to row i, so every field read below applies to that
            // row.
            mdbf.Goto(i);
            TradeListContentModel ipoRecord = new TradeListContentModel(tableConfigBean,mContext);
            // Builds one ContentItemModel per configured column, and each showrow appends to
            // fieldnumbers and stockItems together so that index k lines up in both lists.
            for (int j = 0; j < tableConfigBean.getColumn_config().size(); j++) {
               TradeListContentModel.ContentItemModel itemContent = new TradeListContentModel.ContentItemModel();
                TableProtocolConfigBean.ColumnConfigEntity column_config = tableConfigBean.getColumn_config().get(j);
                for (int k = 0; k < column_config.getShowrows().size(); k++) {
                    int k_filed_no = column_config.getShowrows().get(k).getFile_no();
                    String ret;
                    // Field numbers that FieldTransformUtil recognises are computed by it from the
                    // row, and all others are read as raw strings.
                    if (FieldTransformUtil.chargeNewField(k_filed_no)) {
                         ret = FieldTransformUtil.getNewFieldValue(k_filed_no,mdbf);
                    } else {
                        ret = mdbf.GetFieldValueString(k_filed_no);
                    }
                    itemContent.fieldnumbers.add(k_filed_no);
                    itemContent.stockItems.add(HvDataUtil.processDatabyIndex(ret, k_filed_no));
                }
                itemContent.align = column_config.getAlign();
                ipoRecord.setOneContent(itemContent);
                // Copies every field of the current row into the record's map keyed by field
                // number, which IPORequestUtils later reads. This sits inside the column loop, so
                // with no columns configured the map stays empty.
                for(int t =0;t<mdbf.GetFieldNum();t++){
                    int field = mdbf.GetFieldNo(t);
                    ipoRecord.addFieldAllDataMap(field,mdbf.GetFieldValueString(field));
                }
            }
            datas.add(ipoRecord);
        }
    }

}
