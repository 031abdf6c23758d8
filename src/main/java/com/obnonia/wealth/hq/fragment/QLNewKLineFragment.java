/*
 * Shows a K-line chart for one stock, with a quote head view and a bottom bar of period,
 * indicator, warning and add-self controls. A sticky StockChangeEvent stores the stock's identity,
 * decides whether ex-rights data applies (isSupportQx), rebuilds the menus and asks Hq32Presenter
 * for bars through send_hq_kline. showHq32Info takes either a full load or a one-bar push; a full
 * load may first fetch CqData through Hq16Presenter, whose show16Result or show16Error then draws.
 * kPeriod, isSupportQx, isQfq, mCqData and mKLineData are shared across these paths, and the ini
 * switch "useNewKLineDataManager" changes several rules. Visibility callbacks register and
 * unregister the EventBus and both presenters, and onFirstUserVisible must run before
 * onUserVisible.
 */
package com.obnonia.wealth.hq.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.StringUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.GuideTipUtil;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.FSMenuView;
import com.obnonia.wealth.common.widget.GuideTipView;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.OnKLineListener;
import com.obnonia.wealth.hq.chart.QlStatSercviceUtils;
import com.obnonia.wealth.hq.chart.jcxf.JcxfTipEvent;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.MenuEvent;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.presenter.Hq16Presenter;
import com.obnonia.wealth.hq.presenter.Hq32Presenter;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.utils.SelfEditDialog;
import com.obnonia.wealth.hq.utils.TrendKLineBtmBarUtils;
import com.obnonia.wealth.hq.utils.WarningUtils;
import com.obnonia.wealth.hq.view.IHq16View;
import com.obnonia.wealth.hq.view.IHq32View;
import com.obnonia.wealth.hq.widget.NewIndexTips;
import com.obnonia.wealth.hq.widget.QLNewKLineLayout;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;
import com.obnonia.wealth.hq.widget.StockDishPoupWindow;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.obnonia.wealth.manager.KLineDataManager;
import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;
import com.gallenor.base.utils.Utils;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * K线主Fragment
 */
public class QLNewKLineFragment extends BaseLazyFragment implements IHq32View, IHq16View, FSMenuView.OnClickEarlyWarningListener {

