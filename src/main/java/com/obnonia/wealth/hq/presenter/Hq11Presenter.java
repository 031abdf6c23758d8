/*
 * Sends protocol 11 requests for a code across a list of markets and forwards the stock list from
 * the matching reply to the attached IHq11View. The market list is either read from the app's ini
 * file or passed in by the caller. Calls run from request_hq_11(code) to request_hq_11(code,
 * markets) to request_hq_11(code, markets, delayTime), and each of the last two sets
 * QlgHqApp.queryCodeType to 2 before the delayed send. The HqNet is obtained once at construction
 * and reused by every send; replies come back through ResponseListener.
 */
package com.obnonia.wealth.hq.presenter;

import android.text.TextUtils;

import cn.feng.skin.manager.util.L;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq11View;
import com.gallenor.base.router.hqimpl.StockListData;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class Hq11Presenter extends BasePresenter<IHq11View> {

    private static final String TAG = Hq11Presenter.class.getSimpleName();

    private HqNet hqNet;

    public Hq11Presenter(IHq11View iView) {
        attachView(iView, true);
        hqNet=NettyManager.getInstance().createHqNet();
    }

    /**
     * 按配置文件中的市场列表请求11协议
     *
     * @param code
     */
    public void request_hq_11(String code) {
        try {
            // The ini key depends on HqPermAuth.isHasUsPerm(), so the two permission states read
            // different market lists from the same requestdict section.
            String key = HqPermAuth.isHasUsPerm() ? "markets"
                    : "nousmarkets";
            String str = QlgHqApp.getInstance().getHqIniFile().ReadString("requestdict",
                    key, "");
            // A missing or empty entry sends nothing.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            String[] mks = str.split(",");
            byte[] markets = new byte[mks.length];
            int i = 0;
            // Each comma-separated entry must parse as a byte, so "1,2,3" becomes {1, 2, 3}. An
            // entry such as "200" or "a" throws NumberFormatException, the catch below logs it,
            // and no request is sent.
            for (String mk : mks) {
                markets[i] = Byte.parseByte(mk);
                i++;
            }
            request_hq_11(code, markets);
        } catch (Exception e) {
            L.i(TAG, e.toString());
        }
    }

    public void request_hq_11(String code, byte[] markets) {
        QlgHqApp.queryCodeType = 2;
        request_hq_11(code, markets, 300L);
    }

    /**
     * 11协议请求
     *
     * @param code
     * @param markets
     * @param delayTime
     */
    public void request_hq_11(final String code, final byte[] markets, long delayTime) {
        QlgHqApp.queryCodeType = 2;

        // 延时请求11协议
        Flowable.timer(delayTime, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long value) throws Exception {
                HqNetProcess.request_hqForQq_11(hqNet, code, markets);
            }
        });
    }


    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {

        // Only a type 1 reply to command 11 with code 100 and a StockListData payload reaches the
        // view, which receives the mStockInfos list rather than the whole StockListData.
        if (command == 11 && type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msgCode + "," + command + "]");
            if (msgCode == 100 && object instanceof StockListData) {
                if (getView() != null) {
                    getView().showHq11Info(((StockListData) object).mStockInfos);
                }
            }
        }
    }
}
