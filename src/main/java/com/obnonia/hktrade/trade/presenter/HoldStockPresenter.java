/*
 * Queries the logged-in account's stock holdings and passes the decoded list to the view.
 * request_0X2501 sends query main 37, child 1, and ResponseListener decodes only replies carrying
 * that same pair.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.HoldStockInfo;
import com.obnonia.hktrade.trade.view.IHoldStockView;
import com.obnonia.net.MDBFNew;

import java.util.ArrayList;
import java.util.List;

public class HoldStockPresenter extends BasePresenter {
    private QLHKMobileApp qlApp = QLHKMobileApp.getInstance();
    private IHoldStockView mView;
    private List<HoldStockInfo> mInfoList;

    public HoldStockPresenter(IHoldStockView view) {
        mView = view;
    }

    public void request_0X2501() {
        // Nothing is sent when the trade session is not logged in, so the view then gets no
        // callback at all.
        if (qlApp.isHKTradeLogin) {
            HKTradeNetProcess.Request_0X2501(qlApp.mTradeHkNet, qlApp.newsAccountInfo, 37, 1);
        }
    }

    @Override
    public void ResponseListener(int iType, int RspType, int main, int child,
                                 Object obj, int lParam) {
        // Error replies (102) are received but produce no view callback. Only data replies (100)
        // reach showHoldStockList.
        if (iType == 8 && main == 37 && child == 1) {// 查询持股信息
            switch (RspType) {
                case 102: {// 错误
                    String msg = (String) obj;
                }
                break;
                case 100: {// 收到数据
                    if (obj instanceof MDBFNew) {

                        decodeData((MDBFNew) obj);
                        mView.showHoldStockList(mInfoList);
                    }

                }
                break;
            }
        }
    }

    /**
     * A new list is built for each reply, so a list the view already holds is not changed. Each
     * record yields one HoldStockInfo made from fields 183, 212 and 200, and an empty reply gives
     * an empty list.
     */
    private void decodeData(MDBFNew resultData) {
        mInfoList = new ArrayList<HoldStockInfo>();
        int itemLimit = resultData.GetRecNum();// 记录条数
        for (int i = 0; i < itemLimit; i++) {
            resultData.Goto(i);// 指针钉住第几行
            HoldStockInfo holdStock = new HoldStockInfo();
            holdStock.stockCode = resultData.GetFieldValueString(183); //证券代码
            holdStock.holdCount = resultData.GetFieldValueString(212); //证券余额
            holdStock.moneyType = resultData.GetFieldValueString(200);
            mInfoList.add(holdStock);
        }
    }

}
