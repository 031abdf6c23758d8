/*
 * Lets the user pick a security code for a trade screen and returns it to the caller as an
 * activity result. Saved search history, filtered by TradeHqMarketUtil, fills the list first.
 * Typed text, debounced by 200 ms, goes to a local stock query, and an empty local result falls
 * back to a request-11 quote lookup; either result reaches showHq11Info. Holdings come from the
 * presenter's request_0X2501, made once in initData and then every 6 s while resumed. Each reply
 * is decoded off the UI thread and either enriched by a page-tagged request-36 quote or shown
 * directly in the hold-stock popup. Picking from the list, the keyboard's confirm key or the popup
 * returns result 200 with "searchBean" and "tradeType" and closes the screen.
 */
package com.obnonia.hktrade.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.jsonbean.HomePageConfigBean;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.DecodeHoldStockUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.KeyboardUtil;
import com.obnonia.hktrade.common.utils.NetUtils;
import com.obnonia.hktrade.common.utils.NoDoubleClickListener;
import com.obnonia.hktrade.common.utils.OrderTypeUtil;
import com.obnonia.hktrade.common.utils.SelfEditDialog;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.common.utils.TradePositionUtil;
import com.obnonia.hktrade.trade.bean.MarketSubBean;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeSearchBean;
import com.obnonia.hktrade.trade.presenter.TradeNewListPresenter;
import com.obnonia.hktrade.trade.view.ITradeNewListView;
import com.obnonia.hktrade.widget.HoldStockPopWindow;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq11View;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 交易--搜索股票代码
 */

