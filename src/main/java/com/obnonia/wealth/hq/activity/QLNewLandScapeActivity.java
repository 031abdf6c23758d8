/*
 * Shows one security from a cached switch list on a full-screen landscape screen. The screen
 * switches between an intraday trend panel and a K-line panel, with period buttons, a popup of
 * extra periods, an indicator menu and a side list of codes. Presenters drive the data:
 * request_hq_10 answers in showHq10Info, which in trend mode asks request_hq_33, whose reply may
 * chain to request_0448; request_hq_32 answers in showHq32Info, which may chain to request_145_16
 * and finish drawing in show16Result or show16Error. Fields such as curMarket, curZqdm, mCurzqlb,
 * mCurStockInfo, curPeriodIndex, mKLineData, mCqData and isQfq carry state between these
 * callbacks. initData builds the presenters before onResume registers them, onPause unregisters
 * them, and EventBus delivers menu, reconnect and tip events on the main thread.
 */
package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.FragmentUtils;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.LandScreenMenuView;
import com.obnonia.wealth.common.widget.bubbleview.BubbleLinearLayout;
import com.obnonia.wealth.common.widget.bubbleview.BubblePopupWindow;
import com.obnonia.wealth.common.widget.bubbleview.BubbleStyle;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.SecondIndexBean;
import com.obnonia.wealth.hq.bean.jsonbean.CacheMenu;
import com.obnonia.wealth.hq.chart.IndicUtils;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.OnKLineListener;
import com.obnonia.wealth.hq.chart.QlStatSercviceUtils;
import com.obnonia.wealth.hq.chart.jcxf.JcxfTipEvent;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.hq.event.MenuEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.presenter.Hq0448Presenter;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.presenter.Hq16Presenter;
import com.obnonia.wealth.hq.presenter.Hq32Presenter;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.view.IHq16View;
import com.obnonia.wealth.hq.view.IHq32View;
import com.obnonia.wealth.hq.widget.ChartLandControlBar;
import com.obnonia.wealth.hq.widget.GzDetailView;
import com.obnonia.wealth.hq.widget.LandNewIndexTips;
import com.obnonia.wealth.hq.widget.QLNewKLineLandLayout;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;
import com.obnonia.wealth.hq.widget.StockDetailDialog;
import com.obnonia.wealth.hq.widget.StockFiveDetailView;
import com.obnonia.wealth.hq.widget.StockTenDetailView;
import com.obnonia.wealth.hq.widget.TrendLandLayout;
import com.obnonia.wealth.hq.widget.USStockDetailView;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.obnonia.wealth.manager.KLineDataManager;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.ToastUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives replies from five presenters. Quote, trend and 0448 replies are filtered by pageId 10,
 * 34 and 49, so replies for other pages return at once. K-line and 16 replies are taken as they
 * come and act on the current fields.
 */
public class QLNewLandScapeActivity extends BaseActivity implements IHq10View,IHq33View, IHq32View, IHq16View,IHq0448View {
    @BindView(com.gallenor.R.mipmap.jiaoyi_account_icon_rmb)
    LandScreenMenuView llTarget;
    @BindView(com.gallenor.R.mipmap.monery_list_icon)
    ChartLandControlBar mChartLandControlBar;
    @BindView(R.mipmap.icon_menu_options_sczj)
    View line_more;
    @BindView(com.gallenor.R.mipmap.keyboard_del)
    View lvDivider2;
    @BindView(R.mipmap.key_hide_keyboard)
    View lvDivider;
    @BindView(com.gallenor.R.mipmap.label_circle_normal)
    ListView lv_code;
    @BindView(com.gallenor.R.mipmap.ic_self_grid_red_black)
    QLNewKLineLandLayout mkLineLandLayout;
    @BindView(com.gallenor.R.mipmap.ql_trade_moneytype_krw)
    StockFiveDetailView mStockFiveDetailView;
    @BindView(com.gallenor.R.mipmap.follow_price_clicked_icon_night)
    GzDetailView mGzStockDetailView;
    @BindView(com.gallenor.R.mipmap.ql_trade_moneytype_krw_night)
    QlgStockHeadView qlgStockHeadView;
    @BindView(com.gallenor.R.mipmap.ql_trade_moneytype_jpy_night_small)
    StockTenDetailView mStockTenDetailView;
    @BindView(com.gallenor.R.mipmap.us_market_icon)
    TextView tv_red;
    @BindView(R.mipmap.qqbd_left)
    TrendLandLayout mTrendLandLayout;
    @BindView(R.mipmap.toolbar_news_selected)
    TextView tv_more;
    @BindView(R2.id.vs_us_detail)
    USStockDetailView mUSStockDetailView;
    /**
     * Created at most once by showNewIndexTips and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Held softly so the timer task can check whether the activity is finishing before it
     * dismisses the tip.
     */
    private SoftReference<Activity> curActivity=null;
    private LandNewIndexTips tips;
    @BindView(com.gallenor.R.mipmap.jiayin_sell)
    LinearLayout ll_trendView;
    @BindView(R2.id.tv_zqdm)
    TextView tv_zqdm;
    @BindView(com.gallenor.R.mipmap.ic_self_list_gray_black)
    RelativeLayout layout_index;
    @BindView(R2.id.tv_zqmc)
    TextView tv_zqmc;
    @BindView(com.gallenor.R.mipmap.order_change_disabled_icon_night)
    RelativeLayout rl_more;
    @BindView(R2.id.tv_target)
    TextView tv_target;

    private Hq10Presenter mHq10Presenter;
    private StockInfo mCurStockInfo;
    /**
     * Skin text colour, read once in initData. It is used for unselected code rows, unselected
     * target rows and the reset "more" label.
     */
    private int defaultColorId;
    private KLineData mKLineData;
    /**
     * Stays -1 until changeStock or onResume copies zqlb from the cached stock.
     */
    private int mCurzqlb = -1;
    private Hq33Presenter mHq33Presenter = null;
    private Hq0448Presenter mHq0448Presenter=null;
    private Hq32Presenter mHq32Presenter = null;
    private Hq16Presenter mHq16Presenter = null;
    private static final String TAG = QLNewLandScapeActivity.class.getSimpleName();
    /**
     * True while the code list and its two dividers are expanded; toggled by taps on rl_title.
     */
    boolean isShowCode = false;
    /**
     * Set by initAdapter when the cached list holds exactly one stock. It then makes rl_title taps
     * do nothing.
     */
    boolean isSimple = false;
    /**
     * Tracks whether the indicator menu llTarget is open; toggled by taps on tv_target.
     */
    boolean isShowTarget = false;
    private Adapter<StockBase> mAdapter;
    private Adapter<String> mTargetAdapter;
    private int curMarket;
    private int hqTime;
    /**
     * Row of mTargetAdapter drawn in the red colour. It is reset to 0 for each new stock and set
     * from chart callbacks.
     */
    private int curTargetIndex = 0;
    /**
     * Current K-line period, sent as a byte in getKLineBean. It is -1 before any period is chosen,
     * and 1 is the value isUnSuportPeriod always accepts. Switching to the trend panel leaves it
     * unchanged, so callers check mkLineLandLayout visibility as well.
     */
    private int curPeriodIndex = -1;
    private String curZqdm;
    /**
     * Labels for the period control bar, loaded from the new_landscape_parameter string array in
     * initData.
     */
    private List<String> mParameters;
    /**
     * While true, a bar picked on the chart owns the header, and showHq10Info leaves the header
     * alone.
     */
    private boolean isShowSelctedKLine=false;
    private CacheMenu cacheMenu;
    /**
     * Starts at 4 and is replaced from the cache in initData and per stock in changeStock. It
     * chooses the detail panels, and the value 8 triggers the filterUsTradendData step on trend
     * data and the extra bar request in onResume.
     */
    private int stockType = 4;
    /**
     * Searched by onSelectedIndic to turn an indicator type into a row index for curTargetIndex.
     */
    private List<Integer> mIndicTypeList=new ArrayList<>();
    /**
     * Popup for the extra periods, built on the first tap of rl_more and reused afterwards.
     */
    private BubblePopupWindow mBpWindow = null;
    /**
     * Recomputed per stock from HqPermAuth. It decides whether bars go through the 16 request and
     * whether pushed bars are drawn from adjusted data.
     */
    private boolean isSupportQx=false;
    /**
     * Handles the four items in the "more" popup. It dismisses the popup and picks a period and
     * label from the tapped view's id, then switches the screen to the K-line panel and requests
     * bars for that period.
     */
    private View.OnClickListener mMoreMinuteListener  = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (mBpWindow != null && mBpWindow.isShowing()) {
                mBpWindow.dismiss();
            }
            // These defaults, 7 and "更多", remain only when the id matches none of the four items.
            int curPeriodIndex=7;
            String lable="更多";
            int id = v.getId();
            if (id == R.id.tv_minute15) {
                curPeriodIndex = 6;
                lable="15分";
            } else if (id == R.id.tv_minute120) {
                curPeriodIndex =8;
                lable="120分";
            } else if (id == R.id.tv_quarter) {
                curPeriodIndex =10;
                lable="季K";
            } else if (id == R.id.tv_year) {
                curPeriodIndex =12;
                lable="年K";
            }

