/*
 * Shows the login-validity options passed in the "value" extra as a single-choice list, with the
 * option already in effect marked. initData builds the row adapter and attaches it to the list,
 * then getIntentData fills datas and hands it to the adapter. datas must exist before rows are
 * drawn, because row binding reads its size. A tap stores the option's minute count under
 * "loginingTime", returns the option's name with result code 100 and closes. A logout event or
 * certain disconnect events also close the screen.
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
import com.obnonia.hktrade.common.jsonbean.SettingConfigBean;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.common.utils.SPUtils;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe  登录时效设置
 */
public class TradeTimeLinessActvity extends TradeBaseActivity {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.listview)
    ListView mListView;
    @BindView(R2.id.tv_tishi)
    TextView tvTishi;

    /**
     * Row adapter. It holds the same ListBean objects as datas, so changing a bean's select flag
     * shows on the next redraw.
     */
    private Adapter<SettingConfigBean.SupportRowsBean.ListBean> adapter;
    /**
     * Options from the passed bean. It is created empty in getIntentData even when no bean was
     * passed.
     */
    private List<SettingConfigBean.SupportRowsBean.ListBean> datas;
    private SettingConfigBean.SupportRowsBean rowsBean;
    private SPUtils spUtils;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_trade_setting_time_liness;
    }

    @Override
    protected void initData() {

        spUtils = SPUtils.getInstance(mContext);
        // Each row shows the option name and a check mark that is visible only when the option is
        // selected. It keeps space with INVISIBLE so names stay aligned.
        adapter = new Adapter<SettingConfigBean.SupportRowsBean.ListBean>(this, R.layout.ql_item_listview_logintime) {
            @Override
            protected void convert(AdapterHelper helper, SettingConfigBean.SupportRowsBean.ListBean item) {
                TextView tvName = helper.getView(R.id.tv_titleName);
                tvName.setText(item.getName());
                ImageView imageView = helper.getView(R.id.iv_click);
                imageView.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);

                FrameLayout line = helper.getView(R.id.line);
                // Only the last row hides its divider. With 3 options, position 2 gets GONE and
                // positions 0 and 1 get VISIBLE.
                if (helper.getPosition() == datas.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
        };

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClickListener);

        getIntentData();

    }

    private void getIntentData() {
        // Without this extra, rowsBean is null: the list stays empty and the title and tip keep
        // their layout text.
        rowsBean = (SettingConfigBean.SupportRowsBean) getIntent().getSerializableExtra("value");
        datas = new ArrayList<>();
        if (rowsBean != null) {
            tvTitle.setText(TextUtils.isEmpty(rowsBean.getName()) ? "登录时效" : rowsBean.getName());
            tvTishi.setText(rowsBean.getTip_firsttext());
            datas.addAll(rowsBean.getList());
            // A stored 0 is treated as no saved choice, so the bean's default index is used
            // instead.
            int minute = spUtils.getInt("loginingTime");
            if (minute == 0) {
                // The bounds check skips an out-of-range default. For example, default_index 3
                // with 3 options selects nothing.
                if (rowsBean.getDefault_index() >= 0 && rowsBean.getDefault_index() < datas.size()) {
                    datas.get(rowsBean.getDefault_index()).setSelect(true);
                }

            } else {
                // Every option whose minute equals the stored value is marked. If none match, no
                // row shows a check mark.
                for (SettingConfigBean.SupportRowsBean.ListBean bean : datas) {
                    if (bean.getMinute() == minute) {
                        bean.setSelect(true);
                    }
                }
            }

            adapter.replaceAll(datas);
        }
    }

    @OnClick(R2.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    // adapter listview item
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Clearing every flag first leaves the tapped item as the only one selected.
            for (SettingConfigBean.SupportRowsBean.ListBean bean : datas) {
                bean.setSelect(false);
            }
            SettingConfigBean.SupportRowsBean.ListBean item = adapter.getItem(position);
            // Saving the minutes here is what makes getIntentData preselect this option the next
            // time the screen opens.
            spUtils.putInt("loginingTime",item.getMinute());
            item.setSelect(true);
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("value", item.getName());
            // The caller receives the chosen name under "value" with result code 100.
            setResult(100, intent);
            finish();
        }
    };

    /**
     * As a sticky subscriber, this also receives a logout event posted before registration, so the
     * screen closes at once in that case.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        finish();
    }

    /**
     * The progress dialog is closed for every disconnect event. Only the disconnect, lock and
     * other-login codes also finish the screen.
     */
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
