/*
 * Turns the integer page IDs from PageID into fragments, both for top-level pages and for the
 * secondary tabs of a quote page. getFragmentByID builds a top-level page, and for the
 * self-selected page it checks a flag in the hq ini file first. getFragmentsByViewType picks an
 * ini section from the page type plus login and permission state. It reads that section's
 * comma-separated view flags and its numbered tab entries, then hands each entry's type code to
 * getFragmentByViewID. Page IDs and view codes that no case matches get a bare Fragment.
 */
package com.obnonia.wealth.common.utils;

import android.support.v4.app.Fragment;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.WebviewFragment;
import com.obnonia.wealth.holdingstock.QlgSelfHoldingTabFragment;
import com.obnonia.wealth.hq.bean.SecondIndexBean;
import com.obnonia.wealth.hq.fragment.BuySellQueueFragment;
import com.obnonia.wealth.hq.fragment.ConstituentStockFragment;
import com.obnonia.wealth.hq.fragment.HKBrokerInfoFragment;
import com.obnonia.wealth.hq.fragment.HKFragment;
import com.obnonia.wealth.hq.fragment.HSFragment;
import com.obnonia.wealth.hq.fragment.HqFragment;
import com.obnonia.wealth.hq.fragment.Index2Fragment;
import com.obnonia.wealth.hq.fragment.IndexFragment;
import com.obnonia.wealth.hq.fragment.MoneyFragment;
import com.obnonia.wealth.hq.fragment.OptionDetailFragment;
import com.obnonia.wealth.hq.fragment.OtherFragment;
import com.obnonia.wealth.hq.fragment.PlateZDFragment;
import com.obnonia.wealth.hq.fragment.RankFragment;
import com.obnonia.wealth.hq.fragment.SelfCodeMainFragment;
import com.obnonia.wealth.hq.fragment.StockDishFragment;
import com.obnonia.wealth.hq.fragment.USFragment;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.option.fragment.QlOptTxbjMainFragment;
import com.obnonia.wealth.hq.option.fragment.TxbjMainFragment;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.main.HomeFragment;
import com.obnonia.wealth.main.InfoWebviewFragment;
import com.obnonia.wealth.main.MineFragment;
import com.obnonia.wealth.main.TradeMainFragment;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.ARouterFragmentUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

public class FragmentUtils {
    private static final String TAG = "FragmentUtils";

    /**
     * Each call creates a new fragment, either directly, through newInstance, or through a router
     * path lookup, so callers own the instance they get back.
     */
    public static Fragment getFragmentByID(int pageID) {
        switch (pageID) {
            case PageID.SY:
                return HomeFragment.newInstance();
            case PageID.SELF:
                // The holding-stock tab appears only when the ini file exists and its "持仓股"
                // section has enable set to 1. A missing file, a missing key (default 0) or any
                // other value falls back to SelfCodeMainFragment.
                MIniFile hqIniFile = QlgHqApp.getInstance().getHqIniFile();
                if (hqIniFile != null && hqIniFile.ReadInt("持仓股", "enable", 0) == 1) {
                    return new QlgSelfHoldingTabFragment();
                } else {
                    return new SelfCodeMainFragment();
                }
            case PageID.HQ:
                return new HqFragment();
            case PageID.INDEX:
                return new IndexFragment();
            case PageID.INDEX2:
                return new Index2Fragment();
            case PageID.MINE:
                return new MineFragment();
            // TRADE (5) and TRADE_MINE (15) fall through to the same fragment type.
            case PageID.TRADE:
            case PageID.TRADE_MINE:
                return new TradeMainFragment();
            case PageID.HUSHEN:
                return new HSFragment();
            case PageID.NEWS:
                return new InfoWebviewFragment();
            // This fragment comes from the router by path string instead of a direct constructor,
            // so this class needs no compile-time reference to its class.
            case PageID.ZHANGDL_trade:
                return ARouterFragmentUtils.getFragmentByRouter("/opttrade/OradeRouteFragent");
            case PageID.OTHER:
                return new OtherFragment();
            case PageID.RANK:
                return new RankFragment();
            case PageID.US:
                return new USFragment();
            case PageID.HK:
                return new HKFragment();
            case PageID.HK_TRADE:
                return ARouterFragmentUtils.getFragmentByRouter("/hktrade/tradeoutFragment");
            // TXBJ_HQ and PageID.SETTING are both 14, so an ID of SETTING also lands in this case.
            case PageID.TXBJ_HQ:
                TxbjMainFragment txbjHQFragemt = new TxbjMainFragment();
                QlOptTxbjMainFragment qlOptTxbjMainFragment = new QlOptTxbjMainFragment();
                qlOptTxbjMainFragment.isIn_hq_txbj = true;
                return txbjHQFragemt;
            default:
                return new Fragment();
        }
    }

