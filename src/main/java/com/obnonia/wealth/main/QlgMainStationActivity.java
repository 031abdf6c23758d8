/*
 * Lets the user choose, for each configured server row, between automatic addressing and a
 * manually picked address. Rows come from the INI section "主站设置" through loadCfg. The adapter
 * renders each row and attaches a ClickListener, and the row label decides whether it is a "行情",
 * "期权" or "交易" row. In manual mode a tap lists AddrUtils addresses in a single-choice dialog, and
 * the pick updates the row, reconnects the matching network path and is saved in QLSpUtils. The
 * mode flag and the picked addresses persist there, so the next visit restores them.
 */
package com.obnonia.wealth.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.hq.bean.SheetItem;
import com.obnonia.wealth.hq.widget.SingleChoiceIosDialog;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.R;
import com.gallenor.base.router.IHSTradeNettyService;
import com.gallenor.base.router.IOptTradeNettyService;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class QlgMainStationActivity extends BaseActivity {
    private static final String TAG = QlgMainStationActivity.class.getSimpleName();
    @BindView(R.mipmap.haotianicon)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.mipmap.hq_login_user)
    ImageView iv_switch;
    @BindView(R.mipmap.icon_sc)
    ListView listView;
    /**
     * Created in initAdapter; the mode methods and notifySelected push setInfoList through
     * replaceAll to re-render the rows.
     */
    private Adapter<SetInfo> mAdapter = null;
    /**
     * Rows are edited in place and then handed to mAdapter, so it always reflects this list after
     * a replaceAll.
     */
    private List<SetInfo> setInfoList = new ArrayList<>();
    /**
     * Each holds the list last fetched by clickHq, clickTrade or clickOptTrade respectively.
     */
    private List<String> hqAddrLists, tradeAddrLists, optQqAddrLists,
            certAddrLists;

    /**
     * True means automatic addressing. It defaults to true when "mains_station_switch" has never
     * been saved.
     */
    private boolean isSwitch;
    /**
     * Skin text colour for editable rows in manual mode, read in initData before setAddrUnswitch
     * uses it.
     */
    private int colorId;

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_main_station;
    }

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("label");
        tvTitle.setText(title);
        // The adapter must exist and the rows must be loaded before either mode method runs,
        // because both call mAdapter.replaceAll on setInfoList.
        initAdapter();
        loadCfg();

        colorId = SkinManager.getInstance().getColor(com.obnonia.wealth.R.color.qlColorTextmain);
        isSwitch = QLSpUtils.getInstance().getBoolean("mains_station_switch",
                true);
        if (isSwitch) {
            setAddrSwitch();
        } else {
            setAddrUnswitch();
        }
    }

    /**
     * tv_name is the tappable value of a row; its enabled state follows isValueEnable, so in
     * automatic mode the disabled view does not deliver taps to its ClickListener.
     */
    private void initAdapter() {
        mAdapter = new Adapter<SetInfo>(mContext,
                new int[] { com.obnonia.wealth.R.layout.qlg_listview_main_station }) {
            @Override
            protected void convert(AdapterHelper helper, SetInfo info) {
                helper.setText(com.obnonia.wealth.R.id.tv_label, info.label);
                TextView mTvName = helper.getView(com.obnonia.wealth.R.id.tv_name);
                mTvName.setText(info.value);
                mTvName.setTextColor(info.valueTextColor);
                mTvName.setEnabled(info.isValueEnable);
                mTvName.setOnClickListener(new ClickListener(info.label));
            }
        };
        listView.setAdapter(mAdapter);
    }

    /**
     * Reads "num" and then keys c1 through c{num} inclusive, skipping empty entries. For example,
     * num=3 with c2 empty gives two rows from c1 and c3, and a missing num gives 0 and no rows.
     * Only the label, taken at position 1 with ',' by STD.GetValue, is set here; value, colour and
     * enabled state are left to the mode methods.
     */
    private void loadCfg() {
        setInfoList.clear();

        MIniFile config = QlgHqApp.getInstance().getMIniFile();
        int num = config.ReadInt("主站设置", "num", 0);
        for (int i = 1; i <= num; i++) {
            String stationCfgValue = config
                    .ReadString("主站设置", "c" + i, "");
            if (!TextUtils.isEmpty(stationCfgValue)) {

                SetInfo setInfo = new SetInfo();
                setInfo.label = STD.GetValue(stationCfgValue, 1, ',');
                setInfoList.add(setInfo);
            }
        }
    }

    @OnClick(2131493088)
    public void clickBack() {
        finish();
    }

    /**
     * Toggles between the modes and saves the new flag last, under the key that initData reads.
     */
    @OnClick(2131493130)
    public void clickSwitch() {
        if (isSwitch) {
            isSwitch = false;
            setAddrUnswitch();
        } else {
            isSwitch = true;
            setAddrSwitch();
            // Re-enabling automatic mode erases the three saved manual addresses, so a later
            // switch back to manual shows every such row as unset.
            QLSpUtils.getInstance().putString("switch_addr_hq", "");
            QLSpUtils.getInstance().putString("switch_addr_trade", "");
            QLSpUtils.getInstance().putString("switch_addr_trade_qq", "");
        }
        QLSpUtils.getInstance().putBoolean("mains_station_switch", isSwitch);
    }

    /**
     * Each address entry becomes one sheet item shown as "value(hostname)", using positions 2 and
     * 1 with '|'. The whole entry is kept as addr and is what the connect methods receive. For
     * example, an entry whose position 1 is h and position 2 is v is shown as "v(h)". An empty
     * list only shows a toast and opens no dialog.
     */
    public void clickHq(final String label) {
        hqAddrLists = AddrUtils.ResaveAddr("addr_hq", "HpIp");

        List<SheetItem> sheetItems = new ArrayList<>();
        for (String hqAddr : hqAddrLists) {
            final String value = STD.GetValue(hqAddr, 2, '|');
            String hostname = STD.GetValue(hqAddr, 1, '|');
            SheetItem sheetItem = new SheetItem(value + "(" + hostname + ")",
                    hqAddr);
            sheetItem.addrName = value;
            sheetItems.add(sheetItem);
        }
        if (sheetItems.size() < 1) {
            showShortText("无可选择的地址");
            return;
        }
        showSingleChoiceIosDialog(label, sheetItems);
    }

    /**
     * Same flow as clickHq over the "addr_trade" list, with an empty second argument to
     * AddrUtils.ResaveAddr.
     */
    public void clickTrade(final String label) {
        tradeAddrLists = AddrUtils.ResaveAddr("addr_trade", "");

        List<SheetItem> sheetItems = new ArrayList<>();
        for (String tradeAddr : tradeAddrLists) {
            final String value = STD.GetValue(tradeAddr, 2,
                    '|');
            String hostname = STD.GetValue(tradeAddr, 1, '|');
            SheetItem sheetItem = new SheetItem(value + "(" + hostname + ")",
                    tradeAddr);
            sheetItem.addrName = value;
            sheetItems.add(sheetItem);
        }
        if (sheetItems.size() < 1) {
            showShortText("无可选择的地址");
            return;
        }
        showSingleChoiceIosDialog(label, sheetItems);
    }

    /**
     * Same flow as clickTrade, but over the "addr_trade_qq" list.
     */
    public void clickOptTrade(final String label) {
        optQqAddrLists = AddrUtils.ResaveAddr("addr_trade_qq", "");

        List<SheetItem> sheetItems = new ArrayList<>();
        for (String optTrade : optQqAddrLists) {
            final String value = STD.GetValue(optTrade, 2, '|');
            String hostname = STD.GetValue(optTrade, 1, '|');
            SheetItem sheetItem = new SheetItem(value + "(" + hostname + ")",
                    optTrade);
            sheetItem.addrName = value;
            sheetItems.add(sheetItem);
        }
        if (sheetItems.size() < 1) {
            showShortText("无可选择的地址");
            return;
        }

        showSingleChoiceIosDialog(label, sheetItems);
    }

    private void showSingleChoiceIosDialog(final String label, List<SheetItem> sheetItems) {
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(
                QlgMainStationActivity.this);
        singleChoiceIosDialog.builder();
        singleChoiceIosDialog.setSheetItems(sheetItems,
                new SingleChoiceIosDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which, SheetItem sheetItem) {

                        // The row text updates before any connection attempt. "期权" is checked
                        // before "交易", so a label such as "期权交易" goes to selectOptTradeConnect. A
                        // label matching none of the keywords only changes its row.
                        notifySelected(label, sheetItem.addr);
                        if (isHq(label)) {
                            // 处理切换行情逻辑
                            selectHqConnect(sheetItem.addr);
                        } else if (isOptTrade(label)) {
                            // 期权
                            selectOptTradeConnect(sheetItem.addr);
                        } else if (isTrade(label)) {
                            // 处理切换交易逻辑
                            selectTradeConnect(sheetItem.addr);
                        }

                    }
                });
        singleChoiceIosDialog.setTitle(label);
        singleChoiceIosDialog.show();
    }

    /**
     * Automatic mode: every row shows the auto-connected text in the hint colour and is disabled.
     * The saved manual addresses are left untouched here.
     */
    private void setAddrSwitch() {
        iv_switch.setImageResource(com.obnonia.wealth.R.mipmap.rbtn_on);
        // 使用自动连接
        for (SetInfo setInfo : setInfoList) {
            setInfo.valueTextColor = getResources().getColor(com.obnonia.wealth.R.color.qlColorTextHint);
            setInfo.value = getString(com.obnonia.wealth.R.string.ql_auto_connected);
            setInfo.isValueEnable = false;
        }
        mAdapter.replaceAll(setInfoList);
    }

    /**
     * Manual mode: each row is re-enabled and shows position 2 of the saved address for its kind,
     * or the unset text when nothing is saved. The checks run in the same order as in the dialog,
     * and a row matching no keyword keeps its earlier value.
     */
    private void setAddrUnswitch() {
        // 使用手动切换
        iv_switch.setImageResource(com.obnonia.wealth.R.mipmap.rbtn_off);
        for (SetInfo setInfo : setInfoList) {
            String addr;
            setInfo.valueTextColor = colorId;
            setInfo.isValueEnable = true;
            if (isHq(setInfo.label)) {
                addr = QLSpUtils.getInstance().getString("switch_addr_hq");
                if (!TextUtils.isEmpty(addr)) {
                    setInfo.value = STD.GetValue(addr, 2, '|');
                } else {
                    setInfo.value = getString(com.obnonia.wealth.R.string.ql_unset);
                }
            } else if (isOptTrade(setInfo.label)) {
                // 期权
                addr = QLSpUtils.getInstance().getString("switch_addr_trade_qq");
                if (!TextUtils.isEmpty(addr)) {
                    setInfo.value = STD.GetValue(addr, 2, '|');
                } else {
                    setInfo.value = getString(com.obnonia.wealth.R.string.ql_unset);
                }
            } else if (isTrade(setInfo.label)) {
                addr = QLSpUtils.getInstance().getString("switch_addr_trade");
                if (!TextUtils.isEmpty(addr)) {
                    setInfo.value = STD.GetValue(addr, 2, '|');
                } else {
                    setInfo.value = getString(com.obnonia.wealth.R.string.ql_unset);
                }
            }
        }
        mAdapter.replaceAll(setInfoList);
    }

    /**
     * Plain substring checks, which is why the order of the checks matters when a label holds more
     * than one keyword.
     */
    private boolean isHq(String label) {
        return label.contains("行情");
    }

    private boolean isOptTrade(String label) {
        return label.contains("期权");
    }

    private boolean isTrade(String label) {
        return label.contains("交易");
    }

    /**
     * Both HqNet instances come from NettyManager. If mHqNet's current address occurs inside the
     * chosen entry, nothing reconnects and nothing is saved. Otherwise the old connection is
     * closed, both instances connect to a one-entry list, and the entry is saved last.
     */
    private void selectHqConnect(String addrInfo) {
        HqNet mHqNet = NettyManager.getInstance().createHqNet();

        HqNet mHqNet1 = NettyManager.getInstance().createHqNet1();
        String hqAddr = mHqNet.getConnectAddr();
        if (hqAddr != null && addrInfo.contains(hqAddr)) {
            return;
        }
        NettyManager.getInstance().closeHqNet();
        List<String> addrList = new ArrayList<>();
        addrList.add(addrInfo);
        mHqNet.connect(addrList);
        mHqNet1.connect(addrList);
        // 切换地址后，保存地址
        QLSpUtils.getInstance().putString("switch_addr_hq", addrInfo);
    }

    /**
     * The choice is saved before the service lookup, so it persists even when ARouter returns no
     * IOptTradeNettyService; the address change is only pushed when the service exists.
     */
    private void selectOptTradeConnect(String addrInfo) {
        QLSpUtils.getInstance().putString("switch_addr_trade_qq", addrInfo);
        IOptTradeNettyService mOptTradeNettyService = ARouter.getInstance().navigation(IOptTradeNettyService.class);
        if (mOptTradeNettyService != null) {
            mOptTradeNettyService.changeOptTradeAddress(addrInfo);
        }
    }

    /**
     * Unlike the option path, the address is saved only when the service exists and either no
     * connection address is reported or the chosen entry does not contain it.
     */
    private void selectTradeConnect(String addrInfo) {
        IHSTradeNettyService tradeNettyService = ARouter.getInstance().navigation(IHSTradeNettyService.class);
        if (tradeNettyService != null) {
            //重复点了个地址  就不请求了
            String tradeConnectAddr = tradeNettyService.getHSTradeConnectAddr();
            if (TextUtils.isEmpty(tradeConnectAddr) || !addrInfo.contains(tradeConnectAddr)) {
                QLSpUtils.getInstance().putString("switch_addr_trade", addrInfo);
                tradeNettyService.changeHSTradeAddress(addrInfo);
            }
        }
    }

    /**
     * Only the first row whose label equals label exactly gets the new value; the whole list is
     * refreshed either way.
     */
    private void notifySelected(String label, String addrInfo) {
        for (SetInfo setInfo : setInfoList) {
            if (TextUtils.equals(setInfo.label, label)) {
                setInfo.value = STD.GetValue(addrInfo, 2, '|');
                break;
            }
        }
        mAdapter.replaceAll(setInfoList);
    }

    /**
     * One instance per bound row, capturing that row's label. It routes taps with the same keyword
     * order as the dialog.
     */
    private class ClickListener implements View.OnClickListener {
        private String label;

        public ClickListener(String label) {
            this.label = label;
        }

        @Override
        public void onClick(View v) {
            if (isHq(label)) {
                // 处理行情设置
                clickHq(label);
            } else if (isOptTrade(label)) {
                // 处理期权设置
                clickOptTrade(label);
            } else if (isTrade(label)) {
                // 处理交易设置
                clickTrade(label);
            }
        }
    }
}
