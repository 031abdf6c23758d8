/*
 * Deletes one security's warning and reports the outcome to a web view as JSON text.
 * Request_150_04 saves the code and market, picks the account number according to
 * isSupportSecuritiesWarning, and sends the delete. ResponseListener handles type-7 replies: 99
 * resends the saved delete, and -101 calls onError. A status-4 success becomes returnCode 100 with
 * field 15, and other non-100 replies become returnCode 101 with the raw data.
 */
package com.obnonia.wealth.hq.presenter;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.WarningRequest;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.WarningBaseBean;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.view.IWarnWebView;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Warning04Presenter extends BasePresenter<IWarnWebView> {
    private static final String TAG = Warning04Presenter.class.getSimpleName();

    /**
     * Saved so that a 99 reply can resend the same delete. It is null until the first request.
     */
    private String zqdm = null;
    private int market;

    public Warning04Presenter(IWarnWebView view) {
        attachView(view, true);
    }

    /**
     * 删除个股预警信息
     */
    public void Request_150_04(String code, int market) {
        // An empty or null code sends nothing, so a 99 reply that arrives before any request does
        // nothing.
        if (TextUtils.isEmpty(code)) return;
        zqdm = code;
        this.market = market;
        QlgHqApp app = QlgHqApp.getInstance();
        WarningBaseBean warningSet = new WarningBaseBean();
        if(QlgHqApp.getInstance().isSupportSecuritiesWarning){
            warningSet.phone = QLSpUtils.getInstance().getString("qs_self_code_account");
        }else{
            warningSet.phone = UserManager.getInstance().getQl18User();
        }
        // The broker code is read as a string and defaults to empty.
        warningSet.qsdm = app.getMIniFile().ReadString("broker", "code", "");
        warningSet.zqdm = code;
        warningSet.market = market;
        WarningRequest.RequestStockWarningDelete(NettyManager.getInstance().createWarningNet(),warningSet);
    }

    @Override
    public void ResponseListener(int type, int arg1, int arg2, int status, Object data) {

        if(type == 7){
            if (arg1 == 99) {
                Request_150_04(zqdm, market);
                return;
            }
            if(arg1 == -101){
                if (getView() != null) {
                    getView().onError();
                }
                return;
            }
            // Only the status-4 reply to command 150 is this delete's success.
            if (arg1 == 100 && arg2 == 150 && status == 4) {
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + arg1 + "," + status + "]");
                try {
                    MDBF mdbf = (MDBF) data;
                    // The view receives a JSON object with returnCode 100 and errorMsg holding
                    // field 15's text.
                    JSONObject mJSONObject = new JSONObject();
                    mJSONObject.put("returnCode", 100);
                    mJSONObject.put("errorMsg", mdbf.GetFieldValueString(15));
                    if (getView() != null) {
                        getView().showResult(mJSONObject.toString());
                    }
                } catch (JSONException e) {
                    if (getView() != null) {
                        getView().onError();
                    }
                }
                return;
            }
            // A 100 reply to another warning request is no error of this delete.
            if (arg1 == 100) {
                return;
            }
            //返回的错误消息
            try {
                // Every other type-7 reply, apart from 99, -101 and 100, is passed on as
                // returnCode 101 with the reply object as errorMsg.
                JSONObject mJSONObject = new JSONObject();
                mJSONObject.put("returnCode", 101);
                mJSONObject.put("errorMsg", data);
                if (getView() != null) {
                    getView().showResult(mJSONObject.toString());
                }
            } catch (JSONException e) {
                if (getView() != null) {
                    getView().onError();
                }
            }

        }
    }
}
