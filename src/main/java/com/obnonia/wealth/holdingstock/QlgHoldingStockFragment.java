/*
 * Shows the user's holding stocks under an index header and switches a child container between a
 * list fragment and a grid fragment. initData registers for EventBus. If the user already agreed
 * to sync, it loads cached holdings; otherwise it shows a clickable prompt that opens the sync
 * agreement popup. The loaded mHoldStockList drives both the header type and the quote request
 * made through Hq12Presenter, and replies come back through showHq12Info, where they are merged
 * into mHoldStockData and re-posted on EventBus. UpdateUiEvent, SetHoleEvent, becoming visible and
 * tab clicks each re-run parts of this flow, and an empty holdings list stops quote requests and
 * removes the child fragments.
 */
package com.obnonia.wealth.holdingstock;

import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq12Presenter;
import com.obnonia.wealth.hq.widget.IndexHeadView;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.base.resp.SetHoleEvent;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.base.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 持仓
 */

public class QlgHoldingStockFragment extends BaseFragment implements IHq12View {


    private static final String TAG = QlgHoldingStockFragment.class.getSimpleName();
    @BindView(R2.id.ll_main)
    LinearLayout llMain;
    @BindView(R2.id.indexHeadView)
    IndexHeadView mIndexHeadView;
    @BindView(R2.id.tv_sync)
    TextView tvSync;
    @BindView(R2.id.tv_hold_list)
    TextView tvHoldList;
    @BindView(R2.id.tv_hold_grid)
    TextView tvHoldGrid;
    @BindView(R2.id.fl_hold)
    FrameLayout flHold;
    @BindView(R2.id.tv_sync_time)
    TextView tvSyncTime;

    /**
     * Selects which child is shown and which field set requestHoldingStock sends; true means list,
     * which is the starting mode.
     */
    private boolean isHoldList = true;

