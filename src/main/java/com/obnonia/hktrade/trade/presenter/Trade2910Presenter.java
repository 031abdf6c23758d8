/*
 * Queries, for the change-trading-contact flow, the verification result, the stored phone numbers
 * and e-mail addresses, and the send ways, then passes them to a view. request_2910 sends the
 * request. ResponseListener accepts replies with type 8, main code 41 and child code 16; it shows
 * the error text on code 102, and on 100 it decodes the reply into a new VerificationUserInfo.
 * Phone and mail fields arrive as comma-separated strings, which removeRepeatData splits, strips
 * of spaces and deduplicates before they are added to the bean's lists.
 */
package com.obnonia.hktrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.VerificationUserInfo;
import com.obnonia.hktrade.trade.view.ITrade2910View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改交易联系人信息控制层
 */
public class Trade2910Presenter extends BasePresenter {
    private static final String TAG = Trade2910Presenter.class.getSimpleName();
    private ITrade2910View mView;
    private QLHKMobileApp qlApp = QLHKMobileApp.getInstance();
    private VerificationUserInfo userInfo;

    public Trade2910Presenter(ITrade2910View mView) {
        this.mView = mView;
    }

    public void request_2910() {
        HKTradeNetProcess.Request_2910(qlApp.mTradeHkNet, qlApp.newsAccountInfo);
    }

    @Override
    public void ResponseListener(int type, int err_code, int mc, int cc, Object obj, int accountindex) {

        if (type == 8) {
            if (mc == 41 && cc == 16) { //0X2910,修改交易信息，查询手机有效性
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + err_code + "," + cc + "]");
                switch (err_code) {
                    case 102: // 出错
                        String msg = (String) obj;
                        QlgLog.e(TAG, "msg:" + msg);
                        mView.show2910ErrorMsg(msg);
                        break;
                    case 100: // 成功
                        if (obj instanceof MDBFNew){
                            decode((MDBFNew) obj);
                            mView.show2910SucessMsg(userInfo);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 数据处理
     *
     * @param mdbf
     */
    private void decode(MDBFNew mdbf) {
        // A new bean for each reply, so values from a previous reply are not mixed into this one.
        userInfo = new VerificationUserInfo();
        userInfo.result = mdbf.GetFieldValueString(1961);//验证结果
        String rawContacts = mdbf.GetFieldValueString(1963);//常用手机
        // A null or empty field skips splitting, and the list stays as the bean created it.
        if (!TextUtils.isEmpty(rawContacts)) {
            userInfo.contactListEncrypt.addAll(removeRepeatData(rawContacts));
        }

        String rawMails = mdbf.GetFieldValueString(1981);//邮箱
        if (!TextUtils.isEmpty(rawMails)) {
            userInfo.emailListEncrypt.addAll(removeRepeatData(rawMails));
        }

        userInfo.sendWays = mdbf.GetFieldValueString(1982);//认证方式
    }

    /**
     * 去除重复数据 ,使用map进行去重,通过","进行分割
     */
    private List<String> removeRepeatData(String content) {
        // Every space is removed, including spaces inside an entry, before splitting. For example,
        // "a, b,,a" becomes "a,b,,a" and splits into a, b, an empty piece and a.
        String arrays[] = content.replace(" ", "").split(",");
        Map<String, String> map = new HashMap<String, String>();
        for (String string : arrays) {
            // Empty pieces produced by doubled or trailing commas are dropped here.
            if (!TextUtils.isEmpty(string)) {
                map.put(string, string);
            }
        }
        // The list is built from HashMap iteration, whose order is not defined, so input order is
        // not kept. "a,b,,a" yields a and b once each, in no fixed order.
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

}
