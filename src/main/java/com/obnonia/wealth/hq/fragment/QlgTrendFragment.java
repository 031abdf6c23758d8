/*
 * Shows the intraday trend screen for one security in a lazily loaded fragment: quote header
 * views, a gear panel, a pager of indicator sub-pages, and a bottom bar with an index ticker,
 * alert, self-select, order and option quick-trade controls. A sticky StockChangeEvent sets the
 * current code, market and category, rebuilds the layout for that security type, and fills it
 * through update10Data, which also sends the Hq33 trend request. Quote pushes arrive as Hq10Event
 * and trend data through showHq33Info; for KCB after-hours display, showHq0448Info appends to the
 * stored Hq33 trend. Presenters and the EventBus subscription are registered when the fragment
 * becomes visible and dropped when it is hidden, and isNeedSendHq33 carries a trend request across
 * a hidden period. Option quick trading chains buy and sell maximum-quantity queries, and their
 * answers drive the amount and commission labels.
 */
package com.obnonia.wealth.hq.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.FragmentUtils;
import com.obnonia.wealth.common.utils.GuideTipUtil;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.common.widget.GuideTipView;
import com.obnonia.wealth.common.widget.StickyNavLayoutViewpager;
import com.obnonia.wealth.hq.adapter.TabFragmentAdapter;
import com.obnonia.wealth.hq.bean.Hq04Bean;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.SecondIndexBean;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.event.UpdateTopViewEvent;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.obnonia.wealth.hq.presenter.Hq0448Presenter;
import com.obnonia.wealth.hq.presenter.Hq04Presenter;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.presenter.Hq32Presenter;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.OrderButtonManager;
import com.obnonia.wealth.hq.utils.SelfOperManager;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.utils.StringUtils;
import com.obnonia.wealth.hq.utils.TrendKLineBtmBarUtils;
import com.obnonia.wealth.hq.utils.WarnDataManager;
import com.obnonia.wealth.hq.utils.WarningUtils;
import com.obnonia.wealth.hq.view.IHq04View;
import com.obnonia.wealth.hq.view.IHq32View;
import com.obnonia.wealth.hq.widget.GzDetailView;
import com.obnonia.wealth.hq.widget.HKSpecialView;
import com.obnonia.wealth.hq.widget.IndexPoupWindow;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;
import com.obnonia.wealth.hq.widget.QlgStockKCBHeadView;
import com.obnonia.wealth.hq.widget.StockDishPoupWindow;
import com.obnonia.wealth.hq.widget.StockFiveDetailView;
import com.obnonia.wealth.hq.widget.StockSubIndicator;
import com.obnonia.wealth.hq.widget.StockTenDetailView;
import com.obnonia.wealth.hq.widget.TrendLayout;
import com.obnonia.wealth.hq.widget.USSpecialView;
import com.obnonia.wealth.hq.widget.USStockDetailView;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.obnonia.wealth.manager.KLineDataManager;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.IOptTradeService;
import com.gallenor.base.router.QuickTradeService;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.router.opttradeimpl.IOpt1602View;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.base.widget.ViewPagerFixed;
import com.fendarel.OpenAccountResp;
import com.fendarel.QLTranJson;
import com.fendarel.RouterForJiaYin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for six sources: Hq10 for the index ticker quote, Hq33 for the trend, Hq04 for
 * the HK special status, Hq32 for the header trade date, 1602 for maximum trade quantities, and
 * 0448 for the KCB after-hours minutes.
 */
public class QlgTrendFragment extends BaseLazyFragment implements IHq10View, IHq33View, IHq04View,IHq32View,IOpt1602View,IHq0448View{

    private static final String TAG = "QlgTrendFragment";

    /**
     * Butter Knife binds these views by their R2 ids, and some ids do not match the field's role:
     * switch_panel holds the header views and ft_arrow_right is the sub-page ViewPager.
     */
    @BindView(R2.id.switch_panel) LinearLayout llHeader;
    @BindView(R2.id.ft_arrow_right) ViewPagerFixed viewPager;
    @BindView(R2.id.sticky_nav_layout) StickyNavLayoutViewpager snLayout;
    @BindView(R2.id.snl_indicator) StockSubIndicator mIndicator;
    @BindView(R2.id.btn_index)  LinearLayout btnIndex;
    @BindView(R2.id.tv_window_code) TextView tvIndexName;
    @BindView(R2.id.tv_window_fugure) TextView tvIndexNow;
    @BindView(R2.id.btn_warning) FrameLayout btnWarning;
    @BindView(R2.id.btn_order) FrameLayout btnOrder;
    @BindView(R2.id.tv_warning) TextView tvWarning;
    @BindView(R2.id.tv_order) TextView tvOrder;
    @BindView(R2.id.fl_gear) FrameLayout flGear;
    @BindView(R2.id.usSpecialView) USSpecialView usSpecialView;
    @BindView(R2.id.line_left_infor) LinearLayout line_left_infor;
    @BindView(R2.id.line_right_infor)LinearLayout line_right_infor;
    @BindView(R2.id.text_buycount)TextView text_buycount;
    @BindView(R2.id.text_buyprice)TextView text_buyprice;
    @BindView(R2.id.text_sellcount)TextView text_sellcount;
    @BindView(R2.id.text_sellprice)TextView text_sellprice;
    @BindView(R2.id.et_trade_count)EditText et_trade_count;
    @BindView(R2.id.layout_option)RelativeLayout layoutOption;
    @BindView(R2.id.tv_option_statusone)TextView tvStatusone;
    @BindView(R2.id.tv_option_statustwo)TextView tvStatustwo;
    @BindView(R2.id.ll_bottombar) RelativeLayout btmLayout;
    @BindView(R2.id.fl_bottombar_trade) FrameLayout btmbarTrade;
    @BindView(R2.id.tv_gz_info)TextView mTvGZinfo;
    @BindView(R2.id.tv_hk_delay)TextView mTvHkDelay;

    @BindView(R2.id.trend_layout) TrendLayout mTrendLayout;
    @BindView(R2.id.view_divider)View dividerLine;

    @BindView(R2.id.tv_buy_yongjin) TextView tv_buy_yongjin;
    @BindView(R2.id.tv_sell_yongjin)TextView tv_sell_yongjin;
    @BindView(R2.id.tv_buy)TextView tv_buy;
    @BindView(R2.id.tv_sell)TextView tv_sell;
    @BindView(R2.id.tv_buy_max)TextView tv_buy_max;
    @BindView(R2.id.tv_sell_max)TextView tv_sell_max;


    @BindView(R2.id.tv_pop_avarage)
    TextView mTvPopAvarage;
    @BindView(R2.id.tv_pop_price)
    TextView mTvPopPrice;
    @BindView(R2.id.tv_add_self) TextView mTvAddSelf;


