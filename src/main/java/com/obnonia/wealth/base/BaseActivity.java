/*
 * Base for screens that need shared setup: onCreate inflates the subclass layout, binds views,
 * reads the shared QlgHqApp config, restores manager caches from saved state, subscribes to
 * EventBus and only then calls the subclass's initData. Subclasses supply inflaterLayoutId and
 * initData. The class also saves manager caches for recreation, shows one re-login dialog when a
 * sticky PopDialogEvent arrives, pins the font scale to 1, paints the status bar with the skin's
 * title color on resume, and releases bindings, Rx subscriptions and the EventBus registration in
 * onDestroy.
 */
package com.obnonia.wealth.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.feng.skin.manager.base.SkinBaseFragmentActivity;
import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.jaeger.library.StatusBarUtil;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.DialogUtils;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.utils.ProgressDialogUtils;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.hq.dict.StockDictManager;
import com.obnonia.wealth.hq.event.PopDialogEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.gallenor.base.router.QlgSocialService;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.ToastUtils;
import com.fendarel.RouterForJiaYin;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import garvira.niwodai.com.router.RouterForObnonia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends SkinBaseFragmentActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    private Unbinder mUnbinder;
    protected Context mContext;
    public static DialogUtils dialogUtils;
    public ProgressDialogUtils prodialogUtils;
    protected MIniFile iniFile;
    private CompositeDisposable mCompositeDisposable;

    protected QlgHqApp qlApp;
    protected boolean isSetStatusBar = true;
    private QlgSocialService socialService = null;
    private boolean isReigster = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(inflaterLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mCompositeDisposable = new CompositeDisposable();
        // Runs before restoreData and initData so that mContext, qlApp and iniFile are ready for
        // them.
        initConfigInfo();
        if (savedInstanceState != null) {
            restoreData(savedInstanceState);
        }
        // Registering before initData means a sticky PopDialogEvent that is already posted reaches
        // onEvent during this onCreate.
        register();
        initData();
        addSrceenShotListener();
    }

    //截屏监听
    private void addSrceenShotListener() {
        // Every use of socialService checks for null, so screenshot listening is skipped when
        // navigation returns no service.
        socialService = ARouter.getInstance().navigation(QlgSocialService.class);
        if (socialService != null) {
            socialService.screenShotListener(this);
        }
    }

    protected abstract void initData();

    private void register() {
        // Both the EventBus check and the local flag must agree, so repeated calls register at
        // most once.
        if (!EventBus.getDefault().isRegistered(this) && !isReigster) {
            isReigster = true;
            EventBus.getDefault().register(this);
        }
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this) && isReigster) {
            EventBus.getDefault().unregister(this);
            isReigster = false;
        }
    }

    /**
     * 加载布局
     *
     * @return
     */
    protected abstract int inflaterLayoutId();

    /**
     * 初始化配置信息
     */
    protected void initConfigInfo() {
        mContext = this;
        qlApp = QlgHqApp.getInstance();
        iniFile = qlApp.getMIniFile();

        initObnoniaListener();
    }

    protected void restoreData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {//恢复被回收时缓存的数据
            SelfCodeManagerBase.getManagerInstance().restoreCache(savedInstanceState);
            StockSwitchDataManager.getInstance().restoreCache(savedInstanceState);
            StockDictManager.getInstance().restoreCache(savedInstanceState);
            LoginManager.getInstance().restoreCache(savedInstanceState);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The caches written here are read back by restoreData when the activity is recreated with
        // this bundle.
        super.onSaveInstanceState(savedInstanceState);

        //把自选股缓存到recycle中
        SelfCodeManagerBase.getManagerInstance().saveCacheInRecycle(savedInstanceState);
        StockSwitchDataManager.getInstance().saveCacheInRecycle(savedInstanceState);
        LoginManager.getInstance().saveCacheInRecycle(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void showShortText(String mes) {
        Toast.makeText(mContext.getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(Context context, String message) {
        // A dialog that is still showing is cancelled and dismissed first, so this activity shows
        // at most one progress dialog.
        if (prodialogUtils != null && prodialogUtils.isShowing()) {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
        prodialogUtils = new ProgressDialogUtils(context, message);
        prodialogUtils.show();
    }

    public void closeProgressDialog() {
        if (prodialogUtils != null && prodialogUtils.isShowing()) {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
    }

    protected CommonDialog mReLoginDialog;

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PopDialogEvent event) {
        // Type 1 is the signed-in-elsewhere notice and is handled only when the broker code is not
        // 10024 and this activity is on top; only then is the sticky event removed, otherwise it
        // stays posted. With code 10024 a type 1 event matches neither branch and is left in
        // place.
        if (event.type == 1 && QlgHqApp.getInstance().getQsdm() != 10024 && isActivityTop(this.getClass())) {
            EventBus.getDefault().removeStickyEvent(PopDialogEvent.class);
            // Built once per activity and reused for later events.
            if (mReLoginDialog == null) {
                mReLoginDialog = new CommonDialog(mContext,
                        "提示", "您的账号已在其它设备登录", "重新登录", "").setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                        // The positive button opens the login page tagged re_login; the negative
                        // button does nothing.
                        PageUtils.enterHqLoginPage(mContext, "re_login", 1);
                    }

                    @Override
                    public void dialogNegativeListener(View view, DialogInterface dialog, int which) {

                    }
                });
            }
            mReLoginDialog.showDialog();
        } else if (event.type != 1 && !TextUtils.isEmpty(event.tip)) {
            ToastUtils.showToast(this, event.tip);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Failures while setting the status bar color are swallowed so that the stats and
            // screenshot calls below still run.
            if (isSetStatusBar) {
                StatusBarUtil.setColorNoTranslucent(this, SkinManager.getInstance().getColor(R.color.qlColorTitle));
            }
        } catch (Exception e) {

        }
        StatService.onResume(this);
        // Screenshot listening runs only while the activity is resumed: started here, stopped in
        // onPause.
        if (socialService != null) {
            socialService.startListen();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        if (socialService != null) {
            socialService.stopListen();
        }
    }

    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        if (null != resources) {
            final Configuration configuration = resources.getConfiguration();
            // Any system font-size setting is overridden, so text keeps its designed size; for
            // example a scale of 1.3 is reset to 1.0 and the resources updated.
            if (null != configuration && configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * Runs in every onCreate, so the most recently created activity becomes the context held by
     * RouterForObnonia.
     */
    private void initObnoniaListener() {
        LoginManager.getInstance().register();//注册登录管理
        RouterForObnonia.getInstance().setContext(this);//初始化跳转接口
        RouterForJiaYin.getInstance().setRouter(RouterForObnonia.getInstance());//设置跳转路由
    }

    private boolean isActivityTop(Class activityClass) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the most recent task and compares its top activity's class name with the
        // given class.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ComponentName cpn = runningTasks.get(0).topActivity;
        String className = cpn.getClassName();
        return className.equals(activityClass.getName());
    }

    public void addDisposable(Disposable disposable) {
        // Created here if onCreate has not run yet.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            // clear disposes every held subscription but leaves the container usable for later
            // adds.
            mCompositeDisposable.clear();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound, subscriptions disposed and the EventBus registration removed, so no
        // callbacks or events reach a destroyed activity.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        clearDisposable();
        unregister();
    }
}
