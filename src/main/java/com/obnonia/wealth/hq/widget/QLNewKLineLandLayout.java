/*
 * Hosts the landscape K-line screen: a main chart (up view), an indicator chart (down view), date
 * and indicator text rows, and toolbar buttons. The views are wired to a KLinePresenter, which
 * turns K-line data into a KLineDrawInfo and hands it back through showkLineDrawInfo. That method
 * passes the draw info to one or both charts depending on mShowType, then refreshes the labels.
 * Both charts share the crosshair state in mIsShowLine and curSelectedPos. When the presenter runs
 * out of local data while zooming out or moving left, a new request goes through the
 * Hq32Presenter, so setReqHandle has to be called before those actions reach that point.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.LongClickImageView;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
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
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <数据查看视图页>
 *
 */
public class QLNewKLineLandLayout extends ZoomLinearLayout implements IKLineView {
    private static final String TAG = "QLNewKLineLandLayout";
    private Context mContext;
    private KLinePresenter mPresenter = null;
    /**
     * Local copy of the last non-empty K-line list, so that a change in K-line width can recompute
     * the chart without the caller sending the data again.
     */
    private KLineData mKlineData = new KLineData();

    private ImageView ivUpExpand, ivXtxg, ivXsKline;
    private ImageView ivQlcx;      //钱龙持仓
    private ImageView ivDbjj;
    private ImageView ivZlln;
    private ImageView ivUnlockSee;
    private LongClickImageView ivExpand, ivZoomUp, ivZoomDown, ivMoveLeft, ivMoveRight;
    private AutofitTextView tvStartDate;
    private AutofitTextView tvMA;//显示均线的值
    private AutofitTextView tvIndic;//显示指标的值
    private AutofitTextView tvIndicMax;//显示指标的max
    private AutofitTextView tvEndDate;

    private QLNewKLineUpView mKLineUpView;
    private QLNewKLineDownView mkLineDownView;

    private LinearLayout llJcxf;

    private boolean isUpExpand = false;
    private boolean isExpand = false;

    /**
     * The start value 1 is replaced in initView by the period stored in KLineMenuManager, and
     * later by updateKPeriod.
     */
    private byte kLinePeriod = 1;
    private OnKLineListener mKLineListener = null;
    private KLineDrawInfo mDrawInfo = null;
    /**
     * Copied from the stock in updateStock together with mVolUnit; both are only used to fill the
     * StockInfo that syncSelectedKLineInfo builds.
     */
    private byte mPriceTimes = 0;
    private int mVolUnit = 1;

    //当前显示的k线所处位置
    private int curSelectedPos;
    //是否显示当前点线
    private boolean mIsShowLine = false;

    private int curIndicPos = 0;

    private int mMarket;

    private StockInfo mStockInfo = null;
    private Hq32Presenter mHq32Presenter = null;
    /**
     * Read by showkLineDrawInfo: 1 gives the new draw info only to the up view, 2 only to the down
     * view, and -1 to both. Zoom, move, period changes and setRefreshAll put it back to -1.
     */
    private int mShowType = -1;//1代表up，2综合分析，-1全部

    /**
     * initView must run before initData, because initData calls isExpandUpMenu on views that
     * initView looks up.
     */
    public QLNewKLineLandLayout(Context context) {
        super(context);
        initView(context);
        initData();
    }

