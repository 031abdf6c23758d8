/*
 * Wraps a candlestick chart with an upper price chart and two lower indicator charts, plus label
 * text, a date range and zoom and move controls. Callers supply stock info, indicator lists and
 * bar data; updateKLineData hands the bars to a KLinePresenter built with this view. Drawn results
 * come back through showkLineDrawInfo, which feeds all three charts and refreshes the labels. Both
 * indicator lists must be filled through initUpIndicList and initIndicList before draw info
 * arrives, since the current positions index into them. Crosshair callbacks from any chart share
 * mIsShowLine and curSelectedPos, mirror the crosshair on the other two charts and report the
 * selected bar to the OnKLineListener.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.LongClickImageView;
import com.obnonia.wealth.hq.activity.QLLandScapeActivity;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.IndicUtils;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.KLineTextHandle;
import com.obnonia.wealth.hq.chart.OnKLineListener;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.hq.presenter.Hq32Presenter;
import com.obnonia.wealth.hq.presenter.KLinePresenter;
import com.obnonia.wealth.hq.view.IKLineView;
import com.obnonia.wealth.manager.BuySellPointCalc;
import com.obnonia.wealth.manager.JiManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : k线图封装汇总
 */
public class KLineLayout extends ZoomLinearLayout implements IKLineView {
    private static final String TAG = "KLineLayout";
    public static final float RECTSPACING = 10f;

    private Context mContext;



    /**
     * Built in initData with this layout as its view; zoom and move requests are delegated to it.
     */
    private KLinePresenter mPresenter = null;

    /**
     * Whether the zoom and move buttons are visible; flipped by the expand button and applied by
     * isExpandMenu.
     */
    private boolean isExpand = false;
    /**
     * Current bar period; passed to the label formatters and stored in preferences before the
     * landscape screen opens.
     */
    private byte kLinePeriod = 1;
    private OnKLineListener mKLineListener = null;
    /**
     * Last draw info from the presenter; null until the first showkLineDrawInfo call, and the
     * label methods return early while it is null.
     */
    private KLineDrawInfo mDrawInfo = null;
    private StockInfo mStockInfo = null;
    /**
     * True while a crosshair is shown on any of the three charts; written by all three crosshair
     * listeners and checked to block indicator switching.
     */
    private boolean mIsShowLine = false;
    //k线区视图
    private KLineUpView mKLineUpView; // k线显示区域

    //底部指标视图
    private KLineDownView mkLineDownView; // 底部指标图
    private KLineDownView mkLineDownView2; // 底部指标图

    private TextView tvMA; //k线指标信息
    private TextView tvIndic; //底部指标信息文字
    private TextView tvIndicMax; // 底部指标最大值文字
    private TextView tvVol; // 成交量
    private TextView tvVolMax; // 成交量最大值

    private LongClickImageView ivExpand; //展开收起
    private LongClickImageView ivZoomUp; //放大
    private LongClickImageView ivZoomDown; //缩小
    private LongClickImageView ivMoveLeft; //向左移动
    private LongClickImageView ivMoveRight; //向右移动
    private LongClickImageView ivSwitchLand; // 横屏
    private TextView tvStartDate;//开始日期
    private TextView tvEndDate;//结束日期


    /**
     * Indicator types for the upper chart; curUpIndicPos indexes into it whenever draw info is
     * shown or the upper label is rendered.
     */
    private List<Integer> mUpIndicTypeList = new ArrayList<>();
    private int curUpIndicPos = 0;

    /**
     * Indicator types the second lower chart cycles through on click; curIndicPos indexes into it.
     */
    private List<Integer> mIndicTypeList = new ArrayList<>();
    private int curIndicPos = 0;

    /**
     * Index of the selected bar within the shown bars and their indicator lists; set by the
     * crosshair listeners, or moved to the last index by updateKPeriod when no crosshair is shown.
     */
    private int curSelectedPos;

    private Hq32Presenter mHq32Presenter = null;

