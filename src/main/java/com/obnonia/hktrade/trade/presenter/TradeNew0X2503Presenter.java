/*
 * Requests fund information with the fixed protocol pair 37/3 and turns the matching reply into a
 * MoneyInfoBean for the view. request_0X2503 sends the request. ResponseListener later accepts
 * only type-8 events carrying that pair, creates a fresh bean, fills it through decodeData and
 * hands it to showTrade0X2503Info along with the event's id. Error text goes to showError instead.
 * moneyInfoBean is the state that ResponseListener and decodeData share.
 */
package com.obnonia.hktrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.MoneyInfoBean;
import com.obnonia.hktrade.trade.view.ITrade0X2503View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class TradeNew0X2503Presenter extends BasePresenter
{
    private static final String TAG = TradeNew0X2503Presenter.class.getSimpleName();
    protected ITrade0X2503View mView;
    /**
     * This protocol pair is used both to send the request and to filter replies in
     * ResponseListener, so changing it in only one place would make every reply be ignored.
     */
    protected int mainType = 37;
    protected int childType = 3;
    protected QLHKMobileApp mQlApp;

    public static final int PAGE_ID  = 98;
    public static final int PAGE_ID1 = 99;
    public static final int PAGE_ID2 = 100;
    public static final int PAGE_ID3 = 101;

    public static List<Integer> pageIdList = new ArrayList<>();

    protected MoneyInfoBean moneyInfoBean;

    public TradeNew0X2503Presenter (ITrade0X2503View view)
    {
        mQlApp = QLHKMobileApp.getInstance ();
        mView = view;
    }

    /**
     * 0X2503资金信息
     */
    public void request_0X2503(String mobile, String account, String type, int id)
    {
        HKTradeNetProcess.Request_0X2503(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, mainType, childType, mobile, account, type, id);
    }

    @Override
    public void ResponseListener(int type, int msg, int MAINTYPE, int CHILDTYPE, Object value, int id)
    {
        if(type != 8)
        {
            return;
        }
        // Events for other protocols reach this listener too and are dropped here.
        if(MAINTYPE != mainType || CHILDTYPE != childType)
        {
            return;
        }
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msg + "," + CHILDTYPE + "]");

        switch (msg) {
            case 100:
                if(value instanceof MDBFNew)
                {
                    moneyInfoBean = new MoneyInfoBean();
                    // decodeData writes straight into moneyInfoBean, so the bean must be created
                    // before the call.
                    decodeData(((MDBFNew) value));
                    mView.showTrade0X2503Info(moneyInfoBean, id);
                }
                break;
            case 102:
                // The value is expected to be the error text here, and the cast is unchecked.
                String text = (String)value;
                mView.showError(text);
                QlgLog.i(TAG, "MSG_RET_ERROR：" + "msg：" + text);
                break;
            default:
                break;
        }
    }

    /**
     * Copies fields 2005, 2006 and 2007 of each record into moneyInfoBean. Every record overwrites
     * the one before it, so with three records the bean ends up holding record 2's values. With
     * zero records it keeps whatever MoneyInfoBean was constructed with.
     */
    protected void decodeData(MDBFNew bf)
    {
        for(int i = 0, num = bf.GetRecNum(); i < num; i++)
        {
            bf.Goto(i);
            moneyInfoBean.exch_rate = bf.GetFieldValueString(2005);
            // An empty rate becomes "0" so that consumers always receive a numeric string; sign
            // gets no such default.
            if (TextUtils.isEmpty(moneyInfoBean.exch_rate))
            {
                moneyInfoBean.exch_rate = "0";
            }
            moneyInfoBean.exch_rate_reverse = bf.GetFieldValueString(2006);
            if (TextUtils.isEmpty(moneyInfoBean.exch_rate_reverse))
            {
                moneyInfoBean.exch_rate_reverse = "0";
            }
            moneyInfoBean.sign = bf.GetFieldValueString(2007);
        }

    }
}
