/*
 * Header strip for a stock quote. initViews inflates the layout and caches its text views,
 * updateDatas fills them from a StockInfo through StockProcess.processHqByKey, and resetUI blanks
 * them to "--". Markets 4, 6 and 7 give two of the slots different captions and keys.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.bean.StockInfo;

public class StockHeadView extends LinearLayout {
    private Context mContext;
    private TextView tv_now, tv_zd, tv_fd, tv_high, tv_low, tv_open, tv_vol, tv_amount, tv_hsl;
    private TextView tvLabel21,tvLabel22,tvLabel31,tvLabel32;
    public StockHeadView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public StockHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // Orientation and gravity are set on this LinearLayout itself, because the inflated layout
        // is attached to it as children.
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_header_stock, this, true);

        tv_now = (TextView) findViewById(R.id.tv_now);
        tv_zd = (TextView) findViewById(R.id.tv_zd);
        tv_fd = (TextView) findViewById(R.id.tv_fd);
        tv_high = (TextView) findViewById(R.id.tv_high);
        tv_low = (TextView) findViewById(R.id.tv_low);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_hsl = (TextView) findViewById(R.id.tv_hsl);
        tv_vol = (TextView) findViewById(R.id.tv_vol);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        // Caption views; only tvLabel22 and tvLabel32 are changed later, by updateDatas.
        tvLabel21 = (TextView)findViewById(R.id.tv_label_2_1);
        tvLabel22 = (TextView)findViewById(R.id.tv_label_2_2);
        tvLabel31 = (TextView)findViewById(R.id.tv_label_3_1);
        tvLabel32 = (TextView)findViewById(R.id.tv_label_3_2);

    }

    public void updateDatas(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        // Each call writes one quote value into its view, and the number picks which value
        // StockProcess takes from the StockInfo.
        StockProcess.processHqByKey(tv_now, stockInfo, 5);
        StockProcess.processHqByKey(tv_zd, stockInfo, 17);
        StockProcess.processHqByKey(tv_fd, stockInfo, 23);
        StockProcess.processHqByKey(tv_high, stockInfo, 3);
        StockProcess.processHqByKey(tv_low, stockInfo, 4);
        StockProcess.processHqByKey(tv_open, stockInfo, 2);
        StockProcess.processHqByKey(tv_vol,stockInfo,6);
        // In this branch tv_hsl and tv_amount get keys 163 and 90005 with captions 昨结 and 持仓;
        // every other market uses keys 15 and 7 with captions 换 and 额. Captions and keys must
        // change together or the labels will not match the values.
        if(stockInfo.market == 4 || stockInfo.market == 6 || stockInfo.market == 7){
            tvLabel22.setText("昨结");
            tvLabel32.setText("持仓");
            StockProcess.processHqByKey(tv_hsl, stockInfo, 163);
            StockProcess.processHqByKey(tv_amount, stockInfo, 90005);

        }else{
            tvLabel22.setText("换");
            tvLabel32.setText("额");
            StockProcess.processHqByKey(tv_amount,stockInfo,7);
            StockProcess.processHqByKey(tv_hsl, stockInfo, 15);
        }

    }

    /**
     * Resets only the value views; the captions last set by updateDatas stay as they are.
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
        tv_amount.setText("--");
    }

}
