/*
 * Re-logs into the trade server as one shared instance driven by EventBus events. Once registered,
 * an HKTrade_NetChangeEvent reporting connectivity starts TradeReloginPresenter.LoginConnect, but
 * only while logged in and not already reconnecting. A success restores the login flag, resets the
 * failure count and posts UpdateTradeUiEvent. Each failure retries through reLogin, until the
 * third consecutive failure posts HK_DisconnectEvent instead. unregister() also drops the shared
 * instance, so the next getInstance starts with fresh state.
 */
package com.obnonia.hktrade.trade.login.manager;

import android.content.Context;

import cn.feng.skin.manager.util.L;

import com.obnonia.hktrade.base.HKTrade_NetChangeEvent;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.trade.login.bean.UpdateTradeUiEvent;
import com.obnonia.hktrade.trade.login.presenter.TradeReloginPresenter;
import com.obnonia.hktrade.trade.login.view.TradeReloginView;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeReLoginManager implements TradeReloginView {
    private static volatile TradeReLoginManager mInstance;
    /**
     * Gates reconnection, because onEvent acts only while this is true. It is cleared during an
     * attempt so repeated events are ignored.
     */
    private boolean isTradeLoginSuccess = false;
    private  boolean isRegister=false;
    private TradeReloginPresenter reloginPresenter=null;
    private static final String TAG = "TradeReLoginManager";
    private boolean isReConnecting = false;
    private Context mContext;
    /**
     * Counts consecutive relogin failures; only reloginSuccess resets it.
     */
    private int connectCount=0;
    public static TradeReLoginManager getInstance() {
        if (mInstance == null) {
            synchronized (TradeReLoginManager.class) {
                if (mInstance == null) {
                    mInstance = new TradeReLoginManager();
                }
            }
        }
        return mInstance;
    }

    public void register() {
        // Both guards prevent a second EventBus registration, which EventBus rejects with an
        // exception.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        if (!isRegister) {
            EventBus.getDefault().register(this);
            QlgLog.i(TAG, "register");
            isRegister=true;
        }
    }

    public void unregister() {
        QlgLog.i(TAG, "unregister");
        isRegister=false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != reloginPresenter) {
            reloginPresenter.unregister();
        }
        reloginPresenter = null;
        // Clearing the instance makes getInstance build a new manager; a caller that still holds
        // the old object keeps its old state.
        mInstance = null;

    }

    public void unRegisterReloginPresenter() {
        // Keeps reloginPresenter set, so the next onEvent reuses and re-registers it instead of
        // creating one.
        isReConnecting = false;
        if (null != reloginPresenter) {
            reloginPresenter.unregister();
        }
    }

    public boolean getloginStaus() {
        return isTradeLoginSuccess;
    }

    public void setTradeLoginSuccess(boolean tradeLoginSuccess) {
        isTradeLoginSuccess = tradeLoginSuccess;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HKTrade_NetChangeEvent event) {
        if (event.isNetConnect() && !isReConnecting && isTradeLoginSuccess) {
            L.i(TAG, "开始重连");
            isReConnecting = true;
            // Cleared before connecting so that reLogin and further net events cannot start a
            // parallel attempt.
            isTradeLoginSuccess = false;
            if (reloginPresenter == null) {
                reloginPresenter = new TradeReloginPresenter(mContext, this);
            }
            reloginPresenter.register();
            reloginPresenter.LoginConnect();
        }
    }

    public void reLogin() {
        if (isTradeLoginSuccess) {
            // The retry goes back through onEvent via the bus, so it only has an effect while this
            // manager is registered.
            EventBus.getDefault().post(new HKTrade_NetChangeEvent(true));
        }
    }

    @Override
    public void reloginSuccess(boolean b) {
        reloginPresenter.unregister();
        isTradeLoginSuccess = true;
        reloginPresenter = null;
        isReConnecting = false;
        connectCount=0;
        EventBus.getDefault().post(new UpdateTradeUiEvent());
    }

    @Override
    public void reloginError() {
        reloginPresenter.unregister();
        reloginPresenter = null;
        isReConnecting = false;
        connectCount++;
        // For example, failures one and two set the flag and retry. The third posts the disconnect
        // event and leaves the flag false, which stops further retries.
        if (connectCount==3){
            EventBus.getDefault().post(new HK_DisconnectEvent(HandlerDefine.MSG_HK_TRADE_DISCONNECT));
        }else {
            isTradeLoginSuccess = true;
            reLogin();
        }

    }

}