    /**
     * Set when a stock change arrives while the fragment is hidden. onUserVisible then sends the
     * Hq33 request once and clears the flag, and update10Data does not send while the flag is set.
     */
    private boolean isNeedSendHq33;
    /**
     * Current security. A stock change replaces it wholesale, and so does every Hq10Event received
     * while visible. The trend callbacks compare against it to discard responses for another code.
     */
    private  StockInfo mStockInfo;
    /**
     * Code, market and category from the last StockChangeEvent. The same-stock check compares
     * against these, and the bottom bar, the CDR checks and the K-line bean read them rather than
     * mStockInfo.
     */
    private  String curZqdm;
    private  int curMarket;
    private  int curZqlb;
    /**
     * True from onUserInvisible until the next onUserVisible; while it is set, Hq10Event is
     * ignored and updateBtmBar sends no Hq32 request.
     */
    private boolean isInVisible;

    private Hq33Presenter mHq33Presenter = null;
    private Hq0448Presenter mHq0448Presenter = null;

    private QlgStockHeadView qlgStockHeadView = null;
    private HKSpecialView hkSpecialView = null;
    private StockFiveDetailView mStockFiveDetailView = null;
    private StockTenDetailView mStockTenDetailView = null;
    private USStockDetailView mUSStockDetailView = null;
    private  GzDetailView mGzDetailView = null;

    /**
     * Index choices for the ticker. readIndexCfgAndRequest rebuilds the list and the picker popup
     * shares it; mIndexDefaultPos is the entry shown in the ticker.
     */
    private List<StockInfo> mIndexList = new ArrayList<>();
    private int mIndexDefaultPos = 0;
    private Hq10Presenter mIndexHq10Presenter = null;
    private Hq04Presenter mHq04Presenter = null;
    private Hq32Presenter mHq32Presenter = null;
    private IndexPoupWindow indexPWindow = null;

    private GuideTipView guideTipView;

    /**
     * Layout type computed by StockType. The inline comments further down tie 5 to the HK paths
     * and 8 to US trend filtering; the field holds 4 until the first stock change.
     */
    private  int stockType = 4;
    private boolean isConfigVisibelOrder =false;//是否显示一键交易
    /**
     * Last HK special status from Hq04. It is reset to 0 on a stock change and passed back into
     * hkSpecialView on each update10Data for type 5.
     */
    private  int mHKSpecialState ;
    /**
     * Hq33 trend kept for KCB after-hours drawing; showHq0448Info extends a copy of it and
     * showHq0448Error draws it unchanged.
     */
    private TrendData m145_33TrendData;
    /**
     * Refreshed from each KCB quote in update10Data, before loadFiveDatas and the 0448 request
     * read it.
     */
    private int hqTime;//科创板股票的行情时间，作为盘后分时的起始时间
    /**
     * Obtained lazily through getIOptTradeService, which also calls init. Order looks it up
     * without init if it is still null.
     */
    private IOptTradeService mIOptTradeService;
    /**
     * Quick-trade service for non-option markets. Any open window is exited before each new order
     * popup and again in onDestroy.
     */
    private QuickTradeService quickTradeService;
    /**
     * 最大可买/可卖数量
     */
    public String maxBuyNumber = "-1";
    /**
     * Both maximums start at "-1", so until showTrad1602Info stores a value, any positive count
     * fails the maximum check in isEntrust_Number_Correct.
     */
    public String maxSellNumber = "-1";
    /**
     * Looked up at construction, without init, and used for the quantity and brokerage queries; it
     * is separate from the lazily initialised mIOptTradeService.
     */
    public IOptTradeService optTradeService = ARouter.getInstance().navigation(IOptTradeService.class);

