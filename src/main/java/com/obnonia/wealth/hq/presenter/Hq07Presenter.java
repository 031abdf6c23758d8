/*
 * Handles the reply for module 145, net id 7, holding manager records with a start number (field
 * 22), an end number (field 23) and a name (field 24). They are saved to shared preferences under
 * "hk_mamage_name", and the view is then told to refresh; it gets no data through the call.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.jsonbean.ManageBean;
import com.obnonia.wealth.hq.view.IHq07View;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @デスクリプション: 港股管理者列表
 */



public class Hq07Presenter extends BasePresenter<IHq07View> {

    private static final String TAG = "Hq07Presenter";

    public Hq07Presenter(IHq07View view){
        attachView(view);
    }

    @Override
    public void ResponseListener(int type, int code, int moduleNo, int netId, Object data) {
        // Both the net id and the module must match.
        if(netId != 7 || moduleNo != 145) return;

        if (type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + code + "," + netId + "]", new Object[0]);
            switch (code) {
                case 100://请求成功
                    if(data instanceof MDBF){
                        decodeData((MDBF) data);
                        if(getView()!=null) getView().showHq07Info();
                    }
                    break;
            }
        }
    }

    private List<ManageBean> decodeData(MDBF mdbf){
        int recNum;
        List<ManageBean> beanList = new ArrayList<>();
        recNum = mdbf.GetRecNum();
        // Goto moves the record cursor, so it must come before each field read.
        for(int i = 0; i < recNum; i++){
            mdbf.Goto(i);
            ManageBean bean = new ManageBean();
            bean.startNum = mdbf.GetFieldValueINT(22);
            bean.endNum = mdbf.GetFieldValueINT(23);
            bean.manageName = mdbf.GetFieldValueString(24);
            beanList.add(bean);
        }
        // An empty reply does not overwrite a list saved earlier.
        if(beanList.size() > 0){
            QLSpUtils.getInstance().putDataList("hk_mamage_name", beanList);
        }
        return beanList;
    }

}
