/*
 * Provides a base fragment that inflates a layout chosen by the subclass, binds its views with
 * ButterKnife and then hands off to subclass hooks, plus helpers for a progress dialog, a message
 * dialog, the soft keyboard and toasts. onCreateView runs handleSavedInstanceState before
 * initData, so subclass setup sees restored state first, and the binding it creates is released in
 * onDestroyView. Each dialog helper dismisses a showing instance before creating a new one. The
 * keyboard helpers share an InputMethodManager fetched lazily from the Context stored in onAttach,
 * so they need the fragment attached.
 */
package com.obnonia.wealth.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.feng.skin.manager.base.SkinBaseFragment;

import com.obnonia.wealth.common.utils.DialogUtils;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.wealth.common.utils.ProgressDialogUtils;

import java.util.List;

public abstract class BaseFragment extends SkinBaseFragment {
    /**
     * Set in onAttach; initImm and showShortText read it, so they only work after attach.
     */
    protected Context mContext;
    protected View rootView = null;
    public DialogUtils dialogUtils;
    public ProgressDialogUtils prodialogUtils;

    private Unbinder unbinder;
    /**
     * Set only by showSoftInput; once set, every later onPause hides the keyboard.
     */
    private boolean mNeedHideSoft;
    private InputMethodManager mIMM;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // find view
        int layoutId = inflaterLayoutId();
        // An id of 0 means the subclass has no layout: the superclass view is returned, nothing is
        // bound and initData is not called.
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            handleSavedInstanceState(savedInstanceState);
            initData();
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        return rootView;
    }

    /**
     * inflater layout id
     *
     * @return layout id
     */
    protected abstract int inflaterLayoutId();

    /**
     * handle bundle
     *
     * @param savedInstanceState bundle
     */
    protected void handleSavedInstanceState(Bundle savedInstanceState) {

    }

    /**
     * find view && request data
     */
    protected abstract void initData();

    /**
     * A showing progress dialog is cancelled and dropped before the new one is built with the
     * given context, so this field refers to at most one dialog; a held dialog that is not showing
     * is simply overwritten.
     */
    public void showProgressDialog(Context context, String strMsg) {
        if (prodialogUtils != null && prodialogUtils.isShowing()) {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
        prodialogUtils = new ProgressDialogUtils(context, strMsg);
        prodialogUtils.show();
    }

    /**
     * Acts only when the held dialog is showing; a held dialog that is not showing stays
     * referenced.
     */
    public void closeProgressDialog() {

        if (prodialogUtils != null && prodialogUtils.isShowing()) {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
    }

    public void DialogShow(Context context, String title, String msg) {
        // A null or empty title shows nothing; otherwise the dialog is created cancelable.
        if (TextUtils.isEmpty(title)) {return;}
        DialogShow(context, title, msg, true);
    }

    /**
     * Uses the same replace-then-show pattern as the progress dialog, and both buttons only
     * dismiss it; any exception from building or showing is caught here and does not reach the
     * caller.
     */
    public void DialogShow(Context context, String title, String msg, boolean isCancel) {
        try {
            if (dialogUtils != null && dialogUtils.isShowing()) {
                dialogUtils.cancel();
                dialogUtils.dismiss();
                dialogUtils = null;
            }
            dialogUtils = new DialogUtils(context, title, msg, null, isCancel);
            dialogUtils.show();
            dialogUtils.setonClick(new IClickCallBack() {

                @Override
                public void onClickOk() {
                    // Dismisses whatever dialogUtils refers to at click time, which is this dialog
                    // unless a later DialogShow call replaced it.
                    dialogUtils.dismiss();
                }

                @Override
                public void onClickCancel() {
                    dialogUtils.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mNeedHideSoft) {
            hideSoftInput();
        }
    }

    /**
     * hide soft input
     */
    protected void hideSoftInput() {
        // getView is null before onCreateView returns and after the view is destroyed, and then
        // nothing is done.
        if (getView() != null) {
            initImm();
            mIMM.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    protected void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        initImm();
        view.requestFocus();
        mNeedHideSoft = true;
        // The 200 ms delay lets the focus request take effect before the keyboard is asked for;
        // initImm has already run, so the runnable sees a non-null mIMM.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIMM.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
    }

    /**
     * Fetched on first use and cached for the fragment's lifetime.
     */
    private void initImm() {
        if (mIMM == null) {
            mIMM = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * Calls onHiddenChanged directly on each child with the same flag; a null list does nothing
     * and null entries are skipped.
     */
    public void childFragmentHiddenChanged(List<Fragment> childs, boolean hidden) {
        if (childs == null) {
            return;
        }

        for (Fragment item : childs) {
            if (item == null) {continue;}
            item.onHiddenChanged(hidden);
        }

    }

    protected void showShortText(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set when a layout was inflated
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