    /**
     * Once attached in onFirstUserVisible, re-queries the buy maximum after every edit of the
     * quantity field, including the setText calls made by resetUI and set_qq_trade_price.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            getBuySellNumber(1);
        }
    };
    /**
     * 切换股票后，如果切换前和切换后登录状态改变，需要重新绘制
     */
    private boolean isChangeLoginState = false;
    /**
     * The isplate argument lets a plate instance and a stock instance coexist: each ignores
     * StockChangeEvents whose isPlate differs from its own argument.
     */
    public static QlgTrendFragment newInstance(boolean isplate){

        Bundle args = new Bundle();
        args.putBoolean("isplate",isplate);
        QlgTrendFragment fragment = new QlgTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int inflaterLayoutId() {
        return R.layout.qlg_fragment_trend;
    }

    @Override
    public void onFirstUserVisible() {
        QlgLog.i(TAG,"onFirstUserVisible");
        mHq33Presenter = new Hq33Presenter(this);
        mHq33Presenter.register();

        mHq0448Presenter = new Hq0448Presenter(this);
        mHq0448Presenter.register();

        mHq04Presenter = new Hq04Presenter(this);
        mHq04Presenter.register();

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        mIndicator.setOnItemClickListener(onIndicatorItemClickListener);
        // Passing false sets the up arrow beside the index name, which matches a closed picker.
        updateIndexDrawable(false);

        // The toolbar icons follow the skin: the default skin gets the light icons and any other
        // skin the black variants.
        DrawableUtils.setAroundDrawable(mContext,tvWarning,0, SkinManager.getInstance().isDefaultSkin()?R.mipmap.stock_tixing:R.mipmap.stock_tixing_black,0,0);
        DrawableUtils.setAroundDrawable(mContext,tvOrder,0, SkinManager.getInstance().isDefaultSkin()?R.mipmap.toolbar_trade_normal:R.mipmap.toolbar_trade_normal_black,0,0);

        initTipView();

        // The trend layout reports the average and price of the touched point; the price colour is
        // applied only when colorId is not -1.
        mTrendLayout.setOnShowSelectListener(new TrendLayout.OnShowSelectListener() {
            @Override
            public void onSelected(StockItemData avarage, StockItemData price) {
                    mTvPopAvarage.setText(avarage.stockItem);
                    mTvPopPrice.setText(price.stockItem);
                if(price.colorId!=-1){
                    mTvPopPrice.setTextColor(price.colorId);
                }
            }
        });
        et_trade_count.addTextChangedListener(watcher);
    }

    /**
     * Shows the trend and K-line guide when isShowedGuideView returns true for the current tip
     * version; confirming hides it and records that version through setGuidePageVersion.
     */
    private void initTipView(){
        //分时K线新手引导
        final String version = GuideTipUtil.getTipIDVersion("tip_trend_kline");
        if(GuideTipUtil.isShowedGuideView("tip_trend_kline",version)){
            guideTipView = new GuideTipView.Builder(this)
                    .setGuildViewLayout(R.layout.ql_view_tip_trend_kline)
                    .setConfirmViewId(R.id.iv_confirm)
                    .setCloseOnTouchOutside(false)
                    .setTipTag("tip_trend_kline")
                    .setOnclickListener(new GuideTipView.OnClickCallback() {
                        @Override
                        public void onClickedConfirmView() {
                            guideTipView.hide();
                            GuideTipUtil.setGuidePageVersion("tip_trend_kline", version);
                        }
                    }).builder();
            guideTipView.show();
        }
    }

    @Override
    public void onUserVisible() {
        QlgLog.i(TAG,"onUserVisible");

        isInVisible = false;
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        mHq33Presenter.register();
        mHq0448Presenter.register();

        // A stock change seen while hidden left its trend request pending; it is sent now, once.
        if(isNeedSendHq33){
            isNeedSendHq33 = false;
            sendHq33();
        }

        if(mIndexHq10Presenter!=null){
            mIndexHq10Presenter.register();
        }

        if(mHq04Presenter!=null){
            mHq04Presenter.register();
        }

        if(mHq32Presenter != null) {
            mHq32Presenter.register();
        }

        changeAddSelfView();

        // On every return to view, caches this fragment's stock type again and resets the trend
        // layout's current indicator.
        StockSwitchDataManager.getInstance().cacheStockType(stockType);

        mTrendLayout.resetCurIndic();

        WarnDataManager.getInstance().unregister();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

        isInVisible = true;
        QlgLog.i(TAG,"onUserInvisible");

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        if(mHq0448Presenter!=null){
            mHq0448Presenter.unregister();
        }

        if(mHq33Presenter!=null){
            mHq33Presenter.unregister();
        }

        if(mIndexHq10Presenter!=null){
            mIndexHq10Presenter.unregister();
        }

        if(mHq04Presenter!=null){
            mHq04Presenter.unregister();
        }

        if(mHq32Presenter!=null){
            mHq32Presenter.unregister();
        }

    }


    @Override
    public void onPause() {
        super.onPause();

        QlgLog.i(TAG,"onPause");
    }

    /**
     * Rebuilds the type-dependent layout for the current stockType: header views, gear panel,
     * bottom bar and, when the type has sub-pages, a fresh pager adapter.
     */
    private void initData() {
        QlgLog.i(TAG,"initData");

        QlgHqApp qlApp = QlgHqApp.getInstance();
        // For these qsdm values, the buy and sell info rows are shown with their count labels
        // hidden, and the buy maximum is queried at once if the option account is logged in.
        if(qlApp.qsdm == 9999 || qlApp.qsdm == 1000 || qlApp.qsdm == 1001){
            line_left_infor.setVisibility(View.VISIBLE);
            text_buycount.setVisibility(View.INVISIBLE);
            line_right_infor.setVisibility(View.VISIBLE);
            text_sellcount.setVisibility(View.INVISIBLE);
            if(optTradeService.isOptLogin())
                getBuySellNumber(1);
        }
        ArrayList<Fragment> indexFragments = new ArrayList<>();
        SecondIndexBean secondIndexBean =  FragmentUtils.getFragmentsByViewType(stockType);
        if(secondIndexBean.mIndexTitles!=null){
            mIndicator.setTitles(secondIndexBean.mIndexTitles);
        }

        indexFragments.addAll(secondIndexBean.mIndexFragments);
        addStockHeaderView(secondIndexBean);
        updateMidRightView(secondIndexBean);
        updateBtmBar(secondIndexBean);

        // With no sub-pages the method returns before touching the pager, so the header, gear and
        // bottom bar are rebuilt but the old adapter stays in place.
        if(indexFragments.size() == 0) return;
        // The page listener is removed before the adapter is swapped and re-added after, so
        // repeated calls to initData leave exactly one listener attached.
        viewPager.removeOnPageChangeListener(mPageChangeListerer);
        TabFragmentAdapter mAdapter = new TabFragmentAdapter(getChildFragmentManager(), indexFragments);
        viewPager.setAdapter(mAdapter);
        // Keeps every page alive: with three sub-pages the limit is 2, so swiping never destroys a
        // page.
        viewPager.setOffscreenPageLimit(indexFragments.size() - 1);
        viewPager.addOnPageChangeListener(mPageChangeListerer);
    }

    /**
     * Clears the header container and adds, in order, the normal head view, the KCB head view, the
     * dropdown arrow and, only when the bean asks for both the head view and the HK special view,
     * a hidden HKSpecialView. Both head views open the same dish popup.
     */
    private void addStockHeaderView(SecondIndexBean secondIndexBean) {
        llHeader.removeAllViews();

        qlgStockHeadView = new QlgStockHeadView(mContext);
        qlgStockHeadView.setOnClickListener(mHeaderClickListenr);
        llHeader.addView(qlgStockHeadView);

        qlgStockKCBHeadView = new QlgStockKCBHeadView(mContext);
        qlgStockKCBHeadView.setOnClickListener(mHeaderClickListenr);
        llHeader.addView(qlgStockKCBHeadView);

        ivArrowShow = new ImageView(mContext);
        ivArrowShow.setImageResource(R.mipmap.redarrow_down_white);
        ivArrowShow.setPadding(0,0,0,(int) getResources().getDimension(R.dimen.SPACE_5));
        llHeader.addView(ivArrowShow);

        if(secondIndexBean.isShowHeadView && secondIndexBean.isShowHkSpecialView){
            hkSpecialView = new HKSpecialView(mContext);
            llHeader.addView(hkSpecialView);
            hkSpecialView.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the gear slot with at most one detail view and nulls the other three references, so
     * update10Data can find the live view by checking which field is non-null. Market 20 with
     * category 67 gets the GzDetailView ahead of the bean's flags. When nothing matches, the slot
     * is hidden.
     */
    private void updateMidRightView(SecondIndexBean secondIndexBean){
        flGear.removeAllViews();

        if(curMarket == 20 && curZqlb == 67 ){
            mGzDetailView = new GzDetailView(mContext);
            flGear.addView(mGzDetailView);
            flGear.setVisibility(View.VISIBLE);
            mStockTenDetailView = null;
            mUSStockDetailView = null;
            mStockFiveDetailView = null;
        }else if(secondIndexBean.isShowFiveView){
            mStockFiveDetailView = new StockFiveDetailView(mContext);
            mStockFiveDetailView.setFiveViewItemClickLiestener(mFiveViewItemCliclListener);
            flGear.addView(mStockFiveDetailView);
            flGear.setVisibility(View.VISIBLE);
            mGzDetailView = null;
            mStockTenDetailView = null;
            mUSStockDetailView = null;
        }else if(secondIndexBean.isShowTenView){
            mStockTenDetailView = new StockTenDetailView(mContext);
            flGear.addView(mStockTenDetailView);
            flGear.setVisibility(View.VISIBLE);
            mGzDetailView = null;
            mStockFiveDetailView = null;
            mUSStockDetailView = null;
        }else if(secondIndexBean.isShowUsDetailView){
            mUSStockDetailView = new USStockDetailView(mContext);
            flGear.addView(mUSStockDetailView);
            flGear.setVisibility(View.VISIBLE);
            mGzDetailView = null;
            mStockFiveDetailView = null;
            mStockTenDetailView = null;
        }else{
            flGear.setVisibility(View.GONE);
            mGzDetailView = null;
            mStockFiveDetailView = null;
            mStockTenDetailView = null;
            mUSStockDetailView = null;
        }
    }

    /**
     * The index ticker's visibility comes from the bean; alert and self-select visibility come
     * from the current market and code. INVISIBLE keeps each button's space in the bar.
     */
    private void updateBtmBar(SecondIndexBean secondIndexBean){
        btnIndex.setVisibility(secondIndexBean.isShowIndexView? View.VISIBLE : View.INVISIBLE);
        btnWarning.setVisibility(TrendKLineBtmBarUtils.isShowWarining(curMarket) ?View.VISIBLE :View.INVISIBLE);
        mTvAddSelf.setVisibility(TrendKLineBtmBarUtils.isShowSelf(curMarket,curZqdm) ? View.VISIBLE :View.INVISIBLE);

        if(secondIndexBean.isShowIndexView){
            readIndexCfgAndRequest();
        }

        // The Hq32 K-line request that gives the header its trade date is sent only while visible.
        // The presenter is created and registered the first time it is needed.
        if(secondIndexBean.isShowHeadUsView){
            if(!isInVisible) {
                if(mHq32Presenter == null) {
                    mHq32Presenter = new Hq32Presenter(this);
                    mHq32Presenter.register();
                }
                KLineBean kLineBean = KLineDataManager.getInstance().setNewKlineBean(getKLineBean());
                mHq32Presenter.request_hq_32(kLineBean);
            }
        }
    }

    /**
     * Clears the trend and the header and resets the quantity field to the option service's
     * default count; that setText fires the quantity watcher once it is attached.
     */
    public void resetUI() {
        mTrendLayout.clear();

        if(qlgStockHeadView!=null){
            qlgStockHeadView.resetUI();
        }

        if(et_trade_count!=null&&getIOptTradeService()!=null){
            et_trade_count.setText(String.valueOf(getIOptTradeService().getDefaultCount()));
        }
    }

    /**
     * Rebuilds mIndexList from the hq ini file, choosing the section by market: Shanghai/Shenzhen,
     * HK or US indexes. For option markets, an underlying matched by the current name goes first.
     * Entries c1 to cN, with N read from the num key (0 when absent), hold comma-separated name,
     * market, code and category at positions 1 to 4, so "A,1,B,3" yields zqmc A, market 1, zqdm B
     * and zqlb 3.
     */
    private void readIndexCfgAndRequest() {
        QlgHqApp qlgHqApp = QlgHqApp.getInstance();
        MIniFile miniFile = qlgHqApp.getHqIniFile();
        String szSectionName = "走势沪深指数";
        if(HQmenuAuthManager.isHKMarket(curMarket)){
            szSectionName = "走势港股指数";
        }else if(HQmenuAuthManager.isUSMarket(curMarket)){
            szSectionName = "走势美股指数";
        }
        mIndexDefaultPos = 0;
        mIndexList.clear();

        if(HQmenuAuthManager.isQiQuan(curMarket)){
            StockInfo optionStock = TMenuManager.getInstance().matchStockWithOptionName(mStockInfo.zqmc);
            if(optionStock != null) {
                mIndexList.add(optionStock);
            }

        }
        int indexNum = miniFile.ReadInt(szSectionName,"num",0);
        for(int i = 1 ; i <= indexNum ; i ++){

            String line = miniFile.ReadString(szSectionName,"c"+i,"");
            StockInfo stock = new StockInfo();
            stock.zqmc = STD.GetValue(line, 1, ',');
            stock.market = (byte) STD.GetValueInt(line, 2, ',');
            stock.zqdm = STD.GetValue(line, 3, ',');
            stock.zqlb = (byte) STD.GetValueInt(line, 4, ',');

            mIndexList.add(stock);
        }

        if(mIndexHq10Presenter == null){
            mIndexHq10Presenter = new Hq10Presenter(this);
        }
        // The presenter is registered even when the list is empty, so the visibility callbacks
        // still manage it; an empty list sends no request and leaves the labels untouched.
        mIndexHq10Presenter.register();
        if(mIndexList.isEmpty()){
            return;
        }
        StockInfo info = mIndexList.get(mIndexDefaultPos);
        tvIndexName.setText(info.zqmc);
        mIndexHq10Presenter.request_hq2_10(NettyManager.getInstance().createHqNet1(),info.market,info.zqdm,100);
    }

    @Override
    public void showHq10Info(boolean isPush, StockInfo stockInfo) {
        if(stockInfo!=null && stockInfo.pageId == 100){
            QlgLog.i(TAG,"showHq10Info--->pageId:" + stockInfo.pageId);
            StockProcess.processHqByKey(tvIndexNow,stockInfo,5);
        }
    }

    @Override
    public void onHq10Error() {

    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event hq10Event){
        if(hq10Event == null || hq10Event.stock == null || isInVisible) {
            return;
        }
        mStockInfo = hq10Event.stock;
        update10Data(hq10Event.stock,hq10Event.isPush);
    }

    @Override
    public void showHq33Info(TrendData trend) {

        if(trend!=null && trend.pageId == 33){
            //可能出现传入参还没得到，前一个参数请求返回的情况
            if(!TextUtils.equals(trend.zqdm,mStockInfo.zqdm) ||
                    trend.market!= mStockInfo.market) {
                return;
            }

            QlgLog.i(TAG,"showHq33Info--->pageId:" + trend.pageId);
            isNeedSendHq33=false;
            updateUsSpecialViewData(trend);//修改了tredn ，逻辑放在过滤数据前面

            if(stockType == 8){
                //对美股分时数据进行处理
                List<TrendInfo> usTrendInfos = HqDataUtils.filterUsTradendData(trend,mStockInfo);
                trend.mTrendInfos.clear();
                trend.mTrendInfos.addAll(usTrendInfos);
            }

            // For after-hours KCB, the trend is stored and request_0448 is tried with hqTime as
            // its start. Only when that returns false is the plain trend drawn here, with
            // minuteCount 266; otherwise showHq0448Info or showHq0448Error draws it later. Either
            // way the normal drawing below is skipped.
            if(KCBHQUtil.isKCB(mStockInfo.market,mStockInfo.zqlb)){
                if(KCBHQUtil.isShowPanhouFenshi()) {
                    m145_33TrendData = trend;
                    if(!KCBHQUtil.request_0448(mStockInfo.zqdm, mHq0448Presenter, 48,hqTime)){
                        mStockInfo.minuteCount = 266;
                        mTrendLayout.updateTrend(trend, mStockInfo);
                        mTrendLayout.updateStock(mStockInfo);
                    }
                    return;
                }
            }

            mTrendLayout.updateTrend(trend,mStockInfo);
            mTrendLayout.updateStock(mStockInfo);
        }
    }

    @Override
    public void showHq0448Info(TrendData data) {
        if(data != null && data.pageId == 48){
            if(!TextUtils.equals(data.zqdm, mStockInfo.zqdm)) {
                return;
            }
            // clone copies the list but not the points, so the stored trend keeps its own list and
            // the error path can still draw it; the appended 0448 points themselves are modified.
            ArrayList<TrendInfo> arr = (ArrayList<TrendInfo>) m145_33TrendData.mTrendInfos.clone();
            TrendInfo tif0 = arr.get(arr.size()-1);
            // Appended times continue from the last Hq33 point plus 5, each step adding that
            // point's sjc, which also overwrites each new point's sjc. With a last point of
            // hqTimeInt 900 and sjc 1, the counter starts at 905 and the new points get 906, 907,
            // 908 and so on, formatted through getTimeSringhhmm.
            int hqtime = tif0.hqTimeInt + 5;
            for(TrendInfo ti:data.mTrendInfos){
                ti.sjc = tif0.sjc;
                hqtime += ti.sjc;
                ti.hqTimeInt =  hqtime;
                ti.hqTime =  STD.getTimeSringhhmm(hqtime);
                arr.add(ti);
            }

            TrendData mergedTrend = new TrendData();
            mergedTrend.pageId = data.pageId;
            mergedTrend.zqdm = data.zqdm;
            mergedTrend.market = data.market;
            mergedTrend.mTrendInfos = arr;

            // Uses the same minute count as the other after-hours drawing paths, in showHq33Info
            // and showHq0448Error.
            mStockInfo.minuteCount = 266;
            mTrendLayout.updateTrend(mergedTrend,mStockInfo);
            mTrendLayout.updateStock(mStockInfo);
        }
    }

    @Override
    public void showHq0448Error(String hqerror) {
        QlgLog.i(TAG,hqerror);
        mStockInfo.minuteCount = 266;
        mTrendLayout.updateTrend(m145_33TrendData,mStockInfo);
        mTrendLayout.updateStock(mStockInfo);
    }

    /**
     * Acts only for stockType 8; after the special view takes the new data, the sticky layout is
     * asked to update its top views.
     */
    private void updateUsSpecialViewData(TrendData trend) {
        if(stockType == 8&&usSpecialView!=null){
            usSpecialView.updateData(mStockInfo,trend);
            snLayout.updateTopViews();
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent stockChangeEvent){
        boolean isPlate = getArguments().getBoolean("isplate");
        if(isPlate != stockChangeEvent.isPlate ){
            return;
        }
        QlgLog.i(TAG, "StockChangeEvent--->" +
                "zqmc:" + stockChangeEvent.zqmc +
                "  zqdm:" + stockChangeEvent.zqdm +
                " market:" + (int) stockChangeEvent.market +
                " zqlb:" + stockChangeEvent.zqlb);
        isChangeLoginState = LoginManager.getInstance().isUserLogin() != qlApp.getLastLoginState();
       //保存上次登录状态
        qlApp.setLastLoginState(LoginManager.getInstance().isUserLogin());

        if(TextUtils.equals(curZqdm, stockChangeEvent.zqdm) && curMarket == stockChangeEvent.market &&!isChangeLoginState) {
            return;
        }

        // While hidden, the trend request is deferred to onUserVisible, and update10Data below
        // skips it because the flag is set.
        isNeedSendHq33 = isInVisible;
        // Clears the previous stock's HK special status until a new Hq04 answer arrives.
        mHKSpecialState = 0;

        resetUI();

        // stockType and the cur fields must be set before initData, which lays out views by type
        // and whose gear, bottom bar and K-line bean read the cur fields.
        stockType = StockType.getStockTypeByStock(stockChangeEvent);
        StockSwitchDataManager.getInstance().cacheStockType(stockType);
        mTrendLayout.resetCurIndic();

        curZqdm = stockChangeEvent.zqdm;
        curMarket = stockChangeEvent.market;
        curZqlb = stockChangeEvent.zqlb;

        // The fresh StockInfo holds only the code, market, name and category; its quote fields
        // stay at their defaults until Hq10 data arrives.
        mStockInfo = new StockInfo();
        mStockInfo.zqdm = stockChangeEvent.zqdm;
        mStockInfo.market = stockChangeEvent.market;
        mStockInfo.zqmc = stockChangeEvent.zqmc;
        mStockInfo.zqlb = (byte) stockChangeEvent.zqlb;
        qlApp.isHasQueuePerm = HqPermAuth.getHsQueuePermission(curMarket);//是否有买卖队列权限

        initData();//刷新fragment

        // HK stocks, and market 3 with category 1, show the delay note when the user is logged out
        // or lacks real-time HK permission.
        if ((stockType == 5) || (stockChangeEvent.market == 3 && stockChangeEvent.zqlb == 1)){//港股、港股指数
            setHkDelayVisiblity((!LoginManager.getInstance().isUserLogin() || !HqPermAuth.isRealTimeHKPerm()) ? View.VISIBLE : View.GONE);
        }else{
            setHkDelayVisiblity(View.GONE);
        }

        if(hkSpecialView != null && hkSpecialView.getVisibility() == View.VISIBLE){
            snLayout.updateTopViews();
        }

        changeAddSelfView();
        // Fills the views from the bare StockInfo as a non-push update, which sends the trend
        // request when visible and, for HK, the Hq04 request.
        update10Data(mStockInfo,false);

    }

    /**
     * 自选按钮状态控制
     */
    private void changeAddSelfView() {
        // Builds a self-select helper for the current market and code, with an empty name, and
        // lets it set the button's state.
        SelfOperManager.Builder selfOperBuilder = new SelfOperManager.Builder(getActivity());
        selfOperBuilder.setTvSelf(mTvAddSelf)
                .setStockInfo(new StockInfo("",curMarket,curZqdm))
                .build()
                .operSelf();
    }

    /**
     * Pushes one quote into every view that exists for the current type. The KCB header is shown
     * only for KCB stocks, whose hqtime is kept in hqTime. Every call, push or not, sends a full
     * Hq33 request unless one is pending; only non-push calls for HK send Hq04.
     */
    private void update10Data(StockInfo stock, boolean isPush) {

        if(stock == null){
            return;
        }

        if(qlgStockHeadView!=null){
            qlgStockHeadView.updateDatas(stock);
        }

        if (qlgStockKCBHeadView != null) {
            if (KCBHQUtil.isKCB(stock.market, stock.zqlb)) {
                hqTime = stock.hqtime;
                qlgStockKCBHeadView.setVisibility(View.VISIBLE);
                qlgStockKCBHeadView.updateDatas(stock);
            } else {
                qlgStockKCBHeadView.setVisibility(View.GONE);
            }
        }

        if(mHq33Presenter!=null&& !isNeedSendHq33){
            sendHq33();
        }

        // At most one gear view is non-null, as set by updateMidRightView, so this chain reaches
        // the live one; the five-level view is filled through KCBHQUtil using hqTime.
        if(mStockTenDetailView !=null){
            mStockTenDetailView.loadTenDatas(stock);
        }else if(mStockFiveDetailView !=null){
            KCBHQUtil.loadFiveDatas(stock, hqTime,mStockFiveDetailView);
        }else if(mUSStockDetailView!=null){
            mUSStockDetailView.loadStockInfo(stock);
        }else if(mGzDetailView != null){
            mGzDetailView.loadStockInfo(stock);
        }

        // The top tip line is used for market 20 and for the categories that isSzCdr and isShCdr
        // accept; otherwise it is hidden.
        mTvGZinfo.setVisibility(View.VISIBLE);
        if(stock.market == 20){
            mTvGZinfo.setText(GZTisInfoManager.getTopTis(stock));
        }else if(isSzCdr()){
            mTvGZinfo.setText(GZTisInfoManager.getSZCDRTopTis(stock));
        }else if(isShCdr()){
            mTvGZinfo.setText(GZTisInfoManager.getSHCDRTopTis(stock));
        }else{
            mTvGZinfo.setVisibility(View.GONE);
        }

        if(hkSpecialView!=null){
            if(stockType== 5){
                hkSpecialView.updataData(stock,mHKSpecialState);
            }
        }

        if(!isPush){
            if(stockType== 5){
                mHq04Presenter.requestHq04(stock.market,true);
            }
        }

        // Markets 18 and 19 show the option status row. With qsdm 0 and the first status reading
        // "闭市" (market closed), the second status is blanked instead of filled.
        if(stock.market == 18 || stock.market == 19){
            layoutOption.setVisibility(View.VISIBLE);
            StockProcess.processOptionStatusone(tvStatusone,stock.status);
            if(qlApp.qsdm == 0 && tvStatusone.getText().toString().equals("闭市")){
                tvStatustwo.setText("");
            }else{
                StockProcess.processOptionStatustwo(tvStatustwo,stock.status);
            }
        }else{
            layoutOption.setVisibility(View.GONE);
        }

        // OrderButtonManager decides the order button's visibility per market and category; the
        // option quick-trade bar is decided separately afterwards.
        isConfigVisibelOrder = OrderButtonManager.isShowQuickOrder(stock.market,stock.zqlb);
        btnOrder.setVisibility(isConfigVisibelOrder?View.VISIBLE:View.GONE);
        showQQ_quickTrade(stock);
    }

    /**
     * 显示期权快速交易栏
     * @param stockInfo 显示当前股票的快速交易界面
     */
    private void showQQ_quickTrade(StockInfo stockInfo){
        // The quick-trade bar is shown only when the ini key enable is 1 and the market is 18 or
        // 19. Otherwise it is hidden, and for the three listed qsdm values the whole bottom layout
        // is hidden too.
        QlgHqApp qlgHqApp = QlgHqApp.getInstance();
        int enable = qlgHqApp.getHqIniFile().ReadInt("期权快速交易", "enable", 0);
        if(enable != 1 || (curMarket != 18 && curMarket != 19)){
            btmbarTrade.setVisibility(View.GONE);
            if(qlApp.qsdm == 9999 || qlApp.qsdm == 1000 || qlApp.qsdm == 1001){
                btmLayout.setVisibility(View.GONE);
            }
        }else{
            btmbarTrade.setVisibility(View.VISIBLE);
            // For those qsdm values, a name containing "深100ETF" swaps the quick-trade bar for the
            // bottom layout. Either way the labels are filled: the buy side uses the first sell
            // price and volume, the sell side the first buy price and volume, with volumes scaled
            // by VOLUNIT, or by 1 for stockType 5.
            if(mStockInfo.zqmc.contains("深100ETF") && (qlApp.qsdm == 9999 || qlApp.qsdm == 1000 || qlApp.qsdm == 1001)) {
                btmbarTrade.setVisibility(View.GONE);
                btmLayout.setVisibility(View.VISIBLE);
            }
            StockItemData dataBuy = StockUtils.getStockItemByPrice(stockInfo.sellprice[0],stockInfo.yesterday,stockInfo.priceTimes,stockInfo.priceTimes);
            String sBuyPrice = dataBuy.stockItem;
            text_buyprice.setText(sBuyPrice);
            StockItemData dataSell = StockUtils.getStockItemByPrice(stockInfo.buyprice[0],stockInfo.yesterday,stockInfo.priceTimes,stockInfo.priceTimes);
            String sSellPrice = dataSell.stockItem;
            text_sellprice.setText(sSellPrice);
            text_buycount.setText(CommonUtils.limitStringWidth(stockInfo.sellvolume[0],stockType== 5?1:stockInfo.VOLUNIT,stockInfo.market));
            text_sellcount.setText(CommonUtils.limitStringWidth(stockInfo.buyvolume[0],stockType== 5?1:stockInfo.VOLUNIT,stockInfo.market));
            // Starts the buy-then-sell maximum query chain for the new prices.
            getBuySellNumber(1);
        }
    }

    /**
     * 快速交易的数量增减及买入、卖出点击
     */
    @OnClick({R2.id.text_count_down,R2.id.text_count_up,R2.id.fl_buy,R2.id.fl_sell})
    public void quick_qq_trade_click(View view){
        // The count buttons step the quantity by one. Buy and sell validate it first, then pass
        // curMarket - 17 as the option market (18 gives 1, 19 gives 2), with side 1 for buy and 2
        // for sell, and the price shown on that side.
        int id = view.getId();
        if(id == R.id.text_count_down)
            set_qq_trade_price(-1);
        else if(id == R.id.text_count_up)
            set_qq_trade_price(1);
        else if(id == R.id.fl_buy ){//买入
            if(!isEntrust_Number_Correct(et_trade_count.getText().toString(),"买进"))
                return;
            getIOptTradeService().qq_quick_trade(getActivity(),curZqdm,mStockInfo.zqmc,curMarket - 17,1,et_trade_count.getText().toString(),text_buyprice.getText().toString(),mStockInfo.VOLUNIT, mStockInfo.titleNow);

        }else if(id == R.id.fl_sell){
            if(!isEntrust_Number_Correct(et_trade_count.getText().toString(),"卖出"))
                return;
            getIOptTradeService().qq_quick_trade(getActivity(),curZqdm,mStockInfo.zqmc,curMarket - 17,2,et_trade_count.getText().toString(),text_sellprice.getText().toString(),mStockInfo.VOLUNIT, mStockInfo.titleNow);
        }
    }

    //检查委托数量是否正确
    private boolean isEntrust_Number_Correct(String count, String type){
        // Rejects empty, zero or negative counts and any text starting with "0", such as "05" or
        // "0.5", then checks the count against the maximum for the side: "买进" is buy and "卖出" is
        // sell.
        QlgLog.d(TAG,"委托数量: " + count);
        if(TextUtils.isEmpty(count) || (Double.parseDouble(count)<=0) || count.startsWith("0")){
            DialogShow(getActivity(),"提示","请输入正确的委托数量");
            return false;
        }
        if("买进".equals(type) && Double.parseDouble(count) > Double.parseDouble(maxBuyNumber)){
            DialogShow(getActivity(),"提示","委托数量不能大于最大可买数量");
            return false;
        }
        if("卖出".equals(type) && Double.parseDouble(count) > Double.parseDouble(maxSellNumber)){
            DialogShow(getActivity(),"提示","委托数量不能大于最大可卖数量");
            return false;
        }

        return true;
    }

    /**
     * 设置委托数量
     */
    private void set_qq_trade_price(int buyOrSell) {
        // Empty or leading-zero text counts as 0, and a decrement at 0 does nothing, so this
        // method never takes the count below 0. "12" with +1 becomes "13", and the cursor moves to
        // the end. Text that is not an int, such as "1.5", is left as it is, but the buy maximum
        // is still re-queried.
        int origin_Price = 0;
        try {
            if(et_trade_count.getText().length() == 0 || et_trade_count.getText().toString().startsWith("0"))
                origin_Price = 0;
            else
                origin_Price = Integer.parseInt(et_trade_count.getText().toString());
            if(origin_Price == 0 && buyOrSell == -1)
                return;
            origin_Price = origin_Price + buyOrSell;
            et_trade_count.setText(String.valueOf(origin_Price));
            et_trade_count.setSelection(et_trade_count.getText().toString().length());
        } catch (NumberFormatException e) {
        }
        getBuySellNumber(1);
    }

    private IOptTradeService getIOptTradeService(){
        // Looks up the option trade service once and initialises it with the activity; later calls
        // return the cached instance, or null while the lookup fails.
        if(mIOptTradeService == null){
            mIOptTradeService = ARouter.getInstance().navigation(IOptTradeService.class);
            if(mIOptTradeService != null){
                mIOptTradeService.init(getActivity());
            }
        }
        return mIOptTradeService;
    }

    /**
     * 是否是深圳CDR
     */
    private boolean isSzCdr(){
        // Market 2 with one of these categories; the Shanghai check below accepts the same list
        // without 4 and 8.
        return curMarket == 2 && (
                curZqlb == 2 || curZqlb == 18 || curZqlb == 19 || curZqlb == 4 || curZqlb == 8 || curZqlb == 20 || curZqlb == 127);
    }

    /**
     * 是否是上海CDR
     */
    private boolean isShCdr(){
        return  curMarket == 1 && (
                curZqlb == 2 || curZqlb == 18 || curZqlb == 19 || curZqlb == 20 || curZqlb == 127);
    }

    /**
     * 发送33分时请求
     */
    private void sendHq33() {

        // Without a current stock nothing is sent; the request carries only the code and market.
        if(mStockInfo == null) return;

        TrendBean trendParams = new TrendBean();
        trendParams.code = mStockInfo.zqdm;
        trendParams.market = mStockInfo.market;
        trendParams.startTime = 0; //非增量
        mHq33Presenter.request_hq_33(trendParams);
    }

    @Override
    public void showHq04Info(Hq04Bean hq04Bean) {
        if(stockType == 5){
            if(hkSpecialView!=null){
                QlgLog.i(TAG,"showHq04Info:isPush" + hq04Bean.isPush );
                mHKSpecialState =  hq04Bean.status;
                hkSpecialView.updataData(mStockInfo,hq04Bean.status);
            }
        }
    }

    @OnClick(R2.id.btn_order)
    public void Order(){
        QLTranJson qlTranJson=new QLTranJson();
        qlTranJson.setFrom("obnonia");
        qlTranJson.setType("isOpenAccountSuccess");
        String openAccountResp=RouterForJiaYin.getInstance().sendDataSyncToJiayin(qlTranJson);
        if(!TextUtils.isEmpty(openAccountResp)){
            OpenAccountResp resp=new Gson().fromJson(openAccountResp,OpenAccountResp.class);
            if(resp!=null){
                if(!resp.isResult()){
                    /*未开户*/
                    QLTranJson qlTranJson2=new QLTranJson();
                    qlTranJson2.setFrom("obnonia");
                    qlTranJson2.setType("jumpToOpenAccount");
                    RouterForJiaYin.getInstance().sendDataSyncToJiayin(qlTranJson2);
                    return;
                }
            }
        }


        if(mStockInfo!=null&&(mStockInfo.market==18||mStockInfo.market==19)){
            if (null == mIOptTradeService) {
                mIOptTradeService = ARouter.getInstance().navigation(IOptTradeService.class);
            }
            QLSpUtils.getInstance().putString("hyinfo", new Gson().toJson(mStockInfo));
            mIOptTradeService.startQQTradeOrderUi(getActivity(), mStockInfo);
            return;
        }

        if(quickTradeService!=null){
            quickTradeService.exitQucikTrade();
        }

        if (null == quickTradeService) {
            quickTradeService = ARouter.getInstance().navigation(QuickTradeService.class);
        }
        if (null != quickTradeService) {
            quickTradeService.setStockInfo(getActivity(), mContext, mStockInfo);
            quickTradeService.setShowUpView(btnOrder);
        }

    }

    @OnClick(R2.id.btn_warning)
    public void StockWarning(){
        WarningUtils.enterWarningPage(mContext,mStockInfo);
    }

    @OnClick(R2.id.tv_hk_delay)
    public void showDelayDiglog(){
        QlStatService.onEvent(mContext, "hqssgghq", "hqssgghq");
        if(TextUtils.equals(mTvHkDelay.getText().toString(),mContext.getResources().getString(R.string.ql_hk_delay))
                && curMarket == 3 && !HqPermAuth.isRealTimeHKPerm()){
            PageUtils.openHkProductPage(mContext);
        }
    }

    @OnClick(R2.id.btn_index)
    public void showIndexTrend(){
        updateIndexDrawable(true);
        if(indexPWindow == null){
            indexPWindow = new IndexPoupWindow(mContext);
        }

        indexPWindow.setIndexList(mIndexList);
        indexPWindow.resetPopWindow();
        indexPWindow.showUp(btnIndex,mIndexDefaultPos);
        indexPWindow.setOnSelectedIndexListener(new IndexPoupWindow.OnSelectedIndexListener() {
            @Override
            public void onSelect(int pos) {
                tvIndexName.setText("--");
                tvIndexNow.setText("--");

                mIndexDefaultPos = pos;
                StockInfo info = mIndexList.get(mIndexDefaultPos);
                tvIndexName.setText(info.zqmc);
                mIndexHq10Presenter.request_hq2_10(NettyManager.getInstance().createHqNet1(),info.market,info.zqdm,100);
            }
        });

        indexPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                QlgLog.i(TAG,"setOnDismissListener--->isShowing:" + indexPWindow.isShowing());
                updateIndexDrawable(indexPWindow.isShowing());
                indexPWindow.unregister();
            }
        });
    }

    /**
     * 更新指数名称上的箭头
     */
    private void updateIndexDrawable(boolean isShowUp) {
        // An open picker shows the down arrow and a closed one the up arrow, each in a light or
        // black variant chosen by skin.
        boolean isDeafult = SkinManager.getInstance().isDefaultSkin();
        if (isShowUp)
            DrawableUtils.setAroundDrawable(mContext,tvIndexName,0,isDeafult?R.mipmap.redarrow_down_white:R.mipmap.redarrow_down_black,0,0);
        else
            DrawableUtils.setAroundDrawable(mContext,tvIndexName,0,isDeafult? R.mipmap.redarrow_up_white: R.mipmap.redarrow_up_black,0,0);
    }

    /**
     * Created by addStockHeaderView, and read by the header click listener below and by
     * update10Data.
     */
    private ImageView ivArrowShow;
    private QlgStockKCBHeadView qlgStockKCBHeadView;
    /**
     * Both header views open the dish popup below the divider line; the header arrow is hidden
     * while the popup shows and restored when it is dismissed.
     */
    private  View.OnClickListener mHeaderClickListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StockDishPoupWindow popupWindow = new StockDishPoupWindow(mContext,mStockInfo);
            popupWindow.showPopupWindow(dividerLine);
            ivArrowShow.setVisibility(popupWindow.isShowing() ? View.INVISIBLE : View.VISIBLE);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivArrowShow.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    /**
     * Taps on five-level items reach this listener, whose body is empty.
     */
    private StockFiveDetailView.FiveViewItemClickLiestener mFiveViewItemCliclListener = new StockFiveDetailView.FiveViewItemClickLiestener() {
        @Override
        public void onPoistionClick(String pageId) {
        }
    };

    private StockFiveDetailView.FiveViewItemClickLiestener mGzViewItemCliclListener = new StockFiveDetailView.FiveViewItemClickLiestener() {
        @Override
        public void onPoistionClick(String pageId) {
        }
    };

    /**
     * Indicator taps select the pager page, and the page listener below moves the indicator, so
     * the two stay in step both ways.
     */
    private StockSubIndicator.OnItemClickListener onIndicatorItemClickListener = new StockSubIndicator.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            viewPager.setCurrentItem(position);
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListerer = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mIndicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            mIndicator.setSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTopViewEvent updateTopViewEvent){
        if(updateTopViewEvent == null && isInVisible){
            return;
        }

        if(updateTopViewEvent.getViewType() == UpdateTopViewEvent.HK_SPECIAL_VIEW){
            snLayout.updateTopViews();
        }
    }

