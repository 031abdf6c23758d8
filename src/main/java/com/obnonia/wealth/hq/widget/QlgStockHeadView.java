/*
 * Shows a stock's header: three fixed text views filled from a StockInfo, plus a non-interactive
 * grid whose cells come from one section of the app's quote ini file. updateDatas picks that
 * section from the market and security type, rebuilds mHeaderList from the section's entries, and
 * hands the list to the adapter, whose convert draws each cell through StockProcess. setTradeDate
 * stores K-line rows that only key -1 cells read, so it should run before updateDatas for those
 * cells to see them.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.utils.HqPledgedUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class QlgStockHeadView extends LinearLayout {

    private Context mContext;


    private TextView tv_now;

    private TextView tv_zd;

    private TextView tv_fd;


    private GridView mGridView;
    private Adapter<StockHeaderItem> mAdapter = null;
    private List<StockHeaderItem> mHeaderList = new ArrayList<>();


    /**
     * Stays null until setTradeDate supplies rows; read only when drawing a cell whose key is -1.
     */
    private List<KLineInfo> mKLineInfos; // k线数据


    public QlgStockHeadView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public QlgStockHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.qlg_view_header_stock, this, true);

        tv_now = (TextView) findViewById(R.id.tv_now);
        tv_zd = (TextView) findViewById(R.id.tv_zd);
        tv_fd = (TextView) findViewById(R.id.tv_fd);
        mGridView = (GridView) findViewById(R.id.gridView);

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new Adapter<StockHeaderItem>(mContext, R.layout.qlg_item_header_stock) {
            @Override
            protected void convert(AdapterHelper helper, StockHeaderItem item) {
                helper.getItemView().setClickable(false);
                TextView label = helper.getView(R.id.tv_label);
                TextView value = helper.getView(R.id.tv_value);
                // Key -1 marks a status cell: the label gets text from processUsState using
                // mKLineInfos and the value view is hidden. Any other key shows the configured
                // label and lets processHqByKey fill the value.
                if (item.filed == -1) {
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.XXS_Font));
                    label.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                    StockProcess.processUsState(label, item.stockInfo, mKLineInfos);
                    value.setVisibility(GONE);
                } else {
                    label.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
                    label.setText(item.label);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.S_Font));
                    value.setVisibility(VISIBLE);
                    StockProcess.processHqByKey(value, item.stockInfo, item.filed);
                }
            }
        };

        mGridView.setAdapter(mAdapter);
        // The grid is made non-clickable and disabled, and convert does the same for each cell, so
        // the header only displays.
        mGridView.setClickable(false);
        mGridView.setEnabled(false);
    }

    /**
     * Null input is ignored and the old content stays. A section with no num entry reads 0, so the
     * grid is emptied.
     */
    public void updateDatas(StockInfo info) {
        if (info == null)
            return;

        StockProcess.processHqByKey(tv_now, info, 5);

        StockProcess.processHqByKey(tv_zd, info, 17);

        StockProcess.processHqByKey(tv_fd, info, 23);

        String caption = getStockHeaderType(info);
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        int num = mIniFile.ReadInt(caption, "num", 0);
        String str;
        mHeaderList.clear();
        for (int i = 1; i <= num; i++) {
            // Entry cN is split on commas: part 1 becomes the label and part 2 the key. For
            // example, num=3 reads c1, c2 and c3 and builds three items that share one StockInfo.
            str = mIniFile.ReadString(caption, "c" + i, "");
            StockHeaderItem item = new StockHeaderItem();
            item.label = STD.GetValue(str, 1, ',');
            item.filed = STD.GetValueInt(str, 2, ',');
            item.stockInfo = info;
            mHeaderList.add(item);
        }
        mAdapter.replaceAll(mHeaderList);

    }

    // 根据市场和证券类别选取配置文件中的头部配置段
    private String getStockHeaderType(StockInfo info) {
        String caption = "";
        if (info.market == 4 || info.market == 6 || info.market == 7) {
            caption = "头部期货详情";
        } else if (info.market == 16 || info.market == 513 || info.market == 512) {
            caption = "头部美股详情";
        } else if (info.zqlb == 6 && (info.market == 1 || info.market == 2)) {
            caption = "头部沪深国债详情";
        } else if (HqPledgedUtils.isPledge(HqPledgedUtils.getPledgeType(info.zqdm))) {
            caption = "头部国债详情";
        } else if (info.market == 18 || info.market == 19) {
            // For example, market 18 with zqlb 3 yields "头部波动指数详情"; any other zqlb on markets 18
            // and 19 gives "头部期权详情".
            if (info.zqlb == 3) {
                caption = "头部波动指数详情";
            } else {
                caption = "头部期权详情";
            }
        } else {
            caption = "头部沪深港详情";
        }
        return caption;
    }

    public void resetUI() {
        tv_now.setText("--");
        tv_zd.setText("--");
        tv_fd.setText("--");
        for (StockHeaderItem item : mHeaderList) {
            // Keeps the items and their labels but puts each key back to the default -2, so no
            // cell uses its configured key until updateDatas rebuilds the list.
            item.filed = -2;
        }
        mAdapter.replaceAll(mHeaderList);
    }

    public void setTradeDate(KLineData kLineData) {
        if (kLineData != null && kLineData.mKLineInfos != null) {
            // A null KLineData or a null row list keeps the previously stored rows.
            mKLineInfos = kLineData.mKLineInfos;
        }
    }

    private static class StockHeaderItem {
        public String label;
        public int filed = -2;
        public StockInfo stockInfo;
    }

}