    public QLNewKLineLandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    private void initView(Context context) {
        // The period is read before inflation, so the presenter created later in initData already
        // sees it here.
        kLinePeriod = (byte) KLineMenuManager.getInstance().getPeriod();
        this.mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        int margin = (int) getResources().getDimension(R.dimen.SPACE_5);
        setPadding(margin, 0, margin, margin);
        // Inflates with attachToRoot true, so the findViewById calls below search this layout's
        // own children.
        LayoutInflater.from(context).inflate(R.layout.ql_layout_qlnewkline_land, this, true);

        mKLineUpView = (QLNewKLineUpView) findViewById(R.id.klineUpView);
        ivExpand = (LongClickImageView) findViewById(R.id.iv_expand);
        ivZoomUp = (LongClickImageView) findViewById(R.id.iv_zoom_up);
        ivZoomDown = (LongClickImageView) findViewById(R.id.iv_zoom_down);
        ivMoveLeft = (LongClickImageView) findViewById(R.id.iv_move_left);
        ivMoveRight = (LongClickImageView) findViewById(R.id.iv_move_right);
        tvStartDate = (AutofitTextView) findViewById(R.id.tv_startDate);
        tvEndDate = (AutofitTextView) findViewById(R.id.tv_endDate);
        mkLineDownView = (QLNewKLineDownView) findViewById(R.id.kLineDownView);
        tvMA = (AutofitTextView) findViewById(R.id.tv_MA);
        tvIndic = (AutofitTextView) findViewById(R.id.tv_indic);
        tvIndicMax = (AutofitTextView) findViewById(R.id.tv_indicMax);

        ivUpExpand = (ImageView) findViewById(R.id.iv_up_expand);
        ivXtxg = (ImageView) findViewById(R.id.iv_xtxg);
        ivXsKline = (ImageView) findViewById(R.id.iv_xskline);

        llJcxf = (LinearLayout) findViewById(R.id.ll_jcxf);
        ivQlcx = (ImageView) findViewById(R.id.iv_qlcx);
        ivDbjj = (ImageView) findViewById(R.id.iv_dbjj);
        ivZlln = (ImageView) findViewById(R.id.iv_zlln);
        ivUnlockSee = (ImageView) findViewById(R.id.iv_unlock_see);

        // Picks the unlock icon that matches the current skin: the white variant for the default
        // skin and the black one otherwise.
        int resId = SkinManager.getInstance().isDefaultSkin() ? R.mipmap.unlock_see_white : R.mipmap.unlock_see_black;
        ivUnlockSee.setBackgroundResource(resId);

        tvMA.setMinTextSize(12);
        tvStartDate.setMinTextSize(10);
        tvEndDate.setMinTextSize(10);

        tvIndic.setMinTextSize(10);
        tvIndicMax.setMinTextSize(10);

        // Listeners are attached only after every view field above has been assigned.
        setListener();

    }

    /**
     * Collapses the upper button group, then creates the presenter with this layout as its
     * IKLineView. It seeds the presenter with the stored landscape bottom indicator and the stored
     * main-chart indicator, then starts data handling.
     */
    private void initData() {
        isExpandUpMenu(isUpExpand);
        mPresenter = new KLinePresenter(this);
        KLineMenuManager menuManager = KLineMenuManager.getInstance();
        //初始化指标配置
        mPresenter.initIndic(menuManager.getLandBtmSelectIndic(), menuManager.getUpSelectedIndic());
        mPresenter.handleKLineData();
    }

