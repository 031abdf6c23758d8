/*
 * Reads broker settings from an ini file named by the caller and stores address lists returned by
 * certification. On construction, initData reads the RzIp address list and the broker code.
 * ResponseListener handles code 0 replies. A resultCode 100 reply with childType 5 and an MDBF
 * body passes field 36 to HandleCertResult, which saves any type-2 address list under addr_trade;
 * only then is CertSuccess called. A resultCode -101 reply passes the message to CertFailed.
 */
package com.obnonia.hktrade.trade.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.trade.login.view.QsCertView;
import com.obnonia.net.MDBF;
import com.gallenor.base.utils.STD;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class QsCertPresenter extends BasePresenter {

    private static final String TAG = "QsCertPresenter";
    private MIniFile mIniFile;
    private QLHKMobileApp qlApp;
    private String cfgFileName;
    private Context context;
    private QsCertView mView;

    /**
     * 交易-验证证书 证券代码
     */
    private int qsdm;
    public QsCertPresenter(Context context, String fileName, QsCertView view){
        this.cfgFileName = fileName;
        this.context = context;
        this.mView = view;
        initData();
    }

    private void initData() {
        qlApp = QLHKMobileApp.getInstance();
        mIniFile = qlApp.getMIniFile(cfgFileName);
        // num gives how many ipN keys to read; 0, or a missing key, reads none.
        int port = mIniFile.ReadInt("RzIp", "num", 0);
        List<String> rzIps = new ArrayList<>();
        // i is raised before use, so keys run from ip1 to ipN; for num 3 they are ip1, ip2 and
        // ip3, and a missing key adds an empty string.
        for (int i = 0; i < port;) {
            i++;
            String ip = mIniFile.ReadString("RzIp", "ip" + i, "");
            rzIps.add(ip);
        }
        // Passing the list through a HashSet drops duplicates but loses the ini order.
        HashSet<String> ips = new HashSet<>(rzIps);
        rzIps.clear();
        rzIps.addAll(ips);
        //查询证券代码
        qsdm = mIniFile.ReadInt("broker", "code", 0);
    }

    @Override
    public void ResponseListener(int code, int resultCode, int mainType, int childType, Object bean, int result) {
        switch (code) {
            case 0:
                QlgLog.i(TAG, "onEvent--->type:" + code + "--->[" + resultCode + "," + childType + "]");
                switch (resultCode) {
                    case 100:
                        // Only childType 5 with an MDBF body counts; other success replies are
                        // ignored.
                        if (childType == 5 && bean instanceof MDBF){
                            QlgLog.i(TAG,"[144,05]认证成功");
                            MDBF bf = (MDBF) bean;
                            String result144_05 = bf.GetFieldValueString(36);
                            // The addresses are saved before CertSuccess, so they are already
                            // stored when the view is told.
                            HandleCertResult(result144_05);
                            mView.CertSuccess();
                        }
                        break;
                    case -101:
                        // On failure the bean is the error text.
                        String errorMsg = (String) bean;
                        QlgLog.i(TAG, "失败--->childType:" + childType + " error:" + errorMsg);
                        mView.CertFailed(errorMsg);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * [144,5]认证结果处理入库
     * @param cert05Result  认证结果
     */
    private void HandleCertResult(String cert05Result) {

        // Defaults to 6 pieces when the text is null or has no ';'. Otherwise split gives the
        // count, and it drops trailing empties, so "a;b;" gives 2.
        int certLength = 6;

        if (cert05Result != null && cert05Result.contains(";"))
            certLength = cert05Result.split(";").length;
        // i is 1-based when passed to GetValue, and the loop ends early at the first empty piece.
        for (int i = 0; i < certLength;) {
            i++;
            String oneCert = STD.GetValue(cert05Result, i, ';');
             if (TextUtils.isEmpty(oneCert))//为空说明没有更多的认证有了
                 break;
             QlgLog.i(TAG, oneCert);
             // Reads the type parameter of one piece, with '=' and ',' as separators.
             int certType = STD.GetParaInt(oneCert, "type", '=', ','); //获取认证类型
             int qsdm = qlApp.getMIniFile().ReadInt("broker", "code", 0);
             switch (certType) {
                 // Collects addr1 to addr9, stopping at the first empty one, and saves the list
                 // under addr_trade, the key the login presenters pass to AddrUtils.ResaveAddr. A
                 // later type-2 piece replaces an earlier list.
                 case 2: //交易
                     List<String> addrTrade = new ArrayList<>();
                     for (int j = 1; j < 10; j++) {
                         String ip = STD.GetPara(oneCert, "addr" + j, '=', ',');
                         if (TextUtils.isEmpty(ip))
                             break;
                         QlgLog.d(TAG, "addr:" + ip);
                         addrTrade.add(ip);
                     }
                     qlApp.spUtils.putArray(addrTrade, "addr_trade");
                     break;
                 default:
                     break;
             }
        }
    }

    public void CertifyLogin(){

    }
}
