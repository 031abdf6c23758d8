/*
 * Keeps one shared TMenu of option underlyings and fills it through a two-step quote request.
 * requestTMenu reads the block number from the option ini file and sends an hq 26 request. Its
 * callback turns the entries it receives into a stock list and sends an hq 36 request, whose
 * callback writes names and previous prices into matching mTMenu.menuList entries. The first hq 36
 * result posts a TmenuEvent and unregisters both presenters, and setFirst(false) lets a later
 * result post again.
 */
package com.obnonia.wealth.hq.option;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.jsonbean.TMenu;
import com.obnonia.wealth.hq.event.TmenuEvent;
import com.obnonia.wealth.hq.presenter.Hq26Presenter;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq26View;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 期权标的信息管理类
 *
 */

public class TMenuManager {
    private static TMenuManager mInstance;

    /**
     * 返回期权标的信息管理类实例
     */
    public static TMenuManager getInstance() {
        if (mInstance == null) {
            mInstance = new TMenuManager();
        }
        return mInstance;
    }

    private TMenu mTMenu = new TMenu();
    //期权信息
    public TMenu getTMenu() {
        return mTMenu;
    }

    private TypeTmenu curStock = null;


    //当前正在搜索的期权信息
    public TypeTmenu getCurrentStock() {
        return curStock;
    }

    private Hq26Presenter mHq26Presenter;//请求期权信息表
    private Hq36Presenter mHq36Presenter;

    public boolean matchStockInOptionBdList(StockBase stockBase) {
        // Returns false when the enable key is 0 or absent (default 0). If the list is still empty
        // it starts a fetch and also returns false, so a true answer can only come on a call after
        // the data has arrived.
        if (QlgHqApp.getInstance().getHqIniFile().ReadInt("是否显示期","enable",0) == 0) {
            return false;
        }
        if ( mTMenu == null || mTMenu.menuList == null || mTMenu.menuList.size() == 0) {
            requestTMenu();
            return false;
        }
        return isInOptionBdList(stockBase);
    }

    public boolean isInOptionBdList(StockBase stockBase) {
        if (stockBase == null) return false;
        boolean isMatch = false;
        // A match needs both market and code to be equal; on a hit curStock is replaced, and on a
        // miss it keeps any earlier match.
        for (TypeTmenu tmenu:mTMenu.menuList ) {
            if (stockBase.market == tmenu.market && TextUtils.equals(tmenu.code,stockBase.zqdm)) {
                isMatch = true;
                curStock = tmenu;
                break;
            }
        }
        return isMatch;
    }

    /**
     * 通过期权名称匹配当前期权，得到期权信息
     * @param optionName
     * @return
     */
    public StockInfo matchStockWithOptionName(String optionName) {
        if (mTMenu != null && mTMenu.menuList != null) {
            StockInfo stockInfo = null;
            // Returns the first entry whose non-empty name appears anywhere inside optionName; for
            // example, a name "ABC" matches "ABC购", so list order decides between overlapping
            // names.
            for (TypeTmenu type : mTMenu.menuList) {
                if (!TextUtils.isEmpty(type.name) && optionName.contains(type.name)) {
                    stockInfo = new StockInfo();
                    stockInfo.zqmc = type.name;
                    stockInfo.zqdm = type.code;
                    stockInfo.market = type.market;
                    break;
                }
            }

            return stockInfo;
        }
        return null;
    }

    public void requestTMenu() {
        MIniFile iniFile = QlgHqApp.getInstance().getHqOptionFile();
        if (iniFile == null) return;

        int blocks = iniFile.ReadInt("market","bd",0);
        // The presenter is created and registered once and reused for repeat requests until
        // cancelReq clears it.
        if (mHq26Presenter == null) {
            mHq26Presenter = new Hq26Presenter(hq26View);
            mHq26Presenter.register();
        }

        mHq26Presenter.request_hq_26(blocks,0);
    }

    /**
     * 请求期权行情报价信息包
     * @param wantStockList
     */
    public void requestHq145_36(List<StockInfo> wantStockList,List<Integer> blocks,IHq36View view ) {
        // Because the presenter is built only once, a different view passed on later calls is
        // ignored until cancelReq resets it.
        if (mHq36Presenter == null) {
            mHq36Presenter = new Hq36Presenter(view);
            mHq36Presenter.register();
        }

        mHq36Presenter.request_hq_36(wantStockList,blocks);
    }

    public void cancelReq() {
        cancelHq_26Request();
        cancelHq_36Request();
    }

    private void cancelHq_26Request() {
        if (mHq26Presenter != null) {
            mHq26Presenter.unregister();
            mHq26Presenter = null;
        }
    }

    private void cancelHq_36Request() {
        if (mHq36Presenter != null) {
            mHq36Presenter.unregister();
            mHq36Presenter = null;
        }
    }

    private IHq26View hq26View = new IHq26View() {
        @Override
        public void showHq26Info(List<TypeTmenu> menuList) {
            if (menuList == null || menuList.size() <= 0) {
                return;
            }
            List<StockInfo> wantStockList = new ArrayList<>();
            String preCode = "";
            for (TypeTmenu info: menuList) {
                //去除掉相邻的重复项
                if (!TextUtils.equals(preCode,info.code)) {
                    StockInfo stockInfo = new StockInfo();
                    stockInfo.market = info.market;
                    stockInfo.zqdm = info.code;
                    wantStockList.add(stockInfo);
                }
                // preCode is updated on every entry, so only runs collapse: codes A, A, B, A give
                // A, B, A.
                preCode = info.code;
            }


            List<Integer> blockList = new ArrayList<>();
            blockList.add(10);
            blockList.add(9);
            blockList.add(30);
            blockList.add(1);
            blockList.add(19);
            requestHq145_36(wantStockList,blockList,hq36View);
        }
    };

    private boolean isFirst = false;
    private IHq36View hq36View = new IHq36View() {
        @Override
        public void showHq36Info(List<StockInfo> info) {
            if (info == null || info.size() < 0) {
                return;
            }
            // For each menu entry the inner loop stops at the first quote with the same code and
            // market; entries with no matching quote keep their old name and price.
            for (TypeTmenu tmenu:mTMenu.menuList) {
                for (StockInfo stockInfo:info) {
                    if (TextUtils.equals(tmenu.code, stockInfo.zqdm) && tmenu.market == stockInfo.market) {
                        tmenu.name = stockInfo.zqmc.trim();
                        tmenu.yesterday = NumConverter.Long2Decimal(stockInfo.yesterday,stockInfo.priceTimes,stockInfo.priceTimes);
                        break;
                    }

                }
            }


            // Only the first result after a reset is posted, with the list's entries copied into
            // the event. cancelReq then unregisters both presenters, so the next request builds
            // new ones.
            if (!isFirst) {
                isFirst = true;
                TmenuEvent tmenuEvent = new TmenuEvent();
                tmenuEvent.menuList.addAll(mTMenu.menuList);
                EventBus.getDefault().post(tmenuEvent);

                cancelReq();
            }

        }
    };

    public void setFirst(boolean first) {
        isFirst = first;
    }

}