            // The field is written before the check because isUnSuportPeriod reads curPeriodIndex.
            // For example, if the upper indicator is 24 and the year item is tapped, the field
            // becomes 12, the check shows a toast and returns false, and the field falls back to
            // 1. In that case no request is sent and the label stays as it was.
            QLNewLandScapeActivity.this.curPeriodIndex=curPeriodIndex;
            int indic =KLineMenuManager.getInstance().getUpSelectedIndic();
            if (!isUnSuportPeriod(indic)){
                QLNewLandScapeActivity.this.curPeriodIndex=1;
                return;
            }
            // Reads the switch flag from the app ini file, defaulting to 0. With 0, the automatic
            // adjustment change runs only for periods other than 1. With 1 it always runs, and
            // with any other value it never runs. For example, flag 0 and period 6 call
            // autoChangeXR.
            int status =QlgHqApp.getInstance().getMIniFile().ReadInt("switch", "useNewKLineDataManager", 0);
            if (status==0&&QLNewLandScapeActivity.this.curPeriodIndex!=1){
                autoChangeXR(indic);
            }else if (1==status){
                autoChangeXR(indic);
            }
            // Storing the period in KLineMenuManager lets the next initData restore it through
            // getPeriod.
            KLineMenuManager mgr=KLineMenuManager.getInstance();
            mgr.setPeriod(QLNewLandScapeActivity.this.curPeriodIndex);
            tv_more.setText(lable);
            line_more.setVisibility(View.VISIBLE);
            mChartLandControlBar.clearSelected();
            ll_trendView.setVisibility(View.GONE);
            mkLineLandLayout.setVisibility(View.VISIBLE);
            tv_target.setVisibility(View.VISIBLE);
            layout_index.setVisibility(View.VISIBLE);
            // The view parameters are reset before the request, so the new period's bars are laid
            // out from scratch. The request bean is built from the current fields and passed
            // through KLineDataManager.setNewKlineBean.
            mkLineLandLayout.resetPresentViewParam();
            KLineBean kLineBean=KLineDataManager.getInstance().setNewKlineBean(getKLineBean());
            mHq32Presenter.request_hq_32(kLineBean);
            // The trend panel is now gone, so this hides the delay label.
            updateHkDelayView(mCurStockInfo);
        }
    };
    /**
     * Callbacks from the landscape K-line chart for indicator selection and for picking or
     * releasing a single bar.
     */
    private OnKLineListener mKLineListener=new OnKLineListener() {
        @Override
        public void onSelectedIndic(int indicType) {
            // Maps the indicator type to its row index. notifyDataSetInvalidated makes the adapter
            // redraw so the red highlight moves.
            curTargetIndex= IndicUtils.getPosByIndicType(mIndicTypeList,indicType);
            mTargetAdapter.notifyDataSetInvalidated();
        }

        @Override
            public void onShowKLineInfo(boolean isShow,final StockInfo stockInfo) {
                QlgLog.i(TAG,"onShowKLineInfo--->isShow:"+isShow,new Object[0]);
                isShowSelctedKLine=isShow;
                if (isShow) {
                    stockInfo.ltgb=mCurStockInfo.ltgb;
                    stockInfo.market=mCurStockInfo.market;
                    stockInfo.zqlb=mCurStockInfo.zqlb;
                    updateHeadViewData(stockInfo,isShow);
                }else {
                    QlgLog.i(TAG,"展示原先的："+String.valueOf(mCurStockInfo),new Object[0]);
                    updateHeadViewData(mCurStockInfo);
                }
            }
    };

    /**
     * Runs in onResume. It hands the current market to the chart and to the menu view, re-creates
     * the landscape menu, and sets tv_target to the label of the bottom selected indicator (label
     * style 6). An empty label leaves the old text in place.
     */
    private void initRightBar(){
        mkLineLandLayout.setMarket(curMarket);
        llTarget.setMarket(curMarket,mCurzqlb,curZqdm);
        KLineMenuManager mgr = KLineMenuManager.getInstance();
        mgr.initLand();
        String label=mgr.getMenuLableText(mgr.getLandBtmSelectIndic(),6);
        if (!TextUtils.isEmpty(label)){
            tv_target.setText(label);
        }
    }


    /**
     * Turns off the base class status-bar handling and sets the window fullscreen before the
     * layout id is returned for inflation.
     */
    @Override
    protected int inflaterLayoutId() {
        isSetStatusBar=false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.ql_new_activity_landscape;
    }
    /**
     * Chooses which adjusted series is drawn. It is changed by autoChangeXR, updatePushKLine,
     * show16Result and changeCqState.
     */
    private boolean isQfq=true;
    /**
     * Builds the presenters, reads the cached stock list and type, sets which detail panels show,
     * and picks the trend or K-line panel from the intent. It then prepares the adapters,
     * listeners and menus for the cached current stock.
     */
    @Override
    protected void initData() {
        // The guard keeps a second registration from happening, since EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with mkLineLandLayout.unregister in onDestroy.
        mkLineLandLayout.register();
        defaultColorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        mHq10Presenter = new Hq10Presenter(this);
        mHq33Presenter = new Hq33Presenter(this);
        mHq0448Presenter =new Hq0448Presenter(this);
        mHq32Presenter = new Hq32Presenter(this);
        if (mkLineLandLayout != null) {
            mkLineLandLayout.setReqHandle(mHq32Presenter);
        }
        mHq16Presenter = new Hq16Presenter(this);
        // The stock type and list come from StockSwitchDataManager; FragmentUtils turns the type
        // into the five, ten and detail panel flags.
        StockSwitchDataManager dataMgr = StockSwitchDataManager.getInstance();
        stockType = dataMgr.getCacheType();
        cacheMenu = dataMgr.getCacheList();
        SecondIndexBean secondData = FragmentUtils.getFragmentsByViewType(stockType);
        mStockFiveDetailView.setVisibility(secondData.isShowFiveView ? View.VISIBLE : View.GONE);
        mStockFiveDetailView.setLandFtTextSize();
        mStockTenDetailView.setVisibility(secondData.isShowTenView ? View.VISIBLE : View.GONE);
        mUSStockDetailView.setVisibility(secondData.isShowUsDetailView ? View.VISIBLE : View.GONE);
        mParameters = Arrays.asList(getResources().getStringArray(R.array.new_landscape_parameter));
        tv_target.setVisibility(View.INVISIBLE);
        // The red dot stays visible until the user has tapped tv_target once, which stores
        // land_click_index as true.
        tv_red.setVisibility(QLSpUtils.getInstance().getBoolean("land_click_index")?View.GONE:View.VISIBLE);
        mkLineLandLayout.setOnKLineListener(mKLineListener);
        // The extra is_trend_entry defaults to true. The trend panel then opens with control bar
        // item 0, and the indicator controls are hidden.
        if(getIntent().getBooleanExtra("is_trend_entry",true)){
            mChartLandControlBar.setChildGrooup(mParameters, 0);
            ll_trendView.setVisibility(View.VISIBLE);
            mTrendLandLayout.setVisibility(View.VISIBLE);
            mkLineLandLayout.setVisibility(View.GONE);
            tv_target.setVisibility(View.INVISIBLE);
            layout_index.setVisibility(View.INVISIBLE);
            llTarget.setVisibility(View.GONE);
        }else {
            ll_trendView.setVisibility(View.GONE);
            mkLineLandLayout.setVisibility(View.VISIBLE);
            layout_index.setVisibility(View.VISIBLE);
            tv_target.setVisibility(View.VISIBLE);
            // Maps the stored period to a control bar item. Period 5 maps to item 6 and period 7
            // to item 5. Periods 6, 8, 10 and 12 have no bar item, so the bar is cleared and the
            // "more" label shows their name in blue. Any other value leaves the bar untouched.
            curPeriodIndex = KLineMenuManager.getInstance().getPeriod();
            switch (curPeriodIndex) {
                case 1:
                    mChartLandControlBar.setChildGrooup(mParameters, 1);
                    break;
                case 2:
                    mChartLandControlBar.setChildGrooup(mParameters, 2);
                    break;
                case 3:
                    mChartLandControlBar.setChildGrooup(mParameters, 3);
                    break;
                case 4:
                    mChartLandControlBar.setChildGrooup(mParameters, 4);
                    break;
                case 5:
                    mChartLandControlBar.setChildGrooup(mParameters, 6);
                    break;
                case 6:
                    mChartLandControlBar.setChildGrooup(mParameters, -1);
                    tv_more.setText("15分");
                    tv_more.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
                    line_more.setVisibility(View.VISIBLE);
                    mChartLandControlBar.clearSelected();
                    break;
                case 7:
                    mChartLandControlBar.setChildGrooup(mParameters, 5);
                    break;
                case 8:
                    mChartLandControlBar.setChildGrooup(mParameters, -1);
                    tv_more.setText("120分");
                    tv_more.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
                    line_more.setVisibility(View.VISIBLE);
                    mChartLandControlBar.clearSelected();
                    break;
                case 10:
                    mChartLandControlBar.setChildGrooup(mParameters, -1);
                    tv_more.setText("季K");
                    tv_more.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
                    line_more.setVisibility(View.VISIBLE);
                    mChartLandControlBar.clearSelected();
                    break;
                case 12:
                    mChartLandControlBar.setChildGrooup(mParameters, -1);
                    tv_more.setText("年K");
                    tv_more.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
                    line_more.setVisibility(View.VISIBLE);
                    mChartLandControlBar.clearSelected();
                    break;
                default:
                    break;
            }
        }

        // Requires cacheMenu to be non-null and its index to be inside stockBaseList.
        final StockBase stockInfo = cacheMenu.stockBaseList.get(cacheMenu.index);
        // Runs after the panel visibility above is set, because updateHkDelayView reads whether
        // the trend panel is showing.
        updateHkDelayView(stockInfo);
        initAdapter();
        setListener();
        llTarget.updataMenuList();
        KLineMenuManager mgr = KLineMenuManager.getInstance();
        mgr.init(stockInfo.market, stockInfo.zqlb, stockInfo.zqdm);
        mgr.initLand();
    }

    @Override
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
    }
    /**
     * Runs for each stock switch from changeStock. It resets the highlighted target row to 0,
     * re-creates the menus for the stock's market, zqlb and code, and reloads the menu list.
     */
    private void initIndicList(StockBase stockInfo) {
        curTargetIndex = 0;
        KLineMenuManager mgr = KLineMenuManager.getInstance();
        mgr.init(stockInfo.market, stockInfo.zqlb, stockInfo.zqdm);
        mgr.initLand();
        llTarget.setMarket(stockInfo.market,stockInfo.zqlb,stockInfo.zqdm);
        llTarget.updataMenuList();
    }
    /**
     * The code adapter draws the row at cacheMenu.index in blue and other rows in defaultColorId.
     * A list of two or more stocks is filled and scrolled to the index. A single stock sets
     * isSimple and removes the arrow drawable. An empty list changes neither, so isSimple stays
     * false.
     */
    private void initAdapter() {
        mAdapter = new Adapter<StockBase>(this, new int[]{R.layout.ql_item_simple_textview}) {
            @Override
            protected void convert(com.pacific.adapter.AdapterHelper helper, final StockBase item) {
                helper.setText(R.id.tv_label, item.zqmc);
                if (helper.getPosition() == cacheMenu.index) {
                    helper.setTextColor(R.id.tv_label, getResources().getColor(R.color.qlColorTextBlue));
                } else {
                    helper.setTextColor(R.id.tv_label, defaultColorId);
                }
            }
        };
        lv_code.setAdapter(mAdapter);
        if (cacheMenu != null && cacheMenu.stockBaseList.size() > 0) {
            if (cacheMenu.stockBaseList.size() > 1) {
                isSimple = false;
                mAdapter.replaceAll(cacheMenu.stockBaseList);
                lv_code.setSelection(cacheMenu.index);
            } else {
                isSimple = true;
                tv_zqdm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        // Rows of the target adapter use the red colour only at curTargetIndex.
        mTargetAdapter=new Adapter<String>(this,new int[]{R.layout.ql_item_simple_textview}) {
            @Override
            protected void convert(AdapterHelper helper, String item) {
                helper.setText(R.id.tv_label, item);
                helper.setTextColor(R.id.tv_label, (helper.getPosition()==curTargetIndex)?getResources().getColor(R.color.qlColorTextRed):defaultColorId);
            }
        };
    }

    /**
     * Wires taps on the code list to changeStock, and taps on the period bar to a switch between
     * the trend and K-line panels.
     */
    private void setListener() {
        lv_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeStock(position);
            }
        });

        mChartLandControlBar.setOnChartControlBarListener(new ChartLandControlBar.OnChartControlBarListener() {
            @Override
            public void OnChildClickListener(int position) {
                // Every bar tap resets the "more" label, its colour and its underline, because a
                // bar item now holds the selection instead of a popup period.
                tv_more.setText("更多");
                tv_more.setTextColor(defaultColorId);
                line_more.setVisibility(View.GONE);
                // Position -1 selects the trend panel, and any other position is used directly as
                // the period.
                if (position!=-1){
                    showNewIndexTips();
                    curPeriodIndex=position;
                    int indic =KLineMenuManager.getInstance().getUpSelectedIndic();
                    // A rejected period falls back to 1 and reselects bar item 1, and no bars are
                    // requested.
                    if (!isUnSuportPeriod(indic)){
                        curPeriodIndex=1;
                        mChartLandControlBar.setChildGrooup(mParameters, 1);
                        return;
                    }
                    KLineMenuManager mgr=KLineMenuManager.getInstance();
                    if (curPeriodIndex!=-1){
                        mgr.setPeriod(curPeriodIndex);
                    }
                    ll_trendView.setVisibility(View.GONE);
                    mkLineLandLayout.setVisibility(View.VISIBLE);
                    tv_target.setVisibility(View.VISIBLE);
                    mkLineLandLayout.resetPresentViewParam();
                    KLineBean kLineBean=KLineDataManager.getInstance().setNewKlineBean(getKLineBean());
                    mHq32Presenter.request_hq_32(kLineBean);
                    layout_index.setVisibility(View.VISIBLE);
                    // Same flag rule as in the popup listener: with flag 0, only periods other
                    // than 1 change the adjustment, and with flag 1 every period does.
                    int status=QlgHqApp.getInstance().getMIniFile().ReadInt("switch", "useNewKLineDataManager", 0);
                    if (status==0&&curPeriodIndex!=1){
                        autoChangeXR(indic);
                    }else if (1==status){
                        autoChangeXR(indic);
                    }
                }else {
                    // Leaving the K-line panel clears the picked-bar flag, so quote updates
                    // refresh the header again. curPeriodIndex keeps its last value.
                    isShowSelctedKLine=false;
                    ll_trendView.setVisibility(View.VISIBLE);
                    mkLineLandLayout.setVisibility(View.GONE);
                    tv_target.setVisibility(View.INVISIBLE);
                    llTarget.setVisibility(View.GONE);
                    layout_index.setVisibility(View.INVISIBLE);
                }

                updateHkDelayView(mCurStockInfo);
            }
        });
    }

    /**
     * Runs only for indicators other than 15, 16 and 26, and only while isQfq is true. It then
     * sets isQfq false, makes 14 the default of menu group 2 and refreshes the menu. After that it
     * does nothing until something sets isQfq true again. show16Result later reads group 2 back to
     * choose isQfq.
     */
    private void autoChangeXR(int indic){
        if (indic!=15&&indic!=16&&indic!=26){
            if (isQfq) {
                isQfq=false;
                KLineMenuManager.getInstance().setSingleDefault(2, 14);
                llTarget.updateMenuState();
            }
        }
    }

    /**
     * Returns false when the indicator cannot be used with the current period, and it shows a
     * toast in that case. Period 1 accepts every indicator. On other periods, 24, 15 and 16 are
     * rejected, with label style 1 for 24 and 3 for the others. For example, period 6 with
     * indicator 15 shows "该周期不支持" plus label (15, 3) and returns false.
     */
    private boolean isUnSuportPeriod(int indic){
        if (curPeriodIndex==1){
            return true;
        }
        if (indic==24||indic==15||indic==16){
            int day =3;
            if (indic==24){
                day=1;
            }
            String name =KLineMenuManager.getInstance().getMenuLableText(indic,day);
            ToastUtils.showToastCenter(mContext,"该周期不支持"+name);
            return false;
        }
        return true;
    }

    /**
     * Switches to the stock at position in the cached list. It updates the current fields,
     * permissions and the cached type, resets the panels and requests a new quote. It requests new
     * bars only when the K-line panel is showing with a period set.
     */
    private void changeStock(int position) {
        // An empty or missing list ignores the tap.
        if (cacheMenu == null || cacheMenu.stockBaseList.size() <= 0) {
            return;
        }
        cacheMenu.index = position;
        StockBase stockInfo = cacheMenu.stockBaseList.get(position);
        curMarket = stockInfo.market;
        curZqdm =  stockInfo.zqdm;
        mCurzqlb = stockInfo.zqlb;
        isSupportQx=HqPermAuth.isSupportQx(stockInfo.market,stockInfo.zqlb);
        // The type is computed and cached before the panel logic, because FragmentUtils and
        // showGzDetailView both read stockType.
        stockType = StockType.getStockTypeByStock(stockInfo);
        StockSwitchDataManager.getInstance().cacheStockType(stockType);
        mTrendLandLayout.resetCurIndic();
        resetUI();
        SecondIndexBean secondData = FragmentUtils.getFragmentsByViewType(stockType);
        mStockFiveDetailView.setVisibility(secondData.isShowFiveView ? View.VISIBLE : View.GONE);
        mStockTenDetailView.setVisibility(secondData.isShowTenView ? View.VISIBLE : View.GONE);
        mUSStockDetailView.setVisibility(secondData.isShowUsDetailView ? View.VISIBLE : View.GONE);
        if (mUSStockDetailView.getVisibility()==View.VISIBLE){
            mUSStockDetailView.resetData();
        }
        // Runs after the panel flags above and may override them for one market and zqlb pair.
        showGzDetailView();
        mHq10Presenter.request_hq_10(curMarket, curZqdm);
        QlgLog.i(TAG,"curPeriod:"+curPeriodIndex+"  kLine visible:"+mkLineLandLayout.getVisibility(),new Object[0]);
        // getKLineBean takes zqlb from mCurStockInfo, which still holds the previous quote until
        // showHq10Info replaces it.
        if (mkLineLandLayout.getVisibility() == View.VISIBLE && curPeriodIndex != -1) {
            KLineBean kLineBean=KLineDataManager.getInstance().setNewKlineBean(getKLineBean());
            mkLineLandLayout.resetPresentViewParam();
            mHq32Presenter.request_hq_32(kLineBean);
        }
        // Redraws the list so the blue highlight follows the new cacheMenu.index.
        mAdapter.notifyDataSetChanged();
        initIndicList(stockInfo);
    }

    private void resetUI(){
        if (qlgStockHeadView!=null){
            qlgStockHeadView.resetUI();
        }
    }

    /**
     * Handles taps on the stock header, title and target label. A header tap opens
     * StockDetailDialog with the market, code, zqlb and 3 columns. A title tap toggles the code
     * list and its arrow, unless the list holds one stock. A target tap toggles the indicator menu
     * and its arrow.
     */
    @OnClick({R2.id.rl_title, R2.id.tv_target,R2.id.stockheadview})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.stockheadview) {
            Bundle bundle = new Bundle();
            bundle.putInt("market", curMarket);
            bundle.putString("zqdm", curZqdm);
            bundle.putInt("numcolumns", 3);
            bundle.putInt("zqlb", mCurzqlb);
            StockDetailDialog instance = StockDetailDialog.getInstance(bundle);
            instance.show(getSupportFragmentManager(), "StockDetailDialog");
        } else if (id == R.id.rl_title) {
            if (isSimple) {
                return;
            }
            if (isShowCode) {
                isShowCode = false;
                tv_zqdm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.show);
                lv_code.setVisibility(View.GONE);
                lvDivider.setVisibility(View.GONE);
                lvDivider2.setVisibility(View.GONE);
            } else {
                isShowCode = true;
                tv_zqdm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.fold);
                lv_code.setVisibility(View.VISIBLE);
                lvDivider.setVisibility(View.VISIBLE);
                lvDivider2.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_target) {
            if (isShowTarget) {
                isShowTarget = false;
                llTarget.setVisibility(View.GONE);
                Drawable drawble = getResources().getDrawable(R.mipmap.hq_menu_up);
                drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble
                        .getMinimumHeight());
                tv_target.setCompoundDrawables(null, null, drawble, null);
            } else {
                isShowTarget = true;
                llTarget.setVisibility(View.VISIBLE);
                Drawable drawble = getResources().getDrawable(R.mipmap.hq_menu_down);
                drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble
                        .getMinimumHeight());
                tv_target.setCompoundDrawables(null, null, drawble, null);
            }
            // After the first tap on the target label, the red dot is hidden and the stored flag
            // keeps it hidden in later sessions.
            tv_red.setVisibility(View.GONE);
            QLSpUtils.getInstance().putBoolean("land_click_index", true);
        }
    }

    /**
     * Inflates the period popup only on the first call and points the same listener at its four
     * items. Each tap then shows it with a downward arrow anchored to rl_more and swaps the arrow
     * icon.
     */
    @OnClick(R2.id.rl_more)
    public void switchIndicMore() {
        if (mBpWindow == null) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.ql_view_new_kmperoid_poupwindow, null);
            BubbleLinearLayout layout = (BubbleLinearLayout)view.findViewById(R.id.bubbleView);
            layout.setFillColor(SkinManager.getInstance().getColor(R.color.qlColorPageBg));
            view.findViewById(R.id.tv_quarter).setOnClickListener(mMoreMinuteListener);
            view.findViewById(R.id.tv_year).setOnClickListener(mMoreMinuteListener);
            view.findViewById(R.id.tv_minute15).setOnClickListener(mMoreMinuteListener);
            view.findViewById(R.id.tv_minute120).setOnClickListener(mMoreMinuteListener);
            mBpWindow = new BubblePopupWindow(view, layout);
        }
        mBpWindow.showArrowTo(rl_more, BubbleStyle.ArrowDirection.Down);
        chanageMoreIcon(mBpWindow);
    }

    /**
     * Shows the down arrow on tv_more while the popup is open, and sets a dismiss listener that
     * restores the up arrow. Each call replaces the previous listener. A null popup returns
     * without changes.
     */
    private void chanageMoreIcon(PopupWindow popwindow) {
        if (popwindow == null) {
            return;
        }
        if (popwindow.isShowing()) {
            Drawable drawble = getResources().getDrawable(R.mipmap.hq_menu_down);
            drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble
                    .getMinimumHeight());
            tv_more.setCompoundDrawables(null, null, drawble, null);
        }
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawble = getResources().getDrawable(R.mipmap.hq_menu_up);
                drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble
                        .getMinimumHeight());
                tv_more.setCompoundDrawables(null, null, drawble, null);
            }
        });
    }

    /**
     * Writes the index the user ended on back to StockSwitchDataManager, the same cache initData
     * read from, then closes.
     */
    @OnClick(R2.id.iv_close)
    public void ClickClose() {
        StockSwitchDataManager.getInstance().cacheIndex(cacheMenu.index);
        finish();
    }


    /**
     * Saves the index the same way as ClickClose after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StockSwitchDataManager.getInstance().cacheIndex(cacheMenu.index);
        finish();
    }

    /**
     * When the cached list is not empty, it registers the presenters, reloads the current stock's
     * fields from the cache, and requests a quote and, with the K-line panel showing, bars. The
     * right bar and panels are refreshed in every case.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cacheMenu != null) {
            if (cacheMenu.stockBaseList.size() > 0) {
                register();
                StockBase stockInfo = cacheMenu.stockBaseList.get(cacheMenu.index);
                curMarket = stockInfo.market;
                curZqdm = stockInfo.zqdm;
                mCurzqlb = stockInfo.zqlb;
                mkLineLandLayout.setMarket(curMarket);
                isSupportQx=HqPermAuth.isSupportQx(stockInfo.market,stockInfo.zqlb);
                mHq10Presenter.request_hq_10(stockInfo.market, stockInfo.zqdm);
                if (mkLineLandLayout.getVisibility() == View.VISIBLE) {
                    KLineBean kLineBean=KLineDataManager.getInstance().setNewKlineBean(getKLineBean());
                    mHq32Presenter.request_hq_32(kLineBean);
                }
                int newStockType = StockType.getStockTypeByStock(stockInfo);
                // In trend mode, type 8 also requests two period-1 bars. showHq32Info, while the
                // trend panel shows, uses them only to set the header's trade date.
                if (ll_trendView.getVisibility() == View.VISIBLE){
                    if (newStockType == 8){
                        KLineBean kbean = new KLineBean();
                        kbean.code = curZqdm;
                        kbean.market = (byte)curMarket;
                        kbean.period = (byte)1;
                        kbean.num = 2;
                        kbean.zqlb = mCurStockInfo!=null?mCurStockInfo.zqlb:0;
                        KLineBean kLineBean=KLineDataManager.getInstance().setNewKlineBean(kbean);
                        mHq32Presenter.request_hq_32(kLineBean);
                    }
                }
            }
        }
        initRightBar();
        showGzDetailView();
    }

    /**
     * Stops presenter delivery while paused; onResume registers again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    /**
     * Called from onResume. The chart is given mHq32Presenter again each time the presenters are
     * registered.
     */
    private void register() {
        mHq10Presenter.register();
        mHq33Presenter.register();
        mHq32Presenter.register();
        mHq0448Presenter.register();
        if (mkLineLandLayout != null) {
            mkLineLandLayout.setReqHandle(mHq32Presenter);
        }
        mHq16Presenter.register();
    }

    /**
     * Each presenter is null-checked before it is unregistered.
     */
    private void unregister() {
        if (mHq10Presenter != null) {
            mHq10Presenter.unregister();
        }
        if (mHq33Presenter != null) {
            mHq33Presenter.unregister();
        }
        if (mHq32Presenter != null) {
            mHq32Presenter.unregister();
        }
        if (mHq16Presenter != null) {
            mHq16Presenter.unregister();
        }
        if (mHq0448Presenter != null) {
            mHq0448Presenter.unregister();
        }
    }

    /**
     * Shows the delay label only while the trend panel is visible, for type 5 or for market 3 with
     * zqlb 1. For those stocks it is shown when the user is logged out or lacks the real-time
     * permission. For example, market 3, zqlb 1, logged in with permission gives GONE. A null
     * stock leaves the label as it is.
     */
    private void updateHkDelayView(StockBase stockInfo) {
        if (stockInfo == null) {
            return;
        }
        if (ll_trendView.getVisibility() == View.VISIBLE) {
            int stockMarketType = StockType.getStockTypeByStock(stockInfo);
            if (stockMarketType == 5
                    || (stockInfo.market == 3 && stockInfo.zqlb == 1)) {
                boolean isLogin = LoginManager.getInstance().isUserLogin();
                //是香港市场且用户未登录/没有购买港股行情权限，显示时间
                mTrendLandLayout.setHkDelayVisiblity(!isLogin || !HqPermAuth.isRealTimeHKPerm() ? View.VISIBLE : View.GONE);
            } else {
                mTrendLandLayout.setHkDelayVisiblity(View.GONE);
            }
        } else {
            mTrendLandLayout.setHkDelayVisiblity(View.GONE);
        }

    }

    /**
     * Accepts only replies with pageId 10. It makes the reply the current quote, updates the chart
     * and header, and in trend mode fills one detail panel and requests trend data.
     */
    @Override
    public void showHq10Info(boolean isRefresh, StockInfo stockData) {
        if (stockData == null || stockData.pageId != 10) {
            return;
        }
        curZqdm = stockData.zqdm;
        curMarket = stockData.market;
        mCurStockInfo = stockData;
        mkLineLandLayout.setStockData(stockData);
         // The header is skipped while a picked bar is shown, and the onShowKLineInfo release
         // restores it.
         if(!isShowSelctedKLine){
             updateHeadViewData(stockData);
         }
        // Name and code text change only on a full reply, not on refreshes.
        if(!isRefresh){
            tv_zqmc.setText(stockData.zqmc);
            tv_zqdm.setText( stockData.zqdm);
        }
        if(mTrendLandLayout.getVisibility() == View.VISIBLE){
            // Only the first visible panel is filled, checked in the order ten, five, detail, then
            // GZ.
            if (mStockTenDetailView.getVisibility()==View.VISIBLE){
                mStockTenDetailView.loadTenDatas(stockData);
            }else if(mStockFiveDetailView.getVisibility()==View.VISIBLE){
                mStockFiveDetailView.loadFiveDatas(stockData);
            }else if(mUSStockDetailView.getVisibility()==View.VISIBLE){
                mUSStockDetailView.loadStockInfo(stockData);
            }else if (mGzStockDetailView.getVisibility()==View.VISIBLE){
                mGzStockDetailView.loadStockInfo(stockData);
            }
            // startTime 0 with page 34 requests the trend from its start. showHq33Info checks for
            // that page id. hqtime is kept for the 0448 follow-up.
            TrendBean trendReq = new TrendBean();
            trendReq.code = stockData.zqdm;
            trendReq.market = stockData.market;
            trendReq.startTime = 0;
            mHq33Presenter.request_hq_33(NettyManager.getInstance().createHqNet(), trendReq,34);
            hqTime = stockData.hqtime;
        }
    }

    @Override
    public void onHq10Error() {

    }
    /**
     * Last accepted trend reply, kept so showHq0448Info and showHq0448Error can build on it.
     */
    private TrendData m145_33TrendData;
    @Override
    public void showHq33Info(TrendData trendData) {
        if (trendData == null || trendData.pageId != 34) {
            return;
        }
        if (stockType == 8) {
            List<TrendInfo> filterTrendData = HqDataUtils.filterUsTradendData(trendData, mCurStockInfo);
            trendData.mTrendInfos.clear();
            trendData.mTrendInfos.addAll(filterTrendData);
        }
        if(KCBHQUtil.isKCB(mCurStockInfo.market,mCurStockInfo.zqlb)&&KCBHQUtil.isShowPanhouFenshi()){
            this.m145_33TrendData=trendData;
           if( !KCBHQUtil.request_0448(mCurStockInfo.zqdm,mHq0448Presenter,49,hqTime)){
                 mCurStockInfo.minuteCount=266;
                 mTrendLandLayout.updateTrend(trendData, mCurStockInfo);
                 mTrendLandLayout.updateStock(mCurStockInfo);
           }
        }else {
            mTrendLandLayout.updateTrend(trendData, mCurStockInfo);
            mTrendLandLayout.updateStock(mCurStockInfo);
        }

    }

    /**
     * Pushed bars go to updatePushKLine. A full reply is merged through KLineDataManager; with
     * flag 0 the one-argument update is used, and otherwise the quote and period are passed too.
     * In trend mode only the header date is set. Otherwise the bars are stored in mKLineData and
     * drawn, directly or after the 16 request.
     */
    @Override
    public void showHq32Info(boolean isPush,KLineData kLineData) {
        if (isPush) {
            updatePushKLine(kLineData);
            return;
        }
        KLineData result=null;
        int status=QlgHqApp.getInstance().getMIniFile().ReadInt("switch", "useNewKLineDataManager", 0);
        if (status==0){
            result=KLineDataManager.getInstance().updateKLineDataForNormalType(kLineData);
        }else {
            result=KLineDataManager.getInstance().updateKLineDataForNormalType(kLineData,mCurStockInfo,(byte)curPeriodIndex);
        }
        QlgLog.i(TAG, "showHq32Info--->size:" + result.mKLineInfos.size(), new Object[0]);
        if (ll_trendView.getVisibility() == View.VISIBLE){
            qlgStockHeadView.setTradeDate(result);
            updateHeadViewData(mCurStockInfo);
            return;
        }
        // On period 1 the header also takes the trade date, and the bars are drawn as well.
        if (curPeriodIndex == 1) {
            qlgStockHeadView.setTradeDate(result);
            updateHeadViewData(mCurStockInfo);
        }
        // isStd is false only when the flag is 0 and the period is not 1. For example, flag 0 with
        // period 6 skips the 16 request and adjusts with the mCqData already held.
        boolean isStd = status==0&&curPeriodIndex!=1?false:true;
        mKLineData = result;
        mkLineLandLayout.updateStock(mCurStockInfo);
        mkLineLandLayout.updateKPeriod((byte)curPeriodIndex);
        // The 16 request starts at the first bar's time, so it is made only when the result has at
        // least one bar. Drawing then waits for show16Result or show16Error.
        if (isSupportQx&&isStd&&mKLineData.mKLineInfos.size()>0){
            Hq16Bean req = new Hq16Bean();
            req.market = (byte)curMarket;
            req.zqdm = curZqdm;
            req.startDate=mKLineData.mKLineInfos.get(0).time;
            mHq16Presenter.request_145_16(req);
        }else {
            // Without a 16 request, the weights already in mCqData are passed to the manager, the
            // ex-rights and forward-adjusted series are computed, and mKLineData is drawn.
            KLineDataManager.getInstance().setWeightData(mCqData);
            KLineDataManager.getInstance().calCq(mKLineData,mCqData,mCurStockInfo,(byte)curPeriodIndex);
            KLineDataManager.getInstance().calQfq(mKLineData, mCqData, mCurStockInfo, (byte) curPeriodIndex);
            mkLineLandLayout.updateKLineData(mKLineData);
        }
    }

    /**
     * Handles a push only when it holds exactly one bar, and it relies on mKLineData from an
     * earlier showHq32Info. The manager's last bar, or the pushed bar if the manager has none,
     * replaces the last bar of mKLineData when their times match. A push with a new time changes
     * nothing in mKLineData.
     */
    private void updatePushKLine(KLineData nwData){
        if (nwData!=null){
            if (nwData.mKLineInfos.size()==1){
                KLineDataManager.getInstance().udpateKLineDataForPushType(nwData,mCurStockInfo);
                KLineData mgrData=KLineDataManager.getInstance().getKLineData();
                KLineInfo nwData_=nwData.mKLineInfos.get(0);
                if (mgrData!=null&&mgrData.mKLineInfos!=null&&mgrData.mKLineInfos.size()>0){
                    nwData_=mgrData.mKLineInfos.get(mgrData.mKLineInfos.size()-1);
                }
                KLineInfo oldData=mKLineData.mKLineInfos.get(mKLineData.mKLineInfos.size()-1);
                if (nwData_.time==oldData.time){
                    mKLineData.mKLineInfos.remove(mKLineData.mKLineInfos.size()-1);
                    // The replaced bar keeps the old previous close, and change and ratio are
                    // recomputed. For example, a previous close of 1000 and a close of 1050 give
                    // zd 50, and NumConverter.divide receives 500000 and 1000.
                    nwData_.yesterday=oldData.yesterday;
                    nwData_.zd=nwData_.close-nwData_.yesterday;
                    nwData_.fd= NumConverter.divide(nwData_.zd*10000l,nwData_.yesterday);
                    mKLineData.mKLineInfos.add(nwData_);
                }
                // With adjustment support but no weight data, the plain bars are drawn. Otherwise
                // group 2 chooses the series: 13 gives isQfq true and the forward-adjusted data,
                // anything else gives the weighted data. If the chosen data is null, nothing is
                // drawn.
                if (isSupportQx){
                    if (mCqData==null||mCqData.size()==0){
                        mkLineLandLayout.updateKLineData(mKLineData);
                        return;
                    }
                        isQfq = KLineMenuManager.getInstance().getCurrentGroupIndic(2) == 13 ? true : false;
                        if (isQfq) {
                            KLineData kLineData = KLineDataManager.getInstance().getPreTechDayData();
                            if (kLineData==null){
                                return;
                            }
                            mkLineLandLayout.updateKLineData(kLineData);
                        } else {
                            KLineData kLineData = KLineDataManager.getInstance().getWeightTechDayData();
                            if (kLineData==null){
                                return;
                            }
                            mkLineLandLayout.updateKLineData(kLineData);
                        }

                }else {
                    mkLineLandLayout.updateKLineData(mKLineData);
                }

            }
        }
    }

    /**
     * Builds a bar request from the current code, market and period. A period of -1 becomes byte
     * -1, and zqlb is 0 before the first quote arrives.
     */
    @Override
    public KLineBean getKLineBean() {
        KLineBean kLineBean = new KLineBean();
        kLineBean.code = curZqdm;
        kLineBean.market = (byte) curMarket;
        kLineBean.period = (byte) curPeriodIndex;
        kLineBean.zqlb= mCurStockInfo!=null?mCurStockInfo.zqlb:0;
        kLineBean.updateLastDate();
        return kLineBean;
    }

    /**
     * Shortcut that passes false for the picked-bar flag.
     */
    private void updateHeadViewData(final StockInfo stockData){
        updateHeadViewData(stockData,false);
    }
    /**
     * Pushes the quote into the header view when the view is bound.
     */
    private void updateHeadViewData(final StockInfo stockData,final boolean isSelcted){
        if (qlgStockHeadView!=null){
            qlgStockHeadView.updateDatas(stockData);
        }
    }

    /**
     * On the reconnect event it requests the quote again, and it requests bars again only when the
     * K-line panel shows with a period set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent updateUiEvent) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        if (mHq10Presenter != null) {
            mHq10Presenter.request_hq_10(curMarket, curZqdm);
        }
        QlgLog.i(TAG,"curPeriod:"+curPeriodIndex+"  kLine visible:"+mkLineLandLayout.getVisibility(),new Object[0]);
        if (mkLineLandLayout.getVisibility() == View.VISIBLE && curPeriodIndex != -1) {
            if (mHq32Presenter != null) {
                KLineBean kLineBean=KLineDataManager.getInstance().setNewKlineBean(getKLineBean());
                mHq32Presenter.request_hq_32(kLineBean);
            }
        }
    }

    /**
     * When the 16 request fails, the bars already stored in mKLineData are drawn.
     */
    @Override
    public void show16Error() {
        mkLineLandLayout.updateKLineData(mKLineData);
    }

    /**
     * Weight data for the current stock. It is cleared at each 16 reply, filtered to curMarket,
     * and shared with the bar and push paths.
     */
    private CqData mCqData=new CqData();
    @Override
    public void show16Result(CqData cqData) {
        this.mCqData.clear();
        if (cqData == null || cqData.size() == 0) {
            KLineDataManager.getInstance().calQfq(mKLineData, mCqData, mCurStockInfo, (byte) curPeriodIndex);
            KLineDataManager.getInstance().calCq(mKLineData,mCqData,mCurStockInfo,(byte)curPeriodIndex);
            mkLineLandLayout.updateKLineData(mKLineData);
            return;
        }
        QlgLog.i(TAG, "show16Result--->size:" + cqData.size(), new Object[0]);
        this.mCqData.filterForMarket(cqData,curMarket);
        if (this.mCqData.size()==0){
            KLineDataManager.getInstance().calQfq(mKLineData, mCqData, mCurStockInfo, (byte) curPeriodIndex);
            KLineDataManager.getInstance().calCq(mKLineData,mCqData,mCurStockInfo,(byte)curPeriodIndex);
            mkLineLandLayout.updateKLineData(mKLineData);
            return;
        }
        isQfq = KLineMenuManager.getInstance().getCurrentGroupIndic(2)==13?true:false;
        changeCqState(isQfq);
    }

    /**
     * Stores the choice and sets the group 2 default to 13 for true or 14 for false. It hands the
     * weights to the manager, computes only the chosen adjustment and draws the manager's result
     * for it.
     */
    private void changeCqState(boolean isQfq){
        this.isQfq = isQfq;
        KLineMenuManager.getInstance().setSingleDefault(2, isQfq ? 13 : 14);
        KLineDataManager.getInstance().setWeightData(this.mCqData);
        if (isQfq) {
            //前复权数据
            KLineDataManager.getInstance().calQfq(mKLineData, mCqData, mCurStockInfo, (byte) curPeriodIndex);
            KLineData kLineData = KLineDataManager.getInstance().getPreTechDayData();
            mkLineLandLayout.updateKLineData(kLineData);
        } else {
            //除权数据
            KLineDataManager.getInstance().calCq(mKLineData,mCqData,mCurStockInfo,(byte)curPeriodIndex);
            // Only the ex-rights path forces a full chart refresh before drawing.
            mkLineLandLayout.setRefreshAll();
            KLineData kLineData = KLineDataManager.getInstance().getWeightTechDayData();
            mkLineLandLayout.updateKLineData(kLineData);
        }
    }

    /**
     * Applies an indicator menu choice after several checks. The choice needs permission, 14 needs
     * support from the upper indicator, 13 with flag 0 needs period 1, and the indicator must fit
     * the period. It then updates the menu and chart and may switch adjustment. Early returns skip
     * the label update at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuEvent event) {
        QlStatSercviceUtils.setMCE(mContext, event.getMenuBean().getNum());
        if (!isAuth(event.mKMenuBean.getNum())){
            return;
        }
        if (event.mKMenuBean.getNum()==14&&!HQmenuAuthManager.isSupportQxForUpIndic()){
            //权息切换后指标不支持
            KLineMenuManager mgr =KLineMenuManager.getInstance();
            int upIndic =mgr.getUpSelectedIndic();
            String name =mgr.getMenuLableText(upIndic,3);
            ToastUtils.showToastCenter(mContext,name+"不支持除权");
            return;
        }

        int status= QlgHqApp.getInstance().getMIniFile().ReadInt("switch", "useNewKLineDataManager", 0);
        if (status==0&&event.mKMenuBean.getNum()==13&&curPeriodIndex!=1){
            //旧框架周期不支持
            ToastUtils.showToastCenter(mContext,"该周期不支持前复权");
            return;
        }
        // Runs after the permission and adjustment checks, so a refused choice never reaches
        // changeMenu.
        if (!isUnSuportPeriod(event.mKMenuBean.getNum())){
            return;
        }
        KLineMenuManager.getInstance().changeMenu(event.mKMenuBean, 1);
        llTarget.updateMenuState();
        switch (event.mKMenuBean.getNum()) {
            case 6:
            case 12:
            case 17:
            case 33:
                // For 6, 12, 17 and 33, when isQfq is true and the period is not 1, the indicator
                // is applied again and the ex-rights series is forced. That branch returns before
                // the label is updated.
                mkLineLandLayout.updateUpKIndic(event.mKMenuBean.getNum());
                if (isQfq&&curPeriodIndex!=1) {
                    mkLineLandLayout.updateUpKIndic(event.mKMenuBean.getNum());
                    changeCqState(false);
                    return;
                }
                mkLineLandLayout.updateUpKIndic(event.mKMenuBean.getNum());
                break;
            // Choice 0 sets upper indicator 12 and lower indicator 3.
            case 0:
                mkLineLandLayout.updateUpKIndic(12);
                mkLineLandLayout.updateKIndic(3);
                break;
            case 13:
                changeCqState(true);
                break;
            case 14:
                changeCqState(false);
                break;
            // Choices 15, 16, 26 and 27 show the qfq_tips toast and switch to forward adjustment
            // when it is not already active.
            case 15:
            case 16:
            case 26:
            case 27: {
                String name = KLineMenuManager.getInstance().getMenuLableText(event.mKMenuBean.getNum(), 3);
                ToastUtils.showToastCenter(mContext, name + getString(R.string.qfq_tips));
                mkLineLandLayout.updateUpKIndic(event.mKMenuBean.getNum());
                if (!isQfq) {
                    changeCqState(true);
                }
                break;
            }
            case 23:
                mkLineLandLayout.updateUpKIndic(17);
                mkLineLandLayout.updateKIndic(19);
                break;
            // Choice 24 sets the pair 15 and 21, and choice 25 sets 26 and 28. Both force forward
            // adjustment.
            case 24:
            case 25:
                ToastUtils.showToastCenter(mContext,getString(R.string.qfq_tips));
                if (event.mKMenuBean.getNum() == 24) {
                    mkLineLandLayout.updateUpKIndic(15);
                    mkLineLandLayout.updateKIndic(21);
                } else {
                    mkLineLandLayout.updateUpKIndic(26);
                    mkLineLandLayout.updateKIndic(28);
                }
                changeCqState(true);
                break;
            case 34:
            case 35:
            case 36:
                mkLineLandLayout.setAllIndic();
                break;
            // For 1, 18 and 20 without the early return, updateKIndic runs here and again in
            // default, because the isQfq check there is already false.
            case 1:
            case 18:
            case 20:
                if (isQfq&&curPeriodIndex!=1) {
                    mkLineLandLayout.updateKIndic(event.mKMenuBean.getNum());
                    changeCqState(false);
                    return;
                }
                mkLineLandLayout.updateKIndic(event.mKMenuBean.getNum());
                // falls through
            default :
                if (isQfq&&curPeriodIndex!=1) {
                    mkLineLandLayout.updateKIndic(event.mKMenuBean.getNum());
                    changeCqState(false);
                    return;
                }
                mkLineLandLayout.updateKIndic(event.mKMenuBean.getNum());
                break;
        }
        // Reached only when no case returned early. It stores the menu name and shows the stored
        // label on tv_target if it is not empty.
        KLineMenuManager.getInstance().setMenuLabel(event.mKMenuBean.getMenuName());
        String indicName= KLineMenuManager.getInstance().getMenuLabel();
        if (!TextUtils.isEmpty(indicName)){
            tv_target.setText(indicName);
        }
        llTarget.setDefaultMenuIsCheck();
        mkLineLandLayout.setJcxfSelected();
    }
    /**
     * Shows the indicator tip once per install. The stored flag is set when the 3000 ms timer
     * fires on the UI thread, and any later call returns at once. An earlier tip is dismissed
     * before a new one is shown. The timer is created only on the first call, and the tip is
     * dismissed only if the activity is still alive.
     */
    private void showNewIndexTips() {
        if(Boolean.valueOf(QLSpUtils.getInstance().getBoolean("land_screen_click_index"))){
            return;
        }
        curActivity=new SoftReference<Activity>(this);
        if(tips!=null){
            tips.dismiss();
        }
        tips=new LandNewIndexTips(mContext);
        tips.show(tv_target);
        if(timer==null) {
            timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QLSpUtils.getInstance().putBoolean("land_screen_click_index",true);
                            if(curActivity!=null&&curActivity.get()!=null&&!curActivity.get().isFinishing()){
                                if(tips!=null) {
                                    tips.dismiss();
                                }
                            }

                        }
                    });
                }
            }, 3000);
        }
    }

    /**
     * Runs on each focus change, gain or loss, while the indicator row is visible; the stored flag
     * limits the tip to its first showing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(layout_index.getVisibility()==View.VISIBLE){
            showNewIndexTips();
        }
    }
    /**
     * Removes the EventBus subscription, the chart registration, the timer and any tip still
     * showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
         if(mkLineLandLayout!=null){
             mkLineLandLayout.unregister();
         }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if(tips!=null){
            tips.dismiss();
        }
    }
    /**
     * Returns whether the indicator is permitted for the current stock. When it is not, a
     * logged-out user is sent to the login page and a logged-in user to the product page for that
     * indicator.
     */
    private boolean isAuth(int indic){
        boolean isAuth= HQmenuAuthManager.isPermission(indic,curMarket,mCurzqlb,curZqdm);
        if (!isAuth&&!LoginManager.getInstance().isUserLogin()){
            PageUtils.enterHqLoginPage(mContext);
        }else if (!isAuth)
        {
            PageUtils.openQJProductPage(mContext,indic);
        }
        return isAuth;
    }


    /**
     * Accepts only page 49 replies for the current code, and it relies on the stored page 34 data.
     * The stored points are cloned into a new list. Each after-hours point takes the last stored
     * point's sjc and a running time that starts 5 past that point. For example, a last hqTimeInt
     * of 900 and an sjc of 1 give 906, 907 and so on. The merged list is drawn with minuteCount
     * 266.
     */
    @Override
    public void showHq0448Info(TrendData data) {
        if(data==null||data.pageId!=49||!TextUtils.equals(data.zqdm, curZqdm)){
            return;
        }
        ArrayList<TrendInfo> datas =(ArrayList<TrendInfo>) m145_33TrendData.mTrendInfos.clone();
        TrendInfo trendInfo=datas.get(datas.size()-1);
        int hqTimeInt=trendInfo.hqTimeInt+5;
        for(TrendInfo info:data.mTrendInfos){
            info.sjc=trendInfo.sjc;
            hqTimeInt=hqTimeInt+info.sjc;
            info.hqTimeInt=hqTimeInt;
            info.hqTime= STD.getTimeSringhhmm(hqTimeInt);
            datas.add(info);
        }
        TrendData resultData=new TrendData();
        resultData.pageId=data.pageId;
        resultData.zqdm=data.zqdm;
        resultData.market=data.market;
        resultData.mTrendInfos=datas;
        mCurStockInfo.minuteCount=266;
        mTrendLandLayout.updateTrend(resultData, mCurStockInfo);
        mTrendLandLayout.updateStock(mCurStockInfo);
    }

    /**
     * Shows the error text and draws the stored page 34 trend alone with minuteCount 266.
     */
    @Override
    public void showHq0448Error(String msg) {
        ToastUtils.showToast(msg);
        mCurStockInfo.minuteCount=266;
        mTrendLandLayout.updateTrend(m145_33TrendData, mCurStockInfo);
        mTrendLandLayout.updateStock(mCurStockInfo);
    }

    /**
     * Market 20 with zqlb 67 shows only the GZ panel. Any other stock gets the panels chosen by
     * stockType, and the GZ panel is hidden.
     */
    private void showGzDetailView() {
        if (curMarket == 20 && mCurzqlb == 67){
            mGzStockDetailView.setItemHeight();
            mGzStockDetailView.setVisibility(View.VISIBLE);
            mStockFiveDetailView.setVisibility(View.GONE);
            mStockTenDetailView.setVisibility(View.GONE);
            mUSStockDetailView.setVisibility(View.GONE);
        } else {
            SecondIndexBean secondData = FragmentUtils.getFragmentsByViewType(stockType);
            mStockFiveDetailView.setVisibility(secondData.isShowFiveView ? View.VISIBLE : View.GONE);
            mStockTenDetailView.setVisibility(secondData.isShowTenView ? View.VISIBLE : View.GONE);
            mUSStockDetailView.setVisibility(secondData.isShowUsDetailView ? View.VISIBLE : View.GONE);
            mGzStockDetailView.setVisibility(View.GONE);
        }
    }


    /**
     * Sticky, so a tip posted before registration is still delivered. Removing it after the dialog
     * opens stops it from being delivered again on the next registration.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(JcxfTipEvent jcxfTipEvent) {
        if (jcxfTipEvent == null){
            return;
        }
        JcxfUtils.showTryoutDaysDialog(mContext,jcxfTipEvent.indic);
        EventBus.getDefault().removeStickyEvent(jcxfTipEvent);
    }
}
