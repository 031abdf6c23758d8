/*
 * Hosts a stacked K-line screen: a main price chart, a middle sub-chart and a bottom sub-chart,
 * with toolbar icons, date labels and indicator text labels, and serves as the IKLineView of a
 * KLinePresenter. K-line data goes from updateKLineData to the presenter, which hands
 * KLineDrawInfo back to showkLineDrawInfo; mShowPositionflag decides which charts redraw, then the
 * labels refresh. A crosshair touch on any chart reports through its own OnCurShowListener, which
 * stores the selected bar, mirrors the line onto the other two charts and pushes a price snapshot
 * to the OnKLineListener. Selected indicators and the period live in the KLineMenuManager
 * singleton, and indicator switch taps post MenuEvents to EventBus. When zooming out or moving
 * left needs more bars, the cached KLineBean is requested again through the Hq32Presenter, which
 * must first be supplied with setReqHandle.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.LongClickImageView;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
import com.obnonia.wealth.hq.activity.QLNewLandScapeActivity;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.KLineTextHandle;
import com.obnonia.wealth.hq.chart.OnKLineListener;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.hq.event.MenuEvent;
import com.obnonia.wealth.hq.presenter.Hq32Presenter;
import com.obnonia.wealth.hq.presenter.KLinePresenter;
import com.obnonia.wealth.hq.view.IKLineView;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.obnonia.wealth.manager.KLineDataManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class QLNewKLineLayout extends ZoomLinearLayout implements IKLineView {
    /**
     * Tag for the crosshair log lines in the three OnCurShowListener instances.
     */
    private static final String TAG = KLineLayout.class.getSimpleName();
    private QLNewKLineUpView mKLineUpView;
    private QLNewKLineDownView mkLineDownView;
    private QLNewKLineDownView mkLineDownView2;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private LongClickImageView ivExpand;
    private LongClickImageView ivZoomUp;
    private LongClickImageView ivZoomDown;
    private LongClickImageView ivMoveLeft;
    private LongClickImageView ivMoveRight;
    private LongClickImageView ivSwitchLand;
    /**
     * Created in initData from the constructor; it turns raw K-line data into draw info and calls
     * back showkLineDrawInfo and showTip.
     */
    private KLinePresenter mPresenter = null;
    /**
     * Toggles the zoom and move buttons; until the first tap of iv_expand, their visibility comes
     * from the inflated layout, because isExpandMenu is not called at start.
     */
    private boolean isExpand = false;
    /**
     * Toggles the upper tool icons; it starts false, so initData collapses that row as soon as the
     * view is built.
     */
    private boolean isUpExpand = false;
    private OnKLineListener mKLineListener = null;
    /**
     * Latest draw info from the presenter; it stays null until the first showkLineDrawInfo, and
     * the label methods return early while it is null.
     */
    private KLineDrawInfo mDrawInfo = null;
    private StockInfo mStockInfo = null;
    /**
     * True while a crosshair is shown on any chart; the labels then describe the bar at
     * curSelectedPos rather than the newest visible bar.
     */
    private boolean mIsShowLine = false;
    private AutofitTextView tvMA;
    private AutofitTextView tvVol;
    private AutofitTextView tvVolMax;
    private AutofitTextView tvIndic;
    private AutofitTextView tvIndicMax;
    private ImageView ivUpExpand;//扩展
    private ImageView ivXtxg;
    private ImageView ivXsKline;
    /**
     * Index into the visible-window lists of mDrawInfo; the crosshair listeners set it, and
     * updateKPeriodData overwrites it with the last index whenever no crosshair is shown.
     */
    private int curSelectedPos;//当前k线指示
    private int curBtmIndic;
    /**
     * Middle sub-chart indicator number; the value 1 makes the middle labels show volume (tvVol
     * and tvVolMax), which is also the starting value.
     */
    private int curMidIndic = 1;
    /**
     * Chooses which charts showkLineDrawInfo redraws: -1 redraws all three, 0 only the main chart,
     * 1 only the middle chart and 2 only the bottom chart.
     */
    private int mShowPositionflag = -1;
    private Context mContext;
    private Hq32Presenter mHq32Presenter = null;
    private LinearLayout llJcxf;  //专属指标所在栏目
    private ImageView ivQlcx;// 指标 37
    private ImageView ivDbjj;// 指标 38
    private ImageView ivZlln;// 指标 39
    private ImageView ivUnlockSee;//指标解锁图标
    /**
     * Read by setBtmJcxfStatus to decide the bottom unlock icon; it stays null until
     * updateJcxfState first receives a non-null stock.
     */
    private StockInfo lastJcxfStock = null;//最近一次更新专属指标状态的个股，用于底部解锁图标


    public QLNewKLineLayout(Context context) {
        this(context, null);
    }

    /**
     * initView must run before initData, because initData calls isExpandUpMenu, which uses the
     * views found during inflation.
     */
    public QLNewKLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        // The dimension is padded on the left, right and bottom only, so the top chart sits flush
        // with the top edge.
        int space = (int) getResources().getDimension(R.dimen.SPACE_5);
        setPadding(space, 0, space, space);
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
        LayoutInflater.from(context).inflate(R.layout.ql_layout_qlnewkline, this, true);
        mKLineUpView = findViewById(R.id.klineUpView);

        tvStartDate = findViewById(R.id.tv_startDate);
        tvEndDate = findViewById(R.id.tv_endDate);
        ivExpand = findViewById(R.id.iv_expand);
        ivZoomUp = findViewById(R.id.iv_zoom_up);
        ivZoomDown = findViewById(R.id.iv_zoom_down);
        ivMoveLeft = findViewById(R.id.iv_move_left);
        ivMoveRight = findViewById(R.id.iv_move_right);
        ivSwitchLand = findViewById(R.id.iv_switch_land);
        mkLineDownView = findViewById(R.id.kLineDownView);
        mkLineDownView2 = findViewById(R.id.kLineDownView2);
        tvMA = findViewById(R.id.tv_MA);
        tvVol = findViewById(R.id.tv_vol);
        tvVolMax = findViewById(R.id.tv_volMax);
        tvIndic = findViewById(R.id.tv_indic);
        tvIndicMax = findViewById(R.id.tv_indicMax);
        ivUpExpand = findViewById(R.id.iv_up_expand);
        ivXtxg = findViewById(R.id.iv_xtxg);
        ivXsKline = findViewById(R.id.iv_xskline);
        llJcxf = findViewById(R.id.ll_jcxf);
        ivQlcx = findViewById(R.id.iv_qlcx);
        ivDbjj = findViewById(R.id.iv_dbjj);
        ivZlln = findViewById(R.id.iv_zlln);
        ivUnlockSee = findViewById(R.id.iv_unlock_see);
        // The unlock icon's background depends on whether the default skin is active, and it is
        // chosen only once, at construction.
        ivUnlockSee.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.mipmap.unlock_see_white : R.mipmap.unlock_see_black);

        // Lower limits for the autofit labels: the MA line may shrink to 12 and the volume and
        // indicator labels to 10.
        tvMA.setMinTextSize(12);
        tvVol.setMinTextSize(10);
        tvVolMax.setMinTextSize(10);
        tvIndic.setMinTextSize(10);
        tvIndicMax.setMinTextSize(10);
        setListener();
    }

    private void setListener() {
        ivUpExpand.setOnClickListener(clickListener);
        ivXtxg.setOnClickListener(clickListener);
        ivXsKline.setOnClickListener(clickListener);
        ivExpand.setOnClickListener(clickListener);
        ivZoomUp.setOnClickListener(clickListener);
        ivZoomDown.setOnClickListener(clickListener);
        ivMoveLeft.setOnClickListener(clickListener);
        ivMoveRight.setOnClickListener(clickListener);
        ivSwitchLand.setOnClickListener(clickListener);
        ivQlcx.setOnClickListener(clickListener);
        ivDbjj.setOnClickListener(clickListener);
        ivZlln.setOnClickListener(clickListener);
        ivUnlockSee.setOnClickListener(clickListener);
        // Holding zoom or move buttons repeats the same actions as a single tap, through
        // mRepeatListener.
        ivZoomUp.setLongClickRepeatListener(mRepeatListener);
        ivZoomDown.setLongClickRepeatListener(mRepeatListener);
        ivMoveLeft.setLongClickRepeatListener(mRepeatListener);
        ivMoveRight.setLongClickRepeatListener(mRepeatListener);
        mKLineUpView.isSwitchIndic(true);
        // Each chart gets its own crosshair listener, so the handler knows which chart was touched
        // and mirrors the line onto the other two.
        mKLineUpView.setOnCurShowListener(mCurShowListener);
        mkLineDownView.isSwitchIndic(true);
        mkLineDownView.setOnCurShowListener(mCurShowListener2);
        mkLineDownView2.setOnCurShowListener(mCurShowListener3);
        mkLineDownView2.isSwitchIndic(true);
        // Cycling the main chart's indicator: the flag is set to 0 so that a redraw during the
        // EventBus post touches only the main chart, and it goes back to -1 afterwards. If the
        // menu manager offers no indicator that the user may use in mMarket, the method returns
        // early and the flag keeps 0 until another call resets it.
        mKLineUpView.setOnClickSwitchIndicListener(new QLNewKLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitch() {
                mShowPositionflag = 0;
                KMenuBean kMenuBean = KLineMenuManager.getInstance().nextIndicHasAuth(3, mMarket);
                if (kMenuBean == null) {
                    return;
                }
                MenuEvent menuEvent = new MenuEvent(kMenuBean.getMenuName(), kMenuBean.getNum(), kMenuBean);
                EventBus.getDefault().post(menuEvent);
                mShowPositionflag = -1;

            }
        });
        // Same cycling as the main chart, but for the middle chart: flag 1 and a different menu
        // position for nextIndicHasAuth.
        mkLineDownView.setOnClickSwitchIndicListener(new QLNewKLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitch() {
                mShowPositionflag = 1;
                KMenuBean kMenuBean = KLineMenuManager.getInstance().nextIndicHasAuth(4, mMarket);
                if (kMenuBean == null) {
                    return;
                }
                MenuEvent menuEvent = new MenuEvent(kMenuBean.getMenuName(), kMenuBean.getNum(), kMenuBean);
                EventBus.getDefault().post(menuEvent);
                mShowPositionflag = -1;

            }
        });
        // Same cycling for the bottom chart, with flag 2; the newly selected bottom indicator then
        // reaches this layout through the MenuEvent handling.
        mkLineDownView2.setOnClickSwitchIndicListener(new QLNewKLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitch() {
                mShowPositionflag = 2;
                KMenuBean kMenuBean = KLineMenuManager.getInstance().nextIndicHasAuth(5, mMarket);
                if (kMenuBean == null) {
                    return;
                }
                MenuEvent menuEvent = new MenuEvent(kMenuBean.getMenuName(), kMenuBean.getNum(), kMenuBean);
                EventBus.getDefault().post(menuEvent);
                mShowPositionflag = -1;
            }
        });
    }

    /**
     * 更新专属指标栏的显示状态
     */
    public void updateJcxfState(StockInfo stockInfo) {
        // Null stocks are ignored, so the previous visibility and lastJcxfStock stay. Support is
        // decided by market and zqlb; an unsupported stock hides the row and moves any exclusive
        // bottom selection back to the default before the lock icons are refreshed.
        if (stockInfo != null) {
            boolean visibale = HQmenuAuthManager.isSupportJcxf(stockInfo.market, stockInfo.zqlb);
            llJcxf.setVisibility(visibale ? View.VISIBLE : View.GONE);
            if (!visibale) {//不支持时把底部指标恢复为默认
                resetBtmDefaultNoSupportJcxf();

            }
            setJcxfSelected();
            lastJcxfStock = stockInfo;
        }

    }

    /**
     * 设置底部是否有专属图标
     */
    private void setBtmJcxfStatus() {
        // Shown or hidden according to the current bottom indicator and the stock from the last
        // updateJcxfState.
        JcxfUtils.setIconVisiblity(ivUnlockSee, curBtmIndic, lastJcxfStock);
    }

    public void updateStock(StockInfo stockInfo) {
        // The stock is only stored here; showCurIndicInfo and the volume label need it, so they do
        // nothing until this has been called.
        mStockInfo = stockInfo;
    }

    /**
     * k线数据
     */
    public void updateKLineData(KLineData kLineData) {
        // A null or empty data set is dropped without touching the charts. Otherwise the presenter
        // receives the main chart's K-line width along with the stock.
        if (kLineData == null || kLineData.mKLineInfos.size() == 0) {
            return;
        }
        mPresenter.initKLineData(kLineData, mKLineUpView.getKLineWidth(), mStockInfo);
    }

    /**
     * k线周期
     */
    public void setkLinePeriod(byte kPeriod) {
        // Resetting the flag means the next draw refreshes all three charts for the new period.
        mShowPositionflag = -1;
        KLineMenuManager.getInstance().setPeriod(kPeriod);
    }

    private void resetBtmDefaultNoSupportJcxf() {
        //底部选中专属指标时恢复为MACD
        int curSeletedIndic = KLineMenuManager.getInstance().getBottomSelectIndic();
        // Only the three exclusive indicators (37, 38 and 39, the numbers behind ivQlcx, ivDbjj
        // and ivZlln) trigger the reset; the menu label is set to match the new default.
        if (curSeletedIndic == 37 ||
                curSeletedIndic == 38 ||
                curSeletedIndic == 39) {
            KLineMenuManager.getInstance().setSingleDefault(5, 3);
            KLineMenuManager.getInstance().setMenuLabel("MACD");
        }
    }

    public void setJcxfSelected() {
        // Each icon shows its unlocked image only when its number equals the bottom selection, so
        // at most one of the three is unlocked at a time.
        int curBottomIndic = KLineMenuManager.getInstance().getBottomSelectIndic();
        //当前底部指标对应的图标显示为解锁
        ivQlcx.setImageResource(curBottomIndic == 37 ? R.mipmap.qlcx_unlock : R.mipmap.qlcx_lock);
        ivDbjj.setImageResource(curBottomIndic == 38 ? R.mipmap.dbjj_unlock : R.mipmap.dbjj_lock);
        ivZlln.setImageResource(curBottomIndic == 39 ? R.mipmap.zlln_unlock : R.mipmap.zlln_lock);


    }

    private void initData() {
        mPresenter = new KLinePresenter(this);
        isExpandUpMenu(isUpExpand);
    }

    private void updateKPeriodData() {
        // Runs before any draw info exists would have no lists to read, so it returns.
        if (mDrawInfo == null) {
            return;
        }

        // Formats tvMA for the main chart's selected indicator, at the crosshair bar or, with no
        // crosshair, at the newest visible bar.
        int overSelect = KLineMenuManager.getInstance().getUpSelectedIndic();
        byte period = (byte) KLineMenuManager.getInstance().getPeriod();
        //顶部指标
        if (overSelect == 12) { // MA
            // Without a crosshair the last MA5 entry is used; with 60 entries, curSelectedPos
            // becomes 59, and the same index is read from MA10List and MA20List, so those lists
            // must be at least as long.
            if (!mIsShowLine) {
                curSelectedPos = mDrawInfo.MA5List.size() - 1;
            }
            MA ma5 = mDrawInfo.MA5List.get(curSelectedPos);
            MA ma10 = mDrawInfo.MA10List.get(curSelectedPos);
            MA ma20 = mDrawInfo.MA20List.get(curSelectedPos);
            KLineTextHandle.setMAText(tvMA, mStockInfo, period, ma5, ma10, ma20);
        } else if (overSelect == 6) { // BOLL
            // An empty BOLL list gives the placeholder text, so the get calls below never run on
            // an empty list.
            if (mDrawInfo == null || mDrawInfo.bollInfo == null || mDrawInfo.bollInfo.mBollList.size() == 0) {
                KLineTextHandle.setBollTextDefault(tvMA, period);
                return;
            }
            if (!mIsShowLine) {
                curSelectedPos = mDrawInfo.bollInfo.mBollList.size() - 1;
            }
            float boll = mDrawInfo.bollInfo.mBollList.get(curSelectedPos);
            float ubool = mDrawInfo.bollInfo.mUBollList.get(curSelectedPos);
            float dboll = mDrawInfo.bollInfo.mDBollList.get(curSelectedPos);
            KLineTextHandle.setBollText(tvMA, mStockInfo, period, boll, ubool, dboll);

        } else if (overSelect == 33) { // SAR

            if (mDrawInfo == null || mDrawInfo.mSARInfo == null) {
                tvMA.setText("SAR");
                return;
            }

            // mShowNum counts visible values, so the last one is mShowNum - 1; when mShowNum is 0
            // the index is -1 and the placeholder text is shown instead.
            if (!mIsShowLine) {
                curSelectedPos = mDrawInfo.mSARInfo.mShowNum - 1;
            }
            if (curSelectedPos == -1) {
                KLineTextHandle.SetResultTextDefault(tvMA, 33);
                return;
            }
            // curSelectedPos is relative to the visible window, while the info's data is indexed
            // over the whole series; with mStartPos 100 and the crosshair on visible bar 5, index
            // 105 is read.
            KLineTextHandle.SetSARResultText(tvMA, 33, mStockInfo, mDrawInfo.mSARInfo, mDrawInfo.mSARInfo.mStartPos + curSelectedPos);

        } else if (overSelect == 16) { // HLT
            // HLT uses its own placeholder text for both the missing info case and the empty
            // window case.
            if (mDrawInfo == null || mDrawInfo.mHLTInfo == null) {
                KLineTextHandle.SetHLTResultTextDefault(tvMA, 16);
                return;
            }

            if (!mIsShowLine) {
                curSelectedPos = mDrawInfo.mHLTInfo.mShowNum - 1;
            }
            if (curSelectedPos == -1) {
                KLineTextHandle.SetHLTResultTextDefault(tvMA, 16);
                return;
            }
            KLineTextHandle.SetHLTResultText(tvMA, 16, mStockInfo, mDrawInfo.mHLTInfo, mDrawInfo.mHLTInfo.mStartPos + curSelectedPos);
        } else if (overSelect == 26) { // CJHLT

            // Same last-visible-bar and placeholder rules as the SAR branch, with indicator number
            // 26.
            if (mDrawInfo == null || mDrawInfo.mCJHLTInfo == null) {
                KLineTextHandle.SetResultTextDefault(tvMA, 26);
                return;
            }
            if (!mIsShowLine) {
                curSelectedPos = mDrawInfo.mCJHLTInfo.mShowNum - 1;
            }
            if (curSelectedPos == -1) {
                KLineTextHandle.SetResultTextDefault(tvMA, 26);
                return;
            }
            KLineTextHandle.SetCJHLTResultText(tvMA, 26, mStockInfo, mDrawInfo.mCJHLTInfo, mDrawInfo.mCJHLTInfo.mStartPos + curSelectedPos);
        } else if (overSelect == 27) { // QLTYX
            // Same pattern again, with indicator number 27.
            if (mDrawInfo == null || mDrawInfo.mQLTYXInfo == null) {
                KLineTextHandle.SetResultTextDefault(tvMA, 27);
                return;
            }
            if (!mIsShowLine) {
                curSelectedPos = mDrawInfo.mQLTYXInfo.mShowNum - 1;
            }
            if (curSelectedPos == -1) {
                KLineTextHandle.SetResultTextDefault(tvMA, 27);
                return;
            }
            KLineTextHandle.SetQLTYXResultText(tvMA, 27, mStockInfo, mDrawInfo.mQLTYXInfo, mDrawInfo.mQLTYXInfo.mStartPos + curSelectedPos);
        } else if (overSelect == 33) { // SAR

            if (mDrawInfo == null || mDrawInfo.mSARInfo == null) {
                KLineTextHandle.SetResultTextDefault(tvMA, 33);
                return;
            }

            if (!mIsShowLine) {
                curSelectedPos = mDrawInfo.mSARInfo.mShowNum - 1;
            }
            if (curSelectedPos == -1) {
                KLineTextHandle.SetResultTextDefault(tvMA, 33);
                return;
            }
            KLineTextHandle.SetSARResultText(tvMA, 33, mStockInfo, mDrawInfo.mSARInfo, mDrawInfo.mSARInfo.mStartPos + curSelectedPos);

        } else if (overSelect == 17) { // ZLYD

            if (mDrawInfo == null || mDrawInfo.mZLYDInfo == null) {
                KLineTextHandle.SetZLYDResultTextDefault(tvMA, 17);
                return;
            }
            if (!mIsShowLine) {
                curSelectedPos = mDrawInfo.mZLYDInfo.mShowNum - 1;
            }
            if (curSelectedPos == -1) {
                KLineTextHandle.SetZLYDResultTextDefault(tvMA, 17);
                return;
            }

            // The ZLYD text also shows moving averages; each MA value is passed only when the
            // index exists in its list and is null otherwise.
            MA ma5 = null;
            if (curSelectedPos < mDrawInfo.MA5List.size()) {
                ma5 = mDrawInfo.MA5List.get(curSelectedPos);
            }
            MA ma10 = null;
            if (curSelectedPos < mDrawInfo.MA10List.size()) {
                ma10 = mDrawInfo.MA10List.get(curSelectedPos);
            }
            MA ma20 = null;
            if (curSelectedPos < mDrawInfo.MA20List.size()) {
                ma20 = mDrawInfo.MA20List.get(curSelectedPos);
            }
            KLineTextHandle.SetZLYDResultText(tvMA, 17, mStockInfo, mDrawInfo.mZLYDInfo, mDrawInfo.mZLYDInfo.mStartPos + curSelectedPos, ma5, ma10, ma20);

        } else if (overSelect == 15) { // HJJT
            // HJJT reuses the HLT placeholder text, with indicator number 15.
            if (mDrawInfo == null || mDrawInfo.mHJJTInfo == null) {
                KLineTextHandle.SetHLTResultTextDefault(tvMA, 15);
                return;
            }
            if (!mIsShowLine) {
                curSelectedPos = mDrawInfo.mHJJTInfo.mShowNum - 1;
            }
            if (curSelectedPos == -1) {
                KLineTextHandle.SetHLTResultTextDefault(tvMA, 15);
                return;
            }
            KLineTextHandle.SetHJJTResultText(tvMA, 15, mStockInfo,
                    mDrawInfo.mHJJTInfo, mDrawInfo.mHJJTInfo.mStartPos + curSelectedPos);

        }

    }

    public void setMarket(int market) {
        // The switch listeners read this market to ask for the next indicator the user may use.
        mMarket = market;

    }


    /**
     * The presenter recalculates with the new main indicator and the stored middle and bottom
     * numbers; the flag makes every chart redraw.
     */
    public void setUpIndic(int mShowUpIndicNo) {
        mShowPositionflag = -1;
        mPresenter.initIndic(mShowUpIndicNo, curMidIndic, curBtmIndic);
    }

    /**
     * Only the number and the flag are stored; nothing is recalculated here, so the next
     * showkLineDrawInfo redraws only the middle chart.
     */
    public void setMidIndic(int mShowMidIndicNo) {
        curMidIndic = mShowMidIndicNo;
        mShowPositionflag = 1;

    }

    /**
     * Stores the bottom number and limits the next redraw to the bottom chart, without calling the
     * presenter or updating the unlock icon.
     */
    public void setBtmIndic(int mShowLowIndicNo) {
        this.curBtmIndic = mShowLowIndicNo;
        mShowPositionflag = 2;
    }

    /**
     * All three selections are reread from the menu manager, so the local middle and bottom
     * numbers match it before the presenter recalculates all charts.
     */
    public void setAllIndic() {
        mShowPositionflag = -1;
        KLineMenuManager menuManager = KLineMenuManager.getInstance();
        int curBtmNo = menuManager.getBottomSelectIndic();
        int curUpNo = menuManager.getUpSelectedIndic();
        int curMidNo = menuManager.getMiddleSelectedIndic();

        this.curBtmIndic = curBtmNo;
        this.curMidIndic = curMidNo;
        setBtmJcxfStatus();
        mPresenter.initIndic(curUpNo, curMidNo, curBtmNo);


    }

    /**
     * 更新k线页顶部
     *
     * @param index
     */
    public void updateUpKIndic(int index) {
        // Only the main chart redraws for the new main indicator.
        mShowPositionflag = 0;
        mPresenter.setUpIndicators(index);
    }

    /**
     * 更新k线副图指标
     *
     * @param index
     */
    public void updateBtmKIndic(int index) {

        // The number and unlock icon are updated first. The labels are then redrawn from the
        // current mDrawInfo before the presenter recalculates, and showkLineDrawInfo refreshes
        // them again when new draw info arrives.
        mShowPositionflag = 2;
        curBtmIndic = index;
        setBtmJcxfStatus();
        showCurIndicInfo();
        mPresenter.setIndicators(index);
    }

    /**
     * 更新k线中间副图指标
     *
     * @param index
     */
    public void updateMidKIndic(int index) {

        // Same order as updateBtmKIndic, for the middle chart, without the unlock icon step.
        mShowPositionflag = 1;
        curMidIndic = index;
        showCurIndicInfo();
        mPresenter.setMidIndicators(index);

    }

    @Override
    public void showkLineDrawInfo(KLineDrawInfo drawInfo) {
        // A null result leaves the charts and labels as they were.
        if (drawInfo == null) {
            return;
        }
        int period = KLineMenuManager.getInstance().getPeriod();
        mDrawInfo = drawInfo;
        // The height of the bottom indicator label is given to the bottom chart as a top offset,
        // while the middle chart gets 0.
        int topHeight = tvIndic.getHeight();
        // The date labels show the times of the first and last visible bars and keep their old
        // text when no bar is visible.
        if (mDrawInfo.mShowKLines.size() > 0) {
            String strStart = DateUtils.convertoKLinetime(drawInfo.mShowKLines.get(0).time);
            String strEnd = DateUtils.convertoKLinetime(drawInfo.mShowKLines.get(drawInfo.mShowKLines.size() - 1).time);
            tvStartDate.setText(strStart);
            tvEndDate.setText(strEnd);
        }
        if (mShowPositionflag == 0 || mShowPositionflag == -1) {
            mKLineUpView.setDrawInfo(drawInfo, KLineMenuManager.getInstance().getUpSelectedIndic());
        }
        if (mShowPositionflag == 1 || mShowPositionflag == -1) {
            mkLineDownView.setDrawInfo(drawInfo, KLineMenuManager.getInstance().getMiddleSelectedIndic(), period, 0);
        }
        if (mShowPositionflag == 2 || mShowPositionflag == -1) {
            mkLineDownView2.setDrawInfo(drawInfo, KLineMenuManager.getInstance().getBottomSelectIndic(), period, topHeight);
        }
        // Label refresh comes after the charts get the new draw info, so the indices it uses match
        // what is drawn.
        updateKPeriodData();
        // The maximum volume label appears only when the middle chart shows volume (1) and a stock
        // is known; otherwise it is cleared.
        if (mStockInfo != null && curMidIndic == 1) {
            String vol = CommonUtils.limitStringWidth(drawInfo.maxVolX, mStockInfo.VOLUNIT, mStockInfo.market);
            tvVolMax.setText(vol);
        } else {
            tvVolMax.setText("");
        }
        showCurIndicInfo();

    }


    @Override
    public void showTip(String info) {
        ToastUtils.showToast(mContext, info);
    }

    @Override
    public void zoomUp() {
        mShowPositionflag = -1;
        mPresenter.zoomUp();
    }

    @Override
    public void zoomDown() {
        // A false result from zoomDown means no further zoom out is possible with the loaded bars,
        // so more are requested with the cached request, after setNewKlineBean changes it. This
        // path relies on setReqHandle having been called.
        mShowPositionflag = -1;

        if (!mPresenter.zoomDown()) {//缩小失败时用缓存请求更多k线数据
            KLineDataManager kLineDataManager = KLineDataManager.getInstance();
            KLineBean cache = kLineDataManager.getCacheKLineBean();
            if (cache != null) {
                cache = kLineDataManager.setNewKlineBean(cache);
                mHq32Presenter.request_hq_15(cache);
            }
        }
    }

    @Override
    public void moveLeft() {

    }

    @Override
    public void moveLeft(float auto) {

    }

    @Override
    public void moveRight() {

    }

    @Override
    public void moveRight(float auto) {

    }

    private void showCurIndicInfo() {
        // Both the draw info and the stock are needed to format values, so without either the
        // labels keep their old text.
        if (mDrawInfo == null || mStockInfo == null) {
            return;
        }
        int pos = curSelectedPos;
        // With a crosshair, the bottom label shows the selected bar; the volume label is set only
        // if curSelectedPos lies within the visible bars.
        if (mIsShowLine) {
            KLineTextHandle.showSelectedIndicInfo(tvIndic, mDrawInfo, pos, curBtmIndic, mStockInfo);
            if (mDrawInfo == null || mDrawInfo.mShowKLines == null || mDrawInfo.mShowKLines.size() <= curSelectedPos || mStockInfo == null) {
                return;
            }
            if (curMidIndic == 1) {
                String vol = CommonUtils.limitStringWidth(mDrawInfo.mShowKLines.get(curSelectedPos).volume, mStockInfo.VOLUNIT, mStockInfo.market);
                tvVol.setText("成交量:" + vol);
            } else if (curMidIndic == 18
                    || curMidIndic == 20
                    || curMidIndic == 28
                    || curMidIndic == 31
                    || curMidIndic == 30) {
                KLineTextHandle.showSelectedIndicInfo(tvVol, mDrawInfo, pos, curMidIndic, mStockInfo);
            }

        } else {
            // Without a crosshair, the bottom label gets its initial text and the middle volume
            // label gets only its caption, without a number.
            KLineTextHandle.initIndicText(tvIndic, curBtmIndic, mDrawInfo, mStockInfo);
            if (curMidIndic == 1) {
                tvVol.setText("成交量");
            } else if (curMidIndic == 18
                    || curMidIndic == 20
                    || curMidIndic == 28
                    || curMidIndic == 31
                    || curMidIndic == 30) {
                KLineTextHandle.showSelectedIndicInfo(tvVol, mDrawInfo, pos, curMidIndic, mStockInfo);
            }


        }

    }

    /**
     * Dispatches taps by view id; each branch returns, so a tap runs at most one action.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_up_expand) {
                // The upper row's state is kept in isUpExpand and applied to its five icons.
                isUpExpand = !isUpExpand;
                isExpandUpMenu(isUpExpand);
                return;
            }
            if (id == R.id.iv_xtxg) {
                PageUtils.enterXtxg(mContext, mStockInfo);
                return;
            }
            if (id == R.id.iv_xskline) {
                PageUtils.enterXsKline(mContext, mStockInfo);
                return;
            }
            if (id == R.id.iv_expand) {
                isExpand = !isExpand;
                isExpandMenu(isExpand);
                return;
            }
            if (id == R.id.iv_zoom_up) {
                zoomUp();
                return;
            }
            if (id == R.id.iv_zoom_down) {
                zoomDown();
                return;
            }
            if (id == R.id.iv_move_left) {
                // Moving left redraws every chart; a return of 0 requests more bars from the
                // cache, the same way zoomDown does when it cannot zoom out further.
                mShowPositionflag = -1;
                int ret = mPresenter.moveLeft();
                if (ret == 0) {//请求更多k线数据
                    KLineDataManager kLineDataManager = KLineDataManager.getInstance();
                    KLineBean cache = kLineDataManager.getCacheKLineBean();
                    if (cache != null) {
                        cache = kLineDataManager.setNewKlineBean(cache);
                        mHq32Presenter.request_hq_15(cache);
                    }
                }
                return;
            }
            if (id == R.id.iv_move_right) {
                mShowPositionflag = -1;
                mPresenter.moveRight(0.0f);
                return;
            }
            if (id == R.id.iv_switch_land) {//切换横屏
                // Opens the landscape K-line screen, marked as not entered from the trend screen.
                Intent intent = new Intent(mContext, QLNewLandScapeActivity.class);
                intent.putExtra("is_trend_entry", false);
                mContext.startActivity(intent);
                return;

            }
            if (id == R.id.iv_qlcx) {
                // The three exclusive indicator buttons pass their numbers to JcxfUtils, which
                // handles the tap.
                JcxfUtils.clickIndicBtn(mContext, 37);
                return;
            }
            if (id == R.id.iv_dbjj) {
                JcxfUtils.clickIndicBtn(mContext, 38);
                return;
            }
            if (id == R.id.iv_zlln) {
                JcxfUtils.clickIndicBtn(mContext, 39);
                return;
            }
            if (id == R.id.iv_unlock_see) {
                // The unlock action gets the current bottom indicator and stock, the same inputs
                // that decide the icon's visibility.
                JcxfUtils.clickUnlockSee(mContext, curBtmIndic, mStockInfo);
                return;
            }
        }
    };

    private void isExpandUpMenu(boolean isUpExpand) {
        // The arrow image and the five upper icons follow the flag: all five are shown when it is
        // true and removed from layout when it is false.
        ivUpExpand.setImageResource(isUpExpand ? R.mipmap.btn_deploy_default : R.mipmap.btn_pack_up_default);
        ivXtxg.setVisibility(isUpExpand ? VISIBLE : GONE);
        ivXsKline.setVisibility(isUpExpand ? VISIBLE : GONE);
        ivQlcx.setVisibility(isUpExpand ? VISIBLE : GONE);
        ivDbjj.setVisibility(isUpExpand ? VISIBLE : GONE);
        ivZlln.setVisibility(isUpExpand ? VISIBLE : GONE);

    }

    private void isExpandMenu(boolean isExpand) {
        // Zoom and move buttons are removed from layout when collapsed, and the arrow image swaps
        // with the state.
        ivExpand.setImageResource(isExpand ? R.mipmap.btn_pack_up_default : R.mipmap.btn_deploy_default);
        ivZoomUp.setVisibility(isExpand ? VISIBLE : GONE);
        ivZoomDown.setVisibility(isExpand ? VISIBLE : GONE);
        ivMoveLeft.setVisibility(isExpand ? VISIBLE : GONE);
        ivMoveRight.setVisibility(isExpand ? VISIBLE : GONE);
    }

    /**
     * Refreshes the main and indicator labels, then builds a price snapshot for the listener. With
     * a crosshair, the snapshot is taken from the selected bar, with close as the current price,
     * fd as zf and hsl fixed to 0, and the current stock supplies price scaling and the volume
     * unit. Without a crosshair the listener gets an empty StockInfo with isShow false.
     */
    private void syncSelectedKLineInfo() {
        updateKPeriodData();
        showCurIndicInfo();
        StockInfo info = new StockInfo();
        if (mIsShowLine) {
            // curSelectedPos indexes the visible bars, the same list that showkLineDrawInfo reads
            // the date labels from.
            KLineInfo kLineInfo = mDrawInfo.mShowKLines.get(curSelectedPos);
            info.priceTimes = mStockInfo.priceTimes;
            info.VOLUNIT = mStockInfo.VOLUNIT;
            info.yesterday = kLineInfo.yesterday;
            info.now = kLineInfo.close;
            info.zd = kLineInfo.zd;
            info.zf = kLineInfo.fd;
            info.high = kLineInfo.high;
            info.low = kLineInfo.low;
            info.open = kLineInfo.open;
            info.hsl = 0;
            info.volume = kLineInfo.volume;
            info.amount = kLineInfo.amount;
            String BtmRectText = DateUtils.convertoKLinetime(kLineInfo.time);
            // The main chart shows the selected bar's date in its bottom box.
            mKLineUpView.setBtmRectText(BtmRectText);
        }
        if (mKLineListener != null) {
            mKLineListener.onShowKLineInfo(mIsShowLine, info);
        }
    }

    public void setOnKLineListener(OnKLineListener kLineListener) {
        mKLineListener = kLineListener;
    }

    public void setPriceTime(StockInfo stockInfo) {
        if (mKLineUpView != null && stockInfo != null) {
            mKLineUpView.setStockData(stockInfo);
        }
    }

    public void setReqHandle(Hq32Presenter hq32Presenter) {
        // Needed by the zoom-out and move-left paths, which request more bars through it.
        mHq32Presenter = hq32Presenter;
    }

    private int mMarket;//市场代码
    /**
     * Repeats the click actions for the four long-press buttons while they are held; the other
     * buttons have no repeat behavior.
     */
    private LongClickImageView.LongClickRepeatListener mRepeatListener = new LongClickImageView.LongClickRepeatListener() {
        @Override
        public void repeatAction(View v) {
            int id = v.getId();
            if (id == R.id.iv_zoom_up) {
                zoomUp();
                return;
            }
            if (id == R.id.iv_zoom_down) {
                zoomDown();
                return;
            }
            if (id == R.id.iv_move_left) {
                mShowPositionflag = -1;
                int ret = mPresenter.moveLeft();
                if (ret == 0) {//请求更多k线数据
                    KLineDataManager kLineDataManager = KLineDataManager.getInstance();
                    KLineBean cache = kLineDataManager.getCacheKLineBean();
                    if (cache != null) {
                        cache = kLineDataManager.setNewKlineBean(cache);
                        mHq32Presenter.request_hq_15(cache);
                    }
                }
                return;
            }
            if (id == R.id.iv_move_right) {
                mShowPositionflag = -1;
                mPresenter.moveRight(0.0f);
                return;
            }

        }
    };

    /**
     * The main chart's crosshair: state is stored, the line is mirrored onto both sub-charts, and
     * then the labels and listener are synced.
     */
    private TrendGridChart.OnCurShowListener mCurShowListener = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float mPointerY, int curKLinePos) {
            QlgLog.i(TAG, "OnCurShowListener：" + isShow + " curKLinePos:" + curKLinePos);
            mIsShowLine = isShow;
            curSelectedPos = curKLinePos;
            if (mkLineDownView != null) {
                mkLineDownView.updateLine(isShow, mPointerY);
            }
            if (mkLineDownView2 != null) {
                mkLineDownView2.updateLine(isShow, mPointerY);
            }
            syncSelectedKLineInfo();

        }
    };
    /**
     * The middle chart's crosshair: labels and listener are synced first, then the line is
     * mirrored onto the main and bottom charts.
     */
    private TrendGridChart.OnCurShowListener mCurShowListener2 = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float mPointerY, int curKLinePos) {
            QlgLog.i(TAG, "mCurShowListener2：" + isShow + " curKLinePos:" + curKLinePos);
            mIsShowLine = isShow;
            curSelectedPos = curKLinePos;
            syncSelectedKLineInfo();
            if (mKLineUpView != null) {
                mKLineUpView.updateLine(isShow, mPointerY);
            }
            if (mkLineDownView2 != null) {
                mkLineDownView2.updateLine(isShow, mPointerY);
            }
        }
    };
    /**
     * The bottom chart's crosshair, handled like the middle one but mirrored onto the main and
     * middle charts.
     */
    private TrendGridChart.OnCurShowListener mCurShowListener3 = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onShow(boolean isShow, float mPointerY, int curKLinePos) {
            QlgLog.i(TAG, "mCurShowListener3：" + isShow + " curKLinePos:" + curKLinePos);
            mIsShowLine = isShow;
            curSelectedPos = curKLinePos;
            syncSelectedKLineInfo();
            if (mKLineUpView != null) {
                mKLineUpView.updateLine(isShow, mPointerY);
            }
            if (mkLineDownView != null) {
                mkLineDownView.updateLine(isShow, mPointerY);
            }
        }
    };

}
