/*
 * Shows a filter screen where the user picks an underlying (a market plus a menu entry) and one
 * button in each of four groups, then returns those choices to the caller as result extras.
 * initData fills the four button arrays, starts from the first menu entry and default positions or
 * from the values saved last time, and highlights the chosen buttons. SelectMarket and SelectStock
 * open picker popups that replace mList and mCurStock. The four SelectHy* handlers move the
 * highlight within one group. On destroy the result falls back to cancelled unless OK was pressed,
 * and the current choices are saved when the save switch is on.
 */
package com.obnonia.wealth.hq.option.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.obnonia.wealth.hq.widget.MarketPickerWindow;
import com.obnonia.wealth.hq.widget.StockPickerWindow;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractScreenFitterActivity extends BaseActivity {
    @BindView(R.id.ll_root) public LinearLayout llRoot;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_market) public TextView tvMarket;
    @BindView(R.id.tv_stock) public TextView tvStock;
    @BindView(R.id.iv_save) public ImageView ivSave;
    @BindView(R.id.btn_ok) public Button btn_ok;
    @BindView(R.id.type_1) public Button btn_one;
    @BindView(R.id.type_2) public Button btn_two;
    @BindView(R.id.type_3) public Button btn_three;
    @BindView(R.id.date_1) public Button btn_date_one;
    @BindView(R.id.date_2) public Button btn_date_two;
    @BindView(R.id.date_3) public Button btn_date_three;
    @BindView(R.id.date_4) public Button btn_date_four;
    @BindView(R.id.date_5) public Button btn_date_five;
    @BindView(R.id.xsd_1) public Button btn_Xsd_one;
    @BindView(R.id.xsd_2) public Button btn_Xsd_two;
    @BindView(R.id.xsd_3) public Button btn_Xsd_three;
    @BindView(R.id.xsd_4) public Button btn_Xsd_four;
    @BindView(R.id.xsd_5) public Button btn_Xsd_five;
    @BindView(R.id.xsd_6) public Button btn_Xsd_six;
    @BindView(R.id.xsd_7) public Button btn_Xsd_seven;
    @BindView(R.id.hyd_1) public Button btn_hyb_one;
    @BindView(R.id.hyd_2) public Button btn_hyb_two;
    @BindView(R.id.hyd_3) public Button btn_hyb_three;
    @BindView(R.id.hyd_4) public Button btn_hyb_four;
    @BindView(R.id.iv_back) public ImageView ivBack;

    /**
     * Mirrors the save switch. click writes the switch state to preferences at once, but the
     * chosen values are only written in onDestroy, and only while this is true.
     */
    private boolean isSave = false;
    /**
     * Each array holds one group's buttons in on-screen order, so a position index picks its
     * button. The arrays are filled in initData, and every handler that indexes them must run
     * after it.
     */
    private Button[] btnType;
    private Button[] btnDate;
    private Button[] btnXsd;
    private Button[] btnHyd;
    /**
     * Each group keeps a curr/last pair: curr is the chosen position and last is the button now
     * highlighted, so a handler can clear the old highlight. Both start equal.
     */
    private int currTypeIndex = 0;
    private int lastTypeIndex = 0;
    private int lastDateIndex = 0;
    private int currDateIndex = 0;
    private int lastXsdIndex = 0;
    private int currXsdIndex = 0;
    /**
     * The last group starts at position 1, so its second button is preselected; after the shift in
     * click, this is sent as 0.
     */
    private int lastHydIndex = 1;
    private int currHydIndex = 1;
    /**
     * The chosen menu entry. Its market field drives the market label: 1 shows "上海", and any other
     * value shows "深圳".
     */
    private TypeTmenu mCurStock;
    /**
     * The entries offered by the stock picker: those in mCurStock's market, every entry after
     * "全部", or the other market's entries when the chosen one is empty.
     */
    private List<TypeTmenu> mList = new ArrayList<>();
    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_hybj_filter;
    }

    @Override
    protected void initData() {
        btnType = new Button[3];
        btnDate = new Button[5];
        btnXsd = new Button[7];
        btnHyd = new Button[4];
        btnType[0] = btn_one;
        btnType[1] = btn_two;
        btnType[2] = btn_three;
        btnDate[0] = btn_date_one;
        btnDate[1] = btn_date_two;
        btnDate[2] = btn_date_three;
        btnDate[3] = btn_date_four;
        btnDate[4] = btn_date_five;
        btnXsd[0] = btn_Xsd_one;
        btnXsd[1] = btn_Xsd_two;
        btnXsd[2] = btn_Xsd_three;
        btnXsd[3] = btn_Xsd_four;
        btnXsd[4] = btn_Xsd_five;
        btnXsd[5] = btn_Xsd_six;
        btnXsd[6] = btn_Xsd_seven;
        btnHyd[0] = btn_hyb_one;
        btnHyd[1] = btn_hyb_two;
        btnHyd[2] = btn_hyb_three;
        btnHyd[3] = btn_hyb_four;
        MarketPickerWindow.IsFisrtPageOpen(true);
        StockPickerWindow.IsFisrtPageOpen(true);
        tvTitle.setText(R.string.ql_title_sxtj);
        // The default underlying is the first entry of the shared menu list, so an empty list
        // fails here.
        mCurStock = TMenuManager.getInstance().getTMenu().menuList.get(0);
        // When the switch was left on, this restores the underlying from its saved JSON and the
        // four saved positions. Each last index is set equal to its curr so the first click clears
        // the right highlight.
        if (QLSpUtils.getInstance().getBoolean("is_save_hysx")) {
            ivSave.setImageResource(R.mipmap.rbtn_on);
            isSave = true;
            String titleJson = QLSpUtils.getInstance().getString("hybj_title");
            mCurStock = new Gson().fromJson(titleJson, TypeTmenu.class);
            currTypeIndex = QLSpUtils.getInstance().getInt("hybj_type_pos");
            lastTypeIndex = currTypeIndex;
            currDateIndex = QLSpUtils.getInstance().getInt("hybj_date_pos");
            lastDateIndex = currDateIndex;
            currXsdIndex = QLSpUtils.getInstance().getInt("hybj_xsd_pos");
            lastXsdIndex = currXsdIndex;
            currHydIndex = QLSpUtils.getInstance().getInt("hybj_hyd_pos");
            lastHydIndex = currHydIndex;
        }
        // Rebuilds the picker list from scratch with only the entries in the current underlying's
        // market.
        mList.clear();
        for (TypeTmenu tmenu : TMenuManager.getInstance().getTMenu().menuList) {
            if (tmenu.market == mCurStock.market) {
                mList.add(tmenu);
            }
        }
        tvMarket.setText(mCurStock.market == 1 ? "上海" : "深圳");
        tvStock.setText(mCurStock.name);
        // Highlights the default or restored positions; a stored position past an array's length
        // would throw here.
        btnType[currTypeIndex].setSelected(true);
        btnDate[currDateIndex].setSelected(true);
        btnXsd[currXsdIndex].setSelected(true);
        btnHyd[currHydIndex].setSelected(true);
    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.btn_ok})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_save) {
            // Toggles the icon, the field and the stored flag together, so the next launch knows
            // whether to restore.
            if (isSave) {
                ivSave.setImageResource(R.mipmap.rbtn_off);
                isSave = false;
                QLSpUtils.getInstance().putBoolean("is_save_hysx", false);
            } else {
                ivSave.setImageResource(R.mipmap.rbtn_on);
                isSave = true;
                QLSpUtils.getInstance().putBoolean("is_save_hysx", true);
            }
        } else if (id == R.id.btn_ok) {
            // Set before finish so that onDestroy does not replace RESULT_OK with RESULT_CANCELED.
            isPerform = true;
            Intent intent = new Intent();
            intent.putExtra("hybj_title", mCurStock);
            // Every position is shifted down by one, so a group's first button is sent as -1. For
            // example, the default last-group position 1 is sent as 0, and type position 0 is sent
            // as -1.
            intent.putExtra("hybj_type", currTypeIndex - 1);
            intent.putExtra("hybj_date", currDateIndex - 1);
            intent.putExtra("hybj_xsd", currXsdIndex - 1);
            intent.putExtra("hybj_hyd", currHydIndex - 1);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds a new market picker on each call, preselects the current market's label, and on a
     * selection rebuilds mList before changing the labels.
     */
    public void SelectMarket(View view) {
        MarketPickerWindow.resetWindowNull();
        MarketPickerWindow window = MarketPickerWindow.getInstance(this);
        window.setCurrentItem(mCurStock.market == 1 ? "上海" : "深圳");
        window.setOnSelectMarketListener(new MarketPickerWindow.OnSelectMarketListener() {
            @Override
            public void onSelect(String s) {
                mList.clear();
                // "全部" fills the list with every menu entry, with no market filter.
                if (TextUtils.equals(s, "全部")) {
                    for (TypeTmenu tmenu : TMenuManager.getInstance().getTMenu().menuList) {
                        mList.add(tmenu);
                    }
                } else {
                    // Only "深圳" maps to market 2; any other label, including an empty one, maps to
                    // 1.
                    final int market = TextUtils.equals(s, "深圳") ? 2 : 1;
                    for (TypeTmenu tmenu : TMenuManager.getInstance().getTMenu().menuList) {
                        if (tmenu.market == market)
                            mList.add(tmenu);
                    }
                    // If the chosen market has no entries, the list is filled with the other
                    // market's entries and the method returns before the labels or mCurStock
                    // change. For example, choosing "深圳" with no market-2 entries leaves the old
                    // labels shown but loads the market-1 entries into mList.
                    if (mList.size() == 0 && market == 2) {
                        showShortText("当前深圳市场无标的");
                        for (TypeTmenu tmenu : TMenuManager.getInstance().getTMenu().menuList) {
                            if (tmenu.market == 1) mList.add(tmenu);
                        }
                        return;
                    } else if (mList.size() == 0 && market == 1) {
                        showShortText("当前上海市场无标的");
                        for (TypeTmenu tmenu : TMenuManager.getInstance().getTMenu().menuList) {
                            if (tmenu.market == 2) mList.add(tmenu);
                        }
                        return;
                    }
                }
                // Reached only when the list was filled from the chosen option: the label takes
                // the chosen text and the underlying resets to the list's first entry.
                tvMarket.setText(TextUtils.isEmpty(s) ? "" : s);
                mCurStock = mList.get(0);
                tvStock.setText(mCurStock.name);
                StockPickerWindow.IsFisrtPageOpen(true);
            }
        });
        window.showPopupWindow(llRoot);
    }
    public void SelectStock(View view) {
        // With an empty list there is nothing to pick, so no popup opens.
        if (mList.size() == 0) return;
        StockPickerWindow.resetWindowNull();
        // The picker is rebuilt from the current mList so it reflects the latest market choice.
        StockPickerWindow window = StockPickerWindow.getInstance(this, mList);
        window.setCurrentItem(mCurStock.name);
        window.setOnSelectStockListener(new StockPickerWindow.OnSelectStockListener() {
            @Override
            public void onSelect(TypeTmenu tmenu) {
                mCurStock = tmenu;
                // A null pick still replaces mCurStock and blanks the label.
                tvStock.setText(tmenu == null ? "" : tmenu.name);
            }
        });
        window.showPopupWindow(llRoot);
    }

    /**
     * Maps the clicked id to a type position. An id outside this group leaves currTypeIndex
     * unchanged, so the equality check returns early.
     */
    public void SelectHyType(View view) {
        int id = view.getId();
        if (id == R.id.type_1) {
            currTypeIndex = 0;
        } else if (id == R.id.type_2) {
            currTypeIndex = 1;
        } else if (id == R.id.type_3) {
            currTypeIndex = 2;
        }
        // Clicking the highlighted button again does nothing. Otherwise the highlight moves, and
        // last follows so the next click clears the right button.
        if (currTypeIndex == lastTypeIndex) return;
        btnType[currTypeIndex].setSelected(true);
        btnType[lastTypeIndex].setSelected(false);
        lastTypeIndex = currTypeIndex;
    }

    /**
     * Same pattern as SelectHyType for the five date buttons, positions 0 to 4.
     */
    public void SelectHyDate(View view) {
        int id = view.getId();
        if (id == R.id.date_1) {
            currDateIndex = 0;
        } else if (id == R.id.date_2) {
            currDateIndex = 1;
        } else if (id == R.id.date_3) {
            currDateIndex = 2;
        } else if (id == R.id.date_4) {
            currDateIndex = 3;
        } else if (id == R.id.date_5) {
            currDateIndex = 4;
        }
        if (currDateIndex == lastDateIndex) return;
        btnDate[currDateIndex].setSelected(true);
        btnDate[lastDateIndex].setSelected(false);
        lastDateIndex = currDateIndex;
    }

    /**
     * Same pattern for the seven buttons of this group, positions 0 to 6.
     */
    public void SelectHyXsd(View view) {
        int id = view.getId();
        if (id == R.id.xsd_1) {
            currXsdIndex = 0;
        } else if (id == R.id.xsd_2) {
            currXsdIndex = 1;
        } else if (id == R.id.xsd_3) {
            currXsdIndex = 2;
        } else if (id == R.id.xsd_4) {
            currXsdIndex = 3;
        } else if (id == R.id.xsd_5) {
            currXsdIndex = 4;
        } else if (id == R.id.xsd_6) {
            currXsdIndex = 5;
        } else if (id == R.id.xsd_7) {
            currXsdIndex = 6;
        }
        if (currXsdIndex == lastXsdIndex) return;
        btnXsd[currXsdIndex].setSelected(true);
        btnXsd[lastXsdIndex].setSelected(false);
        lastXsdIndex = currXsdIndex;
    }

    /**
     * Same pattern for the four buttons of the last group, positions 0 to 3.
     */
    public void SelectHyHyd(View view) {
        int id = view.getId();
        if (id == R.id.hyd_1) {
            currHydIndex = 0;
        } else if (id == R.id.hyd_2) {
            currHydIndex = 1;
        } else if (id == R.id.hyd_3) {
            currHydIndex = 2;
        } else if (id == R.id.hyd_4) {
            currHydIndex = 3;
        }
        if (currHydIndex == lastHydIndex) return;
        btnHyd[currHydIndex].setSelected(true);
        btnHyd[lastHydIndex].setSelected(false);
        lastHydIndex = currHydIndex;
    }

    /**
     * Saves the underlying as JSON and the raw positions, which initData reads back. It also saves
     * copies shifted down by one that match the result extras; for example, position 0 is stored
     * as -1.
     */
    private void saveSxValue() {
        QLSpUtils.getInstance().putString("hybj_title", new Gson().toJson(mCurStock));
        QLSpUtils.getInstance().putInt("hybj_type_pos", currTypeIndex);
        QLSpUtils.getInstance().putInt("hybj_date_pos", currDateIndex);
        QLSpUtils.getInstance().putInt("hybj_xsd_pos", currXsdIndex);
        QLSpUtils.getInstance().putInt("hybj_hyd_pos", currHydIndex);
        QLSpUtils.getInstance().putInt("hybj_type", currTypeIndex - 1);
        QLSpUtils.getInstance().putInt("hybj_date", currDateIndex - 1);
        QLSpUtils.getInstance().putInt("hybj_xsd", currXsdIndex - 1);
        QLSpUtils.getInstance().putInt("hybj_hyd", currHydIndex - 1);
    }

    /**
     * Set only by the OK branch of click.
     */
    private boolean isPerform = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without OK the caller sees a cancelled result. The choices are still saved whenever the
        // switch is on, even when the screen was left with back.
        if(!isPerform)setResult(RESULT_CANCELED);
        if (isSave) {
            saveSxValue();
        }
    }
}
