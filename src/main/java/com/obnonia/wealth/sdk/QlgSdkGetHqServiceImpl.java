/*
 * Exposes stock requests, dictionary lookups, login and trade state, self-code group edits and
 * stored preferences to other modules through an ARouter service path. Most methods pass the call
 * straight to a singleton manager or a static helper. Each request method builds a new presenter
 * around the caller's view, registers it, sends the request and keeps it in the field for its
 * type, and cancelRequest unregisters and clears that field by numeric type. Trade login state,
 * token and connection address are written into fields of the shared QlgHqApp instance.
 * getStockInfor clears the stored values it reads, so what it returns depends on the order of
 * calls.
 */
package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.holdingstock.HoldingStockCacheManager;
import com.obnonia.wealth.hq.dict.StockDictFactory;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.presenter.Hq0448Presenter;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.presenter.Hq11Presenter;
import com.obnonia.wealth.hq.presenter.Hq12Presenter;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.utils.StringUtils;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.obnonia.wealth.manager.SecuritiesManager;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.SelfCodeCatyState;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.jsonBean.SecurityBean;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq11View;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.utils.QLSpUtils;

import java.util.List;
import java.util.Map;

/**
 * Other modules look up this implementation with ARouter by this path, so changing it breaks their
 * lookups unless they change too.
 */
@Route(path = "/servicehq/gethqdata")
public class QlgSdkGetHqServiceImpl implements QlgSdkGetHqService {
    /**
     * Each presenter field keeps only the newest presenter of its request type, which is the one
     * cancelRequest unregisters; null means no presenter of that type is held.
     */
    private Hq10Presenter mHq10Presenter = null;
    private Hq12Presenter mHq12Presenter = null;
    private Hq11Presenter mHq11Presenter = null;
    private Hq33Presenter mHq33Presenter = null;
    private Hq36Presenter mHq36Presenter = null;
    private Hq0448Presenter mHq0448Presenter = null;


    @Override
    public void init(Context context) {
        // Only asks ARouter to inject fields into this instance; no other setup happens here.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void reqeustHq10(int count, String dmlist, IHq10View hq10view, int mode) {
        // Every call replaces the field with a new presenter, so cancelRequest(10) reaches only
        // the presenter built by the latest call of either overload.
        mHq10Presenter = new Hq10Presenter(hq10view);
        mHq10Presenter.register();
        // The presenter is registered before the request is sent, and every request method below
        // uses the same register-then-request order.
        mHq10Presenter.request_hq_10(count, dmlist, mode);
    }

    @Override
    public void reqeustHq10(int count, String dmlist, IHq10View hq10view, int mode, byte[] type) {
        mHq10Presenter = new Hq10Presenter(hq10view);
        mHq10Presenter.register();
        // Same as the overload above but forwards the type bytes; note that request_hq_10 takes
        // them before mode, not after.
        mHq10Presenter.request_hq_10(count, dmlist, type, mode);
    }

    @Override
    public void reqeustHq11(String dmlist, IHq11View hq11view, byte[] type) {
        mHq11Presenter = new Hq11Presenter(hq11view);
        mHq11Presenter.register();
        mHq11Presenter.request_hq_11(dmlist, type);
    }

    @Override
    public void requestHq12(List<SelfStockInfo> stockInfoList, List<Integer> reqList, IHq12View iHq12View) {
        // Stored in mHq12Presenter, which cancelRequest(12) clears.
        mHq12Presenter = new Hq12Presenter(iHq12View);
        mHq12Presenter.register();
        mHq12Presenter.request_hq_12(stockInfoList, reqList);
    }

    @Override
    public void reqeustHq11(String dmlist, IHq11View hq11view) {
        // Shares mHq11Presenter with the overload that takes type bytes, so either call replaces
        // the presenter made by the other.
        mHq11Presenter = new Hq11Presenter(hq11view);
        mHq11Presenter.register();
        mHq11Presenter.request_hq_11(dmlist);
    }

    @Override
    public void reqeustHq33(TrendBean bean, IHq33View iHq33View) {
        mHq33Presenter = new Hq33Presenter(iHq33View);
        mHq33Presenter.register();
        mHq33Presenter.request_hq_33(bean);
    }

