/*
 * Routed quick-trade service for the Hong Kong market. A caller passes a context and stock through
 * setStockInfo, then an anchor view through setShowUpView, which builds the shared quick-trade
 * popup and shows it against that view. Context, view and stock are held only through weak
 * references. exitQucikTrade drops the context and view, unregisters the popup from the event bus
 * and closes its buy and sell sub-windows.
 */
package com.obnonia.hktrade.trade.quickorder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.QuickTradeService;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 类说明  港股
 */
@Route(path = "/servicetrade/hkquicktrade")
public class HK_QuickTradeServiceImpl implements QuickTradeService {
    private static final String TAG = HK_QuickTradeServiceImpl.class.getSimpleName();
    private Reference<Context> reference = null;
    private QuickTradePopWindow quickPopping;
    private Reference<View> viewReference = null;
    private Reference<StockInfo> infoviewReference = null;

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }

    /**
     * A null stock keeps the previously stored stock reference, while the context is replaced on
     * every call.
     */
    @Override
    public void setStockInfo(Activity activity, Context stock, StockInfo infoview) {
        if (infoview != null) {
            QlgLog.i(TAG, "stock--->" + infoview.toString());
            infoviewReference = new WeakReference<StockInfo>(infoview);
        }
        reference = new WeakReference<Context>(stock);
    }

    /**
     * Must follow setStockInfo: if no stock reference has been stored, no popup is built.
     */
    @Override
    public void setShowUpView(View view) {
        viewReference = new WeakReference<View>(view);
        createQuickTradePoupWindow(viewReference.get());
    }

    //退出极速交易服务
    @Override
    public void exitQucikTrade() {
        if (reference != null) {
            reference.clear();
            reference = null;
        }

        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }

        if (quickPopping != null) {
            quickPopping.unRigister();
            quickPopping.dismissPopwindow();
        }

    }

    /**
     * The popup is registered for bus events before it is filled and shown, so its login and
     * disconnect handlers are active while it is on screen.
     */
    private void createQuickTradePoupWindow(View view) {
        if (infoviewReference != null) {
            //构建交易组件
            quickPopping = QuickTradePopWindow.getInstance(reference.get());
            quickPopping.register();
            quickPopping.setDatas(infoviewReference.get(), reference.get());
            quickPopping.showUp(view);
        }
    }
}
