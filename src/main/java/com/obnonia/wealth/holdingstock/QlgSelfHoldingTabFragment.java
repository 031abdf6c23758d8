/*
 * Hosts two tabs, a watchlist of self-chosen stocks and a holdings list, and swaps between two
 * child fragments in the `fl_main` container. `initData` first reads the watchlist groups from
 * `self.cfg` and picks the first one. `addFragment` then builds the self fragment with that group.
 * The shared state is `isSelf`, the current group and its popup position. Tab taps update `isSelf`
 * and re-run `addFragment`. Tapping the active self tab opens a grid popup of groups, and choosing
 * a new one posts it on EventBus. The edit, search and sync buttons open other screens, or sync
 * the watchlist with the cloud.
 */
package com.obnonia.wealth.holdingstock;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.obnonia.wealth.hq.activity.QLEditSelfActivity2;
import com.obnonia.wealth.hq.bean.SelfClassifyItem;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.widget.QsSelfCodeOperateDialog;
import com.gallenor.R;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QlgSelfHoldingTabFragment extends BaseFragment {
    @BindView(R.mipmap.strategy_buy_icon)
    TextView tvEditSelf;
    @BindView(R.mipmap.ql_trade_moneytype_chf)
    ImageView ivSelfSync;
    @BindView(R.mipmap.ql_trade_moneytype_nok_night_small)
    LinearLayout tabSelf;
    @BindView(R.mipmap.weituo_firstpage_icon_buy_night)
    TextView tvSelfLabel;
    @BindView(com.obnonia.wealth.R.mipmap.icon_menu_options_xq)
    View lineSelf;
    @BindView(R.mipmap.sort_down_icon)
    TextView tvHoldLabel;
    @BindView(R.mipmap.icon_jc)
    View lineHolding;
    //默认显示自选股
    private boolean isSelf = true;
    /**
     * Index of the chosen group in the popup grid, used only to colour that row. It starts at 0,
     * matching the first group that `readSelfClassifyCfg` selects.
     */
    private int mSelfListPosition;
    private CommonPopupWindow mSelfPopupWindow = null;
    private RecyclerAdapter<SelfClassifyItem> mAdapter;
    /**
     * Current watchlist group. It stays null when `self.cfg` lists no groups, and is then passed
     * as null to `newInstance` and to the edit screen.
     */
    private SelfClassifyItem mClickSelfClassifyItem;
    private List<SelfClassifyItem> selfClassifyList = new ArrayList<>();
    private QlgSelfMainFragment mSelfMainFragment = null;
    private QlgHoldingStockFragment mHoldingStockFragment = null;
    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.qlg_fragment_self_holding_tab;
    }

    @Override
    protected void initData() {
        // The config must be read first so that `mClickSelfClassifyItem` is set before the self
        // fragment is created with it.
        readSelfClassifyCfg();
        addFragment();
    }

    /**
     * Looks each child fragment up by tag before creating one, so existing instances in the child
     * fragment manager are reused. It then hides the inactive fragment and shows or adds the
     * active one in a single transaction.
     */
    private void addFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mSelfMainFragment == null) {
            mSelfMainFragment = (QlgSelfMainFragment) getChildFragmentManager().findFragmentByTag("self_main");
        }
        if (mSelfMainFragment == null) {
            mSelfMainFragment = QlgSelfMainFragment.newInstance(mClickSelfClassifyItem);
        }
        if (mHoldingStockFragment == null) {
            mHoldingStockFragment = (QlgHoldingStockFragment) getChildFragmentManager().findFragmentByTag("holding_stock");
        }
        if (mHoldingStockFragment == null) {
            mHoldingStockFragment = QlgHoldingStockFragment.newInstance();
        }

        if (isSelf) {
            // Only fragments already added are hidden; a fragment that was never added needs
            // nothing done.
            if (mHoldingStockFragment.isAdded()){
                transaction.hide(mHoldingStockFragment);
            }
            if (mSelfMainFragment.isAdded()){
                    transaction.show(mSelfMainFragment);
            }else {
                // 先移除之前的Fragment
                getChildFragmentManager().beginTransaction().remove(mSelfMainFragment).commit();
                //重新实例化一次。
                mSelfMainFragment = QlgSelfMainFragment.newInstance(mClickSelfClassifyItem);
                transaction.add(com.obnonia.wealth.R.id.fl_main, mSelfMainFragment, "self_main");
            }
        } else {
            if (mSelfMainFragment.isAdded()) {
                transaction.hide(mSelfMainFragment);
            }
            if (mHoldingStockFragment.isAdded()){
                transaction.show(mHoldingStockFragment);
            }else {
                // 先移除之前的Fragment
                getChildFragmentManager().beginTransaction().remove(mHoldingStockFragment).commit();
                mHoldingStockFragment = QlgHoldingStockFragment.newInstance();
                transaction.add(com.obnonia.wealth.R.id.fl_main, mHoldingStockFragment, "holding_stock");
            }
        }
        // The hide and the show or add take effect together in this one commit.
        transaction.commit();
    }

    @OnClick(2131493515)
    public void editSelfCode() {
        // With no connection only a short message appears and the edit screen is not opened.
        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText(getString(com.obnonia.wealth.R.string.txt_no_network));
        } else {
            Intent intent = new Intent(getActivity(), QLEditSelfActivity2.class);
            // Hands the current group to the edit screen; this is null if no groups were
            // configured.
            intent.putExtra("self_code_group_item", mClickSelfClassifyItem);
            startActivity(intent);
        }
    }

    @OnClick(2131493124)
    public void searchStock() {
        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText(getString(com.obnonia.wealth.R.string.no_network_tip));
        } else {
            PageUtils.enterSearchCodePage(mContext);
        }
    }


    /**
     * 同步本地和云端自选股
     */
    @OnClick(2131493339)
    public void ClickSelfCodeOperate() {
        final QlgHqApp app = QlgHqApp.getInstance();
        final QLSpUtils spUtils = QLSpUtils.getInstance();
        if (app.isQsSelfCode && TextUtils.isEmpty(spUtils.getString("qs_self_code_account"))) {

            ARouter.getInstance().build("/tradestock_Activity/main").navigation();

        } else {
            if (spUtils.getBoolean("agreed_auto_sync")) {
                Toast.makeText(mContext, "本地和云端自选股已同步合并", Toast.LENGTH_SHORT).show();
                SelfCodeManagerBase.getManagerInstance().downloadSelfCode();
            } else {
                QsSelfCodeOperateDialog dialog = new QsSelfCodeOperateDialog(mContext);
                dialog.setOnClickListerner(new QsSelfCodeOperateDialog.IOnClickListerner() {
                    @Override
                    public void OnPositiveClick() {
                        // Storing the agreement sends later taps straight to the download branch
                        // without the dialog.
                        spUtils.putBoolean("agreed_auto_sync", true);
                        Toast.makeText(mContext, "本地和云端自选股已同步合并", Toast.LENGTH_SHORT).show();
                        SelfCodeManagerBase.getManagerInstance().mergeSelfCode();
                    }
                });
                dialog.show();
            }
        }
    }

    @OnClick(2131493381)
    public void clickTabSelf() {
        // On the self tab a second tap opens the group picker; from the holdings tab the same tap
        // switches back.
        if (isSelf) {
            showSelfTitleDialog();
        } else {
            tabViewState(true);
        }
    }

    @OnClick(2131493380)
    public void clickTabSelfHolding() {
        // A tap on the holdings tab is ignored when holdings are already shown.
        if (!isSelf) {
            return;
        }
    tabViewState(false);
    }


    /**
     * Sets `isSelf` first because `addFragment` reads it. The active label turns white and the
     * other uses `qlColorTitleTextNormal`. The underline and edit button show only on the self
     * tab.
     */
    private void tabViewState(boolean isSelfStock) {
        isSelf = isSelfStock;
        int colorHighLight = getResources().getColor(com.obnonia.wealth.R.color.qlColorTitleTextNormal);
        tvSelfLabel.setTextColor(isSelfStock ? Color.WHITE : colorHighLight);
        tvHoldLabel.setTextColor(!isSelfStock ? Color.WHITE : colorHighLight);
        lineSelf.setVisibility(isSelfStock?View.VISIBLE:View.GONE);
        lineHolding.setVisibility(isSelfStock?View.GONE:View.VISIBLE);
        tvEditSelf.setVisibility(isSelfStock ? View.VISIBLE : View.GONE);
        addFragment();

    }

    /**
     * Reads the count from `grouplist`/`num` and the entries under keys `c1` to `cN`. Each entry
     * is split on commas: value 1 is the label and value 2 is the type. The group number is the
     * 1-based index, so `num`=2 gives groups 1 and 2. With a count of 0 the list stays empty and
     * the label and current group are left as they were.
     */
    private void readSelfClassifyCfg() {
        // Cleared first so that a repeated read does not duplicate groups.
        selfClassifyList.clear();
        MIniFile mIniFile = QlgHqApp.getInstance().getMIniFile("self.cfg");
        int count = mIniFile.ReadInt("grouplist", "num", 0);
        for (int i = 0; i < count; i++) {
            String valueStr = mIniFile.ReadString("grouplist", "c" + (i + 1), "");
            SelfClassifyItem item = new SelfClassifyItem();
            item.label = STD.GetValue(valueStr, 1, ',');
            item.type = STD.GetValueInt(valueStr, 2, ',');
            item.group = i + 1;
            selfClassifyList.add(item);
        }
        // The first group becomes the default selection and the tab label.
        if (selfClassifyList.size()>0){
            tvSelfLabel.setText(selfClassifyList.get(0).label);
            mClickSelfClassifyItem = selfClassifyList.get(0);
        }
    }

    /**
     * Builds the popup only once. Its adapter is created inside the `getChildView` callback and
     * filled from `selfClassifyList`. Later calls just rebind the rows so the highlight follows
     * `mSelfListPosition`, then show the popup below `tabSelf`.
     */
    private void showSelfTitleDialog() {

        if (mSelfPopupWindow == null) {
            mSelfPopupWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(com.obnonia.wealth.R.layout.ql_view_popupwindow_recycleview)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1f)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {

                            RecyclerView recyclerView = (RecyclerView) view.findViewById(com.obnonia.wealth.R.id.recyclerView);
                            // Groups are laid out four per row.
                            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                            mAdapter = new RecyclerAdapter<SelfClassifyItem>(mContext, new int[]{com.obnonia.wealth.R.layout.ql_item_popupwindow_textview}) {
                                @Override
                                protected void convert(RecyclerAdapterHelper helper, SelfClassifyItem item) {
                                    helper.setText(com.obnonia.wealth.R.id.tv_label, item.label);
                                    // The row at `mSelfListPosition` uses `qlColorBasic` and the
                                    // rest use `qlColorTextmain`, both resolved through
                                    // `SkinManager` for the current skin.
                                    helper.setTextColor(com.obnonia.wealth.R.id.tv_label,
                                            SkinManager.getInstance().getColor(helper.getLayoutPosition() == mSelfListPosition ? com.obnonia.wealth.R.color.qlColorBasic : com.obnonia.wealth.R.color.qlColorTextmain));
                                    // The listener captures the item and its position at bind
                                    // time.
                                    helper.getView(com.obnonia.wealth.R.id.tv_label).setOnClickListener(new OnTitleClickListener(item, helper.getLayoutPosition()));
                                }
                            };
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.replaceAll(selfClassifyList);
                        }
                    })
                    .setOutsideTouchable(true)
                    .create();
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        mSelfPopupWindow.showAsDropDown(tabSelf);

    }

    /**
     * Records the picked group and its position, then closes the popup. It updates the tab label
     * and posts the group on EventBus only when the label differs from the one shown.
     */
    private class OnTitleClickListener implements View.OnClickListener {
        private SelfClassifyItem item;
        private int mPosition;

        public OnTitleClickListener(SelfClassifyItem item, int position) {
            super();
            this.item = item;
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            mClickSelfClassifyItem = this.item;
            mSelfListPosition = mPosition;
            mSelfPopupWindow.dismiss();
            // The match is on label text, so picking a group whose label equals the current one
            // sends no event, even though the selection fields were already updated.
            if (this.item == null || TextUtils.equals(tvSelfLabel.getText().toString(), this.item.label)) {
                return;
            } else {
                tvSelfLabel.setText(this.item.label);
                EventBus.getDefault().post(mClickSelfClassifyItem);
            }

        }
    }

}
