/*
 * Fetches fund figures for every currency of the account and hands an ordered list of them to a
 * view. request_0X2502 stores the reply codes it sends, and ResponseListener handles only type 8
 * replies with those codes, showing the error on 102 or decoding on 100. decodeData turns each
 * record into a MoneyInfoBean and, when a home-page config was given, adds one MoneyBean per
 * configured column. It keeps only records whose field 921 is 0. The kept beans are then ordered
 * either by HkTradeGlobalUtil's supported-currency list or with currency "4" moved first, giving
 * lastMoneyInfoList.
 */
package com.obnonia.hktrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.jsonbean.HomePageConfigBean;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.trade.bean.MoneyInfoBean;
import com.obnonia.hktrade.trade.view.ITrade0X2502View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 新增交易类别获取资金使用的是此控制层
 * type:0X2502
 */
public class TradeNew0X2502Presenter extends BasePresenter {
    private static final String TAG = TradeNew0X2502Presenter.class.getSimpleName();
    /**
     * May be null; then no column MoneyBeans are built, and comCashAvailable and frozenMoney are
     * not set.
     */
    private HomePageConfigBean mHomePageConfigBean;

    private ITrade0X2502View mView;
    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();
    private int mainType;
    private int childType;
    /**
     * Working list of the beans that passed the field 921 filter; lastMoneyInfoList is the ordered
     * result handed to the view. decodeData rebuilds both on every reply.
     */
    private List<MoneyInfoBean> mMoneyInfoList;
    private List<MoneyInfoBean> lastMoneyInfoList;


    public TradeNew0X2502Presenter(ITrade0X2502View mView, HomePageConfigBean mHomePageConfigBean) {
        this.mView = mView;
        this.mHomePageConfigBean = mHomePageConfigBean;
    }

    /**
     * The codes are kept so ResponseListener can match the reply to the codes the caller chose.
     * The final argument is 0 here, where Trade2502Presenter passes its currency.
     */
    public void request_0X2502(int mainType, int childType) {
        this.mainType = mainType;
        this.childType = childType;
        HKTradeNetProcess.Request_0X2502(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, mainType, childType, 0); // 初始化获取买入信息
    }