    /**
     * The result is filled in place, so every flag and list keeps the SecondIndexBean defaults
     * unless the ini section supplies values.
     */
    public static SecondIndexBean getFragmentsByViewType(int fragmentType) {
        QlgHqApp qlgApp = QlgHqApp.getInstance();
        boolean hasLogin = LoginManager.getInstance().isUserLogin();
        SecondIndexBean data = new SecondIndexBean();

        // If there is no ini file, the bean comes back untouched, with no tabs and default flags.
        MIniFile iniFile = qlgApp.getHqIniFile();
        if (iniFile == null) {
            return data;
        }

        // Most page types map to one fixed section name. TRADE and every unlisted page type
        // instead choose among three sections by login and permission: the permission variant, the
        // plain logged-in variant, or the logged-out variant.
        String key = "";
        if (fragmentType == PageID.HQ) {
            key = "板块指数二级菜单";
        } else if (fragmentType == PageID.OTHER) {
            key = "美股二级菜单";
        } else if (fragmentType == PageID.SY) {
            key = "沪深港其他指数二级菜单";
        } else if (fragmentType == PageID.INDEX2) {
            key = "股转指数二级菜单";
        } else if (fragmentType == PageID.HUSHEN) {
            key = "新三板非指数二级菜单";
        } else if (fragmentType == PageID.RANK) {
            key = "股指期货二级菜单";
        } else if (fragmentType == PageID.HK) {
            key = "期权二级菜单";
        } else if (fragmentType == PageID.INDEX) {
            key = "国际指数二级菜单";
        } else if (fragmentType == PageID.SELF) {
            key = "沪深港主要指数二级菜单";
        } else if (fragmentType == PageID.TRADE) {
            if (hasLogin && HqPermAuth.isRealTimeHKPerm()) {
                key = "香港非指数二级菜单_login_perm";
            } else if (hasLogin) {
                key = "香港非指数二级菜单_login";
            } else {
                key = "香港非指数二级菜单_unlogin";
            }
        } else {
            // For example, a logged-in user with isHasQueuePerm reads "沪深非指数二级菜单_login_lv2".
            // Losing that permission drops the key to "_login", and logging out drops it to
            // "_unlogin".
            if (hasLogin && qlgApp.isHasQueuePerm) {
                key = "沪深非指数二级菜单_login_lv2";
            } else if (hasLogin) {
                key = "沪深非指数二级菜单_login";
            } else {
                key = "沪深非指数二级菜单_unlogin";
            }
        }
        QlgLog.i(TAG, "读取配置--->" + key);

        // "showview" is a comma-separated list, and fields 1 to 10 (1-based) drive the ten flags
        // in order. For example, "1,0,1" sets the index view on, the warning view off and the
        // quick-order view on.
        String viewStr = iniFile.ReadString(key, "showview", "");
        data.isShowIndexView = STD.GetValueInt(viewStr, 1, ',') == 1;
        data.isShowWarningView = STD.GetValueInt(viewStr, 2, ',') == 1;
        data.isShowQucikOrderView = STD.GetValueInt(viewStr, 3, ',') == 1;
        data.isShowHeadView = STD.GetValueInt(viewStr, 4, ',') == 1;
        data.isShowFiveView = STD.GetValueInt(viewStr, 5, ',') == 1;
        data.isShowTenView = STD.GetValueInt(viewStr, 6, ',') == 1;
        data.isShowHeadUsView = STD.GetValueInt(viewStr, 7, ',') == 1;
        data.isShowUsDetailView = STD.GetValueInt(viewStr, 8, ',') == 1;
        data.isShowHkSpecialView = STD.GetValueInt(viewStr, 9, ',') == 1;
        data.isShowOptionHeadView = STD.GetValueInt(viewStr, 10, ',') == 1;

        // The section lists its tabs as c1..cN, where N is "num". Each entry has the form
        // "title,type", and type selects the fragment in getFragmentByViewID.
        int num = iniFile.ReadInt(key, "num", 0);
        for (int i = 0; i < num; i++) {
            String nameValues = iniFile.ReadString(key, "c" + (i + 1), "");
            String title = STD.GetValue(nameValues, 1, ',');
            int type = STD.GetValueInt(nameValues, 2, ',');
            // 买卖队列和经纪队列仅在登录后显示
            if ((type == 8 && !hasLogin) || (type == 7 && !hasLogin)) {
                continue;
            }
            // The skip check runs before both adds, so the title list and the fragment list stay
            // parallel. mIndexTitles is rebuilt after every add so the array always mirrors the
            // list.
            data.mIndexTitleList.add(title);
            data.mIndexTitles = data.mIndexTitleList.toArray(new String[data.mIndexTitleList.size()]);

            data.mIndexFragments.add(getFragmentByViewID(type, fragmentType));
        }

        return data;
    }

    /**
     * 个股详情的二级itemView
     */
    private static Fragment getFragmentByViewID(int viewType, int pageID) {
        // Codes 1, 3, 4 and 5 share WebviewFragment, which gets the code itself as its argument.
        // Only the fund and ranking fragments receive the caller's page ID.
        switch (viewType) {
            case 1:// 资讯

                return WebviewFragment.newInstance(1);

            case 2:// 资金
                return MoneyFragment.newInstance(pageID);
            case 3:// 简况

                return WebviewFragment.newInstance(3);

            case 4:// 研报

                return WebviewFragment.newInstance(4);

            case 5:// 公告

                return WebviewFragment.newInstance(5);

            case 6:// 排行

                return StockDishFragment.newInstance(pageID);

            case 7:// 买卖队列
                return new BuySellQueueFragment();
            case 8:// 经纪队列
                return new HKBrokerInfoFragment();
            case 9:// 沪深涨跌
                return PlateZDFragment.newInstance(false);
            case 10:// 港股涨跌
                return PlateZDFragment.newInstance(true);
            case 11:// 期权详情
                return OptionDetailFragment.newInstance();
            case 12:// 成分股
                return ConstituentStockFragment.newInstance();
            // An unknown type code still yields a tab, with an empty Fragment under the configured
            // title.
            default:
                return new Fragment();
        }
    }
}
