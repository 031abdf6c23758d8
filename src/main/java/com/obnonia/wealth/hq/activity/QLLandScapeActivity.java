/*
 * Shows one stock full-screen in landscape, as either an intraday trend chart or a K-line chart,
 * with a side list for switching among cached stocks, a bottom-indicator picker and buttons for
 * ex-rights or front-adjusted daily bars. Presenters send requests and reply through the view
 * callbacks here: page-10 quotes go to showHq10Info, which stores mCurStockInfo and, while the
 * trend chart shows, asks for page-34 trend data. showHq33Info then draws it, or first asks for
 * page-49 after-hours points that showHq0448Info merges in. K-line requests go through
 * getKLineBean and KLineDataManager, and showHq32Info either draws the bars or waits for page-16
 * adjustment events that show16Result applies. curMarket, curZqdm, curPeriodIndex and
 * mCurStockInfo are shared by all these paths; onResume registers the presenters and requests
 * data, and onPause unregisters them.
 */
package com.obnonia.wealth.hq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.FragmentUtils;
import com.obnonia.wealth.common.widget.bubbleview.BubbleLinearLayout;
import com.obnonia.wealth.common.widget.bubbleview.BubblePopupWindow;
import com.obnonia.wealth.common.widget.bubbleview.BubbleStyle;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.CqItem;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.SecondIndexBean;
import com.obnonia.wealth.hq.bean.jsonbean.CacheMenu;
import com.obnonia.wealth.hq.chart.IndicUtils;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.OnKLineListener;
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
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.view.IHq16View;
import com.obnonia.wealth.hq.view.IHq32View;
import com.obnonia.wealth.hq.widget.ChartLandControlBar;
import com.obnonia.wealth.hq.widget.GzDetailView;
import com.obnonia.wealth.hq.widget.KLineLandLayout;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;
import com.obnonia.wealth.hq.widget.QlgStockKCBHeadView;
import com.obnonia.wealth.hq.widget.StockDetailDialog;
import com.obnonia.wealth.hq.widget.StockFiveDetailView;
import com.obnonia.wealth.hq.widget.StockTenDetailView;
import com.obnonia.wealth.hq.widget.TrendLandLayout;
import com.obnonia.wealth.hq.widget.USStockDetailView;
import com.obnonia.wealth.manager.KLineDataManager;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.constant.QSDM;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the five presenter view interfaces so each presenter, built with this activity,
 * delivers its replies and errors to the matching show or error method below.
 */
public class QLLandScapeActivity extends BaseActivity implements IHq10View,IHq33View,IHq32View,IHq16View,IHq0448View {

    private static final String TAG = QLLandScapeActivity.class.getSimpleName();

    @BindView(R2.id.line_more)
    View line_more;

    @BindView(R2.id.tv_more)
    TextView tv_more;

    @BindView(R2.id.rl_more)
    RelativeLayout rl_more;


    @BindView(R2.id.tv_zqdm)
    TextView tv_zqdm;

    @BindView(R2.id.kline)
    KLineLandLayout mkLineLandLayout;

    @BindView(R2.id.qlg_stock_head_view)
    QlgStockHeadView qlgStockHeadView;

    /**
     * Rows of the side stock list; the row whose position equals the switch manager's cache index
     * is drawn blue, so notifyDataSetChanged after a switch moves the highlight.
     */
    private Adapter<StockBase> mAdapter;

    /**
     * Labels of the control bar, read from a resource array; setChildGrooup gets a position into
     * this list, and position 0 is the trend view.
     */
    private List<String> mParameters;

    @BindView(R2.id.tv_zqmc)
    TextView tv_zqmc;

    @BindView(R2.id.ll_trendView)
    LinearLayout ll_trendView;

    @BindView(R2.id.chart_control_bar2)
    ChartLandControlBar mChartLandControlBar;

    @BindView(R2.id.lv_code)
    ListView lv_code;

    @BindView(R2.id.lv_target)
    ListView lv_target;

    @BindView(R2.id.tv_target)
    TextView tv_target;

    @BindView(R2.id.lv_divider)
    View lvDivider;

    @BindView(R2.id.lv_divider2)
    View lvDivider2;

    @BindView(R2.id.llTarget)
    LinearLayout llTarget;

    @BindView(R2.id.stock_five_detail_view)
    StockFiveDetailView mStockFiveDetailView;

    @BindView(R2.id.stock_ten_detail_view)
    StockTenDetailView mStockTenDetailView;

    @BindView(R2.id.us_stock_detail_view)
    USStockDetailView mUSStockDetailView;

    @BindView(R2.id.gz_stock_detail_view)
    GzDetailView mGzStockDetailView;

    @BindView(R2.id.ql_t_trend)
    TrendLandLayout mTrendLandLayout;

    @BindView(R2.id.ql_kcb_head_view)
    QlgStockKCBHeadView qlgStockKCBHeadView;

    @BindView(R2.id.btnCq)
    TextView btnCq;

    @BindView(R2.id.btnQfq)
    TextView btnQfq;

    @BindView(R2.id.btnMa)
    TextView btnMa;

    @BindView(R2.id.btnBoll)
    TextView btnBoll;

    /**
     * Skin text colour read once in initData and reused for unselected list rows and for the reset
     * "more" label.
     */
    private int defaultColorId;

    /**
     * curMarket and curZqdm identify the stock in every request; they are loaded from the switch
     * manager in onResume and on a list click, and overwritten by each page-10 reply.
     */
    private int curMarket;

    private int mCurzqlb = -1;
    private String curZqdm;

    private Hq10Presenter mHq10Presenter = null;
    private Hq33Presenter mHq33Presenter = null;
    private Hq0448Presenter mHq0448Presenter = null;
    private Hq32Presenter mHq32Presenter = null;
    private Hq16Presenter mHq16Presenter = null;

    /**
     * Whether the stock list is expanded; clickSwitchCode flips it.
     */
    boolean isShowCode = false;

    /**
     * True when the cache holds exactly one stock, which turns clickSwitchCode into a no-op.
     */
    boolean isSimple = false;

    /**
     * Whether the bottom-indicator dropdown llTarget is open.
     */
    boolean isShowTarget = false;

    private Adapter<String> mTargetAdapter;
    /**
     * Position of the bottom indicator, used in both mIndicNameList and mIndicTypeList, which
     * initIndicList keeps parallel; reset to 0 on each rebuild.
     */
    private int curTargetIndex = 0;

    /**
     * -1 until a K-line period is picked; other values are sent as the request period and saved in
     * KLineMenuManager. Only period 1 shows the adjustment buttons, requests page 16 and may show
     * the KCB head.
     */
    private int curPeriodIndex = -1;

    /**
     * Display names of bottom indicators, position-aligned with mIndicTypeList.
     */
    private List<String> mIndicNameList = new ArrayList<String>();

