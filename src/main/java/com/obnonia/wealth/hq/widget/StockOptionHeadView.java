/*
 * Header strip for option quotes. initViews inflates the layout and caches nine value views,
 * updateDatas writes a value into each through StockProcess.processHqByKey, and resetUI shows "--"
 * in all nine. No caption text is changed here, whatever the market.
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

public class StockOptionHeadView extends LinearLayout {
    private Context mContext;
    private TextView tv_now, tv_zd, tv_fd, tv_yb, tv_yj, tv_cc, tv_total_vol, tv_lr, tv_xs;

    public StockOptionHeadView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public StockOptionHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // Orientation and gravity apply to this view, which is the parent of the inflated
        // children.
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_header_option_stock, this, true);

        tv_now = (TextView) findViewById(R.id.tv_now);
        tv_zd = (TextView) findViewById(R.id.tv_zd);
        tv_fd = (TextView) findViewById(R.id.tv_fd);
        tv_yb = (TextView) findViewById(R.id.tv_yb);
        tv_yj = (TextView) findViewById(R.id.tv_yj);
        tv_cc = (TextView) findViewById(R.id.tv_cc);
        tv_total_vol = (TextView) findViewById(R.id.tv_total_vol);
        tv_lr = (TextView) findViewById(R.id.tv_lr);
        tv_xs = (TextView) findViewById(R.id.tv_xs);

    }

    /**
     * Returns without change on null; otherwise all nine views are rewritten, each numeric key
     * picking which value StockProcess reads from the StockInfo.
     */
    public void updateDatas(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        StockProcess.processHqByKey(tv_now, stockInfo, 5);
        StockProcess.processHqByKey(tv_zd, stockInfo, 17);
        StockProcess.processHqByKey(tv_fd, stockInfo, 23);
        StockProcess.processHqByKey(tv_yb, stockInfo, 183);
        StockProcess.processHqByKey(tv_yj, stockInfo, 177);
        StockProcess.processHqByKey(tv_cc, stockInfo, 90005);
        StockProcess.processHqByKey(tv_total_vol, stockInfo, 6);
        StockProcess.processHqByKey(tv_lr, stockInfo, 171);
        StockProcess.processHqByKey(tv_xs, stockInfo, 182);


    }

    /**
     * Uses the same "--" placeholder as StockHeadView.resetUI.
     */
    public void resetUI() {
        tv_now.setText("--");
        tv_zd.setText("--");
        tv_fd.setText("--");
        tv_yb.setText("--");
        tv_yj.setText("--");
        tv_cc.setText("--");
        tv_total_vol.setText("--");
        tv_lr.setText("--");
        tv_xs.setText("--");
    }

}
