/*
 * Provides a base fragment whose visibility is driven by setUserVisibleHint: it inflates its
 * layout only once and keeps it across view re-creation, and delays ButterKnife binding and
 * onFirstUserVisible until the activity is created and the fragment is first shown to the user.
 * initPrepare is where these meet: the first of the two calls only marks the fragment prepared,
 * and the second binds and fires the callback. Later visibility changes, from the hint or from
 * resume and pause while the hint is true, go to onUserVisible and onUserInvisible. It also holds
 * a message dialog shared by all instances, a progress dialog per instance and keyboard helpers.
 */
package com.obnonia.wealth.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.feng.skin.manager.base.SkinBaseFragment;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.DialogUtils;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.wealth.common.utils.ProgressDialogUtils;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 懒加载基类
 */
public abstract class BaseLazyFragment extends SkinBaseFragment
{
    private final static String TAG = "BaseLazyFragment";

    /**
     * Taken from getActivity in initConfig; the keyboard helpers dereference it, so they need the
     * layout to have been inflated.
     */
    protected Context mContext;

    /**
     * 是否第一次加载
     */
    private boolean isFirstVisible = true;
    /**
     * 是否第一次不可见
     */
    private boolean isFirstInvisible = true;
    /**
     * 是否prepared
     */
    private boolean isPrepared;
    /**
     * 是否第一次回复
     */
    private boolean isFirstResume = true;
    /**
     * 全局使用一个dialog实例
     */
    public static DialogUtils dialogUtils;

    /**
     * 进度dialog
     */
    public ProgressDialogUtils prodialogUtils;

    /**
     * 根布局
     */
    protected View rootView = null;

    /**
     * Filled in by initConfig at the same moment as mContext.
     */
    protected QlgHqApp qlApp;

    /**
     * @return 返回layout资源的id
     */
    public abstract int inflaterLayoutId();

    /**
     * 当首次被用户可见的时候，回调一次
     */
    public abstract void onFirstUserVisible();

    /**
     * 每当用户可见的时候，调用
     */
    public abstract void onUserVisible();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // find view
        int layoutId = inflaterLayoutId();
        // Inflation and initConfig run only on the first call with a non-zero id; mContext and
        // qlApp are set here and stay null otherwise. Later calls return the same bound view,
        // taken off its old parent.
        if (layoutId != 0 && rootView == null)
        {
            rootView = inflater.inflate(layoutId, container, false);
            initConfig();
            return rootView;
        } else if (rootView != null)
        {
            // A view can have only one parent, so the retained view is detached from its old
            // container before the framework adds it to the new one.
            if (rootView.getParent() instanceof ViewGroup)
            {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        } else
        {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }


    /**
     * 每当用户不可见的时候，调用
     */
    public void onUserInvisible()
    {
    }

    /**
     * 首次对用户不可见的时候，调用
     */
    public void onFirstUserInvisible()
    {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        //当View创建完成后，初始化变量
        initPrepare();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The next onActivityCreated only prepares again; onFirstUserVisible has already run.
        isPrepared = false;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        //如果是第一次回复，可见：则不执行
        if (isFirstResume)
        {
            isFirstResume = false;
            return;
        }

        // From the second resume on, onUserVisible fires only while the hint is true, so a page
        // that is off screen is not told it became visible.
        if (getUserVisibleHint())
        {
            onUserVisible();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unlike onResume there is no first-time skip, so the very first pause of a visible page
        // already calls onUserInvisible.
        if (getUserVisibleHint())
        {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        // An instance added again (a state pager reusing it) gets its first-visible setup again.
        isFirstVisible = true;
        // The dialog field is static, so it is cleared only when not showing; a dialog still on
        // screen, possibly opened by another instance, stays referenced.
        if (dialogUtils != null && !dialogUtils.isShowing())
        {
            dialogUtils = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        //如果setUserVisibleHint()在rootView创建前调用是，那么
        //就等到rootView 创建完后再进行调用
        if (isVisibleToUser)
        {

            // The first true hint goes to initPrepare rather than onUserVisible. Example: the hint
            // arrives before the view exists, so this call only sets isPrepared; onActivityCreated
            // then finds it set, binds and fires onFirstUserVisible. In the reverse order the
            // roles swap.
            if (isFirstVisible)
            {
                isFirstVisible = false;
                initPrepare();
            } else
            {
                onUserVisible();
            }
        } else
        {
            // The first false hint gets its own callback, and each later false hint goes to
            // onUserInvisible.
            if (isFirstInvisible)
            {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else
            {
                onUserInvisible();
            }
        }
    }


    /**
     * Synchronized because both onActivityCreated and setUserVisibleHint call it and the flag
     * decides which call binds; the binding call leaves isPrepared true until onDestroyView resets
     * it.
     */
    public synchronized void initPrepare()
    {
        if (isPrepared)
        {
            // Binds against the view kept from onCreateView, which is null if inflaterLayoutId
            // returned 0.
            ButterKnife.bind(this, rootView);
            onFirstUserVisible();
        } else
        {
            isPrepared = true;
        }
    }

    private void initConfig()
    {
        // Runs inside onCreateView, so the fragment is attached and getActivity returns its host.
        mContext = getActivity();
        qlApp = QlgHqApp.getInstance();
    }

    public void DialogShow(Context context, String title, String msg)
    {
        if (TextUtils.isEmpty(title)) {return;}
        DialogShow(context, title, msg, true);
    }

    /**
     * Because dialogUtils is static, a call from any instance replaces a dialog shown by any
     * other.
     */
    public void DialogShow(Context context, String title, String msg, boolean isCancel)
    {
        try
        {
            if (dialogUtils != null && dialogUtils.isShowing())
            {
                dialogUtils.cancel();
                dialogUtils.dismiss();
                dialogUtils = null;
            }
            // The local final lets each click handler dismiss its own dialog; the shared field is
            // cleared only if it still refers to this dialog, so a newer dialog shown in the
            // meantime keeps its reference.
            final DialogUtils dialog = new DialogUtils(context, title, msg, null, isCancel);
            dialogUtils = dialog;
            dialog.show();
            dialog.setonClick(new IClickCallBack()
            {

                @Override
                public void onClickOk()
                {
                    dialog.dismiss();
                    if (dialogUtils == dialog) {dialogUtils = null;}
                }

                @Override
                public void onClickCancel()
                {
                    dialog.dismiss();
                    if (dialogUtils == dialog) {dialogUtils = null;}
                }
            });
        } catch (Exception e)
        {
            // Failures while showing are logged and not rethrown.
            QlgLog.e(TAG, "DialogShow--->" + e.toString());
        }
    }

    /**
     * Unlike the message dialog, this field belongs to each instance, so fragments do not replace
     * each other's progress dialogs.
     */
    public void showProgressDialog(Context context, String strMsg)
    {
        if (prodialogUtils != null && prodialogUtils.isShowing())
        {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
        prodialogUtils = new ProgressDialogUtils(context, strMsg);
        prodialogUtils.show();
    }

    public void closeProgressDialog()
    {

        if (prodialogUtils != null && prodialogUtils.isShowing())
        {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
    }

    /**
     * 弹出键盘
     */
    public void showKeyBoard(EditText view)
    {
        // Shows the keyboard right away without the delayed post used elsewhere, and needs
        // mContext, which is set only after inflation.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard()
    {
        // Hides only while a view exists, using that view's window token.
        if (getView() != null)
        {
            InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }
}
