/*
 * Resolves a trade page URL for a market and an operation type, then opens it in WebActivity.
 * swithToTradeWeb first asks the QlgSdkGetHqService provider for a default index. If that index is
 * not -1, it searches the provider's SecurityBean list. Otherwise it uses the local SecuFactory,
 * falling back to the default entry that getLocalDefaultSecuIndex reads from the seculist.cfg
 * asset. Either fallback stores the index it used under the preference key default_trade_broker.
 * getLocalDefaultSecuIndex reads the context saved by init, so init must run before it.
 */
package com.obnonia.securities;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.jsonBean.SecurityBean;
import com.gallenor.base.router.ThirdSecurityTradeService;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.List;

@Route(path = "/thirdsecurity/quicktrade")
public class ThirdSecurityTradeServiceImpl implements ThirdSecurityTradeService {
    /**
     * Saved by init and read only by getLocalDefaultSecuIndex; swithToTradeWeb uses its own
     * context argument instead.
     */
    private Context context;
    /**
     * Holds the URL from the latest swithToTradeWeb call. Each resolved call overwrites it, and it
     * is not cleared when a call returns early.
     */
    private String url;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 交易中转
     * 策略：
     * 1.根据股票代码找到对应的交易厂商，若没有则根据默认的厂商
     * 2.根据操作类型设置参数，启动交易activity
     */

    @Override
    public void swithToTradeWeb(Context context, int market, int operateType) {
        QlgSdkGetHqService securityServiceHq = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        int defaultSecurityIndex = securityServiceHq.securityDefalutIndex();
        if (defaultSecurityIndex != -1) {    //从第三方定义的列表中拿到交易url
            List<SecurityBean> secuBeanList = securityServiceHq.getSecurityInfo();
            SecurityBean curSecuBean = null;
            for (SecurityBean item : secuBeanList) {    //根据市场找对应的交易厂商
                // The first item whose symbol equals market wins; later items with the same symbol
                // are never reached.
                if (item.getSymbol() == market) {
                    curSecuBean = item;
                    break;
                }
            }
            if (curSecuBean == null) {    //默认的交易厂商
                // defaultSecurityIndex is used as a list position here, so it must lie within the
                // bounds of secuBeanList.
                curSecuBean = secuBeanList.get(defaultSecurityIndex);
                QLSpUtils.getInstance().putInt("default_trade_broker", defaultSecurityIndex);
            }
            url = getSecuTradeUrl(curSecuBean, operateType);
        } else {    //从本地定义的列表中拿到交易url
            ISecuWeb securityWeb = SecuFactory.getInstance().getSecuWeb(market);
            // No local definition exists for this market, so fall back to the id marked default in
            // seculist.cfg. If that id has no definition either, return without opening anything.
            if (securityWeb == null) {
                int defaultIndex = getLocalDefaultSecuIndex();
                QLSpUtils.getInstance().putInt("default_trade_broker", defaultIndex);
                securityWeb = SecuFactory.getInstance().getSecuWeb(defaultIndex);
                if (securityWeb == null) {
                    return;
                }
            }
            url = securityWeb.tradeUrl(operateType);
        }
        //进入交易界面
        Intent intent = new Intent(context, WebActivity.class);
        // Needed when context is not an Activity, because starting an activity from another kind
        // of context without a new task fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 通过本地配置文件拿到第一个默认证券包
     *
     * @return 默认交易厂商id, 没有则返回-1
     */
    @Override
    public int getLocalDefaultSecuIndex() {
        MIniFile miniFile = new MIniFile();
        String configStr = miniFile.getFromAssets(context, "seculist.cfg");
        miniFile.setData(configStr);
        int nNum = miniFile.ReadInt("交易厂商列表", "num", 0);
        String strItem = "";
        // Entries are keys c1 to cnum. A missing num reads as 0, so the loop is skipped and -1 is
        // returned.
        for (int i = 1; i <= nNum; i++) {
            strItem = miniFile.ReadString("交易厂商列表", "c" + i, "");
            int state = STD.GetValueInt(strItem, 3, ',');    //是否是默认证券包
            // Field 3 equal to 1 marks the default entry; the first marked entry wins and its
            // field 2 is returned. For example, an item whose field 2 is 7 and field 3 is 1 gives
            // 7.
            if (1 == state)
                return STD.GetValueInt(strItem, 2, ',');    //交易厂商id
        }
        return -1;    //没有默认交易厂商
    }

    private String getSecuTradeUrl(SecurityBean securityBean, int operateType) {
        String url = null;
        switch (operateType) {
            case 1:    //买入
                url = securityBean.getBuyUrl();
                break;
            case 2:    //卖出
                url = securityBean.getSellUrl();
                break;
            case 3:    //撤单
                url = securityBean.getRevokeUrl();
                break;
            case 5:    //查询
                url = securityBean.getQueryUrl();
                break;
            // Any other type, such as 4, yields an empty string rather than null.
            default:
                url = "";
                break;
        }
        return url;
    }
}
