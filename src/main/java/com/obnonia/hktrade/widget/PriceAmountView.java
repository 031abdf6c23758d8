/*
 * Builds the order-entry block of a trading screen. It holds a price field and an amount field,
 * each with minus and plus buttons, a follow-price picker, a position-fraction picker, a date
 * chooser, and two columns of related-data rows built from configuration. Callers call setMinStep
 * and then one of the two setStockInfo overloads, which records in hqData which quote source is
 * active; price steps, lot size and follow prices are then read from that source. Buy funds and
 * sell holdings arrive through updateBuyDatas and setSellTradeInfos and fill the related rows and
 * the four position-fraction amounts, which in turn bound the sell-side amount buttons. Fee
 * results come back through updateTaxData, and doReset returns everything to the empty state.
 */
package com.obnonia.hktrade.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.L;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.BuySellColumnsBean;
import com.obnonia.hktrade.common.jsonbean.BuySellRelateDataBean;
import com.obnonia.hktrade.common.utils.DateChooseManager;
import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.common.utils.EdittextStringUtil;
import com.obnonia.hktrade.common.utils.HKMarketPriceUtil;
import com.obnonia.hktrade.common.utils.OrderTypeUtil;
import com.obnonia.hktrade.common.utils.PriceUnitPraseUtil;
import com.obnonia.hktrade.common.utils.TradeTextUtil;
import com.obnonia.hktrade.trade.bean.HoldStockInfo;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.OrderFeeBean;
import com.obnonia.hktrade.trade.bean.SubType;
import com.obnonia.hktrade.trade.bean.TradeBuyInfoBean;
import com.obnonia.hktrade.trade.bean.TradeItemBean;
import com.obnonia.hktrade.trade.bean.TradeStockBean;
import com.obnonia.hktrade.trade.bean.UsPriceUnitBean;
import com.obnonia.hktrade.trade.view.IDateView;
import com.obnonia.hktrade.trade.view.ITradeCodeInputView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>类描述：交易价量界面组合View</li>
 */
