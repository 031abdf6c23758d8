/*
 * Provides an MVP presenter base that holds its view through a weak, soft or strong reference and
 * passes EventBus ResponseEvents to the subclass's ResponseListener on the main thread. getView
 * reads the strong field or the Reference depending on the last strong attach, and detachView
 * clears both. register and unregister pair an EventBus check with a flag so the presenter
 * subscribes at most once.
 */
package com.obnonia.wealth.base;

import com.gallenor.base.resp.ResponseEvent;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The MVP Basepresenter
 */
public abstract class BasePresenter<T> {
    private static final String TAG = "BasePresenter";
    /**
     * Replaced by each weak or soft attach; the garbage collector can clear either kind, after
     * which getView returns null.
     */
    protected Reference<T> mViewRef;
    private T mView;
    private boolean isResgister = false;
    private boolean isStrongRef = false;

    public void attachView(T view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * With isStrong true, getView returns this field until detachView; with false, the view is
     * stored but getView and isViewAttached still read mViewRef.
     */
    public void attachView(T view, boolean isStrong) {
        mView = view;
        isStrongRef = isStrong;
    }

    public void attachSoftView(T view) {
        mViewRef = new SoftReference<T>(view);
    }

    /**
     * A weak or soft referent can be cleared at any time, so callers check isViewAttached before
     * using the result.
     */
    protected T getView() {
        return isStrongRef ? mView : mViewRef.get();
    }

    public boolean isViewAttached() {
        // After a strong attach mView is checked; otherwise mViewRef is checked.
        return isStrongRef ? mView != null : (mViewRef != null && mViewRef.get() != null);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }

        // The strong mode is switched off only when a view is held, so getView then falls back to
        // mViewRef.
        if (isStrongRef) {
            if (mView != null) {
                isStrongRef = false;
                mView = null;
            }
        }
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            if (!isResgister) {
                EventBus.getDefault().register(this);
                isResgister = true;
            }
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            if (isResgister) {
                EventBus.getDefault().unregister(this);
                isResgister = false;
            }
        }
    }

    /**
     * Runs on the main thread, so ResponseListener may touch views; it unpacks the event's type,
     * result code, main type, child type and payload and forwards them in that order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        int appType = event.getType();
        int resultCode = event.getResultCode();
        int childType = event.getChildType();
        int mainType = event.getMainType();
        Object msg = event.getObject();

        ResponseListener(appType, resultCode, mainType, childType, msg);
    }


    public abstract void ResponseListener(int appType, int resultCode, int mainType, int childType, Object msg);

}
