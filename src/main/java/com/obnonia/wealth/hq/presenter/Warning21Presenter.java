/*
 * Asks the warning service for the warning settings of one stock and passes the reply to a web
 * view. Request_150_21 keeps the stock in a field so the status-99 branch can repeat the last
 * query; before any query the field is null and that repeat sends nothing. The reply's field 36
 * goes to showResult as it stands. Status -101 calls onError, and so does -102, but only for
 * [150,21].
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.WarningRequest;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.WarningBaseBean;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.view.IWarnWebView;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

public class Warning21Presenter extends BasePresenter<IWarnWebView> {
    private static final String TAG = "Warning21Presenter";

    public Warning21Presenter(IWarnWebView view) {
        attachView(view, true);
    }

    private StockInfo stock;
    /**
     * 查询股票预警设置
     * @param stock
     */
    public void Request_150_21(StockInfo stock) {
        // A null stock returns before the field is overwritten, so the last queried stock is kept.
        if (stock==null)
            return;
        this.stock = stock;
        QlgHqApp mApp = QlgHqApp.getInstance();
        WarningBaseBean mWarningBaseBean = new WarningBaseBean();
        // The account is picked as in Warning20Presenter: from the "qs_self_code_account"
        // preference when isSupportSecuritiesWarning is set, otherwise from UserManager.
        if (QlgHqApp.getInstance().isSupportSecuritiesWarning){
            mWarningBaseBean.phone = QLSpUtils.getInstance().getString("qs_self_code_account");
        }else {
            mWarningBaseBean.phone = UserManager.getInstance().getQl18User();
        }
        String qsdm = mApp.getMIniFile().ReadString("broker", "code", "");
        mWarningBaseBean.qsdm = qsdm;
        // Market and security type are written as integers through the cast; market 1, type 2 and
        // code "600000" give "MID:1,MTP:2,CODE:600000".
        mWarningBaseBean.setting ="MID:"+(int)stock.market+",MTP:"+(int)stock.zqlb+",CODE:"+stock.zqdm;
        QlgLog.i(TAG,"[150,21]--->"+mWarningBaseBean.toString());
        WarningRequest.RequestWebWarningQuery(NettyManager.getInstance().createWarningNet(),mWarningBaseBean);
    }

    @Override
    public void ResponseListener(int erea, int status, int type, int id, Object obj) {
        if(erea==7) {
            if (status == 99) {
                Request_150_21(stock);
            }
            else if(status == -101){
                if (getView() != null)
                    getView().onError();
            }
            else if (status==100){
                if (type == 150 && id == 21) {
                    QlgLog.i(TAG, "onEvent--->type:" + erea + "--->[" + status + "," + id + "]");
                    if (obj instanceof MDBF) {
                        if (getView()==null)
                            return;
                        MDBF mdbf = (MDBF) obj;
                        String response =  mdbf.GetFieldValueString(36);
                        getView().showResult(response);
                    }
                }
            }else if (status == -102){
                if (type == 150 && id == 21) {
                    if (getView() != null) {
                        //请求返回未成功
                        getView().onError();
                    }
                }
            }

        }


    }
}