    private QlgHoldGridFragment holdGridFragment;
    private QlgHoldListFragment holdListFragment;
    private CommonPopupWindow syncWindow;
    private boolean isAgreeSync = true;
    /**
     * Makes requestHeaderData call requestData only on its first run and requestDataNoReg on every
     * later run.
     */
    private boolean isFirstRequest = true;
    /**
     * Holdings read from the cache. While this list is empty, requestHoldingStock sends nothing
     * and holdStockHeaderType returns the 沪深 header.
     */
    private List<SelfStockInfo> mHoldStockList = new ArrayList<>();
    private TextView tvAgree;
    private Button btnSync;
    /**
     * Last full quote snapshot for page 13; push updates are merged into it, and this object is
     * what gets posted on EventBus.
     */
    private StockListData mHoldStockData = new StockListData();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent uiEvent) {
        // While hidden the event is ignored, so no header or quote requests go out;
        // onHiddenChanged requests quotes again when the fragment is shown.
        if (isHidden()) {
            return;
        }
        requestHeaderData();
        requestHoldingStock();
    }


    public static QlgHoldingStockFragment newInstance() {
        return new QlgHoldingStockFragment();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.qlg_fragment_hoding_stock;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        // The isRegistered check avoids a second register if initData runs again; onDetach undoes
        // the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        requestHeaderData();


        // A stored agreement skips the prompt and starts the sync directly. Otherwise tvSync shows
        // text whose second part is clickable, and LinkMovementMethod is what lets that span
        // receive taps.
        boolean isAgree = QLSpUtils.getInstance().getBoolean("hold_stock_agree", false);
        tvSync.setVisibility(isAgree ? View.GONE : View.VISIBLE);
        if (isAgree) {
            startSyncHold();
        } else {
            tvSync.setMovementMethod(LinkMovementMethod.getInstance());
            tvSync.setText(new SpanUtils()
                    .append("暂未同步,")
                    .append("点击同步")
                    .setClickSpan(clickableSpan)
                    .create());
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        QlgLog.i(TAG, "hidden:" + hidden);

        // Only the child matching the current mode gets the hidden change, and only when it is
        // attached.
        if (isHoldList && holdListFragment != null && holdListFragment.isAdded()) {
            holdListFragment.onHiddenChanged(hidden);
        } else if (!isHoldList && holdGridFragment != null && holdGridFragment.isAdded()) {
            holdGridFragment.onHiddenChanged(hidden);
        }

        if (!hidden) {
            requestHoldingStock();
        }
    }

    /**
     * Opens the sync agreement popup; updateDrawState colours the link with the skin's blue and
     * removes the underline.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            showSyncDialog();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextBlue));
            ds.setUnderlineText(false);
        }
    };



    /**
     * 显示同步协议弹窗
     */
    private void showSyncDialog() {
        // The popup is built once and then reused, so its width (screen width minus the SPACE_40
        // dimension) is fixed at the first show.
        int width = ScreenUtils.getScreenWidth(mContext) - (int) getResources().getDimension(R.dimen.SPACE_40);
        if (syncWindow == null) {
            syncWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.qlg_pwindow_holding_stock_sync)
                    .setWidthAndHeight(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    syncWindow.dismiss();

                                }
                            });
                            btnSync = (Button) view.findViewById(R.id.btn_sync);
                            btnSync.setOnClickListener(mStartSyncListener);
                            tvAgree = (TextView) view.findViewById(R.id.tv_agree);
                            tvAgree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unticking the agreement disables the sync button and turns
                                    // it gray; ticking it again enables the button and turns it
                                    // red. The flag keeps its value across popup shows.
                                    isAgreeSync = !isAgreeSync;
                                    DrawableUtils.setAroundDrawable(mContext, tvAgree, isAgreeSync ? R.mipmap.holding_agree_selected : R.mipmap.holding_agree_normal, 0, 0, 0);
                                    btnSync.setEnabled(isAgreeSync);
                                    btnSync.setBackgroundResource(isAgreeSync ? R.drawable.btn_red_full : R.drawable.btn_gray_full);
                                }
                            });
                        }
                    })
                    .setOutsideTouchable(true)
                    .create();
        }
        syncWindow.showAtLocation(llMain, Gravity.CENTER, 0, 0);
    }

    private void requestHeaderData() {

        if (mIndexHeadView == null) {
            return;
        }

        // Stored header types 1, 2 and 3 each pick a fixed header; any other value, including the
        // default 0, derives the header from the holdings.
        int index = QlgHqApp.getInstance().getHqIniFile().ReadInt("自选指数头部类型", "flag", 0);
        String param;
        if (index == 1) {
            param = "沪深指数头部";
        } else if (index == 2) {
            param = "自选港股指数头部";
        } else if (index == 3) {
            param = "美股指数头部";
        } else {
            param = holdStockHeaderType();
        }

        mIndexHeadView.setData(param);
        QlgLog.i(TAG, "params:" + param);

        if (isFirstRequest) {
            mIndexHeadView.requestData();
            isFirstRequest = false;
        } else {
            mIndexHeadView.requestDataNoReg();
        }
    }

    private String holdStockHeaderType() {
        // With no holdings the 沪深 header is used. Otherwise the HK header is chosen only when no
        // holding passes isHSMarket and at least one passes isHKMarket: holdings in HK and US
        // markets give the HK header, while HK plus one isHSMarket stock gives 沪深. The loop stops
        // at the first isHSMarket holding because that already decides the result.
        if (mHoldStockList == null || mHoldStockList.size() == 0) {
            return "沪深指数头部";
        }
        boolean isSH = false;
        boolean isHK = false;
        for (SelfStockInfo selfStockInfo : mHoldStockList) {
            if (HQmenuAuthManager.isHSMarket(selfStockInfo.market)) {
                isSH = true;
                break;
            } else if (HQmenuAuthManager.isHKMarket(selfStockInfo.market)) {
                isHK = true;
            }
        }
        if (!isSH && isHK) {
            return "自选港股指数头部";
        }
        return "沪深指数头部";
    }

    private void startSyncHold() {
        // A non-empty stored timestamp is taken as a completed earlier sync, so the agreement is
        // saved and cached holdings are loaded. Without a timestamp the user is sent to the trade
        // stock route and no agreement is saved.
        final String timestamp = QLSpUtils.getInstance().getString("hold_stock_timestamp", "");
        if (!TextUtils.isEmpty(timestamp)) {
            QLSpUtils.getInstance().putBoolean("hold_stock_agree", true);
            getHoldingStockData();
        } else {
            ARouter.getInstance().build("/tradestock_Activity/main").navigation();
        }
    }

    private void getHoldingStockData() {
        // With data, the list is replaced and the container and tabs are shown. holdStyle then
        // adds the current child and requests quotes, and the header is recomputed because its
        // type depends on the holdings. With no data, the list is cleared, the children are
        // removed and the empty state is shown.
        HoldingStockCacheManager.getInstance().queryHoldingStockAsync(new IRealmQueryCallback<SelfStockInfo>() {
            @Override
            public void onSucess(List<SelfStockInfo> data) {
                if (data != null && data.size() != 0) {
                    showFirstSyncTime();
                    mHoldStockList.clear();
                    mHoldStockList.addAll(data);
                    holdListVisible(true);
                    holdStyle();
                    requestHeaderData();
                } else {
                    mHoldStockList.clear();
                    holdListVisible(false);
                    requestHeaderData();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent uiEvent) {
        if (uiEvent != null) {
            int loginWay = uiEvent.getLoginWay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetHoleEvent holeEvent) {
        // Holdings changed elsewhere, so they are reloaded from the cache; this refreshes the
        // header, the child and the quotes.
        getHoldingStockData();
    }


    /**
     * Reuses tvSync for the empty state, replacing the sync prompt text with an icon and the
     * no-holdings message.
     */
    private void showNullHold() {
        tvSyncTime.setVisibility(View.GONE);
        DrawableUtils.setAroundDrawable(mContext, tvSync, 0, R.mipmap.holding_null, 0, 0);
        tvSync.setText("暂无持仓股");
    }

    private void showFirstSyncTime() {
        String timestamp = QLSpUtils.getInstance().getString("hold_stock_timestamp", "");
        // The sync time line is shown only when a timestamp is stored; otherwise tvSyncTime keeps
        // its earlier visibility.
        if (!TextUtils.isEmpty(timestamp)) {
            tvSyncTime.setVisibility(View.VISIBLE);
            tvSyncTime.setText("该资金账号" + timestamp + "同步");
        }
    }

    private View.OnClickListener mStartSyncListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed before the sync starts, because the sync may leave this screen
            // for the trade stock route.
            if (syncWindow != null) {
                syncWindow.dismiss();
            }
            startSyncHold();
        }
    };

    private Hq12Presenter mHq12Presenter = null;

    private void requestHoldingStock() {
        // With no holdings there is nothing to quote, and the presenter is not even created.
        if (mHoldStockList.size() == 0) {
            return;
        }

        // Created and registered once, on the first non-empty request, and reused afterwards.
        if (mHq12Presenter == null) {
            mHq12Presenter = new Hq12Presenter(this);
            mHq12Presenter.register();
        }


        byte[] fields = null;
        // The list mode asks for more fields than the grid mode; each array is passed as given to
        // request_hq_12.
        if (isHoldList) {
            fields = new byte[]{32, 1, 10, 5, 17, 23, 6, 15, 24, 26, 14, 18, 72, 73, 40, 62, 75, 16, 25, 9, 19, 2, 7, 13, 11, 111, 80, 3, 4, 20};
        } else {
            fields = new byte[]{32, 9, 10, 11, 19, 1, 5, 23, 24, 17, 20, 3, 4, 18};
        }
        // 13: page id of the holding stock list
        mHq12Presenter.request_hq_12(NettyManager.getInstance().createHqNet(), mHoldStockList, fields, 13);
    }

    @Override
    public void showHq12Info(StockListData holdStockData) {

        // Replies for any other page id are ignored.
        if (holdStockData != null && holdStockData.pageId == 13) {

            // A non-push reply replaces the snapshot and sets totalNum to its item count; a push
            // only overwrites entries already in the snapshot.
            if (!holdStockData.isPush) {

                mHoldStockData.reset();
                mHoldStockData = holdStockData;
                mHoldStockData.totalNum = holdStockData.mStockInfos.size();
            } else {
                //更新列表和行情的自选数据
                mHoldStockData.isPush = holdStockData.isPush;
                // Each pushed stock replaces the first entry with the same zqdm and market. A
                // pushed stock with no match is dropped, so pushes never grow the snapshot.
                for (StockInfo stockInfo : holdStockData.mStockInfos) {
                    int i = 0;
                    for (StockInfo stockInfo1 : mHoldStockData.mStockInfos) {
                        boolean sameCode = TextUtils.equals(stockInfo1.zqdm, stockInfo.zqdm);
                        boolean sameMarket = stockInfo1.market == stockInfo.market;
                        if (sameCode && sameMarket) {
                            mHoldStockData.mStockInfos.set(i, stockInfo);
                            break;
                        }
                        i++;
                    }
                }
            }

            // Posted after both paths, so subscribers receive the merged snapshot rather than the
            // raw push.
            EventBus.getDefault().post(mHoldStockData);
        }
    }


    @OnClick(R2.id.tv_hold_list)
    public void changeListStyle() {
        // Clicking the tab that is already selected does nothing. Otherwise the mode flips, and
        // holdStyle redraws the tabs, swaps the child and re-requests quotes with that mode's
        // fields.
        if (isHoldList) {
            return;
        }
        isHoldList = true;
        holdStyle();
    }

    @OnClick(R2.id.tv_hold_grid)
    public void changeGridStyle() {
        if (!isHoldList) {
            return;
        }
        isHoldList = false;
        holdStyle();
    }

    /**
     * Order matters: the tab icons follow isHoldList, then addFragment shows the matching child,
     * then the quote request uses the matching field set.
     */
    private void holdStyle() {
        selectedState();
        addFragment();
        requestHoldingStock();
    }

    private void selectedState() {
        // Icons come in default-skin and other-skin variants. The selected tab gets the red icon
        // and basic text colour; the other tab gets the gray icon and secondary colour.
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        int listRed = isDefaultSkin ? R.mipmap.ic_self_list_red : R.mipmap.ic_self_list_red_black;
        int listGray = isDefaultSkin ? R.mipmap.ic_self_list_gray : R.mipmap.ic_self_list_gray_black;
        int gridRed = isDefaultSkin ? R.mipmap.ic_self_grid_red : R.mipmap.ic_self_grid_red_black;
        int gridGray = isDefaultSkin ? R.mipmap.ic_self_grid_gray : R.mipmap.ic_self_grid_gray_black;
        DrawableUtils.setAroundDrawable(mContext, tvHoldList, isHoldList ? listRed : listGray, 0, 0, 0);
        DrawableUtils.setAroundDrawable(mContext, tvHoldGrid, isHoldList ? gridGray : gridRed, 0, 0, 0);
        tvHoldList.setTextColor(SkinManager.getInstance().getColor(isHoldList ? R.color.qlColorBasic : R.color.qlColorSecondText));
        tvHoldGrid.setTextColor(SkinManager.getInstance().getColor(isHoldList ? R.color.qlColorSecondText : R.color.qlColorBasic));
    }

    private void addFragment() {
        flHold.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A child already held by the child fragment manager is looked up by its tag before a new
        // one is made, so the same tag is not added twice.
        if (holdGridFragment == null) {
            holdGridFragment = (QlgHoldGridFragment) getChildFragmentManager().findFragmentByTag("hold_grid");
        }
        if (holdGridFragment == null) {
            holdGridFragment = QlgHoldGridFragment.newInstance();
        }
        if (holdListFragment == null) {
            holdListFragment = (QlgHoldListFragment) getChildFragmentManager().findFragmentByTag("hold_list");
        }
        if (holdListFragment == null) {
            holdListFragment = QlgHoldListFragment.newInstance();
        }
        if (isHoldList) {
            if (holdGridFragment.isAdded()) {
                transaction.hide(holdGridFragment);
            }
            if (holdListFragment.isAdded()) {
                transaction.show(holdListFragment);
            } else {
                // A child that is not attached is replaced by a fresh instance, which is added
                // under its tag in this transaction.
                getChildFragmentManager().beginTransaction().remove(holdListFragment).commit();
                holdListFragment = QlgHoldListFragment.newInstance();
                transaction.add(R.id.fl_hold, holdListFragment, "hold_list");
            }
        } else {
            if (holdListFragment.isAdded()) {
                transaction.hide(holdListFragment);
            }
            if (holdGridFragment.isAdded()) {
                transaction.show(holdGridFragment);
            } else {
                getChildFragmentManager().beginTransaction().remove(holdGridFragment).commit();
                holdGridFragment = QlgHoldGridFragment.newInstance();
                transaction.add(R.id.fl_hold, holdGridFragment, "hold_grid");
            }
        }
        transaction.commit();
    }

    private void holdListVisible(boolean visibility) {

        // These views are null once the bindings are cleared, and then nothing is changed.
        if (tvSync == null || flHold == null) {
            return;
        }

        tvSync.setVisibility(visibility ? View.GONE : View.VISIBLE);
        if (!visibility) {
            showNullHold();
            // Removing the children also nulls their references, so the next addFragment creates
            // new ones.
            removeAllFragment();
        }
        flHold.setVisibility(visibility ? View.VISIBLE : View.GONE);
        tvHoldList.setVisibility(visibility ? View.VISIBLE : View.GONE);
        tvHoldGrid.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void removeAllFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (holdListFragment != null && holdListFragment.isAdded()) {
            transaction.remove(holdListFragment);
            holdListFragment = null;
        }
        if (holdGridFragment != null && holdGridFragment.isAdded()) {
            transaction.remove(holdGridFragment);
            holdGridFragment = null;
        }
        transaction.commit();
    }
}