    @Override
    public KLineBean getKLineBean() {
        KLineBean klineBean = new KLineBean();
        klineBean.code = curZqdm;
        klineBean.market = (byte) curMarket;
        klineBean.period = 1;
        klineBean.num = 2;
        klineBean.zqlb = (byte) curZqlb;
        return klineBean;
    }

    @Override
    public void showHq32Info(boolean isPush, KLineData kLineData) {
        QlgLog.i(TAG,"showHq32Info:isPush:" +  isPush);
        if(!isPush){
            KLineData data = KLineDataManager.getInstance().updateKLineDataForNormalType(kLineData);
            qlgStockHeadView.setTradeDate(data);
            qlgStockHeadView.updateDatas(mStockInfo);
        }
    }

    /**
     * 设置港股延时说明的显示
     */
    private void setHkDelayVisiblity(int visiblity) {
        if(qlApp.getMIniFile().ReadInt("hqhksetting", "hideSubMainHKAdText", 0)==1){
            //hideSubMainHKAdText为1时不显示港股延时说明；无此字段默认显示
            mTvHkDelay.setVisibility(View.GONE);
            return;
        }
        mTvHkDelay.setVisibility(visiblity);
        // When the note is shown, it is drawn underlined and antialiased; setFlags replaces all of
        // the paint's flags, which is why antialiasing is set again afterwards.
        if (visiblity==View.VISIBLE){
            mTvHkDelay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvHkDelay.getPaint().setAntiAlias(true);
        }
    }