public class PriceAmountView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "PriceAmountView";
    /**
     * Also cast to Activity before either picker is shown, so this view must be created with an
     * Activity context.
     */
    private Context mContext;
    /**
     * Set by setActivityInfo and passed only to the date dialog, so it must be set before the date
     * text is tapped.
     */
    private Activity activity;
    private View rootView;
    /**
     * Shows the chosen date as text and keeps year+month+day in its tag, which getStrategyGTDTime
     * reads.
     */
    private TextView tvTimeChoose;
    private LinearLayout llTime;

    /**
     * 价格输入框
     */
    private EditText mEtStockPrice;
    /**
     * 数量输入框
     */
    private EditText mEtStockAmount;
    /**
     * 跟价View
     */
    private ImageView ivFollow;
    /**
     * 跟仓View
     */
    private ImageView ivFreight;
    /**
     * 价格减
     */
    private ImageView ivPriceReduce;
    /**
     * 价格加
     */
    private ImageView ivPriceAdd;
    /**
     * 数量减
     */
    private ImageView ivAmountReduce;
    /**
     * 数量加
     */
    private ImageView ivAmountAdd;
    /**
     * Shows the active follow mode; it is reset to "价格" with the secondary text colour whenever
     * the user takes manual control of the price.
     */
    private TextView tvPriceTitle;
    /**
     * 跟价对话框
     */
    private PriceChooseDialog priceDialog;
    /**
     * 跟仓对话框
     */
    private AmountChooseDialog amountChooseDialog;
    /**
     * 价格单位
     */
    private TextView tvPriceUnit;
    /**
     * 数量单位
     */
    private TextView tvAmountUnit;
    /**
     * 左右放 相关数据View布局
     */
    private LinearLayout llRelatedLeft, llRelatedRight;
    /**
     * 左右相关数据item布局
     */
    private TradeRelatedView buyAview, buyBview, buyCview, buyDview, buyIview, buyGview;
    /**
     * 左右相关数据item布局
     */
    private TradeRelatedView sellAview, sellBview, sellCview, sellDview;
    //默认最大可填价格长度,包括小数点
    private int priceMaxLength = 8;
    //默认最大可填数量长度
    private int amountMaxLength = 15;
    //默认价格的小数位数
    private int priceDot = 2;
    //最小交易数量,默认100
    private int amountUnit = 100;
    //记录买卖方向
    private String tradeType;
    //记录最小价格变动单位
    private String priceUnit;
    //市场ID;
    private int marketID;
    /**
     * Order total label, always written through TradeTextUtil.setOrderTotalData.
     */
    private TextView buyorderMoney;
    //币种
    private String moneyType;
    //默认显示在相关数据的最大可买/可融
    private String cashValue;
    //改单时首次获取的交易金额
    private String ddje;
    //是否有融资权限
    private boolean access;
    //记录买入融资和现金数据
    private TradeBuyInfoBean buy2304info, buy2502info;
    //跟价集合
    private List<SubType> follwDatas = new ArrayList<>();
    /**
     * Current follow mode. Id 1 is the manual price (entry 0 of follwDatas), and ids 2, 3 and 4
     * follow the latest price, bid one and ask one. setEmprice reads it on each quote update.
     */
    private SubType curType;
    //记录港股/美股/AB股基本行情数据/最小变动单位数据
    private TradeStockBean tradeStockBean;
    /**
     * Quote source used while hqData is 2; tradeStockBean is the source while hqData is 1.
     */
    private StockInfo mStockInfo;
    /**
     * firstSource 0 takes the lot size from the active quote and 1 takes cfgvalue; any other value
     * leaves amountUnit as it was.
     */
    private MarketTagBean.MinTradeBean minTradeBean; //最小交易单位配置
    /**
     * firstSource 0 takes the step from the quote and falls back to unit, 1 always uses unit, and
     * 2 derives it from the typed price per market.
     */
    private MarketTagBean.MinStepBean minStepBean; //最小价格变动单位配置

    /**
     * Column lists for the current direction and account type; each entry's getNo() code decides
     * which related row gets built.
     */
    private List<BuySellColumnsBean> leftColums, rightColums;
    /**
     * Kept so that setBuyBottomShowItems can later switch between the margin and plain buy column
     * sets without new data.
     */
    private BuySellRelateDataBean buySellRelateDatas;
    //是否是暗盘
    private boolean isDarkPool;
    /**
     * While true, the price field shows "----" and cannot take focus, and the follow picker stays
     * disabled.
     */
    private boolean isJingjia;
    /**
     * 买入跟仓集合
     */
    private List<TradeItemBean> freightInfos = new ArrayList<>();
    /**
     * 卖出仓位集合
     */
    private List<HoldStockInfo> mDatas;
    //是否改单
    private boolean isChangeOrder;
    //改单时是否已获取首次交易费用
    private boolean changeOrderFirstTax;
    //限制代码未输入时点击跟仓弹窗
    private ITradeCodeInputView emptyListener;
    /**
     * Together with isChangeOrder, makes the first setEmprice keep and reformat the typed price
     * instead of loading the latest quote.
     */
    private boolean islongClick;
    /**
     * Made visible only when the first left column's code is "H".
     */
    private LinearLayout ll1;

    //判断是通过哪种方式设置的行情数据和最小变动单位/最小交易单位,默认为0
    private int hqData = 0;
    //买跟价/卖跟价首次设置一次数据
    private boolean isFirstLoadPrice = true;
    //卖出是否要刷新一次最大可卖仓位数量
    private boolean loadSellMaxValue = true;
    //全仓Tag
    private final static String POSITION_ALL = "all";
    //半仓Tag
    private final static String POSITION_HALF = "half";
    //1/4仓Tag
    private final static String POSITION_QUARTER = "quarter";
    //1/3仓Tag
    private final static String POSITION_THIRD = "third";
    /**
     * The price step is recomputed after every edit because, with firstSource 2, it depends on the
     * price itself. The listener is told afterwards, including for programmatic setText calls.
     */
    private TextWatcher mStockPriceChangeWathcer = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setPriceStepUnit();
            if (mEditPriceChangedListener != null) {
                L.i(TAG, "mEditPriceChangedListener");
                mEditPriceChangedListener.editPriceChanged(s.toString());
            }
        }
    };
    /**
     * Reformats the amount with separators after each edit and keeps the cursor in the same place
     * relative to the digits.
     */
    private TextWatcher mStockAmountChangeWathcer = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener hears the raw text first. The reformatting setText below fires this
            // watcher again, so it usually hears the formatted text as well.
            if (mEditPriceChangedListener != null) {
                L.i(TAG, "mEditPriceChangedListener");
                mEditPriceChangedListener.editAmountChanged(s.toString());
            }
            int selectionEnd = mEtStockAmount.getSelectionEnd();
            String stock_amount = mEtStockAmount.getText().toString().trim();
            // Counts comma-separated groups before formatting, so that the cursor can be shifted
            // by the number of separators added or removed.
            int length = stock_amount.split(",").length;
            stock_amount = stock_amount.replaceAll(",", "");
            // Reformatting only runs when the stripped text differs from EdittextStringUtil.value,
            // which keeps the re-entrant call from the setText below from formatting again.
            if (!EdittextStringUtil.value.equals(stock_amount)) {
                stock_amount = EdittextStringUtil.addComma(stock_amount, mEtStockAmount);
                int length2 = stock_amount.split(",").length;
                mEtStockAmount.setText(stock_amount);

                // Example: "1000" with the cursor at 4 is one group; after formatting to "1,000"
                // there are two groups, so the cursor moves to 5, just after the last digit.
                selectionEnd = selectionEnd + (length2 - length);
                if (selectionEnd >= 0) {
                    mEtStockAmount.setSelection(selectionEnd);
                }
            }
        }
    };
    private EditChangedListener mEditPriceChangedListener;
    private editTouchListener mEditTouchedListener;
    /**
     * Touching the price field ends any follow mode and returns to the manual type. After that,
     * setEmprice no longer overwrites what the user types.
     */
    private final View.OnTouchListener mStockPriceTouchedListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (curType.id != 1) {
                tvPriceTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_second_main_text));
                tvPriceTitle.setText("价格");
                curType = follwDatas.get(0);
            }

            if (mEditTouchedListener != null) {
                mEditTouchedListener.editPriceTouched((EditText) v);
            }
            // Returning false leaves the event unconsumed, so the EditText still takes focus and
            // places the cursor.
            return false;
        }
    };

    /**
     * Only forwards the touch. It never consumes the event, so the field behaves normally.
     */
    private final View.OnTouchListener mStockAmountTouchedListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mEditTouchedListener != null) {
                mEditTouchedListener.editAmountTouched((EditText) v);

            }
            return false;
        }
    };

    public PriceAmountView(Context context) {
        this(context, null);
    }

    /**
     * The order matters: initView binds the child views that initListener attaches handlers to,
     * and initDatas sets curType before any touch can read it.
     */
    public PriceAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
        initDatas();
    }

    /**
     * Inflates into this LinearLayout with attachToRoot true. Every id looked up below must exist
     * in that layout, or later calls on the missing view fail.
     */
    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_new_trade_price_amount, this, true);
        mEtStockPrice = findViewById(R.id.et_price);
        mEtStockAmount = findViewById(R.id.et_amount);
        tvPriceTitle = findViewById(R.id.tv_price_title);
        ivPriceReduce = findViewById(R.id.iv_price_reduce);
        ivPriceAdd = findViewById(R.id.iv_price_add);
        ivFollow = findViewById(R.id.iv_follow);
        tvPriceUnit = findViewById(R.id.tv_price_unit);
        ivAmountReduce = findViewById(R.id.iv_amount_reduce);
        ivAmountAdd = findViewById(R.id.iv_amount_add);
        ivFreight = findViewById(R.id.iv_freight);
        tvAmountUnit = findViewById(R.id.tv_amount_unit);
        ll1 = findViewById(R.id.ll1);
        llRelatedLeft = findViewById(R.id.ll_left);
        llRelatedRight = findViewById(R.id.ll_right);
        buyorderMoney = findViewById(R.id.buy_order_money);
        tvTimeChoose = findViewById(R.id.tv_time_choose);
        llTime = findViewById(R.id.ll_time);
        doDefaultSetting();

    }

    //初始设置输入框的最大长度
    private void doDefaultSetting() {
        // Each call replaces all filters of the field, including any declared in the layout, with
        // a single length filter.
        setEditMaxLength(mEtStockPrice, priceMaxLength);
        setEditMaxLength(mEtStockAmount, amountMaxLength);
    }

    //初始化默认数据
    private void initDatas() {
        // Ids 1 to 4 are the values that setEmprice, the touch listener and the follow dialog
        // branch on; entry 0 is the manual type.
        follwDatas.add(new SubType("指定价", 1));
        follwDatas.add(new SubType("跟最新", 2));
        follwDatas.add(new SubType("跟买一", 3));
        follwDatas.add(new SubType("跟卖一", 4));
        curType = follwDatas.get(0);

        // The four entries are addressed by index 0 to 3 in setFreightDatas, doClickAmount and
        // amountLowerAndUp. Starting every value at "0" keeps the position picker disabled until
        // data arrives.
        TradeItemBean tradeItemAllBean = new TradeItemBean();
        tradeItemAllBean.title = "全仓";
        tradeItemAllBean.value = "0";
        TradeItemBean tradeItemHalfBean = new TradeItemBean();
        tradeItemHalfBean.title = "1/2仓";
        tradeItemHalfBean.value = "0";
        TradeItemBean tradeItemQuarterBean = new TradeItemBean();
        tradeItemQuarterBean.title = "1/3仓";
        tradeItemQuarterBean.value = "0";
        TradeItemBean tradeItemThirdBean = new TradeItemBean();
        tradeItemThirdBean.title = "1/4仓";
        tradeItemThirdBean.value = "0";

        freightInfos.add(tradeItemAllBean);
        freightInfos.add(tradeItemHalfBean);
        freightInfos.add(tradeItemQuarterBean);
        freightInfos.add(tradeItemThirdBean);
    }

    //设置为暗盘交易
    public void initDrakPool() {
        // This flag lets the price buttons work even without quote data or during an auction. A
        // later setPriceStepUnit call with quote data may replace the fixed step.
        isDarkPool = true;
        priceUnit = "0.001";
    }

    public void setActivityInfo(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void setQuickTradeType(String tradetype) {
        this.tradeType = tradetype;
    }

    // 设置判断代码是否为空的监听
    public void setIsTradeCodeEmptyListener(ITradeCodeInputView listener) {
        emptyListener = listener;
    }

    /**
     * 设置是否是竞价交易及买卖方向
     */
    public void setQuotationInfoAndTradeType(boolean isJingjia, String tradeType, String stockPrice) {
        this.isJingjia = isJingjia;
        this.tradeType = tradeType;
        if (isJingjia) {
            mEtStockPrice.setFocusable(false);
            mEtStockPrice.setFocusableInTouchMode(false);

            if (!TextUtils.isEmpty(stockPrice)) {
                mEtStockPrice.setText("----");
            }
            setIvFreightBg(false);

            if (OrderTypeUtil.isNormalOrStrategyBuy(tradeType)) {
                if (buyDview != null) {
                    // During an auction the buy-side holding row shows "--", which also makes
                    // getTradeTotalAmount return 0 for buys.
                    buyDview.updateValueAndMoneyType("--", "", "");
                }
            }
        } else {
            mEtStockPrice.setFocusableInTouchMode(true);
            if (!TextUtils.isEmpty(stockPrice)) {
                // A field that still shows "----" from an auction parses to 0 in getTradePrice, so
                // a fresh price is loaded. isFirstLoadPrice is re-armed so that the manual-mode
                // branch of setEmprice runs once more.
                if (getTradePrice() <= 0) {
                    isFirstLoadPrice = true;
                    setEmprice();
                }
            } else {
                mEtStockPrice.setText("");
            }
        }
    }

    /**
     * Must be called before either setStockInfo, because setTradeAmountUnit reads minTradeBean
     * without a null check. While minStepBean is null, setPriceStepUnit and priceAddOrLower return
     * at once.
     */
    public void setMinStep(MarketTagBean.MinStepBean minStepBean,
                           MarketTagBean.MinTradeBean minTradeBean, int marketID) {
        this.minStepBean = minStepBean;
        this.minTradeBean = minTradeBean;
        this.marketID = marketID;
    }

    /**
     * This view is the click listener for all six buttons and the date text, and onClick tells
     * them apart by view id.
     */
    private void initListener() {
        ivPriceReduce.setOnClickListener(this);
        ivPriceAdd.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivAmountReduce.setOnClickListener(this);
        ivAmountAdd.setOnClickListener(this);
        ivFreight.setOnClickListener(this);
        tvTimeChoose.setOnClickListener(this);
        mEtStockPrice.addTextChangedListener(mStockPriceChangeWathcer);
        mEtStockAmount.addTextChangedListener(mStockAmountChangeWathcer);
        mEtStockPrice.setOnTouchListener(mStockPriceTouchedListener);
        mEtStockAmount.setOnTouchListener(mStockAmountTouchedListener);

    }

    /**
     * 卖出时 输入框提示文字变化
     */
    public void setSellHint() {
        mEtStockPrice.setHint("输入卖出价");
        mEtStockAmount.setHint("输入卖出量");
    }


    /**
     * 设置TradeStockBean，以控制最小价格和仓位变动单位和最大可买可卖
     *
     * @param mTradeStockBean
     */
    public void setStockInfo(TradeStockBean mTradeStockBean, String tradeType) {
        L.i(TAG, "setStockInfo");
        if (mTradeStockBean == null) return;
        this.tradeStockBean = mTradeStockBean;
        hqData = 1;
        //最小价格变动
        int dot = tradeStockBean.stepprice.trim().indexOf(".");
        if (dot != -1) {
            setPriceDots(tradeStockBean.stepprice.trim().length() - dot - 1);
        }
        // The lot size is set before the sell maximum, because setFreightDatas compares the
        // holding against amountUnit.
        setTradeAmountUnit();
        setSellMaxValue(tradeType, tradeStockBean.stockcode);
        setIvFollowBg(true);
        setEmprice();
    }

    /**
     * 设置股票基本行情信息,以控制最小价格和仓位变动单位和最大可买可卖
     *
     * @param mStockinfo
     */
    public void setStockInfo(StockInfo mStockinfo, String tradeType) {
        L.i(TAG, "setStockInfo");
        if (mStockinfo == null) return;
        this.mStockInfo = mStockinfo;
        hqData = 2;
        setPriceDots(mStockInfo.priceTimes);
        setTradeAmountUnit();
        setSellMaxValue(tradeType, mStockInfo.zqdm);
        setIvFollowBg(true);
        setEmprice();
    }

    /**
     * In manual mode the price is loaded only once per isFirstLoadPrice. Follow modes reload on
     * every call, so each quote refresh moves the price along.
     */
    private void setEmprice() {
        //加载该页面的首次才需要调用默认指定类型的价格显示，否则已跟价为主
        if (curType.id == 1 && isFirstLoadPrice) {
            isFirstLoadPrice = false;
            if (isChangeOrder || islongClick) {
                // In a change order or a long-click entry, the typed price is kept and only
                // reformatted to priceDot decimals.
                setTradePrice(DigitFormatUtil.getValueFormString(mEtStockPrice.getText().toString(), priceDot, false));
            } else {
                setNowPrice();
            }
        } else if (curType.id == 2) {
            setNowPrice();
        } else if (curType.id == 3) {
            setBuyOnePrice();
        } else if (curType.id == 4) {
            setSellOnePrice();
        }
    }

    /**
     * 根据整数值设置交易价格
     *
     * @param stockprice
     */
    public void setTradePrice(int stockprice) {
        L.i(TAG, "setTradePrice" + stockprice);
        // Zero is ignored and leaves the field as it is, so the follow methods pick the first
        // non-zero price before calling this.
        if (stockprice != 0) {
            // The integer price is formatted with priceDot decimals by NumConverter.Int2Decimal.
            // During an auction the field still shows "----".
            String tradePrice = NumConverter.Int2Decimal(stockprice, priceDot, priceDot);
            if (isJingjia) {
                mEtStockPrice.setText("----");
            } else {
                mEtStockPrice.setText(tradePrice);
            }

            // The cursor is moved to the end and the step unit is refreshed for the new price.
            mEtStockPrice.setSelection(mEtStockPrice.getText().toString().length());
            setPriceStepUnit();
        }
    }

    /**
     * 根据字符串设置交易价格
     *
     * @param stockprice
     */
    public void setTradePrice(String stockprice) {
        L.i(TAG, "setTradePrice" + stockprice);
        if (!TextUtils.isEmpty(stockprice) && !stockprice.contains("-")) {
            if (isJingjia) {
                mEtStockPrice.setText("----");
            } else {
                mEtStockPrice.setText(stockprice);
            }
            mEtStockPrice.setSelection(mEtStockPrice.getText().toString().length());
            setPriceStepUnit();
        }
    }

    /**
     * Returns to the manual type. The price already in the field stays, and only the title and
     * colour change.
     */
    public void resetPriceSubType() {
        if (curType.id != 1) {
            tvPriceTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_second_main_text));
            tvPriceTitle.setText("价格");
            curType = follwDatas.get(0);
        }
    }

    public void setIsChangeOrder(boolean isChangeOrder) {
        this.isChangeOrder = isChangeOrder;
    }

    public void setIsQuickLongClick(boolean islongClick) {
        this.islongClick = islongClick;
    }

    /**
     * 设置最小价格变动单位
     */
    private void setPriceStepUnit() {
        if (minStepBean == null) return;
        if (!isChangeOrder) {
            // Outside a change order nothing happens until a quote source is set. A change order
            // proceeds even when hqData is 0.
            if (hqData == 0) return;
        }
        // If neither quote source applies, the previous priceUnit is kept. It falls back to unit
        // only when that value is empty.
        if (minStepBean.firstSource == 0) {
            if (hqData == 1 && tradeStockBean != null) {
                priceUnit = tradeStockBean.stepprice;
            } else if (hqData == 2 && mStockInfo != null) {
                priceUnit = DigitFormatUtil.getPriceUnitByPriceTimes(mStockInfo.priceTimes);
            }
            if (TextUtils.isEmpty(priceUnit)) {
                priceUnit = minStepBean.unit;
            }
            tvPriceUnit.setText("单位:\b" + priceUnit);
        } else if (minStepBean.firstSource == 1) {
            priceUnit = minStepBean.unit;
            tvPriceUnit.setText("单位:\b" + priceUnit);
        } else if (minStepBean.firstSource == 2) {
            String priceStr = mEtStockPrice.getText().toString().trim();
//          港股
            if (marketID == 9) {
                int priceStep = 0;
                if (priceStr.length() != 0) {
                    try {
                        double multiply = Double.parseDouble(priceStr) * 10000;
                        priceStep = (int) (multiply);

                    } catch (NumberFormatException e) {
                        L.e(TAG, "857");
                    }
                    priceUnit = HKMarketPriceUtil.getPriceStep(priceStep);
                    tvPriceUnit.setText("单位:\b" + priceUnit);

                } else {
                    priceUnit = HKMarketPriceUtil.getPriceStep(priceStep);
                    tvPriceUnit.setText("单位:\b" + priceUnit);
                }
            } else if (marketID == 32 || marketID == 34) {
//              按价格区间表取最小变动单位
                List<UsPriceUnitBean> unitList =
                        PriceUnitPraseUtil.getPriceUnit(mContext, minStepBean.priceTablePath);
                if (priceStr.length() != 0) {
                    double priceNum = 0;
                    try {
                        priceNum = Double.parseDouble(priceStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (unitList != null && unitList.size() > 0) {
                        for (UsPriceUnitBean bean : unitList) {
                            if (priceNum >= bean.minvalue && priceNum < bean.maxvalue) {
                                priceUnit = bean.priceunit;
                                tvPriceUnit.setText("单位:\b" + priceUnit);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 设置交易数量
     *
     * @param stockamount
     */
    public void setTradeAmount(long stockamount) {
        L.i(TAG, "setTradeAmount" + stockamount);
        if (amountUnit > 0 && !DigitFormatUtil.ismultipled(String.valueOf(stockamount),
                String.valueOf(amountUnit))) {
            stockamount = stockamount / amountUnit * amountUnit;
        }
        // Formatted by DigitFormatUtil.getQianfeiwei and written to the field. This also triggers
        // the amount watcher and the listener.
        mEtStockAmount.setText(DigitFormatUtil.getQianfeiwei(String.valueOf(stockamount), false));
        mEtStockAmount.setSelection(mEtStockAmount.getText().toString().length());
    }

    /**
     * 根据字符串设置交易数量
     *
     * @param stockamount
     */
    public void setTradeAmount(String stockamount) {
        L.i(TAG, "setTradeAmount" + stockamount);
        mEtStockAmount.setText(stockamount);
        mEtStockAmount.setSelection(mEtStockAmount.getText().toString().length());
    }


    /**
     * 获取币种
     */
    public String getMoneyType() {
        return moneyType;
    }

    /**
     * 获取交易价格
     */
    public float getTradePrice() {
        float f = 0f;
        if (!TextUtils.isEmpty(mEtStockPrice.getText().toString())) {
            try {
                f = Float.parseFloat(mEtStockPrice.getText().toString());
            } catch (NumberFormatException e) {
                L.i(TAG, "NumberFormatException:getTradePrice:" + mEtStockPrice.getText().toString());
            }
        }
        return f;
    }

    public String getTradePriceStr() {
        return mEtStockPrice.getText().toString();
    }

    public boolean isPriceisEmpty() {
        return TextUtils.isEmpty(mEtStockPrice.getText().toString().trim());
    }

    public boolean isAmountisEmpty() {
        return TextUtils.isEmpty(mEtStockAmount.getText().toString().trim());
    }

    /**
     * Returns year+month+day exactly as the date dialog passed them, or an empty string before any
     * date is chosen.
     */
    public String getStrategyGTDTime() {
        Object tag = tvTimeChoose.getTag();
        if (tag != null) {
            return tag.toString();
        } else {
            return "";
        }
    }

    /**
     * 获取交易数量
     */
    public long getTradeAmount() {
        String amount = "";
        if (TextUtils.isEmpty(mEtStockAmount.getText().toString().trim().replaceAll(",", ""))) {
            return 0;
        } else {
            try {
                amount = DigitFormatUtil.getNumInStr(mEtStockAmount.getText().toString());
                return Long.parseLong(amount);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * 获取最小价格变动单位
     */
    public String getTradePriceUnit() {
        return priceUnit;
    }
    /**
     * 获取最小交易数量
     */
    public int getTradeAmountUnit() {
        return amountUnit;
    }

    /**
     * 设置最小交易数量
     */
    public void setMinTradeAmountUnit(int unit) {
        amountUnit = unit;
    }

    /**
     * 设置相关数据的资金数据
     */
    public void setOrderMoney(String tradeType) {
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            float orderMoney = getOrderMoney();
            if (buyGview != null) {
                buyGview.updateValueAndMoneyType(orderMoney > 0 ? String.valueOf(orderMoney) : "--", moneyType, "");
            }
            if (orderMoney <= 0 && !isJingjia) {
                TradeTextUtil.setOrderTotalData(buyorderMoney, "--", moneyType, "", false);
                if (buyIview != null) {
                    buyIview.updateValueAndMoneyType("--", moneyType, "");
                }
            }
        } else if (OrderTypeUtil.isSellOrder(tradeType)) {
            float orderMoney = getOrderMoney();
            if (sellBview != null) {
                sellBview.updateValueAndMoneyType(orderMoney > 0 ? String.valueOf(orderMoney) : "--", moneyType, "");
            }
        }
    }

    /**
     * 根据配置文件设置最小交易数量
     */
    public void setTradeAmountUnit() {
        if (minTradeBean.firstSource == 0) {
            if (hqData == 1 && tradeStockBean != null) {
                amountUnit = tradeStockBean.unit;
            } else if (hqData == 2 && mStockInfo != null) {
                amountUnit = mStockInfo.VOLUNIT;
            }
        } else if (minTradeBean.firstSource == 1) {
            amountUnit = minTradeBean.cfgvalue;
        }
        tvAmountUnit.setText("最少:\b" + amountUnit);
    }

    /**
     * Runs at most once per load. doReset re-arms it, and setSellMaxAmount also re-arms it when no
     * holdings list is available yet.
     */
    public void setSellMaxValue(String tradeType, String stockcode) {
        if (OrderTypeUtil.isSellOrder(tradeType) && loadSellMaxValue) {
            loadSellMaxValue = false;
            setSellMaxAmount(stockcode, tradeType);
        }
    }

    /**
     * An empty price is ignored. On the buy side, the total comes from tradeFee, except when qsdm
     * is 108. In that case it is built from the order money and taxFee through getaddOrSubValue
     * with the add flag; the sell side passes the subtract flag.
     */
    public void updateTaxData(OrderFeeBean tradeFeeBean, String tradeType, String price) {
        if (TextUtils.isEmpty(price)) return;
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            //买入交易
            if (tradeFeeBean != null) {
                float orderMoney = getOrderMoney();
                // In a change order, the fee from the first result is kept in ddje. The A row then
                // combines the available funds with it, here and in updateBuyDatas.
                if (!changeOrderFirstTax && isChangeOrder) {
                    changeOrderFirstTax = true;
                    //第一次从佣金获取可用资金；
                    ddje = tradeFeeBean.tradeFee;
                }
                String totalMoney = tradeFeeBean.tradeFee;
                if (QLHKMobileApp.getInstance().qsdm == 108) {
                    totalMoney = DigitFormatUtil.getaddOrSubValue(String.valueOf(orderMoney), tradeFeeBean.taxFee, true);
                }

                // The total is shown with the highlight flag only for margin accounts whose order
                // exceeds the cash figure, and never when qsdm is 103.
                if (access && orderMoney > getCashMoney() && QLHKMobileApp.getInstance().qsdm != 103) {
                    TradeTextUtil.setOrderTotalData(buyorderMoney, totalMoney, moneyType, "(含费用)", true);
                } else {
                    TradeTextUtil.setOrderTotalData(buyorderMoney, totalMoney, moneyType, "(含费用)", false);
                }
                if (isChangeOrder) {
                    if (buyAview != null && changeOrderFirstTax && buy2304info != null && !TextUtils.isEmpty(ddje)) {
                        buyAview.updateValueAndMoneyType(TextUtils.isEmpty(buy2304info.avaiable) ?
                                (buy2502info == null ? ddje : DigitFormatUtil.getaddOrSubValue(buy2502info.buyablemoney, ddje, true)) :
                                DigitFormatUtil.getaddOrSubValue(buy2304info.avaiable, ddje, true), moneyType, "");
                    }
                }
                if (buyIview != null) {
                    buyIview.updateValueAndMoneyType(tradeFeeBean.taxFee, moneyType, "");
                }
            } else {
                TradeTextUtil.setOrderTotalData(buyorderMoney, "--", moneyType, "", false);
                if (buyIview != null) {
                    buyIview.updateValueAndMoneyType("--", moneyType, "");
                }
            }
        } else if (OrderTypeUtil.isSellOrder(tradeType)) {
            //卖出交易
            if (tradeFeeBean != null) {
                String totalMoney = tradeFeeBean.tradeFee;
                if (QLHKMobileApp.getInstance().qsdm == 108) {
                    totalMoney = DigitFormatUtil.getaddOrSubValue(String.valueOf(getOrderMoney()), tradeFeeBean.taxFee, false);
                }
                if (sellCview != null)
                    sellCview.updateValueAndMoneyType(totalMoney, moneyType, "(含费用)");
                if (sellDview != null)
                    sellDview.updateValueAndMoneyType(tradeFeeBean.taxFee, moneyType, "");
            } else {
                if (sellCview != null)
                    sellCview.updateValueAndMoneyType("--", moneyType, "");
                if (sellDview != null)
                    sellDview.updateValueAndMoneyType("--", moneyType, "");
            }
        }
    }

    /**
     * 检查输入是否超过最大可买
     */
    public boolean isOverTotalMoney() {
        float moenyOrder = getOrderMoney();
        if (moenyOrder > getCashMoney()) {
            return access;
        } else {
            return false;
        }
    }

    /**
     * 获取可买/可融
     */
    public double getCashMoney() {
        if (buyBview != null) {
            return Double.valueOf(DigitFormatUtil.removeStr(buyBview.getValue()));
        } else {
            return Double.valueOf(DigitFormatUtil.removeStr(cashValue));
        }
    }

    /**
     * 获取交易金额
     */
    public float getOrderMoney() {
        if (isAmountisEmpty() || isPriceisEmpty()) {
            return 0f;
        }
        float tradePrice = getTradePrice();
        long temptradeAmount = getTradeAmount();
        return tradePrice * temptradeAmount;
    }

    /**
     * 设置跟仓datas
     */
    private void setFreightDatas(String tradeType) {
        long tradeAmount = getTradeTotalAmount(tradeType);
        if (tradeAmount < amountUnit) {
            freightInfos.get(0).value = "0";
            freightInfos.get(1).value = "0";
            freightInfos.get(2).value = "0";
            freightInfos.get(3).value = "0";
            return;
        }
        long freightAmount;

        //全仓
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            freightAmount = DigitFormatUtil.getFreightAmount(tradeAmount, POSITION_ALL, amountUnit);
            freightInfos.get(0).value = DigitFormatUtil.getQianfeiwei(String.valueOf(freightAmount), false);
        } else if (OrderTypeUtil.isSellOrder(tradeType)) {
            freightInfos.get(0).value = DigitFormatUtil.getQianfeiwei(String.valueOf(tradeAmount), false);
        }

        //半仓
        if (tradeAmount / 2 >= amountUnit && tradeAmount / 2 <= tradeAmount * 10 / 18 && tradeAmount / 2 >= tradeAmount * 10 / 22) {
            freightAmount = DigitFormatUtil.getFreightAmount(tradeAmount, POSITION_HALF, amountUnit);
            freightInfos.get(1).value = DigitFormatUtil.getQianfeiwei(String.valueOf(freightAmount), false);
        } else {
            freightInfos.get(1).value = "0";
        }

        //1/3仓
        if (tradeAmount / 3 >= amountUnit && tradeAmount / 3 <= tradeAmount * 10 / 28 && tradeAmount / 3 >= tradeAmount * 10 / 32) {
            freightAmount = DigitFormatUtil.getFreightAmount(tradeAmount, POSITION_THIRD, amountUnit);
            freightInfos.get(2).value = DigitFormatUtil.getQianfeiwei(String.valueOf(freightAmount), false);
        } else {
            freightInfos.get(2).value = "0";
        }

        //1/4仓
        if (tradeAmount / 4 >= amountUnit && tradeAmount / 4 <= tradeAmount * 10 / 38 && tradeAmount / 4 >= tradeAmount * 10 / 42) {
            freightAmount = DigitFormatUtil.getFreightAmount(tradeAmount, POSITION_QUARTER, amountUnit);
            freightInfos.get(3).value = DigitFormatUtil.getQianfeiwei(String.valueOf(freightAmount), false);
        } else {
            freightInfos.get(3).value = "0";
        }
    }

    //设置价格默认小数位
    public void setPriceDots(int dot) {
        // Counts below 1 are ignored, so priceDot stays at its previous value, 2 by default.
        if (dot < 1) return;
        priceDot = dot;
    }

    /**
     * Gates the follow picker in onClick; only setIvFollowBg sets it.
     */
    private boolean ivFollowClickable;
    /**
     * Gates the position picker in onClick; only setIvFreightBg sets it.
     */
    private boolean ivFregihtClickable;

    //设换跟价的可点击状态
    private void setIvFollowBg(boolean isEnable) {
        //竞价时不可点击
        if (isJingjia) {
            ivFollowClickable = false;
            ivFollow.setBackgroundResource(R.mipmap.follow_price_disable_icon_small);
        } else {
            ivFollowClickable = isEnable;
            ivFollow.setBackgroundResource(isEnable ? R.drawable.image_follow_bg :
                    R.mipmap.follow_price_disable_icon_small);
        }
    }

    /**
     * Counts the entries with a non-zero amount. The picker is enabled when at least two are
     * non-zero, and during an auction only for a normal or strategy sell. For example, when only
     * the full position is non-zero, the count is 1 and the picker stays disabled.
     */
    private void chargeIvFreight() {
        //只有可跟两者比例以上才可以点击
        int count = 0;
        for (TradeItemBean bean : freightInfos) {
            long amount = Long.decode(DigitFormatUtil.getNumInStr(bean.value));
            if (amount > 0) {
                count++;
            }
        }
        if (count >= 2 && (!isJingjia || OrderTypeUtil.isNormalOrStrategySell(tradeType))) {
            setIvFreightBg(true);
        } else {
            setIvFreightBg(false);
        }
    }

    private void setIvFreightBg(boolean isEnable) {
        ivFregihtClickable = isEnable;
        ivFreight.setBackgroundResource(isEnable ? R.drawable.image_freight_bg :
                R.mipmap.freight_space_disable_icon_small);
    }

    //动态设置最大可填充的字符限制
    private void setEditMaxLength(EditText editText, int maxLength) {
        // A null field or a negative length is ignored. Otherwise any existing filters are
        // replaced.
        if (editText == null || maxLength < 0) return;
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }

    /**
     * Each tag maps to the same index that setFreightDatas fills. An unknown tag does nothing, and
     * the value is written without rounding.
     */
    public void doClickAmount(String mTag) {
        switch (mTag) {
            case POSITION_ALL:
                setTradeAmount(freightInfos.get(0).value);
                break;
            case POSITION_HALF:
                setTradeAmount(freightInfos.get(1).value);
                break;
            case POSITION_THIRD:
                setTradeAmount(freightInfos.get(2).value);
                break;
            case POSITION_QUARTER:
                setTradeAmount(freightInfos.get(3).value);
                break;
        }
    }

    /**
     * Reads the D row for buys and the A row for sells. The result is 0 when the row is not built,
     * is empty, or does not parse, for example "--".
     */
    public long getTradeTotalAmount(String tradeType) {
        String amount = "";
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            if (buyDview != null) {
                amount = DigitFormatUtil.getNumInStr(buyDview.getValue());
            }
        } else if (OrderTypeUtil.isSellOrder(tradeType)) {
            if (sellAview != null) {
                amount = DigitFormatUtil.getNumInStr(sellAview.getValue());
            }
        }
        if (!TextUtils.isEmpty(amount)) {
            try {
                return Long.parseLong(amount);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 重置
     */
    public void doReset() {
        // The first-load flags are re-armed so that the next quote fills the price and the next
        // setStockInfo reloads the sell maximum.
        isFirstLoadPrice = true;
        loadSellMaxValue = true;

        if (isJingjia) {
            mEtStockPrice.setText("----");
        } else {
            mEtStockPrice.setText("");
        }
        mEtStockAmount.setText("");
        setIvFollowBg(false);
        setIvFreightBg(false);
        for (TradeItemBean bean : freightInfos) {
            bean.value = "0";
        }
        // With hqData back at 0, the step unit stays untouched and the price buttons do nothing
        // until a new quote arrives, unless dark pool is set.
        hqData = 0;
        tvPriceUnit.setText("");
        tvAmountUnit.setText("");
        resetPriceSubType();
        //是否第一次调交易费用接口
        changeOrderFirstTax = false;
        TradeTextUtil.setOrderTotalData(buyorderMoney, "--", "", "", false);
        if (buyGview != null)
            buyGview.updateValueAndMoneyType("--", "", "");
        if (buyIview != null)
            buyIview.updateValueAndMoneyType("--", "", "");
        if (buyAview != null)
            buyAview.updateValueAndMoneyType("--", "", "");
        if (buyBview != null)
            buyBview.updateValueAndMoneyType("--", "", "");
        if (buyCview != null)
            buyCview.updateValueAndMoneyType("--", "", "");
        if (buyDview != null)
            buyDview.updateValueAndMoneyType("--", "", "");

        if (sellDview != null)
            sellDview.updateValueAndMoneyType("--", "", "");
        if (sellBview != null)
            sellBview.updateValueAndMoneyType("--", "", "");
        if (sellAview != null)
            sellAview.updateValueAndMoneyType("--", "", "");
        if (sellCview != null)
            sellCview.updateValueAndMoneyType("--", "", "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_price_reduce) {
            // The price buttons are ignored without a quote or during an auction, unless dark-pool
            // mode was set.
            if ((hqData == 0 || isJingjia) && !isDarkPool) {
                return;
            }
            String et_price = mEtStockPrice.getText().toString();
            if (!TextUtils.isEmpty(et_price)) {
                // The price is lowered only when it is strictly above priceUnit. With priceUnit
                // "0.01" and the field at "0.01", compareTo returns 0 and nothing happens, so the
                // price never reaches zero.
                if (DigitFormatUtil.compareTo(et_price, priceUnit) != -1
                        && DigitFormatUtil.compareTo(et_price, priceUnit) != 0) {//价格剪到0
                    if (curType.id != 1) {
                        tvPriceTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_second_main_text));
                        tvPriceTitle.setText("价格");
                        curType = follwDatas.get(0);
                    }
                    priceAddOrLower(et_price, false);
                }
            }
        } else if (id == R.id.iv_price_add) {
            if ((hqData == 0 || isJingjia) && !isDarkPool) {
                return;
            }
            String priceStr = mEtStockPrice.getText().toString();
            if (TextUtils.isEmpty(priceStr)) {
                // An empty field starts from "0", so the first press gives one step above zero.
                priceStr = "0";
            }
            if (curType.id != 1) {
                tvPriceTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_second_main_text));
                tvPriceTitle.setText("价格");
                curType = follwDatas.get(0);
            }
            priceAddOrLower(priceStr, true);
        } else if (id == R.id.iv_follow) {
            //弹出跟价对话框
            if (ivFollowClickable) {
                showFollowPopWindow();
            }
        } else if (id == R.id.iv_amount_reduce) {
            //数量减
            if (isJingjia && OrderTypeUtil.isNormalOrStrategyBuy(tradeType)) {
                jingjiaAmountLowerOrUp(DigitFormatUtil.getNumInStr(mEtStockAmount.getText().toString()), false);
            } else if (OrderTypeUtil.isSellOrder(tradeType)) {
                //卖出剪到0就不需要剪了
                if (getTradeTotalAmount(tradeType) > 0) {
                    amountLowerAndUp(DigitFormatUtil.getNumInStr(mEtStockAmount.getText().toString()), false);
                }
            } else {
                //未输入股票代码时点击未响应;买入剪到最小交易单位
                if (emptyListener != null && !emptyListener.isCodeEmpty()) {
                    amountLowerAndUp(DigitFormatUtil.getNumInStr(mEtStockAmount.getText().toString()), false);
                }
            }
        } else if (id == R.id.iv_amount_add) {
            //数量加
            if (isJingjia && OrderTypeUtil.isNormalOrStrategyBuy(tradeType)) {
                jingjiaAmountLowerOrUp(DigitFormatUtil.getNumInStr(mEtStockAmount.getText().toString()), true);
            } else if (OrderTypeUtil.isSellOrder(tradeType)) {
                //无可卖数量时不响应
                if (getTradeTotalAmount(tradeType) > 0) {
                    amountLowerAndUp(DigitFormatUtil.getNumInStr(mEtStockAmount.getText().toString()), true);
                }
            } else {
                if (emptyListener != null && !emptyListener.isCodeEmpty()) {
                    amountLowerAndUp(DigitFormatUtil.getNumInStr(mEtStockAmount.getText().toString()), true);
                }
            }
        } else if (id == R.id.iv_freight) {
            //弹出跟仓对话框
            if (ivFregihtClickable) {
                showFreightPopWindow();
            }
        } else if (id == R.id.tv_time_choose) {
            // The dialog returns year, month and day as strings. They are shown with Chinese date
            // markers and stored concatenated in the tag.
            DateChooseManager.showDateDialog(activity, rootView, new IDateView() {
                @Override
                public void choosedDate(String year, String month, String day) {
                    String timeString = year + "年" + month + "月" + day + "日";
                    tvTimeChoose.setText(timeString);
                    tvTimeChoose.setTag(year + month + day);
                }
            });
        }
    }

    /**
     * 价格加减变动
     */
    private void priceAddOrLower(String stock_price, boolean isAdd) {
        if (minStepBean == null) return;
        if (stock_price.length() == 0) {
            return;
        }

        if (minStepBean.firstSource == 2) {
//            港股
            if (marketID == 9) {
                int priceStep = 0;
                try {
                    // The price is scaled by four decimal places through getMultiply and
                    // incremented by one before HKMarketPriceUtil looks up the neighbouring price.
                    // The result is scaled back by 10000, floored at 0 and formatted to 3
                    // decimals.
                    priceStep = DigitFormatUtil.getMultiply(stock_price, 4);
                    priceStep++;
                } catch (NumberFormatException e) {
                    L.e(TAG, "859");
                }

                double price = HKMarketPriceUtil.getHKPriceByStep(priceStep, isAdd);
                price = price / 10000;
                if (price < 0) {
                    price = 0.0;
                }
                setTradePrice(DigitFormatUtil.getValueAccountPriceDot(3, String.valueOf(price)));
            } else if (marketID == 32 || marketID == 34) {
                // When the arithmetic fails, newPrice stays "0" before rechangeData aligns it with
                // priceUnit.
                String newPrice = "0";
                try {
                    newPrice = DigitFormatUtil.getaddOrSubValue(stock_price, priceUnit, isAdd);
                } catch (NumberFormatException e) {
                    L.e(TAG, "858");
                }
                setTradePrice(DigitFormatUtil.rechangeData(newPrice, priceUnit));
            }
        } else {
            String newPrice = "0";
            try {
                newPrice = DigitFormatUtil.getaddOrSubValue(stock_price, priceUnit, isAdd);
            } catch (NumberFormatException e) {
                L.e(TAG, "858");
            }
            setTradePrice(DigitFormatUtil.rechangeData(newPrice, priceUnit));
        }
    }

    /**
     * 数量加减变动
     */
    private void amountLowerAndUp(String buyAmount, boolean isPlus) {
        if (TextUtils.isEmpty(buyAmount)) {
            if (isPlus) {
                setTradeAmount(amountUnit);
            }
            return;
        }

        if (buyAmount.length() == 0) {
            return;
        }
        long num = 0;
        try {
            num = Long.valueOf(buyAmount).longValue();
        } catch (NumberFormatException e) {
            L.e(TAG, "600");
        }
        if (isPlus) {
            num += amountUnit;
            // Buys never go below one lot. Adding from 100 gives 200, and subtracting from 100
            // gives 0, which is raised back to 100.
            if (OrderTypeUtil.isBuyOrder(tradeType)) {
                if (num < amountUnit) num = amountUnit;
                setTradeAmount(num);
            } else {
                //卖出剪到0就不需要剪了,否则加到可卖
                if (num < amountUnit) {
                    setTradeAmount(amountUnit);
                } else {
                    long totalCount = Long.valueOf(DigitFormatUtil.getNumInStr(freightInfos.get(0).value));
                    if (num > totalCount) {
                        setTradeAmount(freightInfos.get(0).value);
                    } else {
                        setTradeAmount(num);
                    }
                }
            }
        } else {
            num -= amountUnit;
            if (OrderTypeUtil.isBuyOrder(tradeType)) {
                if (num < amountUnit) num = amountUnit;
                setTradeAmount(num);
            } else {
                //最小剪到最小交易单位,
                if (num < amountUnit) {
                    setTradeAmount(amountUnit);
                } else {
                    long totalCount = Long.valueOf(DigitFormatUtil.getNumInStr(freightInfos.get(0).value));
                    if (num > totalCount) {
                        setTradeAmount(freightInfos.get(0).value);
                    } else {
                        setTradeAmount(num);
                    }
                }
            }
        }
    }


    /**
     * 竞价数量的加减变动
     *
     * @param buyAmount
     */
    private void jingjiaAmountLowerOrUp(String buyAmount, boolean isPlus) {
        long num = 0;
        if (buyAmount.length() > 0) {
            try {
                num = Long.valueOf(buyAmount).longValue();
            } catch (NumberFormatException e) {
                L.e(TAG, "700");
            }
            if (isPlus) {
                num += amountUnit;
                if (num < amountUnit) num = amountUnit;
                setTradeAmount(num);
            } else {
                num -= amountUnit;
                if (num < amountUnit) num = amountUnit;
                setTradeAmount(num);
            }
        } else {
            if (isPlus) {
                setTradeAmount(amountUnit);
            } else {
                setTradeAmount(0);
            }
        }
    }

    /**
     * 显示跟仓弹窗
     */
    private void showFreightPopWindow() {
        String amountStr = mEtStockAmount.getText().toString().trim();
        //重新设置数据
        if (amountChooseDialog != null)
            amountChooseDialog.disMissDialog();
        amountChooseDialog = new AmountChooseDialog(mContext);
        amountChooseDialog.builder().updateDatas(freightInfos, amountStr);
        amountChooseDialog.setItemClickListener(new AmountChooseDialog.ItemClickListener() {

            @Override
            public void onItemClick(int currentPosition, TradeItemBean data) {
                setTradeAmount(data.value);
            }
        });
        //如果当前页面一经销毁时，则不进行dialog的show()方法。否则会app crash.
        if (!((Activity) mContext).isFinishing()) {
            amountChooseDialog.show(ivFreight);
        }
    }

    /**
     * 显示跟价弹窗
     */
    private void showFollowPopWindow() {
        //重新设置数据
        if (priceDialog != null)
            priceDialog.disMissDialog();
        priceDialog = new PriceChooseDialog(mContext);
        priceDialog.builder().updateMarketDatas(follwDatas, curType);
        priceDialog.setOnSingleItemClickListenerr(new PriceChooseDialog.OnSingleItemClickListener() {

            @Override
            public void onSingleClick(SubType bean) {
                tvPriceTitle.setTextColor(SkinManager.getInstance().getColor(bean.id == 1 ? R.color.color_second_main_text : R.color.color_basic_text));
                curType = bean;
                if (bean.id == 1) {
                    tvPriceTitle.setText("价格");
                } else if (bean.id == 2) {//跟最新
                    tvPriceTitle.setText("最新");
                    setNowPrice();
                } else if (bean.id == 3) {//跟买一
                    tvPriceTitle.setText("买一");
                    setBuyOnePrice();
                } else if (bean.id == 4) {//跟卖一
                    tvPriceTitle.setText("卖一");
                    setSellOnePrice();
                }
            }
        });
        //如果当前页面一经销毁时，则不进行dialog的show()方法。否则会app crash.
        if (!((Activity) mContext).isFinishing()) {
            priceDialog.show(ivFollow);
        }
    }

    //根据账户类型设置买入相关数据项
    public void setBuyBottomShowItems(TradeBuyInfoBean buyInfoBean) {
        if (buyInfoBean != null && !TextUtils.isEmpty(buyInfoBean.AccountType)
                && "M".equals(buyInfoBean.AccountType)) {
            access = true;
            if (buySellRelateDatas != null) {
                leftColums = buySellRelateDatas.getBuy_finance_left_columns();
                rightColums = buySellRelateDatas.getBuy_finance_right_columns();
                initBuyRelateItems();
            }
        } else {
            access = false;
            if (buySellRelateDatas != null) {
                leftColums = buySellRelateDatas.getBuy_left_columns();
                rightColums = buySellRelateDatas.getBuy_right_columns();
                initBuyRelateItems();
            }
        }
    }

    /**
     * Stores both info beans and fills the buy rows. The A row prefers avaiable from the first
     * bean and falls back to buyablemoney from the second, adding ddje during a change order.
     */
    public void updateBuyDatas(TradeBuyInfoBean buy2304info, TradeBuyInfoBean buy2502info, String tradeType) {
        this.buy2304info = buy2304info;
        this.buy2502info = buy2502info;
        if (buy2502info != null) {
            moneyType = buy2502info.moneyType;
            //计算默认的资金
            if (isPriceisEmpty() || isAmountisEmpty()) {
                if (!isJingjia) {
                    TradeTextUtil.setOrderTotalData(buyorderMoney, "--", moneyType, "", false);
                    if (buyGview != null) {
                        buyGview.updateValueAndMoneyType("--", moneyType, "");
                    }
                    if (buyIview != null) {
                        buyIview.updateValueAndMoneyType("--", moneyType, "");
                    }
                }
            }
        }
        if (buy2304info != null) {
            if (buyAview != null) {
                //改单的时候第一次更新资金会受佣金的影响
                if (isChangeOrder && !TextUtils.isEmpty(ddje)) {
                    buyAview.updateValueAndMoneyType(TextUtils.isEmpty(buy2304info.avaiable) ?
                            (buy2502info == null ? ddje : DigitFormatUtil.getaddOrSubValue(buy2502info.buyablemoney,
                                    ddje, true)) : DigitFormatUtil.getaddOrSubValue(buy2304info.avaiable, ddje, true),
                            moneyType, "");
                } else {
                    buyAview.updateValueAndMoneyType(TextUtils.isEmpty(buy2304info.avaiable) ?
                            (buy2502info == null ? "--" : buy2502info.buyablemoney) :
                            buy2304info.avaiable, moneyType, "");
                }
            }
            // Cash is the money field of the first bean, or else ComCashAvailable of the second,
            // or "--" when both are missing. getCashMoney falls back to this value when no B row
            // exists.
            cashValue = TextUtils.isEmpty(buy2304info.money) ?
                    buy2502info == null ? "--" : buy2502info.ComCashAvailable : buy2304info.money;
            if (buyBview != null) {
                buyBview.updateValueAndMoneyType(cashValue, moneyType, "");
            }
            if (buyCview != null) {
                buyCview.updateValueAndMoneyType(buy2502info == null ?
                                "--" : buy2502info.ComMarginableValue, moneyType,
                        "");
            }
            if (buyDview != null) {
                if (isJingjia) {
                    buyDview.updateValueAndMoneyType("--", "", "");
                } else {
                    buyDview.updateValueAndMoneyType(buy2304info.StockAmount, "", "");
                }
            }
            // Must follow the D-row update, because setFreightDatas reads the buy holding back
            // from that row.
            setFreightDatas(tradeType);
            chargeIvFreight();
        } else {
            // Without the first bean, the D row shows "--" and the position fractions are not
            // recomputed.
            cashValue = buy2502info == null ? "--" : buy2502info.buyablemoney;
            if (buyAview != null) {
                buyAview.updateValueAndMoneyType(buy2502info == null ?
                                "--" : buy2502info.buyablemoney, moneyType,
                        "");
            }
            if (buyBview != null) {
                buyBview.updateValueAndMoneyType(cashValue, moneyType, "");
            }
            if (buyCview != null) {
                buyCview.updateValueAndMoneyType(buy2502info == null ? "--" : buy2502info.ComMarginableValue, moneyType,
                        "");
            }
            if (buyDview != null)
                buyDview.updateValueAndMoneyType("--", "", "");
        }
    }

    /**
     * Must be set before setStockInfo on the sell side, or setSellMaxAmount finds no holdings and
     * re-arms loadSellMaxValue.
     */
    public void setSellTradeInfos(List<HoldStockInfo> tradeInfos) {
        this.mDatas = tradeInfos;
    }

    public void updateMoneyType(int moneyType) {
        // Stores the numeric currency code as its decimal string, for example 2 becomes "2".
        this.moneyType = String.valueOf(moneyType);
    }

    //设置可卖数量
    private void setSellMaxAmount(String stockcode, String tradeType) {
        if (mDatas != null && mDatas.size() > 0) {
            for (HoldStockInfo bean : mDatas) {
                //正在交易的股票代码和持仓中的股票代码相同，填充可卖和市值
                if (stockcode.equals(bean.stockCode)) {
                    if (sellAview != null) {
                        sellAview.updateValueAndMoneyType(bean.holdCount,
                                "", "");
                    }
                    if (!TextUtils.isEmpty(bean.moneyType)) {
                        moneyType = bean.moneyType;
                    }
                    setFreightDatas(tradeType);
                    chargeIvFreight();
                    break;
                }
            }
        } else {
            loadSellMaxValue = true;
        }
    }

    /**
     * Both columns are cleared first, so a null bean leaves them empty. The direction then picks
     * buy or sell column sets.
     */
    public void setBuySellRelateDatas(BuySellRelateDataBean buySellRelateDatas,
                                      String tradeType) {
        llRelatedLeft.removeAllViews();
        llRelatedRight.removeAllViews();
        this.buySellRelateDatas = buySellRelateDatas;
        if (this.buySellRelateDatas == null) {
            return;
        }
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            leftColums = this.buySellRelateDatas.getBuy_left_columns();
            rightColums = this.buySellRelateDatas.getBuy_right_columns();
            initBuyRelateItems();
        } else if (OrderTypeUtil.isSellOrder(tradeType)) {
            leftColums = this.buySellRelateDatas.getSell_left_columns();
            rightColums = this.buySellRelateDatas.getSell_right_columns();
            initSellRelatedItems();
        }
    }

    private void initBuyRelateItems() {
        llRelatedLeft.removeAllViews();
        llRelatedRight.removeAllViews();
        if (leftColums != null && !leftColums.isEmpty()) {
            if (leftColums.get(0).getNo().equals("H")) {
                ll1.setVisibility(VISIBLE);
            } else {
                ll1.setVisibility(GONE);
            }
            for (BuySellColumnsBean bean : leftColums) {
                if (bean.getNo().equals("A")) {
                    buyAview = new TradeRelatedView(mContext);
                    buyAview.updateValue(bean.getName(),
                            "--", false, "", true, "");
                    llRelatedLeft.addView(buyAview);
                } else if (bean.getNo().equals("B")) {
                    buyBview = new TradeRelatedView(mContext);
                    buyBview.updateValue(bean.getName(),
                            "--", false, "", true, "");
                    llRelatedLeft.addView(buyBview);
                } else if (bean.getNo().equals("C")) {
                    buyCview = new TradeRelatedView(mContext);
                    buyCview.updateValue(bean.getName(),
                            "--", false, "", true, "");
                    llRelatedLeft.addView(buyCview);
                } else if (bean.getNo().equals("D")) {
                    buyDview = new TradeRelatedView(mContext);
                    buyDview.updateValue(bean.getName(),
                            "--", false, "", false, "");
                    llRelatedLeft.addView(buyDview);
                } else if (bean.getNo().equals("I")) {
                    buyIview = new TradeRelatedView(mContext);
                    buyIview.updateValue(bean.getName(),
                            "--", true, "", true, "");
                    llRelatedLeft.addView(buyIview);
                } else if (bean.getNo().equals("G")) {
                    buyGview = new TradeRelatedView(mContext);
                    buyGview.updateValue(bean.getName(),
                            "--", true, "", true, "");
                    llRelatedLeft.addView(buyGview);
                }
            }
        }
        if (rightColums == null || rightColums.isEmpty()) return;
        for (BuySellColumnsBean bean : rightColums) {
            if (bean.getNo().equals("A")) {
                buyAview = new TradeRelatedView(mContext);
                buyAview.setTvGravityRight();
                buyAview.updateValue(bean.getName(),
                        "--", false, "", true, "");
                llRelatedRight.addView(buyAview);
            } else if (bean.getNo().equals("B")) {
                buyBview = new TradeRelatedView(mContext);
                buyBview.setTvGravityRight();
                buyBview.updateValue(bean.getName(),
                        "--", false, "", true, "");
                llRelatedRight.addView(buyBview);
            } else if (bean.getNo().equals("C")) {
                buyCview = new TradeRelatedView(mContext);
                buyCview.setTvGravityRight();
                buyCview.updateValue(bean.getName(),
                        "--", false, "", true, "");
                llRelatedRight.addView(buyCview);
            } else if (bean.getNo().equals("D")) {
                buyDview = new TradeRelatedView(mContext);
                buyDview.setTvGravityRight();
                buyDview.updateValue(bean.getName(),
                        "--", false, "", false, "");
                llRelatedRight.addView(buyDview);
            } else if (bean.getNo().equals("I")) {
                buyIview = new TradeRelatedView(mContext);
                buyIview.setTvGravityRight();
                buyIview.updateValue(bean.getName(),
                        "--", true, "", true, "");
                llRelatedRight.addView(buyIview);
            } else if (bean.getNo().equals("G")) {
                buyGview = new TradeRelatedView(mContext);
                buyGview.setTvGravityRight();
                buyGview.updateValue(bean.getName(),
                        "--", true, "", true, "");
                llRelatedRight.addView(buyGview);
            }
        }
    }

    /**
     * Handles codes A to D only. It does not clear the columns itself and relies on
     * setBuySellRelateDatas having done so.
     */
    private void initSellRelatedItems() {
        if (leftColums != null && !leftColums.isEmpty()) {
            for (BuySellColumnsBean bean : leftColums) {
                if (bean.getNo().equals("A")) {
                    sellAview = new TradeRelatedView(mContext);
                    sellAview.updateValue(bean.getName(),
                            "--", false, "", false, "");
                    llRelatedLeft.addView(sellAview);
                } else if (bean.getNo().equals("B")) {
                    sellBview = new TradeRelatedView(mContext);
                    sellBview.updateValue(bean.getName(),
                            "--", true, "", true, "");
                    llRelatedLeft.addView(sellBview);
                } else if (bean.getNo().equals("C")) {
                    sellCview = new TradeRelatedView(mContext);
                    sellCview.updateValue(bean.getName(),
                            "--", true, "", true, "");
                    llRelatedLeft.addView(sellCview);
                } else if (bean.getNo().equals("D")) {
                    sellDview = new TradeRelatedView(mContext);
                    sellDview.updateValue(bean.getName(),
                            "--", false, "", true, "");
                    llRelatedLeft.addView(sellDview);
                }
            }
        }
        if (rightColums == null || rightColums.isEmpty()) return;
        for (BuySellColumnsBean bean : rightColums) {
            if (bean.getNo().equals("A")) {
                sellAview = new TradeRelatedView(mContext);
                sellAview.setTvGravityRight();
                sellAview.updateValue(bean.getName(),
                        "--", false, "", false, "");
                llRelatedRight.addView(sellAview);
            } else if (bean.getNo().equals("B")) {
                sellBview = new TradeRelatedView(mContext);
                sellBview.setTvGravityRight();
                sellBview.updateValue(bean.getName(),
                        "--", true, "", true, "");
                llRelatedRight.addView(sellBview);
            } else if (bean.getNo().equals("C")) {
                sellCview = new TradeRelatedView(mContext);
                sellCview.setTvGravityRight();
                sellCview.updateValue(bean.getName(),
                        "--", true, "", true, "");
                llRelatedRight.addView(sellCview);
            } else if (bean.getNo().equals("D")) {
                sellDview = new TradeRelatedView(mContext);
                sellDview.setTvGravityRight();
                sellDview.updateValue(bean.getName(),
                        "--", false, "", true, "");
                llRelatedRight.addView(sellDview);
            }
        }
    }

    //跟最新
    private void setNowPrice() {
        if (hqData == 1) {
            setTradePrice(tradeStockBean.now);
            if (getTradePrice() == 0) {
                setTradePrice(tradeStockBean.close);
            }
        } else if (hqData == 2) {
            setTradePrice((int) mStockInfo.now);
            if (getTradePrice() == 0) {
                setTradePrice((int) mStockInfo.yesterday);
            }
        }
    }

    //跟买一
    private void setBuyOnePrice() {
        if (hqData == 1) {
            setTradePrice(tradeStockBean.tenBuyprice[0]);
            if (getTradePrice() == 0) {
                setTradePrice(tradeStockBean.now);
            }
            if (getTradePrice() == 0) {
                setTradePrice(tradeStockBean.close);
            }
        } else if (hqData == 2) {
            if ((int) mStockInfo.buy != 0) {
                setTradePrice((int) mStockInfo.buy);
            } else if ((int) mStockInfo.now != 0) {
                setTradePrice((int) mStockInfo.now);
            } else {
                setTradePrice((int) mStockInfo.yesterday);
            }
        }
    }

    //跟卖一
    private void setSellOnePrice() {
        if (hqData == 1) {
            setTradePrice(tradeStockBean.tenSellprice[0]);
            if (getTradePrice() == 0) {
                setTradePrice(tradeStockBean.now);
            }
            if (getTradePrice() == 0) {
                setTradePrice(tradeStockBean.close);
            }
        } else if (hqData == 2) {
            if ((int) mStockInfo.sell != 0) {
                setTradePrice((int) mStockInfo.sell);
            } else if ((int) mStockInfo.now != 0) {
                setTradePrice((int) mStockInfo.now);
            } else {
                setTradePrice((int) mStockInfo.yesterday);
            }
        }
    }

    /**
     * True shows the date row, false hides it.
     */
    public void setTimeChooseViewstatus(boolean isColse) {
        llTime.setVisibility(isColse ? VISIBLE : GONE);
    }

    public void setEditChangedListener(EditChangedListener listener) {
        mEditPriceChangedListener = listener;
    }

    public void setEditTouchedListener(editTouchListener listener) {
        mEditTouchedListener = listener;
    }

    /**
     * Dismisses whichever pickers were built; intended for when the host screen closes.
     */
    public void disMissDialogs() {
        if (priceDialog != null) {
            priceDialog.disMissDialog();
        }
        if (amountChooseDialog != null) {
            amountChooseDialog.disMissDialog();
        }
    }

    /**
     * Called after every text change, including programmatic ones. For the amount it can be called
     * twice per edit, first with the raw text and then with the comma-formatted text.
     */
    public interface EditChangedListener {
        void editPriceChanged(String changePrice);

        void editAmountChanged(String changeAmount);
    }

    /**
     * Called for every touch event on a field (down, move and up), not just once per tap.
     */
    public interface editTouchListener {
        void editPriceTouched(EditText editText);

        void editAmountTouched(EditText editText);
    }

}
