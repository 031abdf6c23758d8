/*
 * Holds process-wide app configuration in one shared object that getInstance creates on first use
 * and that exposes many public fields for direct access. init must run first with the application
 * context: it stores the context, registers a connectivity receiver, sets up Realm and Stetho,
 * then fills flags from the main ini file. The config strategy (test or production, keyed by
 * broker code) decides which asset ini files are loaded, and each file is cached on first access,
 * so setEnvir has to run before init or any getter that reads a file. initNeedTime does the slower
 * setup later, and ExitApp unregisters the receiver and ends the process.
 */
package com.obnonia.wealth.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.feng.skin.manager.loader.SkinManager;

import com.facebook.stetho.Stetho;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.net.NetworkChangedReceiver;
import com.obnonia.wealth.common.utils.HqLoginUtils;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.utils.SelfCodeManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.Foreground;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.Utils;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

//全局配置
public class QlgHqApp{
    private static final String TAG = QlgHqApp.class.getSimpleName();
    private static QlgHqApp mQlMobileApp;
    private boolean IsDebug = true;
    private boolean IsSDK = false;//是否是集成在别人的APP中的SDK
    private boolean IsTestEnvir = false; //默认正式环境
    public boolean isNeedMsTrade = false;//是否需要秒投
    public boolean isNeedOptTrade = false;//是否需要百富期权
    public boolean isNeedPush = false;//是否需要千龙推送
    public boolean isNeedThirdPush = false;//是否需要第三方推送
    public boolean isNeedSocial = false;//是否需要社交
    public boolean isNeedHkTrade = false;//是否支持港股通/沪港通
    public boolean isSupportSecuritiesWarning = false;//是否支持预警功能
    public String url_PushMsg = "http://push.example/SecurityInterface/AuroraMessagePush.ashx";
    public boolean gp_trade_loginstate = false;
    /**
     * -1 means no broker code has been set yet; getQsdm then reads it from the main ini file.
     */
    public int qsdm = -1;
    public boolean isHasQueuePerm = false;//是否有队列的权限，默认没有
    public String IMEI = "NoPermissionGetIMEI";

    public List<StockInfo> mHq12Infos = new ArrayList<StockInfo>();
    public List<StockInfo> mStockInfos = new ArrayList<StockInfo>();
    public ArrayList<KLineInfo> mKLineInfo = new ArrayList<>();

    public String kBaseUrl;

    public static byte queryCodeType;//查询类型

    public String token;

    private int pushFlag = 2;//1、打开应用后不提醒；2、打开应用后每天提醒一次；3、打开应用后每次都提醒
    public boolean isQsSelfCode = false;//是否是同步到证券本地的自选股
    public boolean hasTradeZZSZ = false;//是否使用了中证上证的接口
    public boolean isKcEnable = false;//是否支持科创板

    private Context mContext;
    private NetworkChangedReceiver mNetReceiver;
    /**
     * Field initializers run in declaration order, so qsdm is already -1 here and the default is
     * TestStrategy(-1), which falls to the default names qlmobile_test.cfg and hq.cfg until
     * setEnvir replaces it.
     */
    private ICfgStrategy mCfgStrategy = new TestStrategy(qsdm);
    private MIniFile mIniFile;
    private MIniFile mHqIniFile = null;//行情配置文件
    private MIniFile mPledgedIniFile = null;//新股申购、质押式回购对应ini配置文件对象
    private MIniFile mHqOption = null;//行情显示配置文件

    private boolean lastLoginState = false;
    private int abroadIpFlag = 0;//是否海外ip标志,0:缺省;1:国内;2:海外
    public String tradeConnectIp;
    public String tradeConnectIpName;
    private QlgHqApp() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static QlgHqApp getInstance() {
        if (null == mQlMobileApp) {
            mQlMobileApp = new QlgHqApp();
        }
        return mQlMobileApp;
    }

    /**
     * mContext must be set before the config reads below, since getMIniFile loads assets through
     * it; the first getMIniFile call here also caches the main file, fixing which strategy's file
     * is used from then on.
     */
    public void init(Context context) {
        Utils.init(context);
        mContext = context;
        // 先初始化SharedPreferences存储类，存储一些自选股信息
        QLSpUtils.getInstance().init(context);
        // 配置网络监听器
        registerNetListener(context);

        Realm.init(mContext);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()//当启动时数据库的版本号发生变化，自动删除之前的数据库
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
        // The Stetho Realm inspector is given the same delete-on-migration rule as the Realm
        // configuration above.
        RealmInspectorModulesProvider realmInspectorModulesProvider = RealmInspectorModulesProvider.builder(context)
                .withDeleteIfMigrationNeeded(true)
                .build();
        Stetho.initialize(Stetho.newInitializerBuilder(context)
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(context))
                .enableWebKitInspector(realmInspectorModulesProvider)
                .build());

