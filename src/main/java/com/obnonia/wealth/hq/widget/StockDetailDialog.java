/*
 * Shows a dialog with a grid of quote fields for one security, plus a second grid that KCBHQUtil
 * shows and fills. The arguments bundle from getInstance supplies market, zqdm, zqlb and
 * numcolumns. initView reads the field layout from the app's INI config into itemList and binds
 * both adapters. onResume registers the presenter and requests quote data, and onPause unregisters
 * it. showHq10Info writes a value into each item of itemList when a reply with pageId 10 arrives,
 * then redraws both grids.
 */
package com.obnonia.wealth.hq.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.bean.HqPledgedBean;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqPlateUtils;
import com.obnonia.wealth.hq.utils.HqPledgedUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class StockDetailDialog extends DialogFragment implements IHq10View {
    private View rootView;
    private ImageView iv_close;
    private GridView mGridView;
    private GridView mKCBGridView;
    /**
     * mAdapter draws each item's value; mKCBAdapter draws each item's text and is updated only
     * through KCBHQUtil.
     */
    private Adapter<DishGridInfo> mAdapter = null;
    private Adapter<DishGridInfo> mKCBAdapter = null;
    private Hq10Presenter mHq10Presenter;
    private List<DishGridInfo> itemList = new ArrayList<>();
    private List<DishGridInfo> kcbItemList = new ArrayList<>();
    private KCBHQUtil KCBHQUtil;
    private HqPledgedBean mHqPledgedBean = null;

    public StockDetailDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The bundle is expected to carry market, zqdm, zqlb and numcolumns, which initView and
     * onResume read.
     */
    public static StockDetailDialog getInstance(Bundle data) {
        StockDetailDialog dialog = new StockDetailDialog();
        dialog.setArguments(data);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is removed and the window background made transparent before inflating, so
        // only the layout's own frame is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        rootView = inflater.inflate(R.layout.ql_dialog_stock_detail, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        mGridView = (GridView) rootView.findViewById(R.id.gridView);
        mKCBGridView = (GridView) rootView.findViewById(R.id.kcb_gridview);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        mHq10Presenter = new Hq10Presenter(this);
        // This default of 2 is immediately replaced by the 2 or 3 columns chosen in loadCfg.
        mGridView.setNumColumns(getArguments().getInt("numcolumns", 2));
        mAdapter = new Adapter<DishGridInfo>(getContext(), R.layout.ql_item_gridview_dish) {
            @Override
            protected void convert(AdapterHelper helper, DishGridInfo item) {
                helper.setText(R.id.tv_label, item.label);
                TextView tv_value = helper.getView(R.id.tv_value);
                tv_value.setText(TextUtils.isEmpty(item.value.stockItem) ? "----" : item.value.stockItem);
                tv_value.setTextColor(item.value.colorId);
                // An item without a label keeps its grid cell, but its value turns INVISIBLE so
                // the cells after it do not shift.
                if (TextUtils.isEmpty(item.label)) {
                    tv_value.setVisibility(View.INVISIBLE);
                } else {
                    tv_value.setVisibility(View.VISIBLE);
                }
            }
        };
        mKCBAdapter = new Adapter<DishGridInfo>(getContext(), R.layout.ql_item_gridview_dish) {
            @Override
            protected void convert(AdapterHelper helper, DishGridInfo item) {
                helper.setText(R.id.tv_label, item.label);
                TextView tv_value = helper.getView(R.id.tv_value);
                tv_value.setText(TextUtils.isEmpty(item.text) ? "----" : item.text);
                if (TextUtils.isEmpty(item.label)) {
                    tv_value.setVisibility(View.INVISIBLE);
                } else {
                    tv_value.setVisibility(View.VISIBLE);
                }
            }
        };
        mGridView.setAdapter(mAdapter);
        mKCBGridView.setAdapter(mKCBAdapter);
        // KCBHQUtil receives both the adapter and the grid so it can toggle the grid's visibility
        // and refill it.
        KCBHQUtil = new KCBHQUtil(mKCBAdapter, mKCBGridView);

        itemList.clear();
        kcbItemList.clear();
        int market = getArguments().getInt("market", 0);
        String zqdm = getArguments().getString("zqdm");
        int zqlb = getArguments().getInt("zqlb");
        // Built before any data arrives, because showHq10Info passes it along for every item with
        // a negative index.
        mHqPledgedBean = HqPledgedUtils.init(zqdm);
        loadCfg(market, zqlb, zqdm);
        KCBHQUtil.showKCBView(market, zqlb);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void loadCfg(int market, int zqlb, String zqdm) {
        MIniFile iniFile = QlgHqApp.getInstance().getHqIniFile();
        String lastLine = "";
        // The config section is the plate title plus a fixed suffix; titles containing a fixed
        // marker get 2 columns, all others get 3.
        String title = HqPlateUtils.getHqPlateConfigTitle(market, zqlb, zqdm) + "\u4e0b\u62c9\u6846";
        if (title.contains("\u6caa\u6df1\u8d28\u62bc\u5f0f\u56de\u8d2d")) {
            mGridView.setNumColumns(2);
        }else {
            mGridView.setNumColumns(3);
        }
        // "num" gives the entry count, and keys c1..cN are read in order, so num=3 reads c1, c2
        // and c3. Field 1 of each comma-separated line is the label and field 2 is the data index.
        // A missing num gives 0 and an empty grid.
        int count = iniFile.ReadInt(title, "num", 0);
        for (int i = 0; i < count; i++) {
            DishGridInfo info = new DishGridInfo();
            lastLine = iniFile.ReadString(title, "c" + String.valueOf(i + 1), "");
            info.label = STD.GetValue(lastLine, 1, ',');
            info.index = STD.GetValueInt(lastLine, 2, ',');
            itemList.add(info);
        }
        mAdapter.replaceAll(itemList);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register() in onResume, so the presenter only delivers while the dialog is
        // in the foreground.
        mHq10Presenter.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHq10Presenter.register();
        int market = getArguments().getInt("market", 0);
        String zqdm = getArguments().getString("zqdm");
        // Requested on every resume, so the values refresh after the dialog returns to the
        // foreground.
        mHq10Presenter.request_hq_10(market, zqdm);
        // The width is 150dp times the numcolumns argument (default 2, giving 300dp). It does not
        // follow the column count that loadCfg set on the grid.
        getDialog().getWindow().setLayout(DensityUtils.dip2px(getContext(), 150) * getArguments().getInt("numcolumns", 2), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showHq10Info(boolean result, StockInfo stockInfo) {
        // Only replies for pageId 10 update the grids; the result flag is not consulted.
        if (stockInfo.pageId == 10) {
            for (DishGridInfo item : itemList) {
                // A negative index marks a pledged-repo field filled by HqPledgedUtils; any other
                // index selects a field of stockInfo.
                if (item.index < 0) {
                    HqPledgedUtils.getPledgedTypeData(item, stockInfo, mHqPledgedBean);
                }else {
                    item.value = HqDataUtils.processHqbyIndex(stockInfo, item.index);
                }
            }
            mAdapter.replaceAll(itemList);
            KCBHQUtil.updateKCBData(stockInfo);
        }
    }

    @Override
    public void onHq10Error() {

    }
}
