/*
 * Shows the trade-password clearing options passed in the "value" extra as a single-choice list.
 * It marks either the option whose id is saved under "setting_clear" or the bean's default option.
 * initData attaches the row adapter first, then getIntentData reads the extras and fills datas. A
 * tap saves the option's id, then either posts TradePwdClearSetEvent or returns the name with
 * result code 100, depending on the "needsend" extra, and closes. A logout event or certain
 * disconnect events also close the screen.
 */
package com.obnonia.hktrade.trade.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.event.TradePwdClearSetEvent;
import com.obnonia.hktrade.common.jsonbean.SettingConfigBean;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.SPUtils;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 交易密码清除设置
 */
public class TradelockActivity extends TradeBaseActivity {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.lv_trade)
    ListView mListview;

    private Adapter<SettingConfigBean.SupportRowsBean.ListBean> adapter;
    /**
     * Options from the passed bean, shared with the adapter. Row binding reads its size, so it
     * must be set before rows are drawn.
     */
    private List<SettingConfigBean.SupportRowsBean.ListBean> datas;
    private SettingConfigBean.SupportRowsBean rowsBean;
    private SPUtils spUtils;
    /**
     * Read from the "needsend" extra, with 0 when absent. Only 1 switches the tap result to an
     * event.
     */
    private int needSendEvent;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_trade_setting_tradelock;
    }

    @Override
    protected void initData() {

        spUtils = SPUtils.getInstance(mContext);
        // Each row shows the title, the subtitle and a check mark that is visible only for the
        // selected option.
        adapter = new Adapter<SettingConfigBean.SupportRowsBean.ListBean>(this, R.layout.ql_item_listview_tradeclear) {
            @Override
            protected void convert(AdapterHelper helper, SettingConfigBean.SupportRowsBean.ListBean item) {
                TextView tvName = helper.getView(R.id.title);
                tvName.setText(item.getName());
                TextView tvSubTitle = helper.getView(R.id.subtitle);
                tvSubTitle.setText(item.getSubname());
                ImageView imageView = helper.getView(R.id.iv);
                imageView.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);

                FrameLayout line = helper.getView(R.id.line);
                // Hides the divider under the last row only. With 4 options, just position 3 has
                // no line.
                if (helper.getPosition() == datas.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
        };

        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(itemClickListener);

        getIntentData();
    }

    @OnClick(R2.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    private void getIntentData() {
        needSendEvent = getIntent().getIntExtra("needsend", 0);
        rowsBean = (SettingConfigBean.SupportRowsBean) getIntent().getSerializableExtra("value");
        datas = new ArrayList<>();
        // With no bean, the list stays empty and the title keeps its layout text.
        if (rowsBean != null) {
            // Falls back to the string resource when the bean's name is empty.
            tvTitle.setText(TextUtils.isEmpty(rowsBean.getName()) ? getString(R.string.trade_clear_setting) : rowsBean.getName());
            datas.addAll(rowsBean.getList());
            String stId = spUtils.getString("setting_clear");
            // An empty or missing saved id means no choice was saved yet. The default index is
            // then used if it is within 0 to size-1.
            if (TextUtils.isEmpty(stId)) {
                if (rowsBean.getDefault_index()>=0 && rowsBean.getDefault_index()< datas.size()){
                    datas.get(rowsBean.getDefault_index()).setSelect(true);
                }
            } else {
                // Selects every option whose id equals the saved one. A saved id that no longer
                // appears leaves all rows unchecked.
                for (SettingConfigBean.SupportRowsBean.ListBean bean : datas) {
                    if (bean.getId().equals(stId)) {
                        bean.setSelect(true);
                    }
                }
            }

            adapter.replaceAll(datas);
        }
    }

    // adapter listview item
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Clearing every flag first leaves only the tapped option selected.
            for (SettingConfigBean.SupportRowsBean.ListBean bean : datas) {
                bean.setSelect(false);
            }
            SettingConfigBean.SupportRowsBean.ListBean item = adapter.getItem(position);
            // The saved id is what getIntentData matches against when the screen opens again.
            spUtils.putString("setting_clear", item.getId());
            item.setSelect(true);
            adapter.notifyDataSetChanged();

            // Exactly one outcome is produced. With needsend 1, listeners get the event and no
            // result is set. Otherwise the caller gets the name with code 100.
            if (needSendEvent == 1) {
                EventBus.getDefault().post(new TradePwdClearSetEvent());
            } else {
                Intent intent = new Intent();
                intent.putExtra("value", item.getName());
                setResult(100, intent);
            }

            finish();
        }
    };

    /**
     * Sticky, so a logout event posted before registration still closes the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {
        int errorCode = event.getErrorType();
        closeProgressDialog();
        switch (errorCode) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                finish();
                break;
            default:
                break;
        }

    }
}
