/*
 * Requests today's list through 0X2501 and passes the raw MDBFNew reply to the view without
 * parsing it. Error text goes to showError. The protocol pair is read from the table configuration
 * once, in the constructor, and the same pair filters the replies in ResponseListener.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.view.ITradeNewListView;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class TradeNewListPresenter extends BasePresenter
{
    private static final String TAG = TradeNewListPresenter.class.getSimpleName();
    private ITradeNewListView mView;
    //当日委托信息类型
    private int queryMainType;
    private int queryChildType;

    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();

    public TradeNewListPresenter(ITradeNewListView view,TableProtocolConfigBean tableConfigBean)
    {
        mView = view;

        // These values are fixed for the lifetime of the presenter, so changes to the
        // configuration after construction are not seen.
        queryMainType = tableConfigBean.getBase_config().getToday_protocol_id().getMaintype();
        queryChildType = tableConfigBean.getBase_config().getToday_protocol_id().getChildtype();
    }

    public void request_0X2501(){
        HKTradeNetProcess.Request_0X2501(mQlApp.mTradeHkNet,mQlApp.newsAccountInfo,queryMainType,queryChildType);
    }

    @Override
    public void ResponseListener(int type, int msg, int MAINTYPE, int CHILDTYPE, Object value, int id)
    {
        if (type != 8)
        {
            return;
        }
        if ((MAINTYPE != queryMainType || CHILDTYPE != queryChildType))
            return;
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msg + "," + CHILDTYPE + "]");

        String text;
        switch (msg) {
            case 100:
                if (value instanceof MDBFNew)
                {
                    MDBFNew bf = (MDBFNew) value;
                    if (MAINTYPE == queryMainType && CHILDTYPE == queryChildType)
                    {
                        mView.showTradeNewListContentData(bf);
                    }
                }
                break;
            case 102:
                // The value is expected to be the error text here, and the cast is unchecked.
                text = (String) value;
                mView.showError(text);
                QlgLog.i(TAG, "MSG_RET_ERROR：" + "msg：" + text);
                break;
            default:
                break;
        }
    }

}
