/*
 * Drives the watchlist screen for the stock groups listed in the self.cfg config. On setup it
 * reads the groups, picks the first one, loads a matching index header and adds a list or grid
 * child fragment. It then asks Hq117Presenter for quotes; results come back through
 * showHq117Result and are posted on EventBus as Notify117DataEvent, tagged with the chosen group.
 * While the fragment is visible it holds EventBus and presenter registrations, and it drops them
 * in onPause or when hidden. isSelfList picks which of the two parallel sort/start-position pairs
 * feeds each request. The first 20 stocks of each non-empty reply are cached in preferences and
 * replayed when a load fails.
 */
package com.obnonia.wealth.hq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.obnonia.wealth.hq.activity.QLEditSelfActivity2;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.SelfClassifyItem;
import com.obnonia.wealth.hq.bean.jsonbean.SelfCodeJson;
import com.obnonia.wealth.hq.event.FailLoadLocalSelfEvent;
import com.obnonia.wealth.hq.event.Notify117DataEvent;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.widget.IndexHeadView;
import com.obnonia.wealth.hq.widget.QsSelfCodeOperateDialog;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IHq117View so the presenter created in register() can hand quote replies back through
 * showHq117Result.
 */
public class SelfCodeMainFragment extends BaseFragment implements IHq117View{
    private static final String TAG = "SelfCodeMainFragment";
    /**
     * Sent as the request's mainNo, and checked again in showHq117Result so replies with another
     * mainNo are ignored. Locally rebuilt fallback data carries it too, so it passes that same
     * check.
     */
    private static final int MAINNO = 5;
    /**
     * Argument key read in initData to decide whether the back arrow is shown.
     */
    private static final String IShowBack = "isshowback";

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_selfCode_operate)
    ImageView ivSelfcodeQperate;
    @BindView(R2.id.fl_title)
    FrameLayout flTitle;
    @BindView(R2.id.self_list_header)
    IndexHeadView mIndexHeadView;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.btn_login)
    Button btnLogin;
    @BindView(R2.id.fl_selflist_add)
    FrameLayout mAddSelf;
    @BindView(R2.id.tv_add_selfcode)
    TextView tvAddSelf;

    /**
     * Bundle keys used to save and restore the two child fragments. A recreated parent then reuses
     * the restored children instead of adding new ones on top of them.
     */
    private static final String KEY_SELF_LIST_FRAGMENT = "selflistfragment";
    private static final String KEY_SELF_GRID_FRAGMENT = "selfgridfragment";
    @BindView(R2.id.tv_self_list)
    TextView tvSelfList;
    @BindView(R2.id.tv_self_grid)
    TextView tvSelfGrid;
    @BindView(R2.id.fl_content)
    FrameLayout flContent;

    /**
     * Sort type and start offset for list mode. They are changed by ServerUpdateSelfEvent and sent
     * in requestSelfCodeData while isSelfList is true.
     */
    private byte sortType;
    private short startPos = 0;
    /**
     * True for list style, false for grid. It chooses the child fragment, the request secondNo,
     * the field set and which sort/start pair is used.
     */
    private boolean isSelfList = true;
    private RecyclerAdapter<SelfClassifyItem> mAdapter;
    private CommonPopupWindow mSelfPopupWindow = null;
    private List<SelfClassifyItem> selfClassifyList = new ArrayList<>();
    private int mSelfListPosition; //弹框点击位置
    /**
     * Group currently shown, first set to the first configured group. requestSelfCodeData reads
     * its type and each posted event carries its group.
     */
    private SelfClassifyItem mClickSelfClassifyItem;
    private Hq117Presenter mHq117Presenter = null;
    /**
     * Grid-mode counterparts of sortType and startPos, so each style keeps its own paging and
     * sort.
     */
    private byte sortTypeGrid;
    private short startPosGrid = 0;
    private SelfCodeListFragment mListFragment = null;
    private SelfCodeGridFragment mGridFragment = null;
    /**
     * Tracks our own EventBus registration, so register/unregister run only once however often
     * loginState fires.
     */
    private boolean isResigter = false;
    /**
     * Only the first header load uses requestData; later loads call requestDataNoReg.
     */
    private boolean isFirstRequest = true;

    /**
     * Stores the back-button flag as an argument, so it is still there when the system recreates
     * the fragment.
     */
    public static SelfCodeMainFragment newInstance(boolean isShowBack) {
        SelfCodeMainFragment mainFragment = new SelfCodeMainFragment();
        Bundle args = new Bundle();
        args.putBoolean(IShowBack, isShowBack);
        mainFragment.setArguments(args);
        return mainFragment;
    }

    /**
     * Set when the group changes or a server update carries the PC flag. The next non-push reply
     * copies it into event.isPCUpdate and clears it, so only one reply is marked.
     */
    private boolean isNeedInit = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG,"网络重连",new Object[0]);
        if(isHidden()){
            return;
        }
        //如果用户已经登录同步云端到本地
        if(QlgHqApp.getInstance().isQsSelfCode ? QLSpUtils.getInstance().getBoolean("agreed_auto_sync") : LoginManager.getInstance().isUserLogin()){
            //下载自选股
            SelfCodeManagerBase.getManagerInstance().downloadSelfCode();
        }else{
            //上传自选股
            SelfCodeManagerBase.getManagerInstance().uploadSelfCode();
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_selfcode_main;
    }

    @Override
    protected void handleSavedInstanceState(Bundle savedInstanceState) {
        // After a restore, the child fragments are fetched back from the saved bundle before
        // initData runs. addFragment then sees them as already added and only shows or hides them.
        super.handleSavedInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            QlgLog.i(TAG,"不重新创建多个子fragment对象,以免造成重叠",new Object[0]);
            mListFragment = (SelfCodeListFragment) getChildFragmentManager().getFragment(savedInstanceState, KEY_SELF_LIST_FRAGMENT);
            mGridFragment = (SelfCodeGridFragment) getChildFragmentManager().getFragment(savedInstanceState, KEY_SELF_GRID_FRAGMENT);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only children that are currently added are saved; putFragment needs a fragment attached
        // to this manager.
        if (mListFragment!=null && mListFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, KEY_SELF_LIST_FRAGMENT, mListFragment);
        }
        if(mGridFragment!=null && mGridFragment.isAdded()){
            getChildFragmentManager().putFragment(outState,KEY_SELF_GRID_FRAGMENT,mGridFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        // Order matters here: readSelfClassifyCfg sets mClickSelfClassifyItem, which both
        // requestHeaderData and later data requests depend on.
        QlgLog.i(TAG,"initData--->lastStartPos:"+((isSelfList)?startPos:startPosGrid),new Object[0]);
        Bundle args = getArguments();
        if (args != null) {
            boolean isShowBack = args.getBoolean(IShowBack);
            ivBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        }

        // 读取自选股分类配置文件
        readSelfClassifyCfg();

        // If the config lists no groups, no group is selected and this call does nothing.
        requestHeaderData();

        //初次加载当前自选股样式
        addFragment();

        // The operate icon stays INVISIBLE, not GONE, outside broker self-code mode, so the title
        // layout keeps its space.
        if (QlgHqApp.getInstance().isQsSelfCode) {
            ivSelfcodeQperate.setVisibility(View.VISIBLE);
        }else{
            ivSelfcodeQperate.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R2.id.iv_back)
    public void clickBack() {
        getActivity().finish();
    }

    @OnClick(R2.id.iv_edit_selfcode)
    public void editSelfCode() {
        if (!NetUtils.isNetWorkConnected(mContext)) {//请求网络不存在
            showShortText(getString(R.string.txt_no_network));
            return;
        }
        Intent intent = new Intent(getActivity(), QLEditSelfActivity2.class);
        intent.putExtra("self_code_group_item", mClickSelfClassifyItem); //当前选中的自选股分组
        startActivity(intent);
    }

    @OnClick(R2.id.iv_add)
    public void searchStock() {
        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText(getString(R.string.no_network_tip));
        } else {
            PageUtils.enterSearchCodePage(mContext);
        }
    }

    @OnClick(R2.id.btn_login)
    public void ClickLoginHq() {
        PageUtils.enterHqLoginPage(mContext);
    }

    @OnClick(R2.id.tv_add_selfcode)
    public void ClickAddSelf() {
        if (NetUtils.isNetWorkConnected(mContext)) {
            Intent intent = new Intent(getActivity(), QLSearchCodeActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(mContext, getString(R.string.txt_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R2.id.iv_selfCode_operate)
    public void ClickSelfCodeOperate() {
        QlgHqApp instance = QlgHqApp.getInstance();
        final QLSpUtils spUtils = QLSpUtils.getInstance();
        // 没有券商自选账号时跳转到交易页面
        if(instance.isQsSelfCode && TextUtils.isEmpty(spUtils.getString("qs_self_code_account"))){
            ARouter.getInstance().build("/tradestock_Activity/main").navigation();
            return;
        }
        //已同意自动同步则直接下载
        if(QLSpUtils.getInstance().getBoolean("agreed_auto_sync")){
            //下载自选股
            Toast.makeText(mContext,"本地和云端自选股已同步合并",Toast.LENGTH_SHORT).show();
            SelfCodeManagerBase.getManagerInstance().downloadSelfCode();
            return;
        }
        // Only the positive button does anything. It saves the consent flag, so later clicks take
        // the direct download path, and then merges the local and cloud lists.
        QsSelfCodeOperateDialog dialog = new QsSelfCodeOperateDialog(mContext);
        dialog.setOnClickListerner(new QsSelfCodeOperateDialog.IOnClickListerner() {
            @Override
            public void OnPositiveClick() {
                //确定后保存同意同步标记
                spUtils.putBoolean("agreed_auto_sync",true);
                Toast.makeText(mContext,"本地和云端自选股已同步合并",Toast.LENGTH_SHORT).show();
                //合并本地和云端自选股
                SelfCodeManagerBase.getManagerInstance().mergeSelfCode();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        loginState();
        QlgLog.i(TAG,"onResume--->lastStartPos:"+((isSelfList)?startPos:startPosGrid),new Object[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        QlgLog.i(TAG,"onPause--->lastStartPos:"+((isSelfList)?startPos:startPosGrid),new Object[0]);
        unregister();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loginState();
    }

    /**
     * Central refresh for a visible fragment. It registers listeners, syncs the watchlist,
     * re-tints the add icon for the current skin, toggles the login button and refreshes the style
     * tabs.
     */
    private void loginState() {
        if (!isHidden()) {
            // A null btnLogin means the views are not bound yet, so nothing that touches views can
            // run.
            if(btnLogin==null){
                return;
            }
            register();

            //同步自选股数据
            if(QlgHqApp.getInstance().isQsSelfCode ? QLSpUtils.getInstance().getBoolean("agreed_auto_sync") : LoginManager.getInstance().isUserLogin()){
                //下载自选股
                SelfCodeManagerBase.getManagerInstance().downloadSelfCode();
            }else{
                //上传自选股
                SelfCodeManagerBase.getManagerInstance().uploadSelfCode();
            }
            //皮肤改变刷新
            boolean defaultSkin = SkinManager.getInstance().isDefaultSkin();
            DrawableUtils.setAroundDrawable(mContext, tvAddSelf, 0, defaultSkin ? R.mipmap.add : R.mipmap.add_black, 0, 0);
            // 是否登录
            int loginEnable = QlgHqApp.getInstance().getHqIniFile().ReadInt("自选登录", "enable", 1) == 1 ? 1 : 0;
            btnLogin.setVisibility(LoginManager.getInstance().isUserLogin() || loginEnable == 0 ? View.GONE : View.VISIBLE);
            selectedState();
        }else{
            unregister();
        }
    }

    /**
     * Both checks together make repeat calls harmless. The presenter is built once, but its
     * register() is called on every visible refresh.
     */
    private void register(){
        if(!EventBus.getDefault().isRegistered(this) && !isResigter){
            EventBus.getDefault().register(this);
            isResigter = true;
        }
        if (mHq117Presenter == null) {
            mHq117Presenter = new Hq117Presenter(this);
        }
        mHq117Presenter.register();
    }

    /**
     * Mirrors register(). The presenter is unregistered whenever it exists.
     */
    private void unregister(){
        if(EventBus.getDefault().isRegistered(this) && isResigter){
            EventBus.getDefault().unregister(this);
            isResigter = false;
        }
        if (mHq117Presenter != null) {
            mHq117Presenter.unregister();
        }

    }

    /**
     * 读取自选股分类配置文件
     */
    private void readSelfClassifyCfg() {
        // The list is cleared first, so calling this again rebuilds the groups rather than adding
        // to them.
        selfClassifyList.clear();
        MIniFile mIniFile = QlgHqApp.getInstance().getMIniFile("self.cfg");
        int listSize = mIniFile.ReadInt("grouplist", "num", 0);
        // Reads keys c1..cN from the grouplist section, with N from num. Each value is split on
        // commas: position 1 gives the label and position 2 the type. The group id is the 1-based
        // index, so num=2 gives groups 1 and 2 from c1 and c2.
        for (int i = 0; i < listSize; ++i) {
            String keyName = "c" + (i + 1);
            String itemValue = mIniFile.ReadString("grouplist", keyName, "");
            SelfClassifyItem item = new SelfClassifyItem();
            item.label = STD.GetValue(itemValue, 1, ',');
            item.type = STD.GetValueInt(itemValue, 2, ',');
            item.group = (i + 1);
            selfClassifyList.add(item);
        }
        // With no groups, the title and the selected group are left as they were.
        if (selfClassifyList.size() > 0) {
            tvTitle.setText(selfClassifyList.get(0).label);
            mClickSelfClassifyItem = selfClassifyList.get(0);
        }
    }

    /**
     * 切换自选股分类
     */
    @OnClick(R2.id.iv_selfCode_dropdown)
    public void changeSelfclassify() {
        // The popup and its adapter are built once, on the first click. Later clicks only refresh
        // the adapter, because mSelfListPosition may have changed and the highlight must follow
        // it.
        if (mSelfPopupWindow == null) {
            mSelfPopupWindow = new CommonPopupWindow.Builder(mContext).setView(R.layout.ql_view_popupwindow_recycleview)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1f).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                            // The groups are laid out in four columns.
                            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                            mAdapter = new RecyclerAdapter<SelfClassifyItem>(mContext, new int[]{R.layout.ql_item_popupwindow_textview}) {

                                @Override
                                protected void convert(RecyclerAdapterHelper helper, SelfClassifyItem item) {
                                    helper.setText(R.id.tv_label, item.label);
                                    // Highlights the row whose position matches the last group
                                    // picked; all other rows use the main text colour.
                                    helper.setTextColor(R.id.tv_label, SkinManager.getInstance().getColor(helper.getLayoutPosition() == mSelfListPosition ? R.color.qlColorBasic : R.color.qlColorTextmain));
                                    helper.getView(R.id.tv_label).setOnClickListener(new OnTitleClickListener(item, helper.getLayoutPosition()));
                                }
                            };
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.replaceAll(selfClassifyList);
                        }
                    }).setOutsideTouchable(true).create();
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();//更新颜色
            }
        }
        mSelfPopupWindow.showAsDropDown(flTitle);
    }

    private void requestHeaderData() {
        // The title passed to the header is chosen in two steps. A non-zero flag in the INI forces
        // 1, 2 or 3 to a fixed header. Any other flag falls back to what the current group holds:
        // with flag 0 and existTypeInGroup 2, the Hong Kong header is used.
        if (mIndexHeadView == null) {
            return;
        }
        //主界面要根据选择的自选股分类去定制指数头部
        if (mClickSelfClassifyItem != null) {
            int existTypeInGroup = SelfCodeManagerBase.getManagerInstance().existTypeInGroup(mClickSelfClassifyItem.group);
            int flag = QlgHqApp.getInstance().getHqIniFile().ReadInt("自选指数头部类型", "flag", 0);
            String headerTitle;
            if (flag == 1) {
                headerTitle = "沪深指数头部";
            }else if (flag == 2) {
                headerTitle = "自选港股指数头部";
            }else if (flag == 3) {
                headerTitle = "美股指数头部";
            }else {
                if (existTypeInGroup == 2) { //自选股有这一组里面含有港股
                    headerTitle = "自选港股指数头部";
                } else if (existTypeInGroup == 3) { //自选股有这一组里面含有美股
                    headerTitle = "美股指数头部";
                } else {
                    headerTitle = "沪深指数头部";
                }
            }
            mIndexHeadView.setData(headerTitle);
            QlgLog.i(TAG, "params:" + headerTitle, new Object[0]);
            if (isFirstRequest) {
                mIndexHeadView.requestData();
                isFirstRequest = false;
            } else {
                //不重复注册
                mIndexHeadView.requestDataNoReg();
            }
        }
    }

    @OnClick(R2.id.tv_self_list)
    public void changeListStyle() {
        if (isSelfList) {
            return;
        }
        isSelfList = true;
        selfStyle();
    }

    @OnClick(R2.id.tv_self_grid)
    public void changeGridStyle(){
        if(!isSelfList){
            return;
        }
        isSelfList = false;
        selfStyle();
    }

    /**
     * Tabs are updated first and the child fragment swapped, then data is requested again, because
     * secondNo and the field set depend on the style.
     */
    private void selfStyle(){
        selectedState();
        addFragment();
        //重新请求自选股数据
        requestSelfCodeData();
    }
    /**
     * 选择后项对应的状态切换
     */
    private void selectedState(){
        // Views may not be bound when this is called from loginState or a style change, so it
        // stops early.
        if(tvSelfList==null || tvSelfGrid == null){
            return;
        }
        // Each skin has its own icon set; the active tab gets the red icon and the basic colour.
        if (SkinManager.getInstance().isDefaultSkin()) {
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
     * Both children are created lazily and kept for reuse. The inactive one is hidden, not
     * removed, and the active one is shown if it is already added or added into fl_content
     * otherwise. This keeps at most one instance of each in the container.
     */
    private void addFragment(){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(mGridFragment == null){
            mGridFragment = SelfCodeGridFragment.newInstance();
        }

        if(mListFragment==null){
            mListFragment = SelfCodeListFragment.newInstance();
        }

        if(isSelfList){
            if(mGridFragment.isAdded()){
                ft.hide(mGridFragment);
            }
            if(mListFragment.isAdded()){
                ft.show(mListFragment);
            }else{
                ft.add(R.id.fl_content, mListFragment);
            }
        }else{
            if(mListFragment.isAdded()){
                ft.hide(mListFragment);
            }
            if(mGridFragment.isAdded()){
                ft.show(mGridFragment);
            }else{
                ft.add(R.id.fl_content, mGridFragment);
            }
        }
        ft.commit();
    }

    /**
     * Builds a transaction that removes whichever children are currently added.
     */
    private void removeAllFragment(){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(mListFragment!=null && mListFragment.isAdded()){
            ft.remove(mListFragment);
        }
        if(mGridFragment!=null && mGridFragment.isAdded()){
            ft.remove(mGridFragment);
        }
    }
    /**
     * 自选股更新事件, 按显示的列重新订阅用户关心的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ServerUpdateSelfEvent updateEvent) {
        if(isHidden()||updateEvent==null){
            return;
        }
        QlgLog.i(TAG,"ServerUpdateSelfEvent--->lastStartPos:"+((isSelfList)?startPos:startPosGrid)+" updateEvent:"+updateEvent.toString(),new Object[0]);
        // The group's contents may have changed, so the header type is worked out again before the
        // data is reloaded.
        requestHeaderData();
        isNeedInit = updateEvent.getPCUpdateFlag();
        if(isSelfList){
            if (updateEvent.getStartPos() != -1) {
                startPos = updateEvent.getStartPos();
            } else {
                // startPos 要相应减去删除的个数
                startPos -= updateEvent.getDelCount();
                if (startPos < 0) {
                    startPos = 0;
                }
            }
            if (updateEvent.getSortType() != -1) { // 若用户执行过排序操作
                sortType = updateEvent.getSortType();
            }
        }else{
            if (updateEvent.getStartPos() != -1) {
                startPosGrid = updateEvent.getStartPos();
            } else {
                // startPos 要相应减去删除的个数
                startPosGrid -= updateEvent.getDelCount();
                if (startPosGrid < 0) {
                    startPosGrid = 0;
                }
            }
            if (updateEvent.getSortType() != -1) { // 若用户执行过排序操作
                sortTypeGrid = updateEvent.getSortType();
            }
        }
        QlgLog.i(TAG,"ServerUpdateSelfEvent--->opered lastStartPos:"+((isSelfList)?startPos:startPosGrid)+" updateEvent:"+updateEvent.toString(),new Object[0]);
        requestSelfCodeData();
    }

    /**
     * 自选股和自选股网格可以用同一个自选股数据源117
     */
    private void requestSelfCodeData(){
        // Asks for one page of 30 rows. secondNo is 1 for list and 2 for grid, and the field set,
        // sort and offset follow the same style. mClickSelfClassifyItem must be set before this
        // runs.
        Hq117Bean bean = new Hq117Bean();
        bean.mainNo = MAINNO;
        bean.secondNo = (byte) ((isSelfList) ? 1:2);
        bean.market = 101;
        bean.stockType = (byte) mClickSelfClassifyItem.type;
        bean.filed = (isSelfList)? new byte[]{32, 1, 10, 5, 17, 23, 6, 15, 24, 26, 14, 18, 72, 73, 40, 62, 75, 16, 25, 9
                , 19, 2, 7, 13, 11, 111, 80, 3, 4, 20, 84, 85, 22}
                :new byte[]{32, 9, 10, 11, 19, 1, 5, 23, 24, 17, 20, 3, 4, 18};
        bean.num = 30;
        bean.sortType = (isSelfList)? sortType : sortTypeGrid;
        bean.startPos = (isSelfList)?startPos : startPosGrid;
        mHq117Presenter.request_117(bean);
    }

    @Override
    public void showHq117Result(StockListData stockListData) {
        if (stockListData == null || stockListData.mainNo != MAINNO) {
            return;
        }
        Notify117DataEvent event = new Notify117DataEvent(stockListData);
        //非推送数据
        if (stockListData.isPush == false) {
            // An empty non-push reply switches the screen to the add-stock prompt.
            if (stockListData.mStockInfos.size() > 0) {
                selfListVisible(true);
            } else {
                selfListVisible(false);
            }
            event.isPCUpdate = isNeedInit;
            if (isNeedInit) {
                isNeedInit = false;
            }

            //保存自选股数据
            saveSelfToLocalUseNoNet(stockListData);
        }
        event.group = mClickSelfClassifyItem.group;
        EventBus.getDefault().post(event);
    }

    /**
     * Shows either the content area with its style tabs or the add-stock prompt. When there is no
     * data it also builds the transaction that removes the children.
     */
    private void selfListVisible(boolean isVisible) {
        if (mAddSelf == null || flContent == null) {
            return;
        }
        mAddSelf.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        // This check runs after the views were checked for null; tvSelfList and tvSelfGrid are not
        // checked.
        if(!isVisible){
            removeAllFragment();
        }
        flContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        tvSelfList.setVisibility(isVisible?View.VISIBLE:View.GONE); //无数据不显示切换
        tvSelfGrid.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * 保存自选股到本地，供请求失败时显示
     */
    private void saveSelfToLocalUseNoNet(StockListData stockListData){
        // An empty reply returns early, so the last non-empty cache is kept.
        if(stockListData == null || stockListData.mStockInfos.size()==0){
            return;
        }
        //只取列表中前20条 ，SelfCodeJson
        SelfCodeJson selfCodeJson = new SelfCodeJson();

        // Only name, code and market of the first 20 stocks are stored, as JSON under the
        // fail_local_self preference key.
        int count = 0;
        for (StockInfo stockInfo : stockListData.mStockInfos){
            if(count==20){
                break;
            }
            SelfStockInfo selfStockInfo = new SelfStockInfo();
            selfStockInfo.name = stockInfo.zqmc;
            selfStockInfo.zqdm = stockInfo.zqdm;
            selfStockInfo.market = stockInfo.market;
            selfCodeJson.mSelfList.add(selfStockInfo);
            count++;
        }
        //保存数据到本地
        Gson gson = new Gson();
        String selfJson = gson.toJson(selfCodeJson);
        QLSpUtils.getInstance().putString("fail_local_self",selfJson);

    }

    /**
     * 请求自选股列表失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FailLoadLocalSelfEvent event) {
        // Runs when loading the list fails and falls back to the cached copy.
        QlgLog.e(TAG,"[145,153]请求失败加载本地自选",new Object[0]);
        requestFailToShowLocalSelf();
    }

    private void requestFailToShowLocalSelf() {
        // Rebuilds a StockListData from the cached JSON and feeds it through the same visibility
        // and posting steps as showHq117Result, without caching it again. Nothing happens if no
        // cache exists.
        String selfCodeListTemp = QLSpUtils.getInstance().getString("fail_local_self");
        if(TextUtils.isEmpty(selfCodeListTemp)){
            return;
        }
        Gson gson = new Gson();
        SelfCodeJson selfCodeJson = gson.fromJson(selfCodeListTemp, SelfCodeJson.class);
        StockListData stockListData = new StockListData();
        int size = selfCodeJson.mSelfList.size();
        // totalNum is the cached count capped at 30: 12 cached entries give 12 and 40 give 30. The
        // loop below applies the same cap.
        stockListData.totalNum = size>30?30:size;
        stockListData.mainNo = MAINNO;
        // The style's secondNo is stamped on the data so it matches what a live reply would carry.
        stockListData.secondNo = (byte) (isSelfList ? 1 : 2);
        //只取前面30条自选股
        int count = 0;
        for(SelfStockInfo selfStockInfo : selfCodeJson.mSelfList){
            if(count== 30){
                break;
            }
            StockInfo stockInfo = new StockInfo();
            stockInfo.zqmc = selfStockInfo.name;
            stockInfo.zqdm = selfStockInfo.zqdm;
            stockInfo.market = selfStockInfo.market;
            stockListData.mStockInfos.add(stockInfo);
            count++;
        }
        Notify117DataEvent event = new Notify117DataEvent(stockListData);
        //非推送数据
        if (stockListData.isPush == false) {
            if (stockListData.mStockInfos.size() > 0) {
                selfListVisible(true);
            } else {
                selfListVisible(false);
            }
            event.isPCUpdate = isNeedInit;
            if (isNeedInit) {
                isNeedInit = false;
            }
        }
        event.group = mClickSelfClassifyItem.group;
        EventBus.getDefault().post(event);
    }

    /**
     * Handles a tap on a group in the popup, using the item and row position captured when that
     * row was bound.
     */
    private class OnTitleClickListener implements View.OnClickListener {
        private SelfClassifyItem item;
        private int mPosition;

        public OnTitleClickListener(SelfClassifyItem item, int position) {
            this.item = item;
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // 设置选择项
            mClickSelfClassifyItem = item;
            mSelfListPosition = mPosition;
            if (item == null) return;

            // 隐藏当前弹框窗口
            mSelfPopupWindow.dismiss();
            // Picking the group already in the title only closes the popup.
            if (TextUtils.equals(tvTitle.getText().toString(), item.label)) {
                return;
            }
            tvTitle.setText(item.label);
            // Only the active style's offset is reset; the other style keeps its position.
            // isNeedInit marks the next reply as a fresh load.
            isNeedInit = true;
            if(isSelfList){
                startPos = 0;;
            }else{
                startPosGrid = 0;
            }
            // Data is requested before the header, and both use the newly selected group.
            requestSelfCodeData();
            requestHeaderData();
        }
    }
}
