/*
 * Runs the certification step of login: login opens the certification connection, and
 * ResponseListener reacts to the connect, disconnect and reply events. A successful [144,5] reply
 * stores the user's profile in UserManager, hands the returned addresses to AddrManager and starts
 * a QlghLoginPresenter with the returned passport. A failed reply or a dropped connection is
 * reported through the view's certFail.
 */
package com.obnonia.wealth.hq.newlogin;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

/**
 * 认证，认证成功后交给hqLoginPresenter做行情登录
 */
public class CertLoginPresenter extends BasePresenter<ICertView> {
    private static final String TAG = CertLoginPresenter.class.getSimpleName();
    /**
     * True only while login closes an already connected link, so that a -101 raised by that close
     * is not reported as a failure.
     */
    private boolean isOwnClose = false;


    /**
     * Created for each successful certification and released by unregisterHqLogin.
     */
    private QlghLoginPresenter hqLoginPresenter = null;

    public CertLoginPresenter() {
    }

    public CertLoginPresenter(ICertView view) {
        attachView(view);
    }

    /**
     * Registers for events first, so the connect result reaches ResponseListener. A live cert
     * connection is closed first; isOwnClose is set only around that close, so a failure of the
     * new connection is reported.
     */
    public void login() {
        register();

        HqNet createCertNet = NettyManager.getInstance().createCertNet();
        if (createCertNet.isConnect()) {
            isOwnClose = true;
            createCertNet.close();
            isOwnClose = false;
        }
        // The connection uses the list that ResaveAddr returns for "addr_cert" and "RzIp"; the two
        // later ResaveAddr calls have their results discarded.
        java.util.List<String> addr = AddrUtils.ResaveAddr("addr_cert", "RzIp");
        createCertNet.connect(addr);
        AddrUtils.ResaveAddr("addr_http_qq", "HttpIp");
        AddrUtils.ResaveAddr("addr_http_ali_pay", "HttpAliPay");
    }

    @Override
    public void ResponseListener(int eventID, int ret, int cmdType, int subType, Object obj) {
        if (eventID == 0) {
            if (ret == 99) { // 连接成功
                QlgLog.d("[144,5]连接成功");
                isOwnClose = false; // the closed link's -101 does not come (NettyNet.close drops its handler first)
                UserInfo userInfo;
                if (getView() != null) {
                    userInfo = getView().getUserInfo();
                } else {
                    // Without an attached view, an empty UserInfo is sent, so the request carries
                    // UserInfo's default values.
                    userInfo = new UserInfo();
                }
                LoginRequest.createLoginRequest().certLogin(userInfo);
            } else if (ret == -101) {
                if (getView() != null) {
                    if (!isOwnClose) {
                        getView().certFail("");
                    }
                    // isOwnClose is reset only when a view is attached.
                    isOwnClose = false;
                }
            } else if (ret == 100) { // 收到应答
                if (cmdType == 144 && subType == 5) {
                    // Ends the listening that login started with register; the failure branch
                    // below does the same.
                    unregister();
                    QlgLog.i(TAG, "[144,5]认证成功");
                    if (obj instanceof MDBF) {
                        MDBF mdbf = (MDBF) obj;
                        String addrStr = mdbf.GetFieldValueString(0x24);
                        String passport = mdbf.GetFieldValueString(0x47);
                        String nickName = mdbf.GetFieldValueString(0x51);
                        String headImgUrl = mdbf.GetFieldValueString(0x52);
                        String ql18User = mdbf.GetFieldValueString(0x55).trim();
                        QlgLog.i(TAG, "nick:" + nickName);
                        QlgLog.i(TAG, "头像Url:" + headImgUrl);
                        QlgLog.i(TAG, "ql18User:" + ql18User);
                        UserManager.getInstance()
                                .nickName(nickName)
                                .headImgUrl(headImgUrl)
                                .ql18User(ql18User);
                        // The addresses are stored before the quote login starts.
                        AddrManager.getInstance().handleCertResult(addrStr);
                        hqLoginPresenter = new QlghLoginPresenter(getView());
                        hqLoginPresenter.login(passport);
                    }
                }
            } else if (cmdType == 144 && subType == 5) {
                unregister();
                String desc = "";
                if (obj instanceof String)
                    desc = (String) obj;
                QlgLog.e(TAG, desc);
                if (getView() != null) {
                    getView().certFail(desc);
                }
            }
        }
    }

    /**
     * Does nothing if no quote login was started; otherwise it unregisters and detaches that
     * presenter and drops the reference, so a second call does nothing.
     */
    public void unregisterHqLogin() {
        if (hqLoginPresenter != null) {
            hqLoginPresenter.unregister();
            hqLoginPresenter.detachView();
            hqLoginPresenter = null;
        }
    }
}
