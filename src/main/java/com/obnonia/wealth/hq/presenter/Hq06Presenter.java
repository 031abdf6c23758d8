/*
 * Checks whether server data 06 has changed, using a CRC32 string kept in shared preferences.
 * requestHq06 sends the saved CRC, or "0" if none. The reply gives an update flag in field 21 and
 * a new CRC in field 20. When the flag is 1 the new CRC is stored, so the next request sends it,
 * and the flag is passed to the view.
 */
package com.obnonia.wealth.hq.presenter;

import android.text.TextUtils;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.GlobalNetProcess;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.view.IHq06View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

public class Hq06Presenter extends BasePresenter<IHq06View> {

    private static final String TAG = "Hq06Presenter";

    public Hq06Presenter(IHq06View view){
        attachView(view);
    }

    public void requestHq06(){
        String crc32 = QLSpUtils.getInstance().getString("hq_06_crc32", "0");
        // A stored empty string is also replaced with "0", so the request always carries a value.
        if (TextUtils.isEmpty(crc32)) crc32 = "0";
        GlobalNetProcess.request_145_06(NettyManager.getInstance().createHqNet(), crc32);
    }

    @Override
    public void ResponseListener(int type, int code, int moduleNo, int netId, Object data) {
        if(netId != 6) return;
        if (type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + code + "," + netId + "]", new Object[0]);
            switch (code) {
                case 100://请求成功
                    if(data instanceof MDBF && getView()!= null){
                        getView().showHq06Info(decode((MDBF) data));
                    }
                    break;
            }
        }
    }

    private int decode(MDBF mdbf) {
        String crc32 = mdbf.GetFieldValueString(20);
        int update = mdbf.GetFieldValueINT(21);
        QlgLog.i(TAG, "updateFlag:" + update, new Object[0]);
        // Any other flag value leaves the stored CRC unchanged.
        if (update == 1) {//等于1表示发生了变化
            QLSpUtils.getInstance().putString("hq_06_crc32", crc32);
        }
        return update;
    }

}
