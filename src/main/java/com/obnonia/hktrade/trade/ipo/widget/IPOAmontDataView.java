/*
 * Shows an IPO subscription form section: the chosen share quantity, the allowed quantity range,
 * and a configurable set of derived figures. The figures are subscription total, financed amount,
 * occupied amount, financing ratio, financing rate and interest. setShowDataTitles creates a view
 * for each letter code it receives, and every later setter writes only to views that already
 * exist, so it must be called first. setAmountDatas supplies the quantity tiers and picks the
 * first as curBuyData. Tapping the quantity opens IPOAmountChoosePopWindow, and a pick there
 * replaces curBuyData and runs updateRelateDatas. That method derives the financed amount as money
 * × finanPercent / 100 and the occupied amount as money minus financed. The F row's more button
 * opens FinanceRateDialog with the stored rate tiers.
 */
package com.obnonia.hktrade.trade.ipo.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.trade.ipo.bean.FinancRateBean;
import com.obnonia.hktrade.trade.ipo.bean.IPOBuyPlanData;
import com.obnonia.hktrade.trade.ipo.bean.IPORelatedInfo;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.obnonia.hktrade.trade.ipo.utils.ImageResUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class IPOAmontDataView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = IPOAmontDataView.class.getSimpleName();
    private Context mContext;
    private RelativeLayout rlAmount;
    private TextView tvAmountValue;
    private TextView tvRange;
    private LinearLayout layoutA;
    private TextView aValue;
    /**
     * The letter views stay null until setShowDataTitles meets their code, so every writer and
     * getter checks them for null first. If a code appears in both lists, the view from the right
     * list replaces the reference to the left one.
     */
    private IPORelatedView bView;
    private IPORelatedView cView;
    private IPORelatedView dView;
    private IPORelatedView eView;
    private IPORelatedView fView;
    private IPORelatedView gView;
    private String finanPercent; //产品融资比例
    private String serviceFee; //服务费
    /**
     * These are the selectable quantity tiers. The picker opens only when there are at least two.
     */
    private List<IPOBuyPlanData> mAmountDatas;
    private List<FinancRateBean> mRateBeans;

    private IPOAmountChoosePopWindow choosePopWindow;
    private List<String> leftTitles;
    private List<String> rightTitles;
    private LinearLayout llLeft;
    private LinearLayout llRight;
    private boolean isChangeOrder;  //是否是改单，改单时界面显示的数值不能更改
    private IPORelatedInfo relatedInfo;
    private FinanceRateDialog rateDialog;
    /**
     * The currently selected tier. It is set to the first tier in normal mode and replaced by each
     * pick in the popup.
     */
    private IPOBuyPlanData curBuyData;

    /**
     * Only the constructor that takes attrs inflates the layout and creates the lists. This one
     * leaves mContext, the views and both lists null.
     */
    public IPOAmontDataView(Context context) {
        super(context);
    }

    public IPOAmontDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAmountDatas = new ArrayList<>();
        mRateBeans = new ArrayList<>();
        initView();
        initListener();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_ipo_amount_view, this, true);
        rlAmount = findViewById(R.id.rl_amount);
        tvAmountValue = findViewById(R.id.tv_amount_value);
        tvRange = findViewById(R.id.tv_range);
        layoutA = findViewById(R.id.ll_a);
        aValue = findViewById(R.id.a_value);
        llLeft = findViewById(R.id.ll_left);
        llRight = findViewById(R.id.ll_right);
    }


    private void initListener() {
        tvAmountValue.setOnClickListener(this);
    }

    public void setIschangeOrder(boolean ischangeOrder) {
        isChangeOrder = ischangeOrder;
    }

    /**
     * 修改申购总额和申购金额
     */
    public void setChangeAmountAndMoney(IPOTradeBean bean) {
        // Uses the bean's own money and rate instead of curBuyData and finanPercent. For example,
        // entrustMoney 10000 at rate 90 gives financed 10000 × 90 / 100 = 9000 and occupied 10000
        // − 9000 = 1000. C, D and E are only touched when financeRate is non-empty.
        if (bean == null) return;
        tvAmountValue.setText(DigitFormatUtil.getQianfeiwei(bean.entrustAmount, false));
        if (bView != null) {
            bView.updateValue(DigitFormatUtil.getQianfeiwei(bean.entrustMoney, true));
        }
        String financeRate = bean.financeRate;
        if (!TextUtils.isEmpty(financeRate)) {
            if (eView != null) {
                eView.updateValue(financeRate + "%");
            }
            if (bean != null) {
                String fanAmount = DigitFormatUtil.getMultiply(bean.entrustMoney, financeRate);
                String resultFanAmount = DigitFormatUtil.getDivisionValue(fanAmount, "100");
                String zhanYongJinE = DigitFormatUtil.getaddOrSubValue(bean.entrustMoney, resultFanAmount, false);
                if (cView != null) {
                    cView.updateValue(DigitFormatUtil.getQianfeiwei(resultFanAmount, true));
                }
                if (dView != null) {
                    dView.updateValue(DigitFormatUtil.getQianfeiwei(zhanYongJinE, true));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_amount_value) {
            // When there are zero or one tiers there is nothing to choose from, so the tap is
            // ignored.
            if (mAmountDatas == null || mAmountDatas.size() <= 1) return;
            showAmountChoosePop();
        }
    }

    /**
     * 获得相关数据的表格数据
     */
    public void setRelatedDatas(IPORelatedInfo info) {
        // The field is stored before the null check, so passing null also turns later
        // updateRelateDatas calls into no-ops.
        relatedInfo = info;
        if (info == null) {
            return;
        }
        // The range is shown only when both lot size and the maximum are present. Otherwise it is
        // cleared, so stale text from an earlier stock does not stay.
        if (!TextUtils.isEmpty(info.lotSize) && !TextUtils.isEmpty(info.maxQtyPerEIPO)) {
            tvRange.setText(DigitFormatUtil.getQianfeiwei(info.lotSize, false) + " ~ " + DigitFormatUtil.getQianfeiwei(info.maxQtyPerEIPO, false));
        } else {
            tvRange.setText("");
        }
        updateRelateDatas();

    }

    /**
     * 设置可选的申购数量档位
     */
    public void setAmountDatas(List<IPOBuyPlanData> datas) {
        // The list is cleared first, so a null or empty argument leaves no tiers and the quantity
        // can no longer be tapped open.
        mAmountDatas.clear();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // In change-order mode the displayed quantity and total keep the values written by
        // setChangeAmountAndMoney, and curBuyData is not replaced.
        if (!isChangeOrder) {
            curBuyData = datas.get(0);
            if (curBuyData != null) {
                if (bView != null) {
                    bView.updateValue(DigitFormatUtil.getQianfeiwei(curBuyData.entrustMoney, true));
                }
                tvAmountValue.setText(DigitFormatUtil.getQianfeiwei(curBuyData.entrustAmount, false));
            }
        }
        // The dropdown arrow, whose resource depends on the current skin, appears only when the
        // popup can actually open.
        if (datas.size() > 1) {
            tvAmountValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, ImageResUtils.getResIDByID(SkinManager.getInstance().isDefaultSkin()), 0);
        } else {
            tvAmountValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mAmountDatas.addAll(datas);
    }

    /**
     * 档位利率指示
     */
    public void setRateBeans(List<FinancRateBean> datas) {
        // Picks the rate for the current financed amount. Tiers are read as thresholds in
        // ascending order, and an amount matches tier i when threshold i ≤ amount < threshold i+1.
        // An amount at or above the last threshold takes the last rate.
        mRateBeans.clear();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        mRateBeans.addAll(datas);

        if (fView != null && fView.isTextViewVisiable()) {

            // The financed amount is read back from C's displayed text with formatting removed.
            // When there is no C view, it is recomputed from curBuyData and finanPercent.
            String fanJinMoney = "";
            if (cView != null) {
                fanJinMoney = DigitFormatUtil.removeStr(cView.getValue());
            } else {
                if (curBuyData != null) {
                    String zongJinE = DigitFormatUtil.getMultiply(curBuyData.entrustMoney, finanPercent);
                    fanJinMoney = DigitFormatUtil.getDivisionValue(zongJinE, "100");
                }
            }
            if (datas.size() == 1) { // 只有一个档位时
                fView.updateValue(datas.get(0).finacRate + "%");
            } else {
                // For example, with thresholds 0, 100000 and 500000 and a financed amount of
                // 200000: the amount is below 500000, so the loop runs. i=0 fails the upper bound
                // and i=1 matches, so F shows tier 1's rate. An amount below the first threshold
                // matches nothing and F keeps its old text.
                if (DigitFormatUtil.compareTo(fanJinMoney, datas.get(datas.size() - 1).finacAmount) >= 0) {
                    fView.updateValue(datas.get(datas.size() - 1).finacRate + "%");
                } else if (datas.size() > 1) {
                    for (int i = 0; i < datas.size() - 1; i++) { // 先判断一下当前申购金额属于哪个区间
                        if (DigitFormatUtil.compareTo(fanJinMoney, datas.get(i).finacAmount) >= 0
                                && DigitFormatUtil.compareTo(fanJinMoney, datas.get(i + 1).finacAmount) < 0) {
                            fView.updateValue(datas.get(i).finacRate + "%");
                        }
                    }
                }
            }
        }

        if (gView != null && gView.isTextViewVisiable()) {
            DigitFormatUtil.removeStr(fView.getValue());
        }

    }

    /**
     * Existing rows are removed and rebuilt from the codes in list order. Unknown codes are
     * skipped. The fields are not reset here, so a view created by an earlier call stays
     * referenced after removeAllViews detaches it.
     */
    public void setShowDataTitles(List<String> left, List<String> right) {
        llLeft.removeAllViews();
        llRight.removeAllViews();
        if (left != null) {
            leftTitles = left;
            // A is a static row in the inflated layout, not a created view, so only the left list
            // controls whether it is visible.
            if (leftTitles.contains("A")) {
                layoutA.setVisibility(VISIBLE);
            } else {
                layoutA.setVisibility(GONE);
            }
            int size = leftTitles.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(leftTitles.get(i), "B")) {
                    bView = new IPORelatedView(mContext);
                    bView.setTitle("申购总额");
                    llLeft.addView(bView);
                } else if (TextUtils.equals(leftTitles.get(i), "C")) {
                    cView = new IPORelatedView(mContext);
                    cView.setTitle("融资金额");
                    llLeft.addView(cView);
                } else if (TextUtils.equals(leftTitles.get(i), "D")) {
                    dView = new IPORelatedView(mContext);
                    dView.setTitle("占用金额");
                    llLeft.addView(dView);
                } else if (TextUtils.equals(leftTitles.get(i), "E")) {
                    eView = new IPORelatedView(mContext);
                    eView.setTitle("融资比例");
                    llLeft.addView(eView);
                } else if (TextUtils.equals(leftTitles.get(i), "F")) {
                    fView = new IPORelatedView(mContext);
                    fView.setIvMoreVisiable();
                    fView.setTitle("融资利率");
                    llLeft.addView(fView);
                } else if (TextUtils.equals(leftTitles.get(i), "G")) {
                    gView = new IPORelatedView(mContext);
                    gView.setTitle("利息总额");
                    llLeft.addView(gView);
                }
            }
        }
        // The right column uses the same code-to-title mapping as the left, but it never affects
        // the A row.
        if (right != null) {
            rightTitles = right;
            int size = rightTitles.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(rightTitles.get(i), "B")) {
                    bView = new IPORelatedView(mContext);
                    bView.setTitle("申购总额");
                    llRight.addView(bView);
                } else if (TextUtils.equals(rightTitles.get(i), "C")) {
                    cView = new IPORelatedView(mContext);
                    cView.setTitle("融资金额");
                    llRight.addView(cView);
                } else if (TextUtils.equals(rightTitles.get(i), "D")) {
                    dView = new IPORelatedView(mContext);
                    dView.setTitle("占用金额");
                    llRight.addView(dView);
                } else if (TextUtils.equals(rightTitles.get(i), "E")) {
                    eView = new IPORelatedView(mContext);
                    eView.setTitle("融资比例");
                    llRight.addView(eView);
                } else if (TextUtils.equals(rightTitles.get(i), "F")) {
                    fView = new IPORelatedView(mContext);
                    fView.setIvMoreVisiable();
                    fView.setTitle("融资利率");
                    llRight.addView(fView);
                } else if (TextUtils.equals(rightTitles.get(i), "G")) {
                    gView = new IPORelatedView(mContext);
                    gView.setTitle("利息总额");
                    llRight.addView(gView);
                }
            }
        }

        if (fView != null) {
            fView.setMoreClickListener(new IPORelatedView.MoreClickListener() {
                @Override
                public void clickMore() {
                    // Any dialog still showing is closed before a new one is built, so only one
                    // rate dialog exists at a time.
                    if (rateDialog != null && rateDialog.isShowing()) {
                        rateDialog.dismiss();
                        rateDialog.cancel();
                        rateDialog = null;
                    }
                    rateDialog = new FinanceRateDialog(mContext);
                    // show() must come before setRateDatas because the dialog creates its list
                    // view in onCreate, which show() triggers.
                    rateDialog.show();
                    rateDialog.setRateDatas(mRateBeans);
                }
            });
        }
    }

    /**
     * Does nothing until setRelatedDatas has stored non-null info. It refreshes B from curBuyData,
     * and refreshes E, C and D only when finanPercent is non-empty. F is not recalculated here;
     * that only happens in setRateBeans.
     */
    public void updateRelateDatas() {
        if (relatedInfo == null) return;
        if (bView != null && curBuyData != null) {
            bView.updateValue(DigitFormatUtil.getQianfeiwei(curBuyData.entrustMoney, true));
        }
        if (!TextUtils.isEmpty(finanPercent)) {
            if (eView != null) {
                eView.updateValue(finanPercent + "%");
            }
            if (curBuyData != null) {
                String fanAmont = DigitFormatUtil.getMultiply(curBuyData.entrustMoney, finanPercent);
                String resultFanAmount = DigitFormatUtil.getDivisionValue(fanAmont, "100");
                String zhanYongJinE = DigitFormatUtil.getaddOrSubValue(curBuyData.entrustMoney, resultFanAmount, false);
                if (cView != null) {
                    cView.updateValue(DigitFormatUtil.getQianfeiwei(resultFanAmount, true));
                }
                if (dView != null) {
                    dView.updateValue(DigitFormatUtil.getQianfeiwei(zhanYongJinE, true));
                }
            }

        }
    }

    public void updateServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * 设置融资比例
     */
    public void setFinanPercent(String imAmount) {
        // Only E is refreshed here. C and D keep their old values until updateRelateDatas runs.
        this.finanPercent = imAmount;
        if (eView != null) {
            eView.updateValue(finanPercent + "%");
        }
    }

    /**
     * 显示认购量列表对话框
     */
    private void showAmountChoosePop() {
        // A new popup is built on each tap, anchored to the amount row, and its width is taken
        // from that row's current width.
        choosePopWindow = new IPOAmountChoosePopWindow(mContext, rlAmount, new IPOAmountChoosePopWindow.OnSingleChoiceClickListener() {

            @Override
            public void onSingleClick(IPOBuyPlanData data) {
                curBuyData = data;
                if (curBuyData != null) {
                    tvAmountValue.setText(DigitFormatUtil.getQianfeiwei(curBuyData.entrustAmount, false));
                }
                updateRelateDatas();
            }
        });
        // The displayed quantity is grouped text, so it is passed through getNumInStr before being
        // handed over to highlight the matching tier.
        String numInStr = DigitFormatUtil.getNumInStr(tvAmountValue.getText().toString());
        choosePopWindow.updateMarketDatas(mAmountDatas, numInStr);
        // The cast requires this view to have been created with an Activity context.
        choosePopWindow.showPopupWindow(rlAmount, ((Activity) mContext).getWindow().getDecorView());
    }

    /**
     * 销毁弹窗
     */
    public void disMissDialogs() {
        // Closes both the quantity picker and the rate dialog if they are showing. It should be
        // called when the host screen goes away.
        if (choosePopWindow != null && choosePopWindow.isShowing()) {
            choosePopWindow.dismiss();
        }
        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
            rateDialog.cancel();
            rateDialog = null;
        }
    }

    /**
     * Returns the formatted display text, including grouping, not the raw tier amount.
     */
    public String getAmount() {
        String str = "";
        if (tvAmountValue != null) {
            str = tvAmountValue.getText().toString();
        }
        return str;
    }

    public String getAViewValue() {
        String result = "";
        if (aValue != null) {
            result = aValue.getText().toString();
        }
        return result;
    }

    /**
     * Each letter getter returns the view's displayed text, or "" when that code was never
     * configured.
     */
    public String getBViewValue() {
        String result = "";
        if (bView != null) {
            result = bView.getValue();
        }
        return result;
    }

    public String getCViewValue() {
        String result = "";
        if (cView != null) {
            result = cView.getValue();
        }
        return result;
    }

    public String getDViewValue() {
        String result = "";
        if (dView != null) {
            result = dView.getValue();
        }
        return result;
    }

    public String getEViewValue() {
        String result = "";
        if (eView != null) {
            result = eView.getValue();
        }
        return result;
    }

    public String getFViewValue() {
        String result = "";
        if (fView != null) {
            result = fView.getValue();
        }
        return result;
    }

    public String getGViewValue() {
        String result = "";
        if (gView != null) {
            result = gView.getValue();
        }
        return result;
    }

    /**
     * Only display text is cleared. mAmountDatas, curBuyData, finanPercent and relatedInfo are
     * kept, so a later updateRelateDatas writes the old figures back.
     */
    public void resetData() {
        tvAmountValue.setText("");
        tvAmountValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvRange.setText("");
        aValue.setText("");
        if (bView != null) {
            bView.updateValue("");
        }
        if (cView != null) {
            cView.updateValue("");
        }
        if (dView != null) {
            dView.updateValue("");
        }
        if (eView != null) {
            eView.updateValue("");
        }
        if (fView != null) {
            fView.updateValue("");
        }
        if (gView != null) {
            gView.updateValue("");
        }
    }
}
