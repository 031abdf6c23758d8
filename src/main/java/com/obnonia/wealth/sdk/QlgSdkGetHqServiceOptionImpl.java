/*
 * Exposes a second group of presenter-backed requests through an ARouter service path, keeping one
 * presenter per request type in a field. Most request methods first cancel the current presenter
 * of their type, then build, register and fire a new one around the caller's view, so only the
 * latest caller receives results. The count overload of requestHq26 and requestHq116 build a
 * presenter only when none exists and reuse it afterwards, so they keep the first caller's view.
 * cancelRequest unregisters and clears a field by its numeric type.
 */
package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.hq.presenter.Hq116Presenter;
import com.obnonia.wealth.hq.presenter.Hq26Presenter;
import com.obnonia.wealth.hq.presenter.Hq27Presenter;
import com.obnonia.wealth.hq.presenter.Hq28Presenter;
import com.obnonia.wealth.hq.presenter.Hq29Presenter;
import com.obnonia.wealth.hq.presenter.Hq71Presenter;
import com.gallenor.base.bean.BetaInfo;
import com.gallenor.base.router.hqimpl.HybjBean;
import com.gallenor.base.router.hqimpl.IHq116View;
import com.gallenor.base.router.hqimpl.IHq26View;
import com.gallenor.base.router.hqimpl.IHq27View;
import com.gallenor.base.router.hqimpl.IHq28View;
import com.gallenor.base.router.hqimpl.IHq29View;
import com.gallenor.base.router.hqimpl.IHq71View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqOptionService;
import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.List;

/**
 * Callers reach this implementation through ARouter by this exact path.
 */
@Route(path = "/serviceopt/getoptiondata")
public class QlgSdkGetHqServiceOptionImpl implements QlgSdkGetHqOptionService {

    private Hq26Presenter mHq26Presenter = null;
    private Hq28Presenter mHq28presenter = null;
    private Hq29Presenter mHq29presenter = null;
    private Hq27Presenter mHq27presenter = null;
    private Hq116Presenter mHq116Presenter;
    private Hq71Presenter mHq71presenter;

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void requestHq26(int market, int count, IHq26View iHq26View) {
        // An existing presenter is reused, so a later call with a different view still reports to
        // the first call's view until cancelRequest(26) clears the field.
        if (mHq26Presenter == null) {
            mHq26Presenter = new Hq26Presenter(iHq26View);
            mHq26Presenter.register();
        }
        mHq26Presenter.request_hq_26(market, count);

    }

    @Override
    public void requestHq26(int market, int type, int pos, IHq26View iHq26View) {
        // Cancelling first unregisters any presenter made by either overload before the field is
        // overwritten.
        cancelRequest(26);
        mHq26Presenter = new Hq26Presenter(iHq26View);
        mHq26Presenter.register();
        mHq26Presenter.request_hq_26(market, type, pos);
    }

    @Override
    public void requestHq28(HybjBean bean, List<Integer> typeList
            , int pos, IHq28View iHq28View) {
        // Same cancel-then-rebuild order as the other overload of requestHq26, so the previous
        // view stops being the target.
        cancelRequest(28);
        mHq28presenter = new Hq28Presenter(iHq28View);
        mHq28presenter.register();
        mHq28presenter.request_hq_28(bean, typeList, pos);
    }

    @Override
    public void requestHq29(IHq29View iHq29View, int pos) {
        cancelRequest(29);
        mHq29presenter = new Hq29Presenter(iHq29View);
        mHq29presenter.register();
        mHq29presenter.request_hq_29(pos);
    }


    @Override
    public void requestHq27(TypeTmenu bean, List<Integer> type
            , int pos, IHq27View iHq27View) {
        cancelRequest(27);
        mHq27presenter = new Hq27Presenter(iHq27View);
        mHq27presenter.register();
        // The final true is passed on every call; callers of this method cannot change it.
        mHq27presenter.request_hq_27(bean, type, pos, true);
    }


    @Override
    public void requestHq116(IHq116View iHq116View) {
        // Same reuse pattern as the count overload of requestHq26; cancelRequest(116) is needed
        // before a new view can take over.
        if (mHq116Presenter == null) {
            mHq116Presenter = new Hq116Presenter(iHq116View);
            mHq116Presenter.register();
        }
        mHq116Presenter.request_116();
    }

    @Override
    public void requestHq71(BetaInfo bean, IHq71View iHq27View) {
        // Cleared with type 71, even though the view parameter is named iHq27View.
        cancelRequest(71);
        mHq71presenter = new Hq71Presenter(iHq27View);
        mHq71presenter.register();
        mHq71presenter.request_hq_71(bean);
    }


    @Override
    public void cancelRequest(int type) {
        // An unknown code or an already cleared field has no effect. Clearing the field lets the
        // reuse checks build a fresh presenter next time.
        if (type == 26 && mHq26Presenter != null) {
            mHq26Presenter.unregister();
            mHq26Presenter = null;
        } else if (type == 28 && mHq28presenter != null) {
            mHq28presenter.unregister();
            mHq28presenter = null;
        } else if (type == 29 && mHq29presenter != null) {
            mHq29presenter.unregister();
            mHq29presenter = null;
        } else if (type == 27 && mHq27presenter != null) {
            mHq27presenter.unregister();
            mHq27presenter = null;
        } else if (type == 116 && mHq116Presenter != null) {
            mHq116Presenter.unregister();
            mHq116Presenter = null;
        } else if (type == 71 && mHq71presenter != null) {
            mHq71presenter.unregister();
            mHq71presenter = null;
        }
    }
}
