/*
 * Runs the screen for a new-share subscription on one stock, or for amending an existing order
 * when the intent extra "ischangeorder" is 1. initData builds the presenters and reads the intent
 * and page config, and onResume registers the presenters and requests the subscribable list and
 * the per-stock data. Presenter replies land in the view callbacks here, which fill the top view,
 * the amount view and the fee and cash labels. Submitting goes from ipoCommit's confirm dialog to
 * doCommitCheck, which sends request_2303 or request_2305, and the outcome returns through
 * showIPOEntrustInfo or showEntrustError. EventBus handlers rerun the requests after a reconnect
 * or account switch, and close the screen on logout or disconnect.
 */
package com.obnonia.hktrade.trade.ipo;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.ForceChangePwdEvent;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.event.SwitchAccountEvent;
import com.obnonia.hktrade.common.jsonbean.IpoApplyPageConfigBean;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.DialogUtil;
import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.ImageConfigUtils;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.OrderResultBean;
import com.obnonia.hktrade.trade.bean.SubType;
import com.obnonia.hktrade.trade.bean.TradeBuyInfoBean;
import com.obnonia.hktrade.trade.ipo.bean.FinancRateBean;
import com.obnonia.hktrade.trade.ipo.bean.IPOBuyPlanData;
import com.obnonia.hktrade.trade.ipo.bean.IPOConfirmBean;
import com.obnonia.hktrade.trade.ipo.bean.IPORelatedInfo;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.obnonia.hktrade.trade.ipo.presenter.IPO2521Presenter;
import com.obnonia.hktrade.trade.ipo.presenter.IPO2522Presenter;
import com.obnonia.hktrade.trade.ipo.presenter.IPO2528Presenter;
import com.obnonia.hktrade.trade.ipo.presenter.IPO2530Presenter;
import com.obnonia.hktrade.trade.ipo.presenter.IPOTradePresenter;
import com.obnonia.hktrade.trade.ipo.view.IPO2521View;
import com.obnonia.hktrade.trade.ipo.view.IPO2522View;
import com.obnonia.hktrade.trade.ipo.view.IPO2528View;
import com.obnonia.hktrade.trade.ipo.view.IPO2530View;
import com.obnonia.hktrade.trade.ipo.view.IPOTradeView;
import com.obnonia.hktrade.trade.ipo.widget.IPOAmontDataView;
import com.obnonia.hktrade.trade.ipo.widget.IPOCodeSwitchPopWindow;
import com.obnonia.hktrade.trade.ipo.widget.IPOConfirDialog;
import com.obnonia.hktrade.trade.ipo.widget.IpoBuyTopView;
import com.obnonia.hktrade.trade.login.bean.UpdateTradeUiEvent;
import com.obnonia.hktrade.trade.presenter.SupportMarketPresenter;
import com.obnonia.hktrade.trade.presenter.Trade2502Presenter;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.trade.view.IMarketView;
import com.obnonia.hktrade.trade.view.ITrade2502View;
import com.obnonia.hktrade.widget.TradeHintDialog;
import com.obnonia.hktrade.widget.TradePwdClearDialog;
import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements every presenter's view interface, so each presenter is built with this same object
 * and calls its replies back here on one shared set of fields.
 */
public class IPOTradeActivity extends TradeBaseActivity implements IPOTradeView, IPO2528View, IMarketView, IPO2521View, IPO2522View, IPO2530View, ITrade2502View {
    private static final String TAG = "IPOTradeActivity";
    @BindView(R.mipmap.entrust_detail_icon_small)
    IPOAmontDataView amountView;
    @BindView(R.mipmap.bocai_toolbar_player_normal)
    Button btnIpo;
    @BindView(R.mipmap.entrust_yellow_icon_night)
    ImageView ivBack;
    @BindView(R.mipmap.freight_space_clicked_icon)
    ImageView ivSetting;
    @BindView(R.mipmap.follow_price_clicked_icon)
    ImageView ivMarketIcon;
    @BindView(R.mipmap.ql_trade_moneytype_myr)
    TextView tvTitle;
    @BindView(R.mipmap.entrust_gray_icon)
    IpoBuyTopView ipoTopView;
    @BindView(R.mipmap.order_change_normal_icon)
    TextView tvCode;
    @BindView(R.mipmap.order_change_normal_icon_night)
    TextView tvCodeName;
    @BindView(R.mipmap.expand_down)
    ImageView ivChoose;
    @BindView(R.mipmap.ic_triangle_black)
    RelativeLayout rlCode;
    @BindView(R.mipmap.order_revoke_normal_icon)
    TextView tvFee;
    @BindView(R.mipmap.optiontrade_position)
    TextView tvAviableCash;
    @BindView(R.mipmap.ql_trade_moneytype_aud_night)
    TextView tvHint;
    @BindView(R.mipmap.ql_trade_moneytype_php_night_small)
    TextView tvZqTitle;
    @BindView(R.mipmap.hold_position_clicked_icon_night)
    LinearLayout llHint;

