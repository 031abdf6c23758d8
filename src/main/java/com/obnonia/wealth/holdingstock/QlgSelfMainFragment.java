/*
 * Runs the watchlist screen: an index header, a login button, an "add stock" entry and a content
 * area that switches between a list child fragment and a grid child fragment. While the screen is
 * visible it registers itself on EventBus and with an Hq117Presenter. It then syncs the watchlist
 * up or down depending on login or auto-sync state, and sends a 117 request built from the current
 * view mode, sort type and start position. Direct results reaching showHq117Result toggle the
 * empty state, cache up to 20 stocks in shared preferences and are re-posted as a
 * Notify117DataEvent for the children. A load-failure event replays that cache the same way. List
 * and grid modes each keep their own start position and sort type.
 */
package com.obnonia.wealth.holdingstock;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.SelfClassifyItem;
import com.obnonia.wealth.hq.bean.jsonbean.SelfCodeJson;
import com.obnonia.wealth.hq.event.FailLoadLocalSelfEvent;
import com.obnonia.wealth.hq.event.Notify117DataEvent;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.fragment.SelfCodeGridFragment;
import com.obnonia.wealth.hq.fragment.SelfCodeListFragment;
import com.obnonia.wealth.hq.fragment.SelfCodeMainFragment;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.widget.IndexHeadView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.QLSpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选主页Fragment
 */
@Deprecated
public class QlgSelfMainFragment extends BaseFragment implements IHq117View {
    /**
     * TAG is taken from SelfCodeMainFragment, so log lines written here appear under that class
     * name.
     */
    private static final String TAG = SelfCodeMainFragment.class.getSimpleName();
    /**
     * These keys store the child fragments in the saved-state bundle; handleSavedInstanceState
     * reads them back with the same keys.
     */
    private static final String KEY_SELF_LIST_FRAGMENT = "selflistfragment";
    private static final String KEY_SELF_GRID_FRAGMENT = "selfgridfragment";
    @BindView(R2.id.iHeadView)
    IndexHeadView mIndexHeadView;
    @BindView(R2.id.btn_login)
    Button btnLogin;
    @BindView(R2.id.tv_selfGrid)
    TextView tvSelfGrid;
    @BindView(R2.id.tv_selflist)
    TextView tvSelfList;
    @BindView(R2.id.fl_content)
    FrameLayout flContent;

