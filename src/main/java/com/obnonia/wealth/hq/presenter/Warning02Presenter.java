/*
 * Queries the user's warning settings and passes them to a web view as text. Request_150_2 picks
 * the account number according to isSupportSecuritiesWarning, adds the broker code and sends the
 * query. ResponseListener handles type-7 replies: it resends the query on 99, reports errors, or
 * joins fields from every record into one string for showResult.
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

public class Warning02Presenter extends BasePresenter<IWarnWebView> {
    private static final String TAG = Warning02Presenter.class.getSimpleName();

    public Warning02Presenter(IWarnWebView view) {
        // The view is held by BasePresenter and read through getView, which the listener checks
        // for null before each use.
        attachView(view, true);
    }

    /**
     * 查询预警信息
     */
    public void Request_150_2() {
        QlgHqApp app = QlgHqApp.getInstance();
        WarningBaseBean warningSet = new WarningBaseBean();
        if(QlgHqApp.getInstance().isSupportSecuritiesWarning){
            warningSet.phone = QLSpUtils.getInstance().getString("qs_self_code_account");
        }else{
            warningSet.phone = UserManager.getInstance().getQl18User();
        }
        warningSet.qsdm = app.getMIniFile().ReadString("broker", "code", "");
        WarningRequest.RequestWarningQuery(NettyManager.getInstance().createWarningNet(), warningSet);
    }

    @Override
    public void ResponseListener(int type, int arg1, int arg2, int status, Object data) {
        if (type == 7) {
            // Each 99 reply sends the same query again.
            if (arg1 == 99) {
                Request_150_2();
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + arg1 + "," + status + "]");
                return;
            }
            if (arg1 == -101) {
                if (getView() != null) {
                    getView().onError();
                }
                return;
            }
            // This is the only success path. Any other type-7 reply but a 100 (the success of
            // another warning request) reaches onError below.
            if (arg1 == 100 && arg2 == 150 && status == 2 && data instanceof MDBF) {
                MDBF mdbf = (MDBF) data;
                int size = mdbf.GetRecNum();
                QlgLog.i(TAG, "size:" + size);
                StringBuilder stringBuilder = new StringBuilder();
                // Goto moves to record i before its fields are read. Fields 36 and 37 of each
                // record are appended in that order with no separator, and empty ones are skipped;
                // zero records give an empty string.
                for (int i = 0; i < size; i++) {
                    mdbf.Goto(i);
                    String fieldValue = mdbf.GetFieldValueString(36);
                    if (!TextUtils.isEmpty(fieldValue)) {
                        stringBuilder.append(fieldValue);
                    }

                    fieldValue = mdbf.GetFieldValueString(37);
                    if (!TextUtils.isEmpty(fieldValue)) {
                        stringBuilder.append(fieldValue);
                    }
                }

                QlgLog.i(TAG, "result--->" + stringBuilder.toString());
                if (getView() != null) {
                    getView().showResult(stringBuilder.toString());
                }
                return;
            }

            if (arg1 != 100 && getView() != null) {
                getView().onError();
            }
            return;
        }

    }
}