    /**
     * Exchange number of the stock on screen. When a stock comes from the intent or the code
     * popup, an exchange number of 0 is stored as 9, and show2521Datas applies the same mapping
     * when matching list entries.
     */
    private int market;
    private String stockCode;
    private String stockName;
    /**
     * Only the value 1 is ever tested; any other value, including the default 0 when the extra is
     * absent, means a new subscription.
     */
    private int isChangeOrder;//是否是更改订单
    /**
     * Order passed in the intent; in amendment mode it supplies applyType and entrustNo for
     * request_2305 and the amounts prefilled by setRelatedTitles.
     */
    private IPOTradeBean extraData;
    /**
     * List entry for the current stock; set by show2521Datas or the code popup, and its
     * finanPercen overrides the 2522 finance percent when non-empty.
     */
    private IPOTradeBean curTradeBean;

    private IPO2521Presenter ipo2521Presenter;
    private IPO2522Presenter ipo2522Presenter;
    private IPO2528Presenter ipo2528Presenter;
    private IPO2530Presenter ipo2530Presenter;
    private IPOTradePresenter ipoTradePresenter;
    private Trade2502Presenter trade2502Presenter;
    private SupportMarketPresenter marketPresenter;

    /**
     * Replaced only by a non-empty 2521 reply; the code switch popup needs more than one entry to
     * open.
     */
    private List<IPOTradeBean> ipoDatas;//ipo列表数据

    //提示信息
    private TradeHintDialog noTitleDialog;
    //IPO新股申购确认弹窗
    private IPOConfirDialog confirDialog;
    //代码切换popupWindow
    private IPOCodeSwitchPopWindow codeSwitchPopWindow;
    //交易密码清除提示窗口
    private TradePwdClearDialog clearDialog;

    /**
     * True from doCommitCheck until a result or error comes back; a reconnect in between makes the
     * UpdateTradeUiEvent handler tell the user to check the order list.
     */
    private boolean tradeCommit;
    /**
     * Read when the hint dialog's OK is pressed: true closes the activity, so any later hint
     * dialog after a success also closes it.
     */
    private boolean isSucess;
    /**
     * Last 2522 reply, possibly null; setCashFee returns early without it and the confirm dialog
     * shows "--" for the money type.
     */
    private IPORelatedInfo relatedInfo;
    //配置信息
    private List<MarketTagBean> supportMarkets;
    /**
     * Page config whose column lists hold letters A to G that pick which amount fields are titled,
     * which confirm rows are built and whether rates are requested.
     */
    private IpoApplyPageConfigBean tableConfigBean;
    /**
     * Set by an account switch and cleared at the end of show2521Datas; while true, the qsdm 108
     * checks close the screen when the stock is not in the new list.
     */
    private boolean changeUser;

