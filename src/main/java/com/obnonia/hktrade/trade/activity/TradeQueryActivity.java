/*
 * Runs a trade-record query screen: it reads a query id and a title from the launching Intent,
 * puts one of two content fragments into fl_content, and sets up date and market filters above it.
 * The day/month toggle, the arrow buttons and the picker popups keep the start and end strings
 * (yyyyMMdd) in step with the date text on screen, and each change is passed to whichever object
 * has registered an OnQueryDateChangeListener. Market tags reach the screen through the
 * IMarketView callback after SupportMarketPresenter decodes the config, and a market pick is
 * reported through OnQueryMarketChangeListener. EventBus registration happens in initData and is
 * undone in onDestroy; in between, events reload the fragment after a reconnect or close the
 * screen on logout or disconnect.
 */
package com.obnonia.hktrade.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.DateUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.fragment.TradeChangeRevokeFragment;
import com.obnonia.hktrade.trade.fragment.TradeQueryFragment;
import com.obnonia.hktrade.trade.login.bean.UpdateTradeUiEvent;
import com.obnonia.hktrade.trade.presenter.SupportMarketPresenter;
import com.obnonia.hktrade.trade.view.IMarketView;
import com.obnonia.hktrade.widget.DatePickerWindow;
import com.obnonia.hktrade.widget.MarketPickPopWindow;
import com.obnonia.hktrade.widget.YearMonthPickerWindow;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DensityUtils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IMarketView so that the presenter created in initData can hand back the parsed market
 * list through finishDeconfigMarketTag.
 */