    private static final String TAG = "QLNewKLineFragment";
    @BindView(R.mipmap.ic_self_gjzs)
    QLNewKLineLayout mKLineLayout;
    @BindView(R.mipmap.ic_self_hk_gzqh)
    FSMenuView layout_fs;
    @BindView(R.mipmap.ql_trade_moneytype_krw_night)
    QlgStockHeadView qlgStockHeadView;
    @BindView(R.mipmap.haishun_toolbar_news_normal)
    ImageView ivArrowShow;
    @BindView(R.mipmap.dealok_merge_icon_night)
    View divider;
    @BindView(com.obnonia.wealth.R.mipmap.delete_self)
    View dividerLine;
    /**
     * Bars from the last full load, as returned by KLineDataManager. A push can replace its last
     * bar in place, and the qfq and ex-rights calculations read it.
     */
    private KLineData mKLineData;
    private String curZqdm;
    private int curMarket;
    private Hq32Presenter mHq32Presenter = null;
    /**
     * Period code kept for the layout and the local rules; timeCallback maps menu texts to codes,
     * e.g. 日K to 1, 周K to 2, 60分 to 5. Code 1 is special throughout: head view trade date,
     * ex-rights support and which menu items are allowed.
     */
    private byte kPeriod = 1;
    private GuideTipView tipView;
    /**
     * True while the chart reports a selected bar through onShowKLineInfo; Hq10Event then leaves
     * the head view showing that bar.
     */
    private boolean isShowSelctedKLine = false;
    /**
     * Live quote fields, copied field by field from each Hq10Event and handed to the chart and
     * KLineDataManager; StockChangeEvent also sets its zqlb.
     */
    private StockInfo mCurStockInfo = new StockInfo();
    private Hq16Presenter mHq16Presenter = null;
    /**
     * When true, a full load requests CqData before drawing, and pushes draw the adjusted series
     * instead of the raw bars.
     */
    private boolean isSupportQx = false;
    /**
     * Stays -1 until the first StockChangeEvent arrives.
     */
    private int mCurzqlb = -1;
    /**
     * After show16Result it holds only the records kept by filterForMarket for curMarket; it is
     * cleared at the start of each show16Result.
     */
    private CqData mCqData = new CqData();
    /**
     * Rebuilt with zqdm, market and zqlb on a stock change, then replaced by each Hq10Event's
     * stock; the popup, the warning page and timeCallback read it.
     */
    private StockInfo mStockInfo;
    /**
     * One-shot timer that closes the new-index tip; onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Soft reference to the activity, checked before the tip is dismissed so that a finishing
     * activity is not touched.
     */
    private SoftReference<Activity> curActivity = null;
    private GuideTipView tipView2;
    /**
     * Whether the qfq series is shown. It starts true and is recomputed from menu group 2 (13
     * means qfq) in show16Result and on pushes; changeCqState sets it.
     */
    private boolean isQfq = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        send_hq_kline();
    }

    @Override
    public int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_qlnewkline;
    }

    @Override
    public void onFirstUserVisible() {
        QlgLog.i(TAG, "onFirstUserVisible", new Object[0]);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Checked for null so that a presenter created by send_hq_kline during sticky delivery is
        // kept, not replaced.
        if (null == mHq32Presenter) {
            mHq32Presenter = new Hq32Presenter(this);
            mKLineLayout.setReqHandle(mHq32Presenter);
        }
        mHq32Presenter.register();

        // Built anew on each call, with no null check, unlike mHq32Presenter.
        mHq16Presenter = new Hq16Presenter(this);
        mHq16Presenter.register();
        //接口回调
        mKLineLayout.setOnKLineListener(mIndicListener);
        //警告窗监听
        layout_fs.setOnWarningListener(this);
        // The two guide tips chain, then the one-time new-index tip is attempted.
        initTipView();
        showNewIndexTips();
    }

    private void initTipView() {
        // Shows the index guide when isShowedGuideView returns true for the stored version.
        // Confirming hides it, stores the version and only then opens the second tip, so the two
        // never overlap; otherwise it moves straight to the second tip.
        final String version = GuideTipUtil.getTipIDVersion("tip_kline_index");
        if (GuideTipUtil.isShowedGuideView("tip_kline_index", version)) {
            tipView = new GuideTipView.Builder(this)
                    .setGuildViewLayout(com.obnonia.wealth.R.layout.ql_view_tip_kline_index)
                    .setConfirmViewId(com.obnonia.wealth.R.id.iv_confirm).setTipTag("tip_kline_index")
                    .setTragetView(mKLineLayout).setCloseOnTouchOutside(false)
                    .setOnclickListener(new GuideTipView.OnClickCallback() {
                        @Override
                        public void onClickedConfirmView() {
                            tipView.hide();
                            GuideTipUtil.setGuidePageVersion("tip_kline_index", version);
                            initTipView2();
                        }
                    }).builder();
            tipView.show();
        } else {
            initTipView2();
        }
    }

    private void initTipView2() {
        // Second guide; it reuses the tipView field and ends the chain after confirm stores its
        // version.
        final String version2 = GuideTipUtil.getTipIDVersion("tip_kline_indic");
        if (GuideTipUtil.isShowedGuideView("tip_kline_indic", version2)) {
            tipView = new GuideTipView.Builder(this)
                    .setGuildViewLayout(com.obnonia.wealth.R.layout.ql_view_tip_kline_indic)
                    .setConfirmViewId(com.obnonia.wealth.R.id.iv_confirm).setTipTag("tip_kline_indic")
                    .setTragetView(mKLineLayout).setCloseOnTouchOutside(false)
                    .setOnclickListener(new GuideTipView.OnClickCallback() {
                        @Override
                        public void onClickedConfirmView() {
                            tipView.hide();
                            GuideTipUtil.setGuidePageVersion("tip_kline_indic", version2);
                        }
                    }).builder();
            tipView.show();
        }
    }

    @Override
    public void onUserVisible() {
        QlgLog.i(TAG, "onUserVisible", new Object[0]);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHq32Presenter.register();
        mHq16Presenter.register();
        // 同步当前K线周期
        kPeriod = (byte) KLineMenuManager.getInstance().getPeriod();
        changeAddSelfView();
        if (mKLineLayout != null) {
            mKLineLayout.setJcxfSelected();
        }
    }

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

    @OnClick(2131493372)
    public void showStockInfo() {
        StockDishPoupWindow stockDishPoupWindow = new StockDishPoupWindow(mContext, mStockInfo);
        stockDishPoupWindow.showPopupWindow(dividerLine);
        ivArrowShow.setVisibility(stockDishPoupWindow.isShowing() ? View.INVISIBLE : View.VISIBLE);
        stockDishPoupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrowShow.setVisibility(View.VISIBLE);
            }
        });
    }

    //接受行情变化的实体，这里只需要改变其中的部分变量就行。
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event event) {
        // Sticky, so the latest quote arrives as soon as the fragment registers. The fields are
        // copied into the existing mCurStockInfo rather than replacing it, which keeps that
        // instance in place for later pushes and calculations; mStockInfo takes the event object
        // itself.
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
        // 最新流通股本
        mCurStockInfo.ltgb = event.stock.ltgb;
        mCurStockInfo.market = event.stock.market;
        mCurStockInfo.zqlb = event.stock.zqlb;

        // The chart receives the updated live quote before updateStock, in every case.
        mKLineLayout.setPriceTime(mCurStockInfo);

        // The head view follows the live quote only when no bar is selected; otherwise the
        // selected bar's values stay visible.
        if (!isShowSelctedKLine) {
            updateHeadViewData(event.stock);
        }

        QlgLog.i(TAG, "kline-hq10--->cur now:" + mCurStockInfo.now, new Object[0]);
        mKLineLayout.updateStock(event.stock);
    }

    private void updateHeadViewData(StockInfo stockInfo) {
        updateHeadViewData(stockInfo, false);
    }

    private void updateHeadViewData(StockInfo stockInfo, boolean isShowSelctedKLine) {
        qlgStockHeadView.updateDatas(stockInfo);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        // Switches to another stock. The fresh mStockInfo carries only zqdm, market and zqlb until
        // the next Hq10Event fills it in.
        QlgLog.i(TAG, "kline StockChangeEvent--->zqdm:" + event.zqdm + " market:" + (int) event.market, new Object[0]);
        curZqdm = event.zqdm;
        curMarket = event.market;
        mCurzqlb = event.zqlb;
        mStockInfo = new StockInfo();
        mStockInfo.zqdm = event.zqdm;
        mStockInfo.market = event.market;
        mStockInfo.zqlb = (byte) event.zqlb;
        mCurStockInfo.zqlb = mStockInfo.zqlb;

        // With the switch at 0, support is re-evaluated only when kPeriod is 1, so a non-daily
        // period keeps the previous stock's value; any other switch value re-evaluates every time.
        int config = QlgHqApp.getInstance().getMIniFile().ReadInt("switch", "useNewKLineDataManager", 0);
        if (config == 0) {
            if (1 == kPeriod) {
                isSupportQx = HqPermAuth.isSupportQx(event.market, event.zqlb);
            }
        } else {
            isSupportQx = HqPermAuth.isSupportQx(event.market, event.zqlb);
        }

        //更新周期
        kPeriod = (byte) KLineMenuManager.getInstance().getPeriod();
        mKLineLayout.updateJcxfState(mStockInfo);
        // The menus and bottom bar are rebuilt for the new market before the request goes out.
        initBtmBar();
        send_hq_kline();
    }

    private void initIndicMenu() {
        // 菜单初始化
        KLineMenuManager.getInstance().init(curMarket, mCurzqlb, curZqdm);
        String menuLabelText = KLineMenuManager.getInstance().getMenuLabel();
        if (!StringUtils.isBlank(menuLabelText)) {
            layout_fs.setIndexMenuText(menuLabelText);
        }

        mKLineLayout.setMarket(curMarket);
        mKLineLayout.setAllIndic();
    }

    private void initBtmBar() {
        // The indicator menu, time label, warning entry and add-self entry are all refreshed for
        // curMarket and curZqdm.
        initIndicMenu();
        //初始化时间菜单文本
        layout_fs.setTimeMenuText();
        //初始化底部警告、自选
        layout_fs.showWarning(curMarket);
        layout_fs.showAddSelf(curMarket, curZqdm);
        changeAddSelfView();
    }

    @Override
    public void showHq32Info(boolean isPush, KLineData data) {
        // A push is used only when it carries exactly one bar and a full load already exists;
        // anything else is ignored.
        if (isPush) {
            if (data != null && data.mKLineInfos.size() == 1) {
                if (mKLineData != null && mKLineData.mKLineInfos.size() > 0) {

                    // The manager merges the push first. Its newest bar, if any, then stands in
                    // for the pushed bar.
                    KLineDataManager.getInstance().udpateKLineDataForPushType(data, mCurStockInfo);
                    KLineData kLineData = KLineDataManager.getInstance().getKLineData();
                    KLineInfo pushKLineInfo = data.mKLineInfos.get(0);
                    KLineInfo lastKLineInfo = mKLineData.mKLineInfos.get(mKLineData.mKLineInfos.size() - 1);
                    if (null != kLineData && kLineData.mKLineInfos != null && kLineData.mKLineInfos.size() > 0) {
                        pushKLineInfo = kLineData.mKLineInfos.get(kLineData.mKLineInfos.size() - 1);
                    }
                    if (pushKLineInfo.time == lastKLineInfo.time) {// K线同一周期，更新数据
                        // The stored last bar is replaced while its yesterday is kept. zd and fd
                        // are recomputed: close 1050 and yesterday 1000 give zd 50 and fd =
                        // divide(500000, 1000), so fd is the change in ten-thousandths of
                        // yesterday. When the times differ, mKLineData is left unchanged.
                        mKLineData.mKLineInfos.remove(mKLineData.mKLineInfos.size() - 1);
                        pushKLineInfo.yesterday = lastKLineInfo.yesterday;
                        pushKLineInfo.zd = pushKLineInfo.close - pushKLineInfo.yesterday;
                        pushKLineInfo.fd = NumConverter.divide(pushKLineInfo.zd * 10000l, pushKLineInfo.yesterday);
                        mKLineData.mKLineInfos.add(pushKLineInfo);
                    }

                    if (isSupportQx) {
                        if (mCqData == null || mCqData.size() == 0) {// 无除权数据
                            // 主图，附图更新
                            mKLineLayout.updateKLineData(mKLineData);
                        } else {
                            // With ex-rights records present, the series is picked from menu group
                            // 2. If that series has not been built, nothing is drawn for this
                            // push.
                            isQfq = (KLineMenuManager.getInstance().getCurrentGroupIndic(2) == 13);
                            if (isQfq) {
                                KLineData preTechDayData = KLineDataManager.getInstance().getPreTechDayData();
                                if (preTechDayData == null) {
                                    return;
                                }
                                mKLineLayout.updateKLineData(preTechDayData);
                            } else {
                                KLineData weightTechDayData = KLineDataManager.getInstance().getWeightTechDayData();
                                if (weightTechDayData == null) {
                                    return;
                                }
                                mKLineLayout.updateKLineData(weightTechDayData);
                            }
                        }
                    } else {
                        mKLineLayout.updateKLineData(mKLineData);
                    }
                }
            }
        } else {
            // A full load: with the switch at 0 the manager gets only the bars; otherwise it also
            // gets the live quote and kPeriod.
            int config = QlgHqApp.getInstance().getMIniFile().ReadInt("switch", "useNewKLineDataManager", 0);
            if (config == 0) {
                mKLineData = KLineDataManager.getInstance().updateKLineDataForNormalType(data);
            } else {
                mKLineData = KLineDataManager.getInstance().updateKLineDataForNormalType(data, mCurStockInfo, kPeriod);
            }
            QlgLog.i(TAG, "showHq32Info  size:" + mKLineData.mKLineInfos.size(), new Object[0]);
            // The trade date and head view are refreshed only for period 1.
            if (kPeriod == 1) {
                qlgStockHeadView.setTradeDate(mKLineData);
                updateHeadViewData(mCurStockInfo);
            }
            // Ex-rights records are requested from the first bar's time, so only when at least one
            // bar is present. Drawing then waits for show16Result or show16Error.
            if (isSupportQx && mKLineData.mKLineInfos.size() > 0) {
                Hq16Bean bean = new Hq16Bean();
                bean.market = (byte) curMarket;
                bean.zqdm = curZqdm;
                bean.startDate = mKLineData.mKLineInfos.get(0).time;
                mHq16Presenter.request_145_16(bean);
            } else {
                // No ex-rights request is made here, so both adjusted series are computed at once
                // from the current mCqData and the raw bars are drawn.
                KLineDataManager.getInstance().setWeightData(mCqData);
                KLineDataManager.getInstance().calQfq(mKLineData, mCqData, mCurStockInfo, kPeriod);
                KLineDataManager.getInstance().calCq(mKLineData, mCqData, mCurStockInfo, kPeriod);
                mKLineLayout.updateKLineData(mKLineData);
            }
        }
    }

    @Override
    public KLineBean getKLineBean() {
        KLineBean kLineBean = new KLineBean();
        kLineBean.code = curZqdm;
        kLineBean.market = (byte) curMarket;
        kLineBean.period = (byte) KLineMenuManager.getInstance().getPeriod();
        kLineBean.zqlb = null != mCurStockInfo ? mCurStockInfo.zqlb : 0;
        kLineBean.updateLastDate();
        return kLineBean;
    }

    /**
     * 请求K线数据
     */
    private void send_hq_kline() {
        // Created lazily because sticky events delivered at registration can call this before
        // onFirstUserVisible builds the presenter.
        if (null == mHq32Presenter) {
            mHq32Presenter = new Hq32Presenter(this);
            if (mKLineLayout != null) {
                mKLineLayout.setReqHandle(mHq32Presenter);
            }
        }
        // The request uses whatever bean KLineDataManager returns from setNewKlineBean.
        KLineBean bean = KLineDataManager.getInstance().setNewKlineBean(getKLineBean());
        mHq32Presenter.request_hq_32(bean);
    }

    @Override
    public void show16Result(CqData result) {
        // Cleared first, so records from an earlier stock never mix with the new ones. An empty or
        // null result computes both series with no records and draws the raw bars.
        mCqData.clear();
        if (null == result || result.size() == 0) {
            KLineDataManager.getInstance().calQfq(mKLineData, mCqData, mCurStockInfo, kPeriod);
            KLineDataManager.getInstance().calCq(mKLineData, mCqData, mCurStockInfo, kPeriod);
            mKLineLayout.updateKLineData(mKLineData);
            return;
        }

        QlgLog.i(TAG, "show16Result--->size:" + result.size(), new Object[0]);
        // Keeps only the records for curMarket; if none remain, the raw bars are drawn the same
        // way as for an empty result.
        mCqData.filterForMarket(result, curMarket);

        if (mCqData.size() == 0) {
            KLineDataManager.getInstance().calQfq(mKLineData, mCqData, mCurStockInfo, kPeriod);
            KLineDataManager.getInstance().calCq(mKLineData, mCqData, mCurStockInfo, kPeriod);
            mKLineLayout.updateKLineData(mKLineData);
            return;
        }

        // With records present, the mode is read from menu group 2, and changeCqState computes and
        // draws the matching adjusted series.
        isQfq = (KLineMenuManager.getInstance().getCurrentGroupIndic(2) == 13);
        changeCqState(isQfq);
    }

    @Override
    public void show16Error() {
        // On failure the raw bars from the last full load are drawn and no adjusted series are
        // computed.
        mKLineLayout.updateKLineData(mKLineData);
    }

    @Override
    public void warningClickCallback() {
        WarningUtils.enterWarningPage(mContext, mStockInfo);
    }

    @Override
    public void addOptionClickCallback() {
        // Without a network a toast is shown and no dialog opens. After the dialog finishes, the
        // add-self label is refreshed.
        if (!NetUtils.isNetWorkConnected(mContext)) {
            ToastUtils.showToast(mContext, com.obnonia.wealth.R.string.txt_no_network);
            return;
        }
        SelfEditDialog dialog = SelfEditDialog.getInstance();
        dialog.initData(curMarket, curZqdm);
        dialog.showAddSelfDialog(mContext, getActivity().getWindow().getDecorView());
        dialog.setOnSelfOperFinishListener(new SelfEditDialog.OnSelfOperFinishListener() {
            @Override
            public void onFinish() {
                changeAddSelfView();
            }
        });
    }

    @Override
    public void timeCallback(String menuText) {
        // Support is reset first: with the switch at 0 it becomes false for every period except
        // 日K, which re-enables it below; otherwise it follows HqPermAuth for mStockInfo.
        MIniFile mIniFile = QlgHqApp.getInstance().getMIniFile();
        int config = mIniFile.ReadInt("switch", "useNewKLineDataManager", 0);
        if (config == 0) {
            isSupportQx = false;
        } else {
            isSupportQx = HqPermAuth.isSupportQx(mStockInfo.market, mStockInfo.zqlb);
        }
        // Unknown menu text leaves kPeriod unchanged. The codes are not in menu order; for example
        // 30分 is 7 while 15分 is 6.
        if ("日K".equals(menuText)) {
            kPeriod = 1;
            isSupportQx = HqPermAuth.isSupportQx(mStockInfo.market, mStockInfo.zqlb);
        } else if ("周K".equals(menuText)) {
            kPeriod = 2;
        } else if ("月K".equals(menuText)) {
            kPeriod = 3;
        } else if ("60分".equals(menuText)) {
            kPeriod = 5;
        } else if ("30分".equals(menuText)) {
            kPeriod = 7;
        } else if ("15分".equals(menuText)) {
            kPeriod = 6;
        } else if ("5分".equals(menuText)) {
            kPeriod = 4;
        } else if ("季K".equals(menuText)) {
            kPeriod = 10;
        } else if ("年K".equals(menuText)) {
            kPeriod = 12;
        } else if ("120分".equals(menuText)) {
            kPeriod = 8;
        }

        // Forcing off qfq runs with the switch at 0 only for non-daily periods, with the switch at
        // 1 always, and for other switch values never. Example: switch 0 and 周K give kPeriod 2, so
        // autoChangeXR may turn qfq off.
        int indic = KLineMenuManager.getInstance().getUpSelectedIndic();
        if (config == 0) {
            if (kPeriod != 1) {
                autoChangeXR(indic);
            }
        } else {
            if (1 == config) {
                autoChangeXR(indic);
            }
        }
        // The layout gets the new period before the request, which takes its period from
        // KLineMenuManager.
        mKLineLayout.setkLinePeriod(kPeriod);

        send_hq_kline();
    }

    private void autoChangeXR(int indic) {
        // qfq stays on when the upper indicator is 15, 16, 26 or 27, the items that indexCallback
        // forces into qfq; otherwise qfq is turned off and group 2 is set to 14.
        if (indic != 15 && indic != 16 && indic != 26 &&
                indic != 27 && isQfq) {
            isQfq = false;
            KLineMenuManager.getInstance().setSingleDefault(2, 14);
        }
    }

    /**
     * 菜单回调
     *
     * @param event
     */
    private void indexCallback(MenuEvent event) {
        // Checks run in order before any menu change: permission (login page when logged out,
        // product page when logged in), item 14 when the upper indicator lacks ex-rights support,
        // item 13 on non-daily periods with the switch at 0, then isUnSuportPeriod.
        if (!HQmenuAuthManager.isPermission(event.getNum(), curMarket, mCurzqlb, curZqdm)) {
            if (!LoginManager.getInstance().isUserLogin()) {
                PageUtils.enterHqLoginPage(mContext);//登录
            } else {
                PageUtils.openQJProductPage(mContext, event.getNum());
            }
            return;
        }

        if (event.getNum() == 14 && !HQmenuAuthManager.isSupportQxForUpIndic()) {
            String indicText = KLineMenuManager.getInstance().getMenuLableText(KLineMenuManager.
                    getInstance().getUpSelectedIndic(), 3);
            ToastUtils.showToastCenter(Utils.getApp(), indicText + "不支持除权");
            return;
        }
        int config = QlgHqApp.getInstance().getMIniFile().ReadInt("switch", "useNewKLineDataManager", 0);
        if (config == 0) {
            if (event.getNum() == 13 && kPeriod != 1) {
                ToastUtils.showToastCenter(mContext, "该周期不支持前复权");
                return;
            }
        }

        if (!isUnSuportPeriod(event.getNum())) return;
        KLineMenuManager.getInstance().changeMenu(event.mKMenuBean, 0);
        // Items for the mid, bottom and upper charts normally update just that area. When qfq is
        // on and the period is not 1, they reset the area and switch to non-qfq instead.
        switch (event.getNum()) {
            case 0:
                mKLineLayout.setAllIndic();
                changeCqState(isQfq);
                break;
            case 1:
            case 18:
            case 20:
                if (isQfq && kPeriod != 1) {
                    mKLineLayout.setMidIndic(event.getNum());
                    changeCqState(false);
                } else {
                    mKLineLayout.updateMidKIndic(event.getNum());
                }
                break;
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 19:
            case 21:
            case 22:
            case 37:
            case 38:
            case 39:
                if (isQfq && kPeriod != 1) {
                    mKLineLayout.setAllIndic();
                    changeCqState(false);
                } else {
                    mKLineLayout.updateBtmKIndic(event.getNum());
                }
                break;
            case 6:
            case 12:
            case 17:
                if (isQfq && kPeriod != 1) {
                    mKLineLayout.setUpIndic(event.getNum());
                    changeCqState(false);
                } else {
                    mKLineLayout.updateUpKIndic(event.getNum());
                }
                break;
            // Item 14 selects the non-qfq series and item 13 selects qfq; each recomputes and
            // redraws.
            case 14:
                changeCqState(false);
                break;
            case 13:
                changeCqState(true);
                break;
            // These upper indicators show the qfq tip and turn qfq on if it is off.
            case 15:
            case 16:
            case 26:
            case 27:
                String bias = KLineMenuManager.getInstance().getMenuLableText(event.getNum(), 3);
                ToastUtils.showToastCenter(mContext, bias + getString(com.obnonia.wealth.R.string.qfq_tips));
                if (!isQfq) {
                    mKLineLayout.setUpIndic(event.getNum());
                    changeCqState(true);
                } else {
                    mKLineLayout.updateUpKIndic(event.getNum());
                }
                break;
            // The series matching isQfq is redrawn. If it is not built, the method returns early
            // and skips the label and jcxf updates below.
            case 23:
            case 34:
            case 35:
            case 36:
                mKLineLayout.setAllIndic();
                if (isQfq) {
                    KLineData preTechDayData = KLineDataManager.getInstance().getPreTechDayData();
                    if (preTechDayData == null) {
                        return;
                    }
                    mKLineLayout.updateKLineData(preTechDayData);
                } else {
                    KLineData weightTechDayData = KLineDataManager.getInstance().getWeightTechDayData();
                    if (weightTechDayData == null) {
                        return;
                    }
                    mKLineLayout.updateKLineData(weightTechDayData);
                }
                break;
            // These items turn qfq on regardless of the current mode, naming the current upper
            // indicator in the tip.
            case 24:
            case 25:
                int indic = KLineMenuManager.getInstance().getUpSelectedIndic();
                String indicName = KLineMenuManager.getInstance().getMenuLableText(indic, 3);
                ToastUtils.showToastCenter(mContext, indicName + getString(com.obnonia.wealth.R.string.qfq_tips));
                mKLineLayout.setAllIndic();
                changeCqState(true);
                break;
            case 28:
            case 30:
                mKLineLayout.updateMidKIndic(event.getNum());
                break;
            case 33:
                mKLineLayout.updateUpKIndic(event.getNum());
                break;
            case 29:
            case 31:
            case 32:
                mKLineLayout.updateBtmKIndic(event.getNum());
                break;
            default:
                break;
        }

        // The label and jcxf selection are updated for each item that got past the checks.
        KLineMenuManager.getInstance().setMenuLabel(event.getMenuName());
        String menuLabelText = KLineMenuManager.getInstance().getMenuLabel();
        if (!TextUtils.isEmpty(menuLabelText)) {
            layout_fs.setIndexMenuText(menuLabelText);
        }
        mKLineLayout.setJcxfSelected();
    }

    private boolean isUnSuportPeriod(int num) {
        // Returns false and shows a toast for items 24, 15 and 16 when the period is not 1. The
        // label comes from source 1 for item 24 and from source 3 for the other two.
        if (kPeriod != 1) {
            if (num == 24 || num == 15 || num == 16) {
                int source;
                if (num == 24) {
                    source = 1;
                } else {
                    source = 3;
                }
                String menuLabel = KLineMenuManager.getInstance().getMenuLableText(num, source);
                ToastUtils.showToastCenter(mContext, "该周期不支持" + menuLabel);
                return false;
            }
        }
        return true;
    }

    //更改复权状态
    private void changeCqState(boolean qfq) {
        // Stores the mode and writes it into menu group 2 as 13 or 14, hands mCqData to the
        // manager, then computes and draws only the chosen series.
        this.isQfq = qfq;
        KLineMenuManager.getInstance().setSingleDefault(2, qfq ? 13 : 14);
        KLineDataManager.getInstance().setWeightData(mCqData);
        if (qfq) {
            KLineDataManager.getInstance().calQfq(mKLineData, mCqData, mCurStockInfo, kPeriod);
            KLineData preTechDayData = KLineDataManager.getInstance().getPreTechDayData();
            mKLineLayout.updateKLineData(preTechDayData);
        } else {
            KLineDataManager.getInstance().calCq(mKLineData, mCqData, mCurStockInfo, kPeriod);
            KLineData weightTechDayData = KLineDataManager.getInstance().getWeightTechDayData();
            mKLineLayout.updateKLineData(weightTechDayData);
        }
    }

    //指标菜单事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuEvent event) {
        // The menu choice is recorded for statistics before it is handled.
        QlStatSercviceUtils.setMCE(mContext, event.getMenuBean().getNum());
        indexCallback(event);
    }

    //显示试用天数提示
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JcxfTipEvent event) {
        if (null == event) return;
        // The sticky event is removed after the dialog shows, so it is not shown again when the
        // fragment re-registers.
        JcxfUtils.showTryoutDaysDialog(mContext, event.indic);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 底部自选View改变
     */
    private void changeAddSelfView() {
        // Does nothing when the bottom bar has no add-self entry for this stock. The label is 设自选
        // when the stock is already in a group and 加自选 otherwise, and the icon follows the label
        // and the skin.
        if (!TrendKLineBtmBarUtils.isShowSelf(curMarket, curZqdm)) return;

        // 添加自选view
        layout_fs.setSelfText(SelfCodeManagerBase.getManagerInstance().isExistInGroups(curMarket, curZqdm) ? "设自选" : "加自选");
        if (TextUtils.equals(layout_fs.getSelfText(), "设自选")) {
            DrawableUtils.setAroundDrawable(mContext, layout_fs.getSelfTextView(), 0, SkinManager.getInstance().isDefaultSkin() ?
                    com.obnonia.wealth.R.mipmap.self_set : com.obnonia.wealth.R.mipmap.self_set_black, 0, 0);
        } else {
            DrawableUtils.setAroundDrawable(mContext, layout_fs.getSelfTextView(), 0, SkinManager.getInstance().isDefaultSkin() ?
                    com.obnonia.wealth.R.mipmap.self_add : com.obnonia.wealth.R.mipmap.self_add_black, 0, 0);
        }
    }

    /**
     * K线指标回调
     */
    private OnKLineListener mIndicListener = new OnKLineListener() {
        @Override
        public void onShowKLineInfo(boolean isShow, StockInfo kbosInfo) {
            // A selected bar lacks the stock's identity, so ltgb, market, zqlb and zqdm are copied
            // from the live quote before it is shown. Deselecting returns the head view to the
            // live quote.
            QlgLog.i(TAG, "onShowKLineInfo--->isShow:" + isShow + " now:" + mCurStockInfo.now, new Object[0]);
            isShowSelctedKLine = isShow;
            if (isShow) {
                kbosInfo.ltgb = mCurStockInfo.ltgb;
                kbosInfo.market = mCurStockInfo.market;
                kbosInfo.zqlb = mCurStockInfo.zqlb;
                kbosInfo.zqdm = mCurStockInfo.zqdm;
                updateHeadViewData(kbosInfo, isShow);
            } else {
                updateHeadViewData(mCurStockInfo);
            }
        }

        @Override
        public void onSelectedIndic(int index) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps a pending close task from running after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showNewIndexTips() {
        //获取显示状态
        boolean isShown = QLSpUtils.getInstance().getBoolean("screen_new_index");
        if (isShown) {
            return;
        }

        List<KMenuBean> listKMenu = KLineMenuManager.getInstance().getMenuMap().get("战法");
        if (listKMenu == null || listKMenu.size() == 0) {
            return;
        }

        curActivity = new SoftReference<Activity>(getActivity());
        final NewIndexTips tips = new NewIndexTips(mContext);
        tips.show(layout_fs);
        // The timer is created only once. Its task runs on the timer thread, so it posts to the UI
        // thread, stores the shown flag and dismisses the tip only while the activity is alive and
        // not finishing.
        if (timer == null) {
            timer = new Timer();
            //3秒后记录已显示状态并关闭提示
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QLSpUtils.getInstance().putBoolean("screen_new_index", true);
                            if (curActivity != null && curActivity.get() != null && !curActivity.get().isFinishing() && tips != null) {
                                tips.dismiss();
                            }
                        }
                    });
                }
            }, 3 * 1000);
        }
    }
}
