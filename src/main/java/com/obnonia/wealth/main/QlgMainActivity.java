/*
 * Hosts the main screen: a bottom tab bar whose tabs swap fragments inside one container, plus an
 * event hub that turns EventBus messages from web pages, pushes and quick-trade flows into tab
 * switches, list pages, web views and routed trade screens. initData opens the tab index stored in
 * the ini file and wires the tab listener, and every later tab change goes through switchContent.
 * switchContent keeps lastIndex and currIndex in step so the previous fragment can be hidden.
 * Sticky events are removed once handled so they are not delivered again. The AI flow chains
 * JSGoMSAI, an optional token request answered through the ITrade0207TokenView callbacks, and
 * showAI.
 */
package com.obnonia.wealth.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.base.CordovaWebViewActivity;
import com.obnonia.wealth.common.thirdpay.ThirdPayUtils;
import com.obnonia.wealth.common.utils.GuideTipUtil;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.BtmControlBar;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.common.widget.GuideTipView;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;
import com.obnonia.wealth.hq.activity.GalleNorListActivity;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.dict.StockDictFactory;
import com.obnonia.wealth.hq.event.AskSyncLocalSelfEvent;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.event.SkinChangeEvent;
import com.obnonia.wealth.hq.fragment.GZTisInfoManager;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.option.activity.ContractScreenActivity;
import com.obnonia.wealth.hq.option.activity.OptionBiaoDiActivity;
import com.obnonia.wealth.hq.option.home.HomeMianActivity;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.utils.StringUtils;
import com.gallenor.R;
import com.gallenor.base.bean.TokenBean;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.QuickTradeEvent;
import com.gallenor.base.router.IOptTradeService;
import com.gallenor.base.router.QlgSocialService;
import com.gallenor.base.router.hqimpl.ITrade0207TokenView;
import com.gallenor.base.router.hqimpl.QlgSdkGPTradeService;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Main activity and also the view that receives the 0207 token result, so the token callbacks at
 * the end feed back into showAI.
 */
public class QlgMainActivity extends BaseActivity implements ITrade0207TokenView {
    private static final String TAG = "QlgMainActivity";

    /**
     * Routed trade service fetched in initData; used to request the 0207 token and to unregister
     * that presenter once a result arrives.
     */
    private QlgSdkGPTradeService mQlgSdkGPTradeService;

    /**
     * Bottom bar that owns both the tab fragments and their labels; positions in its fragment list
     * are the tab indexes used throughout this class.
     */
    @BindView(R.mipmap.bsp_r)
    BtmControlBar mBtmControlBar;

    /**
     * Index of the fragment now visible; each switch hides it and then sets it to currIndex, so
     * after a switch it names the shown tab.
     */
    private int lastIndex = 0;
    /**
     * Target tab index; set before each switch and saved in onSaveInstanceState.
     */
    private int currIndex = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 until the first
     * press.
     */
    private long exitTime = 0;
    private boolean isInto;
    private String fromWhere;
    /**
     * Set when a quick trade event moves to tab 4; the next selection of tab 1 then brings the
     * existing detail activity forward and clears the flag.
     */
    private boolean isRecovery = false;