    @Override
    public void ResponseListener(int type, int err_code, int mc, int cc, Object obj, int accountindex) {
        if (type == 8) {
            if (mc == mainType && cc == childType) {
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + err_code + "," + cc + "]");
                switch (err_code) {
                    case 102: // 出错
                        String msg = (String) obj;
                        mView.showError(msg);
                        QlgLog.i(TAG, "MSG_RET_ERROR：msg：" + msg);
                        break;
                    case 100: // 成功
                        if (obj instanceof MDBFNew) {
                            decodeData((MDBFNew) obj);
                            mView.showTrade0X2502Info(lastMoneyInfoList);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 数据解析
     *
     * @param mdbf 0X2502 返回数据对象
     */
    private void decodeData(MDBFNew mdbf) {
        lastMoneyInfoList = new ArrayList<>();
        mMoneyInfoList = new ArrayList<>();

        int recNum = mdbf.GetRecNum();
        MoneyInfoBean tempMoneyInfo;
        for (int index = 0; index < recNum; index++) {
            mdbf.Goto(index);
            tempMoneyInfo = new MoneyInfoBean();
            tempMoneyInfo.moneyType = mdbf.GetFieldValueString(200); //0XC8
            // Brokers 106, 108 and 109 read the total from field 2010; all others read it from
            // field 1129.
            if (mQlApp.qsdm == 106 || mQlApp.qsdm == 109 ||
                    mQlApp.qsdm == 108) {
                tempMoneyInfo.totalMoney = mdbf.GetFieldValueString(2010); //0x7da
            } else {
                tempMoneyInfo.totalMoney = mdbf.GetFieldValueString(1129);//(0X469)总资产
            }
            if (TextUtils.isEmpty(tempMoneyInfo.totalMoney)) { // 防止出现对象不为null但是对象内部数据为空的情况
                tempMoneyInfo.totalMoney = "0";
            }
            tempMoneyInfo.exChangeRate = mdbf.GetFieldValueString(678); //0X2A6,汇率
            tempMoneyInfo.totalStkValue = mdbf.GetFieldValueString(1130);//单币种总市值
            tempMoneyInfo.moneyName = mdbf.GetFieldValueString(201);//币种名称
            tempMoneyInfo.deposite = mdbf.GetFieldValueString(210);//资金余额, 应收款
            if (TextUtils.isEmpty(tempMoneyInfo.deposite)) {
                tempMoneyInfo.deposite = "0";
            }
            tempMoneyInfo.avaiable = mdbf.GetFieldValueString(212);//可取现金
            tempMoneyInfo.buyAble = mdbf.GetFieldValueString(216); //0xD8 可买资金
            // fineIntegral is read only for broker 109 and stays unset for every other broker.
            if (mQlApp.qsdm == 109) {
                tempMoneyInfo.fineIntegral = mdbf.GetFieldValueString(2066);
                if (TextUtils.isEmpty(tempMoneyInfo.fineIntegral)) {
                    tempMoneyInfo.fineIntegral = "0";
                }
            }

            if (mHomePageConfigBean != null) {
                // 保存首页展示字段
                HomePageConfigBean.MoneytypedataBean.ColumnsBean columnsBean;
                MoneyInfoBean.MoneyBean moneyBean;
                // Columns are added in configuration order, so the view can list them in that
                // order.
                for (int i = 0; i < mHomePageConfigBean.getMoneytypedata().getColumns().size(); i++) {
                    columnsBean = mHomePageConfigBean.getMoneytypedata().getColumns().get(i);
                    moneyBean = new MoneyInfoBean.MoneyBean();
                    // moneyType must be decimal text. If field 200 is empty or not numeric,
                    // parseInt throws, and the whole decode fails before the view is called.
                    moneyBean.bz = Integer.parseInt(tempMoneyInfo.moneyType);
                    moneyBean.name = columnsBean.getName();
                    moneyBean.no = columnsBean.getFild_no();
                    // The field number comes from the config, so the config alone decides which
                    // values are shown.
                    moneyBean.value = mdbf.GetFieldValueString(columnsBean.getFild_no());

                    // Column 1931 is also copied to comCashAvailable, and columns 633 or 1933 to
                    // frozenMoney. If both 633 and 1933 are configured, the later column wins.
                    if (moneyBean.no == 1931) {
                        // 港股: 可用资金
                        tempMoneyInfo.comCashAvailable = moneyBean.value;
                        if (TextUtils.isEmpty(tempMoneyInfo.comCashAvailable)) {
                            tempMoneyInfo.comCashAvailable = "0";
                        }
                    } else if (moneyBean.no == 633 || moneyBean.no == 1933) {
                        // 冻结资金
                        tempMoneyInfo.frozenMoney = moneyBean.value;
                        if (TextUtils.isEmpty(tempMoneyInfo.frozenMoney)) {
                            tempMoneyInfo.frozenMoney = "0";
                        }
                    }
                    tempMoneyInfo.moneyList.add(moneyBean);
                }
            }

            // Beans of records with a non-zero flag are built and then dropped.
            int filterFlag = mdbf.GetFieldValueINT(921);
            if (filterFlag == 0) {
                mMoneyInfoList.add(tempMoneyInfo); // 只保留字段921为0的币种
            }
        }

        // 支持最大币种数量的券商：按支持币种的顺序排序，并去掉不在支持列表中的币种
        if (HkTradeGlobalUtil.getMaximunSupportQs(mQlApp.qsdm)) {
            // The TreeMap sorts by position in the supported list. Every currency missing from the
            // list gets key -1, so these overwrite each other and are then skipped. Two beans of
            // the same currency also share a key, and the later one is kept. Example: with
            // supported list 2, 1 and currencies "1", "2", "3" in the reply, "1" gets key 2, "2"
            // gets key 1 and "3" gets -1, so the result is "2" then "1".
            Map<Integer, MoneyInfoBean> map = new TreeMap<>();
            for (MoneyInfoBean moneyInfoBean : mMoneyInfoList) {
                map.put(getIndexByMoneyType(moneyInfoBean), moneyInfoBean);
            }
            for (Map.Entry<Integer, MoneyInfoBean> entry : map.entrySet()) {
                if (entry.getKey() != -1) {
                    lastMoneyInfoList.add(entry.getValue());
                }
            }
        } else {
            // Broker 108 keeps the reply order; for other brokers only the first bean with
            // currency "4" moves to the front. For example, "1", "4", "2" becomes "4", "1", "2".
            if (mQlApp.qsdm != 108) {
                // 将币种"4"放在首位
                for (int i = 0; i < mMoneyInfoList.size(); i++) {
                    MoneyInfoBean bean = mMoneyInfoList.get(i);
                    if (TextUtils.equals(bean.moneyType, "4")) {
                        lastMoneyInfoList.add(bean);
                        mMoneyInfoList.remove(i);
                        break;
                    }
                }
            }
            lastMoneyInfoList.addAll(mMoneyInfoList);
        }
    }

    /**
     * 获取币种的顺序
     *
     * @param moneyInfoBean
     * @return 从1开始的顺序，不在支持列表中返回-1
     */
    private int getIndexByMoneyType(MoneyInfoBean moneyInfoBean) {
        // The comparison is made as decimal text of getMoneytype(), so a reply value such as "01"
        // does not match 1 and gets -1.
        for (int i = 0; i < HkTradeGlobalUtil.maximumSupportMoneytypesBeans.size(); i++) {
            if (moneyInfoBean.moneyType.equals(HkTradeGlobalUtil.maximumSupportMoneytypesBeans.get(i).getMoneytype() + "")) {
                return i + 1;
            }
        }
        return -1;
    }

}
