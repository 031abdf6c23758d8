/*
 * Requests text from module 145, net id 116, joins field 22 of every returned record into one
 * string and passes it to the view's showHq36Info. A -102 failure passes null instead. The
 * connection is created once per presenter.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq116View;

public class Hq116Presenter extends BasePresenter<IHq116View> {

    private static final String TAG = "Hq116Presenter";
    private HqNet hqNet = NettyManager.getInstance().createHqNet();

    public Hq116Presenter(IHq116View view){
        attachView(view, true);
    }

    public void request_116(){
        HqNetProcess.request_hq_116(hqNet);
    }

    @Override
    public void ResponseListener(int type, int code, int moduleNo, int netId, Object data) {
        // Both the net id and the module must match, and only type 1 events are handled.
        if(netId != 116 || moduleNo != 145) return;
        if (type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + moduleNo + "," + netId +"]---->resultCode:" + code, new Object[0]);
            switch (code) {
                case -102:
                    getView().showHq36Info(null);
                    break;
                case 100://请求成功
                    if(data instanceof MDBF){
                        MDBF record = (MDBF)data;
                        int recNum = record.GetRecNum();
                        StringBuilder sb = new StringBuilder();
                        // Records are joined in order with no separator, so "ab" and "cd" give
                        // "abcd"; zero records give an empty string rather than null.
                        for(int i = 0; i < recNum; i++){
                            record.Goto(i);
                            sb.append(record.GetFieldValueString(22));
                        }
                        getView().showHq36Info(sb.toString());
                    }
                    break;
            }
        }

    }
}
