/*
 * Shows a Hong Kong stock's special-session panel: opening auction, CAS closing auction, VCM
 * cooling-off in progress, or VCM ended. init inflates the layout into this vertical LinearLayout
 * and binds the fields, and this must happen before updataData runs. updataData picks the first
 * matching state from the status code, the CAS flag and the VCM window compared with hqtime. It
 * then sets the background, label and time range, and shows or hides the three row groups. If no
 * state matches, it hides the whole view instead. Once a stock passes the null guard, every update
 * ends by posting an UpdateTopViewEvent.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.event.UpdateTopViewEvent;
import com.obnonia.wealth.hq.utils.HKSpecialTextUtils;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

// 港股特殊时段涨跌停参考价 view
public class HKSpecialView extends LinearLayout {
    private static final String TAG = HKSpecialView.class.getSimpleName();
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_refPrice)
    TextView tvRefPrice;
    @BindView(R.id.tv_limitPirce)
    TextView tvLimitPirce;
    /**
     * rl2 is shown only in the branches that fill tvRefPrice and tvLimitPirce, and is hidden
     * during the opening auction.
     */
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.tv_balPrice)
    TextView tvBalPrice;
    @BindView(R.id.tv_balVol)
    TextView tvBalVol;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    /**
     * rl3 is shown only in the auction branches that fill balance price, balance volume and
     * direction; the VCM branches hide it.
     */
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    private Context mContext;
    /**
     * Status from the latest updataData call; it is read only inside that method, after being
     * overwritten there.
     */
    private int ushStatus = 0;

    public HKSpecialView(Context context) {
        super(context);
        init(context);
    }

    public HKSpecialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // The same dimension is used for all four sides; the cast drops any fractional pixels.
        int padding = (int) getResources().getDimension(R.dimen.SPACE_10);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.ql_view_hk_special, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null stockInfo, or one without the HK VCM/CAS fields (a stock just switched to, before its
     * Hq10 reply), returns before anything changes, so the view keeps its previous content and
     * visibility.
     */
    public void updataData(StockInfo stockInfo, int status) {
        if (stockInfo == null || stockInfo.mHKVCM == null || stockInfo.mHKCAS == null) return;
        // Each update starts all five value texts from the main text colour, so colours come only
        // from the branch chosen this time.
        resetTextViewColor();
        // hqtime is compared directly with ulStartTime and ulEndTime, so all three must use the
        // same time encoding.
        int currentTime = stockInfo.hqtime;
        ushStatus = status;
        QlgLog.i(TAG, "ushStatus:" + ushStatus);
        QlgLog.i(TAG, "VCMFlag:" + stockInfo.mHKVCM.VCMFlag + " CVSFlag:" + stockInfo.mHKCAS.CASFlag + "  ulStartTime:" + stockInfo.mHKVCM.ulStartTime + "  ulEndTime:" + stockInfo.mHKVCM.ulEndTime + " currentTime:" + currentTime);
        // Branch order decides ties. Statuses 1, 2, 7 and 101 win regardless of any flag. For
        // example, status 4 with CASFlag 'N' and currentTime inside a 'Y' VCM window skips the CAS
        // branch and lands in the VCM-in-progress branch.
        if (ushStatus == 1 || ushStatus == 2 || ushStatus == 7 || ushStatus == 101) { // 开市集合竞价中
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorHkCasBg));
            tvLabel.setText("开市集合竞价进行中");
            tvTime.setText("09:00～09:20");
            handPriceAndVol(tvBalPrice, tvBalVol, stockInfo);
            handDirection(tvDirection, stockInfo);
            rl2.setVisibility(View.GONE);
            rl1.setVisibility(View.VISIBLE);
            rl3.setVisibility(View.VISIBLE);
        } else if ((ushStatus == 4 || ushStatus == 5 || ushStatus == 105 || ushStatus == 106 || ushStatus == 107) && stockInfo.mHKCAS.CASFlag == 'Y') {// 收市
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorHkCasBg));
            tvLabel.setText("CAS收市集合竞价进行中");
            tvTime.setText("16:00～收盘");
            // The raw reference price is scaled by priceTimes for display. Its colour comes from
            // comparing the unscaled value with yesterday's close.
            String refPrice = HqDataUtils.priceConvert(stockInfo.mHKCAS.ulRefPrice, stockInfo.priceTimes);
            int colorID = StockUtils.getColorId(stockInfo.mHKCAS.ulRefPrice, stockInfo.yesterday);
            HKSpecialTextUtils.setHtmlText(tvRefPrice, "收市参考价", refPrice, colorID);
            // The final flag is true only in this CAS branch; both VCM branches pass false.
            HKSpecialTextUtils.setHKLimitText(tvLimitPirce, "价格限制", mContext, stockInfo, true);
            handPriceAndVol(tvBalPrice, tvBalVol, stockInfo);
            handDirection(tvDirection, stockInfo);
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            rl3.setVisibility(View.VISIBLE);
        } else if (stockInfo.mHKVCM.ulStartTime != 0 && stockInfo.mHKVCM.ulStartTime <= currentTime && stockInfo.mHKVCM.ulEndTime != 0 && stockInfo.mHKVCM.ulEndTime >= currentTime && stockInfo.mHKVCM.VCMFlag == 'Y') {// VCM进行中
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorHkVcmBg));
            tvLabel.setText("VCM市调冷静期进行中");
            tvTime.setText(DateUtils.convertCurrentTime(stockInfo.mHKVCM.ulStartTime, true) + "～" + DateUtils.convertCurrentTime(stockInfo.mHKVCM.ulEndTime, true));
            String refPrice = HqDataUtils.priceConvert(stockInfo.mHKVCM.ulRefPrice, stockInfo.priceTimes);
            int colorID = StockUtils.getColorId(stockInfo.mHKVCM.ulRefPrice, stockInfo.yesterday);
            HKSpecialTextUtils.setHtmlText(tvRefPrice, "VCM参考价", refPrice, colorID);
            HKSpecialTextUtils.setHKLimitText(tvLimitPirce, "价格限制", mContext, stockInfo, false);
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            rl3.setVisibility(View.GONE);
        } else if (stockInfo.mHKVCM.ulEndTime != 0 && stockInfo.mHKVCM.ulEndTime < currentTime && (ushStatus != 4 && ushStatus != 5 && ushStatus != 105 && ushStatus != 106 && ushStatus != 107) && stockInfo.mHKVCM.VCMFlag == 'Y') {// VCM已结束
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorHkVcmEndBg));
            tvLabel.setText("VCM市调冷静期已结束");
            tvTime.setText(DateUtils.convertCurrentTime(stockInfo.mHKVCM.ulStartTime, true) + "～" + DateUtils.convertCurrentTime(stockInfo.mHKVCM.ulEndTime, true));
            String refPrice = HqDataUtils.priceConvert(stockInfo.mHKVCM.ulRefPrice, stockInfo.priceTimes);
            int colorID = StockUtils.getColorId(stockInfo.mHKVCM.ulRefPrice, stockInfo.yesterday);
            HKSpecialTextUtils.setHtmlText(tvRefPrice, "VCM参考价", refPrice, colorID);
            HKSpecialTextUtils.setHKLimitText(tvLimitPirce, "价格限制", mContext, stockInfo, false);
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            rl3.setVisibility(View.GONE);
        } else {
            // The event is still posted after hiding so listeners see the change. The return skips
            // the setVisibility(VISIBLE) below.
            setVisibility(View.GONE);
            updateTopView();
            return;
        }
        setVisibility(View.VISIBLE);
        updateTopView();
    }

    private void resetTextViewColor() {
        tvRefPrice.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        tvLimitPirce.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        tvBalPrice.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        tvBalVol.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        tvDirection.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
    }

    /**
     * Posts to the default EventBus tagged HK_SPECIAL_VIEW. It is called on both the shown and the
     * hidden path of updataData.
     */
    private void updateTopView() {
        EventBus.getDefault().post(new UpdateTopViewEvent(UpdateTopViewEvent.HK_SPECIAL_VIEW));
    }

    /**
     * A balance price is shown only when buy equals sell. Otherwise the price is "--" in the main
     * colour and the volume text stays "0". The balance volume is the smaller of the first
     * buy-level and first sell-level volumes, so 3000 against 5000 gives 3000. Both volume arrays
     * need at least one element.
     */
    private void handPriceAndVol(TextView tvBalPrice, TextView tvBalVol, StockInfo stockInfo) {
        StockItemData stockItemData = new StockItemData();
        String minVol = "0";
        if (stockInfo.buy == stockInfo.sell) {
            stockItemData = StockUtils.getStockItemByPrice1(stockInfo.buy, stockInfo.yesterday, stockInfo.priceTimes, stockInfo.priceTimes);
            minVol = CommonUtils.limitStringWidth(Math.min(stockInfo.tenBuyvolume[0], stockInfo.tenSellvolume[0]), 1, stockInfo.market);
        } else {
            stockItemData.stockItem = "--";
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        HKSpecialTextUtils.handPrice(tvBalPrice, "平衡价", stockItemData);
        tvBalVol.setText("平衡量 " + minVol);
        // The volume text always uses the main colour, whatever colour the price got.
        tvBalVol.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
    }

    /**
     * Compares only the first buy and sell levels and appends the absolute difference. For
     * example, 5000 buy against 3000 sell gives "买盘多于卖盘" followed by 2000, and equal volumes
     * append 0.
     */
    private void handDirection(TextView textView, StockInfo stockInfo) {
        StringBuilder sb = new StringBuilder();
        if (stockInfo.tenBuyvolume[0] == stockInfo.tenSellvolume[0]) {
            sb.append("买卖股数相同");
        } else if (stockInfo.tenBuyvolume[0] > stockInfo.tenSellvolume[0]) {
            sb.append("买盘多于卖盘");
        } else if (stockInfo.tenBuyvolume[0] < stockInfo.tenSellvolume[0]) {
            sb.append("卖盘多于买盘");
        } else {
            textView.setText("");
            return;
        }
        sb.append(" ").append(CommonUtils.limitStringWidth(Math.abs(stockInfo.tenBuyvolume[0] - stockInfo.tenSellvolume[0]), 1, stockInfo.market));
        textView.setText(sb.toString());
    }

}
