/*
 * Holds the app-wide state of one process in a lazily created singleton: login and account flags,
 * the open activity list, the connectivity receiver and the trade connection object. init stores a
 * Context and runs startup in order: MultiDex, the connectivity receiver, skin loading, the
 * default font, the file and SP helpers, the VM policy and foreground tracking. setEnvir picks
 * TestStrategy or ProductStrategy from a test flag and qsdm, and that strategy names the asset
 * file that getMIniFile parses once and caches; getQsdm and is24PriceNote read values from it.
 * ExitApp unregisters the receiver, finishes the tracked activities and ends the process.
 */
package com.obnonia.hktrade.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.L;

import com.obnonia.hktrade.common.net.NetworkChangedReceiver;
import com.obnonia.hktrade.common.net.TradeHkNet;
import com.obnonia.hktrade.common.utils.FileUtils;
import com.obnonia.hktrade.common.utils.HKTradeForeground;
import com.obnonia.hktrade.common.utils.SPUtils;
import com.obnonia.hktrade.trade.bean.AccountInfo;
import com.obnonia.hktrade.trade.bean.GroupAccountInfo;
import com.obnonia.hktrade.trade.bean.LoginedInfo;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class QLHKMobileApp {
    private static final String TAG = QLHKMobileApp.class.getSimpleName();

    private static QLHKMobileApp mQlMobileApp;
    private boolean IsDebug = false;//log是否在控制台显示
    private boolean IsSDK = false;//是否sdk发版
    public boolean IsTestEnvir = false;//是否测试环境

    private Context mContext;
    private NetworkChangedReceiver mNetReceiver;

    /**
     * Cache filled by the no-argument getMIniFile(); null until that first call.
     */
    public MIniFile mIniFile;
    public FileUtils mSavaFileUtils;
    public SPUtils spUtils;

    public List<Activity> mActivityList = new ArrayList<>();
    public TradeHkNet mTradeHkNet;
    public List<GroupAccountInfo> mGroupAccounts;
    public AccountInfo newsAccountInfo = new AccountInfo();
    public List<LoginedInfo> loginedInfos = new ArrayList<>();//登录过的用户名
    public boolean isClearTradePwd;//是否清空交易密码
    public boolean logout = false;//快捷交易中是否注销了 查询/撤销登录
    private ICfgStrategy strategy;
    public int qsdm = -1;//开户券商的qsdm

    //是否子账户存在
    public boolean hasChildAccount;
    /**
     * ConcurrentHashMap rejects null keys and null values, so a put with either throws
     * NullPointerException.
     */
    public Map<Integer, MarketTagBean.TimeLinessBean> tradeMarketPermMap = new ConcurrentHashMap<>();
    public String IMEI = "NoPermissionGetIMEI";    //IMEI号
    public String qsTradeFile;                  //服务器传过来的牌照配置文件
    public String verifiAccount;                //双向验证激活账号
    public String yybCode = " ";                //营业部代码

    public boolean isHKTradeLogin;//上一次成功登录查询是否是港股类型
    public boolean isOtherLogin;//上一次成功登录撤单是否是港股类型
    public boolean isQuickTradeDialogShowed;//是否已经弹出过快捷交易的切换交易账户dialog
    public boolean isLoginProcess; // 是否已经登录过快捷交易
    public boolean isFristEnterAfterLogin; // 登录后是否首次进入快捷交易

    /**
     * qsdm is still -1 at this point, so until setEnvir runs, the strategy falls to its default
     * and names CFG_TEST_SELF.
     */
    private QLHKMobileApp() {
        strategy = new TestStrategy(qsdm);
    }

    public static QLHKMobileApp getInstance() {
        // Created on the first call; every later call returns that same object.
        if (mQlMobileApp == null) {
            mQlMobileApp = new QLHKMobileApp();
        }
        return mQlMobileApp;
    }

    public void init(Context context) {
        // Must run before any method that uses mContext, such as getMIniFile or initHkTradeNet's
        // helpers.
        mContext = context;
        initNeedTime();
    }

    public void initNeedTime() {
        //方法数超过限制
        MultiDex.install(mContext);

        //开始注册网络广播
        registerNetListener(mContext);

        //换肤
        SkinManager.getInstance().init(mContext);
        SkinManager.getInstance().load();

        //设置字体
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/digital.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        //读文件，配置SP
        initConfigManager();

        //增加vm策略配置
        setVmPolicyBuilder();

        // mContext is cast to Application here, so passing an Activity or another non-Application
        // Context to init throws ClassCastException.
        HKTradeForeground.init((Application) mContext);
    }

    private void setVmPolicyBuilder() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
    }

    /**
     * 注册网络状态变更广播
     */
    private void registerNetListener(Context context) {
        L.i(TAG, "开始注册网络广播");
        mNetReceiver = new NetworkChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is kept in mNetReceiver so ExitApp can unregister this same instance.
        context.registerReceiver(mNetReceiver, filter);

    }

    /**
     * 解注册网络状态变更广播
     */
    private void unregisterNetListener(Context context) {
        // The null check skips unregistering when registerNetListener never ran.
        if (null != mNetReceiver) {
            context.unregisterReceiver(mNetReceiver);
        }
    }

    public void initConfigManager() {
        mSavaFileUtils = new FileUtils(mContext);
        spUtils = SPUtils.getInstance(mContext);
    }

    //设置Log及错误日志Log是否显示在控制台
    public void IsPrintLog(boolean isPrint) {
        IsDebug = isPrint;
    }

    public boolean getIsDebug() {
        return IsDebug;
    }

    public boolean isTestEnvir() {
        return IsTestEnvir;
    }

    public void SetOpenSdk(boolean isOpenSdk) {
        IsSDK = isOpenSdk;
    }

    public boolean getIsOpenSdk() {
        return IsSDK;
    }

    /*********************外网 内网 测试 区分配置*****************/
    public void setEnvir(boolean isTestEnvir, int qsdm) {
        // Stores the flag and qsdm, then swaps the strategy; it does not clear a cached mIniFile,
        // so it must be called before the first getMIniFile(). Example: (true, 999) is unlisted
        // and selects CFG_TEST_SELF, while (false, 999) selects CFG_PRODUCT_SELF.
        IsTestEnvir = isTestEnvir;
        this.qsdm = qsdm;
        setCfgStrategy(isTestEnvir ? new TestStrategy(qsdm) : new ProductStrategy(qsdm));
    }

    //仅适用于外网和内网切换
    public void setCfgStrategy(ICfgStrategy strategy) {
        // Replaces only the strategy; IsTestEnvir and qsdm keep their values.
        this.strategy = strategy;
    }

    public MIniFile getMIniFile() {
        // The file is parsed from the strategy's name only on this first call; later strategy
        // changes do not reload it.
        if (mIniFile == null) {
            mIniFile = getMIniFile(strategy.getQlmobileCfgName());
        }
        return mIniFile;
    }

    public MIniFile getMIniFile(String configFile) {
        // Builds a fresh MIniFile from the named asset on each call without caching, reading
        // through mContext, so init must have run.
        MIniFile mIni = new MIniFile();
        mIni.setData(mIni.getFromAssets(mContext, configFile));
        return mIni;
    }
    /*********************外网 内网 测试 结束配置*****************/

    public void initHkTradeNet(List<String> port) {
        // With a null or empty list it logs and returns, leaving mTradeHkNet as it was.
        if (port == null || port.size() == 0) {
            L.e("=========无融资融券交易连接地址========");
            return;
        }

        mTradeHkNet = new TradeHkNet(this);
    }

    public void clearActivityList() {
        // Finishes every tracked activity first, then empties the list.
        for (Activity mActivity : mActivityList) {
            mActivity.finish();
        }
        mActivityList.clear();
    }

    public void ExitApp() {
        //解注册
        unregisterNetListener(mContext);
        // The receiver is unregistered and the activities finished before System.exit ends the
        // process.
        clearActivityList();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 从地址集合中返回第一个与给定地址互相包含的地址，没有匹配时返回原集合
     *
     * @param addrLists 默认地址集合
     * @param addr      现在地址
     */
    public List<String> matchAddrList(List<String> addrLists, String addr) {
        List<String> list = new ArrayList<>();
        // For a null or empty addr, no search is done and addrLists itself is returned.
        if (!TextUtils.isEmpty(addr)) {
            for (String curAddr : addrLists) {
                if (curAddr.contains(addr) || addr.contains(curAddr)) {
                    list.add(curAddr);
                    break;
                }
            }
        }
        // When nothing matched, the caller's own list is returned, not a copy.
        if (list.size() == 0) {
            return addrLists;
        } else {
            return list;
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获取券商代码，未设置时从配置文件读取
     */
    public int getQsdm() {
        // -1 means unset: the value is read from section broker, key code. If the key is absent,
        // the default -1 is kept, so the lookup repeats on the next call.
        if (qsdm == -1) {
            qsdm = getMIniFile().ReadInt("broker", "code", -1);
        }
        return qsdm;
    }

    /**
     * 港股是否是价差配置
     */
    public boolean is24PriceNote() {
        // Only the value 1 counts as true; a missing key reads as 0 and gives false, and so does a
        // value such as 2.
        int result = getMIniFile().ReadInt("hk24priceSetting", "is24priceNote", 0);
        return 1 == result;
    }
}
