/*
 * Shows a one-row quote header. It inflates a fixed layout, and updateDatas writes each quote
 * field into its TextView through StockProcess. The interest slot comes from one of two sources.
 * For market 1 or 2 with zqlb 6 it is a quote field; for every other security it comes from pledge
 * data loaded from the app's pledged ini file. lastZqdm is shared by updateDatas and resetUI and
 * limits that ini lookup to changes of the security code.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.HqPledgedBean;
import com.obnonia.wealth.hq.utils.HqPledgedUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;

public class StockPledgedHeadView extends LinearLayout {
    private static final String TAG = StockPledgedHeadView.class.getSimpleName();
    private Context mContext;
    private TextView tv_now;
    private TextView tv_zd;
    private TextView tv_fd;
    private TextView tv_interest;
    private TextView tv_high;
    private TextView tv_low;
    private TextView tv_open;
    private TextView tv_vol;
    private TextView tv_amount;
    private TextView tv_li;
    /**
     * Code of the last quote shown. updateDatas compares against it so the ini lookup runs only
     * when the code changes, and resetUI blanks it.
     */
    private String lastZqdm;
    /**
     * Label text as inflated from the layout, kept so updateDatas can put it back after the label
     * has been replaced by "利".
     */
    private CharSequence mLiLabel;

    public StockPledgedHeadView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public StockPledgedHeadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_header_stock_pledged, this, true);
        tv_now = (TextView) findViewById(R.id.tv_now);
        tv_zd = (TextView) findViewById(R.id.tv_zd);
        tv_fd = (TextView) findViewById(R.id.tv_fd);
        tv_interest = (TextView) findViewById(R.id.tv_interest);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_high = (TextView) findViewById(R.id.tv_high);
        tv_low = (TextView) findViewById(R.id.tv_low);
        tv_vol = (TextView) findViewById(R.id.tv_vol);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_li = (TextView) findViewById(R.id.tv_li);
        mLiLabel = tv_li.getText();
    }

    public void updateDatas(StockInfo mStockInfo) {
        if(mStockInfo == null)
            return;
        QlgLog.i(TAG, "updateDatas:zqdm" + mStockInfo.zqdm + " lastZqdm:" + lastZqdm);
        HqPledgedBean pledgedBean = null;

        // The pledge lookup runs only on a code change. For a repeat update of the same code,
        // pledgedBean stays null, and that null is what reaches processPledgedInverst below.
        if(!TextUtils.equals(mStockInfo.zqdm, lastZqdm)) {
            MIniFile mIniFile = QlgHqApp.getInstance().getPledgedIniFile();
            pledgedBean = HqPledgedUtils.getPledgedBean(mIniFile, mStockInfo.zqdm);
            // initPledgedDate takes its holiday settings from the same ini file that supplied the
            // bean.
            HqPledgedUtils.initPledgedDate(pledgedBean, HqPledgedUtils.getHolidayConfig(mIniFile));
        }
        lastZqdm = mStockInfo.zqdm;
        // Market 1 or 2 with zqlb 6 relabels the slot and reads the interest from quote key 69.
        // Every other security restores the layout label and fills the slot from the pledge bean.
        if((mStockInfo.market == 1 || mStockInfo.market == 2) && mStockInfo.zqlb == 6) {
            tv_li.setText("利");
            StockProcess.processHqByKey(tv_interest, mStockInfo, 69);
        } else {
            tv_li.setText(mLiLabel);
            StockProcess.processPledgedInverst(tv_interest, pledgedBean);
        }
        // The remaining fields each map one fixed key to one view, and the keys are passed to
        // StockProcess unchanged.
        StockProcess.processHqByKey(tv_now, mStockInfo, 5);
        StockProcess.processHqByKey(tv_zd, mStockInfo, 17);
        StockProcess.processHqByKey(tv_fd, mStockInfo, 23);
        StockProcess.processHqByKey(tv_high, mStockInfo, 3);
        StockProcess.processHqByKey(tv_low, mStockInfo, 4);
        StockProcess.processHqByKey(tv_open, mStockInfo, 2);
        StockProcess.processHqByKey(tv_vol, mStockInfo, 6);
        StockProcess.processHqByKey(tv_amount, mStockInfo, 7);
    }

    public void resetUI() {
        // Blanking the remembered code makes the next updateDatas with a real code reload pledge
        // data. tv_li keeps whatever label it last had, since only the values are reset to "--".
        lastZqdm = "";
        tv_now.setText("--");
        tv_zd.setText("--");
        tv_fd.setText("--");
        tv_high.setText("--");
        tv_low.setText("--");
        tv_open.setText("--");
        tv_interest.setText("--");
        tv_vol.setText("--");
        tv_amount.setText("--");
    }
}