    @Override
    public void reqeustHq0448(TrendBean bean, IHq0448View iHq0448View) {
        // cancelRequest clears this presenter with type 48, not 448.
        mHq0448Presenter = new Hq0448Presenter(iHq0448View);
        mHq0448Presenter.register();
        mHq0448Presenter.request_hq_0448(bean);
    }

    @Override
    public void reqeustHq33(TrendBean bean, IHq33View iHq33View, int pos) {
        // Shares mHq33Presenter with the two-argument overload; pos is only forwarded to the
        // presenter.
        mHq33Presenter = new Hq33Presenter(iHq33View);
        mHq33Presenter.register();
        mHq33Presenter.request_hq_33(bean, pos);
    }


    @Override
    public void reqeustHq36(List<StockInfo> dmlist, List<Integer> typeList, IHq36View iHq36View) {
        // Both Hq36 overloads store into mHq36Presenter, which cancelRequest(36) clears.
        mHq36Presenter = new Hq36Presenter(iHq36View);
        mHq36Presenter.register();
        mHq36Presenter.request_hq_36(dmlist, typeList);

    }

    @Override
    public void reqeustHq36(List<StockInfo> dmlist, List<Integer> typeList, int addNum, IHq36View iHq36View) {
        mHq36Presenter = new Hq36Presenter(iHq36View);
        mHq36Presenter.register();
        mHq36Presenter.request_hq_36(dmlist, typeList, addNum);
    }

    @Override
    public void querySqlStockList(List<StockInfo> dmlist) {
        // Sets each item's zqmc in place from the dictionary by market, code and category. Nothing
        // is returned, so the caller reads the names from its own objects, and an empty list
        // changes nothing.
        for (StockInfo item : dmlist) {
            item.zqmc = StockDictFactory.getDictManager().queryStockName(item.market,
                    item.zqdm, item.zqlb);
        }
    }

    @Override
    public void querySqlStocksAsync(String s, IRealmQueryCallback callback) {
        // The dictionary manager runs the query, and results reach the caller only through the
        // callback.
        StockDictFactory.getDictManager().queryStocksAsync(s, callback);
    }

    @Override
    public void entryStockDetail(Context context, int market, String zqdm, String zqlb, int jumpType) {
        // The arguments are reordered when forwarded: market moves to after zqlb.
        PageSwitchUtils.jumpToStockDetail(context, zqdm, zqlb, market, jumpType);
    }

    @Override
    public void cancelRequest(int type) {
        // Type codes match the request numbers except 48, which selects the Hq0448 presenter. Each
        // branch unregisters and then nulls its field. Repeating a type, cancelling a type never
        // requested, or passing an unknown code does nothing.
        if (type == 10 && mHq10Presenter != null) {
            mHq10Presenter.unregister();
            mHq10Presenter = null;
        } else if (type == 12 && mHq12Presenter != null) {
            mHq12Presenter.unregister();
            mHq12Presenter = null;
        } else if (type == 33 && mHq33Presenter != null) {
            mHq33Presenter.unregister();
            mHq33Presenter = null;
        } else if (type == 36 && mHq36Presenter != null) {
            mHq36Presenter.unregister();
            mHq36Presenter= null;
        } else if (type == 11 && mHq11Presenter != null) {
            QlgLog.i("TAG", "showHq11Info .....cancelRequest 11 mHq11Presenter");
            mHq11Presenter.unregister();
            mHq11Presenter = null;
        } else if (type == 48 && mHq0448Presenter != null) {
            mHq0448Presenter.unregister();
            mHq0448Presenter = null;
        }
    }

    @Override
    public void gp_trade_loginstate(boolean b) {
        QlgHqApp.getInstance().gp_trade_loginstate = b;
        // A false login state also empties the stored token through the setter below, so a new
        // login needs a fresh gp_trade_set_ai_token call.
        if (!b) {
            gp_trade_set_ai_token("");
        }
    }

    @Override
    public void gp_trade_set_ai_token(String s) {
        QlgHqApp.getInstance().token = s;
    }

    @Override
    public void trade_setIp(String ip) {
        QlgHqApp.getInstance().tradeConnectIp = ip;
    }