        //baseUrl
        kBaseUrl = getMIniFile().ReadString("BaseUrl", "kBaseUrl", "http://f10.example/");
        // Any value above 0 turns warnings on, so 1 or 5 gives true and 0 or -1 gives false, while
        // isKcEnable below needs exactly 1.
        isSupportSecuritiesWarning = getMIniFile().ReadInt("isShowEarlyWarning", "isSupportSecuritiesWarning", 0) > 0 ? true : false;
        pushFlag = getMIniFile().ReadInt("isShowEarlyWarning", "isPushType", 2);
        isKcEnable = getMIniFile().ReadInt("isKeChuang", "enable", 0) == 1;

        String ipCongfig = getMIniFile().ReadString("isShowEarlyWarning", "url_pushmsg", null);
        // The hard-coded push URL is replaced only by a non-empty configured value; null or an
        // empty string leaves it as it is.
        if (ipCongfig != null && ipCongfig.length() > 0)
            url_PushMsg = ipCongfig;
    }

    /**
     * 初始化分包、皮肤、字体及配置管理
     */
    public void initNeedTime(){
        // All steps share one try block, so an exception in one step skips every step after it and
        // is only logged.
        try {
            MultiDex.install(mContext);
            //初始化皮肤包 ，默认皮肤
            SkinManager.getInstance().init(mContext);
            SkinManager.getInstance().load();

            // calligraphy库
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/digital.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());

            // 初始化自选股相关配置
            initConfigManager();
            // 设置默认的虚拟机策略
            setVmPolicyBuilder();
            // The cast needs init to have been given the Application itself; any other Context
            // throws ClassCastException here, which the catch below logs.
            Foreground.init((Application) mContext);
        }catch (Exception e){
            QlgLog.e(TAG,e.toString());
        }
    }
    /**
     * 设置默认的虚拟机策略
     */
    private void setVmPolicyBuilder() {
        // A builder with nothing enabled yields a policy with no VM checks, replacing whatever VM
        // policy was set earlier.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
    /**
     * 注册网络监听器
     *
     * @param context
     */
    private void registerNetListener(Context context) {
        QlgLog.i(TAG, "开始注册网络广播", new Object[0]);
        mNetReceiver = new NetworkChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // ExitApp later unregisters through mContext, the same context that init passes in here.
        context.registerReceiver(mNetReceiver, intentFilter);
    }

    /**
     * 取消网络监听器
     *
     * @param context
     */
    public void unregisterNetListener(Context context) {
        // Skips the call when init never registered the receiver.
        if (mNetReceiver != null) {
            context.unregisterReceiver(mNetReceiver);
        }
    }

    /**
     * 初始化自选股相关配置
     */
    public void initConfigManager() {
        // Default codes are added on every call when the check passes; the old-file sync below
        // runs only until its SharedPreferences flag is stored.
        if (HqLoginUtils.isAddDefalutSelf()) {
            // 对外独立的 SDK 单独添加默认自选股到缓存
            SelfCodeManager.getInstance().addDefaultSelfCode();
        }
        //首次启动后将旧的自选股同步下来
        boolean flagSync = QLSpUtils.getInstance().getBoolean("is_sync_old_seif_file", false);
        // The flag is written only after syncOldSelfFile returns, so if that call throws, the sync
        // is tried again on the next call.
        if (!flagSync) {
            SelfCodeManager.getInstance().syncOldSelfFile(mContext);
            QLSpUtils.getInstance().putBoolean("is_sync_old_seif_file", true);
        }
        //是否从券商服务器同步过自选股
        isQsSelfCode = getMIniFile().ReadInt("QsSelfCode", "ishmuploadzxg", 0) == 1 ? true : false;
        // Both this flag and isQsSelfCode above are true only for the exact value 1.
        hasTradeZZSZ = getMIniFile().ReadInt("QsSelfCode", "hasTradeZZSZ", 0) == 1 ? true : false;
    }

    /**
     * 设置log标签
     *
     * @param log_debug 是否打印log
     */
    public void IsPrintLog(boolean log_debug) {
        // Passes the setting on to QlgLog.init as well, so the flag and the logger stay in step.
        IsDebug = log_debug;
        QlgLog.init(log_debug);
    }

    /**
     * 获取是否打印log
     */
    public boolean getIsDebug() {
        return IsDebug;
    }

    /**
     * 设置券商代码
     */
    public void setQsdm(int value){qsdm=value;}

    /**
     * 设置是否为测试环境
     * @param isTest
     */
    public void setEnvir(boolean isTest,int qsdm){
        // The broker code is stored before the strategy is chosen, and both strategies get the
        // same code; a file already cached by getMIniFile or getHqIniFile is not reloaded.
        IsTestEnvir = isTest;
        setQsdm(qsdm);
        if (IsTestEnvir){
            setCfgStrategy(new TestStrategy(qsdm));
        }else {
            setCfgStrategy(new ProductStrategy(qsdm));
        }
    }

    public boolean isTestEnvir() {
        return IsTestEnvir;
    }


    /**
     * 设置是否为SDK
     *
     * @param isOpenSdk
     */
    public void SetOpenSdk(boolean isOpenSdk) {
        IsSDK = isOpenSdk;
    }

    /**
     * 获取是否是SDK
     */
    public boolean getIsOpenSdk() {
        return IsSDK;
    }

    /**
     * 设置测试/生产环境的配置策略
     * @param mCfgStrategy
     */
    private void setCfgStrategy(ICfgStrategy mCfgStrategy) {
        this.mCfgStrategy = mCfgStrategy;
    }

    /**
     * APP用到的主配置文件
     * 要设置此项，要先设置券商代码，这样才会根据券商代码来获取该券商对应的配置文件
     */
    public MIniFile getMIniFile() {
        // Loaded once with the strategy in place at the first call, then reused.
        if (null == mIniFile)
            mIniFile = getMIniFile(mCfgStrategy.getQlmobileCfgName());
        return mIniFile;
    }

    /**
     * Builds a new MIniFile from the named asset on every call; caching is done only by the
     * getters that call it.
     */
    public MIniFile getMIniFile(String name) {
        MIniFile iniFile = new MIniFile();
        iniFile.setData(iniFile.getFromAssets(mContext, name));
        return iniFile;
    }

    public MIniFile getHqIniFile() {
        if (null == mHqIniFile)
            mHqIniFile = getMIniFile(mCfgStrategy.getHqCfgName());
        return mHqIniFile;
    }

    public MIniFile getPledgedIniFile() {
        if (null == mPledgedIniFile)
            mPledgedIniFile = getMIniFile("pledged.cfg");
        return mPledgedIniFile;
    }

    public MIniFile getHqOptionFile() {
        // Also checks mContext, so before init this returns null instead of loading.
        if ((null == mHqOption) && (mContext != null))
            mHqOption = getMIniFile("hq_option.cfg");
        return mHqOption;
    }

    public void ExitApp() {
        // 取消网络监听器
        unregisterNetListener(mContext);

        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Get the context of the application
     *
     * @return
     */
    public Context getContext() {
        return mContext;
    }

    public void setLastLoginState(boolean state) {
        lastLoginState = state;
    }

    public boolean getLastLoginState() {
        return lastLoginState;
    }

    public void setAboradIp(int value) {
        abroadIpFlag = value;
    }

    public int getAbroadIpFlag() {
        return abroadIpFlag;
    }

    /**
     * 未设置时从配置文件读取券商代码
     * @return
     */
    public int getQsdm(){
        // Example: with qsdm still -1 and code=45 under broker in the main file, this returns 45
        // and stores it; if -1 comes back, the next call reads the file again.
        if (qsdm==-1){
            qsdm = getMIniFile().ReadInt("broker", "code", -1);
        }
        return qsdm;
    }


    /**
     * 得到QlMobile.cfg的文件名称
     *
     * @return
     */
    public String getQlmobileCfgName() {
        // Asks the current strategy directly, so after setEnvir this can name a different file
        // from the one getMIniFile cached.
        return mCfgStrategy.getQlmobileCfgName();
    }

    /**
     * 得到hq.cfg文件名称
     *
     * @return
     */
    public String getHqCfgName() {
        return mCfgStrategy.getHqCfgName();

    }
    public void setPushFlag(int value){
        pushFlag = value;
 }
    public int getPushFlag(){
    return pushFlag;
}
}
