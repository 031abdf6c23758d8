/*
 * Base for fragments that inflate a layout supplied by the subclass, bind its views with
 * ButterKnife and then run the subclass's initData. It also provides shared helpers: one tracked
 * progress dialog, one tracked message dialog, showing and hiding the soft keyboard, and short
 * toasts. onAttach must run before the keyboard and toast helpers, because they use the stored
 * mContext. The ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.obnonia.hktrade.base;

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

import com.obnonia.hktrade.common.utils.DialogUtils;
import com.obnonia.hktrade.common.utils.ProgressDialogUtils;
import com.obnonia.hktrade.trade.view.IClickCallBack;

import java.util.List;

public abstract class BaseFragment extends SkinBaseFragment {

    protected View rootView = null;
    protected Context mContext;
    public DialogUtils dialogUtils;
    public ProgressDialogUtils prodialogUtils;
    private InputMethodManager mIMM;
    /**
     * Set by showSoftInput and never reset, so after the first call every later onPause hides the
     * keyboard.
     */
    private boolean mNeedHideSoft;

    /**
     * Returning 0 skips inflation, binding and initData; onCreateView then falls back to the
     * superclass view.
     */
    protected abstract int inflaterLayoutId();

    protected abstract void initData();

    private Unbinder unbinder;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for Toast and the InputMethodManager lookup; it is available before onCreateView
        // runs.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resId = inflaterLayoutId();
        if (resId != 0) {
            rootView = inflater.inflate(resId, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Runs after binding, so the subclass can already use its bound view fields here.
            initData();
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showProgressDialog(Context context, String msg) {
        // Only one progress dialog is tracked: a showing one is cancelled, dismissed and dropped
        // before a new one is created with msg.
        if (prodialogUtils != null && prodialogUtils.isShowing()) {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
        prodialogUtils = new ProgressDialogUtils(context, msg);
        prodialogUtils.show();
    }

    public void closeProgressDialog() {
        if (prodialogUtils != null && prodialogUtils.isShowing()) {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
    }

    public void DialogShow(Context context, String title, String message) {
        // A null or empty title shows nothing; otherwise the dialog is shown with isGoOut set to
        // true.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        DialogShow(context, title, message, true);
    }

    /**
     * 显示弹出框
     */
    public void DialogShow(Context context, String title, String message, boolean isGoOut) {
        // A showing dialog is replaced first; both buttons only dismiss, and any exception while
        // building or showing is caught and ignored.
        try {
            if (dialogUtils != null && dialogUtils.isShowing()) {
                dialogUtils.cancel();
                dialogUtils.dismiss();
                dialogUtils = null;
            }
            dialogUtils = new DialogUtils(context, title, message, null, isGoOut);
            dialogUtils.show();
            dialogUtils.setonClick(new IClickCallBack() {
                @Override
                public void onClickOk() {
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

    protected void hideSoftInput() {
        // getView is null before onCreateView and after the view is destroyed, so nothing is
        // hidden then.
        if (getView() != null) {
            initImm();
            mIMM.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * 让view获取焦点并延时弹出键盘
     */
    protected void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        // The manager is fetched now, because the delayed Runnable uses mIMM 200 ms later without
        // checking it.
        initImm();
        view.requestFocus();
        mNeedHideSoft = true;//onpause时需要隐藏键盘
        //延时200ms弹出键盘
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIMM.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 200L);
    }

    private void initImm() {
        // Looked up once and then reused; this needs mContext, so it needs onAttach to have run.
        if (mIMM == null) {
            mIMM = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    public void childFragmentHiddenChanged(List<Fragment> fragments, boolean hidden) {
        // Passes the hidden state to each non-null fragment in the list; a null list does nothing.
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }

        }

    }

    protected void showShortText(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null when inflaterLayoutId returned 0, because binding was skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