    @Override
    public void trade_setIpName(String ipName) {
        QlgHqApp.getInstance().tradeConnectIpName = ipName;
    }

    @Override
    public void saveHoldInfo(List<Map> holdFundStockInfoList, String account, int qsdm) {
        // The list is cached together with the account and qsdm it belongs to.
        HoldingStockCacheManager.getInstance().cache(holdFundStockInfoList, account, qsdm);
    }

    @Override
    public String querySqlStockName(int market, String zqdm) {
        // This lookup uses only market and code, unlike querySqlStockList, which also passes the
        // category.
        return StockDictFactory.getDictManager().queryStockName(market, zqdm);
    }

    @Override
    public boolean isUserLogin() {
        return LoginManager.getInstance().isUserLogin();
    }

    @Override
    public List<SecurityBean> getSecurityInfo() {
        return SecuritiesManager.getInstance().getSecuList();
    }

    @Override
    public int securityDefalutIndex() {
        return SecuritiesManager.getInstance().getDefulatQsIndex();
    }

    @Override
    public boolean isHasPerm(String userKey) {
        return HqPermAuth.isHasPerm(userKey);
    }

    @Override
    public String getPermissionStr() {
        return UserManager.getInstance().getPermissionsListStr();
    }

    @Override
    public String getSecurePreInfo(String key) {
        return SecurePrefManager.getInstance().getString(key);
    }

    @Override
    public boolean isExistInGroups(int newType, String zqdm) {
        return SelfCodeManagerBase.getManagerInstance().isExistInGroups(newType, zqdm);
    }

    @Override
    public SelfCodeCatyState initSelfStateInGroup(int type, int catalogIndex, String zqdm) {
        return SelfCodeManagerBase.getManagerInstance().initSelfStateInGroup(type, catalogIndex, zqdm);
    }

    @Override
    public void editSelfInMutiGroups(List<Integer> newList, List<Integer> oldList, int pos, String zqdm) {
        SelfCodeManagerBase.getManagerInstance().editSelfInMutiGroups(newList, oldList, pos, zqdm);
    }

    @Override
    public boolean getHqState() {
        // createHqNet may return null; the result is true only when a net object exists and
        // reports that it is connected.
        HqNet hqNet = NettyManager.getInstance().createHqNet();
        return hqNet != null && hqNet.isConnect();
    }

    @Override
    public String getQsdm() {
        // The app's qsdm is returned in text form via String.valueOf.
        return String.valueOf(QlgHqApp.getInstance().qsdm);
    }

    @Override
    public String getStockInfor() {
        // When a sy_gou_gu flag is stored, "0" selects sy_zhuli_renggou, "1" selects
        // sy_zhuli_renggu and any other flag gives an empty result. The flag is then cleared, but
        // the selected value stays stored. With no flag, hyinfo is returned and cleared. Example:
        // with the flag "1", the first call returns the sy_zhuli_renggu value and a second call,
        // finding no flag, returns and clears hyinfo.
        String gou_gu = QLSpUtils.getInstance().getString("sy_gou_gu", "");
        String code = "";
        if (!StringUtils.isEmpty(gou_gu)) {
            if (gou_gu.equals("0")) {
                code = QLSpUtils.getInstance().getString("sy_zhuli_renggou", "");
            }
            if (gou_gu.equals("1")) {
                code = QLSpUtils.getInstance().getString("sy_zhuli_renggu", "");
            }
            QLSpUtils.getInstance().putString("sy_gou_gu", "");
        } else {
            code = QLSpUtils.getInstance().getString("hyinfo", "");
            QLSpUtils.getInstance().putString("hyinfo", "");
        }
        return code;
    }

    @Override
    public List<String> getQQHttpUrl() {
        // Both URL lists come from stored arrays under their keys, and the result for a missing
        // key is whatever QLSpUtils.getArray returns.
        return QLSpUtils.getInstance().getArray("addr_http_qq");
    }

    @Override
    public List<String> getAliPayHttpUrl() {
        return QLSpUtils.getInstance().getArray("addr_http_ali_pay");
    }

    @Override
    public String queryKCBCDR(String zqdm) {
        // Looked up by code alone through KcbSqlManager.
        return KcbSqlManager.getInstance().queryKCBCDR(zqdm);
    }

}