    /**
     * Expand toggles the control row, zoom and move go to the presenter, and the landscape button
     * stores the period under the key kLinePeriod before starting the landscape screen with
     * is_trend_entry set to false.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_expand) {
                isExpand = !isExpand;
                isExpandMenu(isExpand);
            } else if (id == R.id.iv_zoom_up) {
                zoomUp();
            } else if (id == R.id.iv_zoom_down) {
                zoomDown();
            } else if (id == R.id.iv_move_left) {
                mPresenter.moveLeft();
            } else if (id == R.id.iv_move_right) {
                mPresenter.moveRight();
            } else if (id == R.id.iv_switch_land) {
                QLSpUtils.getInstance().putInt("kLinePeriod", kLinePeriod);
                Intent intent = new Intent(mContext, QLLandScapeActivity.class);
                intent.putExtra("is_trend_entry",false);
                mContext.startActivity(intent);
            }
        }
    };

    public KLineLayout(Context context) {
        super(context);
        initView(context);
        initData();
    }

    public KLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    /**
     * Inflates the chart layout into this view itself and looks up every child; the lookups must
     * come before setListener, which dereferences them.
     */
    private void initView(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        float padding = getResources().getDimension(R.dimen.SPACE_5);
        // Padding is applied on the left, right and bottom only.
        setPadding((int) padding, 0, (int) padding, (int) padding);
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ql_layout_kline, this, true);

        mKLineUpView = (KLineUpView) this.findViewById(R.id.klineUpView);

        tvStartDate = (TextView) this.findViewById(R.id.tv_startDate);
        tvEndDate = (TextView) this.findViewById(R.id.tv_endDate);

        ivExpand = (LongClickImageView) this.findViewById(R.id.iv_expand);
        ivZoomUp = (LongClickImageView) this.findViewById(R.id.iv_zoom_up);
        ivZoomDown = (LongClickImageView) this.findViewById(R.id.iv_zoom_down);
        ivMoveLeft = (LongClickImageView) this.findViewById(R.id.iv_move_left);
        ivMoveRight = (LongClickImageView) this.findViewById(R.id.iv_move_right);
        ivSwitchLand = (LongClickImageView) this.findViewById(R.id.iv_switch_land);

        mkLineDownView = (KLineDownView) this.findViewById(R.id.kLineDownView);
        mkLineDownView2 = (KLineDownView) this.findViewById(R.id.kLineDownView2);

        tvMA = (TextView) this.findViewById(R.id.tv_MA);
        tvVol = (TextView) this.findViewById(R.id.tv_vol);
        tvVolMax = (TextView) this.findViewById(R.id.tv_volMax);
        tvIndic = (TextView) this.findViewById(R.id.tv_indic);
        tvIndicMax = (TextView) this.findViewById(R.id.tv_indicMax);

