/*
 * Shows a classification page of market categories read from the quote ini file, each group a
 * titled grid of entries that open list or option pages. On first visibility initData builds a
 * two-level adapter, and loadCfg parses the ini sections and hands the new group list to doInUI,
 * which stores it in mOtherInfos and fills the adapter. Later visibility only re-stamps the
 * current skin flag onto those stored objects and redraws. Taps pick a target page from stockType,
 * market and label, after permission checks that may stop the navigation.
 */
package com.obnonia.wealth.hq.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.ExpandGridView;
import com.obnonia.wealth.hq.activity.QLAHListActivity;
import com.obnonia.wealth.hq.activity.QLHKStockListActivity;
import com.obnonia.wealth.hq.activity.QLHSGTListActivity;
import com.obnonia.wealth.hq.activity.GalleNorListActivity;
import com.obnonia.wealth.hq.bean.OtherInfo;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.hlt.HltSqlManager;
import com.obnonia.wealth.hq.option.activity.ContractScreenActivity;
import com.obnonia.wealth.hq.option.activity.OptionBiaoDiActivity;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.fendarel.RouterForJiaYin;

import java.util.ArrayList;
import java.util.List;

public class OtherFragment extends BaseLazyFragment {

    private static final String TAG = "OtherFragment";

    @BindView(R.id.listview)
    ListView mListView;

    private Adapter<OtherInfo> mAdapter;

    private List<OtherInfo> mOtherInfos = new ArrayList<>();