    @Override
    public void onDestroy() {
        if(quickTradeService!=null){
            quickTradeService.exitQucikTrade();
        }
        if(mIOptTradeService != null){
            mIOptTradeService.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 更新买入卖出最大的手数
     */
    @Override
    public void showTrad1602Info(String operateStatus, String maxBuyNumber) {
        if(operateStatus.equals("1")){
            //买入最大手数
            tv_buy_max.setText("最大:"+maxBuyNumber +"张");
            this.maxBuyNumber = maxBuyNumber;
            getBuySellNumber(2);
        }
        if(operateStatus.equals("2")){
            tv_sell_max.setText("最大:"+maxBuyNumber +"张");
            this.maxSellNumber = maxBuyNumber;
        }
        setSellBuyMoney(Integer.parseInt(operateStatus));
    }

    /**
     * 买入卖出手数的查询
     */
    private void getBuySellNumber(int operateStatus) {

        // Runs only for the three listed qsdm values. Status 1 queries at the buy price label and
        // status 2 at the sell price label, passing this fragment as the IOpt1602View.
        int qsdm = qlApp.qsdm;
        if(qsdm!=9999 && qsdm!=1000 && qsdm!=1001)
            return;
        if(operateStatus == 1){//按买入价查询
            optTradeService.getBuySellNumber(curZqdm, curMarket, operateStatus,1, 0, text_buyprice.getText().toString(),this);
        }else if(operateStatus == 2){//按卖出价查询
            optTradeService.getBuySellNumber(curZqdm, curMarket, operateStatus,2, 0, text_sellprice.getText().toString(), this);
        }

    }


    /** 更新买/卖返回计算的数据
     * @param operateStatus 买/卖
     */
    private void setSellBuyMoney(int operateStatus) {
        // Computes the side's amount and commission from the labels: amount = price × count ×
        // VOLUNIT and commission = brokerage × count. With price 0.5, count 3, VOLUNIT 10000 and
        // brokerage 5, the amount is 15000 and the commission 15. A non-numeric brokerage, count
        // or price counts as 0; any other exception is swallowed and the labels keep what they
        // already show.
        Double Poundage;
        int Volume;
        Double Price;
        try {
            //获取佣金
            String s = optTradeService.getBrokerage();
            if(!s.isEmpty() && StringUtils.isNumber(s))
                Poundage = Double.parseDouble(s);
            else
                Poundage = 0d;
            //计算买入卖出手数
            String text = et_trade_count.getText().toString().trim();
            if(!text.isEmpty()&&StringUtils.isNumber(text))
                Volume = Integer.parseInt(text);
            else
                Volume = 0;
            //获取价格
            String price = "";
            if(operateStatus==1)
                price = text_buyprice.getText().toString().trim();
            else if(operateStatus ==2)
                price = text_sellprice.getText().toString().trim();
            try {
                Price = Double.valueOf(Double.parseDouble(price));
            } catch (NumberFormatException e) {
                Price = 0d;
            }

            Double buyMoney = Price * Volume*mStockInfo.VOLUNIT;
            Double comMoney = Poundage * Volume;
            if(operateStatus==1){
                tv_buy.setText("支出:" + NumConverter.Int2Decimal2(buyMoney,1,2) + "元");
                tv_buy_yongjin.setText("佣金:"+ NumConverter.Int2Decimal2(comMoney,1,1) + "元");
            }
            else if(operateStatus==2){
                tv_sell.setText("收入:" + NumConverter.Int2Decimal2(buyMoney,1,2) + "元");
                tv_sell_yongjin.setText("佣金:"+NumConverter.Int2Decimal2(comMoney,1,1) + "元");
            }

        } catch (Exception ignored) {
        }
    }
}
