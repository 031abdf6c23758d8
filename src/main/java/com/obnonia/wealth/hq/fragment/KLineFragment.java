/*
 * Shows a stock's candlestick chart with its quote head, period tabs and indicator pickers, and
 * keeps the chart current. The sticky StockChangeEvent sets the code, market and period and builds
 * the lower indicator list, then send_hq_kline asks Hq32Presenter for bars, while sticky Hq10Event
 * quotes refresh the head views and mCurStockInfo. showHq32Info either draws the bars at once or,
 * when ex-rights adjustment applies, first asks Hq16Presenter for ex-rights items and draws from
 * show16Result or show16Error. Period and indicator choices are written to the KLineMenuManager
 * singleton and read back when the stock changes or a quote arrives. EventBus and both presenters
 * stay registered only while the fragment is visible.
 */
package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.GuideTipUtil;
import com.obnonia.wealth.common.utils.TvSelectedUtils;
import com.obnonia.wealth.common.widget.GuideTipView;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.CqItem;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.IndicUtils;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.OnKLineListener;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.presenter.Hq16Presenter;
import com.obnonia.wealth.hq.presenter.Hq32Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq16View;
import com.obnonia.wealth.hq.view.IHq32View;
import com.obnonia.wealth.hq.widget.KLineLayout;
import com.obnonia.wealth.hq.widget.KLinePoupWindow;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;
import com.obnonia.wealth.hq.widget.QlgStockKCBHeadView;
import com.obnonia.wealth.hq.widget.StockDishPoupWindow;
import com.obnonia.wealth.manager.KLineDataManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.constant.QSDM;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KLineFragment extends BaseLazyFragment implements IHq32View, IHq16View {
    private static final String TAG = "KLineFragment";
    @BindView(R2.id.ll_btm_peroid)
    LinearLayout llBtmPeroid;
    @BindView(R2.id.divider_line)
    View dividerLine;
    @BindView(R2.id.divider)
    View divider;
    @BindView(R2.id.tv_kline_month)
    TextView tvKlineMonth;
    @BindView(R2.id.tv_kline_week)
    TextView tvKlineWeek;
    @BindView(R2.id.tv_kline_day)
    TextView tvKlineDay;
    @BindView(R2.id.tv_kline_minute)
    TextView tvKlineMinute;
    @BindView(R2.id.tv_indic_name)
    TextView tvIndicName;
    @BindView(R2.id.ll_btm)
    LinearLayout llBtm;
    @BindView(R2.id.kline_layout)
    KLineLayout mKLineLayout;

    /**
     * Not sticky, so it only fires while registered, that is while the fragment is visible; it
     * re-sends the bar request built from the current code, market and period.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 网络重连
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        send_hq_kline();
    }
    @BindView(R2.id.qlg_stock_head_view)
    QlgStockHeadView qlgStockHeadView;
    @BindView(R2.id.iv_arrow_show)
    ImageView ivArrowShow;
    @BindView(R2.id.qlg_kcb_stock_head_view)
    QlgStockKCBHeadView qlgKCBStockHeadView;
    @BindView(R2.id.tv_indic_name_up)
    TextView tvUpIndicName;
    private Hq32Presenter mHq32Presenter = null;
    /**
     * Period code sent with every bar request: the day, week and month tabs set 1, 2 and 3, and
     * the minute list maps 60, 30, 15 and 5 minutes to 5, 7, 6 and 4 in byIndexGetMinutePeroid.
     */
    private byte kPeriod = 1;

    /**
     * Position in mKList (0 is "60分" through 3 is "5分"), kept so the minute popup reopens on the
     * last choice.
     */
    private int currMinutePeriodIndex = 0;

    /**
     * Position in the index-aligned mUpIndicList and mUpIndicNameList.
     */
    private int curUpIndicIndex = 0;

    /**
     * Position in the index-aligned mIndicList and mIndicNameList; initIndicList resets it to 0
     * whenever the stock changes.
     */
    private int currIndicIndex = 0;

    /**
     * True while the user is inspecting a touched bar, so incoming quotes do not overwrite the
     * bar's values shown in the head view.
     */
    private boolean isShowSelctedKLine = false;

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_kline;
    }

    @Override
    public void onFirstUserVisible() {
        QlgLog.i(TAG, "onFirstUserVisible", new Object[0]);
        // send_hq_kline may already have created the presenter, so an existing one is reused and
        // not replaced.
        if (mHq32Presenter == null) {
            mHq32Presenter = new Hq32Presenter(this);
        }
        mHq32Presenter.register();
        if (mKLineLayout != null) {
            mKLineLayout.setReqHandle(mHq32Presenter);
        }
        mHq16Presenter = new Hq16Presenter(this);
        mHq16Presenter.register();
        // The order day, week, month gives tab indexes 0, 1, 2, which the click listener and the
        // StockChangeEvent handler map to periods 1, 2, 3.
        List<TextView> tvList = new ArrayList<>();
        tvList.add(tvKlineDay);
        tvList.add(tvKlineWeek);
        tvList.add(tvKlineMonth);
        tvSelectedUtils = new TvSelectedUtils(tvList);
        tvSelectedUtils.setCurIndex(0);
        tvSelectedUtils.setOnCurClickListener(mCurClickListener);
        DrawableUtils.setAroundDrawable(mContext, tvKlineMinute, 0, 0, R.mipmap.expand_down, 0);
        mKList = new ArrayList<>();
        mKList.add("60分");
        mKList.add("30分");
        mKList.add("15分");
        mKList.add("5分");
        // Up-chart indicator ids and names are parallel lists: 12 pairs with "MA" and 6 with
        // "BOLL", and BOLL is left out of both when qlApp.qsdm is 212.
        mUpIndicList = new ArrayList<>();
        mUpIndicList.add(12);
        if (qlApp.qsdm != 212) {
            mUpIndicList.add(6);
        }
        mUpIndicNameList = new ArrayList<>();
        mUpIndicNameList.add("MA");
        if (qlApp.qsdm != 212) {
            mUpIndicNameList.add("BOLL");
        }
        tvUpIndicName.setText(mUpIndicNameList.get(0));
        DrawableUtils.setAroundDrawable(mContext, tvUpIndicName, 0, 0, R.mipmap.expand_down, 0);
        mKLineLayout.initUpIndicList(mUpIndicList);
        mKLineLayout.setOnKLineListener(mIndicListener);
        llBtmPeroid.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.shape_kline_control_bg :
                R.drawable.shape_kline_control_bg_black);
        initTipView();
        // Registered once the views and lists are set up: registering delivers the sticky
        // Hq10Event and StockChangeEvent at once, and their handlers use them.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after the sticky StockChangeEvent handler may have replaced kPeriod with the stored
        // period, so the manager gets the value now in use.
        kLineMenuManager.setPeriod(kPeriod);
    }

    private GuideTipView tipView;

    /**
     * The guide overlay is built and shown only when GuideTipUtil reports it for this tip id;
     * confirming hides it and stores the tip id so the next check can see it.
     */
    private void initTipView() {
        String tipID = GuideTipUtil.getTipIDVersion("tip_kline_index");
        if (GuideTipUtil.isShowedGuideView("tip_kline_index", tipID)) {
            tipView = new GuideTipView.Builder(this).setGuildViewLayout(R.layout.ql_view_tip_kline_index).setConfirmViewId(R.id.iv_confirm)
                    .setTipTag("tip_kline_index").setTragetView(mKLineLayout).setCloseOnTouchOutside(false).setOnclickListener(new GuideTipView.OnClickCallback() {
                @Override
                public void onClickedConfirmView() {
                    tipView.hide();
                    GuideTipUtil.setGuidePageVersion("tip_kline_index", tipID);
                }
            }).builder();
            tipView.show();
        }
    }

    /**
     * Fetches ex-rights items for ex-rights adjustment; its replies come back through show16Result
     * and show16Error.
     */
    private Hq16Presenter mHq16Presenter = null;

    /**
     * Set only for the day period from HqPermAuth, and cleared by every minute choice and every
     * tab click; when true, showHq32Info holds drawing until the ex-rights reply arrives.
     */
    private boolean isSupportQx = false;

    /**
     * Process-wide holder of the chosen period and indicators, read back on stock changes and
     * quotes so the choices carry over from one stock to the next.
     */
    private KLineMenuManager kLineMenuManager = KLineMenuManager.getInstance();

    @Override
    public void onUserVisible() {
        QlgLog.i(TAG, "onUserVisible", new Object[0]);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHq32Presenter.register();
        mHq16Presenter.register();
    }

    /**
     * Unregistering stops quotes, stock changes and presenter replies from reaching the views
     * while the fragment is hidden.
     */
    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        QlgLog.i(TAG, "onUserInvisible", new Object[0]);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHq32Presenter != null) {
            mHq32Presenter.unregister();
        }
        if (mHq16Presenter != null) {
            mHq16Presenter.unregister();
        }
    }

    /**
     * Opens the quote detail popup under dividerLine with the last received stock; the arrow is
     * hidden while the popup shows and restored on dismiss.
     */
    @OnClick({R2.id.tv_name_vol, R2.id.tv_zdf})
    public void showStockInfo() {
        StockDishPoupWindow popupWindow = new StockDishPoupWindow(mContext, mStockInfo);
        popupWindow.showPopupWindow(dividerLine);
        ivArrowShow.setVisibility(popupWindow.isShowing() ? View.INVISIBLE : View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrowShow.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R2.id.tv_kline_minute)
    public void switchMinutePeriod() {
        qlgKCBStockHeadView.setVisibility(View.GONE);
        DrawableUtils.setAroundDrawable(mContext, tvKlineMinute, 0, 0, R.mipmap.expand_up, 0);
        tvKlineMinute.setSelected(true);
        tvSelectedUtils.clearSelected();
        // Applies the remembered minute period and requests bars before the list opens, so tapping
        // the tab alone switches the chart; a choice in the popup then requests again.
        byIndexGetMinutePeroid(currMinutePeriodIndex);
        final KLinePoupWindow indicPWindow = new KLinePoupWindow(mContext, mKList);
        indicPWindow.showUp(llBtm);
        indicPWindow.setCurrent(currMinutePeriodIndex);
        indicPWindow.setOnSelectedListener(new KLinePoupWindow.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                currMinutePeriodIndex = index;
                byIndexGetMinutePeroid(index);
            }
        });
        indicPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DrawableUtils.setAroundDrawable(mContext, tvKlineMinute, 0, 0, indicPWindow.isShowing() ? R
                        .mipmap.expand_up : R.mipmap.expand_down, 0);
            }
        });
    }

    @OnClick(R2.id.tv_indic_name_up)
    public void switchUpIndic() {
        DrawableUtils.setAroundDrawable(mContext, tvUpIndicName, 0, 0, R.mipmap.expand_up, 0);
        final KLinePoupWindow indicPWindow = new KLinePoupWindow(mContext, mUpIndicNameList);
        indicPWindow.setCurrent(curUpIndicIndex);
        kLineMenuManager.setIndicUpId(curUpIndicIndex);
        indicPWindow.showUp(divider);
        indicPWindow.setOnSelectedListener(new KLinePoupWindow.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                updateUpKIndic(index);
                if (indicPWindow != null) {
                    indicPWindow.dismiss();
                }
            }
        });
        indicPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DrawableUtils.setAroundDrawable(mContext, tvUpIndicName, 0, 0, indicPWindow.isShowing() ? R
                        .mipmap.expand_up : R.mipmap.expand_down, 0);
            }
        });
    }

    /**
     * The index selects from both parallel lists, so it must be below their size: 0 or 1, or only
     * 0 when BOLL is left out.
     */
    private void updateUpKIndic(int curUpIndicIndex) {
        this.curUpIndicIndex = curUpIndicIndex;
        kLineMenuManager.setIndicUpId(this.curUpIndicIndex);
        tvUpIndicName.setText(mUpIndicNameList.get(curUpIndicIndex));
        mKLineLayout.updateUpKIndic(mUpIndicList.get(curUpIndicIndex));
    }

    @OnClick(R2.id.tv_indic_name)
    public void switchIndic() {
        DrawableUtils.setAroundDrawable(mContext, tvIndicName, 0, 0, R.mipmap.expand_up, 0);
        final KLinePoupWindow indicPWindow = new KLinePoupWindow(mContext, mIndicNameList);
        indicPWindow.setCurrent(currIndicIndex);
        kLineMenuManager.setIndicBtmName(mIndicNameList.get(currIndicIndex));
        indicPWindow.showUp(divider);
        indicPWindow.setOnSelectedListener(new KLinePoupWindow.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                updateKIndic(index);
                if (indicPWindow != null) {
                    indicPWindow.dismiss();
                }
            }
        });
        indicPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DrawableUtils.setAroundDrawable(mContext, tvIndicName, 0, 0, indicPWindow.isShowing() ? R
                        .mipmap.expand_up : R.mipmap.expand_down, 0);
            }
        });
    }

    /**
     * The stored name lets updateKIndicData find the same indicator again after initIndicList
     * rebuilds the list for a new stock.
     */
    private void updateKIndic(int currIndicIndex) {
        this.currIndicIndex = currIndicIndex;
        kLineMenuManager.setIndicBtmName(mIndicNameList.get(this.currIndicIndex));
        tvIndicName.setText(mIndicNameList.get(currIndicIndex));
        mKLineLayout.updateKIndic(mIndicList.get(currIndicIndex));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event event) {
        if (event == null || event.stock == null) return;
        mStockInfo = event.stock;
        QlgLog.i(TAG, "kline onEvent--->now:" + event.stock.now, new Object[0]);
        mCurStockInfo.zqdm = event.stock.zqdm;
        mCurStockInfo.now = event.stock.now;
        mCurStockInfo.high = event.stock.high;
        mCurStockInfo.volume = event.stock.volume;
        mCurStockInfo.amount = event.stock.amount;
        mCurStockInfo.priceTimes = event.stock.priceTimes;
        mCurStockInfo.VOLUNIT = event.stock.VOLUNIT;
        mCurStockInfo.low = event.stock.low;
        mCurStockInfo.zd = event.stock.zd;
        mCurStockInfo.zf = event.stock.zf;
        mCurStockInfo.open = event.stock.open;
        mCurStockInfo.hsl = event.stock.hsl;
        mCurStockInfo.yesterday = event.stock.yesterday;
        mCurStockInfo.ltgb = event.stock.ltgb;
        mCurStockInfo.market = event.stock.market;
        mCurStockInfo.zqlb = event.stock.zqlb;
        mCurStockInfo.yb = event.stock.yb;
        mCurStockInfo.cc = event.stock.cc;
        mCurStockInfo.llPrice = event.stock.llPrice;
        mCurStockInfo.yjl = event.stock.yjl;
        mCurStockInfo.xsd = event.stock.xsd;
        mKLineLayout.setPriceTime(mCurStockInfo);
        if (!isShowSelctedKLine) {
            updateHeadViewData(event.stock);
        }
        // For KCB stocks the extra head view is refreshed only on the day period; for other stocks
        // it is always hidden.
        if (KCBHQUtil.isKCB(event.stock.market, event.stock.zqlb)) {
            if (kPeriod == 1) {
                qlgKCBStockHeadView.setVisibility(View.VISIBLE);
                qlgKCBStockHeadView.updateDatas(event.stock);
            }
        } else {
            qlgKCBStockHeadView.setVisibility(View.GONE);
        }
        QlgLog.i(TAG, "kline-hq10--->cur now:" + mCurStockInfo.now, new Object[0]);
        mKLineLayout.updateStock(event.stock);
        // Each quote reapplies the indicators stored in the manager, so a choice made on another
        // stock's chart is carried over.
        updateKIndicData();
    }

    private StockInfo mCurStockInfo = new StockInfo();

    /**
     * The lower indicator is restored only once initIndicList has built its lists, which happens
     * on the first StockChangeEvent.
     */
    private void updateKIndicData() {
        updateUpKIndic(kLineMenuManager.getIndicUpId());
        if (mIndicList != null && mIndicNameList != null) {
            updateKIndic(getIndicNameListId(kLineMenuManager.getIndicBtmName()));
        }
    }

    /**
     * Linear search by name; no match or a missing list gives 0. Example: a stored "WR" while qsdm
     * is 212 and the list holds only MACD, KDJ and RSI gives 0, so MACD is shown.
     */
    private int getIndicNameListId(String indicName) {
        if (mIndicNameList != null) {
            int id = 0;
            for (String name : mIndicNameList) {
                if (TextUtils.equals(name, indicName)) {
                    return id;
                }
                id++;
            }
        }
        return 0;
    }

    private void updateHeadViewData(StockInfo stockInfo) {
        updateHeadViewData(stockInfo, false);
    }

    /**
     * showSelect is not used; the head view shows whichever StockInfo is passed, live or a touched
     * bar.
     */
    private void updateHeadViewData(StockInfo stockInfo, boolean showSelect) {
        qlgStockHeadView.updateDatas(stockInfo);
    }

    private StockInfo mStockInfo;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        QlgLog.i(TAG, "kline StockChangeEvent--->zqdm:" + event.zqdm + " market:" + (int) event
                .market, new Object[0]);
        curZqdm = event.zqdm;
        curMarket = event.market;
        mCurStockInfo.zqlb = (byte) event.zqlb;
        kPeriod = (byte) kLineMenuManager.getPeriod();
        if (tvSelectedUtils != null) {
            tvSelectedUtils.clearSelected();
            if (kPeriod >= 4) {
                currMinutePeriodIndex = getMinutePeriodIndex(kPeriod);
                switchMinutePeriod();
            } else {
                tvSelectedUtils.setCurIndex(kPeriod - 1);
            }
        }
        if (1 == kPeriod) {
            isSupportQx = HqPermAuth.isSupportQx(event.market, event.zqlb);
        }
        // The indicator list is rebuilt before the request because it depends on the new stock's
        // zqlb and market.
        initIndicList(event);
        send_hq_kline();
    }

    private int curMarket;

    private String curZqdm;

    /**
     * Builds index-aligned id and name lists, starting with id 11 "主力" when allowed and then 3
     * MACD, 4 KDJ, 5 RSI, 7 WR, 8 BIAS, 9 CCI, 10 DMI; when qsdm is 212 only MACD, KDJ and RSI are
     * included.
     */
    private void initIndicList(StockChangeEvent event) {
        currIndicIndex = 0;
        mIndicList = new ArrayList<>();
        // these security types and markets get no "主力" indicator
        boolean isNotDDX = event.zqlb == 1 || curMarket == 4 || curMarket == 9 || curMarket == 21 || curMarket == 10 ||
                curMarket == 16 || curMarket == 18 || curMarket == 19;
        if (qlApp.qsdm == 212) {
            mIndicList.add(3);
            mIndicList.add(4);
            mIndicList.add(5);
        } else {
            if (!isNotDDX && !QSDM.isNotNeedDDXBroker(qlApp.qsdm)) {
                mIndicList.add(11);
            }
            mIndicList.add(3);
            mIndicList.add(4);
            mIndicList.add(5);
            mIndicList.add(7);
            mIndicList.add(8);
            mIndicList.add(9);
            mIndicList.add(10);
        }
        mIndicNameList = new ArrayList<>();
        if (qlApp.qsdm == 212) {
            mIndicNameList.add("MACD");
            mIndicNameList.add("KDJ");
            mIndicNameList.add("RSI");
        } else {
            if (!isNotDDX&& !QSDM.isNotNeedDDXBroker(qlApp.qsdm)) {
                mIndicNameList.add("主力");
            }
            mIndicNameList.add("MACD");
            mIndicNameList.add("KDJ");
            mIndicNameList.add("RSI");
            mIndicNameList.add("WR");
            mIndicNameList.add("BIAS");
            mIndicNameList.add("CCI");
            mIndicNameList.add("DMI");
        }
        tvIndicName.setText(mIndicNameList.get(0));
        DrawableUtils.setAroundDrawable(mContext, tvIndicName, 0, 0, R.mipmap.expand_down, 0);
        mKLineLayout.initIndicList(mIndicList);
    }

    @Override
    public void showHq32Info(boolean isPush, KLineData kLineData) {
        if (isPush) { // 推送
            if (kLineData != null && kLineData.mKLineInfos.size() == 1 && mKLineData != null && mKLineData.mKLineInfos.size() > 0) {
                KLineDataManager.getInstance().udpateKLineDataForPushType(kLineData, mCurStockInfo);
                KLineInfo kLineInfo = kLineData.mKLineInfos.get(0);
                KLineInfo oldLineInfo = mKLineData.mKLineInfos.get(mKLineData.mKLineInfos.size() - 1);
                if (kLineInfo.time == oldLineInfo.time) {
                    mKLineData.mKLineInfos.remove(mKLineData.mKLineInfos.size() - 1);
                }
                // A replacing bar keeps the last held bar's reference close and a new bar takes
                // its close, so zd and fd can be recomputed here.
                kLineInfo.yesterday = kLineInfo.time == oldLineInfo.time ? oldLineInfo.yesterday : oldLineInfo.close;
                kLineInfo.zd = kLineInfo.close - kLineInfo.yesterday;
                // fd is zd scaled by 10000 over the reference close; a close of 1050 against 1000
                // gives zd 50, and 500000 and 1000 are passed to NumConverter.divide.
                kLineInfo.fd = NumConverter.divide(kLineInfo.zd * 10000L, kLineInfo.yesterday);
                mKLineData.mKLineInfos.add(kLineInfo);
                mKLineLayout.updateKLineData(mKLineData);
            }
            return;
        }
        mKLineData = KLineDataManager.getInstance().updateKLineDataForNormalType(kLineData);
        // Stamps the reply with the period in force now, which is the period of the request when
        // no switch happened in between.
        mKLineData.kPeriod = kPeriod;
        QlgLog.i(TAG, "showHq32Info  size:" + mKLineData.mKLineInfos.size(), new Object[0]);
        if (kPeriod == 1) {
            qlgStockHeadView.setTradeDate(mKLineData);
            updateHeadViewData(mStockInfo);
        }
        // With adjustment on, drawing waits for the ex-rights reply, which is requested from the
        // first bar's time so only items that can affect the loaded bars are fetched.
        if (isSupportQx && mKLineData.mKLineInfos.size() > 0) {
            Hq16Bean hq16Bean = new Hq16Bean();
            hq16Bean.market = (byte) curMarket;
            hq16Bean.zqdm = curZqdm;
            hq16Bean.startDate = mKLineData.mKLineInfos.get(0).time;
            mHq16Presenter.request_145_16(hq16Bean);
        } else {
            mKLineLayout.updateKLineData(mKLineData);
        }
    }

    private KLineData mKLineData;

    private List<Integer> mIndicList;

    private List<Integer> mUpIndicList;

    private List<String> mKList;

    private List<String> mIndicNameList;

    private List<String> mUpIndicNameList;

    @Override
    public KLineBean getKLineBean() {
        KLineBean kLineBean = new KLineBean();
        kLineBean.code = curZqdm;
        kLineBean.market = (byte) curMarket;
        kLineBean.period = kPeriod;
        kLineBean.zqlb = mCurStockInfo != null ? mCurStockInfo.zqlb : 0;
        kLineBean.updateLastDate();
        return kLineBean;
    }

    /**
     * Maps a minute-list position to its period code, stores it, relabels the tab and requests new
     * bars; adjustment is turned off because isSupportQx is only re-enabled for the day period.
     */
    private void byIndexGetMinutePeroid(int index) {
        isSupportQx = false;
        switch (index) {
            case 0:
                kPeriod = 5;
                break;
            case 1:
                kPeriod = 7;
                break;
            case 2:
                kPeriod = 6;
                break;
            case 3:
                kPeriod = 4;
                break;
        }
        kLineMenuManager.setPeriod(kPeriod);
        tvKlineMinute.setText(mKList.get(index));
        mKLineLayout.updateKPeriod(kPeriod);
        send_hq_kline();
    }

    /**
     * Creates the presenter if needed, as reconnect or stock-change events can arrive before
     * onFirstUserVisible has made it, and routes the bean through KLineDataManager before the
     * request.
     */
    private void send_hq_kline() {
        if (mHq32Presenter == null) {
            mHq32Presenter = new Hq32Presenter(this);
            if (mKLineLayout != null) {
                mKLineLayout.setReqHandle(mHq32Presenter);
            }
        }
        KLineBean kLineBean = KLineDataManager.getInstance().setNewKlineBean(getKLineBean());
        mHq32Presenter.request_hq_32(kLineBean);
    }

    @Override
    public void show16Result(CqData data) {

        if (data == null || data.size() == 0) {
            mKLineLayout.updateKLineData(mKLineData);
        } else {
            QlgLog.i(TAG, "show16Result--->size:" + data.size(), new Object[0]);
            data.filterSelfForMarket(curMarket); // 过滤SELF
            if (data.size() == 0) {
                mKLineLayout.updateKLineData(mKLineData);
                return;
            }
            calQfq(data);
            mKLineLayout.updateKLineData(mKLineData);
        }
    }

    /**
     * Each ex-rights item adjusts the open, high, low and close of every bar dated before it. With
     * items at D1 < D2, a bar before D1 is adjusted twice, a bar between them once, and a bar on
     * or after D2 not at all. The adjusted list is then passed to HqDataUtils.calculateKineInfo.
     */
    private void calQfq(CqData data) {
        int i;
        for (i = data.size() - 1; i >= 0; i--) {
            CqItem item = data.get(i);
            int j;
            for (j = mKLineData.mKLineInfos.size() - 1; j >= 0; j--) {
                KLineInfo kLineInfo = mKLineData.mKLineInfos.get(j);
                if (kLineInfo.time < item.date) { // K线上日期小于除权信息
                    kLineInfo.high = KLineDataManager.handleCq(kLineInfo.high, item, curMarket, mCurStockInfo.priceTimes);
                    kLineInfo.low = KLineDataManager.handleCq(kLineInfo.low, item, curMarket, mCurStockInfo.priceTimes);
                    kLineInfo.open = KLineDataManager.handleCq(kLineInfo.open, item, curMarket, mCurStockInfo.priceTimes);
                    kLineInfo.close = KLineDataManager.handleCq(kLineInfo.close, item, curMarket, mCurStockInfo.priceTimes);
                }
            }
        }
        HqDataUtils.calculateKineInfo(mKLineData.mKLineInfos);
    }

    @Override
    public void show16Error() {
        mKLineLayout.updateKLineData(mKLineData);
    }

    /**
     * Inverse of byIndexGetMinutePeroid: period 5 gives 0, 7 gives 1, 6 gives 2, 4 gives 3, and
     * any other value gives 0.
     */
    private int getMinutePeriodIndex(int period) {
        int index = 0;
        switch (period) {
            case 5:
                index = 0;
                break;
            case 7:
                index = 1;
                break;
            case 6:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
        }
        return index;
    }

    private TvSelectedUtils tvSelectedUtils;

    /**
     * Handles the day, week and month tabs: resets the minute tab to its plain label, sets period
     * 1, 2 or 3, checks ex-rights support and shows the KCB head only for day, then stores the
     * period and requests bars.
     */
    private TvSelectedUtils.OnCurClickListener mCurClickListener =
            new TvSelectedUtils.OnCurClickListener() {
                @Override
                public void onCurClick(int index) {
                    isSupportQx = false;
                    tvKlineMinute.setSelected(false);
                    tvKlineMinute.setText("分钟");
                    switch (index) {
                        case 0:
                            isSupportQx = HqPermAuth.isSupportQx(mStockInfo.market, mStockInfo
                                    .zqlb);
                            kPeriod = 1;
                            qlgKCBStockHeadView.setVisibility(KCBHQUtil.isKCB(mStockInfo.market, mStockInfo.zqlb)
                                    ? View.VISIBLE : View.GONE);
                            break;
                        case 1:
                            kPeriod = 2;
                            qlgKCBStockHeadView.setVisibility(View.GONE);
                            break;
                        case 2:
                            kPeriod = 3;
                            qlgKCBStockHeadView.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    kLineMenuManager.setPeriod(kPeriod);
                    mKLineLayout.updateKPeriod(kPeriod);
                    send_hq_kline();
                }
            };

    private OnKLineListener mIndicListener = new OnKLineListener() {
        @Override
        public void onSelectedIndic(int indic) {
            currIndicIndex = IndicUtils.getPosByIndicType(mIndicList, indic);
            tvIndicName.setText(mIndicNameList.get(currIndicIndex));
            QlgLog.i(TAG, "currIndicIndex:" + currIndicIndex, new Object[0]);
        }

        @Override
        public void onShowKLineInfo(boolean isShow, StockInfo stockInfo) {
            QlgLog.i(TAG, "onShowKLineInfo--->isShow:" + isShow + " now:" +
                    mCurStockInfo.now, new Object[0]);
            isShowSelctedKLine = isShow;
            if (isShow) {
                stockInfo.ltgb = mCurStockInfo.ltgb;
                stockInfo.market = mCurStockInfo.market;
                stockInfo.zqlb = mCurStockInfo.zqlb;
                stockInfo.zqdm = mCurStockInfo.zqdm;
                StockProcess.processOptHeadData(stockInfo, mCurStockInfo);
                updateHeadViewData(stockInfo, isShow);
            } else {
                updateHeadViewData(mCurStockInfo);
            }
        }
    };
}
