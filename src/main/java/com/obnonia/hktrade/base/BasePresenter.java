package com.obnonia.hktrade.base;

import com.gallenor.base.resp.ResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the trade presenters. Between register and unregister it receives every ResponseEvent
 * that the trade link posts and hands it on to ResponseListener; each subclass keeps only the
 * replies of its own main/child function.
 */
public abstract class BasePresenter {

    /**
     * Screens call register on every resume or show, so a second call does nothing.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so subclasses may update their views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        ResponseListener(event.getType(), event.getResultCode(), event.getMainType(), event.getChildType(),
                event.getObject(), event.getPageId());
    }

    /**
     * @param type       link type, 8 for the HK trade link
     * @param resultCode 100 data (an MDBFNew), 102 server error text (a String)
     * @param mainType   main function of the reply
     * @param childType  child function of the reply
     * @param obj        reply body
     * @param pageId     page id of the request, 0 when none was given
     */
    public abstract void ResponseListener(int type, int resultCode, int mainType, int childType, Object obj, int pageId);
}
