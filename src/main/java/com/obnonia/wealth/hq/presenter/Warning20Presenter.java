/*
 * Sends a warning setting for one security name and turns the area-7 replies into results for a
 * web view. Request_150_20 fills a WarningBaseBean with the account, the broker code, zqmc and
 * setting, then sends it on the warning connection. The two arguments are also kept in fields so
 * the status-99 branch can send them again. Replies reach the view either as a JSON string with
 * returnCode and errorMsg passed to showResult, or as a bare onError call.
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
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter that sends a warning setting ([150,20]). It reports every area-7 outcome but the
 * success of another warning request to the web view as JSON or as onError.
 */
public class Warning20Presenter extends BasePresenter<IWarnWebView> {
    private static final String TAG = "Warning20Presenter";

    public Warning20Presenter(IWarnWebView view) {
        attachView(view,true);
    }

    private String zqmc;
    private String  setting;

    /**
     * 设置预警
     */
    public void Request_150_20(String zqmc, String  setting) {
        this.zqmc = zqmc;
        this.setting = setting;
        QlgHqApp mApp = QlgHqApp.getInstance();
        WarningBaseBean mWarningBaseBean = new WarningBaseBean();
        // The account comes from the saved "qs_self_code_account" preference when the app flag
        // isSupportSecuritiesWarning is set, and otherwise from the user held by UserManager.
        if (QlgHqApp.getInstance().isSupportSecuritiesWarning){
            mWarningBaseBean.phone = QLSpUtils.getInstance().getString("qs_self_code_account");
        }else {
            mWarningBaseBean.phone = UserManager.getInstance().getQl18User();
        }

        // A missing broker code is sent as an empty string.
        String qsdm = mApp.getMIniFile().ReadString("broker", "code", "");
        mWarningBaseBean.qsdm = qsdm;
        mWarningBaseBean.zqmc = zqmc;
        mWarningBaseBean.setting = setting;
        WarningRequest.RequestWebWarningSetting(NettyManager.getInstance().createWarningNet(),mWarningBaseBean);
    }

    @Override
    public void ResponseListener(int erea, int status, int type, int id, Object obj) {
        if(erea==7) {
            if (status == 99) {
                // Every (re)connection resends the last setting. If no setting has been made yet,
                // nothing is sent.
                if (zqmc != null || setting != null)
                    Request_150_20(zqmc,setting);
            }
            else if(status == -101){
                if (getView() != null)
                    getView().onError();
            }
            else if (status==100 && type == 150 && id == 20){
                QlgLog.i(TAG, "onEvent--->type:" + erea + "--->[" + status + "," + id + "]");
                if (obj instanceof MDBF) {
                    try {

                        // A reply to this request becomes {"returnCode":100,"errorMsg":<field 15
                        // of the MDBF>}, and a JSONException falls back to onError.
                        MDBF mdbf = (MDBF) obj;
                        JSONObject json = new JSONObject();
                        json.put("returnCode",100);
                        json.put("errorMsg",mdbf.GetFieldValueString(15));
                        if (getView() != null)
                            getView().showResult(json.toString());

                    } catch (JSONException e) {
                        if (getView() != null)
                            getView().onError();
                    }
                } else {
                    if (getView() != null)
                        getView().onError();
                }
            }
            else if (obj instanceof String) {
              try {
                  JSONObject json = new JSONObject();
                  json.put("returnCode",101);
                  json.put("errorMsg",obj);
                  if (getView() != null)
                      getView().showResult(json.toString());

            } catch (JSONException e) {
                if (getView() != null)
                    getView().onError();
            }

            } else if (status != 100) {
                if (getView() != null)
                    getView().onError();
            }

        }


    }
}
