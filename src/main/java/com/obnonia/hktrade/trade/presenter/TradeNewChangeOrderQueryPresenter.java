/*
 * Queries today's orders and cancels orders, turning each query row into a TradeListContentModel
 * laid out by the table configuration. Request methods record the protocol pair they use.
 * ResponseListener compares incoming events against those recorded pairs to tell query replies
 * from cancel replies. Query data flows through decodeData into mInfoList and then to
 * showChangeOrderQueryInfo. A cancel reply only triggers showDisentrustOrderResultInfo. Both pairs
 * stay 0 until their request method has run.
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
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.view.ITradeNewChangeOrderQueryView;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;

import java.util.ArrayList;
import java.util.List;

public class TradeNewChangeOrderQueryPresenter extends BasePresenter
{
    private static final String TAG = TradeNewChangeOrderQueryPresenter.class.getSimpleName();
    private ITradeNewChangeOrderQueryView mView;
    private Context mContext;
    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();
    private TableProtocolConfigBean tableConfigBean;
    private List<TradeListContentModel> mInfoList;

    //查询定单信息类型
    private int queryMainType;
    private int queryChildType;

    private int revokeMainType;
    private int revokeChildType;

    private QlgSdkGetHqService sdkGetHqService;

    public TradeNewChangeOrderQueryPresenter(Context context, ITradeNewChangeOrderQueryView view, TableProtocolConfigBean tableConfigBean)
    {
        mContext = context;
        mView = view;
        this.tableConfigBean = tableConfigBean;
        // The quote service is looked up once through ARouter and is later used in decodeData to
        // fill in missing stock names.
        sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
    }

    /**
     * 今日委托查询信息
     */
    public void request_0X2523()
    {
        // The pair is read from the configuration at request time and kept in fields, so that
        // ResponseListener can recognise the reply that belongs to this request.
        queryMainType = tableConfigBean.getBase_config().getToday_protocol_id().getMaintype();
        queryChildType = tableConfigBean.getBase_config().getToday_protocol_id().getChildtype();
        HKTradeNetProcess.Request_0X2523(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, queryMainType, queryChildType);
    }

    /**
     * 撤单请求
     */
    public void request_Revoke(TradeOrderBean mOrderBean)
    {
        // Both branches use main type 0x23. When qsdm is 106 the request goes out as 0X2312 with
        // child type 18; otherwise it goes out as 0X2301 with child type 1. The recorded pair has
        // to match the protocol actually sent, or the cancel reply would be filtered out.
        if (mQlApp.qsdm == 106)
        {
            revokeMainType = 0x23;
            revokeChildType = 18;
            HKTradeNetProcess.Request_0X2312(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, mOrderBean);
        } else
        {
            revokeMainType = 0x23;
            revokeChildType = 1;
            HKTradeNetProcess.Request_0X2301(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, mOrderBean);
        }

    }

    @Override
    public void ResponseListener(int type, int msg, int MAINTYPE, int CHILDTYPE, Object value, int id)
    {
        if (type != 8)
        {
            return;
        }
        // An event is kept only if it matches the query pair or the revoke pair. For example,
        // after a cancel sent with qsdm 106, a reply carrying 0x23/18 passes, while one carrying
        // 0x23/1 is dropped.
        if ((MAINTYPE != queryMainType || CHILDTYPE != queryChildType) && (MAINTYPE != revokeMainType || CHILDTYPE != revokeChildType))
            return;
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msg + "," + MAINTYPE + "_" + CHILDTYPE + "]");

        String text;
        switch (msg) {
            case 100:
                if (value instanceof MDBFNew)
                {
                    MDBFNew bf = (MDBFNew) value;
                    // The query pair is checked first, so if the configured query pair equals the
                    // revoke pair, the reply is treated as query data.
                    if (MAINTYPE == queryMainType && CHILDTYPE == queryChildType)
                    {
                        // A new list is built on every successful reply, replacing the previous
                        // one. decodeData appends to mInfoList, so the list must exist before the
                        // call.
                        mInfoList = new ArrayList<>();
                        decodeData(bf);
                        mView.showChangeOrderQueryInfo(mInfoList);
                    } else if (MAINTYPE == revokeMainType && CHILDTYPE == revokeChildType)
                    {
                        mView.showDisentrustOrderResultInfo();
                    }
                }
                break;
            case 102:
                // The same error text is routed to a different view method depending on which
                // request failed.
                text = (String) value;
                QlgLog.i(TAG, "MSG_RET_ERROR：" + "msg：" + text);
                if (MAINTYPE == queryMainType && CHILDTYPE == queryChildType)
                {
                    mView.showQueryError(text);
                } else if (MAINTYPE == revokeMainType && CHILDTYPE == revokeChildType)
                {
                    mView.showDisentrustOrderError(text);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works through each record in two passes. The first pass copies every field of the record
     * into the model's all-data map. The second pass builds one ContentItemModel per configured
     * column, and each of these holds the formatted values of that column's showrows fields in
     * configured order.
     */
    private void decodeData(MDBFNew bf)
    {
        int rowCount = bf.GetRecNum();
        for (int i = 0; i < rowCount; i++)
        {
            bf.Goto(i);
            TradeListContentModel mModel = new TradeListContentModel(tableConfigBean,mContext);
            for (int j = 0; j < bf.GetFieldNum(); j++)
            {
                int fieldNumber = bf.GetFieldNo(j);
                String fieldString = "";
                // A field number of -1 is stored with an empty string under key -1 rather than
                // being read from the record.
                if (fieldNumber == -1)
                {
                    fieldString = "";
                } else
                {
                    fieldString = bf.GetFieldValueString(fieldNumber);
                }
                mModel.addFieldAllDataMap(fieldNumber, fieldString);
            }

            TradeListContentModel.ContentItemModel itemModel;
            for (int k = 0; k < tableConfigBean.getColumn_config().size(); k++)
            {
                itemModel = new TradeListContentModel.ContentItemModel();
                TableProtocolConfigBean.ColumnConfigEntity mColumnConfig = tableConfigBean.getColumn_config().get(k);
                for (int l = 0; l < mColumnConfig.getShowrows().size(); l++)
                {
                    int fileNumber = mColumnConfig.getShowrows().get(l).getFile_no();
                    String value = null;

                    // Fields that FieldTransformUtil marks as new are computed from the record.
                    // Field number -1 yields an empty string. Every other field, including 185, is
                    // read directly.
                    if (FieldTransformUtil.chargeNewField(fileNumber))
                    {
                        value = FieldTransformUtil.getNewFieldValue(fileNumber, bf);
                    } else if (fileNumber == 185){
                        value = bf.GetFieldValueString(fileNumber);
                    } else {
                        if ( fileNumber == -1 )
                        {
                            value = "";
                        }
                        else
                        {
                            value = bf.GetFieldValueString(fileNumber);
                        }
                    }

                    //股票名称为空的情况。
                    if(fileNumber == 184 && value.equals("")){
                        TradeHqMarketConfigBean hqMarketUtil = null;
                        try {
                            int trade_no = Integer.parseInt(mModel.getFieldAllDataMap().get(22));
                            hqMarketUtil = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, trade_no);
                        } catch (NumberFormatException e) {
                            QlgLog.i(TAG, "market field 22 not a number: " + mModel.getFieldAllDataMap().get(22));
                        }
                        if (hqMarketUtil != null) {
                            value = sdkGetHqService.querySqlStockName(hqMarketUtil.getHq_mid(), bf.GetFieldValueString(183));
                        }
                        mModel.addFieldAllDataMap(184,value);
                    }

                    // fieldnumbers and stockItems are filled in step, so the same index refers to
                    // the same field in both lists.
                    itemModel.fieldnumbers.add(fileNumber);
                    itemModel.stockItems.add(HvDataUtil.processDatabyIndex(value, fileNumber));
                }
                itemModel.align = mColumnConfig.getAlign();
                mModel.setOneContent(itemModel);
            }
            mInfoList.add(mModel);
        }
    }
}
