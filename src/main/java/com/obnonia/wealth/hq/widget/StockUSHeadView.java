/*
 * Shows a horizontal header row of US stock quote figures, with text views inflated from a layout
 * and looked up once when the view is built. Callers hand in K-line data through setTradeDate and
 * push quotes through updateDatas. The quote's time decides whether the eight figures are filled
 * from the StockInfo or blanked to "--". The stored K-line list is passed along when the
 * trade-state label is filled.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.utils.UsTradeStateUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DateUtils;

import java.util.List;

public class StockUSHeadView extends LinearLayout {
    private static final String TAG = StockUSHeadView.class.getSimpleName();

    private TextView tv_now;
    private TextView tv_zd;
    private TextView tv_fd;
    private TextView tv_high;
    private TextView tv_low;
    private TextView tv_open;
    private TextView tv_hsl;
    private TextView tv_vol;
    private TextView tv_state;
    /**
     * Used only to inflate the layout during initViews.
     */
    private Context mContext;

    /**
     * Set only by setTradeDate and read when the trade-state label is filled; it stays null until
     * a non-null K-line list arrives.
     */
    private List<KLineInfo> mKLineInfos;

    public StockUSHeadView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public StockUSHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Both constructors call this, so every text view field is bound before any update can run;
     * the background takes the skin's main colour at this moment.
     */
    private void initViews() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_header_stock_us, this, true);

        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        tv_now = (TextView) findViewById(R.id.tv_now);
        tv_zd = (TextView) findViewById(R.id.tv_zd);
        tv_fd = (TextView) findViewById(R.id.tv_fd);
        tv_high = (TextView) findViewById(R.id.tv_high);
        tv_low = (TextView) findViewById(R.id.tv_low);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_hsl = (TextView) findViewById(R.id.tv_hsl);
        tv_vol = (TextView) findViewById(R.id.tv_vol);
        tv_state = (TextView) findViewById(R.id.tv_state);
    }

    public void updateDatas(StockInfo info) {
        updateDatas(info, false);
    }

    /**
     * A null info leaves every label untouched. The trade state is computed from the quote's own
     * hqtime, converted to a long time, so each call judges the state for that quote.
     */
    public void updateDatas(StockInfo info, boolean needUsSate) {
        if (info == null)
            return;
        QlgLog.i(TAG, "hqtime:" + info.hqtime);
        long time = DateUtils.getCurrentLongTime(info.hqtime);
        int usTradeState = UsTradeStateUtils.getUsTradeState(time);
        if (usTradeState == 1) { // 休市
            resetUI();
        } else {
            StockProcess.processHqByKey(tv_now, info, 5);     // 现价
            StockProcess.processHqByKey(tv_zd, info, 17);     // 涨跌
            StockProcess.processHqByKey(tv_fd, info, 23);     // 幅度
            StockProcess.processHqByKey(tv_high, info, 3);    // 最高
            StockProcess.processHqByKey(tv_low, info, 4);     // 最低
            StockProcess.processHqByKey(tv_open, info, 2);    // 开盘
            StockProcess.processHqByKey(tv_hsl, info, 15);    // 换手率
            StockProcess.processHqByKey(tv_vol, info, 6);     // 成交量
        }
        // The state label is filled only when needUsSate is false, which is always the case for
        // the one-argument overload.
        if (!needUsSate)
            StockProcess.processUsState(tv_state, info, mKLineInfos);
    }

    /**
     * 休市清空数据
     */
    public void resetUI() {
        tv_now.setText("--");
        tv_zd.setText("--");
        tv_fd.setText("--");
        tv_high.setText("--");
        tv_low.setText("--");
        tv_open.setText("--");
        tv_hsl.setText("--");
        tv_vol.setText("--");
    }

    /**
     * A null data object or a null list is ignored, so an earlier list stays in use.
     */
    public void setTradeDate(KLineData mData) {
        if (mData == null || null == mData.mKLineInfos) {
            return;
        }
        this.mKLineInfos = mData.mKLineInfos;
    }
}
