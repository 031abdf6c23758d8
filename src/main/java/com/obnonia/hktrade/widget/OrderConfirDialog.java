/*
 * An order confirmation dialog that shows account, direction, stock, price, amount and fee rows,
 * with OK and cancel buttons. All views are looked up in onCreate, so the public setters need
 * onCreate to have run first, or their view fields are still null. The broker code qsdm on the app
 * instance hides the extra rows for 10024, chooses the fee formula for 108, and blocks the hint
 * toggle for 10024 and 103. Each button dismisses the dialog and then calls the callback
 * registered through setonClick.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.OrderTypeUtil;
import com.obnonia.hktrade.trade.bean.OrderFeeBean;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.gallenor.hktrade.R;

public class OrderConfirDialog extends Dialog {

    private TextView tvTitle;
    private Button btnYes;
    private Button btnNo;

    private Context mContext;
    private String title;

    private TextView tv2;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv10;
    private TextView tv11;
    private TextView tvQs;
    private TextView tvHint;
    private TextView tvPb;
    private TextView tvMoneyType;
    private TextView qsTitle;
    private TextView pbTitle;
    private TextView taxTitle;
    private TextView orderTitle;
    private TextView moneyTitle;
    /**
     * Read at click time, so setonClick may be called before or after showing; while null, the
     * buttons only dismiss.
     */
    private IClickCallBack icallBack = null;
    /**
     * App singleton whose qsdm broker code decides which rows show and how the total fee is
     * computed.
     */
    private QLHKMobileApp mQlapp = QLHKMobileApp.getInstance();

    public OrderConfirDialog(Context context, String title) {
        super(context);
        // Window features have to be requested before any content is set, which is why this runs
        // here, before setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_orderconfirm_dialog);
        // Touching outside does not close the dialog; this call does not affect the back key.
        setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tv_toast_title);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        qsTitle = (TextView) findViewById(R.id.qs_title);
        pbTitle = (TextView) findViewById(R.id.pb_title);
        taxTitle = (TextView) findViewById(R.id.tax_title);
        orderTitle = (TextView) findViewById(R.id.order_title);
        moneyTitle = (TextView) findViewById(R.id.monty_title);
        tvQs = (TextView) findViewById(R.id.tv_qs);
        tvPb = (TextView) findViewById(R.id.tv_pb);
        tvMoneyType = (TextView) findViewById(R.id.tv_money_type);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv11 = (TextView) findViewById(R.id.tv11);
        // initView runs after every lookup above, because it hides views that those lookups found.
        initView();
        tvTitle.setText(title);
        btnYes = (Button) findViewById(R.id.btn_toast_ok);
        btnNo = (Button) findViewById(R.id.btn_toast_no);
        btnYes.setHeight(5);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback cannot depend
                // on it still being on screen.
                OrderConfirDialog.this.dismiss();
                if (icallBack != null) {
                    icallBack.onClickOk();
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderConfirDialog.this.dismiss();
                if (icallBack != null) {
                    icallBack.onClickCancel();
                }
            }
        });

    }

    private void initView() {
        // For broker 10024, the clearing, PB, tax, total and money-type rows are hidden, although
        // the setters still write text into them.
        if (mQlapp.qsdm == 10024) {
            qsTitle.setVisibility(View.GONE);
            pbTitle.setVisibility(View.GONE);
            taxTitle.setVisibility(View.GONE);
            orderTitle.setVisibility(View.GONE);
            moneyTitle.setVisibility(View.GONE);
            tvQs.setVisibility(View.GONE);
            tvPb.setVisibility(View.GONE);
            tvMoneyType.setVisibility(View.GONE);
            tv10.setVisibility(View.GONE);
            tv11.setVisibility(View.GONE);
        }

    }

    /**
     * 设置账号
     */
    public void setAccount(String mGdaccountKey) {
        tv2.setText(mGdaccountKey);
    }

    /**
     * 设置交易类型
     */
    public void setTradeType(String tradeType) {
        if (OrderTypeUtil.isBuyOrder(tradeType)) {
            tv4.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
        } else {
            tv4.setTextColor(SkinManager.getInstance().getColor(R.color.color_blue_text));
        }
        tv4.setText(OrderTypeUtil.getTradeDirectionByTradeType(tradeType));
    }


    /**
     * 设置股票代码
     */
    public void setStockCode(String stockCode) {
        tv5.setText(stockCode);
    }


    /**
     * 设置股票名称
     */
    public void setStockName(String stockName) {
        tv6.setText(stockName);
    }


    /**
     * 设置价格，无价格时显示 "--"
     */
    public void setPrice(boolean isNoPrice, float dPrice, float mamountFee) {
        // The price is shown as the raw float string, so 12.5f appears as "12.5", while the amount
        // goes through getQianfeiwei with the true flag.
        if (isNoPrice) {
            tv7.setText("--");
            tv9.setText("--");
        } else {
            tv7.setText(dPrice + "");
            tv9.setText(DigitFormatUtil.getQianfeiwei(mamountFee + "", true));
        }
    }


    /**
     * 设置数量
     */
    public void setAmount(long mTrdAmount) {
        tv8.setText(DigitFormatUtil.getQianfeiwei(mTrdAmount + "", false));
    }


    /**
     * 设置清算机构、PB 和币种
     */
    public void setQsInfoAndPbAndMoneyType(String qs, String pb, String moneyType) {
        tvQs.setText(qs);
        // An empty or null pb hides the PB row; nothing in this class shows it again, so a later
        // non-empty value stays hidden.
        if (TextUtils.isEmpty(pb)) {
            pbTitle.setVisibility(View.GONE);
            tvPb.setVisibility(View.GONE);
        }
        tvPb.setText(pb);
        tvMoneyType.setText(HkTradeGlobalUtil.getSubNameByMoneyType(moneyType));
    }


    /**
     * 设置规费，并根据规费计算总费用
     */
    public void setOrderFee(OrderFeeBean orderFeeBean, float dPrice, String busMethod) {
        // A null bean shows "--" for both fees. For broker 108 the total combines dPrice and
        // taxFee through getaddOrSubValue, with the flag true only for nt001 and nt011. Every
        // other broker shows tradeFee as the total.
        if (orderFeeBean != null) {
            setTax(orderFeeBean.taxFee);
            if (mQlapp.qsdm == 108) {
                if (!TextUtils.equals(busMethod, "nt001") && !TextUtils.equals(busMethod, "nt011")) {
                    setTotalTax(DigitFormatUtil.getaddOrSubValue(String.valueOf(dPrice), orderFeeBean.taxFee, false));
                } else {
                    setTotalTax(DigitFormatUtil.getaddOrSubValue(String.valueOf(dPrice), orderFeeBean.taxFee, true));
                }
            } else {
                setTotalTax(orderFeeBean.tradeFee);
            }
        } else {
            setTax("--");
            setTotalTax("--");
        }
    }


    /**
     * 设置规费
     */
    private void setTax(String tax) {
        // An empty value becomes "--", which is still passed through getQianfeiwei.
        if (TextUtils.isEmpty(tax)) {
            tax = "--";
        }
        tv10.setText(DigitFormatUtil.getQianfeiwei(tax, true));
    }

    /**
     * 设置总费用
     */
    private void setTotalTax(String totalTax) {
        if (TextUtils.isEmpty(totalTax)) {
            totalTax = "--";
        }
        // The "(含费用)" suffix is added after formatting, so it is never reformatted.
        tv11.setText(DigitFormatUtil.getQianfeiwei(totalTax, true) + "(含费用)");
    }

    /**
     * 设置股票风险提示
     */
    public void setHintVisiable(boolean mIsShowHint) {
        // For brokers 10024 and 103 the call does nothing, and the hint keeps the visibility set
        // in its layout.
        if (mQlapp.qsdm == 10024 || mQlapp.qsdm == 103) {
            return;
        }
        tvHint.setVisibility(mIsShowHint ? View.VISIBLE : View.GONE);
    }


    public void setonClick(IClickCallBack mClickCallback) {
        this.icallBack = mClickCallback;

    }


}
