/*
 * Requests single-stock detail (10) and forwards query results and pushes as StockInfo. Request
 * fields are either passed in or read from an INI section chosen by market. isRequestSending is
 * set on every send and cleared by a code-100 StockInfo reply. Pushes that arrive while the flag
 * is set are dropped, so stale pushed data does not show before the query answer.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.utils.MIniFile;

/**
 * @Description: 个股详情
 */
public class Hq10Presenter extends BasePresenter<IHq10View> {

    private static final String TAG = "Hq10Presenter";

    /**
     * One connection created in the constructor and used by the overloads that take no connection.
     */
    private HqNet mHqNet;

    /**
     * Cleared only by a successful code-100 reply.
     */
    private boolean isRequestSending = false; //请求发送状态

    public Hq10Presenter(IHq10View view){
        attachView(view, true);
        mHqNet = NettyManager.getInstance().createHqNet();
    }

    /**
     * Uses net id 10, the only id this listener accepts apart from the type 1 -101 case.
     */
    public void request_hq_10(int market, String code){
        request_hq_10(market, code, 10);
    }

    public void request_hq_10(int market, String code, int netId){
        request_hq2_10(mHqNet, market, code, netId);
    }

    public void request_hq_10(int market, String code, byte[] field, int netId){
        isRequestSending = true;
        HqNetProcess.request_hq_10(mHqNet, market, code, field, netId);
    }

    /**
     * 按市场从配置文件读取请求字段后发送请求
     */
    public void request_hq2_10(HqNet hqNet, int market, String code, int netId){
        isRequestSending = true;
        String udf_node = "filed10_全部";
        // Markets 18 and 19 read the 期权 section; every other market reads 全部.
        if(market == 18 || market == 19){
            udf_node = "filed10_期权";
        }
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        String fieldStr = mIniFile.ReadString(udf_node, "field", "");
        // The value is a comma-separated list of integers, each narrowed to a byte, so 200 becomes
        // -56; an empty or missing value splits into one empty string, which Integer.parseInt
        // rejects with NumberFormatException.
        String[] filedArr = fieldStr.split(",");
        byte[] fields = new byte[filedArr.length];
        int index = 0;
        for (String str : filedArr) {
            fields[index] = (byte) Integer.parseInt(str);
            index++;
        }
        HqNetProcess.request_hq_10(hqNet, market, code, fields, netId);
    }

    public void request_hq_10(HqNet hqNet, int market, String code, byte[] field, int netId){
        isRequestSending = true;
        HqNetProcess.request_hq_10(hqNet, market, code, field, netId);
    }

    @Override
    public void ResponseListener(int type, int code, int moduleNo, int netId, Object data) {
        // Checked before the net id filter, so a type 1 -101 event for any net id reaches
        // onHq10Error.
        if(type == 1 && code == -101 && getView()!= null){
            getView().onHq10Error();
            return;
        }
        if(netId != 10) return;
        if (type == 1  || type == 8) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + code + "," + netId + "] isRequestSending:"+isRequestSending, new Object[0]);
            switch (code) {
                case 100://查询结果
                    if(data instanceof StockInfo){
                        isRequestSending = false;
                        if(getView()!=null) getView().showHq10Info(false, (StockInfo) data);
                    }
                    break;
                // This error leaves isRequestSending set, so pushes stay ignored until a later
                // code-100 reply.
                case -102:
                    if(getView() != null) getView().onHq10Error();
                    break;
                case 101://推送数据
                    if(data instanceof StockInfo){
                        if(isRequestSending) break; //请求未返回前忽略推送
                        if(getView() != null) getView().showHq10Info(true, (StockInfo) data);
                    }
                    break;
            }
        }
    }





}
