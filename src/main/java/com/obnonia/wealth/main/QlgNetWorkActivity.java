/*
 * Shows a read-only list of network status rows: the labels come from the app's ini file, each
 * value is looked up from the live connection managers or from stored address lists, and a
 * ListView adapter displays both. initData fixes the order: loadCfgIni builds mSetinfoList,
 * loadInfoData fills each row's value by matching its label, and initAdapter binds the finished
 * list. The address lookups share one pattern. Each takes the current connect address, finds the
 * stored '|'-separated entry that contains it, and returns either the address part or the name
 * part. When nothing resolves, it returns a fixed placeholder text.
 */
package com.obnonia.wealth.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.IOptTradeNettyService;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 网络状态展示界面
 */
public class QlgNetWorkActivity extends BaseActivity {
    private static final String TAG = "QlgNetWorkActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_content)
    ListView lvContent;

    /**
     * Rows read from the ini file: label is set in loadCfgIni and value in loadInfoData, and this
     * same list is handed to the adapter.
     */
    private List<SetInfo> mSetinfoList;
    private Adapter<SetInfo> mAdapter;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_net_work;
    }

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        // The title comes from the launching intent's "label" extra, so a missing extra leaves the
        // title empty.
        tvTitle.setText(getIntent().getStringExtra("label"));
        // Order matters: the list must exist before values are filled, and values must be set
        // before initAdapter calls replaceAll so the first draw already shows them.
        loadCfgIni();
        loadInfoData();
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new Adapter<SetInfo>(this, R.layout.ql_item_listview_net_state) {
            @Override
            protected void convert(AdapterHelper helper, SetInfo item) {
                helper.setText(R.id.tv_name, item.label);
                helper.setText(R.id.tv_value, item.value);
            }
        };
        lvContent.setAdapter(mAdapter);
        // Loads the finished rows into the adapter; convert then writes each row's label and value
        // into its item view.
        mAdapter.replaceAll(mSetinfoList);
    }

    /**
     * 遍历子菜单中的数据
     */
    private void loadInfoData() {
        // When the ini has no "num" or it is 0 the list is empty, so no connection lookups are
        // made at all.
        if (mSetinfoList == null || mSetinfoList.size() == 0) {
            return;
        }
        for (SetInfo info : mSetinfoList) {
            // Labels are matched by exact text against the ini entries; a row whose label matches
            // none of these branches keeps a null value.
            if (TextUtils.equals(info.label, "当前网络类型")) {
                info.value = NetUtils.getNetworkType(this);
            } else if (TextUtils.equals(info.label, "认证服务器名称")) {
                info.value = getCertNetNameOrIp(false);
            } else if (TextUtils.equals(info.label, "认证服务器地址")) {
                info.value = getCertNetNameOrIp(true);
            } else if (TextUtils.equals(info.label, "行情服务器名称")) {
                info.value = getHqNetNameOrIp(false);
            } else if (TextUtils.equals(info.label, "行情服务器地址")) {
                info.value = getHqNetNameOrIp(true);
            } else if (TextUtils.equals(info.label, "交易服务器名称")) {
                info.value = getTradeNetName();
            } else if (TextUtils.equals(info.label, "交易服务器地址")) {
                info.value = getTradeNetAddr();
            } else if (TextUtils.equals(info.label, "期权交易服务器名称")) {
                info.value = getOptTradeNetAddr(false);
            } else if (TextUtils.equals(info.label, "期权交易服务器地址")) {
                info.value = getOptTradeNetAddr(true);
            }
        }
    }

    /**
     * 获取认证服务器地址或名称
     */
    private String getCertNetNameOrIp(boolean isIp) {
        // Holds the chosen entry; if it stays empty, the method ends with the placeholder text.
        String resultAddrIp = "".trim();
        String certAddr = NettyManager.getInstance().createCertNet().getConnectAddr();
        QlgLog.i(TAG, "认证地址:" + certAddr);
        if (!TextUtils.isEmpty(certAddr)) {
            if (certAddr.contains("/")) {
                String[] addrs = certAddr.split("/");
                if (!TextUtils.isEmpty(addrs[0])) {
                    resultAddrIp = addrs[0];
                } else if (!TextUtils.isEmpty(addrs[1])) {
                    resultAddrIp = addrs[1];
                }
            }
            // Takes the first stored "addr_cert" entry containing the extracted address. If
            // nothing was extracted, resultAddrIp is empty, every entry contains "", and the first
            // entry wins. If no entry matches, the bare address is kept.
            List<String> list = AddrUtils.ResaveAddr("addr_cert", "RzIp");
            for (String s : list) {
                if (s.contains(resultAddrIp)) {
                    resultAddrIp = s;
                    break;
                }
            }
        } else {
            // With no live connection, the first saved authentication-server entry is shown when
            // one exists, rather than the placeholder.
            List<String> list = AddrUtils.ResaveAddr("addr_cert", "RzIp");
            if (list.size() > 0) {
                resultAddrIp = list.get(0);
            }
        }
        if (!TextUtils.isEmpty(resultAddrIp)) {
            // STD.GetValue with index 1 supplies the address and index 2 the name, split on '|';
            // an empty requested part falls through to the placeholder.
            String getIp = STD.GetValue(resultAddrIp, 1, '|');
            String getName = STD.GetValue(resultAddrIp, 2, '|');
            if ((isIp && !TextUtils.isEmpty(getIp))) {
                return getIp;
            }
            if (!isIp && !TextUtils.isEmpty(getName)) {
                return getName;
            }
        }
        return isIp ? "未连接认证服务器" : "未知认证服务器名称";
    }

    /**
     * 获取行情服务器地址或名称
     */
    private String getHqNetNameOrIp(boolean isIp) {

        // Unlike the authentication lookup, the connect address is matched whole, and when not
        // connected there is no fallback to a saved entry.
        String connectAddr = NettyManager.getInstance().createHqNet().getConnectAddr();
        QlgLog.i(TAG, "行情地址:" + connectAddr);
        if (!TextUtils.isEmpty(connectAddr)) {
            //服务器地址集合
            List<String> mHqIpList = QLSpUtils.getInstance().getArray("addr_hq");
            for (String str : mHqIpList) {
                // If no saved "addr_hq" entry contains the address, the raw connect address itself
                // is split on '|'.
                if (str.contains(connectAddr)) {
                    connectAddr = str;
                    break;
                }
            }
            String getIp = STD.GetValue(connectAddr, 1, '|');
            String getName = STD.GetValue(connectAddr, 2, '|');
            if ((isIp && !TextUtils.isEmpty(getIp))) {
                return getIp;
            }
            if (!isIp && !TextUtils.isEmpty(getName)) {
                return getName;
            }
        }
        return isIp ? "未连接行情服务器" : "未知行情服务器名称";
    }

    /**
     * 获取交易服务器名称
     */
    private String getTradeNetName() {
        // Both trade getters test only tradeConnectIp, so the name is returned as-is even when
        // tradeConnectIpName is empty or null.
        if (!TextUtils.isEmpty(qlApp.tradeConnectIp)) {
            return qlApp.tradeConnectIpName;
        }
        return "未知交易服务器名称";
    }

    /**
     * 获取交易服务器地址
     */
    private String getTradeNetAddr() {
        if (!TextUtils.isEmpty(qlApp.tradeConnectIp)) {
            return qlApp.tradeConnectIp;
        }
        return "未连接交易服务器";
    }


    /**
     * 获取期权交易的地址
     *
     * @param isIp 是否是ip 反之 名字
     */
    private String getOptTradeNetAddr(boolean isIp) {
        // The option-trade service is looked up through ARouter; if the lookup returns null, the
        // placeholder is returned.
        IOptTradeNettyService optService = ARouter.getInstance().navigation(IOptTradeNettyService.class);
        if (optService != null) {
            String optTradeAddr = optService.getOptTradeAddress();
            if (!TextUtils.isEmpty(optTradeAddr)) {
                String getIp = STD.GetValue(optTradeAddr, 1, '|');
                String getName = STD.GetValue(optTradeAddr, 2, '|');
                if (isIp && !TextUtils.isEmpty(getIp)) {
                    return getIp;
                }
                if (!isIp && !TextUtils.isEmpty(getName)) {
                    return getName;
                }
            }
        }

        return isIp ? "未连接期权交易服务器" : "未知期权交易服务器名称";
    }

    /**
     * 遍历ini,建立子菜单
     */
    private void loadCfgIni() {
        MIniFile mIniFile = QlgHqApp.getInstance().getMIniFile();

        mSetinfoList = new ArrayList<>();
        // "num" gives how many entries to read, under keys c1 to cN: for num=3, keys c1, c2 and c3
        // are read, and a missing num means zero rows.
        int count = mIniFile.ReadInt("setting_网络状态子菜单", "num", 0);
        for (int i = 0; i < count; i++) {
            SetInfo setInfo = new SetInfo();
            String value = mIniFile.ReadString("setting_网络状态子菜单", "c" + (i + 1), "");
            // Only the first comma-separated field becomes the row label, so "当前网络类型,x" yields the
            // label "当前网络类型".
            value = STD.GetValue(value, 1, ',');
            setInfo.label = value;
            mSetinfoList.add(setInfo);
        }
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        // Closes the screen when the back icon is tapped; the tap is wired in the view binding.
        finish();
    }
}
