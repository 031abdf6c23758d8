/*
 * Hosts a Cordova web view that loads the configured launch URL and reloads it, while visible,
 * when the skin, the logged-in user name or the head image URL has changed. Each resume, and each
 * reconnect event while visible, does the following for three qsdm values: it reads tab and field
 * settings from the option file, then sends the same quote request twice from a background thread.
 * Hq28Presenter answers through showHq28Info, which splits results into calls and puts and keeps
 * the highest-volume entry of each. It saves both as JSON and pushes them into the page through
 * setZhuliInfor. The request thread and onDestroy share the destroyed flag and the presenter under
 * the fragment's own lock.
 */
package com.obnonia.wealth.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.CordovaContext;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.presenter.Hq28Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.HybjBean;
import com.gallenor.base.router.hqimpl.IHq28View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements CordovaInterface,IHq28View {
    private static final String TAG = HomeFragment.class.getSimpleName();
    protected LayoutInflater localInflater;
    /**
     * Passed to the web view's handleResume and handlePause; nothing in this class sets it to
     * false.
     */
    protected boolean keepRunning = true;
    private Activity mActivity;
    private Timer timer;

    SystemWebView systemWebView;
    CordovaWebView myWebView;// 普通web
    private HybjBean mBean;
    Hq28Presenter mHq28Presenter; // 28
    /**
     * Set in onDestroy and read by sendRequest_145_28, both while holding this fragment's monitor,
     * so no request starts after destruction.
     */
    private boolean destroyed;
    /**
     * Last seen values compared by refreshUI. onCreateView sets the skin one, while the user name
     * and head image start empty, so a first visible refresh reloads when either current value
     * differs from an empty string.
     */
    private String lastSkinColor="";
    private String lastUserName = "";
    private String lastHeadImg = "";
    /**
     * 配置参数
     */
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaPreferences preferences;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity=getActivity();
        // Records the skin at view creation so refreshUI reloads only on a later change.
        if(SkinManager.getInstance().isDefaultSkin()){
            lastSkinColor="white";
        }else{
            lastSkinColor="black";
        }
        // The layout is inflated through a clone of the inflater whose context is a CordovaContext
        // built from the activity and this fragment.
        localInflater = inflater.cloneInContext(new CordovaContext(getActivity(),this));
        View view = localInflater.inflate(R.layout.ql_fragment_home, container, false);
        systemWebView = (SystemWebView) view.findViewById(R.id.cordovaWebView);
        myWebView = new CordovaWebViewImpl(new SystemWebViewEngine(systemWebView));
        // Config.init must run before Config.parser supplies the launch URL, plugin entries and
        // preferences used below.
        Config.init(getActivity());
        launchUrl = Config.parser.getLaunchUrl();
        //判断是否打开谷歌开发者模式，用来在开发时进行调试
        String PACKAGE_NAME = getActivity().getPackageName();
        PackageManager pm = getActivity().getPackageManager();
        try {
            // Remote WebView debugging is switched on only for a debuggable build, and only from
            // KitKat, the first API level with setWebContentsDebuggingEnabled.
            if ((0 != (pm.getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA).flags & ApplicationInfo.FLAG_DEBUGGABLE))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The web view is given its own CordovaInterfaceImpl rather than this fragment; an "exit"
        // message triggers the activity's back press, and every message returns null.
        myWebView.init(new CordovaInterfaceImpl(getActivity()) {
            @Override
            public Object onMessage(String id, Object data) {
                if ("exit".equals(id)) {
                    getActivity().onBackPressed();
                }
                return null;
            }
        }, Config.parser.getPluginEntries(), Config.parser.getPreferences());
        myWebView.loadUrl(launchUrl);
        return view;
    }

    /**
     * Runs only for the three listed qsdm values. Settings load synchronously on the calling
     * thread; a new thread then sends after 1 second and again 2 seconds later. Each call starts
     * its own thread, and because the send is synchronized, sends from several threads run one at
     * a time.
     */
    private void initData() {
        if (qlApp.qsdm == 9999 || qlApp.qsdm == 1000 || qlApp.qsdm == 1001) {
            loadRequestKey();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(1000);
                        sendRequest_145_28();
                        sleep(2000);//睡两秒再发
                        sendRequest_145_28();
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread, skipping any send not yet made.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (myWebView != null)
            myWebView.handleStart();
    }

    @Override
    public void onResume() {
        // Order is handleResume, EventBus registration, refreshUI, then initData; a missing web
        // view returns early and skips all of them.
        super.onResume();
        if (myWebView == null) {
            return;
        }
        myWebView.handleResume(keepRunning);
        //EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // onResume repeats over the fragment's life, and EventBus rejects a second register of
            // the same subscriber, so the isRegistered check keeps one registration until
            // onDestroy removes it.
            EventBus.getDefault().register(this);
        }
        //是否需要刷新页面
        refreshUI();

        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (myWebView == null) {
            return;
        }
        myWebView.handleStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myWebView != null) {
            myWebView.clearCache();
            myWebView.clearHistory();
            myWebView.handleDestroy();
        }
        // Taking the same monitor as the synchronized send means a send already running finishes
        // first. Any later send sees destroyed and returns without touching the unregistered
        // presenter.
        synchronized (this) {
            destroyed = true;
            if (mHq28Presenter != null) {
                mHq28Presenter.unregister();
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myWebView != null) {
            myWebView.handlePause(keepRunning);
        }
    }

    /**
     * Runs on both show and hide; refreshUI returns at once while hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        refreshUI();
    }

    /**
     * Reloads the launch URL at most once per call, checking skin, then user name, then head
     * image, and skipping later checks after the first change. All three baselines are still
     * updated on every call that passes the hidden check. Example: a skin change from white to
     * black plus a new user gives one reload, and the new user is not seen as a change next time.
     */
    private void refreshUI() {
        if (isHidden()) {
            return;
        }
        boolean res = false;
        String curSkinColor;
        if(SkinManager.getInstance().isDefaultSkin()){
            curSkinColor="white";
        }else{
            curSkinColor="black";
        }
        if (lastSkinColor != null && !lastSkinColor.equals(curSkinColor)) {
            myWebView.loadUrl(launchUrl);
            res = true;
        }
        lastSkinColor=curSkinColor;


        // A logged-out state counts as an empty name, so logging out after a named login reloads
        // the page.
        String newUserName="";
        if(LoginManager.getInstance().isUserLogin()){
            newUserName = SecurePrefManager.getInstance().getString("username");
        }
        if (!res) {
            if (lastUserName != null && !newUserName.equals(lastUserName)) {
                myWebView.loadUrl(launchUrl);
                res = true;
            }
        }
        lastUserName=newUserName;

        if (!res) {
            // TextUtils.equals also accepts a null head image URL without throwing.
            if (!TextUtils.equals(lastHeadImg, UserManager.getInstance().getHeadImgUrl())) {
                myWebView.loadUrl(launchUrl);
            }
        }
        lastHeadImg = UserManager.getInstance().getHeadImgUrl();
    }

    /**
     * These CordovaInterface methods are stubs: no thread pool, permission requests are ignored,
     * hasPermission reports false and activity results are not forwarded.
     */
    @Override
    public ExecutorService getThreadPool() {
        return null;
    }


    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    /**
     * Fetched when the fragment is constructed; its qsdm gates initData.
     */
    QlgHqApp qlApp = QlgHqApp.getInstance();
    /**
     * requestLabel and requestKey are filled in step, one entry per configured tab; requestFiled
     * holds the field ids sent with each request.
     */
    private List<Integer> requestKey = new ArrayList<>();
    private List<String> requestLabel = new ArrayList<>();
    private List<Integer> requestFiled = new ArrayList<>();

    /**
     * Reads entries d(head+1) through d(dn) from the "contractScreenFittler" section; each is a
     * comma-separated value giving a label and an integer key. It then reads field_push, a
     * comma-separated list of field ids. Example: head 0 and dn 2 read d1 and d2, and field_push
     * "3,7" gives [3, 7]. An empty field_push splits into one empty string, so Integer.valueOf
     * throws, the catch swallows it and requestFiled stays empty.
     */
    private synchronized void loadRequestKey() {
        try {
            requestFiled.clear();
            requestKey.clear();
            requestLabel.clear();
            int dn, head, mkey;
            String value;
            //读取页签列表
            MIniFile hqOptionFile = QlgHqApp.getInstance().getHqOptionFile();
            dn = hqOptionFile.ReadInt("contractScreenFittler", "dn", 0);
            String label;
            // head is incremented before reading, so keys are numbered from head+1; if head is not
            // below dn, no tab is read.
            for (head = hqOptionFile.ReadInt("contractScreenFittler", "head", 0); head < dn; ) {
                head++;
                value = hqOptionFile.ReadString("contractScreenFittler", "d" + head, "");
                label = STD.GetValue(value, 1, ',');
                mkey = STD.GetValueInt(value, 2, ',');
                requestLabel.add(label);
                requestKey.add(mkey);
            }

            /**
             * 读取筛选条件
             */
            String screen_field = hqOptionFile.ReadString("contractScreenFittler", "field_push", "");
            String[] field_push_array = screen_field.split(",");
            for (String str : field_push_array) {
                requestFiled.add(Integer.valueOf(str));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送145协议
    private synchronized void sendRequest_145_28() {
        // Shares this fragment's monitor with onDestroy. The presenter is created and registered
        // on the first send only, then reused. Each request carries page id 100, which
        // showHq28Info requires of a response.
        if (destroyed) {
            return;
        }
        mBean = new HybjBean();
        mBean.direction = -1;
        mBean.date = -1;
        mBean.xsd = -1;
        mBean.hyd = -1;
        mBean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(188, true);
        mBean.flag = 1;
        mBean.startPos = 0;//开始结束位置
        mBean.num = -1;

        //市场ID和代码
        mBean.market = 1;
        mBean.code = "510050";
        if (mHq28Presenter == null) {
            mHq28Presenter = new Hq28Presenter(this);
            mHq28Presenter.register();
        }
        mHq28Presenter.request_hq_28(mBean, requestFiled, 100);

    }

    // 28
    public CopyOnWriteArrayList<StockInfo> mStockInfos = new CopyOnWriteArrayList<>();
    /**
     * mStockInfos is replaced wholesale by each accepted response and then read by loadTdata.
     */
    @Override
    public void showHq28Info(StockListData mStockListInfo) {
        // Drops null responses and any for a page other than 100, the id the request was sent
        // with.
        if (mStockListInfo == null || mStockListInfo.pageId != 100) {
            return;
        }
        mStockInfos.clear();
        mStockInfos.addAll(mStockListInfo.mStockInfos);
        loadTdata();
    }

    /**
     * The call and put leaders are kept across responses, so a later response replaces either only
     * with an entry of larger volume; zhuliList is rebuilt from both on each publish.
     */
    StockInfo stockInfoRGou = new StockInfo();
    StockInfo stockInfoRGGu = new StockInfo();
    List<StockInfo> zhuliList = new ArrayList<>();

    /**
     * 加载T型图数据
     */
    private void loadTdata() {
        // stockType 0 goes to calls, 1 to puts, and other types are ignored; any exception is
        // swallowed, so nothing is published for that response.
        try {
            CopyOnWriteArrayList<StockInfo> rgHyList = new CopyOnWriteArrayList<>(); // 认购合约 list
            CopyOnWriteArrayList<StockInfo> rgguHyList = new CopyOnWriteArrayList<>();    // 认沽合约 list
            //分组 认购和认沽
            for (StockInfo mStockInfo : mStockInfos) {
                if (mStockInfo.stockType == 0) { //认购
                    rgHyList.add(mStockInfo);
                } else if (mStockInfo.stockType == 1) {  //认沽
                    rgguHyList.add(mStockInfo);
                }
            }
            setZhuliHyYue(rgHyList, rgguHyList);
        } catch (Exception e) {
        }
    }

    /**
     * Example: call volumes [5, 9, 9] give index 1, and that entry replaces the retained call if
     * its volume is below 9. Both leaders are then saved to QLSpUtils as JSON and sent to the page
     * through a javascript: URL. That URL calls setZhuliInfor with a two-element JSON array, call
     * first.
     */
    private void setZhuliHyYue(CopyOnWriteArrayList<StockInfo> rgHyList, CopyOnWriteArrayList<StockInfo> rgguHyList) {
        int callIndex = getIndesZhuli(rgHyList);
        int putIndex = getIndesZhuli(rgguHyList);
        // -1 means an empty list or no volume above 0; that side then keeps its previous leader.
        if (callIndex < rgHyList.size() && callIndex != -1) { //-1 为无值得情况
            if (rgHyList.get(callIndex).volume <= 0) { //成交量为0 或 为负数
                return;
            }
            if (stockInfoRGou.volume < rgHyList.get(callIndex).volume) {
                stockInfoRGou = rgHyList.get(callIndex);
            }
        }
        if (putIndex < rgguHyList.size() && putIndex != -1) {
            if (rgguHyList.get(putIndex).volume <= 0) { //成交量为0 或 为负数
                return;
            }
            if (stockInfoRGGu.volume < rgguHyList.get(putIndex).volume) {
                stockInfoRGGu = rgguHyList.get(putIndex);
            }
        }
        zhuliList.clear();
        zhuliList.add(stockInfoRGou);
        zhuliList.add(stockInfoRGGu);
        QLSpUtils.getInstance().putString("sy_zhuli_renggou", new Gson().toJson(stockInfoRGou));
        QLSpUtils.getInstance().putString("sy_zhuli_renggu", new Gson().toJson(stockInfoRGGu));
        QlgLog.d("主力合约:", "认购主力合约======最新价:" + stockInfoRGou.now + "涨跌:" + stockInfoRGou.zd + "涨幅:" + stockInfoRGou.zf + "成交量:" + stockInfoRGou.volume);
        QlgLog.d("主力合约:", "认沽主力合约======最新价:" + stockInfoRGGu.now + "涨跌:" + stockInfoRGGu.zd + "涨幅:" + stockInfoRGGu.zf + "成交量:" + stockInfoRGGu.volume);

        //普通web
        myWebView.loadUrl("javascript:setZhuliInfor(" + new Gson().toJson(zhuliList) + ")");
    }

    /**
     * 找出 主力合约
     *
     * @param rgHyList
     */
    private int getIndesZhuli(CopyOnWriteArrayList<StockInfo> rgHyList) {
        //成交量大的就是主力合约
        Long maxVolume = 0L;
        // The strict comparison means the first of equal maxima wins and a volume of 0 or less is
        // never chosen; an empty list returns -1.
        int size = rgHyList.size();
        int Position = -1; //无值为-1
        for (int i = 0; i < size; i++) {
            StockInfo mStockInfo = rgHyList.get(i);
            if (maxVolume < mStockInfo.volume) {
                maxVolume = mStockInfo.volume;
                Position = i;
            }
        }
        return Position;
    }


    /**
     * 网络重连
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent uiEvent) {
        //执行重新连接————网络改善，重连动作
        QlgLog.i(TAG, "网络重连");
        // Delivered on the main thread while registered, from the first onResume until onDestroy;
        // requests are resent only when visible.
        if (!isHidden()) {
            initData();
        }
    }
}