    /**
     * True while the chart reports a selected bar; showHq10Info then leaves the head view alone so
     * live quotes don't overwrite the selected bar's values.
     */
    private boolean isShowSelctedKLine = false;
    /**
     * Starts at 4 and is replaced from the switch manager's cache in initData; it picks which
     * detail panels show and, when 8, how trend data is filtered.
     */
    private int stockType = 4;
    private List<Integer> mIndicTypeList = new ArrayList<Integer>();
    private StockInfo mCurStockInfo;

    /**
     * Period popup, built on first use by clickMorePeroid and reused after that.
     */
    private BubblePopupWindow mBpWindow = null;

    /**
     * Set from HqPermAuth for the current market and zqlb; gates the adjustment buttons, the
     * page-16 request and the choice of series in updatePushKLine.
     */
    private boolean isSupportQx = false;
    private KLineMenuManager kLineMenuManager = KLineMenuManager.getInstance();

    @Override
    protected int inflaterLayoutId() {
        // Turns off the base status bar handling and requests a full-screen window before the
        // layout id is handed back.
        isSetStatusBar=false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.ql_activity_landscape;
    }

    @Override
    protected void initData() {
        // Registers the K-line layout before any data reaches it.
        mkLineLandLayout.register();
        defaultColorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

        // Presenters are built once here; register() in onResume calls them with no null check, so
        // they must exist before that.
        mHq10Presenter = new Hq10Presenter(this);
        mHq33Presenter = new Hq33Presenter(this);
        mHq0448Presenter = new Hq0448Presenter(this);


        mHq32Presenter = new Hq32Presenter(this);
        // Hands the chart the page-32 presenter for its own requests; register() repeats this on
        // every resume.
        if (mkLineLandLayout != null) {
            mkLineLandLayout.setReqHandle(mHq32Presenter);
        }
        mHq16Presenter = new Hq16Presenter(this);
        // The cached stock type decides, via SecondIndexBean, which of the five-level, ten-level
        // and US detail panels is visible.
        stockType = StockSwitchDataManager.getInstance().getCacheType();
        SecondIndexBean bean = FragmentUtils.getFragmentsByViewType(stockType);
        mStockFiveDetailView.setVisibility(bean.isShowFiveView ? View.VISIBLE : View.GONE);
        mStockFiveDetailView.setLandFtTextSize();
        mStockTenDetailView.setVisibility(bean.isShowTenView ? View.VISIBLE : View.GONE);
        mUSStockDetailView.setVisibility(bean.isShowUsDetailView ? View.VISIBLE : View.GONE);
        mParameters = Arrays.asList(getResources().getStringArray(R.array.landscape_parameter));

        tv_target.setVisibility(View.INVISIBLE);

        mkLineLandLayout.setOnKLineListener(mKLineListener);
        // Front-adjusted and MA start highlighted, matching isQfq defaulting to true;
        // initIndicData may still switch the upper indicator to BOLL.
        btnQfq.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextRed));
        btnMa.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextRed));
        // The extra defaults to true, so without it the screen opens on the trend chart with bar
        // position 0 selected and curPeriodIndex left at -1.
        boolean isTrend = getIntent().getBooleanExtra("is_trend_entry", true);
        if (isTrend){
            /*分时*/
            mChartLandControlBar.setChildGrooup(mParameters,0);
            ll_trendView.setVisibility(View.VISIBLE);
            mTrendLandLayout.setVisibility(View.VISIBLE);
            mkLineLandLayout.setVisibility(View.GONE);
            tv_target.setVisibility(View.INVISIBLE);
            llTarget.setVisibility(View.GONE);
        }else{
            ll_trendView.setVisibility(View.GONE);
            mkLineLandLayout.setVisibility(View.VISIBLE);
            tv_target.setVisibility(View.VISIBLE);
            // Restores the saved period. Periods 1, 2, 3 and 5 map to bar positions 1, 2, 3 and 4;
            // 4, 6 and 7 have no bar position, so the bar is cleared and the "more" label shows
            // the minute name in blue, e.g. period 6 gives "15分". Any other value skips
            // setChildGrooup.
            curPeriodIndex = KLineMenuManager.getInstance().getPeriod();
            qlgStockKCBHeadView.setVisibility(View.GONE);
            switch (curPeriodIndex){
                case 1:
                    mChartLandControlBar.setChildGrooup(mParameters,1);
                    break;
                case 2:
                    mChartLandControlBar.setChildGrooup(mParameters,2);
                    break;
                case 3:
                    mChartLandControlBar.setChildGrooup(mParameters,3);
                    break;
                case 4:
                    mChartLandControlBar.setChildGrooup(mParameters,-1);
                    tv_more.setText("5分");
                    tv_more.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
                    line_more.setVisibility(View.VISIBLE);
                    mChartLandControlBar.clearSelected();
                    break;
                case 5:
                    mChartLandControlBar.setChildGrooup(mParameters,4);
                    break;
                case 6:
                    mChartLandControlBar.setChildGrooup(mParameters,-1);
                    tv_more.setText("15分");
                    tv_more.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
                    line_more.setVisibility(View.VISIBLE);
                    mChartLandControlBar.clearSelected();
                    break;
                case 7:
                    mChartLandControlBar.setChildGrooup(mParameters,-1);
                    tv_more.setText("30分");
                    tv_more.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
                    line_more.setVisibility(View.VISIBLE);
                    mChartLandControlBar.clearSelected();
                    break;
                default:
                    break;
            }
        }
        // initIndicList and updateHkDelayView read this stock's fields, so a current stock must
        // exist when the screen is created.
        StockBase stockBase = StockSwitchDataManager.getInstance().current();
        initIndicList(stockBase);
        updateHkDelayView(stockBase);
        initAdapter();
        setListener();
        // For qsdm 212 the BOLL button is hidden, and initIndicList builds its shorter indicator
        // list.
        if (qlApp.qsdm == 212){
            btnBoll.setVisibility(View.GONE);
        }
        // Runs after initAdapter because updateKIndic calls notifyDataSetInvalidated on
        // mTargetAdapter.
        initIndicData();
    }

    /**
     * Restores both chart indicators from KLineMenuManager: upper id 0 selects MA and any other id
     * selects BOLL; the bottom one is looked up by its saved name.
     */
    private void initIndicData(){
        if (this.kLineMenuManager.getIndicUpId() == 0) {
            selectMA();
        } else {
            selectBOLL();
        }
        updateKIndic(getIndicNameListId(this.kLineMenuManager.getIndicBtmName()));
    }

    /**
     * Returns the first position whose name equals indicName, or 0 when none does. For example
     * "KDJ" in [成交量, MACD, KDJ, …] gives 2, while "主力" saved for an earlier stock falls back to 0
     * (成交量) when the new list lacks it.
     */
    private int getIndicNameListId(String indicName){
        if (mIndicNameList !=null){
            int i = 0;
            for (String nameStr:mIndicNameList){
            if (TextUtils.equals(nameStr,indicName)) return i;
                i++;
            }
        }
        return 0;
    }

    /**
     * Rebuilds the bottom-indicator type and name lists in the same order. With isDdx and a broker
     * that needs it, the types are [1, 11, 3, 4, 5, 7, 8, 9, 10] against [成交量, 主力, MACD, KDJ, RSI,
     * WR, BIAS, CCI, DMI]; without it they have 8 entries. qsdm 212 gets only [1, 3, 4, 5].
     */
    private void initIndicList(StockBase stockBase){
        curTargetIndex = 0;
        QlgLog.i(TAG,"initIndicList--->stock zqlb[" + stockBase.zqlb + "] market [ " + stockBase.market + " ] curMarket ["
                + curMarket + "]");

        // The 主力 entry is dropped for zqlb 1, for markets 4, 9, 18, 19 and 21, and when the
        // curMarket field, not stockBase.market, is 10 or 16. The click handler sets curMarket
        // before calling here.
        boolean isDdx = true;
        if (stockBase.zqlb == 1
                || stockBase.market == 4
                || stockBase.market == 9
                || stockBase.market == 21){
            isDdx = false;
        }else if (curMarket == 10 || curMarket == 16) {
            isDdx = false;
        }else if (stockBase.market == 18){
            isDdx = false;
        }else if (stockBase.market == 4
                || stockBase.market == 19){
            isDdx = false;
        }
        // Both lists are cleared first, so repeated calls after each stock switch never append
        // duplicates.
        mIndicTypeList.clear();
        mIndicTypeList.add(1);
        if (qlApp.qsdm == 212){
            mIndicTypeList.add(3);
            mIndicTypeList.add(4);
            mIndicTypeList.add(5);
        }else{
            if (isDdx){
                // Besides isDdx, the broker check in QSDM can drop the 主力 type; the name list
                // below applies the same two tests so positions stay aligned.
                if (!QSDM.isNotNeedDDXBroker(qlApp.qsdm)) {
                    mIndicTypeList.add(11);
                }
            }
            mIndicTypeList.add(3);
            mIndicTypeList.add(4);
            mIndicTypeList.add(5);
            mIndicTypeList.add(7);
            mIndicTypeList.add(8);
            mIndicTypeList.add(9);
            mIndicTypeList.add(10);
        }


        mIndicNameList.clear();
        mIndicNameList.add("成交量");

        if (qlApp.qsdm == 212){
            mIndicNameList.add("MACD");
            mIndicNameList.add("KDJ");
            mIndicNameList.add("RSI");
        }else{
            if (isDdx){
                if (!QSDM.isNotNeedDDXBroker(qlApp.qsdm)) {
                    mIndicNameList.add("主力");
                }
            }
            mIndicNameList.add("MACD");
            mIndicNameList.add("KDJ");
            mIndicNameList.add("RSI");
            mIndicNameList.add("WR");
            mIndicNameList.add("BIAS");
            mIndicNameList.add("CCI");
            mIndicNameList.add("DMI");
        }
        // The chart gets the type list; positions chosen in lv_target are turned back into types
        // through it in updateKIndic.
        mkLineLandLayout.initIndicList(mIndicTypeList);
    }

    /**
     * Builds both list adapters; must run after initIndicList so the target adapter is filled from
     * the current names.
     */
    private void initAdapter() {
        mAdapter = new Adapter<StockBase>(this,new int[]{R.layout.ql_item_simple_textview}) {
            @Override
            protected void convert(AdapterHelper helper, StockBase item) {
                helper.setText(R.id.tv_label,item.zqmc);
                // Colours the row at the manager's cache index blue and every other row in the
                // default colour.
                if (helper.getPosition() == StockSwitchDataManager.getInstance().getCacheIndex()){
                    helper.setTextColor(R.id.tv_label,getResources().getColor(R.color.qlColorTextBlue));
                }else{
                    helper.setTextColor(R.id.tv_label,defaultColorId);
                }
            }
        };
        lv_code.setAdapter(mAdapter);

        // With more than one cached stock the list is filled and scrolled to the cached index.
        // With exactly one, isSimple is set and the arrow drawable removed. A null or empty cache
        // leaves the list empty and isSimple false.
        CacheMenu cacheMenu = StockSwitchDataManager.getInstance().getCacheList();
        if (cacheMenu != null){
            if (cacheMenu.stockBaseList.size() > 0) {
                if (cacheMenu.stockBaseList.size() > 1) {
                    isSimple = false;
                    mAdapter.replaceAll(cacheMenu.stockBaseList);
                    lv_code.setSelection(cacheMenu.index);
                }else{
                    isSimple = true;
                    tv_zqdm.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
            }
        }


        // Target rows are red at curTargetIndex; callers change that index and invalidate the
        // adapter to recolour.
        mTargetAdapter = new Adapter<String>(this,new int[]{R.layout.ql_item_simple_textview}) {
            @Override
            protected void convert(AdapterHelper helper, String item) {
                helper.setText(R.id.tv_label,item);
                helper.setTextColor(R.id.tv_label,
                        helper.getPosition() == curTargetIndex ?
                                getResources().getColor(R.color.qlColorTextRed) :
                                defaultColorId);

            }
        };
        lv_target.setAdapter(mTargetAdapter);
        mTargetAdapter.replaceAll(mIndicNameList);
    }

    /**
     * Wires the stock list, the period control bar and the indicator list; called once from
     * initData after the adapters exist.
     */
    private void setListener(){
        lv_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //代码切换
                StockBase stockBase = StockSwitchDataManager.getInstance().select(position);
                // select(position) also makes that stock the manager's current one; a null result
                // returns before any field changes.
                if (stockBase == null) {
                    return;
                }
                curMarket = stockBase.market;
                curZqdm = stockBase.zqdm;
                mCurzqlb = stockBase.zqlb;
                // Support for adjustment is recomputed for the new stock before the buttons are
                // refreshed against the unchanged curPeriodIndex.
                isSupportQx = HqPermAuth.isSupportQx(stockBase.market, stockBase.zqlb);
                qxViewVisible();
                // The new type is also cached in the switch manager so a later initData starts
                // from it.
                stockType = StockType.getStockTypeByStock(stockBase);
                StockSwitchDataManager.getInstance().cacheStockType(stockType);
                mTrendLandLayout.resetCurIndic();
                resetUI();
                SecondIndexBean bean = FragmentUtils.getFragmentsByViewType(stockType);
                mStockFiveDetailView.setVisibility(bean.isShowFiveView ? View.VISIBLE : View.GONE);
                mStockTenDetailView.setVisibility(bean.isShowTenView ? View.VISIBLE : View.GONE);
                mUSStockDetailView.setVisibility(bean.isShowUsDetailView ? View.VISIBLE : View.GONE);
                //根据股票类型重新构建K线指标列表
                initIndicList(stockBase);
                //重置底部显示指标
                mTargetAdapter.replaceAll(mIndicNameList);
                // The US panel is cleared only when the new type keeps it visible, so it doesn't
                // show the previous stock's values.
                if (mUSStockDetailView.getVisibility() == View.VISIBLE) {
                    mUSStockDetailView.resetData();
                }
                // May override the visibilities just set: market 20 with zqlb 67 shows only the Gz
                // panel.
                showGzDetailView();
                // The page-10 reply arrives in showHq10Info, which refreshes mCurStockInfo and, in
                // trend view, requests the trend.
                mHq10Presenter.request_hq_10(curMarket, curZqdm);
                QlgLog.i(TAG,"curPeriod:" + curPeriodIndex + "  kLine visible:" + mkLineLandLayout.getVisibility());
                // K-line data is re-requested only while the chart shows and a period has been
                // chosen.
                if (mkLineLandLayout.getVisibility() == View.VISIBLE && curPeriodIndex != -1){
                    mHq32Presenter.request_hq_32(KLineDataManager.getInstance().setNewKlineBean(getKLineBean()));
                }
                // Redraws the list so the blue highlight moves to the newly selected row.
                mAdapter.notifyDataSetChanged();


            }
        });

        mChartLandControlBar.setOnChartControlBarListener(new ChartLandControlBar.OnChartControlBarListener() {
            @Override
            public void OnChildClickListener(int position) {

                // Every bar click clears the popup's minute label, since bar periods and popup
                // periods exclude each other.
                tv_more.setText("更多");
                tv_more.setTextColor(defaultColorId);
                line_more.setVisibility(View.GONE);
                // -1 is the trend tab; any other position is stored directly as the K-line period.
                if (position != -1) {
                    //K线图
                    curPeriodIndex = position;
                    KLineMenuManager.getInstance().setPeriod(curPeriodIndex);
                    // Reads mCurStockInfo, which only the first page-10 reply sets; for period 1
                    // the KCB head is shown for a KCB stock, and it is hidden for other periods.
                    if (curPeriodIndex == 1) {
                        if (KCBHQUtil.isKCB(mCurStockInfo.market, mCurStockInfo.zqlb)){
                            qlgStockKCBHeadView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        qlgStockKCBHeadView.setVisibility(View.GONE);
                    }
                    // Switches to the chart and re-evaluates the adjustment buttons for the new
                    // period before requesting bars.
                    ll_trendView.setVisibility(View.GONE);
                    mkLineLandLayout.setVisibility(View.VISIBLE);
                    tv_target.setVisibility(View.VISIBLE);
                    qxViewVisible();
                    mHq32Presenter.request_hq_32(KLineDataManager.getInstance().setNewKlineBean(getKLineBean()));
                } else {
                    //分时图
                    isShowSelctedKLine = false;
                    // In the trend tab the indicator controls are hidden and isShowSelctedKLine
                    // was cleared, so page-10 replies update the head view again.
                    ll_trendView.setVisibility(View.VISIBLE);
                    mkLineLandLayout.setVisibility(View.GONE);
                    tv_target.setVisibility(View.INVISIBLE);
                    llTarget.setVisibility(View.GONE);
                    if (KCBHQUtil.isKCB(mCurStockInfo.market, mCurStockInfo.zqlb)) {
                        qlgStockKCBHeadView.setVisibility(View.VISIBLE);
                    }
                }
                // The HK delay hint depends on whether the trend chart is visible, so it is
                // recomputed after every switch.
                updateHkDelayView(mCurStockInfo);
            }

        });

        lv_target.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped row position becomes the bottom indicator directly; the dropdown stays
                // open.
                updateKIndic(position);
            }
        });
    }

    /**
     * position must be valid in both parallel lists. The name, not the position, is saved so
     * initIndicData can find it again in a list rebuilt for another stock.
     */
    private void updateKIndic(int position){
        curTargetIndex = position;
        kLineMenuManager.setIndicBtmName(mIndicNameList.get(curTargetIndex));
        // Invalidating recolours the rows so the red highlight follows curTargetIndex.
        mTargetAdapter.notifyDataSetInvalidated();
        mkLineLandLayout.updateKIndic(mIndicTypeList.get(position));
    }

    private void resetUI(){
        if (qlgStockHeadView != null){
            qlgStockHeadView.resetUI();
        }
    }

    /**
     * Builds the popup on the first tap, with all three minute entries sharing
     * mMoreMinuteListener, then shows it with its arrow pointing down at rl_more.
     */
    @OnClick(R2.id.rl_more)
    public void clickMorePeroid(){
        if (mBpWindow == null){
            //创建对象
            LayoutInflater inflater = LayoutInflater.from(this);
            View popupView = inflater.inflate(R.layout.ql_view_kmperoid_poupwindow, null);
            BubbleLinearLayout bubbleView = (BubbleLinearLayout) popupView.findViewById(R.id.bubbleView);
            bubbleView.setFillColor(SkinManager.getInstance().getColor(R.color.qlColorPageBg));
            popupView.findViewById(R.id.tv_minute5).setOnClickListener(this.mMoreMinuteListener);
            popupView.findViewById(R.id.tv_minute15).setOnClickListener(this.mMoreMinuteListener);
            popupView.findViewById(R.id.tv_minute30).setOnClickListener(this.mMoreMinuteListener);
            mBpWindow = new BubblePopupWindow(popupView, bubbleView);
        }

        //显示箭头
        mBpWindow.showArrowTo(rl_more, BubbleStyle.ArrowDirection.Down);
    }

    /**
     * Maps the tapped entry to a period: 30 minutes to 7, 15 to 6, 5 to 4. Any other view id keeps
     * the 30-minute default.
     */
    private View.OnClickListener mMoreMinuteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed before switching so it doesn't stay over the redrawn chart.
            if (mBpWindow != null && mBpWindow.isShowing()){
                mBpWindow.dismiss();
            }
            int period = 7;
            String name = "30分";
            if (v.getId() == R.id.tv_minute30){
                //指定模型切换到30分K线
                period = 7;
                name = "30分";
            }else if (v.getId() == R.id.tv_minute15){
                //指定模型切换到15分K线
                period = 6;
                name = "15分";
            }else if (v.getId() == R.id.tv_minute5){
                //指定模型切换到5分K线
                period = 4;
                name = "5分";
            }
            // Same steps as a bar click on a K-line period, except the bar is cleared. Because
            // these periods are never 1, the KCB head is always hidden and qxViewVisible hides the
            // adjustment buttons.
            curPeriodIndex = period;
            kLineMenuManager.setPeriod(curPeriodIndex);
            tv_more.setText(name);
            tv_more.setTextColor(getResources().getColor(R.color.qlColorTextBlue));
            line_more.setVisibility(View.VISIBLE);
            mChartLandControlBar.clearSelected();
            ll_trendView.setVisibility(View.GONE);
            mkLineLandLayout.setVisibility(View.VISIBLE);
            tv_target.setVisibility(View.VISIBLE);
            qlgStockKCBHeadView.setVisibility(View.GONE);
            qxViewVisible();
            // Requests bars for the new period; the reply arrives in showHq32Info.
            mHq32Presenter.request_hq_32(KLineDataManager.getInstance().setNewKlineBean(getKLineBean()));
            updateHkDelayView(mCurStockInfo);
        }
    };


    /**
     * Opens or closes the bottom-indicator dropdown.
     */
    @OnClick(R2.id.tv_target)
    public void clickSwtichIndex(){
        if (isShowTarget){
            isShowTarget = false;
            llTarget.setVisibility(View.GONE);
        }else{
            isShowTarget = true;
            llTarget.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(2131493313)
    public void clickSwitchCode(){
        // With a single cached stock there is no list to show.
        if (isSimple) {
            return;
        }
        // Collapsing shows the "show" arrow and hides the list and both dividers; expanding shows
        // the "fold" arrow and all three.
        if (isShowCode){
            isShowCode = false;
            tv_zqdm.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.mipmap.show);
            lv_code.setVisibility(View.GONE);
            lvDivider.setVisibility(View.GONE);
            lvDivider2.setVisibility(View.GONE);
        }else{
            isShowCode = true;
            tv_zqdm.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.mipmap.fold);
            lv_code.setVisibility(View.VISIBLE);
            lvDivider.setVisibility(View.VISIBLE);
            lvDivider2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 股票详情浮层点击事件
     */
    @OnClick({2131493372, 2131493370})
    public void popStockDetailDialog() {
        // mCurStockInfo is set only by a page-10 reply, so the dialog needs that reply first; the
        // stock is passed by market, code and zqlb with a 3-column grid.
        Bundle bd = new Bundle();
        bd.putInt("market", curMarket);
        bd.putString("zqdm", curZqdm);
        bd.putInt("numcolumns", 3);
        bd.putInt("zqlb",mCurStockInfo.zqlb);
        StockDetailDialog detailDialog = StockDetailDialog.getInstance(bd);
        detailDialog.show(getSupportFragmentManager(), "StockDetailDialog");
    }



    @OnClick(R2.id.rl_back)
    public void ClickClose(){
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Registers presenters on each resume, paired with unregister in onPause, then reloads the
     * current stock's identity and requests fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        register();
        StockBase base = StockSwitchDataManager.getInstance().current();
        // With no current stock nothing is requested, but the presenters stay registered until
        // onPause.
        if (base == null) return;
        curMarket = base.market;
        curZqdm = base.zqdm;
        // mCurzqlb is set here and when the stock is switched. showGzDetailView reads it.
        mCurzqlb = base.zqlb;
        isSupportQx = HqPermAuth.isSupportQx(base.market, base.zqlb);
        qxViewVisible();
        // The quote is always requested; K-line bars only while the chart is visible.
        mHq10Presenter.request_hq_10(base.market, base.zqdm);
        if (mkLineLandLayout.getVisibility() == View.VISIBLE){
            mHq32Presenter.request_hq_32(KLineDataManager.getInstance().setNewKlineBean(getKLineBean()));
        }
        // Local type, leaving the stockType field unchanged. With the trend chart visible and type
        // 8, two period-1 bars are requested; showHq32Info's trend branch uses them to set the
        // head view's trade date.
        int stockType = StockType.getStockTypeByStock(base);

        if (ll_trendView.getVisibility() == View.VISIBLE && stockType == 8){
            KLineBean kLineBean = new KLineBean();
            kLineBean.code = curZqdm;
            kLineBean.market = (byte) curMarket;
            kLineBean.period = (byte) 1;
            kLineBean.num = 2;
            kLineBean.zqlb = mCurStockInfo == null ? 0 : mCurStockInfo.zqlb;
            kLineBean = KLineDataManager.getInstance().setNewKlineBean(kLineBean);
            mHq32Presenter.request_hq_32(kLineBean);
        }
        // Chooses the detail panel after mCurzqlb and curMarket are set above.
        showGzDetailView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    /**
     * Called from onResume; re-attaching the request handle keeps the chart bound to the page-32
     * presenter.
     */
    private void register(){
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
     * Null checks let this run even if initData never created the presenters.
     */
    private void unregister(){
        if (this.mHq10Presenter != null) {
            mHq10Presenter.unregister();
        }
        if (this.mHq33Presenter != null) {
            mHq33Presenter.unregister();
        }

        if (this.mHq32Presenter != null) {
            mHq32Presenter.unregister();
        }

        if (this.mHq16Presenter != null) {
            mHq16Presenter.unregister();
        }
        if (this.mHq0448Presenter != null) {
            mHq0448Presenter.unregister();
        }

    }


    @Override
    public void showHq10Info(boolean isCache, StockInfo info) {
        // Only page-10 replies are handled; the reply's code and market replace the current ones.
        if (info != null && info.pageId == 10) {
            curZqdm = info.zqdm;
            curMarket = info.market;

            // Later paths such as popStockDetailDialog, the KCB checks and the trend merge read
            // this field.
            mCurStockInfo = info;
            mkLineLandLayout.setStockData(mCurStockInfo);
            // While a bar is selected the head view keeps that bar's values.
            if (!isShowSelctedKLine) {
                updateHeadViewData(info);
            }
            // For KCB stocks the special head shows only in trend view (-1) or daily (1); hqTime
            // is saved here for the later page-49 request.
            if (KCBHQUtil.isKCB(info.market, info.zqlb)) {
                if (curPeriodIndex == -1 || curPeriodIndex == 1) {
                    hqTime = info.hqtime;
                    qlgStockKCBHeadView.updateDatas(info);
                    qlgStockKCBHeadView.setVisibility(View.VISIBLE);
                }
            } else {
                qlgStockKCBHeadView.setVisibility(View.GONE);
            }
            // Names are written only from live replies, not cached ones.
            if (!isCache){
                tv_zqmc.setText(info.zqmc);
                tv_zqdm.setText(info.zqdm);
            }
            // Only the first visible panel in the order ten, five, US, Gz gets the quote;
            // showGzDetailView keeps at most one of them visible.
            if (mTrendLandLayout.getVisibility() == View.VISIBLE) {
                if (mStockTenDetailView.getVisibility() == View.VISIBLE) {
                    mStockTenDetailView.loadTenDatas(info);
                } else if (mStockFiveDetailView.getVisibility() == View.VISIBLE) {
                    mStockFiveDetailView.loadFiveDatas(info);
                }else if(mUSStockDetailView.getVisibility() == View.VISIBLE){
                    mUSStockDetailView.loadStockInfo(info);
                } else if (mGzStockDetailView.getVisibility() == View.VISIBLE) {
                    mGzStockDetailView.loadStockInfo(info);
                }
                // Requests the whole day's trend from start time 0 with page id 34, which
                // showHq33Info checks for.
                TrendBean trendBean = new TrendBean();
                trendBean.code = info.zqdm;
                trendBean.market = info.market;
                trendBean.startTime = 0;
                mHq33Presenter.request_hq_33(trendBean,34);
            }
        }
    }

    /**
     * Shows the HK delay hint only in trend view, only for type 5 or market 3 with zqlb 1, and
     * only if the user is logged out or lacks real-time HK permission; in every other case it is
     * hidden.
     */
    private void updateHkDelayView(StockBase stockBase){
        if (stockBase == null) return;
        if (ll_trendView.getVisibility() == View.VISIBLE){
            int type = StockType.getStockTypeByStock(stockBase);
            if (type == 5 || (stockBase.market == 3 && stockBase.zqlb == 1)){
                mTrendLandLayout.setHkDelayVisiblity((!LoginManager.getInstance().isUserLogin() || !HqPermAuth.isRealTimeHKPerm()) ? View.VISIBLE : View.GONE);
            }else{
                mTrendLandLayout.setHkDelayVisiblity(View.GONE);
            }
        }else{
            mTrendLandLayout.setHkDelayVisiblity(View.GONE);
        }

    }

    /**
     * Quote time from the last KCB page-10 reply, passed to the page-49 request.
     */
    private int hqTime;
    /**
     * Regular-session trend kept while page-49 data is pending; showHq0448Info appends to a copy
     * of it and showHq0448Error draws it alone.
     */
    private TrendData m145_33TrendData;

    @Override
    public void showHq33Info(TrendData info) {
        // Only page-34 replies are drawn.
        if (info != null && info.pageId == 34) {
            // For type 8 the points are replaced in place by the list HqDataUtils builds from the
            // reply and mCurStockInfo.
            if(stockType == 8){
                List<TrendInfo> newTrendInfos =  HqDataUtils.filterUsTradendData(info,mCurStockInfo);
                info.mTrendInfos.clear();
                info.mTrendInfos.addAll(newTrendInfos);
            }
            // For a KCB stock with after-hours display on, drawing waits for page 49 when
            // request_0448 sends it; a false result means no request went out, so the trend is
            // drawn at once with minuteCount 266.
            if (KCBHQUtil.isKCB(mCurStockInfo.market,mCurStockInfo.zqlb)&&KCBHQUtil.isShowPanhouFenshi()){
                m145_33TrendData = info;
                if (!KCBHQUtil.request_0448(mCurStockInfo.zqdm,mHq0448Presenter,49,hqTime)){
                    mCurStockInfo.minuteCount = 266;
                    mTrendLandLayout.updateTrend(info, mCurStockInfo);
                    mTrendLandLayout.updateStock(mCurStockInfo);
                }
            }else{
                mTrendLandLayout.updateTrend(info, mCurStockInfo);
                mTrendLandLayout.updateStock(mCurStockInfo);
            }
        }
    }


    @Override
    public void showHq0448Info(TrendData trendData) {
        // Page-49 replies for any stock other than curZqdm are dropped, so a late reply after a
        // switch is not merged.
        if (trendData != null && trendData.pageId == 49 && TextUtils.equals(trendData.zqdm, curZqdm)){
            // Copies the stored list so m145_33TrendData doesn't grow; it must be non-empty
            // because its last point seeds the after-hours times.
            ArrayList<TrendInfo> cloneList = (ArrayList<TrendInfo>) m145_33TrendData.mTrendInfos.clone();
            TrendInfo trendInfo1 =cloneList.get(cloneList.size()-1);
            // Times start 5 past the last regular point and each appended point adds the sjc
            // copied from that point. For example, last hqTimeInt 900 and sjc 1 give 906, 907,
            // 908, …, each formatted to hh:mm by STD.
            int x=trendInfo1.hqTimeInt+5;
            for (TrendInfo trendInfo : trendData.mTrendInfos){
                trendInfo.sjc=trendInfo1.sjc;
                trendInfo.hqTimeInt=x+= trendInfo.sjc;
                trendInfo.hqTime= STD.getTimeSringhhmm(x);
                cloneList.add(trendInfo);
            }
            // Wraps the merged list in a new TrendData carrying the reply's page, code and market,
            // leaving both inputs' holders unchanged.
            TrendData tempTrendData=new TrendData();
            tempTrendData.pageId=trendData.pageId;
            tempTrendData.zqdm=trendData.zqdm;
            tempTrendData.market=trendData.market;
            tempTrendData.mTrendInfos=cloneList;

            // Drawn with the same minute count as the direct KCB path in showHq33Info.
            mCurStockInfo.minuteCount = 266;
            mTrendLandLayout.updateTrend(tempTrendData, mCurStockInfo);
            mTrendLandLayout.updateStock(mCurStockInfo);
        }
    }

    /**
     * On a page-49 failure the message is toasted and the stored regular trend is drawn without
     * after-hours points.
     */
    @Override
    public void showHq0448Error(String msg) {
        ToastUtils.showToast(msg);
        mCurStockInfo.minuteCount = 266;
        mTrendLandLayout.updateTrend(m145_33TrendData, mCurStockInfo);
        mTrendLandLayout.updateStock(mCurStockInfo);
    }

    @Override
    public void onHq10Error() {

    }

    @Override
    public void showHq32Info(boolean isPush,KLineData kLineData) {
        // A pushed update goes to the manager and then to updatePushKLine, skipping the full
        // redraw.
        if (isPush){
            KLineDataManager.getInstance().udpateKLineDataForPushType(kLineData,mCurStockInfo);
            updatePushKLine(kLineData);
            return;
        }
        // The manager merges a normal reply into its own data, which is used below.
        KLineData data = KLineDataManager.getInstance().updateKLineDataForNormalType(kLineData);
        QlgLog.i(TAG, "showHq32Info--->size:" + data.mKLineInfos.size());
        // In trend view the reply only refreshes the head view's trade date; the K-line buffers
        // are left as they were.
        if (ll_trendView.getVisibility() == View.VISIBLE) {
            qlgStockHeadView.setTradeDate(data);
            updateHeadViewData(mCurStockInfo);
        } else {
            // For daily bars the head view also gets the trade date.
            if (curPeriodIndex == 1) {
                qlgStockHeadView.setTradeDate(data);
                updateHeadViewData(mCurStockInfo);
            }
            // mKLineData is the raw series that both adjusted copies are built from; it is created
            // lazily and then refilled.
            if (mKLineData == null) {
                mKLineData = new KLineData();
            }
            mKLineData.mKLineInfos.clear();
            mKLineData.mKLineInfos.addAll(data.mKLineInfos);

            // Stock and period are set on the chart before any bars are drawn.
            mkLineLandLayout.updateStock(mCurStockInfo);
            mkLineLandLayout.updateKPeriod((byte) curPeriodIndex);
            // For daily bars with adjustment support, drawing waits for the page-16 reply;
            // show16Result or show16Error then draws. startDate is the oldest bar's time, so an
            // empty list is drawn at once.
            if (isSupportQx && curPeriodIndex == 1 && mKLineData.mKLineInfos.size() > 0) {
                Hq16Bean bean = new Hq16Bean();
                bean.market = (byte) curMarket;
                bean.zqdm = curZqdm;
                bean.startDate = mKLineData.mKLineInfos.get(0).time;
                mHq16Presenter.request_145_16(bean);
            }else {
                updateKLine(mKLineData);
            }
        }

    }

    /**
     * Applies a single pushed bar to the series on screen; pushes with zero or several bars, or
     * before any series exists, are ignored.
     */
    private void updatePushKLine(KLineData newKlineData){
        if (newKlineData == null){
            return;
        }
        if (newKlineData.mKLineInfos.size() != 1){
            return;
        }
        KLineData tempData;
        // For daily bars with adjustment support the pushed bar goes into whichever adjusted
        // series isQfq selects; otherwise into the raw series.
        if (isSupportQx && curPeriodIndex == 1) {
            tempData = isQfq ? mKLineQfqData : mKLineCqData;
        }else{
            tempData = mKLineData;
        }
        if (tempData == null || tempData.mKLineInfos.size() <= 0){
            return;
        }
        // The comparison bar is always the last raw bar, even when the target is an adjusted copy.
        KLineInfo newKlineInfo = newKlineData.mKLineInfos.get(0);
        KLineInfo oldKlineInfo = mKLineData.mKLineInfos.get(mKLineData.mKLineInfos.size() -1);
        // The same time means an update of the latest bar, so it is replaced; a new time is
        // appended.
        if (newKlineInfo.time == oldKlineInfo.time){
            tempData.mKLineInfos.remove(tempData.mKLineInfos.size() -1);
        }
        // A replaced bar keeps its previous yesterday; a new bar takes the last close as
        // yesterday.
        newKlineInfo.yesterday = newKlineInfo.time == oldKlineInfo.time ? oldKlineInfo.yesterday : oldKlineInfo.close;
        newKlineInfo.zd = newKlineInfo.close - newKlineInfo.yesterday;
        // zd is close minus yesterday and fd is zd scaled by 10000 over yesterday: close 1050 on
        // yesterday 1000 gives zd 50 and the quotient 500000 / 1000.
        newKlineInfo.fd =  NumConverter.divide(newKlineInfo.zd*10000L,newKlineInfo.yesterday);
        tempData.mKLineInfos.add(newKlineInfo);
        mkLineLandLayout.updateKLineData(tempData);
    }


    @Override
    public KLineBean getKLineBean() {
        KLineBean kLineBean = new KLineBean();
        kLineBean.code = curZqdm;
        kLineBean.market = (byte) curMarket;
        // -1 (trend) is cast to byte as well; zqlb is 0 until a page-10 reply has set
        // mCurStockInfo. Callers pass the bean through KLineDataManager.setNewKlineBean before
        // requesting.
        kLineBean.period = (byte) curPeriodIndex;
        kLineBean.zqlb = mCurStockInfo == null ? 0 : mCurStockInfo.zqlb;
        kLineBean.updateLastDate();
        return kLineBean;
    }

    private void updateHeadViewData(StockInfo info){
        updateHeadViewData(info,false);
    }

    /**
     * Both overloads only forward the info to the head view, and do nothing if it isn't bound.
     */
    private void updateHeadViewData(StockInfo info,boolean isLongPress){
        if (qlgStockHeadView != null){
            qlgStockHeadView.updateDatas(info);
        }
    }

    /**
     * Delivered on the main thread; re-requests the quote and, while the chart shows a chosen
     * period, the bars, using the current identity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        if (this.mHq10Presenter != null) {
            mHq10Presenter.request_hq_10(curMarket, curZqdm);
        }
        QlgLog.i(TAG, "curPeriod:" + curPeriodIndex + "  kLine visible:" + mkLineLandLayout.getVisibility(),new Object[0]);
        if (mkLineLandLayout.getVisibility() == View.VISIBLE && curPeriodIndex != -1 && this.mHq32Presenter != null){
            KLineBean kLineBean = KLineDataManager.getInstance().setNewKlineBean(getKLineBean());
            this.mHq32Presenter.request_hq_32(kLineBean);
        }
    }

    /**
     * Acts only when switching away from front-adjusted: recolours the buttons, rebuilds the
     * ex-rights copy and draws it.
     */
    @OnClick(R2.id.btnCq)
    public void selectCq(){
        if (isQfq){
            isQfq = false;
            btnCq.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextRed));
            btnQfq.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            calCq();
            updateKLine(mKLineCqData);
        }
    }

    /**
     * The flag and colours change even without adjustment events; with none, the chart keeps its
     * current series until show16Result runs.
     */
    @OnClick(R2.id.btnQfq)
    public void selectQfq(){
        if (!isQfq){
            isQfq = true;
            btnQfq.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextRed));
            btnCq.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            if (mCqData == null || mCqData.size() == 0){
                return;
            }else{
                calQfq();
                updateKLine(mKLineQfqData);
            }
        }
    }

    /**
     * MA is upper indicator type 12 and is saved as id 0, which initIndicData reads back to choose
     * MA.
     */
    @OnClick(R2.id.btnMa)
    public void selectMA(){
        btnMa.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextRed));
        btnBoll.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        mkLineLandLayout.updateUpKIndic(12);
        kLineMenuManager.setIndicUpId(0);
    }

    /**
     * BOLL is upper indicator type 6 and is saved as id 1; any non-zero id restores BOLL.
     */
    @OnClick(R2.id.btnBoll)
    public void selectBOLL(){
        btnBoll.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextRed));
        btnMa.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        mkLineLandLayout.updateUpKIndic(6);
        kLineMenuManager.setIndicUpId(1);
    }


    /**
     * Raw, front-adjusted and ex-rights bar series; both adjusted ones are rebuilt from the raw
     * one whenever needed.
     */
    private KLineData mKLineData,mKLineQfqData,mKLineCqData;
    /**
     * Adjustment events for the current market only, refilled by show16Result.
     */
    private CqData mCqData = null;

    @Override
    public void show16Result(CqData cqDatas) {
        // With no events, or none left for curMarket after filtering, the raw bars are drawn.
        if (cqDatas == null || cqDatas.size() == 0) {
            updateKLine(mKLineData);
            return;
        }
        QlgLog.i(TAG, "show16Result--->size:" + cqDatas.size());
        if (mCqData == null) {
            mCqData = new CqData();
        }
        mCqData.clear();
        mCqData.filterForMarket(cqDatas, curMarket);
        if (mCqData.size() == 0) {
            // 未进行复权处理
            updateKLine(mKLineData);
        }else{
            // Builds and draws the series matching the button the user last chose.
            if (isQfq){
                calQfq();
                updateKLine(mKLineQfqData);
            }else{
                calCq();
                updateKLine(mKLineCqData);
            }
        }
    }

    /**
     * A failed page-16 request still draws the raw bars, which were held back waiting for it.
     */
    @Override
    public void show16Error() {
        updateKLine(mKLineData);
    }

    private void updateKLine(KLineData newKLineData){
        mkLineLandLayout.updateKLineData(newKLineData);
    }

    /**
     * Defaults to front-adjusted, matching btnQfq starting red.
     */
    private boolean isQfq = true;

    /**
     * Copies each raw bar with cloneValue so the raw series isn't changed; returns without
     * building anything when no events have arrived.
     */
    private void calCq(){
        if (mCqData == null){
            return;
        }
        if (mKLineCqData == null){
            mKLineCqData = new KLineData();
        }
        mKLineCqData.mKLineInfos.clear();
        for (KLineInfo kLineInfo : mKLineData.mKLineInfos) {
            KLineInfo newInfo = new KLineInfo();
            newInfo.cloneValue(kLineInfo);
            mKLineCqData.mKLineInfos.add(newInfo);
        }
        // Prices stay as they are; each bar whose time equals an event date is flagged
        // isDisConnect, so the chart can mark where an event breaks the series.
        for (int i = mCqData.size() -1 ;i >= 0;i--) {
            CqItem cqItem = mCqData.get(i);
            for (int j = mKLineCqData.mKLineInfos.size() -1;j>= 0 ;j--){
                KLineInfo kLineInfo = mKLineCqData.mKLineInfos.get(j);
                if (kLineInfo.time == (cqItem.date)){
                    kLineInfo.isDisConnect = true;
                }
            }

        }
    }



    /**
     * Callers ensure mCqData holds events. Builds a fresh copy of the raw bars and adjusts the
     * copy only.
     */
    private void calQfq(){
        if (mKLineQfqData == null){
            mKLineQfqData = new KLineData();
        }
        mKLineQfqData.mKLineInfos.clear();
        for (KLineInfo kLineInfo : mKLineData.mKLineInfos) {
            KLineInfo newInfo = new KLineInfo();
            newInfo.cloneValue(kLineInfo);
            mKLineQfqData.mKLineInfos.add(newInfo);
        }
        // Events are applied newest first; each bar strictly before an event's date has high, low,
        // open and close passed through handleCq with that event, the market and priceTimes. With
        // events d1 < d2, a bar before d1 is adjusted by d2 and then d1, a bar between them only
        // by d2, and bars from d2 on are untouched.
        for (int i = mCqData.size() -1 ;i >= 0;i--) {
            CqItem cqItem = mCqData.get(i);
            for (int j = mKLineQfqData.mKLineInfos.size() -1;j>= 0 ;j--){
                KLineInfo kLineInfo = mKLineQfqData.mKLineInfos.get(j);
                if (kLineInfo.time < cqItem.date){
                    kLineInfo.high = KLineDataManager.handleCq(kLineInfo.high,cqItem,mCurStockInfo.market,mCurStockInfo.priceTimes);
                    kLineInfo.low = KLineDataManager.handleCq(kLineInfo.low,cqItem,mCurStockInfo.market,mCurStockInfo.priceTimes);
                    kLineInfo.open = KLineDataManager.handleCq(kLineInfo.open,cqItem,mCurStockInfo.market,mCurStockInfo.priceTimes);
                    kLineInfo.close = KLineDataManager.handleCq(kLineInfo.close,cqItem,mCurStockInfo.market,mCurStockInfo.priceTimes);
                }
            }
        }
        // Runs the adjusted bars through HqDataUtils once all prices have been adjusted.
        HqDataUtils.calculateKineInfo(mKLineQfqData.mKLineInfos);
    }



    /**
     * Both adjustment buttons show only with adjustment support and the daily period.
     */
    private void qxViewVisible(){
        btnCq.setVisibility((isSupportQx && curPeriodIndex == 1) ? View.VISIBLE : View.GONE);
        btnQfq.setVisibility((isSupportQx && curPeriodIndex == 1) ? View.VISIBLE : View.GONE);
    }

    private OnKLineListener mKLineListener = new OnKLineListener(){

        // Maps the chart's indicator type back to its list position, so the red row follows
        // indicator changes made on the chart.
        @Override
        public void onSelectedIndic(int indicId) {
            curTargetIndex = IndicUtils.getPosByIndicType(mIndicTypeList,indicId);
            mTargetAdapter.notifyDataSetInvalidated();
        }

        // While a bar is selected, its info borrows ltgb, market and zqlb from the current stock,
        // is processed against it and shown in the head view; on release the current stock's quote
        // is shown again.
        @Override
        public void onShowKLineInfo(boolean isShow, StockInfo stockInfo) {
            QlgLog.i(TAG,"onShowKLineInfo--->isShow:" + isShow);
            isShowSelctedKLine = isShow;
            if (isShow){
                stockInfo.ltgb = mCurStockInfo.ltgb;
                stockInfo.market = mCurStockInfo.market;
                stockInfo.zqlb = mCurStockInfo.zqlb;
                StockProcess.processOptHeadData(stockInfo,mCurStockInfo);
                updateHeadViewData(stockInfo,isShow);
            }else{
                QlgLog.i(TAG,"展示原先的：" + mCurStockInfo);
                updateHeadViewData(mCurStockInfo);
            }

        }
    };

    /**
     * Market 20 with zqlb 67 shows only the Gz panel; any other stock shows the panels its
     * stockType selects and hides the Gz panel. This decides which panel showHq10Info fills.
     */
    private void showGzDetailView(){
        if (curMarket == 20 && mCurzqlb == 67) {
            this.mGzStockDetailView.setItemHeight();
            this.mGzStockDetailView.setVisibility(View.VISIBLE);
            this.mStockFiveDetailView.setVisibility(View.GONE);
            this.mStockTenDetailView.setVisibility(View.GONE);
            this.mUSStockDetailView.setVisibility(View.GONE);
        } else {
            SecondIndexBean bean = FragmentUtils.getFragmentsByViewType(stockType);
            this.mStockFiveDetailView.setVisibility(bean.isShowFiveView ? View.VISIBLE : View.GONE);
            this.mStockTenDetailView.setVisibility(bean.isShowTenView ? View.VISIBLE : View.GONE);
            this.mUSStockDetailView.setVisibility(bean.isShowUsDetailView ? View.VISIBLE : View.GONE);
            this.mGzStockDetailView.setVisibility(View.GONE);
        }
    }

}
