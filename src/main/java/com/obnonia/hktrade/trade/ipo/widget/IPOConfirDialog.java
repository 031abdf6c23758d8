/*
 * Builds the two-step IPO subscription confirmation dialog. The caller fills in the broker,
 * account, trade type, stock, amount, fee, currency and a variable list of extra rows through the
 * setters. The OK or Cancel button then closes the dialog and reports the choice to an
 * IClickCallBack. The views are looked up in onCreate, which the platform runs on the first show()
 * or create(), so the setters must be called after that, or their fields are still null.
 */
package com.obnonia.hktrade.trade.ipo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.trade.ipo.bean.IPOConfirmBean;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.gallenor.hktrade.R;

import java.util.List;

/**
 * 自定义的IPO认购二次确认浮层
 */
public class IPOConfirDialog extends Dialog {
    private TextView tvTitle;//标题
    private TextView tvQs;//券商名称
    private TextView tvAccount;//二级账户
    private TextView tvType;//购买类型
    private TextView tvStockCode;//股票代码
    private TextView tvStockName;//股票名称
    private TextView tvAmount;//认购金额
    private LinearLayout llMore;//动态展示布局
    private TextView tvServeceFee;//服务费
    private TextView tvMoneyType;//货币种类
    private Button btnYes;//确定button
    private Button btnNo;//取消button
    private Context mContext;

    private IClickCallBack icallBack = null;

    public IPOConfirDialog(Context context) {
        super(context);
        // This must run before setContentView, which onCreate calls later.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext= context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ql_ipo_confirm_dialog);
        // Touches outside the dialog do not close it; the dialog is answered through its buttons.
        setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tv_toast_title);
        tvQs = (TextView) findViewById(R.id.tv_qs);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvStockCode = (TextView) findViewById(R.id.tv_stockcode);
        tvStockName = (TextView) findViewById(R.id.tv_stockname);
        tvAmount = (TextView)findViewById(R.id.tv_amount);
        llMore = (LinearLayout)findViewById(R.id.ll_more);
        tvServeceFee = (TextView)findViewById(R.id.tv_servece_fee);
        tvMoneyType = (TextView) findViewById(R.id.tv_money_type);
        btnYes = (Button) findViewById(R.id.btn_toast_ok);
        btnNo = (Button) findViewById(R.id.btn_toast_no);
        btnYes.setHeight(5);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the dialog first and then calls the callback, which is
                // skipped when none was set.
                dismiss();
                if (icallBack != null) {
                    icallBack.onClickOk();
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (icallBack != null) {
                    icallBack.onClickCancel();
                }
            }
        });
    }

    //设置动态填充数据
    public void setRelatedViews(List<IPOConfirmBean> mData){
        // Old rows are removed first, so each call replaces the list, and a null list leaves it
        // empty. Each bean becomes one IPOConfirmView row, in list order.
        llMore.removeAllViews();
        if(null != mData) {
            for (IPOConfirmBean tempBean : mData) {
                IPOConfirmView view = new IPOConfirmView(mContext);
                view.setValue(tempBean);
                llMore.addView(view);
            }
        }
    }

    //设置券商和账户
    public void setQsNameAndAccount(String qsName, String account){
        tvQs.setText(qsName);
        tvAccount.setText(account);
    }

    //设置买入类型
    public void setIPOType(String tradeType){
        tvType.setText(tradeType);
    }

    //设置认购股票和金额
    public void setStock(String stockCode, String stockName, String amount){
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        // The raw amount string is passed through DigitFormatUtil before it is displayed.
        tvAmount.setText(DigitFormatUtil.getQianfeiwei(amount,false));
    }

    //设置服务费和货币种类
    public void setServeceFeeAndMoneyType(String serveceFee, String moneyType){
        // A null or empty fee shows as "--".
        tvServeceFee.setText(TextUtils.isEmpty(serveceFee)?"--":serveceFee);
        tvMoneyType.setText(moneyType);
    }

    public void setonClick(IClickCallBack callBack) {
        // The callback is read when a button is pressed, so it can be set or replaced at any time
        // before then.
        icallBack = callBack;
    }
}
