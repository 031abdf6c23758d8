/*
 * Base activity for trade screens. onCreate removes the title bar, sets the subclass layout, binds
 * views and creates the disposable container. It then loads the app, ini file and router wiring,
 * restores any saved state, registers with EventBus and finally calls the subclass's initData. A
 * sticky PopDialogEvent shows a re-login dialog or a toast. The context is wrapped by Calligraphy,
 * and font scaling is pinned to 1. onDestroy undoes the binding, the subscriptions, its own dialog
 * and the EventBus registration.
 */
package com.obnonia.hktrade.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.feng.skin.manager.base.SkinBaseFragmentActivity;
import cn.feng.skin.manager.loader.SkinManager;

import com.baidu.mobstat.StatService;
import com.jaeger.library.StatusBarUtil;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.event.PopDialogEvent;
import com.obnonia.hktrade.common.utils.DialogUtils;
import com.obnonia.hktrade.common.utils.ProgressDialogUtils;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.widget.CommonDialog;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.hktrade.R;
import com.fendarel.HKTradeRouterForJiaYin;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import garvira.niwodai.com.router.RouterForObnonia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class TradeBaseActivity extends SkinBaseFragmentActivity {

    private static final String TAG = TradeBaseActivity.class.getSimpleName();
    protected Context mContext;
    protected QLHKMobileApp qlApp;
    protected MIniFile iniFile;
    public ProgressDialogUtils prodialogUtils;
    /**
     * Static, so all activity instances share it; mShownDialog records which dialog this instance
     * created, so that onDestroy can tell them apart.
     */
    public static DialogUtils dialogUtils;
    private DialogUtils mShownDialog;

    private Unbinder mUnbinder;
    private CompositeDisposable mCompositeDisposable;


    protected CommonDialog mReLoginDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // There is no check for 0 here, so subclasses must return a real layout id.
        setContentView(inflaterLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mCompositeDisposable = new CompositeDisposable();
        // Runs before restoreData and initData, so mContext, qlApp and iniFile are already set for
        // them.
        initConfigInfo();
        if (savedInstanceState != null) {
            restoreData(savedInstanceState);
        }
        // Because the subscriber is sticky, a pending PopDialogEvent can be delivered during
        // registration, before initData runs.
        register();
        initData();
    }

    /**
     * Combined with EventBus's own isRegistered check, this flag stops this instance from being
     * registered or unregistered twice.
     */
    private boolean isReigster = false;
    private void register() {
        if(!EventBus.getDefault().isRegistered(this) && !isReigster) {
            isReigster = true;
            EventBus.getDefault().register(this);
        }
    }

    private void unregister() {
        if(EventBus.getDefault().isRegistered(this) && isReigster) {
            EventBus.getDefault().unregister(this);
            isReigster = false;
        }
    }

    private void initConfigInfo() {
        this.mContext = this;
        qlApp = QLHKMobileApp.getInstance();
        iniFile = qlApp.getMIniFile();
        initObnoniaListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 数据还原
     */
    protected void restoreData(Bundle savedInstanceState) {

    }

    /**
     * 当前布局layout
     */
    protected abstract int inflaterLayoutId();

    /**
     * 数据初始化
     */
    protected abstract void initData();


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        // MultiDex is installed with the unwrapped base context, not the Calligraphy wrapper.
        MultiDex.install(newBase);
    }

    protected void showShortText(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(Context context, String msg) {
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
        try {
            if (dialogUtils != null && dialogUtils.isShowing()) {
                dialogUtils.cancel();
                dialogUtils.dismiss();
                dialogUtils = null;
            }
            dialogUtils = new DialogUtils(context, title, message, null, isGoOut);
            // Lets onDestroy dismiss the shared static dialog only if this instance showed it.
            mShownDialog = dialogUtils;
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

    public void hideSystemKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus, getCurrentFocus returns null; the exception that follows is
        // caught, so the call does nothing.
        if (imm.isActive()) {
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0); // 隐藏输入法
            } catch (Exception e) { }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PopDialogEvent event) {
        // Type 1 removes the sticky event so later registrations do not receive it again. The
        // re-login dialog is built once, its button listeners do nothing, and it is shown again on
        // each such event. For any other type, a non-empty tip is shown as a toast.
        if (event.type == 1) {
            EventBus.getDefault().removeStickyEvent(PopDialogEvent.class);
            if (mReLoginDialog == null) {
                mReLoginDialog = new CommonDialog(mContext, "提示", "您的账号已在其它设备登录", "重新登录", "")
                        .setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                            @Override
                            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                            }

                            @Override
                            public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                            }
                        });
            }
            mReLoginDialog.showDialog();
        } else if (!TextUtils.isEmpty(event.tip)) {
            showShortText(event.tip);
        }
    }

    /**
     * A subclass sets this to false before onResume to keep its own status bar colour.
     */
    protected boolean isSetStatusBar = true;

    @Override
    protected void onResume() {
        super.onResume();
        if(isSetStatusBar){
            //沉浸式状态栏
            StatusBarUtil.setColorNoTranslucent(this, SkinManager.getInstance().getColor(R.color.qlColorTitle));
        }
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disables the transition animation each time the activity pauses.
        overridePendingTransition(0,0);
        StatService.onPause(this);
    }

    private void initObnoniaListener() {
        // Each newly created activity becomes the router's context, and the same router instance
        // is handed to HKTradeRouterForJiaYin.
        RouterForObnonia.getInstance().setContext(this);
        HKTradeRouterForJiaYin.getInstance().setRouter(RouterForObnonia.getInstance());
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        /**
         * 固定字体缩放比例，不随系统字体大小变化
         */
        if (res != null){
            Configuration config = res.getConfiguration();
            // For example, a system font scale of 1.3 is reset to 1, so sp sizes render as at the
            // default. The configuration is changed in place and applied again whenever a scale
            // other than 1 is found.
            if (config != null && config.fontScale != 1) {
                config.fontScale = 1;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * 添加Disposable到CompositeDisposable
     */
    public void addDisposable(Disposable disposable) {
        // The container is created again if it is missing, so adding always has somewhere to go.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 解除并清空所有Disposable
     */
    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            // clear disposes every added Disposable but leaves the container usable for later
            // additions.
            mCompositeDisposable.clear();
        }
    }


    /**
     * 页面关闭的时候，解除rxJava订阅关系
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        clearDisposable();
        // A dialog that another activity showed later in the shared static field is left alone.
        if (dialogUtils != null && dialogUtils == mShownDialog) {
            dialogUtils.dismiss();
            dialogUtils = null;
        }
        mShownDialog = null;
        unregister();
    }


}
