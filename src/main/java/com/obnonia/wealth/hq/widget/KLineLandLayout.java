/*
 * Shows a landscape candlestick panel with an upper price chart and a lower indicator chart. It
 * passes stock and candle data to a KLinePresenter and draws whatever KLineDrawInfo the presenter
 * sends back through showkLineDrawInfo. A crosshair on either chart is mirrored onto the other and
 * records the selected candle index. It then refreshes the MA/BOLL line and the indicator text,
 * and goes to the OnKLineListener as a StockInfo snapshot. The zoom and pan buttons, tapped or
 * held down, hand the work to the presenter. Call initIndicList with a non-empty list before the
 * first draw info arrives, since showkLineDrawInfo reads mIndicTypeList at curIndicPos.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.LongClickImageView;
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
import com.obnonia.wealth.manager.JiManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容摘要: 横屏K线界面布局
 */
public class KLineLandLayout extends ZoomLinearLayout implements IKLineView {
    private static final String TAG = "KLineLandLayout";

    private Context mContext;
    private KLinePresenter mPresenter = null;
    /**
     * Cached copy of the last non-empty candle set, so the width listener can recompute the layout
     * after a resize without new data.
     */
    private KLineData mKLineData = new KLineData();

    /**
     * Whether the zoom and pan buttons are shown; the expand button flips it.
     */
    private boolean isExpand = false;
    /**
     * Period handed to the MA/BOLL text formatter; it is kept even when no draw info exists yet,
     * so it is used once data arrives.
     */
    private byte kLinePeriod = 1;
    private OnKLineListener mKLineListener = null;
    private KLineDrawInfo mDrawInfo = null;
    /**
     * Copied from the stock in updateStock and put into the snapshot StockInfo built for a
     * selected candle.
     */
    private byte mPriceTimes = 0;
    private int mVolUnit = 1;

    /**
     * True while a crosshair is shown on either chart. It switches the indicator text between
     * selected-candle and default form, and it blocks indicator switching by tap.
     */
    private boolean mIsShowLine = false;
    /**
     * Lower-chart indicator types, cycled by tapping the lower chart; curIndicPos indexes this
     * list.
     */
    private List<Integer> mIndicTypeList = new ArrayList<>();
    private int curIndicPos = 0;
    /**
     * Upper-chart indicator types; when the entry at curUpIndicPos is 12, updateKPeriod writes MA
     * text, otherwise BOLL text.
     */
    private List<Integer> mUpIndicList = new ArrayList<>();
    private int curUpIndicPos = 0;
    private StockInfo mStockInfo = null;
    private Hq32Presenter mHq32Presenter = null;
    /**
     * Index into the draw info's per-candle lists; set to the last index whenever no crosshair is
     * shown.
     */
    private int curSelectedPos; //选中的点的位置

    private KLineUpView mKLineUpView;
    private KLineDownView mkLineDownView;

    private LongClickImageView ivExpand;
    private LongClickImageView ivZoomUp;
    private LongClickImageView ivZoomDown;
    private LongClickImageView ivMoveLeft;
    private LongClickImageView ivMoveRight;

    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvMA;
    private TextView tvIndic;
    private TextView tvIndicMax;

    public KLineLandLayout(Context context) {
        super(context);
        // initView must run before initData is relevant only through callbacks; listeners reach
        // mPresenter lazily, so the presenter created afterwards is in place before any event
        // fires.
        initView(context);
        initData();
    }