    /**
     * The selected watchlist group. Its group picks the header type and is attached to every
     * posted event, and its type is sent as stockType, so it must be set before
     * requestSelfCodeData runs.
     */
    private SelfClassifyItem mClickSelfClassifyItem;
    /**
     * True shows the list child and false the grid child; it also decides which of the paired
     * start position and sort type fields are read and written.
     */
    private boolean isSelfList = true;
    /**
     * Paging offset for list mode; grid mode uses startPosGrid, so switching modes keeps each
     * offset.
     */
    private short startPos;
    private Hq117Presenter mHq117Presenter = null;
    private SelfCodeListFragment mListFragment = null;
    private SelfCodeGridFragment mGridFragment = null;
    /**
     * Kept alongside EventBus.isRegistered so that register and unregister stay paired when
     * onResume, onHiddenChanged and onPause call them repeatedly.
     */
    private boolean isResigter = false;
    /**
     * The first header request uses requestData, and every later one uses requestDataNoReg.
     */
    private boolean isFirstRequest = true;
    @BindView(R2.id.add_self)
    FrameLayout mAddSelf;
    @BindView(R2.id.tv_add_self)
    TextView tvAddSelf;
    private byte sortType;
    private byte sortTypeGrid;
    private short startPosGrid;
    /**
     * The mainNo of every 117 request made here; showHq117Result ignores responses with any other
     * mainNo.
     */
    private static final int MAINNO = 5;
    /**
     * Set by a group change or by a server update carrying the PC flag. It is copied into the next
     * non-push Notify117DataEvent and then cleared, so the children reinitialise once.
     */
    private boolean isNeedInit = false; //是否PC更新

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连");
        if (!isHidden()) {
            boolean isLogin = QlgHqApp.getInstance().isQsSelfCode
                    ? QLSpUtils.getInstance().getBoolean("agreed_auto_sync") : LoginManager.getInstance().isUserLogin();
            if (isLogin) {
                SelfCodeManagerBase.getManagerInstance().downloadSelfCode();
            } else {
                SelfCodeManagerBase.getManagerInstance().uploadSelfCode();
            }
        }
    }

    /**
     * Stores the initial group in the arguments under "self_selected", which initData reads back.
     */
    public static QlgSelfMainFragment newInstance(SelfClassifyItem classifyItem) {
        QlgSelfMainFragment selfMainFragment = new QlgSelfMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("self_selected", classifyItem);
        selfMainFragment.setArguments(bundle);
        return selfMainFragment;
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.qlg_fragment_self_main;
    }

    @Override
    protected void handleSavedInstanceState(Bundle outState) {
        super.handleSavedInstanceState(outState);
        if (outState != null) {
            QlgLog.i(TAG, "不重新创建多个子fragment对象,以免造成重叠");
            mListFragment = (SelfCodeListFragment) getChildFragmentManager().getFragment(outState, KEY_SELF_LIST_FRAGMENT);
            mGridFragment = (SelfCodeGridFragment) getChildFragmentManager().getFragment(outState, KEY_SELF_GRID_FRAGMENT);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mListFragment != null && mListFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, KEY_SELF_LIST_FRAGMENT, mListFragment);
        }
        if (mGridFragment != null && mGridFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, KEY_SELF_GRID_FRAGMENT, mGridFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        QlgLog.i(TAG, "initData--->lastStartPos:" + (isSelfList ? startPos : startPosGrid));
        addFragment();
        mClickSelfClassifyItem = (SelfClassifyItem) getArguments().getSerializable("self_selected");
        requestHeaderData();
    }

    @OnClick(R2.id.btn_login)
    public void ClickLoginHq() {
        if (QlgHqApp.getInstance().isQsSelfCode) {
            String qsAccount = QLSpUtils.getInstance().getString("qs_self_code_account");
            if (TextUtils.isEmpty(qsAccount)) {
                ARouter.getInstance().build("/tradestock_Activity/main").navigation();
            }
        } else {
            PageUtils.enterHqLoginPage(mContext);
        }

    }

    @OnClick(R2.id.add_self)
    public void ClickAddSelf() {
        if (NetUtils.isNetWorkConnected(mContext)) {
            startActivity(new Intent(getActivity(), QLSearchCodeActivity.class));
        } else {
            Toast.makeText(mContext, getString(R.string.txt_no_network), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loginState();
        QlgLog.i(TAG, "onResume--->lastStartPos:" + (isSelfList ? startPos : startPosGrid));
    }

    @Override
    public void onPause() {
        // Unregisters from EventBus and the presenter so no events or pushes are handled while
        // paused; onResume registers again through loginState.
        super.onPause();
        QlgLog.i(TAG, "onPause--->lastStartPos:" + (isSelfList ? startPos : startPosGrid));
        unregister();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isSelfList && mListFragment != null && mListFragment.isAdded()) {
            mListFragment.onHiddenChanged(isHidden);
        } else if (!isSelfList && mGridFragment != null && mGridFragment.isAdded()) {
            mGridFragment.onHiddenChanged(isHidden);
        }
        loginState();
    }

    /**
     * Shared by onResume and onHiddenChanged. When visible it registers, syncs the watchlist,
     * picks the add icon for the current skin, sets the login button and repaints the style
     * toggles; when hidden it only unregisters.
     */
    private void loginState() {
        if (!isHidden()) {
            register();
            boolean isLogin = QlgHqApp.getInstance().isQsSelfCode
                    ? QLSpUtils.getInstance().getBoolean("agreed_auto_sync") : LoginManager.getInstance().isUserLogin();

            if (isLogin) {
                //每次进来就自动同步自选股
                SelfCodeManagerBase.getManagerInstance().downloadSelfCode();
            } else {
                SelfCodeManagerBase.getManagerInstance().uploadSelfCode();
            }
            boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
            DrawableUtils.setAroundDrawable(mContext, tvAddSelf, 0,
                    isDefaultSkin ? R.mipmap.add : R.mipmap.add_black, 0, 0);

            //自选登录入口
            boolean isLoginEnable = QlgHqApp.getInstance().getHqIniFile()
                    .ReadInt("自选登录", "enable", 1) == 1;
            // The login button shows only when the user is not logged in and the ini value
            // "自选登录"/"enable" is 1, which is also its default when missing. A logged-in user never
            // sees it.
            btnLogin.setVisibility(LoginManager.getInstance().isUserLogin() ? View.GONE : (isLoginEnable ? View.VISIBLE : View.GONE));

            //自选样式状态
            selectedState();
        } else {
            unregister();
        }
    }

    /**
     * EventBus registration is guarded against repeats. The presenter is created on the first
     * call, and its register runs on every call.
     */
    private void register() {
        if (!EventBus.getDefault().isRegistered(this) && !isResigter) {
            EventBus.getDefault().register(this);
            isResigter = true;
        }
        if (mHq117Presenter == null) {
            mHq117Presenter = new Hq117Presenter(this);
        }
        mHq117Presenter.register();
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this) && isResigter) {
            EventBus.getDefault().unregister(this);
            isResigter = false;
        }
        if (mHq117Presenter != null) {
            mHq117Presenter.unregister();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfClassifyItem item) {
        if (item == null) {
            return;
        }
        mClickSelfClassifyItem = item;
        requestHeaderData();
        isNeedInit = true;
        if (isSelfList){
            startPos = 0;
        }else {
            startPosGrid = 0;
        }
       requestSelfCodeData();
    }

    /**
     * Does nothing before the header view is bound or without a group. An ini flag of 1, 2 or 3
     * forces the header; any other value falls back to the group's type. For example, flag 0 with
     * type 3 gives "美股指数头部", and flag 0 with type 5 gives the default "沪深指数头部".
     */
    private void requestHeaderData() {
        if (mIndexHeadView == null) {
            return;
        }
        if (mClickSelfClassifyItem != null) {
            int type = SelfCodeManagerBase.getManagerInstance().existTypeInGroup(mClickSelfClassifyItem.group);
            int headFlag = QlgHqApp.getInstance().getHqIniFile().ReadInt("自选指数头部类型", "flag", 0);
            //1表示沪深、2表示自选港股、3表示美股，其他按分组内的类型决定
            String params = null;
            if (headFlag == 1) {
                params = "沪深指数头部";
            } else if (headFlag == 2) {
                params = "自选港股指数头部";
            } else if (headFlag == 3) {
                params = "美股指数头部";
            } else {
                if (type == 2) {
                    params = "自选港股指数头部";
                } else if (type == 3) {
                    params = "美股指数头部";
                } else {
                    //默认为沪深指数头部
                    params = "沪深指数头部";
                }
            }
            mIndexHeadView.setData(params);
            QlgLog.i(TAG, "params:" + params);
            if (isFirstRequest) {
                mIndexHeadView.requestData();
                isFirstRequest = false;
            } else {
                mIndexHeadView.requestDataNoReg();
            }
        }

    }

    @OnClick(R2.id.tv_selflist)
    public void changeListStyle() {
        if (isSelfList) {
            return;
        }
        isSelfList = true;
        selfStyle();
    }

    @OnClick(R2.id.tv_selfGrid)
    public void changeGridStyle() {
        if (!isSelfList) {
            return;
        }
        isSelfList = false;
        selfStyle();
    }

    /**
     * Repaints the toggles, swaps the visible child and then requests data for the new mode using
     * that mode's own offset and sort type.
     */
    private void selfStyle() {
        selectedState();
        addFragment();
        requestSelfCodeData();
    }

    /**
     * The active toggle gets the red icon and qlColorBasic, and the inactive one the gray icon and
     * qlColorSecondText. Non-default skins use the _black icon variants.
     */
    private void selectedState() {
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        if (isDefaultSkin) {
            DrawableUtils.setAroundDrawable(mContext, tvSelfList, isSelfList ? R.mipmap.ic_self_list_red : R.mipmap.ic_self_list_gray, 0, 0, 0);
            DrawableUtils.setAroundDrawable(mContext, tvSelfGrid, isSelfList ? R.mipmap.ic_self_grid_gray : R.mipmap.ic_self_grid_red, 0, 0, 0);
        } else {
            DrawableUtils.setAroundDrawable(mContext, tvSelfList, isSelfList ? R.mipmap.ic_self_list_red_black : R.mipmap.ic_self_list_gray_black, 0, 0, 0);
            DrawableUtils.setAroundDrawable(mContext, tvSelfGrid, isSelfList ? R.mipmap.ic_self_grid_gray_black : R.mipmap.ic_self_grid_red_black, 0, 0, 0);
        }
        tvSelfList.setTextColor(SkinManager.getInstance().getColor(isSelfList ? R.color.qlColorBasic : R.color.qlColorSecondText));
        tvSelfGrid.setTextColor(SkinManager.getInstance().getColor(isSelfList ? R.color.qlColorSecondText : R.color.qlColorBasic));
    }

    /**
     * Each child is reused from its field, then looked up by tag ("self_grid" or "self_list")
     * after recreation, and created only when neither exists. The inactive child is hidden rather
     * than removed, and the active one is shown or added into fl_content, all in one commit, so
     * both instances survive mode switches.
     */
    private void addFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mGridFragment == null) {
            mGridFragment = (SelfCodeGridFragment) getChildFragmentManager().findFragmentByTag("self_grid");
        }
        if (mGridFragment == null) {
            mGridFragment = SelfCodeGridFragment.newInstance();
        }
        if (mListFragment == null) {
            mListFragment = (SelfCodeListFragment) getChildFragmentManager().findFragmentByTag("self_list");
        }
        if (mListFragment == null) {
            mListFragment = SelfCodeListFragment.newInstance();
        }
        if (isSelfList) {
            if (mGridFragment.isAdded()) {
                transaction.hide(mGridFragment);
            }
            if (mListFragment.isAdded()) {
                transaction.show(mListFragment);
            } else {
                transaction.add(R.id.fl_content, mListFragment, "self_list");
            }
        } else {
            if (mListFragment.isAdded()) {
                transaction.hide(mListFragment);
            }
            if (mGridFragment.isAdded()) {
                transaction.show(mGridFragment);
            } else {
                transaction.add(R.id.fl_content, mGridFragment, "self_grid");
            }
        }
        transaction.commit();
    }

    private void removeAllFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mListFragment != null && mListFragment.isAdded()) {
            transaction.remove(mListFragment);
        }
        if (mGridFragment != null && mGridFragment.isAdded()) {
            transaction.remove(mGridFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerUpdateSelfEvent updateEvent) {
        if (isHidden() || updateEvent == null) {
            return;
        }
        QlgLog.i(TAG, "ServerUpdateSelfEvent--->lastStartPos:" + (isSelfList ? startPos : startPosGrid) + " updateEvent:" + updateEvent.toString());
        requestHeaderData();
        // The PC flag overwrites any pending isNeedInit rather than adding to it.
        isNeedInit = updateEvent.getPCUpdateFlag();
        if (isSelfList) {
            if (updateEvent.getStartPos() != -1) {
                startPos = updateEvent.getStartPos();
            } else {
                startPos -= updateEvent.getDelCount();
                if (startPos < 0) startPos = 0;
            }
            if (updateEvent.getSortType() != -1){
                sortType = updateEvent.getSortType();
            }
        } else {
            if (updateEvent.getStartPos() != -1) {
                startPosGrid = updateEvent.getStartPos();
            } else {
                startPosGrid -= updateEvent.getDelCount();
                if (startPosGrid < 0) startPosGrid = 0;
            }
            if (updateEvent.getSortType() !=-1){
                sortTypeGrid = updateEvent.getSortType();
            }
        }
        QlgLog.i(TAG, "ServerUpdateSelfEvent--->opered lastStartPos:" + (isSelfList ? startPos : startPosGrid) + " updateEvent:" + updateEvent.toString());
        requestSelfCodeData();
    }

    /**
     * Every request uses mainNo 5, secondNo 1 for list or 2 for grid, market 101, the group's type
     * as stockType and a page of 30 from the current mode's offset and sort type. mHq117Presenter
     * is created in register, which must run first.
     */
    private void requestSelfCodeData() {
        Hq117Bean bean = new Hq117Bean();
        bean.mainNo = MAINNO;
        bean.secondNo = (byte) (isSelfList ? 1 : 2);
        bean.market = 101;
        bean.stockType = (byte) mClickSelfClassifyItem.type;
        //请求的字段
        byte[] filed = null;
        // The list requests 32 field ids and the grid a shorter set of 14. Each set matches what
        // its child fragment displays.
        if (isSelfList) {
            filed = new byte[]{32, 1, 10, 5, 17, 23, 6, 15, 24, 26, 14, 18, 72, 73, 40, 62, 75, 16, 25, 9, 19, 2, 7, 13, 11, 111, 80, 3, 4, 20, 84, 85};
        } else {
            filed = new byte[]{32, 9, 10, 11, 19, 1, 5, 23, 24, 17, 20, 3, 4, 18};
        }
        bean.filed = filed;
        bean.num = 30;
        bean.sortType = isSelfList?sortType:sortTypeGrid;
        bean.startPos = isSelfList?startPos:startPosGrid;
        mHq117Presenter.request_117(bean);
    }

    @Override
    public void showHq117Result(StockListData stockListData) {
        if (stockListData == null) {
            return;
        }
        if (stockListData.mainNo == MAINNO) {
            Notify117DataEvent notify117DataEvent = new Notify117DataEvent(stockListData);
            if (!stockListData.isPush) {
                //添加自选股和 请求自选数据 只用处理是否初始化
                selfListVisible(stockListData.mStockInfos.size() > 0 ? true : false);
                //是否PC更新
                notify117DataEvent.isPCUpdate = isNeedInit;
                if (isNeedInit) {
                    isNeedInit = false;
                }
                //缓存自选到本地
                saveSelfToLocalUseNoNet(stockListData);
            }
            notify117DataEvent.group = mClickSelfClassifyItem.group;
            EventBus.getDefault().post(notify117DataEvent);
        }
    }

    //根据是否有自选切换显示
    private void selfListVisible(boolean isVisible) {
        // Nothing changes until both views are bound. With no stocks, the add entry shows and the
        // content area and both toggles hide; with stocks, the reverse. removeAllFragment is
        // called only for the empty case.
        if (mAddSelf != null && flContent != null) {
            mAddSelf.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            if (!isVisible) {
                removeAllFragment();
            }
            flContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            tvSelfList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            tvSelfGrid.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Saves the name, code and market of the first 20 stocks as JSON under "fail_local_self". For
     * example, 45 stocks cache 20. An empty result returns early, so the previous cache stays.
     */
    private void saveSelfToLocalUseNoNet(StockListData selfList) {
        if (selfList == null || selfList.mStockInfos.size() == 0) {
            return;
        }
        SelfCodeJson selfCodeJson = new SelfCodeJson();
        int index = 0;
        for (StockInfo selfInfo : selfList.mStockInfos) {
            //只保存前20支自选
            if (index == 20) {
                break;
            }
            SelfStockInfo stockInfo = new SelfStockInfo();
            stockInfo.name = selfInfo.zqmc;
            stockInfo.zqdm = selfInfo.zqdm;
            stockInfo.market = selfInfo.market;
            selfCodeJson.mSelfList.add(stockInfo);
            index++;
        }
        QLSpUtils.getInstance().putString("fail_local_self", new Gson().toJson(selfCodeJson));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FailLoadLocalSelfEvent event) {
        QlgLog.e(TAG, "[145,153]请求失败加载本地自选");
        requestFailToShowLocalSelf();
    }

    /**
     * 请求自选失败，显示本地自选
     */
    private void requestFailToShowLocalSelf() {
        // A missing or empty cache posts nothing. Otherwise at most 30 entries are rebuilt, and
        // totalNum is the smaller of the cache size and 30. The cache holds at most 20, so 20
        // cached stocks give totalNum 20.
        String json = QLSpUtils.getInstance().getString("fail_local_self");
        if (!TextUtils.isEmpty(json)) {
            SelfCodeJson localSelfCode = new Gson().fromJson(json, SelfCodeJson.class);
            StockListData localData = new StockListData();
            int count = localSelfCode.mSelfList.size();
            localData.totalNum = count > 30 ? 30 : count;
            localData.mainNo = MAINNO;
            localData.secondNo = (byte) (isSelfList ? 1 : 2);
            int index = 0;
            for (SelfStockInfo selfInfo : localSelfCode.mSelfList) {
                if (index >= 30) {
                    break;
                }
                StockInfo stockInfo = new StockInfo();
                stockInfo.zqmc = selfInfo.name;
                stockInfo.zqdm = selfInfo.zqdm;
                stockInfo.market = selfInfo.market;
                localData.mStockInfos.add(stockInfo);
                index++;
            }
            Notify117DataEvent notify117DataEvent = new Notify117DataEvent(localData);
            // Follows the same path as a live result, including the empty-state switch and the
            // one-time isNeedInit hand-off, except that the data is not written back to the cache.
            if (!localData.isPush) {
                //添加自选股和 请求自选数据 只用处理是否初始化
                selfListVisible(localData.mStockInfos.size() > 0 ? true : false);
                //是否PC更新
                notify117DataEvent.isPCUpdate = isNeedInit;
                if (isNeedInit) {
                    isNeedInit = false;
                }
            }
            notify117DataEvent.group = mClickSelfClassifyItem.group;
            EventBus.getDefault().post(notify117DataEvent);
        }
    }
}