    /**
     * 自选股弹框
     */
    private CommonDialog mAskDialog = null;
    /**
     * Created lazily by getIOptTradeService and dropped in onDestroy.
     */
    private IOptTradeService mIOptTradeService;

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_main;
    }

    /**
     * Runs once at setup: shows the saved tab, hooks tab selection, then starts the guide tip and
     * the background requests for the stock dictionary, kcb data and CDR info.
     */
    @Override
    protected void initData() {
        mQlgSdkGPTradeService = ARouter.getInstance().navigation(QlgSdkGPTradeService.class);
        // Records the current skin as "white" for the default skin and "black" for any other.
        QlStatService.onEvent(this, "skin", SkinManager.getInstance().isDefaultSkin() ? "white" : "black");
        // Both pay utility classes receive this activity in their static mActivity field.
        ThirdPayUtils.mActivity = this;
        com.gallenor.base.thirdpay.ThirdPayUtils.mActivity = this;

        //读取默认页签
        currIndex = qlApp.getMIniFile().ReadInt("main", "index", 0);
        //显示默认页签
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first fragment is added under the tag "tag" plus its index, the same tag
        // switchContent searches for; a stored index of 2, for example, adds fragment 2 as "tag2".
        fragmentTransaction.add(com.obnonia.wealth.R.id.fl_page, mBtmControlBar.getFragmentList().get(currIndex), "tag" + currIndex);
        fragmentTransaction.commit();
        mBtmControlBar.setTab(currIndex);
        // lastIndex must match the fragment just added so the first tab switch hides it.
        lastIndex = currIndex;
        mBtmControlBar.setOnTabSelectListener(new BtmControlBar.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                currIndex = position;
                // Only tab 1 reacts to isRecovery; after the detail activity is brought to front
                // the flag is cleared, so later selections of tab 1 only swap fragments.
                if (currIndex == 1 && isRecovery) {//从快捷交易进入时，回到已有的详情页
                    Intent intent = new Intent(mContext, GalleNorDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//复用原来的QLStockDetailActivity
                    startActivity(intent);
                    isRecovery = false;//重置状态
                }
                // The swap uses the old lastIndex before it catches up; doing the assignment first
                // would make from and to the same fragment and nothing would change.
                switchContent(mBtmControlBar.getFragmentList().get(lastIndex), mBtmControlBar.getFragmentList().get(currIndex), currIndex);
                lastIndex = currIndex;
            }
        });
        //tipview
        initTipView();
        StockDictFactory.getDictManager().requestStockDict();//请求词典

        KcbSqlManager.getInstance().request_kcb();

        //请求沪市CDR信息
        GZTisInfoManager.getSHCDRInfo();

        EntryMainTipManager.getInstance().init(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Swaps two tab fragments in one transaction: hides from, then adds to under the index tag
     * when it is neither added nor found by that tag, and otherwise just shows it. Selecting the
     * tab already shown makes from equal to, so nothing happens. Callers pass currIndex as index,
     * so the tag written matches the one searched.
     */
    private void switchContent(Fragment from, Fragment to, int index) {
        if (from != to) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded() && getSupportFragmentManager().findFragmentByTag("tag" + index) == null) {
                fragmentTransaction.hide(from).add(com.obnonia.wealth.R.id.fl_page, to, "tag" + currIndex).commit();
            } else {
                fragmentTransaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Switches tab from code rather than a tap: moves the bar's highlight first, then swaps
     * fragments and updates lastIndex the same way the tab listener does.
     */
    private void switchContent(int positoin) {
        currIndex = positoin;
        mBtmControlBar.setTab(currIndex);
        switchContent(mBtmControlBar.getFragmentList().get(lastIndex), mBtmControlBar.getFragmentList().get(currIndex), currIndex);
        lastIndex = currIndex;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shown tab under "position"; onRestoreInstanceState reads it back.
        outState.putInt("position", currIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Read before super, so currIndex already holds the saved tab while the base class
        // restores state.
        currIndex = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        // In SDK mode a single back press closes the activity.
        if (qlApp.getIsOpenSdk()) {
            this.finish();
        } else {
            // Otherwise two presses within 2000 ms are needed: a first press at time t shows the
            // hint and stores t, a second at t+1500 finishes, while one at t+2500 shows the hint
            // again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                showShortText("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QlgLog.i(TAG, "onDestroy");
        mIOptTradeService = null;
        qlApp.ExitApp();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AskSyncLocalSelfEvent event) {
        // Removed before the null check, so even an empty delivery is not redelivered.
        EventBus.getDefault().removeStickyEvent(AskSyncLocalSelfEvent.class);
        QlgLog.i(TAG, "AskSyncLocalSelfEvent");
        if (event == null) return;
        handlerLocalSelfCode();
    }

    /**
     * Reapplies the skin to the bottom bar when it is bound; the sticky event is cleared so it is
     * not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SkinChangeEvent event) {
        QlgLog.i(TAG, "SkinChangeEvent");
        EventBus.getDefault().removeStickyEvent(SkinChangeEvent.class);
        if (mBtmControlBar != null) {
            mBtmControlBar.updateSkin();
        }
    }

    /**
     * Asks whether locally held watchlist codes should go to the server. The null check keeps one
     * dialog at a time, so a request while the dialog is open does nothing. Either button uploads
     * or clears through SelfCodeManagerBase and resets mAskDialog, so the next request can ask
     * again.
     */
    private void handlerLocalSelfCode() {
        QlgLog.i(TAG, "弹出自选股操作提示框");
        if (null == mAskDialog) {
            mAskDialog = new CommonDialog(mContext,
                    "提示",
                    getString(com.obnonia.wealth.R.string.txt_local_data_add_self),
                    getString(com.obnonia.wealth.R.string.txt_add_self),
                    getString(com.obnonia.wealth.R.string.txt_no_add_self));
            mAskDialog.setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener(View view, DialogInterface arg0, int arg1) {
                    QlgLog.i(TAG, "加入本地自选股上传服务器");
                    SelfCodeManagerBase.getManagerInstance().uploadSelfCode();
                    mAskDialog = null;
                }

                @Override
                public void dialogNegativeListener(View view, DialogInterface arg0, int arg1) {
                    QlgLog.i(TAG, "不加入本地自选股上传服务器, 清空自选股");
                    SelfCodeManagerBase.getManagerInstance().clearSelf();
                    mAskDialog = null;
                }
            });
            mAskDialog.showDialog();
        }
    }

    /**
     * Dispatches page-requested actions by event type. Args come from event.getArgs() as a
     * JSONArray, and most cases check its length before reading. Types with no case do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CordovaSwitchEvent event) {
        int type = event.getType();
        JSONArray args = null;
        String funcName = null;
        QlgLog.i(TAG, "type:" + type);
        switch (type) {
            case 0://自选股
                switchContent(2);
                break;
            case 1://全球,市场->涨跌排行
                // Opens a list page through PageUtils.enterListPage with a StockCfgInfo holding
                // label, market, stockType and sort fields; cases 2, 3, 5 and 6 do the same with
                // other values.
                StockCfgInfo itemData2 = new StockCfgInfo();
                itemData2.label = "涨跌排行";
                itemData2.market = 100;
                itemData2.stockType = 2;
                itemData2.sortFiled = 23;
                PageUtils.enterListPage(mContext, itemData2);
                break;
            case 2://市场->热门板块
                StockCfgInfo itemData = new StockCfgInfo();
                itemData.label = "热门板块";
                itemData.market = 9;
                itemData.stockType = 0;
                itemData.sortFiled = 23;
                itemData.sortState = 2;
                PageUtils.enterListPage(mContext, itemData);
                break;
            case 3://市场->资金流向
                StockCfgInfo itemData3 = new StockCfgInfo();
                itemData3.label = "资金流向";
                itemData3.market = 100;
                itemData3.stockType = 2;
                itemData3.sortFiled = 111;
                itemData3.sortState = 2;
                PageUtils.enterListPage(mContext, itemData3);
                break;
            case 4:
                // Unless HqPermAuth blocks entry, shows tab 1 and posts a sticky BackPreEvent
                // carrying 0 when qlApp.qsdm is 101 and 1 otherwise.
                if (!HqPermAuth.isInterceptEnterHK(mContext)) {
                    switchContent(1);
                    EventBus.getDefault().postSticky(new BackPreEvent(qlApp.qsdm == 101 ? 0 : 1));
                }
                break;
            case 5://市场->股指期货
                StockCfgInfo itemData4 = new StockCfgInfo();
                itemData4.label = "股指期货";
                itemData4.market = 4;
                itemData4.stockType = 40;
                itemData4.sortFiled = 0;
                PageUtils.enterListPage(mContext, itemData4);
                break;
            case 6://市场->全球指数
                StockCfgInfo itemData5 = new StockCfgInfo();
                itemData5.label = "全球指数";
                itemData5.market = 10;
                itemData5.stockType = 1;
                itemData5.sortFiled = 0;
                PageUtils.enterListPage(mContext, itemData5);
                break;
            case 7://理财
                switchContent(3);
                break;
            case 8://行情
                // Result 0 opens the quote login page and 2 opens tab 1 with BackPreEvent 2; any
                // other result does nothing.
                int resultCode = HqPermAuth.handle_ushq_permission(mContext);
                if (resultCode == 0) {
                    PageUtils.enterHqLoginPage(mContext);
                } else if (resultCode == 2) {
                    switchContent(1);
                    EventBus.getDefault().postSticky(new BackPreEvent(2));
                }
                break;
            case 9://此处跳转行情登录页面
                PageUtils.enterHqLoginPage(mContext);
                break;
            case 10://行情详情
                args = event.getArgs();
                // Expects code, qsdm and pageId; qsdm and pageId may each arrive as a String or an
                // Integer and stay 0 for any other type. For example ["X", "3", 1] gives qsdm 3
                // and pageId 1.
                if (args.length() >= 3) {
                    try {
                        String code = (String) args.get(0);
                        String qsdmstrs = "";
                        int qsdm = 0;
                        int pageId = 0;
                        if (args.get(1) instanceof String) {
                            qsdmstrs = (String) args.get(1);
                            qsdm = Integer.parseInt(qsdmstrs);
                        } else if (args.get(1) instanceof Integer) {
                            qsdm = (Integer) args.get(1);
                        }

                        if (args.get(2) instanceof String) {
                            pageId = Integer.parseInt((String) args.get(2));
                        } else if (args.get(2) instanceof Integer) {
                            pageId = (Integer) args.get(2);
                        }
                        PageSwitchUtils.jumpToStockDetail(this, "", code, qsdm, pageId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 12://行情加载指定url
                args = event.getArgs();
                if (args.length() >= 1) {
                    try {
                        // Needs at least one arg, and the first must be a String url.
                        String url = (String) args.get(0);
                        PageUtils.openUrlPageForNavigationBarStyle(mContext, "Yes", url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 15:
                startActivity(new Intent(this, QLSearchCodeActivity.class));
                break;
            case 16://前端定制url跳转
                args = event.getArgs();
                // Needs url and title; a third arg of any type becomes the isHideTitle extra as
                // text, so true turns into "true", and the extra stays empty when it is absent.
                if (args.length() >= 2) {
                    try {
                        String url = (String) args.get(0);
                        String title = (String) args.get(1);
                        String isHideTitle = "";
                        if (args.length() > 2) {
                            isHideTitle = args.get(2) + "";
                        }
                        Intent intent = new Intent(this, CordovaWebViewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        intent.putExtra("isHideTitle", isHideTitle);
                        QlgLog.i(TAG, "url-->" + url);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 17://个人中心
                startActivity(new Intent(mContext, QlgMineActivity.class));
                break;
            case 18://设置
                Intent intentM = new Intent(this, QLgSettingActivity.class);
                intentM.putExtra("label", "系统设置");
                startActivity(intentM);
                break;
            case 23: //预警设置
                QlStatService.onEvent(mContext, "yujin", "yujin");
                // With securities warning supported, a missing saved trade account leads to trade
                // login instead of the hs warning page; without it, a quote login is required
                // before the warning page opens.
                if (QlgHqApp.getInstance().isSupportSecuritiesWarning) {
                    //未保存交易账号时跳转交易登录
                    if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("qs_self_code_account"))) {
                        ARouter.getInstance().build("/tradestock_Activity/main").navigation();
                    } else {
                        PageUtils.openUrlPage(mContext, null, "#/hswarning/setting", true);
                    }
                } else {
                    if (!LoginManager.getInstance().isUserLogin()) {
                        PageUtils.enterHqLoginPage(mContext);
                        // Returns from the whole handler rather than the switch; nothing follows
                        // the switch, so the effect matches break.
                        return;
                    }
                    PageUtils.openUrlPage(mContext, null, "#/warning/setting", true);
                }
                break;
            case 25://通用分享功能

                args = event.getArgs();
                try {
                    String title = "";
                    String shareUrl = "";
                    String id = "";
                    String type1 = "";
                    // Title and url are read only with two or more args; id needs exactly 3 or 4
                    // args and type1 exactly 4, so with 5 or more both stay empty.
                    if (args.length() >= 2) {
                        title = args.getString(0);
                        shareUrl = args.getString(1);

                    }
                    if (args.length() == 3) {
                        id = args.getString(2);
                    } else if (args.length() == 4) {
                        id = args.getString(2);
                        type1 = args.getString(3);
                    }

                    //分享调用
                    QlgSocialService mQlgSocialService = ARouter.getInstance().navigation(QlgSocialService.class);
                    // Sharing is skipped without notice when no social service is routed.
                    if (mQlgSocialService != null) {
                        mQlgSocialService.entrySharePage(this, title, shareUrl, id, type1);
                    }
                } catch (JSONException e) {
                    QlgLog.e(TAG, "JSONException:" + e.toString());
                }
                break;
            case 30://统计功能
                // Both branches record a stat with the first two args, or empty strings when fewer
                // are given; in warning-support mode the stat is recorded only when a trade
                // account is saved, and trade login opens otherwise.
                if (QlgHqApp.getInstance().isSupportSecuritiesWarning) {
                    //未保存交易账号时跳转交易登录
                    if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("qs_self_code_account"))) {
                        ARouter.getInstance().build("/tradestock_Activity/main").navigation();
                    } else {
                        String titleOne = "";
                        String titleTwo = "";
                        args = event.getArgs();
                        if (args.length() >= 2) {
                            try {
                                titleOne = args.getString(0);
                                titleTwo = args.getString(1);
                            } catch (JSONException e) {
                                QlgLog.e(TAG, "JSONException:" + e.toString());
                            }
                        }
                        QlStatService.onEvent(mContext, titleOne, titleTwo);
                    }
                } else {
                    String titleOne = "";
                    String titleTwo = "";
                    args = event.getArgs();
                    if (args.length() >= 2) {
                        try {
                            titleOne = args.getString(0);
                            titleTwo = args.getString(1);
                        } catch (JSONException e) {
                            QlgLog.e(TAG, "JSONException:" + e.toString());
                        }
                    }
                    QlStatService.onEvent(mContext, titleOne, titleTwo);
                }
                break;
            case 31://原生界面加载指定url

                args = event.getArgs();
                String url = null;
                if (args.length() >= 1) {
                    try {
                        url = (String) args.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String title = null;
                // Title comes from the second arg, but a third arg replaces it; with no args both
                // url and title stay null and are still passed on.
                if (args.length() >= 2) {
                    try {
                        title = (String) args.get(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //第三个参数存在时作为标题
                if (args.length() >= 3) {
                    try {
                        title = (String) args.get(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                PageUtils.openUrlJsBridgeWebView(mContext, url, title, null);
                break;
            case 34://股票代码搜索结果后直接跳转相应股票详情页面
                args = event.getArgs();
                if (args != null && args.length() >= 3) {
                    try {
                        String code = (String) args.get(0);
                        String strqsdm = (String) args.get(1);
                        // Maps the incoming qsdm to the value passed to the detail page: 1 to 2, 2
                        // or 5 to 3, 6 keeps 4, 7 to 20, anything else to 1, so "5" yields 3.
                        // Unlike case 10, qsdm must be a String here and pageId an Integer.
                        int qsdm = Integer.parseInt(strqsdm);
                        int finalQsdm = 4;
                        switch (qsdm) {
                            case 1:
                                finalQsdm = 2;
                                break;
                            case 2://指数
                            case 5:
                                finalQsdm = 3;
                                break;
                            case 6://ETF
                                break;
                            case 7:
                                finalQsdm = 20;
                                break;
                            default://其它
                                finalQsdm = 1;
                                break;
                        }
                        int pageId = (Integer) args.get(2);
                        PageSwitchUtils.jumpToStockDetail(this, "", code, finalQsdm, pageId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 35://跳转交易登录
                // Acts only when no trade account is saved; otherwise this type does nothing.
                if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("qs_self_code_account"))) {
                    ARouter.getInstance().build("/tradestock_Activity/main").navigation();
                }
                break;

            case 38://统计功能
                args = event.getArgs();
                if (args != null) {
                    try {
                        // The third arg picks one of three fixed stat events; values other than 1
                        // to 3 record nothing.
                        switch (args.getInt(2)) {
                            case 1:
                                QlStatService.onEvent(mContext, "touchqlcxadicon", "touchqlcxadicon");
                                break;
                            case 2:
                                QlStatService.onEvent(mContext, "touchdbjjadicon", "touchdbjjadicon");
                                break;
                            case 3:
                                QlStatService.onEvent(mContext, "touchzllnadicon", "touchzllnadicon");
                                break;
                        }
                    } catch (JSONException e) {
                        QlgLog.e(TAG, "JSONException:" + e.toString());
                    }
                }
                break;
            case 41:

                args = event.getArgs();
                String url2 = null;
                if (args.length() >= 1) {
                    try {
                        url2 = (String) args.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Opens the url from the first arg, or null when there are no args.
                PageUtils.openUrlPage(mContext, null, url2, true);
                break;
            case 40:
                args = event.getArgs();
                if (args.length() >= 1) {
                    try {
                        funcName = (String) args.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Matches the label from the first arg against fixed names, and a label that
                // matches none does nothing. Option functions go through getIOptTradeService,
                // while the trade functions check gp_trade_loginstate to choose trade login or the
                // target route.
                if (TextUtils.equals(funcName, "波动指数")) {
                    //跳转到波动指数列表界面
                    Intent intentB = new Intent(mContext, GalleNorListActivity.class);
                    StockCfgInfo itemDatacfg = new StockCfgInfo();
                    itemDatacfg.label = "波动指数";
                    itemDatacfg.market = 18;
                    itemDatacfg.stockType = 3;
                    // Passes the config as the "stockcfginfo" extra, unlike the other list cases,
                    // which use PageUtils.enterListPage.
                    intentB.putExtra("stockcfginfo", itemDatacfg);
                    startActivity(intentB);
                } else if (TextUtils.equals(funcName, "组合对冲")) {
                    getIOptTradeService().zhdc(this);
                } else if (TextUtils.equals(funcName, "期权策略")) {
                    getIOptTradeService().strategyTrade();
                } else if (TextUtils.equals(funcName, "期权行情")) {
                    startActivity(new Intent(this, OptionBiaoDiActivity.class));
                } else if (TextUtils.equals(funcName, "期权筛选")) {
                    startActivity(new Intent(this, ContractScreenActivity.class));
                } else if (TextUtils.equals(funcName, "期权公告")) {
                    getIOptTradeService().importanNotice();
                } else if (TextUtils.equals(funcName, "逆回购")) {
                    if (!qlApp.gp_trade_loginstate) {
                        ARouter.getInstance().build("/tradestock_Activity/main").withString("func_name", "逆回购").navigation();
                    } else {
                        ARouter.getInstance().build("/tradestock_syetemSetting/main").navigation();
                    }
                } else if (TextUtils.equals(funcName, "新股申购")) {
                    if (!qlApp.gp_trade_loginstate) {
                        ARouter.getInstance().build("/tradestock_Activity/main").withString("func_name", funcName).navigation();
                    } else {
                        ARouter.getInstance().build("/tradestock_MAIN_trade/main").withString("func_name", "新股申购").withString("config_func", "menu_新股申购").navigation();
                    }
                } else if (TextUtils.equals(funcName, "封涨封跌")) {
                    PageUtils.enterFztFdt(mContext);
                } else if (TextUtils.equals(funcName, "策略选股")) {
                    PageUtils.enterStockPool(mContext);
                } else if (TextUtils.equals(funcName, "AI投")) {
                    this.JSGoMSAI();
                } else if (TextUtils.equals(funcName, "期权模拟")) {
                    startActivity(new Intent(this, HomeMianActivity.class));
                }
                break;
            case 42:
                //点击底部 交易按钮
                List<TextView> tList = mBtmControlBar.getTvList();
                if (tList == null || tList.size() == 0) return;
                for (int i = 0; i < tList.size(); i++) {
                    TextView textView = tList.get(i);
                    if (textView == null) return;
                    String tv = textView.getText().toString().trim();
                    if (!StringUtils.isEmpty(tv) && "交易".equals(tv)) {
                        switchContent(i);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Not logged into trade: opens trade login with func_name set. Logged in without a token:
     * requests the 0207 token, whose callbacks store it and call showAI or report the error. With
     * a token: goes straight to showAI.
     */
    private void JSGoMSAI() {
        if (!qlApp.gp_trade_loginstate) {
            ARouter.getInstance().build("/tradestock_Activity/main").withString("func_name", "AI投").navigation();
        } else {
            if (TextUtils.isEmpty(qlApp.token)) {//没有token时重新请求
                mQlgSdkGPTradeService.getToken_0207(QlgMainActivity.this);
            } else {
                showAI();
            }
        }
    }

    /**
     * Push-driven tab switch: types 1 and 3 open tab 1 and post BackPreEvent 1 or 2, and type 2
     * opens tab 2. The sticky event is removed after handling, whatever its type.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PushSwitchEvent event) {
        int type = event.getType();
        QlgLog.i(TAG, "PushSwitchEvent----->type:" + type);
        switch (type) {
            case 1://港股
                switchContent(1);
                EventBus.getDefault().postSticky(new BackPreEvent(1));
                break;
            case 2://自选股
                switchContent(2);
                break;
            case 3://个股
                switchContent(1);
                EventBus.getDefault().postSticky(new BackPreEvent(2));
                break;
        }
        EventBus.getDefault().removeStickyEvent(PushSwitchEvent.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QlgLog.d("mmminfo", "121e242423");
    }

    /**
     * eventType 1 switches to tab 4 and sets isRecovery, so the next selection of tab 1 returns to
     * the existing detail activity; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickTradeEvent event) {
        if (event.eventType == 1) {
            isRecovery = true;//表示是快捷交易界面那一路进来的
            currIndex = 4;
            mBtmControlBar.setTab(currIndex);
            switchContent(mBtmControlBar.getFragmentList().get(lastIndex), mBtmControlBar.getFragmentList().get(currIndex), currIndex);
            lastIndex = currIndex;
        }
    }

    /**
     * Fetches and inits the option trade service on first use only; later calls reuse it until
     * onDestroy clears it.
     */
    private IOptTradeService getIOptTradeService() {
        if (mIOptTradeService == null) {
            mIOptTradeService = ARouter.getInstance().navigation(IOptTradeService.class);
            mIOptTradeService.init(this);
        }
        return mIOptTradeService;
    }

    private GuideTipView guideTipView;

    /**
     * Shows the main-screen guide only when qlApp.qsdm is 0 and isShowedGuideView returns true for
     * the current "tip_main_trade" version. Touches outside do not close it; the confirm view
     * hides it and stores that version under the same tag.
     */
    private void initTipView() {
        //按引导版本判断是否弹出首页引导
        if (qlApp.qsdm != 0) {
            return;
        }
        String version = GuideTipUtil.getTipIDVersion("tip_main_trade");
        if (!GuideTipUtil.isShowedGuideView("tip_main_trade", version)) return;
        guideTipView = new GuideTipView.Builder(this)
                .setGuildViewLayout(com.obnonia.wealth.R.layout.ql_view_tip_main_open)
                .setConfirmViewId(com.obnonia.wealth.R.id.iv_confirm)
                .setCloseOnTouchOutside(false)
                .setTipTag("tip_main_trade")
                .setOnclickListener(new GuideTipView.OnClickCallback() {
                    //只处理确认按钮的点击
                    @Override
                    public void onClickedConfirmView() {
                        guideTipView.hide();//手动隐藏
                        GuideTipUtil.setGuidePageVersion("tip_main_trade", version);
                    }
                }).builder();
        guideTipView.show();
    }


    /**
     * Requests AI data with the stored token appended to the test or production url, chosen by
     * qlApp.isTestEnvir(). The progress dialog closes on both success and failure. A code of 2000,
     * compared as text, opens the JS page config; any other code opens the AI config and passes
     * the parsed TokenBean along.
     */
    private void showAI() {
        showProgressDialog(mContext, "AI投请求中,请稍侯...");
        String aitouUrl = qlApp.isTestEnvir() ? getString(com.obnonia.wealth.R.string.aitouTestUrl) : getString(com.obnonia.wealth.R.string.aitouProductUrl);
        RequestFactory.getRequestManager(35).get(aitouUrl + qlApp.token, new IRequestCallback() {
            @Override
            public void onSuccess(String body) {
                closeProgressDialog();
                TokenBean t = new Gson().fromJson(body, TokenBean.class);
                if (TextUtils.equals("2000", t.getCode() + "")) {//返回码2000时进入JS交互页面
                    ARouter.getInstance().build("/tradestock_MAIN_trade/main").withString("func_name", "AI投").withString("config_func", "menu_JS与android互调测试").navigation();
                } else {
                    ARouter.getInstance().build("/tradestock_MAIN_trade/main").withString("func_name", "AI投").withString("config_func", "menu_AI投").withSerializable("tokenBean", t).navigation();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                closeProgressDialog();
                ToastUtils.showToast("AI投连接请求失败!");
            }
        });
    }

    /**
     * Token success: stores the token, unregisters presenter 207, then continues into showAI.
     */
    @Override
    public void showTrade0207TokenInfo(String str) {
        qlApp.token = str;
        mQlgSdkGPTradeService.presenterUnregister(207);
        showAI();
    }

    /**
     * Token failure: clears the stored token so the next JSGoMSAI call requests it again,
     * unregisters presenter 207 and shows the message.
     */
    @Override
    public void show0207TokenError(String msg) {
        qlApp.token = "";
        mQlgSdkGPTradeService.presenterUnregister(207);
        ToastUtils.showToast(msg);
    }
}