public class TradeQueryActivity extends TradeBaseActivity implements IMarketView {
    private static final String TAG = "TradeQueryActivity";
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_day)
    TextView tvDay;
    @BindView(R2.id.tv_month)
    TextView tvMonth;

    @BindView(R2.id.tv_date)
    TextView tvDate;

    @BindView(R2.id.ll_day_month)
    LinearLayout llDayMonth;

    @BindView(R2.id.rl_time1)
    RelativeLayout rlTime1;

    @BindView(R2.id.ll_time2)
    LinearLayout llTime2;

    @BindView(R2.id.tv_start)
    TextView tvStart;
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.tv_market)
    TextView tvMarket;
    @BindView(R2.id.rl_market)
    RelativeLayout rlMarket;
    @BindView(R2.id.iv_market)
    ImageView ivMarket;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    /**
     * The fragment placed in fl_content by initData; the reconnect handler checks its runtime type
     * to decide which request to send again.
     */
    private BaseFragment mFragment;
    /**
     * Stays null until a fragment registers through setOnQueryDateChangeListener, so every
     * notification path checks it before calling.
     */
    private OnQueryDateChangeListener mDateChangeListener;

    /**
     * Set through setOnQueryMarketChangeListener and called when a market is picked in the popup.
     */
    private OnQueryMarketChangeListener marketChangeListener;

    /**
     * Comes from the "queryid" extra and picks which filter rows initData shows and which fragment
     * it creates.
     */
    private String queryId;
    private String listname;
    /**
     * false 日 true 月
     */
    private boolean isSelectMonth = false;
    /**
     * Both bounds hold yyyyMMdd strings; in day mode they are equal, and in month mode they span
     * one month.
     */
    private String start;//开始时间
    private String end;//结束时间
    private SupportMarketPresenter marketPresenter;//证券商市场配置列表
    private MarketPickPopWindow mWindow;
    private List<MarketTagBean> marketBeans;//市场列表集合
    /**
     * Holds the id of the chosen market, parsed from its tag. It stays 0 until a market is picked
     * in the popup and is sent with every date change.
     */
    int curMarket = 0;

    /**
     * 网络重连
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTradeUiEvent event) {
        // After a reconnect, the current fragment's own request method is called again, so the
        // list reloads with its existing filters.
        QlgLog.i(TAG, "网络重连");
        if (mFragment instanceof TradeChangeRevokeFragment) {
            ((TradeChangeRevokeFragment) mFragment).request0X2523();
        } else if (mFragment instanceof TradeQueryFragment) {
            ((TradeQueryFragment) mFragment).sendRequest();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only the market popup is tracked in a field; the date pickers are local to their methods
        // and are not dismissed here.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initData, so the subscriber is removed exactly once.
        if(EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_new_trade_query;
    }

    @Override
    protected void initData() {
        // Registration happens here rather than in onCreate; events posted before initData runs
        // are missed, except sticky ones.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The background of the day/month toggle follows the current skin: one drawable for the
        // default skin, another for any other skin.
        llDayMonth.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.ll_rectangle_bg : R.drawable.ll_rectangle_night_bg);
        getIntentData();
        marketPresenter = new SupportMarketPresenter(this, this);
        // Parsed market tags are received through finishDeconfigMarketTag, which shows or hides
        // the market row.
        marketPresenter.decodeConfig(qlApp.qsTradeFile);
        // Uses the "listname" extra when present, otherwise a default title derived from the query
        // id.
        tvTitle.setText(TextUtils.isEmpty(listname) ? HkTradeGlobalUtil.getDefultQueryTitle(queryId) : listname);
        // This id gets the change/revoke fragment and no date filter, and its fixed title replaces
        // the one set just above.
        if (TextUtils.equals("nt005", queryId)) {
            //可撤/可改订单
            mFragment = TradeChangeRevokeFragment.getInstace();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mFragment).commit();
            tvTitle.setText("可撤/可改订单");
        } else if (TextUtils.equals("nt003", queryId) ||
                TextUtils.equals("nt006", queryId) ||
                TextUtils.equals("nt007", queryId)) {//初始化日期
            // Single-date mode: the date row shows today's date, and start and end both hold today
            // in yyyyMMdd.
            rlTime1.setVisibility(View.VISIBLE);
            tvDate.setText(DateUtil.convertorDate(DateUtil.getCurDate()
                    , "yyyyMMdd",
                    "yyyy年MM月dd日"));
            start = DateUtil.convertorDate(DateUtil.getCurDate(), "yyyyMMdd", "yyyyMMdd");
            end = DateUtil.convertorDate(DateUtil.getCurDate(), "yyyyMMdd", "yyyyMMdd");
        } else if (TextUtils.equals("nt004", queryId) ||
                TextUtils.equals("nt008", queryId)) {
            // Range mode hides the market row and shows two date fields, starting three months
            // before today and ending today.
            rlMarket.setVisibility(View.INVISIBLE);
            llTime2.setVisibility(View.VISIBLE);
            tvStart.setText(DateUtil.convertorDate(DateUtil.getLastMonthDate(3, "yyyyMMdd")
                            , "yyyyMMdd",
                            "yyyy年MM月dd日"));
            tvEnd.setText(DateUtil.convertorDate(DateUtil.getCurDate()
                    , "yyyyMMdd",
                    "yyyy年MM月dd日"));
            // The start bound is taken straight from getLastMonthDate in yyyyMMdd, so it matches
            // the date shown in tvStart.
            start = DateUtil.getLastMonthDate(3, "yyyyMMdd");
            end = DateUtil.convertorDate(DateUtil.getCurDate(), "yyyyMMdd", "yyyyMMdd");
        }

        // Every id other than nt005 gets a TradeQueryFragment. For ids matched by no branch above,
        // start and end are still null when they are put into the bundle.
        if (!TextUtils.equals("nt005", queryId)) {
            Bundle bundle = new Bundle();
            bundle.putString("fun_id", queryId);
            bundle.putString("startdate", start);
            bundle.putString("enddate", end);
            // Tells the fragment whether the initial range is a month; initData never changes the
            // flag, so this is false.
            bundle.putBoolean("select_type", isSelectMonth);
            mFragment = TradeQueryFragment.getInstace(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mFragment).commit();
        }
    }

    @OnClick({R2.id.iv_back, R2.id.tv_day, R2.id.tv_month, R2.id.rl_date, R2.id.left_triangle, R2.id.right_triangle
            , R2.id.rl_start, R2.id.rl_end, R2.id.rl_market})
    public void onClick(View view) {
        // Ids are compared with R.id while the annotation binds R2.id; each branch handles one
        // clickable view.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_day) {
            // A tap on the mode that is already selected does nothing, so no repeated query is
            // sent.
            if (!isSelectMonth) {
                return;
            }
            isSelectMonth = false;
            selectMonth(isSelectMonth);
            //从月转向日
            Calendar calendar = DateUtil.convertorCalendar(tvDate.getText().toString().trim(), "yyyy年MM月");
            String endDate = DateUtil.getSupportEndDayofMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, "yyyyMMdd");
            tvDate.setText(DateUtil.convertorDate(endDate, "yyyyMMdd", "yyyy年MM月dd日"));
            start = endDate;
            end = endDate;
            if (null != mDateChangeListener) {
                mDateChangeListener.onDateChange(start, end, isSelectMonth, curMarket);
            }
        } else if (id == R.id.tv_month) {
            if (isSelectMonth) {
                return;
            }
            isSelectMonth = true;
            selectMonth(isSelectMonth);
            //从日转向月
            String str = tvDate.getText().toString().trim();
            // Day to month: the display is cut down to year and month, and the bounds are rebuilt
            // from the original full date string.
            tvDate.setText(DateUtil.convertorDate(str, "yyyy年MM月dd日", "yyyy年MM月"));
            //需要开始时间和结束时间
            Calendar calendar = DateUtil.convertorCalendar(str, "yyyy年MM月dd日");
            // The begin helper is given Calendar.MONTH unchanged while the end helper is given it
            // plus one; the same pairing is used in the arrow handlers.
            start = DateUtil.getSupportBeginDayofMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), "yyyyMMdd");
            end = DateUtil.getSupportEndDayofMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, "yyyyMMdd");
            if (null != mDateChangeListener) {
                mDateChangeListener.onDateChange(start, end, isSelectMonth, curMarket);
            }
        } else if (id == R.id.rl_date) {
            String str = tvDate.getText().toString().trim();
            if (isSelectMonth) {
                showYearMonthDateDialog(str, tvDate);
            } else {
                showDateDialog(str, tvDate);
            }
        } else if (id == R.id.left_triangle) {
            // The left arrow steps back one unit, a month or a day depending on the mode, and
            // rewrites both the display and the bounds.
            String str = tvDate.getText().toString().trim();
            if (isSelectMonth) {
                Calendar calendar = DateUtil.convertorCalendar(str, "yyyy年MM月");
                // The previous month is returned as yyyyMM, then parsed again so its begin and end
                // days can be computed.
                String monthBefore = DateUtil.getLastOrNextMonth(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), "yyyyMM", -1);
                tvDate.setText(DateUtil.convertorDate(monthBefore, "yyyyMM", "yyyy年MM月"));
                Calendar monthBeforeCalendar = DateUtil.convertorCalendar(monthBefore, "yyyyMM");
                start = DateUtil.getSupportBeginDayofMonth(monthBeforeCalendar.get(Calendar.YEAR), monthBeforeCalendar.get(Calendar.MONTH), "yyyyMMdd");
                end = DateUtil.getSupportEndDayofMonth(monthBeforeCalendar.get(Calendar.YEAR), monthBeforeCalendar.get(Calendar.MONTH) + 1, "yyyyMMdd");
            } else {
                Calendar calendar = DateUtil.convertorCalendar(str, "yyyy年MM月dd日");
                String dateBefore = DateUtil.getLastOrNextDay(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), "yyyyMMdd", -1);
                tvDate.setText(DateUtil.convertorDate(dateBefore, "yyyyMMdd", "yyyy年MM月dd日"));
                start = dateBefore;
                end = dateBefore;
            }
            // The listener is called once after either branch, with the new bounds.
            if (null != mDateChangeListener) {
                mDateChangeListener.onDateChange(start, end, isSelectMonth, curMarket);
            }
        } else if (id == R.id.right_triangle) {
            // Mirror of the left arrow with an offset of +1, giving the next month or next day.
            String str = tvDate.getText().toString().trim();
            if (isSelectMonth) {
                Calendar calendar = DateUtil.convertorCalendar(str, "yyyy年MM月");
                String monthNext = DateUtil.getLastOrNextMonth(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), "yyyyMM", 1);
                tvDate.setText(DateUtil.convertorDate(monthNext, "yyyyMM", "yyyy年MM月"));
                Calendar monthBeforeCalendar = DateUtil.convertorCalendar(monthNext, "yyyyMM");
                start = DateUtil.getSupportBeginDayofMonth(monthBeforeCalendar.get(Calendar.YEAR), monthBeforeCalendar.get(Calendar.MONTH), "yyyyMMdd");
                end = DateUtil.getSupportEndDayofMonth(monthBeforeCalendar.get(Calendar.YEAR), monthBeforeCalendar.get(Calendar.MONTH) + 1, "yyyyMMdd");
            } else {
                Calendar calendar = DateUtil.convertorCalendar(str, "yyyy年MM月dd日");
                String dateNext = DateUtil.getLastOrNextDay(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), "yyyyMMdd", 1);
                tvDate.setText(DateUtil.convertorDate(dateNext, "yyyyMMdd", "yyyy年MM月dd日"));
                start = dateNext;
                end = dateNext;
            }
            if (null != mDateChangeListener) {
                mDateChangeListener.onDateChange(start, end, isSelectMonth, curMarket);
            }
        } else if (id == R.id.rl_start) {
            // In range mode each end of the range has its own picker; both feed the same
            // showDateDialog.
            String str = tvStart.getText().toString().trim();
            showDateDialog(str, tvStart);
        } else if (id == R.id.rl_end) {
            String str = tvEnd.getText().toString().trim();
            showDateDialog(str, tvEnd);
        } else if (id == R.id.rl_market) {
            showMarketWindow();
        }
    }

    /**
     * 显示日期选择框
     *
     * @param date
     */
    private void showDateDialog(String date, TextView view) {
        // The picker starts at the date currently shown. Calendar.MONTH is zero-based, so it gets
        // +1 for the picker. The window is dimmed to 0.7 alpha while it is open.
        Calendar calendar = DateUtil.convertorCalendar(date, "yyyy年MM月dd日");
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.alpha = 0.7f;
        getWindow().setAttributes(param);
        DatePickerWindow pickerWindow = new DatePickerWindow(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), new DatePickerWindow.OnSelectDateListener() {
            @Override
            public void onSelect(int year, int month, int day) {
                // unitFormat is applied to month and day so the text and the yyyyMMdd bounds below
                // use the same fields.
                view.setText(year + "年" + DateUtil.unitFormat(month) + "月" + DateUtil.unitFormat(day) + "日");
                // The target view id decides which bound changes: tv_start sets start, tv_end sets
                // end, and tv_date sets both to the same day.
                if (view.getId() == R.id.tv_start) {
                    start = year + DateUtil.unitFormat(month) + DateUtil.unitFormat(day);
                } else if (view.getId() == R.id.tv_end) {
                    end = year + DateUtil.unitFormat(month) + DateUtil.unitFormat(day);
                } else if (view.getId() == R.id.tv_date) {
                    start = year + DateUtil.unitFormat(month) + DateUtil.unitFormat(day);
                    end = year + DateUtil.unitFormat(month) + DateUtil.unitFormat(day);
                }
            }
        });
        pickerWindow.showPopupWindow(llRoot);
        // The query is not sent in onSelect but on dismiss, so the listener runs once per popup,
        // even when the user closes it without choosing, and then gets the unchanged bounds.
        pickerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, undoing the dimming applied before the popup was
                // shown.
                WindowManager.LayoutParams param = getWindow().getAttributes();
                param.alpha = 1.0f;
                getWindow().setAttributes(param);
                if (null != mDateChangeListener) {
                    mDateChangeListener.onDateChange(start, end, isSelectMonth, curMarket);
                }
            }
        });
    }

    /**
     * Month-mode picker. It parses the shown year and month, dims the window, and on dismiss
     * reports the bounds of the selected month.
     */
    private void showYearMonthDateDialog(String date, TextView view) {
        Calendar calendar = DateUtil.convertorCalendar(date, "yyyy年MM月");
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.alpha = 0.7f;
        getWindow().setAttributes(param);
        YearMonthPickerWindow pickerWindow = new YearMonthPickerWindow(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, new YearMonthPickerWindow.OnSelectListener() {
            @Override
            public void onSelect(int year, int month) {
                view.setText(year + "年" + DateUtil.unitFormat(month) + "月");
                // The start is the chosen year and month with day 1 formatted by unitFormat; the
                // end comes from getSupportEndDayofMonth for that month.
                start = year + DateUtil.unitFormat(month) + DateUtil.unitFormat(1);
                Calendar calendar = DateUtil.convertorCalendar(year + DateUtil.unitFormat(month), "yyyyMM");
                end = DateUtil.getSupportEndDayofMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, "yyyyMMdd");
            }
        });
        pickerWindow.showPopupWindow(llRoot);
        pickerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams param = getWindow().getAttributes();
                param.alpha = 1.0f;
                getWindow().setAttributes(param);
                if (null != mDateChangeListener) {
                    mDateChangeListener.onDateChange(start, end, isSelectMonth, curMarket);
                }
            }
        });
    }

    /**
     * 显示市场选择对话框
     */
    private void showMarketWindow() {
        // Nothing is shown until finishDeconfigMarketTag has supplied a non-empty list.
        if (marketBeans == null || marketBeans.size() == 0) {
            return;
        }
        mWindow = new MarketPickPopWindow(this, new MarketPickPopWindow.OnMarketClickListener() {
            @Override
            public void onMarketClick(int position, String id) {
                // The tag id must be numeric, because Integer.parseInt throws on any other text.
                curMarket = Integer.parseInt(id);
                // The market listener is told about the new market before the label, icon and
                // selection flags are updated.
                marketChangeListener.onNewTradeQueryListener(curMarket);
                // A resource id of 0 means no mipmap matched the tag's icon name, so the icon view
                // is hidden instead.
                int resource = ImageUtils.getMipmapImageResource(TradeQueryActivity.this, marketBeans.get(position).icon);
                if (resource != 0) {
                    ivMarket.setVisibility(View.VISIBLE);
                    ivMarket.setImageResource(ImageUtils.getMipmapImageResource(TradeQueryActivity.this, marketBeans.get(position).icon));
                } else {
                    ivMarket.setVisibility(View.INVISIBLE);
                }
                tvMarket.setText(marketBeans.get(position).name);
                // All flags are cleared before the chosen one is set, so exactly one tag is marked
                // selected the next time the popup opens.
                for (MarketTagBean marketBean : marketBeans) {
                    marketBean.isSelected = false;
                }
                marketBeans.get(position).isSelected = true;
            }
        }, DensityUtils.dip2px(this, 130.0f));
        mWindow.updateMarketDatas(marketBeans);
        mWindow.showPopupWindow(rlMarket);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Either extra may be absent; a missing "listname" falls back to the default title in
        // initData.
        queryId = intent.getStringExtra("queryid");
        listname = intent.getStringExtra("listname");
    }

    /**
     * Sticky subscription, so a logout event posted before this activity registered still closes
     * it as soon as it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        finish();
    }


    @Override
    public void finishDeconfigMarketTag(List<MarketTagBean> marketBeans) {
        // With more than one market, the first tag is shown and marked selected; with zero or one
        // the market row is hidden. curMarket is not changed here.
        this.marketBeans = marketBeans;
        if (this.marketBeans.size() > 1) {
            int resource = ImageUtils.getMipmapImageResource(this, this.marketBeans.get(0).icon);
            if (resource != 0) {
                ivMarket.setVisibility(View.VISIBLE);
                ivMarket.setImageResource(resource);
            } else {
                ivMarket.setVisibility(View.INVISIBLE);
            }

            tvMarket.setText(this.marketBeans.get(0).name);
            this.marketBeans.get(0).isSelected = true;
        } else {
            rlMarket.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 切换按日/按月的选中样式
     *
     * @param isSelectMonth
     */
    private void selectMonth(boolean isSelectMonth) {
        // Whichever of day or month is active gets the main text and background colours from the
        // current skin, and the other gets the secondary colours.
        tvMonth.setTextColor(isSelectMonth ? SkinManager.getInstance().getColor(R.color.color_main_text) : SkinManager.getInstance().getColor(R.color.color_second_main_text));
        tvMonth.setBackgroundColor(isSelectMonth ? SkinManager.getInstance().getColor(R.color.color_main_bg) : SkinManager.getInstance().getColor(R.color.color_second_main_bg));
        tvDay.setTextColor(isSelectMonth ? SkinManager.getInstance().getColor(R.color.color_second_main_text) : SkinManager.getInstance().getColor(R.color.color_main_text));
        tvDay.setBackgroundColor(isSelectMonth ? SkinManager.getInstance().getColor(R.color.color_second_main_bg) : SkinManager.getInstance().getColor(R.color.color_main_bg));
    }

    /**
     * Implemented by the object that reacts to a new market id picked in the popup.
     */
    public interface OnQueryMarketChangeListener {
        void onNewTradeQueryListener(int market);
    }

    public void setOnQueryMarketChangeListener(OnQueryMarketChangeListener listener) {
        this.marketChangeListener = listener;
    }

    /**
     * Called with yyyyMMdd bounds, the month-mode flag and the current market id whenever the date
     * filter changes.
     */
    public interface OnQueryDateChangeListener {
        void onDateChange(String start, String end, boolean isSelectMonth, int market);
    }

    public void setOnQueryDateChangeListener(OnQueryDateChangeListener listener) {
        this.mDateChangeListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {

        // Any open progress dialog is closed first, whatever error type the disconnect event
        // carries.
        int streamtype = event.getErrorType();
        closeProgressDialog();
        switch (streamtype) {
            // Disconnect, lock and other-login fall through to the same case and close the screen;
            // other types only close the dialog.
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:

            case HandlerDefine.MSG_HK_TRADE_LOCK:

            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                finish();
                break;

            default:
                break;
        }
    }


}