public class TradeSearchActivity extends TradeBaseActivity implements IHq11View, ITradeNewListView,IHq36View {
    private static final String TAG = TradeSearchActivity.class.getSimpleName();
    //搜索历史数据
    private List<StockInfo> mHistoryList = new ArrayList<>();
    /**
     * Rows currently shown in the list, rebuilt by setHistoryData and showHq11Info; the keyboard
     * confirm handler searches it for an exact code match.
     */
    private List<TradeSearchBean> mSearBeans = new ArrayList<>();

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.lv_code)
    ListView mLvCode;
    @BindView(R2.id.tv_code_no_fund)
    TextView tvCodeNoFund;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.iv_iv_marketicon)
    ImageView ivMarketIcon;
    @BindView(R2.id.iv_setting)
    ImageView ivSetting;

    @BindView(R2.id.iv_holdstock)
    ImageView ivHoldStock;

    @BindView(R2.id.tv_zqtitle)
    TextView tvZqTitle;

    private String theTitle;
    private int marketId;
    private String tradeType;
    /**
     * Becomes true only when OrderTypeUtil.isDrakPoll or isStrategy accepts tradeType, and is
     * passed on to TradeHqMarketUtil to narrow the list; otherwise it stays false.
     */
    private boolean onlyCurMarketStocks;

    private Adapter<TradeSearchBean> mCodeTableAdapter;
    private MarketSubBean marketSubBean;
    private View footView;

    /**
     * Used to hand this activity to KeyboardUtil and the list adapter.
     */
    private WeakReference<TradeSearchActivity> mActivityRef;
    private KeyboardUtil keyboardUtil;
    // 持仓
    private QlgSdkGetHqService sdkGetHqService;
    /**
     * Latest decoded holdings; replaced only by a non-empty decode, so an empty reply keeps the
     * previous list and icon state.
     */
    private List<TradeListContentModel> holdStockInfo;
    private TradeNewListPresenter tradeNewListPresenter;
    private TableProtocolConfigBean protocolConfigBean;
    private HomePageConfigBean mHomePageConfigBean;
    private MDBFNew mdbfNew;
    private HoldStockPopWindow popWindow;
    private Timer holdTimer;
    private List<TradeHqMarketConfigBean> tradeHqMarketConfigBeanList;


    //初始化持仓数据
    private void initTableConfig() {
         protocolConfigBean = JsonConfig.getInstance().getTableProtocolMap().get("holdstock_protocol");
         popWindow = new HoldStockPopWindow(mContext, protocolConfigBean, "holdstock_protocol");
         this.mHomePageConfigBean = JsonConfig.getInstance().getHomePage();
    }

    /**
     * Set by chargeHoldStockIvState; while false, tapping the hold-stock icon does nothing.
     */
    private boolean holdStockCanClick = false;

    @Override
    public void showTradeNewListContentData(MDBFNew mdbfNew) {
        this.mdbfNew = mdbfNew;
        new RxJavaUtils<List<TradeListContentModel>>().handleDataByThread(new RxScheduler<List<TradeListContentModel>>() {
            @Override
            public List<TradeListContentModel> doInThread() {
                List<TradeListContentModel> data = DecodeHoldStockUtil.decodeData(TradeSearchActivity.this.mdbfNew, protocolConfigBean, mContext, sdkGetHqService);
                return data;
            }

            @Override
            public void doInUI(List<TradeListContentModel> data) {
                if (!data.isEmpty() && data.size() > 0) {
                    holdStockInfo = data;
                    // With quotes available, the popup update waits for showHq36Info, matched by
                    // HQ_HOLD_PAGE_ID; otherwise holdings are filled with no quote data and shown
                    // at once.
                    if(sdkGetHqService.getHqState()){
                        HkTradeGlobalUtil.requestHq36ByHold(mContext,holdStockInfo,sdkGetHqService,HQ_HOLD_PAGE_ID,TradeSearchActivity.this);
                    }else {
                        // 设置持仓信息补充行情
                        TradePositionUtil.setLastHoldStockInfo(null, holdStockInfo, null,mHomePageConfigBean);
                        popWindow.loadContentListData(holdStockInfo);
                        chargeHoldStockIvState();
                    }
                }
            }
        });

    }

    /**
     * The icon is enabled only when changeTradeList(marketId) reports a positive count of holdings
     * for the current market; zero or a missing popup disables it.
     */
    private void chargeHoldStockIvState() {
        if (popWindow != null && popWindow.changeTradeList(marketId) > 0) {
            holdStockCanClick=true;
            ivHoldStock.setBackgroundResource(R.drawable.image_hold_bg);
        } else {
            holdStockCanClick=false;
            ivHoldStock.setBackgroundResource(R.mipmap.hold_position_disable_icon);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the refresh timer so no presenter request fires after the screen is gone.
        super.onDestroy();
        timerCancel();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_new_trade_search;
    }

    @Override
    protected void initData() {

        ivBack.setVisibility(View.VISIBLE);
        ivSetting.setVisibility(View.GONE);
        // Must come first: the title, icon, hint and list filtering below all read the fields it
        // sets from the Intent.
        getIntentData();
        tvTitle.setText(theTitle);
        String iconFile = marketSubBean.icons.get(marketId);
        if (!TextUtils.isEmpty(iconFile)) {
            ivMarketIcon.setVisibility(View.VISIBLE);
            ivMarketIcon.setImageResource(ImageUtils.getMipmapImageResource(this, iconFile));
        }

        footView = getLayoutInflater().inflate(R.layout
                .ql_new_trade_search_foot_view, null);//为显示历史搜索记录
        // The footer clears the history, rebuilds the list and stores the emptied list, so the
        // cleared state survives the next visit.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空搜索历史，刷新界面并保存
                mHistoryList.clear();
                setHistoryData();
                qlApp.spUtils.putString("search_history", new Gson().toJson(mHistoryList));
            }
        });

        if(this.sdkGetHqService==null){
            sdkGetHqService=ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        mActivityRef = new WeakReference<>(this);
        // hideSoftInputMethod is called before showKeyboard here and again when the keyboard is
        // rebuilt on touch.
        keyboardUtil = new KeyboardUtil((Activity) mActivityRef.get(), mEtCode);
        keyboardUtil.hideSoftInputMethod();

        keyboardUtil.showKeyboard();
        mEtCode.setCursorVisible(true);
        mEtCode.setLongClickable(false);
        keyboardUtil.showKeyboard();
        // Returning false lets the EditText still handle the touch itself, such as placing the
        // cursor.
        mEtCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil((Activity) mActivityRef.get(), mEtCode);
                    keyboardUtil.hideSoftInputMethod();
                }
                keyboardUtil.showKeyboard();
                return false;
            }
        });

        // An exact code match among the shown rows is returned and added to history; anything
        // else, including empty text, returns a bean built from the typed text and current
        // marketId without touching history. Either way the screen closes.
        keyboardUtil.setOnConfirmClickListener(new KeyboardUtil.OnConfirmClickListener() {
            @Override
            public void OnConfirmClick() {

                String code = mEtCode.getText().toString();
                if (mSearBeans != null && !mSearBeans.isEmpty() && !TextUtils.isEmpty(code)) {
                    for (TradeSearchBean searchBean : mSearBeans) {
                        if (searchBean.zqdm.equals(code)) {
                            searched = true;
                            addCodeToHistory(searchBean);
                            setDataToLastActivity(searchBean);
                            break;
                        }
                    }
                    if(!searched) {
                        TradeSearchBean searchBean = new TradeSearchBean("", code, (byte) 0, marketId, 0);
                        setDataToLastActivity(searchBean);
                    }
                } else {
                    TradeSearchBean searchBean = new TradeSearchBean("", code, (byte) 0, marketId, 0);
                    setDataToLastActivity(searchBean);
                }
                finish();
            }
        });
        mEtCode.setHint("请输入" + HkTradeGlobalUtil.getMarketNameByMarket(marketId) + "代码");
        //获取搜索历史
        try {
            // No stored value or a parse failure leaves an empty list, so later code can rely on
            // mHistoryList not being null.
            mHistoryList = new Gson().fromJson(qlApp.spUtils.getString("search_history"), new TypeToken<List<StockInfo>>() {
            }.getType());
            if (mHistoryList == null) mHistoryList = new ArrayList<>();
        } catch (Exception e) {
        }
        // Loaded before initCodeTable because setHistoryData filters the history with this market
        // config.
        this.tradeHqMarketConfigBeanList = JsonConfig.getInstance().getTradeHqMarket();
        initCodeTable();
        initTableConfig();
        this.tradeNewListPresenter = new TradeNewListPresenter(this, this.protocolConfigBean);
        // Registers and asks for holdings once right away; the timer started in onResume repeats
        // the request later.
        this.tradeNewListPresenter.register();
        this.tradeNewListPresenter.request_0X2501();
        popWindow.setOnHoldStockItemClickListener(mHoldStockClickListener);
        // Only the text present 200 ms after the last change is queried, so fast typing sends one
        // query instead of one per key.
        addDisposable(RxTextView.textChangeEvents(mEtCode)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER)
                .map(new Function<TextViewTextChangeEvent, String>() {
                    @Override
                    public String apply(TextViewTextChangeEvent event) {
                        return event.text().toString();

                    }
                })

                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String key) throws Exception {

                        if(sdkGetHqService!=null) {
                            sdkGetHqService.querySqlStocksAsync(key, callback);
                        }
                    }
                }));

    }
    private boolean searched  = false;
    /**
     * A reply that arrives after the field was emptied is dropped, so stale results do not cover
     * the history list. An empty local result sends the trimmed text to request 11, whose answer
     * also comes back through showHq11Info.
     */
    IRealmQueryCallback callback = new IRealmQueryCallback() {
        @Override
        public void onSucess(List list) {
            if(mEtCode.getText().toString().equals("")){return;}
            if(mEtCode != null && mEtCode.getText() != null) {
                String key = mEtCode.getText().toString().trim();
                if (list == null || list.size() == 0) {
                    if (sdkGetHqService != null) {
                        sdkGetHqService.reqeustHq11(key, TradeSearchActivity.this);
                    }
                } else {

                    showHq11Info(list);
                }
            }
        }

    };
    /**
     * Each row shows code, name, a market icon chosen by tradeMarket, and an add-to-group button
     * whose image depends on group membership and the current skin.
     */
    private void initCodeTable() {
        // 初始化搜索列表
        mCodeTableAdapter = new Adapter<TradeSearchBean>(mActivityRef.get(), new int[]{R.layout
                .ql_item_listview_trade_search}) {
            @Override
            protected void convert(AdapterHelper helper, TradeSearchBean item) {

                helper.setText(R.id.tv_zqdm, item.zqdm);
                helper.setText(R.id.tv_zqmc, item.zqmc);
                ImageView ivMarketName = (ImageView) helper.getView(R.id.market);
                if (marketSubBean != null) {
                    int imageRes = ImageUtils.getMipmapImageResource(TradeSearchActivity.this.mContext, marketSubBean.icons.get(item.tradeMarket));
                    // A missing resource uses INVISIBLE rather than GONE, so codes and names stay
                    // aligned across rows.
                    if (imageRes == 0) {
                        ivMarketName.setVisibility(View.INVISIBLE);
                    } else {

                        ivMarketName.setVisibility(View.VISIBLE);
                        ivMarketName.setImageResource(imageRes);
                    }

                }
                boolean isSelfCode = false;
                if (sdkGetHqService != null) {
                    isSelfCode = sdkGetHqService.isExistInGroups(item.market,item.zqdm);
                }

                boolean isLightMode = SkinManager.getInstance().isDefaultSkin();

                if (isSelfCode) {
                    helper.setImageResource(R.id.addSelf, isLightMode ? R.mipmap.selfcode_set : R.mipmap.selfcode_set_black);
                } else {
                    helper.setImageResource(R.id.addSelf, isLightMode ? R.mipmap.selfcode_add : R.mipmap.selfcode_add_black);
                }

                // A new listener is bound to each row's item on every bind, so a recycled view
                // always acts on the row it now shows.
                helper.setOnClickListener(R.id.addSelf, new AddSelfListener(item));

            }
        };

        mLvCode.setAdapter(mCodeTableAdapter);
        mLvCode.setOnItemClickListener(mCodeTableItemClickListener);
        // Touching the list hides the keyboard; returning false still lets the list scroll and
        // handle clicks.
        mLvCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.hideKeyboard();
                return false;
            }
        });
        setHistoryData();
    }

    private AdapterView.OnItemClickListener mCodeTableItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapped rows go to history and back to the caller, then the screen closes.
            TradeSearchBean bean = mCodeTableAdapter.get(position);
            addCodeToHistory(bean);
            setDataToLastActivity(bean);
            finish();
        }
    };
    /**
     * The clear-history footer is shown only while history has entries; the footer count check
     * keeps it from being added twice or removed when absent. The rows are then rebuilt from the
     * filtered history.
     */
    private void setHistoryData() {
        if (mHistoryList.size() > 0) {
            if (mLvCode.getFooterViewsCount() == 0) mLvCode.addFooterView(footView);
        } else {
            if (mLvCode.getFooterViewsCount() > 0) mLvCode.removeFooterView(footView);
        }
        mSearBeans.clear();
        if(marketSubBean!=null){
            mSearBeans.addAll(TradeHqMarketUtil.getSupportSearchList(marketId,this.onlyCurMarketStocks,mHistoryList,marketSubBean.markets,this.tradeHqMarketConfigBeanList));
        }
        mCodeTableAdapter.replaceAll(mSearBeans);
    }
    private void getIntentData() {

        Intent mIntent = getIntent();
        theTitle = mIntent.getStringExtra("title");
        // marketid defaults to -1 when the caller did not pass one.
        marketId = mIntent.getIntExtra("marketid", -1);
        tradeType=mIntent.getStringExtra("tradeType");
        if(OrderTypeUtil.isDrakPoll(tradeType)||OrderTypeUtil.isStrategy(tradeType)){
            this.onlyCurMarketStocks=true;
        }
        marketSubBean = (MarketSubBean) mIntent.getSerializableExtra("markets");
    }

    //添加搜索历史
    private void addCodeToHistory(TradeSearchBean bean) {
        if (bean == null) return;

        boolean isDuplicate = false;
        for (StockInfo info : mHistoryList) {
            if (TextUtils.equals(info.zqdm, bean.zqdm) && info.market == bean.market) {
                isDuplicate = true;
                break;
            }
        }
        if (!isDuplicate) {
            StockInfo stockInfo = new StockInfo(bean.zqmc,bean.market, bean.zqdm,bean.zqlb);
            mHistoryList.add(0, stockInfo);
            qlApp.spUtils.putString("search_history", new Gson().toJson(mHistoryList));
        }
    }

    /**
     * The result code is 200; the caller reads the chosen security from "searchBean" and gets back
     * the tradeType it sent.
     */
    private void setDataToLastActivity(TradeSearchBean bean) {
        Intent intent = new Intent();
        intent.putExtra("searchBean", bean);
        intent.putExtra("tradeType",tradeType);
        setResult(200, intent);
    }

    @Override
    public void showHq11Info(List<StockInfo> list) {
        if (mLvCode.getFooterViewsCount() > 0) mLvCode.removeFooterView(footView);
        if (list.size() == 0) {
            tvCodeNoFund.setVisibility(View.VISIBLE);
        } else {
            tvCodeNoFund.setVisibility(View.GONE);
        }
        mSearBeans.clear();
        if(marketSubBean!=null){
            mSearBeans.addAll(TradeHqMarketUtil.getSupportSearchList(marketId,this.onlyCurMarketStocks,list,marketSubBean.markets,this.tradeHqMarketConfigBeanList));
        }
        mCodeTableAdapter.replaceAll(mSearBeans);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers what onPause unregistered and restarts the periodic holdings refresh.
        this.tradeNewListPresenter.register();
        refreshHoldStock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending request-11 and request-36 lookups so their replies do not reach a paused
        // screen.
        if(sdkGetHqService != null) {
            sdkGetHqService.cancelRequest(11);
            sdkGetHqService.cancelRequest(36);
        }
        this.tradeNewListPresenter.unregister();
        timerCancel();
    }

    @OnClick({R2.id.iv_back, R2.id.iv_holdstock})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_holdstock) {
            if(!holdStockCanClick) return;
            keyboardUtil.hideKeyboard();
            popWindow.showUp(tvZqTitle);

        }
    }
    private HoldStockPopWindow.OnHoldStockItemClickListener mHoldStockClickListener = new HoldStockPopWindow.OnHoldStockItemClickListener() {

        @Override
        public void onHoldStockItemClick(TradeSearchBean bean) {
            if(bean==null) return;
            if(TextUtils.isEmpty(bean.zqdm)) return;
            setDataToLastActivity(bean);
            finish();
        }
    };

    /**
     * Opens the add-to-group dialog for one row; NoDoubleClickListener filters quick repeat taps.
     */
    private class AddSelfListener extends NoDoubleClickListener {
        private TradeSearchBean info;

        private AddSelfListener(TradeSearchBean info) {
            this.info = info;
        }

        @Override
        public void onNoDoubleClick(View v) {
            if (NetUtils.isNetWorkConnected(mContext)) {
                // Any dialog still showing is dismissed before the shared instance is set up for
                // the new security.
                if (mSelfEditDialog != null && mSelfEditDialog.isShowing()) {
                    mSelfEditDialog.dismiss();
                }
                mSelfEditDialog = SelfEditDialog.getInstance();
                mSelfEditDialog.initData(info.market, info.zqdm);
                mSelfEditDialog.showAddSelfDialog(mContext, getWindow().getDecorView());
                mSelfEditDialog.setOnSelfOperFinishListener(new SelfEditDialog.OnSelfOperFinishListener() {
                    @Override
                    public void onFinish() {
                        // Redrawing the rows makes convert check group membership again, so the
                        // button image matches the new state.
                        mCodeTableAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                showShortText(getString(R.string.txt_no_network));
            }
        }
    }

    /**
     * Tags the request-36 quote made for holdings; showHq36Info ignores replies whose first item
     * carries another page id.
     */
    private final static int HQ_HOLD_PAGE_ID = 94;

    private void refreshHoldStock() {
        // Cancelling first keeps repeated onResume calls from stacking timers. The first run comes
        // 6000 ms later, then every 6000 ms, on the timer thread.
        timerCancel();
        this.holdTimer = new Timer();
        this.holdTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A RuntimeException escaping run would end the Timer's thread and stop all later
                // refreshes, so it is caught here.
                try {
                    tradeNewListPresenter.request_0X2501();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, 6000, 6000);
    }



private SelfEditDialog mSelfEditDialog = null;

@Override
public void showHq36Info(List<StockInfo> stockInfos) {
        if(stockInfos == null || stockInfos.isEmpty()){
        return;
        }
        if(stockInfos.get(0).pageId != HQ_HOLD_PAGE_ID){
        return;
        }
        // 设置持仓信息补充行情
        TradePositionUtil.setLastHoldStockInfo(stockInfos, holdStockInfo, null,mHomePageConfigBean);
        popWindow.loadContentListData(holdStockInfo);
        chargeHoldStockIvState();
        }

@Override
public void showError(String  message) {
        }


/**
 * Being sticky, this also receives a logout event posted before this screen registered, and closes
 * it.
 */
@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
public void onEvent(OutOffLoginEvent event) {
        finish();
        }

@Subscribe(threadMode = ThreadMode.MAIN)
public void onEvent(HK_DisconnectEvent event) {
        int messageType = event.getErrorType();
        closeProgressDialog();
        switch (messageType) {
        case HandlerDefine.MSG_HK_TRADE_LOCK:
        case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
        case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
        finish();
        break;
        default:
        break;
        }
        }

/**
 * Cancels, purges and clears the timer so the next refresh creates a new one; with no timer
 * running it does nothing.
 */
private void timerCancel(){
        if(this.holdTimer != null){
        this.holdTimer.cancel();
        this.holdTimer.purge();
        this.holdTimer = null;
        }
        }
        }