    /**
     * After a network reconnect, warns if a submission was still pending, because its reply may
     * have been lost, then reloads the list and the stock data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTradeUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        if (tradeCommit) {
            showNoTitleDialog("由于网络原因您的委托结果未能成功返回，请到订单查看当前委托结果。");
        }
        //重连要重新获取委托数据
        requestIpoListDatas();
        //重连成功需要重新请求网络数据
        requestStockDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish() only schedules closing, so the registration and requests below still run for
        // this call.
        if (qlApp.newsAccountInfo.mBasicInfo.FirstLogin != 0 && qlApp.qsdm == 106) {
            finish();
        }
        // Registration comes before the requests so the presenters' replies reach this view;
        // onPause undoes it with unRegister.
        register();
        ipoTopView.initAccountInfo();
        //获取委托数据
        requestIpoListDatas();
        //请求股票信息
        requestStockDatas();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegister();
        // Closes the popups owned by the top and amount views and the code popup; the confirm and
        // hint dialogs are not touched here.
        disMissDialgos();
    }


    @Override
    protected void onDestroy() {
        // Releases the top view's verify dialog when the activity goes away.
        super.onDestroy();
        if (ipoTopView != null) {
            ipoTopView.cancleVerifyDialog();
        }
    }

    private void disMissDialgos() {
        if (ipoTopView != null) {
            ipoTopView.disMissDialogs();
        }
        if (amountView != null) {
            amountView.disMissDialogs();
        }
        if (codeSwitchPopWindow != null && codeSwitchPopWindow.isShowing()) {
            codeSwitchPopWindow.dismiss();
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return com.gallenor.hktrade.R.layout.ql_activity_ipo_buy;
    }

    /**
     * The order matters: the market config is decoded before initTitleAndImage looks up the icon
     * in supportMarkets, and the intent is read before setStockInfo and initTableConfig, which use
     * stockCode and extraData. Only the list is requested here; onResume requests it again
     * together with the stock data.
     */
    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        ivSetting.setVisibility(View.GONE);
        //textview 添加滚动
        tvHint.setMovementMethod(ScrollingMovementMethod.getInstance());
        marketPresenter = new SupportMarketPresenter(this, this);
        ipo2521Presenter = new IPO2521Presenter(this);
        ipo2522Presenter = new IPO2522Presenter(this);
        ipo2528Presenter = new IPO2528Presenter(this);
        ipo2530Presenter = new IPO2530Presenter(this);
        trade2502Presenter = new Trade2502Presenter(this);
        ipoTradePresenter = new IPOTradePresenter(this);
        //初始化配置信息
        marketPresenter.decodeConfig(qlApp.qsTradeFile);
        // This qsdm value only changes the submit button's background.
        if (qlApp.qsdm == 10024) {
            btnIpo.setBackgroundResource(com.gallenor.hktrade.R.drawable.bg_jiayin_can_click);
        }
        initListener();
        //获取Intent传递信息
        getIntentData();
        //设置股票信息
        setStockInfo();
        //初始化table相关配置
        initTableConfig();
        //设置Title相关信息
        initTitleAndImage();
        //获取IPOList数据
        requestIpoListDatas();
    }

    private void initListener() {
        ipoTopView.setTypeChangeListener(typeChangeListener);
    }

    /**
     * 获取Intent传递信息
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Defaults to 0, a new subscription, when the extra is missing.
        isChangeOrder = intent.getIntExtra("ischangeorder", 0);
        extraData = (IPOTradeBean) intent.getSerializableExtra("data");
        if (extraData != null) {
            market = extraData.exchangeNum;
            // An exchange number of 0 is treated as 9, the same mapping used in show2521Datas and
            // the code popup.
            if (market == 0) {
                market = 9;
            }
            stockCode = extraData.stockCode;
            stockName = extraData.stockName;
            //如果是更改订单则需要设置订单信息
            if (isChangeOrder == 1) {
                //设置订单类型
                ipoTopView.setIpoChangeOrderType(extraData.applyType);
                //设置申购按钮名称
                btnIpo.setText("改    单");
            }
        }
        // The amount view is told the mode whether or not the intent carried data.
        amountView.setIschangeOrder(isChangeOrder == 1);
    }

    /**
     * 设置股票信息
     */
    private void setStockInfo() {
        //股票代码
        tvCode.setText(stockCode);
        //股票名称
        tvCodeName.setText(stockName);
    }

    /**
     * 设置IPOTopView 的title
     */
    private void initTableConfig() {
        tableConfigBean = JsonConfig.getInstance().getIpoApplyPage();
        //设置IPO警告信息
        setIpoHintMsg();
        //设置IPOTopView Title相关信息
        setRelatedTitles();
    }

    private void initTitleAndImage() {
        // The title joins the market name, a fixed subscription label and a buy/change suffix
        // chosen from isChangeOrder.
        tvTitle.setText(HkTradeGlobalUtil.getMarketNameByMarket(market) + "新股申购" + HkTradeGlobalUtil.getBuySellTitle(isChangeOrder));
        // A resource id of 0 means no icon image was found; the icon is then made invisible but
        // keeps its layout space.
        int imageResouceId = ImageUtils.getMipmapImageResource(mContext, ImageConfigUtils.getImageNameByMarketId(market, supportMarkets));
        if (imageResouceId != 0) {
            ivMarketIcon.setVisibility(View.VISIBLE);
            ivMarketIcon.setImageResource(imageResouceId);
        } else {
            ivMarketIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 请求股票数据
     */
    private void requestStockDatas() {
        //请求IPO部分信息委托信息
        if (ipo2528Presenter != null) {
            ipo2528Presenter.request_2528(stockCode);
        }
        //设置信息
        if (ipo2522Presenter != null) {
            ipo2522Presenter.request0X2522(stockCode);
        }
        if (tableConfigBean != null) {
            List<String> cashColumns = tableConfigBean.getApply_finance_left_columns();
            List<String> crColumns = tableConfigBean.getApply_finance_right_columns();
            // F is the column that shows the finance rate, so the rate list is fetched only when
            // some layout can show it.
            if (cashColumns.contains("F") || crColumns.contains("F")) {
                if (ipo2530Presenter != null) {
                    ipo2530Presenter.request0X2530(stockCode);
                }
            }
        }
    }

    /**
     * 请求IPO列表委托页面
     */
    private void requestIpoListDatas() {
        //获取IPO委托数据
        if (null != ipo2521Presenter) {
            ipo2521Presenter.request0X2521();
        }
    }

    /**
     * Dispatches by view id to back, submit or the code row.
     */
    @OnClick({2131493025, 2131492915, 2131493179})
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.gallenor.hktrade.R.id.iv_back) {
            finish();
        } else if (id == com.gallenor.hktrade.R.id.btn_ipo) {
            ipoCommit();
        } else if (id == com.gallenor.hktrade.R.id.rl_code) {
            // The code row opens the switch popup only outside amendment mode and only when the
            // list holds at least two stocks; with one stock, a tap does nothing.
            if (ipoDatas != null && ipoDatas.size() > 1 && isChangeOrder != 1) {
                ipoCodeSwitch();
            }
        }
    }

    /**
     * Shows the scrollable warning block only when the config exists and its ipo_tip text is
     * non-empty; otherwise the block is hidden.
     */
    private void setIpoHintMsg() {
        if (tableConfigBean == null) {
            llHint.setVisibility(View.GONE);
            return;
        }
        String hintTxt = tableConfigBean.getIpo_tip();
        if (!TextUtils.isEmpty(hintTxt)) {
            llHint.setVisibility(View.VISIBLE);
            tvHint.setText(hintTxt);
        } else {
            llHint.setVisibility(View.GONE);
        }
    }

    //设置IPOTopView Title相关信息
    private void setRelatedTitles() {

        if (tableConfigBean != null) {
            SubType typeBean = ipoTopView.getCurType();
            if (typeBean != null) {
                if (typeBean.id == 1) {
                    amountView.setShowDataTitles(tableConfigBean.getApply_cash_left_columns(), tableConfigBean.getApply_cash_right_columns());
                } else if (typeBean.id == 2) {
                    amountView.setShowDataTitles(tableConfigBean.getApply_finance_left_columns(), tableConfigBean.getApply_finance_right_columns());

                }
            }
        }

        if (isChangeOrder == 1 && extraData != null) {
            amountView.setChangeAmountAndMoney(extraData);
        }

    }

    /**
     * 提交IPO 委托
     */
    private void ipoCommit() {
        //申购确认弹窗
        List<IPOConfirmBean> datas = new ArrayList<>();
        if (tableConfigBean != null) {
            //申购类型
            SubType tyleBean = ipoTopView.getCurType();
            if (tyleBean != null) {
                if (tyleBean.id == 1) {
                    List<String> orderColumns = tableConfigBean.getOrder_cash_more_columns();
                    for (int i = 0; i < orderColumns.size(); i++) {
                        String column = orderColumns.get(i);
                        if (TextUtils.equals(column, "A")) {
                            datas.add(new IPOConfirmBean("缴纳总额：", amountView.getAViewValue()));
                        } else if (TextUtils.equals(column, "B")) {
                            datas.add(new IPOConfirmBean("申购总额：", amountView.getBViewValue()));
                        } else if (TextUtils.equals(column, "C")) {
                            datas.add(new IPOConfirmBean("融资金额：", amountView.getCViewValue()));
                        } else if (TextUtils.equals(column, "D")) {
                            datas.add(new IPOConfirmBean("占用现金：", amountView.getDViewValue()));
                        } else if (TextUtils.equals(column, "E")) {
                            datas.add(new IPOConfirmBean("融资比例：", amountView.getEViewValue()));
                        } else if (TextUtils.equals(column, "F")) {
                            datas.add(new IPOConfirmBean("融资利率：", amountView.getFViewValue()));
                        } else if (TextUtils.equals(column, "G")) {
                            datas.add(new IPOConfirmBean("利息总额：", amountView.getGViewValue()));
                        }
                    }
                } else if (tyleBean.id == 2) {
                    List<String> orderColumns = tableConfigBean.getOrder_finance_more_columns();
                    for (int i = 0; i < orderColumns.size(); i++) {
                        String column = orderColumns.get(i);
                        if (TextUtils.equals(column, "A")) {
                            datas.add(new IPOConfirmBean("缴纳总额：", amountView.getAViewValue()));
                        } else if (TextUtils.equals(column, "B")) {
                            datas.add(new IPOConfirmBean("申购总额：", amountView.getBViewValue()));
                        } else if (TextUtils.equals(column, "C")) {
                            datas.add(new IPOConfirmBean("融资金额：", amountView.getCViewValue()));
                        } else if (TextUtils.equals(column, "D")) {
                            datas.add(new IPOConfirmBean("占用现金：", amountView.getDViewValue()));
                        } else if (TextUtils.equals(column, "E")) {
                            datas.add(new IPOConfirmBean("融资比例：", amountView.getEViewValue()));
                        } else if (TextUtils.equals(column, "F")) {
                            datas.add(new IPOConfirmBean("融资利率：", amountView.getFViewValue()));
                        } else if (TextUtils.equals(column, "G")) {
                            datas.add(new IPOConfirmBean("利息总额：", amountView.getGViewValue()));
                        }
                    }
                }
            }
        }
        // An older confirm dialog that is still showing is closed first; a hidden one is simply
        // replaced.
        if (confirDialog != null && confirDialog.isShowing()) {
            confirDialog.cancel();
            confirDialog.dismiss();
            confirDialog = null;
        }
        confirDialog = new IPOConfirDialog(mContext);
        confirDialog.setonClick(new IClickCallBack() {
            @Override
            public void onClickOk() {
                isNeedTradePassword();
            }

            @Override
            public void onClickCancel() {

            }
        });
        confirDialog.show();
        // The dialog's contents are filled after show(), from the current labels and views.
        confirDialog.setQsNameAndAccount(ipoTopView.getQsName(), ipoTopView.getUserAccount());
        confirDialog.setStock(stockCode, stockName, amountView.getAmount());
        // The fee is passed exactly as displayed, which may be "--" or the exempt label; the money
        // type falls back to "--" before any 2522 reply.
        confirDialog.setServeceFeeAndMoneyType(tvFee.getText().toString(), relatedInfo == null ? "--" : HkTradeGlobalUtil.getSubNameByMoneyType(relatedInfo.moneyType));
        confirDialog.setRelatedViews(datas);
        SubType subType = ipoTopView.getCurType();
        if (subType != null) {
            confirDialog.setIPOType(subType.name);
        } else {
            confirDialog.setIPOType("--");
        }
    }

    /**
     * Builds a new popup on each open. On a pick, resetData clears the fee, cash and amounts so
     * values from the old stock do not stay up while the new requests are pending. The new stock
     * is then set with the same exchange 0 to 9 mapping, and its data is re-requested without
     * reloading the list.
     */
    private void ipoCodeSwitch() {
        codeSwitchPopWindow = new IPOCodeSwitchPopWindow(mContext, rlCode, new IPOCodeSwitchPopWindow.OnSgClickListener() {
            @Override
            public void onClick(IPOTradeBean data) {
                resetData();
                market = data.exchangeNum;
                if (market == 0) {
                    market = 9;
                }
                stockCode = data.stockCode;
                stockName = data.stockName;
                curTradeBean = data;
                //刷新UI
                setStockInfo();
                //设置Title相关信息
                initTitleAndImage();
                requestStockDatas();
            }
        });
        codeSwitchPopWindow.updateMarketDatas(ipoDatas, tvCode.getText().toString(), market);
        codeSwitchPopWindow.showPopupWindow(rlCode, getWindow().getDecorView());
    }

    /**
     * 直接进行委托校验
     */
    private void isNeedTradePassword() {
        doCommitCheck();
    }


    /**
     * 清除交易密码
     */
    private void clearTradePwd() {
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        clearDialog = new TradePwdClearDialog(mContext);
        clearDialog.setonClick(new IClickCallBack() {
            @Override
            public void onClickOk() {
                doCommitCheck();
            }

            @Override
            public void onClickCancel() {

            }
        });
        clearDialog.show();
    }

    /**
     * 委托校验
     */
    private void doCommitCheck() {
        tradeCommit = true;
        if (isChangeOrder == 1) {
            IPOTradeBean orderBean = new IPOTradeBean();
            orderBean.stockCode = stockCode;
            if (extraData != null) {
                orderBean.applyType = extraData.applyType;
                orderBean.entrustNo = extraData.entrustNo;
                //当申购类型为2时，需要设置融资总额

                if (orderBean.applyType == 1) {
                    //现金
                    orderBean.financeRate = "0.0";
                    // Cash amendments send explicit zero finance values rather than leaving the
                    // fields unset.
                    orderBean.financeTotal = "0.0";
                } else if (orderBean.applyType == 2) {
                    //融资
                    orderBean.financeTotal = DigitFormatUtil.removeStr(amountView.getCViewValue());
                    orderBean.financeRate = DigitFormatUtil.removeStr(amountView.getEViewValue());
                }
            }
            orderBean.applyFee = DigitFormatUtil.removeStr(tvFee.getText().toString());
            // Amount and total money are read from the amount view at commit time, not from the
            // values shown in the confirm dialog.
            orderBean.entrustAmount = DigitFormatUtil.removeStr(amountView.getAmount());
            orderBean.entrustMoney = DigitFormatUtil.removeStr(amountView.getBViewValue());
            //请求数据
            ipoTradePresenter.request_2305(orderBean);
        } else {
            IPOTradeBean orderBean = new IPOTradeBean();
            orderBean.stockCode = stockCode;
            //申购类型
            if (ipoTopView.getCurType() != null) {
                // Without a selected type, applyType keeps the bean's default, so no finance
                // fields are added.
                orderBean.applyType = ipoTopView.getCurType().id;
            }
            //当申购类型为2时，需要设置融资总额
            if (orderBean.applyType == 2) {
                orderBean.financeTotal = DigitFormatUtil.removeStr(amountView.getCViewValue());
                orderBean.financeRate = DigitFormatUtil.removeStr(amountView.getEViewValue());
            }
            //申购数量
            orderBean.entrustAmount = DigitFormatUtil.removeStr(amountView.getAmount());
            //申购总额
            orderBean.entrustMoney = DigitFormatUtil.removeStr(amountView.getBViewValue());
            orderBean.applyFee = DigitFormatUtil.removeStr(tvFee.getText().toString());
            //请求数据
            ipoTradePresenter.request_2303(orderBean);
        }

    }

    @Override
    public void show2521Datas(List<IPOTradeBean> datas) {
        if (datas == null || datas.isEmpty()) {
            finishHuaTaiActivity();
            ivChoose.setVisibility(View.INVISIBLE);
            return;
        }
        ipoDatas = datas;
        if (isChangeOrder == 1) {
            ivChoose.setVisibility(View.INVISIBLE);
        } else {
            ivChoose.setVisibility(ipoDatas.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
        //在列表中查找当前股票
        boolean isCanVerisfy = false;
        for (IPOTradeBean data : ipoDatas) {
            // The exchange number is mapped 0 to 9 on the fly so it compares like the stored
            // market value.
            if (data.stockCode.equals(stockCode) && (data.exchangeNum == 0 ? 9 : data.exchangeNum) == market) {
                isCanVerisfy = true;
                curTradeBean = data;
                stockName = curTradeBean.stockName;
                tvCodeName.setText(stockName);
                break;
            }
        }

        // After an account switch under qsdm 108, a stock missing from the new list ends the
        // screen, and changeUser stays set because of the early return.
        if (!isCanVerisfy && qlApp.qsdm == 108 && changeUser) {
            finishHuaTaiActivity();
            return;
        }
        changeUser = false;

    }

    @Override
    public void show2522Info(IPORelatedInfo relatedInfo) {
        this.relatedInfo = relatedInfo;
        if (relatedInfo == null) {
            return;
        }
        ipoTopView.updateCashIpo(relatedInfo.isFinance);
        if (curTradeBean != null) {
            // The list entry's finanPercen wins when non-empty; otherwise relatedInfo.finanPercent
            // is used.
            amountView.setFinanPercent(TextUtils.isEmpty(curTradeBean.finanPercen) ? relatedInfo.finanPercent : curTradeBean.finanPercen);
        }
        //设置手续费
        setCashFee();
        if (qlApp.qsdm != 106 && qlApp.qsdm != 108) {
            tvAviableCash.setText(DigitFormatUtil.getQianfeiwei(relatedInfo.ipoAvailable, true));
        } else {
            trade2502Presenter.request_2502(Integer.valueOf(relatedInfo.moneyType));
        }

        //设置融资比例
        amountView.setRelatedDatas(relatedInfo);

    }

    /**
     * Picks cashFee for type 1 and applyFee for type 2. An empty value shows "--", a value that
     * parses to zero such as "0.00" shows the exempt label, and anything else is formatted by
     * getQianfeiwei. With no selected type the label is left unchanged, but its text is still
     * passed to the amount view.
     */
    private void setCashFee() {
        if (relatedInfo == null) {
            return;
        }
        SubType curSubType = ipoTopView.getCurType();
        if (curSubType != null) {
            if (curSubType.id == 1) {
                if (TextUtils.isEmpty(relatedInfo.cashFee)) {
                    tvFee.setText("--");
                } else {
                    tvFee.setText(Double.valueOf(relatedInfo.cashFee) == 0 ? "豁免" : DigitFormatUtil.getQianfeiwei(relatedInfo.cashFee, true));
                }

            } else if (curSubType.id == 2) {
                if (TextUtils.isEmpty(relatedInfo.applyFee)) {
                    tvFee.setText("--");
                } else {
                    tvFee.setText(Double.valueOf(relatedInfo.applyFee) == 0 ? "豁免" : DigitFormatUtil.getQianfeiwei(relatedInfo.applyFee, true));
                }
            }
        }

        // The amount view receives the displayed text, so it may get "--" or the exempt label
        // instead of a number.
        amountView.updateServiceFee(tvFee.getText().toString());
    }

    @Override
    public void showBuyPlanDatas(List<IPOBuyPlanData> datas) {
        amountView.setAmountDatas(datas);
    }


    @Override
    public void show2530Data(List<FinancRateBean> rateDatas) {
        amountView.setRateBeans(rateDatas);
    }

    /**
     * A success clears the pending flag and shows either a fixed message for qsdm 106 or the
     * server's entrustMsg; the dialog's OK then closes the screen.
     */
    @Override
    public void showIPOEntrustInfo(OrderResultBean data) {
        isSucess = true;
        tradeCommit = false;
        if (qlApp.qsdm == 106) {
            showNoTitleDialog("委托成功");
        } else {
            showNoTitleDialog(data.entrustMsg);
        }
    }

    /**
     * A failure leaves isSucess false, so the dialog's OK keeps the screen open for another try.
     */
    @Override
    public void showEntrustError(String errorMsg) {
        isSucess = false;
        tradeCommit = false;
        showNoTitleDialog(errorMsg);
    }

    /**
     * Replaces any showing hint dialog with a new one. Any exception while building or showing it
     * is swallowed, so the message is then dropped silently.
     */
    private void showNoTitleDialog(String msg) {
        try {
            if (noTitleDialog != null && noTitleDialog.isShowing()) {
                noTitleDialog.cancel();
                noTitleDialog.dismiss();
                noTitleDialog = null;
            }
            noTitleDialog = new TradeHintDialog(this, msg, "", "确定", true, new TradeHintDialog.SureClickListener() {
                @Override
                public void okClick() {
                    if (isSucess) {
                        finish();
                    }
                }
            });
            noTitleDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * No null checks: this expects initData to have created every presenter before onResume runs.
     */
    private void register() {
        ipo2521Presenter.register();
        ipo2522Presenter.register();
        ipo2528Presenter.register();
        ipo2530Presenter.register();
        trade2502Presenter.register();
        ipoTradePresenter.register();
    }

    /**
     * Each presenter is null-checked, since onPause may run before they all exist.
     */
    private void unRegister() {
        if (ipo2521Presenter != null) {
            ipo2521Presenter.unregister();
        }
        if (ipo2522Presenter != null) {
            ipo2522Presenter.unregister();
        }
        if (ipo2528Presenter != null) {
            ipo2528Presenter.unregister();
        }
        if (ipo2530Presenter != null) {
            ipo2530Presenter.unregister();
        }
        if (ipoTradePresenter != null) {
            ipoTradePresenter.unregister();
        }
        if (trade2502Presenter != null) {
            trade2502Presenter.unregister();
        }
    }

    /**
     * Stores the decoded market list that initTitleAndImage uses to pick the market icon.
     */
    @Override
    public void finishDeconfigMarketTag(List<MarketTagBean> supportMarkets) {
        this.supportMarkets = supportMarkets;
    }

    /**
     * Clears the fee and available-cash labels and the amount view before new stock or account
     * data arrives.
     */
    private void resetData() {
        tvFee.setText("");
        tvAviableCash.setText("");
        amountView.resetData();
    }

    /**
     * Sticky, so a logout posted before this activity registered still closes it once it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchAccountEvent event) {
        changeUser = true;
        FirstLoginUtil.JumpToChangeLoginPwd(mContext);
        resetData();
        //初始化配置信息
        marketPresenter.decodeConfig(qlApp.qsTradeFile);
        initTableConfig();
        //获取IPO委托数据
        requestIpoListDatas();
        //请求股票信息
        requestStockDatas();
    }

    /**
     * 港股断开连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {
        int type = event.getErrorType();
        ipoTopView.closeProgressDialog();
        switch (type) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceChangePwdEvent event) {
        ipoTopView.saveInfo(event.isForceChange);
    }

    /**
     * On a switch between cash and finance, titles are updated first, then the fee, then the
     * amount view recomputes its derived values with the new type.
     */
    private IpoBuyTopView.IPOTypeChangeListener typeChangeListener = new IpoBuyTopView.IPOTypeChangeListener() {
        @Override
        public void ipoTypeChanged() {
            //更改相关信息的标题
            setRelatedTitles();
            setCashFee();
            amountView.updateRelateDatas();
        }
    };


    /**
     * Reply to the 2502 request sent from show2522Info for qsdm 106 and 108; a null bean leaves
     * the cash label unchanged.
     */
    @Override
    public void showTrade0X2502Info(TradeBuyInfoBean tradeBuyInfoBean) {
        if (tradeBuyInfoBean != null) {
            tvAviableCash.setText(DigitFormatUtil.getQianfeiwei(tradeBuyInfoBean.ipoAviable, true));
        }
    }


    /**
     * Does something only when qsdm is 108 after an account switch: it shows a not-supported
     * notice whose OK closes the screen and whose cancel leaves it open. In every other case the
     * call has no effect.
     */
    private void finishHuaTaiActivity() {
        if (qlApp.qsdm == 108 && changeUser) {
            DialogUtil.getInstance().showChooseDialog(this, "确定", "", "不支持或已申购当前新股！", true, new IClickCallBack() {
                @Override
                public void onClickOk() {
                    finish();
                }

                @Override
                public void onClickCancel() {

                }
            });
        }

    }
}