    public KLineLandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // One dimension is used as padding on the left, right and bottom, with no top padding.
        int padding = (int) getResources().getDimension(R.dimen.SPACE_5);
        setPadding(padding, 0, padding, padding);
        // Inflated with attachToRoot true, so the child views below are found with this layout's
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.ql_layout_kline_land, this, true);
        mKLineUpView = (KLineUpView) findViewById(R.id.klineUpView);

        ivExpand = (LongClickImageView) findViewById(R.id.iv_expand);
        ivZoomUp = (LongClickImageView) findViewById(R.id.iv_zoom_up);
        ivZoomDown = (LongClickImageView) findViewById(R.id.iv_zoom_down);
        ivMoveLeft = (LongClickImageView) findViewById(R.id.iv_move_left);
        ivMoveRight = (LongClickImageView) findViewById(R.id.iv_move_right);

        tvStartDate = (TextView) findViewById(R.id.tv_startDate);
        tvEndDate = (TextView) findViewById(R.id.tv_endDate);
        mkLineDownView = (KLineDownView) findViewById(R.id.kLineDownView);

        tvMA = (TextView) findViewById(R.id.tv_MA);
        tvIndic = (TextView) findViewById(R.id.tv_indic);
        tvIndicMax = (TextView) findViewById(R.id.tv_indicMax);

        setListener();
    }

    private void initData() {
        // The presenter gets this layout as its IKLineView, so its results come back through
        // showkLineDrawInfo and showTip.
        mPresenter = new KLinePresenter(this);
        mUpIndicList = new ArrayList<>();
        // Type 12 is placed first, so with curUpIndicPos at 0 the upper chart starts in the MA
        // branch of updateKPeriod.
        mUpIndicList.add(12);
        mUpIndicList.add(6);
        JiManager.getInstance().setJiContextAndView(mContext, tvMA);
    }

    public void initIndicList(List<Integer> list) {
        // Resets to the first type and copies the entries, so later changes to the caller's list
        // do not reach this layout.
        curIndicPos = 0;
        mIndicTypeList.clear();
        mIndicTypeList.addAll(list);
    }

    private void setListener() {
        mKLineUpView.setOnCurShowListener(mCurShowListener);
        mKLineUpView.setOnWidthChangedListener(mWidthChangedListener);
        ivExpand.setOnClickListener(clickListener);
        ivZoomUp.setOnClickListener(clickListener);
        ivZoomDown.setOnClickListener(clickListener);
        ivMoveLeft.setOnClickListener(clickListener);
        ivMoveRight.setOnClickListener(clickListener);

        ivZoomUp.setLongClickRepeatListener(mRepeatListener);
        ivZoomDown.setLongClickRepeatListener(mRepeatListener);
        ivMoveLeft.setLongClickRepeatListener(mRepeatListener);
        ivMoveRight.setLongClickRepeatListener(mRepeatListener);

        mkLineDownView.setOnCurShowListener(mCurShowListener2);
        mkLineDownView.isSwitchIndic(true);
        mkLineDownView.setOnClickSwitchIndicListener(new KLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitch() {
                // Switching is ignored while a crosshair is shown, so the selected-candle text
                // keeps matching the drawn indicator.
                if (mIsShowLine) {
                    return;
                }
                curIndicPos += 1;
                // Wraps around; with three types, position 2 moves to 3 and is reset to 0.
                if (curIndicPos == mIndicTypeList.size()) {
                    curIndicPos = 0;
                }
                int indicType = mIndicTypeList.get(curIndicPos);
                mPresenter.setIndicators(indicType);
                showCurIndicInfo();
                if (mKLineListener != null) {//选中指标状态
                    mKLineListener.onSelectedIndic(indicType);
                }
            }
        });
    }

    private void initLabels() {
        showCurIndicInfo();
    }

    /**
     * Upper-chart crosshair callback: it stores the state, then draws the line on the lower chart
     * at the same x so both charts stay aligned.
     */
    private TrendGridChart.OnCurShowListener mCurShowListener = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float x, int curKLinePos) {
            QlgLog.i(TAG, "OnCurShowListener：" + isShow + " curKLinePos:" + curKLinePos);
            mIsShowLine = isShow;
            curSelectedPos = curKLinePos;
            if (mkLineDownView != null) {
                mkLineDownView.updateLine(isShow, x);
            }
            syncSelectedKLineInfo();
        }
    };

    /**
     * Mirror of mCurShowListener for the lower chart, drawing the line on the upper chart instead.
     */
    private TrendGridChart.OnCurShowListener mCurShowListener2 = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float x, int curKLinePos) {
            QlgLog.i(TAG, "OnCurShowListener：" + isShow + " curKLinePos:" + curKLinePos);
            mIsShowLine = isShow;
            curSelectedPos = curKLinePos;
            if (mKLineUpView != null) {
                mKLineUpView.updateLine(isShow, x);
            }
            syncSelectedKLineInfo();
        }
    };

    /**
     * The number of visible candles depends on the chart width, so a resize reruns the presenter
     * on the cached candles; before any data is cached it does nothing.
     */
    private KLineUpView.OnWidthChangedListener mWidthChangedListener = new KLineUpView.OnWidthChangedListener() {
        @Override
        public void onChanged(int width) {
            QlgLog.i(TAG, "onChanged--->width:" + mKLineUpView.getKLineWidth());
            if (mPresenter == null || mKLineData == null || mKLineData.mKLineInfos.size() == 0) {
                return;
            }
            mPresenter.initKLineData(mKLineData, width, mStockInfo);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the expand button toggles state; the other buttons each map to one presenter
            // step.
            if (id == R.id.iv_expand) {
                isExpand = !isExpand;
                isExpandMenu(isExpand);
            } else if (id == R.id.iv_zoom_up) {
                zoomUp();
            } else if (id == R.id.iv_zoom_down) {
                zoomDown();
            } else if (id == R.id.iv_move_left) {
                moveLeft();
            } else if (id == R.id.iv_move_right) {
                moveRight();
            }
        }
    };

    /**
     * Same mapping as the click listener without the expand case, because the expand button gets
     * no repeat listener.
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
                moveLeft();
            } else if (id == R.id.iv_move_right) {
                moveRight();
            }
        }
    };

    public void updateStock(StockInfo data) {
        //保存股票信息
        mStockInfo = data;
        if (data == null) {
            return;
        }
        if (!data.isPush) {
            JiManager.getInstance().setJiVisible((TextView) findViewById(R.id.tv_ji), data);
        }
        mPriceTimes = data.priceTimes;
        mVolUnit = data.VOLUNIT;
    }

    public void updateKLineData(KLineData kLineData) {
        // A null or empty set is ignored and the previous cache stays in place.
        if (kLineData == null || kLineData.mKLineInfos.size() == 0) {
            return;
        }
        mKLineData.kPeriod = kLineData.kPeriod;
        mKLineData.mKLineInfos.clear();
        mKLineData.mKLineInfos.addAll(kLineData.mKLineInfos);
        // The cache is filled first so a later width change can replay it; the presenter is given
        // the chart's current width.
        mPresenter.initKLineData(kLineData, mKLineUpView.getKLineWidth(), mStockInfo);
    }

    /**
     * Writes the MA or BOLL values of the selected candle into tvMA. With no crosshair, it uses
     * the last index: 60 MA5 values give index 59. The BOLL branch stops at index -1 when its list
     * is empty. An empty MA list throws, and every exception here is logged and swallowed.
     */
    public void updateKPeriod(byte period) {
        try {
            kLinePeriod = period;
            if (mDrawInfo == null) {
                return;
            }
            if (mUpIndicList.get(curUpIndicPos) == 12) {
                if (!mIsShowLine) {//未选中状态
                    curSelectedPos = mDrawInfo.MA5List.size() - 1;
                }
                MA ma5 = mDrawInfo.MA5List.get(curSelectedPos);
                MA ma10 = mDrawInfo.MA10List.get(curSelectedPos);
                MA ma20 = mDrawInfo.MA20List.get(curSelectedPos);
                KLineTextHandle.setMAText(tvMA, mStockInfo, kLinePeriod, ma5, ma10, ma20);
            } else {
                if (!mIsShowLine) {//未选中状态
                    curSelectedPos = mDrawInfo.bollInfo.mBollList.size() - 1;
                }
                if (curSelectedPos == -1) {
                    return;
                }
                float boll = mDrawInfo.bollInfo.mBollList.get(curSelectedPos);
                float uBoll = mDrawInfo.bollInfo.mUBollList.get(curSelectedPos);
                float dBoll = mDrawInfo.bollInfo.mDBollList.get(curSelectedPos);
                KLineTextHandle.setBollText(tvMA, mStockInfo, kLinePeriod, boll, uBoll, dBoll);
            }
        } catch (Exception e) {
            QlgLog.e(TAG, e.toString(), new Object[0]);
        }
    }

    //selType:指标类型，MA、BOLL
    public void updateUpKIndic(int selType) {
        // The position is stored before the presenter recomputes, so the next showkLineDrawInfo
        // passes the new type to the upper chart.
        curUpIndicPos = IndicUtils.getPosByIndicType(mUpIndicList, selType);
        mPresenter.setUpIndicators(selType);
    }

    public void updateKIndic(int selType) {
        // The position is set before showCurIndicInfo so the text uses the newly chosen type.
        this.curIndicPos = IndicUtils.getPosByIndicType(mIndicTypeList, selType);
        showCurIndicInfo();
        mPresenter.setIndicators(selType);
    }

    @Override
    public void showkLineDrawInfo(KLineDrawInfo kLineDrawInfo) {
        // A null or empty result is ignored, so the charts keep the previous draw info.
        if (kLineDrawInfo == null || kLineDrawInfo.mShowKLines.size() == 0) {
            return;
        }
        this.mDrawInfo = kLineDrawInfo;
        // The date labels come from the first and last visible candles.
        tvStartDate.setText(DateUtils.convertoKLinetime(kLineDrawInfo.mShowKLines.get(0).time));
        tvEndDate.setText(DateUtils.convertoKLinetime(kLineDrawInfo.mShowKLines.get(kLineDrawInfo.mShowKLines.size() - 1).time));
        mKLineUpView.setDrawInfo(kLineDrawInfo, mUpIndicList.get(curUpIndicPos));
        mkLineDownView.setDrawInfo(kLineDrawInfo, mIndicTypeList.get(curIndicPos));
        if (!mIsShowLine) {
            // Without a crosshair, the selection follows the newest visible candle.
            curSelectedPos = mDrawInfo.mShowKLines.size() - 1;
            showCurIndicInfo();
        }
        // Called last so the MA/BOLL text is read from the draw info just stored.
        updateKPeriod(kLinePeriod);
    }

    @Override
    public void showTip(String tip) {
        ToastUtils.showToast(mContext, tip);
    }

    //信息框显示选中指标的详细信息
    private void showCurIndicInfo() {
        // Both the draw info and the stock are needed by the text formatter; until each has
        // arrived, nothing is shown.
        if (mDrawInfo == null || mStockInfo == null) {
            return;
        }
        // Failures inside the formatter are logged rather than thrown, so a bad index leaves the
        // old text in place.
        int indicType = mIndicTypeList.get(curIndicPos);
        if (mIsShowLine) {
            try {
                KLineTextHandle.showSelectedIndicInfo(tvIndic, mDrawInfo, curSelectedPos, indicType, mStockInfo);
            } catch (Exception e) {
                QlgLog.e(TAG, e.toString(), new Object[0]);
            }
        } else {
            try {
                KLineTextHandle.initLandSelectedIndicInfo(tvIndic, mDrawInfo, indicType, mStockInfo);
            } catch (Exception e) {
                QlgLog.e(TAG, e.toString(), new Object[0]);
            }
        }
    }

    /**
     * 同步选中的K线信息
     */
    private void syncSelectedKLineInfo() {
        // The MA/BOLL text is refreshed only while a crosshair is shown; when it is hidden,
        // showkLineDrawInfo's reset is not applied here.
        if (mIsShowLine) {
            updateKPeriod(kLinePeriod);
        }
        initLabels();
        // With no crosshair, the listener receives this StockInfo with none of its fields set
        // here.
        StockInfo skLineInfo = new StockInfo();
        if (mIsShowLine) {
            KLineInfo kLineInfo = mDrawInfo.mShowKLines.get(curSelectedPos);
            skLineInfo.priceTimes = mPriceTimes;
            skLineInfo.VOLUNIT = mVolUnit;
            skLineInfo.yesterday = kLineInfo.yesterday;
            skLineInfo.now = kLineInfo.close;
            skLineInfo.zd = kLineInfo.zd;
            // The swing field comes from the candle's fd value, and turnover is set to 0 because a
            // candle carries none.
            skLineInfo.zf = kLineInfo.fd;
            skLineInfo.high = kLineInfo.high;
            skLineInfo.low = kLineInfo.low;
            skLineInfo.open = kLineInfo.open;
            skLineInfo.hsl = 0;
            skLineInfo.volume = kLineInfo.volume;
            skLineInfo.amount = kLineInfo.amount;
            // The selected candle's date is shown in the upper chart's bottom box.
            mKLineUpView.setBtmRectText(DateUtils.convertoKLinetime(kLineInfo.time));
        }
        if (mKLineListener != null) {//选中K线信息后显示
            mKLineListener.onShowKLineInfo(mIsShowLine, skLineInfo);
        }
    }

    public void setOnKLineListener(OnKLineListener listener) {
        mKLineListener = listener;
    }

    @Override
    public void zoomUp() {
        mPresenter.zoomUp();
    }

    @Override
    public void zoomDown() {
        mPresenter.zoomDown();
    }

    @Override
    public void moveLeft() {
        mPresenter.moveLeft();
    }

    @Override
    public void moveRight() {
        mPresenter.moveRight();
    }

    @Override
    public void moveLeft(float width) {

    }

    @Override
    public void moveRight(float width) {

    }

    private void isExpandMenu(boolean isExpand) {
        // The icon swaps with the state, and the four zoom and pan buttons are visible only when
        // expanded.
        ivExpand.setImageResource(isExpand ? R.mipmap.btn_pack_up_default : R.mipmap.btn_deploy_default);
        ivZoomUp.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        ivZoomDown.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        ivMoveLeft.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        ivMoveRight.setVisibility(isExpand ? View.VISIBLE : View.GONE);
    }

    public void setStockData(StockInfo stock) {
        // Passed only to the upper chart; a null stock is ignored.
        if (mKLineUpView != null && stock != null) {
            mKLineUpView.setStockData(stock);
        }
    }

    public void setReqHandle(Hq32Presenter presenter) {
        mHq32Presenter = presenter;
    }
}
