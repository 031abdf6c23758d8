/*
 * Shows a stock alert that arrived as a push message, in a dialog-style screen with Close and View
 * buttons. Alerts are kept in a list used as a stack: the last entry is shown on resume, and
 * either button removes it. The screen closes once the list is empty. showWarnMsg also copies the
 * alert's market and code into stockInfo. View then uses stockInfo to open the stock detail page,
 * or the splash screen carrying that stock when the quote connection is down.
 */
package com.obnonia.wealth.base;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.main.QlgSplashActivity;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.push.QlgPushResp;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 弹出框Activity
 */

public class DialogActivity extends BaseActivity {
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_zd)
    TextView tvZd;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.message)
    TextView tvMessage;
    @BindView(R.id.positiveButton)
    TextView btnSee;
    @BindView(R.id.negativeButton)
    TextView btnCancle;

    /**
     * Reused and overwritten each time an alert is shown. It stays empty until then.
     */
    private StockInfo stockInfo = new StockInfo();

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_view_dialog_warn;
    }

    @Override
    protected void initData() {
        tvTitle.setText("预警");
        btnCancle.setText("关闭");
        btnSee.setText("查看");
        mMsgList = new ArrayList<>();
        try{
            // Only one alert arrives per launch. A missing extra adds null, which showWarnMsg
            // ignores. An extra of another type fails the cast, the exception is swallowed, and
            // the list stays empty.
            QlgPushResp.Alert dataList = (QlgPushResp.Alert) getIntent().getSerializableExtra("push_msg");
            mMsgList.add(dataList);
        }catch (Exception e){


        }

    }


    @OnClick(R.id.negativeButton)
    public void ClickClose(){
        dofinishOperate(true);
    }
    @OnClick(R.id.positiveButton)
    public void ClickSee(){
        //判断网络是否连接
        if (qlApp != null && NettyManager.getInstance().createHqNet().isConnect()) {
            PageSwitchUtils.jumpToStockDetail(mContext, stockInfo);
        } else {
            // Without a live quote connection, the stock is handed to the splash screen instead of
            // the detail page.
            Intent intent = new Intent(mContext, QlgSplashActivity.class);
            intent.putExtra("stock_info", stockInfo);
            startActivity(intent);
        }
        // Passing false drops the shown alert without showing the next one.
        dofinishOperate(false);
    }
    private List<QlgPushResp.Alert> mMsgList;

    /**
     * Removes the top alert. With next set to true it shows the new top; it finishes when nothing
     * is left or the list was never filled. For example, with two alerts, Close leaves one and
     * shows it, and a second Close finishes the screen.
     */
    private void dofinishOperate(boolean next) {
        if (mMsgList != null && mMsgList.size() > 0) {
            mMsgList.remove(mMsgList.get(mMsgList.size() - 1));
            if (mMsgList.size() > 0 && next) {
                showWarnMsg(mMsgList.get(mMsgList.size() - 1));
            }
            if (mMsgList.size() == 0) {
                DialogActivity.this.finish();
            }
        } else {
            DialogActivity.this.finish();
        }
    }

    private void showWarnMsg(QlgPushResp.Alert msg) {
        if(msg == null){
            return;
        }
        // Market fields are narrowed to byte, which keeps only their low 8 bits.
        stockInfo.zqlb = (byte) msg.markettype;
        stockInfo.market = (byte) msg.market;
        stockInfo.zqdm = msg.code;

        tvTitle.setText("预警");
        tvCode.setText(msg.name + "(" + msg.code + ")");
        tvZd.setText(msg.aName + "：" + msg.aValue + "\t\t" + msg.bName + "：" + msg.bValue);
        // An empty description leaves the previous message text in place.
        if (!TextUtils.isEmpty(msg.desc)) {
            tvMessage.setText(msg.desc.trim());
        }

        tvTime.setText(msg.time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the top alert again whenever the screen comes back to the foreground.
        if (mMsgList != null && mMsgList.size() > 0) {
            showWarnMsg(mMsgList.get(mMsgList.size() - 1));
        }
    }
}