    @Override
    public int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_other;
    }

    /**
     * Runs once, so building the adapter and loading the config happen only here and later visits
     * reuse the loaded groups.
     */
    @Override
    public void onFirstUserVisible() {
        //记录其分类tab页面打开的埋点
        RouterForJiaYin.getInstance().recordEventToNwd("event_entry_tab_classify");
        initData();
    }

    /**
     * Each later return re-applies the skin flag, so a skin switch made while the tab was hidden
     * shows up without reloading the ini file.
     */
    @Override
    public void onUserVisible() {
        //记录其分类tab页面打开的埋点
        RouterForJiaYin.getInstance().recordEventToNwd("event_entry_tab_classify");
        initSkin();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        //记录其分类tab页面关闭的埋点
        RouterForJiaYin.getInstance().recordEventToNwd("event_exit_tab_classify");
    }

    private void initSkin() {
        // The adapter exists only after initData, so a call before the first visible pass does
        // nothing.
        if (mAdapter == null) {
            return;
        }
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        QlgLog.i(TAG, "isDefaultSkin:" + isDefaultSkin);
        // The grid background is picked from each entry's own flag, so entries are updated as well
        // as groups; notifyDataSetChanged then rebinds rows, which builds fresh grid adapters that
        // read the new flags.
        for (OtherInfo info : mOtherInfos) {
            info.isDefaultSkin = isDefaultSkin;
            for (StockCfgInfo stockCfgInfo : info.mStockCfgInfos) {
                stockCfgInfo.isDefaultSkin = isDefaultSkin;
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {

        mAdapter = new Adapter<OtherInfo>(getContext(), new int[]{com.obnonia.wealth.R.layout.ql_item_other}) {

            @Override
            protected void convert(final AdapterHelper helper, OtherInfo item) {

                helper.setText(com.obnonia.wealth.R.id.tv_label, item.label);

                ExpandGridView gridView = helper.getView(com.obnonia.wealth.R.id.gridView);

                // A new grid adapter is made on every bind because list rows are recycled across
                // groups; it is built over this group's entry list.
                gridView.setAdapter(new Adapter<StockCfgInfo>(OtherFragment.this.getContext(), item.mStockCfgInfos, new int[]{com.obnonia.wealth.R.layout.ql_item_gridview_textview}) {
                    @Override
                    protected void convert(final AdapterHelper helper, StockCfgInfo stockCfgInfo) {

                        TextView tvLabel = helper.getView(com.obnonia.wealth.R.id.tv_label);
                        // Entries labelled "无" stay INVISIBLE rather than GONE, so they keep their
                        // grid cell and the other cells do not shift.
                        tvLabel.setVisibility(TextUtils.equals(stockCfgInfo.label, "无") ? View.INVISIBLE : View.VISIBLE);
                        tvLabel.setText(stockCfgInfo.label);
                        tvLabel.setBackgroundResource(stockCfgInfo.isDefaultSkin ? com.obnonia.wealth.R.drawable.btn_other_white_selector
                                : com.obnonia.wealth.R.drawable.btn_other_black_selector);

                    }
                });

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent;
                        // The position indexes the same list the grid adapter was built from, so
                        // it matches the tapped cell while that list is unchanged.
                        StockCfgInfo stockCfgInfo = item.mStockCfgInfos.get(position);

                        // The statistics event is sent before any permission check, so it is
                        // counted even when navigation is then blocked.
                        if(stockCfgInfo.stockType == 16 || stockCfgInfo.stockType == -24){
                            QlStatService.onEvent(mContext,"openus","openus");
                        }
                        // Among non-negative types the label is tested first and market and group
                        // label only after, so an entry labelled "香港权证" takes the real-time check
                        // even if its market is 3.
                        if (stockCfgInfo.stockType >= 0) { //股票
                            if (TextUtils.equals(stockCfgInfo.label, "香港权证")
                                    || TextUtils.equals(stockCfgInfo.label, "香港牛熊")) {
                                if (HqPermAuth.isInterceptEnterRealTimeHK(mContext)) return;
                            } else if (stockCfgInfo.market == 3
                                    || stockCfgInfo.label.contains("香港")
                                    || stockCfgInfo.label.contains("港股")
                                    || item.label.contains("港股市场")) {
                                if (HqPermAuth.isInterceptEnterHK(mContext)) return;
                            } else if (stockCfgInfo.market == 16) {
                                if (HqPermAuth.isInterceptEnterUS(mContext)) return;
                            }
                            // Every non-negative type whose check lets it through, including those
                            // matching none of the branches, opens GalleNorListActivity with the
                            // entry as the "stockcfginfo" extra.
                            intent = new Intent(getActivity(), GalleNorListActivity.class);
                            intent.putExtra("stockcfginfo", stockCfgInfo);
                            startActivity(intent);
                        } else if (stockCfgInfo.stockType == -24) {
                            if (stockCfgInfo.market == 512
                                    || stockCfgInfo.market == 513) { // 美股市场
                                // A result of 0 sends the user to the quote login page, 1 stops
                                // without a page, and any other value falls through to open the
                                // list.
                                int result = HqPermAuth.handle_ushq_permission(mContext);
                                if (result == 0) {
                                    PageUtils.enterHqLoginPage(mContext);
                                    return;
                                } else if (result == 1) {
                                    return;
                                }
                            }
                            // A -24 entry whose market is neither 512 nor 513 skips the permission
                            // step and opens the list directly.
                            intent = new Intent(getActivity(), QLHKStockListActivity.class);
                            intent.putExtra("stockcfginfo", stockCfgInfo);
                            startActivity(intent);
                        } else if (stockCfgInfo.stockType == -1) { //跳转期权标的页面
                            if (TextUtils.equals(stockCfgInfo.label, "T型期权")) {
                                intent = new Intent(getActivity(), OptionBiaoDiActivity.class);
                                startActivity(intent);
                            }else if(TextUtils.equals(stockCfgInfo.label,"筛选期权")) {
                                intent = new Intent(getActivity(), ContractScreenActivity.class);
                                startActivity(intent);
                            }else if(TextUtils.equals(stockCfgInfo.label,"AH联动")) {
                                intent = new Intent(getActivity(), QLAHListActivity.class);
                                startActivity(intent);
                            }else if(TextUtils.equals(stockCfgInfo.label,"沪深港通")) {
                                intent = new Intent(getActivity(), QLHSGTListActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });

            }
        };
        mListView.setAdapter(mAdapter);
        // The adapter is set before loadCfg, because the result callback fills it with replaceAll.
        loadCfg();

        //注册回修码表服务
        HltSqlManager.getInstance().request_hlt();

    }

    /**
     * doInThread does the ini parsing and its list is passed to doInUI, so mAdapter must already
     * exist when doInUI runs.
     */
    public void loadCfg() {
        new RxJavaUtils<List<OtherInfo>>().handleDataByThread(new RxScheduler<List<OtherInfo>>() {
            @Override
            public List<OtherInfo> doInThread() {
                return loadDataFromCfgFile();
            }

            @Override
            public void doInUI(List<OtherInfo> result) {
                mOtherInfos = result;
                mAdapter.replaceAll(result);
            }
        });
    }

    private List<OtherInfo> loadDataFromCfgFile() {
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        MIniFile hqIniFile = QlgHqApp.getInstance().getHqIniFile();
        // A new list is filled and returned, so a reload replaces groups instead of appending;
        // doInUI stores it in mOtherInfos, and initSkin walks these same objects.
        List<OtherInfo> otherInfos = new ArrayList<>();
        // The "other" section's num sets how many groups are read; a missing key or 0 yields an
        // empty list.
        int num = hqIniFile.ReadInt("other", "num", 0);
        int curNum = 0;
        for (int i = 0; i < num; i++) {
            String label = null;
            OtherInfo otherInfo = new OtherInfo();
            curNum = i + 1;
            // Keys run c1..cN within a section, so index i reads key c(i+1); for i = 0 that is
            // "c1".
            String fileName = "c" + curNum;
            // The group label is the first comma-separated field of that value, and it then names
            // the section listing the group's entries.
            label = STD.GetValue(hqIniFile.ReadString("other", fileName, ""), 1, ',');
            otherInfo.label = label;
            otherInfo.isDefaultSkin = isDefaultSkin;
            int hqNum = hqIniFile.ReadInt(label, "num", 0);
            StockCfgInfo stockCfgInfo;
            for (int j = 0; j < hqNum; j++) {
                stockCfgInfo = new StockCfgInfo();
                curNum = j + 1;
                fileName = "c" + curNum;
                // Each entry value holds label, market and stockType as its first three comma
                // fields, in that order.
                String value = hqIniFile.ReadString(label, fileName, "");
                stockCfgInfo.label = STD.GetValue(value, 1, ',');
                stockCfgInfo.market = STD.GetValueInt(value, 2, ',');
                stockCfgInfo.stockType = STD.GetValueInt(value, 3, ',');
                stockCfgInfo.isDefaultSkin = isDefaultSkin;
                // Entries whose value contains "科创板" are parsed but dropped while qlApp.isKcEnable
                // is false, so a grid can have fewer cells than its section's num.
                if (value.contains("科创板") && !qlApp.isKcEnable) {
                    continue;
                }
                otherInfo.mStockCfgInfos.add(stockCfgInfo);
            }

            // A group is added even if none of its entries survive, giving a row with a label and
            // an empty grid.
            otherInfos.add(otherInfo);
        }

        return otherInfos;
    }
}