        setListener();
    }

    /**
     * Runs after initView so tvMA already exists when JiManager receives it; onDetachedFromWindow
     * clears JiManager again.
     */
    private void initData() {
        mPresenter = new KLinePresenter(this);
        JiManager.getInstance().setJiContextAndView(mContext,tvMA);
    }

    private void setListener() {
        ivExpand.setOnClickListener(clickListener);
        ivZoomUp.setOnClickListener(clickListener);
        ivZoomDown.setOnClickListener(clickListener);
        ivMoveLeft.setOnClickListener(clickListener);
        ivMoveRight.setOnClickListener(clickListener);
        ivSwitchLand.setOnClickListener(clickListener);

        // Holding a zoom or move button repeats its action through mRepeatListener; expand and
        // landscape react only to single clicks.
        ivZoomUp.setLongClickRepeatListener(mRepeatListener);
        ivZoomDown.setLongClickRepeatListener(mRepeatListener);
        ivMoveLeft.setLongClickRepeatListener(mRepeatListener);
        ivMoveRight.setLongClickRepeatListener(mRepeatListener);

        // Each chart gets its own crosshair listener, so each listener knows which two other
        // charts to update.
        mKLineUpView.setOnCurShowListener(mCurShowListener);
        mkLineDownView.setOnCurShowListener(mCurShowListener2);
        mkLineDownView2.setOnCurShowListener(mCurShowListener3);

        // Only the second lower chart switches its indicator when tapped.
        mkLineDownView2.isSwitchIndic(true);
        mkLineDownView2.setOnClickSwitchIndicListener(new KLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitch() {
                if(mIsShowLine){ // 如果是有十字线就不切换
                    return;
                }
                // Advances cyclically: with three types, position 2 becomes 3, equals the size and
                // wraps to 0; the presenter, the label and the listener then receive the new type.
                curIndicPos = curIndicPos + 1;
                if (curIndicPos == mIndicTypeList.size()) {
                    curIndicPos = 0;
                }
                int indicType = mIndicTypeList.get(curIndicPos);
                mPresenter.setIndicators(indicType);
                showCurIndicInfo();
                if (null != mKLineListener) {
                    mKLineListener.onSelectedIndic(indicType);
                }
            }
        });
    }

    /**
     * 初始化上区域数据
     *
     * @param upIndicTypeList
     */
    public void initUpIndicList(List<Integer> upIndicTypeList) {
        // Copies the list; curUpIndicPos is kept and is later used as an index into the new list.
        mUpIndicTypeList.clear();
        mUpIndicTypeList.addAll(upIndicTypeList);
    }

    public void initIndicList(List<Integer> indicTypeList) {
        mIndicTypeList.clear();
        mIndicTypeList.addAll(indicTypeList);
        // Resets to the first type and requests it from the presenter; an empty list throws
        // IndexOutOfBoundsException at get(0).
        curIndicPos =0;
        mPresenter.setIndicators(mIndicTypeList.get(curIndicPos));
    }


    /**
     * 更新数据
     * @param info
     */
    public void updateStock(StockInfo info) {
        // A null info keeps the previous stock; otherwise JiManager decides tv_ji for the new
        // stock.
        if (null == info) return;
        this.mStockInfo = info;
        JiManager.getInstance().setJiVisible((TextView) this.findViewById(R.id.tv_ji),info);
    }

    public void updateKLineData(KLineData result) {
        // Null or empty bar data is ignored, leaving the previous chart in place.
        if ((null == result) || (result != null) && (result.mKLineInfos.size() == 0)) {
            return;
        }

        // The presenter gets the bars together with the upper chart's bar width and the current
        // stock info.
        mPresenter.initKLineData(result, mKLineUpView.getKLineWidth(), mStockInfo);

        //到最新的一个K线
        if(mStockInfo != null && result.kPeriod == 1){
            //设置刷新前置信号图的收盘价
            BuySellPointCalc.getInstance().setRealClose(result.mKLineInfos.get(result.mKLineInfos.size() - 1).close, mStockInfo.priceTimes);
            // Only for period 1 with stock info set, the newest bar's close and priceTimes went to
            // BuySellPointCalc just above, and the Ji dialog is refreshed afterwards.
            JiManager.getInstance().refreshDialog();
        }
    }

    /**
     * K线周期更新
     * @param period
     */
    public void updateKPeriod(byte period) {
        // Also used as the upper label refresh: showkLineDrawInfo and syncSelectedKLineInfo call
        // it with the unchanged period.
        kLinePeriod = period;
        // Until the first draw info arrives only the period is stored.
        if (mDrawInfo == null) return;
        //k线中维护的是默认状态下的ma,如果在k上选择了其他的
        // 指标，指标信息独立计算,需要做单独的数据展示。
        //上区域指标为ma时，ma为默认显示
        if (mUpIndicTypeList.get(curUpIndicPos) == 12) {
            // Without a crosshair the label shows the newest bar: with 60 MA5 entries
            // curSelectedPos becomes 59; with a crosshair the listener's position must be within
            // all three MA lists.
            if (!mIsShowLine) {//没有选中的十字线，就选取最后一根K线
                curSelectedPos = mDrawInfo.MA5List.size() - 1;
            }
            MA ma5 = mDrawInfo.MA5List.get(curSelectedPos);
            MA ma10 = mDrawInfo.MA10List.get(curSelectedPos);
            MA ma20 = mDrawInfo.MA20List.get(curSelectedPos);
            KLineTextHandle.setMAText(tvMA, mStockInfo, kLinePeriod, ma5, ma10, ma20);
        } else {
            // Any upper type other than 12 reads the three Boll lists; missing Boll info or an
            // empty Boll list leaves the label unchanged.
            if (mDrawInfo == null || mDrawInfo.bollInfo == null) return;
            if (mDrawInfo.bollInfo.mBollList.size() == 0) return;
            if (!mIsShowLine) {//未显示十字线，就取最新值
                curSelectedPos = mDrawInfo.bollInfo.mBollList.size() - 1;
            }
            float bollX = mDrawInfo.bollInfo.mBollList.get(curSelectedPos);
            float uBollX = mDrawInfo.bollInfo.mUBollList.get(curSelectedPos);
            float dBollX = mDrawInfo.bollInfo.mDBollList.get(curSelectedPos);

            KLineTextHandle.setBollText(tvMA, mStockInfo, kLinePeriod, bollX, uBollX, dBollX);
        }
    }

    /**
     * 上区域指标
     * @param upIndicType  当前上区的指标
     */
    public void updateUpKIndic(int upIndicType) {
        // The found position is what showkLineDrawInfo and updateKPeriod later read for the upper
        // chart.
        curUpIndicPos = IndicUtils.getPosByIndicType(mUpIndicTypeList, upIndicType);
        mPresenter.setUpIndicators(upIndicType);
    }

    public void updateKIndic(int indicType) {

        // The label is rendered for the new position before the presenter recomputes the
        // indicator.
        curIndicPos = IndicUtils.getPosByIndicType(mIndicTypeList, indicType);
        showCurIndicInfo();
        mPresenter.setIndicators(indicType);
    }

    @Override
    public void showkLineDrawInfo(KLineDrawInfo result) {
        if ((null == result)) {
            return;
        }
        this.mDrawInfo = result;
        // Dates come from the first and last shown bar; an empty shown list keeps the previous
        // dates.
        if (mDrawInfo.mShowKLines.size() > 0) {
            tvStartDate.setText(DateUtils.convertoKLinetime(result.mShowKLines.get(0).time));
            tvEndDate.setText(DateUtils.convertoKLinetime(result.mShowKLines.get(result.mShowKLines.size() - 1).time));
        }
        // The upper chart and the second lower chart draw the currently selected types, while the
        // first lower chart is given type 1 on every call.
        mKLineUpView.setDrawInfo(result, mUpIndicTypeList.get(curUpIndicPos));
        mkLineDownView.setDrawInfo(result, 1);
        mkLineDownView2.setDrawInfo(result, mIndicTypeList.get(curIndicPos));
        // Re-renders the upper label against the new draw info, keeping the current period.
        updateKPeriod(kLinePeriod);
        // The maximum volume text needs stock info for its unit and market, so it is skipped until
        // updateStock has run.
        if(mStockInfo != null) tvVolMax.setText(CommonUtils.limitStringWidth(result.maxVolX, mStockInfo.VOLUNIT, mStockInfo.market));
        showCurIndicInfo();

    }

    @Override
    public void showTip(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void moveLeft() {

    }

    @Override
    public void moveLeft(float spaceX) {

    }

    @Override
    public void moveRight() {

    }

    @Override
    public void moveRight(float spaceX) {

    }

    @Override
    public void zoomUp() {
        mPresenter.zoomUp();
    }

    @Override
    public void zoomDown() {
        mPresenter.zoomDown();
    }

    /**
     * With a crosshair, shows the selected bar's indicator values and volume; without one, the
     * default indicator text and the plain volume label. Does nothing until both draw info and
     * stock info are set.
     */
    private void showCurIndicInfo() {
        if(mDrawInfo == null || mStockInfo == null){
            return;
        }
        int indicType = mIndicTypeList.get(curIndicPos);
        if(mIsShowLine){
            KLineTextHandle.showSelectedIndicInfo(tvIndic, mDrawInfo, curSelectedPos, indicType,mStockInfo);

            // The selected volume is shown only when curSelectedPos lies within the shown bars.
            if(mDrawInfo != null
                    && mDrawInfo.mShowKLines != null
                    && mDrawInfo.mShowKLines.size()>curSelectedPos
                    &&mStockInfo!=null){
                tvVol.setText("成交量:"+CommonUtils.limitStringWidth(mDrawInfo.mShowKLines.get(curSelectedPos).volume, mStockInfo.VOLUNIT,mStockInfo.market));
            }
        }else{
            KLineTextHandle.initIndicText(tvIndic,indicType,mDrawInfo,mStockInfo);
            tvVol.setText("成交量");
        }
    }

    /**
     * Mirrors the click actions of the four repeatable buttons and is invoked over and over while
     * one of them is held.
     */
    private LongClickImageView.LongClickRepeatListener mRepeatListener = new LongClickImageView.LongClickRepeatListener() {
        @Override
        public void repeatAction(View v) {
            int id = v.getId();
            if (id == R.id.iv_zoom_up) {
                zoomUp();
            } else if (id == R.id.iv_zoom_down) {
                zoomDown();
            } else if (id == R.id.iv_move_left) {
                mPresenter.moveLeft();
            } else if (id == R.id.iv_move_right) {
                mPresenter.moveRight();
            }
        }
    };

    /**
     * Swaps the expand icon and shows or hides the four zoom and move buttons together.
     */
    private void isExpandMenu(boolean isExpand) {
        ivExpand.setImageResource(isExpand ? R.mipmap.btn_pack_up_default : R.mipmap.btn_deploy_default);
        ivZoomUp.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        ivZoomDown.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        ivMoveLeft.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        ivMoveRight.setVisibility(isExpand ? View.VISIBLE : View.GONE);
    }

    /**
     * Upper-chart crosshair: both lower charts draw it at the same x before the labels and the
     * listener are refreshed.
     */
    private TrendGridChart.OnCurShowListener mCurShowListener = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float x, int pos) {
            QlgLog.i(TAG, "OnCurShowListener：" + isShow + " curKLinePos:" + pos);
            mIsShowLine = isShow;
            curSelectedPos = pos;

            if (mkLineDownView != null) mkLineDownView.updateLine(isShow, x);
            if (mkLineDownView2 != null) mkLineDownView2.updateLine(isShow, x);

            syncSelectedKLineInfo();
        }
    };

    /**
     * First lower chart crosshair: shared state and labels are refreshed first, then the upper and
     * second lower charts move their crosshair to the same x.
     */
    private TrendGridChart.OnCurShowListener mCurShowListener2 = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float x, int pos) {
            QlgLog.i(TAG, "mCurShowListener2：" + isShow + " curKLinePos:" + pos);
            mIsShowLine = isShow;
            curSelectedPos = pos;

            syncSelectedKLineInfo();

            if (mKLineUpView != null) mKLineUpView.updateLine(isShow, x);
            if (mkLineDownView2 != null) mkLineDownView2.updateLine(isShow, x);
        }
    };

    /**
     * Second lower chart crosshair: same order as the first lower chart, updating the upper and
     * first lower charts.
     */
    private TrendGridChart.OnCurShowListener mCurShowListener3 = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float x, int pos) {
            QlgLog.i(TAG, "mCurShowListener3：" + isShow + " curKLinePos:" + pos);
            mIsShowLine = isShow;
            curSelectedPos = pos;

            syncSelectedKLineInfo();

            if (mKLineUpView != null) mKLineUpView.updateLine(isShow, x);
            if (mkLineDownView != null) mkLineDownView.updateLine(isShow, x);

        }
    };

    /**
     * Refreshes both label rows for the shared selection, then reports it: with a crosshair a new
     * StockInfo is filled from the selected shown bar, without one an empty StockInfo is sent. The
     * crosshair branch reads mDrawInfo and mStockInfo, so both must be set before crosshair events
     * arrive.
     */
    private void syncSelectedKLineInfo(){
        updateKPeriod(kLinePeriod);
        showCurIndicInfo();

        StockInfo stockInfo = new StockInfo();
        if(mIsShowLine){
            KLineInfo kLineInfo = mDrawInfo.mShowKLines.get(curSelectedPos);
            stockInfo.priceTimes = mStockInfo.priceTimes;
            stockInfo.VOLUNIT = mStockInfo.VOLUNIT;
            stockInfo.yesterday = kLineInfo.yesterday;
            stockInfo.now = kLineInfo.close;
            stockInfo.zd =kLineInfo.zd;
            stockInfo.zf = kLineInfo.fd;
            // Markets 18 and 19 also take ZRJSJ from the bar's yesterday value.
            if(mStockInfo.market == 18 || mStockInfo.market == 19){
                stockInfo.ZRJSJ = kLineInfo.yesterday;
            }
            stockInfo.high = kLineInfo.high;
            stockInfo.low = kLineInfo.low;
            stockInfo.open = kLineInfo.open;
            stockInfo.hsl = 0;
            stockInfo.volume = kLineInfo.volume;
            stockInfo.amount = kLineInfo.amount;
            // The selected bar's time is also written into the upper chart's bottom box.
            mKLineUpView.setBtmRectText(DateUtils.convertoKLinetime(kLineInfo.time));
        }

        if(null != mKLineListener){
            mKLineListener.onShowKLineInfo(mIsShowLine,stockInfo);
        }
    }
    public void setOnKLineListener(OnKLineListener listener) {
        mKLineListener = listener;
    }

    /**
     * 实时的卖一买一传入
     * @param info
     */
    public void setPriceTime(StockInfo info) {
        // Ignored until the upper chart exists and info is non-null.
        if(mKLineUpView != null && info != null)
            mKLineUpView.setStockData(info);
    }

    public void setReqHandle(Hq32Presenter presenter) {
        mHq32Presenter = presenter;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears JiManager, which received this view's context and MA label in initData.
        JiManager.getInstance().clear();
    }
}