    /**
     * One shared clickListener serves every button and dispatches on the view id. The zoom and
     * move buttons also get mRepeatListener, so holding them down repeats the action.
     */
    private void setListener() {
        mKLineUpView.setOnCurShowListener(mCurShowListener);
        mKLineUpView.setOnWidthChangedListener(mWidthChangedListener);

        ivUpExpand.setOnClickListener(clickListener);
        ivXtxg.setOnClickListener(clickListener);
        ivXsKline.setOnClickListener(clickListener);

        ivExpand.setOnClickListener(clickListener);
        ivZoomUp.setOnClickListener(clickListener);
        ivZoomDown.setOnClickListener(clickListener);
        ivMoveLeft.setOnClickListener(clickListener);
        ivMoveRight.setOnClickListener(clickListener);
        ivQlcx.setOnClickListener(clickListener);
        ivDbjj.setOnClickListener(clickListener);
        ivZlln.setOnClickListener(clickListener);
        ivUnlockSee.setOnClickListener(clickListener);

        ivZoomUp.setLongClickRepeatListener(mRepeatListener);
        ivZoomDown.setLongClickRepeatListener(mRepeatListener);
        ivMoveLeft.setLongClickRepeatListener(mRepeatListener);
        ivMoveRight.setLongClickRepeatListener(mRepeatListener);

        mKLineUpView.isSwitchIndic(true);
        mkLineDownView.setOnCurShowListener(mCurShowListener2);
        mkLineDownView.isSwitchIndic(true);

        // Tapping the up view's switch asks the menu manager for the next indicator the user is
        // authorized for in this market, then posts it as a MenuEvent. mShowType is 1 while the
        // event is posted and goes back to -1 afterwards. If no indicator comes back, the method
        // returns early and mShowType stays 1.
        mKLineUpView.setOnClickSwitchIndicListener(new QLNewKLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitch() {
                mShowType = 1;
                KMenuBean menuBean = KLineMenuManager.getInstance().nextIndicHasAuth(3, mMarket);
                if (menuBean == null) return;
                EventBus.getDefault().post(new MenuEvent(menuBean));
                mShowType = -1;
            }
        });
        // Same flow for the down view, with mShowType set to 2 and a different argument passed to
        // nextIndicHasAuth.
        mkLineDownView.setOnClickSwitchIndicListener(new QLNewKLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitch() {
                mShowType = 2;
                KMenuBean menuBean = KLineMenuManager.getInstance().nextIndicHasAuth(6, mMarket);
                if (menuBean == null) return;
                EventBus.getDefault().post(new MenuEvent(menuBean));
                mShowType = -1;
            }
        });
    }

    private void initLabels() {
        showCurIndicInfo();
    }

    /**
     * 更新当前请求的股票
     *
     * @param info
     */
    public void updateStock(StockInfo info) {
        // The stock is stored even when it is null or a push update. In both of those cases the
        // method returns here, so the toolbar visibility and the indicators are left as they were.
        mStockInfo = info;
        if (info == null || info.isPush) return;
        // Support is decided from the stock's market and zqlb. When it is not supported, the
        // llJcxf button group is hidden and a jcxf bottom indicator is replaced before the icons
        // are refreshed.
        boolean isExist = HQmenuAuthManager.isSupportJcxf(info.market, info.zqlb);

        llJcxf.setVisibility(isExist ? View.VISIBLE : View.GONE);
        if (!isExist)
            resetBtmDefaultNoSupportJcxf();
        // Runs after the possible reset above, so the three icons show the selection that is
        // actually in effect.
        setJcxfSelected();

        this.mStockInfo = info;
        this.mPriceTimes = info.priceTimes;
        this.mVolUnit = info.VOLUNIT;

        // Re-applies both indicators for the new stock, so the presenter recomputes them with the
        // new price scaling.
        setAllIndic();


    }

    //当前底部指标为jcxf时，恢复默认MACD
    private void resetBtmDefaultNoSupportJcxf() {
        // Reads getBottomSelectIndic and checks it with JcxfUtils.isJcxfIndic. On a match,
        // setSingleDefault and setMenuLabel store the replacement selection and its label.
        boolean isExist = JcxfUtils.isJcxfIndic(KLineMenuManager.getInstance().getBottomSelectIndic());
        if (isExist) {
            KLineMenuManager.getInstance().setSingleDefault(5, 3);
            KLineMenuManager.getInstance().setMenuLabel("MACD");
        }
    }

    public void updateKLineData(KLineData klineData) {
        // Null or empty data is ignored. Otherwise the period and the lines are copied into
        // mKlineData through clear and addAll, so the same list object is kept. The presenter gets
        // the incoming object together with the up view's current K-line width.
        if (klineData == null || klineData.mKLineInfos.size() == 0)
            return;
        mKlineData.kPeriod = klineData.kPeriod;
        mKlineData.mKLineInfos.clear();
        mKlineData.mKLineInfos.addAll(klineData.mKLineInfos);
        mPresenter.initKLineData(klineData, mKLineUpView.getKLineWidth(), mStockInfo);

    }

    public void setJcxfSelected() {
        // Each of the three buttons shows its unlock icon only when the landscape bottom selection
        // equals the code that button passes to JcxfUtils.clickIndicBtn (37, 38 or 39), so at most
        // one is shown unlocked at a time.
        int bottomIndicName = KLineMenuManager.getInstance().getLandBtmSelectIndic();
        ivQlcx.setImageResource(bottomIndicName == 37 ?
                R.mipmap.qlcx_unlock : R.mipmap.qlcx_lock);
        ivDbjj.setImageResource(bottomIndicName == 38 ?
                R.mipmap.dbjj_unlock : R.mipmap.dbjj_lock);
        ivZlln.setImageResource(bottomIndicName == 39 ?
                R.mipmap.zlln_unlock : R.mipmap.zlln_lock);
    }

    public void resetPresentViewParam() {
        mPresenter.resetViewParam();
    }

    /**
     * 更新K线周期，并刷新主图指标的数值显示
     */
    public void updateKPeriod(byte period) {

        // Fills the text row tvMA for the selected main-chart indicator. When no crosshair is
        // shown, curSelectedPos first moves to that indicator's last entry; for example, 60 MA5
        // entries give position 59. The period is stored even when there is no draw info yet. Any
        // exception, such as an index out of range, is caught and logged, and the text stays as it
        // was.
        try {
            this.mShowType = -1;
            kLinePeriod = period;
            if (mDrawInfo == null) return;
            int upSelectedIndic = KLineMenuManager.getInstance().getUpSelectedIndic();

            if (upSelectedIndic == 12) {//均线
                // There is no -1 check in this branch: an empty MA5List makes curSelectedPos -1,
                // get throws, and the catch at the end logs it.
                if (!mIsShowLine)
                    curSelectedPos = mDrawInfo.MA5List.size() - 1;
                MA ma5 = mDrawInfo.MA5List.get(curSelectedPos);
                MA ma10 = mDrawInfo.MA10List.get(curSelectedPos);
                MA ma20 = mDrawInfo.MA20List.get(curSelectedPos);

                KLineTextHandle.setMAText(tvMA, mStockInfo, kLinePeriod, ma5, ma10, ma20);

            } else if (upSelectedIndic == 6) {//BOLL
                // Shows the default BOLL text instead of values while the BOLL lists are missing
                // or empty.
                if (mDrawInfo == null || mDrawInfo.bollInfo == null || mDrawInfo.bollInfo.mBollList.size() == 0) {
                    KLineTextHandle.setBollTextDefault(tvMA, kLinePeriod);
                    return;
                }
                if (!mIsShowLine)
                    curSelectedPos = mDrawInfo.bollInfo.mBollList.size() - 1;

                if (curSelectedPos == -1) {
                    KLineTextHandle.setBollTextDefault(tvMA, kLinePeriod);
                    return;
                }

                float curBoll = mDrawInfo.bollInfo.mBollList.get(curSelectedPos);
                float curUboll = mDrawInfo.bollInfo.mUBollList.get(curSelectedPos);
                float curDboll = mDrawInfo.bollInfo.mDBollList.get(curSelectedPos);

                KLineTextHandle.setBollText(tvMA, mStockInfo, kLinePeriod, curBoll, curUboll, curDboll);

            } else if (upSelectedIndic == 16) {//HLT
                if (mDrawInfo == null || mDrawInfo.mHLTInfo == null) {
                    KLineTextHandle.SetHLTResultTextDefault(tvMA, 16);
                    return;
                }

                // For HLT and the branches after it, curSelectedPos is an offset inside the shown
                // range. The handler gets mStartPos + curSelectedPos; for example, mStartPos 40
                // with mShowNum 60 and no crosshair gives offset 59 and index 99.
                if (!mIsShowLine)
                    curSelectedPos = mDrawInfo.mHLTInfo.mShowNum - 1;

                // mShowNum 0 with no crosshair gives -1 here, which falls back to the default
                // text.
                if (curSelectedPos == -1) {
                    KLineTextHandle.SetHLTResultTextDefault(tvMA, 16);
                    return;
                }
                KLineTextHandle.SetHLTResultText(tvMA, 16, mStockInfo,
                        mDrawInfo.mHLTInfo, mDrawInfo.mHLTInfo.mStartPos + curSelectedPos);

            } else if (upSelectedIndic == 17) {//ZLYD
                if (mDrawInfo == null || mDrawInfo.mZLYDInfo == null) {
                    KLineTextHandle.SetZLYDResultTextDefault(tvMA, 17);
                    return;
                }

                if (!mIsShowLine)
                    curSelectedPos = mDrawInfo.mZLYDInfo.mShowNum - 1;

                if (curSelectedPos == -1) {
                    KLineTextHandle.SetZLYDResultTextDefault(tvMA, 17);
                    return;
                }

                // Each MA is null when its list is shorter than the selected index.
                MA ma5 = curSelectedPos < mDrawInfo.MA5List.size() ? mDrawInfo.MA5List.get(curSelectedPos) : null;
                MA ma10 = curSelectedPos < mDrawInfo.MA10List.size() ? mDrawInfo.MA10List.get(curSelectedPos) : null;
                MA ma20 = curSelectedPos < mDrawInfo.MA20List.size() ? mDrawInfo.MA20List.get(curSelectedPos) : null;

                // ZLYD text also carries the three MA values at the same offset, each of which may
                // be null as noted above.
                KLineTextHandle.SetZLYDResultText(tvMA, 17, mStockInfo,
                        mDrawInfo.mZLYDInfo, mDrawInfo.mZLYDInfo.mStartPos + curSelectedPos, ma5, ma10, ma20);

            } else if (upSelectedIndic == 15) {//HJJT
                if (mDrawInfo == null || mDrawInfo.mHJJTInfo == null) {
                    KLineTextHandle.SetResultTextDefault(tvMA, 15);
                    return;
                }

                if (!mIsShowLine)
                    curSelectedPos = mDrawInfo.mHJJTInfo.mShowNum - 1;

                if (curSelectedPos == -1) {
                    KLineTextHandle.SetResultTextDefault(tvMA, 15);
                    return;
                }

                KLineTextHandle.SetHJJTResultText(tvMA, 15, mStockInfo,
                        mDrawInfo.mHJJTInfo, mDrawInfo.mHJJTInfo.mStartPos + curSelectedPos);

            } else if (upSelectedIndic == 26) {//CJHLT
                if (mDrawInfo == null || mDrawInfo.mCJHLTInfo == null) {
                    KLineTextHandle.SetResultTextDefault(tvMA, 26);
                    return;
                }

                if (!mIsShowLine)
                    curSelectedPos = mDrawInfo.mCJHLTInfo.mShowNum - 1;

                if (curSelectedPos == -1) {
                    KLineTextHandle.SetResultTextDefault(tvMA, 26);
                    return;
                }

                KLineTextHandle.SetCJHLTResultText(tvMA, 26, mStockInfo,
                        mDrawInfo.mCJHLTInfo, mDrawInfo.mCJHLTInfo.mStartPos + curSelectedPos);

            }
            // This starts a new if instead of continuing the else-if chain. Every branch compares
            // upSelectedIndic with a different constant, so at most one branch runs per call.
            if (upSelectedIndic == 27) {//QLTYX
                if (mDrawInfo == null || mDrawInfo.mQLTYXInfo == null) {
                    KLineTextHandle.SetResultTextDefault(tvMA, 27);
                    return;
                }

                if (!mIsShowLine)
                    curSelectedPos = mDrawInfo.mQLTYXInfo.mShowNum - 1;

                if (curSelectedPos == -1) {
                    KLineTextHandle.SetResultTextDefault(tvMA, 27);
                    return;
                }

                KLineTextHandle.SetQLTYXResultText(tvMA, 27, mStockInfo,
                        mDrawInfo.mQLTYXInfo, mDrawInfo.mQLTYXInfo.mStartPos + curSelectedPos);

            }
            if (upSelectedIndic == 33) {//SAR
                if (mDrawInfo == null || mDrawInfo.mSARInfo == null) {
                    KLineTextHandle.SetResultTextDefault(tvMA, 33);
                    return;
                }

                if (!mIsShowLine)
                    curSelectedPos = mDrawInfo.mSARInfo.mShowNum - 1;

                if (curSelectedPos == -1) {
                    KLineTextHandle.SetResultTextDefault(tvMA, 33);
                    return;
                }

                KLineTextHandle.SetSARResultText(tvMA, 33, mStockInfo,
                        mDrawInfo.mSARInfo, mDrawInfo.mSARInfo.mStartPos + curSelectedPos);

            }
        } catch (Exception e) {
            // Errors from the text handlers or from list indexing end up here and are only logged.
            QlgLog.e(TAG, e.toString());
        }

    }

    /**
     * Marks the next draw as a main-chart-only update, then asks the presenter to compute the
     * chosen indicator.
     */
    public void updateUpKIndic(int pos) {
        mShowType = 1;
        mPresenter.setUpIndicators(pos);
    }


    /**
     * Marks the next draw as indicator-chart-only and sets the unlock button's visibility for this
     * indicator and stock. It redraws the indicator text from the current draw info before the
     * presenter recomputes.
     */
    public void updateKIndic(int pos) {
        mShowType = 2;
        JcxfUtils.setIconVisiblity(ivUnlockSee, pos, mStockInfo);
        showCurIndicInfo();
        mPresenter.setIndicators(pos);
    }

    public void hideJcxfUnlockSee() {
        if (ivUnlockSee != null)
            ivUnlockSee.setVisibility(GONE);
    }

    /**
     * Applies both stored selections. The two calls set mShowType to 1 and then 2, so it is 2 when
     * this method returns.
     */
    public void setAllIndic() {
        mShowType = -1;
        KLineMenuManager klineMenu = KLineMenuManager.getInstance();
        int upIndicPos = klineMenu.getUpSelectedIndic();
        int bottomIndicPos = klineMenu.getLandBtmSelectIndic();
        updateUpKIndic(upIndicPos);
        updateKIndic(bottomIndicPos);
    }

    /**
     * Only marks both charts for the next showkLineDrawInfo; it does not trigger a draw itself.
     */
    public void setRefreshAll() {
        mShowType = -1;
    }

    /**
     * KLine绘制数据过来以后的显示
     *
     * @param drawInfo
     */
    @Override
    public void showkLineDrawInfo(KLineDrawInfo drawInfo) {
        // Draw info that is null or has no shown lines is ignored, and the previous mDrawInfo is
        // kept. The date labels show the first and last shown line. Without a crosshair, the
        // selection moves to the last line (80 shown lines give 79) and the indicator text is
        // redrawn. updateKPeriod then refreshes the main-chart text row.
        if (drawInfo == null || drawInfo.mShowKLines.size() == 0)
            return;
        mDrawInfo = drawInfo;
        tvStartDate.setText(DateUtils.convertoKLinetime(drawInfo.mShowKLines.get(0).time));
        tvEndDate.setText(DateUtils.convertoKLinetime(drawInfo.mShowKLines.get(drawInfo.mShowKLines.size() - 1).time));

        // Only the chart or charts chosen by mShowType receive the new draw info; the down view
        // also gets the period and the fixed 0 argument.
        if (mShowType == 1 || mShowType == -1)
            mKLineUpView.setDrawInfo(drawInfo, KLineMenuManager.getInstance().getUpSelectedIndic());

        if (mShowType == 2 || mShowType == -1)
            mkLineDownView.setDrawInfo(drawInfo, KLineMenuManager.getInstance().getLandBtmSelectIndic(), kLinePeriod, 0);


        if (!mIsShowLine) {
            curSelectedPos = mDrawInfo.mShowKLines.size() - 1;
            showCurIndicInfo();
        }

        updateKPeriod(kLinePeriod);
    }

    @Override
    public void moveLeft() {

    }

    @Override
    public void moveRight() {

    }

    @Override
    public void showTip(String msg) {
        // Called by the presenter to show its messages as a toast.
        ToastUtils.showToast(mContext, msg);
    }

    private void showCurIndicInfo() {
        // Needs both draw info and a stock; before either arrives, the text is left untouched.
        if (mDrawInfo == null || mStockInfo == null) return;
        int bottomIndicName = KLineMenuManager.getInstance().getLandBtmSelectIndic();

        // With a crosshair, the values at curSelectedPos are shown. Without one, the landscape
        // default display is built from the whole draw info. Both paths log exceptions instead of
        // throwing.
        if (mIsShowLine) {
            try {
                KLineTextHandle.showSelectedIndicInfo(tvIndic, mDrawInfo, curSelectedPos, bottomIndicName, mStockInfo);
            } catch (Exception e) {
                QlgLog.e(TAG, e.toString());
            }
        } else {
            try {
                KLineTextHandle.initLandSelectedIndicInfo(tvIndic, mDrawInfo, bottomIndicName, mStockInfo);
            } catch (Exception e) {
                QlgLog.e(TAG, e.toString());
            }

        }
    }

    /**
     * Called by both crosshair listeners after they have updated mIsShowLine and curSelectedPos.
     * The main-chart text is refreshed here only while the crosshair is shown; the indicator text
     * is always refreshed.
     */
    private void syncSelectedKLineInfo() {
        if (mIsShowLine)
            updateKPeriod(kLinePeriod);
        initLabels();
        /**
         * 拿当前选中K线数据填充行情信息，回调过去
         */
        StockInfo curSelectedStock = new StockInfo();
        if (mIsShowLine) {
            // Assumes mDrawInfo is set and curSelectedPos is inside mShowKLines, because nothing
            // in this method catches an error from get.
            KLineInfo curKLine = mDrawInfo.mShowKLines.get(curSelectedPos);
            curSelectedStock.priceTimes = mPriceTimes;
            curSelectedStock.VOLUNIT = mVolUnit;
            curSelectedStock.yesterday = curKLine.yesterday;
            curSelectedStock.now = curKLine.close;
            curSelectedStock.zd = curKLine.zd;
            // zf is taken from the line's fd field, and hsl is set to 0.
            curSelectedStock.zf = curKLine.fd;
            curSelectedStock.high = curKLine.high;
            curSelectedStock.low = curKLine.low;
            curSelectedStock.open = curKLine.open;
            curSelectedStock.hsl = 0;
            curSelectedStock.volume = curKLine.volume;
            curSelectedStock.amount = curKLine.amount;

            //底部时间显示
            String date = DateUtils.convertoKLinetime(curKLine.time);
            // Writes the selected line's date into the bottom rectangle of the up view.
            mKLineUpView.setBtmRectText(date);
        }

        if (mKLineListener != null)
            mKLineListener.onShowKLineInfo(mIsShowLine, curSelectedStock);
    }

    public void setOnKLineListener(OnKLineListener listener) {
        mKLineListener = listener;
    }

    /**
     * When the up view reports a new K-line width, the cached data is recomputed with that width.
     * This is skipped until updateKLineData has stored some lines.
     */
    private QLNewKLineUpView.OnWidthChangedListener mWidthChangedListener = new QLNewKLineUpView.OnWidthChangedListener() {
        @Override
        public void onChanged(int KLineWidth) {
            QlgLog.i(TAG, "onChanged--->width:" + mKLineUpView.getKLineWidth());
            if (mPresenter == null || mKlineData == null || mKlineData.mKLineInfos.size() == 0)
                return;
            mPresenter.initKLineData(mKlineData, KLineWidth, mStockInfo);
        }
    };


    //是否实时显示当前K线信息的回调
    private TrendGridChart.OnCurShowListener mCurShowListener = new TrendGridChart.OnCurShowListener() {

        // Crosshair events from the up view: the line is mirrored into the down view at the
        // reported height, and then the shared selection is synced.
        @Override
        public void onShow(boolean isDraw, float height, int curKLinePos) {
            QlgLog.i(TAG, "OnCurShowListener：" + isDraw + " curKLinePos:" + curKLinePos);
            mIsShowLine = isDraw;
            curSelectedPos = curKLinePos;

            if (mkLineDownView != null) {
                mkLineDownView.updateLine(isDraw, height);
            }
            syncSelectedKLineInfo();
        }
    };

    private TrendGridChart.OnCurShowListener mCurShowListener2 = new TrendGridChart.OnCurShowListener() {

        // The same flow for crosshair events from the down view, mirrored into the up view. Both
        // listeners write the same fields, so whichever chart moves keeps the two in step.
        @Override
        public void onShow(boolean isDraw, float height, int curKLinePos) {
            QlgLog.i(TAG, "OnCurShowListener：" + isDraw + " curKLinePos:" + curKLinePos);
            mIsShowLine = isDraw;
            curSelectedPos = curKLinePos;

            if (mKLineUpView != null)
                mKLineUpView.updateLine(isDraw, height);
            syncSelectedKLineInfo();
        }
    };

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int curId = view.getId();

            if (curId == R.id.iv_up_expand) {
                // Each tap flips the flag and re-applies the visibility of the upper button group.
                isUpExpand = !isUpExpand;

                isExpandUpMenu(isUpExpand);

            } else if (curId == R.id.iv_xtxg) {
                // Both page buttons open their page with the current stock, which is null until
                // updateStock has been called.
                PageUtils.enterXtxg(mContext, mStockInfo);

            } else if (curId == R.id.iv_xskline) {
                PageUtils.enterXsKline(mContext, mStockInfo);

            } else if (curId == R.id.iv_expand) {
                isExpand = !isExpand;

                isExpandMenu(isExpand);
            } else if (curId == R.id.iv_zoom_up) {
                zoomUp();
            } else if (curId == R.id.iv_zoom_down) {
                zoomDown();
            } else if (curId == R.id.iv_move_left) {
                // A single tap passes 0f as the distance and uses the same path as a drag.
                moveLeft(0f);

            } else if (curId == R.id.iv_move_right) {
                moveRight(0f);

            } else if (curId == R.id.iv_qlcx) {
                // The three buttons differ only in the indicator code passed to JcxfUtils; it
                // handles the selection or the unlock flow.
                JcxfUtils.clickIndicBtn(mContext, 37);

            } else if (curId == R.id.iv_dbjj) {
                JcxfUtils.clickIndicBtn(mContext, 38);

            } else if (curId == R.id.iv_zlln) {
                JcxfUtils.clickIndicBtn(mContext, 39);

            } else if (curId == R.id.iv_unlock_see) {
                // Passes the current landscape bottom selection so that the unlock action targets
                // the indicator on screen.
                JcxfUtils.clickUnlockSee(mContext, KLineMenuManager.getInstance().getLandBtmSelectIndic(), mStockInfo);
            }
        }
    };

    /**
     * Runs repeatedly while a zoom or move button is held down; each call goes through the same
     * methods as a single tap.
     */
    private LongClickImageView.LongClickRepeatListener mRepeatListener = new LongClickImageView.LongClickRepeatListener() {
        @Override
        public void repeatAction(View view) {
            int curId = view.getId();
            if (curId == R.id.iv_zoom_up) {
                zoomUp();
            } else if (curId == R.id.iv_zoom_down) {
                zoomDown();
            } else if (curId == R.id.iv_move_left) {
                mShowType = -1;
                moveLeft(0f);
            } else if (curId == R.id.iv_move_right) {
                mShowType = -1;
                moveRight(0f);
            }

        }
    };

    /**
     * Checked shows the pack-up icon and the five upper buttons; unchecked shows the deploy icon
     * and hides them.
     */
    private void isExpandUpMenu(boolean checked) {
        ivUpExpand.setImageResource(checked ? R.mipmap.btn_pack_up_default : R.mipmap.btn_deploy_default);
        ivXtxg.setVisibility(checked ? VISIBLE : GONE);
        ivXsKline.setVisibility(checked ? VISIBLE : GONE);

        ivQlcx.setVisibility(checked ? VISIBLE : GONE);
        ivDbjj.setVisibility(checked ? VISIBLE : GONE);
        ivZlln.setVisibility(checked ? VISIBLE : GONE);
    }

    /**
     * For this lower group, checked shows the deploy icon with the four zoom and move buttons;
     * unchecked shows the pack-up icon and hides them.
     */
    private void isExpandMenu(boolean checked) {
        ivExpand.setImageResource(checked ? R.mipmap.btn_deploy_default : R.mipmap.btn_pack_up_default);
        ivZoomUp.setVisibility(checked ? VISIBLE : GONE);
        ivZoomDown.setVisibility(checked ? VISIBLE : GONE);
        ivMoveLeft.setVisibility(checked ? VISIBLE : GONE);
        ivMoveRight.setVisibility(checked ? VISIBLE : GONE);
    }

    public void setStockData(StockInfo source) {
        // Forwarded only when both the up view and the source exist.
        if (mKLineUpView != null && source != null) {
            mKLineUpView.setStockData(source);
        }
    }

    public void setReqHandle(Hq32Presenter presenter) {
        // Required before zoomDown or moveLeft need more data than the presenter holds, since both
        // call request_hq_15 on this field.
        mHq32Presenter = presenter;
    }

    @Override
    public void zoomUp() {
        // Both charts redraw after a zoom.
        mShowType = -1;
        mPresenter.zoomUp();
    }

    @Override
    public void zoomDown() {
        mShowType = -1;
        // A false result makes a new request from the cached KLineBean through setNewKlineBean.
        // Nothing is requested when there is no cache.
        if (!mPresenter.zoomDown()) {
            //从15协议拿取数据
            KLineDataManager manager = KLineDataManager.getInstance();
            KLineBean klineCache = manager.getCacheKLineBean();
            if (klineCache != null) {
                KLineBean toRequestBean = manager.setNewKlineBean(klineCache);
                mHq32Presenter.request_hq_15(toRequestBean);
            }
        }
    }

    @Override
    public void moveLeft(float moveX) {
        mShowType = -1;
        // A count of 0 leads to the same request for more data as zoomDown; a non-zero count is
        // handled by the presenter alone.
        int count = mPresenter.moveLeft(moveX);
        if (count == 0) {
            KLineDataManager manager = KLineDataManager.getInstance();
            KLineBean klineCache = manager.getCacheKLineBean();
            if (klineCache != null) {
                KLineBean toRequestBean = manager.setNewKlineBean(klineCache);
                mHq32Presenter.request_hq_15(toRequestBean);
            }
        }
    }

    @Override
    public void moveRight(float moveX) {
        mShowType = -1;
        // Moving right never requests more data; it only shifts within the lines the presenter
        // already holds.
        mPresenter.moveRight(moveX);
    }

    public void setMarket(int market) {
        // The market is passed to nextIndicHasAuth when either chart's switch is tapped, so only
        // indicators allowed in this market are offered.
        mMarket = market;
    }
}
